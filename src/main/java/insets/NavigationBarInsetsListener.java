/*
 * A window-insets listener that copies the navigation bar's bottom inset into the bottom padding
 * of a chosen view, which need not be the view it is attached to.
 */
package insets;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/** Gives the target view (the bottom bar) the navigation-bar height as bottom padding. */
public final class NavigationBarInsetsListener implements OnApplyWindowInsetsListener {
    public final View target;

    public NavigationBarInsetsListener(View target) {
        this.target = target;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
        // Left, top and right padding are kept. Bottom is replaced, not added to, so a 48 px bar
        // gives exactly 48. Returning the insets unconsumed lets other views still receive them.
        target.setPadding(target.getPaddingLeft(), target.getPaddingTop(), target.getPaddingRight(), bars.bottom);
        return insets;
    }
}
