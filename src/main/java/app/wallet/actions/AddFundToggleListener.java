/*
 * Click listener whose mode chooses the flag for AddFundActivity.processAmount: mode 0 passes
 * false, and any other mode passes true.
 */
package app.wallet.actions;

import android.view.View;

import com.ixdaza.app.ui.wallet.AddFundActivity;

public final class AddFundToggleListener implements View.OnClickListener {

	public final int mode;
	public final AddFundActivity activity;

	public AddFundToggleListener(AddFundActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AddFundActivity a = activity;
		// Any value other than 0 falls to the default branch, so modes 1, 2 and beyond all pass
		// true.
		switch (mode) {
			case 0:
				a.processAmount(false);
				break;
			default:
				a.processAmount(true);
				break;
		}
	}
}
