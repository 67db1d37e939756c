/*
 * Keeps the banner dot row in step with the pager by repainting every dot each time a page is
 * selected.
 */
package app.paging;

import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import app.home.HomeFragment;

import com.ixdaza.app.R;

/** Marks the dot of the shown banner as selected. */
public final class BannerPageListener extends ViewPager2.OnPageChangeCallback {
    public final HomeFragment home;

    public BannerPageListener(HomeFragment home) {
        this.home = home;
    }

    @Override
    public void onPageSelected(int position) {
        // Assumes one ImageView dot per page, in page order; a position past the last dot leaves
        // every dot unselected.
        for (int i = 0; i < home.bannerIndicators.getChildCount(); i++) {
            ((ImageView) home.bannerIndicators.getChildAt(i)).setImageResource(i == position ? R.drawable.dot_selected : R.drawable.dot_unselected);
        }
    }
}
