/*
 * Screen for adding funds by entering a UTR. It prefills the amount from the intent's amount extra
 * and wires the submit button to an ActionClickListener with code 13. The UTR field is capped at
 * 25 characters and also filtered by a FieldInputFilter with code 4.
 */
package com.ixdaza.app.ui.wallet;

import com.ixdaza.app.R;
import app.ui.base.ActionClickListener;
import app.ui.base.BaseGameActivity;

import app.callback.FieldInputFilter;

import android.os.Bundle;
import android.text.InputFilter;
import android.widget.Button;

import com.google.android.material.textfield.TextInputEditText;

import session.SessionManager;

public class AddFundUtrActivity extends BaseGameActivity {

    public TextInputEditText amountInput, utrInput;
    public Button submitButton;
    public SessionManager session;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fund_utr);

        session = new SessionManager(this);

        setupToolbar("Add Fund (UTR)");

        amountInput = findViewById(R.id.et_amount);
        utrInput = findViewById(R.id.et_utr);
        submitButton = findViewById(R.id.btn_submit_payment);

        String prevAmount = getIntent().getStringExtra("amount");
        // With no amount extra, or no amount view in the layout, the amount field is left as
        // inflated.
        if (prevAmount != null && amountInput != null) {
            amountInput.setText(prevAmount);
        }

        // findViewById returns null when the layout lacks the id, so the filters and listener are
        // set only on views that exist.
        if (utrInput != null) {
            utrInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(25), new FieldInputFilter(4)});
        }

        if (submitButton != null) {
            submitButton.setOnClickListener(new ActionClickListener(13, this));
        }
    }
}
