/*
 * Handles the registration screen's buttons by action. Action 0 opens the login screen. Any other
 * action validates the form, then either registers directly or first checks the referral code with
 * the server through ReferralOrFundCallback in mode 0.
 */
package app.callback;

import helper.FormHelper;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ixdaza.app.R;
import com.ixdaza.app.ui.auth.LoginActivity;
import com.ixdaza.app.ui.auth.RegisterActivity;
import com.google.gson.JsonObject;

import api.ApiClient;

public final class RegisterClickListener implements View.OnClickListener {
    public final int action;
    public final RegisterActivity activity;

    public RegisterClickListener(RegisterActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int action = this.action;
        RegisterActivity activity = this.activity;
        switch (action) {
            case 0: {
                activity.startActivity(new Intent(activity, LoginActivity.class));
                return;
            }
            default: {
                String name = activity.nameField.getText() != null ? FormHelper.getText(activity.nameField) : "";
                String mobile = activity.mobileField.getText() != null ? FormHelper.getText(activity.mobileField) : "";
                String password = activity.passwordField.getText() != null ? FormHelper.getText(activity.passwordField) : "";
                String refCode = activity.referralCodeField.getText() != null ? FormHelper.getText(activity.referralCodeField) : "";
                // Checks run in order and stop at the first failure, which gets an error text and
                // focus: the name must be non-empty, the mobile exactly 10 characters, the
                // password 4 to 10 characters, and the referral code empty or at least 3
                // characters.
                if (TextUtils.isEmpty(name)) {
                    activity.nameField.setError("Enter your name");
                    activity.nameField.requestFocus();
                    return;
                } else if (mobile.length() != 10) {
                    activity.mobileField.setError("Enter valid 10-digit mobile number");
                    activity.mobileField.requestFocus();
                    return;
                } else if (password.length() < 4) {
                    activity.passwordField.setError("Minimum 4 characters required");
                    activity.passwordField.requestFocus();
                    return;
                } else if (password.length() > 10) {
                    activity.passwordField.setError("Maximum 10 characters allowed");
                    activity.passwordField.requestFocus();
                    return;
                } else if (!refCode.isEmpty() && refCode.length() < 3) {
                    activity.referralCodeField.setError("Minimum 3 digits required");
                    activity.referralCodeField.requestFocus();
                    return;
                } else if (refCode.isEmpty() || activity.registrationPending) {
                    String finalRef = activity.registrationPending ? "" : refCode;
                    activity.registerMember(name, mobile, password, finalRef);
                    return;
                } else {
                    // Example: code 12 fails validation, an empty code registers at once, and code
                    // 123 is sent to checkReferral while the button is disabled and shows the
                    // loading text.
                    activity.registerButton.setEnabled(false);
                    activity.registerButton.setText(activity.getString(R.string.loading));
                    JsonObject body = new JsonObject();
                    body.addProperty("referral_code", refCode);
                    activity.trackCall(ApiClient.getService().checkReferral(body), new ReferralOrFundCallback(activity, name, mobile, password, refCode, 0));
                    return;
                }
            }
        }
    }
}
