/*
 * Checks the withdraw screen: its header, limits and timing text; the local amount check that runs
 * before any request; and a successful request that debits the server wallet and returns to the
 * wallet tab. It also checks the closed-window display and the screen's 24-to-12-hour time
 * formatting.
 */
package com.ixdaza.app.wallet;

import static org.junit.Assert.*;

import android.view.View;
import com.ixdaza.app.ui.wallet.WithdrawActivity;
import org.junit.Test;

public class WithdrawTest extends WalletTestBase {

    @Test
    public void withdraw() {
        Member m = member("9000000201");
        server.credit(m.mobile, 1000);
        // The screen shows the balance from the session preferences, so that value is seeded to
        // match the server credit.
        prefs().edit().putString("wallet", "1000").commit();
        server.setting("min_withdrawl", 300);
        WithdrawActivity a = start(WithdrawActivity.class, null);
        assertEquals("ASHA RAO", text(a.nameText));
        assertEquals("₹1000", text(a.balanceText));
        // minAmount is set once the settings arrive, and only then does the range text carry the
        // server limits.
        awaitUntil(() -> "300".equals(a.minAmount));
        assertEquals("Min: ₹300  |  Max: ₹10000", text(a.rangeText));
        assertEquals("12:00 AM  –  11:59 PM", text(a.timingText));
        // Under the default all-day window, the form is visible and the closed notice hidden.
        assertEquals("10", shown(a.formLayout, a.closedText));

        // An empty, a non-numeric, a one-below-minimum and a one-over-maximum amount are each
        // refused locally with the same toast.
        for (String refused : new String[]{"", "abc", "299", "10001"}) {
            a.amountInput.setText(refused);
            clickForToast(a.submitButton, "Enter an amount from ₹300 to ₹10000");
        }
        assertFalse(server.requests().contains("withdraw_request"));
        a.amountInput.setText("400");
        a.submitButton.performClick();
        // The button is disabled while the request is in flight, then re-enabled with its label
        // restored once the answer arrives.
        assertFalse(a.submitButton.isEnabled());
        awaitToast("Withdraw request submitted");
        assertTrue(a.submitButton.isEnabled());
        assertEquals("Send Request", text(a.submitButton));
        assertWallet(a);
        // 1000 credited minus 400 withdrawn leaves 600. The withdraw is the second transaction,
        // after the deposit entry the credit created.
        assertEquals(600, server.balance(m.mobile));
        assertEquals("Withdraw|Pending|400", values(server.transactions(m.mobile).get(1), "type", "status", "amount"));
    }

    @Test
    public void withdrawWindowAndTimeFormat() {
        member("9000000202");
        // A start of 23:59 and an end of 00:00 make the screen treat withdrawals as closed.
        server.setting("withdrawl_start_time", "23:59");
        server.setting("withdrawl_end_time", "00:00");
        server.setting("wd_close_image_url", "https://img.example/closed.png");
        WithdrawActivity a = start(WithdrawActivity.class, null);
        awaitUntil(() -> a.closedText.getVisibility() == View.VISIBLE);
        assertEquals("⚠ Withdrawal Closed\n\nTiming: 11:59 PM  –  12:00 AM", text(a.closedText));
        // The form and its content are hidden, and the closed image is shown because a close image
        // URL is set.
        assertEquals("001", shown(a.formLayout, a.formContent, a.closedImage));

        // Each pair is an input and its expected output. 24-hour times become 12-hour times with
        // AM or PM: hour 00 is 12 AM, hour 12 is 12 PM, and a one-digit minute is padded. Input
        // with no minute part, or not a number, comes back unchanged.
        String[][] times = {{"21:05", "9:05 PM"}, {"00:30", "12:30 AM"}, {"12:00", "12:00 PM"}, {"9:7", "9:07 AM"}, {"9", "9"}, {"late", "late"}};
        for (String[] t : times) assertEquals(t[1], WithdrawActivity.formatTime(a, t[0]));
        // A null input gives null back instead of throwing.
        assertNull(WithdrawActivity.formatTime(a, null));
    }
}
