/*
 * Binds a raw list of maps, one map per wallet transaction, to item_transaction rows. Each bind
 * looks up the row's four text views and fills them with map values joined by key.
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

/** Wallet rows {type, remark, date, time, amount, status} of the wallet tab. */
public final class TransactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list is stored by reference rather than copied, so a change to it shows only
     * after the caller notifies the adapter.
     */
    public final List transactions;

    public TransactionAdapter(List transactions) {
        this.transactions = transactions;
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // ViewHolder is abstract, hence the empty anonymous subclass; no views are cached, so
        // findViewById runs on every bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_transaction, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A missing key yields null, which string concatenation prints as the word null; for
        // example, type "Credit" with no remark shows "Credit - null".
        Map t = (Map) transactions.get(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.tvTxnTitle)).setText(t.get("type") + " - " + t.get("remark"));
        ((TextView) row.findViewById(R.id.tvTxnDate)).setText(t.get("date") + " " + t.get("time"));
        ((TextView) row.findViewById(R.id.tvTxnAmount)).setText("₹ " + t.get("amount"));
        ((TextView) row.findViewById(R.id.tvTxnStatus)).setText(String.valueOf(t.get("status")));
    }
}
