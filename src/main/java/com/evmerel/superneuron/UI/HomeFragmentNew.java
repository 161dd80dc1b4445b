/*
 * Builds the home screen. It first shows a shimmer placeholder and draws cached stories and blogs
 * from default shared preferences. Then, on each resume, it fetches the streak games, stories and
 * blogs, the live group challenge room and the brain-profile game counts, and redraws the cards.
 * Offline scores saved in OfflineData are read and posted in one batch when the view is created
 * while online. For users without the is_subscribed flag it builds a Play Billing client, loads
 * the subscription products into ConstantData.skuDetailsListGlobal with the monthly one first, and
 * runs the monthly free-trial purchase, acknowledgement and server confirmation chain. Static
 * ConstantData fields and default preferences carry the state other screens read.
 */
package com.evmerel.superneuron.UI;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.ApiClient.ApiInterface;
import com.evmerel.superneuron.Login.LoginActivity;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.Adapter.BlogHomeAdapter;
import com.evmerel.superneuron.UI.Adapter.StoriesAdapter;
import com.evmerel.superneuron.UI.Blog.activity.BlogActivity;
import com.evmerel.superneuron.UI.LiveChallenge.group.activity.LiveChallengeGroupActivity;
import com.evmerel.superneuron.UI.LiveChallenge.history.activity.MyAllGamePlayHistoryActivityNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.LiveChallengeOpponentActivity;
import com.evmerel.superneuron.UI.Model.ModelGame;
import com.evmerel.superneuron.UI.NewOnBoardingFlow.activity.BaseLineTestAlertActivity;
import com.evmerel.superneuron.UI.TrainingReminder.activity.TrainingReminderActivityNew;
import com.evmerel.superneuron.UI.responsemodel.GetLiveChallengeGroupRoomDetail.DataItem;
import com.evmerel.superneuron.UI.responsemodel.GetLiveChallengeGroupRoomDetail.ResponseGetLiveChallengeGroupRoomDetail;
import com.evmerel.superneuron.UI.responsemodel.getStreakStoriesBlogsHome.DailyStreakItem;
import com.evmerel.superneuron.UI.responsemodel.getStreakStoriesBlogsHome.Data;
import com.evmerel.superneuron.UI.responsemodel.getStreakStoriesBlogsHome.ResponseGetStreakStoriesBlogsHome;
import com.evmerel.superneuron.UI.responsemodel.getStreakStoriesBlogsHome.UserStreakItem;
import com.evmerel.superneuron.UI.subscription.activity.SubcriptionPlans;
import com.evmerel.superneuron.UI.subscription.model.SubscriptionBuy.ModelSubscriptionBuy;
import com.evmerel.superneuron.Utilities.CheckNetwork;
import com.evmerel.superneuron.Utilities.ConstantData;
import com.evmerel.superneuron.Utilities.LoggerUtil;
import com.evmerel.superneuron.Utilities.RefrenceWrapper;
import com.evmerel.superneuron.Utilities.Utils;
import com.evmerel.superneuron.offlinedatasaved.OfflineData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so one onClick switch serves every card registered in
 * onCreateView. It also assumes its host is a HomeMainActivity, because the price code casts
 * requireActivity() to reach plan_start_price_tv.
 */
public class HomeFragmentNew extends Fragment implements View.OnClickListener {
    TextView start_training_tv, game_name_tv_1, game_name_tv_2, game_name_tv_3, game_category_tv_1, game_category_tv_2, game_category_tv_3;
    ImageView game_iv_1, game_iv_2, game_iv_3, game_iv_1_check, game_iv_2_check, game_iv_3_check, streak_lock_iv_1, streak_lock_iv_2, streak_lock_iv_3, game_category_iv_1,
            game_category_iv_2, game_category_iv_3, game_name_iv_1, game_name_iv_2, game_name_iv_3;
    LinearLayout daily_streak_lo;
    //Completed
    RelativeLayout daily_streak_completed_lo;
    CircleImageView streak_completed_game_img_1, streak_completed_game_img_2, streak_completed_game_img_3;
    /**
     * Per-category play counts from the last brain-profile overview, in response order. Score()
     * clears and refills it, then stores it as JSON under "Score_list".
     */
    ArrayList<Integer> counter;
    /**
     * Offline scores decoded from OfflineData rows by viewdata() and serialised together by
     * SendData(). It is replaced with an empty list on each onCreateView, so one upload covers
     * exactly the rows read in that call.
     */
    ArrayList<ModelGame> offdata;
    OfflineData offlineData;
    /**
     * roomId and mySocketId are copied from the first live group room entry that has time left and
     * are passed on to LiveChallengeGroupActivity. They stay empty until such a room arrives.
     */
    String user_name, user_email, roomId = "", mySocketId = "";
    RefrenceWrapper refrenceWrapper;
    private float x, y;
    /**
     * Set true once the streak/stories request gets any HTTP response, including non-200 ones.
     * getReloadHomeScreen() checks it to decide whether to rerun onResume().
     */
    private boolean isStreakStoriesLoad = false;
    /**
     * Capacity of the current live group room, copied from the response and forwarded as an intent
     * extra when the group card is tapped.
     */
    int liveChallengeGroupRoomLimit = 0;
    LinearLayout no_internet_page, complete_your_training_session_lo, your_todays_training_session_completed_lo, todays_training_session_is_ready_lo;
    TextView streak_count_tv;
    TextView all_category_tv, attention_category_tv, flexibility_category_tv, memory_category_tv, processing_category_tv, problem_category_tv, visual_category_tv,
            live_challenge_group_time_tv, one_week_free_then_tv, see_other_plans_tv;
    ImageView all_category_selected_iv, attention_selected_iv, flexibility_category_selected_iv, memory_category_selected_iv, processing_category_selected_iv,
            problem_category_selected_iv, visual_category_selected_iv;
    RelativeLayout volunteer_cta_lo, try_free_and_unlock_tv, view_game_play_history_lo, view_gph_lo, seven_days_free_lo, base_line_test_lo, live_challenge_opponent_lo, live_challenge_group_lo,
            start_training_lo, play_cognitive_games_lo, blog_see_all_lo;
    LinearLayout set_reminder_cv, refer_frnd_cv;
    NestedScrollView main_nested_scroll;
    RecyclerView stories_rv, blog_rv;
    CountDownTimer countDownTimerLiveChallengeGroup;
    ShimmerFrameLayout shimmer_container;
    RelativeLayout main_lo;
    ProgressBar progress_bar;
    /**
     * Built lazily in onResume(), and only for unsubscribed users who are online at that moment.
     * getBillingFromHome() and handlePurchase() both call through this field.
     */
    private BillingClient billingClientHome = null;
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Milliseconds left on the live group countdown, updated on every tick. The group card opens
     * the room only while this value is above 6000.
     */
    long remaining_time_live_challenge_group = 0L;
    /**
     * Receives results of purchase flows started by getBillingFromHome(). Only an OK result with a
     * non-null list goes on to handlePurchase() for each purchase. The cancel and already-owned
     * codes just show a toast, and any other code has no branch here.
     */
    private final PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
            try {
                Log.v("TAG_INAPP", "billingResult responseCode : " + billingResult.getResponseCode());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                        && purchases != null) {
                    for (Purchase purchase : purchases) {
                        handlePurchase(purchase);
                    }
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    // Handle an error caused by a user cancelling the purchase flow.
                    Toast.makeText(getActivity(), "Purchased Canceled", Toast.LENGTH_SHORT).show();
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    Toast.makeText(getActivity(), "Already Purchased", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Prints at most one decimal and drops a trailing zero. For example, 9.50 becomes "9.5" and
     * 299.0 becomes "299". The price texts below use it after cutting off the first character of
     * the store price.
     */
    DecimalFormat format = new DecimalFormat("0.#");

    /**
     * Inflates the layout, uploads pending offline scores, binds the views and click listeners,
     * shows cached stories and blogs, and consumes a pending notification type. Every step sits in
     * one try block, so an exception part way through leaves the later fields unbound, but the
     * inflated view is still returned.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_home, container, false);
        // Kept in a field because buySubscription() logs the purchase event through it long after
        // creation.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        try {
            // The login redirects call setLogin("home") on this wrapper before starting
            // LoginActivity.
            refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(getActivity());
            offlineData = new OfflineData(getActivity());
            main_nested_scroll = (NestedScrollView) view.findViewById(R.id.main_nested_scroll);
            // The two Globals name parts are joined with no separator between them.
            user_name = Globals.firstname + Globals.lastname;
            user_email = Globals.email;
            counter = new ArrayList<>();
            // The list must exist before viewdata() fills it on the next call.
            offdata = new ArrayList<>();
            //Upload locally saved offline scores
            viewdata();

            no_internet_page = (LinearLayout) view.findViewById(R.id.no_internet);

            all_category_tv = (TextView) view.findViewById(R.id.all_category_tv);
            attention_category_tv = (TextView) view.findViewById(R.id.attention_category_tv);
            flexibility_category_tv = (TextView) view.findViewById(R.id.flexibility_category_tv);
            memory_category_tv = (TextView) view.findViewById(R.id.memory_category_tv);
            processing_category_tv = (TextView) view.findViewById(R.id.processing_category_tv);
            problem_category_tv = (TextView) view.findViewById(R.id.problem_category_tv);
            visual_category_tv = (TextView) view.findViewById(R.id.visual_category_tv);

            all_category_selected_iv = (ImageView) view.findViewById(R.id.all_category_selected_iv);
            attention_selected_iv = (ImageView) view.findViewById(R.id.attention_selected_iv);
            flexibility_category_selected_iv = (ImageView) view.findViewById(R.id.flexibility_category_selected_iv);
            memory_category_selected_iv = (ImageView) view.findViewById(R.id.memory_category_selected_iv);
            processing_category_selected_iv = (ImageView) view.findViewById(R.id.processing_category_selected_iv);
            problem_category_selected_iv = (ImageView) view.findViewById(R.id.problem_category_selected_iv);
            visual_category_selected_iv = (ImageView) view.findViewById(R.id.visual_category_selected_iv);
            progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);

            start_training_tv = view.findViewById(R.id.start_training_tv);
            game_iv_1 = view.findViewById(R.id.game_iv_1);
            game_iv_1_check = view.findViewById(R.id.game_iv_1_check);
            game_iv_2 = view.findViewById(R.id.game_iv_2);
            game_iv_2_check = view.findViewById(R.id.game_iv_2_check);
            game_iv_3 = view.findViewById(R.id.game_iv_3);
            game_iv_3_check = view.findViewById(R.id.game_iv_3_check);
            game_name_iv_1 = view.findViewById(R.id.game_name_iv_1);
            game_name_iv_2 = view.findViewById(R.id.game_name_iv_2);
            game_name_iv_3 = view.findViewById(R.id.game_name_iv_3);
            game_name_tv_1 = view.findViewById(R.id.game_name_tv_1);
            game_name_tv_2 = view.findViewById(R.id.game_name_tv_2);
            game_name_tv_3 = view.findViewById(R.id.game_name_tv_3);
            daily_streak_lo = view.findViewById(R.id.daily_streak_lo);
            streak_lock_iv_1 = view.findViewById(R.id.streak_lock_iv_1);
            streak_lock_iv_2 = view.findViewById(R.id.streak_lock_iv_2);
            streak_lock_iv_3 = view.findViewById(R.id.streak_lock_iv_3);
            daily_streak_completed_lo = view.findViewById(R.id.daily_streak_completed_lo);
            streak_completed_game_img_1 = view.findViewById(R.id.streak_completed_game_img_1);
            streak_completed_game_img_2 = view.findViewById(R.id.streak_completed_game_img_2);
            streak_completed_game_img_3 = view.findViewById(R.id.streak_completed_game_img_3);
            game_category_tv_1 = view.findViewById(R.id.game_category_tv_1);
            game_category_tv_2 = view.findViewById(R.id.game_category_tv_2);
            game_category_tv_3 = view.findViewById(R.id.game_category_tv_3);
            game_category_iv_1 = view.findViewById(R.id.game_category_iv_1);
            game_category_iv_2 = view.findViewById(R.id.game_category_iv_2);
            game_category_iv_3 = view.findViewById(R.id.game_category_iv_3);
            volunteer_cta_lo = view.findViewById(R.id.volunteer_cta_lo);
            seven_days_free_lo = view.findViewById(R.id.seven_days_free_lo);
            see_other_plans_tv = view.findViewById(R.id.see_other_plans_tv);
            try_free_and_unlock_tv = view.findViewById(R.id.try_free_and_unlock_tv);
            view_game_play_history_lo = view.findViewById(R.id.view_game_play_history_lo);
            view_gph_lo = view.findViewById(R.id.view_gph_lo);
            one_week_free_then_tv = view.findViewById(R.id.one_week_free_then_tv);
            base_line_test_lo = view.findViewById(R.id.base_line_test_lo);
            live_challenge_opponent_lo = view.findViewById(R.id.live_challenge_opponent_lo);

            set_reminder_cv = view.findViewById(R.id.set_reminder_cv);
            refer_frnd_cv = view.findViewById(R.id.refer_frnd_cv);
            stories_rv = view.findViewById(R.id.stories_rv);
            blog_rv = view.findViewById(R.id.blog_rv);
            blog_see_all_lo = view.findViewById(R.id.blog_see_all_lo);
            live_challenge_group_lo = view.findViewById(R.id.live_challenge_group_lo);
            live_challenge_group_time_tv = view.findViewById(R.id.live_challenge_group_time_tv);
            todays_training_session_is_ready_lo = view.findViewById(R.id.todays_training_session_is_ready_lo);
            complete_your_training_session_lo = view.findViewById(R.id.complete_your_training_session_lo);
            your_todays_training_session_completed_lo = view.findViewById(R.id.your_todays_training_session_completed_lo);
            streak_count_tv = view.findViewById(R.id.streak_count_tv);
            start_training_lo = view.findViewById(R.id.start_training_lo);
            play_cognitive_games_lo = view.findViewById(R.id.play_cognitive_games_lo);
            shimmer_container = view.findViewById(R.id.shimmer_container);
            main_lo = view.findViewById(R.id.main_lo);

            // The shimmer keeps running until setData() or setLocalDataOfStoriesBlog() stops it,
            // hides it and reveals main_lo.
            shimmer_container.startShimmer();

            // Each view registered here is routed to onClick(), which switches on its id. Views
            // left out of this list get no click handling from this fragment.
            daily_streak_lo.setOnClickListener(this);
            daily_streak_completed_lo.setOnClickListener(this);
            volunteer_cta_lo.setOnClickListener(this);
            see_other_plans_tv.setOnClickListener(this);
            try_free_and_unlock_tv.setOnClickListener(this);
            view_game_play_history_lo.setOnClickListener(this);
            base_line_test_lo.setOnClickListener(this);
            live_challenge_opponent_lo.setOnClickListener(this);
            set_reminder_cv.setOnClickListener(this);
            refer_frnd_cv.setOnClickListener(this);
            blog_see_all_lo.setOnClickListener(this);
            live_challenge_group_lo.setOnClickListener(this);
            play_cognitive_games_lo.setOnClickListener(this);

            // A cached payload from the last successful fetch lets stories and blogs appear before
            // the request in onResume() returns. The null check covers a first run with nothing
            // saved.
            if (getStoriesBlogFromPref("stories_and_blog", getActivity()) != null) {
                setLocalDataOfStoriesBlog(getStoriesBlogFromPref("stories_and_blog", getActivity()));
            }
            // A non-empty NOTIFICATION_TYPE marks an app opened from a notification. It is handled
            // only when online. Offline, it only shows a toast and leaves the value set, so a
            // later creation with network handles it.
            if (!getPrefString(getActivity(), ConstantData.NOTIFICATION_TYPE, "").equalsIgnoreCase("")) {
                // The id is read before any branch clears the pref, so getNotificationOpened()
                // still gets the original type.
                String noti_type_id = getPrefString(getActivity(), ConstantData.NOTIFICATION_TYPE, "");
                if (CheckNetwork.isInternetAvailable(getActivity())) {
                    if (getPrefString(getActivity(), ConstantData.NOTIFICATION_TYPE, "").equalsIgnoreCase(ConstantData.FREE_TRIAL_EXPIRED)) {
                        // Clearing the type before acting makes each notification take effect
                        // once, even if the fragment view is created again later.
                        setPrefString(getActivity(), ConstantData.NOTIFICATION_TYPE, "");
                        // The one-second delay posts the redirect to the looper of the thread
                        // running onCreateView. The redirect therefore runs after the home view
                        // has been returned.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Guests without a saved user token go to login. Logged-in users
                                // go to the subscription plans screen.
                                if (getPrefString(FacebookSdk.getApplicationContext(), getResources().getString(R.string.token), null) == null) {
                                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                                    refrenceWrapper.setLogin("home");
                                    startActivity(intent);
                                } else {
                                    startActivity(new Intent(getActivity(), SubcriptionPlans.class));
                                }
                            }
                        }, 1000);
                    } else if (getPrefString(getActivity(), ConstantData.NOTIFICATION_TYPE, "").equalsIgnoreCase(ConstantData.TRY_FREE_TRIAL)) {
                        setPrefString(getActivity(), ConstantData.NOTIFICATION_TYPE, "");
                        // Scrolls the main NestedScrollView so the free-trial card's top edge
                        // lines up with the top of the scroll area.
                        main_nested_scroll.smoothScrollTo(0, seven_days_free_lo.getTop());
                    } else if (getPrefString(getActivity(), ConstantData.NOTIFICATION_TYPE, "").equalsIgnoreCase(ConstantData.TRAINING_REMINDER_NOT_SET_DAY_SECOND)
                            || getPrefString(getActivity(), ConstantData.NOTIFICATION_TYPE, "").equalsIgnoreCase(ConstantData.TRAINING_REMINDER_NOT_SET_DAY_SIX)
                            || getPrefString(getActivity(), ConstantData.NOTIFICATION_TYPE, "").equalsIgnoreCase(ConstantData.TRAINING_REMINDER_NOT_SET_DAY_TEN)) {
                        // The three reminder-not-set types share one route: login for guests,
                        // otherwise the training reminder screen.
                        setPrefString(getActivity(), ConstantData.NOTIFICATION_TYPE, "");
                        if (getPrefString(FacebookSdk.getApplicationContext(), getResources().getString(R.string.token), null) == null) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            refrenceWrapper.setLogin("home");
                            startActivity(intent);
                        } else {
                            startActivity(new Intent(getActivity(), TrainingReminderActivityNew.class));
                        }
                    } else {
                        // Any other type is only cleared, with no navigation.
                        setPrefString(getActivity(), ConstantData.NOTIFICATION_TYPE, "");
                    }
                    // Reports the opened notification to the server whatever branch ran above. The
                    // response is not used.
                    getNotificationOpened(noti_type_id);
                } else {
                    Toast.makeText(getActivity(), R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Reruns onResume(), which repeats the fetches, the billing setup check and the free-trial
     * dialog check. It does this only until the first streak/stories response sets
     * isStreakStoriesLoad; after that, calls do nothing.
     */
    public void getReloadHomeScreen() {
        try {
            if (!isStreakStoriesLoad) {
                onResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the screen on every resume. When online it starts three network fetches. It then
     * sets the card styling for subscribed or unsubscribed users, sets up billing, and shows at
     * most one free-trial dialog per call.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            // The three requests run in parallel, and each callback updates only its own cards
            // when it returns.
            if (CheckNetwork.isInternetAvailable(getActivity())) {
                getStreakStoriesBlogs();
                getLiveChallengeGroupRoomDetails();
                Score();
            } else {
                // Offline, the live group and streak cards are hidden, because only fresh server
                // data makes them visible again.
                live_challenge_group_lo.setVisibility(View.GONE);
                daily_streak_lo.setVisibility(View.GONE);
            }

            // is_subscribed is set true in buySubscription() after the server confirms a purchase.
            // Subscribers get no trial card and the alternate history card backgrounds.
            if (getPrefBoolean(getActivity(), "is_subscribed", false)) {
                seven_days_free_lo.setVisibility(View.GONE);
                view_game_play_history_lo.setBackground(getResources().getDrawable(R.drawable.streak_card_bg_new));
                view_gph_lo.setBackground(getResources().getDrawable(R.drawable.start_trial_btn_bg_new));
            } else {
                seven_days_free_lo.setVisibility(View.VISIBLE);
                view_game_play_history_lo.setBackground(getResources().getDrawable(R.drawable.challenge_an_opponent_yellow_bg_new));
                view_gph_lo.setBackground(getResources().getDrawable(R.drawable.challenge_now_btn_bg_new));
                // The billing client is built at most once per fragment instance. Later resumes
                // reuse it and the product list already held in ConstantData.
                if (billingClientHome == null) {
                    LoggerUtil.logItem("inside billingClientHome null");
                    if (CheckNetwork.isInternetAvailable(getActivity())) {
                        setUpBillingClient();
                    } else {
                        // Offline, the price comes from the SKU list JSON saved by
                        // queryAvailableProducts(). For example, a saved first price of "$9.50"
                        // gives the amount 9.5 and the text "$9.5". The host activity label gets "
                        // $9.5" followed by the month string. A parse error is caught inside the
                        // runnable.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (getSkuDetailsListGlobalFromPref(ConstantData.SKU_LIST, getActivity()) != null) {
                                        List<SkuDetails> skuDetailsList = getSkuDetailsListGlobalFromPref(ConstantData.SKU_LIST, getActivity());
                                        Double amount = Double.parseDouble(skuDetailsList.get(0).getPrice().substring(1));
                                        String price = format.format(amount);
                                        one_week_free_then_tv.setText(String.format("%s%s", skuDetailsList.get(0).getPrice().charAt(0), price));
                                        ((HomeMainActivity) requireActivity()).plan_start_price_tv.setText(String.format(" %s%s%s", skuDetailsList.get(0).getPrice().charAt(0), price, getActivity().getString(R.string.month)));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                }
            }

            // The dialog bands read ConstantData.TOTAL_GAME_COUNT, which Score() fills
            // asynchronously, so this check sees the total from an earlier Score() response rather
            // than the request started above. Each band has its own pref flag, set before the
            // dialog shows, so each band fires once. For example, a total of 12 with the 10-play
            // flag unset shows the dialog and sets that flag. The else-if chain shows at most one
            // dialog per call.
            if (!getPrefBoolean(getActivity(), "is_subscribed", false)) {
                if (ConstantData.TOTAL_GAME_COUNT > 2 && ConstantData.TOTAL_GAME_COUNT < 10
                        && !getPrefBoolean(getActivity(), ConstantData.FREE_TRIAL_DIALOG_VIEW_ON_3_GAME_PLAY, false)) {
                    setPrefBoolean(getActivity(), ConstantData.FREE_TRIAL_DIALOG_VIEW_ON_3_GAME_PLAY, true);
                    showFreeTrialDialog();
                } else if (ConstantData.TOTAL_GAME_COUNT > 10 && ConstantData.TOTAL_GAME_COUNT < 25 &&
                        !getPrefBoolean(getActivity(), ConstantData.FREE_TRIAL_DIALOG_VIEW_ON_10_GAME_PLAY, false)) {
                    setPrefBoolean(getActivity(), ConstantData.FREE_TRIAL_DIALOG_VIEW_ON_10_GAME_PLAY, true);
                    showFreeTrialDialog();
                } else if (ConstantData.TOTAL_GAME_COUNT > 25 && ConstantData.TOTAL_GAME_COUNT < 50 &&
                        !getPrefBoolean(getActivity(), ConstantData.FREE_TRIAL_DIALOG_VIEW_ON_25_GAME_PLAY, false)) {
                    setPrefBoolean(getActivity(), ConstantData.FREE_TRIAL_DIALOG_VIEW_ON_25_GAME_PLAY, true);
                    showFreeTrialDialog();
                } else if (ConstantData.TOTAL_GAME_COUNT > 50 && ConstantData.TOTAL_GAME_COUNT < 100 &&
                        !getPrefBoolean(getActivity(), ConstantData.FREE_TRIAL_DIALOG_VIEW_ON_50_GAME_PLAY, false)) {
                    setPrefBoolean(getActivity(), ConstantData.FREE_TRIAL_DIALOG_VIEW_ON_50_GAME_PLAY, true);
                    showFreeTrialDialog();
                } else if (ConstantData.TOTAL_GAME_COUNT > 100 && ConstantData.TOTAL_GAME_COUNT < 111 &&
                        !getPrefBoolean(getActivity(), ConstantData.FREE_TRIAL_DIALOG_VIEW_ON_100_GAME_PLAY, false)) {
                    setPrefBoolean(getActivity(), ConstantData.FREE_TRIAL_DIALOG_VIEW_ON_100_GAME_PLAY, true);
                    showFreeTrialDialog();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches streak games, stories and blogs with Retrofit. The X-Custom-Token header carries the
     * user token, or the guest token when no user token is saved.
     */
    private void getStreakStoriesBlogs() {
        try {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> header = new HashMap<>();
            if (getPrefString(getActivity(), getString(R.string.token), null) == null) {
                header.put("X-Custom-Token", getPrefString(FacebookSdk.getApplicationContext(), getString(R.string.guest_token), null));
            } else {
                header.put("X-Custom-Token", getPrefString(getActivity(), getString(R.string.token), null));
            }
            apiInterface.getStreakStoriesBlogsHome(header).enqueue(new Callback<ResponseGetStreakStoriesBlogsHome>() {
                @Override
                public void onResponse(@NonNull Call<ResponseGetStreakStoriesBlogsHome> call, @NonNull Response<ResponseGetStreakStoriesBlogsHome> response) {
                    try {
                        // Set before the status check, so any response, even an error one, stops
                        // getReloadHomeScreen() from rerunning onResume().
                        isStreakStoriesLoad = true;
                        if (response.code() == 200 && response.body().getData() != null) {
                            // The fresh payload is cached before it is drawn, so the next
                            // onCreateView can render it before its own fetch returns.
                            saveStoriesBlogInPref(response.body().getData(), "stories_and_blog", getActivity());
                            setData(response.body().getData());
                        } else {
                            Toast.makeText(getActivity(), "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseGetStreakStoriesBlogsHome> call, @NonNull Throwable t) {
                    // On a network failure nothing changes. The cached data or the shimmer stays,
                    // and isStreakStoriesLoad stays false, so getReloadHomeScreen() can trigger
                    // another attempt.
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws stories, the daily streak card and blogs from fresh server data, then swaps the
     * shimmer for main_lo. The streak branch reads userStreak entries 0, 1 and 2. With fewer
     * entries, the access throws, the catch swallows it, and the shimmer lines at the end are
     * skipped.
     */
    private void setData(Data data) {
        try {
            if (data.getStoryItems() != null && data.getStoryItems().size() > 0) {
                // Stored in a static so other screens read the same story list that is shown here.
                ConstantData.STORIES_LIST = data.getStoryItems();
                stories_rv.setVisibility(View.VISIBLE);
                StoriesAdapter storiesAdapter = new StoriesAdapter(getActivity(), data.getStoryItems());
                stories_rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                stories_rv.setAdapter(storiesAdapter);
            } else {
                stories_rv.setVisibility(View.GONE);
            }

            // Until the baseline test is submitted, the baseline card replaces the streak card,
            // and no streak games are drawn.
            if (getPrefBoolean(getActivity(), ConstantData.IS_BASE_LINE_TEST_SUBMIT, false)) {
                base_line_test_lo.setVisibility(View.GONE);
                daily_streak_lo.setVisibility(View.VISIBLE);
                // Guests see the three games with lock icons and a login prompt. The streak count,
                // the session banners and the start button visibility are left untouched for them.
                if (getPrefString(getActivity(), getResources().getString(R.string.token), null) == null) {
                    start_training_tv.setText(getResources().getString(R.string.login_to_unlock));
                    streak_lock_iv_1.setVisibility(View.VISIBLE);
                    streak_lock_iv_2.setVisibility(View.VISIBLE);
                    streak_lock_iv_3.setVisibility(View.VISIBLE);
                    setGameName(data.getStreakGames().getUserStreak().get(0).getGame().toLowerCase(), data.getStreakGames().getUserStreak().get(0).isPlayed(), game_name_tv_1, game_iv_1, game_iv_1_check, game_category_tv_1, game_category_iv_1, game_name_iv_1);
                    setGameName(data.getStreakGames().getUserStreak().get(1).getGame().toLowerCase(), data.getStreakGames().getUserStreak().get(1).isPlayed(), game_name_tv_2, game_iv_2, game_iv_2_check, game_category_tv_2, game_category_iv_2, game_name_iv_2);
                    setGameName(data.getStreakGames().getUserStreak().get(2).getGame().toLowerCase(), data.getStreakGames().getUserStreak().get(2).isPlayed(), game_name_tv_3, game_iv_3, game_iv_3_check, game_category_tv_3, game_category_iv_3, game_name_iv_3);

                } else {
                    streak_lock_iv_1.setVisibility(View.GONE);
                    streak_lock_iv_2.setVisibility(View.GONE);
                    streak_lock_iv_3.setVisibility(View.GONE);
                    // The start button state comes from games 1 and 3. If the first game is
                    // unplayed, the label is start_training. If the first and third are played,
                    // the button is hidden. If the first is played but the third is not, the label
                    // is complete_training.
                    if (data.getStreakGames().getUserStreak().get(0).isPlayed()) {
                        if (data.getStreakGames().getUserStreak().get(2).isPlayed()) {
                            start_training_lo.setVisibility(View.GONE);
                        } else {
                            start_training_lo.setVisibility(View.VISIBLE);
                            start_training_tv.setText(getResources().getString(R.string.complete_training));
                        }
                    } else {
                        start_training_tv.setText(getResources().getString(R.string.start_training));
                        start_training_lo.setVisibility(View.VISIBLE);
                    }

                    // The banner checks run in order and later ones win. Game 3 played shows the
                    // completed banner. Otherwise, game 2 played shows the continue banner.
                    // Otherwise, game 1 unplayed shows the ready banner. Game 1 played with games
                    // 2 and 3 unplayed matches no check and leaves the banners as they were.
                    if (!data.getStreakGames().getUserStreak().get(0).isPlayed()) {
                        todays_training_session_is_ready_lo.setVisibility(View.VISIBLE);
                        complete_your_training_session_lo.setVisibility(View.GONE);
                        your_todays_training_session_completed_lo.setVisibility(View.GONE);
                    }

                    if (data.getStreakGames().getUserStreak().get(1).isPlayed()) {
                        complete_your_training_session_lo.setVisibility(View.VISIBLE);
                        todays_training_session_is_ready_lo.setVisibility(View.GONE);
                        your_todays_training_session_completed_lo.setVisibility(View.GONE);
                    }

                    if (data.getStreakGames().getUserStreak().get(2).isPlayed()) {
                        your_todays_training_session_completed_lo.setVisibility(View.VISIBLE);
                        complete_your_training_session_lo.setVisibility(View.GONE);
                        todays_training_session_is_ready_lo.setVisibility(View.GONE);
                    }

                    // Counts completed days whose date string differs from Utils.getCurrentDate(),
                    // then shows one more. For example, completed entries for yesterday, the day
                    // before and today give streak_count 2 and the text "3".
                    int streak_count = 0;
                    for (int i = 0; i < data.getStreakGames().getDailyStreak().size(); i++) {
                        if (data.getStreakGames().getDailyStreak().get(i).isCompleted()) {
                            if (!Utils.getCurrentDate().equals(data.getStreakGames().getDailyStreak().get(i).getDate())) {
                                streak_count = streak_count + 1;
                            }
                        }
                    }
                    streak_count_tv.setText(String.valueOf(streak_count + 1));

                    // Indexes 0, 1 and 2 fill the first, second and third game cards, matching
                    // their check and category views.
                    setGameName(data.getStreakGames().getUserStreak().get(0).getGame().toLowerCase(), data.getStreakGames().getUserStreak().get(0).isPlayed(), game_name_tv_1, game_iv_1, game_iv_1_check, game_category_tv_1, game_category_iv_1, game_name_iv_1);
                    setGameName(data.getStreakGames().getUserStreak().get(1).getGame().toLowerCase(), data.getStreakGames().getUserStreak().get(1).isPlayed(), game_name_tv_2, game_iv_2, game_iv_2_check, game_category_tv_2, game_category_iv_2, game_name_iv_2);
                    setGameName(data.getStreakGames().getUserStreak().get(2).getGame().toLowerCase(), data.getStreakGames().getUserStreak().get(2).isPlayed(), game_name_tv_3, game_iv_3, game_iv_3_check, game_category_tv_3, game_category_iv_3, game_name_iv_3);

                }
            } else {
                base_line_test_lo.setVisibility(View.VISIBLE);
                daily_streak_lo.setVisibility(View.GONE);
            }

            // With no blogs, both the horizontal list and its see-all link are hidden.
            if (data.getBlogs() != null && data.getBlogs().size() > 0) {
                blog_rv.setVisibility(View.VISIBLE);
                blog_see_all_lo.setVisibility(View.VISIBLE);
                BlogHomeAdapter blogHomeAdapter = new BlogHomeAdapter(getActivity(), data.getBlogs());
                blog_rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                blog_rv.setAdapter(blogHomeAdapter);
            } else {
                blog_rv.setVisibility(View.GONE);
                blog_see_all_lo.setVisibility(View.GONE);
            }

            // Reached only if nothing above threw, so a payload that breaks the streak section
            // leaves the shimmer showing.
            shimmer_container.stopShimmer();
            shimmer_container.setVisibility(View.GONE);
            main_lo.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders the cached payload. The streak card is hidden here; only setData() with fresh data
     * shows it. The baseline card, stories and blogs follow the same rules as in setData().
     */
    private void setLocalDataOfStoriesBlog(Data data) {
        try {
            daily_streak_lo.setVisibility(View.GONE);
            if (getPrefBoolean(getActivity(), ConstantData.IS_BASE_LINE_TEST_SUBMIT, false)) {
                base_line_test_lo.setVisibility(View.GONE);
            } else {
                base_line_test_lo.setVisibility(View.VISIBLE);
            }
            if (data.getStoryItems() != null && data.getStoryItems().size() > 0) {
                ConstantData.STORIES_LIST = data.getStoryItems();
                stories_rv.setVisibility(View.VISIBLE);
                StoriesAdapter storiesAdapter = new StoriesAdapter(getActivity(), data.getStoryItems());
                stories_rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                stories_rv.setAdapter(storiesAdapter);
            } else {
                stories_rv.setVisibility(View.GONE);
            }

            if (data.getBlogs() != null && data.getBlogs().size() > 0) {
                blog_rv.setVisibility(View.VISIBLE);
                blog_see_all_lo.setVisibility(View.VISIBLE);
                BlogHomeAdapter blogHomeAdapter = new BlogHomeAdapter(getActivity(), data.getBlogs());
                blog_rv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                blog_rv.setAdapter(blogHomeAdapter);
            } else {
                blog_rv.setVisibility(View.GONE);
                blog_see_all_lo.setVisibility(View.GONE);
            }

            shimmer_container.stopShimmer();
            shimmer_container.setVisibility(View.GONE);
            main_lo.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each pref helper in this class uses the default SharedPreferences file, and defValue is
     * returned when the key is absent.
     */
    private static String getPrefString(Context context, String key, String defValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(key, defValue);
    }

    /**
     * Dispatches by view id. Most cards first send users with no saved token to LoginActivity,
     * marking RefrenceWrapper with "home", and then require network before opening their screen.
     * The opponent challenge and referral cards skip the network check. The volunteer and
     * cognitive-games cards skip both checks.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.base_line_test_lo:

                    if (getPrefString(FacebookSdk.getApplicationContext(), getResources().getString(R.string.token), null) == null) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        refrenceWrapper.setLogin("home");
                        startActivity(intent);
                    } else if (CheckNetwork.isInternetAvailable(getActivity())) {
                        startActivity(new Intent(getActivity(), BaseLineTestAlertActivity.class));
                    } else {
                        Toast.makeText(getActivity(), R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
                    }

                    break;
                case R.id.daily_streak_lo:
                case R.id.daily_streak_completed_lo:

                    if (getPrefString(FacebookSdk.getApplicationContext(), getResources().getString(R.string.token), null) == null) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        refrenceWrapper.setLogin("home");
                        startActivity(intent);
                    } else if (CheckNetwork.isInternetAvailable(getActivity())) {
                        startActivity(new Intent(getActivity(), DailyStreakActivity.class));
                    } else {
                        Toast.makeText(getActivity(), R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
                    }
                    break;

                case R.id.live_challenge_opponent_lo:

                    if (getPrefString(FacebookSdk.getApplicationContext(), getResources().getString(R.string.token), null) == null) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        refrenceWrapper.setLogin("home");
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(getActivity(), LiveChallengeOpponentActivity.class));
                    }
                    break;

                case R.id.set_reminder_cv:
                    if (getPrefString(FacebookSdk.getApplicationContext(), getResources().getString(R.string.token), null) == null) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        refrenceWrapper.setLogin("home");
                        startActivity(intent);
                    } else if (CheckNetwork.isInternetAvailable(getActivity())) {
                        startActivity(new Intent(getActivity(), TrainingReminderActivityNew.class));
                    } else {
                        Toast.makeText(getActivity(), R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
                    }
                    break;

                case R.id.refer_frnd_cv:
                    if (getPrefString(FacebookSdk.getApplicationContext(), getResources().getString(R.string.token), null) == null) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        refrenceWrapper.setLogin("home");
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(getActivity(), MyReferralList.class));
                    }
                    break;

                case R.id.try_free_and_unlock_tv:

                     if (getPrefString(FacebookSdk.getApplicationContext(), getResources().getString(R.string.token), null) == null) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        refrenceWrapper.setLogin("home");
                        startActivity(intent);
                    } else if (CheckNetwork.isInternetAvailable(getActivity())) {
                        // Starts the monthly purchase directly from the card, using the product
                        // list loaded by queryAvailableProducts().
                        getBillingFromHome();
                    } else {
                        Toast.makeText(getActivity(), R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
                    }

                    break;

                case R.id.see_other_plans_tv:
                    //See Other Plans
                    if (getPrefString(FacebookSdk.getApplicationContext(), getResources().getString(R.string.token), null) == null) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        refrenceWrapper.setLogin("home");
                        startActivity(intent);
                    } else if (CheckNetwork.isInternetAvailable(getActivity())) {
                        startActivity(new Intent(getActivity(), SubcriptionPlans.class));
                    } else {
                        Toast.makeText(getActivity(), R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
                    }
                    break;

                case R.id.volunteer_cta_lo:
                    startActivity(new Intent(getActivity(), VolunteerActivity.class));
                    break;

                case R.id.view_game_play_history_lo:
                    if (getPrefString(FacebookSdk.getApplicationContext(), getResources().getString(R.string.token), null) == null) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        refrenceWrapper.setLogin("home");
                        startActivity(intent);
                    } else if (CheckNetwork.isInternetAvailable(getActivity())) {
                        Intent intent = new Intent(getActivity(), MyAllGamePlayHistoryActivityNew.class);
                        intent.putExtra("from", "all_history_click");
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
                    }
                    break;

                case R.id.blog_see_all_lo:
                    if (getPrefString(FacebookSdk.getApplicationContext(), getResources().getString(R.string.token), null) == null) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        refrenceWrapper.setLogin("home");
                        startActivity(intent);
                    } else if (CheckNetwork.isInternetAvailable(getActivity())) {
                        startActivity(new Intent(getActivity(), BlogActivity.class));
                    } else {
                        Toast.makeText(getActivity(), R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
                    }
                    break;

                case R.id.live_challenge_group_lo:
                    if (getPrefString(FacebookSdk.getApplicationContext(), getResources().getString(R.string.token), null) == null) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        refrenceWrapper.setLogin("home");
                        startActivity(intent);
                    } else if (CheckNetwork.isInternetAvailable(getActivity())) {
                        // Joining needs more than 6000 ms left on the countdown. At 5000 ms, for
                        // example, the all-spots-taken toast shows instead. Before any countdown
                        // has ticked, the value is 0 and the toast shows too.
                        if (remaining_time_live_challenge_group > 6000L) {
                            Intent intent = new Intent(getActivity(), LiveChallengeGroupActivity.class);
                            // The extras carry the room id, socket id, remaining milliseconds and
                            // room limit copied by getLiveChallengeGroupRoomDetails().
                            intent.putExtra("roomId", roomId);
                            intent.putExtra("mySocketId", mySocketId);
                            intent.putExtra("remaining_time_live_challenge_group", remaining_time_live_challenge_group);
                            intent.putExtra("liveChallengeGroupRoomLimit", liveChallengeGroupRoomLimit);
                            startActivity(intent);
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.sorry_all_spots_are_taken_for_this_lcg), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.play_cognitive_games_lo:
                    Intent intent = new Intent(getActivity(), CognitiveGamesActivity.class);
                    intent.putExtra("came_from", "home");
                    startActivity(intent);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads every OfflineData row and decodes column 1 of each as ModelGame JSON into offdata,
     * then hands the batch to SendData(). It does nothing offline or when there are no rows, so
     * the rows wait for a later online creation.
     */
    public void viewdata() {
        try {
            if (CheckNetwork.isInternetAvailable(getActivity())) {
                Cursor cursor = offlineData.getalldata();
                int count = cursor.getCount();
                Log.d("data", String.valueOf(count));
                if (count == 0) {
                    return;
                } else {
                    while (cursor.moveToNext()) {
                        String scores = cursor.getString(1);
                        Gson gson = new Gson();
                        // A malformed row makes Gson throw. The outer catch then ends the method
                        // before SendData(), so no rows are uploaded or removed in this run.
                        ModelGame data = gson.fromJson(scores, ModelGame.class);
                        Log.d("data:", String.valueOf(data));
                        offdata.add(data);
                    }
                    try {
                        SendData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts all collected offline scores as {"score": [...]} to score/saveListOfScores with
     * Volley, through a fresh RequestQueue that each callback stops. Only a success response
     * deletes the local rows, so an error keeps them for the next viewdata() call.
     */
    public void SendData() throws JSONException {
        try {

            // The TypeToken keeps the generic list type, so Gson writes a JSON array that
            // JSONArray can parse into the request body.
            String json = new Gson().toJson(
                    offdata, new TypeToken<ArrayList<ModelGame>>() {
                    }.getType());

            HashMap<String, Object> params1 = new HashMap();
            params1.put("score", new JSONArray(json));
            // A new queue per upload; stopping it in both callbacks ends its dispatcher threads
            // once the single request finishes.
            RequestQueue requestQueue1 = Volley.newRequestQueue(getActivity());
            Log.d("params", String.valueOf(new JSONObject(params1)));
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiClient.url("score/saveListOfScores"), new JSONObject(params1), new com.android.volley.Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    requestQueue1.stop();
                    try {
                        Log.d("Response: ", response.toString());

                        Toast.makeText(getActivity(), "Offline Data Saved Successfully", Toast.LENGTH_SHORT).show();
                        // The table is cleared only after the server answers with success, so
                        // scores from a failed upload stay stored.
                        offlineData.removeAll();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    requestQueue1.stop();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>();
                    try {
                        if (getPrefString(FacebookSdk.getApplicationContext(), getActivity().getResources().getString(R.string.token), null) == null) {
                            headers.put("X-Custom-Token", getPrefString(FacebookSdk.getApplicationContext(), getActivity().getResources().getString(R.string.guest_token), null));
                        } else {
                            headers.put("X-Custom-Token", getPrefString(FacebookSdk.getApplicationContext(), getActivity().getResources().getString(R.string.token), null));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return headers;
                }
            };
            requestQueue1.add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the brain-profile overview with Volley and stores the per-category counts. The raw
     * body goes to ConstantData.GAME_COUNT_RESPONSE, and their sum goes to
     * ConstantData.TOTAL_GAME_COUNT, which the dialog bands in onResume() read.
     */
    public void Score() {
        try {
            Log.d("##user_id", getPrefString(FacebookSdk.getApplicationContext(), FacebookSdk.getApplicationContext().getResources().getString(R.string.used_id), null));
            if (CheckNetwork.isInternetAvailable(FacebookSdk.getApplicationContext())) {
                RequestQueue queue = Volley.newRequestQueue(getActivity());
                StringRequest stringRequest = new StringRequest(Request.Method.GET,
                        ApiClient.url("brainProfile/newOverview"),
                        new com.android.volley.Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                queue.stop();
                                // Any successful response hides the no-internet page, before the
                                // body is parsed.
                                no_internet_page.setVisibility(View.GONE);
                                try {

                                    counter.clear();
                                    ConstantData.GAME_COUNT_RESPONSE = response;
                                    // The total is reset and rebuilt from the overview array. For
                                    // example, counts 3, 4 and 0 give counter [3, 4, 0] and
                                    // TOTAL_GAME_COUNT 7. If the body lacks an overview array, the
                                    // reset leaves the total at 0 and the counter empty.
                                    ConstantData.TOTAL_GAME_COUNT = 0;
                                    Log.d("##score_response", response.toString());
                                    JSONObject jsonObject1 = new JSONObject(response.toString());
                                    JSONArray jsonArray = jsonObject1.getJSONArray("overview");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject object = jsonArray.getJSONObject(i);
                                        int cognitiveCount = object.getInt("count");
                                        counter.add(cognitiveCount);
                                        ConstantData.TOTAL_GAME_COUNT += cognitiveCount;
                                    }
                                    // game_completed is written as "done" and the counter list is
                                    // saved only after the whole array parsed.
                                    setPrefString(FacebookSdk.getApplicationContext(), FacebookSdk.getApplicationContext().getResources().getString(R.string.game_completed), "done");
                                    saveArrayList(counter, "Score_list", FacebookSdk.getApplicationContext());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        queue.stop();
                        try {
                            // An HTTP 401 logs the user out. Other errors only stop the queue, and
                            // the stored counts keep their earlier values.
                            if (error.networkResponse.statusCode == 401) {
                                logout();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap<String, String> headers = new HashMap<>();
                        try {
                            Log.d("asdf", String.valueOf(getPrefString(FacebookSdk.getApplicationContext(), getActivity().getResources().getString(R.string.token), null) != null));
                            Log.d("asdf", String.valueOf(getPrefString(FacebookSdk.getApplicationContext(), getActivity().getResources().getString(R.string.guest_token), null) != null));
                            if (getPrefString(FacebookSdk.getApplicationContext(), getActivity().getResources().getString(R.string.token), null) == null) {
                                Log.d("asdf", "inside if blockk \n\n\n\n");
                                headers.put("X-Custom-Token", getPrefString(FacebookSdk.getApplicationContext(), getActivity().getResources().getString(R.string.guest_token), null));
                            } else {
                                Log.d("asdf", "inside else blockk \n\n\n\n ");
                                headers.put("X-Custom-Token", getPrefString(FacebookSdk.getApplicationContext(), getActivity().getResources().getString(R.string.token), null));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return headers;
                    }
                };
                queue.add(stringRequest);
            } else {
                Toast.makeText(getActivity(), "No Internet Available", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills one streak game card from a server game name. The name is stripped of spaces and
     * mapped to a position. The position picks the title, background, category label, category
     * icon, and a name image chosen by Utils from the saved "language" pref, default "en". For
     * example, "memory matrix pro" becomes "memorymatrixpro", position 12, the memory matrix pro
     * card. An unknown name keeps position 0, so only the check mark changes.
     */
    private void setGameName(String name, boolean isPlayed, TextView txt, ImageView iv, ImageView iv_check, TextView category_tv, ImageView category_iv, ImageView name_iv) {
        try {
            // Callers pass a lowercased name. Removing spaces makes "speed shop" and "speedshop"
            // hit the same case.
            String gameName = name.replaceAll(" ", "");
            int position = 0;
            // The check mark follows isPlayed even when the name matches no game.
            if (isPlayed) {
                iv_check.setVisibility(View.VISIBLE);
            } else {
                iv_check.setVisibility(View.GONE);
            }
            // Some games have two spellings: aftermath and aftermatch both give 1, memorymatrix
            // and matrix give 10 and 11, and memorymatrixpro and matrixpro give 12 and 13. The
            // second switch merges each pair back into one card.
            switch (gameName) {
                case "aftermath":
                case "aftermatch":
                    position = 1;
                    break;
                case "blink":
                    position = 2;
                    break;
                case "blinkpro":
                    position = 3;
                    break;
                case "brainflash":
                    position = 4;
                    break;
                case "dancingball":
                    position = 5;
                    break;
                case "dualfocus":
                    position = 6;
                    break;
                case "dualfocuspro":
                    position = 7;
                    break;
                case "matchit":
                    position = 8;
                    break;
                case "matchitpro":
                    position = 9;
                    break;
                case "memorymatrix":
                    position = 10;
                    break;
                case "matrix":
                    position = 11;
                    break;
                case "memorymatrixpro":
                    position = 12;
                    break;
                case "matrixpro":
                    position = 13;
                    break;
                case "moneygame":
                    position = 14;
                    break;
                case "reversal":
                    position = 15;
                    break;
                case "reversalpro":
                    position = 16;
                    break;
                case "solveit":
                    position = 17;
                    break;
                case "speedshop":
                    position = 18;
                    break;
                case "shapes":
                    position = 19;
                    break;
                case "spotit":
                    position = 20;
                    break;
                case "spotitpro":
                    position = 21;
                    break;
                case "tracktheroute":
                    position = 22;
                    break;

            }
            // Categories are shared across games. Attention covers blink, blink pro and both dual
            // focus games. Problem covers after math, money game and solve it. Speed covers brain
            // flash, speed shop and both spot it games. Flexibility covers both match it and both
            // reversal games. Memory covers both matrix games and track the route. Visual covers
            // dancing balls and shapes.
            switch (position) {
                case 1:
                    txt.setText(getResources().getString(R.string.after_math));
                    iv.setImageResource(R.mipmap.cognitive_game_bg_after_math_new);
                    category_tv.setText(getResources().getString(R.string.problem));
                    category_iv.setImageResource(R.mipmap.ic_problem_icon_new_dark);
                    name_iv.setImageResource(Utils.getAfterMathGameName(getPrefString(getActivity(), "language", "en")));
                    break;

                case 2:
                    txt.setText(getResources().getString(R.string.blink));
                    iv.setImageResource(R.mipmap.cognitive_game_bg_blink_new);
                    category_tv.setText(getResources().getString(R.string.attention));
                    category_iv.setImageResource(R.mipmap.ic_attention_icon_new_dark);
                    name_iv.setImageResource(Utils.getBlinkGameName(getPrefString(getActivity(), "language", "en")));
                    break;

                case 3:
                    txt.setText(getResources().getString(R.string.blink_pro));
                    iv.setImageResource(R.mipmap.cognitive_game_bg_blink_pro_new);
                    category_tv.setText(getResources().getString(R.string.attention));
                    category_iv.setImageResource(R.mipmap.ic_attention_icon_new_dark);
                    name_iv.setImageResource(Utils.getBlinkProGameName(getPrefString(getActivity(), "language", "en")));
                    break;

                case 4:
                    txt.setText(getResources().getString(R.string.brain_flash));
                    iv.setImageResource(R.mipmap.cognitive_game_bg_brain_flash_new);
                    category_tv.setText(getResources().getString(R.string.speed));
                    category_iv.setImageResource(R.mipmap.ic_processing_icon_new_dark);
                    name_iv.setImageResource(Utils.getBrainFlashGameName(getPrefString(getActivity(), "language", "en")));
                    break;

                case 5:
                    txt.setText(getResources().getString(R.string.dancing_balls));
                    iv.setImageResource(R.mipmap.cognitive_game_bg_dancing_balls_new);
                    category_tv.setText(getResources().getString(R.string.visual_only));
                    category_iv.setImageResource(R.mipmap.ic_visual_icon_new_dark);
                    name_iv.setImageResource(Utils.getDancingBallsGameName(getPrefString(getActivity(), "language", "en")));
                    break;

                case 6:
                    txt.setText(getResources().getString(R.string.dual_focus));
                    iv.setImageResource(R.mipmap.cognitive_game_bg_dual_focus_new);
                    category_tv.setText(getResources().getString(R.string.attention));
                    category_iv.setImageResource(R.mipmap.ic_attention_icon_new_dark);
                    name_iv.setImageResource(Utils.getDualFocusGameName(getPrefString(getActivity(), "language", "en")));
                    break;

                case 7:
                    txt.setText(getResources().getString(R.string.dual_focus_pro));
                    iv.setImageResource(R.mipmap.cognitive_game_bg_dual_focus_pro_new);
                    category_tv.setText(getResources().getString(R.string.attention));
                    category_iv.setImageResource(R.mipmap.ic_attention_icon_new_dark);
                    name_iv.setImageResource(Utils.getDualFocusProGameName(getPrefString(getActivity(), "language", "en")));
                    break;

                case 8:
                    txt.setText(getResources().getString(R.string.match_it));
                    iv.setImageResource(R.mipmap.cognitive_game_bg_match_it_new);
                    category_tv.setText(getResources().getString(R.string.flexibility));
                    category_iv.setImageResource(R.mipmap.ic_flexibility_icon_new_dark);
                    name_iv.setImageResource(Utils.getMatchItGameName(getPrefString(getActivity(), "language", "en")));
                    break;

                case 9:
                    txt.setText(getResources().getString(R.string.match_it_pro));
                    iv.setImageResource(R.mipmap.cognitive_game_bg_match_it_pro_new);
                    category_tv.setText(getResources().getString(R.string.flexibility));
                    category_iv.setImageResource(R.mipmap.ic_flexibility_icon_new_dark);
                    name_iv.setImageResource(Utils.getMatchItProGameName(getPrefString(getActivity(), "language", "en")));
                    break;

                case 10:
                case 11:
                    txt.setText(getResources().getString(R.string.memory_matrix));
                    iv.setImageResource(R.mipmap.cognitive_game_bg_memory_matrix_new);
                    category_tv.setText(getResources().getString(R.string.memory));
                    category_iv.setImageResource(R.mipmap.ic_memory_icon_new_dark);
                    name_iv.setImageResource(Utils.getMemoryMatrixGameName(getPrefString(getActivity(), "language", "en")));
                    break;

                case 12:
                case 13:
                    txt.setText(getResources().getString(R.string.memory_matrix_pro));
                    iv.setImageResource(R.mipmap.cognitive_game_bg_memory_matrix_pro_new);
                    category_tv.setText(getResources().getString(R.string.memory));
                    category_iv.setImageResource(R.mipmap.ic_memory_icon_new_dark);
                    name_iv.setImageResource(Utils.getMemoryMatrixProGameName(getPrefString(getActivity(), "language", "en")));
                    break;

                case 14:
                    txt.setText(getResources().getString(R.string.money_game));
                    iv.setImageResource(R.mipmap.cognitive_game_bg_money_game_new);
                    category_tv.setText(getResources().getString(R.string.problem));
                    category_iv.setImageResource(R.mipmap.ic_problem_icon_new_dark);
                    name_iv.setImageResource(Utils.getMoneyGameName(getPrefString(getActivity(), "language", "en")));
                    break;

                case 15:
                    txt.setText(getResources().getString(R.string.reversal));
                    iv.setImageResource(R.mipmap.cognitive_game_bg_reversal_new);
                    category_tv.setText(getResources().getString(R.string.flexibility));
                    category_iv.setImageResource(R.mipmap.ic_flexibility_icon_new_dark);
                    name_iv.setImageResource(Utils.getReversalGameName(getPrefString(getActivity(), "language", "en")));
                    break;

                case 16:
                    txt.setText(getResources().getString(R.string.reversal_pro));
                    iv.setImageResource(R.mipmap.cognitive_game_bg_reversal_pro_new);
                    category_tv.setText(getResources().getString(R.string.flexibility));
                    category_iv.setImageResource(R.mipmap.ic_flexibility_icon_new_dark);
                    name_iv.setImageResource(Utils.getReversalProGameName(getPrefString(getActivity(), "language", "en")));
                    break;

                case 17:
                    txt.setText(getResources().getString(R.string.solve_it));
                    iv.setImageResource(R.mipmap.cognitive_game_bg_solve_it_new);
                    category_tv.setText(getResources().getString(R.string.problem));
                    category_iv.setImageResource(R.mipmap.ic_problem_icon_new_dark);
                    name_iv.setImageResource(Utils.getSolveItGameName(getPrefString(getActivity(), "language", "en")));
                    break;

                case 18:
                    txt.setText(getResources().getString(R.string.speed_shop));
                    iv.setImageResource(R.mipmap.cognitive_game_bg_speed_shop_new);
                    category_tv.setText(getResources().getString(R.string.speed));
                    category_iv.setImageResource(R.mipmap.ic_processing_icon_new_dark);
                    name_iv.setImageResource(Utils.getSpeedShopGameName(getPrefString(getActivity(), "language", "en")));
                    break;

                case 19:
                    txt.setText(getResources().getString(R.string.shapes));
                    iv.setImageResource(R.mipmap.cognitive_game_bg_shapes_new);
                    category_tv.setText(getResources().getString(R.string.visual_only));
                    category_iv.setImageResource(R.mipmap.ic_visual_icon_new_dark);
                    name_iv.setImageResource(Utils.getShapesGameName(getPrefString(getActivity(), "language", "en")));
                    break;

                case 20:
                    txt.setText(getResources().getString(R.string.spot_it));
                    iv.setImageResource(R.mipmap.cognitive_game_bg_spot_it_new);
                    category_tv.setText(getResources().getString(R.string.speed));
                    category_iv.setImageResource(R.mipmap.ic_processing_icon_new_dark);
                    name_iv.setImageResource(Utils.getSpotItGameName(getPrefString(getActivity(), "language", "en")));
                    break;

                case 21:
                    txt.setText(getResources().getString(R.string.spot_it_pro));
                    iv.setImageResource(R.mipmap.cognitive_game_bg_spot_it_pro_new);
                    category_tv.setText(getResources().getString(R.string.speed));
                    category_iv.setImageResource(R.mipmap.ic_processing_icon_new_dark);
                    name_iv.setImageResource(Utils.getSpotItProGameName(getPrefString(getActivity(), "language", "en")));
                    break;

                case 22:
                    txt.setText(getResources().getString(R.string.track_the_route));
                    iv.setImageResource(R.mipmap.cognitive_game_bg_track_the_route_new);
                    category_tv.setText(getResources().getString(R.string.memory));
                    category_iv.setImageResource(R.mipmap.ic_memory_icon_new_dark);
                    name_iv.setImageResource(Utils.getTrackTheRouteGameName(getPrefString(getActivity(), "language", "en")));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Signs out after a 401. It clears the Facebook access token, wipes the MySharedPref file and
     * resets the listed user keys in the default prefs. It then opens LoginActivity and calls
     * finishAffinity(), which finishes this activity and those below it in the task with the same
     * affinity.
     */
    private void logout() {
        try {
            AccessToken.setCurrentAccessToken(null);

            SharedPreferences.Editor editor = requireActivity().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE).edit();
            // clear() here affects only the MySharedPref file; the default-preference keys reset
            // next are a separate store.
            editor.clear();
            editor.apply();
            setPrefString(FacebookSdk.getApplicationContext(), ConstantData.OVERVIEW_UNLOCK_DATE, "");
            setPrefString(FacebookSdk.getApplicationContext(), getResources().getString(R.string.used_id), "-5");
            setPrefString(FacebookSdk.getApplicationContext(), getResources().getString(R.string.token), null);
            setPrefString(FacebookSdk.getApplicationContext(), getResources().getString(R.string.name), null);
            setPrefString(FacebookSdk.getApplicationContext(), getResources().getString(R.string.email), null);
            setPrefString(FacebookSdk.getApplicationContext(), ConstantData.USER_PROFILE, null);
            setPrefString(FacebookSdk.getApplicationContext(), "Score_list", null);
            Intent intent = new Intent(FacebookSdk.getApplicationContext(), LoginActivity.class);
            startActivity(intent);
            requireActivity().finishAffinity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getBillingFromHome() {
        try {
            FragmentActivity activity = getActivity();

            if (ConstantData.skuDetailsListGlobal != null && ConstantData.skuDetailsListGlobal.size() > 0) {
                for (int i = 0; i < ConstantData.skuDetailsListGlobal.size(); i++) {
                    // Products are matched by their id string, so only the monthly entry starts a
                    // flow, whatever its position in the list.
                    if (ConstantData.skuDetailsListGlobal.get(i).getSku().equals("com.evmerel.superneuron.monthly")) {
                        Log.e(">>>sku ", ConstantData.skuDetailsListGlobal.get(i).getSku());
                        BillingFlowParams billingFlowParams =
                                BillingFlowParams.newBuilder()
                                        .setObfuscatedAccountId(getPrefString(getActivity(), "google_id", null))
                                        .setSkuDetails(ConstantData.skuDetailsListGlobal.get(i))
                                        .build();
                        billingClientHome.launchBillingFlow(activity, billingFlowParams);
                    }
                }
            } else {
                Toast.makeText(getActivity(), "no billing list found", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the client with purchasesUpdatedListener and pending purchases enabled, then
     * connects. Products are queried only after the connection reports OK.
     */
    private void setUpBillingClient() {
        try {
            billingClientHome = BillingClient.newBuilder(getActivity())
                    .setListener(purchasesUpdatedListener)
                    .enablePendingPurchases()
                    .build();
            startConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startConnection() {
        try {
            billingClientHome.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                    // Only an OK setup result leads to the product query. Other results leave
                    // ConstantData.skuDetailsListGlobal as it was.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        Log.v("TAG_INAPP_HOME_Fragment", "Setup Billing Done");
                        // The BillingClient is ready.
                        queryAvailableProducts();
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks Play Billing for the monthly, half-yearly and yearly subscription products. On an OK,
     * non-empty result, the returned list becomes ConstantData.skuDetailsListGlobal with the
     * monthly entry moved to index 0. Every price text in this class reads that first element.
     */
    private void queryAvailableProducts() {
        try {
            List<String> skuList = new ArrayList<>();
            skuList.add("com.evmerel.superneuron.monthly");
            skuList.add("com.evmerel.superneuron.halfyearly");
            skuList.add("com.evmerel.superneuron.yearly");
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
            billingClientHome.querySkuDetailsAsync(params.build(),
                    (billingResult, skuDetailsList) ->
                    {
                        Log.v("TAG_INAPP_HOME_Fragment", "skuDetailsList : " + billingResult.getResponseCode());
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                                && skuDetailsList != null
                                && !skuDetailsList.isEmpty()) {
                            Log.v("TAG_INAPP_HOME_Fragment", "skuDetailsList : " + skuDetailsList);
                            ConstantData.skuDetailsListGlobal.clear();
                            // After this assignment the global and skuDetailsList are the same
                            // list object, so moving entries in the global also moves them in the
                            // list the loop walks.
                            ConstantData.skuDetailsListGlobal = skuDetailsList;
                            // Move the monthly plan to the front of the list
                            for (int i = 0; i < skuDetailsList.size(); i++) {
                                if (skuDetailsList.get(i).getSku().equals("com.evmerel.superneuron.monthly")) {
                                    SkuDetails skuDetails = skuDetailsList.get(i);
                                    // Removing at i and inserting at 0 keeps the walk correct. For
                                    // example, [A, B, M, C] with M at 2 becomes [M, A, B, C], and
                                    // index 3 still holds C, the next unvisited entry.
                                    ConstantData.skuDetailsListGlobal.remove(i);
                                    ConstantData.skuDetailsListGlobal.add(0, skuDetails);
                                }
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The first character is taken as the currency sign and
                                        // the rest is parsed. For example, "$9.50" shows the
                                        // one_week_free_then text, a space, "$9.5" and the month
                                        // string.
                                        Double amount = Double.parseDouble(ConstantData.skuDetailsListGlobal.get(0).getPrice().substring(1));
                                        String price = format.format(amount);
                                        one_week_free_then_tv.setText(getString(R.string.one_week_free_then) + " " + ConstantData.skuDetailsListGlobal.get(0).getPrice().charAt(0) + "" + price + "" + getString(R.string.month));
                                        ((HomeMainActivity) requireActivity()).plan_start_price_tv.setText(String.format(" %s%s%s", ConstantData.skuDetailsListGlobal.get(0).getPrice().charAt(0), price, getActivity().getString(R.string.month)));
                                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                                        // The reordered list is saved as JSON under SKU_LIST, and
                                        // the offline price paths in onResume() and
                                        // showFreeTrialDialog() read it back.
                                        editor.putString(ConstantData.SKU_LIST, new Gson().toJson(ConstantData.skuDetailsListGlobal));
                                        editor.apply();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        } else {
                            Log.v("TAG_INAPP_HOME_Fragment", "skuDetailsList : " + "not fetch");
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            Log.v("TAG_INAPP", "skuDetailsList : " + "exception");
        }
    }

    /**
     * Only a PURCHASED purchase that is not yet acknowledged goes on. It shows the progress bar,
     * acknowledges through billingClientHome, and in the acknowledgement callback sends the order
     * id to buySubscription() whatever result code that callback carries. Pending or already
     * acknowledged purchases do nothing here.
     */
    void handlePurchase(Purchase purchase) {
        try {
            // Acknowledge the purchase if it hasn't already been acknowledged.
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                if (!purchase.isAcknowledged()) {
                    progress_bar.setVisibility(View.VISIBLE);
                    Log.e(">>>>order_id ", purchase.getOrderId());
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();
                    billingClientHome.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
                        Log.d("TAG_INAPP", "acknowledgePurchaseResponseListener : " + billingResult);
                        Log.d("TAG_INAPP", "acknowledgePurchaseResponseListener_getResponseCode : " + billingResult.getResponseCode());
                        Log.d("TAG_INAPP", "acknowledgePurchaseResponseListener_getDebugMessage : " + billingResult.getDebugMessage());
                        buySubscription(purchase.getOrderId());
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirms the purchase with the server as the monthly plan with freeTrial set true. A Success
     * status sets is_subscribed, shows the success dialog and logs a Firebase purchase event. Any
     * other status shows the server message in a toast.
     */
    private void buySubscription(String order_id) {
        try {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> header = new HashMap<>();
            JsonObject body = new JsonObject();
            body.addProperty("txnId", order_id);
            body.addProperty("planId", "com.evmerel.superneuron.monthly");
            body.addProperty("freeTrial", true);

            if (getPrefString(FacebookSdk.getApplicationContext(), getActivity().getResources().getString(R.string.token), null) == null) {
                header.put("X-Custom-Token", getPrefString(FacebookSdk.getApplicationContext(), getActivity().getResources().getString(R.string.guest_token), null));
            } else {
                header.put("X-Custom-Token", getPrefString(FacebookSdk.getApplicationContext(), getActivity().getResources().getString(R.string.token), null));
            }
            apiInterface.buySubscriptionV2(header, body).enqueue(new Callback<ModelSubscriptionBuy>() {
                @Override
                public void onResponse(@NonNull Call<ModelSubscriptionBuy> call, @NonNull Response<ModelSubscriptionBuy> response) {
                    try {
                        // The progress bar shown by handlePurchase() is hidden as soon as any
                        // response arrives, before the status is read.
                        progress_bar.setVisibility(View.GONE);
                        if (response.body().getStatus().equalsIgnoreCase("Success")) {
                            // Once set, the next onResume() hides the trial card, skips billing
                            // setup and stops the free-trial dialog bands.
                            setPrefBoolean(getActivity(), "is_subscribed", true);
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showSuccessDialog();
                                }
                            });
                            Bundle params = new Bundle();
                            // The event's transaction_id is the order id with "transaction_id_" in
                            // front of it.
                            params.putString("transaction_id", "transaction_id_" + order_id);
                            mFirebaseAnalytics.logEvent("purchase", params);
                        } else {
                            Toast.makeText(getActivity(), response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ModelSubscriptionBuy> call, @NonNull Throwable t) {
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a confirmation dialog that cannot be cancelled, sized to 90% of the screen width, for
     * example 972 px on a 1080 px screen. Both its close icon and its start button dismiss it and
     * go to the home activity.
     */
    private void showSuccessDialog() {
        try {
            Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.subscription_buy_successfully_dialog/* custom layout*/, null, false));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout((int) ((getResources().getDisplayMetrics().widthPixels) * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
            ImageView cross_iv = dialog.findViewById(R.id.cross_iv);
            TextView get_start_tv = dialog.findViewById(R.id.get_start_tv);
            cross_iv.setOnClickListener(v -> {
                dialog.dismiss();
                goToHome();
            });
            get_start_tv.setOnClickListener(v -> {
                dialog.dismiss();
                goToHome();
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a full-screen trial offer anchored to the bottom with an animation style. Back
     * dismisses it, but taps outside do not. Its price comes from the saved SKU_LIST when offline
     * and from ConstantData.skuDetailsListGlobal when online. Its two buttons repeat the home card
     * actions, the monthly trial purchase and the plans screen, each behind the login check.
     */
    private void showFreeTrialDialog() {
        try {
            Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().getAttributes().windowAnimations = R.style.FilterDialogAnimation;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(getActivity()).inflate(R.layout.dialog_seven_days_free_trial_full_screen/* custom layout*/, null, false));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            LinearLayout back_lo = dialog.findViewById(R.id.back_lo);
            TextView one_week_free_then_tv = dialog.findViewById(R.id.one_week_free_then_tv);
            RelativeLayout seven_day_free_trial_lo = dialog.findViewById(R.id.seven_day_free_trial_lo);
            TextView see_other_plans_tv = dialog.findViewById(R.id.see_other_plans_tv);

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (!CheckNetwork.isInternetAvailable(getActivity())) {
                            // Offline, the saved list supplies only the currency sign and the
                            // amount, for example "$9.5" from "$9.50", without the
                            // one_week_free_then and month wording.
                            if (getSkuDetailsListGlobalFromPref(ConstantData.SKU_LIST, getActivity()) != null) {
                                List<SkuDetails> skuDetailsList = getSkuDetailsListGlobalFromPref(ConstantData.SKU_LIST, getActivity());
                                Double amount = Double.parseDouble(skuDetailsList.get(0).getPrice().substring(1));
                                String price = format.format(amount);
                                one_week_free_then_tv.setText(String.format("%s%s", skuDetailsList.get(0).getPrice().charAt(0), price));
                                ((HomeMainActivity) requireActivity()).plan_start_price_tv.setText(String.format(" %s%s%s", skuDetailsList.get(0).getPrice().charAt(0), price, getActivity().getString(R.string.month)));
                            }
                        } else {
                            // Online, the first global entry is used as loaded. If
                            // queryAvailableProducts() has not filled the list yet, get(0) throws
                            // and the catch leaves the layout's text in place.
                            Double amount = Double.parseDouble(ConstantData.skuDetailsListGlobal.get(0).getPrice().substring(1));
                            String price = format.format(amount);
                            one_week_free_then_tv.setText(getString(R.string.one_week_free_then) + " " + ConstantData.skuDetailsListGlobal.get(0).getPrice().charAt(0) + "" + price + "" + getString(R.string.month));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            seven_day_free_trial_lo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (getPrefString(FacebookSdk.getApplicationContext(), getResources().getString(R.string.token), null) == null) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            refrenceWrapper.setLogin("home");
                            startActivity(intent);
                        } else {
                            if (CheckNetwork.isInternetAvailable(getActivity())) {
                                getBillingFromHome();
                            } else {
                                Toast.makeText(getActivity(), getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            see_other_plans_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (getPrefString(FacebookSdk.getApplicationContext(), getResources().getString(R.string.token), null) == null) {
                            Intent intent = new Intent(getActivity(), LoginActivity.class);
                            refrenceWrapper.setLogin("home");
                            startActivity(intent);
                        } else if (CheckNetwork.isInternetAvailable(getActivity())) {
                            startActivity(new Intent(getActivity(), SubcriptionPlans.class));
                        } else {
                            Toast.makeText(getActivity(), getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The back row only dismisses the dialog. The pref flag set in onResume() already
            // stops the same band from showing it again.
            back_lo.setOnClickListener(v -> dialog.dismiss());
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens HomeMainActivity with FLAG_ACTIVITY_CLEAR_TOP, which removes the activities above an
     * existing instance in the task.
     */
    private void goToHome() {
        try {
            Intent intent = new Intent(FacebookSdk.getApplicationContext(), HomeMainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports which notification type was opened, with the usual token header. The response body
     * is not read, and a failure is only printed.
     */
    private void getNotificationOpened(String noti_type_id) {
        try {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> header = new HashMap<>();
            if (getPrefString(FacebookSdk.getApplicationContext(), getResources().getString(R.string.token), null) == null) {
                header.put("X-Custom-Token", getPrefString(FacebookSdk.getApplicationContext(), getResources().getString(R.string.guest_token), null));
            } else {
                header.put("X-Custom-Token", getPrefString(FacebookSdk.getApplicationContext(), getResources().getString(R.string.token), null));
            }
            apiInterface.getNotificationOpened(header, noti_type_id).enqueue(new Callback<Object>() {
                @Override
                public void onResponse(@NonNull Call<Object> call, @NonNull Response<Object> response) {
                }

                @Override
                public void onFailure(@NonNull Call<Object> call, @NonNull Throwable t) {
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads live group room details. The group card shows only when the first room has a positive
     * getRemainingHours() value. In that case the room fields are copied and a countdown starts
     * for that value times 1000 ms, for example 90 gives 90000 ms. Any other response hides the
     * card, and a failure leaves it unchanged.
     */
    private void getLiveChallengeGroupRoomDetails() {
        try {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> header = new HashMap<>();
            if (getPrefString(getActivity(), getString(R.string.token), null) == null) {
                header.put("X-Custom-Token", getPrefString(FacebookSdk.getApplicationContext(), getString(R.string.guest_token), null));
            } else {
                header.put("X-Custom-Token", getPrefString(getActivity(), getString(R.string.token), null));
            }
            apiInterface.getLiveChallengeGroupRoomDetails(header).enqueue(new Callback<ResponseGetLiveChallengeGroupRoomDetail>() {
                @Override
                public void onResponse(@NonNull Call<ResponseGetLiveChallengeGroupRoomDetail> call, @NonNull Response<ResponseGetLiveChallengeGroupRoomDetail> response) {
                    try {
                        if (response.code() == 200 && response.body().getStatus().equalsIgnoreCase("success") && response.body().getData() != null && response.body().getData().size() > 0) {
                            if (response.body().getData().get(0).getRemainingHours() > 0) {
                                live_challenge_group_lo.setVisibility(View.VISIBLE);
                                roomId = response.body().getData().get(0).getRoomId();
                                mySocketId = response.body().getData().get(0).getUserLiveId();
                                liveChallengeGroupRoomLimit = response.body().getData().get(0).getRoomLimit();
                                // Starting a new countdown replaces any earlier one, so repeated
                                // resumes do not stack timers.
                                startCountDownTimerLiveChallengeGroup(response.body().getData().get(0).getRemainingHours() * 1000L);
                            } else {
                                live_challenge_group_lo.setVisibility(View.GONE);
                            }
                        } else {
                            live_challenge_group_lo.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseGetLiveChallengeGroupRoomDetail> call, @NonNull Throwable t) {
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any running countdown with a new one of the given length in milliseconds, ticking
     * each second. Each tick stores the remainder for onClick() and shows it as minutes and
     * seconds. When it ends, it waits 1.5 s and fetches the room details again, or hides the card
     * when offline, so a new room restarts the loop.
     */
    private void startCountDownTimerLiveChallengeGroup(long remaining_hours) {
        try {
            //stop previous countDownTimer
            if (countDownTimerLiveChallengeGroup != null) {
                countDownTimerLiveChallengeGroup.cancel();
            }
            countDownTimerLiveChallengeGroup = new CountDownTimer(remaining_hours, 1000) {
                public void onTick(long millisUntilFinished) {
                    remaining_time_live_challenge_group = millisUntilFinished;
                    live_challenge_group_time_tv.setText(formatMilliSecondsToTime(millisUntilFinished));
                }

                public void onFinish() {
                    try {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    LoggerUtil.logItem("on_finish");
                                    if (CheckNetwork.isInternetAvailable(getActivity())) {
                                        getLiveChallengeGroupRoomDetails();
                                    } else {
                                        live_challenge_group_lo.setVisibility(View.GONE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, 1500);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Whole hours are dropped. For example, 3725000 ms is 3725 s, giving seconds 3725 % 60 = 5 and
     * minutes 62 % 60 = 2. Each part goes through Utils.twoDigitString, and the two are joined
     * with a colon.
     */
    private String formatMilliSecondsToTime(long milliseconds) {
        int seconds = (int) (milliseconds / 1000) % 60;
        int minutes = (int) ((milliseconds / (1000 * 60)) % 60);
        return Utils.twoDigitString(minutes) + ":" + Utils.twoDigitString(seconds);
    }

    /**
     * Cancels the countdown so it stops ticking and does not reach onFinish after the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (countDownTimerLiveChallengeGroup != null) {
                countDownTimerLiveChallengeGroup.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * apply() writes to disk in the background. The new value is visible to readers of the same
     * preferences right away.
     */
    private static void setPrefBoolean(Context context, String key, boolean value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    private static void setPrefString(Context context, String key, String value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Stores the list as a JSON array string, for example [3,4,0] for the counts from Score().
     */
    public void saveArrayList(ArrayList<Integer> list, String key, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(key, json);
        editor.apply();
    }

    /**
     * Caches the whole home payload as JSON under the given key, overwriting the previous copy.
     */
    public void saveStoriesBlogInPref(Data data, String key, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        Gson gson = new Gson();
        String json = gson.toJson(data);
        editor.putString(key, json);
        editor.apply();
    }

    /**
     * Reverses saveStoriesBlogInPref(). onCreateView checks the result for null before rendering
     * it.
     */
    public Data getStoriesBlogFromPref(String key, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = prefs.getString(key, "");
        return gson.fromJson(json, Data.class);
    }

    private static boolean getPrefBoolean(Context context, String key, boolean defValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean(key, defValue);
    }

    private static void setPrefInt(Context context, String key, int value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    private static int getPrefInt(Context context, String key, int defValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getInt(key, defValue);
    }

    /**
     * Rebuilds the SKU list saved by queryAvailableProducts() from JSON through a TypeToken for
     * the generic list type. Callers check the result for null and then read entry 0 for the
     * price.
     */
    public List<SkuDetails> getSkuDetailsListGlobalFromPref(String key, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = prefs.getString(key, "");
        return gson.fromJson(json, new TypeToken<ArrayList<SkuDetails>>() {
        }.getType());

    }
}
