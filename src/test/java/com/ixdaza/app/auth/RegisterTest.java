/*
 * Tests for the register screen. openRegister() waits for the device check to open the form, then
 * fill() types the four fields and taps register. The tests cover a valid referral opening Home
 * and a referral that cannot be used. They also cover the dialog to continue without it and the
 * network-error path when it cannot be checked, plus field errors and input filters. The rest
 * covers the 6-second fallback when the device check gets no answer, a blocked device, and when
 * the settings are fetched again. The server keeps members and request names, which the tests read
 * back.
 */
package com.ixdaza.app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.ixdaza.app.GameApp;
import com.ixdaza.app.R;
import com.ixdaza.app.ui.auth.RegisterActivity;
import com.ixdaza.app.ui.home.HomeActivity;
import com.ixdaza.app.ui.pending.PendingDashboardActivity;

import java.net.ServerSocket;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AuthTestBase {

    private static void fill(RegisterActivity r, String name, String mobile, String password, String referral) {
        r.nameField.setText(name);
        r.mobileField.setText(mobile);
        r.passwordField.setText(password);
        r.referralCodeField.setText(referral);
        r.registerButton.performClick();
    }

    @Test
    public void registrationWithAValidReferralOpensHome() {
        deviceId("dev-2");
        register("Ref", "9000000009", "pass9");
        // The referrer's own code is read from the server so the new member can enter it.
        String code = (String) server.member("9000000009").get("referral_code");
        RegisterActivity r = openRegister();
        // check_uuid is the device check. openRegister() returns only after its answer has opened
        // the form.
        assertTrue(server.requests().contains("check_uuid"));
        fill(r, "Ravi Kumar", "9000000002", "pass2", code);
        assertEquals(HomeActivity.class.getName(), awaitNext());
        assertEquals(code, server.member("9000000002").get("parent_referral_code"));
        // The id set by deviceId() is stored as the new member's uuid.
        assertEquals("dev-2", server.member("9000000002").get("uuid"));
        assertTrue(session().getBoolean("isLoggedIn", false));
        assertEquals("Active", session().getString("member_status", ""));
    }

    @Test
    public void referralThatCannotBeUsedOffersToContinueWithoutIt() {
        // The server then gives new members the Pending status, so this flow ends on the pending
        // screen.
        server.data.addProperty("new_member_status", "Pending");
        RegisterActivity r = openRegister();
        fill(r, "Ravi", "9000000002", "pass2", "777");
        awaitUntil(() -> dialog() != null);
        assertEquals("Invalid Referral Code", title(dialog()));
        // Confirming continues without the referral: registrationPending is set, and the member is
        // saved with an empty parent code.
        ok(dialog());
        assertTrue(r.registrationPending);
        assertEquals(PendingDashboardActivity.class.getName(), awaitNext());
        assertEquals("", server.member("9000000002").get("parent_referral_code"));
        assertEquals("Pending", session().getString("member_status", ""));

        RegisterActivity s = openRegister();
        // The old dialog is kept so the wait below can tell a new dialog from it.
        // getLatestAlertDialog keeps returning the old one until another is shown.
        AlertDialog invalid = dialog();
        // With the server down, the referral cannot be verified and a different dialog appears.
        // Confirming it leaves registrationPending false, shows the network-error toast and gives
        // the button back.
        server.stop();
        fill(s, "Mina", "9000000003", "pass3", "777");
        awaitUntil(() -> dialog() != invalid);
        assertEquals("Could Not Verify Referral", title(dialog()));
        ok(dialog());
        assertFalse(s.registrationPending);
        awaitUntil(() -> s.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(s.registerButton.isEnabled());
    }

    @Test
    public void registerFieldChecksAndInputFilters() {
        RegisterActivity r = openRegister();
        fill(r, "", "9000000002", "pass2", "");
        assertEquals("Enter your name", r.nameField.getError().toString());
        fill(r, "Ravi", "90000", "pass2", "");
        assertEquals("Enter valid 10-digit mobile number", r.mobileField.getError().toString());
        fill(r, "Ravi", "9000000002", "abc", "");
        assertEquals("Minimum 4 characters required", r.passwordField.getError().toString());
        fill(r, "Ravi", "9000000002", "pass2", "12");
        assertEquals("Minimum 3 digits required", r.referralCodeField.getError().toString());
        // Each invalid field stops the submit before any register_member request is sent.
        assertFalse(server.requests().contains("register_member"));

        // Text with a character that is not allowed is rejected whole: "Ravi 2.", "98x" and "12ab"
        // leave their fields empty. The password is only cut to 10 characters.
        fill(r, "Ravi 2.", "98x", "abcdefghijk", "12ab");
        assertEquals("", r.nameField.getText().toString());
        assertEquals("", r.mobileField.getText().toString());
        assertEquals("abcdefghij", r.passwordField.getText().toString());
        assertEquals("", r.referralCodeField.getText().toString());
        r.nameField.setText("Ravi Kumar Sharma Verma");
        // The name is capped at 20 characters and the referral code at 12.
        assertEquals("Ravi Kumar Sharma Ve", r.nameField.getText().toString());
        r.referralCodeField.setText("1234567890123");
        assertEquals("123456789012", r.referralCodeField.getText().toString());
    }

    @Test
    public void deviceCheckOpensTheFormAfter6sWithoutAnswerAndBlocksABlockedDevice() throws Exception {
        // This socket accepts connections but never replies, so the device check waits with no
        // answer.
        try (ServerSocket silent = new ServerSocket(0)) {
            app.getSharedPreferences("api", Context.MODE_PRIVATE).edit()
                    .putString("base_url", "http://localhost:" + silent.getLocalPort() + "/").commit();
            ActivityController<RegisterActivity> c = Robolectric.buildActivity(RegisterActivity.class).setup();
            // Idles main-looper time: at 5900 ms the form is still closed, and the next 100 ms
            // reaches 6000 ms, when the form opens anyway.
            ShadowLooper.idleMainLooper(5900, TimeUnit.MILLISECONDS);
            assertNull(c.get().registerButton);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            assertTrue(c.get().registerButton.isShown());
            // The screen is destroyed before the socket closes and base_url is pointed back at the
            // server.
            c.destroy();
        }
        app.getSharedPreferences("api", Context.MODE_PRIVATE).edit().putString("base_url", server.baseUrl()).commit();
        deviceId("dev-3");
        server.blockDevice("dev-3");
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        awaitUntil(() -> dialog() != null);
        assertEquals("Device Blocked", title(dialog()));
        // The Device Blocked dialog cannot be cancelled and the form never opens. Pressing OK
        // finishes the activity.
        assertFalse(shadowOf(dialog()).isCancelable());
        assertNull(r.registerButton);
        ok(dialog());
        assertTrue(r.isFinishing());
    }

    /** Opens the form with the given last settings fetch; true when it fetched the settings again. */
    private boolean syncs(long lastFetch) {
        // refer_active is set true first, so a fetch that brings the server's false value shows as
        // layoutRefer turning GONE.
        session().edit().putLong("settings_timestamp", lastFetch).putBoolean("refer_active", true).commit();
        View refer = openRegister().findViewById(R.id.layoutRefer);
        // isBusy catches a fetch that is still running. Waiting for it to end keeps one call from
        // leaking into the next.
        boolean synced = GameApp.isBusy || refer.getVisibility() == View.GONE;
        if (synced) awaitUntil(() -> refer.getVisibility() == View.GONE && !GameApp.isBusy);
        return synced;
    }

    @Test
    public void settingsSyncAtThe6amBoundaryOrAfterADayHidesReferralWhenOff() {
        server.setting("refer_active", false);
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 6);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // six is today at 06:00 local time.
        long six = c.getTimeInMillis(), now = System.currentTimeMillis();
        // A fetch made now, or at exactly 06:00 today, needs no new fetch.
        assertFalse(syncs(now));
        assertFalse(syncs(six));
        // A fetch one millisecond before 06:00 is redone only once 06:00 today has passed, so
        // before 6 AM the expected result is false.
        assertEquals(now >= six, syncs(six - 1));
        // A fetch 24 hours old, or at time 0, is always redone.
        assertTrue(syncs(now - TimeUnit.HOURS.toMillis(24)));
        assertTrue(syncs(0));
        // The fetch saved refer_active false, so with a fresh timestamp the form hides layoutRefer
        // from the saved value alone.
        assertFalse(session().getBoolean("refer_active", true));
        session().edit().putLong("settings_timestamp", System.currentTimeMillis()).commit();
        assertEquals(View.GONE, openRegister().findViewById(R.id.layoutRefer).getVisibility());
    }
}
