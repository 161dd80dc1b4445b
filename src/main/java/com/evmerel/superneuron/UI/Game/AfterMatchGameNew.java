/*
 * Runs a timed true-or-false arithmetic round. A 3-2-1-Go countdown plays first, then each
 * question shows an equation with a comparison that the player marks as right or wrong. Correct
 * taps fill a progress bar that raises a multiplier from 1 to 8, which widens the number ranges
 * and the points per answer, while each wrong tap costs one of three lives. A java.util.Timer
 * posts one tick per second to the main-thread handler and decrements StartTime; when the time
 * runs out or the third life is lost, gameover records the results in the shared RefrenceWrapper
 * and shows an interstitial ad if one has loaded. Either way, scoring then saves the result (to
 * the daily streak, to the score endpoint, or into OfflineData when the request cannot go out) and
 * shows a score card. StartTime, click_val, click_puse, gameRunning, multiplierval and prog are
 * shared between the timer, the pause controls, the lifecycle callbacks and the dialogs, so their
 * updates have to stay in the order used here.
 */
package com.evmerel.superneuron.UI.Game;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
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
import com.evmerel.superneuron.UI.GameInstruction.activity.GameInstructionsActivityNew;
import com.evmerel.superneuron.Login.LoginActivity;
import com.evmerel.superneuron.UI.Model.response.getChallengeSave.ResponseGetChallengeSave;
import com.evmerel.superneuron.UI.responsemodel.SaveDailyStreak.ResponseSaveDailStreakScore;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.HomeMainActivity;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.LiveChallengeOpponentActivity;
import com.evmerel.superneuron.Utilities.CheckNetwork;
import com.evmerel.superneuron.Utilities.ConstantData;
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
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

import static android.view.View.GONE;

public class AfterMatchGameNew extends AppCompatActivity implements View.OnClickListener {

    /**
     * Seconds left in the round, plus one. The first timer tick runs with no delay and decrements
     * it at once, so 46 shows as 45; every restart after a pause adds one second first for the
     * same reason.
     */
    public int StartTime = 46;
    /**
     * val counts finished steps of the countdown animation (0 to 3). animatorListener uses it to
     * pick the next image, and it reaches 3 just before Startgame runs.
     */
    int ab = 0,  val;
    Timer timer;
    TimerTask mTimerTask;
    /**
     * Created in onCreate. Timer ticks run on a background thread and are posted here so that text
     * views and gameover run on the main thread.
     */
    Handler handler = null;
    /**
     * play becomes true once Startgame has run, which tells the quit dialog whether to restart the
     * timer or only the countdown. stop is set while the quit dialog is open and halts the
     * countdown chain at its next step.
     */
    Boolean play = false, stop = false;
    private ProgressBar progress;
    private ProgressBar progressBar;
    /**
     * Pool of the four arithmetic operators. operater() draws from it without replacement and
     * refills it when it is empty, so each run of four questions uses every operator once.
     */
    private ArrayList<String> oprater = new ArrayList<>();
    /**
     * Comparison signs for the claim shown after each equation. Each sign is drawn with
     * replacement, so any sign can repeat.
     */
    private ArrayList<String> oprater2 = new ArrayList<>();
    /**
     * Operands and true result of the current equation. tap is 0 when the shown claim is true and
     * 1 when it is false, so the wrong button scores only when tap is 1 and the right button only
     * when tap is 0.
     */
    int secondvalue, fristvalue, answer, tap;
    private String opraterval;
    /**
     * numberList holds candidates for the first operand; numberList2 holds candidates for the
     * second operand on levels where its range differs. Both are refilled for every question.
     */
    private List<Integer> numberList = new ArrayList<>();
    private List<Integer> numberList2 = new ArrayList<>();
    /**
     * Every question text shown this round, in order. The last entry is copied onto the second
     * card so the old question can slide out while the next one appears.
     */
    private ArrayList<String> prevListText = new ArrayList<>();
    /**
     * Correct and wrong answer counts, used at game end to compute accuracy.
     */
    private int rightval = 0, wrongval = 0;
    private ProgressBar progressBar2;
    /**
     * Set when the player leaves for the live challenge screen, so that onResume does not restart
     * the countdown.
     */
    boolean challenge_frnd_click = false;
    /**
     * Permission array requested as a whole by checkSelfPermission; PERMISSION_REQ_ID is the
     * matching request code.
     */
    private static final String[] REQUESTED_PERMISSIONS = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int PERMISSION_REQ_ID = 22;
    /**
     * Short invitation link produced by createLink; its path becomes the challenge id.
     */
    private Uri mInvitationUrl;

    // Access the FirebaseAuth instance

    private FirebaseUser user;
    /**
     * A single auth instance, used both by the state listener and by the anonymous sign-in below.
     */
    private FirebaseAuth auth_user = FirebaseAuth.getInstance();

    // Initialize the `listener`
    FirebaseAuth.AuthStateListener authStateListener = new FirebaseAuth.AuthStateListener() {
        // Implement the `onAuthStateChanged(FirebaseAuth)` method
        @Override
        public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
            // Runs on every auth state change. When no user is signed in, it starts an anonymous
            // sign-in and stores the resulting user only if the task succeeds, so user may still
            // be null until then.
            user = firebaseAuth.getCurrentUser();
            LoggerUtil.logItem("AUTH**********************");
            LoggerUtil.logItem(firebaseAuth.getUid());
            if (user == null){
                try{
                    LoggerUtil.logItem("AUTH NULL");
                    auth_user.signInAnonymously()
                            .addOnCompleteListener(task -> {
                                if (task.isSuccessful())
                                    user = task.getResult().getUser();
                            });
                } catch (Error | Exception e){
                    // Errors and exceptions from starting the sign-in are only logged; the round
                    // does not depend on the result.
                    e.printStackTrace();
                }


            }
        }
    };

    // Initializing Firebase `Auth`
    @Override
    public void onStart() {
        super.onStart();
        // Adding the `listener` to the `Auth` object instance
        auth_user.removeAuthStateListener(authStateListener);
        auth_user.addAuthStateListener(authStateListener);
    }

    /**
     * Local store for score requests that could not be sent, filled by both failure paths of
     * scoring.
     */
    OfflineData offlineData;
    /**
     * Shared holder of this round's score, multiplier, counts and challenge id, read later by the
     * dialogs and the save requests.
     */
    private RefrenceWrapper refrence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.after_match_game_new);

        // Sets a white status bar with dark icons before anything else is drawn.
        updateStatusBarColorMain();

        refrence = RefrenceWrapper.getRefrenceWrapper(this);
        offlineData = new OfflineData(this);

        // The interstitial starts loading at creation so it may be ready by game end; goUI shows
        // it only if it has loaded.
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
                // Code to be executed when the ad is displayed.
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
            }
            @Override
            public void onAdClosed() {
                // When an ad was shown, the score is saved only after the player closes it. When
                // no ad had loaded, goUI calls scoring directly instead.
                scoring();
            }

            @Override
            public void onAdClicked() {
            }
        });

        progress = (ProgressBar) findViewById(R.id.progressBar);
        // The multiplier progress bar, moved only by process() and wronganswer() in steps that
        // mirror prog.
        progress.setProgress(0);   // Main Progress
        // Loading indicator shown while the score is being saved.
        progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
        handler = new Handler();
        findViewById(R.id.rightimageview).setOnClickListener(this);
        findViewById(R.id.wrongimageview).setOnClickListener(this);
        // Resets the running score kept in the shared wrapper to zero for this round.
        refrence.setAftermatch(0);
        // Created here so that stopTimer, startTimer and onDestroy can cancel it even if the round
        // never started.
        timer = new Timer();
        (findViewById(R.id.raltiveover)).setVisibility(View.VISIBLE);
        (findViewById(R.id.image)).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.imageval)).setImageResource(R.mipmap.three_digit_img_new);
        // The sound icon starts out matching the stored preference; it is drawn as on by default.
        if (!DataBase.getGameSound(AfterMatchGameNew.this)) {
            ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_off_icon_new);
        }
        // Answer buttons stay off during the countdown; gameStart turns them back on with the
        // first question.
        disablebuttons();
        startgameanim();
    }

    AnimatorSet animationSet;

    private void startgameanim() {
        // One countdown step shrinks the current number image from full size to nothing over one
        // second. animatorListener swaps the image and chains the next step, so 3, 2, 1 and Go
        // take four seconds before play begins.
        animationSet = new AnimatorSet();
        ObjectAnimator animY = ObjectAnimator.ofFloat(((ImageView) findViewById(R.id.imageval)), "scaleY", 1f, 0f);
        ObjectAnimator animX = ObjectAnimator.ofFloat(((ImageView) findViewById(R.id.imageval)), "scaleX", 1f, 0f);
        animationSet.playTogether(animX, animY);
        animationSet.addListener(animatorListener);
        animationSet.setDuration(1000);
        animationSet.start();
    }

    Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Each finished step advances val and the image: 0 shows two, 1 shows one, 2 shows Go,
            // and 3 clears the image and starts the game. Every branch checks stop, so an open
            // quit dialog halts the chain.
            if (val == 0) {
                val = 1;
                ((ImageView) findViewById(R.id.imageval)).setImageResource(R.mipmap.two_digit_img_new);
                if (!stop) {
                    startgameanim();
                }
            } else if (val == 1) {
                ((ImageView) findViewById(R.id.imageval)).setImageResource(R.mipmap.one_digit_img_new);
                val = 2;
                if (!stop) {
                    startgameanim();
                }
            } else if (val == 2) {
                ((ImageView) findViewById(R.id.imageval)).setImageResource(R.mipmap.go_text);
                val = 3;
                if (!stop) {
                    startgameanim();
                }
            } else if (val == 3) {
                ((ImageView) findViewById(R.id.imageval)).setImageResource(0);
                if (!stop) {
                    Startgame();
                }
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
     * Ends the countdown overlay, marks play as begun, starts the clock, prepares the operator
     * pools, wires the pause popup and shows the first question.
     */
    public void Startgame() {
        ((RelativeLayout) findViewById(R.id.raltiveover)).setVisibility(GONE);
        (findViewById(R.id.image)).setVisibility(GONE);
        // For timer of a game
        play = true;
        // The clock is only started when seconds remain.
        if (StartTime != 0)
            startTimer();
        addoprater();
        popuplayout();
        gameStart();
    }

    private void addoprater() {
        // Both pools are cleared first, so refilling a partly used pool never leaves duplicate
        // operators.
        oprater.clear();
        oprater2.clear();
        oprater.add("+");
        oprater.add("-");
        oprater.add("*");
        oprater.add("/");
        oprater2.add(">");
        oprater2.add("<");
        oprater2.add("=");
    }

    private void popuplayout() {
        // Every pause popup control shares listner1, which tells them apart by view id.
        findViewById(R.id.layoutepause).setOnClickListener(listner1);//for pause activity
        findViewById(R.id.resume).setOnClickListener(listner1);
        findViewById(R.id.replay).setOnClickListener(listner1);
        findViewById(R.id.instructions).setOnClickListener(listner1);
        findViewById(R.id.sound).setOnClickListener(listner1);
        findViewById(R.id.exitgame).setOnClickListener(listner1);
        findViewById(R.id.close_iv).setOnClickListener(listner1);
    }

    //Random games

    private void gameStart() {


        // Enables the buttons, shows the running score, then picks an operator. Addition and
        // subtraction draw operands from level(), multiplication and division from multylevel(),
        // and the true result is computed before the claim is built.
        enableebuttons();
        ((TextView) findViewById(R.id.scoretextview)).setText(refrence.getAftermatch() + "");
        //random equations for a game
        operater();
        if (opraterval.equals("+") || opraterval.equals("-"))
            level();
        else
            multylevel();
        switch (opraterval) {
            case "+":
                answer = fristvalue + secondvalue;
                complitequition("+");
                break;
            case "-":
                answer = fristvalue - secondvalue;
                complitequition("-");
                break;
            case "*":
                answer = fristvalue * secondvalue;
                complitequition("*");
                break;
            case "/":
                // The first operand is replaced by the product so that the division is exact. For
                // example, 7 and 3 are shown as 21/3 with answer 7. Every range starts at 1 or
                // more, so the divisor is never zero.
                fristvalue = (fristvalue * secondvalue);
                answer = fristvalue / secondvalue;
                complitequition("/");
                break;
        }
    }

    private void complitequition(String a) {
        // Picks a comparison sign uniformly and a coin flip for tap, then writes a claim that is
        // true when tap is 0 and false when tap is 1. For example, with 4+5, answer 9, sign ">",
        // tap 0 and val() 3, the text is "4+5 > 6", which is true.
        Random random2 = new Random();
        int ran1 = random2.nextInt(oprater2.size());

        Random random3 = new Random();
        tap = random3.nextInt(2);

        if (oprater2.get(ran1).equals(">")) {
            if (tap == 0)
            ( (TextView)
                    findViewById(R.id.gametextview)).setText(fristvalue + a + secondvalue + " > " + (answer - val()));
            else if (tap == 1)
            ( (TextView) findViewById(R.id.gametextview)).setText(fristvalue + a + secondvalue + " > " + (answer + val()));
        } else if (oprater2.get(ran1).equals("<")) {
            if (tap == 0)
            ( (TextView) findViewById(R.id.gametextview)).setText(fristvalue + a + secondvalue + " < " + (answer + val()));
            else if (tap == 1)
            ( (TextView) findViewById(R.id.gametextview)).setText(fristvalue + a + secondvalue + " < " + (answer - val()));
        } else if (oprater2.get(ran1).equals("=")) {
            if (tap == 0)
            ( (TextView) findViewById(R.id.gametextview)).setText(fristvalue + a + secondvalue + " = " + answer);
            else if (tap == 1)
            ( (TextView) findViewById(R.id.gametextview)).setText(fristvalue + a + secondvalue + " = " + (answer + val()));
        }
        // The shown text is recorded so the next tap can copy it onto the sliding card.
        prevListText.add(((TextView) findViewById(R.id.gametextview)).getText().toString());
    }

    /**
     * Current level, from 1 to 8, raised by process() and capped at 8. It picks the operand
     * ranges, the size of the offset in false or strict claims, and the points per correct answer
     * (level × 100).
     */
    int multiplierval = 1;

    /**
     * Returns the gap between the shown value and the true answer, chosen at random from three
     * options per level: 2, 3 or 4 at level 1, up to 10, 20 or 30 at level 8, and 2 for any level
     * outside 1 to 8. Because the gap is always positive, every tap-0 claim is true and every
     * tap-1 claim is false.
     */
    private int val() {
        switch (multiplierval) {
            case 1: {
                Random random1 = new Random();
                int ran2 = random1.nextInt(3);
                if (ran2 == 0)
                    return 2;
                else if (ran2 == 1)
                    return 3;
                else
                    return 4;
            }
            case 2: {
                Random random1 = new Random();
                int ran2 = random1.nextInt(3);
                if (ran2 == 0)
                    return 4;
                else if (ran2 == 1)
                    return 5;
                else
                    return 6;
            }
            case 3: {
                Random random1 = new Random();
                int ran2 = random1.nextInt(3);
                if (ran2 == 0)
                    return 6;
                else if (ran2 == 1)
                    return 7;
                else
                    return 8;
            }
            case 4: {
                Random random1 = new Random();
                int ran2 = random1.nextInt(3);
                if (ran2 == 0)
                    return 8;
                else if (ran2 == 1)
                    return 9;
                else
                    return 10;
            }
            case 5: {
                Random random1 = new Random();
                int ran2 = random1.nextInt(3);
                if (ran2 == 0)
                    return 10;
                else if (ran2 == 1)
                    return 15;
                else
                    return 20;
            }
            case 6: {
                Random random1 = new Random();
                int ran2 = random1.nextInt(3);
                if (ran2 == 0)
                    return 10;
                else if (ran2 == 1)
                    return 15;
                else
                    return 20;
            }
            case 7: {
                Random random1 = new Random();
                int ran2 = random1.nextInt(3);
                if (ran2 == 0)
                    return 10;
                else if (ran2 == 1)
                    return 15;
                else
                    return 20;
            }
            case 8: {
                Random random1 = new Random();
                int ran2 = random1.nextInt(3);
                if (ran2 == 0)
                    return 10;
                else if (ran2 == 1)
                    return 20;
                else
                    return 30;
            }
        }
        return 2;
    }

    private void operater() {
        // Refills the pool once all four operators have been used.
        if (oprater.size() == 0) {
            addoprater();
        }
        Random random1 = new Random();
        // The drawn operator is removed, so it cannot repeat until the pool is refilled.
        int ran = random1.nextInt(oprater.size());
        opraterval = oprater.get(ran);
        oprater.remove(ran);
    }

    /**
     * Operand ranges for multiplication and division. Each case fills numberList with the first
     * operand's range and takes the second operand either from the same list or from numberList2.
     * For example, level 2 gives a first operand from 10 to 20 and a second from 1 to 10, such as
     * 14*7.
     */
    private void multylevel() {
        numberList.clear();
        numberList2.clear();
        switch (multiplierval) {
            // Levels 1, 3, 5 and 7 draw both operands from one range; the even levels give the
            // second operand its own, smaller or larger, range as the case comments state.
            case 1: {// 1 to 10     1 to 10
                for (int i = 1; i <= 10; i++) {
                    numberList.add(i);
                }
                Random random = new Random();
                int randomNumber = random.nextInt(numberList.size());

                secondvalue = numberList.get(randomNumber);
            }
            break;
            case 2: {// 10 to 20     1 to 10
                for (int i = 10; i <= 20; i++) {
                    numberList.add(i);
                }
                for (int i = 1; i <= 10; i++) {
                    numberList2.add(i);
                }
                Random random = new Random();
                int randomNumber = random.nextInt(numberList2.size());
                secondvalue = numberList2.get(randomNumber);
            }
            break;
            case 3: {// 10 to 20     10 to 20
                for (int i = 10; i <= 20; i++) {
                    numberList.add(i);
                }
                Random random = new Random();
                int randomNumber = random.nextInt(numberList.size());

                secondvalue = numberList.get(randomNumber);
            }
            break;
            case 4: {// 20 to 50     10 to 20
                for (int i = 20; i <= 50; i++) {
                    numberList.add(i);
                }
                for (int i = 10; i <= 20; i++) {
                    numberList2.add(i);
                }
                Random random = new Random();
                int randomNumber = random.nextInt(numberList2.size());

                secondvalue = numberList2.get(randomNumber);
            }
            break;
            case 5: {// 20 to 50     20 to 50
                for (int i = 20; i <= 50; i++) {
                    numberList.add(i);
                }
                Random random = new Random();
                int randomNumber = random.nextInt(numberList.size());

                secondvalue = numberList.get(randomNumber);
            }
            break;
            case 6: {// 50 to 100     20 to 50
                for (int i = 50; i <= 100; i++) {
                    numberList.add(i);
                }
                for (int i = 20; i <= 50; i++) {
                    numberList2.add(i);
                }
                Random random = new Random();
                int randomNumber = random.nextInt(numberList2.size());

                secondvalue = numberList2.get(randomNumber);
            }
            break;
            case 7: {// 50 to 100      50 to 100
                for (int i = 50; i <= 100; i++) {
                    numberList.add(i);
                }
                Random random = new Random();
                int randomNumber = random.nextInt(numberList.size());

                secondvalue = numberList.get(randomNumber);
            }
            break;
            // At the top level a division can show a large dividend; for example, 60 and 300 are
            // shown as 18000/300 with answer 60.
            case 8: {// 50 to 100     100 to 500
                for (int i = 50; i <= 100; i++) {
                    numberList.add(i);
                }
                for (int i = 100; i <= 500; i++) {
                    numberList2.add(i);
                }
                Random random = new Random();
                int randomNumber = random.nextInt(numberList2.size());

                secondvalue = numberList2.get(randomNumber);
            }
            break;
        }
        // The first operand always comes from numberList. multiplierval must stay within 1 to 8,
        // because any other value leaves the list empty and nextInt(0) throws.
        Random random = new Random();
        int randomNumber = random.nextInt(numberList.size());

        fristvalue = numberList.get(randomNumber);
    }

    /**
     * Operand ranges for addition and subtraction, with the same shape as multylevel. On levels 3,
     * 5 and 7 the second operand's range lies above the first's, so subtraction gives a negative
     * answer; for example, 30-80 = -50.
     */
    private void level() {
        numberList.clear();
        numberList2.clear();
        switch (multiplierval) {
            case 1: {
                for (int i = 1; i <= 20; i++) {
                    numberList.add(i);
                }
                // On levels 1, 2, 4, 6 and 8 both operands come from the same range.
                Random random = new Random();
                int randomNumber = random.nextInt(numberList.size());

                secondvalue = numberList.get(randomNumber);
            }
            break;
            case 2: {
                for (int i = 20; i <= 50; i++) {
                    numberList.add(i);
                }
                Random random = new Random();
                int randomNumber = random.nextInt(numberList.size());

                secondvalue = numberList.get(randomNumber);
            }
            break;
            case 3: {
                for (int i = 20; i <= 50; i++) {
                    numberList.add(i);
                }
                for (int i = 50; i <= 100; i++) {
                    numberList2.add(i);
                }
                Random random = new Random();
                int randomNumber = random.nextInt(numberList2.size());

                secondvalue = numberList2.get(randomNumber);
            }
            break;
            case 4: {
                for (int i = 50; i <= 100; i++) {
                    numberList.add(i);
                }
                Random random = new Random();
                int randomNumber = random.nextInt(numberList.size());

                secondvalue = numberList.get(randomNumber);
            }
            break;
            case 5: {
                for (int i = 50; i <= 99; i++) {
                    numberList.add(i);
                }
                for (int i = 100; i <= 500; i++) {
                    numberList2.add(i);
                }
                Random random = new Random();
                int randomNumber = random.nextInt(numberList2.size());

                secondvalue = numberList2.get(randomNumber);
            }
            break;
            case 6: {
                for (int i = 100; i <= 500; i++) {
                    numberList.add(i);
                }
                Random random = new Random();
                int randomNumber = random.nextInt(numberList.size());

                secondvalue = numberList.get(randomNumber);
            }
            break;
            case 7: {
                for (int i = 100; i <= 500; i++) {
                    numberList.add(i);
                }
                for (int i = 500; i <= 1000; i++) {
                    numberList2.add(i);
                }
                Random random = new Random();
                int randomNumber = random.nextInt(numberList2.size());

                secondvalue = numberList2.get(randomNumber);
            }
            break;
            case 8: {
                for (int i = 500; i <= 1000; i++) {
                    numberList.add(i);
                }
                Random random = new Random();
                int randomNumber = random.nextInt(numberList.size());

                secondvalue = numberList.get(randomNumber);
            }
            break;
        }
        // The first operand is drawn after the switch from whichever range the level filled into
        // numberList.
        Random random = new Random();
        int randomNumber = random.nextInt(numberList.size());

        fristvalue = numberList.get(randomNumber);
    }

    private void pausepopup() {
        // Toggles the pause popup and keeps the answer buttons in step with it: off while the
        // popup shows, on when it hides.
        if ((findViewById(R.id.pausepopup)).getVisibility() == GONE) {
            (findViewById(R.id.pausepopup)).setVisibility(View.VISIBLE);
            disablebuttons();
        } else {
            (findViewById(R.id.pausepopup)).setVisibility(GONE);
            enableebuttons();
        }
    }

    View.OnClickListener listner1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.layoutepause) {
                // click_val is true while the clock runs. The first tap cancels the tick task; a
                // later tap adds one second to offset the immediate first tick and starts the
                // clock again. For example, paused at 30, StartTime becomes 31 and the first tick
                // shows 30.
                if (mTimerTask != null && click_val) {
                    mTimerTask.cancel();
                    click_val = false;
                } else if (!click_val) {
                    StartTime++;
                    startTimer();
                    click_val = true;
                }
                pausepopup();
            } else if (v.getId() == R.id.resume || v.getId() == R.id.close_iv) {
                // Resume and the close icon restart the clock with the same one-second offset and
                // mark it as running again.
                StartTime++;
                startTimer();
                pausepopup();
                click_val = true;
            } else if (v.getId() == R.id.replay) {
                // Replay restarts this activity with its original intent.
                reload();
            } else if (v.getId() == R.id.instructions) {
                pausepopup();
                // Records which game's instructions to show; this round is then finished rather
                // than kept paused behind the instructions.
                refrence.setInstructions("AfterMath");
                Intent intent = new Intent(AfterMatchGameNew.this, GameInstructionsActivityNew.class);
                startActivity(intent);
                finish();
            } else if (v.getId() == R.id.sound) {
                // Flips both the stored preference and the shared music status, which the answer
                // sounds and the ticking sound check before playing.
                if (DataBase.getGameSound(AfterMatchGameNew.this)) {
                    DataBase.setGameSound(false, AfterMatchGameNew.this);
                    ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_off_icon_new);
                    refrence.setMusicStatus(false);
                } else {
                    DataBase.setGameSound(true, AfterMatchGameNew.this);
                    ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_on_icon_new);
                    refrence.setMusicStatus(true);
                }
            } else if (v.getId() == R.id.exitgame) {
                // Exit goes home and closes the whole task.
                exitFromCurrent();
            }
        }
    };


    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the clock only when onPause had cancelled it (click_puse), the pause popup is
        // hidden and time remains. The one-second offset keeps the shown time unchanged. This is
        // skipped after leaving for the live challenge screen.
        if (!challenge_frnd_click)
        if (click_puse) {
            if ((findViewById(R.id.pausepopup)).getVisibility() == GONE) {
                if (StartTime != 0) {
                    StartTime++;
                    startTimer();
                }
            }
            click_puse = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();


        // A running tick task is cancelled only once, and click_puse records that so onResume can
        // restart it. That path returns before stopMusic.
        if (!click_puse && mTimerTask != null) {
            mTimerTask.cancel();
            click_puse = true;
            return;
        }
        // From six seconds down the ticking sound may be playing, so it is stopped while the
        // activity is not in front.
        if (StartTime <= 6)
            stopMusic();

    }

    int multyplyer = 0;
    /**
     * Position of the progress bar, from 0 to 120 in steps of 20. Every 60 raises the level, as
     * process() shows.
     */
    int prog = 0;

    @Override
    public void onClick(View v) {
        try {
            // A quick 50 ms shrink gives press feedback on the tapped button.
            Animation animScale = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
            animScale.setDuration(50);

            // The current question is copied onto the second card before answering, so that card
            // can slide away while gameStart writes the next question on the main card.
            setTextOnAnimLayout();

            if (v.getId() == R.id.wrongimageview) {
                ((ImageView) findViewById(R.id.wrongimageview)).startAnimation(animScale);
                // The wrong button scores when tap is 1, meaning the claim was false. Different
                // sound ids are played for correct and wrong taps, and only if music is on.
                if (tap == 1) {
                    if (refrence.getMusicStatus())
                        refrence.getSoundManager().playSound(26);
                    // Raising the second card above the main card makes its slide-out visible: to
                    // the right for a correct answer, to the left for a wrong one.
                    findViewById(R.id.linearLayoutMainQues).setElevation(0);
                    findViewById(R.id.linearLayoutMainQues_2).setElevation(10);
                    findViewById(R.id.linearLayoutMainQues_2).setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_to_right));
                    rightanswer();
                } else {
                    if (refrence.getMusicStatus())
                        refrence.getSoundManager().playSound(14);
                    findViewById(R.id.linearLayoutMainQues).setElevation(0);
                    findViewById(R.id.linearLayoutMainQues_2).setElevation(10);
                    findViewById(R.id.linearLayoutMainQues_2).setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_to_left));
                    wronganswer();
                }
            } else if (v.getId() == R.id.rightimageview) {
                ((ImageView) findViewById(R.id.rightimageview)).startAnimation(animScale);
                if (tap == 0) {
                    if (refrence.getMusicStatus())
                        refrence.getSoundManager().playSound(26);
                    findViewById(R.id.linearLayoutMainQues).setElevation(0);
                    findViewById(R.id.linearLayoutMainQues_2).setElevation(10);
                    findViewById(R.id.linearLayoutMainQues_2).setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_to_right));
                    rightanswer();
                } else {
                    if (refrence.getMusicStatus())
                        refrence.getSoundManager().playSound(14);
                    findViewById(R.id.linearLayoutMainQues).setElevation(0);
                    findViewById(R.id.linearLayoutMainQues_2).setElevation(10);
                    findViewById(R.id.linearLayoutMainQues_2).setAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_to_left));
                    wronganswer();
                }
            }

            // After 500 ms the main card is put back on top for the next tap.
            new Handler().postDelayed(() -> {
                findViewById(R.id.linearLayoutMainQues_2).setElevation(0);
                findViewById(R.id.linearLayoutMainQues).setElevation(10);
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTextOnAnimLayout() {
        try {
            ((TextView) findViewById(R.id.gametextview_2)).setText(prevListText.get(prevListText.size() - 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turned off by gameover. rightanswer, the end of a wrong-answer animation and startTimer all
     * check it, so nothing restarts play after the game has ended.
     */
    boolean gameRunning = true;


    private void rightanswer() {
        try {
            if (gameRunning) {
                // The tick overlay is hidden except during its 300 ms animation, so a second tap
                // in that window is ignored.
                if (((LinearLayout) findViewById(R.id.righttick)).getVisibility() == GONE) {

                    (findViewById(R.id.righttick)).setVisibility(View.VISIBLE);
                    (findViewById(R.id.imageright)).setVisibility(View.VISIBLE);
                    ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

                    scaleAnimation.setDuration(300);     // animation duration in milliseconds
                    AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                    fadeOut.setDuration(300);
                    (findViewById(R.id.imageright)).startAnimation(fadeOut);
                    AnimationSet a = new AnimationSet(false);
                    a.addAnimation(scaleAnimation);
                    a.addAnimation(fadeOut);
                    (findViewById(R.id.righttick)).startAnimation(a);
                    scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // process() runs before the points are added, so a level-up applies to
                            // the answer that caused it. For example, at prog 40 on level 1, a
                            // correct answer reaches 60, moves to level 2 and adds 200.
                            process();
                            refrence.setAftermatch(refrence.getAftermatch() + (multiplierval * 100));
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            ((LinearLayout) findViewById(R.id.righttick)).setVisibility(GONE);
                            (findViewById(R.id.imageright)).setVisibility(GONE);
                            // The next question appears only after the tick animation ends.
                            rightval++;
                            gameStart();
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

    private void wronganswer() {
        try {
            // A wrong answer is ignored while the cross animation from the previous one is still
            // running.
            if (((LinearLayout) findViewById(R.id.wrongcross)).getVisibility() == GONE) {


                // Vibrates for 200 ms, using VibrationEffect on API 26 and later and the older
                // duration call below that.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(200);
                }
                ((LinearLayout) findViewById(R.id.wrongcross)).setVisibility(View.VISIBLE);
                (findViewById(R.id.imagewrong)).setVisibility(View.VISIBLE);
                ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                //ZoomIn set duration
                scaleAnimation.setDuration(300);     // animation duration in milliseconds
                AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                fadeOut.setDuration(300);
                (findViewById(R.id.imagewrong)).startAnimation(fadeOut);
                AnimationSet a = new AnimationSet(false);
                a.addAnimation(scaleAnimation);
                a.addAnimation(fadeOut);
                (findViewById(R.id.wrongcross)).startAnimation(a);
                scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ((LinearLayout) findViewById(R.id.wrongcross)).setVisibility(GONE);
                        (findViewById(R.id.imagewrong)).setVisibility(GONE);
                        // If the game ended during the animation, no life is taken and no new
                        // question is shown.
                        if (!gameRunning)
                            return;

                        // A wrong answer drops the bar back to the start of the current level:
                        // below 60 it returns to 0, otherwise to 60. For example, 100 falls to 60.
                        // The level itself is never lowered.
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

                        // Counts the lost life and the wrong answer, then life() decides between
                        // the next question and game over.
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

    private void process() {
        try {
            // Moves the bar forward by 20 and updates prog to match.
            for (int i = prog; i <= prog + 20; i++) {
                progress.setProgress(i);
            }
            prog += 20;
            // Each level-up comes every three correct answers without a mistake: prog 60 raises
            // the level, and prog 120 raises it again and returns the bar and prog to 0. From prog
            // 0, answers one to three reach 20, 40 and 60 (level 2), and answers four to six reach
            // 80, 100 and 120 (level 3, reset).
            if (prog == 60) {
                multiplierval = Math.min(multiplierval + 1, 8);
            }
            if (prog == 120) {
                multiplierval = Math.min(multiplierval + 1, 8);
                for (int i = prog; i > 0; i--) {
                    progress.setProgress(i);
                }
                prog = 0;
            }
            ((TextView) findViewById(R.id.multiplier_tv)).setText(String.format("x%d", multiplierval));
        } catch (
                Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // Back always opens the quit dialog instead of leaving at once.
        showQuitDialog();
    }

    /**
     * Number of wrong answers so far; three or more ends the game.
     */
    private int lifevalue = 0;

    public void showQuitDialog() {
        try {
            // Halts the countdown chain and pauses its animation while the dialog is open.
            stop = true;
            animationSet.pause();
            // The time is saved, plus one to offset the immediate tick on restart, before
            // stopTimer sets StartTime to zero whenever a tick task exists.
            int starTime = StartTime + 1;

            stopTimer();
            stopMusic();
            Dialog dialog = new Dialog(AfterMatchGameNew.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater inflater = LayoutInflater.from(AfterMatchGameNew.this);
            View promptView = inflater.inflate(R.layout.prompt, null, false);
            dialog.setContentView(promptView);


            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The dialog cannot be dismissed by back or outside touches, so only its three
            // controls close it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            ImageView close = dialog.findViewById(R.id.close_iv);
            Button ok = dialog.findViewById(R.id.play_button);
            Button cancel = dialog.findViewById(R.id.No_Button);
            close.setOnClickListener(v -> {
                dialog.dismiss();
                // Once play has started the timer is restarted with the saved time, unless the
                // pause popup is open; before that only the countdown resumes.
                if (play) {
                    stopTimer();
                    animationSet.resume();
                    StartTime = starTime;
                    if ((findViewById(R.id.pausepopup)).getVisibility() == GONE) {
                        startTimer();
                        click_val = true;
                    } else {
                        // Left paused: Resume on the popup adds the second back itself.
                        StartTime--;
                    }
                } else
                    animationSet.resume();
                stop = false;
            });
            // Confirming the quit leaves for the home screen and drops the round.
            ok.setOnClickListener(v -> {
                dialog.dismiss();
                // close activity
                exitFromCurrent();
            });
            // Cancel restores the round exactly as the close icon above does.
            cancel.setOnClickListener(v -> {
                dialog.dismiss();
                if (play) {
                    stopTimer();
                    animationSet.resume();
                    StartTime = starTime;
                    if ((findViewById(R.id.pausepopup)).getVisibility() == GONE) {
                        startTimer();
                        click_val = true;
                    } else {
                        // Left paused: Resume on the popup adds the second back itself.
                        StartTime--;
                    }
                } else
                    animationSet.resume();
                stop = false;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * click_val is true while the clock runs; click_puse is true after onPause has cancelled the
     * tick task.
     */
    private boolean click_val = true, click_puse = false;

    public void startTimer() {
        // A cancelled Timer cannot schedule again, so the old one is cancelled and a new Timer is
        // created for each start.
        timer.cancel();
        // gameRunning is false once the game has ended, so no later resume or dialog can restart the
        // countdown.
        if (gameRunning) {

            timer = new Timer();

            Log.d("##starttime", StartTime + "");
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @SuppressLint("SetTextI18n")
                        public void run() {
                            Log.d("##thread_starttime", StartTime + "");
                            // Each tick decrements once while time remains. At 6 the ticking sound
                            // starts; at 0 the display reads 00:00 and the game ends. Other values
                            // show as 00:%d, or zero-padded below 10, so 7 becomes 00:07.
                            if (StartTime > 0) {
                                StartTime--;
                                if (StartTime == 6) {         // for tic tic sound
                                    startMusic();
                                }
                            }
                            if (StartTime == 0) {
                                ((TextView) findViewById(R.id.time_tv)).setText("00:00");
                                gameover();
                            } else if (StartTime > 9) {
                                ((TextView) findViewById(R.id.time_tv)).setText(String.format("00:%d", StartTime));
                            }
                            else
                                ((TextView) findViewById(R.id.time_tv)).setText(String.format("00:0%d", StartTime));

                        }
                    });

                }
            };
            try {
                // The task runs immediately and then every 1000 ms. A failure to schedule is only
                // logged and leaves the clock stopped.
                timer.schedule(mTimerTask, 0, 1000);    // here we use 1 sec for 1000 msec
            } catch (Exception e) {
                Log.d("##exception", e.getLocalizedMessage());
            }

        }
    }

    private void life() {
        // The first and second wrong answers each grey out one brain icon and continue with a new
        // question; the third ends the game.
        if (lifevalue == 1) {
            (((ImageView) findViewById(R.id.imageview1))).setImageResource(R.mipmap.life_brain_new_2);
            gameStart();
        } else if (lifevalue == 2) {
            (((ImageView) findViewById(R.id.imageview2))).setImageResource(R.mipmap.life_brain_new_2);
            gameStart();
        } else if (lifevalue >= 3) {
            (((ImageView) findViewById(R.id.imageview3))).setImageResource(R.mipmap.life_brain_new_2);
            gameover();
        }
    }

    //while game is over
    private void gameover() {
        // The clock and sound stop and gameRunning is turned off before the game-over animation,
        // so no late callback can restart play.
        stopTimer();
        stopMusic();
        gameRunning = false;
        disablebuttons();
        goUI();
    }

    private void disablebuttons() {
        enableDisableView(findViewById(R.id.rightimageview), false);
        enableDisableView(findViewById(R.id.wrongimageview), false);

    }

    private void enableebuttons() {
        enableDisableView(findViewById(R.id.rightimageview), true);
        enableDisableView(findViewById(R.id.wrongimageview), true);
    }

    /**
     * Enables or disables a view and, for a view group, all of its descendants recursively.
     */
    public static void enableDisableView(View v, boolean enabled) {
        v.setEnabled(enabled);
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++)
                enableDisableView(vg.getChildAt(i), enabled);
        }
    }

    /**
     * Plays the game-over zoom. At its start the round's results are stored in the shared wrapper,
     * and at its end the interstitial or the score save follows.
     */
    public void goUI() {
        try {
            findViewById(R.id.raltiveover_2).setVisibility(View.VISIBLE);
            findViewById(R.id.gameover).setVisibility(View.VISIBLE);
            Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_anim_new);
            (findViewById(R.id.gameover)).startAnimation(hyperspaceJumpAnimation);
            hyperspaceJumpAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    refrence.setGame("AfterMatch");
                    refrence.setScore(refrence.getAftermatch());
                    refrence.setMultiplier(multiplierval);
                    refrence.setCategory("Problem Solving");
                    refrence.setRightatt(rightval);
                    refrence.setWrongatt(wrongval);
                    // Accuracy is an integer percentage, and a round with no answers counts as 0
                    // rather than dividing by zero. For example, 7 right and 3 wrong give 700 / 10
                    // = 70.
                    int total = wrongval + rightval;
                    if (total == 0)
                        total = 1;
                    refrence.setAccuracy((100 * (rightval)) / total);
                }

                @SuppressLint("MissingPermission")
                @Override
                public void onAnimationEnd(Animation animation) {
                    findViewById(R.id.raltiveover_2).setVisibility(View.INVISIBLE);
                    findViewById(R.id.gameover).setVisibility(View.INVISIBLE);

                    // Without a loaded ad the score is saved at once; otherwise onAdClosed saves
                    // it after the ad.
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void  onDestroy() {
        // The auth listener is removed here to match its registration in onStart.
        auth_user.removeAuthStateListener(authStateListener);
        super.onDestroy();

        oprater.clear();
        oprater = null;

        oprater2.clear();
        oprater2 = null;

        numberList.clear();
        numberList = null;

        numberList2.clear();
        numberList2 = null;

        // The timer thread is stopped and any media player released, so no tick or sound outlives
        // the activity.
        timer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        System.gc();
    }

    public void stopTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            // Zeroes the remaining time whenever a tick task exists, so any caller that resumes
            // later must save the time first, as showQuitDialog does.
            StartTime = 0;
        }
        timer.cancel();
    }

    /**
     * Player for the final-seconds ticking sound; it is recreated by startMusic and released by
     * stopMusic and onDestroy.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();

    private void startMusic() {
        // Any previous player is released and a fresh one is created for the ticking sound each
        // time, so the sound never overlaps itself.
        if (mediaPlayer != null) {   // for stop media player
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = MediaPlayer.create(AfterMatchGameNew.this, R.raw.time_clock_5_sec);

        if (!mediaPlayer.isPlaying()) {     //for not repeating the music
            // The ticking sound plays only when music is switched on.
            if (refrence.getMusicStatus())
                mediaPlayer.start();
        }
    }

    private void stopMusic() {
        if (mediaPlayer != null) {   // for stop media player
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void exitFromCurrent() {
        try {
            // Clears the challenge id, opens the home screen and finishes every activity in this
            // task.
            refrence.setGameChallengeId("");
            startActivity(new Intent(this, HomeMainActivity.class));
            finishAffinity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private InterstitialAd mInterstitialAd;


    /**
     * Best score from the latest save reply, written before showGameOverDialog reads it.
     */
    String bestScoreStr = "";

    public void showGameOverDialog() {
        try {
            ((TextView) findViewById(R.id.time_tv)).setText("");
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater inflater = LayoutInflater.from(this);
            @SuppressLint("InflateParams") View promptView = inflater.inflate(R.layout.dialog_score, null, false);
            dialog.setContentView(promptView);

            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            ImageView close = dialog.findViewById(R.id.close_iv);
            TextView score = dialog.findViewById(R.id.score);
            TextView best_score = dialog.findViewById(R.id.best_score_tv);
            best_score.setText(bestScoreStr);
            CircleImageView profile_img = dialog.findViewById(R.id.profile_img);

            TextView user_name_tv = dialog.findViewById(R.id.user_name_tv);
            TextView score_2_tv = dialog.findViewById(R.id.score_2_tv);
            TextView play_again_tv = dialog.findViewById(R.id.play_again_tv);
            TextView challenge_frnd_tv = dialog.findViewById(R.id.challenge_frnd_tv);
            // The dialog's own spinner is kept in the field that createLink shows and hides.
            progressBar = dialog.findViewById(R.id.progressBar2);

            // The challenge button is hidden when this round was already part of a challenge.
            if (refrence.getGameChallengeId() != null && !refrence.getGameChallengeId().equalsIgnoreCase(""))
                challenge_frnd_tv.setVisibility(View.INVISIBLE);

            // user score
            score.setText(String.valueOf(refrence.getScore()));
            score_2_tv.setText(String.valueOf(refrence.getScore()));

            // user name
            user_name_tv.setText(getPrefString(this.getApplicationContext(), getApplication().getResources().getString(R.string.name), null));


            close.setOnClickListener(v -> {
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
                // Challenging a friend needs both a stored token and a stored name; otherwise the
                // login screen opens.
                if (getPrefString(this.getApplicationContext(), getApplication().getResources().getString(R.string.token), null) != null
                        && getPrefString(this.getApplicationContext(), getResources().getString(R.string.name), null) != null) {

                    // The friend is challenged from the live challenge screen, as in the other
                    // games.
                    if (CheckNetwork.isInternetAvailable(this)) {
                        refrence.setGameChallengeId("");
                        challenge_frnd_tv.setEnabled(false);
                        challenge_frnd_click = true;
                        startActivity(new Intent(this, LiveChallengeOpponentActivity.class).putExtra("from", "button_click"));
                        finish();
                        // The button is off for two seconds so one tap opens one challenge.
                        new Handler().postDelayed(() -> challenge_frnd_tv.setEnabled(true), 2000);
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

    private boolean checkSelfPermission(String permission, int requestCode) {
        // Returns true when the permission is granted. Otherwise it requests the whole permission
        // array and returns false, and the answer arrives later through the permission callback.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, REQUESTED_PERMISSIONS, requestCode);
            return false;
        }
        return true;
    }


    public void showGameOverChallengeDialog(String score, String user_name) {
        try {
            Dialog dialog1 = new Dialog(this);
            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater inflater = LayoutInflater.from(this);
            @SuppressLint("InflateParams") View promptView = inflater.inflate(R.layout.dialog_score_challange, null, false);
            dialog1.setContentView(promptView);

            dialog1.getWindow().setGravity(Gravity.CENTER);
            dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog1.setCancelable(false);
            dialog1.setCanceledOnTouchOutside(false);
            dialog1.show();
            dialog1.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            ImageView close = dialog1.findViewById(R.id.close_iv);
            TextView won_tv = dialog1.findViewById(R.id.won_tv);

            TextView looser_score_tv = dialog1.findViewById(R.id.looser_score_tv);
            CircleImageView looser_profile_img = dialog1.findViewById(R.id.looser_profile_img);
            TextView looser_user_name_tv = dialog1.findViewById(R.id.looser_user_name_tv);

            TextView winner_score_tv = dialog1.findViewById(R.id.winner_score_tv);
            CircleImageView winner_profile_img = dialog1.findViewById(R.id.winner_profile_img);
            TextView winner_user_name_tv = dialog1.findViewById(R.id.winner_user_name_tv);

            TextView play_again_tv = dialog1.findViewById(R.id.play_again_tv);

            // The player wins only with a strictly higher score, so a tie shows the opponent as
            // the winner. The opponent's score must be numeric, because parseInt throws otherwise
            // and the error is caught below.
            if (refrence.getScore() > Integer.parseInt(score)) {
                won_tv.setText(String.format("%s %s", getResources().getString(R.string.you), getResources().getString(R.string.won)));
                // user name
                winner_user_name_tv.setText(getPrefString(this.getApplicationContext(), getApplication().getResources().getString(R.string.name), null).split(" ")[0]);
                // user score
                winner_score_tv.setText(String.valueOf(refrence.getScore()));
                // looser name
                looser_user_name_tv.setText(user_name);
                //looser score
                looser_score_tv.setText(score);
            } else {
                won_tv.setText(String.format("%s %s", user_name, getResources().getString(R.string.won)));
                // winner name
                winner_user_name_tv.setText(user_name);
                // winner score
                winner_score_tv.setText(score);
                // looser name
                looser_user_name_tv.setText(getPrefString(this.getApplicationContext(), getApplication().getResources().getString(R.string.name), null).split(" ")[0]);
                // user score
                looser_score_tv.setText(String.valueOf(refrence.getScore()));
            }


            // Both actions clear the challenge id so the next round starts outside the challenge.
            close.setOnClickListener(v -> {
                refrence.setGameChallengeId("");
                dialog1.dismiss();
                exitFromCurrent();
            });

            play_again_tv.setOnClickListener(v -> {
                refrence.setGameChallengeId("");
                dialog1.dismiss();
                reload();
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves a daily streak round, then shows the score card, which closes by itself after
     * DIALOG_DISMISS_TIME as in the other games.
     */
    private void getSaveDailyStreakScore() {
        // The request body is built with Gson for Retrofit, taking the user id from preferences
        // and the result values that goUI stored in the shared wrapper.
        JsonObject body = new JsonObject();
        body.addProperty("userId", getPrefString(getApplicationContext(), getString(R.string.used_id), null));
        body.addProperty("game", refrence.getGame());
        body.addProperty("score", String.valueOf(refrence.getScore()));
        body.addProperty("scoreMultiplier", String.valueOf(refrence.getMultiplier()));
        body.addProperty("accuracy", String.valueOf(refrence.getAccuracy()));
        body.addProperty("category", refrence.getCategory());
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Custom-Token", getPrefString(getApplicationContext(), getString(R.string.token), null));
        // The daily streak game id, taken from the shared wrapper, goes with the request.
        ApiClient.getClient().create(ApiInterface.class).getSaveDailyStreakScore(headers, body, refrence.getDailyStreakGameId())
                .enqueue(new retrofit2.Callback<ResponseSaveDailStreakScore>() {
                    @Override
                    public void onResponse(Call<ResponseSaveDailStreakScore> call, retrofit2.Response<ResponseSaveDailStreakScore> response) {
                        progressBar2.setVisibility(View.GONE);
                        // On a success reply the best score is shown on the card, and the activity
                        // finishes after DIALOG_DISMISS_TIME. Any other reply shows a toast and
                        // finishes at once.
                        if (response.code() == 200 && response.body().getStatus().equalsIgnoreCase("success")) {
                            bestScoreStr = response.body().getData().getBestScore();
                            showGameOverDialog();
                            new Handler().postDelayed(() -> finish(), ConstantData.DIALOG_DISMISS_TIME);
                        } else {
                            Toast.makeText(AfterMatchGameNew.this, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseSaveDailStreakScore> call, Throwable t) {
                        // A failed call still shows the score card, without a new best score, and
                        // then finishes after the same delay.
                        t.printStackTrace();
                        progressBar2.setVisibility(View.GONE);
                        showGameOverDialog();
                        new Handler().postDelayed(() -> finish(), ConstantData.DIALOG_DISMISS_TIME);
                    }
                });
    }

    public void scoring() {
        try {
            // A daily streak round is saved to the streak instead.
            if ("daily_streak".equals(getIntent().getStringExtra("from"))) {
                getSaveDailyStreakScore();
                return;
            }
            // The spinner stays visible until a reply, an error or the offline store ends the
            // wait.
            progressBar2.setVisibility(View.VISIBLE);
            HashMap<String, String> params = new HashMap<>();
            params.put("userId", refrence.getId());
            params.put("game", refrence.getGame());
            params.put("score", String.valueOf(refrence.getScore()));
            params.put("scoreMultiplier", String.valueOf(refrence.getMultiplier()));
            params.put("accuracy", String.valueOf(refrence.getAccuracy()));
            // Any "%20" in the category is turned back into a space before sending.
            params.put("category", refrence.getCategory().replace("%20", " "));

            Log.d("##score_params", params.toString());
            if (CheckNetwork.isInternetAvailable(this)) {
                // A new queue is made for each save, so every reply and error handler stops it
                // afterwards.
                RequestQueue requestQueue = Volley.newRequestQueue(this);
                JsonObjectRequest postReq = new JsonObjectRequest(Request.Method.POST, ApiClient.url("score/saveScore"), new JSONObject(params),
                        new Response.Listener<JSONObject>() {
                            @SuppressLint("HardwareIds")
                            @Override
                            public void onResponse(JSONObject response) {
                                requestQueue.stop();
                                Log.d("response", response.toString());
                                // The best score of the reply shows on the score card.
                                bestScoreStr = response.optString("bestScore");

                                Log.e(">>>>>game_challenge_id ", refrence.getGameChallengeId() + "");

                                // Inside a challenge, the score is also saved to the challenge,
                                // and that call shows the right dialog itself.
                                if (refrence.getGameChallengeId() != null && !refrence.getGameChallengeId().equalsIgnoreCase(""))
                                    getChallengeSave("save_score");
                                else {
                                    progressBar2.setVisibility(View.GONE);
                                    showGameOverDialog();
                                }
                            }
                        }, error -> {
                    requestQueue.stop();
                    Log.d("Response: ", error.toString());
                    try {
                        progressBar2.setVisibility(View.GONE);
                        JSONObject postData = new JSONObject(params);
                        // On a network error the request body and its URL are stored in
                        // OfflineData under the "saveofflinescore" tag, and the score card is
                        // still shown.
                        offlineData.insertdata(postData.toString(), ApiClient.url("score/saveScore"), "saveofflinescore");
                        Toast.makeText(AfterMatchGameNew.this, "Offline data saved", Toast.LENGTH_SHORT).show();
                        Log.d("Offline score", offlineData.toString());

                        showGameOverDialog();
                    } catch (JSONException e) {
                        Toast.makeText(AfterMatchGameNew.this, "Offline Data not saved", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                })
                {
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        Map<String, String> params = new HashMap<>();
                        // The token header uses the signed-in token when one is stored and the
                        // guest token otherwise.
                        if(getPrefString(AfterMatchGameNew.this.getApplicationContext(), getApplication().getResources().getString(R.string.token), null) == null)
                            params.put("X-Custom-Token", getPrefString(AfterMatchGameNew.this.getApplicationContext(), getApplication().getResources().getString(R.string.guest_token), null));
                        else
                            params.put("X-Custom-Token",getPrefString(AfterMatchGameNew.this.getApplicationContext(), getApplication().getResources().getString(R.string.token), null));
                        return params;
                    }

                };

                requestQueue.add(postReq);
            } else {
                try {
                    progressBar2.setVisibility(View.GONE);
                    JSONObject postData = new JSONObject(params);
                    // With no connection the request goes straight into OfflineData in the same
                    // form as the error path.
                    offlineData.insertdata(postData.toString(), ApiClient.url("score/saveScore"), "saveofflinescore");
                    Toast.makeText(this, "Offline score save", Toast.LENGTH_SHORT).show();
                    Log.d("Offline score", offlineData.toString());
                    showGameOverDialog();
                } catch (JSONException e) {
                    Toast.makeText(this, "offline Score is not save!!", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Sends this player's score for the current challenge. The from argument decides what follows:
     * "save_score" always ends in a dialog, while "create_challenge" only logs.
     */
    public void getChallengeSave(final String from) {

        try {
            JsonObject gsonObject = new JsonObject();
            gsonObject.addProperty("challengeId", refrence.getGameChallengeId());
            gsonObject.addProperty("score", refrence.getScore());
            gsonObject.addProperty("userId", getPrefString(this.getApplicationContext(), getApplication().getResources().getString(R.string.used_id), null));

            ApiInterface service = ApiClient.getClient().create(ApiInterface.class);

            Map<String, String> headrsHMap_value = new HashMap<>();
            headrsHMap_value.put("X-Custom-Token", getPrefString(this.getApplicationContext(), getApplication().getResources().getString(R.string.token), null));

            Call<ResponseGetChallengeSave> call = service.getChallengeSave(headrsHMap_value, gsonObject);
            call.enqueue(new Callback<ResponseGetChallengeSave>() {
                @Override
                public void onResponse(Call<ResponseGetChallengeSave> call, retrofit2.Response<ResponseGetChallengeSave> response) {
                    try {
                        progressBar2.setVisibility(View.GONE);
                        // With no reply body, the plain score card is still shown for
                        // "save_score".
                        if (response.body() == null) {
                            if (from.equalsIgnoreCase("save_score"))
                                showGameOverDialog();
                            return;
                        }
                        Log.e(">>>>>> ", response.body().getMessage());

                        if (from.equalsIgnoreCase("save_score")) {
                            // A message that names neither "Player 1" nor "Player 2" carries the
                            // opponent's score and name and opens the result dialog; otherwise the
                            // score is only confirmed and the plain card shown.
                            if(!response.body().getMessage().contains("Player 1") && !response.body().getMessage().contains("Player 2")) {
                                showGameOverChallengeDialog(response.body().getScore(), response.body().getUserName());
                            } else {
                                Toast.makeText(AfterMatchGameNew.this, "Your score save successfully.", Toast.LENGTH_LONG).show();
                                showGameOverDialog();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseGetChallengeSave> call, Throwable t) {
                    t.printStackTrace();
                    // A failed call still shows the score card for "save_score".
                    progressBar2.setVisibility(View.GONE);
                    if (from.equalsIgnoreCase("save_score"))
                        showGameOverDialog();
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    private void createLink(Dialog dialog) {
        try {
            progressBar.setVisibility(View.VISIBLE);
            // The signed-in user is read here, and a missing one throws; the catch below logs it
            // and hides the spinner.
            Log.e("uid==>", user.getUid());
            String userName = getPrefString(this.getApplicationContext(), getApplication().getResources().getString(R.string.name), null);

            // The stored user id falls back to "-5" when none is saved. The name is URL-encoded so
            // spaces and symbols survive in the link.
            String uid = getPrefString(this.getApplicationContext(), getApplication().getResources().getString(R.string.used_id), "-5");
            String link = "https://invite.app.example/?invitedby=" + uid + "&type=challenge_friend&gameName=" + refrence.getInstructions() + "&userName=" + Uri.encode(userName);
            Log.e("link==>", link);
            FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setLink(Uri.parse(link))
                    .setDomainUriPrefix("https://invite.app.example")
                    .setAndroidParameters(
                            new DynamicLink.AndroidParameters.Builder("com.evmerel.superneuron")
                                    .build())
                    .buildShortDynamicLink()
                    .addOnSuccessListener(shortDynamicLink -> {
                        try {
                            progressBar.setVisibility(View.GONE);
                            mInvitationUrl = shortDynamicLink.getShortLink();


                            // The short link's path, with the domain prefix removed, becomes the
                            // challenge id stored in the shared wrapper.
                            String gameID_domain = mInvitationUrl.toString().replace("https://invite.app.example/","");
                            Log.e("game_challenge_id==>", gameID_domain);
                            Log.e("mInvitationUrl==>", mInvitationUrl.toString());
                            refrence.setGameChallengeId(gameID_domain);
                            // A screenshot of the dialog is saved to a file and attached to the
                            // share intent with the invitation text.
                            Uri uri = Uri.fromFile(saveBitmap(getScreenShot(dialog)));

                            String text = " Hi,\n" + userName +" Inviting you to challenge a game from Super Neuron.\n\nTo know more download the app now. " + "\nDownload app from link : " + mInvitationUrl.toString();
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("image/*");
                            share.putExtra(Intent.EXTRA_SUBJECT, "Welcome to Super Neuron");
                            share.putExtra(Intent.EXTRA_TEXT, text);
                            share.putExtra(Intent.EXTRA_STREAM, uri);
                            // The chooser opens only when some app can handle the share.
                            if (share.resolveActivity(getPackageManager()) != null) {
                                startActivity(Intent.createChooser(share, "choose one"));
                            }
                            progressBar.setVisibility(View.GONE);
                            // The challenge is registered with the server after the share sheet
                            // opens.
                            getCreateChallenge(gameID_domain);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }).addOnFailureListener(e -> {
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);
                Log.e("onFailure==>","=================================");
            });
        } catch (Error | Exception e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
        }

    }


    public Bitmap getScreenShot(Dialog dialog) {
        // Captures the whole window that holds the dialog. The drawing cache is copied into a new
        // bitmap before the cache is disabled, so the result outlives the cache.
        View view = dialog.findViewById(R.id.screenshot_lo).getRootView();
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    public File saveBitmap(Bitmap bitmap) {
        // The file is always the same one in the external storage root and is overwritten each
        // time. It is written as JPEG at full quality despite its extension, write errors are only
        // logged, and the path is returned either way.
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

    public void getCreateChallenge(String challengeID_created) {
        try {
            JsonObject gsonObject = new JsonObject();
            // Registers the new challenge id with the game and user id through the same challenge
            // endpoint, then follows with a score save for "create_challenge".
            gsonObject.addProperty("challengeId", challengeID_created);
            gsonObject.addProperty("game", refrence.getGame());
            gsonObject.addProperty("userId", getPrefString(this.getApplicationContext(), getApplication().getResources().getString(R.string.used_id), null));

            ApiInterface service = ApiClient.getClient().create(ApiInterface.class);

            Map<String, String> headrsHMap_value = new HashMap<>();
            headrsHMap_value.put("X-Custom-Token", getPrefString(this.getApplicationContext(), getApplication().getResources().getString(R.string.token), null));

            Call<ResponseGetChallengeSave> call = service.getChallengeSave(headrsHMap_value, gsonObject);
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

    public void reload() {
        // Restarts the round by finishing and relaunching with the same intent, so its extras are
        // kept, with transitions turned off on both sides.
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();

        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    private static String getPrefString(Context context, String key,
                                        String defValue) {
        // Reads a string from the default shared preferences and returns defValue when the key is
        // missing.
        final SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(context);
        return prefs.getString(key, defValue);
    }

    public void updateStatusBarColorMain() {// Color must be in hexadecimal fromat
        // The white status bar needs API 21; the dark status bar icons need API 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#ffffff"));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = this.getWindow().getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            this.getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }
}
