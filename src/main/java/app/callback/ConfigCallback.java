/*
 * Handles Retrofit replies for the login screen in three modes. Mode 0 is the device check: it
 * clears GameApp.isBusy and, when the status is "blocked", shows a dialog whose OK button gets a
 * DialogClickListener bound to this callback. Mode 1 ignores the reply. Any other mode treats the
 * body as game settings, stores them in the activity's SessionManager and then calls
 * applySettings. The body is cast according to mode, so each call must be paired with the mode
 * that matches its response type, or a ClassCastException follows.
 */
package app.callback;

import android.app.AlertDialog;

import com.ixdaza.app.GameApp;
import com.ixdaza.app.model.DeviceCheckResponse;
import com.ixdaza.app.model.GameSettingsResponse;
import com.ixdaza.app.ui.auth.LoginActivity;

import app.ui.base.DialogClickListener;

import session.SessionManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ConfigCallback implements Callback {
    public final int mode;
    public final LoginActivity activity;

    public ConfigCallback(LoginActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        int mode = this.mode;
        switch (mode) {
            // Only the device check clears the busy flag on failure; in the settings mode a failed
            // call simply leaves the session untouched.
            case 0: {
                GameApp.isBusy = false;
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        int mode = this.mode;
        switch (mode) {
            case 0: {
                GameApp.isBusy = false;
                // Any reply other than a successful one whose status is exactly "blocked"
                // (case-sensitive) lets login continue with no dialog.
                if (response.isSuccessful() && response.body() != null && "blocked".equals(((DeviceCheckResponse) response.body()).status)) {
                    // The server's message is shown when present, otherwise a fixed text;
                    // setCancelable(false) means the dialog can only be closed with its OK button.
                    new AlertDialog.Builder(this.activity).setTitle("Device Blocked").setMessage(((DeviceCheckResponse) response.body()).message != null ? ((DeviceCheckResponse) response.body()).message : "Your device is blocked. Please contact Admin.").setCancelable(false).setPositiveButton("OK", new DialogClickListener(1, this)).show();
                    return;
                }
                return;
            }
            case 1: {
                return;
            }
            default: {
                // A failed or empty settings reply changes nothing, so the session keeps whatever
                // settings it held before.
                if (response.isSuccessful() && response.body() != null) {
                    GameSettingsResponse s = (GameSettingsResponse) response.body();
                    LoginActivity activity = this.activity;
                    SessionManager sessionManager = activity.session;
                    String waNo = s.waNo;
                    String supportLink = s.supportLink;
                    String appName = s.appName;
                    String logoUrl = s.logoUrl;
                    String marqueNotice = s.marqueNotice;
                    boolean delhiActive = s.delhiActive;
                    boolean mumbaiActive = s.mumbaiActive;
                    String homeGame = s.homeGame;
                    int minDeposit = s.minDeposit;
                    int maxDeposit = s.maxDeposit;
                    int minWithdrawl = s.minWithdrawl;
                    int maxWithdrawl = s.maxWithdrawl;
                    String withdrawlStartTime = s.withdrawlStartTime;
                    String withdrawlEndTime = s.withdrawlEndTime;
                    String shareText = s.shareText;
                    String shareLink = s.shareLink;
                    boolean referActive = s.referActive;
                    String videoUrl = s.videoUrl;
                    boolean showWinners = s.showWinners;
                    int winnersShowMinutes = s.winnersShowMinutes;
                    // A non-positive winnersShowMinutes is replaced by 10: a value of 0 or -3 is
                    // stored as 10, while 5 stays 5.
                    sessionManager.saveSettings(waNo, supportLink, appName, logoUrl, marqueNotice, delhiActive, mumbaiActive, homeGame, minDeposit, maxDeposit, minWithdrawl, maxWithdrawl, withdrawlStartTime, withdrawlEndTime, shareText, shareLink, referActive, videoUrl, showWinners, winnersShowMinutes > 0 ? winnersShowMinutes : 10);
                    activity.session.applySettings();
                    return;
                }
                return;
            }
        }
    }
}
