/*
 * Shared setup for the login, register and startup tests, built on the ServerTestBase server. It
 * adds helpers that read the "session" preferences, set the device id, build LoginActivity or
 * RegisterActivity, and read or confirm the latest alert dialog. Before the class runs, the https
 * proxy properties are pointed at a loopback port that is bound but not listening, so any https
 * request is refused at once. After the class, those properties are cleared and the socket is
 * closed. Screen checks read the application's started-activity queue, and next() takes one intent
 * from it per call.
 */
package com.ixdaza.app.auth;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import com.ixdaza.app.ServerTestBase;
import com.ixdaza.app.ui.auth.LoginActivity;
import com.ixdaza.app.ui.auth.RegisterActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

abstract class AuthTestBase extends ServerTestBase {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stays open for the whole class so its port stays reserved while the proxy properties point
     * at it.
     */
    private static Socket refusing;

    /** https (only the placeholder servers use it) goes to a loopback port bound without listening: refused at once, no DNS. */
    @BeforeClass
    public static void refusePlaceholderServers() throws IOException {
        refusing = new Socket();
        // Port 0 lets the system pick a free port. The socket is only bound, never listening, so a
        // connection to it is refused.
        refusing.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        System.setProperty("https.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("https.proxyPort", String.valueOf(refusing.getLocalPort()));
    }

    @AfterClass
    public static void restoreProxy() throws IOException {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        refusing.close();
    }

    SharedPreferences session() {
        return app.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    void deviceId(String id) {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, id);
    }

    /** Class name of the next screen started, or null. */
    String next() {
        Intent i = shadowOf(app).getNextStartedActivity();
        // This takes the intent off the queue, so a second call returns the following one, or
        // null.
        return i == null ? null : i.getComponent().getClassName();
    }

    /** Waits for the next screen to be started and returns its class name. */
    String awaitNext() {
        // Peeks rather than takes, so the awaited intent is still queued for next() to remove.
        awaitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        return next();
    }

    /** A later launch (not the first install), logged out. */
    LoginActivity launchLogin() {
        // commit writes at once, so the activity built next already sees a cleared session with
        // is_first_install false.
        session().edit().clear().putBoolean("is_first_install", false).commit();
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** The register screen once its device check has opened the form. */
    RegisterActivity openRegister() {
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // registerButton stays null until the device check opens the form, so its being set means
        // the form is ready.
        awaitUntil(() -> r.registerButton != null);
        return r;
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String title(AlertDialog d) {
        return shadowOf(d).getTitle().toString();
    }

    static void ok(AlertDialog d) {
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the main-looper work the click posted, such as a dismiss or a finish, before the
        // caller asserts.
        ShadowLooper.idleMainLooper();
    }
}
