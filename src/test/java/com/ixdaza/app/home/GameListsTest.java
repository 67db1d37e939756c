/*
 * Tests the home screen's market lists for the Mumbai and Delhi games against the fake server.
 * Rows are read through HomeTestBase's row and text, and Play clicks are checked either by the
 * next started intent or by a toast. The Mumbai test also follows the banner pager,
 * pull-to-refresh, and the game switch buttons. The tests run at a screen height of 900dp.
 */
package com.ixdaza.app.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import app.home.HomeFragment;
import com.ixdaza.app.R;
import com.ixdaza.app.ui.home.HomeActivity;
import games.GameFragment;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@Config(qualifiers = "h900dp")
public class GameListsTest extends HomeTestBase {

    /**
     * Returns the drawable resource that indicator dot i was created from, read through its
     * Robolectric shadow. Comparing these ids tells the selected dot from the others.
     */
    static int dot(HomeFragment h, int i) {
        Drawable d = ((ImageView) h.bannerIndicators.getChildAt(i)).getDrawable();
        return shadowOf(d).getCreatedFromResId();
    }

    @Test
    public void mumbaiHomeListsMarketsBannersAndOpensGames() throws Exception {
        member("9876500031");
        HomeActivity a = home(new Intent());
        HomeFragment h = (HomeFragment) shown(a);
        // Row 0 holds the fake server's open market and row 1 its closed one.
        View open = row(h.marketRecycler, 0), closed = row(h.marketRecycler, 1);
        assertEquals("MUMBAI MORNING", text(open, R.id.tvMarketName));
        assertEquals("123-68-459", text(open, R.id.tvTime));
        assertEquals("Betting Running", text(open, R.id.tvStatus));
        assertEquals("CLOSED FOR TODAY", text(closed, R.id.tvStatus));
        // Play on an open market starts the Mumbai games screen with the market's id, name, close
        // time and bettype_status 1.
        open.findViewById(R.id.btnPlay).performClick();
        Intent games = shadowOf(a).getNextStartedActivity();
        assertEquals("com.ixdaza.app.ui.betting.mumbai.MumbaiGamesActivity", games.getComponent().getClassName());
        assertEquals(11, games.getIntExtra("market_id", 0));
        assertEquals("MUMBAI MORNING", games.getStringExtra("market_name"));
        assertEquals("11:59 PM", games.getStringExtra("market_closetime"));
        assertEquals(1, games.getIntExtra("bettype_status", -1));
        closed.findViewById(R.id.btnPlay).performClick();
        assertTrue(ShadowToast.showedToast("Market is closed"));

        // The marquee and the two banner dots load asynchronously, so the test waits for both.
        awaitUntil(() -> h.marqueeText.getText().toString().startsWith("Welcome!") && h.bannerIndicators.getChildCount() == 2);
        assertEquals(2131165430, dot(h, 0));
        assertEquals(2131165431, dot(h, 1));
        // Once the pager auto-advances to page 1, the two dot drawables swap, so the selected
        // drawable follows the current page.
        awaitUntil(() -> h.bannerPager.getCurrentItem() == 1);
        assertEquals(2131165431, dot(h, 0));
        assertEquals(2131165430, dot(h, 1));

        // Requests are counted from here on. The pull refresh and the Mumbai button each fetch the
        // market list once, so two get_mumbai_markets requests are expected.
        int lists = server.requests().size();
        pull(h.refreshLayout);
        h.getView().findViewById(R.id.btnMumbai).performClick();
        awaitUntil(() -> server.requests().subList(lists, server.requests().size()).stream()
                .filter("get_mumbai_markets"::equals).count() == 2);
        h.getView().findViewById(R.id.btnTest).performClick();
        assertEquals("com.ixdaza.app.ui.more.WatchVideoActivity", started(a));
        h.getView().findViewById(R.id.btnDelhi).performClick();
        // The Delhi button swaps the home content to GameFragment.
        awaitUntil(() -> shown(a) instanceof GameFragment);
    }

    @Test
    public void delhiHomeOpensGameSelectionOfOpenMarket() {
        member("9876500032");
        // Setting home_game to delhi before the activity starts makes it show GameFragment at
        // once.
        session().prefs.edit().putString("home_game", "delhi").commit();
        HomeActivity a = home(new Intent());
        GameFragment g = (GameFragment) shown(a);
        View open = row(g.marketList, 0), closed = row(g.marketList, 1);
        assertEquals("DELHI DAY", text(open, R.id.tvMarketName));
        // A Delhi row shows its hours as a range and its result as a bare jodi number.
        assertEquals("12:00 AM - 11:59 PM", text(open, R.id.tvHours));
        assertEquals("45", text(open, R.id.tvTime));
        assertEquals("CLOSED FOR TODAY", text(closed, R.id.tvStatus));
        open.findViewById(R.id.btnPlay).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        // Play on the open Delhi market starts the Delhi game selection screen with id 1, the name
        // and the close time.
        assertEquals("com.ixdaza.app.ui.betting.delhi.DelhiGameSelectActivity", i.getComponent().getClassName());
        assertEquals(1, i.getIntExtra("market_id", 0));
        assertEquals("DELHI DAY", i.getStringExtra("market_name"));
        assertEquals("11:59 PM", i.getStringExtra("market_closetime"));
        closed.findViewById(R.id.btnPlay).performClick();
        assertTrue(ShadowToast.showedToast("Market is closed"));
    }
}
