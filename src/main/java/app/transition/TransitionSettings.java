package app.transition;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.TransitionOptions;

public final class TransitionSettings extends TransitionOptions<TransitionSettings, Drawable> {
}
