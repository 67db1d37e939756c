/*
 * Forwards every pull on the home screen to the activity's refreshBalance and keeps no state, so
 * each pull starts its own reload.
 */
package homescreen;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixdaza.app.ui.home.HomeActivity;

/** Pull-to-refresh of the home screen: reloads the balance; BalanceCallback 1 stops the spinner. */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final HomeActivity activity;

    public RefreshListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshBalance();
    }
}
