/*
 * A Glide listener that sends a banner's height-to-width ratio to the adapter's RefreshCallback
 * once, using the adapter's detailed field as the sent flag. Both methods return false, so Glide
 * still puts the image or error drawable on the target as usual.
 */
package app.adapters;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class SvgAspectRatioCallback implements RequestListener<Drawable> {

    public final MarketAdapter adapter;

    public SvgAspectRatioCallback(MarketAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        MarketAdapter adapter = this.adapter;
        RefreshCallback callback = (RefreshCallback) adapter.listener;

        // Report the aspect ratio only once, for the first image with a known size
        if (callback == null || adapter.detailed) {
            return false;
        }

        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();

        // Drawables without an intrinsic size report -1, so the ratio is sent only when both sides
        // are positive; 1080×540 gives 0.5. An unknown size leaves the flag unset, so a later load
        // can still report.
        if (intrinsicWidth > 0 && intrinsicHeight > 0) {
            adapter.detailed = true;
            callback.setAspectRatio((float) intrinsicHeight / (float) intrinsicWidth);
        }
        return false;
    }
}
