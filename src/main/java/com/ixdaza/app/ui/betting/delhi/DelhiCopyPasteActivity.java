/*
 * Delhi copy-paste screen. Text typed or pasted into inputOne is split into two-digit jodis, each
 * paired with the single amount in inputTwo; when palti is checked, every jodi's reverse is added
 * too. entries and pendingBets are one list, rebuilt in place by refreshEntries. The text
 * watchers, the plain/palti radio group, submit and the navigation buttons are listener classes
 * told apart by an index argument.
 */
package com.ixdaza.app.ui.betting.delhi;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixdaza.app.R;
import com.ixdaza.app.ui.betting.BetActivity;

import helper.FormHelper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import listener.BetTotalTextWatcher;
import listener.DelhiCopyPasteClickListener;
import listener.GameTypeCheckedListener;

public class DelhiCopyPasteActivity extends BetActivity {

    /** inputOne holds the typed or pasted numbers, inputTwo the amount; entries is pendingBets. */
    public EditText inputOne, inputTwo;
    public List<String[]> entries, pendingBets;
    public RadioGroup typeGroup;
    public RadioButton paltiButton;
    public TextView entriesView, totalView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup(R.layout.activity_delhi_copy_paste, getString(R.string.bet_copy_paste));
        // One list under two names. refreshEntries clears and refills it, so a holder of either
        // reference sees each rebuild.
        pendingBets = entries = new ArrayList<>();
        inputOne = findViewById(R.id.numbersInput);
        inputTwo = findViewById(R.id.amountInput);
        typeGroup = findViewById(R.id.typeGroup);
        paltiButton = findViewById(R.id.radioPalti);
        entriesView = findViewById(R.id.betEntries);
        totalView = findViewById(R.id.betTotal);
        inputOne.addTextChangedListener(new BetTotalTextWatcher(this, 0));
        inputTwo.addTextChangedListener(new BetTotalTextWatcher(this, 0));
        typeGroup.setOnCheckedChangeListener(new GameTypeCheckedListener(this, 0));
        submitButton.setOnClickListener(new DelhiCopyPasteClickListener(this, 0));
        // Indexes 1 to 3 go to jodi, haruf and crossing. The copy-paste slot is null, so this
        // screen's own button is hidden.
        nav(new DelhiCopyPasteClickListener(this, 1), new DelhiCopyPasteClickListener(this, 2),
                new DelhiCopyPasteClickListener(this, 3), null);
    }

    /** Every two-digit number in inputOne (and, with palti, its reverse) once, each with the amount. */
    public final void refreshEntries() {
        entries.clear();
        String amount = FormHelper.getText(inputTwo);
        Set<String> jodis = new LinkedHashSet<>();
        // Any run of non-digits separates numbers: "12, 345 7 89" yields 12, 345, 7 and 89, of
        // which only 12 and 89 are kept.
        for (String n : FormHelper.getText(inputOne).split("\\D+")) {
            if (n.length() != 2) continue;
            // The LinkedHashSet keeps first-seen order and drops repeats, so "12 12" gives one
            // entry.
            jodis.add(n);
            // With palti, "12" also adds "21". For "33" the reverse is the same string and the set
            // keeps one.
            if (paltiButton.isChecked()) jodis.add("" + n.charAt(1) + n.charAt(0));
        }
        // Without an amount no entries are built, though the numbers are still shown.
        if (!amount.isEmpty()) for (String n : jodis) entries.add(new String[] {n, amount});
        entriesView.setText(String.join("  ", jodis));
        // The total is the amount times the number of distinct jodis: 10 on "12 34" with palti is
        // 10 × 4 = 40. A non-numeric amount counts as 0.
        totalView.setText("\u20b9 " + sum(new EditText[] {inputTwo}) * jodis.size());
    }

    public final void clearForm() {
        // Only resets the radio group to plain; the text fields and the list are left as they are.
        typeGroup.check(R.id.radioPlain);
    }

    public final void reloadData() {
        refreshEntries();
    }
}
