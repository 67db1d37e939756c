/*
 * Tests the wallet tab's transaction list and the bet history screen opened from the drawer, with
 * data added directly on the fake server.
 */
package com.ixdaza.app.home;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.wallet.actions.TransactionListFragment;
import com.ixdaza.app.R;
import com.ixdaza.app.ui.home.HomeActivity;
import com.ixdaza.app.ui.more.BetHistoryActivity;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;

public class WalletAndBetsTest extends HomeTestBase {

    @Test
    public void walletTabListsTransactionsOrEmptyTextAndRefreshes() throws Exception {
        Member m = member("9876500021");
        // The open_tab extra with value wallet makes the home screen open on the transaction list.
        HomeActivity a = home(new Intent().putExtra("open_tab", "wallet"));
        awaitUntil(() -> shown(a) instanceof TransactionListFragment);
        TransactionListFragment t = (TransactionListFragment) shown(a);
        awaitUntil(() -> t.emptyText.getVisibility() == View.VISIBLE);
        // The activity's own swipe refresh is disabled while the list has its own.
        assertFalse(a.swipeRefresh.isEnabled());

        server.credit(m.mobile, 500);
        // The deposit credited on the server shows only after the list's own refresh. It then
        // replaces the empty text with a row and updates the session balance.
        pull(t.swipeRefresh);
        View row = row(t.recyclerView, 0);
        assertEquals(View.GONE, t.emptyText.getVisibility());
        assertEquals("Deposit - Credited", text(row, R.id.tvTxnTitle));
        assertEquals("₹ 500", text(row, R.id.tvTxnAmount));
        assertEquals("Approved", text(row, R.id.tvTxnStatus));
        assertEquals("500", session().getWalletBalance());
    }

    @Test
    public void betHistoryFromDrawerListsDelhiAndMumbaiBets() {
        Member m = member("9876500022");
        server.bets(m.mobile).add(bet("delhi", "DELHI DAY", "Jodi", "", "45", "20"));
        server.bets(m.mobile).add(bet("mumbai", "MUMBAI MORNING", "Single Digit", "Open", "7", "10"));
        HomeActivity home = home(new Intent());
        home.findViewById(R.id.navBetHistory).performClick();
        // The intent from the drawer click is used to build the activity, since Robolectric
        // records the start without launching it.
        Intent open = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
        BetHistoryActivity a = Robolectric.buildActivity(BetHistoryActivity.class, open).setup().get();
        RecyclerView list = a.findViewById(R.id.betHistoryList);
        awaitUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("DELHI DAY - Jodi", text(row(list, 0), R.id.tvGameName));
        // The Delhi bet's empty play type drops the third part of the title, while the Mumbai bet
        // keeps "Open".
        assertEquals("MUMBAI MORNING - Single Digit - Open", text(row(list, 1), R.id.tvGameName));
    }

    /**
     * Builds one bet record in the server's map form with a fixed betting date. Map.of rejects
     * null values, so every field must be given.
     */
    static Map<String, Object> bet(String game, String market, String name, String play, String number, String amount) {
        return Map.of("game", game, "market_name", market, "game_name", name, "play_type", play,
                "betting_number", number, "transaction_amount", amount, "betting_date", "02-05-2024");
    }
}
