/*
 * Handles Retrofit results for the three home-screen requests, picking its behaviour from the mode
 * it was built with. Mode 0 fills the marquee notice and banner pager, mode 1 fills the winners
 * list and starts its auto-scroll, and any other value (the fragment passes 2) rebuilds the market
 * list. Instances are created by HomeFragment and HomeRefreshListener, enqueued through
 * HomeFragment.enqueueCall, and write straight into the fragment's public views, counters and
 * handlers. Branches check isAdded() before using a context, because a response can arrive after
 * the view is gone.
 */
package app.home;

import app.adapters.MarketAdapter;
import app.adapters.MarketItem;
import app.adapters.WinnersAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixdaza.app.R;
import com.ixdaza.app.model.HomeDataResponse;
import com.ixdaza.app.model.MumbaiMarketResponse;
import com.ixdaza.app.model.WinnersResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.paging.BannerPageListener;
import app.paging.WinnersAutoScroll;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback is raw, so response.body() is cast to the model type that belongs to the current mode.
 */
public final class HomeDataCallback implements Callback {
    /**
     * Selects the branch in both callbacks; any value other than 0 and 1 falls into the
     * market-list branch.
     */
    public final int mode;
    public final HomeFragment home;

    public HomeDataCallback(HomeFragment home, int mode) {
        this.mode = mode;
        this.home = home;
    }

    /**
     * Only these two modes are named; the market-list mode 2 is served by the default branches.
     */
    private static final int MODE_HOME = 0, MODE_WINNERS = 1;

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        // A home-data failure is ignored, which keeps the cached marquee and current banners; a
        // winners failure hides the winners panel; a market-list failure stops both progress
        // indicators and shows a network toast.
        switch (mode) {
            case MODE_HOME:
                return;
            case MODE_WINNERS:
                if (home.isAdded() && home.winnersContainer != null)
                    home.winnersContainer.setVisibility(View.GONE);
                return;
            default:
                // The indicators are stopped without an isAdded() check, but the toast needs
                // requireContext(), so it is guarded.
                home.loadingBar.setVisibility(View.GONE);
                home.refreshLayout.setRefreshing(false);
                if (home.isAdded())
                    Toast.makeText(home.requireContext(), home.getString(R.string.network_failure), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        switch (mode) {
            case MODE_HOME: {
                if (!home.isAdded()) {
                    return;
                }
                if (!response.isSuccessful() || response.body() == null) {
                }
                else {
                    HomeDataResponse data = (HomeDataResponse) response.body();

                    if (data.marqueeNotice != null && !data.marqueeNotice.isEmpty()) {
                        home.marqueeText.setText(data.marqueeNotice);
                        home.marqueeText.setSelected(true);
                        // Caching the notice lets onCreateView show it on the next launch before
                        // this request returns.
                        home.session.prefs.edit().putString("marque_notice", data.marqueeNotice).apply();
                    }

                    // Same rule as HomeFragment.loadHomeData: with show_winners on, banners stay
                    // hidden until the current minute of the hour reaches winners_show_minutes
                    // (default 10). Example: threshold 10 at 14:07 gives showBanners false, at
                    // 14:10 true. The rule is rechecked here at response time, so a request sent
                    // at minute 9 and answered at minute 10 shows banners.
                    boolean showWinners = home.session.prefs.getBoolean("show_winners", false);
                    int currentMinute = Calendar.getInstance().get(Calendar.MINUTE);
                    int threshold = home.session.prefs.getInt("winners_show_minutes", 10);
                    boolean showBanners = !showWinners || currentMinute >= threshold;

                    if (!showBanners) {
                        if (data.banners != null) {
                            data.banners.isEmpty();
                        }
                    }
                    else if (data.banners == null || data.banners.isEmpty()) {
                        if (home.bannerContainer != null)
                            home.bannerContainer.setVisibility(View.GONE);
                    }
                    else {
                        List<String> banners = data.banners;
                        if (home.bannerContainer != null)
                            home.bannerContainer.setVisibility(View.VISIBLE);
                        // bannerCount sizes the indicator loop below, one dot per banner.
                        home.bannerCount = banners.size();
                        home.bannerPager.setAdapter(new MarketAdapter(banners,
                            new HomeRefreshListener(home)));

                        // Old dots are removed first so a refresh does not add a second row; the
                        // first dot starts selected to match page 0.
                        home.bannerIndicators.removeAllViews();
                        for (int i = 0; i < home.bannerCount; i++) {
                            ImageView dot = new ImageView(home.requireContext());
                            // These sizes and margins are raw pixels, not density-scaled units.
                            LinearLayout.LayoutParams lp =
                                new LinearLayout.LayoutParams(10, 10);
                            lp.setMargins(5, 0, 5, 0);
                            dot.setLayoutParams(lp);
                            dot.setImageResource(i == 0 ? R.drawable.dot_selected : R.drawable.dot_unselected);
                            home.bannerIndicators.addView(dot);
                        }

                        home.bannerPager.registerOnPageChangeCallback(new BannerPageListener(home));

                        // Start the banner runnable after 3 seconds
                        Runnable bannerSlider = new BannerSlideTask(home);
                        // This runnable is dropped together with every other bannerHandler
                        // callback in onDestroyView().
                        home.bannerHandler.postDelayed(bannerSlider, BannerSlideTask.INTERVAL_MS);
                    }
                }
                return;
            }
            case MODE_WINNERS: {
                if (!home.isAdded()) {
                    return;
                }
                // A failed, empty or winner-less response hides the whole winners panel instead of
                // showing an empty list.
                if (!response.isSuccessful() || response.body() == null ||
                    ((WinnersResponse) response.body()).winners == null ||
                    ((WinnersResponse) response.body()).winners.isEmpty()) {
                    if (home.winnersContainer != null)
                        home.winnersContainer.setVisibility(View.GONE);
                } else {
                    List winners = ((WinnersResponse) response.body()).winners;
                    home.winnerCount = winners.size();
                    if (home.winnersRecycler != null && home.winnerCount != 0) {
                        WinnersAdapter adapter = new WinnersAdapter(winners);
                        home.winnersRecycler.setAdapter(adapter);
                        // Scroll step in pixels, at least 1
                        int px = Math.max(1,
                            Math.round(0.6f * home.getResources().getDisplayMetrics().density));
                        Runnable scroll = new WinnersAutoScroll(home, px);
                        // The first scroll step runs one second after the adapter is set;
                        // onDestroyView removes it along with every other winnersHandler callback.
                        home.winnersHandler.postDelayed(scroll, 1000);
                    }
                }
                return;
            }
            default: {
                // The spinner and refresh indicator are cleared before the isAdded() check, so they stop
                // even when the result is then dropped.
                home.loadingBar.setVisibility(View.GONE);
                home.refreshLayout.setRefreshing(false);
                if (!home.isAdded()) return;
                // A null marketList is handled like a failed request: only the toast is shown and
                // the current list stays on screen.
                if (response.isSuccessful() && response.body() != null &&
                    ((MumbaiMarketResponse) response.body()).marketList != null) {
                    List<MumbaiMarketResponse.MumbaiMarket> fetched =
                                    ((MumbaiMarketResponse) response.body()).marketList;
                            // markets is replaced rather than appended, so MarketClickListener
                            // looks up close time and message in the latest fetch only.
                            home.markets.clear();
                            home.markets.addAll(fetched);
                            List<MarketItem> items = new ArrayList<>();
                            Map<Integer, int[]> bids = new HashMap<>();
                            // The limits are read once per response and the same five values are
                            // stored for every market, in the order min, ank, jodi, panna, sangam.
                            int minBidAll = home.session.prefs.getInt("mumin_bid_all", 1);
                            int maxAnk = home.session.maxBidAnk();
                            int maxJodi = home.session.maxBidJodi();
                            int maxPanna = home.session.maxBidPanna();
                            int maxSangam = home.session.maxBidSangam();
                            for (MumbaiMarketResponse.MumbaiMarket m : fetched) {
                                String hours = m.marketOpentime + " - " + m.marketClosetime;
                                // A null activeStatus becomes MarketClosed, which
                                // MarketClickListener refuses because only "Active" opens the
                                // games screen.
                                String active = m.activeStatus != null ? m.activeStatus : "MarketClosed";
                                String msg = m.msg != null ? m.msg : "";
                                items.add(new MarketItem(m.marketId, m.marketName, m.mumbaiNumber, hours, active, msg));
                                // A repeated marketId overwrites its earlier entry in bids, while
                                // items keeps both rows.
                                bids.put(m.marketId, new int[]{minBidAll, maxAnk, maxJodi, maxPanna, maxSangam});
                            }
                            MarketAdapter adapter = new MarketAdapter(items, new MarketClickListener(home, (HashMap) bids), true);
                            home.marketRecycler.setAdapter(adapter);
                } else {
                    Toast.makeText(home.requireContext(), home.getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }
}
