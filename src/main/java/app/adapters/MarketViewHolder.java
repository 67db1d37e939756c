package app.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * MarketAdapter assigns these views. closeTimeView and initialsView stay null outside the detailed
 * layout.
 */
public final class MarketViewHolder extends RecyclerView.ViewHolder {
    public TextView hoursView;
    public TextView resultView;
    public TextView closeTimeView;
    public TextView initialsView;
    public TextView playButton;
    public TextView statusView;
    public TextView titleView;

    public MarketViewHolder(View itemView) {
        super(itemView);
    }
}
