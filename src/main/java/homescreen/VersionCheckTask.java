/*
 * Makes a blocking balance-info request and records when it succeeded. If
 * HomeActivity.isVersionNewerThanTwo accepts the reported version, it posts a toast to the UI
 * thread.
 */
package homescreen;

import android.widget.Toast;

import api.ApiClient;

import com.ixdaza.app.model.BalanceResponse;
import com.ixdaza.app.ui.home.HomeActivity;

import retrofit2.Response;

/** Daily version check, run on its own thread: stores the check time and tells of a newer version. */
public final class VersionCheckTask implements Runnable {
    public final HomeActivity activity;

    public VersionCheckTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // execute blocks until the reply comes, so this must run off the main thread.
            Response<BalanceResponse> response = ApiClient.getInstance().fetchBalanceInfo().execute();
            BalanceResponse body = response.body();
            if (!response.isSuccessful() || body == null) return;
            activity.session.prefs.edit()
                    .putLong("version_check_timestamp", System.currentTimeMillis()).apply();
            String version = body.appVersion;
            if (HomeActivity.isVersionNewerThanTwo(version)) {
                // Toasts need the UI thread. version is effectively final, so the lambda may
                // capture it.
                activity.runOnUiThread(() -> Toast.makeText(activity,
                        "New version " + version + " is available", Toast.LENGTH_LONG).show());
            }
        } catch (Exception e) {
            // No answer: the timestamp stays, so the next launch checks again.
        }
    }
}
