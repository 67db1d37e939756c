package app.checks;

import android.content.Context;

import com.bumptech.glide.util.Preconditions;

public final class RequestChecks {
    public static void checkContext(String message, Context context) {
        Preconditions.checkNotNull(context, message);
    }
}
