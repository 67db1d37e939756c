/*
 * Screen where the user picks a payment screenshot and submits it for the amount given in the
 * intent. onCreate wires the pick button, the preview and the submit button to
 * ScreenshotClickListener modes 0, 1 and 2, and the picker result goes to ActivityRef with code 4.
 * The upload runs on a single-thread executor, which calls compressImage to turn the picture into
 * a small cache JPEG, and UI changes come back through mainHandler. The uploading flag, the
 * buttons and showProgress are shared with the listener and the upload task.
 */
package com.ixdaza.app.ui.wallet;

import com.ixdaza.app.R;
import app.ui.base.BaseGameActivity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.wallet.actions.ScreenshotClickListener;

import app.ref.ActivityRef;

import session.SessionManager;

public class AddFundScreenshotActivity extends BaseGameActivity {

    private static final int MAX_DIMENSION = 1280;
    private static final int TARGET_SIZE_KB = 200;

    public ImageView imagePreview;
    public Button pickButton, submitButton;
    public TextView statusText;
    public ProgressBar progressBar;
    public Uri imageUri;
    public SessionManager session;
    public String amount;
    public boolean uploading = false;
    /**
     * A single worker thread, so uploads run one after another; it is shut down in onDestroy.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new android.os.Handler(Looper.getMainLooper());

    /**
     * Registered as a field initialiser, which runs during construction, before the activity
     * starts, as registerForActivityResult requires.
     */
    public final ActivityResultLauncher<String> pickImageLauncher =
            registerForActivityResult(new ActivityResultContracts.GetContent(), new ActivityRef(4, this));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fund_screenshot);

        session = new SessionManager(this);
        amount = getIntent().getStringExtra("amount");

        setupToolbar("Upload Screenshot");

        imagePreview = findViewById(R.id.image_preview);
        pickButton = findViewById(R.id.btn_pick_screenshot);
        submitButton = findViewById(R.id.btn_submit_payment);
        TextView amountText = findViewById(R.id.tv_amount);
        progressBar = findViewById(R.id.progress_bar);
        statusText = findViewById(R.id.tv_status);

        amountText.setText("Amount: ₹" + amount);

        pickButton.setOnClickListener(new ScreenshotClickListener(this, 0));
        imagePreview.setOnClickListener(new ScreenshotClickListener(this, 1));
        submitButton.setOnClickListener(new ScreenshotClickListener(this, 2));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // shutdown accepts no new tasks but lets a queued or running upload finish.
        executor.shutdown();
    }

    public final File compressImage(Uri uri) throws Exception {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The first pass reads only the image's width and height, without allocating pixels.
        opts.inJustDecodeBounds = true;
        try (InputStream is = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(is, null, opts);
        }

        // Halve the decode size until both sides fit within twice the target dimension.
        int scale = 1;
        // Example: for 4000x3000, 4000 exceeds 2560, so scale becomes 2; then 2000 and 1500 both
        // fit, so the image decodes at about 2000x1500.
        while (opts.outWidth / scale > MAX_DIMENSION * 2 || opts.outHeight / scale > MAX_DIMENSION * 2) {
            scale *= 2;
        }

        opts.inSampleSize = scale;
        opts.inJustDecodeBounds = false;

        Bitmap bitmap = null;
        try (InputStream is = getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(is, null, opts);
        }

        // decodeStream returns null for data it cannot decode, and that becomes an exception so
        // the caller's failure path runs.
        if (bitmap == null) throw new Exception("Failed to decode image");

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        if (w > MAX_DIMENSION || h > MAX_DIMENSION) {
            // Continuing the example, 2000x1500 gives ratio min(0.64, 0.853) = 0.64, so the result
            // is 1280x960: the longer side lands on MAX_DIMENSION and the aspect ratio is kept.
            float ratio = Math.min((float) MAX_DIMENSION / w, (float) MAX_DIMENSION / h);
            int newW = (int) (w * ratio);
            int newH = (int) (h * ratio);
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, newW, newH, true);
            bitmap.recycle();
            bitmap = scaled;
        }

        int quality = 85;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);

        // Lower the JPEG quality step by step until the output fits the size target.
        while (bos.size() > TARGET_SIZE_KB * 1024 && quality > 10) {
            bos.reset();
            // Quality goes 85, 75 and so on down to 5, then the loop stops; at that lowest quality
            // the output can still be larger than 200 KB.
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        }

        bitmap.recycle();

        // The file gets a unique name in the app cache directory; the upload task deletes it if
        // anything after compression fails.
        File outFile = File.createTempFile("upload_", ".jpg", getCacheDir());
        try (FileOutputStream fos = new FileOutputStream(outFile)) {
            fos.write(bos.toByteArray());
        }
        return outFile;
    }

    public final void showProgress(String msg, boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        statusText.setVisibility(show ? View.VISIBLE : View.GONE);
        // A null message keeps the previous status text, so showProgress(null, false) only hides
        // the views.
        if (msg != null) statusText.setText(msg);
    }
}
