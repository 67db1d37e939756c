/*
 * The wallet balance comes as text. Each transaction stays an untyped map, in which Gson reads
 * JSON numbers as Double.
 */
package com.ixdaza.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public final class WalletResponse {
    @SerializedName("wallet")
    public String wallet;
    @SerializedName("transactions")
    public List<Map<String, Object>> transactions;
}
