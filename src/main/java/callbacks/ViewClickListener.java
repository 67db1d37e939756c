package callbacks;

import android.view.View;

/**
 * Forwards a button tap to the card it belongs to (kind 0 bank, 1 UPI).
 */
public final class ViewClickListener implements View.OnClickListener {

    public final View target;

    public ViewClickListener(View target, int kind) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        if (target != null) target.performClick();
    }
}
