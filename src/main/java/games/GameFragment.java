package games;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiClient;

import com.ixdaza.app.R;
import com.ixdaza.app.model.DelhiMarketResponse;
import com.ixdaza.app.ui.betting.delhi.DelhiGameSelectActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The Delhi home: lists the Delhi markets; an open one opens its game selection. */
public class GameFragment extends Fragment implements Callback<DelhiMarketResponse> {
    public RecyclerView marketList;
    public Call<DelhiMarketResponse> call;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_delhi_home, container, false);
        marketList = v.findViewById(R.id.delhiMarketList);
        marketList.setLayoutManager(new LinearLayoutManager(requireContext()));
        call = ApiClient.getInstance().getDelhiResults();
        call.enqueue(this);
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        call.cancel();
    }

    @Override
    public void onResponse(Call<DelhiMarketResponse> c, Response<DelhiMarketResponse> response) {
        if (!isAdded()) return;
        List<DelhiMarketResponse.DelhiMarket> markets = response.body() != null ? response.body().marketList : null;
        if (markets != null) marketList.setAdapter(new MarketRows(this, markets));
    }

    @Override
    public void onFailure(Call<DelhiMarketResponse> c, Throwable t) {
        if (!isAdded()) return;
        Toast.makeText(requireContext(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
    }

    /** Opens the game selection of an open market with the extras the betting screens read. */
    public void openMarket(DelhiMarketResponse.DelhiMarket m) {
        if (!"Active".equals(m.activeStatus)) {
            Toast.makeText(requireContext(), "Market is closed", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(requireContext(), DelhiGameSelectActivity.class);
        intent.putExtra("market_id", m.marketId);
        intent.putExtra("market_name", m.marketName);
        intent.putExtra("market_closetime", m.marketClosetime);
        startActivity(intent);
    }

    public static final class MarketRows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final GameFragment fragment;
        public final List<DelhiMarketResponse.DelhiMarket> markets;

        public MarketRows(GameFragment fragment, List<DelhiMarketResponse.DelhiMarket> markets) {
            this.fragment = fragment;
            this.markets = markets;
        }

        @Override
        public int getItemCount() {
            return markets.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_delhi_market, parent, false)) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            DelhiMarketResponse.DelhiMarket m = markets.get(position);
            View row = holder.itemView;
            boolean open = "Active".equals(m.activeStatus);
            ((TextView) row.findViewById(R.id.tvDelhiName)).setText(m.marketName);
            ((TextView) row.findViewById(R.id.tvDelhiTime)).setText(m.marketOpentime + " - " + m.marketClosetime);
            TextView play = row.findViewById(R.id.btnDelhiPlay);
            play.setText(open ? "Play" : "Closed");
            play.setBackgroundResource(open ? R.drawable.bg_gold_gradient : R.drawable.bg_rounded_danger);
            play.setOnClickListener(v -> fragment.openMarket(m));
        }
    }
}
