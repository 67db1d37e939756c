/*
 * Withdrawal screen. onCreate binds the views, shows the stored name and balance, wires submit to
 * an ActionClickListener with code 14, and then requests the withdraw config through
 * WithdrawCallback in mode 0. That callback fills in the limits, timing and images and may hide
 * the form. The fields are public so the callback and listener can read and change them;
 * submitting is cleared by the callback once a withdraw request answers.
 */
package com.ixdaza.app.ui.wallet;

import api.ApiClient;

import com.ixdaza.app.R;
import app.ui.base.ActionClickListener;
import app.ui.base.BaseGameActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import app.wallet.actions.WithdrawCallback;

import session.SessionManager;

public class WithdrawActivity extends BaseGameActivity {

    public TextInputEditText amountInput;
    public Button submitButton;
    public LinearLayout formLayout;
    public View formContent;
    public TextView balanceText, rangeText, timingText, closedText, nameText;
    public ImageView headerImage, closedImage;
    public SessionManager session;
    public boolean submitting = false;

    /**
     * These defaults stay in use until the config response replaces them, and remain if that
     * request fails.
     */
    public String minAmount = "200";
    public String maxAmount = "10000";

    /**
     * Converts 24-hour H:mm text to 12-hour form: 09:00 gives 9:00 AM, 00:30 gives 12:30 AM, and
     * 21:00 gives 9:00 PM. Input that does not split into two numbers is returned unchanged.
     */
    public static String formatTime(WithdrawActivity activity, String time) {
        try {
            String[] parts = time.split(":");
            int h = Integer.parseInt(parts[0]);
            int m = Integer.parseInt(parts[1]);
            String ampm = h >= 12 ? "PM" : "AM";
            h = h % 12;
            if (h == 0) h = 12;
            return String.format("%d:%02d %s", h, m, ampm);
        } catch (Exception e) {
            return time;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);

        session = new SessionManager(this);

        setupToolbar("Withdraw Fund");

        formLayout = findViewById(R.id.ll_form);
        formContent = findViewById(R.id.rl_content);
        closedImage = findViewById(R.id.iv_closed);
        headerImage = findViewById(R.id.iv_header);
        rangeText = findViewById(R.id.tv_range);
        timingText = findViewById(R.id.tv_timing);
        closedText = findViewById(R.id.tv_closed);
        nameText = findViewById(R.id.tv_player_name);
        balanceText = findViewById(R.id.tv_balance);
        amountInput = findViewById(R.id.et_amount);
        submitButton = findViewById(R.id.btn_submit);

        submitButton.setOnClickListener(new ActionClickListener(14, this));

        String name = session.getName();
        if (nameText != null) {
            // A null or empty name is shown as USER, and any other name in upper case.
            nameText.setText(name != null && !name.isEmpty() ? name.toUpperCase() : "USER");
        }
        if (balanceText != null) {
            balanceText.setText("₹" + session.getBalance());
        }

        // The config request is made last, after every view is bound, because its callback writes
        // to those views.
        trackCall(ApiClient.getService().getWithdrawConfig(), new WithdrawCallback(this, 0));
    }
}
