/*
 * The clicked view is ignored, so one instance can serve several buttons of the same dialog.
 */
package base;

import android.app.Dialog;
import android.view.View;

/**
 * The exit dialog's "Rate us" and "No" buttons: both close it.
 */
public final class DialogClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public DialogClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
