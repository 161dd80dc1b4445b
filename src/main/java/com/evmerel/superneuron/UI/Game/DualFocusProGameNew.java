/*
 * Runs a timed attention game. Each round briefly shows a digit and puts one of four stickers on
 * one of 32 grid cells, then fades both. The player must tap the matching digit button, the
 * matching grid cell and the matching sticker button. Correct taps each set a flag, and
 * rightanswer() completes the round only when all three are set; a wrong tap goes through
 * wronganswer() and life(), and the third wrong tap calls gameover(). A java.util.Timer counts
 * StartTime down once a second, and pausing, the quit dialog and the activity lifecycle cancel and
 * restart it. At game end goUI() copies the result into the shared RefrenceWrapper, an
 * interstitial ad may show, and the score goes to the regular or daily-streak endpoint (chosen by
 * the "from" extra) before a result dialog opens.
 */
package com.evmerel.superneuron.UI.Game;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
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

public class DualFocusProGameNew extends AppCompatActivity implements View.OnClickListener {
    /**
     * Seconds left on the clock. It starts one above the first value shown because startTimer()
     * schedules its first tick with no delay and that tick takes one off at once, so 46 shows
     * 00:45 straight away. Every restart in this class first adds one for the same reason.
     * stopTimer() sets it to 0 once a tick task exists.
     */
    public int StartTime = 46;
    int ab = 0;
    /**
     * Created in onCreate on the main thread, so runnables that the timer's background thread
     * posts here run on the main thread and may touch views and StartTime.
     */
    Handler handler = null;
    /**
     * Second ad source. goUI() uses it at game end only when no Google interstitial is loaded and
     * its own load callback has set mCanShowAd.
     */
    InMobiInterstitial interstitialAd;
    private ProgressBar progress;
    private ProgressBar progressBar, progressBar2;
    /**
     * stopMusic() and onDestroy() release this player and set it to null; both check for null
     * first, so a second call does nothing.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * A new Timer replaces this one on every startTimer() call, because a cancelled
     * java.util.Timer accepts no more tasks. stopTimer() and onDestroy() cancel whichever instance
     * is current.
     */
    Timer timer;
    /**
     * wrongval counts wrong taps and rightval counts completed rounds over the whole game. goUI()
     * stores both and derives accuracy from them, and rightanswer() also uses rightval to shorten
     * the fade in the early rounds.
     */
    int wrongval,rightval;
    /**
     * The currently scheduled tick. The pause button, onPause() and stopTimer() cancel it; it
     * stays null until the clock has been started once, and several checks use that null to mean
     * "never started".
     */
    TimerTask mTimerTask;
    int multyplyer;
    int tap = 1;
    /**
     * Filled from the score-save response. An empty value or "0" makes the result dialogs show 0
     * as best score and skip the new-best check.
     */
    String bestScore;
    /**
     * The player's best before this game, from the save response. The result dialogs parse it as
     * an int and show the new-best text and celebration only when this game's score is higher.
     */
    String lastBestScore;
    /**
     * Shows the round's digit; gamestart() fades it out together with the target cell.
     */
    private TextView digittext;

    /**
     * play turns true on the first gamestart() and, until then, the back button does nothing. stop
     * is set while the quit dialog is open and cleared when the player stays.
     */
    Boolean stop = false, play = false;
    /**
     * lifevalue counts wrong answers and drives life(): 1 and 2 grey out a life icon, 3 ends the
     * game. imageval is the index into imagelist of the round's target cell.
     */
    private int lifevalue, imageval;
    /**
     * The ImageView of the round's target cell. The grid listener compares the tapped cell's
     * ImageView with it by reference, not by picture.
     */
    private ImageView image;
    /**
     * Pool of grid cells that have not been found yet. imagerefrence() fills it with all 32 cell
     * images, each correct cell tap removes one, and gamestart() refills it once it is empty.
     */
    private ArrayList<ImageView> imagelist = new ArrayList<>();
    /**
     * The four sticker drawables. Their order pairs with btnlayout1 to btnlayout4: the sticker at
     * index showimageval is the one shown, and the button at the same position is the only one
     * that answers it.
     */
    private ArrayList<Integer> showimage = new ArrayList<>();
    /**
     * Index 0 to 3 into showimage, drawn each round. btnlistner accepts btnlayout1 only for 0,
     * btnlayout2 for 1, btnlayout3 for 2 and btnlayout4 for 3.
     */
    private int showimageval;
    /**
     * Score multiplier, starting at 1. Each fully correct round adds multiplierval*100 to the
     * score, process() raises it by one every third step of the progress bar, and nextque() uses
     * it to shorten the fade. Nothing in this class lowers it.
     */
    int multiplierval = 1;
    /**
     * The round's digit, 0 to 9, drawn by gamestart(). onClick accepts only the digit button whose
     * number equals it.
     */
    private int digit;
    private TextView scoretext;
    LinearLayout layoutdigit;
    private RelativeLayout wrongans;
    /**
     * One flag for each target of the round: sticker button, grid cell and digit. Each correct tap
     * sets its own flag; rightanswer() acts only when all three are true, and the end of either
     * the right or the wrong animation clears all three.
     */
    private boolean rightlowerimage = false, rightimage = false, truedigit = false;
    private LinearLayout rightanswer, wronganswerval;
    /**
     * The pause overlay. pausepopup() toggles it, and its visibility also tells onResume() and the
     * quit dialog whether the game is paused.
     */
    private RelativeLayout pausepopup;
    private RelativeLayout rightans;
    /**
     * Base fade time in milliseconds; gamestart() fades digit and cell over twice this value.
     * rightanswer() lowers it to 750 and 600 after the second and third rounds, and nextque()
     * replaces it once the multiplier is 2 or more. With no mistakes the first three rounds fade
     * over 2000, 2000 and 1500 ms, and from the fourth, at x2, over 400 ms.
     */
    private int levels = 1000;
    /**
     * Only gameover() clears this. Afterwards startTimer() schedules nothing and rightanswer()
     * ignores taps, so the stored result cannot change.
     */
    private boolean gameRunning = true;
    /**
     * Reads a string from the app's default SharedPreferences, returning defaultValue when the key
     * is absent. Login token, guest token, user id, name and language are all read through it.
     */
    private static String getPrefString(Context mAppContext, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(mAppContext).getString(key, defaultValue);
    }
    /**
     * Boolean counterpart of getPrefString(); it is used only for the "is_subscribed" flag that
     * turns ads off.
     */
    private static boolean getPrefBoolean(Context mAppContext, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(mAppContext).getBoolean(key, defaultValue);
    }
    /**
     * Progress-bar position in steps of 20. process() moves it 0, 20, 40, 60, 80, 100 and wraps
     * 120 back to 0; a wrong answer drops it to 0 when it is below 60 and to 60 otherwise.
     */
    int prog;
    private RefrenceWrapper refrence;
    /**
     * mCanShowAd turns true when the InMobi ad has loaded. While challenge_frnd_click is true,
     * onResume() leaves the clock stopped.
     */
    boolean mCanShowAd = false,challenge_frnd_click = false;
    /**
     * The loaded Google interstitial. It is null before loading, after a failed load and after it
     * has been shown or has failed to show, and goUI() tests it for null to decide whether to show
     * it.
     */
    private InterstitialAd mInterstitialAd;
    private Uri mInvitationUrl;
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * from_str comes from the launching intent, and "daily_streak" routes the result to the streak
     * endpoint instead of the regular one. snqStr and nextRecommendedGameNameStr are filled from
     * the save response for the result dialog.
     */
    String from_str = "", snqStr = "", nextRecommendedGameNameStr = "";
    /**
     * Overall highest score from the save response. The dialogs show 0 when it is empty or "0".
     */
    String overAllHeighestScore = "";
    /**
     * Fact text from the save response. When it is empty, the result dialog falls back to a fixed
     * fact, and only for the English language setting.
     */
    String brainFact = "";
    int val = 0;

    /**
     * Sets up the window, loads ads for non-subscribers, looks up the shared views, resets the
     * score and applies the sound setting, then opens the countdown dialog. Everything runs inside
     * one try block, so any exception skips the remaining setup and is only logged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Analytics instance used later for the game_complete event in scoring() and the challenge
        // event in getCreateChallenge().
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        try {
            // FLAG_LAYOUT_NO_LIMITS lets the layout extend under the system bars; with the hidden
            // navigation bar and sticky immersive mode below, the game fills the screen, and a
            // swipe shows the bars only for a moment.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

            // The font scale is fixed before setContentView so the layout is inflated and measured
            // with the system font-size setting ignored.
            getAdjustFontScale();
            setContentView(R.layout.activity_dual_focus_pro_game_new);
            // This runs after the immersive flags are set, because that earlier call replaces all
            // flags rather than adding to them and would drop the light-status-bar flag if it ran
            // second.
            updateStatusBarColorMain();
            // offlineData keeps score requests that could not be sent; refrence is the shared
            // RefrenceWrapper holding the score, game name, category, sound status and challenge
            // id used throughout this class.
            offlineData = new OfflineData(DualFocusProGameNew.this);
            refrence = RefrenceWrapper.getRefrenceWrapper(DualFocusProGameNew.this);
            Bundle bundle = getIntent().getExtras();
            // The launching intent must carry extras with a "from" value; "daily_streak" selects
            // the streak save path at game end, and any other value uses the regular score
            // endpoint.
            from_str = bundle.getString("from");

            // Subscribers get no ads, so neither loader runs and goUI() saves the score as soon as
            // the game-over banner ends.
            if (!getPrefBoolean(getApplicationContext(), "is_subscribed", false)) {

                AdRequest adRequest = new AdRequest.Builder().build();

                // Loading starts now so that an ad can be ready by game end. The callbacks below
                // only store the ad and its dismiss handling; nothing is shown until goUI().
                InterstitialAd.load(this, RefrenceWrapper.interstitialID, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i("AdMob", "onAdLoaded");

                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                // Called when a click is recorded for an ad.
                                Log.d("AdMob", "Ad was clicked.");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when ad is dismissed.
                                // Set the ad reference to null so you don't show the ad a second time.
                                Log.d("AdMob", "Ad dismissed fullscreen content.");
                                mInterstitialAd = null;
                                // On this path the score save is triggered by the ad's dismissal,
                                // so saving waits until the player closes the ad, then follows the
                                // same daily-streak or regular choice as goUI().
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
                        // A failed load leaves mInterstitialAd null, so at game end goUI() falls
                        // back to InMobi if it is ready, and otherwise saves the score directly.
                        Log.d("AdMob", loadAdError.toString());
                        mInterstitialAd = null;
                    }
                });

                InterstitialAdEventListener adEventListener = new InterstitialAdEventListener() {
                    @Override
                    public void onAdLoadSucceeded(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                        Log.d("InMobi>>> ", "Ad can now be shown!");
                        // This flag is the only record that the InMobi ad is ready; goUI() checks
                        // it only after finding no Google ad.
                        mCanShowAd = true;
                    }

                    @Override
                    public void onAdLoadFailed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull InMobiAdRequestStatus adRequestStatus) {
                        // A failed InMobi load leaves mCanShowAd false, so goUI() never tries to
                        // show this ad.
                        super.onAdLoadFailed(inMobiInterstitial, adRequestStatus);
                        Log.d("InMobi>>> ", "Unable to load interstitial ad (error message: " + adRequestStatus.getMessage());
                    }

                    @Override
                    public void onAdDismissed(@NonNull InMobiInterstitial inMobiInterstitial) {
                        super.onAdDismissed(inMobiInterstitial);
                        // As with the Google ad, the score is saved only once the InMobi ad has
                        // been closed.
                        if (from_str.equalsIgnoreCase("daily_streak")) {
                            getSaveDailyStreakScore();
                        } else {
                            scoring();
                        }
                    }
                };

                // InMobi placement id
                interstitialAd = new InMobiInterstitial(DualFocusProGameNew.this, Long.parseLong("0000000000000"), adEventListener);
                // Make the request to fetch an ad
                interstitialAd.load();
            }

            // These views are looked up once and reused by every round.
            progress = (ProgressBar) findViewById(R.id.progressBar);
            // The bar starts empty and prog starts at 0, so the bar and the field agree from the
            // first correct round.
            progress.setProgress(0);
            progressBar2 = findViewById(R.id.progressBar2);
            handler = new Handler();
            timer = new Timer();
            digittext = (TextView) findViewById(R.id.imageviewquestion);

            scoretext = (TextView) findViewById(R.id.scoretextview);
            layoutdigit = (LinearLayout) findViewById(R.id.layoutdigit);
            rightans = (RelativeLayout) findViewById(R.id.imageright);
            wrongans = (RelativeLayout) findViewById(R.id.imagewrong);

            rightanswer = (LinearLayout) findViewById(R.id.righttick);
            wronganswerval = (LinearLayout) findViewById(R.id.wrongcross);

            // The score kept in refrence starts at zero for this game; rightanswer() adds to it
            // and goUI() copies it as the final score.
            refrence.setDualfocuspro(0);
            // The stored sound setting chooses the icons and the music flag that gates every sound
            // effect in the game.
            if (!DataBase.getGameSound(DualFocusProGameNew.this)) {
                ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_off_icon_new_2);
                ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_off_icon_new_2);

                refrence.setMusicStatus(false);
            } else {
                ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_on_icon_new_2);
                refrence.setMusicStatus(true);
            }
            // The game does not start here: startgameanim() only opens the countdown dialog, and
            // rounds begin when Startgame() runs.
            startgameanim();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Opens the shared countdown dialog from Utils, passing this screen's name as a string; any
     * exception is logged and the screen stays as it is.
     */
    private void startgameanim() {
        try {
            Utils.showGameCountDownDialog(DualFocusProGameNew.this, "DualFocusProGameNew");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Public entry that begins play. The clock starts at once, while the wiring of the grid, digit
     * and sticker buttons and the first round are delayed by 500 ms, so the clock runs for half a
     * second before the first digit appears.
     */
    public void Startgame() {
        try {
            // A clock that is already at 0 is not restarted.
            if (StartTime != 0) {
                startTimer();
            }
            popuplayout();
            // Until this delayed block runs, none of the game buttons has a listener, so taps in
            // the first 500 ms do nothing.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Order matters: sticker() fills showimage and imagerefrence() fills imagelist
                    // before gamestart() draws a random index from each; Random.nextInt(0) would
                    // throw on an empty sticker list.
                    sticker();
                    imagerefrence();
                    btnlayoutrefrence();
                    imagelayoutrefrence();
                    gamestart();
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Wires all 32 grid cell containers to the shared grid listener. Rows 3 and 4 have four cells
     * and the other four rows have six, giving 32.
     */
    private void imagelayoutrefrence() {
        ((LinearLayout) findViewById(R.id.columnlayout11)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout12)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout13)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout14)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout15)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout16)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout21)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout22)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout23)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout24)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout25)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout26)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout31)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout32)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout33)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout34)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout41)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout42)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout43)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout44)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout51)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout52)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout53)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout54)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout55)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout56)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout61)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout62)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout63)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout64)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout65)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout66)).setOnClickListener(listener);
    }
    /**
     * The ten digit buttons and the in-game sound icon go to the activity's own onClick(View).
     */
    private void btnlayoutrefrence() {
        ((LinearLayout) findViewById(R.id.digitlayout0)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.digitlayout1)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.digitlayout2)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.digitlayout3)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.digitlayout4)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.digitlayout5)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.digitlayout6)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.digitlayout7)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.digitlayout8)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.digitlayout9)).setOnClickListener(this);
        findViewById(R.id.sound_iv).setOnClickListener(this);
    }
    /**
     * Wires the four sticker buttons to btnlistner and fills showimage. The list order defines
     * which button answers which sticker, so index 0 must stay paired with btnlayout1, index 1
     * with btnlayout2, and so on.
     */
    private void sticker() {
        ((LinearLayout) findViewById(R.id.btnlayout1)).setOnClickListener(btnlistner);
        ((LinearLayout) findViewById(R.id.btnlayout2)).setOnClickListener(btnlistner);
        ((LinearLayout) findViewById(R.id.btnlayout3)).setOnClickListener(btnlistner);
        ((LinearLayout) findViewById(R.id.btnlayout4)).setOnClickListener(btnlistner);


        // Cleared first so the list keeps exactly four entries; with eight, showimageval could be
        // 4 to 7 and no button would ever match.
        showimage.clear();
        showimage.add(R.mipmap.dual_focus_pro_image_4_new);
        showimage.add(R.mipmap.dual_focus_pro_image_1_new);
        showimage.add(R.mipmap.dual_focus_pro_image_3_new);
        showimage.add(R.mipmap.dual_focus_pro_image_2_new);

    }
    /**
     * Builds the pool of all 32 cell ImageViews; it runs once at start and again from gamestart()
     * whenever correct taps have emptied the pool.
     */
    private void imagerefrence() {
        // Cleared so a refill never holds duplicates, which would make one cell more likely to be
        // picked than the others.
        imagelist.clear();
        imagelist.add((ImageView) findViewById(R.id.imagecolumn11));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn12));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn13));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn14));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn15));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn16));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn21));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn22));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn23));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn24));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn25));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn26));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn31));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn32));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn33));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn34));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn41));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn42));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn43));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn44));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn51));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn52));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn53));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn54));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn55));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn56));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn61));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn62));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn63));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn64));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn65));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn66));

    }
    /**
     * Sticker-button listener. Each button answers only when its position equals showimageval: a
     * match marks the button and sets its flag, and any other button counts as a wrong answer at
     * once.
     */
    View.OnClickListener btnlistner = new View.OnClickListener() {
        public void onClick(View v) {

            Log.e("imagevalue", "" + showimageval);

            if (v.getId() == R.id.btnlayout1) {
                if (showimageval == 0) {
                    ((LinearLayout) findViewById(R.id.btnlayout1)).setBackgroundResource(R.mipmap.dual_focus_pro_img_bg_selected_new_1);
                    // rightanswer() shows nothing until the grid cell and digit flags are also
                    // set, so a correct sticker alone only marks the button.
                    rightlowerimage = true;
                    rightanswer();
                } else {
                    wronganswer();
                }

            } else if (v.getId() == R.id.btnlayout2) {
                if (showimageval == 1) {
                    ((LinearLayout) findViewById(R.id.btnlayout2)).setBackgroundResource((R.mipmap.dual_focus_pro_img_bg_selected_new_1));
                    rightlowerimage = true;
                    rightanswer();
                } else {
                    wronganswer();
                }

            } else if (v.getId() == R.id.btnlayout3) {
                if (showimageval == 2) {
                    ((LinearLayout) findViewById(R.id.btnlayout3)).setBackgroundResource((R.mipmap.dual_focus_pro_img_bg_selected_new_1));
                    rightlowerimage = true;
                    rightanswer();
                } else {
                    wronganswer();
                }
            } else if (v.getId() == R.id.btnlayout4) {
                if (showimageval == 3) {
                    ((LinearLayout) findViewById(R.id.btnlayout4)).setBackgroundResource((R.mipmap.dual_focus_pro_img_bg_selected_new_1));
                    rightlowerimage = true;
                    rightanswer();
                } else {
                    wronganswer();
                }
            }

        }
    };
    /**
     * Grid listener. The tapped container's ImageView must be the very object stored in image.
     * Example: if gamestart() picked imagecolumn33, only columnlayout33 matches, and a tap on any
     * other cell counts as a wrong answer.
     */
    View.OnClickListener listener = new View.OnClickListener() {

        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.columnlayout11:
                    // findViewById returns the same view object on every call, so == between
                    // ImageViews is a reliable identity test for the target cell.
                    if ((ImageView) findViewById(R.id.imagecolumn11) == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout11)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        // A cell the player found correctly is taken out of the pool, so later
                        // rounds pick other cells. gamestart() rebuilds the full pool of 32 cells
                        // once it is empty. The cell is removed by reference, so a repeated tap
                        // on it in the same round removes nothing more.
                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else
                        wronganswer();
                    break;
                case R.id.columnlayout12:
                    if ((ImageView) findViewById(R.id.imagecolumn12) == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout12)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else
                        wronganswer();
                    break;
                case R.id.columnlayout13:
                    if ((ImageView) findViewById(R.id.imagecolumn13) == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout13)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else
                        wronganswer();

                    break;
                case R.id.columnlayout14:
                    if ((ImageView) findViewById(R.id.imagecolumn14) == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout14)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else
                        wronganswer();
                    break;
                case R.id.columnlayout15:
                    if ((ImageView) findViewById(R.id.imagecolumn15) == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout15)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else
                        wronganswer();
                    break;
                case R.id.columnlayout16:
                    if ((ImageView) findViewById(R.id.imagecolumn16) == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout16)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else
                        wronganswer();
                    break;
                case R.id.columnlayout21:
                    if ((ImageView) findViewById(R.id.imagecolumn21) == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout21)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else
                        wronganswer();
                    break;
                case R.id.columnlayout22:
                    if ((ImageView) findViewById(R.id.imagecolumn22) == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout22)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else
                        wronganswer();
                    break;
                case R.id.columnlayout23:
                    if ((ImageView) findViewById(R.id.imagecolumn23) == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout23)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else
                        wronganswer();
                    break;
                case R.id.columnlayout24:
                    if ((ImageView) findViewById(R.id.imagecolumn24) == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout24)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else
                        wronganswer();
                    break;
                case R.id.columnlayout25:
                    if ((ImageView) findViewById(R.id.imagecolumn25) == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout25)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else
                        wronganswer();
                    break;
                case R.id.columnlayout26:
                    if ((ImageView) findViewById(R.id.imagecolumn26) == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout26)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else
                        wronganswer();
                    break;
                case R.id.columnlayout31:
                    if ((ImageView) findViewById(R.id.imagecolumn31) == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout31)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else
                        wronganswer();
                    break;
                case R.id.columnlayout32:
                    if ((ImageView) findViewById(R.id.imagecolumn32) == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout32)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else
                        wronganswer();
                    break;
                case R.id.columnlayout33:
                    if ((ImageView) findViewById(R.id.imagecolumn33) == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout33)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else
                        wronganswer();
                    break;
                case R.id.columnlayout34:
                    if ((ImageView) findViewById(R.id.imagecolumn34) == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout34)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else
                        wronganswer();
                    break;
                case R.id.columnlayout41:
                    if ((ImageView) findViewById(R.id.imagecolumn41) == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout41)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else
                        wronganswer();
                    break;
                case R.id.columnlayout42:
                    if ((ImageView) findViewById(R.id.imagecolumn42) == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout42)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else
                        wronganswer();
                    break;
                case R.id.columnlayout43:
                    if ((ImageView) findViewById(R.id.imagecolumn43) == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout43)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else
                        wronganswer();
                    break;
                case R.id.columnlayout44:
                    if ((ImageView) findViewById(R.id.imagecolumn44) == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout44)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else
                        wronganswer();
                    break;
                case R.id.columnlayout51:
                    if ((ImageView) findViewById(R.id.imagecolumn51) == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout51)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else
                        wronganswer();
                    break;
                case R.id.columnlayout52:
                    if ((ImageView) findViewById(R.id.imagecolumn52) == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout52)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else
                        wronganswer();
                    break;
                case R.id.columnlayout53:
                    if ((ImageView) findViewById(R.id.imagecolumn53) == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout53)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else
                        wronganswer();
                    break;
                case R.id.columnlayout54:
                    if ((ImageView) findViewById(R.id.imagecolumn54) == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout54)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else
                        wronganswer();
                    break;
                case R.id.columnlayout55:
                    if ((ImageView) findViewById(R.id.imagecolumn55) == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout55)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else
                        wronganswer();
                    break;
                case R.id.columnlayout56:
                    if ((ImageView) findViewById(R.id.imagecolumn56) == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout56)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else
                        wronganswer();
                    break;
                case R.id.columnlayout61:
                    if ((ImageView) findViewById(R.id.imagecolumn61) == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout61)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else
                        wronganswer();
                    break;
                case R.id.columnlayout62:
                    if ((ImageView) findViewById(R.id.imagecolumn62) == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout62)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else
                        wronganswer();
                    break;
                case R.id.columnlayout63:
                    if ((ImageView) findViewById(R.id.imagecolumn63) == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout63)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else
                        wronganswer();
                    break;
                case R.id.columnlayout64:
                    if ((ImageView) findViewById(R.id.imagecolumn64) == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout64)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else
                        wronganswer();
                    break;
                case R.id.columnlayout65:
                    if ((ImageView) findViewById(R.id.imagecolumn65) == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout65)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else
                        wronganswer();
                    break;
                case R.id.columnlayout66:
                    if ((ImageView) findViewById(R.id.imagecolumn66) == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout66)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else
                        wronganswer();
                    break;


            }
        }
    };
    /**
     * click_val is true while the pause button last left the clock running and false after it
     * stopped it. click_puse records that onPause() cancelled the clock, so onResume() restarts it
     * only in that case.
     */
    private boolean click_val = true, click_puse = false;
    /**
     * Listener for the pause button and for each button on the pause popup.
     */
    View.OnClickListener listner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.layoutepause) {
                // The first tap stops the tick task; the next tap adds a second back and starts a
                // new timer, because the restarted task's immediate first tick takes one off
                // again.
                if (mTimerTask != null && click_val) {
                    mTimerTask.cancel();
                    click_val = false;
                } else if (!click_val) {
                    // Example: paused at 30, StartTime becomes 31 and the first tick shows 00:30
                    // again, so no time is lost or gained by pausing.
                    StartTime++;
                    startTimer();
                    click_val = true;
                }
                // Both branches also toggle the popup, and a shown popup disables every game view
                // until it is hidden.
                pausepopup();
            } else if (v.getId() == R.id.resume || v.getId() == R.id.close_iv) {
                // Resume and the close icon always restart the clock, whatever click_val says,
                // then hide the popup and mark the clock as running.
                StartTime++;
                startTimer();
                pausepopup();
                click_val = true;
            } else if (v.getId() == R.id.replay) {
                // reload() finishes and restarts the activity with the same intent, so no round,
                // score or life state carries over.
                reload();
            } else if (v.getId() == R.id.instructions) {
                // The popup is hidden before the instructions screen covers this one. onPause()
                // then marks the clock as stopped, and on return onResume() finds the popup hidden
                // and restarts the clock.
                Intent intent = new Intent(DualFocusProGameNew.this, GameInstructionsActivityNew.class);
                startActivity(intent);
                pausepopup();
                refrence.setInstructions("Dual_Focus_Pro");
            } else if (v.getId() == R.id.sound) {
                // The popup's toggle updates only the popup's icon; the in-game sound_iv is
                // switched by its own case in onClick(View).
                if (DataBase.getGameSound(DualFocusProGameNew.this)) {
                    DataBase.setGameSound(false, DualFocusProGameNew.this);
                    ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_off_icon_new_2);
                    refrence.setMusicStatus(false);
                } else {
                    DataBase.setGameSound(true, DualFocusProGameNew.this);
                    ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_on_icon_new_2);
                    refrence.setMusicStatus(true);
                }
            } else if (v.getId() == R.id.exitgame) {
                // Leaves without saving a score or clearing refrence's game fields.
                finish();
            }
        }
    };

    /**
     * Looks up the popup and wires its buttons. pausepopup() reads the pausepopup field, so this
     * must run before any pause, which is why Startgame() calls it before the delayed setup.
     */
    private void popuplayout() {
        pausepopup = (RelativeLayout) findViewById(R.id.pausepopup);
        findViewById(R.id.layoutepause).setOnClickListener(listner);
        findViewById(R.id.resume).setOnClickListener(listner);
        findViewById(R.id.replay).setOnClickListener(listner);
        findViewById(R.id.instructions).setOnClickListener(listner);
        findViewById(R.id.sound).setOnClickListener(listner);
        findViewById(R.id.exitgame).setOnClickListener(listner);
        findViewById(R.id.close_iv).setOnClickListener(listner);
    }
    /**
     * Restarts the clock after a trip to the background, but only when onPause() had stopped it;
     * on first launch click_puse is false, so nothing happens and Startgame() starts the clock
     * instead.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The clock restarts only if the pause popup is closed and time remains; with the
            // popup open it stays stopped until Resume. The extra second offsets the immediate
            // first tick.
            if (!challenge_frnd_click) {
                if (click_puse) {
                    if (((RelativeLayout) findViewById(R.id.pausepopup)).getVisibility() == View.GONE && StartTime != 0) {
                        StartTime++;
                        startTimer();
                    }
                    click_puse = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Stops the clock when the screen leaves the foreground and records that in click_puse for
     * onResume().
     */
    @Override
    protected void onPause() {
        super.onPause();
        // With a running clock, the first pause cancels the tick, sets click_puse and returns
        // early, so the music check below is skipped on that path.
        if (!click_puse) {
            if (mTimerTask != null) {
                mTimerTask.cancel();
                click_puse = true;
                return;
            }
        }
        // stopMusic() runs only when the early return above was not taken and fewer than six
        // seconds remain.
        if (StartTime < 6) {
            stopMusic();
        }
    }
    /**
     * Returns every digit button, digit label, sticker button and grid cell to its unselected
     * look, so the previous round's marks are gone before the next round is drawn.
     */
    private void resetbtn() {
        try {

            ((LinearLayout) findViewById(R.id.digitlayout0)).setBackgroundResource(R.mipmap.dual_focus_digit_background_new_1);
            ((LinearLayout) findViewById(R.id.digitlayout1)).setBackgroundResource(R.mipmap.dual_focus_digit_background_new_1);
            ((LinearLayout) findViewById(R.id.digitlayout2)).setBackgroundResource(R.mipmap.dual_focus_digit_background_new_1);
            ((LinearLayout) findViewById(R.id.digitlayout3)).setBackgroundResource(R.mipmap.dual_focus_digit_background_new_1);
            ((LinearLayout) findViewById(R.id.digitlayout4)).setBackgroundResource(R.mipmap.dual_focus_digit_background_new_1);
            ((LinearLayout) findViewById(R.id.digitlayout5)).setBackgroundResource(R.mipmap.dual_focus_digit_background_new_1);
            ((LinearLayout) findViewById(R.id.digitlayout6)).setBackgroundResource(R.mipmap.dual_focus_digit_background_new_1);
            ((LinearLayout) findViewById(R.id.digitlayout7)).setBackgroundResource(R.mipmap.dual_focus_digit_background_new_1);
            ((LinearLayout) findViewById(R.id.digitlayout8)).setBackgroundResource(R.mipmap.dual_focus_digit_background_new_1);
            ((LinearLayout) findViewById(R.id.digitlayout9)).setBackgroundResource(R.mipmap.dual_focus_digit_background_new_1);

            ((TextView) findViewById(R.id.digitTv0)).setTextColor(Color.parseColor("#D87631"));
            ((TextView) findViewById(R.id.digitTv1)).setTextColor(Color.parseColor("#D87631"));
            ((TextView) findViewById(R.id.digitTv2)).setTextColor(Color.parseColor("#D87631"));
            ((TextView) findViewById(R.id.digitTv3)).setTextColor(Color.parseColor("#D87631"));
            ((TextView) findViewById(R.id.digitTv4)).setTextColor(Color.parseColor("#D87631"));
            ((TextView) findViewById(R.id.digitTv5)).setTextColor(Color.parseColor("#D87631"));
            ((TextView) findViewById(R.id.digitTv6)).setTextColor(Color.parseColor("#D87631"));
            ((TextView) findViewById(R.id.digitTv7)).setTextColor(Color.parseColor("#D87631"));
            ((TextView) findViewById(R.id.digitTv8)).setTextColor(Color.parseColor("#D87631"));
            ((TextView) findViewById(R.id.digitTv9)).setTextColor(Color.parseColor("#D87631"));

            ((LinearLayout) findViewById(R.id.btnlayout1)).setBackgroundResource(R.mipmap.dual_focus_pro_img_bg_new_1);
            ((LinearLayout) findViewById(R.id.btnlayout2)).setBackgroundResource(R.mipmap.dual_focus_pro_img_bg_new_1);
            ((LinearLayout) findViewById(R.id.btnlayout3)).setBackgroundResource(R.mipmap.dual_focus_pro_img_bg_new_1);
            ((LinearLayout) findViewById(R.id.btnlayout4)).setBackgroundResource(R.mipmap.dual_focus_pro_img_bg_new_1);

            ((LinearLayout) findViewById(R.id.columnlayout11)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout12)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout13)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout14)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout15)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout16)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout21)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout22)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout23)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout24)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout25)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout26)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);

            ((LinearLayout) findViewById(R.id.columnlayout31)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout32)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout33)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout34)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout41)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout42)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout43)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout44)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout51)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout52)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout53)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout54)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout55)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout56)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout61)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout62)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout63)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout64)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout65)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout66)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Toggles the pause popup: while it shows, every game input is disabled, and hiding it enables
     * them again. Starting or stopping the clock is left to the caller.
     */
    private void pausepopup() {

        // The popup's visibility is the only pause state this method reads, so calling it twice in
        // a row returns the screen to where it was.
        if (pausepopup.getVisibility() == View.GONE) {
            pausepopup.setVisibility(View.VISIBLE);
            disable();
        } else {
            pausepopup.setVisibility(View.GONE);
            enable();
        }

    }
    /**
     * Stores score requests that could not be sent, together with their endpoint and a tag,
     * through OfflineData.
     */
    OfflineData offlineData;
    /**
     * Digit buttons and the in-game sound icon. A digit button counts only when its number equals
     * digit: the right one turns white on the selected background and sets truedigit, and any
     * other digit is a wrong answer.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.digitlayout0:
                if (digit == 0) {
                    ((LinearLayout) findViewById(R.id.digitlayout0)).setBackgroundResource(R.mipmap.dual_focus_digit_selected_background_new_1);
                    ((TextView) findViewById(R.id.digitTv0)).setTextColor(Color.parseColor("#FFFFFF"));
                    // truedigit alone completes nothing; rightanswer() still waits for the cell
                    // and sticker flags.
                    truedigit = true;
                    rightanswer();
                } else {
                    wronganswer();
                }
                break;
            case R.id.digitlayout1:
                if (digit == 1) {
                    ((LinearLayout) findViewById(R.id.digitlayout1)).setBackgroundResource(R.mipmap.dual_focus_digit_selected_background_new_1);
                    ((TextView) findViewById(R.id.digitTv1)).setTextColor(Color.parseColor("#FFFFFF"));
                    truedigit = true;
                    rightanswer();
                } else {
                    wronganswer();
                }
                break;
            case R.id.digitlayout2:
                if (digit == 2) {
                    ((LinearLayout) findViewById(R.id.digitlayout2)).setBackgroundResource(R.mipmap.dual_focus_digit_selected_background_new_1);
                    ((TextView) findViewById(R.id.digitTv2)).setTextColor(Color.parseColor("#FFFFFF"));
                    truedigit = true;
                    rightanswer();
                } else {
                    wronganswer();
                }
                break;
            case R.id.digitlayout3:
                if (digit == 3) {
                    ((LinearLayout) findViewById(R.id.digitlayout3)).setBackgroundResource(R.mipmap.dual_focus_digit_selected_background_new_1);
                    ((TextView) findViewById(R.id.digitTv3)).setTextColor(Color.parseColor("#FFFFFF"));
                    truedigit = true;
                    rightanswer();
                } else {
                    wronganswer();
                }
                break;
            case R.id.digitlayout4:
                if (digit == 4) {
                    ((LinearLayout) findViewById(R.id.digitlayout4)).setBackgroundResource(R.mipmap.dual_focus_digit_selected_background_new_1);
                    ((TextView) findViewById(R.id.digitTv4)).setTextColor(Color.parseColor("#FFFFFF"));
                    truedigit = true;
                    rightanswer();
                } else {
                    wronganswer();
                }
                break;
            case R.id.digitlayout5:
                if (digit == 5) {
                    ((LinearLayout) findViewById(R.id.digitlayout5)).setBackgroundResource(R.mipmap.dual_focus_digit_selected_background_new_1);
                    ((TextView) findViewById(R.id.digitTv5)).setTextColor(Color.parseColor("#FFFFFF"));
                    truedigit = true;
                    rightanswer();
                } else {
                    wronganswer();
                }
                break;
            case R.id.digitlayout6:
                if (digit == 6) {
                    ((LinearLayout) findViewById(R.id.digitlayout6)).setBackgroundResource(R.mipmap.dual_focus_digit_selected_background_new_1);
                    ((TextView) findViewById(R.id.digitTv6)).setTextColor(Color.parseColor("#FFFFFF"));
                    truedigit = true;
                    rightanswer();
                } else {
                    wronganswer();
                }
                break;
            case R.id.digitlayout7:
                if (digit == 7) {
                    ((LinearLayout) findViewById(R.id.digitlayout7)).setBackgroundResource(R.mipmap.dual_focus_digit_selected_background_new_1);
                    ((TextView) findViewById(R.id.digitTv7)).setTextColor(Color.parseColor("#FFFFFF"));
                    truedigit = true;
                    rightanswer();
                } else {
                    wronganswer();
                }
                break;
            case R.id.digitlayout8:
                if (digit == 8) {
                    ((LinearLayout) findViewById(R.id.digitlayout8)).setBackgroundResource(R.mipmap.dual_focus_digit_selected_background_new_1);
                    ((TextView) findViewById(R.id.digitTv8)).setTextColor(Color.parseColor("#FFFFFF"));
                    truedigit = true;
                    rightanswer();
                } else {

                    wronganswer();
                }
                break;
            case R.id.digitlayout9:
                if (digit == 9) {
                    ((LinearLayout) findViewById(R.id.digitlayout9)).setBackgroundResource(R.mipmap.dual_focus_digit_selected_background_new_1);
                    ((TextView) findViewById(R.id.digitTv9)).setTextColor(Color.parseColor("#FFFFFF"));
                    truedigit = true;
                    rightanswer();
                } else {
                    wronganswer();
                }
                break;
            // Turning sound off here also stops the clock sound at once; turning it on does not
            // restart it.
            case R.id.sound_iv:
                try {
                    if (DataBase.getGameSound(DualFocusProGameNew.this)) {
                        DataBase.setGameSound(false, DualFocusProGameNew.this);
                        ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_off_icon_new_2);
                        refrence.setMusicStatus(false);
                        stopMusic();
                    } else {
                        DataBase.setGameSound(true, DualFocusProGameNew.this);
                        ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_on_icon_new_2);
                        refrence.setMusicStatus(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * Called after each correct tap. It completes the round only when all three flags are set, the
     * game is running and the tick mark is hidden; that visibility test keeps a quick extra
     * correct tap from scoring the round twice while the animation plays.
     */
    private void rightanswer() {
        try {
            if (rightlowerimage && rightimage && truedigit) {
                if (gameRunning) {
                    if (rightanswer.getVisibility() == View.GONE) {
                        if (refrence.getMusicStatus()) {
                            refrence.getSoundManager().playSound(26);
                        }
                        rightanswer.setVisibility(View.VISIBLE);
                        rightans.setVisibility(View.VISIBLE);
                        // The tick grows to 1.5 times its size about its centre while fading out,
                        // both over CORRECT_INCORRECT_VISIBLE_TIME; the listener on the scale
                        // animation drives the scoring and the next round.
                        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.5f, 1, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        scaleAnimation.setDuration(ConstantData.CORRECT_INCORRECT_VISIBLE_TIME);

                        final AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                        alphaAnimation.setDuration(ConstantData.CORRECT_INCORRECT_VISIBLE_TIME);
                        // One AlphaAnimation object runs on both rightans and the tick, so the two
                        // fade in step.
                        rightans.startAnimation(alphaAnimation);

                        AnimationSet animationSet = new AnimationSet(false);
                        animationSet.addAnimation(scaleAnimation);
                        animationSet.addAnimation(alphaAnimation);
                        rightanswer.startAnimation(animationSet);

                        // The listener is attached after startAnimation(), but the animation only
                        // begins when the view next draws, so onAnimationStart still fires.
                        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                // Points are added at the start, with the multiplier as it was
                                // before process() may raise it. Example: the third correct round
                                // in a row adds 100 at x1, then process() lifts the multiplier to
                                // 2, so the fourth round adds 200 and the score reads 500.
                                refrence.setDualfocuspro(refrence.getDualfocuspro() + multiplierval * 100);
                                process();
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // The end of the animation closes the round: it hides the tick,
                                // clears all three flags and counts the round in rightval.
                                rightanswer.setVisibility(View.GONE);
                                rightans.setVisibility(View.GONE);
                                rightlowerimage = false;
                                rightimage = false;
                                truedigit = false;
                                rightval++;
                                // These values matter only while the multiplier is 1, because
                                // nextque() overrides levels from x2 up. Example: two correct
                                // rounds, a wrong one, then a third correct round leaves prog at
                                // 20 and x1, so levels becomes 600 and the next round fades over
                                // 1200 ms.
                                if (rightval == 2) {
                                    levels = 750;
                                } else if (rightval == 3) {
                                    levels = 600;
                                }
                                // nextque() picks the fade time from the multiplier and then draws
                                // the next round.
                                nextque();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Handles any wrong tap. Input is disabled first, so no further tap counts during the cross
     * animation; the phone vibrates for 200 ms, and at the end of the animation progress drops and
     * a life is taken.
     */
    private void wronganswer() {

        try {
            // Input stays disabled until the next gamestart() enables it, or for good if this
            // wrong answer ends the game.
            disable();
            Vibrator vb = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // VibrationEffect exists from Android O on; older versions use the plain millisecond
            // overload.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                vb.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
            else
                vb.vibrate(200);
            // The cross is made visible only if it is hidden, so a second wrong tap does not
            // change its visibility.
            if (wronganswerval.getVisibility() == View.GONE) {
                wronganswerval.setVisibility(View.VISIBLE);
                wrongans.setVisibility(View.VISIBLE);
            }

            if (refrence.getMusicStatus()) {
                refrence.getSoundManager().playSound(14);
            }

            // Same grow-and-fade animation as the tick; only the scale animation carries the
            // listener that ends the round.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.5f, 1, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(ConstantData.CORRECT_INCORRECT_VISIBLE_TIME);

            final AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(ConstantData.CORRECT_INCORRECT_VISIBLE_TIME);
            wrongans.startAnimation(alphaAnimation);

            AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(scaleAnimation);
            animationSet.addAnimation(alphaAnimation);
            wronganswerval.startAnimation(animationSet);

            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Like the right path, the end of the animation hides the cross and clears all
                    // three flags so the next round starts with none set.
                    wronganswerval.setVisibility(View.GONE);
                    wrongans.setVisibility(View.GONE);
                    rightlowerimage = false;
                    rightimage = false;
                    truedigit = false;
                    // A wrong answer costs progress but never the multiplier. Below 60 the bar and
                    // prog return to 0, at 60 or above to 60. Example: prog 100 drops to 60, and
                    // three more correct rounds reach 120 and raise the multiplier.
                    if (progress.getProgress() < 60) {
                        // The loop steps the bar down one unit at a time on the main thread, so
                        // only its final value is ever drawn.
                        for (int y = progress.getProgress(); y >= 0; y--) {
                            progress.setProgress(y);
                        }
                        prog = 0;
                    } else {
                        for (int y = progress.getProgress(); y >= 60; y--) {
                            progress.setProgress(y);
                        }
                        prog = 60;
                    }
                    // life() either draws the next round or ends the game; it is the only route
                    // from a wrong tap back to gamestart().
                    lifevalue++;
                    wrongval++;
                    life();
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Turns off the digit row, each digit button, all 32 grid cells and the four sticker buttons,
     * including their children, so none of them handles a tap.
     */
    private void disable() {
        enableDisableView(layoutdigit, false);

        enableDisableView(((LinearLayout) findViewById(R.id.digitlayout0)), false);
        enableDisableView(((LinearLayout) findViewById(R.id.digitlayout1)), false);
        enableDisableView(((LinearLayout) findViewById(R.id.digitlayout2)), false);
        enableDisableView(((LinearLayout) findViewById(R.id.digitlayout3)), false);
        enableDisableView(((LinearLayout) findViewById(R.id.digitlayout4)), false);
        enableDisableView(((LinearLayout) findViewById(R.id.digitlayout5)), false);
        enableDisableView(((LinearLayout) findViewById(R.id.digitlayout6)), false);
        enableDisableView(((LinearLayout) findViewById(R.id.digitlayout7)), false);
        enableDisableView(((LinearLayout) findViewById(R.id.digitlayout8)), false);
        enableDisableView(((LinearLayout) findViewById(R.id.digitlayout9)), false);

        enableDisableView((LinearLayout) findViewById(R.id.columnlayout11), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout12), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout13), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout14), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout15), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout16), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout21), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout22), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout23), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout24), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout25), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout26), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout31), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout32), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout33), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout34), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout41), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout42), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout43), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout44), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout51), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout52), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout53), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout54), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout55), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout56), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout61), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout62), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout63), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout64), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout65), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout66), false);

        enableDisableView((LinearLayout) findViewById(R.id.btnlayout1), false);
        enableDisableView((LinearLayout) findViewById(R.id.btnlayout2), false);
        enableDisableView((LinearLayout) findViewById(R.id.btnlayout3), false);
        enableDisableView((LinearLayout) findViewById(R.id.btnlayout4), false);

    }
    /**
     * Mirror of disable(): turns the same digit, grid and sticker views back on, including their
     * children.
     */
    private void enable() {
        enableDisableView(layoutdigit, true);

        enableDisableView(((LinearLayout) findViewById(R.id.digitlayout0)), true);
        enableDisableView(((LinearLayout) findViewById(R.id.digitlayout1)), true);
        enableDisableView(((LinearLayout) findViewById(R.id.digitlayout2)), true);
        enableDisableView(((LinearLayout) findViewById(R.id.digitlayout3)), true);
        enableDisableView(((LinearLayout) findViewById(R.id.digitlayout4)), true);
        enableDisableView(((LinearLayout) findViewById(R.id.digitlayout5)), true);
        enableDisableView(((LinearLayout) findViewById(R.id.digitlayout6)), true);
        enableDisableView(((LinearLayout) findViewById(R.id.digitlayout7)), true);
        enableDisableView(((LinearLayout) findViewById(R.id.digitlayout8)), true);
        enableDisableView(((LinearLayout) findViewById(R.id.digitlayout9)), true);

        enableDisableView((LinearLayout) findViewById(R.id.columnlayout11), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout12), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout13), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout14), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout15), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout16), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout21), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout22), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout23), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout24), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout25), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout26), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout31), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout32), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout33), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout34), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout41), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout42), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout43), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout44), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout51), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout52), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout53), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout54), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout55), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout56), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout61), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout62), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout63), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout64), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout65), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout66), true);

        enableDisableView((LinearLayout) findViewById(R.id.btnlayout1), true);
        enableDisableView((LinearLayout) findViewById(R.id.btnlayout2), true);
        enableDisableView((LinearLayout) findViewById(R.id.btnlayout3), true);
        enableDisableView((LinearLayout) findViewById(R.id.btnlayout4), true);
    }
    /**
     * Recursive: it sets the view and every descendant, because setEnabled() on a parent does not
     * change its children, and an enabled child would still take clicks.
     */
    public static void enableDisableView(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int idx = 0; idx < group.getChildCount(); idx++) {
                enableDisableView(group.getChildAt(idx), enabled);
            }
        }

    }
    /**
     * Advances the progress bar by 20 for a correct round and updates the multiplier label.
     */
    private void process() {
        try {
            // Holds the multiplier from before the change, so the label animates only when the
            // multiplier actually rose.
            int multiplier_val = multiplierval;

            // x runs up to prog + 20 inclusive, so the bar ends exactly 20 higher; the
            // intermediate steps are not drawn.
            for (int x = prog; x <= prog + 20; x++) {
                progress.setProgress(x);

            }
            prog = prog + 20;
            // Without mistakes: 20, 40, 60 (x2), 80, 100, 120 (x3 and back to 0), then 20, 40, 60
            // (x4), and so on, one raise every third correct round.
            if (prog == 60) {
                multiplierval = multiplierval + 1;
            }
            if (prog == 120) {
                multiplierval = multiplierval + 1;
                // At 120 the bar empties to 0 and the next cycle starts over; the multiplier keeps
                // rising and has no upper limit here.
                for (int y = prog; y > 0; y--) {
                    progress.setProgress(y);
                }
                prog = 0;
            }
            if (multiplier_val != multiplierval) {
                getAnimateMultiplier();
            } else {
                TextView multiplier_tv = findViewById(R.id.multiplier_tv);
                // Unchanged multiplier: the label is simply set again, for example to "x3".
                multiplier_tv.setText(String.format("x%d", multiplierval));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Swings the multiplier badge 20 degrees each way over 300 ms and plays a zoom on the label;
     * the new value is written only when the zoom-in ends, and the zoom-out follows, so the number
     * changes between the two zooms.
     */
    private void getAnimateMultiplier() {
        try {

            LinearLayout multiplier_lo = (LinearLayout)findViewById(R.id.multiplier_lo);

            ObjectAnimator anim = ObjectAnimator.ofFloat(multiplier_lo, "rotation", 0f, 20f, 0f, -20f, 0f);
            anim.setDuration(300);

            anim.start();
            TextView multiplier_tv = findViewById(R.id.multiplier_tv);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.zoom_in_new_multiplier);
            Animation animation2 = AnimationUtils.loadAnimation(this, R.anim.zoom_out_new_multiplier);
            multiplier_tv.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // multiplierval is read when the zoom-in ends, so the label shows the value
                    // current at that moment.
                    multiplier_tv.setText(String.format("x%d", multiplierval));
                    multiplier_tv.startAnimation(animation2);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Picks the fade time from the multiplier before the next round; at x1 the value left by
     * rightanswer() is kept. Example: at x4 levels is 50, so digit and cell fade out over 100 ms.
     */
    private void nextque() {
        try {
            Log.e("multiplierval", "" + multiplierval);
            // The chain must go from the smallest multiplier up; from x7 on every value gives 25,
            // the shortest fade, 50 ms.
            if (multiplierval == 2) {
                levels = 200;
            } else if (multiplierval == 3) {
                levels = 100;
            } else if (multiplierval == 4) {
                levels = 50;
            } else if (multiplierval == 5) {
                levels = 40;
            } else if (multiplierval == 6) {
                levels = 30;
            } else if (multiplierval >= 7) {
                levels = 25;
            }
            gamestart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Draws a round. It clears the previous marks, enables input, shows the score, picks a digit,
     * a cell from the pool and a sticker, puts the sticker on that cell and fades both digit and
     * cell over twice levels.
     */
    private void gamestart() {
        try {
            // Setting play lets the back button open the quit dialog from now on.
            play = true;
            resetbtn();
            // Only truedigit is cleared here; the other two flags are cleared at the end of the
            // previous right or wrong animation.
            truedigit = false;
            enable();
            scoretext.setText(String.valueOf(refrence.getDualfocuspro()));
            // nextInt(10) gives 0 to 9, one value for each digit button.
            digit = new Random().nextInt(10);
            // The pool is refilled once every cell has been found, so the game can run past 32
            // correct rounds.
            if (imagelist.size() == 0) {
                imagerefrence();
            }
            // The index is bounded by the current pool size: after three cells have been found the
            // pool holds 29, so the index is 0 to 28.
            imageval = new Random().nextInt(imagelist.size());
            image = imagelist.get(imageval);

            digittext.setText("" + digit);
            // Any of the four stickers can come up each round, independent of the cell and the
            // digit.
            showimageval = new Random().nextInt(showimage.size());
            image.setImageResource(showimage.get(showimageval));

            Animation animation = new AlphaAnimation(1.0f, 0.0f);
            // Example: levels 750 gives a 1500 ms fade.
            animation.setDuration(levels * 2);
            // fillAfter keeps the faded views invisible after the animation ends, so the player
            // has to remember what was shown.
            animation.setFillAfter(true);

            digittext.startAnimation(animation);
            // The same Animation instance runs on both views, so digit and sticker fade together.
            image.startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Before the first round back does nothing, and super is never called, so back never closes
     * this screen directly; leaving goes through the quit dialog.
     */
    @Override
    public void onBackPressed() {
        try {
            if (play) {
                showQuitDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Stops clock and sound and asks whether to leave.
     */
    public void showQuitDialog() {
        try {
            // stop stays true while the dialog is open; both stay-options clear it.
            stop = true;
            // Taken before stopTimer(), which sets StartTime to 0, and one higher for the
            // immediate first tick. Example: with 20 seconds left, resumeTime is 21 and the
            // restarted clock first shows 00:20.
            int resumeTime = StartTime + 1;
            stopTimer();
            stopMusic();
            Dialog dialog = new Dialog(DualFocusProGameNew.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(DualFocusProGameNew.this).inflate(R.layout.prompt, null, false));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Neither back nor a touch outside closes this dialog, so one of its buttons must be
            // tapped.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ImageView close_iv = dialog.findViewById(R.id.close_iv);
            Button play_button = dialog.findViewById(R.id.play_button);

            Button btnyes = dialog.findViewById(R.id.No_Button);
            // Closing the dialog restores the saved time and restarts the clock only while the
            // pause popup is hidden.
            close_iv.setOnClickListener(v -> {
                dialog.dismiss();
                if (play) {
                    stopTimer();
                    StartTime = resumeTime;
                    if (((RelativeLayout) findViewById(R.id.pausepopup)).getVisibility() == View.GONE) {
                        startTimer();
                        click_val = true;
                    } else {
                        // Left paused: Resume on the popup adds the second back itself.
                        StartTime--;
                    }
                }
                stop = false;
            });
            // Confirming leaves through exitFromCurrent(), which clears refrence's game fields and
            // saves no score.
            play_button.setOnClickListener(v -> {
                dialog.dismiss();
                exitFromCurrent();
            });

            // No_Button does the same as the close icon: restore the saved time and, when not
            // paused, restart the clock.
            btnyes.setOnClickListener(view -> {
                dialog.dismiss();
                if (play) {
                    stopTimer();
                    StartTime = resumeTime;
                    if (((RelativeLayout) findViewById(R.id.pausepopup)).getVisibility() == View.GONE) {
                        startTimer();
                        click_val = true;
                    } else {
                        // Left paused: Resume on the popup adds the second back itself.
                        StartTime--;
                    }
                }
                stop = false;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startTimer() {
        // A cancelled java.util.Timer cannot be scheduled again, so the old one is always
        // cancelled and a new Timer is created. Once gameRunning is false, nothing is rescheduled and
        // the clock stays stopped.
        timer.cancel();//cancel current started timer
        // The cancel above still runs when the game is over, so a call after gameover() only stops
        // the current Timer.
        if (gameRunning) {
            timer = new Timer();
            Log.d("##starttime", StartTime + "");
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask.run() executes on the Timer's background thread; posting to
                    // handler moves the count and the label update to the main thread.
                    handler.post(new Runnable() {
                        public void run() {
                            Log.d("##thread_starttime", StartTime + "");
                            int txtpos = 0;
                            // The count never goes below 0; once it is 0, later ticks leave it
                            // there and the label stays at 00:00.
                            if (StartTime > 0) {
                                StartTime--;
                                txtpos = StartTime;
                            }
                            // Reaching 0 only updates the label here.
                            if (StartTime == 0) {
                                ((TextView) findViewById(R.id.time_tv)).setText("00:00");

                            } else {
                                // txtpos decides the padding: 45 shows "00:45" and 7 shows
                                // "00:07". The format covers two digits only, which 46 seconds
                                // never exceeds.
                                if (txtpos > 9) {
                                    ((TextView) findViewById(R.id.time_tv)).setText(String.format("00:%d", StartTime));
                                }else{
                                    ((TextView) findViewById(R.id.time_tv)).setText(String.format("00:0%d", StartTime));
                                }

                            }
                        }

                    });
                }
            };
            try{
                // First tick at once, then every 1000 ms. A failure to schedule is only logged,
                // leaving the clock stopped.
                timer.schedule(mTimerTask, 0, 1000);
            }catch(Exception ex){
                Log.d("##exception",ex.getLocalizedMessage());
            }


        }
    }
    /**
     * The clock and sound stop first, then gameRunning is cleared. This stops any further taps or
     * ticks from changing the result before goUI() records it.
     */
    private void gameover() {
        stopTimer();
        stopMusic();
        gameRunning = false;
        // Input stays disabled, so no tap reaches the game views while the game-over banner plays.
        disable();
        goUI();
    }
    /**
     * Plays the game-over banner. The result is copied into refrence when the banner starts, and
     * the save begins when it ends, either directly or through an ad's dismiss callback.
     */
    public void goUI() {
        try {
            findViewById(R.id.raltiveover_2).setVisibility(View.VISIBLE);
            findViewById(R.id.gameover).setVisibility(View.VISIBLE);
            // The listener is set after startAnimation(), but the zoom begins only when the view
            // next draws, so its start callback still fires.
            Animation a1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_anim_new);
            findViewById(R.id.gameover).startAnimation(a1);
            a1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {


                    // scoring() and getSaveDailyStreakScore() read these fields, so they are set
                    // when the banner starts, well before either runs.
                    refrence.setGame("DualFocusPro");
                    refrence.setScore(refrence.getDualfocuspro());
                    refrence.setMultiplier(multiplierval);
                    refrence.setCategory("Attention");
                    refrence.setRightatt(rightval);
                    refrence.setWrongatt(wrongval);
                    int total = wrongval + rightval;
                    if (total == 0) {
                        total = 1;
                    }
                    // Integer division happens before the value becomes a double: 2 right and 1
                    // wrong give 200/3 = 66. With no answers total is forced to 1, so accuracy is
                    // 0 rather than a division by zero.
                    double value = (rightval * 100) / total;
                    refrence.setAccuracy((int) (value));
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    findViewById(R.id.raltiveover_2).setVisibility(View.INVISIBLE);
                    findViewById(R.id.gameover).setVisibility(View.INVISIBLE);
                    // Subscribers skip ads. Otherwise the Google ad wins over InMobi, and with
                    // neither ready the save runs at once; when an ad is shown, its dismiss
                    // callback runs the save instead.
                    if (getPrefBoolean(getApplicationContext(), "is_subscribed", false)) {
                        if (from_str.equalsIgnoreCase("daily_streak")) {
                            getSaveDailyStreakScore();
                        } else {
                            scoring();
                        }
                    } else {
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(DualFocusProGameNew.this);
                        } else if (mCanShowAd) {
                            interstitialAd.show();
                        }else{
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Cancels the tick and the Timer. StartTime becomes 0 only if a task was ever created, which
     * is why callers that want to resume save the time first.
     */
    public void stopTimer() {

        if (mTimerTask != null) {
            mTimerTask.cancel();
            StartTime = 0;
        }
        timer.cancel();
    }
    private void startMusic() {

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = MediaPlayer.create(DualFocusProGameNew.this, R.raw.time_clock_5_sec);
        if (!mediaPlayer.isPlaying() && refrence.getMusicStatus()) {
            mediaPlayer.start();
        }
    }
    /**
     * Stops and releases the player, then sets it to null so later calls skip it.
     */
    private void stopMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }
    /**
     * Clears the cell and sticker lists, cancels the Timer so no more ticks are scheduled, and
     * releases the player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        imagelist.clear();
        imagelist = null;
        showimage.clear();
        showimage = null;

        timer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // System.gc() is only a hint; the runtime may ignore it.
        System.gc();
    }
    /**
     * lifevalue counts wrong answers. The first two grey out life icons 1 and 2 and draw the next
     * round; the third greys out icon 3 and ends the game. Each wrong answer costs one life
     * whichever target was missed.
     */
    private void life() {
        if (lifevalue == 1) {
            ((ImageView) findViewById(R.id.imageview1)).setImageResource(R.mipmap.life_brain_new_2);
            nextque();
        } else if (lifevalue == 2) {
            ((ImageView) findViewById(R.id.imageview2)).setImageResource(R.mipmap.life_brain_new_2);
            nextque();
        } else if (lifevalue >= 3) {
            ((ImageView) findViewById(R.id.imageview3)).setImageResource(R.mipmap.life_brain_new_2);
            gameover();
        }
    }
    /**
     * Full-screen result dialog for regular games, filled from the fields the save response set.
     * When the save failed or ran offline, those fields keep their earlier values, so best scores
     * show 0 and the fact falls back to the fixed text.
     */
    public void showGameOverDialog() {
        try {
            Dialog dialog = new Dialog(DualFocusProGameNew.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(DualFocusProGameNew.this).inflate(R.layout.dialog_score_new, null, false));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Cancelable by back only; the cancel listener below then leaves the screen the same
            // way as the close icon.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            ImageView close_iv = dialog.findViewById(R.id.close_iv);
            TextView score_tv = dialog.findViewById(R.id.score);
            TextView best_score_tv = dialog.findViewById(R.id.best_score_tv);
            TextView best_score_txt = dialog.findViewById(R.id.best_score_txt);
            LottieAnimationView celebrate_iv = dialog.findViewById(R.id.celebrate_iv);
            TextView play_again_tv = dialog.findViewById(R.id.play_again_tv);
            TextView challenge_frnd_tv = dialog.findViewById(R.id.challenge_frnd_tv);
            // From here progressBar refers to the spinner inside this dialog, not the one on the
            // game screen.
            progressBar = dialog.findViewById(R.id.progressBar2);

            RelativeLayout play_again_lo = dialog.findViewById(R.id.play_again_lo);
            RelativeLayout share_lo = dialog.findViewById(R.id.share_lo);
            TextView score_card_snq_tv = dialog.findViewById(R.id.score_card_snq_tv);
            ImageView score_card_game_iv = dialog.findViewById(R.id.score_card_game_iv);
            TextView score_card_game_name_tv = dialog.findViewById(R.id.score_card_game_name_tv);
            LinearLayout next_game_lo = dialog.findViewById(R.id.next_game_lo);
            ImageView next_game_iv = dialog.findViewById(R.id.next_game_iv);
            TextView next_game_name_tv = dialog.findViewById(R.id.next_game_name_tv);
            TextView next_game_category_tv = dialog.findViewById(R.id.next_game_category_tv);
            RelativeLayout brain_fact_lo = dialog.findViewById(R.id.brain_fact_lo);
            TextView brain_fact_tv = dialog.findViewById(R.id.brain_fact_tv);


            // The brain fact shows only for the English language setting; an empty fact from the
            // server falls back to the fixed text.
            if (getPrefString(getApplicationContext(), "language", "en").equalsIgnoreCase("en")) {
                brain_fact_lo.setVisibility(View.VISIBLE);
                if (brainFact.equalsIgnoreCase("")) {
                    brain_fact_tv.setText("Your brain is the ultimate linguist, with different regions working together seamlessly to process language in all its complexities.");
                } else {
                    brain_fact_tv.setText(Utils.capitalize(brainFact));
                }
            } else {
                brain_fact_lo.setVisibility(View.GONE);
            }

            // snqStr is already rounded to a whole number by the save response handler.
            score_card_snq_tv.setText(snqStr);
            score_card_game_iv.setImageResource(R.mipmap.cognitive_game_bg_dual_focus_pro_new);
            score_card_game_name_tv.setText(getResources().getString(R.string.dual_focus_pro));

            // Fills the next-game card from the server's game name; a name not in the switch
            // leaves the card as inflated.
            setNextRecommendedGameName(nextRecommendedGameNameStr, next_game_name_tv, next_game_category_tv, next_game_iv);

            next_game_lo.setOnClickListener(v -> {
                try {
                    startNextRecommendedGame(nextRecommendedGameNameStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // During a challenge the challenge button is hidden but keeps its space in the layout.
            if (refrence.getGameChallengeId() != null && !refrence.getGameChallengeId().equalsIgnoreCase("")) {
                challenge_frnd_tv.setVisibility(View.INVISIBLE);
            }

            score_tv.setText(String.valueOf(refrence.getScore()));
            // A missing best score, or "0", shows 0 and skips the comparison. Otherwise the
            // new-best text and animation appear when this score beats lastBestScore. Example:
            // lastBestScore "1200" and a score of 1500 show the new-best text.
            if (TextUtils.isEmpty(bestScore) || bestScore.equalsIgnoreCase("0")) {
                best_score_tv.setText("0");
            } else {
                best_score_tv.setText(bestScore);

                // The celebration view hides itself when its animation ends, through the listener
                // added below.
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
            }

            TextView overall_highest_score_tv = dialog.findViewById(R.id.overall_highest_score_tv);
            // Same rule as the best score: empty or "0" shows 0.
            if (overAllHeighestScore.equalsIgnoreCase("") || overAllHeighestScore.equalsIgnoreCase("0")) {
                overall_highest_score_tv.setText("0");
            } else {
                overall_highest_score_tv.setText(overAllHeighestScore);
            }

            // Each exit clears the challenge id, so a later scoring() does not post the next game
            // as part of this challenge.
            close_iv.setOnClickListener(v -> {
                refrence.setGameChallengeId("");
                dialog.dismiss();
                exitFromCurrent();

            });

            // Replay also clears the challenge id before restarting the screen.
            play_again_tv.setOnClickListener(v -> {
                refrence.setGameChallengeId("");
                dialog.dismiss();
                reload();
            });

            challenge_frnd_tv.setOnClickListener(v -> {
                // Needs both a login token and a name in preferences. Without them the player is
                // sent to the login screen and this screen stays open; without a network a toast
                // appears instead.
                if (getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null) != null && getPrefString(getApplicationContext(), getResources().getString(R.string.name), null) != null) {
                    if (CheckNetwork.isInternetAvailable(DualFocusProGameNew.this)) {
                        Intent intent = new Intent(DualFocusProGameNew.this, LiveChallengeOpponentActivity.class);
                        intent.putExtra("from", "button_click");
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(DualFocusProGameNew.this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Login opens on top without closing this screen.
                    Toast.makeText(DualFocusProGameNew.this, "Please Login with Google for Challenge a Friend", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(DualFocusProGameNew.this, LoginActivity.class));
                }


            });

            String app_name = getResources().getString(R.string.app_name);
            String msg_1 = getResources().getString(R.string.invite_msg_part_1);
            String msg_2 = getResources().getString(R.string.invite_msg_part_2);
            // The share text is two resource parts around the app name, followed by the store
            // link.
            final String playstoreLink = "https://play.google.com/store/apps/details?id=com.evmerel.superneuron";
            String msg = msg_1 + " " + app_name + " " + msg_2 + " " + playstoreLink;
            share_lo.setOnClickListener(view -> {
                try {
                    showShareDialog(close_iv, play_again_lo, msg, dialog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Back cancels the dialog and leaves the screen just as the close icon does.
            dialog.setOnCancelListener(dialog1 -> {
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
     * Bottom sheet with three share targets. Each captures the result dialog as a picture, writes
     * it to the external cache and sends its content URI together with the share text.
     */
    private void showShareDialog(ImageView close_iv, RelativeLayout play_again_lo, String msg, Dialog dialog_prev) {
        try {
            Dialog dialog = new Dialog(DualFocusProGameNew.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            // windowAnimations is set on the window attributes before the dialog is shown, so the
            // slide style applies when it opens.
            dialog.getWindow().getAttributes().windowAnimations = R.style.FilterDialogAnimation;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(DualFocusProGameNew.this).inflate(R.layout.dialog_lcg_share, null, false));
            // Bottom gravity with full width and wrap-content height makes the dialog sit at the
            // foot of the screen.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            LinearLayout whatsapp_ll = dialog.findViewById(R.id.whatsapp_ll);
            LinearLayout insta_ll = dialog.findViewById(R.id.insta_ll);
            LinearLayout other_ll = dialog.findViewById(R.id.other_ll);

            whatsapp_ll.setOnClickListener(view -> {
                try {
                    // The close icon is hidden during the capture so it does not appear in the
                    // shared picture, and shown again afterwards.
                    close_iv.setVisibility(View.INVISIBLE);
                    // The overload below returns true at once for the storage permission from
                    // KitKat on, so on those versions the share always goes ahead.
                    if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
                        Uri bmpUri;
                        // dialog_prev is the result dialog, so the picture shows the score card
                        // rather than this share sheet.
                        Bitmap screenshot = getScreenShot(dialog_prev);
                        bmpUri = getImageToShare(screenshot);

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        // setPackage sends the intent straight to one app; if it is not installed,
                        // ActivityNotFoundException leads to the toast.
                        shareIntent.setPackage("com.whatsapp");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                        shareIntent.setType("image/*");
                        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the
                        // FileProvider URI in EXTRA_STREAM.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(shareIntent);
                        } catch (android.content.ActivityNotFoundException anfe) {
                            Toast.makeText(DualFocusProGameNew.this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(DualFocusProGameNew.this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }
                    close_iv.setVisibility(View.VISIBLE);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            insta_ll.setOnClickListener(view -> {
                try {
                    if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
                        close_iv.setVisibility(View.INVISIBLE);
                        Uri bmpUri;
                        Bitmap screenshot = getScreenShot(dialog_prev);
                        bmpUri = getImageToShare(screenshot);
                        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
                        shareIntent.setPackage("com.instagram.android");
                        try {
                            startActivity(shareIntent);
                        } catch (android.content.ActivityNotFoundException anfe) {
                            Toast.makeText(DualFocusProGameNew.this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
                        }

                        close_iv.setVisibility(View.VISIBLE);

                    } else {
                        Toast.makeText(DualFocusProGameNew.this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            other_ll.setOnClickListener(view -> {
                try {
                    if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
                        close_iv.setVisibility(View.INVISIBLE);
                        Uri bmpUri;
                        Bitmap screenshot = getScreenShot(dialog_prev);
                        bmpUri = getImageToShare(screenshot);
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // resolveActivity guards the chooser: when no app can take an image share,
                        // nothing opens and nothing is shown.
                        if (shareIntent.resolveActivity(getPackageManager()) != null) {
                            startActivity(Intent.createChooser(shareIntent, "choose one"));
                        }

                        close_iv.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(DualFocusProGameNew.this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private static final int PERMISSION_REQ_ID = 22;
    private static final String[] REQUESTED_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * This is an overload taking a request code, not the framework's checkSelfPermission(String),
     * and it also starts the permission request. When the permission is not yet granted it asks
     * for it and returns false. The share itself only happens on a later tap, after the user has
     * granted it. The score card is written to the app's external cache, which needs no write
     * permission from KitKat on.
     */
    private boolean checkSelfPermission(String permission, int requestCode) {
        // Example: on any KitKat-or-later device this returns true at once for
        // WRITE_EXTERNAL_STORAGE, so no permission dialog is shown there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            return true;
        }
        // Below KitKat, a missing permission starts the system request and returns false; the
        // current tap then only shows the toast.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, REQUESTED_PERMISSIONS, requestCode);
            return false;
        }

        return true;
    }
    /**
     * Result dialog for a challenge. It compares refrence's score with opponent_score parsed as an
     * int and fills the winner and loser slots; the player appears under the first word of the
     * stored name.
     */
    public void showGameOverChallengeDialog(String opponent_score, String opponent_name, String opponent_profile) {
        try {
            Dialog dialog = new Dialog(DualFocusProGameNew.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(DualFocusProGameNew.this).inflate(R.layout.dialog_score_challange, null, false));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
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

            game_iv.setImageResource(R.mipmap.cognitive_game_bg_dual_focus_pro_new);
            game_name_tv.setText(getResources().getString(R.string.dual_focus_pro));

            // Example: 1500 against "1200" puts the player in the winner slot; 900 against "1200"
            // puts the opponent there, and equal scores go to the draw branch.
            if (refrence.getScore() > Integer.parseInt(opponent_score)) {
                won_tv.setText(String.format("%s %s", getResources().getString(R.string.you), getResources().getString(R.string.won)));
                // split(" ")[0] keeps the first word of the name, so "Ana Maria Lopez" becomes
                // "Ana".
                winner_user_name_tv.setText(getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.name), null).split(" ")[0]);
                winner_score_tv.setText(String.valueOf(refrence.getScore()));
                looser_user_name_tv.setText(opponent_name);
                looser_score_tv.setText(opponent_score);

                Glide.with(this).load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null)).error(R.mipmap.leaderboard_avatar_4).into(winner_profile_img);
                Glide.with(this).load(opponent_profile).error(R.mipmap.leaderboard_avatar_4).into(looser_profile_img);
            } else if (refrence.getScore() < Integer.parseInt(opponent_score)) {
                won_tv.setText(String.format("%s %s", opponent_name, getResources().getString(R.string.won)));
                winner_user_name_tv.setText(opponent_name);
                winner_score_tv.setText(opponent_score);
                looser_user_name_tv.setText(getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.name), null).split(" ")[0]);
                looser_score_tv.setText(String.valueOf(refrence.getScore()));
                Glide.with(this).load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null)).error(R.mipmap.leaderboard_avatar_4).into(looser_profile_img);
                Glide.with(this).load(opponent_profile).error(R.mipmap.leaderboard_avatar_4).into(winner_profile_img);
            } else {
                // Draw: the crown is hidden and the winner slot takes the loser backgrounds and
                // zero margins, so neither side is styled as the winner.
                won_tv.setText(String.format("%s", "Draw!"));

                looser_user_name_tv.setText(opponent_name);
                winner_score_tv.setText(opponent_score);
                crown_iv.setVisibility(View.INVISIBLE);

                winner_user_name_tv.setText(getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.name), null).split(" ")[0]);
                looser_score_tv.setText(String.valueOf(refrence.getScore()));

                // getDrawable(int) on the activity needs API 21 or later.
                winner_score_tv.setBackground(getDrawable(R.mipmap.looser_score_bg_new));
                winner_score_tv.setPadding(0, 0, 0, 14);
                profile_lo.setBackground(getDrawable(R.mipmap.game_looser_bg_new));
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
                linearParams.setMargins(0, 0, 0, 0);
                winner_rl.setLayoutParams(linearParams);
                Glide.with(this).load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null)).error(R.mipmap.leaderboard_avatar_4).into(winner_profile_img);
                Glide.with(this).load(opponent_profile).error(R.mipmap.leaderboard_avatar_4).into(looser_profile_img);
            }

            // As in the regular dialog, closing clears the challenge id and leaves the screen.
            close_iv.setOnClickListener(v -> {
                refrence.setGameChallengeId("");
                dialog.dismiss();
                exitFromCurrent();

            });

            play_again_tv.setOnClickListener(v -> {
                refrence.setGameChallengeId("");
                dialog.dismiss();
                reload();
            });

            String app_name = getResources().getString(R.string.app_name);
            String msg_1 = getResources().getString(R.string.invite_msg_part_1);
            String msg_2 = getResources().getString(R.string.invite_msg_part_2);
            final String playstoreLink = "https://play.google.com/store/apps/details?id=com.evmerel.superneuron";
            String msg = msg_1 + " " + app_name + " " + msg_2 + " " + playstoreLink;

            whatsapp_ll.setOnClickListener(view -> {
                try {
                    if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
                        // Play again is hidden during the capture so it does not appear in the
                        // shared picture, then shown again.
                        play_again_tv.setVisibility(View.GONE);

                        Uri bmpUri;
                        Bitmap screenshot = getScreenShot(dialog);

                        play_again_tv.setVisibility(View.VISIBLE);
                        bmpUri = getImageToShare(screenshot);

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.setPackage("com.whatsapp");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                        shareIntent.setType("image/*");
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(shareIntent);
                        } catch (android.content.ActivityNotFoundException anfe) {
                            Toast.makeText(DualFocusProGameNew.this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(DualFocusProGameNew.this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            insta_ll.setOnClickListener(view -> {
                try {
                    if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
                        play_again_tv.setVisibility(View.GONE);
                        Uri bmpUri;
                        Bitmap screenshot = getScreenShot(dialog);
                        play_again_tv.setVisibility(View.VISIBLE);
                        bmpUri = getImageToShare(screenshot);
                        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
                        shareIntent.setPackage("com.instagram.android");
                        try {
                            startActivity(shareIntent);
                        } catch (android.content.ActivityNotFoundException anfe) {
                            Toast.makeText(DualFocusProGameNew.this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(DualFocusProGameNew.this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            other_ll.setOnClickListener(view -> {
                try {
                    if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
                        play_again_tv.setVisibility(View.GONE);
                        Uri bmpUri;
                        Bitmap screenshot = getScreenShot(dialog);
                        play_again_tv.setVisibility(View.VISIBLE);
                        bmpUri = getImageToShare(screenshot);
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        if (shareIntent.resolveActivity(getPackageManager()) != null) {
                            startActivity(Intent.createChooser(shareIntent, "choose one"));
                        }
                    } else {
                        Toast.makeText(DualFocusProGameNew.this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Back cancels the dialog and leaves the screen like the close icon.
            dialog.setOnCancelListener(dialog1 -> {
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
     * Sends the result to the score endpoint with Volley. Success stores the server's best scores,
     * SNQ, overall best, next game and fact, logs game_complete, then posts the challenge score or
     * shows the result dialog. A failure or no network stores the request offline and shows the
     * dialog.
     */
    public void scoring() {
        try {
            // The spinner stays until a dialog is about to open, or until getChallengeSave()
            // answers.
            progressBar2.setVisibility(View.VISIBLE);
            final HashMap<String, String> params = new HashMap<String, String>();
            // Every value is sent as a string, read from refrence as goUI() set it.
            params.put("userId", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id), null));
            params.put("game", refrence.getGame());
            params.put("score", String.valueOf(refrence.getScore()));
            params.put("scoreMultiplier", String.valueOf(refrence.getMultiplier()));
            params.put("accuracy", String.valueOf(refrence.getAccuracy()));
            // An encoded space "%20" in the category is turned back into a plain space.
            params.put("category", refrence.getCategory().replace("%20", " "));

            Log.d("##score_params",params.toString());
            // Without a network no request is made; the offline store and the dialog follow at
            // once.
            if (CheckNetwork.isInternetAvailable(DualFocusProGameNew.this)) {
                // A fresh Volley queue is created for this single request and stopped once it
                // answers.
                RequestQueue requestQueue = Volley.newRequestQueue(this);
                JsonObjectRequest jsArrayRequest = new JsonObjectRequest
                        (Request.Method.POST, ApiClient.url("score/saveScore"), new JSONObject(params), new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                // The queue is stopped as soon as either listener runs, since it
                                // serves only this request.
                                requestQueue.stop();

                                Log.d("response", response.toString());
                                try {
                                    bestScore = response.getString("bestScore");
                                    lastBestScore = response.getString("lastBestScore");
                                    // SNQ arrives as text and is rounded to a whole number, for
                                    // example "87.6" becomes "88". A missing key throws
                                    // JSONException, which skips the fields after it, but the
                                    // dialog still follows.
                                    snqStr = String.valueOf(Math.round(Float.parseFloat(response.getString("snq"))));
                                    overAllHeighestScore = response.getString("overAllHeighestScore");
                                    // Lowercased here; the next-game methods also strip spaces, so
                                    // "Dual Focus Pro" becomes "dualfocuspro" and matches its
                                    // case.
                                    nextRecommendedGameNameStr = response.getString("randomGame").toLowerCase();
                                    brainFact = response.getString("brainFact");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // Event values carry fixed prefixes, such as "score_1500" for a
                                // score of 1500.
                                Bundle bundle = new Bundle();
                                bundle.putString("game_name", "game_name_" + refrence.getGame());
                                bundle.putString("game_category", "game_category_" + refrence.getCategory());
                                bundle.putString("score", "score_" + refrence.getScore());
                                mFirebaseAnalytics.logEvent("game_complete", bundle);

                                // With a challenge id the spinner stays until getChallengeSave()
                                // answers and picks the dialog.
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
                                // A failed request takes the offline path below, exactly as if
                                // there were no network.
                                requestQueue.stop();
                                Log.d("Response: ", error.toString());
                                try {
                                    progressBar2.setVisibility(View.GONE);
                                    // The params map's text form is parsed back into a JSONObject
                                    // and stored with the endpoint URL and the "saveofflinescore"
                                    // tag. If parsing throws, a different toast appears and no
                                    // dialog opens.
                                    offlineData.insertdata(new JSONObject(params.toString()).toString(), ApiClient.url("score/saveScore"), "saveofflinescore");
                                    Toast.makeText(DualFocusProGameNew.this, "Offline data saved", Toast.LENGTH_SHORT).show();
                                    Log.d("Offline score", offlineData.toString());
                                    showGameOverDialog();
                                } catch (JSONException e) {
                                    Toast.makeText(DualFocusProGameNew.this, "Offline Data not saved", Toast.LENGTH_SHORT).show();
                                    e.printStackTrace();
                                }
                            }
                        }) {

                            @Override
                            public Map<String, String> getHeaders() throws AuthFailureError {

                                HashMap<String, String> params = new HashMap<String, String>();
                                // The login token goes in X-Custom-Token when present; otherwise
                                // the guest token does.
                                if(getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null) == null)
                                {
                                    params.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.guest_token), null));
                                }
                                else{
                                    params.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null));
                                }
                                return params;
                            }
                        };
                requestQueue.add(jsArrayRequest);
            } else {
                // Same offline store as the error path, with its own toast texts.
                try {
                    progressBar2.setVisibility(View.GONE);
                    offlineData.insertdata(new JSONObject(params.toString()).toString(), ApiClient.url("score/saveScore"), "saveofflinescore");
                    Toast.makeText(DualFocusProGameNew.this, "Offline score save", Toast.LENGTH_SHORT).show();
                    Log.d("Offline score", offlineData.toString());
                    showGameOverDialog();
                } catch (JSONException e) {
                    Toast.makeText(DualFocusProGameNew.this, "offline Score is not save!!", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * This posts the player's score against the current challenge id. The from argument decides
     * whether a result dialog follows. On failure the spinner is hidden and, for a saved score,
     * the regular score dialog opens.
     */
    public void getChallengeSave(String from) {
        try {
            // Challenge id, score and user id go in a Gson body; unlike scoring(), the score is a
            // JSON number here.
            JsonObject gsonObject = new JsonObject();
            gsonObject.addProperty("challengeId", refrence.getGameChallengeId());
            gsonObject.addProperty("score", refrence.getScore());
            gsonObject.addProperty("userId", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id), null));
            // The Retrofit service comes from ApiClient's shared client.
            ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null));
            Call<ResponseGetChallengeSave> call = ai.getChallengeSave(headers, gsonObject);
            call.enqueue(new Callback<ResponseGetChallengeSave>() {
                @Override
                public void onResponse(Call<ResponseGetChallengeSave> call, retrofit2.Response<ResponseGetChallengeSave> response) {
                    try {
                        progressBar2.setVisibility(View.GONE);
                        // Retrofit gives a null body for error statuses, so an error still shows
                        // the regular dialog after a score save.
                        if (response.body() == null) {
                            if (from.equalsIgnoreCase("save_score")) {
                                showGameOverDialog();
                            }
                            return;
                        }
                        Log.e(">>>>>> ", response.body().getMessage());
                        if (from.equalsIgnoreCase("save_score")) {
                            // A message containing "Player 1" or "Player 2" gets a toast and the
                            // regular dialog; any other message is read as carrying the opponent's
                            // score, name and image for the challenge dialog.
                            if (response.body().getMessage().contains("Player 1") || response.body().getMessage().contains("Player 2")) {
                                Toast.makeText(DualFocusProGameNew.this, "Your score save successfully.", Toast.LENGTH_LONG).show();
                                showGameOverDialog();
                            } else {
                                showGameOverChallengeDialog(response.body().getScore(), response.body().getUserName(), response.body().getUserImageUrl());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseGetChallengeSave> call, Throwable t) {
                    // On a network failure only a score save shows the regular dialog; a
                    // "create_challenge" call shows nothing.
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
    private void createLink(Dialog dialog) {
        try {
            progressBar.setVisibility(View.VISIBLE);
            String game_challenge_id = Utils.randomString(100);
            String user_name = getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.name), null);
            String link = "https://invite.example/?invitedby=" + getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id), "-5") + "&type=challenge_friend&gameName=" + refrence.getInstructions() + "&userName=" + Uri.encode(user_name) + "&gameChallengeId=" + game_challenge_id;
            Log.e("link==>", link);
            FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setLink(Uri.parse(link))
                    .setDomainUriPrefix("https://invite.example")
                    .setAndroidParameters(new DynamicLink.AndroidParameters.Builder("com.evmerel.superneuron").build())
                    .buildShortDynamicLink()
                    .addOnSuccessListener(shortDynamicLink -> {
                        try {
                            progressBar.setVisibility(View.GONE);
                            mInvitationUrl = shortDynamicLink.getShortLink();
                            Log.e("game_challenge_id==>", game_challenge_id);
                            Log.e("mInvitationUrl==>", mInvitationUrl.toString());
                            refrence.setGameChallengeId(game_challenge_id);
                            String shareMessage = mInvitationUrl.toString();


                            String msg_1 = getResources().getString(R.string.challenge_after_game_play_invite_msg_part_1);
                            String msg_2 = getResources().getString(R.string.challenge_after_game_play_invite_msg_part_2);
                            String msg_3 = getResources().getString(R.string.challenge_after_game_play_invite_msg_part_3);
                            String msg_4 = getResources().getString(R.string.challenge_after_game_play_invite_msg_part_4);
                            String inviteMessage = msg_1 + " " + refrence.getScore() + " " + msg_2 + " " + refrence.getGame() + " " + msg_3 + " " + getResources().getString(R.string.app_name) + msg_4 + " " + shareMessage;

                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, inviteMessage);
                            if (shareIntent.resolveActivity(getPackageManager()) != null) {
                                startActivity(Intent.createChooser(shareIntent, "choose one"));
                            }

                            progressBar.setVisibility(View.GONE);
                            getCreateChallenge(game_challenge_id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }).addOnFailureListener(e -> {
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
     * Captures the whole window of the dialog that holds screenshot_lo: getRootView() reaches the
     * dialog's top view, its drawing cache is turned on, a bitmap is built from it and the cache
     * is turned off again.
     */
    public Bitmap getScreenShot(Dialog dialog) {
        View view = dialog.findViewById(R.id.screenshot_lo).getRootView();
        // The cache is on only while the bitmap is made, so later frames of the dialog are
        // unaffected.
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }
    /**
     * Writes the bitmap as a PNG into the app's external cache and returns a FileProvider content
     * URI for it, or null if writing or the lookup fails.
     */
    private Uri getImageToShare(Bitmap bitmap) {
        File imageFile = new File(getExternalCacheDir(), System.currentTimeMillis() + ".png");
        Uri uri = null;
        try {
            // try-with-resources closes the stream before the URI is built. PNG is lossless, so
            // the 90 quality hint has no effect.
            try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
            }

            // The authority must match a FileProvider declared for the app; otherwise
            // getUriForFile throws and null is returned.
            uri = FileProvider.getUriForFile(this, "com.evmerel.superneuron.provider", imageFile);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }
    /**
     * Registers a new challenge id and game name through the same challenge-save call, logs a
     * "challenge" event, then calls getChallengeSave("create_challenge"), which opens no dialog
     * for that value.
     */
    public void getCreateChallenge(String challenge_id) {
        try {
            JsonObject gsonObject = new JsonObject();
            gsonObject.addProperty("challengeId", challenge_id);
            gsonObject.addProperty("game", refrence.getGame());
            gsonObject.addProperty("userId", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id), null));
            ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null));
            // The body carries game instead of score, but goes to the same getChallengeSave
            // endpoint as a score save.
            Call<ResponseGetChallengeSave> call = ai.getChallengeSave(headers, gsonObject);
            call.enqueue(new Callback<ResponseGetChallengeSave>() {
                @Override
                public void onResponse(Call<ResponseGetChallengeSave> call, retrofit2.Response<ResponseGetChallengeSave> response) {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("challenge_id", "challenge_id_" + challenge_id);
                        bundle.putString("game_name", "game_name_" + refrence.getGame());
                        bundle.putString("game_category", "game_category_" + refrence.getCategory());
                        mFirebaseAnalytics.logEvent("challenge", bundle);
                        Log.e(">>>>>> ", response.body().getMessage());
                        // The second call posts this player's score against the new challenge id.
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
     * This saves the result to the daily-streak endpoint for the streak game id held by refrence.
     * Numbers are sent as strings, the same as scoring(). On failure the spinner is hidden, a
     * toast is shown and the screen closes, as for a rejected save.
     */
    private void getSaveDailyStreakScore() {
        // The spinner stays until the server answers, either success or failure.
        try {
            progressBar2.setVisibility(View.VISIBLE);
            ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-Custom-Token", getPrefString(DualFocusProGameNew.this, getString(R.string.token), null));
            JsonObject gsonObject = new JsonObject();
            gsonObject.addProperty("userId", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id), null));
            gsonObject.addProperty("game", refrence.getGame());
            // As in scoring(), every number goes as a string in the body.
            gsonObject.addProperty("score", String.valueOf(refrence.getScore()));
            gsonObject.addProperty("scoreMultiplier", String.valueOf(refrence.getMultiplier()));
            gsonObject.addProperty("accuracy", String.valueOf(refrence.getAccuracy()));
            gsonObject.addProperty("category", refrence.getCategory().replace("%20", " "));
            // The streak game id held by refrence goes to the call as a separate argument.
            Call<ResponseSaveDailStreakScore> call = ai.getSaveDailyStreakScore(headers, gsonObject, refrence.getDailyStreakGameId());
            call.enqueue(new Callback<ResponseSaveDailStreakScore>() {
                @Override
                public void onResponse(Call<ResponseSaveDailStreakScore> call, retrofit2.Response<ResponseSaveDailStreakScore> response) {
                    try {
                        progressBar2.setVisibility(View.GONE);
                        // Success needs both a 200 code and a status of "success"; then best
                        // scores and SNQ are stored and the streak dialog opens. Example: a 200
                        // with status "error" takes the toast-and-close branch.
                        if (response.code() == 200 && response.body().getStatus().equalsIgnoreCase("success")) {
                            bestScore = response.body().getData().getBestScore();
                            lastBestScore = response.body().getData().getLastBestScore();
                            // SNQ is rounded to a whole number here too, so "87.6" shows as "88".
                            snqStr = String.valueOf(Math.round(Float.parseFloat(response.body().getData().getSnq())));
                            overAllHeighestScore = response.body().getData().getOverAllHeighestScore();
                            showDailyStreakGameOverDialog();
                        } else {
                            Toast.makeText(DualFocusProGameNew.this, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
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
                    Toast.makeText(DualFocusProGameNew.this, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Streak result dialog on the same layout as the regular one, with sharing, fact, next game,
     * replay and challenge hidden. It cannot be cancelled and closes the screen after
     * ConstantData.DIALOG_DISMISS_TIME.
     */
    public void showDailyStreakGameOverDialog() {
        try {
            Dialog dialog = new Dialog(DualFocusProGameNew.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(DualFocusProGameNew.this).inflate(R.layout.dialog_score_new, null, false));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Back is ignored, so the screen closes only through the timer below or the close
            // icon.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            ImageView close_iv = dialog.findViewById(R.id.close_iv);
            TextView score_tv = dialog.findViewById(R.id.score);
            TextView best_score_tv = dialog.findViewById(R.id.best_score_tv);
            TextView best_score_txt = dialog.findViewById(R.id.best_score_txt);
            LottieAnimationView celebrate_iv = dialog.findViewById(R.id.celebrate_iv);

            TextView play_again_tv = dialog.findViewById(R.id.play_again_tv);
            TextView challenge_frnd_tv = dialog.findViewById(R.id.challenge_frnd_tv);
            progressBar = dialog.findViewById(R.id.progressBar2);

            RelativeLayout share_lo = dialog.findViewById(R.id.share_lo);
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

            // The score card, best score and overall best stay visible; only sharing and the brain
            // fact are hidden here.
            brain_fact_lo.setVisibility(View.GONE);
            share_lo.setVisibility(View.GONE);
            score_card_snq_tv.setText(snqStr);
            score_card_game_iv.setImageResource(R.mipmap.cognitive_game_bg_dual_focus_pro_new);
            score_card_game_name_tv.setText(getResources().getString(R.string.dual_focus_pro));
            next_recommended_game_txt.setVisibility(View.GONE);
            next_game_lo.setVisibility(View.GONE);
            play_again_tv.setVisibility(View.GONE);
            challenge_frnd_tv.setVisibility(View.GONE);
            // A challenge turns the already hidden button INVISIBLE, so it takes up space again
            // but stays unseen.
            if (refrence.getGameChallengeId() != null && !refrence.getGameChallengeId().equalsIgnoreCase("")) {
                challenge_frnd_tv.setVisibility(View.INVISIBLE);
            }

            score_tv.setText(String.valueOf(refrence.getScore()));
            if (TextUtils.isEmpty(bestScore) || bestScore.equalsIgnoreCase("0")) {
                best_score_tv.setText("0");
            } else {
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
            }

            TextView overall_highest_score_tv = dialog.findViewById(R.id.overall_highest_score_tv);
            if (overAllHeighestScore.equalsIgnoreCase("") || overAllHeighestScore.equalsIgnoreCase("0")) {
                overall_highest_score_tv.setText("0");
            } else {
                overall_highest_score_tv.setText(overAllHeighestScore);
            }

            // A local Handler on the main thread closes the screen after the fixed delay, even
            // without a tap.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    finishCurrentGame();
                }
            }, ConstantData.DIALOG_DISMISS_TIME);

            // Tapping close first also finishes the screen; finish() on a finishing activity does
            // nothing more, and the later timer call only clears refrence again.
            close_iv.setOnClickListener(v -> {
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
                    if (CheckNetwork.isInternetAvailable(DualFocusProGameNew.this)) {
                        Intent intent = new Intent(DualFocusProGameNew.this, LiveChallengeOpponentActivity.class);
                        intent.putExtra("from", "button_click");
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(DualFocusProGameNew.this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(DualFocusProGameNew.this, "Please Login with Google for Challenge a Friend", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(DualFocusProGameNew.this, LoginActivity.class));
                }


            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Maps a server game name, with spaces removed, to its title, category and picture. The
     * spellings listed together share one card; any other name leaves the card as inflated.
     */
    private void setNextRecommendedGameName(String next_game_name, TextView next_game_name_tv, TextView next_game_category_tv, ImageView next_game_iv) {
        try {
            // The name arrives lowercased from scoring(), so after removing spaces it matches
            // these lowercase cases.
            next_game_name = next_game_name.replaceAll(" ", "");
            Log.e(">>>game_name = ", next_game_name);
            switch (next_game_name) {
                // Both spellings lead to the same card.
                case "aftermatch":
                case "aftermath":
                    next_game_name_tv.setText(getResources().getString(R.string.after_math));
                    next_game_category_tv.setText(getResources().getString(R.string.problem));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_after_math_new);
                    break;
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
                case "brainflash":
                    next_game_name_tv.setText(getResources().getString(R.string.brain_flash));
                    next_game_category_tv.setText(getResources().getString(R.string.processing));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_brain_flash_new);
                    break;
                case "dancingball":
                    next_game_name_tv.setText(getResources().getString(R.string.dancing_balls));
                    next_game_category_tv.setText(getResources().getString(R.string.visual_only));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_dancing_balls_new);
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
                // "matrix" and "memorymatrix" share one card, as do the two pro names below.
                case "memorymatrix":
                case "matrix":
                    next_game_name_tv.setText(getResources().getString(R.string.memory_matrix));
                    next_game_category_tv.setText(getResources().getString(R.string.memory));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_memory_matrix_new);
                    break;
                case "memorymatrixpro":
                case "matrixpro":
                    next_game_name_tv.setText(getResources().getString(R.string.memory_matrix_pro));
                    next_game_category_tv.setText(getResources().getString(R.string.memory));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_memory_matrix_pro_new);
                    break;
                case "moneygame":
                    next_game_name_tv.setText(getResources().getString(R.string.money_game));
                    next_game_category_tv.setText(getResources().getString(R.string.problem));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_money_game_new);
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
                case "solveit":
                    next_game_name_tv.setText(getResources().getString(R.string.solve_it));
                    next_game_category_tv.setText(getResources().getString(R.string.problem));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_solve_it_new);
                    break;
                case "speedshop":
                    next_game_name_tv.setText(getResources().getString(R.string.speed_shop));
                    next_game_category_tv.setText(getResources().getString(R.string.processing));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_speed_shop_new);
                    break;
                case "shapes":
                    next_game_name_tv.setText(getResources().getString(R.string.shapes));
                    next_game_category_tv.setText(getResources().getString(R.string.visual_only));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_shapes_new);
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
     * Sets refrence's instructions key, game and category for the chosen game, clears the
     * challenge id, opens the instructions screen with from=direct and closes this one. A name not
     * in the switch leaves the game fields as they were and still opens the instructions screen.
     */
    private void startNextRecommendedGame(String next_game_name) {
        try {
            // Cleared first so the next game never starts inside this game's challenge.
            refrence.setGameChallengeId("");
            next_game_name = next_game_name.replaceAll(" ", "");
            Log.e(">>>>game_name ", next_game_name);
            switch (next_game_name) {
                case "aftermatch":
                case "aftermath":
                    refrence.setInstructions("AfterMath");
                    refrence.setGame("AfterMatch");
                    refrence.setCategory("Problem Solving");
                    break;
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
                case "brainflash":
                    refrence.setCategory("Processing Speed");
                    refrence.setInstructions("Brain_Flash");
                    refrence.setGame("BrainFlash");
                    break;
                case "dancingball":
                    refrence.setCategory("Visual Perception");
                    refrence.setInstructions("Dancing_Ball");
                    refrence.setGame("DancingBall");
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
                case "memorymatrix":
                case "matrix":
                    refrence.setCategory("Memory");
                    refrence.setInstructions("Memory_Matrix");
                    refrence.setGame("MemoryMatrix");
                    break;
                case "memorymatrixpro":
                case "matrixpro":
                    refrence.setCategory("Memory");
                    refrence.setInstructions("Memory_Matrix_Pro");
                    refrence.setGame("MemoryMatrixPro");
                    break;
                case "moneygame":
                    refrence.setCategory("Problem Solving");
                    refrence.setInstructions("Money");
                    refrence.setGame("MoneyGame");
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
                case "solveit":
                    refrence.setCategory("Problem Solving");
                    refrence.setInstructions("Solve_It");
                    refrence.setGame("SolveIt");
                    break;
                case "speedshop":
                    refrence.setCategory("Processing Speed");
                    refrence.setInstructions("Speed_Shop");
                    refrence.setGame("SpeedShop");
                    break;
                case "shapes":
                    refrence.setCategory("Visual Perception");
                    refrence.setInstructions("Shapes");
                    refrence.setGame("Shapes");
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
                case "tracktheroute":
                    refrence.setCategory("Memory");
                    refrence.setInstructions("Track_The_Route");
                    refrence.setGame("TrackTheRoute");
                    break;
            }

            // "direct" is the from value given to the instructions screen; this screen finishes so
            // back does not return here.
            Intent intent = new Intent(DualFocusProGameNew.this, GameInstructionsActivityNew.class);
            intent.putExtra("from", "direct");
            startActivity(intent);
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Info dialog that back can cancel, sized to 85% of the screen width. Example: a
     * 1080-pixel-wide screen gives 918 pixels.
     */
    public void showWhatIsSNQDialog() {
        try {
            Dialog dialog = new Dialog(DualFocusProGameNew.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(DualFocusProGameNew.this).inflate(R.layout.dialog_what_is_snq, null, false));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // The cast truncates, so 0.85 times 1081 gives 918, not 918.85.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            ImageView close_iv = dialog.findViewById(R.id.close_iv);
            close_iv.setOnClickListener(view -> {
                dialog.dismiss();
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Clears game name, category and instructions key in refrence and closes the screen; the
     * challenge id is left as it is.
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
     * Like finishCurrentGame(), but it also clears the challenge id.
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
     * Restarts this screen with the same intent, so the same "from" extra and save path apply
     * again.
     */
    public void reload() {
        Intent intent = getIntent();
        // Transitions are turned off on both sides of finish(), and the intent carries
        // FLAG_ACTIVITY_NO_ANIMATION, so the restart looks like an in-place reset.
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }
    /**
     * From Android M on, asks for dark status-bar icons by adding the light-status-bar flag to the
     * flags already set.
     */
    public void updateStatusBarColorMain() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();

            // The current flags are read first, so the immersive flags from onCreate survive the
            // change.
            int flags = window.getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }
    /**
     * Forces font scale 1 and sets scaledDensity equal to density, so sp sizes match dp sizes
     * whatever the system font setting. Example: at density 3 a 14sp text is 42 pixels even with a
     * large-font setting.
     */
    public void getAdjustFontScale() {
        try {
            Configuration configuration = getResources().getConfiguration();
            // Changing the shared Configuration object alone is not enough; updateConfiguration
            // below applies it to the resources.
            configuration.fontScale = (float) 1;
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // scaledDensity is the factor for sp units; with fontScale 1 it equals density.
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
