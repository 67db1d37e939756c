/*
 * Runnable that advances the home banner pager with a smooth scroll and posts itself again on
 * bannerHandler.
 */
package app.home;

/** Moves the home banner pager one page on, wrapping, every 3 s. */
public final class BannerSlideTask implements Runnable {
    public static final long INTERVAL_MS = 3000;
    public final HomeFragment home;

    public BannerSlideTask(HomeFragment home) {
        this.home = home;
    }

    @Override
    public void run() {
        // The modulo wraps the last page to the first: with bannerCount 3, page 2 moves to 0. A
        // bannerCount of 0 would throw ArithmeticException.
        home.bannerPager.setCurrentItem((home.bannerPager.getCurrentItem() + 1) % home.bannerCount, true);
        // A refresh posts another slider; dropping the others keeps one step per interval.
        home.bannerHandler.removeCallbacksAndMessages(null);
        home.bannerHandler.postDelayed(this, INTERVAL_MS);
    }
}
