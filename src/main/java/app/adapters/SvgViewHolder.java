package app.adapters;

import android.view.View;
import android.widget.ImageView;

import app.recycler.ItemHolder;

import com.ixdaza.app.R;

/**
 * Holds the one ImageView, looked up once when the holder is created.
 */
public final class SvgViewHolder extends ItemHolder {

    public final ImageView imageView;

    public SvgViewHolder(View itemView) {
        super(itemView);
        this.imageView = itemView.findViewById(R.id.imageView);
    }
}
