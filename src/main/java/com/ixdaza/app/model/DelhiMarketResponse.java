/*
 * Gson target for the market list; ApiCallWrapper treats a null marketList as a failed request.
 * Open and close times are strings, and marketId is an int that reads 0 when absent.
 */
package com.ixdaza.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class DelhiMarketResponse {
    @SerializedName("market_list")
    public List<DelhiMarket> marketList;

    public static final class DelhiMarket {
        @SerializedName("market_id")
        public int marketId;
        @SerializedName("market_name")
        public String marketName;
        @SerializedName("market_opentime")
        public String marketOpentime;
        @SerializedName("market_closetime")
        public String marketClosetime;
        @SerializedName("active_status")
        public String activeStatus;
        @SerializedName("result_date")
        public String resultDate;
        @SerializedName("delhi_number")
        public String delhiNumber;
    }
}
