/*
 * Runs a timed colour-word matching game. Each round shows a colour word and a second word drawn
 * in an ink colour, and the player taps the right or wrong button to say whether the word and the
 * ink name the same colour. Startgame starts a 45-second countdown and the first round. onClick
 * sends each answer to rightanswer or wronganswer, whose animations update the score, the
 * multiplier bar or the lives and then call game for the next round. The clock reaching zero or a
 * third wrong answer calls gameover, which stores the results in refrence, shows an interstitial
 * if one has loaded, then submits the score and opens a result dialog.
 */
package com.evmerel.superneuron.UI.Game;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.evmerel.superneuron.Utilities.LoggerUtil;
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
 * One instance holds one game, from the countdown to the result card. reload does not reset
 * fields; it replaces the instance with a fresh one, so every field here starts over for each
 * game.
 */
public class MatchItProGameNew extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code for the storage permission. The share handlers pass the same value, 22, as a
     * literal to checkSelfPermission instead of using this constant.
     */
    private static final int PERMISSION_REQ_ID = 22;
    /**
     * Its single entry, index 0, is what checkSelfPermission asks for before Android 10 when a
     * screenshot of a result card is shared.
     */
    private static final String[] REQUESTED_PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE"};
    /**
     * Seconds left on the clock. A timer start ticks once at once, so 46 shows as 00:45 on the
     * first tick. Pause and resume paths add one before restarting for the same reason. Zero means
     * the clock is stopped or has run out, and stopTimer writes zero whenever a tick task exists.
     */
    public int StartTime=46;
    int ab=0;
    /**
     * timer is replaced on every startTimer call, because a cancelled Timer cannot schedule again.
     * mTimerTask is the current once-a-second tick, and the pause paths cancel it.
     */
    Timer timer;
    TimerTask mTimerTask;
    /**
     * Created in onCreate on the main thread. Timer ticks run on the Timer's own thread and post
     * through this handler, so the clock text and gameover run on the UI thread.
     */
    Handler handler = null;
    /**
     * play turns true in Startgame and lets the back button open the quit dialog. stop is true
     * while the quit dialog is open and false again once play resumes.
     */
    Boolean stop=false,play=false;
    private RefrenceWrapper refrence;
    /**
     * meaningval and color are rebuilt before every round by colorval and init, in the same
     * eight-name order. That shared order is what makes equal indexes mean matching colours.
     */
    private ArrayList<String> meaningval=new ArrayList<>();
    private ArrayList<String> color = new ArrayList<>();
    /**
     * Each round appends its chosen index, so these lists grow by one per round for the life of
     * the screen.
     */
    private ArrayList<Integer> prevListMeaning = new ArrayList<>();
    private ArrayList<Integer>prevListColor = new ArrayList<>();
    /**
     * Indexes into meaningval and color for the current round. game sets them and onClick reads
     * them to judge the answer.
     */
    private int indexMeaning;
    private int indexColor;
    /**
     * click turns true in Startgame and opens onClick. animationval allows one answer per round: a
     * tap clears it and the end of game sets it again. gameRunning turns false once, in gameover,
     * and after that it blocks timer restarts and right-answer feedback.
     */
    private boolean animationval=true,click=false,gameRunning=true;
    private ProgressBar progress, progressBar, progressBar2;

    /**
     * Interstitial from the second ad network, used only when no AdMob ad has loaded. Its load
     * callback sets mCanShowAd to true.
     */
    InMobiInterstitial interstitialAd;
    boolean mCanShowAd = false;

    /**
     * AdMob interstitial. It stays null until the ad loads and becomes null again after the ad is
     * dismissed or fails to show, so goUI checks it before anything else.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * onResume reads this flag; while it is true, returning to the screen does not restart the
     * clock.
     */
    boolean challenge_frnd_click = false;

    /**
     * Both values come from a save response as strings. When bestScore is non-empty and not 0, the
     * result dialogs parse lastBestScore as an integer to decide whether this score is a new best.
     */
    String bestScore;
    String lastBestScore;
    OfflineData offlineData;
    FirebaseAnalytics mFirebaseAnalytics;

    private Uri mInvitationUrl;

    /**
     * Value of the from extra. daily_streak, in any case, sends the results to the daily streak
     * endpoint instead of the normal score save.
     */
    String from_str = "";
    /**
     * snqStr and the strings below start empty and are filled by the save response before a result
     * card reads them. Empty values make the cards fall back to 0 or to a fixed text.
     */
    String snqStr = "";

    String nextRecommendedGameNameStr = "";
    String overAllHeighestScore = "";
    String brainFact = "";
    int val = 0;
    /**
     * click_val is true while the pause toggle treats the clock as running. click_puse is true
     * only between an onPause that cancelled the tick task and the next onResume.
     */
    private boolean click_val = true, click_puse=false;

    /**
     * Click handling for the pause popup
     */

    View.OnClickListener listner1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The pause button toggles. With a tick task present and the clock counted as running,
            // it cancels the task. Otherwise it adds one second and restarts the clock, since a
            // restart's first tick fires at once. Before the first startTimer call mTimerTask is
            // null, so only the popup toggles.
            if (v.getId() == R.id.layoutepause) {
                if (mTimerTask != null && click_val) {
                    mTimerTask.cancel();
                    click_val = false;
                }else if(!click_val){
                    StartTime = StartTime + 1;
                    startTimer();
                    click_val = true;
                }
                // pausepopup disables the pause button together with the answer buttons while the
                // popup shows, so resume or close is the way back to play.
                pausepopup();
            }else if (v.getId() == R.id.resume || v.getId() == R.id.close_iv) {
                StartTime = StartTime + 1;
                startTimer();
                pausepopup();
                click_val = true;

            } else if (v.getId() == R.id.replay) {
                // Replay restarts the activity with the same intent, so the score, the lives and
                // the clock all start over.
                reload();
            } else if (v.getId() == R.id.instructions) {
                // Hides the popup, records this game's instruction key in refrence, opens the
                // instructions screen and ends this game, so the current score is not saved.
                pausepopup();
                refrence.setInstructions("Match_It_Pro");
                Intent intent = new Intent(MatchItProGameNew.this, GameInstructionsActivityNew.class);
                startActivity(intent);
                finish();
            } else if (v.getId() == R.id.sound) {
                // Flips the stored sound setting and its mirror in refrence, which gates the
                // answer sounds and the countdown clip. Only the popup's icon is updated here.
                if (DataBase.getGameSound(MatchItProGameNew.this)) {
                    DataBase.setGameSound(false, MatchItProGameNew.this);
                    ImageView gameSound = findViewById(R.id.soundimageview);
                    gameSound.setImageResource(R.mipmap.sound_off_icon_new_2);
                    refrence.setMusicStatus(false);
                } else {
                    DataBase.setGameSound(true, MatchItProGameNew.this);
                    ImageView gameSound = findViewById(R.id.soundimageview);
                    gameSound.setImageResource(R.mipmap.sound_on_icon_new_2);
                    refrence.setMusicStatus(true);
                }

            } else if (v.getId() == R.id.exitgame) {
                // Exit closes the screen directly; the values held in refrence are left as they
                // are.
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Analytics instance, used after saving to log the game_complete and challenge events.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        try {
            // Lets the layout extend under the system bars, and hides navigation in sticky
            // immersive mode for the whole game.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);


            // this code fragment is used for disable the device font size
            getAdjustFontScale();

            // getAdjustFontScale runs before this inflation, so the layout is measured with a font
            // scale of 1.
            setContentView(R.layout.activity_match_it_pro_game_new);

            // Called after the immersive flags are set. It ORs the light status bar flag into the
            // current flags, so the immersive flags stay.
            updateStatusBarColorMain();

            // Local store for scores that could not be sent; scoring writes to it when there is no
            // connection or the request fails.
            offlineData=new OfflineData(MatchItProGameNew.this);

            refrence = RefrenceWrapper.getRefrenceWrapper(MatchItProGameNew.this);
            // Read once here. goUI and both ad dismissal callbacks branch on it to choose the save
            // endpoint.
            from_str = getIntent().getExtras().getString("from");

            // Ads are loaded only when the is_subscribed preference is false. Subscribers go
            // straight to the score save in goUI.
            if(!getPrefBoolean(MatchItProGameNew.this, "is_subscribed", false)) {
                AdRequest adRequest = new AdRequest.Builder().build();

                // The AdMob load runs asynchronously. mInterstitialAd is set only if the load
                // finishes before goUI checks it at game over.
                InterstitialAd.load(this, RefrenceWrapper.interstitialID, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        Log.i("AdMob", "onAdLoaded");

                        // The content callback decides what happens after the ad. Dismissal
                        // triggers the score save, so the save waits until the player closes the
                        // ad.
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
                                // Cleared because an interstitial can be shown only once.
                                mInterstitialAd = null;

                                // Same branch as the no-ad path in goUI: daily streak games save
                                // through their own endpoint.
                                if(from_str.equalsIgnoreCase("daily_streak")) {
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
                        // A failed load leaves the field null, so goUI falls back to the other
                        // network or saves at once.
                        mInterstitialAd = null;
                    }
                });

                InterstitialAdEventListener mInterstitialAdEventListener;
                // Listener for the second network. Only load success and dismissal change
                // anything, and dismissal runs the same save branch as AdMob.
                mInterstitialAdEventListener = new InterstitialAdEventListener() {

                    @Override
                    public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial, AdMetaInfo info) {
                        // Called when the ad has fetched an ad successfully.
                        Log.d("InMobi>>> ", "Ad can now be shown!");
                        // goUI shows this ad only when this flag is set and AdMob has nothing
                        // loaded.
                        mCanShowAd = true;
                    }
                    @Override
                    public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus status) {
                        // Called when the ad fails to finish loading.
                        super.onAdLoadFailed(inMobiInterstitial, status);
                        Log.d("InMobi>>> ","Unable to load interstitial ad (error message: " + status.getMessage());
                    }
                    @Override
                    public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
                        // Called when the ad is dismissed by the user.
                        super.onAdDismissed(inMobiInterstitial);
                        if(from_str.equalsIgnoreCase("daily_streak")) {
                            getSaveDailyStreakScore();
                        } else {
                            scoring();
                        }
                    }
                };

                // The placement id is parsed from a string into the long that the constructor
                // takes.
                long placementId = Long.parseLong("0000000000000");
                interstitialAd = new InMobiInterstitial(MatchItProGameNew.this, placementId, mInterstitialAdEventListener);
                // Loading starts now so the ad can be ready by game over.
                interstitialAd.load();

            }

            // progress is the in-game multiplier bar and starts empty. progressBar2 is the spinner
            // shown while a score is being saved.
            progress = (ProgressBar) findViewById(R.id.progressBar);
            progress.setProgress(0);
            progressBar2 = findViewById(R.id.progressBar2);

            // Sets the icons from the saved sound setting and mirrors it into refrence, which the
            // answer sounds and the countdown clip read.
            if (!DataBase.getGameSound(this)) {
                ImageView gameSound = findViewById(R.id.soundimageview);
                gameSound.setImageResource(R.mipmap.sound_off_icon_new_2);

                ImageView soundIv = findViewById(R.id.sound_iv);
                soundIv.setImageResource(R.mipmap.sound_off_icon_new_2);
                refrence.setMusicStatus(false);
            } else {
                ImageView soundIv = findViewById(R.id.sound_iv);
                soundIv.setImageResource(R.mipmap.sound_on_icon_new_2);
                refrence.setMusicStatus(true);
            }

            handler = new Handler();
            // Both answer buttons share onClick, which tells them apart by id.
            findViewById(R.id.rightimageview).setOnClickListener(this);
            findViewById(R.id.wrongimageview).setOnClickListener(this);
            // The running score for this game starts at zero; rightanswer adds to it.
            refrence.setMatchitpro(0);
            // Initial Timer, so that startTimer and stopTimer can cancel it before any tick task
            // exists.
            timer = new Timer();
            // The countdown dialog runs before play. The answer and pause buttons are disabled
            // right after and stay disabled until Startgame enables them.
            startgameanim();
            disablebuttons();

            findViewById(R.id.sound_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try{
                        // In-game sound toggle. Muting also stops a countdown clip that is
                        // playing. Unmuting does not start the clip again; only the tick at six
                        // seconds starts it.
                        if (DataBase.getGameSound(MatchItProGameNew.this)) {
                            DataBase.setGameSound(false, MatchItProGameNew.this);
                            ImageView gameSound = findViewById(R.id.sound_iv);
                            gameSound.setImageResource(R.mipmap.sound_off_icon_new_2);
                            refrence.setMusicStatus(false);

                            stopMusic();

                        } else {
                            DataBase.setGameSound(true, MatchItProGameNew.this);
                            ImageView gameSound = findViewById(R.id.sound_iv);
                            gameSound.setImageResource(R.mipmap.sound_on_icon_new_2);
                            refrence.setMusicStatus(true);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void startgameanim(){
        try{
            // Hands this activity and its class name to the shared countdown dialog; any failure
            // is only printed.
            Utils.showGameCountDownDialog(MatchItProGameNew.this, "MatchItProGameNew");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Begins play. It starts the clock unless it is already at zero, draws the first round with
     * game, wires the pause popup, and only then opens answering and enables the buttons.
     */
    public void Startgame() {
        try{
            play=true;
            // A zero StartTime means the clock already ran out or was stopped, so no timer is
            // started.
            if(StartTime!=0) {
                startTimer();
            }
            // game rebuilds both colour lists itself, so this init call is repeated there.
            init();
            game();
            popuplayout();
            click=true;
            enablebuttons();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Set ClickListner on Popup
     */
    private void popuplayout(){
        // Attached only once play starts, so during the countdown the popup's controls have no
        // listeners.
        findViewById(R.id.layoutepause).setOnClickListener(listner1);
        findViewById(R.id.resume).setOnClickListener(listner1);
        findViewById (R.id.replay).setOnClickListener(listner1);
        findViewById (R.id.instructions).setOnClickListener(listner1);
        findViewById (R.id.sound).setOnClickListener(listner1);
        findViewById (R.id.exitgame).setOnClickListener(listner1);
        findViewById (R.id.close_iv).setOnClickListener(listner1);
    }

    /**
     *   Show pause Layout
     */
    private void pausepopup() {
        // Toggles on the popup's current visibility. Showing it disables both answer buttons and
        // the pause button, and hiding it enables them again. The timer is left alone; callers
        // stop or restart it.
        if (((RelativeLayout) findViewById(R.id.pausepopup)).getVisibility()==View.GONE){
            ((RelativeLayout) findViewById(R.id.pausepopup)).setVisibility(View.VISIBLE);
            disablebuttons();
        }else{
            ((RelativeLayout) findViewById(R.id.pausepopup)).setVisibility(View.GONE);
            enablebuttons();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The clock is restarted only if onPause cancelled it, the pause popup is hidden and time
        // remains. With the popup open, the clock stays stopped until its resume button is
        // pressed.
        if(!challenge_frnd_click && click_puse){
            if (((RelativeLayout) findViewById(R.id.pausepopup)).getVisibility()==View.GONE){
                if(StartTime!=0){
                    StartTime = StartTime + 1;
                    startTimer();}
            }
            // Cleared even when nothing was restarted, so the next onPause can cancel the clock
            // again.
            click_puse = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the task is cancelled here, not the Timer. click_puse records that this pause
        // stopped the countdown, so onResume restarts only what onPause stopped. StartTime is
        // kept, and onResume adds back the second that the restart's immediate first tick takes:
        // paused at 20, the clock shows 00:20 on return.
        if(!click_puse && mTimerTask!=null) {
            mTimerTask.cancel();
            click_puse = true;
        }
    }


    /**
     * main logic of game play
     */
    private void game() {
        ((TextView) findViewById(R.id.scoretextview)).setText(String.valueOf(refrence.getMatchitpro()));

        // Each round starts from full eight-entry lists, because onClick removed one entry from
        // each in the round before. The rand.nextInt(8) calls below rely on that size.
        colorval();
        init();
        Random rand = new Random();
        // Picks the colour word shown in the meaning text, an index from 0 to 7.
        indexMeaning=rand.nextInt(meaningval.size());

        prevListMeaning.add(indexMeaning);
        // Each branch sets the same string it compares against, so the chain shows the word at
        // indexMeaning in the meaning text.
        if (meaningval.get(indexMeaning).equals(getResources().getString(R.string.blue))) {
            ((TextView) findViewById(R.id.gametextviewmeaning)).setText(getResources().getString(R.string.blue));
        }
        else if (meaningval.get(indexMeaning).equals(getResources().getString(R.string.green))) {
            ((TextView) findViewById(R.id.gametextviewmeaning)).setText(getResources().getString(R.string.green));
        }
        else if (meaningval.get(indexMeaning).equals(getResources().getString(R.string.white))) {
            ((TextView) findViewById(R.id.gametextviewmeaning)).setText(getResources().getString(R.string.white));
        }
        else if (meaningval.get(indexMeaning).equals(getResources().getString(R.string.red))) {
            ((TextView) findViewById(R.id.gametextviewmeaning)).setText(getResources().getString(R.string.red));
        }
        else if (meaningval.get(indexMeaning).equals(getResources().getString(R.string.yellow))) {
            ((TextView) findViewById(R.id.gametextviewmeaning)).setText(getResources().getString(R.string.yellow));
        }
        else if (meaningval.get(indexMeaning).equals(getResources().getString(R.string.violet))) {
            ((TextView) findViewById(R.id.gametextviewmeaning)).setText(getResources().getString(R.string.violet));
        }
        else if (meaningval.get(indexMeaning).equals(getResources().getString(R.string.brown))) {
            ((TextView) findViewById(R.id.gametextviewmeaning)).setText(getResources().getString(R.string.brown));
        }
        else if (meaningval.get(indexMeaning).equals(getResources().getString(R.string.pink))) {
            ((TextView) findViewById(R.id.gametextviewmeaning)).setText(getResources().getString(R.string.pink));
        }

        // a chooses match or mismatch with equal odds. 0 uses the same index, so the ink names the
        // shown word; 1 uses a neighbour. Index 3 with a = 1 gives 4, a mismatch. Index 7 has no
        // upper neighbour and steps down to 6.
        int a=rand.nextInt(2);

        if(a == 0){
            indexColor=indexMeaning;
        }
        else if(a == 1){
            if(indexMeaning<7){
                indexColor=indexMeaning+1;
            }else{
                indexColor=indexMeaning-1;
            }
        }

        prevListColor.add(indexColor);

        // Sets the second word's ink from color at indexColor, mapping each name to a colour
        // resource, and sets its text to a random colour word. onClick compares only the ink, so
        // the text plays no part in the answer.
        if (color.get(indexColor).equals(getResources().getString(R.string.blue))) {
            ((TextView) findViewById(R.id.gametextviewcolor)).setTextColor(getResources().getColor(R.color.blue));
            ((TextView) findViewById(R.id.gametextviewcolor)).setText(meaningval.get(rand.nextInt(8)));
        }
        else if (color.get(indexColor).equals(getResources().getString(R.string.green))) {
            ((TextView) findViewById(R.id.gametextviewcolor)).setTextColor(getResources().getColor(R.color.green));
            ((TextView) findViewById(R.id.gametextviewcolor)).setText(meaningval.get(rand.nextInt(8)));
        }
        else if (color.get(indexColor).equals(getResources().getString(R.string.white))) {
            ((TextView) findViewById(R.id.gametextviewcolor)).setTextColor(getResources().getColor(R.color.white));
            ((TextView) findViewById(R.id.gametextviewcolor)).setText(meaningval.get(rand.nextInt(8)));
        }
        else if (color.get(indexColor).equals(getResources().getString(R.string.red))) {
            ((TextView) findViewById(R.id.gametextviewcolor)).setTextColor(getResources().getColor(R.color.red1));
            ((TextView) findViewById(R.id.gametextviewcolor)).setText(meaningval.get(rand.nextInt(8)));
        }
        else if (color.get(indexColor).equals(getResources().getString(R.string.yellow))) {
            ((TextView) findViewById(R.id.gametextviewcolor)).setTextColor(getResources().getColor(R.color.yellow));
            ((TextView) findViewById(R.id.gametextviewcolor)).setText(meaningval.get(rand.nextInt(8)));
        }
        else if (color.get(indexColor).equals(getResources().getString(R.string.violet))) {
            ((TextView) findViewById(R.id.gametextviewcolor)).setTextColor(getResources().getColor(R.color.violet));
            ((TextView) findViewById(R.id.gametextviewcolor)).setText(meaningval.get(rand.nextInt(8)));
        }
        else if (color.get(indexColor).equals(getResources().getString(R.string.brown))) {
            ((TextView) findViewById(R.id.gametextviewcolor)).setTextColor(getResources().getColor(R.color.brown));
            ((TextView) findViewById(R.id.gametextviewcolor)).setText(meaningval.get(rand.nextInt(8)));
        }
        else if (color.get(indexColor).equals(getResources().getString(R.string.pink))) {
            ((TextView) findViewById(R.id.gametextviewcolor)).setTextColor(getResources().getColor(R.color.pink1));
            ((TextView) findViewById(R.id.gametextviewcolor)).setText(meaningval.get(rand.nextInt(8)));
        }

        // Reopens answering for the new round; onClick clears the flag on the next tap.
        animationval=true;
    }

    /**
     * Fills meaningval with the eight colour names. The order must stay the same as in init,
     * because game counts equal indexes as a match.
     */
    private void colorval(){
        meaningval.clear();
        meaningval.add(getResources().getString(R.string.blue));
        meaningval.add(getResources().getString(R.string.green));
        meaningval.add(getResources().getString(R.string.white));
        meaningval.add(getResources().getString(R.string.red));
        meaningval.add(getResources().getString(R.string.yellow));
        meaningval.add(getResources().getString(R.string.violet));
        meaningval.add(getResources().getString(R.string.brown));
        meaningval.add(getResources().getString(R.string.pink));
    }

    /**
     * Fills color with the same eight names, in the same order as colorval.
     */
    private void init(){
        color.clear();
        color.add(getResources().getString(R.string.blue));
        color.add(getResources().getString(R.string.green));
        color.add(getResources().getString(R.string.white));
        color.add(getResources().getString(R.string.red));
        color.add(getResources().getString(R.string.yellow));
        color.add(getResources().getString(R.string.violet));
        color.add(getResources().getString(R.string.brown));
        color.add(getResources().getString(R.string.pink));
    }

    @Override
    public void onClick(View v) {
        LoggerUtil.logItem(click+" "+animationval);
        if(!click) return;
        // A short press shrink on the tapped button, 50 ms, centred on the button.
        Animation anim=new ScaleAnimation(1f, .9f, 1f, .9f, Animation.RELATIVE_TO_SELF,.5f,Animation.RELATIVE_TO_SELF,.5f);
        anim.setDuration(50);
        if (animationval) {
            animationval=false;
            if(v.getId()==R.id.rightimageview){
                ((ImageView) findViewById(R.id.rightimageview)).startAnimation(anim);

                // When sound is on, plays sound 26 for a correct answer and sound 14 for a wrong
                // one.
                if (meaningval.get(indexMeaning).equals(color.get(indexColor))) {
                    if(refrence.getMusicStatus()) {
                        refrence.getSoundManager().playSound(26);
                    }
                    rightanswer();
                }else{
                    if(refrence.getMusicStatus()) {
                        refrence.getSoundManager().playSound(14);
                    }
                    wronganswer();}
            }else if(v.getId()==R.id.wrongimageview){
                ((ImageView) findViewById(R.id.wrongimageview)).startAnimation(anim);
                if (!meaningval.get(indexMeaning).equals(color.get(indexColor))) {
                    if(refrence.getMusicStatus()) {
                        refrence.getSoundManager().playSound(26);
                    }
                    rightanswer();
                }else{
                    if(refrence.getMusicStatus()) {
                        refrence.getSoundManager().playSound(14);
                    }
                    wronganswer();}
            }
            // Both lists lose the entry just used. game refills them before the next round, so
            // later rounds are not shortened.
            meaningval.remove(indexMeaning);
            color.remove(indexColor);
        }
    }

    /**
     * Set Right Answer logic
     */
    private void rightanswer() {
        // Shows the tick and scores the answer. The tick's visibility acts as a gate: while it is
        // showing another call does nothing, and after game over nothing is shown or scored.
        try {
            if (gameRunning && ((LinearLayout) findViewById(R.id.righttick)).getVisibility() == View.GONE) {
                ((LinearLayout) findViewById(R.id.righttick)).setVisibility(View.VISIBLE);
                ((RelativeLayout) findViewById(R.id.imageright)).setVisibility(View.VISIBLE);
                // The tick grows to 1.5 times its size and fades over
                // CORRECT_INCORRECT_VISIBLE_TIME. The image behind it only fades.
                ScaleAnimation anim = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                anim.setDuration(ConstantData.CORRECT_INCORRECT_VISIBLE_TIME);
                AlphaAnimation animation = new AlphaAnimation(1f, 0);
                animation.setDuration(ConstantData.CORRECT_INCORRECT_VISIBLE_TIME);
                ((RelativeLayout) findViewById(R.id.imageright)).startAnimation(animation);
                AnimationSet s = new AnimationSet(false);//false means don't share interpolators
                s.addAnimation(anim);
                s.addAnimation(animation);
                ((LinearLayout) findViewById(R.id.righttick)).startAnimation(s);

                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Scoring happens at the start, before process raises the multiplier, so
                        // the answer that raises it earns the old rate. With no wrong answers, the
                        // fifth right answer adds 100 and the sixth adds 200.
                        refrence.setMatchitpro(refrence.getMatchitpro() + (100)*(multiplierval));
                        // Kept false for the whole feedback, so a tap during the animation cannot
                        // count twice.
                        animationval = false;
                        process();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ((LinearLayout) findViewById(R.id.righttick)).setVisibility(View.GONE);
                        ((RelativeLayout) findViewById(R.id.imageright)).setVisibility(View.GONE);
                        // rightval counts right answers for the accuracy figure. game then draws
                        // the next round and sets animationval again.
                        rightval += 1;
                        game();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * set wong answer logic
     */
    private void wronganswer() {
        // Shows the cross, vibrates for 200 ms, and when the animation ends drops the bar and
        // spends a life through life. The cross's visibility gates it: while the cross shows,
        // another call does nothing.
        try {
            if (((LinearLayout) findViewById(R.id.wrongcross)).getVisibility() == View.GONE) {
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // Vibrate for 200 milliseconds
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // VibrationEffect needs API 26, Android O; older versions take the duration
                    // directly.
                    v.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));

                } else {
                    v.vibrate(200);
                }
                ((LinearLayout) findViewById(R.id.wrongcross)).setVisibility(View.VISIBLE);
                ((RelativeLayout) findViewById(R.id.imagewrong)).setVisibility(View.VISIBLE);
                // Same grow to 1.5 times and fade as the tick, over the same duration.
                ScaleAnimation animation = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                animation.setDuration(ConstantData.CORRECT_INCORRECT_VISIBLE_TIME);
                AlphaAnimation an = new AlphaAnimation(1f, 0);
                an.setDuration(ConstantData.CORRECT_INCORRECT_VISIBLE_TIME);
                ((RelativeLayout) findViewById(R.id.imagewrong)).startAnimation(an);
                AnimationSet s = new AnimationSet(false);//false means don't share interpolators
                s.addAnimation(animation);
                s.addAnimation(an);
                ((LinearLayout) findViewById(R.id.wrongcross)).startAnimation(s);

                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ((LinearLayout) findViewById(R.id.wrongcross)).setVisibility(View.GONE);
                        ((RelativeLayout) findViewById(R.id.imagewrong)).setVisibility(View.GONE);
                        // A wrong answer drops the bar back to the start of its current half:
                        // below 60 it goes to 0, otherwise to 60. The multiplier already earned is
                        // kept. The check reads prog, not the bar, since after process() the bar
                        // sits 2 below prog.
                        if (prog < 60) {
                            // The loop runs in one pass on the UI thread, so the bar simply ends
                            // at 0. For example, prog 48 has the bar at 46, and it drops to 0.
                            for (int i = progress.getProgress(); i >= 0; i--) {
                                progress.setProgress(i);
                            }
                            prog = 0;
                        } else {
                            // With prog 84 the bar, at 82, falls back to 60, so the half already
                            // completed is kept.
                            for (int i = progress.getProgress(); i >= 60; i--) {
                                progress.setProgress(i);
                            }
                            prog = 60;
                        }

                        // Each wrong answer spends one of three lives and adds to wrongval for
                        // accuracy; life then chooses between another round and game over.
                        lifevalue = lifevalue + 1;
                        wrongval += 1;
                        life();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    int multyplyer =0;

    /**
     * Set Multiplyer Values of score
     */
    int prog=0,multiplierval = 1,wrongval = 0,rightval = 0;

    /**
     * Advances the multiplier bar after a right answer. prog moves in steps of 12 from 0 or from
     * 60, so it lands only on multiples of 12 and hits 60 and 120 exactly. Five steps from 0 reach
     * 60 and raise multiplierval; five more reach 120, raise it again and reset prog to 0. Nothing
     * lowers multiplierval, so ten right answers in a row give x3.
     */
    private void process() {
        try {
            int to = multiplierval;
            // The bar jumps straight to prog + 10. For example, prog 24 shows 34, and prog then
            // becomes 36.
            for (int x = this.prog; x <= this.prog +10; x++) {
                progress.setProgress(x);
            }
            this.prog += 12;
            if (this.prog == 60) {
                this.multiplierval += 1;
            }
            if (prog == 120) {
                this.multiplierval += 1;
                // At 120 the bar is emptied and prog starts again, so the next five right answers
                // fill it again.
                for (int y = this.prog; y > 0; y--) {
                    progress.setProgress(y);
                }
                this.prog = 0;
            }
            // When the multiplier changed, getAnimateMultiplier plays the wobble and zoom and sets
            // the text partway through. Otherwise the text is set here, for example x2.
            if (to != multiplierval) {
                getAnimateMultiplier();
            } else {
                TextView multiplierTv = (TextView) findViewById(R.id.multiplier_tv);
                multiplierTv.setText(String.format("x%d", multiplierval));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rotation and Animation of Multiplier Layout
     */
    private void getAnimateMultiplier() {
        // Wobbles the multiplier badge 20 degrees each way over 300 ms and zooms its text in. The
        // new value is swapped in when the zoom-in ends, just before the text zooms back out.
        try {
            ObjectAnimator animator = ObjectAnimator.ofFloat((LinearLayout) findViewById(R.id.multiplier_lo), "rotation", 0, 20, 0, -20, 0);
            animator.setDuration(300);
            animator.start();
            TextView multiplierTv = (TextView) findViewById(R.id.multiplier_tv);
            Animation zoomin = AnimationUtils.loadAnimation(this, R.anim.zoom_in_new_multiplier);
            Animation zoomout = AnimationUtils.loadAnimation(this, R.anim.zoom_out_new_multiplier);

            multiplierTv.startAnimation(zoomin);
            zoomin.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    multiplierTv.setText(String.format("x%d", multiplierval));
                    multiplierTv.startAnimation(zoomout);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly. Before play starts it is ignored, and during play it opens
        // the quit dialog; super is not called.
        try {
            if (play) {
                showQuitDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Show Quit Dialog
     */
    public void showQuitDialog() {
        // Stops the clock and the countdown clip, then asks whether to quit. The OK button exits
        // through exitFromCurrent without saving a score, and the close icon and No restore the
        // clock. Back and outside touches cannot cancel the dialog, so one of its three controls
        // must be used.
        try {
            stop = true;

            // Captures the remaining seconds plus one before stopTimer sets StartTime to 0. A
            // restarted timer fires its first tick at once and takes a second off, so with 30
            // seconds left resumeTime is 31 and the clock shows 00:30 again when play resumes.
            // Without the plus one the player would lose a second on every visit to this dialog.
            final int resumeTime = StartTime + 1;
            stopTimer();
            // The clip is not restarted when play resumes; startTimer starts it only on the tick
            // that reaches 6.
            stopMusic();
            final Dialog dialog = new Dialog(MatchItProGameNew.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater li = LayoutInflater.from(MatchItProGameNew.this);
            View ll = li.inflate(R.layout.prompt, null, false);
            dialog.setContentView(ll);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            dialog.show();
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            ImageView close_iv = (ImageView) dialog.findViewById(R.id.close_iv);
            Button OkButton = (Button) dialog.findViewById(R.id.play_button);
            Button CancelButton = (Button) dialog.findViewById(R.id.No_Button);

            close_iv.setOnClickListener(view -> {
                dialog.dismiss();
                if (play) {
                    // stopTimer zeroes StartTime again, and the next line overwrites that with the
                    // captured value.
                    stopTimer();
                    StartTime = resumeTime;
                    if (((RelativeLayout) findViewById(R.id.pausepopup)).getVisibility() == View.GONE) {
                        // The clock restarts only with the pause popup hidden. Its first tick
                        // brings resumeTime back to the second that was shown.
                        startTimer();
                        click_val = true;
                    } else {
                        // Behind the pause popup the clock stays stopped at the
                        // second shown; the popup's resume restarts it.
                        StartTime--;
                    }
                }
                stop = false;
            });

            OkButton.setOnClickListener(view -> {
                dialog.dismiss();
                exitFromCurrent();
            });

            // No restores the clock exactly as the close icon does, including the case where the
            // pause popup is open.
            CancelButton.setOnClickListener(view -> {
                dialog.dismiss();
                if (play) {
                    stopTimer();
                    StartTime = resumeTime;
                    if (((RelativeLayout) findViewById(R.id.pausepopup)).getVisibility() == View.GONE) {
                        startTimer();
                        click_val = true;
                    } else {
                        StartTime--;
                    }
                }
                stop = false;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Timer for this game
     */
    public void startTimer() {

        try {
            // A cancelled Timer cannot schedule again, which is why a new Timer is built below.
            timer.cancel();
            // Nothing is scheduled unless gameRunning is true. The old Timer is cancelled either way.
            if(gameRunning) {
                timer = new Timer();
                Log.d("##starttime", StartTime + "");
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            public void run() {
                                Log.d("##thread_starttime", StartTime + "");
                                // The guard keeps a tick at 0 from going negative. StartTime then
                                // stays 0, and the tick calls gameover, whose gameRunning check
                                // stops repeats.
                                if (StartTime > 0) {
                                    StartTime--;
                                    if (StartTime == 6)
                                        startMusic();
                                }

                                // 45 shows as 00:45, and 7 shows as 00:07 through the zero-padded
                                // branch.
                                if (StartTime == 0) {
                                    ((TextView) findViewById(R.id.time_tv)).setText("00:00");
                                    gameover();
                                } else if (StartTime > 9) {
                                    //show Seconds in Text View
                                    ((TextView) findViewById(R.id.time_tv)).setText(String.format("00:%d", StartTime));
                                } else {
                                    ((TextView) findViewById(R.id.time_tv)).setText(String.format("00:0%d", StartTime));
                                }

                            }
                        });
                    }
                };
                try {
                    // The delay of 0 makes the first tick fire at once, which is why every restart
                    // adds one second first.
                    timer.schedule(mTimerTask, 0, 1000);
                } catch (Exception e1) {
                    Log.d("##exception", e1.getLocalizedMessage());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * game over layout logic
     */
    private void gameover(){
        // Ends the game once: the gameRunning check makes any later call, from a pending tick or a
        // third wrong answer, return at once. It stops the clock and the clip, disables the
        // answers and starts the game-over animation.
        if (!gameRunning) return;
        stopTimer();
        stopMusic();
        gameRunning = false;

        Log.d("TAG", "The interstitial wasn't loaded yet.");

        disablebuttons();
        goUI();
    }

    private void disablebuttons(){

        // Disables both answer buttons and the pause button, children included, so no answer or
        // pause can start during the countdown, the popup or game over.
        enableDisableView(findViewById(R.id.rightimageview), false);
        enableDisableView(findViewById(R.id.wrongimageview), false);
        enableDisableView(findViewById(R.id.layoutepause), false);
    }

    private void enablebuttons(){
        enableDisableView(findViewById(R.id.rightimageview), true);
        enableDisableView(findViewById(R.id.wrongimageview), true);
        enableDisableView(findViewById(R.id.layoutepause), true);

    }

    public static void enableDisableView(View view, boolean enabled) {
        // Sets enabled on the view and, for a ViewGroup, on every descendant, depth first.
        view.setEnabled(enabled);
        if ( view instanceof ViewGroup ) {
            ViewGroup group = (ViewGroup)view;
            for ( int idx = 0 ; idx < group.getChildCount() ; idx++ ) {
                enableDisableView(group.getChildAt(idx), enabled);
            }
        }
    }

    public void goUI(){
        try {

            // Plays the game-over badge animation. When it starts, the results are stored in
            // refrence; when it ends, the badge hides and the score is submitted, after an
            // interstitial for non-subscribers if one is ready.
            findViewById(R.id.raltiveover_2).setVisibility(View.VISIBLE);
            findViewById(R.id.gameover).setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_anim_new);
            findViewById(R.id.gameover).startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    refrence.setGame("MatchItPro");
                    refrence.setScore(refrence.getMatchitpro());
                    refrence.setMultiplier(multiplierval);
                    refrence.setCategory("Flexible");
                    refrence.setRightatt(rightval);
                    refrence.setWrongatt(wrongval);
                    // Accuracy is the integer percentage of right answers over all answers,
                    // guarded against zero answers. 7 right and 3 wrong give 70, 2 right and 1
                    // wrong give 66 after truncation, and no answers give 0.
                    int MaxAcc = (wrongval + rightval);
                    if (MaxAcc == 0) {
                        MaxAcc = 1;
                    }
                    refrence.setAccuracy((rightval) * 100 / (MaxAcc));
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    findViewById(R.id.raltiveover_2).setVisibility(View.INVISIBLE);
                    findViewById(R.id.gameover).setVisibility(View.INVISIBLE);

                    // Subscribers skip ads. Others get the AdMob ad if it loaded, otherwise the
                    // other network's ad if it loaded, otherwise the save runs now. When an ad
                    // shows, its dismissal callback runs the save.
                    if (getPrefBoolean(MatchItProGameNew.this, "is_subscribed", false)) {
                        if(from_str.equalsIgnoreCase("daily_streak")) {
                            getSaveDailyStreakScore();
                        } else {
                            scoring();
                        }
                    }else {
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(MatchItProGameNew.this);
                        }else if (mCanShowAd){
                            interstitialAd.show();
                        }else {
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
     * Stop Timer
     */
    public void stopTimer(){
        // Cancels the tick task and the Timer. StartTime becomes 0 only when a task existed, so
        // callers that need the remaining time must read it first, as showQuitDialog does.
        if(mTimerTask!=null) {
            mTimerTask.cancel();

            StartTime = 0;
        }
        timer.cancel();
    }


    /* play mediaplayer*/

    MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Releases any previous player and creates a new one for the countdown clip on each call. The
     * clip plays only when sound is on in refrence.
     */
    private void startMusic(){
        if(mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        mediaPlayer = MediaPlayer.create(this, R.raw.time_clock_5_sec);

        if(! mediaPlayer.isPlaying() && refrence.getMusicStatus()) {
            mediaPlayer.start();
        }
    }

    private void stopMusic(){
        // Stops and releases the player and sets it to null, so a second call does nothing.
        if(mediaPlayer != null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    @Override
    protected void onDestroy() {
        // Cancels the Timer and releases the player so that neither outlives the activity; the
        // colour lists are emptied and set to null.
        super.onDestroy();
        meaningval.clear();
        meaningval = null;
        color.clear();
        color = null;
        timer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // Only a request; the runtime may ignore it.
        System.gc();
    }

    /**
     * Count of wrong answers. Values 1 and 2 each dim a bulb, and 3 or more ends the game.
     */
    private int lifevalue=0;

    /**
     * Dims the bulb for the life just lost. With lives left it starts the next round; on the third
     * loss it calls gameover instead.
     */
    private void life(){

        if (lifevalue == 1) {
            ImageView img = findViewById(R.id.imageview1);
            img.setImageResource(R.mipmap.disabled_bulb_icon_new_2);
            game();
        } else if (lifevalue == 2) {
            ImageView img = findViewById(R.id.imageview2);
            img.setImageResource(R.mipmap.disabled_bulb_icon_new_2);
            game();
        } else if (lifevalue >= 3) {
            ImageView img = findViewById(R.id.imageview3);
            img.setImageResource(R.mipmap.disabled_bulb_icon_new_2);
            gameover();
        }
    }

    public void showGameOverDialog() {

        // Full-screen result card for normal games, filled from refrence and from the fields set
        // by the save response. Back cancels it the same way as the close icon, clearing the
        // challenge id and leaving the game; an outside touch does nothing.
        try{
            final Dialog dialog = new Dialog(MatchItProGameNew.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater li = LayoutInflater.from(MatchItProGameNew.this);
            View ll = li.inflate(R.layout.dialog_score_new, null, false);
            dialog.setContentView(ll);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);

            dialog.show();
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            ImageView close_iv = (ImageView) dialog.findViewById(R.id.close_iv);
            TextView scoreTv = (TextView) dialog.findViewById(R.id.score);
            TextView riseComparedTv = (TextView) dialog.findViewById(R.id.best_score_tv);
            TextView bestScoreTxt = (TextView) dialog.findViewById(R.id.best_score_txt);
            LottieAnimationView celebrate_iv = (LottieAnimationView) dialog.findViewById(R.id.celebrate_iv);
            TextView replyAgainTv = (TextView) dialog.findViewById(R.id.play_again_tv);
            TextView challengeFriendTv = (TextView) dialog.findViewById(R.id.challenge_frnd_tv);
            // progressBar now points at this dialog's spinner, which createLink shows and hides.
            progressBar = dialog.findViewById(R.id.progressBar2);
            RelativeLayout playAgainLo=dialog.findViewById(R.id.play_again_lo);
            RelativeLayout shareLo = dialog.findViewById(R.id.share_lo);
            TextView snqTv = dialog.findViewById(R.id.score_card_snq_tv);
            ImageView gameIv = dialog.findViewById(R.id.score_card_game_iv);
            TextView gameNameTv = dialog.findViewById(R.id.score_card_game_name_tv);
            LinearLayout nextGameLy = dialog.findViewById(R.id.next_game_lo);
            ImageView nextGameIv = dialog.findViewById(R.id.next_game_iv);
            TextView nextGameName = dialog.findViewById(R.id.next_game_name_tv);
            TextView nextGameCategory = dialog.findViewById(R.id.next_game_category_tv);
            RelativeLayout brainFactRl = dialog.findViewById(R.id.brain_fact_lo);

            TextView brainFactTv = dialog.findViewById(R.id.brain_fact_tv);

                // Hiding the Brain Fact Layout When Language Code Is Other
                if(getPrefString(getApplicationContext(), "language", "en").equalsIgnoreCase("en")){
                    brainFactRl.setVisibility(View.VISIBLE);

                    // An empty fact, whether sent empty by the server or left empty because no
                    // response came, shows the fixed fallback text; otherwise the fact is shown
                    // capitalised.
                    if(brainFact.equalsIgnoreCase("")){
                        brainFactTv.setText("Your brain is the ultimate linguist, with different regions working together seamlessly to process language in all its complexities.");

                    }else{
                        String x = brainFact;
                        brainFactTv.setText(Utils.capitalize(x));
                    }
                }
                else{
                    brainFactRl.setVisibility(View.GONE);
                }

            // snqStr holds the server's value rounded to a whole number, or stays empty if no
            // response arrived.
            snqTv.setText(snqStr);
            gameIv.setImageResource(R.mipmap.cognitive_game_bg_match_it_pro_new);
            gameNameTv.setText(getResources().getString(R.string.match_it_pro));

            /***
             * Set Next Recommended Game...
             */
            setNextRecommendedGameName(nextRecommendedGameNameStr, nextGameName, nextGameCategory, nextGameIv);

            // Opens the recommended game's instructions. An unknown or empty name still opens the
            // instructions screen, with refrence left unchanged apart from the cleared challenge
            // id.
            nextGameLy.setOnClickListener(v -> {
                try {
                    startNextRecommendedGame(nextRecommendedGameNameStr);
                }catch (Exception e){
                    e.printStackTrace();
                }
            });

            /**
             * Hide the Challenge Friend Load
             */
            if(refrence.getGameChallengeId() != null && !refrence.getGameChallengeId().equalsIgnoreCase(""))
                challengeFriendTv.setVisibility(View.INVISIBLE);

            // The score shown is the one goUI stored in refrence.
            scoreTv.setText(String.valueOf(refrence.getScore()));

            // Empty or 0 means there is no best score yet, so 0 is shown and the new-best check is
            // skipped. Otherwise a score above lastBestScore, for example 1500 over 1200, shows
            // the new-best label and plays the celebration, which hides when it ends.
            if(TextUtils.isEmpty(bestScore) || bestScore.equalsIgnoreCase("0")){
                riseComparedTv.setText("0");
            }else {
                riseComparedTv.setText(bestScore);

                if(refrence.getScore() > Integer.parseInt(lastBestScore)){
                    bestScoreTxt.setText(getResources().getString(R.string.your_new_best_score_without_colon));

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
                }else {
                    bestScoreTxt.setText(getResources().getString(R.string.your_best_score_without_colon));
                }


            }

            TextView overAllHeighestScoreTv = dialog.findViewById(R.id.overall_highest_score_tv);

            // An empty value, left by a missing response, and 0 both show as 0.
            if(overAllHeighestScore.equalsIgnoreCase("") || overAllHeighestScore.equalsIgnoreCase("0")){
                overAllHeighestScoreTv.setText("0");
            } else {
                overAllHeighestScoreTv.setText(overAllHeighestScore);
            }

            close_iv.setOnClickListener(v -> {
                refrence.setGameChallengeId("");
                dialog.dismiss();
                exitFromCurrent();
            });
            // Play again clears the challenge id first, so the reloaded game saves as a normal
            // game, not as a challenge.
            replyAgainTv.setOnClickListener(v->{
                refrence.setGameChallengeId("");
                dialog.dismiss();
                reload();
            });

            // Challenging a friend needs a stored token and name. With both and a connection, it
            // opens the live challenge screen and ends this one; without them, it opens login and
            // keeps this screen underneath.
            challengeFriendTv.setOnClickListener(v->{
                if(getPrefString(getApplicationContext(),getApplication().getResources().getString(R.string.token),null)!=null && getPrefString(getApplicationContext(),getResources().getString(R.string.name),null)!=null) {
                    if (CheckNetwork.isInternetAvailable(this)) {

                        Intent intent = new Intent(this,LiveChallengeOpponentActivity.class);
                        intent.putExtra("from","button_click");
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                    }

                }else{
                    Toast.makeText(this, "Please Login with Google for Challenge a Friend", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, LoginActivity.class));
                }
            });

            // The invite text is two message parts around the app name, ending with the store page
            // address.
            String shareMessage=
                    getResources().getString(R.string.invite_msg_part_1) +" "+ getResources().getString(R.string.app_name) +" "+ getResources().getString(R.string.invite_msg_part_2) + " https://play.google.com/store/apps/details?id=com.evmerel.superneuron";

            shareLo.setOnClickListener(view17 -> {
                try {
                    showShareDialog(close_iv, dialog.findViewById(R.id.play_again_lo), shareMessage, dialog);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });


            dialog.setOnCancelListener(dialogInterface -> {
                try {
                    refrence.setGameChallengeId("");
                    dialog.dismiss();
                    exitFromCurrent();
                }catch (Exception e){
                    e.printStackTrace();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Bottom share sheet for the result card. Each option captures the result dialog, not this
     * sheet, writes the capture to a PNG and sends it with the invite text. The close icon is
     * hidden during capture so that it does not appear in the image.
     */
    private void showShareDialog(ImageView closeIv, RelativeLayout replayLayout, String shareMessage, Dialog dialog) {
        try {
            final Dialog shareDialog = new Dialog(MatchItProGameNew.this);
            shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            shareDialog.getWindow().getAttributes().windowAnimations = R.style.FilterDialogAnimation;
            shareDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater li = LayoutInflater.from(MatchItProGameNew.this);
            View ll = li.inflate(R.layout.dialog_lcg_share, null, false);
            shareDialog.setContentView(ll);
            shareDialog.getWindow().setGravity(Gravity.BOTTOM);
            shareDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            shareDialog.setCancelable(true);
            shareDialog.setCanceledOnTouchOutside(true);

            shareDialog.getWindow().setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);

            LinearLayout shareWhatsappLy = shareDialog.findViewById(R.id.whatsapp_ll);
            LinearLayout shareInstaLy = shareDialog.findViewById(R.id.insta_ll);
            LinearLayout shareOther = shareDialog.findViewById(R.id.other_ll);


            shareWhatsappLy.setOnClickListener(v -> {
                try {
                    // In this option the icon is hidden before the permission check and shown
                    // again after either outcome.
                    closeIv.setVisibility(View.INVISIBLE);

                    // Before Android 10 and without the permission, checkSelfPermission starts the
                    // system request and returns false, so this tap only shows the toast; a later
                    // tap shares once the permission is granted.
                    if(checkSelfPermission(REQUESTED_PERMISSIONS[0], 22)){
                        Bitmap bmpScreenShot = getScreenShot(dialog);

                        // The Uri is null if writing the file failed, and the intent is still
                        // sent.
                        Uri uri = getImageToShare(bmpScreenShot);

                        Intent shareWhatsappIntent = new Intent(Intent.ACTION_SEND);
                        shareWhatsappIntent.setType("text/plain");
                        // Aimed at one fixed package. If that app is missing, startActivity throws
                        // ActivityNotFoundException, which is caught below to show a toast.
                        shareWhatsappIntent.setPackage("com.whatsapp");

                        shareWhatsappIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                        shareWhatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareWhatsappIntent.setType("image/*");
                        // Lets the receiving app read the content Uri from the provider.
                        shareWhatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        try {

                            startActivity(shareWhatsappIntent);
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(shareDialog.getContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(MatchItProGameNew.this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }

                    closeIv.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            shareInstaLy.setOnClickListener(v -> {
                try {

                    if(checkSelfPermission(REQUESTED_PERMISSIONS[0], 22)) {
                        closeIv.setVisibility(View.INVISIBLE);

                        Bitmap bmpScreenShot = getScreenShot(dialog);

                        Uri uri = getImageToShare(bmpScreenShot);

                        Intent instagramIntent = new Intent(Intent.ACTION_SEND);
                        instagramIntent.setType("image/*");
                        instagramIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        instagramIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                        // Also aimed at one fixed package, with the same toast when the app is
                        // missing.
                        instagramIntent.setPackage("com.instagram.android");
                        try {
                            startActivity(instagramIntent);
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(shareDialog.getContext(), "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
                        }

                        closeIv.setVisibility(View.VISIBLE);

                    }else {
                        Toast.makeText(MatchItProGameNew.this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            shareOther.setOnClickListener(v -> {
                try {
                    if(checkSelfPermission(REQUESTED_PERMISSIONS[0], 22)) {
                        closeIv.setVisibility(View.INVISIBLE);

                        Bitmap bmpScreenShot = getScreenShot(dialog);

                        Uri uri = getImageToShare(bmpScreenShot);

                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/*");

                        intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // When no app can take the intent, nothing happens and no toast is shown;
                        // otherwise the system chooser opens.
                        if (intent.resolveActivity(shareDialog.getContext().getPackageManager()) != null) {
                            startActivity(Intent.createChooser(intent, "choose one"));
                        }
                        closeIv.setVisibility(View.VISIBLE);

                    }else {
                        Toast.makeText(MatchItProGameNew.this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            shareDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }




    /**
     * Overload of the platform method with an extra request code. From Android 10 on it returns
     * true, since the shared image is written to the app's own cache directory. Before that it
     * returns true only when the permission is already granted; otherwise it starts the system
     * request and returns false.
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
     * Show Dialog If, This Game Play For Challenge....
     */
    public void showGameOverChallengeDialog(String oppositeScore, String oppositeUserName, String oppositeProfile) {

        // Result card for a challenge game, comparing refrence's score with the opponent's. On a
        // win the player's name, score and picture go into the winner slot; on a loss the
        // opponent's do. A draw hides the crown and uses the loser backgrounds for the winner
        // slot.
        try{
            final Dialog dialog = new Dialog(MatchItProGameNew.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater li = LayoutInflater.from(MatchItProGameNew.this);
            View ll = li.inflate(R.layout.dialog_score_challange, null, false);
            dialog.setContentView(ll);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);

            dialog.show();
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            final ImageView close_iv = (ImageView) dialog.findViewById(R.id.close_iv);
            TextView usernameTv = (TextView) dialog.findViewById(R.id.won_tv);
            TextView oppositeScoreTv = (TextView) dialog.findViewById(R.id.looser_score_tv);
            CircleImageView oppositeProfilePicIv = (CircleImageView) dialog.findViewById(R.id.looser_profile_img);
            TextView oppositeUserNameTv = (TextView) dialog.findViewById(R.id.looser_user_name_tv);
            TextView myScoreTv = (TextView) dialog.findViewById(R.id.winner_score_tv);
            CircleImageView myProfilePicIv = (CircleImageView) dialog.findViewById(R.id.winner_profile_img);
            TextView myUserNameTv = (TextView) dialog.findViewById(R.id.winner_user_name_tv);
            TextView playAgain = (TextView) dialog.findViewById(R.id.play_again_tv);
            ImageView crownIv = dialog.findViewById(R.id.crown_iv);
            LinearLayout profileLo = dialog.findViewById(R.id.profile_lo);
            RelativeLayout winnerRl = dialog.findViewById(R.id.winner_rl);
            LinearLayout l1 = (LinearLayout) dialog.findViewById(R.id.whatsapp_ll);
            LinearLayout l2 = (LinearLayout) dialog.findViewById(R.id.insta_ll);
            LinearLayout l3 = (LinearLayout) dialog.findViewById(R.id.other_ll);
            LinearLayout shareLo = dialog.findViewById(R.id.share_lo);
            ImageView gameIv = dialog.findViewById(R.id.game_iv);
            TextView gameName = dialog.findViewById(R.id.game_name_tv);

            gameIv.setImageResource(R.mipmap.cognitive_game_bg_match_it_pro_new);
            gameName.setText(getResources().getString(R.string.match_it_pro));

            // oppositeScore must be an integer string, since each comparison parses it.
            if(refrence.getScore() > Integer.parseInt(oppositeScore)){
                usernameTv.setText(String.format("%s %s", getResources().getString(R.string.you), getResources().getString(R.string.won)));
                // The stored name is cut at the first space, so a two-word name shows only its
                // first word.
                myUserNameTv.setText(getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.name), null).split(" ")[0]);
                myScoreTv.setText(String.valueOf(refrence.getScore()));
                oppositeUserNameTv.setText(oppositeUserName);
                oppositeScoreTv.setText(oppositeScore);

                // Glide loads the stored profile picture into the player's slot and shows the
                // avatar if loading fails.
                Glide.with(MatchItProGameNew.this).load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null)).error(R.mipmap.leaderboard_avatar_4).into(myProfilePicIv);
                Glide.with(MatchItProGameNew.this).load(oppositeProfile).error(R.mipmap.leaderboard_avatar_4).into(oppositeProfilePicIv);

            } else if(refrence.getScore() < Integer.parseInt(oppositeScore)) {
                usernameTv.setText(String.format("%s %s", oppositeUserName, getResources().getString(R.string.won)));
                myUserNameTv.setText(oppositeUserName);
                myScoreTv.setText(oppositeScore);
                oppositeUserNameTv.setText(getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.name), null).split(" ")[0]);
                oppositeScoreTv.setText(String.valueOf(refrence.getScore()));

                Glide.with(MatchItProGameNew.this).load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null)).error(R.mipmap.leaderboard_avatar_4).into(oppositeProfilePicIv);
                Glide.with(MatchItProGameNew.this).load(oppositeProfile).error(R.mipmap.leaderboard_avatar_4).into(myProfilePicIv);

            } else {
                usernameTv.setText(String.format("%s", "Draw!"));
                oppositeUserNameTv.setText(oppositeUserName);
                // In a draw both scores are equal, so swapping which value goes into which slot
                // makes no visible difference.
                myScoreTv.setText(oppositeScore);

                crownIv.setVisibility(View.INVISIBLE);

                myUserNameTv.setText(getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.name), null).split(" ")[0]);
                oppositeScoreTv.setText(String.valueOf(refrence.getScore()));

                myScoreTv.setBackground(getDrawable(R.mipmap.looser_score_bg_new));
                myScoreTv.setPadding(0,0,0,14);


                profileLo.setBackground(getDrawable(R.mipmap.game_looser_bg_new));


                // In a draw the winner block's layout params are replaced, with every margin set
                // to zero.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                params.setMargins(0,0,0,0);

                winnerRl.setLayoutParams(params);

                Glide.with(MatchItProGameNew.this).load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null)).error(R.mipmap.leaderboard_avatar_4).into(myProfilePicIv);
                Glide.with(MatchItProGameNew.this).load(oppositeProfile).error(R.mipmap.leaderboard_avatar_4).into(oppositeProfilePicIv);
            }

            close_iv.setOnClickListener(v -> {
                refrence.setGameChallengeId("");
                dialog.dismiss();
                exitFromCurrent();
            });
            playAgain.setOnClickListener(v->{
                refrence.setGameChallengeId("");
                dialog.dismiss();
                reload();
            });

            String shareMessage=
                    getResources().getString(R.string.invite_msg_part_1) +" "+ getResources().getString(R.string.app_name) +" "+ getResources().getString(R.string.invite_msg_part_2) + " https://play.google.com/store/apps/details?id=com.evmerel.superneuron";

            l1.setOnClickListener(view15 -> {
                try {
                    if(checkSelfPermission(REQUESTED_PERMISSIONS[0], 22)) {
                        // Play again is hidden during capture so the shared image does not show
                        // it, and it is shown again before sending.
                        playAgain.setVisibility(View.GONE);

                        Bitmap bmpScreenShot = getScreenShot(dialog);

                        Uri uri = getImageToShare(bmpScreenShot);

                        playAgain.setVisibility(View.VISIBLE);

                        Intent shareWhatsappIntent = new Intent(Intent.ACTION_SEND);
                        shareWhatsappIntent.setType("text/plain");
                        shareWhatsappIntent.setPackage("com.whatsapp");

                        shareWhatsappIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                        shareWhatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareWhatsappIntent.setType("image/*");
                        shareWhatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        try {

                            startActivity(shareWhatsappIntent);
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(dialog.getContext(), "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        Toast.makeText(MatchItProGameNew.this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            l2.setOnClickListener(view15 -> {
                try {

                    if(checkSelfPermission(REQUESTED_PERMISSIONS[0], 22)) {
                        playAgain.setVisibility(View.GONE);

                        Bitmap bmpScreenShot = getScreenShot(dialog);

                        Uri uri = getImageToShare(bmpScreenShot);

                        playAgain.setVisibility(View.VISIBLE);

                        Intent instagramIntent = new Intent(Intent.ACTION_SEND);
                        instagramIntent.setType("image/*");
                        instagramIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        instagramIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                        instagramIntent.setPackage("com.instagram.android");
                        try {
                            startActivity(instagramIntent);
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(dialog.getContext(), "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
                        }


                    }else {
                        Toast.makeText(MatchItProGameNew.this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            l3.setOnClickListener(view15 -> {
                try {
                    if(checkSelfPermission(REQUESTED_PERMISSIONS[0], 22)) {
                        playAgain.setVisibility(View.GONE);

                        Bitmap bmpScreenShot = getScreenShot(dialog);

                        Uri uri = getImageToShare(bmpScreenShot);

                        playAgain.setVisibility(View.VISIBLE);

                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/*");

                        intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        if (intent.resolveActivity(dialog.getContext().getPackageManager()) != null) {
                            startActivity(Intent.createChooser(intent, "choose one"));
                        }

                    }else {
                        Toast.makeText(MatchItProGameNew.this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });


            // Back cancels the card the same way as the close icon: the challenge id is cleared
            // and the game is left.
            dialog.setOnCancelListener(dialogInterface -> {
                try {
                    refrence.setGameChallengeId("");
                    dialog.dismiss();
                    exitFromCurrent();
                }catch (Exception e){
                    e.printStackTrace();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void scoring(){
        // Posts the score to the score save endpoint with Volley. On success it stores the best
        // scores, SNQ, overall high score, recommended game and brain fact, logs game_complete,
        // then either saves the challenge result or shows the result card. With no connection, or
        // on a request error, the parameters go to offline storage and the card shows with the
        // empty defaults.
        try {
            progressBar2.setVisibility(View.VISIBLE);
            Map<String, String> params = new HashMap<String, String>();
            // All body fields are strings; a missing user id preference gives a null value.
            params.put("userId", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id), null));
            params.put("game", refrence.getGame());
            params.put("score", String.valueOf(refrence.getScore()));
            params.put("scoreMultiplier", String.valueOf(refrence.getMultiplier()));
            params.put("accuracy", String.valueOf(refrence.getAccuracy()));
            // Turns %20 in the category back into spaces.
            params.put("category", refrence.getCategory().replace("%20", " "));
            Log.d("##score_params", params.toString());

            if(CheckNetwork.isInternetAvailable(this)) {
                // A new queue is created for each save and stopped in both callbacks after its
                // single response.
                RequestQueue requestQueue = Volley.newRequestQueue(MatchItProGameNew.this);
                String login_url = ApiClient.url("score/saveScore");
                JsonObjectRequest loginRequest = new JsonObjectRequest(Request.Method.POST, login_url, new JSONObject(params),
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                requestQueue.stop();
                                Log.d("response", response.toString());

                                try{

                                    bestScore = response.getString("bestScore");
                                    lastBestScore = response.getString("lastBestScore");
                                    // SNQ arrives as text and is rounded to a whole number, so
                                    // 87.6 becomes 88. A missing key throws JSONException and
                                    // leaves this field and the later ones unset; the card is
                                    // still shown afterwards.
                                    snqStr = String.valueOf(Math.round(Float.parseFloat(response.getString("snq"))));
                                    overAllHeighestScore = response.getString("overAllHeighestScore");
                                    // Lower-cased so that setNextRecommendedGameName can match it
                                    // against its lower-case cases once spaces are removed.
                                    nextRecommendedGameNameStr = response.getString("randomGame").toLowerCase();
                                    brainFact = response.getString("brainFact");

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                Bundle bundle = new Bundle();
                                // Event values carry prefixes, for example score_1200.
                                bundle.putString("game_name", "game_name_" + refrence.getGame() );
                                bundle.putString("game_category","game_category_" + refrence.getCategory());
                                bundle.putString("score","score_" + refrence.getScore());
                                mFirebaseAnalytics.logEvent("game_complete", bundle);

                                // If I am From the Challenge Game Play, then I Called Challenge Save API Again

                                if(refrence.getGameChallengeId() !=null && !refrence.getGameChallengeId().equalsIgnoreCase("")) {

                                    // With a challenge id, the spinner stays up until
                                    // getChallengeSave decides which card to show.
                                    getChallengeSave("save_score");

                                } else {

                                    progressBar2.setVisibility(View.GONE);

                                    showGameOverDialog();
                                }

                            }

                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestQueue.stop();
                        Log.d("Response: ", error.toString());

                        try{

                            progressBar2.setVisibility(View.GONE);

                            // The map's text form is parsed back into JSON and stored with the
                            // endpoint URL under the saveofflinescore tag. If parsing fails, a
                            // toast says so and no card is shown.
                            offlineData.insertdata(new JSONObject(params.toString()).toString(),ApiClient.url("score/saveScore"),"saveofflinescore");
                            Toast.makeText(MatchItProGameNew.this,"Offline data saved",Toast.LENGTH_SHORT).show();


                            Log.d("Offline score", offlineData.toString());
                            showGameOverDialog();

                        } catch (JSONException e) {
                            Toast.makeText(MatchItProGameNew.this,"Offline Data not saved",Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }

                    }



                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap<String, String> headers = new HashMap<String, String>();

                        // Use the guest token when no user token is stored
                        if(getPrefString(getApplicationContext(),getApplication().getResources().getString(R.string.token),null)==null){
                            headers.put("X-Custom-Token", getPrefString(getApplicationContext(),getApplication().getResources().getString(R.string.guest_token),null));
                        }else{
                            headers.put("X-Custom-Token", getPrefString(getApplicationContext(),getApplication().getResources().getString(R.string.token),null));
                        }
                        return headers;
                    }
                };

                requestQueue.add(loginRequest);
            } else {
                try{
                    progressBar2.setVisibility(View.GONE);

                    offlineData.insertdata(new JSONObject(params.toString()).toString(),ApiClient.url("score/saveScore"),"saveofflinescore");
                    Toast.makeText(MatchItProGameNew.this,"Offline score save",Toast.LENGTH_SHORT).show();


                    Log.d("Offline score", offlineData.toString());
                    showGameOverDialog();

                } catch (JSONException e) {
                    Toast.makeText(MatchItProGameNew.this,"offline Score is not save!!",Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /****
     * Get Challenge Save
     */

    public void getChallengeSave(String from){
        // Sends the challenge id, the score and the user id. For save_score it picks the card: a
        // message naming Player 1 or Player 2 gets a toast and the normal card, and any other
        // message opens the challenge card with the opponent's score, name and picture. A failure,
        // or an exception while reading the reply, falls back to the normal card. For
        // create_challenge nothing is shown.
        try{

            JsonObject gsonObject = new JsonObject();
            gsonObject.addProperty("challengeId", refrence.getGameChallengeId());
            gsonObject.addProperty("score", refrence.getScore());
            gsonObject.addProperty("userId",getPrefString(getApplicationContext(),getApplication().getResources().getString(R.string.used_id),null));

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

            Map<String, String> headers = new HashMap<>();
            headers.put("X-Custom-Token", getPrefString(getApplicationContext(),getApplication().getResources().getString(R.string.token),null));

            apiInterface.getChallengeSave(headers, gsonObject).enqueue(new Callback<ResponseGetChallengeSave>() {
                @Override
                public void onResponse(Call<ResponseGetChallengeSave> call, retrofit2.Response<ResponseGetChallengeSave> response) {
                    try{
                        progressBar2.setVisibility(View.GONE);

                        // A null body throws here and is caught below, which leads to the normal
                        // card for save_score.
                        Log.e(">>>>>> ", response.body().getMessage());

                        if(from.equalsIgnoreCase("save_score")){
                            if(response.body().getMessage().contains("Player 1") || response.body().getMessage().contains("Player 2")){
                                Toast.makeText(MatchItProGameNew.this, "Your score save successfully.", Toast.LENGTH_LONG).show();

                                showGameOverDialog();
                            } else {
                                showGameOverChallengeDialog(response.body().getScore(), response.body().getUserName(), response.body().getUserImageUrl());
                            }

                        }

                    }catch (Exception e){
                        e.printStackTrace();
                        if(from.equalsIgnoreCase("save_score")){
                            showGameOverDialog();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseGetChallengeSave> call, Throwable t) {
                    t.printStackTrace();
                    progressBar2.setVisibility(View.GONE);
                    if(from.equalsIgnoreCase("save_score")){
                        showGameOverDialog();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Creates a challenge invite link and shares it
     */
    private void createLink(Dialog dialog) {
        // Builds a challenge invite. A random 100-character id goes into a link along with the
        // inviter's user id, the game, the URL-encoded name and the id, and Firebase Dynamic Links
        // shortens it. On success the id is stored in refrence, the short link is shared as text,
        // and getCreateChallenge registers the challenge. progressBar must already point at the
        // spinner of a result card that is showing.
        try {

            progressBar.setVisibility(View.VISIBLE);

            String gameChallengeId = Utils.randomString(100);
            String userName = getPrefString(getApplicationContext(),getApplication().getResources().getString(R.string.name),null);
            // A missing user id becomes -5 in the link.
            String link = "https://invite.example/?invitedby="+getPrefString(getApplicationContext(),getApplication().getResources().getString(R.string.used_id),"-5")+ "&" +"type=challenge_friend&gameName="+ refrence.getInstructions()+"&userName="+ Uri.encode(userName) +"&gameChallengeId=" + gameChallengeId;

            Log.e("link==>", link);

            FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setLink(Uri.parse(link))
                    .setDomainUriPrefix("https://invite.example")
                    .setAndroidParameters(
                            new DynamicLink.AndroidParameters.Builder("com.evmerel.superneuron")
                                    .build())
                    .buildShortDynamicLink()
                    .addOnSuccessListener(shortDynamicLink -> {
                        try{
                            progressBar.setVisibility(View.GONE);

                            mInvitationUrl = shortDynamicLink.getShortLink();

                            Log.e("game_challenge_id==>", gameChallengeId);
                            Log.e("mInvitationUrl==>", mInvitationUrl.toString());

                            //set value in reference
                            refrence.setGameChallengeId(gameChallengeId);

                            String myInviteUrl = mInvitationUrl.toString();

                            // The message puts the score, the game and the app name between four
                            // text parts and ends with the short link.
                            String message = getResources().getString(R.string.challenge_after_game_play_invite_msg_part_1) +" "+
                                    refrence.getScore() +" "+
                                    getResources().getString(R.string.challenge_after_game_play_invite_msg_part_2) +" "+
                                    refrence.getGame() +" "+
                                    getResources().getString(R.string.challenge_after_game_play_invite_msg_part_3) +" "+
                                    getResources().getString(R.string.app_name) +
                                    getResources().getString(R.string.challenge_after_game_play_invite_msg_part_4) +" "+
                                    myInviteUrl;

                            //start share sub-menu with message intent
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("text/plain");
                            intent.putExtra(Intent.EXTRA_TEXT, message);
                            if (intent.resolveActivity(getPackageManager()) != null) {
                                startActivity(Intent.createChooser(intent, "choose one"));
                            }


                            /***
                             * Register the challenge on the server
                             */
                            progressBar.setVisibility(View.GONE);

                            // Registration happens only after the short link exists, so a failed
                            // link leaves no challenge on the server.
                            getCreateChallenge(gameChallengeId);

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    })
                    .addOnFailureListener(e -> {
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                        Log.e("onFailure==>", "=================================");
                    });

        }catch (Error | Exception e){
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
        }
    }

    /****
     * Get ScreenShot
     */
    public Bitmap getScreenShot(Dialog d) {

        // Captures the whole window that holds screenshot_lo, so everything in the dialog is
        // included. The bitmap is copied out of the drawing cache before the cache is turned off,
        // because turning it off frees the cached image.
        View screenView = d.findViewById(R.id.screenshot_lo).getRootView();
        screenView.setDrawingCacheEnabled(true);
        Bitmap bmp = Bitmap.createBitmap(screenView.getDrawingCache());
        screenView.setDrawingCacheEnabled(false);
        return bmp;

    }

    /**
     * Get Uri from bitmap
     */
    private Uri getImageToShare(Bitmap bitmap) {
        // Writes the bitmap as a PNG, named by the current time in milliseconds, into the app's
        // external cache directory and returns a content Uri from the app's FileProvider
        // authority. PNG is lossless, so the quality value 90 has no effect. Returns null if any
        // step fails.
        File imageFolder = null;
        Uri uri = null;
        try {
            imageFolder = new File(getExternalCacheDir(), System.currentTimeMillis()+".png");

            // try-with-resources closes the stream before the Uri is made, so the file is complete
            // when it is shared.
            try (FileOutputStream stream = new FileOutputStream(imageFolder)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
            }
            uri = FileProvider.getUriForFile(MatchItProGameNew.this, "com.evmerel.superneuron.provider",imageFolder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * to create the challenge when Game over
     * Post:- challengeid, game, user_id
     */

    public void getCreateChallenge(String challenge_id){
        // Registers a new challenge through the same challenge save call, sending the id, the game
        // and the user id but no score. On a reply it logs a challenge event and then sends the
        // score through getChallengeSave with create_challenge. Failures are only printed.
        try{

            JsonObject gsonObject = new JsonObject();
            gsonObject.addProperty("challengeId", challenge_id);
            gsonObject.addProperty("game", refrence.getGame());
            gsonObject.addProperty("userId",getPrefString(getApplicationContext(),getApplication().getResources().getString(R.string.used_id),null));

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

            Map<String, String> headers = new HashMap<>();
            headers.put("X-Custom-Token", getPrefString(getApplicationContext(),getApplication().getResources().getString(R.string.token),null));

            apiInterface.getChallengeSave(headers, gsonObject).enqueue(new Callback<ResponseGetChallengeSave>() {
                @Override
                public void onResponse(Call<ResponseGetChallengeSave> call, retrofit2.Response<ResponseGetChallengeSave> response) {
                    try{

                        Bundle bundle = new Bundle();
                        bundle.putString("challenge_id","challenge_id_" + challenge_id);
                        bundle.putString("game_name", "game_name_" + refrence.getGame() );
                        bundle.putString("game_category","game_category_" + refrence.getCategory());
                        mFirebaseAnalytics.logEvent("challenge", bundle);

                        Log.e(">>>>>> ", response.body().getMessage());

                        getChallengeSave("create_challenge");

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseGetChallengeSave> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Sends the daily streak score to the server and shows the result
     */

    private void getSaveDailyStreakScore(){
        // Daily streak counterpart of scoring, sent through Retrofit with the streak game id from
        // refrence. Only an HTTP 200 with status success stores the scores and opens the daily
        // card. Any other reply, or a failure, shows a toast and closes the game, and nothing is
        // kept offline.
        try {
            progressBar2.setVisibility(View.VISIBLE);

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Map<String, String> headers = new HashMap<>();
            headers.put("X-Custom-Token", getPrefString(this, getString(R.string.token), null));

            JsonObject gsonObject = new JsonObject();
            gsonObject.addProperty("userId",getPrefString(getApplicationContext(),getApplication().getResources().getString(R.string.used_id),null));
            gsonObject.addProperty("game", refrence.getGame());
            // Same fields as scoring, all sent as strings.
            gsonObject.addProperty("score", String.valueOf(refrence.getScore()));
            gsonObject.addProperty("scoreMultiplier", String.valueOf(refrence.getMultiplier()));
            gsonObject.addProperty("accuracy", String.valueOf(refrence.getAccuracy()));
            gsonObject.addProperty("category", String.valueOf(refrence.getCategory().replace("%20", " ")));

            apiInterface.getSaveDailyStreakScore(headers, gsonObject, refrence.getDailyStreakGameId()).enqueue(new Callback<ResponseSaveDailStreakScore>() {
                @Override
                public void onResponse(Call<ResponseSaveDailStreakScore> call, retrofit2.Response<ResponseSaveDailStreakScore> response) {
                    try {
                        progressBar2.setVisibility(View.GONE);
                        if(response.code() == 200 && response.body().getStatus().equalsIgnoreCase("success")){

                            bestScore = response.body().getData().getBestScore();
                            lastBestScore = response.body().getData().getLastBestScore();
                            // Rounded the same way as in scoring, so 42.5 becomes 43.
                            snqStr = String.valueOf(Math.round(Float.parseFloat(response.body().getData().getSnq())));
                            overAllHeighestScore = response.body().getData().getOverAllHeighestScore();

                            showDailyStreakGameOverDialog();

                        } else {
                            Toast.makeText(MatchItProGameNew.this, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseSaveDailStreakScore> call, Throwable t) {
                    t.printStackTrace();
                    progressBar2.setVisibility(View.GONE);
                    Toast.makeText(MatchItProGameNew.this, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void showDailyStreakGameOverDialog() {

        // Cut-down result card for daily streak games, without brain fact, share, next game,
        // replay or challenge link. Back and outside touches cannot cancel it, and it closes
        // itself after DIALOG_DISMISS_TIME through finishCurrentGame, which keeps the challenge
        // id.
        try{
            final Dialog dialog = new Dialog(MatchItProGameNew.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater li = LayoutInflater.from(MatchItProGameNew.this);
            View ll = li.inflate(R.layout.dialog_score_new, null, false);
            dialog.setContentView(ll);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            dialog.show();
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            final ImageView close_iv = (ImageView) dialog.findViewById(R.id.close_iv);
            TextView scoreTv = (TextView) dialog.findViewById(R.id.score);
            TextView riseComparedTv = (TextView) dialog.findViewById(R.id.best_score_tv);
            TextView bestScoreTxt = (TextView) dialog.findViewById(R.id.best_score_txt);
            LottieAnimationView celebrate_iv = (LottieAnimationView) dialog.findViewById(R.id.celebrate_iv);
            TextView replyAgainTv = (TextView) dialog.findViewById(R.id.play_again_tv);
            TextView challengeFriendTv = (TextView) dialog.findViewById(R.id.challenge_frnd_tv);
            progressBar = dialog.findViewById(R.id.progressBar2);
            RelativeLayout shareLo = dialog.findViewById(R.id.share_lo);
            TextView snqTv = dialog.findViewById(R.id.score_card_snq_tv);
            ImageView gameIv = dialog.findViewById(R.id.score_card_game_iv);
            TextView gameNameTv = dialog.findViewById(R.id.score_card_game_name_tv);
            TextView nextRecommendedGameTV = dialog.findViewById(R.id.next_recommended_game_txt);
            LinearLayout nextGameLy = dialog.findViewById(R.id.next_game_lo);
            ImageView nextGameIv = dialog.findViewById(R.id.next_game_iv);
            TextView nextGameName = dialog.findViewById(R.id.next_game_name_tv);
            TextView nextGameCategory = dialog.findViewById(R.id.next_game_category_tv);
            RelativeLayout brainFactRl = dialog.findViewById(R.id.brain_fact_lo);
            TextView brainFactTv = dialog.findViewById(R.id.brain_fact_tv);

            brainFactRl.setVisibility(View.GONE);
            shareLo.setVisibility(View.GONE);

            snqTv.setText(snqStr);
            gameIv.setImageResource(R.mipmap.cognitive_game_bg_match_it_pro_new);
            gameNameTv.setText(getResources().getString(R.string.match_it_pro));
            nextRecommendedGameTV.setVisibility(View.GONE);
            nextGameLy.setVisibility(View.GONE);
            replyAgainTv.setVisibility(View.GONE);
            // Hidden with GONE. The check below changes it to INVISIBLE when a challenge id is
            // set, which keeps its space but still does not show it.
            challengeFriendTv.setVisibility(View.GONE);

            /**
             * Hide the Challenge Friend Load
             */
            if(refrence.getGameChallengeId() !=null && !refrence.getGameChallengeId().equalsIgnoreCase(""))
                challengeFriendTv.setVisibility(View.INVISIBLE);

            scoreTv.setText(String.valueOf(refrence.getScore()));

            // Same best-score logic as the normal card: empty or 0 shows 0, and otherwise
            // lastBestScore decides the new-best label.
            if(TextUtils.isEmpty(bestScore) || bestScore.equalsIgnoreCase("0")){
                riseComparedTv.setText("0");
            }else {
                riseComparedTv.setText(bestScore);

                if(refrence.getScore() > Integer.parseInt(lastBestScore)){
                    bestScoreTxt.setText(getResources().getString(R.string.your_new_best_score_without_colon));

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
                }else {
                    bestScoreTxt.setText(getResources().getString(R.string.your_best_score_without_colon));
                }


            }

            TextView overAllHeighestScoreTv = dialog.findViewById(R.id.overall_highest_score_tv);

            if(overAllHeighestScore.equalsIgnoreCase("") || overAllHeighestScore.equalsIgnoreCase("0")){
                overAllHeighestScoreTv.setText("0");
            } else {
                overAllHeighestScoreTv.setText(overAllHeighestScore);
            }

            /***Finish Current....*/

            new Handler().postDelayed(new Runnable() {

                @Override

                public void run() {

                    // Runs even if the close icon has already finished the activity; a second
                    // finish has no further effect.
                    finishCurrentGame();
                }
            }, ConstantData.DIALOG_DISMISS_TIME);


            // Close ends the game at once instead of waiting for the delayed finish.
            close_iv.setOnClickListener(v -> {
                refrence.setGameChallengeId("");
                dialog.dismiss();
                finishCurrentGame();
            });
            replyAgainTv.setOnClickListener(v->{
                refrence.setGameChallengeId("");
                dialog.dismiss();
                reload();
            });

            challengeFriendTv.setOnClickListener(v->{
                if(getPrefString(getApplicationContext(),getApplication().getResources().getString(R.string.token),null)!=null && getPrefString(getApplicationContext(),getResources().getString(R.string.name),null)!=null) {
                    if (CheckNetwork.isInternetAvailable(this)) {

                        Intent intent = new Intent(this,LiveChallengeOpponentActivity.class);
                        intent.putExtra("from","button_click");
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                    }

                }else{
                    Toast.makeText(this, "Please Login with Google for Challenge a Friend", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, LoginActivity.class));
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Set Next Recommended Game Name & Category*/

    private void setNextRecommendedGameName(String nextRecommendedGameName, TextView nextGameNameTv, TextView nextGameCategoryTv, ImageView nextGameIv) {

        // Fills the next-game row from the server's lower-cased name with spaces removed, setting
        // name, category and picture for each case. Pairs such as matrix and memorymatrix map to
        // the same game. An unknown name leaves the row as the layout defines it.
        try {

            // For example, match it pro becomes matchitpro.
            String game_name = nextRecommendedGameName.replaceAll(" ","");
            Log.e(">>>game_name = ", "" + game_name);

            switch (game_name) {
                case "matchitpro": {
                    nextGameNameTv.setText(getResources().getString(R.string.match_it_pro));
                    nextGameCategoryTv.setText(getResources().getString(R.string.flexibility));
                    nextGameIv.setImageResource(R.mipmap.cognitive_game_bg_match_it_pro_new);
                    break;
                }
                case "reversalpro": {
                    nextGameNameTv.setText(getResources().getString(R.string.reversal_pro));
                    nextGameCategoryTv.setText(getResources().getString(R.string.flexibility));
                    nextGameIv.setImageResource(R.mipmap.cognitive_game_bg_reversal_pro_new);
                    break;
                }
                case "memorymatrixpro":
                case "matrixpro": {
                    nextGameNameTv.setText(getResources().getString(R.string.memory_matrix_pro));
                    nextGameCategoryTv.setText(getResources().getString(R.string.memory));
                    nextGameIv.setImageResource(R.mipmap.cognitive_game_bg_memory_matrix_pro_new);
                    break;
                }
                case "blinkpro": {
                    nextGameNameTv.setText(getResources().getString(R.string.blink_pro));
                    nextGameCategoryTv.setText(getResources().getString(R.string.attention));
                    nextGameIv.setImageResource(R.mipmap.cognitive_game_bg_blink_pro_new);
                    break;
                }
                case "dualfocuspro": {
                    nextGameNameTv.setText(getResources().getString(R.string.dual_focus_pro));
                    nextGameCategoryTv.setText(getResources().getString(R.string.attention));
                    nextGameIv.setImageResource(R.mipmap.cognitive_game_bg_dual_focus_pro_new);
                    break;
                }
                case "spotitpro": {
                    nextGameNameTv.setText(getResources().getString(R.string.spot_it_pro));
                    nextGameCategoryTv.setText(getResources().getString(R.string.processing));
                    nextGameIv.setImageResource(R.mipmap.cognitive_game_bg_spot_it_pro_new);
                    break;
                }
                case "matchit": {
                    nextGameNameTv.setText(getResources().getString(R.string.match_it));
                    nextGameCategoryTv.setText(getResources().getString(R.string.flexibility));
                    nextGameIv.setImageResource(R.mipmap.cognitive_game_bg_match_it_new);
                    break;
                }
                case "reversal": {
                    nextGameNameTv.setText(getResources().getString(R.string.reversal));
                    nextGameCategoryTv.setText(getResources().getString(R.string.flexibility));
                    nextGameIv.setImageResource(R.mipmap.cognitive_game_bg_reversal_new);
                    break;
                }
                case "aftermatch":
                case "aftermath": {
                    nextGameNameTv.setText(getResources().getString(R.string.after_math));
                    nextGameCategoryTv.setText(getResources().getString(R.string.problem));
                    nextGameIv.setImageResource(R.mipmap.cognitive_game_bg_after_math_new);
                    break;
                }
                case "solveit": {
                    nextGameNameTv.setText(getResources().getString(R.string.solve_it));
                    nextGameCategoryTv.setText(getResources().getString(R.string.problem));
                    nextGameIv.setImageResource(R.mipmap.cognitive_game_bg_solve_it_new);
                    break;
                }
                case "moneygame": {
                    nextGameNameTv.setText(getResources().getString(R.string.money_game));
                    nextGameCategoryTv.setText(getResources().getString(R.string.problem));
                    nextGameIv.setImageResource(R.mipmap.cognitive_game_bg_money_game_new);
                    break;
                }
                case "dualfocus": {
                    nextGameNameTv.setText(getResources().getString(R.string.dual_focus));
                    nextGameCategoryTv.setText(getResources().getString(R.string.attention));
                    nextGameIv.setImageResource(R.mipmap.cognitive_game_bg_dual_focus_new);
                    break;
                }
                case "blink": {
                    nextGameNameTv.setText(getResources().getString(R.string.blink));
                    nextGameCategoryTv.setText(getResources().getString(R.string.attention));
                    nextGameIv.setImageResource(R.mipmap.cognitive_game_bg_blink_new);
                    break;
                }
                case "spotit": {
                    nextGameNameTv.setText(getResources().getString(R.string.spot_it));
                    nextGameCategoryTv.setText(getResources().getString(R.string.processing));
                    nextGameIv.setImageResource(R.mipmap.cognitive_game_bg_spot_it_new);
                    break;
                }
                case "speedshop": {
                    nextGameNameTv.setText(getResources().getString(R.string.speed_shop));
                    nextGameCategoryTv.setText(getResources().getString(R.string.processing));
                    nextGameIv.setImageResource(R.mipmap.cognitive_game_bg_speed_shop_new);
                    break;
                }
                case "brainflash": {
                    nextGameNameTv.setText(getResources().getString(R.string.brain_flash));
                    nextGameCategoryTv.setText(getResources().getString(R.string.processing));
                    nextGameIv.setImageResource(R.mipmap.cognitive_game_bg_brain_flash_new);
                    break;
                }
                case "tracktheroute": {
                    nextGameNameTv.setText(getResources().getString(R.string.track_the_route));
                    nextGameCategoryTv.setText(getResources().getString(R.string.memory));
                    nextGameIv.setImageResource(R.mipmap.cognitive_game_bg_track_the_route_new);
                    break;
                }
                case "memorymatrix":
                case "matrix": {
                    nextGameNameTv.setText(getResources().getString(R.string.memory_matrix));
                    nextGameCategoryTv.setText(getResources().getString(R.string.memory));
                    nextGameIv.setImageResource(R.mipmap.cognitive_game_bg_memory_matrix_new);
                    break;
                }
                case "dancingball": {
                    nextGameNameTv.setText(getResources().getString(R.string.dancing_balls));
                    nextGameCategoryTv.setText(getResources().getString(R.string.visual_only));
                    nextGameIv.setImageResource(R.mipmap.cognitive_game_bg_dancing_balls_new);
                    break;
                }
                case "shapes": {
                    nextGameNameTv.setText(getResources().getString(R.string.shapes));
                    nextGameCategoryTv.setText(getResources().getString(R.string.visual_only));
                    nextGameIv.setImageResource(R.mipmap.cognitive_game_bg_shapes_new);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Start the Next Recommended Game!!!
     */

    private void startNextRecommendedGame(String nextRecommendedGameName) {

        // Clears the challenge id, stores the chosen game's instruction key, name and category in
        // refrence, then opens the instructions screen with from set to direct and ends this game.
        // An unknown name changes nothing else in refrence but still opens the instructions
        // screen.
        try{

            refrence.setGameChallengeId("");

            String game_name = nextRecommendedGameName.replaceAll(" ","");
            Log.e(">>>>game_name ", "" + game_name);

            switch (game_name) {
                case "matchitpro":{
                    refrence.setInstructions("Match_It_Pro");
                    refrence.setGame("MatchItPro");
                    refrence.setCategory("Flexibility");
                    break;
                }
                case "reversalpro": {
                    refrence.setCategory("Flexibility");
                    refrence.setInstructions("Reversal_Pro");
                    refrence.setGame("ReversalPro");
                    break;
                }
                case "memorymatrixpro":
                case "matrixpro": {
                    refrence.setCategory("Memory");
                    refrence.setInstructions("Memory_Matrix_Pro");
                    refrence.setGame("MemoryMatrixPro");
                    break;
                }
                case "blinkpro": {
                    refrence.setCategory("Attention");
                    refrence.setInstructions("Blink_Pro");
                    refrence.setGame("BlinkPro");
                    break;
                }
                case "dualfocuspro": {
                    refrence.setCategory("Attention");
                    refrence.setInstructions("Dual_Focus_Pro");
                    refrence.setGame("DualFocusPro");
                    break;
                }
                case "spotitpro": {
                    refrence.setCategory("Processing Speed");
                    refrence.setInstructions("Spot_It_Pro");
                    refrence.setGame("SpotItPro");
                    break;
                }
                case "matchit": {
                    refrence.setCategory("Flexibility");
                    refrence.setInstructions("Match_It");
                    refrence.setGame("MatchIt");
                    break;
                }

                case "reversal": {
                    refrence.setCategory("Flexibility");
                    refrence.setInstructions("Reversal");
                    refrence.setGame("Reversal");
                    break;
                }
                case "aftermatch":
                case "aftermath": {
                    refrence.setInstructions("AfterMath");
                    refrence.setGame("AfterMatch");
                    refrence.setCategory("Problem Solving");
                    break;
                }
                case "solveit": {
                    refrence.setCategory("Problem Solving");
                    refrence.setInstructions("Solve_It");
                    refrence.setGame("SolveIt");
                    break;
                }
                case "moneygame": {
                    refrence.setCategory("Problem Solving");
                    refrence.setInstructions("Money");
                    refrence.setGame("MoneyGame");
                    break;
                }
                case "dualfocus": {
                    refrence.setCategory("Attention");
                    refrence.setInstructions("Dual_Focus");
                    refrence.setGame("DualFocus");
                    break;
                }
                case "blink": {
                    refrence.setInstructions("Blink");
                    refrence.setCategory("Attention");
                    refrence.setGame("Blink");
                    break;
                }
                case "spotit": {
                    refrence.setCategory("Processing Speed");
                    refrence.setInstructions("Spot_It");
                    refrence.setGame("SpotIt");
                    break;
                }
                case "speedshop": {
                    refrence.setCategory("Processing Speed");
                    refrence.setInstructions("Speed_Shop");
                    refrence.setGame("SpeedShop");
                    break;
                }
                case "brainflash": {
                    refrence.setCategory("Processing Speed");
                    refrence.setInstructions("Brain_Flash");
                    refrence.setGame("BrainFlash");
                    break;
                }
                case "tracktheroute": {
                    refrence.setCategory("Memory");
                    refrence.setInstructions("Track_The_Route");
                    refrence.setGame("TrackTheRoute");
                    break;
                }
                case "memorymatrix":
                case "matrix": {
                    refrence.setCategory("Memory");
                    refrence.setInstructions("Memory_Matrix");
                    refrence.setGame("MemoryMatrix");
                    break;
                }
                case "dancingball": {
                    refrence.setCategory("Visual Perception");
                    refrence.setInstructions("Dancing_Ball");
                    refrence.setGame("DancingBall");
                    break;
                }
                case "shapes": {
                    refrence.setCategory("Visual Perception");
                    refrence.setInstructions("Shapes");
                    refrence.setGame("Shapes");
                    break;
                }
            }

            Intent intent = new Intent(this, GameInstructionsActivityNew.class);
            intent.putExtra("from", "direct");
            startActivity(intent);
            finish();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /***
     * Show What is SNQ Dialog....
     */

    public void showWhatIsSNQDialog() {

        // Explanation dialog, 85 percent of the screen width and as tall as its content; for
        // example, 918 px on a 1080 px wide screen. Back closes it; outside touches do not.
        try{
            final Dialog dialog = new Dialog(MatchItProGameNew.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater li = LayoutInflater.from(MatchItProGameNew.this);
            View ll = li.inflate(R.layout.dialog_what_is_snq, null, false);
            dialog.setContentView(ll);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);

            dialog.show();
            dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels*0.85), WindowManager.LayoutParams.WRAP_CONTENT);
            final ImageView close_iv = (ImageView) dialog.findViewById(R.id.close_iv);

            close_iv.setOnClickListener(v -> {
                dialog.dismiss();
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Finish Current
     */

    private void finishCurrentGame() {

        // Clears the instruction key, the game and the category in refrence and closes the screen,
        // leaving the challenge id as it is.
        try{
            refrence.setInstructions("");
            refrence.setGame("");
            refrence.setCategory("");

            finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Finish Current
     */

    private void exitFromCurrent() {

        // Like finishCurrentGame, but it also clears the challenge id, so the next game is not
        // treated as a challenge.
        try{
            refrence.setGameChallengeId("");
            refrence.setInstructions("");
            refrence.setGame("");
            refrence.setCategory("");

            finish();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void reload() {
        // Restarts this screen with the same intent, keeping the from extra, with transitions
        // suppressed both before and after finish. The new instance resets the score to zero in
        // onCreate.
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    //function to get a string shared preferences value
    private static String getPrefString(Context context,String key,String DefaultValue)
    {
        // Reads the default shared preferences and returns DefaultValue when the key is absent.
        SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(key,DefaultValue);
    }

    //function to get a boolean shared preferences value
    private static boolean getPrefBoolean(Context context, String key, boolean DefaultValue)
    {
        // Same lookup for booleans; is_subscribed is read this way with false as the default.
        SharedPreferences preferences= PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean(key,DefaultValue);
    }

    /**
     * ***********************  status bar text color *********************
     */
    public void updateStatusBarColorMain() {
        // for changing Status-Bar text color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Reads the current flags and ORs in the light status bar flag, which exists from API
            // 23, so the immersive flags set in onCreate stay.
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flags);

        }
    }

    /**
     * disable device font size
     */
    public void getAdjustFontScale(){

        try{
            // Forces a font scale of 1 and sets scaledDensity equal to density, so sp sizes match
            // dp sizes whatever the system font setting is. The configuration object is changed in
            // place and then applied to the base context's resources.
            Configuration configuration = getResources().getConfiguration();
            configuration.fontScale = (float) 1;

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);

        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
