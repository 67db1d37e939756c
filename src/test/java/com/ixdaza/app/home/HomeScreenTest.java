/*
 * Tests the home drawer and the balance, both backed by the fake server. The tests cover refresh
 * by pull and by pause/resume, copying the member id, the session-expired dialog, and the settings
 * fetched at start. Balances are credited on the server and the test waits for the drawer text to
 * catch up.
 */
package com.ixdaza.app.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import androidx.appcompat.app.AlertDialog;
import com.ixdaza.app.R;
import com.ixdaza.app.ui.home.HomeActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeScreenTest extends HomeTestBase {

    @Test
    public void drawerShowsMemberAndBalanceFollowsServer() throws Exception {
        Member m = member("9876500001");
        server.credit(m.mobile, 750);
        // The activity is built through its controller rather than home(), so that pause and
        // resume can be driven later.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity a = c.get();
        View d = a.findViewById(R.id.drawerLayout);
        assertEquals("Asha Rao", text(d, R.id.NameTxt));
        assertEquals("9876500001", text(d, R.id.Mobno));
        assertEquals("A", text(d, R.id.maleBtn));
        assertEquals("ID: " + m.memberId, text(d, R.id.MemberIdTxt));
        // The 750 credited before start shows in both balance views, and the session stores it as
        // a plain number string.
        awaitUntil(() -> "₹ 750".equals(text(d, R.id.walletBalTxt)) && "₹ 750".equals(text(d, R.id.WalletBalance)));
        assertEquals("750", session().getWalletBalance());

        server.credit(m.mobile, 250);
        pull(a.swipeRefresh);
        // A pull refresh reloads the balance: 750 + 250 = 1000. The wait also requires the spinner
        // to stop.
        awaitUntil(() -> "₹ 1000".equals(text(d, R.id.WalletBalance)) && !a.swipeRefresh.isRefreshing());
        server.credit(m.mobile, 100);
        // Resuming after a pause reloads the balance too: 1000 + 100 = 1100.
        c.pause().resume();
        awaitUntil(() -> "₹ 1100".equals(text(d, R.id.walletBalTxt)));

        // Tapping the member id copies only the numeric id to the clipboard, without the "ID: "
        // prefix.
        a.findViewById(R.id.MemberIdTxt).performClick();
        ClipboardManager cb = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(String.valueOf(m.memberId), cb.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void endedSessionShowsDialogWhoseOkReturnsToLogin() {
        Member m = member("9876500002");
        // Saving a token the fake server does not know makes the first authenticated call report
        // an ended session.
        session().saveMember(m.memberId, m.name, m.mobile, "stale-token");
        HomeActivity a = home(new Intent());
        awaitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Session expired", text(dialog.getWindow().getDecorView(), android.R.id.message));
        // The dialog cannot be cancelled, and the login flag is already cleared before OK is
        // pressed.
        assertFalse(shadowOf((Dialog) dialog).isCancelable());
        assertFalse(session().prefs.getBoolean("isLoggedIn", false));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitUntil(a::isFinishing);
        assertEquals("com.ixdaza.app.ui.auth.LoginActivity", started(a));
    }

    @Test
    public void balanceInfoSetsGameFlagsAndVersionCheckTellsOfNewerVersion() {
        member("9876500003");
        // Server settings switch the Mumbai game off and announce a newer app version.
        server.setting("mumbai_active", false);
        server.setting("app_version", "2.1");
        HomeActivity a = home(new Intent());
        // The inactive Mumbai game hides the fourth bottom nav item, and the flag is copied into
        // prefs.
        awaitUntil(() -> a.findViewById(R.id.navPlayFourth).getVisibility() == View.GONE);
        assertFalse(session().prefs.getBoolean("mumbai_active", true));
        awaitUntil(() -> ShadowToast.showedToast("New version 2.1 is available"));
        // A non-zero version_check_timestamp shows the check time was recorded.
        assertTrue(session().prefs.getLong("version_check_timestamp", 0) > 0);
    }
}
