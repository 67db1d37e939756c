/*
 * Delhi crossing screen. It holds a list of jodis and one betAmount, and shows the list with a
 * total of betAmount times the list size. The add, submit and navigation buttons are
 * DelhiCrossingClickListener instances told apart by index. This class keeps the state and redraws
 * it.
 */
package com.ixdaza.app.ui.betting.delhi;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.ixdaza.app.R;
import com.ixdaza.app.ui.betting.BetActivity;

import java.util.ArrayList;
import java.util.List;

import listener.DelhiCrossingClickListener;

public class DelhiCrossingActivity extends BetActivity {

    /** digitInput is inputOne and amountInput is inputTwo; jodis is pendingBets. */
    public EditText digitInput, amountInput, inputOne, inputTwo;
    public List<String> jodis, pendingBets;
    public long betAmount;
    public TextView entriesView, totalView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup(R.layout.activity_delhi_crossing, getString(R.string.bet_crossing));
        inputOne = digitInput = findViewById(R.id.digitInput);
        inputTwo = amountInput = findViewById(R.id.amountInput);
        // jodis and pendingBets are one list.
        pendingBets = jodis = new ArrayList<>();
        entriesView = findViewById(R.id.betEntries);
        totalView = findViewById(R.id.betTotal);
        findViewById(R.id.btnAdd).setOnClickListener(new DelhiCrossingClickListener(this, 0));
        submitButton.setOnClickListener(new DelhiCrossingClickListener(this, 1));
        // Index 2 goes to jodi, 3 to haruf and 4 to copy-paste. The crossing slot is null, which
        // hides this screen's own button.
        nav(new DelhiCrossingClickListener(this, 2), new DelhiCrossingClickListener(this, 3), null,
                new DelhiCrossingClickListener(this, 4));
    }

    public final void showEntries() {
        entriesView.setText(TextUtils.join("  ", jodis));
    }

    public final void updateTotal() {
        // For example, a betAmount of 20 with 5 jodis shows ₹ 100.
        totalView.setText("\u20b9 " + betAmount * jodis.size());
    }

    public final void clearSelection() {
        // Only redraws the list; it does not empty jodis.
        showEntries();
    }

    public final void resetAmount() {
        // Zeroes the amount and redraws, so the total reads ₹ 0 however many jodis are listed.
        betAmount = 0;
        updateTotal();
    }
}
