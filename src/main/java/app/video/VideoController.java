/*
 * RecyclerView adapter over a list of video links. Each row is a single platform text line showing
 * the link after a play marker. Its click is handled by an ActionClickListener built with this
 * adapter, kind 2 and the row's video. The list is held as given and read on each bind.
 */
package app.video;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ActionClickListener;
import app.ref.ActivityRef;

import com.ixdaza.app.model.YouTubeLinkResponse;

import java.util.List;

/**
 * The rows of the video screen; a tap opens that video from the screen held in activityRef.
 */
public final class VideoController extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ActivityRef activityRef;
    public final List<YouTubeLinkResponse.Video> videos;

    public VideoController(ActivityRef activityRef, List<YouTubeLinkResponse.Video> videos) {
        this.activityRef = activityRef;
        this.videos = videos;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // simple_list_item_1's root view is a TextView, which the cast in onBindViewHolder relies
        // on.
        View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        // ViewHolder is abstract, so an empty anonymous subclass wraps the row.
        return new RecyclerView.ViewHolder(row) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        YouTubeLinkResponse.Video video = videos.get(position);
        ((TextView) holder.itemView).setText("▶  " + video.youtubeUrl);
        // A new listener is set on every bind, so a recycled row acts on the video now shown in
        // it.
        holder.itemView.setOnClickListener(new ActionClickListener(this, 2, video));
    }
}
