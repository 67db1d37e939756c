/*
 * Registration screen that first checks the device with the server. onCreate saves the ANDROID_ID,
 * raises GameApp.isBusy, posts a 6-second timeout task on the main looper and sends checkUuid. It
 * hands the handler, the timeout task and the shared completed flag to
 * RegisterDeviceCheckCallback. initViews wires the form fields, hides the referral section when it
 * is turned off and refreshes stale settings. registerMember sends the entered details plus the
 * saved device id, and RegisterCallback handles the reply.
 */
package com.ixdaza.app.ui.auth;

import api.ApiClient;

import app.callback.CallbackDispatcher;
import app.callback.FieldInputFilter;
import app.callback.RegisterCallback;
import app.callback.RegisterClickListener;
import app.callback.RegisterDeviceCheckCallback;

import session.SessionManager;

import app.ui.base.BaseGameActivity;

import tasks.ResponseRunnable;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;

import com.ixdaza.app.GameApp;
import com.ixdaza.app.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;

import java.util.Calendar;

public class RegisterActivity extends BaseGameActivity {
    public TextInputEditText nameField;
    public TextInputEditText mobileField;
    public TextInputEditText passwordField;
    public TextInputEditText referralCodeField;
    public Button registerButton;


    public SessionManager session;
    public boolean registrationPending = false;

    @Override
    public final boolean needsPaddingFix(){return false;}

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register);
        
        session = new SessionManager(this);
        final @SuppressLint("HardwareIds") String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        session.prefs.edit().putString("device_uuid", deviceId).apply();

        GameApp.isBusy = true;
        // Single-element array, so the timeout task and the device-check callback can share one
        // mutable completion flag.
        boolean[] completed = new boolean[]{ false };
        Handler timeoutHandler = new Handler(Looper.getMainLooper());
        ResponseRunnable timeoutTask = new ResponseRunnable(this, 9, completed);
        // The timeout task runs 6000 ms after posting unless it is removed from timeoutHandler
        // first.
        timeoutHandler.postDelayed(timeoutTask, 6000);

        JsonObject body = new JsonObject();
        body.addProperty("uuid", deviceId);

        trackCall(ApiClient.getInstance().checkUuid(body), new RegisterDeviceCheckCallback(this, timeoutHandler, timeoutTask, completed));
    }

    public final void registerMember(String name, String mobile, String password, String referralCode) {
        // Requires initViews to have run, since registerButton is null before that; the button is
        // disabled and relabelled before the request is sent.
        registerButton.setEnabled(false);
        registerButton.setText(getString(R.string.registering));

        JsonObject body = new JsonObject();
        body.addProperty("member_name", name);
        body.addProperty("member_mobile", mobile);
        body.addProperty("member_password", password);
        body.addProperty("parent_referral_code", referralCode);
        // Falls back to an empty string if device_uuid was never saved; onCreate writes it on
        // creation.
        body.addProperty("uuid", session.prefs.getString("device_uuid", ""));

        trackCall(ApiClient.getInstance().registerMember(body), new RegisterCallback(this));
    }

    /**
     * Reads session.prefs, so it must run only after onCreate has created session.
     */
    public final void initViews() {
        nameField = findViewById(R.id.etName);
        mobileField = findViewById(R.id.etMobileNumber);
        passwordField = findViewById(R.id.etPassword);
        referralCodeField = findViewById(R.id.etReferralCode);
        registerButton = findViewById(R.id.btnRegister);
        findViewById(R.id.btnLogin).setOnClickListener(new RegisterClickListener(this, 0));

        // refer_active defaults to true, so the referral section is hidden only when the saved
        // value is explicitly false.
        if (!session.prefs.getBoolean("refer_active", true)) {
            View layoutRefer = findViewById(R.id.layoutRefer);
            if (layoutRefer != null) layoutRefer.setVisibility(View.GONE);
        }

        // Refresh settings when never fetched, when today's 6:00 boundary has passed since the last fetch,
        // or when the last fetch is a day old
        long lastSyncTime = session.prefs.getLong("settings_timestamp", 0);
        // Example: last sync yesterday at 22:00 and now 07:00, so today's 06:00 boundary lies
        // between them and a sync runs; with now at 05:00 the boundary has not passed and only 7
        // hours have elapsed, so none runs.
        boolean needsSync = lastSyncTime == 0;
        if (lastSyncTime != 0) {
            // Calendar uses the device's default time zone, so the 06:00 boundary is local time.
            Calendar cal = Calendar.getInstance();
            cal.set(Calendar.HOUR_OF_DAY, 6);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            
            long todaysBoundary = cal.getTimeInMillis();
            if (lastSyncTime < todaysBoundary && System.currentTimeMillis() >= todaysBoundary) {
                needsSync = true; 
            } else if (System.currentTimeMillis() - lastSyncTime >= 24 * 60 * 60 * 1000L) {
                needsSync = true;
            }
        }

        if (needsSync) {
            GameApp.isBusy = true;
            trackCall(ApiClient.getInstance().getSettings(), new CallbackDispatcher(0, this));
        }

        // Length caps are name 20, mobile 10, password 10 and referral code 12; all but the
        // password also pass through a FieldInputFilter mode.
        nameField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20), new FieldInputFilter(1)});
        mobileField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10), new FieldInputFilter(2)});
        passwordField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        referralCodeField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12), new FieldInputFilter(3)});

        registerButton.setOnClickListener(new RegisterClickListener(this, 1));
    }
}
