package callbacks;

import android.content.Intent;
import android.view.View;

import com.ixdaza.app.model.ProfileResponse;
import com.ixdaza.app.ui.profile.BankDetailsActivity;
import com.ixdaza.app.ui.profile.ChangePasswordActivity;
import com.ixdaza.app.ui.profile.ProfileActivity;
import com.ixdaza.app.ui.profile.UpiDetailsActivity;

/**
 * Kind 0 opens the bank screen with the saved details as extras, 1 and 3 the password screen,
 * 2 the UPI screen.
 */
public final class ProfileClickListener implements View.OnClickListener {

    public final ProfileActivity activity;
    public final int kind;

    public ProfileClickListener(ProfileActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        ProfileActivity a = activity;
        switch (kind) {
            case 0:
                Intent intent = new Intent(a, BankDetailsActivity.class);
                ProfileResponse.ProfileData d = a.profileData;
                if (d != null) {
                    intent.putExtra("ac_holder_name", d.acHolderName);
                    intent.putExtra("account_no", d.accountNo);
                    intent.putExtra("ifsc_code", d.ifscCode);
                    intent.putExtra("bank_name", d.bankName);
                    intent.putExtra("branch_name", d.branchName);
                }
                a.startActivity(intent);
                break;
            case 2:
                a.startActivity(new Intent(a, UpiDetailsActivity.class));
                break;
            default:
                a.startActivity(new Intent(a, ChangePasswordActivity.class));
                break;
        }
    }
}
