/*
 * Completes a registration request. It always restores the register button first. On a success
 * status with member data it saves the login to the session and opens either the home screen or a
 * pending screen; otherwise it shows a toast.
 */
package app.callback;

import android.content.Intent;
import android.widget.Toast;

import com.ixdaza.app.R;
import com.ixdaza.app.model.LoginResponse;
import com.ixdaza.app.model.RegisterResponse;
import com.ixdaza.app.ui.auth.RegisterActivity;
import com.ixdaza.app.ui.home.HomeActivity;
import com.ixdaza.app.ui.pending.PendingDashboardActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class RegisterCallback implements Callback {
    public final RegisterActivity activity;

    public RegisterCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call call, Response response) {
        RegisterActivity a = activity;
        a.registerButton.setEnabled(true);
        a.registerButton.setText(a.getString(R.string.register));
        if (response.isSuccessful() && response.body() != null) {
            RegisterResponse resp = (RegisterResponse) response.body();
            // The status is compared ignoring case, and a success that lacks memberData is treated
            // as a failure and shows the server's message.
            if ("success".equalsIgnoreCase(resp.status) && resp.memberData != null) {
                LoginResponse.MemberData memberData = resp.memberData;
                // A null auth token is stored as an empty string, so the session never receives
                // null for it from here.
                a.session.saveLogin(memberData.memberId, memberData.memberName, memberData.memberMobile, resp.authToken != null ? resp.authToken : "");
                // A missing member status defaults to Pending, so only an explicit "Active" in any
                // case reaches the home screen.
                String approvalStatus = resp.memberStatus != null ? resp.memberStatus : "Pending";
                a.session.setMemberStatus(approvalStatus);
                Class<?> nextClass = "Active".equalsIgnoreCase(approvalStatus)
                        ? HomeActivity.class : PendingDashboardActivity.class;
                Intent intent = new Intent(a, nextClass);
                // NEW_TASK combined with CLEAR_TASK removes the registration screen and everything
                // beneath it, so Back does not return to the form.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                a.startActivity(intent);
            } else {
                String msg = resp.message;
                Toast.makeText(a, msg != null ? msg : "Registration failed", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(a, a.getString(R.string.registration_failed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        RegisterActivity a = activity;
        a.registerButton.setEnabled(true);
        a.registerButton.setText(a.getString(R.string.register));
        Toast.makeText(a, a.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
    }
}
