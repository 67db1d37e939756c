/*
 * Application class that exposes static state for the screens: appContext, set at creation, the
 * busy and offline flags, and the open no-connection screen. onCreate must run before isServerUp
 * or showError, since both use appContext. It also installs a crash handler that saves the stack
 * trace in the cache directory before passing the crash on. showError flips offlineMode, so a
 * second error does not open another no-connection screen.
 */
package com.ixdaza.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.ixdaza.app.ui.NoConnectionActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The application: holds the app-wide context and the state the screens share.
 */
public final class GameApp extends Application {

    public static Context appContext;
    /**
     * Set while a startup, device-check or settings request runs; its callbacks clear it.
     */
    public static boolean isBusy;
    /**
     * True from showError until NoConnectionActivity is destroyed, so that screen opens once.
     */
    public static final AtomicBoolean offlineMode = new AtomicBoolean(false);
    public static NoConnectionActivity noConnectionActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so the static helpers have a context.
        appContext = this;
        // A crash leaves its trace for the next login screen to show and report, then ends the app
        // as the previous handler would.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            // The file is overwritten each time, so only the latest crash is kept.
            try (FileWriter out = new FileWriter(new File(getCacheDir(), "last_crash.txt"))) {
                out.write(Log.getStackTraceString(e));
            } catch (IOException ignored) {}
            // Passing the crash to the earlier handler keeps the platform's normal crash handling.
            if (previous != null) previous.uncaughtException(thread, e);
        });
    }

    /**
     * True when the device has a network connection; then a missing answer means the server is
     * down.
     */
    public static boolean isServerUp() {
        ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Opens NoConnectionActivity with the "type" extra, unless it is already shown.
     */
    public static void showError(String type) {
        // compareAndSet lets only the first caller through until offlineMode is set back to false.
        if (!offlineMode.compareAndSet(false, true)) return;
        Intent intent = new Intent(appContext, NoConnectionActivity.class);
        intent.putExtra("type", type);
        // NEW_TASK is needed because the start comes from the application context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }
}
