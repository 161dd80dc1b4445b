/*
 * Runs one timed round of a single-player game, while the subclass supplies layout, views,
 * questions and points through the abstract hooks. onCreate prepares the screen and, for
 * non-subscribers, two interstitials, then shows a countdown that ends in Startgame(). From there
 * a one-second clock posted to the main thread, rightanswer() and wronganswer() move the time, the
 * multiplier bar and the lives until gameover(), which calls goUI(). goUI() copies the result into
 * refrence and, after an ad if one is loaded, submit() sends it as a daily streak score or through
 * scoring(), which may add a challenge save. The replies fill the fields that the end dialogs
 * read.
 */
package com.evmerel.superneuron.UI.Game;

import android.Manifest;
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
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * The round shell of the single-player games BlinkGameNew, BlinkProGameNew, BrainFlashGameNew,
 * DualFocusGameNew, ReversalGameNew, ReversalProGameNew, ShapesGameNew, SolveItGameNew,
 * SpotItProGameNew and TrackTheRouteGameNew, written once in the form every
 * UI/Game/*GameNew carries (MatchItGameNew): the countdown named after the class, the clock, three
 * lives, the multiplier bar, right/wrong feedback, the pause popup and quit dialog, interstitials for
 * non-subscribers, and the score save (saveScore with the offline queue, daily streak or friend's
 * challenge) with its end dialogs. A game supplies its layout, its views and its questions.
 */
public abstract class BaseGameNew extends AppCompatActivity {
    /**
     * The best score before this round, as the save reply gave it; showScores() parses it as an
     * int to tell whether this round set a new best. It stays null until a reply sets it.
     */
    String lastBestScore;
    /**
     * Right and wrong answer counts, each raised only when that answer's feedback animation ends,
     * and the points multiplier, which starts at 1 and is only ever raised during a round; a wrong
     * answer moves the bar back but keeps the multiplier.
     */
    int wrongval, rightval, multiplierval = 1;
    /**
     * True while the round runs; gameover() clears it, after which no answer scores and the clock
     * cannot be restarted.
     */
    boolean gameRunning = true;
    /**
     * Seconds plus one. The first tick fires immediately and decrements, so 46 first shows 00:45.
     */
    public int StartTime = 46;
    /**
     * Multiplier bar step per right answer: 20, 15, 30 or 12 for the instructions screen's
     * multiplier page Three, Four, Two or Five. 0 means the game has no multiplier.
     */
    int progStep = 20;
    /**
     * Whether three wrong answers end the round.
     */
    boolean lives = true;
    /**
     * The clock task currently scheduled, null before the first start. Cancelling it is how the
     * pause button, onPause() and stopTimer() freeze the clock; only stopTimer() also zeroes
     * StartTime.
     */
    TimerTask mTimerTask;
    /**
     * Built on the main thread in onCreate. Timer tasks run on the Timer's own thread, so each
     * tick is posted through this handler before it touches StartTime or any view.
     */
    Handler handler = null;
    /**
     * Store for score requests that could not be sent; scoring() adds each one under the tag
     * saveofflinescore, together with its endpoint.
     */
    OfflineData offlineData;
    /**
     * Cancelled by stopTimer() and onDestroy(); startTimer() cancels the current one before
     * building another, so restarts do not stack two clocks.
     */
    Timer timer;
    /**
     * False until Startgame(); back is ignored while it is false, and the quit dialog restarts the
     * clock only when it is true. No method here sets it back to false.
     */
    Boolean play = false;
    /**
     * The loaded AdMob interstitial, or null when none has loaded, loading failed, or it has
     * already closed. goUI() prefers it over the InMobi ad.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Set when the InMobi interstitial has finished loading; goUI() shows that ad only when this
     * is true, so an ad still loading at the end of the round is passed over.
     */
    private boolean mCanShowAd = false;
    /**
     * Created and loaded in onCreate only for non-subscribers, so it stays null for subscribers;
     * goUI() reaches it only in its non-subscriber branch.
     */
    InMobiInterstitial interstitialAd;
    /**
     * Holder obtained from RefrenceWrapper.getRefrenceWrapper(this). The round writes its game
     * key, category, score, multiplier, attempts and accuracy into it, and the save calls and
     * dialogs read them back from it, along with the music flag, the challenge id and the daily
     * streak game id.
     */
    RefrenceWrapper refrence;
    /**
     * The one permission the share buttons check; checkSelfPermission() treats it as granted from
     * KitKat on.
     */
    private static final String[] REQUESTED_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Request code for the storage prompt that the share buttons raise.
     */
    private static final int PERMISSION_REQ_ID = 22;
    /**
     * Spinner shown while a score is being submitted; the reply and failure paths hide it before
     * they open a dialog or show a toast.
     */
    private ProgressBar progressBar2;
    /**
     * Static, so a single Volley queue made from the application context is shared by every round
     * and outlives each activity instance; scoring() creates it on first use.
     */
    private static RequestQueue scoreRequestQueue;
    /**
     * The multiplier bar, filled in the units of prog, from 0 up to below 120; onCreate zeroes it
     * only when the layout has one.
     */
    ProgressBar progress;
    /**
     * Logs the game_complete event after each saveScore reply.
     */
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * from_str holds the intent's "from" extra and picks the save path. snqStr and
     * nextRecommendedGameNameStr start empty and bestScore starts null; the save reply fills them,
     * so without a reply the card shows no SNQ, keeps the layout's next-game views and shows a
     * best score of 0.
     */
    String from_str = "", snqStr = "", nextRecommendedGameNameStr = "", bestScore;
    /**
     * Overall highest score from the save reply; empty and "0" both show as 0.
     */
    String overAllHeighestScore = "";
    /**
     * Brain fact from the saveScore reply; while it is empty the score card shows the built-in
     * fact instead.
     */
    String brainFact = "";

    /** The game screen. */
    abstract int layoutId();

    /** Finds the game's views, wires its answers and zeroes its score in refrence. */
    abstract void initGame();

    /** Enables or disables the answer views (disabled during the countdown, pause and end). */
    abstract void setAnswersEnabled(boolean enabled);

    /** Builds the first question once the countdown has ended. */
    abstract void startRound();

    /** Builds the next question after an answer. */
    abstract void nextQuestion();

    /** Adds the points of one right answer to the game's score in refrence. */
    abstract void addPoints(int points);

    /** The game's running score in refrence. */
    abstract int roundScore();

    /** Game key, category and instructions key as the launchers set them. */
    abstract String gameKey();

    /**
     * Category key; saveRoundResult() stores it, both save calls send it, and the analytics event
     * logs it with the prefix game_category_.
     */
    abstract String category();

    /**
     * Stored through refrence.setInstructions() when the pause popup opens the instructions
     * screen.
     */
    abstract String instructionsKey();

    /** The score card's picture and game name. */
    abstract int gameCardImage();

    /**
     * String resource id of the game's name, shown on the score card and on the challenge result.
     */
    abstract int gameNameString();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        try {
            // Lets the window draw under the system bars; with the immersive-sticky flags on the
            // next line the navigation bar stays hidden until the user swipes it in, and it hides
            // again afterwards.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            // Runs before setContentView, so the layout is inflated with the pinned font scale.
            getAdjustFontScale();
            setContentView(layoutId());
            // Runs after the immersive flags are set, because it reads the current flags and adds
            // to them rather than replacing them.
            updateStatusBarColorMain();

            // Every later refrence call in this class needs it set here; initGame() also uses it
            // to zero the game's score.
            refrence = RefrenceWrapper.getRefrenceWrapper(this);
            offlineData = new OfflineData(this);
            // "daily_streak" sends the result to getSaveDailyStreakScore(); any other value to
            // scoring().
            from_str = getIntent().getExtras().getString("from");
            // The null check lets a layout omit the bar; process() and the wrong-answer reset use
            // progress only when progStep is above 0.
            progress = findViewById(R.id.progressBar);
            if (progress != null) {
                progress.setProgress(0);
            }
            progressBar2 = findViewById(R.id.progressBar2);

            // Ads are loaded only for non-subscribers; goUI() checks the same preference.
            if (!getPrefBoolean(this, "is_subscribed", false)) {
                // Loading is asynchronous; if the round ends before onAdLoaded, goUI() finds
                // mInterstitialAd null and falls back to InMobi or submits at once.
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(this, RefrenceWrapper.interstitialID, adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd ad) {
                                mInterstitialAd = ad;
                                // The callback is attached as soon as the ad loads, so both a
                                // dismissed ad and one that fails to show end in submit().
                                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // goUI() leaves the submit to this callback when it shows
                                        // the ad.
                                        mInterstitialAd = null;
                                        submit();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                        // A failed show is handled as a dismissal, so the score is
                                        // still submitted.
                                        mInterstitialAd = null;
                                        onAdDismissedFullScreenContent();
                                    }
                                });
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                Log.d("AdMob", loadAdError.toString());
                                // Left null so goUI() skips this ad.
                                mInterstitialAd = null;
                            }
                        });

                InterstitialAdEventListener adEventListener = new InterstitialAdEventListener() {
                    @Override
                    public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial, AdMetaInfo info) {
                        // goUI() checks this flag, so the InMobi ad is shown only after it has
                        // loaded.
                        mCanShowAd = true;
                    }

                    @Override
                    public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus status) {
                        super.onAdLoadFailed(inMobiInterstitial, status);
                        Log.d("InMobi>>> ", "Unable to load interstitial ad " +
                                "(error message: " + status.getMessage());
                    }

                    @Override
                    public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
                        super.onAdDismissed(inMobiInterstitial);
                        // Closing the InMobi ad submits the score, just as the AdMob dismiss
                        // callback does.
                        submit();
                    }
                };
                interstitialAd = new InMobiInterstitial(this, 0L, adEventListener);
                // Loads in the background; the listener passed at construction reports the
                // outcome.
                interstitialAd.load();
            }

            // apply the saved sound setting
            if (!DataBase.getGameSound(this)) {
                ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_off_icon_new_2);
                ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_off_icon_new_2);
                // refrence's music flag mirrors the saved setting; the answer sounds and the
                // last-seconds clip check this flag.
                refrence.setMusicStatus(false);
            } else {
                ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_on_icon_new_2);
                refrence.setMusicStatus(true);
            }
            // This button and the pause popup's sound row flip the same saved setting, but each
            // updates only its own icon.
            findViewById(R.id.sound_iv).setOnClickListener(v -> {
                if (DataBase.getGameSound(this)) {
                    DataBase.setGameSound(false, this);
                    ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_off_icon_new_2);
                    refrence.setMusicStatus(false);
                    // Turning sound off also stops the last-seconds clip if it is playing; turning
                    // it back on does not restart it.
                    stopMusic();
                } else {
                    DataBase.setGameSound(true, this);
                    ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_on_icon_new_2);
                    refrence.setMusicStatus(true);
                }
            });

            // Both are needed before Startgame(): startTimer() cancels timer first and posts every
            // tick through handler.
            handler = new Handler();
            timer = new Timer();
            // initGame() finds the game's views, so it has to run before setAnswersEnabled(false)
            // uses them.
            initGame();
            // Answers stay disabled during the countdown; Startgame() enables them.
            setAnswersEnabled(false);
            // Passes the concrete subclass's simple name, such as "BlinkGameNew".
            Utils.showGameCountDownDialog(this, getClass().getSimpleName());
        } catch (Exception e) {
            // A failure anywhere in setup is only printed; the steps already done stay in effect
            // and the rest are skipped.
            e.printStackTrace();
        }
    }

    /**
     * Called by Utils when the countdown ends: starts the clock, shows the first question and wires
     * the pause popup.
     */
    public void Startgame() {
        try {
            // From here on back opens the quit dialog instead of being ignored.
            play = true;
            setAnswersEnabled(true);
            // With StartTime set to 0 no clock runs, so the round ends only through lives or
            // another gameover() call.
            if (StartTime != 0) {
                startTimer();
            }
            startRound();
            // The pause popup is wired only now, so its controls do nothing during the countdown.
            popuplayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void popuplayout() {
        // All seven controls share listner1, which tells them apart by view id.
        findViewById(R.id.layoutepause).setOnClickListener(listner1);
        findViewById(R.id.resume).setOnClickListener(listner1);
        findViewById(R.id.replay).setOnClickListener(listner1);
        findViewById(R.id.instructions).setOnClickListener(listner1);
        findViewById(R.id.sound).setOnClickListener(listner1);
        findViewById(R.id.exitgame).setOnClickListener(listner1);
        findViewById(R.id.close_iv).setOnClickListener(listner1);
    }

    /**
     * click_val is true while the pause button takes the clock to be running; click_puse is true
     * from an onPause() that cancelled the clock until onResume() has handled it.
     */
    private boolean click_val = true, click_puse = false;

    View.OnClickListener listner1 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.layoutepause) {
                // The first tap cancels the clock task, keeping StartTime; the next restarts it.
                if (mTimerTask != null && click_val) {
                    // Cancelling the task keeps StartTime, unlike stopTimer(), which zeroes it.
                    mTimerTask.cancel();
                    click_val = false;
                } else if (!click_val) {
                    // startTimer() ticks once immediately, so one second is added back first:
                    // paused at 00:30 (StartTime 30), the restart raises it to 31 and the first
                    // tick shows 00:30 again.
                    StartTime++;
                    startTimer();
                    click_val = true;
                }
                // pausepopup() toggles, so the same button opens the popup on one tap and closes
                // it on the next.
                pausepopup();
            } else if (view.getId() == R.id.resume || view.getId() == R.id.close_iv) {
                // Resume and close skip the click_val check, always restart the clock with the
                // same one-second offset, then close the popup.
                StartTime++;
                startTimer();
                pausepopup();
                click_val = true;
            } else if (view.getId() == R.id.replay) {
                // Restarts the activity with the same intent, so a fresh round begins with the
                // countdown and this round's score is not saved.
                reload();
            } else if (view.getId() == R.id.instructions) {
                pausepopup();
                // The instructions screen is opened for this game's key, and this round is
                // finished without a score.
                refrence.setInstructions(instructionsKey());
                startActivity(new Intent(BaseGameNew.this, GameInstructionsActivityNew.class));
                finish();
            } else if (view.getId() == R.id.sound) {
                // Unlike the sound_iv button, turning sound off here does not stop a clip that is
                // already playing.
                if (DataBase.getGameSound(BaseGameNew.this)) {
                    DataBase.setGameSound(false, BaseGameNew.this);
                    ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_off_icon_new_2);
                    refrence.setMusicStatus(false);
                } else {
                    DataBase.setGameSound(true, BaseGameNew.this);
                    ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_on_icon_new_2);
                    refrence.setMusicStatus(true);
                }
            } else if (view.getId() == R.id.exitgame) {
                // Leaves without saving a score and, unlike exitFromCurrent(), without clearing
                // refrence's game keys.
                finish();
            }
        }
    };

    /**
     * Toggles the pause popup; the answers are disabled while it shows.
     */
    private void pausepopup() {
        // onResume() and the quit dialog read this same visibility to decide whether to restart
        // the clock.
        if (findViewById(R.id.pausepopup).getVisibility() == View.GONE) {
            findViewById(R.id.pausepopup).setVisibility(View.VISIBLE);
            setAnswersEnabled(false);
        } else {
            findViewById(R.id.pausepopup).setVisibility(View.GONE);
            setAnswersEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the clock only when onPause() stopped it and the pause popup is closed.
        if (click_puse) {
            // StartTime != 0 keeps a finished or clockless round stopped, since stopTimer() zeroes
            // StartTime.
            if (findViewById(R.id.pausepopup).getVisibility() == View.GONE && StartTime != 0) {
                // One second is added back for the immediate first tick, as the pause button does.
                StartTime++;
                startTimer();
            }
            // Cleared either way, so the next onPause() can cancel again; a clock left stopped
            // because the popup is open is restarted by its Resume button.
            click_puse = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only the first pause after a resume is recorded. mTimerTask is null before the first
        // start, so leaving the app during the countdown records nothing and onResume() then
        // starts no clock.
        if (!click_puse && mTimerTask != null) {
            mTimerTask.cancel();
            click_puse = true;
        }
    }

    /**
     * Right answer: the tick scales and fades; the points (100 × multiplier) are added when it
     * starts, before process() may raise the multiplier, and the next question comes when it ends.
     */
    void rightanswer() {
        try {
            // The tick's visibility doubles as a guard: taps while the previous right answer is
            // still animating are dropped, so one answer scores once, and nothing scores after
            // gameover().
            if (gameRunning && findViewById(R.id.righttick).getVisibility() == View.GONE) {
                if (refrence.getMusicStatus()) {
                    refrence.getSoundManager().playSound(26);
                }
                findViewById(R.id.righttick).setVisibility(View.VISIBLE);
                findViewById(R.id.imageright).setVisibility(View.VISIBLE);
                // The listener goes on this scale animation, so its start adds the points and its
                // end brings the next question.
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                scaleAnimation.setDuration(ConstantData.CORRECT_INCORRECT_VISIBLE_TIME);
                AlphaAnimation animFadeout = new AlphaAnimation(1.0f, 0.0f);
                animFadeout.setDuration(ConstantData.CORRECT_INCORRECT_VISIBLE_TIME);
                // imageright only fades, while righttick scales and fades together.
                findViewById(R.id.imageright).startAnimation(animFadeout);
                AnimationSet animationSet = new AnimationSet(false);
                animationSet.addAnimation(scaleAnimation);
                animationSet.addAnimation(animFadeout);
                findViewById(R.id.righttick).startAnimation(animationSet);
                scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // From multiplier 1 with step 20, the first three right answers score 100
                        // each and the third raises the multiplier, so the fourth scores 200.
                        addPoints(100 * multiplierval);
                        // A game with progStep 0 keeps the multiplier at 1 and moves no bar.
                        if (progStep > 0) {
                            process();
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        findViewById(R.id.righttick).setVisibility(View.GONE);
                        findViewById(R.id.imageright).setVisibility(View.GONE);
                        rightval++;
                        // If the round ended while the tick was animating, no further question is
                        // built.
                        if (gameRunning) {
                            nextQuestion();
                        }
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
     * Bar position: it rises by progStep per right answer, raises the multiplier at 60 and again
     * at 120, where it returns to 0. Both checks test equality, so progStep has to divide 60; the
     * steps 20, 15, 30 and 12 all do.
     */
    int prog = 0;

    /**
     * Wrong answer: vibrate, show the cross, drop the bar back to the start of its half, and take
     * a life (the third ends the round) or go to the next question.
     */
    void wronganswer() {
        try {
            // The same guard as for right answers: a second wrong tap while the cross animates is
            // dropped.
            if (gameRunning && findViewById(R.id.wrongcross).getVisibility() == View.GONE) {
                if (refrence.getMusicStatus()) {
                    refrence.getSoundManager().playSound(14);
                }
                // Vibrates for 200 ms on every wrong answer, whatever the sound setting.
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                // VibrationEffect needs API 26; older versions take a plain duration.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(200);
                }
                findViewById(R.id.wrongcross).setVisibility(View.VISIBLE);
                findViewById(R.id.imagewrong).setVisibility(View.VISIBLE);
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                scaleAnimation.setDuration(ConstantData.CORRECT_INCORRECT_VISIBLE_TIME);
                AlphaAnimation animFadeout = new AlphaAnimation(1.0f, 0.0f);
                animFadeout.setDuration(ConstantData.CORRECT_INCORRECT_VISIBLE_TIME);
                findViewById(R.id.imagewrong).startAnimation(animFadeout);
                AnimationSet animationSet = new AnimationSet(false);
                animationSet.addAnimation(scaleAnimation);
                animationSet.addAnimation(animFadeout);
                findViewById(R.id.wrongcross).startAnimation(animationSet);
                scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        findViewById(R.id.wrongcross).setVisibility(View.GONE);
                        findViewById(R.id.imagewrong).setVisibility(View.GONE);
                        if (progStep > 0) {
                            // back to the start of the current multiplier step; the multiplier
                            // itself is kept
                            if (prog < 60) {
                                // With step 20, prog 40 falls back to 0 and prog 100 falls back to
                                // 60, so a multiplier earned at 60 is kept.
                                progress.setProgress(0);
                                prog = 0;
                            } else {
                                progress.setProgress(60);
                                prog = 60;
                            }
                        }
                        // Counted after the animation, as rightval is.
                        wrongval++;
                        // A wrong answer whose cross outlasts the round takes no life and builds
                        // no question.
                        if (!gameRunning) {
                            return;
                        }
                        // Without lives a wrong answer costs only bar position, and the round runs
                        // until the clock or another gameover() call ends it.
                        if (lives) {
                            lifevalue++;
                            life();
                        } else {
                            nextQuestion();
                        }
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
     * Moves the bar by progStep; the multiplier goes up when it reaches 60 and again at 120, where
     * the bar empties.
     */
    private void process() {
        try {
            // Kept to tell a multiplier change apart from a plain step.
            int previousMultiplierVal = multiplierval;
            // The bar is drawn at the old position plus 10 before prog moves: with step 20 it
            // reads 10, 30, 50 while prog becomes 20, 40, 60.
            progress.setProgress(prog + 10);
            prog += progStep;
            // Reaching 60 raises the multiplier, but the bar keeps filling toward 120.
            if (prog == 60) {
                multiplierval += 1;
            }
            // At 120 the multiplier rises again and both bar and prog return to 0. With step 20
            // that is a rise on every third right answer in a row: x2, x3, x4 after 3, 6 and 9.
            if (prog == 120) {
                multiplierval += 1;
                progress.setProgress(0);
                prog = 0;
            }
            // On a change the animation sets the text when its zoom-in ends; otherwise the text is
            // refreshed at once, e.g. "x2".
            if (previousMultiplierVal != multiplierval) {
                getAnimateMultiplier();
            } else {
                ((TextView) findViewById(R.id.multiplier_tv)).setText(String.format("x%d", multiplierval));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wobbles the multiplier box and zooms the text; the new value appears between zoom in and out.
     */
    private void getAnimateMultiplier() {
        try {
            // Rotates the box through 0, 20, 0, -20 and 0 degrees over 300 ms.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(findViewById(R.id.multiplier_lo),
                    "rotation", 0, 20, 0, -20, 0);
            objectAnimator.setDuration(300);
            objectAnimator.start();

            TextView textView = findViewById(R.id.multiplier_tv);
            Animation zoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in_new_multiplier);
            Animation zoomout = AnimationUtils.loadAnimation(this, R.anim.zoom_out_new_multiplier);
            textView.startAnimation(zoomIn);
            zoomIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // multiplierval is read when the zoom-in ends, so the text shows the value
                    // current at that moment.
                    textView.setText(String.format("x%d", multiplierval));
                    textView.startAnimation(zoomout);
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
     * Lives used so far; life() greys one bulb per value and ends the round at 3 or more.
     */
    private int lifevalue = 0;

    /**
     * Called only from wronganswer() when lives is true, after lifevalue has been raised.
     */
    private void life() {
        // One bulb greys out per wrong answer; the third ends the round.
        if (lifevalue == 1) {
            ((ImageView) findViewById(R.id.imageview1)).setImageResource(R.mipmap.disabled_bulb_icon_new_2);
            nextQuestion();
        } else if (lifevalue == 2) {
            ((ImageView) findViewById(R.id.imageview2)).setImageResource(R.mipmap.disabled_bulb_icon_new_2);
            nextQuestion();
        } else if (lifevalue >= 3) {
            ((ImageView) findViewById(R.id.imageview3)).setImageResource(R.mipmap.disabled_bulb_icon_new_2);
            // Using >= 3 means any count past three ends the round too.
            gameover();
        }
    }

    /**
     * super.onBackPressed() is not called here, so back does not close the game; leaving goes
     * through the quit dialog, the pause popup or the end dialogs.
     */
    @Override
    public void onBackPressed() {
        // Before the round starts back does nothing; afterwards it opens the quit dialog.
        if (play) {
            showQuitDialog();
        }
    }

    public void showQuitDialog() {
        try {
            // One more than the clock shows, because the first tick after a restart decrements at
            // once. Read before stopTimer(), which zeroes StartTime.
            final int resumeTime = StartTime + 1;
            // stopTimer() zeroes StartTime, so the time read just before it is what the resume
            // listener writes back.
            stopTimer();
            // The last-seconds clip stops; after resuming it plays again only if the clock reaches
            // 6 once more.
            stopMusic();

            final Dialog wordDialog = new Dialog(this);
            wordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            wordDialog.setContentView(LayoutInflater.from(this).inflate(R.layout.prompt, null, false));
            wordDialog.getWindow().setGravity(Gravity.CENTER);
            wordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not cancelable, so back and outside taps do nothing; only close, No or the play
            // button leave it.
            wordDialog.setCancelable(false);
            wordDialog.setCanceledOnTouchOutside(false);
            wordDialog.show();
            Objects.requireNonNull(wordDialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // Example: at 00:20 StartTime is 20 and resumeTime 21, so after the restart the first
            // tick shows 00:20 again.
            View.OnClickListener resume = v -> {
                wordDialog.dismiss();
                if (play) {
                    // Cancels any clock and zeroes StartTime before the saved time is written, so
                    // that write is not undone.
                    stopTimer();
                    StartTime = resumeTime;
                    // With the pause popup open the clock stays stopped and is left to the popup's
                    // Resume.
                    if (findViewById(R.id.pausepopup).getVisibility() == View.GONE) {
                        startTimer();
                        click_val = true;
                    } else {
                        // Left paused: Resume on the popup adds the second back itself.
                        StartTime--;
                    }
                }
            };
            wordDialog.findViewById(R.id.close_iv).setOnClickListener(resume);
            wordDialog.findViewById(R.id.No_Button).setOnClickListener(resume);
            ((Button) wordDialog.findViewById(R.id.play_button)).setOnClickListener(v -> {
                // Confirming quits without saving a score; exitFromCurrent() clears refrence's
                // keys and the challenge id.
                wordDialog.dismiss();
                exitFromCurrent();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startTimer() {
        try {
            // A cancelled Timer takes no new task, so a new one is built for every start.
            timer.cancel();
            if (gameRunning) {
                timer = new Timer();
                // A new task each time, since a cancelled TimerTask cannot be scheduled again.
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Tick updates to StartTime therefore happen on the main thread, alongside
                        // the pause and resume listeners that also change it.
                        handler.post(() -> {
                            if (StartTime > 0) {
                                StartTime--;
                                // The clip starts as the clock shows 00:06.
                                if (StartTime == 6) {
                                    startMusic();
                                }
                            }
                            // The gameRunning check keeps a tick that lands after another
                            // gameover() call from ending the round twice.
                            if (StartTime == 0) {
                                ((TextView) findViewById(R.id.time_tv)).setText("00:00");
                                if (gameRunning) {
                                    gameover();
                                }
                            } else {
                                // Seconds only: 45 prints 00:45 and 7 prints 00:07.
                                if (StartTime > 9) {
                                    ((TextView) findViewById(R.id.time_tv)).setText(String.format("00:%d", StartTime));
                                } else {
                                    ((TextView) findViewById(R.id.time_tv)).setText(String.format("00:0%d", StartTime));
                                }
                                // onTick() is skipped on the tick that reaches zero.
                                onTick();
                            }
                        });
                    }
                };
                // Delay 0 runs the first tick at once, which is why every restart adds a second to
                // StartTime first.
                timer.schedule(mTimerTask, 0, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Runs on every clock tick while time remains; for games paced by the clock. */
    void onTick() {
    }

    /**
     * Order: stop the clock and clip, clear gameRunning so new taps no longer score and running
     * animations build no new question, lock the answers, then start the end screen.
     */
    void gameover() {
        stopTimer();
        stopMusic();
        gameRunning = false;
        setAnswersEnabled(false);
        goUI();
    }

    /**
     * Recursive, so every clickable child of a layout gets the same state.
     */
    static void enableDisableView(View view, boolean enabled) {
        view.setEnabled(enabled);
        // Only a ViewGroup has children to visit; a leaf view just takes the enabled state.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int idx = 0; idx < group.getChildCount(); idx++) {
                enableDisableView(group.getChildAt(idx), enabled);
            }
        }
    }

    /**
     * Writes the round's result to refrence, where scoring(), getSaveDailyStreakScore() and the
     * dialogs read it.
     */
    void saveRoundResult() {
        // Called once, as the end screen starts zooming in, before any save reads refrence.
        refrence.setGame(gameKey());
        refrence.setScore(roundScore());
        refrence.setMultiplier(multiplierval);
        refrence.setCategory(category());
        refrence.setRightatt(rightval);
        refrence.setWrongatt(wrongval);
        // A round with no answers would divide by zero, so total becomes 1 and accuracy 0.
        int total = wrongval + rightval;
        if (total == 0) total = 1;
        // Integer division rounds down: 2 right and 1 wrong give 200 / 3 = 66.
        refrence.setAccuracy((rightval * 100) / total);
    }

    public void goUI() {
        try {
            // raltiveover_2 covers the board while the game-over badge zooms in.
            findViewById(R.id.raltiveover_2).setVisibility(View.VISIBLE);
            findViewById(R.id.gameover).setVisibility(View.VISIBLE);
            final Animation zoomIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_anim_new);
            findViewById(R.id.gameover).startAnimation(zoomIn);
            zoomIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Written as the zoom starts, so the values are in refrence before submit() or
                    // an ad callback reads them.
                    saveRoundResult();
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Both views turn INVISIBLE rather than GONE, so they keep their space.
                    findViewById(R.id.raltiveover_2).setVisibility(View.INVISIBLE);
                    findViewById(R.id.gameover).setVisibility(View.INVISIBLE);
                    // Subscribers submit at once. Others see a loaded AdMob ad, else an InMobi ad,
                    // and submit from its dismiss callback; with neither, submit here.
                    if (getPrefBoolean(BaseGameNew.this, "is_subscribed", false)) {
                        submit();
                    } else if (mInterstitialAd != null) {
                        // submit() then runs from the dismiss or show-failure callback set in
                        // onCreate.
                        mInterstitialAd.show(BaseGameNew.this);
                    } else if (mCanShowAd) {
                        // submit() then runs from the InMobi onAdDismissed callback.
                        interstitialAd.show();
                    } else {
                        submit();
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
     * Called from goUI() or an ad callback; equalsIgnoreCase means any casing of daily_streak
     * takes the streak path.
     */
    private void submit() {
        if (from_str.equalsIgnoreCase("daily_streak")) {
            getSaveDailyStreakScore();
        } else {
            scoring();
        }
    }

    /**
     * StartTime is zeroed only when a task exists, so before the first start the starting time
     * survives; timer is cancelled either way.
     */
    public void stopTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            // Callers that continue restore StartTime afterwards, as the quit dialog does.
            StartTime = 0;
        }
        timer.cancel();
    }

    /**
     * Player for the last-seconds clip, null when none is active.
     */
    MediaPlayer mediaPlayer;

    /**
     * stopMusic() runs first, so two clips never play together.
     */
    private void startMusic() {
        stopMusic();
        mediaPlayer = MediaPlayer.create(this, R.raw.time_clock_5_sec);
        // create() returns null if the clip cannot be prepared; with sound off the player is still
        // made but never started.
        if (mediaPlayer != null && refrence.getMusicStatus()) {
            mediaPlayer.start();
        }
    }

    void stopMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Nulled after release() so a later stopMusic() does not touch a released player.
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // stops the clock thread of this destroyed screen
        if (timer != null) {
            // timer may be null when setup failed before it was built.
            timer.cancel();
        }
        stopMusic();
    }

    /**
     * Score card for a normal round, filled from refrence and from the fields the saveScore reply
     * set.
     */
    public void showGameOverDialog() {
        try {
            final Dialog wordDialog = new Dialog(BaseGameNew.this);
            wordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            wordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            LayoutInflater li = (LayoutInflater) BaseGameNew.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            assert li != null;
            View view = li.inflate(R.layout.dialog_score_new, null, false);
            wordDialog.setContentView(view);

            wordDialog.getWindow().setGravity(Gravity.CENTER);
            wordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            wordDialog.setCancelable(true);
            // Outside taps are ignored; back, close, play again and the other buttons are the ways
            // out.
            wordDialog.setCanceledOnTouchOutside(false);
            wordDialog.show();

            Objects.requireNonNull(wordDialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            ImageView close_btn = wordDialog.findViewById(R.id.close_iv);
            TextView play_again_btn = wordDialog.findViewById(R.id.play_again_tv);
            TextView challenge_frnd_btn = wordDialog.findViewById(R.id.challenge_frnd_tv);

            RelativeLayout playAgain_lo = wordDialog.findViewById(R.id.play_again_lo);
            RelativeLayout share_lo = wordDialog.findViewById(R.id.share_lo);
            TextView score_card_snq_tv = wordDialog.findViewById(R.id.score_card_snq_tv);
            ImageView score_card_game_iv = wordDialog.findViewById(R.id.score_card_game_iv);
            TextView score_card_game_name_tv = wordDialog.findViewById(R.id.score_card_game_name_tv);
            LinearLayout next_game_lo = wordDialog.findViewById(R.id.next_game_lo);
            ImageView next_game_iv = wordDialog.findViewById(R.id.next_game_iv);
            TextView next_game_name_tv = wordDialog.findViewById(R.id.next_game_name_tv);
            TextView next_game_category_tv = wordDialog.findViewById(R.id.next_game_category_tv);
            RelativeLayout brain_fact_lo = wordDialog.findViewById(R.id.brain_fact_lo);
            TextView brain_fact_tv = wordDialog.findViewById(R.id.brain_fact_tv);
            // Language preference, defaulting to "en" when unset.
            String newSelectedLang = getPrefString(getApplicationContext(), "language", "en");
            // The brain fact appears only for English. An empty fact from the server falls back to
            // the built-in text.
            if (newSelectedLang.equalsIgnoreCase("en")) {
                brain_fact_lo.setVisibility(View.VISIBLE);
                if (brainFact.equalsIgnoreCase("")) {
                    brain_fact_tv.setText("Your brain is the ultimate linguist, with different regions working together seamlessly to process language in all its complexities.");
                } else {
                    brain_fact_tv.setText(Utils.capitalize(brainFact));
                }
            } else {
                brain_fact_lo.setVisibility(View.GONE);
            }
            // Empty when no save reply arrived.
            score_card_snq_tv.setText(snqStr);
            score_card_game_iv.setImageResource(gameCardImage());
            score_card_game_name_tv.setText(getResources().getString(gameNameString()));
            // The recommended name is empty without a reply, and then matches no known game.
            setNextRecommendedGameName(nextRecommendedGameNameStr, next_game_name_tv, next_game_category_tv, next_game_iv);
            next_game_lo.setOnClickListener(view1 -> {
                try {
                    // The same name fills the card and drives the launch, and both methods strip
                    // spaces, so they pick the same game.
                    startNextRecommendedGame(nextRecommendedGameNameStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // showScores() may hide the challenge button for a challenge round, so it runs after
            // that button is found.
            showScores(wordDialog, challenge_frnd_btn);
            // The invite text is two string resources around the app name, followed by the app's
            // store address; every share button sends it.
            String inviteMsscage = getResources().getString(R.string.invite_msg_part_1) + " " + getResources().getString(R.string.app_name) + " " + getResources().getString(R.string.invite_msg_part_2) + " " + "https://play.google.com/store/apps/details?id=com.evmerel.superneuron";
            // Closing, playing again and cancelling all clear the challenge id first, so the next
            // round is not taken as a challenge.
            close_btn.setOnClickListener(view1 -> {
                refrence.setGameChallengeId("");
                wordDialog.dismiss();
                exitFromCurrent();
            });
            play_again_btn.setOnClickListener(view1 -> {
                refrence.setGameChallengeId("");
                wordDialog.dismiss();
                reload();
            });
            challenge_frnd_btn.setOnClickListener(v -> {
                // Challenging needs both a login token and a saved name. Without either, the login
                // screen opens on top of this one.
                if ((getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null) != null) && (getPrefString(getApplicationContext(), getResources().getString(R.string.name), null) != null)) {
                    // The network is checked only after the login check, so a user without login
                    // reaches the login screen even offline.
                    if (CheckNetwork.isInternetAvailable(this)) {
                        Intent intent = new Intent(this, LiveChallengeOpponentActivity.class);
                        intent.putExtra("from", "button_click");
                        startActivity(intent);
                        // finish() after opening the opponent screen, without clearing refrence's
                        // keys.
                        finish();
                    } else {
                        Toast.makeText(this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(this, "Please Login with Google for Challenge a Friend", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, LoginActivity.class));

                }
            });
            // Opens the share sheet over this dialog; the screenshot is taken of this dialog, not
            // of the sheet.
            share_lo.setOnClickListener(v -> {
                try {
                    showShareDialog(close_btn, playAgain_lo, inviteMsscage, wordDialog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // This dialog is cancelable, so back lands here and exits the same way as the close
            // button.
            wordDialog.setOnCancelListener(dialogInterface -> {
                try {
                    refrence.setGameChallengeId("");
                    wordDialog.dismiss();
                    exitFromCurrent();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /** The score card's scores: this round's, the best (with the new-best animation) and the overall highest. */
    private void showScores(Dialog wordDialog, TextView challenge_frnd_btn) {
        // Views come from the dialog passed in, so the normal and the daily streak cards share
        // this code.
        TextView score_text = wordDialog.findViewById(R.id.score);
        TextView best_text = wordDialog.findViewById(R.id.best_score_tv);
        TextView best_score_txt = wordDialog.findViewById(R.id.best_score_txt);
        LottieAnimationView celebrate_iv = wordDialog.findViewById(R.id.celebrate_iv);
        // A non-empty challenge id means this round was played for a challenge. The
        // challenge-a-friend button is then hidden but keeps its space.
        if (refrence.getGameChallengeId() != null) {
            if (!refrence.getGameChallengeId().equalsIgnoreCase("")) {
                challenge_frnd_btn.setVisibility(View.INVISIBLE);
            }
        }
        // This round's score comes from refrence, written by saveRoundResult().
        score_text.setText(String.valueOf(refrence.getScore()));
        // TextUtils.isEmpty also catches a null bestScore, which means no save reply arrived; that
        // case shows 0 too.
        if (!TextUtils.isEmpty(bestScore)) {
            // An empty bestScore and "0" both show 0 and skip the new-best check.
            if (bestScore.equalsIgnoreCase("0")) {
                best_text.setText("0");
            } else {
                best_text.setText(bestScore);
                // showing animation if user get his new best score
                if (refrence.getScore() > Integer.parseInt(lastBestScore)) {
                    // lastBestScore is the best before this round: against "500", a score of 600
                    // is a new best and 500 is not.
                    best_score_txt.setText(getResources().getString(R.string.your_new_best_score_without_colon));
                    // The celebration plays only for a new best and hides itself when its
                    // animation ends.
                    celebrate_iv.setVisibility(View.VISIBLE);
                    celebrate_iv.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(@NonNull Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(@NonNull Animator animation) {
                            celebrate_iv.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(@NonNull Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(@NonNull Animator animation) {
                        }
                    });
                } else {
                    best_score_txt.setText(getResources().getString(R.string.your_best_score_without_colon));
                }
            }
        } else {
            best_text.setText("0");
        }

        TextView overallHighestScoreTV = wordDialog.findViewById(R.id.overall_highest_score_tv);
        // overAllHeighestScore starts as "", so without a reply this shows 0.
        if (overAllHeighestScore.equalsIgnoreCase("") || overAllHeighestScore.equalsIgnoreCase("0")) {
            overallHighestScoreTV.setText("0");
        } else {
            overallHighestScoreTV.setText(overAllHeighestScore);
        }
    }

    /**
     * Opens a bottom share sheet for the score card. close_btn is hidden while the card is
     * captured so it does not appear in the image.
     */
    private void showShareDialog(ImageView close_btn, RelativeLayout playAgain_lo, String inviteMsscage, Dialog wordDialog) {
        // A bottom sheet over the score card; every button in it captures wordDialog, not this
        // sheet.
        try {
            final Dialog shareDialog = new Dialog(BaseGameNew.this);
            shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Slide animation style for the sheet.
            shareDialog.getWindow().getAttributes().windowAnimations = R.style.FilterDialogAnimation;
            shareDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            LayoutInflater li = (LayoutInflater) BaseGameNew.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            assert li != null;
            View view = li.inflate(R.layout.dialog_lcg_share, null, false);
            shareDialog.setContentView(view);


            shareDialog.getWindow().setGravity(Gravity.BOTTOM);
            shareDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            shareDialog.setCancelable(true);
            // Closes on back or on an outside tap.
            shareDialog.setCanceledOnTouchOutside(true);

            Objects.requireNonNull(shareDialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            LinearLayout whatsApp_btn = shareDialog.findViewById(R.id.whatsapp_ll);
            LinearLayout insta_btn = shareDialog.findViewById(R.id.insta_ll);
            LinearLayout other_btn = shareDialog.findViewById(R.id.other_ll);
            whatsApp_btn.setOnClickListener(view1 -> {
                try {
                    // The close button is hidden so it does not appear in the screenshot. It is
                    // shown again after the share intent has been started, whether or not
                    // permission was granted.
                    close_btn.setVisibility(View.INVISIBLE);
                    // Always true from KitKat on for this permission, so the capture runs on the
                    // first tap there.
                    if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
                        Uri uri;
                        Bitmap current_bitmap = getScreenShot(wordDialog);
                        // If writing the image fails the uri is null and the intent carries no
                        // image.
                        uri = getImageToShare(current_bitmap);

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        // Targets WhatsApp only. The ActivityNotFoundException handler below
                        // covers devices where it is not installed.
                        shareIntent.setPackage("com.whatsapp");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, inviteMsscage);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.setType("image/*");
                        // Lets the receiving app read the FileProvider uri.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(shareIntent);
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(BaseGameNew.this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT)
                                    .show();
                        }

                    } else {
                        Toast.makeText(this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }
                    close_btn.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            insta_btn.setOnClickListener(view12 -> {
                try {
                    Uri uri;
                    // The close button stays visible when this check fails.
                    if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
                        // Hidden only once permission is granted, so it stays visible when the
                        // share is refused.
                        close_btn.setVisibility(View.INVISIBLE);
                        Bitmap current_bitmap = getScreenShot(wordDialog);
                        uri = getImageToShare(current_bitmap);
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, inviteMsscage);
                        shareIntent.setPackage("com.instagram.android");

                        try {
                            startActivity(shareIntent);
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(BaseGameNew.this, "Instagram have not been installed.", Toast.LENGTH_SHORT)
                                    .show();
                        }
                        // Shown again once the share intent has started or failed to start.
                        close_btn.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            other_btn.setOnClickListener(v -> {
                Uri uri;
                try {
                    if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
                        close_btn.setVisibility(View.INVISIBLE);
                        Bitmap current_bitmap = getScreenShot(wordDialog);
                        uri = getImageToShare(current_bitmap);
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, inviteMsscage);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // Verify the intent will resolve to at least one activity
                        if (shareIntent.resolveActivity(getPackageManager()) != null) {
                            // The chooser lets the user pick any app that accepts the image.
                            startActivity(Intent.createChooser(shareIntent, "choose one"));
                        }
                        close_btn.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Shown only after every button is wired.
            shareDialog.show();


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    // requests the permission if it is not granted yet
    private boolean checkSelfPermission(String permission, int requestCode) {
        // This overloads Context.checkSelfPermission(String), so two-argument calls land here.
        // When the permission is missing it asks for it and returns false, which skips the share
        // on this tap. Only a later tap, after the grant, goes through.
        // The score card is written to the app's external cache, which needs no write permission
        // from KitKat on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            // Asks for the whole REQUESTED_PERMISSIONS array rather than only the permission
            // passed in.
            ActivityCompat.requestPermissions(this, REQUESTED_PERMISSIONS, requestCode);
            return false;
        }
        return true;
    }

    /**
     * Shows the head-to-head result once both challenge players have scores. score, name and
     * imageurl describe the other player.
     */
    public void showGameOverChallengeDialog(String score, String name, String imageurl) {
        try {
            final Dialog wordDialog = new Dialog(BaseGameNew.this);
            wordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            wordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            LayoutInflater li = (LayoutInflater) BaseGameNew.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            assert li != null;
            View view = li.inflate(R.layout.dialog_score_challange, null, false);
            wordDialog.setContentView(view);

            wordDialog.getWindow().setGravity(Gravity.CENTER);
            wordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Cancelable; back reaches the cancel listener at the end, which leaves the same way
            // as close.
            wordDialog.setCancelable(true);
            wordDialog.setCanceledOnTouchOutside(false);
            wordDialog.show();

            Objects.requireNonNull(wordDialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            ImageView close_btn = wordDialog.findViewById(R.id.close_iv);
            TextView won_tv = wordDialog.findViewById(R.id.won_tv);
            TextView looser_score_tv = wordDialog.findViewById(R.id.looser_score_tv);
            CircleImageView looser_img = wordDialog.findViewById(R.id.looser_profile_img);
            TextView looser_user_name_tv = wordDialog.findViewById(R.id.looser_user_name_tv);
            TextView winner_score_tv = wordDialog.findViewById(R.id.winner_score_tv);
            CircleImageView winner_img = wordDialog.findViewById(R.id.winner_profile_img);
            TextView winner_user_name_tv = wordDialog.findViewById(R.id.winner_user_name_tv);
            TextView playAgain_btn = wordDialog.findViewById(R.id.play_again_tv);
            ImageView crown_iv = wordDialog.findViewById(R.id.crown_iv);
            LinearLayout profile_lo = wordDialog.findViewById(R.id.profile_lo);
            RelativeLayout winner_rl = wordDialog.findViewById(R.id.winner_rl);
            LinearLayout whatsApp_btn = wordDialog.findViewById(R.id.whatsapp_ll);
            LinearLayout insta_btn = wordDialog.findViewById(R.id.insta_ll);
            LinearLayout other_btn = wordDialog.findViewById(R.id.other_ll);
            LinearLayout share_lo = wordDialog.findViewById(R.id.share_lo);
            ImageView game_iv = wordDialog.findViewById(R.id.game_iv);
            TextView game_name_tv = wordDialog.findViewById(R.id.game_name_tv);
            // The game name is set before the result branch, so it shows for a win, a loss or a
            // draw.
            game_name_tv.setText(getResources().getString(gameNameString()));
            String inviteMsscage = getResources().getString(R.string.invite_msg_part_1) + " " + getResources().getString(R.string.app_name) + " " + getResources().getString(R.string.invite_msg_part_2) + " " + "https://play.google.com/store/apps/details?id=com.evmerel.superneuron";

            // score is the other player's score as a string and must parse as an int. A higher own
            // score puts this user in the winner slot. Only the first word of the saved name is
            // shown, so the name preference must be set.
            if (refrence.getScore() > Integer.parseInt(score)) { //user won
                won_tv.setText(String.format("%s %s", getResources().getString(R.string.you), getResources().getString(R.string.won)));
                winner_user_name_tv.setText(getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.name), null).split(" ")[0]);
                winner_score_tv.setText(String.valueOf(refrence.getScore()));
                looser_user_name_tv.setText(name);
                looser_score_tv.setText(score);
                // Glide falls back to the avatar mipmap if a profile picture fails to load.
                Glide.with(this).load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null)).error(R.mipmap.leaderboard_avatar_4).into(winner_img);
                Glide.with(this).load(imageurl).error(R.mipmap.leaderboard_avatar_4).into(looser_img);
            } else if (refrence.getScore() < Integer.parseInt(score)) { // opponent won
                // The result line names the opponent as the winner.
                won_tv.setText(String.format("%s %s", name, getResources().getString(R.string.won)));
                winner_user_name_tv.setText(name);
                winner_score_tv.setText(score);
                looser_user_name_tv.setText(getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.name), null).split(" ")[0]);
                looser_score_tv.setText(String.valueOf(refrence.getScore()));
                Glide.with(this).load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null)).error(R.mipmap.leaderboard_avatar_4).into(looser_img);
                Glide.with(this).load(imageurl).error(R.mipmap.leaderboard_avatar_4).into(winner_img);
            } else { // Draw
                // In a draw both scores are equal, so this user is placed in the winner slot and
                // the opponent in the loser slot only for layout. The crown is hidden and the
                // winner slot takes the loser backgrounds, so neither side looks ahead.
                won_tv.setText(String.format("%s", "Draw!"));
                looser_user_name_tv.setText(name);
                winner_score_tv.setText(score);
                // The crown stays hidden in a draw.
                crown_iv.setVisibility(View.INVISIBLE);
                winner_user_name_tv.setText(getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.name), null).split(" ")[0]);
                looser_score_tv.setText(String.valueOf(refrence.getScore()));
                // getDrawable(int) on the activity needs API 21.
                winner_score_tv.setBackground(getDrawable(R.mipmap.looser_score_bg_new));
                // Padding values are in pixels, not dp.
                winner_score_tv.setPadding(0, 0, 0, 14);
                profile_lo.setBackground(getDrawable(R.mipmap.game_looser_bg_new));
                // Fresh wrap-content params with zero margins replace the ones the layout gave
                // winner_rl.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                );
                params.setMargins(0, 0, 0, 0);
                winner_rl.setLayoutParams(params);
                Glide.with(this).load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null)).error(R.mipmap.leaderboard_avatar_4).into(winner_img);
                Glide.with(this).load(imageurl).error(R.mipmap.leaderboard_avatar_4).into(looser_img);
            }
            close_btn.setOnClickListener(view1 -> {
                refrence.setGameChallengeId("");
                wordDialog.dismiss();
                exitFromCurrent();
            });
            playAgain_btn.setOnClickListener(view1 -> {
                refrence.setGameChallengeId("");
                wordDialog.dismiss();
                reload();
            });

            // The share buttons here sit inside this result dialog, so no share sheet opens and
            // the capture is this dialog.
            whatsApp_btn.setOnClickListener(view1 -> {
                try {

                    if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
                        // The play again button is hidden only for the capture and shown again
                        // right after the bitmap is written.
                        playAgain_btn.setVisibility(View.GONE);
                        Uri uri;
                        Bitmap current_bitmap = getScreenShot(wordDialog);
                        uri = getImageToShare(current_bitmap);
                        playAgain_btn.setVisibility(View.VISIBLE);

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.setPackage("com.whatsapp");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, inviteMsscage);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.setType("image/*");
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(shareIntent);
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(BaseGameNew.this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT)
                                    .show();
                        }

                    } else {
                        Toast.makeText(this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            insta_btn.setOnClickListener(view12 -> {
                try {

                    if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
                        playAgain_btn.setVisibility(View.GONE);
                        Uri uri;
                        Bitmap current_bitmap = getScreenShot(wordDialog);
                        uri = getImageToShare(current_bitmap);
                        playAgain_btn.setVisibility(View.VISIBLE);

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, inviteMsscage);
                        shareIntent.setPackage("com.instagram.android");
                        try {
                            startActivity(shareIntent);
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(BaseGameNew.this, "Instagram have not been installed.", Toast.LENGTH_SHORT)
                                    .show();
                        }

                    } else {
                        Toast.makeText(this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            other_btn.setOnClickListener(v -> {
                try {

                    if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
                        playAgain_btn.setVisibility(View.GONE);
                        Uri uri;
                        Bitmap current_bitmap = getScreenShot(wordDialog);
                        uri = getImageToShare(current_bitmap);
                        playAgain_btn.setVisibility(View.VISIBLE);
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, inviteMsscage);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // Verify the intent will resolve to at least one activity
                        if (shareIntent.resolveActivity(getPackageManager()) != null) {
                            startActivity(Intent.createChooser(shareIntent, "choose one"));
                        }
                    } else {
                        Toast.makeText(this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Back cancels the dialog and leaves the same way as close.
            wordDialog.setOnCancelListener(dialogInterface -> {
                try {
                    refrence.setGameChallengeId("");
                    wordDialog.dismiss();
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
     * Submits the result for a normal round. Online, the response fills best score, SNQ, overall
     * highest and next game before the score dialog opens. Offline or on error, the request is
     * stored for later and the dialog opens without those values.
     */
    public void scoring() {
        try {
            // Shown before the request and hidden by whichever path completes it.
            progressBar2.setVisibility(View.VISIBLE);

            // Built from refrence, which saveRoundResult() filled when the end screen started.
            Map<String, String> params = new HashMap();
            // The user id preference may be unset; it is read with a null default.
            params.put("userId", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id), null));
            params.put("game", refrence.getGame());
            params.put("score", String.valueOf(refrence.getScore()));
            params.put("scoreMultiplier", String.valueOf(refrence.getMultiplier()));
            params.put("accuracy", String.valueOf(refrence.getAccuracy()));
            // Any "%20" in the category is turned back into a space before sending.
            params.put("category", refrence.getCategory().replace("%20", " "));


            //calling the api

            Log.d("##score_params", params.toString());
            // Without a network the request is stored at once and nothing is sent.
            if (CheckNetwork.isInternetAvailable(this)) {
                if (scoreRequestQueue == null) {
                    // Built from the application context, so the shared queue holds on to no
                    // activity.
                    scoreRequestQueue = Volley.newRequestQueue(getApplicationContext());
                }
                String url = ApiClient.url("score/saveScore");

                // Posts the params as a JSON body; the headers come from getHeaders().
                JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                        url, new JSONObject(params),
                        new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {

                                Log.d("response", response.toString());
                                try {
                                    // A missing key throws JSONException and leaves the remaining
                                    // fields at their previous values. The analytics event and the
                                    // dialog below still run.
                                    bestScore = response.getString("bestScore");
                                    lastBestScore = response.getString("lastBestScore");
                                    // snq may arrive with decimals and is rounded to the nearest
                                    // whole number. For example "72.6" shows as 73 and "72.4" as
                                    // 72.
                                    snqStr = String.valueOf(Math.round(Float.parseFloat(response.getString("snq"))));
                                    overAllHeighestScore = response.getString("overAllHeighestScore");
                                    // Lower-cased here. setNextRecommendedGameName() and
                                    // startNextRecommendedGame() also strip spaces before
                                    // matching.
                                    nextRecommendedGameNameStr = response.getString("randomGame").toLowerCase();
                                    brainFact = response.getString("brainFact");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                /* Add data to bundle and Fire analytics event */
                                final Bundle bundle = new Bundle();
                                // Values are prefixed, so a score of 1200 is logged as
                                // "score_1200".
                                bundle.putString("game_name", "game_name_" + refrence.getGame());
                                bundle.putString("game_category", "game_category_" + refrence.getCategory());
                                bundle.putString("score", "score_" + refrence.getScore());
                                mFirebaseAnalytics.logEvent("game_complete", bundle);
                                // A non-empty challenge id means this round answers a challenge.
                                // getChallengeSave() then hides progressBar2 and opens the
                                // matching dialog itself.
                                if (refrence.getGameChallengeId() != null) {
                                    if (!refrence.getGameChallengeId().equalsIgnoreCase("")) {
                                        // The string "save_score" tells getChallengeSave() to open
                                        // a dialog when its reply arrives.
                                        getChallengeSave("save_score");
                                    } else {
                                        progressBar2.setVisibility(View.GONE);
                                        showGameOverDialog();
                                    }
                                } else {
                                    progressBar2.setVisibility(View.GONE);
                                    showGameOverDialog();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("Response: ", error.toString());
                        try {
                            progressBar2.setVisibility(View.GONE);
                            // Any Volley error, including an HTTP error response, stores the
                            // request for later upload under the tag saveofflinescore. The score
                            // dialog still opens, without best score, SNQ or next game from the
                            // server.
                            offlineData.insertdata(new JSONObject(params).toString(),
                                    ApiClient.url("score/saveScore"),
                                    "saveofflinescore");
                            // The toast reports that the score was stored for later; the dialog
                            // still opens.
                            Toast.makeText(BaseGameNew.this, "Offline data saved", Toast.LENGTH_SHORT).show();
                            showGameOverDialog();
                        } catch (JSONException e) {
                            Toast.makeText(BaseGameNew.this, "Offline Data not saved", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<>();
                        // Users without a login token send the guest token instead.
                        if (getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null) == null) {
                            headers.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.guest_token), null));
                        } else {
                            headers.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null));
                        }
                        return headers;
                    }
                };
                // Volley delivers both listeners on the main thread, so they can touch views
                // directly.
                scoreRequestQueue.add(jsonObjReq);
            } else {
                try {
                    progressBar2.setVisibility(View.GONE);
                    // Same offline store as the error path, used when no network is detected
                    // before sending.
                    offlineData.insertdata(new JSONObject(params).toString(), ApiClient.url("score/saveScore"), "saveofflinescore");
                    Toast.makeText(this, "Offline score save", Toast.LENGTH_SHORT).show();
                    showGameOverDialog();
                } catch (JSONException e) {
                    Toast.makeText(this, "offline Score is not save!!", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    // save challenge score
    public void getChallengeSave(final String from) {
        try {
            // The challenge body is built with Gson and sent through Retrofit, unlike the Volley
            // saveScore request.
            JsonObject gsonObject = new JsonObject();
            gsonObject.addProperty("challengeId", refrence.getGameChallengeId());
            gsonObject.addProperty("score", refrence.getScore());
            gsonObject.addProperty("userId", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id), null));


            //creating api instance
            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            Map<String, String> headers = new HashMap<String, String>();
            // Only the login token is sent, with no guest fallback as in scoring().
            headers.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null));

            // Retrofit's enqueue runs the call in the background and calls back on the main
            // thread.
            Call<ResponseGetChallengeSave> call = api.getChallengeSave(headers, gsonObject);

            call.enqueue(new Callback<ResponseGetChallengeSave>() {

                // Response contains result from the server
                @Override
                public void onResponse(Call<ResponseGetChallengeSave> call, retrofit2.Response<ResponseGetChallengeSave> response) {
                    try {
                        progressBar2.setVisibility(View.GONE);
                        // A missing body, as for a non-2xx reply, still opens the normal score
                        // dialog for a save_score call.
                        if (response.body() == null) {
                            if (from.equalsIgnoreCase("save_score")) {
                                showGameOverDialog();
                            }
                            return;
                        }
                        Log.e(">>>>>> ", response.body().getMessage());
                        // Only the "save_score" call opens a dialog. The "create_challenge"
                        // follow-up only logs the message.
                        if (from.equalsIgnoreCase("save_score")) {
                            if (response.body().getMessage().contains("Player 1") || response.body().getMessage().contains("Player 2")) {
                                // only this player's score is saved so far
                                Toast.makeText(BaseGameNew.this, "Your score save successfully.", Toast.LENGTH_LONG).show();
                                showGameOverDialog();
                            } else { // both players finished the challenge
                                // The reply carries the other player's score, name and picture;
                                // the dialog compares that score with refrence's.
                                showGameOverChallengeDialog(response.body().getScore(), response.body().getUserName(), response.body().getUserImageUrl());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Invoked when a network exception occurred talking to the server or when an unexpected exception occurred creating the request or processing the response
                @Override
                public void onFailure(Call<ResponseGetChallengeSave> call, Throwable t) {
                    t.printStackTrace();
                    // On failure the normal score dialog opens, so the round still ends on a score
                    // card.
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


    public Bitmap getScreenShot(Dialog wordDialog) {
        // Uses the dialog window's root view, so the whole dialog is captured, not only
        // screenshot_lo.
        View screenView = wordDialog.findViewById(R.id.screenshot_lo).getRootView();
        screenView.setDrawingCacheEnabled(true);
        // createBitmap copies the cache. The copy is needed because disabling the drawing cache on
        // the next line discards the cached bitmap.
        Bitmap bitmap = Bitmap.createBitmap(screenView.getDrawingCache());
        screenView.setDrawingCacheEnabled(false);

        return bitmap;
    }


    private Uri getImageToShare(Bitmap bitmap) {
        // A new file is made for each share, named by the current time in milliseconds, so earlier
        // shared images are not overwritten.
        File imageFile = new File(BaseGameNew.this.getExternalCacheDir(), System.currentTimeMillis() + ".png");
        Uri uri = null;
        try {
            try (FileOutputStream fileOutputStream = new FileOutputStream(imageFile)) {
                // PNG is lossless, so the quality value 90 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
            }

            // The authority must match the FileProvider declared for the app, and that provider's
            // paths must cover the external cache directory. Otherwise getUriForFile throws, the
            // catch below runs, and null is returned as the share stream.
            uri = FileProvider.getUriForFile(BaseGameNew.this, "com.evmerel.superneuron.provider", imageFile);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }


    /**
     * Submits the result of a daily streak round. On success it fills the score card fields and
     * opens the daily streak dialog.
     */
    private void getSaveDailyStreakScore() {
        try {
            // Hidden again by both callbacks.
            progressBar2.setVisibility(View.VISIBLE);
            //creating api instance
            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> headers = new HashMap<String, String>();
            // Login token only, read with the activity as context.
            headers.put("X-Custom-Token", getPrefString(BaseGameNew.this, getString(R.string.token), null));

            // The same fields and string values as scoring()'s params.
            JsonObject mJsonObject = new JsonObject();
            mJsonObject.addProperty("userId", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id), null));
            mJsonObject.addProperty("game", refrence.getGame());
            mJsonObject.addProperty("score", String.valueOf(refrence.getScore()));
            mJsonObject.addProperty("scoreMultiplier", String.valueOf(refrence.getMultiplier()));
            mJsonObject.addProperty("accuracy", String.valueOf(refrence.getAccuracy()));
            mJsonObject.addProperty("category", refrence.getCategory().replace("%20", " "));

            // The daily streak game id is passed separately from the JSON body.
            Call<ResponseSaveDailStreakScore> call = api.getSaveDailyStreakScore(headers, mJsonObject, refrence.getDailyStreakGameId());

            call.enqueue(new Callback<ResponseSaveDailStreakScore>() {
                // Response contains result from the server
                @Override
                public void onResponse(Call<ResponseSaveDailStreakScore> call, retrofit2.Response<ResponseSaveDailStreakScore> response) {
                    try {
                        progressBar2.setVisibility(View.GONE);
                        // Only HTTP 200 with status "success" counts. Anything else shows a toast
                        // and ends the activity.
                        if (response.code() == 200 && response.body().getStatus().equalsIgnoreCase("success")) {
                            // No brain fact or next game is read here; the daily streak card hides
                            // both.
                            bestScore = response.body().getData().getBestScore();
                            lastBestScore = response.body().getData().getLastBestScore();
                            snqStr = String.valueOf(Math.round(Float.parseFloat(response.body().getData().getSnq())));
                            overAllHeighestScore = response.body().getData().getOverAllHeighestScore();
                            // The card is shown only on success; every other outcome finishes the
                            // activity after a toast.
                            showDailyStreakGameOverDialog();
                        } else {
                            Toast.makeText(BaseGameNew.this, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                            // finish() leaves refrence's game keys set.
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Invoked when a network exception occurred talking to the server or when an unexpected exception occurred creating the request or processing the response
                @Override
                public void onFailure(Call<ResponseSaveDailStreakScore> call, Throwable t) {
                    t.printStackTrace();
                    progressBar2.setVisibility(View.GONE);
                    Toast.makeText(BaseGameNew.this, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The score card for daily streak rounds, without any follow-up actions. It finishes the
     * activity by itself after DIALOG_DISMISS_TIME.
     */
    public void showDailyStreakGameOverDialog() {
        try {
            final Dialog wordDialog = new Dialog(BaseGameNew.this);
            wordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            wordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            LayoutInflater li = (LayoutInflater) BaseGameNew.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            assert li != null;
            View view = li.inflate(R.layout.dialog_score_new, null, false);
            wordDialog.setContentView(view);

            wordDialog.getWindow().setGravity(Gravity.CENTER);
            wordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not cancelable: back does nothing, and the close button or the timed finish ends it.
            wordDialog.setCancelable(false);
            wordDialog.setCanceledOnTouchOutside(false);
            wordDialog.show();

            Objects.requireNonNull(wordDialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            ImageView close_btn = wordDialog.findViewById(R.id.close_iv);
            TextView play_again_btn = wordDialog.findViewById(R.id.play_again_tv);
            TextView challenge_frnd_btn = wordDialog.findViewById(R.id.challenge_frnd_tv);

            RelativeLayout share_lo = wordDialog.findViewById(R.id.share_lo);
            TextView score_card_snq_tv = wordDialog.findViewById(R.id.score_card_snq_tv);
            ImageView score_card_game_iv = wordDialog.findViewById(R.id.score_card_game_iv);
            TextView score_card_game_name_tv = wordDialog.findViewById(R.id.score_card_game_name_tv);
            TextView next_recommended_game_txt = wordDialog.findViewById(R.id.next_recommended_game_txt);
            LinearLayout next_game_lo = wordDialog.findViewById(R.id.next_game_lo);
            ImageView next_game_iv = wordDialog.findViewById(R.id.next_game_iv);
            TextView next_game_name_tv = wordDialog.findViewById(R.id.next_game_name_tv);
            TextView next_game_category_tv = wordDialog.findViewById(R.id.next_game_category_tv);
            RelativeLayout brain_fact_lo = wordDialog.findViewById(R.id.brain_fact_lo);
            TextView brain_fact_tv = wordDialog.findViewById(R.id.brain_fact_tv);
            // The daily streak card hides the brain fact, sharing, next game, play again and
            // challenge controls.
            brain_fact_lo.setVisibility(View.GONE);
            // Sharing is hidden along with the brain fact.
            share_lo.setVisibility(View.GONE);
            score_card_snq_tv.setText(snqStr);
            score_card_game_iv.setImageResource(gameCardImage());
            score_card_game_name_tv.setText(getResources().getString(gameNameString()));
            next_recommended_game_txt.setVisibility(View.GONE);
            next_game_lo.setVisibility(View.GONE);
            play_again_btn.setVisibility(View.GONE);
            challenge_frnd_btn.setVisibility(View.GONE);
            // Reuses the normal card's score display, including the new-best celebration.
            showScores(wordDialog, challenge_frnd_btn);
            // finish the game after the defined time
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishCurrentGame();
                }
            }, ConstantData.DIALOG_DISMISS_TIME);
            close_btn.setOnClickListener(view1 -> {
                // finishCurrentGame() keeps the challenge id, so it is cleared here first.
                refrence.setGameChallengeId("");
                wordDialog.dismiss();
                finishCurrentGame();
            });
            play_again_btn.setOnClickListener(view1 -> {
                refrence.setGameChallengeId("");
                wordDialog.dismiss();
                reload();
            });
            challenge_frnd_btn.setOnClickListener(v -> {
                if ((getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null) != null) && (getPrefString(getApplicationContext(), getResources().getString(R.string.name), null) != null)) {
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

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the recommended game's name, category and picture in the score card's next-game views.
     */
    private void setNextRecommendedGameName(String nextRecommendedGameNameStr, TextView next_game_name_tv, TextView next_game_category_tv, ImageView next_game_iv) {
        try {
            // Spaces are removed so a name such as "match it" matches "matchit"; scoring() has
            // already lower-cased it. An unknown name leaves the views as the layout set them.
            nextRecommendedGameNameStr = nextRecommendedGameNameStr.replaceAll(" ", "");
            Log.e(">>>game_name = ", nextRecommendedGameNameStr);
            switch (nextRecommendedGameNameStr) {
                // Each case sets the name, the category label and the card picture; the keys are
                // the server names lower-cased with spaces removed.
                case "moneygame":
                    next_game_name_tv.setText(getResources().getString(R.string.money_game));
                    next_game_category_tv.setText(getResources().getString(R.string.problem));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_money_game_new);
                    break;

                // Both spellings map to the same game.
                case "aftermatch":
                case "aftermath":
                    next_game_name_tv.setText(getResources().getString(R.string.after_math));
                    next_game_category_tv.setText(getResources().getString(R.string.problem));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_after_math_new);
                    break;

                case "dancingball":
                    next_game_name_tv.setText(getResources().getString(R.string.dancing_balls));
                    next_game_category_tv.setText(getResources().getString(R.string.visual_only));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_dancing_balls_new);
                    break;

                case "reversal":
                    next_game_name_tv.setText(getResources().getString(R.string.reversal));
                    next_game_category_tv.setText(getResources().getString(R.string.flexibility));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_reversal_new);
                    break;

                case "blink":
                    next_game_name_tv.setText(getResources().getString(R.string.blink));
                    next_game_category_tv.setText(getResources().getString(R.string.attention));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_blink_new);
                    break;

                case "spotit":
                    next_game_name_tv.setText(getResources().getString(R.string.spot_it));
                    next_game_category_tv.setText(getResources().getString(R.string.processing));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_spot_it_new);
                    break;

                case "dualfocus":
                    next_game_name_tv.setText(getResources().getString(R.string.dual_focus));
                    next_game_category_tv.setText(getResources().getString(R.string.attention));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_dual_focus_new);
                    break;

                // Two spellings fill the same memory matrix card.
                case "matrix":
                case "memorymatrix":
                    next_game_name_tv.setText(getResources().getString(R.string.memory_matrix));
                    next_game_category_tv.setText(getResources().getString(R.string.memory));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_memory_matrix_new);
                    break;

                case "matchit":
                    next_game_name_tv.setText(getResources().getString(R.string.match_it));
                    next_game_category_tv.setText(getResources().getString(R.string.flexibility));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_match_it_new);
                    break;

                case "brainflash":
                    next_game_name_tv.setText(getResources().getString(R.string.brain_flash));
                    next_game_category_tv.setText(getResources().getString(R.string.processing));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_brain_flash_new);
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

                case "tracktheroute":
                    next_game_name_tv.setText(getResources().getString(R.string.track_the_route));
                    next_game_category_tv.setText(getResources().getString(R.string.memory));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_track_the_route_new);
                    break;

                case "shapes":
                    next_game_name_tv.setText(getResources().getString(R.string.shapes));
                    next_game_category_tv.setText(getResources().getString(R.string.visual_only));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_shapes_new);
                    break;

                // "blink pro" becomes "blinkpro", so it matches only this case and never "blink".
                case "blinkpro":
                    next_game_name_tv.setText(getResources().getString(R.string.blink_pro));
                    next_game_category_tv.setText(getResources().getString(R.string.attention));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_blink_pro_new);
                    break;

                case "spotitpro":
                    next_game_name_tv.setText(getResources().getString(R.string.spot_it_pro));
                    next_game_category_tv.setText(getResources().getString(R.string.processing));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_spot_it_pro_new);
                    break;

                case "dualfocuspro":
                    next_game_name_tv.setText(getResources().getString(R.string.dual_focus_pro));
                    next_game_category_tv.setText(getResources().getString(R.string.attention));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_dual_focus_pro_new);
                    break;

                // Two spellings again, for the pro version.
                case "matrixpro":
                case "memorymatrixpro":
                    next_game_name_tv.setText(getResources().getString(R.string.memory_matrix_pro));
                    next_game_category_tv.setText(getResources().getString(R.string.memory));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_memory_matrix_pro_new);
                    break;

                case "matchitpro":
                    next_game_name_tv.setText(getResources().getString(R.string.match_it_pro));
                    next_game_category_tv.setText(getResources().getString(R.string.flexibility));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_match_it_pro_new);
                    break;

                case "reversalpro":
                    next_game_name_tv.setText(getResources().getString(R.string.reversal_pro));
                    next_game_category_tv.setText(getResources().getString(R.string.flexibility));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_reversal_pro_new);
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Points refrence at the recommended game and opens its instructions screen, finishing this
     * one.
     */
    private void startNextRecommendedGame(String next_recommended_game_name) {
        try {
            // The challenge id is cleared so the next game is not treated as a challenge round.
            refrence.setGameChallengeId("");
            // Spaces are removed as in setNextRecommendedGameName(), so the card and the launch
            // use the same keys.
            next_recommended_game_name = next_recommended_game_name.replaceAll(" ", "");
            Log.e(">>>>game_name ", next_recommended_game_name);
            // An unknown name leaves instructions, game and category as they were, and the
            // instructions screen still opens.
            switch (next_recommended_game_name) {
                // Each case sets the instructions key, game key and category left in refrence for
                // the instructions screen.
                case "moneygame":
                    refrence.setInstructions("Money");
                    refrence.setGame("MoneyGame");
                    refrence.setCategory("Problem Solving");
                    break;

                // Both spellings set the same three keys.
                case "aftermatch":
                case "aftermath":
                    refrence.setInstructions("AfterMath");
                    refrence.setGame("AfterMatch");
                    refrence.setCategory("Problem Solving");
                    break;

                case "dancingball":
                    refrence.setInstructions("Dancing_Ball");
                    refrence.setGame("DancingBall");
                    refrence.setCategory("Visual Perception");
                    break;

                case "reversal":
                    refrence.setInstructions("Reversal");
                    refrence.setGame("Reversal");
                    refrence.setCategory("Flexibility");
                    break;

                case "blink":
                    refrence.setInstructions("Blink");
                    refrence.setGame("Blink");
                    refrence.setCategory("Attention");
                    break;

                case "spotit":
                    refrence.setInstructions("Spot_It");
                    refrence.setGame("SpotIt");
                    refrence.setCategory("Processing Speed");
                    break;

                case "dualfocus":
                    refrence.setInstructions("Dual_Focus");
                    refrence.setGame("DualFocus");
                    refrence.setCategory("Attention");
                    break;

                case "matrix":
                case "memorymatrix":
                    refrence.setInstructions("Memory_Matrix");
                    refrence.setGame("MemoryMatrix");
                    refrence.setCategory("Memory");
                    break;

                case "matchit":
                    refrence.setInstructions("Match_It");
                    refrence.setGame("MatchIt");
                    refrence.setCategory("Flexibility");
                    break;

                case "brainflash":
                    refrence.setInstructions("Brain_Flash");
                    refrence.setGame("BrainFlash");
                    refrence.setCategory("Processing Speed");
                    break;

                case "solveit":
                    refrence.setInstructions("Solve_It");
                    refrence.setGame("SolveIt");
                    refrence.setCategory("Problem Solving");
                    break;

                case "speedshop":
                    refrence.setInstructions("Speed_Shop");
                    refrence.setGame("SpeedShop");
                    refrence.setCategory("Processing Speed");
                    break;

                case "tracktheroute":
                    refrence.setInstructions("Track_The_Route");
                    refrence.setGame("TrackTheRoute");
                    refrence.setCategory("Memory");
                    break;

                case "shapes":
                    refrence.setInstructions("Shapes");
                    refrence.setGame("Shapes");
                    refrence.setCategory("Visual Perception");
                    break;

                case "blinkpro":
                    refrence.setInstructions("Blink_Pro");
                    refrence.setGame("BlinkPro");
                    refrence.setCategory("Attention");
                    break;

                case "spotitpro":
                    refrence.setInstructions("Spot_It_Pro");
                    refrence.setGame("SpotItPro");
                    refrence.setCategory("Processing Speed");
                    break;

                case "dualfocuspro":
                    refrence.setInstructions("Dual_Focus_Pro");
                    refrence.setGame("DualFocusPro");
                    refrence.setCategory("Attention");
                    break;

                case "matrixpro":
                case "memorymatrixpro":
                    refrence.setInstructions("Memory_Matrix_Pro");
                    refrence.setGame("MemoryMatrixPro");
                    refrence.setCategory("Memory");
                    break;

                case "matchitpro":
                    refrence.setInstructions("Match_It_Pro");
                    refrence.setGame("MatchItPro");
                    refrence.setCategory("Flexibility");
                    break;

                case "reversalpro":
                    refrence.setInstructions("Reversal_Pro");
                    refrence.setGame("ReversalPro");
                    refrence.setCategory("Flexibility");
                    break;
            }
            // The "from" extra is "direct" on this path.
            Intent intent = new Intent(BaseGameNew.this, GameInstructionsActivityNew.class);
            intent.putExtra("from", "direct");
            startActivity(intent);
            // This round's screen closes once the instructions screen is started.
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Unlike exitFromCurrent(), this keeps the challenge id.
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
     * Clears the challenge id as well as the game keys, then finishes.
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

    public void reload() {
        // Reuses the launching intent, so extras such as "from" carry over to the new round. The
        // two overridePendingTransition(0, 0) calls around finish() and startActivity(), together
        // with FLAG_ACTIVITY_NO_ANIMATION, make the restart happen without a transition.
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    /**
     * Reads the app's default SharedPreferences and returns defValue when the key is missing.
     */
    private static String getPrefString(Context context, String key, final String defValue) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(key, defValue);
    }

    /**
     * Used for "is_subscribed", which decides whether ads load and whether goUI() waits for one;
     * an unset key counts as not subscribed.
     */
    private static boolean getPrefBoolean(Context context, String key, final boolean defValue) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(key, defValue);
    }

    public void updateStatusBarColorMain() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The current flags are read so the immersive flags set in onCreate are kept.
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            // Asks for dark status bar icons over a light background. The flag exists from API 23.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    public void getAdjustFontScale() {
        try {
            Configuration configuration = getResources().getConfiguration();
            // Pins the font scale to 1 so the system text size setting does not change sp sizes in
            // the game. scaledDensity is set to match: density 2.75 gives scaledDensity 2.75.
            configuration.fontScale = (float) 1; //0.85 small size, 1 normal size, 1,15 big etc
            DisplayMetrics metrics = new DisplayMetrics();
            // Fills metrics from the default display, whose density the next line uses.
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            // Applied to the base context's resources, so later inflation and sp sizes use scale
            // 1.
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
