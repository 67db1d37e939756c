package dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** AlertDialog.Builder whose cancelable flag is set through params and applied on show(). */
public final class MessageDialogBuilder extends AlertDialog.Builder {
    public final DialogParams params = new DialogParams();

    public MessageDialogBuilder(Context context) {
        super(context);
    }

    @Override
    public AlertDialog show() {
        setCancelable(params.cancelable);
        return super.show();
    }
}
