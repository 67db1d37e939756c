/*
 * Mumbai single digit: ten amount fields for 0 to 9, with a running total kept by
 * BetTotalTextWatcher index 1. Bets are submitted as single_digit with kind 9 under the ank limit.
 */
package com.ixdaza.app.ui.betting.mumbai;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdaza.app.R;
import com.ixdaza.app.ui.betting.BetActivity;

import listener.BetTotalTextWatcher;

public class MumbaiSingleDigitActivity extends BetActivity {

    public EditText[] inputs;
    public TextView totalView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup(R.layout.activity_mumbai_grid, getString(R.string.bet_single_digit));
        maxBet = getIntent().getIntExtra("mumax_bid_ank", session.maxBidAnk());
        inputs = addInputs(getString(R.string.bet_amount_per_digit), DIGITS);
        for (EditText e : inputs) e.addTextChangedListener(new BetTotalTextWatcher(this, 1));
        totalView = findViewById(R.id.betTotal);
        // Initial text, shown before any watcher fires.
        totalView.setText("Total: \u20b90");
        submitButton.setOnClickListener(v -> placeMumbaiBet(9, "single_digit", DIGITS, inputs));
    }
}
