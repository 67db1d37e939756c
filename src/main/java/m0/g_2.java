package m0;

import android.content.Context;

public final class g_2 {
    /** The saved base URL, or null when none is saved. */
    public static String n(Context context) {
        return context.getSharedPreferences("api", Context.MODE_PRIVATE).getString("base_url", null);
    }
}
