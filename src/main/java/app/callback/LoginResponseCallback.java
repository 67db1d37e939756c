/*
 * Processes the login reply. It first restores the login button on any outcome. On a successful
 * response with status success and member data, it stores the member in the session and routes by
 * account status. An Inactive status shows a blocking dialog and stays on this screen; Pending
 * opens the pending dashboard; any other status opens the home screen. All other replies show a
 * toast with the server message or a fixed failure text.
 */
package app.callback;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Toast;

import com.ixdaza.app.GameApp;
import com.ixdaza.app.R;
import com.ixdaza.app.model.LoginResponse;
import com.ixdaza.app.ui.auth.LoginActivity;
import com.ixdaza.app.ui.home.HomeActivity;
import com.ixdaza.app.ui.pending.PendingDashboardActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class LoginResponseCallback implements Callback {
    public final LoginActivity activity;

    public LoginResponseCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        LoginActivity activity = this.activity;
        activity.loginButton.setEnabled(true);
        activity.loginButton.setText(activity.getString(R.string.login_btn));
        Toast.makeText(activity, activity.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Call call, Response response) {
        this.activity.loginButton.setEnabled(true);
        LoginActivity activity = this.activity;
        activity.loginButton.setText(activity.getString(R.string.login_btn));
        if (response.isSuccessful() && response.body() != null) {
            LoginResponse result = (LoginResponse) response.body();
            if ("success".equalsIgnoreCase(result.status)) {
                LoginResponse.MemberData member = result.memberData;
                if (member != null) {
                    // The member and token are saved before the status is checked, so an Inactive
                    // account still has them stored; a missing token is saved as an empty string.
                    this.activity.session.saveMember(member.memberId, member.memberName, member.memberMobile, result.authToken != null ? result.authToken : "");
                    // A missing memberStatus is treated as Active, which leads to the home screen.
                    String status = result.memberStatus != null ? result.memberStatus : "Active";
                    if ("Inactive".equalsIgnoreCase(status)) {
                        new AlertDialog.Builder(this.activity)
                                .setTitle("\u26d4 Account Blocked")
                                .setMessage("Your account has been blocked by the admin.\nPlease contact support.")
                                .setCancelable(false)
                                .setPositiveButton("OK", null)
                                .show();
                        return;
                    }
                    this.activity.session.saveMemberStatus(status);
                    Class<?> target = "Pending".equalsIgnoreCase(status)
                            ? PendingDashboardActivity.class
                            : HomeActivity.class;
                    GameApp.isBusy = false;
                    Intent intent = new Intent(this.activity, target);
                    // NEW_TASK together with CLEAR_TASK removes the login screen and everything
                    // beneath it from the back stack, so Back does not return here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    this.activity.startActivity(intent);
                    this.activity.finish();
                    return;
                }
            }
            // Reached when the status is not success or the member data is missing.
            String msg = result.message != null ? result.message : "Login failed";
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(activity, activity.getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
    }
}
