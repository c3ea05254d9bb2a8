/*
 * Main Retrofit endpoint declarations, grouped by area: home, levels, missions, FAQ, tasks,
 * offers, messages and notifications, referrals, withdrawals, history, ads, daily offers, profile,
 * activity chest, engagement airdrop, check-in and leaderboards. Many methods take the user token
 * as the to query parameter, while others such as getSpinConfig, the FAQ calls, getPage and
 * prizePreview take none. Each method only builds a Call, and nothing reaches the network until
 * the caller executes or enqueues it. Several paths are declared twice with different parameters
 * or response types.
 */
package com.gallafen.hq.services;

import com.gallafen.hq.model.AccountActivityResponse;
import com.gallafen.hq.model.ActivityChestResponse;
import com.gallafen.hq.model.AdReportCallback;
import com.gallafen.hq.model.AdsResponse;
import com.gallafen.hq.model.ApiOfferCallback;
import com.gallafen.hq.model.ApiResponse;
import com.gallafen.hq.model.GallafenLevelResponse;
import com.gallafen.hq.model.CallbackEvent;
import com.gallafen.hq.model.CommonCallback;
import com.gallafen.hq.model.ContestCallback;
import com.gallafen.hq.model.EngagementAirdropResponse;
import com.gallafen.hq.model.HistoryCallback;
import com.gallafen.hq.model.HomeCallback;
import com.gallafen.hq.model.HomeResponse;
import com.gallafen.hq.model.LeaderboardResponse;
import com.gallafen.hq.model.LeaderboardSummary;
import com.gallafen.hq.model.MissionsResponse;
import com.gallafen.hq.model.OfferCallback;
import com.gallafen.hq.model.OverviewResponse;
import com.gallafen.hq.model.PrizePreviewResponse;
import com.gallafen.hq.model.PromoCallback;
import com.gallafen.hq.model.PublicProfileResponse;
import com.gallafen.hq.model.RedeemCallback;
import com.gallafen.hq.model.RefHistoryCallback;
import com.gallafen.hq.model.SpinConfig;
import com.gallafen.hq.model.TaskCallback;
import com.gallafen.hq.model.WithdrawalActionResponse;
import com.gallafen.hq.model.WithdrawalDetailResponse;
import com.gallafen.hq.model.WithdrawalHistoryResponse;
import com.gallafen.hq.model.WithdrawalOptionsResponse;
import com.gallafen.hq.model.WithdrawalQuoteResponse;
import com.techappinnovation.lib.req.call.AdvCallback;
import com.techappinnovation.lib.req.call.DefResponse;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface Request {
    @GET("api/home")
    Call<HomeResponse> getHome(@Query("lang") String lang);

    /**
     * Same path as HomeLiveApi.getHomeFallback, but it sends level and cc and decodes into
     * HomeCallback.
     */
    @GET("api/home_data")
    Call<HomeCallback> getHomeContent(@Query("level") String level, @Query("cc") String cc);

    @GET("api/level/status")
    Call<GallafenLevelResponse> getGallafenLevelStatus(@Query("to") String to);

    /**
     * expected_level is a primitive int and is sent on every upgrade.
     */
    @POST("api/level/upgrade")
    Call<GallafenLevelResponse> upgradeGallafenLevel(@Query("to") String to, @Query("expected_level") int expectedLevel);

    /**
     * Looks up a profile by uid alone, with no caller token.
     */
    @GET("api/level/public-profile")
    Call<PublicProfileResponse> getPublicLevelProfile(@Query("uid") String uid);

    @GET("api/mission")
    Call<MissionsResponse> getMissions(@Query("to") String to);


    @GET("api/faq/categories")
    Call<ApiResponse<List<ApiResponse.Category>>> getCategories();

    /**
     * page and per_page are ints and are always sent; category is dropped when null.
     */
    @GET("api/faq")
    Call<ApiResponse<List<ApiResponse.FaqListItem>>> getFaqList(
            @Query("category") String category,
            @Query("page") int page,
            @Query("per_page") int perPage
    );

    /**
     * The slug fills a path segment and is URL-encoded, so a slash inside it becomes part of the
     * segment instead of splitting the path.
     */
    @GET("api/faq/{slug}")
    Call<ApiResponse<ApiResponse.FaqDetailWrapper>> getFaqDetail(@Path("slug") String slug);

    /**
     * These task lists share TaskCallback as their response type and differ only by path and by
     * whether cc is sent.
     */
    @GET("api/daily_offer_task")
    Call<TaskCallback> getDailyOfferTask(@Query("cc") String cc, @Query("to") String to);

    @GET("api/games")
    Call<TaskCallback> getGames(@Query("to") String to);

    @GET("api/videos_task")
    Call<TaskCallback> getVideoTask(@Query("cc") String cc, @Query("to") String to);

    @GET("api/web_task")
    Call<TaskCallback> getWebTask(@Query("cc") String cc, @Query("to") String to);

    @GET("api/insta_reel_task")
    Call<TaskCallback> getInstaReelTask(@Query("cc") String cc, @Query("to") String to);

    @GET("api/global_msg")
    Call<List<CommonCallback>> getGlobalMsg(@Query("to") String to);

    /**
     * limit is an int and always sent; null type, cc or token are left out.
     */
    @GET("api/offers")
    Call<List<ApiOfferCallback.Offers>> getOffers(@Query("type") String type, @Query("limit") int limit, @Query("cc") String cc, @Query("to") String token);

    @GET("api/get_spin")
    Call<List<SpinConfig>> getSpinConfig();

    @GET("api/notification")
    Call<List<CommonCallback>> getNotification(@Query("to") String to);
    /**
     * Sends msg_id under the query name id, together with the token, and decodes into the library
     * DefResponse.
     */
    @GET("api/global_msg_status")
    Call<DefResponse> updateGlobalMsgStatus(@Query("to") String to, @Query("id") String msg_id);

    @GET("api/refer_contest")
    Call<ContestCallback> getReferContest(@Query("to") String to);

    /**
     * page and per_page are ints and always sent.
     */
    @GET("api/referral_history")
    Call<RefHistoryCallback> getRefferalHistory(@Query("to") String to, @Query("page") int page, @Query("per_page") int perPage);

    /**
     * Same path as DynamicWithdrawalApi.requestLocked, but without a quote token or coupon fields.
     */
    @POST("api/withdrawal/request")
    Call<WithdrawalActionResponse> requestWithdrawal(@retrofit2.http.Query("to") String to, @retrofit2.http.Query("method_id") long methodId, @retrofit2.http.Query("coins") String coins, @retrofit2.http.Query("account") String account);

    /**
     * verify, cancel, detail and invoice resend all identify a withdrawal by request number.
     * verify puts it in the query string and the others put it in the path.
     */
    @POST("api/withdrawal/verify")
    Call<WithdrawalActionResponse> verifyWithdrawal(@retrofit2.http.Query("to") String to, @retrofit2.http.Query("request_no") String requestNo, @retrofit2.http.Query("otp") String otp);

    @POST("api/withdrawal/{requestNo}/cancel")
    Call<WithdrawalActionResponse> cancelWithdrawal(@retrofit2.http.Path("requestNo") String requestNo, @retrofit2.http.Query("to") String to);

    @GET("api/withdrawal/history")
    Call<WithdrawalHistoryResponse> getWithdrawalHistory(@retrofit2.http.Query("to") String to);

    @GET("api/withdrawal/options")
    Call<WithdrawalOptionsResponse> getWithdrawalOptions(@retrofit2.http.Query("to") String to);

    /**
     * Same path as DynamicWithdrawalApi.quote, but decoded into WithdrawalQuoteResponse.
     */
    @GET("api/withdrawal/quote")
    Call<WithdrawalQuoteResponse> getWithdrawalQuote(@retrofit2.http.Query("to") String to,
                                                     @retrofit2.http.Query("method_id") long methodId,
                                                     @retrofit2.http.Query("coins") String coins);

    @GET("api/withdrawal/history/{requestNo}")
    Call<WithdrawalDetailResponse> getWithdrawalDetail(@retrofit2.http.Path("requestNo") String requestNo, @retrofit2.http.Query("to") String to);

    /**
     * Returns the raw body, which the caller must close after reading.
     */
    @POST("api/withdrawal/{requestNo}/invoice/resend")
    Call<okhttp3.ResponseBody> resendWithdrawalInvoice(@retrofit2.http.Path("requestNo") String requestNo, @retrofit2.http.Query("to") String to);

    @GET("api/account/activity-history")
    Call<AccountActivityResponse> getAccountActivityHistory(@Query("to") String to, @Query("limit") int limit);


    @GET("api/history")
    Call<List<HistoryCallback>> getHistory(@Query("to") String to, @Query("type") String type);

    /**
     * level is an int here and always sent, unlike the string level in getHomeContent.
     */
    @GET("api/offerwall")
    Call<List<OfferCallback>> getOfferWall(@Query("type") String type, @Query("level") int level);

    /**
     * The short query names t, c and oid carry type, level and oid as given by the caller.
     */
    @GET("api/api_offerwall")
    Call<ApiOfferCallback> getApiOfferWall(@Query("t") String type, @Query("c") String level, @Query("oid") String oid);

    /**
     * All three values are path segments, so none may be null.
     */
    @GET("api/offers_info/{id}/{t}/{status}")
    Call<CallbackEvent> getOffersInfo(@retrofit2.http.Path("id") String offerId, @retrofit2.http.Path("t") String sub, @retrofit2.http.Path("status") String status);

    @GET("api/page/{slug}")
    Call<DefResponse> getPage(@Path("slug") String slug);

    @GET("api/redeem_cat")
    Call<RedeemCallback> getRedeemCat(@Query("cc") String cc);

    @GET("api/redeem_data")
    Call<RedeemCallback> getRedeemData(@Query("cat") String cat, @Query("to") String to);

    /**
     * Shares api/my_ads with getAdsOverview, but sends type instead of limit and status and
     * decodes into a list of PromoCallback.
     */
    @GET("api/my_ads")
    Call<List<PromoCallback>> getMyPromotion(@Query("to") String to, @Query("type") String type);

    /**
     * limit is an int and always sent; a null status filter is dropped.
     */
    @GET("api/my_ads")
    Call<OverviewResponse> getAdsOverview(@Query("limit") int limit, @Query("status") String statusFilter, @Query("to") String token);

    /**
     * page and per_page are ints and always sent; a null status filter is omitted.
     */
    @GET("api/ads")
    Call<AdsResponse> getAdsByType(@Query("type") String type, @Query("status") String statusFilter, @Query("page") int page, @Query("per_page") int perPage, @Query("to") String token);

    @GET("api/ads_report")
    Call<AdReportCallback> getAdReport(@Query("id") String id, @Query("country") String country);

    @GET("api/promo/available-countries")
    Call<AdvCallback> getPromoCountry(@Query("type") String type);

    /**
     * Creates a promotion paid with coins. countries is a JSON array of {"code","views"}; status
     * "201" is success and data carries the new balance and the ad_id.
     */
    @POST("api/ads")
    @retrofit2.http.FormUrlEncoded
    Call<DefResponse> createAd(@retrofit2.http.Field("to") String to, @retrofit2.http.Field("type") String type, @retrofit2.http.Field("title") String title, @retrofit2.http.Field("url") String url, @retrofit2.http.Field("media") String media, @retrofit2.http.Field("cta_desc") String desc, @retrofit2.http.Field("view_duration") int viewDuration, @retrofit2.http.Field("countries") String countries);

    /**
     * Both the task type and the token are path segments, so a null token cannot be left out the
     * way a query value can.
     */
    @GET("api/task_limit/{type}/{to}")
    Call<DefResponse> getTaskLimit(
            @retrofit2.http.Path("type") int type,
            @retrofit2.http.Path("to") String to
    );

    /**
     * All values, the token included, travel as query parameters on a POST with no body.
     */
    @POST("api/submit_daily_offer")
    Call<DefResponse> submitDailyOffer(
            @Query("msg") String offerId,
            @Query("id") String screenshotOffer,
            @Query("secret_code") String offerVendor,
            @Query("to") String token
    );

    /**
     * Same path as submitDailyOffer, but the image goes as a multipart part whose name and
     * filename come from the MultipartBody.Part itself, while the other values stay in the query
     * string.
     */
    @Multipart
    @POST("api/submit_daily_offer")
    Call<DefResponse> submitDailyOfferWithAttach(
            @retrofit2.http.Part MultipartBody.Part image,
            @Query("msg") String offerId,
            @Query("id") String feedbackOffer,
            @Query("to") String token
    );

    /**
     * The caller builds the profile body, including its media type, and the token stays in the
     * query string.
     */
    @Headers("Accept: application/json")
    @POST("api/update_profile")
    Call<DefResponse> updateProfile(
            @Body RequestBody body,
            @retrofit2.http.Query("to") String token
    );

    /**
     * confirm carries the caller's confirmation text; a null value drops it from the URL.
     */
    @Headers("Accept: application/json")
    @POST("api/account/delete")
    Call<DefResponse> deleteAccount(
            @retrofit2.http.Query("to") String token,
            @retrofit2.http.Query("confirm") String confirmation
    );

    @GET("api/daily_offer_task_log")
    Call<TaskCallback> getDailyOfferTaskLog(
            @Query("cc") String countryCode,
            @Query("to") String token
    );

    @GET("api/activity_chest/status")
    Call<ActivityChestResponse> getActivityChestStatus(
            @Query("to") String token
    );

    /**
     * claim_token is a separate value from the user token and names what is being claimed.
     */
    @POST("api/activity_chest/claim")
    Call<ActivityChestResponse> claimActivityChest(
            @Query("to") String token,
            @Query("claim_token") String claimToken
    );

    /**
     * state is a free string chosen by the caller and is dropped from the URL when null.
     */
    @POST("api/activity_chest/heartbeat")
    Call<ActivityChestResponse> sendActivityChestHeartbeat(
        @Query("to") String token,
        @Query("state") String state
    );

    @GET("api/engagement-airdrop/status")
    Call<EngagementAirdropResponse> getEngagementAirdropStatus(
        @Query("to") String token
    );

    /**
     * The airdrop id goes in the path, and details and claim share the same id.
     */
    @GET("api/engagement-airdrop/{id}")
    Call<EngagementAirdropResponse> getEngagementAirdropDetails(
        @retrofit2.http.Path("id") long id,
        @Query("to") String token
    );

    @POST("api/engagement-airdrop/{id}/claim")
    Call<EngagementAirdropResponse> claimEngagementAirdrop(
        @retrofit2.http.Path("id") long id,
        @Query("to") String token
    );

    /**
     * limit is an int and always sent.
     */
    @GET("api/engagement-airdrop/history")
    Call<EngagementAirdropResponse> getEngagementAirdropHistory(
        @Query("to") String token,
        @Query("limit") int limit
    );

    @POST("api/engagement-airdrop/heartbeat")
    Call<EngagementAirdropResponse> sendEngagementAirdropHeartbeat(
        @Query("to") String token,
        @Query("state") String state
    );

    /**
     * Check-in status and check-in both decode into ActivityChestResponse, the same type as the
     * activity chest calls.
     */
    @GET("api/daily_check_in/status")
    Call<ActivityChestResponse> dailyCheckInStatus(
        @Query("to") String token
    );

    /**
     * adCompleted is a primitive boolean, so it is sent as true or false on every call.
     */
    @POST("api/daily_check_in")
    Call<ActivityChestResponse> dailyCheckIn(
        @Query("to") String token,
        @Query("adCompleted") boolean adCompleted
    );

    /**
     * A null type is dropped, leaving only the token in the query.
     */
    @GET("api/leaderboards/active")
    Call<List<LeaderboardSummary>> getActiveLeaderboards(@Query("to") String token, @Query("type") String type);

    @GET("api/leaderboard/{id}")
    Call<LeaderboardResponse> getLeaderboardDetail(@retrofit2.http.Path("id") int id, @Query("to") String token);

    /**
     * Takes only the leaderboard id in the path and sends no token.
     */
    @GET("api/leaderboard/prize-preview/{id}")
    Call<PrizePreviewResponse> prizePreview(@retrofit2.http.Path("id") int id);

}
