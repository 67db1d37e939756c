/*
 * Chooses a server by probing up to two URLs in order and handing the winner to the callback.
 */
package api;

/**
 * Tries the saved URL, then the primary one, and reports the first that answers, or null
 * when neither does. Runs on the checker's executor.
 */
public final class UrlCheckTask implements Runnable {
    public final String baseUrl;
    public final String primaryUrl;
    public final ResolveCallback callback;

    public UrlCheckTask(String baseUrl, String primaryUrl, ResolveCallback callback) {
        this.baseUrl = baseUrl;
        this.primaryUrl = primaryUrl;
        this.callback = callback;
    }

    @Override
    public void run() {
        String url = null;
        if (baseUrl != null && UrlAvailabilityChecker.isReachable(baseUrl)) {
            url = baseUrl;
        } else if (!primaryUrl.equals(baseUrl) && UrlAvailabilityChecker.isReachable(primaryUrl)) {
            url = primaryUrl;
        }
        // Runs on the executor thread, so the callback must switch to the UI thread itself before
        // touching views.
        callback.onUrlResolved(url);
    }
}
