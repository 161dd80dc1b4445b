/*
 * Runs one timed round of a route-memory game inside a live challenge against a human opponent, a
 * bot or a group. After a five-second instruction dialog, a 6x6 board gets a few picture stops, a
 * route through them goes to CanvasTrackTheRouteLiveChallengeOpponent to be drawn, and the player
 * must then touch the stops in route order. Each finger lift after a hit compares the touched
 * indices in ballvalue with the expected order in pointvalue. rightanswer or wronganswer then
 * updates score and multiplier, rebuilds the board and sends the score over the STOMP client of
 * the screen that started the match. A Timer drives the clock, a bot opponent's score and the
 * game-over result, while the static pausepop flag blocks touches until the static Tap() reopens
 * it.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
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
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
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
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.BotGamePlay.TrackTheRouteBotGamePlay;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.LiveChallengeOpponentFindingActivity;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.LiveChallengeOpponentFriendWaitingActivity;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.model.response.getCloseRoom.ResponseGetCloseRoom;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.model.response.getOpponentScore.ResponseGetOpponentScore;
import com.evmerel.superneuron.Utilities.CanvasTrackTheRouteLiveChallengeOpponent;
import com.evmerel.superneuron.Utilities.ConstantData;
import com.evmerel.superneuron.Utilities.DataBase;
import com.evmerel.superneuron.Utilities.HomeWatcher;
import com.evmerel.superneuron.Utilities.Line;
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
 * All round state lives in fields because touch events, animation callbacks, timer ticks and
 * socket messages each continue work that another one started. The timer tick and the
 * opponent-score subscription pass their work to the main thread, so the views and these fields
 * are only changed there.
 */
public class TrackTheRouteGameLiveChallengeOpponentNew extends AppCompatActivity {

    private LinearLayout image;
    private TextView score;
    private ProgressBar progress, progressBar, progressBar2;
    private TextView text;
    private LinearLayout layout, canvaslay;
    private RelativeLayout pausepopup;
    /**
     * Containers of the cells that show a stop picture, in grid order as gamelayout builds them;
     * Rought empties this list while moving the containers into pointval in random order.
     */
    private ArrayList<LinearLayout> textview = new ArrayList<>();
    /**
     * The same stop containers in route order: index i is the i-th stop of the route, so touching
     * pointval.get(i) records answer i.
     */
    private ArrayList<LinearLayout> pointval = new ArrayList<>();
    /**
     * trackX and trackY hold the screen centres of the stops in route order for the canvas;
     * ballvalue holds the pointval indices touched so far, in touch order and without repeats;
     * pointvalue holds the expected order 0, 1, 2 ... n-1; Totalnumber is the pool of cell ids
     * that levelval draws from.
     */
    private ArrayList<Integer> trackX = new ArrayList<>(), trackY = new ArrayList<>(),
            ballvalue = new ArrayList<>(), pointvalue = new ArrayList<>()
            , Totalnumber = new ArrayList<>();
    /**
     * Cell ids (0-35 on the 6x6 board) that get a stop this round. The start value 40 is outside
     * the grid, so a slot that levelval has not filled marks no cell.
     */
    int lineval1 = 40, lineval2 = 40,
            lineval3 = 40, lineval4 = 40,
            lineval5 = 40, lineval6 = 40,
            lineval7 = 40, lineval8 = 40,
            lineval9 = 40, lineval10 = 40;
    /**
     * hight and width are both the board's side length in pixels, so every cell is square; posXY
     * is a shared two-element buffer that getLocationOnScreen overwrites on each call.
     */
    public static int hight, width, posXY[];
    /**
     * Running cell id while gamelayout fills the grid row by row, so the cell in row r and column
     * c gets id 6 * r + c.
     */
    private int idval;
    /**
     * Pool of 24 stop pictures; getrandomimage puts all of them into randomimage in a new random
     * order for every board.
     */
    private Integer[] gameImage = {R.mipmap.track1_new, R.mipmap.track2_new, R.mipmap.track3_new,
            R.mipmap.track4_new, R.mipmap.track5_new, R.mipmap.track6_new, R.mipmap.track7_new,
            R.mipmap.track8_new, R.mipmap.track9_new, R.mipmap.track10_new, R.mipmap.track11_new,
            R.mipmap.track12_new, R.mipmap.track13_new, R.mipmap.track14_new, R.mipmap.track15_new,
            R.mipmap.track16_new, R.mipmap.track17_new, R.mipmap.track18_new, R.mipmap.track19_new,
            R.mipmap.track20_new, R.mipmap.track21_new, R.mipmap.track22_new, R.mipmap.track23_new,
            R.mipmap.track24_new,};
    /**
     * Random order of gameImage for the current board, indexed by cell id, so no two stops on one
     * board share a picture.
     */
    private ArrayList<Integer> randomimage = new ArrayList<>();

    Paint mPaint;
    CanvasTrackTheRouteLiveChallengeOpponent canvas;
    Boolean stop = false, play = false;

    /**
     * startX and startY are the centre of the last stop touched; a new line segment starts from
     * there, and the touch handler copies it into x and y.
     */
    float startX, startY, x, y;
    /**
     * Touch gate shared with the static Tap(): while false, touch-downs are ignored. It is closed
     * while the route is shown and while the pause popup is open.
     */
    public static boolean pausepop = true;

    TrackTheRouteBotGamePlay trackTheRouteBotGamePlay;

    /**
     * Match details copied from the launching intent; from_str selects which screen's STOMP client
     * and disposable set are used, and opponent_user_type decides between a live opponent and a
     * bot.
     */
    public String from_str = "", room_id = "", my_socket_id = "", opponent_socket_id = ""
            , opponent_name = "", opponent_profile = "", opponent_country_code = ""
            , opponent_user_type = "";
    /**
     * bot_game_level is read from the intent; 0 makes onCreate choose a level at random, and goUI
     * passes the value on to the next round.
     */
    public int round_no = 0, round_id = 0, bot_game_level = 0;

    /**
     * isCloseRoomHit is set once the room is being closed or the opponent has quit, so the quit
     * dialog opens at most once; isHomeButtonPressed stops the game from starting and makes
     * onRestart show the left-the-screen dialog.
     */
    boolean isCloseRoomHit = false, isHomeButtonPressed = false;


    private RefrenceWrapper refrence;
    ImageView my_answer_type_iv, opponent_answer_type_type_iv;
    public TextView round_no_tv, my_score_tv, opponent_score_tv, opponent_name_tv;
    CircleImageView my_profile_civ, my_country_flag_civ, opponent_profile_civ
            , opponent_country_flag_civ;
    RelativeLayout opponent_score_lo;
    LinearLayout score_lo;

    HomeWatcher mHomeWatcher;

    /**
     * Set by gameover so the final animation and the result hand-off run only once, even if timer
     * ticks keep arriving at zero.
     */
    boolean isGameOver = false;

    int val = 0;

    /**
     * Reads the match details from the intent, fills the header for a one-to-one or group match,
     * chooses a live or bot opponent and ends by showing the instruction dialog. Board and clock
     * are not started here; that happens later, in Startgame.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Lets the layout run under the system bars and hides the navigation bar; with sticky
            // immersive mode, a swipe brings the bars back only for a moment.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );
            // Runs before setContentView so that the layout is inflated with the fixed font scale.
            getAdjustFontScale();
            setContentView(R.layout.live_challenge_opponent_activity_track_the_route_game_new);

            updateStatusBarColorMain();

            refrence = RefrenceWrapper.getRefrenceWrapper(this);

            // Every value comes from the extras of the screen that launched the round; if the
            // intent has no extras, this line throws and the catch below skips the rest of the
            // setup.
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


            score = findViewById(R.id.scoretextview);

            // The round's score starts at zero both on screen and in refrence, where rightanswer
            // adds to it and goUI and sendScore read it.
            score.setText("0");
            progress = findViewById(R.id.progressBar);
            progress.setProgress(0);
            refrence.setTracktherought(0);
            progressBar2 = findViewById(R.id.progressBar2);

            text = findViewById(R.id.textview);

            layout = findViewById(R.id.canaslayout);
            canvaslay = findViewById(R.id.canvas);
            posXY = new int[2];
            // The board side is the display width minus 40 pixels, used for both sides: a 1080 px
            // wide display gives a 1040 px board and 173 px cells (1040 / 6).
            hight = width = getWindowManager().getDefaultDisplay().getWidth();
            hight = width = hight - 40;


            // The canvas gets half a cell width, 86 px for a 1040 px board, and a colour string,
            // and sits in the canvas container above the grid.
            canvas = new CanvasTrackTheRouteLiveChallengeOpponent(this, null, ((width / 6) / 2), "#7232B0");
            canvaslay.addView(canvas);

            // The sound setting is stored through DataBase and copied into refrence, because the
            // sound calls in this class check refrence.getMusicStatus().
            if (!DataBase.getGameSound(this)) {
                ((ImageView) (findViewById(R.id.soundimageview))).setImageResource(R.mipmap.sound_off_icon_new_2);
                ((ImageView) (findViewById(R.id.sound_iv))).setImageResource(R.mipmap.sound_off_icon_new_2);
                refrence.setMusicStatus(false);
            } else {
                ((ImageView) (findViewById(R.id.sound_iv))).setImageResource(R.mipmap.sound_on_icon_new_2);
                refrence.setMusicStatus(true);
            }

            // Flips the stored sound setting, swaps the icon and updates refrence, so the next
            // sound played in this round follows the new setting.
            findViewById(R.id.sound_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (DataBase.getGameSound(TrackTheRouteGameLiveChallengeOpponentNew.this)) {
                            DataBase.setGameSound(false, TrackTheRouteGameLiveChallengeOpponentNew.this);
                            ((ImageView) (findViewById(R.id.sound_iv))).setImageResource(R.mipmap.sound_off_icon_new_2);
                            refrence.setMusicStatus(false);
                        } else {
                            DataBase.setGameSound(true, TrackTheRouteGameLiveChallengeOpponentNew.this);
                            ((ImageView) (findViewById(R.id.sound_iv))).setImageResource(R.mipmap.sound_on_icon_new_2);
                            refrence.setMusicStatus(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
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

            // contains("opponent") covers both "opponent_random" and "opponent_friend"; any other
            // source, such as "group_challenge", gets the plain score header instead of the
            // two-player one.
            if (from_str.contains("opponent")) {
                score_lo.setVisibility(View.GONE);
                opponent_score_lo.setVisibility(View.VISIBLE);

                round_no_tv.setText(String.format("%s %d", getResources().getString(R.string.round), round_no));

                // The player's own photo is loaded only when the stored URL is present and not
                // empty; Glide falls back to a default avatar if loading fails.
                if (getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null) != null && !getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null).equalsIgnoreCase("")) {
                    my_profile_civ.setBorderWidth(4);
                    Glide.with(this)
                            .load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null))
                            .error(R.mipmap.leaderboard_avatar_4)
                            .into(my_profile_civ);
                } else {
                    my_profile_civ.setBorderWidth(0);
                }

                // Flags are looked up by the lowercased country code, because the code is passed
                // to World.getFlagOf in lower case.
                String code = getPrefString(getApplicationContext(), "country_code", "").toLowerCase();
                int fc = World.getFlagOf(code);
                my_country_flag_civ.setImageResource(fc);

                opponent_name_tv.setText(Utils.capitalize(opponent_name));

                // A null, empty or literal "string" profile value counts as no picture and shows
                // the default avatar without a border.
                if (opponent_profile != null && !opponent_profile.equalsIgnoreCase("") && !opponent_profile.equalsIgnoreCase("string")) {
                    opponent_profile_civ.setBorderWidth(4);
                    Glide.with(this)
                            .load(opponent_profile)
                            .error(R.mipmap.leaderboard_avatar_3)
                            .into(opponent_profile_civ);
                } else {
                    opponent_profile_civ.setBorderWidth(0);
                    Glide.with(this)
                            .load(R.mipmap.leaderboard_avatar_3)
                            .into(opponent_profile_civ);
                }

                int ofc = World.getFlagOf(opponent_country_code.toLowerCase());
                opponent_country_flag_civ.setImageResource(ofc);

                // A live opponent's score arrives through the socket subscription; any other user
                // type is a bot whose score sendBotGamePlay updates once per timer tick.
                if (opponent_user_type.equalsIgnoreCase("USER")) {
                    getOpponentScore();
                } else {

                    // Level 0 becomes a random 0-17. Levels 1-15 become level + 0, 1 or 2 (14
                    // gives 14-16), because nextInt(3 + level - level) is nextInt(3). From 16
                    // upward, max(1, 17 - level) is 1, so nextInt returns 0 and the level stays as
                    // it is.
                    if (bot_game_level == 0) {
                        bot_game_level = new Random().nextInt(18);
                    } else {
                        if (bot_game_level <= 15) {
                            bot_game_level = new Random().nextInt(3 + bot_game_level - bot_game_level) + bot_game_level;
                        } else {
                            bot_game_level = new Random().nextInt(Math.max(1, 17 - bot_game_level)) + bot_game_level;
                        }
                    }
                    Log.e(">>> level ", "" + bot_game_level);
                    // Bot helper whose level-specific methods sendBotGamePlay calls with the
                    // elapsed seconds.
                    trackTheRouteBotGamePlay = new TrackTheRouteBotGamePlay();
                }

            } else {
                score_lo.setVisibility(View.VISIBLE);
                opponent_score_lo.setVisibility(View.GONE);
                // Outside the two-player modes, the starting score (0, accuracy 0, multiplier 1,
                // answer false) is sent at once, so the group sees this player from the start.
                sendScore(false);
            }


            // The Handler is created here on the main thread, so that timer ticks posted through
            // it update the views on that thread.
            timer = new Timer();
            handler = new Handler();

            // Home presses are watched from the start, so pressing Home during the instruction
            // countdown also closes the room.
            getWatchHomePress();

            showInstructionDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    CountDownTimer countDownTimer;

    /*Dialog instruction*/

    private void showInstructionDialog() {
        try {
            // Full-screen, non-cancelable dialog that shows the game name and the round picture,
            // and counts down five seconds before play starts.
            final Dialog dialog = new Dialog(TrackTheRouteGameLiveChallengeOpponentNew.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_instruction_live_challenge_opponnet_track_the_route, null, false));

            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            TextView game_name_tv = dialog.findViewById(R.id.game_name_tv);
            ImageView round_img_iv = dialog.findViewById(R.id.round_img_iv);
            TextView count_down_time_tv = dialog.findViewById(R.id.count_down_time_tv);


            game_name_tv.setText(getString(R.string.track_the_route));

            // Only rounds 1 to 3 have a picture; any other round number leaves the image view as
            // the layout defines it.
            if (round_no == 1) {
                round_img_iv.setImageResource(R.mipmap.round_1_img_lco);
            } else if (round_no == 2) {
                round_img_iv.setImageResource(R.mipmap.round_2_img_lco);
            } else if (round_no == 3) {
                round_img_iv.setImageResource(R.mipmap.round_3_img_lco);
            }


            // Five-second countdown ticking every second; the text shows whole seconds left, so
            // 3990 ms remaining shows "00:03".
            countDownTimer = new CountDownTimer(5000, 1000) {

                public void onTick(long millisUntilFinished) {
                    count_down_time_tv.setText(String.format(" 00:0%d", millisUntilFinished / 1000));
                }

                public void onFinish() {
                    dialog.dismiss();
                    // If Home was pressed during the countdown, the game never starts; onRestart
                    // shows the quit dialog instead.
                    if (!isHomeButtonPressed) {
                        startgameanim();
                    }
                }
            }.start();

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startgameanim() {
        try {
            // Hands control to Utils.showGameCountDownDialog, which gets this activity and its
            // class name.
            Utils.showGameCountDownDialog(this, "TrackTheRouteGameLiveChallengeOpponentNew");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts play: play makes back open the quit dialog, the clock starts, the first 6x6 board is
     * built and the pause controls get their listener.
     */
    public void Startgame() {

        try {
            play = true;
            startTimer();

            gamelayout(6, 6);
            popuplayout();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Attaches the shared click listener to the pause menu controls and keeps the pause overlay
     * that pausepopup() toggles.
     */
    private void popuplayout() {
        try {
            findViewById(R.id.layoutepause).setOnClickListener(listner);
            pausepopup = findViewById(R.id.pausepopup);

            findViewById(R.id.resume).setOnClickListener(listner);
            findViewById(R.id.replay).setOnClickListener(listner);
            findViewById(R.id.instructions).setOnClickListener(listner);
            findViewById(R.id.sound).setOnClickListener(listner);
            findViewById(R.id.exitgame).setOnClickListener(listner);
            findViewById(R.id.close_iv).setOnClickListener(listner);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Toggles the pause overlay. While it is visible, the gate is closed and the board, canvas and
     * text views are disabled together with all their child views; hiding it undoes both.
     */
    private void pausepopup() {
        if (pausepopup.getVisibility() == View.GONE) {

            pausepopup.setVisibility(View.VISIBLE);
            pausepop = false;
            disablelayout();
        } else {
            pausepopup.setVisibility(View.GONE);
            pausepop = true;
            enablelayout();
        }
    }


    private void enablelayout() {
        enableDisableView(findViewById(R.id.canaslayout), true);
        enableDisableView(findViewById(R.id.canvas), true);
        enableDisableView(findViewById(R.id.textview), true);
    }

    private void disablelayout() {
        enableDisableView(findViewById(R.id.canaslayout), false);
        enableDisableView(findViewById(R.id.canvas), false);
        enableDisableView(findViewById(R.id.textview), false);
    }

    /**
     * Sets the enabled state on the view and, recursively, on every view inside it when it is a
     * ViewGroup, so one call covers a whole subtree.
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

    View.OnClickListener listner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

    /**
     * True after a touch-down has hit a stop; only then does the following lift check the answer,
     * so lifts after misses are ignored.
     */
    boolean down = false;


    int sound = 1;


    /**
     * Builds a new board: levelval chooses the stop cells, getrandomimage shuffles the pictures,
     * and then 6 rows of 6 cells go into layout. The per-board lists are cleared first so that
     * touches from the previous board cannot count; pointval is refilled later by Rought, which
     * startgame1 schedules.
     */
    private void gamelayout(int row, int column) {
        try {
            sound = 1;


            // The main score label is refreshed from refrence on every new board, which happens
            // after each answer.
            score.setText(String.valueOf(refrence.getTracktherought()));
            levelval();
            ballvalue.clear();
            pointvalue.clear();
            textview.clear();
            idval = 0;

            layout.removeAllViews();
            getrandomimage();

            for (int i = 0; i < row; i++) {
                LinearLayout blocks = new LinearLayout(this);
                blocks.setOrientation(LinearLayout.HORIZONTAL);
                blocks.setGravity(Gravity.CENTER_HORIZONTAL);

                for (int j = 0; j < column; j++) {
                    LinearLayout btnTag = new LinearLayout(this);
                    // Each cell is one sixth of the board in each direction (173 px for a 1040 px
                    // board); the inner container is 10 px smaller, leaving a margin inside every
                    // cell.
                    btnTag.setLayoutParams(new LinearLayout.LayoutParams(width / column, hight / row));
                    btnTag.setGravity(Gravity.CENTER);

                    image = new LinearLayout(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / column - 10, hight / row - 10);
                    image.setGravity(Gravity.BOTTOM);
                    image.setLayoutParams(params);
                    // A cell gets a picture when its id matches a lineval slot; unset slots hold
                    // 40, which no id from 0 to 35 can match.
                    if (idval == lineval1 || idval == lineval2 ||
                            idval == lineval3 || idval == lineval4 ||
                            idval == lineval5 || idval == lineval6 ||
                            idval == lineval7 || idval == lineval8 ||
                            idval == lineval9 || idval == lineval10) {
                        image.setBackgroundResource(0);
                        ImageView imageview = new ImageView(this);
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(width / column - 10, hight / row - 10);
                        imageview.setLayoutParams(params1);
                        // For ids above 23, subtracting 13 keeps the index inside the 24 pictures:
                        // id 35 uses entry 22.
                        if (idval > 23) {
                            imageview.setImageResource(randomimage.get(idval - 13));
                        } else {
                            imageview.setImageResource(randomimage.get(idval));
                        }
                        image.addView(imageview);

                        // Only stop cells go into textview, in grid order; the guard prevents the
                        // same container from being added twice.
                        if (!textview.contains(image))
                            textview.add(image);
                    } else {
                        image.setBackgroundResource(0);
                    }
                    btnTag.addView(image);


                    blocks.addView(btnTag);
                    idval++;
                }
                /*Load New Row Of Blocks*/
                layout.addView(blocks);
            }
            /*Start Game*/
            startgame1();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Draws random positions and keeps only pictures not yet taken, until all 24 are in
     * randomimage. The loop ends because gameImage holds 24 different entries, so every board gets
     * a full random order.
     */
    private void getrandomimage() {
        try {
            randomimage.clear();
            while (randomimage.size() < 24) {
                int position = new Random().nextInt(gameImage.length);
                if (!randomimage.contains(gameImage[position])) {
                    randomimage.add(gameImage[position]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses a one-second linear animation on the text view only as a timer: its callback runs
     * Rought once, about 600 ms in, after the new grid has had time to be laid out, so the screen
     * positions that Rought reads are real.
     */
    private void startgame1() {
        try {
            Animation anim = new Animation() {
                float step = 0;
                int ab = 0;

                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    super.applyTransformation(interpolatedTime, t);
                    try {

                        // Each new run of the animation starts at interpolated time 0, which
                        // resets the step threshold.
                        if (interpolatedTime == 0) {
                            step = 1;

                        }
                        // Thresholds are multiples of 0.3: at t = 0.3 the first pass only moves ab
                        // from 0 to 1, at t = 0.6 the second pass calls Rought and sets ab to 2,
                        // and later passes do nothing.
                        while (interpolatedTime / 0.3 >= step) {
                            if (ab == 0) {
                                ab = 1;
                            } else if (ab == 1) {
                                Rought();
                                ab = 2;
                            }
                            step++;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            };
            anim.setDuration(1000);
            anim.setInterpolator(new LinearInterpolator());
            text.startAnimation(anim);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only touch-down and lift matter here: a touch-down that hits a stop records it in ballvalue,
     * and the lift then decides whether the touches so far make a right answer, a wrong one, or an
     * unfinished one.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (pausepop) {
                    // Each touch-down closes the gate. It is reopened by Tap(), at the end of the
                    // lift handling below, or at once when the touch misses every stop.
                    pausepop = false;
                    x = event.getX();
                    y = event.getY();
                    valuew1 = true;


                    // A hit redraws the canvas with the line ended at the touched stop, then
                    // copies that stop's centre into x and y.
                    if (getball(x, y)) {
                        canvas.updateval();
                        x = startX;
                        y = startY;
                        down = true;
                    } else {
                        // A touch that hits no stop reopens the gate at once, so the next touch is
                        // taken.
                        pausepop = true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                if (down) {
                    down = false;
                    // Once every stop has been touched, equals compares the lists item by item, so
                    // only the exact route order counts: touches [0, 2, 1] against the expected
                    // [0, 1, 2] is wrong.
                    if (ballvalue.size() == pointvalue.size()) {

                        if (ballvalue.equals(pointvalue))
                            rightanswer();
                        else
                            wronganswer();


                    } else {

                        // With fewer touches than stops, each touch so far is checked against the
                        // same position in the route; a mismatch ends the board as wrong and
                        // returns before the gate line below, which leaves the gate closed.
                        for (int k = 0; k < ballvalue.size(); k++) {
                            if (ballvalue.get(k) != pointvalue.get(k)) {

                                wronganswer();
                                pausepop = false;
                                return false;
                            }
                        }

                    }
                    // The touches so far were right, or the answer has been handed off, so the
                    // gate reopens for the next touch-down.
                    pausepop = true;
                }
            // ACTION_UP has no break and continues into this case, which only breaks.
            case MotionEvent.ACTION_POINTER_DOWN:
                break;

        }
        return super.onTouchEvent(event);
    }

    boolean valuew1 = false;
    int ballx, bally;

    /**
     * Hit test against every stop: the touch must fall inside a square one cell wide, starting at
     * the stop's top-left screen position. A hit on a stop already touched still returns true but
     * adds nothing, so the lift checks the same touches again.
     */
    private boolean getball(float x, float y) {
        for (int i = 0; i < pointval.size(); i++) {
            int position = i;

            pointval.get(i).getLocationOnScreen(posXY);
            ballx = posXY[0];
            bally = posXY[1];
            if (ballx < (int) x && (ballx + width / 6) > (int) x) {

                if (bally < (int) y && (bally + width / 6) > (int) y) {
                    if (!ballvalue.contains(position)) {
                        ballvalue.add(position);
                        // The open segment from the previous stop is ended at this stop's centre,
                        // which is the stop's left or top edge plus half a cell (86 px for 173 px
                        // cells).
                        if (canvas.lines.size() != 0) {
                            canvas.lines.get(canvas.lines.size() - 1).stopX = ballx + width / 6 / 2;
                            canvas.lines.get(canvas.lines.size() - 1).stopY = bally + width / 6 / 2;
                            canvas.updateval();
                        }
                        // A touched stop loses its background and fades to 40% opacity, showing
                        // that it has been counted.
                        pointval.get(i).setBackgroundResource(0);
                        pointval.get(i).setAlpha(0.4f);
                        startX = ballx + width / 6 / 2;
                        startY = bally + width / 6 / 2;

                        // A new segment starts at this stop's centre; getball ends it when the
                        // next stop is touched.
                        canvas.lines.add(new Line(startX, startY));
                        valuew1 = false;

                    }
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Static hook that reopens the touch gate once the route has been shown; it touches nothing
     * else.
     */
    public static void Tap() {
        Log.e("Tap", "Tap");
        pausepop = true;

    }


    /**
     * Closes the gate, shuffles the stop containers into route order in pointval, and gives the
     * canvas their screen centres to draw the route.
     */
    private void Rought() {
        try {
            pausepop = false;
            trackX.clear();
            trackY.clear();
            pointval.clear();
            // Each pass removes a random remaining container and adds it to pointval, so every
            // order of the stops is equally likely and textview ends up empty.
            while (textview.size() > 0) {
                int random = new Random().nextInt(textview.size());
                pointval.add(textview.get(random));
                textview.remove(random);
            }


            // pointvalue is filled with 0 to n-1 here, after gamelayout cleared it, so it always
            // matches the current board's stop count.
            for (int i = 0; i < pointval.size(); i++) {
                int position = i;
                pointvalue.add(position);
                pointval.get(i).getLocationOnScreen(posXY);
                ballx = posXY[0];
                bally = posXY[1];

                trackX.add(ballx + (width / 6) / 2);
                trackY.add(bally + (width / 6) / 2);
            }

            // The canvas gets the centres in route order and speedval, which starts at 5 and grows
            // by one with each right answer.
            canvas.update(trackX, trackY, speedval);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    int speedval = 5;
    int level = 0;
    /**
     * prog is the progress-bar position (0, 30, 60 or 90); multiplierval starts at 1, is raised by
     * process, and sets both the points per right answer and the number of stops per board.
     */
    int multyplyer = 0, prog = 0, multiplierval = 1;

    MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Shows the right-answer tick and, through callbacks on the scale animation, adds the points,
     * moves the progress bar, builds the next board and sends the score.
     */
    private void rightanswer() {
        try {
            // The tick is visible only while its animation runs, so a second call during that time
            // does nothing and the answer is not counted twice.
            if (findViewById(R.id.righttick).getVisibility() == View.GONE) {
                // The small own-answer mark exists only in the two-player header, so group
                // challenges skip it.
                if (!from_str.equalsIgnoreCase("group_challenge")) {
                    myAnswerType(true);
                }

                findViewById(R.id.righttick).setVisibility(View.VISIBLE);


                findViewById(R.id.imageright).setVisibility(View.VISIBLE);
                if (refrence.getMusicStatus()) {
                    refrence.getSoundManager().playSound(26);
                }
                // The tick grows from 1 to 1.5 times its size around its centre while fading out,
                // both over 300 ms; the cross in wronganswer uses the same pair.
                ScaleAnimation scaleanimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);
                scaleanimation.setDuration(300);

                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(300);
                findViewById(R.id.imageright).startAnimation(alphaAnimation);

                AnimationSet aniset = new AnimationSet(false);
                aniset.addAnimation(scaleanimation);
                aniset.addAnimation(alphaAnimation);
                findViewById(R.id.righttick).startAnimation(aniset);
                scaleanimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Points are 100 times the current multiplier, so a right answer at x3
                        // adds 300; the total is kept in refrence and shown in the two-player
                        // header.
                        refrence.setTracktherought(refrence.getTracktherought() + (multiplierval * 100));

                        my_score_tv.setText(String.valueOf(refrence.getTracktherought()));
                        // The drawn route and lines are cleared before process moves the progress
                        // bar and may raise the multiplier for the next board.
                        canvas.cleardata();
                        canvas.updateval();
                        process();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // rightval is increased before sendScore, so the accuracy sent already
                        // includes this answer; gamelayout reads the multiplier that process may
                        // have just raised.
                        findViewById(R.id.righttick).setVisibility(View.GONE);
                        findViewById(R.id.imageright).setVisibility(View.GONE);
                        rightval++;
                        level++;
                        speedval++;
                        gamelayout(6, 6);
                        sendScore(true);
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

    int wrongval = 0;
    int rightval = 0;

    /**
     * Shows the wrong-answer cross, vibrates, and when the animation ends, moves the progress bar
     * back, counts the miss, builds a new board and sends the score.
     */
    private void wronganswer() {
        try {
            if (findViewById(R.id.wrongcross).getVisibility() == View.GONE) {
                if (!from_str.equalsIgnoreCase("group_challenge")) {
                    myAnswerType(false);
                }

                // Vibrates for 200 ms, using VibrationEffect on API 26 and above and the older
                // call below it.
                Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    //deprecated in API 26
                    v.vibrate(200);
                }
                findViewById(R.id.wrongcross).setVisibility(View.VISIBLE);


                findViewById(R.id.imagewrong).setVisibility(View.VISIBLE);
                if (refrence.getMusicStatus()) {
                    refrence.getSoundManager().playSound(14);
                } else {
                    Log.d("sound", "false");
                }
                ScaleAnimation scaleanimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);
                scaleanimation.setDuration(300);

                AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
                alphaAnimation.setDuration(300);
                findViewById(R.id.imagewrong).startAnimation(alphaAnimation);

                AnimationSet aniset = new AnimationSet(false);
                aniset.addAnimation(scaleanimation);
                aniset.addAnimation(alphaAnimation);
                findViewById(R.id.wrongcross).startAnimation(aniset);
                scaleanimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        canvas.cleardata();
                        canvas.updateval();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        findViewById(R.id.wrongcross).setVisibility(View.GONE);
                        findViewById(R.id.imagewrong).setVisibility(View.GONE);
                        // The bar falls back to the start of the current half: 30 or 0 drops to 0,
                        // and 90 or 60 drops to 60; the multiplier keeps its value.
                        int value = progress.getProgress();
                        if (value < 60) {
                            while (value >= 0) {
                                progress.setProgress(value);
                                value--;
                            }
                            prog = 0;

                        } else {
                            while (value >= 60) {
                                progress.setProgress(value);
                                value--;
                            }
                            prog = 60;

                        }
                        // The miss is counted before sendScore, so the accuracy sent includes it;
                        // the new board has the same number of stops as before.
                        wrongval++;
                        gamelayout(6, 6);
                        sendScore(false);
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
     * Draws multiplierval + 2 distinct cell ids from the pool, up to 10 from x8 on: x1 gives three
     * stops and x4 gives six. Slots above that count keep their last value, which from the start
     * is 40 and marks no cell.
     */
    private void levelval() {
        try {
            addlineval();
            if (multiplierval == 1) {
                // Drawing without putting back keeps the stops on different cells; since the pool
                // is 0-23, stops appear only in the top four rows of the 6x6 board.
                int pos = new Random().nextInt(Totalnumber.size());
                lineval1 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

                pos = new Random().nextInt(Totalnumber.size());
                lineval2 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

                pos = new Random().nextInt(Totalnumber.size());
                lineval3 = Totalnumber.get(pos);
                Totalnumber.remove(pos);
            } else if (multiplierval == 2) {
                int pos = new Random().nextInt(Totalnumber.size());
                lineval1 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

                pos = new Random().nextInt(Totalnumber.size());
                lineval2 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

                pos = new Random().nextInt(Totalnumber.size());
                lineval3 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

                pos = new Random().nextInt(Totalnumber.size());
                lineval4 = Totalnumber.get(pos);
                Totalnumber.remove(pos);
            } else if (multiplierval == 3) {
                int pos = new Random().nextInt(Totalnumber.size());
                lineval1 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

                pos = new Random().nextInt(Totalnumber.size());
                lineval2 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

                pos = new Random().nextInt(Totalnumber.size());
                lineval3 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

                pos = new Random().nextInt(Totalnumber.size());
                lineval4 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

                pos = new Random().nextInt(Totalnumber.size());
                lineval5 = Totalnumber.get(pos);
                Totalnumber.remove(pos);
            } else if (multiplierval == 4) {
                int pos = new Random().nextInt(Totalnumber.size());
                lineval1 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

                pos = new Random().nextInt(Totalnumber.size());
                lineval2 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

                pos = new Random().nextInt(Totalnumber.size());
                lineval3 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

                pos = new Random().nextInt(Totalnumber.size());
                lineval4 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

                pos = new Random().nextInt(Totalnumber.size());
                lineval5 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

                pos = new Random().nextInt(Totalnumber.size());
                lineval6 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

            } else if (multiplierval == 5) {
                int pos = new Random().nextInt(Totalnumber.size());
                lineval1 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

                pos = new Random().nextInt(Totalnumber.size());
                lineval2 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

                pos = new Random().nextInt(Totalnumber.size());
                lineval3 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

                pos = new Random().nextInt(Totalnumber.size());
                lineval4 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

                pos = new Random().nextInt(Totalnumber.size());
                lineval5 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

                pos = new Random().nextInt(Totalnumber.size());
                lineval6 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

                pos = new Random().nextInt(Totalnumber.size());
                lineval7 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

            } else if (multiplierval == 6) {
                int pos = new Random().nextInt(Totalnumber.size());
                lineval1 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

                pos = new Random().nextInt(Totalnumber.size());
                lineval2 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

                pos = new Random().nextInt(Totalnumber.size());
                lineval3 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

                pos = new Random().nextInt(Totalnumber.size());
                lineval4 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

                pos = new Random().nextInt(Totalnumber.size());
                lineval5 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

                pos = new Random().nextInt(Totalnumber.size());
                lineval6 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

                pos = new Random().nextInt(Totalnumber.size());
                lineval7 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

                pos = new Random().nextInt(Totalnumber.size());
                lineval8 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

            } else if (multiplierval == 7) {
                int pos = new Random().nextInt(Totalnumber.size());
                lineval1 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

                pos = new Random().nextInt(Totalnumber.size());
                lineval2 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

                pos = new Random().nextInt(Totalnumber.size());
                lineval3 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

                pos = new Random().nextInt(Totalnumber.size());
                lineval4 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

                pos = new Random().nextInt(Totalnumber.size());
                lineval5 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

                pos = new Random().nextInt(Totalnumber.size());
                lineval6 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

                pos = new Random().nextInt(Totalnumber.size());
                lineval7 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

                pos = new Random().nextInt(Totalnumber.size());
                lineval8 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

                pos = new Random().nextInt(Totalnumber.size());
                lineval9 = Totalnumber.get(pos);
                Totalnumber.remove(pos);
            } else if (multiplierval >= 8) {
                int pos = new Random().nextInt(Totalnumber.size());
                lineval1 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

                pos = new Random().nextInt(Totalnumber.size());
                lineval2 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

                pos = new Random().nextInt(Totalnumber.size());
                lineval3 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

                pos = new Random().nextInt(Totalnumber.size());
                lineval4 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

                pos = new Random().nextInt(Totalnumber.size());
                lineval5 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

                pos = new Random().nextInt(Totalnumber.size());
                lineval6 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

                pos = new Random().nextInt(Totalnumber.size());
                lineval7 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

                pos = new Random().nextInt(Totalnumber.size());
                lineval8 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

                pos = new Random().nextInt(Totalnumber.size());
                lineval9 = Totalnumber.get(pos);
                Totalnumber.remove(pos);

                pos = new Random().nextInt(Totalnumber.size());
                lineval10 = Totalnumber.get(pos);
                Totalnumber.remove(pos);
            }
            // Logs the first six slots for debugging.
            Log.e("LINE", lineval1 + "" + "  " + lineval2 + ""
                    + "  " + lineval3 + "" + "  " + lineval4 + ""
                    + "  " + lineval5 + "" + "  " + lineval6 + "");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Refills the pool with cell ids 0 to 23 before each draw, so every board draws from the full
     * set.
     */
    private void addlineval() {
        try {
            Totalnumber.clear();
            Totalnumber.add(0);
            Totalnumber.add(1);
            Totalnumber.add(2);
            Totalnumber.add(3);
            Totalnumber.add(4);
            Totalnumber.add(5);
            Totalnumber.add(6);
            Totalnumber.add(7);
            Totalnumber.add(8);
            Totalnumber.add(9);
            Totalnumber.add(10);
            Totalnumber.add(11);
            Totalnumber.add(12);
            Totalnumber.add(13);
            Totalnumber.add(14);
            Totalnumber.add(15);
            Totalnumber.add(16);
            Totalnumber.add(17);
            Totalnumber.add(18);
            Totalnumber.add(19);
            Totalnumber.add(20);
            Totalnumber.add(21);
            Totalnumber.add(22);
            Totalnumber.add(23);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes the score subscription from the starting screen's set, stops the canvas, clears and
     * drops the lists, and cancels the clock, the countdown, the Home watcher and the sound.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every source other than "opponent_random" removes the handle from the friend waiting
        // screen's set; getOpponentScore only creates a handle for the two opponent sources.
        if (opponentScoreDis != null) {
            if (from_str.equalsIgnoreCase("opponent_random")) {
                LiveChallengeOpponentFindingActivity.compositeDisposable.remove(opponentScoreDis);
            } else {
                LiveChallengeOpponentFriendWaitingActivity.compositeDisposable.remove(opponentScoreDis);
            }
        }
        canvas.stop();
        textview.clear();
        pointval.clear();
        trackX.clear();
        trackY.clear();
        ballvalue.clear();
        pointvalue.clear();
        Totalnumber.clear();

        textview = null;
        pointval = null;
        trackX = null;
        trackY = null;
        ballvalue = null;
        pointvalue = null;
        Totalnumber = null;

        // Both the Timer and the instruction countdown are cancelled, so no tick or finish
        // callback reaches this activity after it is gone.
        timer.cancel();
        if (countDownTimer != null) countDownTimer.cancel();
        mHomeWatcher.stopWatch();
        stopTimer();
        stopMusic();
        System.gc();
    }


    /**
     * Back never closes this screen directly: before play starts it does nothing, and during play
     * it only opens the quit dialog.
     */
    @Override
    public void onBackPressed() {
        try {
            if (play) {

                showQuitDialog();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Confirms quitting: yes runs exitFromCurrent, while no or the close icon only dismisses the
     * dialog; the clock keeps running while it is open.
     */
    public void showQuitDialog() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.prompt, null, false));

            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);

            ImageView close_iv = dialog.findViewById(R.id.close_iv);
            Button yes = dialog.findViewById(R.id.play_button);
            Button no = dialog.findViewById(R.id.No_Button);

            TextView textView = dialog.findViewById(R.id.textView);

            textView.setText(getString(R.string.are_you_sure_want_to_quit));

            close_iv.setOnClickListener(v -> dialog.dismiss());

            yes.setOnClickListener(v -> {
                dialog.dismiss();
                exitFromCurrent();
            });

            no.setOnClickListener(v -> dialog.dismiss());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Moves the bar up by 30 per right answer and raises the multiplier every second right answer:
     * 0 to 30, then 60 (x2), then 90, then 120 (x3), where the bar resets to 0.
     */
    private void process() {
        try {
            for (int i = prog; i <= prog + 30; i++) {
                progress.setProgress(i);

            }
            prog = prog + 30;

            // Reaching the middle of the bar raises the multiplier once; the bar keeps its
            // position.
            if (prog == 60) {
                multiplierval++;
            }
            // Reaching the end raises the multiplier again and sends the bar back to 0, so the
            // next two right answers fill it again.
            if (prog == 120) {
                multiplierval++;
                for (int i = prog; i > 0; i--) {
                    progress.setProgress(i);

                }
                prog = 0;

            }
            // The multiplier label is updated after every right answer, even when the value did
            // not change.
            TextView multiplier_tv = findViewById(R.id.multiplier_tv);
            multiplier_tv.setText(String.format("x%d", multiplierval));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    Timer timer;
    TimerTask mTimerTask;
    /**
     * Starts at 46 because the first tick, with no delay, counts down before showing, so the clock
     * first shows 00:45.
     */
    public int StartTime = 46;
    Handler handler = null;

    /**
     * Ticks once a second, shows the remaining time, starts the clip at six seconds left, drives
     * the bot opponent and ends the game at zero.
     */
    public void startTimer() {
        try {
            // A cancelled java.util.Timer cannot schedule new tasks, so the old one is cancelled
            // and a new one made.
            timer.cancel();
            timer = new Timer();
            Log.d("##starttime", StartTime + "");
            mTimerTask = new TimerTask() {
                @Override
                public void run() {

                    // TimerTask runs on the Timer's own thread; posting to the main-thread handler
                    // keeps the view and field updates on the UI thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (StartTime > 0) {
                                StartTime--;
                                // The clip R.raw.time_clock_5_sec starts when six seconds are
                                // left.
                                if (StartTime == 6) {
                                    startMusic();
                                }
                                // Elapsed seconds go from 0 on the first tick to 45 on the last,
                                // so the bot's score follows how far the round has got.
                                if (!opponent_user_type.equalsIgnoreCase("USER")) {
                                    sendBotGamePlay(45 - StartTime);
                                }
                            }
                            // Once the count reaches zero, every later tick shows 00:00, and the
                            // isGameOver flag lets gameover run only once.
                            if (StartTime == 0) {
                                ((TextView) findViewById(R.id.time_tv)).setText("00:00");
                                if (!isGameOver) {
                                    gameover();
                                }
                            } else {
                                // Single-digit seconds get a leading zero, so 9 shows 00:09 and 10
                                // shows 00:10.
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


            // Runs the task at once and then every 1000 ms until stopTimer or onDestroy cancels
            // it.
            timer.schedule(mTimerTask, 0, 1000);
        } catch (Exception e) {
            Log.d("##exception", e.getLocalizedMessage());
        }
    }


    /**
     * Any earlier player is released before a new one is made from the clip, so only one player
     * holds the audio at a time.
     */
    private void startMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        mediaPlayer = MediaPlayer.create(TrackTheRouteGameLiveChallengeOpponentNew.this, R.raw.time_clock_5_sec);

        // A new player is not yet playing; it starts only when sound is on in refrence.
        if (!mediaPlayer.isPlaying()) {
            if (refrence.getMusicStatus()) {
                mediaPlayer.start();
            }
        }
    }

    /**
     * Stops and frees the player, then sets the field to null, so repeated calls and a later
     * startMusic do not touch a released player.
     */
    private void stopMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Cancels the tick task and the Timer and sets StartTime to 0, so the clock has run out
     * whether the round ended or was left.
     */
    public void stopTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            StartTime = 0;

        }
        timer.cancel();
    }

    /**
     * Sets the flag first so later zero ticks skip this method, disables the board, then plays the
     * game-over animation.
     */
    private void gameover() {
        isGameOver = true;

        disablelayout();
        goUI();
    }


    /**
     * Shows the game-over overlay; when its animation starts, the round's results are stored in
     * refrence, and when it ends, the activity returns RESULT_OK to its caller.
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
                    try {
                        // Stores game, score, final multiplier, category and right and wrong
                        // counts in refrence before the activity closes.
                        refrence.setGame("TrackTheRoute");
                        refrence.setScore(refrence.getTracktherought());
                        refrence.setMultiplier(multiplierval);
                        refrence.setCategory("Memory");
                        refrence.setRightatt(rightval);
                        refrence.setWrongatt(wrongval);
                        // Accuracy is a whole percentage of right answers; with no attempts the
                        // divisor is 1, so it shows 0: 3 right and 1 wrong give 300 / 4 = 75.
                        int attempt = wrongval + rightval;
                        if (attempt == 0) {
                            attempt = 1;
                        }
                        refrence.setAccuracy((rightval * 100) / attempt);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    findViewById(R.id.raltiveover_2).setVisibility(View.INVISIBLE);
                    findViewById(R.id.gameover).setVisibility(View.INVISIBLE);

                    // The caller gets the next round number and the bot level used, so the next
                    // round can start from them.
                    Intent intent = new Intent();
                    intent.putExtra("round_no", round_no + 1);
                    intent.putExtra("bot_game_level", bot_game_level);
                    setResult(RESULT_OK, intent);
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
     * Sends the current score, accuracy and multiplier to the opponent or group, with whether the
     * last answer was right, over the STOMP client of the screen the match came from.
     */
    public void sendScore(boolean isRightAnswer) {
        try {
            // Same accuracy rule as goUI: the divisor is at least 1, so 0 right from 0 attempts
            // gives 0.
            int attempt = wrongval + rightval;
            if (attempt == 0) {
                attempt = 1;
            }
            int accuracy;
            accuracy = ((rightval * 100) / attempt);

            // The score details go in a nested object; senderId, receiverId, roomId and roundId in
            // the outer object tell the server where the update belongs.
            JsonObject gameObject = new JsonObject();
            gameObject.addProperty("score", refrence.getTracktherought());
            gameObject.addProperty("accuracy", accuracy);
            gameObject.addProperty("scoreMultiplier", multiplierval);
            gameObject.addProperty("category", "Memory");
            gameObject.addProperty("game", "TrackTheRoute");

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("senderId", my_socket_id);
            jsonObject.addProperty("receiverId", opponent_socket_id);
            jsonObject.addProperty("roomId", room_id);
            jsonObject.addProperty("roundId", round_id);
            jsonObject.addProperty("answerType", isRightAnswer);
            jsonObject.add("score", gameObject);

            LoggerUtil.logItem(jsonObject);

            Gson gson = new Gson();

            // Each match source has its own static STOMP client and disposable set; for any other
            // from_str value nothing is sent.
            if (from_str.equalsIgnoreCase("opponent_random")) {
                // A new instance of the starting activity is created here only to obtain its
                // applySchedulers transformer for the send.
                LiveChallengeOpponentFindingActivity liveChallengeOpponentFindingActivity = new LiveChallengeOpponentFindingActivity();
                LiveChallengeOpponentFindingActivity.compositeDisposable.add(LiveChallengeOpponentFindingActivity.mStompClient.send("/app/live-score", gson.toJson(jsonObject))
                        .compose(liveChallengeOpponentFindingActivity.applySchedulers())
                        .subscribe(() -> {
                            Log.d("TAG-STOMP", "STOMP echo send successfully");
                        }, throwable -> {
                            Log.e("TAG-STOMP", "Error send STOMP echo", throwable);
                            Log.e("TAG-STOMP", String.valueOf(throwable.getMessage()));
                        }));
            } else if (from_str.equalsIgnoreCase("opponent_friend")) {
                LiveChallengeOpponentFriendWaitingActivity liveChallengeOpponentFriendWaitingActivity = new LiveChallengeOpponentFriendWaitingActivity();
                LiveChallengeOpponentFriendWaitingActivity.compositeDisposable.add(LiveChallengeOpponentFriendWaitingActivity.mStompClient.send("/app/live-score", gson.toJson(jsonObject))
                        .compose(liveChallengeOpponentFriendWaitingActivity.applySchedulers())
                        .subscribe(() -> {
                            Log.d("TAG-STOMP", "STOMP echo send successfully");
                        }, throwable -> {
                            Log.e("TAG-STOMP", "Error send STOMP echo", throwable);
                            Log.e("TAG-STOMP", String.valueOf(throwable.getMessage()));
                        }));
            } else if (from_str.equalsIgnoreCase("group_challenge")) {
                LiveChallengeGroupActivity liveChallengeGroupActivity = new LiveChallengeGroupActivity();
                LiveChallengeGroupActivity.compositeDisposable.add(LiveChallengeGroupActivity.mStompClient.send("/app/live-score", gson.toJson(jsonObject))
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

    /**
     * Parses each incoming opponent-score message into ResponseGetOpponentScore.
     */
    Gson mGson = new Gson();
    Disposable opponentScoreDis;

    /**
     * Listens on this player's own queue and delivers messages on the main thread, where the views
     * are updated. Each message sets the opponent score and flashes their answer mark. A quit flag
     * opens the quit dialog once. The subscription goes into the starting screen's disposable set
     * and is removed from it when this activity is destroyed.
     */
    public void getOpponentScore() {
        try {
            if (from_str.equalsIgnoreCase("opponent_random")) {

                Disposable dis = LiveChallengeOpponentFindingActivity.mStompClient
                        .topic("/subscribe/" + my_socket_id + "" + "/queue/messages")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(topicMessage -> {
                            try {
                                Log.e("TAG-STOMP", "Received " + topicMessage.getPayload());

                                // Each message holds the opponent's total score, so the label is
                                // replaced, not added to.
                                ResponseGetOpponentScore mResponseGetOpponentScore = mGson.fromJson(topicMessage.getPayload(), ResponseGetOpponentScore.class);

                                opponent_score_tv.setText(String.valueOf(mResponseGetOpponentScore.getScore()));
                                opponentAnswerType(mResponseGetOpponentScore.isAnswerType());
                                if (mResponseGetOpponentScore.isQuitGame()) {
                                    // getCloseRoom also sets this flag, so once this player has
                                    // started closing the room, a quit flag from the opponent no
                                    // longer opens the dialog.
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

                // The handle is also kept in opponentScoreDis so that onDestroy can remove it from
                // this same set.
                LiveChallengeOpponentFindingActivity.compositeDisposable.add(dis);
                opponentScoreDis = dis;
            } else if (from_str.equalsIgnoreCase("opponent_friend")) {

                Disposable dis = LiveChallengeOpponentFriendWaitingActivity.mStompClient
                        .topic("/subscribe/" + my_socket_id + "" + "/queue/messages")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(topicMessage -> {
                            try {
                                Log.e("TAG-STOMP", "Received " + topicMessage.getPayload());

                                ResponseGetOpponentScore mResponseGetOpponentScore = mGson.fromJson(topicMessage.getPayload(), ResponseGetOpponentScore.class);

                                opponent_score_tv.setText(String.valueOf(mResponseGetOpponentScore.getScore()));
                                opponentAnswerType(mResponseGetOpponentScore.isAnswerType());
                                if (mResponseGetOpponentScore.isQuitGame()) {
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

                LiveChallengeOpponentFriendWaitingActivity.compositeDisposable.add(dis);
                opponentScoreDis = dis;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the opponent's right or wrong mark, blinks it once and hides it again when the blink
     * ends.
     */
    public void opponentAnswerType(boolean isRightAnswer) {
        try {
            if (isRightAnswer) {
                opponent_answer_type_type_iv.setImageResource(R.mipmap.lco_right_answer_new);
            } else {
                opponent_answer_type_type_iv.setImageResource(R.mipmap.lco_wrong_answer_new);
            }
            opponent_answer_type_type_iv.setVisibility(View.VISIBLE);
            Animation blinkanim = AnimationUtils.loadAnimation(this, R.anim.blink_anim);

            blinkanim.setAnimationListener(new Animation.AnimationListener() {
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
            opponent_answer_type_type_iv.startAnimation(blinkanim);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same blink for this player's own mark next to their own profile.
     */
    private void myAnswerType(boolean isRightAnswer) {
        try {
            if (isRightAnswer) {
                my_answer_type_iv.setImageResource(R.mipmap.lco_right_answer_new);
            } else {
                my_answer_type_iv.setImageResource(R.mipmap.lco_wrong_answer_new);
            }
            my_answer_type_iv.setVisibility(View.VISIBLE);
            Animation blinkanim = AnimationUtils.loadAnimation(this, R.anim.blink_anim);

            blinkanim.setAnimationListener(new Animation.AnimationListener() {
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
            my_answer_type_iv.startAnimation(blinkanim);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stops the clock and sound and shows a dialog with only an OK button. OK returns RESULT_OK
     * with round_no 4 instead of the next round number.
     */
    private void opponentQuitInfoDialog() {
        try {
            stopMusic();
            stopTimer();

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_oppponent_challenge_quit, null, false));

            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);

            RelativeLayout ok_rl = dialog.findViewById(R.id.ok_rl);

            ok_rl.setOnClickListener(v -> {
                try {
                    Intent intent = new Intent();
                    intent.putExtra("round_no", 4);
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the elapsed seconds to the bot method for the current level: 0-2 are the Easy
     * methods, 3-5 Medium, 6-8 Good, 9-11 VeryGood, 12-14 Expert and 15-16 the first two Super
     * methods.
     */
    private void sendBotGamePlay(int currentSec) {
        try {

            switch (bot_game_level) {
                case 0:
                    trackTheRouteBotGamePlay.getUpdateScoreEasy1(currentSec, this);
                    break;
                case 1:
                    trackTheRouteBotGamePlay.getUpdateScoreEasy2(currentSec, this);
                    break;
                case 2:
                    trackTheRouteBotGamePlay.getUpdateScoreEasy3(currentSec, this);
                    break;
                case 3:
                    trackTheRouteBotGamePlay.getUpdateScoreMedium1(currentSec, this);
                    break;
                case 4:
                    trackTheRouteBotGamePlay.getUpdateScoreMedium2(currentSec, this);
                    break;
                case 5:
                    trackTheRouteBotGamePlay.getUpdateScoreMedium3(currentSec, this);
                    break;
                case 6:
                    trackTheRouteBotGamePlay.getUpdateScoreGood1(currentSec, this);
                    break;
                case 7:
                    trackTheRouteBotGamePlay.getUpdateScoreGood2(currentSec, this);
                    break;
                case 8:
                    trackTheRouteBotGamePlay.getUpdateScoreGood3(currentSec, this);
                    break;
                case 9:
                    trackTheRouteBotGamePlay.getUpdateScoreVeryGood1(currentSec, this);
                    break;
                case 10:
                    trackTheRouteBotGamePlay.getUpdateScoreVeryGood2(currentSec, this);
                    break;
                case 11:
                    trackTheRouteBotGamePlay.getUpdateScoreVeryGood3(currentSec, this);
                    break;
                case 12:
                    trackTheRouteBotGamePlay.getUpdateScoreExpert1(currentSec, this);
                    break;
                case 13:
                    trackTheRouteBotGamePlay.getUpdateScoreExpert2(currentSec, this);
                    break;
                case 14:
                    trackTheRouteBotGamePlay.getUpdateScoreExpert3(currentSec, this);
                    break;
                case 15:
                    trackTheRouteBotGamePlay.getUpdateScoreSuper1(currentSec, this);
                    break;
                case 16:
                    trackTheRouteBotGamePlay.getUpdateScoreSuper2(currentSec, this);
                    break;
                // Covers level 17, which onCreate can produce, and any higher value.
                default:
                    trackTheRouteBotGamePlay.getUpdateScoreSuper3(currentSec, this);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Send close Room Exit from activity*/

    private void exitFromCurrent() {
        try {
            // Two-player matches close the room through the API first; a group challenge
            // disconnects its socket and goes straight home, with finishAffinity clearing the
            // task's activity stack.
            if (!from_str.equalsIgnoreCase("group_challenge")) {
                getCloseRoom("exit");
            } else {
                LiveChallengeGroupActivity.mStompClient.disconnect();
                Intent intent = new Intent(this, HomeMainActivity.class);
                startActivity(intent);
                finishAffinity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Close Room API, called on exit or home press*/

    private void getCloseRoom(String came_from) {
        // Posts the room id to the close-room endpoint with the stored token, then disconnects the
        // match's socket; only the "exit" case goes on to the home screen.
        try {
            // Set before the call, so a quit message from the opponent that arrives meanwhile does
            // not open the quit dialog.
            isCloseRoomHit = true;
            progressBar2.setVisibility(View.VISIBLE);
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> headers = new HashMap<>();
            headers.put("X-Custom-Token", getPrefString(TrackTheRouteGameLiveChallengeOpponentNew.this, getString(R.string.token), null));
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("roomId", room_id);

            apiInterface.getCloseRoom(headers, jsonObject).enqueue(new Callback<ResponseGetCloseRoom>() {
                @Override
                public void onResponse(Call<ResponseGetCloseRoom> call, Response<ResponseGetCloseRoom> response) {
                    try {
                        progressBar2.setVisibility(View.GONE);

                        // Disconnects the STOMP client of the screen that started the match,
                        // whatever the API returned.
                        if (from_str.equalsIgnoreCase("opponent_random")) {
                            LiveChallengeOpponentFindingActivity.mStompClient.disconnect();
                        } else if (from_str.equalsIgnoreCase("opponent_friend")) {
                            LiveChallengeOpponentFriendWaitingActivity.mStompClient.disconnect();
                        } else if (from_str.equalsIgnoreCase("group_challenge")) {
                            LiveChallengeGroupActivity.mStompClient.disconnect();
                        }
                        // "home_press" only closes the room and disconnects; the player sees the
                        // left-the-screen dialog from onRestart when they come back.
                        if (came_from.equalsIgnoreCase("exit")) {
                            Intent intent = new Intent(TrackTheRouteGameLiveChallengeOpponentNew.this, HomeMainActivity.class);
                            startActivity(intent);
                            finishAffinity();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseGetCloseRoom> call, Throwable t) {
                    t.printStackTrace();
                    // A failed call runs the same cleanup as a response, so the socket is
                    // disconnected either way; onResponse does not use the response object.
                    onResponse(call, null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*On Home Press API Call*/

    private void getWatchHomePress() {
        try {
            // Home and long Home are handled the same way: the clock and sound stop, and the room
            // is closed or the group socket disconnected.
            mHomeWatcher = new HomeWatcher(this);
            mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {
                @Override
                public void onHomePressed() {
                    Log.e(">>> ", "home press");
                    // This flag keeps the instruction countdown from starting play and makes
                    // onRestart show the quit dialog.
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
            mHomeWatcher.startWatch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Coming back after Home shows the dialog saying the player left; the match cannot go on from
     * here.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (isHomeButtonPressed) {
            myQuitInfoDialog();
        }
    }

    /**
     * Reuses the opponent-quit layout with a text saying the player left the screen; OK goes to
     * the home screen and clears the task's activity stack.
     */
    private void myQuitInfoDialog() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_oppponent_challenge_quit, null, false));

            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);

            RelativeLayout ok_rl = dialog.findViewById(R.id.ok_rl);
            TextView textView = dialog.findViewById(R.id.textView);

            textView.setText(getString(R.string.as_you_have_left_the_screen));

            ok_rl.setOnClickListener(v -> {
                try {
                    dialog.dismiss();
                    Intent intent = new Intent(this, HomeMainActivity.class);
                    startActivity(intent);
                    finishAffinity();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarts this activity with its own intent and no transition animations, so it starts again
     * from onCreate.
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
     * Reads a string from the app's default SharedPreferences, returning defaultValue when the key
     * is missing.
     */
    private static String getPrefString(Context context, String key, final String defaultValue) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getString(key, defaultValue);
    }

    private static boolean getPrefBoolean(Context context, String key, final boolean defaultValue) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getBoolean(key, defaultValue);
    }


    /**
     * From API 23, adds the light-status-bar flag to the current system UI flags instead of
     * replacing them, so the immersive flags set in onCreate are kept.
     */
    public void updateStatusBarColorMain() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            int flags = this.getWindow().getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            this.getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    /*Adjust Font Scale*/

    public void getAdjustFontScale() {
        // Forces font scale 1 for this activity's resources, so the system font-size setting does
        // not change the game's text size.
        try {
            Configuration configuration = getResources().getConfiguration();
            configuration.fontScale = (float) 1;
            //0.85 small size, 1 normal size, 1,15 big etc
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // scaledDensity, used to size text in sp, is set equal to density, which matches a
            // font scale of 1.
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
