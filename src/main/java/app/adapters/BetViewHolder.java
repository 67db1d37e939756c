/*
 * Holds the six text views of one betting-history row; BettingHistoryAdapter finds and assigns
 * them after construction, so they are null before that.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class BetViewHolder extends RecyclerView.ViewHolder {
    public TextView amountView;
    public TextView dateView;
    public TextView winAmountView;
    public TextView numberView;
    public TextView betDateView;
    public TextView titleView;

    public BetViewHolder(View itemView) {
        super(itemView);
    }
}
