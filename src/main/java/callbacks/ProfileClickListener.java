/*
 * One click handler class for the profile screen's buttons, chosen by kind, each starting another
 * activity from the profile screen.
 */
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
        switch (kind) {
            case 0:
                // Extras are added only when profileData is set, as ProfileCallback does after a
                // good reply; before that the bank screen opens with none.
                Intent intent = new Intent(activity, BankDetailsActivity.class);
                ProfileResponse.ProfileData profile = activity.profileData;
                if (profile != null) {
                    intent.putExtra("ac_holder_name", profile.acHolderName);
                    intent.putExtra("account_no", profile.accountNo);
                    intent.putExtra("ifsc_code", profile.ifscCode);
                    intent.putExtra("bank_name", profile.bankName);
                    intent.putExtra("branch_name", profile.branchName);
                }
                activity.startActivity(intent);
                break;
            case 2:
                activity.startActivity(new Intent(activity, UpiDetailsActivity.class));
                break;
            // Kinds 1 and 3, and any other value not handled above, open the password screen.
            default:
                activity.startActivity(new Intent(activity, ChangePasswordActivity.class));
                break;
        }
    }
}
