/*
 * Receives the result of the server URL check. If no URL was found, it tries the secondary server,
 * then posts DelayedNavigation to the UI thread with the final URL, which stays null if both
 * checks fail.
 */
package app.callback;

import com.ixdaza.app.ui.auth.LoginActivity;

import api.ResolveCallback;
import api.UrlAvailabilityChecker;

public final class UrlResolvedCallback implements ResolveCallback {
    public final LoginActivity activity;
    public final long startTime;

    public UrlResolvedCallback(LoginActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    @Override
    public void onUrlResolved(String url) {
        LoginActivity activity = this.activity;
        // Fall back to the secondary server when the primary one gave no result
        if (url == null) {
            // If this check also fails, url stays null and AuthStepTask later shows an error
            // instead of navigating.
            if (UrlAvailabilityChecker.isReachable("https://server-two.example/native/game/")) {
                url = "https://server-two.example/native/game/";
            }
        }
        activity.runOnUiThread(new DelayedNavigation(activity, this.startTime, url));
    }
}
