/*
 * Enforces a minimum display time for the login screen, then runs the final server-selection step,
 * AuthStepTask in mode 1.
 */
package app.callback;

import android.os.Handler;
import android.os.Looper;

import com.ixdaza.app.ui.auth.LoginActivity;

public final class DelayedNavigation implements Runnable {
    public final LoginActivity activity;
    public final long startTime;
    public final String url;

    public DelayedNavigation(LoginActivity activity, long startTime, String url) {
        this.activity = activity;
        this.startTime = startTime;
        this.url = url;
    }

    @Override
    public void run() {
        LoginActivity activity = this.activity;
        // Keep the screen up for at least three seconds before moving on
        long elapsed = System.currentTimeMillis() - this.startTime;
        // Example: a start 1200 ms ago leaves 1800 ms of delay on the main looper; a start 3500 ms
        // ago gives -500, so the task runs at once on the current thread.
        long remaining = 3000L - elapsed;
        AuthStepTask task = new AuthStepTask(activity, this.url, 1);
        if (remaining > 0L) {
            new Handler(Looper.getMainLooper()).postDelayed(task, remaining);
        } else {
            task.run();
        }
    }
}
