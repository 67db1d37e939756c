/*
 * Mumbai full sangam. An open panna, a close panna and one amount become a single lot, sent as
 * full_sangam with CallbackDispatcher kind 5.
 */
package com.ixdaza.app.ui.betting.mumbai;

import android.os.Bundle;
import android.widget.EditText;

import com.ixdaza.app.R;
import com.ixdaza.app.ui.betting.BetActivity;

import helper.FormHelper;

import java.util.Arrays;

public class MumbaiFullSangamActivity extends BetActivity {

    public EditText openInput, closeInput, totalInput;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup(R.layout.activity_mumbai_full_sangam, getString(R.string.bet_full_sangam));
        // Sangam limit from the extras, with the session's value as the fallback.
        maxBet = getIntent().getIntExtra("mumax_bid_sangam", session.maxBidSangam());
        openInput = findViewById(R.id.openPanna);
        closeInput = findViewById(R.id.closePanna);
        totalInput = findViewById(R.id.amountInput);
        submitButton.setOnClickListener(v -> submit());
    }

    /** The bet number is open panna and close panna, e.g. "123-456". */
    public final void submit() {
        String open = FormHelper.getText(openInput), close = FormHelper.getText(closeInput);
        // Only the 220 listed pannas pass: "123" does, but "321" and "12" do not.
        if (!Arrays.asList(PANNAS).contains(open) || !Arrays.asList(PANNAS).contains(close)) {
            toast("Enter a valid panna");
            return;
        }
        // One number with one field, so collect either builds exactly one lot or refuses.
        placeMumbaiBet(5, "full_sangam", new String[] {open + "-" + close}, new EditText[] {totalInput});
    }
}
