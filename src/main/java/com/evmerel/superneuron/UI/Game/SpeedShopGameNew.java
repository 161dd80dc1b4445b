/*
 * Runs a timed swipe game: after a countdown, an icon from one of four categories appears on a
 * wheel. The player must swipe it toward the side its category faces, and the wheel turns 90, 180
 * or 270 degrees after each answer. A right swipe adds 100 points on refrence and fills the
 * multiplier bar, and a miss costs one of three lives. The round ends when StartTime ticks to zero
 * or on the third miss. gameover() records the results, and scoring() saves them online, offline
 * or to a daily streak before a score dialog shows.
 */
package com.evmerel.superneuron.UI.Game;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class SpeedShopGameNew extends Activity {
    /**
     * Game clock in seconds. Each tick takes one off before it is shown, and startTimer's first
     * tick runs at once, so a fresh round first shows 00:45. Every restart raises the value by one
     * beforehand to cancel that immediate tick.
     */
    public int StartTime = 46;
    /**
     * progressBar2 is this screen's spinner while a score is saved. progressBar is pointed at the
     * spinner inside the score dialog each time that dialog opens, and createLink uses it.
     */
    private ProgressBar progressBar,progressBar2;
    /**
     * Multiplier bar, driven by process() and wronganswer(). Its values move between 0 and 120 in
     * steps of 15.
     */
    private ProgressBar progress;
    /**
     * Slide built for the current swipe; actionmove replaces it once per accepted gesture.
     */
    private TranslateAnimation anim;
    /**
     * Wheel view that rotation() turns; fillAfter keeps it at each new angle between turns.
     */
    private LinearLayout wheellayout;
    private InterstitialAd mInterstitialAd;
    /**
     * Set by the auth state listener, and filled in later by an anonymous sign-in when no account
     * is signed in.
     */
    private FirebaseUser user;
    private RefrenceWrapper refrence;

    /**
     * Point where the current touch went down. getAngle and the 10 px swipe threshold both measure
     * from it.
     */
    private float x;
    private float y;

    /**
     * Turn sizes indexed by wheelvalues (0 to 2). A zero turn is never picked, so every item comes
     * with a new layout.
     */
    private int angle[] = {90,180, 270};
    /**
     * prog is the bar value the next right answer fills from. It stays a multiple of 15 between 0
     * and 105 after each process() call, and is reset to 0 or 60 after a miss.
     */
    int ab = 0, prog = 0;
    private int wheelvalues = 0;
    /**
     * Each list holds the twelve drawable ids of one category; rotation() picks a random entry
     * from the chosen list.
     */
    private ArrayList<Integer> foodicon = new ArrayList<>();
    private ArrayList<Integer> transporticon = new ArrayList<>();
    private ArrayList<Integer> buildingicon = new ArrayList<>();
    private ArrayList<Integer> sportsicon = new ArrayList<>();
    /**
     * Wheel angle after the last turn, kept below 360, so the next RotateAnimation starts where
     * the previous one left the wheel.
     */
    private int previceangle = 0;
    /**
     * These four hold each category's current side as a direction code: 0 left, 1 up, 2 right, 3
     * down, the same codes moveval gets. They start as 0, 1, 2 and 3 and all shift by the same
     * amount mod 4, so each side always holds exactly one category.
     */
    private int transport = 0;
    private int imagevalue;
    private int building = 1;
    private int sports = 2;
    private int food = 3;
    /**
     * Direction code of the last accepted swipe; checkval compares it with the shown item's
     * category side.
     */
    private int moveval;
    /**
     * Turns true only once Startgame has run, so touches during the countdown are ignored.
     */
    private boolean click = false;
    // Set at first so the first swipe counts; each ACTION_UP sets them again.
    private boolean tuch = true;
    /**
     * move lets one direction be chosen per gesture. next is cleared by an accepted swipe and set
     * again by rotation() or ACTION_UP.
     */
    private boolean move = true;
    private boolean next = true;
    RelativeLayout speedshopgame;
    /**
     * The Timer runs ticks on its own thread; handler posts each tick back to the UI thread, where
     * the views are updated.
     */
    Timer timer;
    Handler handler = null;
    /**
     * stop is set while the quit dialog is open, so a countdown step that ends then does not start
     * the next. play turns true when the round itself starts and tells the quit dialog whether to
     * restart the clock.
     */
    Boolean stop = false, play = false;
    OfflineData offlineData;
    /**
     * Set when the player leaves for the live challenge screen; onResume then no longer restarts
     * the clock.
     */
    boolean challenge_frnd_click=false;
    private Uri mInvitationUrl;
    private FirebaseAuth auth_user = FirebaseAuth.getInstance();
    FirebaseAuth.AuthStateListener authStateListener;
    /**
     * Countdown animation of the current step. A new set is made for each step, so this always
     * refers to the latest one, which the quit dialog pauses and resumes.
     */
    AnimatorSet animationSet;
    /**
     * Countdown step, 0 to 3; the animator listener reads it to pick the next image.
     */
    int val = 0;
    Animator.AnimatorListener animatorListener;
    /**
     * Task of the running clock. Cancelling it stops the ticks while the Timer object itself stays
     * usable until cancelled.
     */
    TimerTask mTimerTask;
    /**
     * checkSelfPermission requests this array under the request code it is given.
     */
    private static final String[] REQUESTED_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final int PERMISSION_REQ_ID = 22;

    /**
     * The auth listener is registered only while the screen is visible; onStop and onDestroy
     * remove it again.
     */
    public void onStart() {
        super.onStart();
        auth_user.addAuthStateListener(authStateListener);
    }

    public void onStop() {
        super.onStop();
        auth_user.removeAuthStateListener(authStateListener);
    }

    /**
     * click_val is true while the clock counts from the pause button's point of view. click_puse
     * is true when onPause cancelled the tick, so onResume knows to restart it.
     */
    private boolean click_val = true;
    private boolean click_puse = false;

    /**
     * The constructor only builds listeners and resets counters. The views are looked up inside
     * the callbacks, which run only after onCreate has set the layout.
     */
    public  SpeedShopGameNew()
    {
        authStateListener = new FirebaseAuth.AuthStateListener()
        {
            public void onAuthStateChanged(FirebaseAuth firebaseAuth)
            {
                SpeedShopGameNew.this.user = firebaseAuth.getCurrentUser();
                LoggerUtil.logItem("AUTH**********************");
                LoggerUtil.logItem(firebaseAuth.getUid());

                if (SpeedShopGameNew.this.user == null) {
                    try {
                        LoggerUtil.logItem("AUTH NULL");
                        // With no signed-in account, an anonymous sign-in starts. Its result fills
                        // user asynchronously, and any throw while starting it is only printed.
                        SpeedShopGameNew.this.auth_user.signInAnonymously().addOnCompleteListener(task -> {
                            if (task.isSuccessful()) {
                                SpeedShopGameNew.this.user = task.getResult().getUser();
                            }
                        });
                    } catch (Error | Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        this.val = 0;
        // Drives the countdown. Each step's end swaps the image to the next one and shrinks it
        // again. After the final image the picture is cleared and Startgame runs, so play begins
        // after four one-second steps.
        this.animatorListener = new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animator) {
            }

            public void onAnimationEnd(Animator animator) {
                if (SpeedShopGameNew.this.val == 0) {
                    SpeedShopGameNew.this.val = 1;
                    ((ImageView) SpeedShopGameNew.this.findViewById(R.id.imageval)).setImageResource(R.mipmap.two_digit_img_new);
                    if (!SpeedShopGameNew.this.stop.booleanValue()) {
                        SpeedShopGameNew.this.startgameanim();
                    }
                } else if (SpeedShopGameNew.this.val == 1) {
                    SpeedShopGameNew.this.val = 2;
                    ((ImageView) SpeedShopGameNew.this.findViewById(R.id.imageval)).setImageResource(R.mipmap.one_digit_img_new);
                    if (!SpeedShopGameNew.this.stop.booleanValue()) {
                        SpeedShopGameNew.this.startgameanim();
                    }
                } else if (SpeedShopGameNew.this.val == 2) {
                    SpeedShopGameNew.this.val = 3;
                    ((ImageView) SpeedShopGameNew.this.findViewById(R.id.imageval)).setImageResource(R.mipmap.go_text);
                    if (!SpeedShopGameNew.this.stop.booleanValue()) {
                        SpeedShopGameNew.this.startgameanim();
                    }
                } else if (SpeedShopGameNew.this.val == 3) {
                    ((ImageView) SpeedShopGameNew.this.findViewById(R.id.imageval)).setImageResource(0);
                    // The last step leaves val at 3, so this branch can only start the round. It
                    // does nothing if the quit dialog has set stop.
                    if (!SpeedShopGameNew.this.stop.booleanValue()) {
                        SpeedShopGameNew.this.Startgame();
                    }
                }
            }

            public void onAnimationCancel(Animator animator) {
            }

            public void onAnimationRepeat(Animator animator) {
            }
        };
        this.click_val = true;
        this.click_puse = false;
        // Handles every button of the pause popup, wired by popuplayout.
        this.listner1 = new View.OnClickListener() {
            public void onClick(View view) {
                if (view.getId() == R.id.layoutepause) {
                    // A first press cancels the tick and marks the clock stopped. A press while
                    // stopped raises StartTime by one and restarts it, so the immediate first tick
                    // shows the same second again. Both cases then toggle the popup.
                    if (SpeedShopGameNew.this.mTimerTask != null && SpeedShopGameNew.this.click_val) {
                        SpeedShopGameNew.this.mTimerTask.cancel();
                        SpeedShopGameNew.this.click_val = false;
                    } else if (!SpeedShopGameNew.this.click_val) {
                        ++StartTime;
                        SpeedShopGameNew.this.startTimer();
                        SpeedShopGameNew.this.click_val = true;
                    }
                    SpeedShopGameNew.this.pausepopup();
                } else if (view.getId() == R.id.resume || view.getId() == R.id.close_iv) {
                    // Resume and close restart the clock the same way, with the pre-increment
                    // cancelling the immediate tick.
                    ++StartTime;
                    SpeedShopGameNew.this.startTimer();
                    SpeedShopGameNew.this.pausepopup();
                    SpeedShopGameNew.this.click_val = true;
                } else if (view.getId() == R.id.replay) {
                    // reload() starts this screen afresh with the same intent, so a new round
                    // begins at 46 seconds with a zero score.
                    SpeedShopGameNew.this.reload();
                } else if (view.getId() == R.id.instructions) {
                    // The instructions screen reads this key to pick the text. The game is
                    // finished rather than paused.
                    SpeedShopGameNew.this.refrence.setInstructions("Speed_Shop");
                    Intent intent = new Intent(SpeedShopGameNew.this, GameInstructionsActivityNew.class);
                    SpeedShopGameNew.this.startActivity(intent);
                    SpeedShopGameNew.this.finish();
                    SpeedShopGameNew.this.pausepopup();
                } else if (view.getId() == R.id.sound) {
                    // The sound setting is stored through DataBase and mirrored to refrence's
                    // music status. That status gates the effects in rightanswer and wronganswer
                    // and the warning sound in startMusic.
                    if (DataBase.getGameSound(SpeedShopGameNew.this)) {
                        DataBase.setGameSound(false, SpeedShopGameNew.this);
                        ((ImageView) SpeedShopGameNew.this.findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_off_icon_new);
                        SpeedShopGameNew.this.refrence.setMusicStatus(false);
                        return;
                    }
                    DataBase.setGameSound(true, SpeedShopGameNew.this);
                    ((ImageView) SpeedShopGameNew.this.findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_on_icon_new);
                    SpeedShopGameNew.this.refrence.setMusicStatus(true);
                } else if (view.getId() == R.id.exitgame) {
                    SpeedShopGameNew.this.exitFromCurrent();
                }
            }
        };
        // Runs when an item's slide ends: the answer is judged first, and then the wheel turns for
        // the next item.
        this.animlistner = new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                SpeedShopGameNew.this.checkval();
                // After a miss, life() brings up the next item once the cross ends.
                if (((LinearLayout) SpeedShopGameNew.this.findViewById(R.id.wrongcross)).getVisibility() == View.GONE) {
                    SpeedShopGameNew.this.rotation();
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }
        };
        // The counters start at zero for each new instance, so a reload begins with no score,
        // misses or multiplier.
        this.multyplyer = 0;
        this.multiplierval = 0;
        this.lifevalue = 0;
        this.wrongval = 0;
        this.rightval = 0;
        // startMusic releases this player before it creates the one it plays.
        this.mediaPlayer = new MediaPlayer();
    }

    /**
     * refrence must be fetched before the score is reset to 0 on it. The ad starts loading now so
     * it may be ready at game over. The countdown starts last, from the first image. Any exception
     * is only printed, which leaves the screen partly set up.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_speed_shop_game_new);
        try {
            updateStatusBarColorMain();
            this.refrence = RefrenceWrapper.getRefrenceWrapper(this);
            this.offlineData = new OfflineData(this);
            this.mInterstitialAd = new InterstitialAd(this);
            this.mInterstitialAd.setAdUnitId(RefrenceWrapper.interstitialID);
            this.mInterstitialAd.loadAd(new AdRequest.Builder().build());
            // Only the close callback does work. When a shown ad is closed, scoring() saves the
            // result, so saving waits until the ad is gone.
            this.mInterstitialAd.setAdListener(new AdListener() {
                public void onAdLoaded() {
                }

                public void onAdFailedToLoad(int errorCode) {
                }

                public void onAdOpened() {
                }

                public void onAdClicked() {
                }

                public void onAdLeftApplication() {
                }

                public void onAdClosed() {
                    SpeedShopGameNew.this.scoring();
                }
            });
            this.progress = (ProgressBar) this.findViewById(R.id.progressBar);
            this.speedshopgame = (RelativeLayout) this.findViewById(R.id.speedshopgame);
            this.progress.setProgress(0);
            this.progressBar2 = (ProgressBar) this.findViewById(R.id.progressBar2);
            // Score of this round, kept on refrence; rightanswer adds to it and goUI copies it as
            // the final score.
            this.refrence.setSpeedshop(0);
            this.wheellayout = (LinearLayout) this.findViewById(R.id.wheel);
            this.handler = new Handler();
            if (!DataBase.getGameSound(this)) {
                ((ImageView) this.findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_off_icon_new);
            }
            // This Timer is only cancelled again; startTimer makes the one that actually runs.
            this.timer = new Timer();
            ((RelativeLayout) this.findViewById(R.id.raltiveover)).setVisibility(View.VISIBLE);
            ((LinearLayout) this.findViewById(R.id.image)).setVisibility(View.VISIBLE);
            ((ImageView) this.findViewById(R.id.imageval)).setImageResource(R.mipmap.three_digit_img_new);
            startgameanim();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shrinks the countdown image from full size to nothing on both axes over one second. Each
     * step starts again from scale 1, so every new image pops in at full size. animatorListener
     * picks what follows.
     */
    private void startgameanim() {
        animationSet = new AnimatorSet();
        ObjectAnimator scaleY = ObjectAnimator.ofFloat((ImageView) this.findViewById(R.id.imageval), "scaleY", new float[]{1f, 0f});
        ObjectAnimator scaleX = ObjectAnimator.ofFloat((ImageView) this.findViewById(R.id.imageval), "scaleX", new float[]{1f, 0f});
        animationSet.playTogether(new Animator[]{scaleX, scaleY});
        animationSet.addListener(this.animatorListener);
        animationSet.setDuration(1000);
        animationSet.start();
    }

    View.OnClickListener listner1;
    Animation.AnimationListener animlistner;

    /**
     * Hides the countdown overlay and starts the clock unless StartTime is already 0. It fills the
     * icon lists before the first rotation() picks from them. click is set last, so swipes count
     * only once an item is showing.
     */
    public void Startgame() {
        ((RelativeLayout) this.findViewById(R.id.raltiveover)).setVisibility(View.GONE);
        ((LinearLayout) this.findViewById(R.id.image)).setVisibility(View.GONE);
        play = true;
        if (StartTime != 0) {
            startTimer();
        }
        this.addfoodicone();
        this.addtransporticone();
        this.addbuildingicone();
        this.addsportsicone();
        this.rotation();
        popuplayout();
        click = true;
    }

    /**
     * The popup buttons get their listener only when play starts, so the pause button has no
     * effect during the countdown.
     */
    private void popuplayout() {
        this.findViewById(R.id.layoutepause).setOnClickListener(this.listner1);
        this.findViewById(R.id.resume).setOnClickListener(this.listner1);
        this.findViewById(R.id.replay).setOnClickListener(this.listner1);
        this.findViewById(R.id.instructions).setOnClickListener(this.listner1);
        this.findViewById(R.id.sound).setOnClickListener(this.listner1);
        this.findViewById(R.id.exitgame).setOnClickListener(this.listner1);
        this.findViewById(R.id.close_iv).setOnClickListener(this.listner1);
    }

    /**
     * The visibility of the pause popup is the only pause state the touch handlers read;
     * onTouchEvent ignores down and move while it shows.
     */
    private void pausepopup() {
        // Opening the popup also disables the play area, and closing it enables it again.
        if (((RelativeLayout) this.findViewById(R.id.pausepopup)).getVisibility() == View.GONE) {
            ((RelativeLayout) this.findViewById(R.id.pausepopup)).setVisibility(View.VISIBLE);
            this.disable_layout();
        } else {
            this.enable_layout();
            ((RelativeLayout) this.findViewById(R.id.pausepopup)).setVisibility(View.GONE);
        }
    }

    /**
     * The clock restarts here only if onPause stopped it, no popup is open and time remains. The
     * pre-increment cancels the immediate first tick. With the popup open, click_puse is still
     * cleared and the popup's resume restarts the clock later.
     */
    protected void onResume() {
        super.onResume();
        if (!challenge_frnd_click && click_puse) {
            if (((RelativeLayout) this.findViewById(R.id.pausepopup)).getVisibility() == View.GONE && StartTime != 0) {
                ++StartTime;
                startTimer();
            }
            click_puse = false;
        }
    }


    /**
     * Only the task is cancelled and StartTime is kept, unlike stopTimer, so the remaining seconds
     * survive a trip to the background. click_puse makes this happen once per pause.
     */
    protected void onPause() {
        super.onPause();

        if (!click_puse && mTimerTask != null) {
            mTimerTask.cancel();
            click_puse = true;
        }
    }

    /**
     * Each filler rebuilds its list from scratch; rotation() needs a non-empty list, since
     * Random.nextInt needs a positive bound.
     */
    private void addsportsicone() {
        this.sportsicon.clear();
        this.sportsicon.add(R.mipmap.sport1_new);
        this.sportsicon.add(R.mipmap.sport2_new);
        this.sportsicon.add(R.mipmap.sport3_new);
        this.sportsicon.add(R.mipmap.sport4_new);
        this.sportsicon.add(R.mipmap.sport5_new);
        this.sportsicon.add(R.mipmap.sport6_new);
        this.sportsicon.add(R.mipmap.sport7_new);
        this.sportsicon.add(R.mipmap.sport8_new);
        this.sportsicon.add(R.mipmap.sport9_new);
        this.sportsicon.add(R.mipmap.sport10_new);
        this.sportsicon.add(R.mipmap.sport11_new);
        this.sportsicon.add(R.mipmap.sport12_new);
    }

    private void addbuildingicone() {
        this.buildingicon.clear();
        this.buildingicon.add(R.mipmap.building1_new);
        this.buildingicon.add(R.mipmap.building2_new);
        this.buildingicon.add(R.mipmap.building3_new);
        this.buildingicon.add(R.mipmap.building4_new);
        this.buildingicon.add(R.mipmap.building5_new);
        this.buildingicon.add(R.mipmap.building6_new);
        this.buildingicon.add(R.mipmap.building7_new);
        this.buildingicon.add(R.mipmap.building8_new);
        this.buildingicon.add(R.mipmap.building9_new);
        this.buildingicon.add(R.mipmap.building10_new);
        this.buildingicon.add(R.mipmap.building11_new);
        this.buildingicon.add(R.mipmap.building12_new);
    }

    private void addtransporticone() {
        this.transporticon.clear();
        this.transporticon.add(R.mipmap.transport1_new);
        this.transporticon.add(R.mipmap.transport2_new);
        this.transporticon.add(R.mipmap.transport3_new);
        this.transporticon.add(R.mipmap.transport4_new);
        this.transporticon.add(R.mipmap.transport5_new);
        this.transporticon.add(R.mipmap.transport6_new);
        this.transporticon.add(R.mipmap.transport7_new);
        this.transporticon.add(R.mipmap.transport8_new);
        this.transporticon.add(R.mipmap.transport9_new);
        this.transporticon.add(R.mipmap.transport10_new);
        this.transporticon.add(R.mipmap.transport11_new);
        this.transporticon.add(R.mipmap.transport12_new);
    }

    private void addfoodicone() {
        this.foodicon.add(R.mipmap.food1_new);
        this.foodicon.add(R.mipmap.food2_new);
        this.foodicon.add(R.mipmap.food3_new);
        this.foodicon.add(R.mipmap.food4_new);
        this.foodicon.add(R.mipmap.food5_new);
        this.foodicon.add(R.mipmap.food6_new);
        this.foodicon.add(R.mipmap.food7_new);
        this.foodicon.add(R.mipmap.food8_new);
        this.foodicon.add(R.mipmap.food9_new);
        this.foodicon.add(R.mipmap.food10_new);
        this.foodicon.add(R.mipmap.food11_new);
        this.foodicon.add(R.mipmap.food12_new);
    }

    /**
     * Shows the current score, then turns the wheel and shifts the category sides, then shows a
     * new random item. next is set last to accept the next swipe. Any exception is printed and the
     * item is left as it was.
     */
    private void rotation() {
        try {
            ((TextView) this.findViewById(R.id.scoretextview)).setText(String.valueOf(this.refrence.getSpeedshop()));
            // Picks 0, 1 or 2: a 90, 180 or 270 degree turn.
            this.wheelvalues = new Random().nextInt(3);
            RotateAnimation rotateAnimation = new RotateAnimation((float) this.previceangle, (float) (this.angle[this.wheelvalues] + this.previceangle), Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
            // Example: at 270 a 180 turn animates from 270 to 450, and the stored angle becomes
            // 450 - 360 = 90.
            this.previceangle += this.angle[this.wheelvalues];
            if (this.previceangle >= 360) {
                this.previceangle -= 360;
            }
            // The 200 ms turn plays while the new item is already shown and swipes are accepted.
            rotateAnimation.setDuration(200);
            rotateAnimation.setFillAfter(true);
            this.wheellayout.startAnimation(rotateAnimation);
            // Each quarter turn shifts every category to the next swipe direction
            if (this.wheelvalues == 0) {
                this.transport = (this.transport + 1) % 4;
                this.building = (this.building + 1) % 4;
                this.sports = (this.sports + 1) % 4;
                this.food = (this.food + 1) % 4;
            } else if (this.wheelvalues == 1) {
                this.transport = (this.transport + 2) % 4;
                this.building = (this.building + 2) % 4;
                this.sports = (this.sports + 2) % 4;
                this.food = (this.food + 2) % 4;
            } else if (this.wheelvalues == 2) {
                this.transport = (this.transport + 3) % 4;
                this.building = (this.building + 3) % 4;
                this.sports = (this.sports + 3) % 4;
                this.food = (this.food + 3) % 4;
            }

            // Category of the new item: 0 sports, 1 building, 2 transport, 3 food; checkval uses
            // the same mapping.
            this.imagevalue = new Random().nextInt(4);
            if (this.imagevalue == 0) {
                int rand = new Random().nextInt(this.sportsicon.size());
                ((ImageView) this.findViewById(R.id.imageview)).setImageResource(this.sportsicon.get(rand));
            } else if (this.imagevalue == 1) {
                int rand = new Random().nextInt(this.buildingicon.size());
                ((ImageView) this.findViewById(R.id.imageview)).setImageResource(this.buildingicon.get(rand));
            } else if (this.imagevalue == 2) {
                int rand = new Random().nextInt(this.transporticon.size());
                ((ImageView) this.findViewById(R.id.imageview)).setImageResource(this.transporticon.get(rand));
            } else if (this.imagevalue == 3) {
                int rand = new Random().nextInt(this.foodicon.size());
                ((ImageView) this.findViewById(R.id.imageview)).setImageResource(this.foodicon.get(rand));
            }

            this.next = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swipes are read at the activity level from touches that no view consumed. Down records the
     * origin, move may accept a swipe, and up re-arms all three gesture flags. Down and move are
     * ignored before play and while the pause popup shows.
     */
    public boolean onTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (this.click && (((RelativeLayout) this.findViewById(R.id.pausepopup)).getVisibility() == View.GONE)) {
                    this.actindown(motionEvent);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.click && this.next && (((RelativeLayout) this.findViewById(R.id.pausepopup)).getVisibility() == View.GONE)) {
                    this.actionmove(motionEvent);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (this.click) {
                    this.move = true;
                    this.tuch = true;
                    this.next = true;
                }
                break;
        }

        return super.onTouchEvent(motionEvent);
    }

    private void actindown(MotionEvent motionEvent) {
        this.x = motionEvent.getX();
        this.y = motionEvent.getY();
    }

    /**
     * Classifies the gesture by its angle from the down point into one of four 90 degree sectors.
     * It then slides the item 500 px that way over 200 ms.
     */
    private void actionmove(MotionEvent motionEvent) {

        // A swipe counts only once the finger is more than 10 px from the down point on either
        // axis, and only while gameRunning is still true. tuch and next are cleared on the first
        // accepted move and set again only on ACTION_UP, so one gesture gives at most one answer.
        if (this.tuch && gameRunning && (this.x - motionEvent.getX() > 10.0F || (this.x - motionEvent.getX() < -10.0F) || (this.y - motionEvent.getY() < -10.0F || (this.y - motionEvent.getY() > 10.0F)))) {
            this.next = false;
            this.tuch = false;
            // getAngle is computed a second time only for the log line below.
            float angle = this.getAngle(motionEvent.getX(), motionEvent.getY());
            Log.e("Angle", getAngle(motionEvent.getX(), motionEvent.getY()) + "");
            // 135 to 225 degrees is leftward: direction code 0 and a slide toward negative x.
            if (angle <= 225.0F && angle > 135.0F) {
                if (this.move) {
                    this.moveval = 0;
                    this.anim = new TranslateAnimation(0.0F, -500.0F, 0.0F, 0.0F);
                    this.move = false;
                }
            } else if ((angle <= 45.0F && angle >= 0.0F) || (angle > 315.0F && angle <= 360.0F)) {
                if (this.move) {
                    this.moveval = 2;
                    this.anim = new TranslateAnimation(0.0F, 500.0F, 0.0F, 0.0F);
                    this.move = false;
                }
            } else if (angle <= 315.0F && angle > 225.0F) {
                if (this.move) {
                    this.moveval = 1;
                    this.anim = new TranslateAnimation(0.0F, 0.0F, 0.0F, -500.0F);
                    this.move = false;
                }
            } else if (angle <= 135.0F && angle > 45.0F) {
                if (this.move) {
                    this.moveval = 3;
                    this.anim = new TranslateAnimation(0.0F, 0.0F, 0.0F, 500.0F);
                    this.move = false;
                }
            }

            this.anim.setDuration(200);
            ((ImageView) this.findViewById(R.id.imageview)).startAnimation(this.anim);
            // The listener is attached after the start, but only its end callback does work. That
            // callback fires after the 200 ms slide, where the answer is checked and, unless a miss
            // is showing, the wheel turns.
            this.anim.setAnimationListener(this.animlistner);
        }
    }

    /**
     * atan2 gives -180 to 180 degrees measured from the positive x axis, and negative results are
     * moved up by 360. Example: down at (100,100) and moved to (100,80) gives atan2(-20, 0) = -90,
     * then 270, which is up.
     */
    public float getAngle(float touchX, float touchY) {
        float angle = (float) Math.toDegrees(Math.atan2((double) (touchY - this.y), (double) (touchX - this.x)));
        if (angle < 0.0F) {
            angle += 360.0F;
        }

        return angle;
    }

    /**
     * Compares the side of the shown item's category with the swipe direction. Example: a food
     * item (imagevalue 3) with food at 0 and a left swipe (moveval 0) is right.
     */
    private void checkval() {
        if (this.imagevalue == 0) {
            if (this.sports == this.moveval) {
                this.rightanswer();
            } else {
                this.wronganswer();
            }
        } else if (this.imagevalue == 1) {
            if (this.building == this.moveval) {
                this.rightanswer();
            } else {
                this.wronganswer();
            }
        } else if (this.imagevalue == 2) {
            if (this.transport == this.moveval) {
                this.rightanswer();
            } else {
                this.wronganswer();
            }
        } else if (this.imagevalue == 3) {
            if (this.food == this.moveval) {
                this.rightanswer();
            } else {
                this.wronganswer();
            }
        }
    }

    /**
     * Counts only while the round runs and no tick is showing, so a right answer during the tick
     * animation is not counted. The 100 points and the bar step are applied when the scale starts.
     * The tick views are hidden and rightval counted when the 300 ms scale ends.
     */
    private void rightanswer() {
        try {
            if (this.gameRunning && ((LinearLayout) this.findViewById(R.id.righttick)).getVisibility() == View.GONE) {
                if (this.refrence.getMusicStatus()) {
                    this.refrence.getSoundManager().playSound(26);
                }
                ((LinearLayout) this.findViewById(R.id.righttick)).setVisibility(View.VISIBLE);
                ((RelativeLayout) this.findViewById(R.id.imageright)).setVisibility(View.VISIBLE);
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 1.5F, 1.0F, 1.5F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                scaleAnimation.setDuration(300);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
                alphaAnimation.setDuration(300);
                ((RelativeLayout) this.findViewById(R.id.imageright)).startAnimation(alphaAnimation);
                // Scale and fade run together on the tick, growing it to 1.5 times while it fades
                // out.
                AnimationSet tickSet = new AnimationSet(false);
                tickSet.addAnimation(scaleAnimation);
                tickSet.addAnimation(alphaAnimation);
                ((LinearLayout) this.findViewById(R.id.righttick)).startAnimation(tickSet);
                scaleAnimation.setAnimationListener(new AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                        SpeedShopGameNew.this.refrence.setSpeedshop(SpeedShopGameNew.this.refrence.getSpeedshop()+100);
                        SpeedShopGameNew.this.process();
                    }

                    public void onAnimationEnd(Animation animation) {
                        ((LinearLayout) SpeedShopGameNew.this.findViewById(R.id.righttick)).setVisibility(View.GONE);
                        ((RelativeLayout) SpeedShopGameNew.this.findViewById(R.id.imageright)).setVisibility(View.GONE);
                        SpeedShopGameNew.this.rightval++;
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignored while a cross is already showing. The cross stays visible during its 300 ms
     * animation, so animlistner skips rotation(). The miss is counted when the cross ends, and
     * life() then brings the next item or ends the game.
     */
    private void wronganswer() {
        try {
            if (((LinearLayout) this.findViewById(R.id.wrongcross)).getVisibility() == View.GONE) {
                Vibrator vibrator = (Vibrator) this.getSystemService(VIBRATOR_SERVICE);
                // VibrationEffect exists from API 26; older versions use the plain duration call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(200);
                }

                if (this.refrence.getMusicStatus()) {
                    this.refrence.getSoundManager().playSound(14);
                }

                ((LinearLayout) this.findViewById(R.id.wrongcross)).setVisibility(View.VISIBLE);
                ((RelativeLayout) this.findViewById(R.id.imagewrong)).setVisibility(View.VISIBLE);
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0F, 1.5F, 1.0F, 1.5F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                scaleAnimation.setDuration(300);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
                alphaAnimation.setDuration(300);
                ((RelativeLayout) this.findViewById(R.id.imagewrong)).startAnimation(alphaAnimation);
                AnimationSet animationSet = new AnimationSet(false);
                animationSet.addAnimation(scaleAnimation);
                animationSet.addAnimation(alphaAnimation);
                ((LinearLayout) this.findViewById(R.id.wrongcross)).startAnimation(animationSet);
                scaleAnimation.setAnimationListener(new AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        ((LinearLayout) SpeedShopGameNew.this.findViewById(R.id.wrongcross)).setVisibility(View.GONE);
                        ((RelativeLayout) SpeedShopGameNew.this.findViewById(R.id.imagewrong)).setVisibility(View.GONE);
                        int i;
                        // A miss drops the bar to 0 if it is below 50, otherwise to 50. prog goes
                        // back to 0 or 60, the start of the current multiplier step, so the next
                        // right answer adds 15 from there.
                        if (SpeedShopGameNew.this.progress.getProgress() < 50) {
                            // These loops run inside one callback, so only the final bar value is
                            // drawn.
                            for (i = SpeedShopGameNew.this.progress.getProgress(); i >= 0; --i) {
                                SpeedShopGameNew.this.progress.setProgress(i);
                            }

                            SpeedShopGameNew.this.prog = 0;
                        } else {
                            for (i = SpeedShopGameNew.this.progress.getProgress(); i >= 50; --i) {
                                SpeedShopGameNew.this.progress.setProgress(i);
                            }

                            SpeedShopGameNew.this.prog = 60;
                        }

                        ++SpeedShopGameNew.this.lifevalue;
                        ++SpeedShopGameNew.this.wrongval;
                        SpeedShopGameNew.this.life();
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    int rightval;
    int wrongval;
    int multyplyer;
    int multiplierval;
    /**
     * Each right answer moves the bar 15 steps. The multiplier rises when prog lands on 60 and
     * when it reaches 120, where the bar empties again. A miss leaves prog at 0 or, once 60 was
     * reached, at 60. From an empty bar with no misses, answers 4 and 8 give x1 and x2.
     */
    private void process() {
        try {
            int i;
            // Steps the bar from prog to prog + 15 in one callback, for example from 45 to 60.
            for (i = this.prog; i <= this.prog + 15; ++i) {
                this.progress.setProgress(i);
            }

            this.prog += 15;
            // Example with no misses: answers 1 to 4 give prog 15, 30, 45, 60, and the fourth
            // raises the multiplier to x1.
            if (this.prog == 60) {
                ++this.multiplierval;
            }

            // Answers 5 to 8 give 75 to 120; the eighth makes it x2, and the bar and prog start
            // again from 0. Further runs of four answers raise it again at 60 and 120.
            if (this.prog == 120) {
                ++this.multiplierval;

                for (i = this.prog; i > 0; --i) {
                    this.progress.setProgress(i);
                }

                this.prog = 0;
            }

            ((TextView) this.findViewById(R.id.multiplier_tv)).setText(String.format("x%d", this.multiplierval));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Back never leaves directly; it opens the quit dialog, which pauses everything first.
     */
    public void onBackPressed() {
        this.showQuitDialog();
    }

    /**
     * Freezes the round: stop halts the countdown chain, the current countdown step is paused, and
     * the clock and warning sound stop. The dialog cannot be cancelled by back or an outside
     * touch, so only its three buttons close it.
     */
    public void showQuitDialog() {
        try {
            stop = true;
            animationSet.pause();
            // The saved value is one above the time left because stopTimer sets StartTime to 0 and
            // startTimer's first tick runs at once and takes a second off. With 30 seconds left,
            // resumeTime is 31, and the clock shows 00:30 again on resume.
            final int resumeTime = StartTime + 1;
            // stopTimer sets StartTime to 0 when a clock task exists, which is why the time left
            // was saved just before.
            this.stopTimer();
            this.stopMusic();
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            // The prompt layout supplies the close icon and the two buttons read below.
            View promptView = layoutInflater.inflate(R.layout.prompt, null, false);
            dialog.setContentView(promptView);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            ImageView close = dialog.findViewById(R.id.close_iv);
            Button playButton = dialog.findViewById(R.id.play_button);
            Button no = dialog.findViewById(R.id.No_Button);
            close.setOnClickListener(view -> {
                dialog.dismiss();
                // If play has begun, the clock restarts from resumeTime. During the countdown only
                // the paused animation resumes.
                if (play) {
                    stopTimer();
                    animationSet.resume();
                    StartTime = resumeTime;
                    if (((RelativeLayout) this.findViewById(R.id.pausepopup)).getVisibility() == View.GONE) {
                        startTimer();
                        click_val = true;
                    } else {
                        // Behind the pause popup the clock stays stopped at the
                        // second shown; the popup's resume restarts it.
                        StartTime--;
                    }
                } else {
                    animationSet.resume();
                    dialog.cancel();
                }
                stop = false;

            });
            // This button leaves the game for the home screen.
            playButton.setOnClickListener(view -> {
                dialog.dismiss();
                exitFromCurrent();
            });
            // No behaves exactly like the close icon: it resumes the round or the countdown.
            no.setOnClickListener(view -> {
                dialog.dismiss();
                if (play) {
                    stopTimer();
                    animationSet.resume();
                    StartTime = resumeTime;
                    if (((RelativeLayout) this.findViewById(R.id.pausepopup)).getVisibility() == View.GONE) {
                        startTimer();
                        click_val = true;
                    } else {
                        // As with the close icon, behind the pause popup the clock stays stopped
                        // at the second shown.
                        StartTime--;
                    }
                } else {
                    animationSet.resume();
                    dialog.cancel();
                }
                stop = false;
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int lifevalue = 0;
    /**
     * lifevalue counts misses. The first and second miss grey out one brain icon each and bring
     * the next item. The third, or any later one, greys the last icon and ends the round.
     */
    private void life() {
        if (this.lifevalue == 1) {
            ((ImageView) this.findViewById(R.id.imageview1)).setImageResource(R.mipmap.life_brain_new_2);
            this.rotation();
        } else if (this.lifevalue == 2) {
            ((ImageView) this.findViewById(R.id.imageview2)).setImageResource(R.mipmap.life_brain_new_2);
            this.rotation();
        } else if (this.lifevalue >= 3) {
            ((ImageView) this.findViewById(R.id.imageview3)).setImageResource(R.mipmap.life_brain_new_2);
            this.gameover();
        }

    }

    /**
     * Restarts the once-a-second clock from the current StartTime. The tick runs on the Timer's
     * thread and only posts work to handler, so StartTime and the text views are handled on the UI
     * thread.
     */
    public void startTimer() {
        try {
            // A cancelled java.util.Timer cannot be scheduled again, so the old one is cancelled
            // and a new one made on every call. Nothing is scheduled once gameRunning is false.
            timer.cancel();
            if (this.gameRunning) {
                this.timer = new Timer();
                Log.d("##starttime", "" + StartTime);

                this.mTimerTask = new TimerTask() {
                    public void run() {
                        SpeedShopGameNew.this.handler.post(new Runnable() {
                            public void run() {
                                Log.d("##thread_starttime", "" + StartTime);
                                // The decrement stops at zero, so StartTime never goes negative.
                                if (StartTime > 0) {
                                    --StartTime;

                                    // The warning sound starts when six seconds remain.
                                    if (StartTime == 6) {
                                        SpeedShopGameNew.this.startMusic();
                                    }
                                }

                                // At zero the round ends; gameover's own guard makes any later
                                // tick at zero do nothing.
                                if (StartTime == 0) {
                                    ((TextView) SpeedShopGameNew.this.findViewById(R.id.time_tv)).setText("00:00");
                                    SpeedShopGameNew.this.gameover();
                                } else if (StartTime > 9) {
                                    ((TextView) SpeedShopGameNew.this.findViewById(R.id.time_tv)).setText(String.format("00:%d", StartTime));
                                } else {
                                    ((TextView) SpeedShopGameNew.this.findViewById(R.id.time_tv)).setText(String.format("00:0%d", StartTime));
                                }
                            }
                        });
                    }
                };

                try {
                    // Zero delay and a 1000 ms period: the first tick runs at once, then one
                    // follows every second.
                    timer.schedule(mTimerTask, 0L, 1000L);
                } catch (Exception e) {
                    Log.d("##exception", e.getLocalizedMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * gameRunning is true while a round is playable and turns false in gameover(). Swipes, right
     * answers, startTimer and gameover itself all check it.
     */
    private boolean gameRunning = true;

    /**
     * The clock reaching zero and a third miss can both call this, and the guard runs it once. The
     * clock and sound stop first. gameRunning is cleared so swipes, right answers and startTimer
     * stop counting. The play views are disabled before the game-over animation starts.
     */
    private void gameover() {
        if (!this.gameRunning) return;
        this.stopTimer();
        this.stopMusic();
        this.gameRunning = false;
        Log.d("TAG", "The interstitial wasn't loaded yet.");
        disable_layout();
        this.goUI();
    }

    /**
     * Removes the touch listeners and disables the item, its layout and the wheel with all their
     * children. Swipes themselves are read in onTouchEvent, which checks the pause popup and
     * gameRunning instead.
     */
    private void disable_layout() {
        ((ImageView) this.findViewById(R.id.imageview)).setOnTouchListener(null);
        ((LinearLayout) this.findViewById(R.id.imagelayoute)).setOnTouchListener(null);
        enableDisableView((ImageView) this.findViewById(R.id.imageview), false);
        enableDisableView((LinearLayout) this.findViewById(R.id.imagelayoute), false);
        enableDisableView(this.wheellayout, false);
    }

    private void enable_layout() {
        enableDisableView((ImageView) this.findViewById(R.id.imageview), true);
        enableDisableView((LinearLayout) this.findViewById(R.id.imagelayoute), true);
        enableDisableView(this.wheellayout, true);
    }

    /**
     * Sets the enabled state of the view and, for a group, of every descendant, depth first.
     */
    public static void enableDisableView(View view, boolean enabled) {
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;

            for (int i = 0; i < group.getChildCount(); ++i) {
                enableDisableView(group.getChildAt(i), enabled);
            }
        }

    }

    /**
     * Shows the game-over banner with a zoom. When the zoom starts, the results are written to
     * refrence, where scoring() and the dialogs read them. When it ends, the banner hides and
     * either the loaded ad shows, with scoring() run on its close, or scoring() runs at once.
     */
    public void goUI() {
        try {
            this.findViewById(R.id.raltiveover_2).setVisibility(View.VISIBLE);
            this.findViewById(R.id.gameover).setVisibility(View.VISIBLE);
            Animation zoomAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.zoom_in_anim_new);
            this.findViewById(R.id.gameover).startAnimation(zoomAnimation);
            zoomAnimation.setAnimationListener(new AnimationListener() {
                public void onAnimationStart(Animation animation) {
                    SpeedShopGameNew.this.refrence.setGame("SpeedShop");
                    SpeedShopGameNew.this.refrence.setScore(SpeedShopGameNew.this.refrence.getSpeedshop());
                    SpeedShopGameNew.this.refrence.setMultiplier(SpeedShopGameNew.this.multiplierval);
                    SpeedShopGameNew.this.refrence.setCategory("Processing Speed");
                    SpeedShopGameNew.this.refrence.setRightatt(SpeedShopGameNew.this.rightval);
                    SpeedShopGameNew.this.refrence.setWrongatt(SpeedShopGameNew.this.wrongval);
                    // Accuracy is an integer percentage that rounds down, for example 6 right and
                    // 2 wrong give 600 / 8 = 75. With no attempts the divisor becomes 1, giving 0.
                    int attempts = SpeedShopGameNew.this.wrongval + SpeedShopGameNew.this.rightval;
                    if (attempts == 0) {
                        attempts = 1;
                    }

                    SpeedShopGameNew.this.refrence.setAccuracy(SpeedShopGameNew.this.rightval * 100 / attempts);
                }

                public void onAnimationEnd(Animation animation) {
                    SpeedShopGameNew.this.findViewById(R.id.raltiveover_2).setVisibility(View.INVISIBLE);
                    SpeedShopGameNew.this.findViewById(R.id.gameover).setVisibility(View.INVISIBLE);
                    if (!mInterstitialAd.isLoaded()) {
                        scoring();
                    } else {
                        mInterstitialAd.show();
                    }
                }

                public void onAnimationRepeat(Animation animation) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * StartTime is zeroed only when a clock task exists. Callers that resume later restore the
     * value they saved before calling. A cancelled Timer cannot be scheduled again, so startTimer
     * makes a new one.
     */
    public void stopTimer() {
        if (this.mTimerTask != null) {
            this.mTimerTask.cancel();
            this.StartTime = 0;
        }
        this.timer.cancel();
    }

    MediaPlayer mediaPlayer;

    /**
     * Any earlier player is released before a new one is made. The sound plays only while
     * refrence's music status is on.
     */
    private void startMusic() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }

        this.mediaPlayer = MediaPlayer.create(this, R.raw.time_clock_5_sec);
        if (!this.mediaPlayer.isPlaying()) {
            if (this.refrence.getMusicStatus()) {
                this.mediaPlayer.start();
            }

        }
    }

    /**
     * The field is cleared after release, so later calls here or in startMusic skip the freed
     * player.
     */
    private void stopMusic() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }

    }

    /**
     * Cancelling the timer stops ticks from posting into a destroyed screen. The icon lists are
     * emptied and dropped, and the sound player is released.
     */
    protected void onDestroy() {
        auth_user.removeAuthStateListener(authStateListener);
        super.onDestroy();
        this.foodicon.clear();
        this.transporticon.clear();
        this.buildingicon.clear();
        this.sportsicon.clear();
        this.foodicon = null;
        this.transporticon = null;
        this.buildingicon = null;
        this.sportsicon = null;
        this.timer.cancel();
        this.stopMusic();
        System.gc();
    }

    /**
     * Best score from the save reply, shown on the score card; empty until a reply has set it.
     */
    String bestScoreStr = "";

    /**
     * Shows the final score card. Its close icon goes home and play again reloads, and both clear
     * the challenge id first. The challenge button is hidden when this round already belongs to a
     * challenge, that is, when the challenge id is non-empty.
     */
    public void showGameOverDialog() {
        try {
            ((TextView) this.findViewById(R.id.time_tv)).setText("");
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            View view = layoutInflater.inflate(R.layout.dialog_score, null, false);
            dialog.setContentView(view);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ImageView iv = dialog.findViewById(R.id.close_iv);
            TextView score = dialog.findViewById(R.id.score);
            TextView bestScore = dialog.findViewById(R.id.best_score_tv);
            bestScore.setText(bestScoreStr);
            CircleImageView proImg = dialog.findViewById(R.id.profile_img);
            TextView name = dialog.findViewById(R.id.user_name_tv);
            TextView score2 = dialog.findViewById(R.id.score_2_tv);
            TextView playAgain = dialog.findViewById(R.id.play_again_tv);
            TextView challengeFrnd = dialog.findViewById(R.id.challenge_frnd_tv);
            // progressBar now refers to this dialog's spinner, which createLink shows and hides.
            progressBar = (ProgressBar) dialog.findViewById(R.id.progressBar2);
            if (refrence.getGameChallengeId() != null && !refrence.getGameChallengeId().equalsIgnoreCase("")) {
                challengeFrnd.setVisibility(View.INVISIBLE);
            }
            score.setText(String.valueOf(refrence.getScore()));
            score2.setText(String.valueOf(refrence.getScore()));
            name.setText(getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.name), null));
            iv.setOnClickListener(view1 -> {
                refrence.setGameChallengeId("");
                dialog.dismiss();
                exitFromCurrent();
            });
            playAgain.setOnClickListener(view1 -> {
                refrence.setGameChallengeId("");
                dialog.dismiss();
                reload();
            });
            challengeFrnd.setOnClickListener(challengeView -> {
                // Challenging needs both a saved token and a saved name. Without them the login
                // screen opens instead.
                if (getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null) != null && getPrefString(getApplicationContext(), getResources().getString(R.string.name), null) != null) {
                    // The friend is challenged from the live challenge screen, as in the other
                    // games.
                    if (CheckNetwork.isInternetAvailable(this)) {
                        refrence.setGameChallengeId("");
                        // The button is off for 2 s so a double tap opens one challenge.
                        challengeFrnd.setEnabled(false);
                        challenge_frnd_click = true;
                        startActivity(new Intent(this, LiveChallengeOpponentActivity.class).putExtra("from", "button_click"));
                        finish();
                        new Handler().postDelayed(() -> challengeFrnd.setEnabled(true), 2000);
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
     * Returns true if the permission is already granted. Otherwise it starts the system request
     * and returns false, so the caller must wait for the permission result before acting.
     */
    private boolean checkSelfPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, REQUESTED_PERMISSIONS, requestCode);
            return false;
        }
        return true;
    }

    /**
     * Shows who won a challenge. looserScore is the other player's score from the reply. If this
     * player's score is higher they win; a tie goes to the other player. A score that does not
     * parse as an integer, or a missing saved name, throws, and the catch only prints it, so no
     * dialog shows.
     */
    public void showGameOverChallengeDialog(String looserScore, String looserName) {
        try {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            View view = layoutInflater.inflate(R.layout.dialog_score_challange, null, false);
            dialog.setContentView(view);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ImageView iv = dialog.findViewById(R.id.close_iv);
            TextView text_won = dialog.findViewById(R.id.won_tv);
            TextView text_looser_score_tv = dialog.findViewById(R.id.looser_score_tv);
            CircleImageView looser_pro_img = dialog.findViewById(R.id.looser_profile_img);
            TextView looser_user_name_tv = dialog.findViewById(R.id.looser_user_name_tv);
            TextView winner_score_tv = dialog.findViewById(R.id.winner_score_tv);
            CircleImageView winner_profile_img = dialog.findViewById(R.id.winner_profile_img);
            TextView winner_user_name_tv = dialog.findViewById(R.id.winner_user_name_tv);
            TextView playAgain = dialog.findViewById(R.id.play_again_tv);
            if (refrence.getScore() > Integer.parseInt(looserScore)) {
                text_won.setText(String.format("%s %s", getResources().getString(R.string.you), getResources().getString(R.string.won)));
                // Only the first word of the saved name is shown.
                winner_user_name_tv.setText(getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.name), null).split(" ")[0]);
                winner_score_tv.setText(String.valueOf(refrence.getScore()));
                looser_user_name_tv.setText(looserName);
                text_looser_score_tv.setText(looserScore);
            } else {
                text_won.setText(String.format("%s %s", looserName, getResources().getString(R.string.won)));
                winner_user_name_tv.setText(looserName);
                winner_score_tv.setText(looserScore);
                looser_user_name_tv.setText(getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.name), null).split(" ")[0]);
                text_looser_score_tv.setText(String.valueOf(refrence.getScore()));
            }
            iv.setOnClickListener(view1 -> {
                refrence.setGameChallengeId("");
                dialog.dismiss();
                exitFromCurrent();
            });
            playAgain.setOnClickListener(view1 -> {
                refrence.setGameChallengeId("");
                dialog.dismiss();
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
        // Values are read from refrence, where goUI stored them. The daily streak game id goes
        // with the call separately.
        JsonObject body = new JsonObject();
        body.addProperty("userId", getPrefString(getApplicationContext(), getString(R.string.used_id), null));
        body.addProperty("game", refrence.getGame());
        body.addProperty("score", String.valueOf(refrence.getScore()));
        body.addProperty("scoreMultiplier", String.valueOf(refrence.getMultiplier()));
        body.addProperty("accuracy", String.valueOf(refrence.getAccuracy()));
        body.addProperty("category", refrence.getCategory());
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Custom-Token", getPrefString(getApplicationContext(), getString(R.string.token), null));
        ApiClient.getClient().create(ApiInterface.class).getSaveDailyStreakScore(headers, body, refrence.getDailyStreakGameId())
                .enqueue(new retrofit2.Callback<ResponseSaveDailStreakScore>() {
                    @Override
                    public void onResponse(Call<ResponseSaveDailStreakScore> call, retrofit2.Response<ResponseSaveDailStreakScore> response) {
                        progressBar2.setVisibility(View.GONE);
                        // The status code is checked before the body is read. On success the card
                        // shows with the best score, and the screen closes by itself after the
                        // delay. Anything else ends the screen with a toast.
                        if (response.code() == 200 && response.body().getStatus().equalsIgnoreCase("success")) {
                            bestScoreStr = response.body().getData().getBestScore();
                            showGameOverDialog();
                            new Handler().postDelayed(() -> finish(), ConstantData.DIALOG_DISMISS_TIME);
                        } else {
                            Toast.makeText(SpeedShopGameNew.this, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseSaveDailStreakScore> call, Throwable t) {
                        t.printStackTrace();
                        Toast.makeText(SpeedShopGameNew.this, "Something went wrong. Please try again later.", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }

    /**
     * Saves the finished round. A daily streak round goes to the streak save. Otherwise the score
     * is posted with Volley when a network is present, and on a request error or with no network
     * it is stored in the offline store. The score card shows in each of these cases unless the
     * offline insert itself fails.
     */
    public void scoring() {
        try {
            // A daily streak round is saved to the streak instead.
            if ("daily_streak".equals(getIntent().getStringExtra("from"))) {
                getSaveDailyStreakScore();
                return;
            }
            progressBar2.setVisibility(View.VISIBLE);
            HashMap params = new HashMap();
            params.put("userId", this.refrence.getId());
            params.put("game", this.refrence.getGame());
            params.put("score", String.valueOf(this.refrence.getScore()));
            params.put("scoreMultiplier", String.valueOf(this.refrence.getMultiplier()));
            params.put("accuracy", String.valueOf(this.refrence.getAccuracy()));
            // Spaces stored encoded as %20 in the category are turned back into spaces before
            // sending.
            params.put("category", this.refrence.getCategory().replace("%20", " "));

            Log.d("##score_params", params.toString());

            if (CheckNetwork.isInternetAvailable(this)) {
                // A queue is made for this one request and stopped in both callbacks.
                RequestQueue requestQueue = Volley.newRequestQueue(this);
                JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, ApiClient.url("score/saveScore"), new JSONObject(params), new Response.Listener<JSONObject>() {
                    public void onResponse(JSONObject response) {
                        requestQueue.stop();
                        Log.d("response", response.toString());
                        // The best score of the reply shows on the score card.
                        bestScoreStr = response.optString("bestScore");
                        Log.e(">>>>>game_challenge_id ", SpeedShopGameNew.this.refrence.getGameChallengeId() + "");
                        // In a challenge round, getChallengeSave picks which dialog to show;
                        // otherwise the plain score card opens.
                        if (SpeedShopGameNew.this.refrence.getGameChallengeId() != null && !SpeedShopGameNew.this.refrence.getGameChallengeId().equalsIgnoreCase("")) {
                            getChallengeSave("save_score");
                        } else {
                            progressBar2.setVisibility(View.GONE);
                            showGameOverDialog();
                        }
                    }
                }, new Response.ErrorListener() {
                    public void onErrorResponse(VolleyError error) {
                        requestQueue.stop();
                        Log.d("Response: ", error.toString());
                        try {
                            progressBar2.setVisibility(View.GONE);
                            // On a request error the same parameters are queued in the offline
                            // store with their address and tag, and the card still shows.
                            offlineData.insertdata(new JSONObject(params).toString(), ApiClient.url("score/saveScore"), "saveofflinescore");
                            Toast.makeText(SpeedShopGameNew.this, "Offline data saved", Toast.LENGTH_SHORT).show();
                            Log.d("Offline score", offlineData.toString());
                            showGameOverDialog();
                        } catch (JSONException e) {
                            Toast.makeText(SpeedShopGameNew.this, "Offline Data not saved", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                }) {
                    // The account token is sent when one is saved; otherwise the guest token is
                    // sent.
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap headers;
                        if (SpeedShopGameNew.getPrefString(SpeedShopGameNew.this.getApplicationContext(), SpeedShopGameNew.this.getApplication().getResources().getString(R.string.token), null) == null) {
                            headers = new HashMap();
                            headers.put("X-Custom-Token", SpeedShopGameNew.getPrefString(SpeedShopGameNew.this.getApplicationContext(), SpeedShopGameNew.this.getApplication().getResources().getString(R.string.guest_token), null));
                        } else {
                            headers = new HashMap();
                            headers.put("X-Custom-Token", SpeedShopGameNew.getPrefString(SpeedShopGameNew.this.getApplicationContext(), SpeedShopGameNew.this.getApplication().getResources().getString(R.string.token), null));
                        }

                        return headers;
                    }
                };
                requestQueue.add(request);
            } else {
                try {
                    progressBar2.setVisibility(View.GONE);
                    this.offlineData.insertdata(new JSONObject(params).toString(), ApiClient.url("score/saveScore"), "saveofflinescore");
                    Toast.makeText(this, "Offline score save", Toast.LENGTH_SHORT).show();
                    Log.d("Offline score", this.offlineData.toString());
                    this.showGameOverDialog();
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
     * Posts this round's score to the challenge under refrence's challenge id. With from set to
     * save_score, a reply message naming Player 1 or Player 2 gives a toast and the plain card.
     * Any other reply gives the result dialog with the opponent's score and name. Any exception or
     * failure falls back to the plain card. Other values of from only hide the spinner and log the
     * message.
     */
    public void getChallengeSave(String from) {
        try {
            JsonObject param = new JsonObject();
            param.addProperty("challengeId", refrence.getGameChallengeId());
            param.addProperty("score", refrence.getScore());
            param.addProperty("userId", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id), null));
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Map<String, String> headers = new HashMap<>();
            headers.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null));
            Call<ResponseGetChallengeSave> call = apiInterface.getChallengeSave(headers, param);
            call.enqueue(new retrofit2.Callback<ResponseGetChallengeSave>() {
                @Override
                public void onResponse(Call<ResponseGetChallengeSave> call, retrofit2.Response<ResponseGetChallengeSave> response) {
                    try {
                        progressBar2.setVisibility(View.GONE);
                        Log.e(">>>>>> ", response.body().getMessage());
                        if (from.equalsIgnoreCase("save_score")) {
                            if (response.body().getMessage().contains("Player 1") || response.body().getMessage().contains("Player 2")) {
                                Toast.makeText(SpeedShopGameNew.this, "Your score save successfully.", Toast.LENGTH_LONG).show();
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
     * Creates a short invite link for challenging a friend. The long link carries the user id, the
     * instruction key as game name and the URL-encoded user name. The short link's path becomes
     * the challenge id. A screenshot of the dialog is then shared through a chooser, and
     * getCreateChallenge registers the challenge.
     */
    private void createLink(Dialog dialog) {
        try {
            progressBar.setVisibility(View.VISIBLE);

            Log.e("uid==>", user.getUid());
            String userName = getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.name), null);
            String regLink = "https://invite-links.example/?invitedby=" + getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id), "-5") + "&type=challenge_friend"
                    + "&gameName=" + refrence.getInstructions() + "&userName=" + Uri.encode(userName);
            Log.e("link==>", regLink);
            FirebaseDynamicLinks.getInstance().createDynamicLink()
                    .setLink(Uri.parse(regLink))
                    .setDomainUriPrefix("https://invite-links.example")
                    .setAndroidParameters(
                            new DynamicLink.AndroidParameters.Builder("com.evmerel.superneuron")
                                    .build())
                    .buildShortDynamicLink()
                    .addOnSuccessListener(shortDynamicLink -> {
                        try {
                            progressBar.setVisibility(View.GONE);
                            mInvitationUrl = shortDynamicLink.getShortLink();
                            // The challenge id is what remains of the short link once its domain
                            // part is removed.
                            String linkId = mInvitationUrl.toString().replace("https://invite-links.example/", "");
                            Log.e("game_challenge_id==>", linkId);
                            Log.e("mInvitationUrl==>", mInvitationUrl.toString());
                            refrence.setGameChallengeId(linkId);

                            Uri path = Uri.fromFile(saveBitmap(getScreenShot(dialog)));
                            String shareMessage = " Hi," + "\n" + userName
                                    + " Inviting you to challenge a game from Super Neuron."
                                    + "\n\nTo know more download the app now. "
                                    + "\nDownload app from link : " + mInvitationUrl.toString();
                            Intent shareIntent = new Intent(Intent.ACTION_SEND);
                            shareIntent.setType("image/*");
                            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Welcome to Super Neuron");
                            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, path);
                            // The chooser is started only if some app can take the share intent.
                            if (shareIntent.resolveActivity(this.getPackageManager()) != null) {
                                startActivity(Intent.createChooser(shareIntent, "choose one"));
                            }
                            progressBar.setVisibility(View.GONE);
                            getCreateChallenge(linkId);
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
     * Renders the dialog's whole window, found from its root view, through the drawing cache,
     * which is switched on only for this copy.
     */
    public Bitmap getScreenShot(Dialog dialog) {
        View rootView = dialog.findViewById(R.id.screenshot_lo).getRootView();
        rootView.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
        rootView.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * Writes the bitmap to a fixed file in the external storage root, replacing any earlier one,
     * JPEG-encoded at quality 100. Write errors are only logged, and the file is returned either
     * way.
     */
    public File saveBitmap(Bitmap bitmap) {
        File file = new File(Environment.getExternalStorageDirectory() + "/" + "screenshot" + ".png");

        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
        } catch (FileNotFoundException e) {
            Log.e("GREC", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
        }

        return file;
    }

    /**
     * Registers the new challenge id for this game and user through the same challenge call. On a
     * reply it also posts the current score with from set to create_challenge; failures are only
     * printed.
     */
    public void getCreateChallenge(String linkId) {
        try {
            JsonObject param = new JsonObject();

            param.addProperty("challengeId", linkId);
            param.addProperty("game", refrence.getGame());
            param.addProperty("userId", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.used_id), null));

            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Map<String, String> headers = new HashMap<>();
            headers.put("X-Custom-Token", getPrefString(getApplicationContext(), getApplication().getResources().getString(R.string.token), null));
            Call<ResponseGetChallengeSave> call = apiInterface.getChallengeSave(headers, param);
            call.enqueue(new retrofit2.Callback<ResponseGetChallengeSave>() {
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
     * Clears the challenge id, opens the home screen and finishes this screen together with the
     * activities below it in the task.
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
     * Finishes this screen and starts it again with its own intent, transitions switched off. The
     * new instance runs onCreate and begins a fresh round.
     */
    public void reload() {
        Intent intent = this.getIntent();
        this.overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        this.finish();
        this.overridePendingTransition(0, 0);
        this.startActivity(intent);
    }

    /**
     * Reads a string from the app's default shared preferences, giving defaultValue when the key
     * is missing.
     */
    private static String getPrefString(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    public void updateStatusBarColorMain() {// Color code for Status Bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            // setStatusBarColor needs FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS. From API 23 the light
            // status bar flag makes the icons dark on the white bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#ffffff"));
        }

        // A light status bar needs API 23; on older versions only the bar colour is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = this.getWindow().getDecorView().getSystemUiVisibility();
            flags = flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            this.getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }
}
