/*
 * Mumbai half sangam: one panna field, one digit field and one amount. The radio choice decides
 * whether the panna is the open side and the digit the close side, or the reverse. submit checks
 * the inputs, shows both sides in the previews and sends a single lot with kind 6. Changes to the
 * radio group go to GameTypeCheckedListener index 1.
 */
package com.ixdaza.app.ui.betting.mumbai;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixdaza.app.R;
import com.ixdaza.app.ui.betting.BetActivity;

import helper.FormHelper;

import java.util.Arrays;

import listener.GameTypeCheckedListener;

public class MumbaiHalfSangamActivity extends BetActivity {

    /** Both layouts use one panna field (firstInput, inputOne) and one digit field (secondInput, inputTwo); inputThree is the amount. */
    public EditText inputOne, inputTwo, inputThree, firstInput, secondInput;
    public View openCloseLayout, closeOpenLayout;
    public TextView firstPreview, secondPreview;
    public RadioButton openCloseButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setup(R.layout.activity_mumbai_half_sangam, getString(R.string.bet_half_sangam));
        // Uses the same sangam limit key as full sangam.
        maxBet = getIntent().getIntExtra("mumax_bid_sangam", session.maxBidSangam());
        firstInput = inputOne = findViewById(R.id.pannaInput);
        secondInput = inputTwo = findViewById(R.id.digitInput);
        inputThree = findViewById(R.id.amountInput);
        openCloseLayout = findViewById(R.id.openCloseLayout);
        closeOpenLayout = findViewById(R.id.closeOpenLayout);
        firstPreview = findViewById(R.id.firstPreview);
        secondPreview = findViewById(R.id.secondPreview);
        openCloseButton = findViewById(R.id.radioOpenClose);
        ((RadioGroup) findViewById(R.id.sangamType)).setOnCheckedChangeListener(new GameTypeCheckedListener(this, 1));
        submitButton.setOnClickListener(v -> submit());
    }

    /** Open panna with close digit gives "123-4"; open digit with close panna gives "4-123". */
    public final void submit() {
        String panna = FormHelper.getText(inputOne), digit = FormHelper.getText(inputTwo);
        // The panna must be one of PANNAS, but any single character passes the digit check.
        if (!Arrays.asList(PANNAS).contains(panna) || digit.length() != 1) {
            toast("Enter a valid panna and digit");
            return;
        }
        // With open-close checked, panna 123 and digit 4 give open 123 and close 4, sent as
        // "123-4". Unchecked, the same inputs give "4-123".
        String open = openCloseButton.isChecked() ? panna : digit;
        String close = openCloseButton.isChecked() ? digit : panna;
        firstPreview.setText(getString(R.string.bet_open) + ": " + open);
        secondPreview.setText(getString(R.string.bet_close) + ": " + close);
        // The previews become visible before placeMumbaiBet runs, so they show even if the bet is
        // then refused.
        firstPreview.setVisibility(View.VISIBLE);
        secondPreview.setVisibility(View.VISIBLE);
        placeMumbaiBet(6, "half_sangam", new String[] {open + "-" + close}, new EditText[] {inputThree});
    }
}
