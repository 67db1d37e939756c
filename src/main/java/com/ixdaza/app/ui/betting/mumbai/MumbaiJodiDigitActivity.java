/*
 * Mumbai jodi digit: a 100-field grid keyed by JODIS, capped by the jodi limit from the extras or
 * the session, and submitted as jodi_digit with kind 7.
 */
package com.ixdaza.app.ui.betting.mumbai;

import android.os.Bundle;
import android.widget.EditText;

import com.ixdaza.app.R;
import com.ixdaza.app.ui.betting.BetActivity;

public class MumbaiJodiDigitActivity extends BetActivity {

    public EditText[] inputs;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup(R.layout.activity_mumbai_grid, getString(R.string.bet_jodi_digit));
        maxBet = getIntent().getIntExtra("mumax_bid_jodi", session.maxBidJodi());
        inputs = addInputs(getString(R.string.bet_amount_per_jodi), JODIS);
        submitButton.setOnClickListener(v -> placeMumbaiBet(7, "jodi_digit", JODIS, inputs));
    }
}
