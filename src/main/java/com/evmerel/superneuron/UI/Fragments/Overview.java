/*
 * Shows a user's brain-profile overview: a 0–100 score for each cognitive category, an overall
 * score, and how many of five games the user has played in each of six categories. onResume reads
 * stored preferences (login token, subscription, lock flag, baseline-test flag, daily unlock date,
 * cached score list) and chooses whether to show the scores, a lock screen, a baseline-test prompt
 * or a cached count view. Score fetches the overview over Volley and passes the parsed data to
 * CountGame and ScoreUpdate. Locked users can unlock the view for the current day by watching a
 * rewarded AdMob or InMobi ad, whose dismissal callbacks store today's date. onCreateView must run
 * first, because every other method uses the views and lists it binds.
 */
package com.evmerel.superneuron.UI.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.FacebookSdk;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.ApiClient.ApiInterface;
import com.evmerel.superneuron.Login.LoginActivity;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.NewOnBoardingFlow.activity.BaseLineTestAlertActivity;
import com.evmerel.superneuron.UI.TrainingReminder.model.create_alarm.ResponseCreateAlarm;
import com.evmerel.superneuron.UI.subscription.activity.SubcriptionPlans;
import com.evmerel.superneuron.Utilities.CheckNetwork;
import com.evmerel.superneuron.Utilities.ConstantData;
import com.evmerel.superneuron.Utilities.RefrenceWrapper;
import com.evmerel.superneuron.Utilities.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Fragment whose view fields stay null until onCreateView binds them; the ad and network callbacks
 * below write back into these same fields.
 */
public class Overview extends Fragment {
    TextView attention_count_tv,
            memory_count_tv, flexibility_count_tv, processing_count_tv, visual_count_tv, problem_count_tv,
            retry, lock_desc_tv;


    LinearLayout layout, layout1, layout2, layout3, layout4, layout5, layout6,
            lock_ui_detail_lo, watch_to_unlock_lo;
    TextView textView1, textView2, textView3, textView4, textView5, textView6, overalltext;
    ImageView attentiongame1, attentiongame2, attentiongame3, attentiongame4, attentiongame5;
    ImageView memorygame1, memorygame2, memorygame3, memorygame4, memorygame5;
    ImageView flexgame1, flexgame2, flexgame3, flexgame4, flexgame5;
    ImageView visualgame1, visualgame2, visualgame3, visualgame4, visualgame5;
    ImageView problemgame1, problemgame2, problemgame3, problemgame4, problemgame5;
    ImageView processgame1, processgame2, processgame3, processgame4, processgame5;
    TextView upgrade_to_premium;

    ShimmerFrameLayout shimmer_container;
    ScrollView main_sv;
    /**
     * Filled by Score in the order of the server's "overview" array: counter holds games played
     * per category and is passed to CountGame, progress holds the truncated scores.
     */
    ArrayList<Integer> counter, progress;
    /**
     * Each list holds the five game icons of one category, in order from the first to the fifth
     * game.
     */
    ArrayList<ImageView> AttentionList, MemoryList, FlexList, ProblemList, ProcessList, VisualList;
    /**
     * Played-count labels in the same category order as gameplaylist (attention, memory,
     * flexibility, processing, visual, problem), so index k in one list matches index k in the
     * other.
     */
    ArrayList<TextView> gamePlayListCount;
    ArrayList<ArrayList<ImageView>> gameplaylist;
    LinearLayout no_internet_page;
    RelativeLayout errorlayout, overviewmain, lock_ui_lo, baseline_test_ui_lo;
    private ProgressBar progressBar, progressBar2, progressBar3, progressBar4, progressBar5, progressBar6,
            overallprogress;
    /**
     * Overall score from the latest Score response, read by ScoreUpdate; it stays 0 until the
     * first successful response.
     */
    int overAll;

    /**
     * Non-null only between a successful AdMob load and that ad's dismissal or failure to show;
     * the unlock click handler uses null to fall back to InMobi.
     */
    private RewardedAd rewardedAd;
    InMobiInterstitial interstitialAd;
    /**
     * mCanShowAd becomes true when the InMobi ad finishes loading; isRewardUnlocked is set by
     * either network's reward callback, reset by initInRewardAd and checked when an ad is
     * dismissed.
     */
    boolean mCanShowAd = false, isRewardUnlocked = false;
    TextView watch_ad_text;
    RelativeLayout take_baseline_test_lo;

    RefrenceWrapper refrenceWrapper;
    /**
     * Created lazily by Score and reused for every fetch; onDestroy stops it and clears the field,
     * so a later Score call builds a new queue.
     */
    private RequestQueue rq;

    public Overview() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so requests still queued are not processed
        // after the fragment is gone.
        if (rq != null) {
            rq.stop();
            rq = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,

                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.brainprofile_overview, container, false);
        // All setup shares one try block: if any lookup or cast throws, every binding after it is
        // skipped, but rootView is still returned and later methods fail inside their own catch
        // blocks.
        try {

            refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(getActivity());

            lock_ui_lo = (RelativeLayout) rootView.findViewById(R.id.lock_ui_lo);
            lock_ui_detail_lo = (LinearLayout) rootView.findViewById(R.id.lock_ui_detail_lo);
            no_internet_page = (LinearLayout) rootView.findViewById(R.id.no_internet);
            retry = (TextView) rootView.findViewById(R.id.retry);
            baseline_test_ui_lo = (RelativeLayout) rootView.findViewById(R.id.baseline_test_ui_lo);
            take_baseline_test_lo = (RelativeLayout) rootView.findViewById(R.id.take_baseline_test_lo);

            // Retry re-runs Score. Only a successful response hides no_internet_page again.
            retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Score();
                }
            });
            AttentionList = new ArrayList<>();
            MemoryList = new ArrayList<>();
            FlexList = new ArrayList<>();
            ProblemList = new ArrayList<>();
            ProcessList = new ArrayList<>();
            VisualList = new ArrayList<>();
            gameplaylist = new ArrayList<>();
            overallprogress = (ProgressBar) rootView.findViewById(R.id.progressBar);
            progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar1);
            progressBar2 = (ProgressBar) rootView.findViewById(R.id.progressBar2);
            progressBar3 = (ProgressBar) rootView.findViewById(R.id.progressBar3);
            progressBar4 = (ProgressBar) rootView.findViewById(R.id.progressBar4);
            progressBar5 = (ProgressBar) rootView.findViewById(R.id.progressBar5);
            progressBar6 = (ProgressBar) rootView.findViewById(R.id.progressBar6);
            upgrade_to_premium = (TextView) rootView.findViewById(R.id.upgrade_to_premium);
            lock_desc_tv = rootView.findViewById(R.id.lock_desc_tv);
            errorlayout = (RelativeLayout) rootView.findViewById(R.id.error_layout);
            overviewmain = (RelativeLayout) rootView.findViewById(R.id.overviewmain);
            attention_count_tv = (TextView) rootView.findViewById(R.id.attention_count_tv);
            memory_count_tv = (TextView) rootView.findViewById(R.id.memory_count_tv);
            flexibility_count_tv = (TextView) rootView.findViewById(R.id.flexibility_count_tv);
            processing_count_tv = (TextView) rootView.findViewById(R.id.processing_count_tv);
            visual_count_tv = (TextView) rootView.findViewById(R.id.visual_count_tv);
            problem_count_tv = (TextView) rootView.findViewById(R.id.problem_count_tv);
            watch_to_unlock_lo = rootView.findViewById(R.id.watch_to_unlock_lo);
            watch_ad_text = rootView.findViewById(R.id.watch_ad_text);
            shimmer_container = (ShimmerFrameLayout) rootView.findViewById(R.id.shimmer_container);
            main_sv = (ScrollView) rootView.findViewById(R.id.main_sv);
            // The placeholder shimmer runs until a branch in onResume or a Score response hides it
            // and shows main_sv.
            shimmer_container.startShimmer();
            // The labels are added in a fixed category order that CountGame relies on by index.
            gamePlayListCount = new ArrayList<>();
            gamePlayListCount.add(attention_count_tv);
            gamePlayListCount.add(memory_count_tv);
            gamePlayListCount.add(flexibility_count_tv);
            gamePlayListCount.add(processing_count_tv);
            gamePlayListCount.add(visual_count_tv);
            gamePlayListCount.add(problem_count_tv);
            overalltext = (TextView) rootView.findViewById(R.id.textview);
            textView1 = (TextView) rootView.findViewById(R.id.textview1);
            textView2 = (TextView) rootView.findViewById(R.id.textview2);
            textView3 = (TextView) rootView.findViewById(R.id.textview3);
            textView4 = (TextView) rootView.findViewById(R.id.textview4);
            textView5 = (TextView) rootView.findViewById(R.id.textview5);
            textView6 = (TextView) rootView.findViewById(R.id.textview6);
            attentiongame1 = (ImageView) rootView.findViewById(R.id.attentiongame1);
            attentiongame2 = (ImageView) rootView.findViewById(R.id.attentiongame2);
            attentiongame3 = (ImageView) rootView.findViewById(R.id.attentiongame3);
            attentiongame4 = (ImageView) rootView.findViewById(R.id.attentiongame4);
            attentiongame5 = (ImageView) rootView.findViewById(R.id.attentiongame5);
            AttentionList.add(attentiongame1);
            AttentionList.add(attentiongame2);
            AttentionList.add(attentiongame3);
            AttentionList.add(attentiongame4);
            AttentionList.add(attentiongame5);
            memorygame1 = (ImageView) rootView.findViewById(R.id.memorygame1);
            memorygame2 = (ImageView) rootView.findViewById(R.id.memorygame2);
            memorygame3 = (ImageView) rootView.findViewById(R.id.memorygame3);
            memorygame4 = (ImageView) rootView.findViewById(R.id.memorygame4);
            memorygame5 = (ImageView) rootView.findViewById(R.id.memorygame5);
            MemoryList.add(memorygame1);
            MemoryList.add(memorygame2);
            MemoryList.add(memorygame3);
            MemoryList.add(memorygame4);
            MemoryList.add(memorygame5);
            flexgame1 = (ImageView) rootView.findViewById(R.id.flexgame1);
            flexgame2 = (ImageView) rootView.findViewById(R.id.flexgame2);
            flexgame3 = (ImageView) rootView.findViewById(R.id.flexgame3);
            flexgame4 = (ImageView) rootView.findViewById(R.id.flexgame4);
            flexgame5 = (ImageView) rootView.findViewById(R.id.flexgame5);
            FlexList.add(flexgame1);
            FlexList.add(flexgame2);
            FlexList.add(flexgame3);
            FlexList.add(flexgame4);
            FlexList.add(flexgame5);
            visualgame1 = (ImageView) rootView.findViewById(R.id.visualgame1);
            visualgame2 = (ImageView) rootView.findViewById(R.id.visualgame2);
            visualgame3 = (ImageView) rootView.findViewById(R.id.visualgame3);
            visualgame4 = (ImageView) rootView.findViewById(R.id.visualgame4);
            visualgame5 = (ImageView) rootView.findViewById(R.id.visualgame5);
            VisualList.add(visualgame1);
            VisualList.add(visualgame2);
            VisualList.add(visualgame3);
            VisualList.add(visualgame4);
            VisualList.add(visualgame5);
            problemgame1 = (ImageView) rootView.findViewById(R.id.problem_solvinggame1);
            problemgame2 = (ImageView) rootView.findViewById(R.id.problem_solvinggame2);
            problemgame3 = (ImageView) rootView.findViewById(R.id.problem_solvinggame3);
            problemgame4 = (ImageView) rootView.findViewById(R.id.problem_solvinggame4);
            problemgame5 = (ImageView) rootView.findViewById(R.id.problem_solvinggame5);
            ProblemList.add(problemgame1);
            ProblemList.add(problemgame2);
            ProblemList.add(problemgame3);
            ProblemList.add(problemgame4);
            ProblemList.add(problemgame5);
            processgame1 = (ImageView) rootView.findViewById(R.id.processgame1);
            processgame2 = (ImageView) rootView.findViewById(R.id.processgame2);
            processgame3 = (ImageView) rootView.findViewById(R.id.processgame3);
            processgame4 = (ImageView) rootView.findViewById(R.id.processgame4);
            processgame5 = (ImageView) rootView.findViewById(R.id.processgame5);
            ProcessList.add(processgame1);
            ProcessList.add(processgame2);
            ProcessList.add(processgame3);
            ProcessList.add(processgame4);
            ProcessList.add(processgame5);
            // The order here must match gamePlayListCount and the server's overview array, because
            // CountGame indexes all three by the same position k.
            gameplaylist.add(AttentionList);
            gameplaylist.add(MemoryList);
            gameplaylist.add(FlexList);
            gameplaylist.add(ProcessList);
            gameplaylist.add(VisualList);
            gameplaylist.add(ProblemList);
            layout = (LinearLayout) rootView.findViewById(R.id.layout);
            layout1 = (LinearLayout) rootView.findViewById(R.id.layout1);
            layout2 = (LinearLayout) rootView.findViewById(R.id.layout2);
            layout3 = (LinearLayout) rootView.findViewById(R.id.layout3);
            layout4 = (LinearLayout) rootView.findViewById(R.id.layout4);
            layout5 = (LinearLayout) rootView.findViewById(R.id.layout5);
            layout6 = (LinearLayout) rootView.findViewById(R.id.layout6);

            // Both lists start empty here; Score clears them before refilling, so repeated fetches
            // do not append to old data.
            counter = new ArrayList<>();
            progress = new ArrayList<>();

            // With no stored token (a guest), the handler opens login after marking the source as
            // "brainprofile" on refrenceWrapper; otherwise it opens subscription plans only when a
            // network is available.
            upgrade_to_premium.setOnClickListener(v -> {
                try {
                    if (getPrefString(FacebookSdk.getApplicationContext(), getResources().getString(R.string.token), null) == null) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        refrenceWrapper.setLogin("brainprofile");
                        startActivity(intent);
                    } else {
                        if (CheckNetwork.isInternetAvailable(getActivity())) {
                            startActivity(new Intent(getActivity(), SubcriptionPlans.class));
                        } else {
                            Toast.makeText(getActivity(), R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Ad priority on tap: a loaded AdMob rewarded ad first, then a loaded InMobi ad. If
            // neither is ready, the tap only starts loading both, and the user must tap again once
            // one has loaded.
            watch_to_unlock_lo.setOnClickListener(v -> {
                try {
                    if (CheckNetwork.isInternetAvailable(getActivity())) {
                        if (rewardedAd != null) {
                            rewardedAd.show(getActivity(), new OnUserEarnedRewardListener() {
                                @Override
                                public void onUserEarnedReward(RewardItem rewardItem) {
                                    // Handle the reward.
                                    Log.d(">>>AdMob ", "The user earned the reward.");
                                    // Read in onAdDismissedFullScreenContent to decide between
                                    // unlocking the view and showing the not-complete toast.
                                    isRewardUnlocked = true;
                                }
                            });
                            // The server report is sent as soon as show is requested, before the
                            // reward outcome is known.
                            getSaveRewardAd();
                        } else if (mCanShowAd) {
                            interstitialAd.show();
                            // The same report follows the InMobi show call; whether the view
                            // unlocks is decided in onAdDismissed from isRewardUnlocked.
                            getSaveRewardAd();
                        } else {
                            initInRewardAd();
                        }
                    } else {
                        Toast.makeText(getActivity(), R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Preloads ads only when the stored unlock date is absent or differs from today, so a
            // user already unlocked today does not trigger ad loading.
            if (!getPrefString(FacebookSdk.getApplicationContext(), ConstantData.OVERVIEW_UNLOCK_DATE, "").equals(Utils.getCurrentDate())) {
                if (CheckNetwork.isInternetAvailable(getActivity())) {
                    initInRewardAd();
                } else {
                    Toast.makeText(getActivity(), R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
                }
            }
            // Same login gate as the upgrade button, but the source is marked "home" and a
            // logged-in, online user goes to the baseline-test alert screen.
            take_baseline_test_lo.setOnClickListener(v -> {
                try {
                    if (getPrefString(FacebookSdk.getApplicationContext(), getResources().getString(R.string.token), null) == null) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        refrenceWrapper.setLogin("home");
                        startActivity(intent);
                    } else {
                        if (CheckNetwork.isInternetAvailable(getActivity())) {
                            startActivity(new Intent(getActivity(), BaseLineTestAlertActivity.class));
                        } else {
                            Toast.makeText(getActivity(), R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Cached-count branch: no game_completed flag and a score list stored under
            // "Score_list". It shows the cached play counts with errorlayout visible and hides the
            // overview, lock and baseline views without any network call. getArrayList re-reads
            // and re-parses the preference on each of its three calls.
            if (getPrefString(getActivity(), getActivity().getResources().getString(R.string.game_completed), null) == null && getArrayList("Score_list", getActivity()) != null) {
                Log.d("##stored_list", Arrays.toString(getArrayList("Score_list", getActivity()).toArray()));
                CountGame(getArrayList("Score_list", getActivity()));
                main_sv.setVisibility(View.VISIBLE);
                shimmer_container.setVisibility(View.GONE);
                shimmer_container.stopShimmer();
                errorlayout.setVisibility(View.VISIBLE);
                overviewmain.setVisibility(View.GONE);
                lock_ui_lo.setVisibility(View.GONE);
                baseline_test_ui_lo.setVisibility(View.GONE);
            } else if ((!getPrefBoolean(getActivity(), "is_subscribed", false) && getPrefBoolean(getActivity(), ConstantData.BRAIN_PROFILE_IS_LOCKED, false))
                    || getPrefString(FacebookSdk.getApplicationContext(),
                    getResources().getString(R.string.token), null) == null) {
                // Already unlocked today: the overview is shown only if the baseline test was
                // submitted, otherwise the baseline prompt is shown. Score runs in both cases and
                // hides the shimmer when its response arrives.
                if (getPrefString(FacebookSdk.getApplicationContext(), ConstantData.OVERVIEW_UNLOCK_DATE, "").equals(Utils.getCurrentDate())) {
                    errorlayout.setVisibility(View.GONE);
                    lock_ui_lo.setVisibility(View.GONE);
                    if (getPrefBoolean(getActivity(), ConstantData.IS_BASE_LINE_TEST_SUBMIT, false)) {
                        baseline_test_ui_lo.setVisibility(View.GONE);
                        overviewmain.setVisibility(View.VISIBLE);
                    } else {
                        baseline_test_ui_lo.setVisibility(View.VISIBLE);
                        overviewmain.setVisibility(View.GONE);
                    }

                    Score();
                } else {
                    // Not unlocked today: the shimmer stops immediately because no fetch follows,
                    // and the lock screen or baseline prompt is shown depending on whether the
                    // baseline test was submitted.
                    main_sv.setVisibility(View.VISIBLE);
                    shimmer_container.setVisibility(View.GONE);
                    shimmer_container.stopShimmer();
                    errorlayout.setVisibility(View.GONE);
                    overviewmain.setVisibility(View.GONE);

                    if (getPrefBoolean(getActivity(), ConstantData.IS_BASE_LINE_TEST_SUBMIT, false)) {
                        baseline_test_ui_lo.setVisibility(View.GONE);
                        lock_ui_lo.setVisibility(View.VISIBLE);
                    } else {
                        baseline_test_ui_lo.setVisibility(View.VISIBLE);
                        lock_ui_lo.setVisibility(View.GONE);
                    }
                }
                // For guests the lock text becomes a login prompt and the ad-unlock controls are
                // hidden, so upgrade_to_premium acts as the login entry; its click handler already
                // routes token-less users to LoginActivity.
                if (getPrefString(FacebookSdk.getApplicationContext(), getResources().getString(R.string.token), null) == null) {
                    lock_desc_tv.setText(getResources().getString(R.string.you_can_not_access_this_section_guest_login_text));
                    upgrade_to_premium.setText(getResources().getString(R.string.LoginWithGoogleplus));
                    lock_ui_detail_lo.setVisibility(View.GONE);
                    watch_to_unlock_lo.setVisibility(View.GONE);
                    watch_ad_text.setVisibility(View.GONE);
                }
            } else {
                // Subscribed, or logged in without the lock flag: show the overview and fetch
                // scores.
                errorlayout.setVisibility(View.GONE);
                overviewmain.setVisibility(View.VISIBLE);
                lock_ui_lo.setVisibility(View.GONE);
                Score();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets each category's bar and label from its "value", truncated to an int, and tints the bar
     * by band: at most 25 red, 26–50 yellow, 51–75 the default fill, above 75 green. For example,
     * 62.9 becomes 62 and gets the default fill. Entries with an unknown category are ignored, and
     * a repeated category overwrites the earlier one.
     */
    public void ScoreUpdate(JSONArray overViewArray) {
        try {
            for (int i = 0; i < overViewArray.length(); i++) {
                JSONObject object = overViewArray.getJSONObject(i);
                // Categories are matched by name, ignoring case, so each bar is tied to a category
                // name and not to its position in the array. A missing "category" or "value" key
                // throws, ending the loop and skipping the overall bar through the outer catch.
                if (object.getString("category").equalsIgnoreCase("ATTENTION")) {
                    int value = (int) object.getDouble("value");

                    progressBar.setProgress(value);
                    textView1.setText(String.format("%d", value));
                    if (value <= 25) {
                        progressBar.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_red_bg)));
                    } else if (value <= 50) {
                        progressBar.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_yellow_bg)));
                    } else if (value <= 75) {
                        progressBar.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_bg)));
                    } else {
                        progressBar.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_green_bg)));
                    }

                } else if (object.getString("category").equalsIgnoreCase("MEMORY")) {
                    int value = (int) object.getDouble("value");
                    progressBar2.setProgress(value);
                    textView2.setText(String.format("%d", value));
                    if (value <= 25) {
                        progressBar2.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_red_bg)));
                    } else if (value <= 50) {
                        progressBar2.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_yellow_bg)));
                    } else if (value <= 75) {
                        progressBar2.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_bg)));
                    } else {
                        progressBar2.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_green_bg)));
                    }

                } else if (object.getString("category").equalsIgnoreCase("FLEXIBILITY")) {
                    int value = (int) object.getDouble("value");
                    progressBar3.setProgress(value);
                    textView3.setText(String.format("%d", value));

                    if (value <= 25) {
                        progressBar3.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_red_bg)));
                    } else if (value <= 50) {
                        progressBar3.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_yellow_bg)));
                    } else if (value <= 75) {
                        progressBar3.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_bg)));
                    } else {
                        progressBar3.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_green_bg)));
                    }

                } else if (object.getString("category").equalsIgnoreCase("PROCESSING SPEED")) {
                    int value = (int) object.getDouble("value");
                    progressBar4.setProgress(value);
                    textView4.setText(String.format("%d", value));
                    if (value <= 25) {
                        progressBar4.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_red_bg)));
                    } else if (value <= 50) {
                        progressBar4.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_yellow_bg)));
                    } else if (value <= 75) {
                        progressBar4.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_bg)));
                    } else {
                        progressBar4.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_green_bg)));
                    }

                } else if (object.getString("category").equalsIgnoreCase("PROBLEM SOLVING")) {
                    // Problem solving is drawn on progressBar5/textView5, while its play count
                    // sits at index 5 in CountGame's lists; bar numbering and count indexes follow
                    // different orders.
                    int value = (int) object.getDouble("value");
                    progressBar5.setProgress(value);
                    textView5.setText(String.format("%d", value));
                    if (value <= 25) {
                        progressBar5.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_red_bg)));
                    } else if (value <= 50) {
                        progressBar5.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_yellow_bg)));
                    } else if (value <= 75) {
                        progressBar5.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_bg)));
                    } else {
                        progressBar5.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_green_bg)));
                    }

                } else if (object.getString("category").equalsIgnoreCase("VISUAL PERCEPTION")) {
                    // Visual perception is drawn on the sixth bar, while its play count is at
                    // index 4 in CountGame's lists.
                    int value = (int) object.getDouble("value");
                    progressBar6.setProgress(value);
                    textView6.setText(String.format("%d", value));
                    if (value <= 25) {
                        progressBar6.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_red_bg)));
                    } else if (value <= 50) {
                        progressBar6.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_yellow_bg)));
                    } else if (value <= 75) {
                        progressBar6.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_bg)));
                    } else {
                        progressBar6.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_green_bg)));
                    }
                }
            }

            // overAll was set by Score before this call and uses the same bands: for example, 75
            // gets the default fill and 76 turns green.
            overalltext.setText(String.format("%d", overAll));
            overallprogress.setProgress(overAll);


            if (overAll <= 25) {
                overallprogress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_red_bg)));
            } else if (overAll <= 50) {
                overallprogress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_yellow_bg)));
            } else if (overAll <= 75) {
                overallprogress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_bg)));
            } else {
                overallprogress.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.pogress_bar_filled_green_bg)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the list as a Gson JSON string under key in the default preferences; apply writes to
     * disk asynchronously.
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
     * Returns null when the key was never stored, because there is no JSON to parse; callers such
     * as onResume test for that null.
     */
    public ArrayList<Integer> getArrayList(String key, Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        Type type = new TypeToken<ArrayList<Integer>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    /**
     * Fetches the overview with an authenticated GET when a network is available, then updates the
     * play counts and the score bars. When offline it only shows the no-internet page.
     */
    public void Score() {
        try {
            if (CheckNetwork.isInternetAvailable(getActivity())) {

                // A single queue is kept per fragment instance and reused by retries and unlocks.
                if (rq == null) {
                    rq = Volley.newRequestQueue(getActivity());
                }
                String url = ApiClient.url("brainProfile/newOverview");
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        no_internet_page.setVisibility(View.GONE);
                        try {
                            Log.d("NeuronResponse", url + " : " + response.toString());
                            Log.d("##overview_response", response.toString());
                            main_sv.setVisibility(View.VISIBLE);
                            shimmer_container.setVisibility(View.GONE);
                            shimmer_container.stopShimmer();
                            // Clearing first means a second response replaces the earlier counts
                            // instead of appending six more entries.
                            counter.clear();
                            progress.clear();
                            JSONObject obj = new JSONObject(response.toString());
                            // The overall score is truncated toward zero, for example 48.7 becomes
                            // 48. A missing "overAll" or "overview" key throws before any counts
                            // are drawn, although the shimmer has already been hidden.
                            overAll = (int) obj.getDouble("overAll");
                            JSONArray jsonArray = obj.getJSONArray("overview");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);
                                // getInt throws if "count" is missing or not numeric, which aborts
                                // the loop before CountGame runs.
                                int count = object.getInt("count");
                                int value = (int) object.getDouble("value");
                                String name = object.getString("category");
                                counter.add(count);
                                progress.add(value);

                            }
                            // CountGame uses the counts by array position, while ScoreUpdate
                            // re-reads the same array and matches entries by category name.
                            CountGame(counter);
                            ScoreUpdate(jsonArray);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        // Any Volley error, including an HTTP error status, shows the no-internet
                        // page with its retry button.
                        no_internet_page.setVisibility(View.VISIBLE);
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap<String, String> hm = new HashMap<>();
                        // The token is read from preferences when the request is sent, so a login
                        // that happens after the request was queued is still used.
                        hm.put("X-Custom-Token", getPrefString(getActivity(), getActivity().getResources().getString(R.string.token), null));
                        return hm;
                    }
                };
                rq.add(jsonObjectRequest);


            } else {
                // Offline, no request is made and the current views stay as they are apart from
                // the no-internet page.
                no_internet_page.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For each of the six categories, writes "(n/5)" and marks the first n icons as played, with n
     * capped at 5. For example, a count of 3 gives "(3/5)" and three icons, and a count of 7 gives
     * "(5/5)" and all five. Icons beyond n keep their current drawable. A list shorter than six
     * throws IndexOutOfBoundsException, which is caught, leaving the remaining rows untouched.
     */
    public void CountGame(ArrayList<Integer> ListCount) {
        try {
            for (int k = 0; k < gameplaylist.size(); k++) {
                if (ListCount.get(k) >= 5) {
                    gamePlayListCount.get(k).setText(("(5/5)"));
                    for (int i = 0; i < 5; i++) {
                        gameplaylist.get(k).get(i).setImageDrawable(getResources().getDrawable(R.drawable.ic_game_played_img));
                    }
                } else {
                    gamePlayListCount.get(k).setText(String.format("(%d/5)", (ListCount.get(k))));
                    for (int i = 0; i < ListCount.get(k); i++) {
                        gameplaylist.get(k).get(i).setImageDrawable(getResources().getDrawable(R.drawable.ic_game_played_img));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts loading one InMobi interstitial and one AdMob rewarded ad in parallel after clearing
     * both flags. The click handler later shows whichever is ready, preferring AdMob.
     */
    private void initInRewardAd() {
        try {
            mCanShowAd = false;
            isRewardUnlocked = false;

            InterstitialAdEventListener listener = new InterstitialAdEventListener() {

                @Override
                public void onAdLoadSucceeded(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                    Log.d(">>>inMobi ", "Ad can now be shown!");
                    // The click handler shows the InMobi ad only after this flag is set; until
                    // then a tap triggers a new load instead.
                    mCanShowAd = true;
                }

                @Override
                public void onAdLoadFailed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull InMobiAdRequestStatus status) {
                    super.onAdLoadFailed(inMobiInterstitial, status);
                    // A failed load leaves mCanShowAd false, so the next tap without an AdMob ad
                    // starts another load.
                    Log.d("InMobi>>> ", "Unable to load rewarded ad (error message: " + status.getMessage());
                }
                @Override
                public void onRewardsUnlocked(@NonNull InMobiInterstitial ad, Map<Object, Object> rewards) {
                    // This is the callback for when the user has earned a reward.
                    Log.d(">>>inMobi ", "onRewardsUnlocked " + rewards);
                    // set flag for giving the reward here
                    isRewardUnlocked = true;
                }

                @Override
                public void onAdDismissed(@NonNull InMobiInterstitial inMobiInterstitial) {
                    // With a reward, today's date is saved as the unlock date, which onResume and
                    // onCreateView compare with Utils.getCurrentDate(), so the unlock lasts until
                    // the date changes; the overview is then shown and fetched. Without a reward,
                    // a toast is shown and both ads are reloaded for another attempt.
                    super.onAdDismissed(inMobiInterstitial);
                    try {
                        Log.d(">>>inMobi ", "onAdDismissed ");
                        if(isRewardUnlocked){
                            setPrefString(getActivity(), ConstantData.OVERVIEW_UNLOCK_DATE, Utils.getCurrentDate());
                            errorlayout.setVisibility(View.GONE);
                            overviewmain.setVisibility(View.VISIBLE);
                            lock_ui_lo.setVisibility(View.GONE);
                            Score();
                        }else{
                            Toast.makeText(getActivity(), getResources().getString(R.string.ad_not_complete_toast), Toast.LENGTH_SHORT).show();
                            initInRewardAd();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            };

            // Replacing the field drops the previous interstitial instance, and mCanShowAd was
            // just reset, so the flag refers only to this instance's load.
            interstitialAd = new InMobiInterstitial(getActivity(), Long.parseLong("0000000000000"), listener);
            interstitialAd.load();

            AdRequest adRequest = new AdRequest.Builder().build();
            // Loads a rewarded ad and stores it in rewardedAd on success; on failure the field
            // stays null so the click handler falls back to InMobi.
            RewardedAd.load(getActivity(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, new RewardedAdLoadCallback() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // Handle the error.
                    Log.d(">>>AdMob ", loadAdError.toString());
                    rewardedAd = null;
                }

                @Override
                public void onAdLoaded(RewardedAd ad) {
                    rewardedAd = ad;
                    Log.d(">>>AdMob ", "Ad was loaded.");
                    // The full-screen callback is attached at load time so that dismissal of this
                    // ad instance drives the unlock decision.
                    rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdClicked() {
                            // Called when a click is recorded for an ad.
                            Log.d(">>>AdMob ", "Ad was clicked.");
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when ad is dismissed.
                            // Set the ad reference to null so you don't show the ad a second time.
                            Log.d(">>>AdMob ", "Ad dismissed fullscreen content.");
                            // The reference is cleared so the same ad is never shown twice. The
                            // unlock or reload logic then mirrors the InMobi dismissal handler.
                            rewardedAd = null;

                            try {
                                if(isRewardUnlocked){
                                    setPrefString(getActivity(), ConstantData.OVERVIEW_UNLOCK_DATE, Utils.getCurrentDate());
                                    errorlayout.setVisibility(View.GONE);
                                    overviewmain.setVisibility(View.VISIBLE);
                                    lock_ui_lo.setVisibility(View.GONE);
                                    Score();
                                }else{
                                    Toast.makeText(getActivity(), getResources().getString(R.string.ad_not_complete_toast), Toast.LENGTH_SHORT).show();
                                    initInRewardAd();
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when ad fails to show.
                            Log.e(">>>AdMob ", "Ad failed to show fullscreen content.");
                            // A failed show clears the ad without unlocking or reloading, so the
                            // next tap falls back to InMobi or starts a new load.
                            rewardedAd = null;
                        }

                        @Override
                        public void onAdImpression() {
                            // Called when an impression is recorded for an ad.
                            Log.d(">>>AdMob ", "Ad recorded an impression.");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when ad is shown.
                            Log.d(">>>AdMob ", "Ad showed fullscreen content.");
                        }
                    });
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Tells the server that a reward ad was shown for the "brainProfile" section, using
     * ApiInterface.getSaveRewardAd with the token header. The call is asynchronous and not
     * awaited, its response body is ignored and failures are only logged.
     */
    public void getSaveRewardAd() {
        try{
            ApiInterface service = ApiClient.getClient().create(ApiInterface.class);
            Map<String, String> headers = new HashMap<>();
            String token = getPrefString(FacebookSdk.getApplicationContext(),
                    getResources().getString(R.string.token), null);
            headers.put("X-Custom-Token", token);

            Call<ResponseCreateAlarm> mService = service.getSaveRewardAd(headers, "brainProfile");
            mService.enqueue(new Callback<ResponseCreateAlarm>() {
                @Override
                public void onResponse(Call<ResponseCreateAlarm> call, retrofit2.Response<ResponseCreateAlarm> response) {
                }
                @Override
                public void onFailure(Call<ResponseCreateAlarm> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads the app's default shared preferences. Callers pass either the activity or
     * FacebookSdk's application context, and both resolve to the same default file for this
     * package.
     */
    private static String getPrefString(final Context context, final String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so a
     * read right after this call in the same process already sees the new value.
     */
    private static void setPrefString(final Context context, final String key, final String value) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor sharedPrefsEditor = prefs.edit();
        sharedPrefsEditor.putString(key, value);
        sharedPrefsEditor.apply();
    }

    /**
     * Boolean counterpart of getPrefString, used for the subscription, lock and baseline-test
     * flags with false as the default.
     */
    private static boolean getPrefBoolean(final Context context, final String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }
}
