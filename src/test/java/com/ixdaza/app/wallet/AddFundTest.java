package com.ixdaza.app.wallet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.ixdaza.app.R;
import com.ixdaza.app.ui.home.HomeActivity;
import com.ixdaza.app.ui.wallet.AddFundActivity;
import com.ixdaza.app.ui.wallet.AddFundQrActivity;
import com.ixdaza.app.ui.wallet.AddFundScreenshotActivity;
import com.ixdaza.app.ui.wallet.AddFundUtrActivity;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import session.SessionManager;

public class AddFundTest extends WalletTestBase {

    @Test
    public void presetAmountThenUpiAppPaymentIsSubmittedAndOpensTheWallet() {
        Member m = member("9000000101");
        prefs().edit().putString("quick_amounts", "150,0,700").commit();
        server.setting("payment_mode", "both");
        server.setting("min_deposit", 150);
        AddFundActivity a = Robolectric.buildActivity(AddFundActivity.class).setup().get();
        awaitUntil(() -> a.onlinePayButton.getVisibility() == View.VISIBLE && a.minAmount == 150);
        assertEquals(View.VISIBLE, a.manualPayButton.getVisibility());
        assertEquals("both", prefs().getString("payment_mode_cached", ""));
        assertEquals("न्यूनतम ₹150 – अधिकतम ₹50000", ((TextView) a.findViewById(R.id.tvDepositRange)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.btn_amt2).getVisibility());
        assertEquals("700", ((Button) a.findViewById(R.id.btn_amt3)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.btn_amt4).getVisibility());
        a.findViewById(R.id.btn_amt1).performClick();
        assertEquals("150", a.amountInput.getText().toString());

        a.onlinePayButton.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.phonepe).performClick();
        assertFalse(sheet.isShowing());
        IntentForResult upi = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("com.google.android.apps.nbu.paisa.user", upi.intent.getPackage());
        assertTrue(upi.intent.getDataString().startsWith("upi://pay?pa=merchant%40upi&pn=Merchant&am=150&cu=INR&tn=Add+Fund&tr=TXN"));
        shadowOf(a).receiveResult(upi.intent, Activity.RESULT_OK, new Intent().putExtra("response", "txnId=UTR778&responseCode=00&Status=SUCCESS"));
        awaitToast("Deposit request submitted");
        assertWallet(a);
        assertDeposit(m, "150", "UTR UTR778");
    }

    @Test
    public void amountLimitsPaymentModesAndUpiReplies() {
        member("9000000102");
        AddFundActivity a = Robolectric.buildActivity(AddFundActivity.class).setup().get();
        awaitUntil(() -> server.requests().contains("request_payment_order") && a.manualPayButton.getVisibility() == View.VISIBLE);
        String[][] refused = {{"", "Amount दर्ज करें"}, {"12a", "Invalid amount"},
                {"99", "Amount ₹100 – ₹50000 के बीच होना चाहिए"}, {"50001", "Amount ₹100 – ₹50000 के बीच होना चाहिए"}};
        for (String[] r : refused) {
            a.amountInput.setText(r[0]);
            clickForToast(a.manualPayButton, r[1]);
        }
        assertNull(shadowOf(a).getNextStartedActivity());
        a.amountInput.setText("100");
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
            assertEquals(mode[0] + mode[1], mode[2], (a.onlinePayButton.getVisibility() == View.VISIBLE ? "1" : "0")
                    + (a.manualPayButton.getVisibility() == View.VISIBLE ? "1" : "0"));
        }
        // a cached mode younger than a day is used at once and not asked again
        prefs().edit().putString("payment_mode_cached", "online").putString("merchant_upi_cached", "c@upi")
                .putLong("payment_timestamp", System.currentTimeMillis()).commit();
        AddFundActivity cached = Robolectric.buildActivity(AddFundActivity.class).setup().get();
        assertEquals(View.VISIBLE, cached.onlinePayButton.getVisibility());
        assertEquals(View.GONE, cached.manualPayButton.getVisibility());
        awaitUntil(() -> Collections.frequency(server.requests(), "get_payment_config") == 2);
        assertEquals(1, Collections.frequency(server.requests(), "request_payment_order"));

        assertEquals("success", AddFundActivity.getParam("txnId=T1&STATUS=success", "Status"));
        assertEquals("T1", AddFundActivity.getParam("txnId=T1&Status=", "TXNID"));
        assertNull(AddFundActivity.getParam("Status", "Status"));
        assertNull(AddFundActivity.getParam(null, "Status"));
        String[][] replies = {{"Status=SUBMITTED", "Payment submitted, please wait..."},
                {"txnId=T2&Status=FAILURE", "Payment failed: FAILURE"}, {null, "Payment cancelled"}};
        for (String[] r : replies) {
            a.onActivityResult(1010, Activity.RESULT_OK, r[0] == null ? null : new Intent().putExtra("response", r[0]));
            awaitToast(r[1]);
            assertWallet(a);
        }
        assertFalse(server.requests().contains("submit_payment"));
    }

    @Test
    public void qrScreenShowsCodeCopiesIdRefreshesAndPaysOnline() throws Exception {
        Member m = member("9000000103");
        AddFundQrActivity a = qr("500");
        assertEquals(View.VISIBLE, a.qrImage.getVisibility());
        assertEquals("₹ 500", a.amountView.getText().toString());
        assertEquals("PAY ONLINE", a.confirmButton.getText().toString());
        String upi = a.titleView.getText().toString();
        assertTrue(upi.contains("am=500"));
        a.downloadButton.performClick();
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(upi, clip.getPrimaryClip().getItemAt(0).getText().toString());
        awaitToast("UPI ID Copied!");

        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        a.refreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(a.refreshLayout)).onRefresh();
        awaitUntil(() -> Collections.frequency(server.requests(), "request_payment_order") == 2 && !a.refreshLayout.isRefreshing());

        a.confirmButton.performClick();
        IntentForResult pay = shadowOf(a).getNextStartedActivityForResult();
        assertTrue(pay.intent.getDataString().startsWith("upi://pay?pa=merchant%40upi&pn=upi%3A%2F%2Fpay"));
        assertTrue(pay.intent.getDataString().contains("&am=500&cu=INR&tn=Add+Fund&tr=TXN"));
        shadowOf(a).receiveResult(pay.intent, Activity.RESULT_OK, new Intent().putExtra("response", "txnId=QR55&Status=Success"));
        awaitToast("Deposit request submitted");
        assertFalse(a.confirmButton.isEnabled());
        assertWallet(a);
        assertDeposit(m, "500", "UTR QR55");
    }

    @Test
    public void shareOpensScreenshotUploadWhichNeedsAnImage() {
        Member m = member("9000000104");
        AddFundQrActivity q = qr("300");
        q.shareButton.performClick();
        AddFundScreenshotActivity a = Robolectric.buildActivity(AddFundScreenshotActivity.class,
                shadowOf(q).getNextStartedActivity()).setup().get();
        assertEquals("Amount: ₹300", ((TextView) a.findViewById(R.id.tv_amount)).getText().toString());
        clickForToast(a.submitButton, "Select a screenshot first");

        a.pickButton.performClick();
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        Uri shot = Uri.parse("android.resource://com.ixdaza.app/drawable/ic_launcher_foreground");
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(shot));
        assertEquals(shot, a.imageUri);
        assertNotNull(a.imagePreview.getDrawable());

        a.submitButton.performClick();
        assertFalse(a.pickButton.isEnabled());
        awaitToast("Deposit request submitted");
        assertTrue(a.submitButton.isEnabled() && a.pickButton.isEnabled() && !a.uploading);
        assertEquals("Submit Payment", a.submitButton.getText().toString());
        assertEquals(View.GONE, a.progressBar.getVisibility());
        assertEquals(0, a.getCacheDir().list((d, n) -> n.startsWith("upload_")).length);
        assertDeposit(m, "300", "Screenshot");
    }

    @Test
    public void withoutMerchantIdTheQrLeadsToUtrEntry() {
        Member m = member("9000000105");
        server.setting("merchant_upi_id", "");
        AddFundQrActivity q = qr("250");
        assertEquals("Enter UTR", q.confirmButton.getText().toString());
        q.confirmButton.performClick();
        Intent open = shadowOf(q).getNextStartedActivity();
        assertEquals(AddFundUtrActivity.class.getName(), open.getComponent().getClassName());
        AddFundUtrActivity a = Robolectric.buildActivity(AddFundUtrActivity.class, open).setup().get();
        assertEquals("250", a.amountInput.getText().toString());
        a.utrInput.setText("UTR 12");
        assertEquals("", a.utrInput.getText().toString());
        a.utrInput.setText("A123456789B123456789C123456789");
        assertEquals("A123456789B123456789C1234", a.utrInput.getText().toString());
        a.utrInput.setText("");
        clickForToast(a.submitButton, "Enter amount and UTR");

        a.utrInput.setText("UTR4242");
        a.submitButton.performClick();
        awaitToast("Deposit request submitted");
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("wallet", home.getStringExtra("open_tab"));
        assertDeposit(m, "250", "UTR UTR4242");
    }

    private AddFundQrActivity qr(String amount) {
        AddFundQrActivity a = Robolectric.buildActivity(AddFundQrActivity.class, new Intent().putExtra("amount", amount)).setup().get();
        awaitUntil(() -> a.contentLayout.getVisibility() == View.VISIBLE);
        return a;
    }

    private static SharedPreferences prefs() {
        return new SessionManager(org.robolectric.RuntimeEnvironment.getApplication()).prefs;
    }

    private static void assertWallet(Activity a) {
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("wallet", home.getStringExtra("open_tab"));
        assertTrue(a.isFinishing());
    }

    private void assertDeposit(Member m, String amount, String remark) {
        assertEquals(1, server.transactions(m.mobile).size());
        Map<String, Object> t = server.transactions(m.mobile).get(0);
        assertEquals("Deposit|Pending|" + amount + "|" + remark, t.get("type") + "|" + t.get("status") + "|" + t.get("amount") + "|" + t.get("remark"));
    }
}
