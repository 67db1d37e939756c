package base;

import android.app.Dialog;
import android.view.View;

/**
 * Buttons of the exit dialog: 1 ("Rate us") and 2 ("No") both close it.
 */
public final class DialogClickListener implements View.OnClickListener {

    public final Dialog dialog;

    public DialogClickListener(Dialog dialog, int kind) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
