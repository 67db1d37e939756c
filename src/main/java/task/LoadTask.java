package task;

import android.os.Handler;
import android.os.Looper;

import com.ixdaza.app.GameApp;

/**
 * Runs on the task pool: marks the load as done in the shared flag, then hands onLoaded to the
 * main thread.
 */
public final class LoadTask implements Runnable {
    public final Runnable onLoaded;
    public final boolean[] done;

    public LoadTask(GameApp app, int step, Runnable onLoaded, boolean[] done, int kind) {
        this.onLoaded = onLoaded;
        this.done = done;
    }

    @Override
    public void run() {
        done[0] = true;
        new Handler(Looper.getMainLooper()).post(onLoaded);
    }
}
