/*
 * Handles taps on the screenshot screen. Modes 0 and 1 both open the image picker for any image
 * type, and any other mode starts the upload. Starting an upload sets the activity's uploading
 * flag, disables both buttons, shows progress and hands the work to the single-thread executor as
 * a ScreenshotUploadTask in mode 0.
 */
package app.wallet.actions;

import android.view.View;
import android.widget.Toast;

import com.ixdaza.app.R;
import com.ixdaza.app.ui.wallet.AddFundScreenshotActivity;

public final class ScreenshotClickListener implements View.OnClickListener {

	public final int mode;
	public final AddFundScreenshotActivity activity;

	public ScreenshotClickListener(AddFundScreenshotActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AddFundScreenshotActivity a = activity;
		switch (mode) {
			case 0:
				a.pickImageLauncher.launch("image/*");
				break;
			case 1:
				a.pickImageLauncher.launch("image/*");
				break;
			default:
				// Repeat taps while uploading is set do nothing, and with no image chosen only a
				// toast is shown.
				if (!a.uploading) {
					if (a.imageUri == null) {
						Toast.makeText(a, "Select a screenshot first", Toast.LENGTH_SHORT).show();
					} else {
						a.uploading = true;
						a.submitButton.setEnabled(false);
						a.pickButton.setEnabled(false);
						a.submitButton.setText(a.getString(R.string.submitting));
						a.showProgress("Image compress ho rahi hai...", true);
						a.executor.execute(new ScreenshotUploadTask(a, 0));
					}
				}
				break;
		}
	}
}
