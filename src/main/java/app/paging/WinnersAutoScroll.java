/*
 * Runnable that keeps the home winners list scrolling and posts itself again on winnersHandler
 * after each step.
 */
package app.paging;

import app.home.HomeFragment;

/** Scrolls the winners list by stepPx every 30 ms and starts over at the top after the last row. */
public final class WinnersAutoScroll implements Runnable {
    public static final long INTERVAL_MS = 30;
    public final HomeFragment home;
    public final int stepPx;

    public WinnersAutoScroll(HomeFragment home, int stepPx) {
        this.home = home;
        this.stepPx = stepPx;
    }

    @Override
    public void run() {
        // canScrollVertically(1) is false once the bottom is reached, and the list then jumps
        // straight to row 0 with no animation.
        if (home.winnersRecycler.canScrollVertically(1)) {
            home.winnersRecycler.scrollBy(0, stepPx);
        } else {
            home.winnersRecycler.scrollToPosition(0);
        }
        // A refresh posts another scroller; dropping the others keeps one step per interval.
        home.winnersHandler.removeCallbacksAndMessages(null);
        home.winnersHandler.postDelayed(this, INTERVAL_MS);
    }
}
