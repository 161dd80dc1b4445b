/*
 * Runs a timed true-or-false arithmetic round. Each question shows an operation on two random
 * numbers, compared with a value that is either correct or deliberately off, and the player taps
 * the right or wrong button. onCreate shows an instruction dialog whose buttons call Startgame,
 * which starts a one-second countdown and asks the first question through gameStart. A correct tap
 * raises the progress bar, multiplier and score held in refrence, then asks a harder question. A
 * wrong tap or the countdown reaching zero calls gameover, which records the correct and wrong
 * counts in ConstantData.requestBaseLineTest and opens the report screen.
 */
package com.evmerel.superneuron.UI.BaseLineTest.activity;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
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
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registered as the click listener only for the two answer buttons; the pause popup's controls go
 * through listner1 instead.
 */
public class BaseLineTestAfterMatchGameNew_6 extends AppCompatActivity implements View.OnClickListener {

    /**
     * The live countdown task; pause, onPause and the quit dialog cancel it, and startTimer
     * replaces it with a new one.
     */
    TimerTask mTimerTask;
    Timer timer;
    /**
     * Seconds left in the round. The first tick runs at once and lowers it, so 16 shows 00:15
     * straight away and reaches 00:00 after 15 seconds.
     */
    public int StartTime= 16;
    int ab = 0;
    Handler handler = null;
    /**
     * Set true while the quit dialog is open and back to false when it closes with Cross or No.
     */
    Boolean stop = false;
    /**
     * Becomes true in Startgame; the quit dialog only restarts the countdown when it is set, so
     * pressing back during the instruction dialog starts no timer.
     */
    Boolean play = false;
    private String opraterval;
    /**
     * Pool of arithmetic operators; operater() removes each pick, so all four appear once before
     * the pool is refilled.
     */
    private ArrayList<String> oprater = new ArrayList<>();
    /**
     * Comparison symbols for the shown statement, drawn with replacement on every question.
     */
    private ArrayList<String> oprater2 = new ArrayList<>();
    private List<Integer> numberList = new ArrayList<>();
    private List<Integer> numberList2 = new ArrayList<>();
    /**
     * Operands of the current question; for division fristvalue is replaced by the product, so it
     * is the shown dividend.
     */
    int fristvalue, secondvalue;
    /**
     * prog tracks the progress bar in steps of 20, tap records whether the shown statement is true
     * (0) or false (1), and multiplierval scales both points and wrongGap().
     */
    int multyplyer = 0, prog = 0, tap, multiplierval = 1;
    private ProgressBar progress,progressBar,progressBar2;
    int answer;
    private ArrayList<String> prevListText = new ArrayList<>();
    /**
     * Counts correct answers; it also picks the number band in level() and multylevel() and is
     * reported in goUI().
     */
    private int rightval = 0;
    /**
     * Raised once when the wrong-cross animation ends, just before gameover, and reported in
     * goUI().
     */
    private int wrongval = 0;
    ImageView timer_iv;
    /**
     * Kept so the endlessly repeating wobble can be cancelled by a new animateClock call or in
     * onDestroy.
     */
    private ObjectAnimator clockAnimator;

    LinearLayout instruction_lo;
    TextView instruction_text;
    /**
     * True while the countdown counts as running from the pause button's side; a pause tap cancels
     * the task when true and restarts it when false.
     */
    private boolean click_val = true;
    /**
     * Set when onPause cancelled the countdown, so onResume knows it has one to restart.
     */
    private boolean click_puse=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // No layout limits plus immersive sticky with hidden navigation let the game draw over
            // the full screen.
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            // Runs before setContentView so the inflated text uses a font scale of 1 whatever the
            // system font size.
            getAdjustFontScale();
            setContentView(R.layout.activity_baseline_test_after_match_game_new);

            updateStatusBarColorMain();

            refrence = RefrenceWrapper.getRefrenceWrapper(BaseLineTestAfterMatchGameNew_6.this);
            progress = findViewById(R.id.progressBar);
            progress.setProgress(0);

            progressBar2 = findViewById(R.id.progressBar2);

            timer_iv = (ImageView) findViewById(R.id.timer_iv);
            instruction_text = (TextView) findViewById(R.id.instruction_text);
            instruction_lo = (LinearLayout) findViewById(R.id.instruction_lo);

            handler = new Handler();

            findViewById(R.id.rightimageview).setOnClickListener(this);
            findViewById(R.id.wrongimageview).setOnClickListener(this);

            // Resets the shared score to 0 so scoretextview starts from zero on every launch or
            // reload.
            refrence.setAftermatch(0);

            timer = new Timer();

            // Buttons stay disabled until gameStart enables them, so taps during the instructions
            // cannot score.
            disablebuttons();

            // Builds the instruction sentence with the right and wrong icons inline; each
            // ImageSpan is applied to a single appended space and draws its icon in place of that
            // space.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            String equationText = getResources().getString(R.string.how_to_play_after_math1);
            String ifTrueText = getResources().getString(R.string.baseline_test_after_math_instruction_2);
            String ifFalseText = getResources().getString(R.string.baseline_test_after_math_instruction_3);
            String endText = getResources().getString(R.string.baseline_test_after_math_instruction_4);


            builder.append(equationText).append(" ");
            builder.append(ifTrueText).append(" ").append(" ", new ImageSpan(this, R.mipmap.aftermath_right_icon_new_small), 0).append(" ");
            builder.append(ifFalseText).append(" ").append(" ", new ImageSpan(this, R.mipmap.aftermath_wrong_icon_new_small), 0).append(" ");
            builder.append(endText);

            instruction_text.setText(builder);

            // Shows the instruction dialog half a second after creation.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    BaseLineTestAfterMatchGameNew_6.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showInstructionDialog();
                        }
                    });
                }
            }, 500);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The dialog is not cancelable by back or outside touch, so its start and close buttons, which
     * both call Startgame, are the way into the round.
     */
    private void showInstructionDialog() {

        try {
        final Dialog dialog = new Dialog(BaseLineTestAfterMatchGameNew_6.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.FilterDialogAnimation;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LayoutInflater inflater = LayoutInflater.from(BaseLineTestAfterMatchGameNew_6.this);
        final View dialog_view = inflater.inflate(R.layout.dialog_show_baseline_instruction, null, false);
        dialog.setContentView(dialog_view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            window.setLayout(MATCH_PARENT, WRAP_CONTENT);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        TextView text = (TextView) dialog.findViewById(R.id.text);
        ImageView close_iv = (ImageView) dialog.findViewById(R.id.close_iv);
        RelativeLayout start_lo = (RelativeLayout) dialog.findViewById(R.id.start_lo);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        String equationText = getResources().getString(R.string.how_to_play_after_math1);
        String ifTrueText = getResources().getString(R.string.baseline_test_after_math_instruction_2);
        String ifFalseText = getResources().getString(R.string.baseline_test_after_math_instruction_3);
        String endText = getResources().getString(R.string.baseline_test_after_math_instruction_4);


        builder.append(equationText).append(" ");
        builder.append(ifTrueText).append(" ").append(" ", new ImageSpan(this, R.mipmap.aftermath_right_icon_new_small), 0).append(" ");
        builder.append(ifFalseText).append(" ").append(" ", new ImageSpan(this, R.mipmap.aftermath_wrong_icon_new_small), 0).append(" ");
        builder.append(endText);

        text.setText(builder);

        // Start also reveals the instruction strip and waits 600 ms before the round begins.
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
        // Close skips the strip and starts the round at once.
        close_iv.setOnClickListener(v -> {
            dialog.dismiss();
            Startgame();
        });
        dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Hides the overlays, starts the countdown, wires the pause popup and asks the first question.
     */
    final void Startgame() {
        ((RelativeLayout) findViewById(R.id.raltiveover)).setVisibility(View.GONE);
        ((LinearLayout) findViewById(R.id.image)).setVisibility(View.GONE);
        // Set before the countdown starts, because the quit dialog checks it to decide whether to
        // restart the timer.
        play = true;
        if (StartTime != 0)
            startTimer();

        addoprater();

        popuplayout();

        gameStart();
    }

    /**
     * Clears both lists first, so repeated calls never hold duplicate symbols.
     */
    private void addoprater() {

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

    /**
     * Routes every pause-popup control through listner1, which tells them apart by view id.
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
     * Asks one question: called once from Startgame and again after each correct answer's
     * animation ends.
     */
    private void gameStart() {

        // Re-enables the answer buttons, which onCreate disables before the round starts.
        enableebuttons();

        ((TextView) findViewById(R.id.scoretextview)).setText("" + refrence.getAftermatch());

        operater();

        // Addition and subtraction use level()'s bands; multiplication and division use
        // multylevel()'s smaller bands.
        if (opraterval.equals("+") || opraterval.equals("-"))
            level();
        else
            multylevel();

        switch (opraterval) {

            case "+":
                answer = fristvalue + secondvalue;
                complitequation("+");
                break;

            case "-":
                // Can go negative: with rightval 0, both operands come from 1..20, so 5 - 12 gives
                // -7.
                answer = fristvalue - secondvalue;
                complitequation("-");
                break;

            case "*":
                answer = fristvalue * secondvalue;
                complitequation("*");
                break;

            case "/":
                // first value becomes a multiple of the second so the division is exact
                fristvalue = fristvalue * secondvalue;
                // With rightval 0, picks of 4 and 3 make fristvalue 12, so the text reads 12/3 and
                // the answer is 4.
                answer = fristvalue / secondvalue;
                complitequation("/");
                break;
        }
    }

    /**
     * s is the operator symbol placed between the operands; the statement's truth is set by tap,
     * and the comparison shown is chosen separately.
     */
    private void complitequation(String s) {

        Random random = new Random();
        // The comparison is picked uniformly from three and is independent of tap.
        int value = random.nextInt(oprater2.size());

        // tap 0: the shown statement is true, tap 1: it is false
        tap = new Random().nextInt(2);

        // wrongGap() always returns at least 2, so the shown comparison is strictly true for tap 0
        // and strictly false for tap 1. For 7+5 with an offset of 3, "> 9" is true and "> 15" is
        // false.
        if (oprater2.get(value).equals(">")) {
            if (tap == 0) {
                ((TextView) findViewById(R.id.gametextview)).setText(fristvalue + s + secondvalue + " > " + (answer - wrongGap()));
            } else if (tap == 1) {
                ((TextView) findViewById(R.id.gametextview)).setText(fristvalue + s + secondvalue + " > " + (answer + wrongGap()));
            }
        } else if (oprater2.get(value).equals("<")) {
            if (tap == 0) {
                ((TextView) findViewById(R.id.gametextview)).setText(fristvalue + s + secondvalue + " < " + (answer + wrongGap()));
            } else if (tap == 1) {
                ((TextView) findViewById(R.id.gametextview)).setText(fristvalue + s + secondvalue + " < " + (answer - wrongGap()));
            }
        } else if (oprater2.get(value).equals("=")) {
            // For "=" the true form shows the exact answer and the false form always adds the gap,
            // never subtracts it.
            if (tap == 0) {
                ((TextView) findViewById(R.id.gametextview)).setText(fristvalue + s + secondvalue + " = " + answer);
            } else if (tap == 1) {
                ((TextView) findViewById(R.id.gametextview)).setText(fristvalue + s + secondvalue + " = " + (answer + wrongGap()));
            }
        }

        prevListText.add(((TextView) findViewById(R.id.gametextview)).getText().toString());
    }

    /**
     * Picks how far the shown value is from the answer, growing with the multiplier: at x2 it is
     * 4, 5 or 6. Multipliers above 8 match no case and keep the default of 2.
     */
    private int wrongGap() {
        int wrong_value = 2;

        switch (multiplierval) {
            case 1:
                int value_seq = new Random().nextInt(3);
                if (value_seq == 0) {
                    wrong_value = 2;
                } else if (value_seq == 1) {
                    wrong_value = 3;
                } else {
                    wrong_value = 4;
                }
                break;
            case 2:
                int value1 = new Random().nextInt(3);
                if (value1 == 0) {
                    wrong_value = 4;
                } else if (value1 == 1) {
                    wrong_value = 5;
                } else {
                    wrong_value = 6;
                }
                break;
            case 3:
                int value2 = new Random().nextInt(3);
                if (value2 == 0) {
                    wrong_value = 6;
                } else if (value2 == 1) {
                    wrong_value = 7;
                } else {
                    wrong_value = 8;
                }
                break;
            case 4:
                int value3 = new Random().nextInt(3);
                if (value3 == 0) {
                    wrong_value = 8;
                } else if (value3 == 1) {
                    wrong_value = 9;
                } else {
                    wrong_value = 10;
                }
                break;
            case 5:
                int value4 = new Random().nextInt(3);
                if (value4 == 0) {
                    wrong_value = 10;
                } else if (value4 == 1) {
                    wrong_value = 15;
                } else {
                    wrong_value = 20;
                }
                break;
            case 6:
                int value5 = new Random().nextInt(3);
                if (value5 == 0) {
                    wrong_value = 10;
                } else if (value5 == 1) {
                    wrong_value = 15;
                } else {
                    wrong_value = 20;
                }
                break;
            case 7:
                int value6 = new Random().nextInt(3);
                if (value6 == 0) {
                    wrong_value = 10;
                } else if (value6 == 1) {
                    wrong_value = 15;
                } else {
                    wrong_value = 20;
                }
                break;
            case 8:
                int value8 = new Random().nextInt(3);
                if (value8 == 0) {
                    wrong_value = 10;
                } else if (value8 == 1) {
                    wrong_value = 20;
                } else {
                    wrong_value = 30;
                }
                break;
        }

        return wrong_value;
    }

    /**
     * Draws an operator without replacement: after + and *, the next draw is from - and /, and the
     * fifth draw refills the pool first.
     */
    private void operater() {

        // Also covers any call made before addoprater has filled the pool.
        if (oprater.size() == 0)
            addoprater();

        Random random = new Random();
        int value = random.nextInt(oprater.size());
        opraterval = oprater.get(value);
        oprater.remove(value);
    }


    /**
     * rightval picks the band. Cases 0, 2, 4 and 6 draw both operands from one list. Cases 1, 3, 5
     * and default draw secondvalue from numberList2; with rightval 3, fristvalue is in 20..50 and
     * secondvalue in 10..20.
     */
    private void multylevel() {
        numberList.clear();
        numberList2.clear();

        switch (rightval) {

            case 0:
                for (int i = 1; i <= 10; i++)
                    numberList.add(i);
                int sec = new Random().nextInt(numberList.size());
                secondvalue = numberList.get(sec);
                break;

            case 1:
                for (int i = 10; i <= 20; i++)
                    numberList.add(i);
                for (int i = 1; i <= 10; i++)
                    numberList2.add(i);
                int value2 = new Random().nextInt(numberList2.size());
                secondvalue = numberList2.get(value2);
                break;

            case 2:
                for (int i = 10; i <= 20; i++)
                    numberList.add(i);
                int value3 = new Random().nextInt(numberList.size());
                secondvalue = numberList.get(value3);
                break;

            case 3:
                for (int i = 20; i <= 50; i++)
                    numberList.add(i);
                for (int i = 10; i <= 20; i++)
                    numberList2.add(i);
                int value4 = new Random().nextInt(numberList2.size());
                secondvalue = numberList2.get(value4);
                break;

            case 4:
                for (int i = 20; i <= 50; i++)
                    numberList.add(i);
                int value5 = new Random().nextInt(numberList.size());
                secondvalue = numberList.get(value5);
                break;

            case 5:
                for (int i = 50; i <= 100; i++)
                    numberList.add(i);
                for (int i = 20; i <= 50; i++)
                    numberList2.add(i);
                int value6 = new Random().nextInt(numberList2.size());
                secondvalue = numberList2.get(value6);
                break;

            case 6:
                for (int i = 50; i <= 100; i++)
                    numberList.add(i);
                int value7 = new Random().nextInt(numberList.size());
                secondvalue = numberList.get(value7);
                break;

            // From seven correct answers on, fristvalue is in 50..100 and secondvalue in 100..500.
            default:
                for (int i = 50; i <= 100; i++)
                    numberList.add(i);
                for (int i = 100; i <= 500; i++)
                    numberList2.add(i);
                int value9 = new Random().nextInt(numberList2.size());
                secondvalue = numberList2.get(value9);
                break;
        }

        // numberList is filled in every branch, so this draw never sees an empty list.
        int sec = new Random().nextInt(numberList.size());
        fristvalue = numberList.get(sec);
    }


    /**
     * Same scheme as multylevel with wider bands for addition and subtraction; from seven correct
     * answers on, both operands come from 500..1000.
     */
    private void level() {

        numberList.clear();
        numberList2.clear();

        switch (rightval) {

            case 0:
                for (int i = 1; i <= 20; i++)
                    numberList.add(i);
                int sec = new Random().nextInt(numberList.size());
                secondvalue = numberList.get(sec);
                break;

            case 1:
                for (int i = 20; i <= 50; i++)
                    numberList.add(i);
                int value = new Random().nextInt(numberList.size());
                secondvalue = numberList.get(value);
                break;

            case 2:
                for (int i = 20; i <= 50; i++)
                    numberList.add(i);
                for (int i = 50; i <= 100; i++)
                    numberList2.add(i);
                int value2 = new Random().nextInt(numberList2.size());
                secondvalue = numberList2.get(value2);
                break;

            case 3:
                for (int i = 50; i <= 100; i++)
                    numberList.add(i);
                int value3 = new Random().nextInt(numberList.size());
                secondvalue = numberList.get(value3);
                break;

            // Here fristvalue is in 50..99 and secondvalue in 100..500.
            case 4:
                for (int i = 50; i <= 99; i++)
                    numberList.add(i);
                for (int i = 100; i <= 500; i++)
                    numberList2.add(i);
                int value4 = new Random().nextInt(numberList2.size());
                secondvalue = numberList2.get(value4);
                break;

            case 5:
                for (int i = 100; i <= 500; i++)
                    numberList.add(i);
                int value5 = new Random().nextInt(numberList.size());
                secondvalue = numberList.get(value5);
                break;

            case 6:
                for (int i = 100; i <= 500; i++)
                    numberList.add(i);
                for (int i = 500; i <= 1000; i++)
                    numberList2.add(i);
                int value6 = new Random().nextInt(numberList2.size());
                secondvalue = numberList2.get(value6);
                break;

            default:
                for (int i = 500; i <= 1000; i++)
                    numberList.add(i);
                int value7 = new Random().nextInt(numberList.size());
                secondvalue = numberList.get(value7);
                break;
        }

        int sec = new Random().nextInt(numberList.size());
        fristvalue = numberList.get(sec);
    }

    /**
     * Toggles the pause popup and, with it, the answer buttons, so no answer can be given while
     * paused.
     */
    private void pausepopup() {

        if (((RelativeLayout) findViewById(R.id.pausepopup)).getVisibility() == View.GONE) {
            ((RelativeLayout) findViewById(R.id.pausepopup)).setVisibility(View.VISIBLE);
            disablebuttons();

        } else {
            ((RelativeLayout) findViewById(R.id.pausepopup)).setVisibility(View.GONE);
            enableebuttons();

        }
    }

    private RefrenceWrapper refrence;

    public BaseLineTestAfterMatchGameNew_6() {
    }


    /**
     * Handles the pause-popup controls; the pause and resume branches keep click_val in step with
     * whether a countdown task is live.
     */
    View.OnClickListener listner1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.layoutepause) {
                // The first tap cancels the live task; a second tap on the same control resumes it
                // below.
                if (mTimerTask!=null && click_val) {
                    mTimerTask.cancel();
                    click_val = false ;
                } else if (!click_val) {
                    // Adds one second because the new countdown ticks immediately: paused at
                    // 00:10, StartTime becomes 11 and the first tick shows 00:10 again.
                    StartTime++;
                    startTimer();
                    click_val = true;
                }
                pausepopup();

            } else if (v.getId() == R.id.resume || v.getId() == R.id.close_iv) {
                // Same one-second compensation as the pause branch before the countdown restarts.
                StartTime++;
                startTimer();
                pausepopup();
                click_val = true;

            } else if (v.getId() == R.id.replay) {
                // Restarts this activity, and onCreate resets the score to 0.
                reload();

            } else if (v.getId() == R.id.instructions) {

                // Hides the popup, opens the instructions screen and finishes this activity, so
                // the round ends without goUI recording a result.
                pausepopup();
                refrence.setInstructions("AfterMath");
                Intent intent = new Intent(BaseLineTestAfterMatchGameNew_6.this,GameInstructionsActivityNew.class);
                startActivity(intent);
                finish();

            }
            else if (v.getId() == R.id.sound) {

                // Flips the stored sound setting and refrence's music status together; answer taps
                // read getMusicStatus before playing a sound.
                if (DataBase.getGameSound(BaseLineTestAfterMatchGameNew_6.this)) {

                    DataBase.setGameSound(false, BaseLineTestAfterMatchGameNew_6.this);
                    ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_off_icon_new_2);
                    refrence.setMusicStatus(false);

                } else {
                    DataBase.setGameSound(true, BaseLineTestAfterMatchGameNew_6.this);
                    ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_on_icon_new_2);
                    refrence.setMusicStatus(true);
                }

            } else if (v.getId() == R.id.exitgame) {

                exitFromCurrent();
            }
        }
    };

    /**
     * Cleared only by gameover, which returns early once it is false, so the timer reaching zero
     * and a wrong answer cannot both record a result; startTimer also checks it.
     */
    boolean gameRunning = true;

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts only a countdown that onPause stopped, and not while the pause popup is shown,
        // since its Resume button restarts the timer itself.
        if(click_puse){
            if (((RelativeLayout) findViewById(R.id.pausepopup)).getVisibility() == View.GONE) {
                if (StartTime != 0) {
                    // The extra second offsets the immediate first tick of the new countdown.
                    StartTime++;
                    startTimer();
                }
            }
            click_puse=false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // On the first pause with a live task, it cancels the countdown and returns before
        // stopMusic runs.
        if (!click_puse){
            if ((mTimerTask!=null)){
                mTimerTask.cancel();
                click_puse=true;
                return;
            }
        }
        // Releases the media player when six or fewer seconds remain.
        if (StartTime<=6)
            stopMusic();

    }

    @Override
    public void onClick(View v) {
        try{
        // A 50 ms press effect that shrinks the tapped button to 90% around its centre.
        Animation animation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(50);

        if (v.getId() == R.id.wrongimageview) {
            ((ImageView) findViewById(R.id.wrongimageview)).startAnimation(animation);

            if (tap == 1) {
                if (refrence.getMusicStatus())
                    refrence.getSoundManager().playSound(26);
                rightanswer();

            } else {
                if (refrence.getMusicStatus())
                    refrence.getSoundManager().playSound(14);
                wronganswer();
            }
        } else if (v.getId() == R.id.rightimageview) {
            ((ImageView) findViewById(R.id.rightimageview)).startAnimation(animation);

            if (tap == 0) {
                if (refrence.getMusicStatus())
                    refrence.getSoundManager().playSound(26);
                rightanswer();
            } else {
                if (refrence.getMusicStatus())
                    refrence.getSoundManager().playSound(14);
                wronganswer();
            }
        }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * gameRunning stays true while the round runs. The hidden-tick check keeps a second tap during
     * the 300 ms animation from counting again, since the buttons stay enabled.
     */
    private void rightanswer() {
        try {
            // The visibility check ignores taps made while the tick animation from the previous
            // correct answer is still running.
            if (gameRunning)
                if (((LinearLayout) findViewById(R.id.righttick)).getVisibility() == View.GONE) {
                      ((LinearLayout) findViewById(R.id.righttick)).setVisibility(View.VISIBLE);
                    (findViewById(R.id.imageright)).setVisibility(View.VISIBLE);

                    // The tick grows to 1.5 times its size and fades over 300 ms, while the inner
                    // image fades on its own animation.
                    Animation animation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(300);

                    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                    alphaAnimation.setDuration(300);

                    (findViewById(R.id.imageright)).startAnimation(alphaAnimation);

                    AnimationSet animationSet = new AnimationSet(false);
                    animationSet.addAnimation(animation);
                    animationSet.addAnimation(alphaAnimation);

                    ((LinearLayout) findViewById(R.id.righttick)).startAnimation(animationSet);


                    // The listener sits on the scale animation only. Its start updates progress
                    // before adding points, so the third correct answer moves prog from 40 to 60,
                    // raises the multiplier to x2 and adds 200.
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            process();
                            refrence.setAftermatch(refrence.getAftermatch() + (100 * multiplierval));
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            ((LinearLayout) findViewById(R.id.righttick)).setVisibility(View.GONE);
                            (findViewById(R.id.imageright)).setVisibility(View.GONE);
                            // Raised before gameStart so the next question already uses the next
                            // difficulty band.
                            rightval++;
                            gameStart();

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
     * A single wrong answer ends the round: the phone vibrates for 200 ms, a cross animates, and
     * when that ends gameover is called.
     */
    private void wronganswer() {

        try {
        // Further wrong taps during the 300 ms cross animation are ignored because the cross is
        // visible.
        if (((LinearLayout) findViewById(R.id.wrongcross)).getVisibility() == View.GONE) {

            Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            // VibrationEffect exists from API 26; older devices use the plain duration call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vib.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vib.vibrate(200);
            }
            ((LinearLayout) findViewById(R.id.wrongcross)).setVisibility(View.VISIBLE);
            (findViewById(R.id.imagewrong)).setVisibility(View.VISIBLE);

            Animation animation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(300);

                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(300);

                (findViewById(R.id.imagewrong)).startAnimation(alphaAnimation);

                AnimationSet animationSet = new AnimationSet(false);
                animationSet.addAnimation(animation);
                animationSet.addAnimation(alphaAnimation);

                ((LinearLayout) findViewById(R.id.wrongcross)).startAnimation(animationSet);

                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ((LinearLayout) findViewById(R.id.wrongcross)).setVisibility(View.GONE);
                        (findViewById(R.id.imagewrong)).setVisibility(View.GONE);
                        wrongval++;
                        gameover();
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
     * Moves the progress bar in steps of 20 and raises the multiplier at 60 and at 120, then
     * resets to 0, so the multiplier is x2 after 3 correct answers, x3 after 6 and x4 after 9.
     */
    private void process() {

        try {

        // The loop leaves the bar at prog + 20.
        for (int i = prog; i <= prog+20; i++) {
            progress.setProgress(i);
        }

        prog+=20;
        if (prog == 60) {
            multiplierval++;
        }

        if (prog == 120) {
            multiplierval++;

            // Steps the bar back down before prog is reset.
            for (int i = prog; i > 0; i--) {
                progress.setProgress(i);
            }

            prog=0;
        }

        ((TextView) findViewById(R.id.multiplier_tv)).setText(String.format("x%d", multiplierval));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        showQuitDialog();
    }

    /**
     * Stops the countdown and music while the dialog is open; Cross and No restore the countdown,
     * and Yes leaves without recording a result.
     */
    public void showQuitDialog() {
        try {
            stop = true;

            // Captured before stopTimer, which zeroes StartTime; the extra one offsets the
            // restarted countdown's immediate tick, so 12 seconds left becomes 13 and shows 00:12
            // again.
            int restoreTime = StartTime + 1;
            stopTimer();
            stopMusic();

            final Dialog dialog = new Dialog(BaseLineTestAfterMatchGameNew_6.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater inflater = LayoutInflater.from(BaseLineTestAfterMatchGameNew_6.this);
            View dialog_view = inflater.inflate(R.layout.prompt, null, false);
            dialog.setContentView(dialog_view);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            Window window = dialog.getWindow();
            window.setLayout(MATCH_PARENT, WRAP_CONTENT);


            ImageView cross_btn = (ImageView) dialog.findViewById(R.id.close_iv);

            Button yes_button = (Button) dialog.findViewById(R.id.play_button);
            Button no_button = (Button) dialog.findViewById(R.id.No_Button);

            cross_btn.setOnClickListener(v -> {
                dialog.dismiss();
                if (play) {
                    stopTimer();
                    // Restores the saved seconds only after stopping any countdown, then restarts
                    // it only if the pause popup is closed.
                    StartTime = restoreTime;
                    if (((RelativeLayout) findViewById(R.id.pausepopup)).getVisibility() == View.GONE) {
                        startTimer();
                        click_val=true;
                    } else {
                        // Left paused: Resume on the popup adds the second back itself.
                        StartTime--;
                    }
                }
                stop = false;
            });

            // Yes exits through exitFromCurrent, so goUI never runs and no result is recorded for
            // this round.
            yes_button.setOnClickListener(v -> {
                dialog.dismiss();
                exitFromCurrent();
            });

            no_button.setOnClickListener(v -> {
                dialog.dismiss();
                if (play) {
                    stopTimer();
                    StartTime = restoreTime;
                    if (((RelativeLayout) findViewById(R.id.pausepopup)).getVisibility() == View.GONE) {
                        startTimer();
                        click_val=true;
                    } else {
                        // Left paused: Resume on the popup adds the second back itself.
                        StartTime--;
                    }
                }
                stop = false;
            });
        }catch (Exception e){
            e.printStackTrace();

        }
    }


    public void startTimer() {
        // Only one Timer counts down at a time; a cancelled Timer cannot be scheduled again, so a
        // new one is created below.
        timer.cancel();

        // gameRunning is false once the round has ended, so after that nothing restarts the
        // countdown.
        if (gameRunning) {
            timer = new Timer();

            Log.d("##starttime", StartTime + "");

            // Each tick posts to the main-thread handler, so StartTime and the views change only
            // on the UI thread.
            mTimerTask = new TimerTask() {
                public void run() {
                    handler.post(new Runnable() {
                        public void run() {
                            Log.d("##thread_starttime", StartTime + "");

                            if (StartTime > 0) {
                                StartTime--;
                                // The clock wobble starts once, when six seconds remain, and its
                                // animator repeats until the activity is destroyed.
                                if (StartTime == 6) {
                                    animateClock(timer_iv);
                                }
                            }

                            // Zero ends the round; otherwise two-digit values print as 00:12 and
                            // single digits get a padding zero, so 7 shows as 00:07.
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
                timer.schedule(mTimerTask, 0, 1000); //here  0 is the number of second after the counter start & two 1000 is repeat counter in milisecond
            } catch (Exception expe) {
                Log.d("##exception", expe.getLocalizedMessage());
            }
        }
    }


    /**
     * Stops the countdown and music, marks the round over so startTimer and later calls do
     * nothing, locks the buttons and hands off to the report.
     */
    private void gameover() {
        if (!gameRunning) return;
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
     * Recurses into child views, so a ViewGroup used as a button is disabled along with everything
     * inside it.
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
     * Appends this round's counts to the list in ConstantData, opens the report screen and
     * finishes this activity 500 ms later.
     */
    public void goUI() {
        try{
        RequestBaseLineTestItem requestBaseLineTestItem = new RequestBaseLineTestItem();
        requestBaseLineTestItem.setCategory("Problem Solving");
        requestBaseLineTestItem.setCorrect(rightval);
        requestBaseLineTestItem.setInCorrect(wrongval);
        ConstantData.requestBaseLineTest.add(requestBaseLineTestItem);
        Intent i=new Intent(this, PrepareYourBaseLineTestReportActivity.class);
        startActivity(i);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    } catch (Exception e) {
        e.printStackTrace();
    }
    }

    /**
     * Drops the lists, cancels the Timer and the endlessly repeating clock animator, and releases
     * the media player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        oprater.clear();
        oprater = null;

        oprater2.clear();
        oprater2 = null;

        numberList.clear();
        numberList = null;

        numberList2.clear();
        numberList2 = null;

        timer.cancel();
        if (clockAnimator != null) {
            clockAnimator.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        System.gc();
    }
    /**
     * StartTime is zeroed only when a task exists, so a caller that wants to resume must save the
     * value first, as showQuitDialog does.
     */
    public void stopTimer() {

        if (mTimerTask != null) {
            mTimerTask.cancel();
            StartTime = 0;
        }

        timer.cancel();
    }


    /**
     * Set to null after release, so stopMusic and onDestroy check for null before touching it.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    private void startMusic() {
        try {
            if (mediaPlayer != null)
                mediaPlayer.release();
            mediaPlayer = null;
            mediaPlayer = MediaPlayer.create(BaseLineTestAfterMatchGameNew_6.this, R.raw.time_clock_5_sec);
            if (!mediaPlayer.isPlaying() && refrence.getMusicStatus())
                mediaPlayer.start();
            animateClock(timer_iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nulls the player after release, so a repeated call does nothing.
     */
    private void stopMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Clears the session fields in refrence to empty strings and finishes without recording a
     * result.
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
     * Relaunches with the same intent and suppresses transitions on both the finish and the start,
     * so the restart shows no animation.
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
     * Cancels any earlier wobble so calls do not stack, then rocks the clock by 20 degrees each
     * way every 800 ms without end.
     */
    private void animateClock(ImageView oneTimerIV) {
        if (clockAnimator != null) {
            clockAnimator.cancel();
        }
        ObjectAnimator anim = ObjectAnimator.ofFloat(oneTimerIV, "rotation", 0f, 20f, 0f, -20f, 0f);
        anim.setRepeatCount(ValueAnimator.INFINITE);
        anim.setDuration(800);
        anim.start();
        clockAnimator = anim;
    }

    /**
     * Reads a string from the app's default shared preferences, returning defValue when the key is
     * absent.
     */
    private static String getPrefString(Context context, String key, String defValue) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(key, defValue);
    }

    public void updateStatusBarColorMain(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            // ORs the light status bar flag into the current flags, so the immersive flags set in
            // onCreate are kept.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    public void getAdjustFontScale() {
        try {
            Configuration configuration = getResources().getConfiguration();
            configuration.fontScale = (float) 1; //0.85 small size, 1 normal size, 1,15 bigger etc

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Tying scaledDensity to density makes sp text render at the same size as dp.
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
