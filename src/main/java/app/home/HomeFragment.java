/*
 * Hosts the home screen. onCreateView binds the views, shows the cached marquee notice, wires the
 * game buttons and pull-to-refresh, then starts the market-list request and loadHomeData.
 * loadHomeData decides from preferences and the clock whether to also fetch winners, and always
 * fetches home data. Results arrive in HomeDataCallback, which writes back into this fragment's
 * public fields, so those fields are state shared by the fragment, the callbacks and the
 * listeners. Requests are kept in calls and runnables go to the two handlers so that onDestroyView
 * can stop both.
 */
package app.home;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.ixdaza.app.R;
import com.ixdaza.app.model.MumbaiMarketResponse;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;

import retrofit2.Call;

import api.ApiClient;
import app.ui.base.ApiCallWrapper;

import session.SessionManager;

public class HomeFragment extends Fragment {

    public RecyclerView marketRecycler;
    public SwipeRefreshLayout refreshLayout;
    public ProgressBar loadingBar;
    public TextView marqueeText;
    public ViewPager2 bannerPager;
    public LinearLayout bannerIndicators;
    public View bannerContainer, winnersContainer;
    public RecyclerView winnersRecycler;
    /**
     * Created in onCreateView, so loadHomeData and every callback depend on onCreateView having
     * run first.
     */
    public SessionManager session;
    /**
     * Both handlers post to the main looper, so banner sliding and winner scrolling run on the UI
     * thread, and onDestroyView() can drop all their pending runnables.
     */
    public final Handler winnersHandler = new Handler(Looper.getMainLooper());
    public int winnerCount = 0;
    public final Handler bannerHandler = new Handler(Looper.getMainLooper());
    public int bannerCount = 0;
    /**
     * Every request goes through enqueueCall so that onDestroyView() can cancel it. The list is emptied only
     * there.
     */
    public final ArrayList<Call> calls = new ArrayList<>();
    /**
     * Raw rows from the latest market-list response, used by MarketClickListener for lookups;
     * empty until that response arrives.
     */
    public final ArrayList<MumbaiMarketResponse.MumbaiMarket> markets = new ArrayList<>();

    public final void enqueueCall(Call call, HomeDataCallback callback) {
        // The call is recorded before it is enqueued, so onDestroyView can cancel it whether or
        // not it has finished.
        calls.add(call);
        call.enqueue(new ApiCallWrapper(this, 2, callback));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, android.os.Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        session = new SessionManager(requireContext());

        marketRecycler   = v.findViewById(R.id.marketList);
        refreshLayout    = v.findViewById(R.id.homeRefresh);
        loadingBar       = v.findViewById(R.id.loadingBar);
        marqueeText      = v.findViewById(R.id.marqueeText);
        bannerPager      = v.findViewById(R.id.bannerPager);
        bannerIndicators = v.findViewById(R.id.bannerIndicators);

        bannerContainer  = v.findViewById(R.id.bannerContainer);
        winnersContainer = v.findViewById(R.id.winnersContainer);
        winnersRecycler  = v.findViewById(R.id.winnersList);
        // winnersRecycler is null-checked as optional in the layout, while marketRecycler is used
        // directly.
        if (winnersRecycler != null) {
            winnersRecycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        }

        marketRecycler.setLayoutManager(new LinearLayoutManager(requireContext()));

        // The cached notice is shown at once; HomeDataCallback replaces and re-caches it when home
        // data arrives.
        String notice = session.prefs.getString("marque_notice", "");
        if (notice != null && !notice.isEmpty()) {
            marqueeText.setText(notice);
            // A TextView with marquee ellipsizing only scrolls while it is selected.
            marqueeText.setSelected(true);
        }

        View mumbaiBtn = v.findViewById(R.id.btnMumbai);
        View delhiBtn  = v.findViewById(R.id.btnDelhi);
        View testBtn   = v.findViewById(R.id.btnTest);
        View faridabadBtn = v.findViewById(R.id.btnFaridabad);

        if (mumbaiBtn != null) {
            mumbaiBtn.setOnClickListener(new HomeButtonListener(this, 0));
        }
        if (delhiBtn != null) {
            // The Delhi button defaults to active; when delhi_active is false it is hidden instead
            // of wired.
            if (session.prefs.getBoolean("delhi_active", true)) {
                delhiBtn.setOnClickListener(new HomeButtonListener(this, 1));
            } else {
                delhiBtn.setVisibility(View.GONE);
            }
        }
        if (testBtn != null) {
            testBtn.setOnClickListener(new HomeButtonListener(this, 2));
        }
        if (faridabadBtn != null) {
            faridabadBtn.setOnClickListener(new HomeButtonListener(this, 3));
        }

        refreshLayout.setOnRefreshListener(new HomeRefreshListener(this));

        // The market-list and home-data requests run independently, so their responses may arrive
        // in either order.
        enqueueCall(ApiClient.getApi().getMumbaiMarkets(),
            new HomeDataCallback(this, 2));
        loadHomeData();

        return v;
    }

    public final void loadHomeData() {
        // Example: show_winners true and winners_show_minutes 10 at 09:05 hides the banners, shows
        // the winners panel and fetches winners; at 09:25 only home data is fetched and both
        // containers keep their visibility.
        boolean showWinners = session.prefs.getBoolean("show_winners", false);
        int currentMinute = Calendar.getInstance().get(Calendar.MINUTE);
        int threshold = session.prefs.getInt("winners_show_minutes", 10);
        boolean showBanners = !showWinners || currentMinute >= threshold;

        if (!showBanners) {
            if (bannerContainer != null) bannerContainer.setVisibility(View.GONE);
            if (winnersContainer != null) winnersContainer.setVisibility(View.VISIBLE);
            JsonObject p = new JsonObject();
            p.addProperty("session_id", session.sessionId());
            p.addProperty("mobile_no", session.mobileNo());
            enqueueCall(ApiClient.getApi().getWinners(p),
                new HomeDataCallback(this, 1));
        }

        // Home data is fetched in both cases; its callback rechecks the banner rule before filling
        // the pager.
        enqueueCall(ApiClient.getApi().getHomeData(),
            new HomeDataCallback(this, 0));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops responses that would reach released views, and clearing both handlers
        // drops pending banner slides and winner scrolls.
        for (Call c : calls) { c.cancel(); }
        calls.clear();
        bannerHandler.removeCallbacksAndMessages(null);
        winnersHandler.removeCallbacksAndMessages(null);
    }
}
