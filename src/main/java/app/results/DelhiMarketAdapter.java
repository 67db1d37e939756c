/*
 * Shows either the Delhi market list or one market's result rows. The mode is chosen by reading
 * the activity's showingGames flag each time a row is bound. Rows use the platform two-line list
 * layout. After the flag changes, the caller must notify the adapter, because a row shows the new
 * mode only once it is rebound.
 */
package app.results;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ActionClickListener;
import app.ui.base.BaseGameActivity;

import com.ixdaza.app.model.DelhiMarketResponse;
import com.ixdaza.app.ui.result.DelhiResultActivity;

import java.util.List;

/**
 * The Delhi markets (a tap asks for that market's results) or, while the screen shows one
 * market's results, its rows of date and result.
 */
public final class DelhiMarketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Typed as BaseGameActivity, so onBindViewHolder casts it back to DelhiResultActivity to read
     * showingGames.
     */
    public final BaseGameActivity activity;
    public final List<DelhiMarketResponse.DelhiMarket> markets;

    public DelhiMarketAdapter(DelhiResultActivity activity, List<DelhiMarketResponse.DelhiMarket> markets) {
        this.activity = activity;
        this.markets = markets;
    }

    @Override
    public int getItemCount() {
        return markets.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new RecyclerView.ViewHolder(row) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DelhiMarketResponse.DelhiMarket market = markets.get(position);
        // Read on every bind, so rows bound before a mode switch keep the old mode until they are
        // rebound.
        boolean results = ((DelhiResultActivity) activity).showingGames;
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(results ? market.resultDate : market.marketName);
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(results ? market.delhiNumber : "");
        // In result mode the listener is set to null, which drops a tap handler a recycled row may
        // still carry from list mode. In list mode, each row gets a listener built from this
        // adapter, kind 3 and its market.
        holder.itemView.setOnClickListener(results ? null : new ActionClickListener(this, 3, market));
    }
}
