/*
 * Gson fills the withdrawal limits, time window and image URLs from the reply. The two ints
 * default to 0 when their keys are absent, and the rest stay strings.
 */
package com.ixdaza.app.model;

import com.google.gson.annotations.SerializedName;

public final class WithdrawConfigResponse {
    /**
     * These SerializedName strings must match the JSON keys character for character. Renaming only
     * the Java field leaves the mapping unchanged.
     */
    @SerializedName("min_withdrawl")
    public int minWithdrawl;
    @SerializedName("max_withdrawl")
    public int maxWithdrawl;
    @SerializedName("withdrawl_start_time")
    public String withdrawlStartTime;
    @SerializedName("withdrawl_end_time")
    public String withdrawlEndTime;
    @SerializedName("wdn_image_url")
    public String wdnImageUrl;
    @SerializedName("wd_close_image_url")
    public String wdCloseImageUrl;
}
