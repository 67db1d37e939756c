package androidx.activity;

import app.home.HomeFragment;

/** Project runnable (kind 16): moves the home banner pager one page on, wrapping, every 3 s. */
public final class j_2 implements Runnable {
    public static final long INTERVAL_MS = 3000;
    public final Object target;

    public j_2(int kind, Object target) {
        this.target = target;
    }

    @Override
    public void run() {
        HomeFragment home = (HomeFragment) target;
        home.bannerPager.setCurrentItem((home.bannerPager.getCurrentItem() + 1) % home.bannerCount, true);
        // A refresh posts another slider; dropping the others keeps one step per interval.
        home.bannerHandler.removeCallbacksAndMessages(null);
        home.bannerHandler.postDelayed(this, INTERVAL_MS);
    }
}
