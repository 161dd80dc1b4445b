/*
 * Runs one timed round of a colour-word game: a colour name is shown in a tint, and the player
 * taps the right button when the tint matches the word and the wrong button when it does not.
 * onCreate sets up ads, sound and views and shows a countdown dialog; Startgame() then starts a
 * one-second Timer whose ticks are posted to the main thread. Each answer goes from onClick into
 * rightanswer() or wronganswer(), and their animation callbacks update the score, the combo bar,
 * the multiplier and the lives before game() draws the next word. The round ends in gameover()
 * when the clock reaches zero or on the third wrong answer. goUI() then stores the results in
 * refrence and, after an optional interstitial, posts them to the regular or the daily streak
 * endpoint, whose reply fills the score card dialogs.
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
import com.google.android.gms.tasks.OnSuccessListener;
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
import java.util.Objects;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Handles taps on the two answer buttons through View.OnClickListener; the pause popup controls
 * use listner1 and the header sound icon has its own listener. All round state lives in instance
 * fields that the timer ticks and animation callbacks share, so reload() starts a new round by
 * relaunching the activity rather than resetting those fields one by one.
 */
public class MatchItGameNew extends AppCompatActivity implements View.OnClickListener {
    /**
     * Best score before this round, taken from the server reply; it is only compared with this
     * round's score to decide whether the score card shows the new-best label and celebration. It
     * stays null when no reply has set it.
     */
    String lastBestScore;
    /**
     * wrongval and rightval count answers for the accuracy percentage in goUI(). multiplierval
     * starts at 1 and is raised by process() as the combo bar fills, and each correct answer is
     * worth 100 times it. The field val is shadowed by a local variable of the same name in
     * game().
     */
    int val, wrongval, rightval, multiplierval = 1, multyplyer;
    /**
     * Position in meaning of the word now on screen; onClick removes this position from both word
     * lists once the word has been answered.
     */
    private int indexMeaning;
    /**
     * Position in color of the tint now applied to the word; it equals indexMeaning on the
     * forced-match branch of game().
     */
    private int indexColor;
    /**
     * Stays false until Startgame() runs, so onClick ignores any tap that reaches it during the
     * countdown.
     */
    private boolean click;
    /**
     * True while the round is being played; gameover() clears it, and startTimer(), rightanswer()
     * and life() check it so that nothing restarts or scores once the round is over.
     */
    private boolean gameRunning = true;
    /**
     * Seconds on the clock plus one. startTimer() fires its first tick at once and decrements, so
     * 46 shows 00:45 first, and the tick that reaches 0 comes 45 seconds after the start.
     */
    public int StartTime = 46;
    /**
     * The tick task that is currently scheduled. Cancelling it stops the clock while StartTime
     * keeps its value, which is what the pause, onPause and quit paths rely on to resume from the
     * same second.
     */
    TimerTask mTimerTask;
    /**
     * Created in onCreate on the main thread; each timer tick posts its work here, so StartTime
     * and the clock text are only touched on the main thread.
     */
    Handler handler = null;
    OfflineData offlineData;
    /**
     * Word names left in the current cycle. Both lists start with the same eight names in the same
     * order and lose the same position on every answer, so they stay identical and a match in
     * onClick comes down to indexColor being equal to indexMeaning.
     */
    private ArrayList<String> meaning = new ArrayList<String>();
    private ArrayList<String> color = new ArrayList<String>();
    private ArrayList<Integer> prevListMeaning = new ArrayList<>();
    private ArrayList<Integer> prevListColor = new ArrayList<>();
    /**
     * A cancelled java.util.Timer cannot schedule tasks again, so startTimer() replaces this with
     * a new Timer every time it starts the clock.
     */
    Timer timer;
    /**
     * play turns true in Startgame() and lets the back key open the quit dialog; stop is set true
     * while the quit dialog is open and false when it is closed with close or No.
     */
    Boolean stop = false, play = false;
    /**
     * AdMob interstitial, non-null only between a successful load and its dismissal or failed
     * show; goUI() tries it before the InMobi ad.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Set when the InMobi interstitial has loaded; goUI() shows that ad only when no AdMob ad is
     * ready.
     */
    private boolean mCanShowAd = false;
    /**
     * State holder from RefrenceWrapper.getRefrenceWrapper. This class keeps the running score in
     * it (setMatchit/getMatchit), the finished round's results that the endpoints send, the sound
     * flag, the challenge id and the keys of the next game to open.
     */
    private RefrenceWrapper refrence;
    boolean challenge_frnd_click = false;
    /**
     * Permission checked before a share screenshot is written; checkSelfPermission() treats it as
     * granted from KitKat on.
     */
    private static final String[] REQUESTED_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int PERMISSION_REQ_ID = 22;
    private Uri mInvitationUrl;
    /**
     * progress is the in-game combo bar; progressBar2 is the spinner shown while a score is
     * posted; progressBar is rebound to the spinner inside the most recently opened score dialog
     * and is the one createLink() shows and hides.
     */
    private ProgressBar progressBar,progress,progressBar2;
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * from_str holds the intent's "from" extra, and "daily_streak" there sends the score to the
     * daily streak endpoint. The other strings are filled from the score reply and start empty,
     * and bestScore starts null, so a round saved without a reply shows an empty SNQ, no
     * recommendation and a best score of 0.
     */
    String from_str = "", snqStr = "", nextRecommendedGameNameStr = "", bestScore;
    /**
     * Highest score across players as sent by the server; "" or "0" is shown as 0 on the score
     * cards.
     */
    String overAllHeighestScore = "";
    /**
     * Fact text from the score reply; when it is empty the regular score card shows a fixed
     * default fact instead.
     */
    String  brainFact = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Analytics instance used later for the game_complete event in scoring() and the challenge
        // event in getCreateChallenge().
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        try {
            // Lets the window draw past the screen decorations; the immersive sticky flag hides
            // the navigation bar and lets it reappear only briefly after an edge swipe, so the
            // game keeps the whole screen.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            // Runs before setContentView so the views are inflated with the fixed font scale
            // already in place.
            getAdjustFontScale();
            setContentView(R.layout.activity_match_it_game_new);
            // Runs after the immersive flags are set because it ORs the light status bar flag onto
            // the current flags instead of replacing them.
            updateStatusBarColorMain();

            refrence = RefrenceWrapper.getRefrenceWrapper(MatchItGameNew.this);
            // Kept for the submission paths in scoring(), which hand the score to it when the
            // request fails or there is no connection.
            offlineData = new OfflineData(MatchItGameNew.this);
            // Callers must start this activity with a "from" extra: getExtras() is dereferenced
            // directly, and any exception inside this try block skips the rest of the setup below.
            from_str = getIntent().getExtras().getString("from");
            progress = (ProgressBar) findViewById(R.id.progressBar);
            // The combo bar starts empty, matching prog at 0.
            progress.setProgress(0);
            progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);

            // Subscribers skip both ad loads; goUI() checks the same preference again and posts
            // their score without showing an ad.
            if (!getPrefBoolean(MatchItGameNew.this, "is_subscribed", false)) {
                // for google adds (Admob)
                AdRequest adRequest = new AdRequest.Builder().build();
                // The load starts now so the ad has the whole round to arrive; goUI() shows it
                // only if it has loaded by the time the game-over animation ends.
                InterstitialAd.load(
                        MatchItGameNew.this,
                        RefrenceWrapper.interstitialID,
                        adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                // The mInterstitialAd reference will be null until
                                // an ad is loaded.
                                mInterstitialAd = interstitialAd;
                                Log.i("AdMob", "onAdLoaded");
                                // The content callback is attached as soon as the ad loads so that
                                // closing it leads on to the score submission below.
                                mInterstitialAd.setFullScreenContentCallback(
                                        new FullScreenContentCallback() {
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
                                                // After the ad closes, the results goUI() already
                                                // stored in refrence are posted: daily streak rounds
                                                // go to their own endpoint, every other round to the
                                                // regular score endpoint.
                                                if (from_str.equalsIgnoreCase("daily_streak")) {
                                                    getSaveDailyStreakScore();
                                                } else {
                                                    scoring();
                                                }
                                            }

                                            @Override
                                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                                // Called when ad fails to show.
                                                Log.e("AdMob", "Ad failed to show fullscreen content.");
                                                // Set the ad reference to null so you don't show the ad a second time.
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
                                // Left null so goUI() falls through to the InMobi ad or straight
                                // to the submission.
                                mInterstitialAd = null;
                            }
                        });

                // InMobi interstitial ad
                InterstitialAdEventListener adEventListener = new InterstitialAdEventListener() {
                    @Override
                    public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial, AdMetaInfo info) {
                        Log.d("InMobi>>> ", "Ad can now be shown!");
                        // goUI() reads this flag only when no AdMob ad is ready.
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
                        // Same routing as the AdMob dismiss callback, so the score is posted
                        // whichever network's ad was shown.
                        if (from_str.equalsIgnoreCase("daily_streak")) {
                            getSaveDailyStreakScore();
                        } else {
                            scoring();
                        }
                    }
                };
                // InMobi placement id
                long placementID = 0L;

                // Kept in a field so goUI() can call show() on it once the round ends; load()
                // starts fetching the ad right away.
                interstitialAd = new InMobiInterstitial(this, placementID, adEventListener);
                interstitialAd.load();
            }


            // apply the saved sound setting
            if (!DataBase.getGameSound(this)) {
                ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_off_icon_new_2);
                ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_off_icon_new_2);
                // The saved setting is copied into refrence because the answer sounds and the
                // countdown clip check refrence.getMusicStatus(), not the database.
                refrence.setMusicStatus(false);
            } else {
                ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_on_icon_new_2);
                refrence.setMusicStatus(true);
            }

            // Created here on the main thread so the Timer's background ticks have a main-thread
            // queue to post to.
            handler = new Handler();
            findViewById(R.id.rightimageview).setOnClickListener(this);
            findViewById(R.id.wrongimageview).setOnClickListener(this);
            // Resets the running score held in refrence; game() displays it and rightanswer() adds
            // to it.
            refrence.setMatchit(0);
            timer = new Timer();

            // The answer buttons stay disabled during the countdown dialog; Startgame() enables
            // them.
            disablebuttons();

            // Shows the pre-round countdown through the shared helper, passing this activity and
            // its name; any exception from the helper is only logged and the buttons stay
            // disabled.
            startgameanim();

            findViewById(R.id.sound_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // Header sound toggle. Turning sound off also stops and releases the
                        // countdown clip if it is playing; turning it on only sets the flag, and
                        // the clip starts again the next time the clock reaches six seconds.
                        if (DataBase.getGameSound(MatchItGameNew.this)) {

                            DataBase.setGameSound(false, MatchItGameNew.this);
                            ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_off_icon_new_2);
                            refrence.setMusicStatus(false);
                            stopMusic();

                        } else {
                            DataBase.setGameSound(true, MatchItGameNew.this);
                            ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_on_icon_new_2);
                            refrence.setMusicStatus(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    private void startgameanim() {
        try {
            Utils.showGameCountDownDialog(MatchItGameNew.this,"MatchItGameNew");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Begins play: enables the buttons, starts the clock, refills the word lists, draws the first
     * word, wires the pause popup and finally sets click so onClick starts accepting answers.
     */
    public void Startgame() {
        try {
            play = true;
            enablebuttons();
            // StartTime is 0 only after stopTimer() has run; starting the clock then would end the
            // round on the first tick.
            if (StartTime != 0) {
                startTimer();
            }
            // Refills both lists before game() draws the first word; game() would also refill them
            // when empty, but this makes every round start from the full set of eight.
            init();
            game();
            popuplayout();
            click = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every pause popup control shares listner1, which tells them apart by view id.
     */
    private void popuplayout() {
        findViewById(R.id.layoutepause).setOnClickListener(listner1);
        findViewById(R.id.resume).setOnClickListener(listner1);
        findViewById(R.id.replay).setOnClickListener(listner1);
        findViewById(R.id.instructions).setOnClickListener(listner1);
        findViewById(R.id.sound).setOnClickListener(listner1);
        findViewById(R.id.exitgame).setOnClickListener(listner1);
        findViewById(R.id.close_iv).setOnClickListener(listner1);
    }

    /**
     * click_val tracks whether the pause button last stopped the clock (false) or left it running
     * (true). click_puse records that onPause() cancelled the clock so that onResume() restarts it
     * once.
     */
    private boolean click_val = true, click_puse = false;

    View.OnClickListener listner1 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.layoutepause) {
                // The pause button toggles: the first press cancels the tick task, the next press
                // adds a second back and restarts the clock, offsetting startTimer()'s immediate
                // tick the same way onResume() does. pausepopup() then flips the popup and the
                // answer buttons to match.
                if (mTimerTask != null && click_val) {
                    mTimerTask.cancel();
                    click_val = false;
                } else if (!click_val) {
                    StartTime++;
                    startTimer();
                    click_val = true;
                }

                pausepopup();
            } else if (view.getId() == R.id.resume || view.getId()==R.id.close_iv) {
                StartTime++;
                startTimer();
                pausepopup();
                click_val = true;
            } else if (view.getId() == R.id.replay) {
                // Replay abandons the round without posting a score; reload() relaunches the
                // activity with the same intent.
                reload();
            } else if (view.getId() == R.id.instructions) {
                // Hides the popup, stores the Match_It key for the instructions screen in
                // refrence, opens that screen and finishes this round without posting a score.
                pausepopup();

                refrence.setInstructions("Match_It");
                Intent intent = new Intent(MatchItGameNew.this, GameInstructionsActivityNew.class);
                startActivity(intent);
                finish();

            } else if (view.getId() == R.id.sound) {
                // Toggles the same saved sound setting as the header icon and updates the popup's
                // icon to show it.
                if (DataBase.getGameSound(MatchItGameNew.this)) {
                    DataBase.setGameSound(false, MatchItGameNew.this);
                    ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_off_icon_new_2);
                    refrence.setMusicStatus(false);
                } else {
                    DataBase.setGameSound(true, MatchItGameNew.this);
                    ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_on_icon_new_2);
                    refrence.setMusicStatus(true);
                }
            } else if (view.getId() == R.id.exitgame) {
                // Leaves without posting a score and without clearing the game keys stored in
                // refrence.
                finish();
            }
        }

    };

    private void pausepopup() {
        // Flips the popup between GONE and VISIBLE and disables the answer buttons while it shows,
        // so a word cannot be answered while the game is paused.
        if (((RelativeLayout) findViewById(R.id.pausepopup)).getVisibility() == View.GONE) {
            ((RelativeLayout) findViewById(R.id.pausepopup)).setVisibility(View.VISIBLE);
            disablebuttons();

        } else {
            ((RelativeLayout) findViewById(R.id.pausepopup)).setVisibility(View.GONE);
            enablebuttons();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the clock only when onPause() stopped it and the pause popup is hidden; with
        // the popup showing, the clock waits for Resume.
        if (!challenge_frnd_click) {
            if (click_puse) {
                if (((RelativeLayout) findViewById(R.id.pausepopup)).getVisibility() == View.GONE) {
                    // StartTime is 0 while the quit dialog is open, since stopTimer() zeroed it,
                    // and after the round has ended, so neither case restarts the clock here.
                    if (StartTime != 0) {
                        Log.d("##onresume", "" + StartTime);
                        StartTime++;
                        startTimer();
                    }
                }
                // Cleared even when the clock was left stopped, so the next onPause() can record
                // its cancellation again.
                click_puse = false;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels only the task and keeps StartTime, and records that onPause() did it so
        // onResume() restarts the clock once. The first tick after a restart fires at once, so
        // onResume() adds that second back first: 00:20 resumes as 00:20.
        if (!click_puse) {
            if (mTimerTask != null) {
                mTimerTask.cancel();
                click_puse = true;
            }
        }
    }


    /**
     * Draws the next word: a random remaining name, written with its localised string, and a tint
     * that equals the word on one branch and is drawn at random on the other. With n names left a
     * match comes up with chance 1/2 + 1/(2n), 0.5625 at n = 8; at n = 1 both branches pick index
     * 0, so the last word of each cycle always matches.
     */
    private void game() {
        try {
            ((TextView) findViewById(R.id.scoretextview)).setText(String.valueOf(refrence.getMatchit()));

            // onClick removes one name per answer, so after eight answered words the lists are
            // empty and are refilled here; each name is therefore shown once per cycle of eight.
            if (meaning.size() == 0 || color.size() == 0) {
                init();
            }
            // The index is bounded by the current list size, which shrinks by one per answer.
            indexMeaning = new Random().nextInt(meaning.size());
            prevListMeaning.add(indexMeaning);
            // The English key only selects the string resource, so the word on screen follows the
            // app's locale while the match check still compares the keys.
            switch (meaning.get(indexMeaning)) {
                case ("RED"):
                    ((TextView) findViewById(R.id.gametextview)).setText(getResources().getString(R.string.red));
                    break;
                case ("BLUE"):
                    ((TextView) findViewById(R.id.gametextview)).setText(getResources().getString(R.string.blue));
                    break;
                case ("GREEN"):
                    ((TextView) findViewById(R.id.gametextview)).setText(getResources().getString(R.string.green));
                    break;
                case ("YELLOW"):
                    ((TextView) findViewById(R.id.gametextview)).setText(getResources().getString(R.string.yellow));
                    break;
                case ("VIOLET"):
                    ((TextView) findViewById(R.id.gametextview)).setText(getResources().getString(R.string.violet));
                    break;
                case ("BROWN"):
                    ((TextView) findViewById(R.id.gametextview)).setText(getResources().getString(R.string.brown));
                    break;
                case ("PINK"):
                    ((TextView) findViewById(R.id.gametextview)).setText(getResources().getString(R.string.pink));
                    break;
                case ("WHITE"):
                    ((TextView) findViewById(R.id.gametextview)).setText(getResources().getString(R.string.white));
                    break;
            }
            // The local val shadows the field. 0 forces a match by reusing the word's own index; 1
            // draws any remaining index, which can still land on the same one.
            Integer val = new Random().nextInt(2);

            LoggerUtil.logItem("val " + val);
            if (val == 0) {
                indexColor = indexMeaning;
            } else if (val == 1) {
                indexColor = new Random().nextInt(color.size());
            }
            prevListColor.add(indexColor);

            // Because both lists hold the same names in the same order, looking the tint up by
            // indexColor picks the colour resource for the name at that index.
            switch (color.get(indexColor)) {
                case ("RED"):
                    ((TextView) findViewById(R.id.gametextview)).setTextColor(getResources().getColor(R.color.red1));
                    break;
                case ("BLUE"):
                    ((TextView) findViewById(R.id.gametextview)).setTextColor(getResources().getColor(R.color.blue));
                    break;
                case ("GREEN"):
                    ((TextView) findViewById(R.id.gametextview)).setTextColor(getResources().getColor(R.color.green));
                    break;
                case ("YELLOW"):
                    ((TextView) findViewById(R.id.gametextview)).setTextColor(getResources().getColor(R.color.yellow));
                    break;
                case ("VIOLET"):
                    ((TextView) findViewById(R.id.gametextview)).setTextColor(getResources().getColor(R.color.violet));
                    break;
                case "BROWN":
                    ((TextView) findViewById(R.id.gametextview)).setTextColor(getResources().getColor(R.color.brown));
                    break;
                case "PINK":
                    ((TextView) findViewById(R.id.gametextview)).setTextColor(getResources().getColor(R.color.pink1));
                    break;
                case "WHITE":
                    ((TextView) findViewById(R.id.gametextview)).setTextColor(getResources().getColor(R.color.white));
                    break;
            }

            // Re-arms onClick for the new word; the previous answer had cleared it.
            animationval = true;

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Fills both lists with the same eight names in the same order. The removals in onClick and
     * the index comparison in the match check both depend on this alignment.
     */
    private void init() {
        try {
            meaning.clear();
            color.clear();

            meaning.add("BLUE");
            meaning.add("GREEN");
            meaning.add("WHITE");
            meaning.add("RED");
            meaning.add("YELLOW");
            meaning.add("VIOLET");
            meaning.add("BROWN");
            meaning.add("PINK");

            color.add("BLUE");
            color.add("GREEN");
            color.add("WHITE");
            color.add("RED");
            color.add("YELLOW");
            color.add("VIOLET");
            color.add("BROWN");
            color.add("PINK");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * One answer per word: onClick clears this on the first accepted tap, and game() sets it again
     * once the feedback animation has ended and the next word is on screen.
     */
    boolean animationval = true;

    /**
     * The right button claims the word and its tint match, the wrong button claims they differ;
     * the claim is checked by comparing the name at indexMeaning with the name at indexColor, and
     * the result picks the sound and the answer handler.
     */
    @Override
    public void onClick(View v) {


        try {

            if (!click) {
                return;
            }

            // Press feedback: shrinks the tapped button to 90% around its centre for 50 ms.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
            scaleAnimation.setDuration(50);


            // Taps while a feedback animation runs are dropped here, so a fast double tap cannot
            // answer the same word twice.
            if (animationval) {
                animationval = false;

                if (v.getId() == R.id.rightimageview) {
                    ((ImageView) findViewById(R.id.rightimageview)).startAnimation(scaleAnimation);

                    if (meaning.get(indexMeaning).equals(color.get(indexColor))) {
                        if (refrence.getMusicStatus()) {
                            // 26 and 14 are ids in the shared sound manager; on both buttons 26
                            // plays for a correct answer and 14 for a wrong one, only when sound
                            // is on.
                            refrence.getSoundManager().playSound(26);
                        }
                        rightanswer();
                    } else {
                        if (refrence.getMusicStatus()) {
                            refrence.getSoundManager().playSound(14);
                        }

                        wronganswer();
                    }


                } else if (v.getId() == R.id.wrongimageview) {
                    ((ImageView) findViewById(R.id.wrongimageview)).startAnimation(scaleAnimation);

                    if (meaning.get(indexMeaning).equals(color.get(indexColor))) {
                        if (refrence.getMusicStatus()) {
                            refrence.getSoundManager().playSound(14);
                        }
                        wronganswer();
                    } else {
                        if (refrence.getMusicStatus()) {
                            refrence.getSoundManager().playSound(26);
                        }

                        rightanswer();
                    }


                }
                // Both removals use indexMeaning and run before the animation callbacks call
                // game(), so the next draw comes from the remaining names. Removing the same
                // position from both lists keeps them the same length and order.
                color.remove(indexMeaning);
                meaning.remove(indexMeaning);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Plays the correct-answer overlay. The score and the combo change when the scale animation
     * starts, and the counter and next word change when it ends, so the overlay duration sets the
     * pause between words.
     */
    private void rightanswer() {
        try {

            // Once gameover() has cleared gameRunning, no further points are awarded.
            if (gameRunning) {
                // If the overlay from a previous answer is still visible, the call does nothing.
                if (((LinearLayout) findViewById(R.id.righttick)).getVisibility() == View.GONE) {
                    ((LinearLayout) findViewById(R.id.righttick)).setVisibility(View.VISIBLE);
                    ((RelativeLayout) findViewById(R.id.imageright)).setVisibility(View.VISIBLE);
                    ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);

                    scaleAnimation.setDuration(ConstantData.CORRECT_INCORRECT_VISIBLE_TIME);

                    AlphaAnimation animFadeout = new AlphaAnimation(1.0f, 0.0f);
                    animFadeout.setDuration(ConstantData.CORRECT_INCORRECT_VISIBLE_TIME);
                    ((RelativeLayout) findViewById(R.id.imageright)).startAnimation(animFadeout);
                    // AnimationSet(false) lets the scale and the fade keep their own
                    // interpolators; both last CORRECT_INCORRECT_VISIBLE_TIME, so they end
                    // together.
                    AnimationSet animationSet = new AnimationSet(false);
                    animationSet.addAnimation(scaleAnimation);
                    animationSet.addAnimation(animFadeout);
                    ((LinearLayout) findViewById(R.id.righttick)).startAnimation(animationSet);

                    // startAnimation() only schedules the animation for the next frame, so this
                    // listener, attached right after, still receives onAnimationStart.
                    scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            animationval = false;
                            // Adds 100 times the multiplier as it stood before process() may raise
                            // it. From a fresh start the fifth correct answer adds 100 and the
                            // sixth adds 200, so ten correct answers in a row give 5 × 100 + 5 ×
                            // 200 = 1500.
                            refrence.setMatchit(refrence.getMatchit() + (100 * multiplierval));
                            process();
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            ((LinearLayout) findViewById(R.id.righttick)).setVisibility(View.GONE);
                            ((RelativeLayout) findViewById(R.id.imageright)).setVisibility(View.GONE);
                            // Counted when the animation ends; goUI() uses rightval for the
                            // accuracy figure.
                            rightval++;
                            // Draws the next word and re-arms onClick through animationval.
                            game();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Combo progress on a 0 to 120 scale in steps of 12. process() and wronganswer() keep it a
     * multiple of 12 (0 or 60 after a setback), which is what lets the exact checks for 60 and 120
     * fire.
     */
    int prog = 0;
    /**
     * Plays the wrong-answer overlay with a 200 ms vibration. When the animation ends it sets back
     * the combo bar, costs a life and hands over to life(), which either draws the next word or
     * ends the round.
     */
    private void wronganswer() {
        try {
            if (((LinearLayout) findViewById(R.id.wrongcross)).getVisibility() == View.GONE) {

                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

                //deprecated in API 26
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(200);
                }


                ((LinearLayout) findViewById(R.id.wrongcross)).setVisibility(View.VISIBLE);
                ((RelativeLayout) findViewById(R.id.imagewrong)).setVisibility(View.VISIBLE);
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);

                scaleAnimation.setDuration(ConstantData.CORRECT_INCORRECT_VISIBLE_TIME);
                AlphaAnimation animFadeout = new AlphaAnimation(1.0f, 0.0f);
                animFadeout.setDuration(ConstantData.CORRECT_INCORRECT_VISIBLE_TIME);
                ((RelativeLayout) findViewById(R.id.imagewrong)).startAnimation(animFadeout);
                AnimationSet animationSet = new AnimationSet(false);
                animationSet.addAnimation(scaleAnimation);
                animationSet.addAnimation(animFadeout);
                ((LinearLayout) findViewById(R.id.wrongcross)).startAnimation(animationSet);


                // The penalty is applied when the animation ends, so the overlay is fully shown
                // before a life is lost and before life() may end the round.
                scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ((LinearLayout) findViewById(R.id.wrongcross)).setVisibility(View.GONE);
                        ((RelativeLayout) findViewById(R.id.imagewrong)).setVisibility(View.GONE);
                        // drop the progress back to the start of the current multiplier step
                        if (prog < 60) {
                            // This branch runs while prog is below 60; the bar trails prog by 2,
                            // so it is not read. The multiplier itself is never lowered by a
                            // wrong answer.
                            for (int k = progress.getProgress(); k >= 0; k--) {
                                progress.setProgress(k);
                            }
                            prog = 0;
                        } else {
                            // From 60 or more the bar falls back only to 60, so the multiplier
                            // step earned at the halfway mark is not earned again; prog then
                            // climbs 72, 84, 96, 108 to 120 for the next step.
                            for (int k = progress.getProgress(); k >= 60; k--) {
                                progress.setProgress(k);
                            }
                            prog = 60;
                        }
                        // lifevalue is read by life() to grey out bulbs; wrongval feeds the
                        // accuracy in goUI().
                        lifevalue++;
                        wrongval++;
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


    /**
     * Advances the combo by one step of 12 after a correct answer and raises the multiplier by 1
     * each time prog lands on 60 or on 120. From a fresh start five correct answers give prog 60
     * and x2, ten give 120 and x3 with prog back at 0, and the cycle repeats with no upper limit.
     */
    private void process() {
        try {
            int previousMultiplierVal = multiplierval;

            // Every setProgress call here runs before the next frame, so only the final value,
            // prog + 10, reaches the screen; from prog 24 the bar shows 34 and prog becomes 36.
            for (int k = prog; k <= prog + 10; k++) {
                progress.setProgress(k);
            }
            prog += 12;
            // prog only reaches exactly 60 from 48, so after a wrong answer resets prog to 60 this
            // branch cannot fire again until the bar has gone back below 60.
            if (prog == 60) {
                multiplierval += 1;
            }
            // At 120 the second step of the cycle is taken and the bar is swept back so the next
            // cycle starts from 0.
            if (prog == 120) {
                multiplierval += 1;
                for (int k = prog; k >0; k--) {
                    progress.setProgress(k);
                }
                prog=0;
            }


            // Only a changed multiplier gets the wobble and zoom; otherwise the label is refreshed
            // with the same x value, for example x2.
            if (previousMultiplierVal!= multiplierval) {
                getAnimateMultiplier();
            } else {
                // showing same multiplier value
                ((TextView) findViewById(R.id.multiplier_tv)).setText(String.format("x%d", multiplierval));

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rocks the multiplier badge 20 degrees each way over 300 ms and zooms its label. The new xN
     * text is written only when the zoom-in ends, so the old value grows and the new one shrinks
     * back into place.
     */
    private void getAnimateMultiplier() {

        try {
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(
                    (LinearLayout) findViewById(R.id.multiplier_lo),
                    "rotation",
                    0, 20, 0, -20, 0);
            objectAnimator.setDuration(300);
            objectAnimator.start();

            TextView textView = (TextView) findViewById(R.id.multiplier_tv);
            Animation zoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in_new_multiplier);
            Animation zoomout = AnimationUtils.loadAnimation(this, R.anim.zoom_out_new_multiplier);

            // The zoom-in is started before its listener is attached; as with the answer overlays,
            // the animation begins on the next frame, so onAnimationEnd is still delivered.
            textView.startAnimation(zoomIn);

            zoomIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // start zoom out animation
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
     * super is not called, so the back key never closes the activity directly. Before Startgame()
     * sets play it does nothing at all, which keeps the countdown from being skipped; afterwards
     * it opens the quit dialog.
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
     * Stops the clock and the countdown clip and asks whether to leave. Quitting clears the game
     * state stored in refrence and finishes without a score; close and No restore the clock from
     * resumeTime and restart it only when the pause popup is hidden.
     */
    public void showQuitDialog() {
        try {
            stop = true;

            Log.d("##onbackstarttime", "" + StartTime);
            // This is one more than the value on the clock, because startTimer() runs its first
            // tick immediately and decrements. If the clock shows 00:20, resumeTime is 21 and the
            // resumed clock shows 00:20 again. It must be read before stopTimer(), which sets
            // StartTime to 0.
            final int resumeTime = StartTime + 1;
            stopTimer();
            stopMusic();

            final Dialog wordDialog = new Dialog(MatchItGameNew.this);
            wordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            wordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            LayoutInflater li = (LayoutInflater) MatchItGameNew.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            assert li != null;
            View view = li.inflate(R.layout.prompt, null, false);
            wordDialog.setContentView(view);

            wordDialog.getWindow().setGravity(Gravity.CENTER);
            wordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not cancellable, so back or a touch outside cannot dismiss it; one of the three
            // buttons must be used, which keeps the clock restore below on every path that stays
            // in the game.
            wordDialog.setCancelable(false);
            wordDialog.setCanceledOnTouchOutside(false);
            wordDialog.show();

            Objects.requireNonNull(wordDialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            ImageView close_btn = wordDialog.findViewById(R.id.close_iv);
            Button play_button = wordDialog.findViewById(R.id.play_button);
            Button no_Button = wordDialog.findViewById(R.id.No_Button);
            close_btn.setOnClickListener(v -> {
                // stopTimer() first leaves no task running; StartTime is then set from resumeTime,
                // since stopTimer() would zero it. After the round has ended play is still true,
                // but startTimer() then only cancels, so the clock stays at 00:00.
                wordDialog.dismiss();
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
            // This button ends the round without posting a score: exitFromCurrent() clears the
            // challenge id and game keys in refrence and finishes.
            play_button.setOnClickListener(v -> {
                wordDialog.dismiss();
                exitFromCurrent();
            });
            no_Button.setOnClickListener(v -> {
                wordDialog.dismiss();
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

    /**
     * Starts or restarts the one-second countdown from the current StartTime. The TimerTask runs
     * on the Timer's own thread and only posts a Runnable to handler, so every read and write of
     * StartTime and every update of the clock text happens on the main thread.
     */
    public void startTimer() {
        try {
            // The old Timer is cancelled first so its ticks stop before a new Timer is created; a
            // cancelled Timer cannot be reused, hence the new instance below.
            timer.cancel();

            // gameRunning is true while the round runs and is set false by gameover(). After that
            // this method only cancels, so the pause, resume and dialog paths cannot restart the
            // clock.
            if (gameRunning) {
                timer = new Timer();

                Log.d("##starttime", "" + StartTime);
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            public void run() {

                                Log.d("##thread_starttime", "" + StartTime);

                                // The guard keeps StartTime from going below zero. Starting with
                                // StartTime at 0 goes straight to gameover() on the first tick,
                                // which is why Startgame() and onResume() check for 0 before
                                // calling this.
                                if (StartTime > 0) {
                                    StartTime--;
                                    // With six seconds left the countdown clip starts; a pause
                                    // that restarts the clock on 6 would reach this check again
                                    // and recreate the player.
                                    if (StartTime == 6) {
                                        startMusic();
                                    }
                                }
                                // Two-digit values print as 00:NN and single digits get a leading
                                // zero: 12 shows 00:12, 7 shows 00:07.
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

                // public void schedule (TimerTask task, long delay, long period)
                try {
                    // Delay 0 makes the first tick run at once and period 1000 ms gives one tick
                    // per second after that.
                    timer.schedule(mTimerTask, 0, 1000);
                } catch (Exception e) {
                    Log.d("##exception", e.getLocalizedMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void gameover() {
        // The clock is stopped first so no further tick runs while the results are gathered.
        // Clearing gameRunning also keeps startTimer() and rightanswer() from acting afterwards.
        stopTimer();
        stopMusic();
        Log.d("##life", "" + lifevalue);
        gameRunning = false;

        // The answer buttons are disabled before the results are stored, so no new answer can
        // start while goUI() gathers them.
        disablebuttons();
        goUI();


    }

    private void disablebuttons() {
        enableDisableView(findViewById(R.id.rightimageview), false);
        enableDisableView(findViewById(R.id.wrongimageview), false);
    }

    private void enablebuttons() {
        enableDisableView(findViewById(R.id.rightimageview), true);
        enableDisableView(findViewById(R.id.wrongimageview), true);
    }


    /**
     * Disables or enables the view and, when it is a ViewGroup, every descendant, since setEnabled
     * on a group does not pass down to its children.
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
     * Shows the game-over overlay and, as its zoom begins, writes the round's results into
     * refrence. When the zoom ends it hides the overlay and moves on to an interstitial or
     * straight to score submission.
     */
    public void goUI() {
        try {
            findViewById(R.id.raltiveover_2).setVisibility(View.VISIBLE);
            findViewById(R.id.gameover).setVisibility(View.VISIBLE);
            final Animation zoomIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_anim_new);
            findViewById(R.id.gameover).startAnimation(zoomIn);


            zoomIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Game name, category and the counts below are what scoring() and
                    // getSaveDailyStreakScore() send; they must be set before either runs, which
                    // the animation order guarantees.
                    refrence.setGame("MatchIt");
                    refrence.setScore(refrence.getMatchit());
                    refrence.setMultiplier(multiplierval);
                    refrence.setCategory("Flexible");
                    refrence.setRightatt(rightval);
                    refrence.setWrongatt(wrongval);
                    // Integer percentage: 9 right and 3 wrong give 900 / 12 = 75, and 7 right with
                    // 2 wrong give 700 / 9 = 77. With no answers total becomes 1, so the result is
                    // 0 instead of a division by zero.
                    int total = wrongval + rightval;
                    if (total == 0) total = 1;
                    refrence.setAccuracy((rightval * 100) / total);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    findViewById(R.id.raltiveover_2).setVisibility(View.INVISIBLE);

                    findViewById(R.id.gameover).setVisibility(View.INVISIBLE);
                    // Subscribers go straight to submission. Others see the AdMob ad if one is
                    // loaded, else the InMobi ad if loaded, and the ad callbacks in onCreate
                    // submit when it closes; with neither ready the score is posted at once.
                    if (getPrefBoolean(MatchItGameNew.this, "is_subscribed", false)) {
                        if (from_str.equalsIgnoreCase("daily_streak")) {
                            getSaveDailyStreakScore();
                        } else {
                            scoring();
                        }
                    } else {
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(MatchItGameNew.this);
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Cancels the tick task and zeroes StartTime, then cancels the Timer. StartTime is zeroed only
     * when a task existed, so before the first startTimer() it keeps its value. A zeroed StartTime
     * also tells onResume() and Startgame() not to restart the clock.
     */
    public void stopTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            StartTime = 0;
        }
        timer.cancel();

    }

    /**
     * Replaces any earlier player with a new one for the countdown clip. The player is created
     * even when sound is off, so stopMusic() always finds something to release; it only starts
     * playing when refrence says sound is on.
     */
    private void startMusic() {

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // if folder is raw then we used R.raw.(filename without extention) if folder in asset then we used "file name with extension"
        mediaPlayer = MediaPlayer.create(this, R.raw.time_clock_5_sec);
        if (!mediaPlayer.isPlaying()) {
            if (refrence.getMusicStatus())
                mediaPlayer.start();
        }

    }

    /**
     * Starts as an empty player so stopMusic() and onDestroy() have something to release before
     * the clip is ever created; after stopMusic() it stays null until startMusic() runs again.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Stops and releases the clip and nulls the field, so a second call, such as gameover() after
     * the quit dialog, does nothing.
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
        // Cancels any running ticks so no Runnable is posted for a destroyed activity; the player
        // is released and the word lists emptied, and System.gc() only requests a collection.
        timer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        meaning.clear();
        meaning = null;
        color.clear();
        color = null;
        timer.cancel();
        System.gc();

    }

    /**
     * Wrong answers so far in this round; life() ends the round when it reaches 3.
     */
    private int lifevalue = 0;

    /**
     * Greys out one bulb per wrong answer. After the first and second the next word is drawn and
     * play goes on; the third greys the last bulb and ends the round, and no new word is drawn.
     */
    private void life() {
        if (lifevalue == 1) {
            ((ImageView) findViewById(R.id.imageview1)).setImageResource(R.mipmap.disabled_bulb_icon_new_2);
            game();
        } else if (lifevalue == 2) {
            ((ImageView) findViewById(R.id.imageview2)).setImageResource(R.mipmap.disabled_bulb_icon_new_2);
            game();
        } else if (lifevalue >= 3) {
            ((ImageView) findViewById(R.id.imageview3)).setImageResource(R.mipmap.disabled_bulb_icon_new_2);
            // A wrong answer whose animation ends after the clock has already run out reaches this
            // branch with gameRunning false, and the check keeps gameover() from running a second
            // time.
            if (gameRunning) {
                gameover();
            }
        }

    }

    /**
     * InMobi interstitial created in onCreate for non-subscribers; goUI() shows it when mCanShowAd
     * is set and no AdMob ad is ready.
     */
    InMobiInterstitial interstitialAd;

    /**
     * Builds the full-screen score card for a regular round from the fields set by scoring() and
     * the results stored in refrence, and wires replay, exit, share, challenge and next-game
     * actions. Back cancels it, which exits the same way as the close button.
     */
    public void showGameOverDialog() {
        try {
            final Dialog wordDialog = new Dialog(MatchItGameNew.this);
            wordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            wordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            LayoutInflater li = (LayoutInflater) MatchItGameNew.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            assert li != null;
            View view = li.inflate(R.layout.dialog_score_new, null, false);
            wordDialog.setContentView(view);

            wordDialog.getWindow().setGravity(Gravity.CENTER);
            wordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            wordDialog.setCancelable(true);
            wordDialog.setCanceledOnTouchOutside(false);
            wordDialog.show();

            Objects.requireNonNull(wordDialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            ImageView close_btn = wordDialog.findViewById(R.id.close_iv);
            TextView score_text = wordDialog.findViewById(R.id.score);
            TextView best_text = wordDialog.findViewById(R.id.best_score_tv);
            TextView best_score_txt = wordDialog.findViewById(R.id.best_score_txt);
            LottieAnimationView celebrate_iv = wordDialog.findViewById(R.id.celebrate_iv);
            TextView play_again_btn = wordDialog.findViewById(R.id.play_again_tv);
            TextView challenge_frnd_btn = wordDialog.findViewById(R.id.challenge_frnd_tv);

            // Rebinds progressBar to this dialog's spinner, so the spinner createLink() shows
            // belongs to the card now on screen.
            progressBar =  wordDialog.findViewById(R.id.progressBar2);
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
            String newSelectedLang = getPrefString(getApplicationContext(), "language", "en");
            // The brain fact panel appears only when the stored language is English; an empty
            // fact, as after an offline save, gets the fixed default text.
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
            // snqStr is the rounded SNQ from the score reply, or empty when no reply arrived.
            score_card_snq_tv.setText(snqStr);
            score_card_game_iv.setImageResource(R.mipmap.cognitive_game_bg_match_it_new);
            score_card_game_name_tv.setText(getResources().getString(R.string.match_it));
            // Fills the next-game views from the recommendation in the reply; an empty or unknown
            // name leaves them as the layout defines them.
            setNextRecommendedGameName(nextRecommendedGameNameStr, next_game_name_tv, next_game_category_tv, next_game_iv);
            next_game_lo.setOnClickListener(view1 -> {
                try {
                    startNextRecommendedGame(nextRecommendedGameNameStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // With a challenge id set, the challenge button is made INVISIBLE, which hides it but
            // keeps its space in the layout.
            if (refrence.getGameChallengeId() != null) {
                if (!refrence.getGameChallengeId().equalsIgnoreCase("")) {
                    challenge_frnd_btn.setVisibility(View.INVISIBLE);
                }
            }
            score_text.setText(String.valueOf(refrence.getScore()));
            // bestScore is null or empty when no reply arrived and is shown as 0; a server value
            // of "0" also skips the comparison. Otherwise the celebration plays when this round is
            // strictly higher than lastBestScore, for example 1200 against 900.
            if (!TextUtils.isEmpty(bestScore)) {
                if (bestScore.equalsIgnoreCase("0")) {
                    best_text.setText("0");
                } else {
                    best_text.setText(bestScore);
                    // showing animation if user get his new best score
                    if (refrence.getScore() > Integer.parseInt(lastBestScore)) {
                        best_score_txt.setText(getResources().getString(R.string.your_new_best_score_without_colon));
                        celebrate_iv.setVisibility(View.VISIBLE);
                        celebrate_iv.addAnimatorListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(@NonNull Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(@NonNull Animator animation) {
                                // The celebration view is hidden once its animation ends, so it
                                // does not cover the card.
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
            // The overall highest score starts as "" and stays so without a reply; both "" and "0"
            // are shown as 0.
            if (overAllHeighestScore.equalsIgnoreCase("") || overAllHeighestScore.equalsIgnoreCase("0")) {
                overallHighestScoreTV.setText("0");
            } else {
                overallHighestScoreTV.setText(overAllHeighestScore);
            }
            // Invite text shared by all share targets from this card: app name between the two
            // message parts, followed by the fixed store link.
            String inviteMsscage = getResources().getString(R.string.invite_msg_part_1) + " " + getResources().getString(R.string.app_name) + " " + getResources().getString(R.string.invite_msg_part_2) + " " + "https://play.google.com/store/apps/details?id=com.evmerel.superneuron";
            // Every way out of the card clears the challenge id, so a later scoring() does not
            // treat the next round as a challenge round.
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
                // Requires both a login token and a stored name. A guest gets a toast and the
                // login screen while this activity stays open; a logged-in player with a
                // connection leaves for the opponent screen and this activity finishes.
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
            // Opens the share sheet with the card's close button, its play-again layout, the
            // invite text and the card dialog to capture.
            share_lo.setOnClickListener(v -> {
                try {
                    showShareDialog(close_btn, playAgain_lo, inviteMsscage, wordDialog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Back on the card cancels it; the listener then clears the challenge id and exits
            // without a replay.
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
     * Bottom sheet with three share targets. When the permission check passes, each one hides the
     * card's close button, screenshots the card dialog, writes it to a file and sends it with the
     * invite text; the close button is shown again after the send attempt.
     */
    private void showShareDialog(ImageView close_btn, RelativeLayout playAgain_lo, String inviteMsscage, Dialog wordDialog) {
        try {
            final Dialog shareDialog = new Dialog(MatchItGameNew.this);
            shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The window animation style is set before the dialog is shown so it applies to its
            // entrance.
            shareDialog.getWindow().getAttributes().windowAnimations = R.style.FilterDialogAnimation;
            shareDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            LayoutInflater li = (LayoutInflater) MatchItGameNew.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            assert li != null;
            View view = li.inflate(R.layout.dialog_lcg_share, null, false);
            shareDialog.setContentView(view);


            shareDialog.getWindow().setGravity(Gravity.BOTTOM);
            shareDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            shareDialog.setCancelable(true);
            shareDialog.setCanceledOnTouchOutside(true);

            Objects.requireNonNull(shareDialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            LinearLayout whatsApp_btn = shareDialog.findViewById(R.id.whatsapp_ll);
            LinearLayout insta_btn = shareDialog.findViewById(R.id.insta_ll);
            LinearLayout other_btn = shareDialog.findViewById(R.id.other_ll);
            whatsApp_btn.setOnClickListener(view1 -> {
                try {
                    // Hidden before the screenshot so the close button does not appear in the
                    // shared image.
                    close_btn.setVisibility(View.INVISIBLE);
                    if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
                        Uri uri;
                        Bitmap current_bitmap = getScreenShot(wordDialog);
                        uri = getImageToShare(current_bitmap);

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        // setPackage sends the intent to one app only; if that app is not
                        // installed, startActivity throws ActivityNotFoundException and a toast is
                        // shown instead.
                        shareIntent.setPackage("com.whatsapp");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, inviteMsscage);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.setType("image/*");
                        // Grants the receiving app read access to the FileProvider URI, which it
                        // could not open otherwise.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(shareIntent);
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(MatchItGameNew.this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT)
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
                    // When the permission check fails, this tap only shows a toast; the close
                    // button was not hidden in this branch.
                    if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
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
                            Toast.makeText(MatchItGameNew.this, "Instagram have not been installed.", Toast.LENGTH_SHORT)
                                    .show();
                        }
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
        // Asks for the whole REQUESTED_PERMISSIONS array rather than just the argument; with its
        // single entry these are the same.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, REQUESTED_PERMISSIONS, requestCode);
            return false;
        }
        return true;
    }

    /**
     * Result card for a finished friend challenge, comparing this round's score with the
     * opponent's score, name and image from the server. The player's own name is the first
     * space-separated word of the stored name, and both avatars fall back to a bundled image when
     * loading fails.
     */
    public void showGameOverChallengeDialog(String score, String name, String imageurl) {
        try {
            final Dialog wordDialog = new Dialog(MatchItGameNew.this);
            wordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            wordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            LayoutInflater li = (LayoutInflater) MatchItGameNew.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            assert li != null;
            View view = li.inflate(R.layout.dialog_score_challange, null, false);
            wordDialog.setContentView(view);

            wordDialog.getWindow().setGravity(Gravity.CENTER);
            wordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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
            game_name_tv.setText(getResources().getString(R.string.match_it));
            String inviteMsscage = getResources().getString(R.string.invite_msg_part_1) + " " + getResources().getString(R.string.app_name) + " " + getResources().getString(R.string.invite_msg_part_2) + " " + "https://play.google.com/store/apps/details?id=com.evmerel.superneuron";

            // The opponent's score arrives as a string and is parsed for each comparison; the
            // higher score wins, and equal scores fall through to the draw branch.
            if (refrence.getScore() > Integer.parseInt(score)) { //user won
                won_tv.setText(String.format("%s %s", getResources().getString(R.string.you), getResources().getString(R.string.won)));
                winner_user_name_tv.setText(getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.name), null).split(" ")[0]);
                winner_score_tv.setText(String.valueOf(refrence.getScore()));
                looser_user_name_tv.setText(name);
                looser_score_tv.setText(score);
                // The own avatar comes from the stored profile URL; Glide shows the bundled avatar
                // if that load fails.
                Glide.with(this).load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null)).error(R.mipmap.leaderboard_avatar_4).into(winner_img);
                Glide.with(this).load(imageurl).error(R.mipmap.leaderboard_avatar_4).into(looser_img);
            } else if (refrence.getScore() < Integer.parseInt(score)) { // opponent won
                won_tv.setText(String.format("%s %s", name, getResources().getString(R.string.won)));
                winner_user_name_tv.setText(name);
                winner_score_tv.setText(score);
                looser_user_name_tv.setText(getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.name), null).split(" ")[0]);
                looser_score_tv.setText(String.valueOf(refrence.getScore()));
                Glide.with(this).load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null)).error(R.mipmap.leaderboard_avatar_4).into(looser_img);
                Glide.with(this).load(imageurl).error(R.mipmap.leaderboard_avatar_4).into(winner_img);
            } else { // Draw
                // For a draw the crown is hidden and the winner slot takes the loser backgrounds,
                // bottom padding and zero margins, so the two players look alike; the two score
                // fields hold equal values.
                won_tv.setText(String.format("%s", "Draw!"));
                looser_user_name_tv.setText(name);
                winner_score_tv.setText(score);
                crown_iv.setVisibility(View.INVISIBLE);
                winner_user_name_tv.setText(getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.name), null).split(" ")[0]);
                looser_score_tv.setText(String.valueOf(refrence.getScore()));
                winner_score_tv.setBackground(getDrawable(R.mipmap.looser_score_bg_new));
                winner_score_tv.setPadding(0, 0, 0, 14);
                profile_lo.setBackground(getDrawable(R.mipmap.game_looser_bg_new));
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
            // Replay clears the challenge id first, so the new round is posted as a regular score.
            playAgain_btn.setOnClickListener(view1 -> {
                refrence.setGameChallengeId("");
                wordDialog.dismiss();
                reload();
            });

            whatsApp_btn.setOnClickListener(view1 -> {
                try {

                    if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
                        // Play Again is hidden only while the screenshot is taken, so the shared
                        // image shows the result without it.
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
                            Toast.makeText(MatchItGameNew.this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT)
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
                            Toast.makeText(MatchItGameNew.this, "Instagram have not been installed.", Toast.LENGTH_SHORT)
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

            // Back cancels the card and exits like the close button, clearing the challenge id.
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
     * Posts the finished round to the score endpoint with Volley, using the results goUI() stored
     * in refrence. A reply fills the score card fields and then shows the regular card, or for a
     * challenge round goes through getChallengeSave() first. A failed request or no connection
     * hands the request to OfflineData and shows the card with whatever fields are still empty.
     */
    public void scoring() {
        try {
            progressBar2.setVisibility(View.VISIBLE);

            Map<String, String> params = new HashMap();
            // The stored user id, or null when none is saved; every value in the map is a string,
            // numbers included.
            params.put("userId", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id), null));
            params.put("game", refrence.getGame());
            params.put("score", String.valueOf(refrence.getScore()));
            params.put("scoreMultiplier", String.valueOf(refrence.getMultiplier()));
            params.put("accuracy", String.valueOf(refrence.getAccuracy()));
            // Turns any %20 in the stored category back into a space.
            params.put("category", refrence.getCategory().replace("%20", " "));


            //calling the api

            Log.d("##score_params", params.toString());
            if (CheckNetwork.isInternetAvailable(this)) {
                // A new queue per submission; both callbacks stop it once its single request is
                // done.
                RequestQueue requestQueue = Volley.newRequestQueue(this);
                String url = ApiClient.url("score/saveScore");

                JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST,
                        url, new JSONObject(params),
                        new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                requestQueue.stop();

                                Log.d("response", response.toString());
                                // A missing key throws JSONException, which leaves that field and
                                // the ones after it unset; the card is still shown.
                                try {
                                    bestScore = response.getString("bestScore");
                                    lastBestScore = response.getString("lastBestScore");
                                    // snq arrives as a decimal string and is rounded to a whole
                                    // number: 87.6 becomes 88.
                                    snqStr = String.valueOf(Math.round(Float.parseFloat(response.getString("snq"))));
                                    overAllHeighestScore = response.getString("overAllHeighestScore");
                                    // Lowercased here and stripped of spaces later, so "Memory
                                    // Matrix" matches the memorymatrix case.
                                    nextRecommendedGameNameStr = response.getString("randomGame").toLowerCase();
                                    brainFact = response.getString("brainFact");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                /* Add data to bundle and Fire analytics event */
                                final Bundle bundle = new Bundle();
                                bundle.putString("game_name", "game_name_" + refrence.getGame());
                                bundle.putString("game_category", "game_category_" + refrence.getCategory());
                                bundle.putString("score", "score_" + refrence.getScore());
                                mFirebaseAnalytics.logEvent("game_complete", bundle);
                                // For a challenge round progressBar2 stays visible until
                                // getChallengeSave() replies and chooses which card to show.
                                if (refrence.getGameChallengeId() != null) {
                                    if (!refrence.getGameChallengeId().equalsIgnoreCase("")) {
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
                        requestQueue.stop();
                        Log.d("Response: ", error.toString());
                        try {
                            progressBar2.setVisibility(View.GONE);
                            // Passes the request body, the endpoint URL and the "saveofflinescore"
                            // tag to OfflineData; if the body cannot be rebuilt as JSON, only a
                            // "not saved" toast appears and no card is shown.
                            offlineData.insertdata(new JSONObject(params.toString()).toString(),
                                    ApiClient.url("score/saveScore"),
                                    "saveofflinescore");
                            Toast.makeText(MatchItGameNew.this, "Offline data saved", Toast.LENGTH_SHORT).show();
                            Log.d("Offline score", offlineData.toString());
                            showGameOverDialog();
                        } catch (JSONException e) {
                            Toast.makeText(MatchItGameNew.this, "Offline Data not saved", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<>();
                        // Logged-in players send their login token in X-Custom-Token; guests send
                        // the guest token instead.
                        if (getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null) == null) {
                            headers.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.guest_token), null));
                        } else {
                            headers.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null));
                        }
                        return headers;
                    }
                };
                requestQueue.add(jsonObjReq);
            } else {
                try {
                    progressBar2.setVisibility(View.GONE);
                    // Same hand-off as the error path above, taken directly when there is no
                    // connection, so the score card still appears without a request.
                    offlineData.insertdata(new JSONObject(params.toString()).toString(), ApiClient.url("score/saveScore"), "saveofflinescore");
                    Toast.makeText(this, "Offline score save", Toast.LENGTH_SHORT).show();
                    Log.d("Offline score", offlineData.toString());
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
        // Posts this player's score for the current challenge id with Retrofit. from decides what
        // happens with the reply: "save_score" always ends with a score card, while
        // "create_challenge" shows nothing.
        try {
            JsonObject gsonObject = new JsonObject();
            gsonObject.addProperty("challengeId", refrence.getGameChallengeId());
            gsonObject.addProperty("score", refrence.getScore());
            gsonObject.addProperty("userId", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id), null));


            //creating api instance
            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null));

            Call<ResponseGetChallengeSave> call = api.getChallengeSave(headers, gsonObject);

            call.enqueue(new Callback<ResponseGetChallengeSave>() {

                // Response contains result from the server
                @Override
                public void onResponse(Call<ResponseGetChallengeSave> call, retrofit2.Response<ResponseGetChallengeSave> response) {
                    try {
                        progressBar2.setVisibility(View.GONE);
                        // A reply without a body, such as an error status, still shows the regular
                        // card for "save_score".
                        if (response.body() == null) {
                            if (from.equalsIgnoreCase("save_score")) {
                                showGameOverDialog();
                            }
                            return;
                        }
                        Log.e(">>>>>> ", response.body().getMessage());
                        if (from.equalsIgnoreCase("save_score")) {
                            // The choice is a substring match on the server's message text, so the
                            // wording of that message decides which card appears.
                            if (response.body().getMessage().contains("Player 1") || response.body().getMessage().contains("Player 2")) {
                                // only this player's score is saved so far
                                Toast.makeText(MatchItGameNew.this, "Your score save successfully.", Toast.LENGTH_LONG).show();
                                showGameOverDialog();
                            } else { // both players finished the challenge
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
                    // A network failure falls back to the regular card, so a challenge round still
                    // ends with a score card.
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
     * Creates a friend challenge: makes a random 100-character challenge id, builds an invite link
     * carrying the user id, game key, name and that id, shortens it with Firebase Dynamic Links,
     * shares the text through a chooser and registers the challenge with getCreateChallenge().
     */
    private void createLink(Dialog wordDialogget) {
        try {

            progressBar.setVisibility(View.VISIBLE);
            String challenge_id = Utils.randomString(100);
            String user_name = getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.name), null);
            // Uri.encode keeps spaces and symbols in the name from breaking the query string; the
            // user id falls back to the fixed default shown when none is stored.
            String invite_link = "https://invite.example/?invitedby=" + getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id), "-5") + "&type=challenge_friend&gameName=" + refrence.getInstructions() + "&userName=" + Uri.encode(user_name) + "&gameChallengeId=" + challenge_id;
            Log.e("link==>", invite_link);
            FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setLink(Uri.parse(invite_link))
                    .setDomainUriPrefix("https://invite.example")
                    .setAndroidParameters(new DynamicLink.AndroidParameters.Builder("com.evmerel.superneuron").build())
                    .buildShortDynamicLink()
                    .addOnSuccessListener(new OnSuccessListener<ShortDynamicLink>() {
                        @Override
                        public void onSuccess(ShortDynamicLink shortDynamicLink) {
                            try {
                                progressBar.setVisibility(View.GONE);
                                mInvitationUrl = shortDynamicLink.getShortLink();
                                Log.e("game_challenge_id==>", challenge_id);
                                Log.e("mInvitationUrl==>", mInvitationUrl.toString());
                                // The id is stored in refrence only after the short link succeeds,
                                // so a failed link leaves no challenge id behind.
                                refrence.setGameChallengeId(challenge_id);

                                String shareUrl = mInvitationUrl.toString();

                                // The message carries this round's score, the stored game name and
                                // the short link, so a friend receives the score to beat with the
                                // link.
                                String inviteMsscage = getResources().getString(R.string.challenge_after_game_play_invite_msg_part_1) + " " + refrence.getScore() + " " + getResources().getString(R.string.challenge_after_game_play_invite_msg_part_2) + " " + refrence.getGame() + " " + getResources().getString(R.string.challenge_after_game_play_invite_msg_part_3) + " " + getResources().getString(R.string.app_name) + getResources().getString(R.string.challenge_after_game_play_invite_msg_part_4) + " " + shareUrl;

                                Intent shareIntent = new Intent(Intent.ACTION_SEND);

                                shareIntent.setType("text/plain");
                                shareIntent.putExtra(Intent.EXTRA_TEXT, inviteMsscage);

                                // Verify the intent will resolve to at least one activity
                                if (shareIntent.resolveActivity(getPackageManager()) != null) {
                                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                                }
                                progressBar.setVisibility(View.GONE);
                                // Registers the challenge after the chooser has been launched; the
                                // registration itself is not waited for.
                                getCreateChallenge(challenge_id);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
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
     * Captures the whole dialog window by drawing the root view of screenshot_lo through the
     * drawing cache. createBitmap copies the cache, so the returned bitmap stays valid after the
     * cache is turned off.
     */
    public Bitmap getScreenShot(Dialog wordDialog) {
        View screenView = wordDialog.findViewById(R.id.screenshot_lo).getRootView();
        screenView.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(screenView.getDrawingCache());
        screenView.setDrawingCacheEnabled(false);

        return bitmap;
    }


    /**
     * Writes the bitmap as PNG into the external cache under a millisecond timestamp name and
     * returns a FileProvider content URI for it, or null if writing or the URI lookup fails. The
     * quality value is ignored for PNG.
     */
    private Uri getImageToShare(Bitmap bitmap) {
        File imageFile = new File(MatchItGameNew.this.getExternalCacheDir(), System.currentTimeMillis() + ".png");
        Uri uri = null;
        try {
            // try-with-resources closes the file before the URI is built, so the image is complete
            // when it is shared.
            try (FileOutputStream fileOutputStream = new FileOutputStream(imageFile)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
            }

            // The authority must match the FileProvider declared in the app's manifest, or
            // getUriForFile throws and null is returned.
            uri = FileProvider.getUriForFile(MatchItGameNew.this, "com.evmerel.superneuron.provider", imageFile);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    // create challenge
    public void getCreateChallenge(String challenge_id) {
        // Registers a new challenge id and game for this user through the same getChallengeSave
        // call that saves challenge scores. On a reply it logs a challenge analytics event and
        // then calls getChallengeSave("create_challenge") to record this round's score against the
        // new id.
        try {
            JsonObject gsonObject = new JsonObject();
            gsonObject.addProperty("challengeId", challenge_id);
            gsonObject.addProperty("game", refrence.getGame());
            gsonObject.addProperty("userId", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id), null));


            //creating api instance
            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null));

            Call<ResponseGetChallengeSave> call = api.getChallengeSave(headers, gsonObject);

            call.enqueue(new Callback<ResponseGetChallengeSave>() {

                // Response contains result from the server
                @Override
                public void onResponse(Call<ResponseGetChallengeSave> call, retrofit2.Response<ResponseGetChallengeSave> response) {
                    try {
                        /* Add data to bundle and Fire analytics event */
                        final Bundle bundle = new Bundle();
                        bundle.putString("challenge_id", "challenge_id_" + challenge_id);
                        bundle.putString("game_name", "game_name_" + refrence.getGame());
                        bundle.putString("game_category", "game_category_" + refrence.getCategory());
                        mFirebaseAnalytics.logEvent("challenge", bundle);
                        Log.e(">>>>>> ", response.body().getMessage());
                        getChallengeSave("create_challenge");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Invoked when a network exception occurred talking to the server or when an unexpected exception occurred creating the request or processing the response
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
     * Daily streak counterpart of scoring(): the same fields as a JSON body, sent through Retrofit
     * with the streak game id from refrence. Success needs HTTP 200 and status "success"; anything
     * else, or a network failure, shows a toast and finishes the activity, and no offline copy is
     * kept.
     */
    private void getSaveDailyStreakScore() {
        try {
            progressBar2.setVisibility(View.VISIBLE);
            //creating api instance
            ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("X-Custom-Token", getPrefString(MatchItGameNew.this, getString(R.string.token), null));

            JsonObject mJsonObject = new JsonObject();
            mJsonObject.addProperty("userId", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id), null));
            mJsonObject.addProperty("game", refrence.getGame());
            // Numbers are sent as strings, matching the values scoring() posts.
            mJsonObject.addProperty("score", String.valueOf(refrence.getScore()));
            mJsonObject.addProperty("scoreMultiplier", String.valueOf(refrence.getMultiplier()));
            mJsonObject.addProperty("accuracy", String.valueOf(refrence.getAccuracy()));
            mJsonObject.addProperty("category", refrence.getCategory().replace("%20", " "));

            Call<ResponseSaveDailStreakScore> call = api.getSaveDailyStreakScore(headers, mJsonObject, refrence.getDailyStreakGameId());

            call.enqueue(new Callback<ResponseSaveDailStreakScore>() {
                // Response contains result from the server
                @Override
                public void onResponse(Call<ResponseSaveDailStreakScore> call, retrofit2.Response<ResponseSaveDailStreakScore> response) {
                    try {
                        progressBar2.setVisibility(View.GONE);
                        if (response.code() == 200 && response.body().getStatus().equalsIgnoreCase("success")) {
                            bestScore = response.body().getData().getBestScore();
                            lastBestScore = response.body().getData().getLastBestScore();
                            // Same rounding of the SNQ as in scoring(): 87.6 becomes 88.
                            snqStr = String.valueOf(Math.round(Float.parseFloat(response.body().getData().getSnq())));
                            overAllHeighestScore = response.body().getData().getOverAllHeighestScore();
                            showDailyStreakGameOverDialog();
                        } else {
                            Toast.makeText(MatchItGameNew.this, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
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
                    Toast.makeText(MatchItGameNew.this, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reduced score card for daily streak rounds: share, brain fact, next game, replay and
     * challenge are hidden, and it cannot be cancelled. It closes the activity after
     * DIALOG_DISMISS_TIME or when the close button is tapped.
     */
    public void showDailyStreakGameOverDialog() {
        try {
            final Dialog wordDialog = new Dialog(MatchItGameNew.this);
            wordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            wordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            LayoutInflater li = (LayoutInflater) MatchItGameNew.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            assert li != null;
            View view = li.inflate(R.layout.dialog_score_new, null, false);
            wordDialog.setContentView(view);

            wordDialog.getWindow().setGravity(Gravity.CENTER);
            wordDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            wordDialog.setCancelable(false);
            wordDialog.setCanceledOnTouchOutside(false);
            wordDialog.show();

            Objects.requireNonNull(wordDialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            ImageView close_btn = wordDialog.findViewById(R.id.close_iv);
            TextView score_text = wordDialog.findViewById(R.id.score);
            TextView best_text = wordDialog.findViewById(R.id.best_score_tv);
            TextView best_score_txt = wordDialog.findViewById(R.id.best_score_txt);
            LottieAnimationView celebrate_iv = wordDialog.findViewById(R.id.celebrate_iv);
            TextView play_again_btn = wordDialog.findViewById(R.id.play_again_tv);
            TextView challenge_frnd_btn = wordDialog.findViewById(R.id.challenge_frnd_tv);

            progressBar = (ProgressBar) wordDialog.findViewById(R.id.progressBar2);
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
            brain_fact_lo.setVisibility(View.GONE);
            share_lo.setVisibility(View.GONE);
            score_card_snq_tv.setText(snqStr);
            score_card_game_iv.setImageResource(R.mipmap.cognitive_game_bg_match_it_new);
            score_card_game_name_tv.setText(getResources().getString(R.string.match_it));
            next_recommended_game_txt.setVisibility(View.GONE);
            next_game_lo.setVisibility(View.GONE);
            play_again_btn.setVisibility(View.GONE);
            challenge_frnd_btn.setVisibility(View.GONE);
            // A challenge id switches the challenge button from GONE to INVISIBLE, which still
            // hides it but reserves its space.
            if (refrence.getGameChallengeId() != null) {
                if (!refrence.getGameChallengeId().equalsIgnoreCase("")) {
                    challenge_frnd_btn.setVisibility(View.INVISIBLE);
                }
            }
            score_text.setText(String.valueOf(refrence.getScore()));
            if (!TextUtils.isEmpty(bestScore)) {
                if (bestScore.equalsIgnoreCase("0")) {
                    best_text.setText("0");
                } else {
                    best_text.setText(bestScore);
                    // showing animation if user get his new best score
                    if (refrence.getScore() > Integer.parseInt(lastBestScore)) {
                        best_score_txt.setText(getResources().getString(R.string.your_new_best_score_without_colon));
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
            if (overAllHeighestScore.equalsIgnoreCase("") || overAllHeighestScore.equalsIgnoreCase("0")) {
                overallHighestScoreTV.setText("0");
            } else {
                overallHighestScoreTV.setText(overAllHeighestScore);
            }
            // finish the game after the defined time
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishCurrentGame();
                }
            }, ConstantData.DIALOG_DISMISS_TIME);
            // Close clears the challenge id and the game keys in refrence, then finishes.
            close_btn.setOnClickListener(view1 -> {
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
            // Spaces are removed so multi-word names from the server match the case labels, for
            // example "speed shop" becomes "speedshop". A name with no matching case leaves the
            // views as the layout defines them.
            nextRecommendedGameNameStr = nextRecommendedGameNameStr.replaceAll(" ", "");
            Log.e(">>>game_name = ", nextRecommendedGameNameStr);
            switch (nextRecommendedGameNameStr) {
                case "moneygame":
                    next_game_name_tv.setText(getResources().getString(R.string.money_game));
                    next_game_category_tv.setText(getResources().getString(R.string.problem));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_money_game_new);
                    break;

                // Two spellings lead to the same game here and in startNextRecommendedGame(); the
                // same holds for matrix and memorymatrix and their pro forms.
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
     * Stores the chosen game's instruction key, game name and category in refrence, then opens the
     * instructions screen with from "direct" and finishes this round. The challenge id is cleared
     * first so the next game is not tied to this challenge; an unknown name leaves refrence as it
     * was and still opens the instructions screen.
     */
    private void startNextRecommendedGame(String next_recommended_game_name) {
        try {
            refrence.setGameChallengeId("");
            // Same space removal as setNextRecommendedGameName(), so the name shown on the card
            // and the game opened come from the same case.
            next_recommended_game_name = next_recommended_game_name.replaceAll(" ", "");
            Log.e(">>>>game_name ", next_recommended_game_name);
            switch (next_recommended_game_name) {
                case "moneygame":
                    refrence.setInstructions("Money");
                    refrence.setGame("MoneyGame");
                    refrence.setCategory("Problem Solving");
                    break;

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
            Intent intent = new Intent(MatchItGameNew.this, GameInstructionsActivityNew.class);
            // "direct" is passed as the from extra, so the opened game does not receive
            // "daily_streak" from this round.
            intent.putExtra("from", "direct");
            startActivity(intent);
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Explains the SNQ value in a dialog sized after show(): its width is 85% of the screen, so a
     * 1080 px wide screen gives 918 px.
     */
    public void showWhatIsSNQDialog() {
        try {
            final Dialog dialog = new Dialog(MatchItGameNew.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            LayoutInflater li = (LayoutInflater) MatchItGameNew.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            assert li != null;
            View view = li.inflate(R.layout.dialog_what_is_snq, null, false);
            dialog.setContentView(view);

            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.85), WindowManager.LayoutParams.WRAP_CONTENT);
            ImageView close_btn = dialog.findViewById(R.id.close_iv);

            close_btn.setOnClickListener(view1 -> dialog.dismiss());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the game keys in refrence and finishes; unlike exitFromCurrent() it keeps the
     * challenge id.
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
     * Full exit: also clears the challenge id, so no later round posts its score to this
     * challenge.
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
     * Restarts the round by finishing and relaunching with this activity's own intent, so the
     * "from" extra carries over and every field starts fresh. overridePendingTransition(0, 0)
     * around finish() and the no-animation flag keep the swap from showing a transition.
     */
    public void reload() {
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    /**
     * Both helpers read the default SharedPreferences, where the login and guest tokens, name,
     * user id, language, profile URL and subscription flag are looked up.
     */
    private static String getPrefString(Context context, String key, final String defValue) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(key, defValue);
    }

    private static boolean getPrefBoolean(Context context, String key, final boolean defValue) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(key, defValue);
    }

    public void updateStatusBarColorMain() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23; on older versions the status bar
        // keeps its default icon colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * Pins the font scale to 1 so the system text size setting does not resize the game's text.
     * scaledDensity is set to match density, so with density 3.0 text sizes scale by 3.0 like
     * other dimensions.
     */
    public void getAdjustFontScale() {
        try {
            Configuration configuration = getResources().getConfiguration();
            configuration.fontScale = (float) 1; //0.85 small size, 1 normal size, 1,15 big etc
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
