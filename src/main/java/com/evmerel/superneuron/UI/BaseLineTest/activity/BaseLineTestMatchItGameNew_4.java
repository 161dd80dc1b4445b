/*
 * Runs a timed colour-word test: a colour name is shown in some text colour, and the player taps
 * the right image when the word names its own colour and the wrong image otherwise. An instruction
 * dialog opens half a second after creation, and leaving it calls Startgame, which starts a
 * once-a-second countdown from StartTime and draws the first round through game(). Each tap goes
 * through onClick to rightanswer or wronganswer, whose animation callbacks update the score,
 * progress bar and multiplier and then either draw the next round or end the test. The test ends
 * on a wrong answer or when the countdown reaches zero, and gameover then stores the correct and
 * wrong counts in ConstantData.requestBaseLineTest and opens BaseLineTestMemoryMatrixgameNew_5.
 * Pause, back-button and lifecycle handlers stop and restart the countdown, adding one second back
 * before each restart because every new timer ticks at once.
 */
package com.evmerel.superneuron.UI.BaseLineTest.activity;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Answer taps on the two images come to this class's onClick, while the pause menu uses the
 * separate listner1.
 */
public class BaseLineTestMatchItGameNew_4 extends AppCompatActivity implements View.OnClickListener {
    /**
     * Seconds left on the countdown. Timer ticks decrement it on the main thread and show it as
     * 00:SS, and stopTimer sets it to 0, so code that needs the remaining time must read it first,
     * as showQuitDialog does.
     */
    public int StartTime = 16;
    int ab = 0;
    /**
     * Main-thread handler created in onCreate; the timer thread posts each tick through it.
     */
    Handler handler = null;
    /**
     * Parallel lists of colour keys: meaning picks the word shown, color picks its text colour.
     * Both start with the same eight keys in the same order and lose the same position after each
     * answer, so their contents and sizes stay equal.
     */
    private ArrayList<String> meaning = new ArrayList<String>();
    private ArrayList<String> color = new ArrayList<String>();
    /**
     * Each drawn word index and colour index is appended to these lists, one per round.
     */
    private ArrayList<Integer> prevListMeaning = new ArrayList<Integer>();
    private ArrayList<Integer> prevListColor = new ArrayList<Integer>();
    /**
     * Stays false until Startgame runs, so onClick ignores taps on the answer images before the
     * first round is drawn.
     */
    private boolean click = false;
    /**
     * Cleared once by gameover; after that gameover returns at once, startTimer builds no new
     * timer and rightanswer does nothing.
     */
    private boolean gameRunning = true;
    /**
     * Set while the quit dialog is open and cleared when it is closed with the close icon or No
     * button.
     */
    Boolean stop = false;
    /**
     * True once Startgame has run; the quit dialog restores and restarts the countdown only when
     * it is set.
     */
    Boolean play = false;
    /**
     * True while the countdown is meant to run; the pause button cancels the task and clears it,
     * and each resume path sets it again.
     */
    private boolean click_val=true;
    /**
     * Set by onPause only when it actually cancelled a timer task, so onResume restarts the
     * countdown only in that case.
     */
    private boolean click_puse=false;
    TimerTask mTimerTask;
    Timer timer;
    ImageView timer_iv;
    private ObjectAnimator clockAnimator;
    LinearLayout instruction_lo;

    /**
     * Handles the pause menu controls. popuplayout attaches it from Startgame, so these controls
     * do nothing while the instruction dialog is up.
     */
    View.OnClickListener listner1 = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            if (view.getId() == R.id.layoutepause) {


                // A press while the countdown runs cancels the task. mTimerTask is null before any
                // timer has started, so a press then only toggles the popup.
                if (mTimerTask != null && click_val) {
                    mTimerTask.cancel();
                    click_val = false;
                }

                else if(!click_val)
                {
                    // Pressed again while paused: the new timer ticks immediately and takes one
                    // second off, so one is added first. Paused at 10, StartTime becomes 11 and
                    // the first tick shows 00:10 again.
                    StartTime++;
                    startTimer();
                    click_val=true;
                }

                // Shows or hides the popup and sets the answer images to the opposite state.
                pausepopup();
            }



            else if (view.getId() == R.id.resume || view.getId() == R.id.close_iv) {
                // Resume and the popup's close icon always restart the countdown with the same
                // one-second correction, then hide the popup.
                StartTime++;
                startTimer();
                pausepopup();
                click_val=true;
            } else if (view.getId() == R.id.replay) {
                // Restarts this activity from its own intent, so every field, the score and the
                // instruction dialog start over.
                reload();
            } else if (view.getId() == R.id.instructions) {
                pausepopup();
                // Stores the game key for the instructions screen, then opens that screen and
                // closes this one.
                refrence.setInstructions("Match_It");
                Intent intent = new Intent(BaseLineTestMatchItGameNew_4.this, GameInstructionsActivityNew.class);
                startActivity(intent);
                finish();

            } else if (view.getId() == R.id.sound) {
                // Flips the saved sound setting and keeps the icon and refrence's music status in
                // step; onClick reads that status before playing answer sounds.
                if (DataBase.getGameSound(BaseLineTestMatchItGameNew_4.this)) {
                    DataBase.setGameSound(false, BaseLineTestMatchItGameNew_4.this);
                    ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_off_icon_new_2);
                    refrence.setMusicStatus(false);
                } else {
                    DataBase.setGameSound(true, BaseLineTestMatchItGameNew_4.this);
                    ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_on_icon_new_2);
                    refrence.setMusicStatus(true);
                }
            } else if (view.getId() == R.id.exitgame) {
                finish();
            }

        }
    };
    /**
     * Positions of the current round's word and text colour in meaning and color; onClick compares
     * the keys at these positions.
     */
    private int indexMeaning;
    private int indexColor;
    /**
     * Alternates between 0 and 1 each round in game() to choose how the text colour is picked.
     */
    int val = 0;
    private ProgressBar progressBar;
    private ProgressBar progress;
    private ProgressBar progressBar2;
    private RefrenceWrapper refrence;
    /**
     * Allows one answer per round: onClick clears it on the first tap and game() sets it again
     * when the next round is drawn.
     */
    boolean animationval = true;
    int multyplyer = 0;
    /**
     * Step counter for process(): it rises by 12 per correct answer and goes back to 0 when it
     * reaches 120.
     */
    int prog = 0;
    /**
     * multiplierval scales the 100 points a correct answer is worth; rightval and wrongval are the
     * counts goUI reports.
     */
    int multiplierval = 1, wrongval = 0, rightval = 0;
    TextView instruction_text;

    /**
     * startMusic releases and recreates this player, while stopMusic and onDestroy release it and
     * set it to null, so later uses check for null.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Draws edge to edge with the navigation bar hidden; updateStatusBarColorMain later
            // adds to these flags instead of replacing them.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

            // Called before setContentView so the layout is inflated with the fixed font scale.
            getAdjustFontScale();
            setContentView(R.layout.activity_baseline_test_match_it_game_new);
            updateStatusBarColorMain();

            refrence = RefrenceWrapper.getRefrenceWrapper(this);
            progress = findViewById(R.id.progressBar);
            progress.setProgress(0);
            progressBar2 = findViewById(R.id.progressBar2);
            timer_iv = findViewById(R.id.timer_iv);
            instruction_text = findViewById(R.id.instruction_text);
            instruction_lo = findViewById(R.id.instruction_lo);
            handler = new Handler();
            // The answer images report to this activity's onClick but are disabled below until
            // Startgame enables them.
            findViewById(R.id.rightimageview).setOnClickListener(this);
            findViewById(R.id.wrongimageview).setOnClickListener(this);

            // Resets the running score to zero for this test.
            refrence.setMatchit(0);

            // A timer must exist before any stopTimer, startTimer or onDestroy call, since each
            // cancels it without a null check.
            timer = new Timer();
            disablebuttons();

            // The instruction dialog opens half a second after creation; the countdown does not
            // start until the player leaves it.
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

            // Builds the inline instruction line with the right and wrong images as spans, each
            // image replacing one appended space character.
            SpannableStringBuilder instruction = new SpannableStringBuilder();
            instruction.append(getResources().getString(R.string.baseline_test_match_it_instruction_1)).append(" ").append(" ", new ImageSpan(BaseLineTestMatchItGameNew_4.this, R.mipmap.match_it_right_new_img_small), 0).append(getResources().getString(R.string.baseline_test_match_it_instruction_2)).append(" ").append(" ", new ImageSpan(BaseLineTestMatchItGameNew_4.this, R.mipmap.match_it_wrong_new_img_small), 0);

            instruction_text.setText(instruction);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
    /**
     * Shows the bottom instruction sheet; back presses and outside taps cannot cancel it, so the
     * game starts only through its start area or close icon.
     */
    private void showInstructionDialog(){
        try{
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().getAttributes().windowAnimations = R.style.FilterDialogAnimation;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater inflater = LayoutInflater.from(this);
            View layout = inflater.inflate(R.layout.dialog_show_baseline_instruction, null, false);

            dialog.setContentView(layout);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
            window.getDecorView().setSystemUiVisibility(uiOptions);
            TextView description_tv=dialog.findViewById(R.id.text);
            ImageView close_iv=dialog.findViewById(R.id.close_iv);
            RelativeLayout start_lo=dialog.findViewById(R.id.start_lo);

            SpannableStringBuilder instruction = new SpannableStringBuilder();
            instruction.append(getResources().getString(R.string.baseline_test_match_it_instruction_1)).append(" ").append(" ", new ImageSpan(BaseLineTestMatchItGameNew_4.this, R.mipmap.match_it_right_new_img_small), 0).append(getResources().getString(R.string.baseline_test_match_it_instruction_2)).append(" ").append(" ", new ImageSpan(BaseLineTestMatchItGameNew_4.this, R.mipmap.match_it_wrong_new_img_small), 0);

            description_tv.setText(instruction);

            // The start area also reveals the inline instructions and waits 600 ms before
            // starting, while the close icon starts the game at once.
            start_lo.setOnClickListener(v -> {
                dialog.dismiss();
                instruction_lo.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Startgame();
                    }
                },600);

            });

            close_iv.setOnClickListener(v -> {
                dialog.dismiss();
                Startgame();
            });
            dialog.show();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Begins play: enables the answer images, starts the countdown, fills the key lists, draws the
     * first round and wires the pause menu. The first tick is posted to the main thread, so it
     * runs only after this method has returned and the round is on screen.
     */
    final void Startgame() {

        ((RelativeLayout) findViewById(R.id.raltiveover)).setVisibility(View.GONE);
        ((LinearLayout) findViewById(R.id.image)).setVisibility(View.GONE);
        play = true;
        enablebuttons();
        if (StartTime != 0) {

            startTimer();
        }
        init();
        game();
        popuplayout();

        click=true;
    }

    /**
     * Wires the pause button and every popup control to listner1; until this runs, the pause
     * button does nothing.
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
     * Toggles the pause popup; while it is shown the answer images are disabled, and hiding it
     * enables them again.
     */
    private void pausepopup() {

        if (((RelativeLayout) findViewById(R.id.pausepopup)).getVisibility() == View.GONE) {

            ((RelativeLayout) findViewById(R.id.pausepopup)).setVisibility(View.VISIBLE);

            disablebuttons();
        } else {

            ((RelativeLayout) findViewById(R.id.pausepopup)).setVisibility(View.GONE);

            enablebuttons();


        }

    }



    @Override
    protected void onResume() {
        super.onResume();

        // Restarts only when onPause cancelled a task and the pause popup is hidden; if the popup
        // is showing, its Resume button restarts the countdown instead.
        if (click_puse) {
            if (((RelativeLayout) findViewById(R.id.pausepopup)).getVisibility() == View.GONE) {
                // A countdown that already reached zero is not restarted; otherwise StartTime++
                // offsets the immediate first tick.
                if (StartTime != 0) {

                    Log.d("##onresume", "" + StartTime);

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

        // Cancels only the task, not the timer, since startTimer cancels the timer before building
        // a new one. When no task has been scheduled yet, click_puse stays false and onResume does
        // nothing.
        if (!click_puse) {
            if (mTimerTask != null) {
                mTimerTask.cancel();
                click_puse = true;
            }



        }
    }

    /**
     * Draws one round: refreshes the score, picks a random word key, picks its text colour and
     * reopens taps. It runs from Startgame and at the end of each correct-answer animation, after
     * onClick has already removed the previous round's entry.
     */
    private void game() {
        try {

            // total Score Update
            ((TextView) findViewById(R.id.scoretextview)).setText(String.valueOf(refrence.getMatchit()));

            // The lists lose one entry per answer, so after eight answers they are refilled;
            // without this nextInt would get a bound of 0 and throw.
            if (meaning.size() == 0 || color.size() == 0) {
                init();
            }

            // The word comes from the keys not yet used since the last refill; with 5 keys left,
            // nextInt returns 0 to 4.
            indexMeaning = new Random().nextInt(meaning.size());

            prevListMeaning.add(indexMeaning);

            // Keys map to string resources, so the shown word can be translated while onClick
            // still compares the keys.
            switch (meaning.get(indexMeaning)) {
                case "BLUE":
                    ((TextView) findViewById(R.id.gametextview)).setText(getResources().getString(R.string.blue));
                    break;
                case "GREEN":
                    ((TextView) findViewById(R.id.gametextview)).setText(getResources().getString(R.string.green));
                    break;
                case "WHITE":
                    ((TextView) findViewById(R.id.gametextview)).setText(getResources().getString(R.string.white));
                    break;
                case "RED":
                    ((TextView) findViewById(R.id.gametextview)).setText(getResources().getString(R.string.red));
                    break;
                case "YELLOW":
                    ((TextView) findViewById(R.id.gametextview)).setText(getResources().getString(R.string.yellow));
                    break;
                case "VIOLET":
                    ((TextView) findViewById(R.id.gametextview)).setText(getResources().getString(R.string.violet));
                    break;
                case "BROWN":
                    ((TextView) findViewById(R.id.gametextview)).setText(getResources().getString(R.string.brown));
                    break;
                case "PINK":
                    ((TextView) findViewById(R.id.gametextview)).setText(getResources().getString(R.string.pink));
                    break;


            }

            // every other round the colour matches the word
            if (val == 0) {

                indexColor = indexMeaning;

                val = 1;
            } else if (val == 1) {


                // The random pick can land on the word's own position, so a matching pair also
                // turns up on these rounds; with 8 keys left that happens one time in eight.
                indexColor = new Random().nextInt(color.size());
                val = 0;
            }

            prevListColor.add(indexColor);

            switch (color.get(indexColor)) {
                case "BLUE":
                    ((TextView) findViewById(R.id.gametextview)).setTextColor(getResources().getColor(R.color.blue));
                    break;
                case "GREEN":
                    ((TextView) findViewById(R.id.gametextview)).setTextColor(getResources().getColor(R.color.green));
                    break;
                case "WHITE":
                    ((TextView) findViewById(R.id.gametextview)).setTextColor(getResources().getColor(R.color.white));
                    break;
                case "RED":
                    ((TextView) findViewById(R.id.gametextview)).setTextColor(getResources().getColor(R.color.red1));
                    break;
                case "YELLOW":
                    ((TextView) findViewById(R.id.gametextview)).setTextColor(getResources().getColor(R.color.yellow));
                    break;
                case "VIOLET":
                    ((TextView) findViewById(R.id.gametextview)).setTextColor(getResources().getColor(R.color.violet));
                    break;
                case "BROWN":
                    ((TextView) findViewById(R.id.gametextview)).setTextColor(getResources().getColor(R.color.brown));
                    break;
                case "PINK":
                    ((TextView) findViewById(R.id.gametextview)).setTextColor(getResources().getColor(R.color.pink1));
                    break;


            }

            /// animation values
            animationval = true;


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refills both lists with the same eight keys in the same order; clearing first stops them
     * growing when game() calls this again.
     */
    private void init() {

        try {
            meaning.clear();
            color.clear();

            //// meaning arraylist
            meaning.add("BLUE");
            meaning.add("GREEN");
            meaning.add("WHITE");
            meaning.add("RED");
            meaning.add("YELLOW");
            meaning.add("VIOLET");
            meaning.add("BROWN");
            meaning.add("PINK");

            /// color arraylist
            color.add("BLUE");
            color.add("GREEN");
            color.add("WHITE");
            color.add("RED");
            color.add("YELLOW");
            color.add("VIOLET");
            color.add("BROWN");
            color.add("PINK");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scores a tap: the right image is correct when the word key equals the colour key, and the
     * wrong image is correct when they differ. Only the first tap of a round counts, because
     * animationval stays false until game() draws the next round.
     */
    @Override
    public void onClick(View view) {
        try {

            // Ignores taps until Startgame has run.
            if (!click) {
                return;
            }

            // animations in images on clicking
            Animation scaleAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // A 50 ms press effect that shrinks the tapped image to 90% around its centre.
            scaleAnimation.setDuration(50);

            if (animationval) {

                animationval = false;
                if (view.getId() == R.id.rightimageview) {
                    ((ImageView) findViewById(R.id.rightimageview)).startAnimation(scaleAnimation);
                    // Compares keys, not the displayed text, so translations do not change
                    // scoring.
                    if (meaning.get(indexMeaning).equals(color.get(indexColor))) {

                        // Sound id 26 is played for a correct tap and 14 for a wrong one, and only
                        // while music status is on.
                        if (refrence.getMusicStatus()) {
                            refrence.getSoundManager().playSound(26);
                        }

                        rightanswer();

                    } else {
                        if (refrence.getMusicStatus()) {
                            refrence.getSoundManager().playSound(14);
                        }
                        wronganswer();
                    }

                } else if (view.getId() == R.id.wrongimageview) {
                    ((ImageView) findViewById(R.id.wrongimageview)).startAnimation(scaleAnimation);
                    if (meaning.get(indexMeaning).equals(color.get(indexColor))) {
                        if (refrence.getMusicStatus()) {
                            refrence.getSoundManager().playSound(14);
                        }

                        wronganswer();

                    } else {
                        if (refrence.getMusicStatus()) {
                            refrence.getSoundManager().playSound(26);
                        }
                        rightanswer();
                    }
                }
                // Both lists drop the entry at indexMeaning, so they stay identical and the word
                // just used is not shown again until init refills them. This runs before the
                // answer animation ends, so the next game() call already sees the shorter lists.
                color.remove(indexMeaning);
                meaning.remove(indexMeaning);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the tick animation for a correct answer: its start updates the score and multiplier,
     * and its end draws the next round. Nothing happens once the game is over or while a tick is
     * still visible.
     */
    private void rightanswer() {
        try {


            if (gameRunning) {
                if (((LinearLayout) findViewById(R.id.righttick)).getVisibility() == View.GONE) {
                    ((LinearLayout) findViewById(R.id.righttick)).setVisibility(View.VISIBLE);
                    ((RelativeLayout) findViewById(R.id.imageright)).setVisibility(View.VISIBLE);

                    // The tick grows to 150% and fades out over 300 ms; the listener sits on the
                    // scale part, whose start and end drive the game.
                    ScaleAnimation animation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(300);


                    AlphaAnimation alphaAnim = new AlphaAnimation(1.0f,  0.0f);
                    alphaAnim.setDuration(300);

                    ((RelativeLayout) findViewById(R.id.imageright)).startAnimation(alphaAnim);



                    AnimationSet set = new AnimationSet(false);
                    set.addAnimation(animation);
                    set.addAnimation(alphaAnim);
                    ((LinearLayout) findViewById(R.id.righttick)).startAnimation(set);

                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            animationval = false;
                            // Points are added before process() runs, so the multiplier in force
                            // before this answer applies; at x2 a correct answer adds 200.
                            refrence.setMatchit(refrence.getMatchit() + (multiplierval * 100));

                            process();
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            ((LinearLayout) findViewById(R.id.righttick)).setVisibility(View.GONE);
                            ((RelativeLayout) findViewById(R.id.imageright)).setVisibility(View.GONE);
                            // Counted at the end of the animation; game() then draws the next
                            // round and allows taps again.
                            rightval++;

                            game();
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
     * Handles a wrong answer: a 200 ms vibration and the cross animation, and when it ends the
     * count rises and the game ends, so one wrong answer finishes the test.
     */
    private void wronganswer() {
        try {
            if (((LinearLayout) findViewById(R.id.wrongcross)).getVisibility() == View.GONE) {
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // Vibrate for 200 milliseconds
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // VibrationEffect is available only from API 26; older devices use the plain
                    // duration call.
                    v.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    v.vibrate(200);
                }

                ((LinearLayout) findViewById(R.id.wrongcross)).setVisibility(View.VISIBLE);
                ((RelativeLayout) findViewById(R.id.imagewrong)).setVisibility(View.VISIBLE);

                ScaleAnimation animation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                animation.setDuration(300);

                AlphaAnimation alphaAnim = new AlphaAnimation(1.0f,  0.0f);
                alphaAnim.setDuration(300);

                ((RelativeLayout) findViewById(R.id.imagewrong)).startAnimation(alphaAnim);


                AnimationSet set = new AnimationSet(false);
                set.addAnimation(animation);
                set.addAnimation(alphaAnim);

                ((LinearLayout) findViewById(R.id.wrongcross)).startAnimation(set);

                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ((LinearLayout) findViewById(R.id.wrongcross)).setVisibility(View.GONE);
                        ((RelativeLayout) findViewById(R.id.imagewrong)).setVisibility(View.GONE);
                        // wrongval rises before gameover so goUI reports this answer.
                        wrongval++;

                        if (gameRunning) {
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
     * Advances the progress bar and multiplier after each correct answer. prog moves in steps of
     * 12: after 5 correct answers it reaches 60 and the multiplier becomes x2; after 10 it reaches
     * 120, the multiplier becomes x3 and prog starts again from 0, so the multiplier rises every
     * five correct answers.
     */
    private void process() {
        try {

            // The loop runs in one pass on the main thread, so only its last value, prog + 10, is
            // seen; from prog 24 the bar ends at 34.
            for (int p = prog; p <= prog + 10; p++) {
                progress.setProgress(p);
            }
            prog = prog + 12;

            if (prog == 60) {
                multiplierval++;
            }
            if (prog == 120) {
                multiplierval++;
                // Counts the bar down and leaves it at 1, since the loop stops before 0; prog is
                // then reset for the next cycle.
                for (int p = prog; p > 0; p--) {
                    progress.setProgress(p);
                }
                prog = 0;
            }

            ((TextView) findViewById(R.id.multiplier_tv)).setText(String.format("x%d", multiplierval));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // overrides back button
    @Override
    public void onBackPressed() {

        showQuitDialog();

    }


    /**
     * Freezes the countdown and sound while asking whether to quit. Play quits through
     * exitFromCurrent; the close icon and No restore the remaining time and restart the countdown
     * only if the pause popup is hidden.
     */
    public void showQuitDialog() {
        try {
            stop = true;
            Log.d("##onbackstarttime", "" + StartTime);

            // Read before stopTimer zeroes StartTime. The extra second covers the immediate first
            // tick of a restarted timer: with 9 left, tempTime is 10 and the restarted timer shows
            // 00:09.
            int tempTime = StartTime + 1;
            stopTimer();
            stopMusic();


            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater inflater = LayoutInflater.from(this);
            View layout = inflater.inflate(R.layout.prompt_2, null, false);

            dialog.setContentView(layout);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            ImageView close_iv = (ImageView) dialog.findViewById(R.id.close_iv);
            Button btn_Play = (Button) dialog.findViewById(R.id.play_button);
            Button btn_NO = (Button) dialog.findViewById(R.id.No_Button);

            close_iv.setOnClickListener(v -> {
                dialog.dismiss();
                // Before Startgame no countdown has run, so nothing is restored.
                if (play) {
                    stopTimer();
                    StartTime = tempTime;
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

            btn_Play.setOnClickListener(v -> {
                dialog.dismiss();
                // Leaves this screen without adding a result to ConstantData.requestBaseLineTest.
                exitFromCurrent();
            });
            btn_NO.setOnClickListener(v -> {
                dialog.dismiss();
                if (play) {
                    stopTimer();
                    StartTime = tempTime;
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
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    //start timer function
    public void startTimer() {
        try {
            // A cancelled Timer takes no new tasks, so the old one is cancelled and a new one is
            // built each time. This also keeps two countdowns from running together. Once gameRunning
            // is false no new timer is made and the countdown stays stopped.
            timer.cancel();

            if (gameRunning) {


                timer = new Timer();
                Log.d("##starttime", "" + StartTime);
                // Each tick is posted to handler, so StartTime and the time text change only on
                // the main thread.
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("##thread_starttime", "" + StartTime);
                                // The value stops at zero instead of going below it.
                                if (StartTime > 0) {
                                    StartTime--;
                                    // The clock starts shaking with 6 seconds left and keeps
                                    // going until the activity is destroyed.
                                    if (StartTime == 6) {
                                        animateClock(timer_iv);
                                    }

                                }
                                // Reaching zero ends the game, and gameover cancels the timer;
                                // values 1 to 9 get a leading zero, so 7 shows 00:07.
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
                    // The first tick runs at once and then one runs each second, which is why
                    // every restart adds one second first.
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
     * Ends the test once: the gameRunning check makes later calls from the countdown or a
     * finishing cross animation return at once.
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

    private void enablebuttons() {

        enableDisableView(findViewById(R.id.rightimageview), true);
        enableDisableView(findViewById(R.id.wrongimageview), true);
    }

    /**
     * Sets the enabled state on the view and, for a ViewGroup, on all its descendants recursively.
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
     * Records this test's result and moves to the next baseline screen. The entry carries the
     * category Flexible with the correct and wrong counts, and this activity finishes one second
     * after the next one is started.
     */
    public void goUI() {
        try {
            RequestBaseLineTestItem baseLineTestItem = new RequestBaseLineTestItem();
            baseLineTestItem.setCategory("Flexible");
            baseLineTestItem.setCorrect(rightval);
            baseLineTestItem.setInCorrect(wrongval);
            ConstantData.requestBaseLineTest.add(baseLineTestItem);
            startActivity(new Intent(this, BaseLineTestMemoryMatrixgameNew_5.class));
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

    /*Stop timer*/
    public void stopTimer() {
        // StartTime is zeroed only when a task has been created, so callers that need the
        // remaining time read it first.
        if (mTimerTask != null) {
            mTimerTask.cancel();
            StartTime = 0;
        }
        // The timer is cancelled in every case, so startTimer must build a new one before
        // scheduling again.
        timer.cancel();
    }


    /**
     * Replaces any existing player with a new one for the clock clip, plays it only while music is
     * on, and starts the clock animation.
     */
    private void startMusic() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = MediaPlayer.create(this, R.raw.time_clock_5_sec);
            if (!mediaPlayer.isPlaying() && refrence.getMusicStatus()) {
                mediaPlayer.start();
            }
            animateClock(timer_iv);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * The null check makes repeated calls harmless; gameover and showQuitDialog both call this.
     */
    private void stopMusic(){
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    //finishing conditions
    @Override
    protected void onDestroy() {
        // Cancels the countdown, the endless clock animation and the media player so none of them
        // keeps running after the screen closes.
        super.onDestroy();

        timer.cancel();


        meaning.clear();
        meaning = null;

        color.clear();
        color = null;

        timer.cancel();
        if (clockAnimator != null) {
            clockAnimator.cancel();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Only a request to the runtime; it does not force a collection.
        System.gc();
    }

    /**
     * Clears the challenge id, instructions, game and category held by refrence to empty strings,
     * then closes this screen.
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
     * Starts a fresh instance from this activity's own intent with transition animations
     * suppressed.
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
     * Only one clock animation runs: the previous one is cancelled, and the new one is kept in
     * clockAnimator so onDestroy can stop it.
     */
    private void animateClock(final ImageView view) {
        if (clockAnimator != null) {
            clockAnimator.cancel();
        }
        // Rotate the stopwatch 20 degrees back and forth for 800 ms
        ObjectAnimator animator = ObjectAnimator.ofFloat(
                view, "rotation", 0, 20, 0, -20, 0);

        // Repeat animation indefinitely
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setDuration(800);

        // Start the animation
        animator.start();
        clockAnimator = animator;
    }

    /**
     * Appends the label to the TextView with the bitmap drawn over its first character only,
     * aligned to the baseline; removing the transformation method shows the appended text as
     * built.
     */
    private void appendGreenTick(Bitmap myBitmap, TextView textView) {
        textView.setTransformationMethod(null);
        SpannableString span = new SpannableString("#GREENTICK");
        span.setSpan(new ImageSpan(myBitmap, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.append(span);
    }
    /**
     * Same as appendGreenTick with a different label.
     */
    private void appendRedTick(Bitmap myBitmap, TextView textView) {
        textView.setTransformationMethod(null);
        SpannableString span = new SpannableString("#REDTICK");
        span.setSpan(new ImageSpan(myBitmap, ImageSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.append(span);
    }
    /**
     * From API 23, adds the light-status-bar flag to the current flags, keeping the
     * hide-navigation and immersive flags set in onCreate.
     */
    public void updateStatusBarColorMain() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = getWindow().getDecorView().getSystemUiVisibility(); // get current flag
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;   // add LIGHT_STATUS_BAR to flag
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * Pins the font scale to 1 and sets scaledDensity equal to density, so sp sizes match dp sizes
     * whatever text size the user chose; with density 3.0, scaledDensity also becomes 3.0.
     */
    public void getAdjustFontScale() {
        try {
            Configuration configuration = getResources().getConfiguration();
            configuration.fontScale = (float) 1;

            //0.85 small size, 1 normal size, 1,15 bigger etc

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
