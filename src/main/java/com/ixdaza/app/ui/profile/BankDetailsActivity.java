/*
 * Shows a bank-details form, fills it from the launching intent's extras and locks it read-only
 * once an account number is present. After the views are bound, the submit button gets a shared
 * ActionClickListener. A profile request carrying the member id and auth token is then sent
 * through trackCall, with a BankDetailsCallback that receives this activity. The public fields,
 * such as the inputs, alreadyUpdated and submitting, are the state this class shares with that
 * listener and callback.
 */
package com.ixdaza.app.ui.profile;

import api.ApiClient;
import app.ui.base.ActionClickListener;
import app.ui.base.BaseGameActivity;
import callbacks.BankDetailsCallback;
import com.ixdaza.app.R;
import session.SessionManager;
import helper.FormHelper;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;

import retrofit2.Call;

public class BankDetailsActivity extends BaseGameActivity {

    public TextInputEditText holderNameInput, accountNoInput, ifscInput, bankNameInput, branchNameInput;
    public Button submitButton;
    public LinearLayout detailsLayout;
    public SessionManager session;
    /**
     * True only when the intent carried a non-empty account number; the form is then shown
     * read-only.
     */
    public boolean alreadyUpdated = false;
    public boolean submitting = false;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_details);

        session = new SessionManager(this);

        setupToolbar("Bank Details");

        holderNameInput = findViewById(R.id.btn_ac_name);
        accountNoInput = findViewById(R.id.btn_ac_number);
        ifscInput = findViewById(R.id.btn_ifsc_code);
        bankNameInput = findViewById(R.id.btn_bank_name);
        branchNameInput = findViewById(R.id.btn_branch_name);
        submitButton = findViewById(R.id.txtBtn);
        detailsLayout = findViewById(R.id.details);

        // If the form is locked below, the disabled button no longer delivers clicks to this
        // listener.
        submitButton.setOnClickListener(new ActionClickListener(9, this));

        String ac_holders_name = getIntent().getStringExtra("ac_holder_name");
        String account_no = getIntent().getStringExtra("account_no");
        String ifsc_code = getIntent().getStringExtra("ifsc_code");
        String bank_name = getIntent().getStringExtra("bank_name");
        String branch_name = getIntent().getStringExtra("branch_name");

        // Each extra is copied only when it is non-null and non-empty, so a missing extra leaves
        // the field with whatever text the layout gives it.
        if (ac_holders_name != null && !ac_holders_name.isEmpty()) {
            holderNameInput.setText(ac_holders_name);
        }
        if (account_no != null && !account_no.isEmpty()) {
            accountNoInput.setText(account_no);
        }
        if (ifsc_code != null && !ifsc_code.isEmpty()) {
            ifscInput.setText(ifsc_code);
        }
        if (bank_name != null && !bank_name.isEmpty()) {
            bankNameInput.setText(bank_name);
        }
        if (branch_name != null && !branch_name.isEmpty()) {
            branchNameInput.setText(branch_name);
        }

        // An account that is already saved can only be viewed, not edited
        if(account_no != null && !account_no.isEmpty()){
            // Only the account number decides the lock: an intent with a holder name but no
            // account number leaves every field editable.
            alreadyUpdated=true;
            detailsLayout.setVisibility(View.VISIBLE);
            holderNameInput.setEnabled(false);
            accountNoInput.setEnabled(false);
            ifscInput.setEnabled(false);
            bankNameInput.setEnabled(false);
            branchNameInput.setEnabled(false);
            submitButton.setEnabled(false);
        }


        // The profile request is sent whether or not the form is locked, so the callback runs
        // every time the screen opens.
        JsonObject requestJson = new JsonObject();
        FormHelper.putMemberId(session,requestJson,"member_id");
        requestJson.addProperty("auth_token", session.getAuthToken());

        Call<?> call = ApiClient.getInstance().getProfile(requestJson);
        trackCall(call, new BankDetailsCallback(this));
    }
}
