/*
 * Declares the app's server calls for Retrofit: ApiClient.getClient().create(ApiInterface.class)
 * returns an implementation, and each method builds a Call that sends nothing until execute() or
 * enqueue() is called on it. The Gson converter decodes each reply into the declared type, and
 * enqueue callbacks reach the caller on the main thread through ApiClient's callback executor. A
 * Call can run only once; clone() gives a fresh one for a retry. Retrofit leaves out a @Query
 * whose value is null and rejects a null key or value in the header map, so the token put there
 * must be non-null.
 */
package com.evmerel.superneuron.ApiClient;

import com.evmerel.superneuron.UI.BaseLineTest.model.request.RequestBaseLineTestItem;
import com.evmerel.superneuron.UI.BaseLineTest.model.response.ResponseSaveBaseLineTest;
import com.evmerel.superneuron.UI.Blog.model.response.getBlogList.ResponseGetBlogList;
import com.evmerel.superneuron.UI.LiveChallenge.group.model.getRegisterForLiveChallengeGroup.ResponseGetRegisterForLiveChallengeGroup;
import com.evmerel.superneuron.UI.LiveChallenge.history.model.getLiveChallengeGroupHistory.ResponseGetLiveChallengeGroupHistory;
import com.evmerel.superneuron.UI.LiveChallenge.history.model.getLiveChallengeGroupHistoryDetail.ResponseGetLiveChallengeGroupHistoryDetail;
import com.evmerel.superneuron.UI.LiveChallenge.history.model.getLiveChallengeOpponentHistory.ResponseGetLiveChallengeOpponentHistory;
import com.evmerel.superneuron.UI.LiveChallenge.history.model.getLiveChallengeOpponentHistoryDetail.ResponseGetLiveChallengeOpponentHistoryDetail;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.model.response.getCloseRoom.ResponseGetCloseRoom;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.model.response.getLiveChallengeOpponentResult.ResponseGetLiveChallengeOpponnetResult;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.model.response.getUserLiveId.ResponseGetUserLiveId;
import com.evmerel.superneuron.UI.Model.ModelLeaderBoard;
import com.evmerel.superneuron.UI.Model.response.getChallengeHistory.ResponseGetMyChallengeHistory;
import com.evmerel.superneuron.UI.Model.response.getChallengeSave.ResponseGetChallengeSave;
import com.evmerel.superneuron.UI.Model.response.getChallengeStatus.ResponseGetChallengeStatus;
import com.evmerel.superneuron.UI.Model.response.getCheckAppUpdate.ResponseCheckAppUpdate;
import com.evmerel.superneuron.UI.Model.response.getGamePlayHistory.ResponseGetGamePlayHistory;
import com.evmerel.superneuron.UI.Model.response.getSavePersonalization.ResponseGetSavePersonalization;
import com.evmerel.superneuron.UI.Model.response.getUserProfileDetail.ResponseGetUserProfileDetail;
import com.evmerel.superneuron.UI.NewOnBoardingFlow.model.request.RequestSaveCategoryPreferenceItem;
import com.evmerel.superneuron.UI.SNStories.model.response.ResponseGetItemStories;
import com.evmerel.superneuron.UI.TrainingReminder.model.create_alarm.ResponseCreateAlarm;
import com.evmerel.superneuron.UI.TrainingReminder.model.get_alarm_list.ResponseGetAlarmList;
import com.evmerel.superneuron.UI.responsemodel.ComparisonResponse;
import com.evmerel.superneuron.UI.responsemodel.DailyStreak.ResponseGetDailyStreak;
import com.evmerel.superneuron.UI.responsemodel.GetLiveChallengeGroupRoomDetail.ResponseGetLiveChallengeGroupRoomDetail;
import com.evmerel.superneuron.UI.responsemodel.GetProfileDetail.ResponseGetProfileDetails;
import com.evmerel.superneuron.UI.responsemodel.SaveDailyStreak.ResponseSaveDailStreakScore;
import com.evmerel.superneuron.UI.responsemodel.SaveTrainingReminder.ResponseSaveTrainingReminder;
import com.evmerel.superneuron.UI.responsemodel.TraingingReminder.ResponseGetTrainingReminder;
import com.evmerel.superneuron.UI.responsemodel.getStreakStoriesBlogsHome.ResponseGetStreakStoriesBlogsHome;
import com.evmerel.superneuron.UI.subscription.model.SubscriptionBuy.ModelSubscriptionBuy;
import com.evmerel.superneuron.UI.subscription.model.SubscriptionDetail.ModelSubscriptionDetails;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The game server's REST methods. Every call is a POST to "api/<methodName>" on ApiClient's base
 * URL; the header map carries "X-Custom-Token", a body is sent as JSON, any other value as a query.
 */
public interface ApiInterface {

    // Home, subscription, referral, notifications

    @POST("api/getSubscriptionDetail")
    Call<ModelSubscriptionDetails> getSubscriptionDetail(@HeaderMap Map<String, String> headers, @Query("language") String language, @Query("fcmToken") String fcmToken);

    /**
     * The JsonObject is written as the request's JSON body unchanged; the caller chooses its keys,
     * and nothing here checks them.
     */
    @POST("api/buySubscriptionV2")
    Call<ModelSubscriptionBuy> buySubscriptionV2(@HeaderMap Map<String, String> headers, @Body JsonObject body);

    /**
     * With no body and no query, Retrofit sends this POST with an empty body, so the token header
     * is the only input.
     */
    @POST("api/getCheckAppUpdate")
    Call<ResponseCheckAppUpdate> getCheckAppUpdate(@HeaderMap Map<String, String> headers);

    /**
     * Several save calls reuse ResponseCreateAlarm as their reply type; Gson fills only the fields
     * a reply carries, skips unknown keys and leaves missing fields at their defaults.
     */
    @POST("api/getSaveReferral")
    Call<ResponseCreateAlarm> getSaveReferral(@HeaderMap Map<String, String> headers, @Query("referralCode") String referralCode);

    /**
     * Call<Object> lets Gson decode any reply into maps, lists, strings, booleans or Double
     * numbers, so a caller reading a number such as 3 gets 3.0.
     */
    @POST("api/getSetUserOffline")
    Call<Object> getSetUserOffline(@HeaderMap Map<String, String> headers);

    /**
     * The notificationType string goes into the URL as notificationType=<value>, percent-encoded
     * by Retrofit; a null value drops the parameter.
     */
    @POST("api/getNotificationOpened")
    Call<Object> getNotificationOpened(@HeaderMap Map<String, String> headers, @Query("notificationType") String notificationType);

    @POST("api/getUpdateNotificationReceive")
    Call<Object> getUpdateNotificationReceive(@HeaderMap Map<String, String> headers, @Query("notificationType") String notificationType);

    /**
     * One call serves the home screen's streak, stories and blog sections; StoriesAdapter renders
     * StoryItemsItem objects from this reply's model package.
     */
    @POST("api/getStreakStoriesBlogsHome")
    Call<ResponseGetStreakStoriesBlogsHome> getStreakStoriesBlogsHome(@HeaderMap Map<String, String> headers);

    @POST("api/getSaveRewardAd")
    Call<ResponseCreateAlarm> getSaveRewardAd(@HeaderMap Map<String, String> headers, @Query("rewardType") String rewardType);

    @POST("api/getSaveVolunteer")
    Call<ResponseCreateAlarm> getSaveVolunteer(@HeaderMap Map<String, String> headers, @Body JsonObject body);

    // Brain profile, leaderboard, profile, personalization

    @POST("api/getLeaderBoard")
    Call<List<ModelLeaderBoard>> getLeaderBoard(@HeaderMap Map<String, String> headers, @Query("filter") String filter);

    /**
     * The reply must be a JSON array; each element becomes one ModelLeaderBoard. Both filter and
     * category are appended as queries, e.g. ?filter=a&category=b.
     */
    @POST("api/getLeaderBoardCategory")
    Call<List<ModelLeaderBoard>> getLeaderBoardCategory(@HeaderMap Map<String, String> headers, @Query("filter") String filter, @Query("category") String category);

    /**
     * userId is an int here but a String in getComparisonData; both end up as the same decimal
     * text in the URL, e.g. 42 gives userId=42.
     */
    @POST("api/getUserProfileDetail")
    Call<ResponseGetUserProfileDetail> getUserProfileDetail(@HeaderMap Map<String, String> headers, @Query("userId") int userId);

    @POST("api/getComparisonData")
    Call<ComparisonResponse> getComparisonData(@HeaderMap Map<String, String> headers, @Query("userId") String userId);

    /**
     * days is sent as text, so whatever the caller formats, e.g. "7", reaches the server as
     * days=7.
     */
    @POST("api/getProfileDetails")
    Call<ResponseGetProfileDetails> getProfileDetails(@HeaderMap Map<String, String> headers, @Query("days") String days);

    /**
     * Carries no body or query; the token header is the only input.
     */
    @POST("api/getSavePersonalization")
    Call<ResponseGetSavePersonalization> getSavePersonalization(@HeaderMap Map<String, String> headers);

    /**
     * The list is serialized as a JSON array of RequestSaveCategoryPreferenceItem objects, with
     * exercise added as a query; LoginActivityAfterOnBoarding sends ConstantData's onboarding
     * answers through it.
     */
    @POST("api/getSavePersonalizeTrainingSession")
    Call<ResponseCreateAlarm> getSavePersonalizeTrainingSession(@HeaderMap Map<String, String> headers, @Body List<RequestSaveCategoryPreferenceItem> body, @Query("exercise") int exercise);

    // Game challenges (challenge a friend) and scores

    @POST("api/getChallengeSave")
    Call<ResponseGetChallengeSave> getChallengeSave(@HeaderMap Map<String, String> headers, @Body JsonObject body);

    /**
     * Both ids are sent as strings in the query, e.g. gameChallengeId=12&userId=5.
     */
    @POST("api/getChallengeStatus")
    Call<ResponseGetChallengeStatus> getChallengeStatus(@HeaderMap Map<String, String> headers, @Query("gameChallengeId") String gameChallengeId, @Query("userId") String userId);

    /**
     * Shares ResponseGetChallengeStatus with getChallengeStatus, so one model decodes both
     * replies; only the challenge id is sent.
     */
    @POST("api/getSaveChallengeStatus")
    Call<ResponseGetChallengeStatus> getSaveChallengeStatus(@HeaderMap Map<String, String> headers, @Query("gameChallengeId") String gameChallengeId);

    /**
     * page is sent as decimal text and isExpired as true or false, e.g.
     * page=0&userId=5&isExpired=false.
     */
    @POST("api/getChallengeHistoryNew")
    Call<ResponseGetMyChallengeHistory> getChallengeHistoryNew(@HeaderMap Map<String, String> headers, @Query("page") int page, @Query("userId") String userId, @Query("isExpired") boolean isExpired);

    /**
     * Sends a JSON body and a query together: the JsonObject as the body and dailyStreakGameId in
     * the URL.
     */
    @POST("api/getSaveDailyStreakScore")
    Call<ResponseSaveDailStreakScore> getSaveDailyStreakScore(@HeaderMap Map<String, String> headers, @Body JsonObject body, @Query("dailyStreakGameId") int dailyStreakGameId);

    /**
     * The body is a JSON array with one element per RequestBaseLineTestItem, in list order; an
     * empty list is sent as [].
     */
    @POST("api/getSaveBaselineTest")
    Call<ResponseSaveBaseLineTest> getSaveBaselineTest(@HeaderMap Map<String, String> headers, @Body List<RequestBaseLineTestItem> body);

    // Daily streak

    @POST("api/getDailyStreak")
    Call<ResponseGetDailyStreak> getDailyStreak(@HeaderMap Map<String, String> headers);

    // Training reminders

    @POST("api/getTrainingReminder")
    Call<ResponseGetTrainingReminder> getTrainingReminder(@HeaderMap Map<String, String> headers);

    @POST("api/getUpdateTrainingReminder")
    Call<ResponseSaveTrainingReminder> getUpdateTrainingReminder(@HeaderMap Map<String, String> headers, @Body JsonObject body);

    /**
     * getCreateAlarm and getUpdateAlarm differ only in path; both take a caller-built JsonObject
     * and share the ResponseCreateAlarm reply.
     */
    @POST("api/getCreateAlarm")
    Call<ResponseCreateAlarm> getCreateAlarm(@HeaderMap Map<String, String> headers, @Body JsonObject body);

    @POST("api/getUpdateAlarm")
    Call<ResponseCreateAlarm> getUpdateAlarm(@HeaderMap Map<String, String> headers, @Body JsonObject body);

    /**
     * Deletion is addressed by alarmId alone, sent as a query, e.g. alarmId=3, not as a body.
     */
    @POST("api/getDeleteAlarm")
    Call<ResponseCreateAlarm> getDeleteAlarm(@HeaderMap Map<String, String> headers, @Query("alarmId") int alarmId);

    @POST("api/getAlarmList")
    Call<ResponseGetAlarmList> getAlarmList(@HeaderMap Map<String, String> headers);

    @POST("api/getSaveDailyReminderClicks")
    Call<ResponseCreateAlarm> getSaveDailyReminderClicks(@HeaderMap Map<String, String> headers, @Query("clickType") String clickType);

    // Blog and stories

    @POST("api/getBlogList")
    Call<ResponseGetBlogList> getBlogList(@HeaderMap Map<String, String> headers);

    /**
     * itemId goes into the query as decimal text, e.g. itemId=7.
     */
    @POST("api/getItemStories")
    Call<ResponseGetItemStories> getItemStories(@HeaderMap Map<String, String> headers, @Query("itemId") int itemId);

    /**
     * This and the next three story calls reuse ResponseGetCloseRoom as their reply type, each
     * with a caller-built JsonObject body.
     */
    @POST("api/getUpdateViewCountStories")
    Call<ResponseGetCloseRoom> getUpdateViewCountStories(@HeaderMap Map<String, String> headers, @Body JsonObject body);

    @POST("api/getUpdateReadMoreCountStories")
    Call<ResponseGetCloseRoom> getUpdateReadMoreCountStories(@HeaderMap Map<String, String> headers, @Body JsonObject body);

    @POST("api/getUpdateShareStories")
    Call<ResponseGetCloseRoom> getUpdateShareStories(@HeaderMap Map<String, String> headers, @Body JsonObject body);

    @POST("api/getStoryLikeUnlike")
    Call<ResponseGetCloseRoom> getStoryLikeUnlike(@HeaderMap Map<String, String> headers, @Body JsonObject body);

    // Live challenge: opponent

    @POST("api/getUserLiveIdForLiveChallengeOpponentAllGames")
    Call<ResponseGetUserLiveId> getUserLiveIdForLiveChallengeOpponentAllGames(@HeaderMap Map<String, String> headers, @Query("isFriend") boolean isFriend);

    /**
     * roomId is a string that Retrofit percent-encodes, so ids with spaces or symbols reach the
     * server intact.
     */
    @POST("api/getJoinRoomLiveChallengeOpponent")
    Call<ResponseGetUserLiveId> getJoinRoomLiveChallengeOpponent(@HeaderMap Map<String, String> headers, @Query("roomId") String roomId);

    /**
     * Decoded loosely into maps and lists, so the caller must read the reply by key.
     */
    @POST("api/getBotProfileChallengeAnOpponent")
    Call<Object> getBotProfileChallengeAnOpponent(@HeaderMap Map<String, String> headers, @Body JsonObject body);

    /**
     * Here the room is identified inside the JSON body, while the other room calls pass roomId as
     * a query.
     */
    @POST("api/getCloseRoom")
    Call<ResponseGetCloseRoom> getCloseRoom(@HeaderMap Map<String, String> headers, @Body JsonObject body);

    @POST("api/getLiveChallengeOpponentResult")
    Call<ResponseGetLiveChallengeOpponnetResult> getLiveChallengeOpponentResult(@HeaderMap Map<String, String> headers, @Query("roomId") String roomId);

    // Live challenge: group

    @POST("api/getLiveChallengeGroupRoomDetails")
    Call<ResponseGetLiveChallengeGroupRoomDetail> getLiveChallengeGroupRoomDetails(@HeaderMap Map<String, String> headers);

    /**
     * Register returns its own model and unregister returns ResponseGetCloseRoom; both take the
     * room as a roomId query.
     */
    @POST("api/getRegisterUserForLiveChallengeGroup")
    Call<ResponseGetRegisterForLiveChallengeGroup> getRegisterUserForLiveChallengeGroup(@HeaderMap Map<String, String> headers, @Query("roomId") String roomId);

    @POST("api/getUnRegisterUserForLiveChallengeGroup")
    Call<ResponseGetCloseRoom> getUnRegisterUserForLiveChallengeGroup(@HeaderMap Map<String, String> headers, @Query("roomId") String roomId);

    @POST("api/getLiveChallengeGroupResult")
    Call<Object> getLiveChallengeGroupResult(@HeaderMap Map<String, String> headers, @Query("roomId") String roomId);

    // Live challenge: history

    @POST("api/getLiveChallengeOpponentHistory")
    Call<ResponseGetLiveChallengeOpponentHistory> getLiveChallengeOpponentHistory(@HeaderMap Map<String, String> headers, @Query("page") int page);

    /**
     * The page number is passed straight through; this interface keeps no paging state, so callers
     * track which page comes next.
     */
    @POST("api/getLiveChallengeGroupHistory")
    Call<ResponseGetLiveChallengeGroupHistory> getLiveChallengeGroupHistory(@HeaderMap Map<String, String> headers, @Query("page") int page);

    @POST("api/getLiveChallengeOpponentHistoryDetail")
    Call<ResponseGetLiveChallengeOpponentHistoryDetail> getLiveChallengeOpponentHistoryDetail(@HeaderMap Map<String, String> headers, @Query("roomId") String roomId);

    @POST("api/getLiveChallengeGroupHistoryDetail")
    Call<ResponseGetLiveChallengeGroupHistoryDetail> getLiveChallengeGroupHistoryDetail(@HeaderMap Map<String, String> headers, @Query("roomId") String roomId);

    @POST("api/getGamePlayHistory")
    Call<ResponseGetGamePlayHistory> getGamePlayHistory(@HeaderMap Map<String, String> headers, @Query("page") int page);
}
