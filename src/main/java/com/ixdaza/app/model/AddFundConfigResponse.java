/*
 * Gson maps the JSON keys named in SerializedName; absent deposit limits read as 0 and absent
 * strings as null.
 */
package com.ixdaza.app.model;

import com.google.gson.annotations.SerializedName;

public final class AddFundConfigResponse {
    @SerializedName("min_deposit")
    public int minDeposit;
    @SerializedName("max_deposit")
    public int maxDeposit;
    @SerializedName("amn_image_url")
    public String amnImageUrl;
    @SerializedName("amn_text")
    public String amnText;
}
