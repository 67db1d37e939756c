package app.paging;

import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import app.home.HomeFragment;

/** Marks the dot of the shown banner as selected (kind 2, the only kind used). */
public final class BannerPageListener extends ViewPager2.OnPageChangeCallback {
    public final HomeFragment home;

    public BannerPageListener(int kind, HomeFragment home) {
        this.home = home;
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < home.bannerIndicators.getChildCount(); i++) {
            ((ImageView) home.bannerIndicators.getChildAt(i)).setImageResource(i == position ? 2131165430 : 2131165431);
        }
    }
}
