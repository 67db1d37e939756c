/*
 * Handles three kinds of home-screen balance reply, writing results into the activity's session
 * preferences and views; each instance serves one kind. Kind 1 also owns the swipe-refresh spinner
 * and stops it on every reply or failure.
 */
package homescreen;

import android.content.SharedPreferences;
import android.view.View;

import com.ixdaza.app.R;
import com.ixdaza.app.model.BalanceResponse;
import com.ixdaza.app.ui.home.HomeActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Replies of the home screen: 0 fetchHome and 1 fetchBalance carry the wallet (a "failed" status
 * means the session ended), 2 fetchBalanceInfo carries the game flags.
 */
public final class BalanceCallback implements Callback<BalanceResponse> {
    public final HomeActivity activity;
    public final int kind;

    public BalanceCallback(HomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call<BalanceResponse> call, Response<BalanceResponse> response) {
        HomeActivity a = activity;
        // Stopped before any check, so an HTTP error or an empty body still ends the spinner.
        if (kind == 1) a.swipeRefresh.setRefreshing(false);
        BalanceResponse body = response.body();
        // HTTP errors and empty bodies are dropped without a message, for every kind.
        if (!response.isSuccessful() || body == null) return;
        SharedPreferences prefs = a.session.prefs;
        if (kind == 2) {
            // For this kind a non-success status never leads to the session dialog, unlike kinds 0
            // and 1.
            if (!"success".equals(body.status)) return;
            SharedPreferences.Editor editor = prefs.edit();
            if (body.delhiActive != null) editor.putBoolean("delhi_active", body.delhiActive);
            if (body.mumbaiActive != null) editor.putBoolean("mumbai_active", body.mumbaiActive);
            editor.apply();
            // Read back with a default of true, so a flag that was never stored counts as active.
            // For example, delhi true and mumbai false hide the tile.
            boolean both = prefs.getBoolean("delhi_active", true) && prefs.getBoolean("mumbai_active", true);
            a.findViewById(R.id.navPlayFourth).setVisibility(both ? View.VISIBLE : View.GONE);
        } else if ("success".equals(body.status)) {
            if (body.wallet == null) return;
            a.session.setWalletBalance(body.wallet);
            // The text views are null-checked because the activity may lack them; both show the
            // same amount, such as "₹ 250".
            if (a.balanceText != null) a.balanceText.setText("₹ " + body.wallet);
            if (a.walletBalanceText != null) a.walletBalanceText.setText("₹ " + body.wallet);
        } else if (prefs.getBoolean("isLoggedIn", false)) {
            // Only the first reply that finds the session still open shows the dialog.
            a.showSessionExpired(body.message != null ? body.message : "Session expired");
        }
    }

    @Override
    public void onFailure(Call<BalanceResponse> call, Throwable t) {
        if (kind == 1) activity.swipeRefresh.setRefreshing(false);
    }
}
