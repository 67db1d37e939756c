/*
 * Click handler that replays a click on another view, so that view's own listener does the work.
 */
package callbacks;

import android.view.View;

/**
 * Forwards a button tap to the card it belongs to.
 */
public final class ViewClickListener implements View.OnClickListener {

    public final View target;

    public ViewClickListener(View target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // A null target makes the click do nothing.
        if (target != null) target.performClick();
    }
}
