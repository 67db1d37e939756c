/*
 * Helpers shared by the wallet-area tests: registering and logging in a member, starting
 * activities through Robolectric, reading list rows and view text, and waiting for toasts. They
 * also join values into "|"-separated strings, so one assertEquals can compare several fields at
 * once.
 */
package com.ixdaza.app.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.ixdaza.app.ServerTestBase;
import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;
import com.ixdaza.app.ui.home.HomeActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import session.SessionManager;

/** Shared steps of the wallet, profile, result and more-screen tests. */
abstract class WalletTestBase extends ServerTestBase {

    /**
     * Uses a fixed password, which is the one later tests type as the old password.
     */
    Member member(String mobile) {
        register("Asha Rao", mobile, "pw1234");
        return login(mobile, "pw1234");
    }

    /**
     * setup() runs create, start, resume and makes the activity visible, so views are laid out and
     * first loads have been started. The intent may be null.
     */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Lets a test seed session values, such as the wallet, before a screen starts.
     */
    static SharedPreferences prefs() {
        return new SessionManager(RuntimeEnvironment.getApplication()).prefs;
    }

    /**
     * Checks that the next started activity is HomeActivity with its open_tab extra set to
     * "wallet".
     */
    static void assertWallet(Activity a) {
        Intent home = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName() + "|wallet", join(home.getComponent().getClassName(), home.getStringExtra("open_tab")));
    }

    /**
     * Rows are bound asynchronously, so the helper waits until a holder exists at that position
     * before returning its view.
     */
    static View row(RecyclerView list, int position) {
        awaitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(RecyclerView list, int position) {
        View r = row(list, position);
        // Reads a row's two standard text views. A row without text2 gives null, and text() then
        // throws NullPointerException.
        return join(text(r.findViewById(android.R.id.text1)), text(r.findViewById(android.R.id.text2)));
    }

    static void awaitToast(String text) {
        awaitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Resetting first clears earlier toasts, so the same text left over from a previous action
     * cannot satisfy the wait.
     */
    static void clickForToast(View v, String text) {
        ShadowToast.reset();
        v.performClick();
        awaitToast(text);
    }

    /**
     * Writes one digit per view in argument order: 1 for VISIBLE, 0 for INVISIBLE or GONE. For
     * example, a visible view followed by a gone one gives "10".
     */
    static String shown(View... views) {
        StringBuilder out = new StringBuilder();
        for (View v : views) out.append(v.getVisibility() == View.VISIBLE ? 1 : 0);
        return out.toString();
    }

    /**
     * String.valueOf turns null into the word "null", so a missing value shows as that word rather
     * than as an empty slot.
     */
    static String join(Object... values) {
        return Arrays.stream(values).map(String::valueOf).collect(Collectors.joining("|"));
    }

    static String values(Map<String, Object> record, String... keys) {
        // A key missing from the record gives "null" in its slot.
        return join(Arrays.stream(keys).map(record::get).toArray());
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }
}
