/*
 * Runs one timed round. onCreate waits 500 ms, then shows a blocking instruction dialog whose
 * buttons call Startgame, which starts the one-second countdown and builds the first 3x3 board.
 * gamelayout draws each board, and the end of its hold animations calls endanim, which tags the
 * lit tiles and opens taps. onClick then sends tagged tiles to rightanswer and any other tile to
 * wronganswer. A complete board adds points through process and rebuilds a larger board through
 * nextvalue and nextLevel; a miss, or the countdown reaching zero, calls gameover, which stops the
 * timer and hands the counts to goUI. StartTime is shared by the timer task, the pause popup,
 * onPause/onResume and the quit dialog, and each of these adds one second before restarting
 * because a restarted timer ticks at once.
 */
package com.evmerel.superneuron.UI.BaseLineTest.activity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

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
 * Memory Matrix round of the baseline test, with the board of MemoryMatrixgameNew: some tiles
 * light up for a moment, then the player taps them from memory. A board fully tapped scores and
 * the next level lights one tile more. The round ends at the first wrong tile or when the
 * countdown reaches zero. The counts are then stored and BaseLineTestAfterMatchGameNew_6 opens.
 */
public class BaseLineTestMemoryMatrixgameNew_5 extends AppCompatActivity implements View.OnClickListener {
    /**
     * Seconds left on the countdown, counted down once per tick.
     */
    public int StartTime = 16;
    /**
     * Created in onCreate on the main thread, so every countdown tick posted through it runs where
     * views may be touched.
     */
    Handler handler = null;
    /**
     * True while the round is live. gameover() sets it false.
     */
    private boolean gameRunning = true;
    /**
     * Set true while the quit dialog is up and back to false once the player chooses to stay.
     */
    Boolean stop = false;
    /**
     * Set by Startgame. The quit dialog restarts the countdown only when this is true, so backing
     * out before the round starts never starts the timer.
     */
    Boolean play = false;
    /**
     * Second gate for onClick beside next: false while the pause popup covers the board, true
     * after Startgame or after the popup closes.
     */
    private boolean click = false;
    /**
     * True unless the pause button has stopped the countdown.
     */
    private boolean click_val = true;
    /**
     * True while onPause has stopped the countdown and onResume has not yet handled it.
     */
    private boolean click_puse = false;
    /**
     * The running tick task; it stays null until startTimer first runs, which lets onPause and
     * stopTimer tell whether a countdown ever started.
     */
    TimerTask mTimerTask;
    /**
     * Replaced on every startTimer because a cancelled java.util.Timer cannot schedule again. It
     * is created in onCreate so that the first cancel call and onDestroy have an object to act on.
     */
    Timer timer;
    ImageView timer_iv;
    /**
     * Kept so a second call to animateClock, or onDestroy, can stop the endlessly repeating
     * wobble.
     */
    private ObjectAnimator clockAnimator;
    LinearLayout instruction_lo;
    TextView instruction_text;
    private ProgressBar progress;
    private ProgressBar progressBar2;
    private RefrenceWrapper refrence;
    private LinearLayout layout;
    private RelativeLayout rightans, wrongans;
    private LinearLayout rightanswe, wronganswer;
    /**
     * levelvalue starts at 1 and stops at 20; level L lights L+2 tiles (20 at most) for blinkred
     * ms on a board that grows from 3x3 to 7x6, as in MemoryMatrixgameNew.
     */
    private int levelvalue = 1, prog = 0, blinkred = 500;
    /**
     * multiplierval scales the 100 points per complete board. rightval counts complete boards and
     * wrongval counts misses; goUI reports both.
     */
    int multiplierval = 1, wrongval = 0, rightval = 0;
    /**
     * Pool of tile indices not yet drawn for this level; levelvalues refills it from 0 to
     * rows*columns-1 each level.
     */
    private ArrayList<Integer> number = new ArrayList<>();
    /**
     * Indices of the lit tiles, in draw order, checked by gamelayout while it numbers tiles row by
     * row.
     */
    private ArrayList<Integer> lit = new ArrayList<>();
    /**
     * The lit tiles in board order (row-major), not draw order; a tile's index here becomes its
     * tag and its slot in ball.
     */
    ArrayList<TextView> textview = new ArrayList<>();
    /**
     * ball[i] becomes true once the lit tile tagged i has been tapped this round.
     */
    private boolean[] ball = new boolean[20];
    /**
     * Gates onClick: set when the pattern has been hidden, cleared by a complete board or a miss.
     */
    boolean next = false;

    /**
     * Handles the pause popup and its buttons; every branch that shows or hides the popup goes
     * through pausepopup, so the click gate and the board's enabled state follow it.
     */
    View.OnClickListener listner1 = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.layoutepause) {
                // The pause button toggles: a running countdown is cancelled without losing
                // StartTime, and a stopped one is restarted.
                if (mTimerTask != null && click_val) {
                    mTimerTask.cancel();
                    click_val = false;
                } else if (!click_val) {
                    // startTimer's first tick fires at delay 0 and takes a second off, so one is
                    // added back first; for example, 9 left becomes 10, and the immediate tick
                    // shows 9 again.
                    StartTime++;
                    startTimer();
                    click_val = true;
                }
                pausepopup();
            } else if (view.getId() == R.id.resume || view.getId() == R.id.close_iv) {
                // Same one-second compensation as the pause toggle, since Resume and close always
                // restart the countdown.
                StartTime++;
                startTimer();
                pausepopup();
                click_val = true;
            } else if (view.getId() == R.id.replay) {
                // Restarts the whole activity, so score, level and time begin again.
                reload();
            } else if (view.getId() == R.id.instructions) {
                pausepopup();
                // Leaves for the instructions screen and finishes without goUI, so no result is
                // added for this round.
                refrence.setInstructions("Memory_Matrix");
                Intent intent = new Intent(BaseLineTestMemoryMatrixgameNew_5.this, GameInstructionsActivityNew.class);
                startActivity(intent);
                finish();
            } else if (view.getId() == R.id.sound) {
                // Flips the stored sound setting and the music flag in refrence; rightanswer and
                // wronganswer read that flag before playing their sounds.
                if (DataBase.getGameSound(BaseLineTestMemoryMatrixgameNew_5.this)) {
                    DataBase.setGameSound(false, BaseLineTestMemoryMatrixgameNew_5.this);
                    ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_off_icon_new_2);
                    refrence.setMusicStatus(false);
                } else {
                    DataBase.setGameSound(true, BaseLineTestMemoryMatrixgameNew_5.this);
                    ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_on_icon_new_2);
                    refrence.setMusicStatus(true);
                }
            } else if (view.getId() == R.id.exitgame) {
                // Finishes without goUI, so nothing is added to requestBaseLineTest.
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Lays the window out under the system bars and hides navigation in sticky immersive
            // mode.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            // Runs before setContentView so that the layout is inflated with font scale 1.
            getAdjustFontScale();
            setContentView(R.layout.activity_baseline_test_memory_matrix_game_new);
            updateStatusBarColorMain();

            refrence = RefrenceWrapper.getRefrenceWrapper(this);
            progress = findViewById(R.id.progressBar);
            progress.setProgress(0);
            progressBar2 = findViewById(R.id.progressBar2);
            timer_iv = findViewById(R.id.timer_iv);
            instruction_text = findViewById(R.id.instruction_text);
            instruction_lo = findViewById(R.id.instruction_lo);
            layout = findViewById(R.id.gamelayout);
            rightans = findViewById(R.id.imageright);
            wrongans = findViewById(R.id.imagewrong);
            rightanswe = findViewById(R.id.righttick);
            wronganswer = findViewById(R.id.wrongcross);
            handler = new Handler();
            // Resets the stored score, which gamelayout shows and rightanswer adds to.
            refrence.setMemorymatrix(0);
            timer = new Timer();
            instruction_text.setText(getResources().getString(R.string.baseline_test_memory_matrix_instruction));

            // The instruction dialog opens 500 ms after create instead of during it.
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
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog cannot be cancelled by back or an outside touch, so the round starts only through
     * its start or close buttons.
     */
    private void showInstructionDialog() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().getAttributes().windowAnimations = R.style.FilterDialogAnimation;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_show_baseline_instruction, null, false));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
            TextView description_tv = dialog.findViewById(R.id.text);
            ImageView close_iv = dialog.findViewById(R.id.close_iv);
            RelativeLayout start_lo = dialog.findViewById(R.id.start_lo);
            description_tv.setText(getResources().getString(R.string.baseline_test_memory_matrix_instruction));

            // Start shows instruction_lo and then waits 600 ms before the round, while close
            // starts at once.
            start_lo.setOnClickListener(v -> {
                dialog.dismiss();
                instruction_lo.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Startgame();
                    }
                }, 600);
            });
            close_iv.setOnClickListener(v -> {
                dialog.dismiss();
                Startgame();
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the overlay views, starts the countdown unless it is already at 0, builds the level-1
     * board (rows() and columns() are 3 there), wires the popup buttons and opens the click gate.
     */
    final void Startgame() {
        try {
            ((RelativeLayout) findViewById(R.id.raltiveover)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.image)).setVisibility(View.GONE);
            play = true;
            if (StartTime != 0) {
                startTimer();
            }
            gamelayout(3, 3);
            popuplayout();
            click = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds listner1 to the pause button and every popup button; the close_iv here is the one in
     * the activity layout, not the dialog's.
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
     * Toggles the popup. Showing it closes the click gate and disables every view under the board
     * recursively, and hiding it reverses both.
     */
    private void pausepopup() {
        if (((RelativeLayout) findViewById(R.id.pausepopup)).getVisibility() == View.GONE) {
            ((RelativeLayout) findViewById(R.id.pausepopup)).setVisibility(View.VISIBLE);
            click = false;
            enableDisableView(layout, false);
        } else {
            ((RelativeLayout) findViewById(R.id.pausepopup)).setVisibility(View.GONE);
            click = true;
            enableDisableView(layout, true);
        }
    }

    /**
     * Restarts only a countdown that onPause stopped. If the pause popup is showing, the countdown
     * is left stopped for its Resume button, which adds the second back itself.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (click_puse) {
            if (((RelativeLayout) findViewById(R.id.pausepopup)).getVisibility() == View.GONE) {
                if (StartTime != 0) {
                    StartTime++;
                    startTimer();
                }
            }
            // Cleared in both cases, so the next onPause can record a fresh stop.
            click_puse = false;
        }
    }

    /**
     * Before the round starts, mTimerTask is null, so click_puse stays false and onResume starts
     * no timer ahead of Startgame. A countdown already stopped by the popup is still marked here,
     * and onResume leaves it to the popup.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!click_puse) {
            if (mTimerTask != null) {
                mTimerTask.cancel();
                click_puse = true;
            }
        }
    }

    /**
     * Rows x columns per level, as MemoryMatrixgameNew.nextLevel builds them.
     */
    private int rows() {
        // Examples: level 7 gives 5x5, level 11 gives 6x6, and level 17 and above give 7 rows of 6
        // columns.
        return levelvalue <= 2 ? 3 : levelvalue <= 6 ? 4 : levelvalue <= 10 ? 5 : levelvalue <= 16 ? 6 : 7;
    }

    private int columns() {
        return levelvalue <= 16 ? rows() : 6;
    }

    /**
     * Draws the lit tiles of this level without repeats: L+2 tiles at level L, 20 at most.
     */
    private void levelvalues() {
        // Drawing by removing from a pool keeps the lit tiles distinct. At level 1, three of the
        // nine indices 0..8 are removed at random; at level 20 the cap gives 20 of 42.
        number.clear();
        for (int i = 0; i < rows() * columns(); i++) {
            number.add(i);
        }
        lit.clear();
        Random rand = new Random();
        while (lit.size() < Math.min(levelvalue + 2, 20)) {
            lit.add(number.remove(rand.nextInt(number.size())));
        }
    }

    /**
     * Rebuilds the board: value rows by line columns, tiles numbered row by row. The lit tiles
     * show yellow for blinkred ms, then endanim greys them and opens input.
     */
    private void gamelayout(int value, int line) {
        try {
            ((TextView) findViewById(R.id.scoretextview)).setText(String.valueOf(refrence.getMemorymatrix()));
            int idval = 0;
            // The old board's views and lit list are dropped, so tags and animations never carry
            // into the new level.
            layout.removeAllViews();
            textview.clear();
            levelvalues();
            // Cells split the board's measured size evenly, and each tile is 15 px smaller than
            // its cell; a board 900 px wide with 3 columns gives 300 px cells and 285 px tiles.
            int parentLayoutWidth = layout.getWidth();
            int parentLayoutHeight = layout.getHeight();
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
                    // idval numbers tiles row by row from 0, the same range levelvalues draws
                    // from, so a lit index maps to exactly one tile.
                    if (lit.contains(idval)) {
                        text.setBackgroundResource(R.mipmap.memory_matrix_yellow_box_new_1);
                        // A 1x-to-1x scale only times how long the pattern stays visible.
                        ScaleAnimation patternHold = new ScaleAnimation(1f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        patternHold.setDuration(blinkred);
                        patternHold.setFillAfter(true);
                        text.startAnimation(patternHold);
                        textview.add(text);
                        // Every lit tile's hold animation carries the shared listener, so endanim
                        // runs once per lit tile; each run sets the same grey background and the
                        // same tags.
                        patternHold.setAnimationListener(animlistner);
                    } else {
                        text.setBackgroundResource(R.mipmap.memory_matrix_grey_box_new_1);
                    }
                    // All tiles share onClick; only the lit ones get a tag later, and that tag is
                    // how a correct tap is told from a wrong one.
                    text.setOnClickListener(this);
                    outerlayout.addView(text);
                    rowLayout.addView(outerlayout);
                    idval++;
                }
                layout.addView(rowLayout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listener shared by every lit tile's hold animation; only its end is used.
     */
    Animation.AnimationListener animlistner = new Animation.AnimationListener() {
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
     * Hides the pattern and tags each lit tile with its position in textview. Untagged tiles are
     * wrong.
     */
    private void endanim() {
        // Tags run from 0 to the lit count minus 1, the indices into both textview and ball.
        for (int i = 0; i < textview.size(); i++) {
            textview.get(i).setBackgroundResource(R.mipmap.memory_matrix_grey_box_new_1);
            textview.get(i).setTag(i);
        }
        // Taps count only from here on.
        next = true;
    }

    @Override
    public void onClick(View v) {
        // Both gates must be open: the pattern must be hidden (next) and the pause popup closed
        // (click).
        if (next && click) {
            if (v.getTag() != null) {
                // Tapping the same lit tile again only repeats this; checkanswer decides whether
                // the board is complete.
                textview.get((int) v.getTag()).setBackgroundResource(R.mipmap.memory_matrix_yellow_box_new_1);
                ball[(int) v.getTag()] = true;
                rightanswer();
            } else {
                wronganswer();
            }
        }
    }

    /**
     * True once every tile lit this round has been tapped.
     */
    private boolean checkanswer() {
        // Only the first textview.size() slots matter. nextLevel replaces ball with a fresh array,
        // so earlier boards leave no marks.
        for (int i = 0; i < textview.size(); i++) {
            if (!ball[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Acts once checkanswer reports the board complete: scores, then builds the next level.
     */
    private void rightanswer() {
        // Calls before the board is complete do nothing. The visibility check keeps a tap made
        // during the tick animation from starting it a second time.
        try {
            if (gameRunning && checkanswer()) {
                // Blocks taps until the next board's endanim.
                next = false;
                if (rightanswe.getVisibility() == View.GONE) {
                    rightanswe.setVisibility(View.VISIBLE);
                    rightans.setVisibility(View.VISIBLE);
                    if (refrence.getMusicStatus()) {
                        refrence.getSoundManager().playSound(26);
                    }
                    ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnimation.setDuration(ConstantData.CORRECT_INCORRECT_VISIBLE_TIME);
                    AlphaAnimation fade = new AlphaAnimation(1.0f, 0.0f);
                    fade.setDuration(ConstantData.CORRECT_INCORRECT_VISIBLE_TIME);
                    rightans.startAnimation(fade);
                    AnimationSet animation = new AnimationSet(false);
                    animation.addAnimation(scaleAnimation);
                    animation.addAnimation(fade);
                    rightanswe.startAnimation(animation);
                    scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // Points are added before process can raise the multiplier. On the
                            // third board, for example, 100 is added at x1, and only then does
                            // prog reach 60 and the multiplier become x2.
                            refrence.setMemorymatrix(refrence.getMemorymatrix() + (multiplierval * 100));
                            process();
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            rightans.setVisibility(View.GONE);
                            rightanswe.setVisibility(View.GONE);
                            // Greys the tapped tiles during the 500 ms before nextLevel replaces
                            // the board.
                            setballcolor();
                            // The level stops at 20, so boards stay 7x6 with 20 lit tiles and the
                            // hold time stays at 2400 ms.
                            if (levelvalue < 20) {
                                levelvalue++;
                            }
                            rightval++;
                            nextvalue();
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
     * A single wrong tile ends the round. wrongval is counted first so that goUI() records it.
     */
    private void wronganswer() {
        // The visibility check keeps a second wrong tap during the cross animation from replaying
        // it.
        try {
            if (gameRunning && wronganswer.getVisibility() == View.GONE) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                // VibrationEffect exists from API 26; older devices use the duration-only call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(200);
                }
                // Blocks further taps while the miss plays out.
                next = false;
                wronganswer.setVisibility(View.VISIBLE);
                wrongans.setVisibility(View.VISIBLE);
                if (refrence.getMusicStatus()) {
                    refrence.getSoundManager().playSound(14);
                }
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(ConstantData.CORRECT_INCORRECT_VISIBLE_TIME);
                AlphaAnimation fade = new AlphaAnimation(1.0f, 0.0f);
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
                        // The countdown may have ended the round during the animation; the check
                        // then skips counting the miss and keeps gameover from running a second
                        // time.
                        if (gameRunning) {
                            wrongval++;
                            gameover();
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

    /**
     * Each level holds the pattern 100 ms longer than the one before: 500 + (L-1)*100.
     */
    private void nextvalue() {
        // levelvalue has already been raised, so the board built for level L holds for
        // 500+(L-1)*100 ms; level 5, for example, holds for 900 ms.
        blinkred = 500 + ((levelvalue - 1) * 100);
        nextLevel();
    }

    private void nextLevel() {
        // Fresh marks for the next board.
        ball = new boolean[20];
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The 500 ms pause may outlast the round; no board is built after gameover.
                if (gameRunning) {
                    gamelayout(rows(), columns());
                }
            }
        }, 500);
    }

    /**
     * Each complete board adds 20 to the bar; the multiplier rises at 60 and again at 120, where
     * the bar restarts.
     */
    private void process() {
        try {
            // The bar is set step by step up to prog+20 and ends there; after the third board, for
            // example, it reads 60.
            for (int i = prog; i <= prog + 20; ++i) {
                progress.setProgress(i);
            }
            prog = prog + 20;
            // prog runs 20, 40, ..., 120 and then returns to 0, so the multiplier rises on the 3rd
            // and 6th board of every six and has no upper bound: x2, x3, then x4 and x5 on the
            // next cycle.
            if (prog == 60) {
                multiplierval++;
            }
            if (prog == 120) {
                multiplierval++;
                progress.setProgress(0);
                prog = 0;
            }
            ((TextView) findViewById(R.id.multiplier_tv)).setText(String.format("x%d", multiplierval));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns every lit tile of the current board to grey.
     */
    private void setballcolor() {
        for (int i = 0; i < textview.size(); i++) {
            textview.get(i).setBackgroundResource(R.mipmap.memory_matrix_grey_box_new_1);
        }
    }

    /**
     * Back opens the quit dialog instead of leaving at once.
     */
    @Override
    public void onBackPressed() {
        showQuitDialog();
    }

    public void showQuitDialog() {
        try {
            // Stays true while the dialog is open.
            stop = true;
            // StartTime is captured plus one before stopTimer() zeroes it; the restarted timer
            // ticks once at once.
            int tempTime = StartTime + 1;
            stopTimer();
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.prompt_2, null, false));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            ImageView close_iv = dialog.findViewById(R.id.close_iv);
            Button btn_Play = dialog.findViewById(R.id.play_button);
            Button btn_NO = dialog.findViewById(R.id.No_Button);
            // Shared by close and No. Once the round has started, the captured time is restored;
            // the countdown restarts unless the pause popup is showing.
            View.OnClickListener stay = v -> {
                dialog.dismiss();
                // Before the round starts, no timer is running and stopTimer left StartTime as it
                // was, so nothing needs restoring.
                if (play) {
                    stopTimer();
                    StartTime = tempTime;
                    if (((RelativeLayout) findViewById(R.id.pausepopup)).getVisibility() == View.GONE) {
                        startTimer();
                        click_val = true;
                    } else {
                        // Left paused: Resume on the popup adds the second back itself.
                        StartTime--;
                    }
                }
                stop = false;
            };
            close_iv.setOnClickListener(stay);
            btn_NO.setOnClickListener(stay);
            // Leaves through exitFromCurrent, without a result for this round.
            btn_Play.setOnClickListener(v -> {
                dialog.dismiss();
                exitFromCurrent();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling the old Timer first ensures two tick tasks never run together; ticks start at
     * delay 0 and repeat every 1000 ms.
     */
    public void startTimer() {
        try {
            timer.cancel();
            // After gameover, no new timer is made, so late restarts from pause, resume or the
            // quit dialog do nothing.
            if (gameRunning) {
                timer = new Timer();
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // The tick runs on the Timer's thread; the handler carries it to the UI
                        // thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // StartTime never drops below 0; at 6 seconds left the clock icon
                                // starts to wobble.
                                if (StartTime > 0) {
                                    StartTime--;
                                    if (StartTime == 6) {
                                        animateClock(timer_iv);
                                    }
                                }
                                // Zero ends the round. Other values print as two digits: 12 shows
                                // 00:12 and 7 shows 00:07.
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
                timer.schedule(mTimerTask, 0, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Zeroes StartTime only when a task exists, so any caller that means to continue must save the
     * time first, as showQuitDialog does.
     */
    public void stopTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            StartTime = 0;
        }
        timer.cancel();
    }

    /**
     * The order matters: the timer stops first, then gameRunning=false blocks rightanswer,
     * wronganswer, nextLevel and startTimer, the board is disabled, and goUI records the counts.
     */
    private void gameover() {
        stopTimer();
        gameRunning = false;
        next = false;
        enableDisableView(layout, false);
        goUI();
    }

    /**
     * Sets the view and, for groups, every descendant, depth first.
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
     * Adds a Memory item with the right and wrong counts to the shared
     * ConstantData.requestBaseLineTest list, opens the next screen with a zoom transition and
     * finishes this one a second later.
     */
    public void goUI() {
        try {
            RequestBaseLineTestItem baseLineTestItem = new RequestBaseLineTestItem();
            baseLineTestItem.setCategory("Memory");
            baseLineTestItem.setCorrect(rightval);
            baseLineTestItem.setInCorrect(wrongval);
            ConstantData.requestBaseLineTest.add(baseLineTestItem);
            startActivity(new Intent(this, BaseLineTestAfterMatchGameNew_6.class));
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
     * Stops the ticks and the endlessly repeating clock animation once the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        if (clockAnimator != null) {
            clockAnimator.cancel();
        }
    }

    /**
     * Clears the game selection held in refrence and finishes, without recording this round.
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
     * Restarts the activity with its own intent and no transition, so every field starts from its
     * declared value.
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
     * Rotates the icon 0 to 20 to 0 to -20 to 0 degrees every 800 ms without end; any earlier
     * wobble is cancelled first.
     */
    private void animateClock(final ImageView view) {
        if (clockAnimator != null) {
            clockAnimator.cancel();
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "rotation", 0, 20, 0, -20, 0);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setDuration(800);
        clockAnimator = animator;
        animator.start();
    }

    /**
     * From API 23, adds the light status bar flag to the current system UI flags.
     */
    public void updateStatusBarColorMain() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * Forces font scale 1 and sets scaledDensity to density, so the system font size setting does
     * not resize text on these screens.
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
