/*
 * Base for the betting screen tests. member() registers and logs in a member and credits their
 * wallet on the server. market() builds an intent with the market id, name and close time, and
 * start() builds a screen from it. placed() and refused() tap submit, then check both the screen
 * and the server's balance and bet list. opened() checks that a tap carried the market on to the
 * next screen.
 */
package com.ixdaza.app.betting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixdaza.app.ServerTestBase;
import com.ixdaza.app.ui.betting.BetActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A logged-in member with 1000 on the stand-in server, and the bet screens started on its markets. */
public abstract class BetTestBase extends ServerTestBase {
    /**
     * Set by member(). placed() and refused() read its mobile, so member() must run first.
     */
    protected Member m;

    protected void member(long wallet) {
        register("Bettor", "9000000001", "secret1");
        m = login("9000000001", "secret1");
        server.credit(m.mobile, wallet);
    }

    /** A close time that has passed: "12:00 AM", after waiting out 23:59:50-00:01 (the test must not run past midnight). */
    protected static String passedTime() throws InterruptedException {
        java.time.LocalTime t;
        // Sleeps through 23:59:50 to 00:01, so "12:00 AM" is a time already past for the rest of
        // the test. For example, at 23:59:55 it sleeps until 00:01.
        while ((t = java.time.LocalTime.now()).isBefore(java.time.LocalTime.of(0, 1))
                || t.isAfter(java.time.LocalTime.of(23, 59, 50))) Thread.sleep(1000);
        return "12:00 AM";
    }

    /** Open market 1 (Delhi) or 11 (Mumbai) closes at 11:59 PM. */
    protected static Intent market(Class<?> screen, int id, String closeTime) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("market_id", id)
                .putExtra("market_name", id == 1 ? "DELHI DAY" : "MUMBAI MORNING").putExtra("market_closetime", closeTime);
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Submits, then waits for the dialog, the refreshed header balance and the server's new balance. */
    protected void placed(BetActivity a, long balance) {
        a.submitButton.performClick();
        // The header shows the rupee sign, a space and the amount. The screen's balance, the
        // server's balance, a showing dialog and an enabled button must all hold after the bet.
        awaitUntil(() -> a.balanceText.getText().toString().equals("\u20b9 " + balance));
        assertEquals(balance, server.balance(m.mobile));
        assertEquals(true, ShadowDialog.getLatestDialog().isShowing());
        assertEquals(true, a.submitButton.isEnabled());
    }

    /** Submits and expects a refusal on the screen itself: the toast, nothing sent. */
    protected void refused(View submit, String toast) {
        int before = server.bets(m.mobile).size();
        submit.performClick();
        // Runs the main looper so a posted toast shows before the check. The unchanged bet count
        // shows that nothing reached the server.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.bets(m.mobile).size());
        assertEquals(true, submit.isEnabled());
    }

    /** The screen a tap opened must carry the same market on. */
    protected static void opened(Activity a, Class<?> screen, int id) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        assertEquals(id, i.getIntExtra("market_id", 0));
        assertEquals(a.getIntent().getStringExtra("market_closetime"), i.getStringExtra("market_closetime"));
    }
}
