package com.ixdaza.app.wallet;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.ixdaza.app.ServerTestBase;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the wallet, profile, result and more-screen tests. */
abstract class WalletTestBase extends ServerTestBase {

    /** A registered member, logged into the app. */
    Member member(String mobile) {
        register("Asha Rao", mobile, "pw1234");
        return login(mobile, "pw1234");
    }

    /** The row at position, once the list has laid it out. */
    static View row(RecyclerView list, int position) {
        awaitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** "text1|text2" of a two-line row. */
    static String text(RecyclerView list, int position) {
        View r = row(list, position);
        return ((TextView) r.findViewById(android.R.id.text1)).getText() + "|" + ((TextView) r.findViewById(android.R.id.text2)).getText();
    }

    static void awaitToast(String text) {
        awaitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Clicks v and waits for the toast text (an older toast with that text does not count). */
    static void clickForToast(View v, String text) {
        ShadowToast.reset();
        v.performClick();
        awaitToast(text);
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
