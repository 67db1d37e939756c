package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * MarketAdapter assigns these views. extraView and initialsView stay null outside the detailed
 * layout.
 */
public final class MarketViewHolder extends RecyclerView.ViewHolder {
    public TextView amountView;
    public TextView detailView;
    public TextView extraView;
    public TextView initialsView;
    public TextView playButton;
    public TextView statusView;
    public TextView titleView;

    public MarketViewHolder(View itemView) {
        super(itemView);
    }
}
