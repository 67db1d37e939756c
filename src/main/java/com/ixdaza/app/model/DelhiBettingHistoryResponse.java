/*
 * Gson target for a bet-history reply; betList is null when the key is absent. Every bet field,
 * number and amount included, is kept as the server's text, so any arithmetic has to parse it
 * first.
 */
package com.ixdaza.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class DelhiBettingHistoryResponse {
    @SerializedName("bet_list")
    public List<DelhiBet> betList;

    public static final class DelhiBet {
        @SerializedName("market_name")
        public String marketName;
        @SerializedName("game_name")
        public String gameName;
        @SerializedName("betting_date")
        public String bettingDate;
        @SerializedName("betting_time")
        public String bettingTime;
        @SerializedName("betting_number")
        public String bettingNumber;
        @SerializedName("transaction_amount")
        public String transactionAmount;
        @SerializedName("server_time")
        public String serverTime;
    }
}
