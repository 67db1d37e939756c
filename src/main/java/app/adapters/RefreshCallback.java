/*
 * Lets one object act as both the banner scale listener and the pull-to-refresh listener.
 * onRefresh forwards to refreshHome and setAspectRatio forwards to resizeBanner, so implementors
 * need only supply those two.
 */
package app.adapters;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.banner.ScaleListener;

/** Banner listener of MarketAdapter's image mode; also the home list's pull-to-refresh listener. */
public interface RefreshCallback extends ScaleListener, SwipeRefreshLayout.OnRefreshListener {
    void refreshHome();

    @Override
    default void onRefresh() {
        refreshHome();
    }

    default void setAspectRatio(float ratio) {
        resizeBanner(ratio);
    }
}
