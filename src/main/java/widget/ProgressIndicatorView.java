/*
 * A ProgressBar built with the horizontal style attribute and set indeterminate, so it animates
 * without a progress value being set.
 */
package widget;

import android.content.Context;
import android.widget.ProgressBar;

/** The splash screen's indeterminate horizontal bar. */
public final class ProgressIndicatorView extends ProgressBar {
    public ProgressIndicatorView(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(true);
    }
}
