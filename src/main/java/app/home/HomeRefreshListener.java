/*
 * Serves HomeFragment as its pull-to-refresh listener and as the banner adapter's listener.
 * resizeBanner sets the banner height from the container width, and refreshHome reruns the
 * onCreateView requests.
 */
package app.home;

import android.view.View;

import app.adapters.RefreshCallback;
import api.ApiClient;

import app.banner.ScaleListener;

public final class HomeRefreshListener implements ScaleListener, RefreshCallback {
    public final HomeFragment home;

    public HomeRefreshListener(HomeFragment home) {
        this.home = home;
    }

    @Override
    public final void resizeBanner(float ratio) {
        if (!home.isAdded() || home.bannerContainer == null) return;
        int width = home.bannerContainer.getWidth();
        // Before layout the width can be 0, so the screen width is used. Example: width 1080,
        // ratio 0.5 gives round(567.0) = 567 px.
        if (width <= 0) width = home.getResources().getDisplayMetrics().widthPixels;
        android.view.ViewGroup.LayoutParams lp = home.bannerContainer.getLayoutParams();
        lp.height = Math.round(width * ratio * 1.05f);
        home.bannerContainer.setLayoutParams(lp);
    }

    @Override
    public final void refreshHome() {
        home.loadingBar.setVisibility(View.VISIBLE);
        home.enqueueCall(ApiClient.getApi().getMumbaiMarkets(),
            new HomeDataCallback(home, 2));
        home.loadHomeData();
    }
}
