/*
 * Runs a timed tile-memory game on a growing grid. Each board briefly shows red and green tiles,
 * hides them, and the player must tap every tile of the colour the toggle names; the third miss
 * ends the game. Startgame builds the first board, and gamelayout builds each board from the cell
 * ids drawn by levelvaluesred and levelvaluesblue. A timer animation then greys and tags the
 * coloured tiles, and onClick routes each tap to rightanswer or wronganswer. Those two chain
 * through delay, nextvalue and nextLevel back into gamelayout, sharing the ball flags, the val
 * slots, the colour lists, the level, progress and life counters, and the RefrenceWrapper that
 * carries score and game data. At game over goUI records the result, may show an interstitial,
 * then submits through Volley or, for a daily streak, through Retrofit, and opens a result dialog
 * offering replay, sharing, a challenge or the next recommended game.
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
import android.widget.ToggleButton;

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
import java.util.Objects;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

public class MemoryMatrixProGameNew extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code handed to ActivityCompat.requestPermissions by checkSelfPermission when a share
     * button needs the storage permission on devices older than Android 10.
     */
    private static final int PERMISSION_REQ_ID = 22;
    /**
     * The share buttons check REQUESTED_PERMISSIONS[0], and checkSelfPermission passes the whole
     * array to the request, so adding an entry here would add it to every prompt.
     */
    private static final String[] REQUESTED_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Shared wrapper obtained in onCreate. It holds the running score, the music flag, and the
     * game name, category, instructions key and challenge id that the uploads, the result dialogs
     * and the next screen read.
     */
    private RefrenceWrapper refrence;
    /**
     * Board-progress bar on the game screen. process raises it by 20 per cleared board and
     * wronganswer lowers it, and its value is kept equal to prog.
     */
    private ProgressBar progress;
    /**
     * Spinner inside a score dialog. It is reassigned every time a score dialog is built, and
     * createLink shows and hides it while the share link is made.
     */
    private ProgressBar progressBar;
    /**
     * Activity-level spinner, shown while a score upload is in flight and hidden by every reply,
     * failure and offline branch.
     */
    private ProgressBar progressBar2;
    private LinearLayout layout;
    /**
     * Cell id counter, reset to 0 for each board and raised once per cell in row-major order. On a
     * board with colm columns the cell at row r, column c gets id r*colm+c, so on 4 by 4 the cell
     * in row 2, column 1 is 9.
     */
    private int idval = 0;
    /**
     * Tick and cross overlays, which fade out during the answer animations and are hidden again
     * when those animations end.
     */
    private RelativeLayout rightans, wrongans;
    private LinearLayout rightanswer, wronganswer;
    /**
     * Colour the player must tap: 0 asks for red tiles, 1 asks for green tiles. It starts at 1, so
     * the first board asks for green, and rightanswer and wronganswer redraw it at random after
     * every answer.
     */
    private int randomsweatch = 1;
    /**
     * Pool of free cell ids for the board being built. addnumber sizes it to the grid, and each
     * draw in levelvaluesred and levelvaluesblue removes the id it picks, so no cell can get two
     * colours.
     */
    private ArrayList<Integer> number = new ArrayList<Integer>();
    /**
     * Red tiles of the current board in grid order. A tile's index here is also the tag endanimred
     * gives it, and onClick uses that tag to pick the matching one of ball1 to ball18.
     */
    private ArrayList<TextView> textcolorred = new ArrayList<TextView>();
    /**
     * Green tiles of the current board in grid order. endanimblue tags them 18 plus their index,
     * and onClick maps those tags to ball19 to ball36.
     */
    private ArrayList<TextView> textcolorblue = new ArrayList<TextView>();
    /**
     * Every tile created, across all boards. disablelayout and enablelayout walk this list to
     * switch tap handling on or off.
     */
    private ArrayList<TextView> alltextview = new ArrayList<TextView>();
    /**
     * Pause overlay. It is assigned in popuplayout, in the same call that wires its buttons, so
     * pausepopup() never runs before it is set.
     */
    private RelativeLayout pausepopup;
    Boolean stop = false;
    Boolean play = false;
    /**
     * Becomes true when the InMobi interstitial has loaded. goUI shows that ad only when the
     * Google interstitial is not available.
     */
    boolean mCanShowAd= false;
    /**
     * InMobi interstitial, created and loaded only for users who are not subscribed. Its dismissal
     * submits the score.
     */
    InMobiInterstitial interstitialAd;
    /*Variable Declaration of Balls*/
    private boolean ball1 = false;
    /**
     * ball1 above and ball2 to ball18 record which red tiles, by grid order, have been tapped on
     * the current board; ball19 to ball36 do the same for green tiles. nextLevel clears all of
     * them before each board, and checkanswer reads them.
     */
    private boolean ball2 = false;
    private boolean ball3 = false;
    private boolean ball4 = false;
    private boolean ball5 = false;
    private boolean ball6 = false;
    private boolean ball7 = false;
    private boolean ball8 = false;
    private boolean ball9 = false;
    private boolean ball10 = false;
    private boolean ball11 = false;
    private boolean ball12 = false;
    private boolean ball13 = false;
    private boolean ball14 = false;
    private boolean ball15 = false;
    private boolean ball16 = false;
    private boolean ball17 = false;
    private boolean ball18 = false;
    private boolean ball19 = false;
    private boolean ball20 = false;
    private boolean ball21 = false;
    private boolean ball22 = false;
    private boolean ball23 = false;
    private boolean ball24 = false;
    private boolean ball25 = false;
    private boolean ball26 = false;
    private boolean ball27 = false;
    private boolean ball28 = false;
    private boolean ball29 = false;
    private boolean ball30 = false;
    private boolean ball31 = false;
    private boolean ball32 = false;
    private boolean ball33 = false;
    private boolean ball34 = false;
    private boolean ball35 = false;
    private boolean ball36 = false;

    /**
     * Current level, starting at 1. It sets the grid size in nextLevel, the pool size in
     * addnumber, the tile counts in levelvaluesred and levelvaluesblue, the reveal time in
     * nextvalue and the set of flags checkanswer needs.
     */
    private int levelvalue = 1;
    /**
     * Progress value in steps of 20 between 0 and 120. process raises the multiplier at 60 and
     * 120, and wronganswer drops it back to 0 or 60 so an earned multiplier step is kept.
     */
    private int prog = 0;
    /**
     * Local store for score requests. When the upload fails or there is no network, scoring puts
     * the request here instead.
     */
    OfflineData offlineData;
    boolean challenge_frnd_click = false;
    /**
     * Analytics handle, used for the game_complete event after an upload and the challenge event
     * after a challenge is registered.
     */
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Value of the launching intent's "from" extra. "daily_streak", compared without regard to
     * case, sends the result to getSaveDailyStreakScore; every other value sends it to scoring.
     */
    String from_str = "";
    /**
     * Google interstitial. It is non-null only between a successful load and the ad's dismissal or
     * show failure, and goUI tries it before the InMobi ad.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Short link produced by createLink, kept after the share text is built.
     */
    private Uri mInvitationUrl;
    /**
     * Values that the score uploads fill in and the result dialogs show. They start empty, so
     * after an offline or failed upload the SNQ text is blank and no next-game name matches.
     */
    String snqStr = "", nextRecommendedGameNameStr = "";
    /**
     * bestScore and lastBestScore start null, and the dialogs test bestScore with
     * TextUtils.isEmpty. An empty overAllHeighestScore shows as "0", and an empty brainFact
     * selects the fixed fallback sentence.
     */
    String bestScore, lastBestScore, overAllHeighestScore = "",brainFact = "";

    public MemoryMatrixProGameNew() {
    }

    int val = 0;
    /**
     * Shared click handler for the pause popup buttons wired in popuplayout. The pause icon, the
     * resume button and the close button all call pausepopup, which shows or hides the popup and
     * locks or unlocks the board at the same time.
     */
    View.OnClickListener listner1 = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.layoutepause){
                pausepopup();
            } else if (v.getId() == R.id.resume || v.getId() == R.id.close_iv) {
                pausepopup();

            } else if (v.getId() == R.id.replay) {
                // Replay restarts the activity with its own intent, so the "from" extra, and with
                // it the submission path, carries over to the new run.
                reload();
            } else if (v.getId() == R.id.instructions) {
                pausepopup();
                // Stores this game's key in the wrapper's instructions field, the same field
                // startNextRecommendedGame sets before it opens the instructions screen; this
                // activity then finishes.
                refrence.setInstructions("Memory_Matrix_Pro");
                Intent intent = new Intent(MemoryMatrixProGameNew.this, GameInstructionsActivityNew.class);
                startActivity(intent);
                finish();
            } else if (v.getId() == R.id.sound) {
                // Flips the saved sound setting and the wrapper's music flag together, but updates
                // only the pause popup's icon. The in-game sound_iv button follows the same rule
                // for its own icon.
                if (DataBase.getGameSound(MemoryMatrixProGameNew.this)) {
                    DataBase.setGameSound(false, MemoryMatrixProGameNew.this);
                    ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_off_icon_new_2);
                    refrence.setMusicStatus(false);
                } else {
                    DataBase.setGameSound(true, MemoryMatrixProGameNew.this);
                    ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_on_icon_new_2);
                    refrence.setMusicStatus(true);
                }
            } else if (v.getId() == R.id.exitgame) {
                // Leaves without clearing the wrapper's game, category, instructions or challenge
                // id, unlike exitFromCurrent, which the quit dialog uses.
                finish();
            }
        }
    };
    /**
     * val1 to val18 hold the cell ids of the red tiles and val19 to val36 those of the green
     * tiles. 55 is above every cell id, since the largest grid (7 by 6) ends at id 41, so a slot
     * that has never been drawn matches no cell in gamelayout. A drawn slot keeps its value until
     * it is drawn again, and because levelvalue never falls, each board redraws every slot it
     * uses.
     */
    int val1 = 55;
    int val2 = 55;
    int val3 = 55;
    int val4 = 55;
    int val5 = 55;
    int val6 = 55;
    int val7 = 55;
    int val8 = 55;
    int val9 = 55;
    int val10 = 55;
    int val11 = 55;
    int val12 = 55;
    int val13 = 55;
    int val14 = 55;
    int val15 = 55;
    int val16 = 55;
    int val17 = 55;
    int val18 = 55;
    int val19 = 55;
    int val20 = 55;
    int val21 = 55;
    int val22 = 55;
    int val23 = 55;
    int val24 = 55;
    int val25 = 55;
    int val26 = 55;
    int val27 = 55;
    int val28 = 55;
    int val29 = 55;
    int val30 = 55;
    int val31 = 55;
    int val32 = 55;
    int val33 = 55;
    int val34 = 55;
    int val35 = 55;
    int val36 = 55;


    /**
     * Attached to the reveal timer in gamelayout. When the reveal time runs out it greys every
     * coloured tile and gives it its tag, and from then on taps on those tiles count.
     */
    Animation.AnimationListener animlistner = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            endanimblue();
            endanimred();
        }
    };
    /**
     * Reveal time in ms for the board being built. It starts at 500, and nextvalue sets it to 500
     * plus 200 for each level above 1, so level 4 gets 1100 ms.
     */
    private int blinkred = 500;
    int tap = 1;
    /**
     * Misses so far. life() marks one brain icon per miss and ends the game on the third.
     */
    private int lifevalue = 0;
    /**
     * Missed boards. goUI stores this as the wrong-attempt count and uses it in the accuracy.
     */
    int wrongval = 0;
    /**
     * Cleared boards, counted when the tick animation ends, and used with wrongval for the
     * accuracy.
     */
    int rightval = 0;
    int multyplyer = 0;
    /**
     * Score multiplier shown as "xN". It starts at 1, process adds one every third cleared board,
     * and it is sent with the upload separately from the score.
     */
    int multiplierval = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Analytics instance for the events logged after the uploads.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        try {
            // Lets the layout draw under the system bars and hides the navigation bar in sticky
            // immersive mode. updateStatusBarColorMain ORs its flag onto these flags, so it has to
            // run after this line.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            // Fixes the font scale at 1 before the layout is inflated, so the tiles and labels
            // ignore the system font size setting.
            getAdjustFontScale();
            setContentView(R.layout.activity_memorymatrix_pro_new);
            updateStatusBarColorMain();
            // Wrapper obtained here, before anything below reads or writes the score and sound
            // state.
            refrence = RefrenceWrapper.getRefrenceWrapper(this);

            // Offline store created up front so scoring can save into it without further setup.
            offlineData = new OfflineData(MemoryMatrixProGameNew.this);
            // The launching intent must carry extras. If getExtras() returns null, the exception
            // skips the rest of onCreate through the outer catch.
            from_str = getIntent().getExtras().getString("from");


            // Subscribed users skip both ad loads, and goUI submits their result directly.
            boolean is_subscribed = getPrefBoolean(MemoryMatrixProGameNew.this, "is_subscribed", false);

            if (!is_subscribed) {


                AdRequest adRequest = new AdRequest.Builder().build();
                // Starts loading the Google interstitial now so it may be ready at game over. The
                // callback stores it in mInterstitialAd and registers the screen callbacks on it.
                InterstitialAd.load(this, RefrenceWrapper.interstitialID, adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                // The mInterstitialAd reference will be null until
                                // an ad is loaded.
                                mInterstitialAd = interstitialAd;
                                Log.i("AdMob", "onAdLoaded");

                                // Registered on the loaded ad, so submission after dismissal
                                // happens only for an ad that was actually shown by goUI.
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
                                        // Clears the reference before submitting, so goUI cannot
                                        // show this ad again. Submission then follows the same
                                        // daily-streak-or-regular rule that goUI uses for
                                        // subscribed users.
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
                                // Handle the error
                                Log.d("AdMob", loadAdError.toString());
                                // After a failed load the field stays null, and goUI falls back to
                                // the InMobi ad or to submitting straight away.
                                mInterstitialAd = null;
                            }
                        });


                // Create the listener object
                final InterstitialAdEventListener adListener = new InterstitialAdEventListener() {
                    @Override
                    public void onAdLoadSucceeded(InMobiInterstitial ad, AdMetaInfo info) {
                        Log.d("InMobi>>> ", "Ad can now be shown!");
                        // goUI reads this flag only when the Google interstitial is null.
                        mCanShowAd = true; //set flag
                    }
                    @Override
                    public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) {
                        super.onAdLoadFailed(ad, status);
                        Log.d("InMobi>>> ", "Unable to load interstitial ad (error message: " + status.getMessage());
                    }
                    @Override
                    public void onAdDismissed(InMobiInterstitial ad) {
                        super.onAdDismissed(ad);
                        // The InMobi ad submits on dismissal by the same rule. goUI's overlay only
                        // shows the ad, so without this branch no score would be sent after an
                        // InMobi ad.
                        if (from_str.equalsIgnoreCase("daily_streak")) {
                            getSaveDailyStreakScore();
                        } else {
                            scoring();
                        }
                    }
                };

                // Create an instance of InMobiInterstitial by passing the Application
                // context, a placement ID, and the interstitial listener defined above.
                interstitialAd = new InMobiInterstitial(
                        this,
                        Long.parseLong("0000000000000"),
                        adListener);

                // Kick off an ad request
                interstitialAd.load();
            }


            progress = findViewById(R.id.progressBar);
            // Progress starts empty, matching prog, which starts at 0.
            progress.setProgress(0);

            // Upload spinner, looked up here so scoring and the other uploads can show it later.
            progressBar2 = findViewById(R.id.progressBar2);
            // Resets this game's running score in the wrapper to 0. rightanswer adds 100 to it for
            // each cleared board.
            refrence.setMemorymatrixpro(0);
            // Board container. gamelayout reads its measured width and height to size the cells.
            layout = findViewById(R.id.gamelayout);

            rightans = findViewById(R.id.imageright);
            wrongans = findViewById(R.id.imagewrong);
            rightanswer = findViewById(R.id.righttick);
            wronganswer = findViewById(R.id.wrongcross);


            // Sets the in-game sound icon and the wrapper's music flag from the saved setting, so
            // the sounds in rightanswer and wronganswer follow it from the first board on.
            if (!DataBase.getGameSound(this)) {
                ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_off_icon_new_2);
                ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_off_icon_new_2);
                refrence.setMusicStatus(false);
            } else {
                ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_on_icon_new_2);
                refrence.setMusicStatus(true);
            }

            // Opens the countdown dialog. The board is built only when Startgame runs.
            startgameanim();

            // Same toggle as the pause popup's sound button, but it updates the in-game icon.
            findViewById(R.id.sound_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (DataBase.getGameSound(MemoryMatrixProGameNew.this)) {
                            DataBase.setGameSound(false, MemoryMatrixProGameNew.this);
                            ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_off_icon_new_2);
                            refrence.setMusicStatus(false);
                        } else {
                            DataBase.setGameSound(true, MemoryMatrixProGameNew.this);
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

    private void startgameanim() {
        try {
            // Passes this class's name to the countdown dialog. A failure is only logged, and the
            // board then stays unbuilt.
            Utils.showGameCountDownDialog(MemoryMatrixProGameNew.this, "MemoryMatrixProGameNew");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public entry that starts play; nothing in this class calls it. It sets play so that back
     * opens the quit dialog, builds the first 3 by 3 board at level 1, and only then wires the
     * pause popup.
     */
    public void Startgame() {
        try {
            play = true;
            enablelayout();
            // gamelayout calls addnumber again after clearing the pool, so the ids added here are
            // replaced there.
            addnumber();
            gamelayout(3, 3);
            // Wires the pause buttons after the first board exists, at the same time as the
            // pausepopup field is assigned.
            popuplayout();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void popuplayout() {
        // Assigned before any of the listeners below can fire, because pausepopup() dereferences
        // it.
        pausepopup = (RelativeLayout) findViewById(R.id.pausepopup);
        findViewById(R.id.layoutepause).setOnClickListener(listner1);
        findViewById(R.id.resume).setOnClickListener(listner1);
        findViewById(R.id.replay).setOnClickListener(listner1);
        findViewById(R.id.instructions).setOnClickListener(listner1);
        findViewById(R.id.sound).setOnClickListener(listner1);
        findViewById(R.id.exitgame).setOnClickListener(listner1);
        findViewById(R.id.close_iv).setOnClickListener(listner1);


    }

    private void pausepopup() {
        // A first tap shows the popup and locks the board, and a second tap hides it and unlocks
        // every tile.
        if (pausepopup.getVisibility() == View.GONE) {
            pausepopup.setVisibility(View.VISIBLE);
            disablelayout();
        } else {
            pausepopup.setVisibility(View.GONE);
            enablelayout();
        }
    }

    /**
     * Fills the cell-id pool to the grid size that nextLevel picks for the same level: 9 ids for
     * levels 1 and 2 (3 by 3), 16 for 3 to 5 (4 by 4), 25 for 6 to 10 (5 by 5), 36 for 11 to 15 (6
     * by 6) and 42 from 16 on (7 rows by 6).
     */
    private void addnumber() {

        // Drops the ids left over from the previous board's draws.
        if (number != null) {
            number.clear();
        }

        // Levels start at 1, so the first nine ids are always added.
        if (levelvalue >= 0) {
            number.add(0);
            number.add(1);
            number.add(2);
            number.add(3);
            number.add(4);
            number.add(5);
            number.add(6);
            number.add(7);
            number.add(8);
        }

        // Each threshold adds ids in step with the next grid size, so the ids always cover exactly
        // the cells that gamelayout creates.
        if (levelvalue > 2) {
            number.add(9);
            number.add(10);
            number.add(11);
            number.add(12);
            number.add(13);
            number.add(14);
            number.add(15);
        }

        if (levelvalue > 5) {
            number.add(16);
            number.add(17);
            number.add(18);
            number.add(19);
            number.add(20);
            number.add(21);
            number.add(22);
            number.add(23);
            number.add(24);
        }

        if (levelvalue > 10) {
            number.add(25);
            number.add(26);
            number.add(27);
            number.add(28);
            number.add(29);
            number.add(30);
            number.add(31);
            number.add(32);
            number.add(33);
            number.add(34);
            number.add(35);
        }

        if (levelvalue > 15) {
            number.add(36);
            number.add(37);
            number.add(38);
            number.add(39);
            number.add(40);
            number.add(41);
        }
    }

    /**
     * Builds one board. It shows the score, refills the pool, draws the red ids and then the green
     * ids, and lays out rows of cells, colouring each tile by its id. The green tiles run a
     * do-nothing animation of blinkred ms as the reveal timer, whose end greys and tags every
     * coloured tile. Example at level 1 on a 900 by 900 px area: nine 300 by 300 px cells, each
     * holding a 285 by 285 px tile, two of them red and two green.
     */
    private void gamelayout(final int rows, final int colm) {
        try{
        ((TextView) findViewById(R.id.scoretextview)).setText(String.valueOf(refrence.getMemorymatrixpro()));
        // Cell ids restart at 0, and the previous board's rows are removed before new ones are
        // added.
        idval = 0;
        layout.removeAllViews();
        addnumber();
        // The colour lists are rebuilt from scratch for this board. Their order has to match the
        // tags endanimred and endanimblue assign.
        textcolorred.clear();
        textcolorblue.clear();
        // Red ids are drawn before green ids from the same pool, so the two sets never share a
        // cell.
        levelvaluesred();
        levelvaluesblue();

        // Scaling from 1 to 1 leaves the tiles unchanged on screen. The animation only times the
        // reveal.
        Animation anim = new ScaleAnimation(
                1f, 1f, // Start and end values for the X axis scaling
                1f, 1f, // Start and end values for the Y axis scaling
                Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling

        // Reveal time set by nextvalue. The first board uses the initial 500 ms.
        anim.setDuration(blinkred); // in ms

        // save end state
        anim.setFillAfter(true);
        for (int ii = 0; ii < rows; ii++) {
            // One horizontal row per grid row, centred in the container.
            LinearLayout form = new LinearLayout(this);
            form.setOrientation(LinearLayout.HORIZONTAL);
            form.setGravity(Gravity.CENTER_HORIZONTAL);
            for (int i = 0; i < colm; i++) {
                LinearLayout layout1 = new LinearLayout(this);
                final TextView text = new TextView(this);
                LinearLayout layout = (LinearLayout) findViewById(R.id.gamelayout);
                // Each cell takes an equal share of the container's current width and height. The
                // tile inside is 15 px smaller each way, which leaves a gap between tiles.
                layout1.setLayoutParams(new LinearLayout.LayoutParams(layout.getWidth() / colm, layout.getHeight() / rows));
                layout1.setBackgroundResource(R.drawable.transparent_rectangular_box);
                layout1.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(layout.getWidth() / colm - 15, layout.getHeight() / rows - 15);
                text.setLayoutParams(lp);
                LoggerUtil.logItem(lp);
                alltextview.add(text);

                // Red is tested first. Since the red and green id sets do not overlap, at most one
                // branch matches any id, and unmatched cells stay grey.
                if (val1 == idval || val2 == idval || val3 == idval || val4 == idval || val5 == idval || val6 == idval || val7 == idval || val8 == idval || val9 == idval ||
                        val10 == idval || val11 == idval || val12 == idval || val13 == idval || val14 == idval || val15 == idval || val16 == idval || val17 == idval || val18 == idval) {
                    Log.e("redball", idval + "");
                    text.setBackgroundResource(R.mipmap.memory_matrix_pro_redbox_new_1);
                    //This red ball colour set
                    if (!textcolorred.contains(text)) {
                        textcolorred.add(text);
                    }


                } else if (val19 == idval || val20 == idval || val21 == idval || val22 == idval || val23 == idval || val24 == idval || val25 == idval || val26 == idval || val27 == idval ||
                        val28 == idval || val29 == idval || val30 == idval || val31 == idval || val32 == idval || val33 == idval || val34 == idval || val35 == idval || val36 == idval) {
                    Log.e("Blueball", idval + "");
                    text.setBackgroundResource(R.mipmap.memory_matrix_pro_greenbox_new_1);
                    // Only green tiles run the timer. Every level has at least two green tiles, so
                    // the timer always starts.
                    text.startAnimation(anim);
                    if (!textcolorblue.contains(text)) {

                        textcolorblue.add(text);
                    }
                } else {
                    text.setBackgroundResource(R.mipmap.memory_matrix_grey_box_new_1);
                }

                // Every tile, grey ones included, goes to onClick. A tile without a tag counts as
                // a miss there.
                text.setOnClickListener(this);
                layout1.addView(text);
                form.addView(layout1);
                // Moves to the next id in row-major order, so cell ids line up with the ids drawn
                // from the pool.
                idval++;
            }
            layout.addView(form);

        }
        // Listener for the reveal end. The animation runs only on later frames, by which time this
        // listener is attached.
        anim.setAnimationListener(animlistner);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets the reveal time from the current level and builds the next board. Both the right path
     * and the wrong path reach it after delay, so after a miss the same level gets a new board
     * with the same reveal time. Example: after clearing level 2, levelvalue is already 3 here, so
     * blinkred becomes 2*200+500 = 900 ms.
     */
    private void nextvalue() {

        blinkred = ((levelvalue - 1) * 200) + 500;
        nextLevel();
    }


    /**
     * Draws level+1 red cell ids, up to 18 (val1 to val18). Each draw removes a random index from
     * the pool, so all red ids differ. Example at level 3: val1 to val4 take four of the 16 ids
     * and leave 12 for the green draw.
     */
    private void levelvaluesred() {

        try{
        Log.e("Total", number.size() + " ");

        // Two red tiles from level 1 on; each later condition adds one more, up to level 17.
        if (levelvalue >= 1) {
            // The index is bounded by the current pool size. The pool never runs dry, since for
            // example level 15 needs 16 red and 16 green ids from 36.
            int randomIndex = new Random().nextInt(number.size());
            val1 = number.get(randomIndex);
            number.remove(randomIndex);

            randomIndex = new Random().nextInt(number.size());
            val2 = number.get(randomIndex);
            number.remove(randomIndex);

        }

        if (levelvalue >= 2) {
            int randomIndex = new Random().nextInt(number.size());
            val3 = number.get(randomIndex);
            number.remove(randomIndex);

        }

        if (levelvalue >= 3) {
            int randomIndex = new Random().nextInt(number.size());
            val4 = number.get(randomIndex);
            number.remove(randomIndex);

        }

        if (levelvalue >= 4) {
            int randomIndex = new Random().nextInt(number.size());
            val5 = number.get(randomIndex);
            number.remove(randomIndex);

        }

        if (levelvalue >= 5) {
            int randomIndex = new Random().nextInt(number.size());
            val6 = number.get(randomIndex);
            number.remove(randomIndex);

        }

        if (levelvalue >= 6) {
            int randomIndex = new Random().nextInt(number.size());
            val7 = number.get(randomIndex);
            number.remove(randomIndex);

        }

        if (levelvalue >= 7) {
            int randomIndex = new Random().nextInt(number.size());
            val8 = number.get(randomIndex);
            number.remove(randomIndex);

        }

        if (levelvalue >= 8) {
            int randomIndex = new Random().nextInt(number.size());
            val9 = number.get(randomIndex);
            number.remove(randomIndex);

        }

        if (levelvalue >= 9) {
            int randomIndex = new Random().nextInt(number.size());
            val10 = number.get(randomIndex);
            number.remove(randomIndex);

        }

        if (levelvalue >= 10) {
            int randomIndex = new Random().nextInt(number.size());
            val11 = number.get(randomIndex);
            number.remove(randomIndex);

        }

        if (levelvalue >= 11) {
            int randomIndex = new Random().nextInt(number.size());
            val12 = number.get(randomIndex);
            number.remove(randomIndex);

        }

        if (levelvalue >= 12) {
            int randomIndex = new Random().nextInt(number.size());
            val13 = number.get(randomIndex);
            number.remove(randomIndex);

        }

        if (levelvalue >= 13) {
            int randomIndex = new Random().nextInt(number.size());
            val14 = number.get(randomIndex);
            number.remove(randomIndex);

        }

        if (levelvalue >= 14) {
            int randomIndex = new Random().nextInt(number.size());
            val15 = number.get(randomIndex);
            number.remove(randomIndex);

        }

        if (levelvalue >= 15) {
            int randomIndex = new Random().nextInt(number.size());
            val16 = number.get(randomIndex);
            number.remove(randomIndex);

        }

        if (levelvalue >= 16) {
            int randomIndex = new Random().nextInt(number.size());
            val17 = number.get(randomIndex);
            number.remove(randomIndex);

        }

        if (levelvalue >= 17) {
            int randomIndex = new Random().nextInt(number.size());
            val18 = number.get(randomIndex);
            number.remove(randomIndex);

        }

        Log.e("Red", val1 + " " + val2 + " " + val3 + " " + val4 + " " + val5 + " " + val6 + " " + val7 + " " + val8 + " " + val9 + " " + val10 + " " + val11);
        }catch (Exception e){
         e.printStackTrace();
        }
    }

    /**
     * Draws the green ids the same way from what the red draw left: level+1 of them, up to 18
     * (val19 to val36). Example at level 1 on 3 by 3: red takes two of nine ids, green two of the
     * remaining seven, and five cells stay grey.
     */
    private void levelvaluesblue() {
       try{
        Log.e("TotalBlue", number.size() + " ");
        // This is where the board becomes tappable again after wronganswer or rightanswer disabled
        // it. Every new round passes through here before its tiles are built.
        enablelayout();

        // Two green tiles from level 1 on; each later condition adds one more, up to level 17.
        if (levelvalue >= 1) {

            // Draws from the pool the red draw has already reduced, which keeps red and green
            // apart.
            int randomIndex = new Random().nextInt(number.size());
            val19 = number.get(randomIndex);
            number.remove(randomIndex);

            randomIndex = new Random().nextInt(number.size());
            val20 = number.get(randomIndex);
            number.remove(randomIndex);

        }

        if (levelvalue >= 2) {

            int randomIndex = new Random().nextInt(number.size());
            val21 = number.get(randomIndex);
            number.remove(randomIndex);

            Log.e("Blue", val12 + " " + val13 + " " + val14 + " " + val15);

        }

        if (levelvalue >= 3) {
            int randomIndex = new Random().nextInt(number.size());
            val22 = number.get(randomIndex);
            number.remove(randomIndex);
            Log.e("Blue", val12 + " " + val13 + " " + val14 + " " + val15 + "  " + val16);
        }

        if (levelvalue >= 4) {
            int randomIndex = new Random().nextInt(number.size());
            val23 = number.get(randomIndex);
            number.remove(randomIndex);

        }

        if (levelvalue >= 5) {
            int randomIndex = new Random().nextInt(number.size());
            val24 = number.get(randomIndex);
            number.remove(randomIndex);

        }

        if (levelvalue >= 6) {
            int randomIndex = new Random().nextInt(number.size());
            val25 = number.get(randomIndex);
            number.remove(randomIndex);

        }

        if (levelvalue >= 7) {
            int randomIndex = new Random().nextInt(number.size());
            val26 = number.get(randomIndex);
            number.remove(randomIndex);

        }

        if (levelvalue >= 8) {
            int randomIndex = new Random().nextInt(number.size());
            val27 = number.get(randomIndex);
            number.remove(randomIndex);

        }

        if (levelvalue >= 9) {
            int randomIndex = new Random().nextInt(number.size());
            val28 = number.get(randomIndex);
            number.remove(randomIndex);

        }

        if (levelvalue >= 10) {
            int randomIndex = new Random().nextInt(number.size());
            val29 = number.get(randomIndex);
            number.remove(randomIndex);

        }

        if (levelvalue >= 11) {
            int randomIndex = new Random().nextInt(number.size());
            val30 = number.get(randomIndex);
            number.remove(randomIndex);

        }

        if (levelvalue >= 12) {
            int randomIndex = new Random().nextInt(number.size());
            val31 = number.get(randomIndex);
            number.remove(randomIndex);

        }

        if (levelvalue >= 13) {
            int randomIndex = new Random().nextInt(number.size());
            val32 = number.get(randomIndex);
            number.remove(randomIndex);

        }

        if (levelvalue >= 14) {
            int randomIndex = new Random().nextInt(number.size());
            val33 = number.get(randomIndex);
            number.remove(randomIndex);

        }

        if (levelvalue >= 15) {
            int randomIndex = new Random().nextInt(number.size());
            val34 = number.get(randomIndex);
            number.remove(randomIndex);

        }

        if (levelvalue >= 16) {
            int randomIndex = new Random().nextInt(number.size());
            val35 = number.get(randomIndex);
            number.remove(randomIndex);

        }

        if (levelvalue >= 17) {
            int randomIndex = new Random().nextInt(number.size());
            val36 = number.get(randomIndex);
            number.remove(randomIndex);

        }
       }catch (Exception e){
        e.printStackTrace();
       }

    }

    /**
     * Runs when the reveal ends, and again after each answer animation. It greys each green tile
     * and tags it 18, 19, and so on in list order, the tag range onClick treats as green.
     */
    private void endanimblue() {

        // The green tags start at 18 so that they never collide with the red tags 0 to 17.
        int i = 18;
        for (int ii = 0; ii < textcolorblue.size(); ii++) {
            (textcolorblue.get(ii)).setBackgroundResource(R.mipmap.memory_matrix_grey_box_new_1);
            (textcolorblue.get(ii)).setTag(i);
            i++;
        }
    }

    /**
     * Greys each red tile and tags it with its list index 0, 1, and so on, the tag range onClick
     * treats as red.
     */
    private void endanimred() {
        for (int ii = 0; ii < textcolorred.size(); ii++) {
            (textcolorred.get(ii)).setBackgroundResource(R.mipmap.memory_matrix_grey_box_new_1);
            (textcolorred.get(ii)).setTag(ii);
        }
    }


    /**
     * Decodes the tag set when the reveal ends. Tags 0 to 17 are red tiles and count only while
     * red is asked (randomsweatch 0); tags 18 to 35 are green and count only while green is asked
     * (1). A hit shows the tile's colour again, sets its flag and lets rightanswer test whether
     * the board is complete. Example: the third green tile in grid order has tag 20, so a tap
     * restores textcolorblue.get(2) and sets ball21.
     */
    @Override
    public void onClick(View v) {

        // Grey cells never get a tag, and neither does any tile tapped before the reveal ends.
        // Both go to wronganswer below.
        if (v.getTag() != null) {
            int smashpos = (int) v.getTag();
            switch (smashpos) {
                // Red tag k maps to textcolorred.get(k) and flag ball(k+1). Tapping the same red
                // tile again only sets the same flag again.
                case 0:
                    if (randomsweatch == 0) {


                        textcolorred.get(0).setBackgroundResource(R.mipmap.memory_matrix_pro_redbox_new_1);
                        ball1 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }
                    break;
                case 1:
                    if (randomsweatch == 0) {


                        textcolorred.get(1).setBackgroundResource(R.mipmap.memory_matrix_pro_redbox_new_1);
                        ball2 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }

                    break;
                case 2:
                    if (randomsweatch == 0) {

                        textcolorred.get(2).setBackgroundResource(R.mipmap.memory_matrix_pro_redbox_new_1);
                        ball3 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }

                    break;
                case 3:
                    if (randomsweatch == 0) {


                        textcolorred.get(3).setBackgroundResource(R.mipmap.memory_matrix_pro_redbox_new_1);
                        ball4 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }
                    break;
                case 4:
                    if (randomsweatch == 0) {


                        textcolorred.get(4).setBackgroundResource(R.mipmap.memory_matrix_pro_redbox_new_1);
                        ball5 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }
                    break;
                case 5:
                    if (randomsweatch == 0) {


                        textcolorred.get(5).setBackgroundResource(R.mipmap.memory_matrix_pro_redbox_new_1);
                        ball6 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }
                    break;
                case 6:
                    if (randomsweatch == 0) {


                        textcolorred.get(6).setBackgroundResource(R.mipmap.memory_matrix_pro_redbox_new_1);
                        ball7 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }
                    break;
                case 7:
                    if (randomsweatch == 0) {


                        textcolorred.get(7).setBackgroundResource(R.mipmap.memory_matrix_pro_redbox_new_1);
                        ball8 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }
                    break;
                case 8:
                    if (randomsweatch == 0) {
                        textcolorred.get(8).setBackgroundResource(R.mipmap.memory_matrix_pro_redbox_new_1);
                        ball9 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }
                    break;


                case 9:
                    if (randomsweatch == 0) {

                        textcolorred.get(9).setBackgroundResource(R.mipmap.memory_matrix_pro_redbox_new_1);
                        ball10 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }

                    break;
                case 10:
                    if (randomsweatch == 0) {

                        textcolorred.get(10).setBackgroundResource(R.mipmap.memory_matrix_pro_redbox_new_1);
                        ball11 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }
                    break;
                case 11:
                    if (randomsweatch == 0) {
                        textcolorred.get(11).setBackgroundResource(R.mipmap.memory_matrix_pro_redbox_new_1);
                        ball12 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }

                    break;
                case 12:
                    if (randomsweatch == 0) {

                        textcolorred.get(12).setBackgroundResource(R.mipmap.memory_matrix_pro_redbox_new_1);
                        ball13 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }
                    break;
                case 13:
                    if (randomsweatch == 0) {

                        textcolorred.get(13).setBackgroundResource(R.mipmap.memory_matrix_pro_redbox_new_1);
                        ball14 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }
                    break;
                case 14:
                    if (randomsweatch == 0) {

                        textcolorred.get(14).setBackgroundResource(R.mipmap.memory_matrix_pro_redbox_new_1);
                        ball15 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }
                    break;
                case 15:
                    if (randomsweatch == 0) {

                        textcolorred.get(15).setBackgroundResource(R.mipmap.memory_matrix_pro_redbox_new_1);
                        ball16 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }
                    break;
                case 16:
                    if (randomsweatch == 0) {

                        textcolorred.get(16).setBackgroundResource(R.mipmap.memory_matrix_pro_redbox_new_1);
                        ball17 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }
                    break;
                case 17:
                    if (randomsweatch == 0) {

                        textcolorred.get(17).setBackgroundResource(R.mipmap.memory_matrix_pro_redbox_new_1);
                        ball18 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }
                    break;

                // Green tag 18+k maps to textcolorblue.get(k) and flag ball(19+k).
                case 18:
                    if (randomsweatch == 1) {
                        textcolorblue.get(0).setBackgroundResource(R.mipmap.memory_matrix_pro_greenbox_new_1);
                        ball19 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }
                    break;
                case 19:
                    if (randomsweatch == 1) {
                        textcolorblue.get(1).setBackgroundResource(R.mipmap.memory_matrix_pro_greenbox_new_1);
                        ball20 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }
                    break;
                case 20:
                    if (randomsweatch == 1) {
                        textcolorblue.get(2).setBackgroundResource(R.mipmap.memory_matrix_pro_greenbox_new_1);
                        ball21 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }

                    break;
                case 21:
                    if (randomsweatch == 1) {
                        textcolorblue.get(3).setBackgroundResource(R.mipmap.memory_matrix_pro_greenbox_new_1);
                        ball22 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }
                    break;
                case 22:
                    if (randomsweatch == 1) {
                        textcolorblue.get(4).setBackgroundResource(R.mipmap.memory_matrix_pro_greenbox_new_1);
                        ball23 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }
                    break;
                case 23:
                    if (randomsweatch == 1) {
                        textcolorblue.get(5).setBackgroundResource(R.mipmap.memory_matrix_pro_greenbox_new_1);
                        ball24 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }
                    break;
                case 24:
                    if (randomsweatch == 1) {
                        textcolorblue.get(6).setBackgroundResource(R.mipmap.memory_matrix_pro_greenbox_new_1);
                        ball25 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }
                    break;
                case 25:
                    if (randomsweatch == 1) {
                        textcolorblue.get(7).setBackgroundResource(R.mipmap.memory_matrix_pro_greenbox_new_1);
                        ball26 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }
                    break;
                case 26:
                    if (randomsweatch == 1) {
                        textcolorblue.get(8).setBackgroundResource(R.mipmap.memory_matrix_pro_greenbox_new_1);
                        ball27 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }
                    break;
                case 27:
                    if (randomsweatch == 1) {
                        textcolorblue.get(9).setBackgroundResource(R.mipmap.memory_matrix_pro_greenbox_new_1);
                        ball28 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }
                    break;
                case 28:
                    if (randomsweatch == 1) {
                        textcolorblue.get(10).setBackgroundResource(R.mipmap.memory_matrix_pro_greenbox_new_1);
                        ball29 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }
                    break;
                case 29:
                    if (randomsweatch == 1) {
                        textcolorblue.get(11).setBackgroundResource(R.mipmap.memory_matrix_pro_greenbox_new_1);
                        ball30 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }
                    break;
                case 30:
                    if (randomsweatch == 1) {
                        textcolorblue.get(12).setBackgroundResource(R.mipmap.memory_matrix_pro_greenbox_new_1);
                        ball31 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }
                    break;
                case 31:
                    if (randomsweatch == 1) {
                        textcolorblue.get(13).setBackgroundResource(R.mipmap.memory_matrix_pro_greenbox_new_1);
                        ball32 = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case 32:
                    if (randomsweatch == 1) {
                        textcolorblue.get(14).setBackgroundResource(R.mipmap.memory_matrix_pro_greenbox_new_1);
                        ball33 = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case 33:
                    if (randomsweatch == 1) {
                        textcolorblue.get(15).setBackgroundResource(R.mipmap.memory_matrix_pro_greenbox_new_1);
                        ball34 = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case 34:
                    if (randomsweatch == 1) {
                        textcolorblue.get(16).setBackgroundResource(R.mipmap.memory_matrix_pro_greenbox_new_1);
                        ball35 = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case 35:

                    if (randomsweatch == 1) {
                        textcolorblue.get(17).setBackgroundResource(R.mipmap.memory_matrix_pro_greenbox_new_1);
                        ball36 = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }

                    break;
            }
        } else {
            // An untagged tile counts as a miss.
            wronganswer();
        }

    }


    /**
     * Acts only once checkanswer finds every tile of the asked colour revealed, and only while the
     * tick is hidden, so extra taps during the feedback cannot score twice. It draws the next
     * colour, plays the tick, adds the score and progress when the animation starts, and when it
     * ends raises the level, greys the tiles and schedules the next board.
     */
    private void rightanswer() {
        try {
            if (checkanswer()) {
                if (rightanswer.getVisibility() == View.GONE) {
                    // The board stays locked through the tick and the delay until the next board.
                    disablelayout();
                    // The colour for the next board is drawn now, so the instruction toggle
                    // changes while the tick is still showing. onClick uses the new value from the
                    // next board on.
                    randomsweatch = new Random().nextInt(2);
                    if (randomsweatch == 0) {
                        ((ToggleButton) findViewById(R.id.toggle)).setChecked(false);
                        ((TextView) findViewById(R.id.toggle_tv)).setText(getResources().getString(R.string.tap_on_the_red_tiles));
                    } else if (randomsweatch == 1) {
                        ((ToggleButton) findViewById(R.id.toggle)).setChecked(true);
                        ((TextView) findViewById(R.id.toggle_tv)).setText(getResources().getString(R.string.tap_on_the_green_tiles));
                    }
                    rightanswer.setVisibility(View.VISIBLE);
                    rightans.setVisibility(View.VISIBLE);

                    // Sound plays only while the wrapper's music flag, set from the saved sound
                    // setting, is on.
                    if (refrence.getMusicStatus()) {
                        refrence.getSoundManager().playSound(26);
                    }

                    // The tick grows to 1.5 times its size while it fades, over
                    // CORRECT_INCORRECT_VISIBLE_TIME ms.
                    ScaleAnimation anim = new ScaleAnimation(
                            1f, 1.5f, // Start and end values for the X axis scaling
                            1f, 1.5f, // Start and end values for the Y axis scaling
                            Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                            Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling


                    anim.setDuration(ConstantData.CORRECT_INCORRECT_VISIBLE_TIME); // in ms

                    AlphaAnimation anim2 = new AlphaAnimation(1.0f, 0.0f);
                    anim2.setDuration(ConstantData.CORRECT_INCORRECT_VISIBLE_TIME); // in ms

                    // The background overlay gets only the fade, while the tick itself gets both
                    // the scale and the fade.
                    rightans.startAnimation(anim2);


                    // AnimationSet(false) lets each child keep its own interpolator.
                    AnimationSet anato = new AnimationSet(false);
                    anato.addAnimation(anim);
                    anato.addAnimation(anim2);

                    rightanswer.startAnimation(anato);
                    // The listener sits on the scale animation inside the set. Both children have
                    // the same duration, so its start and end track the whole tick.
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // The score rises by a flat 100 per cleared board. The multiplier is
                            // not applied here but is sent with the upload on its own.
                            refrence.setMemorymatrixpro(refrence.getMemorymatrixpro() + 100);
                            process();

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            rightans.setVisibility(View.GONE);
                            rightanswer.setVisibility(View.GONE);

                            // The level goes up by one per cleared board from 1 to 20 and then
                            // stays at 20; for example 7 becomes 8.
                            if (levelvalue == 1) {
                                levelvalue = 2;
                            } else if (levelvalue == 2) {
                                levelvalue = 3;
                            } else if (levelvalue == 3) {
                                levelvalue = 4;
                            } else if (levelvalue == 4) {
                                levelvalue = 5;
                            } else if (levelvalue == 5) {
                                levelvalue = 6;
                            } else if (levelvalue == 6) {
                                levelvalue = 7;
                            } else if (levelvalue == 7) {
                                levelvalue = 8;
                            } else if (levelvalue == 8) {
                                levelvalue = 9;
                            } else if (levelvalue == 9) {
                                levelvalue = 10;
                            } else if (levelvalue == 10) {
                                levelvalue = 11;
                            } else if (levelvalue == 11) {
                                levelvalue = 12;
                            } else if (levelvalue == 12) {
                                levelvalue = 13;
                            } else if (levelvalue == 13) {
                                levelvalue = 14;
                            } else if (levelvalue == 14) {
                                levelvalue = 15;
                            } else if (levelvalue == 15) {
                                levelvalue = 16;
                            } else if (levelvalue == 16) {
                                levelvalue = 17;
                            } else if (levelvalue == 17) {
                                levelvalue = 18;
                            } else if (levelvalue == 18) {
                                levelvalue = 19;
                            } else if (levelvalue == 19) {
                                levelvalue = 20;
                            } else if (levelvalue == 20) {
                                levelvalue = 20;
                            } else if (levelvalue > 20) {
                                levelvalue = levelvalue + 1;
                            }

                            // Counted after the animation, so the accuracy in goUI includes this
                            // board.
                            rightval = rightval + 1;
                            tap = 1;
                            // Greys the revealed tiles again so the cleared board does not stay
                            // coloured during the 1.5 s wait.
                            endanimblue();
                            endanimred();

                            // The next board is built after the delay, with the new level and
                            // blinkred set by nextvalue.
                            delay();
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
     * Handles a miss. It locks the board at once, even if the cross is already showing, vibrates
     * for 200 ms, draws the next colour and plays the cross. When the cross ends, progress falls
     * back to the last multiplier step, the miss counters rise, and life() either schedules a new
     * board at the same level or ends the game.
     */
    private void wronganswer() {
        try {
            // Locks the board before the visibility check, so further taps during the cross cannot
            // reach onClick.
            disablelayout();
            if (wronganswer.getVisibility() == View.GONE) {
                Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                // VibrationEffect exists from API 26. Older devices use the plain millisecond
                // overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    v.vibrate(200);
                }

                // Same colour redraw as in rightanswer. After a miss the next board may ask for
                // either colour.
                randomsweatch = new Random().nextInt(2);
                if (randomsweatch == 0) {
                    ((ToggleButton) findViewById(R.id.toggle)).setChecked(false);
                    ((TextView) findViewById(R.id.toggle_tv)).setText(getResources().getString(R.string.tap_on_the_red_tiles));
                } else if (randomsweatch == 1) {
                    ((ToggleButton) findViewById(R.id.toggle)).setChecked(true);
                    ((TextView) findViewById(R.id.toggle_tv)).setText(getResources().getString(R.string.tap_on_the_green_tiles));
                }
                wronganswer.setVisibility(View.VISIBLE);
                wrongans.setVisibility(View.VISIBLE);

                if (refrence.getMusicStatus()) {
                    refrence.getSoundManager().playSound(14);
                }

                ScaleAnimation anim = new ScaleAnimation(
                        1f, 1.5f, // Start and end values for the X axis scaling
                        1f, 1.5f, // Start and end values for the Y axis scaling
                        Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
                        Animation.RELATIVE_TO_SELF, 0.5f); // Pivot point of Y scaling

                // Same growth and fade as the tick, over the same CORRECT_INCORRECT_VISIBLE_TIME.
                anim.setDuration(ConstantData.CORRECT_INCORRECT_VISIBLE_TIME); // in ms

                AlphaAnimation anim2 = new AlphaAnimation(1.0f, 0.0f);
                anim2.setDuration(ConstantData.CORRECT_INCORRECT_VISIBLE_TIME); // in ms

                wrongans.startAnimation(anim2);


                AnimationSet anato = new AnimationSet(false);
                anato.addAnimation(anim);
                anato.addAnimation(anim2);

                wronganswer.startAnimation(anato);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        wronganswer.setVisibility(View.GONE);
                        wrongans.setVisibility(View.GONE);
                        // Example: with progress at 80 the bar drops to 60 and prog becomes 60, so
                        // the multiplier step already reached is kept and the next cleared board
                        // brings it back to 80. At 40 it drops to 0.
                        if (progress.getProgress() < 60) {
                            for (int ii = progress.getProgress(); ii >= 0; ii--) {
                                progress.setProgress(ii);
                            }
                            prog = 0;
                        } else {
                            for (int ii = progress.getProgress(); ii >= 60; ii--) {
                                progress.setProgress(ii);
                            }
                            prog = 60;
                        }

                        // Both counters rise together. wrongval feeds the accuracy, and lifevalue
                        // feeds life().
                        wrongval = wrongval + 1;
                        lifevalue = lifevalue + 1;
                        // Greys any tiles revealed before the miss, so the failed board shows no
                        // answers during the wait.
                        endanimblue();
                        endanimred();
                        // Called after the counters change, so life() sees this miss.
                        life();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Next Level Delay*/
    private void delay() {
        // Waits 1500 ms on a Handler bound to the calling thread's looper, here the UI thread
        // where the animation callbacks run, then builds the next board. The right path and the
        // first two misses all pass through here.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                nextvalue();
            }
        }, 1500);
    }

    @Override
    public void onBackPressed() {
        try {
            // Back opens the quit dialog only after Startgame has set play. Before that, and
            // because the superclass is not called, back does nothing.
            if (play) {
                showQuitDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Quit prompt that cannot be dismissed by back or by a tap outside it. stop is set while the
     * prompt is up and cleared when the player stays; Play_Button leaves through exitFromCurrent,
     * which clears the wrapper's game fields.
     */
    public  void showQuitDialog() {
        try {
            stop = true;
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Transparent window background so only the inflated prompt layout is visible.
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View view = LayoutInflater.from(this).inflate(R.layout.prompt, null, false);
            dialog.setContentView(view);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // The width and height are set after show(), once the dialog window exists, so the
            // prompt spans the screen width.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            ImageView closeImageView = dialog.findViewById(R.id.close_iv);
            Button Play_Button = dialog.findViewById(R.id.play_button);
            Button No_Button = dialog.findViewById(R.id.No_Button);
            closeImageView.setOnClickListener(v -> {
                dialog.dismiss();
                stop = false;
            });
            Play_Button.setOnClickListener(v -> {
                dialog.dismiss();
                exitFromCurrent();
            });
            No_Button.setOnClickListener(v -> {
                        dialog.dismiss();
                        stop = false;
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks one more life icon per miss. The first and second misses go on through delay, and the
     * third ends the game. Because of >= 3, any later call also leads to gameover.
     */
    private void life() {
        if (lifevalue == 1) {
            ((ImageView) findViewById(R.id.imageview1)).setImageResource(R.mipmap.life_brain_new_2);
            delay();
        } else if (lifevalue == 2) {
            ((ImageView) findViewById(R.id.imageview2)).setImageResource(R.mipmap.life_brain_new_2);
            delay();
        } else if (lifevalue >= 3) {
            ((ImageView) findViewById(R.id.imageview3)).setImageResource(R.mipmap.life_brain_new_2);
            gameover();
        }
    }


    private void gameover() {

        // Log text kept from the ad flow; the ad choice itself happens in goUI.
        Log.d("TAG", "The interstitial wasn't loaded yet.");

        // The board stays locked for good, since no later board is built on this path.
        disablelayout();
        goUI();

    }

    ///////////////////// *************************enable and disable button according to win and loss************************ //////////////////////

    private void disablelayout() {
        // Disables the board container and every view inside it, then every tile in alltextview.
        // Disabled views do not deliver clicks, so onClick stops.
        enableDisableView(findViewById(R.id.gamelayout), false);
        for (int i = 0; i < alltextview.size(); i++) {
            enableDisableView(alltextview.get(i), false);
        }
    }


    private void enablelayout() {
        // Reverses disablelayout for the container and all tracked tiles. levelvaluesblue calls it
        // for every new board.
        enableDisableView(findViewById(R.id.gamelayout), true);
        for (int i = 0; i < alltextview.size(); i++) {
            enableDisableView(alltextview.get(i), true);
        }
    }

    /**
     * Sets the enabled state on a view and, for a group, on all its descendants, depth first.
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
     * Shows the game-over overlay with a zoom animation. At its start the game name, score,
     * multiplier, category, attempt counts and accuracy go into the wrapper. At its end the
     * overlay hides and the result is submitted, directly for subscribed users and otherwise after
     * whichever interstitial is loaded, Google first. Accuracy example: 7 right and 3 wrong give
     * 700/10 = 70; integer division turns 2 right and 1 wrong into 66.
     */
    public void goUI() {
       try {
           findViewById(R.id.raltiveover_2).setVisibility(View.VISIBLE);
           findViewById(R.id.gameover).setVisibility(View.VISIBLE);
           Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_anim_new);
           findViewById(R.id.gameover).startAnimation(anim);
           anim.setAnimationListener(new Animation.AnimationListener() {
               @Override
               public void onAnimationStart(Animation animation) {
                   // These wrapper values are what scoring, getSaveDailyStreakScore and the
                   // dialogs read, so they have to be set before the animation ends.
                   refrence.setGame("MemoryMatrixPro");
                   refrence.setScore(refrence.getMemorymatrixpro());
                   refrence.setMultiplier(multiplierval);
                   refrence.setCategory("Memory");
                   refrence.setRightatt(rightval);
                   refrence.setWrongatt(wrongval);
                   int division = wrongval + rightval;
                   // Keeps the division defined when no attempt was made; the accuracy is then 0.
                   if (division == 0) {
                       division = 1;
                   }
                   refrence.setAccuracy((rightval * 100) / division);
               }

               @Override
               public void onAnimationRepeat(Animation animation) {

               }

               @Override
               public void onAnimationEnd(Animation animation) {
                   findViewById(R.id.raltiveover_2).setVisibility(View.INVISIBLE);
                   findViewById(R.id.gameover).setVisibility(View.INVISIBLE);
                   // The subscription flag is read again here, so a change during play takes
                   // effect at game over.
                   boolean is_subscribed = getPrefBoolean(MemoryMatrixProGameNew.this, "is_subscribed", false);
                   if (is_subscribed) {
                       if (from_str.equalsIgnoreCase("daily_streak")) {
                           getSaveDailyStreakScore();
                       } else {
                           scoring();
                       }
                   } else {


                       // When the Google ad is shown, submission waits for the dismissal or
                       // show-failure callback registered in onCreate.
                       if (mInterstitialAd != null) {

                           mInterstitialAd.show(MemoryMatrixProGameNew.this);

                       }
                       else{
                           if(mCanShowAd){
                               // When the InMobi ad is shown, its onAdDismissed listener does the
                               // submission.
                               interstitialAd.show();
                           }
                           else {
                               // Without a ready ad the result is submitted at once, by the same
                               // daily-streak-or-regular rule.
                               if (from_str.equalsIgnoreCase("daily_streak")) {
                                   getSaveDailyStreakScore();
                               } else {
                                   scoring();
                               }
                           }
                       }
                   }
               }
           });
       }catch (Exception e){
           e.printStackTrace();
       }
    }

    /**
     * Raises progress by 20 per cleared board and the multiplier at 60 and again at 120, where
     * progress resets to 0, so the multiplier grows once per three boards. Trace from 0: 20, 40,
     * 60 (x2), 80, 100, 120 (x3, back to 0). The label is animated only when the value changed;
     * otherwise it is simply rewritten.
     */
    private void process() {
        try {
            // Value before this board, used below to tell whether the multiplier changed.
            int multi = multiplierval;
            // Leaves the bar at prog + 20.
            for (int i = prog; i <= prog + 20; i++) {
                progress.setProgress(i);
            }
            prog = prog + 20;
            if (prog == 60) {
                multiplierval = multiplierval + 1;
            }
            if (prog == 120) {
                multiplierval = multiplierval + 1;
                // At 120 the bar goes back to 0 for the next three boards.
                for (int k = prog; k > 0; k--) {
                    progress.setProgress(k);
                }
                prog = 0;
            }
            if(multi != multiplierval){
                getAnimateMultiplier();
            }else {
                ((TextView) findViewById(R.id.multiplier_tv)).setText(String.format("x%d",multiplierval));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wiggles the multiplier box through +20 and -20 degrees over 300 ms and zooms the label in.
     * The new value is written when the zoom-in ends, and the label then zooms out.
     */
    private void getAnimateMultiplier(){
        try {
            LinearLayout acss_lo = findViewById(R.id.multiplier_lo);
            ObjectAnimator oa1 = ObjectAnimator.ofFloat(acss_lo, "rotation", 0.0f, 20.0f, 0.0f, -20.0f, 0.0f);
            oa1.setDuration(300);
            oa1.start();
            TextView multiplier_tv = findViewById(R.id.multiplier_tv);
            Animation zoomin = AnimationUtils.loadAnimation(this, R.anim.zoom_in_new_multiplier);
            Animation zoomout = AnimationUtils.loadAnimation(this, R.anim.zoom_out_new_multiplier);
            multiplier_tv.startAnimation(zoomin);
            zoomin.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    multiplier_tv.setText(String.format("x%d",multiplierval));
                    multiplier_tv.startAnimation(zoomout);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Empties and drops the tile lists and the pool once the activity is gone.
        super.onDestroy();
        number.clear();
        textcolorred.clear();
        textcolorblue.clear();
        number = null;
        textcolorred = null;
        textcolorblue = null;
        System.gc();
    }

    /**
     * Clears every ball flag so no tap from the previous board counts on the new one, then sizes
     * the grid by level: 3 by 3 for levels 1 and 2, 4 by 4 for 3 to 5, 5 by 5 for 6 to 10, 6 by 6
     * for 11 to 15, and 7 rows by 6 columns from 16 on. These sizes have to keep matching the pool
     * sizes in addnumber (9, 16, 25, 36 and 42 ids).
     */
    private void nextLevel() {
        try {
            ball1 = false;
            ball2 = false;
            ball3 = false;
            ball4 = false;
            ball5 = false;
            ball6 = false;
            ball7 = false;
            ball8 = false;
            ball9 = false;
            ball10 = false;
            ball11 = false;
            ball12 = false;
            ball13 = false;
            ball14 = false;
            ball15 = false;
            ball16 = false;
            ball17 = false;
            ball18 = false;
            ball19 = false;
            ball20 = false;
            ball21 = false;
            ball22 = false;
            ball23 = false;
            ball24 = false;
            ball25 = false;
            ball26 = false;
            ball27 = false;
            ball28 = false;
            ball29 = false;
            ball30 = false;
            ball31 = false;
            ball32 = false;
            ball33 = false;
            ball34 = false;
            ball35 = false;
            ball36 = false;
            // Example: level 6 builds a 5 by 5 board of 25 cells with 7 red and 7 green tiles,
            // leaving 11 grey.
            if (levelvalue == 1) {
                gamelayout(3, 3);
            } else if (levelvalue == 2) {
                gamelayout(3, 3);
            } else if (levelvalue == 3) {
                gamelayout(4, 4);
            } else if (levelvalue == 4) {
                gamelayout(4, 4);
            } else if (levelvalue == 5) {
                gamelayout(4, 4);
            } else if (levelvalue == 6) {
                gamelayout(5, 5);
            } else if (levelvalue == 7) {
                gamelayout(5, 5);
            } else if (levelvalue == 8) {
                gamelayout(5, 5);
            } else if (levelvalue == 9) {
                gamelayout(5, 5);
            } else if (levelvalue == 10) {
                gamelayout(5, 5);
            } else if (levelvalue == 11) {
                gamelayout(6,6);
            } else if (levelvalue == 12) {
                gamelayout(6, 6);
            } else if (levelvalue == 13) {
                gamelayout(6, 6);
            } else if (levelvalue == 14) {
                gamelayout(6, 6);
            } else if (levelvalue == 15) {
                gamelayout(6, 6);
            } else if (levelvalue == 16) {
                gamelayout(7, 6);
            } else if (levelvalue == 17) {
                gamelayout(7, 6);
            } else if (levelvalue == 18) {
                gamelayout(7, 6);
            } else if (levelvalue == 19) {
                gamelayout(7, 6);
            } else if (levelvalue == 20) {
                gamelayout(7, 6);
            } else if (levelvalue > 20) {
                gamelayout(7, 6);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when every tile of one colour on the current board has been tapped. At level L that
     * means ball1 to ball(L+1) for red, or ball19 to ball(19+L) for green, with 18 flags per
     * colour from level 17 on. Example at level 3: ball1 to ball4, or ball19 to ball22. It does
     * not read randomsweatch, since onClick sets only flags of the asked colour.
     */
    private boolean checkanswer() {
        try {
            if ((levelvalue == 1 && ((ball1 && ball2) || (ball19 && ball20))) || (levelvalue == 2 && ((ball1 && ball2 && ball3) || (ball19 && ball20 && ball21))) || (levelvalue == 3 && ((ball1 && ball2 && ball3 && ball4) || (ball19 && ball20 && ball21 && ball22)))
                    || (levelvalue == 4 && ((ball1 && ball2 && ball3 && ball4 && ball5) || (ball19 && ball20 && ball21 && ball22 & ball23)))
                    || (levelvalue == 5 && ((ball1 && ball2 && ball3 && ball4 && ball5 && ball6) || (ball19 && ball20 && ball21 && ball22 & ball23 && ball24)))
                    || (levelvalue == 6 && ((ball1 && ball2 && ball3 && ball4 && ball5 && ball6 && ball7) || (ball19 && ball20 && ball21 && ball22 & ball23 && ball24 && ball25)))
                    || (levelvalue == 7 && ((ball1 && ball2 && ball3 && ball4 && ball5 && ball6 && ball7 && ball8) || (ball19 && ball20 && ball21 && ball22 & ball23 && ball24 && ball25 && ball26)))
                    || (levelvalue == 8 && ((ball1 && ball2 && ball3 && ball4 && ball5 && ball6 && ball7 && ball8 && ball9) || (ball19 && ball20 && ball21 && ball22 & ball23 && ball24 && ball25 && ball26 & ball27)))
                    || (levelvalue == 9 && ((ball1 && ball2 && ball3 && ball4 && ball5 && ball6 && ball7 && ball8 && ball9 && ball10) || (ball19 && ball20 && ball21 && ball22 & ball23 && ball24 && ball25 && ball26 & ball27 && ball28)))
                    || (levelvalue == 10 && ((ball1 && ball2 && ball3 && ball4 && ball5 && ball6 && ball7 && ball8 && ball9 && ball10 && ball11) || (ball19 && ball20 && ball21 && ball22 & ball23 && ball24 && ball25 && ball26 & ball27 && ball28 && ball29)))
                    || (levelvalue == 11 && ((ball1 && ball2 && ball3 && ball4 && ball5 && ball6 && ball7 && ball8 && ball9 && ball10 && ball11 && ball12) || (ball19 && ball20 && ball21 && ball22 & ball23 && ball24 && ball25 && ball26 & ball27 && ball28 && ball29 && ball30)))
                    || (levelvalue == 12 && ((ball1 && ball2 && ball3 && ball4 && ball5 && ball6 && ball7 && ball8 && ball9 && ball10 && ball11 && ball12 && ball13) || (ball19 && ball20 && ball21 && ball22 & ball23 && ball24 && ball25 && ball26 & ball27 && ball28 && ball29 && ball30 && ball31)))
                    || (levelvalue == 13 && ((ball1 && ball2 && ball3 && ball4 && ball5 && ball6 && ball7 && ball8 && ball9 && ball10 && ball11 && ball12 && ball13 && ball14) || (ball19 && ball20 && ball21 && ball22 & ball23 && ball24 && ball25 && ball26 & ball27 && ball28 && ball29 && ball30 && ball31 && ball32)))
                    || (levelvalue == 14 && ((ball1 && ball2 && ball3 && ball4 && ball5 && ball6 && ball7 && ball8 && ball9 && ball10 && ball11 && ball12 && ball13 && ball14 && ball15) || (ball19 && ball20 && ball21 && ball22 & ball23 && ball24 && ball25 && ball26 & ball27 && ball28 && ball29 && ball30 && ball31 && ball32 && ball33)))
                    || (levelvalue == 15 && ((ball1 && ball2 && ball3 && ball4 && ball5 && ball6 && ball7 && ball8 && ball9 && ball10 && ball11 && ball12 && ball13 && ball14 && ball15 && ball16) || (ball19 && ball20 && ball21 && ball22 & ball23 && ball24 && ball25 && ball26 & ball27 && ball28 && ball29 && ball30 && ball31 && ball32 && ball33 && ball34)))
                    || (levelvalue == 16 && ((ball1 && ball2 && ball3 && ball4 && ball5 && ball6 && ball7 && ball8 && ball9 && ball10 && ball11 && ball12 && ball13 && ball14 && ball15 && ball16 && ball17) || (ball19 && ball20 && ball21 && ball22 & ball23 && ball24 && ball25 && ball26 & ball27 && ball28 && ball29 && ball30 && ball31 && ball32 && ball33 && ball34 && ball35)))
                    || (levelvalue == 17 && ((ball1 && ball2 && ball3 && ball4 && ball5 && ball6 && ball7 && ball8 && ball9 && ball10 && ball11 && ball12 && ball13 && ball14 && ball15 && ball16 && ball17 && ball18) || (ball19 && ball20 && ball21 && ball22 & ball23 && ball24 && ball25 && ball26 & ball27 && ball28 && ball29 && ball30 && ball31 && ball32 && ball33 && ball34 && ball35 && ball36)))
                    || (levelvalue >= 18 && ((ball1 && ball2 && ball3 && ball4 && ball5 && ball6 && ball7 && ball8 && ball9 && ball10 && ball11 && ball12 && ball13 && ball14 && ball15 && ball16 && ball17 && ball18) || (ball19 && ball20 && ball21 && ball22 & ball23 && ball24 && ball25 && ball26 & ball27 && ball28 && ball29 && ball30 && ball31 && ball32 && ball33 && ball34 && ball35 && ball36))))
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Builds the result dialog for the regular path from the fields scoring filled in: score, best
     * scores, SNQ text, brain fact, next recommended game, and the replay, challenge and share
     * buttons. Closing, cancelling and replaying clear the challenge id, so the next upload is not
     * sent to the challenge endpoint by scoring.
     */
    public void showGameOverDialog() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_score_new, null, false);
            dialog.setContentView(view);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            ImageView closeImageView = dialog.findViewById(R.id.close_iv);
            TextView score = dialog.findViewById(R.id.score);
            TextView best_score_tv = dialog.findViewById(R.id.best_score_tv);
            TextView best_score_txt = dialog.findViewById(R.id.best_score_txt);
            LottieAnimationView celebrate_iv = dialog.findViewById(R.id.celebrate_iv);
            TextView play_again_tv = dialog.findViewById(R.id.play_again_tv);
            TextView challenge_frnd_tv = dialog.findViewById(R.id.challenge_frnd_tv);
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

            // The brain-fact panel appears only when the language setting is English, the default.
            // An empty fact from the server falls back to a fixed sentence.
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
            score_card_snq_tv.setText(snqStr);
            score_card_game_iv.setImageResource(R.mipmap.cognitive_game_bg_memory_matrix_pro_new);
            score_card_game_name_tv.setText(getResources().getString(R.string.memory_matrix_pro));
            // The card stays as inflated when the recommended name is empty or unknown.
            setNextRecommendedGameName(nextRecommendedGameNameStr, next_game_name_tv, next_game_category_tv, next_game_iv);
            next_game_lo.setOnClickListener(v -> {
                try {
                    startNextRecommendedGame(nextRecommendedGameNameStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // The challenge button is hidden whenever the wrapper holds a non-empty challenge id.
            if (refrence.getGameChallengeId() != null) {
                if (!refrence.getGameChallengeId().equalsIgnoreCase("")) {
                    challenge_frnd_tv.setVisibility(View.INVISIBLE);
                }
            }
            score.setText(String.valueOf(refrence.getScore()));
            // A missing or zero best score shows 0. Otherwise the score is compared with
            // lastBestScore, which must then parse as an integer; for example 1200 against "900"
            // shows the new-best label and plays the celebration, which hides itself when done.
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
            // An empty or zero overall highest score shows 0.
            if (overAllHeighestScore.equalsIgnoreCase("") || overAllHeighestScore.equalsIgnoreCase("0")) {
                overall_highest_score_tv.setText("0");
            } else {
                overall_highest_score_tv.setText(overAllHeighestScore);
            }

            closeImageView.setOnClickListener(v -> {
                refrence.setGameChallengeId("");
                dialog.dismiss();
                exitFromCurrent();
            });
            play_again_tv.setOnClickListener(v -> {
                refrence.setGameChallengeId("");
                dialog.dismiss();
                reload();
            });

            challenge_frnd_tv.setOnClickListener(v -> {
                // A challenge needs both a stored login token and a stored name. Without network
                // it only shows a toast, and without a login it opens the login screen while this
                // dialog stays.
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


            // Invite text built once here and handed to the share dialog.
            String shareText = getResources().getString(R.string.invite_msg_part_1) + " " +
                    getResources().getString(R.string.app_name) + " " +
                    getResources().getString(R.string.invite_msg_part_2) +
                    " https://play.google.com/store/apps/details?id=com.evmerel.superneuron";

            share_lo.setOnClickListener(v -> {
                try {
                    showShareDialog(closeImageView, play_again_lo, shareText, dialog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            // Cancelling with back acts like the close button: clear the challenge id and leave.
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
     * Bottom dialog that shares a screenshot of the result dialog in three ways. Each option
     * checks the storage permission, hides the result dialog's close icon while the screenshot is
     * taken, writes the image through getImageToShare and sends it with the invite text. The first
     * two options address a fixed app package and show a toast when it is missing; the third goes
     * through a chooser.
     */
    private void showShareDialog(ImageView closeImageView, RelativeLayout play_again_lo, String shareText, Dialog dialog) {
        try {
            final Dialog dialog1 = new Dialog(MemoryMatrixProGameNew.this);
            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Objects.requireNonNull(dialog1.getWindow()).getAttributes().windowAnimations = R.style.FilterDialogAnimation;
            dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View view = LayoutInflater.from(MemoryMatrixProGameNew.this).inflate(R.layout.dialog_lcg_share, null, false);
            dialog1.setContentView(view);
            dialog1.getWindow().setGravity(Gravity.BOTTOM);
            dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog1.setCancelable(true);
            dialog1.setCanceledOnTouchOutside(true);
            dialog1.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            LinearLayout whatsapp_ll = dialog1.findViewById(R.id.whatsapp_ll);
            LinearLayout insta_ll = dialog1.findViewById(R.id.insta_ll);
            LinearLayout other_ll = dialog1.findViewById(R.id.other_ll);

            whatsapp_ll.setOnClickListener(v -> {
                try {
                    closeImageView.setVisibility(View.INVISIBLE);
                    // Before Android 10 without the permission, the request is raised and nothing
                    // is shared this time, so the user has to tap again.
                    if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
                        Bitmap icon = getScreenShot(dialog);
                        Uri imagesToUri = getImageToShare(icon);

                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        share.setPackage("com.whatsapp");
                        share.putExtra(Intent.EXTRA_TEXT, shareText);
                        share.putExtra(Intent.EXTRA_STREAM, imagesToUri);
                        share.setType("image/*");
                        // Gives the receiving app read access to the FileProvider URI for this one
                        // share.
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(share);
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(MemoryMatrixProGameNew.this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }
                    closeImageView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            insta_ll.setOnClickListener(view1 -> {
                try {
                    // Here the close icon is hidden only once the permission check passes, and it
                    // is shown again inside the same branch.
                    if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
                        closeImageView.setVisibility(View.INVISIBLE);
                        Bitmap icon = getScreenShot(dialog);
                        Uri imagesToUri = getImageToShare(icon);

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, imagesToUri);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                        shareIntent.setPackage("com.instagram.android");
                        try {
                            startActivity(shareIntent);
                        } catch (android.content.ActivityNotFoundException ex) {
                            Toast.makeText(MemoryMatrixProGameNew.this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
                        }
                        closeImageView.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            other_ll.setOnClickListener(v -> {
                try {
                    if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
                        closeImageView.setVisibility(View.INVISIBLE);
                        Bitmap icon = getScreenShot(dialog);
                        Uri imagesToUri = getImageToShare(icon);
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        String chooserTitle = "choose one";
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, imagesToUri);
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // The chooser opens only if some installed app can take the share, so a
                        // device with none does nothing.
                        if (shareIntent.resolveActivity(getPackageManager()) != null) {
                            startActivity(Intent.createChooser(shareIntent, chooserTitle));
                        }
                        closeImageView.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            dialog1.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From Android 10 on it returns true, since the shared image is written to the app's own cache
     * directory. Before that it returns true only if the permission is already granted. Otherwise
     * it starts the request and returns false at once, without waiting for the user's answer.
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
     * Result dialog for a finished challenge. It compares this score with the opponent's as
     * integers and fills the winner and loser slots; on a draw it hides the crown and restyles the
     * winner box. The player's shown name is the first space-separated word of the stored name, so
     * a two-word name shows only its first word.
     */
    public void showGameOverChallengeDialog(String looserScore, String looserUserName, String profile_img_url) {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_score_challange, null, false);
            dialog.setContentView(view);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            ImageView closeImageView = dialog.findViewById(R.id.close_iv);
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

            game_iv.setImageResource(R.mipmap.cognitive_game_bg_memory_matrix_pro_new);
            game_name_tv.setText(getResources().getString(R.string.memory_matrix_pro));

            // looserScore must parse as an integer, or the catch below skips the rest of the
            // dialog setup, including the buttons.
            if (refrence.getScore() > Integer.parseInt(looserScore)) {
                won_tv.setText(String.format("%s %s", getResources().getString(R.string.you), getResources().getString(R.string.won)));
                winner_user_name_tv.setText(getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.name), null).split(" ")[0]);
                winner_score_tv.setText(String.valueOf(refrence.getScore()));
                looser_user_name_tv.setText(looserUserName);
                looser_score_tv.setText(looserScore);
                // Glide shows a stock avatar when a picture URL is missing or fails to load.
                Glide.with(this).load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null)).error(R.mipmap.leaderboard_avatar_4).into(winner_profile_img);
                Glide.with(this).load(profile_img_url).error(R.mipmap.leaderboard_avatar_4).into(looser_profile_img);
            } else if (refrence.getScore() < Integer.parseInt(looserScore)) {
                won_tv.setText(String.format("%s %s", looserUserName, getResources().getString(R.string.won)));
                winner_user_name_tv.setText(looserUserName);
                winner_score_tv.setText(looserScore);
                looser_user_name_tv.setText(getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.name), null).split(" ")[0]);
                looser_score_tv.setText(String.valueOf(refrence.getScore()));
                Glide.with(this).load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null)).error(R.mipmap.leaderboard_avatar_4).into(looser_profile_img);
                Glide.with(this).load(profile_img_url).error(R.mipmap.leaderboard_avatar_4).into(winner_profile_img);
            } else {
                // On a draw the player takes the winner-name slot and the opponent the loser-name
                // slot, while the score texts show the two equal values.
                won_tv.setText(String.format("%s", "Draw!"));
                looser_user_name_tv.setText(looserUserName);
                winner_score_tv.setText(looserScore);
                crown_iv.setVisibility(View.INVISIBLE);
                winner_user_name_tv.setText(getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.name), null).split(" ")[0]);
                looser_score_tv.setText(String.valueOf(refrence.getScore()));
                winner_score_tv.setBackground(getDrawable(R.mipmap.looser_score_bg_new));
                int verticalSpacingPixels = 14;

                winner_score_tv.setPadding(0, 0, 0, verticalSpacingPixels);
                profile_lo.setBackground(getDrawable(R.mipmap.game_looser_bg_new));

                // Resets the winner box to wrap its content with no margins for the draw layout.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                lp.setMargins(0, 0,
                        0, 0);
                winner_rl.setLayoutParams(lp);

                Glide.with(this).load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null)).error(R.mipmap.leaderboard_avatar_4).into(winner_profile_img);
                Glide.with(this).load(profile_img_url).error(R.mipmap.leaderboard_avatar_4).into(looser_profile_img);
            }
            // Same leave and replay handling as in showGameOverDialog, including clearing the
            // challenge id.
            closeImageView.setOnClickListener(v -> {
                refrence.setGameChallengeId("");
                dialog.dismiss();
                exitFromCurrent();
            });
            play_again_tv.setOnClickListener(v -> {
                refrence.setGameChallengeId("");
                dialog.dismiss();
                reload();
            });

            String shareText = getResources().getString(R.string.invite_msg_part_1) + " " +
                    getResources().getString(R.string.app_name) + " " +
                    getResources().getString(R.string.invite_msg_part_2) +
                    " https://play.google.com/store/apps/details?id=com.evmerel.superneuron";

            whatsapp_ll.setOnClickListener(v -> {
                try {
                    if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
                        // The replay button is hidden only while the screenshot is taken, so it
                        // does not appear in the shared image.
                        play_again_tv.setVisibility(View.GONE);
                        Bitmap icon = getScreenShot(dialog);
                        Uri imagesToUri = getImageToShare(icon);
                        play_again_tv.setVisibility(View.VISIBLE);

                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        share.setPackage("com.whatsapp");
                        share.putExtra(Intent.EXTRA_TEXT, shareText);
                        share.putExtra(Intent.EXTRA_STREAM, imagesToUri);
                        share.setType("image/*");
                        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(share);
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

            insta_ll.setOnClickListener(view1 -> {
                try {
                    if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
                        play_again_tv.setVisibility(View.GONE);
                        Bitmap icon = getScreenShot(dialog);
                        Uri imagesToUri = getImageToShare(icon);
                        play_again_tv.setVisibility(View.VISIBLE);
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, imagesToUri);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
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

            other_ll.setOnClickListener(v -> {
                try {
                    if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
                        play_again_tv.setVisibility(View.GONE);
                        Bitmap icon = getScreenShot(dialog);
                        Uri imagesToUri = getImageToShare(icon);
                        play_again_tv.setVisibility(View.VISIBLE);
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        String chooserTitle = "choose one";
                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, imagesToUri);
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        if (shareIntent.resolveActivity(getPackageManager()) != null) {
                            startActivity(Intent.createChooser(shareIntent, chooserTitle));
                        }
                    } else {
                        Toast.makeText(this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Cancelling with back clears the challenge id and leaves, like the close button.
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
     * Uploads the result as a JSON POST through Volley, built from the wrapper's fields. On
     * success it stores the scores, SNQ, next game and brain fact for the dialog, logs
     * game_complete, and then saves the challenge score or opens the result dialog. On a network
     * error, or with no connection, it stores the request in offlineData and still opens the
     * dialog.
     */
    public void scoring() {
        try {
            progressBar2.setVisibility(View.VISIBLE);
            String url = ApiClient.url("score/saveScore");
            final Map<String, String> params = new HashMap<>();
            params.put("userId", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id), null));
            params.put("game", refrence.getGame());
            params.put("score", String.valueOf(refrence.getScore()));
            params.put("scoreMultiplier", String.valueOf(refrence.getMultiplier()));
            params.put("accuracy", String.valueOf(refrence.getAccuracy()));
            // Turns "%20" back into spaces, so "Problem%20Solving" is sent as "Problem Solving",
            // while "Memory" is unchanged.
            params.put("category", refrence.getCategory().replace("%20", " "));

            Log.d("##score_params", params.toString());
            if (CheckNetwork.isInternetAvailable(this)) {
                // A new queue for each upload; both callbacks stop it after its single request.
                RequestQueue requestQueue = Volley.newRequestQueue(this);
                // Creating JSON object request by passing all required parameters
                JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params),
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                requestQueue.stop();
                                Log.d("response", response.toString());
                                try {
                                    // A missing field throws here. Fields read before it keep
                                    // their new values, and the dialog still opens.
                                    bestScore = response.getString("bestScore");
                                    lastBestScore = response.getString("lastBestScore");
                                    // The SNQ is sent as text, parsed and rounded, so "87.6" is
                                    // shown as "88".
                                    snqStr = String.valueOf(Math.round(Float.parseFloat(response.getString("snq"))));
                                    overAllHeighestScore = response.getString("overAllHeighestScore");
                                    // Lower-cased here so that setNextRecommendedGameName and
                                    // startNextRecommendedGame can match the name against
                                    // lower-case keys.
                                    nextRecommendedGameNameStr = response.getString("randomGame").toLowerCase();
                                    brainFact = response.getString("brainFact");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Bundle bundle = new Bundle();
                                bundle.putString("game_name", "game_name_" + refrence.getGame());
                                bundle.putString("game_category", "game_category_" + refrence.getCategory());
                                bundle.putString("score", "score_" + refrence.getScore());
                                mFirebaseAnalytics.logEvent("game_complete", bundle);

                                // A non-empty challenge id sends the score to the challenge
                                // endpoint next; getChallengeSave then hides the spinner and picks
                                // the dialog.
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
                            // Data to offline mode
                            JSONObject parameter = new JSONObject(params.toString());
                            // Stored with the endpoint URL under the tag "saveofflinescore", so
                            // the entry holds the request body and its target.
                            offlineData.insertdata(String.valueOf(parameter), url, "saveofflinescore");
                            Toast.makeText(MemoryMatrixProGameNew.this, "Offline data saved", Toast.LENGTH_SHORT).show();
                            Log.d("Offline score", offlineData.toString());
                            showGameOverDialog();
                        } catch (JSONException e) {
                            Toast.makeText(MemoryMatrixProGameNew.this, "Offline Data not saved", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<>();
                        // Sends the login token when one is stored, otherwise the guest token.
                        if(getPrefString(getApplicationContext(),getApplication().getResources().getString(R.string.token), null) == null) {
                            headers.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.guest_token), null));
                        }else {
                            headers.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null));
                        }
                        return headers;
                    }
                };
                // Adding request to request queue
                requestQueue.add(objectRequest);
            } else {
                try {
                    progressBar2.setVisibility(View.GONE);
                    JSONObject parameter = new JSONObject(params.toString());
                    offlineData.insertdata(String.valueOf(parameter), url, "saveofflinescore");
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

    /**
     * Posts this run's score with the current challenge id through Retrofit. For "save_score", a
     * reply whose message names Player 1 or Player 2 gives a toast and the normal result dialog;
     * any other reply carries the opponent's score, name and picture for
     * showGameOverChallengeDialog. Failures and exceptions fall back to the normal dialog, and for
     * "create_challenge" nothing is shown.
     */
    public void getChallengeSave(String from) {
        try {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("challengeId", refrence.getGameChallengeId());
            jsonObject.addProperty("score", refrence.getScore());
            jsonObject.addProperty("userId", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id), null));
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Map<String, String> headers = new HashMap<>();
            // Sends only the login token, with no guest fallback as in scoring.
            headers.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null));
            Call<ResponseGetChallengeSave> call = apiService.getChallengeSave(headers, jsonObject);
            call.enqueue(new Callback<ResponseGetChallengeSave>() {
                @Override
                public void onResponse(Call<ResponseGetChallengeSave> call, retrofit2.Response<ResponseGetChallengeSave> response) {
                    try {
                        progressBar2.setVisibility(View.GONE);
                        Log.e(">>>>>> ", response.body().getMessage());
                        if (from.equalsIgnoreCase("save_score")) {
                            if (response.body().getMessage().contains("Player 1") || response.body().getMessage().contains("Player 2")) {
                                Toast.makeText(MemoryMatrixProGameNew.this, "Your score save successfully.", Toast.LENGTH_LONG).show();
                                showGameOverDialog();
                            } else {
                                showGameOverChallengeDialog(response.body().getScore(), response.body().getUserName(), response.body().getUserImageUrl());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An exception while reading the reply, such as a null body, still opens
                        // the normal result dialog for a score save.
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
     * Creates a short Firebase Dynamic Link for a new challenge. The link carries the user id
     * (with a fixed fallback when none is stored), the game's instructions key, the URL-encoded
     * name and an id from Utils.randomString(100). On success it stores the id in the wrapper,
     * opens a chooser with the score and the link, and then registers the challenge through
     * getCreateChallenge.
     */
    private void createLink(Dialog dialog) {
        try {
            progressBar.setVisibility(View.VISIBLE);
            String gameChallengeId = Utils.randomString(100);
            String userFullName = getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.name), null);
            // Uri.encode keeps spaces and other special characters in the name from breaking the
            // query string.
            String link = "https://links.example/?invitedby=" + getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id), "-5") + "&type=challenge_friend&gameName=" + refrence.getInstructions() + "&userName=" + Uri.encode(userFullName) + "&gameChallengeId=" + gameChallengeId;
            Log.e("link==>", link);
            FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setLink(Uri.parse(link))
                    .setDomainUriPrefix("https://links.example")
                    .setAndroidParameters(
                            new DynamicLink.AndroidParameters.Builder("com.evmerel.superneuron").build())
                    .buildShortDynamicLink()
                    .addOnSuccessListener(shortDynamicLink -> {
                        try {
                            progressBar.setVisibility(View.GONE);
                            // Short link created
                            mInvitationUrl = shortDynamicLink.getShortLink();
                            Log.e("game_challenge_id==>", gameChallengeId);
                            Log.e("mInvitationUrl==>", mInvitationUrl.toString());
                            // Stored before sharing, so the score uploaded by getChallengeSave
                            // refers to this challenge.
                            refrence.setGameChallengeId(gameChallengeId);
                            String shortLink = mInvitationUrl.toString();
                            String shareText = getResources().getString(R.string.challenge_after_game_play_invite_msg_part_1) + " " +
                                    refrence.getScore() + " " +
                                    getResources().getString(R.string.challenge_after_game_play_invite_msg_part_2) + " " +
                                    refrence.getGame() + " " +
                                    getResources().getString(R.string.challenge_after_game_play_invite_msg_part_3) + " " +
                                    getResources().getString(R.string.app_name) + getResources().getString(R.string.challenge_after_game_play_invite_msg_part_4) +
                                    " " + shortLink;

                            // Launch intent to share the challenge link.
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("text/plain");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                            if (shareIntent.resolveActivity(getPackageManager()) != null) {
                                startActivity(Intent.createChooser(shareIntent, "choose one"));
                            }
                            progressBar.setVisibility(View.GONE);
                            // Registers the challenge on the server after the share chooser has
                            // been started, not after the user picks an app.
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
     * Captures the whole window of the given dialog. It takes the root of the screenshot area,
     * turns on the drawing cache, builds a bitmap from that cache and turns the cache off again.
     */
    public Bitmap getScreenShot(Dialog dialog) {
        View screenView = dialog.findViewById(R.id.screenshot_lo).getRootView();
        screenView.setDrawingCacheEnabled(true);
        // The bitmap is created while the cache is still enabled, before the next line turns it
        // off.
        Bitmap bitmap = Bitmap.createBitmap(screenView.getDrawingCache());
        screenView.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Writes the bitmap as a PNG, named by the current time in milliseconds, into the app's
     * external cache directory and returns a FileProvider URI for it, or null if any step fails.
     * The authority has to match the provider declared for the app, or getUriForFile throws.
     */
    private Uri getImageToShare(Bitmap bitmap) {
        Uri uri = null;
        try {
            File file = new File(this.getExternalCacheDir(), System.currentTimeMillis() + ".png");
            // try-with-resources closes the stream even when compress throws.
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            }
            uri = FileProvider.getUriForFile(this, "com.evmerel.superneuron.provider", file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * Registers a new challenge (id, game and user id, no score) through the same challenge
     * endpoint. On any reply it logs a challenge analytics event and then posts this run's score
     * with getChallengeSave("create_challenge"). A failure is only logged, so no score is posted
     * then.
     */
    public void getCreateChallenge(String gameChallengeId) {
        try {

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("challengeId", gameChallengeId);
            jsonObject.addProperty("game", refrence.getGame());
            jsonObject.addProperty("userId", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id), null));
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Map<String, String> headers = new HashMap<>();
            headers.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null));
            Call<ResponseGetChallengeSave> call = apiService.getChallengeSave(headers, jsonObject);
            call.enqueue(new Callback<ResponseGetChallengeSave>() {
                @Override
                public void onResponse(Call<ResponseGetChallengeSave> call, retrofit2.Response<ResponseGetChallengeSave> response) {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("challenge_id", "challenge_id_" + gameChallengeId);
                        bundle.putString("game_name", "game_name_" + refrence.getGame());
                        bundle.putString("game_category", "game_category_" + refrence.getCategory());
                        mFirebaseAnalytics.logEvent("challenge", bundle);
                        Log.e(">>>>>> ", response.body().getMessage());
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
     * Daily-streak counterpart of scoring: posts the same fields through Retrofit together with
     * the daily-streak game id. Only an HTTP 200 whose status is "success" fills the score fields
     * and opens the daily dialog; any other reply or failure shows a toast and closes the game,
     * and keeps no offline copy.
     */
    private void getSaveDailyStreakScore() {
        try {
            progressBar2.setVisibility(View.VISIBLE);
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> headerMap = new HashMap<>();
            // Sends only the login token, with no guest fallback.
            headerMap.put("X-Custom-Token", getPrefString(this, getString(R.string.token), null));
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("userId", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id), null));
            jsonObject.addProperty("game", refrence.getGame());
            jsonObject.addProperty("score", String.valueOf(refrence.getScore()));
            jsonObject.addProperty("scoreMultiplier", String.valueOf(refrence.getMultiplier()));
            jsonObject.addProperty("accuracy", String.valueOf(refrence.getAccuracy()));
            jsonObject.addProperty("category", refrence.getCategory().replace("%20", " "));

            Call<ResponseSaveDailStreakScore> call = apiInterface.getSaveDailyStreakScore(headerMap, jsonObject, refrence.getDailyStreakGameId());
            call.enqueue(new Callback<ResponseSaveDailStreakScore>() {
                @Override
                public void onResponse(Call<ResponseSaveDailStreakScore> call, retrofit2.Response<ResponseSaveDailStreakScore> response) {
                    try {
                        progressBar2.setVisibility(View.GONE);
                        // The code test runs first, so the body is read only on a 200 reply.
                        if (response.code() == 200 && response.body().getStatus().equalsIgnoreCase("success")) {
                            bestScore = response.body().getData().getBestScore();
                            lastBestScore = response.body().getData().getLastBestScore();
                            // The SNQ is rounded for display the same way as in scoring, so "87.6"
                            // shows as "88".
                            snqStr = String.valueOf(Math.round(Float.parseFloat(response.body().getData().getSnq())));
                            overAllHeighestScore = response.body().getData().getOverAllHeighestScore();
                            showDailyStreakGameOverDialog();
                        } else {
                            Toast.makeText(MemoryMatrixProGameNew.this, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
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
                    Toast.makeText(MemoryMatrixProGameNew.this, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reduced result dialog for the daily streak. The brain fact, sharing, next game, replay and
     * challenge controls are hidden, back and outside taps cannot dismiss it, and it closes the
     * game by itself after DIALOG_DISMISS_TIME through finishCurrentGame. The best-score display
     * follows the same rules as in showGameOverDialog.
     */
    public void showDailyStreakGameOverDialog() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_score_new, null, false);
            dialog.setContentView(view);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            ImageView closeImageView = dialog.findViewById(R.id.close_iv);
            TextView score = dialog.findViewById(R.id.score);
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

            brain_fact_lo.setVisibility(View.GONE);
            share_lo.setVisibility(View.GONE);
            score_card_snq_tv.setText(snqStr);
            score_card_game_iv.setImageResource(R.mipmap.cognitive_game_bg_memory_matrix_pro_new);
            score_card_game_name_tv.setText(getResources().getString(R.string.memory_matrix_pro));
            next_recommended_game_txt.setVisibility(View.GONE);
            next_game_lo.setVisibility(View.GONE);
            play_again_tv.setVisibility(View.GONE);
            challenge_frnd_tv.setVisibility(View.GONE);
            // Either way the challenge button stays hidden; INVISIBLE keeps its space in the
            // layout where GONE does not.
            if (refrence.getGameChallengeId() != null) {
                if (!refrence.getGameChallengeId().equalsIgnoreCase("")) {
                    challenge_frnd_tv.setVisibility(View.INVISIBLE);
                }
            }
            score.setText(String.valueOf(refrence.getScore()));
            if (TextUtils.isEmpty(bestScore) || bestScore.equalsIgnoreCase("0")) {
                best_score_tv.setText("0");
            } else {
                best_score_tv.setText(bestScore);
                // lastBestScore must parse as an integer whenever bestScore is non-empty and not
                // "0".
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

            // Auto-close timer started as soon as the dialog is filled, so the player does not
            // need to tap close.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishCurrentGame();
                }
            }, ConstantData.DIALOG_DISMISS_TIME);

            // Closing keeps the challenge-id rule of the other dialogs and then clears the
            // wrapper's game fields through finishCurrentGame.
            closeImageView.setOnClickListener(v -> {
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the next-game card from the lower-case name that scoring stored, after removing
     * spaces. So a name such as "speed shop" matches the key "speedshop", and some games accept
     * two spellings. An empty or unmatched name leaves the card as inflated.
     */
    private void setNextRecommendedGameName(String game_name, TextView game_name_tv, TextView category_tv, ImageView img_iv) {
        try {
            // Spaces are removed before matching, since the switch keys contain none.
            game_name = game_name.replaceAll(" ", "");
            Log.e(">>>game_name = ", game_name);
            switch (game_name) {
                case "aftermatch":
                case "aftermath":
                    game_name_tv.setText(getResources().getString(R.string.after_math));
                    category_tv.setText(getResources().getString(R.string.problem));
                    img_iv.setImageResource(R.mipmap.cognitive_game_bg_after_math_new);
                    break;
                case "blink":
                    game_name_tv.setText(getResources().getString(R.string.blink));
                    category_tv.setText(getResources().getString(R.string.attention));
                    img_iv.setImageResource(R.mipmap.cognitive_game_bg_blink_new);
                    break;
                case "blinkpro":
                    game_name_tv.setText(getResources().getString(R.string.blink_pro));
                    category_tv.setText(getResources().getString(R.string.attention));
                    img_iv.setImageResource(R.mipmap.cognitive_game_bg_blink_pro_new);
                    break;
                case "brainflash":
                    game_name_tv.setText(getResources().getString(R.string.brain_flash));
                    category_tv.setText(getResources().getString(R.string.processing));
                    img_iv.setImageResource(R.mipmap.cognitive_game_bg_brain_flash_new);
                    break;
                case "dancingball":
                    game_name_tv.setText(getResources().getString(R.string.dancing_balls));
                    category_tv.setText(getResources().getString(R.string.visual_only));
                    img_iv.setImageResource(R.mipmap.cognitive_game_bg_dancing_balls_new);
                    break;
                case "dualfocus":
                    game_name_tv.setText(getResources().getString(R.string.dual_focus));
                    category_tv.setText(getResources().getString(R.string.attention));
                    img_iv.setImageResource(R.mipmap.cognitive_game_bg_dual_focus_new);
                    break;
                case "dualfocuspro":
                    game_name_tv.setText(getResources().getString(R.string.dual_focus_pro));
                    category_tv.setText(getResources().getString(R.string.attention));
                    img_iv.setImageResource(R.mipmap.cognitive_game_bg_dual_focus_pro_new);
                    break;
                case "matchit":
                    game_name_tv.setText(getResources().getString(R.string.match_it));
                    category_tv.setText(getResources().getString(R.string.flexibility));
                    img_iv.setImageResource(R.mipmap.cognitive_game_bg_match_it_new);
                    break;
                case "matchitpro":
                    game_name_tv.setText(getResources().getString(R.string.match_it_pro));
                    category_tv.setText(getResources().getString(R.string.flexibility));
                    img_iv.setImageResource(R.mipmap.cognitive_game_bg_match_it_pro_new);
                    break;
                case "memorymatrix":
                case "matrix":
                    game_name_tv.setText(getResources().getString(R.string.memory_matrix));
                    category_tv.setText(getResources().getString(R.string.memory));
                    img_iv.setImageResource(R.mipmap.cognitive_game_bg_memory_matrix_new);
                    break;
                case "memorymatrixpro":
                case "matrixpro":
                    game_name_tv.setText(getResources().getString(R.string.memory_matrix_pro));
                    category_tv.setText(getResources().getString(R.string.memory));
                    img_iv.setImageResource(R.mipmap.cognitive_game_bg_memory_matrix_pro_new);
                    break;
                case "moneygame":
                    game_name_tv.setText(getResources().getString(R.string.money_game));
                    category_tv.setText(getResources().getString(R.string.problem));
                    img_iv.setImageResource(R.mipmap.cognitive_game_bg_money_game_new);
                    break;
                case "reversal":
                    game_name_tv.setText(getResources().getString(R.string.reversal));
                    category_tv.setText(getResources().getString(R.string.flexibility));
                    img_iv.setImageResource(R.mipmap.cognitive_game_bg_reversal_new);
                    break;
                case "reversalpro":
                    game_name_tv.setText(getResources().getString(R.string.reversal_pro));
                    category_tv.setText(getResources().getString(R.string.flexibility));
                    img_iv.setImageResource(R.mipmap.cognitive_game_bg_reversal_pro_new);
                    break;
                case "solveit":
                    game_name_tv.setText(getResources().getString(R.string.solve_it));
                    category_tv.setText(getResources().getString(R.string.problem));
                    img_iv.setImageResource(R.mipmap.cognitive_game_bg_solve_it_new);
                    break;
                case "speedshop":
                    game_name_tv.setText(getResources().getString(R.string.speed_shop));
                    category_tv.setText(getResources().getString(R.string.processing));
                    img_iv.setImageResource(R.mipmap.cognitive_game_bg_speed_shop_new);
                    break;
                case "shapes":
                    game_name_tv.setText(getResources().getString(R.string.shapes));
                    category_tv.setText(getResources().getString(R.string.visual_only));
                    img_iv.setImageResource(R.mipmap.cognitive_game_bg_shapes_new);
                    break;
                case "spotit":
                    game_name_tv.setText(getResources().getString(R.string.spot_it));
                    category_tv.setText(getResources().getString(R.string.processing));
                    img_iv.setImageResource(R.mipmap.cognitive_game_bg_spot_it_new);
                    break;
                case "spotitpro":
                    game_name_tv.setText(getResources().getString(R.string.spot_it_pro));
                    category_tv.setText(getResources().getString(R.string.processing));
                    img_iv.setImageResource(R.mipmap.cognitive_game_bg_spot_it_pro_new);
                    break;
                case "tracktheroute":
                    game_name_tv.setText(getResources().getString(R.string.track_the_route));
                    category_tv.setText(getResources().getString(R.string.memory));
                    img_iv.setImageResource(R.mipmap.cognitive_game_bg_track_the_route_new);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the wrapper's category, instructions key and game for the chosen game, then opens the
     * instructions screen with "from" set to "direct" and finishes this one. The challenge id is
     * cleared first, so the next game does not upload as a challenge. An unmatched name still
     * opens the instructions screen with the values the wrapper already holds.
     */
    private void startNextRecommendedGame(String game_name) {
        try {
            refrence.setGameChallengeId("");
            game_name = game_name.replaceAll(" ", "");
            Log.e(">>>>game_name ", game_name);

            switch (game_name) {
                // The two spellings lead to the same game settings.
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
            // The intent opens the instructions screen whether or not a case matched.
            Intent intent = new Intent(this, GameInstructionsActivityNew.class);
            intent.putExtra("from", "direct");
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Information dialog 85% of the screen wide, for example 918 px on a 1080 px display; only its
     * close button is wired.
     */
    public void showWhatIsSNQDialog() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_what_is_snq, null, false);
            dialog.setContentView(view);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // The width is set after show(), once the dialog window exists, and the height wraps
            // the content.
            dialog.getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * 0.85),
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            ImageView closeImageView = dialog.findViewById(R.id.close_iv);

            closeImageView.setOnClickListener(v -> {
                dialog.dismiss();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the wrapper's instructions, game and category and finishes, but leaves the challenge
     * id as it is; the daily dialog's close button clears that itself before calling this.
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
     * Like finishCurrentGame, but it also clears the challenge id, for leaving from the quit
     * prompt and the result dialogs.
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
     * Restarts this game by finishing and relaunching the same intent, so extras such as "from"
     * carry over. Transitions are turned off on both sides, so the restart shows no animation.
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
     * Reads from the app's default shared preferences. defaultValue is returned when the key is
     * absent.
     */
    private static String getPrefString(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    /**
     * Same default shared preferences as getPrefString, used here for the subscription flag.
     */
    private static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    // use dark status bar icons
    public void updateStatusBarColorMain() {
        // API 23 and above only. The light-status-bar flag is ORed into the current flags, so the
        // immersive flags set in onCreate stay in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * Fixes the font scale at 1 and makes scaledDensity equal to density; for example, a density
     * of 2.75 gives a scaledDensity of 2.75 whatever the user's font size setting. It then writes
     * both into the base context's resources.
     */
    public void getAdjustFontScale() {
        try {
            Configuration configuration = getResources().getConfiguration();
            configuration.fontScale = (float) 1;
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Making sp units equal dp units keeps text sizes in step with the dp-sized tiles.
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
