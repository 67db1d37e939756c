/*
 * Holds the single ImageView of a banner row; it is looked up once in the constructor so every
 * bind reuses it.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixdaza.app.R;

public final class SvgViewHolder extends RecyclerView.ViewHolder {

    public final ImageView imageView;

    public SvgViewHolder(View itemView) {
        super(itemView);
        this.imageView = itemView.findViewById(R.id.imageView);
    }
}
