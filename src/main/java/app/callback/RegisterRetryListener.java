/*
 * A dialog button handler that retries registration with an empty referral code. It uses the host
 * of the owning ReferralOrFundCallback, which must be a RegisterActivity or the cast throws.
 */
package app.callback;

import android.content.DialogInterface;

import com.ixdaza.app.ui.auth.RegisterActivity;

public final class RegisterRetryListener implements DialogInterface.OnClickListener {
    public final int action;
    public final ReferralOrFundCallback owner;
    public final String name;
    public final String mobile;
    public final String password;

    public RegisterRetryListener(ReferralOrFundCallback owner, String name, String mobile, String password, int action) {
        this.action = action;
        this.owner = owner;
        this.name = name;
        this.mobile = mobile;
        this.password = password;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int action = this.action;
        String password = this.password;
        String mobile = this.mobile;
        String name = this.name;
        ReferralOrFundCallback owner = this.owner;
        switch (action) {
            case 0: {
                RegisterActivity activity = (RegisterActivity) owner.host;
                activity.registerMember(name, mobile, password, "");
                return;
            }
            default: {
                RegisterActivity activity = (RegisterActivity) owner.host;
                // Unlike action 0, this sets registrationPending, so later submits through
                // RegisterClickListener skip the referral check and drop any typed code.
                activity.registrationPending = true;
                activity.registerMember(name, mobile, password, "");
                return;
            }
        }
    }
}
