/*
 * Checks the profile screen and its three editors (bank details, password change and UPI details)
 * against the test server. Each test registers a fresh member, fills the editor's inputs, submits
 * and waits for the toast. It then reads the server's stored member record to confirm what was
 * saved. After a successful save, a second launch of the same editor must show the saved values
 * with its inputs locked. The last test checks that local validation refuses bad input before any
 * update call reaches the server.
 */
package com.ixdaza.app.wallet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import com.ixdaza.app.R;
import com.ixdaza.app.ui.profile.BankDetailsActivity;
import com.ixdaza.app.ui.profile.ChangePasswordActivity;
import com.ixdaza.app.ui.profile.ProfileActivity;
import com.ixdaza.app.ui.profile.UpiDetailsActivity;
import java.util.Map;
import org.junit.Test;

public class ProfileTest extends WalletTestBase {

    @Test
    public void profileOpensItsScreens() {
        // Email, bank fields and a credited balance are written to the server record before the
        // screen starts, so the profile load returns them.
        Member m = member("9000000301");
        Map<String, Object> saved = server.member(m.mobile);
        saved.put("member_email", "asha@mail.example");
        saved.put("account_no", "123456789");
        saved.put("ifsc_code", "SBIN0000001");
        server.credit(m.mobile, 250);
        ProfileActivity a = start(ProfileActivity.class, null);
        // profileData becomes non-null once the profile answer arrives; the header views are
        // filled from it.
        awaitUntil(() -> a.profileData != null);
        assertEquals(m.memberId + "|Asha Rao|asha@mail.example|Balance: ₹250", join(a.idView.getText(), a.nameView.getText(), a.emailView.getText(), a.balanceView.getText()));

        // taps and opened are parallel arrays: the view id at each index must start the activity
        // at the same index. For password and UPI, both the card and the button open the same
        // screen.
        int[] taps = {R.id.btn_add_bank_details, R.id.cardPassword, R.id.btn_change_password, R.id.cardUPI, R.id.btn_add_upi_details};
        Class<?>[] opened = {BankDetailsActivity.class, ChangePasswordActivity.class, ChangePasswordActivity.class,
                UpiDetailsActivity.class, UpiDetailsActivity.class};
        Intent bank = null;
        for (int i = 0; i < taps.length; i++) {
            a.findViewById(taps[i]).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(opened[i].getName(), next.getComponent().getClassName());
            // Only the bank Intent is kept, so its extras can be checked after the loop.
            if (i == 0) bank = next;
        }
        // The bank name was never set on the server record, so its extra is an empty string, which
        // gives the trailing "|".
        assertEquals("123456789|SBIN0000001|", join(bank.getStringExtra("account_no"), bank.getStringExtra("ifsc_code"), bank.getStringExtra("bank_name")));
        // Started with that Intent, the editor prefills from the extras and treats the details as
        // already saved, disabling both input and submit.
        BankDetailsActivity b = start(BankDetailsActivity.class, bank);
        assertEquals("123456789", text(b.accountNoInput));
        assertTrue(b.alreadyUpdated);
        assertFalse(b.accountNoInput.isEnabled() || b.submitButton.isEnabled());
    }

    @Test
    public void bankDetails() {
        Member m = member("9000000302");
        BankDetailsActivity a = start(BankDetailsActivity.class, null);
        // Inputs are filled only after the screen has asked for the profile, which for a new
        // member holds no bank details yet.
        awaitUntil(() -> server.requests().contains("get_profile"));
        String[] values = {"Asha Rao", "55501234", "HDFC0000123", "HDFC Bank", "Pune"};
        fill(new EditText[]{a.holderNameInput, a.accountNoInput, a.ifscInput, a.bankNameInput, a.branchNameInput}, values);
        clickForToast(a.submitButton, "Bank details updated");
        assertTrue(a.isFinishing());
        // values reads the five server fields in the same order as the inputs, so equality shows
        // that each input reached its own key.
        assertEquals(String.join("|", values), values(server.member(m.mobile), "ac_holder_name", "account_no", "ifsc_code", "bank_name", "branch_name"));

        BankDetailsActivity again = start(BankDetailsActivity.class, null);
        // alreadyUpdated is set asynchronously after the profile arrives, so the test waits on it
        // before reading the fields.
        awaitUntil(() -> again.alreadyUpdated);
        assertEquals("Pune", text(again.branchNameInput));
        assertFalse(again.branchNameInput.isEnabled() || again.submitButton.isEnabled());
        // The details layout is visible in the locked state.
        assertEquals("1", shown(again.detailsLayout));
    }

    @Test
    public void changePassword() {
        Member m = member("9000000303");
        ChangePasswordActivity a = start(ChangePasswordActivity.class, null);
        EditText[] fields = {a.oldPasswordInput, a.newPasswordInput, a.confirmPasswordInput};
        // "pw9" is three characters, one under the minimum of four. The error is set on the
        // new-password input rather than shown as a toast.
        fill(fields, new String[]{"pw1234", "pw9", "pw9"});
        a.submitButton.performClick();
        assertEquals("Minimum 4 characters required", a.newPasswordInput.getError().toString());
        // "pw99999999999" is thirteen characters, three over the maximum of ten.
        fill(fields, new String[]{"pw1234", "pw99999999999", "pw99999999999"});
        a.submitButton.performClick();
        assertEquals("Maximum 10 characters allowed", a.newPasswordInput.getError().toString());
        // Both length errors stop the submit before any change_password call is sent.
        assertFalse(server.requests().contains("change_password"));
        // A wrong old password passes the local checks and is refused by the server. The screen
        // stays open and restores the button (enabled, not submitting, original label) so the user
        // can retry.
        fill(fields, new String[]{"nope", "pw9999", "pw9999"});
        clickForToast(a.submitButton, "Old password is incorrect");
        assertFalse(a.isFinishing());
        assertTrue(a.submitButton.isEnabled() && !a.submitting);
        assertEquals("Change Password", text(a.submitButton));
        // Only the old password is corrected; the new and confirm inputs still hold "pw9999".
        a.oldPasswordInput.setText("pw1234");
        clickForToast(a.submitButton, "Password changed successfully");
        assertTrue(a.isFinishing());
        // Logging in with the new password and getting the same member id shows the server stored
        // the change.
        assertEquals(m.memberId, login(m.mobile, "pw9999").memberId);
    }

    @Test
    public void upiDetails() {
        Member m = member("9000000304");
        UpiDetailsActivity a = start(UpiDetailsActivity.class, null);
        awaitUntil(() -> server.requests().contains("get_profile"));
        // The array order is UPI id, holder name, then confirmation, matching the inputs listed
        // before it.
        fill(new EditText[]{a.upiIdInput, a.holderNameInput, a.confirmUpiInput}, new String[]{"asha@okbank", "Asha Rao", "asha@okbank"});
        clickForToast(a.submitButton, "UPI details updated");
        assertTrue(a.isFinishing());
        assertEquals("asha@okbank|Asha Rao", values(server.member(m.mobile), "upi_id", "upi_name"));

        UpiDetailsActivity again = start(UpiDetailsActivity.class, null);
        awaitUntil(() -> again.alreadyUpdated);
        // On relaunch, the confirmation input is also filled with the saved UPI id.
        assertEquals("asha@okbank|Asha Rao|asha@okbank", join(again.upiIdInput.getText(), again.holderNameInput.getText(), again.confirmUpiInput.getText()));
        assertFalse(again.upiIdInput.isEnabled() || again.submitButton.isEnabled());
    }

    @Test
    public void fieldChecks() {
        member("9000000305");
        BankDetailsActivity bank = start(BankDetailsActivity.class, null);
        // Only the branch name is left empty, and that alone triggers the "Enter all bank details"
        // toast.
        fill(new EditText[]{bank.holderNameInput, bank.accountNoInput, bank.ifscInput, bank.bankNameInput}, new String[]{"A", "1", "I", "B"});
        clickForToast(bank.submitButton, "Enter all bank details");

        ChangePasswordActivity pw = start(ChangePasswordActivity.class, null);
        // Each row holds old, new and confirm passwords plus the expected toast: first an empty
        // old password, then a confirmation that differs. fill iterates over the inputs, so the
        // fourth entry is never typed.
        String[][] passwords = {{"", "new1", "new1", "Enter old and new password"},
                {"old1", "new1", "new2", "Passwords do not match"}};
        for (String[] p : passwords) {
            fill(new EditText[]{pw.oldPasswordInput, pw.newPasswordInput, pw.confirmPasswordInput}, p);
            clickForToast(pw.submitButton, p[3]);
        }

        UpiDetailsActivity upi = start(UpiDetailsActivity.class, null);
        // Each row holds UPI id, name and confirmation plus the expected toast: first an empty
        // name, then a confirmation that differs.
        String[][] upis = {{"a@ok", "", "a@ok", "Enter UPI ID and name"},
                {"a@ok", "Asha", "a@ok2", "UPI IDs do not match"}};
        for (String[] u : upis) {
            fill(new EditText[]{upi.upiIdInput, upi.holderNameInput, upi.confirmUpiInput}, u);
            clickForToast(upi.submitButton, u[3]);
        }
        // Failed validation leaves every submit button enabled, and none of the three update calls
        // is sent.
        assertTrue(bank.submitButton.isEnabled() && pw.submitButton.isEnabled() && upi.submitButton.isEnabled());
        for (String call : new String[]{"update_bank_details", "change_password", "update_upi_details"})
            assertFalse(call, server.requests().contains(call));
    }

    /**
     * Sets each input from the value at the same index. Extra values are ignored, but fewer values
     * than inputs throws ArrayIndexOutOfBoundsException.
     */
    private static void fill(EditText[] inputs, String[] values) {
        for (int i = 0; i < inputs.length; i++) inputs[i].setText(values[i]);
    }
}
