/*
 * Each winner stays an untyped map, where Gson reads JSON numbers as Double.
 */
package com.ixdaza.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public final class WinnersResponse {
    @SerializedName("winners")
    public List<Map<String, Object>> winners;
}
