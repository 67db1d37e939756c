/*
 * Shows the member's profile, first from values cached in the session and then through a profile
 * request whose ProfileCallback receives this activity. The three cards and the change-password
 * button get a ProfileClickListener with indexes 0 to 3. The bank and UPI buttons instead get a
 * ViewClickListener holding their card. profileData and the four text views are public fields,
 * open to the callback and listeners that are given this activity.
 */
package com.ixdaza.app.ui.profile;

import api.ApiClient;
import app.ui.base.BaseGameActivity;
import callbacks.ProfileCallback;
import callbacks.ProfileClickListener;
import callbacks.ViewClickListener;
import com.ixdaza.app.R;
import com.ixdaza.app.model.ProfileResponse;
import session.SessionManager;
import helper.FormHelper;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.google.gson.JsonObject;

import retrofit2.Call;

public class ProfileActivity extends BaseGameActivity {

    public SessionManager session;
    public ProfileResponse.ProfileData profileData;
    public TextView balanceView;
    public TextView nameView,emailView,idView;



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        session = new SessionManager(this);

        setupToolbar("Profile Details");
        idView = findViewById(R.id.txt_member_id);
        nameView = findViewById(R.id.txt_member_name);
        emailView = findViewById(R.id.txt_member_email);
        balanceView = findViewById(R.id.txt_member_balance);

        Button btnBankDetails = findViewById(R.id.btn_add_bank_details);
        Button btnChangePass = findViewById(R.id.btn_change_password);
        Button btnUpiDetails = findViewById(R.id.btn_add_upi_details);

        CardView cardBank = findViewById(R.id.cardBank);
        CardView cardPassword= findViewById(R.id.cardPassword);
        CardView cardUpi = findViewById(R.id.cardUPI);

        // The four text views are required: if the layout lacks any of them, the screen closes
        // with a toast before any request is sent or any listener is set.
        if (idView == null || nameView == null || emailView == null || balanceView == null) {
            Toast.makeText(this, "Error loading profile UI", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Session values fill the screen at once, so the last known id, name, email and balance
        // show before the profile reply arrives.
        idView.setText(String.valueOf(session.getMemberId()));
        nameView.setText(session.getName());
        emailView.setText(session.getEmail());
        balanceView.setText("Balance: ₹" + session.getBalance());

        if(!isFinishing() && !isDestroyed()){
            JsonObject requestJson = new JsonObject();
            FormHelper.putMemberId(session,requestJson,"member_id");
            requestJson.addProperty("auth_token", session.getAuthToken());

            Call<?> call = ApiClient.getInstance().getProfile(requestJson);
            trackCall(call, new ProfileCallback(this));
        }

        // Every card and button is optional, and a null one is left without a listener; the bank
        // and UPI buttons still receive their card even when that card is null.
        if (cardBank != null) {
            cardBank.setOnClickListener(new ProfileClickListener(this,0));
        }
        if (cardPassword != null) {
            cardPassword.setOnClickListener(new ProfileClickListener(this,1));
        }
        if (cardUpi != null) {
            cardUpi.setOnClickListener(new ProfileClickListener(this,2));
        }
        if (btnBankDetails != null) {
            btnBankDetails.setOnClickListener(new ViewClickListener(cardBank));
        }
        if (btnChangePass != null) {
            btnChangePass.setOnClickListener(new ProfileClickListener(this,3));
        }
        if (btnUpiDetails != null) {
            btnUpiDetails.setOnClickListener(new ViewClickListener(cardUpi));
        }
    }


}
