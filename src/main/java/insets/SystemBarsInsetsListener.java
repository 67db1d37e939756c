/*
 * An insets listener that pads the view it is attached to by the system bars on the left, top and
 * right.
 */
package insets;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/** Pads the view by the system bars except at the bottom. */
public final class SystemBarsInsetsListener implements OnApplyWindowInsetsListener {

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Replaces the view's own padding and forces the bottom to 0; a 24 px status bar, for
        // example, gives a top padding of 24.
        v.setPadding(bars.left, bars.top, bars.right, 0);
        return insets;
    }
}
