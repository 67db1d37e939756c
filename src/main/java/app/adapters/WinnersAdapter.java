/*
 * Binds a raw list of maps, one map per winner, to item_winner rows. Each bind fills a
 * name-and-market line and an amount line prefixed with the rupee sign.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdaza.app.R;

import java.util.List;
import java.util.Map;

/** Winner rows {name, market, amount} of the home screen. */
public final class WinnersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference, not copied, so the caller must notify the adapter after changing it.
     */
    public final List winners;

    public WinnersAdapter(List winners) {
        this.winners = winners;
    }

    @Override
    public int getItemCount() {
        return winners.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The empty anonymous subclass exists only because ViewHolder is abstract; views are
        // looked up again on each bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_winner, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Values are joined with plain concatenation, so a winner with name "A" and market "B"
        // shows "A - B", and a missing key prints as null.
        Map w = (Map) winners.get(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.tvWinnerName)).setText(w.get("name") + " - " + w.get("market"));
        ((TextView) row.findViewById(R.id.tvWinnerAmount)).setText("₹ " + w.get("amount"));
    }
}
