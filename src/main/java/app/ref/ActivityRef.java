/*
 * Wraps a screen so it can act as a pull-to-refresh listener or as an image-picker result
 * callback. The kind chosen at construction decides what each callback does, and target is cast to
 * the matching screen.
 */
package app.ref;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.wallet.actions.TransactionListFragment;

import com.ixdaza.app.ui.wallet.AddFundQrActivity;
import com.ixdaza.app.ui.wallet.AddFundScreenshotActivity;

/**
 * Holds a screen for a callback: 3 and 5 reload on pull-to-refresh, 4 takes a picked image.
 * Other kinds only carry target.
 */
public final class ActivityRef implements SwipeRefreshLayout.OnRefreshListener, ActivityResultCallback<Uri> {

    public final int kind;
    public final Object target;

    public ActivityRef(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onRefresh() {
        // Kinds other than 3 and 5 fall through, and a refresh does nothing.
        switch (kind) {
            case 3:
                ((AddFundQrActivity) target).loadQrCode();
                break;
            case 5:
                ((TransactionListFragment) target).loadTransactions();
                break;
        }
    }

    @Override
    public void onActivityResult(Uri uri) {
        // A null uri means the picker was closed without a choice; the earlier one stays.
        if (uri != null) {
            // The cast assumes the target is an AddFundScreenshotActivity; a non-null result with
            // another target would throw ClassCastException.
            AddFundScreenshotActivity activity = (AddFundScreenshotActivity) target;
            // The picked image is kept on the activity's field and shown at once in its preview.
            activity.imageUri = uri;
            activity.imagePreview.setImageURI(uri);
        }
    }
}
