/*
 * Fetches the Delhi markets when the view is built, turns each into a MarketItem and shows them
 * through a MarketAdapter whose clicks go to a MarketBidHandler given this fragment. The pending
 * call is kept so that leaving the view can cancel it.
 */
package games;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiClient;
import app.adapters.MarketAdapter;
import app.adapters.MarketItem;
import app.market.MarketBidHandler;

import com.ixdaza.app.R;
import com.ixdaza.app.model.DelhiMarketResponse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The Delhi home: lists the Delhi markets; an open one opens its game selection. */
public class GameFragment extends Fragment implements Callback<DelhiMarketResponse> {
    public RecyclerView marketList;
    public Call<DelhiMarketResponse> call;
    public List<DelhiMarketResponse.DelhiMarket> markets;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_delhi_home, container, false);
        marketList = v.findViewById(R.id.delhiMarketList);
        marketList.setLayoutManager(new LinearLayoutManager(requireContext()));
        // A new call is made each time the view is created, so coming back from the back stack
        // fetches the list again.
        call = ApiClient.getInstance().getDelhiResults();
        call.enqueue(this);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a reply from landing on a view that no longer exists; Retrofit then reports the
        // cancelled call to onFailure.
        call.cancel();
    }

    @Override
    public void onResponse(Call<DelhiMarketResponse> c, Response<DelhiMarketResponse> response) {
        // A reply after detachment, or one without a list, changes nothing and shows no error.
        if (!isAdded() || response.body() == null || response.body().marketList == null) return;
        markets = response.body().marketList;
        ArrayList<MarketItem> items = new ArrayList<>();
        for (DelhiMarketResponse.DelhiMarket m : markets) {
            // Open and close times are joined, so "10:00" and "11:00" become "10:00 - 11:00". The
            // last argument is always null here.
            items.add(new MarketItem(m.marketId, m.marketName, m.delhiNumber, m.marketOpentime + " - " + m.marketClosetime, m.activeStatus, null));
        }
        marketList.setAdapter(new MarketAdapter(items, new MarketBidHandler(this)));
    }

    @Override
    public void onFailure(Call<DelhiMarketResponse> c, Throwable t) {
        if (!isAdded()) return;
        // requireContext throws once the fragment is detached, so the isAdded check above must
        // come first.
        Toast.makeText(requireContext(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
    }
}
