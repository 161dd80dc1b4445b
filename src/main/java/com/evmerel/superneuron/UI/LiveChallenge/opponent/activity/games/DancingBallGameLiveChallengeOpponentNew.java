/*
 * Runs one timed round of a shape-matching game inside a live challenge, against a human opponent,
 * a bot, or a group. onCreate reads the room, round and opponent extras and picks a mode from the
 * "from" extra: a human opponent's scores arrive over a STOMP topic, a bot's level is drawn at
 * random, and group play sends an opening score. A five-second instruction dialog leads to a
 * shared countdown dialog; Startgame then enables the three answer buttons, starts a per-second
 * timer and sets up the first question. Each answer updates a running score kept in the shared
 * RefrenceWrapper, moves a progress bar that raises a multiplier, and is sent over STOMP. When the
 * clock hits zero the result is stored and the next round number is returned to the caller.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games;

import android.annotation.SuppressLint;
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
import android.view.animation.ScaleAnimation;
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
import com.evmerel.superneuron.UI.Game.CanvasDancingball;
import com.evmerel.superneuron.UI.HomeMainActivity;
import com.evmerel.superneuron.UI.LiveChallenge.group.activity.LiveChallengeGroupActivity;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.BotGamePlay.DancingBallsBotGamePlay;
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

public class DancingBallGameLiveChallengeOpponentNew extends AppCompatActivity implements View.OnClickListener {
    /**
     * Seconds on the clock plus one. The timer task decrements before it displays and its first
     * tick runs with no delay, so the display starts at 00:45, and the bot is told elapsed seconds
     * as 45 - StartTime, running from 0 to 45.
     */
    public int StartTime = 46;
    CircleImageView my_profile_civ, my_country_flag_civ, opponent_country_flag_civ, opponent_profile_civ;
    ImageView my_answer_type_iv, opponent_answer_type_type_iv;
    LinearLayout score_lo;
    public TextView round_no_tv, my_score_tv, opponent_score_tv, opponent_name_tv;
    RelativeLayout opponent_score_lo;
    CanvasDancingball canvasDancingball;
    Timer timer;
    Handler handler = null;
    HomeWatcher mHomeWatcher;
    RefrenceWrapper refrence;
    /**
     * play turns true in Startgame and is what lets the back key open the quit dialog.
     */
    Boolean stop = false, play = false;
    LinearLayout layout;
    TimerTask mTimerTask;

    /**
     * imag1 to imag3 are indices into the image list as it shrinks during setImage; shape is the
     * slot (0, 1 or 2) whose image the canvas was given.
     */
    int imag1, imag2, imag3, shape;
    /**
     * image is refilled with the same twelve resource ids for every question and loses three of
     * them in setImage; setshape then holds three entries, one per answer slot.
     */
    private ArrayList<Integer> image = new ArrayList<Integer>();
    private ArrayList<Integer> setshape = new ArrayList<Integer>();
    private ProgressBar progressBar;
    private ProgressBar progress;
    private ProgressBar progressBar2;
    /**
     * Cleared only by gameover; startTimer checks it before scheduling.
     */
    private boolean gameRunning = true;
    /**
     * Stays false until Startgame, so both click listeners ignore taps during the instruction and
     * countdown dialogs.
     */
    private boolean click = false;
    /**
     * from_str is compared against "opponent_random", "opponent_friend" and "group_challenge"; the
     * value chooses which activity's static STOMP client carries scores and which close-down path
     * runs.
     */
    public String from_str = "", room_id = "", my_socket_id = "", opponent_socket_id = "", opponent_name = "", opponent_profile = "", opponent_country_code = "", opponent_user_type = "";
    /**
     * round_no arrives from the caller and is returned plus one; bot_game_level is redrawn in
     * onCreate from the value passed in.
     */
    public int round_no = 0, round_id = 0, bot_game_level = 0;
    /**
     * isCloseRoomHit guards the opponent-quit dialog; isHomeButtonPressed records that the user
     * left via Home, which blocks the round from starting and makes onRestart show a dialog.
     */
    boolean isCloseRoomHit = false, isHomeButtonPressed = false;
    Gson mGson = new Gson();
    int val = 0;
    boolean click_val = true, click_puse = false;
    DancingBallsBotGamePlay dancingBallsBotGamePlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // No-limits layout and immersive sticky flags let the game draw under the system bars
            // with navigation hidden; updateStatusBarColorMain later ORs in one more flag rather
            // than replacing these.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            // Runs before setContentView so the layout is inflated with a font scale of 1.
            getAdjustFontScale();
            setContentView(R.layout.live_challenge_opponnet_activity_dancing_ball_game_new);
            updateStatusBarColorMain();
            refrence = RefrenceWrapper.getRefrenceWrapper(this);
            // If the Intent has no extras, getExtras() returns null and the NullPointerException
            // lands in the catch at the end of onCreate, skipping all setup after this point,
            // including click wiring and the home watcher.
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

            progress = (ProgressBar) findViewById(R.id.progressBar);
            progress.setProgress(0);
            progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
            // Resets the running score held in the shared RefrenceWrapper; setshapeincanvas,
            // rightanswer, sendScore and goUI all read it from there rather than from a field
            // here.
            refrence.setDancingball(0);
            // Created on the main thread, so Runnables the Timer thread posts through it run on
            // the main thread and may touch views.
            handler = new Handler();
            layout = (LinearLayout) findViewById(R.id.canaslayout);
            findViewById(R.id.imageviewshape1).setOnClickListener(this);
            findViewById(R.id.imageviewshape2).setOnClickListener(this);
            findViewById(R.id.imageviewshape3).setOnClickListener(this);
            findViewById(R.id.sound_iv).setOnClickListener(this);

            canvasDancingball = new CanvasDancingball(this);
            Log.e("WIDTH", String.valueOf(getWindowManager().getDefaultDisplay().getWidth() - 20));
            // The canvas gets a fixed 540 by 540 pixel size; the width logged above does not feed
            // into it.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(540, 540);
            layout.addView(canvasDancingball, params);
            // The stored sound preference is mirrored into refrence.setMusicStatus, the flag that
            // rightanswer, wronganswer and startMusic check before playing anything.
            if (!DataBase.getGameSound(DancingBallGameLiveChallengeOpponentNew.this)) {
                ImageView imageView = (ImageView) findViewById(R.id.soundimageview);
                imageView.setImageResource(R.mipmap.sound_off_icon_new_2);
                ImageView sound_iv = (ImageView) findViewById(R.id.sound_iv);
                sound_iv.setImageResource(R.mipmap.sound_off_icon_new_2);
                refrence.setMusicStatus(false);
            } else {
                ImageView sound_iv = (ImageView) findViewById(R.id.sound_iv);
                sound_iv.setImageResource(R.mipmap.sound_on_icon_new_2);
                refrence.setMusicStatus(true);
            }
            // A Timer must exist from here on because startTimer, stopTimer and onDestroy call
            // cancel on it without a null check.
            timer = new Timer();
            // Answer buttons stay disabled until Startgame enables them.
            disablelayout();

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

            // Both "opponent_random" and "opponent_friend" contain "opponent", so they share the
            // one-on-one header; "group_challenge" falls through to the else branch.
            if (from_str.contains("opponent")) {
                score_lo.setVisibility(View.GONE);
                opponent_score_lo.setVisibility(View.VISIBLE);
                round_no_tv.setText(String.format("%s %d", getResources().getString(R.string.round), round_no));
                // An absent or empty profile URL leaves this player's avatar borderless with
                // whatever the layout shows.
                if (getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null) != null && !getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null).equalsIgnoreCase("")) {
                    my_profile_civ.setBorderWidth(4);
                    Glide.with(DancingBallGameLiveChallengeOpponentNew.this).load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null)).error(R.mipmap.leaderboard_avatar_4).into(my_profile_civ);
                } else {
                    my_profile_civ.setBorderWidth(0);
                }
                // The country code defaults to an empty string, so a missing code still reaches
                // World.getFlagOf instead of failing on toLowerCase.
                int my_country_flag_id = World.getFlagOf(getPrefString(getApplicationContext(), "country_code", "").toLowerCase());
                my_country_flag_civ.setImageResource(my_country_flag_id);
                opponent_name_tv.setText(Utils.capitalize(opponent_name));
                // An empty value or the literal text "string" is treated as no picture and shows
                // the default opponent avatar.
                if (opponent_profile != null && !opponent_profile.equalsIgnoreCase("") && !opponent_profile.equalsIgnoreCase("string")) {
                    opponent_profile_civ.setBorderWidth(4);
                    Glide.with(DancingBallGameLiveChallengeOpponentNew.this).load(opponent_profile).error(R.mipmap.leaderboard_avatar_3).into(opponent_profile_civ);
                } else {
                    opponent_profile_civ.setBorderWidth(0);
                    Glide.with(DancingBallGameLiveChallengeOpponentNew.this).load(R.mipmap.leaderboard_avatar_3).into(opponent_profile_civ);
                }
                int opponent_country_flag_id = World.getFlagOf(opponent_country_code.toLowerCase());
                opponent_country_flag_civ.setImageResource(opponent_country_flag_id);
                // Any user type other than "USER", compared case-insensitively, is handled as a
                // bot opponent.
                if (opponent_user_type.equalsIgnoreCase("USER")) {
                    //for human/live play with human
                    getOpponentScore();
                } else {
                    //bot play with human
                    if (bot_game_level == 0) {
                        // With no level passed in, the bot level is drawn from 0 to 17.
                        bot_game_level = new Random().nextInt(18);
                    } else if (bot_game_level <= 15) {
                        // For levels 1 to 15 the range width is always 3, so the new level is the
                        // old one plus 0, 1 or 2; for example 5 becomes 5, 6 or 7.
                        int newLevel = bot_game_level + 3;
                        bot_game_level = new Random().nextInt(newLevel - bot_game_level) + +bot_game_level;
                    } else {
                        // Levels 16 and 17 draw up to 17: 16 becomes 16 or 17, and 17 stays 17. A
                        // level of 18 or more gives nextInt a bound of zero or less, which throws
                        // into onCreate's catch before the bot player is created.
                        bot_game_level = new Random().nextInt(18 - bot_game_level) + +bot_game_level;
                    }
                    Log.e(">>> level ", "" + bot_game_level);
                    // The bot player exists only on this branch; the timer calls sendBotGamePlay
                    // only when the user type is not "USER".
                    dancingBallsBotGamePlay = new DancingBallsBotGamePlay();
                }
            } else {
                //group play
                score_lo.setVisibility(View.VISIBLE);
                opponent_score_lo.setVisibility(View.GONE);
                // Sends an opening score to the group before the round starts; with no answers yet
                // the divisor is forced to 1, so the accuracy sent is 0.
                sendScore(false);
            }
            // Registered before the instruction dialog so leaving via Home during the countdown is
            // already caught.
            getWatchHomePress();
            showInstructionDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("SetTextI18n")
    private void showInstructionDialog() {
        try {
            // The dialog is not cancelable and fills the screen, so nothing behind it can be
            // reached until the countdown ends.
            final Dialog mDialog = new Dialog(DancingBallGameLiveChallengeOpponentNew.this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.setContentView(LayoutInflater.from(DancingBallGameLiveChallengeOpponentNew.this).inflate(R.layout.dialog_instruction_live_challenge_opponnet_dancing_balls, null, false));
            mDialog.getWindow().setGravity(Gravity.BOTTOM);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            TextView game_name_tv = (TextView) mDialog.findViewById(R.id.game_name_tv);
            ImageView round_img_iv = (ImageView) mDialog.findViewById(R.id.round_img_iv);
            TextView count_down_time_tv = (TextView) mDialog.findViewById(R.id.count_down_time_tv);
            game_name_tv.setText(getString(R.string.dancing_balls));
            // Only rounds 1 to 3 have a round picture; any other round number keeps whatever the
            // layout sets.
            if (round_no == 1) {
                round_img_iv.setImageResource(R.mipmap.round_1_img_lco);
            } else if (round_no == 2) {
                round_img_iv.setImageResource(R.mipmap.round_2_img_lco);
            } else if (round_no == 3) {
                round_img_iv.setImageResource(R.mipmap.round_3_img_lco);
            }

            // Kept in a field so onDestroy can cancel it; otherwise onFinish could still fire
            // after the activity is gone.
            countDownTimer = new CountDownTimer(5000, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Shows whole seconds left by integer division; with a five-second total the
                    // value is a single digit, which is why a fixed "0" precedes it.
                    count_down_time_tv.setText(String.format(" 00:0%d", millisUntilFinished / 1000));
                }

                public void onFinish() {
                    mDialog.dismiss();
                    // If the user left via Home during the countdown, stopTimer has already run
                    // and the round is not started.
                    if (!isHomeButtonPressed) {
                        //start game

                        startgameanim();
                    }
                }
            }.start();
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startgameanim() {
        try {
            // Hands off to the shared countdown dialog, passing this activity and its class name
            // as a string.
            Utils.showGameCountDownDialog(DancingBallGameLiveChallengeOpponentNew.this, "DancingBallGameLiveChallengeOpponentNew");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public entry that starts play: it enables the answer buttons, schedules the timer, sets up
     * the first question and wires the pause controls.
     */
    public void Startgame() {
        try {
            // From here on the back key opens the quit dialog.
            play = true;
            enablelayout();
            // StartTime is 0 once stopTimer has run or the clock has run out, so a stopped round
            // is not scheduled again.
            if (StartTime != 0) {
                startTimer();
            }
            // getImage must run before setshapeincanvas, because it fills setshape, from which the
            // target slot is drawn.
            getImage();
            setshapeincanvas();
            popuplayout();
            // Set last, so taps are accepted only once buttons, timer and the first question are
            // all in place.
            click = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the pause overlay controls to listner1; only replay, sound and exit game have actions
     * there, and the other controls pass the click gate and do nothing.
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
     * Shared handler for the pause overlay, gated by the same click flag as the answer buttons.
     */
    View.OnClickListener listner1 = new View.OnClickListener() {


        public void onClick(View v) {
            if (!click)
                return;
            if (v.getId() == R.id.replay) {
                // reload restarts this activity with the same Intent, so the round begins again
                // from the instruction dialog with the score reset to zero in onCreate.
                reload();
            }
            // Unlike the sound button handled in onClick, this toggle does not stop a clock sound
            // already playing.
            if (v.getId() == R.id.sound) {
                if (DataBase.getGameSound(DancingBallGameLiveChallengeOpponentNew.this)) {
                    DataBase.setGameSound(false, DancingBallGameLiveChallengeOpponentNew.this);
                    ImageView imageView = (ImageView) findViewById(R.id.soundimageview);
                    imageView.setImageResource(R.mipmap.sound_off_icon_new_2);
                    refrence.setMusicStatus(false);
                } else {
                    DataBase.setGameSound(true, DancingBallGameLiveChallengeOpponentNew.this);
                    ImageView imageView = (ImageView) findViewById(R.id.soundimageview);
                    imageView.setImageResource(R.mipmap.sound_on_icon_new_2);
                    refrence.setMusicStatus(true);
                }
            }
            if (v.getId() == R.id.exitgame) {
                // Finishes without closing the room or setting a result.
                finish();
            }
        }

    };

    /**
     * Toggles the pause overlay and disables the answer buttons while it is shown; the round timer
     * is not touched.
     */
    private void pausepopup() {
        if (((RelativeLayout) findViewById(R.id.pausepopup)).getVisibility() == View.GONE) {
            ((RelativeLayout) findViewById(R.id.pausepopup)).setVisibility(View.VISIBLE);
            disablelayout();
        } else {
            ((RelativeLayout) findViewById(R.id.pausepopup)).setVisibility(View.GONE);
            enablelayout();
        }
    }

    private void setshapeincanvas() {
        // The score display is refreshed from the shared score each time a question is set up.
        TextView textView = (TextView) findViewById(R.id.scoretextview);
        textView.setText(String.valueOf(refrence.getDancingball()));
        // After setImage, setshape holds three entries, so the slot is 0, 1 or 2; each branch
        // passes that slot's 1-based position in the full list to the canvas. Example: if slot 1
        // holds position 9, shape becomes 1 and the canvas gets 9.
        int shep = new Random().nextInt(setshape.size());
        shape = shep;
        if (shep == 0) {
            canvasDancingball.setshape(setshape.get(shep));
        } else if (shep == 1) {
            canvasDancingball.setshape(setshape.get(shep));
        } else if (shep == 2) {
            canvasDancingball.setshape(setshape.get(shep));
        }
    }

    /*
     * get all image
     */
    private void getImage() {
        // Refilled from scratch each question because setImage removes three entries; the fixed
        // order here defines the positions 1 to 12 that setshape refers to.
        image.clear();
        image.add(R.mipmap.shape10_new_1);
        image.add(R.mipmap.shape11_new_1);
        image.add(R.mipmap.shape2_new_1);
        image.add(R.mipmap.shape1_new_1);
        image.add(R.mipmap.shape3_new_1);
        image.add(R.mipmap.shape4_new_1);
        image.add(R.mipmap.shape5_new_1);
        image.add(R.mipmap.shape12_new_1);
        image.add(R.mipmap.shape6_new_1);
        image.add(R.mipmap.shape7_new_1);
        image.add(R.mipmap.shape8_new_1);
        image.add(R.mipmap.shape9_new_1);

        setImage();
    }

    /*
     * set image in imageview
     */
    private void setImage() {
        // setshape keeps a 1-based position of each picked image in the full shape list
        setshape.clear();
        // Removing a picked image shifts every later entry one place left, so later indices can be
        // smaller than their place in the full list; the branches below map each pick back.
        imag1 = new Random().nextInt(image.size());
        ImageView imagearray = (ImageView) findViewById(R.id.imageviewshape1);
        imagearray.setImageResource(image.get(imag1));
        setshape.add(imag1 + 1);
        image.remove(imag1);
        imag2 = new Random().nextInt(image.size());
        ImageView imagearray2 = (ImageView) findViewById(R.id.imageviewshape2);
        imagearray2.setImageResource(image.get(imag2));
        // The second pick comes from an 11-entry list; if its index is at or past the first pick,
        // it sat one place further on in the full list. Example: imag1 = 3 and imag2 = 3 means
        // full index 4, stored as 5.
        if (imag2 >= imag1) {
            setshape.add(imag2 + 2);
        } else {
            setshape.add(imag2 + 1);
        }
        image.remove(imag2);
        imag3 = new Random().nextInt(image.size());
        ImageView imagearray3 = (ImageView) findViewById(R.id.imageviewshape3);
        imagearray3.setImageResource(image.get(imag3));
        // Here the second pick lay after the first in the full list: indices below imag1 are
        // unshifted (+1), those from imag1 up to imag2 - 1 skip one removal (+2), and those from
        // imag2 on skip both (+3).
        if (imag1 < imag2) {
            if (imag3 >= imag2) {
                setshape.add(imag3 + 3);
            } else {
                if (imag3 >= imag1) {
                    setshape.add(imag3 + 2);
                } else {
                    setshape.add(imag3 + 1);
                }
            }
        } else {
            // Here the second pick lay before the first, or on the same index, which puts it just
            // after the first in the full list. Indices below imag2 are unshifted, those from
            // imag2 up to imag1 - 2 skip one removal, and the rest skip both. Example: imag1 = 5,
            // imag2 = 2, imag3 = 4 gives full index 6, stored as 7.
            if (imag3 < imag1 - 1 || imag3 < imag2) {
                if (imag3 >= imag2 && imag3 < imag1) {
                    setshape.add(imag3 + 2);
                } else {
                    setshape.add(imag3 + 1);
                }
            } else {
                setshape.add(imag3 + 3);
            }
        }
        // After three removals the list holds nine entries until the next getImage refills it.
        image.remove(imag3);
    }


    /**
     * Handles the three answer slots and the sound button; a slot counts as right only when it is
     * the one whose image the canvas was given.
     */
    public void onClick(View v) {
        // The click gate; the buttons are also disabled until Startgame and again at game over.
        if (!click)
            return;
        if (v.getId() == R.id.imageviewshape1) {
            // The stored Integer is unboxed because the other side is an int, so this compares
            // numbers, not references.
            if (setshape.get(shape) == imag1 + 1) {
                rightanswer();
            } else {
                wronganswer();
            }
        } else if (v.getId() == R.id.imageviewshape2) {
            // The second and third buttons are right only when the canvas shows their own slot;
            // the first compares the stored value, which only its own slot can hold.
            if (shape == 1) {
                rightanswer();
            } else {
                wronganswer();
            }
        } else if (v.getId() == R.id.imageviewshape3) {
            if (shape == 2) {
                rightanswer();
            } else {
                wronganswer();
            }
        } else if (v.getId() == R.id.sound_iv) {
            if (DataBase.getGameSound(DancingBallGameLiveChallengeOpponentNew.this)) {
                DataBase.setGameSound(false, DancingBallGameLiveChallengeOpponentNew.this);
                ImageView sound_iv = (ImageView) findViewById(R.id.sound_iv);
                sound_iv.setImageResource(R.mipmap.sound_off_icon_new_2);
                refrence.setMusicStatus(false);
                // Muting here also stops and releases the clock sound if it is playing.
                stopMusic();
            } else {
                DataBase.setGameSound(true, DancingBallGameLiveChallengeOpponentNew.this);
                ImageView sound_iv = (ImageView) findViewById(R.id.sound_iv);
                sound_iv.setImageResource(R.mipmap.sound_on_icon_new_2);
                refrence.setMusicStatus(true);
            }
        }
    }

    int multyplyer = 0;

    /**
     * Scores a right answer: shows a tick and plays a sound, adds points and advances progress
     * when the animation starts, then counts the answer, sets up a new question and sends the
     * score when it ends.
     */
    @SuppressLint("SetTextI18n")
    private void rightanswer() {

        try {
            // The tick only turns GONE again when the scale animation ends, so taps during the 300
            // ms feedback are ignored and one answer cannot be scored twice.
            if (((LinearLayout) findViewById(R.id.righttick)).getVisibility() == View.GONE) {
                // Group play has no per-answer indicator, so the empty branch skips it.
                if (from_str.equalsIgnoreCase("group_challenge")) {
                } else {
                    myAnswerType(true);
                }
                ((LinearLayout) findViewById(R.id.righttick)).setVisibility(View.VISIBLE);
                findViewById(R.id.imageright).setVisibility(View.VISIBLE);
                if (refrence.getMusicStatus()) {
                    refrence.getSoundManager().playSound(26);
                }
                ScaleAnimation scale = new ScaleAnimation(1, 1.5f, 1, 1.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                scale.setDuration(300);

                AlphaAnimation animAlpha = new AlphaAnimation(1, 0);
                animAlpha.setDuration(300);

                findViewById(R.id.imageright).startAnimation(animAlpha);
                // With false, each animation in the set keeps its own interpolator; both run 300
                // ms, so the tick grows by half while fading out.
                AnimationSet animSet = new AnimationSet(false);
                animSet.addAnimation(scale);
                animSet.addAnimation(animAlpha);
                ((LinearLayout) findViewById(R.id.righttick)).startAnimation(animSet);

                scale.setAnimationListener(new Animation.AnimationListener() {

                    public void onAnimationStart(Animation animation) {
                        // Points are added when the animation starts, using the multiplier before
                        // process() may raise it; for example at x2 a right answer adds 200.
                        refrence.setDancingball(refrence.getDancingball() + (multiplierval * 100));
                        my_score_tv.setText(String.format("%d", refrence.getDancingball()));
                        process();
                    }

                    public void onAnimationRepeat(Animation animation) {

                    }

                    public void onAnimationEnd(Animation animation) {
                        ((LinearLayout) findViewById(R.id.righttick)).setVisibility(View.GONE);
                        findViewById(R.id.imageright).setVisibility(View.GONE);
                        // rightval is increased before sendScore, so the accuracy sent already
                        // counts this answer.
                        rightval++;
                        // The next question is set up only once feedback ends, so the old images
                        // stay on screen for those 300 ms.
                        getImage();
                        setshapeincanvas();
                        sendScore(true);
                    }
                });
            }

            ;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts a wrong answer: shows a cross, vibrates and plays a sound, then once the animation
     * ends drops progress to its checkpoint, sets up a new question and sends the score with a
     * false answer type.
     */
    @SuppressLint("SetTextI18n")
    private void wronganswer() {
        try {
            if (((LinearLayout) findViewById(R.id.wrongcross)).getVisibility() == View.GONE) {
                if (from_str.equalsIgnoreCase("group_challenge")) {
                } else {
                    myAnswerType(false);
                }
                // Vibrates for 200 ms; API 26 and later take a VibrationEffect, older versions
                // take the duration directly.
                Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    v.vibrate(200);
                }
                ((LinearLayout) findViewById(R.id.wrongcross)).setVisibility(View.VISIBLE);
                findViewById(R.id.imagewrong).setVisibility(View.VISIBLE);
                if (refrence.getMusicStatus()) {
                    refrence.getSoundManager().playSound(14);
                }

                ScaleAnimation scale = new ScaleAnimation(1, 1.5f, 1, 1.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                scale.setDuration(300);

                AlphaAnimation animAlpha = new AlphaAnimation(1, 0);
                animAlpha.setDuration(300);

                findViewById(R.id.imagewrong).startAnimation(animAlpha);
                AnimationSet animSet = new AnimationSet(false);
                animSet.addAnimation(scale);
                animSet.addAnimation(animAlpha);
                ((LinearLayout) findViewById(R.id.wrongcross)).startAnimation(animSet);

                scale.setAnimationListener(new Animation.AnimationListener() {


                    public void onAnimationStart(Animation animation) {

                    }

                    public void onAnimationRepeat(Animation animation) {

                    }

                    public void onAnimationEnd(Animation animation) {
                        ((LinearLayout) findViewById(R.id.wrongcross)).setVisibility(View.GONE);
                        findViewById(R.id.imagewrong).setVisibility(View.GONE);

                        // A wrong answer drops progress to the last checkpoint: below 60 it falls
                        // to 0, at or above 60 to 60, and the multiplier already earned is kept.
                        // Example: prog 84 falls to 60, prog 36 to 0.
                        if (progress.getProgress() < 60) {
                            // Stepping down one value at a time ends on the same value as a single
                            // setProgress call, since the loop runs on the main thread without
                            // pauses.
                            for (int i = progress.getProgress(); i >= 0; i--) {
                                progress.setProgress(i);
                            }
                            prog = 0;
                        } else {
                            for (int i = progress.getProgress(); i >= 60; i--) {
                                progress.setProgress(i);
                            }
                            prog = 60;
                        }
                        wrongval++;
                        getImage();
                        setshapeincanvas();
                        sendScore(false);
                    }
                });
            }

            ;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * prog mirrors the progress bar value and moves in steps of 12; multiplierval starts at 1 and
     * is only ever increased.
     */
    int prog = 0;
    int multiplierval = 1;

    /**
     * Advances progress for one right answer, raises the multiplier at the 60 and 120 marks and
     * updates its label.
     */
    private void process() {
        try {
            // Each right answer adds 12. Five in a row from 0 reach 60 and raise the multiplier;
            // five more reach 120, raise it again and reset to 0, so ten straight from x1 give x3.
            // Falling back to 60 after a wrong answer does not raise it twice, because the check
            // only runs after adding 12.
            for (int i = prog; i <= prog + 12; i++) {
                progress.setProgress(i);
            }
            prog = prog + 12;
            if (prog == 60) {
                multiplierval += 1;
            }
            if (prog == 120) {
                multiplierval += 1;
                // Steps the bar back down and leaves prog at 0 for the next cycle.
                for (int i = prog; i > 0; i--) {
                    progress.setProgress(i);
                    prog = 0;
                }
            }
            TextView textView = (TextView) findViewById(R.id.multiplier_tv);
            textView.setText(String.format("x%d", multiplierval));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // super.onBackPressed is not called, so the back key does not close the activity by
            // itself; before Startgame it does nothing.
            if (play) {
                showQuitDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showQuitDialog() {
        try {
            final Dialog mDialog = new Dialog(DancingBallGameLiveChallengeOpponentNew.this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.setContentView(LayoutInflater.from(DancingBallGameLiveChallengeOpponentNew.this).inflate(R.layout.prompt, null, false));
            mDialog.getWindow().setGravity(Gravity.CENTER);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Not cancelable, so only its three buttons close it; the round timer keeps counting
            // while it is open.
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();
            mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ImageView close_iv = (ImageView) mDialog.findViewById(R.id.close_iv);
            Button yes_button = (Button) mDialog.findViewById(R.id.play_button);
            Button no_button = (Button) mDialog.findViewById(R.id.No_Button);
            TextView location_request_tv = (TextView) mDialog.findViewById(R.id.textView);
            location_request_tv.setText(getString(R.string.are_you_sure_want_to_quit));
            close_iv.setOnClickListener(v -> {
                mDialog.dismiss();
            });
            // Yes leaves the challenge entirely through exitFromCurrent.
            yes_button.setOnClickListener(v -> {
                mDialog.dismiss();
                exitFromCurrent();
            });
            no_button.setOnClickListener(v -> {
                mDialog.dismiss();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A cancelled java.util.Timer cannot schedule again, so a fresh one is made each time.
     * gameRunning starts true and is cleared by gameover(), so no timer starts once the round has
     * ended.
     */
    public void startTimer() {
        timer.cancel();

        if (gameRunning) {
            timer = new Timer();
            Log.d("##starttime", "" + StartTime);
            mTimerTask = new TimerTask() {
                public void run() {

                    // Timer ticks run on a background thread; all of the work is posted to the
                    // main-thread handler.
                    handler.post(new Runnable() {
                        public void run() {
                            Log.d("##thread_starttime", "" + StartTime);
                            if (StartTime > 0) {
                                StartTime--;
                                // The clock sound starts on the tick that leaves six seconds, the
                                // one that displays 00:06.
                                if (StartTime == 6) {
                                    startMusic();
                                }

                                // For bots, elapsed seconds are reported each tick: the first tick
                                // sends 0, the last sends 45.
                                if (!opponent_user_type.equalsIgnoreCase("USER")) {
                                    sendBotGamePlay(45 - StartTime);
                                }
                            }
                            // Reaching 0 shows 00:00 and ends the round; earlier ticks pad
                            // one-digit values, so 7 shows as 00:07.
                            if (StartTime == 0) {
                                TextView textView = (TextView) findViewById(R.id.time_tv);
                                textView.setText("00:00");
                                gameover();
                            } else if (StartTime > 9) {
                                TextView textView = (TextView) findViewById(R.id.time_tv);
                                textView.setText(String.format("00:%d", StartTime));
                            } else {
                                TextView textView = (TextView) findViewById(R.id.time_tv);
                                textView.setText(String.format("00:0%d", StartTime));
                            }
                        }
                    });

                }
            };
            try {
                // First run with no delay, then every 1000 ms.
                timer.schedule(mTimerTask, 0, 1000);
            } catch (Exception e) {
                Log.d("##exception", e.getLocalizedMessage());
            }
        }
    }

    /**
     * Ends the round when the clock reaches zero.
     */
    private void gameover() {
        stopTimer();
        stopMusic();
        Log.d("TAG", "The interstitial wasn't loaded yet.");
        // Clearing gameRunning keeps startTimer from scheduling again, and disabling the buttons
        // stops answers during the game-over animation.
        gameRunning = false;
        disablelayout();
        goUI();
    }

    private void disablelayout() {
        enableDisableView(((ImageView) findViewById(R.id.imageviewshape1)), false);
        enableDisableView(((ImageView) findViewById(R.id.imageviewshape2)), false);
        enableDisableView(((ImageView) findViewById(R.id.imageviewshape3)), false);
    }

    private void enablelayout() {
        enableDisableView(((ImageView) findViewById(R.id.imageviewshape1)), true);
        enableDisableView(((ImageView) findViewById(R.id.imageviewshape2)), true);
        enableDisableView(((ImageView) findViewById(R.id.imageviewshape3)), true);
    }


    /**
     * Recursively enables or disables a view and, if it is a group, every descendant; for the
     * plain image views used here only the view itself changes.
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
     * Plays the game-over animation, saves the round's result and returns it to the caller.
     */
    public void goUI() {
        try {
            findViewById(R.id.raltiveover_2).setVisibility(View.VISIBLE);
            findViewById(R.id.gameover).setVisibility(View.VISIBLE);

            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_anim_new);
            findViewById(R.id.gameover).startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                    // Results are written to the shared RefrenceWrapper when the zoom animation
                    // starts, so they are in place before the activity finishes at its end.
                    // Accuracy is right answers as a truncated whole percentage of all answers: 2
                    // right of 3 gives 66, and no answers gives 0 through a divisor of 1.
                    refrence.setGame("DancingBall");
                    refrence.setScore(refrence.getDancingball());
                    refrence.setMultiplier(multiplierval);
                    refrence.setCategory("Visual Perception");
                    refrence.setRightatt(rightval);
                    refrence.setWrongatt(wrongval);
                    int ques = wrongval + rightval;
                    if (ques == 0) {
                        ques = 1;
                    }
                    int accuracy = (rightval * 100) / ques;
                    refrence.setAccuracy(accuracy);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    findViewById(R.id.raltiveover_2).setVisibility(View.INVISIBLE);
                    findViewById(R.id.gameover).setVisibility(View.INVISIBLE);
                    // Returns the next round number and the bot level drawn in onCreate to the
                    // caller, then finishes.
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("round_no", round_no + 1);
                    returnIntent.putExtra("bot_game_level", bot_game_level);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    int wrongval = 0, rightval = 0;

    /**
     * Sends the current score to the other side through the current mode's STOMP client; called
     * once at group start and after every answer.
     */
    public void sendScore(boolean answerType) {
        try {
            // Same accuracy rule as goUI; for example 7 right and 3 wrong gives 70.
            int ques = wrongval + rightval;
            if (ques == 0) {
                ques = 1;
            }
            int accuracy = (rightval * 100) / ques;

            // Message shape: sender and receiver socket ids, room and round ids, whether this
            // answer was right, and a nested score object with score, accuracy, multiplier,
            // category and game name.
            JsonObject scoreObject = new JsonObject();
            scoreObject.addProperty("score", refrence.getDancingball());
            scoreObject.addProperty("accuracy", accuracy);
            scoreObject.addProperty("scoreMultiplier", multiplierval);
            scoreObject.addProperty("category", "Visual Perception");
            scoreObject.addProperty("game", "DancingBall");

            JsonObject requestObject = new JsonObject();
            requestObject.addProperty("senderId", my_socket_id);
            requestObject.addProperty("receiverId", opponent_socket_id);
            requestObject.addProperty("roomId", room_id);
            requestObject.addProperty("roundId", round_id);
            requestObject.addProperty("answerType", answerType);
            requestObject.add("score", scoreObject);

            LoggerUtil.logItem(requestObject);
            Gson mGson = new Gson();
            // The STOMP client and disposable set are static fields of the activity named for this
            // mode; an instance of it is created only to call applySchedulers. A from_str matching
            // none of the three sends nothing, and send errors are only logged.
            if (from_str.equalsIgnoreCase("opponent_random")) {
                LiveChallengeOpponentFindingActivity liveChallengeOpponentFindingActivity = new LiveChallengeOpponentFindingActivity();
                LiveChallengeOpponentFindingActivity.compositeDisposable.add(LiveChallengeOpponentFindingActivity.mStompClient.send("/app/live-score",
                        mGson.toJson(requestObject))
                        .compose(liveChallengeOpponentFindingActivity.applySchedulers())
                        .subscribe(() -> {
                            Log.d("TAG-STOMP", "STOMP echo send successfully");
                        }, throwable -> {
                            Log.e("TAG-STOMP", "Error send STOMP echo", throwable);
                            Log.e("TAG-STOMP", String.valueOf(throwable.getMessage()));
                        }));

            } else if (from_str.equalsIgnoreCase("opponent_friend")) {
                LiveChallengeOpponentFriendWaitingActivity liveChallengeOpponentFriendWaitingActivity = new LiveChallengeOpponentFriendWaitingActivity();
                LiveChallengeOpponentFriendWaitingActivity.compositeDisposable.add(LiveChallengeOpponentFriendWaitingActivity.mStompClient.send("/app/live-score",
                        mGson.toJson(requestObject))
                        .compose(liveChallengeOpponentFriendWaitingActivity.applySchedulers())
                        .subscribe(() -> {
                            Log.d("TAG-STOMP", "STOMP echo send successfully");
                        }, throwable -> {
                            Log.e("TAG-STOMP", "Error send STOMP echo", throwable);
                            Log.e("TAG-STOMP", String.valueOf(throwable.getMessage()));
                        }));
            } else if (from_str.equalsIgnoreCase("group_challenge")) {
                LiveChallengeGroupActivity liveChallengeGroupActivity = new LiveChallengeGroupActivity();
                LiveChallengeGroupActivity.compositeDisposable.add(LiveChallengeGroupActivity.mStompClient.send("/app/live-score",
                        mGson.toJson(requestObject))
                        .compose(liveChallengeGroupActivity.applySchedulers())
                        .subscribe(() -> {
                            Log.d("TAG-STOMP", "STOMP echo send successfully");
                        }, throwable -> {
                            Log.e("TAG-STOMP", "Error send STOMP echo", throwable);
                            Log.e("TAG-STOMP", String.valueOf(throwable.getMessage()));
                        }));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    CountDownTimer countDownTimer;
    Disposable opponentScoreDisposable;

    /**
     * Subscribes to this player's STOMP queue so opponent scores and quit notices update the
     * header while the round runs.
     */
    public void getOpponentScore() {
        try {
            if (from_str.equalsIgnoreCase("opponent_random")) {
                // Listens on this player's queue topic; work runs on an io thread and results
                // arrive on the main thread so views can be updated.
                Disposable dispo = LiveChallengeOpponentFindingActivity.mStompClient.topic("/subscribe/" + my_socket_id + "/queue/messages")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(topicMessage -> {
                            try {
                                Log.e("TAG-STOMP", "Received " + topicMessage.getPayload());
                                // A payload that fails to parse is caught here, so the
                                // subscription keeps receiving later messages.
                                ResponseGetOpponentScore responseGetOpponentScore = mGson.fromJson(topicMessage.getPayload(), ResponseGetOpponentScore.class);
                                opponent_score_tv.setText(String.valueOf(responseGetOpponentScore.getScore()));
                                opponentAnswerType(responseGetOpponentScore.isAnswerType());
                                // Only the first quit flag opens the opponent-quit dialog.
                                if (responseGetOpponentScore.isQuitGame()) {
                                    if (!isCloseRoomHit) {
                                        isCloseRoomHit = true;
                                        opponentQuitInfoDialog();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }, throwable -> {
                            Log.e("TAG-STOMP", "Error on subscribe getOpponentScore", throwable);
                        });
                // Added to the mode's static disposable set and kept in a field so onDestroy can
                // remove it.
                LiveChallengeOpponentFindingActivity.compositeDisposable.add(dispo);
                opponentScoreDisposable = dispo;
            } else if (from_str.equalsIgnoreCase("opponent_friend")) {
                Disposable dispo = LiveChallengeOpponentFriendWaitingActivity.mStompClient.topic("/subscribe/" + my_socket_id + "/queue/messages")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(topicMessage -> {
                            try {
                                Log.e("TAG-STOMP", "Received " + topicMessage.getPayload());
                                ResponseGetOpponentScore responseGetOpponentScore = mGson.fromJson(topicMessage.getPayload(), ResponseGetOpponentScore.class);
                                opponent_score_tv.setText(String.valueOf(responseGetOpponentScore.getScore()));
                                opponentAnswerType(responseGetOpponentScore.isAnswerType());
                                if (responseGetOpponentScore.isQuitGame()) {
                                    if (!isCloseRoomHit) {
                                        isCloseRoomHit = true;
                                        opponentQuitInfoDialog();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }, throwable -> {
                            Log.e("TAG-STOMP", "Error on subscribe getOpponentScore", throwable);
                        });
                LiveChallengeOpponentFriendWaitingActivity.compositeDisposable.add(dispo);
                opponentScoreDisposable = dispo;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void opponentAnswerType(boolean answerType) {
        try {
            if (answerType) {
                // Picks the icon, shows it, and hides it again when the blink animation ends;
                // INVISIBLE keeps its layout space so the header does not shift.
                opponent_answer_type_type_iv.setImageResource(R.mipmap.lco_right_answer_new);
            } else {
                opponent_answer_type_type_iv.setImageResource(R.mipmap.lco_wrong_answer_new);
            }
            opponent_answer_type_type_iv.setVisibility(View.VISIBLE);
            Animation blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.blink_anim);
            blinkAnimation.setAnimationListener(new Animation.AnimationListener() {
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
            opponent_answer_type_type_iv.startAnimation(blinkAnimation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same blink indicator as opponentAnswerType, for this player's own answers; group play never
     * calls it.
     */
    private void myAnswerType(boolean answerType) {
        try {
            if (answerType) {
                my_answer_type_iv.setImageResource(R.mipmap.lco_right_answer_new);
            } else {
                my_answer_type_iv.setImageResource(R.mipmap.lco_wrong_answer_new);
            }
            my_answer_type_iv.setVisibility(View.VISIBLE);
            Animation blinkAnimation = AnimationUtils.loadAnimation(this, R.anim.blink_anim);
            blinkAnimation.setAnimationListener(new Animation.AnimationListener() {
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
            my_answer_type_iv.startAnimation(blinkAnimation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void opponentQuitInfoDialog() {
        try {
            // Stops the clock sound and timer without calling gameover, so no result is written to
            // the RefrenceWrapper.
            stopMusic();
            stopTimer();
            final Dialog mDialog = new Dialog(DancingBallGameLiveChallengeOpponentNew.this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.setContentView(LayoutInflater.from(DancingBallGameLiveChallengeOpponentNew.this).inflate(R.layout.dialog_oppponent_challenge_quit, null, false));
            mDialog.getWindow().setGravity(Gravity.CENTER);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            RelativeLayout ok_rl = (RelativeLayout) mDialog.findViewById(R.id.ok_rl);
            ok_rl.setOnClickListener(v -> {
                try {
                    Intent returnIntent = new Intent();
                    // Returns round number 4 rather than round_no + 1, and no bot level.
                    returnIntent.putExtra("round_no", 4);
                    setResult(RESULT_OK, returnIntent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports elapsed time to the bot player for the current level.
     */
    private void sendBotGamePlay(int second) {
        try {
            // Levels 0 to 16 each map to their own bot method; default covers 17 and anything
            // higher. Each call gets the elapsed second and this activity.
            switch (bot_game_level) {
                case 0:
                    dancingBallsBotGamePlay.getUpdateScoreEasy1(second, DancingBallGameLiveChallengeOpponentNew.this);
                    break;
                case 1:
                    dancingBallsBotGamePlay.getUpdateScoreEasy2(second, DancingBallGameLiveChallengeOpponentNew.this);
                    break;
                case 2:
                    dancingBallsBotGamePlay.getUpdateScoreEasy3(second, DancingBallGameLiveChallengeOpponentNew.this);
                    break;
                case 3:
                    dancingBallsBotGamePlay.getUpdateScoreMedium1(second, DancingBallGameLiveChallengeOpponentNew.this);
                    break;
                case 4:
                    dancingBallsBotGamePlay.getUpdateScoreMedium2(second, DancingBallGameLiveChallengeOpponentNew.this);
                    break;
                case 5:
                    dancingBallsBotGamePlay.getUpdateScoreMedium3(second, DancingBallGameLiveChallengeOpponentNew.this);
                    break;
                case 6:
                    dancingBallsBotGamePlay.getUpdateScoreGood1(second, DancingBallGameLiveChallengeOpponentNew.this);
                    break;
                case 7:
                    dancingBallsBotGamePlay.getUpdateScoreGood2(second, DancingBallGameLiveChallengeOpponentNew.this);
                    break;
                case 8:
                    dancingBallsBotGamePlay.getUpdateScoreGood3(second, DancingBallGameLiveChallengeOpponentNew.this);
                    break;
                case 9:
                    dancingBallsBotGamePlay.getUpdateScoreVeryGood1(second, DancingBallGameLiveChallengeOpponentNew.this);
                    break;
                case 10:
                    dancingBallsBotGamePlay.getUpdateScoreVeryGood2(second, DancingBallGameLiveChallengeOpponentNew.this);
                    break;
                case 11:
                    dancingBallsBotGamePlay.getUpdateScoreVeryGood3(second, DancingBallGameLiveChallengeOpponentNew.this);
                    break;
                case 12:
                    dancingBallsBotGamePlay.getUpdateScoreExpert1(second, DancingBallGameLiveChallengeOpponentNew.this);
                    break;
                case 13:
                    dancingBallsBotGamePlay.getUpdateScoreExpert2(second, DancingBallGameLiveChallengeOpponentNew.this);
                    break;
                case 14:
                    dancingBallsBotGamePlay.getUpdateScoreExpert3(second, DancingBallGameLiveChallengeOpponentNew.this);
                    break;
                case 15:
                    dancingBallsBotGamePlay.getUpdateScoreSuper1(second, DancingBallGameLiveChallengeOpponentNew.this);
                    break;
                case 16:
                    dancingBallsBotGamePlay.getUpdateScoreSuper2(second, DancingBallGameLiveChallengeOpponentNew.this);
                    break;
                default:
                    dancingBallsBotGamePlay.getUpdateScoreSuper3(second, DancingBallGameLiveChallengeOpponentNew.this);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Setting StartTime to 0 also keeps Startgame from starting the timer again. This happens even
     * when no task was scheduled.
     */
    public void stopTimer() {
        // mTimerTask stays null until startTimer first runs.
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        StartTime = 0;
        timer.cancel();
    }

    /**
     * Starts as a new, unprepared player; startMusic and stopMusic release whatever is held before
     * replacing or clearing it.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();

    private void startMusic() {
        // Releases any earlier player before creating one for the clock sound; the new player is
        // created even when sound is off but only started when music status is on.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = MediaPlayer.create(DancingBallGameLiveChallengeOpponentNew.this, R.raw.time_clock_5_sec);
        if (!mediaPlayer.isPlaying()) {
            if (refrence.getMusicStatus()) {
                mediaPlayer.start();
            }
        }
    }

    private void stopMusic() {
        // Setting it to null makes repeat calls harmless, since gameover, the quit paths and
        // onDestroy may all call this.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the instruction countdown so its onFinish cannot start a countdown on a
        // destroyed activity.
        if (countDownTimer != null) countDownTimer.cancel();
        image.clear();
        setshape.clear();
        image = null;
        setshape = null;
        timer.cancel();
        mHomeWatcher.stopWatch();
        stopTimer();
        stopMusic();
        // Only random and friend play store a subscription; CompositeDisposable.remove also
        // disposes it, ending the opponent-score listener. The else branch stands for friend play,
        // the only other mode that sets it.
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
     * Leaves the challenge after the user confirms quitting.
     */
    private void exitFromCurrent() {
        try {
            // One-on-one play closes the room on the server and goes home from the callback; group
            // play disconnects its STOMP client and goes home at once. finishAffinity clears this
            // task's activities so back does not return to the round.
            if (!from_str.equalsIgnoreCase("group_challenge")) {
                getCloseRoom("exit");
            } else {
                LiveChallengeGroupActivity.mStompClient.disconnect();
                Intent home_intent = new Intent(this, HomeMainActivity.class);
                startActivity(home_intent);
                finishAffinity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the room closed before the request, so a later quit message from the opponent opens no
     * dialog. The STOMP client is disconnected once the request ends. On failure the error is
     * printed and the same steps follow.
     */
    private void getCloseRoom(String came_from) {
        try {
            isCloseRoomHit = true;
            progressBar2.setVisibility(View.VISIBLE);
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> header = new HashMap<String, String>();
            // The token is looked up in preferences under a key held in a string resource.
            header.put("X-Custom-Token", getPrefString(DancingBallGameLiveChallengeOpponentNew.this, getString(R.string.token), null));
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("roomId", room_id);
            Call<ResponseGetCloseRoom> call = apiService.getCloseRoom(header, jsonObject);
            call.enqueue(new Callback<ResponseGetCloseRoom>() {
                @Override
                public void onResponse(Call<ResponseGetCloseRoom> call, Response<ResponseGetCloseRoom> response) {
                    try {
                        // Retrofit delivers this callback on the main thread, so views can be
                        // changed here. Only "exit" navigates home; after a Home press the
                        // activity stays and onRestart handles the return.
                        progressBar2.setVisibility(View.GONE);
                        if (from_str.equalsIgnoreCase("opponent_random")) {
                            LiveChallengeOpponentFindingActivity.mStompClient.disconnect();
                        } else if (from_str.equalsIgnoreCase("opponent_friend")) {
                            LiveChallengeOpponentFriendWaitingActivity.mStompClient.disconnect();
                        } else if (from_str.equalsIgnoreCase("group_challenge")) {
                            LiveChallengeGroupActivity.mStompClient.disconnect();
                        }

                        if (came_from.equalsIgnoreCase("exit")) {
                            Intent home_intent = new Intent(DancingBallGameLiveChallengeOpponentNew.this, HomeMainActivity.class);
                            startActivity(home_intent);
                            finishAffinity();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseGetCloseRoom> call, Throwable t) {
                    t.printStackTrace();
                    onResponse(call, null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Watches for Home presses so leaving the app ends the round and the room.
     */
    private void getWatchHomePress() {
        try {
            mHomeWatcher = new HomeWatcher(DancingBallGameLiveChallengeOpponentNew.this);
            mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {
                @Override
                public void onHomePressed() {
                    // Short and long Home presses are handled the same: stop the round, close the
                    // room or disconnect the group client, and record the press for onRestart and
                    // the instruction countdown.
                    Log.e(">>> ", "home press");
                    isHomeButtonPressed = true;
                    stopTimer();
                    stopMusic();
                    if (!from_str.equalsIgnoreCase("group_challenge")) {
                        getCloseRoom("home_press");
                    } else {
                        LiveChallengeGroupActivity.mStompClient.disconnect();
                    }
                }

                @Override
                public void onHomeLongPressed() {
                    Log.e(">>> ", "home press");
                    isHomeButtonPressed = true;
                    stopTimer();
                    stopMusic();
                    if (!from_str.equalsIgnoreCase("group_challenge")) {
                        getCloseRoom("home_press");
                    } else {
                        LiveChallengeGroupActivity.mStompClient.disconnect();
                    }
                }
            });
            // Start watching for home press events
            mHomeWatcher.startWatch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning after leaving via Home always ends in this dialog, which sends the user home.
        if (isHomeButtonPressed) {
            myQuitInfoDialog();
        }
    }

    /**
     * Shown on return after a Home press; the close-room request or group disconnect has already
     * been made, so the only way on is home.
     */
    private void myQuitInfoDialog() {
        try {
            final Dialog mDialog = new Dialog(DancingBallGameLiveChallengeOpponentNew.this);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.setContentView(LayoutInflater.from(DancingBallGameLiveChallengeOpponentNew.this).inflate(R.layout.dialog_oppponent_challenge_quit, null, false));
            mDialog.getWindow().setGravity(Gravity.CENTER);
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            RelativeLayout ok_rl = (RelativeLayout) mDialog.findViewById(R.id.ok_rl);
            TextView textView = (TextView) mDialog.findViewById(R.id.textView);
            // Reuses the opponent-quit layout with its text replaced.
            textView.setText(getString(R.string.as_you_have_left_the_screen));
            ok_rl.setOnClickListener(v -> {
                try {
                    mDialog.dismiss();
                    Intent home_intent = new Intent(DancingBallGameLiveChallengeOpponentNew.this, HomeMainActivity.class);
                    startActivity(home_intent);
                    finishAffinity();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            mDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reload() {
        Intent intent = getIntent();
        // Transitions are turned off on both sides and on the Intent so the restart looks like an
        // in-place reset; the same extras start the round again.
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    private static String getPrefString(Context context, String key, final String defValue) {
        // Reads the app's default shared preferences; defValue is returned when the key is absent.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(key, defValue);
    }

    private static boolean getPrefBoolean(Context context, String key, final boolean defValue) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(key, defValue);
    }

    public void updateStatusBarColorMain() {
        // The light status bar flag needs API 23; it is ORed into the current flags so the
        // immersive flags set in onCreate stay in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    public void getAdjustFontScale() {
        try {
            Configuration configuration = getResources().getConfiguration();
            // Forces a font scale of 1 and matches scaledDensity to density, so sp text sizes
            // render like dp whatever the user's font setting.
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
