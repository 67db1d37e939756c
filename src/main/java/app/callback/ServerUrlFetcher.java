/*
 * Starts server selection for the login screen. It reads the base URL, lazily loaded from storage
 * into ApiClient.cachedBaseUrl, and submits a UrlCheckTask on the shared executor, with the
 * primary server as the other candidate. The result is reported to UrlResolvedCallback.
 */
package app.callback;

import com.ixdaza.app.GameApp;
import com.ixdaza.app.ui.auth.LoginActivity;

import api.ApiClient;
import api.UrlAvailabilityChecker;
import api.UrlCheckTask;

public final class ServerUrlFetcher implements Runnable {
    public final LoginActivity activity;
    public final long startTime;

    public ServerUrlFetcher(LoginActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        LoginActivity activity = this.activity;
        long startTime = this.startTime;
        String baseUrl;
        // The load-if-null and the read happen under the ApiClient class lock, so two callers
        // holding that lock cannot both load the value.
        synchronized (ApiClient.class) {
            if (ApiClient.cachedBaseUrl == null) {
                ApiClient.cachedBaseUrl = ApiClient.savedBaseUrl(GameApp.appContext);
            }
            baseUrl = ApiClient.cachedBaseUrl;
        }
        UrlResolvedCallback callback = new UrlResolvedCallback(activity, startTime);
        UrlCheckTask task = new UrlCheckTask(baseUrl, "https://server-one.example/native/game/", callback);
        UrlAvailabilityChecker.executor.execute(task);
    }
}
