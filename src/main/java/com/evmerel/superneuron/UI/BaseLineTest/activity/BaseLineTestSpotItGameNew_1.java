/*
 * Runs a timed round of a baseline test: three picture tiles are shown, one picture slides across
 * the screen, and the player taps the tile that holds the same picture. A rocket splash and an
 * instruction dialog come first. Startgame then starts a one-second countdown on a Timer whose
 * ticks are posted to the main thread, and draws a round through getrandomimage, addimagevalue and
 * gamestart. A correct tap scores points, advances the multiplier bar, speeds up the slide and
 * draws a new round. A wrong tap, or the clock reaching zero, calls gameover, which stores the
 * correct and incorrect counts in ConstantData and opens the shapes test. StartTime, gameRunning,
 * click_val and click_puse are shared by the countdown, the pause popup, the quit dialog and the
 * lifecycle callbacks.
 */
package com.evmerel.superneuron.UI.BaseLineTest.activity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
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
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.BaseLineTest.model.request.RequestBaseLineTestItem;
import com.evmerel.superneuron.UI.GameInstruction.activity.GameInstructionsActivityNew;
import com.evmerel.superneuron.Utilities.ConstantData;
import com.evmerel.superneuron.Utilities.DataBase;
import com.evmerel.superneuron.Utilities.RefrenceWrapper;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the click listener for the three answer tiles; the pause controls use listner1 and the
 * quit dialog uses its own lambdas.
 */
public class BaseLineTestSpotItGameNew_1 extends AppCompatActivity implements View.OnClickListener {
    /**
     * Seconds left on the countdown. Each tick decrements it before it is shown, so the starting
     * 16 first appears as 00:15 and reaches 00:00 fifteen seconds later. Every restart adds one
     * first to offset the immediate tick, and stopTimer resets it to 0.
     */
    public int StartTime = 16;

    int ab = 0;
    /**
     * Current fill of the multiplier progress bar; process steps it by 15 per correct answer and
     * wraps it to 0 at 120.
     */
    int prog = 0;
    private ProgressBar progressBar;
    private ProgressBar progress;
    /**
     * Shared session store for the score (spotit), the sound setting, the sound manager and the
     * current game identifiers.
     */
    private RefrenceWrapper refrence;
    /**
     * Task of the current countdown. It is null until the first startTimer, and onPause, the pause
     * button and stopTimer check it before cancelling.
     */
    TimerTask mTimerTask;
    /**
     * Created on the main thread in onCreate, so countdown ticks posted through it run on the UI
     * thread and may touch views.
     */
    Handler handler = null;
    /**
     * The instance made in onCreate lets stopTimer and onDestroy call cancel before the first
     * countdown starts; startTimer replaces it each time.
     */
    Timer timer;
    /**
     * Pool of direction codes 1 to 4 (left, right, up, down) that gamestart picks from. Nothing
     * removes entries, so every round picks among all four.
     */
    private ArrayList<Integer> image = new ArrayList<>();
    /**
     * Resource ids of the three pictures in the current round. Index i is shown on imageview(i+1)
     * and is answered by tapping layoutimage(i+1).
     */
    private ArrayList<Integer> randomimage = new ArrayList<>();
    /**
     * Cleared only by gameover; after that, rightanswer ignores taps and startTimer creates no new
     * timer.
     */
    private boolean gameRunning = true;
    /**
     * play becomes true when Startgame runs; the quit dialog reads it to decide whether there is a
     * countdown to resume.
     */
    Boolean play = false, stop = false;
    /**
     * Drawable of this round's target picture, shown on the sliding image view.
     */
    private Drawable mmipmap1;
    /**
     * Index 0 to 2 of the target within randomimage; onClick compares it with the position of the
     * tapped tile.
     */
    private int imageval;
    /**
     * Duration in ms of horizontal slides. It starts at 950 and drops by 80 after each correct
     * answer while it is above 110.
     */
    int leftright = 950;
    /**
     * Duration in ms of vertical slides. It drops by 40 after each correct answer while it is
     * above 75.
     */
    int topdown = 950;
    /**
     * True while the pause button treats the countdown as running. The button cancels the
     * countdown only when this is true and restarts it only when it is false.
     */
    private boolean click_val = true;
    /**
     * Set when onPause actually cancelled the countdown, so onResume knows to restart it once.
     */
    private boolean click_puse = false;
    private ProgressBar progressBar2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Lets the layout extend under the system bars and hides the navigation bar in sticky
            // immersive mode.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            // Runs before setContentView so the layout is inflated with the fixed font scale.
            getAdjustFontScale();
            setContentView(R.layout.activity_baseline_test_spot_it_game_new);
            updateStatusBarColorMain();
            // The splash dismisses itself after 2000 ms, the same delay used below for the
            // instructions. It is posted first on the same main looper, so it closes before the
            // instruction dialog opens.
            showRocketDialog();
            progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
            timer_iv = (ImageView) findViewById(R.id.timer_iv);
            instruction_lo = (LinearLayout) findViewById(R.id.instruction_lo);
            progress = (ProgressBar) findViewById(R.id.progressBar);
            progress.setProgress(0);
            refrence = RefrenceWrapper.getRefrenceWrapper(BaseLineTestSpotItGameNew_1.this);
            // Resets the stored score to 0 for this run; gamestart displays it at the start of
            // each round.
            refrence.setSpotit(0);
            LinearLayout layoutimage1 = (LinearLayout) findViewById(R.id.layoutimage1);
            layoutimage1.setOnClickListener(this);
            LinearLayout layoutimage2 = (LinearLayout) findViewById(R.id.layoutimage2);
            layoutimage2.setOnClickListener(this);
            LinearLayout layoutimage3 = (LinearLayout) findViewById(R.id.layoutimage3);
            layoutimage3.setOnClickListener(this);
            // Must exist before startTimer runs, because every countdown tick posts through it.
            handler = new Handler();

            timer = new Timer();
            // Waits for the splash before showing the instructions. runOnUiThread runs its task at
            // once here, since this callback is already on the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showInstructionDialog();
                        }
                    });
                }
            }, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hint bar that becomes visible when the player starts the game from the instruction dialog's
     * start button.
     */
    LinearLayout instruction_lo;
    /**
     * Clock icon that animateClock wobbles during the last seconds.
     */
    ImageView timer_iv;
 /**
  * Shows a bottom dialog with the test's instructions that cannot be cancelled. The game starts
  * only from one of its two buttons, so no countdown runs while the dialog is open.
  */
 private void  showInstructionDialog() {
        try {
            final Dialog dialog = new Dialog(BaseLineTestSpotItGameNew_1.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().getAttributes().windowAnimations = R.style.FilterDialogAnimation;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(BaseLineTestSpotItGameNew_1.this).inflate(R.layout.dialog_show_baseline_instruction, null, false));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);


            TextView text =  dialog.findViewById(R.id.text) ;
            ImageView close_iv =  dialog.findViewById(R.id.close_iv) ;
            RelativeLayout start_lo =  dialog.findViewById(R.id.start_lo) ;

            text.setText(getResources().getString(R.string.baseline_test_spot_it_instruction));

            // The start button reveals instruction_lo and delays the round by 600 ms, while the
            // close icon below starts the round at once.
            start_lo.setOnClickListener(view -> {
                dialog.dismiss();
                instruction_lo.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Startgame();
                    }
                }, 600);
            });
            close_iv.setOnClickListener(
                    view -> {
                        dialog.dismiss();
                        Startgame();
                    }
            );

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the game as started, starts the countdown unless StartTime is already 0, draws the
     * first round, and wires the pause controls to listner1.
     */
    final void Startgame() {
        play = true;
        if (StartTime != 0) {
            startTimer();
        }
        getrandomimage();
        popuplayout();
    }

    /**
     * Attaches listner1 to the pause button and to each control of the pause popup. This runs from
     * Startgame, so these controls do nothing before the game starts.
     */
    private void popuplayout() {
        try {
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

    /**
     * Toggles the pause popup. It disables the answer tiles and their children while the popup
     * shows and re-enables them when it hides. It does not touch the countdown; callers cancel or
     * restart that themselves.
     */
    private void pausepopup() {
        try {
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
        // Restarts a countdown that onPause stopped, unless the pause popup is open, in which case
        // its Resume button will restart it. StartTime is bumped first because the new timer ticks
        // immediately: with 9 seconds left it becomes 10, and the first tick shows 00:09 again.
        if (click_puse) {
            if (((RelativeLayout) findViewById(R.id.pausepopup)).getVisibility() == View.GONE) {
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
        // click_puse is set only when a task was actually cancelled. Pausing before the game
        // starts therefore leaves it false, and onResume starts nothing.
        if (!click_puse) {
            if (mTimerTask != null) {
                mTimerTask.cancel();
                click_puse = true;
            }
        }


    }

    /**
     * Draws a new round by filling randomimage with three distinct picture ids, then hands off to
     * addimagevalue to choose the target.
     */
    private void getrandomimage() {
        try {
            randomimage.clear();

            // picks three distinct images, skipping indices 0 and 29
            while (randomimage.size() < 3) {
                Random ran = new Random();
                int val = ran.nextInt(30);

                if (val != 0 && val != 29) {
                    // Looks the picture up by name among the app's mipmap resources; for example,
                    // val 7 resolves spot_it_image_new_7.
                    int imageId = BaseLineTestSpotItGameNew_1.this.getResources().getIdentifier("com.evmerel.superneuron:mipmap/spot_it_image_new_" + val, null, null);
                    // Skips duplicate draws, so the loop may take more than three passes.
                    if (!randomimage.contains(imageId)) {
                        Log.e("IMAGEVALUE", "" + val);
                        randomimage.add(imageId);

                    }
                }
            }
            addimagevalue();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Refills the direction pool with 1 left, 2 right, 3 up and 4 down, the codes that gamestart
     * dispatches on.
     */
    private void add() {
        image.clear();
        image.add(1);
        image.add(2);
        image.add(3);
        image.add(4);


    }


    /**
     * Picks which of the three pictures is the target (index 0 to 2, uniformly) and loads its
     * drawable before the slide starts, so imageval is set before any tap can be judged.
     */
    private void addimagevalue() {
        Random randomimageval = new Random();
        imageval = randomimageval.nextInt(randomimage.size());
        mmipmap1 = getResources().getDrawable(randomimage.get(imageval));
        gamestart();

    }

    /**
     * Shows the current score, clears the highlight left on the last correct tile, and launches
     * one of four slide animations at random. The score is the stored total, so the points from a
     * correct answer appear when the next round starts.
     */
    private void gamestart() {
        try {
            ((TextView) findViewById(R.id.scoretextview)).setText(String.valueOf(refrence.getSpotit()));
            resetcolor();
            // Empty only on the first round; later rounds reuse the same four codes.
            if (image.size() == 0) {
                add();
            }
            Random ran = new Random();
            int val = ran.nextInt(image.size());
            int position = image.get(val);
            Log.e("POSITION", "" + position);
            if (position == 1) {
                leftanimation();
            } else if (position == 2) {
                rightanimation();
            } else if (position == 3) {
                upanimation();
            } else if (position == 4) {
                downanimation();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Slides the target picture on the left image view horizontally, from 200 px left of its place
     * to 1000 px right, over leftright ms. setFillAfter keeps it at the end position until the
     * next animation replaces it.
     */
    private void leftanimation() {
        ((ImageView) findViewById(R.id.imagelayoutleft)).setImageDrawable(mmipmap1);
        Animation ac = new TranslateAnimation(-200, 1000, 0, 0);
        ac.setDuration(leftright);
        ac.setFillAfter(true);
        ((ImageView) findViewById(R.id.imagelayoutleft)).startAnimation(ac);
        // Attached after startAnimation but still receives onAnimationStart, because the animation
        // only begins on the next drawn frame.
        ac.setAnimationListener(listner);
    }

    /**
     * Shared by all four slide animations. When a slide begins, it puts the three choice pictures
     * in place, so the choices appear together with the moving target.
     */
    Animation.AnimationListener listner = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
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
     * Mirror of leftanimation on the right image view, moving from 200 px right of its place to
     * 1000 px left.
     */
    private void rightanimation() {
        ((ImageView) findViewById(R.id.imagelayoutright)).setImageDrawable(mmipmap1);
        Animation ac = new TranslateAnimation(200, -1000, 0, 0);
        ac.setDuration(leftright);
        ac.setFillAfter(true);
        ((ImageView) findViewById(R.id.imagelayoutright)).startAnimation(ac);
        ac.setAnimationListener(listner);
    }

    /**
     * Moves the left image view vertically from 200 px above its place to 1000 px below, over
     * topdown ms.
     */
    private void upanimation() {
        ((ImageView) findViewById(R.id.imagelayoutleft)).setImageDrawable(mmipmap1);
        Animation ac = new TranslateAnimation(0, 0, -200, 1000);
        ac.setDuration(topdown);
        ac.setFillAfter(true);
        ((ImageView) findViewById(R.id.imagelayoutleft)).startAnimation(ac);
        ac.setAnimationListener(listner);
    }

    /**
     * Moves the right image view vertically from 1000 px below its place to 300 px above, over
     * topdown ms.
     */
    private void downanimation() {
        ((ImageView) findViewById(R.id.imagelayoutright)).setImageDrawable(mmipmap1);
        Animation ac = new TranslateAnimation(0, 0, 1000, -300);
        ac.setDuration(topdown);
        ac.setFillAfter(true);
        ((ImageView) findViewById(R.id.imagelayoutright)).startAnimation(ac);
        ac.setAnimationListener(listner);
    }


    /**
     * Puts the round's pictures on the three choice views in randomimage order, matching the tile
     * indices that onClick checks against imageval.
     */
    private void resetimagecolor() {
        ((ImageView) findViewById(R.id.imageview1)).setImageResource(randomimage.get(0));
        ((ImageView) findViewById(R.id.imageview2)).setImageResource(randomimage.get(1));
        ((ImageView) findViewById(R.id.imageview3)).setImageResource(randomimage.get(2));

    }

    /**
     * Maps each tile to index 0, 1 or 2 and compares it with imageval. Only the correct tile gets
     * the selected background, and resetcolor clears it next round. For example, imageval 1 makes
     * layoutimage2 correct and the other two wrong.
     */
    @Override
    public void onClick(View view) {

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
        }

    }

    /**
     * Removes every tile background, including the selected circle from the last correct answer.
     */
    private void resetcolor() {
        ((LinearLayout) findViewById(R.id.layoutimage1)).setBackground(null);
        ((LinearLayout) findViewById(R.id.layoutimage2)).setBackground(null);
        ((LinearLayout) findViewById(R.id.layoutimage3)).setBackground(null);

    }


    /**
     * Plays the correct-answer feedback and moves on to the next round. Taps are ignored once the
     * game is over and while the tick is still visible, so repeated taps during the 300 ms
     * animation score only once.
     */
    private void rightanswer() {
        try {
            if (gameRunning) {
                if (((LinearLayout) findViewById(R.id.righttick)).getVisibility() == View.GONE) {
                    if (refrence.getMusicStatus()) {
                        refrence.getSoundManager().playSound(26);
                    }
                    ((LinearLayout) findViewById(R.id.righttick)).setVisibility(View.VISIBLE);
                    ((RelativeLayout) findViewById(R.id.imageright)).setVisibility(View.VISIBLE);
                    // The tick and the halo both grow to 1.5x around their centre and fade out
                    // over 300 ms. The scale animation's listener drives scoring and the next
                    // round.
                    ScaleAnimation scaleAnimation = new ScaleAnimation(
                            1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                    );
                    scaleAnimation.setDuration(300);
                    AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0f);
                    fadeOutAnimation.setDuration(300);
                    ((RelativeLayout) findViewById(R.id.imageright)).startAnimation(fadeOutAnimation);

                    AnimationSet animationSet = new AnimationSet(false);
                    animationSet.addAnimation(scaleAnimation);

                    animationSet.addAnimation(fadeOutAnimation);
                    ((LinearLayout) findViewById(R.id.righttick)).startAnimation(animationSet);
                    scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // Adds 100 times the current multiplier before process raises it, so
                            // the answer that completes a step still scores at the old rate.
                            refrence.setSpotit(refrence.getSpotit() + (multiplierval * 100));
                            process();
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            ((LinearLayout) findViewById(R.id.righttick)).setVisibility(View.GONE);
                            ((RelativeLayout) findViewById(R.id.imageright)).setVisibility(View.GONE);
                            rightval++;
                            // each correct answer speeds up the moving image
                            if (leftright > 110)
                                leftright = leftright - 80;
                            if (topdown > 75)
                                topdown = topdown - 40;
                            // Durations reach a floor. Horizontal goes 950, 870, … 150 and then 70
                            // after eleven correct answers. Vertical drops by 40 from 950 to 110
                            // and then to 70 after twenty-two.
                            Log.e("LEFT TOP", "" + leftright + "  " + topdown);
                            // The next round starts only after the feedback animation has ended.
                            getrandomimage();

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
     * Plays the wrong-answer feedback (200 ms vibration, sound 14, cross animation) and then ends
     * the game, so a single wrong tap finishes the test. The visibility guard keeps repeated taps
     * during the animation from counting twice.
     */
    private void wronganswer() {
        try {
            if (((LinearLayout) findViewById(R.id.wrongcross)).getVisibility() == View.GONE) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                // VibrationEffect exists from API 26; older devices use the duration-only call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(200);
                }

                if (refrence.getMusicStatus()) {
                    refrence.getSoundManager().playSound(14);
                }
                ((LinearLayout) findViewById(R.id.wrongcross)).setVisibility(View.VISIBLE);
                ((RelativeLayout) findViewById(R.id.imagewrong)).setVisibility(View.VISIBLE);

                ScaleAnimation scaleAnimation = new ScaleAnimation(
                        1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                );
                scaleAnimation.setDuration(300);
                AlphaAnimation fadeOutAnimation = new AlphaAnimation(1.0f, 0f);
                fadeOutAnimation.setDuration(300);
                ((RelativeLayout) findViewById(R.id.imagewrong)).startAnimation(fadeOutAnimation);

                AnimationSet animationSet = new AnimationSet(false);
                animationSet.addAnimation(scaleAnimation);

                animationSet.addAnimation(fadeOutAnimation);
                ((LinearLayout) findViewById(R.id.wrongcross)).startAnimation(animationSet);
                scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ((LinearLayout) findViewById(R.id.wrongcross)).setVisibility(View.GONE);
                        ((RelativeLayout) findViewById(R.id.imagewrong)).setVisibility(View.GONE);
                        // Counted before gameover so goUI reports it; gameover ignores the call if
                        // the game has already ended.
                        wrongval++;
                        gameover();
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
     * multiplierval starts at 1 and scales the points for each correct answer.
     */
    int multyplyer = 0, multiplierval = 1;

    /**
     * Advances the multiplier bar by 15 per correct answer and raises the multiplier at 60 and
     * again at 120, where the bar empties. Traced: answers 1 to 4 reach 15, 30, 45 and 60, giving
     * x2. Answers 5 to 8 reach 120, giving x3, and reset to 0. Answers 12 and 16 then give x4 and
     * x5.
     */
    private void process() {
        try {
            // Every intermediate value is set in one pass on the UI thread, so only the final
            // value, prog + 15, is drawn.
            for (int i = prog; i <= prog + 15; i++) {
                progress.setProgress(i);
            }

            prog = prog + 15;
            if (prog == 60) {
                multiplierval++;
            }
            if (prog == 120) {
                multiplierval++;
                // Steps back down to 1 in the same way before prog is zeroed. The bar shows 1
                // until the next correct answer sets it from 0 upward.
                for (int i = prog; i > 0; i--) {
                    progress.setProgress(i);
                }
                prog = 0;
            }
            ((TextView) findViewById(R.id.multiplier_tv)).setText(String.format("x%d", multiplierval));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Back never closes the activity directly; it opens the quit dialog, which stops the
     * countdown.
     */
    @Override
    public void onBackPressed() {
        showQuitDialog();
    }

    /**
     * Stops the countdown and asks whether to leave. Because stopTimer zeroes StartTime, the
     * remaining time plus one is saved first. Closing or declining restores that value and
     * restarts the timer, whose immediate tick takes back the extra second. Leaving calls
     * exitFromCurrent.
     */
    public void showQuitDialog() {
        try {

            stop = true;
            // Saved before stopTimer resets StartTime to 0. With 8 seconds left this is 9, and the
            // resumed timer's first tick shows 00:08.
            int starttimestoring = StartTime + 1;

            stopTimer();
            stopMusic();
            Dialog dialog = new Dialog(BaseLineTestSpotItGameNew_1.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.prompt_2, null, false));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ImageView close_iv = (ImageView) dialog.findViewById(R.id.close_iv);
            final Button playbutton = (Button) dialog.findViewById(R.id.play_button);
            Button nobutton = (Button) dialog.findViewById(R.id.No_Button);

            close_iv.setOnClickListener(view1 -> {
                dialog.dismiss();
                // Before the game starts there is no countdown to resume, so the dialog is just
                // closed.
                if (play) {
                    stopTimer();
                    StartTime = starttimestoring;
                    // Restarts only when the pause popup is hidden; setting click_val to true
                    // tells the pause button that the countdown is running again.
                    if (((RelativeLayout) findViewById(R.id.pausepopup)).getVisibility() == View.GONE) {
                        startTimer();
                        click_val = true;
                    } else {
                        // Left paused: Resume on the popup adds the second back itself.
                        StartTime--;
                    }
                } else {
                    dialog.cancel();
                }
                stop = false;

            });

            playbutton.setOnClickListener(view1 -> {
                dialog.dismiss();
                exitFromCurrent();

            });

            // Does the same as the close icon: the countdown resumes where it was.
            nobutton.setOnClickListener(view1 -> {
                dialog.dismiss();
                if (play) {
                    stopTimer();
                    StartTime = starttimestoring;
                    if (((RelativeLayout) findViewById(R.id.pausepopup)).getVisibility() == View.GONE) {
                        startTimer();
                        click_val = true;
                    } else {
                        // Left paused: Resume on the popup adds the second back itself.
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

    /**
     * Handles the pause button and the pause popup's controls. Each restart path adds one to
     * StartTime before calling startTimer, because the new timer's first tick fires immediately
     * and takes one second off.
     */
    View.OnClickListener listner1 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.layoutepause) {
                // The same button both pauses and resumes. It cancels the countdown while it runs,
                // restarts it when click_val says it was stopped, and then toggles the popup.
                if (mTimerTask != null && click_val) {
                    mTimerTask.cancel();
                    click_val = false;
                } else if (!click_val) {
                    StartTime++;
                    startTimer();
                    click_val = true;
                }
                pausepopup();
            } else if (view.getId() == R.id.resume || view.getId() == R.id.close_iv) {
                StartTime++;
                startTimer();
                pausepopup();
                click_val = true;
            } else if (view.getId() == R.id.replay) {
                // Restarts this activity from scratch with its original intent.
                reload();
            } else if (view.getId() == R.id.instructions) {
                // Opens the instruction screen for this game and finishes this activity, which
                // abandons the current round.
                refrence.setInstructions("Spot_It");
                Intent i = new Intent(BaseLineTestSpotItGameNew_1.this, GameInstructionsActivityNew.class);
                startActivity(i);
                finish();
                pausepopup();
            } else if (view.getId() == R.id.sound) {
                // Persists the sound setting through DataBase and mirrors it in refrence, which
                // the answer sounds check.
                if (DataBase.getGameSound(BaseLineTestSpotItGameNew_1.this)) {
                    DataBase.setGameSound(false, BaseLineTestSpotItGameNew_1.this);
                    ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_off_icon_new_2);
                    refrence.setMusicStatus(false);
                } else {
                    DataBase.setGameSound(true, BaseLineTestSpotItGameNew_1.this);
                    ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_on_icon_new_2);
                    refrence.setMusicStatus(true);
                }
            } else if (view.getId() == R.id.exitgame) {
                exitFromCurrent();
            }
        }
    };

    /**
     * Replaces any running countdown with a new Timer that ticks at once and then every 1000 ms.
     * Each tick runs on the main thread through handler, decrements StartTime, updates the clock
     * text and ends the game at 0.
     */
    public void startTimer() {
        try {
            // A cancelled Timer cannot schedule again, so the old one is cancelled here and a new
            // one is created below.
            timer.cancel();
            // Once gameover() has cleared gameRunning, no timer can be started again, whether from
            // resume, the quit dialog or the pause button.
            if (gameRunning) {
                timer = new Timer();
                Log.d("##starttime", "" + StartTime);
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {

                                Log.d("##thread_starttime", "" + StartTime);
                                // The decrement happens before display, so a timer started with
                                // StartTime 16 first shows 00:15.
                                if (StartTime > 0) {
                                    StartTime--;
                                    // The clock icon starts wobbling with six seconds left and
                                    // keeps going until the activity is destroyed.
                                    if (StartTime == 6) {
                                        animateClock(timer_iv);
                                    }

                                }
                                // Zero shows 00:00 and ends the game. Two-digit values print as
                                // they are, and single digits get a leading zero, so 7 shows
                                // 00:07.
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
                    // A zero delay fires the first tick immediately, which is why every restart
                    // adds one to StartTime beforehand.
                    timer.schedule(mTimerTask, 0, 1000);
                } catch (Exception e) {
                    Log.d("##exception", e.getLocalizedMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the game once, on whichever comes first: the clock reaching 0 or a wrong answer. Later
     * calls return at once. It stops the countdown and the clock sound, locks the tiles and hands
     * the result to goUI.
     */
    private void gameover() {
        if (!gameRunning) return;

        stopTimer();
        stopMusic();
        // Clearing gameRunning blocks any later scoring and timer restarts. Turning off the tiles
        // stops further taps.
        gameRunning = false;
        disable_layout();
        goUI();


    }


    /**
     * Disables the three tiles and all their children; a disabled view does not deliver clicks, so
     * onClick stops firing.
     */
    private void disable_layout() {
        enableDisableView((LinearLayout) findViewById(R.id.layoutimage1), false);
        enableDisableView((LinearLayout) findViewById(R.id.layoutimage2), false);
        enableDisableView((LinearLayout) findViewById(R.id.layoutimage3), false);

    }

    /**
     * Re-enables the tiles; pausepopup calls it when the popup closes.
     */
    private void enable_layout() {
        enableDisableView((LinearLayout) findViewById(R.id.layoutimage1), true);
        enableDisableView((LinearLayout) findViewById(R.id.layoutimage2), true);
        enableDisableView((LinearLayout) findViewById(R.id.layoutimage3), true);
    }

    /**
     * Sets the enabled state on the view and, for a ViewGroup, recursively on every descendant.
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
     * Counts of correct and wrong answers that goUI reports.
     */
    int rightval = 0;
    int wrongval = 0;

    /**
     * Replaces ConstantData.requestBaseLineTest with a new list holding this test's result under
     * "Processing Speed", then opens the shapes test with a zoom transition. This activity
     * finishes 1000 ms later.
     */
    public void goUI() {
        try {
            ConstantData.requestBaseLineTest = new ArrayList<>();
            RequestBaseLineTestItem baseLineTestItem = new RequestBaseLineTestItem();
            baseLineTestItem.setCategory("Processing Speed");
            baseLineTestItem.setCorrect(rightval);
            baseLineTestItem.setInCorrect(wrongval);
            ConstantData.requestBaseLineTest.add(baseLineTestItem);
            startActivity(new Intent(BaseLineTestSpotItGameNew_1.this, BaseLineTestShapesGameNew_2.class));
            overridePendingTransition(R.anim.zoom_in_new, R.anim.zoom_out_new);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Cancels the current task and the timer. When a task exists, StartTime is set to 0, so
     * callers that want to resume must save it first, as showQuitDialog does. Before the first
     * start, only the timer is cancelled.
     */
    public void stopTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            StartTime = 0;
        }

        timer.cancel();
    }


    /**
     * Clock sound player; startMusic replaces it, and stopMusic releases it and sets the field to
     * null.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Releases any previous player, creates one for the clock sound, plays it only when music is
     * on, and starts the clock wobble.
     */
    private void startMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = MediaPlayer.create(BaseLineTestSpotItGameNew_1.this, R.raw.time_clock_5_sec);
        if (!mediaPlayer.isPlaying()) {
            if (refrence.getMusicStatus()) {
                mediaPlayer.start();
            }
        }
        animateClock(timer_iv);
    }


    /**
     * Does nothing on a second call, because the first call sets the field to null.
     */
    private void stopMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Releases what can outlive the views: the media player, the countdown timer, the endlessly
     * repeating clock animator, and the splash dialog. The dialog is dismissed if still showing so
     * its window is not left attached to the destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        image.clear();
        randomimage.clear();
        randomimage = null;
        image = null;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        timer.cancel();
        if (clockAnimator != null) {
            clockAnimator.cancel();
        }
        if (rocketDialog != null && rocketDialog.isShowing()) {
            rocketDialog.dismiss();
        }

        System.gc();
    }

    /**
     * Clears the game identifiers kept in refrence and finishes without recording a result.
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
     * Restarts the activity with its own intent and no transition animation. The new instance
     * begins again from the splash, with the score reset to 0 in onCreate and a full countdown.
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
     * Kept so that a new wobble cancels the old one and onDestroy can stop the endlessly repeating
     * animation.
     */
    private ObjectAnimator clockAnimator;

    private void animateClock(ImageView view) {
        // The clock swings 20 degrees each way over 800 ms and repeats until the activity is
        // destroyed.
        if (clockAnimator != null) {
            clockAnimator.cancel();
        }
        // The keyframes 0, 20, 0, -20 and 0 are spread evenly over the 800 ms, 200 ms per segment.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0f, 20f, 0f, -20f, 0f);
        clockAnimator = animator;
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setDuration(800);
        animator.start();
    }


    /**
     * Splash dialog kept so onDestroy can dismiss it if it is still open.
     */
    private Dialog rocketDialog;

    /**
     * Shows a full-screen splash with a Lottie animation that cannot be cancelled, and closes it
     * after 2000 ms.
     */
    private void showRocketDialog() {
        try {
            final Dialog dialog = new Dialog(BaseLineTestSpotItGameNew_1.this);
            rocketDialog = dialog;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().getAttributes().windowAnimations = R.style.GetStartedDialogAnimation;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(BaseLineTestSpotItGameNew_1.this).inflate(R.layout.dialog_get_started_anim_rocket, null, false));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);


            LottieAnimationView gif_iv = dialog.findViewById(R.id.gif_iv);
            // Limits playback to the first half of the animation's progress.
            gif_iv.setMinAndMaxProgress(0f, 0.5f);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            }, 2000);

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On API 23 and later, adds the light-status-bar flag to the current flags, so the immersive
     * flags set in onCreate are kept and the status icons draw dark.
     */
    public void updateStatusBarColorMain() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * Forces a font scale of 1 so the user's system font size does not change this layout.
     * scaledDensity is set to match density, since text sizes in sp are scaled by it.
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
