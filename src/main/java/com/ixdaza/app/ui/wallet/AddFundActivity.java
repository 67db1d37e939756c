/*
 * Takes a deposit amount and sends it either to a UPI app picked from a bottom sheet or to
 * AddFundQrActivity. The payment mode and merchant UPI id come first from a session cache. A
 * zero-amount payment order is requested when that cache is empty or at least a day old, with a
 * CallbackDispatcher holding this activity. applyPaymentMode turns paymentMode and upiId into the
 * visibility of the two pay buttons. When the UPI app returns, onActivityResult parses its reply
 * and either submits the reference to the server or goes back to the wallet tab.
 */
package com.ixdaza.app.ui.wallet;

import app.wallet.actions.AddFundToggleListener;
import app.wallet.actions.UpiAppPickerListener;
import api.ApiClient;
import app.ui.base.ActionClickListener;
import app.ui.base.ApiCallWrapper;
import app.ui.base.BaseGameActivity;
import app.callback.CallbackDispatcher;
import app.callback.ReferralOrFundCallback;
import com.ixdaza.app.R;
import com.ixdaza.app.ui.home.HomeActivity;
import session.SessionManager;
import upi.UpiParams;
import helper.FormHelper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.format.DateUtils;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import retrofit2.Call;

public class AddFundActivity extends BaseGameActivity {

    public TextInputEditText amountInput;
    public Button manualPayButton, onlinePayButton;
    /**
     * Inclusive bounds used by processAmount: 100 and 50000 pass, 99 and 50001 are rejected.
     */
    public int minAmount = 100;
    public int maxAmount = 50000;
    /**
     * Merchant UPI id; when it is empty, applyPaymentMode downgrades "online" and "both" to manual
     * only.
     */
    public String upiId = "";
    /**
     * Default when nothing is cached; with it, applyPaymentMode shows only the manual button.
     */
    public String paymentMode = "manual";
    /**
     * Matched in onActivityResult, so results from any other launch are ignored here.
     */
    private static final int UPI_REQUEST_CODE = 1010;
    /**
     * Regenerated on each startUpiPayment call and used as the UTR when the UPI app reports
     * success without its own txnId.
     */
    public String transactionId = "";
    /**
     * Set in processAmount's sheet branch before an app is picked; startUpiPayment and the success
     * submission both read it.
     */
    public String amount = "";
    public SessionManager session;



    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fund);

        session = new SessionManager(this);

        setupToolbar("Add Fund");

        amountInput = findViewById(R.id.btn_amount);
        manualPayButton = findViewById(R.id.txt_manually_pay);
        onlinePayButton = findViewById(R.id.txt_online_pay);
        TextView depositRangeText = findViewById(R.id.tvDepositRange);
        TextView companyName = findViewById(R.id.deposit_to_company_name);
        ImageView logo = findViewById(R.id.companyLogo);
        View bgImg = findViewById(R.id.bg_img);

        // Both buttons start hidden and stay so unless applyPaymentMode runs, which here happens
        // only when a mode is cached.
        manualPayButton.setVisibility(View.GONE);
        onlinePayButton.setVisibility(View.GONE);

        // A cached mode restores the buttons without waiting for the network; the cached UPI id is
        // read first so the online check in applyPaymentMode sees it.
        String cachedMode = session.prefs.getString("payment_mode_cached", "");
        if (!cachedMode.isEmpty()) {
            paymentMode = cachedMode;
            upiId = session.prefs.getString("merchant_upi_cached", "");
            applyPaymentMode();
        }

        // A stored list such as "100, 500,abc" parses to 100, 500, 0; trim allows the spaces and
        // the unparsable entry becomes 0, which hides its button. With no stored list, the four
        // defaults fill only four of the six buttons.
        String quickAmountsStr = session.prefs.getString("quick_amounts", "");
        int[] amounts;
        if (quickAmountsStr != null && !quickAmountsStr.isEmpty()) {
            String[] parts = quickAmountsStr.split(",");
            amounts = new int[parts.length];
            for (int i = 0; i < parts.length; i++) {
                try {
                    amounts[i] = Integer.parseInt(parts[i].trim());
                } catch (NumberFormatException e) {
                    amounts[i] = 0;
                }
            }
        } else {
            amounts = new int[]{100, 200, 500, 1000};
        }

        // Button i shows amounts[i] only when that entry exists and is positive; amounts beyond
        // the sixth are ignored and buttons missing from the layout are skipped.
        int[] amountButtonIds = {R.id.btn_amt1, R.id.btn_amt2, R.id.btn_amt3, R.id.btn_amt4, R.id.btn_amt5, R.id.btn_amt6};
        for (int i = 0; i < amountButtonIds.length; i++) {
            Button btn = findViewById(amountButtonIds[i]);
            if (btn != null) {
                if (i < amounts.length && amounts[i] > 0) {
                    String amtText = String.valueOf(amounts[i]);
                    btn.setText(amtText);
                    btn.setOnClickListener(new app.adapters.ActionClickListener(this, 5, amtText));
                    btn.setVisibility(View.VISIBLE);
                } else {
                    btn.setVisibility(View.GONE);
                }
            }
        }

        // The payment config is requested on every open, regardless of the cache check below.
        Call<?> call = ApiClient.getInstance().getPaymentConfig();
        trackCall(call, new ReferralOrFundCallback(this, depositRangeText, logo, companyName, bgImg, 1));

        // Refresh the payment settings when nothing is cached or the cache is a day old
        long timestamp = session.prefs.getLong("payment_timestamp", 0);
        // Example: a timestamp from 25 hours ago gives 90,000,000 ms, at least DAY_IN_MILLIS
        // (86,400,000), so a new order is requested; 23 hours gives 82,800,000 and, with a cached
        // mode, no request. A missing timestamp reads as 0 and always triggers it.
        if (cachedMode.isEmpty() || timestamp <= 0 || System.currentTimeMillis() - timestamp >= DateUtils.DAY_IN_MILLIS) {
            JsonObject requestJson = new JsonObject();
            requestJson.addProperty("amount", "0");
            requestJson.addProperty("member_id", session.getMemberId());


            Call<?> paymentCall = ApiClient.getInstance().requestPaymentOrder(requestJson);
            trackCall(paymentCall, new CallbackDispatcher(18,this));
        }



        // Index 0 goes to the manual button and 1 to the online button.
        manualPayButton.setOnClickListener(new AddFundToggleListener(this, 0));
        onlinePayButton.setOnClickListener(new AddFundToggleListener(this, 1));
    }

    public final void applyPaymentMode() {
        // Returns without change if either button is not bound yet.
        if (manualPayButton == null || onlinePayButton == null) return;
        String mode = paymentMode;
        // Online payment needs a merchant UPI id
        if (upiId.isEmpty() && (mode.equals("online") || mode.equals("both"))) {
            mode = "manual";
        }
        if (mode.equals("auto")) {
            onlinePayButton.setVisibility(View.VISIBLE);
            manualPayButton.setVisibility(View.VISIBLE);
        } else if (mode.equals("manual")) {
            onlinePayButton.setVisibility(View.GONE);
            manualPayButton.setVisibility(View.VISIBLE);
        } else if (mode.equals("online")) {
            onlinePayButton.setVisibility(View.VISIBLE);
            manualPayButton.setVisibility(View.GONE);
        } else if (mode.equals("both")) {
            onlinePayButton.setVisibility(View.VISIBLE);
            manualPayButton.setVisibility(View.VISIBLE);
        } else {
            // Unknown modes show only the manual option
            onlinePayButton.setVisibility(View.GONE);
            manualPayButton.setVisibility(View.VISIBLE);
        }
    }

    public final void startUpiPayment(String upiPackage, String appName) {
        try {
            // The id is "TXN", the current milliseconds and a random 0 to 999 with no padding;
            // 1234567 ms and 42 give "TXN123456742".
            transactionId = "TXN" + System.currentTimeMillis() + (int)(Math.random() * 1000);
            Charset UTF_8 = StandardCharsets.UTF_8;
            // pa, am and tr are URL-encoded here, cu is fixed to INR, and pn and tn come from
            // UpiParams, which is given the same charset.
            String upiUrl = "upi://pay?pa=" + URLEncoder.encode(upiId, UTF_8)
                    + "&pn=" + UpiParams.getPayeeName(UTF_8)
                    + "&am=" + URLEncoder.encode(amount, UTF_8)
                    + "&cu=INR"
                    + "&tn=" + UpiParams.getNote(UTF_8)
                    + "&tr=" + URLEncoder.encode(transactionId, UTF_8);

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(upiUrl));
            // setPackage limits the intent to the chosen app, so if it is not installed the inner
            // catch shows the install toast instead of a chooser opening.
            intent.setPackage(upiPackage);

            try {
                startActivityForResult(intent, UPI_REQUEST_CODE);
            } catch (android.content.ActivityNotFoundException e) {
                Toast.makeText(this, appName + " app install karein", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, "Unable to start payment", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for other request codes reach only the superclass.
        if (requestCode != UPI_REQUEST_CODE) return;
        // The UPI app returns "key=value&…" text in the "response" extra; missing data leaves
        // status null, which falls to the cancelled branch.
        String response = data != null ? data.getStringExtra("response") : null;
        final String status = getParam(response, "Status");
        final String rawTxnId = getParam(response, "txnId");
        if ("SUCCESS".equalsIgnoreCase(status)) {
            // Example: "txnId=ABC&Status=success" matches regardless of case and gives utr "ABC";
            // an empty or missing txnId falls back to the generated transactionId.
            final String utr = (rawTxnId != null && !rawTxnId.isEmpty()) ? rawTxnId : transactionId;
            JsonObject requestJson = new JsonObject();
            FormHelper.putMemberId(session, requestJson, "member_id");

            requestJson.addProperty("auth_token", session.getAuthToken());
            requestJson.addProperty("amount", this.amount);
            requestJson.addProperty("utr", utr);
            // The online button stays disabled while the submission is pending; nothing in this
            // class enables it again.
            if (onlinePayButton != null) onlinePayButton.setEnabled(false);

            Call<?> call2 = ApiClient.getInstance().submitPayment(requestJson);
            trackCall(call2, new ApiCallWrapper(this, 7, utr));
        } else if ("SUBMITTED".equalsIgnoreCase(status)) {
            Toast.makeText(this, "Payment submitted, please wait...", Toast.LENGTH_LONG).show();
            returnToWallet();
        } else {
            // A null status, from no response or no Status key, reads "Payment cancelled"; any
            // other value, for example "FAILURE", is shown in the message.
            String msg = status != null ? "Payment failed: " + status : "Payment cancelled";
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            returnToWallet();
        }
    }

    public final void returnToWallet() {
        // CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity and closes the screens above
        // it; "open_tab" names the wallet tab, and finish also closes this screen.
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("open_tab", "wallet");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }


    // Reads one value from a "key=value&key=value" UPI response
    public static String getParam(String response, String key) {
        if (response == null) return null;
        for (String part : response.split("&")) {
            int idx = part.indexOf('=');
            // The key is matched case-insensitively and the first match wins; parts with no "=" or
            // an empty key are skipped. The value keeps any later "=", so "txnId=a=b" gives "a=b".
            if (idx > 0 && part.substring(0, idx).equalsIgnoreCase(key)) {
                return part.substring(idx + 1);
            }
        }
        return null;
    }

    public final void processAmount(boolean isManual) {
        String amtStr = amountInput.getText() != null ?
                FormHelper.getText(amountInput) : "";
        // Long.parseLong rejects decimals such as "100.5" but accepts a leading "+".
        if (amtStr.isEmpty()) {
            Toast.makeText(this, "Amount दर्ज करें", Toast.LENGTH_SHORT).show();
            return;
        }
        long amt;
        try {
            amt = Long.parseLong(amtStr);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Invalid amount", Toast.LENGTH_SHORT).show();
            return;
        }
        if (amt < minAmount || amt > maxAmount) {
            Toast.makeText(this,
                    "Amount ₹" + minAmount + " – ₹" + maxAmount + " के बीच होना चाहिए",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // When true, the amount is stored and the UPI app sheet opens. When false, amtStr goes to
        // AddFundQrActivity as its "amount" extra and this.amount is left unchanged.
        if (isManual) {
            this.amount = amtStr;
            TypedValue typedValue = new TypedValue();
            // Uses the theme's bottomSheetDialogTheme when it is defined, otherwise
            // AppBottomSheet.
            int bottomSheetDialogThemeId = getTheme().resolveAttribute(R.attr.bottomSheetDialogTheme, typedValue, true)
                    ? typedValue.resourceId : R.style.AppBottomSheet;
            BottomSheetDialog sheet = new BottomSheetDialog(this, bottomSheetDialogThemeId);
            View sheetView = LayoutInflater.from(this).inflate(R.layout.upi_sheet, null);
            sheet.setContentView(sheetView);
            if (sheet.getWindow() != null) {
                // Clears the sheet container's background so only the inflated layout's own
                // background shows.
                sheet.getWindow().findViewById(com.google.android.material.R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
            }
            // Index 0 and 1 select the two app views, and each listener is given the sheet along
            // with this activity.
            sheetView.findViewById(R.id.phonepe).setOnClickListener(new UpiAppPickerListener(this, sheet, 0));
            sheetView.findViewById(R.id.paytm).setOnClickListener(new UpiAppPickerListener(this, sheet, 1));
            sheetView.findViewById(R.id.txt_cancel).setOnClickListener(new ActionClickListener(12, sheet));
            sheet.show();
        } else {
            Intent intent = new Intent(this, AddFundQrActivity.class);
            intent.putExtra("amount", amtStr);
            startActivity(intent);
        }
    }
}
