/*
 * Delhi haruf screen. addInputs builds two ten-digit grids, andar and bahar, and this activity
 * watches every field to keep their combined total shown. Submit and the other-game buttons go to
 * DelhiHarufBettingClickListener by index.
 */
package com.ixdaza.app.ui.betting.delhi;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdaza.app.R;
import com.ixdaza.app.ui.betting.BetActivity;

import listener.DelhiHarufBettingClickListener;

public class DelhiHarufBettingActivity extends BetActivity implements TextWatcher {

    /** andarInputs and inputs are one array, baharInputs and extraInputs the other. */
    public EditText[] andarInputs, baharInputs, inputs, extraInputs;
    public TextView totalView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup(R.layout.activity_delhi_grid, getString(R.string.bet_haruf));
        // Each grid has two names for one array, so code can use either.
        inputs = andarInputs = addInputs(getString(R.string.bet_andar), DIGITS);
        extraInputs = baharInputs = addInputs(getString(R.string.bet_bahar), DIGITS);
        for (EditText e : inputs) e.addTextChangedListener(this);
        for (EditText e : extraInputs) e.addTextChangedListener(this);
        totalView = findViewById(R.id.betTotal);
        // The haruf slot is null, hiding its own button. Indexes 1 to 3 open jodi, crossing and
        // copy-paste, and index 0 is submit.
        nav(new DelhiHarufBettingClickListener(this, 1), null, new DelhiHarufBettingClickListener(this, 2),
                new DelhiHarufBettingClickListener(this, 3));
        submitButton.setText(R.string.bet_submit_bet);
        submitButton.setOnClickListener(new DelhiHarufBettingClickListener(this, 0));
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any field change re-sums both grids: 50 on andar 3 and 20 on bahar 3 shows ₹ 70.
        // Unparsable text counts as nothing.
        totalView.setText("\u20b9 " + (sum(inputs) + sum(extraInputs)));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
