package com.ixdaza.app.wallet;

import static org.junit.Assert.*;

import com.google.gson.JsonArray;
import com.ixdaza.app.R;
import com.ixdaza.app.ui.result.DelhiResultActivity;
import com.ixdaza.app.ui.result.MumbaiResultActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ResultsTest extends WalletTestBase {

    @Test
    public void delhiMarketsThenOneMarketsResultsAndBackTwice() {
        DelhiResultActivity a = Robolectric.buildActivity(DelhiResultActivity.class).setup().get();
        assertEquals("DELHI DAY|", text(a.resultList, 0));
        assertEquals("DISAWAR|", text(a.resultList, 1));

        row(a.resultList, 0).performClick();
        awaitUntil(() -> a.showingGames);
        assertEquals("DELHI DAY", a.getSupportActionBar().getTitle());
        assertEquals("02-05-2024|45", text(a.resultList, 0));
        assertEquals("01-05-2024|17", text(a.resultList, 1));

        a.onBackPressed();
        assertFalse(a.showingGames);
        assertEquals("Delhi Results", a.getSupportActionBar().getTitle());
        awaitUntil(() -> "DELHI DAY|".equals(text(a.resultList, 0)));
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void mumbaiResultsThenANetworkFailureKeepsTheList() {
        MumbaiResultActivity a = Robolectric.buildActivity(MumbaiResultActivity.class).setup().get();
        assertEquals("MUMBAI MORNING|", text(a.resultList, 0));
        row(a.resultList, 0).performClick();
        awaitUntil(() -> a.showingGames);
        assertEquals("MUMBAI MORNING", a.getSupportActionBar().getTitle());
        assertEquals("02-05-2024|123-68-459", text(a.resultList, 0));
        a.onBackPressed();
        awaitUntil(() -> "MUMBAI MORNING|".equals(text(a.resultList, 0)));

        server.stop();
        row(a.resultList, 1).performClick();
        awaitToast(string(R.string.network_failure));
        assertFalse(a.showingGames);
        assertEquals("MUMBAI NIGHT|", text(a.resultList, 1));
    }

    @Test
    public void aReplyWithoutMarketsSaysNoMarketsFound() {
        server.data.add("delhi_markets", new JsonArray());
        Robolectric.buildActivity(DelhiResultActivity.class).setup();
        awaitToast("No markets found");
    }
}
