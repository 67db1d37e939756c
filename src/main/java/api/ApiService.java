/*
 * Declares the Retrofit endpoints the app calls. GET endpoints take no body. POST endpoints take a
 * Gson JsonObject that the caller fills, typically with member_id and auth_token plus form fields.
 * upload_screenshot sends multipart form data instead. Each method only returns an unstarted Call:
 * nothing goes over the network until the caller enqueues or executes it. The reply is then parsed
 * by the Gson converter that ApiClient installs. Because the base URL ends in a slash, Retrofit
 * appends each relative path to it. Many write operations share BetResponse as their generic reply
 * type.
 */
package api;

import com.google.gson.JsonObject;
import com.ixdaza.app.model.AddFundConfigResponse;
import com.ixdaza.app.model.BalanceResponse;
import com.ixdaza.app.model.BetResponse;
import com.ixdaza.app.model.DelhiBettingHistoryResponse;
import com.ixdaza.app.model.DelhiMarketResponse;
import com.ixdaza.app.model.DeviceCheckResponse;
import com.ixdaza.app.model.GameSettingsResponse;
import com.ixdaza.app.model.HomeDataResponse;
import com.ixdaza.app.model.LoginResponse;
import com.ixdaza.app.model.MumbaiBettingHistoryResponse;
import com.ixdaza.app.model.MumbaiMarketResponse;
import com.ixdaza.app.model.ProfileResponse;
import com.ixdaza.app.model.QrResponse;
import com.ixdaza.app.model.RegisterResponse;
import com.ixdaza.app.model.TermsResponse;
import com.ixdaza.app.model.WalletResponse;
import com.ixdaza.app.model.WinnersResponse;
import com.ixdaza.app.model.WithdrawConfigResponse;
import com.ixdaza.app.model.YouTubeLinkResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Every path is the snake_case of the method name, relative to the saved base URL.
 */
public interface ApiService {
    /**
     * checkDevice and checkUuid differ only in path; both are parsed into DeviceCheckResponse.
     */
    @POST("check_device")
    Call<DeviceCheckResponse> checkDevice(@Body JsonObject body);

    @POST("login")
    Call<LoginResponse> login(@Body JsonObject body);

    /**
     * A referral check is answered with the generic BetResponse rather than a dedicated type.
     */
    @POST("check_referral")
    Call<BetResponse> checkReferral(@Body JsonObject body);

    @GET("get_withdraw_config")
    Call<WithdrawConfigResponse> getWithdrawConfig();

    @POST("get_transactions")
    Call<WalletResponse> getTransactions(@Body JsonObject body);

    @POST("place_copy_paste_bet")
    Call<BetResponse> placeCopyPasteBet(@Body JsonObject body);

    @POST("place_crossing_bet")
    Call<BetResponse> placeCrossingBet(@Body JsonObject body);

    @POST("place_haruf_bet")
    Call<BetResponse> placeHarufBet(@Body JsonObject body);

    @POST("place_jodi_bet")
    Call<BetResponse> placeJodiBet(@Body JsonObject body);

    @POST("place_mumbai_bet")
    Call<BetResponse> placeMumbaiBet(@Body JsonObject body);

    @POST("check_uuid")
    Call<DeviceCheckResponse> checkUuid(@Body JsonObject body);

    @POST("register_member")
    Call<RegisterResponse> registerMember(@Body JsonObject body);

    @GET("get_settings")
    Call<GameSettingsResponse> getSettings();

    @POST("report_crash")
    Call<BetResponse> reportCrash(@Body JsonObject body);

    @POST("get_profile")
    Call<ProfileResponse> getProfile(@Body JsonObject body);

    @GET("get_payment_config")
    Call<AddFundConfigResponse> getPaymentConfig();

    /**
     * The payment-order reply is parsed as QrResponse, which is separate from the BetResponse that
     * submitPayment returns.
     */
    @POST("request_payment_order")
    Call<QrResponse> requestPaymentOrder(@Body JsonObject body);

    @POST("submit_payment")
    Call<BetResponse> submitPayment(@Body JsonObject body);

    /**
     * The plural results calls take no body, while getDelhiResult and getMumbaiResult POST a body
     * for a single market but reuse the same response types.
     */
    @GET("get_delhi_results")
    Call<DelhiMarketResponse> getDelhiResults();

    @GET("get_mumbai_results")
    Call<MumbaiMarketResponse> getMumbaiResults();

    /**
     * fetchHome, fetchBalance and fetchBalanceInfo all parse into BalanceResponse; only
     * fetchBalanceInfo is a GET without a body.
     */
    @POST("fetch_home")
    Call<BalanceResponse> fetchHome(@Body JsonObject body);

    @POST("fetch_balance")
    Call<BalanceResponse> fetchBalance(@Body JsonObject body);

    @GET("fetch_balance_info")
    Call<BalanceResponse> fetchBalanceInfo();

    @GET("get_mumbai_markets")
    Call<MumbaiMarketResponse> getMumbaiMarkets();

    @POST("get_winners")
    Call<WinnersResponse> getWinners(@Body JsonObject body);

    @GET("get_home_data")
    Call<HomeDataResponse> getHomeData();

    @POST("get_delhi_result")
    Call<DelhiMarketResponse> getDelhiResult(@Body JsonObject body);

    @POST("get_mumbai_result")
    Call<MumbaiMarketResponse> getMumbaiResult(@Body JsonObject body);

    @GET("get_terms")
    Call<TermsResponse> getTerms();

    @GET("get_youtube_links")
    Call<YouTubeLinkResponse> getYoutubeLinks();

    @POST("update_bank_details")
    Call<BetResponse> updateBankDetails(@Body JsonObject body);

    @POST("change_password")
    Call<BetResponse> changePassword(@Body JsonObject body);

    @POST("update_upi_details")
    Call<BetResponse> updateUpiDetails(@Body JsonObject body);

    @POST("withdraw_request")
    Call<BetResponse> withdrawRequest(@Body JsonObject body);

    @POST("get_delhi_bet_history")
    Call<DelhiBettingHistoryResponse> getDelhiBetHistory(@Body JsonObject body);

    @POST("get_mumbai_bet_history")
    Call<MumbaiBettingHistoryResponse> getMumbaiBetHistory(@Body JsonObject body);

    /**
     * Each RequestBody annotated with a name becomes a named form field. photo1 is a
     * MultipartBody.Part, so Retrofit requires that its annotation carry no name: the part brings
     * its own field name and file name.
     */
    @Multipart
    @POST("upload_screenshot")
    Call<BetResponse> uploadScreenshot(@Part("member_id") RequestBody memberId, @Part("chess_id") RequestBody chessId,
            @Part("amount") RequestBody amount, @Part MultipartBody.Part photo1);
}
