/*
 * Runs one step of the screenshot upload, chosen by mode, against a shared
 * AddFundScreenshotActivity. Mode 0 runs on the executor: it compresses the image, builds a
 * multipart request and hands the call to trackCall. Mode 1 updates the progress text, and any
 * other mode resets the buttons and reports failure. Mode 0 posts new instances in mode 1 or 2 to
 * mainHandler, because Android views may only be changed on the main thread.
 */
package app.wallet.actions;

import android.widget.Toast;

import app.ui.base.ApiCallWrapper;
import com.ixdaza.app.ui.wallet.AddFundScreenshotActivity;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import api.ApiClient;

public final class ScreenshotUploadTask implements Runnable {

	public final int mode;
	public final AddFundScreenshotActivity activity;

	public ScreenshotUploadTask(AddFundScreenshotActivity activity, int mode) {
		this.mode = mode;
		this.activity = activity;
	}

	@Override
	public void run() {
		AddFundScreenshotActivity a = activity;
		switch (mode) {
			case 0:
				File compressedFile = null;
				try {
					compressedFile = a.compressImage(a.imageUri);
					// This is posted only after compression succeeds, so the status changes from
					// compressing to uploading only once the file exists.
					a.mainHandler.post(new ScreenshotUploadTask(a, 1));

					RequestBody fileBody = RequestBody.create(compressedFile, MediaType.parse("image/jpeg"));
					MultipartBody.Part photoPart = MultipartBody.Part.createFormData("photo1", compressedFile.getName(), fileBody);
					RequestBody memberId = RequestBody.create(String.valueOf(a.session.getMemberId()), MediaType.parse("text/plain"));
					RequestBody chessId = RequestBody.create(a.session.getChessId(), MediaType.parse("text/plain"));
					RequestBody amountPart = RequestBody.create(a.amount, MediaType.parse("text/plain"));

					// Once the call is handed off, this method does not delete the compressed
					// file; the file is passed along to the ApiCallWrapper with code 9.
					a.trackCall(
							ApiClient.getService().uploadScreenshot(memberId, chessId, amountPart, photoPart),
							new ApiCallWrapper(a,
									9, compressedFile
							)
					);
				} catch (Exception e) {
					// compressedFile is still null if compressImage itself threw, so only a file
					// that was actually created is deleted before mode 2 resets the UI.
					if (compressedFile != null) compressedFile.delete();
					a.mainHandler.post(new ScreenshotUploadTask(a, 2));
				}
				break;
			case 1:
				a.showProgress("Upload ho rahi hai...", true);
				break;
			default:
				a.uploading = false;
				a.submitButton.setEnabled(true);
				a.pickButton.setEnabled(true);
				a.submitButton.setText("Submit Payment");
				a.showProgress(null, false);
				Toast.makeText(a, "Image process failed", Toast.LENGTH_SHORT).show();
				break;
		}
	}
}
