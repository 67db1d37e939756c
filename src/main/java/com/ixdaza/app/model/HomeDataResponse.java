/*
 * Gson target for the home data: a notice string and a list of strings, each null when its key is
 * absent.
 */
package com.ixdaza.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class HomeDataResponse {
    @SerializedName("marquee_notice")
    public String marqueeNotice;
    @SerializedName("banners")
    public List<String> banners;
}
