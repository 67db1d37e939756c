/*
 * Checks the Delhi and Mumbai result screens, which first list markets and, on a tap, replace that
 * list in place with the market's past results. The action bar title and showingGames tell the two
 * modes apart; back returns to the markets, and a second back finishes the screen.
 */
package com.ixdaza.app.wallet;

import static org.junit.Assert.*;

import com.google.gson.JsonArray;
import com.ixdaza.app.R;
import com.ixdaza.app.ui.result.DelhiResultActivity;
import com.ixdaza.app.ui.result.MumbaiResultActivity;
import org.junit.Test;

public class ResultsTest extends WalletTestBase {

    @Test
    public void delhiMarketsResultsAndBack() {
        DelhiResultActivity a = start(DelhiResultActivity.class, null);
        // Market rows have an empty second line, hence the trailing "|".
        assertEquals("DELHI DAY|", text(a.resultList, 0));
        assertEquals("DISAWAR|", text(a.resultList, 1));

        row(a.resultList, 0).performClick();
        awaitUntil(() -> a.showingGames);
        assertEquals("DELHI DAY", a.getSupportActionBar().getTitle());
        // Result rows pair a date with the number, newest first.
        assertEquals("02-05-2024|45", text(a.resultList, 0));
        assertEquals("01-05-2024|17", text(a.resultList, 1));

        a.onBackPressed();
        assertFalse(a.showingGames);
        assertEquals("Delhi Results", a.getSupportActionBar().getTitle());
        // The market list is loaded again after back, so the test waits for the first row to
        // return.
        awaitUntil(() -> "DELHI DAY|".equals(text(a.resultList, 0)));
        a.onBackPressed();
        assertTrue(a.isFinishing());

        // An empty delhi_markets array makes a fresh screen show the "No markets found" toast.
        server.data.add("delhi_markets", new JsonArray());
        start(DelhiResultActivity.class, null);
        awaitToast("No markets found");
    }

    @Test
    public void mumbaiResultsAndNetworkFailure() {
        MumbaiResultActivity a = start(MumbaiResultActivity.class, null);
        assertEquals("MUMBAI MORNING|", text(a.resultList, 0));
        row(a.resultList, 0).performClick();
        awaitUntil(() -> a.showingGames);
        assertEquals("MUMBAI MORNING", a.getSupportActionBar().getTitle());
        assertEquals("02-05-2024|123-68-459", text(a.resultList, 0));
        a.onBackPressed();
        awaitUntil(() -> "MUMBAI MORNING|".equals(text(a.resultList, 0)));

        // With the server stopped, the result load fails. The screen shows the network-failure
        // toast and stays on the market list with its rows intact.
        server.stop();
        row(a.resultList, 1).performClick();
        awaitToast(a.getString(R.string.network_failure));
        assertFalse(a.showingGames);
        assertEquals("MUMBAI NIGHT|", text(a.resultList, 1));
    }
}
