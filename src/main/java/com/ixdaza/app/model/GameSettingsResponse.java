/*
 * Gson target for the app settings. Field names follow the JSON keys in SerializedName, spellings
 * included. Flags and limits are primitives, so an absent key reads as false or 0. Withdrawal
 * window times, links and texts are strings and read as null when absent.
 */
package com.ixdaza.app.model;

import com.google.gson.annotations.SerializedName;

public final class GameSettingsResponse {
    @SerializedName("wa_no")
    public String waNo;
    @SerializedName("support_link")
    public String supportLink;
    @SerializedName("app_name")
    public String appName;
    @SerializedName("logo_url")
    public String logoUrl;
    @SerializedName("marque_notice")
    public String marqueNotice;
    @SerializedName("delhi_active")
    public boolean delhiActive;
    @SerializedName("mumbai_active")
    public boolean mumbaiActive;
    @SerializedName("home_game")
    public String homeGame;
    @SerializedName("min_deposit")
    public int minDeposit;
    @SerializedName("max_deposit")
    public int maxDeposit;
    @SerializedName("min_withdrawl")
    public int minWithdrawl;
    @SerializedName("max_withdrawl")
    public int maxWithdrawl;
    @SerializedName("withdrawl_start_time")
    public String withdrawlStartTime;
    @SerializedName("withdrawl_end_time")
    public String withdrawlEndTime;
    @SerializedName("share_text")
    public String shareText;
    @SerializedName("share_link")
    public String shareLink;
    @SerializedName("refer_active")
    public boolean referActive;
    @SerializedName("video_url")
    public String videoUrl;
    @SerializedName("show_winners")
    public boolean showWinners;
    @SerializedName("winners_show_minutes")
    public int winnersShowMinutes;
    @SerializedName("share_append_id")
    public boolean shareAppendId;
}
