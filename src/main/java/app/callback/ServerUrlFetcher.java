package app.callback;

import androidx.emoji2.text.k_2;

import com.ixdaza.app.GameApp;
import com.ixdaza.app.ui.auth.LoginActivity;

import api.ApiClient;
import api.UrlAvailabilityChecker;
import m0.g_2;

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
        int i = LoginActivity.DEFAULT_VALUE;
        String baseUrl;
        // Locking on ApiClient.class lets only the first caller fill cachedBaseUrl; every later
        // run reuses the stored value.
        synchronized (ApiClient.class) {
            if (ApiClient.cachedBaseUrl == null) {
                ApiClient.cachedBaseUrl = g_2.n(GameApp.appContext);
            }
            baseUrl = ApiClient.cachedBaseUrl;
        }
        UrlResolvedCallback callback = new UrlResolvedCallback(activity, startTime);
        // The check runs on the checker's executor, not on the calling thread; its answer reaches
        // UrlResolvedCallback along with the original start time.
        k_2 task = new k_2(baseUrl, "https://server-one.example/native/game/", callback, 4);
        UrlAvailabilityChecker.executor.execute(task);
    }
}
