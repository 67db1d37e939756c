/*
 * Gson fills marketList with one MumbaiMarket per entry of the market_list array. Times, status,
 * message and result all arrive as strings, and only marketId is a number.
 */
package com.ixdaza.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class MumbaiMarketResponse {
    @SerializedName("market_list")
    public List<MumbaiMarket> marketList;

    public static final class MumbaiMarket {
        /**
         * A primitive int, so a reply without market_id leaves it at 0 rather than null.
         */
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
        @SerializedName("msg")
        public String msg;
        @SerializedName("mumbai_number")
        public String mumbaiNumber;
        @SerializedName("result_date")
        public String resultDate;
    }
}
