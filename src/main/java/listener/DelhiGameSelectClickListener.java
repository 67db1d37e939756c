/*
 * Routes taps on the game-selection screen to one of four game screens through the activity's
 * openGame: kind 0 opens jodi, 1 opens haruf, 2 opens crossing, and any other value opens
 * copy-paste.
 */
package listener;

import android.view.View;

import com.ixdaza.app.ui.betting.delhi.DelhiCopyPasteActivity;
import com.ixdaza.app.ui.betting.delhi.DelhiCrossingActivity;
import com.ixdaza.app.ui.betting.delhi.DelhiGameSelectActivity;
import com.ixdaza.app.ui.betting.delhi.DelhiHarufBettingActivity;
import com.ixdaza.app.ui.betting.delhi.DelhiJodiBettingActivity;

public final class DelhiGameSelectClickListener implements View.OnClickListener {
    public final int kind;
    public final DelhiGameSelectActivity activity;

    public DelhiGameSelectClickListener(DelhiGameSelectActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DelhiGameSelectActivity a;
        // Any kind outside 0 to 2 falls to the default, so an unexpected value still opens the
        // copy-paste screen rather than doing nothing.
        switch (kind) {
            case 0:
                a = activity;
                a.openGame(DelhiJodiBettingActivity.class);
                break;
            case 1:
                a = activity;
                a.openGame(DelhiHarufBettingActivity.class);
                break;
            case 2:
                a = activity;
                a.openGame(DelhiCrossingActivity.class);
                break;
            default:
                a = activity;
                a.openGame(DelhiCopyPasteActivity.class);
                break;
        }
    }
}
