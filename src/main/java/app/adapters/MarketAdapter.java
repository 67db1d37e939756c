/*
 * Serves two kinds of row, chosen by viewType at construction. Mode 0 shows banner images from a
 * list of URL strings. Mode 1 shows market cards built from MarketItem objects, in a compact or
 * detailed layout. In card mode the detailed flag chooses the layout; in banner mode
 * SvgAspectRatioCallback reuses it as a mark that the aspect ratio has been sent. Card rows get an
 * ActionClickListener with code 0, which hands the item to the BidCallback listener. Banner rows
 * send the first image's height-to-width ratio to the RefreshCallback listener.
 */
package app.adapters;

import android.graphics.drawable.PictureDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.market.MarketBidHandler;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.ixdaza.app.R;

import java.util.ArrayList;
import java.util.List;

public final class MarketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 0 means banners and 1 means market cards; both create and bind switch on this field, not on
     * the viewType argument that RecyclerView passes.
     */
    public int viewType;
    /**
     * In card mode it chooses the detailed layout; in banner mode it starts false and
     * SvgAspectRatioCallback sets it to true once the ratio is sent.
     */
    public boolean detailed;
    public final List items;
    /**
     * Holds a BidCallback or a RefreshCallback depending on the constructor; each mode's code
     * casts it to the type that mode expects.
     */
    public final Object listener;

    public MarketAdapter(List items, BidCallback listener, boolean detailed) {
        this.viewType = 1;
        this.items = items;
        this.listener = listener;
        this.detailed = detailed;
    }

    /**
     * The MarketBidHandler is passed where a BidCallback is expected, giving compact cards with
     * that handler as listener.
     */
    public MarketAdapter(ArrayList items, MarketBidHandler listener) {
        this(items, listener, false);
        this.viewType = 1;
    }

    /**
     * Banner-mode constructor: the items are image URL strings and detailed starts false.
     */
    public MarketAdapter(List items, RefreshCallback listener) {
        this.viewType = 0;
        this.detailed = false;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Because the switch uses the adapter's own mode, every row in one adapter gets the same
        // holder type.
        switch (this.viewType) {
            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_svg, parent, false);
                return new SvgViewHolder(view);
            default:
                // The five lookups below run for either card layout.
                int layoutId = detailed ? R.layout.item_market_detailed : R.layout.item_market_card;
                View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
                boolean isDetailed = detailed;
                MarketViewHolder holder = new MarketViewHolder(itemView);
                holder.titleView = itemView.findViewById(R.id.tvMarketName);
                holder.hoursView = itemView.findViewById(R.id.tvHours);
                holder.statusView = itemView.findViewById(R.id.tvStatus);
                holder.playButton = itemView.findViewById(R.id.btnPlay);
                holder.resultView = itemView.findViewById(R.id.tvTime);
                // closeTimeView and initialsView are looked up only for the detailed layout and stay
                // null otherwise. The bind code checks them before use.
                if (isDetailed) {
                    holder.closeTimeView = itemView.findViewById(R.id.tvDate);
                    holder.initialsView = itemView.findViewById(R.id.tvInitials);
                }
                return holder;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SvgAspectRatioCallback callback;
        String link;
        boolean isSvg;
        switch (this.viewType) {
            case 0:
                SvgViewHolder svgHolder = (SvgViewHolder) holder;
                link = (String) items.get(position);
                // The ".svg" test ignores case, so "BANNER.SVG" counts, but a URL with a query
                // string after the extension does not.
                isSvg = link != null && link.toLowerCase().endsWith(".svg");
                // A new callback is made on every bind; once one of them has sent the ratio, it
                // sets detailed and later callbacks return early.
                callback = new SvgAspectRatioCallback(this);

                ImageView imageView = svgHolder.imageView;
                if (isSvg) {
                    // SVG pictures need software rendering
                    imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    // SVG banners load as PictureDrawable with no listener, so an SVG never sends
                    // an aspect ratio.
                    Glide.with(imageView.getContext()).as(PictureDrawable.class).load(link).placeholder(R.color.banner_placeholder).into(imageView);
                } else {
                    // Only the first image reports its aspect ratio
                    Glide.with(imageView.getContext()).load(link).listener(position == 0 ? callback : null)
                            .transition(DrawableTransitionOptions.withCrossFade(300)).placeholder(R.color.banner_placeholder).into(svgHolder.imageView);
                }
                return;
            default:
                MarketViewHolder marketViewHolder = (MarketViewHolder) holder;
                MarketItem item = (MarketItem) items.get(position);

                marketViewHolder.titleView.setText(item.name);
                if (detailed) {
                    String timing = item.timing;
                    // Detailed rows split timing at the first " - ": "10:00 AM - 11:00 AM" puts
                    // "10:00 AM" in hoursView and "11:00 AM" in closeTimeView; without the
                    // separator the whole string goes to hoursView and the close view gets "".
                    String[] parts = (timing == null ? "" : timing).split(" - ", 2);
                    marketViewHolder.hoursView.setText(parts.length > 0 ? parts[0].trim() : "");
                    TextView extra = marketViewHolder.closeTimeView;
                    if (extra != null) {
                        extra.setText(parts.length > 1 ? parts[1].trim() : "");
                    }
                    String resultStr = item.result;
                    // A null or empty result shows the "*** - ** - ***" placeholder in both card
                    // layouts.
                    marketViewHolder.resultView.setText(resultStr == null || resultStr.isEmpty() ? "*** - ** - ***" : resultStr);
                } else {
                    String timing2 = item.timing;
                    marketViewHolder.hoursView.setText(timing2 == null ? "" : timing2);
                    String resultStr2 = item.result;
                    if (resultStr2 == null || resultStr2.isEmpty()) {
                        resultStr2 = "*** - ** - ***";
                    }
                    TextView resultView = marketViewHolder.resultView;
                    // Compact rows check resultView for null before use; detailed rows do not.
                    if (resultView != null) {
                        resultView.setText(resultStr2);
                    }
                }

                String status = item.status;
                // Only the exact, case-sensitive status "Active" counts as open; any other value,
                // including null, is treated as closed.
                boolean isActive = "Active".equals(status);
                // Open markets use the server's statusText, or "OPEN FOR BIDDING" when it is null
                // or empty; closed markets always read "CLOSED FOR TODAY", so statusText is never
                // null at the isEmpty check.
                String statusText = isActive ? item.statusText : "CLOSED FOR TODAY";
                if (isActive && (statusText == null || statusText.isEmpty())) {
                    statusText = "OPEN FOR BIDDING";
                }
                marketViewHolder.statusView.setText(statusText);
                marketViewHolder.statusView.setVisibility(statusText.isEmpty() ? View.GONE : View.VISIBLE);
                marketViewHolder.statusView.setTextColor("Active".equals(status) ? -14382517 : -1042408);

                if (detailed && marketViewHolder.initialsView != null) {
                    String name = item.name;
                    String initials;
                    if (name != null && !name.trim().isEmpty()) {
                        // A single word gives its first two letters, e.g. "Alpha" gives "AL"; two
                        // or more words give the first letters of the first two, e.g. "Gold Star"
                        // gives "GS"; a null or blank name gives "**".
                        String[] words = name.trim().split("\\s+");
                        if (words.length == 1) {
                            initials = words[0].length() >= 2 ? words[0].substring(0, 2).toUpperCase() : words[0].toUpperCase();
                        } else {
                            initials = (String.valueOf(words[0].charAt(0)) + words[1].charAt(0)).toUpperCase();
                        }
                    } else {
                        initials = "**";
                    }
                    marketViewHolder.initialsView.setText(initials);
                }

                // A new listener on each bind makes a recycled holder's button act on the current
                // item.
                ActionClickListener clickListener = new ActionClickListener(this, 0, item);

                // Removes any click listener from the status view, so only the play button
                // responds.
                marketViewHolder.statusView.setOnClickListener(null);
                marketViewHolder.playButton.setOnClickListener(clickListener);
                marketViewHolder.playButton.setAlpha(1.0f);
                // Closed markets get a disabled button at full alpha; the "Close" label and danger
                // background mark the state.
                marketViewHolder.playButton.setEnabled(isActive);
                if (isActive) {
                    marketViewHolder.playButton.setText("Play");
                    marketViewHolder.playButton.setBackgroundResource(R.drawable.bg_gold_gradient);
                } else {
                    marketViewHolder.playButton.setText("Close");
                    marketViewHolder.playButton.setBackgroundResource(R.drawable.bg_rounded_danger);
                }
                return;
        }
    }
}
