/*
 * Tests the deposit flow: the amount screen with its limits and payment modes, the UPI app round
 * trip, and the QR screen. It also covers the screenshot upload and the manual UTR entry screens.
 * Each test registers a member, adjusts settings on the fake server, and drives the screen.
 * Successful paths end with assertDeposit, which expects exactly one pending deposit with the
 * matching remark.
 */
package com.ixdaza.app.wallet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.ixdaza.app.R;
import com.ixdaza.app.ui.wallet.AddFundActivity;
import com.ixdaza.app.ui.wallet.AddFundQrActivity;
import com.ixdaza.app.ui.wallet.AddFundScreenshotActivity;
import com.ixdaza.app.ui.wallet.AddFundUtrActivity;
import java.lang.reflect.Field;
import java.util.Collections;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

public class AddFundTest extends WalletTestBase {

    @Test
    public void onlinePayThroughUpiApp() {
        Member m = member("9000000101");
        // Quick amounts come from prefs; the 0 entry hides the middle button, which gives
        // visibility "101".
        prefs().edit().putString("quick_amounts", "150,0,700").commit();
        server.setting("payment_mode", "both");
        server.setting("min_deposit", 150);
        AddFundActivity a = start(AddFundActivity.class, null);
        // The config arrives asynchronously. The wait needs both pay buttons visible and the
        // minimum raised to the server's 150.
        awaitUntil(() -> shown(a.onlinePayButton, a.manualPayButton).equals("11") && a.minAmount == 150);
        assertEquals("न्यूनतम ₹150 – अधिकतम ₹50000", text(a.findViewById(R.id.tvDepositRange)));
        assertEquals("101", shown(a.findViewById(R.id.btn_amt1), a.findViewById(R.id.btn_amt2), a.findViewById(R.id.btn_amt3)));
        assertEquals("700", text(a.findViewById(R.id.btn_amt3)));
        // The first quick button copies its amount, 150, into the amount field.
        a.findViewById(R.id.btn_amt1).performClick();
        assertEquals("150", text(a.amountInput));

        a.onlinePayButton.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Picking an app closes the sheet and launches a UPI pay intent for result. Its data
        // carries the merchant id, the amount 150, INR and a transaction reference after tr=.
        sheet.findViewById(R.id.phonepe).performClick();
        assertFalse(sheet.isShowing());
        IntentForResult upi = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.google.android.apps.nbu.paisa.user", upi.intent.getPackage());
        assertTrue(upi.intent.getDataString().startsWith("upi://pay?pa=merchant%40upi&pn=Merchant&am=150&cu=INR&tn=Add+Fund&tr="));
        // A success reply submits the deposit with remark "UTR " plus the returned txnId, then
        // finishes the screen.
        shadowOf(a).receiveResult(upi.intent, Activity.RESULT_OK, new Intent().putExtra("response", "txnId=UTR778&responseCode=00&Status=SUCCESS"));
        awaitToast("Deposit request submitted");
        assertWallet(a);
        assertTrue(a.isFinishing());
        assertDeposit(m, "150", "UTR UTR778");
    }

    @Test
    public void amountLimitsPaymentModesAndUpiReplies() {
        member("9000000102");
        AddFundActivity a = start(AddFundActivity.class, null);
        // With default settings only manual pay shows, once the payment order request has gone
        // out.
        awaitUntil(() -> server.requests().contains("request_payment_order") && shown(a.manualPayButton).equals("1"));
        // The refused inputs are an empty field, a non-number, 99 below the default minimum of
        // 100, and 50001 above the maximum of 50000.
        String[][] refused = {{"", "Amount दर्ज करें"}, {"12a", "Invalid amount"},
                {"99", "Amount ₹100 – ₹50000 के बीच होना चाहिए"}, {"50001", "Amount ₹100 – ₹50000 के बीच होना चाहिए"}};
        for (String[] r : refused) {
            a.amountInput.setText(r[0]);
            clickForToast(a.manualPayButton, r[1]);
        }
        // No screen was started for any refused amount.
        assertNull(shadowOf(a).getNextStartedActivity());
        a.amountInput.setText("100");
        // A valid amount opens the QR screen with the amount passed as a string.
        a.manualPayButton.performClick();
        Intent qr = shadowOf(a).getNextStartedActivity();
        assertEquals(AddFundQrActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals("100", qr.getStringExtra("amount"));
        a.onlinePayButton.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.txt_cancel).performClick();
        assertFalse(sheet.isShowing());

        // mode -> online shown, manual shown; without a merchant id online modes fall back to manual
        String[][] modes = {{"auto", "m@upi", "11"}, {"manual", "m@upi", "01"}, {"online", "m@upi", "10"},
                {"both", "m@upi", "11"}, {"upi", "m@upi", "01"}, {"online", "", "01"}, {"both", "", "01"}};
        for (String[] mode : modes) {
            a.paymentMode = mode[0];
            a.upiId = mode[1];
            a.applyPaymentMode();
            // The mode and id form the assertion message, so a failing row can be identified.
            assertEquals(mode[0] + mode[1], mode[2], shown(a.onlinePayButton, a.manualPayButton));
        }
        // a cached mode younger than a day is used at once and not asked again
        prefs().edit().putString("payment_mode_cached", "online").putString("merchant_upi_cached", "c@upi")
                .putLong("payment_timestamp", System.currentTimeMillis()).commit();
        // The cached online mode applies before any reply. The config is still fetched again,
        // bringing get_payment_config to two across both screens, while request_payment_order
        // stays at the one from the first screen.
        AddFundActivity cached = start(AddFundActivity.class, null);
        assertEquals("10", shown(cached.onlinePayButton, cached.manualPayButton));
        awaitUntil(() -> Collections.frequency(server.requests(), "get_payment_config") == 2);
        assertEquals(1, Collections.frequency(server.requests(), "request_payment_order"));

        // getParam matches keys in any case, so STATUS answers Status and TXNID answers txnId. A
        // key without "=" gives null, and so does a null response.
        assertEquals("success|T1|null|null", join(AddFundActivity.getParam("txnId=T1&STATUS=success", "Status"),
                AddFundActivity.getParam("txnId=T1&Status=", "TXNID"), AddFundActivity.getParam("Status", "Status"),
                AddFundActivity.getParam(null, "Status")));
        // A submitted status asks the user to wait, a failure echoes its status, and no data means
        // cancelled. None of these submits a payment.
        String[][] replies = {{"Status=SUBMITTED", "Payment submitted, please wait..."},
                {"txnId=T2&Status=FAILURE", "Payment failed: FAILURE"}, {null, "Payment cancelled"}};
        for (String[] r : replies) {
            // The result callback is called directly with request code 1010.
            a.onActivityResult(1010, Activity.RESULT_OK, r[0] == null ? null : new Intent().putExtra("response", r[0]));
            awaitToast(r[1]);
            assertWallet(a);
        }
        assertFalse(server.requests().contains("submit_payment"));
    }

    @Test
    public void qrScreenPaysOnline() throws Exception {
        Member m = member("9000000103");
        // The QR screen shows the UPI id configured on the fake server as its title.
        AddFundQrActivity a = qr("500");
        assertEquals("₹ 500", text(a.amountView));
        assertEquals("PAY ONLINE", text(a.confirmButton));
        String upi = text(a.titleView);
        assertEquals("deposit@upi", upi);
        // The download button copies the UPI id to the clipboard and confirms with a toast.
        a.downloadButton.performClick();
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(upi, clip.getPrimaryClip().getItemAt(0).getText().toString());
        awaitToast("UPI ID Copied!");

        // The same reflective refresh as HomeTestBase.pull. It fetches a second payment order and
        // must stop the spinner.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        a.refreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(a.refreshLayout)).onRefresh();
        awaitUntil(() -> Collections.frequency(server.requests(), "request_payment_order") == 2 && !a.refreshLayout.isRefreshing());

        a.confirmButton.performClick();
        IntentForResult pay = shadowOf(a).getNextStartedActivityForResult();
        // The pay URI uses the shown UPI id as the payee name, and its reference starts with TXN.
        assertTrue(pay.intent.getDataString().matches("upi://pay\\?pa=merchant%40upi&pn=deposit%40upi&am=500&cu=INR&tn=Add\\+Fund&tr=TXN.*"));
        shadowOf(a).receiveResult(pay.intent, Activity.RESULT_OK, new Intent().putExtra("response", "txnId=QR55&Status=Success"));
        awaitToast("Deposit request submitted");
        // After submission the confirm button stays disabled.
        assertFalse(a.confirmButton.isEnabled());
        assertWallet(a);
        assertDeposit(m, "500", "UTR QR55");
    }

    @Test
    public void screenshotUpload() {
        Member m = member("9000000104");
        AddFundQrActivity q = qr("300");
        // Share opens the screenshot screen, carrying the amount 300.
        q.shareButton.performClick();
        AddFundScreenshotActivity a = start(AddFundScreenshotActivity.class, shadowOf(q).getNextStartedActivity());
        assertEquals("Amount: ₹300", text(a.findViewById(R.id.tv_amount)));
        clickForToast(a.submitButton, "Select a screenshot first");

        a.pickButton.performClick();
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("image/*", pick.intent.getType());
        // The picker asks for any image type, and the URI it returns is kept as imageUri and
        // previewed.
        Uri shot = Uri.parse("android.resource://com.ixdaza.app/drawable/ic_launcher_foreground");
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(shot));
        assertEquals(shot, a.imageUri);
        assertNotNull(a.imagePreview.getDrawable());

        a.submitButton.performClick();
        // Picking is disabled while the upload runs.
        assertFalse(a.pickButton.isEnabled());
        awaitToast("Deposit request submitted");
        // Once the upload finishes, both buttons are re-enabled, the uploading flag is cleared,
        // the progress bar is hidden and the label is restored.
        assertTrue(a.submitButton.isEnabled() && a.pickButton.isEnabled() && !a.uploading && shown(a.progressBar).equals("0"));
        assertEquals("Submit Payment", text(a.submitButton));
        // No upload_ temp files remain in the cache directory after the upload.
        assertEquals(0, a.getCacheDir().list((d, n) -> n.startsWith("upload_")).length);
        assertDeposit(m, "300", "Screenshot");
    }

    @Test
    public void utrEntry() {
        Member m = member("9000000105");
        // An empty merchant id turns the QR confirm button into "Enter UTR", which opens the UTR
        // screen instead of a UPI app.
        server.setting("merchant_upi_id", "");
        AddFundQrActivity q = qr("250");
        assertEquals("Enter UTR", text(q.confirmButton));
        q.confirmButton.performClick();
        Intent open = shadowOf(q).getNextStartedActivity();
        assertEquals(AddFundUtrActivity.class.getName(), open.getComponent().getClassName());
        AddFundUtrActivity a = start(AddFundUtrActivity.class, open);
        assertEquals("250", text(a.amountInput));
        // The UTR field drops input containing a space entirely and keeps only the first 25
        // characters of longer input.
        a.utrInput.setText("UTR 12");
        assertEquals("", text(a.utrInput));
        a.utrInput.setText("A123456789B123456789C123456789");
        assertEquals("A123456789B123456789C1234", text(a.utrInput));
        a.utrInput.setText("");
        clickForToast(a.submitButton, "Enter amount and UTR");

        a.utrInput.setText("UTR4242");
        a.submitButton.performClick();
        awaitToast("Deposit request submitted");
        assertWallet(a);
        assertDeposit(m, "250", "UTR UTR4242");
    }

    /**
     * Starts the QR screen for an amount and waits until its content and QR image are both
     * visible.
     */
    private AddFundQrActivity qr(String amount) {
        AddFundQrActivity a = start(AddFundQrActivity.class, new Intent().putExtra("amount", amount));
        awaitUntil(() -> shown(a.contentLayout, a.qrImage).equals("11"));
        return a;
    }

    /**
     * Expects exactly one server transaction: a pending Deposit with the given amount and remark.
     */
    private void assertDeposit(Member m, String amount, String remark) {
        assertEquals(1, server.transactions(m.mobile).size());
        assertEquals(join("Deposit", "Pending", amount, remark), values(server.transactions(m.mobile).get(0), "type", "status", "amount", "remark"));
    }
}
