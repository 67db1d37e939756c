/*
 * Handles taps on a market row. A closed market gets a toast; an open one launches
 * MumbaiGamesActivity with its id, name, close time, a bet-type flag and the bid limits. Details
 * come from linear scans of home.markets, so they follow the latest market-list response.
 */
package app.home;

import android.content.Intent;
import android.widget.Toast;

import app.adapters.BidCallback;

import com.ixdaza.app.model.MumbaiMarketResponse;
import com.ixdaza.app.ui.betting.mumbai.MumbaiGamesActivity;

import java.util.HashMap;
import java.util.Map;

public final class MarketClickListener implements BidCallback {
    public final HomeFragment home;
    public final Map marketBids;

    public MarketClickListener(HomeFragment home, HashMap marketBids) {
        this.home = home;
        this.marketBids = marketBids;
    }

    @Override
    public final void onBidPlaced(String marketName, int marketId, String activeStatus) {
        // Only the exact string "Active" passes; null or any other status shows the closed toast.
        if (!"Active".equals(activeStatus)) {
            Toast.makeText(home.requireContext(), "Market is closed", Toast.LENGTH_SHORT).show();
            return;
        }
        // The bet type status is 0 only when the market's message reports the close-time run
        boolean isClose = false;
        // If marketId is not in home.markets, isClose stays false and the flag sent is 1.
        for (MumbaiMarketResponse.MumbaiMarket m : home.markets) {
            if (m.marketId == marketId) {
                isClose = "Close Time Bet Run!".equals(m.msg);
                break;
            }
        }
        Intent intent = new Intent(home.requireContext(), MumbaiGamesActivity.class);
        intent.putExtra("market_id", marketId);
        intent.putExtra("market_name", marketName);
        // Pass the market's close time
        for (MumbaiMarketResponse.MumbaiMarket m : home.markets) {
            if (m.marketId == marketId) {
                // With no matching market, no market_closetime extra is added at all.
                intent.putExtra("market_closetime", m.marketClosetime);
                break;
            }
        }
        intent.putExtra("bettype_status", isClose ? 0 : 1);
        // The map entry only decides whether limits are sent; the values are reread from session
        // at tap time, so they follow settings changed since the list was built.
        int[] bids = (int[]) marketBids.get(marketId);
        if (bids != null) {
            intent.putExtra("mumin_bid_all", home.session.prefs.getInt("mumin_bid_all", 1));
            intent.putExtra("mumax_bid_ank", home.session.maxBidAnk());
            intent.putExtra("mumax_bid_jodi", home.session.maxBidJodi());
            intent.putExtra("mumax_bid_panna", home.session.maxBidPanna());
            intent.putExtra("mumax_bid_sangam", home.session.maxBidSangam());
        }
        home.startActivity(intent);
    }
}
