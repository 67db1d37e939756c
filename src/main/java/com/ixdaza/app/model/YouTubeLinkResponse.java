/*
 * Gson reads the videos array into Video objects, each holding one YouTube URL string.
 */
package com.ixdaza.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class YouTubeLinkResponse {
    @SerializedName("videos")
    public List<Video> videos;

    public static final class Video {
        @SerializedName("youtube_url")
        public String youtubeUrl;
    }
}
