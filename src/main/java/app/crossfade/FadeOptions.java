package app.crossfade;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

public final class FadeOptions extends DrawableCrossFadeFactory {
    public FadeOptions(int duration, boolean crossFadeEnabled) {
        super(duration, crossFadeEnabled);
    }
}
