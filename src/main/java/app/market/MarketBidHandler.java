/*
 * Handles a Play tap on a Delhi market. Only a status exactly equal to "Active" continues; any
 * other value, including null or a different case, shows a toast instead. An open market starts
 * DelhiGameSelectActivity with the market's id and name, plus its close time when it is found in
 * fragment.markets.
 */
package app.market;

import android.content.Intent;
import android.widget.Toast;

import app.adapters.BidCallback;

import com.ixdaza.app.model.DelhiMarketResponse;
import com.ixdaza.app.ui.betting.delhi.DelhiGameSelectActivity;

import games.GameFragment;

/** The Delhi home's Play taps: an open market opens its game selection. */
public final class MarketBidHandler implements BidCallback {
    public final GameFragment fragment;

    public MarketBidHandler(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBidPlaced(String marketName, int marketId, String activeStatus) {
        if (!"Active".equals(activeStatus)) {
            Toast.makeText(fragment.requireContext(), "Market is closed", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(fragment.requireContext(), DelhiGameSelectActivity.class);
        intent.putExtra("market_id", marketId);
        intent.putExtra("market_name", marketName);
        // A linear search by id in which the first match wins. If no market matches, the
        // close-time extra is simply left out of the intent.
        for (DelhiMarketResponse.DelhiMarket m : fragment.markets) {
            if (m.marketId == marketId) {
                intent.putExtra("market_closetime", m.marketClosetime);
                break;
            }
        }
        fragment.startActivity(intent);
    }
}
