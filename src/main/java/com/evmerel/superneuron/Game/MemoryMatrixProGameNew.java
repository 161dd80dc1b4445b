/*
 * Runs a memory grid game as an Android activity. After a four-step countdown it builds a board of
 * grey cells and briefly shows a random set of red cells and an equal number of green cells, then
 * greys them out and counts taps on cells of the colour the toggle shows. Cell indices come
 * without replacement from one shared pool, tapped cells are tracked in ball flags that
 * checkanswer tests, and rightanswer or wronganswer animate feedback, update score, progress,
 * multiplier and lives, and then schedule the next board through delay and nextLevel. The third
 * miss leads to gameover, which stores the run's results in RefrenceWrapper, shows the
 * interstitial ad if it has loaded, and then posts the score to a web service, to the offline
 * store on failure, and also to a challenge service when a challenge id is set. The closing
 * dialogs let the player go home, restart the activity, or share a challenge link together with a
 * screenshot.
 */
package com.evmerel.superneuron.Game;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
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

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Acts as its own click listener for board cells; onClick reads the tag that endanimred or
 * endanimblue put on each coloured cell once the cells have been shown.
 */
public class MemoryMatrixProGameNew extends Activity implements View.OnClickListener {

    /**
     * Pool of free cell indices for the board being built; addnumber fills it for the level's
     * grid, and each draw in levelvaluesred and levelvaluesblue removes the index it takes, so no
     * cell can get both colours.
     */
    private ArrayList<Integer> number = new ArrayList<>();
    /**
     * Red cells of the current board in row-by-row creation order; a cell's position here becomes
     * its tag in endanimred, and onClick uses that tag to find it again.
     */
    private ArrayList<TextView> textcolorred = new ArrayList<>();
    /**
     * Green cells of the current board in creation order; endanimblue tags them 18, 19 and so on,
     * so onClick maps tag 18 + j back to index j here.
     */
    private ArrayList<TextView> textcolorblue = new ArrayList<>();
    /**
     * Every cell TextView that gamelayout builds is appended here, board after board, so
     * disablelayout and enablelayout reach each one directly as well as through the grid
     * container.
     */
    private ArrayList<TextView> alltextview = new ArrayList<>();
    private ProgressBar progressBar, progressBar2, progress;
    private RelativeLayout wrongans, rightans, pausepopup;
    private LinearLayout wronganswer, rightanswer, layout;
    /**
     * stop halts the countdown chain while the quit dialog is open; showQuitDialog sets it, and
     * the dialog's close and No buttons clear it.
     */
    Boolean stop = false, play = false;
    /**
     * One tap flag per coloured slot: red tag k sets ball(k+1) and green tag 18 + j sets ball(19 +
     * j). nextLevel clears them all before each board, and checkanswer tests the first n + 1 flags
     * of either colour.
     */
    private boolean ball1 = false, ball2 = false, ball3 = false, ball4 = false, ball5 = false, ball6 = false,
            ball7 = false, ball8 = false, ball9 = false, ball10 = false, ball11 = false, ball12 = false,
            ball13 = false, ball14 = false, ball15 = false, ball16 = false, ball17 = false, ball18 = false,
            ball19 = false, ball20 = false, ball21 = false, ball22 = false, ball23 = false, ball24 = false,
            ball25 = false, ball26 = false, ball27 = false, ball28 = false, ball29 = false, ball30 = false,
            ball31 = false, ball32 = false, ball33 = false, ball34 = false, ball35 = false, ball36 = false;
    /**
     * levelvalue starts at 1 and only rightanswer raises it; it sets the pool size, the number of
     * coloured cells and the grid size. prog is the logical progress value, moved in steps of 20
     * by process and reset to 0 or 60 by wronganswer.
     */
    private int levelvalue = 1, prog = 0;
    /**
     * idval numbers cells 0, 1, 2 and so on, row by row, while gamelayout builds them.
     * randomsweatch is the colour to tap, 0 for red and 1 for green; it starts at 1, so the first
     * board asks for green, and every answer draws it again for the next board.
     */
    private int idval = 0, randomsweatch = 1;
    /**
     * rightval and wrongval count cleared and missed boards and feed the accuracy computed in
     * goUI; multiplierval is raised in process and shown as x followed by the value.
     */
    private int wrongval, rightval, multyplyer, multiplierval;
    private Uri mInvitationUrl;
    /**
     * blinkred is how many milliseconds the coloured cells stay visible; 500 fits level 1, and
     * nextvalue recomputes it before every later board.
     */
    private int blinkred = 500, tap = 1;
    private RefrenceWrapper refrence;
    OfflineData offlineData;
    /**
     * Number of misses so far; life() greys one brain icon per miss, and the third miss ends the
     * game.
     */
    private int lifevalue;
    boolean challenge_frnd_click = false;
    private FirebaseAuth auth_user = FirebaseAuth.getInstance();

    /**
     * Countdown step from 0 to 3, advanced in animatorListener to choose the next image.
     */
    int val;
    /**
     * Current Firebase user as seen by the auth listener; createLink reads its uid.
     */
    private FirebaseUser user;
    /**
     * Request code and permission list that checkSelfPermission uses before the challenge
     * screenshot is written to external storage.
     */
    private static final int PERMISSION_REQ_ID = 22;
    private static final String[] REQUESTED_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Runs on each auth state change while registered between onStart and onStop; with nobody
     * signed in it starts an anonymous sign-in and stores the user once that task succeeds.
     */
    private FirebaseAuth.AuthStateListener authStateListener = new FirebaseAuth.AuthStateListener() {
        @Override
        public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {

            user = firebaseAuth.getCurrentUser();

            LoggerUtil.logItem("AUTH**********************");
            LoggerUtil.logItem(firebaseAuth.getUid());

            if (user == null) {
                try {
                    LoggerUtil.logItem("AUTH NULL");
                    // The sign-in completes asynchronously, so user stays null until the
                    // completion listener runs.
                    auth_user.signInAnonymously()
                            .addOnCompleteListener(task -> { if (task.isSuccessful()) user = task.getResult().getUser(); });
                } catch (Error | Exception error) {
                    error.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        auth_user.addAuthStateListener(authStateListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        auth_user.removeAuthStateListener(authStateListener);
    }

    /**
     * Countdown animator; each startgameanim call creates a new one, and showQuitDialog pauses and
     * resumes the current one.
     */
    AnimatorSet animationSet;

    private InterstitialAd mInterstitialAd;

    /**
     * Sets up, in this order: status bar, shared wrapper and offline store, interstitial ad,
     * views, score reset and sound icon, then starts the countdown.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_memorymatrix_pro_new);

        updateStatusBarColorMain();

        refrence = RefrenceWrapper.getRefrenceWrapper(this);
        offlineData = new OfflineData(this);

        // The ad is requested at startup so it has the whole game to load; goUI shows it only if
        // it has loaded by then.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(RefrenceWrapper.interstitialID);
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            // Closing the ad submits the score; when no ad has loaded, goUI calls scoring
            // directly, so scoring runs on one of the two paths.
            @Override
            public void onAdClosed() {
                scoring();
            }
        });
        // progress is the bar that process and wronganswer move; progressBar2 is the indicator
        // shown while scoring waits for the server.
        progress = findViewById(R.id.progressBar);
        progress.setProgress(0);
        progressBar2 = findViewById(R.id.progressBar2);

        // Resets the stored score for this run; rightanswer adds 100 for each cleared board and
        // gamelayout displays it.
        refrence.setMemorymatrixpro(0);
        layout = findViewById(R.id.gamelayout);
        rightans = findViewById(R.id.imageright);
        wrongans = findViewById(R.id.imagewrong);
        rightanswer = findViewById(R.id.righttick);
        wronganswer = findViewById(R.id.wrongcross);

        if (!DataBase.getGameSound(this)) {
            ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_off_icon_new);
        }

        // Shows the countdown overlay with its first image; startgameanim shrinks that image and
        // animatorListener swaps in the next one after each shrink.
        findViewById(R.id.raltiveover).setVisibility(View.VISIBLE);
        findViewById(R.id.image).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.imageval)).setImageResource(R.mipmap.three_digit_img_new);
        startgameanim();
    }

    /**
     * Every slot starts at 55, above the highest cell index 41, so until levelvaluesred or
     * levelvaluesblue first draws it, it matches no cell in gamelayout; levelvalue never drops, so
     * a slot drawn once is drawn again for every later board.
     */
    int val1= 55;
    int val2= 55;
    int val3= 55;
    int val4= 55;
    int val5 = 55;
    int val6=55;
    int val7=55;
    int val8=55;
    int val9=55;
    int val10=55;
    int val11=55;
    int val12=55;
    int val13=55;
    int val14=55;
    int val15=55;
    int val16=55;
    int val17=55;
    int val18=55;
    int val19=55;
    int val20=55;
    int val21=55;
    int val22=55;
    int val23=55;
    int val24=55;
    int val25=55;
    int val26=55;
    int val27=55;
    int val28=55;
    int val29=55;
    int val30=55;
    int val31=55;
    int val32=55;
    int val33=55;
    int val34=55;
    int val35=55;
    int val36=55;
    /**
     * Shrinks the countdown image to nothing on both axes over one second; animatorListener reacts
     * to the end, so each call yields one countdown step.
     */
    private void startgameanim() {
          animationSet = new AnimatorSet();
        ObjectAnimator scaleDownY = ObjectAnimator.ofFloat((ImageView) findViewById(R.id.imageval), "scaleY", 1f, 0f);

        ObjectAnimator scaleDownX = ObjectAnimator.ofFloat((ImageView) findViewById(R.id.imageval), "scaleX", 1f, 0f);
        animationSet.playTogether(scaleDownX, scaleDownY);
        // A new AnimatorSet is built for each step, and each one gets this same listener.
        animationSet.addListener(animatorListener);

        animationSet.setDuration(1000);
        animationSet.start();
    }

    /**
     * Runs once, after the countdown: hides the overlay, builds the first 3 × 3 board that level 1
     * needs, and only then wires the pause-menu controls, so those controls do nothing during the
     * countdown.
     */
    @SuppressLint({"DefaultLocale", "WrongViewCast"})
    private void Startgame() {
        findViewById(R.id.raltiveover).setVisibility(View.GONE);
        findViewById(R.id.image).setVisibility(View.GONE);
        play = true;
        enablelayout();
        // gamelayout refills the pool itself, so this fill is replaced straight away.
        addnumber();
        gamelayout(3, 3);
        popuplayout();
    }

    /**
     * Drives the countdown: steps 0 to 2 swap in the next image and start another shrink, and step
     * 3 clears the image and starts the game.
     */
    Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // val advances before the stop check, so with stop set the chain ends at this step and
            // nothing here restarts it.
            if (val == 0) {
                val = 1;
                ((ImageView) findViewById(R.id.imageval)).setImageResource(R.mipmap.two_digit_img_new);
                if (!stop)
                    startgameanim();

            } else if (val == 1) {
                val = 2;
                ((ImageView) findViewById(R.id.imageval)).setImageResource(R.mipmap.one_digit_img_new);
                if (!stop)
                    startgameanim();
            } else if (val == 2) {
                val = 3;
                ((ImageView) findViewById(R.id.imageval)).setImageResource(R.mipmap.go_text);
                if (!stop)
                    startgameanim();
            } else if (val == 3) {
                ((ImageView) findViewById(R.id.imageval)).setImageResource(0);
                if (!stop)
                Startgame();
            }

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * Wires the pause-menu controls to listner1 and keeps the popup view for pausepopup().
     */
    private void popuplayout() {

        pausepopup = findViewById(R.id.pausepopup);
        findViewById(R.id.layoutepause).setOnClickListener(listner1);
        findViewById(R.id.resume).setOnClickListener(listner1);
        findViewById(R.id.replay).setOnClickListener(listner1);
        findViewById(R.id.instructions).setOnClickListener(listner1);
        findViewById(R.id.sound).setOnClickListener(listner1);
        findViewById(R.id.exitgame).setOnClickListener(listner1);
        findViewById(R.id.close_iv).setOnClickListener(listner1);
    }

    /**
     * Toggles the pause popup and locks the board while the popup is visible; the pausepopup field
     * is assigned in popuplayout before any of these listeners is attached.
     */
    private void pausepopup() {

        if (pausepopup.getVisibility() == View.GONE) {
            pausepopup.setVisibility(View.VISIBLE);
            disablelayout();
        } else {
            pausepopup.setVisibility(View.GONE);
            enablelayout();
        }
    }

    private View.OnClickListener listner1 = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // The pause button, resume and close all toggle the popup, so resume and close hide it
            // when it is open.
            if (v.getId() == R.id.layoutepause) {
                pausepopup();
            } else if (v.getId() == R.id.resume || v.getId() == R.id.close_iv) {
                pausepopup();
            } else if (v.getId() == R.id.replay) {
                // reload restarts the activity, so the run begins again at level 1 with a score of
                // 0.
                reload();
            } else if (v.getId() == R.id.instructions) {
                // Hides the popup and then finishes the game, so the instructions screen replaces
                // it rather than opening on top of it.
                pausepopup();
                // The key stored here is also what createLink puts in the challenge link as the
                // game name.
                refrence.setInstructions("Memory_Matrix_Pro");
                Intent i = new Intent(MemoryMatrixProGameNew.this, InstructionsNew.class);
                startActivity(i);
                finish();
            } else if (v.getId() == R.id.sound) {

                // Flips the stored sound preference and mirrors it in RefrenceWrapper's music
                // status, which rightanswer and wronganswer check before playing any sound.
                if (DataBase.getGameSound(MemoryMatrixProGameNew.this)) {
                    DataBase.setGameSound(false, MemoryMatrixProGameNew.this);
                    ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_off_icon_new);
                    refrence.setMusicStatus(false);
                } else {
                    DataBase.setGameSound(true, MemoryMatrixProGameNew.this);
                    ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_on_icon_new);
                    refrence.setMusicStatus(true);
                }
            } else if (v.getId() == R.id.exitgame) {
                // Ends only this activity, unlike exitFromCurrent, which opens the home screen and
                // clears the task.
                finish();
            }

        }
    };

    /**
     * Refills the pool with the cell indices of the current level's grid, building up
     * cumulatively: 0 to 8 for levels 1–2 (3 × 3), up to 15 for 3–5 (4 × 4), up to 24 for 6–10 (5
     * × 5), up to 35 for 11–15 (6 × 6) and up to 41 from 16 on (7 × 6). These match the sizes
     * nextLevel passes to gamelayout; for example level 4 gets 0 to 15, sixteen cells.
     */
    private void addnumber() {
        if (number != null)
            number.clear();
        // levelvalue is never below 1, so this first block always runs.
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
     * Builds one board: draws the red and green cells for the level, creates row × column cells
     * row by row, colours each by whether its index matches a drawn slot, and starts the reveal
     * timer on the green cells. Cell width is (screen width − 80) / column and height the same
     * span / row; a 1080-pixel-wide screen at 4 × 4 gives 250 × 250 cells with 235 × 235 inner
     * squares.
     */
    private void gamelayout(int row, int column) {

        ((TextView) findViewById(R.id.scoretextview)).setText(String.valueOf(refrence.getMemorymatrixpro()));
        // Indices restart at 0 on each board so they line up with the pool addnumber builds.
        idval = 0;
        // Drops the previous board's views; the new cells carry no tags until the reveal ends.
        layout.removeAllViews();
        addnumber();
        textcolorred.clear();
        textcolorblue.clear();

        // Order matters: red draws from the fresh pool first and green takes from what is left, so
        // the two colours never share a cell. Each colour gets min(level + 1, 18) cells; level 3
        // gives 4 red and 4 green out of 16.
        levelvaluesred();
        levelvaluesblue();
        // Scales from 1 to 1, so nothing visibly moves; it only acts as a timer of blinkred
        // milliseconds whose end greys the coloured cells. One instance is shared by all green
        // cells.
        Animation anim = new ScaleAnimation(1f, 1f, 1f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);

        anim.setDuration(blinkred);
        anim.setFillAfter(true);
        for (int i = 0; i < row; i++) {
            LinearLayout mainrow = new LinearLayout(this);
            mainrow.setOrientation(LinearLayout.HORIZONTAL);
            mainrow.setGravity(Gravity.CENTER_HORIZONTAL);
            for (int j = 0; j < column; j++) {
                LinearLayout field = new LinearLayout(this);
                // Despite the name, this is the display width less 80 pixels, and rows divide the
                // same span, so a 7-row, 6-column board gets cells shorter than they are wide.
                int height = getWindowManager().getDefaultDisplay().getWidth() - 80;
                int hm = height / column;
                int ht = height / row;
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(hm, ht);
                field.setLayoutParams(lp);
                field.setBackgroundResource(R.drawable.whiterectangular_box);
                field.setGravity(Gravity.CENTER);
                TextView text = new TextView(this);
                LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(hm - 15, ht - 15);
                text.setLayoutParams(lps);
                alltextview.add(text);

                // val1..val18 mark the red cells, val19..val36 the blinking green cells
                if (val1 == idval || val2 == idval || val3 == idval || val4 == idval || val5 == idval || val6 == idval || val7 == idval || val8 == idval || val9 == idval || val10 == idval
                        || val11 == idval || val12 == idval || val13 == idval || val14 == idval || val15 == idval || val16 == idval || val17 == idval || val18 == idval) {
                    Log.e("redball", idval + "");
                    text.setBackgroundResource(R.mipmap.memory_matrix_pro_redbox_new);
                    if (!textcolorred.contains(text))
                        textcolorred.add(text);

                } else if (val19 == idval || val20 == idval || val21 == idval || val22 == idval || val23 == idval || val24 == idval || val25 == idval || val26 == idval
                        || val27 == idval || val28 == idval || val29 == idval || val30 == idval || val31 == idval || val32 ==idval || val33 == idval || val34 == idval || val35 == idval || val36 == idval) {
                    Log.e("Blueball", idval + "");

                    text.setBackgroundResource(R.mipmap.memory_matrix_pro_greenbox_new);
                    // Only green cells run the timer; red cells are greyed by the same end
                    // callback through endanimred.
                    text.startAnimation(anim);
                    if (!textcolorblue.contains(text))
                        textcolorblue.add(text);
                } else {
                    text.setBackgroundResource(R.mipmap.memory_matrix_grey_box_new);
                }
                // Grey cells get the listener too; they never get a tag, so any tap on one goes to
                // wronganswer.
                text.setOnClickListener(MemoryMatrixProGameNew.this);
                field.addView(text);
                mainrow.addView(field);
                idval++;
            }
            layout.addView(mainrow);
        }
        // The animation begins running only when the views next draw, after this method returns,
        // so attaching the listener here still catches its end.
        anim.setAnimationListener(animlistner);
    }

    /**
     * When the reveal time ends, both colours turn grey and get the tags onClick relies on; until
     * then the coloured cells have no tag, so tapping one during the reveal counts as a miss.
     */
    private Animation.AnimationListener animlistner = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

            endanimblue();
            endanimred();

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Sets the reveal time for the coming board and builds it: 500 + 200 × (level − 1) ms, giving
     * 500 at level 1, 1300 at level 5 and 4300 at level 20. After a miss levelvalue is unchanged,
     * so the player gets a fresh board of the same level.
     */
    private void nextvalue() {
        blinkred = 500 + (200 * (levelvalue-1));
        nextLevel();
    }

    /**
     * Draws the red slots from the pool without replacement: each step picks a random position,
     * copies that index into the slot and removes it from the pool. Level n fills val1 to
     * val(n+1), capped at val18 from level 17, and leaves higher slots untouched.
     */
    private void levelvaluesred() {
        Log.e("Total", number.size() + " ");
        if (levelvalue >= 1) {

            // nextInt throws on an empty pool; addnumber's sizes leave indices to spare at every
            // level, e.g. level 16 draws 34 of 42 and level 10 draws 22 of 25.
            Random r11 = new Random();
            int idval1 = r11.nextInt(number.size());
            val1 = number.get(idval1);
            number.remove(idval1);
            Random r12 = new Random();
            int idval2 = r12.nextInt(number.size());
            val2 = number.get(idval2);
            number.remove(idval2);
        }
        if (levelvalue >= 2) {
            Random r13 = new Random();
            int idval3 = r13.nextInt(number.size());
            val3 = number.get(idval3);
            number.remove(idval3);
        }
        if (levelvalue >= 3) {
            Random r14 = new Random();
            int idval4 = r14.nextInt(number.size());
            val4 = number.get(idval4);
            number.remove(idval4);
        }
        if (levelvalue >= 4) {
            Random r15 = new Random();
            int idval5 = r15.nextInt(number.size());
            val5 = number.get(idval5);
            number.remove(idval5);
        }
        if (levelvalue >= 5) {
            Random r6 = new Random();
            int idval6 = r6.nextInt(number.size());
            val6 = number.get(idval6);
            number.remove(idval6);
        }
        if (levelvalue >= 6) {
            Random r6 = new Random();
            int idval6 = r6.nextInt(number.size());
            val7 = number.get(idval6);
            number.remove(idval6);
        }
        if (levelvalue >= 7) {
            Random r7 = new Random();
            int idval7 = r7.nextInt(number.size());
            val8 = number.get(idval7);
            number.remove(idval7);
        }
        if (levelvalue >= 8) {
            Random r8 = new Random();
            int idval8 = r8.nextInt(number.size());
            val9 = number.get(idval8);
            number.remove(idval8);
        }

        if (levelvalue >= 9) {
            Random r9 = new Random();
            int idval9 = r9.nextInt(number.size());
            val10 = number.get(idval9);
            number.remove(idval9);
        }
        if (levelvalue >= 10) {
            Random r10 = new Random();
            int idval10 = r10.nextInt(number.size());
            val11 = number.get(idval10);
            number.remove(idval10);
        }
        if (levelvalue >= 11) {
            Random r11 = new Random();
            int idval11 = r11.nextInt(number.size());
            val12 = number.get(idval11);
            number.remove(idval11);
        }
        if (levelvalue >= 12) {
            Random r11 = new Random();
            int idval11 = r11.nextInt(number.size());
            val13 = number.get(idval11);
            number.remove(idval11);
        }
        if (levelvalue >= 13) {
            Random r11 = new Random();
            int idval1 = r11.nextInt(number.size());
            val14 = number.get(idval1);
            number.remove(idval1);
        }
        if (levelvalue >= 14) {
            Random r11 = new Random();
            int idval1 = r11.nextInt(number.size());
            val15 = number.get(idval1);
            number.remove(idval1);
        }
        if (levelvalue >= 15) {
            Random r11 = new Random();
            int idval1 = r11.nextInt(number.size());
            val16 = number.get(idval1);
            number.remove(idval1);
        }
        if (levelvalue >= 16) {
            Random r11 = new Random();
            int idval1 = r11.nextInt(number.size());
            val17 = number.get(idval1);
            number.remove(idval1);
        }
        if (levelvalue >= 17) {
            Random r11 = new Random();
            int idval1 = r11.nextInt(number.size());
            val18 = number.get(idval1);
            number.remove(idval1);
        }

        Log.e("Red", val1 + " " + val2 + " " + val3 + " " + val4 + " " + val5 + " " + val6 + " " + val7 + " " + val8 + " " + val9 + " " + val10 + " " + val11);
    }

    /**
     * Draws the green slots the same way from the indices red left behind, filling val19 to
     * val(19+n) for level n, capped at val36.
     */
    private void levelvaluesblue() {
        Log.e("TotalBlue", number.size() + " ");
        // This is where the grid becomes enabled again after wronganswer or rightanswer disabled
        // it, so the next board takes taps.
        enablelayout();
        if (levelvalue >= 1) {
            Random r12 = new Random();

            int idval2 = r12.nextInt(number.size());
            val19 = number.get(idval2);
            number.remove(idval2);
            Random r11 = new Random();
            int idval1 = r11.nextInt(number.size());
            val20 = number.get(idval1);
            number.remove(idval1);

        }
        if (levelvalue >= 2) {
            Random r13 = new Random();
            int idval3 = r13.nextInt(number.size());
            val21 = number.get(idval3);
            number.remove(idval3);
            Log.e("Blue", val12 + " " + val13 + " " + val14 + " " + val15);
        }

        if (levelvalue >= 3) {
            Random r14 = new Random();
            int idval4 = r14.nextInt(number.size());
            val22 = number.get(idval4);
            number.remove(idval4);
            Log.e("Blue", val12 + " " + val13 + " " + val14 + " " + val15 + "  " + val16);
        }

        if (levelvalue >= 4) {
            Random r15 = new Random();
            int idval5 = r15.nextInt(number.size());
            val23 = number.get(idval5);
            number.remove(idval5);
        } if (levelvalue >= 5) {
            Random r15 = new Random();
            int idval5 = r15.nextInt(number.size());
            val24 = number.get(idval5);
            number.remove(idval5);
        }
        if (levelvalue >= 6) {
            Random r16 = new Random();
            int idval6 = r16.nextInt(number.size());
            val25 = number.get(idval6);
            number.remove(idval6);
        }

        if (levelvalue >= 7) {
            Random r17 = new Random();
            int idval7 = r17.nextInt(number.size());
            val26 = number.get(idval7);
            number.remove(idval7);
        }
        if (levelvalue >= 8) {
            Random r18 = new Random();
            int idval8 = r18.nextInt(number.size());
            val27 = number.get(idval8);
            number.remove(idval8);
        }
        if (levelvalue >= 9) {
            Random r19 = new Random();
            int idval9 = r19.nextInt(number.size());
            val28 = number.get(idval9);
            number.remove(idval9);
        }
        if (levelvalue >= 10) {
            Random r111 = new Random();
            int idval11 = r111.nextInt(number.size());
            val29 = number.get(idval11);
            number.remove(idval11);
        }

        if (levelvalue >= 11) {
            Random r112 = new Random();
            int idval12 = r112.nextInt(number.size());
            val30 = number.get(idval12);
            number.remove(idval12);
        }
        if (levelvalue >= 12) {
            Random r113 = new Random();
            int idval13 = r113.nextInt(number.size());
            val31 = number.get(idval13);
            number.remove(idval13);
        }
        if (levelvalue >= 13) {
            Random r114 = new Random();
            int idval14 = r114.nextInt(number.size());
            val32 = number.get(idval14);
            number.remove(idval14);
        }
        if (levelvalue >= 14) {
            Random r115 = new Random();
            int idval15 = r115.nextInt(number.size());
            val33 = number.get(idval15);
            number.remove(idval15);
        }
        if (levelvalue >= 15) {
            Random r11 = new Random();
            int idval1 = r11.nextInt(number.size());
            val34 = number.get(idval1);
            number.remove(idval1);
        }

        if (levelvalue >= 16) {
            Random r11 = new Random();
            int idval1 = r11.nextInt(number.size());
            val35 = number.get(idval1);
            number.remove(idval1);
        }
        if (levelvalue >= 17) {
            Random r11 = new Random();
            int idval1 = r11.nextInt(number.size());
            val36 = number.get(idval1);
            number.remove(idval1);
        }
    }

    /**
     * Greys the green cells and tags them 18, 19 and so on in list order, so tag − 18 is the
     * cell's index in textcolorblue and ball(tag + 1) is its flag.
     */
    private void endanimblue() {
        int k = 18;
        for (int i = 0; i < textcolorblue.size(); i++) {
            textcolorblue.get(i).setBackgroundResource(R.mipmap.memory_matrix_grey_box_new);
            textcolorblue.get(i).setTag(k);
            k++;
        } }

    /**
     * Greys the red cells and tags them by list position. It also runs after each answer, which
     * turns the pink tapped cells grey again before the next board.
     */
    private void endanimred() {
        for (int i = 0; i < textcolorred.size(); i++) {
            textcolorred.get(i).setBackgroundResource(R.mipmap.memory_matrix_grey_box_new);
            textcolorred.get(i).setTag(i);
        }
    }

    /**
     * Handles taps on board cells. A tag from 0 to 17 is a red cell and 18 to 35 a green one, and
     * each sets ball(tag + 1). A tap on the colour named by randomsweatch turns the cell pink and
     * lets rightanswer test the board; a tap on the other colour, on a grey cell or on a cell
     * still untagged goes to wronganswer.
     */
    @Override
    public void onClick(View v) {
        // No tag means a grey cell, or a coloured cell whose reveal has not ended yet.
        if (v.getTag() != null) {
            int id = (int) v.getTag();

            switch (id) {
                case 0:
                    // For example, on a level-1 board asking for red, tapping both red cells sets
                    // ball1 and ball2, and the second tap makes checkanswer true.
                    if (randomsweatch == 0) {
                        textcolorred.get(0).setBackgroundResource(R.mipmap.memory_matrix_pink_box_new);
                        // A repeat tap sets a flag that is already set, so it counts nothing
                        // extra; rightanswer still tests the board again.
                        ball1 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }
                    break;

                case 1:
                    if (randomsweatch == 0) {
                        textcolorred.get(1).setBackgroundResource(R.mipmap.memory_matrix_pink_box_new);
                        ball2 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }

                    break;
                case 2:
                    if (randomsweatch == 0) {
                        textcolorred.get(2).setBackgroundResource(R.mipmap.memory_matrix_pink_box_new);
                        ball3 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }
                    break;
                case 3:
                    if (randomsweatch == 0) {
                        textcolorred.get(3).setBackgroundResource(R.mipmap.memory_matrix_pink_box_new);
                        ball4 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }

                    break;
                case 4:
                    if (randomsweatch == 0) {
                        textcolorred.get(4).setBackgroundResource(R.mipmap.memory_matrix_pink_box_new);
                        ball5 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }
                    break;

                case 5:
                    if (randomsweatch == 0) {
                        textcolorred.get(5).setBackgroundResource(R.mipmap.memory_matrix_pink_box_new);
                        ball6 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }
                    break;

                case 6:
                    if (randomsweatch == 0) {
                        textcolorred.get(6).setBackgroundResource(R.mipmap.memory_matrix_pink_box_new);
                        ball7 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }
                    break;

                case 7:
                    if (randomsweatch == 0) {
                        textcolorred.get(7).setBackgroundResource(R.mipmap.memory_matrix_pink_box_new);
                        ball8 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }
                    break;

                case 8:
                    if (randomsweatch == 0) {
                        textcolorred.get(8).setBackgroundResource(R.mipmap.memory_matrix_pink_box_new);
                        ball9 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }

                    break;


                case 9:
                    if (randomsweatch == 0) {
                        textcolorred.get(9).setBackgroundResource(R.mipmap.memory_matrix_pink_box_new);
                        ball10 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }

                    break;

                case 10:
                    if (randomsweatch == 0) {
                        textcolorred.get(10).setBackgroundResource(R.mipmap.memory_matrix_pink_box_new);
                        ball11 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }
                    break;

                case 11:
                    if (randomsweatch == 0) {
                        textcolorred.get(11).setBackgroundResource(R.mipmap.memory_matrix_pink_box_new);
                        ball12 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }
                    break;

                case 12:
                    if (randomsweatch == 0) {
                        textcolorred.get(12).setBackgroundResource(R.mipmap.memory_matrix_pink_box_new);
                        ball13 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }
                    break;

                case 13:
                    if (randomsweatch == 0) {
                        textcolorred.get(13).setBackgroundResource(R.mipmap.memory_matrix_pink_box_new);
                        ball14 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }
                    break;

                case 14:
                    if (randomsweatch == 0) {
                        textcolorred.get(14).setBackgroundResource(R.mipmap.memory_matrix_pink_box_new);
                        ball15 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }

                    break;
                case 15:
                    if (randomsweatch == 0) {
                        textcolorred.get(15).setBackgroundResource(R.mipmap.memory_matrix_pink_box_new);
                        ball16 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }
                    break;
                case 16:
                    if (randomsweatch == 0) {
                        textcolorred.get(16).setBackgroundResource(R.mipmap.memory_matrix_pink_box_new);
                        ball17 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }

                    break;
                case 17:
                    if (randomsweatch == 0) {
                        textcolorred.get(17).setBackgroundResource(R.mipmap.memory_matrix_pink_box_new);
                        ball18 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }

                    break;

                case 18:
                    // Green cases test randomsweatch == 1 and find their cell at tag − 18 in
                    // textcolorblue.
                    if (randomsweatch == 1) {
                        textcolorblue.get(0).setBackgroundResource(R.mipmap.memory_matrix_pink_box_new);
                        ball19 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }

                    break;
                case 19:
                    if (randomsweatch == 1) {
                        textcolorblue.get(1).setBackgroundResource(R.mipmap.memory_matrix_pink_box_new);
                        ball20 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }

                    break;
                case 20:
                    if (randomsweatch == 1) {
                        textcolorblue.get(2).setBackgroundResource(R.mipmap.memory_matrix_pink_box_new);
                        ball21 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }
                    break;
                case 21:
                    if (randomsweatch == 1) {
                        textcolorblue.get(3).setBackgroundResource(R.mipmap.memory_matrix_pink_box_new);
                        ball22 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }
                    break;
                case 22:
                    if (randomsweatch == 1) {
                        textcolorblue.get(4).setBackgroundResource(R.mipmap.memory_matrix_pink_box_new);
                        ball23 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }
                    break;

                case 23:
                    if (randomsweatch == 1) {
                        textcolorblue.get(5).setBackgroundResource(R.mipmap.memory_matrix_pink_box_new);
                        ball24 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }
                    break;
                case 24:
                    if (randomsweatch == 1) {
                        textcolorblue.get(6).setBackgroundResource(R.mipmap.memory_matrix_pink_box_new);
                        ball25 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }

                    break;
                case 25:
                    if (randomsweatch == 1) {
                        textcolorblue.get(7).setBackgroundResource(R.mipmap.memory_matrix_pink_box_new);
                        ball26 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }

                    break;
                case 26:
                    if (randomsweatch == 1) {
                        textcolorblue.get(8).setBackgroundResource(R.mipmap.memory_matrix_pink_box_new);
                        ball27 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }

                    break;
                case 27:
                    if (randomsweatch == 1) {
                        textcolorblue.get(9).setBackgroundResource(R.mipmap.memory_matrix_pink_box_new);
                        ball28 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }

                    break;

                case 28:
                    if (randomsweatch == 1) {
                        textcolorblue.get(10).setBackgroundResource(R.mipmap.memory_matrix_pink_box_new);
                        ball29 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }

                    break;
                case 29:
                    if (randomsweatch == 1) {
                        textcolorblue.get(11).setBackgroundResource(R.mipmap.memory_matrix_pink_box_new);
                        ball30 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }

                    break;

                case 30:
                    if (randomsweatch == 1) {
                        textcolorblue.get(12).setBackgroundResource(R.mipmap.memory_matrix_pink_box_new);
                        ball31 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }

                    break;
                case 31:
                    if (randomsweatch == 1) {
                        textcolorblue.get(13).setBackgroundResource(R.mipmap.memory_matrix_pink_box_new);
                        ball32 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }

                    break;

                case 32:
                    if (randomsweatch == 1) {
                        textcolorblue.get(14).setBackgroundResource(R.mipmap.memory_matrix_pink_box_new);
                        ball33 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }

                    break;

                case 33:
                    if (randomsweatch == 1) {
                        textcolorblue.get(15).setBackgroundResource(R.mipmap.memory_matrix_pink_box_new);
                        ball34 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }

                    break;
                case 34:
                    if (randomsweatch == 1) {
                        textcolorblue.get(16).setBackgroundResource(R.mipmap.memory_matrix_pink_box_new);
                        ball35 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }

                    break;
                case 35:
                    if (randomsweatch == 1) {
                        textcolorblue.get(17).setBackgroundResource(R.mipmap.memory_matrix_pink_box_new);
                        ball36 = true;
                        rightanswer();
                    } else {

                        wronganswer();
                    }

                    break;





            }
        } else {
            wronganswer();
        }


    }

    /**
     * Runs after each correct tap but acts only once checkanswer finds every target cell tapped
     * and the tick is not already showing. It then locks the board, draws the next target colour,
     * and plays the tick: at its start the score and progress rise, and at its end the level goes
     * up, the win is counted and the next board is scheduled.
     */
    private void rightanswer() {

        try {

            // checkanswer looks only at the flags, so while a board is only partly done the tapped
            // cells simply stay pink.
            if (checkanswer()) {

                if (rightanswer.getVisibility() == View.GONE) {

                    // The board stays locked through the tick and the delay until the next board.
                    disablelayout();
                    // The colour for the next board is drawn here and the toggle shows it during
                    // the feedback: unchecked for red, checked for green.
                    Random r = new Random();
                    randomsweatch = r.nextInt(2);
                    if (randomsweatch == 0) {
                        ((ToggleButton) findViewById(R.id.toggle)).setChecked(false);
                    } else if (randomsweatch == 1) {
                        ((ToggleButton) findViewById(R.id.toggle)).setChecked(true);
                    }
                    rightanswer.setVisibility(View.VISIBLE);
                    rightans.setVisibility(View.VISIBLE);

                    if (refrence.getMusicStatus()) {
                        refrence.getSoundManager().playSound(26);
                    }

                    // Grows the tick to 1.5 times its size about its centre while fading it out
                    // over 300 ms; the listener on scale_anim drives the game steps.
                    ScaleAnimation scale_anim = new ScaleAnimation(1f, 1.5f, 1f, 1.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                            0.5f);
                    scale_anim.setDuration(300);

                    AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
                    alphaAnim.setDuration(300);

                    // The background overlay only fades.
                    rightans.startAnimation(alphaAnim);

                    AnimationSet st = new AnimationSet(false);
                    st.addAnimation(scale_anim);
                    st.addAnimation(alphaAnim);
                    rightanswer.startAnimation(st);

                    scale_anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                            // Score and progress change as the tick appears, 100 points for each
                            // cleared board.
                            refrence.setMemorymatrixpro(refrence.getMemorymatrixpro() + 100);
                            process();
                           }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            rightans.setVisibility(View.GONE);
                            rightanswer.setVisibility(View.GONE);
                            // Raises the level by one for each cleared board up to 20, where it
                            // stays; clearing level 3 makes it 4, so the next board is 4 × 4 with
                            // 5 cells of each colour.
                            if (levelvalue == 1) {
                                levelvalue = 2;
                            }
                            else if (levelvalue == 2) {
                                levelvalue = 3;
                            }

                            else if (levelvalue == 3) {
                                levelvalue = 4;
                            }

                            else if (levelvalue == 4) {
                                levelvalue = 5;
                            }

                            else if (levelvalue == 5) {
                                levelvalue = 6;
                            }

                            else if (levelvalue == 6) {
                                levelvalue = 7;
                            }

                            else if (levelvalue == 7) {
                                levelvalue = 8;
                            }

                            else if (levelvalue == 8) {
                                levelvalue = 9;
                            }

                            else if (levelvalue == 9) {
                                levelvalue = 10;
                            }

                            else if (levelvalue == 10) {
                                levelvalue = 11;
                            }

                            else if (levelvalue == 11) {
                                levelvalue = 12;
                            }

                            else if (levelvalue == 12) {
                                levelvalue = 13;
                            }

                            else if (levelvalue == 13) {
                                levelvalue = 14;
                            }

                            else if (levelvalue == 14) {
                                levelvalue = 15;
                            }

                            else if (levelvalue == 15) {
                                levelvalue = 16;
                            }

                            else if (levelvalue == 16) {
                                levelvalue = 17;
                            }

                            else if (levelvalue == 17) {
                                levelvalue = 18;
                            }
                            else if (levelvalue == 18) {
                            levelvalue = 19;
                        }

                            else if (levelvalue == 19) {
                                levelvalue = 20;
                            }
                            else if (levelvalue == 20) {
                                levelvalue = 20;
                            }
                            else if (levelvalue > 20) {
                                levelvalue = levelvalue + 1;
                            }

                            rightval = rightval + 1;
                            tap = 1;

                            endanimblue();
                            endanimred();

                            // The next board is built 1.5 s after the tick ends.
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
     * Handles a miss: locks the board, vibrates for 200 ms, draws a new target colour and plays
     * the cross; when the cross ends, progress drops, the miss is counted and a life is used.
     * While the cross shows, the visibility check turns further taps into nothing more than
     * another lock of the board.
     */
    private void wronganswer() {

        try {

            disablelayout();
            if (wronganswer.getVisibility() == View.GONE) {
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // API 26 and later use VibrationEffect with the default amplitude, -1; older
                // releases use the plain millisecond call.
                if (Build.VERSION.SDK_INT >= 26) {
                    vibrator.vibrate(VibrationEffect.createOneShot(200, -1));
                } else {
                    vibrator.vibrate(200);
                }

                Random r = new Random();
                randomsweatch = r.nextInt(2);
                if (randomsweatch == 0) {
                    ((ToggleButton) findViewById(R.id.toggle)).setChecked(false);
                } else if (randomsweatch == 1) {
                    ((ToggleButton) findViewById(R.id.toggle)).setChecked(true);
                }
                wronganswer.setVisibility(View.VISIBLE);
                wrongans.setVisibility(View.VISIBLE);

                if (refrence.getMusicStatus()) {
                    refrence.getSoundManager().playSound(14);
                }

                ScaleAnimation scale_anim = new ScaleAnimation(1f, 1.5f, 1f, 1.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f);
                scale_anim.setDuration(300);

                AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
                alphaAnim.setDuration(300);

                wrongans.startAnimation(alphaAnim);

                AnimationSet st = new AnimationSet(false);
                st.addAnimation(scale_anim);
                st.addAnimation(alphaAnim);
                wronganswer.startAnimation(st);

                scale_anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        wronganswer.setVisibility(View.GONE);
                        wrongans.setVisibility(View.GONE);

                        // Progress falls back to the last multiplier threshold: a bar below 60
                        // goes to 0 and any other value to 60, so a bar at 40 ends at 0 and one at
                        // 100 ends at 60. Each loop ends with the bar at that target.
                        if (progress.getProgress() < 60) {
                            for (int k = progress.getProgress(); k >= 0; k--) {
                                progress.setProgress(k);
                            }
                            prog = 0;
                        } else {
                            for (int k = progress.getProgress(); k >= 60; k--) {
                                progress.setProgress(k);
                            }
                            prog = 60;
                        }

                        wrongval = wrongval + 1;
                        // Each miss costs one life; life() chooses between another board and the
                        // end of the game.
                        lifevalue = lifevalue + 1;

                        endanimblue();
                        endanimred();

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
     * Created along with the activity on the UI thread, so it posts to the main looper and
     * nextvalue runs on the UI thread.
     */
    private final Handler delayHandler = new Handler();

    /**
     * 1.5 s pause between the feedback and the next board, used after both right and wrong
     * answers. onDestroy drops a pause still pending.
     */
    private void delay() {
        delayHandler.postDelayed(new Runnable() {

            @Override
            public void run() {

                nextvalue();

            }
        }, 1500);
    }

    /**
     * Back always goes through the quit dialog instead of leaving at once.
     */
    @Override
    public void onBackPressed() {
        showQuitDialog();
    }

    /**
     * Pauses the countdown and asks whether to quit: OK exits to the home screen, while close and
     * No resume the countdown and clear stop. Back and outside touches cannot dismiss the dialog,
     * so one of its three controls must be used.
     */
    public void showQuitDialog() {

        try {

            stop = true;
            // Pausing affects only the countdown; once play has begun, this animator has already
            // ended.
            animationSet.pause();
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

            ImageView imageView = dialog.findViewById(R.id.close_iv);
            Button okButton = dialog.findViewById(R.id.play_button);
            Button noButton = dialog.findViewById(R.id.No_Button);

            imageView.setOnClickListener(view -> {
                dialog.dismiss();
                animationSet.resume();
                stop = false;
            });

            okButton.setOnClickListener(view -> {
                dialog.dismiss();
                exitFromCurrent();
            });

            noButton.setOnClickListener(view -> {
                dialog.dismiss();
                animationSet.resume();
                stop = false;
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Greys one brain icon per miss: after the first and second misses play continues with a new
     * board after the 1.5 s delay, and the third ends the game. For example, lifevalue 2 greys
     * imageview2 and calls delay.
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

    /**
     * Locks the board and hands over to the game-over animation in goUI.
     */
    private void gameover() {
        Log.d("TAG", "The interstitial wasn't loaded yet.");
        disablelayout();
        goUI();
    }

    /**
     * Disables the grid container and every child under it, then each cell listed in alltextview.
     */
    private void disablelayout() {

        enableDisableView(findViewById(R.id.gamelayout), false);
        for (int i = 0; i < alltextview.size(); i++) {
            enableDisableView(alltextview.get(i), false);
        }
    }

    private void enablelayout() {
        enableDisableView(findViewById(R.id.gamelayout), true);
        for (int i = 0; i < alltextview.size(); i++) {
            enableDisableView(alltextview.get(i), true);
        }
    }

    /**
     * Sets enabled on the view and then, depth first, on every descendant; a view that is not a
     * ViewGroup only gets its own flag.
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
     * Plays the zoom-in game-over banner. At its start the run's results go into RefrenceWrapper
     * for scoring and the dialogs; at its end the banner is hidden and either the loaded
     * interstitial is shown, whose close callback calls scoring, or scoring runs at once.
     */
    public void goUI() {

        try {

            findViewById(R.id.raltiveover_2).setVisibility(View.VISIBLE);
            findViewById(R.id.gameover).setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_anim_new);
            findViewById(R.id.gameover).startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                    refrence.setGame("MemoryMatrixPro");
                    refrence.setScore(refrence.getMemorymatrixpro());
                    refrence.setMultiplier(multiplierval);
                    refrence.setCategory("Memory");
                    refrence.setRightatt(rightval);
                    refrence.setWrongatt(wrongval);
                    // Accuracy is the integer percentage of cleared boards: 7 right and 3 wrong
                    // give 700 / 10 = 70. A total of zero is replaced by 1 so the integer division
                    // cannot throw.
                    int divisor = (wrongval + rightval);
                    if (divisor == 0)
                        divisor = 1;
                    int dynamicAccuracy = (int) (rightval * 100) / divisor;
                    refrence.setAccuracy(dynamicAccuracy);

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    findViewById(R.id.raltiveover_2).setVisibility(View.INVISIBLE);
                    findViewById(R.id.gameover).setVisibility(View.INVISIBLE);

                    if (!mInterstitialAd.isLoaded())
                        scoring();
                    else
                        mInterstitialAd.show();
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
     * Adds 20 to progress for each cleared board and raises the multiplier at 60 and again at 120,
     * where the bar restarts at 0; from an empty bar, the third correct board adds one and the
     * sixth adds another and empties the bar. The label then shows the current multiplier.
     */
    private void process() {
        try {

            // The loop ends with the bar at prog + 20.
            for (int k = prog; k <= prog + 20; k++) {
                progress.setProgress(k);
            }
            prog = prog + 20;
            // Only exact values count; prog moves in steps of 20 from 0 or 60, so it always lands
            // on 60 and on 120.
            if (prog == 60) {
                multiplierval = multiplierval + 1;
            }
            if (prog == 120) {
                multiplierval = multiplierval + 1;
                for (int k = prog; k > 0; k--) {
                    progress.setProgress(k);
                }
                prog = 0;
            }
            ((TextView) findViewById(R.id.multiplier_tv)).setText(String.format("x%d", multiplierval));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tears down in this order: the auth listener, the superclass, the pending next-board
     * callback, then the board lists, which are cleared and set to null.
     */
    @Override
    protected void onDestroy() {
        auth_user.removeAuthStateListener(authStateListener);
        super.onDestroy();
        // No board is built for this screen once the lists below are gone.
        delayHandler.removeCallbacksAndMessages(null);
        number.clear();
        textcolorred.clear();
        textcolorblue.clear();
        number = null;
        textcolorred = null;
        textcolorblue = null;
        System.gc();
    }

    /**
     * Clears all 36 tap flags and builds the board for the current level: 3 × 3 for levels 1–2, 4
     * × 4 for 3–5, 5 × 5 for 6–10, 6 × 6 for 11–15 and 7 rows of 6 for 16–20. These sizes have to
     * match addnumber's pool, because each pool index must land on a cell that exists.
     */
    private void nextLevel() {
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

        if (levelvalue == 1) {
            gamelayout(3, 3);
        }

        else if (levelvalue == 2) {
            gamelayout(3, 3);
        }

        else if (levelvalue == 3) {
            gamelayout(4, 4);
        }

        else if (levelvalue == 4) {
            gamelayout(4, 4);
        }
        else if (levelvalue == 5) {
            gamelayout(4, 4);        }
        else if (levelvalue == 6) {
            gamelayout(5, 5);
        }
        else if (levelvalue == 7) {
            gamelayout(5, 5);
        }
        else if (levelvalue == 8) {
            gamelayout(5, 5);
        }
        else if (levelvalue == 9) {
            gamelayout(5, 5);
        }
        else if (levelvalue == 10) {
            gamelayout(5, 5);
        }
        else if (levelvalue == 11) {
            gamelayout(6, 6);
        }

        else if (levelvalue == 12) {
            gamelayout(6, 6);
        }

        else if (levelvalue == 13) {
            gamelayout(6, 6);
        }

        else if (levelvalue == 14) {
            gamelayout(6, 6);
        }

        else if (levelvalue == 15) {
            gamelayout(6, 6);
        }

        else if (levelvalue == 16) {
            gamelayout(7, 6);
        }
        else if (levelvalue == 17) {
            gamelayout(7, 6);
        }
        else if (levelvalue == 18) {
            gamelayout(7, 6);
        }
        else if (levelvalue == 19) {
            gamelayout(7, 6);
        }
        else if (levelvalue == 20) {
            gamelayout(7, 6);
        }
    }

    /**
     * Level n is cleared when the first n + 1 flags of one colour are all set: ball1 to ball(n+1)
     * for red, or ball19 to ball(19+n) for green. This matches the n + 1 cells per colour drawn in
     * levelvaluesred and levelvaluesblue. Levels 17 to 20 all need all 18 of one colour.
     */
    private boolean checkanswer(){

        if(levelvalue==1){

            if((ball1&&ball2)||(ball19&&ball20)){

                return true;
            }
        }

        else if(levelvalue==2){

            if((ball1&&ball2&&ball3)||(ball19&&ball20&&ball21)){

                return true;
            }
        }

        else if(levelvalue==3){

            if((ball1&&ball2&&ball3&&ball4)||(ball19&&ball20&&ball21&&ball22)){

                return true;
            }
        }

        else if(levelvalue==4){

            if((ball1&&ball2&&ball3&&ball4&&ball5)||(ball19&&ball20&&ball21&&ball22&ball23)){

                return true;
            }
        }
        else if(levelvalue==5){

            if((ball1&&ball2&&ball3&&ball4&&ball5&&ball6)||(ball19&&ball20&&ball21&&ball22&ball23&&ball24)){

                return true;
            }
        }

        else if(levelvalue==6){

            if((ball1&&ball2&&ball3&&ball4&&ball5&&ball6&&ball7)||(ball19&&ball20&&ball21&&ball22&ball23&&ball24&&ball25)){

                return true;
            }
        }

        else if(levelvalue==7){

            if((ball1&&ball2&&ball3&&ball4&&ball5&&ball6&&ball7&&ball8)||(ball19&&ball20&&ball21&&ball22&ball23&&ball24&&ball25&&ball26)){

                return true;
            }
        }

        else if(levelvalue==8){

            if((ball1&&ball2&&ball3&&ball4&&ball5&&ball6&&ball7&&ball8&&ball9)||(ball19&&ball20&&ball21&&ball22&ball23&&ball24&&ball25&&ball26&&ball27)){

                return true;
            }
        }

        else if(levelvalue==9){

            if((ball1&&ball2&&ball3&&ball4&&ball5&&ball6&&ball7&&ball8&&ball9&&ball10)||(ball19&&ball20&&ball21&&ball22&ball23&&ball24&&ball25&&ball26&&ball27&&ball28)){

                return true;
            }

        }

        else if(levelvalue==10){

            if((ball1&&ball2&&ball3&&ball4&&ball5&&ball6&&ball7&&ball8&&ball9&&ball10&&ball11)||(ball19&&ball20&&ball21&&ball22&ball23&&ball24&&ball25&&ball26&&ball27&&ball28&&ball29)){

                return true;
            }
        }

        else if(levelvalue==11){

            if((ball1&&ball2&&ball3&&ball4&&ball5&&ball6&&ball7&&ball8&&ball9&&ball10&&ball11&&ball12)||(ball19&&ball20&&ball21&&ball22&ball23&&ball24&&ball25&&ball26&&ball27&&ball28&&ball29&&ball30)){

                return true;
            }
        }

        else if(levelvalue==12){

            if((ball1&&ball2&&ball3&&ball4&&ball5&&ball6&&ball7&&ball8&&ball9&&ball10&&ball11&&ball12&&ball13)||(ball19&&ball20&&ball21&&ball22&ball23&&ball24&&ball25&&ball26&&ball27&&ball28&&ball29&&ball30&&ball31)){

                return true;
            }
        }

        else if(levelvalue==13){

            if((ball1&&ball2&&ball3&&ball4&&ball5&&ball6&&ball7&&ball8&&ball9&&ball10&&ball11&&ball12&&ball13&&ball14)||(ball19&&ball20&&ball21&&ball22&ball23&&ball24&&ball25&&ball26&&ball27&&ball28&&ball29&&ball30&&ball31&&ball32)){

                return true;
            }
        }

        else if(levelvalue==14){

            if((ball1&&ball2&&ball3&&ball4&&ball5&&ball6&&ball7&&ball8&&ball9&&ball10&&ball11&&ball12&&ball13&&ball14&&ball15)||(ball19&&ball20&&ball21&&ball22&ball23&&ball24&&ball25&&ball26&&ball27&&ball28&&ball29&&ball30&&ball31&&ball32&&ball33)){

                return true;
            }
        }
        
        else if(levelvalue==15){

            if((ball1&&ball2&&ball3&&ball4&&ball5&&ball6&&ball7&&ball8&&ball9&&ball10&&ball11&&ball12&&ball13&&ball14&&ball15&&ball16)||(ball19&&ball20&&ball21&&ball22&ball23&&ball24&&ball25&&ball26&&ball27&&ball28&&ball29&&ball30&&ball31&&ball32&&ball33&&ball34)){

                return true;
            }
        }

        else if(levelvalue==16){

            if((ball1&&ball2&&ball3&&ball4&&ball5&&ball6&&ball7&&ball8&&ball9&&ball10&&ball11&&ball12&&ball13&&ball14&&ball15&&ball16&&ball17)||(ball19&&ball20&&ball21&&ball22&ball23&&ball24&&ball25&&ball26&&ball27&&ball28&&ball29&&ball30&&ball31&&ball32&&ball33&&ball34&&ball35)){

                return true;
            }
        }
        else if(levelvalue==17){

            if((ball1&&ball2&&ball3&&ball4&&ball5&&ball6&&ball7&&ball8&&ball9&&ball10&&ball11&&ball12&&ball13&&ball14&&ball15&&ball16&&ball17&&ball18)||(ball19&&ball20&&ball21&&ball22&ball23&&ball24&&ball25&&ball26&&ball27&&ball28&&ball29&&ball30&&ball31&&ball32&&ball33&&ball34&&ball35&&ball36)){

                return true;
            }
        }

        else if(levelvalue>=18){

            if((ball1&&ball2&&ball3&&ball4&&ball5&&ball6&&ball7&&ball8&&ball9&&ball10&&ball11&&ball12&&ball13&&ball14&&ball15&&ball16&&ball17&&ball18)||(ball19&&ball20&&ball21&&ball22&ball23&&ball24&&ball25&&ball26&&ball27&&ball28&&ball29&&ball30&&ball31&&ball32&&ball33&&ball34&&ball35&&ball36)){

                return true;
            }
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * Shows the score dialog after scoring or a challenge save. It cannot be cancelled, so the
     * player leaves through close (home screen), play again (restart) or challenge a friend; close
     * and play again clear the stored challenge id first.
     */
    public void showGameOverDialog() {

        try {

            ((TextView) findViewById(R.id.time_tv)).setText("");
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View v1 = LayoutInflater.from(this).inflate(R.layout.dialog_score, null, false);

            dialog.setContentView(v1);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            ImageView imageView = dialog.findViewById(R.id.close_iv);
            TextView scoreTv       = dialog.findViewById(R.id.score);
            TextView scoreBestTv   = dialog.findViewById(R.id.best_score_tv);
            CircleImageView pro_img = dialog.findViewById(R.id.profile_img);
            TextView user_name_tv  = dialog.findViewById(R.id.user_name_tv);
            TextView scoreTv2      = dialog.findViewById(R.id.score_2_tv);
            TextView playAgainTv   = dialog.findViewById(R.id.play_again_tv);
            TextView challengeTv   = dialog.findViewById(R.id.challenge_frnd_tv);

            // The dialog's own progress bar is kept in this field so createLink can show it while
            // the link is being built.
            progressBar = dialog.findViewById(R.id.progressBar2);

            // When the run already belongs to a challenge, the challenge button is hidden;
            // INVISIBLE keeps its space in the layout.
            if (refrence.getGameChallengeId() != null) {
                if (!refrence.getGameChallengeId().equalsIgnoreCase(""))
                    challengeTv.setVisibility(View.INVISIBLE);
            }

            // Both score views show the score that goUI stored in RefrenceWrapper.
            scoreTv.setText(String.valueOf(refrence.getScore()));
            scoreTv2.setText(String.valueOf(refrence.getScore()));
            user_name_tv.setText(getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.name), null));

            imageView.setOnClickListener(view -> {
                refrence.setGameChallengeId("");
                dialog.dismiss();
                exitFromCurrent();
            });

            playAgainTv.setOnClickListener(view -> {
                refrence.setGameChallengeId("");
                dialog.dismiss();
                reload();
            });

            challengeTv.setOnClickListener(v12 -> {
                // A challenge needs a login token and a stored name; without them the player gets
                // a toast and the login screen.
                if (getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null) != null &&
                        getPrefString(getApplicationContext(), getResources().getString(R.string.name), null) != null) {
                    // Storage permission is checked here because createLink writes the screenshot
                    // to external storage.
                    if (checkSelfPermission(REQUESTED_PERMISSIONS[0], PERMISSION_REQ_ID)) {
                        refrence.setGameChallengeId("");
                        // The button stays disabled for 2 s, so repeated taps in that time start
                        // no extra links.
                        challengeTv.setEnabled(false);
                        challenge_frnd_click = true;
                        createLink(dialog);
                        final Handler h = new Handler();
                        h.postDelayed(() ->
                                challengeTv.setEnabled(true), 2000);
                    } else {
                        Toast.makeText(this, "Please check app permissions", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "Please Login with Google for Challenge a Friend", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, LoginActivity2.class));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    } private boolean checkSelfPermission(String permission, int requestCode) {
        // Returns true only if the permission is already granted; otherwise it requests it and
        // returns false, so the tap that triggered the request shows a toast and a later tap goes
        // ahead.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, REQUESTED_PERMISSIONS, requestCode);
            return false;
        }
        return true;
    }

    /**
     * Shows the head-to-head result of a challenge. The player wins only with a strictly higher
     * score, so a tie shows the opponent as winner; for example 1200 against "900" shows the
     * player as winner under the first word of the stored name.
     */
    @SuppressLint("SetTextI18n")
    public void showGameOverChallengeDialog(String score, String user_name) {

        try {

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View v1 = LayoutInflater.from(this).inflate(R.layout.dialog_score_challange, null, false);

            dialog.setContentView(v1);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            ImageView imageView = dialog.findViewById(R.id.close_iv);
            TextView wonTv = dialog.findViewById(R.id.won_tv);
            TextView looserScoreTv = dialog.findViewById(R.id.looser_score_tv);
            CircleImageView looserProfileImg = dialog.findViewById(R.id.looser_profile_img);
            TextView looserUserNameTv = dialog.findViewById(R.id.looser_user_name_tv);
            TextView winnerScoreTv = dialog.findViewById(R.id.winner_score_tv);
            CircleImageView winnerProfileImg = dialog.findViewById(R.id.winner_profile_img);
            TextView winnerUserNameTv = dialog.findViewById(R.id.winner_user_name_tv);
            TextView playAgainTv = dialog.findViewById(R.id.play_again_tv);

            // score arrives as text from the challenge service; a value that is not a number
            // throws here, after the dialog is already shown, and the catch leaves the dialog's
            // texts unset.
            if (refrence.getScore() > Integer.parseInt(score)) {
                wonTv.setText(String.format("%s %s", getResources().getString(R.string.you), getResources().getString(R.string.won)));
                // Only the first word of the stored name is shown; a missing name throws inside
                // the try.
                winnerUserNameTv.setText(getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.name), null).split(" ")[0]);
                winnerScoreTv.setText(String.valueOf(refrence.getScore()));
                looserUserNameTv.setText(user_name);
                looserScoreTv.setText(score);
            } else {
                wonTv.setText(String.format("%s %s", user_name, getResources().getString(R.string.won)));
                winnerUserNameTv.setText(user_name);
                winnerScoreTv.setText(score);
                looserUserNameTv.setText(getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.name), null).split(" ")[0]);
                looserScoreTv.setText(String.valueOf(refrence.getScore()));
            }


            imageView.setOnClickListener(view -> {
                refrence.setGameChallengeId("");
                dialog.dismiss();
                exitFromCurrent();
            });

            playAgainTv.setOnClickListener(view -> {
                refrence.setGameChallengeId("");
                dialog.dismiss();
                reload();
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Submits the final score. With a connection it POSTs the results to the score service, and
     * success goes on to the challenge save when a challenge id is set, otherwise to the score
     * dialog. A network error, or no connection at all, puts the same parameters into the offline
     * store and still shows the score dialog.
     */
    public void scoring() {
        try {

            progressBar2.setVisibility(View.VISIBLE);
            final HashMap params = new HashMap<>();
            params.put("userId", refrence.getId());
            params.put("game", refrence.getGame());
            params.put("score", String.valueOf(refrence.getScore()));
            params.put("scoreMultiplier", String.valueOf(refrence.getMultiplier()));
            params.put("accuracy", String.valueOf(refrence.getAccuracy()));
            // Any %20 in the stored category is turned back into a space before sending.
            params.put("category", (refrence.getCategory().replace("%20", " ")));

            Log.d("##score_params", params.toString());

            if (CheckNetwork.isInternetAvailable(this)) {
                final JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://api.scores.example/score/saveScore", new JSONObject(params), response -> {
                    Log.d("response", response.toString());
                    Log.e(">>>>>game_challenge_id ", "" + refrence.getGameChallengeId());

                    // A non-empty challenge id means this game answers a challenge, so the score
                    // also goes to the challenge service, whose reply chooses the dialog.
                    if (refrence.getGameChallengeId() != null && !refrence.getGameChallengeId().equalsIgnoreCase("")) {
                        getChallengeSave("save_score");
                    } else {
                        progressBar2.setVisibility(View.GONE);
                        showGameOverDialog();
                    }

                }, error -> {
                    Log.d("Response: ", error.toString());
                    try {
                        progressBar2.setVisibility(View.GONE);
                        // The offline copy is made by parsing the map's text form as JSON; if that
                        // throws, only the not-saved toast appears and the score dialog is not
                        // shown.
                        offlineData.insertdata((new JSONObject(params.toString())).toString(), "https://api.scores.example/score/saveScore", "saveofflinescore");
                        Toast.makeText(MemoryMatrixProGameNew.this, "Offline data saved", Toast.LENGTH_SHORT).show();
                        Log.d("Offline score", offlineData.toString());
                        showGameOverDialog();
                    } catch (JSONException e) {
                        Toast.makeText(MemoryMatrixProGameNew.this, "Offline Data not saved", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                }) {
                    // Sends the login token in X-Custom-Token, or the guest token when no login
                    // token is stored; the local map here shadows the outer params.
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap<String, String> params = new HashMap<String, String>();
                        String token = getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null);

                        if (token == null) {
                            params.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.guest_token), null));
                        } else {
                            params.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null));
                        }
                        return params;
                    }
                };
                // A new Volley queue is created for this one request.
                RequestQueue requestQueue = Volley.newRequestQueue(this);
                requestQueue.add(jsonObjectRequest);
            } else {
                try {
                    progressBar2.setVisibility(View.GONE);
                    offlineData.insertdata((new JSONObject(params.toString())).toString(), "https://api.scores.example/score/saveScore", "saveofflinescore");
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
     * Posts this player's score for the stored challenge id. On the save_score path the reply
     * chooses the dialog: a message mentioning Player 1 or Player 2 gets a toast and the plain
     * score dialog, anything else gets the head-to-head dialog with the opponent's score and name
     * from the body. Any error on that path also falls back to the plain dialog; on the
     * create_challenge path the reply is only logged.
     */
    public void getChallengeSave(String from) {

        try {

            JsonObject jsonObjectGameJson = new JsonObject();
            jsonObjectGameJson.addProperty("challengeId", refrence.getGameChallengeId());
            jsonObjectGameJson.addProperty("score", refrence.getScore());
            // The user id comes from preferences under the used_id key, not from RefrenceWrapper
            // as in scoring.
            jsonObjectGameJson.addProperty("userId", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id), null));

            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

            Map<String, String> header = new HashMap<>();
            header.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null));

            Call<ResponseGetChallengeSave> call = apiService.getChallengeSave(header, jsonObjectGameJson);
            call.enqueue(new Callback<ResponseGetChallengeSave>() {
                @Override
                public void onResponse(Call<ResponseGetChallengeSave> call, retrofit2.Response<ResponseGetChallengeSave> response) {
                    try {
                        progressBar2.setVisibility(View.GONE);
                        // A null body throws here and lands in the catch, which on the save_score
                        // path still shows the score dialog.
                        Log.e(">>>>>> ", response.body().getMessage());
                        if (from.equalsIgnoreCase("save_score")) {
                            if (response.body().getMessage().contains("Player 1") || response.body().getMessage().contains("Player 2")) {
                                Toast.makeText(MemoryMatrixProGameNew.this, "Your score save successfully.", Toast.LENGTH_LONG).show();
                                showGameOverDialog();
                            } else {
                                showGameOverChallengeDialog(response.body().getScore(), response.body().getUserName());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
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
     * Builds a challenge invitation: a deep link carrying the user id, a challenge type, the game
     * key from RefrenceWrapper's instructions value and the URL-encoded name, shortened through
     * Firebase Dynamic Links. On success the short link's code becomes the challenge id, which is
     * stored, shared with a screenshot of the score dialog and registered through
     * getCreateChallenge. On failure, or if anything throws first, only the progress bar is
     * hidden.
     */
    private void createLink(Dialog dialog) {


        try {

            progressBar.setVisibility(View.VISIBLE);
            // user is still null if anonymous sign-in has not finished; the exception this throws
            // is caught below and ends the attempt.
            Log.e("uid==>", user.getUid());

            String user_name = getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.name), null);

            // The user id falls back to "-5" when none is stored; only the name is URL-encoded.
            String link = "https://invite.brainapp.example/?" +
                    "invitedby=" + getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id), "-5") +
                    "&type=challenge_friend" +
                    "&gameName=" + refrence.getInstructions() +
                    "&userName=" + Uri.encode(user_name);
            Log.e("link==>", link);

            FirebaseDynamicLinks.getInstance()
                    .createDynamicLink()
                    .setLink(Uri.parse(link))
                    .setDomainUriPrefix("https://invite.brainapp.example")
                    .setAndroidParameters(
                            new DynamicLink.AndroidParameters.Builder("com.evmerel.superneuron").build())
                    .buildShortDynamicLink()
                    .addOnSuccessListener(shortDynamicLink -> {
                        try {


                            progressBar.setVisibility(View.GONE);
                            mInvitationUrl = shortDynamicLink.getShortLink();
                            // Removing the domain prefix leaves only the short code, so a short
                            // link ending in /abc123 gives the id abc123.
                            String game_challenge_id = mInvitationUrl.toString().replace("https://invite.brainapp.example/", "");
                            Log.e("game_challenge_id==>", game_challenge_id);
                            Log.e("mInvitationUrl==>", mInvitationUrl.toString());

                            // Stored before getCreateChallenge runs, so its follow-up
                            // getChallengeSave call reads this new id.
                            refrence.setGameChallengeId(game_challenge_id);

                            // The screenshot is taken from the score dialog, which is still open,
                            // then saved and attached to the share intent as a file URI.
                            Bitmap bitmap = getScreenShot(dialog);
                            File file = saveBitmap(bitmap);

                            Uri files = Uri.fromFile(file);

                            String message = " Hi,\n" + user_name + " Inviting you to challenge a game from Super Neuron.\n\nTo know more download the app now. \n" +
                                    "Download app from link : " + mInvitationUrl.toString();

                            Intent emailIntent1 = new Intent(Intent.ACTION_SEND);
                            emailIntent1.setType("image/*");
                            emailIntent1.putExtra(Intent.EXTRA_SUBJECT, "Welcome to Super Neuron");
                            emailIntent1.putExtra(Intent.EXTRA_TEXT, message);
                            emailIntent1.putExtra(Intent.EXTRA_STREAM, files);
                            // The chooser opens only if some app can handle the share intent.
                            if (emailIntent1.resolveActivity(getPackageManager()) != null) {
                                startActivity(Intent.createChooser(emailIntent1, "choose one"));
                            }

                            progressBar.setVisibility(View.GONE);
                            getCreateChallenge(game_challenge_id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    })
                    .addOnFailureListener(e -> {
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                        Log.e("onFailure==>", "=================================");
                    });

        } catch (Error | Exception error) {
            error.printStackTrace();
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Captures the whole window that holds the dialog, reached through the root view of
     * screenshot_lo, using the view's drawing cache; the bitmap is created from the cache before
     * caching is switched off again.
     */
    public Bitmap getScreenShot(Dialog dialog) {
        View screenView = dialog.findViewById(R.id.screenshot_lo).getRootView();
        screenView.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(screenView.getDrawingCache());
        screenView.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Writes the bitmap as JPEG at quality 100 to one fixed file in the external storage root,
     * replacing any earlier one. Write errors are only logged, and the path is returned either
     * way.
     */
    public File saveBitmap(Bitmap bitmap) {
        File imagePath = new File(Environment.getExternalStorageDirectory() + "/screenshot.png");
        try (FileOutputStream fos = new FileOutputStream(imagePath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
        }
        return imagePath;
    }


    /**
     * Registers the new challenge id, game name and user id through the challenge endpoint; once a
     * reply with a body arrives, it posts this player's score to the challenge through
     * getChallengeSave("create_challenge"). Failures are only printed.
     */
    public void getCreateChallenge(String game_challenge_id) {

        try {

            JsonObject jsonObjectGameJson = new JsonObject();
            jsonObjectGameJson.addProperty("challengeId", game_challenge_id);
            jsonObjectGameJson.addProperty("game", refrence.getGame());
            jsonObjectGameJson.addProperty("userId", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id), null));

            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

            Map<String, String> header = new HashMap<>();
            header.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null));

            Call<ResponseGetChallengeSave> call = apiService.getChallengeSave(header, jsonObjectGameJson);
            call.enqueue(new Callback<ResponseGetChallengeSave>() {
                @Override
                public void onResponse(Call<ResponseGetChallengeSave> call, retrofit2.Response<ResponseGetChallengeSave> response) {
                    try {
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
     * Clears the challenge id, opens the home screen and finishes this activity together with
     * those below it in the task, so back does not return to the game.
     */
    private void exitFromCurrent() {
        try {
            refrence.setGameChallengeId("");
            startActivity(new Intent(this, HomeMainActivity.class));
            finishAffinity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarts the game by finishing this instance and starting its own intent again with no
     * transition animation; the new instance starts with fresh fields, at level 1 and with the
     * score reset in onCreate.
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
     * Reads a string from the default shared preferences, returning defaultValue when the key is
     * absent.
     */
    private static String getPrefString(Context context, String key, final String defaultValue) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(key, defaultValue);
    }

    /**
     * Makes the status bar white on Lollipop and later; on Marshmallow and later it also asks for
     * dark status-bar icons so they stay visible on the white bar.
     */
    public void updateStatusBarColorMain() {// Color must be in hexadecimal format
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#ffffff"));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = getWindow().getDecorView().getSystemUiVisibility(); // get current flag
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;   // add LIGHT_STATUS_BAR to flag
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }
}
