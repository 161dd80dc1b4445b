/*
 * Runs one timed round of a swipe game inside a live challenge: a picture from one of four
 * categories appears, and the player swipes it in the direction that currently belongs to that
 * category on a spinning wheel. onCreate reads room, round and opponent data from the launching
 * intent, builds either the head-to-head panel or the group panel, and opens a five-second
 * instruction dialog; Startgame then starts a 45-second countdown, fills the picture lists and
 * spins the wheel for the first time. Each finished swipe slide is judged by checkval, scored by
 * rightanswer or wronganswer, followed by a new spin, and reported to the room over STOMP by
 * sendScore. A USER opponent's score arrives on a subscribed topic, while any other opponent is a
 * bot driven once per countdown second through sendBotGamePlay. At zero the results go into the
 * shared RefrenceWrapper and the activity finishes with the next round number; quitting, a home
 * press and an opponent's quit each take their own exit path.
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
import android.view.MotionEvent;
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
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.BotGamePlay.SpeedShopBotGamePlay;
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

/**
 * State lives in plain fields used on the main thread: touch callbacks, animation listeners,
 * handler posts from the timer and Rx results observed on the main thread all run there, and the
 * Timer thread itself only posts work.
 */
public class SpeedShopGameLiveChallengeOpponentNew extends AppCompatActivity {

    /**
     * Direction of the last swipe as set in actionmove: 0 left, 1 up, 2 right, 3 down. checkval
     * compares it with the direction held by the shown picture's category.
     */
    private int moveval;
    /**
     * Seconds left plus one: the first timer tick fires at once and drops it to 45 before anything
     * is shown, so the clock reads 00:45 down to 00:00 over 45 seconds. stopTimer sets it to 0,
     * which also makes Startgame skip the countdown.
     */
    public int StartTime = 46;
    public  TextView my_score_tv;
    /**
     * opponent_score_tv is rewritten from every message received in getOpponentScore; round_no_tv
     * shows the round in the head-to-head panel.
     */
    public TextView opponent_score_tv, opponent_name_tv, round_no_tv;
    /**
     * Replaced by a new Timer in startTimer, since a cancelled one cannot be scheduled again;
     * cancelled by stopTimer and onDestroy.
     */
    Timer timer;

    /**
     * Created only for an opponent whose type is not USER; sendBotGamePlay calls it once per
     * countdown second with this activity.
     */
    SpeedShopBotGamePlay speedShopBotGamePlay;
    /**
     * Category of the picture on screen, chosen in rotation: 0 sports, 1 building, 2 transport, 3
     * food.
     */
    private int imagevalue;
    private ProgressBar progress;
    private RefrenceWrapper refrence;
    RelativeLayout speedshopgame;
    private LinearLayout wheellayout;
    private float x, y;
    int ab = 0;
    private ProgressBar progressBar,progressBar2;
    Handler handler = null;
    Boolean stop = false;
    Boolean play = false;
    private TranslateAnimation anim;
    /**
     * next is cleared when a swipe is taken and set again by rotation or a finger lift, so one
     * drag yields at most one swipe.
     */
    private boolean tuch= false, move= false, next= true;
    /**
     * Clockwise turns a spin may take, picked by wheelvalues; a full 360 is never picked, so every
     * spin moves every category to another direction.
     */
    private int[] angle={
            90,
            180,
            270
    };
    /**
     * previceangle is the wheel's angle, kept in 0..359 so each RotateAnimation starts where the
     * previous one left the wheel. The other four hold the swipe direction that counts as right
     * for each category, in moveval's numbering; they start as 0, 1, 2, 3 and every spin adds the
     * same step mod 4, so no two categories ever share a direction.
     */
    private int previceangle =0, transport = 0, building = 1, sports = 2, food = 3;
    /**
     * Set by Startgame; until then onTouchEvent passes no touch on to the swipe code.
     */
    private boolean click=false;
    /**
     * Cleared only by gameover; while false, actionmove reads no swipes, rightanswer scores
     * nothing and startTimer starts nothing.
     */
    private boolean gameRunning=true;
    /**
     * Position of the multiplier bar, moved in steps of 15 by process and put back to 0 or 60 by
     * wronganswer.
     */
    int prog=0;

    //live challenge new initialization
    HomeWatcher mHomeWatcher;
    /**
     * Filled from intent extras in onCreate. Any from_str containing "opponent" gets the
     * head-to-head panel; opponent_random, opponent_friend and group_challenge choose which
     * activity's static STOMP client carries messages.
     */
    public String from_str="", room_id="", my_socket_id="", opponent_socket_id="";
    /**
     * Shown in the opponent panel: name capitalized, profile URL loaded with Glide, country code
     * turned into a flag with World.getFlagOf.
     */
    public String opponent_name="", opponent_profile="", opponent_country_code="", opponent_user_type="";
    /**
     * round_no picks the round image and is returned plus one from goUI; bot_game_level picks the
     * bot routine and is returned too.
     */
    public int round_no=0, round_id=0, bot_game_level = 0;
    CircleImageView my_profile_civ, my_country_flag_civ;
    CircleImageView opponent_profile_civ, opponent_country_flag_civ;
    RelativeLayout opponent_score_lo;
    LinearLayout score_lo;
    /**
     * isCloseRoomHit is set when this side closes the room or when the first quit notice arrives,
     * so the opponent-quit dialog opens at most once. isHomeButtonPressed keeps the game from
     * starting after the instruction countdown and makes onRestart show the left-the-screen
     * dialog.
     */
    boolean isCloseRoomHit = false, isHomeButtonPressed=false;
    ImageView my_answer_type_iv, opponent_answer_type_type_iv;
    /**
     * mGson parses incoming opponent messages; sendScore builds its own local Gson.
     */
    Gson mGson = new Gson(); int val = 0;
    /**
     * Builds the screen and the mode from the intent, then starts home watching and the
     * instruction dialog. All steps sit in one try, so an exception part way skips every later
     * step and is only printed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            // Lets the layout run under the system bars; the sticky immersive flag hides the
            // navigation bar and brings it back only briefly after an edge swipe.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,

                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            // Runs before setContentView so the layout is inflated with the fixed font scale.
            getAdjustFontScale();
            setContentView(R.layout.live_challenge_opponent_activity_speed_shop_game_new);

            // Adds the light status bar flag to the flags just set instead of replacing them.
            updateStatusBarColorMain();
            refrence = RefrenceWrapper.getRefrenceWrapper(this);
            // getInt yields 0 for a missing round or level; a bot level of 0 makes the choice
            // below random.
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
            // progress is the multiplier bar driven by process and wronganswer; progressBar2 is
            // the spinner shown while the room is being closed.
            progress = (ProgressBar) findViewById(R.id.progressBar);
            speedshopgame=(RelativeLayout)findViewById(R.id.speedshopgame);
            progress.setProgress(0);
            progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
            // Resets the shared SpeedShop score to 0; rightanswer adds to it and rotation,
            // sendScore and goUI read it.
            refrence.setSpeedshop(0);
            wheellayout=(LinearLayout)findViewById(R.id.wheel);
            // Created on the main thread during onCreate, so runnables posted by the timer task
            // run there and may touch views.
            handler = new Handler();
            // The stored game-sound setting is mirrored into refrence, which rightanswer,
            // wronganswer and startMusic check before playing anything.
            if (!DataBase.getGameSound(this)){
                ((ImageView)findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_off_icon_new_2);
                ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_off_icon_new_2);
                refrence.setMusicStatus(false);} else {
                ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_on_icon_new_2);
                refrence.setMusicStatus(true);
            }

            // An initial Timer so that startTimer and stopTimer always have one to cancel.
            timer=new Timer();

            // Flips the stored sound setting. Turning sound off also stops the countdown clip at
            // once; turning it on does not restart a clip already stopped.
            findViewById(R.id.sound_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        if (DataBase.getGameSound(SpeedShopGameLiveChallengeOpponentNew.this)){
                            DataBase.setGameSound(false, SpeedShopGameLiveChallengeOpponentNew.this);
                            ((ImageView)findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_off_icon_new_2);
                            refrence.setMusicStatus(false);
                            stopMusic();
                        }else {
                            DataBase.setGameSound(true, SpeedShopGameLiveChallengeOpponentNew.this);
                            ((ImageView)findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_on_icon_new_2);
                            refrence.setMusicStatus(true);
                        }
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });


            //live challenge new setting
            score_lo = (LinearLayout) findViewById(R.id.score_lo);
            opponent_score_lo = (RelativeLayout) findViewById(R.id.opponent_score_lo);
            round_no_tv = (TextView) findViewById(R.id.round_no_tv);
            my_score_tv = (TextView) findViewById(R.id.my_score_tv);
            opponent_score_tv = (TextView) findViewById(R.id.opponent_score_tv);
            opponent_name_tv = (TextView) findViewById(R.id.opponent_name_tv);
            my_profile_civ = (CircleImageView) findViewById(R.id.my_profile_civ);
            my_country_flag_civ = (CircleImageView) findViewById(R.id.my_country_flag_civ);
            opponent_country_flag_civ = (CircleImageView) findViewById(R.id.opponent_country_flag_civ);
            opponent_profile_civ = (CircleImageView) findViewById(R.id.opponent_profile_civ);
            my_answer_type_iv = (ImageView) findViewById(R.id.my_answer_type_iv);
            opponent_answer_type_type_iv = (ImageView) findViewById(R.id.opponent_answer_type_type_iv);

            // Both head-to-head modes contain "opponent"; any other from_str, such as
            // group_challenge, takes the else branch.
            if (from_str.contains("opponent")){
                score_lo.setVisibility(View.GONE);
                opponent_score_lo.setVisibility(View.VISIBLE);
                // Produces e.g. "Round 2" from the localized word and round_no.
                round_no_tv.setText(String.format("%s %d", getResources().getString(R.string.round), round_no));
                // A border is drawn only when a non-empty profile URL is stored; Glide shows a
                // default avatar if the load fails.
                if (getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null) != null && !getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null).equalsIgnoreCase("")){
                    my_profile_civ.setBorderWidth(4);
                    Glide.with(this).load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null)).error(R.mipmap.leaderboard_avatar_4).into(my_profile_civ);
                }else {
                    my_profile_civ.setBorderWidth(0);
                }
                // An empty string is the fallback when no country code is stored; the flag comes
                // from World.getFlagOf on the lowercased code.
                int resID = World.getFlagOf(getPrefString(getApplicationContext(), "country_code","").toLowerCase());
                my_country_flag_civ.setImageResource(resID);
                opponent_name_tv.setText(Utils.capitalize(opponent_name));
                // A profile that is null, empty or the literal text "string" counts as absent, so
                // the default avatar is shown without a border.
                if (opponent_profile != null && !opponent_profile.equalsIgnoreCase("") && !opponent_profile.equalsIgnoreCase("string")){
                    opponent_profile_civ.setBorderWidth(4);
                    Glide.with(this).load(opponent_profile).error(R.mipmap.leaderboard_avatar_3).into(opponent_profile_civ);
                }else {
                    opponent_profile_civ.setBorderWidth(0);
                    Glide.with(this).load(R.mipmap.leaderboard_avatar_3).into(opponent_profile_civ);
                }
                opponent_country_flag_civ.setImageResource(World.getFlagOf(opponent_country_code.toLowerCase()));

                // A USER opponent is followed live through STOMP messages; any other type is
                // played by the bot, whose level is settled here.
                if (opponent_user_type.equalsIgnoreCase("USER")){
                    getOpponentScore();
                }else {
                    // Level choice: 0 means none was passed, so any of 0..17 is taken. Levels
                    // 1..15 rise by 0 to 2, e.g. 5 becomes 5, 6 or 7. Levels above 15 stay within
                    // 17, e.g. 16 becomes 16 or 17.
                    if (bot_game_level==0){
                        bot_game_level = new Random().nextInt(18);
                    }else {
                        if (bot_game_level <= 15){
                                int max = (bot_game_level+3);
                                bot_game_level = new Random().nextInt(max-bot_game_level)+bot_game_level;
                        }else {
                            // levels range from 0 to 17
                            bot_game_level = new Random().nextInt(18-bot_game_level) + bot_game_level;
                        }
                    }
                    Log.e(">>> level ", ""+bot_game_level);
                    speedShopBotGamePlay = new SpeedShopBotGamePlay();
                }
            }else {
                // Group mode shows only the player's own score and sends one starting message at
                // once: score 0, multiplier 1, accuracy 0 because the attempt count is forced to
                // 1, and answerType false.
                score_lo.setVisibility(View.VISIBLE);
                opponent_score_lo.setVisibility(View.GONE);
                sendScore(false);
            }
            // Watching starts before the instruction dialog, so a home press during its countdown
            // already stops the round from starting.
            getWatchHomePress();

            showInstructionDialog();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the round's instructions in a full-screen, non-cancellable dialog for five seconds
     * with an on-screen countdown; when it ends the dialog closes and the game count-down follows
     * unless home was pressed.
     */
    private void showInstructionDialog(){
        try{
            final Dialog dialog=new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_instruction_live_challenge_opponnet_speed_shop,null,false));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            TextView game_name_tv = (TextView) dialog.findViewById(R.id.game_name_tv);
            ImageView round_img_iv = (ImageView) dialog.findViewById(R.id.round_img_iv);
            TextView count_down_time_tv = (TextView) dialog.findViewById(R.id.count_down_time_tv);

            //set game name
            game_name_tv.setText(getString(R.string.speed_shop));
            //setting round image
            if (round_no==1){
                // Only rounds 1 to 3 have an image; any other round_no keeps the layout's default.
                round_img_iv.setImageResource(R.mipmap.round_1_img_lco);
            }else if (round_no==2){
                round_img_iv.setImageResource(R.mipmap.round_2_img_lco);
            }else if (round_no == 3){
                round_img_iv.setImageResource(R.mipmap.round_3_img_lco);
            }

            /**
             * 5 second delay for show the game instruction dialog
             */

            countDownTimer = new CountDownTimer(5000, 1000) {

                public void onTick(long millisUntilFinished) {
                    // Whole seconds left, truncated: e.g. 3400 ms shows " 00:03". The fixed
                    // leading 0 holds because the value never goes above 5.
                    count_down_time_tv.setText(String.format(" 00:0%d", millisUntilFinished/1000));
                }

                public void onFinish() {
                    dialog.dismiss();
                    // After a home press the round is never started; the player instead sees the
                    // dialog from onRestart on return.
                    if (!isHomeButtonPressed){
                        startgameanim();
                    }
                }
            }.start();
            dialog.show();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Passes this activity and its class name to the shared game count-down dialog in Utils.
     */
    private void startgameanim() {
        try {
            Utils.showGameCountDownDialog(this, "SpeedShopGameLiveChallengeOpponentNew");
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Starts play: the countdown unless stopTimer has already zeroed StartTime, the picture lists,
     * the first spin and touch input. play lets Back open the quit dialog and click lets
     * onTouchEvent pass touches on.
     */
    public void Startgame() {
        try{
            play = true;
            if (StartTime != 0){
                startTimer();
            }
            // These lists must be filled before rotation, which draws the first picture from them.
            addfoodicone();
            addtransporticone();
            addbuildingicone();
            addsportsicone();
            rotation();
            popuplayout();
            // Touch is turned on last, once a picture is on screen.
            click=true;
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    private void popuplayout() {
        try{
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
    private boolean click_val = true, click_puse= false;
    View.OnClickListener listner1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * Toggles the pause overlay; while it shows, the picture and wheel are disabled and
     * onTouchEvent ignores presses and moves.
     */
    private void pausepopup(){
        if (((RelativeLayout) findViewById(R.id.pausepopup)).getVisibility() == View.GONE) {
            ((RelativeLayout) findViewById(R.id.pausepopup)).setVisibility(View.VISIBLE);
            disable_layout();
        }
        else {
            enable_layout();
            ((RelativeLayout)findViewById(R.id.pausepopup)).setVisibility(View.GONE);
        }
    }
    /**
     * Twelve sports picture ids; rotation picks one at random when imagevalue is 0.
     */
    private void addsportsicone() {
        try{
            sportsicon.clear();
            sportsicon.add(R.mipmap.sport1_new);
            sportsicon.add(R.mipmap.sport2_new);
            sportsicon.add(R.mipmap.sport3_new);
            sportsicon.add(R.mipmap.sport4_new);
            sportsicon.add(R.mipmap.sport5_new);
            sportsicon.add(R.mipmap.sport6_new);
            sportsicon.add(R.mipmap.sport7_new);
            sportsicon.add(R.mipmap.sport8_new);
            sportsicon.add(R.mipmap.sport9_new);
            sportsicon.add(R.mipmap.sport10_new);
            sportsicon.add(R.mipmap.sport11_new);
            sportsicon.add(R.mipmap.sport12_new);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Twelve building picture ids, used when imagevalue is 1.
     */
    private void addbuildingicone() {
        try{
            buildingicon.clear();
            buildingicon.add(R.mipmap.building1_new);
            buildingicon.add(R.mipmap.building2_new);
            buildingicon.add(R.mipmap.building3_new);
            buildingicon.add(R.mipmap.building4_new);
            buildingicon.add(R.mipmap.building5_new);
            buildingicon.add(R.mipmap.building6_new);
            buildingicon.add(R.mipmap.building7_new);
            buildingicon.add(R.mipmap.building8_new);
            buildingicon.add(R.mipmap.building9_new);
            buildingicon.add(R.mipmap.building10_new);
            buildingicon.add(R.mipmap.building11_new);
            buildingicon.add(R.mipmap.building12_new);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Twelve transport picture ids, used when imagevalue is 2.
     */
    private void addtransporticone() {
        try{
            transporticon.clear();
            transporticon.add(R.mipmap.transport1_new);
            transporticon.add(R.mipmap.transport2_new);
            transporticon.add(R.mipmap.transport3_new);
            transporticon.add(R.mipmap.transport4_new);
            transporticon.add(R.mipmap.transport5_new);
            transporticon.add(R.mipmap.transport6_new);
            transporticon.add(R.mipmap.transport7_new);
            transporticon.add(R.mipmap.transport8_new);
            transporticon.add(R.mipmap.transport9_new);
            transporticon.add(R.mipmap.transport10_new);
            transporticon.add(R.mipmap.transport11_new);
            transporticon.add(R.mipmap.transport12_new);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Twelve food picture ids, used when imagevalue is 3.
     */
    private void addfoodicone() {
        try{
            foodicon.add(R.mipmap.food1_new);
            foodicon.add(R.mipmap.food2_new);
            foodicon.add(R.mipmap.food3_new);
            foodicon.add(R.mipmap.food4_new);
            foodicon.add(R.mipmap.food5_new);
            foodicon.add(R.mipmap.food6_new);
            foodicon.add(R.mipmap.food7_new);
            foodicon.add(R.mipmap.food8_new);
            foodicon.add(R.mipmap.food9_new);
            foodicon.add(R.mipmap.food10_new);
            foodicon.add(R.mipmap.food11_new);
            foodicon.add(R.mipmap.food12_new);

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Picture ids per category; onDestroy empties them and sets them to null.
     */
    private  ArrayList<Integer> foodicon=new ArrayList<Integer>();
    private  ArrayList<Integer> transporticon=new ArrayList<Integer>();
    private  ArrayList<Integer> buildingicon=new ArrayList<Integer>();
    private  ArrayList<Integer> sportsicon=new ArrayList<Integer>();
    /**
     * Index into angle for the latest spin, 0..2.
     */
    private int wheelvalues=0;
    /**
     * Spins the wheel to a random new position, moves every category's direction to match, and
     * shows a random picture from a random category. It runs once from Startgame and again after
     * every judged swipe, and ends by setting next so the next swipe can be read.
     */
    private void rotation(){
        try{
            ((TextView) findViewById(R.id.scoretextview)).setText(String.valueOf(refrence.getSpeedshop()));
            wheelvalues = new Random().nextInt(3);
            // Turns from the current angle by 90, 180 or 270 degrees about the wheel's center;
            // fill-after keeps the wheel at the end angle until the next spin.
            RotateAnimation animation=new RotateAnimation(previceangle,angle[wheelvalues]+previceangle, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);

            previceangle=(angle[wheelvalues]+previceangle);

            // Wrap-around example: at 270 a 180 turn gives 450, stored as 90.
            if (previceangle>=360){
                previceangle=previceangle-360;
            }

            animation.setDuration(200);
            // Without fill-after the wheel would jump back to its untransformed angle after 200
            // ms, out of step with previceangle.
            animation.setFillAfter(true);
            wheellayout.startAnimation(animation);

            // Each direction moves on by wheelvalues+1 steps mod 4, one step per 90 degrees.
            // Example: a 180 turn moves transport from 0 (left) to 2 (right) and food from 3
            // (down) to 1 (up).
            if (wheelvalues==0){
                transport=(transport+1)%4;
                building=(building+1)%4;
                sports=(sports+1)%4;
                food=(food+1)%4;

            }

            else if (wheelvalues==1){
                transport=(transport+2)%4;
                building=(building+2)%4;
                sports=(sports+2)%4;
                food=(food+2)%4;

            }
            else if (wheelvalues==2){
                transport=(transport+3)%4;
                building=(building+3)%4;
                sports=(sports+3)%4;
                food=(food+3)%4;

            }
            // Category of the new picture, each of the four equally likely; the picture inside the
            // category is random as well.
            imagevalue= new Random().nextInt(4);

            if (imagevalue==0){
                int rn = new Random().nextInt(sportsicon.size());
                ((ImageView) findViewById(R.id.imageview)).setImageResource(sportsicon.get(rn));
            }
            else if (imagevalue==1){
                int rn = new Random().nextInt(buildingicon.size());
                ((ImageView) findViewById(R.id.imageview)).setImageResource(buildingicon.get(rn));
            }
            else if (imagevalue==2){
                int rn = new Random().nextInt(transporticon.size());
                ((ImageView) findViewById(R.id.imageview)).setImageResource(transporticon.get(rn));
            }
            else if (imagevalue==3){
                int rn = new Random().nextInt(foodicon.size());
                ((ImageView) findViewById(R.id.imageview)).setImageResource(foodicon.get(rn));
            }
            // Lets the next swipe be read; actionmove clears it when a swipe is taken.
            next=true;
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    //on touch event



    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity-level touch handling: this runs for events that no view under the finger
        // consumes.
        int action = event.getAction();
        switch (action) {
            // Records the press point so actionmove can measure the drag from it.
            case MotionEvent.ACTION_DOWN:
                // Presses while the pause overlay shows are not recorded, so the earlier press
                // point is kept.
                if (click && ((RelativeLayout)findViewById(R.id.pausepopup)).getVisibility()==View.GONE)
                {
                    actindown(event);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // next stays false from a taken swipe until rotation or a lift sets it, so further
                // moves in that drag are not read.
                if (click && next && ((RelativeLayout)findViewById(R.id.pausepopup)).getVisibility()==View.GONE)
                {
                    actionmove(event);
                }
                break;
            // A lift arms the next swipe: the first move more than 10 px from a later press point
            // is taken.
            case MotionEvent.ACTION_UP:
                if (click) {
                    move = true;
                    tuch = true;
                    next = true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private void actindown(MotionEvent event){
        x = event.getX();
        y = event.getY();
    }

    /**
     * Turns a drag into a swipe once the finger is more than 10 px from the press point on either
     * axis, slides the picture 500 px that way, and leaves judging to the slide's end.
     */
    private void actionmove(MotionEvent event) {
        try{
            // tuch and move start false, and only ACTION_UP sets them. So a gesture is read only
            // after a finger lift, and at most once per lift. gameRunning stays true while the round
            // runs.
            if (tuch && gameRunning) {
                // The 10 px threshold on either axis ignores small jitter; a move of 6 px right
                // and 8 px down reads nothing yet.
                if (x - event.getX() > 10 || x - event.getX() < -10 ||
                        y - event.getY() < -10 || y - event.getY() > 10) {
                    // Cleared before the slide starts so no second swipe is read from the same
                    // drag.
                    next = false;
                    tuch = false;
                    // Direction from the press point to the finger in screen coordinates, where y
                    // grows downward: 0 is right, 90 down, 180 left, 270 up.
                    float angle = this.getAngle(event.getX(), event.getY());
                    Log.e("Angle", "" + this.getAngle(event.getX(), event.getY()));
                    // Four 90-degree sectors around those axes give moveval 0 left, 2 right, 1 up
                    // and 3 down. Example: 20 px left and 5 px up gives about 194 degrees, which
                    // falls in the left sector.
                    if (angle <= 225 && angle > 135) {
                        if (move) {
                            moveval= 0;
                            anim = new TranslateAnimation(0, -500, 0, 0);
                            move = false;
                        }
                    } else if (angle <= 45 && angle >= 0 || angle > 315 && angle <= 360) {
                        if (move) {
                            moveval= 2;
                            anim = new TranslateAnimation(0, 500, 0, 0);
                            move = false;
                        }
                    } else if (angle <= 315 && angle > 225) {
                        if (move) {
                            moveval= 1;
                            anim = new TranslateAnimation(0, 0, 0, -500);
                            move = false;
                        }
                    } else if (angle <= 135 && angle > 45) {
                        if (move) {
                            moveval= 3;
                            anim = new TranslateAnimation(0, 0, 0, 500);
                            move = false;
                        }
                    }
                    // The slide takes 200 ms; its end runs animlistner, which judges the swipe and
                    // spins again.
                    anim.setDuration(200);
                    ((ImageView) findViewById(R.id.imageview)).startAnimation(anim);
                    anim.setAnimationListener(animlistner);
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shared by every picture slide. The swipe is judged before the wheel spins again, so checkval
     * compares against the directions the player saw when swiping.
     */
    Animation.AnimationListener animlistner = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            checkval();
            rotation();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };



    /**
     * Returns the direction from the recorded press point (x, y) to the given point in degrees, 0
     * up to 360. atan2 yields -180..180, so negatives get 360 added, e.g. -90 (straight up)
     * becomes 270.
     */
    public float getAngle(float targetX, float targetY) {
        double angle = Math.toDegrees(Math.atan2(targetY - y, targetX - x));

        // Keep angle between 0 and 360
        if (angle < 0) {
            angle += 360;
        }

        return (float) angle;
    }

    /**
     * multiplierval starts at 1 and each right answer scores 100 times it; rightval and wrongval
     * count answers for the accuracy figure.
     */
    int multyplyer = 0,multiplierval = 1,wrongval=0,rightval=0;
        /**
         * Takes the direction held by the shown picture's category and compares it with the swipe:
         * equal is right, anything else wrong. Example: a food picture with food at 1 needs an up
         * swipe, moveval 1.
         */
        private void checkval() {
        try{
            if (imagevalue == 0) {
                if (sports == moveval) {
                    rightanswer();

                } else {
                    wronganswer();
                }

            } else if (imagevalue==1){
                if (building == moveval) {
                    rightanswer();

                } else {
                    wronganswer();
                }
            } else if (imagevalue==2){
                if (transport == moveval) {
                    rightanswer();

                } else {
                    wronganswer();
                }
            }
            else if (imagevalue==3){
                if (food == moveval) {
                    rightanswer();

                } else {
                    wronganswer();
                }
            }

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Plays the tick, credits points at the start of the tick animation, and at its end counts the
     * answer and sends the new score to the room.
     */
    private void rightanswer(){
        try{
            if (gameRunning){
                // While the tick from an earlier right answer is still showing, another right
                // answer is neither scored nor sent, but the wheel still spins on. Nothing is
                // scored once gameRunning is false.
                if (((LinearLayout)findViewById(R.id.righttick)).getVisibility() ==View.GONE){

                    //LIVE CHALLENGE NEW
                    if (!from_str.equalsIgnoreCase("group_challenge")){
                        // The small own-answer marker is shown only outside group mode.
                        myAnswerType(true);
                    }

                    if (refrence.getMusicStatus())
                        refrence.getSoundManager().playSound(26);
                    ((LinearLayout)findViewById(R.id.righttick)).setVisibility(View.VISIBLE);
                    ((RelativeLayout)findViewById(R.id.imageright)).setVisibility(View.VISIBLE);
                    // The tick grows to 1.5 times its size about its center while fading out, over
                    // 300 ms.
                    ScaleAnimation animationtick=new ScaleAnimation(1,1.5f,1,1.5f, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
                    animationtick.setDuration(300);
                    AlphaAnimation alpha = new AlphaAnimation(1,0);
                    alpha.setDuration(300);
                    ((RelativeLayout) findViewById(R.id.imageright)).startAnimation(alpha);

                    // AnimationSet(false) lets the scale and fade each keep their own interpolator
                    // while running together on the tick.
                    AnimationSet set=new AnimationSet(false);
                    set.addAnimation(animationtick);
                    set.addAnimation(alpha);
                    ((LinearLayout)findViewById(R.id.righttick)).startAnimation(set);

                    animationtick.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                                // Points use the multiplier in force before process raises it: at
                                // x2 this adds 200, and the answer that brings prog to 60 is still
                                // paid at the old rate.
                                refrence.setSpeedshop(refrence.getSpeedshop() + (multiplierval * 100));
                                my_score_tv.setText(String.valueOf(refrence.getSpeedshop()));
                            process();
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            ((LinearLayout)findViewById(R.id.righttick)).setVisibility(View.GONE);
                            ((RelativeLayout)findViewById(R.id.imageright)).setVisibility(View.GONE);
                            // Counted before sendScore so the accuracy it sends already includes
                            // this answer.
                            rightval++;

                            //SEND SCORE
                            sendScore(true);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }

            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Vibrates for 200 ms, plays the cross and, when its animation ends, lowers the multiplier
     * bar, counts the miss and sends the score with answerType false.
     */
    private void wronganswer(){
        try{
            // The cross's visibility acts as a busy flag: a second miss while it still shows is
            // neither counted nor sent.
            if (((LinearLayout)findViewById(R.id.wrongcross)).getVisibility()==View.GONE){
                //LIVE CHALLENGE NEW
                if (!from_str.equalsIgnoreCase("group_challenge")){
                    myAnswerType(false);
                }
                Vibrator vibrator;
                vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

                // VibrationEffect needs API 26; older systems get the plain duration call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                }
                else{
                    vibrator.vibrate(200);
                }

                if(refrence.getMusicStatus())
                    refrence.getSoundManager().playSound(14);
                ((LinearLayout)findViewById(R.id.wrongcross)).setVisibility(View.VISIBLE);
                ((RelativeLayout)findViewById(R.id.imagewrong)).setVisibility(View.VISIBLE);

                ScaleAnimation animationtick=new ScaleAnimation(1,1.5f,1,1.5f, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
                animationtick.setDuration(300);
                AlphaAnimation alpha = new AlphaAnimation(1,0);
                alpha.setDuration(300);
                ((RelativeLayout) findViewById(R.id.imagewrong)).startAnimation(alpha);

                AnimationSet set=new AnimationSet(false);
                set.addAnimation(animationtick);
                set.addAnimation(alpha);
                ((LinearLayout)findViewById(R.id.wrongcross)).startAnimation(set);

                animationtick.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ((LinearLayout)findViewById(R.id.wrongcross)).setVisibility(View.GONE);
                        ((RelativeLayout)findViewById(R.id.imagewrong)).setVisibility(View.GONE);
                        // A wrong answer drops the bar to 0 when it is under 50, otherwise to 50,
                        // so a bar past the middle keeps half. Example: 75 becomes 50. prog goes
                        // back to 0 or 60, the start of the current multiplier step.
                        // multiplierval is never lowered in this class.
                        if (progress.getProgress()<50){
                            for (int a = progress.getProgress(); a>=0; a--)
                            {    progress.setProgress(a);  }
                            prog=0;
                        }else {
                            for (int a = progress.getProgress(); a>=50; a--)
                            { progress.setProgress(a); }
                            prog=60;
                        }
                        // Counted before sendScore so the accuracy it sends already includes this
                        // miss.
                        wrongval++;

                        //SEND SCORE
                        sendScore(false);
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
     * Each right answer adds 15 to prog and fills the bar up to it. Reaching exactly 60 raises the
     * multiplier. Reaching 120 raises it again and empties the bar; a miss leaves prog at 0 or
     * 60, so it stays on these steps. Example from 0: four right answers reach 60 (x2), four more
     * reach 120 (x3), and prog restarts at 0.
     */
    private void process(){
        try{
            // Steps the bar from prog to prog+15; the calls run back to back, so the bar ends at
            // prog+15.
            for (int a = prog; a<=prog+15;a++){
                progress.setProgress(a);
            }
            prog+=15;
            if (prog == 60){
                multiplierval++;
            }
            if (prog == 120){
                multiplierval++;
                for (int a = prog; a>0;a--)
                {    progress.setProgress(a);  }
                prog=0;
            }
            ((TextView) findViewById(R.id.multiplier_tv)).setText(String.format("x%d", multiplierval));
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * super is never called, so Back does nothing before play starts and afterwards only opens the
     * quit dialog.
     */
    @Override
    public void onBackPressed() {
        try{
            if (play){
                showQuitDialog();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Asks for confirmation in a non-cancellable dialog: the close icon and No only dismiss it,
     * while play_button leaves the challenge through exitFromCurrent.
     */
    public void showQuitDialog() {
        try{
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.prompt, null, false));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            ImageView close_iv = (ImageView) dialog.findViewById(R.id.close_iv);
            Button play_button = (Button) dialog.findViewById(R.id.play_button);
            Button No_Button = (Button) dialog.findViewById(R.id.No_Button);
            TextView textView = (TextView) dialog.findViewById(R.id.textView);

            textView.setText(getString(R.string.are_you_sure_want_to_quit));

            close_iv.setOnClickListener(v -> dialog.dismiss());

            play_button.setOnClickListener(v -> {
                dialog.dismiss();
                exitFromCurrent();
            });

            No_Button.setOnClickListener(v -> dialog.dismiss());
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Starts the per-second countdown. A cancelled java.util.Timer cannot be scheduled again, so
     * the old one is cancelled and a new one is made. Nothing starts once gameRunning is false.
     */
    public void startTimer( ) {
        try{
            timer.cancel();
            if (gameRunning){
                timer =new Timer();
                Log.d("##starttime", ""+StartTime);
                mTimerTask= new TimerTask() {

                    public void run() {

                        // The TimerTask runs on the Timer's own thread, so each tick is posted to
                        // the main-thread handler before it touches views or state.
                        SpeedShopGameLiveChallengeOpponentNew.this.handler.post(new Runnable() {
                            public void run() {
                                Log.d("##thread_starttime", ""+StartTime);
                                // Guards the decrement so StartTime never drops below 0.
                                if(StartTime>0) {
                                    StartTime--;
                                    // At 6 seconds left the five-second clock clip starts, timed
                                    // to end with the round.
                                    if (StartTime == 6){
                                        startMusic();
                                    }
                                    //BOT GAME PLAY
                                    if (!opponent_user_type.equalsIgnoreCase("USER")){
                                        // secNo counts elapsed seconds: 0 on the first tick, when
                                        // StartTime is 45, up to 45 on the last.
                                        sendBotGamePlay((45-StartTime));
                                    }

                                }

                                // The zero check sits outside the decrement, so any tick that
                                // finds StartTime at 0 also calls gameover.
                                if (StartTime == 0){
                                    ((TextView)findViewById(R.id.time_tv)).setText("00:00");
                                    // gameover cancels the timer, so no further ticks follow.
                                    gameover();
                                }
                                else
                                {
                                    // Two-digit values print as they are; single digits get a
                                    // leading 0, e.g. 7 shows 00:07.
                                    if (StartTime > 9){
                                        ((TextView)findViewById(R.id.time_tv)).setText(String.format("00:%d", StartTime));
                                    }
                                    else {
                                        ((TextView)findViewById(R.id.time_tv)).setText(String.format("00:0%d", StartTime));
                                    }
                                }

                            }
                        });
                    }


                };

                try{
                    // First run at once, then every 1000 ms.
                    timer.schedule(mTimerTask, 0l, 1000);
                }
                catch (Exception e){
                    Log.d("##exception", e.getLocalizedMessage());
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Task scheduled by startTimer; stopTimer cancels it.
     */
    TimerTask mTimerTask;

    /**
     * Ends the round: countdown and clip stop, and gameRunning goes false so swipes and scoring stop.
     * The wheel and item are locked and the game-over screen is shown.
     */
    private void gameover() {
        try{
            stopTimer();
            stopMusic();
            gameRunning=false;
            disable_layout();
            goUI();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Clears touch listeners and disables the item and wheel with all their children.
     * Activity-level swipes are stopped by gameRunning, not by this.
     */
    private void disable_layout() {

        ((ImageView) findViewById(R.id.imageview)).setOnTouchListener(null);
        ((LinearLayout)findViewById(R.id.imagelayoute)).setOnTouchListener(null);
        enableDisableView(((ImageView) findViewById(R.id.imageview)),false);
        enableDisableView(((LinearLayout)findViewById(R.id.imagelayoute)),false);
        enableDisableView(wheellayout,false);

    }
    /**
     * Re-enables the picture, its layout and the wheel with all their children.
     */
    private void enable_layout(){

        enableDisableView(((ImageView) findViewById(R.id.imageview)),true);
        enableDisableView(((LinearLayout)findViewById(R.id.imagelayoute)),true);
        enableDisableView(wheellayout,true);
    }

    /**
     * Sets the enabled state on the view and, for a ViewGroup, on every descendant by recursion.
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
    /**
     * Shows the game-over overlay with a zoom. At the animation's start the round's results go
     * into refrence; at its end the overlay hides and the activity finishes with RESULT_OK, the
     * next round number and the bot level.
     */
    public void goUI() {
        try {
            findViewById(R.id.raltiveover_2).setVisibility(View.VISIBLE);
            findViewById(R.id.gameover).setVisibility(View.VISIBLE);
            final Animation myanim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_anim_new);
            findViewById(R.id.gameover).startAnimation(myanim);
            myanim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                    // Stored at animation start so the values are in place before the activity
                    // finishes at its end.
                    refrence.setGame("SpeedShop");
                    refrence.setScore(refrence.getSpeedshop());
                    refrence.setMultiplier(multiplierval);
                    refrence.setCategory("Processing Speed");
                    refrence.setRightatt(rightval);
                    refrence.setWrongatt(wrongval);
                    // Accuracy is a whole percentage of right answers; with no answers the divisor
                    // is forced to 1, giving 0. Example: 7 right and 3 wrong give 700 / 10 = 70.
                    int att = wrongval + rightval;
                    if (att == 0) att = 1;
                    refrence.setAccuracy((rightval*100)/att);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    findViewById(R.id.raltiveover_2).setVisibility(View.INVISIBLE);
                    findViewById(R.id.gameover).setVisibility(View.INVISIBLE);

                    Intent output = new Intent();
                    // The caller receives round_no+1, e.g. 3 after round 2.
                    output.putExtra("round_no", round_no+1);
                    output.putExtra("bot_game_level", bot_game_level);
                    setResult(RESULT_OK, output);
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
     * Sends the current score, accuracy, multiplier and last answer type as JSON to
     * /app/live-score. The client used is the static one held by the activity matching from_str;
     * for any other from_str nothing is sent.
     */
    public void sendScore(boolean answerType){
        try{
            int att = wrongval + rightval;
            if (att == 0) att = 1;
            // Integer division truncates, e.g. 2 right out of 3 gives 66.
            int accuracy = (rightval*100)/att;
            // score is the shared SpeedShop total, the same value shown in my_score_tv.
            JsonObject scoreObject = new JsonObject();
            scoreObject.addProperty("score", refrence.getSpeedshop());
            scoreObject.addProperty("accuracy", accuracy);
            scoreObject.addProperty("scoreMultiplier", multiplierval);
            scoreObject.addProperty("category", "Processing Speed");
            scoreObject.addProperty("game", "SpeedShop");

            // Envelope carrying both socket ids, room and round, answerType and the nested score
            // object.
            JsonObject messageObject = new JsonObject();
            messageObject.addProperty("senderId", my_socket_id);
            messageObject.addProperty("receiverId", opponent_socket_id);
            messageObject.addProperty("roomId", room_id);
            messageObject.addProperty("roundId", round_id);
            // true after a right answer; false after a miss and for the group starting message.
            messageObject.addProperty("answerType", answerType);
            messageObject.add("score", scoreObject);

            LoggerUtil.logItem(messageObject);

            Gson mGson = new Gson();
            if (from_str.equalsIgnoreCase("opponent_random")){
                // An instance is made only to call its applySchedulers on the send; the send's
                // subscription is kept in that class's static compositeDisposable, and its result
                // is only logged.
                LiveChallengeOpponentFindingActivity mLiveChallengeOpponentFindingActivity = new LiveChallengeOpponentFindingActivity();
                LiveChallengeOpponentFindingActivity.compositeDisposable.add(LiveChallengeOpponentFindingActivity.mStompClient.send("/app/live-score",mGson.toJson(messageObject))
                        .compose(mLiveChallengeOpponentFindingActivity.applySchedulers())
                        .subscribe(
                                () -> Log.d("TAG-STOMP", "STOMP echo send successfully"),
                                throwable -> {
                                    Log.e("TAG-STOMP", "Error send STOMP echo", throwable);
                                    Log.e("TAG-STOMP",String.valueOf(throwable.getMessage()));
                                }
                        )
                );
            }else if (from_str.equalsIgnoreCase("opponent_friend")){
                LiveChallengeOpponentFriendWaitingActivity mLiveChallengeOpponentFriendWaitingActivity = new LiveChallengeOpponentFriendWaitingActivity();
                LiveChallengeOpponentFriendWaitingActivity.compositeDisposable.add(LiveChallengeOpponentFriendWaitingActivity.mStompClient.send("/app/live-score",mGson.toJson(messageObject))
                        .compose(mLiveChallengeOpponentFriendWaitingActivity.applySchedulers())
                        .subscribe(
                                () -> Log.d("TAG-STOMP", "STOMP echo send successfully"),
                                throwable -> {
                                    Log.e("TAG-STOMP", "Error send STOMP echo", throwable);
                                    Log.e("TAG-STOMP",String.valueOf(throwable.getMessage()));
                                }
                        )
                );
            }
            else if (from_str.equalsIgnoreCase("group_challenge")){
                // Group mode sends through the group activity's client; answer markers are not
                // shown in this mode, but scores are still sent.
                LiveChallengeGroupActivity mLiveChallengeGroupActivity = new LiveChallengeGroupActivity();
                LiveChallengeGroupActivity.compositeDisposable.add(LiveChallengeGroupActivity.mStompClient.send("/app/live-score",mGson.toJson(messageObject))
                        .compose(mLiveChallengeGroupActivity.applySchedulers())
                        .subscribe(
                                () -> Log.d("TAG-STOMP", "STOMP echo send successfully"),
                                throwable -> {
                                    Log.e("TAG-STOMP", "Error send STOMP echo", throwable);
                                    Log.e("TAG-STOMP",String.valueOf(throwable.getMessage()));
                                }
                        )
                );
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The instruction dialog's countdown; onDestroy cancels it so its onFinish cannot start the
     * round after the activity is gone.
     */
    CountDownTimer countDownTimer;
    /**
     * Subscription to the opponent's messages, removed from its container in onDestroy.
     */
    Disposable dispose1;

    //live challenge new setting
    public void getOpponentScore(){
        // Subscribes to this player's own queue on the STOMP client of the matching mode. Each
        // message, handled on the main thread, updates the opponent's score, flashes their answer
        // marker and, on a quit notice, opens the opponent-quit dialog once.
        try{
            if (from_str.equalsIgnoreCase("opponent_random")){
                dispose1 = LiveChallengeOpponentFindingActivity.mStompClient.topic("/subscribe/"+my_socket_id+"/queue/messages")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(topicMessage -> {
                            try{
                                Log.e("TAG-STOMP", "Received " + topicMessage.getPayload());
                                // A payload that fails to parse throws here and is only printed,
                                // so that message is dropped while the subscription keeps
                                // receiving later ones.
                                ResponseGetOpponentScore mResponseGetOpponentScore = mGson.fromJson(topicMessage.getPayload(), ResponseGetOpponentScore.class);
                                opponent_score_tv.setText(String.valueOf(mResponseGetOpponentScore.getScore()));

                                //OPPONENT ANSWER TYPE
                                opponentAnswerType(mResponseGetOpponentScore.isAnswerType());

                                // IF OPPONENT QUIT GAME
                                if (mResponseGetOpponentScore.isQuitGame() && !isCloseRoomHit){
                                    // Set before the dialog opens so a repeated quit notice cannot
                                    // open a second one.
                                    isCloseRoomHit = true;
                                    opponentQuitInfoDialog();
                                }
                            }
                            catch (Exception e){
                                e.printStackTrace();
                            }
                        }, throwable -> {
                            Log.e("TAG-STOMP", "Error on subscribe getOpponentScore", throwable);
                        });

                // Kept in the finding activity's container, like the score sends, until onDestroy.
                LiveChallengeOpponentFindingActivity.compositeDisposable.add(dispose1);
            }else if (from_str.equalsIgnoreCase("opponent_friend")){
                // Same handling as the random branch, on the friend-waiting activity's client.
                dispose1 = LiveChallengeOpponentFriendWaitingActivity.mStompClient.topic("/subscribe/"+my_socket_id+"/queue/messages")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(topicMessage -> {
                            try{
                                Log.e("TAG-STOMP", "Received " + topicMessage.getPayload());
                                ResponseGetOpponentScore mResponseGetOpponentScore = mGson.fromJson(topicMessage.getPayload(), ResponseGetOpponentScore.class);
                                opponent_score_tv.setText(String.valueOf(mResponseGetOpponentScore.getScore()));

                                //OPPONENT ANSWER TYPE
                                opponentAnswerType(mResponseGetOpponentScore.isAnswerType());

                                // IF OPPONENT QUIT GAME
                                if (mResponseGetOpponentScore.isQuitGame() && !isCloseRoomHit){
                                    isCloseRoomHit = true;
                                    opponentQuitInfoDialog();
                                }
                            }
                            catch (Exception e){
                                e.printStackTrace();
                            }
                        }, throwable -> {
                            Log.e("TAG-STOMP", "Error on subscribe getOpponentScore", throwable);
                        });

                LiveChallengeOpponentFriendWaitingActivity.compositeDisposable.add(dispose1);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the opponent's right or wrong marker and hides it again when the blink animation ends.
     */
    public void opponentAnswerType(boolean isRightAnswer){
        try {
            if (isRightAnswer){
                opponent_answer_type_type_iv.setImageResource(R.mipmap.lco_right_answer_new);
            }else {
                opponent_answer_type_type_iv.setImageResource(R.mipmap.lco_wrong_answer_new);
            }
            opponent_answer_type_type_iv.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.blink_anim);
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
     * Shows this player's right or wrong marker and hides it again when the blink animation ends.
     */
    private void myAnswerType(boolean isRightAnswer){
        try {
            if (isRightAnswer){
                my_answer_type_iv.setImageResource(R.mipmap.lco_right_answer_new);
            }else {
                my_answer_type_iv.setImageResource(R.mipmap.lco_wrong_answer_new);
            }
            my_answer_type_iv.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(this, R.anim.blink_anim);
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
     * Stops the clock and clip and shows a non-cancellable notice. Its OK finishes with RESULT_OK
     * and round number 4, unlike goUI, which returns round_no+1, and without a bot level.
     */
    private void opponentQuitInfoDialog(){
        try{
            stopMusic();
            stopTimer();
            final Dialog dialog=new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_oppponent_challenge_quit,null,false));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);


            RelativeLayout ok_rl = (RelativeLayout) dialog.findViewById(R.id.ok_rl);

            ok_rl.setOnClickListener(view1 -> {
               try{
                   Intent output = new Intent();
                   output.putExtra("round_no", 4);
                   setResult(RESULT_OK, output);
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
    //BOT GAME IMPLEMENTATION
    private void sendBotGamePlay(int secNo){

        // Passes the elapsed second to the bot routine for bot_game_level: levels 0 to 16 map in
        // order to the routines from Easy1 to Super2, and any other level, including 17, goes to
        // Super3.
        try{
            switch (bot_game_level){
                case 0:
                    speedShopBotGamePlay.getUpdateScoreEasy1(secNo, SpeedShopGameLiveChallengeOpponentNew.this);
                    break;
                case 1:
                    speedShopBotGamePlay.getUpdateScoreEasy2(secNo, SpeedShopGameLiveChallengeOpponentNew.this);
                    break;
                case 2:
                    speedShopBotGamePlay.getUpdateScoreEasy3(secNo, SpeedShopGameLiveChallengeOpponentNew.this);
                    break;
                case 3:
                    speedShopBotGamePlay.getUpdateScoreMedium1(secNo, SpeedShopGameLiveChallengeOpponentNew.this);
                    break;
                case 4:
                    speedShopBotGamePlay.getUpdateScoreMedium2(secNo, SpeedShopGameLiveChallengeOpponentNew.this);
                    break;
                case 5:
                    speedShopBotGamePlay.getUpdateScoreMedium3(secNo, SpeedShopGameLiveChallengeOpponentNew.this);
                    break;
                case 6:
                    speedShopBotGamePlay.getUpdateScoreGood1(secNo, SpeedShopGameLiveChallengeOpponentNew.this);
                    break;
                case 7:
                    speedShopBotGamePlay.getUpdateScoreGood2(secNo, SpeedShopGameLiveChallengeOpponentNew.this);
                    break;
                case 8:
                    speedShopBotGamePlay.getUpdateScoreGood3(secNo, SpeedShopGameLiveChallengeOpponentNew.this);
                    break;
                case 9:
                    speedShopBotGamePlay.getUpdateScoreVeryGood1(secNo, SpeedShopGameLiveChallengeOpponentNew.this);
                    break;
                case 10:
                    speedShopBotGamePlay.getUpdateScoreVeryGood2(secNo, SpeedShopGameLiveChallengeOpponentNew.this);
                    break;
                case 11:
                    speedShopBotGamePlay.getUpdateScoreVeryGood3(secNo, SpeedShopGameLiveChallengeOpponentNew.this);
                    break;
                case 12:
                    speedShopBotGamePlay.getUpdateScoreExpert1(secNo, SpeedShopGameLiveChallengeOpponentNew.this);
                    break;
                case 13:
                    speedShopBotGamePlay.getUpdateScoreExpert2(secNo, SpeedShopGameLiveChallengeOpponentNew.this);
                    break;
                case 14:
                    speedShopBotGamePlay.getUpdateScoreExpert3(secNo, SpeedShopGameLiveChallengeOpponentNew.this);
                    break;
                case 15:
                    speedShopBotGamePlay.getUpdateScoreSuper1(secNo, SpeedShopGameLiveChallengeOpponentNew.this);
                    break;
                case 16:
                    speedShopBotGamePlay.getUpdateScoreSuper2(secNo, SpeedShopGameLiveChallengeOpponentNew.this);
                    break;
                default:
                    speedShopBotGamePlay.getUpdateScoreSuper3(secNo, SpeedShopGameLiveChallengeOpponentNew.this);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Cancels the task and the timer and zeroes StartTime, which also keeps Startgame from
     * starting a new countdown.
     */
    public void stopTimer(){
        try{
            if (mTimerTask != null){
                mTimerTask.cancel();
            }
            StartTime = 0;
            timer.cancel();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Starts as an unprepared player; startMusic replaces it with the clip, and stopMusic releases
     * it and sets it to null.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Releases any earlier player before creating the clip, so at most one player is held at a
     * time; the clip plays only when sound is on.
     */
    private void startMusic(){
        try{
            if (mediaPlayer !=null){
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = MediaPlayer.create(this, R.raw.time_clock_5_sec);
            if (!mediaPlayer.isPlaying() && refrence.getMusicStatus()){
                mediaPlayer.start();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Setting the field to null after release means a later call finds nothing to stop.
     */
    private void stopMusic(){
        try {
            if (mediaPlayer != null){
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Releases what the round holds: the instruction countdown, the message subscription, home
     * watching, the round timer, the clip and the picture lists.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) countDownTimer.cancel();
        // CompositeDisposable.remove also disposes, ending the subscription to opponent messages;
        // any from_str other than opponent_random is removed from the friend-waiting activity's
        // container.
        if (dispose1 != null) {
            if (from_str.equalsIgnoreCase("opponent_random")) {
                LiveChallengeOpponentFindingActivity.compositeDisposable.remove(dispose1);
            } else {
                LiveChallengeOpponentFriendWaitingActivity.compositeDisposable.remove(dispose1);
            }
        }
        foodicon.clear();
        transporticon.clear();
        buildingicon.clear();
        sportsicon.clear();
        mHomeWatcher.stopWatch();
        stopTimer();
        stopMusic();
        foodicon=null;
        transporticon=null;
        buildingicon=null;
        sportsicon=null;
        timer.cancel();
        System.gc();
    }

    /**
     * Head-to-head modes ask the server to close the room and go home from its callback; group
     * mode disconnects its client and goes home at once, with finishAffinity finishing this
     * activity and those below it in the task.
     */
    private void exitFromCurrent() {
        try {
            if (!from_str.equalsIgnoreCase("group_challenge")){
                getCloseRoom("exit");
            }else {
                LiveChallengeGroupActivity.mStompClient.disconnect();
                Intent tt2=new Intent(this, HomeMainActivity.class);
                startActivity(tt2);
                finishAffinity();
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to close room_id, sending the stored token as X-Custom-Token. Whatever the
     * outcome, the callback hides the spinner and disconnects the STOMP client for from_str; only
     * came_from "exit" also goes to the home screen.
     */
    private void getCloseRoom(String came_from){
        try {
            // Set first so a quit notice arriving during the request does not open the
            // opponent-quit dialog.
            isCloseRoomHit = true;
            progressBar2.setVisibility(View.VISIBLE);
            // Retrofit's enqueue runs the call in the background and delivers callbacks on the
            // main thread on Android, so the views can be updated there directly.
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

            //HEADER
            HashMap<String, String> header = new HashMap<>();
            header.put("X-Custom-Token", getPrefString(this, getString(R.string.token), null));

            //BODY
            JsonObject body = new JsonObject();
            body.addProperty("roomId", room_id);

            apiInterface.getCloseRoom(header, body).enqueue(new Callback<ResponseGetCloseRoom>() {
                @Override
                public void onResponse(Call<ResponseGetCloseRoom> call, Response<ResponseGetCloseRoom> response) {
                    try {
                        progressBar2.setVisibility(View.GONE);
                        // Only head-to-head modes reach here from the shown callers, since
                        // exitFromCurrent and the home listener disconnect group mode themselves.
                        if (from_str.equalsIgnoreCase("opponent_random")){
                            LiveChallengeOpponentFindingActivity.mStompClient.disconnect();
                        }else if (from_str.equalsIgnoreCase("opponent_friend")){
                            LiveChallengeOpponentFriendWaitingActivity.mStompClient.disconnect();
                        }else if (from_str.equalsIgnoreCase("group_challenge")){
                            LiveChallengeGroupActivity.mStompClient.disconnect();
                        }

                        if (came_from.equalsIgnoreCase("exit")){
                            Intent intent=new Intent(SpeedShopGameLiveChallengeOpponentNew.this, HomeMainActivity.class);
                            SpeedShopGameLiveChallengeOpponentNew.this.startActivity(intent);
                            SpeedShopGameLiveChallengeOpponentNew.this.finishAffinity();
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseGetCloseRoom> call, Throwable t) {
                    t.printStackTrace();
                    // A failure is handled like a response, with null passed in, so the disconnect
                    // and any navigation still happen.
                    onResponse(call, null);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A home press or long press stops the clock and clip and leaves the room without navigating;
     * when the player returns, onRestart shows the left-the-screen dialog.
     */
    private void getWatchHomePress(){
        try {
            mHomeWatcher = new HomeWatcher(this);
            mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {
                @Override
                public void onHomePressed() {
                    Log.e(">>> ", "home press");
                    // Set first so both the instruction countdown's end and onRestart see it.
                    isHomeButtonPressed = true;
                    stopTimer();
                    stopMusic();
                    if (!from_str.equalsIgnoreCase("group_challenge")){
                        getCloseRoom("home_press");
                    }else {
                        LiveChallengeGroupActivity.mStompClient.disconnect();
                    }
                }

                @Override
                public void onHomeLongPressed() {
                    Log.e(">>> ", "home press");
                    isHomeButtonPressed = true;
                    stopTimer();
                    stopMusic();
                    if (!from_str.equalsIgnoreCase("group_challenge")){
                        getCloseRoom("home_press");
                    }else {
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
     * The dialog appears only after a home press; other returns to the activity show nothing.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (isHomeButtonPressed){
            myQuitInfoDialog();
        }
    }

    /**
     * Reuses the quit dialog layout with the left-the-screen text; OK goes to the home screen and
     * finishes this activity and those below it in the task.
     */
    private void myQuitInfoDialog(){
        try{
            final Dialog dialog=new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_oppponent_challenge_quit,null,false));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);


            RelativeLayout ok_rl = (RelativeLayout) dialog.findViewById(R.id.ok_rl);
            TextView textView = (TextView) dialog.findViewById(R.id.textView);

            textView.setText(getString(R.string.as_you_have_left_the_screen));


            ok_rl.setOnClickListener(view1 -> {
                try{
                    dialog.dismiss();
                    Intent intent=new Intent(SpeedShopGameLiveChallengeOpponentNew.this, HomeMainActivity.class);
                    SpeedShopGameLiveChallengeOpponentNew.this.startActivity(intent);
                    SpeedShopGameLiveChallengeOpponentNew.this.finishAffinity();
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
     * Restarts this activity with the same intent and extras, with transitions turned off for both
     * the finish and the new start.
     */
    public void reload(){

        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    /**
     * Reads from the app's default shared preferences, returning defValue when the key is missing.
     */
    private static String getPrefString(Context context, String key, final String defValue) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(key, defValue);
    }

    /**
     * Boolean counterpart of getPrefString on the same default preferences.
     */
    private static boolean getPrefBoolean(Context context, String key, final boolean defValue) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(key, defValue);
    }

    /**
     * On API 23 and up, ORs in the light status bar flag so the immersive flags set in onCreate
     * stay in place.
     */
    public void updateStatusBarColorMain() {
        // Switch the status bar to dark icons
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * Forces a font scale of 1.0 so the user's system text size does not change the game layout;
     * scaledDensity is recomputed to equal density, so sp units match dp.
     */
    public void getAdjustFontScale() {
        try{
            Configuration configuration = getResources().getConfiguration();
            configuration.fontScale = (float) 1.0; //0.85 small size, 1 normal size, 1,15 bigger etc

            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager wm = getWindowManager();
            wm.getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

}
