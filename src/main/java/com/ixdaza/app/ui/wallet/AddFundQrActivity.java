/*
 * Shows a payment QR screen for the amount passed in the "amount" extra. loadQrCode requests a
 * payment order for that amount, with a CallbackDispatcher holding this activity, and
 * pull-to-refresh is routed through an ActivityRef holding this activity. The share and confirm
 * buttons use AddFundQrClickListener. onActivityResult treats a UPI app's reply the same way
 * AddFundActivity does: success submits a UTR, and anything else returns to the wallet tab.
 */
package com.ixdaza.app.ui.wallet;

import app.wallet.actions.AddFundQrClickListener;
import api.ApiClient;
import app.ui.base.ApiCallWrapper;
import app.ui.base.BaseGameActivity;
import app.callback.CallbackDispatcher;
import com.ixdaza.app.R;
import com.ixdaza.app.ui.home.HomeActivity;
import app.ref.ActivityRef;
import session.SessionManager;
import helper.FormHelper;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import retrofit2.Call;

public class AddFundQrActivity extends BaseGameActivity {

    public ImageView qrImage;
    public TextView amountView;
    public Button shareButton, downloadButton, confirmButton;
    public ProgressBar progressBar;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Read from the intent and possibly null; the screen then shows "0", while the order request
     * still carries a JSON null amount.
     */
    public String amount;
    public SessionManager session;
    /**
     * Results go back to the activity that started the launch, so sharing this value with
     * AddFundActivity does not mix their results.
     */
    public static final int UPI_REQUEST_CODE = 1010;
    /**
     * Starts empty and is not set in this class, so a success reply without a txnId submits
     * whatever value it holds at that moment.
     */
    public String transactionId = "";
    public LinearLayout contentLayout;
    public TextView titleView;
    public String merchantUpiId = "";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fund_qr);

        session = new SessionManager(this);
        amount = getIntent().getStringExtra("amount");

        setupToolbar("Payment QR Code");

        progressBar = findViewById(R.id.progress);
        qrImage = findViewById(R.id.img_qr);
        titleView = findViewById(R.id.title);
        amountView = findViewById(R.id.txt_amount);
        downloadButton = findViewById(R.id.btnDownload);
        shareButton = findViewById(R.id.btnShare);
        confirmButton = findViewById(R.id.btn_confirm);
        contentLayout = findViewById(R.id.content);
        refreshLayout = findViewById(R.id.refreshLayout);

        // The refresh layout is optional; without it the screen has no pull-to-refresh.
        if (refreshLayout != null) {
            refreshLayout.setColorSchemeResources(R.color.primary);
            refreshLayout.setOnRefreshListener(new ActivityRef(3,this));
        }

        amountView.setText("₹ " + (amount != null ? amount : "0"));

        loadQrCode();

        shareButton.setOnClickListener(new AddFundQrClickListener(this, 0));
        confirmButton.setOnClickListener(new AddFundQrClickListener(this, 1));
    }

    /**
     * Each call sends a new order request for the current amount, both from onCreate and on later
     * calls.
     */
    public final void loadQrCode() {
        JsonObject requestJson = new JsonObject();
        requestJson.addProperty("amount", amount);
        requestJson.addProperty("member_id", session.getMemberId());


        Call<?> qrCall = ApiClient.getInstance().requestPaymentOrder(requestJson);
        trackCall(qrCall, new CallbackDispatcher(19,this));
    }

    // Reads one value from a "key=value&key=value" UPI response
    public static String getParam(String response, String key) {
        if (response == null) return null;
        for (String part : response.split("&")) {
            int idx = part.indexOf('=');
            // The key is matched case-insensitively and the first match wins; parts with no "=" or
            // an empty key are skipped, and the value keeps any later "=".
            if (idx > 0 && part.substring(0, idx).equalsIgnoreCase(key)) {
                return part.substring(idx + 1);
            }
        }
        return null;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes reach only the superclass.
        if (requestCode != UPI_REQUEST_CODE) return;
        String response = data != null ? data.getStringExtra("response") : null;
        String status = getParam(response, "Status");
        String resTxnId = getParam(response, "txnId");

        if ("SUCCESS".equalsIgnoreCase(status)) {
            // Example: "Status=SUCCESS&txnId=" has an empty txnId, so the UTR falls back to
            // transactionId.
            final String utr = (resTxnId != null && !resTxnId.isEmpty()) ? resTxnId : transactionId;
            JsonObject requestJson = new JsonObject();
            FormHelper.putMemberId(session, requestJson, "member_id");

            requestJson.addProperty("auth_token", session.getAuthToken());
            requestJson.addProperty("amount", this.amount);
            requestJson.addProperty("utr", utr);

            // The confirm button stays disabled while the submission is pending; this class never
            // enables it again.
            if (confirmButton != null) confirmButton.setEnabled(false);

            Call call = ApiClient.getInstance().submitPayment(requestJson);

            trackCall(call, new ApiCallWrapper(this, 8, utr));

        } else if ("SUBMITTED".equalsIgnoreCase(status)) {
            Toast.makeText(this, "Payment submitted, please wait...", Toast.LENGTH_LONG).show();
            returnToWallet();
        } else {
            // A null status, from no response or no Status key, reads "Payment cancelled"; any
            // other value is shown in the failure message.
            String msg = status != null ? "Payment failed: " + status : "Payment cancelled";
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            returnToWallet();
        }
    }

    public final void returnToWallet() {
        // Returns to an existing HomeActivity, clearing the screens above it, with "open_tab"
        // naming the wallet tab; finish also closes this screen.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("open_tab", "wallet");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

}
