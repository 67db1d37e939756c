/*
 * Shows a blocking screen for a lost connection. onCreate fills the icon, title and message from
 * the "type" extra, and the retry button gets an ActionClickListener. Back presses are swallowed
 * with a toast. On destruction the activity cancels any retry timer, resets GameApp.offlineMode
 * and clears the static GameApp.noConnectionActivity reference.
 */
package com.ixdaza.app.ui;

import app.ui.base.ActionClickListener;
import app.ui.base.ThemedActivity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdaza.app.GameApp;
import com.ixdaza.app.R;

public class NoConnectionActivity extends ThemedActivity {
    public TextView iconView;
    public TextView titleView;
    public TextView messageView;
    public Button retryButton;
    /**
     * Cancelled and cleared in onDestroy when it is set.
     */
    public CountDownTimer retryTimer;
    /**
     * Volatile, so a write on the main thread is visible to reads from other threads.
     */
    public volatile boolean destroyed = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_connection);

        iconView = findViewById(R.id.no_connection_icon);
        titleView = findViewById(R.id.no_connection_title);
        messageView = findViewById(R.id.no_connection_message);
        retryButton = findViewById(R.id.no_connection_retry);

        String type = getIntent().getStringExtra("type");
        showErrorState(type == null ? "no_internet" : type);

        retryButton.setOnClickListener(new ActionClickListener(1, this));
    }

    public final void showErrorState(String type) {
        // Only an exact "server_down" selects the server text; "no_internet", any other value, or
        // null falls through to the No Internet text.
        if ("server_down".equals(type)) {
            iconView.setText("🌐");
            titleView.setText("Server Unreachable");
            messageView.setText("Please wait a moment and tap Retry.");
        } else {
            iconView.setText("📡");
            titleView.setText("No Internet");
            messageView.setText("Your device has no internet connection.\nCheck your WiFi or mobile data and tap Retry.");
        }
    }

    @Override
    public final void onBackPressed() {
        Toast.makeText(this, "Please restore your internet connection", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onDestroy() {
        destroyed = true;
        super.onDestroy();
        CountDownTimer timer = this.retryTimer;
        if (timer != null) {
            timer.cancel();
            this.retryTimer = null;
        }
        GameApp.offlineMode.set(false);
        GameApp.noConnectionActivity = null;
    }
}
