/*
 * Status and message of a device check; both are null when absent.
 */
package com.ixdaza.app.model;

import com.google.gson.annotations.SerializedName;

public final class DeviceCheckResponse {
    @SerializedName("status")
    public String status;
    @SerializedName("message")
    public String message;
}
