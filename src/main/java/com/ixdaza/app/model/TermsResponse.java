/*
 * Holds the single field of the terms reply: an image URL string.
 */
package com.ixdaza.app.model;

import com.google.gson.annotations.SerializedName;

public final class TermsResponse {
    @SerializedName("tc_image_url")
    public String tcImageUrl;
}
