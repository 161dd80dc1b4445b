/*
 * Runs a timed matching game. An image flies across the screen in one of four directions, and the
 * player taps whichever of three choice images matches it. Each right answer scores 100 points
 * times a multiplier, and the multiplier grows as a progress bar fills. Once Startgame runs, a
 * one-second Timer posts ticks to the main thread. Each round runs getrandomimage, then
 * addimagevalue, then gamestart, then a translate animation whose start paints the choices.
 * Feedback animations for right and wrong answers end by starting the next round. At zero seconds,
 * gameover records the result in the shared RefrenceWrapper, may show an interstitial, submits the
 * score by the normal, daily-streak or challenge path, and then opens a score dialog. Pause, back
 * and lifecycle handlers stop and restart the Timer, adding one second before each restart.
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
import android.graphics.drawable.Drawable;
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
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * The activity itself is the click listener for the three choice containers and the in-game sound
 * icon; listner1 handles the pause popup's controls.
 */
public class SpotItGameNew extends AppCompatActivity implements View.OnClickListener {
    /**
     * Both come from the score response. bestScore is shown in the dialog, and lastBestScore is
     * parsed as an int and compared with this round's score to decide on the new-best celebration.
     * Both stay null when the score was only stored offline.
     */
    String lastBestScore, bestScore;
    /**
     * Seconds left on the clock. Each tick decrements it before it is displayed, so every restart
     * adds one first. stopTimer sets it to 0 whenever a tick task exists, which is why the quit
     * dialog saves it beforehand.
     */
    public int StartTime = 30;
    /**
     * Set false only by gameover. From then on startTimer makes no new Timer and rightanswer
     * ignores taps.
     */
    private boolean gameRunning = true;
    Handler handler;
    /**
     * Index 0..2 into randomimage of the image now flying. layoutimage1, layoutimage2 and
     * layoutimage3 count as right only when their 0-based position equals it.
     */
    private int imageval;
    /**
     * prog is the progress-bar value, moving in steps of 15 between 0 and 120. process raises it,
     * and wronganswer drops it to 0 or 60.
     */
    int ab, prog = 0;
    /**
     * Direction codes for gamestart: 1 left, 2 right, 3 up, 4 down. The list is filled once by add
     * and nothing in the round code removes entries, so every round picks among all four.
     */
    private ArrayList<Integer> image = new ArrayList<>();
    /**
     * The three distinct mipmap resource ids of the current round, in the order shown on
     * imageview1 to imageview3.
     */
    private ArrayList<Integer> randomimage = new ArrayList<>();
    /**
     * Duration in ms of the left and right flights. It drops by 80 after each right answer, down
     * to a floor worked out in rightanswer.
     */
    int leftright = 1200;
    private ProgressBar progress;
    /**
     * Drawable of the target image. addimagevalue sets it, and the chosen animation method puts it
     * on the moving view.
     */
    private Drawable mmipmap1;
    /**
     * Becomes true in Startgame; before that the back key does nothing at all.
     */
    Boolean play = false;
    Boolean stop = false;
    /**
     * Duration in ms of the up and down flights. It drops by 104 after each right answer.
     */
    int topdown = 1560;
    /**
     * Taken from the score dialog's layout when that dialog is built.
     */
    private ProgressBar progressBar;
    /**
     * The activity's own loading indicator, shown while a score submission is in flight.
     */
    private ProgressBar progressBar2;
    /**
     * Set by the InMobi listener once its interstitial has loaded. goUI shows that ad only when no
     * AdMob interstitial is ready.
     */
    boolean mCanShowAd = false;
    private RefrenceWrapper refrence;
    private static final int PERMISSION_REQ_ID = 22;
    /**
     * checkSelfPermission tests only the first entry but requests the whole array.
     */
    private static final String[] REQUESTED_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * While this is true, onResume leaves the clock stopped even if onPause stopped it.
     */
    boolean challenge_frnd_click = false;
    /**
     * Whether the next tap on a choice is judged. getrandomimage sets it true for each round, and
     * the first choice tap sets it false, so each round allows one answer.
     */
    boolean animationval = true;

    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * The "from" intent extra. The value "daily_streak" sends the result to the daily-streak
     * endpoint instead of the normal score save.
     */
    String from_str = "";
    /**
     * Score-card values filled by the save response. They stay empty until a response arrives; an
     * empty highest score is shown as "0", and an empty brain fact is replaced by fixed text.
     */
    String snqStr = "";
    String nextRecommendedGameNameStr = "";
    String overAllHeighestScore = "";
    String brainFact = "";
    int val = 0;

    /**
     * A cancelled Timer can't be scheduled again, so startTimer replaces this one on every call.
     */
    Timer timer;
    /**
     * The current tick task. Pausing cancels it directly rather than through stopTimer, so
     * StartTime keeps its value.
     */
    TimerTask mTimerTask;
    /**
     * State of the pause button: true while the clock runs, false after that button stopped it.
     * The next tap on the button restarts the clock.
     */
    private boolean click_val = true;
    /**
     * Set when onPause stopped the clock. onResume uses it to know a restart is due, and a second
     * onPause in a row does no further work.
     */
    private boolean click_puse = false;
    /**
     * The loaded AdMob interstitial. It is reset to null when the ad is dismissed, fails to show
     * or fails to load.
     */
    private InterstitialAd mInterstitialAd;
    private Uri mInvitationUrl;
    InMobiInterstitial interstitialAd;
    /**
     * Local store for score requests that could not be sent, written by scoring on a network
     * failure or with no connection.
     */
    OfflineData offlineData;

    public SpotItGameNew() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        try {
            // Lets the window draw behind the system bars. The next call hides the navigation bar,
            // and sticky immersive mode lets a swipe reveal it only briefly.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            // Must run before setContentView so that the layout is inflated with a font scale of
            // 1.
            getAdjustFontScale();
            setContentView(R.layout.activity_spot_it_game_new);
            updateStatusBarColorMain();
            offlineData = new OfflineData(this);
            Bundle extras = getIntent().getExtras();
            // Requires a "from" extra. Without extras this call throws, and the catch at the end
            // skips all remaining setup.
            from_str = extras.getString("from");

            progress = (ProgressBar) findViewById(R.id.progressBar);
            progress.setProgress(0);

            refrence = RefrenceWrapper.getRefrenceWrapper(this);
            // Zeroes the shared running score for this round. rightanswer adds to it, and goUI
            // copies it into the recorded result.
            refrence.setSpotit(0);

            progressBar2 = findViewById(R.id.progressBar2);

            // Subscribers skip both ad networks, and goUI then submits the score directly.
            // Everyone else gets an AdMob load and, as a fallback, an InMobi load.
            if (!getPrefBoolean(SpotItGameNew.this, "is_subscribed", false)) {
                // ad show
                AdRequest adRequest = new AdRequest.Builder().build();
                // Loads the AdMob interstitial in the background. It is shown only by goUI at game
                // end, and its dismissal is what submits the score.
                InterstitialAd.load(this, RefrenceWrapper.interstitialID, adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                mInterstitialAd = interstitialAd;
                                Log.i("AdMob", "onAdLoaded");
                                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                                    @Override
                                    public void onAdClicked() {
                                        // Called when a click is recorded for an ad.
                                        Log.d("AdMob", "Ad was clicked.");
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when ad is dismissed.
                                        Log.d("AdMob", "Ad dismissed fullscreen content.");
                                        // A shown interstitial can't be shown again, so the
                                        // reference is dropped before the score is submitted.
                                        mInterstitialAd = null;
                                        // Chooses the daily-streak endpoint or the normal score
                                        // save, matching the routing that goUI uses when no ad is
                                        // shown.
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
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // Handle the error
                                Log.d("AdMob", loadAdError.toString());
                                // With no AdMob ad loaded, goUI falls back to InMobi or submits
                                // the score right away.
                                mInterstitialAd = null;
                            }
                        });

                // InMobi fallback. A successful load sets mCanShowAd, and dismissal submits the
                // score the same way as the AdMob callback does.
                InterstitialAdEventListener adEventListener = new InterstitialAdEventListener() {
                    @Override
                    public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial, AdMetaInfo adMetaInfo) {
                        Log.d("InMobi>>> ","Ad can now be shown!");
                        mCanShowAd = true;
                    }

                    @Override
                    public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                        super.onAdLoadFailed(inMobiInterstitial, inMobiAdRequestStatus);
                        Log.d("InMobi>>> ","Unable to load interstitial ad (error message: " + inMobiAdRequestStatus.getMessage());
                    }

                    @Override
                    public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
                        super.onAdDismissed(inMobiInterstitial);
                        if (from_str.equalsIgnoreCase("daily_streak")) {
                            getSaveDailyStreakScore();
                        } else {
                            scoring();
                        }
                    }
                };
                long placementId = Long.parseLong("0000000000000"); // your actual placement ID
                interstitialAd = new InMobiInterstitial(SpotItGameNew.this, placementId, adEventListener);
                interstitialAd.load();
            }

            // The stored sound setting sets the icons and the shared music flag. That flag gates
            // the answer sound effects and the last-seconds clip.
            if (!DataBase.getGameSound(SpotItGameNew.this)) {
                ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_off_icon_new_2);
                ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_off_icon_new_2);
                refrence.setMusicStatus(false);
            } else {
                ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_on_icon_new_2);
                refrence.setMusicStatus(true);
            }
            ((LinearLayout) findViewById(R.id.layoutimage1)).setOnClickListener(this);
            ((LinearLayout) findViewById(R.id.layoutimage2)).setOnClickListener(this);
            ((LinearLayout) findViewById(R.id.layoutimage3)).setOnClickListener(this);
            // The three choice containers and this sound icon all go to onClick, which judges only
            // the containers.
            findViewById(R.id.sound_iv).setOnClickListener(this);
            // Created on the main thread. Timer ticks run on the Timer's own thread, so they post
            // here before touching views.
            handler = new Handler();
            // Created now so that the first call to startTimer or stopTimer has a Timer to cancel.
            timer = new Timer();
            startgameanim();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startgameanim() {
        try {
            // Shows the pre-game countdown through the shared helper. Play begins when Startgame
            // is called.
            Utils.showGameCountDownDialog(SpotItGameNew.this,
                    "SpotItGameNew");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts play by running the clock if time is left, drawing the first round and wiring the
     * pause popup's controls.
     */
    public void Startgame() {
        try {
            play = true;
            // The first tick runs at once, so a fresh start at 30 shows 00:29 immediately.
            if (StartTime != 0)
                startTimer();
            getrandomimage();
            popuplayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void popuplayout() {
        try {
            // The pause controls are wired only here, so the pause button does nothing before play
            // begins.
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

    View.OnClickListener listner1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The pause button toggles the clock. The first tap cancels the tick task and leaves
            // StartTime alone. The next tap adds a second and restarts, because the new task ticks
            // at once. Example: paused at 12, the restart sets 13, and the first tick shows 12
            // again.
            if (v.getId() == R.id.layoutepause) {
                if (mTimerTask != null && click_val) {
                    mTimerTask.cancel();
                    click_val = false;
                } else if (!click_val) {
                    StartTime = StartTime + 1;
                    startTimer();
                    click_val = true;
                }
                pausepopup();
            } else if (v.getId() == R.id.resume || v.getId() == R.id.close_iv) {
                // Resume and the popup's close icon always restart the clock with the same extra
                // second, then close the popup.
                StartTime = StartTime + 1;
                startTimer();
                pausepopup();
                click_val = true;
            } else if (v.getId() == R.id.replay) {
                // Starts the game over through reload, which reuses the current intent.
                reload();
            } else if (v.getId() == R.id.instructions) {
                // Points the instructions screen at this game, opens it and closes the game.
                refrence.setInstructions("Spot_It");
                Intent intent = new Intent(SpotItGameNew.this, GameInstructionsActivityNew.class);
                startActivity(intent);
                finish();
                pausepopup();
            } else if (v.getId() == R.id.sound) {
                // Flips the stored sound setting and the popup's sound icon. The in-game sound_iv
                // icon is updated in onClick instead.
                if (DataBase.getGameSound(SpotItGameNew.this)) {
                    DataBase.setGameSound(false, SpotItGameNew.this);
                    ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_off_icon_new_2);
                    refrence.setMusicStatus(false);
                } else {
                    DataBase.setGameSound(true, SpotItGameNew.this);
                    ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_on_icon_new_2);
                    refrence.setMusicStatus(true);
                }
            }else if (v.getId() == R.id.exitgame) {
                exitFromCurrent();
            }
        }
    };

    private void pausepopup() {
        try {

            // Visibility is the only open/closed state. Opening disables the three choices and
            // closing enables them, so each open must be paired with one close.
            if (((RelativeLayout) findViewById(R.id.pausepopup)).getVisibility() == View.GONE) {
                ((RelativeLayout) findViewById(R.id.pausepopup)).setVisibility(View.VISIBLE);
                disable_layout();

            } else {
                enable_layout();
                ((RelativeLayout) findViewById(R.id.pausepopup)).setVisibility(View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Restarts the clock only when onPause stopped it, time is left and the pause popup is
        // closed. With the popup open, its resume button restarts the clock instead.
        if (!challenge_frnd_click) {
            if (click_puse) {
                if (((RelativeLayout) findViewById(R.id.pausepopup)).getVisibility() == View.GONE && StartTime != 0) {
                    // Adds a second to offset the immediate first tick, so the display resumes on
                    // the same second.
                    StartTime = StartTime + 1;
                    startTimer();
                }
                click_puse = false;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels only the tick task, keeping StartTime, and records that it did so for onResume.
        if (!click_puse) {
            if (mTimerTask != null) {
                mTimerTask.cancel();
                click_puse = true;
            }
        }
    }

    private void getrandomimage() {
        try {
            randomimage.clear();
            // Draws until three distinct resource ids are found. nextInt(30) gives 0..29, and 0
            // and 29 are rejected, so only image numbers 1 to 28 take part.
            while (randomimage.size() < 3) {
                Random rand = new Random();
                int randnum = rand.nextInt(30);
                if (randnum != 0 && randnum != 29) {
                    String imagename = "spot_it_image_new_" + randnum;
                    // Looks the mipmap up by name at run time, so each spot_it_image_new_N for N
                    // from 1 to 28 has to exist as a resource.
                    int resourseid = getResources().getIdentifier("com.evmerel.superneuron:mipmap/" + imagename, null, null);
                    if (!randomimage.contains(resourseid)) {
                        Log.e("IMAGEVALUE", "" + randnum);
                        randomimage.add(resourseid);
                    }
                }
            }
            // The round is fully built before the next line allows a tap to be judged again.
            addimagevalue();
            animationval = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the direction codes in the order gamestart reads them: 1 left, 2 right, 3 up, 4 down.
     */
    private void add() {
        image.clear();
        image.add(1);
        image.add(2);
        image.add(3);
        image.add(4);
    }

    private void addimagevalue() {
        Random r = new Random();
        // Picks which of the three choices is the answer. onClick compares this index with the
        // position of the tapped container.
        int i1 = r.nextInt(randomimage.size());
        imageval = i1;
        int indexup = randomimage.get(i1);
        mmipmap1 = getResources().getDrawable(indexup);
        gamestart();
    }

    private void gamestart() {
        try {
            ((TextView) findViewById(R.id.scoretextview)).setText(String.valueOf(refrence.getSpotit()));
            // Clears the highlight left by the previous right answer before the new round starts.
            resetcolor();
            // Runs only on the first round, since nothing in the round code empties the list.
            if (image.size() == 0) {
                add();
            }
            Random r = new Random();
            // Uniform pick among the four directions. The matching method then sets the drawable
            // on the left or right view and animates it.
            int val = r.nextInt(image.size());
            int c = image.get(val);
            Log.e("POSITION", "" + c);

            if (c == 1) {
                leftanimation();
            } else if (c == 2) {
                rightanimation();
            } else if (c == 3) {
                upanimation();
            } else if (c == 4) {
                downanimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void leftanimation() {
        ((ImageView) findViewById(R.id.imagelayoutleft)).setImageDrawable(mmipmap1);
        // Slides the target along x from -200 to 1000 px over leftright ms. setFillAfter keeps it
        // at the end point until the next animation replaces it.
        TranslateAnimation animate = new TranslateAnimation(-200,
                1000,
                0,
                0);
        animate.setDuration(leftright);
        animate.setFillAfter(true);
        ((ImageView) findViewById(R.id.imagelayoutleft)).startAnimation(animate);
        // Attached after startAnimation. The animation begins on the next frame, so
        // onAnimationStart still reaches this listener and paints the choices.
        animate.setAnimationListener(listner);
    }

    private void rightanimation() {
        ((ImageView) findViewById(R.id.imagelayoutright)).setImageDrawable(mmipmap1);
        // Mirror of the left flight on the right view, moving along x from 200 to -1000 px.
        TranslateAnimation animate = new TranslateAnimation(200,
                -1000,
                0,
                0);
        animate.setDuration(leftright);
        animate.setFillAfter(true);
        ((ImageView) findViewById(R.id.imagelayoutright)).startAnimation(animate);
        animate.setAnimationListener(listner);
    }

    private void upanimation() {
        ((ImageView) findViewById(R.id.imagelayoutleft)).setImageDrawable(mmipmap1);
        // Vertical flight on the left view, moving along y from -200 to 1000 px over topdown ms.
        TranslateAnimation animate = new TranslateAnimation(0,
                0,
                -200,
                1000);
        animate.setDuration(topdown);
        animate.setFillAfter(true);
        ((ImageView) findViewById(R.id.imagelayoutleft)).startAnimation(animate);
        animate.setAnimationListener(listner);
    }

    private void downanimation() {
        ((ImageView) findViewById(R.id.imagelayoutright)).setImageDrawable(mmipmap1);
        // Vertical flight on the right view in the opposite direction, moving along y from 1000 to
        // -300 px.
        TranslateAnimation animate = new TranslateAnimation(0,
                0,
                1000,
                -300);
        animate.setDuration(topdown);
        animate.setFillAfter(true);
        ((ImageView) findViewById(R.id.imagelayoutright)).startAnimation(animate);
        animate.setAnimationListener(listner);
    }

    Animation.AnimationListener listner = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            // The choices are painted only when a flight starts, so the three images appear
            // together with the moving target.
            resetimagecolor();
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };


    /**
     * Puts positions 0, 1 and 2 of randomimage on imageview1 to imageview3, matching layoutimage1
     * to layoutimage3 in onClick. It needs exactly three entries.
     */
    private void resetimagecolor() {
        ((ImageView) findViewById(R.id.imageview1)).setImageResource(randomimage.get(0));
        ((ImageView) findViewById(R.id.imageview2)).setImageResource(randomimage.get(1));
        ((ImageView) findViewById(R.id.imageview3)).setImageResource(randomimage.get(2));
    }


    @Override
    public void onClick(View view) {
        try {
            // Taps after the round's first judged tap are ignored until getrandomimage opens the
            // next round.
            if (animationval) {
                // The sound icon keeps the round's one tap.
                animationval = view.getId() == R.id.sound_iv;

                // Each container is right only when its position (0, 1 or 2) equals imageval. Only
                // a right tap gets the selected-circle highlight.
                if (view.getId() == R.id.layoutimage1) {
                    if (imageval == 0) {
                        ((LinearLayout) findViewById(R.id.layoutimage1)).setBackground(getResources().getDrawable(R.drawable.selcted_circle_spot_it_new));
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                } else if (view.getId() == R.id.layoutimage2) {
                    if (imageval == 1) {
                        ((LinearLayout) findViewById(R.id.layoutimage2)).setBackground(getResources().getDrawable(R.drawable.selcted_circle_spot_it_new));
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                } else if (view.getId() == R.id.layoutimage3) {
                    if (imageval == 2) {
                        ((LinearLayout) findViewById(R.id.layoutimage3)).setBackground(getResources().getDrawable(R.drawable.selcted_circle_spot_it_new));
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                } else if (view.getId() == R.id.sound_iv) {
                    try {
                        // Turning sound off also stops the last-seconds clip if it is playing.
                        // Turning sound back on does not restart it.
                        if (DataBase.getGameSound(SpotItGameNew.this)) {
                            DataBase.setGameSound(false, SpotItGameNew.this);
                            ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_off_icon_new_2);
                            refrence.setMusicStatus(false);
                            stopMusic();
                        } else {
                            DataBase.setGameSound(true, SpotItGameNew.this);
                            ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_on_icon_new_2);
                            refrence.setMusicStatus(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    private void resetcolor() {
        ((LinearLayout) findViewById(R.id.layoutimage1)).setBackground(null);
        ((LinearLayout) findViewById(R.id.layoutimage2)).setBackground(null);
        ((LinearLayout) findViewById(R.id.layoutimage3)).setBackground(null);
    }

    int multyplyer = 0;
    /**
     * Points per right answer are 100 times this value. It starts at 1 and goes up by one each
     * time progress reaches 60 or 120.
     */
    int multiplierval = 1;
    /**
     * Counts of judged answers. goUI records them and turns them into an accuracy percentage.
     */
    int wrongval = 0;
    int rightval = 0;

    private void rightanswer() {
        try {
            // Ignored after the game has ended, and while the previous tick feedback is still on
            // screen.
            if (gameRunning && ((LinearLayout) findViewById(R.id.righttick)).getVisibility() == View.GONE) {
                if (refrence.getMusicStatus())
                    refrence.getSoundManager().playSound(26);
                ((LinearLayout) findViewById(R.id.righttick)).setVisibility(View.VISIBLE);
                ((RelativeLayout) findViewById(R.id.imageright)).setVisibility(View.VISIBLE);

                // Scale and fade share ConstantData.CORRECT_INCORRECT_VISIBLE_TIME, so the tick
                // grows to 1.5 times its size around its centre while fading out.
                ScaleAnimation scale = new ScaleAnimation(1, 1.5f
                        , 1, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                scale.setDuration(ConstantData.CORRECT_INCORRECT_VISIBLE_TIME);

                AlphaAnimation alpha = new AlphaAnimation(1, 0);
                alpha.setDuration(ConstantData.CORRECT_INCORRECT_VISIBLE_TIME);

                ((RelativeLayout) findViewById(R.id.imageright)).startAnimation(alpha);

                // Passing false lets each animation in the set keep its own interpolator.
                AnimationSet animation = new AnimationSet(false);
                animation.addAnimation(scale);
                animation.addAnimation(alpha);
                ((LinearLayout) findViewById(R.id.righttick)).startAnimation(animation);
                // Score and progress update when the scale starts, and the next round begins when
                // it ends. The tapped round therefore stays on screen until the tick has faded.
                scale.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Scores with the multiplier in force before process runs. So the fourth
                        // right answer still earns 100 at x1, and the fifth earns 200 at x2.
                        refrence.setSpotit(refrence.getSpotit() + (100 * multiplierval));
                        process();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        try {
                            ((LinearLayout) findViewById(R.id.righttick)).setVisibility(View.GONE);
                            ((RelativeLayout) findViewById(R.id.imageright)).setVisibility(View.GONE);
                            rightval = rightval + 1;
                            // Speeds up sideways flights by 80 ms while above 100. Starting from
                            // 1200, the 14th right answer gives 80 and the 15th sets 100. It then
                            // stays at 100, since neither test holds.
                            if (leftright > 100) {
                                leftright = leftright - 80;

                            } else if (leftright < 100) {
                                leftright = 100;
                            }
                            // Vertical flights follow the same schedule. 1560 falls by 104 per
                            // right answer to 104 after 14 answers, becomes 130 on the 15th and
                            // stays there.
                            if (topdown > 130) {
                                topdown = topdown - 104;

                            } else if (topdown < 130) {
                                topdown = 130;
                            }
                            Log.e("LEFT TOP", "" + leftright + "  " + topdown);
                            // Starts the next round only after the feedback is hidden.
                            getrandomimage();
                        } catch (Exception e) {
                            e.printStackTrace();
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

    private void wronganswer() {
        try {
            // Guarded only by the cross being hidden, so wrong feedback can't overlap itself.
            // Unlike rightanswer, it does not check gameRunning.
            if (((LinearLayout) findViewById(R.id.wrongcross)).getVisibility() == View.GONE) {
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // The effect-based call needs API 26 or later. Older devices use the millisecond
                // overload. Both vibrate for 200 ms.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
                    v.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                else
                    v.vibrate(200);
                if (refrence.getMusicStatus())
                    refrence.getSoundManager().playSound(14);
                ((LinearLayout) findViewById(R.id.wrongcross)).setVisibility(View.VISIBLE);
                ((RelativeLayout) findViewById(R.id.imagewrong)).setVisibility(View.VISIBLE);
                ScaleAnimation scale = new ScaleAnimation(1, 1.5f
                        , 1, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                scale.setDuration(ConstantData.CORRECT_INCORRECT_VISIBLE_TIME);

                AlphaAnimation alpha = new AlphaAnimation(1, 0);
                alpha.setDuration(ConstantData.CORRECT_INCORRECT_VISIBLE_TIME);

                ((RelativeLayout) findViewById(R.id.imagewrong)).startAnimation(alpha);

                AnimationSet animation = new AnimationSet(false);
                animation.addAnimation(scale);
                animation.addAnimation(alpha);
                ((LinearLayout) findViewById(R.id.wrongcross)).startAnimation(animation);

                scale.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ((LinearLayout) findViewById(R.id.wrongcross)).setVisibility(View.GONE);
                        ((RelativeLayout) findViewById(R.id.imagewrong)).setVisibility(View.GONE);

                        // A wrong answer costs progress but not the multiplier. Below 60 the bar
                        // falls to 0; from 60 up it falls back to 60. Example: at 90 it drops to
                        // 60, so four more right answers reach 120.
                        if (progress.getProgress() < 60) {
                            // The loop runs within one callback on the main thread, so only its
                            // final value is drawn.
                            for (int pp = progress.getProgress(); pp >= 0; pp--) {
                                progress.setProgress(pp);
                            }
                            prog = 0;
                        } else {
                            for (int pp = progress.getProgress(); pp >= 60; pp--) {
                                progress.setProgress(pp);
                            }
                            prog = 60;
                        }
                        // Counted only once the cross has finished, right before the next round is
                        // drawn.
                        wrongval = wrongval + 1;
                        getrandomimage();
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

    // Each right answer adds 15 to the progress; the multiplier goes up at 60 and at 120, where progress restarts.
    private void process() {
        try {
            // Multiplier before this answer. It is compared at the end to decide whether to play
            // the multiplier animation.
            int ab = multiplierval;
            // Steps the bar from prog to prog plus 15. prog only takes multiples of 15, so the
            // checks for 60 and 120 below are hit exactly.
            for (int i = prog; i <= (prog + 15); i++) {
                progress.setProgress(i);
            }
            this.prog = prog + 15;
            if (prog == 60)
                multiplierval = multiplierval + 1;

            // Example: x1 becomes x2 on the 4th right answer (prog 60) and x3 on the 8th (prog
            // 120, bar emptied). Without wrong answers, the multiplier grows by one every four
            // right answers.
            if (prog == 120) {
                multiplierval = multiplierval + 1;
                for (int ii = prog; ii > 0; ii--) {
                    progress.setProgress(ii);
                }
                prog = 0;
            }
            // A change gets the wiggle and zoom, which update the label partway through. Otherwise
            // the label is simply refreshed.
            if (ab != multiplierval) {
                getAnimateMultiplier();
            } else {
                ((TextView) findViewById(R.id.multiplier_tv)).setText(String.format("x%d", multiplierval));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getAnimateMultiplier() {
        try {
            // Rocks the multiplier box 20 degrees each way and back to level within 300 ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(findViewById(R.id.multiplier_lo), "rotation", 0, 20, 0, -20, 0);
            animator.setDuration(300);
            animator.start();

            final TextView multiplierTv = (TextView) findViewById(R.id.multiplier_tv);
            Animation zoomin = AnimationUtils.loadAnimation(this, R.anim.zoom_in_new_multiplier);
            final Animation zoomout = AnimationUtils.loadAnimation(this, R.anim.zoom_out_new_multiplier);
            multiplierTv.startAnimation(zoomin);
            zoomin.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The new value is set between the zoom-in and zoom-out animations, so the
                    // label changes while it is zoomed.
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
        try {
            // super is never called, so back can't close the activity directly. During play it
            // opens the quit prompt instead.
            if (play) {
                showQuitDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showQuitDialog() {
        try {
            stop = true;
            // Captured before stopTimer, which zeroes StartTime. The extra second offsets the
            // restart's immediate tick. Example: at 17 s, 18 is saved, and the resumed clock shows
            // 17.
            final int startTimePause = StartTime + 1;
            stopTimer();
            // Also cuts the last-seconds clip, which is not restarted on return.
            stopMusic();
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.prompt, null, false);
            dialog.setContentView(view);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not cancelable, so only its three buttons can close it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            ImageView closeIv = dialog.findViewById(R.id.close_iv);
            Button playButton = (Button) dialog.findViewById(R.id.play_button);
            Button noButton = (Button) dialog.findViewById(R.id.No_Button);

            closeIv.setOnClickListener(v -> {
                dialog.dismiss();
                if (play) {
                    // stopTimer zeroes StartTime again, so the saved time is restored after it.
                    // The clock restarts only if the pause popup is closed.
                    stopTimer();
                    StartTime = startTimePause;
                    if (((RelativeLayout) findViewById(R.id.pausepopup)).getVisibility() == View.GONE) {
                        startTimer();
                        click_val = true;
                    } else {
                        // Behind the pause popup the clock stays stopped at the
                        // second shown; the popup's resume restarts it.
                        StartTime--;
                    }
                } else {
                    dialog.cancel();
                }
                stop = false;
            });
            // Quitting clears the shared game keys and the challenge id, then finishes the
            // activity.
            playButton.setOnClickListener(v -> {
                dialog.dismiss();
                exitFromCurrent();
            });
            // Same resume logic as the close icon.
            noButton.setOnClickListener(v -> {
                dialog.dismiss();
                if (play) {
                    stopTimer();
                    StartTime = startTimePause;
                    if (((RelativeLayout) findViewById(R.id.pausepopup)).getVisibility() == View.GONE) {
                        startTimer();
                        click_val = true;
                    } else {
                        StartTime--;
                    }
                } else {
                    dialog.cancel();
                }
                stop = false;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startTimer() {
        try {
            // Cancelling first keeps at most one Timer alive, so repeated calls (resume, the pause
            // button, the quit dialog) can't stack ticks and speed up the countdown. A cancelled
            // Timer can't be scheduled again, which is why a new one is made. When gameRunning is
            // false, the old timer is still cancelled and no new one starts, so nothing can
            // restart the clock after the end.
            timer.cancel();
            if (gameRunning) {
                timer = new Timer();
                Log.d("##starttime", "" + StartTime);
                // Each tick runs on the Timer thread. It is posted to the main-thread handler
                // before StartTime or any view is touched.
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("##thread_starttime", "" + StartTime);
                                // Never goes below 0. The clip starts when the countdown reaches 6
                                // seconds.
                                if (StartTime > 0) {
                                    StartTime--;
                                    if (StartTime == 6)
                                        startMusic();
                                }
                                // At 0 the display freezes at 00:00 and the game ends, and
                                // gameover cancels the Timer. Otherwise values above 9 show two
                                // digits and smaller ones get a leading 0: 10 shows 00:10 and 9
                                // shows 00:09.
                                if (StartTime == 0) {
                                    ((TextView) findViewById(R.id.time_tv)).setText("00:00");
                                    gameover();
                                } else if (StartTime > 9) {
                                    ((TextView) findViewById(R.id.time_tv)).setText(String.format("00:%d", StartTime));
                                } else {
                                    ((TextView) findViewById(R.id.time_tv)).setText(String.format("00:0%d", StartTime));
                                }
                            }
                        });
                    }
                };

                try {
                    // No initial delay, then one tick every 1000 ms. The immediate first tick is
                    // why every restart adds a second beforehand.
                    timer.schedule(mTimerTask, 0, 1000);    //schedule timer

                } catch (Exception E) {
                    Log.d("##exception", E.getLocalizedMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void gameover() {
        // stopTimer() runs first and gameRunning is then set false, so no later startTimer() call can
        // restart the clock. Disabling the choices keeps taps from landing while the results
        // animation plays.
        stopTimer();
        stopMusic();
        gameRunning = false;
        Log.d("TAG", "The interstitial wasn't loaded yet.");
        disable_layout();
        goUI();
    }

    /**
     * Disables the three choice containers and, through enableDisableView, every view inside them.
     */
    private void disable_layout() {
        enableDisableView(((LinearLayout) findViewById(R.id.layoutimage1)), false);
        enableDisableView(((LinearLayout) findViewById(R.id.layoutimage2)), false);
        enableDisableView(((LinearLayout) findViewById(R.id.layoutimage3)), false);
    }

    /**
     * Re-enables the containers and their children when the pause popup closes.
     */
    private void enable_layout() {
        enableDisableView(((LinearLayout) findViewById(R.id.layoutimage1)), true);
        enableDisableView(((LinearLayout) findViewById(R.id.layoutimage2)), true);
        enableDisableView(((LinearLayout) findViewById(R.id.layoutimage3)), true);
    }

    /**
     * Sets enabled on the view and, recursively, on every descendant of a ViewGroup.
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

    public void goUI() {
        try {
            // Shows the game-over overlay and zooms it in. The result is recorded when the
            // animation starts and submitted when it ends.
            findViewById(R.id.raltiveover_2).setVisibility(View.VISIBLE);
            findViewById(R.id.gameover).setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_anim_new);
            findViewById(R.id.gameover).startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The result goes into the shared RefrenceWrapper. scoring,
                    // getSaveDailyStreakScore and the dialogs read it back from there.
                    refrence.setGame("SpotIt");
                    refrence.setScore(refrence.getSpotit());
                    refrence.setMultiplier(multiplierval);
                    refrence.setCategory("Processing Speed");
                    refrence.setRightatt(rightval);
                    refrence.setWrongatt(wrongval);
                    // Accuracy as a whole percentage using integer division. 7 right and 3 wrong
                    // give 70; 2 right and 1 wrong give 66. With no answers, lt becomes 1, so
                    // accuracy is 0 rather than a division by zero.
                    int lt = wrongval + rightval;
                    if (lt == 0)
                        lt = 1;
                    int acc = (rightval * 100) / lt;
                    refrence.setAccuracy(acc);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Hides the overlay before any ad or dialog appears.
                    findViewById(R.id.raltiveover_2).setVisibility(View.INVISIBLE);
                    findViewById(R.id.gameover).setVisibility(View.INVISIBLE);

                    // Subscribers submit at once. Otherwise a loaded AdMob ad is tried first, then
                    // a loaded InMobi ad, and with neither ready the score is submitted right
                    // away. When an ad is shown, its dismiss callback does the submitting.
                    if (getPrefBoolean(SpotItGameNew.this, "is_subscribed", false)) {
                        if (from_str.equalsIgnoreCase("daily_streak")) {
                            getSaveDailyStreakScore();
                        } else {
                            scoring();
                        }
                    } else {
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(SpotItGameNew.this);
                        } else if (mCanShowAd){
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void stopTimer() {

        // StartTime is zeroed only when a tick task has been created. The Timer is cancelled
        // either way.
        if (mTimerTask != null) {
            mTimerTask.cancel();
            StartTime = 0;
        }
        timer.cancel();
    }

    /**
     * Holds the last-seconds clip. stopMusic sets it to null.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();

    private void startMusic() {
        // Releases any earlier player before creating a new one, so each start plays the clip from
        // the beginning.
        if (mediaPlayer != null)
            mediaPlayer.release();
        mediaPlayer = MediaPlayer.create(this, R.raw.time_clock_5_sec);
        if (!mediaPlayer.isPlaying()) {
            // The clip is created even with sound off, but it starts only when music is on.
            if (refrence.getMusicStatus()) mediaPlayer.start();
        }
    }

    /**
     * Stops, releases and clears the player. Later calls do nothing until startMusic creates
     * another one.
     */
    private void stopMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        image.clear();
        randomimage.clear();
        randomimage = null;
        image = null;
        // Cancels the Timer so it stops producing ticks for this activity.
        timer.cancel();
        stopMusic();
        System.gc();


    }

    public void showGameOverDialog() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.dialog_score_new, null, false);
            dialog.setContentView(view);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Cancelable: back runs the cancel listener set at the end, which leaves the game.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            ImageView closeIv = dialog.findViewById(R.id.close_iv);
            TextView scoreTv = dialog.findViewById(R.id.score);
            TextView bestScoreTv = dialog.findViewById(R.id.best_score_tv);
            TextView bestScoreTxt = dialog.findViewById(R.id.best_score_txt);
            LottieAnimationView celebrateIv = dialog.findViewById(R.id.celebrate_iv);
            TextView playAgainTv = dialog.findViewById(R.id.play_again_tv);
            TextView challengeFriendTv = dialog.findViewById(R.id.challenge_frnd_tv);
            // Rebinds the field to this dialog's own progress bar each time a score dialog is
            // built.
            progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar2);
            RelativeLayout playAgainLo = dialog.findViewById(R.id.play_again_lo);
            RelativeLayout shareLo = dialog.findViewById(R.id.share_lo);
            TextView snqTv = dialog.findViewById(R.id.score_card_snq_tv);
            ImageView scoreCardGameIv = dialog.findViewById(R.id.score_card_game_iv);
            TextView scoreCardGameNameTv = dialog.findViewById(R.id.score_card_game_name_tv);
            LinearLayout nextGameLo = dialog.findViewById(R.id.next_game_lo);
            ImageView nextGameIv = dialog.findViewById(R.id.next_game_iv);
            TextView nextGameNameTv = dialog.findViewById(R.id.next_game_name_tv);
            TextView nextGameCategoryTv = dialog.findViewById(R.id.next_game_category_tv);
            RelativeLayout brainFactLo = dialog.findViewById(R.id.brain_fact_lo);
            TextView brainFactTv = dialog.findViewById(R.id.brain_fact_tv);

            // The brain fact appears only for English. An empty fact, as after an offline save,
            // falls back to the fixed text.
            if (getPrefString(getApplicationContext(), "language", "en").equalsIgnoreCase("en")) {
                brainFactLo.setVisibility(View.VISIBLE);
                if (brainFact.equalsIgnoreCase("")) {
                    brainFactTv.setText("Your brain is the ultimate linguist, with different regions working together seamlessly to process language in all its complexities.");
                } else {
                    brainFactTv.setText(Utils.capitalize(brainFact));
                }
            } else {
                brainFactLo.setVisibility(View.GONE);
            }

            // Empty when no response arrived, such as after an offline save.
            snqTv.setText(snqStr);
            scoreCardGameIv.setImageResource(R.mipmap.cognitive_game_bg_spot_it_new);
            scoreCardGameNameTv.setText(getResources().getString(R.string.spot_it));

            // The key comes from the response's randomGame. With no response it is empty, no case
            // matches, and the layout's default content stays.
            setNextRecommendedGameName(nextRecommendedGameNameStr, nextGameNameTv, nextGameCategoryTv, nextGameIv);

            // Tapping the next-game card starts that game's instructions screen and closes this
            // one.
            nextGameLo.setOnClickListener(v -> {
                try {
                    startNextRecommendedGame(nextRecommendedGameNameStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // The challenge button is hidden when this round belongs to a challenge.
            if (refrence.getGameChallengeId() != null && !refrence.getGameChallengeId().equalsIgnoreCase("")) {
                challengeFriendTv.setVisibility(View.INVISIBLE);
            }

            scoreTv.setText(String.valueOf(refrence.getScore()));

            // An empty or "0" best score, such as after an offline save, shows 0 and skips the
            // comparison. lastBestScore is therefore parsed only when a real best exists.
            if (TextUtils.isEmpty(bestScore) || bestScore.equalsIgnoreCase("0")) {
                bestScoreTv.setText("0");
            } else {
                bestScoreTv.setText(bestScore);

                // Example: a score of 2400 against a lastBestScore of "2100" shows the new-best
                // text and plays the celebration.
                if (refrence.getScore() > Integer.parseInt(lastBestScore)) {
                    bestScoreTxt.setText(getResources().getString(R.string.your_new_best_score_without_colon));
                    celebrateIv.setVisibility(View.VISIBLE);
                    // The celebration hides itself once its animation ends.
                    celebrateIv.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            celebrateIv.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                } else {
                    bestScoreTxt.setText(getResources().getString(R.string.your_best_score_without_colon));
                }
            }

            TextView overallHighestScoreTv = dialog.findViewById(R.id.overall_highest_score_tv);
            // An empty or "0" overall highest score is shown as "0".
            if (overAllHeighestScore.equalsIgnoreCase("") || overAllHeighestScore.equalsIgnoreCase("0")) {
                overallHighestScoreTv.setText("0");
            } else {
                overallHighestScoreTv.setText(overAllHeighestScore);
            }

            // Closing clears the challenge id and leaves the game.
            View.OnClickListener listener = v -> {
                refrence.setGameChallengeId("");
                dialog.dismiss();
                exitFromCurrent();
            };
            closeIv.setOnClickListener(listener);

            // Play again also clears the challenge id, then restarts through reload.
            playAgainTv.setOnClickListener(v -> {
                refrence.setGameChallengeId("");
                dialog.dismiss();
                reload();
            });
            challengeFriendTv.setOnClickListener(v -> {
                // Challenging needs a stored token and name plus a connection. Without the prefs
                // it asks the user to log in; without a connection it shows the no-internet
                // message.
                if (getPrefString(getApplicationContext(), getApplication().getResources()
                        .getString(R.string.token), null) != null &&
                        getPrefString(getApplicationContext(), getResources()
                                .getString(R.string.name), null) != null) {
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

            // Invite text with the app's store listing, attached to every share target.
            String msgToShare = getResources().getString(R.string.invite_msg_part_1)
                    + " " + getResources().getString(R.string.app_name)
                    + " " + getResources().getString(R.string.invite_msg_part_2)
                    + " https://play.google.com/store/apps/details?id=com.evmerel.superneuron";
            // Opens the share sheet, passing the close icon so it can be hidden while the
            // screenshot is taken.
            shareLo.setOnClickListener((v) -> {
                try {
                    showShareDialog(closeIv, playAgainLo, msgToShare, dialog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Back on this cancelable dialog acts like the close icon.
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

    private void showShareDialog(ImageView imgClose, RelativeLayout shareUi, String msgToShare, Dialog dialogScore) {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // Uses the FilterDialogAnimation style for the sheet's window animations.
            lp.windowAnimations = R.style.FilterDialogAnimation;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.dialog_lcg_share, null, false);
            dialog.setContentView(view);
            // Anchored at the bottom and full width, so it sits below the score dialog.
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            LinearLayout share_whatsapp_ll = dialog.findViewById(R.id.whatsapp_ll);
            LinearLayout share_insta_ll = dialog.findViewById(R.id.insta_ll);
            LinearLayout share_other_ll = dialog.findViewById(R.id.other_ll);

            share_whatsapp_ll.setOnClickListener(v -> {
                try {
                    // Hidden before the capture so the close icon doesn't appear in the shared
                    // picture. It is shown again afterwards.
                    imgClose.setVisibility(View.INVISIBLE);
                    if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
                        // Captures the score dialog rather than this sheet, saves it as a PNG and
                        // shares it through its content URI.
                        Bitmap icon = getScreenShot(dialogScore);
                        Uri uri = getImageToShare(icon);
                        Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                        whatsappIntent.setType("text/plain");
                        // Targets one app by package. If that app is missing, startActivity throws
                        // ActivityNotFoundException and a toast is shown instead.
                        whatsappIntent.setPackage("com.whatsapp");
                        whatsappIntent.putExtra(Intent.EXTRA_TEXT, msgToShare);
                        whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        whatsappIntent.setType("image/*");
                        // Lets the receiving app read the FileProvider URI.
                        whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(whatsappIntent);
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }
                    imgClose.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            share_insta_ll.setOnClickListener(v -> {
                try {
                    if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
                        // Here the close icon is hidden only once permission is confirmed.
                        imgClose.setVisibility(View.INVISIBLE);
                        Bitmap icon = getScreenShot(dialogScore);
                        Uri uri = getImageToShare(icon);
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, msgToShare);
                        shareIntent.setPackage("com.instagram.android");
                        try {
                            startActivity(shareIntent);
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
                        }
                        imgClose.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            share_other_ll.setOnClickListener(v -> {
                try {
                    // Same capture and share flow, but for any app that accepts the intent.
                    if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
                        imgClose.setVisibility(View.INVISIBLE);
                        Bitmap icon = getScreenShot(dialogScore);
                        Uri uri = getImageToShare(icon);
                        Intent i = new Intent(android.content.Intent.ACTION_SEND);
                        i.setType("image/*");
                        i.putExtra(android.content.Intent.EXTRA_TEXT, msgToShare);
                        i.putExtra(Intent.EXTRA_STREAM, uri);
                        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // Opens a chooser only when some app can handle the intent; otherwise
                        // nothing happens.
                        if (i.resolveActivity(getPackageManager()) != null) {
                            startActivity(Intent.createChooser(i, "choose one"));
                        }
                        imgClose.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(this, "Please check app permissions", Toast.LENGTH_SHORT).show();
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

    /**
     * From Android 10 on it returns true, since the shared image is written to the app's own cache
     * directory. Before that it returns true only when the permission is already granted. Otherwise
     * it starts the request and returns false at once, without waiting for the answer.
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

    public void showGameOverChallengeDialog(String score, String userName, String userImageUrl) {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.dialog_score_challange, null, false);
            dialog.setContentView(view);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Cancelable: back runs the cancel listener, which clears the challenge id and leaves.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            ImageView closeIv = dialog.findViewById(R.id.close_iv);
            TextView wonTv = dialog.findViewById(R.id.won_tv);
            TextView looserScoreTv = dialog.findViewById(R.id.looser_score_tv);
            CircleImageView looserProfileImg = dialog.findViewById(R.id.looser_profile_img);
            TextView looserUserNameTv = dialog.findViewById(R.id.looser_user_name_tv);
            TextView winnerScoreTv = dialog.findViewById(R.id.winner_score_tv);
            CircleImageView winnerProfileImg = dialog.findViewById(R.id.winner_profile_img);
            TextView winnerUserNameTv = dialog.findViewById(R.id.winner_user_name_tv);
            TextView playAgainTv = dialog.findViewById(R.id.play_again_tv);
            ImageView crownIv = dialog.findViewById(R.id.crown_iv);
            LinearLayout profileLo = dialog.findViewById(R.id.profile_lo);
            RelativeLayout winnerRl = dialog.findViewById(R.id.winner_rl);
            LinearLayout share_whatsapp_ll = dialog.findViewById(R.id.whatsapp_ll);
            LinearLayout share_insta_ll = dialog.findViewById(R.id.insta_ll);
            LinearLayout share_other_ll = dialog.findViewById(R.id.other_ll);
            LinearLayout share_lo = dialog.findViewById(R.id.share_lo);
            ImageView gameIv = dialog.findViewById(R.id.game_iv);
            TextView gameNameTv = dialog.findViewById(R.id.game_name_tv);

            gameIv.setImageResource(R.mipmap.cognitive_game_bg_spot_it_new);
            gameNameTv.setText(getResources().getString(R.string.spot_it));

            // Compares this round's score with the opponent's score string parsed as an int.
            // Higher means a win, lower a loss, and equal a draw.
            if (refrence.getScore() > Integer.parseInt(score)) {
                wonTv.setText(String.format("%s %s", getResources().getString(R.string.you), getResources().getString(R.string.won)));

                // Uses the first word of the stored name, so the name preference has to exist
                // here.
                winnerUserNameTv.setText(getPrefString(getApplicationContext(),
                        getApplication().getResources().getString(R.string.name), null).split(" ")[0]);
                winnerScoreTv.setText(String.valueOf(refrence.getScore()));

                looserUserNameTv.setText(userName);
                looserScoreTv.setText(score);

                // Glide shows the fallback avatar if a profile image fails to load.
                Glide.with(this).load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE,
                        null)).error(R.mipmap.leaderboard_avatar_4).into(winnerProfileImg);
                Glide.with(this).load(userImageUrl).error(R.mipmap.leaderboard_avatar_4).into(looserProfileImg);
            } else if (refrence.getScore() < Integer.parseInt(score)) {
                wonTv.setText(String.format("%s %s", userName, getResources().getString(R.string.won)));

                winnerUserNameTv.setText(userName);
                winnerScoreTv.setText(score);

                looserUserNameTv.setText(getPrefString(getApplicationContext(),
                        getApplication().getResources().getString(R.string.name), null).split(" ")[0]);
                looserScoreTv.setText(String.valueOf(refrence.getScore()));

                Glide.with(this).load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE,
                        null)).error(R.mipmap.leaderboard_avatar_4).into(looserProfileImg);
                Glide.with(this).load(userImageUrl).error(R.mipmap.leaderboard_avatar_4).into(winnerProfileImg);
            } else {
                // Draw: the crown is hidden, the winner slot takes the loser's styling and plain
                // margins, and the two equal scores fill both slots.
                wonTv.setText(String.format("%s", "Draw!"));

                looserUserNameTv.setText(userName);
                winnerScoreTv.setText(score);
                crownIv.setVisibility(View.INVISIBLE);

                winnerUserNameTv.setText(getPrefString(getApplicationContext(),
                        getApplication().getResources().getString(R.string.name), null).split(" ")[0]);
                looserScoreTv.setText(String.valueOf(refrence.getScore()));

                winnerScoreTv.setBackground(getDrawable(R.mipmap.looser_score_bg_new));
                winnerScoreTv.setPadding(0, 0, 0, 14);
                profileLo.setBackground(getDrawable(R.mipmap.game_looser_bg_new));
                // Replaces the winner block's params with plain wrap_content and zero margins.
                LinearLayout.LayoutParams new_params_2 = new LinearLayout.LayoutParams(
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                new_params_2.setMargins(0, 0, 0, 0);
                winnerRl.setLayoutParams(new_params_2);

                Glide.with(this).load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE,
                        null)).error(R.mipmap.leaderboard_avatar_4).into(winnerProfileImg);
                Glide.with(this).load(userImageUrl).error(R.mipmap.leaderboard_avatar_4).into(looserProfileImg);
            }

            closeIv.setOnClickListener(v -> {
                refrence.setGameChallengeId("");
                dialog.dismiss();
                exitFromCurrent();
            });

            playAgainTv.setOnClickListener(v -> {
                refrence.setGameChallengeId("");
                dialog.dismiss();
                reload();
            });

            String msgToShare = getResources().getString(R.string.invite_msg_part_1)
                    + " " + getResources().getString(R.string.app_name)
                    + " " + getResources().getString(R.string.invite_msg_part_2)
                    + " https://play.google.com/store/apps/details?id=com.evmerel.superneuron";

            share_whatsapp_ll.setOnClickListener(v -> {
                try {
                    if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
                        // Captures this challenge dialog itself. Unlike the score dialog's share
                        // sheet, nothing is hidden first.
                        Bitmap icon = getScreenShot(dialog);
                        Uri uri = getImageToShare(icon);
                        Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                        whatsappIntent.setType("text/plain");
                        whatsappIntent.setPackage("com.whatsapp");
                        whatsappIntent.putExtra(Intent.EXTRA_TEXT, msgToShare);
                        whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        whatsappIntent.setType("image/*");
                        whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(whatsappIntent);
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            share_insta_ll.setOnClickListener(v -> {
                try {
                    if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
                        Bitmap icon = getScreenShot(dialog);
                        Uri uri = getImageToShare(icon);
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, msgToShare);
                        shareIntent.setPackage("com.instagram.android");
                        try {
                            startActivity(shareIntent);
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            share_other_ll.setOnClickListener(v -> {
                try {
                    if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
                        Bitmap icon = getScreenShot(dialog);
                        Uri uri = getImageToShare(icon);
                        Intent i = new Intent(android.content.Intent.ACTION_SEND);
                        i.setType("image/*");
                        i.putExtra(android.content.Intent.EXTRA_TEXT, msgToShare);
                        i.putExtra(Intent.EXTRA_STREAM, uri);
                        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        if (i.resolveActivity(getPackageManager()) != null) {
                            startActivity(Intent.createChooser(i, "choose one"));
                        }
                    } else {
                        Toast.makeText(this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Back clears the challenge id and leaves the game, the same as the close icon.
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

    public void scoring() {
        try {
            // The spinner stays up until a dialog opens or the request is stored offline.
            progressBar2.setVisibility(View.VISIBLE);
            // Form fields of the save request. The same map is what gets stored offline when it
            // can't be sent.
            final Map<String, String> params = new HashMap<String, String>();
            params.put("userId", getPrefString(getApplicationContext(),
                    getApplication().getResources().getString(R.string.used_id), null));
            params.put("game", refrence.getGame());
            params.put("score", String.valueOf(refrence.getScore()));
            params.put("scoreMultiplier", String.valueOf(refrence.getMultiplier()));
            params.put("accuracy", String.valueOf(refrence.getAccuracy()));
            // Turns any %20 in the category back into spaces.
            params.put("category", refrence.getCategory().replace("%20", " "));

            Log.d("##score_params", params.toString());

            // With no connection, the network is not tried at all, and the branch at the bottom
            // stores the request.
            if (CheckNetwork.isInternetAvailable(SpotItGameNew.this)) {
                // A fresh queue is created for each submission, and both callbacks stop it once
                // the single request completes.
                RequestQueue requestQueue = Volley.newRequestQueue(this);
                JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                        ApiClient.url("score/saveScore"), new JSONObject(params),
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                requestQueue.stop();
                                Log.d("response", response.toString());
                                // Fields are read in order. A missing key throws at that point and
                                // leaves the remaining fields as they were, but the dialog still
                                // opens.
                                try {
                                    bestScore = response.getString("bestScore");
                                    lastBestScore = response.getString("lastBestScore");
                                    // The SNQ arrives as a decimal string and is rounded, so
                                    // "71.6" becomes "72".
                                    snqStr = String.valueOf(Math.round(Float.parseFloat(response.getString("snq"))));
                                    overAllHeighestScore = response.getString("overAllHeighestScore");
                                    // Lower-cased to match the all-lowercase switch keys, which
                                    // are also compared with spaces removed.
                                    nextRecommendedGameNameStr = response.getString("randomGame").toLowerCase();
                                    brainFact = response.getString("brainFact");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Logs a game_complete analytics event with prefixed game,
                                // category and score values.
                                Bundle bundle = new Bundle();
                                bundle.putString("game_name", "game_name_" + refrence.getGame());
                                bundle.putString("game_category", "game_category_" + refrence.getCategory());
                                bundle.putString("score", "score_" + refrence.getScore());
                                mFirebaseAnalytics.logEvent("game_complete", bundle);

                                // In a challenge, the spinner stays up while the challenge score
                                // is saved, and that call decides which dialog opens.
                                if (refrence.getGameChallengeId() != null && !refrence.getGameChallengeId().equalsIgnoreCase("")) {
                                    getChallengeSave("save_score");
                                } else {
                                    progressBar2.setVisibility(View.GONE);
                                    showGameOverDialog();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                requestQueue.stop();
                                Log.d("Response: ", error.toString());
                                try {
                                    progressBar2.setVisibility(View.GONE);
                                    // A failed request is stored locally with its URL and tag so
                                    // it can be sent later. The normal dialog still opens, with
                                    // empty server values.
                                    offlineData.insertdata(new JSONObject(params).toString(), ApiClient.url("score/saveScore"), "saveofflinescore");
                                    Toast.makeText(SpotItGameNew.this, "Offline data saved", Toast.LENGTH_SHORT).show();
                                    Log.d("Offline score",  offlineData.toString());
                                    showGameOverDialog();
                                } catch (JSONException e ) {
                                    e.printStackTrace();
                                    // If the params can't be turned into JSON, the game simply
                                    // closes.
                                    finish();
                                }
                            }
                        }) {

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();

                        // Sends the user's token when one is stored, otherwise the guest token.
                        if (getPrefString(getApplicationContext(), getApplication().getResources()
                                .getString(R.string.token), null) == null) {
                            params.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources()
                                    .getString(R.string.guest_token), null));
                        } else {
                            params.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources()
                                    .getString(R.string.token), null));
                        }
                        return params;
                    }
                };
                requestQueue.add(jsonObjReq);
            } else {
                // Stores the request the same way as a network failure would.
                try {
                    progressBar2.setVisibility(View.GONE);
                    offlineData.insertdata(new JSONObject(params).toString(), ApiClient.url("score/saveScore"), "saveofflinescore");
                    Toast.makeText(SpotItGameNew.this, "Offline score save", Toast.LENGTH_SHORT).show();
                    Log.d("Offline score", offlineData.toString());
                    showGameOverDialog();
                } catch (JSONException e) {
                    Toast.makeText(SpotItGameNew.this, "offline Score is not save!!", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void getChallengeSave(String from) {
        try {
            // Sends this round's score against the current challenge id. from decides what
            // follows: "save_score" opens a dialog, while "create_challenge" only logs the
            // message.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("challengeId", refrence.getGameChallengeId());
            jsonObject.addProperty("score", refrence.getScore());
            jsonObject.addProperty("userId", getPrefString(getApplicationContext(), getApplication()
                    .getResources().getString(R.string.used_id), null));

            // Uses the Retrofit client from ApiClient, unlike scoring, which uses Volley.
            ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
            Map<String, String> headers = new HashMap<>();
            headers.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication()
                    .getResources().getString(R.string.token), null));

            ai.getChallengeSave(headers, jsonObject).enqueue(new Callback<ResponseGetChallengeSave>() {
                @Override
                public void onResponse(Call<ResponseGetChallengeSave> call, retrofit2.Response<ResponseGetChallengeSave> response) {
                    try {
                        progressBar2.setVisibility(View.GONE);
                        Log.e(">>>>>> ", response.body().getMessage());
                        if (from.equalsIgnoreCase("save_score")) {
                            // When the message names Player 1 or Player 2, a confirmation toast
                            // and the normal dialog follow. Any other message opens the
                            // head-to-head dialog using the opponent's score, name and picture
                            // from the body.
                            if (response.body().getMessage().contains("Player 1") ||
                                    response.body().getMessage().contains("Player 2")) {
                                Toast.makeText(SpotItGameNew.this, "Your score save successfully.", Toast.LENGTH_LONG).show();
                                showGameOverDialog();
                            } else {
                                showGameOverChallengeDialog(response.body().getScore(), response.body().getUserName(), response.body().getUserImageUrl());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On any error, such as an empty body, a score save still opens the normal
                        // dialog.
                        if (from.equalsIgnoreCase("save_score")) {
                            showGameOverDialog();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseGetChallengeSave> call, Throwable t) {
                    t.printStackTrace();
                    // A failed request during a score save also falls back to the normal dialog.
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
            progressBar2.setVisibility(View.VISIBLE);
            // A 100-character random challenge id. It is put in the link and later registered by
            // getCreateChallenge.
            String challangeid = Utils.randomString(100);

            String user_name = getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.name), null);
            // The query carries the inviter's id, the type, the game's instructions key, the
            // URL-encoded user name and the challenge id.
            String link = "https://links.example/?" +
                    "invitedby=" + getPrefString(getApplicationContext(), getApplication().getResources()
                    .getString(R.string.used_id), "-5") +
                    "&type=challenge_friend" +
                    "&gameName=" + refrence.getInstructions() +
                    "&userName=" + Uri.encode(user_name) +
                    "&gameChallengeId=" + challangeid;
            Log.e("link==>", link);
            // Firebase Dynamic Links shortens the link for this app's package. The challenge id is
            // stored and shared only after that succeeds.
            FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setLink(Uri.parse(link))
                    .setDomainUriPrefix("https://links.example")
                    .setAndroidParameters(
                            new DynamicLink.AndroidParameters.Builder("com.evmerel.superneuron")
                                    .build())
                    .buildShortDynamicLink().addOnSuccessListener(task -> {
                try {
                    progressBar2.setVisibility(View.GONE);
                    mInvitationUrl = task.getShortLink();

                    Log.e("game_challenge_id==>", challangeid);
                    Log.e("mInvitationUrl==>", mInvitationUrl.toString());
                    // Stored so that later score saves are tied to this challenge.
                    refrence.setGameChallengeId(challangeid);
                    String msg2Pass = mInvitationUrl.toString();

                    // The message starts with the score and game name and ends with the short
                    // link.
                    msg2Pass = getResources().getString(R.string.challenge_after_game_play_invite_msg_part_1) +
                            " " + refrence.getScore() +
                            " " + getResources().getString(R.string.challenge_after_game_play_invite_msg_part_2) +
                            " " + refrence.getGame() +
                            " " + getResources().getString(R.string.challenge_after_game_play_invite_msg_part_3) +
                            " " + getResources().getString(R.string.app_name) +
                            getResources().getString(R.string.challenge_after_game_play_invite_msg_part_4) +
                            " " + msg2Pass;

                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, msg2Pass);
                    if (intent.resolveActivity(getPackageManager()) != null)
                        startActivity(Intent.createChooser(intent, "choose one"));

                    progressBar2.setVisibility(View.GONE);
                    // Registers the challenge on the server after the share chooser is opened.
                    getCreateChallenge(challangeid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).addOnFailureListener(e -> {
                e.printStackTrace();
                progressBar2.setVisibility(View.GONE);
                Log.e("onFailure==>", "=================================");
            });
        } catch (Error | Exception e) {
            // Catches Error as well as Exception, and hides the spinner in both cases.
            e.printStackTrace();
            progressBar2.setVisibility(View.GONE);
        }
    }

    public Bitmap getScreenShot(Dialog dialog) {
        View screenView = dialog.findViewById(R.id.screenshot_lo).getRootView();
        // Copies the drawing cache of the dialog's root window view. The dialog must contain
        // screenshot_lo.
        screenView.setDrawingCacheEnabled(true);
        // createBitmap copies the cache, so turning the cache off on the next line leaves the
        // returned bitmap intact.
        Bitmap bitmap = Bitmap.createBitmap(screenView.getDrawingCache());
        screenView.setDrawingCacheEnabled(false);
        return bitmap;
    }

    private Uri getImageToShare(Bitmap bitmap) {
        File file = null;
        Uri contentUri = null;
        try {
            // Each share writes a new file in the external cache, named by the current time in ms.
            file = new File(getExternalCacheDir(), System.currentTimeMillis() + ".png");
            // PNG is lossless, so the quality value 90 has no effect. The stream closes when the
            // block ends.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
            }
            // The authority must match the FileProvider declared for the app. Any failure returns
            // null.
            contentUri = FileProvider.getUriForFile(this,
                    "com.evmerel.superneuron.provider",
                    file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contentUri;
    }


    /**
     * Registers the challenge id and game name through the same endpoint as getChallengeSave, logs
     * an analytics event, then sends this round's score with create_challenge.
     */
    public void getCreateChallenge(String challenge_id) {
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("challengeId", challenge_id);
            jsonObject.addProperty("game", refrence.getGame());
            jsonObject.addProperty("userId", getPrefString(getApplicationContext(), getApplication()
                    .getResources().getString(R.string.used_id), null));

            ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);
            Map<String, String> headers = new HashMap<>();
            headers.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication()
                    .getResources().getString(R.string.token), null));

            ai.getChallengeSave(headers, jsonObject).enqueue(new Callback<ResponseGetChallengeSave>() {
                @Override
                public void onResponse(Call<ResponseGetChallengeSave> call, retrofit2.Response<ResponseGetChallengeSave> response) {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("challenge_id", "challenge_id_" + challenge_id);
                        bundle.putString("game_name", "game_name_" + refrence.getGame());
                        bundle.putString("game_category", "game_category_" + refrence.getCategory());
                        mFirebaseAnalytics.logEvent("challenge", bundle);
                        Log.e(">>>>>> ", response.body().getMessage());

                        // Only a response leads here; a failure is just printed.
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
     * Daily-streak version of scoring, sent through Retrofit with the daily-streak game id. Unlike
     * scoring, it keeps nothing offline, and any error closes the game after a toast.
     */
    private void getSaveDailyStreakScore() {
        try {
            progressBar2.setVisibility(View.VISIBLE);
            ApiInterface ai = ApiClient.getClient().create(ApiInterface.class);

            HashMap<String, String> headers = new HashMap<>();
            // Only the user token is sent here, with no guest-token fallback.
            headers.put("X-Custom-Token", getPrefString(this, getString(R.string.token), null));

            JsonObject json = new JsonObject();
            json.addProperty("userId", getPrefString(getApplicationContext(), getApplication()
                    .getResources().getString(R.string.used_id), null));
            json.addProperty("game", refrence.getGame());
            json.addProperty("score", String.valueOf(refrence.getScore()));
            json.addProperty("scoreMultiplier", String.valueOf(refrence.getMultiplier()));
            json.addProperty("accuracy", String.valueOf(refrence.getAccuracy()));
            json.addProperty("category", refrence.getCategory().replace("%20", " "));

            ai.getSaveDailyStreakScore(headers, json, refrence.getDailyStreakGameId())
                    .enqueue(new Callback<ResponseSaveDailStreakScore>() {
                        @Override
                        public void onResponse(Call<ResponseSaveDailStreakScore> call, retrofit2.Response<ResponseSaveDailStreakScore> response) {
                            try {
                                progressBar2.setVisibility(View.GONE);
                                // Success needs HTTP 200 and a status of "success". Anything else
                                // shows a toast and ends the game.
                                if (response.code() == 200 && response.body().getStatus().equalsIgnoreCase("success")) {
                                    bestScore = response.body().getData().getBestScore();
                                    lastBestScore = response.body().getData().getLastBestScore();
                                    snqStr = String.valueOf(Math.round(Float.parseFloat(response.body().getData().getSnq())));
                                    overAllHeighestScore = response.body().getData().getOverAllHeighestScore();
                                    showDailyStreakGameOverDialog();
                                } else {
                                    Toast.makeText(SpotItGameNew.this, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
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
                            Toast.makeText(SpotItGameNew.this, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Trimmed score dialog for daily streaks. It can't be cancelled, hides sharing, the next game,
     * play again and challenge, and closes the game on its own after a delay.
     */
    public void showDailyStreakGameOverDialog() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.dialog_score_new, null, false);
            dialog.setContentView(view);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            ImageView closeIv = dialog.findViewById(R.id.close_iv);
            TextView scoreTv = dialog.findViewById(R.id.score);
            TextView bestScoreTv = dialog.findViewById(R.id.best_score_tv);
            TextView bestScoreTxt = dialog.findViewById(R.id.best_score_txt);
            LottieAnimationView celebrate_iv = dialog.findViewById(R.id.celebrate_iv);
            TextView playAgainTv = dialog.findViewById(R.id.play_again_tv);
            TextView challengeFriendTv = dialog.findViewById(R.id.challenge_frnd_tv);
            progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar2);
            RelativeLayout shareLo = dialog.findViewById(R.id.share_lo);
            TextView snqTv = dialog.findViewById(R.id.score_card_snq_tv);
            ImageView scoreCardGameIv = dialog.findViewById(R.id.score_card_game_iv);
            TextView scoreCardGameNameTv = dialog.findViewById(R.id.score_card_game_name_tv);
            TextView nextRecommendedGameTxt = dialog.findViewById(R.id.next_recommended_game_txt);
            LinearLayout nextGameLo = dialog.findViewById(R.id.next_game_lo);
            ImageView nextGameIv = dialog.findViewById(R.id.next_game_iv);
            TextView nextGameNameTv = dialog.findViewById(R.id.next_game_name_tv);
            TextView nextGameCategoryTv = dialog.findViewById(R.id.next_game_category_tv);
            RelativeLayout brainFactLo = dialog.findViewById(R.id.brain_fact_lo);
            TextView brainFactTv = dialog.findViewById(R.id.brain_fact_tv);

            // Only the score, best scores, SNQ and game card stay visible.
            brainFactLo.setVisibility(View.GONE);
            shareLo.setVisibility(View.GONE);
            snqTv.setText(snqStr);
            scoreCardGameIv.setImageResource(R.mipmap.cognitive_game_bg_spot_it_new);
            scoreCardGameNameTv.setText(getResources().getString(R.string.spot_it));
            nextRecommendedGameTxt.setVisibility(View.GONE);
            nextGameLo.setVisibility(View.GONE);
            playAgainTv.setVisibility(View.GONE);
            challengeFriendTv.setVisibility(View.GONE);

            if (refrence.getGameChallengeId() != null && !refrence.getGameChallengeId().equalsIgnoreCase("")) {
                challengeFriendTv.setVisibility(View.INVISIBLE);
            }

            scoreTv.setText(String.valueOf(refrence.getScore()));

            // Same best-score rules as the normal dialog: lastBestScore is parsed only when the
            // best score is neither empty nor "0".
            if (TextUtils.isEmpty(bestScore) || bestScore.equalsIgnoreCase("0")) {
                bestScoreTv.setText("0");
            } else {
                bestScoreTv.setText(bestScore);
                if (refrence.getScore() > Integer.parseInt(lastBestScore)) {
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
                } else {
                    bestScoreTxt.setText(getResources().getString(R.string.your_best_score_without_colon));
                }
            }

            TextView overallHighestScoreTv = dialog.findViewById(R.id.overall_highest_score_tv);
            if (overAllHeighestScore.equalsIgnoreCase("") || overAllHeighestScore.equalsIgnoreCase("0")) {
                overallHighestScoreTv.setText("0");
            } else {
                overallHighestScoreTv.setText(overAllHeighestScore);
            }

            // Finishes the game after ConstantData.DIALOG_DISMISS_TIME even if nothing is tapped.
            // The close icon can finish earlier.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishCurrentGame();
                }
            }, ConstantData.DIALOG_DISMISS_TIME);

            // Closing clears the challenge id but keeps no other state, since finishCurrentGame
            // clears the game keys.
            closeIv.setOnClickListener(v -> {
                refrence.setGameChallengeId("");
                dialog.dismiss();
                finishCurrentGame();
            });

            playAgainTv.setOnClickListener(v -> {
                refrence.setGameChallengeId("");
                dialog.dismiss();
                reload();
            });

            challengeFriendTv.setOnClickListener(v -> {
                if (getPrefString(getApplicationContext(), getApplication().getResources()
                        .getString(R.string.token), null) != null && getPrefString(getApplicationContext(), getResources()
                        .getString(R.string.name), null) != null) {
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
     * Maps the next-game key to the next game's name, category and icon. Keys such as "matrix" and
     * "memorymatrix" share one entry. An unknown key leaves the views as they were.
     */
    private void setNextRecommendedGameName(String nextRecommendedGameNameStr, TextView nextGameNameTv, TextView nextGameCategoryTv, ImageView nextGameIconIv) {
        try {
            // Spaces are removed here and the caller lower-cased the key, so "Spot It" matches
            // "spotit".
            String gameNameStr = nextRecommendedGameNameStr.replaceAll(" ", "");
            Log.e(">>>game_name = ", gameNameStr);
            switch (gameNameStr) {
                case "matchit":
                    nextGameNameTv.setText(getResources().getString(R.string.match_it));
                    nextGameCategoryTv.setText(getResources().getString(R.string.flexibility));
                    nextGameIconIv.setImageResource(R.mipmap.cognitive_game_bg_match_it_new);
                    break;
                case "spotit":
                    nextGameNameTv.setText(getResources().getString(R.string.spot_it));
                    nextGameCategoryTv.setText(getResources().getString(R.string.processing));
                    nextGameIconIv.setImageResource(R.mipmap.cognitive_game_bg_spot_it_new);
                    break;
                case "moneygame":
                    nextGameNameTv.setText(getResources().getString(R.string.money_game));
                    nextGameCategoryTv.setText(getResources().getString(R.string.problem));
                    nextGameIconIv.setImageResource(R.mipmap.cognitive_game_bg_money_game_new);
                    break;
                case "speedshop":
                    nextGameNameTv.setText(getResources().getString(R.string.speed_shop));
                    nextGameCategoryTv.setText(getResources().getString(R.string.processing));
                    nextGameIconIv.setImageResource(R.mipmap.cognitive_game_bg_speed_shop_new);
                    break;
                case "tracktheroute":
                    nextGameNameTv.setText(getResources().getString(R.string.track_the_route));
                    nextGameCategoryTv.setText(getResources().getString(R.string.memory));
                    nextGameIconIv.setImageResource(R.mipmap.cognitive_game_bg_track_the_route_new);
                    break;
                case "shapes":
                    nextGameNameTv.setText(getResources().getString(R.string.shapes));
                    nextGameCategoryTv.setText(getResources().getString(R.string.visual_only));
                    nextGameIconIv.setImageResource(R.mipmap.cognitive_game_bg_shapes_new);
                    break;
                case "matrix":
                case "memorymatrix":
                    nextGameNameTv.setText(getResources().getString(R.string.memory_matrix));
                    nextGameCategoryTv.setText(getResources().getString(R.string.memory));
                    nextGameIconIv.setImageResource(R.mipmap.cognitive_game_bg_memory_matrix_new);
                    break;
                case "blink":
                    nextGameNameTv.setText(getResources().getString(R.string.blink));
                    nextGameCategoryTv.setText(getResources().getString(R.string.attention));
                    nextGameIconIv.setImageResource(R.mipmap.cognitive_game_bg_blink_new);
                    break;
                case "aftermatch":
                case "aftermath":
                    nextGameNameTv.setText(getResources().getString(R.string.after_math));
                    nextGameCategoryTv.setText(getResources().getString(R.string.problem));
                    nextGameIconIv.setImageResource(R.mipmap.cognitive_game_bg_after_math_new);
                    break;
                case "brainflash":
                    nextGameNameTv.setText(getResources().getString(R.string.brain_flash));
                    nextGameCategoryTv.setText(getResources().getString(R.string.processing));
                    nextGameIconIv.setImageResource(R.mipmap.cognitive_game_bg_brain_flash_new);
                    break;
                case "solveit":
                    nextGameNameTv.setText(getResources().getString(R.string.solve_it));
                    nextGameCategoryTv.setText(getResources().getString(R.string.problem));
                    nextGameIconIv.setImageResource(R.mipmap.cognitive_game_bg_solve_it_new);
                    break;
                case "dancingball":
                    nextGameNameTv.setText(getResources().getString(R.string.dancing_balls));
                    nextGameCategoryTv.setText(getResources().getString(R.string.visual_only));
                    nextGameIconIv.setImageResource(R.mipmap.cognitive_game_bg_dancing_balls_new);
                    break;
                case "matchitpro":
                    nextGameNameTv.setText(getResources().getString(R.string.match_it_pro));
                    nextGameCategoryTv.setText(getResources().getString(R.string.flexibility));
                    nextGameIconIv.setImageResource(R.mipmap.cognitive_game_bg_match_it_pro_new);
                    break;
                case "spotitpro":
                    nextGameNameTv.setText(getResources().getString(R.string.spot_it_pro));
                    nextGameCategoryTv.setText(getResources().getString(R.string.processing));
                    nextGameIconIv.setImageResource(R.mipmap.cognitive_game_bg_spot_it_pro_new);
                    break;
                case "matrixpro":
                case "memorymatrixpro":
                    nextGameNameTv.setText(getResources().getString(R.string.memory_matrix_pro));
                    nextGameCategoryTv.setText(getResources().getString(R.string.memory));
                    nextGameIconIv.setImageResource(R.mipmap.cognitive_game_bg_memory_matrix_pro_new);
                    break;
                case "blinkpro":
                    nextGameNameTv.setText(getResources().getString(R.string.blink_pro));
                    nextGameCategoryTv.setText(getResources().getString(R.string.attention));
                    nextGameIconIv.setImageResource(R.mipmap.cognitive_game_bg_blink_pro_new);
                    break;
                case "dualfocus":
                    nextGameNameTv.setText(getResources().getString(R.string.dual_focus));
                    nextGameCategoryTv.setText(getResources().getString(R.string.attention));
                    nextGameIconIv.setImageResource(R.mipmap.cognitive_game_bg_dual_focus_new);
                    break;
                case "dualfocuspro":
                    nextGameNameTv.setText(getResources().getString(R.string.dual_focus_pro));
                    nextGameCategoryTv.setText(getResources().getString(R.string.attention));
                    nextGameIconIv.setImageResource(R.mipmap.cognitive_game_bg_dual_focus_pro_new);
                    break;
                case "reversal":
                    nextGameNameTv.setText(getResources().getString(R.string.reversal));
                    nextGameCategoryTv.setText(getResources().getString(R.string.flexibility));
                    nextGameIconIv.setImageResource(R.mipmap.cognitive_game_bg_reversal_new);
                    break;
                case "reversalpro":
                    nextGameNameTv.setText(getResources().getString(R.string.reversal_pro));
                    nextGameCategoryTv.setText(getResources().getString(R.string.flexibility));
                    nextGameIconIv.setImageResource(R.mipmap.cognitive_game_bg_reversal_pro_new);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the chosen game's category, instructions key and game key into the shared
     * RefrenceWrapper, then opens its instructions screen with from set to "direct" and closes
     * this one.
     */
    private void startNextRecommendedGame(String nextRecommendedGameNameStr) {
        try {
            // Clears the challenge id so the next game does not start as a challenge.
            refrence.setGameChallengeId("");
            // An unknown key matches no case and keeps whatever values are already stored.
            String gameName = nextRecommendedGameNameStr.replaceAll(" ", "");
            Log.e(">>>>game_name ", gameName);
            switch (gameName) {
                case "matrix":
                case "memorymatrix":
                    refrence.setCategory("Memory");
                    refrence.setInstructions("Memory_Matrix");
                    refrence.setGame("MemoryMatrix");
                    break;
                case "blink":
                    refrence.setInstructions("Blink");
                    refrence.setCategory("Attention");
                    refrence.setGame("Blink");
                    break;
                case "spotit":
                    refrence.setCategory("Processing Speed");
                    refrence.setInstructions("Spot_It");
                    refrence.setGame("SpotIt");
                    break;
                case "matchit":
                    refrence.setCategory("Flexibility");
                    refrence.setInstructions("Match_It");
                    refrence.setGame("MatchIt");
                    break;
                case "tracktheroute":
                    refrence.setCategory("Memory");
                    refrence.setInstructions("Track_The_Route");
                    refrence.setGame("TrackTheRoute");
                    break;
                case "brainflash":
                    refrence.setCategory("Processing Speed");
                    refrence.setInstructions("Brain_Flash");
                    refrence.setGame("BrainFlash");
                    break;
                case "aftermath":
                // Both spellings set the game to "AfterMatch" and the instructions key to
                // "AfterMath".
                case "aftermatch":
                    refrence.setInstructions("AfterMath");
                    refrence.setGame("AfterMatch");
                    refrence.setCategory("Problem Solving");
                    break;
                case "solveit":
                    refrence.setCategory("Problem Solving");
                    refrence.setInstructions("Solve_It");
                    refrence.setGame("SolveIt");
                    break;
                case "moneygame":
                    refrence.setCategory("Problem Solving");
                    refrence.setInstructions("Money");
                    refrence.setGame("MoneyGame");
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
                case "dancingball":
                    refrence.setCategory("Visual Perception");
                    refrence.setInstructions("Dancing_Ball");
                    refrence.setGame("DancingBall");
                    break;
                case "matchitpro":
                    refrence.setCategory("Flexibility");
                    refrence.setInstructions("Match_It_Pro");
                    refrence.setGame("MatchItPro");
                    break;
                case "spotitpro":
                    refrence.setCategory("Processing Speed");
                    refrence.setInstructions("Spot_It_Pro");
                    refrence.setGame("SpotItPro");
                    break;
                case "matrixpro":
                case "memorymatrixpro":
                    refrence.setCategory("Memory");
                    refrence.setInstructions("Memory_Matrix_Pro");
                    refrence.setGame("MemoryMatrixPro");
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
            }

            // The instructions screen reads the values just stored; this activity finishes right
            // after starting it.
            Intent intent = new Intent(this, GameInstructionsActivityNew.class);
            intent.putExtra("from", "direct");
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showWhatIsSNQDialog() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.dialog_what_is_snq, null, false);
            dialog.setContentView(view);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // The dialog is 85% of the screen width, so a 1080 px screen gives 918 px.
            dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);

            ImageView closeIv = dialog.findViewById(R.id.close_iv);
            closeIv.setOnClickListener(v -> dialog.dismiss());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Clears the game keys and finishes but keeps the challenge id. exitFromCurrent also clears
     * that id.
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
     * Full exit that clears the challenge id and all game keys before finishing.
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
     * Restarts with the same intent, extras included, so the "from" value carries over to the new
     * run.
     */
    public void reload() {
        Intent intent = getIntent();
        // Transitions are suppressed on both sides of finish, so the restart shows no animation.
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }


    /**
     * Reads a string from the default SharedPreferences, returning defaultValue when the key is
     * absent.
     */
    private static String getPrefString(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    /**
     * Reads a boolean from the default SharedPreferences, used here for the subscription flag.
     */
    private static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    /**
     * From API 23 on, adds the light status-bar flag to the current system UI flags, keeping the
     * hide-navigation and immersive flags set in onCreate.
     */
    public void updateStatusBarColorMain() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = getWindow().getDecorView();
            int uiOptions = decorView.getSystemUiVisibility();
            uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Pins the font scale to 1 and sets scaledDensity equal to density, so text ignores the system
     * font-size setting. onCreate calls it before setContentView so the layout uses it.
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
