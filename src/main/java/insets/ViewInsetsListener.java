package insets;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/** Gives the target view the status-bar height as top padding. */
public final class ViewInsetsListener implements OnApplyWindowInsetsListener {
    public final View target;

    public ViewInsetsListener(View target) {
        this.target = target;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
        if (target != null) {
            target.setPadding(target.getPaddingLeft(), bars.top, target.getPaddingRight(), target.getPaddingBottom());
        }
        return insets;
    }
}
