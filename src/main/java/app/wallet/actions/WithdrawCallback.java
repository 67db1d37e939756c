/*
 * Retrofit callback for WithdrawActivity that works in two modes. Mode 0 takes the withdraw
 * config: it fills in the amount limits and timing, loads header and closed images with Glide, and
 * hides the form when the current time is outside the window. Any other mode takes the result of a
 * withdraw request: it resets the submit button, shows the server message, and on a success status
 * returns to HomeActivity with the wallet tab. On failure, mode 0 leaves the screen's defaults,
 * while other modes reset the button and show a network error.
 */
package app.wallet.actions;

import android.content.Intent;
import android.graphics.drawable.PictureDrawable;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ixdaza.app.R;
import com.ixdaza.app.model.BetResponse;
import com.ixdaza.app.model.WithdrawConfigResponse;
import com.ixdaza.app.ui.home.HomeActivity;
import com.ixdaza.app.ui.wallet.WithdrawActivity;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class WithdrawCallback implements Callback {

	public final int mode;
	public final WithdrawActivity activity;

	public WithdrawCallback(WithdrawActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public void onResponse(Call call, Response response) {
		WithdrawActivity a = activity;
		switch (mode) {
			case 0:
				if (response.isSuccessful() && response.body() != null) {
					WithdrawConfigResponse config = (WithdrawConfigResponse) response.body();
					// A non-positive limit falls back to 200 or 10000, the same values
					// WithdrawActivity starts with.
					a.minAmount = String.valueOf(config.minWithdrawl > 0 ? config.minWithdrawl : 200);
					a.maxAmount = String.valueOf(config.maxWithdrawl > 0 ? config.maxWithdrawl : 10000);
					a.rangeText.setText("Min: ₹" + a.minAmount + "  |  Max: ₹" + a.maxAmount);

					// Null times default to 09:00 and 21:00, and these defaults also feed the
					// open-window check below.
					String startTime = config.withdrawlStartTime != null ? config.withdrawlStartTime : "09:00";
					String endTime = config.withdrawlEndTime != null ? config.withdrawlEndTime : "21:00";
					a.timingText.setText(WithdrawActivity.formatTime(a, startTime) + "  –  " + WithdrawActivity.formatTime(a, endTime));

					if (config.wdnImageUrl != null && !config.wdnImageUrl.isEmpty() && a.headerImage != null) {
						a.headerImage.setVisibility(View.VISIBLE);
						// The suffix test ignores case. SVG URLs are loaded as a PictureDrawable
						// with the view on a software layer, and other URLs use Glide's default
						// loading.
						if (config.wdnImageUrl.toLowerCase().endsWith(".svg")) {
							a.headerImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
							Glide.with(a)
									.as(PictureDrawable.class)
									.load(config.wdnImageUrl)
									.into(a.headerImage);
						} else {
							Glide.with(a)
									.load(config.wdnImageUrl)
									.into(a.headerImage);
						}
					}

					// Withdrawals stay open when the timing cannot be parsed.
					boolean allowed = true;
					try {
						Calendar cal = Calendar.getInstance();
						// Times are compared in minutes since midnight, and both ends count as
						// open. With 09:00 to 21:00, 9:00 gives 540 and is open, 21:00 gives 1260
						// and is open, and 21:01 gives 1261 and is closed. The window can only be
						// open when the start is not later than the end.
						int nowMin = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
						String[] s = startTime.split(":");
						String[] e = endTime.split(":");
						int startMin = Integer.parseInt(s[0]) * 60 + Integer.parseInt(s[1]);
						int endMin = Integer.parseInt(e[0]) * 60 + Integer.parseInt(e[1]);
						allowed = nowMin >= startMin && nowMin <= endMin;
					} catch (Exception ignored) {
					}

					if (!allowed) {
						// Out of hours, both form views are hidden and closedText shows the
						// window, so no amount can be entered.
						if (a.formContent != null) a.formContent.setVisibility(View.GONE);
						if (a.formLayout != null) a.formLayout.setVisibility(View.GONE);
						if (a.closedText != null) {
							a.closedText.setVisibility(View.VISIBLE);
							a.closedText.setText("⚠ Withdrawal Closed\n\nTiming: " + WithdrawActivity.formatTime(a, startTime) + "  –  " + WithdrawActivity.formatTime(a, endTime));
						}
						if (config.wdCloseImageUrl != null && !config.wdCloseImageUrl.isEmpty()) {
							a.closedImage.setVisibility(View.VISIBLE);
							if (config.wdCloseImageUrl.toLowerCase().endsWith(".svg")) {
								a.closedImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
								Glide.with(a)
										.as(PictureDrawable.class)
										.load(config.wdCloseImageUrl)
										.into(a.closedImage);
							} else {
								Glide.with(a)
										.load(config.wdCloseImageUrl)
										.into(a.closedImage);
							}
						}
					}
				}
				break;
			default:
				// The submit state is reset before the body is checked, so the button is restored
				// whatever the response.
				a.submitting = false;
				a.submitButton.setEnabled(true);
				a.submitButton.setText("Send Request");
				if (response.isSuccessful() && response.body() != null) {
					Toast.makeText(a, ((BetResponse) response.body()).message != null ? ((BetResponse) response.body()).message : "Request submitted!", Toast.LENGTH_SHORT).show();
					if ("success".equalsIgnoreCase(((BetResponse) response.body()).status)) {
						Intent i = new Intent(a, HomeActivity.class);
						// CLEAR_TOP together with SINGLE_TOP brings back an existing HomeActivity
						// in the task instead of stacking a new one, and open_tab is passed as
						// wallet.
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						i.putExtra("open_tab", "wallet");
						a.startActivity(i);
					}
				} else {
					Toast.makeText(a, a.getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	@Override
	public void onFailure(Call call, Throwable t) {
		switch (mode) {
			case 0:
				break;
			default:
				WithdrawActivity a = activity;
				a.submitting = false;
				a.submitButton.setEnabled(true);
				a.submitButton.setText("Send Request");
				Toast.makeText(a, a.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
				break;
		}
	}
}
