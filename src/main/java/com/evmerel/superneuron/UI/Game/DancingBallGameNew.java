package com.evmerel.superneuron.UI.Game;

import android.Manifest;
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
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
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
import retrofit2.Response;

/**
 * Holds the round's clock, streak and life counters as fields shared by the click handlers, the
 * timer tick and the animation listeners, all of which run on the main thread.
 */
public class DancingBallGameNew extends AppCompatActivity implements View.OnClickListener {

    /**
     * Seconds left in the round, counted down from 45 by startTimer's tick. stopTimer sets it to
     * 0, so the quit dialog captures it before stopping, and the restart paths add one second
     * because the first tick runs at once.
     */
    public int StartTime = 45;
    CanvasDancingball canvasDancingball;
    /**
     * imag1, imag2 and imag3 hold the random index each button's image had in the shrinking image
     * list when it was picked; shape is the button index, 0 to 2, whose image the canvas is given.
     */
    int imag1,imag2,imag3,shape;
    int ab=0;
    LinearLayout layout;
    RefrenceWrapper refrence;
    OfflineData offlineData;
    Handler handler=null;
    private ProgressBar progress;
    private ProgressBar progressBar;
    TimerTask mTimerTask;
    InMobiInterstitial interstitialAd;
    /**
     * Set only by the InMobi load callback; goUI shows the InMobi ad when this is true and no
     * AdMob ad is loaded.
     */
    boolean mCanShowAd = false;
    /**
     * play turns true in Startgame and lets back press open the quit dialog; stop is set while
     * that dialog is open and cleared when it closes.
     */
    Boolean stop=false,play=false;
    /**
     * Pool of the twelve shape images, rebuilt by getImage each round; setImage removes the three
     * it picks, leaving nine.
     */
    private ArrayList<Integer> image =new ArrayList<Integer>();
    /**
     * The three picked shapes as 1-based positions in the full twelve-entry list, in button order;
     * setshapeincanvas hands one of them to the canvas.
     */
    private ArrayList<Integer> setshape=new ArrayList<Integer>();
    /**
     * True until gameover. startTimer checks it so the clock cannot restart, and life() checks it
     * so a third miss after the clock has run out does not end the round again.
     */
    private boolean gameRunning=true;
    /**
     * Stays false until Startgame, so both click handlers ignore taps during the countdown.
     */
    private boolean click =false;
    Timer timer;
    private static final int PERMISSION_REQ_ID = 22;
    /**
     * The whole array goes to requestPermissions when checkSelfPermission finds the permission
     * missing, with PERMISSION_REQ_ID as the request code.
     */
    private static final String[] REQUESTED_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * While true, onResume leaves the clock stopped when the activity returns to the foreground.
     */
    boolean challenge_frnd_click = false;
    private ProgressBar progressBar2;
    FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Filled from the save responses and read by the score card dialogs; they keep their empty
     * starting values when no response sets them.
     */
    String from_str = "",snqStr="",nextRecommendedGameNameStr="",overAllHeighestScore = "",brainFact="";
    /**
     * Null until a save response sets them; the score cards treat a missing or "0" bestScore as no
     * best score and compare this round's score with lastBestScore.
     */
    String bestScore,lastBestScore;

    /**
     * Loaded AdMob interstitial, or null before loading succeeds and after it has been shown and
     * closed; goUI tries it before the InMobi ad.
     */
    private InterstitialAd mInterstitialAd;

    int val = 0;
    /**
     * click_val records whether the pause button last stopped (false) or left running (true) the
     * clock; click_puse records that onPause stopped it, so onResume knows to restart it.
     */
    boolean click_val = true,click_puse = false;

    /**
     * Handles the pause popup controls and the pause button; Startgame attaches it, so none of
     * these views respond before play begins.
     */
    View.OnClickListener listner1 = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            if(click==false) {
                return;
            }
            // The pause button stops the clock when it is running and restarts it when it had
            // stopped it, then toggles the popup either way.
            if(v.getId()==R.id.layoutepause) {
                if(mTimerTask!=null && click_val==true){
                    mTimerTask.cancel();
                    click_val = false;
                }else if(click_val==false){
                    // The restarted timer ticks once straight away, so the second is added first:
                    // paused at 30, this makes 31 and the first tick shows 30 again.
                    StartTime++;
                    startTimer();
                    click_val = true;
                }

                pausepopup();
            }else if(v.getId()==R.id.resume || v.getId()==R.id.close_iv){
                StartTime++;
                startTimer();
                pausepopup();
                click_val = true;
            }
            else if(v.getId()==R.id.replay){
                // Restarts the activity with the same intent through reload.
                reload();
            }
            else if(v.getId()==R.id.instructions){
                // The popup is toggled shut, the instructions screen is keyed to this game in the
                // shared wrapper, and this activity finishes.
                pausepopup();
                refrence.setInstructions("Dancing_Ball");
                Intent changeIntent = new Intent(DancingBallGameNew.this, GameInstructionsActivityNew.class);
                startActivity(changeIntent);
                finish();
            }
            else if(v.getId()==R.id.sound){
                // Flips the stored game-sound setting and mirrors it into the popup's sound icon
                // and the wrapper's music status, which gates the answer sounds and the countdown
                // clip.
                if(DataBase.getGameSound(DancingBallGameNew.this)){
                    DataBase.setGameSound(false,DancingBallGameNew.this);
                    ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_off_icon_new_2);
                    refrence.setMusicStatus(false);
                }else{
                    DataBase.setGameSound(true,DancingBallGameNew.this);
                    ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_on_icon_new_2);
                    refrence.setMusicStatus(true);
                }
            }
            else if(v.getId()==R.id.exitgame){
                // Finishes directly, without clearing the shared game fields the way
                // exitFromCurrent does.
                finish();
            }
        }
    };

    /**
     * prog is the progress value, 12 per right answer, from 0 up to 120 where it wraps;
     * multiplierval starts at 1 and scales the 100 points per right answer.
     */
    int multyplyer=0,prog=0,multiplierval=1;
    /**
     * lifevalue counts misses and three end the round; rightval and wrongval feed the accuracy
     * worked out in goUI.
     */
    private int lifevalue=0,wrongval=0,rightval = 0;
    /**
     * startMusic releases whatever player is held here before creating the clip, and stopMusic
     * leaves it null.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        mFirebaseAnalytics=FirebaseAnalytics.getInstance(this);
        try {

            // draw without window limits and hide the navigation bar
            getWindow().setFlags( WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS );

            // Hides the navigation bar in sticky immersive mode; updateStatusBarColorMain later
            // ORs its flag into these instead of replacing them.
            getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

            // Runs before setContentView so the layout is inflated with font scale 1.
            getAdjustFontScale();

            setContentView( R.layout.activity_dancing_ball_game_new );

            updateStatusBarColorMain();

            // Shared wrapper holding the round's score, game fields and challenge id that the
            // score methods read back.
            refrence = RefrenceWrapper.getRefrenceWrapper( this );

            // Local store that keeps score posts which could not reach the server.
            offlineData = new OfflineData(this);

            // The launching intent must carry extras with a "from" value; "daily_streak" sends the
            // result to getSaveDailyStreakScore and anything else to scoring.
            from_str = getIntent().getExtras().getString("from");

            // Subscribers get no ads: neither interstitial is loaded, and goUI submits the score
            // at once.
            if (!getPrefBoolean(this, "is_subscribed", false)) {

                AdRequest adRequest = new AdRequest.Builder().build();

                // Loads the AdMob interstitial in the background; the callback stores it and
                // attaches the callbacks that submit the score once it closes.
                InterstitialAd.load(this, RefrenceWrapper.interstitialID, adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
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
                                Log.d("AdMob", "Ad dismissed fullscreen content.");
                                // Cleared so goUI never shows the spent ad again; the score is
                                // then submitted the same way goUI does when no ad shows.
                                mInterstitialAd = null;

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
                        // With no AdMob ad, goUI falls back to InMobi or submits directly.
                        mInterstitialAd = null;
                    }
                });

                // Second ad network as a fallback; only a successful load enables it, and its
                // dismissal submits the score like AdMob's.
                InterstitialAdEventListener interstitialAdEventListener = new InterstitialAdEventListener() {
                    @Override
                    public void onAdLoadSucceeded(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
                        Log.d("InMobi>>> ", "Ad can now be shown!");
                        mCanShowAd = true;
                    }

                    @Override
                    public void onAdLoadFailed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull InMobiAdRequestStatus adRequestStatus) {
                        super.onAdLoadFailed(inMobiInterstitial, adRequestStatus);
                        Log.d("InMobi>>> ", "Unable to load interstitial ad (error message: " + adRequestStatus.getMessage());
                    }

                    @Override
                    public void onAdDismissed(@NonNull InMobiInterstitial inMobiInterstitial) {
                        super.onAdDismissed(inMobiInterstitial);
                        if (from_str.equalsIgnoreCase("daily_streak")) {
                            getSaveDailyStreakScore();
                        } else {
                            scoring();
                        }
                    }
                };

                // Created and loaded right after the AdMob request, so both may be ready by the
                // end of the round; goUI picks AdMob first.
                interstitialAd = new InMobiInterstitial(DancingBallGameNew.this, Long.parseLong("0000000000000"), interstitialAdEventListener);
                interstitialAd.load();
            }

            progress = (ProgressBar) findViewById( R.id.progressBar );
            // The bar tracks prog, the run of right answers toward the next multiplier step.
            progress.setProgress( 0 );

            progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);

            // Resets the running score kept in the wrapper; rightanswer adds to it and goUI copies
            // it into the result.
            refrence.setDancingball( 0 );
            // Created on the main thread so timer ticks can be posted back to it and touch views.
            handler = new Handler();

            layout = (LinearLayout) findViewById( R.id.canaslayout );

            // The three shape buttons and the in-game sound icon go to this activity's onClick.
            findViewById(R.id.imageviewshape1).setOnClickListener( this);
            findViewById(R.id.imageviewshape2).setOnClickListener( this);
            findViewById(R.id.imageviewshape3).setOnClickListener( this);
            findViewById(R.id.sound_iv).setOnClickListener(this);

            // The canvas is added at a fixed 540 by 540 pixels inside canaslayout.
            canvasDancingball = new CanvasDancingball( this );
            int width = getWindowManager().getDefaultDisplay().getWidth();
            Log.e("WIDTH",""+(width-20));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((540),540);
            layout.addView( canvasDancingball, layoutParams );
            // Both sound icons and the wrapper's music status start from the stored setting.
            if(!DataBase.getGameSound(this)){
                ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_off_icon_new_2);
                ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_off_icon_new_2);
                refrence.setMusicStatus(false);
            }else{
                ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_on_icon_new_2);
                refrence.setMusicStatus(true);
            }
            // startTimer and stopTimer cancel this timer unconditionally, so one must exist before
            // either runs.
            timer = new Timer();
            // Buttons stay disabled through the countdown; Startgame enables them.
            disablelayout();

            startgameanim();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the shared countdown dialog keyed by this game's name; a failure only prints a trace.
     */
    private void startgameanim() {
        try {
            //for count down dialog........
            Utils.showGameCountDownDialog(this,"DancingBallGameNew");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Begins play: buttons enabled, clock started, the first three shapes and the canvas shape
     * picked, the popup controls wired, and taps accepted. An exception leaves the later steps
     * undone.
     */
    public void Startgame(){
        try {
            play=true;
            enablelayout();
            // With StartTime already 0 the first tick would end the round at once, so the clock is
            // not started.
            if(StartTime!=0){
                startTimer();
            }
            getImage();
            setshapeincanvas();
            popuplayout();
            // Set last, so taps are only handled once the shapes exist.
            click =true;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void popuplayout() {
        findViewById(R.id.layoutepause).setOnClickListener( listner1 );
        findViewById(R.id.resume).setOnClickListener( listner1 );
        findViewById(R.id.replay).setOnClickListener( listner1 );
        findViewById(R.id.instructions).setOnClickListener( listner1 );
        findViewById(R.id.sound).setOnClickListener( listner1 );
        findViewById(R.id.exitgame).setOnClickListener( listner1 );
        findViewById(R.id.close_iv).setOnClickListener( listner1 );
    }

    /**
     * Opening the popup disables the shape buttons and closing it enables them again; it only
     * toggles views, and callers stop or start the clock themselves.
     */
    private void pausepopup(){

        if(((RelativeLayout) findViewById(R.id.pausepopup)).getVisibility()==View.GONE){
            ((RelativeLayout) findViewById(R.id.pausepopup)).setVisibility( View.VISIBLE );
            disablelayout();
        }else {
            ((RelativeLayout) findViewById(R.id.pausepopup)).setVisibility( View.GONE );
            enablelayout();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(!challenge_frnd_click) {
            if (click_puse) {
                if (((RelativeLayout) findViewById(R.id.pausepopup)).getVisibility() == View.GONE && StartTime != 0) {
                    StartTime++;
                    startTimer();
                }
                click_puse = false;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(click_puse!=true && mTimerTask!=null){
            mTimerTask.cancel();
            click_puse = true;
        }
    }
    /**
     * Chooses which button's shape the canvas gets and refreshes the score text. Every branch
     * passes setshape.get(value), so with setshape {5, 6, 7} and value 1 the canvas gets 6 and
     * shape becomes 1, making button 2 the right answer. Exceptions, such as from an empty
     * setshape, only print a trace.
     */
    private void setshapeincanvas() {
        try{
            ((TextView) findViewById(R.id.scoretextview)).setText(String.valueOf(refrence.getDancingball()));
            Random rand = new Random();
            int value = rand.nextInt(setshape.size());
            this.shape =value;
            if(this.shape==0){
                canvasDancingball.setshape(setshape.get(value));
            }else if(this.shape==1){
                canvasDancingball.setshape(setshape.get(value));
            }else if(this.shape==2){
                canvasDancingball.setshape(setshape.get(value));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Refills the pool with all twelve images in a fixed order before each pick, so the positions
     * in setshape always refer to this order and the removals in setImage never carry over.
     */
    private void getImage(){
        image.clear();

        image.add(R.mipmap.shape10_new_1);
        image.add(R.mipmap.shape11_new_1);
        image.add(R.mipmap.shape2_new_1);
        image.add(R.mipmap.shape1_new_1);
        image.add(R.mipmap.shape3_new_1);
        image.add(R.mipmap.shape4_new_1);
        image.add(R.mipmap.shape5_new_1);
        image.add(R.mipmap.shape12_new_1);
        image.add(R.mipmap.shape6_new_1);
        image.add(R.mipmap.shape7_new_1);
        image.add(R.mipmap.shape8_new_1);
        image.add(R.mipmap.shape9_new_1);
        setImage();
    }

    // picks three different shapes; setshape keeps each one's 1-based position in the full list,
    // adjusted for the entries already removed from image
    private void setImage(){
        // Each nextInt bound shrinks with the pool, 12, then 11, then 10, so no image is picked
        // twice.
        setshape.clear();
        Random rand = new Random();
        int value = rand.nextInt(image.size());
        this.imag1 =value;
        ((ImageView) findViewById(R.id.imageviewshape1)).setImageResource(image.get(value));
        setshape.add(this.imag1+1);
        image.remove(value);
        Random rand1 = new Random();
        int value1 = rand1.nextInt(image.size());
        this.imag2 =value1;
        ((ImageView) findViewById(R.id.imageviewshape2)).setImageResource(image.get(value1));
        // value1 indexes the pool after imag1's removal, so entries at or past imag1 sat one place
        // later in the full list. Example: imag1 = 4 gives setshape[0] = 5; value1 = 4 is full
        // index 5, so 6 is stored.
        if(value1>=this.imag1){
            setshape.add(value1+2);
        }else{
            setshape.add(value1+1);
        }
        image.remove(value1);
        Random rand2 = new Random();
        // Continuing that example, value2 = 4 gives place 5, which meets the lower taken place 5
        // and becomes 6, then meets 6 and becomes 7, so setshape is {5, 6, 7}.
        int value2 = rand2.nextInt(image.size());
        this.imag3 = value2;
        ((ImageView) findViewById(R.id.imageviewshape3)).setImageResource(image.get(value2));
        // Its 1-based place in the full list steps past the two places already taken, lowest first.
        int place = value2 + 1;
        if (place >= Math.min(setshape.get(0), setshape.get(1))) place++;
        if (place >= Math.max(setshape.get(0), setshape.get(1))) place++;
        setshape.add(place);
        image.remove(value2);
    }

    @Override
    public void onClick(View v) {
        if(click ==false){
            return;
        }
        if(v.getId()==R.id.imageviewshape1){
            // A button wins when it holds the shape on the canvas: button n is setshape entry n - 1.
            if(setshape.get(shape)==this.imag1+1){
                rightanswer();
            }else{
                wronganswer();
            }
        }
        else if(v.getId()==R.id.imageviewshape2){
            // shape 1 means the canvas got setshape[1], the image on button 2.
            if(shape==1){
                rightanswer();
            } else{
                wronganswer();
            }
        }
        else if(v.getId()==R.id.imageviewshape3){
            if(shape==2){
                rightanswer();
            } else{
                wronganswer();
            }
        } else if (v.getId()==R.id.sound_iv) {
            // Turning sound off here also stops and releases the countdown clip; turning it on
            // does not restart it.
            if(DataBase.getGameSound(this)) {
                DataBase.setGameSound(false, this);
                ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_off_icon_new_2);
                refrence.setMusicStatus(false);
                stopMusic();
            }else {
                DataBase.setGameSound(true, this);
                ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_on_icon_new_2);
                refrence.setMusicStatus(true);
            }
        }
    }

    /**
     * Shows the tick animation and, through its listener, scores the answer and starts the next
     * set of shapes.
     */
    private void rightanswer(){
        try {
            // While the tick is still showing, further right taps are ignored, so one answer
            // cannot score twice.
            if (((LinearLayout) findViewById(R.id.righttick)).getVisibility() == View.GONE) {
                ((LinearLayout) findViewById(R.id.righttick)).setVisibility(View.VISIBLE);
                findViewById(R.id.imageright).setVisibility(View.VISIBLE);
                if (refrence.getMusicStatus())
                    refrence.getSoundManager().playSound(26);
                // The tick grows by half and fades over CORRECT_INCORRECT_VISIBLE_TIME; the fade
                // also runs on the inner image.
                ScaleAnimation animate = new ScaleAnimation(1f, 1.5f, 1f, 1.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animate.setDuration(ConstantData.CORRECT_INCORRECT_VISIBLE_TIME);
                AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
                fadeOut.setDuration(ConstantData.CORRECT_INCORRECT_VISIBLE_TIME);
                (findViewById(R.id.imageright)).startAnimation(fadeOut);
                AnimationSet animation = new AnimationSet(false);
                animation.addAnimation(animate);
                animation.addAnimation(fadeOut);
                ((LinearLayout) findViewById(R.id.righttick)).startAnimation(animation);
                // The listener sits on the scale part of the set, which starts and ends with the
                // whole effect.
                animate.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Points are added when the animation starts: 100 at x1, 300 at x3.
                        refrence.setDancingball(refrence.getDancingball() + (multiplierval * 100));
                        process();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ((LinearLayout) findViewById(R.id.righttick)).setVisibility(View.GONE);
                        findViewById(R.id.imageright).setVisibility(View.GONE);
                        rightval++;
                        // The next shapes are picked only after the tick hides, so the buttons
                        // keep the answered shapes during the effect.
                        getImage();
                        setshapeincanvas();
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
     * Vibrates, shows the cross animation and, when it ends, cuts the streak progress and counts a
     * miss.
     */
    private void wronganswer(){
        try {
            // Taps during a running cross animation are ignored, so one wrong tap costs one life.
            if (((LinearLayout) findViewById(R.id.wrongcross)).getVisibility() == View.GONE) {
                Vibrator vibe = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // From API 26 the one-shot VibrationEffect is used; older versions take the plain
                // 200 ms call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibe.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibe.vibrate(200);
                }
                ((LinearLayout) findViewById(R.id.wrongcross)).setVisibility(View.VISIBLE);
                findViewById(R.id.imagewrong).setVisibility(View.VISIBLE);
                if (refrence.getMusicStatus()) refrence.getSoundManager().playSound(14);
                ScaleAnimation animate = new ScaleAnimation(1f, 1.5f, 1f, 1.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animate.setDuration(ConstantData.CORRECT_INCORRECT_VISIBLE_TIME);
                AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
                fadeOut.setDuration(ConstantData.CORRECT_INCORRECT_VISIBLE_TIME);
                (findViewById(R.id.imagewrong)).startAnimation(fadeOut);
                AnimationSet animation = new AnimationSet(false);
                animation.addAnimation(animate);
                animation.addAnimation(fadeOut);
                ((LinearLayout) findViewById(R.id.wrongcross)).startAnimation(animation);
                animate.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ((LinearLayout) findViewById(R.id.wrongcross)).setVisibility(View.GONE);
                        findViewById(R.id.imagewrong).setVisibility(View.GONE);
                        // A miss below the first multiplier step drops progress to 0; at or past
                        // it, progress falls back to 60 without lowering the multiplier. Example:
                        // prog 72 becomes 60, so five more right answers reach 120.
                        if (progress.getProgress() < 60) {
                            for (int i = progress.getProgress(); i >= 0; i--) {
                                progress.setProgress(i);
                            }
                            prog = 0;
                        } else {
                            for (int i = progress.getProgress(); i >= 60; i--) {
                                progress.setProgress(i);
                            }
                            prog = 60;
                        }
                        // The new shapes after a miss are picked in life(), which instead ends the
                        // round on the third miss.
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
     * Adds 12 to prog per right answer and raises the multiplier at 60 and at 120, where prog
     * wraps to 0. With no misses that gives x2 after 5 answers, x3 after 10 and x4 after 15. A
     * changed multiplier is animated; otherwise the label is just rewritten.
     */
    private void process(){
        try {
            int prev_val = multiplierval;
            // The bar is stepped one unit at a time up to the new value.
            for (int i = prog; i <= prog + 12; i++) {
                progress.setProgress(i);
            }
            prog += 12;
            if (prog == 60) {
                multiplierval++;
            }
            // Reaching 120 raises the multiplier again and runs the bar back down before prog
            // restarts from 0.
            if (prog == 120) {
                multiplierval++;
                for (int i = prog; i > 0; i--) {
                    progress.setProgress(i);
                }
                prog = 0;
            }
            if (prev_val != multiplierval) {
                getAnimateMultiplier();
            } else {
                ((TextView) findViewById(R.id.multiplier_tv)).setText(String.format("x%d", multiplierval));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Wobbles the multiplier block and zooms its label; the new text is set only when the zoom-in
     * ends, before the zoom-out, so the old value shows until then.
     */
    private void getAnimateMultiplier(){

        try {
            // Rotation keyframes 0, 20, 0, -20, 0 degrees over 300 ms swing the block both ways
            // and back.
            ObjectAnimator animation = ObjectAnimator.ofFloat((LinearLayout) findViewById(R.id.multiplier_lo), "rotation",new float[]{0,20,0,-20,0});
            animation.setDuration(300);
            animation.start();

            final TextView multiplierTv = (TextView) findViewById(R.id.multiplier_tv);
            Animation zoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in_new_multiplier);
            final Animation zoomOut = AnimationUtils.loadAnimation(this, R.anim.zoom_out_new_multiplier);

            multiplierTv.startAnimation(zoomIn);
            zoomIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    multiplierTv.setText(String.format("x%d",multiplierval));
                    multiplierTv.startAnimation(zoomOut);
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
    public void onBackPressed() {
        try {
            if (play == true) {
                showQuitDialog();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stops the clock and countdown clip while the player decides; the dialog cannot be cancelled,
     * so one of its buttons must close it.
     */
    public void showQuitDialog(){
        try {
            stop=true;
            // Captured before stopTimer zeroes StartTime; the extra second offsets the first tick
            // when the clock restarts. Example: 20 left gives 21, and the restart shows 20 again.
            final int resumeTime = StartTime + 1;
            stopTimer();
            stopMusic();

            final Dialog dialog = new Dialog(this);

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow()
                    .setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater inflater = LayoutInflater
                    .from(this);

            dialog.setContentView(inflater.inflate(R.layout.prompt, null, false));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow()
                    .setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            ImageView close_iv = dialog.findViewById(R.id.close_iv);
            Button playagain = (Button)dialog.findViewById(R.id.play_button);
            Button no = (Button)dialog.findViewById(R.id.No_Button);

            // Resuming restores the captured time before restarting; with the pause popup open
            // the clock stays stopped. Calling stopTimer first ensures the old schedule is gone.
            close_iv.setOnClickListener(v -> {
                dialog.dismiss();
                if(play){
                    stopTimer();
                    StartTime = resumeTime;
                    // Trace with 20 seconds left and the popup open: resumeTime is 21, 20 is
                    // stored here, then Resume makes it 21 and its first tick shows 20.
                    if (((RelativeLayout) findViewById(R.id.pausepopup)).getVisibility() == View.GONE) {
                        startTimer();
                        click_val = true;
                    } else {
                        // Left paused: Resume on the popup adds the second back itself.
                        StartTime--;
                    }
                }else{
                    dialog.cancel();
                }
                stop = false;
            });

            // play_button in this prompt leaves the game: exitFromCurrent clears the shared game
            // fields and finishes.
            playagain.setOnClickListener(v -> {
                dialog.dismiss();
                exitFromCurrent();
            });

            // Same as the close icon: the round continues from the captured time.
            no.setOnClickListener(v -> {
                dialog.dismiss();
                if(play){
                    stopTimer();
                    StartTime = resumeTime;
                    if (((RelativeLayout) findViewById(R.id.pausepopup)).getVisibility() == View.GONE) {
                        startTimer();
                        click_val = true;
                    } else {
                        // Left paused: Resume on the popup adds the second back itself.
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
     * Swaps one life icon to life_brain_new_2 per miss, in order, and starts a new set of shapes;
     * on the third miss it marks the last icon and ends the round instead.
     */
    private void life(){
        if(lifevalue==1){
            ((ImageView) findViewById(R.id.imageview1)).setImageResource(R.mipmap.life_brain_new_2);
            getImage();
            setshapeincanvas();
        }else if(lifevalue==2){
            ((ImageView) findViewById(R.id.imageview2)).setImageResource(R.mipmap.life_brain_new_2);
            getImage();
            setshapeincanvas();
        }else if(lifevalue>=3){
            ((ImageView) findViewById(R.id.imageview3)).setImageResource(R.mipmap.life_brain_new_2);
            // The clock may already have ended the round, so gameover runs only if it has not.
            if (gameRunning) {
                gameover();
            }
        }
    }

    /**
     * Replaces the running timer with a new one ticking every second, first tick at once; each
     * tick decrements StartTime on the main thread, starts the clip at 6 and ends the round at 0.
     */
    public void startTimer() {
        timer.cancel();
        // gameRunning is true while the round runs and gameover() sets it to false. After that this
        // method only cancels, so no pause, resume or dialog path can restart the clock.
        if(gameRunning) {
            timer = new Timer();
            Log.d("##starttime", "" + StartTime);
            mTimerTask = new TimerTask() {
                public void run() {
                    // The TimerTask runs on the timer's own thread, so the update is posted to the
                    // main-thread handler to touch views.
                    handler.post(new Runnable() {
                        public void run() {
                            Log.d("##thread_starttime", "" + StartTime);
                            if (StartTime > 0) {
                                StartTime -= 1;
                                // At 6 seconds left the clock clip starts, if music is on.
                                if(StartTime==6){
                                    startMusic();
                                }
                            }
                            // Reaching 0 shows 00:00 and ends the round; otherwise single digits
                            // are padded, so 12 shows 00:12 and 9 shows 00:09.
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
                // Any exception from scheduling is only logged, leaving the clock stopped.
                timer.schedule(mTimerTask, 0, 1000);
            } catch (Exception e) {
                Log.d("##exception", e.getLocalizedMessage());
            }
        }
    }

    /**
     * Reached either when the timer hits zero or on the third miss. The timer and clip stop first
     * and gameRunning is cleared so startTimer cannot restart the clock. The shape buttons are
     * disabled so taps during the results sequence do nothing.
     */
    private void gameover(){

        stopTimer();
        stopMusic();
        Log.d("TAG", "The interstitial wasn't loaded yet.");
        gameRunning =false;
        disablelayout();
        // goUI shows the end banner and then routes to ads and score saving.
        goUI();
    }

    /**
     * Used while the countdown, the pause popup or the results are showing, since disabled buttons
     * do not deliver clicks.
     */
    private void disablelayout(){
        enableDisableView(((ImageView) findViewById(R.id.imageviewshape1)),false);
        enableDisableView(((ImageView) findViewById(R.id.imageviewshape2)),false);
        enableDisableView(((ImageView) findViewById(R.id.imageviewshape3)),false);
    }

    private void enablelayout(){
        enableDisableView(((ImageView) findViewById(R.id.imageviewshape1)),true);
        enableDisableView(((ImageView) findViewById(R.id.imageviewshape2)),true);
        enableDisableView(((ImageView) findViewById(R.id.imageviewshape3)),true);
    }

    /**
     * Sets enabled on the view and, for a ViewGroup, on every descendant by recursion; the shape
     * ImageViews themselves have no children.
     */
    public static void enableDisableView(final View view, final boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;

            for (int idx = 0; idx < group.getChildCount(); idx++) {
                enableDisableView(group.getChildAt(idx), enabled);
            }
        }
    }

    /**
     * Plays the game-over banner; its start writes the round results into the wrapper, and its end
     * hides the banner and chooses between an interstitial and submitting the score at once.
     */
    public void goUI(){
        try {
            findViewById(R.id.raltiveover_2).setVisibility(View.VISIBLE);
            findViewById(R.id.gameover).setVisibility(View.VISIBLE);
            Animation myAnim = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.zoom_in_anim_new);
            findViewById(R.id.gameover).startAnimation(myAnim);


            myAnim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    // These wrapper fields are what scoring and getSaveDailyStreakScore send, so
                    // they must be set before either runs.
                    refrence.setGame("DancingBall");
                    refrence.setScore(refrence.getDancingball());
                    refrence.setMultiplier(multiplierval);
                    refrence.setCategory("Visual Perception");
                    refrence.setRightatt(rightval);
                    refrence.setWrongatt(wrongval);
                    // A round with no answers counts as 0 of 1 to avoid dividing by zero; the
                    // percent uses integer division, so 2 right of 3 gives 66.
                    int val = wrongval+rightval;
                    if(val==0){
                        val=1;
                    }
                    refrence.setAccuracy((rightval*100)/val);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    findViewById(R.id.raltiveover_2).setVisibility(View.INVISIBLE);
                    findViewById(R.id.gameover).setVisibility(View.INVISIBLE);

                    // Subscribers skip ads; others see the AdMob ad if loaded, else the InMobi one
                    // if ready, and the dismissal callbacks then submit; with neither ad, the
                    // score is submitted now.
                    if (getPrefBoolean(DancingBallGameNew.this, "is_subscribed", false)) {
                        if (from_str.equalsIgnoreCase("daily_streak")) {
                            getSaveDailyStreakScore();
                        } else {
                            scoring();
                        }

                    } else if (mInterstitialAd != null) {
                        mInterstitialAd.show(DancingBallGameNew.this);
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

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Cancels the current tick task and the timer; StartTime is zeroed only if a task existed, so
     * callers that resume must save the time first.
     */
    public void stopTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            StartTime = 0;
        }
        timer.cancel();
    }

    /**
     * Releases any earlier player and creates the clip afresh each time, starting it only when
     * music is on.
     */
    private void startMusic(){
        if(mediaPlayer!=null)
        mediaPlayer.release();
        mediaPlayer = MediaPlayer.create(this, R.raw.time_clock_5_sec);
        if(!mediaPlayer.isPlaying()) {
            if (refrence.getMusicStatus()) {
                mediaPlayer.start();
            }
        }
    }

    /**
     * After this mediaPlayer is null, so repeated calls do nothing.
     */
    private void stopMusic(){
        if(mediaPlayer!=null){
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer =null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        image.clear();
        setshape.clear();
        image=null;
        setshape=null;
        timer.cancel();
        if(mediaPlayer!=null){
            mediaPlayer.release();
            mediaPlayer =null;
        }
        System.gc();
    }

    /**
     * Builds the normal score card from the saved response fields; closing or cancelling it leaves
     * the game, Play again reloads, and Challenge and Share open further screens.
     */
    public void showGameOverDialog() {
        try {
            final Dialog dialog = new Dialog(DancingBallGameNew.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            LayoutInflater inflater = LayoutInflater.from(DancingBallGameNew.this);

            dialog.setContentView(inflater.inflate(R.layout.dialog_score_new, null, false));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // Back cancels this dialog, and the cancel listener below then leaves the game.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            ImageView close_iv = (ImageView) dialog.findViewById(R.id.close_iv);

            TextView dialog_score_tv = (TextView) dialog.findViewById(R.id.score);
            TextView dialog_best_score_tv = (TextView) dialog.findViewById(R.id.best_score_tv);
            TextView dialog_best_score_txt = (TextView) dialog.findViewById(R.id.best_score_txt);

            LottieAnimationView celebrate_iv = (LottieAnimationView) dialog.findViewById(R.id.celebrate_iv);

            TextView play_again_tv = (TextView) dialog.findViewById(R.id.play_again_tv);
            TextView challenge_frnd_tv = (TextView) dialog.findViewById(R.id.challenge_frnd_tv);
            progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar2);

            RelativeLayout play_again_lo = (RelativeLayout) dialog.findViewById(R.id.play_again_lo);
            RelativeLayout share_lo = (RelativeLayout) dialog.findViewById(R.id.share_lo);

            TextView score_card_snq_tv = (TextView) dialog.findViewById(R.id.score_card_snq_tv);
            ImageView score_card_game_iv = (ImageView) dialog.findViewById(R.id.score_card_game_iv);
            TextView score_card_game_name_tv = (TextView) dialog.findViewById(R.id.score_card_game_name_tv);

            LinearLayout next_game_lo = (LinearLayout) dialog.findViewById(R.id.next_game_lo);
            ImageView next_game_iv = (ImageView) dialog.findViewById(R.id.next_game_iv);
            TextView next_game_name_tv = (TextView) dialog.findViewById(R.id.next_game_name_tv);
            TextView next_game_category_tv = (TextView) dialog.findViewById(R.id.next_game_category_tv);

            RelativeLayout brain_fact_lo = (RelativeLayout) dialog.findViewById(R.id.brain_fact_lo);
            TextView brain_fact_tv = (TextView) dialog.findViewById(R.id.brain_fact_tv);

            // Brain facts show only for English; an empty fact from the server falls back to a
            // fixed text.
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
            score_card_game_iv.setImageResource(R.mipmap.cognitive_game_bg_dancing_balls_new);
            score_card_game_name_tv.setText(getResources().getString(R.string.dancing_balls));

            // The name comes lowercased from the save response; an unknown or empty name leaves
            // the next-game views as the layout has them.
            setNextRecommendedGameName(nextRecommendedGameNameStr, next_game_name_tv, next_game_category_tv, next_game_iv);

            next_game_lo.setOnClickListener(view -> {
                try {
                    startNextRecommendedGame(nextRecommendedGameNameStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // A round played for a challenge hides the challenge button.
            if (refrence.getGameChallengeId() != null) {
                if (!refrence.getGameChallengeId().equalsIgnoreCase("")) {
                    challenge_frnd_tv.setVisibility(View.INVISIBLE);
                }
            }

            dialog_score_tv.setText(String.valueOf(refrence.getScore()));

            // The best score shows only when the server sent a non-empty value other than "0". The
            // new-best label and celebration show when this score beats lastBestScore: 900 against
            // 800 celebrates, 800 against 800 does not.
            if (!TextUtils.isEmpty(bestScore) && !bestScore.equalsIgnoreCase("0")) {
                dialog_best_score_tv.setText(bestScore);

                if (refrence.getScore() > Integer.parseInt(lastBestScore)) {
                    dialog_best_score_txt.setText(getResources().getString(R.string.your_new_best_score_without_colon));
                    celebrate_iv.setVisibility(View.VISIBLE);
                    // The celebration hides itself once its animation ends.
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
                    dialog_best_score_txt.setText(getResources().getString(R.string.your_best_score_without_colon));
                }
            } else {
                dialog_best_score_tv.setText("0");
            }

            TextView overall_highest_score_tv = (TextView) dialog.findViewById(R.id.overall_highest_score_tv);
            // The overall highest score shows "0" when empty or zero.
            if (!overAllHeighestScore.equalsIgnoreCase("") && !overAllHeighestScore.equalsIgnoreCase("0")) {
                overall_highest_score_tv.setText(overAllHeighestScore);
            } else {
                overall_highest_score_tv.setText("0");
            }

            // Every exit from the card clears the challenge id, so the next round is not saved
            // against it.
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

            // Challenges need a stored token and name and a network connection; without a login
            // the login screen opens over this one.
            challenge_frnd_tv.setOnClickListener(v -> {

                String access_token = getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null);
                String name = getPrefString(getApplicationContext(), getResources().getString(R.string.name), null);
                if (access_token != null && name != null) {
                    if (CheckNetwork.isInternetAvailable(DancingBallGameNew.this)) {
                        Intent intent = new Intent(DancingBallGameNew.this, LiveChallengeOpponentActivity.class);
                        intent.putExtra("from", "button_click");
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(DancingBallGameNew.this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(DancingBallGameNew.this, "Please Login with Google for Challenge a Friend", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(DancingBallGameNew.this, LoginActivity.class));
                }

            });

            // Share text: two string resources around the app name, followed by the store link.
            String message = getResources().getString(R.string.invite_msg_part_1) + " " + getResources().getString(R.string.app_name)
                    + " " + getResources().getString(R.string.invite_msg_part_2) + " https://play.google.com/store/apps/details?id=com.evmerel.superneuron";

            // close_iv is passed along so the share handlers can hide the close icon during the
            // capture.
            share_lo.setOnClickListener(view -> {
                try {
                    showShareDialog(close_iv, play_again_lo, message, dialog);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Back on the card cancels it, and this leaves the game the same way the close icon
            // does.
            dialog.setOnCancelListener(dialogInterface -> {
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
     * Bottom sheet with three share targets; each captures the score dialog as a PNG in the
     * external cache and sends it with message.
     */
    private void showShareDialog(ImageView close_iv, RelativeLayout play_again_lo, String message, Dialog dialog) {
        try {
            final Dialog share_dialog = new Dialog(DancingBallGameNew.this);
            share_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            share_dialog.getWindow().getAttributes().windowAnimations = R.style.FilterDialogAnimation;
            share_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            LayoutInflater inflater = LayoutInflater.from(DancingBallGameNew.this);

            share_dialog.setContentView(inflater.inflate(R.layout.dialog_lcg_share, null, false));
            share_dialog.getWindow().setGravity(Gravity.BOTTOM);
            share_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            share_dialog.setCancelable(true);
            share_dialog.setCanceledOnTouchOutside(true);
            share_dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            LinearLayout whatsapp_ll = (LinearLayout) share_dialog.findViewById(R.id.whatsapp_ll);
            LinearLayout insta_ll = (LinearLayout) share_dialog.findViewById(R.id.insta_ll);
            LinearLayout other_ll = (LinearLayout) share_dialog.findViewById(R.id.other_ll);

            whatsapp_ll.setOnClickListener(view -> {
                try {
                    // The close icon is hidden before the capture so it is left out of the image,
                    // and shown again afterwards.
                    close_iv.setVisibility(View.INVISIBLE);
                    // Without the permission, the request is raised and this tap only shows a
                    // toast; sharing needs a new tap after granting.
                    if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
                        Bitmap bitmap = getScreenShot(dialog);
                        Uri uri = getImageToShare(bitmap);

                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.setPackage("com.whatsapp");
                        intent.putExtra(Intent.EXTRA_TEXT, message);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        // This second setType replaces text/plain, so the intent goes out as an
                        // image with the text attached.
                        intent.setType("image/*");
                        // Grants the receiving app read access to the FileProvider URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                            // When the app is not installed, startActivity throws and the toast
                            // reports it.
                            Toast.makeText(DancingBallGameNew.this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(DancingBallGameNew.this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }
                    close_iv.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Same as the WhatsApp path but addressed to Instagram, and the close icon is hidden
            // only once the storage check passes.
            insta_ll.setOnClickListener(view -> {
                try {
                    if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
                        close_iv.setVisibility(View.INVISIBLE);
                        Bitmap bitmap = getScreenShot(dialog);
                        Uri uri = getImageToShare(bitmap);

                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.putExtra(Intent.EXTRA_TEXT, message);
                        intent.setPackage("com.instagram.android");
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(DancingBallGameNew.this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
                        }
                        close_iv.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(DancingBallGameNew.this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            other_ll.setOnClickListener(view -> {

                try {
                    if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
                        close_iv.setVisibility(View.INVISIBLE);
                        Bitmap bitmap = getScreenShot(dialog);
                        Uri uri = getImageToShare(bitmap);

                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_TEXT, message);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);

                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        // The chooser opens only if some app can take the intent; otherwise
                        // nothing happens.
                        if (shareIntent.resolveActivity(getPackageManager()) != null) {
                            startActivity(Intent.createChooser(shareIntent, "choose one"));
                        }
                        close_iv.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(DancingBallGameNew.this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            share_dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the permission is already granted or, from KitKat on, is the storage write
     * that the score card in the app's external cache does not need. Otherwise it requests every
     * entry in REQUESTED_PERMISSIONS under requestCode and returns false.
     */
    private boolean checkSelfPermission(String permission, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(DancingBallGameNew.this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(DancingBallGameNew.this, REQUESTED_PERMISSIONS, requestCode);
            return false;
        }
        return true;
    }

    /**
     * Posts the round's result to score/saveScore with Volley and shows the score card on every
     * outcome: with the server's figures on success, or after storing the post offline on error or
     * without a network.
     */
    public void scoring(){
        try{
            progressBar2.setVisibility(View.VISIBLE);

            Map<String, String> params = new HashMap<>();
            params.put("userId", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id), null));
            params.put("game", refrence.getGame());
            params.put("score", String.valueOf(refrence.getScore()));
            params.put("scoreMultiplier", String.valueOf(refrence.getMultiplier()));
            params.put("accuracy", String.valueOf(refrence.getAccuracy()));
            // The category is sent with %20 turned back into spaces.
            params.put("category", refrence.getCategory().replace("%20"," "));

            Log.d("##score_params",params.toString());

            if (CheckNetwork.isInternetAvailable(DancingBallGameNew.this)) {


                // A new queue is made per call and stopped inside both callbacks once the single
                // request finishes.
                RequestQueue queue = Volley.newRequestQueue(DancingBallGameNew.this);
                String url = ApiClient.url("score/saveScore");
                // prepare the Request
                JsonObjectRequest getRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params),
                        response -> {
                            queue.stop();
                            Log.d("response", response.toString());

                            try {
                                // A missing field throws JSONException, which is ignored; fields
                                // read before it keep their new values and later ones their old
                                // values.
                                bestScore = response.getString("bestScore");
                                lastBestScore = response.getString("lastBestScore");
                                // snq arrives as a decimal string and is rounded, so "87.6"
                                // becomes 88.
                                snqStr = String.valueOf(Math.round(Float.parseFloat(response.getString("snq"))));
                                overAllHeighestScore = response.getString("overAllHeighestScore");
                                // Lowercased here; the next-game methods also strip spaces before
                                // matching.
                                nextRecommendedGameNameStr = response.getString("randomGame").toLowerCase();
                                brainFact = response.getString("brainFact");
                            } catch (JSONException e) {

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            Bundle scoring_result = new Bundle();
                            scoring_result.putString("game_name", "game_name_" + refrence.getGame());
                            scoring_result.putString("game_category", "game_category_" + refrence.getCategory());
                            scoring_result.putString("score", "score_" + refrence.getScore());
                            // Firebase logs a game_complete event with prefixed game, category and
                            // score values.
                            mFirebaseAnalytics.logEvent("game_complete", scoring_result);
                            // A round played for a friend's challenge also reports its score there.
                            if (refrence.getGameChallengeId() != null && !refrence.getGameChallengeId().equalsIgnoreCase("")) {
                                // The spinner stays up; getChallengeSave hides it and picks the
                                // dialog.
                                getChallengeSave();
                                return;
                            }
                            progressBar2.setVisibility(View.GONE);
                            showGameOverDialog();
                        },
                        error -> {
                            queue.stop();
                            // Volley routes both network failures and error status codes here.
                            Log.d("Response: ", error.toString());
                            try {
                                progressBar2.setVisibility(View.GONE);
                                // The request body and URL are stored under "saveofflinescore",
                                // and the card is still shown.
                                offlineData.insertdata(new JSONObject(params).toString(), url, "saveofflinescore");
                                Toast.makeText(DancingBallGameNew.this, "Offline data saved", Toast.LENGTH_SHORT).show();
                                Log.d("Offline score", offlineData.toString());
                                showGameOverDialog();
                            } catch (Exception e) {
                                Toast.makeText(DancingBallGameNew.this, "Offline Data not saved", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }

                        }) {

                    /** Passing some request headers */
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap<String, String> headers = new HashMap<String, String>();
                        // A logged-in token wins; without one the guest token goes in the same
                        // header.
                        if (getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null) == null) {
                            headers.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.guest_token), null));
                        } else {
                            headers.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null));
                        }
                        return headers;
                    }
                };

                queue.add(getRequest);
            }else {
                try {
                    // Without a network nothing is sent; the post is stored the same way as on
                    // error.
                    progressBar2.setVisibility(View.GONE);
                    String url = ApiClient.url("score/saveScore");
                    offlineData.insertdata(new JSONObject(params).toString(), url, "saveofflinescore");
                    Toast.makeText(DancingBallGameNew.this, "Offline score save", Toast.LENGTH_SHORT).show();
                    Log.d("Offline score", offlineData.toString());

                    showGameOverDialog();
                } catch (Exception e) {
                    Toast.makeText(DancingBallGameNew.this, "offline Score is not save!!", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Captures the dialog window's whole root view, found through screenshot_lo, from its drawing
     * cache.
     */
    public Bitmap getScreenShot(Dialog dialog) {
        View view = dialog.findViewById(R.id.screenshot_lo).getRootView();
        view.setDrawingCacheEnabled(true);
        // The cache bitmap is copied because disabling the cache on the next line frees it.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    private Uri getImageToShare(Bitmap bitmap) {
        try {
            Uri uri = null;

            // The millisecond timestamp gives each share a new file name.
            File file = new File(getExternalCacheDir(), System.currentTimeMillis() + ".png");
            try (FileOutputStream stream = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 90 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
            }
            // getUriForFile throws for an unknown authority or a path outside the provider's
            // configured roots, and any failure here returns null.
            uri = FileProvider.getUriForFile(this, "com.evmerel.superneuron.provider", file);
            return uri;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Saves this round's score against the friend's challenge, as the other games do. While the
     * other player has not played yet the normal score card follows; once both have, the
     * head-to-head result.
     */
    private void getChallengeSave() {
        // The body carries the challenge id, this round's score and the user id.
        JsonObject body = new JsonObject();
        body.addProperty("challengeId", refrence.getGameChallengeId());
        body.addProperty("score", refrence.getScore());
        body.addProperty("userId", getPrefString(getApplicationContext(), getString(R.string.used_id), null));
        Map<String, String> headers = new HashMap<>();
        // Only the login token is sent here, with no guest fallback as in scoring.
        headers.put("X-Custom-Token", getPrefString(getApplicationContext(), getString(R.string.token), null));
        ApiClient.getClient().create(ApiInterface.class).getChallengeSave(headers, body).enqueue(new Callback<ResponseGetChallengeSave>() {
            @Override
            public void onResponse(Call<ResponseGetChallengeSave> call, Response<ResponseGetChallengeSave> response) {
                try {
                    progressBar2.setVisibility(View.GONE);
                    // An empty body, a failed call and the message branch below all fall back to
                    // the normal score card.
                    if (response.body() == null) {
                        showGameOverDialog();
                        return;
                    }
                    String message = response.body().getMessage();
                    // A message naming Player 1 or Player 2 is taken as a saved score with no
                    // result yet; any other message leads to the head-to-head dialog.
                    if (message.contains("Player 1") || message.contains("Player 2")) {
                        Toast.makeText(DancingBallGameNew.this, "Your score save successfully.", Toast.LENGTH_LONG).show();
                        showGameOverDialog();
                    } else {
                        showGameOverChallengeDialog(response.body().getScore(), response.body().getUserName());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseGetChallengeSave> call, Throwable t) {
                t.printStackTrace();
                progressBar2.setVisibility(View.GONE);
                showGameOverDialog();
            }
        });
    }

    /**
     * Head-to-head result of a friend's challenge: score and name are the other player's.
     */
    private void showGameOverChallengeDialog(String score, String name) {
        final Dialog dialog = new Dialog(DancingBallGameNew.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_score_challange, null, false));
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Only the first word of the stored name is shown; with no name stored it is empty.
        String myName = getPrefString(getApplicationContext(), getString(R.string.name), "").split(" ")[0];
        int other = Integer.parseInt(score);
        // Ties count as won, so this player fills the winner row while the heading reads Draw!.
        // Example: 900 against 1200 puts the other player's name and 1200 in the winner row.
        boolean won = refrence.getScore() >= other;
        ((TextView) dialog.findViewById(R.id.won_tv)).setText(refrence.getScore() == other ? "Draw!"
                : String.format("%s %s", won ? getString(R.string.you) : name, getString(R.string.won)));
        ((TextView) dialog.findViewById(R.id.winner_user_name_tv)).setText(won ? myName : name);
        ((TextView) dialog.findViewById(R.id.winner_score_tv)).setText(won ? String.valueOf(refrence.getScore()) : score);
        ((TextView) dialog.findViewById(R.id.looser_user_name_tv)).setText(won ? name : myName);
        ((TextView) dialog.findViewById(R.id.looser_score_tv)).setText(won ? score : String.valueOf(refrence.getScore()));
        ((TextView) dialog.findViewById(R.id.game_name_tv)).setText(getString(R.string.dancing_balls));
        // Both buttons clear the challenge id before leaving or replaying.
        dialog.findViewById(R.id.close_iv).setOnClickListener(v -> {
            refrence.setGameChallengeId("");
            dialog.dismiss();
            exitFromCurrent();
        });
        dialog.findViewById(R.id.play_again_tv).setOnClickListener(v -> {
            refrence.setGameChallengeId("");
            dialog.dismiss();
            reload();
        });
    }

    /**
     * Saves a daily-streak round through Retrofit under the streak's game id; success fills the
     * score fields and shows the streak card, and anything else toasts and finishes the activity
     * without storing the score.
     */
    private void getSaveDailyStreakScore() {
        try {
            progressBar2.setVisibility(View.VISIBLE);
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

            HashMap<String, String> mHeaders = new HashMap<String, String>();
            // Only the login token is sent, with no guest fallback.
            mHeaders.put("X-Custom-Token", getPrefString(DancingBallGameNew.this, DancingBallGameNew.this.getString(R.string.token), null));

            JsonObject gsonObject = new JsonObject();
            gsonObject.addProperty("userId", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id), null));
            gsonObject.addProperty("game", refrence.getGame());
            gsonObject.addProperty("score", String.valueOf(refrence.getScore()));
            gsonObject.addProperty("scoreMultiplier", String.valueOf(refrence.getMultiplier()));
            gsonObject.addProperty("accuracy", String.valueOf(refrence.getAccuracy()));
            gsonObject.addProperty("category", refrence.getCategory().replace("%20", " "));

            // The streak's game id from the wrapper goes as a separate argument next to the body.
            Call<ResponseSaveDailStreakScore> call = apiInterface.getSaveDailyStreakScore(mHeaders, gsonObject, refrence.getDailyStreakGameId());

            call.enqueue(new Callback<ResponseSaveDailStreakScore>() {
                @Override
                public void onResponse(Call<ResponseSaveDailStreakScore> call, Response<ResponseSaveDailStreakScore> response) {

                    try {
                        progressBar2.setVisibility(View.GONE);
                        // Only HTTP 200 with status "success" counts as saved.
                        if (response.code() == 200 && response.body().getStatus().equalsIgnoreCase("success")) {
                            bestScore = response.body().getData().getBestScore();
                            lastBestScore = response.body().getData().getLastBestScore();
                            snqStr = String.valueOf(Math.round(Float.parseFloat(response.body().getData().getSnq())));
                            overAllHeighestScore = response.body().getData().getOverAllHeighestScore();

                            showDailyStreakGameOverDialog();
                        } else {
                            Toast.makeText(DancingBallGameNew.this, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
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
                    Toast.makeText(DancingBallGameNew.this, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Streak variant of the score card built on the same layout, which finishes the activity by
     * itself after DIALOG_DISMISS_TIME.
     */
    public void showDailyStreakGameOverDialog() {
        try {
            final Dialog dialog = new Dialog(DancingBallGameNew.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            LayoutInflater inflater = LayoutInflater.from(DancingBallGameNew.this);

            dialog.setContentView(inflater.inflate(R.layout.dialog_score_new, null, false));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // Cannot be cancelled; the close icon or the timed finish below ends it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            ImageView close_iv = (ImageView) dialog.findViewById(R.id.close_iv);

            TextView dialog_score_tv = (TextView) dialog.findViewById(R.id.score);
            TextView dialog_best_score_tv = (TextView) dialog.findViewById(R.id.best_score_tv);
            TextView dialog_best_score_txt = (TextView) dialog.findViewById(R.id.best_score_txt);

            LottieAnimationView celebrate_iv = (LottieAnimationView) dialog.findViewById(R.id.celebrate_iv);

            TextView play_again_tv = (TextView) dialog.findViewById(R.id.play_again_tv);
            TextView challenge_frnd_tv = (TextView) dialog.findViewById(R.id.challenge_frnd_tv);
            progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar2);

            RelativeLayout share_lo = (RelativeLayout) dialog.findViewById(R.id.share_lo);

            TextView score_card_snq_tv = (TextView) dialog.findViewById(R.id.score_card_snq_tv);
            ImageView score_card_game_iv = (ImageView) dialog.findViewById(R.id.score_card_game_iv);
            TextView score_card_game_name_tv = (TextView) dialog.findViewById(R.id.score_card_game_name_tv);

            TextView next_recommended_game_txt = (TextView) dialog.findViewById(R.id.next_recommended_game_txt);
            LinearLayout next_game_lo = (LinearLayout) dialog.findViewById(R.id.next_game_lo);
            ImageView next_game_iv = (ImageView) dialog.findViewById(R.id.next_game_iv);
            TextView next_game_name_tv = (TextView) dialog.findViewById(R.id.next_game_name_tv);
            TextView next_game_category_tv = (TextView) dialog.findViewById(R.id.next_game_category_tv);

            RelativeLayout brain_fact_lo = (RelativeLayout) dialog.findViewById(R.id.brain_fact_lo);
            TextView brain_fact_tv = (TextView) dialog.findViewById(R.id.brain_fact_tv);

            // Sharing, the brain fact, the next game, Play again and Challenge are all hidden,
            // leaving the close icon as the only action.
            brain_fact_lo.setVisibility(View.GONE);

            share_lo.setVisibility(View.GONE);

            score_card_snq_tv.setText(snqStr);
            score_card_game_iv.setImageResource(R.mipmap.cognitive_game_bg_dancing_balls_new);
            score_card_game_name_tv.setText(getResources().getString(R.string.dancing_balls));

            next_recommended_game_txt.setVisibility(View.GONE);
            next_game_lo.setVisibility(View.GONE);

            play_again_tv.setVisibility(View.GONE);
            challenge_frnd_tv.setVisibility(View.GONE);

            // A set challenge id turns the challenge button from GONE to INVISIBLE, still hidden
            // but keeping its space.
            if (refrence.getGameChallengeId() != null) {
                if (!refrence.getGameChallengeId().equalsIgnoreCase("")) {
                    challenge_frnd_tv.setVisibility(View.INVISIBLE);
                }
            }

            dialog_score_tv.setText(String.valueOf(refrence.getScore()));

            if (!TextUtils.isEmpty(bestScore) && !bestScore.equalsIgnoreCase("0")) {
                dialog_best_score_tv.setText(bestScore);

                if (refrence.getScore() > Integer.parseInt(lastBestScore)) {
                    dialog_best_score_txt.setText(getResources().getString(R.string.your_new_best_score_without_colon));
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
                    dialog_best_score_txt.setText(getResources().getString(R.string.your_best_score_without_colon));
                }
            } else {
                dialog_best_score_tv.setText("0");
            }

            TextView overall_highest_score_tv = (TextView) dialog.findViewById(R.id.overall_highest_score_tv);
            if (!overAllHeighestScore.equalsIgnoreCase("") && !overAllHeighestScore.equalsIgnoreCase("0")) {
                overall_highest_score_tv.setText(overAllHeighestScore);
            } else {
                overall_highest_score_tv.setText("0");
            }

            // The delayed finish runs whether or not the player closed the card first.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishCurrentGame();
                }
            }, ConstantData.DIALOG_DISMISS_TIME);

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

                String access_token = getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null);
                String name = getPrefString(getApplicationContext(), getResources().getString(R.string.name), null);
                if (access_token != null && name != null) {
                    if (CheckNetwork.isInternetAvailable(DancingBallGameNew.this)) {
                        Intent intent = new Intent(DancingBallGameNew.this, LiveChallengeOpponentActivity.class);
                        intent.putExtra("from", "button_click");
                        startActivity(intent);
                        finish();
                    } else {
                        Toast.makeText(DancingBallGameNew.this, getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(DancingBallGameNew.this, "Please Login with Google for Challenge a Friend", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(DancingBallGameNew.this, LoginActivity.class));
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the next-game tile from the recommended name, lowercased in scoring and stripped of
     * spaces here, so "Track The Route" matches tracktheroute. Unmatched names leave the tile
     * unchanged.
     */
    private void setNextRecommendedGameName(String game_name, TextView next_game_name_tv, TextView next_game_category_tv,
                                            ImageView next_game_iv) {
        try {
            game_name = game_name.replaceAll(" ", "");
            Log.e(">>>game_name = ", game_name);
            switch (game_name) {
                case "tracktheroute":
                    next_game_name_tv.setText(getResources().getString(R.string.track_the_route));
                    next_game_category_tv.setText(getResources().getString(R.string.memory));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_track_the_route_new);
                    break;
                // Both spellings map to the same game, as with aftermatch and aftermath below.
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
                case "aftermatch":
                case "aftermath":
                    next_game_name_tv.setText(getResources().getString(R.string.after_math));
                    next_game_category_tv.setText(getResources().getString(R.string.problem));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_after_math_new);
                    break;
                case "moneygame":
                    next_game_name_tv.setText(getResources().getString(R.string.money_game));
                    next_game_category_tv.setText(getResources().getString(R.string.problem));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_money_game_new);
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
                case "solveit":
                    next_game_name_tv.setText(getResources().getString(R.string.solve_it));
                    next_game_category_tv.setText(getResources().getString(R.string.problem));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_solve_it_new);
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
                case "brainflash":
                    next_game_name_tv.setText(getResources().getString(R.string.brain_flash));
                    next_game_category_tv.setText(getResources().getString(R.string.processing));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_brain_flash_new);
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
                case "speedshop":
                    next_game_name_tv.setText(getResources().getString(R.string.speed_shop));
                    next_game_category_tv.setText(getResources().getString(R.string.processing));
                    next_game_iv.setImageResource(R.mipmap.cognitive_game_bg_speed_shop_new);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the wrapper's category, instructions key and game for the recommended game and opens
     * its instructions with "from" set to "direct", finishing this activity; an unmatched name
     * still opens the instructions with the wrapper's current values.
     */
    private void startNextRecommendedGame(String nextRecommendedGameNameStr) {
        try {
            // Cleared first, so the next game is not saved against this round's challenge.
            refrence.setGameChallengeId("");
            nextRecommendedGameNameStr = nextRecommendedGameNameStr.replaceAll(" ", "");
            Log.e(">>>>game_name ", nextRecommendedGameNameStr);
            switch (nextRecommendedGameNameStr) {
                case "tracktheroute":
                    refrence.setCategory("Memory");
                    refrence.setInstructions("Track_The_Route");
                    refrence.setGame("TrackTheRoute");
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
                case "aftermatch":
                case "aftermath":
                    refrence.setInstructions("AfterMath");
                    refrence.setGame("AfterMatch");
                    refrence.setCategory("Problem Solving");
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
                case "brainflash":
                    refrence.setCategory("Processing Speed");
                    refrence.setInstructions("Brain_Flash");
                    refrence.setGame("BrainFlash");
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
                case "speedshop":
                    refrence.setCategory("Processing Speed");
                    refrence.setInstructions("Speed_Shop");
                    refrence.setGame("SpeedShop");
                    break;
            }

            Intent changeIntent = new Intent(DancingBallGameNew.this, GameInstructionsActivityNew.class);
            changeIntent.putExtra("from", "direct");
            startActivity(changeIntent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the dialog_what_is_snq layout in a dialog 85 percent of the screen wide; its close
     * icon dismisses it.
     */
    public void showWhatIsSNQDialog() {
        try {
            final Dialog dialog = new Dialog(DancingBallGameNew.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            LayoutInflater inflater = LayoutInflater.from(DancingBallGameNew.this);

            dialog.setContentView(inflater.inflate(R.layout.dialog_what_is_snq, null, false));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(
                    (int) (getResources().getDisplayMetrics().widthPixels * 0.85),
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            ImageView close_iv = (ImageView) dialog.findViewById(R.id.close_iv);

            close_iv.setOnClickListener(v -> dialog.dismiss());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Clears the wrapper's instructions, game and category and finishes; unlike exitFromCurrent it
     * keeps the challenge id.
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
     * Clears the challenge id as well as the game fields before finishing.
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
     * Restarts the round by relaunching the same intent, extras included, with transitions turned
     * off around both finish and start; the new instance starts from fresh fields, and its
     * onCreate resets the wrapper score.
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
     * Reads the app's default SharedPreferences, returning defaultValue when the key is absent.
     */
    private static String getPrefString(Context context, String key,
                                        String defaultValue) {
        SharedPreferences settings = PreferenceManager
                .getDefaultSharedPreferences(context);
        return settings.getString(key, defaultValue);
    }

    private static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getBoolean(key, defaultValue);
    }

    /**
     * From API 23 the light status bar flag is ORed in, keeping the immersive flags set in
     * onCreate.
     */
    public void updateStatusBarColorMain() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int flags = getWindow().getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * Forces font scale 1 so the system font-size setting does not resize game text, and sets
     * scaledDensity to match.
     */
    public void getAdjustFontScale() {
        try {
            Configuration configuration = getResources().getConfiguration();
            configuration.fontScale = (float) 1; //0.85 small size, 1 normal size, 1,15 big etc
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            // Applies this to the base context's resources, which setContentView then inflates
            // with.
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
