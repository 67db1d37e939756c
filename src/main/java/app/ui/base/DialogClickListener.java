/*
 * Both cases reach the activity through the callback in target and call finishAffinity, which
 * finishes it and the activities below it in the same task; a kind other than 1 or 2 does nothing.
 */
package app.ui.base;

import android.content.DialogInterface;

import app.callback.ConfigCallback;
import app.callback.RegisterDeviceCheckCallback;

/**
 * OK of the "Device Blocked" dialog: 1 on the login screen (target ConfigCallback), 2 on the
 * register screen (target RegisterDeviceCheckCallback). A blocked device gets no further screen,
 * so OK closes the app.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    /**
     * Cast according to kind, so it must be the ConfigCallback or RegisterDeviceCheckCallback that
     * kind names.
     */
    public final Object target;

    public DialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 1:
                ((ConfigCallback) target).activity.finishAffinity();
                break;
            case 2:
                ((RegisterDeviceCheckCallback) target).activity.finishAffinity();
                break;
        }
    }
}
