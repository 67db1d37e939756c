/*
 * A Runnable that sets the first slot of a shared one-element array and then posts onLoaded to the
 * main thread, so whoever holds the array can tell the load has finished.
 */
package task;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs on the task pool: marks the load as done in the shared flag, then hands onLoaded to the
 * main thread.
 */
public final class LoadTask implements Runnable {
    public final Runnable onLoaded;
    public final boolean[] done;

    public LoadTask(Runnable onLoaded, boolean[] done) {
        this.onLoaded = onLoaded;
        this.done = done;
    }

    @Override
    public void run() {
        done[0] = true;
        // A Handler on the main looper works from whichever thread calls this.
        new Handler(Looper.getMainLooper()).post(onLoaded);
    }
}
