/*
 * Runs one timed round of a money comparison game. Each puzzle places value images worth 5, 10,
 * 15, 20 or 25 in four columns, and the player taps whether the sum of the first two columns is
 * greater than, equal to or less than the sum of the last two. onCreate wires the views and, for
 * unsubscribed users, loads two interstitial ads; Startgame then starts a one-second countdown and
 * draws the first puzzle through showvaluecolume1, level and the two addvalue methods. onClick
 * judges each tap, and rightanswer or wronganswer animate the verdict, update score, multiplier
 * and lives, and draw the next puzzle. The round ends in gameover when the clock reaches zero or a
 * third answer is wrong; goUI stores the results in the shared RefrenceWrapper, shows an ad if one
 * is ready, and submits the score before a score dialog offers replay, sharing or the next
 * recommended game.
 */
package com.evmerel.superneuron.UI.Game;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;
import com.google.gson.JsonObject;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.ApiClient.ApiInterface;
import com.evmerel.superneuron.Login.LoginActivity;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.GameInstruction.activity.GameInstructionsActivityNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.LiveChallengeOpponentActivity;
import com.evmerel.superneuron.UI.Model.response.getChallengeSave.ResponseGetChallengeSave;
import com.evmerel.superneuron.UI.responsemodel.SaveDailyStreak.ResponseSaveDailStreakScore;
import com.evmerel.superneuron.Utilities.CheckNetwork;
import com.evmerel.superneuron.Utilities.ConstantData;
import com.evmerel.superneuron.Utilities.DataBase;
import com.evmerel.superneuron.Utilities.RefrenceWrapper;
import com.evmerel.superneuron.Utilities.Utils;
import com.evmerel.superneuron.offlinedatasaved.OfflineData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * The activity is its own click listener only for the three answer panels; the pause popup buttons
 * go through listner1, and the dialogs use their own lambdas.
 */
public class MoneyGameNew extends AppCompatActivity implements View.OnClickListener {

    /**
     * Seconds left on the clock. It starts at 46 because startTimer's task runs at once with zero
     * delay and takes one second off, so the first value shown is 00:45. For the same reason every
     * restart after a pause adds one second first. stopTimer sets it to 0 whenever a tick task
     * exists, so any path that wants to resume must save it before stopping.
     */
    public int StartTime = 46;
    int ab =0;
    String lastBestScore;
    String bestScore;
    /**
     * Created in onCreate on the main thread. Each TimerTask tick runs on the Timer's own thread
     * and posts its work through this handler, so the clock text, the music start and gameover all
     * run on the UI thread where views may be touched.
     */
    Handler handler = null;
    /**
     * The tick task currently scheduled. Canceling it stops the countdown but leaves StartTime
     * untouched, which the pause button, onPause and the pause popup rely on to continue from the
     * same second.
     */
    TimerTask mTimerTask;
    /**
     * Replaced by a fresh Timer on every startTimer call, because a java.util.Timer that has been
     * canceled cannot schedule new tasks. onCreate creates the first one so that stopTimer and
     * onDestroy always have a non-null Timer to cancel.
     */
    Timer timer;
    /**
     * Set while the quit dialog is open and cleared when its close or No button is pressed.
     */
    Boolean stop=false;
    /**
     * Becomes true in Startgame. Until then onBackPressed does nothing at all, so the countdown
     * dialog cannot be escaped into a half-started round with the back key.
     */
    Boolean play = false;
    private TextView timertext;
    private TextView scoretext;
    private LinearLayout equall;
    private RefrenceWrapper refrence;
    private LinearLayout greater;
    private LinearLayout less;
    private LinearLayout coloum1;
    private LinearLayout coloum2;
    private LinearLayout coloum3;
    private LinearLayout coloum4;
    private LinearLayout colom1;
    private LinearLayout rightanswer;
    private LinearLayout wronganswer;
    private RelativeLayout rightans;
    private RelativeLayout wrongans;
    private ProgressBar progress,progressBar2;
    private RelativeLayout pausepopup;
    /**
     * Set by onPause only when it actually canceled a tick task, and cleared again by onResume.
     * This pairing makes onResume restart the clock only after a pause that really stopped it, not
     * on the first resume after onCreate.
     */
    private boolean click_puse;
    private ArrayList<LinearLayout> layoutcolm1 = new ArrayList<LinearLayout>();
    private ArrayList<LinearLayout> layoutcolm2 = new ArrayList<LinearLayout>();
    private ArrayList<LinearLayout> layoutcolm3 = new ArrayList<LinearLayout>();
    private ArrayList<LinearLayout> layoutcolm4 = new ArrayList<LinearLayout>();
    /**
     * Pools holding the row indices 0 to 4. level draws slot rows out of them without replacement,
     * so the rows chosen for one column are always distinct; addimage refills both before each
     * column's draws.
     */
    private ArrayList<Integer> imageview1 = new ArrayList<Integer>();
    private ArrayList<Integer> imageview2 = new ArrayList<Integer>();
    /**
     * Pool of the five value image resource ids. Each column refills it and removes an image after
     * placing it, so within one column no value appears twice, while different columns may repeat
     * a value.
     */
    private ArrayList<Integer> digite = new ArrayList<Integer>();
    /**
     * Sum of the values shown in columns 1 and 2, compared in onClick with secondsideval, the sum
     * of columns 3 and 4. level resets both to 0 and the addvalue methods add each image's worth
     * as it is placed.
     */
    private int fristsideval = 0;
    private int secondsideval = 0;
    /**
     * Cleared once by gameover. After that startTimer schedules nothing, rightanswer ignores its
     * call and a second gameover returns at once.
     */
    private boolean gameRunning = true;
    /**
     * Gate for answer taps. onClick clears it on the first tap of a puzzle and showvaluecolume1
     * sets it again only after the next puzzle and its sums are complete, so taps during the
     * verdict animation are dropped.
     */
    private boolean animationval = true;
    private InterstitialAd mInterstitialAd;
    /**
     * The only permission the share buttons ask for, and checkSelfPermission asks for it only
     * below Android 10.
     */
    private static final String[] REQUESTED_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int PERMISSION_REQ_ID = 22;
    private ProgressBar progressBar;
    InMobiInterstitial interstitialAd;
    /**
     * Set by the InMobi listener once its interstitial has loaded. goUI shows that ad only when no
     * AdMob interstitial is ready.
     */
    boolean mCanShowAd = false;
    private Uri mInvitationUrl;
    /**
     * When true, onResume leaves the clock stopped instead of restarting it.
     */
    boolean challenge_frnd_click = false;
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * from_str holds the launching intent's "from" extra and chooses the daily streak submission
     * or the normal one. The other strings are filled from the score responses and read by the
     * score dialogs; an empty string there means no response value arrived.
     */
    String from_str = "",snqStr="",nextRecommendedGameNameStr="",overAllHeighestScore="",brainFact="";
    OfflineData offlineData;
    int val=0;
    /**
     * Tracks the pause button's own state: true means the clock is running as far as that button
     * knows. The button cancels the tick task when it is true and restarts the clock when it is
     * false.
     */
    private boolean click_val = true;

    /**
     * Shared handler for the pause button and the popup's controls, registered in popuplayout. The
     * branch is chosen by the id of the tapped view.
     */
    View.OnClickListener listner1 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The pause button toggles. The first press cancels the tick task, the next adds back
            // one second and restarts, and either way the popup's visibility flips, so the popup
            // shows while paused and hides when running again.
            if (view.getId() ==  R.id.layoutepause) {
                if (mTimerTask != null && click_val) {
                    mTimerTask.cancel();
                    click_val = false;
                }else if (click_val == false){
                    // One second is added back because the new task ticks immediately: with 20
                    // seconds shown, StartTime becomes 21, the first tick brings it to 20, and the
                    // display does not skip a second.
                    StartTime = StartTime + 1;
                    startTimer();
                    click_val =true;
                }
                pausepopup();
            } else if (view.getId() ==  R.id.resume || view.getId() ==  R.id.close_iv) {
                StartTime = StartTime + 1;
                startTimer();
                pausepopup();
                click_val = true;
            } else if (view.getId() ==  R.id.replay) {
                reload();
            } else if (view.getId() ==  R.id.instructions) {
                refrence.setInstructions("Money");
                Intent intent = new Intent(MoneyGameNew.this, GameInstructionsActivityNew.class);
                startActivity(intent);
                finish();
                pausepopup();
            } else if (view.getId() ==  R.id.sound) {
                if (DataBase.getGameSound(MoneyGameNew.this)) {
                    DataBase.setGameSound(false, MoneyGameNew.this);
                    ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_off_icon_new_2);
                    refrence.setMusicStatus(false);
                } else {
                    DataBase.setGameSound(true, MoneyGameNew.this);
                    ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_on_icon_new_2);
                    refrence.setMusicStatus(true);
                }
            }else if(view.getId()==R.id.exitgame){
                // Leaves the game from the pause popup without submitting the round.
                finish();
            }
        }
    };

    /**
     * Shows the shared countdown dialog. Exceptions are only printed, and the answer panels stay
     * disabled until Startgame runs.
     */
    private void startgameanim(){
        try {
            Utils.showGameCountDownDialog(MoneyGameNew.this,"MoneyGameNew");
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Begins play. It allows back-press quitting, enables the answer panels, starts the clock
     * unless StartTime is already 0, registers the pause controls and draws the first puzzle. The
     * adddigite call is repeated inside showvaluecolume1 before each column.
     */
    public void Startgame(){
        try {


            play = true;
            enable_layout();
            if(StartTime!=0){
                startTimer();
            }
            adddigite();
            popuplayout();
            showvaluecolume1();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    
    /**
     * Finds the popup container and routes all its buttons to listner1. The pausepopup field is
     * assigned here, so any toggle through pausepopup() needs this to have run first.
     */
    private void popuplayout(){
        try {
            pausepopup = findViewById(R.id.pausepopup);
            findViewById(R.id.layoutepause).setOnClickListener(listner1);
            findViewById(R.id.resume).setOnClickListener(listner1);
            findViewById(R.id.replay).setOnClickListener(listner1);
            findViewById(R.id.instructions).setOnClickListener(listner1);
            findViewById(R.id.sound).setOnClickListener(listner1);
            findViewById(R.id.exitgame).setOnClickListener(listner1);
            findViewById(R.id.close_iv).setOnClickListener(listner1);
        } catch (Exception e) {
        e.printStackTrace();
        }
    }

    /**
     * Flips the pause popup between GONE and VISIBLE. It keeps no state of its own; calling it
     * twice restores the original visibility.
     */
    private void pausepopup() {
        if (pausepopup.getVisibility() == View.GONE) {
            pausepopup.setVisibility(View.VISIBLE);

        } else {
            pausepopup.setVisibility(View.GONE);

        }
    }

    /**
     * Sets up the board, preferences, ads and sound icons, then shows the countdown. Everything
     * after super.onCreate is inside one try, so an exception midway only prints and leaves the
     * remaining setup undone.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        try {
            // Lets the layout extend under the system bars and hides the navigation bar in sticky
            // immersive mode, so the board uses the whole screen and a swipe shows the bars only
            // briefly.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            // Runs before setContentView so that the layout is inflated with the fixed font scale
            // rather than the device's text size setting.
            getAdjustFontScale();
            setContentView(R.layout.activity_money_game_new);
            updateStatusBarColorMain();
            refrence = RefrenceWrapper.getRefrenceWrapper(this);
            offlineData=new OfflineData(MoneyGameNew.this);
            // The launching intent must carry extras. Its "from" value is kept for the end of the
            // round, where "daily_streak" sends the score through getSaveDailyStreakScore and
            // anything else through scoring.
            Bundle b = getIntent().getExtras();
            from_str = b.getString("from");
            // Unsubscribed players get two interstitials loaded in parallel. goUI prefers the
            // AdMob one and falls back to InMobi, and with either ad the score is submitted from
            // the ad's dismissal callback rather than right away.
            boolean is_subscribed = getPrefBoolean(this, "is_subscribed", false);
            if(is_subscribed==false) {
                AdRequest adRequest = new AdRequest.Builder().build();
                // The load is asynchronous; mInterstitialAd stays null until onAdLoaded runs, and
                // goUI treats null as no AdMob ad available.
                InterstitialAd.load(this, RefrenceWrapper.interstitialID, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.i("AdMob", "onAdLoaded");

                        // The content callback decides what happens after the ad, so submitting
                        // the round is tied to the ad closing or failing to show.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                                Log.d("AdMob", "Ad was clicked.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                Log.d("AdMob", "Ad dismissed fullscreen content.");
                                // An interstitial object shows once, so the reference is cleared;
                                // then the same rule as goUI's subscriber path picks which score
                                // call to make.
                                mInterstitialAd = null;
                                if (from_str.equalsIgnoreCase("daily_streak")) {
                                    getSaveDailyStreakScore();
                                } else {
                                    scoring();
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when ad fails to show.
                                Log.e("AdMob", "Ad failed to show fullscreen content.");
                                mInterstitialAd = null;
                                // The round is submitted as if the ad had been closed.
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.
                                Log.d("AdMob", "Ad recorded an impression.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                                Log.d("AdMob", "Ad showed fullscreen content.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d("AdMob", loadAdError.toString());
                        // Leaving the field null makes goUI skip to the InMobi ad or submit
                        // directly.
                        mInterstitialAd = null;
                    }
                });


                // The InMobi listener mirrors the AdMob callbacks: it marks the ad showable on
                // load and submits the round when the ad is dismissed.
                final InterstitialAdEventListener imobi_interstitialAdEventListener = new InterstitialAdEventListener() {
                    @Override
                    public void onAdLoadSucceeded(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                        // Called when the ad is successfully loaded
                        Log.d("InMobi>>> ", "Ad can now be shown!");
                        // Only this flag is set here; the ad itself is shown later by goUI.
                        mCanShowAd = true;
                    }

                    @Override
                    public void onAdLoadFailed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
                        super.onAdLoadFailed(inMobiInterstitial, inMobiAdRequestStatus);
                        Log.d("InMobi>>> ", "Unable to load interstitial ad (error message: " + inMobiAdRequestStatus.getMessage());
                    }

                    @Override
                    public void onAdDismissed(@NonNull InMobiInterstitial inMobiInterstitial) {
                        super.onAdDismissed(inMobiInterstitial);

                        // Same choice as the AdMob dismissal path: daily streak rounds go to the
                        // streak endpoint, all others to scoring.
                        if (from_str.equalsIgnoreCase("daily_streak")) {
                            getSaveDailyStreakScore();
                        } else {
                            scoring();
                        }
                    }
                };

                long placementId = 0L; // InMobi placement id
                interstitialAd = new InMobiInterstitial(MoneyGameNew.this, placementId, imobi_interstitialAdEventListener);
                interstitialAd.load();
            }
            // The running score lives in the shared wrapper and starts at 0 for each round;
            // rightanswer adds to it and goUI copies it into the result fields.
            refrence.setMoneygame(0);
            handler  = new Handler();
            timertext = findViewById(R.id.time_tv);
            greater = findViewById(R.id.linearlayout33);
            less = findViewById(R.id.linearlayout31);
            equall = findViewById(R.id.linearlayout32);
            rightans = findViewById(R.id.imageright);
            wrongans = findViewById(R.id.imagewrong);
            rightanswer = findViewById(R.id.righttick);
            wronganswer = findViewById(R.id.wrongcross);
            scoretext = findViewById(R.id.scoretextview);
            coloum1 =findViewById(R.id.coloum1);
            coloum2  =findViewById(R.id.coloum2);
            coloum3  =findViewById(R.id.coloum3);
            coloum4  =findViewById(R.id.coloum4);
            // The two sound icons start from the stored setting, and refrence's music status is
            // set to match so that the first sounds of the round follow it.
            if(!DataBase.getGameSound(MoneyGameNew.this)){
                ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_off_icon_new_2);
                ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_off_icon_new_2);
                refrence.setMusicStatus(false);
            }else {
                ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_on_icon_new_2);
                refrence.setMusicStatus(true);
            }
            // All three answer panels share the activity's onClick, which tells them apart by view
            // id.
            greater.setOnClickListener(this);
            less.setOnClickListener(this);
            equall.setOnClickListener(this);
            progress =  findViewById(R.id.progressBar);
            progress.setProgress(0);
            progressBar2 = findViewById(R.id.progressBar2);
            // A Timer exists from the start so that startTimer and stopTimer can cancel it even
            // before any tick has been scheduled.
            timer = new Timer();
            // The answer panels stay disabled while the countdown dialog is up; Startgame enables
            // them, so taps before play cannot judge an empty puzzle.
            disable_layout();
            startgameanim();
            // The in-game sound icon stores the setting, swaps its own image and updates refrence;
            // it is separate from the popup's sound button, which updates a different icon.
            findViewById(R.id.sound_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (DataBase.getGameSound(MoneyGameNew.this)) {
                            DataBase.setGameSound(false, MoneyGameNew.this);
                            ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_off_icon_new_2);
                            refrence.setMusicStatus(false);
                            // Turning sound off also stops and releases the countdown clip if it
                            // is already playing; turning it on again does not restart it.
                            stopMusic();
                        } else {
                            DataBase.setGameSound(true, MoneyGameNew.this);
                            ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_on_icon_new_2);
                            refrence.setMusicStatus(true);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the clock only after an onPause that stopped it, and only if the pause popup is
        // hidden, because with the popup open the player must press resume. A clock already at 0
        // is left alone.
        if (!challenge_frnd_click && click_puse==true) {
            if (((RelativeLayout) findViewById(R.id.pausepopup)).getVisibility() == View.GONE) {
                // One second is added back for startTimer's immediate first tick.
                if(StartTime!=0){
                    StartTime = StartTime + 1;
                    startTimer();
                }
            }
            click_puse = false;
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the tick task when the activity leaves the foreground so time does not run while
        // the player is away. cancel keeps StartTime, so onResume continues from the same second.
        if (click_puse==false){
            if (mTimerTask!=null) {
                mTimerTask.cancel();
                click_puse=true;
            }
        }
    }

    /**
     * Refills both row pools with 0 to 4. level calls it before each column's draws so each column
     * chooses from all five rows, independent of the others.
     */
    private void addimage() {
        imageview1.clear();
        imageview2.clear();
        imageview1.add(0);
        imageview1.add(1);
        imageview1.add(2);
        imageview1.add(3);
        imageview1.add(4);
        imageview2.add(0);
        imageview2.add(1);
        imageview2.add(2);
        imageview2.add(3);
        imageview2.add(4);
    }
    /**
     * Refills the value image pool. showvaluecolume1 calls it before every column, which is why
     * different columns can show the same value.
     */
    private void adddigite(){
        digite.clear();
        digite.add(R.mipmap.digit5_new_1);
        digite.add(R.mipmap.digit10_new_1);
        digite.add(R.mipmap.digit15_new_1);
        digite.add(R.mipmap.digit20_new_1);
        digite.add(R.mipmap.digit25_new_1);
    }

    /**
     * Empties the four column lists and redraws the puzzle.
     */
    private void coloumfrist(){
        layoutcolm1.clear();
        layoutcolm2.clear();
        layoutcolm3.clear();
        layoutcolm4.clear();
        showvaluecolume1();
    }

    /**
     * Draws a new puzzle. level picks the slot rows and resets the sums, then each of the four
     * columns gets five equal square cells; a cell holds a random value image only when one of
     * that column's slots points at its row. Columns 1 and 2 add to fristsideval, columns 3 and 4
     * to secondsideval.
     */
    private void showvaluecolume1() {
        try {
            level();
            adddigite();
            coloum1.removeAllViews();
            coloum2.removeAllViews();
            coloum3.removeAllViews();
            coloum4.removeAllViews();
            // The score label is refreshed here, after rightanswer has already added this answer's
            // points.
            scoretext.setText("" + refrence.getMoneygame());

            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Each cell is a seventh of the screen width and the image inside is 30 pixels
            // smaller; on a 1080-pixel-wide screen that gives 154-pixel cells holding 124-pixel
            // images.
            int width = displayMetrics.widthPixels / 7;
            int imagewidth = width - 30;
            Log.e("width", "  " + width);
            // Five cells per column, one per row index 0 to 4, matching the row values level
            // draws.
            for (int i = 0; i < 5; i++) {
                colom1 = new LinearLayout(this);
                LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(width, width);
                param2.setMargins(0, 5, 0, 0);
                colom1.setGravity(Gravity.CENTER);
                colom1.setLayoutParams(param2);
                ImageView imageView;
                // A row shows an image only if one of column 1's five slots equals its index.
                // Slots still at 11 never match, so a column shows exactly as many images as it
                // has distinct slots within 0 to 4.
                if (i == firstval || i == firstval1 || i == firstval2 || i == firstval3 || i == firstval4) {
                    imageView = new ImageView(this);
                    imageView.setLayoutParams(new LinearLayout.LayoutParams(imagewidth, imagewidth));
                    Random rn = new Random();
                    // The index is drawn from what remains, so the pool shrinks from 5 as images
                    // are placed; with at most five slots per column the pool cannot run out
                    // within a column.
                    int v = rn.nextInt(digite.size());
                    // addvaluefristside reads digite.get(v), so it must run before
                    // digite.remove(v) shifts the list; swapping the two would add the worth of a
                    // different image than the one shown.
                    addvaluefristside(v);
                    imageView.setBackgroundResource(digite.get(v));
                    digite.remove(v);
                    colom1.addView(imageView);
                } else {
                    // Empty rows still get their fixed-size cell, so each column keeps five rows
                    // aligned with the others.
                    colom1.setBackgroundResource(0);
                }
                coloum1.addView(colom1);
            }
            // Refilled so column 2 draws from all five values again, independent of what column 1
            // used.
            adddigite();
            for (int i = 0; i < 5; i++) {
                colom1 = new LinearLayout(this);
                LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(width, width);
                colom1.setGravity(Gravity.CENTER);
                colom1.setLayoutParams(param2);
                ImageView image;
                // Column 2 uses the second group of first-side slots and adds its values to the
                // same first-side sum as column 1.
                if (i == firstval5 || i == firstval6 || i == firstval7 || i == firstval8 || i == firstval9) {
                    image = new ImageView(this);
                    image.setLayoutParams(new LinearLayout.LayoutParams(imagewidth, imagewidth));
                    Random rn = new Random();
                    int v = rn.nextInt(digite.size());
                    // The same read-before-remove order as in column 1 applies here and in both
                    // following columns.
                    addvaluefristside(v);
                    image.setBackgroundResource(digite.get(v));
                    digite.remove(v);
                    colom1.addView(image);
                } else {
                    colom1.setBackgroundResource(0);
                }
                coloum2.addView(colom1);
            }
            // Columns 3 and 4 form the second side: their slots come from the secondval fields and
            // their values go to secondsideval.
            adddigite();
            for (int i = 0; i < 5; i++) {
                colom1 = new LinearLayout(this);
                LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(width, width);
                colom1.setGravity(Gravity.CENTER);
                colom1.setLayoutParams(param2);
                ImageView image;
                if (i == secondval || i == secondval1 || i == secondval2 || i == secondval3 || i == secondval4) {
                    image = new ImageView(this);
                    image.setLayoutParams(new LinearLayout.LayoutParams(imagewidth, imagewidth));
                    Random rn = new Random();
                    int v = rn.nextInt(digite.size());
                    addvaluesecondside(v);
                    image.setBackgroundResource(digite.get(v));
                    digite.remove(v);
                    colom1.addView(image);
                } else {
                    colom1.setBackgroundResource(0);
                }
                coloum3.addView(colom1);
            }

            // Refilled once more so column 4 also draws independently of column 3.
            adddigite();
            for (int i = 0; i < 5; i++) {
                colom1 = new LinearLayout(this);
                LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(width, width);
                colom1.setGravity(Gravity.CENTER);
                colom1.setLayoutParams(param2);
                ImageView image;
                if (i == secondval5 || i == secondval6 || i == secondval7 || i == secondval8 || i == secondval9) {
                    image = new ImageView(this);
                    image.setLayoutParams(new LinearLayout.LayoutParams(imagewidth, imagewidth));
                    Random rn = new Random();
                    int v = rn.nextInt(digite.size());
                    addvaluesecondside(v);
                    image.setBackgroundResource(digite.get(v));
                    digite.remove(v);
                    colom1.addView(image);
                } else {
                    colom1.setBackgroundResource(0);
                }
                coloum4.addView(colom1);
            }
            // Re-opens onClick only once the new puzzle and both sums are complete, so a tap can
            // never be judged against a half-built puzzle.
            animationval = true;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Row slots for the four columns: firstval to firstval4 for column 1, firstval5 to firstval9
     * for column 2, secondval to secondval4 for column 3 and secondval5 to secondval9 for column
     * 4. 11 lies outside the rows 0 to 4, so a slot left at 11 shows nothing. level never sets a
     * slot back to 11.
     */
    int firstval = 11, firstval1 = 11, firstval2 = 11, firstval3 = 11, firstval4 = 11, firstval5 = 11, firstval6 = 11, firstval7 = 11, firstval8 = 11, firstval9 = 11;
    int secondval = 11, secondval1 = 11, secondval2 = 11, secondval3 = 11, secondval4 = 11,secondval5 = 11, secondval6 = 11, secondval7 = 11, secondval8 = 11, secondval9 = 11;

    /**
     * Starts at 1 and rises by one for each right answer in rightanswer; wrong answers leave it
     * unchanged, and reload starts it from 1 again.
     */
    int levelval = 1;
    /**
     * Chooses which rows hold images for the current levelval. Each column's slots come from a
     * freshly refilled pool, so they are distinct within a column. Slots a branch does not assign
     * keep the row an earlier call gave them. Fresh counts per column are: levels 1 to 2 one in
     * columns 1 and 3; 3 to 4 two and one; 5 to 7 two, two and one in columns 1, 3 and 4; 8 two,
     * one, two, two; 9 two, three, two, two; 10 three in each; 11 and up three to five in each.
     */
    private void level() {
        try {
            addimage();
            // First levels: one image in column 1 and one in column 3. For example rows 2 and 4
            // holding 15 and 20 make 15 against 20, so only the less panel is right; equal sums
            // are possible because the two columns draw from separate pools.
            if (levelval == 1||levelval==2) {

                Random rn = new Random();
                int v = rn.nextInt(imageview1.size());
                firstval = imageview1.get(v);
                imageview1.remove(v);

                // The refill lets column 3's row be drawn from all five rows, regardless of the
                // row column 1 took.
                addimage();
                Random rn1 = new Random();
                int v2 = rn1.nextInt(imageview1.size());
                secondval = imageview1.get(v2);
                imageview1.remove(v2);

            } else if (levelval == 3||levelval==4) { //3

                Random rn = new Random();
                int v = rn.nextInt(imageview1.size());
                firstval = imageview1.get(v);
                imageview1.remove(v);
                Random rn2 = new Random();
                int v3 = rn2.nextInt(imageview1.size());
                firstval1 = imageview1.get(v3);
                imageview1.remove(v3);

                // Refill before the second side so column 3 can use rows that column 1 already
                // took.
                addimage();

                Random rn1 = new Random();
                int v1 = rn1.nextInt(imageview1.size());
                secondval = imageview1.get(v1);
                imageview1.remove(v1);

            } else if (levelval == 5||levelval==6||levelval==7) { //5
                Random rn = new Random();
                int v = rn.nextInt(imageview1.size());
                firstval = imageview1.get(v);
                imageview1.remove(v);

                Random rn1 = new Random();
                int v1 = rn1.nextInt(imageview1.size());
                firstval1 = imageview1.get(v1);
                imageview1.remove(v1);

                addimage();
                Random rn2 = new Random();
                int v2 = rn2.nextInt(imageview1.size());
                secondval = imageview1.get(v2);
                imageview1.remove(v2);

                Random rn3 = new Random();
                int v3 = rn3.nextInt(imageview1.size());
                secondval1 = imageview1.get(v3);
                imageview1.remove(v3);

                // This refill resets both pools; secondval5 is drawn from imageview2, so the
                // column 3 draws above do not limit column 4.
                addimage();
                Random rn4 = new Random();
                int v4 = rn4.nextInt(imageview2.size());
                secondval5 = imageview2.get(v4);
                imageview2.remove(v4);

            } else if (levelval == 8){
                Random rn = new Random();
                int v = rn.nextInt(imageview1.size());
                firstval = imageview1.get(v);

                imageview1.remove(v);
                Random rn1 = new Random();
                int v1 = rn1.nextInt(imageview1.size());
                firstval1 = imageview1.get(v1);
                imageview1.remove(v1);

                // Refill before column 2 so its row is independent of column 1's two.
                addimage();
                Random rn7 = new Random();
                int v7 = rn7.nextInt(imageview2.size());
                firstval5 = imageview2.get(v7);
                imageview2.remove(v7);

                addimage();

                Random rn2 = new Random();
                int v2 = rn2.nextInt(imageview1.size());
                secondval = imageview1.get(v2);

                imageview1.remove(v2);
                Random rn3 = new Random();
                int v3 = rn3.nextInt(imageview1.size());
                secondval1 = imageview1.get(v3);
                imageview1.remove(v3);

                addimage();

                Random rn8 = new Random();
                int v8 = rn8.nextInt(imageview2.size());
                secondval5 = imageview2.get(v8);
                imageview2.remove(v8);

                Random rn9 = new Random();
                int v9 = rn9.nextInt(imageview2.size());
                secondval6 = imageview2.get(v9);
                imageview2.remove(v9);

            } else if (levelval ==9){

                Random rn = new Random();
                int v = rn.nextInt(imageview1.size());
                firstval = imageview1.get(v);
                imageview1.remove(v);

                Random rn1 = new Random();
                int v1 = rn1.nextInt(imageview1.size());
                firstval1 = imageview1.get(v1);
                imageview1.remove(v1);

                addimage();
                Random rn7 = new Random();
                int v7 = rn7.nextInt(imageview2.size());
                firstval5 = imageview2.get(v7);
                imageview2.remove(v7);

                Random rn8 = new Random();
                int v8 = rn8.nextInt(imageview2.size());
                firstval6 = imageview2.get(v8);
                imageview2.remove(v8);

                Random rn9 = new Random();
                int v9 = rn9.nextInt(imageview2.size());
                firstval7 = imageview2.get(v9);
                imageview2.remove(v9);

                addimage();
                Random rn2 = new Random();
                int v2 = rn2.nextInt(imageview1.size());
                secondval = imageview1.get(v2);
                imageview1.remove(v2);

                Random rn3 = new Random();
                int v3 = rn3.nextInt(imageview1.size());
                secondval1 = imageview1.get(v3);
                imageview1.remove(v3);

                addimage();
                Random rn10 = new Random();
                int v10= rn10.nextInt(imageview2.size());
                secondval5 = imageview2.get(v10);

                imageview2.remove(v10);
                Random rn11 = new Random();
                int v11 = rn11.nextInt(imageview2.size());
                secondval6 = imageview2.get(v11);
                imageview2.remove(v11);

            } else if (levelval == 10){

                Random rn = new Random();
                int v = rn.nextInt(imageview1.size());
                firstval = imageview1.get(v);
                imageview1.remove(v);

                Random rn1 = new Random();
                int v1 = rn1.nextInt(imageview1.size());
                firstval1 = imageview1.get(v1);
                imageview1.remove(v1);

                Random rn2 = new Random();
                int v2 = rn2.nextInt(imageview1.size());
                firstval2 = imageview1.get(v2);
                imageview1.remove(v2);

                addimage();

                Random rn3 = new Random();
                int v3 = rn3.nextInt(imageview2.size());
                firstval5 = imageview2.get(v3);
                imageview2.remove(v3);

                Random rn4 = new Random();
                int v4 = rn4.nextInt(imageview2.size());
                firstval6 = imageview2.get(v4);
                imageview2.remove(v4);

                Random rn5 = new Random();
                int v5 = rn5.nextInt(imageview2.size());
                firstval7 = imageview2.get(v5);
                imageview2.remove(v5);

                addimage();
                Random rn17 = new Random();
                int v17 = rn17.nextInt(imageview1.size());
                secondval = imageview1.get(v17);
                imageview1.remove(v17);

                Random rn18 = new Random();
                int v18 = rn18.nextInt(imageview1.size());
                secondval1 = imageview1.get(v18);
                imageview1.remove(v18);

                Random rn19 = new Random();
                int v19 = rn19.nextInt(imageview1.size());
                secondval2 = imageview1.get(v19);
                imageview1.remove(v19);

                addimage();
                Random rn20 = new Random();
                int v20 = rn20.nextInt(imageview2.size());
                secondval5 = imageview2.get(v20);
                imageview2.remove(v20);

                Random rn21 = new Random();
                int v21 = rn21.nextInt(imageview2.size());
                secondval6 = imageview2.get(v21);
                imageview2.remove(v21);

                Random rn22 = new Random();
                int v22 = rn22.nextInt(imageview2.size());
                secondval7 = imageview2.get(v22);
                imageview2.remove(v22);

            } else if (levelval >= 11){

                Random rn125 = new Random();
                // A separate draw per column means the two sides can differ by up to four images
                // at these levels, such as five plus five against three plus three.
                int v125 = rn125.nextInt(3);
                if (v125==0) {
                    Random rn = new Random();
                    int v = rn.nextInt(imageview1.size());
                    firstval = imageview1.get(v);
                    imageview1.remove(v);

                    Random rn1 = new Random();
                    int v1 = rn1.nextInt(imageview1.size());
                    firstval1 = imageview1.get(v1);
                    imageview1.remove(v1);

                    Random rn2 = new Random();
                    int v2 = rn2.nextInt(imageview1.size());
                    firstval2 = imageview1.get(v2);
                    imageview1.remove(v2);
                }else if (v125==1){
                    Random rn = new Random();
                    int v = rn.nextInt(imageview1.size());
                    firstval = imageview1.get(v);
                    imageview1.remove(v);

                    Random rn1 = new Random();
                    int v1 = rn1.nextInt(imageview1.size());
                    firstval1 = imageview1.get(v1);
                    imageview1.remove(v1);

                    Random rn2 = new Random();
                    int v2 = rn2.nextInt(imageview1.size());
                    firstval2 = imageview1.get(v2);
                    imageview1.remove(v2);

                    Random rn3 = new Random();
                    int v3 = rn3.nextInt(imageview1.size());
                    firstval3 = imageview1.get(v3);
                    imageview1.remove(v3);

                }else if (v125==2){
                    Random rn = new Random();
                    int v = rn.nextInt(imageview1.size());
                    firstval = imageview1.get(v);
                    imageview1.remove(v);

                    Random rn1 = new Random();
                    int v1 = rn1.nextInt(imageview1.size());
                    firstval1 = imageview1.get(v1);
                    imageview1.remove(v1);

                    Random rn2 = new Random();
                    int v2 = rn2.nextInt(imageview1.size());
                    firstval2 = imageview1.get(v2);
                    imageview1.remove(v2);

                    Random rn3 = new Random();
                    int v3 = rn3.nextInt(imageview1.size());
                    firstval3 = imageview1.get(v3);
                    imageview1.remove(v3);

                    Random rn4 = new Random();
                    int v4 = rn4.nextInt(imageview1.size());
                    firstval4 = imageview1.get(v4);
                    imageview1.remove(v4);
                }


                // Refill so column 2's rows are drawn from all five again.
                addimage();

                Random rn127 = new Random();
                // Column 2's count is drawn separately from column 1's and fills firstval5 onward.
                int v127 = rn127.nextInt(3);
                if (v127==0) {
                    Random rn7 = new Random();
                    int v7 = rn7.nextInt(imageview2.size());
                    firstval5 = imageview2.get(v7);
                    imageview2.remove(v7);

                    Random rn8 = new Random();
                    int v8 = rn8.nextInt(imageview2.size());
                    firstval6 = imageview2.get(v8);
                    imageview2.remove(v8);

                    Random rn9 = new Random();
                    int v9 = rn9.nextInt(imageview2.size());
                    firstval7 = imageview2.get(v9);
                    imageview2.remove(v9);
                }else if (v127==1){
                    Random rn7 = new Random();
                    int v7 = rn7.nextInt(imageview2.size());
                    firstval5 = imageview2.get(v7);
                    imageview2.remove(v7);

                    Random rn8 = new Random();
                    int v8 = rn8.nextInt(imageview2.size());
                    firstval6 = imageview2.get(v8);
                    imageview2.remove(v8);

                    Random rn9 = new Random();
                    int v9 = rn9.nextInt(imageview2.size());
                    firstval7 = imageview2.get(v9);
                    imageview2.remove(v9);

                    Random rn10 = new Random();
                    int v10 = rn10.nextInt(imageview2.size());
                    firstval8 = imageview2.get(v10);
                    imageview2.remove(v10);
                }else if (v127==2){
                    Random rn7 = new Random();
                    int v7 = rn7.nextInt(imageview2.size());
                    firstval5 = imageview2.get(v7);
                    imageview2.remove(v7);

                    Random rn8 = new Random();
                    int v8 = rn8.nextInt(imageview2.size());
                    firstval6 = imageview2.get(v8);
                    imageview2.remove(v8);

                    Random rn9 = new Random();
                    int v9 = rn9.nextInt(imageview2.size());
                    firstval7 = imageview2.get(v9);
                    imageview2.remove(v9);

                    Random rn10 = new Random();
                    int v10 = rn10.nextInt(imageview2.size());
                    firstval8 = imageview2.get(v10);
                    imageview2.remove(v10);

                    Random rn11 = new Random();
                    int v11 = rn11.nextInt(imageview2.size());
                    firstval9 = imageview2.get(v11);
                    imageview2.remove(v11);
                }


                // Refill for column 3, whose count is drawn below and fills secondval onward.
                addimage();

                Random rn25 = new Random();
                int v25 = rn25.nextInt(3);
                if (v25==0) {
                    Random rn17 = new Random();
                    int v17 = rn17.nextInt(imageview1.size());
                    secondval = imageview1.get(v17);
                    imageview1.remove(v17);

                    Random rn18 = new Random();
                    int v18 = rn18.nextInt(imageview1.size());
                    secondval1 = imageview1.get(v18);
                    imageview1.remove(v18);

                    Random rn19 = new Random();
                    int v19 = rn19.nextInt(imageview1.size());
                    secondval2 = imageview1.get(v19);
                    imageview1.remove(v19);
                }else if (v25==1){
                    Random rn17 = new Random();
                    int v17 = rn17.nextInt(imageview1.size());
                    secondval = imageview1.get(v17);
                    imageview1.remove(v17);

                    Random rn18 = new Random();
                    int v18 = rn18.nextInt(imageview1.size());
                    secondval1 = imageview1.get(v18);
                    imageview1.remove(v18);

                    Random rn19 = new Random();
                    int v19 = rn19.nextInt(imageview1.size());
                    secondval2 = imageview1.get(v19);
                    imageview1.remove(v19);

                    Random rn20 = new Random();
                    int v20 = rn20.nextInt(imageview1.size());
                    secondval3 = imageview1.get(v20);
                    imageview1.remove(v20);
                }else if (v25==2){
                    Random rn17 = new Random();
                    int v17 = rn17.nextInt(imageview1.size());
                    secondval = imageview1.get(v17);
                    imageview1.remove(v17);

                    Random rn18 = new Random();
                    int v18 = rn18.nextInt(imageview1.size());
                    secondval1 = imageview1.get(v18);
                    imageview1.remove(v18);

                    Random rn19 = new Random();
                    int v19 = rn19.nextInt(imageview1.size());
                    secondval2 = imageview1.get(v19);
                    imageview1.remove(v19);

                    Random rn20 = new Random();
                    int v20 = rn20.nextInt(imageview1.size());
                    secondval3 = imageview1.get(v20);
                    imageview1.remove(v20);

                    Random rn21 = new Random();
                    int v21 = rn21.nextInt(imageview1.size());
                    secondval4 = imageview1.get(v21);
                    imageview1.remove(v21);
                }

                // Refill for column 4, the last of the four independent draws.
                addimage();

                Random rn255 = new Random();
                int v255 = rn255.nextInt(3);
                if (v255==0) {
                    Random rn22 = new Random();
                    int v22 = rn22.nextInt(imageview2.size());
                    secondval5 = imageview2.get(v22);
                    imageview2.remove(v22);

                    Random rn23 = new Random();
                    int v23 = rn23.nextInt(imageview2.size());
                    secondval6 = imageview2.get(v23);
                    imageview2.remove(v23);

                    Random rn24 = new Random();
                    int v24 = rn24.nextInt(imageview2.size());
                    secondval7 = imageview2.get(v24);
                    imageview2.remove(v24);
                }else if (v255==1){
                    Random rn22 = new Random();
                    int v22 = rn22.nextInt(imageview2.size());
                    secondval5 = imageview2.get(v22);
                    imageview2.remove(v22);

                    Random rn23 = new Random();
                    int v23 = rn23.nextInt(imageview2.size());
                    secondval6 = imageview2.get(v23);
                    imageview2.remove(v23);

                    Random rn24 = new Random();
                    int v24 = rn24.nextInt(imageview2.size());
                    secondval7 = imageview2.get(v24);
                    imageview2.remove(v24);

                    Random r25 = new Random();
                    int v25r = r25.nextInt(imageview2.size());
                    secondval8 = imageview2.get(v25r);
                    imageview2.remove(v25r);
                }else if (v255==2){
                    Random rn22 = new Random();
                    int v22 = rn22.nextInt(imageview2.size());
                    secondval5 = imageview2.get(v22);
                    imageview2.remove(v22);

                    Random rn23 = new Random();
                    int v23 = rn23.nextInt(imageview2.size());
                    secondval6 = imageview2.get(v23);
                    imageview2.remove(v23);

                    Random rn24 = new Random();
                    int v24 = rn24.nextInt(imageview2.size());
                    secondval7 = imageview2.get(v24);
                    imageview2.remove(v24);

                    Random r25 = new Random();
                    int v25r = r25.nextInt(imageview2.size());
                    secondval8 = imageview2.get(v25r);
                    imageview2.remove(v25r);

                    Random r255 = new Random();
                    int v255r = r255.nextInt(imageview2.size());
                    secondval9 = imageview2.get(v255r);
                    imageview2.remove(v255r);
                }

            }
            // Both sums restart at 0 here because showvaluecolume1 calls level before placing any
            // image, so the addvalue calls that follow build the new puzzle's sums from scratch.
            fristsideval = 0;
            secondsideval = 0;
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Adds the worth of the image at index v by comparing resource ids rather than positions, so
     * the order of digite does not matter. An id outside the five adds nothing.
     */
    private void addvaluefristside(int v){
        if (digite.get(v) == R.mipmap.digit5_new_1) {
            fristsideval = fristsideval + 5;

        } else if (digite.get(v) == R.mipmap.digit10_new_1) {
            fristsideval = fristsideval + 10;

        } else if (digite.get(v) == R.mipmap.digit15_new_1) {
            fristsideval = fristsideval + 15;

        } else if (digite.get(v) == R.mipmap.digit20_new_1) {
            fristsideval = fristsideval + 20;

        } else if (digite.get(v) == R.mipmap.digit25_new_1) {
            fristsideval = fristsideval + 25;

        }
    }

    /**
     * Second-side twin of addvaluefristside, feeding columns 3 and 4 into secondsideval.
     */
    private void addvaluesecondside(int v){
        if (digite.get(v) == R.mipmap.digit5_new_1) {
            secondsideval = secondsideval + 5;
        } else if (digite.get(v) == R.mipmap.digit10_new_1) {
            secondsideval = secondsideval + 10;
        } else if (digite.get(v) == R.mipmap.digit15_new_1) {
            secondsideval = secondsideval + 15;
        } else if (digite.get(v) == R.mipmap.digit20_new_1) {
            secondsideval = secondsideval + 20;
        } else if (digite.get(v) == R.mipmap.digit25_new_1) {
            secondsideval = secondsideval + 25;
        }
    }

    /**
     * Judges a tap on one of the three panels against the sums of the puzzle on screen. For
     * example 15 plus 25 is 40 against 20 plus 20 is 40, so only the equal panel counts as right
     * and either other panel as wrong.
     */
    @Override
    public void onClick(View view) {
        try {
            // The gate is closed before judging, so a second tap before the next puzzle is drawn
            // is ignored even if it lands on a different panel.
            if (animationval ==  true) {
                animationval = false;
                Log.e("Value", fristsideval + "   " + secondsideval);
                // Each panel tests one relation; a tap counts as right only when its relation
                // holds exactly, so on equal sums both greater and less are wrong.
                if (view.getId() ==  R.id.linearlayout33) {// greater than
                    if (fristsideval > secondsideval) {
                        rightanswer();
                    } else{
                        wronganswer();
                    }
                } else if (view.getId() ==  R.id.linearlayout32) { // equall
                    if (fristsideval  == secondsideval) {
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                } else if (view.getId() == R.id.linearlayout31) {// less than
                    if (fristsideval  < secondsideval) {
                        rightanswer();

                    } else {
                        wronganswer();
                    }
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Correct answer. It runs only while gameRunning is still true and only if the tick is not
     * already showing, so a second call during the animation does nothing.
     */
    private void rightanswer() {
        try {
            if (gameRunning  == true) {
                if (rightanswer.getVisibility() ==  View.GONE) {
                    rightanswer.setVisibility(View.VISIBLE);
                    rightans.setVisibility(View.VISIBLE);
                    if (refrence.getMusicStatus()) {
                        refrence.getSoundManager().playSound(26);
                    }
                    // The tick grows to 1.5 times its size about its center while fading out, both
                    // over CORRECT_INCORRECT_VISIBLE_TIME; the backdrop only fades, over the same
                    // time.
                    ScaleAnimation animation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(ConstantData.CORRECT_INCORRECT_VISIBLE_TIME);
                    AlphaAnimation animation2 = new AlphaAnimation(1.0f, 0.0f);
                    animation2.setDuration(ConstantData.CORRECT_INCORRECT_VISIBLE_TIME);
                    rightans.startAnimation(animation2);
                    AnimationSet s = new AnimationSet(false);//false mean don't share interpolators
                    s.addAnimation(animation);
                    s.addAnimation(animation2);
                    rightanswer.startAnimation(s);
                    // The listener is on the scale animation, which drives both scoring at its
                    // start and the next puzzle at its end.
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // Points use the multiplier from before this answer's progress step.
                            // At x1 with prog at 40, this answer adds 100 and only then does
                            // process raise the multiplier to x2, so the next right answer is
                            // worth 200.
                            refrence.setMoneygame(refrence.getMoneygame() + (multiplierval * 100));
                            process();
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Hiding the overlays re-arms the visibility check. levelval rises
                            // before showvaluecolume1 so the next puzzle already uses the new
                            // level.
                            rightanswer.setVisibility(View.GONE);
                            rightans.setVisibility(View.GONE);
                            rightval++;
                            levelval++;
                            showvaluecolume1();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Counts of right and wrong answers for this round; goUI stores them and derives accuracy from
     * them.
     */
    int wrongval = 0,rightval = 0;
    /**
     * Number of wrong answers so far. life dims one bulb per wrong answer and ends the round at
     * three.
     */
    private int lifevalue=0;
    /**
     * Wrong answer: vibrate, show the cross, cut the progress bar back, then spend a life. Unlike
     * rightanswer, it does not check gameRunning.
     */
    private void wronganswer() {
        try {
            if (wronganswer.getVisibility() ==  View.GONE) {
                // VibrationEffect exists only from API 26, so older devices get the plain 200
                // millisecond call instead.
                Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    //deprecated in API 26
                    v.vibrate(200);
                }
                wronganswer.setVisibility(View.VISIBLE);
                wrongans.setVisibility(View.VISIBLE);
                if (refrence.getMusicStatus()) {
                    refrence.getSoundManager().playSound(14);
                }
                ScaleAnimation animation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(ConstantData.CORRECT_INCORRECT_VISIBLE_TIME); // animation duration
                AlphaAnimation animation1 = new AlphaAnimation(1.0f, 0.0f);
                animation1.setDuration(ConstantData.CORRECT_INCORRECT_VISIBLE_TIME); // animation duration
                wrongans.startAnimation(animation1);
                AnimationSet s1 = new AnimationSet(false);//false mean don't share interpolators
                s1.addAnimation(animation);
                s1.addAnimation(animation1);
                wronganswer.startAnimation(s1);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        wronganswer.setVisibility(View.GONE);
                        wrongans.setVisibility(View.GONE);
                        // The bar falls back to the start of its current tier, and prog follows so
                        // that process adds to the right base. For example prog 100 drops to 60
                        // and prog 40 to 0. The multiplier itself is not lowered, so a wrong
                        // answer only costs progress toward the next step.
                        if(progress.getProgress()<60){
                            for (int i = progress.getProgress(); i >= 0; i--) {
                                progress.setProgress(i);
                            }
                            prog = 0;
                        }else{
                            for (int i = progress.getProgress(); i >= 60; i--) {
                                progress.setProgress(i);
                            }
                            prog = 60;
                        }
                        // The life is spent after the animation, so the puzzle stays on screen
                        // until the cross has faded; life then either draws a new puzzle or ends
                        // the round.
                        lifevalue = lifevalue + 1;
                        wrongval++;
                        life();

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * prog mirrors the progress bar in steps of 20; multiplierval is the score multiplier and
     * starts at 1.
     */
    int multyplyer = 0,prog=0,multiplierval=1;

    /**
     * Advances the bar by 20 per right answer and raises the multiplier at 60 and at 120, where
     * the bar drains back to 0. From 0 at x1: three answers reach 60 and x2, three more reach 120,
     * x3 and 0, three more reach 60 and x4.
     */
    private void process(){
        try {
            int lastMultiplier = multiplierval;
            for (int i = prog; i <= prog + 20; i++) {
                progress.setProgress(i);
            }
            prog = prog + 20;
            // prog starts at 0 or 60 and moves in steps of 20, so it passes exactly through 60 and
            // 120 and these equality checks always catch them.
            if (prog == 60) {
                multiplierval = multiplierval + 1;
            }
            // Reaching 120 gives a second step and starts the bar over, so the cycle of three
            // answers per step repeats indefinitely.
            if (prog == 120) {
                multiplierval = multiplierval + 1;
                for (int j = prog; j > 0; j--) {
                    progress.setProgress(j);
                }
                prog = 0;
            }
            // Comparing with the value saved at the start tells whether this answer raised the
            // multiplier; only then is the badge animated, otherwise the label is just refreshed.
            if(lastMultiplier!=multiplierval){
                getAnimateMultiplier();
            }else {
                ((TextView) findViewById(R.id.multiplier_tv)).setText(String.format("x%d", multiplierval));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Wobbles the multiplier badge by 20 degrees each way over 300 ms and zooms the label in. The
     * text changes when the zoom-in ends, so the new value appears as the label zooms back out.
     */
    private void getAnimateMultiplier(){
        try {
            ObjectAnimator anim = ObjectAnimator.ofFloat(findViewById(R.id.multiplier_lo), "rotation", 0f, 20f, 0f, -20f, 0f);
            anim.setDuration(300);
            anim.start();
            TextView mTextView = (TextView)findViewById(R.id.multiplier_tv);
            Animation zoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in_new_multiplier);
            Animation zoomOut = AnimationUtils.loadAnimation(this, R.anim.zoom_out_new_multiplier);
            mTextView.startAnimation(zoomIn);
            zoomIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}

                @Override
                public void onAnimationEnd(Animation animation) {
                    // multiplierval is read when the zoom ends, so it shows the latest value even
                    // if another answer changed it meanwhile.
                    mTextView.setText(String.format("x%d",multiplierval));
                    mTextView.startAnimation(zoomOut);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Clears and drops the puzzle lists, cancels the Timer so no further tick posts to this
     * activity, and releases the countdown player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        layoutcolm1.clear();
        layoutcolm2.clear();
        layoutcolm3.clear();
        layoutcolm4.clear();
        imageview1.clear();
        imageview2.clear();
        digite.clear();

        layoutcolm1 = null;
        layoutcolm2 = null;
        layoutcolm3 = null;
        layoutcolm4 = null;
        imageview1 = null;
        imageview2 = null;
        digite = null;
        // The Timer is canceled here as well because a pending tick would otherwise still post
        // views and gameover through the handler after destruction.
        timer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        System.gc();
    }

    /**
     * Back opens the quit dialog only after Startgame has run. super is never called, so back
     * never closes the screen directly.
     */
    @Override
    public void onBackPressed() {
        try {
            if(play){
                showQuitDialog();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Stops the clock and the countdown clip and shows a non-cancelable prompt. The play button
     * leaves the game; the close icon and the No button restore the time and either restart the
     * clock or, behind the pause popup, leave it stopped.
     */
    public void showQuitDialog(){
        try {
            stop = true;
            // Saved before stopTimer, which sets StartTime to 0; without this copy the round could
            // not resume from the same second.
            final int time = StartTime;
            stopTimer();
            stopMusic();
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.prompt, null, false));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            ImageView closeimage = (ImageView) dialog.findViewById(R.id.close_iv);
            Button playButton = (Button) dialog.findViewById(R.id.play_button);
            Button button = (Button) dialog.findViewById(R.id.No_Button);
            // With 30 seconds saved, StartTime becomes 31 and the first immediate tick shows 30
            // again, so closing the prompt costs no time.
            closeimage.setOnClickListener((View v) -> {
                dialog.dismiss();
                if(play){
                    stopTimer();
                    StartTime =  time + 1;
                    // The pause popup check keeps a round that was already paused from being
                    // restarted by the quit prompt.
                    if (((RelativeLayout) findViewById(R.id.pausepopup)).getVisibility() == View.GONE) {
                        startTimer();
                        click_val=true;
                    } else {
                        // Behind the pause popup the clock stays stopped at the
                        // second shown; the popup's resume restarts it.
                        StartTime--;
                    }
                }else{
                    dialog.cancel();
                }
                stop = false;
            });
            // Leaves without submitting the round and clears the shared game fields through
            // exitFromCurrent.
            playButton.setOnClickListener((View v) -> {
                dialog.dismiss();
                exitFromCurrent();
            });

            // Same restore logic as the close icon.
            button.setOnClickListener((View c) -> {
                dialog.dismiss();
                if(play) {
                    stopTimer();
                    StartTime =  time + 1;
                    if (((RelativeLayout) findViewById(R.id.pausepopup)).getVisibility() == View.GONE) {
                        startTimer();
                        click_val=true;
                    } else {
                        StartTime--;
                    }
                }else{
                    dialog.cancel();
                }
                stop = false;
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Starts or restarts the one-second countdown. The old Timer is canceled and a new one made,
     * because a canceled java.util.Timer cannot schedule again. timer must therefore be non-null
     * before the first call, which onCreate ensures. Nothing is scheduled once gameover has set
     * gameRunning to false.
     */
    public void startTimer() {
        timer.cancel();
        if(gameRunning == true) {
            timer = new Timer();
            Log.d("##starttime",""+StartTime);
            mTimerTask = new TimerTask() {
                public void run() {
                    handler.post(new Runnable() {
                        public void run() {
                            Log.d("##thread_starttime",""+StartTime);
                            // The count stops at 0, so a tick already queued after the last second
                            // cannot take it negative.
                            if (StartTime > 0) {
                                StartTime = StartTime - 1;
                                // At six seconds left the countdown clip starts, provided sound is
                                // on.
                                if(StartTime==6){
                                    startMusic();

                                }
                            }
                            // Reaching 0 shows 00:00 and ends the round; gameover's guard makes
                            // any later tick harmless. Otherwise the seconds are padded to two
                            // digits by hand, so 12 shows as 00:12 and 7 as 00:07.
                            if(StartTime==0){
                                ((TextView) findViewById(R.id.time_tv)).setText("00:00");

                                gameover();
                            }else if( StartTime>9){
                                ((TextView) findViewById(R.id.time_tv)).setText(String.format("00:%d",StartTime));
                            }else {
                                ((TextView) findViewById(R.id.time_tv)).setText(String.format("00:0%d",StartTime));
                            }

                        }
                    });
                }
            };

            try {
                // Zero delay with a one-second period: the first decrement happens right away,
                // which is why callers add one second before restarting.
                timer.schedule(mTimerTask, 0, 1000);
            } catch (Exception e) {
                Log.d("##exception",e.getLocalizedMessage());
            }
        }
    }

    /**
     * Ends the round, once. It stops the ticking and the sound, and sets gameRunning to false so that
     * startTimer, rightanswer and a second gameover do nothing afterwards. It then disables the
     * answer buttons and plays the game-over panel.
     */
    private void gameover() {
        if (!gameRunning) return;
        stopTimer();
        stopMusic();
        gameRunning = false;
        Log.d("TAG", "The interstitial wasn't loaded yet.");

        // The answer panels are disabled before the game-over panel appears, so no tap can change
        // the result while it is being recorded.
        disable_layout();
        goUI();
    }

    /**
     * Turns off the three answer panels and everything inside them.
     */
    private void disable_layout()
    {
        enableDisableView(greater, false);
        enableDisableView(equall, false);
        enableDisableView(less, false);
    }
    private void enable_layout()
    {
        enableDisableView(greater, true);
        enableDisableView(equall, true);
        enableDisableView(less, true);
    }

    /**
     * Recurses into ViewGroups, because disabling a parent alone would leave its clickable
     * children enabled.
     */
    public static void enableDisableView(View view, boolean enabled) {
        view.setEnabled(enabled);
        if ( view instanceof ViewGroup ) {
            ViewGroup group = (ViewGroup)view;
            for ( int idx = 0 ; idx < group.getChildCount() ; idx++ ) {
                enableDisableView(group.getChildAt(idx), enabled);
            }
        }
    }

    /**
     * Shows the game-over panel with a zoom. The animation's start copies the results into
     * refrence; its end hides the panel and either submits the score or shows an ad whose
     * dismissal submits it.
     */
    public void goUI() {
        try {
            findViewById(R.id.raltiveover_2).setVisibility(View.VISIBLE);
            findViewById(R.id.gameover).setVisibility(View.VISIBLE);
            final Animation animation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_anim_new);
            findViewById(R.id.gameover).startAnimation(animation1);
            animation1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The game name, score, multiplier, category, counts and accuracy are stored
                    // here, and scoring and getSaveDailyStreakScore read them from refrence rather
                    // than from fields.
                    refrence.setGame("MoneyGame");
                    refrence.setScore(refrence.getMoneygame());
                    refrence.setMultiplier(multiplierval);
                    refrence.setCategory("Problem Solving");
                    refrence.setRightatt(rightval);
                    refrence.setWrongatt(wrongval);
                    // Accuracy is integer percent of right answers, with a zero total treated as
                    // 1. For example 7 right and 3 wrong give 700 / 10 = 70; 2 right and 1 wrong
                    // give 200 / 3 = 66, rounded down.
                    int total = (wrongval + rightval) == 0 ? 1: (wrongval + rightval);
                    int accuracy = ((rightval * 100) / total);
                    refrence.setAccuracy(accuracy);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    findViewById(R.id.raltiveover_2).setVisibility(View.INVISIBLE);
                    findViewById(R.id.gameover).setVisibility(View.INVISIBLE);
                    // Subscribers submit at once; others see the AdMob ad if loaded, else the
                    // InMobi ad if loaded, else submit at once.
                    boolean is_subscribed = getPrefBoolean(MoneyGameNew.this, "is_subscribed", false);

                    if (is_subscribed) {
                        if (from_str.equalsIgnoreCase("daily_streak")) {
                            getSaveDailyStreakScore();

                        } else {
                            scoring();
                        }
                    } else {
                        // When an ad is shown the score call is made later, from that ad's
                        // dismissal callback set up in onCreate.
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(MoneyGameNew.this);
                        } else if (mCanShowAd) {
                            interstitialAd.show();
                        } else {
                            if (from_str.equalsIgnoreCase("daily_streak")) {
                                getSaveDailyStreakScore();

                            } else {
                                scoring();
                            }
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Cancels the tick task and the Timer. StartTime is set to 0 only when a task existed, so
     * callers that want to resume, like showQuitDialog, must save it first.
     */
    public void stopTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            StartTime = 0;
        }
        timer.cancel();
    }

    /**
     * Holds the countdown clip; startMusic replaces it and stopMusic releases it and sets it to
     * null.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Releases any earlier player before creating a new one, and plays only when the music status
     * in refrence allows.
     */
    private void startMusic() {
        if (mediaPlayer != null)
            mediaPlayer.release();
        mediaPlayer =  MediaPlayer.create(MoneyGameNew.this, R.raw.time_clock_5_sec);
        if (!mediaPlayer.isPlaying()) {
            if(refrence.getMusicStatus()) {
                mediaPlayer.start();
            }
        }
    }

    /**
     * Null-safe, so calling it after the clip was already stopped does nothing.
     */
    private void stopMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Posts the round's results with Volley. On success it reads the best scores, SNQ, overall
     * high score, next game and brain fact, logs an analytics event, then either saves the
     * challenge score or shows the score dialog. On a request error, or with no network, it stores
     * the request for later through OfflineData and shows the dialog.
     */
    public void scoring() {
        try {
            progressBar2.setVisibility(View.VISIBLE);
            final Map<String, String> params = new HashMap<String, String>();
            // The user id comes from default shared preferences under the key named by the used_id
            // string resource.
            params.put("userId", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id), null));
            params.put("game", refrence.getGame());
            params.put("score", String.valueOf(refrence.getScore()));
            params.put("scoreMultiplier", String.valueOf(refrence.getMultiplier()));
            params.put("accuracy", String.valueOf(refrence.getAccuracy()));
            // Any encoded spaces in the category are turned back into plain spaces before sending.
            params.put("category", refrence.getCategory().replace("%20"," "));
            Log.d("##score_params", params.toString());
            // The URL is kept so that an offline save can store it together with the body for
            // later sending.
            final String URL = ApiClient.url("score/saveScore");
            // With no network the request is not attempted; the offline branch below saves it
            // directly.
            if (CheckNetwork.isInternetAvailable(MoneyGameNew.this)) {
                RequestQueue requestQueue = Volley.newRequestQueue(MoneyGameNew.this);
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, URL, new JSONObject(params), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Each call builds its own request queue, which is stopped once its single
                        // request has answered.
                        requestQueue.stop();
                        Log.d("response", response.toString());
                        try {
                            bestScore = response.getString("bestScore");
                            lastBestScore = response.getString("lastBestScore");
                            // The SNQ arrives as a decimal string and is shown rounded to a whole
                            // number, so "72.6" becomes "73".
                            snqStr = String.valueOf(Math.round(Float.parseFloat(response.getString("snq"))));
                            overAllHeighestScore = response.getString("overAllHeighestScore");
                            // Lowercased so it matches the lowercase names in
                            // setNextRecommendedGameName and startNextRecommendedGame once spaces
                            // are removed.
                            nextRecommendedGameNameStr = response.getString("randomGame").toLowerCase();
                            brainFact = response.getString("brainFact");

                        } catch (JSONException e) {
                            // A missing key stops reading at that point; fields already read keep
                            // their new values and the rest keep their defaults.
                            e.printStackTrace();
                        }
                        // The analytics event prefixes each value with its field name, for example
                        // "score_1200".
                        Bundle bundle = new Bundle();
                        bundle.putString("game_name", "game_name_" + refrence.getGame());
                        bundle.putString("game_category", "game_category_" + refrence.getCategory());
                        bundle.putString("score", "score_" + refrence.getScore());
                        mFirebaseAnalytics.logEvent("game_complete", bundle);

                        // A non-empty challenge id means this round answers a challenge, so the
                        // score also goes to the challenge endpoint, which then decides which
                        // dialog appears.
                        if (refrence.getGameChallengeId() != null && !refrence.getGameChallengeId().equalsIgnoreCase("")) {
                            getChallengeSave("save_score");
                        } else {
                            progressBar2.setVisibility(View.GONE);
                            showGameOverDialog();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // After a failed request the round is queued offline under the
                        // "saveofflinescore" tag and the plain score dialog still appears, with
                        // best score fields unchanged.
                        requestQueue.stop();
                        Log.d("Response: ", error.toString());
                        progressBar2.setVisibility(View.GONE);

                        try {
                            // The body is rebuilt from params, the same map that was sent, so the
                            // stored copy matches the failed request.
                            offlineData.insertdata(new JSONObject(params).toString(), URL, "saveofflinescore");
                            Toast.makeText(MoneyGameNew.this, "Offline data saved", Toast.LENGTH_SHORT).show();
                            Log.d("Offline score", offlineData.toString());
                            showGameOverDialog();
                        } catch (Exception e1) {
                            Toast.makeText(MoneyGameNew.this, "Offline Data not saved", Toast.LENGTH_SHORT).show();
                            e1.printStackTrace();
                        }
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<>();
                        if (getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null) == null) {
                            headers.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.guest_token), null));
                        } else {
                            headers.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null));
                        }
                        return headers;
                    }
                };
                requestQueue.add(jsonObjectRequest);
            } else{
                // Same offline path as the error listener, taken when no connection is found
                // before sending.
                try {
                    progressBar2.setVisibility(View.GONE);
                    offlineData.insertdata(new JSONObject(params).toString(), URL, "saveofflinescore");
                    Toast.makeText(MoneyGameNew.this, "Offline score save", Toast.LENGTH_SHORT).show();
                    Log.d("Offline score", offlineData.toString());
                    showGameOverDialog();
                } catch (Exception e1) {
                    Toast.makeText(MoneyGameNew.this, "offline Score is not save!!", Toast.LENGTH_SHORT).show();
                    e1.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Dims one bulb per wrong answer. The first and second wrong answers draw a fresh puzzle; the
     * third ends the round.
     */
    private void life(){
        if (lifevalue == 1) {
            ((ImageView) findViewById(R.id.imageview1)).setImageResource(R.mipmap.disabled_bulb_icon_new_2);
            showvaluecolume1();

        } else if (lifevalue == 2) {
            ((ImageView) findViewById(R.id.imageview2)).setImageResource(R.mipmap.disabled_bulb_icon_new_2);
            showvaluecolume1();

        } else if (lifevalue >= 3) {
            ((ImageView) findViewById(R.id.imageview3)).setImageResource(R.mipmap.disabled_bulb_icon_new_2);
            gameover();
        }
    }

    /**
     * Shows the full-screen score card: score, best score, overall high score, SNQ, a brain fact
     * and the next recommended game, with close, replay, challenge and share actions. Back press
     * cancels it, and cancel exits the game.
     */
    public void showGameOverDialog() {
        try {

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_score_new, null, false));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Cancelable so back press fires the cancel listener below, which exits like the close
            // button; touches outside do nothing.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            final ImageView closeButton = dialog.findViewById(R.id.close_iv);
            final TextView scoreButton = dialog.findViewById(R.id.score);
            TextView best_score_tv = dialog.findViewById(R.id.best_score_tv);
            TextView best_score_txt = dialog.findViewById(R.id.best_score_txt);
            LottieAnimationView celebrate_iv = dialog.findViewById(R.id.celebrate_iv);
            TextView play_again_tv = dialog.findViewById(R.id.play_again_tv);
            TextView challenge_frnd_tv = dialog.findViewById(R.id.challenge_frnd_tv);
            progressBar = dialog.findViewById(R.id.progressBar2);
            RelativeLayout play_again_lo = dialog.findViewById(R.id.play_again_lo);
            RelativeLayout share_rl = dialog.findViewById(R.id.share_lo);
            TextView score_card_snq_tv = dialog.findViewById(R.id.score_card_snq_tv);
            ImageView score_card_game_iv = dialog.findViewById(R.id.score_card_game_iv);
            TextView score_card_game_name_tv = dialog.findViewById(R.id.score_card_game_name_tv);
            LinearLayout next_game_lo = dialog.findViewById(R.id.next_game_lo);
            ImageView next_game_iv = dialog.findViewById(R.id.next_game_iv);
            TextView next_game_name_tv = dialog.findViewById(R.id.next_game_name_tv);
            TextView next_game_category_tv = dialog.findViewById(R.id.next_game_category_tv);
            RelativeLayout brain_fact_lo = dialog.findViewById(R.id.brain_fact_lo);
            TextView brain_fact_tv = dialog.findViewById(R.id.brain_fact_tv);

            // The brain fact panel shows only for English; an empty fact from the server falls
            // back to the fixed sentence.
            String language = getPrefString(getApplicationContext(),"language","en");
            if(language.equalsIgnoreCase("en")){
                brain_fact_lo.setVisibility(View.VISIBLE);
                // brainFact is empty when scoring did not read one, such as on an offline save.
                if(brainFact.equalsIgnoreCase("")){
                    brain_fact_tv.setText("Your brain is the ultimate linguist, with different regions working together seamlessly to process language in all its complexities.");
                }else{
                    brain_fact_tv.setText(Utils.capitalize(brainFact));
                }
            }else{
                brain_fact_lo.setVisibility(View.GONE);
            }

            //Score Card

            score_card_snq_tv.setText(snqStr);
            score_card_game_iv.setImageResource(R.mipmap.cognitive_game_bg_money_game_new);
            score_card_game_name_tv.setText(getResources().getString(R.string.money_game));

            // Fills the next game card from the server's recommendation; an unknown or empty name
            // leaves the card's views as the layout defines them.
            setNextRecommendedGameName(nextRecommendedGameNameStr,next_game_name_tv,next_game_category_tv,next_game_iv);
            next_game_lo.setOnClickListener((View v) -> {
                try {
                    startNextRecommendedGame(nextRecommendedGameNameStr);
                }catch (Exception e){
                    e.printStackTrace();
                }

            });

            // During a challenge round the challenge button is hidden, since a challenge is
            // already under way.
            if (refrence.getGameChallengeId() != null && !refrence.getGameChallengeId().equalsIgnoreCase("")) {
                challenge_frnd_tv.setVisibility(View.INVISIBLE);
            }
            scoreButton.setText(String.valueOf(refrence.getScore()));
            // A best score is shown only when the server sent one other than "0". The new-best
            // label and celebration appear when this round's score beats lastBestScore, the best
            // before this round; for example 1200 against 900 celebrates.
            if (!TextUtils.isEmpty(bestScore) && !bestScore.equalsIgnoreCase("0")) {
                best_score_tv.setText(bestScore);
                // Comparing with lastBestScore rather than bestScore matters because bestScore may
                // already include this round.
                if (refrence.getScore() > Integer.parseInt(lastBestScore)) {
                    best_score_txt.setText(getResources().getString(R.string.your_new_best_score_without_colon));
                    celebrate_iv.setVisibility(View.VISIBLE);
                    celebrate_iv.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            celebrate_iv.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                } else {
                    best_score_txt.setText(getResources().getString(R.string.your_best_score_without_colon));
                }
            } else {
                best_score_tv.setText("0");
            }

            TextView overall_highest_score_tv = dialog.findViewById(R.id.overall_highest_score_tv);
            // An empty or zero overall high score shows as "0".
            if (overAllHeighestScore.equalsIgnoreCase("") || overAllHeighestScore.equalsIgnoreCase("0")) {
                overall_highest_score_tv.setText("0");
            } else {
                overall_highest_score_tv.setText(overAllHeighestScore);
            }

            // Closing clears the challenge id and the other game fields before finishing, so the
            // next game starts without them.
            closeButton.setOnClickListener((View v) -> {

                refrence.setGameChallengeId("");
                dialog.dismiss();
                exitFromCurrent();
            });
            // Replay clears the challenge id so the replayed round is submitted as a normal one.
            play_again_tv.setOnClickListener(v -> {
                refrence.setGameChallengeId("");
                dialog.dismiss();
                reload();

            });
            // Challenging a friend needs both a login token and a stored name; without them the
            // login screen opens, and without a network only a message appears.
            challenge_frnd_tv.setOnClickListener(v -> {
                if (getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null) != null && getPrefString(getApplicationContext(), getResources().getString(R.string.name), null) != null) {
                    if (CheckNetwork.isInternetAvailable(this)) {
                        Intent intent = new Intent(this, LiveChallengeOpponentActivity.class);
                        intent.putExtra("from", "button_click");
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Please Login with Google for Challenge a Friend", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, LoginActivity.class));
                }
            });

            // The invitation text shared with the score card image joins three string resources
            // and a store address.
            final String msg = getResources().getString(R.string.invite_msg_part_1) + " " + getResources().getString(R.string.app_name) + " " + getResources().getString(R.string.invite_msg_part_2) + " https://play.google.com/store/apps/details?id=com.evmerel.superneuron";
            share_rl.setOnClickListener((View v) -> {
                try {
                    showShareDialog(closeButton,play_again_lo,msg,dialog);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Back press on the score card exits the game the same way the close button does.
            dialog.setOnCancelListener((DialogInterface di) -> {
                try {
                    refrence.setGameChallengeId("");
                    dialog.dismiss();
                    exitFromCurrent();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the bottom share sheet for the score card. Each target takes a screenshot of the score
     * dialog, writes it to the cache, and sends it with the invitation text; the close icon is
     * hidden while capturing so it does not show in the image.
     */
    private void showShareDialog(ImageView closeButton,RelativeLayout playAgainLo,String msg,Dialog mainDialog){
        try {

            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The sheet slides in with the FilterDialogAnimation style set on the window before
            // content is added.
            dialog.getWindow().getAttributes().windowAnimations = R.style.FilterDialogAnimation;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_lcg_share, null, false));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            //Widgets
            LinearLayout whatsapp_ll = dialog.findViewById(R.id.whatsapp_ll);
            LinearLayout insta_ll = dialog.findViewById(R.id.insta_ll);
            LinearLayout other_ll = dialog.findViewById(R.id.other_ll);

            // The close icon is hidden before the screenshot and shown again afterwards, whether
            // or not sharing succeeded.
            whatsapp_ll.setOnClickListener((View v) -> {
                try {

                    // Hidden here so getScreenShot captures the score card without the close icon.
                    closeButton.setVisibility(View.INVISIBLE);

                    if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
                        Uri uri = getImageToShare(getScreenShot(mainDialog));
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        // setPackage sends the intent straight to one named app; if it is not
                        // installed, startActivity throws ActivityNotFoundException and a message
                        // is shown instead.
                        share.setPackage("com.whatsapp");
                        share.putExtra(Intent.EXTRA_TEXT, msg);
                        share.putExtra(Intent.EXTRA_STREAM, uri);
                        share.setType("image/*");
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(share);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }

                    closeButton.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Same capture and share as above, aimed at another named package, with the close icon
            // restored only when permission was available.
            insta_ll.setOnClickListener((View v) -> {
                try {
                    if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {

                        closeButton.setVisibility(View.INVISIBLE);

                        Uri uri = getImageToShare(getScreenShot(mainDialog));
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/*");
                        share.putExtra(Intent.EXTRA_STREAM, uri);
                        share.putExtra(Intent.EXTRA_TEXT, msg);
                        share.setPackage("com.instagram.android");
                        try {
                            startActivity(share);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
                        }
                        closeButton.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // The generic target opens a chooser, and only when some app can handle the intent;
            // otherwise nothing happens.
            other_ll.setOnClickListener((View v) -> {
                try {
                    if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {

                        closeButton.setVisibility(View.INVISIBLE);

                        Uri uri = getImageToShare(getScreenShot(mainDialog));
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/*");
                        share.putExtra(Intent.EXTRA_TEXT, msg);
                        share.putExtra(Intent.EXTRA_STREAM, uri);
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // resolveActivity returning null means no app takes image shares, and the
                        // chooser is skipped.
                        if (share.resolveActivity(getPackageManager()) != null) {
                            startActivity(Intent.createChooser(share, "choose one"));
                        }

                        closeButton.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // The sheet is shown only after all three handlers are attached.
            dialog.show();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * From Android 10 on it returns true, since the shared image is written to the app's own cache
     * directory. Before that it returns true only if the permission is already granted. Otherwise
     * it requests it and returns false at once, so the tap that asked does not share; the user has
     * to tap again after granting.
     */
    private boolean checkSelfPermission(String permission, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, REQUESTED_PERMISSIONS, requestCode);
            return false;
        }
        return true;
    }

    /**
     * Shows the challenge result. This round's score is compared with the opponent's: higher puts
     * the player on the winner side, lower puts the opponent there, and equal shows "Draw!" with
     * the crown hidden and the winner panel restyled like the loser's.
     */
    public void showGameOverChallengeDialog(String winner_score, String winner_name, String image_url) {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_score_challange, null, false));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            //Widgets
            ImageView close_iv = dialog.findViewById(R.id.close_iv);
            TextView won_tv = dialog.findViewById(R.id.won_tv);
            TextView looser_score_tv = dialog.findViewById(R.id.looser_score_tv);
            CircleImageView looser_profile_img = dialog.findViewById(R.id.looser_profile_img);
            TextView looser_user_name_tv = dialog.findViewById(R.id.looser_user_name_tv);
            TextView winner_score_tv = dialog.findViewById(R.id.winner_score_tv);
            CircleImageView winner_profile_img = dialog.findViewById(R.id.winner_profile_img);
            TextView winner_user_name_tv = dialog.findViewById(R.id.winner_user_name_tv);
            TextView play_again_tv = dialog.findViewById(R.id.play_again_tv);
            ImageView crown_iv = dialog.findViewById(R.id.crown_iv);
            LinearLayout profile_lo = dialog.findViewById(R.id.profile_lo);
            RelativeLayout winner_rl = dialog.findViewById(R.id.winner_rl);
            LinearLayout whatsapp_ll = dialog.findViewById(R.id.whatsapp_ll);
            LinearLayout insta_ll = dialog.findViewById(R.id.insta_ll);
            LinearLayout other_ll = dialog.findViewById(R.id.other_ll);
            LinearLayout share_lo = dialog.findViewById(R.id.share_lo);
            ImageView game_iv = dialog.findViewById(R.id.game_iv);
            TextView game_name_tv = dialog.findViewById(R.id.game_name_tv);
            game_iv.setImageResource(R.mipmap.cognitive_game_bg_money_game_new);
            game_name_tv.setText(getResources().getString(R.string.money_game));

            // winner_score is parsed as an integer; for example 1200 against "900" takes the first
            // branch and the player is shown as the winner.
            if (refrence.getScore() > Integer.parseInt(winner_score)) {
                won_tv.setText(String.format("%s %s", getResources().getString(R.string.you), getResources().getString(R.string.won)));
                // Only the first word of the stored name is shown, so a name with spaces shows its
                // first part.
                winner_user_name_tv.setText(getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.name), null).split(" ")[0]);
                winner_score_tv.setText(String.valueOf(refrence.getScore()));
                looser_user_name_tv.setText(winner_name);

                looser_score_tv.setText(winner_score);
                Glide.with(this).load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null)).error(R.mipmap.leaderboard_avatar_4).into(winner_profile_img);
                Glide.with(this).load(image_url).error(R.mipmap.leaderboard_avatar_4).into(looser_profile_img);
            } else if (refrence.getScore() < Integer.parseInt(winner_score)) {
                // Here the opponent won, so the opponent's name, score and image fill the winner
                // side.
                won_tv.setText(String.format("%s %s", winner_name, getResources().getString(R.string.won)));
                winner_user_name_tv.setText(winner_name);
                winner_score_tv.setText(winner_score);
                looser_user_name_tv.setText(getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.name), null).split(" ")[0]);
                looser_score_tv.setText(String.valueOf(refrence.getScore()));
                Glide.with(this).load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null)).error(R.mipmap.leaderboard_avatar_4).into(looser_profile_img);
                Glide.with(this).load(image_url).error(R.mipmap.leaderboard_avatar_4).into(winner_profile_img);

            } else {
                // On a draw the player fills the winner name slot, the crown is hidden and the
                // winner panel uses the loser styling with no margins, so both sides look alike.
                won_tv.setText(String.format("%s", "Draw!"));
                looser_user_name_tv.setText(winner_name);
                winner_score_tv.setText(winner_score);
                crown_iv.setVisibility(View.INVISIBLE);
                winner_user_name_tv.setText(getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.name), null).split(" ")[0]);
                looser_score_tv.setText(String.valueOf(refrence.getScore()));
                // The bottom padding keeps the score text placed inside the loser background
                // image.
                winner_score_tv.setBackground(getDrawable(R.mipmap.looser_score_bg_new));
                winner_score_tv.setPadding(0, 0, 0, 14);
                profile_lo.setBackground(getDrawable(R.mipmap.game_looser_bg_new));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                layoutParams.setMargins(0, 0, 0, 0);
                winner_rl.setLayoutParams(layoutParams);

                Glide.with(this).load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null)).error(R.mipmap.leaderboard_avatar_4).into(winner_profile_img);
                Glide.with(this).load(image_url).error(R.mipmap.leaderboard_avatar_4).into(looser_profile_img);

            }

            // Close and replay both clear the challenge id first so the next round is not treated
            // as part of this challenge.
            close_iv.setOnClickListener((View v) -> {
                refrence.setGameChallengeId("");
                dialog.dismiss();
                exitFromCurrent();
            });
            play_again_tv.setOnClickListener(v -> {

                refrence.setGameChallengeId("");
                dialog.dismiss();
                reload();
            });

            final String msg = getResources().getString(R.string.invite_msg_part_1) + " " + getResources().getString(R.string.app_name) + " " + getResources().getString(R.string.invite_msg_part_2) + " https://play.google.com/store/apps/details?id=com.evmerel.superneuron";
            whatsapp_ll.setOnClickListener((View v) -> {
                try {
                    if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {

                        // Play again is hidden only while the screenshot is taken, so the shared
                        // image omits it.
                        play_again_tv.setVisibility(View.GONE);
                        Uri uri = getImageToShare(getScreenShot(dialog));
                        play_again_tv.setVisibility(View.VISIBLE);
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        share.setPackage("com.whatsapp");
                        share.putExtra(Intent.EXTRA_TEXT, msg);
                        share.putExtra(Intent.EXTRA_STREAM, uri);
                        share.setType("image/*");
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(share);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            insta_ll.setOnClickListener((View v) -> {
                try {
                    if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {

                        play_again_tv.setVisibility(View.GONE);
                        Uri uri = getImageToShare(getScreenShot(dialog));
                        play_again_tv.setVisibility(View.VISIBLE);
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/*");
                        share.putExtra(Intent.EXTRA_STREAM, uri);
                        share.putExtra(Intent.EXTRA_TEXT, msg);
                        share.setPackage("com.instagram.android");
                        try {
                            startActivity(share);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            other_ll.setOnClickListener((View v) -> {
                try {
                    if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
                        play_again_tv.setVisibility(View.GONE);
                        Uri uri = getImageToShare(getScreenShot(dialog));
                        play_again_tv.setVisibility(View.VISIBLE);
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/*");
                        share.putExtra(Intent.EXTRA_TEXT, msg);
                        share.putExtra(Intent.EXTRA_STREAM, uri);
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        if (share.resolveActivity(getPackageManager()) != null) {
                            startActivity(Intent.createChooser(share, "choose one"));
                        }
                    } else {
                        Toast.makeText(this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            dialog.setOnCancelListener((DialogInterface di) -> {
                try {
                    refrence.setGameChallengeId("");
                    dialog.dismiss();
                    exitFromCurrent();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends this round's score with the challenge id through Retrofit. For "save_score", a reply
     * whose message names Player 1 or Player 2 shows the plain score dialog, and any other reply
     * shows the challenge result with the opponent's score, name and image. For other callers
     * nothing is shown.
     */
    public void getChallengeSave(String from) {
        try {

            // The body carries the challenge id, this round's score and the user id; the token
            // header comes from preferences.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("challengeId", refrence.getGameChallengeId());
            jsonObject.addProperty("score", refrence.getScore());
            jsonObject.addProperty("userId", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id), null));
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

            Map<String, String> headers = new HashMap<String, String>();
            // Only the login token is sent here, without the guest fallback that scoring uses.
            headers.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null));

            final Call<ResponseGetChallengeSave> responseCall = apiInterface.getChallengeSave(headers, jsonObject);
            responseCall.enqueue(new Callback<ResponseGetChallengeSave>() {
                @Override
                public void onResponse(Call<ResponseGetChallengeSave> call, retrofit2.Response<ResponseGetChallengeSave> response) {
                    try {
                        progressBar2.setVisibility(View.GONE);
                        Log.e(">>>>>> ", response.body().getMessage());

                        // getCreateChallenge calls this with "create_challenge", and then only the
                        // progress bar is hidden.
                        if (from.equalsIgnoreCase("save_score")) {
                            // The reply's message text decides the dialog: if it contains Player 1
                            // or Player 2, the player gets the plain score dialog with a toast.
                            if (response.body().getMessage().contains("Player 1") || response.body().getMessage().contains("Player 2")) {
                                Toast.makeText(MoneyGameNew.this, "Your score save successfully.", Toast.LENGTH_LONG).show();
                                showGameOverDialog();
                            } else {
                                showGameOverChallengeDialog(response.body().getScore(), response.body().getUserName(), response.body().getUserImageUrl());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception while reading the reply, such as a null body, falls back
                        // to the plain score dialog so the round always ends with a dialog.
                        if (from.equalsIgnoreCase("save_score")) {
                            showGameOverDialog();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseGetChallengeSave> call, Throwable t) {
                    t.printStackTrace();
                    progressBar2.setVisibility(View.GONE);
                    if (from.equalsIgnoreCase("save_score")) {
                        showGameOverDialog();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a Firebase Dynamic Link whose query carries the user id, the instructions key, the
     * encoded user name and a random 100-character challenge id. On success it stores the id,
     * shares a text with the score, game and short link, and registers the challenge with
     * getCreateChallenge.
     */
    private void createLink(Dialog dialog) {
        try {

            progressBar.setVisibility(View.VISIBLE);

            // The challenge id is created on the device; the same id goes into the link, into
            // refrence and to the server.
            String gameChallengeId = Utils.randomString(100);
            String userName = getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.name), null);
            // Uri.encode keeps spaces and symbols in the user name from breaking the query string.
            String dynamicLink = "https://invite.example/?invitedby=" + getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id), "-5") + "&type=challenge_friend&gameName=" + refrence.getInstructions() + "&userName=" + Uri.encode(userName) + "&gameChallengeId=" + gameChallengeId;
            Log.e("link==>", dynamicLink);

            FirebaseDynamicLinks.getInstance()
                    .createDynamicLink()
                    .setLink(Uri.parse(dynamicLink))
                    .setDomainUriPrefix("https://invite.example")
                    .setAndroidParameters(
                            new DynamicLink.AndroidParameters.Builder("com.evmerel.superneuron").build())
                    .buildShortDynamicLink()
                    .addOnSuccessListener((ShortDynamicLink shortDynamicLink) -> {
                        try {
                            progressBar.setVisibility(View.GONE);

                            mInvitationUrl = shortDynamicLink.getShortLink();
                            Log.e("game_challenge_id==>", gameChallengeId);
                            Log.e("mInvitationUrl==>", mInvitationUrl.toString());
                            // The id is stored only after the short link exists, so a failed link
                            // leaves no challenge id behind.
                            refrence.setGameChallengeId(gameChallengeId);

                            String invitation_url = mInvitationUrl.toString();

                            final String msg = getResources().getString(R.string.challenge_after_game_play_invite_msg_part_1) + " " + refrence.getScore() + " " +
                                    getResources().getString(R.string.challenge_after_game_play_invite_msg_part_2) + " " + refrence.getGame() + " " +
                                    getResources().getString(R.string.challenge_after_game_play_invite_msg_part_3) + " " + getResources().getString(R.string.app_name) + "" +
                                    getResources().getString(R.string.challenge_after_game_play_invite_msg_part_4) + " " + invitation_url;
                            Intent sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
                            if (sendIntent.resolveActivity(getPackageManager()) != null) {
                                startActivity(Intent.createChooser(sendIntent, "choose one"));
                            }

                            progressBar.setVisibility(View.GONE);
                            // The challenge is registered on the server only after the share
                            // chooser has been started.
                            getCreateChallenge(gameChallengeId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    })
                    .addOnFailureListener(e -> {
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                        Log.e("onFailure==>", "=================================");
                    });

        } catch (Error | Exception e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Captures the dialog's whole window by turning on the root view's drawing cache, building a
     * bitmap from it, and turning the cache off again; the bitmap is built before the cache is
     * released.
     */
    public Bitmap getScreenShot(Dialog dialog) {
        View rootView = dialog.findViewById(R.id.screenshot_lo).getRootView();
        rootView.setDrawingCacheEnabled(true);
        // The root view is reached through screenshot_lo, so the dialog's layout must contain that
        // id or findViewById returns null.
        Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
        rootView.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Writes the bitmap as a PNG named by the current time in milliseconds into the external cache
     * directory and returns a FileProvider content URI for it, or null if writing fails.
     */
    private Uri getImageToShare(Bitmap bitmap) {
        Uri imagePath = null;
        try {
            // A time-based name gives each share its own file.
            File file = new File(this.getExternalCacheDir(), System.currentTimeMillis() + ".png");
            try (FileOutputStream stream = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 90 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
            }
            // The authority must match the provider declared in the manifest, or getUriForFile
            // throws and the method returns null.
            imagePath = FileProvider.getUriForFile(this, "com.evmerel.superneuron.provider", file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imagePath;
    }

    /**
     * Registers a new challenge by posting the challenge id, game and user id to the same endpoint
     * getChallengeSave uses. On a reply it logs an analytics event and then saves the score with
     * "create_challenge", which shows no dialog.
     */
    public void getCreateChallenge(final String challenge_id) {
        try {

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("challengeId", challenge_id);
            jsonObject.addProperty("game", refrence.getGame());
            jsonObject.addProperty("userId", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id), null));

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

            Map<String, String> headers = new HashMap<String, String>();
            headers.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null));

            // The same getChallengeSave call is used here; only the body, with game instead of
            // score, differs.
            final Call<ResponseGetChallengeSave> responseCall = apiInterface.getChallengeSave(headers, jsonObject);
            responseCall.enqueue(new Callback<ResponseGetChallengeSave>() {
                @Override
                public void onResponse(Call<ResponseGetChallengeSave> call, retrofit2.Response<ResponseGetChallengeSave> response) {
                    try {

                        Bundle bundle = new Bundle();
                        bundle.putString("challenge_id", "challenge_id_" + challenge_id);
                        bundle.putString("game_name", "game_name_" + refrence.getGame());
                        bundle.putString("game_category", "game_category_" + refrence.getCategory());
                        mFirebaseAnalytics.logEvent("challenge", bundle);

                        Log.e(">>>>>> ", response.body().getMessage());

                        // The score is saved only after the server has answered the registration,
                        // so the challenge exists before a score is attached.
                        getChallengeSave("create_challenge");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseGetChallengeSave> call, Throwable t) {
                    t.printStackTrace();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the round's results to the daily streak endpoint with the streak game id. On success
     * it fills the score card fields and shows the daily streak dialog; on any other status or a
     * failure it shows an error and finishes.
     */
    private void getSaveDailyStreakScore() {

        try {
            progressBar2.setVisibility(View.VISIBLE);

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> headers = new HashMap<>();
            // Only the login token header is sent, with no guest fallback.
            headers.put("X-Custom-Token", getPrefString(this, getString(R.string.token), null));
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("userId", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id), null));
            jsonObject.addProperty("game", refrence.getGame());
            jsonObject.addProperty("score", String.valueOf(refrence.getScore()));
            jsonObject.addProperty("scoreMultiplier", String.valueOf(refrence.getMultiplier()));
            jsonObject.addProperty("accuracy", String.valueOf(refrence.getAccuracy()));
            jsonObject.addProperty("category", refrence.getCategory().replace("%20", " "));

            // The daily streak game id is passed as a separate argument to the call, alongside the
            // body.
            final Call<ResponseSaveDailStreakScore> responseCall = apiInterface.getSaveDailyStreakScore(headers, jsonObject, refrence.getDailyStreakGameId());
            responseCall.enqueue(new Callback<ResponseSaveDailStreakScore>() {
                @Override
                public void onResponse(Call<ResponseSaveDailStreakScore> call, retrofit2.Response<ResponseSaveDailStreakScore> response) {
                    try {

                        progressBar2.setVisibility(View.GONE);
                        // Both a 200 code and a "success" status are needed; a 200 with another
                        // status still counts as failure.
                        if (response.code() == 200 && response.body().getStatus().equalsIgnoreCase("success")) {
                            bestScore = response.body().getData().getBestScore();
                            lastBestScore = response.body().getData().getLastBestScore();
                            snqStr = String.valueOf(Math.round(Float.parseFloat(response.body().getData().getSnq())));
                            overAllHeighestScore = response.body().getData().getOverAllHeighestScore();
                            showDailyStreakGameOverDialog();
                        } else {
                            Toast.makeText(MoneyGameNew.this, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                            // On failure the activity finishes right away, so the player sees no
                            // score card.
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseSaveDailStreakScore> call, Throwable t) {
                    t.printStackTrace();
                    progressBar2.setVisibility(View.GONE);
                    Toast.makeText(MoneyGameNew.this, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A reduced score card for daily streak rounds: sharing, the brain fact, the next game, replay
     * and challenge are hidden, it cannot be canceled, and the activity finishes by itself after
     * DIALOG_DISMISS_TIME or when closed.
     */
    public void showDailyStreakGameOverDialog() {

        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_score_new, null, false));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not cancelable, so back press cannot bypass the close button or the timed finish.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            final ImageView closeButton = dialog.findViewById(R.id.close_iv);
            final TextView scoreButton = dialog.findViewById(R.id.score);
            TextView best_score_tv = dialog.findViewById(R.id.best_score_tv);
            TextView best_score_txt = dialog.findViewById(R.id.best_score_txt);
            LottieAnimationView celebrate_iv = dialog.findViewById(R.id.celebrate_iv);
            TextView play_again_tv = dialog.findViewById(R.id.play_again_tv);
            TextView challenge_frnd_tv = dialog.findViewById(R.id.challenge_frnd_tv);
            progressBar = dialog.findViewById(R.id.progressBar2);
            RelativeLayout share_rl = dialog.findViewById(R.id.share_lo);
            TextView score_card_snq_tv = dialog.findViewById(R.id.score_card_snq_tv);
            ImageView score_card_game_iv = dialog.findViewById(R.id.score_card_game_iv);
            TextView score_card_game_name_tv = dialog.findViewById(R.id.score_card_game_name_tv);
            TextView next_recommended_game_txt = dialog.findViewById(R.id.next_recommended_game_txt);
            LinearLayout next_game_lo = dialog.findViewById(R.id.next_game_lo);
            ImageView next_game_iv = dialog.findViewById(R.id.next_game_iv);
            TextView next_game_name_tv = dialog.findViewById(R.id.next_game_name_tv);
            TextView next_game_category_tv = dialog.findViewById(R.id.next_game_category_tv);
            RelativeLayout brain_fact_lo = dialog.findViewById(R.id.brain_fact_lo);
            TextView brain_fact_tv = dialog.findViewById(R.id.brain_fact_tv);

            //Score Card
            brain_fact_lo.setVisibility(View.GONE);
            // Share and the brain fact are hidden because this dialog reuses the normal score
            // layout.
            share_rl.setVisibility(View.GONE);
            score_card_snq_tv.setText(snqStr);
            score_card_game_iv.setImageResource(R.mipmap.cognitive_game_bg_money_game_new);
            score_card_game_name_tv.setText(getResources().getString(R.string.money_game));

            // The next game, replay and challenge actions are hidden, so a daily streak round
            // leads back out of the game.
            next_recommended_game_txt.setVisibility(View.GONE);
            next_game_lo.setVisibility(View.GONE);
            play_again_tv.setVisibility(View.GONE);
            challenge_frnd_tv.setVisibility(View.GONE);

            if (refrence.getGameChallengeId() != null && !refrence.getGameChallengeId().equalsIgnoreCase("")) {
                challenge_frnd_tv.setVisibility(View.INVISIBLE);
            }
            scoreButton.setText(String.valueOf(refrence.getScore()));
            if (!TextUtils.isEmpty(bestScore) && !bestScore.equalsIgnoreCase("0")) {
                best_score_tv.setText(bestScore);
                if (refrence.getScore() > Integer.parseInt(lastBestScore)) {
                    best_score_txt.setText(getResources().getString(R.string.your_new_best_score_without_colon));
                    celebrate_iv.setVisibility(View.VISIBLE);
                    celebrate_iv.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            celebrate_iv.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                } else {
                    best_score_txt.setText(getResources().getString(R.string.your_best_score_without_colon));
                }
            } else {
                best_score_tv.setText("0");
            }

            TextView overall_highest_score_tv = dialog.findViewById(R.id.overall_highest_score_tv);
            if (overAllHeighestScore.equalsIgnoreCase("") || overAllHeighestScore.equalsIgnoreCase("0")) {
                overall_highest_score_tv.setText("0");
            } else {
                overall_highest_score_tv.setText(overAllHeighestScore);
            }

            // The delayed finish runs even if the player does nothing, so the score card closes
            // after DIALOG_DISMISS_TIME.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishCurrentGame();
                }
            }, ConstantData.DIALOG_DISMISS_TIME);

            // Closing clears the challenge id and the game fields and finishes.
            closeButton.setOnClickListener((View v) -> {
                refrence.setGameChallengeId("");
                dialog.dismiss();
                finishCurrentGame();
            });

            play_again_tv.setOnClickListener(v -> {
                refrence.setGameChallengeId("");
                dialog.dismiss();
                reload();
            });

            challenge_frnd_tv.setOnClickListener(v -> {
                if (getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null) != null && getPrefString(getApplicationContext(), getResources().getString(R.string.name), null) != null) {
                    if (CheckNetwork.isInternetAvailable(this)) {
                        Intent intent = new Intent(this, LiveChallengeOpponentActivity.class);
                        intent.putExtra("from", "button_click");
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Please Login with Google for Challenge a Friend", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, LoginActivity.class));
                }
            });

        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the next game card from a server game name. Spaces are removed first, so "Memory
     * Matrix", already lowercased by scoring, becomes "memorymatrix" and matches. Unknown names
     * match no case and change nothing.
     */
    private void setNextRecommendedGameName(String game_name, TextView next_game_name_tv, TextView next_game_category_tv, ImageView next_game_iv) {
        try {

            // Removing spaces lets names with spaces match the case labels.
            String game_name_str = game_name.replaceAll(" ", "");
            Log.e(">>>game_name = ", game_name_str);

            switch (game_name_str) {
                case "blink":
                    next_game_name_tv.setText(getResources().getString(R.string.blink));
                    next_game_category_tv.setText(getResources().getString(R.string.attention));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_blink_new);
                    break;
                case "blinkpro":
                    next_game_name_tv.setText(getResources().getString(R.string.blink_pro));
                    next_game_category_tv.setText(getResources().getString(R.string.attention));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_blink_pro_new);
                    break;
                case "dualfocus":
                    next_game_name_tv.setText(getResources().getString(R.string.dual_focus));
                    next_game_category_tv.setText(getResources().getString(R.string.attention));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_dual_focus_new);
                    break;
                case "dualfocuspro":
                    next_game_name_tv.setText(getResources().getString(R.string.dual_focus_pro));
                    next_game_category_tv.setText(getResources().getString(R.string.attention));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_dual_focus_pro_new);
                    break;
                // Two spellings lead to the same game, so both forms of the name pick the same
                // card.
                case "matrix":
                case "memorymatrix":
                    next_game_name_tv.setText(getResources().getString(R.string.memory_matrix));
                    next_game_category_tv.setText(getResources().getString(R.string.memory));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_memory_matrix_new);
                    break;
                case "matrixpro":
                case "memorymatrixpro":
                    next_game_name_tv.setText(getResources().getString(R.string.memory_matrix_pro));
                    next_game_category_tv.setText(getResources().getString(R.string.memory));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_memory_matrix_pro_new);
                    break;
                // Both spellings fill the same card.
                case "aftermatch":
                case "aftermath":
                    next_game_name_tv.setText(getResources().getString(R.string.after_math));
                    next_game_category_tv.setText(getResources().getString(R.string.problem));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_after_math_new);
                    break;
                case "matchit":
                    next_game_name_tv.setText(getResources().getString(R.string.match_it));
                    next_game_category_tv.setText(getResources().getString(R.string.flexibility));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_match_it_new);
                    break;
                case "matchitpro":
                    next_game_name_tv.setText(getResources().getString(R.string.match_it_pro));
                    next_game_category_tv.setText(getResources().getString(R.string.flexibility));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_match_it_pro_new);
                    break;
                case "reversal":
                    next_game_name_tv.setText(getResources().getString(R.string.reversal));
                    next_game_category_tv.setText(getResources().getString(R.string.flexibility));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_reversal_new);
                    break;
                case "reversalpro":
                    next_game_name_tv.setText(getResources().getString(R.string.reversal_pro));
                    next_game_category_tv.setText(getResources().getString(R.string.flexibility));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_reversal_pro_new);
                    break;
                case "shapes":
                    next_game_name_tv.setText(getResources().getString(R.string.shapes));
                    next_game_category_tv.setText(getResources().getString(R.string.visual_only));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_shapes_new);
                    break;
                case "dancingball":
                    next_game_name_tv.setText(getResources().getString(R.string.dancing_balls));
                    next_game_category_tv.setText(getResources().getString(R.string.visual_only));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_dancing_balls_new);
                    break;
                case "moneygame":
                    next_game_name_tv.setText(getResources().getString(R.string.money_game));
                    next_game_category_tv.setText(getResources().getString(R.string.problem));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_money_game_new);
                    break;
                case "solveit":
                    next_game_name_tv.setText(getResources().getString(R.string.solve_it));
                    next_game_category_tv.setText(getResources().getString(R.string.problem));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_solve_it_new);
                    break;
                case "spotit":
                    next_game_name_tv.setText(getResources().getString(R.string.spot_it));
                    next_game_category_tv.setText(getResources().getString(R.string.processing));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_spot_it_new);
                    break;
                case "spotitpro":
                    next_game_name_tv.setText(getResources().getString(R.string.spot_it_pro));
                    next_game_category_tv.setText(getResources().getString(R.string.processing));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_spot_it_pro_new);
                    break;
                case "brainflash":
                    next_game_name_tv.setText(getResources().getString(R.string.brain_flash));
                    next_game_category_tv.setText(getResources().getString(R.string.processing));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_brain_flash_new);
                    break;
                case "speedshop":
                    next_game_name_tv.setText(getResources().getString(R.string.speed_shop));
                    next_game_category_tv.setText(getResources().getString(R.string.processing));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_speed_shop_new);
                    break;
                case "tracktheroute":
                    next_game_name_tv.setText(getResources().getString(R.string.track_the_route));
                    next_game_category_tv.setText(getResources().getString(R.string.memory));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_track_the_route_new);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets instructions key, game and category in refrence for the recommended game, then opens
     * the instructions screen with "from" set to "direct" and finishes this one. An unknown name
     * still opens the instructions screen, with refrence keeping its earlier game fields.
     */
    private void startNextRecommendedGame(String game_name) {
        try {

            // The challenge id is cleared first so the next game is not treated as a challenge
            // round.
            refrence.setGameChallengeId("");

            String game_name_str = game_name.replaceAll(" ", "");
            Log.e(">>>>game_name ", game_name_str);

            switch (game_name_str) {
                case "blink":
                    refrence.setInstructions("Blink");
                    refrence.setCategory("Attention");
                    refrence.setGame("Blink");
                    break;
                case "blinkpro":
                    refrence.setCategory("Attention");
                    refrence.setInstructions("Blink_Pro");
                    refrence.setGame("BlinkPro");
                    break;
                case "dualfocus":
                    refrence.setCategory("Attention");
                    refrence.setInstructions("Dual_Focus");
                    refrence.setGame("DualFocus");
                    break;
                case "dualfocuspro":
                    refrence.setCategory("Attention");
                    refrence.setInstructions("Dual_Focus_Pro");
                    refrence.setGame("DualFocusPro");
                    break;
                case "matrix":
                case "memorymatrix":
                    refrence.setCategory("Memory");
                    refrence.setInstructions("Memory_Matrix");
                    refrence.setGame("MemoryMatrix");
                    break;
                case "matrixpro":
                case "memorymatrixpro":
                    refrence.setCategory("Memory");
                    refrence.setInstructions("Memory_Matrix_Pro");
                    refrence.setGame("MemoryMatrixPro");
                    break;
                case "aftermatch":
                case "aftermath":
                    refrence.setInstructions("AfterMath");
                    refrence.setGame("AfterMatch");
                    refrence.setCategory("Problem Solving");
                    break;
                case "matchit":
                    refrence.setCategory("Flexibility");
                    refrence.setInstructions("Match_It");
                    refrence.setGame("MatchIt");
                    break;
                case "matchitpro":
                    refrence.setCategory("Flexibility");
                    refrence.setInstructions("Match_It_Pro");
                    refrence.setGame("MatchItPro");
                    break;
                case "reversal":
                    refrence.setCategory("Flexibility");
                    refrence.setInstructions("Reversal");
                    refrence.setGame("Reversal");
                    break;
                case "reversalpro":
                    refrence.setCategory("Flexibility");
                    refrence.setInstructions("Reversal_Pro");
                    refrence.setGame("ReversalPro");
                    break;
                case "shapes":
                    refrence.setCategory("Visual Perception");
                    refrence.setInstructions("Shapes");
                    refrence.setGame("Shapes");
                    break;
                case "dancingball":
                    refrence.setCategory("Visual Perception");
                    refrence.setInstructions("Dancing_Ball");
                    refrence.setGame("DancingBall");
                    break;
                case "moneygame":
                    refrence.setCategory("Problem Solving");
                    refrence.setInstructions("Money");
                    refrence.setGame("MoneyGame");
                    break;
                case "solveit":
                    refrence.setCategory("Problem Solving");
                    refrence.setInstructions("Solve_It");
                    refrence.setGame("SolveIt");
                    break;
                case "spotit":
                    refrence.setCategory("Processing Speed");
                    refrence.setInstructions("Spot_It");
                    refrence.setGame("SpotIt");
                    break;
                case "spotitpro":
                    refrence.setCategory("Processing Speed");
                    refrence.setInstructions("Spot_It_Pro");
                    refrence.setGame("SpotItPro");
                    break;
                case "brainflash":
                    refrence.setCategory("Processing Speed");
                    refrence.setInstructions("Brain_Flash");
                    refrence.setGame("BrainFlash");
                    break;
                case "speedshop":
                    refrence.setCategory("Processing Speed");
                    refrence.setInstructions("Speed_Shop");
                    refrence.setGame("SpeedShop");
                    break;
                case "tracktheroute":
                    refrence.setCategory("Memory");
                    refrence.setInstructions("Track_The_Route");
                    refrence.setGame("TrackTheRoute");
                    break;
            }

            // The next game is started through its instructions screen, which reads the fields
            // just set in refrence.
            Intent intent = new Intent(this, GameInstructionsActivityNew.class);
            intent.putExtra("from", "direct");
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a dialog explaining SNQ at 85 percent of the screen width, so a 1080-pixel screen
     * gives a 918-pixel dialog; only the close icon dismisses it besides back.
     */
    public void showWhatIsSNQDialog() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_what_is_snq, null, false));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // The width is set after show, once the window exists; the height wraps the content.
            dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.85), WindowManager.LayoutParams.WRAP_CONTENT);
            final ImageView closeButton = dialog.findViewById(R.id.close_iv);
            closeButton.setOnClickListener((View v) -> {
                dialog.dismiss();
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears instructions key, game and category and finishes; unlike exitFromCurrent it leaves
     * the challenge id as it is.
     */
    private void finishCurrentGame() {
        try {
            refrence.setInstructions("");
            refrence.setGame("");
            refrence.setCategory("");
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the challenge id and all game fields in refrence before finishing, so no other screen
     * sees this round's values.
     */
    private void exitFromCurrent() {
        try {
            refrence.setGameChallengeId("");
            refrence.setInstructions("");
            refrence.setGame("");
            refrence.setCategory("");
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Restarts the game by finishing and relaunching with the same intent, so the extras,
     * including "from", are unchanged. Transitions are turned off so the restart looks instant.
     */
    public void reload(){

        // overridePendingTransition(0, 0) is called both before and after finish to suppress the
        // exit and enter animations.
        Intent intent = getIntent();	overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();	overridePendingTransition(0, 0);
        startActivity(intent);
    }


    /**
     * Reads a string from the default shared preferences; keys are usually string resources such
     * as the token, user id and name.
     */
    private static String getPrefString(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    private static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    /**
     * On Android 6 and later adds the light status bar flag to the current flags, so status bar
     * icons are drawn dark over a light background.
     */
    public void updateStatusBarColorMain(){
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * Fixes the font scale at 1 and updates the resources, so text sizes in this screen ignore the
     * device's text size setting.
     */
    public void getAdjustFontScale()

    {
        try {
            Configuration configuration = getResources().getConfiguration();
            // A value of 1 means normal size; 0.85 would be smaller and 1.15 larger, as the
            // comment below notes.
            configuration.fontScale = (float) 1;
            //0.85 small size, 1 normal size, 1,15 big etc

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // scaledDensity is rebuilt from the fixed scale, so sp sizes convert with a factor of
            // 1 times density: on a density-3 screen 14sp becomes 42 pixels.
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
