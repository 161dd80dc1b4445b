package com.evmerel.superneuron.Game;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.gson.JsonObject;
import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.ApiClient.ApiInterface;
import com.evmerel.superneuron.HowToPlay.InstructionsNew;
import com.evmerel.superneuron.Login.LoginActivity2;
import com.evmerel.superneuron.Model.response.getChallengeSave.ResponseGetChallengeSave;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.HomeMainActivity;
import com.evmerel.superneuron.Utilities.CheckNetwork;
import com.evmerel.superneuron.Utilities.DataBase;
import com.evmerel.superneuron.Utilities.LoggerUtil;
import com.evmerel.superneuron.Utilities.RefrenceWrapper;
import com.evmerel.superneuron.offlinedatasaved.OfflineData;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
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

public class DancingBallGameNew extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shared holder for the running score (getDancingball/setDancingball), the end-of-game stats
     * read by scoring, the challenge id and the music flag; the other game screens reach the same
     * data through it.
     */
    RefrenceWrapper refrence;
    /**
     * Pool of twelve shape drawables, refilled by getImage every round; setImage removes the three
     * it shows so no tile repeats within a round.
     */
    private ArrayList<Integer> image = new ArrayList<>();
    /**
     * True while play may continue; gameover sets it false, after which startTimer no longer
     * starts a new countdown.
     */
    private boolean gameOver = true;
    CanvasDancingball canvasDancingball;
    /**
     * prog mirrors the progress bar value (0 to 120 in steps of 12), multiplierval scales the 100
     * points per right answer, lifevalue counts lost lives (3 ends the game), and
     * rightval/wrongval feed the accuracy figure in goUI.
     */
    int multyplyer = 0,  prog=0, multiplierval = 1, lifevalue=0, wrongval=0,rightval=0;;
    /**
     * Gate for both click listeners; stays false through the countdown and becomes true only in
     * Startgame, so taps on the tiles or the pause bar before "go" are ignored.
     */
    private boolean click;
    /**
     * Multiplier progress bar in the game layout, moved by process on right answers and pulled
     * back to 0 or 60 by wronganswer.
     */
    private ProgressBar progress;
    /**
     * progressBar is bound to the score dialog's spinner in showGameOverDialog and used by
     * createLink; progressBar2 is the activity's spinner shown while scoring waits for the server.
     */
    private ProgressBar progressBar, progressBar2;
    LinearLayout layout;
    /**
     * Holds the ticking-clock clip; startMusic releases and recreates it and stopMusic releases it
     * and leaves it null, so every path checks for null before use.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Index each tile's image had in the image list at the moment it was drawn, not its position
     * in the full pool; onClick compares imag1 + 1 against the target.
     */
    int imag1 , imag2, imag3;
    /**
     * One-based positions in the full twelve-entry pool of the three shown images, in tile order
     * 1, 2, 3; this value, not a drawable id, is what CanvasDancingball receives.
     */
    private ArrayList<Integer> setshape = new ArrayList<Integer>();
    /**
     * Index 0, 1 or 2 into setshape of the tile whose image is drawn on the canvas; the tile with
     * the same index is the right answer.
     */
    int shape;

    ////////interstitial ad//////////
    private InterstitialAd mInterstitialAd;


    /**
     * Set when the player starts sharing a challenge link, so onResume does not restart the timer
     * when the share sheet returns to this screen.
     */
    boolean challenge_frnd_click = false;
    OfflineData offlineData;

    /**
     * Request code passed to requestPermissions for the storage permission needed to write the
     * screenshot shared with a challenge link.
     */
    private static final int PERMISSION_REQ_ID = 22;
    private static final String[] REQUESTED_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private Uri mInvitationUrl;
    /**
     * Firebase user filled in by authStateListener; createLink reads its uid, so it needs the
     * listener to have run first.
     */
    private FirebaseUser user;

    private FirebaseAuth auth_user = FirebaseAuth.getInstance();
    /**
     * Keeps a Firebase user available: when no one is signed in it starts an anonymous sign-in and
     * stores the resulting user once the task succeeds.
     */
    FirebaseAuth.AuthStateListener authStateListener = firebaseAuth -> {
        user = firebaseAuth.getCurrentUser();
        LoggerUtil.logItem("AUTH**********************");
        LoggerUtil.logItem(firebaseAuth.getUid());
        if (user == null) {
            try {
                LoggerUtil.logItem("AUTH NULL");
                auth_user.signInAnonymously().addOnCompleteListener(task -> { if (task.isSuccessful()) user = task.getResult().getUser(); });
            }catch (Error | Exception e){
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        // Removing before adding keeps one registration of the listener even though onStart runs
        // again each time the screen comes back to the foreground.
        auth_user.removeAuthStateListener(authStateListener);
        auth_user.addAuthStateListener(authStateListener);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dancing_ball_game_new);
        updateStatusBarColorMain();

        refrence = RefrenceWrapper.getRefrenceWrapper(this);
        offlineData = new OfflineData(this);

        ///////init interstitial ad///////
        mInterstitialAd = new InterstitialAd(this);
        // The ad starts loading during onCreate so that it has the length of the game to be ready;
        // goUI only shows it when isLoaded() is true.
        mInterstitialAd.setAdUnitId(RefrenceWrapper.interstitialID);
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest1);

        // onAdClosed is the only listener method with its own work: once the player dismisses the
        // ad the score upload in scoring begins, so ad and upload never overlap.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                scoring();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
        //////////////////////////////////////

        progress = (ProgressBar) findViewById(R.id.progressBar);
        // Starts the multiplier bar empty, matching prog = 0.
        progress.setProgress(0);

        progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
        // Resets the shared running score for this round; setshapeincanvas shows it and
        // rightanswer adds to it.
        refrence.setDancingball(0);
        // Created on the main thread so the Timer thread can post its ticks here and update views
        // safely from the UI thread.
        handler = new Handler();

        layout = (LinearLayout)findViewById(R.id.canaslayout);
        findViewById(R.id.imageviewshape1).setOnClickListener(this);
        findViewById(R.id.imageviewshape2).setOnClickListener(this);
        findViewById(R.id.imageviewshape3).setOnClickListener(this);

        // The custom view that draws the target shape; it is added at a fixed 540 by 540 pixels,
        // and the computed width is only logged.
        canvasDancingball=new CanvasDancingball(this);

        int width = getWindowManager().getDefaultDisplay().getWidth()-20;
        Log.e("WIDTH",""+width);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(540,540);
        layout.addView(canvasDancingball, params);

        // Reflects the stored sound preference on the pause popup's icon before anything plays.
        if (!DataBase.getGameSound(this)) {
            ((ImageView)findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_off_icon_new);
        }

        // A Timer must exist before startTimer or stopTimer run, since both call timer.cancel()
        // without a null check.
        timer = new Timer();

            // Shows the countdown overlay with the "3" image and disables the three tiles, so
            // nothing can be tapped until Startgame enables them.
            findViewById(R.id.raltiveover).setVisibility(View.VISIBLE);
            findViewById(R.id.image).setVisibility(View.VISIBLE);
            ((ImageView)findViewById(R.id.imageval)).setImageResource(R.mipmap.three_digit_img_new);
            disablelayout();

            startgameanim();

    }


    /**
     * Countdown step: 0 while "3" shrinks, then 1, 2 and 3 for "2", "1" and "go"; animatorListener
     * advances it each time an animation ends.
     */
    int val=0;
    /**
     * Latest countdown animator; showQuitDialog pauses it and its buttons resume it, so the
     * countdown halts while the quit prompt is open.
     */
    AnimatorSet animationSet ;

    /**
     * Shrinks the countdown image from full size to nothing on both axes over one second; each new
     * animator starts at scale 1, so the next number appears at full size.
     */
    private void startgameanim() {

        animationSet= new AnimatorSet();
        ObjectAnimator size = ObjectAnimator.ofFloat(((ImageView)findViewById(R.id.imageval)), "scaleY", 1f, 0f);
        ObjectAnimator expanse = ObjectAnimator.ofFloat(((ImageView)findViewById(R.id.imageval)), "scaleX", 1f, 0f);
        animationSet.playTogether(expanse, size);

        animationSet.addListener(animatorListener);
        animationSet.setDuration(1000);
        animationSet.start();
    }

    // Countdown 3, 2, 1, go before the game starts
    Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {

            // Each end swaps in the next image and runs another shrink, so the chain plays four
            // shrinks in about four seconds: 3, 2, 1 and go, then the fourth end clears the image
            // and starts the game. The stop flag keeps the chain from advancing while the quit
            // dialog is open.
            if(val==0) {
                val = 1;
                ((ImageView)findViewById(R.id.imageval)).setImageResource(R.mipmap.two_digit_img_new);
                if(!stop){
                startgameanim();}
            }else if(val==1){
                val = 2;
                ((ImageView)findViewById(R.id.imageval)).setImageResource(R.mipmap.one_digit_img_new);
                if(!stop){
                startgameanim();}
            }else if(val==2) {
                val = 3;
                ((ImageView)findViewById(R.id.imageval)).setImageResource(R.mipmap.go_text);
                if(!stop){
                startgameanim();}
            }else if(val==3){
                ((ImageView)findViewById(R.id.imageval)).setImageResource(0);
                if(!stop) {
                    Startgame();
                }
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    /**
     * Set by showQuitDialog and cleared by its buttons; while true the countdown chain does not
     * move to the next step.
     */
    Boolean stop=false;
    /**
     * Runs once, at the end of the countdown: hides the overlay, marks the game as started,
     * enables the tiles, starts the clock, deals the first round, wires the pause popup and only
     * then opens the click gate.
     */
    private void Startgame() {
        findViewById(R.id.raltiveover).setVisibility(View.GONE);
        findViewById(R.id.image).setVisibility(View.GONE);
        play = true;
        enablelayout();
        // StartTime is 0 only after stopTimer, for example when the quit dialog was opened during
        // the countdown, so the clock is not restarted in that case.
        if (StartTime != 0) {
            startTimer();
        }
        // getImage picks the three tile images and setshapeincanvas then chooses the target among
        // them; the order matters because the target index reads setshape.
        getImage();
        setshapeincanvas();
        popuplayout();
        click = true;
    }

    /**
     * click_val is true while the clock runs and false after the pause button stopped it;
     * click_puse records that onPause stopped the clock, so onResume knows to restart it.
     */
    boolean click_val = true,click_puse=false;

    View.OnClickListener listner1 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // Until Startgame opens the gate, taps on the pause popup's controls are ignored as
            // well.
            if (!click) {
                return;
            }

            // The pause bar toggles: the first tap cancels the running task and shows the popup, a
            // second tap restarts the clock and hides it.
            if (view.getId() == R.id.layoutepause) {

                if(mTimerTask!=null && click_val) {
                    mTimerTask.cancel();
                    click_val=false;
                }else if(!click_val){
                    startTimer();
                    click_val=true;

                }

                pausepopup();
            } else if (view.getId() == R.id.resume || view.getId() == R.id.close_iv) {
                // startTimer's first tick fires immediately and decrements, so one second is added
                // first; for example 30 seconds left becomes 31 and shows 30 again after that
                // tick.
                StartTime++;
                startTimer();
                pausepopup();
                click_val=true;
            } else if (view.getId() == R.id.replay) {
                reload();
            } else if (view.getId() == R.id.instructions) {
                // The popup is closed before leaving; this screen is finished, so returning from
                // the instructions does not come back to this round.
                pausepopup();
                refrence.setInstructions("Dancing_Ball");
                Intent intent = new Intent(DancingBallGameNew .this, InstructionsNew.class);
                startActivity(intent);
                finish();

            } else if (view.getId() == R.id.sound) {
                // Flips the stored sound preference, the popup icon and RefrenceWrapper's music
                // flag together, so rightanswer, wronganswer and startMusic follow the new
                // setting.
                if (DataBase.getGameSound(DancingBallGameNew .this)) {
                    DataBase.setGameSound(false, DancingBallGameNew .this);
                    ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_off_icon_new);
                    refrence.setMusicStatus(false);
                } else {
                    DataBase.setGameSound(true, DancingBallGameNew .this);
                    ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_on_icon_new);
                    refrence.setMusicStatus(true);
                }
            } else if (view.getId() == R.id.exitgame) {
                finish();
            }

        }
    };

    /**
     * Binds every pause-popup control to listner1; Startgame calls this, so the controls only
     * respond once the game has begun.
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
     * Toggles the pause popup and the tiles together, so the tiles can never be tapped while the
     * popup is shown.
     */
    private void pausepopup() {
        if (((RelativeLayout) findViewById(R.id.pausepopup)).getVisibility() == View.GONE) {
            (findViewById(R.id.pausepopup)).setVisibility(View.VISIBLE);
            disablelayout();
        } else {
            (findViewById(R.id.pausepopup)).setVisibility(View.GONE);
            enablelayout();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the clock only when onPause stopped it, the pause popup is not open and time
        // remains; after a challenge share the clock stays stopped. No second is added back here,
        // so the first tick counts down at once.
        if (!challenge_frnd_click) {
            if (click_puse) {
                if (((RelativeLayout) findViewById(R.id.pausepopup)).getVisibility() == View.GONE) {
                    if (StartTime != 0) {
                        startTimer();
                    }
                }
                click_puse = false;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the tick task only once per background visit; click_puse stays set until
        // onResume consumes it.
        if (!click_puse) {
            if (mTimerTask != null) {
                mTimerTask.cancel();
                click_puse = true;
            }
        }
    }


    /**
     * Shows the current score, then picks a random target index 0 to 2 (setshape always holds
     * three entries after setImage) and passes that tile's one-based pool position to the canvas.
     */
    private void setshapeincanvas() {

        ((TextView)findViewById(R.id.scoretextview)).setText(String.valueOf(refrence.getDancingball()));

           Random r = new Random();
           // shape is stored before the canvas is updated; onClick compares the tapped tile's
           // index with it.
           int j = r.nextInt(setshape.size());
           shape = j;
            if (j == 0) {
                canvasDancingball.setshape(setshape.get(j));

            } else if (j==1) {
                canvasDancingball.setshape(setshape.get(j));

            } else if (j==2) {
                canvasDancingball.setshape(setshape.get(j));
            }

    }

    /**
     * Refills the pool in a fixed order every round; the one-based positions in setshape refer to
     * this order, so reordering these lines changes which shape the canvas draws for a tile.
     */
    private void getImage() {

        image.clear();
        image.add(R.mipmap.shape10_new);
        image.add(R.mipmap.shape11_new);
        image.add(R.mipmap.shape2_new);
        image.add(R.mipmap.shape1_new);
        image.add(R.mipmap.shape3_new);
        image.add(R.mipmap.shape4_new);
        image.add(R.mipmap.shape5_new);
        image.add(R.mipmap.shape12_new);
        image.add(R.mipmap.shape6_new);
        image.add(R.mipmap.shape7_new);
        image.add(R.mipmap.shape8_new);
        image.add(R.mipmap.shape9_new);
        setImage();
    }

    /**
     * Draws three distinct images by removing each pick from the list, and maps each pick's index
     * in the shrinking list back to its one-based position in the original twelve; for example j =
     * 4 gives 5, then j1 = 6 (at or above 4) gives 8, then j2 = 5 gives 7.
     */
    private void setImage() {

        setshape.clear();
            Random r=new Random();
            int j=r.nextInt(image.size());

            imag1 = j;
            ((ImageView)findViewById(R.id.imageviewshape1)).setImageResource(image.get(j));
            // The first pick's index in the full list is j, so its one-based position is j + 1.
            setshape.add(j+1);
            image.remove(j);

        Random r1=new Random();
        int j1=r1.nextInt(image.size());
        imag2 = j1;
        ((ImageView)findViewById(R.id.imageviewshape2)).setImageResource(image.get(j1));

        // With j removed, list indexes at or above j sit one place further up in the full list,
        // which adds one more step to the position.
        if (j1>=j){
            setshape.add(j1+2);
        }else{
            setshape.add(j1+1);
        }
        image.remove(j1);

        Random r2=new Random();
        int j2=r2.nextInt(image.size());
        imag3 = j2;
        ((ImageView)findViewById(R.id.imageviewshape3)).setImageResource(image.get(j2));
        // Branches on which earlier pick lies lower in the full list; in each branch indexes below
        // the lower removed entry map directly, those between gain one place and those past both
        // gain two.
        if(j>j1){

            // Here j1 is the lower removed entry and j the higher; since j1 was already removed, j
            // sits at index j - 1 in the shrunk list, which is why the cut-off is j - 1.
            if(j2 >= j - 1){
                setshape.add(j2+3);
            }else if(j2>= j1 && j2<j) {
                setshape.add(j2+2);
            }else {
                setshape.add(j2+1);
            }

        }else {

            // Here j sits below the second pick, whose full-list index is j1 + 1, so the cut-offs
            // are j1 and j.
            if(j2>=j1){
                setshape.add(j2+3);
            }else if(j2>=j) {
                setshape.add(j2+2);
            }else {
                setshape.add(j2+1);
            }
        }

        image.remove(j2);

    }

    /**
     * Handles taps on the three tiles: the tile whose index equals shape is right and the others
     * are wrong.
     */
    @Override
    public void onClick(View view) {
        if (!click) {
            return;
        }

        if(view.getId()==R.id.imageviewshape1){

            // setshape.get(0) was set to imag1 + 1, and the three positions are distinct, so this
            // is true exactly when shape is 0.
            if((setshape.get(shape)==(imag1+1))){
                rightanswer();
            }else{
                wronganswer();
            }

        }else if(view.getId()==R.id.imageviewshape2){

            if(shape == 1){
                rightanswer();
            }else{
                wronganswer();
            }

        }else if(view.getId()==R.id.imageviewshape3){

            if(shape == 2){
                rightanswer();
            }else{
                wronganswer();
            }

        }

    }

    /**
     * The visibility check acts as a lock: while the tick animation of an earlier answer is still
     * showing, further right taps are ignored. Points and progress are applied when the scale
     * animation starts, and the next round is dealt when it ends, about 300 ms later.
     */
    private void rightanswer() {
        try {
            if ((findViewById(R.id.righttick)).getVisibility() == View.GONE) {
                (findViewById(R.id.righttick)).setVisibility(View.VISIBLE);
                findViewById(R.id.imageright).setVisibility(View.VISIBLE);
                if (refrence.getMusicStatus()) {
                    refrence.getSoundManager().playSound(26);
                }
                // Grows the tick to 1.5 times its size around its centre while it fades out over
                // the same 300 ms.
                ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(300);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(300);
                findViewById(R.id.imageright).startAnimation(alphaAnimation);

                // A local AnimationSet, separate from the AnimatorSet field of the same name that
                // the quit dialog pauses.
                AnimationSet animationSet = new AnimationSet(false);
                animationSet.addAnimation(scaleAnimation);
                animationSet.addAnimation(alphaAnimation);

                ((LinearLayout) findViewById(R.id.righttick)).startAnimation(animationSet);
                scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                        // Adds 100 points times the current multiplier, so at x2 a right answer is
                        // worth 200.
                        refrence.setDancingball(refrence.getDancingball() + (multiplierval * 100));
                        process();
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {

                        (findViewById(R.id.righttick)).setVisibility(View.GONE);
                        // Hiding both views here releases the lock checked at the top of this
                        // method; then the answer is counted and a fresh round is dealt.
                        findViewById(R.id.imageright).setVisibility(View.GONE);
                        rightval++;
                        // A new set of three images and a new target follow every right answer.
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
     * Like rightanswer, the cross's visibility locks out repeated wrong taps during the 300 ms
     * animation. It vibrates for 200 ms, plays a sound when music is on, and when the animation
     * ends drops the multiplier bar and costs a life.
     */
    private void wronganswer() {
        try{
        if ((findViewById(R.id.wrongcross)).getVisibility() == View.GONE) {
            // Uses the one-shot VibrationEffect API from Android 8 (API 26) and the older
            // millisecond vibrate call before that.
            Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            //Vibrate for 200 milliseconds
            if (Build.VERSION.SDK_INT >= 26) {
                v.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                v.vibrate(200);
            }
            (findViewById(R.id.wrongcross)).setVisibility(View.VISIBLE);
            findViewById(R.id.imagewrong).setVisibility(View.VISIBLE);

            if (refrence.getMusicStatus()) {
                refrence.getSoundManager().playSound(14);
            }
            ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(300);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(300);
            findViewById(R.id.imagewrong).startAnimation(alphaAnimation);

            AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(scaleAnimation);
            animationSet.addAnimation(alphaAnimation);

            ((LinearLayout) findViewById(R.id.wrongcross)).startAnimation(animationSet);
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    (findViewById(R.id.wrongcross)).setVisibility(View.GONE);
                    findViewById(R.id.imagewrong).setVisibility(View.GONE);
                    // A miss drops the bar to the nearest checkpoint below it: under 60 back to 0,
                    // otherwise back to 60; for example a bar at 72 falls to 60 and a bar at 48 to
                    // 0. Each setProgress runs in the same frame, so only the final value is seen.
                    if (progress.getProgress() < 60) {
                        for (int i = progress.getProgress(); i >= 0; i--) {
                            progress.setProgress(i);
                        }
                        prog = 0;
                    } else {
                        // prog is set to the checkpoint so that process resumes counting from it;
                        // the multiplier already gained at 60 is kept.
                        for (int i = progress.getProgress(); i >= 60; i--) {
                            progress.setProgress(i);
                        }
                        prog = 60;

                    }
                    // Each miss counts once towards both the lost lives and the accuracy figure.
                    lifevalue++;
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
    @Override
    public void onBackPressed() {
        // Back opens the quit prompt rather than leaving the screen.
        showQuitDialog();
    }
    int ab=0;
    Handler handler = null;

    /**
     * Freezes the game behind a non-cancelable prompt: sets stop so the countdown chain halts,
     * pauses the countdown animator, saves the remaining time plus one, stops the clock and the
     * clock sound, then offers leave or stay.
     */
    public void showQuitDialog() {
        try {
            stop = true;
            animationSet.pause();
            // time to restore if the player stays in the game
            final int remainingTime = StartTime + 1;
            // stopTimer sets StartTime to 0, which is why the time to restore was captured just
            // before this call.
            stopTimer();
            stopMusic();
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View view = LayoutInflater.from(this).inflate(R.layout.prompt, null, false);
            dialog.setContentView(view);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // With both flags off, the back key and outside taps do nothing; the dialog closes
            // only through its buttons.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            ImageView close_iv = (ImageView) dialog.findViewById(R.id.close_iv);
            Button playButton = (Button) dialog.findViewById(R.id.play_button);
            Button noButton = (Button) dialog.findViewById(R.id.No_Button);

            // Staying after the game began restores the saved time and restarts the clock, whose
            // immediate tick removes the extra second; before the game began it only resumes the
            // countdown animation. stop is cleared last.
            close_iv.setOnClickListener(view1 -> {
                dialog.dismiss();
                // play becomes true only in Startgame, so it tells a running game apart from one
                // still in the countdown.
                if (play) {
                    stopTimer();
                    animationSet.resume();
                    StartTime = remainingTime;
                    startTimer();
                    click_val = true;
                } else {
                    animationSet.resume();
                    dialog.cancel();
                }
                stop = false;
            });

            // This button leaves the game for the home screen and clears the activity stack.
            playButton.setOnClickListener(view12 -> {
                dialog.dismiss();
                exitFromCurrent();
            });

            // Same restore path as the close icon.
            noButton.setOnClickListener(view13 -> {
                dialog.dismiss();
                if (play) {
                    stopTimer();
                    animationSet.resume();
                    StartTime = remainingTime;
                    startTimer();
                    click_val = true;
                } else {
                    animationSet.resume();
                    dialog.cancel();
                }
                stop = false;
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Moves the bar 12 steps per right answer: after 5 right answers (60) the multiplier rises,
     * and after 10 (120) it rises again and the bar starts over from 0. The multiplier label shows
     * the result, for example "x3" after ten right answers from a fresh start.
     */
    private void process() {

        try {
            // The bar ends at prog + 12 because the loop includes its upper bound; the
            // intermediate values are not seen.
            for (int i = prog; i <= prog + 12; i++) {
                progress.setProgress(i);
            }

            prog = prog + 12;
            // Equality checks work because prog only moves in steps of 12 from 0 or 60, so it
            // passes through 60 and 120 exactly; after a miss resets it to 60 the next right
            // answer gives 72, so the multiplier does not rise again at 60.
            if (prog == 60) {
                multiplierval++;

            }
            // Counting down to 1 and then setting prog to 0 starts the next cycle of twelve-step
            // increments from zero.
            if (prog == 120) {
                multiplierval++;
                for (int i = prog; i > 0; i--) {
                    progress.setProgress(i);
                }
                prog = 0;

            }
            ((TextView)findViewById(R.id.multiplier_tv)).setText(String.format("x%d", multiplierval));
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Greys out one life icon per miss: the first two misses deal a new round, the third ends the
     * game.
     */
    private void life(){
        if(lifevalue == 1){
            ((ImageView)findViewById(R.id.imageview1)).setImageResource(R.mipmap.life_brain_new_2);
            getImage();
            setshapeincanvas();
        }else if(lifevalue == 2){
            ((ImageView)findViewById(R.id.imageview2)).setImageResource(R.mipmap.life_brain_new_2);
            getImage();
            setshapeincanvas();
        }else if(lifevalue >= 3){
            ((ImageView)findViewById(R.id.imageview3)).setImageResource(R.mipmap.life_brain_new_2);
            // At or above 3 so that any extra miss counted after the third also ends the game.
            gameover();
        }
    }

    /**
     * Seconds left in the round, starting at 45; zeroed by stopTimer, and bumped by one before
     * restarts because the first tick fires immediately.
     */
    public int StartTime = 45;
    Timer timer;
    TimerTask mTimerTask;
    boolean play = false;

    /**
     * Replaces any running Timer with a new one whose task fires at once and then every 1000 ms;
     * each tick is posted to the main-thread Handler, which decrements StartTime, starts the clock
     * sound at 6, shows the time and ends the game at 0.
     */
    public void startTimer() {
        timer.cancel();
        // gameover sets gameOver to false, so every restart path does nothing once the game has
        // ended.
        if (gameOver) {
            timer = new Timer();
            Log.d("##starttime", "" + StartTime);
            // The tick task runs on the Timer's own thread, so all view work is posted to the
            // Handler instead of being done here.
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the main thread, where the views and StartTime are changed.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("##thread_starttime", "" + StartTime);

                            // Decrementing only when above zero keeps StartTime from going
                            // negative; a tick that finds it already 0 goes straight to gameover.
                            if (StartTime > 0) {
                                StartTime--;
                                // The clock sound starts when 6 seconds remain.
                                if (StartTime == 6) {
                                    startMusic();
                                }
                            }
                            // Two-digit values print as they are and single digits are
                            // zero-padded, so 12 shows "00:12" and 7 shows "00:07".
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
                // Delay 0 means the first tick runs immediately, which is why callers add a second
                // before restarting.
                timer.schedule(mTimerTask, 0, 1000);
            } catch (Exception e) {
                Log.d("##exception", e.getLocalizedMessage());
            }

        }
    }

    /**
     * Ends play: stops the clock and its sound, clears gameOver so the clock cannot restart, locks
     * the tiles and starts the game-over animation that leads to scoring.
     */
    private void gameover() {
        stopTimer();
        stopMusic();
        Log.d("TAG", "The interstitial wasn't loaded yet.");
        // After this, startTimer does nothing, so pause or quit-dialog restores cannot bring the
        // countdown back.
        gameOver = false;
        disablelayout();
        goUI();
    }

    private void disablelayout() {
        enableDisableView(findViewById(R.id.imageviewshape1), false);
        enableDisableView(findViewById(R.id.imageviewshape2), false);
        enableDisableView(findViewById(R.id.imageviewshape3), false);
    }

    private void enablelayout() {
        enableDisableView(findViewById(R.id.imageviewshape1), true);
        enableDisableView(findViewById(R.id.imageviewshape2), true);
        enableDisableView(findViewById(R.id.imageviewshape3), true);
    }

    /**
     * Sets the enabled state on the view and, if it is a ViewGroup, on every descendant, so a tile
     * built as a layout is locked as a whole.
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
     * Plays the game-over zoom; at its start the round's stats are copied into RefrenceWrapper for
     * scoring, and at its end the overlay hides and either the loaded interstitial is shown
     * (scoring then runs from onAdClosed) or scoring runs straight away.
     */
    public void goUI() {
        try {
                findViewById(R.id.raltiveover_2).setVisibility(View.VISIBLE);
                findViewById(R.id.gameover).setVisibility(View.VISIBLE);
                Animation a1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_anim_new);
                findViewById(R.id.gameover).startAnimation(a1);
                a1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // scoring reads the game name, score, multiplier, accuracy and category
                        // from RefrenceWrapper, so these must be set before it runs.
                        refrence.setGame("DancingBall");
                        refrence.setScore(refrence.getDancingball());
                        refrence.setMultiplier(multiplierval);
                        refrence.setCategory("Visual Perception");
                        refrence.setRightatt(rightval);
                        refrence.setWrongatt(wrongval);
                        // A total of 0 is replaced with 1 so that a round ended by time without a
                        // single tap gives 0% instead of dividing by zero.
                        int total = wrongval+rightval;
                        if(total == 0 ){
                            total = 1;
                        }
                        // Integer division truncates: 7 right and 3 wrong give 70, 2 right and 1
                        // wrong give 66.
                        int perc = (rightval*100)/total;
                        refrence.setAccuracy(perc);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        findViewById(R.id.raltiveover_2).setVisibility(View.INVISIBLE);
                        findViewById(R.id.gameover).setVisibility(View.INVISIBLE);

                        // Without a loaded ad, scoring runs at once; with one, it waits until the
                        // ad is closed.
                        if (!mInterstitialAd.isLoaded()) {
                            scoring();
                        } else {
                            mInterstitialAd.show();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Cancels the current tick task and the Timer; StartTime is zeroed only when a task existed,
     * so during the countdown the 45 seconds stay in place.
     */
    public void stopTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            // Zeroing here is what makes Startgame and onResume skip restarting the clock after a
            // stop.
            StartTime = 0;
        }
        timer.cancel();
    }

    /**
     * Releases any previous player before creating a new one for the clock clip, so at most one
     * player exists; the clip only starts when the music flag is on.
     */
    private void startMusic() {
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = MediaPlayer.create(this, R.raw.time_clock_5_sec);
        if(!mediaPlayer.isPlaying()) {
            if (refrence.getMusicStatus())
                mediaPlayer.start();
        }
    }

    /**
     * Stops and releases the player, then sets it to null so that the null checks here and in
     * startMusic skip it next time.
     */
    private void stopMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Unregisters the auth listener added in onStart, empties the image lists and cancels the
     * Timer so no more ticks are posted.
     */
    @Override
    protected void onDestroy() {
        auth_user.removeAuthStateListener(authStateListener);
        super.onDestroy();
        image.clear();
        setshape.clear();
        image=null;
        setshape=null;
        timer.cancel();
        System.gc();
    }

    /**
     * Shows the final score dialog over the game: the score appears twice, the player's name comes
     * from default preferences, and the buttons exit to home, replay the game, or start the
     * challenge-a-friend flow.
     */
    public void showGameOverDialog() {

        try {
            ((TextView)findViewById(R.id.time_tv)).setText("");
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_score, null, false);
            dialog.setContentView(view);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            ImageView close_iv = (ImageView) dialog.findViewById(R.id.close_iv);
            TextView score_tv = (TextView) dialog.findViewById(R.id.score);
            TextView best_score_tv = (TextView) dialog.findViewById(R.id.best_score_tv);
            CircleImageView profileImg = (CircleImageView) dialog.findViewById(R.id.profile_img);
            TextView user_name_tv = (TextView) dialog.findViewById(R.id.user_name_tv);
            TextView scoreTv = (TextView) dialog.findViewById(R.id.score_2_tv);
            TextView playAgainTv = (TextView) dialog.findViewById(R.id.play_again_tv);
            TextView challengeFrndTv = (TextView) dialog.findViewById(R.id.challenge_frnd_tv);
            progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar2);
            // A round played as part of an existing challenge has a non-empty challenge id, so the
            // challenge button is hidden for it.
            if (refrence.getGameChallengeId() != null && !refrence.getGameChallengeId().equalsIgnoreCase("")) {
                challengeFrndTv.setVisibility(View.INVISIBLE);
            }
            score_tv.setText(String.valueOf(refrence.getScore()));
            scoreTv.setText(String.valueOf(refrence.getScore()));
            // The display name is read from default shared preferences under the key held in
            // R.string.name; it is null when no name was ever saved.
            user_name_tv.setText(getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.name), null));

            close_iv.setOnClickListener(view1 -> {
                refrence.setGameChallengeId("");
                dialog.dismiss();
                exitFromCurrent();
            });

            playAgainTv.setOnClickListener(view12 -> {
                refrence.setGameChallengeId("");
                dialog.dismiss();
                reload();
            });

            // Challenging needs a login token and a saved name; without them the player is sent to
            // the login screen. With them, storage permission is checked next because the shared
            // screenshot is written to external storage.
            challengeFrndTv.setOnClickListener(view13 -> {

                if (getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null) != null && getPrefString(getApplicationContext(), getResources().getString(R.string.name), null) != null) {
                    // Returns false and requests the permission when it is missing, so the player
                    // has to tap again once it is granted.
                    if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
                        refrence.setGameChallengeId("");
                        challengeFrndTv.setEnabled(false);
                        challenge_frnd_click = true;
                        createLink(dialog);
                        // Re-enabling after 2 seconds blocks a second tap from building a
                        // duplicate link while the first request is in progress.
                        new Handler().postDelayed(() -> challengeFrndTv.setEnabled(true), 2000);
                    }else {
                        Toast.makeText(this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Please Login with Google for Challenge a Friend", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(DancingBallGameNew.this, LoginActivity2.class));
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the permission is already granted; otherwise it fires the system
     * request and returns false without waiting for the answer.
     */
    private boolean checkSelfPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, REQUESTED_PERMISSIONS, requestCode);
            return false;
        }
        return true;
    }


    /**
     * Shows the result of a challenge: the player's score is compared with the opponent's, and the
     * winner's and loser's names and scores are placed on their sides.
     */
    public void showGameOverChallengeDialog(String looserScore, String looserUserName) {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_score_challange, null, false);
            dialog.setContentView(view);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            ImageView close_iv = (ImageView) dialog.findViewById(R.id.close_iv);
            TextView wonTv = (TextView) dialog.findViewById(R.id.won_tv);
            TextView looserScoreTv = (TextView) dialog.findViewById(R.id.looser_score_tv);
            CircleImageView looserProfileImg = (CircleImageView) dialog.findViewById(R.id.looser_profile_img);
            TextView looserUserNameTv = (TextView) dialog.findViewById(R.id.looser_user_name_tv);
            TextView winnerScoreTv = (TextView) dialog.findViewById(R.id.winner_score_tv);
            CircleImageView winnerProfileImg = (CircleImageView) dialog.findViewById(R.id.winner_profile_img);
            TextView winnerUserNameTv = (TextView) dialog.findViewById(R.id.winner_user_name_tv);
            TextView playAgainTv = (TextView) dialog.findViewById(R.id.play_again_tv);

            // Only a strictly higher score wins, so a tie goes to the opponent; for example 800
            // against 800 shows the opponent as the winner.
            if (refrence.getScore() > Integer.parseInt(looserScore)) {
                wonTv.setText(getResources().getString(R.string.you) + " " + getResources().getString(R.string.won));
                // Only the first word of the stored name is shown, for example "Ana" for "Ana
                // Lee".
                winnerUserNameTv.setText(getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.name), null).split(" ")[0]);
                winnerScoreTv.setText(String.valueOf(refrence.getScore()));
                looserUserNameTv.setText(looserUserName);
                looserScoreTv.setText(looserScore);
            } else {
                wonTv.setText(looserUserName + " " + getResources().getString(R.string.won));
                winnerUserNameTv.setText(looserUserName);
                winnerScoreTv.setText(looserScore);
                looserUserNameTv.setText(getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.name), null).split(" ")[0]);
                looserScoreTv.setText(String.valueOf(refrence.getScore()));
            }

            close_iv.setOnClickListener(view1 -> {
                refrence.setGameChallengeId("");
                dialog.dismiss();
                exitFromCurrent();
            });

            playAgainTv.setOnClickListener(view12 -> {
                refrence.setGameChallengeId("");
                dialog.dismiss();
                reload();
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the stats that goUI stored in RefrenceWrapper. Online, a Volley POST goes to the score
     * endpoint; on success a challenge round continues in getChallengeSave, otherwise the score
     * dialog opens. On a network error or with no connection, the same fields are stored in
     * OfflineData under the same endpoint and the score dialog opens anyway.
     */
    public void scoring(){
        try {
            progressBar2.setVisibility(View.VISIBLE);
            final HashMap<String, String> params = new HashMap<String, String>();
            params.put("userId", refrence.getId());
            params.put("game", refrence.getGame());
            params.put("score", String.valueOf(refrence.getScore()));
            params.put("scoreMultiplier", String.valueOf(refrence.getMultiplier()));
            params.put("accuracy", String.valueOf(refrence.getAccuracy()));
            // Turns any "%20" in the stored category into spaces before sending.
            params.put("category", refrence.getCategory().replace("%20", " "));
            Log.d("##score_params", params.toString());
            // With no connection the request is skipped and the score goes straight to offline
            // storage.
            if (CheckNetwork.isInternetAvailable(this)) {

                RequestQueue queue = Volley.newRequestQueue(this);
                String url = "https://api.scoreserver.example/score/saveScore";
                // Volley sends the map as a JSON body and calls back on the main thread, so the
                // views can be changed directly in these listeners.
                final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, new JSONObject(params), new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("response", response.toString());
                        Log.e(">>>>>game_challenge_id ", "" + refrence.getGameChallengeId());
                        // For a challenge round the spinner stays visible; getChallengeSave hides
                        // it and decides which dialog opens.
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
                        Log.d("Response: ", error.toString());
                        try {
                            progressBar2.setVisibility(View.GONE);
                            // Stores the parameter map as JSON text together with the endpoint and
                            // the "saveofflinescore" tag in OfflineData.
                            offlineData.insertdata(new JSONObject(new JSONObject(params).toString()).toString(), "https://api.scoreserver.example/score/saveScore", "saveofflinescore");
                            Toast.makeText(DancingBallGameNew.this, "Offline data saved", Toast.LENGTH_SHORT).show();
                            Log.d("Offline score", offlineData.toString());
                            showGameOverDialog();
                        } catch (JSONException e) {
                            Toast.makeText(DancingBallGameNew.this, "Offline Data not saved", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }) {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap<String, String> headers = new HashMap<>();
                        // Falls back to the guest token when no user token is stored, so players
                        // who are not logged in can still save scores.
                        if (getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null) == null) {
                            headers.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.guest_token), null));
                        } else {
                            headers.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null));
                        }
                        return headers;
                    }

                };
                queue.add(jsonObjectRequest);

            } else {
                // Same offline storage as the error path, used when no connection was found before
                // sending.
                try {
                    progressBar2.setVisibility(View.GONE);
                    offlineData.insertdata(new JSONObject(new JSONObject(params).toString()).toString(), "https://api.scoreserver.example/score/saveScore", "saveofflinescore");
                    Toast.makeText(DancingBallGameNew.this, "Offline score save", Toast.LENGTH_SHORT).show();
                    Log.d("Offline score", offlineData.toString());
                    showGameOverDialog();
                } catch (JSONException e) {
                    Toast.makeText(this, "offline Score is not save!!", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Posts the challenge id, the score and the user id to the challenge API through Retrofit. The
     * from argument picks the follow-up: "save_score" opens a dialog when the call ends, while
     * "create_challenge" only logs the reply.
     */
    public void getChallengeSave(String from) {
        try {
            JsonObject obj = new JsonObject();
            obj.addProperty("challengeId", refrence.getGameChallengeId());
            obj.addProperty("score", refrence.getScore());
            obj.addProperty("userId", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id), null));
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Map<String, String> headersMap = new HashMap<>();
            headersMap.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null));
            // Retrofit on Android runs these callbacks on the main thread, so the spinner and
            // dialogs can be changed here.
            apiService.getChallengeSave(headersMap, obj).enqueue(new Callback<ResponseGetChallengeSave>() {
                @Override
                public void onResponse(Call<ResponseGetChallengeSave> call, retrofit2.Response<ResponseGetChallengeSave> response) {
                    try {
                        progressBar2.setVisibility(View.GONE);
                        Log.e(">>>>>> ", response.body().getMessage());
                        // Only the end-of-game path opens a dialog; the call made after a
                        // challenge is created stays silent.
                        if (from.equalsIgnoreCase("save_score")) {
                            // When the server's message names either player, only the normal score
                            // dialog is shown; otherwise the reply carries the opponent's score
                            // and name for the challenge result dialog.
                            if (response.body().getMessage().contains("Player 1") || response.body().getMessage().contains("Player 2")) {
                                Toast.makeText(DancingBallGameNew.this, "Your score save successfully.", Toast.LENGTH_LONG).show();
                                showGameOverDialog();
                            } else {
                                showGameOverChallengeDialog(response.body().getScore(), response.body().getUserName());
                            }
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseGetChallengeSave> call, Throwable t) {
                    t.printStackTrace();
                    // On failure the end-of-game path still opens the normal score dialog, so the
                    // player is never left without one.
                    if (from.equalsIgnoreCase("save_score")) {
                        progressBar2.setVisibility(View.GONE);
                        showGameOverDialog();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // Creates a challenge link and shares it with a screenshot of the score dialog
    private void createLink(Dialog dialog) {
        // Builds a deep link carrying the user id, the type, the game name and the URL-encoded
        // user name, shortens it with Firebase Dynamic Links, takes the part after the domain
        // prefix as the challenge id, and shares a screenshot of the score dialog together with
        // the link. Registering the challenge on the server happens only after that, in
        // getCreateChallenge.
        try {
            progressBar.setVisibility(View.VISIBLE);
            // Relies on authStateListener having set user; otherwise this line throws and the
            // outer catch hides the spinner.
            Log.e("uid==>", user.getUid());
            String userName = getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.name), null);
            // The user name is URL-encoded so that spaces and symbols in it do not break the
            // link's query string.
            String link = "https://invite.example/?invitedby=" + getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id), "-5") + "&type=challenge_friend&gameName=" + refrence.getInstructions() + "&userName=" + Uri.encode(userName);
            Log.e("link==>", link);
            FirebaseDynamicLinks.getInstance()
                    .createDynamicLink()
                    .setLink(Uri.parse(link))
                    .setDomainUriPrefix("https://invite.example")
                    .setAndroidParameters(new DynamicLink.AndroidParameters.Builder("com.evmerel.superneuron").build())
                    .buildShortDynamicLink()
                    .addOnSuccessListener(shortDynamicLink -> {
                        try {
                            progressBar.setVisibility(View.GONE);
                            mInvitationUrl = shortDynamicLink.getShortLink();
                            // The challenge id is the short link with its domain prefix removed;
                            // it is stored in RefrenceWrapper and sent to the server in
                            // getCreateChallenge.
                            String id = mInvitationUrl.toString().replace("https://invite.example/", "");
                            Log.e("game_challenge_id==>", id);
                            Log.e("mInvitationUrl==>", mInvitationUrl.toString());
                            refrence.setGameChallengeId(id);

                            // Captures the dialog as it is on screen and writes it to a file whose
                            // URI is attached to the share intent as its stream.
                            Bitmap bitmap = getScreenShot(dialog);
                            File file = saveBitmap(bitmap);
                            Uri uri = Uri.fromFile(file);
                            String msg = " Hi,\n" + userName + " Inviting you to challenge a game from Super Neuron.\n\n" +
                                    "To know more download the app now. \n" +
                                    "Download app from link : " + mInvitationUrl.toString();
                            Intent shap_share = new Intent(android.content.Intent.ACTION_SEND);
                            shap_share.setType("image/*");
                            shap_share.putExtra(Intent.EXTRA_SUBJECT, "Welcome to Super Neuron");
                            shap_share.putExtra(Intent.EXTRA_TEXT, msg);
                            shap_share.putExtra(Intent.EXTRA_STREAM, uri);
                            if (shap_share.resolveActivity(getPackageManager()) != null) {
                                startActivity(Intent.createChooser(shap_share, "choose one"));
                            }
                            progressBar.setVisibility(View.GONE);
                            // Registers the challenge even when no app could take the share
                            // intent, since the chooser is skipped in that case.
                            getCreateChallenge(id);

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }).addOnFailureListener(e -> {
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);
                Log.e("onFailure==>", "=================================");
            });
        }catch (Error | Exception e){
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Draws the dialog window's root view through its drawing cache and copies the cached bitmap
     * before the cache is turned off, so the returned bitmap stays valid after the cache is
     * cleared.
     */
    public Bitmap getScreenShot(Dialog dialog) {
        View view = dialog.findViewById(R.id.screenshot_lo).getRootView();
        view.setDrawingCacheEnabled(true);
        // A copy is needed because the cache bitmap belongs to the view and is freed when caching
        // is turned off.
        Bitmap b = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false); // clear drawing cache
        return b;
    }

    //create a file to write bitmap data
    public File saveBitmap(Bitmap bitmap) {
        // Uses one fixed file in the root of external storage, so each share overwrites the
        // previous screenshot; writing there needs the storage permission checked before
        // createLink.
        File file = new File(Environment.getExternalStorageDirectory() + "/" + "screenshot" + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Compresses as JPEG at quality 100; write errors are only logged, and the file object
            // is returned either way.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
        }
        return file;
    }

    /**
     * Sends the new challenge id, the game name and the user id to the same challenge API call,
     * then, on any response, sends this player's score for the challenge through
     * getChallengeSave("create_challenge"). A failure is only logged.
     */
    public void getCreateChallenge(String id) {
        try {
            JsonObject obj = new JsonObject();
            obj.addProperty("challengeId", id);
            obj.addProperty("game", refrence.getGame());
            obj.addProperty("userId", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id), null));
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            Map<String, String> headersMap = new HashMap<>();
            headersMap.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null));
            apiService.getChallengeSave(headersMap, obj).enqueue(new Callback<ResponseGetChallengeSave>() {
                                                                     @Override
                                                                     public void onResponse(Call<ResponseGetChallengeSave> call, retrofit2.Response<ResponseGetChallengeSave> response) {
                                                                         try {
                                                                             Log.e(">>>>>> ", response.body().getMessage());
                                                                             // Runs only after a response arrives, so the
                                                                             // challenge exists on the server before its first
                                                                             // score is sent.
                                                                             getChallengeSave("create_challenge");
                                                                         }catch (Exception e){
                                                                             e.printStackTrace();
                                                                         }
                                                                     }

                                                                     @Override
                                                                     public void onFailure(Call<ResponseGetChallengeSave> call, Throwable t) {
                                                                         t.printStackTrace();

                                                                     }
                                                                 }
            );
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Clears the challenge id so the next game is not treated as a challenge round, opens the home
     * screen, and finishes this screen along with the activities below it in the same task.
     */
    private void exitFromCurrent() {
        try {
            refrence.setGameChallengeId("");
            startActivity(new Intent(DancingBallGameNew.this, HomeMainActivity.class));
            // finishAffinity closes this activity and those below it in the task that share its
            // affinity, so back from home does not return to the game.
            finishAffinity();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Restarts the game by finishing this instance and starting a new one with the same intent,
     * which resets every field; the zero transitions and NO_ANIMATION flag hide the swap.
     */
    public void reload(){
        Intent intent = getIntent();
        // Called both before and after finish so that neither the closing nor the opening
        // transition plays.
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();

        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    /**
     * Reads a string from the app's default SharedPreferences; callers pass resource strings as
     * keys and handle a null default themselves.
     */
    private static String getPrefString(Context mContext, String key, String defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
        return prefs.getString(key, defaultValue);
    }

    /**
     * Sets a white status bar on Android 5 and later, and on Android 6 and later adds the
     * light-status-bar flag so the status icons are drawn dark and stay visible on white.
     */
    public void updateStatusBarColorMain() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) { // Lollipop
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#ffffff"));
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int flags = getWindow().getDecorView().getSystemUiVisibility(); // get current flag
            // OR-ing into the current flags keeps every system UI flag that was already set.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;   // add LIGHT_STATUS_BAR to flag
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }
}
