/*
 * Entry screen that takes one of three paths on create. A saved logged-in session forwards to the
 * pending or home dashboard and finishes. On first install it builds a splash in code, clears the
 * install flags and queues a LoadTask on TaskPool.executor, with a ServerUrlFetcher as the
 * follow-up step. Otherwise it shows the login form, requests settings, reports and displays any
 * stored crash trace, saves the ANDROID_ID and queues a LoadTask whose follow-up is an
 * AuthStepTask.
 */
package com.ixdaza.app.ui.auth;

import api.ApiClient;
import api.TaskPool;

import app.callback.ConfigCallback;
import app.callback.AuthStepTask;
import app.callback.FieldInputFilter;
import app.callback.LoginClickListener;
import app.callback.ServerUrlFetcher;

import session.SessionManager;

import task.LoadTask;

import app.ui.base.BaseGameActivity;
import widget.ProgressIndicatorView;

import tasks.ResponseRunnable;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdaza.app.GameApp;
import com.ixdaza.app.R;
import com.ixdaza.app.ui.home.HomeActivity;
import com.ixdaza.app.ui.pending.PendingDashboardActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Date;

public class LoginActivity extends BaseGameActivity {
    /**
     * Set only on the login-form path; these stay null after the redirect and first-install paths
     * return early.
     */
    public TextInputEditText phoneField;
    public TextInputEditText passwordField;
    public Button loginButton;

    public SessionManager session;

    public LoginActivity() {
        new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        session = new SessionManager(this);

        // Already logged in: go straight to the matching dashboard
        if (session.prefs.getBoolean("isLoggedIn", false)) {
            // A missing member_status defaults to "Pending", and the match ignores case, so
            // "pending" also opens the pending dashboard; any other status goes to home.
            if ("Pending".equalsIgnoreCase(session.prefs.getString("member_status", "Pending"))) {
                startActivity(new Intent(this, PendingDashboardActivity.class));
            } else {
                startActivity(new Intent(this, HomeActivity.class));
            }
            // Finishing removes the login screen from the back stack, and the return skips all
            // setup below.
            finish();
            return;
        }

        // ── FIRST INSTALL: show a splash inline while loading ──
        if (session.prefs.getBoolean("is_first_install", true)) {
            // Both flags are cleared before loading starts, so the next launch takes the
            // login-form path even if this load never finishes.
            session.prefs.edit().putBoolean("is_first_install", false).apply();
            session.prefs.edit().putBoolean("is_first_launch", false).apply();
            GameApp app = (GameApp)getApplicationContext();
            // ── Inline splash UI ──────
            FrameLayout root = new FrameLayout(this);
            root.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            root.setBackgroundColor(Color.parseColor("#5F5F5F"));
            float dp = getResources().getDisplayMetrics().density;

            LinearLayout center = new LinearLayout(this);
            center.setOrientation(LinearLayout.VERTICAL);
            center.setGravity(Gravity.CENTER);
            center.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER));

            ImageView logo = new ImageView(this);
            // The 92 dp size is converted to pixels with the screen density; for example, density
            // 2.0 gives 184 px on each side.
            int logoPx = (int)(92 * dp);
            logo.setLayoutParams(new LinearLayout.LayoutParams(logoPx, logoPx));
            logo.setImageResource(R.drawable.ic_launcher_foreground);
            logo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            center.addView(logo);
            root.addView(center);

            View bar = new ProgressIndicatorView(this);
            FrameLayout.LayoutParams barLp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, (int)(6 * dp));
            // The 6 dp progress bar is pinned to the bottom edge over the centred logo, since both
            // sit in the FrameLayout.
            barLp.gravity = Gravity.BOTTOM;
            bar.setLayoutParams(barLp);
            root.addView(bar);
            setContentView(root);

            // ── Load startup data in the background, then proceed ──────
            GameApp.isBusy = true;

            // The start time goes to ServerUrlFetcher along with the activity; isBusy is raised
            // just above, before the task is queued.
            long startT = System.currentTimeMillis();
            ServerUrlFetcher onLoaded = new ServerUrlFetcher(this, startT);
            // One-element array used as a mutable flag shared with the LoadTask.
            boolean[] done = new boolean[]{ false };
            LoadTask loadTask = new LoadTask(onLoaded, done);
            TaskPool.executor.execute(new ResponseRunnable(app, 8, loadTask));
            // Leaves the splash on screen; the login layout is never inflated on this run.
            return;
        }

        // ── AFTER FIRST LAUNCH: normal layout ──
        setContentView(R.layout.login);
        phoneField = findViewById(R.id.etMobileNumber);
        passwordField = findViewById(R.id.etPassword);
        loginButton = findViewById(R.id.btnLogin);

        // The phone number is capped at 10 characters and also passes through FieldInputFilter(0);
        // the password gets only the 10-character cap.
        phoneField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10), new FieldInputFilter(0)});
        passwordField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});

        loginButton.setOnClickListener(new LoginClickListener(this, 0));

        findViewById(R.id.btnRegister).setOnClickListener(new LoginClickListener(this, 1));
        
        TextView tvForgotPassword = findViewById(R.id.tvForgotPassword);
        TextView tvTryDemo = findViewById(R.id.tvTryDemo);
        // These views may be absent from the layout, so listeners are attached only when
        // findViewById finds them.
        if (tvForgotPassword != null) {
            tvForgotPassword.setOnClickListener(new LoginClickListener(this, 2));
        }
        if (tvTryDemo != null) {
            tvTryDemo.setOnClickListener(new LoginClickListener(this, 3));
        }

        View playButton = findViewById(R.id.playButton);
        View demoButton = findViewById(R.id.demoButton);
        if (playButton != null) playButton.setOnClickListener(new LoginClickListener(this, 4));
        if (demoButton != null) demoButton.setOnClickListener(new LoginClickListener(this, 5));
        // Settings go through trackCall with ConfigCallback mode 2, while the crash report below
        // uses mode 1.
        trackCall(ApiClient.getInstance().getSettings(), new ConfigCallback(this, 2));

        // ── Report and show a crash trace left by the previous run ──
        try {
            File stale = new File(getCacheDir(), "last_crash.txt");
            if (stale.exists()) {
                StringBuilder sb = new StringBuilder();
                BufferedReader br = new BufferedReader(new FileReader(stale));
                String line;
                int count = 0;
                // readLine runs before the count test, so at most 50 lines are kept; on the 51st
                // pass one more line is read and dropped.
                while ((line = br.readLine()) != null && count < 50) {
                    sb.append(line).append("\n");
                    count++;
                }
                br.close();
                // Deleting the file after reading means each stored trace is reported and shown
                // once.
                stale.delete();
                String trace = sb.toString();
                // This has its own try block, so a failure while building or sending the report
                // still lets the dialog below appear.
                try {
                    JsonObject body = new JsonObject();
                    body.addProperty("member_id", session.getMemberId());
                    body.addProperty("error_type", "CRASH");
                    // Only the first 200 characters go into error_message; for example, a
                    // 350-character trace is cut to 200, while stack_trace carries all of it.
                    body.addProperty("error_message", trace.length() > 200 ? trace.substring(0, 200) : trace);
                    body.addProperty("stack_trace", trace);
                    body.addProperty("device_info", "Android " + Build.VERSION.RELEASE + " | " + Build.MANUFACTURER + " " + Build.MODEL);
                    body.addProperty("app_version", "2.0");
                    body.addProperty("timestamp", new Date().toString());
                    ApiClient.getInstance().reportCrash(body)
                            .enqueue(new ConfigCallback(this, 1));
                } catch (Exception ignored) {}
                new AlertDialog.Builder(this)
                    .setTitle("Crash Detected \u2014 Share with Dev")
                    .setMessage(trace)
                    .setPositiveButton("OK", null)
                    .show();
            }
        } catch (Exception ignored) {}

        // Store the device's ANDROID_ID
        final @SuppressLint("HardwareIds") String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // RegisterActivity.registerMember reads this value back under device_uuid.
        session.prefs.edit().putString("device_uuid", deviceId).apply();

        GameApp app = (GameApp)getApplicationContext();
        GameApp.isBusy = true;

        // Same background pattern as the first-install path, but the follow-up is an AuthStepTask
        // carrying the device id.
        AuthStepTask onLoaded = new AuthStepTask(this, deviceId, 0);
        boolean[] done = new boolean[]{ false };
        LoadTask loadTask = new LoadTask(onLoaded, done);
        TaskPool.executor.execute(new ResponseRunnable(app, 8, loadTask));
    }

}
