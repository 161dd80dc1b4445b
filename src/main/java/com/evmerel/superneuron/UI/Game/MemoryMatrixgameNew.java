/*
 * Runs a memory-grid game in which each round lights a random set of tiles, hides them after a
 * delay, and the player must tap every tile that was lit. Each cleared round adds 100 times the
 * current multiplier to the score kept in refrence, fills the progress bar and raises the level. A
 * higher level means a larger grid, one more target and a longer reveal. Tapping a tile that was
 * not lit costs one of three lives and replays the same level with a fresh pattern. After the
 * third miss, goUI stores the result in refrence, may show an interstitial ad, and then submits
 * the score by Volley, or by Retrofit for daily streak games; a failed or impossible Volley
 * request is kept offline instead. The server reply fills the best score, SNQ, brain fact and
 * next-game fields that the score dialogs read, and challenge games also report to the challenge
 * endpoint before showing a head-to-head dialog.
 */
package com.evmerel.superneuron.UI.Game;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * The activity is also the click listener of every tile that gamelayout builds, so tile taps
 * arrive in onClick further down. Pause-menu buttons go to listner1 instead.
 */
public class MemoryMatrixgameNew extends AppCompatActivity implements View.OnClickListener{
    /**
     * Running tile index assigned in row-major order while gamelayout builds the grid. In a 3×3
     * grid the tiles get 0 to 8, and a tile is a target when one of val1..val20 equals its index.
     */
    private int idval=0;
    /**
     * Pool of tile indices still free in the current round. addnumber fills it to match the grid
     * size, and levelvalues removes each index it draws, so two targets can never land on the same
     * tile.
     */
    private ArrayList<Integer> number=new ArrayList<>();
    /**
     * ballN becomes true when the tile tagged N-1 is tapped during the recall phase. checkanswer
     * reads these flags, and nextLevel clears all of them before the next grid is built.
     */
    private boolean ball1=false,ball2=false,ball3=false,ball4=false,ball5=false,ball6=false,ball7=false,
            ball8=false,ball9=false,ball10=false,ball11=false,ball12=false,ball13=false,ball14=false,ball15=false,
            ball16=false,ball17=false,ball18=false,ball19=false,ball20=false,ball21=false;

    /**
     * levelvalue starts at 1 and steps up by one per cleared round. prog mirrors the progress bar
     * and moves in steps of 20 between 0 and 120. blinkred is how long, in ms, the pattern stays
     * lit; it is 500 at level 1.
     */
    private int levelvalue=1,prog=0,blinkred=500;
    /**
     * play is set by Startgame and gates the quit dialog in onBackPressed. stop is raised while
     * that dialog is open and lowered when it is closed without quitting.
     */
    Boolean Preplay=false,stop=false,play=false;
    private RefrenceWrapper refrence;
    private LinearLayout layout;
    OfflineData offlineData;
    /**
     * rightans/wrongans are the fading backdrops, and rightanswe/wronganswer are the icons that
     * scale and fade on top. Their GONE state is what rightanswer and wronganswer test before
     * reacting, so a second answer during the feedback animation is ignored.
     */
    private RelativeLayout rightans,wrongans;
    private LinearLayout rightanswe,wronganswer;
    private ProgressBar progress,progressBar2;
    /**
     * Raised by Startgame and pausepopup when tiles become usable, and lowered while the pause
     * popup is open.
     */
    private boolean click=false;
    /**
     * Set once the InMobi interstitial has loaded. goUI turns to it only when no AdMob
     * interstitial is being held.
     */
    boolean mCanShowAd = false;
    /**
     * Holds the loaded AdMob interstitial from load until it is shown. It is nulled on dismissal
     * or on a failure to show, so the same ad is not shown twice.
     */
    private InterstitialAd mInterstitialAd;
    InMobiInterstitial interstitialAd;
    boolean challenge_frnd_click = false;
    FirebaseAnalytics mFirebaseAnalytics;
    private ProgressBar progressBar;
    private Uri mInvitationUrl;
    /**
     * Copy of the "from" intent extra. The value "daily_streak" sends the final score to
     * getSaveDailyStreakScore instead of scoring, on every path that submits.
     */
    String from_str = "";
    /**
     * Filled from the score-save reply and read by the score dialogs. overAllHeighestScore and
     * brainFact start as "", so the dialogs fall back to "0" and to the built-in brain fact when
     * no reply arrived. bestScore and lastBestScore start as null, which the dialog's
     * TextUtils.isEmpty check treats like an empty value.
     */
    String snqStr = "", nextRecommendedGameNameStr = "", bestScore,lastBestScore,
        overAllHeighestScore = "",brainFact="";
    /**
     * Request code and permission list passed to checkSelfPermission before a share image is
     * written on versions before Android 10.
     */
    private static final int PERMISSION_REQ_ID = 22;
    private static final String[] REQUESTED_PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Everything in onCreate runs inside one try. An exception at any step skips the rest of
        // the setup, including ad loading, view lookup and the countdown.
        try {
            // FLAG_LAYOUT_NO_LIMITS plus immersive sticky with the navigation bar hidden lets the
            // game draw edge to edge. updateStatusBarColorMain later ORs its own flag into these
            // instead of replacing them.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            // Font scale is pinned before setContentView, so the layout is inflated with text
            // sizes that ignore the system font-size setting.
            getAdjustFontScale();
            setContentView(R.layout.activity_memory_matrixgame_new);
            updateStatusBarColorMain();
            refrence = RefrenceWrapper.getRefrenceWrapper(this);
            offlineData = new OfflineData(this);
            // The "from" extra is read once here and kept in from_str for the ad callbacks and
            // goUI.
            from_str = getIntent().getExtras().getString("from");
            // Ads are requested only when the "is_subscribed" preference is false. A subscriber's
            // game over goes straight to score submission in goUI.
            if(!getPrefBoolean(this,"is_subscribed",false)){
                AdRequest adRequest = new AdRequest.Builder().build();
                // The AdMob load is asynchronous. If it has not finished when the game ends,
                // mInterstitialAd is still null and goUI moves on to the InMobi ad or straight to
                // submission.
                InterstitialAd.load(this,RefrenceWrapper.interstitialID, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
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
                                // Set the ad reference to null so you don't show the ad a second time.
                                Log.d("AdMob", "Ad dismissed fullscreen content.");
                                mInterstitialAd = null;
                                // Closing the ad is what submits the score for non-subscribers.
                                // Without this branch the game-over flow would stop after the ad.
                                if(from_str.equalsIgnoreCase("daily_streak")){
                                    getSaveDailyStreakScore();
                                }else {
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
                        // A failed load leaves the field null, which goUI reads as "no AdMob ad"
                        // and so falls through to the next option.
                        mInterstitialAd = null;
                    }
                });

                //inmobi
                InterstitialAdEventListener interstitialAdEventListener = new InterstitialAdEventListener() {
                    @Override
                    public void onAdLoadSucceeded(InMobiInterstitial ad, AdMetaInfo info) {
                        Log.d("InMobi>>> ", "Ad can now be shown!");
                        // Only this flag tells goUI that the InMobi ad can be shown. A failed load
                        // leaves it false.
                        mCanShowAd = true;
                    }

                    @Override
                    public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) {
                        super.onAdLoadFailed(ad, status);
                        Log.d("InMobi>>> ", "Unable to load interstitial ad (error message: " + status.getMessage());
                    }

                    @Override
                    public void onAdDismissed(InMobiInterstitial ad) {
                        super.onAdDismissed(ad);
                        // Mirrors the AdMob dismissal. Closing the InMobi ad submits the score
                        // through the route chosen by from_str.
                        if (from_str.equalsIgnoreCase("daily_streak")) {
                            getSaveDailyStreakScore();
                        } else {
                            scoring();
                        }
                    }
                };
                // The InMobi interstitial is created with the listener above and loaded straight
                // away, so it can be ready by game over.
                interstitialAd = new InMobiInterstitial(this, Long.parseLong("0000000000000"), interstitialAdEventListener);
                //loading the ad
                interstitialAd.load();
                //inmobi over
            }
            progress=findViewById(R.id.progressBar);
            // The bar starts empty to match prog = 0. process and wronganswer keep the two in step
            // afterwards.
            progress.setProgress(0);
            progressBar2 = findViewById(R.id.progressBar2);

            // The score shown on screen and sent to the server lives in refrence. It is reset to 0
            // here so a replayed activity does not carry over the last score.
            refrence.setMemorymatrix(0);
            layout=findViewById(R.id.gamelayout);
            rightans =findViewById(R.id.imageright);
            wrongans =findViewById(R.id.imagewrong);
            rightanswe =findViewById(R.id.righttick);
            wronganswer =findViewById(R.id.wrongcross);
            // The sound setting stored by DataBase drives two icons: sound_iv on the game screen
            // and soundimageview in the pause popup. It is copied into refrence.setMusicStatus,
            // which the answer sounds check.
            if (!DataBase.getGameSound(MemoryMatrixgameNew.this)) {
                ((ImageView)findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_off_icon_new_2);
                ((ImageView)findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_off_icon_new_2);
                refrence.setMusicStatus(false);
            }else {
                ((ImageView)findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_on_icon_new_2);
                refrence.setMusicStatus(true);
            }
            // Gameplay does not start here. startgameanim opens the countdown dialog, and the
            // first grid is built only when Startgame runs.
            startgameanim();
            // The in-game sound button flips the stored setting, swaps this icon and updates
            // refrence's music flag. listner1 does the same for the pause-popup icon.
            findViewById(R.id.sound_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (DataBase.getGameSound(MemoryMatrixgameNew.this)) {
                            DataBase.setGameSound(false, MemoryMatrixgameNew.this);
                            ((ImageView)findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_off_icon_new_2);
                            refrence.setMusicStatus(false);
                        } else {
                            DataBase.setGameSound(true, MemoryMatrixgameNew.this);
                            ((ImageView)findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_on_icon_new_2);
                            refrence.setMusicStatus(true);
                        }
                    }catch (Exception e){e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Shows the countdown dialog through Utils, passing this class's name as an identifier. Any
     * exception is only printed, which leaves the board empty.
     */
    private void startgameanim() {
        try {
            Utils.showGameCountDownDialog(MemoryMatrixgameNew.this, "MemoryMatrixgameNew");
        }catch (Exception e){e.printStackTrace();}
    }
    /**
     * Sets up the first round. It marks the game as playing, enables the board, builds a 3×3 grid
     * for level 1, wires the pause menu and marks tiles as clickable.
     */
    public void Startgame(){
        try{
            play =true;
            enablelayout();
            // gamelayout refills the pool itself before drawing targets, so this earlier fill does
            // not change which tiles are chosen.
            addnumber();
            gamelayout(3,3);
            popuplayout();
            click=true;}catch (Exception e){e.printStackTrace();}
    }

    /**
     * Every pause-menu control shares listner1, which tells them apart by view id.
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
     * Dispatches the pause-menu buttons. Pause, resume and close all toggle the same popup through
     * pausepopup.
     */
    View.OnClickListener listner1=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId()==R.id.layoutepause){
                pausepopup();
            }else if(v.getId()==R.id.resume || v.getId() == R.id.close_iv) {
                pausepopup();
            }else if(v.getId()==R.id.replay){
                // Replay restarts this activity with the same intent, so the level, lives and
                // score all start over.
                reload();
            }else if(v.getId()==R.id.instructions){
                // The popup is toggled first, and the instructions key "Memory_Matrix" is stored
                // in refrence for the instructions screen. This activity is then finished.
                pausepopup();
                refrence.setInstructions("Memory_Matrix");
                Intent intent = new Intent(MemoryMatrixgameNew.this, GameInstructionsActivityNew.class);
                startActivity(intent);
                finish();
            }else if(v.getId()==R.id.sound){
                // Same toggle as the in-game sound button, but it updates the pause-popup icon.
                if (DataBase.getGameSound(MemoryMatrixgameNew.this)) {
                    DataBase.setGameSound(false, MemoryMatrixgameNew.this);
                    ((ImageView)findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_off_icon_new_2);
                    refrence.setMusicStatus(false);
                } else {
                    DataBase.setGameSound(true, MemoryMatrixgameNew.this);
                    ((ImageView)findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_on_icon_new_2);
                    refrence.setMusicStatus(true);
                }
            }else if(v.getId()==R.id.exitgame){
                finish();
            }
        }
    };

    /**
     * The popup's current visibility decides the direction. Opening it disables the board, and
     * closing it re-enables the board and the click flag.
     */
    private void pausepopup() {
        if(((RelativeLayout)findViewById(R.id.pausepopup)).getVisibility()==View.GONE) {
            ((RelativeLayout)findViewById(R.id.pausepopup)).setVisibility(View.VISIBLE);
            click = false;
            disablelayout();
        }else {
            ((RelativeLayout)findViewById(R.id.pausepopup)).setVisibility(View.GONE);
            click = true;
            enablelayout();
        }
    }

    /**
     * Disables the whole grid subtree and then each target tile, so taps are ignored while the
     * popup is open.
     */
    private void disablelayout() {
        enableDisableView(findViewById(R.id.gamelayout), false);
        for (int i = 0; i < textview.size(); i++) {
            View v = textview.get(i);
            enableDisableView(v, false);
        }
    }
    /**
     * Re-enables the grid subtree and every target tile. Startgame calls it before the first grid
     * exists, when textview is still empty.
     */
    private void enablelayout() {
        enableDisableView(findViewById(R.id.gamelayout), true);
        for (int i = 0; i < textview.size(); i++) {
            View v = textview.get(i);
            enableDisableView(v, true);
        }
    }

    public void disable(){

        enableDisableView(layout, false);}

    /**
     * Walks the view tree depth first. For the game board it reaches each row, then each cell
     * wrapper, then each tile.
     */
    public static void enableDisableView(View view, boolean enabled) {
        view.setEnabled(enabled);
        if ( view instanceof ViewGroup ) {
            ViewGroup group = (ViewGroup)view;
            for ( int idx = 0 ; idx < group.getChildCount() ; idx++ )
            {
                enableDisableView(group.getChildAt(idx), enabled);
            }
        }
    }
    /**
     * Refills the candidate pool with the tile indices that exist for the current level's grid.
     * Levels 1–2 give 0–8 (3×3), levels 3–6 give 0–15 (4×4), levels 7–10 give 0–24 (5×5), levels
     * 11–16 give 0–35 (6×6), and levels 17 and up give 0–41 (7 rows × 6 columns). These ranges
     * must stay aligned with the grid sizes chosen in nextLevel.
     */
    private void addnumber() {
        number.clear();
        if(levelvalue>=0){
            number.add(0);
            number.add(1);
            number.add(2);
            number.add(3);
            number.add(4);
            number.add(5);
            number.add(6);
            number.add(7);
            number.add(8);}
        if(levelvalue>2){
            number.add(9);
            number.add(10);
            number.add(11);
            number.add(12);
            number.add(13);
            number.add(14);
            number.add(15);
        }
        if(levelvalue>6) {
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
        if(levelvalue>10){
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
            number.add(35);}
        if(levelvalue>16){
            number.add(36);
            number.add(37);
            number.add(38);
            number.add(39);
            number.add(40);
            number.add(41);}
    }
    /**
     * Only the target tiles of the current grid, in the order they were built. endanim tags them
     * with their position here, so that position becomes the tag and the ball number minus one.
     */
    ArrayList<TextView> textview = new ArrayList<TextView>();
    /**
     * value is the row count and line the column count. The grid is rebuilt from nothing for every
     * round, including the retry after a miss.
     */
    private void gamelayout(int value,int line)
    {try {
        ((TextView)findViewById(R.id.scoretextview)).setText(String.valueOf(refrence.getMemorymatrix()));
        idval=0;
        // The previous round's views and targets are dropped before new targets are drawn.
        // Otherwise old tiles would stay tagged and clickable.
        layout.removeAllViews();
        addnumber();
        textview.clear();
        // Targets are drawn after the pool is refilled, because levelvalues removes each chosen
        // index from number.
        levelvalues();
        // build a value x line grid of tiles
        LinearLayout rootLayout = findViewById(R.id.gamelayout);
        // Cell sizes come from the board's measured size. For example, a 900 × 900 px board with 3
        // columns and 3 rows gives 300 × 300 px cells and 285 × 285 px tiles after the 15 px
        // inset.
        int parentLayoutWidth = rootLayout.getWidth();
        int parentLayoutHeight = rootLayout.getHeight();
        for (int i = 0; i < value; ++i) {

            LinearLayout rowLayout = new LinearLayout(this);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setGravity(Gravity.CENTER_HORIZONTAL);
            for (int j = 0; j < line; ++j) {
                LinearLayout outerlayout = new LinearLayout(this);
                outerlayout.setLayoutParams(new LinearLayout.LayoutParams(parentLayoutWidth / line, parentLayoutHeight / value));
                outerlayout.setBackgroundResource(R.drawable.transparent_rectangular_box);
                outerlayout.setGravity(Gravity.CENTER);

                TextView text = new TextView(this);
                text.setLayoutParams(new LinearLayout.LayoutParams(parentLayoutWidth / line - 15, parentLayoutHeight / value - 15));
                // A tile is a target when its index equals one of the drawn values. Slots not
                // drawn for this level still hold 55, which is above the highest index 41, so they
                // match no tile.
                if (val1 == idval || val2 == idval || val3 == idval || val4 == idval ||
                        val5 == idval || val6 == idval || val7 == idval || val8 == idval ||
                        val9 == idval || val10 == idval || val11 == idval || val12 == idval ||
                        val13 == idval || val14 == idval || val15 == idval || val16 == idval ||
                        val17 == idval || val18 == idval || val19 == idval || val20 == idval)

                {
                    text.setBackgroundResource(R.mipmap.memory_matrix_yellow_box_new_1);
                    // The scale runs from 1 to 1, so the tile does not move. The animation serves
                    // only as a timer that keeps the tile yellow for blinkred ms before
                    // animlistner fires.
                    ScaleAnimation patternHold =  new ScaleAnimation(1f, 1f, 1f, 1f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    patternHold.setDuration(blinkred);
                    patternHold.setFillAfter(true);
                    text.startAnimation(patternHold);
                    // The check keeps a tile from being listed twice. Each new TextView is a fresh
                    // object, so in practice every target is added once.
                    if(!textview.contains(text)){
                        textview.add(text);
                    }
                    // Each target has its own hold animation with the same listener, so endanim
                    // runs once per target when the reveal ends.
                    patternHold.setAnimationListener(animlistner);
                }else{
                    text.setBackgroundResource(R.mipmap.memory_matrix_grey_box_new_1);
                }
                // Every tile, target or not, reports to this activity's onClick. Non-targets are
                // told apart later by having no tag.
                text.setOnClickListener(this);

                outerlayout.addView(text);
                rowLayout.addView(outerlayout);

                // The index advances per tile in row-major order. In a 4×4 grid, row 2 column 1
                // (0-based) is index 9.
                idval++;
            }
            layout.addView(rowLayout);
        }}catch (Exception e){e.printStackTrace();}
    }
    //level selector
    int val=0;
    /**
     * Draws distinct random tile indices into val1..val20 from the pool. Level 1 draws 3 targets,
     * and each level from 2 to 18 draws one more, so level n has n+2 targets. Levels 19 and up
     * stay at 20. For example, level 4 fills val1 to val6 with six different indices from 0–15.
     */
    private void levelvalues() {
        if(levelvalue>=1){
            Random rand1 = new Random();
            // The index is drawn into the current pool and then removed, which keeps every later
            // draw distinct. The pool sizes in addnumber always exceed the draw count; at level 18
            // it is 20 draws from 42 indices.
            val=rand1.nextInt(number.size());
            val1=number.get(val);
            number.remove(val);
            Random rand2 = new Random();
            val=rand2.nextInt(number.size());
            val2=number.get(val);
            number.remove(val);
            Random rand3 = new Random();
            val=rand3.nextInt(number.size());
            val3=number.get(val);
            number.remove(val);
        }
        if(levelvalue>=2){
            Random rand1 = new Random();
            val=rand1.nextInt(number.size());
            val4=number.get(val);
            number.remove(val);
        }
        if(levelvalue>=3){
            Random rand1 = new Random();
            val=rand1.nextInt(number.size());
            val5=number.get(val);
            number.remove(val);
        }
        if(levelvalue>=4){
            Random rand1 = new Random();
            val=rand1.nextInt(number.size());
            val6=number.get(val);
            number.remove(val);
        }
        if(levelvalue>=5){
            Random rand1 = new Random();
            val=rand1.nextInt(number.size());
            val7=number.get(val);
            number.remove(val);
        }
        if(levelvalue>=6){
            Random rand1 = new Random();
            val=rand1.nextInt(number.size());
            val8=number.get(val);
            number.remove(val);
        }
        if(levelvalue>=7){
            Random rand1 = new Random();
            val=rand1.nextInt(number.size());
            val9=number.get(val);
            number.remove(val);
        }
        if(levelvalue>=8){
            Random rand1 = new Random();
            val=rand1.nextInt(number.size());
            val10=number.get(val);
            number.remove(val);
        }
        if(levelvalue>=9){
            Random rand1 = new Random();
            val=rand1.nextInt(number.size());
            val11=number.get(val);
            number.remove(val);
        }
        if(levelvalue>=10){
            Random rand1 = new Random();
            val=rand1.nextInt(number.size());
            val12=number.get(val);
            number.remove(val);
        }
        if(levelvalue>=11){
            Random rand1 = new Random();
            val=rand1.nextInt(number.size());
            val13=number.get(val);
            number.remove(val);
        }
        if(levelvalue>=12){
            Random rand1 = new Random();
            val=rand1.nextInt(number.size());
            val14=number.get(val);
            number.remove(val);
        }
        if(levelvalue>=13){
            Random rand1 = new Random();
            val=rand1.nextInt(number.size());
            val15=number.get(val);
            number.remove(val);
        }
        if(levelvalue>=14){
            Random rand1 = new Random();
            val=rand1.nextInt(number.size());
            val16=number.get(val);
            number.remove(val);
        }
        if(levelvalue>=15){
            Random rand1 = new Random();
            val=rand1.nextInt(number.size());
            val17=number.get(val);
            number.remove(val);
        }
        if(levelvalue>=16){
            Random rand1 = new Random();
            val=rand1.nextInt(number.size());
            val18=number.get(val);
            number.remove(val);
        }
        if(levelvalue>=17){
            Random rand1 = new Random();
            val=rand1.nextInt(number.size());
            val19=number.get(val);
            number.remove(val);
        }
        if(levelvalue>=18){
            Random rand1 = new Random();
            val=rand1.nextInt(number.size());
            val20=number.get(val);
            number.remove(val);
        }
    }
    //number selector after animation
    boolean next=false;
    /**
     * Ends the reveal phase. When a target's hold animation finishes, endanim hides the pattern
     * and opens the board for recall.
     */
    Animation.AnimationListener animlistner=new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            endanim();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };
    /**
     * Turns every target grey and tags it with its position in textview. For example, targets at
     * grid indices 1, 4 and 7 get tags 0, 1 and 2, which onClick maps to ball1, ball2 and ball3.
     * Setting next to true is what lets onClick start reacting to taps.
     */
    private void endanim() {
        for(int i=0;i<textview.size();i++) {
            textview.get(i).setBackgroundResource(R.mipmap.memory_matrix_grey_box_new_1);
            textview.get(i).setTag(i);
        }
        next=true;
        Log.e("TRUE",""+next);
    }
    //selected number check
     int val1=55,val2=55,val3=55,val4=55,val5=55,val6=55,val7=55,val8=55,val9=55,val10=55,val11=55,val12=55,val13=55,val14=55,val15=55,
             val16=55,val17=55,val18=55,val19=55,val20=55;

    @Override
    public void onClick(View v) {
        if(next){
            // Only target tiles carry a tag, so an untagged tile means the player picked a tile
            // that was not lit.
            if(v.getTag()!=null) {
                // Tag i lights the tile again, marks ball(i+1) and asks rightanswer to check the
                // round. Tapping the same target twice just sets the same flag again and does not
                // count twice.
                switch ((int) v.getTag()) {
                    case 0:
                        textview.get(0).setBackgroundResource(R.mipmap.memory_matrix_yellow_box_new_1);
                        ball1 = true;
                        rightanswer();
                        break;
                    case 1:
                        textview.get(1).setBackgroundResource(R.mipmap.memory_matrix_yellow_box_new_1);
                        ball2 = true;
                        rightanswer();
                        break;
                    case 2:
                        textview.get(2).setBackgroundResource(R.mipmap.memory_matrix_yellow_box_new_1);
                        ball3 = true;
                        rightanswer();
                        break;
                    case 3:
                        textview.get(3).setBackgroundResource(R.mipmap.memory_matrix_yellow_box_new_1);
                        ball4 = true;
                        rightanswer();
                        break;
                    case 4:
                        textview.get(4).setBackgroundResource(R.mipmap.memory_matrix_yellow_box_new_1);
                        ball5 = true;
                        rightanswer();
                        break;
                    case 5:
                        textview.get(5).setBackgroundResource(R.mipmap.memory_matrix_yellow_box_new_1);
                        ball6 = true;
                        rightanswer();
                        break;
                    case 6:
                        textview.get(6).setBackgroundResource(R.mipmap.memory_matrix_yellow_box_new_1);
                        ball7 = true;
                        rightanswer();
                        break;
                    case 7:
                        textview.get(7).setBackgroundResource(R.mipmap.memory_matrix_yellow_box_new_1);
                        ball8 = true;
                        rightanswer();
                        break;
                    case 8:
                        textview.get(8).setBackgroundResource(R.mipmap.memory_matrix_yellow_box_new_1);
                        ball9 = true;
                        rightanswer();
                        break;
                    case 9:
                        textview.get(9).setBackgroundResource(R.mipmap.memory_matrix_yellow_box_new_1);
                        ball10 = true;
                        rightanswer();
                        break;
                    case 10:
                        textview.get(10).setBackgroundResource(R.mipmap.memory_matrix_yellow_box_new_1);
                        ball11 = true;
                        rightanswer();
                        break;
                    case 11:
                        textview.get(11).setBackgroundResource(R.mipmap.memory_matrix_yellow_box_new_1);
                        ball12 = true;
                        rightanswer();
                        break;
                    case 12:
                        textview.get(12).setBackgroundResource(R.mipmap.memory_matrix_yellow_box_new_1);
                        ball13 = true;
                        rightanswer();
                        break;
                    case 13:
                        textview.get(13).setBackgroundResource(R.mipmap.memory_matrix_yellow_box_new_1);
                        ball14 = true;
                        rightanswer();
                        break;
                    case 14:
                        textview.get(14).setBackgroundResource(R.mipmap.memory_matrix_yellow_box_new_1);
                        ball15 = true;
                        rightanswer();
                        break;
                    case 15:
                        textview.get(15).setBackgroundResource(R.mipmap.memory_matrix_yellow_box_new_1);
                        ball16 = true;
                        rightanswer();
                        break;
                    case 16:
                        textview.get(16).setBackgroundResource(R.mipmap.memory_matrix_yellow_box_new_1);
                        ball17 = true;
                        rightanswer();
                        break;
                    case 17:
                        textview.get(17).setBackgroundResource(R.mipmap.memory_matrix_yellow_box_new_1);
                        ball18 = true;
                        rightanswer();
                        break;
                    case 18:
                        textview.get(18).setBackgroundResource(R.mipmap.memory_matrix_yellow_box_new_1);
                        ball19 = true;
                        rightanswer();
                        break;
                    case 19:
                        textview.get(19).setBackgroundResource(R.mipmap.memory_matrix_yellow_box_new_1);
                        ball20 = true;
                        rightanswer();
                        break;
                    case 20:
                        textview.get(20).setBackgroundResource(R.mipmap.memory_matrix_yellow_box_new_1);
                        ball21 = true;
                        rightanswer();
                        break;
                }
            }else{
                // Any untagged tile ends the round as a miss, even if some targets were already
                // found.
                wronganswer();}
        }
    }
    /**
     * Counts of cleared rounds and missed rounds. goUI turns them into the accuracy percentage.
     */
    int wrongval=0,rightval=0;
    /**
     * Called on every correct tap, but it acts only when checkanswer reports that all targets of
     * the level are marked. The GONE test on the overlay keeps a late extra tap from starting a
     * second success animation.
     */
    private void rightanswer() {
        try{
            if(checkanswer()){
                // Lowering next before the animation blocks further taps while the success
                // feedback plays.
                next=false;
                if (rightanswe.getVisibility() == View.GONE) {
                    rightanswe.setVisibility(View.VISIBLE);
                    rightans.setVisibility(View.VISIBLE);
                    if (refrence.getMusicStatus()){
                        refrence.getSoundManager().playSound(26);}
                    ScaleAnimation scaleAnimation =
                            new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnimation.setDuration(ConstantData.CORRECT_INCORRECT_VISIBLE_TIME);
                    AlphaAnimation fade =new AlphaAnimation(1.0f,0.0f);
                    fade.setDuration(ConstantData.CORRECT_INCORRECT_VISIBLE_TIME);
                    rightans.startAnimation(fade);
                    AnimationSet animation = new AnimationSet(false);
                    animation.addAnimation(scaleAnimation);
                    animation.addAnimation(fade);
                    rightanswe.startAnimation(animation);
                    scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // The score is added at the start of the animation with the multiplier
                            // as it was before this round. For example, at multiplier 2 the round
                            // is worth 200 points, and process may raise the multiplier only
                            // afterwards.
                            refrence.setMemorymatrix(refrence.getMemorymatrix()+(multiplierval*100));
                            process();
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            rightans.setVisibility(View.GONE);
                            rightanswe.setVisibility(View.GONE);
                            // The current level's targets are greyed before the level changes,
                            // because setballcolor uses levelvalue to decide how many tiles to
                            // reset.
                            setballcolor();
                            // The level rises by one per cleared round up to 20 and then stays at
                            // 20. From level 18 on, the number of targets stays at 20, as
                            // levelvalues draws no more, while the grid stays 7×6.
                            if(levelvalue==1){
                                levelvalue=2;
                            }else if(levelvalue==2){
                                levelvalue=3;
                            }
                            else if(levelvalue==3){
                                levelvalue=4;
                            }else if(levelvalue==4){
                                levelvalue=5;
                            }else if(levelvalue==5){
                                levelvalue=6;
                            }else if(levelvalue==6){
                                levelvalue=7;
                            }else if(levelvalue==7){
                                levelvalue=8;
                            }else if(levelvalue==8){
                                levelvalue=9;
                            }else if(levelvalue==9){
                                levelvalue=10;
                            }else if(levelvalue==10){
                                levelvalue=11;
                            }else if(levelvalue==11){
                                levelvalue=12;
                            }else if(levelvalue==12){
                                levelvalue=13;
                            }else if(levelvalue==13){
                                levelvalue=14;
                            }else if(levelvalue==14){
                                levelvalue=15;
                            }else if(levelvalue==15){
                                levelvalue=16;
                            }else if(levelvalue==16){
                                levelvalue=17;
                            } else if(levelvalue==17){
                                levelvalue=18;
                            } else if(levelvalue==18){
                                levelvalue=19;
                            } else if(levelvalue==19){
                                levelvalue=20;
                            } else if(levelvalue==20){
                                levelvalue=20;
                            } else if(levelvalue>20){
                                levelvalue=levelvalue+1;
                            }
                            // tap is set back to 1 here, as in wronganswer.
                            rightval++;
                            tap=1;
                            // nextvalue lengthens the reveal for the new level and then schedules
                            // the next grid.
                            nextvalue();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            }}catch(Exception e){e.printStackTrace();}
    }
    /**
     * Plays a 200 ms vibration and the miss feedback, then takes a life. The visibility test
     * ensures only one miss is counted while the feedback is showing.
     */
    private void wronganswer() {
        try{
            if (wronganswer.getVisibility() == View.GONE) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                // VibrationEffect exists only from API 26. Older devices use the deprecated
                // duration-only vibrate call with the same 200 ms.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(200);
                }
                // Taps are blocked until the next grid's reveal ends and endanim raises the flag
                // again.
                next=false;
                wronganswer.setVisibility(View.VISIBLE);
                wrongans.setVisibility(View.VISIBLE);
                if (refrence.getMusicStatus()){
                    refrence.getSoundManager().playSound(14);}
                ScaleAnimation scaleAnimation =
                        new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f,Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(ConstantData.CORRECT_INCORRECT_VISIBLE_TIME);
                AlphaAnimation fade =new AlphaAnimation(1.0f,0.0f);
                fade.setDuration(ConstantData.CORRECT_INCORRECT_VISIBLE_TIME);
                wrongans.startAnimation(fade);
                AnimationSet animation = new AnimationSet(false);
                animation.addAnimation(scaleAnimation);
                animation.addAnimation(fade);
                wronganswer.startAnimation(animation);
                scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        wronganswer.setVisibility(View.GONE);
                        wrongans.setVisibility(View.GONE);
                        // A miss drops the bar to the last multiplier step instead of clearing the
                        // multiplier. For example, prog 80 falls to 60 and prog 40 falls to 0;
                        // multiplierval itself is left unchanged.
                        if(progress.getProgress()<60){
                            for(int i=progress.getProgress();i>=0;--i){
                                progress.setProgress(i);
                            }
                            prog=0;
                        }else {
                            for (int i=progress.getProgress();i>=60;--i){
                                progress.setProgress(i);
                            }
                            prog=60;
                        }
                        wrongval++;
                        // lifevalue counts misses. life checks it right after, so the third miss
                        // ends the game.
                        lifevalue++;
                        tap=1;
                        // The tiles revealed so far are greyed before life decides between a retry
                        // and game over.
                        setballcolor();
                        life();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }
        }catch(Exception e){e.printStackTrace();}

    }
    /**
     * Number of misses so far. It is read by life, where 3 or more ends the game.
     */
    private int lifevalue=0;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        number.clear();
        number=null;
        textview.clear();
        textview=null;
        System.gc();
    }
    @Override
    public void onBackPressed() {
        try {
            if (play)
                showQuitDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * A non-cancelable confirmation dialog. Confirming leaves through exitFromCurrent, which also
     * clears the shared game fields; closing it or pressing the negative button only dismisses it
     * and lowers stop.
     */
    public void showQuitDialog() {
        try {
            stop = true;
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater inflater = LayoutInflater.from(this);
            View rootView = inflater.inflate(R.layout.prompt, null, false);
            dialog.setContentView(rootView);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT ,ViewGroup.LayoutParams.WRAP_CONTENT );
            ImageView close_iv = (ImageView) dialog.findViewById(R.id.close_iv);
            Button play_button = (Button) dialog.findViewById(R.id.play_button);
            Button No_Button = (Button) dialog.findViewById(R.id.No_Button);
            close_iv.setOnClickListener(view -> {
                dialog.dismiss();
                stop = false;
            });
            play_button.setOnClickListener(view -> {
                dialog.dismiss();
                exitFromCurrent();
            });
            No_Button.setOnClickListener(view -> {
                dialog.dismiss();
                stop = false;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Greys one life icon per miss. After the first and second miss the same level is replayed
     * with a new pattern through nextLevel, and at the third miss the game ends.
     */
    private void life() {
        if(lifevalue==1){
            ((ImageView)findViewById(R.id.imageview1)).setImageResource(R.mipmap.life_brain_new_2);
            nextLevel();
        }else if(lifevalue==2){
            ((ImageView)findViewById(R.id.imageview2)).setImageResource(R.mipmap.life_brain_new_2);
            nextLevel();
        }else if(lifevalue>=3){
            ((ImageView)findViewById(R.id.imageview3)).setImageResource(R.mipmap.life_brain_new_2);
            gameover();
        }
    }

    /**
     * Game over goes straight to the result overlay and submission path in goUI.
     */
    private void gameover() {
        goUI();
    }

    /**
     * Shows the game-over overlay with a zoom animation. Starting the animation fills refrence
     * with the results, and ending it starts submission, preceded by an ad for non-subscribers.
     */
    public void goUI(){
        try {
            findViewById(R.id.raltiveover_2).setVisibility(View.VISIBLE);
            findViewById(R.id.gameover).setVisibility(View.VISIBLE);
            Animation zoomAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_anim_new);
            findViewById(R.id.gameover).startAnimation(zoomAnimation);
            zoomAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // These refrence fields are what scoring, getSaveDailyStreakScore, the
                    // challenge calls and the score dialogs later read. They must be set before
                    // the animation ends and submission begins.
                    refrence.setGame("MemoryMatrix");
                    refrence.setScore(refrence.getMemorymatrix());
                    refrence.setMultiplier(multiplierval);
                    refrence.setCategory("Memory");
                    refrence.setRightatt(rightval);
                    refrence.setWrongatt(wrongval);
                    int sumatt = wrongval + rightval;
                    // Guards against dividing by zero when nothing was answered. For example, 0
                    // right and 0 wrong give 0 * 100 / 1 = 0.
                    if (sumatt == 0) {
                        sumatt = 1;
                    }
                    // Integer percentage with the fraction dropped. For example, 9 right and 3
                    // wrong give 900 / 12 = 75.
                    int acc = rightval * 100 / sumatt;
                    refrence.setAccuracy(acc);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    findViewById(R.id.raltiveover_2).setVisibility(View.INVISIBLE);
                    findViewById(R.id.gameover).setVisibility(View.INVISIBLE);
                    // Subscribers submit at once. For others, an AdMob ad is tried first, then an
                    // InMobi ad, and submission starts directly only when neither is ready;
                    // otherwise the ad's close callback submits.
                    if (getPrefBoolean(MemoryMatrixgameNew.this, "is_subscribed", false)) {
                        if (from_str.equalsIgnoreCase("daily_streak")) {
                            getSaveDailyStreakScore();
                        } else {
                            scoring();
                        }
                    }else {
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(MemoryMatrixgameNew.this);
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
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * The reveal lengthens by 100 ms per level. For example, level 2 gives 600 ms and level 20
     * gives 500 + 19 * 100 = 2400 ms; the cap comes from levelvalue stopping at 20.
     */
    private void nextvalue() {
        blinkred=500+((levelvalue-1)*100);
        Log.e("multiplierval",blinkred+"    "+multiplierval);
        nextLevel();
    }

    /**
     * Set to 1 after each answered round.
     */
    int tap=1;

    /**
     * Advances the bar by 20 for a cleared round and raises the multiplier at each 60 and 120
     * mark. Reaching 120 also empties the bar and resets prog to 0.
     */
    private void process() {
        try{
            // The old multiplier is kept so the wiggle animation runs only when the value has
            // actually changed.
            int before = multiplierval;
            // Each value from prog to prog + 20 is written in turn in one call, so the bar ends at
            // prog + 20.
            for(int i=prog;i<=prog+20;++i){
                progress.setProgress(i);
            }
            prog=prog+20;
            // Starting from 0, three cleared rounds reach 60 (multiplier 1 → 2) and six reach 120
            // (2 → 3, bar back to 0). The cycle then repeats with no upper limit on the
            // multiplier.
            if(prog==60){
                multiplierval++;}
            if(prog==120){
                multiplierval++;
                for(int i=prog;i>0;--i){
                    progress.setProgress(i);
                }
                prog=0;
            }
            // If the multiplier changed, the animated path sets the new text once the zoom-in
            // ends. Otherwise the label is simply refreshed.
            if (before != multiplierval){
                getAnimateMultiplier();
            }else{
                ((TextView)findViewById(R.id.multiplier_tv)).setText(String.format("x%d",multiplierval));
            }
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Wobbles the multiplier badge over 300 ms (0°, 20°, 0°, -20°, 0°) while its label zooms in.
     * When the zoom-in ends, the new "x" value is written and the label zooms back out, so the
     * number changes while it is at its largest.
     */
    private void getAnimateMultiplier() {
        try{
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat((LinearLayout)findViewById(R.id.multiplier_lo), "rotation", 0f, 20f, 0f, -20f, 0f);
            objectAnimator.setDuration(300);
            objectAnimator.start();
            TextView multiplier_tv = (TextView)findViewById(R.id.multiplier_tv);
            Animation animationZoomIn = AnimationUtils.loadAnimation(this,R.anim.zoom_in_new_multiplier);
            Animation animationZoomOut = AnimationUtils.loadAnimation(this,R.anim.zoom_out_new_multiplier);
            multiplier_tv.startAnimation(animationZoomIn);
            animationZoomIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    multiplier_tv.setText(String.format("x%d",multiplierval));
                    multiplier_tv.startAnimation(animationZoomOut);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Resets levelvalue + 2 tiles to grey, which is the target count for levels up to 18. For
     * example, level 1 greys entries 0 to 2. Any exception is printed and otherwise ignored.
     */
    private void setballcolor() {
        try{
            for (int i=0;i<=levelvalue+1;++i){
                textview.get(i).setBackgroundResource(R.mipmap.memory_matrix_grey_box_new_1);
            }
        }catch (Exception e){e.printStackTrace();}
    }
    /**
     * multiplierval starts at 1. It scales the points per cleared round in rightanswer and is
     * stored in refrence as scoreMultiplier at game over.
     */
    int multyplyer = 0,multiplierval=1;
    /**
     * True when every target of the current level has been tapped. Level n needs ball1 through
     * ball(n+2) up to level 18, and levels 19 and up need ball1 through ball20, matching the
     * targets levelvalues draws. For example, level 4 needs ball1 to ball6.
     */
    private boolean checkanswer(){
        if(levelvalue==1 && ball1 && ball2 && ball3 ){
            return true;
        }else if(levelvalue==2 && ball1 && ball2 && ball3  && ball4 ){
            return true;
        }else if(levelvalue==3 && ball1 && ball2 && ball3 && ball4 && ball5 ){
            return true;
        }else if(levelvalue==4 && ball1 && ball2 && ball3 && ball4 && ball5 && ball6){
            return true;
        }else if(levelvalue==5 && ball1 && ball2 && ball3 && ball4 && ball5  && ball6  && ball7 ){
            return true;
        }else if(levelvalue==6 && ball1 && ball2 && ball3 && ball4 && ball5  && ball6  && ball7  && ball8){
            return true;
        }else if(levelvalue==7 && ball1 && ball2 && ball3 && ball4 && ball5  && ball6  && ball7  && ball8 && ball9 ){
            return true;
        }else if(levelvalue==8 && ball1 && ball2 && ball3 && ball4 && ball5  && ball6  && ball7  && ball8 && ball9 && ball10){
            return true;
        }else if(levelvalue==9 && ball1 && ball2 && ball3 && ball4 && ball5  && ball6  && ball7  && ball8 && ball9 && ball10&ball11){
            return true;
        }else if(levelvalue==10 && ball1 && ball2 && ball3 && ball4 && ball5  && ball6  && ball7  && ball8 && ball9 && ball10&ball11 && ball12){
            return true;
        }else if(levelvalue==11 && ball1 && ball2 && ball3 && ball4 && ball5  && ball6  && ball7  && ball8 && ball9 && ball10&ball11 && ball12 && ball13){
            return true;
        }else if(levelvalue==12 && ball1 && ball2 && ball3 && ball4 && ball5  && ball6  && ball7  && ball8 && ball9 && ball10&ball11 && ball12 && ball13 && ball14){
            return true;
        }else if(levelvalue==13 && ball1 && ball2 && ball3 && ball4 && ball5  && ball6  && ball7  && ball8 && ball9 && ball10&ball11 && ball12 && ball13 && ball14 && ball15){
            return true;
        }else if(levelvalue==14 && ball1 && ball2 && ball3 && ball4 && ball5  && ball6  && ball7  && ball8 && ball9 && ball10&ball11 && ball12 && ball13 && ball14 && ball15 && ball16){
            return true;
        }else if(levelvalue==15 && ball1 && ball2 && ball3 && ball4 && ball5  && ball6  && ball7  && ball8 && ball9 && ball10&ball11 && ball12 && ball13 && ball14 && ball15 && ball16 && ball17){
            return true;
        }else if(levelvalue==16 && ball1 && ball2 && ball3 && ball4 && ball5  && ball6  && ball7  && ball8 && ball9 && ball10&ball11 && ball12 && ball13 && ball14 && ball15 && ball16 && ball17 && ball18){
            return true;
        }else if(levelvalue==17 && ball1 && ball2 && ball3 && ball4 && ball5  && ball6  && ball7  && ball8 && ball9 && ball10&ball11 && ball12 && ball13 && ball14 && ball15 && ball16 && ball17 && ball18 && ball19){
            return true;
        }else if(levelvalue==18 && ball1 && ball2 && ball3 && ball4 && ball5  && ball6  && ball7  && ball8 && ball9 && ball10&ball11 && ball12 && ball13 && ball14 && ball15 && ball16 && ball17 && ball18 && ball19 && ball20){
            return true;
        }else if(levelvalue==19 && ball1 && ball2 && ball3 && ball4 && ball5  && ball6  && ball7  && ball8 && ball9 && ball10&ball11 && ball12 && ball13 && ball14 && ball15 && ball16 && ball17 && ball18 && ball19 && ball20){
            return true;
        }else if(levelvalue>=20 && ball1 && ball2 && ball3 && ball4 && ball5  && ball6  && ball7  && ball8 && ball9 && ball10&ball11 && ball12 && ball13 && ball14 && ball15 && ball16 && ball17 && ball18 && ball19 && ball20){
            return true;
        }
        return false;
    }
    //next level
    private void nextLevel(){
        // All flags are cleared at once so no mark from the previous round counts toward the next
        // one. This covers both a cleared round and a retry after a miss.
        ball1=false;ball2=false;ball3=false;ball4=false;ball5=false;ball6=false;ball7=false;ball8=false;ball9=false;ball10=false;
        ball11=false;ball12=false;ball13=false;ball14=false;ball15=false;ball16=false;ball17=false;ball18=false;ball19=false;ball20=false;
        ball21=false;
        // A Handler built here is bound to the main thread's Looper, because nextLevel is called
        // from animation callbacks. The new grid appears 500 ms after the feedback animation ends.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Log.e("HHHHHHHHHHHH","JJJJJJJJJJ");
                // The grid size must match the index range addnumber builds for the same level.
                // That gives 3×3 for levels 1–2, 4×4 for 3–6, 5×5 for 7–10, 6×6 for 11–16 and 7
                // rows × 6 columns from 17 on.
                if(levelvalue==1){
                    gamelayout(3,3);
                }else if(levelvalue==2){
                    gamelayout(3,3);
                }else if(levelvalue==3){
                    gamelayout(4,4);
                }else if(levelvalue==4){
                    gamelayout(4,4);
                }else if(levelvalue==5){
                    gamelayout(4,4);
                }else if(levelvalue==6){
                    gamelayout(4,4);
                }else if(levelvalue==7){
                    gamelayout(5,5);
                }else if(levelvalue==8){
                    gamelayout(5,5);
                }else if(levelvalue==9){
                    gamelayout(5,5);
                }else if(levelvalue==10){
                    gamelayout(5,5);
                }else if(levelvalue==11){
                    gamelayout(6,6);
                }else if(levelvalue==12){
                    gamelayout(6,6);
                }else if(levelvalue==13){
                    gamelayout(6,6);
                }else if(levelvalue==14){
                    gamelayout(6,6);
                }else if(levelvalue==15) {
                    gamelayout(6, 6);

                }else if(levelvalue==16){
                    gamelayout(6,6);
                }
                else if(levelvalue==17){
                    gamelayout(7,6);
                }
                else if(levelvalue==18){
                    gamelayout(7,6);
                }
                else if(levelvalue==19){
                    gamelayout(7,6);
                }
                else if(levelvalue==20){
                    gamelayout(7,6);
                }else if(levelvalue>20){
                    gamelayout(7,6);
                }
            }
        }, 500);
    }
    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Score dialog for normal games. It reads the fields that scoring filled from the server
     * reply. When scoring took the offline path, bestScore and overAllHeighestScore still hold
     * their startup values and the dialog shows "0" for both.
     */
    public void showGameOverDialog() {
        try{
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater inflater = LayoutInflater.from(this);
            View rootView = inflater.inflate(R.layout.dialog_score_new, null, false);
            dialog.setContentView(rootView);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT ,ViewGroup.LayoutParams.MATCH_PARENT );
            ImageView close_iv = dialog.findViewById(R.id.close_iv);
            TextView score_tv = dialog.findViewById(R.id.score);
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
            // The brain fact is shown only when the stored language preference is "en", which is
            // also its default. A reply without a fact falls back to the fixed sentence.
            if(getPrefString(getApplicationContext(), "language","en").equalsIgnoreCase("en")){
                brain_fact_lo.setVisibility(View.VISIBLE);
                if(brainFact.equalsIgnoreCase("")){
                    brain_fact_tv.setText("Your brain is the ultimate linguist, with different regions working together seamlessly to process language in all its complexities.");
                }else{
                    brain_fact_tv.setText(Utils.capitalize(brainFact));
                }
            }else{
                brain_fact_lo.setVisibility(View.GONE);
            }
            //set dialog data
            score_card_snq_tv.setText(snqStr);
            score_card_game_iv.setImageResource(R.mipmap.cognitive_game_bg_memory_matrix_new);
            score_card_game_name_tv.setText(getResources().getString(R.string.memory_matrix));
            // An empty or unknown recommended game name matches no case in
            // setNextRecommendedGameName, so the next-game card keeps its layout defaults.
            setNextRecommendedGameName(nextRecommendedGameNameStr,next_game_name_tv,next_game_category_tv,next_game_iv);
            next_game_lo.setOnClickListener((view)->{
                try {
                    startNextRecommendedGame(nextRecommendedGameNameStr);
                } catch (Exception e) {e.printStackTrace();}
            });
            //hide challenge a friend button if the game is challenge game
            if(refrence.getGameChallengeId() != null && !refrence.getGameChallengeId().equalsIgnoreCase("")) {
                // A non-empty challenge id means this round was itself a challenge, so the button
                // is hidden but keeps its space.
                challenge_frnd_tv.setVisibility(View.INVISIBLE);
            }
            score_tv.setText(String.valueOf(refrence.getScore()));
            // The best-score line is filled only when the server sent a non-zero best score. "New
            // best" needs the current score to beat lastBestScore; for example, a score of 1500
            // against a last best of 1200 starts the celebration animation.
            if(!TextUtils.isEmpty(bestScore) && !bestScore.equalsIgnoreCase("0")){
                best_score_tv.setText(bestScore);
                if(refrence.getScore() > Integer.parseInt(lastBestScore)){
                    best_score_txt.setText(getResources().getString(R.string.your_new_best_score_without_colon));
                    celebrate_iv.setVisibility(View.VISIBLE);
                    celebrate_iv.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator arg0) {}
                        @Override
                        public void onAnimationRepeat(Animator arg0) {}
                        @Override
                        public void onAnimationEnd(Animator arg0) {
                            celebrate_iv.setVisibility(View.GONE);
                        }
                        @Override
                        public void onAnimationCancel(Animator arg0) {}
                    });
                }else{
                    best_score_txt.setText(getResources().getString(R.string.your_best_score_without_colon));
                }
            }else{
                best_score_tv.setText("0");
            }

            //overall_highest_score_tv
            TextView overall_highest_score_tv = dialog.findViewById(R.id.overall_highest_score_tv);
            // An empty or "0" overall highest score is shown as "0", so the view never shows a
            // blank.
            if(!overAllHeighestScore.equalsIgnoreCase("") && !overAllHeighestScore.equalsIgnoreCase("0")){
                overall_highest_score_tv.setText(overAllHeighestScore);
            }else{
                overall_highest_score_tv.setText("0");
            }
            // Leaving by close, or by cancel further down, clears the challenge id first, so a
            // later game does not report to the same challenge.
            close_iv.setOnClickListener((view)->{
                refrence.setGameChallengeId("");
                dialog.dismiss();
                exitFromCurrent();
            });
            // Play again also clears the challenge id, so the replay is scored as a normal game.
            play_again_tv.setOnClickListener((view)->{
                refrence.setGameChallengeId("");
                dialog.dismiss();
                reload();
            });
            challenge_frnd_tv.setOnClickListener((view)->{
                // Challenging a friend needs both a stored token and a stored name, and an
                // internet connection. Without login the user is sent to LoginActivity and this
                // screen stays open.
                if (getPrefString(getApplicationContext(),getApplication().getResources().getString(R.string.token),null) != null && getPrefString(getApplicationContext(),getResources().getString(R.string.name),null) != null) {
                    if(CheckNetwork.isInternetAvailable(this)) {
                        Intent intent = new Intent(this, LiveChallengeOpponentActivity.class);
                        intent.putExtra("from","button_click");
                        startActivity(intent);
                        finish();
                    }else {
                        Toast.makeText(this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(this, "Please Login with Google for Challenge a Friend", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, LoginActivity.class));
                }
            });
            // The same invite text goes as EXTRA_TEXT with every share option of this dialog.
            String referrerName = getResources().getString(R.string.invite_msg_part_1) +" "+ getResources().getString(R.string.app_name)+ " "+getResources().getString(R.string.invite_msg_part_2)+" https://play.google.com/store/apps/details?id=com.evmerel.superneuron";
            share_lo.setOnClickListener((view)->{
                try {
                    showShareDialog(close_iv,play_again_lo,referrerName,dialog);
                } catch (Exception e) {e.printStackTrace();}
            });
            dialog.setOnCancelListener((view)->{
                try {
                    refrence.setGameChallengeId("");
                    dialog.dismiss();
                    exitFromCurrent();
                } catch (Exception e) {e.printStackTrace();}
            });
        }catch (Exception e){e.printStackTrace();}
    }
    /**
     * Bottom sheet with three share targets. Each option captures the score dialog passed in, not
     * this sheet, writes the capture to a PNG and sends its URI with the invite text.
     */
    private void showShareDialog(ImageView close_iv,RelativeLayout play_again_tv,
                                 String referrerName,Dialog dialog ) {
        try {
            final Dialog shareDialog = new Dialog(this);
            shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            shareDialog.getWindow().getAttributes().windowAnimations = R.style.FilterDialogAnimation;
            shareDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater inflater = LayoutInflater.from(this);
            View rootView = inflater.inflate(R.layout.dialog_lcg_share, null, false);
            shareDialog.setContentView(rootView);
            shareDialog.getWindow().setGravity(Gravity.BOTTOM);
            shareDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            shareDialog.setCancelable(true);
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT ,ViewGroup.LayoutParams.WRAP_CONTENT );
            LinearLayout whatsapp_ll = shareDialog.findViewById(R.id.whatsapp_ll);
            LinearLayout insta_ll = shareDialog.findViewById(R.id.insta_ll);
            LinearLayout other_ll = shareDialog.findViewById(R.id.other_ll);
            //set dialog data
            whatsapp_ll.setOnClickListener((view)->{
                try {
                    // The close icon is made invisible around the capture and shown again
                    // afterwards. In this option that happens before the permission check.
                    close_iv.setVisibility(View.INVISIBLE);
                    // On Android 10 and later this is always true. Before that, a missing
                    // permission starts the system request and the tap ends with a toast, so the
                    // user has to tap again after granting.
                    if(checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)){
                        // getImageToShare returns null if writing the file fails, and the intent
                        // is then sent with a null stream.
                        Uri bmpUri = getImageToShare(getScreenShot(dialog));
                        Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                        whatsappIntent.setType("text/plain");
                        whatsappIntent.setPackage("com.whatsapp");
                        whatsappIntent.putExtra(Intent.EXTRA_TEXT, referrerName);
                        whatsappIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                        whatsappIntent.setType("image/*");
                        whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(whatsappIntent);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }
                    close_iv.setVisibility(View.VISIBLE);
                } catch (Exception e) {e.printStackTrace();}
            });
            insta_ll.setOnClickListener((view)->{
                try {
                    if(checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)){
                        close_iv.setVisibility(View.INVISIBLE);
                        Uri bmpUri = getImageToShare(getScreenShot(dialog));
                        Intent instaIntent = new Intent(Intent.ACTION_SEND);
                        instaIntent.setType("image/*");
                        instaIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                        instaIntent.putExtra(Intent.EXTRA_TEXT, referrerName);
                        instaIntent.setPackage("com.instagram.android");
                        try {
                            startActivity(instaIntent);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
                        }
                        close_iv.setVisibility(View.VISIBLE);
                    }else{
                        Toast.makeText(this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {e.printStackTrace();}
            });

            other_ll.setOnClickListener((view)->{
                try {
                    if(checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)){
                        close_iv.setVisibility(View.INVISIBLE);
                        Uri bmpUri = getImageToShare(getScreenShot(dialog));
                        Intent fbIntent = new Intent(Intent.ACTION_SEND);
                        fbIntent.setType("image/*");
                        fbIntent.putExtra(Intent.EXTRA_TEXT, referrerName);
                        fbIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                        fbIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // The generic option shows a chooser only when some activity can handle
                        // the intent, so nothing happens on a device with no share target.
                        if (fbIntent.resolveActivity(getPackageManager()) != null) {
                            startActivity(Intent.createChooser(fbIntent,"choose one"));
                        }
                        close_iv.setVisibility(View.VISIBLE);
                    }else{
                        Toast.makeText(this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {e.printStackTrace();}
            });
            shareDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * From Android 10 on it returns true, since the shared image is written to the app's own cache
     * directory. Before that it returns true only when the permission is already granted. Otherwise
     * it fires the system request and returns false without waiting for the result.
     */
    private boolean checkSelfPermission(String permission,int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(this,permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, REQUESTED_PERMISSIONS, requestCode);
            return false;
        }
        return true;
    }
    /**
     * Head-to-head result for a challenge game, shown when getChallengeSave returns the opponent's
     * result. looser_score is the opponent's score as text, and it must parse as an int or the
     * catch at the end drops the whole dialog.
     */
    public void showGameOverChallengeDialog(String looser_score,String looser_name,String oponent_image) {
        try{
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater inflater = LayoutInflater.from(this);
            View rootView = inflater.inflate(R.layout.dialog_score_challange, null, false);
            dialog.setContentView(rootView);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT ,ViewGroup.LayoutParams.MATCH_PARENT );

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
            //set dialog data
            game_iv.setImageResource(R.mipmap.cognitive_game_bg_memory_matrix_new);
            game_name_tv.setText(getResources().getString(R.string.memory_matrix));

            // The player's final score is compared with the opponent's. A higher score puts the
            // player in the winner slot, a lower one puts the opponent there, and equal scores
            // fall to the draw layout.
            if(refrence.getScore() > Integer.parseInt(looser_score)){
                won_tv.setText(String.format("%s %s", getResources().getString(R.string.you),getResources().getString(R.string.won)));
                // Only the first space-separated word of the stored name is shown.
                winner_user_name_tv.setText(getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.name), null).split(" ")[0]);
                winner_score_tv.setText(String.valueOf(refrence.getScore()));
                looser_user_name_tv.setText(looser_name);
                looser_score_tv.setText(looser_score);
                Glide.with(this).load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null)).error(R.mipmap.leaderboard_avatar_4).into(winner_profile_img);
                Glide.with(this).load(oponent_image).error(R.mipmap.leaderboard_avatar_4).into(looser_profile_img);
            }else if(refrence.getScore() < Integer.parseInt(looser_score)){
                won_tv.setText(String.format("%s %s",looser_name,getResources().getString(R.string.won)));
                winner_user_name_tv.setText(looser_name);
                winner_score_tv.setText(looser_score);
                looser_user_name_tv.setText(getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.name), null).split(" ")[0]);
                looser_score_tv.setText(String.valueOf(refrence.getScore()));
                Glide.with(this).load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null)).error(R.mipmap.leaderboard_avatar_4).into(looser_profile_img);
                Glide.with(this).load(oponent_image).error(R.mipmap.leaderboard_avatar_4).into(winner_profile_img);
            }else{
                // In a draw the crown is hidden and the winner slot is restyled with the loser
                // backgrounds and zero margins, so both sides look the same. The scores shown are
                // equal by definition.
                won_tv.setText(String.format("%s","Draw!"));
                looser_user_name_tv.setText(looser_name);
                winner_score_tv.setText(looser_score);
                crown_iv.setVisibility(View.INVISIBLE);
                winner_user_name_tv.setText(getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.name), null).split(" ")[0]);
                looser_score_tv.setText(String.valueOf(refrence.getScore()));

                winner_score_tv.setBackground(getDrawable(R.mipmap.looser_score_bg_new));
                winner_score_tv.setPadding(0,0,0,14);
                profile_lo.setBackground(getDrawable(R.mipmap.game_looser_bg_new));
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                params1.setMargins(0, 0, 0, 0);
                winner_rl.setLayoutParams(params1);
                Glide.with(this).load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null)).error(R.mipmap.leaderboard_avatar_4).into(winner_profile_img);
                Glide.with(this).load(oponent_image).error(R.mipmap.leaderboard_avatar_4).into(looser_profile_img);
            }
            close_iv.setOnClickListener((view)->{
                refrence.setGameChallengeId("");
                dialog.dismiss();
                exitFromCurrent();
            });
            play_again_tv.setOnClickListener((view)->{
                refrence.setGameChallengeId("");
                dialog.dismiss();
                reload();
            });
            String referrerName = getResources().getString(R.string.invite_msg_part_1) +" "+ getResources().getString(R.string.app_name)+ " "+getResources().getString(R.string.invite_msg_part_2)+" https://play.google.com/store/apps/details?id=com.evmerel.superneuron";
            whatsapp_ll.setOnClickListener((view)->{
                try {
                    if(checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)){
                        // Play again is hidden around the capture in this dialog, and it is
                        // restored immediately after getScreenShot returns.
                        play_again_tv.setVisibility(View.GONE);
                        Uri bmpUri = getImageToShare(getScreenShot(dialog));
                        play_again_tv.setVisibility(View.VISIBLE);
                        Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                        whatsappIntent.setType("text/plain");
                        whatsappIntent.setPackage("com.whatsapp");
                        whatsappIntent.putExtra(Intent.EXTRA_TEXT, referrerName);
                        whatsappIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                        whatsappIntent.setType("image/*");
                        whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(whatsappIntent);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {e.printStackTrace();}
            });
            insta_ll.setOnClickListener((view)->{
                try {
                    if(checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)){
                        play_again_tv.setVisibility(View.GONE);
                        Uri bmpUri = getImageToShare(getScreenShot(dialog));
                        play_again_tv.setVisibility(View.VISIBLE);
                        Intent instaIntent = new Intent(Intent.ACTION_SEND);
                        instaIntent.setType("image/*");
                        instaIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                        instaIntent.putExtra(Intent.EXTRA_TEXT, referrerName);
                        instaIntent.setPackage("com.instagram.android");
                        try {
                            startActivity(instaIntent);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
                        }}
                    else{
                        Toast.makeText(this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {e.printStackTrace();}
            });
            other_ll.setOnClickListener((view)->{
                try {
                    if(checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)){
                        play_again_tv.setVisibility(View.GONE);
                        Uri bmpUri = getImageToShare(getScreenShot(dialog));
                        play_again_tv.setVisibility(View.VISIBLE);
                        Intent fbIntent = new Intent(Intent.ACTION_SEND);
                        fbIntent.setType("image/*");
                        fbIntent.putExtra(Intent.EXTRA_TEXT, referrerName);
                        fbIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                        fbIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        if (fbIntent.resolveActivity(getPackageManager()) != null) {
                            startActivity(Intent.createChooser(fbIntent,"choose one"));
                        }
                    }else{
                        Toast.makeText(this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {e.printStackTrace();}
            });
            dialog.setOnCancelListener((view)->{
                try {
                    refrence.setGameChallengeId("");
                    dialog.dismiss();
                    exitFromCurrent();
                } catch (Exception e) {e.printStackTrace();}
            });
        }catch (Exception e){e.printStackTrace();}
    }
    //save score
    public void scoring() {
        try {
            // The spinner stays visible until a reply, an error or the offline save decides what
            // to show next.
            progressBar2.setVisibility(View.VISIBLE);
            Map<String, String> params = new HashMap<String, String>();
            // The user id is looked up with the key stored in R.string.used_id and may be null
            // when nothing is stored.
            params.put("userId", getPrefString(getApplicationContext(),getApplication().getResources().getString(R.string.used_id), null));
            params.put("game", refrence.getGame());
            params.put("score", String.valueOf(refrence.getScore()));
            params.put("scoreMultiplier", String.valueOf(refrence.getMultiplier()));
            params.put("accuracy", String.valueOf(refrence.getAccuracy()));
            // Any "%20" in the stored category is turned back into a space before sending. For
            // example, "Problem%20Solving" becomes "Problem Solving".
            params.put("category", refrence.getCategory().replace("%20", " "));
            Log.d("##score_params",params.toString());
            if (CheckNetwork.isInternetAvailable(this)) {
                // A new request queue is created per submission and stopped in both the success
                // and the error callback once the single request has finished.
                RequestQueue requestQueue = Volley.newRequestQueue(this);
                JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiClient.url("score/saveScore"), new JSONObject(params), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        requestQueue.stop();
                        Log.d("response", response.toString());
                        try{
                            // These reads happen in order, so a reply missing one key keeps every
                            // field after it at its old value. The JSONException is printed and
                            // the dialog still opens.
                            bestScore = response.getString("bestScore");
                            lastBestScore = response.getString("lastBestScore");
                            // The SNQ arrives as a decimal string and is rounded to the nearest
                            // whole number. For example, "87.6" is shown as "88".
                            snqStr = String.valueOf(Math.round(Float.parseFloat(response.getString("snq"))));
                            overAllHeighestScore = response.getString("overAllHeighestScore");
                            // Lower-casing here, plus the space removal in
                            // setNextRecommendedGameName, turns a name like "Memory Matrix" into
                            // the switch key "memorymatrix".
                            nextRecommendedGameNameStr = response.getString("randomGame").toLowerCase();
                            brainFact = response.getString("brainFact");
                        }catch (JSONException e){e.printStackTrace();}
                        //fire base event
                        Bundle params = new Bundle();
                        params.putString("game_name", "game_name_"+refrence.getGame());
                        params.putString("game_category", "game_category_"+refrence.getCategory());
                        params.putString("score", "score_"+refrence.getScore());
                        mFirebaseAnalytics.logEvent("game_complete", params);
                        // For a challenge game the score is also posted to the challenge endpoint,
                        // and that call decides which dialog opens. The spinner stays until its
                        // reply.
                        if (refrence.getGameChallengeId() != null && !refrence.getGameChallengeId().equalsIgnoreCase("")) {
                            getChallengeSave("save_score");
                        }else {
                            progressBar2.setVisibility(View.GONE);
                            showGameOverDialog();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestQueue.stop();
                        Log.d("Response: ", error.toString());
                        //keep the score offline when the request fails
                        try {
                            progressBar2.setVisibility(View.GONE);
                            // The same parameter map is turned into JSON text and stored together
                            // with the endpoint and the "saveofflinescore" tag. The score dialog
                            // then opens with no server data.
                            offlineData.insertdata(new JSONObject(params.toString()).toString(), ApiClient.url("score/saveScore"), "saveofflinescore");
                            Toast.makeText(MemoryMatrixgameNew.this, "Offline data saved", Toast.LENGTH_SHORT).show();
                            Log.d("Offline score", offlineData.toString());
                            showGameOverDialog();
                        } catch (JSONException e) {
                            Toast.makeText(MemoryMatrixgameNew.this, "Offline Data not saved", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap<String, String> headers = new HashMap<String, String>();

                        // A logged-in token is preferred. Without one, the stored guest token is
                        // sent in the same header.
                        if (getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null) == null) {
                            headers.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.guest_token), null));
                        } else {
                            headers.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null));
                        }
                        return headers;
                    }
                };
                requestQueue.add(request);
            }else {
                // With no connection no request is made, and the score goes straight to offline
                // storage, as in the error path.
                try {
                    progressBar2.setVisibility(View.GONE);
                    offlineData.insertdata(new JSONObject(params.toString()).toString(), ApiClient.url("score/saveScore"), "saveofflinescore");
                    Toast.makeText(this, "Offline score save", Toast.LENGTH_SHORT).show();
                    Log.d("Offline score", offlineData.toString());
                    showGameOverDialog();
                } catch (JSONException e) {
                    Toast.makeText(this, "offline Score is not save!!", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }catch (Exception e){e.printStackTrace();}
    }
    /**
     * Posts the challenge id, score and user id to the challenge endpoint. from selects the
     * reaction: "save_score" opens a dialog from the reply, and "create_challenge" only records
     * the call.
     */
    public void getChallengeSave(String from) {
        try {
            JsonObject gsonObject = new JsonObject();
            gsonObject.addProperty("challengeId", refrence.getGameChallengeId());
            gsonObject.addProperty("score", refrence.getScore());
            gsonObject.addProperty("userId", getPrefString(getApplicationContext(),getApplication().getResources().getString(R.string.used_id), null));
            //use this gsonobject as a body in below retrofit implementation
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Map<String, String> headers = new HashMap<>();
            headers.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null));
            Call<ResponseGetChallengeSave> call = apiService.getChallengeSave(headers, gsonObject);
            call.enqueue(new Callback<ResponseGetChallengeSave>() {
                @Override
                public void onResponse(@NonNull Call<ResponseGetChallengeSave> call, @NonNull retrofit2.Response<ResponseGetChallengeSave> response) {
                    try {
                        progressBar2.setVisibility(View.GONE);
                        Log.e(">>>>>> ",response.body().getMessage());
                        if(from.equalsIgnoreCase("save_score")) {
                            // A message naming "Player 1" or "Player 2" opens the normal score
                            // dialog after a toast. Any other message opens the head-to-head
                            // dialog with the opponent's score, name and image from the reply.
                            if (response.body().getMessage().contains("Player 1") || response.body().getMessage().contains("Player 2")) {
                                Toast.makeText(MemoryMatrixgameNew.this,"Your score save successfully.",Toast.LENGTH_LONG).show();
                                showGameOverDialog();
                            } else {
                                showGameOverChallengeDialog(response.body().getScore(),response.body().getUserName(),response.body().getUserImageUrl());
                            }
                        }
                    } catch (Exception e) {
                        // A missing body or a bad opponent score ends here. For "save_score" the
                        // normal score dialog is still shown, so the player is not left on the
                        // game-over screen.
                        e.printStackTrace();
                        if(from.equalsIgnoreCase("save_score")) {
                            showGameOverDialog();
                        }
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseGetChallengeSave> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    // A network failure also falls back to the normal score dialog, but only for
                    // the "save_score" route.
                    progressBar2.setVisibility(View.GONE);
                    if(from.equalsIgnoreCase("save_score")) {
                        showGameOverDialog();
                    }
                }
            });
        }catch (Exception e){e.printStackTrace();}
    }
    /**
     * Creates a challenge. It makes a 100-character random id, builds a deep link around it and
     * shortens it with Firebase Dynamic Links. It then shares the text with the short link and
     * registers the challenge through getCreateChallenge. progressBar must already point at a
     * dialog's bar, which the score dialogs assign.
     */
    private void createLink(Dialog alertDialog) {
        try{
            progressBar.setVisibility(View.VISIBLE);
            String gameChallengeId = Utils.randomString(100);
            String userName = getPrefString(getApplicationContext(),getApplication().getResources().getString(R.string.name),null);
            // The deep link carries the stored user id (with a fixed fallback when missing), the
            // type, the instructions key as game name, the URL-encoded user name and the new
            // challenge id as query parameters.
            String link = "https://links.example/?invitedby="
                    + getPrefString(getApplicationContext(),
                    getApplication().getResources().getString(R.string.used_id), "-5")+"&type=challenge_friend&gameName="+refrence.getInstructions()+"&userName="+Uri.encode(userName)+"&gameChallengeId="+gameChallengeId;
            Log.e("link==>",link);
            FirebaseDynamicLinks.getInstance().createDynamicLink().setLink(Uri.parse(link))
                    .setDomainUriPrefix("https://links.example")
                    .setAndroidParameters(new DynamicLink.AndroidParameters.Builder("com.evmerel.superneuron").build())
                    .buildShortDynamicLink()
                    .addOnSuccessListener(shortDynamicLink -> {
                        try{
                            progressBar.setVisibility(View.GONE);
                            mInvitationUrl = shortDynamicLink.getShortLink();
                            Log.e("game_challenge_id==>",gameChallengeId);
                            Log.e("mInvitationUrl==>",mInvitationUrl.toString());
                            // The new id is stored in refrence only after the short link exists. A
                            // failure leaves the previous challenge id untouched.
                            refrence.setGameChallengeId(gameChallengeId);
                            String sharingLink = mInvitationUrl.toString();
                            String referrerName = getResources().getString(R.string.challenge_after_game_play_invite_msg_part_1) +" "+ refrence.getScore()
                                    +" " + getResources().getString(R.string.challenge_after_game_play_invite_msg_part_2) +" "+refrence.getGame()
                                    +" "+ getResources().getString(R.string.challenge_after_game_play_invite_msg_part_3) +" "+ getResources().getString(R.string.app_name)
                                    +getResources().getString(R.string.challenge_after_game_play_invite_msg_part_4)+" "+sharingLink;
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, referrerName);
                            if (sendIntent.resolveActivity(getPackageManager()) != null) {
                                startActivity(Intent.createChooser(sendIntent,"choose one"));
                            }
                            progressBar.setVisibility(View.GONE);
                            // The challenge is registered with the server after the share chooser
                            // has been started.
                            getCreateChallenge(gameChallengeId);
                        }catch (Exception e){e.printStackTrace();}
                    }).addOnFailureListener((ee) -> {
                ee.printStackTrace();
                progressBar.setVisibility(View.GONE);
                Log.e("onFailure==>","=================================");
            });
        }catch (Error | Exception e){
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);}
    }
    /**
     * Captures the whole window of the given dialog, found from its screenshot_lo view, through
     * the drawing cache. The bitmap is copied before the cache is turned off, because the cache's
     * own bitmap may be released once caching stops.
     */
    public Bitmap getScreenShot(Dialog alertDialog) {
        View view = alertDialog.findViewById(R.id.screenshot_lo).getRootView();
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }
    /**
     * Writes the bitmap as PNG to the app's external cache directory and returns a content URI
     * from this app's FileProvider authority. Any failure is printed and null is returned.
     */
    private Uri getImageToShare(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            // A millisecond timestamp names each file, so repeated shares write new files instead
            // of overwriting one that a receiving app may still be reading.
            File file = new File(getExternalCacheDir(), System.currentTimeMillis() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            }

            bmpUri = FileProvider.getUriForFile(this,"com.evmerel.superneuron.provider", file);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bmpUri;
    }
    /**
     * Registers a new challenge by posting its id, the game name and the user id. This goes
     * through the same getChallengeSave endpoint method that posts scores; only the body fields
     * differ.
     */
    public void getCreateChallenge(String game_challenge_id) {
        try {
            JsonObject gsonObject = new JsonObject();
            gsonObject.addProperty("challengeId", game_challenge_id);
            gsonObject.addProperty("game", refrence.getGame());
            gsonObject.addProperty("userId", getPrefString(getApplicationContext(),getApplication().getResources().getString(R.string.used_id), null));
            //use this gsonobject as a body in below retrofit implementation
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Map<String, String> headers = new HashMap<>();
            headers.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null));
            Call<ResponseGetChallengeSave> call = apiService.getChallengeSave(headers, gsonObject);
            call.enqueue(new Callback<ResponseGetChallengeSave>() {
                @Override
                public void onResponse(@NonNull Call<ResponseGetChallengeSave> call, @NonNull retrofit2.Response<ResponseGetChallengeSave> response) {
                    try {
                        //fire base event
                        Bundle params = new Bundle();
                        params.putString("challenge_id", "challenge_id_"+game_challenge_id);
                        params.putString("game_name", "game_name_"+refrence.getGame());
                        params.putString("game_category", "game_category_"+refrence.getCategory());
                        mFirebaseAnalytics.logEvent("challenge", params);
                        Log.e(">>>>>> ",response.body().getMessage());
                        // After registration the challenge endpoint is called again with the
                        // "create_challenge" route. In getChallengeSave that route opens no
                        // dialog.
                        getChallengeSave("create_challenge");
                    } catch (Exception e) {e.printStackTrace();}
                }
                @Override
                public void onFailure(@NonNull Call<ResponseGetChallengeSave> call, @NonNull Throwable t) {
                    t.printStackTrace();
                }
            });
        }catch (Exception e){e.printStackTrace();}
    }
    //call daily save api for daily streak game and show the score dialog.
    //daily streak functions start here
    private void getSaveDailyStreakScore() {
        try{
            // Daily streak submission. It sends the same score fields as scoring, plus the daily
            // streak game id from refrence, through Retrofit.
            progressBar2.setVisibility(View.VISIBLE);
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("X-Custom-Token", getPrefString(this,getString(R.string.token),null));
            JsonObject gsonObject = new JsonObject();
            gsonObject.addProperty("userId", getPrefString(getApplicationContext(),getApplication().getResources().getString(R.string.used_id), null));
            gsonObject.addProperty("game", refrence.getGame());
            gsonObject.addProperty("score", String.valueOf(refrence.getScore()));
            gsonObject.addProperty("scoreMultiplier", String.valueOf(refrence.getMultiplier()));
            gsonObject.addProperty("accuracy", String.valueOf(refrence.getAccuracy()));
            gsonObject.addProperty("category", refrence.getCategory().replace("%20", " "));
            // The token header may be null when the user is not logged in. Unlike scoring, no
            // guest token is used here.
            Call<ResponseSaveDailStreakScore> call = apiService.getSaveDailyStreakScore(headerMap,gsonObject,refrence.getDailyStreakGameId());
            call.enqueue(new Callback<ResponseSaveDailStreakScore>() {
                @Override
                public void onResponse(@NonNull Call<ResponseSaveDailStreakScore> call, @NonNull retrofit2.Response<ResponseSaveDailStreakScore> response) {
                    try {
                        progressBar2.setVisibility(View.GONE);
                        // Success needs HTTP 200 and a "success" status. Anything else shows a
                        // toast and closes the game, and no offline copy is kept on this path.
                        if(response.code() == 200 && response.body().getStatus().equalsIgnoreCase("success")){
                            bestScore = response.body().getData().getBestScore();
                            lastBestScore = response.body().getData().getLastBestScore();
                            snqStr = String.valueOf(Math.round(Float.parseFloat(response.body().getData().getSnq())));
                            overAllHeighestScore = response.body().getData().getOverAllHeighestScore();
                            showDailyStreakGameOverDialog();
                        }else{
                            Toast.makeText(MemoryMatrixgameNew.this, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    } catch (Exception e) {e.printStackTrace();}
                }
                @Override
                public void onFailure(@NonNull Call<ResponseSaveDailStreakScore> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    progressBar2.setVisibility(View.GONE);
                    Toast.makeText(MemoryMatrixgameNew.this, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        }catch (Exception e){e.printStackTrace();}
    }
    /**
     * Score dialog for daily streak games, built on the same layout as showGameOverDialog. It
     * cannot be dismissed with back and closes the game by itself after
     * ConstantData.DIALOG_DISMISS_TIME.
     */
    public void showDailyStreakGameOverDialog() {
        try{
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater inflater = LayoutInflater.from(this);
            View rootView = inflater.inflate(R.layout.dialog_score_new, null, false);
            dialog.setContentView(rootView);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT ,ViewGroup.LayoutParams.MATCH_PARENT );
            //define all the components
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
            TextView next_recommended_txt = dialog.findViewById(R.id.next_recommended_game_txt);
            LinearLayout next_game_lo = dialog.findViewById(R.id.next_game_lo);
            ImageView next_game_iv = dialog.findViewById(R.id.next_game_iv);
            TextView next_game_name_tv = dialog.findViewById(R.id.next_game_name_tv);
            TextView next_game_category_tv = dialog.findViewById(R.id.next_game_category_tv);
            RelativeLayout brain_fact_lo = dialog.findViewById(R.id.brain_fact_lo);
            TextView brain_fact_tv = dialog.findViewById(R.id.brain_fact_tv);
            //hide elements
            brain_fact_lo.setVisibility(View.GONE);
            // Sharing, the brain fact, the next-game card, play again and challenge a friend are
            // all hidden. The player can only read the result and leave.
            share_lo.setVisibility(View.GONE);
            //set dialog data
            score_card_snq_tv.setText(snqStr);
            score_card_game_iv.setImageResource(R.mipmap.cognitive_game_bg_memory_matrix_new);
            score_card_game_name_tv.setText(getResources().getString(R.string.memory_matrix));
            next_recommended_txt.setVisibility(View.GONE);
            next_game_lo.setVisibility(View.GONE);
            //hide play again
            play_again_tv.setVisibility(View.GONE);
            //hide challenge a friend button if the game is challenge game or daily streak game
            challenge_frnd_tv.setVisibility(View.GONE);
            // The button was already set to GONE above, so this only changes how it is hidden when
            // a challenge id is set.
            if(refrence.getGameChallengeId() != null && !refrence.getGameChallengeId().equalsIgnoreCase("")) {
                challenge_frnd_tv.setVisibility(View.INVISIBLE);
            }
            score_tv.setText(String.valueOf(refrence.getScore()));
            if(!TextUtils.isEmpty(bestScore) && !bestScore.equalsIgnoreCase("0")){
                best_score_tv.setText(bestScore);
                if(refrence.getScore() > Integer.parseInt(lastBestScore)){
                    best_score_txt.setText(getResources().getString(R.string.your_new_best_score_without_colon));
                    celebrate_iv.setVisibility(View.VISIBLE);
                    celebrate_iv.addAnimatorListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator arg0) {}
                        @Override
                        public void onAnimationRepeat(Animator arg0) {}
                        @Override
                        public void onAnimationEnd(Animator arg0) {
                            celebrate_iv.setVisibility(View.GONE);
                        }
                        @Override
                        public void onAnimationCancel(Animator arg0) {}
                    });
                }else{
                    best_score_txt.setText(getResources().getString(R.string.your_best_score_without_colon));
                }
            }else{
                best_score_tv.setText("0");
            }

            //overall_highest_score_tv
            TextView overall_highest_score_tv = dialog.findViewById(R.id.overall_highest_score_tv);
            if(!overAllHeighestScore.equalsIgnoreCase("") && !overAllHeighestScore.equalsIgnoreCase("0")){
                overall_highest_score_tv.setText(overAllHeighestScore);
            }else{
                overall_highest_score_tv.setText("0");
            }
            //after the dismiss time finish the current daily streak game
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The timer finishes the activity whether or not the user has pressed close in
                    // the meantime.
                    finishCurrentGame();
                }
            }, ConstantData.DIALOG_DISMISS_TIME);
            // Close clears the challenge id and then finishCurrentGame clears the other shared
            // game fields before finishing.
            close_iv.setOnClickListener((view)->{
                refrence.setGameChallengeId("");
                dialog.dismiss();
                finishCurrentGame();
            });
            play_again_tv.setOnClickListener((view)->{
                refrence.setGameChallengeId("");
                dialog.dismiss();
                reload();
            });
            challenge_frnd_tv.setOnClickListener((view)->{
                if (getPrefString(getApplicationContext(),getApplication().getResources().getString(R.string.token),null) != null && getPrefString(getApplicationContext(),getResources().getString(R.string.name),null) != null) {
                    if(CheckNetwork.isInternetAvailable(this)) {
                        Intent intent = new Intent(this, LiveChallengeOpponentActivity.class);
                        intent.putExtra("from","button_click");
                        startActivity(intent);
                        finish();
                    }else {
                        Toast.makeText(this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                    }
                }else {
                    Toast.makeText(this, "Please Login with Google for Challenge a Friend", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, LoginActivity.class));
                }
            });
        }catch (Exception e){e.printStackTrace();}
    }
    //method to set the next recommended game name,category and image
    private void setNextRecommendedGameName(String nextRecommendedGame,TextView nextGameNameTv,TextView nextGameCategoryTv,ImageView nextGameIv) {
        try{
            // All spaces are removed, so a server name such as "speed shop" matches the key
            // "speedshop". The caller lower-cases first, and a name that matches no case leaves
            // the three views unchanged.
            nextRecommendedGame = nextRecommendedGame.replaceAll(" ","");
            Log.e(">>>game_name = ",nextRecommendedGame);
            // Some entries accept two spellings: "aftermatch"/"aftermath", "matrix"/"memorymatrix"
            // and "matrixpro"/"memorymatrixpro".
            switch (nextRecommendedGame){
                case "aftermatch":case "aftermath":nextGameNameTv.setText(getResources().getString(R.string.after_math));nextGameCategoryTv.setText(getResources().getString(R.string.problem));nextGameIv.setImageResource(R.mipmap.cognitive_game_bg_after_math_new);break;
                case "blink":nextGameNameTv.setText(getResources().getString(R.string.blink));nextGameCategoryTv.setText(getResources().getString(R.string.attention));nextGameIv.setImageResource(R.mipmap.cognitive_game_bg_blink_new);break;
                case "blinkpro":nextGameNameTv.setText(getResources().getString(R.string.blink_pro));nextGameCategoryTv.setText(getResources().getString(R.string.attention));nextGameIv.setImageResource(R.mipmap.cognitive_game_bg_blink_pro_new);break;
                case "brainflash":nextGameNameTv.setText(getResources().getString(R.string.brain_flash));nextGameCategoryTv.setText(getResources().getString(R.string.processing));nextGameIv.setImageResource(R.mipmap.cognitive_game_bg_brain_flash_new);break;
                case "dancingball":nextGameNameTv.setText(getResources().getString(R.string.dancing_balls));nextGameCategoryTv.setText(getResources().getString(R.string.visual_only));nextGameIv.setImageResource(R.mipmap.cognitive_game_bg_dancing_balls_new);break;
                case "dualfocus":nextGameNameTv.setText(getResources().getString(R.string.dual_focus));nextGameCategoryTv.setText(getResources().getString(R.string.attention));nextGameIv.setImageResource(R.mipmap.cognitive_game_bg_dual_focus_new);break;
                case "dualfocuspro":nextGameNameTv.setText(getResources().getString(R.string.dual_focus_pro));nextGameCategoryTv.setText(getResources().getString(R.string.attention));nextGameIv.setImageResource(R.mipmap.cognitive_game_bg_dual_focus_pro_new);break;
                case "matchit":nextGameNameTv.setText(getResources().getString(R.string.match_it));nextGameCategoryTv.setText(getResources().getString(R.string.flexibility));nextGameIv.setImageResource(R.mipmap.cognitive_game_bg_match_it_new);break;
                case "matchitpro":nextGameNameTv.setText(getResources().getString(R.string.match_it_pro));nextGameCategoryTv.setText(getResources().getString(R.string.flexibility));nextGameIv.setImageResource(R.mipmap.cognitive_game_bg_match_it_pro_new);break;
                case "memorymatrix":case"matrix":nextGameNameTv.setText(getResources().getString(R.string.memory_matrix));nextGameCategoryTv.setText(getResources().getString(R.string.memory));nextGameIv.setImageResource(R.mipmap.cognitive_game_bg_memory_matrix_new);break;
                case "memorymatrixpro":case"matrixpro":nextGameNameTv.setText(getResources().getString(R.string.memory_matrix_pro));nextGameCategoryTv.setText(getResources().getString(R.string.memory));nextGameIv.setImageResource(R.mipmap.cognitive_game_bg_memory_matrix_pro_new);break;
                case "moneygame":nextGameNameTv.setText(getResources().getString(R.string.money_game));nextGameCategoryTv.setText(getResources().getString(R.string.problem));nextGameIv.setImageResource(R.mipmap.cognitive_game_bg_money_game_new);break;
                case "reversal":nextGameNameTv.setText(getResources().getString(R.string.reversal));nextGameCategoryTv.setText(getResources().getString(R.string.flexibility));nextGameIv.setImageResource(R.mipmap.cognitive_game_bg_reversal_new);break;
                case "reversalpro":nextGameNameTv.setText(getResources().getString(R.string.reversal_pro));nextGameCategoryTv.setText(getResources().getString(R.string.flexibility));nextGameIv.setImageResource(R.mipmap.cognitive_game_bg_reversal_pro_new);break;
                case "solveit":nextGameNameTv.setText(getResources().getString(R.string.solve_it));nextGameCategoryTv.setText(getResources().getString(R.string.problem));nextGameIv.setImageResource(R.mipmap.cognitive_game_bg_solve_it_new);break;
                case "speedshop":nextGameNameTv.setText(getResources().getString(R.string.speed_shop));nextGameCategoryTv.setText(getResources().getString(R.string.processing));nextGameIv.setImageResource(R.mipmap.cognitive_game_bg_speed_shop_new);break;
                case "shapes":nextGameNameTv.setText(getResources().getString(R.string.shapes));nextGameCategoryTv.setText(getResources().getString(R.string.visual_only));nextGameIv.setImageResource(R.mipmap.cognitive_game_bg_shapes_new);break;
                case "spotit":nextGameNameTv.setText(getResources().getString(R.string.spot_it));nextGameCategoryTv.setText(getResources().getString(R.string.processing));nextGameIv.setImageResource(R.mipmap.cognitive_game_bg_spot_it_new);break;
                case "spotitpro":nextGameNameTv.setText(getResources().getString(R.string.spot_it_pro));nextGameCategoryTv.setText(getResources().getString(R.string.processing));nextGameIv.setImageResource(R.mipmap.cognitive_game_bg_spot_it_pro_new);break;
                case "tracktheroute":nextGameNameTv.setText(getResources().getString(R.string.track_the_route));nextGameCategoryTv.setText(getResources().getString(R.string.memory));nextGameIv.setImageResource(R.mipmap.cognitive_game_bg_track_the_route_new);break;
            }
        }catch (Exception e){e.printStackTrace();}
    }
    //open the instructions screen of the next recommended game
    private void startNextRecommendedGame(String nextRecommendedGame) {
        try{
            // The challenge id is cleared first, so the next game is not scored as part of a
            // challenge.
            refrence.setGameChallengeId("");
            nextRecommendedGame = nextRecommendedGame.replaceAll(" ","");
            Log.e(">>>>game_name ",nextRecommendedGame);
            // Each case sets the instructions key, game name and category in refrence for the
            // instructions screen. An unknown name matches nothing and leaves those fields as they
            // were, but the instructions screen still opens.
            switch (nextRecommendedGame){
                case "aftermatch":case "aftermath":refrence.setInstructions("AfterMath");refrence.setGame("AfterMatch");refrence.setCategory("Problem Solving");break;
                case "blink":refrence.setInstructions("Blink");refrence.setCategory("Attention");refrence.setGame("Blink");break;
                case "blinkpro":refrence.setCategory("Attention");refrence.setInstructions("Blink_Pro");refrence.setGame("BlinkPro");break;
                case "brainflash":refrence.setCategory("Processing Speed");refrence.setInstructions("Brain_Flash");refrence.setGame("BrainFlash");break;
                case "dancingball":refrence.setCategory("Visual Perception");refrence.setInstructions("Dancing_Ball");refrence.setGame("DancingBall");break;
                case "dualfocus":refrence.setCategory("Attention");refrence.setInstructions("Dual_Focus");refrence.setGame("DualFocus");break;
                case "dualfocuspro":refrence.setCategory("Attention");refrence.setInstructions("Dual_Focus_Pro");refrence.setGame("DualFocusPro");break;
                case "matchit":refrence.setCategory("Flexibility");refrence.setInstructions("Match_It");refrence.setGame("MatchIt");break;
                case "matchitpro":refrence.setCategory("Flexibility");refrence.setInstructions("Match_It_Pro");refrence.setGame("MatchItPro");break;
                case "memorymatrix":case"matrix":refrence.setCategory("Memory");refrence.setInstructions("Memory_Matrix");refrence.setGame("MemoryMatrix");break;
                case "memorymatrixpro":case"matrixpro":refrence.setCategory("Memory");refrence.setInstructions("Memory_Matrix_Pro");refrence.setGame("MemoryMatrixPro");break;
                case "moneygame":refrence.setCategory("Problem Solving");refrence.setInstructions("Money");refrence.setGame("MoneyGame");break;
                case "reversal":refrence.setCategory("Flexibility");refrence.setInstructions("Reversal");refrence.setGame("Reversal");break;
                case "reversalpro":refrence.setCategory("Flexibility");refrence.setInstructions("Reversal_Pro");refrence.setGame("ReversalPro");break;
                case "solveit":refrence.setCategory("Problem Solving");refrence.setInstructions("Solve_It");refrence.setGame("SolveIt");break;
                case "speedshop":refrence.setCategory("Processing Speed");refrence.setInstructions("Speed_Shop");refrence.setGame("SpeedShop");break;
                case "shapes":refrence.setCategory("Visual Perception");refrence.setInstructions("Shapes");refrence.setGame("Shapes");break;
                case "spotit":refrence.setCategory("Processing Speed");refrence.setInstructions("Spot_It");refrence.setGame("SpotIt");break;
                case "spotitpro":refrence.setCategory("Processing Speed");refrence.setInstructions("Spot_It_Pro");refrence.setGame("SpotItPro");break;
                case "tracktheroute":refrence.setCategory("Memory");refrence.setInstructions("Track_The_Route");refrence.setGame("TrackTheRoute");break;
            }
            // The instructions screen is opened with from = "direct", and this activity is
            // finished so back does not return to the finished game.
            Intent intent = new Intent(this, GameInstructionsActivityNew.class);
            intent.putExtra("from", "direct");
            startActivity(intent);
            finish();
        }catch (Exception e){e.printStackTrace();}
    }
    //show what is snq dialog
    public void showWhatIsSNQDialog() {
        // Small informational dialog with only a close button. It is not opened anywhere in this
        // class.
        try{
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater inflater = LayoutInflater.from(this);
            View rootView = inflater.inflate(R.layout.dialog_what_is_snq, null, false);
            dialog.setContentView(rootView);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // The width is 85% of the screen. For example, 1080 px wide gives 918 px, with the
            // height fitting the content.
            int widthPixels = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
            dialog.getWindow().setLayout(widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
            //BindView elements
            ImageView close_iv = dialog.findViewById(R.id.close_iv);
            close_iv.setOnClickListener((view)->{
                dialog.dismiss();
            });
        }catch (Exception e){e.printStackTrace();}
    }
    //finish the current game.
    private void finishCurrentGame() {
        // Clears the instructions key, game name and category in refrence and finishes. The
        // challenge id is left as it is, unlike exitFromCurrent.
        try{refrence.setInstructions("");refrence.setGame("");refrence.setCategory("");finish();}catch (Exception e){e.printStackTrace();}
    }
    /**
     * Clears all four shared game fields in refrence, including the challenge id, before
     * finishing. The paths that leave the game for good go through here or through
     * finishCurrentGame.
     */
    private void exitFromCurrent() {
        try{
            refrence.setGameChallengeId("");
            refrence.setInstructions("");
            refrence.setGame("");
            refrence.setCategory("");
            finish();
        }catch (Exception e){e.printStackTrace();}
    }
    /**
     * Restarts the game by finishing and starting the same intent again. Its extras, such as
     * "from", carry over, and the transition animations are turned off on both sides.
     */
    public void reload()
    {
        Intent intent = getIntent();
        overridePendingTransition(0,0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0,0);
        startActivity(intent);

    }
    /**
     * Reads from the app's default SharedPreferences. Callers pass keys taken from string
     * resources, and the default is returned when the key is absent.
     */
    private static String getPrefString(Context context, String key, String defaultingVal) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return defaultSharedPreferences.getString(key, defaultingVal);
    }
    /**
     * Boolean counterpart of getPrefString, used for the "is_subscribed" flag that decides whether
     * ads are loaded and shown.
     */
    private static boolean getPrefBoolean(Context context, String key, boolean defaultingVal) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return defaultSharedPreferences.getBoolean(key, defaultingVal);
    }
    /**
     * On Android 6 and later, the light-status-bar flag is added to the current flags. This keeps
     * the immersive and hide-navigation flags set in onCreate.
     */
    public void updateStatusBarColorMain(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }
    public void getAdjustFontScale() {
        try{
            Configuration configuration = getResources().getConfiguration();
            // Font scale is forced to 1 and scaledDensity set equal to density, so sp text sizes
            // in this activity stay at their default size, whatever the user's font setting.
            configuration.fontScale = (float) 1;
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            // The deprecated updateConfiguration applies the change to the base context's
            // resources. Layouts inflated afterwards pick it up, which is why onCreate calls this
            // before setContentView.
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        }catch (Exception e){e.printStackTrace();}
    }
}
