/*
 * Gson maps the Mumbai bet-history reply onto betList, one MumbaiBet per bet. BetHistoryActivity
 * appends these after the Delhi bets.
 */
package com.ixdaza.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class MumbaiBettingHistoryResponse {
    @SerializedName("bet_list")
    public List<MumbaiBet> betList;

    public static final class MumbaiBet {
        @SerializedName("play_type")
        public String playType;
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
        /**
         * Stored as a String like every other bet field, so any arithmetic on it has to parse it
         * first.
         */
        @SerializedName("transaction_amount")
        public String transactionAmount;
    }
}
