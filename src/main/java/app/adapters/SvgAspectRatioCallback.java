package app.adapters;

import android.graphics.drawable.Drawable;

import app.loading.Callback2;

/**
 * Glide listener reporting height divided by width; a 200 wide, 100 high image gives 0.5.
 */
public final class SvgAspectRatioCallback implements Callback2 {

    public final MarketAdapter adapter;

    public SvgAspectRatioCallback(MarketAdapter adapter) {
        this.adapter = adapter;
    }

    public final void onResourceReady(Object resource) {
        Drawable drawable = (Drawable) resource;
        MarketAdapter adapter = this.adapter;
        RefreshCallback callback = (RefreshCallback) adapter.listener;

        // Report the aspect ratio only once, for the first image with a known size
        if (callback == null || adapter.detailed) {
            return;
        }

        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();

        // Zero or negative intrinsic sizes mean no known size, so they are skipped and a later
        // image can still report.
        if (intrinsicWidth > 0 && intrinsicHeight > 0) {
            adapter.detailed = true;
            callback.setAspectRatio((float) intrinsicHeight / (float) intrinsicWidth);
        }
    }
}
