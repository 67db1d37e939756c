/*
 * Builds and caches one Retrofit ApiService whose base URL is read from the "base_url" key of the
 * private "api" shared preferences, falling back to a fixed first server. getService reads that
 * preference on every call and rebuilds only when the URL differs from serviceUrl, so a
 * saveBaseUrl takes effect on the next getService call. getInstance and getApi are plain aliases
 * of getService. Every path goes through GameApp.appContext, so it must be set before the first
 * call.
 */
package api;

import android.content.Context;

import com.ixdaza.app.GameApp;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit service for the whole app. Its base URL is the saved base-URL setting, or the first
 * server when none is saved; the service is rebuilt when that setting changes.
 */
public final class ApiClient {
    public static String cachedBaseUrl;
    private static ApiService service;
    private static String serviceUrl;

    /**
     * Synchronized so two threads cannot build two services at once or see service and serviceUrl
     * out of step with each other.
     */
    public static synchronized ApiService getService() {
        String url = savedBaseUrl(GameApp.appContext);
        if (url == null) {
            url = "https://server-one.example/native/game/";
        }
        if (service == null || !url.equals(serviceUrl)) {
            service = new Retrofit.Builder()
                    .baseUrl(url)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Callbacks run on the main thread (Retrofit does so by itself only on a real device).
                    .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                    .build()
                    .create(ApiService.class);
            // Recorded only after a successful build, so the next call compares against the URL
            // this service was really built with.
            serviceUrl = url;
        }
        return service;
    }

    public static ApiService getInstance() {
        return getService();
    }

    public static ApiService getApi() {
        return getService();
    }

    /** The saved base URL, or null when none is saved. */
    public static String savedBaseUrl(Context context) {
        return context.getSharedPreferences("api", Context.MODE_PRIVATE).getString("base_url", null);
    }

    public static void saveBaseUrl(String url) {
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // an immediate getService already sees the new URL.
        GameApp.appContext.getSharedPreferences("api", Context.MODE_PRIVATE).edit().putString("base_url", url).apply();
    }
}
