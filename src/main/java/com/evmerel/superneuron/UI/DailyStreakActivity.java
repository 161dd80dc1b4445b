/*
 * Shows the daily streak screen: a server call returns today's three streak games and the week's
 * days, the adapter lists the games, and a seven-slot row plus a counter show the streak. Tapping
 * a game row (through the MvpView callback) or the start button turns the game name into category,
 * instructions and game keys on the shared RefrenceWrapper, then opens the instructions screen.
 * For unsubscribed users a pro game can first require a rewarded ad. AdMob and InMobi ads are
 * loaded up front, and the flags mCanShowAd, rewardedAd and isRewardUnlocked, set by the ad
 * callbacks and DailyStreakRewardListener, decide whether that gate appears. Once the third game
 * is played the screen switches to a completed layout whose scroll content can be captured as a
 * PNG and shared through a FileProvider URI. The data is fetched again on each resume when a
 * network is available.
 */
package com.evmerel.superneuron.UI;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.ApiClient.ApiInterface;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.Adapter.DailyStreakAdapter;
import com.evmerel.superneuron.UI.GameInstruction.activity.GameInstructionsActivityNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.LiveChallengeOpponentActivity;
import com.evmerel.superneuron.UI.TrainingReminder.model.create_alarm.ResponseCreateAlarm;
import com.evmerel.superneuron.UI.responsemodel.DailyStreak.DailyStreakItem;
import com.evmerel.superneuron.UI.responsemodel.DailyStreak.ResponseGetDailyStreak;
import com.evmerel.superneuron.UI.responsemodel.DailyStreak.UserStreakItem;
import com.evmerel.superneuron.UI.subscription.activity.SubcriptionPlans;
import com.evmerel.superneuron.Utilities.CheckNetwork;
import com.evmerel.superneuron.Utilities.MvpView;
import com.evmerel.superneuron.Utilities.RefrenceWrapper;
import com.evmerel.superneuron.Utilities.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements MvpView so the adapter, which gets this activity in onCreate, can report the tapped
 * row through getClickPosition.
 */
public class DailyStreakActivity extends AppCompatActivity implements MvpView {

    ImageView streak_start_session_img_1,streak_complete_session_img_2
             ,streak_day_1_iv,streak_day_2_iv,streak_day_3_iv,streak_day_4_iv,streak_day_5_iv,streak_day_6_iv
            ,streak_day_7_iv,back_iv;
    TextView your_progress_txt,streak_progress_tv,play_3_game_txt,start_now_tv
           ,streak_day_1_tv,streak_day_2_tv,streak_day_3_tv,streak_day_4_tv,streak_day_5_tv,streak_day_6_tv,streak_day_7_tv
            ,streak_count_tv,keep_playing_tv,challenge_tv,share_tv;
    LinearLayout back_lo,app_name_lo,share_lo,congratulation_header;
    ConstraintLayout streak_header_1;
    RecyclerView streak_rv;
    ProgressBar progress_bar;
    /**
     * Holds the server's streak games. It starts empty for the adapter and is replaced by the list
     * from each successful getDailyStreak; getClickPosition and the start button index into it.
     */
    List<UserStreakItem> userStreakList = new ArrayList<>();
    DailyStreakAdapter dailyStreakAdapter;
    RefrenceWrapper refrenceWrapper;
    /**
     * Invite caption built once in onCreate and attached as EXTRA_TEXT to every share intent.
     */
    String msg = "";
    ScrollView screenshot_lo;
    /**
     * Request code passed to requestPermissions when storage permission is asked for before a
     * share.
     */
    private static final int PERMISSION_REQ_ID = 22;
    private static final String[] REQUESTED_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * InMobi interstitial used as the gate ad when no AdMob rewarded ad is loaded; each
     * initInRewardAd call builds and loads a new one.
     */
    InMobiInterstitial interstitialAd;
    /**
     * Non-null only between a successful AdMob load and that ad being dismissed or failing to
     * show. startGame and the watch button test it for null to pick a network.
     */
    private RewardedAd rewardedAd;
    /**
     * mCanShowAd becomes true when the InMobi ad loads. isRewardUnlocked becomes true from either
     * network's reward callback and stays true until initInRewardAd resets it, so after one reward
     * every later pro game in this activity instance opens without an ad.
     */
    boolean mCanShowAd = false, isRewardUnlocked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout is inflated with a font scale of 1, whatever
        // the system text size is.
        getAdjustFontScale();
        setContentView(R.layout.activity_daily_streak);
        try {
            // Sets the status bar for the in-progress layout; getDailyStreak may later switch it
            // to white for the completed layout.
            updateStatusBarColorMainWhite();

            // Shared holder that startGame fills with the selected game's keys and streak id
            // before it opens the instructions screen.
            refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(DailyStreakActivity.this);

            // Ads start loading here, so one may already be ready when a pro game is tapped in
            // startGame.
            initInRewardAd();

            back_lo            = (LinearLayout)findViewById(R.id.back_lo);
            congratulation_header            = (LinearLayout)findViewById(R.id.congratulation_header);
            share_lo            = (LinearLayout)findViewById(R.id.share_lo);
            streak_header_1    = (ConstraintLayout)findViewById(R.id.streak_header_1);
            your_progress_txt    = (TextView)findViewById(R.id.your_progress_txt);
            streak_progress_tv    = (TextView)findViewById(R.id.streak_progress_tv);
            play_3_game_txt    = (TextView)findViewById(R.id.play_3_game_txt);
            start_now_tv    = (TextView)findViewById(R.id.start_now_tv);
            keep_playing_tv = (TextView)findViewById(R.id.keep_playing_tv);
            streak_rv       = (RecyclerView) findViewById(R.id.streak_rv);

            streak_start_session_img_1       = (ImageView)findViewById(R.id.streak_start_session_img_1);
            streak_complete_session_img_2       = (ImageView)findViewById(R.id.streak_complete_session_img_2);

            progress_bar    = (ProgressBar)findViewById(R.id.progress_bar);
            screenshot_lo = (ScrollView) findViewById(R.id.screenshot_lo);

            streak_day_1_tv       = (TextView)findViewById(R.id.streak_day_1_tv);
            streak_day_2_tv       = (TextView)findViewById(R.id.streak_day_2_tv);
            streak_day_3_tv       = (TextView)findViewById(R.id.streak_day_3_tv);
            streak_day_4_tv       = (TextView)findViewById(R.id.streak_day_4_tv);
            streak_day_5_tv       = (TextView)findViewById(R.id.streak_day_5_tv);
            streak_day_6_tv       = (TextView)findViewById(R.id.streak_day_6_tv);
            streak_day_7_tv       = (TextView)findViewById(R.id.streak_day_7_tv);

            streak_day_1_iv       = (ImageView)findViewById(R.id.streak_day_1_iv);
            streak_day_2_iv       = (ImageView)findViewById(R.id.streak_day_2_iv);
            streak_day_3_iv       = (ImageView)findViewById(R.id.streak_day_3_iv);
            streak_day_4_iv       = (ImageView)findViewById(R.id.streak_day_4_iv);
            streak_day_5_iv       = (ImageView)findViewById(R.id.streak_day_5_iv);
            streak_day_6_iv       = (ImageView)findViewById(R.id.streak_day_6_iv);
            streak_day_7_iv       = (ImageView)findViewById(R.id.streak_day_7_iv);

            streak_count_tv       = (TextView)findViewById(R.id.streak_count_tv);

            back_iv       = (ImageView)findViewById(R.id.back_iv);
            app_name_lo       = (LinearLayout)findViewById(R.id.app_name_lo);
            challenge_tv       = (TextView)findViewById(R.id.challenge_tv);
            share_tv       = (TextView)findViewById(R.id.share_tv);

            // The adapter starts with the still-empty list. The subscription flag from preferences
            // is read only here, and this activity is passed as the MvpView that receives row
            // taps.
            dailyStreakAdapter      = new DailyStreakAdapter(DailyStreakActivity.this,userStreakList,getPrefBoolean(DailyStreakActivity.this, "is_subscribed", false)
                    ,false,DailyStreakActivity.this);
            LinearLayoutManager llm = new LinearLayoutManager(DailyStreakActivity.this);
            streak_rv.setLayoutManager(llm);
            streak_rv.setAdapter(dailyStreakAdapter);


            // Back and keep playing both only close this screen.
            back_lo.setOnClickListener(v -> {
                finish();
            });
            keep_playing_tv.setOnClickListener(v -> {
                finish();
            });

            // Opens the first of the three streak games not yet played, checked in list order. If
            // all three are played nothing starts. A list that is too short, e.g. still empty
            // before the first response arrives, throws inside the try and is only logged.
            start_now_tv.setOnClickListener(v -> {

                try {
                    if (!userStreakList.get(0).isPlayed()){
                        startGame(userStreakList.get(0).getGame().toLowerCase(),userStreakList.get(0).getId(),userStreakList.get(0).isPro());
                    }else if (!userStreakList.get(1).isPlayed()){
                        startGame(userStreakList.get(1).getGame().toLowerCase(),userStreakList.get(1).getId(),userStreakList.get(1).isPro());
                    }else if (!userStreakList.get(2).isPlayed()){
                        startGame(userStreakList.get(2).getGame().toLowerCase(),userStreakList.get(2).getId(),userStreakList.get(2).isPro());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            });

            // Caption is two string resources around the app name, followed by the store listing
            // address.
            msg = getResources().getString(R.string.invite_msg_part_1) + " " + getResources().getString(R.string.app_name) + " " +
                    getResources().getString(R.string.invite_msg_part_2)
                    + " " + "https://play.google.com/store/apps/details?id=com.evmerel.superneuron";

            // The challenge button closes this screen after opening the opponent screen, so going
            // back from there does not return here.
            challenge_tv.setOnClickListener(v -> {
                try {
                    startActivity(new Intent(DailyStreakActivity.this,LiveChallengeOpponentActivity.class));
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // The share button only opens the target picker; the screen is captured when a target
            // is tapped.
            share_tv.setOnClickListener(v -> {
                try {
                    showShareDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets both flags and starts fresh loads on both ad networks. It is called from onCreate and
     * again whenever an ad is closed without a reward, so the user can retry with a new ad.
     */
    private void initInRewardAd() {
        try {
            mCanShowAd       = false;
            isRewardUnlocked = false;

            // inmobi ad
            InterstitialAdEventListener interstitialAdEventListener = new InterstitialAdEventListener() {
                @Override
                public void onAdLoadSucceeded(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                    Log.d(">>>inMobi ", "Ad can now be shown!");
                    // Lets startGame treat an ad as available even when AdMob has none loaded.
                    mCanShowAd = true;
                }

                @Override
                public void onAdLoadFailed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                    // Called when an ad fails to load during a load request
                    super.onAdLoadFailed(inMobiInterstitial, inMobiAdRequestStatus);
                    Log.d("InMobi>>> ", "Unable to load rewarded ad (error message: " + inMobiAdRequestStatus.getMessage());
                }

                @Override
                public void onRewardsUnlocked(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull Map<Object, Object> map) {
                    Log.d(">>>inMobi ", "onRewardsUnlocked "+map);
                    // This callback and DailyStreakRewardListener, for AdMob, set the flag that
                    // lets the pro game open when the ad is dismissed.
                    isRewardUnlocked = true;
                }

                @Override
                public void onAdDismissed(@NonNull InMobiInterstitial inMobiInterstitial) {
                    super.onAdDismissed(inMobiInterstitial);
                    try {
                        Log.d(">>>inMobi ", "onAdDismissed ");


                        // The outcome is decided on dismissal, not when the reward arrives, so the
                        // game opens only after the ad has closed.
                        if (isRewardUnlocked){
                            Intent intent = new Intent(DailyStreakActivity.this, GameInstructionsActivityNew.class);
                            intent.putExtra("from", "daily_streak");
                            startActivity(intent);
                        }else{
                            Toast.makeText(DailyStreakActivity.this, getResources().getString(R.string.ad_not_complete_toast), Toast.LENGTH_SHORT).show();
                            // Reloading also resets both flags, so a new ad must be watched to
                            // unlock the game.
                            initInRewardAd();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            // The placement id string is parsed into the long that the InMobiInterstitial
            // constructor takes; a NumberFormatException here would also skip the AdMob load
            // below, since both sit in the same try.
            this.interstitialAd      = new InMobiInterstitial(this, Long.parseLong("0000000000000"), interstitialAdEventListener);
            interstitialAd.load();

            //admob ad

            AdRequest adRequest = new AdRequest.Builder().build();

            // The AdMob rewarded load runs alongside the InMobi load; showAdAlertDialog uses AdMob
            // when this one succeeded and InMobi otherwise.
            RewardedAd.load(this, "ca-app-pub-0000000000000000/0000000000",
                    adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            Log.d(">>>AdMob ", loadAdError.toString());
                            // A null ad makes startGame and the watch button rely on the InMobi ad
                            // alone.
                            rewardedAd = null;
                        }

                        @Override
                        public void onAdLoaded(@NonNull RewardedAd ad) {
                            rewardedAd = ad;
                            Log.d(">>>AdMob ", "Ad was loaded.");

                            // The full-screen callback is attached to each loaded ad, because
                            // every load produces a new RewardedAd object.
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
                                    // Cleared before branching because a shown rewarded ad cannot
                                    // be shown again; on the no-reward path initInRewardAd loads a
                                    // replacement.
                                    rewardedAd = null;
                                    try {
                                        if (isRewardUnlocked){
                                            Intent intent = new Intent(DailyStreakActivity.this, GameInstructionsActivityNew.class);
                                            intent.putExtra("from", "daily_streak");
                                            startActivity(intent);
                                        }else{
                                            Toast.makeText(DailyStreakActivity.this, getResources().getString(R.string.ad_not_complete_toast), Toast.LENGTH_SHORT).show();
                                            // Same no-reward path as the InMobi listener: a toast,
                                            // then both networks are reloaded and both flags
                                            // reset.
                                            initInRewardAd();
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    // Called when ad fails to show.
                                    Log.e(">>>AdMob ", "Ad failed to show fullscreen content.");
                                    // With the field cleared, a later gate uses the InMobi ad, or,
                                    // if that has not loaded either, startGame opens the game
                                    // directly.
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Refreshing on each resume picks up new played flags after returning from a game;
            // offline, the previous screen contents stay and only a toast is shown.
            if (CheckNetwork.isInternetAvailable(getApplicationContext())) {

                getDailyStreak();

            } else {
                Toast.makeText(DailyStreakActivity.this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the streak with the saved token header, then chooses between the in-progress and
     * completed layouts and fills the week row. The progress bar is hidden on success, on an HTTP
     * error, on a network failure and on a thrown exception.
     */
    public void getDailyStreak(){
        try {
            // Shown before the call; each outcome below hides it again.
            progress_bar.setVisibility(View.VISIBLE);
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Map<String, String> header = new HashMap<>();

            // The token is read from default shared preferences under the key held in the token
            // string resource; if none is saved, the header value is null.
            header.put("X-Custom-Token", getPrefString(getApplicationContext(), getResources().getString(R.string.token), null));
            Call<ResponseGetDailyStreak> dailyStreakCall = apiInterface.getDailyStreak(header);

            dailyStreakCall.enqueue(new Callback<ResponseGetDailyStreak>() {
                @Override
                public void onResponse(@NonNull Call<ResponseGetDailyStreak> call, @NonNull Response<ResponseGetDailyStreak> response) {
                    try {
                        // Hidden first, so an exception later in this handler still leaves the
                        // spinner off.
                        progress_bar.setVisibility(View.GONE);
                        if (response.code() == 200 && response.body() != null){
                            // The field is replaced rather than refilled, so later taps index the
                            // same list the adapter now shows.
                            userStreakList = response.body().getData().getUserStreak();

                            // The third game's played flag tells the adapter whether the day's set
                            // is done. A response with fewer than three games throws here, leaving
                            // the layout and week row as they were.
                            dailyStreakAdapter.updateListItem(userStreakList,response.body().getData().getUserStreak().get(2).isPlayed());

                            // Having played the third game counts as finishing the day; the first
                            // two are not checked.
                            if (response.body().getData().getUserStreak().get(2).isPlayed()){

                                // The completed layout gets a white status bar in place of the one
                                // set in onCreate.
                                updateStatusBarColorMain();

                                // The completed layout hides the progress header, counter text and
                                // instruction line, and shows the congratulation header, the share
                                // row and the app name.
                                streak_header_1.setVisibility(View.GONE);
                                congratulation_header.setVisibility(View.VISIBLE);

                                your_progress_txt.setText(getResources().getString(R.string.todays_performance));
                                streak_progress_tv.setVisibility(View.GONE);
                                play_3_game_txt.setVisibility(View.GONE);
                                share_lo.setVisibility(View.VISIBLE);
                                app_name_lo.setVisibility(View.VISIBLE);
                            }else {

                                // The in-progress layout is the exact reverse, so a refresh can
                                // switch in either direction.
                                streak_header_1.setVisibility(View.VISIBLE);
                                congratulation_header.setVisibility(View.GONE);

                                your_progress_txt.setText(getResources().getString(R.string.your_progress));
                                streak_progress_tv.setVisibility(View.VISIBLE);
                                play_3_game_txt.setVisibility(View.VISIBLE);
                                share_lo.setVisibility(View.GONE);
                                app_name_lo.setVisibility(View.GONE);


                                // These checks run in order and the last true one wins. With games
                                // 1 and 2 played the text ends as 2/3; with only game 1 played it
                                // is 1/3. If none is played, the text is not set here and keeps
                                // its earlier value.
                                if (response.body().getData().getUserStreak().get(0).isPlayed()){
                                    streak_progress_tv.setText("1/3");
                                }
                                if (response.body().getData().getUserStreak().get(1).isPlayed()){
                                    streak_progress_tv.setText("2/3");
                                }
                                if (response.body().getData().getUserStreak().get(2).isPlayed()){
                                    streak_progress_tv.setText("3/3");
                                }

                            }

                            // The week row is filled in both layouts.
                            setDailyStreak(response.body().getData().getDailyStreak());

                        } else {
                            // Any code other than 200, or an empty body, shows a generic toast and
                            // keeps the previous screen state.
                            Toast.makeText(DailyStreakActivity.this, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseGetDailyStreak> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    // A network failure only hides the spinner; the old content stays.
                    progress_bar.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            progress_bar.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the seven day slots from the list in order and shows the streak length. Entries after
     * the seventh get no slot but still count toward the number.
     */
    private void setDailyStreak(List<DailyStreakItem> dailyStreakList){
        try {

            int streakCount= 0;

            for (int i = 0; i < dailyStreakList.size(); i++) {
                switch(i) {
                    case 0:

                        // Each slot shows the first character of the day name. An empty day string
                        // throws, which ends the loop, so later slots and the counter keep their
                        // old values.
                        streak_day_1_tv.setText(String.valueOf(dailyStreakList.get(i).getDay().charAt(0)));
                        if (dailyStreakList.get(i).isCompleted()){
                            // A completed day shows the fire image and white text, whatever its
                            // date.
                            streak_day_1_iv.setImageResource(R.mipmap.fire_img);
                            streak_day_1_tv.setTextColor(getResources().getColor(R.color.white));
                        }else{
                            streak_day_1_tv.setTextColor(getResources().getColor(R.color.new_heading_txt_color_22));

                            // An incomplete day gets the circle only when its date string exactly
                            // equals Utils.getCurrentDate(). Otherwise its image is cleared with
                            // resource 0, so an image left from an earlier refresh does not
                            // remain.
                            if (Utils.getCurrentDate().equals(dailyStreakList.get(i).getDate())){
                                streak_day_1_iv.setImageResource(R.mipmap.current_day_circle_img_new);
                            }else {
                                streak_day_1_iv.setImageResource(0);
                            }
                        }

                        break;
                    case 1:
                        streak_day_2_tv.setText(String.valueOf(dailyStreakList.get(i).getDay().charAt(0)));
                        if (dailyStreakList.get(i).isCompleted()){
                            streak_day_2_iv.setImageResource(R.mipmap.fire_img);
                            streak_day_2_tv.setTextColor(getResources().getColor(R.color.white));
                        }else{
                            streak_day_2_tv.setTextColor(getResources().getColor(R.color.new_heading_txt_color_22));

                            if (Utils.getCurrentDate().equals(dailyStreakList.get(i).getDate())){
                                streak_day_2_iv.setImageResource(R.mipmap.current_day_circle_img_new);
                            }else {
                                streak_day_2_iv.setImageResource(0);
                            }
                        }
                        break;
                    case 2:
                        streak_day_3_tv.setText(String.valueOf(dailyStreakList.get(i).getDay().charAt(0)));
                        if (dailyStreakList.get(i).isCompleted()){
                            streak_day_3_iv.setImageResource(R.mipmap.fire_img);
                            streak_day_3_tv.setTextColor(getResources().getColor(R.color.white));
                        }else{
                            streak_day_3_tv.setTextColor(getResources().getColor(R.color.new_heading_txt_color_22));

                            if (Utils.getCurrentDate().equals(dailyStreakList.get(i).getDate())){
                                streak_day_3_iv.setImageResource(R.mipmap.current_day_circle_img_new);
                            }else {
                                streak_day_3_iv.setImageResource(0);
                            }
                        }
                        break;
                    case 3:
                        streak_day_4_tv.setText(String.valueOf(dailyStreakList.get(i).getDay().charAt(0)));
                        if (dailyStreakList.get(i).isCompleted()){
                            streak_day_4_iv.setImageResource(R.mipmap.fire_img);
                            streak_day_4_tv.setTextColor(getResources().getColor(R.color.white));
                        }else{
                            streak_day_4_tv.setTextColor(getResources().getColor(R.color.new_heading_txt_color_22));

                            if (Utils.getCurrentDate().equals(dailyStreakList.get(i).getDate())){
                                streak_day_4_iv.setImageResource(R.mipmap.current_day_circle_img_new);
                            }else {
                                streak_day_4_iv.setImageResource(0);
                            }
                        }
                        break;
                    case 4:
                        streak_day_5_tv.setText(String.valueOf(dailyStreakList.get(i).getDay().charAt(0)));
                        if (dailyStreakList.get(i).isCompleted()){
                            streak_day_5_iv.setImageResource(R.mipmap.fire_img);
                            streak_day_5_tv.setTextColor(getResources().getColor(R.color.white));
                        }else{
                            streak_day_5_tv.setTextColor(getResources().getColor(R.color.new_heading_txt_color_22));

                            if (Utils.getCurrentDate().equals(dailyStreakList.get(i).getDate())){
                                streak_day_5_iv.setImageResource(R.mipmap.current_day_circle_img_new);
                            }else {
                                streak_day_5_iv.setImageResource(0);
                            }
                        }
                        break;
                    case 5:
                        streak_day_6_tv.setText(String.valueOf(dailyStreakList.get(i).getDay().charAt(0)));
                        if (dailyStreakList.get(i).isCompleted()){
                            streak_day_6_iv.setImageResource(R.mipmap.fire_img);
                            streak_day_6_tv.setTextColor(getResources().getColor(R.color.white));
                        }else{
                            streak_day_6_tv.setTextColor(getResources().getColor(R.color.new_heading_txt_color_22));

                            if (Utils.getCurrentDate().equals(dailyStreakList.get(i).getDate())){
                                streak_day_6_iv.setImageResource(R.mipmap.current_day_circle_img_new);
                            }else {
                                streak_day_6_iv.setImageResource(0);
                            }
                        }
                        break;

                    case 6:
                        streak_day_7_tv.setText(String.valueOf(dailyStreakList.get(i).getDay().charAt(0)));
                        if (dailyStreakList.get(i).isCompleted()){
                            streak_day_7_iv.setImageResource(R.mipmap.fire_img);
                            streak_day_7_tv.setTextColor(getResources().getColor(R.color.white));
                        }else{
                            streak_day_7_tv.setTextColor(getResources().getColor(R.color.new_heading_txt_color_22));

                            if (Utils.getCurrentDate().equals(dailyStreakList.get(i).getDate())){
                                streak_day_7_iv.setImageResource(R.mipmap.current_day_circle_img_new);
                            }else {
                                streak_day_7_iv.setImageResource(0);
                            }
                        }
                        break;
                }

                // Today is left out of the count even when completed, because the +1 below always
                // adds it. Example: Monday and Tuesday completed and today Wednesday, done or not,
                // gives 2 + 1 = 3. Completed days are counted even when they are not consecutive.
                if (dailyStreakList.get(i).isCompleted() && !Utils.getCurrentDate().equals(dailyStreakList.get(i).getDate())){
                    streakCount++;
                }
            }

            streak_count_tv.setText(String.valueOf(streakCount+1)); // +1 is for today
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the server's game name to the keys stored in RefrenceWrapper, then opens the
     * instructions screen directly or, for an unsubscribed user's pro game, offers the ad gate
     * first.
     */
    private void startGame(String gameName, int daily_streak_game_id,boolean isPro){
        try {
            // Spaces are removed from the already lowercased name, e.g. Memory Matrix Pro becomes
            // memorymatrixpro.
            String game_name = gameName.replaceAll(" ","");
            Log.e(">>>>game_name ",game_name);
            // The streak game id is stored before the switch, so it is set even for a name that
            // matches no case.
            refrenceWrapper.setDailyStreakGameId(daily_streak_game_id);


            // An unmatched name sets nothing, so category, instructions and game keep whatever
            // RefrenceWrapper held from an earlier launch.
            switch(game_name) {
                case "reversal":
                    refrenceWrapper.setCategory("Flexibility");
                    refrenceWrapper.setInstructions("Reversal");
                    refrenceWrapper.setGame("Reversal");

                    break;

                case "reversalpro":
                    refrenceWrapper.setCategory("Flexibility");
                    refrenceWrapper.setInstructions("Reversal_Pro");
                    refrenceWrapper.setGame("ReversalPro");
                    break;

                case "brainflash":
                    refrenceWrapper.setCategory("Processing Speed");
                    refrenceWrapper.setInstructions("Brain_Flash");
                    refrenceWrapper.setGame("BrainFlash");

                    break;

                case "speedshop":
                    refrenceWrapper.setCategory("Processing Speed");
                    refrenceWrapper.setInstructions("Speed_Shop");
                    refrenceWrapper.setGame("SpeedShop");

                    break;

                case "blink":
                    refrenceWrapper.setInstructions("Blink");
                    refrenceWrapper.setCategory("Attention");
                    refrenceWrapper.setGame("Blink");

                    break;

                case "blinkpro":
                    refrenceWrapper.setCategory("Attention");
                    refrenceWrapper.setInstructions("Blink_Pro");
                    refrenceWrapper.setGame("BlinkPro");
                    break;

                // Both spellings map to the same three keys.
                case "aftermatch":
                    refrenceWrapper.setInstructions("AfterMath");
                    refrenceWrapper.setGame("AfterMatch");
                    refrenceWrapper.setCategory("Problem Solving");
                    break;
                case "aftermath":
                    refrenceWrapper.setInstructions("AfterMath");
                    refrenceWrapper.setGame("AfterMatch");
                    refrenceWrapper.setCategory("Problem Solving");
                    break;

                case "tracktheroute":
                    refrenceWrapper.setCategory("Memory");
                    refrenceWrapper.setInstructions("Track_The_Route");
                    refrenceWrapper.setGame("TrackTheRoute");

                    break;

                // Either name selects the same game; the pro pair below works the same way.
                case "memorymatrix":
                case "matrix":
                    refrenceWrapper.setCategory("Memory");
                    refrenceWrapper.setInstructions("Memory_Matrix");
                    refrenceWrapper.setGame("MemoryMatrix");

                    break;

                case "memorymatrixpro":
                case "matrixpro":
                    refrenceWrapper.setCategory("Memory");
                    refrenceWrapper.setInstructions("Memory_Matrix_Pro");
                    refrenceWrapper.setGame("MemoryMatrixPro");

                    break;

                case "dualfocus":
                    refrenceWrapper.setCategory("Attention");
                    refrenceWrapper.setInstructions("Dual_Focus");
                    refrenceWrapper.setGame("DualFocus");

                    break;

                case "dualfocuspro":
                    refrenceWrapper.setCategory("Attention");
                    refrenceWrapper.setInstructions("Dual_Focus_Pro");
                    refrenceWrapper.setGame("DualFocusPro");

                    break;

                case "shapes":
                    refrenceWrapper.setCategory("Visual Perception");
                    refrenceWrapper.setInstructions("Shapes");
                    refrenceWrapper.setGame("Shapes");

                    break;

                case "dancingball":
                    refrenceWrapper.setCategory("Visual Perception");
                    refrenceWrapper.setInstructions("Dancing_Ball");
                    refrenceWrapper.setGame("DancingBall");
                    break;

                case "moneygame":
                    refrenceWrapper.setCategory("Problem Solving");
                    refrenceWrapper.setInstructions("Money");
                    refrenceWrapper.setGame("MoneyGame");

                    break;

                case "matchit":
                    refrenceWrapper.setCategory("Flexibility");
                    refrenceWrapper.setInstructions("Match_It");
                    refrenceWrapper.setGame("MatchIt");
                    break;

                case "matchitpro":
                    refrenceWrapper.setCategory("Flexibility");
                    refrenceWrapper.setInstructions("Match_It_Pro");
                    refrenceWrapper.setGame("MatchItPro");
                    break;

                case "spotit":
                    refrenceWrapper.setCategory("Processing Speed");
                    refrenceWrapper.setInstructions("Spot_It");
                    refrenceWrapper.setGame("SpotIt");
                    break;

                case "spotitpro":
                    refrenceWrapper.setCategory("Processing Speed");
                    refrenceWrapper.setInstructions("Spot_It_Pro");
                    refrenceWrapper.setGame("SpotItPro");
                    break;

                case "solveit":
                    refrenceWrapper.setCategory("Problem Solving");
                    refrenceWrapper.setInstructions("Solve_It");
                    refrenceWrapper.setGame("SolveIt");
                    break;
            }


            // Subscribed users, games that are not pro, and cases where neither network has an ad
            // loaded all open the instructions at once. Only an unsubscribed user on a pro game,
            // with an ad available and no reward yet, sees the dialog. Every path to the
            // instructions passes from=daily_streak.
            if (!getPrefBoolean(this, "is_subscribed", false)){
                if (isPro){
                    if (mCanShowAd || rewardedAd != null){
                        if (!isRewardUnlocked){
                            showAdAlertDialog();
                        }else{
                            Intent intent = new Intent(DailyStreakActivity.this, GameInstructionsActivityNew.class);
                            intent.putExtra("from", "daily_streak");
                            startActivity(intent);
                        }
                    }else{
                        Intent intent = new Intent(DailyStreakActivity.this, GameInstructionsActivityNew.class);
                        intent.putExtra("from", "daily_streak");
                        startActivity(intent);
                    }
                }else {
                    Intent intent = new Intent(DailyStreakActivity.this, GameInstructionsActivityNew.class);
                    intent.putExtra("from", "daily_streak");
                    startActivity(intent);
                }
            }else{
                Intent intent = new Intent(DailyStreakActivity.this, GameInstructionsActivityNew.class);
                intent.putExtra("from", "daily_streak");
                startActivity(intent);
            }



        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a bottom-aligned, full-width share sheet from dialog_lcg_share with three targets;
     * back or a tap outside closes it. No target dismisses the sheet, so it stays open after a
     * choice.
     */
    private void showShareDialog(){

        try {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            // The window style supplies the enter and exit animation.
            dialog.getWindow().getAttributes().windowAnimations = R.style.FilterDialogAnimation;

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            View dialogLay = layoutInflater.inflate(R.layout.dialog_lcg_share, null, false);

            dialog.setContentView(dialogLay);

            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            // The size is set after setContentView so the window spans the screen width and wraps
            // its content height.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            LinearLayout whatsapp_ll, insta_ll,other_ll;

            whatsapp_ll  = (LinearLayout) dialog.findViewById(R.id.whatsapp_ll);
            insta_ll  = (LinearLayout) dialog.findViewById(R.id.insta_ll);
            other_ll  = (LinearLayout) dialog.findViewById(R.id.other_ll);

            // Each target does its own capture and share; errors are only logged.
            whatsapp_ll.setOnClickListener(view -> {
                try {
                    whatsAppShare();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            insta_ll.setOnClickListener(view -> {
                try {
                    instagramShare();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            other_ll.setOnClickListener(view -> {
                try {
                    otherShare();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares a PNG of the whole scroll content, with the invite caption, to the app named in
     * setPackage; if that app is missing, a toast is shown.
     */
    private void whatsAppShare(){
        try {
            if (checkSelfPermission(REQUESTED_PERMISSIONS[0],PERMISSION_REQ_ID)) {

                // back_lo is invisible only while the bitmap is drawn. It is shown again after the
                // intent is sent, whether or not an app received it.
                back_lo.setVisibility(View.INVISIBLE);
                // The scroll view's first child is drawn at its full measured size, so the image
                // covers content scrolled off screen, not just the visible part.
                Bitmap bitmap = getBitmapFromView(screenshot_lo.getChildAt(0), (screenshot_lo.getChildAt(0)).getHeight(), (screenshot_lo.getChildAt(0)).getWidth());
                android.net.Uri uri = getImageToShare(bitmap);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.setPackage("com.whatsapp");
                shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.setType("image/*");
                // Lets the receiving app read the FileProvider content URI, which it otherwise
                // could not open.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(shareIntent);
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(DailyStreakActivity.this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                }

                back_lo.setVisibility(View.VISIBLE);

            } else {
                Toast.makeText(DailyStreakActivity.this,"Please check app permissions", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same capture and caption as whatsAppShare, aimed at the package set below, with its own
     * not-installed toast.
     */
    private void instagramShare(){

        try {
            if (checkSelfPermission(REQUESTED_PERMISSIONS[0],PERMISSION_REQ_ID)) {
                // hide the back button so it doesn't appear in the shared image
                back_lo.setVisibility(View.INVISIBLE);
                Bitmap bitmap = getBitmapFromView(screenshot_lo.getChildAt(0), (screenshot_lo.getChildAt(0)).getHeight(), (screenshot_lo.getChildAt(0)).getWidth());
                Uri uri = getImageToShare(bitmap);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
                shareIntent.setPackage("com.instagram.android");

                try {
                    startActivity(shareIntent);
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(DailyStreakActivity.this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
                }

                back_lo.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(DailyStreakActivity.this,"Please check app permissions", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void otherShare(){

        try {
            if (checkSelfPermission(REQUESTED_PERMISSIONS[0],PERMISSION_REQ_ID)) {
                // hide the back button so it doesn't appear in the shared image
                back_lo.setVisibility(View.INVISIBLE);
                Bitmap bitmap = getBitmapFromView(screenshot_lo.getChildAt(0), (screenshot_lo.getChildAt(0)).getHeight(), (screenshot_lo.getChildAt(0)).getWidth());
                Uri uri = getImageToShare(bitmap);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // resolveActivity is checked first, so when no app matches, nothing happens
                // instead of an exception.
                if (shareIntent.resolveActivity(getPackageManager()) != null){
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                }
                back_lo.setVisibility(View.VISIBLE);
            } else {
                Toast.makeText(DailyStreakActivity.this,"Please check app permissions", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the gate dialog: close returns without starting the game, watch shows an ad, and
     * upgrade opens the subscription plans.
     */
    public void showAdAlertDialog() {

        try {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            LayoutInflater layoutInflater   = LayoutInflater.from(this);
            View inflatedLayout            = layoutInflater.inflate(R.layout.dialog_watch_ad, null, false);

            dialog.setContentView(inflatedLayout);

            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Back and outside taps are ignored, so the user has to choose close, watch or
            // upgrade.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            // Width is 85% of the screen width in pixels, e.g. 1080 px gives 918. It is applied
            // after show() to the window that is already shown.
            int width = (int) (displayMetrics.widthPixels * 0.85);
            dialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);

            ImageView close_iv;
            LinearLayout watch_to_unlock_lo, upgrade_to_premium_ll;


            close_iv                = dialog.findViewById(R.id.close_iv);
            watch_to_unlock_lo      = dialog.findViewById(R.id.watch_to_unlock_lo);
            upgrade_to_premium_ll   = dialog.findViewById(R.id.upgrade_to_premium_ll);

            close_iv.setOnClickListener(view -> {
                // Closing leaves the game unopened; tapping the game again brings the dialog back.
                dialog.dismiss();
            });

            watch_to_unlock_lo.setOnClickListener(view -> {

                try {

                    dialog.dismiss();
                    // AdMob is used when loaded; otherwise InMobi is shown, which startGame only
                    // lets this dialog appear for if one of the two ads was available.
                    if (rewardedAd != null) {
                        // The listener sets isRewardUnlocked, which the AdMob dismissal callback
                        // then checks.
                        rewardedAd.show(DailyStreakActivity.this, new DailyStreakRewardListener(DailyStreakActivity.this));
                    } else {
                        interstitialAd.show();
                    }

                    // Reported to the server as soon as an ad is asked to show, without waiting
                    // for the reward or dismissal callbacks.
                    getSaveRewardAd();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            });

            upgrade_to_premium_ll.setOnClickListener(view -> {
                // The dialog closes before the plans screen opens, and this activity stays, so
                // going back lands here again.
                dialog.dismiss();
                startActivity(new Intent(DailyStreakActivity.this, SubcriptionPlans.class));

            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the reward-ad event for the dailyTraining type with the saved token; the response is
     * ignored and failures are only logged.
     */
    public void getSaveRewardAd(){
        try {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Map<String, String> header = new HashMap<>();
            header.put("X-Custom-Token", getPrefString(getApplicationContext(),getResources().getString(R.string.token),null));

            // ResponseCreateAlarm only serves as the response type here; its content is never
            // read.
            Call<ResponseCreateAlarm> createAlarmCall = apiInterface.getSaveRewardAd(header,"dailyTraining");
            createAlarmCall.enqueue(new Callback<ResponseCreateAlarm>() {
                @Override
                public void onResponse(@NonNull Call<ResponseCreateAlarm> call, @NonNull Response<ResponseCreateAlarm> response) {

                }

                @Override
                public void onFailure(@NonNull Call<ResponseCreateAlarm> call, @NonNull Throwable t) {
                    t.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void getClickPosition(int position, String from) {
        try {
            startGame(userStreakList.get(position).getGame().toLowerCase(),userStreakList.get(position).getId(),userStreakList.get(position).isPro());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false after sending the request, so the caller shows its toast and does not share on
     * this tap.
     */
    private boolean checkSelfPermission(String permission, int requestCode) {

        // The screenshot goes to getExternalCacheDir(), which needs no permission from API 19;
        // WRITE_EXTERNAL_STORAGE is only asked where the manifest still declares it (API 28 and below).
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P
                && ContextCompat.checkSelfPermission(DailyStreakActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(DailyStreakActivity.this, REQUESTED_PERMISSIONS, requestCode);
            return false;
        }
        return true;
    }

    /**
     * The parameters arrive as height then width and are passed to createBitmap in width, height
     * order. The bitmap is filled white so transparent areas are not black in the PNG, then the
     * view draws itself into it. A zero width or height makes createBitmap throw, and the calling
     * share method catches that.
     */
    private Bitmap getBitmapFromView(View view, int height, int width)
    {
        Bitmap returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return returnedBitmap;
    }
    private android.net.Uri getImageToShare(Bitmap bitmap)
    {

        android.net.Uri uri = null;
        try
        {
            // The file name is the current time in milliseconds, so each share writes a new file
            // into the app's external cache directory instead of overwriting the last one.
            File file = new File(this.getExternalCacheDir(), System.currentTimeMillis() + ".png");
            try (FileOutputStream fOut = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 90 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
            }
            // The authority must match a FileProvider declared for the app, and the cache
            // directory must be one of its allowed paths; otherwise getUriForFile throws and null
            // is returned.
            uri = FileProvider.getUriForFile(DailyStreakActivity.this, "com.evmerel.superneuron.provider", file);

        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        // Null after any failure; the share intent is then sent with a null stream extra.
        return uri;
    }


    /**
     * Reads from the default shared preferences file, which is where the token and the
     * is_subscribed flag are looked up.
     */
    private static String getPrefString(Context context, String key,
                                        String defaultValue) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getString(key, defaultValue);
    }

    private static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getBoolean(key, defaultValue);
    }

    /**
     * Paints the status bar with the new_purple_primary color; on API 23 and above it also adds
     * the light-status-bar flag, which asks for dark icons.
     */
    public void updateStatusBarColorMainWhite() {
        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// Lollipop
                Window window = getWindow();
                // setStatusBarColor only takes effect once the window draws its own system bar
                // backgrounds.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.new_purple_primary));
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//M
                // The flag is OR-ed into the current visibility so flags already set remain.
                getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the status bar to white with dark icons for the completed layout. Unlike the other
     * variant it has no try, so an exception reaches the catch in getDailyStreak's response
     * handler.
     */
    public void updateStatusBarColorMain() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// Lollipop
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(Color.parseColor("#FFFFFF"));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//M
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

    }

    /**
     * Forces a font scale of 1 and derives scaledDensity from density, so sp text sizes match dp
     * sizes. For example, a system font scale of 1.3 on a density-3 screen gives scaledDensity 3
     * instead of 3.9.
     */
    public void getAdjustFontScale() {
        try {

            Configuration configuration = getResources().getConfiguration();
            configuration.fontScale = (float) 1;
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
