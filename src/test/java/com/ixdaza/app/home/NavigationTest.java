/*
 * Tests that every drawer item, bottom tab and tile opens its screen or fragment, and how the back
 * button behaves with the drawer and the exit dialog. Activity starts are checked by class name
 * through HomeTestBase.started, and fragment swaps by waiting for the shown fragment's type.
 */
package com.ixdaza.app.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import androidx.core.view.GravityCompat;
import app.home.HomeFragment;
import app.wallet.actions.TransactionListFragment;
import com.ixdaza.app.R;
import com.ixdaza.app.ui.home.HomeActivity;
import games.GameFragment;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class NavigationTest extends HomeTestBase {
    /**
     * Package prefix that the short screen names below are appended to.
     */
    static final String UI = "com.ixdaza.app.ui.";

    @Test
    public void everyDrawerItemAndTileOpensItsScreen() {
        member("9876500011");
        // Support number and help link are read from prefs. The number contains a space, and the
        // link has no scheme.
        session().prefs.edit().putString("wa_no", "90000 00000").putString("support_link", "t.me/helpdesk").commit();
        HomeActivity a = home(new Intent());
        int[] ids = {R.id.navPreNavi, R.id.AboutUs, R.id.navProfile, R.id.navFourthtab, R.id.navFifthTab,
                R.id.navDelhiResult, R.id.navMumbaiResult, R.id.navBank, R.id.navBetHistory, R.id.navWithdraw, R.id.navDeposit};
        // Parallel to ids; navPreNavi and navBetHistory both open the bet history screen.
        String[] screens = {"more.BetHistoryActivity", "more.TermsActivity", "profile.ProfileActivity",
                "more.WatchVideoActivity", "more.ReferralActivity", "result.DelhiResultActivity",
                "result.MumbaiResultActivity", "profile.BankDetailsActivity", "more.BetHistoryActivity",
                "wallet.WithdrawActivity", "wallet.AddFundActivity"};
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(ids[i]).performClick();
            assertEquals(UI + screens[i], started(a));
        }
        a.findViewById(R.id.navSupport).performClick();
        // Support opens a chat URL whose number has its space removed and a 91 prefix added, and
        // the intent is pinned to a package.
        Intent wa = shadowOf(a).getNextStartedActivity();
        assertEquals("https://wa.me/919000000000", wa.getDataString());
        assertEquals("com.whatsapp", wa.getPackage());
        a.findViewById(R.id.navHelp).performClick();
        assertEquals("https://t.me/helpdesk", shadowOf(a).getNextStartedActivity().getDataString());

        // Parallel to hostIds: the fragment each nav item is expected to show.
        Class<?>[] hosts = {GameFragment.class, HomeFragment.class, GameFragment.class,
                TransactionListFragment.class, HomeFragment.class, TransactionListFragment.class, HomeFragment.class};
        int[] hostIds = {R.id.navDelhi, R.id.navMumbai, R.id.navPlayFourth, R.id.navTransactions, R.id.navHost,
                R.id.navWallet, R.id.navGameHost};
        for (int i = 0; i < hostIds.length; i++) {
            a.findViewById(hostIds[i]).performClick();
            Class<?> want = hosts[i];
            awaitUntil(() -> want.isInstance(shown(a)));
        }
        // After the last tab click, the tertiary nav label carries the highlight colour.
        assertEquals(Color.parseColor("#D4A017"), a.navLabelTertiary.getCurrentTextColor());
    }

    @Test
    public void backClosesDrawerElseExitDialogWhoseButtonsClose() {
        member("9876500012");
        HomeActivity a = home(new Intent());
        a.drawerLayout.openDrawer(GravityCompat.START, false);
        // With the drawer open, back only closes it and shows no dialog.
        a.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        a.drawerLayout.closeDrawer(GravityCompat.START, false);
        int[] buttons = {R.id.BtnRateus, R.id.BtnNo, R.id.BtnExit};
        // Each button in the exit dialog closes it, but only BtnExit also finishes the activity.
        // The dialog is opened afresh for every button.
        for (int b : buttons) {
            a.onBackPressed();
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            assertFalse(shadowOf(d).isCancelable());
            d.findViewById(b).performClick();
            assertFalse(d.isShowing());
            assertEquals(b == R.id.BtnExit, a.isFinishing());
        }
    }
}
