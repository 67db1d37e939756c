/*
 * Sets up the video screen: a RecyclerView whose VideoController adapter shares videoList, plus a
 * request for the links whose reply goes to a CallbackDispatcher of kind 12 that is handed this
 * activity.
 */
package com.ixdaza.app.ui.more;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.ApiClient;
import app.callback.CallbackDispatcher;
import app.ref.ActivityRef;
import app.ui.base.BaseGameActivity;
import app.video.VideoController;

import com.ixdaza.app.R;
import com.ixdaza.app.model.YouTubeLinkResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of videos from the server; the reply shows the list or the empty state.
 */
public class WatchVideoActivity extends BaseGameActivity {

    /**
     * Public so that the reply handler, which gets this activity, can switch between loading,
     * empty and list.
     */
    public View loadingView, emptyView, contentView;
    /**
     * Final and handed to the adapter, so entries must be added to this same list, with the
     * adapter notified, for them to show.
     */
    public final List<YouTubeLinkResponse.Video> videoList = new ArrayList<>();
    public VideoController videoAdapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_video);
        setupToolbar("Videos");
        loadingView = findViewById(R.id.video_loading);
        emptyView = findViewById(R.id.video_empty);
        contentView = findViewById(R.id.video_list);
        // The cast requires video_list in the layout to be a RecyclerView; contentView keeps it as
        // a plain View for showing and hiding.
        RecyclerView list = (RecyclerView) contentView;
        list.setLayoutManager(new LinearLayoutManager(this));
        videoAdapter = new VideoController(new ActivityRef(6, this), videoList);
        list.setAdapter(videoAdapter);
        trackCall(ApiClient.getService().getYoutubeLinks(), new CallbackDispatcher(12, this));
    }
}
