/*
 * Routes a click to one of several screen actions by kind, casting target to the screen type that
 * kind expects. The form kinds share one path. They return early while a send is marked in flight
 * and read the fields through FormHelper. On bad input they stop with a toast or a field error and
 * change nothing else. Otherwise they lock the form, build a JsonObject carrying member_id and
 * auth_token from the session plus the form fields, and pass the Call to the activity's trackCall
 * with a result callback. Kind 1 probes servers on the checker's executor and returns to the UI
 * thread before touching views.
 */
package app.ui.base;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import api.ApiClient;
import api.UrlAvailabilityChecker;
import api.UrlCheckTask;

import app.callback.CallbackDispatcher;
import app.wallet.actions.WithdrawCallback;

import com.ixdaza.app.GameApp;
import com.ixdaza.app.R;
import com.ixdaza.app.ui.NoConnectionActivity;
import com.ixdaza.app.ui.auth.LoginActivity;
import com.ixdaza.app.ui.profile.BankDetailsActivity;
import com.ixdaza.app.ui.profile.ChangePasswordActivity;
import com.ixdaza.app.ui.profile.UpiDetailsActivity;
import com.ixdaza.app.ui.wallet.AddFundUtrActivity;
import com.ixdaza.app.ui.wallet.WithdrawActivity;
import com.google.gson.JsonObject;

import helper.FormHelper;


/**
 * Click handler built as (kind, target): 1 retries from the no-connection screen, 9 to 11 send the
 * bank, password and UPI forms, 12 closes the UPI sheet, 13 sends a UTR and 14 a withdrawal.
 * Each form is checked first and locked only once its request is sent.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Has no default branch in the switch, so an unknown kind makes the click do nothing.
     */
    public final int kind;
    /**
     * Must be the type that the kind's branch casts to, or the click throws ClassCastException.
     */
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1: {
                NoConnectionActivity activity = (NoConnectionActivity) target;
                // Disabled while probing so that repeated taps cannot start parallel probe chains;
                // it is enabled again on the UI thread when the probes finish.
                activity.retryButton.setEnabled(false);
                // The start screen's checks again, off the main thread: UrlCheckTask (the saved server, else the
                // first), then the second. Once one answers, the app starts over from its entry screen.
                UrlAvailabilityChecker.executor.execute(new UrlCheckTask(ApiClient.savedBaseUrl(activity), "https://server-one.example/native/game/", found -> {
                    // This lambda runs on the executor thread, so the blocking probe of the second
                    // server is allowed here. It runs only when neither the saved server nor the
                    // first one answered: if both fail and the second answers, url becomes the
                    // second.
                    String url = found == null && UrlAvailabilityChecker.isReachable("https://server-two.example/native/game/")
                            ? "https://server-two.example/native/game/" : found;
                    activity.runOnUiThread(() -> {
                        // Each probe can wait up to five seconds to connect and five to read, so
                        // the screen may be gone by now; this guard skips touching its views.
                        if (activity.destroyed) return;
                        activity.retryButton.setEnabled(true);
                        if (url == null) {
                            // GameApp.isServerUp() decides whether the screen shows the
                            // server_down state or the no_internet state.
                            activity.showErrorState(GameApp.isServerUp() ? "server_down" : "no_internet");
                            Toast.makeText(activity, "Still unreachable", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Saved before the restart, so the next ApiClient.getService call rebuilds
                        // the service against the server that answered.
                        ApiClient.saveBaseUrl(url);
                        Intent intent = new Intent(activity, LoginActivity.class);
                        // NEW_TASK together with CLEAR_TASK empties the back stack, so
                        // LoginActivity becomes the only screen and Back cannot return to this
                        // one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        activity.startActivity(intent);
                        activity.finish();
                    });
                }));
                break;
            }
            case 9: {
                BankDetailsActivity activity = (BankDetailsActivity) target;
                // Ignores taps while an earlier send is still marked as submitting.
                if (activity.submitting) break;
                String holder = FormHelper.getText(activity.holderNameInput);
                String accountNo = FormHelper.getText(activity.accountNoInput);
                String ifsc = FormHelper.getText(activity.ifscInput);
                String bankName = FormHelper.getText(activity.bankNameInput);
                String branchName = FormHelper.getText(activity.branchNameInput);
                // All five fields are required; a failed check only shows a toast, and the form
                // stays unlocked.
                if (holder.isEmpty() || accountNo.isEmpty() || ifsc.isEmpty() || bankName.isEmpty() || branchName.isEmpty()) {
                    Toast.makeText(activity, "Enter all bank details", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The lock is set only after validation passes, so a rejected form stays editable
                // and tappable.
                activity.submitting = true;
                activity.submitButton.setEnabled(false);
                activity.submitButton.setText(activity.getString(R.string.submitting));
                JsonObject body = new JsonObject();
                FormHelper.putMemberId(activity.session, body, "member_id");
                body.addProperty("auth_token", activity.session.getAuthToken());
                body.addProperty("ac_holder_name", holder);
                body.addProperty("account_no", accountNo);
                body.addProperty("ifsc_code", ifsc);
                body.addProperty("bank_name", bankName);
                body.addProperty("branch_name", branchName);
                // The 13 here is CallbackDispatcher's own kind and is unrelated to this listener's
                // kind 13; the same holds for 14, 15 and 20 below.
                activity.trackCall(ApiClient.getInstance().updateBankDetails(body), new CallbackDispatcher(13, activity));
                break;
            }
            case 10: {
                ChangePasswordActivity activity = (ChangePasswordActivity) target;
                if (activity.submitting) break;
                String oldPassword = FormHelper.getText(activity.oldPasswordInput);
                String newPassword = FormHelper.getText(activity.newPasswordInput);
                if (oldPassword.isEmpty() || newPassword.isEmpty()) {
                    Toast.makeText(activity, "Enter old and new password", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The registration's rules, so the login can take the new password.
                if (newPassword.length() < 4 || newPassword.length() > 10) {
                    // For example, "abc" (3 characters) gets the minimum error and an 11-character
                    // password gets the maximum error, while lengths 4 through 10 pass.
                    activity.newPasswordInput.setError(newPassword.length() < 4 ? "Minimum 4 characters required" : "Maximum 10 characters allowed");
                    activity.newPasswordInput.requestFocus();
                    break;
                }
                // The confirmation is checked only after the length rule, so a short password
                // reports its length before any mismatch.
                if (!newPassword.equals(FormHelper.getText(activity.confirmPasswordInput))) {
                    Toast.makeText(activity, "Passwords do not match", Toast.LENGTH_SHORT).show();
                    break;
                }
                activity.submitting = true;
                activity.submitButton.setEnabled(false);
                activity.submitButton.setText(activity.getString(R.string.submitting));
                JsonObject body = new JsonObject();
                FormHelper.putMemberId(activity.session, body, "member_id");
                body.addProperty("auth_token", activity.session.getAuthToken());
                body.addProperty("old_password", oldPassword);
                body.addProperty("new_password", newPassword);
                activity.trackCall(ApiClient.getInstance().changePassword(body), new CallbackDispatcher(14, activity));
                break;
            }
            case 11: {
                UpiDetailsActivity activity = (UpiDetailsActivity) target;
                if (activity.submitting) break;
                String upiId = FormHelper.getText(activity.upiIdInput);
                String upiName = FormHelper.getText(activity.holderNameInput);
                if (upiId.isEmpty() || upiName.isEmpty()) {
                    Toast.makeText(activity, "Enter UPI ID and name", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The confirmation must match exactly; the comparison is case-sensitive.
                if (!upiId.equals(FormHelper.getText(activity.confirmUpiInput))) {
                    Toast.makeText(activity, "UPI IDs do not match", Toast.LENGTH_SHORT).show();
                    break;
                }
                activity.submitting = true;
                activity.submitButton.setEnabled(false);
                activity.submitButton.setText(activity.getString(R.string.submitting));
                JsonObject body = new JsonObject();
                FormHelper.putMemberId(activity.session, body, "member_id");
                body.addProperty("auth_token", activity.session.getAuthToken());
                body.addProperty("upi_id", upiId);
                body.addProperty("upi_name", upiName);
                activity.trackCall(ApiClient.getInstance().updateUpiDetails(body), new CallbackDispatcher(15, activity));
                break;
            }
            case 12:
                ((Dialog) target).dismiss();
                break;
            case 13: {
                AddFundUtrActivity activity = (AddFundUtrActivity) target;
                String amount = FormHelper.getText(activity.amountInput);
                String utr = FormHelper.getText(activity.utrInput);
                if (amount.isEmpty() || utr.isEmpty()) {
                    Toast.makeText(activity, "Enter amount and UTR", Toast.LENGTH_SHORT).show();
                    break;
                }
                // This screen has no submitting flag; the disabled button blocks a second send.
                activity.submitButton.setEnabled(false);
                JsonObject body = new JsonObject();
                FormHelper.putMemberId(activity.session, body, "member_id");
                body.addProperty("auth_token", activity.session.getAuthToken());
                // The amount goes out as the typed text; this branch does not parse it or check
                // its range.
                body.addProperty("amount", amount);
                body.addProperty("utr", utr);
                activity.trackCall(ApiClient.getInstance().submitPayment(body), new CallbackDispatcher(20, activity));
                break;
            }
            case 14: {
                WithdrawActivity activity = (WithdrawActivity) target;
                if (activity.submitting) break;
                String amount = FormHelper.getText(activity.amountInput);
                long amt;
                try {
                    // For example, "500" parses to 500, while "" or "5.5" throws and becomes -1.
                    amt = Long.parseLong(amount);
                } catch (NumberFormatException e) {
                    amt = -1;
                }
                // An empty or non-numeric amount fails the same range check.
                if (amt < Long.parseLong(activity.minAmount) || amt > Long.parseLong(activity.maxAmount)) {
                    Toast.makeText(activity, "Enter an amount from \u20b9" + activity.minAmount + " to \u20b9" + activity.maxAmount, Toast.LENGTH_SHORT).show();
                    break;
                }
                activity.submitting = true;
                activity.submitButton.setEnabled(false);
                activity.submitButton.setText(activity.getString(R.string.submitting));
                JsonObject body = new JsonObject();
                FormHelper.putMemberId(activity.session, body, "member_id");
                body.addProperty("auth_token", activity.session.getAuthToken());
                // The typed text is sent rather than amt, so "0500" goes out as typed even though
                // it was checked as 500.
                body.addProperty("amount", amount);
                activity.trackCall(ApiClient.getInstance().withdrawRequest(body), new WithdrawCallback(activity, 1));
                break;
            }
        }
    }
}
