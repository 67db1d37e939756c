/*
 * Wraps the "session" SharedPreferences: member identity, token, status and wallet, plus the
 * server settings, bet limits and a settings time. Several methods are second names for others,
 * such as saveLogin for saveMember, so either may be called. Writes use apply, so in-memory values
 * change at once while the disk write happens in the background.
 */
package session;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The member's session and the server settings, kept in the "session" preferences.
 */
public final class SessionManager {
    /**
     * Public so callers can read or write keys without a getter, as BalanceCallback does with the
     * game flags and isLoggedIn.
     */
    public final SharedPreferences prefs;

    public SessionManager(Context context) {
        prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE);
    }

    public void saveMember(int memberId, String name, String mobile, String token) {
        // All five keys go in one apply. isLoggedIn is the key BalanceCallback checks before
        // showing the session dialog.
        prefs.edit()
                .putBoolean("isLoggedIn", true)
                .putInt("member_id", memberId)
                .putString("member_name", name)
                .putString("member_mobile", mobile)
                .putString("auth_token", token)
                .apply();
    }

    public void saveLogin(int memberId, String name, String mobile, String token) {
        // Same as saveMember.
        saveMember(memberId, name, mobile, token);
    }

    public void saveMemberStatus(String status) {
        prefs.edit().putString("member_status", status).apply();
    }

    public void setMemberStatus(String status) {
        // Same as saveMemberStatus.
        saveMemberStatus(status);
    }

    /** Logs the member out; device and install flags stay. */
    public void clearSession() {
        // Only these member keys are removed. Settings from saveSettings, the bet limits, both
        // timestamps, member_email and chess_id remain.
        prefs.edit()
                .remove("isLoggedIn")
                .remove("member_id")
                .remove("member_name")
                .remove("member_mobile")
                .remove("auth_token")
                .remove("member_status")
                .remove("wallet")
                .apply();
    }

    public int getMemberId() {
        // Returns 0 when no member is saved, and callers receive it as an ordinary id.
        return prefs.getInt("member_id", 0);
    }

    public String getAuthToken() {
        return prefs.getString("auth_token", "");
    }

    public String sessionId() {
        // Same as getAuthToken, so it is empty when no token is stored.
        return getAuthToken();
    }

    public String getName() {
        return prefs.getString("member_name", "");
    }

    public String getContact() {
        return prefs.getString("member_mobile", "");
    }

    public String mobileNo() {
        return getContact();
    }

    public String getEmail() {
        // No method here writes member_email or chess_id, so these return an empty string unless
        // the keys are stored elsewhere.
        return prefs.getString("member_email", "");
    }

    public String getChessId() {
        return prefs.getString("chess_id", "");
    }

    public String getWalletBalance() {
        // Kept as a string, "0" when unset, because setWalletBalance stores the server value
        // unchanged.
        return prefs.getString("wallet", "0");
    }

    public String getBalance() {
        return getWalletBalance();
    }

    public void setWalletBalance(String wallet) {
        prefs.edit().putString("wallet", wallet).apply();
    }

    public int getMaxBet() {
        // No method here writes max_bet or the other limit keys below, so each falls back to
        // 10000.
        return prefs.getInt("max_bet", 10000);
    }

    public int getHarufMaxBet() {
        return prefs.getInt("haruf_max_bet", 10000);
    }

    public int maxBidAnk() {
        return prefs.getInt("mumax_bid_ank", 10000);
    }

    public int maxBidJodi() {
        return prefs.getInt("mumax_bid_jodi", 10000);
    }

    public int maxBidPanna() {
        return prefs.getInt("mumax_bid_panna", 10000);
    }

    public int maxBidSangam() {
        return prefs.getInt("mumax_bid_sangam", 10000);
    }

    public void saveSettings(String waNo, String supportLink, String appName, String logoUrl, String marqueNotice,
                             boolean delhiActive, boolean mumbaiActive, String homeGame, int minDeposit, int maxDeposit,
                             int minWithdrawl, int maxWithdrawl, String withdrawlStartTime, String withdrawlEndTime,
                             String shareText, String shareLink, boolean referActive, String videoUrl,
                             boolean showWinners, int winnersShowMinutes) {
        // All twenty values go in one edit, so a reader never sees a half-saved set in memory.
        prefs.edit()
                .putString("wa_no", waNo)
                .putString("support_link", supportLink)
                .putString("app_name", appName)
                .putString("logo_url", logoUrl)
                .putString("marque_notice", marqueNotice)
                .putBoolean("delhi_active", delhiActive)
                .putBoolean("mumbai_active", mumbaiActive)
                .putString("home_game", homeGame)
                .putInt("min_deposit", minDeposit)
                .putInt("max_deposit", maxDeposit)
                .putInt("min_withdrawl", minWithdrawl)
                .putInt("max_withdrawl", maxWithdrawl)
                .putString("withdrawl_start_time", withdrawlStartTime)
                .putString("withdrawl_end_time", withdrawlEndTime)
                .putString("share_text", shareText)
                .putString("share_link", shareLink)
                .putBoolean("refer_active", referActive)
                .putString("video_url", videoUrl)
                .putBoolean("show_winners", showWinners)
                .putInt("winners_show_minutes", winnersShowMinutes)
                .apply();
    }

    /** Marks the saved settings as fresh, so the register screen does not fetch them again (settings_timestamp). */
    public void applySettings() {
        // Only the current time is stored here; no setting is saved or checked.
        prefs.edit().putLong("settings_timestamp", System.currentTimeMillis()).apply();
    }

    public void persist() {
        // Same as applySettings.
        applySettings();
    }
}
