/*
 * Tests for the login screen. submit() fills the phone and password and taps login. loginAs() sets
 * the member's status on the server and logs in from a cleared session. relaunch() builds a new
 * LoginActivity to see where a saved session leads. The tests cover the screen each status opens,
 * field errors, refusal and network-error toasts, the input filters, the support dial and chat
 * intents built from saved contact values, and that the privacy, terms and pending screens show
 * their headings.
 */
package com.ixdaza.app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ixdaza.app.R;
import com.ixdaza.app.ui.auth.LoginActivity;
import com.ixdaza.app.ui.home.HomeActivity;
import com.ixdaza.app.ui.pending.PendingDashboardActivity;
import com.ixdaza.app.ui.pending.PrivacyPolicyActivity;
import com.ixdaza.app.ui.pending.StaticTermsActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AuthTestBase {

    private void submit(LoginActivity a, String mobile, String password) {
        a.phoneField.setText(mobile);
        a.passwordField.setText(password);
        a.loginButton.performClick();
    }

    /** Logs in from a fresh login form; returns the screen it opened, or null. */
    private String loginAs(String status) {
        // Setting the status before each login lets one registered member go through Active,
        // Pending and Inactive in turn.
        server.setMemberStatus("9000000001", status);
        LoginActivity a = launchLogin();
        submit(a, "9000000001", "pass1");
        // Waits for either outcome: the activity finishing after a login that opens a screen, or a
        // dialog. When only the dialog appears, next() returns null.
        awaitUntil(() -> a.isFinishing() || dialog() != null);
        return next();
    }

    private String relaunch() {
        Robolectric.buildActivity(LoginActivity.class).setup();
        return next();
    }

    @Test
    public void loginOpensTheScreenOfTheMemberStatusAndRelaunchGoesStraightThere() {
        register("Asha", "9000000001", "pass1");
        assertEquals(HomeActivity.class.getName(), loginAs("Active"));
        // The session keeps the id and status from the login; the test expects id 1001 for the one
        // member registered here.
        assertEquals(1001, session().getInt("member_id", 0));
        assertEquals("Active", session().getString("member_status", ""));
        // A new LoginActivity built over the saved session starts the status screen by itself,
        // with no new login.
        assertEquals(HomeActivity.class.getName(), relaunch());

        assertEquals(PendingDashboardActivity.class.getName(), loginAs("Pending"));
        assertEquals(PendingDashboardActivity.class.getName(), relaunch());

        // An Inactive member starts no screen, and an Account Blocked dialog is shown instead.
        assertNull(loginAs("Inactive"));
        assertEquals("\u26d4 Account Blocked", title(dialog()));
    }

    @Test
    public void loginShowsFieldErrorsRefusalsAndNetworkErrors() {
        register("Asha", "9000000001", "pass1");
        LoginActivity a = launchLogin();
        // Nine digits fail the 10-digit check. The error is set on the field and the button stays
        // enabled because nothing was sent.
        submit(a, "900000000", "pass1");
        assertEquals("Enter valid 10-digit mobile", a.phoneField.getError().toString());
        submit(a, "9000000001", "abc");
        assertEquals("Minimum 4 characters required", a.passwordField.getError().toString());
        assertTrue(a.loginButton.isEnabled());

        submit(a, "9000000001", "wrong1");
        // The button is disabled while the request runs. It is enabled again with its login label
        // once the "Wrong password" toast appears.
        assertFalse(a.loginButton.isEnabled());
        awaitUntil(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.loginButton.isEnabled());
        assertEquals(a.getString(R.string.login_btn), a.loginButton.getText().toString());

        // With the server stopped the request fails, the network-error toast shows and the screen
        // stays open.
        server.stop();
        submit(a, "9000000001", "pass1");
        awaitUntil(() -> a.getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
    }

    @Test
    public void loginInputFiltersKeepDigitsAndTenCharacters() {
        LoginActivity a = launchLogin();
        // Both fields are capped at 10 characters. "12a4" contains a letter and leaves the phone
        // field empty, so the whole text is rejected, not just the letter.
        a.phoneField.setText("98765432109");
        assertEquals("9876543210", a.phoneField.getText().toString());
        a.phoneField.setText("12a4");
        assertEquals("", a.phoneField.getText().toString());
        a.passwordField.setText("abcdefghijk");
        assertEquals("abcdefghij", a.passwordField.getText().toString());
    }

    @Test
    public void supportDialsOrOpensTheSavedContactElseSaysNotAvailable() {
        LoginActivity a = launchLogin();
        // The screen saves the support contact into the session in the background. Waiting for
        // wa_no makes that save land before the edits below.
        awaitUntil(() -> session().contains("wa_no"));
        // In this layout, playButton dials the support number and demoButton opens the chat link.
        View dial = a.findViewById(R.id.playButton), chat = a.findViewById(R.id.demoButton);
        dial.performClick();
        Intent i = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, i.getAction());
        assertEquals("tel:919000000000", i.getDataString());

        session().edit().putString("support_link", "t.me/helpdesk").commit();
        chat.performClick();
        assertEquals("https://t.me/helpdesk", shadowOf(app).getNextStartedActivity().getDataString());

        // With support_link empty, chat falls back to wa_no. Non-digits are stripped, so "+91
        // 98765-43210" becomes 919876543210 in the wa.me link, and the intent is limited to one
        // package.
        session().edit().putString("support_link", "").putString("wa_no", "+91 98765-43210").commit();
        chat.performClick();
        i = shadowOf(app).getNextStartedActivity();
        assertEquals("https://wa.me/919876543210", i.getDataString());
        assertEquals("com.whatsapp", i.getPackage());

        // With both values empty, each button only shows its toast and no activity starts.
        session().edit().putString("wa_no", "").commit();
        dial.performClick();
        assertEquals("Support number not available", ShadowToast.getTextOfLatestToast());
        chat.performClick();
        assertEquals("Support not available", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }

    @Test
    public void pendingPrivacyAndTermsScreensOpen() {
        LoginActivity a = launchLogin();
        // tvForgotPassword opens the privacy screen and tvTryDemo the terms screen. The intents
        // taken here are used to build those screens below.
        a.findViewById(R.id.tvForgotPassword).performClick();
        Intent privacy = shadowOf(app).getNextStartedActivity();
        a.findViewById(R.id.tvTryDemo).performClick();
        Intent terms = shadowOf(app).getNextStartedActivity();
        assertTrue(shown(Robolectric.buildActivity(PrivacyPolicyActivity.class, privacy).setup().get().findViewById(android.R.id.content), "Privacy Policy"));
        assertTrue(shown(Robolectric.buildActivity(StaticTermsActivity.class, terms).setup().get().findViewById(android.R.id.content), "Terms and Conditions"));
        assertTrue(shown(Robolectric.buildActivity(PendingDashboardActivity.class).setup().get().findViewById(android.R.id.content), "Account Pending"));
    }

    /**
     * True only when a view under v contains the text and the first match is actually shown, so a
     * heading present but hidden does not count.
     */
    private static boolean shown(View v, String text) {
        ArrayList<View> found = new ArrayList<>();
        v.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty() && found.get(0).isShown();
    }
}
