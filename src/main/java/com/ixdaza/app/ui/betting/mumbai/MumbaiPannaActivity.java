/*
 * Mumbai panna: a 220-field grid with one field per panna, capped by the panna limit from the
 * extras or the session, and sent as panna with kind 8.
 */
package com.ixdaza.app.ui.betting.mumbai;

import android.os.Bundle;
import android.widget.EditText;

import com.ixdaza.app.R;
import com.ixdaza.app.ui.betting.BetActivity;

import java.util.LinkedHashMap;
import java.util.Map;

public class MumbaiPannaActivity extends BetActivity {

    public Map<String, EditText> inputMap = new LinkedHashMap<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup(R.layout.activity_mumbai_grid, getString(R.string.bet_panna));
        maxBet = getIntent().getIntExtra("mumax_bid_panna", session.maxBidPanna());
        EditText[] fields = addInputs(getString(R.string.bet_amount_per_panna), PANNAS);
        // inputMap lets a panna string find its field; the submit itself uses the fields array, in
        // PANNAS order.
        for (int n = 0; n < PANNAS.length; n++) inputMap.put(PANNAS[n], fields[n]);
        submitButton.setText(R.string.bet_submit_panna);
        submitButton.setOnClickListener(v -> placeMumbaiBet(8, "panna", PANNAS, fields));
    }
}
