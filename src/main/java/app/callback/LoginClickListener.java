/*
 * Handles each button on the login screen, with the button picked by action. Action 0 validates
 * the phone and password, locks the login button and sends the login call, whose reply
 * LoginResponseCallback handles. Actions 1 to 3 open the registration, privacy and terms screens.
 * Action 4 dials the stored support number. Any other action opens the support contact, reading
 * support_link and wa_no from the session's SharedPreferences.
 */
package app.callback;

import helper.FormHelper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ixdaza.app.R;
import com.ixdaza.app.ui.auth.LoginActivity;
import com.ixdaza.app.ui.auth.RegisterActivity;
import com.ixdaza.app.ui.pending.PrivacyPolicyActivity;
import com.ixdaza.app.ui.pending.StaticTermsActivity;
import com.google.gson.JsonObject;

import api.ApiClient;

public final class LoginClickListener implements View.OnClickListener {
    public final int action;
    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int action = this.action;
        LoginActivity activity = this.activity;
        switch (action) {
            case 0: {
                String phone = activity.phoneField.getText() != null ? FormHelper.getText(activity.phoneField) : "";
                String password = activity.passwordField.getText() != null ? FormHelper.getText(activity.passwordField) : "";
                // Only a minimum length of 10 is enforced here, so an 11-character value also
                // passes.
                if (TextUtils.isEmpty(phone) || phone.length() < 10) {
                    activity.phoneField.setError("Enter valid 10-digit mobile");
                    return;
                } else if (TextUtils.isEmpty(password) || password.length() < 4) {
                    activity.passwordField.setError("Minimum 4 characters required");
                    return;
                } else {
                    // The button is disabled before the call so repeated taps cannot send
                    // duplicate logins; LoginResponseCallback re-enables it on both failure and
                    // response.
                    activity.loginButton.setEnabled(false);
                    activity.loginButton.setText(activity.getString(R.string.loading));
                    JsonObject body = new JsonObject();
                    body.addProperty("username", phone);
                    body.addProperty("password", password);
                    // The device identifier comes from the stored device_uuid preference and is
                    // sent as an empty string when none was stored.
                    body.addProperty("uuid", activity.session.prefs.getString("device_uuid", ""));
                    activity.trackCall(ApiClient.getService().login(body), new LoginResponseCallback(activity));
                    return;
                }
            }
            case 1: {
                activity.startActivity(new Intent(activity, RegisterActivity.class));
                return;
            }
            case 2: {
                activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
                return;
            }
            case 3: {
                activity.startActivity(new Intent(activity, StaticTermsActivity.class));
                return;
            }
            case 4: {
                String wa = activity.session.prefs.getString("wa_no", "");
                if (wa == null || wa.trim().isEmpty()) {
                    Toast.makeText(activity, "Support number not available", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Every non-digit is removed, so a stored value like +00 12345-67890 dials
                // 001234567890.
                String digits = wa.replaceAll("[^0-9]", "");
                try {
                    activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + digits)));
                    return;
                } catch (Exception ignored) {
                    return;
                }
            }
            default: {
                // A stored support link takes priority; the wa_no number is only used when the
                // link is empty or blank.
                String link = activity.session.prefs.getString("support_link", "");
                if (link == null || link.trim().isEmpty()) {
                    String wa = activity.session.prefs.getString("wa_no", "");
                    if (wa == null || wa.trim().isEmpty()) {
                        Toast.makeText(activity, "Support not available", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String digits = wa.replaceAll("[^0-9]", "");
                    // A bare 10-digit number gets 91 prefixed, so 0123456789 becomes 910123456789;
                    // numbers of any other length are used unchanged.
                    if (digits.length() == 10) digits = "91" + digits;
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + digits));
                        // Setting the package sends the link straight to that messaging app; if it
                        // is not installed, ActivityNotFoundException leads to a retry of the same
                        // link with no package set.
                        intent.setPackage("com.whatsapp");
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + digits)));
                        } catch (Exception ignored) {
                        }
                    }
                    return;
                }
                try {
                    if (link.contains("t.me") || link.contains("telegram")) {
                        if (!link.startsWith("http")) link = "https://" + link;
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                        return;
                    }
                    String digits = link.replaceAll("[^0-9]", "");
                    if (digits.length() == 10) digits = "91" + digits;
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + digits));
                        intent.setPackage("com.whatsapp");
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // Unlike the wa_no path, this fallback is not wrapped, so if nothing can
                        // open it, the outer catch shows the toast.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + digits)));
                    }
                } catch (Exception e) {
                    Toast.makeText(activity, "Support not available", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
