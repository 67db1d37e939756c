/*
 * Startup tests around LoginActivity. They check the first-launch splash handing off to register,
 * and an unreachable server opening NoConnectionActivity, whose retry moves on once a server
 * answers. They also check UrlCheckTask falling back from a dead saved URL, a later launch saving
 * settings and checking the device, and a saved crash trace being shown once and reported.
 * GameApp.offlineMode and GameApp.isBusy are static flags the tests poll to know when background
 * work has ended.
 */
package com.ixdaza.app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import api.UrlCheckTask;

import app.callback.UrlResolvedCallback;

import com.google.gson.JsonObject;
import com.ixdaza.app.GameApp;
import com.ixdaza.app.ui.NoConnectionActivity;
import com.ixdaza.app.ui.auth.LoginActivity;
import com.ixdaza.app.ui.auth.RegisterActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.ApiStubServer;
import widget.ProgressIndicatorView;

public class StartupTest extends AuthTestBase {

    @Test
    public void firstLaunchShowsSplashAtLeast3sThenRegisterForm() {
        long t0 = System.currentTimeMillis();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The splash is the first child of the content view, and its second child is the progress
        // indicator. The form fields do not exist yet.
        ViewGroup splash = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(splash.getChildAt(1) instanceof ProgressIndicatorView);
        assertNull(a.phoneField);
        awaitUntil(a::isFinishing);
        // At least 3000 ms of real time pass before the screen finishes and starts register.
        assertTrue(System.currentTimeMillis() - t0 >= 3000);
        assertEquals(RegisterActivity.class.getName(), next());
        assertFalse(session().getBoolean("is_first_install", true));
        RegisterActivity r = openRegister();
        assertTrue(r.nameField.isShown());
    }

    @Test
    public void noServerShowsNoConnectionScreenAndRetryGoesOnOnceOneAnswers() throws Exception {
        // offlineMode is static and outlives a test, so it is reset here. It turning true marks
        // that the no-connection screen was started.
        GameApp.offlineMode.set(false);
        server.stop();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        awaitUntil(() -> GameApp.offlineMode.get());
        Intent shown = shadowOf(app).getNextStartedActivity();
        // The type extra selects the message: server_down gives "Server Unreachable".
        assertEquals("server_down", shown.getStringExtra("type"));
        ActivityController<NoConnectionActivity> c = Robolectric.buildActivity(NoConnectionActivity.class, shown).setup();
        NoConnectionActivity n = c.get();
        assertEquals("Server Unreachable", n.titleView.getText().toString());
        assertFalse(a.isFinishing());

        // Back is refused with a toast and the screen stays open.
        n.onBackPressed();
        assertEquals("Please restore your internet connection", ShadowToast.getTextOfLatestToast());
        assertFalse(n.isFinishing());

        // Retry without a connection: still no server, the message turns to "No Internet".
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the retry shows "No Internet". The button is disabled during the
        // check and enabled again after it.
        shadowOf(cm).setActiveNetworkInfo(null);
        n.retryButton.performClick();
        assertFalse(n.retryButton.isEnabled());
        awaitUntil(n.retryButton::isEnabled);
        assertEquals("No Internet", n.titleView.getText().toString());
        assertNull(next());

        // A new server on a free port, with base_url pointed at it, lets the next retry succeed.
        // The screen finishes, LoginActivity is started again, and offlineMode returns to false.
        server = new ApiStubServer(0);
        app.getSharedPreferences("api", Context.MODE_PRIVATE).edit().putString("base_url", server.baseUrl()).commit();
        n.retryButton.performClick();
        awaitUntil(n::isFinishing);
        assertEquals(LoginActivity.class.getName(), next());
        c.destroy();
        assertFalse(GameApp.offlineMode.get());
    }

    @Test
    public void urlCheckFallsBackFromADeadSavedUrlToThePrimary() {
        LoginActivity a = launchLogin();
        // Nothing listens on localhost port 1, so the first URL fails and the task goes on to the
        // second. The callback then finishes the login screen and starts register.
        new UrlCheckTask("http://localhost:1/", server.baseUrl(), new UrlResolvedCallback(a, 0)).run();
        awaitUntil(a::isFinishing);
        assertEquals(RegisterActivity.class.getName(), next());
    }

    @Test
    public void laterLaunchShowsLoginFormSavesSettingsAndChecksDevice() {
        deviceId("dev-1");
        server.setting("wa_no", "919111111111");
        LoginActivity a = launchLogin();
        assertTrue(a.phoneField.isShown());
        // All three conditions matter: the device check was sent, background work has ended, and
        // the server's wa_no has reached the session.
        awaitUntil(() -> server.requests().contains("check_device") && !GameApp.isBusy
                && session().getString("wa_no", "").equals("919111111111"));
        assertEquals("dev-1", session().getString("device_uuid", ""));
        assertTrue(session().getLong("settings_timestamp", 0) > 0);
        assertNull(dialog());

        // Once the device is blocked, the next launch shows a dialog that cannot be cancelled, and
        // its OK finishes the login screen.
        server.blockDevice("dev-1");
        LoginActivity b = launchLogin();
        awaitUntil(() -> dialog() != null);
        AlertDialog d = dialog();
        assertEquals("Device Blocked", title(d));
        assertFalse(shadowOf(d).isCancelable());
        ok(d);
        assertTrue(b.isFinishing());
    }

    @Test
    public void crashTraceIsShownOnceAndReported() {
        File trace = new File(app.getCacheDir(), "last_crash.txt");
        // Calling the default handler directly goes through the crash path, which the test expects
        // to leave last_crash.txt in the cache dir.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        launchLogin();
        AlertDialog d = dialog();
        assertEquals("Crash Detected \u2014 Share with Dev", title(d));
        assertTrue(shadowOf(d).getMessage().toString().contains("boom"));
        // The file is deleted once shown. The report sent has type CRASH and a stack trace that
        // includes this test method.
        assertFalse(trace.exists());
        awaitUntil(() -> server.requests().contains("report_crash"));
        assertEquals(1, server.crashReports.size());
        JsonObject r = server.crashReports.get(0);
        assertEquals("CRASH", r.get("error_type").getAsString());
        assertTrue(r.get("stack_trace").getAsString().contains("StartupTest.crashTraceIsShownOnceAndReported"));

        d.dismiss();
        launchLogin();
        // A second launch shows no new dialog; the latest one is still the dismissed one.
        assertEquals(d, dialog());
    }
}
