/*
 * Routes each home-screen tile, icon and drawer entry to its action using the kind fixed at
 * construction. A few kinds act on HomeActivity itself, swapping the play container's fragment or
 * opening support or the wallet tab; all others start the screen picked by screen.
 */
package homescreen;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.home.HomeFragment;
import games.GameFragment;

import com.ixdaza.app.R;
import com.ixdaza.app.ui.home.HomeActivity;
import com.ixdaza.app.ui.more.BetHistoryActivity;
import com.ixdaza.app.ui.more.ReferralActivity;
import com.ixdaza.app.ui.more.TermsActivity;
import com.ixdaza.app.ui.more.WatchVideoActivity;
import com.ixdaza.app.ui.profile.BankDetailsActivity;
import com.ixdaza.app.ui.profile.ProfileActivity;
import com.ixdaza.app.ui.result.DelhiResultActivity;
import com.ixdaza.app.ui.result.MumbaiResultActivity;
import com.ixdaza.app.ui.wallet.AddFundActivity;
import com.ixdaza.app.ui.wallet.WithdrawActivity;

/**
 * Nav tiles: 0 my bids, 1 and 3 game host, 5 wallet, 6 videos, 7 refer. Icon 2: about (terms). Drawer:
 * 4 profile, 8 Delhi games, 9 Delhi results, 10 Mumbai results, 11 Mumbai games, 12 help, 13 support,
 * 14 bank, 15 transactions, 16 bet history, 17 withdraw, 18 deposit, 19 switch game.
 */
public final class NavClickListener implements View.OnClickListener {
    /**
     * Parsed once for all instances; it colours the label of the tile just tapped.
     */
    public static final int HIGHLIGHT = Color.parseColor("#D4A017");
    public final HomeActivity activity;
    public final int kind;

    public NavClickListener(HomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        HomeActivity a = activity;
        // The drawer is closed for every kind, even when the tap came from a tile outside it.
        a.drawerLayout.closeDrawers();
        switch (kind) {
            case 1:
            case 3:
                // Kinds 1 and 3 run the same load, but only 1 recolours the tertiary label.
                a.loadSelectedGame();
                if (kind == 1) a.navLabelTertiary.setTextColor(HIGHLIGHT);
                break;
            case 5:
            case 15:
                // Kinds 5 and 15 both open the wallet tab, but only 5 gets the highlight.
                a.openWalletTab();
                if (kind == 5) a.navLabelPrimary.setTextColor(HIGHLIGHT);
                break;
            case 8:
                a.replaceFragment(new GameFragment());
                break;
            case 11:
                a.replaceFragment(new HomeFragment());
                break;
            case 13:
                // With null the support action gets no link. Kind 12 instead passes the stored
                // support_link, or an empty string when none was saved.
                HomeActivity.openSupport(a, null);
                break;
            case 12:
                HomeActivity.openSupport(a, a.session.prefs.getString("support_link", ""));
                break;
            case 19:
                Fragment shown = a.getSupportFragmentManager().findFragmentById(R.id.playContainer);
                // Toggles the container: a HomeFragment is replaced by a GameFragment, and any
                // other fragment, or an empty container, is replaced by a HomeFragment.
                a.replaceFragment(shown instanceof HomeFragment ? new GameFragment() : new HomeFragment());
                break;
            default:
                a.startActivity(new Intent(a, screen(kind)));
        }
    }

    /** The screen each remaining kind opens. */
    private static Class<?> screen(int kind) {
        switch (kind) {
            case 2: return TermsActivity.class;
            case 4: return ProfileActivity.class;
            case 6: return WatchVideoActivity.class;
            case 7: return ReferralActivity.class;
            case 9: return DelhiResultActivity.class;
            case 10: return MumbaiResultActivity.class;
            case 14: return BankDetailsActivity.class;
            case 17: return WithdrawActivity.class;
            case 18: return AddFundActivity.class;
            // The fallback covers 0, 16 and any unlisted kind such as 20, so an unknown kind still
            // opens bet history.
            default: return BetHistoryActivity.class;
        }
    }
}
