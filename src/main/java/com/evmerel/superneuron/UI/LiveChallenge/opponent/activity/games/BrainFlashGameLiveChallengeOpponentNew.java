/*
 * Runs one 45-second round of a tap-the-green-target reaction game inside a live challenge, and
 * sends a running score to the opponent or group while the round is played. Once Startgame runs, a
 * java.util.Timer ticks once a second and posts each tick to the main-thread handler. Each tick
 * counts StartTime down, lights one red and one green target on different circles every five
 * seconds, spins the circles and, against a bot, drives BrainFlashBotGamePlay. Circle taps update
 * righttap, wrongtap and the summed reaction time totalsum, and the feedback animation for each
 * tap publishes a score over the static STOMP client of the activity named by the "from" extra.
 * When time runs out, the result goes into RefrenceWrapper and back to the caller. Quitting, a
 * home press or an opponent's quit message close the room instead.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games;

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
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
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
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.blongho.country_data.World;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.ApiClient.ApiInterface;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.HomeMainActivity;
import com.evmerel.superneuron.UI.LiveChallenge.group.activity.LiveChallengeGroupActivity;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.BotGamePlay.BrainFlashBotGamePlay;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.LiveChallengeOpponentFindingActivity;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.LiveChallengeOpponentFriendWaitingActivity;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.model.response.getCloseRoom.ResponseGetCloseRoom;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.model.response.getOpponentScore.ResponseGetOpponentScore;
import com.evmerel.superneuron.Utilities.ConstantData;
import com.evmerel.superneuron.Utilities.DataBase;
import com.evmerel.superneuron.Utilities.HomeWatcher;
import com.evmerel.superneuron.Utilities.LoggerUtil;
import com.evmerel.superneuron.Utilities.OnHomePressedListener;
import com.evmerel.superneuron.Utilities.RefrenceWrapper;
import com.evmerel.superneuron.Utilities.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BrainFlashGameLiveChallengeOpponentNew extends AppCompatActivity implements View.OnClickListener {
    /**
     * Circle index 0 to 2 of the latest red target. startballtimer keeps redrawing the green index
     * until it differs from this one, so the red and green targets never share a circle within a
     * cycle.
     */
    int abval;
    private ImageView image1;
    private ImageView image2;
    private ImageView image3;
    private LinearLayout rightanswer;
    private RefrenceWrapper refrence;
    private LinearLayout wronganswer;
    /**
     * The pairs rightanswer/rightans and wronganswer/wrongans are the feedback overlays, visible
     * only for their 300 ms animation. Their GONE state is the check that lets a new feedback, and
     * with it a score send, begin.
     */
    private RelativeLayout pausepopup,wrongans,rightans;
    int ab=0;
    public TextView round_no_tv, my_score_tv, opponent_score_tv, opponent_name_tv;
    private ImageView brain;
    private LinearLayout circle1,circle2,circle3;
    /**
     * time is stamped when the latest red or green target animation starts, and time1 when a right
     * tap lands. Their difference is one reaction time in milliseconds, which onClick adds to
     * totalsum.
     */
    private long time,time1;
    /**
     * Counts of right and wrong circle taps this round. Both feed the penalty used by sendScore,
     * sendScoreGroupChallenge and goUI.
     */
    long wrongtap=0,righttap=0;
    /**
     * handler receives each tick from the Timer thread, so the tick body can touch views on the
     * main thread.
     */
    Handler handler=null,handler1=null;
    /**
     * timer is created in onCreate and cancelled in onDestroy. mTimerTask is the per-second task
     * that stopTimer cancels.
     */
    Timer timer;
    TimerTask mTimerTask;
    /**
     * Pool of colour codes, 1 for green and 2 for red, drawn without replacement by startballtimer
     * and refilled by choose. Each five-second cycle therefore assigns both colours once, in
     * random order.
     */
    private ArrayList<Integer> color= new ArrayList<>();
    Boolean stop=false,gameOverDialogVisible=false;
    /**
     * Becomes true in Startgame. Until then the back button does nothing at all.
     */
    Boolean play=false;
    /**
     * scal (red target) and scal1 (green target) scale from 1 to 1, so they change nothing on
     * screen. They act as timers: startballtimer sets their duration to 2000 ms, and their
     * listeners stamp the start time and clear the circle at the end.
     */
    ScaleAnimation scal=new ScaleAnimation(1f,1f,1f,1f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
    ScaleAnimation scal1=new ScaleAnimation(1f,1f,1f,1f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);

    /* Live challenge */
    public String from_str="";
    public String room_id="";
    public String my_socket_id="";
    public String opponent_socket_id="";
    public String opponent_name="";
    public String opponent_profile="";
    public String opponent_country_code="";
    public String opponent_user_type="";
    /**
     * Round number from the intent. It picks the round label and instruction image, and goUI
     * returns it plus one when the round ends.
     */
    public int round_no=0;
    public int round_id=0;
    /**
     * Bot difficulty index, adjusted in onCreate to the range 0 to 17 and passed back in the
     * result intent. sendBotGamePlay uses it to pick the bot routine.
     */
    public int bot_game_level=0;
    /**
     * isCloseRoomHit is set once the room is closing or the opponent has quit, so a later quit
     * message cannot open a second dialog. isHomeButtonPressed keeps the game from starting after
     * the instruction countdown, and makes onRestart show the leave notice.
     */
    boolean isCloseRoomHit=false,isHomeButtonPressed=false;
    Gson mGson = new Gson();
    int val=0;
    /* Live challenge */
    private int angle[]={120,240,270};
    private int wheelvalues = 0;
    /**
     * Start angle of the next spin, which gamerotation keeps below 360.
     */
    private int previceangle = 0;
    boolean click_val=true,click_puse=false;
    /*Views*/
    CircleImageView my_profile_civ,my_country_flag_civ,opponent_country_flag_civ,opponent_profile_civ;
    ImageView my_answer_type_iv,opponent_answer_type_type_iv;
    LinearLayout score_lo;
    RelativeLayout opponent_score_lo;
    /*Views*/
    /*ProgressBar*/
    ProgressBar progressBar,progressBar2;
    /*ProgressBar*/

    HomeWatcher mHomeWatcher;

    BrainFlashBotGamePlay brainFlashBotGamePlay;

    /**
     * Click listener with an empty body. popuplayout sets it on the pause popup buttons, so
     * tapping them has no effect.
     */
    View.OnClickListener listner1=new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    };
    boolean timevalu=true;
    /**
     * ballgreen and ballred hold which circle, 1 to 3, shows the current green or red target. The
     * starting value 6 matches no circle, so no tap can score before the first green appears.
     */
    int ballgreen=6,ballred=6;
    long timevalred=0,timevalgreen=0;
    /**
     * Backgrounds for the next green target (colorval1) and red target (colorval2). onClick resets
     * all three to the plain brain image after any click, and a tap only counts as right while
     * colorval1 is the green drawable.
     */
    int colorval1=R.mipmap.brain_flash_rotate_brain_img_new_1,colorval2=R.mipmap.brain_flash_rotate_brain_img_new_1,colorval3=R.mipmap.brain_flash_rotate_brain_img_new_1;
    /**
     * StartTime values at which the next red and green targets appear, each lowered by 5 after
     * use. Red appears at 44, 39, …, 4 and green at 43, 38, …, 3. That is nine of each, which is
     * the 9 used in every score and accuracy formula.
     */
    int rball=44,gball=43,colorgreen=2,ballcolorgreen=2;
    /**
     * Listener for the red target's timer animation. Its start stamps time, and its end puts the
     * plain image back on the circle named by ballred.
     */
    Animation.AnimationListener listner=new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            time=System.currentTimeMillis();
        }

        @Override
        public void onAnimationEnd(Animation animation) {

            try {

                if(ballred==1){
                    image1.setBackgroundResource(R.mipmap.brain_flash_rotate_brain_img_new_1);
                }
                else if(ballred==2)
                {
                    image2.setBackgroundResource(R.mipmap.brain_flash_rotate_brain_img_new_1);}
                else if(ballred==3)
                {
                    image3.setBackgroundResource(R.mipmap.brain_flash_rotate_brain_img_new_1);
                }


            }catch (Exception e){
                e.printStackTrace();
            }

        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };
    /**
     * Same as listner but for the green target, clearing the circle named by ballgreen. Both
     * listeners write time, so a reaction time is measured from whichever target started last,
     * normally the green one a second after the red.
     */
    Animation.AnimationListener animlist=new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            time=System.currentTimeMillis();
        }

        @Override
        public void onAnimationEnd(Animation animation) {


            try {
                if(ballgreen==1){
                    image1.setBackgroundResource(R.mipmap.brain_flash_rotate_brain_img_new_1);
                }
                else if(ballgreen==2)
                { image2.setBackgroundResource(R.mipmap.brain_flash_rotate_brain_img_new_1);
                }
                else if(ballgreen==3)
                { image3.setBackgroundResource(R.mipmap.brain_flash_rotate_brain_img_new_1);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };
    /**
     * Seconds left in the round. It starts at 46 because the first timer tick, which runs at once,
     * lowers it to 45 before anything is displayed.
     */
    public int StartTime = 46;
    /**
     * startMusic replaces this player and stopMusic releases it and sets the field to null.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Lets the layout extend under the system bars, and hides the navigation bar in sticky
            // immersive mode for the game.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            // Runs before setContentView so the layout is inflated with font scale 1.
            getAdjustFontScale();
            setContentView(R.layout.live_challenge_opponnet_activity_brain_flash_game_new);
            updateStatusBarColorMain();
            refrence=RefrenceWrapper.getRefrenceWrapper(BrainFlashGameLiveChallengeOpponentNew.this);


                /* Live challenge */
            from_str=getIntent().getExtras().getString("from");
            // These extras describe the match passed in by the launching activity. The from value
            // selects the mode and, through equalsIgnoreCase checks later, which static STOMP
            // client is used.
            round_no=getIntent().getExtras().getInt("round_no");
            room_id=getIntent().getExtras().getString("roomId");
            round_id=getIntent().getExtras().getInt("roundId");
            my_socket_id=getIntent().getExtras().getString("mySocketId");
            opponent_socket_id=getIntent().getExtras().getString("opponentSocketId");
            opponent_name=getIntent().getExtras().getString("opponentFoundName");
            opponent_profile=getIntent().getExtras().getString("opponentFoundProfileUrl");
            opponent_country_code=getIntent().getExtras().getString("opponentFoundCountryCode");
            opponent_user_type=getIntent().getExtras().getString("opponentFoundUserType");
            bot_game_level=getIntent().getExtras().getInt("bot_game_level");
                /* Live challenge */


            rightans= findViewById(R.id.imageright);
            wrongans= findViewById(R.id.imagewrong);
            rightanswer= findViewById(R.id.righttick);
            wronganswer= findViewById(R.id.wrongcross);
            image1=findViewById(R.id.imageview1);
            image2=findViewById(R.id.imageview2);
            image3=findViewById(R.id.imageview3);
            circle1=findViewById(R.id.circle1);
            circle2=findViewById(R.id.circle2);
            circle3=findViewById(R.id.circle3);
            // The three circles and the sound icon all route to onClick, which tells them apart by
            // view id.
            circle1.setOnClickListener(this);
            circle2.setOnClickListener(this);
            circle3.setOnClickListener(this);
            findViewById(R.id.sound_iv).setOnClickListener(this);
            brain=  findViewById(R.id.brainflash);
            progressBar2 = findViewById(R.id.progressBar2);

            // Resets RefrenceWrapper's brain flash value to 0 at the start of each round.
            refrence.setBrainflash(0);
            handler=new Handler();
            handler1=new Handler();
            // The Timer runs its task on its own background thread, which is why startTimer posts
            // every tick back to handler.
            timer=new Timer();

            // Syncs the sound icons and the wrapper's music flag with the stored game sound
            // setting, which onClick can later flip.
            if (!DataBase.getGameSound(this)) {
                ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_off_icon_new_2);
                ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_off_icon_new_2);
                refrence.setMusicStatus(false);
            } else {
                ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_on_icon_new_2);
                refrence.setMusicStatus(true);
            }


            /* Live challenge */
            score_lo = findViewById(R.id.score_lo);
            opponent_score_lo = findViewById(R.id.opponent_score_lo);
            round_no_tv = findViewById(R.id.round_no_tv);
            my_score_tv = findViewById(R.id.my_score_tv);
            opponent_score_tv = findViewById(R.id.opponent_score_tv);
            opponent_name_tv = findViewById(R.id.opponent_name_tv);
            my_profile_civ  = findViewById(R.id.my_profile_civ);
            my_country_flag_civ  = findViewById(R.id.my_country_flag_civ);
            opponent_country_flag_civ  = findViewById(R.id.opponent_country_flag_civ);
            opponent_profile_civ  = findViewById(R.id.opponent_profile_civ);
            my_answer_type_iv  = findViewById(R.id.my_answer_type_iv);
            opponent_answer_type_type_iv  = findViewById(R.id.opponent_answer_type_type_iv);

            // contains matches both opponent_random and opponent_friend. Any other from value,
            // such as group_challenge, shows the plain score bar instead of the opponent bar.
            if(from_str.contains("opponent"))
            {
                score_lo.setVisibility(View.GONE);
                opponent_score_lo.setVisibility(View.VISIBLE);
                round_no_tv.setText(String.format("%s %d", getResources().getString(R.string.round), round_no));
                /* my profile */
                if(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null) !=null && !getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null).equalsIgnoreCase("") )
                {
                    my_profile_civ.setBorderWidth(4);
                    Glide.with(this).load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null)).error(R.mipmap.leaderboard_avatar_4).into(my_profile_civ);
                }
                else
                {
                    my_profile_civ.setBorderWidth(0);
                }
                /* my country flag */
                String mCode = getPrefString(getApplicationContext(), "country_code", "").toLowerCase();
                // The country code from preferences is lowercased before World looks up its flag
                // drawable, and the opponent's code is handled the same way.
                int id = World.getFlagOf(mCode);
                my_country_flag_civ.setImageResource(id);
                /* opponent_name_tv */
                opponent_name_tv.setText(Utils.capitalize(opponent_name));
                /* opponent_profile_civ */
                if(opponent_profile != null && !opponent_profile.equalsIgnoreCase("") && !opponent_profile.equalsIgnoreCase("string"))
                {
                    // An empty URL or the literal "string" counts as no picture, and the bundled
                    // avatar is loaded without a border.
                    opponent_profile_civ.setBorderWidth(4);
                    Glide.with(this).load(opponent_profile).error(R.mipmap.leaderboard_avatar_3).into(opponent_profile_civ);
                }
                else
                {
                    opponent_profile_civ.setBorderWidth(0);
                    Glide.with(this).load(R.mipmap.leaderboard_avatar_3).into(opponent_profile_civ);
                }

                /* opponent_country_flag_civ */
                int flag_id = World.getFlagOf(opponent_country_code.toLowerCase());
                opponent_country_flag_civ.setImageResource(flag_id);

                // A human opponent is followed through STOMP messages. Any other user type is
                // played by a local bot that the timer tick drives.
                if(opponent_user_type.equalsIgnoreCase("USER"))
                {
                    getOpponentScore();
                }
                else
                {
                    /* bot levels */
                    if(bot_game_level==0)
                    {
                        // With no level passed in, nextInt(18) picks a random level from 0 to 17.
                        bot_game_level = new Random().nextInt(18);
                    }
                    else
                    {
                        // At 15 or below the bound is bot_game_level+3-bot_game_level, which is
                        // always 3, so the level rises by 0 to 2: for example, 5 becomes 5, 6 or
                        // 7. Above 15 the bound is 18 minus the level, so 16 becomes 16 or 17 and
                        // 17 stays 17.
                        if(bot_game_level<=15)
                        {
                            bot_game_level = (new Random().nextInt(bot_game_level+3-bot_game_level))+bot_game_level;
                        }
                        else
                        {
                            bot_game_level = (new Random().nextInt(18-bot_game_level))+bot_game_level;
                        }
                    }
                    Log.e(">>> level ",""+bot_game_level);
                    // Created only in this bot branch, which is the only case where the tick calls
                    // sendBotGamePlay.
                    brainFlashBotGamePlay = new BrainFlashBotGamePlay();
                }
            }
            else
            {
                score_lo.setVisibility(View.VISIBLE);
                opponent_score_lo.setVisibility(View.GONE);
                // In this branch sendScore publishes nothing, since it sends only for
                // opponent_random and opponent_friend. It still sets the score text and adds the
                // no-tap score to totalScore.
                sendScore(false);
            }

            /* Live challenge */
            getWatchHomePress();/* Live challenge */
            // The instruction countdown is what leads into the game, so nothing starts the round
            // timer before it finishes.
            showInstructionDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the full-screen instruction sheet for five seconds with a per-second countdown. When
     * it finishes it dismisses itself and starts the pre-game count, unless the home button was
     * pressed in the meantime.
     */
    private void showInstructionDialog()
    {
        try {

            Dialog dialog = new Dialog(BrainFlashGameLiveChallengeOpponentNew.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View convertView = LayoutInflater.from(BrainFlashGameLiveChallengeOpponentNew.this).inflate(R.layout.dialog_instruction_live_challenge_opponnet_brain_flash, null, false);
            dialog.setContentView(convertView);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Neither back nor an outside touch can close it, so only the countdown dismisses the
            // sheet.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
            TextView game_name_tv = dialog.findViewById(R.id.game_name_tv);
            ImageView round_img_iv = dialog.findViewById(R.id.round_img_iv);
            TextView count_down_time_tv = dialog.findViewById(R.id.count_down_time_tv);

            game_name_tv.setText(getString(R.string.brain_flash));
            // Round numbers other than 1 to 3 keep the layout's default image.
            if(round_no == 1)
            {
                round_img_iv.setImageResource(R.mipmap.round_1_img_lco);
            }
            else if(round_no == 2)
            {
                round_img_iv.setImageResource(R.mipmap.round_2_img_lco);
            }
            else if(round_no == 3)
            {
                round_img_iv.setImageResource(R.mipmap.round_3_img_lco);
            }

            // Stored in a field so onDestroy can cancel it if the activity goes away
            // mid-countdown.
            countDownTimer = new CountDownTimer(5000,1000) {
                @Override
                public void onTick(long l) {
                    // l is the remaining time in milliseconds, and integer division gives whole
                    // seconds: 3999 shows " 00:03".
                    count_down_time_tv.setText(String.format(" 00:0%d",l/1000));
                }

                @Override
                public void onFinish() {
                    dialog.dismiss();
                    // After a home press the room is already being closed, so the game is not
                    // started.
                    if(!isHomeButtonPressed)
                    {
                        startgameanim();
                    }
                }
            }.start();
            dialog.show();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Shows the shared game countdown dialog from Utils, passing this activity's class name as a
     * string. Startgame is the public method that begins play.
     */
    private void startgameanim()
    {
        try {
            Utils.showGameCountDownDialog(this,"BrainFlashGameLiveChallengeOpponentNew");

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Begins play: marks the game running, starts the per-second timer, wires the pause popup,
     * pulses the brain image and fills the colour pool. The first tick runs at once on the Timer
     * thread but is posted to handler, so it runs only after this method returns, by which time
     * the pool is filled.
     */
    public void Startgame()
    {
        try {
            play = true;

            startTimer();
            popuplayout();
            gamestart();
            choose();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Spins all three circles by angle[wheelvalues] degrees over 100 ms, each about its own pivot
     * given relative to the parent. fillAfter is false, so every circle snaps back to its laid-out
     * position when the spin ends.
     */
    private void gamerotation() {
        try {


            RotateAnimation fromDegrees1 = new RotateAnimation(previceangle, angle[wheelvalues] + previceangle, Animation.RELATIVE_TO_PARENT, 0.11f, Animation.RELATIVE_TO_PARENT, 0.5f);

            fromDegrees1.setDuration(100);//RotateAnimation(fromDegrees,toDegrees,pivotXtype,pivotXvalue,pivoteYtype,pivoteYvalue)
            fromDegrees1.setFillAfter(false);


            RotateAnimation fromDegrees2 = new RotateAnimation(previceangle, angle[wheelvalues] + previceangle, Animation.RELATIVE_TO_PARENT, -0.22f, Animation.RELATIVE_TO_PARENT, -0.1f);

            fromDegrees2.setDuration(100);//RotateAnimation(fromDegrees,toDegrees,pivotXtype,pivotXvalue,pivoteYtype,pivoteYvalue)
            fromDegrees2.setFillAfter(false);


            RotateAnimation fromDegrees3 = new RotateAnimation(previceangle, angle[wheelvalues] + previceangle, Animation.RELATIVE_TO_PARENT, 0.44f, Animation.RELATIVE_TO_PARENT, -0.1f);

            fromDegrees3.setDuration(100);//RotateAnimation(fromDegrees,toDegrees,pivotXtype,pivotXvalue,pivoteYtype,pivoteYvalue)
            fromDegrees3.setFillAfter(false);

            // Keeps the next start angle below 360. With 120-degree steps it goes 0, 120, 240, and
            // then 240 + 120 = 360 wraps back to 0.
            previceangle = angle[wheelvalues] + previceangle;
            if (previceangle >= 360)
                previceangle = previceangle - 360;

            circle1.startAnimation(fromDegrees1);
            circle2.startAnimation(fromDegrees2);
            circle3.startAnimation(fromDegrees3);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Finds the pause popup, which pausepopup needs, and gives each of its buttons the empty
     * listner1.
     */
    private void popuplayout()
    {
        try {
            pausepopup= findViewById(R.id.pausepopup);
            findViewById(R.id.layoutepause).setOnClickListener(listner1);
            findViewById(R.id.resume).setOnClickListener(listner1);
            findViewById(R.id.replay).setOnClickListener(listner1);
            findViewById(R.id.instructions).setOnClickListener(listner1);
            findViewById(R.id.sound).setOnClickListener(listner1);
            findViewById(R.id.exitgame).setOnClickListener(listner1);
            findViewById(R.id.close_iv).setOnClickListener(listner1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Toggles the pause popup and disables or re-enables the game area and circles to match. The
     * pausepopup field must already have been set by popuplayout.
     */
    private void pausepopup()
    {

        if(pausepopup.getVisibility()== View.GONE) {
            pausepopup.setVisibility(View.VISIBLE);
            disablelayout();
        }
        else {
            pausepopup.setVisibility(View.GONE);
            enablelayout();
        }
    }

    /**
     * Re-enables the main area and all three circles, including every child view, through
     * enableDisableView.
     */
    private void enablelayout()
    {
        enableDisableView((RelativeLayout)findViewById(R.id.relative),true);
        enableDisableView((LinearLayout)findViewById(R.id.circle1),true);
        enableDisableView((LinearLayout)findViewById(R.id.circle2),true);
        enableDisableView((LinearLayout)findViewById(R.id.circle3),true);

    }
    /**
     * Disables the main area and the three circles with all their children, so taps on the game
     * are ignored while the popup is up.
     */
    private void disablelayout()
    {
        enableDisableView((RelativeLayout)findViewById(R.id.relative),false);
        enableDisableView((LinearLayout)findViewById(R.id.circle1),false);
        enableDisableView((LinearLayout)findViewById(R.id.circle2),false);
        enableDisableView((LinearLayout)findViewById(R.id.circle3),false);

    }

    /**
     * Sets the enabled state on a view and, for a ViewGroup, recurses depth first into every
     * child, so nested views follow too.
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
     * Clears both timestamps and pulses the brain image from half to full size. repeatCount 1
     * plays it twice at 100 ms each, and fillAfter leaves it at full size.
     */
    private void gamestart()
    {
        try {
            time1 = time =0;
            ScaleAnimation scal = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scal.setRepeatCount(1);
            scal.setRepeatMode(Animation.RESTART);
            scal.setFillAfter(true);
            scal.setDuration(100);
            brain.startAnimation(scal);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Refills the colour pool with one green code (1) and one red code (2).
     */
    private void choose()
    {
        try {
            color.clear();
            color.add(1);
            color.add(2);
        }catch (Exception e){
            e.printStackTrace();
        }


    }
    /**
     * Called on every tick, but acts only when StartTime matches the red or green cue. It first
     * draws a colour code from the pool to set the matching drawable, then lights the target.
     * Example: at 44, which equals rball, a code is drawn, a random circle shows colorval2 with
     * the red timer and rball becomes 39. At 43 the other code is drawn and a different circle
     * shows colorval1 with the green timer.
     */
    public void startballtimer(){
        try {
            // Refills when the previous cycle used both codes, for example at 39 after the ticks
            // at 44 and 43 emptied the pool.
            if(color.size()==0)
            {
                choose();
            }
            if(StartTime==rball||StartTime==gball)
            {
                int index=new Random().nextInt(color.size());
                Log.e("COLORA",String.valueOf(color.get(index)));
                int colorcode=color.get(index);
                // Code 1 arms the green drawable that onClick checks, and code 2 sets the red
                // drawable shown by the red target. The drawn code is removed, so the next cue in
                // the cycle gets the other one.
                if(colorcode==1)
                {colorval1=R.drawable.brain_state_green;
                    colorval1=R.drawable.brain_state_green;
                    colorval1=R.drawable.brain_state_green;
                    colorgreen=1;
                }
                else if(colorcode==2)
                {
                    colorval2=R.drawable.brain_state_red;
                    colorval2=R.drawable.brain_state_red;
                    colorval2=R.drawable.brain_state_red;
                    colorgreen=2;
                }
                color.remove(index);

            }
            if(StartTime==rball)
            {
                Log.e("RED$%^&&*(dfhldjh(",StartTime+"    ");
                // abval remembers this index so the green target can avoid it.
                int index=new Random().nextInt(3);
                abval=index;
                if(index==0)
                {ballred=1;

                    image1.setBackgroundResource(colorval2);
                    image1.startAnimation(scal);}
                else if(index==1)
                { ballred=2;
                    image2.setBackgroundResource(colorval2);
                    image2.startAnimation(scal);}
                else if(index==2)
                {ballred=3;

                    image3.setBackgroundResource(colorval2);
                    image3.startAnimation(scal);}
                int update=new Random().nextInt(2);
                // Moves the red cue five seconds later.
                rball-=5;
                scal.setDuration(2000);
                scal.setAnimationListener(listner);
            }
            else if(StartTime==gball)
            {

                int index=new Random().nextInt(3);
                // Redraws until the green circle differs from the red one. Each draw ends the loop
                // with a chance of two in three.
                while(abval==index)
                {
                    index=new Random().nextInt(3);
                }
                if(index==0)
                {ballgreen=1;
                    image1.setBackgroundResource(colorval1);
                    image1.startAnimation(scal1);}
                else if(index==1)
                {

                    ballgreen=2;
                    image2.setBackgroundResource(colorval1);
                    image2.startAnimation(scal1);
                }
                else if(index==2)
                { ballgreen=3;

                    image3.setBackgroundResource(colorval1);
                    image3.startAnimation(scal1);}
                int update=new Random().nextInt(2);
                // Moves the green cue five seconds later.
                gball-=5;
                scal1.setDuration(2000);
                scal1.setAnimationListener(animlist);
            }



        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Scores circle taps and toggles sound. A tap on circle N is right only if the green drawable
     * is armed and the green target sits on N. It then clears that circle, adds the milliseconds
     * since the latest target start to totalsum and plays the right feedback. Example: a green
     * started at 10,000 ms and tapped at 10,450 ms adds 450. Any other circle tap counts as wrong.
     */
    @Override
    public void onClick(View view) {
        try {
            Log.e("STYRING BALL",""+ballgreen);
            if(view.getId()==R.id.circle1)
            {
                if(colorval1==R.drawable.brain_state_green && ballgreen==1)
                { Log.e("CIRCLE1","CIRCLE111111");
                    time1=System.currentTimeMillis();
                    image1.setBackgroundResource(R.mipmap.brain_flash_rotate_brain_img_new_1);
                    rightanswer();
                    righttap+=1;
                    totalsum+=time1-time;
                }
                else
                {
                    wrongtap+=1;
                    wronganswer();
                }

            }
            else if(view.getId()==R.id.circle2)
            {
                if(colorval1==R.drawable.brain_state_green && ballgreen==2)
                { Log.e("CIRCLE2","CIRCLE22222");
                    time1=System.currentTimeMillis();

                    image2.setBackgroundResource(R.mipmap.brain_flash_rotate_brain_img_new_1);
                    rightanswer();
                    righttap+=1;
                    totalsum+=time1-time;
                }
                else
                {
                    wrongtap+=1;
                    wronganswer();
                }

            }
            else if(view.getId()==R.id.circle3)
            { if(colorval1==R.drawable.brain_state_green && ballgreen==3)
            {  Log.e("CIRCLE3","CIRCLE3333333");
                time1=System.currentTimeMillis();

                image3.setBackgroundResource(R.mipmap.brain_flash_rotate_brain_img_new_1);
                rightanswer();
                righttap+=1;
                totalsum+=time1-time;
            }
            else
            {
                wrongtap+=1;
                wronganswer();
            }

            }
            else if (view.getId() == R.id.sound_iv) {

                // Flips the stored game sound setting and its icon. Turning sound off also stops
                // the countdown clip, and turning it on does not restart it.
                if (DataBase.getGameSound(BrainFlashGameLiveChallengeOpponentNew.this)) {
                    DataBase.setGameSound(false, BrainFlashGameLiveChallengeOpponentNew.this);
                    ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_off_icon_new_2);

                    refrence.setMusicStatus(false);
                    stopMusic();
                } else {
                    DataBase.setGameSound(true, BrainFlashGameLiveChallengeOpponentNew.this);
                    ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_on_icon_new_2);
                    refrence.setMusicStatus(true);
                }

            }
            // After any click, the sound toggle included, all drawable holders go back to the
            // plain image. So at most one right tap can follow each green cue, and a second tap on
            // the same green counts as wrong.
            colorval1=R.mipmap.brain_flash_rotate_brain_img_new_1;
            colorval2=R.mipmap.brain_flash_rotate_brain_img_new_1;
            colorval3=R.mipmap.brain_flash_rotate_brain_img_new_1;
        }catch (Exception e){
            e.printStackTrace();
        }


    }
    /**
     * Shows the right-tap feedback unless one is already on screen. onClick has already counted
     * righttap either way, but a score is published only when a feedback animation ends.
     */
    private void rightanswer()
    {

        try {
            if (rightanswer.getVisibility() == View.GONE) {
                // The answer-type blink is skipped in group challenges.
                if(!from_str.equalsIgnoreCase("group_challenge"))
                {
                    myAnswerType(true);
                }
                rightanswer.setVisibility(View.VISIBLE);
                rightans.setVisibility(View.VISIBLE);
                if(refrence.getMusicStatus())
                    refrence.getSoundManager().playSound(26);
                // This local scale shadows the scal field. Both it and the fade last 300 ms.
                ScaleAnimation scal = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scal.setDuration(300);
                AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                fadeOut.setDuration(300);
                rightans.startAnimation(fadeOut);
                AnimationSet set = new AnimationSet(false);
                set.addAnimation(scal);
                set.addAnimation(fadeOut);
                rightanswer.startAnimation(set);
                // The listener attached to the scale part hides both views, then sends the score
                // with answerType true through the channel for this mode.
                scal.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        rightanswer.setVisibility(View.GONE);
                        rightans.setVisibility(View.GONE);
                        if(!from_str.equalsIgnoreCase("group_challenge"))
                        {
                            sendScore(true);
                        }
                        else
                        {
                            sendScoreGroupChallenge(true);
                        }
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
     * Works like rightanswer but for a miss. It vibrates for 200 ms, using VibrationEffect on API
     * 26 and later and the older call before that, and publishes with answerType false.
     */
    private void wronganswer()
    {
        try {
            if (wronganswer.getVisibility() == View.GONE)
            {
                if(!from_str.equalsIgnoreCase("group_challenge"))
                {
                    myAnswerType(false);
                }
                Vibrator vibrator;
                vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(200);
                }
                wronganswer.setVisibility(View.VISIBLE);
                wrongans.setVisibility(View.VISIBLE);
                if(refrence.getMusicStatus())
                    refrence.getSoundManager().playSound(14);
                ScaleAnimation scal = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scal.setDuration(300);
                AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
                fadeOut.setDuration(300);
                wrongans.startAnimation(fadeOut);
                AnimationSet set = new AnimationSet(false);
                set.addAnimation(scal);
                set.addAnimation(fadeOut);
                wronganswer.startAnimation(set);
                scal.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        wronganswer.setVisibility(View.GONE);
                        wrongans.setVisibility(View.GONE);
                        if(!from_str.equalsIgnoreCase("group_challenge"))
                        {
                            sendScore(false);
                        }
                        else
                        {
                            sendScoreGroupChallenge(false);
                        }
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
     * super is never called, so back never closes the activity directly. During play it asks for
     * confirmation, and before play it is ignored.
     */
    @Override
    public void onBackPressed() {
        try {
            if(play)
            {
                showQuitDialog();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Asks the player to confirm leaving. The confirm button leaves through exitFromCurrent, while
     * the close icon and No only dismiss the dialog, and the round timer keeps running behind it.
     */
    public void showQuitDialog()
    {
        try {

            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View convertView = LayoutInflater.from(this).inflate(R.layout.prompt, null, false);
            dialog.setContentView(convertView);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            // Applied after show: the width fills the screen and the height wraps the content.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);

            ImageView close_iv = dialog.findViewById(R.id.close_iv);
            Button play_button = (Button) dialog.findViewById(R.id.play_button);
            Button No_Button = (Button) dialog.findViewById(R.id.No_Button);
            TextView text_tv = dialog.findViewById(R.id.textView);

            text_tv.setText(getString(R.string.are_you_sure_want_to_quit));
            close_iv.setOnClickListener(view -> dialog.dismiss());
            play_button.setOnClickListener(view -> {
                dialog.dismiss();
                exitFromCurrent();
            });

            No_Button.setOnClickListener(view -> dialog.dismiss());
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void startTimer() {

        try {
            mTimerTask = new TimerTask() {
                @Override
                public void run() {


                    // one tick per second, handled on the main thread
                    handler.post(new Runnable() {
                        public void run() {

                            // Counts down one second per tick. If StartTime is already 0, for
                            // example after stopTimer, this block is skipped and the tick goes
                            // straight to the game-over branch.
                            if (StartTime > 0) {
                                StartTime--;

                                // The clock clip starts when six seconds are left.
                                if(StartTime==6)
                                {
                                    startMusic();
                                }

                                // Against a bot, the elapsed second is passed on: 45 − 45 = 0 on
                                // the first tick, up to 45 on the tick that reaches 0.
                                if (!opponent_user_type.equalsIgnoreCase("USER")) {
                                    sendBotGamePlay( 45 - StartTime);
                                }
                            }

                            // Reaching 0 ends the round: the clock shows 00:00, the task is
                            // cancelled and gameover runs, and return skips the target and spin
                            // steps. Otherwise values below 10 get a leading zero, as in 00:07.
                            if (StartTime == 0) {
                                ((TextView) findViewById(R.id.time_tv)).setText("00:00");
                                stopTimer();
                                gameover();
                                return;
                            } else if (StartTime > 9) {
                                ((TextView) findViewById(R.id.time_tv)).setText(String.format("00:%d", StartTime));
                            } else {
                                ((TextView) findViewById(R.id.time_tv)).setText(String.format("00:0%d", StartTime));
                            }
                            // Lights targets on their cue ticks and does nothing on the others.
                            startballtimer();


                            // Spins the circles at 45, 40, …, 5. A tick at 0 never gets here
                            // because of the return above.
                            if (StartTime % 5 == 0) {
                                gamerotation();
                            }
                        }

                    });
                }

            };

            //schedule the timer, the TimerTask will run every 1000 ms
            timer.schedule(mTimerTask, 0, 1000);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stops every time source and the sound so no queued tick or callback runs on a finished
     * screen. It also drops the opponent score subscription from the static composite it was added
     * to.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) countDownTimer.cancel();
        mHomeWatcher.stopWatch();
        stopTimer();
        stopMusic();
        if (opponentScoreDisposable != null) {
            // Mirrors getOpponentScore, which adds the disposable to the finding activity's
            // composite for opponent_random and to the friend-waiting one for opponent_friend. The
            // else branch takes every mode other than opponent_random.
            if (from_str.equalsIgnoreCase("opponent_random")) {
                LiveChallengeOpponentFindingActivity.compositeDisposable.remove(opponentScoreDisposable);
            } else {
                LiveChallengeOpponentFriendWaitingActivity.compositeDisposable.remove(opponentScoreDisposable);
            }
        }
        color.clear();
        color = null;
        timer.cancel();
        System.gc();
    }
    /**
     * Plays the clock clip from a fresh MediaPlayer, releasing any earlier one first. The clip
     * starts only when the wrapper's music flag is on.
     */
    private void startMusic() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = MediaPlayer.create(BrainFlashGameLiveChallengeOpponentNew.this, R.raw.time_clock_5_sec);
            if (!mediaPlayer.isPlaying()) {
                if (refrence.getMusicStatus()) {
                    mediaPlayer.start();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Stops and releases the player and sets the field to null, so a second call finds nothing to
     * stop.
     */
    private void stopMusic()
    {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Sum in milliseconds of the reaction times of right taps. Only onClick adds to it, and no
     * penalty is ever stored here.
     */
    long totalsum;
    /**
     * Stops the clip and shows the result through goUI, unless gameOverDialogVisible is already
     * true.
     */
    private void gameover() {

        try {
            Log.e("TOATA",""+righttap+"  "+wrongtap+"  "+totalsum);
            stopMusic();
            if(!gameOverDialogVisible)
                goUI();

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Computes the final score with the same penalty as sendScore. When the zoom-in animation
     * starts, it stores the result in RefrenceWrapper. When the animation ends, it returns
     * RESULT_OK with the next round number and bot level, then finishes.
     */
    public void goUI() {

        try {
            long sum=totalsum;
            if(righttap<=9){
                // Each green not tapped costs 3000 ms and each wrong tap costs 1000 ms, added to
                // the summed reaction times. The score is then 5,000,000 divided by that total.
                // Example: 6 right with 3000 ms of reactions and 2 wrong gives 3000 + 3*3000 +
                // 2*1000 = 14000, so the score is 357. totalsum itself keeps only the reaction
                // times, so the penalty is counted once.
                sum=totalsum+((9-(int)righttap)*3000)+wrongtap*1000;
            }
            // Integer division truncates the long quotient before the cast to int.
            int score=(int)(5000000/sum);

            findViewById(R.id.raltiveover_2).setVisibility(View.VISIBLE);
            findViewById(R.id.gameover).setVisibility(View.VISIBLE);

            Animation zoomin = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_anim_new);
            findViewById(R.id.gameover).startAnimation(zoomin);
            zoomin.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {


                    refrence.setGame("BrainFlash");
                    refrence.setScore(score);//save score
                    refrence.setCategory("Processing Speed");
                    refrence.setRightatt((int) righttap);
                    // Wrong attempts here are the greens missed out of nine, not wrongtap.
                    // Accuracy is right taps out of nine: 6 right gives (6/9) × 100 = 66 after
                    // truncation.
                    refrence.setWrongatt(9-(int) righttap);
                    refrence.setAccuracy((int)((righttap/9f)*100));


                }


                @Override
                public void onAnimationEnd(Animation animation) {

                    findViewById(R.id.raltiveover_2).setVisibility(View.INVISIBLE);
                    findViewById(R.id.gameover).setVisibility(View.INVISIBLE);

                    /* Live challenge */
                    Intent intent=new Intent();
                    // The caller receives the next round number and the bot level actually used.
                    intent.putExtra("round_no",round_no+1);
                    intent.putExtra("bot_game_level",bot_game_level);
                    setResult(RESULT_OK, intent);
                    finish();
                    /* Live challenge */



                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Running total of every score snapshot sent this round. Each send adds its current snapshot
     * instead of replacing it: snapshots of 185 and then 220 show 405.
     */
    int totalScore=0;

    /* Live challenge */
    public void sendScoreGroupChallenge(boolean answerType)
    {
        // Group version of sendScore. It computes the same snapshot score and accuracy and shows
        // the total in scoretextview. It sends to /app/live-score over the group activity's static
        // STOMP client, with senderId and receiverId both set to this player's socket id.
        try {
            long sum=totalsum;
            if(righttap<=9){
                sum=totalsum+((9-(int)righttap)*3000)+wrongtap*1000;
            }
            int score=(int)(5000000/sum);
            totalScore = totalScore+score;
            // Accuracy is right taps out of nine greens, so no right taps gives 0.
            int accuracyScore = (int)((righttap/9f)*100) ;
            /* my score */

            ((TextView)findViewById(R.id.scoretextview)).setText(String.valueOf(totalScore));

            /* Data */
            JsonObject score_obj = new JsonObject();
            score_obj.addProperty("score",totalScore);
            score_obj.addProperty("accuracy",accuracyScore);
            score_obj.addProperty("scoreMultiplier",refrence.getMultiplier());
            score_obj.addProperty("category","Processing Speed");
            score_obj.addProperty("game","BrainFlash");

            JsonObject score_data_obj = new JsonObject();

            score_data_obj.addProperty("senderId",my_socket_id);
            score_data_obj.addProperty("receiverId",my_socket_id);
            score_data_obj.addProperty("roomId",room_id);
            score_data_obj.addProperty("roundId",round_id);
            score_data_obj.addProperty("answerType",answerType);
            score_data_obj.add("score",score_obj);

            LoggerUtil.logItem(score_data_obj);

            Gson gson = new Gson();
            // This instance is used only for its applySchedulers transformer, because the client
            // and composite are static.
            LiveChallengeGroupActivity liveChallengeGroupActivity = new LiveChallengeGroupActivity();
            // The send is added to the group composite so it is disposed along with it. Success
            // and failure are only logged.
            LiveChallengeGroupActivity.compositeDisposable.add(LiveChallengeGroupActivity.mStompClient.send("/app/live-score", gson.toJson(score_data_obj))

                    .compose(liveChallengeGroupActivity.applySchedulers())
                    .subscribe(() -> {
                                Log.d("TAG-STOMP", "STOMP echo send successfully");
                            }, throwable -> {
                                Log.e("TAG-STOMP", "Error send STOMP echo", throwable);
                                Log.e("TAG-STOMP", String.valueOf(throwable.getMessage()));
                            }
                    ));

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sends the player's running score to the opponent. It computes a snapshot score from the
     * penalty formula, adds it to totalScore, shows the total, and sends JSON naming sender,
     * receiver, room, round and answer type. The message goes to /app/live-score over the STOMP
     * client of the activity named by from_str.
     */
    public void sendScore(boolean answerType){
        try {

            long sum=totalsum;
            if(righttap<=9){
                // This is the same penalty formula as goUI, added to the reaction times so far
                // without changing totalsum. Example: the first call from onCreate, with no taps,
                // gives 9*3000 = 27000 and a score of 5000000/27000 = 185.
                sum=totalsum+((9-(int)righttap)*3000)+wrongtap*1000;
            }
            int score=(int)(5000000/sum);
            totalScore = totalScore+score;
            int accuracyScore = (int)((righttap/9f)*100) ;
            /* my score */
            my_score_tv.setText(String.valueOf(totalScore));

            /* Data */
            JsonObject score_obj = new JsonObject();
            // The score property carries the running totalScore, not this snapshot alone.
            score_obj.addProperty("score",totalScore);
            score_obj.addProperty("accuracy",accuracyScore);
            score_obj.addProperty("scoreMultiplier",refrence.getMultiplier());
            score_obj.addProperty("category","Processing Speed");
            score_obj.addProperty("game","BrainFlash");

            JsonObject score_data_obj = new JsonObject();

            score_data_obj.addProperty("senderId",my_socket_id);
            score_data_obj.addProperty("receiverId",opponent_socket_id);
            score_data_obj.addProperty("roomId",room_id);
            score_data_obj.addProperty("roundId",round_id);
            score_data_obj.addProperty("answerType",answerType);
            score_data_obj.add("score",score_obj);

            LoggerUtil.logItem(score_data_obj);



            Gson gson = new Gson();
            // Random matches use the finding activity's static client and composite, and friend
            // matches use the friend-waiting activity's. In both cases the result of the send is
            // only logged.
            if(from_str.equalsIgnoreCase("opponent_random"))
            {
                LiveChallengeOpponentFindingActivity liveChallengeOpponentFindingActivity = new LiveChallengeOpponentFindingActivity();
                LiveChallengeOpponentFindingActivity.compositeDisposable.add(LiveChallengeOpponentFindingActivity.mStompClient.send("/app/live-score", gson.toJson(score_data_obj))

                        .compose(liveChallengeOpponentFindingActivity.applySchedulers())
                        .subscribe(() -> {
                                    Log.d("TAG-STOMP", "STOMP echo send successfully");
                                }, throwable -> {
                                    Log.e("TAG-STOMP", "Error send STOMP echo", throwable);
                                    Log.e("TAG-STOMP", String.valueOf(throwable.getMessage()));
                                }
                        ));
            }
            else if(from_str.equalsIgnoreCase("opponent_friend"))
            {
                LiveChallengeOpponentFriendWaitingActivity liveChallengeOpponentFriendWaitingActivity = new LiveChallengeOpponentFriendWaitingActivity();
                LiveChallengeOpponentFriendWaitingActivity.compositeDisposable.add(LiveChallengeOpponentFriendWaitingActivity.mStompClient.send("/app/live-score", gson.toJson(score_data_obj))

                        .compose(liveChallengeOpponentFriendWaitingActivity.applySchedulers())
                        .subscribe(() -> {
                                    Log.d("TAG-STOMP", "STOMP echo send successfully");
                                }, throwable -> {
                                    Log.e("TAG-STOMP", "Error send STOMP echo", throwable);
                                    Log.e("TAG-STOMP", String.valueOf(throwable.getMessage()));
                                }
                        ));
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    CountDownTimer countDownTimer;
    /**
     * The opponent message subscription, kept so onDestroy can remove it from the composite it was
     * added to.
     */
    Disposable opponentScoreDisposable;

    /**
     * Subscribes, on this mode's STOMP client, to this player's own message queue. Each message
     * updates the opponent's score and answer icon on the main thread, and a quit flag opens the
     * opponent-quit dialog once. Modes other than opponent_random and opponent_friend subscribe to
     * nothing.
     */
    public void getOpponentScore()
    {
        try {

            if(from_str.equalsIgnoreCase("opponent_random"))
            {
                // Listens on this player's own queue and parses each payload as
                // ResponseGetOpponentScore. The disposable is added to the finding activity's
                // static composite, and onDestroy removes it from there.
                Disposable mDisposable = LiveChallengeOpponentFindingActivity.mStompClient.topic("/subscribe/"+my_socket_id+"/queue/messages")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(topicMessage -> {
                            try {

                                Log.e("TAG-STOMP", "Received " + topicMessage.getPayload());
                                // A payload that fails to parse throws inside the try and is only
                                // logged, so the subscription stays active for later messages.
                                ResponseGetOpponentScore responseGetOpponentScore = mGson.fromJson(topicMessage.getPayload(), ResponseGetOpponentScore.class);
                                opponent_score_tv.setText(String.valueOf(responseGetOpponentScore.getScore()));
                                opponentAnswerType(responseGetOpponentScore.isAnswerType());

                                // isCloseRoomHit is set before the dialog opens, so repeated quit
                                // messages, or one that arrives while this player is already
                                // closing the room, open nothing more.
                                if(responseGetOpponentScore.isQuitGame() && !isCloseRoomHit){

                                    isCloseRoomHit = true;
                                    opponentQuitInfoDialog();
                                }
                            }catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }, throwable -> {
                            Log.e("TAG-STOMP", "Error on subscribe getOpponentScore", throwable);
                        });
                LiveChallengeOpponentFindingActivity.compositeDisposable.add(mDisposable);
                opponentScoreDisposable = mDisposable;
            }
            else if(from_str.equalsIgnoreCase("opponent_friend"))
            {
                // Same handling as the random branch, but on the friend-waiting activity's client
                // and composite.
                Disposable mDisposable = LiveChallengeOpponentFriendWaitingActivity.mStompClient.topic("/subscribe/"+my_socket_id+"/queue/messages")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(topicMessage -> {
                            try {

                                Log.e("TAG-STOMP", "Received " + topicMessage.getPayload());
                                ResponseGetOpponentScore responseGetOpponentScore = mGson.fromJson(topicMessage.getPayload(), ResponseGetOpponentScore.class);
                                opponent_score_tv.setText(String.valueOf(responseGetOpponentScore.getScore()));
                                opponentAnswerType(responseGetOpponentScore.isAnswerType());

                                if(responseGetOpponentScore.isQuitGame() && !isCloseRoomHit){

                                    isCloseRoomHit = true;
                                    opponentQuitInfoDialog();
                                }
                            }catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }, throwable -> {
                            Log.e("TAG-STOMP", "Error on subscribe getOpponentScore", throwable);
                        });
                LiveChallengeOpponentFriendWaitingActivity.compositeDisposable.add(mDisposable);
                opponentScoreDisposable = mDisposable;
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Shows a right or wrong icon for the opponent's latest answer, blinks it and then hides it as
     * INVISIBLE, which keeps its space in the layout.
     */
    public void opponentAnswerType(boolean answerType)
    {
        try {
            if(answerType)
            {
                opponent_answer_type_type_iv.setImageResource(R.mipmap.lco_right_answer_new);
            }
            else
            {
                opponent_answer_type_type_iv.setImageResource(R.mipmap.lco_wrong_answer_new);
            }
            opponent_answer_type_type_iv.setVisibility(View.VISIBLE);
            Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.blink_anim);
            animation1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    opponent_answer_type_type_iv.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            opponent_answer_type_type_iv.startAnimation(animation1);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the same blink for this player's own answer. The feedback methods call it outside
     * group challenges.
     */
    private void myAnswerType(boolean answerType)
    {
        try {
            if(answerType)
            {
                my_answer_type_iv.setImageResource(R.mipmap.lco_right_answer_new);
            }
            else
            {
                my_answer_type_iv.setImageResource(R.mipmap.lco_wrong_answer_new);
            }
            my_answer_type_iv.setVisibility(View.VISIBLE);
            Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.blink_anim);
            animation1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    my_answer_type_iv.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            my_answer_type_iv.startAnimation(animation1);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stops the clock and the sound and shows a modal notice. Its OK button returns RESULT_OK with
     * round_no set to 4, not round_no plus one, and finishes.
     */
    private void opponentQuitInfoDialog(){

        try {
            stopMusic();
            stopTimer();
            Dialog dialog = new Dialog(BrainFlashGameLiveChallengeOpponentNew.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View convertView = LayoutInflater.from(BrainFlashGameLiveChallengeOpponentNew.this).inflate(R.layout.dialog_oppponent_challenge_quit, null, false);
            dialog.setContentView(convertView);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
            RelativeLayout ok_rl = dialog.findViewById(R.id.ok_rl);

            ok_rl.setOnClickListener(view -> {
                try {
                    dialog.dismiss();
                    Intent intent=new Intent();
                    intent.putExtra("round_no",4);
                    setResult(RESULT_OK, intent);
                    finish();
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            });
            dialog.show();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the elapsed second, with this activity, to the BrainFlashBotGamePlay routine for
     * the bot's level. Levels 0 to 16 each have their own routine, and anything else, such as 17,
     * uses the last one.
     */
    private void sendBotGamePlay(int elapsedSecond)
    {
        try {

            switch (bot_game_level) {
                case 0:
                    brainFlashBotGamePlay.getUpdateScoreEasy1(elapsedSecond, BrainFlashGameLiveChallengeOpponentNew.this);
                    break;
                case 1:
                    brainFlashBotGamePlay.getUpdateScoreEasy2(elapsedSecond, BrainFlashGameLiveChallengeOpponentNew.this);
                    break;
                case 2:
                    brainFlashBotGamePlay.getUpdateScoreEasy3(elapsedSecond, BrainFlashGameLiveChallengeOpponentNew.this);
                    break;
                case 3:
                    brainFlashBotGamePlay.getUpdateScoreMedium1(elapsedSecond, BrainFlashGameLiveChallengeOpponentNew.this);
                    break;
                case 4:
                    brainFlashBotGamePlay.getUpdateScoreMedium2(elapsedSecond, BrainFlashGameLiveChallengeOpponentNew.this);
                    break;
                case 5:
                    brainFlashBotGamePlay.getUpdateScoreMedium3(elapsedSecond, BrainFlashGameLiveChallengeOpponentNew.this);
                    break;
                case 6:
                    brainFlashBotGamePlay.getUpdateScoreGood1(elapsedSecond, BrainFlashGameLiveChallengeOpponentNew.this);
                    break;
                case 7:
                    brainFlashBotGamePlay.getUpdateScoreGood2(elapsedSecond, BrainFlashGameLiveChallengeOpponentNew.this);
                    break;
                case 8:
                    brainFlashBotGamePlay.getUpdateScoreGood3(elapsedSecond, BrainFlashGameLiveChallengeOpponentNew.this);
                    break;
                case 9:
                    brainFlashBotGamePlay.getUpdateScoreVeryGood1(elapsedSecond, BrainFlashGameLiveChallengeOpponentNew.this);
                    break;
                case 10:
                    brainFlashBotGamePlay.getUpdateScoreVeryGood2(elapsedSecond, BrainFlashGameLiveChallengeOpponentNew.this);
                    break;
                case 11:
                    brainFlashBotGamePlay.getUpdateScoreVeryGood3(elapsedSecond, BrainFlashGameLiveChallengeOpponentNew.this);
                    break;
                case 12:
                    brainFlashBotGamePlay.getUpdateScoreExpert1(elapsedSecond, BrainFlashGameLiveChallengeOpponentNew.this);
                    break;
                case 13:
                    brainFlashBotGamePlay.getUpdateScoreExpert2(elapsedSecond, BrainFlashGameLiveChallengeOpponentNew.this);
                    break;
                case 14:
                    brainFlashBotGamePlay.getUpdateScoreExpert3(elapsedSecond, BrainFlashGameLiveChallengeOpponentNew.this);
                    break;
                case 15:
                    brainFlashBotGamePlay.getUpdateScoreSuper1(elapsedSecond, BrainFlashGameLiveChallengeOpponentNew.this);
                    break;
                case 16:
                    brainFlashBotGamePlay.getUpdateScoreSuper2(elapsedSecond, BrainFlashGameLiveChallengeOpponentNew.this);
                    break;
                default:
                    brainFlashBotGamePlay.getUpdateScoreSuper3(elapsedSecond, BrainFlashGameLiveChallengeOpponentNew.this);
                    break;
            }

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the tick task and sets StartTime to 0. A tick already posted to handler then finds 0
     * and takes the game-over branch. If no task exists yet, StartTime is left unchanged.
     */
    public void stopTimer()
    {
        try {
            if(mTimerTask!=null)
            {
                mTimerTask.cancel();
                StartTime = 0;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Leaves the match. Outside group challenges it closes the room on the server, and that call's
     * response then goes home. In a group challenge it disconnects the group client, opens
     * HomeMainActivity and calls finishAffinity, which closes this activity and those below it in
     * the task.
     */
    private void exitFromCurrent()
    {
        try {
            if(!from_str.equalsIgnoreCase("group_challenge"))
            {
                getCloseRoom("exit");
            }
            else
            {
                LiveChallengeGroupActivity.mStompClient.disconnect();
                startActivity(new Intent(BrainFlashGameLiveChallengeOpponentNew.this,HomeMainActivity.class));
                finishAffinity();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Asks the server to close room_id, sending the stored token as X-Custom-Token. Success and
     * failure both end in onResponse, which hides the progress bar and disconnects this mode's
     * STOMP client. Only the exit path then goes home. After a home press the player stays until
     * onRestart shows the leave notice.
     */
    private void getCloseRoom(String came_from)
    {
        try {
            // Set first, so an opponent quit message that arrives during the request does not open
            // the opponent-quit dialog.
            isCloseRoomHit = true;
            progressBar2.setVisibility(View.VISIBLE);
            ApiInterface mApiInterface = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("X-Custom-Token", getPrefString(BrainFlashGameLiveChallengeOpponentNew.this,getString(R.string.token),null));

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("roomId",room_id);

            Call<ResponseGetCloseRoom> getCloseRoomCall = mApiInterface.getCloseRoom(headerMap, jsonObject);

            getCloseRoomCall.enqueue(new Callback<ResponseGetCloseRoom>() {
                @Override
                public void onResponse(@NonNull Call<ResponseGetCloseRoom> call, @NonNull Response<ResponseGetCloseRoom> response) {
                    try {
                        progressBar2.setVisibility(View.GONE);
                        if(from_str.equalsIgnoreCase("opponent_random"))
                        {
                            LiveChallengeOpponentFindingActivity.mStompClient.disconnect();
                        }
                        else if(from_str.equalsIgnoreCase("opponent_friend"))
                        {
                            LiveChallengeOpponentFriendWaitingActivity.mStompClient.disconnect();
                        }
                        else if(from_str.equalsIgnoreCase("group_challenge"))
                        {
                            LiveChallengeGroupActivity.mStompClient.disconnect();
                        }

                        // Only came_from "exit" navigates away. A "home_press" close leaves the
                        // screen in place for onRestart.
                        if(came_from.equalsIgnoreCase("exit"))
                        {
                            Intent intent = new Intent(BrainFlashGameLiveChallengeOpponentNew.this,HomeMainActivity.class);
                            startActivity(intent);
                            finishAffinity();
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(@NonNull Call<ResponseGetCloseRoom> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    // On failure onResponse is called with a null response. onResponse never reads
                    // the response, so the disconnect and navigation still happen.
                    onResponse(call, null);
                }
            });
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * A home press and a long press are handled the same way, as leaving the match: both stop the
     * clock and sound, set isHomeButtonPressed and close the room, or disconnect in a group
     * challenge, without leaving the screen.
     */
    private void getWatchHomePress()
    {
        try {
            mHomeWatcher = new HomeWatcher(this);
            mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {
                @Override
                public void onHomePressed() {
                    Log.e(">>> ","home press");

                    isHomeButtonPressed = true;
                    stopTimer();
                    stopMusic();

                    if(!from_str.equalsIgnoreCase("group_challenge"))
                    {
                        getCloseRoom("home_press");
                    }
                    else
                    {
                        LiveChallengeGroupActivity.mStompClient.disconnect();
                    }
                }

                @Override
                public void onHomeLongPressed() {
                    Log.e(">>> ","home press");
                    isHomeButtonPressed = true;
                    stopTimer();
                    stopMusic();

                    if(!from_str.equalsIgnoreCase("group_challenge"))
                    {
                        getCloseRoom("home_press");
                    }
                    else
                    {
                        LiveChallengeGroupActivity.mStompClient.disconnect();
                    }
                }
            });
            mHomeWatcher.startWatch();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * On return after a home press the match is already closed, so the leave notice is shown, and
     * its OK goes home.
     */
    @Override
    protected void onRestart()
    {
        super.onRestart();
        if(isHomeButtonPressed)
        {
            myQuitInfoDialog();
        }
    }

    /**
     * Reuses the opponent-quit layout with a different message. Its only action opens
     * HomeMainActivity and calls finishAffinity.
     */
    private void myQuitInfoDialog()
    {
        try {

            Dialog dialog = new Dialog(BrainFlashGameLiveChallengeOpponentNew.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View convertView = LayoutInflater.from(BrainFlashGameLiveChallengeOpponentNew.this).inflate(R.layout.dialog_oppponent_challenge_quit, null, false);
            dialog.setContentView(convertView);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
            RelativeLayout ok_rl = dialog.findViewById(R.id.ok_rl);
            TextView textView = dialog.findViewById(R.id.textView);

            textView.setText(getString(R.string.as_you_have_left_the_screen));
            ok_rl.setOnClickListener(view -> {
                try {
                    dialog.dismiss();
                    startActivity(new Intent(BrainFlashGameLiveChallengeOpponentNew.this,HomeMainActivity.class));
                    finishAffinity();
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            });
            dialog.show();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /* Live challenge */


    public void reload() {
        // Restarts this activity with its original intent and no transition animation. finish runs
        // before startActivity, which reuses the same intent.
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();

        overridePendingTransition(0, 0);
        startActivity(intent);
    }
    /**
     * Reads a boolean from the app's default SharedPreferences, returning defaultValue when the
     * key is missing.
     */
    private static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getBoolean(key, defaultValue);
    }
    /**
     * Reads a string from the default SharedPreferences, returning defaultValue when the key is
     * missing. onCreate and getCloseRoom use it for the profile, country and token.
     */
    private static String getPrefString(Context context, String key, String defaultValue) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getString(key, defaultValue);
    }

    /**
     * On API 23 and later, adds the light-status-bar flag to the existing flags, which gives dark
     * status bar icons. Earlier versions are left unchanged.
     */
    public void updateStatusBarColorMain() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * Forces font scale 1 on this activity's resources, so the system text size setting does not
     * change the game layout. scaledDensity is set equal to density because that value is what sp
     * units are scaled by.
     */
    public void getAdjustFontScale() {
        try {
            Configuration configuration = getResources().getConfiguration();
            configuration.fontScale = (float) 1;
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

}
