/*
 * Click listener for a bottom sheet of UPI apps. It dismisses the sheet and then calls
 * AddFundActivity.startUpiPayment with the Google Pay package and label in mode 0, or with the
 * PhonePe ones in any other mode.
 */
package app.wallet.actions;

import android.view.View;

import com.ixdaza.app.ui.wallet.AddFundActivity;

import android.app.Dialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class UpiAppPickerListener implements View.OnClickListener {

    public final int mode;

    public final AddFundActivity activity;
    public final BottomSheetDialog dialog;

    public UpiAppPickerListener(AddFundActivity activity, BottomSheetDialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AddFundActivity a = activity;
        Dialog dlg = dialog;
        switch (mode) {
            case 0:
                // The sheet is closed before the payment app is asked to start, in both branches.
                dlg.dismiss();
                a.startUpiPayment("com.google.android.apps.nbu.paisa.user", "Google Pay");
                break;
            default:
                dlg.dismiss();
                a.startUpiPayment("com.phonepe.app", "PhonePe");
                break;
        }
    }
}
