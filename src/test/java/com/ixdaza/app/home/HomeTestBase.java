/*
 * Shared helpers for the home tests, built on ServerTestBase. member registers and logs in a
 * member, home starts HomeActivity and waits until a fragment is shown, and the other helpers read
 * views, started intents and list rows, or fire a refresh directly.
 */
package com.ixdaza.app.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.ixdaza.app.R;
import com.ixdaza.app.ServerTestBase;
import com.ixdaza.app.ui.home.HomeActivity;
import java.lang.reflect.Field;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import session.SessionManager;

abstract class HomeTestBase extends ServerTestBase {
    /**
     * The member from the latest member call.
     */
    Member member;

    Member member(String mobile) {
        register("Asha Rao", mobile, "pw1234");
        return member = login(mobile, "pw1234");
    }

    /**
     * A new SessionManager over the application context on every call, so it reads whatever the
     * app last wrote to prefs.
     */
    static SessionManager session() {
        return new SessionManager(RuntimeEnvironment.getApplication());
    }

    /**
     * Fragments are added asynchronously, so this waits until playContainer holds one.
     */
    static HomeActivity home(Intent intent) {
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        awaitUntil(() -> shown(a) != null);
        return a;
    }

    static Fragment shown(HomeActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.playContainer);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Pops the next started intent from the shadow's queue, so each call sees the next start.
     * Returns null when nothing was started.
     */
    static String started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /**
     * Waits until the list has bound a holder at the position before reading its view.
     */
    static View row(RecyclerView list, int position) {
        awaitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads SwipeRefreshLayout's private listener field and calls onRefresh directly, so a refresh
     * runs without a swipe gesture.
     */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
    }
}
