/*
 * Runs one timed round of an image-matching test. Nine tiles show images, one image appears on two
 * of them, and the player must tap both copies before the clock runs out. onCreate opens an
 * instruction dialog whose buttons call Startgame, which wires the tiles, deals a board and starts
 * a one-second timer whose ticks run on the main thread through handler. Each completed pair adds
 * multiplierval × 100 to the score kept in refrence, moves the progress bar and deals a new board.
 * A wrong tap or the clock reaching zero calls gameover, which records the counts in
 * ConstantData.requestBaseLineTest and opens the next test. StartTime, click_val and click_puse
 * are shared by the pause popup, the quit dialog and the lifecycle callbacks, and each of them
 * stops the timer and restarts it with StartTime raised by one.
 */
package com.evmerel.superneuron.UI.BaseLineTest.activity;

import android.animation.ObjectAnimator;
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
 * Implements View.OnClickListener so the nine tile layouts use the activity itself as their
 * handler in onClick, while the pause button and popup controls use listner1.
 */
public class BaseLineTestShapesGameNew_2 extends AppCompatActivity implements View.OnClickListener {
    //intializing views
    private ImageView fristimage,secondimage,image1,image2,image3,image4,image5,image6,image7,image8,image9;
    /**
     * Remaining seconds plus one. Every startTimer runs its first tick with no delay, and that
     * tick subtracts one at once, so a start from 16 first shows 00:15; the resume paths add one
     * before restarting for the same reason.
     */
    public int StartTime = 16;
    private RelativeLayout pausepopup;
    /**
     * Counts correct taps within the current pair: 0 before the first copy is tapped, 1 after it;
     * checkanswer puts it back to 0 when the second copy completes the pair.
     */
    int fristval=0;
    private ProgressBar progress,progressBar,progressBar2;
    /**
     * Progress-bar position in steps of 20; process raises the multiplier when it reaches 60 and
     * again at 120, where it wraps back to 0.
     */
    int prog=0;
    /**
     * startTimer replaces this with a new Timer whenever it schedules, because a cancelled
     * java.util.Timer accepts no new tasks.
     */
    Timer timer;
    /**
     * Created on the main thread in onCreate, so timer ticks posted through it change views on the
     * UI thread.
     */
    Handler handler = null;
    private RefrenceWrapper refrence;
    /**
     * Tile layouts for the current board, refilled by addimagecolor each round.
     */
    private ArrayList<LinearLayout> color = new ArrayList<>();
    /**
     * ImageViews that still have no image while addrandomimage deals; it starts with all nine and
     * loses one per assignment, ending empty.
     */
    private ArrayList<ImageView> image = new ArrayList<>();
    /**
     * Nine distinct mipmap ids drawn by getrandomimage for the current board.
     */
    private ArrayList<Integer> randomimage = new ArrayList<>();
    /**
     * Set by checkanswer on the first and second correct tap; rightanswer scores only when both
     * are true.
     */
    private boolean clickimage1 = false,clickimage2=false;
   /**
    * Instruction strip shown on screen when the dialog's start button is used.
    */
   LinearLayout instruction_lo;
    TextView instruction_text;
    /**
     * True until gameover. Once it is false, startTimer schedules nothing, rightanswer stops
     * scoring and gameover returns at once, so a round ends only once.
     */
    private boolean gameRunning = true;
    /**
     * Set when the quit dialog opens and cleared by its close and No buttons.
     */
    Boolean stop = false;
    ImageView timer_iv;
    /**
     * The running clock swing, kept so the next animateClock call and onDestroy can cancel it.
     */
    private ObjectAnimator clockAnimator;
    /**
     * Becomes true in Startgame. The quit dialog restarts the timer only when it is true, so
     * backing out during the instruction dialog does not start the clock.
     */
    Boolean play = false;
    /**
     * Tracks the pause button's view of the timer: a press with it true cancels mTimerTask and
     * clears it, and the next press, Resume, the popup's close icon or a return from the quit
     * dialog sets it again.
     */
    private boolean click_val = true;
    /**
     * Task of the current timer; null until the first startTimer, which is why onPause, stopTimer
     * and the pause button check it before cancelling.
     */
    TimerTask mTimerTask;
    /**
     * Set when onPause actually cancelled the timer, so onResume restarts it only after such a
     * pause.
     */
    private boolean click_puse = false;

    //variables
    boolean image_1 = true, image_2 = true, image_3 = true, image_4 = true, image_5 = true, image_6 = true, image_7 = true, image_8 = true, image_9 = true;
    /**
     * multiplierval is the score multiplier shown as "x1", "x2" and so on; rightval and wrongval
     * count completed pairs and wrong taps for the result that goUI records.
     */
    int multyplyer = 0,multiplierval =1,wrongval=0,rightval=0;

    /**
     * Released and set to null by stopMusic, startMusic and onDestroy; startMusic replaces it with
     * a player for the clock clip.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up the window and views, resets the score and then opens the instruction dialog;
        // play starts only from that dialog.
        super.onCreate(savedInstanceState);
        try {
            // Lets the window extend past the screen edges and hides the navigation bar in sticky
            // immersive mode, where a swipe shows it only briefly.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            // Runs before setContentView so the layout is inflated with the fixed font scale.
            getAdjustFontScale();
        setContentView(R.layout.activity_baseline_test_shapes_game_new);
        updateStatusBarColorMain();
        refrence = RefrenceWrapper.getRefrenceWrapper(this);
         progress = (ProgressBar) findViewById(R.id.progressBar);
         timer_iv = (ImageView) findViewById(R.id.timer_iv);
         progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
         instruction_text = (TextView) findViewById(R.id.instruction_text);
        instruction_lo = (LinearLayout) findViewById(R.id.instruction_lo);

        progress.setProgress(0);

        // Resets the shared score to zero for this run; addrandomimage shows this value on every
        // board.
        refrence.setShapes(0);
        handler = new Handler();
        timer = new Timer();
        instruction_text.setText(getResources().getString(R.string.baseline_test_shapes_instruction));
        // Waits 500 ms before opening the instruction dialog. The handler belongs to the main
        // thread, so runOnUiThread runs the dialog code straight away.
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
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows a full-width instruction dialog at the bottom of the screen that back and outside taps
     * cannot dismiss, so it closes only through its start or close button, and both of them start
     * the game.
     */
    private void showInstructionDialog() {
        try {
            final Dialog dialog = new Dialog(BaseLineTestShapesGameNew_2.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().getAttributes().windowAnimations = R.style.FilterDialogAnimation;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(BaseLineTestShapesGameNew_2.this).inflate(R.layout.dialog_show_baseline_instruction, null, false));
            dialog.getWindow().setGravity(Gravity.BOTTOM);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            Window window = dialog.getWindow();
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // The dialog has its own window and decor view, so the status and navigation bars are
            // hidden for it separately.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

            TextView instruction_text = (TextView) dialog.findViewById(R.id.text);
            ImageView close_iv = (ImageView) dialog.findViewById(R.id.close_iv);
            RelativeLayout start_lo = (RelativeLayout) dialog.findViewById(R.id.start_lo);
            instruction_text.setText(getResources().getString(R.string.baseline_test_shapes_instruction));
            // Start shows the on-screen instruction strip and begins the game after 600 ms, while
            // the close icon begins it at once.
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
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Deals the first board and starts play. init must come first because the board methods use
     * the ImageViews it looks up, and popuplayout comes last to wire the pause controls.
     */
    final void Startgame(){
        try {
            ((RelativeLayout) findViewById(R.id.raltiveover)).setVisibility(View.GONE);
            ((LinearLayout) findViewById(R.id.image)).setVisibility(View.GONE);
            // From now on the quit dialog may restart the timer.
            play = true;
            init();/// intialise views
            getrandomimage();
            addimagecolor();
            addimage();
            // A zero StartTime would make the first tick call gameover, so the timer starts only
            // while time is left.
            if (StartTime != 0) {
                startTimer();
            }
            popuplayout();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }



    // intialization of views
    private void init(){
       // Makes the activity the click handler of all nine tile layouts and keeps the nine
       // ImageViews in tile order, which onClick compares with fristimage and secondimage.
       try {
           ((LinearLayout) findViewById(R.id.gamelayout1)).setOnClickListener(this);
           ((LinearLayout) findViewById(R.id.gamelayout2)).setOnClickListener(this);
           ((LinearLayout) findViewById(R.id.gamelayout3)).setOnClickListener(this);
           ((LinearLayout) findViewById(R.id.gamelayout4)).setOnClickListener(this);
           ((LinearLayout) findViewById(R.id.gamelayout5)).setOnClickListener(this);
           ((LinearLayout) findViewById(R.id.gamelayout6)).setOnClickListener(this);
           ((LinearLayout) findViewById(R.id.gamelayout7)).setOnClickListener(this);
           ((LinearLayout) findViewById(R.id.gamelayout8)).setOnClickListener(this);
           ((LinearLayout) findViewById(R.id.gamelayout9)).setOnClickListener(this);

           image1 = (ImageView) findViewById(R.id.imageview1);
           image2 = (ImageView) findViewById(R.id.imageview2);
           image3 = (ImageView) findViewById(R.id.imageview3);
           image4 = (ImageView) findViewById(R.id.imageview4);
           image5 = (ImageView) findViewById(R.id.imageview5);
           image6 = (ImageView) findViewById(R.id.imageview6);
           image7 = (ImageView) findViewById(R.id.imageview7);
           image8 = (ImageView) findViewById(R.id.imageview8);
           image9 = (ImageView) findViewById(R.id.imageview9);


       }
       catch (Exception e){
           e.printStackTrace();
       }

    }
    // popup function
    private void popuplayout(){
        // Wires the pause button and every pause-popup control, including the popup's own close
        // icon, to listner1.
        try {
            findViewById(R.id.layoutepause).setOnClickListener(listner1);
            findViewById(R.id.resume).setOnClickListener(listner1);
            findViewById(R.id.replay).setOnClickListener(listner1);
            findViewById(R.id.instructions).setOnClickListener(listner1);
            findViewById(R.id.sound).setOnClickListener(listner1);
            findViewById(R.id.exitgame).setOnClickListener(listner1);
            findViewById(R.id.close_iv).setOnClickListener(listner1);


        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    //handle click listner of view
    View.OnClickListener listner1 = new View.OnClickListener() {
        // Handles the pause button and popup controls. Every path that restarts the timer first
        // raises StartTime by one to offset the immediate first tick: pausing at 00:10 and
        // resuming sets 11, and the first tick shows 00:10 again.
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.layoutepause) {

                // A press while the timer runs cancels it, and a press while click_val is false
                // restarts it. Either way pausepopup then toggles the popup, so the popup and the
                // clock stay in step.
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
                // Resume and the popup's close icon both restart the clock and hide the popup.
                StartTime++;
                startTimer();
                pausepopup();
                click_val = true;
            } else if (v.getId() == R.id.replay) {
               // reload restarts this activity from its own intent, so board, score and clock all
               // start over.
               reload();
            } else if (v.getId() == R.id.instructions) {
                // Tells the instructions screen which game to describe, then replaces this
                // activity with it.
                refrence.setInstructions("Shapes");
                Intent intent = new Intent(BaseLineTestShapesGameNew_2.this, GameInstructionsActivityNew.class);
                startActivity(intent);
                finish();
                pausepopup();
            } else if (v.getId() == R.id.sound) {
                // Flips the stored sound setting, the icon and refrence's music status together;
                // rightanswer and wronganswer check the music status before playing a sound.
                if (DataBase.getGameSound(BaseLineTestShapesGameNew_2.this)) {
                    DataBase.setGameSound(false, BaseLineTestShapesGameNew_2.this);
                    ImageView imageView = (ImageView) findViewById(R.id.soundimageview);
                    imageView.setImageResource(R.mipmap.sound_off_icon_new_2);
                    refrence.setMusicStatus(false);
                } else {
                    DataBase.setGameSound(true, BaseLineTestShapesGameNew_2.this);
                    ImageView imageView = (ImageView) findViewById(R.id.soundimageview);
                    imageView.setImageResource(R.mipmap.sound_on_icon_new_2);
                    refrence.setMusicStatus(true);

                }
            } else if (v.getId() == R.id.exitgame) {

                exitFromCurrent();

            }

        }


    };

    /**
     * Toggles the pause popup. Showing it disables the tiles, and hiding it re-enables them before
     * the popup goes, so tiles cannot be tapped while paused.
     */
    private void pausepopup(){
        try {
            if (((RelativeLayout) findViewById(R.id.pausepopup)).getVisibility()==View.GONE) {
                ((RelativeLayout) findViewById(R.id.pausepopup)).setVisibility(View.VISIBLE);
                disable_layout();
            } else {

                enable_layout();

                ((RelativeLayout) findViewById(R.id.pausepopup)).setVisibility(View.GONE);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Restarts the clock only after an onPause that cancelled it, only while the pause popup is
     * hidden (otherwise Resume restarts it) and only with time left, since a zero StartTime would
     * end the round at the first tick.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(click_puse) {
            if(((RelativeLayout) findViewById(R.id.pausepopup)).getVisibility()==View.GONE){
                if(StartTime!=0) {
                    StartTime++;
                    startTimer();
                }
            }
            click_puse=false;
        }
    }

    /**
     * Cancels the running timer when the activity leaves the foreground and records that in
     * click_puse. Before the game starts mTimerTask is null, so nothing is recorded and onResume
     * leaves the clock alone.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(!click_puse) {
            if (mTimerTask != null) {
                mTimerTask.cancel();
                click_puse=true;
            }
        }

    }

    /**
     * Fills randomimage with nine distinct mipmap ids named "image1" to "image54". nextInt(55)
     * gives 0 to 54, 0 is skipped, and an id already in the list is drawn again, so the loop ends
     * only with nine different ids.
     */
    private void getrandomimage(){
        try {
            randomimage.clear();
            while (randomimage.size() < 9) {
                Random rand = new Random();
                int randomNum = 0;
                    randomNum = rand.nextInt(55);
                if(randomNum==0){
                    continue;
                }
                    // The name is resolved at run time, e.g. randomNum 12 gives the id of mipmap
                    // "image12" in this package.
                    int dynamicImage = this.getResources().getIdentifier("com.evmerel.superneuron:mipmap/" + "image" + randomNum, null, null);

                    if (randomimage.contains(dynamicImage)) {
                        continue;
                    }
                    Log.e("IMAGEVALUE", "" + randomNum);
                    randomimage.add(dynamicImage);

            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Refills the working list with all nine ImageViews in tile order. addrandomimage removes
     * entries as it deals, so the list must be full before each board.
     */
    private void addimage(){
        image.clear();
        image.add(image1);
        image.add(image2);
        image.add(image3);
        image.add(image4);
        image.add(image5);
        image.add(image6);
        image.add(image7);
        image.add(image8);
        image.add(image9);
        addrandomimage();
    }
    /**
     * Shows the current score, then deals images to tiles in random order: each step picks a
     * random index among the ImageViews left in image, sets the next id as its background and
     * removes that view. Steps 0 to 7 use ids 0 to 7 and step 8 reuses id 7, so those two tiles,
     * kept as fristimage and secondimage, hold the only matching pair.
     */
    private void addrandomimage(){
        try {
            ((TextView) findViewById(R.id.scoretextview)).setText(String.valueOf(refrence.getShapes()));
            for (int i = 0; i < 9; i++) {

                // image.size() falls from 9 to 1 over the loop, so the index is always valid and
                // no tile gets two images.
                int randomNum = new Random().nextInt(image.size());


                if (i == 0) {
                    image.get(randomNum).setBackgroundResource(randomimage.get(i));
                    image.remove(randomNum);
                } else if (i == 1) {
                    image.get(randomNum).setBackgroundResource(randomimage.get(i));
                    image.remove(randomNum);
                } else if (i == 2) {
                    image.get(randomNum).setBackgroundResource(randomimage.get(i));
                    image.remove(randomNum);
                } else if (i == 3) {
                    image.get(randomNum).setBackgroundResource(randomimage.get(i));
                    image.remove(randomNum);
                } else if (i == 4) {
                    image.get(randomNum).setBackgroundResource(randomimage.get(i));
                    image.remove(randomNum);
                } else if (i == 5) {
                    image.get(randomNum).setBackgroundResource(randomimage.get(i));
                    image.remove(randomNum);
                } else if (i == 6) {
                    image.get(randomNum).setBackgroundResource(randomimage.get(i));
                    image.remove(randomNum);
                } else if(i==7){
                    image.get(randomNum).setBackgroundResource(randomimage.get(i));
                    fristimage = image.get(randomNum);
                    image.remove(randomNum);
                }
                else {
                    // the last tile repeats the eighth image, forming the matching pair
                    image.get(randomNum).setBackgroundResource(randomimage.get(7));
                    secondimage = image.get(randomNum);
                    image.remove(randomNum);
                }


            }
        }
        catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Collects the nine tile layouts for a new board and resets their state and look.
     */
    private void addimagecolor(){
        try {
            color.clear();
            color.add((LinearLayout) findViewById(R.id.gamelayout1));
            color.add((LinearLayout) findViewById(R.id.gamelayout2));
            color.add((LinearLayout) findViewById(R.id.gamelayout3));
            color.add((LinearLayout) findViewById(R.id.gamelayout4));
            color.add((LinearLayout) findViewById(R.id.gamelayout5));
            color.add((LinearLayout) findViewById(R.id.gamelayout6));
            color.add((LinearLayout) findViewById(R.id.gamelayout7));
            color.add((LinearLayout) findViewById(R.id.gamelayout8));
            color.add((LinearLayout) findViewById(R.id.gamelayout9));


            setcolorlayout();
        }
        catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Sets image_1 to image_9 back to true, making every tile count again, and gives each layout
     * the same background, undoing the look that a tap sets in onClick.
     */
    private void setcolorlayout(){
        try {
            image_1 = true;
            image_2 = true;
            image_3 = true;
            image_4 = true;
            image_5 = true;
            image_6 = true;
            image_7 = true;
            image_8 = true;
            image_9 = true;
            ((LinearLayout) findViewById(R.id.gamelayout1)).setBackgroundResource(R.mipmap.shapes_rect_bg_selected_new_1);
            ((LinearLayout) findViewById(R.id.gamelayout2)).setBackgroundResource(R.mipmap.shapes_rect_bg_selected_new_1);
            ((LinearLayout) findViewById(R.id.gamelayout3)).setBackgroundResource(R.mipmap.shapes_rect_bg_selected_new_1);
            ((LinearLayout) findViewById(R.id.gamelayout4)).setBackgroundResource(R.mipmap.shapes_rect_bg_selected_new_1);
            ((LinearLayout) findViewById(R.id.gamelayout5)).setBackgroundResource(R.mipmap.shapes_rect_bg_selected_new_1);
            ((LinearLayout) findViewById(R.id.gamelayout6)).setBackgroundResource(R.mipmap.shapes_rect_bg_selected_new_1);
            ((LinearLayout) findViewById(R.id.gamelayout7)).setBackgroundResource(R.mipmap.shapes_rect_bg_selected_new_1);
            ((LinearLayout) findViewById(R.id.gamelayout8)).setBackgroundResource(R.mipmap.shapes_rect_bg_selected_new_1);
            ((LinearLayout) findViewById(R.id.gamelayout9)).setBackgroundResource(R.mipmap.shapes_rect_bg_selected_new_1);
        }
        catch (Exception e){
            e.printStackTrace();
        }


    }



    /**
     * Each tap gives its tile the tapped background, then checks that its ImageView belongs to the
     * pair and that its image_N flag is still true. A match clears the flag and goes to
     * checkanswer. Anything else goes to wronganswer, which ends the round, so tapping the same
     * copy twice also counts as wrong.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gamelayout1 :
                ((LinearLayout) findViewById(R.id.gamelayout1)).setBackgroundResource(R.mipmap.shapes_rect_bg_new_1);
                // Comparing ImageView objects checks the tile itself, not the picture, so only the
                // two tiles addrandomimage dealt the pair image pass.
                if ((fristimage.equals(image1) || secondimage.equals(image1)) && image_1) {
                    image_1 = false;
                    checkanswer();
                } else {
                    wronganswer();
                }
                break;



            case R.id.gamelayout2 :
                ((LinearLayout) findViewById(R.id.gamelayout2)).setBackgroundResource(R.mipmap.shapes_rect_bg_new_1);

                if ((fristimage.equals(image2) || secondimage.equals(image2)) && image_2) {
                    checkanswer();
                    image_2 = false;
                } else {
                    wronganswer();
                }
                break;

            case R.id.gamelayout3 :
                ((LinearLayout) findViewById(R.id.gamelayout3)).setBackgroundResource(R.mipmap.shapes_rect_bg_new_1);

                if ((fristimage.equals(image3) || secondimage.equals(image3)) && image_3) {
                    checkanswer();
                    image_3 = false;
                } else {
                    wronganswer();
                }
                break;

            case R.id.gamelayout4 :
                ((LinearLayout) findViewById(R.id.gamelayout4)).setBackgroundResource(R.mipmap.shapes_rect_bg_new_1);

                if ((fristimage.equals(image4) || secondimage.equals(image4)) && image_4) {
                    image_4 = false;
                    checkanswer();
                } else {
                    wronganswer();
                }
                break;

            case R.id.gamelayout5 :
                ((LinearLayout) findViewById(R.id.gamelayout5)).setBackgroundResource(R.mipmap.shapes_rect_bg_new_1);

                if ((fristimage.equals(image5) || secondimage.equals(image5)) && image_5) {
                    image_5 = false;
                    checkanswer();
                } else {
                    wronganswer();
                }
                break;

            case R.id.gamelayout6 :
                ((LinearLayout) findViewById(R.id.gamelayout6)).setBackgroundResource(R.mipmap.shapes_rect_bg_new_1);

                if ((fristimage.equals(image6) || secondimage.equals(image6)) && image_6) {
                    image_6 = false;
                    checkanswer();
                } else {
                    wronganswer();
                }
                break;

            case R.id.gamelayout7 :
                ((LinearLayout) findViewById(R.id.gamelayout7)).setBackgroundResource(R.mipmap.shapes_rect_bg_new_1);

                if ((fristimage.equals(image7) || secondimage.equals(image7)) && image_7) {
                    image_7 = false;
                    checkanswer();
                } else {
                    wronganswer();
                }
                break;

            case R.id.gamelayout8 :
                ((LinearLayout) findViewById(R.id.gamelayout8)).setBackgroundResource(R.mipmap.shapes_rect_bg_new_1);

                if ((fristimage.equals(image8) || secondimage.equals(image8)) && image_8) {
                    image_8 = false;
                    checkanswer();
                } else {
                    wronganswer();
                }
                break;

            case R.id.gamelayout9 :
                ((LinearLayout) findViewById(R.id.gamelayout9)).setBackgroundResource(R.mipmap.shapes_rect_bg_new_1);

                if ((fristimage.equals(image9) || secondimage.equals(image9)) && image_9) {
                    image_9 = false;
                    checkanswer();
                } else {
                    wronganswer();
                }
                break;


        }

    }

    /**
     * A correct tap completes only half the pair: the first sets clickimage1, the second sets
     * clickimage2 and calls rightanswer. Because image_N blocks a repeat tap on one copy, the two
     * calls come from two different tiles.
     */
    private void checkanswer(){

         if(fristval==0){
            clickimage1 = true;
            fristval=1;
        }
        else if(fristval==1){
            clickimage2 = true;

            rightanswer();
             fristval=0;
        }

    }
    /// function is called when answer is correct
    private void rightanswer() {

        // Plays the success sound when music is on and shows a tick that grows by half and fades
        // over 300 ms. The score update and the next board hang off the scale animation's
        // listener.
        try {
            // A righttick that is still visible means the previous tick animation is running, so a
            // new score cannot overlap it. gameRunning is false once the round has ended, which
            // blocks scoring.
            if (clickimage1 && clickimage2 && gameRunning && ((LinearLayout) findViewById(R.id.righttick)).getVisibility() == View.GONE) {

                if(refrence.getMusicStatus()) {

                    refrence.getSoundManager().playSound(26);
                }
                ((LinearLayout) findViewById(R.id.righttick)).setVisibility(View.VISIBLE);
                ((RelativeLayout) findViewById(R.id.imageright)).setVisibility(View.VISIBLE);

                ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(300);
                AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                fadeOut.setDuration(300);
                // false lets each animation in the set keep its own interpolator instead of
                // sharing one.
                AnimationSet animation = new AnimationSet(false);
                ((RelativeLayout) findViewById(R.id.imageright)).startAnimation(fadeOut);
                animation.addAnimation(scaleAnimation);
                animation.addAnimation(fadeOut);
                ((LinearLayout) findViewById(R.id.righttick)).startAnimation(animation);
                // When scaling starts, the score rises by multiplierval × 100 before process
                // changes the multiplier, so at x1 the third pair still earns 100 and the fourth
                // earns 200. When scaling ends, the tick is hidden, the pair is counted and a new
                // board is dealt.
                scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        refrence.setShapes(refrence.getShapes() + (multiplierval * 100));
                        process();

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        findViewById(R.id.righttick).setVisibility(View.GONE);
                        findViewById(R.id.imageright).setVisibility(View.GONE);
                        rightval = rightval + 1;
                        getrandomimage();
                        addimagecolor();
                        addimage();

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });


            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Acts only when no cross is already showing. It vibrates for 200 ms, using VibrationEffect on
     * API 26 and later and the older call before that, plays the error sound when music is on and
     * animates the cross the same way as the tick.
     */
    private void wronganswer() {
        try {
            if (((LinearLayout) findViewById(R.id.wrongcross)).getVisibility() == View.GONE) {

                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    v.vibrate(200);
                }
                if(refrence.getMusicStatus()) {

                    refrence.getSoundManager().playSound(14);
                }
                ((LinearLayout) findViewById(R.id.wrongcross)).setVisibility(View.VISIBLE);
                ((RelativeLayout) findViewById(R.id.imagewrong)).setVisibility(View.VISIBLE);

                ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(300);
                AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);

                fadeOut.setDuration(300);
                AnimationSet animation = new AnimationSet(false);
                ((RelativeLayout) findViewById(R.id.imagewrong)).startAnimation(fadeOut);
                animation.addAnimation(scaleAnimation);
                animation.addAnimation(fadeOut);
                ((LinearLayout) findViewById(R.id.wrongcross)).startAnimation(animation);
                scaleAnimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // When the cross animation ends the wrong tap is counted and gameover ends
                        // the round, so a single wrong tap finishes the test.
                        findViewById(R.id.wrongcross).setVisibility(View.GONE);
                        findViewById(R.id.imagewrong).setVisibility(View.GONE);
                        wrongval = wrongval + 1;
                        gameover();

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }



    /**
     * Moves the bar by 20 per pair and raises the multiplier at 60 and at 120, after which the bar
     * counts down and prog restarts at 0. As a result pairs 1 to 3 score at x1, 4 to 6 at x2, 7 to
     * 9 at x3 and 10 to 12 at x4.
     */
    private void process() {
        try {
            // Sets each value up to prog + 20 in turn, leaving the bar at prog + 20.
            for (int i = prog; i <= prog + 20; i++) {
                progress.setProgress(i);
            }
            prog = prog + 20;
            if (prog == 60) {
                multiplierval = multiplierval + 1;


            }
            if (prog == 120) {
                multiplierval = multiplierval + 1;

                for (int i = prog; i > 0; i--) {
                    progress.setProgress(i);
                }
                prog = 0;
            }

            ((TextView) findViewById(R.id.multiplier_tv)).setText(String.format("x%d", multiplierval));
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Back never closes the activity directly; it opens the quit dialog.
     */
    @Override
    public void onBackPressed(){
        showQuitDialog();
    }

    ///functions is called when back is tap
    public void showQuitDialog(){
        // Stops clock and sound and asks whether to leave. start_time is read before stopTimer
        // because stopTimer sets StartTime to 0, and it holds one second more than remained to
        // cover the immediate first tick: quitting at 00:09 keeps 10, and staying shows 00:09
        // again.
        try {
            stop = true;
            int start_time = (StartTime + 1);
            stopTimer();
            stopMusic();
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.prompt_2, null, false));
            dialog.getWindow().setGravity(Gravity.CENTER);

            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            ImageView close_iv = (ImageView) dialog.findViewById(R.id.close_iv);
            Button play_button = (Button) dialog.findViewById(R.id.play_button);
            Button No_Button = (Button) dialog.findViewById(R.id.No_Button);
            // Closing the dialog or answering No resumes play. With the pause popup hidden the
            // timer restarts at once; with it showing, StartTime falls back to the seconds that
            // remained and the clock waits for Resume, which adds the second itself.
            close_iv.setOnClickListener(v -> {
                dialog.dismiss();
                if(play){
                    stopTimer();
                    StartTime =start_time;
                    if (((RelativeLayout) findViewById(R.id.pausepopup)).getVisibility() == View.GONE) {
                        startTimer();
                        click_val = true;
                    } else {
                        // Left paused: Resume on the popup adds the second back itself.
                        StartTime--;
                    }
                }
                else {
                    // Before the game has started there is no clock to restore.
                    dialog.cancel();
                }
                stop = false;

            });
            play_button.setOnClickListener(v -> {
                dialog.dismiss();

                // Leaving clears refrence's game state and finishes without recording a result.
                exitFromCurrent();

            });
            No_Button.setOnClickListener(v -> {
                dialog.dismiss();
                if(play){
                    stopTimer();
                    StartTime =start_time;
                    if (((RelativeLayout) findViewById(R.id.pausepopup)).getVisibility() == View.GONE) {
                        startTimer();
                        click_val = true;
                    } else {
                        // Left paused: Resume on the popup adds the second back itself.
                        StartTime--;
                    }
                }
                else {
                    dialog.cancel();
                }
                stop = false;
            });

        }
        catch (Exception e){
            e.printStackTrace();
        }

    }

    //For showing the timer on the screen and run the timer.
    public void startTimer() {
        // Schedules a tick every 1000 ms, the first at once. Each tick runs on the main thread
        // through handler, lowers StartTime while it is above zero and starts the clock swing when
        // six seconds remain.
        try {
            timer.cancel();
            // Cancelling first ensures two timers never tick at once. A cancelled Timer cannot
            // take new tasks, hence a new Timer. Once gameRunning is false the round has ended, and
            // no timer starts.
            if (gameRunning) {
                timer = new Timer();
                Log.d("##starttime", StartTime + "");
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(() -> {
                            Log.d("##thread_starttime", StartTime + "");

                            if (StartTime > 0) {
                                StartTime = StartTime - 1;
                                if (StartTime == 6) {
                                    animateClock(timer_iv);
                                }

                            }

                            // At zero the display shows 00:00 and the round ends. Otherwise
                            // single-digit values get a leading zero, e.g. 7 shows 00:07 and 12
                            // shows 00:12.
                            if (StartTime == 0) {
                                ((TextView) findViewById(R.id.time_tv)).setText("00:00");
                                gameover();
                            } else if (StartTime > 9) {
                                ((TextView) findViewById(R.id.time_tv)).setText(String.format("00:%d", StartTime));
                            } else {
                                ((TextView) findViewById(R.id.time_tv)).setText(String.format("00:0%d", StartTime));
                            }


                        });

                    }
                };
                try {
                    // A scheduling error is only logged, leaving no clock running.
                    timer.schedule(mTimerTask, 0, 1000);
                } catch (Exception e) {
                    Log.d("##exception", e.getLocalizedMessage());
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }
    ///// game over

    private void gameover(){
        // Ends the round whether the clock ran out or a wrong tap came. The gameRunning check
        // makes any later call return, then it stops timer and sound, locks the tiles and hands
        // over to goUI.
        if (!gameRunning) return;
        stopTimer();
        stopMusic();
        gameRunning = false;
        disable_layout();
        goUI();
    }

  // function is called when pause is tap
    private void disable_layout(){
        // Disables each tile layout and every view inside it through enableDisableView.
        enableDisableView(((LinearLayout) findViewById(R.id.gamelayout1)),false);
        enableDisableView(((LinearLayout) findViewById(R.id.gamelayout2)),false);
        enableDisableView(((LinearLayout) findViewById(R.id.gamelayout3)),false);
        enableDisableView(((LinearLayout) findViewById(R.id.gamelayout4)),false);
        enableDisableView(((LinearLayout) findViewById(R.id.gamelayout5)),false);
        enableDisableView(((LinearLayout) findViewById(R.id.gamelayout6)),false);
        enableDisableView(((LinearLayout) findViewById(R.id.gamelayout7)),false);
        enableDisableView(((LinearLayout) findViewById(R.id.gamelayout8)),false);
        enableDisableView(((LinearLayout) findViewById(R.id.gamelayout9)),false);
    }
//// function is called when the pause popup is closed
    private void enable_layout(){
        enableDisableView(((LinearLayout) findViewById(R.id.gamelayout1)),true);
        enableDisableView(((LinearLayout) findViewById(R.id.gamelayout2)),true);
        enableDisableView(((LinearLayout) findViewById(R.id.gamelayout3)),true);
        enableDisableView(((LinearLayout) findViewById(R.id.gamelayout4)),true);
        enableDisableView(((LinearLayout) findViewById(R.id.gamelayout5)),true);
        enableDisableView(((LinearLayout) findViewById(R.id.gamelayout6)),true);
        enableDisableView(((LinearLayout) findViewById(R.id.gamelayout7)),true);
        enableDisableView(((LinearLayout) findViewById(R.id.gamelayout8)),true);
        enableDisableView(((LinearLayout) findViewById(R.id.gamelayout9)),true);
    }


    /**
     * Sets enabled on the view and, for a ViewGroup, on every descendant by recursion, so a tile
     * layout and the ImageView inside it change together.
     */
    public static void enableDisableView(View view, boolean enabled) {
        view.setEnabled(enabled);
        if ( view instanceof ViewGroup ) {
            ViewGroup group = (ViewGroup)view;

            for ( int idx = 0 ; idx < group.getChildCount() ; idx++ ) {
                enableDisableView(group.getChildAt(idx), enabled);
            }
        }
    }


    //// function is called when game is over


    public void goUI() {
       // Appends this test's result, with category "Visual Perception", the completed pairs and
       // the wrong taps, to the shared list ConstantData.requestBaseLineTest. It then opens the
       // next test with a zoom transition and finishes this activity one second later.
       try {
           RequestBaseLineTestItem baseLineTestItem = new RequestBaseLineTestItem();
           baseLineTestItem.setCategory("Visual Perception");
           baseLineTestItem.setCorrect(rightval);
           baseLineTestItem.setInCorrect(wrongval);
           ConstantData.requestBaseLineTest.add(baseLineTestItem);
           startActivity(new Intent(this, BaseLineTestDualFocusGameNew_3.class));
           overridePendingTransition(R.anim.zoom_in_new, R.anim.zoom_out_new);
           new Handler().postDelayed(new Runnable() {
               @Override
               public void run() {


                   finish();
               }

           }, 1000);
       }
       catch (Exception e){
           e.printStackTrace();
       }
    }
    /**
     * Cancels the task and sets StartTime to 0 only when a task exists, but always cancels the
     * Timer. Callers that resume later must save StartTime first, as showQuitDialog does.
     */
    public void stopTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            StartTime = 0;
        }
        timer.cancel();
    }
     // function for play sound
    private void startMusic(){
        // Replaces any existing player with one for the raw clock clip, plays it only when music
        // is on and it is not already playing, and starts the clock swing.
        try {
            if (mediaPlayer != null){
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = MediaPlayer.create(this, R.raw.time_clock_5_sec);
            if (!mediaPlayer.isPlaying() && refrence.getMusicStatus()) {
                mediaPlayer.start();
            }
            animateClock(timer_iv);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

// function for mute sound
    private void stopMusic() {
        // Stops and releases the player and drops the reference, so a second call does nothing.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * On destruction, empties and drops the lists, cancels the timer and the clock animation, and
     * releases the media player.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        color.clear();
        image.clear();
        randomimage.clear();
        color = null;
        image = null;
        randomimage = null;


        timer.cancel();
        if (clockAnimator != null) { clockAnimator.cancel(); }
        if (mediaPlayer != null) { mediaPlayer.release(); mediaPlayer = null; }
        System.gc();
    }
    ///function for exit from current activity

    private void exitFromCurrent() {
        // Resets the challenge id, instructions, game and category held in refrence to empty
        // strings, then finishes.
        try {

            refrence.setGameChallengeId("");
            refrence.setInstructions("");
            refrence.setGame("");
            refrence.setCategory("");
            finish();
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }
    // function for reload activity
    public void reload() {
        // Finishes this activity and starts its own intent again without transition animations,
        // giving a new round.
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }


    /// animation of timer image
    private void animateClock(ImageView image) {
        // Swings 20 degrees each way over an 800 ms cycle and repeats until cancelled. Each call
        // cancels the animator of the call before.
        if (clockAnimator != null) {
            clockAnimator.cancel();
        }
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(image, "rotation", 0f, 20f, 0f, -20f, 0f);
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimator.setDuration(800);
        objectAnimator.start();
        // Kept so the next call or onDestroy can stop this animation, which repeats without end.
        clockAnimator = objectAnimator;

    }

    /**
     * On API 23 and later, adds the light-status-bar flag so status bar icons turn dark; ORing it
     * into the current flags keeps the immersive flags set in onCreate.
     */
    public void updateStatusBarColorMain() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            int flags = getWindow().getDecorView().getSystemUiVisibility();

            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;

            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }
    /**
     * Forces font scale 1.0 and sets scaledDensity equal to density, so sp text sizes match dp and
     * ignore the user's font size setting; the change is applied through the base context's
     * resources.
     */
    public void getAdjustFontScale(){
        try {
            Configuration configuration = getResources().getConfiguration();

            configuration.fontScale = (float) 1.0; //0.75 small size, 1 normal size, 1,25 big etc..

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
