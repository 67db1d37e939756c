package app.wallet.actions;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.ixdaza.app.ui.wallet.AddFundQrActivity;
import com.ixdaza.app.ui.wallet.AddFundScreenshotActivity;
import com.ixdaza.app.ui.wallet.AddFundUtrActivity;

import upi.UpiParams;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Mode 0 opens screenshot upload with the amount. Other modes start a UPI payment when merchantUpiId is
 * set, and otherwise fall back to UTR entry.
 */
public final class AddFundQrClickListener implements View.OnClickListener {

	public final int mode;

	public final AddFundQrActivity activity;

	public AddFundQrClickListener(AddFundQrActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AddFundQrActivity a = activity;
		switch (mode) {
			case 0: {
				Intent it = new Intent(a, AddFundScreenshotActivity.class);
				it.putExtra("amount", a.amount);
				a.startActivity(it);
				break;
			}
			default:
				String merchantUpiId = a.merchantUpiId;
				// merchantUpiId becomes the payee address (pa), so without it no payment intent is
				// built.
				if (merchantUpiId != null && !merchantUpiId.isEmpty()) {
					String amount = a.amount;
					if (amount != null && !amount.isEmpty()) {
						try {
							String payeeName = a.titleView != null && a.titleView.getText() != null
									? a.titleView.getText().toString()
									: "Merchant";
							// Example: "TXN" + 1700000000000 + 0..999. Two taps in the same
							// millisecond may repeat it.
							a.transactionId = "TXN" + System.currentTimeMillis() + (int) (Math.random() * 1000);
							Charset cs = StandardCharsets.UTF_8;
							// Each value is URL-encoded as UTF-8 so spaces or '&' cannot break the
							// query.
							String upiUri = "upi://pay?pa=" + URLEncoder.encode(merchantUpiId, cs)
									+ "&pn=" + URLEncoder.encode(payeeName, cs)
									+ "&am=" + URLEncoder.encode(a.amount, cs)
									+ "&cu=INR"
									+ "&tn=" + UpiParams.getNote(cs)
									+ "&tr=" + URLEncoder.encode(a.transactionId, cs);

							Intent upiIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(upiUri));
							// Bound to one package, so no chooser appears. When that app is
							// absent, the toast below is shown instead. The result returns with
							// request code UPI_REQUEST_CODE.
							upiIntent.setPackage("com.google.android.apps.nbu.paisa.user");
							try {
								a.startActivityForResult(upiIntent, AddFundQrActivity.UPI_REQUEST_CODE);
							} catch (ActivityNotFoundException e) {
								Toast.makeText(a, "Google Pay app install karein", Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {
							Toast.makeText(a, "Unable to start payment", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(a, "Invalid amount", Toast.LENGTH_SHORT).show();
					}
				} else {
					Intent it = new Intent(a, AddFundUtrActivity.class);
					it.putExtra("amount", a.amount);
					a.startActivity(it);
				}
				break;
		}
	}
}
