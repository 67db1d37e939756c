/*
 * One instance is created per home button, and kind picks the action taken on a tap.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.ixdaza.app.ui.home.HomeActivity;
import com.ixdaza.app.ui.more.WatchVideoActivity;

import games.GameFragment;

/** The four game buttons of the Mumbai home: 0 Mumbai, 1 Delhi, 2 "How to Play", 3 Faridabad. */
public final class HomeButtonListener implements View.OnClickListener {
    public final HomeFragment home;
    public final int kind;

    public HomeButtonListener(HomeFragment home, int kind) {
        this.home = home;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // Kind 0 stays on this screen: it runs refreshHome through a fresh
                // HomeRefreshListener wrapping this fragment.
                new HomeRefreshListener(home).refreshHome();
                break;
            case 2:
                // requireContext throws if the fragment is detached when the tap arrives.
                home.startActivity(new Intent(home.requireContext(), WatchVideoActivity.class));
                break;
            default:
                // Delhi and Faridabad (a Delhi-style market) open the Delhi home in the host.
                ((HomeActivity) home.requireActivity()).replaceFragment(new GameFragment());
        }
    }
}
