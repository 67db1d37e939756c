/*
 * Wallet balance reply. The active flags are Boolean objects, so an absent key stays null rather
 * than false; wallet is kept as text.
 */
package com.ixdaza.app.model;

import com.google.gson.annotations.SerializedName;

public final class BalanceResponse {
    @SerializedName("status")
    public String status;
    @SerializedName("message")
    public String message;
    @SerializedName("wallet")
    public String wallet;
    @SerializedName("delhi_active")
    public Boolean delhiActive;
    @SerializedName("mumbai_active")
    public Boolean mumbaiActive;
    @SerializedName("app_version")
    public String appVersion;
}
