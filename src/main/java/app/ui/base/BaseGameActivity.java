/*
 * Base screen that owns its network calls, toolbar, inset padding and a market-closing check.
 * trackCall records each call before enqueueing it, and onDestroy cancels whatever was recorded,
 * so every request a screen makes should go through trackCall. Subclasses may override
 * needsPaddingFix and showSessionExpired.
 */
package app.ui.base;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Base of the app's screens. Every request goes through trackCall, so the calls still in flight
 * are cancelled when the screen is destroyed.
 */
public class BaseGameActivity extends AppCompatActivity {

    /**
     * Safe to add from any thread; emptied only in onDestroy.
     */
    private final List<Call> calls = new CopyOnWriteArrayList<>();

    public void trackCall(Call call, Callback callback) {
        // Added before enqueue, so the call is in the list by the time its request can start;
        // finished calls stay until onDestroy.
        calls.add(call);
        call.enqueue(callback);
    }

    /**
     * Sets the action bar title and an up arrow that closes the screen.
     */
    public void setupToolbar(String title) {
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setTitle(title);
            bar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true after finish tells the toolbar the up arrow was handled, so the screen
        // closes instead of moving to a parent.
        finish();
        return true;
    }

    /**
     * True pads the content by the system bars; screens that handle insets themselves return
     * false.
     */
    public boolean needsPaddingFix() {
        return true;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs in onPostCreate, after the subclass's onCreate has set the content view that
        // findViewById finds.
        if (needsPaddingFix()) {
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), (v, insets) -> {
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
                // The insets are returned unconsumed, so child views still receive them.
                return insets;
            });
        }
    }

    /**
     * Overridden by HomeActivity, the only screen whose replies report an ended session.
     */
    public void showSessionExpired(String msg) {
    }

    /**
     * True once today's close time ("hh:mm a", e.g. "11:30 PM", device time) has passed, at
     * minute resolution. A missing or unreadable time counts as open.
     */
    public static boolean isMarketClosed(int marketId, String closeTime) {
        if (closeTime == null) return false;
        Calendar close = Calendar.getInstance();
        try {
            // Parsing yields a date on the epoch day, so only the hour and minute fields are
            // compared with the current time; Locale.US makes AM and PM parse as English.
            close.setTime(new SimpleDateFormat("hh:mm a", Locale.US).parse(closeTime.trim()));
        } catch (ParseException e) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int nowMin = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        // Example: "11:30 PM" is 23*60+30 = 1410. At 23:30 now is also 1410 and not greater, so
        // the market is still open; at 23:31 (1411) it is closed. A close of "12:15 AM" gives 15,
        // so the rest of that day after 00:15 reads as closed.
        return nowMin > close.get(Calendar.HOUR_OF_DAY) * 60 + close.get(Calendar.MINUTE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The copy-on-write list iterates a snapshot, so a call added during the loop raises no
        // ConcurrentModificationException.
        for (Call call : calls) {
            call.cancel();
        }
        calls.clear();
    }
}
