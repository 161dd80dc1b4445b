/*
 * Runs one timed round of a grid memory game inside a live challenge, against a live user, a bot
 * or a group. Each level lights a random set of cells for a moment and then hides them. The player
 * must tap every lit cell; a tap on any other cell is a miss. A cleared level adds 100 times the
 * current multiplier to the score held in RefrenceWrapper, raises the level and can enlarge the
 * grid, while a miss rolls back the multiplier bar and replays the same level with new cells.
 * After each answer the score goes out over the STOMP client of the lobby activity named by the
 * "from" extra; a USER opponent's score arrives on a subscribed topic, and a bot is driven from
 * the per-second timer. onCreate must create timer and handler before Startgame runs, and goUI
 * hands the next round number and bot level back through setResult.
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
import com.evmerel.superneuron.UI.HomeMainActivity;
import com.evmerel.superneuron.UI.LiveChallenge.group.activity.LiveChallengeGroupActivity;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.BotGamePlay.MemoryMatrixBotGamePlay;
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
 * The instance fields are shared state for UI callbacks, animation listeners and posts from the
 * timer thread, which all run on the main thread. levelvalue, the val fields, the ball flags and
 * the textview list must stay in step: level n lights n+2 cells (at most 20), textview holds
 * exactly those cells, and tag i on a cell maps to ball(i+1).
 */
public class MemoryMatrixGameLiveChallengeOpponentNew extends AppCompatActivity implements View.OnClickListener {
    private RefrenceWrapper refrence;
    private LinearLayout layout;
    private ProgressBar progress;
    private ProgressBar progressBar, progressBar2;
    private LinearLayout rightanswe, wronganswer;
    private RelativeLayout rightans, wrongans;
    /**
     * Row-major index of the cell being built; gamelayout resets it to 0 for each grid so that it
     * lines up with the indices in number and the val fields.
     */
    private int idval = 0;
    /**
     * Pool of free cell indices for the current grid; addnumber refills it and levelvalues removes
     * each pick from it, so no cell is lit twice in one level.
     */
    private ArrayList<Integer> number = new ArrayList<Integer>();
    /**
     * Lit cells of the current grid, in row-major build order; after endanim a cell's tag equals
     * its index here, which is how onClick finds the flag to set.
     */
    private ArrayList<TextView> textview = new ArrayList<TextView>();
    /**
     * ballN turns true once the lit cell at textview index N-1 has been tapped; checkanswer reads
     * the first levelvalue+2 of them and nextLevel clears all 21.
     */
    private boolean ball1 = false, ball2 = false, ball3 = false, ball4 = false, ball5 = false, ball6 = false, ball7 = false, ball8 = false, ball9 = false,
            ball10 = false, ball11 = false, ball12 = false, ball13 = false, ball14 = false, ball15 = false, ball16 = false, ball17 = false, ball18 = false,
            ball19 = false, ball20 = false, ball21 = false;
    /**
     * levelvalue starts at 1 (three lit cells on a 3x3 grid); prog is the multiplier bar position,
     * which moves in steps of 20 up to 120; blinkred is how many milliseconds lit cells stay
     * visible.
     */
    private int levelvalue = 1, prog = 0, blinkred = 500;
    /**
     * play turns true in Startgame; onBackPressed offers the quit dialog only from then on.
     */
    Boolean Preplay = false, stop = false, play = false;
    private boolean click = false;
    /**
     * Makes sure gameover runs once, even if a later tick sees StartTime at 0 again.
     */
    private boolean isGameOver = false;

    /**
     * from_str chooses which lobby's STOMP client is used: "opponent_random", "opponent_friend" or
     * "group_challenge". Any value containing "opponent" gets the head-to-head header.
     */
    public String from_str = "", room_id = "", my_socket_id = "", opponent_socket_id = "", opponent_name = "";
    public String opponent_profile = "", opponent_country_code = "", opponent_user_type = "";
    /**
     * round_no and bot_game_level come from the caller's extras; goUI returns round_no + 1 and the
     * bot level, which onCreate may have changed.
     */
    public int round_no = 0, round_id = 0, bot_game_level = 0;
    public TextView round_no_tv, my_score_tv, opponent_score_tv, opponent_name_tv;
    CircleImageView my_profile_civ, my_country_flag_civ, opponent_country_flag_civ, opponent_profile_civ;
    ImageView my_answer_type_iv, opponent_answer_type_type_iv;

    /**
     * isCloseRoomHit is set when this side closes the room or handles the first quit message, so
     * the opponent-quit dialog appears at most once. isHomeButtonPressed stops the game from
     * starting and makes onRestart show the left-the-screen dialog.
     */
    boolean isCloseRoomHit = false, isHomeButtonPressed = false;
    HomeWatcher mHomeWatcher;
    LinearLayout score_lo;
    RelativeLayout opponent_score_lo;


    /**
     * The timer's first tick fires at once and decrements, so the clock first shows 00:45 and
     * reaches 0 on the 46th tick, about 45 seconds later.
     */
    public int StartTime = 45 + 1;

    /**
     * Replaced on every startTimer call; it must exist before then, because startTimer cancels it
     * first.
     */
    Timer timer;
    TimerTask mTimerTask;
    /**
     * Created on the main thread in onCreate; timer ticks post to it so their view updates run on
     * that thread.
     */
    Handler handler = null;

    /**
     * Parses each incoming opponent-score payload into ResponseGetOpponentScore.
     */
    Gson mGson = new Gson();

    int val = 0;

    // cell indices highlighted in the current round; 55 means unused
    int val1 = 55, val2 = 55, val3 = 55, val4 = 55, val5 = 55, val6 = 55, val7 = 55, val8 = 55, val9 = 55, val10 = 55,
            val11 = 55, val12 = 55, val13 = 55, val14 = 55, val15 = 55, val16 = 55, val17 = 55, val18 = 55, val19 = 55, val20 = 55;

    // true once the highlighted cells are hidden and taps are accepted
    boolean next = false;

    /**
     * Created only when the opponent type is not "USER", and the timer calls sendBotGamePlay only
     * in that same case.
     */
    MemoryMatrixBotGamePlay memoryMatrixBotGamePlay;


    /**
     * Attached to the pause-popup controls by popuplayout.
     */
    View.OnClickListener listner1 = new View.OnClickListener() {

        @Override
        public void onClick(View view) {


            if (view.getId() == R.id.layoutepause) {

            } else if (view.getId() == R.id.resume) {

            } else if (view.getId() == R.id.close_iv) {

            } else if (view.getId() == R.id.replay) {

            } else if (view.getId() == R.id.instructions) {

            } else if (view.getId() == R.id.sound) {
                // Flips the stored sound setting, the popup icon and refrence's music status
                // together, so sound effects and the clock track follow the new setting.
                if (DataBase.getGameSound(MemoryMatrixGameLiveChallengeOpponentNew.this)) {
                    DataBase.setGameSound(false, MemoryMatrixGameLiveChallengeOpponentNew.this);
                    ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_off_icon_new_2);
                    refrence.setMusicStatus(false);
                } else {
                    DataBase.setGameSound(true, MemoryMatrixGameLiveChallengeOpponentNew.this);
                    ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_on_icon_new_2);
                    refrence.setMusicStatus(true);

                }
            } else if (view.getId() == R.id.exitgame) {

            }
        }
    };

    public MemoryMatrixGameLiveChallengeOpponentNew() {

    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            MemoryMatrixGameLiveChallengeOpponentNew.this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS); // let the window extend past the screen decorations
            // Immersive sticky mode hides the navigation bar; a swipe shows it only briefly.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);//Sticky
            // Font scale is pinned before setContentView so that the layout inflates with the
            // fixed scale and not the system font size.
            getAdjustFontScale();
            setContentView(R.layout.live_challenge_opponnet_activity_memory_matrixgame_new);
            updateStatusBarColorMain();
            // Shared wrapper that holds the game score, music status and sound manager used
            // throughout this screen.
            this.refrence = RefrenceWrapper.getRefrenceWrapper(this);


            // If the intent carries no extras, the NullPointerException lands in the outer catch
            // and all remaining setup is skipped.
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
            // A missing int extra reads as 0, which sends the bot to the fully random level range
            // below.
            bot_game_level = getIntent().getExtras().getInt("bot_game_level");

            this.progress = findViewById(R.id.progressBar);
            progress.setProgress(0);

            progressBar2 = findViewById(R.id.progressBar2);
            // Resets the stored game score so each round starts from 0.
            this.refrence.setMemorymatrix(0);
            this.layout = findViewById(R.id.gamelayout);
            this.rightans = findViewById(R.id.imageright);
            this.wrongans = findViewById(R.id.imagewrong);
            this.rightanswe = findViewById(R.id.righttick);
            this.wronganswer = findViewById(R.id.wrongcross);

            // When sound is off, both the header and popup icons switch to off; when it is on,
            // only the header icon is set.
            if (DataBase.getGameSound(this) == false) {
                ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_off_icon_new_2);
                ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_off_icon_new_2);
                refrence.setMusicStatus(false);
            } else {
                ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_on_icon_new_2);
                refrence.setMusicStatus(true);

            }


            // Header sound toggle; it mirrors the popup's sound button but updates the header
            // icon.
            findViewById(R.id.sound_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (DataBase.getGameSound(MemoryMatrixGameLiveChallengeOpponentNew.this)) {
                            DataBase.setGameSound(false, MemoryMatrixGameLiveChallengeOpponentNew.this);
                            ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_off_icon_new_2);
                            refrence.setMusicStatus(false);
                        } else {
                            DataBase.setGameSound(true, MemoryMatrixGameLiveChallengeOpponentNew.this);
                            ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_on_icon_new_2);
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


            // Head-to-head layout: shows the round label, both avatars and flags, and the
            // opponent's score panel instead of the group score panel.
            if (from_str.contains("opponent")) {
                score_lo.setVisibility(View.GONE);
                opponent_score_lo.setVisibility(View.VISIBLE);
                round_no_tv.setText(String.format("%s %d", getResources().getString(R.string.round), round_no));

                // A missing or empty stored profile URL means no picture, so the avatar border is
                // dropped.
                if (getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null) != null && !getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null).equalsIgnoreCase("")) {
                    my_profile_civ.setBorderWidth(4);
                    Glide.with(this).load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null)).error(R.mipmap.leaderboard_avatar_4).into(my_profile_civ);
                } else {
                    my_profile_civ.setBorderWidth(0);
                }
                int id = World.getFlagOf(getPrefString(getApplicationContext(), "country_code", "").toLowerCase());
                my_country_flag_civ.setImageResource(id);

                opponent_name_tv.setText(Utils.capitalize(opponent_name));
                // An empty URL or the literal "string" counts as no picture, so the default avatar
                // is used.
                if (opponent_profile != null && !opponent_profile.equalsIgnoreCase("") && !opponent_profile.equalsIgnoreCase("string")) {
                    opponent_profile_civ.setBorderWidth(4);
                    Glide.with(this).load(opponent_profile).error(R.mipmap.leaderboard_avatar_3).into(opponent_profile_civ);
                } else {
                    opponent_profile_civ.setBorderWidth(0);
                    Glide.with(this).load(R.mipmap.leaderboard_avatar_3).into(opponent_profile_civ);

                }
                int id2 = World.getFlagOf(opponent_country_code.toLowerCase());
                opponent_country_flag_civ.setImageResource(id2);


                // A live user sends real scores over the socket; anything else is played by the
                // bot class on each timer tick.
                if (opponent_user_type.equalsIgnoreCase("USER")) {
                    getOpponentScore();
                } else {
                    Random random = new Random();

                    // Level 0 picks any of 0..17. Levels up to 15 pick from level..level+2 because
                    // nextInt(3) is added, so level 5 yields 5, 6 or 7. Above 15 the bound
                    // shrinks: 16 gives nextInt(1)+16 = 16, and 17 hits max(1, 0) = 1 and stays
                    // 17.
                    if (bot_game_level == 0) {
                        bot_game_level = random.nextInt(18);
                    } else if (bot_game_level <= 15) {
                        bot_game_level = random.nextInt((bot_game_level + 3) - bot_game_level) + bot_game_level;
                    } else if (bot_game_level > 15) {
                        bot_game_level = random.nextInt(Math.max(1, 17 - bot_game_level)) + bot_game_level;
                    }
                    Log.e(">>> level ", "" + bot_game_level);

                    memoryMatrixBotGamePlay = new MemoryMatrixBotGamePlay();
                }
            } else {
                // Group challenge shows only this player's score and sends one score message with
                // answerType false before any answer is given.
                score_lo.setVisibility(View.VISIBLE);
                opponent_score_lo.setVisibility(View.GONE);
                sendScore(false);
            }

            // Startgame relies on these two objects, so they must be created before it runs.
            timer = new Timer();
            handler = new Handler();

            // Starts watching for the home key so that leaving the app closes the room.
            getWatchHomePress();

            // Play begins only after the instruction countdown, which is the last step of
            // onCreate.
            showInstructionDialog();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showInstructionDialog() {
        try {

            // Full-screen instruction dialog that cannot be cancelled; it closes itself when the
            // countdown finishes.
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_instruction_live_challenge_opponnet_memory_matrix, null, false));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            TextView game_name_tv = dialog.findViewById(R.id.game_name_tv);
            ImageView round_img_iv = dialog.findViewById(R.id.round_img_iv);
            TextView count_down_time_tv = dialog.findViewById(R.id.count_down_time_tv);


            game_name_tv.setText(getString(R.string.memory_matrix));

            // Only rounds 1 to 3 have an image; any other round keeps whatever the layout sets.
            if (round_no == 1) {
                round_img_iv.setImageResource(R.mipmap.round_1_img_lco);
            } else if (round_no == 2) {
                round_img_iv.setImageResource(R.mipmap.round_2_img_lco);
            } else if (round_no == 3) {
                round_img_iv.setImageResource(R.mipmap.round_3_img_lco);
            }

            // Five seconds with one-second ticks. The field is stored so that onDestroy can cancel
            // it if the activity goes away first.
            countDownTimer = new CountDownTimer(5 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The fixed "00:0" prefix works because the remaining time never exceeds 5
                    // seconds.
                    count_down_time_tv.setText(String.format(" 00:0%d", millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    dialog.dismiss();
                    // If the home key was pressed during the countdown, the game is not started
                    // and onRestart's dialog takes over.
                    if (!isHomeButtonPressed) {
                        startgameanim();
                    }
                }
            };
            countDownTimer.start();


            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void startgameanim() {

        try {
            // Passes this class's name to the shared countdown dialog.
            Utils.showGameCountDownDialog(this,"MemoryMatrixGameLiveChallengeOpponentNew");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Order matters: play makes back press ask to quit, the timer starts ticking, and the first
     * grid is built at level 1 (3x3 with three lit cells). popuplayout wires the pause controls,
     * and click marks input as allowed.
     */
    public void Startgame() {
        try {
            play = true;

            enablelayout();
            startTimer();
            addnumber();
            gamelayout(3, 3);
            popuplayout();
            click = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends every pause-popup control to listner1.
     */
    private void popuplayout() { /*Pause PopUp OnCLickListener*/
        findViewById(R.id.layoutepause).setOnClickListener(listner1);
        findViewById(R.id.resume).setOnClickListener(listner1);
        findViewById(R.id.replay).setOnClickListener(listner1);
        findViewById(R.id.instructions).setOnClickListener(listner1);
        findViewById(R.id.sound).setOnClickListener(listner1);
        findViewById(R.id.exitgame).setOnClickListener(listner1);
        findViewById(R.id.close_iv).setOnClickListener(listner1);
    }

    /**
     * Toggles the pause popup; showing it disables the grid and its lit cells, and hiding it
     * enables them again.
     */
    private void pausepopup() { /*Pause PopUp Visibility Gone or Visible*/
        if (((RelativeLayout) findViewById(R.id.pausepopup)).getVisibility() == View.GONE) {
            ((RelativeLayout) findViewById(R.id.pausepopup)).setVisibility(View.VISIBLE);
            this.click = false;
            disablelayout();
        } else {
            ((RelativeLayout) findViewById(R.id.pausepopup)).setVisibility(View.GONE);
            this.click = true;
            enablelayout();
        }
    }

    /**
     * Disables the grid tree and, separately, each lit cell in textview.
     */
    private void disablelayout() { /*Disable Layout*/
        enableDisableView(findViewById(R.id.gamelayout), false);
        for (int i = 0; i < textview.size(); i++) {
            enableDisableView(textview.get(i), false);
        }
    }

    private void enablelayout() { /*Enabled Layout*/
        enableDisableView(findViewById(R.id.gamelayout), true);
        for (int i = 0; i < textview.size(); i++) {
            enableDisableView(textview.get(i), true);
        }
    }

    /**
     * Disables only the grid container tree and leaves the lit-cell list alone.
     */
    public void disable() {
        enableDisableView(layout, false);
    }

    /**
     * Recursive: sets the flag on the view and, for a ViewGroup, on every descendant, so a single
     * call covers all grid rows and cells.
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
     * Fills the pool so its size matches the grid nextLevel builds for the level: 9 cells for
     * levels 1-2 (3x3), 16 for 3-6 (4x4), 25 for 7-10 (5x5), 36 for 11-16 (6x6) and 42 for 17 and
     * up (7x6). For example, level 7 passes the first three checks and gets 9+7+9 = 25 indices.
     */
    private void addnumber() { //add number in Array List
        number.clear();
        if (levelvalue >= 0) {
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
        if (levelvalue > 2) {
            number.add(9);
            number.add(10);
            number.add(11);
            number.add(12);
            number.add(13);
            number.add(14);
            number.add(15);
        }
        if (levelvalue > 6) {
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
        if (levelvalue > 10) {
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
        if (levelvalue > 16) {
            number.add(36);
            number.add(37);
            number.add(38);
            number.add(39);
            number.add(40);
            number.add(41);
        }
    }

    /**
     * lar is the number of rows and word the number of cells per row; the grid is rebuilt from
     * scratch each time it is called.
     */
    private void gamelayout(final int lar, final int word) {
        try {
            ((TextView) findViewById(R.id.scoretextview)).setText(String.valueOf(refrence.getMemorymatrix()));
            my_score_tv.setText(String.format("%d", refrence.getMemorymatrix()));
            this.idval = 0;
            // The old grid views are removed, then the pool is refilled before levelvalues draws
            // from it; the draws need a full pool that matches this grid's size.
            layout.removeAllViews();
            addnumber();
            textview.clear();
            levelvalues();
            LinearLayout linearLayout = findViewById(R.id.gamelayout);
            // Cell size comes from the measured container. A 600x600 container at 4x4 gives
            // 150x150 slots holding 135x135 tiles, since each tile is 15 px smaller.
            int width = linearLayout.getWidth();
            int height = linearLayout.getHeight();
            for (int i = 0; i < lar; i++) {
                LinearLayout rowContainer = new LinearLayout(this);
                rowContainer.setOrientation(LinearLayout.HORIZONTAL);
                rowContainer.setGravity(Gravity.CENTER_HORIZONTAL);
                for (int j = 0; j < word; j++) {
                    final LinearLayout wordlayout = new LinearLayout(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width / word, height / lar);
                    wordlayout.setLayoutParams(params);
                    wordlayout.setBackgroundResource(R.drawable.transparent_rectangular_box);
                    wordlayout.setGravity(Gravity.CENTER);
                    TextView text = new TextView(this);
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(width / word - 15, height / lar - 15);
                    text.setLayoutParams(params2);

                    // A cell is lit when its index equals any val field; unused fields hold 55,
                    // which can never match because the largest grid (7x6) has indices only up to
                    // 41.
                    if (val1 == idval || val2 == idval || val3 == idval || val4 == idval || val5 == idval ||
                            val6 == idval || val7 == idval || val8 == idval || val9 == idval ||
                            val10 == idval || val11 == idval || val12 == idval || val13 == idval || val14 == idval || val15 == idval || val16 == idval ||
                            val17 == idval || val18 == idval || val19 == idval || val20 == idval) {
                        text.setBackgroundResource(R.mipmap.memory_matrix_yellow_box_new_1);
                        // A scale from 1 to 1 changes nothing visually; it serves as a timer of
                        // blinkred milliseconds whose end calls endanim through animlistner.
                        Animation anim_scale_2 = new ScaleAnimation(1, 1, 1, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        anim_scale_2.setDuration(blinkred);
                        anim_scale_2.setFillAfter(true);
                        text.startAnimation(anim_scale_2);
                        // Keeps each lit cell in the list once, in build order, which fixes the
                        // tag and flag each cell gets.
                        if (!textview.contains(text)) {
                            textview.add(text);
                        }
                        anim_scale_2.setAnimationListener(this.animlistner);
                    } else {
                        text.setBackgroundResource(R.mipmap.memory_matrix_grey_box_new_1);
                    }
                    // Every cell uses this activity's onClick; lit and unlit cells are told apart
                    // later by whether they carry a tag.
                    text.setOnClickListener(this);
                    wordlayout.addView(text);
                    rowContainer.addView(wordlayout);
                    // Row-major numbering: in a 4x4 grid, row 2 column 1 (both counted from 0)
                    // gets index 2*4+1 = 9.
                    this.idval++;
                }
                layout.addView(rowContainer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Level n draws n+2 distinct cells (at most 20 from level 18 on) by taking a random pool
     * position and removing it. Level 3 on the 16-cell pool fills val1..val5 and leaves 11
     * indices. The level never drops, so val fields beyond the current count are still 55.
     */
    private void levelvalues() { //pick the cells to highlight
        if (levelvalue >= 1) {
            int num = new Random().nextInt(number.size());
            val1 = number.get(num);
            number.remove(num);

            int num2 = new Random().nextInt(number.size());
            val2 = number.get(num2);
            number.remove(num2);

            int num3 = new Random().nextInt(number.size());
            val3 = number.get(num3);
            number.remove(num3);
        }
        if (levelvalue >= 2) {
            int num = new Random().nextInt(number.size());
            val4 = number.get(num);
            number.remove(num);
        }
        if (levelvalue >= 3) {
            int num = new Random().nextInt(number.size());
            val5 = number.get(num);
            number.remove(num);
        }
        if (levelvalue >= 4) {
            int num = new Random().nextInt(number.size());
            val6 = number.get(num);
            number.remove(num);
        }
        if (levelvalue >= 5) {
            int num = new Random().nextInt(number.size());
            val7 = number.get(num);
            number.remove(num);
        }
        if (levelvalue >= 6) {
            int num = new Random().nextInt(number.size());
            val8 = number.get(num);
            number.remove(num);
        }
        if (levelvalue >= 7) {
            int num = new Random().nextInt(number.size());
            val9 = number.get(num);
            number.remove(num);
        }
        if (levelvalue >= 8) {
            int num = new Random().nextInt(number.size());
            val10 = number.get(num);
            number.remove(num);
        }
        if (levelvalue >= 9) {
            int num = new Random().nextInt(number.size());
            val11 = number.get(num);
            number.remove(num);
        }
        if (levelvalue >= 10) {
            int num = new Random().nextInt(number.size());
            val12 = number.get(num);
            number.remove(num);
        }
        if (levelvalue >= 11) {
            int num = new Random().nextInt(number.size());
            val13 = number.get(num);
            number.remove(num);
        }
        if (levelvalue >= 12) {
            int num = new Random().nextInt(number.size());
            val14 = number.get(num);
            number.remove(num);
        }
        if (levelvalue >= 13) {
            int num = new Random().nextInt(number.size());
            val15 = number.get(num);
            number.remove(num);
        }
        if (levelvalue >= 14) {
            int num = new Random().nextInt(number.size());
            val16 = number.get(num);
            number.remove(num);
        }
        if (levelvalue >= 15) {
            int num = new Random().nextInt(number.size());
            val17 = number.get(num);
            number.remove(num);
        }
        if (levelvalue >= 16) {
            int num = new Random().nextInt(number.size());
            val18 = number.get(num);
            number.remove(num);
        }
        if (levelvalue >= 17) {
            int num = new Random().nextInt(number.size());
            val19 = number.get(num);
            number.remove(num);
        }
        if (levelvalue >= 18) {
            int num = new Random().nextInt(number.size());
            val20 = number.get(num);
            number.remove(num);
        }
    }

    /**
     * Runs when the display animation of any lit cell ends, so once per lit cell. Each run
     * repaints all lit cells grey, tags them with their list index and opens input; repeating this
     * changes nothing.
     */
    private void endanim() {
        for (int i = 0; i < textview.size(); i++) {
            textview.get(i).setBackgroundResource(R.mipmap.memory_matrix_grey_box_new_1);
            textview.get(i).setTag(i);
        }
        next = true;
        Log.e("TRUE", next + "");
    }

    /**
     * Taps are ignored until endanim has hidden the lit cells, and again once an answer's feedback
     * has started.
     */
    @Override
    public void onClick(final View v) {
        if (!next) {
            return;
        }
        // Only lit cells carry a tag, so a tap on any untagged cell counts as a miss right away.
        if (v.getTag() != null) {
            // Tag i repaints textview[i] yellow and sets ball(i+1); tapping the same cell twice
            // only sets the same flag again and never counts twice.
            switch ((Integer) v.getTag()) {
                case 0:
                    textview.get(0).setBackgroundResource(R.mipmap.memory_matrix_yellow_box_new_1);
                    ball1 = true;
                    rightanswer();
                    break;

                case 1:
                    textview.get(1).setBackgroundResource(R.mipmap.memory_matrix_yellow_box_new_1);
                    ball2 = true;
                    rightanswer();
                    break;

                case 2:
                    textview.get(2).setBackgroundResource(R.mipmap.memory_matrix_yellow_box_new_1);
                    ball3 = true;
                    rightanswer();
                    break;

                case 3:
                    textview.get(3).setBackgroundResource(R.mipmap.memory_matrix_yellow_box_new_1);
                    ball4 = true;
                    rightanswer();
                    break;

                case 4:
                    textview.get(4).setBackgroundResource(R.mipmap.memory_matrix_yellow_box_new_1);
                    ball5 = true;
                    rightanswer();
                    break;

                case 5:
                    textview.get(5).setBackgroundResource(R.mipmap.memory_matrix_yellow_box_new_1);
                    ball6 = true;
                    rightanswer();
                    break;

                case 6:
                    textview.get(6).setBackgroundResource(R.mipmap.memory_matrix_yellow_box_new_1);
                    ball7 = true;
                    rightanswer();
                    break;

                case 7:
                    textview.get(7).setBackgroundResource(R.mipmap.memory_matrix_yellow_box_new_1);
                    ball8 = true;
                    rightanswer();
                    break;

                case 8:
                    textview.get(8).setBackgroundResource(R.mipmap.memory_matrix_yellow_box_new_1);
                    ball9 = true;
                    rightanswer();
                    break;

                case 9:
                    textview.get(9).setBackgroundResource(R.mipmap.memory_matrix_yellow_box_new_1);
                    ball10 = true;
                    rightanswer();
                    break;

                case 10:
                    textview.get(10).setBackgroundResource(R.mipmap.memory_matrix_yellow_box_new_1);
                    ball11 = true;
                    rightanswer();
                    break;

                case 11:
                    textview.get(11).setBackgroundResource(R.mipmap.memory_matrix_yellow_box_new_1);
                    ball12 = true;
                    rightanswer();
                    break;

                case 12:
                    textview.get(12).setBackgroundResource(R.mipmap.memory_matrix_yellow_box_new_1);
                    ball13 = true;
                    rightanswer();
                    break;

                case 13:
                    textview.get(13).setBackgroundResource(R.mipmap.memory_matrix_yellow_box_new_1);
                    ball14 = true;
                    rightanswer();
                    break;

                case 14:
                    textview.get(14).setBackgroundResource(R.mipmap.memory_matrix_yellow_box_new_1);
                    ball15 = true;
                    rightanswer();
                    break;

                case 15:
                    textview.get(15).setBackgroundResource(R.mipmap.memory_matrix_yellow_box_new_1);
                    ball16 = true;
                    rightanswer();
                    break;

                case 16:
                    textview.get(16).setBackgroundResource(R.mipmap.memory_matrix_yellow_box_new_1);
                    ball17 = true;
                    rightanswer();
                    break;

                case 17:
                    textview.get(17).setBackgroundResource(R.mipmap.memory_matrix_yellow_box_new_1);
                    ball18 = true;
                    rightanswer();
                    break;

                case 18:
                    textview.get(18).setBackgroundResource(R.mipmap.memory_matrix_yellow_box_new_1);
                    ball19 = true;
                    rightanswer();
                    break;

                case 19:
                    textview.get(19).setBackgroundResource(R.mipmap.memory_matrix_yellow_box_new_1);
                    ball20 = true;
                    rightanswer();
                    break;

                case 20:
                    textview.get(20).setBackgroundResource(R.mipmap.memory_matrix_yellow_box_new_1);
                    ball21 = true;
                    rightanswer();
                    break;
                default:
                    break;
            }
        } else {
            wronganswer();
        }
    }

    /**
     * Called after every hit but acts only once all lit cells are flagged. The visibility check
     * keeps a second hit during the 300 ms feedback from starting another one.
     */
    private void rightanswer() {
        try {
            if (checkanswer()) {
                // Closes input so that no taps count while the feedback plays and the next grid is
                // built.
                next = false;
                if (rightanswe.getVisibility() == View.GONE) {
                    // The per-answer icon is shown only in head-to-head games.
                    if (!from_str.equalsIgnoreCase("group_challenge")) {
                        myAnswerType(true);
                    }
                    rightanswe.setVisibility(View.VISIBLE);
                    rightans.setVisibility(View.VISIBLE);
                    if (refrence.getMusicStatus()) {
                        refrence.getSoundManager().playSound(26);
                    }
                    // The tick grows by 1.5x while fading out over 300 ms; the listener on the
                    // scale part drives scoring and the move to the next level.
                    Animation scale = new ScaleAnimation(1, (float) 1.5, 1, (float) 1.5, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scale.setDuration(300);
                    AlphaAnimation alpha = new AlphaAnimation(1, 0);
                    alpha.setDuration(300);
                    rightans.startAnimation(alpha);
                    AnimationSet animation = new AnimationSet(false);
                    animation.addAnimation(scale);
                    animation.addAnimation(alpha);
                    rightanswe.startAnimation(animation);
                    scale.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation anim) {
                            // Points use the multiplier from before process raises it. At x1, the
                            // third clear in a row adds 100 and moves the bar to 60, which makes
                            // it x2, so the fourth clear adds 200.
                            refrence.setMemorymatrix((refrence.getMemorymatrix() + multiplierval * 100));
                            process();
                        }

                        @Override
                        public void onAnimationRepeat(Animation anim) {
                        }

                        @Override
                        public void onAnimationEnd(Animation anim) {
                            // At animation end the tick is hidden, the lit cells are greyed, and
                            // the level goes up by one.
                            rightans.setVisibility(View.GONE);
                            rightanswe.setVisibility(View.GONE);
                            setballcolor();
                            // Each level from 1 to 19 goes up by one and 20 stays 20, so starting
                            // from 1 the level stops at 20.
                            if (levelvalue == 1) {
                                levelvalue = 2;
                            } else if (levelvalue == 2) {
                                levelvalue = 3;
                            } else if (levelvalue == 3) {
                                levelvalue = 4;
                            } else if (levelvalue == 4) {
                                levelvalue = 5;
                            } else if (levelvalue == 5) {
                                levelvalue = 6;
                            } else if (levelvalue == 6) {
                                levelvalue = 7;
                            } else if (levelvalue == 7) {
                                levelvalue = 8;
                            } else if (levelvalue == 8) {
                                levelvalue = 9;
                            } else if (levelvalue == 9) {
                                levelvalue = 10;
                            } else if (levelvalue == 10) {
                                levelvalue = 11;
                            } else if (levelvalue == 11) {
                                levelvalue = 12;
                            } else if (levelvalue == 12) {
                                levelvalue = 13;
                            } else if (levelvalue == 13) {
                                levelvalue = 14;
                            } else if (levelvalue == 14) {
                                levelvalue = 15;
                            } else if (levelvalue == 15) {
                                levelvalue = 16;
                            } else if (levelvalue == 16) {
                                levelvalue = 17;
                            } else if (levelvalue == 17) {
                                levelvalue = 18;
                            } else if (levelvalue == 18) {
                                levelvalue = 19;
                            } else if (levelvalue == 19) {
                                levelvalue = 20;
                            } else if (levelvalue == 20) {
                                levelvalue = 20;
                            } else if (levelvalue > 20) {
                                levelvalue++;
                            }
                            // rightval feeds accuracy; nextvalue sets the new display time and
                            // schedules the new grid.
                            rightval++;
                            tap = 1;
                            nextvalue();

                            // Sends the updated score with answerType true after the level has
                            // gone up.
                            sendScore(true);
                        }
                    });
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The visibility check keeps a second miss during the 300 ms feedback from starting another
     * one.
     */
    private void wronganswer() {
        try {
            if (wronganswer.getVisibility() == View.GONE) {

                if (!from_str.equalsIgnoreCase("group_challenge")) {
                    myAnswerType(false);
                }
                // Vibrates for 200 ms, using VibrationEffect on API 26 and later and the older
                // call below that.
                Vibrator vb = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vb.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vb.vibrate(200);

                }

                // Closes input until nextLevel's rebuilt grid has shown and hidden its lit cells
                // again.
                next = false;
                wronganswer.setVisibility(View.VISIBLE);
                wrongans.setVisibility(View.VISIBLE);
                if (refrence.getMusicStatus()) {

                    refrence.getSoundManager().playSound(14);
                }
                Animation scale = new ScaleAnimation(1, (float) 1.5, 1, (float) 1.5, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scale.setDuration(300);
                AlphaAnimation alpha = new AlphaAnimation(1, 0);
                alpha.setDuration(300);
                wrongans.startAnimation(alpha);
                AnimationSet animation = new AnimationSet(false);
                animation.addAnimation(scale);
                animation.addAnimation(alpha);
                wronganswer.startAnimation(animation);
                scale.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation anim) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation anim) {

                    }

                    @Override
                    public void onAnimationEnd(Animation anim) {
                        wronganswer.setVisibility(View.GONE);
                        wrongans.setVisibility(View.GONE);
                        // A miss below 60 sends the bar back to 0; at 60 or above it falls back to
                        // 60. A bar at 80 drops to 60, so the next clear moves it to 80 again.
                        // multiplierval itself is never lowered here.
                        if (progress.getProgress() < 60) {
                            for (int i = progress.getProgress(); i >= 0; i--) {
                                progress.setProgress(i);
                            }
                            prog = 0;
                        } else if (progress.getProgress() >= 60) {
                            for (int i = progress.getProgress(); i >= 60; i--) {
                                progress.setProgress(i);
                            }
                            prog = 60;
                        }
                        // The level is unchanged, so nextLevel rebuilds the same grid size with
                        // freshly drawn cells.
                        wrongval++;
                        tap = 1;
                        setballcolor();
                        nextLevel();

                        // Reports the unchanged score with answerType false.
                        sendScore(false);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Display time grows by 100 ms per level: level 3 shows lit cells for (3-1)*100+500 = 700 ms.
     * It must run after levelvalue has been raised.
     */
    private void nextvalue() {
        blinkred = ((levelvalue - 1) * 100) + 500;
        Log.e("multiplierval", blinkred + "    " + multiplierval);
        nextLevel();
    }

    /**
     * Each clear moves the bar 20 steps. At 60 (three clears) the multiplier goes up by one. At
     * 120 (six clears) it goes up again and the bar goes back to 0, so a clean streak goes x1, x2
     * after 3 clears, x3 after 6, x4 after 9.
     */
    private void process() { /*progressBar in Right Answer*/
        try {
            for (int lo = prog; lo <= (prog + 20); lo++) {
                progress.setProgress(lo);
            }
            prog = prog + 20;

            if (prog == 60) {
                multiplierval++;
            }
            if (prog == 120) {
                multiplierval++;
                for (int lo = prog; lo > 0; lo--) {
                    progress.setProgress(lo);
                }
                prog = 0;
            }
            ((TextView) findViewById(R.id.multiplier_tv)).setText(String.format("x%d", multiplierval));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Repaints indices 0..levelvalue+1, the levelvalue+2 lit cells of the current level; both
     * answer paths call it before levelvalue changes.
     */
    private void setballcolor() {
        for (int i = 0; i <= (levelvalue + 1); i++) {
            textview.get(i).setBackgroundResource(R.mipmap.memory_matrix_grey_box_new_1);
        }
    }

    /**
     * Level n clears when the first n+2 flags are all set. Level 1 needs ball1..ball3; level 10
     * needs ball1..ball12.
     */
    private boolean checkanswer() {
        if (levelvalue == 1) {
            if (ball1 && ball2 && ball3)
                return true;
        }
        if (levelvalue == 2) {
            if (ball1 && ball2 && ball3 && ball4)
                return true;
        }
        if (levelvalue == 3) {
            if (ball1 && ball2 && ball3 && ball4 && ball5)
                return true;
        }
        if (levelvalue == 4) {
            if (ball1 && ball2 && ball3 && ball4 && ball5 && ball6)
                return true;
        }
        if (levelvalue == 5) {
            if (ball1 && ball2 && ball3 && ball4 && ball5
                    && ball6 && ball7)
                return true;
        }
        if (levelvalue == 6) {
            if (ball1 && ball2 && ball3 && ball4 && ball5
                    && ball6 && ball7 && ball8)
                return true;
        }
        if (levelvalue == 7) {
            if (ball1 && ball2 && ball3 && ball4 && ball5
                    && ball6 && ball7 && ball8 && ball9)
                return true;
        }
        if (levelvalue == 8) {
            if (ball1 && ball2 && ball3 && ball4 && ball5
                    && ball6 && ball7 && ball8 && ball9 && ball10)
                return true;
        }
        if (levelvalue == 9) {
            if (ball1 && ball2 && ball3 && ball4 && ball5
                    && ball6 && ball7 && ball8 && ball9 && ball10
                    & ball11)
                return true;
        }
        if (levelvalue == 10) {
            if (ball1 && ball2 && ball3 && ball4 && ball5
                    && ball6 && ball7 && ball8 && ball9 && ball10
                    & ball11 && ball12)
                return true;
        }
        if (levelvalue == 11) {
            if (ball1 && ball2 && ball3 && ball4 && ball5
                    && ball6 && ball7 && ball8 && ball9 && ball10
                    & ball11 && ball12 && ball13)
                return true;
        }
        if (levelvalue == 12) {
            if (ball1 && ball2 && ball3 && ball4 && ball5
                    && ball6 && ball7 && ball8 && ball9 && ball10
                    & ball11 && ball12 && ball13 && ball14)
                return true;
        }
        if (levelvalue == 13) {
            if (ball1 && ball2 && ball3 && ball4 && ball5
                    && ball6 && ball7 && ball8 && ball9 && ball10
                    & ball11 && ball12 && ball13 && ball14 && ball15)
                return true;
        }
        if (levelvalue == 14) {
            if (ball1 && ball2 && ball3 && ball4 && ball5
                    && ball6 && ball7 && ball8 && ball9 && ball10
                    & ball11 && ball12 && ball13 && ball14 && ball15
                    && ball16)
                return true;
        }
        if (levelvalue == 15) {
            if (ball1 && ball2 && ball3 && ball4 && ball5
                    && ball6 && ball7 && ball8 && ball9 && ball10
                    & ball11 && ball12 && ball13 && ball14 && ball15
                    && ball16 && ball17)
                return true;
        }
        if (levelvalue == 16) {
            if (ball1 && ball2 && ball3 && ball4 && ball5
                    && ball6 && ball7 && ball8 && ball9 && ball10
                    & ball11 && ball12 && ball13 && ball14 && ball15
                    && ball16 && ball17 && ball18)
                return true;
        }
        if (levelvalue == 17) {
            if (ball1 && ball2 && ball3 && ball4 && ball5
                    && ball6 && ball7 && ball8 && ball9 && ball10
                    & ball11 && ball12 && ball13 && ball14 && ball15
                    && ball16 && ball17 && ball18 && ball19)
                return true;
        }
        if (levelvalue == 18) {
            if (ball1 && ball2 && ball3 && ball4 && ball5
                    && ball6 && ball7 && ball8 && ball9 && ball10
                    & ball11 && ball12 && ball13 && ball14 && ball15
                    && ball16 && ball17 && ball18 && ball19 && ball20)
                return true;
        }
        // Levels 19 and up need the same twenty flags as level 18, because at most twenty cells
        // (val1..val20) are ever lit.
        if (levelvalue == 19) {
            if (ball1 && ball2 && ball3 && ball4 && ball5
                    && ball6 && ball7 && ball8 && ball9 && ball10
                    & ball11 && ball12 && ball13 && ball14 && ball15
                    && ball16 && ball17 && ball18 && ball19 && ball20)
                return true;
        }
        if (levelvalue >= 20) {
            if (ball1 && ball2 && ball3 && ball4 && ball5
                    && ball6 && ball7 && ball8 && ball9 && ball10
                    & ball11 && ball12 && ball13 && ball14 && ball15
                    && ball16 && ball17 && ball18 && ball19 && ball20)
                return true;
        }
        return false;
    }

    /**
     * Clears every tap flag so that the next grid starts with nothing tapped.
     */
    private void nextLevel() {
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

        // The 500 ms delay lets the feedback finish before the grid is replaced. Level 7 gives 5x5
        // and level 17 gives 7 rows of 6, sizes that match addnumber's pools.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Log.e("HHHHHHHHHHHH", "JJJJJJJJJJ");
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
                    gamelayout(4, 4);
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
                    gamelayout(6, 6);
                } else if (levelvalue == 17) {
                    gamelayout(7, 6);
                } else if (levelvalue == 18) {
                    gamelayout(7, 6);
                } else if (levelvalue == 19) {
                    gamelayout(7, 6);
                } else if (levelvalue == 20) {
                    gamelayout(7, 6);
                } else if (levelvalue > 20) {
                    gamelayout(7, 6);
                }
            }
        }, 500);
    }

    /**
     * Shared listener given to every lit cell's display animation; only the end event matters.
     */
    Animation.AnimationListener animlistner = new Animation.AnimationListener() {
        public void onAnimationStart(final Animation animation) {

        }

        @Override
        public void onAnimationEnd(final Animation animation) {
            endanim();
        }

        public void onAnimationRepeat(final Animation animation) {
        }
    };

    /**
     * Stops the countdown, timer, clock sound and home watcher so that nothing touches the views
     * after destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) countDownTimer.cancel();
        number.clear();
        number = null;
        textview.clear();
        textview = null;
        timer.cancel();
        mHomeWatcher.stopWatch();

        stopTimer();
        stopMusic();
        // CompositeDisposable.remove disposes the subscription, which ends score updates for this
        // screen; it is removed from the bag it was added to in getOpponentScore.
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
     * super is not called, so back never closes this screen directly; after play starts it only
     * asks whether to quit.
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
     * Confirmation dialog: close and No just dismiss it, and play_button confirms the quit.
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
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            ImageView close_iv = dialog.findViewById(R.id.close_iv);
            Button play_button = dialog.findViewById(R.id.play_button);
            Button No_Button = dialog.findViewById(R.id.No_Button);
            TextView textView = dialog.findViewById(R.id.textView);


            textView.setText(getString(R.string.are_you_sure_want_to_quit));

            close_iv.setOnClickListener(v -> dialog.dismiss());

            // Confirming quits the whole challenge through exitFromCurrent, not just this round.
            play_button.setOnClickListener(v -> {
                dialog.dismiss();

                exitFromCurrent();
            });

            No_Button.setOnClickListener(v -> dialog.dismiss());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any earlier Timer is cancelled and replaced, because a cancelled java.util.Timer cannot
     * schedule again. Ticks run every 1000 ms with no initial delay.
     */
    public void startTimer() {
        timer.cancel();
        timer = new Timer();
        Log.d("##starttime", "" + StartTime);
        mTimerTask = new TimerTask() {
            public void run() {
                // The TimerTask runs on the timer thread, so each tick is posted to the
                // main-thread handler before it touches views or game state.
                handler.post(new Runnable() {
                    public void run() {
                        if (StartTime > 0) {
                            StartTime--;

                            // At 6 the 5-second clock sound starts, covering the last ticks down
                            // to 0.
                            if (StartTime == 6) {
                                startMusic();
                            }

                            // The bot gets elapsed seconds: the first tick (46→45) sends 0 and the
                            // tick that reaches 0 sends 45.
                            if (!opponent_user_type.equalsIgnoreCase("USER")) {
                                sendBotGamePlay((45 - StartTime));
                            }
                        }
                        // Reaching 0 ends the game once; the label uses a leading zero below 10,
                        // so 9 shows as 00:09.
                        if (StartTime == 0) {
                            ((TextView) findViewById(R.id.time_tv)).setText("00:00");
                            if (!isGameOver) {
                                gameover();
                            }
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
            timer.schedule(mTimerTask, 0, 1000);
        } catch (Exception e) {
            Log.d("##exception", e.getLocalizedMessage());
        }
    }

    /**
     * A placeholder player exists from the start, so startMusic's first call releases it before
     * creating the clock sound.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Creates a new player for the clock sound each time and starts it only when music is enabled.
     */
    private void startMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = MediaPlayer.create(this, R.raw.time_clock_5_sec);
        if (!mediaPlayer.isPlaying() && refrence.getMusicStatus()) {
            mediaPlayer.start();
        }
    }

    /**
     * Stops and releases the player; the null check and reset let it be called more than once,
     * from onDestroy, quit dialogs and home presses.
     */
    private void stopMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * StartTime is set to 0, so any tick that still runs neither decrements nor updates the bot
     * and goes straight to the 00:00 branch.
     */
    public void stopTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
            StartTime = 0;

        }
        timer.cancel();
    }

    int multyplyer = 0;
    /**
     * The score multiplier starts at 1; process raises it and the game-over path stores it.
     */
    int multiplierval = 1;
    int tap = 1;


    /**
     * Marks the game as over before starting the end screen, so further 0 ticks skip it.
     */
    private void gameover() {
        isGameOver = true;

        goUI();
    }

    /**
     * Shows the game-over overlay. Animation start records the final score, multiplier and
     * accuracy into refrence; animation end hides the overlay and returns the result.
     */
    public void goUI() {
        try {
            findViewById(R.id.raltiveover_2).setVisibility(View.VISIBLE);
            findViewById(R.id.gameover).setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_anim_new);
            findViewById(R.id.gameover).startAnimation(animation);

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    refrence.setGame("MemoryMatrix");

                    refrence.setScore(refrence.getMemorymatrix());
                    refrence.setMultiplier(multiplierval);
                    refrence.setCategory("Memory");
                    refrence.setRightatt(rightval);
                    refrence.setWrongatt(wrongval);

                    // Accuracy is an integer percentage: 3 right and 1 wrong gives 300/4 = 75.
                    // With no answers the divisor becomes 1 and the result is 0.
                    int ttt = wrongval + rightval;
                    if (ttt == 0) {
                        ttt = 1;
                    }
                    refrence.setAccuracy((rightval * 100) / ttt);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    findViewById(R.id.raltiveover_2).setVisibility(View.INVISIBLE);
                    findViewById(R.id.gameover).setVisibility(View.INVISIBLE);

                    // The caller receives the next round number and the bot level actually used,
                    // so the following round can start from that level.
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
     * Answer counters for accuracy; a level counts as right only once all its lit cells are
     * tapped, and each miss counts once.
     */
    int rightval = 0, wrongval = 0;


    /**
     * Builds the live-score message, with sender, receiver, room, round and answer type around a
     * nested score object, and sends it to "/app/live-score". A from_str matching none of the
     * three modes sends nothing.
     */
    public void sendScore(boolean isRight) {
        try {

            int ttt = wrongval + rightval;
            if (ttt == 0) {
                ttt = 1;
            }
            // Same integer accuracy as goUI: 2 right and 1 wrong gives 200/3 = 66.
            int accuracy = (rightval * 100) / ttt;

            JsonObject socket_score = new JsonObject();
            socket_score.addProperty("score", refrence.getMemorymatrix());
            socket_score.addProperty("accuracy", accuracy);
            socket_score.addProperty("scoreMultiplier", multiplierval);
            socket_score.addProperty("category", "Memory");
            socket_score.addProperty("game", "MemoryMatrix");

            JsonObject socket_send_score = new JsonObject();
            socket_send_score.addProperty("senderId", my_socket_id);
            socket_send_score.addProperty("receiverId", opponent_socket_id);
            socket_send_score.addProperty("roomId", room_id);
            socket_send_score.addProperty("roundId", round_id);
            socket_send_score.addProperty("answerType", isRight);
            socket_send_score.add("score", socket_score);


            LoggerUtil.logItem(socket_send_score);

            Gson gson2 = new Gson();
            if (from_str.equalsIgnoreCase("opponent_random")) {
                // The new instance is used only to get applySchedulers() for compose; the client
                // and the disposable bag are static members of the class.
                LiveChallengeOpponentFindingActivity live = new LiveChallengeOpponentFindingActivity();

                // The send subscription joins the lobby's static bag, so its lifetime is tied to
                // that lobby's connection and not to this screen.
                LiveChallengeOpponentFindingActivity.compositeDisposable.add(LiveChallengeOpponentFindingActivity.mStompClient.send("/app/live-score", gson2.toJson(socket_send_score)).compose(live.applySchedulers())
                        .subscribe(() -> {
                            Log.d("TAG-STOMP", "STOMP echo send successfully");
                        }, throwable -> {
                            Log.e("TAG-STOMP", "Error send STOMP echo", throwable);
                            Log.e("TAG-STOMP", String.valueOf(throwable.getMessage()));

                        }));
            } else if (from_str.equalsIgnoreCase("opponent_friend")) {
                LiveChallengeOpponentFriendWaitingActivity live = new LiveChallengeOpponentFriendWaitingActivity();

                LiveChallengeOpponentFriendWaitingActivity.compositeDisposable.add(LiveChallengeOpponentFriendWaitingActivity.mStompClient.send("/app/live-score", gson2.toJson(socket_send_score)).compose(live.applySchedulers())
                        .subscribe(() -> {
                            Log.d("TAG-STOMP", "STOMP echo send successfully");
                        }, throwable -> {
                            Log.e("TAG-STOMP", "Error send STOMP echo", throwable);
                            Log.e("TAG-STOMP", String.valueOf(throwable.getMessage()));

                        }));
            } else if (from_str.equalsIgnoreCase("group_challenge")) {

                LiveChallengeGroupActivity live = new LiveChallengeGroupActivity();

                LiveChallengeGroupActivity.compositeDisposable.add(LiveChallengeGroupActivity.mStompClient.send("/app/live-score", gson2.toJson(socket_send_score)).compose(live.applySchedulers())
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
     * Subscribes to this player's own queue and handles each opponent update on the main thread.
     * Only the two head-to-head modes subscribe; group mode never calls this.
     */
    public void getOpponentScore() {
        try {
            Disposable disposable;
            if (from_str.equalsIgnoreCase("opponent_random")) {
                // The topic path is built from this player's socket id, so only messages addressed
                // to this player arrive here.
                disposable = LiveChallengeOpponentFindingActivity.mStompClient.topic("/subscribe/" + my_socket_id + "/queue/messages")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                topicMessage -> {
                                    try {
                                        Log.e("TAG-STOMP", "Received " + topicMessage.getPayload());

                                        // Each payload is parsed on its own; a bad message throws
                                        // inside the try and is dropped without ending the
                                        // subscription.
                                        ResponseGetOpponentScore responseGetOpponentScore = mGson.fromJson(topicMessage.getPayload(), ResponseGetOpponentScore.class);

                                        opponent_score_tv.setText(String.valueOf(responseGetOpponentScore.getScore()));

                                        opponentAnswerType(responseGetOpponentScore.isAnswerType());

                                        // The first quit notice shows the dialog; isCloseRoomHit
                                        // blocks repeats and also blocks it after this side has
                                        // closed the room itself.
                                        if (responseGetOpponentScore.isQuitGame()) {
                                            if (!isCloseRoomHit) {
                                                isCloseRoomHit = true;
                                                opponentQuitInfoDialog();
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                },
                                throwable -> {
                                    Log.e("TAG-STOMP", "Error on subscribe getOpponentScore", throwable);

                                }
                        );

                // Added to the finding activity's bag until onDestroy removes it, or until that
                // connection is disposed.
                LiveChallengeOpponentFindingActivity.compositeDisposable.add(disposable);
                // Kept so that onDestroy can remove this subscription from the lobby's bag.
                opponentScoreDisposable = disposable;

            } else if (from_str.equalsIgnoreCase("opponent_friend")) {
                disposable = LiveChallengeOpponentFriendWaitingActivity.mStompClient.topic("/subscribe/" + my_socket_id + "/queue/messages")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                topicMessage -> {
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
                                },
                                throwable -> {
                                    Log.e("TAG-STOMP", "Error on subscribe getOpponentScore", throwable);

                                }
                        );

                LiveChallengeOpponentFriendWaitingActivity.compositeDisposable.add(disposable);
                // Kept so that onDestroy can remove it; onDestroy sends anything other than
                // "opponent_random" to this friend-lobby bag.
                opponentScoreDisposable = disposable;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the opponent's right or wrong icon, plays the blink animation once and hides it again
     * when that ends.
     */
    public void opponentAnswerType(boolean isRight) {
        try {
            if (isRight) {
                opponent_answer_type_type_iv.setImageResource(R.mipmap.lco_right_answer_new);
            } else {
                opponent_answer_type_type_iv.setImageResource(R.mipmap.lco_wrong_answer_new);
            }
            opponent_answer_type_type_iv.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.blink_anim);
            animation.setAnimationListener(new Animation.AnimationListener() {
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
            opponent_answer_type_type_iv.startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes this player's score label and blinks a right or wrong icon, hiding it again when
     * the animation ends.
     */
    private void myAnswerType(boolean isRight) {
        try {
            my_score_tv.setText(String.format("%d", refrence.getMemorymatrix()));
            if (isRight) {
                my_answer_type_iv.setImageResource(R.mipmap.lco_right_answer_new);
            } else {
                my_answer_type_iv.setImageResource(R.mipmap.lco_wrong_answer_new);
            }
            my_answer_type_iv.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.blink_anim);
            animation.setAnimationListener(new Animation.AnimationListener() {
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
            my_answer_type_iv.startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the clock and music, then shows a dialog that cannot be dismissed; its only way out is
     * the OK button.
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
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            RelativeLayout ok_button = dialog.findViewById(R.id.ok_rl);
            ok_button.setOnClickListener(v -> {
                try {
                    Intent intent = new Intent();
                    // Returns round_no 4, one past the last round the instruction dialog has an
                    // image for, with no bot level extra.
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
     * The parameter is elapsed seconds, not time left.
     * Levels 0–16 each pick their own bot curve; anything higher uses the last one.
     */
    private void sendBotGamePlay(int elapsedSecond) {
        // Negative levels fall to the default case too, as do levels above 16, but onCreate only
        // produces values from 0 upward.
        try {
            switch (bot_game_level) {
                case 0:
                    memoryMatrixBotGamePlay.getUpdateScoreEasy1(elapsedSecond, this);
                    break;
                case 1:
                    memoryMatrixBotGamePlay.getUpdateScoreEasy2(elapsedSecond, this);
                    break;
                case 2:
                    memoryMatrixBotGamePlay.getUpdateScoreEasy3(elapsedSecond, this);
                    break;
                case 3:
                    memoryMatrixBotGamePlay.getUpdateScoreMedium1(elapsedSecond, this);
                    break;
                case 4:
                    memoryMatrixBotGamePlay.getUpdateScoreMedium2(elapsedSecond, this);
                    break;
                case 5:
                    memoryMatrixBotGamePlay.getUpdateScoreMedium3(elapsedSecond, this);
                    break;
                case 6:
                    memoryMatrixBotGamePlay.getUpdateScoreGood1(elapsedSecond, this);
                    break;
                case 7:
                    memoryMatrixBotGamePlay.getUpdateScoreGood2(elapsedSecond, this);
                    break;
                case 8:
                    memoryMatrixBotGamePlay.getUpdateScoreGood3(elapsedSecond, this);
                    break;
                case 9:
                    memoryMatrixBotGamePlay.getUpdateScoreVeryGood1(elapsedSecond, this);
                    break;
                case 10:
                    memoryMatrixBotGamePlay.getUpdateScoreVeryGood2(elapsedSecond, this);
                    break;
                case 11:
                    memoryMatrixBotGamePlay.getUpdateScoreVeryGood3(elapsedSecond, this);
                    break;
                case 12:
                    memoryMatrixBotGamePlay.getUpdateScoreExpert1(elapsedSecond, this);
                    break;
                case 13:
                    memoryMatrixBotGamePlay.getUpdateScoreExpert2(elapsedSecond, this);
                    break;
                case 14:
                    memoryMatrixBotGamePlay.getUpdateScoreExpert3(elapsedSecond, this);
                    break;
                case 15:
                    memoryMatrixBotGamePlay.getUpdateScoreSuper1(elapsedSecond, this);
                    break;
                case 16:
                    memoryMatrixBotGamePlay.getUpdateScoreSuper2(elapsedSecond, this);
                    break;
                default:
                    memoryMatrixBotGamePlay.getUpdateScoreSuper3(elapsedSecond, this);
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Head-to-head modes close the room on the server before going home. Group mode drops its
     * STOMP connection and goes home at once, clearing the task with finishAffinity.
     */
    private void exitFromCurrent() {
        try {
            if (!from_str.equalsIgnoreCase("group_challenge")) {
                getCloseRoom("exit");
            } else {

                LiveChallengeGroupActivity.mStompClient.disconnect();

                startActivity(new Intent(MemoryMatrixGameLiveChallengeOpponentNew.this, HomeMainActivity.class));
                finishAffinity();


            }


        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    /**
     * Marks the room as closed first, so a later quit message from the opponent does not open the
     * quit dialog. Then it posts the room id with the stored token and disconnects the lobby's
     * STOMP client when the call returns.
     */
    private void getCloseRoom(String came_from) {
        try {
            isCloseRoomHit = true;
            progressBar2.setVisibility(View.VISIBLE);

            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> map = new HashMap<>();
            // The token is read from default shared preferences under the key in R.string.token; a
            // missing value gives null.
            map.put("X-Custom-Token", getPrefString(MemoryMatrixGameLiveChallengeOpponentNew.this, getString(R.string.token), null));

            JsonObject obj = new JsonObject();
            obj.addProperty("roomId", room_id);

            retrofit2.Call<ResponseGetCloseRoom> closeRoomCall = apiService.getCloseRoom(map, obj);
            closeRoomCall.enqueue(new Callback<ResponseGetCloseRoom>() {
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

                        // Only "exit" navigates home; for "home_press" the app is in the
                        // background, and onRestart's dialog does the navigation later.
                        if (came_from.equalsIgnoreCase("exit")) {
                            Intent intent = new Intent(MemoryMatrixGameLiveChallengeOpponentNew.this, HomeMainActivity.class);
                            startActivity(intent);
                            MemoryMatrixGameLiveChallengeOpponentNew.this.finishAffinity();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseGetCloseRoom> call, Throwable t) {
                    t.printStackTrace();
                    // onResponse never reads the response, so passing null from onFailure runs the
                    // same disconnect and navigation teardown.
                    onResponse(call, null);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Home and long home presses are handled alike: the game is marked abandoned, the clock and
     * music stop, and the room is closed, or the group connection dropped.
     */
    private void getWatchHomePress() {
        try {
            mHomeWatcher = new HomeWatcher(this);
            mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {
                @Override
                public void onHomePressed() {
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
            mHomeWatcher.startWatch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After the user returns from a home press, the abandoned round cannot resume, so the dialog
     * sends them home.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (isHomeButtonPressed) {
            myQuitInfoDialog();
        }
    }

    /**
     * Informs the player that leaving the screen ended the challenge; OK opens the home screen and
     * finishes every activity in the task.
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
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            RelativeLayout ok_button = dialog.findViewById(R.id.ok_rl);

            TextView textView = dialog.findViewById(R.id.textView);


            textView.setText(getString(R.string.as_you_have_left_the_screen));

            ok_button.setOnClickListener(v -> {
                try {
                    dialog.dismiss();
                    startActivity(new Intent(MemoryMatrixGameLiveChallengeOpponentNew.this, HomeMainActivity.class));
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
     * Restarts this activity with its original intent and no transition animations on either side.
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
     * Reads from default shared preferences, the same store that holds the profile URL, country
     * code and token used above.
     */
    private static String getPrefString(Context context, String key, String defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(key, defaultValue);
    }

    /**
     * Boolean version of the default shared preferences lookup.
     */
    private static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(key, defaultValue);
    }

    public void updateStatusBarColorMain() { // dark status bar icons on a light background
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * Pins fontScale to 1.0 and sets scaledDensity to density, so sp units match dp and text
     * ignores the system font-size setting.
     */
    public void getAdjustFontScale() {
        try {
            Configuration configuration = getResources().getConfiguration();
            configuration.fontScale = (float) 1.0;
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
