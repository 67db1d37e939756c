/*
 * Status and message of a reply; ApiCallWrapper shows message when present.
 */
package com.ixdaza.app.model;

import com.google.gson.annotations.SerializedName;

public final class BetResponse {
    @SerializedName("status")
    public String status;
    @SerializedName("message")
    public String message;
}
