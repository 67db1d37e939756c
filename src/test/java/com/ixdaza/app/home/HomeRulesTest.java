/*
 * Tests the rules that pick the home fragment from the saved game and its active flags, and the
 * rules for when winners take the place of the banners. It also tests how MarketAdapter renders
 * status, result, initials and the play button. Each case writes prefs through the session, then
 * re-triggers the home screen and waits for the expected fragment or view.
 */
package com.ixdaza.app.home;

import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.adapters.MarketAdapter;
import app.adapters.MarketItem;
import app.home.HomeFragment;
import com.ixdaza.app.R;
import com.ixdaza.app.ui.home.HomeActivity;
import games.GameFragment;
import java.util.Arrays;
import org.junit.Test;

public class HomeRulesTest extends HomeTestBase {

    @Test
    public void selectedGameAndActiveFlagsPickTheHomeFragment() {
        member("9876500041");
        HomeActivity a = home(new Intent());
        // The columns are home_game, delhi_active, mumbai_active and the expected fragment. The
        // game name matches in any case. A selected game that is inactive while the other is
        // active shows the other game. "other" with both flags off gives GameFragment.
        Object[][] cases = {
                {"mumbai", true, true, HomeFragment.class}, {"MUMBAI", true, true, HomeFragment.class},
                {"mumbai", true, false, GameFragment.class}, {"mumbai", false, false, HomeFragment.class},
                {"delhi", true, true, GameFragment.class}, {"delhi", false, true, HomeFragment.class},
                {"other", false, false, GameFragment.class}};
        for (Object[] c : cases) {
            session().prefs.edit().putString("home_game", (String) c[0]).putBoolean("delhi_active", (Boolean) c[1])
                    .putBoolean("mumbai_active", (Boolean) c[2]).commit();
            // A blank Fragment is shown first so the wait below cannot pass on the fragment left
            // by the previous case.
            a.replaceFragment(new androidx.fragment.app.Fragment());
            awaitUntil(() -> shown(a).getClass() == androidx.fragment.app.Fragment.class);
            a.loadSelectedGame();
            awaitUntil(() -> ((Class<?>) c[3]).isInstance(shown(a)));
        }
    }

    @Test
    public void winnersReplaceBannersOnlyBeforeTheConfiguredMinute() {
        member("9876500042");
        HomeActivity a = home(new Intent());
        // The columns are show_winners, winners_show_minutes, and whether banners are expected.
        // Winners replace the banners only when enabled with a non-zero window; with 0 minutes the
        // banners stay.
        Object[][] cases = {{false, 60, true}, {true, 60, false}, {true, 0, true}};
        for (Object[] c : cases) {
            session().prefs.edit().putBoolean("show_winners", (Boolean) c[0]).putInt("winners_show_minutes", (Integer) c[1]).commit();
            HomeFragment h = new HomeFragment();
            a.replaceFragment(h);
            boolean banners = (Boolean) c[2];
            // The wait depends on which section should load: two banner dots, or an attached
            // winners adapter.
            awaitUntil(() -> h.isAdded() && (banners ? h.bannerIndicators.getChildCount() == 2
                    : h.winnersRecycler.getAdapter() != null));
            assertEquals(banners ? View.VISIBLE : View.GONE, h.bannerContainer.getVisibility());
            assertEquals(banners, h.winnersContainer.getVisibility() == View.GONE);
            if (!banners) assertEquals("Ravi K. - DELHI DAY", text(row(h.winnersRecycler, 0), R.id.tvWinnerName));
        }
    }

    @Test
    public void marketRowsShowStatusResultAndInitials() {
        member("9876500043");
        HomeActivity a = home(new Intent());
        // A detached RecyclerView with a layout manager gives the adapter a parent so rows can be
        // created and bound outside the home screen.
        RecyclerView parent = new RecyclerView(a);
        parent.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(a));
        // Empty or null results are masked with stars. Status "Active" shows a Play button, while
        // "MarketClosed" and lower-case "active" both give a closed row. A non-empty last field
        // replaces the open label with its own text.
        MarketAdapter adapter = new MarketAdapter(Arrays.asList(
                new MarketItem(1, "Main Bazar", "", "10:00 AM - 11:00 AM", "Active", ""),
                new MarketItem(2, "Kalyan", "123-45-678", "1 - 2", "Active", "Running"),
                new MarketItem(3, "x", null, "1 - 2", "MarketClosed", "Running"),
                new MarketItem(4, "  ", null, "1 - 2", "active", "")), null, true);
        // The columns are initials, status, result, button text, and the open and close times
        // split from the hours. Initials come from two words (MB), the first two letters of one
        // word (KA), a lone letter (X), or ** for a blank name.
        String[][] want = {{"MB", "OPEN FOR BIDDING", "*** - ** - ***", "Play", "10:00 AM", "11:00 AM"},
                {"KA", "Running", "123-45-678", "Play", "1", "2"},
                {"X", "CLOSED FOR TODAY", "*** - ** - ***", "Close", "1", "2"},
                {"**", "CLOSED FOR TODAY", "*** - ** - ***", "Close", "1", "2"}};
        for (int i = 0; i < want.length; i++) {
            var holder = adapter.createViewHolder(parent, 0);
            adapter.bindViewHolder(holder, i);
            View v = holder.itemView;
            int[] ids = {R.id.tvInitials, R.id.tvStatus, R.id.tvTime, R.id.btnPlay, R.id.tvHours, R.id.tvDate};
            for (int k = 0; k < ids.length; k++) assertEquals(want[i][k], text(v, ids[k]));
            // The play button is enabled only on rows whose label is Play.
            assertEquals(want[i][3].equals("Play"), v.findViewById(R.id.btnPlay).isEnabled());
        }
    }
}
