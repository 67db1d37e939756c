package com.ixdaza.app.wallet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import com.ixdaza.app.ui.home.HomeActivity;
import com.ixdaza.app.ui.wallet.WithdrawActivity;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import session.SessionManager;

public class WithdrawTest extends WalletTestBase {

    @Test
    public void withdrawShowsNameBalanceAndLimitsAndSendsTheAmount() {
        Member m = member("9000000201");
        server.credit(m.mobile, 1000);
        new SessionManager(org.robolectric.RuntimeEnvironment.getApplication()).setWalletBalance("1000");
        server.setting("min_withdrawl", 300);
        WithdrawActivity a = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        assertEquals("ASHA RAO", a.nameText.getText().toString());
        assertEquals("₹1000", a.balanceText.getText().toString());
        awaitUntil(() -> "300".equals(a.minAmount));
        assertEquals("Min: ₹300  |  Max: ₹10000", a.rangeText.getText().toString());
        assertEquals("12:00 AM  –  11:59 PM", a.timingText.getText().toString());
        assertEquals(View.VISIBLE, a.formLayout.getVisibility());

        for (String refused : new String[]{"", "abc", "299", "10001"}) {
            a.amountInput.setText(refused);
            clickForToast(a.submitButton, "Enter an amount from ₹300 to ₹10000");
        }
        assertFalse(server.requests().contains("withdraw_request"));
        a.amountInput.setText("400");
        a.submitButton.performClick();
        assertFalse(a.submitButton.isEnabled());
        awaitToast("Withdraw request submitted");
        assertTrue(a.submitButton.isEnabled());
        assertEquals("Send Request", a.submitButton.getText().toString());
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("wallet", home.getStringExtra("open_tab"));
        assertEquals(600, server.balance(m.mobile));
        Map<String, Object> t = server.transactions(m.mobile).get(1);
        assertEquals("Withdraw|Pending|400", t.get("type") + "|" + t.get("status") + "|" + t.get("amount"));
    }

    @Test
    public void outsideTheWindowTheFormIsClosedAndTimesRead12Hour() {
        member("9000000202");
        server.setting("withdrawl_start_time", "23:59");
        server.setting("withdrawl_end_time", "00:00");
        server.setting("wd_close_image_url", "https://img.example/closed.png");
        WithdrawActivity a = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        awaitUntil(() -> a.closedText.getVisibility() == View.VISIBLE);
        assertEquals("⚠ Withdrawal Closed\n\nTiming: 11:59 PM  –  12:00 AM", a.closedText.getText().toString());
        assertEquals(View.GONE, a.formLayout.getVisibility());
        assertEquals(View.GONE, a.formContent.getVisibility());
        assertEquals(View.VISIBLE, a.closedImage.getVisibility());

        String[][] times = {{"21:05", "9:05 PM"}, {"00:30", "12:30 AM"}, {"12:00", "12:00 PM"}, {"9:7", "9:07 AM"}, {"9", "9"}, {"late", "late"}};
        for (String[] t : times) assertEquals(t[1], WithdrawActivity.formatTime(a, t[0]));
        assertNull(WithdrawActivity.formatTime(a, null));
    }
}
