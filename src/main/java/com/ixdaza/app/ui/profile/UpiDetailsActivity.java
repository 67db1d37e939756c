/*
 * Shows a UPI form with an id, a holder name and a confirmation id. onCreate binds the inputs and
 * gives the submit button a shared ActionClickListener. It then sends a profile request with the
 * member id and auth token, and the UpiDetailsCallback that receives this activity works through
 * its public fields.
 */
package com.ixdaza.app.ui.profile;

import api.ApiClient;
import app.ui.base.ActionClickListener;
import app.ui.base.BaseGameActivity;
import callbacks.UpiDetailsCallback;
import com.ixdaza.app.R;
import session.SessionManager;
import helper.FormHelper;

import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;

public class UpiDetailsActivity extends BaseGameActivity {

    public TextInputEditText upiIdInput, holderNameInput, confirmUpiInput;
    public Button submitButton;
    public LinearLayout detailsLayout;
    public SessionManager session;
    /**
     * Neither flag is changed in this class, unlike BankDetailsActivity, which sets alreadyUpdated
     * from its intent.
     */
    public boolean alreadyUpdated = false;
    public boolean submitting = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upi_details);

        session = new SessionManager(this);

        setupToolbar("UPI Details");

        upiIdInput = findViewById(R.id.btn_upi_id);
        holderNameInput = findViewById(R.id.btn_upi_name);
        confirmUpiInput = findViewById(R.id.btn_upi_confirm_id);
        submitButton = findViewById(R.id.txtBtn);
        detailsLayout = findViewById(R.id.details);

        submitButton.setOnClickListener(new ActionClickListener(11, this));

        // Nothing is read from the intent here, so the form starts with only what the layout gives
        // it.
        JsonObject requestBody = new JsonObject();
        FormHelper.putMemberId(session, requestBody, "member_id");
        requestBody.addProperty("auth_token", session.getAuthToken());

        trackCall(ApiClient.getInstance().getProfile(requestBody), new UpiDetailsCallback(this));
    }
}
