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

    public final int kind;
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 1: {
                NoConnectionActivity a = (NoConnectionActivity) target;
                a.retryButton.setEnabled(false);
                // The start screen's checks again, off the main thread: UrlCheckTask (the saved server, else the
                // first), then the second. Once one answers, the app starts over from its entry screen.
                UrlAvailabilityChecker.executor.execute(new UrlCheckTask(ApiClient.savedBaseUrl(a), "https://server-one.example/native/game/", found -> {
                    String url = found == null && UrlAvailabilityChecker.isReachable("https://server-two.example/native/game/")
                            ? "https://server-two.example/native/game/" : found;
                    a.runOnUiThread(() -> {
                        if (a.destroyed) return;
                        a.retryButton.setEnabled(true);
                        if (url == null) {
                            a.showErrorState(GameApp.isServerUp() ? "server_down" : "no_internet");
                            Toast.makeText(a, "Still unreachable", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        ApiClient.saveBaseUrl(url);
                        Intent intent = new Intent(a, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        a.startActivity(intent);
                        a.finish();
                    });
                }));
                break;
            }
            case 9: {
                BankDetailsActivity a = (BankDetailsActivity) target;
                if (a.submitting) break;
                String holder = FormHelper.getText(a.holderNameInput);
                String accountNo = FormHelper.getText(a.accountNoInput);
                String ifsc = FormHelper.getText(a.ifscInput);
                String bankName = FormHelper.getText(a.bankNameInput);
                String branchName = FormHelper.getText(a.branchNameInput);
                if (holder.isEmpty() || accountNo.isEmpty() || ifsc.isEmpty() || bankName.isEmpty() || branchName.isEmpty()) {
                    Toast.makeText(a, "Enter all bank details", Toast.LENGTH_SHORT).show();
                    break;
                }
                a.submitting = true;
                a.submitButton.setEnabled(false);
                a.submitButton.setText(a.getString(R.string.submitting));
                JsonObject body = new JsonObject();
                FormHelper.putMemberId(a.session, body, "member_id");
                body.addProperty("auth_token", a.session.getAuthToken());
                body.addProperty("ac_holder_name", holder);
                body.addProperty("account_no", accountNo);
                body.addProperty("ifsc_code", ifsc);
                body.addProperty("bank_name", bankName);
                body.addProperty("branch_name", branchName);
                a.trackCall(ApiClient.getInstance().updateBankDetails(body), new CallbackDispatcher(13, a));
                break;
            }
            case 10: {
                ChangePasswordActivity a = (ChangePasswordActivity) target;
                if (a.submitting) break;
                String oldPassword = FormHelper.getText(a.oldPasswordInput);
                String newPassword = FormHelper.getText(a.newPasswordInput);
                if (oldPassword.isEmpty() || newPassword.isEmpty()) {
                    Toast.makeText(a, "Enter old and new password", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The registration's rules, so the login can take the new password.
                if (newPassword.length() < 4 || newPassword.length() > 10) {
                    a.newPasswordInput.setError(newPassword.length() < 4 ? "Minimum 4 characters required" : "Maximum 10 characters allowed");
                    a.newPasswordInput.requestFocus();
                    break;
                }
                if (!newPassword.equals(FormHelper.getText(a.confirmPasswordInput))) {
                    Toast.makeText(a, "Passwords do not match", Toast.LENGTH_SHORT).show();
                    break;
                }
                a.submitting = true;
                a.submitButton.setEnabled(false);
                a.submitButton.setText(a.getString(R.string.submitting));
                JsonObject body = new JsonObject();
                FormHelper.putMemberId(a.session, body, "member_id");
                body.addProperty("auth_token", a.session.getAuthToken());
                body.addProperty("old_password", oldPassword);
                body.addProperty("new_password", newPassword);
                a.trackCall(ApiClient.getInstance().changePassword(body), new CallbackDispatcher(14, a));
                break;
            }
            case 11: {
                UpiDetailsActivity a = (UpiDetailsActivity) target;
                if (a.submitting) break;
                String upiId = FormHelper.getText(a.upiIdInput);
                String upiName = FormHelper.getText(a.holderNameInput);
                if (upiId.isEmpty() || upiName.isEmpty()) {
                    Toast.makeText(a, "Enter UPI ID and name", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (!upiId.equals(FormHelper.getText(a.confirmUpiInput))) {
                    Toast.makeText(a, "UPI IDs do not match", Toast.LENGTH_SHORT).show();
                    break;
                }
                a.submitting = true;
                a.submitButton.setEnabled(false);
                a.submitButton.setText(a.getString(R.string.submitting));
                JsonObject body = new JsonObject();
                FormHelper.putMemberId(a.session, body, "member_id");
                body.addProperty("auth_token", a.session.getAuthToken());
                body.addProperty("upi_id", upiId);
                body.addProperty("upi_name", upiName);
                a.trackCall(ApiClient.getInstance().updateUpiDetails(body), new CallbackDispatcher(15, a));
                break;
            }
            case 12:
                ((Dialog) target).dismiss();
                break;
            case 13: {
                AddFundUtrActivity a = (AddFundUtrActivity) target;
                String amount = FormHelper.getText(a.amountInput);
                String utr = FormHelper.getText(a.utrInput);
                if (amount.isEmpty() || utr.isEmpty()) {
                    Toast.makeText(a, "Enter amount and UTR", Toast.LENGTH_SHORT).show();
                    break;
                }
                // This screen has no submitting flag; the disabled button blocks a second send.
                a.submitButton.setEnabled(false);
                JsonObject body = new JsonObject();
                FormHelper.putMemberId(a.session, body, "member_id");
                body.addProperty("auth_token", a.session.getAuthToken());
                body.addProperty("amount", amount);
                body.addProperty("utr", utr);
                a.trackCall(ApiClient.getInstance().submitPayment(body), new CallbackDispatcher(20, a));
                break;
            }
            case 14: {
                WithdrawActivity a = (WithdrawActivity) target;
                if (a.submitting) break;
                String amount = FormHelper.getText(a.amountInput);
                long amt;
                try {
                    amt = Long.parseLong(amount);
                } catch (NumberFormatException e) {
                    amt = -1;
                }
                // An empty or non-numeric amount fails the same range check.
                if (amt < Long.parseLong(a.minAmount) || amt > Long.parseLong(a.maxAmount)) {
                    Toast.makeText(a, "Enter an amount from \u20b9" + a.minAmount + " to \u20b9" + a.maxAmount, Toast.LENGTH_SHORT).show();
                    break;
                }
                a.submitting = true;
                a.submitButton.setEnabled(false);
                a.submitButton.setText(a.getString(R.string.submitting));
                JsonObject body = new JsonObject();
                FormHelper.putMemberId(a.session, body, "member_id");
                body.addProperty("auth_token", a.session.getAuthToken());
                body.addProperty("amount", amount);
                a.trackCall(ApiClient.getInstance().withdrawRequest(body), new WithdrawCallback(a, 1));
                break;
            }
        }
    }
}
