/*
 * Runs one timed round of a tile-memory game inside a live challenge against a remote player, a
 * bot or a group. onCreate reads the room, round and opponent from the Intent, fills the header
 * and shows a five-second instruction countdown; Startgame then starts a 45-second clock and
 * builds the first board. Each board shows red and green tiles for a while, turns them grey, and
 * the player must tap every tile of the colour named by the toggle; rightanswer and wronganswer
 * update the level, score and multiplier and schedule the next board. Every result is pushed with
 * sendScore over the STOMP client held statically by the activity that opened this one. Opponent
 * scores arrive on a subscription, or for a bot through per-second calls into
 * MemoryMatrixProBotGamePlay. When the clock reaches zero, goUI leaves the results in the shared
 * RefrenceWrapper and returns the next round number with setResult; quitting or pressing Home
 * closes the room on the server instead.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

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
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.BotGamePlay.MemoryMatrixProBotGamePlay;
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

public class MemoryMatrixProGameLiveChallengeOpponentNew extends AppCompatActivity implements View.OnClickListener {
    /**
     * Running cell index while gamelayout builds a board, counted row by row from 0. Each new tile
     * is compared with the val fields through it to decide its colour, and gamelayout resets it to
     * 0 before every board.
     */
    private int idval=0;
    /**
     * Colour the player must tap on the current board: 0 means red, 1 means green. Starting at 1
     * makes the first board a green one. rightanswer and wronganswer draw it again with
     * Random.nextInt(2) after every result and set the toggle to match.
     */
    private int randomsweatch=1;
    /**
     * Pool of free cell indices for the board being built. addnumber fills it to the grid's cell
     * count, and the levelvalues methods remove each index they pick, so one cell can never be
     * chosen for both colours.
     */
    private ArrayList<Integer> number=new ArrayList<>();
    /**
     * Red tiles of the current board in creation order. A tile's position here becomes its tag in
     * endanimred, and onClick uses the same position to recolour it when it is tapped.
     */
    private ArrayList<TextView> textcolorred=new ArrayList<>();
    /**
     * Green tiles of the current board in creation order. Position i becomes tag 18+i in
     * endanimblue, which keeps green tags clear of the red range 0 to 17.
     */
    private ArrayList<TextView> textcolorblue=new ArrayList<>();
    /**
     * Every tile gamelayout has created, on this board and earlier ones; enablelayout and
     * disablelayout walk the whole list.
     */
    private ArrayList<TextView> alltextview=new ArrayList<>();
    Boolean stop=false,play=false;
   /**
    * The ball flags record which target tiles were tapped on the current board. The red tile
    * tagged k sets ball(k+1), and the green tile tagged 18+k sets ball(19+k). checkanswer reads
    * them, and nextLevel clears ball1 to ball36 before each new board.
    */
   private boolean ball1=false,ball2=false,ball3=false,ball4=false,ball5=false,ball6=false,ball7=false,ball8=false,ball9=false,ball10=false,ball11=false,ball12=false,ball13=false,ball14=false,ball15=false,ball16=false,ball17=false,ball18=false,ball19=false,ball20=false,ball21=false,ball22=false,ball23=false,ball24=false,ball25=false,ball26=false,ball27=false,ball28=false,ball29=false,ball30=false,ball31=false,ball32=false,ball33=false,ball34=false,ball35=false,ball36=false;
    /**
     * levelvalue sets the board size and how many tiles of each colour are shown; it starts at 1
     * and is raised only when a board is completed. prog mirrors the multiplier progress bar in
     * steps of 20, between 0 and 120.
     */
    private int levelvalue=1,prog=0;
    /**
     * Shared holder for this game's running score, the sound switch and sound manager, and the
     * results goUI leaves behind for whatever screen follows.
     */
    private RefrenceWrapper refrence;
    public TextView opponent_score_tv,my_score_tv,round_no_tv,opponent_name_tv;
    LinearLayout score_lo;
    RelativeLayout opponent_score_lo;
    /**
     * Filled from the Intent in onCreate. from_str picks the mode: any value containing "opponent"
     * shows the head-to-head panel, while exact matches on opponent_random, opponent_friend or
     * group_challenge choose which activity's static STOMP client and disposable set are used.
     */
    public String from_str="",room_id="",my_socket_id="",opponent_socket_id="",opponent_name="",opponent_profile="",opponent_country_code ="",opponent_user_type="";
    public int round_no =0,round_id=0;
    /**
     * Bot difficulty. onCreate adjusts it once per round, sendBotGamePlay maps it to a bot method
     * on every clock tick, and goUI returns it in the result so it can be passed into the next
     * round.
     */
    public int bot_game_level=0;
    /**
     * isCloseRoomHit lets an opponent's quit message open a dialog only once, and not at all after
     * this player has closed the room. isHomeButtonPressed stops the instruction countdown from
     * starting play and makes onRestart show the leave dialog. isGameOver lets the clock call
     * gameover only once.
     */
    boolean isCloseRoomHit=false,isHomeButtonPressed=false,isGameOver=false;
     CircleImageView opponent_country_flag_civ,my_country_flag_civ,opponent_profile_civ,my_profile_civ;
    ImageView opponent_answer_type_type_iv,my_answer_type_iv;
    /**
     * Seconds left plus one. The first timer tick runs at once and lowers 46 to 45, so the clock
     * first shows 00:45 and the bot receives elapsed seconds from 0 to 45.
     */
    public int StartTime=46;
    /**
     * Created on the main thread in onCreate, so runnables posted through it from the Timer thread
     * update the views on the UI thread.
     */
    Handler handler=null;
    Timer timer;
    MemoryMatrixProBotGamePlay memoryMatrixProBotGamePlay;
    HomeWatcher mHomeWatcher;
    /**
     * Parses the opponent messages that arrive in getOpponentScore.
     */
    Gson mGson= new Gson();
    int val=0;
    View.OnClickListener listner1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };
    /**
     * Cell indices of this board's red tiles (val1 to val18) and green tiles (val19 to val36). 55
     * lies above the highest cell index, 41, so a slot not yet picked matches no tile. levelvalue
     * only rises, so every slot the current level needs is picked again for each board.
     */
    int val1=55,val2=55,val3=55,val4=55,val5=55,val6=55,val7=55,val8=55,val9=55,val10=55,val11=55;
    int val12=55,val13=55,val14=55,val15=55,val16=55,val17=55,val18=55,val19=55,val20=55,val21=55,val22=55;
    int val23=55,val24=55,val25=55,val26=55,val27=55,val28=55,val29=55,val30=55,val31=55,val32=55,val33=55,val34=55,val35=55,val36=55;
    /**
     * Ends the phase in which the tiles are shown. gamelayout attaches this listener to the
     * animation it runs on the green tiles, so after blinkred milliseconds both colours turn grey
     * and get their tags. Red tiles have no animation of their own and stay visible for exactly
     * that time.
     */
    Animation.AnimationListener animlistner = new Animation.AnimationListener() {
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
     * How long the tiles stay visible, in ms. The first board uses 500, then nextvalue sets
     * (levelvalue-1)*200+500, for example 700 at level 2 and 1300 at level 5. A wrong answer keeps
     * the level, so the time stays the same.
     */
    private int blinkred=500;
    /**
     * rightval counts completed boards and wrongval counts wrong taps that showed the cross. Both
     * feed the integer accuracy computed in sendScore and goUI.
     */
    int tap=1,wrongval=0,rightval=0;
    private LinearLayout layout,rightanswer,wronganswer;
    private RelativeLayout pausepopup,rightans , wrongans;
    private ProgressBar progress,progressBar,progressBar2;
    /**
     * Plays the clock sound for the final seconds. startMusic replaces this player and stopMusic
     * releases it.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    int multyplyer=0;
    /**
     * Each completed board earns multiplierval*100 points. process raises it whenever prog reaches
     * 60 or 120, and nothing here lowers it, not even a wrong tap.
     */
    int multiplierval=1;
    /**
     * Window flags, the font override and the content view come first: the later findViewById
     * calls need the inflated layout, and the font scale must be set before inflation. The method
     * then reads the challenge extras, wires the sound switch and header, prepares the opponent or
     * group side, and finally creates the timer, handler and home watcher and opens the
     * instruction countdown. Nothing here starts the clock.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        try{
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            // Runs before setContentView so the text in the inflated layout uses font scale 1.
            getAdjustFontScale();
            setContentView(R.layout.live_challenge_opponnet_activity_memorymatrix_pro_new);
            // Adds the light status bar flag to the flags just set instead of replacing them, so
            // the immersive and hide-navigation flags stay in place.
            updateStatusBarColorMain();
            refrence=RefrenceWrapper.getRefrenceWrapper(this);

            // The extras bundle and these keys must be present. A missing bundle, or a null
            // from_str, throws, and the catch at the end then skips the rest of onCreate,
            // including the instruction dialog.
            from_str = getIntent().getExtras().getString("from");
            round_no = getIntent().getExtras().getInt("round_no");
            room_id = getIntent().getExtras().getString("roomId");
            round_id = getIntent().getExtras().getInt("roundId");
            my_socket_id = getIntent().getExtras().getString("mySocketId");
            opponent_socket_id = getIntent().getExtras().getString("opponentSocketId");
            opponent_name = getIntent().getExtras().getString("opponentFoundName");
            opponent_profile = getIntent().getExtras().getString("opponentFoundProfileUrl");
            opponent_country_code = getIntent().getExtras().getString("opponentFoundCountryCode");
            opponent_user_type = getIntent().getExtras().getString("opponentFoundUserType");
            bot_game_level = getIntent().getExtras().getInt("bot_game_level");


            progress=(ProgressBar) findViewById(R.id.progressBar);
            progress.setProgress(0);
            progressBar2=(ProgressBar) findViewById(R.id.progressBar2);
            // Resets the shared score to 0 for this round. gamelayout displays it, and rightanswer
            // adds to it.
            refrence.setMemorymatrixpro(0);
            layout=(LinearLayout) findViewById(R.id.gamelayout);
            rightans= (RelativeLayout) findViewById(R.id.imageright);
            wrongans= (RelativeLayout) findViewById(R.id.imagewrong);
            rightanswer= (LinearLayout) findViewById(R.id.righttick);
            wronganswer= (LinearLayout) findViewById(R.id.wrongcross);
            // The switch image follows the stored sound setting, and refrence's music flag is set
            // to match. The sound cues in rightanswer and wronganswer and the clock music in
            // startMusic all check that flag.
            if(!DataBase.getGameSound(this)){
                ((ImageView)findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_off_icon_new_2);
                ((ImageView)findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_off_icon_new_2);
                refrence.setMusicStatus(false);
            }else{
                ((ImageView)findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_on_icon_new_2);
                refrence.setMusicStatus(true);
            }

            // Flips the stored setting and the shared flag together, so the next sound cue and
            // startMusic see the new state. A clock sound that is already playing is not stopped
            // here.
            findViewById(R.id.sound_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if(DataBase.getGameSound(MemoryMatrixProGameLiveChallengeOpponentNew.this)){
                            DataBase.setGameSound(false,MemoryMatrixProGameLiveChallengeOpponentNew.this);
                            ((ImageView)findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_off_icon_new_2);
                            refrence.setMusicStatus(false);
                        }else{
                            DataBase.setGameSound(true,MemoryMatrixProGameLiveChallengeOpponentNew.this);
                            ((ImageView)findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_on_icon_new_2);
                            refrence.setMusicStatus(true);
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                }
            });

            score_lo = findViewById(R.id.score_lo);
            opponent_score_lo = findViewById(R.id.opponent_score_lo);
            round_no_tv = findViewById(R.id.round_no_tv);
            my_score_tv = findViewById(R.id.my_score_tv);
            opponent_score_tv = findViewById(R.id.opponent_score_tv);
            opponent_name_tv = findViewById(R.id.opponent_name_tv);
            my_profile_civ = findViewById(R.id.my_profile_civ);
            my_country_flag_civ = findViewById(R.id.my_country_flag_civ);
            opponent_country_flag_civ = findViewById(R.id.opponent_country_flag_civ);
            opponent_profile_civ = findViewById(R.id.opponent_profile_civ);
            my_answer_type_iv = findViewById(R.id.my_answer_type_iv);
            opponent_answer_type_type_iv = findViewById(R.id.opponent_answer_type_type_iv);

            // opponent_random and opponent_friend both contain "opponent". Every other value,
            // group_challenge included, takes the else branch with the plain score panel.
            if(from_str.contains("opponent")){
                score_lo.setVisibility(View.GONE);
                opponent_score_lo.setVisibility(View.VISIBLE);
                round_no_tv.setText(String.format("%s %d",getResources().getString(R.string.round), round_no));

                // The stored profile URL is loaded only when it is present and not empty, with a
                // fallback avatar if loading fails. Otherwise only the border is removed and the
                // image from the layout stays.
                if (getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null) != null && !getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null).equalsIgnoreCase("")) {
                    my_profile_civ.setBorderWidth(4);
                    Glide.with(this).load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null))
                            .error(R.mipmap.leaderboard_avatar_4)
                            .into(my_profile_civ);
                }else{
                    my_profile_civ.setBorderWidth(0);
                }

                // country_code defaults to an empty string, so toLowerCase is never called on null
                // here.
                int resID = World.getFlagOf(getPrefString(getApplicationContext(), "country_code","").toLowerCase());
                my_country_flag_civ.setImageResource(resID);

                opponent_name_tv.setText(Utils.capitalize(opponent_name));

                // A profile value of "string" is handled like an empty one, and the default avatar
                // is loaded instead.
                if(opponent_profile != null && !opponent_profile.equalsIgnoreCase("") && !opponent_profile.equalsIgnoreCase("string")){
                    opponent_profile_civ.setBorderWidth(4);
                    Glide.with(this).load(opponent_profile)
                            .error(R.mipmap.leaderboard_avatar_3)
                            .into(opponent_profile_civ);
                }else{
                    opponent_profile_civ.setBorderWidth(0);
                    Glide.with(this).load(R.mipmap.leaderboard_avatar_3).into(opponent_profile_civ);
                }

                opponent_country_flag_civ.setImageResource(World.getFlagOf(opponent_country_code.toLowerCase()));

                // A human opponent's score arrives through the STOMP subscription. Any other user
                // type is played by the bot, which is set up below.
                if(opponent_user_type.equalsIgnoreCase("USER")){
                    getOpponentScore();
                }else{
                    // Bot difficulty: random at first, then kept close to the previous round's level
                    if(bot_game_level == 0){
                        // A level of 0 counts as not yet chosen, and a level from 0 to 17 is drawn
                        // at random.
                        bot_game_level = new Random().nextInt(18);
                    }else if(bot_game_level <= 15){
                        // For levels up to 15, nextInt(3) plus the level draws one of the next
                        // three values; for example, 14 becomes 14, 15 or 16.
                        int round_level_end = bot_game_level + 3;
                        bot_game_level = new Random().nextInt(round_level_end-bot_game_level) + bot_game_level;
                    }else if(bot_game_level >= 16){
                        // At 16 the bound is 1, so the level stays 16. From 17 up, Math.max keeps
                        // the bound at 1 and the level stays as it is. None of the branches lowers
                        // the level it receives.
                        int round_level_end = 17;
                        bot_game_level = new Random().nextInt(Math.max(1, round_level_end-bot_game_level)) + bot_game_level;
                    }
                    Log.e(">>> level ", ""+ bot_game_level);
                    // Created only for bot opponents; sendBotGamePlay calls it on every clock
                    // tick.
                    memoryMatrixProBotGamePlay = new MemoryMatrixProBotGamePlay();
                }

            }else{
                // Group mode shows the plain score panel and sends an opening score of 0 with
                // answerType false, before any board has been played.
                score_lo.setVisibility(View.VISIBLE);
                opponent_score_lo.setVisibility(View.GONE);
                sendScore(false);
            }

            // startTimer replaces this Timer. It is created here so that startTimer, stopTimer and
            // onDestroy can cancel it without checking for null.
            timer=new Timer();
            handler=new Handler();
            // Home watching starts before the instruction countdown, so leaving during the
            // countdown also closes the room.
            getWatchHomePress();
            showInstructionDialog();
        }catch (Exception exception){
            exception.printStackTrace();
        }
    }

    /**
     * Blocks the screen for five seconds with the round's instructions, in a dialog that cannot be
     * cancelled. A round image is set only for rounds 1 to 3. When the countdown ends, the dialog
     * closes and, unless Home was pressed in the meantime, the pre-game countdown from Utils is
     * shown.
     */
    private void showInstructionDialog() {
        try{
            Dialog dialog=new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View mView= LayoutInflater.from(this).inflate(R.layout.dialog_instruction_live_challenge_opponnet_memory_matrix_pro,null,false);
            dialog.setContentView(mView);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            TextView game_name_tv=dialog.findViewById(R.id.game_name_tv);
            ImageView round_img_iv=dialog.findViewById(R.id.round_img_iv);
            TextView count_down_time_tv=dialog.findViewById(R.id.count_down_time_tv);

            game_name_tv.setText(getString(R.string.memory_matrix_pro));
            if(round_no == 1){
                round_img_iv.setImageResource(R.mipmap.round_1_img_lco);
            }else if(round_no == 2){
                round_img_iv.setImageResource(R.mipmap.round_2_img_lco);
            }else if(round_no == 3){
                round_img_iv.setImageResource(R.mipmap.round_3_img_lco);
            }

            // Kept in a field so that onDestroy can cancel the countdown if the activity closes
            // before it finishes.
            countDownTimer = new CountDownTimer(5000,1000){

                @Override
                public void onTick(long millisUntilFinished) {
                    // The format pads a single digit with a zero, which is enough because the
                    // countdown never exceeds five seconds.
                    count_down_time_tv.setText(String.format(" 00:0%d",millisUntilFinished/1000));
                }

                @Override
                public void onFinish() {
                    dialog.dismiss();
                    if(!isHomeButtonPressed){
                        startgameanim();
                    }
                }
            }.start();

            dialog.show();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Passes the activity and its class name to Utils, which shows the pre-game countdown dialog.
     */
    private void startgameanim() {
        try{
            Utils.showGameCountDownDialog(this, "MemoryMatrixProGameLiveChallengeOpponentNew");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Begins play. play=true lets the back button open the quit dialog, the one-second clock
     * starts, and the first 3x3 board is built for level 1. gamelayout refills the pool itself, so
     * the addnumber call just before it only fills the pool in advance.
     */
    public void Startgame(){
        try {
            play=true;
            enablelayout();
            startTimer();
            addnumber();
            gamelayout(3,3);
            popuplayout();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Finds the pause overlay that pausepopup() toggles, and attaches listner1 to the overlay's
     * controls.
     */
    private void popuplayout() {
        pausepopup = (RelativeLayout)findViewById(R.id.pausepopup);
        findViewById(R.id.layoutepause).setOnClickListener(listner1);
        findViewById(R.id.resume).setOnClickListener(listner1);
        findViewById(R.id.replay).setOnClickListener(listner1);
        findViewById(R.id.instructions).setOnClickListener(listner1);
        findViewById(R.id.sound).setOnClickListener(listner1);
        findViewById(R.id.exitgame).setOnClickListener(listner1);
        findViewById(R.id.close_iv).setOnClickListener(listner1);
    }

    /**
     * Toggles the pause overlay. The board is locked while the overlay is visible and unlocked
     * again when it hides.
     */
    private void pausepopup() {
        if (pausepopup.getVisibility() == View.GONE) {
            pausepopup.setVisibility(View.VISIBLE);
            disablelayout();
        } else {
            pausepopup. setVisibility(View.GONE);
            enablelayout();
        }
    }

    /**
     * Refills the pool with one index per cell of the board for levelvalue: 9 up to level 2, 16
     * from level 3, 25 from level 6, 36 from level 11 and 42 from level 16. These counts match the
     * grids nextLevel builds (3x3, 4x4, 5x5, 6x6, 7x6), so every index names a real cell.
     */
    private void addnumber() {
        try{
            if(number != null){
                number.clear();
            }
            if(levelvalue>=0){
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
            if(levelvalue>2){
                number.add(9);
                number.add(10);
                number.add(11);
                number.add(12);
                number.add(13);
                number.add(14);
                number.add(15);
            }
            if(levelvalue>5){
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
            if(levelvalue>10){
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
            if(levelvalue>15){
                number.add(36);
                number.add(37);
                number.add(38);
                number.add(39);
                number.add(40);
                number.add(41);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //-------------------------------------- Start GameLayout-----------------------------------------
    private void gamelayout(int row,int column) {
        // Rebuilds the board: reset idval, empty the game area, refill the pool, pick the red
        // cells and then the green ones from the same pool, and create row×column tiles. The score
        // label is refreshed first from refrence.
        try{
            TextView mTextView = findViewById(R.id.scoretextview);
            mTextView.setText(String.valueOf(refrence.getMemorymatrixpro()));
            idval=0;
            layout.removeAllViews();
            addnumber();
            textcolorred.clear();
            textcolorblue.clear();
            levelvaluesred();
            levelvaluesblue();
            // A scale from 1 to 1 leaves the tiles unchanged on screen. It only measures blinkred
            // milliseconds on the green tiles, and its end triggers animlistner.
            ScaleAnimation scaleAnimation=
                    new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.0f,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(blinkred);
            scaleAnimation.setFillAfter(true);
            for (int i = 0; i < row; i++) {
                LinearLayout ll = new LinearLayout(this);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                ll.setGravity(Gravity.CENTER_HORIZONTAL);
                for (int j = 0; j < column; j++) {
                    LinearLayout linearLayout = new LinearLayout(this);
                    LinearLayout linearLayout1 = (LinearLayout) findViewById(R.id.gamelayout);
                    // Cell sizes come from the measured size of the game area, so the area must
                    // already be laid out; before that getWidth returns 0 and the cells would have
                    // no size. Example: a 900x900 area at 3x3 gives 300x300 cells holding 285x285
                    // tiles.
                    int width = linearLayout1.getWidth();
                    int height = linearLayout1.getHeight();
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / column, height / row);
                    linearLayout.setLayoutParams(params);
                    linearLayout.setBackgroundResource(R.drawable.transparent_rectangular_box);
                    linearLayout.setGravity(Gravity.CENTER);
                    TextView mTextView1 = new TextView(this);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams((width / column) - 15, (height / row) - 15);
                    mTextView1.setLayoutParams(params1);
                    alltextview.add(mTextView1);
                    // A tile is red when its index equals any of val1 to val18, green when it
                    // equals any of val19 to val36, and grey otherwise. Unpicked slots still hold
                    // 55 and match no tile.
                    if (val1 == idval ||
                            val2 == idval ||
                            val3 == idval ||
                            val4 == idval ||
                            val5 == idval ||
                            val6 == idval ||
                            val7 == idval ||
                            val8 == idval ||
                            val9 == idval ||
                            val10 == idval ||
                            val11 == idval ||
                            val12 == idval ||
                            val13 == idval ||
                            val14 == idval ||
                            val15 == idval ||
                            val16 == idval ||
                            val17 == idval ||
                            val18 == idval) {
                        Log.e("redball", "" + idval);
                        mTextView1.setBackgroundResource(R.mipmap.memory_matrix_pro_redbox_new_1);
                        if (!textcolorred.contains(mTextView1)) {
                            textcolorred.add(mTextView1);
                        }
                    } else {
                        if (val19 == idval ||
                                val20 == idval ||
                                val21 == idval ||
                                val22 == idval ||
                                val23 == idval ||
                                val24 == idval ||
                                val25 == idval ||
                                val26 == idval ||
                                val27 == idval ||
                                val28 == idval ||
                                val29 == idval ||
                                val30 == idval ||
                                val31 == idval ||
                                val32 == idval ||
                                val33 == idval ||
                                val34 == idval ||
                                val35 == idval ||
                                val36 == idval) {
                            Log.e("Blueball", "" + idval);
                            mTextView1.setBackgroundResource(R.mipmap.memory_matrix_pro_greenbox_new_1);
                            mTextView1.startAnimation(scaleAnimation);
                            if (!textcolorblue.contains(mTextView1)) {
                                textcolorblue.add(mTextView1);

                            }
                        } else {
                            mTextView1.setBackgroundResource(R.mipmap.memory_matrix_grey_box_new_1);
                        }
                    }
                    // Every tile reports to onClick, grey ones included. Grey tiles never receive
                    // a tag, and onClick treats a null tag as a wrong tap.
                    mTextView1.setOnClickListener(this);
                    linearLayout.addView(mTextView1);
                     ll.addView(linearLayout);
                    // idval runs from 0 to row*column-1 in row-major order, which is exactly the
                    // range addnumber put into the pool.
                    idval = idval + 1;
                }
                layout.addView(ll);
            }
            // The listener goes on the shared Animation object after startAnimation has been
            // called. The animation only advances when the next frame is drawn, so its end still
            // reaches animlistner.
            scaleAnimation.setAnimationListener(animlistner);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets how long the next board is shown from the level as it stands now, already raised after
     * a right answer and unchanged after a wrong one, and then builds that board.
     */
    private void nextvalue() {
        blinkred=(levelvalue-1)*200+500;
        nextLevel();
    }

    /**
     * Draws min(levelvalue,17)+1 red cells; each draw takes Random.nextInt over the pool's current
     * size and removes the chosen entry. Example at level 1: a pool of 9 gives val1 from 9
     * candidates and val2 from the remaining 8. The pool is large enough at every level: level 17
     * uses 18 of 42 cells and leaves 24.
     */
    private void  levelvaluesred(){
        try{
            Log.e("Total",number.size()+" ");
            int j=0;
            if(levelvalue>=1){
                j= new Random().nextInt(number.size());
                val1=number.get(j);
                number.remove(j);
                j= new Random().nextInt(number.size());
                val2=number.get(j);
                number.remove(j);
            }
            if(levelvalue>=2){
                j= new Random().nextInt(number.size());
                val3=number.get(j);
                number.remove(j);
              }
            if(levelvalue>=3){
                j= new Random().nextInt(number.size());
                val4=number.get(j);
                number.remove(j);
            }
            if(levelvalue>=4){
                j= new Random().nextInt(number.size());
                val5=number.get(j);
                number.remove(j);
            }
            if(levelvalue>=5){
                j= new Random().nextInt(number.size());
                val6=number.get(j);
                number.remove(j);
            }
            if(levelvalue>=6){
                j= new Random().nextInt(number.size());
                val7=number.get(j);
                number.remove(j);
            }
            if(levelvalue>=7){
                j= new Random().nextInt(number.size());
                val8=number.get(j);
                number.remove(j);
            }
            if(levelvalue>=8){
                j= new Random().nextInt(number.size());
                val9=number.get(j);
                number.remove(j);
            }
            if(levelvalue>=9){
                j= new Random().nextInt(number.size());
                val10=number.get(j);
                number.remove(j);
            }
            if(levelvalue>=10){
                j= new Random().nextInt(number.size());
                val11=number.get(j);
                number.remove(j);
            }
            if(levelvalue>=11){
                j= new Random().nextInt(number.size());
                val12=number.get(j);
                number.remove(j);
            }
            if(levelvalue>=12){
                j= new Random().nextInt(number.size());
                val13=number.get(j);
                number.remove(j);
            }
            if(levelvalue>=13){
                j= new Random().nextInt(number.size());
                val14=number.get(j);
                number.remove(j);
            }
            if(levelvalue>=14){
                j= new Random().nextInt(number.size());
                val15=number.get(j);
                number.remove(j);
            }
            if(levelvalue>=15){
                j= new Random().nextInt(number.size());
                val16=number.get(j);
                number.remove(j);
            }
            if(levelvalue>=16){
                j= new Random().nextInt(number.size());
                val17=number.get(j);
                number.remove(j);
            }
            if(levelvalue>=17){
                j= new Random().nextInt(number.size());
                val18=number.get(j);
                number.remove(j);

            }

            Log.e("Red",val1+" "+val2+" "+val3+" "+val4+" "+val5+" "+val6+" "+val7+" "+val8+" "+val9+" "+val10+" "+val11);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Draws the same number of green cells into val19 onward, taken only from the cells the red
     * draws left. Example at level 10: 25 cells minus 11 red leaves 14, of which 11 turn green and
     * 3 stay grey.
     */
    private void levelvaluesblue() {
        try{
            Log.e("TotalBlue",number.size()+" ");
            // wronganswer and rightanswer disable the board, so building the next board here is
            // where it becomes tappable again.
            enablelayout();
            int i=0;
            if(levelvalue>=1){
                i= new Random().nextInt(number.size());
                val19=number.get(i);
                number.remove(i);
                i= new Random().nextInt(number.size());
                val20=number.get(i);
                number.remove(i);
            }
            if(levelvalue>=2){
                i= new Random().nextInt(number.size());
                val21=number.get(i);
                number.remove(i);
                Log.e("Blue",val12+" "+val13+" "+val14+" "+val15);
            }
            if(levelvalue>=3){
                i= new Random().nextInt(number.size());
                val22=number.get(i);
                number.remove(i);
                Log.e("Blue",val12+" "+val13+" "+val14+" "+val15+"  "+val16);
            }
            if(levelvalue>=4){
                i= new Random().nextInt(number.size());
                val23=number.get(i);
                number.remove(i);
            }
            if(levelvalue>=5){
                i= new Random().nextInt(number.size());
                val24=number.get(i);
                number.remove(i);
            }
            if(levelvalue>=6){
                i= new Random().nextInt(number.size());
                val25=number.get(i);
                number.remove(i);
            }
            if(levelvalue>=7){
                i= new Random().nextInt(number.size());
                val26=number.get(i);
                number.remove(i);
            }
            if(levelvalue>=8){
                i= new Random().nextInt(number.size());
                val27=number.get(i);
                number.remove(i);
            }
            if(levelvalue>=9){
                i= new Random().nextInt(number.size());
                val28=number.get(i);
                number.remove(i);
            }
            if(levelvalue>=10){
                i= new Random().nextInt(number.size());
                val29=number.get(i);
                number.remove(i);
            }
            if(levelvalue>=11){
                i= new Random().nextInt(number.size());
                val30=number.get(i);
                number.remove(i);
            }
            if(levelvalue>=12){
                i= new Random().nextInt(number.size());
                val31=number.get(i);
                number.remove(i);
            }
            if(levelvalue>=13){
                i= new Random().nextInt(number.size());
                val32=number.get(i);
                number.remove(i);
            }
            if(levelvalue>=14){
                i= new Random().nextInt(number.size());
                val33=number.get(i);
                number.remove(i);
            }
            if(levelvalue>=15){
                i= new Random().nextInt(number.size());
                val34=number.get(i);
                number.remove(i);
            }
            if(levelvalue>=16){
                i= new Random().nextInt(number.size());
                val35=number.get(i);
                number.remove(i);
            }
            if(levelvalue>=17){
                i= new Random().nextInt(number.size());
                val36=number.get(i);
                number.remove(i);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    // Green tiles are tagged from 18 upwards so onClick can tell them apart from red ones
    private void endanimblue() {
        // Tile i in the green list gets tag 18+i. onClick maps that tag back to
        // textcolorblue.get(i) and to flag ball(19+i).
        try{
            int j=18;
            for(int i=0;i<textcolorblue.size();i++){
                textcolorblue.get(i).setBackgroundResource(R.mipmap.memory_matrix_grey_box_new_1);
                textcolorblue.get(i).setTag(j);
                j=j+1;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Greys each red tile and tags it with its list position 0 to 17. Tags are set only here and
     * in endanimblue, so every tile has a null tag until the tiles have been shown.
     */
    private void endanimred() {
        try{
            for(int i=0;i<textcolorred.size();i++){
                textcolorred.get(i).setBackgroundResource(R.mipmap.memory_matrix_grey_box_new_1);
                textcolorred.get(i).setTag(i);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Judges one tap by the tile's tag. A tag below 18 is red and counts only while randomsweatch
     * is 0; a tag of 18 or more is green and counts only while it is 1. A correct tap recolours
     * the tile, sets its flag and lets rightanswer check whether the board is complete, so tapping
     * the same target twice only sets the flag again. Any tap on the other colour goes to
     * wronganswer.
     */
    @Override
    public void onClick(View v) {

        // Grey tiles, and all tiles while they are still being shown, have no tag and end in the
        // else branch as a wrong tap.
        if(v.getTag()!=null){
            switch ((int)v.getTag()){
                // Case k from 0 to 17 sets ball(k+1); case 18+k sets ball(19+k). These are the
                // flag numbers checkanswer tests.
                case 0:
                    if(randomsweatch==0){
                        textcolorred.get(0).setBackgroundResource(R.mipmap.memory_matrix_pro_redbox_new_1);
                        ball1=true;
                        rightanswer();
                    }else {
                        wronganswer();
                    }
                    break;
                case 1:
                    if(randomsweatch==0){
                        textcolorred.get(1).setBackgroundResource(R.mipmap.memory_matrix_pro_redbox_new_1);
                        ball2=true;
                        rightanswer();
                    }else {
                        wronganswer();
                    }
                    break;
                case 2:
                    if(randomsweatch==0){
                        textcolorred.get(2).setBackgroundResource(R.mipmap.memory_matrix_pro_redbox_new_1);
                        ball3=true;
                        rightanswer();
                    }else {
                        wronganswer();
                    }
                    break;
                case 3:
                    if(randomsweatch==0){
                        textcolorred.get(3).setBackgroundResource(R.mipmap.memory_matrix_pro_redbox_new_1);
                        ball4=true;
                        rightanswer();
                    }else {
                        wronganswer();
                    }
                    break;
                case 4:
                    if(randomsweatch==0){
                        textcolorred.get(4).setBackgroundResource(R.mipmap.memory_matrix_pro_redbox_new_1);
                        ball5=true;
                        rightanswer();
                    }else {
                        wronganswer();
                    }
                    break;case 5:
                    if(randomsweatch==0){
                        textcolorred.get(5).setBackgroundResource(R.mipmap.memory_matrix_pro_redbox_new_1);
                        ball6=true;
                        rightanswer();
                    }else {
                        wronganswer();
                    }
                    break;
                case 6:
                    if(randomsweatch==0){
                        textcolorred.get(6).setBackgroundResource(R.mipmap.memory_matrix_pro_redbox_new_1);
                        ball7=true;
                        rightanswer();
                    }else {
                        wronganswer();
                    }
                    break;
                case 7:
                    if(randomsweatch==0){
                        textcolorred.get(7).setBackgroundResource(R.mipmap.memory_matrix_pro_redbox_new_1);
                        ball8=true;
                        rightanswer();
                    }else {
                        wronganswer();
                    }
                    break;
                case 8:
                    if(randomsweatch==0){
                        textcolorred.get(8).setBackgroundResource(R.mipmap.memory_matrix_pro_redbox_new_1);
                        ball9=true;
                        rightanswer();
                    }else {
                        wronganswer();
                    }
                    break;
                case 9:
                    if(randomsweatch==0){
                        textcolorred.get(9).setBackgroundResource(R.mipmap.memory_matrix_pro_redbox_new_1);
                        ball10=true;
                        rightanswer();
                    }else {
                        wronganswer();
                    }
                    break;case 10:
                    if(randomsweatch==0){
                        textcolorred.get(10).setBackgroundResource(R.mipmap.memory_matrix_pro_redbox_new_1);
                        ball11=true;
                        rightanswer();
                    }else {
                        wronganswer();
                    }
                    break;
                case 11:
                    if(randomsweatch==0){
                        textcolorred.get(11).setBackgroundResource(R.mipmap.memory_matrix_pro_redbox_new_1);
                        ball12=true;
                        rightanswer();
                    }else {
                        wronganswer();
                    }
                    break;
                case 12:
                    if(randomsweatch==0){
                        textcolorred.get(12).setBackgroundResource(R.mipmap.memory_matrix_pro_redbox_new_1);
                        ball13=true;
                        rightanswer();
                    }else {
                        wronganswer();
                    }
                    break;
                case 13:
                    if(randomsweatch==0){
                        textcolorred.get(13).setBackgroundResource(R.mipmap.memory_matrix_pro_redbox_new_1);
                        ball14=true;
                        rightanswer();
                    }else {
                        wronganswer();
                    }
                    break;
                case 14:
                    if(randomsweatch==0){
                        textcolorred.get(14).setBackgroundResource(R.mipmap.memory_matrix_pro_redbox_new_1);
                        ball15=true;
                        rightanswer();
                    }else {
                        wronganswer();
                    }
                    break;
                case 15:
                    if(randomsweatch==0){
                        textcolorred.get(15).setBackgroundResource(R.mipmap.memory_matrix_pro_redbox_new_1);
                        ball16=true;
                        rightanswer();
                    }else {
                        wronganswer();
                    }
                    break;case 16:
                    if(randomsweatch==0){
                        textcolorred.get(16).setBackgroundResource(R.mipmap.memory_matrix_pro_redbox_new_1);
                        ball17=true;
                        rightanswer();
                    }else {
                        wronganswer();
                    }
                    break;
                case 17:
                    if(randomsweatch==0){
                        textcolorred.get(17).setBackgroundResource(R.mipmap.memory_matrix_pro_redbox_new_1);
                        ball18=true;
                        rightanswer();
                    }else {
                        wronganswer();
                    }
                    break;
                case 18:
                    if(randomsweatch==1){
                        textcolorblue.get(0).setBackgroundResource(R.mipmap.memory_matrix_pro_greenbox_new_1);
                        ball19=true;
                        rightanswer();
                    }else {
                        wronganswer();
                    }
                    break;
                case 19:
                    if(randomsweatch==1){
                        textcolorblue.get(1).setBackgroundResource(R.mipmap.memory_matrix_pro_greenbox_new_1);
                        ball20=true;
                        rightanswer();
                    }else {
                        wronganswer();
                    }
                    break;
                case 20:
                    if(randomsweatch==1){
                        textcolorblue.get(2).setBackgroundResource(R.mipmap.memory_matrix_pro_greenbox_new_1);
                        ball21=true;
                        rightanswer();
                    }else {
                        wronganswer();
                    }
                    break;
                case 21:
                    if(randomsweatch==1){
                        textcolorblue.get(3).setBackgroundResource(R.mipmap.memory_matrix_pro_greenbox_new_1);
                        ball22=true;
                        rightanswer();
                    }else {
                        wronganswer();
                    }
                    break;
                case 22:
                    if(randomsweatch==1){
                        textcolorblue.get(4).setBackgroundResource(R.mipmap.memory_matrix_pro_greenbox_new_1);
                        ball23=true;
                        rightanswer();
                    }else {
                        wronganswer();
                    }
                    break;
                case 23:
                    if(randomsweatch==1){
                        textcolorblue.get(5).setBackgroundResource(R.mipmap.memory_matrix_pro_greenbox_new_1);
                        ball24=true;
                        rightanswer();
                    }else {
                        wronganswer();
                    }
                    break;
                case 24:
                    if(randomsweatch==1){
                        textcolorblue.get(6).setBackgroundResource(R.mipmap.memory_matrix_pro_greenbox_new_1);
                        ball25=true;
                        rightanswer();
                    }else {
                        wronganswer();
                    }
                    break;
                case 25:
                    if(randomsweatch==1){
                        textcolorblue.get(7).setBackgroundResource(R.mipmap.memory_matrix_pro_greenbox_new_1);
                        ball26=true;
                        rightanswer();
                    }else {
                        wronganswer();
                    }
                    break;case 26:
                    if(randomsweatch==1){
                        textcolorblue.get(8).setBackgroundResource(R.mipmap.memory_matrix_pro_greenbox_new_1);
                        ball27=true;
                        rightanswer();
                    }else {
                        wronganswer();
                    }
                    break;
                case 27:
                    if(randomsweatch==1){
                        textcolorblue.get(9).setBackgroundResource(R.mipmap.memory_matrix_pro_greenbox_new_1);
                        ball28=true;
                        rightanswer();
                    }else {
                        wronganswer();
                    }
                    break;case 28:
                    if(randomsweatch==1){
                        textcolorblue.get(10).setBackgroundResource(R.mipmap.memory_matrix_pro_greenbox_new_1);
                        ball29=true;
                        rightanswer();
                    }else {
                        wronganswer();
                    }
                    break;
                case 29:
                    if(randomsweatch==1){
                        textcolorblue.get(11).setBackgroundResource(R.mipmap.memory_matrix_pro_greenbox_new_1);
                        ball30=true;
                        rightanswer();
                    }else {
                        wronganswer();
                    }
                    break;
                case 30:
                    if(randomsweatch==1){
                        textcolorblue.get(12).setBackgroundResource(R.mipmap.memory_matrix_pro_greenbox_new_1);
                        ball31=true;
                        rightanswer();
                    }else {
                        wronganswer();
                    }
                    break;
                case 31:
                    if(randomsweatch==1){
                        textcolorblue.get(13).setBackgroundResource(R.mipmap.memory_matrix_pro_greenbox_new_1);
                        ball32=true;
                        rightanswer();
                    }else {
                        wronganswer();
                    }
                    break;
                case 32:
                    if(randomsweatch==1){
                        textcolorblue.get(14).setBackgroundResource(R.mipmap.memory_matrix_pro_greenbox_new_1);
                        ball33=true;
                        rightanswer();
                    }else {
                        wronganswer();
                    }
                    break;
                case 33:
                    if(randomsweatch==1){
                        textcolorblue.get(15).setBackgroundResource(R.mipmap.memory_matrix_pro_greenbox_new_1);
                        ball34=true;
                        rightanswer();
                    }else {
                        wronganswer();
                    }
                    break;case 34:
                    if(randomsweatch==1){
                        textcolorblue.get(16).setBackgroundResource(R.mipmap.memory_matrix_pro_greenbox_new_1);
                        ball35=true;
                        rightanswer();
                    }else {
                        wronganswer();
                    }
                    break;
                case 35:
                    if(randomsweatch==1){
                        textcolorblue.get(17).setBackgroundResource(R.mipmap.memory_matrix_pro_greenbox_new_1);
                        ball36=true;
                        rightanswer();
                    }else {
                        wronganswer();
                    }
                    break;
            }
        }else{
            wronganswer();
        }

    }
    /**
     * Runs after each correct tap but acts only once all targets of the current colour are tapped
     * and the tick is not already showing. It draws the next colour, shows the tick, and from the
     * tick animation's callbacks scores the board, raises the level and schedules the next board.
     */
    private void rightanswer() {
        try{
            if(checkanswer() && rightanswer.getVisibility()==View.GONE) {
                // The board stays locked through the tick and the delay until the next board.
                disablelayout();

                if(!from_str.equalsIgnoreCase("group_challenge")){
                    myAnswerType(true);
                }

                // The next board's colour is drawn while the tick is showing, and the toggle and
                // its label follow it: unchecked with the red text for 0, checked with the green
                // text for 1.
                randomsweatch= new Random().nextInt(2);
                if(randomsweatch==0){
                    ((ToggleButton) findViewById(R.id.toggle)).setChecked(false);
                     TextView tv = (TextView) findViewById(R.id.toggle_tv);
                    tv.setText(getResources().getString(R.string.tap_on_the_red_tiles));
                }if(randomsweatch==1){
                    ((ToggleButton) findViewById(R.id.toggle)).setChecked(true);
                    TextView  tv = (TextView) findViewById(R.id.toggle_tv);
                    tv.setText(getResources().getString(R.string.tap_on_the_green_tiles));
                }
                rightanswer.setVisibility(View.VISIBLE);
                rightans.setVisibility(View.VISIBLE);
                if(refrence.getMusicStatus()){
                    refrence.getSoundManager().playSound(26);
                }
                // The tick grows by half and fades out over 300 ms, while the banner behind it
                // fades on its own.
                ScaleAnimation scaleAnimation=
                        new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(300);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(300);
                rightans.startAnimation(alphaAnimation);
                AnimationSet set=new AnimationSet(false);
                set.addAnimation(scaleAnimation);
                set.addAnimation(alphaAnimation);
                rightanswer.startAnimation(set);
                // Only the scale animation has a listener, so it alone carries the scoring and the
                // move to the next level.
                scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // The board is scored as the tick appears. multiplierval*100 is added
                        // before process() can raise the multiplier, so the board that reaches a
                        // new step is still paid at the old rate. Example: from x1, boards 1 to 3
                        // earn 100 each, and board 3 lifts the rate to x2.
                        refrence.setMemorymatrixpro(refrence.getMemorymatrixpro() + (multiplierval* 100));
                        my_score_tv.setText(String.valueOf(refrence.getMemorymatrixpro()));
                        process();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        rightans.setVisibility(View.GONE);
                        rightanswer.setVisibility(View.GONE);
                        // The level rises by one for each completed board up to 20 and then stays
                        // at 20.
                        if(levelvalue==1){
                            levelvalue= 2;
                        }else if(levelvalue==2){
                            levelvalue= 3;
                        }else if(levelvalue==3){
                            levelvalue= 4;
                        }else if(levelvalue==4){
                            levelvalue= 5;
                        }else if(levelvalue==5){
                            levelvalue= 6;
                        }else if(levelvalue==6){
                            levelvalue= 7;
                        }else if(levelvalue==7){
                            levelvalue= 8;
                        }else if(levelvalue==8){
                            levelvalue= 9;
                        }else if(levelvalue==9){
                            levelvalue= 10;
                        }else if(levelvalue==10){
                            levelvalue= 11;
                        } else if(levelvalue==11){
                            levelvalue= 12;
                        }else if(levelvalue==12){
                            levelvalue= 13;
                        }else if(levelvalue==13){
                            levelvalue= 14;
                        }else if(levelvalue==14){
                            levelvalue= 15;
                        }else if(levelvalue==15){
                            levelvalue= 16;
                        }else if(levelvalue==16){
                            levelvalue= 17;
                        }else if(levelvalue==17){
                            levelvalue= 18;
                        }else if(levelvalue==18){
                            levelvalue= 19;
                        }else if(levelvalue==19){
                            levelvalue= 20;
                        }else if(levelvalue==20){
                            levelvalue= 20;
                        }else if(levelvalue>20) {
                            levelvalue = levelvalue + 1;
                        }
                        rightval=rightval+1;
                        tap=1;
                        endanimblue();
                        endanimred();
                        // delay builds the next board 1500 ms from now, and sendScore reports this
                        // board to the opponent with answerType true.
                        delay();

                        sendScore(true);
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
     * Handles a wrong tap. The board locks at once, even if the cross is already showing, but
     * everything else runs only when it is not. The level stays as it is, a new target colour is
     * drawn, the device vibrates for 200 ms and the cross animates.
     */
    private void wronganswer() {
         try{

             disablelayout();
            if(wronganswer.getVisibility()==View.GONE) {

                if(!from_str.equalsIgnoreCase("group_challenge")){
                    myAnswerType(false);
                }


                Vibrator mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // VibrationEffect exists from API 26; older devices use the call that takes only a
                // duration.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mVibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    //deprecated in API 26
                    mVibrator.vibrate(200);
                }
                randomsweatch = new Random().nextInt(2);
                if (randomsweatch == 0) {
                    ((ToggleButton) findViewById(R.id.toggle)).setChecked(false);
                    TextView tv = (TextView) findViewById(R.id.toggle_tv);
                    tv.setText(getResources().getString(R.string.tap_on_the_red_tiles));
                }
                if (randomsweatch == 1) {
                    ((ToggleButton) findViewById(R.id.toggle)).setChecked(true);
                    TextView tv = (TextView) findViewById(R.id.toggle_tv);
                    tv.setText(getResources().getString(R.string.tap_on_the_green_tiles));
                }
                wronganswer.setVisibility(View.VISIBLE);
                wrongans.setVisibility(View.VISIBLE);
                if(refrence.getMusicStatus()){
                    refrence.getSoundManager().playSound(14);
                }
                ScaleAnimation scaleAnimation =
                        new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(300);
                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(300);
                 wrongans.startAnimation(alphaAnimation);
                AnimationSet set = new AnimationSet(false);
                set.addAnimation(scaleAnimation);
                set.addAnimation(alphaAnimation);
                wronganswer.startAnimation(set);
                scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        wronganswer.setVisibility(View.GONE);
                        wrongans.setVisibility(View.GONE);

                        // A mistake cuts the multiplier bar back but leaves multiplierval alone.
                        // Below 60 the bar empties and prog becomes 0; at 60 or more it drops to
                        // 60. Example: at prog 80 with x2, a wrong tap leaves prog 60, and three
                        // more completed boards reach 120 and x3.
                        if (progress.getProgress() < 60) {
                            int p = progress.getProgress();
                            for (int j = p; j >= 0; j = --p) {

                                progress.setProgress(j);
                            }
                            prog=0;
                        } else {
                            int p = progress.getProgress();
                            for (int j = p; j >= 60; j = --p) {

                                progress.setProgress(j);
                            }
                            prog=60;
                        }

                        // wrongval counts only mistakes that showed the cross. Taps made while the
                        // cross was already visible lock the board but are not counted.
                        wrongval=wrongval+1;
                            endanimblue();
                            endanimred();
                            // As after a right answer, the next board follows 1500 ms later and
                            // the score is sent, here with answerType false.
                            delay();

                            sendScore(false);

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
     * Posts nextvalue to the main thread after 1500 ms, giving the tick or the cross time to
     * finish its 300 ms animation first.
     */
    private void delay() {
        try{
            android.os.Handler handler = new android.os.Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    nextvalue();
                }
            }, 1500);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Back does nothing until Startgame sets play. After that it only opens the quit dialog and
     * does not finish the activity itself.
     */
    @Override
    public void onBackPressed() {
        try {
            if(play){
                showQuitDialog();
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Asks the player to confirm quitting. The confirm button leaves through exitFromCurrent,
     * while the close icon and the No button only dismiss the dialog and play goes on.
     */
    public void showQuitDialog(){
        try{
            Dialog dialog=new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View mView= LayoutInflater.from(this).inflate(R.layout.prompt,null,false);
            dialog.setContentView(mView);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            ImageView close_iv=dialog.findViewById(R.id.close_iv);
            Button playButton=(Button)dialog.findViewById(R.id.play_button);
            Button No_Button=(Button)dialog.findViewById(R.id.No_Button);
            TextView textView=(TextView)dialog.findViewById(R.id.textView);
            textView.setText(getString(R.string.are_you_sure_want_to_quit));
            close_iv.setOnClickListener(v -> {
                dialog.dismiss();
            });

            playButton.setOnClickListener(v -> {
                dialog.dismiss();
                exitFromCurrent();
            });

            No_Button.setOnClickListener(v -> {
                dialog.dismiss();
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Ends play. isGameOver keeps the clock from calling again, and the locked board stops further
     * taps while goUI animates.
     */
    private void gameover() {
        Log.d("TAG", "The interstitial wasn't loaded yet.");
        isGameOver=true;
        disablelayout();
        goUI();
    }

    /**
     * Locks the game area and every tile ever created. enableDisableView recurses, so the tiles
     * inside the current board are reached twice.
     */
    private void disablelayout(){
        enableDisableView(findViewById(R.id.gamelayout),false);
        for(int k=0;k<alltextview.size();k++){
            enableDisableView(alltextview.get(k),false);
        }
    }

    private void enablelayout(){
        enableDisableView(findViewById(R.id.gamelayout),true);
        for(int k=0;k<alltextview.size();k++){
            enableDisableView(alltextview.get(k),true);
        }
    }
    /**
     * Sets enabled on the view and, depth-first, on every descendant when the view is a ViewGroup.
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
    TimerTask mTimerTask;
    /**
     * Starts the round clock. A fresh Timer fires now and then every second, and each tick is
     * posted through handler to the UI thread. Calling this again cancels the previous Timer
     * first, so only one clock runs.
     */
    public void startTimer() {
        try {
            timer.cancel();
            timer = new Timer();
            Log.d("##starttime", ""+StartTime);
            mTimerTask = new TimerTask() {

                @Override
                public void run() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // StartTime stops at 0: later ticks skip the decrement and only redraw
                            // 00:00.
                            if (StartTime > 0) {
                                StartTime = StartTime - 1;
                                // With 6 seconds left the clock sound starts and plays through the
                                // final seconds.
                                if (StartTime == 6) {
                                    startMusic();
                                }
                                // Bots get the elapsed time: 45-StartTime is 0 on the first tick
                                // and 45 on the last.
                                if(!opponent_user_type.equalsIgnoreCase("USER")){
                                    sendBotGamePlay(45-StartTime);
                                }
                            }
                            // The first tick that sees 0 ends the game; gameover and the
                            // isGameOver flag keep later ticks from ending it again.
                            if (StartTime == 0) {
                                ((TextView) findViewById(R.id.time_tv)).setText("00:00");
                                if (!isGameOver) {
                                    gameover();
                                }
                            } else if (StartTime > 9) {
                                ((TextView) findViewById(R.id.time_tv)).setText(String.format("00:%d", StartTime));
                            } else if (StartTime <= 9) {
                                ((TextView) findViewById(R.id.time_tv)).setText(String.format("00:0%d", StartTime));
                            }
                        }
                    });
                }
            };
            timer.schedule(mTimerTask, 0, 1000);
        } catch (Exception ex) {
            Log.d("##exception", ex.getLocalizedMessage());
        }
    }

    /**
     * Releases any earlier player, then creates one for the clock sound and starts it only when
     * sound is switched on. MediaPlayer.create returns a player that is already prepared, so no
     * separate prepare call is needed.
     */
    private void startMusic() {
        try {
           if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer  = null;
            }
            mediaPlayer =  MediaPlayer.create(this, R.raw.time_clock_5_sec);
            if (!mediaPlayer.isPlaying() && refrence.getMusicStatus()) {
                mediaPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Stops and releases the player and sets the field to null, so a later stopMusic does nothing
     * and startMusic skips the release.
     */
    private void stopMusic() {
        try {
            if (this.mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Cancels the scheduled task and the Timer, so no further tick can reach gameover. This runs
     * when the player leaves with Home, when the opponent quits, and in onDestroy.
     */
    public void stopTimer() {
        try {
            if (mTimerTask != null) {
                mTimerTask.cancel();
                StartTime = 0;
            }
            timer.cancel();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /**
     * Shows the game-over overlay and animates it in. The results go into refrence when the
     * animation starts, and the activity returns its result and finishes when it ends.
     */
    public void goUI() {
        try {
            findViewById(R.id.raltiveover_2).setVisibility(View.VISIBLE);
            findViewById(R.id.gameover).setVisibility(View.VISIBLE);
            Animation anim1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_anim_new);
            findViewById(R.id.gameover).startAnimation(anim1);
            anim1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    refrence.setGame("MemoryMatrixPro");
                    refrence.setScore(refrence.getMemorymatrixpro());
                    refrence.setMultiplier(multiplierval);
                    refrence.setCategory("Memory");
                    refrence.setRightatt(rightval);
                    refrence.setWrongatt(wrongval);
                    int tote=wrongval+rightval;
                    if(tote==0)
                        tote=1;
                    // Integer accuracy: for example, 7 right and 3 wrong give 700/10 = 70. With no
                    // attempts the divisor becomes 1 and the result is 0.
                    refrence.setAccuracy((rightval*100)/(tote));


                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    findViewById(R.id.raltiveover_2).setVisibility(View.INVISIBLE);
                    findViewById(R.id.gameover).setVisibility(View.INVISIBLE);
                    Intent intent = new Intent();
                    // Only the next round number and the bot level travel in the result Intent;
                    // the score and counts travel through refrence.
                    intent.putExtra("round_no",round_no+1);
                    intent.putExtra("bot_game_level",bot_game_level);
                    setResult(RESULT_OK,intent);
                    finish();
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
     * Moves the multiplier bar forward by 20 for each completed board. Reaching 60 adds one to the
     * multiplier; reaching 120 adds another, empties the bar and sets prog to 0. A run of six
     * boards without a mistake therefore adds two steps. Example: prog 100 plus 20 gives 120, x2
     * becomes x3 and prog returns to 0.
     */
    private void process() {
       try{
           for (int j = prog; j <= prog + 20; j++) {
               progress.setProgress(j);
           }
           prog=prog+20;
           if(prog==60){
               multiplierval=multiplierval+1;
           }
           if(prog==120){
               multiplierval=multiplierval+1;
               for (int j = prog; j > 0; j--) {
                   progress.setProgress(j);
               }
               prog=0;
           }
           ((TextView) findViewById(R.id.multiplier_tv)).setText(String.format("x%d", multiplierval));
       }catch (Exception e){
           e.printStackTrace();
       }
    }
    /**
     * Cancels the instruction countdown, the clock, the home watcher and the clock sound, then
     * removes this round's subscription from the shared disposable set it was added to.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) countDownTimer.cancel();
        number.clear();
        textcolorred.clear();
        textcolorblue.clear();
        number=null;
        textcolorred=null;
        textcolorblue=null;
        timer.cancel();
        mHomeWatcher.stopWatch();
        stopTimer();
        stopMusic();
        // getOpponentScore stores a subscription only for opponent_random and opponent_friend, so
        // a non-null one always belongs to one of those two sets.
        if (opponentScoreDisposable != null) {
            if (from_str.equalsIgnoreCase("opponent_random")) {
                LiveChallengeOpponentFindingActivity.compositeDisposable.remove(opponentScoreDisposable);
            } else {
                LiveChallengeOpponentFriendWaitingActivity.compositeDisposable.remove(opponentScoreDisposable);
            }
        }
        System.gc();
    }
    /**
     * Clears ball1 to ball36, then builds the grid for levelvalue: 3x3 for levels 1-2, 4x4 for
     * 3-5, 5x5 for 6-10, 6x6 for 11-15, and 7 rows of 6 for 16-20. Each grid's cell count equals
     * the pool addnumber fills for that level.
     */
    private void nextLevel() {
        try {

            // The flags are cleared before the new board is built; otherwise checkanswer would
            // still count taps made on the previous board.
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
            } else if (levelvalue == 2) {
                gamelayout(3, 3);
            } else if (levelvalue == 3) {
                gamelayout(4, 4);
            } else if (levelvalue == 4) {
                gamelayout(4, 4);
            } else if (levelvalue == 5) {
                gamelayout(4, 4);
            } else if (levelvalue == 6) {
                gamelayout(5, 5);
            } else if (levelvalue == 7) {
                gamelayout(5, 5);
            } else if (levelvalue == 8) {
                gamelayout(5, 5);
            } else if (levelvalue == 9) {
                gamelayout(5, 5);
            } else if (levelvalue == 10) {
                gamelayout(5, 5);
            } else if (levelvalue == 11) {
                gamelayout(6, 6);
            } else if (levelvalue == 12) {
                gamelayout(6, 6);
            } else if (levelvalue == 13) {
                gamelayout(6, 6);
            } else if (levelvalue == 14) {
                gamelayout(6, 6);
            } else if (levelvalue == 15) {
                gamelayout(6, 6);
            } else if (levelvalue == 16) {
                gamelayout(7, 6);
            } else if (levelvalue == 17) {
                gamelayout(7, 6);
            } else if (levelvalue == 18) {
                gamelayout(7, 6);
            } else if (levelvalue == 19) {
                gamelayout(7, 6);
            } else if (levelvalue == 20) {
                gamelayout(7, 6);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Returns true when every target flag of one colour for the current level is set: level n
     * needs the first n+1 red flags (from ball1) or the first n+1 green flags (from ball19),
     * capped at 18 from level 17. Example: level 3 passes with ball1 to ball4 or with ball19 to
     * ball22. Any level outside 1 to 18 returns false. The single & in the green checks gives the
     * same result as &&, because both sides are plain booleans.
     */
    private boolean checkanswer(){
        if ((levelvalue==1&&(ball1&&ball2))||(levelvalue==1&&(ball19&&ball20))){
            return true;
        }else if((levelvalue==2&& (ball1&&ball2&&ball3))||(levelvalue==2&& (ball19&&ball20&&ball21))){
            return true;
        }else if((levelvalue==3&&(ball1&&ball2&&ball3&&ball4))||(levelvalue==3&& (ball19&&ball20&&ball21&&ball22))) {
            return true;
        }else if((levelvalue==4&&(ball1&&ball2&&ball3&&ball4&&ball5))||(levelvalue==4&& (ball19&&ball20&&ball21&&ball22&ball23))) {
            return true;
        }else if((levelvalue==5&&(ball1&&ball2&&ball3&&ball4&&ball5&&ball6))||(levelvalue==5&& (ball19&&ball20&&ball21&&ball22&ball23&&ball24))) {
            return true;
        }else if ((levelvalue==6&&(ball1&&ball2&&ball3&&ball4&&ball5&&ball6&&ball7))||(levelvalue==6&& (ball19&&ball20&&ball21&&ball22&ball23&&ball24&&ball25))) {
            return true;
        }else if((levelvalue==7&&(ball1&&ball2&&ball3&&ball4&&ball5&&ball6&&ball7&&ball8))||(levelvalue==7&& (ball19&&ball20&&ball21&&ball22&ball23&&ball24&&ball25&&ball26))) {
            return true;
        }else if((levelvalue==8&&(ball1&&ball2&&ball3&&ball4&&ball5&&ball6&&ball7&&ball8&&ball9))||(levelvalue==8&& (ball19&&ball20&&ball21&&ball22&ball23&&ball24&&ball25&&ball26&&ball27))) {
            return true;
        }else if((levelvalue==9&&(ball1&&ball2&&ball3&&ball4&&ball5&&ball6&&ball7&&ball8&&ball9&&ball10))||(levelvalue==9&& (ball19&&ball20&&ball21&&ball22&ball23&&ball24&&ball25&&ball26&&ball27&&ball28))) {
            return true;
        }else if((levelvalue==10&&(ball1&&ball2&&ball3&&ball4&&ball5&&ball6&&ball7&&ball8&&ball9&&ball10&&ball11))||(levelvalue==10&& (ball19&&ball20&&ball21&&ball22&ball23&&ball24&&ball25&&ball26&&ball27&&ball28&&ball29))) {
            return true;
        }else if((levelvalue==11&&(ball1&&ball2&&ball3&&ball4&&ball5&&ball6&&ball7&&ball8&&ball9&&ball10&&ball11&&ball12))||(levelvalue==11&& (ball19&&ball20&&ball21&&ball22&ball23&&ball24&&ball25&&ball26&&ball27&&ball28&&ball29&&ball30))) {
            return true;
        }else if ((levelvalue==12&&(ball1&&ball2&&ball3&&ball4&&ball5&&ball6&&ball7&&ball8&&ball9&&ball10&&ball11&&ball12&&ball13))||(levelvalue==12&& (ball19&&ball20&&ball21&&ball22&ball23&&ball24&&ball25&&ball26&&ball27&&ball28&&ball29&&ball30&&ball31))) {
            return true;
        }else if((levelvalue==13&&(ball1&&ball2&&ball3&&ball4&&ball5&&ball6&&ball7&&ball8&&ball9&&ball10&&ball11&&ball12&&ball13&&ball14))||(levelvalue==13&& (ball19&&ball20&&ball21&&ball22&ball23&&ball24&&ball25&&ball26&&ball27&&ball28&&ball29&&ball30&&ball31&&ball32))) {
            return true;
        }else if((levelvalue==14&&(ball1&&ball2&&ball3&&ball4&&ball5&&ball6&&ball7&&ball8&&ball9&&ball10&&ball11&&ball12&&ball13&&ball14&&ball15))||(levelvalue==14&& (ball19&&ball20&&ball21&&ball22&ball23&&ball24&&ball25&&ball26&&ball27&&ball28&&ball29&&ball30&&ball31&&ball32&&ball33))) {
            return true;
        }else if((levelvalue==15&&(ball1&&ball2&&ball3&&ball4&&ball5&&ball6&&ball7&&ball8&&ball9&&ball10&&ball11&&ball12&&ball13&&ball14&&ball15&&ball16))||(levelvalue==15&& (ball19&&ball20&&ball21&&ball22&ball23&&ball24&&ball25&&ball26&&ball27&&ball28&&ball29&&ball30&&ball31&&ball32&&ball33&&ball34))) {
            return true;
        }else if((levelvalue==16&&(ball1&&ball2&&ball3&&ball4&&ball5&&ball6&&ball7&&ball8&&ball9&&ball10&&ball11&&ball12&&ball13&&ball14&&ball15&&ball16&&ball17))||(levelvalue==16&& (ball19&&ball20&&ball21&&ball22&ball23&&ball24&&ball25&&ball26&&ball27&&ball28&&ball29&&ball30&&ball31&&ball32&&ball33&&ball34&&ball35))) {
            return true;
        }else if ((levelvalue==17&&(ball1&&ball2&&ball3&&ball4&&ball5&&ball6&&ball7&&ball8&&ball9&&ball10&&ball11&&ball12&&ball13&&ball14&&ball15&&ball16&&ball17&&ball18))||(levelvalue==17&& (ball19&&ball20&&ball21&&ball22&ball23&&ball24&&ball25&&ball26&&ball27&&ball28&&ball29&&ball30&&ball31&&ball32&&ball33&&ball34&&ball35&&ball36))) {
            return true;
        }else if((levelvalue==18&&(ball1&&ball2&&ball3&&ball4&&ball5&&ball6&&ball7&&ball8&&ball9&&ball10&&ball11&&ball12&&ball13&&ball14&&ball15&&ball16&&ball17&&ball18))||(levelvalue==18&& (ball19&&ball20&&ball21&&ball22&ball23&&ball24&&ball25&&ball26&&ball27&&ball28&&ball29&&ball30&&ball31&&ball32&&ball33&&ball34&&ball35&&ball36))) {
            return true;
        }else{
            return false;
        }
    }

    /**
     * Sends this player's running result over STOMP to /app/live-score. The outer object carries
     * sender, receiver, room, round and whether the last board was right, and it wraps score,
     * accuracy, multiplier, category and game. A from_str that matches none of the three known
     * values sends nothing.
     */
    public void sendScore(boolean answerType){
        try{
            int toat=wrongval+rightval;
            if(toat==0){
                toat=1;
            }
            int accuracy = (rightval * 100)/(toat);

            JsonObject score_json = new JsonObject();
            score_json.addProperty("score", refrence.getMemorymatrixpro());
            score_json.addProperty("accuracy", accuracy);
            score_json.addProperty("scoreMultiplier", multiplierval);
            score_json.addProperty("category", "Memory");
            score_json.addProperty("game","MemoryMatrixPro");

            JsonObject send_score_json = new JsonObject();
            send_score_json.addProperty("senderId", my_socket_id);
            send_score_json.addProperty("receiverId", opponent_socket_id);
            send_score_json.addProperty("roomId", room_id);
            send_score_json.addProperty("roundId", round_id);
            send_score_json.addProperty("answerType", answerType);
            send_score_json.add("score", score_json);
            LoggerUtil.logItem(send_score_json);

            Gson mGson = new Gson();

            if (from_str.equalsIgnoreCase("opponent_random")) {
                // This instance is created only to reach applySchedulers; constructing it does not
                // start it as an activity.
                LiveChallengeOpponentFindingActivity liveChallengeOpponentFindingActivity = new LiveChallengeOpponentFindingActivity();
                LiveChallengeOpponentFindingActivity.compositeDisposable.add(LiveChallengeOpponentFindingActivity.mStompClient.send("/app/live-score", mGson.toJson(send_score_json))
                        .compose(liveChallengeOpponentFindingActivity .applySchedulers())
                        .subscribe(() -> {
                            Log.d("TAG-STOMP", "STOMP echo send successfully");
                        }, throwable -> {
                            Log.e("TAG-STOMP", "Error send STOMP echo", throwable);
                            Log.e("TAG-STOMP", String.valueOf(throwable.getMessage()));

                        }));
            } else if (from_str.equalsIgnoreCase("opponent_friend")) {
                LiveChallengeOpponentFriendWaitingActivity liveChallengeOpponentFindingActivity = new LiveChallengeOpponentFriendWaitingActivity();
                LiveChallengeOpponentFriendWaitingActivity.compositeDisposable.add(LiveChallengeOpponentFriendWaitingActivity.mStompClient.send("/app/live-score", mGson.toJson(send_score_json))
                        .compose(liveChallengeOpponentFindingActivity.applySchedulers())
                        .subscribe(() -> {
                            Log.d("TAG-STOMP", "STOMP echo send successfully");
                        }, throwable -> {
                            Log.e("TAG-STOMP", "Error send STOMP echo", throwable);
                            Log.e("TAG-STOMP", String.valueOf(throwable.getMessage()));

                        }));
            } else if (from_str.equalsIgnoreCase("group_challenge")) {
                LiveChallengeGroupActivity liveChallengeOpponentFindingActivity = new LiveChallengeGroupActivity();
                LiveChallengeGroupActivity.compositeDisposable.add(LiveChallengeGroupActivity.mStompClient.send("/app/live-score", mGson.toJson(send_score_json))
                        .compose(liveChallengeOpponentFindingActivity.applySchedulers())
                        .subscribe(() -> {
                            Log.d("TAG-STOMP", "STOMP echo send successfully");
                        }, throwable -> {
                            Log.e("TAG-STOMP", "Error send STOMP echo", throwable);
                            Log.e("TAG-STOMP", String.valueOf(throwable.getMessage()));
                        }));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    CountDownTimer countDownTimer;
    Disposable opponentScoreDisposable;

    /**
     * Listens on this player's own queue. Each message updates the opponent's score and flashes
     * their right or wrong mark. The Disposable goes into the static compositeDisposable of the
     * matching activity; onDestroy removes it from there.
     */
    public void getOpponentScore(){
        try{
            if (from_str.equalsIgnoreCase("opponent_random")) {
                // The subscription works on the io scheduler and delivers on the main thread, so
                // the callback can update views directly.
                Disposable dispTopicGetOpponentScore = LiveChallengeOpponentFindingActivity.mStompClient.topic("/subscribe/" + my_socket_id + "/queue/messages")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(topicMessage -> {
                            try {
                                Log.e("TAG-STOMP", "Received " + topicMessage.getPayload());
                                // A payload Gson cannot parse throws inside the try, so that one
                                // message is skipped and the subscription stays open.
                                ResponseGetOpponentScore responseGetOpponentScore = mGson.fromJson(topicMessage.getPayload(), ResponseGetOpponentScore.class);
                                opponent_score_tv.setText(String.valueOf(responseGetOpponentScore.getScore()));
                                opponentAnswerType(responseGetOpponentScore.isAnswerType());
                                // The quit dialog opens only if neither an earlier message nor
                                // getCloseRoom has already set isCloseRoomHit.
                                if(responseGetOpponentScore.isQuitGame()){
                                    if(!isCloseRoomHit){
                                        isCloseRoomHit=true;
                                        opponentQuitInfoDialog();
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }, throwable -> {
                            Log.e("TAG-STOMP", "Error on subscribe getOpponentScore", throwable);
                        });
                LiveChallengeOpponentFindingActivity.compositeDisposable.add(dispTopicGetOpponentScore);
                opponentScoreDisposable = dispTopicGetOpponentScore;
            } else if (from_str.equalsIgnoreCase("opponent_friend")) {
                Disposable dispTopicGetOpponentScore = LiveChallengeOpponentFriendWaitingActivity.mStompClient.topic("/subscribe/" + my_socket_id + "/queue/messages")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(topicMessage -> {
                            try {
                                Log.e("TAG-STOMP", "Received " + topicMessage.getPayload());
                                ResponseGetOpponentScore responseGetOpponentScore = mGson.fromJson(topicMessage.getPayload(), ResponseGetOpponentScore.class);
                                opponent_score_tv.setText(String.valueOf(responseGetOpponentScore.getScore()));
                                opponentAnswerType(responseGetOpponentScore.isAnswerType());
                                if(responseGetOpponentScore.isQuitGame()){
                                    if(!isCloseRoomHit){
                                        isCloseRoomHit=true;
                                        opponentQuitInfoDialog();
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }, throwable -> {
                            Log.e("TAG-STOMP", "Error on subscribe getOpponentScore", throwable);
                        });
                LiveChallengeOpponentFriendWaitingActivity.compositeDisposable.add(dispTopicGetOpponentScore);
                opponentScoreDisposable = dispTopicGetOpponentScore;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

        /**
         * Shows the right or wrong icon for the opponent, blinks it with blink_anim and hides it
         * when the animation ends. A new message restarts the animation on the same view.
         */
        public void opponentAnswerType(boolean answerType){
        try{
            if(answerType){
                opponent_answer_type_type_iv.setImageResource(R.mipmap.lco_right_answer_new);
            }else{
                opponent_answer_type_type_iv.setImageResource(R.mipmap.lco_wrong_answer_new);
            }
            opponent_answer_type_type_iv.setVisibility(View.VISIBLE);

            Animation anim = AnimationUtils.loadAnimation(this,R.anim.blink_anim);
            anim.setAnimationListener(new Animation.AnimationListener() {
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
            opponent_answer_type_type_iv.startAnimation(anim);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Flashes the same kind of icon for this player's own result. rightanswer and wronganswer skip
     * it in group mode.
     */
    private void myAnswerType(boolean answerType){
        try{
            if(answerType){
                my_answer_type_iv.setImageResource(R.mipmap.lco_right_answer_new);
            }else{
                my_answer_type_iv.setImageResource(R.mipmap.lco_wrong_answer_new);
            }
            my_answer_type_iv.setVisibility(View.VISIBLE);

            Animation anim = AnimationUtils.loadAnimation(this,R.anim.blink_anim);
            anim.setAnimationListener(new Animation.AnimationListener() {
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
            my_answer_type_iv.startAnimation(anim);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Stops the clock and the music so the round cannot end by itself, then shows a dialog that
     * only its OK area can close. OK returns RESULT_OK with round_no 4 and no bot level, and
     * finishes.
     */
    private void opponentQuitInfoDialog() {

        try{
            stopMusic();
            stopTimer();
            Dialog dialog=new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View mView= LayoutInflater.from(this).inflate(R.layout.dialog_oppponent_challenge_quit,null,false);
            dialog.setContentView(mView);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            RelativeLayout ok_rl=dialog.findViewById(R.id.ok_rl);
            ok_rl.setOnClickListener(v -> {
                try {
                    Intent intent = new Intent();
                    intent.putExtra("round_no",4);
                    setResult(RESULT_OK,intent);
                    finish();
                }catch (Exception e){
                    e.printStackTrace();
                }
            });
            dialog.show();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Passes the elapsed second to the MemoryMatrixProBotGamePlay method for the bot's level:
     * levels 0 to 16 each have their own method, and any other value uses getUpdateScoreSuper3.
     * The activity itself is passed as the second argument.
     */
    private void sendBotGamePlay(int game_time_sec){
        try{
            switch (bot_game_level){
                case 0: {
                    memoryMatrixProBotGamePlay.getUpdateScoreEasy1(game_time_sec,MemoryMatrixProGameLiveChallengeOpponentNew.this);
                    break;
                }case 1: {
                    memoryMatrixProBotGamePlay.getUpdateScoreEasy2(game_time_sec,MemoryMatrixProGameLiveChallengeOpponentNew.this);
                    break;
                }case 2: {
                    memoryMatrixProBotGamePlay.getUpdateScoreEasy3(game_time_sec,MemoryMatrixProGameLiveChallengeOpponentNew.this);
                    break;
                }case 3: {
                    memoryMatrixProBotGamePlay.getUpdateScoreMedium1(game_time_sec,MemoryMatrixProGameLiveChallengeOpponentNew.this);
                    break;
                }case 4: {
                    memoryMatrixProBotGamePlay.getUpdateScoreMedium2(game_time_sec,MemoryMatrixProGameLiveChallengeOpponentNew.this);
                    break;
                }case 5: {
                    memoryMatrixProBotGamePlay.getUpdateScoreMedium3(game_time_sec,MemoryMatrixProGameLiveChallengeOpponentNew.this);
                    break;
                }case 6: {
                    memoryMatrixProBotGamePlay.getUpdateScoreGood1(game_time_sec,MemoryMatrixProGameLiveChallengeOpponentNew.this);
                    break;
                }case 7: {
                    memoryMatrixProBotGamePlay.getUpdateScoreGood2(game_time_sec,MemoryMatrixProGameLiveChallengeOpponentNew.this);
                    break;
                }case 8: {
                    memoryMatrixProBotGamePlay.getUpdateScoreGood3(game_time_sec,MemoryMatrixProGameLiveChallengeOpponentNew.this);
                    break;
                }case 9: {
                    memoryMatrixProBotGamePlay.getUpdateScoreVeryGood1(game_time_sec,MemoryMatrixProGameLiveChallengeOpponentNew.this);
                    break;
                }case 10: {
                    memoryMatrixProBotGamePlay.getUpdateScoreVeryGood2(game_time_sec,MemoryMatrixProGameLiveChallengeOpponentNew.this);
                    break;
                }case 11: {
                    memoryMatrixProBotGamePlay.getUpdateScoreVeryGood3(game_time_sec,MemoryMatrixProGameLiveChallengeOpponentNew.this);
                    break;
                }case 12: {
                    memoryMatrixProBotGamePlay.getUpdateScoreExpert1(game_time_sec,MemoryMatrixProGameLiveChallengeOpponentNew.this);
                    break;
                }case 13: {
                    memoryMatrixProBotGamePlay.getUpdateScoreExpert2(game_time_sec,MemoryMatrixProGameLiveChallengeOpponentNew.this);
                    break;
                }case 14: {
                    memoryMatrixProBotGamePlay.getUpdateScoreExpert3(game_time_sec,MemoryMatrixProGameLiveChallengeOpponentNew.this);
                    break;
                }case 15: {
                    memoryMatrixProBotGamePlay.getUpdateScoreSuper1(game_time_sec,MemoryMatrixProGameLiveChallengeOpponentNew.this);
                    break;
                }case 16: {
                    memoryMatrixProBotGamePlay.getUpdateScoreSuper2(game_time_sec,MemoryMatrixProGameLiveChallengeOpponentNew.this);
                    break;
                }default: {
                    memoryMatrixProBotGamePlay.getUpdateScoreSuper3(game_time_sec,MemoryMatrixProGameLiveChallengeOpponentNew.this);
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Leaves after a confirmed quit. Head-to-head games first close the room on the server and
     * navigate when that call returns; group games disconnect the group STOMP client and go
     * straight home. finishAffinity also finishes the activities beneath this one in the task.
     */
    private void exitFromCurrent() {
        try {
            if (!from_str.equalsIgnoreCase("group_challenge")) {
                getCloseRoom("exit");
            } else {
                LiveChallengeGroupActivity.mStompClient.disconnect();
                Intent intent = new Intent(this, HomeMainActivity.class);
                startActivity(intent);
                finishAffinity();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to close room_id, with the stored token in the X-Custom-Token header.
     * isCloseRoomHit is set first, so a quit message that arrives during the call opens no dialog.
     * came_from decides what follows: "exit" goes home, while "home_press" only disconnects and
     * leaves the navigation to onRestart.
     */
    private void getCloseRoom(String came_from){
        try{
            isCloseRoomHit=true;
            progressBar2.setVisibility(View.VISIBLE);
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-Custom-Token", getPrefString(this,getString(R.string.token), null));
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("roomId",room_id);

            apiInterface.getCloseRoom(headers,jsonObject)
                    .enqueue(new Callback<ResponseGetCloseRoom>() {
                        // Neither the status nor the body is read, so any answer hides the spinner
                        // and disconnects the matching STOMP client in the same way.
                        @Override
                        public void onResponse(Call<ResponseGetCloseRoom> call, Response<ResponseGetCloseRoom> response) {
                            try {

                                progressBar2.setVisibility(View.GONE);

                                if (from_str.equalsIgnoreCase("opponent_random")) {
                                    LiveChallengeOpponentFindingActivity.mStompClient.disconnect();
                                } else if (from_str.equalsIgnoreCase("opponent_friend")) {
                                    LiveChallengeOpponentFriendWaitingActivity.mStompClient.disconnect();
                                } else if (from_str.equalsIgnoreCase("group_challenge")) {
                                    LiveChallengeGroupActivity.mStompClient.disconnect();
                                }

                                if(came_from.equalsIgnoreCase("exit")){
                                    Intent intent=new Intent(MemoryMatrixProGameLiveChallengeOpponentNew.this, HomeMainActivity.class);
                                    startActivity(intent);
                                    finishAffinity();
                                }
                            }catch (Exception exception){
                                exception.printStackTrace();
                            }
                        }
                        @Override
                        public void onFailure(Call<ResponseGetCloseRoom> call, Throwable t) {
                            // On failure the trace is printed and the same steps as on a
                            // response follow.
                            t.printStackTrace();
                            onResponse(call, null);
                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Treats Home and long Home alike: record the press, stop the clock and the music, then close
     * the room, or in group mode disconnect. The player is sent home later, by onRestart, when
     * they return to the app.
     */
    private void getWatchHomePress(){
        try{
            mHomeWatcher = new HomeWatcher(this);
            mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {
                @Override
                public void onHomePressed() {
                    Log.e(">>> ", "home press");
                    isHomeButtonPressed=true;
                    stopTimer();
                    stopMusic();
                    if(!from_str.equalsIgnoreCase("group_challenge")){
                        getCloseRoom("home_press");
                    }else{
                        LiveChallengeGroupActivity.mStompClient.disconnect();
                    }
                }

                @Override
                public void onHomeLongPressed() {
                    Log.e(">>> ", "home press");
                    isHomeButtonPressed=true;
                    stopTimer();
                    stopMusic();
                    if(!from_str.equalsIgnoreCase("group_challenge")){
                        getCloseRoom("home_press");
                    }else{
                        LiveChallengeGroupActivity.mStompClient.disconnect();
                    }
                }
            });

            mHomeWatcher.startWatch();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returning after Home shows the leave dialog, because the room was already closed or the
     * group connection dropped when Home was pressed.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if(isHomeButtonPressed){
            myQuitInfoDialog();
        }
    }
    /**
     * Uses the same layout as the opponent-quit dialog with a different message. OK goes to
     * HomeMainActivity and finishes the task instead of returning a result.
     */
    private void myQuitInfoDialog() {
        try{
            Dialog dialog=new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View mView= LayoutInflater.from(this).inflate(R.layout.dialog_oppponent_challenge_quit,null,false);
            dialog.setContentView(mView);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            RelativeLayout ok_rl=dialog.findViewById(R.id.ok_rl);
            TextView textView=(TextView)dialog.findViewById(R.id.textView);
            textView.setText(getString(R.string.as_you_have_left_the_screen));
            ok_rl.setOnClickListener(v -> {
                try {
                    dialog.dismiss();
                    Intent intent=new Intent(this, HomeMainActivity.class);
                    startActivity(intent);
                    finishAffinity();
                }catch (Exception e){
                    e.printStackTrace();
                }
            });
            dialog.show();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Restarts this activity with its original Intent and extras. The zero transitions and the
     * NO_ANIMATION flag suppress the closing and opening animations.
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
     * Reads from the app's default SharedPreferences and returns defaultValue when the key is
     * absent.
     */
    private static String getPrefString(Context context, final String key, final String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    private static boolean getPrefBoolean(Context context, final String key, final boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    /**
     * Dark status bar icons exist from API 23, so older devices keep their default status bar.
     */
    public void updateStatusBarColorMain() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            flags |= (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * Pins the font scale to 1 and sets scaledDensity equal to density, so sp sizes match dp sizes
     * whatever font size the user has chosen. It has to run before the layout is inflated for the
     * inflated text to use it.
     */
    public void getAdjustFontScale(){
        try{
            Configuration configuration = getResources().getConfiguration();
            configuration.fontScale = 1;
            @SuppressWarnings("deprecation") DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = this.getWindowManager();
            wm.getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
