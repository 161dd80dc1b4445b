package com.evmerel.superneuron.UI.BaseLineTest.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
 * The activity itself is the click listener for the ten digit buttons only; the grid cells use the
 * listener field and the pause button and popup controls use the listner field.
 */
public class BaseLineTestDualFocusGameNew_3 extends AppCompatActivity implements View.OnClickListener {
    /**
     * Period of the countdown task in milliseconds, so StartTime drops by one on each tick, once
     * per second.
     */
    private static final int MILLISEC = 1000;
    /**
     * Shared wrapper holding the running score, the music switch and the sound manager; onCreate()
     * resets the score to 0, rightanswer() adds to it and gamestart() shows it in the score label.
     */
    private RefrenceWrapper refrence;
    private ProgressBar progress;
    /**
     * Cells still eligible to hold the picture. A cell answered correctly is removed by index, so
     * it is not picked again until the list is empty and gamestart() refills all 32 through
     * imagerefrence().
     */
    private ArrayList<ImageView> imagelist = new ArrayList<>();
    /**
     * The four picture resources a question can show; gamestart() picks one by a random index from
     * 0 to 3.
     */
    private ArrayList<Integer> showimage = new ArrayList<>();
    /**
     * digit is the number from 0 to 9 asked in the current question; imageval is the index in
     * imagelist of the target cell, kept so a correct tap removes exactly that entry.
     */
    private int digit, imageval;
    /**
     * Each is set when its half of the current question is answered correctly, in either order;
     * rightanswer() scores only once both are true, and the end of its animation clears both for
     * the next question.
     */
    private boolean rightdigit, rightimage;
    /**
     * ImageView of the target cell for the current question; the grid handler compares each tapped
     * cell's ImageView with it by reference, not by picture.
     */
    private ImageView image;
    /**
     * Fade-out time in milliseconds for the digit label and the picture; it starts at 800 and
     * nextque() lowers it as correct pairs accumulate.
     */
    private int levels = 800;
    /**
     * Set true when back is pressed and false again when the quit dialog is closed or declined.
     */
    Boolean stop = false;
    /**
     * Becomes true 500 ms into Startgame(), once the grid and digit handlers are wired and the
     * first question is built; the quit dialog restarts the countdown only when it is true.
     */
    Boolean play = false;
    /**
     * gameRunning is true while the game runs and false once it has ended. click_val is false while
     * the user has paused with the pause button. click_puse is true while onPause() has the
     * countdown cancelled.
     */
    private boolean gameRunning = true, click_val = true, click_puse = false;
    private ProgressBar progressBar, progressBar2;
    /**
     * The task currently counting down; the pause button, onPause() and stopTimer() cancel it, and
     * startTimer() replaces it with a new one.
     */
    TimerTask mTimerTask;
    /**
     * A cancelled java.util.Timer cannot schedule again, so startTimer() cancels this one and
     * creates a fresh Timer each time it runs.
     */
    Timer timer;
    /**
     * Seconds left in the test. The first tick runs at once and decrements before showing, so 16
     * is first shown as 00:15 and the test ends about 15 seconds later when it reaches 0.
     */
    public int StartTime = 16;
    TextView instruction_text;
    LinearLayout instruction_lo;
    /**
     * Index into showimage of the picture placed in the target cell this question.
     */
    int showimageval;
    int ab;
    /**
     * Created on the UI thread in onCreate(); timer ticks post their work to it so StartTime and
     * the time label change only on that thread.
     */
    Handler handler;
    ImageView timer_iv;
    /**
     * The running clock wobble, kept so the next animateClock() call and onDestroy() can cancel
     * it.
     */
    private ObjectAnimator clockAnimator;
    /**
     * Progress position in steps of 15 per correct pair; process() uses 60 and 120 as thresholds
     * and resets it to 0 at 120.
     */
    int prog = 0;
    int multyplyer = 0;
    /**
     * Score multiplier shown as xN next to the progress bar; each correct pair adds multiplierval
     * × 100 points, so 100 at x1 and 300 at x3.
     */
    int multiplierval = 1;
    /**
     * Wrong answers counted at the end of the cross animation; reported as the incorrect count in
     * goUI().
     */
    int wrongval = 0;
    /**
     * Correct pairs counted at the end of the tick animation; reported as the correct count in
     * goUI() and used by nextque() to choose the next fade time.
     */
    int rightval = 0;
    /**
     * Player for the clock sound; stopMusic() stops, releases and nulls it, and startMusic()
     * releases any old player and builds a new one.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Handles the pause button and the popup's resume, close, replay, instructions, sound and exit
     * buttons, which popuplayout() attaches. click_val tracks whether the pause button stopped the
     * countdown, so a second press on the same button resumes it.
     */
    View.OnClickListener listner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Toggle: the first press cancels the task and opens the popup through pausepopup(); a
            // press while paused restarts the countdown and closes it. When no task exists yet and
            // click_val is still true, only the popup toggles.
            if (v.getId() == R.id.layoutepause) {
                if (mTimerTask != null && click_val) {
                    mTimerTask.cancel();
                    click_val = false;
                } else if (!click_val) {
                    // One second is added back for the tick that startTimer() runs at once.
                    StartTime++;
                    startTimer();
                    click_val = true;
                }
                pausepopup();
            } else if (v.getId() == R.id.resume || v.getId() == R.id.close_iv) {
                StartTime++;
                startTimer();
                pausepopup();
                click_val = true;
            } else if (v.getId() == R.id.replay) {
                // Replay restarts the whole test through reload(), so the score and counters start
                // again from a new activity.
                reload();
            } else if (v.getId() == R.id.instructions) {
                // Leaves this test for the instruction screen; this activity is finished, so the
                // current run is not recorded through goUI().
                Intent intent = new Intent(BaseLineTestDualFocusGameNew_3.this, GameInstructionsActivityNew.class);
                BaseLineTestDualFocusGameNew_3.this.startActivity(intent);
                BaseLineTestDualFocusGameNew_3.this.finish();
                pausepopup();
                refrence.setInstructions("Dual_Focus");
            } else if (v.getId() == R.id.sound) {
                // Flips the stored sound preference and mirrors it into the wrapper's music
                // switch, which rightanswer() and wronganswer() check before playing effects and
                // startMusic() checks before playing the clock sound; the icon shows the new
                // state.
                if (DataBase.getGameSound(BaseLineTestDualFocusGameNew_3.this)) {
                    DataBase.setGameSound(false, BaseLineTestDualFocusGameNew_3.this);
                    ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_off_icon_new_2);
                    refrence.setMusicStatus(false);
                } else {
                    DataBase.setGameSound(true, BaseLineTestDualFocusGameNew_3.this);
                    ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_on_icon_new_2);
                    refrence.setMusicStatus(true);
                }
            } else if (v.getId() == R.id.exitgame) {
                finish();
            }
        }
    };
    /**
     * Grid-cell handler shared by all cells through imagelayoutrefrence(). Each case looks up the
     * cell's ImageView and compares it with image by reference; a match marks the cell selected,
     * removes it from imagelist, sets rightimage and calls rightanswer(), while any other cell
     * calls wronganswer().
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // All 32 cells share this handler. The grid has six cells in rows 1, 2, 5 and 6 and
            // four cells in rows 3 and 4.
            // A cell already credited in this question is ignored, so it is not removed twice.
            if (rightimage && v.findViewById(image.getId()) == image) {
                return;
            }
            switch (v.getId()) {
                case R.id.columnlayout11:
                    ImageView image11 = findViewById(R.id.imagecolumn11);
                    if (image11 == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout11)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        // remove(int) removes by position, so imageval must still be the index of
                        // image in imagelist; the guard at the top of this handler blocks a second
                        // tap on the same cell, so the entry is removed once per question.
                        imagelist.remove(imageval);
                        rightimage = true;
                        rightanswer();
                    } else {
                        // A tap on any non-target cell ends the test through wronganswer(), even
                        // when the picture half of this question was already answered.
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout12:
                    ImageView image12 = findViewById(R.id.imagecolumn12);
                    if (image12 == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout12)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(imageval);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout13:
                    ImageView image13 = findViewById(R.id.imagecolumn13);
                    if (image13 == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout13)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(imageval);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout14:
                    ImageView image14 = findViewById(R.id.imagecolumn14);
                    if (image14 == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout14)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(imageval);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout15:
                    ImageView image15 = findViewById(R.id.imagecolumn15);
                    if (image15 == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout15)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(imageval);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout16:
                    ImageView image16 = findViewById(R.id.imagecolumn16);
                    if (image16 == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout16)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(imageval);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout21:
                    ImageView image21 = findViewById(R.id.imagecolumn21);
                    if (image21 == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout21)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(imageval);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout22:
                    ImageView image22 = findViewById(R.id.imagecolumn22);
                    if (image22 == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout22)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(imageval);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout23:
                    ImageView image23 = findViewById(R.id.imagecolumn23);
                    if (image23 == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout23)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(imageval);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout24:
                    ImageView image24 = findViewById(R.id.imagecolumn24);
                    if (image24 == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout24)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(imageval);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout25:
                    ImageView image25 = findViewById(R.id.imagecolumn25);
                    if (image25 == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout25)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(imageval);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout26:
                    ImageView image26 = findViewById(R.id.imagecolumn26);
                    if (image26 == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout26)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(imageval);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout31:
                    ImageView image31 = findViewById(R.id.imagecolumn31);
                    if (image31 == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout31)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(imageval);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout32:
                    ImageView image32 = findViewById(R.id.imagecolumn32);
                    if (image32 == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout32)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(imageval);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout33:
                    ImageView image33 = findViewById(R.id.imagecolumn33);
                    if (image33 == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout33)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(imageval);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout34:
                    ImageView image34 = findViewById(R.id.imagecolumn34);
                    if (image34 == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout34)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(imageval);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout41:
                    ImageView image41 = findViewById(R.id.imagecolumn41);
                    if (image41 == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout41)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(imageval);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout42:
                    ImageView image42 = findViewById(R.id.imagecolumn42);
                    if (image42 == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout42)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(imageval);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout43:
                    ImageView image43 = findViewById(R.id.imagecolumn43);
                    if (image43 == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout43)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(imageval);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout44:
                    ImageView image44 = findViewById(R.id.imagecolumn44);
                    if (image44 == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout44)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(imageval);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout51:
                    ImageView image51 = findViewById(R.id.imagecolumn51);
                    if (image51 == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout51)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(imageval);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout52:
                    ImageView image52 = findViewById(R.id.imagecolumn52);
                    if (image52 == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout52)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(imageval);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout53:
                    ImageView image53 = findViewById(R.id.imagecolumn53);
                    if (image53 == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout53)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(imageval);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout54:
                    ImageView image54 = findViewById(R.id.imagecolumn54);
                    if (image54 == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout54)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(imageval);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout55:
                    ImageView image55 = findViewById(R.id.imagecolumn55);
                    if (image55 == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout55)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(imageval);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout56:
                    ImageView image56 = findViewById(R.id.imagecolumn56);
                    if (image56 == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout56)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(imageval);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;

                case R.id.columnlayout61:
                    ImageView image61 = findViewById(R.id.imagecolumn61);
                    if (image61 == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout61)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(imageval);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;

                case R.id.columnlayout62:
                    ImageView image62 = findViewById(R.id.imagecolumn62);
                    if (image62 == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout62)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(imageval);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout63:
                    ImageView image63 = findViewById(R.id.imagecolumn63);
                    if (image63 == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout63)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(imageval);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout64:
                    ImageView image64 = findViewById(R.id.imagecolumn64);
                    if (image64 == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout64)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(imageval);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout65:
                    ImageView image65 = findViewById(R.id.imagecolumn65);
                    if (image65 == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout65)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(imageval);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout66:
                    ImageView image66 = findViewById(R.id.imagecolumn66);
                    if (image66 == image) {
                        ((LinearLayout) findViewById(R.id.columnlayout66)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                        imagelist.remove(imageval);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
            }
        }
    };
    /**
     * Sets the enabled state of a view and, recursively, of every descendant; disabled views
     * deliver no clicks, which is how the pause popup, a wrong answer and gameover() block input
     * on the digit buttons and grid.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The window may draw under the system bars, and the navigation bar is hidden,
            // appearing only briefly after a swipe because of the sticky immersive flag.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

            // Runs before setContentView() so the inflated layout already uses the fixed font
            // scale.
            getAdjustFontScale();
            setContentView(R.layout.activity_baseline_test_dual_focus_game_new);
            updateStatusBarColorMain();
            handler = new Handler();
            // Initial Timer; startTimer() cancels and replaces it, and stopTimer() and onDestroy()
            // cancel it, so it has to exist before any of those can run.
            timer = new Timer();
            refrence = RefrenceWrapper.getRefrenceWrapper(BaseLineTestDualFocusGameNew_3.this);
            progress = findViewById(R.id.progressBar);
            progress.setProgress(0);
            progressBar2 = findViewById(R.id.progressBar2);
            timer_iv = findViewById(R.id.timer_iv);
            instruction_text = findViewById(R.id.instruction_text);
            instruction_lo = findViewById(R.id.instruction_lo);
            // Resets the shared score to 0 for this test, so the first gamestart() shows 0.
            refrence.setDualfocus(0);
            // Picture pool for the target cell; order does not matter because gamestart() picks
            // the index at random.
            showimage.add(R.mipmap.dual_focus_pro_image_4_new);
            showimage.add(R.mipmap.dual_focus_pro_image_1_new);
            showimage.add(R.mipmap.dual_focus_pro_image_3_new);
            showimage.add(R.mipmap.dual_focus_pro_image_2_new);
            instruction_text.setText(getResources().getString(R.string.baseline_test_dual_focus_instruction));
            // The instruction sheet opens 500 ms after the layout is set. This Handler already
            // runs on the main thread, so runOnUiThread() executes its body directly.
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
     * Instruction sheet at the bottom of the screen that cannot be cancelled or dismissed by
     * touching outside. close_iv starts the game at once. start_lo shows the instruction strip for
     * 600 ms, then the R.id.image layout, and starts the game.
     */
    private void showInstructionDialog() {
        try {
            Dialog dialog = new Dialog(BaseLineTestDualFocusGameNew_3.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().getAttributes().windowAnimations =
                    R.style.FilterDialogAnimation;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater inflater = LayoutInflater.from(BaseLineTestDualFocusGameNew_3.this);
            View view = inflater.inflate(R.layout.dialog_show_baseline_instruction,
                    null, false);
            dialog.setContentView(view);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            // Full width and as tall as its content, pinned to the bottom of the screen by the
            // gravity set above.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            TextView content = dialog.findViewById(R.id.text);
            ImageView close_iv = dialog.findViewById(R.id.close_iv);
            RelativeLayout start_lo = dialog.findViewById(R.id.start_lo);
            content.setText(getResources().getString(R.string.baseline_test_dual_focus_instruction));
            // Unlike close_iv, this path does not call Startgame() directly; after the 600 ms
            // strip it posts a StartGameRunnable built with this activity.
            start_lo.setOnClickListener(v -> {
                dialog.dismiss();
                instruction_lo.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                                              @Override
                                              public void run() {
                                                  instruction_lo.setVisibility(View.GONE);
                                                  ((LinearLayout) findViewById(R.id.image)).setVisibility(View.VISIBLE);
                                                  new Handler().post(new StartGameRunnable(BaseLineTestDualFocusGameNew_3.this));
                                              }
                                          }
                        , 600);

            });
            // Skips the instruction strip and calls Startgame() at once; Startgame() hides the
            // R.id.image layout in either case.
            close_iv.setOnClickListener(v -> {
                dialog.dismiss();
                BaseLineTestDualFocusGameNew_3.this.Startgame();
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the countdown and wires the pause menu at once, then after 500 ms fills the cell
     * pool, attaches the digit and grid handlers and builds the first question; play turns true
     * only after that delay.
     */
    final void Startgame() {
        try {
            ((RelativeLayout) findViewById(R.id.raltiveover)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.image)).setVisibility(View.GONE);
            // Skipped when StartTime is 0, the value stopTimer() leaves after cancelling a task.
            if (StartTime != 0)
                startTimer();
            popuplayout();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    play = true;
                    // imagerefrence() has to run before gamestart(), which draws the target from
                    // imagelist; the handlers are attached before the first question appears.
                    imagerefrence();
                    btnlayoutrefrence();
                    imagelayoutrefrence();
                    gamestart();
                }
            }, 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches the shared grid handler to every cell layout, so all 32 cells route through the one
     * switch in listener.
     */
    private void imagelayoutrefrence() {
        ((LinearLayout) findViewById(R.id.columnlayout11)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout12)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout13)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout14)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout15)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout16)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout21)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout22)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout23)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout24)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout25)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout26)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout31)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout32)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout33)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout34)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout41)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout42)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout43)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout44)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout51)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout52)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout53)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout54)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout55)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout56)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout61)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout62)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout63)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout64)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout65)).setOnClickListener(listener);
        ((LinearLayout) findViewById(R.id.columnlayout66)).setOnClickListener(listener);
    }

    /**
     * Digit buttons 0 to 9 report to this activity's onClick(View), which compares the tapped
     * button with digit.
     */
    private void btnlayoutrefrence() {
        ((LinearLayout) findViewById(R.id.digitlayout0)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.digitlayout1)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.digitlayout2)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.digitlayout3)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.digitlayout4)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.digitlayout5)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.digitlayout6)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.digitlayout7)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.digitlayout8)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.digitlayout9)).setOnClickListener(this);
    }

    /**
     * Rebuilds the target pool with all 32 cell images in row order; clear() comes first so a
     * refill from gamestart() never holds duplicates.
     */
    private void imagerefrence() {
        imagelist.clear();
        imagelist.add((ImageView) findViewById(R.id.imagecolumn11));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn12));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn13));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn14));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn15));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn16));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn21));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn22));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn23));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn24));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn25));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn26));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn31));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn32));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn33));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn34));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn41));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn42));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn43));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn44));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn51));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn52));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn53));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn54));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn55));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn56));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn61));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn62));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn63));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn64));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn65));
        imagelist.add((ImageView) findViewById(R.id.imagecolumn66));
    }

    /**
     * Attaches listner to the pause button and the popup controls; Startgame() calls it before the
     * 500 ms delay, so pause works while the first question is still being built.
     */
    private void popuplayout() {
        findViewById(R.id.layoutepause).setOnClickListener(listner);
        findViewById(R.id.resume).setOnClickListener(listner);
        findViewById(R.id.replay).setOnClickListener(listner);
        findViewById(R.id.instructions).setOnClickListener(listner);
        findViewById(R.id.sound).setOnClickListener(listner);
        findViewById(R.id.exitgame).setOnClickListener(listner);
        findViewById(R.id.close_iv).setOnClickListener(listner);
    }

    /**
     * Builds one question: buttons and cells are reset and re-enabled, the score label refreshed,
     * a digit from 0 to 9 and a target cell drawn, a random picture placed in that cell, and both
     * the digit label and the picture faded from fully visible to invisible over levels ms.
     * setFillAfter keeps them invisible afterwards, so the player answers from memory.
     */
    private void gamestart() {
        resetbtn();
        enable();
        ((TextView) findViewById(R.id.scoretextview)).setText("" + refrence.getDualfocus());
        Random generator = new Random();
        digit = generator.nextInt(10);
        // When every cell has been used, the pool is refilled, so nextInt() never receives a bound
        // of 0, which would throw IllegalArgumentException.
        if (imagelist.size() == 0) {
            imagerefrence();
        }
        // Example: with 29 cells left, imageval is between 0 and 28, and a correct tap on that
        // cell later removes index imageval.
        imageval = generator.nextInt(imagelist.size());
        image = imagelist.get(imageval);
        ((TextView) findViewById(R.id.imageviewquestion)).setText("" + digit);
        showimageval = new Random().nextInt(showimage.size());
        image.setImageResource(showimage.get(showimageval));
        // One animation object is started on both the label and the picture, so they fade in step
        // over the same levels milliseconds.
        Animation animation = new AlphaAnimation(1, 0);
        animation.setDuration(levels);
        animation.setFillAfter(true);
        ((TextView) findViewById(R.id.imageviewquestion)).startAnimation(animation);
        image.startAnimation(animation);
    }

    /**
     * Restores every digit button and grid cell to its unselected background and the digit text to
     * its normal colour, clearing the highlights left by the previous question. A failing lookup
     * is caught and printed, and the views after it keep their old look.
     */
    private void resetbtn() {
        try {
            ((LinearLayout) findViewById(R.id.digitlayout0)).setBackgroundResource(R.mipmap.dual_focus_digit_background_new_1);
            ((LinearLayout) findViewById(R.id.digitlayout1)).setBackgroundResource(R.mipmap.dual_focus_digit_background_new_1);
            ((LinearLayout) findViewById(R.id.digitlayout2)).setBackgroundResource(R.mipmap.dual_focus_digit_background_new_1);
            ((LinearLayout) findViewById(R.id.digitlayout3)).setBackgroundResource(R.mipmap.dual_focus_digit_background_new_1);
            ((LinearLayout) findViewById(R.id.digitlayout4)).setBackgroundResource(R.mipmap.dual_focus_digit_background_new_1);
            ((LinearLayout) findViewById(R.id.digitlayout5)).setBackgroundResource(R.mipmap.dual_focus_digit_background_new_1);
            ((LinearLayout) findViewById(R.id.digitlayout6)).setBackgroundResource(R.mipmap.dual_focus_digit_background_new_1);
            ((LinearLayout) findViewById(R.id.digitlayout7)).setBackgroundResource(R.mipmap.dual_focus_digit_background_new_1);
            ((LinearLayout) findViewById(R.id.digitlayout8)).setBackgroundResource(R.mipmap.dual_focus_digit_background_new_1);
            ((LinearLayout) findViewById(R.id.digitlayout9)).setBackgroundResource(R.mipmap.dual_focus_digit_background_new_1);

            ((TextView) findViewById(R.id.digitTv0)).setTextColor(Color.parseColor("#D87631"));
            ((TextView) findViewById(R.id.digitTv1)).setTextColor(Color.parseColor("#D87631"));
            ((TextView) findViewById(R.id.digitTv2)).setTextColor(Color.parseColor("#D87631"));
            ((TextView) findViewById(R.id.digitTv3)).setTextColor(Color.parseColor("#D87631"));
            ((TextView) findViewById(R.id.digitTv4)).setTextColor(Color.parseColor("#D87631"));
            ((TextView) findViewById(R.id.digitTv5)).setTextColor(Color.parseColor("#D87631"));
            ((TextView) findViewById(R.id.digitTv6)).setTextColor(Color.parseColor("#D87631"));
            ((TextView) findViewById(R.id.digitTv7)).setTextColor(Color.parseColor("#D87631"));
            ((TextView) findViewById(R.id.digitTv8)).setTextColor(Color.parseColor("#D87631"));
            ((TextView) findViewById(R.id.digitTv9)).setTextColor(Color.parseColor("#D87631"));


            ((LinearLayout) findViewById(R.id.columnlayout11)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout12)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout13)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout14)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout15)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout16)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);

            ((LinearLayout) findViewById(R.id.columnlayout21)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout22)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout23)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout24)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout25)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout26)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);

            ((LinearLayout) findViewById(R.id.columnlayout31)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout32)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout33)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout34)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);

            ((LinearLayout) findViewById(R.id.columnlayout41)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout42)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout43)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout44)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);

            ((LinearLayout) findViewById(R.id.columnlayout51)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout52)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout53)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout54)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout55)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout56)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);

            ((LinearLayout) findViewById(R.id.columnlayout61)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout62)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout63)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout64)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout65)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout66)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the pause popup; showing it disables the digit buttons and grid cells, hiding it
     * enables them. It does not touch the countdown, so each caller stops or restarts that itself.
     */
    private void pausepopup() {
        if (((RelativeLayout) findViewById(R.id.pausepopup)).getVisibility() == View.GONE) {
            ((RelativeLayout) findViewById(R.id.pausepopup)).setVisibility(View.VISIBLE);
            disable();
        } else {
            ((RelativeLayout) findViewById(R.id.pausepopup)).setVisibility(View.GONE);
            enable();
        }
    }

    /**
     * Disables the ten digit buttons and all 32 grid cells, children included; used when the pause
     * popup opens, at the start of wronganswer() and in gameover().
     */
    private void disable() {
        enableDisableView((LinearLayout) findViewById(R.id.digitlayout0), false);
        enableDisableView((LinearLayout) findViewById(R.id.digitlayout1), false);
        enableDisableView((LinearLayout) findViewById(R.id.digitlayout2), false);
        enableDisableView((LinearLayout) findViewById(R.id.digitlayout3), false);
        enableDisableView((LinearLayout) findViewById(R.id.digitlayout4), false);
        enableDisableView((LinearLayout) findViewById(R.id.digitlayout5), false);
        enableDisableView((LinearLayout) findViewById(R.id.digitlayout6), false);
        enableDisableView((LinearLayout) findViewById(R.id.digitlayout7), false);
        enableDisableView((LinearLayout) findViewById(R.id.digitlayout8), false);
        enableDisableView((LinearLayout) findViewById(R.id.digitlayout9), false);

        enableDisableView((LinearLayout) findViewById(R.id.columnlayout11), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout12), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout13), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout14), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout15), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout16), false);

        enableDisableView((LinearLayout) findViewById(R.id.columnlayout21), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout22), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout23), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout24), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout25), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout26), false);

        enableDisableView((LinearLayout) findViewById(R.id.columnlayout31), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout32), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout33), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout34), false);

        enableDisableView((LinearLayout) findViewById(R.id.columnlayout41), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout42), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout43), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout44), false);

        enableDisableView((LinearLayout) findViewById(R.id.columnlayout51), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout52), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout53), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout54), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout55), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout56), false);

        enableDisableView((LinearLayout) findViewById(R.id.columnlayout61), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout62), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout63), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout64), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout65), false);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout66), false);
    }

    /**
     * Counterpart of disable(); besides the pause popup closing, gamestart() calls it at the start
     * of every question.
     */
    private void enable() {
        enableDisableView((LinearLayout) findViewById(R.id.digitlayout0), true);
        enableDisableView((LinearLayout) findViewById(R.id.digitlayout1), true);
        enableDisableView((LinearLayout) findViewById(R.id.digitlayout2), true);
        enableDisableView((LinearLayout) findViewById(R.id.digitlayout3), true);
        enableDisableView((LinearLayout) findViewById(R.id.digitlayout4), true);
        enableDisableView((LinearLayout) findViewById(R.id.digitlayout5), true);
        enableDisableView((LinearLayout) findViewById(R.id.digitlayout6), true);
        enableDisableView((LinearLayout) findViewById(R.id.digitlayout7), true);
        enableDisableView((LinearLayout) findViewById(R.id.digitlayout8), true);
        enableDisableView((LinearLayout) findViewById(R.id.digitlayout9), true);

        enableDisableView((LinearLayout) findViewById(R.id.columnlayout11), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout12), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout13), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout14), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout15), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout16), true);

        enableDisableView((LinearLayout) findViewById(R.id.columnlayout21), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout22), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout23), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout24), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout25), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout26), true);

        enableDisableView((LinearLayout) findViewById(R.id.columnlayout31), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout32), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout33), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout34), true);

        enableDisableView((LinearLayout) findViewById(R.id.columnlayout41), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout42), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout43), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout44), true);

        enableDisableView((LinearLayout) findViewById(R.id.columnlayout51), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout52), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout53), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout54), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout55), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout56), true);

        enableDisableView((LinearLayout) findViewById(R.id.columnlayout61), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout62), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout63), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout64), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout65), true);
        enableDisableView((LinearLayout) findViewById(R.id.columnlayout66), true);
    }

    /**
     * Digit handler: the matching digit is drawn in white on the selected background and sets
     * rightdigit before rightanswer() is called; any other digit calls wronganswer() and ends the
     * test. Repeat taps on the right digit only call rightanswer() again, whose checks keep them
     * from scoring twice.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.digitlayout0:
                if (digit == 0) {
                    ((LinearLayout) findViewById(R.id.digitlayout0)).setBackgroundResource(R.mipmap.dual_focus_digit_selected_background_new_1);
                    ((TextView) findViewById(R.id.digitTv0)).setTextColor(Color.parseColor("#FFFFFF"));
                    rightdigit = true;
                    rightanswer();
                } else {
                    wronganswer();
                }
                break;
            case R.id.digitlayout1:
                if (digit == 1) {
                    ((LinearLayout) findViewById(R.id.digitlayout1)).setBackgroundResource(R.mipmap.dual_focus_digit_selected_background_new_1);
                    ((TextView) findViewById(R.id.digitTv1)).setTextColor(Color.parseColor("#FFFFFF"));
                    rightdigit = true;
                    rightanswer();
                } else {
                    wronganswer();
                }
                break;
            case R.id.digitlayout2:
                if (digit == 2) {
                    ((LinearLayout) findViewById(R.id.digitlayout2)).setBackgroundResource(R.mipmap.dual_focus_digit_selected_background_new_1);
                    ((TextView) findViewById(R.id.digitTv2)).setTextColor(Color.parseColor("#FFFFFF"));
                    rightdigit = true;
                    rightanswer();
                } else {
                    wronganswer();
                }
                break;
            case R.id.digitlayout3:
                if (digit == 3) {
                    ((LinearLayout) findViewById(R.id.digitlayout3)).setBackgroundResource(R.mipmap.dual_focus_digit_selected_background_new_1);
                    ((TextView) findViewById(R.id.digitTv3)).setTextColor(Color.parseColor("#FFFFFF"));
                    rightdigit = true;
                    rightanswer();
                } else {
                    wronganswer();
                }
                break;
            case R.id.digitlayout4:
                if (digit == 4) {
                    ((LinearLayout) findViewById(R.id.digitlayout4)).setBackgroundResource(R.mipmap.dual_focus_digit_selected_background_new_1);
                    ((TextView) findViewById(R.id.digitTv4)).setTextColor(Color.parseColor("#FFFFFF"));
                    rightdigit = true;
                    rightanswer();
                } else {
                    wronganswer();
                }
                break;
            case R.id.digitlayout5:
                if (digit == 5) {
                    ((LinearLayout) findViewById(R.id.digitlayout5)).setBackgroundResource(R.mipmap.dual_focus_digit_selected_background_new_1);
                    ((TextView) findViewById(R.id.digitTv5)).setTextColor(Color.parseColor("#FFFFFF"));
                    rightdigit = true;
                    rightanswer();
                } else {
                    wronganswer();
                }
                break;
            case R.id.digitlayout6:
                if (digit == 6) {
                    ((LinearLayout) findViewById(R.id.digitlayout6)).setBackgroundResource(R.mipmap.dual_focus_digit_selected_background_new_1);
                    ((TextView) findViewById(R.id.digitTv6)).setTextColor(Color.parseColor("#FFFFFF"));
                    rightdigit = true;
                    rightanswer();
                } else {
                    wronganswer();
                }
                break;
            case R.id.digitlayout7:
                if (digit == 7) {
                    ((LinearLayout) findViewById(R.id.digitlayout7)).setBackgroundResource(R.mipmap.dual_focus_digit_selected_background_new_1);
                    ((TextView) findViewById(R.id.digitTv7)).setTextColor(Color.parseColor("#FFFFFF"));
                    rightdigit = true;
                    rightanswer();
                } else {
                    wronganswer();
                }
                break;
            case R.id.digitlayout8:
                if (digit == 8) {
                    ((LinearLayout) findViewById(R.id.digitlayout8)).setBackgroundResource(R.mipmap.dual_focus_digit_selected_background_new_1);
                    ((TextView) findViewById(R.id.digitTv8)).setTextColor(Color.parseColor("#FFFFFF"));
                    rightdigit = true;
                    rightanswer();
                } else {
                    wronganswer();
                }
                break;
            case R.id.digitlayout9:
                if (digit == 9) {
                    ((LinearLayout) findViewById(R.id.digitlayout9)).setBackgroundResource(R.mipmap.dual_focus_digit_selected_background_new_1);
                    ((TextView) findViewById(R.id.digitTv9)).setTextColor(Color.parseColor("#FFFFFF"));
                    rightdigit = true;
                    rightanswer();
                } else {
                    wronganswer();
                }
                break;
        }
    }

    /**
     * Restarts the countdown only when onPause() cancelled it and the pause popup is hidden; with
     * the popup open the countdown waits for Resume. click_puse is cleared in both cases.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (click_puse) {
                if (((RelativeLayout) findViewById(R.id.pausepopup)).getVisibility() == View.GONE) {
                    // StartTime of 0 means the countdown already finished or was stopped, so
                    // nothing restarts.
                    if (StartTime != 0) {
                        // One second is added back for the tick that startTimer() runs at once.
                        StartTime++;
                        startTimer();
                    }
                }
                click_puse = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Leaving the screen cancels a running countdown once and records that in click_puse for
     * onResume(). When it does not cancel here, because no task exists yet or click_puse is
     * already set, and 6 or fewer seconds remain, the clock sound is stopped instead.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if ((!click_puse) && mTimerTask != null) {
            mTimerTask.cancel();
            click_puse = true;
        } else if (StartTime <= 6) {
            stopMusic();
        }


    }

    /**
     * Scores a question only after both the digit and the picture cell were tapped correctly. It
     * plays the correct sound when music is on, shows the tick and the flash layer and runs a 200
     * ms grow-and-fade. Points are added when the scale animation starts; when it ends, the
     * overlays hide, both flags reset, rightval grows, the progress bar advances and the next
     * question is built.
     */
    private void rightanswer() {
        if (rightdigit && rightimage) {
            // The tick-visibility check stops a second tap during the 200 ms animation from
            // scoring twice. The gameRunning check blocks scoring once the test has ended.
            if (gameRunning && ((LinearLayout) findViewById(R.id.righttick)).getVisibility() == View.GONE) {
                if (refrence.getMusicStatus()) {
                    refrence.getSoundManager().playSound(26);
                }
                ((LinearLayout) findViewById(R.id.righttick)).setVisibility(View.VISIBLE);
                ((RelativeLayout) findViewById(R.id.imageright)).setVisibility(View.VISIBLE);
                // Grows the tick from 1× to 1.5× around its own centre while the alpha animation
                // below fades it out over the same 200 ms.
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(200);

                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(200);
                ((RelativeLayout) findViewById(R.id.imageright)).startAnimation(alphaAnimation);
                // false lets each animation keep its own interpolator instead of the set's shared
                // one.
                AnimationSet animationSet = new AnimationSet(false);
                animationSet.addAnimation(scaleAnimation);
                animationSet.addAnimation(alphaAnimation);
                ((LinearLayout) findViewById(R.id.righttick)).startAnimation(animationSet);

                // The score change and the move to the next question are driven by the scale
                // animation's callbacks, so the next question appears only after the tick has
                // finished.
                scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Example: at x2 with a score of 700, this start callback makes the score
                        // 900.
                        refrence.setDualfocus(refrence.getDualfocus() + multiplierval * 100);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ((LinearLayout) findViewById(R.id.righttick)).setVisibility(View.GONE);
                        ((RelativeLayout) findViewById(R.id.imageright)).setVisibility(View.GONE);
                        // Clearing both flags before nextque() means the next question starts with
                        // neither half answered.
                        rightdigit = false;
                        rightimage = false;
                        rightval++;
                        // process() runs before nextque() so the multiplier shown is already
                        // updated when the next question is built; the next fade time depends only
                        // on rightval.
                        process();
                        nextque();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

            }
        }
    }

    /**
     * One wrong tap ends the test. Input is disabled at once; then, if no cross is already
     * showing, the device vibrates for 200 ms, the error sound plays when music is on, and a 300
     * ms grow-and-fade cross appears. When it ends, wrongval is counted and gameover() runs.
     */
    private void wronganswer() {
        // Disabling before the visibility check stops further taps on digits and cells while the
        // cross animates.
        disable();
        if (((LinearLayout) findViewById(R.id.wrongcross)).getVisibility() == View.GONE) {
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // VibrationEffect exists from API 26; older devices use the duration-only vibrate call
            // with the same 200 ms.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                v.vibrate(200);
            }
            if (refrence.getMusicStatus()) {
                refrence.getSoundManager().playSound(14);
            }
            ((LinearLayout) findViewById(R.id.wrongcross)).setVisibility(View.VISIBLE);
            ((RelativeLayout) findViewById(R.id.imagewrong)).setVisibility(View.VISIBLE);
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(300);

            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            alphaAnimation.setDuration(300);
            ((RelativeLayout) findViewById(R.id.imagewrong)).startAnimation(alphaAnimation);
            AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(scaleAnimation);
            animationSet.addAnimation(alphaAnimation);
            ((LinearLayout) findViewById(R.id.wrongcross)).startAnimation(animationSet);

            // The listener sits on the scale animation, whose 300 ms matches the fade, so the
            // count and gameover() happen when the cross disappears.
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ((LinearLayout) findViewById(R.id.wrongcross)).setVisibility(View.GONE);
                    ((RelativeLayout) findViewById(R.id.imagewrong)).setVisibility(View.GONE);
                    wrongval++;
                    // gameover() returns at once when the countdown already ended the test, so the
                    // result is recorded once.
                    gameover();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }
    }

    /// progress bar
    private void process() {
        // The loop runs on the UI thread, so only its last value, prog + 10, is drawn; prog then
        // steps by 15. Example: the first correct pair shows 10 and sets prog to 15; the fourth
        // shows 55, reaches 60 and raises the multiplier to x2; the eighth shows 115, reaches 120,
        // raises it to x3 and drops the bar, with prog back at 0. The multiplier therefore rises
        // every four correct pairs.
        for (int i = prog; i <= prog + 10; i++) {
            progress.setProgress(i);
        }
        prog = prog + 15;
        // prog moves in steps of 15 from 0, so it lands exactly on 60 and 120 and these equality
        // checks are met.
        if (prog == 60) {
            multiplierval = multiplierval + 1;
        }
        if (prog == 120) {
            multiplierval = multiplierval + 1;
            // The loop stops at j > 0, so the bar is left at 1 until the next correct pair sets it
            // to 10.
            for (int j = prog; j > 0; j--) {
                progress.setProgress(j);
            }

            prog = 0;
        }
        ((TextView) findViewById(R.id.multiplier_tv)).setText(String.format("x%d", multiplierval));
    }

    /**
     * Chooses the fade time for the next question from the number of correct pairs, then builds
     * that question. Example: after the first correct pair the digit and picture fade over 400 ms,
     * after the third over 100 ms, and from the sixth on over 20 ms.
     */
    private void nextque() {
        Log.e("multiplierval", multiplierval + "");
        if (rightval == 0) {
            levels = 800;
        } else if (rightval == 1) {
            levels = 400;
        } else if (rightval == 2) {
            levels = 200;
        } else if (rightval == 3) {
            levels = 100;
        } else if (rightval == 4) {
            levels = 50;
        } else if (rightval == 5) {
            levels = 30;
        } else if (rightval >= 6) {
            levels = 20;
        } else {
            levels = 10;
        }
        gamestart();
    }

    /**
     * Back never leaves directly; it opens the quit dialog, which stops the countdown and the
     * clock sound while the player decides.
     */
    @Override
    public void onBackPressed() {
        stop = true;
        showQuitDialog();
    }

    /**
     * Stops the countdown and asks whether to leave. resumeTime is taken before stopTimer() zeroes
     * StartTime and holds one extra second for the immediate first tick. Example: back pressed
     * with 10 seconds left gives resumeTime 11; closing or declining restarts the countdown, and
     * its first tick shows 00:10.
     */
    public void showQuitDialog() {
        try {
            // Must be read before stopTimer(), which sets StartTime to 0 whenever a task exists.
            final int resumeTime = StartTime + 1;
            stopTimer();
            stopMusic();
            Dialog dialog = new Dialog(BaseLineTestDualFocusGameNew_3.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater inflater = LayoutInflater.from(BaseLineTestDualFocusGameNew_3.this);
            View view = inflater.inflate(R.layout.prompt_2, null, false);
            dialog.setContentView(view);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Neither back nor an outside touch closes the dialog, so one of its three buttons
            // decides.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            Window window = dialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            ImageView close_iv = dialog.findViewById(R.id.close_iv);
            Button play_button = dialog.findViewById(R.id.play_button);
            Button No_Button = dialog.findViewById(R.id.No_Button);
            close_iv.setOnClickListener(v -> {
                dialog.dismiss();
                if (play) {

                    // Cancels any countdown before StartTime is restored, so only the one started
                    // below runs.
                    stopTimer();
                    StartTime = resumeTime;
                    if (((RelativeLayout) findViewById(R.id.pausepopup)).getVisibility() == View.GONE) {
                        startTimer();
                        // The countdown was stopped by this dialog rather than the pause button,
                        // so click_val is set back to true and the pause button will pause again
                        // on its next press.
                        click_val = true;
                    } else {
                        // Left paused: Resume on the popup adds the second back itself.
                        StartTime--;
                    }

                }
                stop = false;

            });
            // Leaving finishes through exitFromCurrent() without calling goUI(), so no result is
            // added to ConstantData.requestBaseLineTest.
            play_button.setOnClickListener(v -> {
                dialog.dismiss();
                exitFromCurrent();

            });
            // Behaves like the close icon: restores the saved time and resumes unless the pause
            // popup is open.
            No_Button.setOnClickListener(v -> {
                dialog.dismiss();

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
     * Replaces any running countdown with a new Timer whose task fires at once and then every
     * second. Each tick posts to handler, so StartTime and the time label change on the UI thread.
     * A tick lowers StartTime while it is above 0, starts the clock wobble on reaching 6, shows
     * 00:00 and calls gameover() at 0, and otherwise shows the seconds with a leading zero below
     * 10.
     */
    public void startTimer() {
        try {
            // Once gameover() has run, the Timer is still cancelled here even though no new one is
            // created.
            timer.cancel();
            // gameRunning is true while the game is still running. gameover() sets
            // it false, and after that no countdown can be started again in this activity.
            if (gameRunning) {
                /* schedule timer */
                timer = new Timer();
                Log.d("##starttime",""+StartTime);
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("##thread_starttime",""+StartTime);
                                // Example: StartTime 7 becomes 6, the wobble starts and the label
                                // shows 00:06; StartTime 12 becomes 11 and the label shows 00:11.
                                if (StartTime > 0) {
                                    --StartTime;
                                    if (StartTime == 6) {
                                        animateClock(timer_iv);
                                    }
                                }
                                // Also reached when the tick finds StartTime already at 0, so a
                                // countdown started at 0 ends the test on its first tick.
                                if (StartTime == 0) {
                                    ((TextView) findViewById(R.id.time_tv)).setText("00:00");
                                    gameover();

                                } else {
                                    // Two digits are printed as they are; one digit gets a leading
                                    // zero, so 5 shows as 00:05.
                                    if (StartTime > 9) {
                                        ((TextView) findViewById(R.id.time_tv)).setText(String.format("00:%d", StartTime));
                                    } else {
                                        ((TextView) findViewById(R.id.time_tv)).setText(String.format("00:0%d", StartTime));
                                    }
                                }
                            }
                        });
                    }
                };
                try {
                    // Delay 0 makes the first tick run immediately, which is why the pause, resume
                    // and quit-dialog paths add one second back before calling this.
                    timer.schedule(mTimerTask, 0l, MILLISEC);
                } catch (Exception e) {
                    Log.d("##exception", e.getLocalizedMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Order matters here. The countdown stops first so no tick calls gameover() again. gameRunning is
     * then cleared so startTimer() and rightanswer() do nothing, and the controls are locked
     * before leaving.
     */
    private void gameover() {
        // Guards against a second call, for example when a timeout tick and the end of a
        // wrong-answer animation both try to end the test.
        if (!gameRunning) return;
        stopTimer();
        stopMusic();
        gameRunning = false;
        disable();
        goUI();
    }

    /**
     * Appends this test's result, under the Attention category with the correct and incorrect
     * counts, to the shared ConstantData.requestBaseLineTest list, then opens
     * BaseLineTestMatchItGameNew_4 with a zoom transition. This activity finishes 1000 ms later,
     * after the next one has been started.
     */
    public void goUI() {
        try {
            RequestBaseLineTestItem requestBaseLineTestItem = new RequestBaseLineTestItem();
            requestBaseLineTestItem.setCategory("Attention");
            requestBaseLineTestItem.setCorrect(rightval);
            requestBaseLineTestItem.setInCorrect(wrongval);
            // Each call adds one entry to the shared list; gameover()'s guard limits that to one
            // call per instance of this activity.
            ConstantData.requestBaseLineTest.add(requestBaseLineTestItem);
            startActivity(new Intent(BaseLineTestDualFocusGameNew_3.this, BaseLineTestMatchItGameNew_4.class));
            overridePendingTransition(R.anim.zoom_in_new, R.anim.zoom_out_new);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    BaseLineTestDualFocusGameNew_3.this.finish();
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases what this screen holds: both lists are emptied and set to null, the Timer and clock
     * animation are cancelled and the player is released. The Timer is cancelled because its
     * thread would otherwise go on scheduling ticks after the screen is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        imagelist.clear();
        imagelist = null;
        showimage.clear();
        showimage = null;
        timer.cancel();
        if (clockAnimator != null) {
            clockAnimator.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Only a request to the runtime to collect garbage; nothing here depends on it running.
        System.gc();
    }

    /**
     * Cancels the task and the Timer. StartTime is set to 0 only when a task existed, so a caller
     * that may resume must read StartTime first, as showQuitDialog() does.
     */
    public void stopTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            StartTime = 0;
        }
        timer.cancel();
    }

    /**
     * Releases any earlier player, builds a new one for the clock sound, plays it only when the
     * wrapper's music switch is on, and starts the clock wobble either way.
     */
    private void startMusic() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = MediaPlayer.create(
                    this, R.raw.time_clock_5_sec);
            if (!mediaPlayer.isPlaying()) {
                if (refrence.getMusicStatus()) {
                    mediaPlayer.start();
                }
            }
            animateClock(timer_iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and releases the clock sound; setting the field to null makes later calls, such as
     * from gameover() after the quit dialog, do nothing.
     */
    private void stopMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Resets the wrapper's challenge id, instructions, game and category to empty strings, then
     * finishes this screen.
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
     * Restarts the test from scratch by finishing and launching the same intent; the new instance
     * runs onCreate() again, which resets the shared score to 0.
     */
    public void reload() {
        Intent intent = getIntent();

        // overridePendingTransition(0, 0) around both finish() and startActivity(), together with
        // FLAG_ACTIVITY_NO_ANIMATION, suppresses the closing and opening transitions.
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();

        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    /**
     * Only one wobble runs at a time: any earlier one is cancelled before the new one starts, and
     * the new one is stored for later cancellation.
     */
    private void animateClock(ImageView timer_iv) {
        // Wobble that rotates 20 degrees each way and back every 800 ms, repeating until cancelled.
        if (clockAnimator != null) {
            clockAnimator.cancel();
        }
        // Keyframes 0, 20, 0, −20 and 0 degrees spread evenly across the 800 ms duration set
        // below.
        ObjectAnimator valueAnimator = ObjectAnimator.ofFloat(timer_iv, "rotation", 0, 20, 0, -20, 0);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setDuration(800);
        valueAnimator.start();
        clockAnimator = valueAnimator;
    }

    /**
     * From API 23, adds the light-status-bar flag to the current system UI flags, so the immersive
     * flags already set in onCreate() are kept.
     */
    public void updateStatusBarColorMain() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = getWindow().getDecorView().getSystemUiVisibility(); // get current flag
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;   // add LIGHT_STATUS_BAR to flag
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * Forces a font scale of 1.0 and sets scaledDensity equal to density, so sp text sizes render
     * like dp whatever the system font-size setting. The change is applied to the base context's
     * resources before the layout is inflated.
     */
    public void getAdjustFontScale() {
        try {
            Configuration configuration =
                    getResources().getConfiguration();
            configuration.fontScale = (float) 1.0; //0.85 small size, 1 normal size 1.15 big etc
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            // Updates the base context's resources with the fixed configuration and adjusted
            // metrics; any failure is caught and printed, leaving the system font scale in effect.
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
