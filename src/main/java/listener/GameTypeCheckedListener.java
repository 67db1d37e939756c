/*
 * Responds to radio-group changes on two screens. Kind 0 makes the copy-paste screen refresh its
 * entries; any other kind switches the half-sangam screen between its open-close and close-open
 * layouts.
 */
package listener;

import app.ui.base.BaseGameActivity;

import android.view.View;
import android.widget.RadioGroup;

import com.ixdaza.app.R;
import com.ixdaza.app.ui.betting.delhi.DelhiCopyPasteActivity;
import com.ixdaza.app.ui.betting.mumbai.MumbaiHalfSangamActivity;

public final class GameTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final int kind;
    public final BaseGameActivity host;

    public GameTypeCheckedListener(BaseGameActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The default label comes first, but Java still matches case 0 exactly, so only kind 0
        // reaches the copy-paste branch.
        switch (kind) {
            default:
                MumbaiHalfSangamActivity a = (MumbaiHalfSangamActivity) host;
                // Any checked id other than radioOpenClose selects the close-open layout.
                if (checkedId == R.id.radioOpenClose) {
                    a.openCloseLayout.setVisibility(View.VISIBLE);
                    a.closeOpenLayout.setVisibility(View.GONE);
                } else {
                    a.openCloseLayout.setVisibility(View.GONE);
                    a.closeOpenLayout.setVisibility(View.VISIBLE);
                }
                // Switching modes hides both previews and clears both inputs, so nothing typed
                // under one layout carries over to the other.
                a.firstPreview.setVisibility(View.GONE);
                a.secondPreview.setVisibility(View.GONE);
                a.firstInput.setText("");
                a.secondInput.setText("");
                break;
            case 0:
                ((DelhiCopyPasteActivity) host).refreshEntries();
                break;
        }
    }
}
