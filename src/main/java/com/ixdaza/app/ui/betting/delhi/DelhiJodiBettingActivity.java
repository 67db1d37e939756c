/*
 * Delhi jodi screen: a grid of the hundred jodis with a live total, plus lambdas that open the
 * other Delhi games with the same extras. submit checks and posts the bet through the base helpers
 * and hands the reply to CallbackDispatcher kind 4.
 */
package com.ixdaza.app.ui.betting.delhi;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import api.ApiClient;
import app.callback.CallbackDispatcher;

import com.google.gson.JsonArray;
import com.ixdaza.app.R;
import com.ixdaza.app.ui.betting.BetActivity;

public class DelhiJodiBettingActivity extends BetActivity implements TextWatcher {

    public EditText[] inputs;
    public TextView totalView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup(R.layout.activity_delhi_grid, getString(R.string.bet_jodi));
        inputs = addInputs(getString(R.string.bet_amount_per_jodi), JODIS);
        for (EditText e : inputs) e.addTextChangedListener(this);
        totalView = findViewById(R.id.betTotal);
        // The null jodi slot hides this screen's own button.
        nav(null, v -> openGame(DelhiHarufBettingActivity.class), v -> openGame(DelhiCrossingActivity.class),
                v -> openGame(DelhiCopyPasteActivity.class));
        submitButton.setOnClickListener(v -> submit());
    }

    /** The jodi request is shaped like the copy-paste one; a per-screen maxBet above zero overrides the session's. */
    public final void submit() {
        if (refused()) return;
        // maxBet is not assigned in this class, so the session's maximum applies unless something
        // else has set it above zero.
        JsonArray lots = collect(JODIS, inputs, "LottryNumber_jodi", "Lottryamount_jodi", maxBet > 0 ? maxBet : session.getMaxBet());
        if (lots == null) return;
        // Sent with the Lottries_jodi key through placeJodiBet. Unlike the Mumbai bodies, it
        // carries no game_type or bettype_status.
        trackCall(ApiClient.getService().placeJodiBet(betBody("Lottries_jodi", lots)), new CallbackDispatcher(4, this));
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Total of all 100 fields, recomputed on each keystroke.
        totalView.setText("\u20b9 " + sum(inputs));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
