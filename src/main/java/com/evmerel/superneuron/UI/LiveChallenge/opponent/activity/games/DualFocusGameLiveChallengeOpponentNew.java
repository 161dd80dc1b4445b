/*
 * Runs one 45-second round of a dual-focus game in a live challenge. Each question fades a digit
 * and a picture in one of 32 grid cells, and the player must tap both the matching digit and the
 * matching cell. onCreate reads the match extras and either subscribes to a human opponent's
 * scores or picks a bot level, then a five-second instruction countdown leads on. Taps funnel into
 * rightanswer or wronganswer, whose animation listeners update score, multiplier and speed, ask
 * the next question and send the score over STOMP. The running score sits in RefrenceWrapper, and
 * gameover stores the results and finishes with the next round number.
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
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.BotGamePlay.DualFocusBotGamePlay;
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
 * Implements View.OnClickListener for the ten digit buttons and the sound icon only; the 32 grid
 * cells go to the separate listener field and the pause popup buttons to listner.
 */
public class DualFocusGameLiveChallengeOpponentNew extends AppCompatActivity implements View.OnClickListener {
    /**
     * Seconds left plus one: the first timer tick fires at once and drops it to 45, so the clock
     * shows 00:45 from the start. stopTimer forces it to 0.
     */
    public int StartTime = 46;
    TimerTask mTimerTask;
    int ab = 0;
    /**
     * Created on the main thread in onCreate; the timer task posts through it so that view updates
     * run on the UI thread and not on the Timer's own thread.
     */
    Handler handler = null;
    /**
     * startTimer replaces this with a new Timer each time, since a cancelled java.util.Timer
     * cannot schedule again.
     */
    Timer timer;
    /**
     * Cells that may still be chosen as the target. A correct cell tap removes its view, and
     * gamestart rebuilds the full 32 once the list runs empty.
     */
    private ArrayList<ImageView> imagelist = new ArrayList<>();
    /**
     * The four picture resource ids a target cell can show; gamestart picks one at random for each
     * question, independently of the cell.
     */
    private ArrayList<Integer> showimage = new ArrayList<>();
    /**
     * rightdigit and rightimage record the two halves of an answer. rightanswer scores only when
     * both are true, and both animation-end handlers clear them again.
     */
    private boolean rightdigit = false;
    private boolean rightimage = false;
    /**
     * Fade time in milliseconds for the digit and picture of each question. It starts at 2000,
     * drops to 1500, 1200 and 1000 at the second, third and fourth correct answers, and nextque
     * sets it lower still once the multiplier passes 1.
     */
    private int levels = 2000;
    /**
     * The digit shown for the current question, 0 to 9 from Random.nextInt(10), so each of the ten
     * digit buttons can be the right one.
     */
    private int digit;
    private int imageval;
    /**
     * The grid cell view holding the current target. The cell listener compares the tapped cell's
     * view against it by reference, not by id.
     */
    private ImageView image;
    Boolean stop = false;
    /**
     * Turned on 500 ms into Startgame; until then the back button does nothing at all.
     */
    Boolean play = false;
    private RefrenceWrapper refrence;
    private ProgressBar progressBar;
    private ProgressBar progressBar2;
    private ProgressBar progress;
    /**
     * Starts true so the first startTimer call can schedule its task.
     */
    private boolean gameRunning = true;
    int showimageval;
    LinearLayout score_lo;
    RelativeLayout opponent_score_lo;
    public TextView round_no_tv;
    public TextView my_score_tv;
    public TextView opponent_score_tv;
    public TextView opponent_name_tv;
    CircleImageView my_profile_civ;
    CircleImageView my_country_flag_civ;
    CircleImageView opponent_country_flag_civ;

    CircleImageView opponent_profile_civ;

    /**
     * Flow tag from the opener. The values tested here are opponent_random, opponent_friend and
     * group_challenge; any value containing "opponent" gets the head-to-head score layout.
     */
    public String from_str = "";
    public String room_id = "";
    public String my_socket_id = "";
    public String opponent_socket_id = "";
    public String opponent_name = "";
    public String opponent_profile = "";
    public String opponent_country_code = "";
    public String opponent_user_type = "";
    /**
     * Round number of the match from the extras. Only 1 to 3 get a round picture in the
     * instruction dialog, and goUI hands back this value plus one.
     */
    public int round_no = 0;
    public int round_id = 0;
    ImageView my_answer_type_iv;
    ImageView opponent_answer_type_type_iv;
    /**
     * Bot strength from the extras, redrawn in onCreate for bot opponents and handed back in goUI.
     * sendBotGamePlay maps 0 to 16 to one routine each and any other value to the last routine.
     */
    public int bot_game_level = 0;
    /**
     * Set once the room is being closed, either by this player leaving or by an opponent quit
     * message, so the opponent-quit dialog opens at most once.
     */
    boolean isCloseRoomHit = false;
    /**
     * Set by either home-button callback. It stops the instruction countdown from starting the
     * game and makes onRestart show the left-the-screen dialog.
     */
    boolean isHomeButtonPressed = false;
    DualFocusBotGamePlay dualFocusBotGamePlay;
    HomeWatcher mHomeWatcher;
    /**
     * Shared parser for incoming opponent score payloads; sendScore builds its own local Gson for
     * outgoing messages.
     */
    Gson mGson = new Gson();


    /**
     * All setup runs inside one try block, so a missing extra or view ends the rest of setup with
     * only a printed stack trace.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Lets the window draw outside the screen insets. The next call hides the navigation
            // bar in sticky immersive mode, so a swipe shows it only for a moment.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            // Runs before setContentView so the layout is inflated with the fixed font scale of
            // 1.0.
            getAdjustFontScale();
            setContentView(R.layout.live_challenge_opponent_dual_focus_game_new);
            updateStatusBarColorMain();

            // Match details from the opener. getInt gives 0 for a missing round or level, and a
            // bot level of 0 is then handled below as a fresh draw over the full range.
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

            // Both must exist before Startgame calls startTimer, which cancels timer first and
            // posts each tick through handler.
            handler = new Handler();
            timer = new Timer();

            // Shared holder for the music flag, the running score and the round results; the score
            // is set to 0 a few lines below, before any question is shown.
            refrence = RefrenceWrapper.getRefrenceWrapper(this);
            progress = this.findViewById(R.id.progressBar);
            progress.setProgress(0);
            progressBar2 = (ProgressBar) this.findViewById(R.id.progressBar2);

            // Applies the saved sound preference to the sound icons and to the shared music flag,
            // which gates every sound effect and the countdown clip.
            if (!DataBase.getGameSound(this)) {
                ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_off_icon_new_2);
                ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_off_icon_new_2);
                refrence.setMusicStatus(false);
            } else {
                ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_on_icon_new_2);

                refrence.setMusicStatus(true);
            }

            // Resets the running score to 0 for this round, so the first gamestart and any opening
            // score show 0.
            refrence.setDualfocus(0);
            showimage.add(R.mipmap.dual_focus_pro_image_4_new);
            showimage.add(R.mipmap.dual_focus_pro_image_1_new);
            showimage.add(R.mipmap.dual_focus_pro_image_3_new);
            showimage.add(R.mipmap.dual_focus_pro_image_2_new);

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

            // Head-to-head flows show both players with profile pictures and flags. Other flows
            // show the plain score block and send an opening score.
            if (from_str.contains("opponent")) {
                score_lo.setVisibility(View.GONE);
                opponent_score_lo.setVisibility(View.VISIBLE);
                round_no_tv.setText(String.format("%s %d", getResources().getString(R.string.round), round_no));

                // With no saved profile URL, null or empty, the border is removed and the layout's
                // own image is kept; otherwise Glide loads the URL and shows an avatar on error.
                if ((getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null) == null) || getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null).equalsIgnoreCase("")) {
                    my_profile_civ.setBorderWidth(0);
                } else {
                    my_profile_civ.setBorderWidth(4);
                    Glide.with(this).load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null)).error(R.mipmap.leaderboard_avatar_4).into(my_profile_civ);
                }

                // World.getFlagOf is given the code in lower case; a missing country_code
                // preference gives an empty string.
                int flag = World.getFlagOf(getPrefString(getApplicationContext(), "country_code", "").toLowerCase());
                my_country_flag_civ.setImageResource(flag);

                opponent_name_tv.setText(Utils.capitalize(opponent_name));

                // A null, empty or literal "string" profile value is treated as no picture, and a
                // fixed avatar is shown without a border.
                if (opponent_profile == null || opponent_profile.equalsIgnoreCase("") || opponent_profile.equalsIgnoreCase("string")) {
                    opponent_profile_civ.setBorderWidth(0);
                    Glide.with(this).load(R.mipmap.leaderboard_avatar_3).into(opponent_profile_civ);
                } else {
                    opponent_profile_civ.setBorderWidth(4);
                    Glide.with(this).load(opponent_profile).error(R.mipmap.leaderboard_avatar_3).into(opponent_profile_civ);
                }

                int opponent_flag = World.getFlagOf(opponent_country_code.toLowerCase());
                opponent_country_flag_civ.setImageResource(opponent_flag);

                // A human opponent's scores arrive through the socket subscription. Any other user
                // type is played by a bot whose moves are driven once a second from the timer.
                if (opponent_user_type.equalsIgnoreCase("USER")) {
                    getOpponentScore();
                } else {
                    /*0 to 2 - Easy
                    3 to 5 - Medium
                    6 to 8 - Good
                    9 to 11 - Very-Good
                    12 to 14 - Expert
                    15 to 17 - Super/Hard*/

                    if (bot_game_level == 0) {
                        // No level yet, so the draw covers the whole range: nextInt(18) + 0 gives
                        // any value from 0 to 17.
                        bot_game_level = new Random().nextInt((17 - 0) + 1) + 0;
                    } else {
                        if (bot_game_level <= 15) {
                            // For levels up to 15 the new level is the level, level + 1 or level +
                            // 2, since nextInt(3) gives 0 to 2. Example: level 7 becomes 7, 8 or
                            // 9; level 15 becomes 15, 16 or 17.
                            bot_game_level = new Random().nextInt((bot_game_level + 3) - bot_game_level) + bot_game_level;
                        } else {
                            // Levels above 15 stay at the top: for 16, nextInt(2) + 16 gives 16 or
                            // 17; for 17, nextInt(1) + 17 always gives 17.
                            bot_game_level = new Random().nextInt((17 - bot_game_level) + 1) + bot_game_level;
                        }
                    }

                    Log.e(">>> level ", "" + bot_game_level);
                    // Created only for bot matches; sendBotGamePlay uses it on every timer tick.
                    dualFocusBotGamePlay = new DualFocusBotGamePlay();
                }


            } else {
                score_lo.setVisibility(View.VISIBLE);
                opponent_score_lo.setVisibility(View.GONE);
                // Sends an opening score with answerType false. The score is 0 and accuracy is 0,
                // because with no answers the divisor becomes 1 and 0 * 100 / 1 is 0.
                sendScore(false);
            }

            // The home button is watched from the start, so leaving during the instruction dialog
            // is also caught.
            getWatchHomePress();
            showInstructionDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a full-screen, non-cancellable instruction dialog and starts a five-second
     * CountDownTimer, which dismisses it and moves on to the game countdown.
     */
    private void showInstructionDialog() {
        try {
            Dialog dialog = new Dialog(DualFocusGameLiveChallengeOpponentNew.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_instruction_live_challenge_opponnet_dual_focus, null, false));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            TextView game_name_tv = dialog.findViewById(R.id.game_name_tv);
            ImageView round_img_iv = dialog.findViewById(R.id.round_img_iv);
            TextView count_down_time_tv = dialog.findViewById(R.id.count_down_time_tv);

            game_name_tv.setText(getString(R.string.dual_focus));

            // Only rounds 1 to 3 have a picture; any other round number keeps whatever image the
            // layout sets.
            if (round_no == 1) {
                round_img_iv.setImageResource(R.mipmap.round_1_img_lco);
            } else if (round_no == 2) {
                round_img_iv.setImageResource(R.mipmap.round_2_img_lco);
            } else if (round_no == 3) {
                round_img_iv.setImageResource(R.mipmap.round_3_img_lco);
            }

            // Kept in a field so onDestroy can cancel it if the activity closes during the
            // countdown.
            countDownTimer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Shows whole seconds left, truncated by integer division, after a fixed 00:0
                    // prefix; that prefix fits because the value stays below 10.
                    count_down_time_tv.setText(String.format(" 00:0%d", millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    dialog.dismiss();
                    // After a home press the round is not started; onRestart shows the
                    // left-the-screen dialog instead.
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

    /**
     * Hands off to Utils.showGameCountDownDialog, passing this activity and its class name as the
     * tag string.
     */
    private void startgameanim() {
        try {
            Utils.showGameCountDownDialog(DualFocusGameLiveChallengeOpponentNew.this, "DualFocusGameLiveChallengeOpponentNew");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public entry that starts the round. The timer starts at once unless StartTime is already 0,
     * as it is after stopTimer. Listeners and the first question follow only after 500 ms.
     */
    public void Startgame() {
        try {
            if (StartTime != 0) {
                startTimer();
            }
            // The pause popup buttons are wired before play begins.
            popuplayout();
            new Handler().postDelayed(new Runnable() {

                public void run() {
                    // From here on the back button opens the quit dialog.
                    play = true;
                    // Order matters: imagelist must be filled before gamestart picks a target cell
                    // from it.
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
     * Sends taps on all 32 grid cells to the listener field, which checks the tapped cell against
     * the current target.
     */
    private void imagelayoutrefrence() {
        findViewById(R.id.columnlayout11).setOnClickListener(listener);
        findViewById(R.id.columnlayout12).setOnClickListener(listener);
        findViewById(R.id.columnlayout13).setOnClickListener(listener);
        findViewById(R.id.columnlayout14).setOnClickListener(listener);
        findViewById(R.id.columnlayout15).setOnClickListener(listener);
        findViewById(R.id.columnlayout16).setOnClickListener(listener);
        findViewById(R.id.columnlayout21).setOnClickListener(listener);
        findViewById(R.id.columnlayout22).setOnClickListener(listener);
        findViewById(R.id.columnlayout23).setOnClickListener(listener);
        findViewById(R.id.columnlayout24).setOnClickListener(listener);
        findViewById(R.id.columnlayout25).setOnClickListener(listener);
        findViewById(R.id.columnlayout26).setOnClickListener(listener);
        findViewById(R.id.columnlayout31).setOnClickListener(listener);
        findViewById(R.id.columnlayout32).setOnClickListener(listener);
        findViewById(R.id.columnlayout33).setOnClickListener(listener);
        findViewById(R.id.columnlayout34).setOnClickListener(listener);
        findViewById(R.id.columnlayout41).setOnClickListener(listener);
        findViewById(R.id.columnlayout42).setOnClickListener(listener);
        findViewById(R.id.columnlayout43).setOnClickListener(listener);
        findViewById(R.id.columnlayout44).setOnClickListener(listener);
        findViewById(R.id.columnlayout51).setOnClickListener(listener);
        findViewById(R.id.columnlayout52).setOnClickListener(listener);
        findViewById(R.id.columnlayout53).setOnClickListener(listener);
        findViewById(R.id.columnlayout54).setOnClickListener(listener);
        findViewById(R.id.columnlayout55).setOnClickListener(listener);
        findViewById(R.id.columnlayout56).setOnClickListener(listener);
        findViewById(R.id.columnlayout61).setOnClickListener(listener);
        findViewById(R.id.columnlayout62).setOnClickListener(listener);
        findViewById(R.id.columnlayout63).setOnClickListener(listener);
        findViewById(R.id.columnlayout64).setOnClickListener(listener);
        findViewById(R.id.columnlayout65).setOnClickListener(listener);
        findViewById(R.id.columnlayout66).setOnClickListener(listener);
    }

    /**
     * Sends taps on the ten digit buttons and the in-game sound icon to this activity's onClick.
     */
    private void btnlayoutrefrence() {
        findViewById(R.id.digitlayout0).setOnClickListener(this);
        findViewById(R.id.digitlayout1).setOnClickListener(this);
        findViewById(R.id.digitlayout2).setOnClickListener(this);
        findViewById(R.id.digitlayout3).setOnClickListener(this);
        findViewById(R.id.digitlayout4).setOnClickListener(this);
        findViewById(R.id.digitlayout5).setOnClickListener(this);
        findViewById(R.id.digitlayout6).setOnClickListener(this);
        findViewById(R.id.digitlayout7).setOnClickListener(this);
        findViewById(R.id.digitlayout8).setOnClickListener(this);
        findViewById(R.id.digitlayout9).setOnClickListener(this);
        findViewById(R.id.sound_iv).setOnClickListener(this);

    }

    /**
     * Fills imagelist with the 32 cell image views in row order. It clears first, so calling it
     * again, as gamestart does when the list is empty, never duplicates cells.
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
     * Wires the pause popup's buttons to listner.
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
     * Prepares one question. It restores and enables all buttons and shows the score, then picks a
     * digit, a target cell and a picture, and fades the digit and picture out over levels
     * milliseconds.
     */
    private void gamestart() {
        try {

            resetbtn();
            // Re-enables the controls that wronganswer disabled; every answer path reaches here
            // through nextque.
            enable();
            ((TextView) findViewById(R.id.scoretextview)).setText(String.format("%d", refrence.getDualfocus()));
            // Both score texts read the RefrenceWrapper total, which rightanswer has already
            // raised before nextque runs.
            my_score_tv.setText(String.format("%d", refrence.getDualfocus()));
            // Any value from 0 to 9, one for each digit button.
            digit = new Random().nextInt(10);
            // Refills the target list once every cell has been used as a correct target.
            if (imagelist.size() == 0)
                imagerefrence();
            // This index is into the current, possibly shrunk, list. The cell listener removes
            // this same cell after a correct tap.
            imageval = new Random().nextInt(imagelist.size());
            image = imagelist.get(imageval);
            ((TextView) findViewById(R.id.imageviewquestion)).setText("" + digit);
            // One of the four pictures, chosen without regard to which cell was picked.
            showimageval = new Random().nextInt(showimage.size());
            image.setImageResource((int) showimage.get(showimageval));
            // Fades from fully visible to invisible. setFillAfter keeps the digit and picture
            // hidden after the fade, so the player has to remember them. Example: at levels 1000
            // they vanish after one second.
            Animation aa = new AlphaAnimation(1f, 0f);
            aa.setDuration(levels);
            aa.setFillAfter(true);
            ((TextView) findViewById(R.id.imageviewquestion)).startAnimation(aa);
            image.startAnimation(aa);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the unselected background and orange text on all ten digit buttons and the
     * unselected background on all 32 cells, undoing the highlight a correct tap applied.
     */
    private void resetbtn() {
        try {

            findViewById(R.id.digitlayout0).setBackgroundResource(R.mipmap.dual_focus_digit_background_new_1);
            findViewById(R.id.digitlayout1).setBackgroundResource(R.mipmap.dual_focus_digit_background_new_1);
            findViewById(R.id.digitlayout2).setBackgroundResource(R.mipmap.dual_focus_digit_background_new_1);
            findViewById(R.id.digitlayout3).setBackgroundResource(R.mipmap.dual_focus_digit_background_new_1);
            findViewById(R.id.digitlayout4).setBackgroundResource(R.mipmap.dual_focus_digit_background_new_1);
            findViewById(R.id.digitlayout5).setBackgroundResource(R.mipmap.dual_focus_digit_background_new_1);
            findViewById(R.id.digitlayout6).setBackgroundResource(R.mipmap.dual_focus_digit_background_new_1);
            findViewById(R.id.digitlayout7).setBackgroundResource(R.mipmap.dual_focus_digit_background_new_1);
            findViewById(R.id.digitlayout8).setBackgroundResource(R.mipmap.dual_focus_digit_background_new_1);
            findViewById(R.id.digitlayout9).setBackgroundResource(R.mipmap.dual_focus_digit_background_new_1);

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


            findViewById(R.id.columnlayout11).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            findViewById(R.id.columnlayout12).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            findViewById(R.id.columnlayout13).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            findViewById(R.id.columnlayout14).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            findViewById(R.id.columnlayout15).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            findViewById(R.id.columnlayout16).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);

            findViewById(R.id.columnlayout21).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            findViewById(R.id.columnlayout22).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            findViewById(R.id.columnlayout23).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            findViewById(R.id.columnlayout24).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            findViewById(R.id.columnlayout25).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            findViewById(R.id.columnlayout26).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);

            findViewById(R.id.columnlayout31).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            findViewById(R.id.columnlayout32).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            findViewById(R.id.columnlayout33).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            findViewById(R.id.columnlayout34).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);

            findViewById(R.id.columnlayout41).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            findViewById(R.id.columnlayout42).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            findViewById(R.id.columnlayout43).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            findViewById(R.id.columnlayout44).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);

            findViewById(R.id.columnlayout51).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            findViewById(R.id.columnlayout52).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            findViewById(R.id.columnlayout53).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            findViewById(R.id.columnlayout54).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            findViewById(R.id.columnlayout55).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            findViewById(R.id.columnlayout56).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);

            findViewById(R.id.columnlayout61).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            findViewById(R.id.columnlayout62).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            findViewById(R.id.columnlayout63).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            findViewById(R.id.columnlayout64).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            findViewById(R.id.columnlayout65).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            findViewById(R.id.columnlayout66).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the pause popup and, with it, whether the digit buttons and grid cells accept taps.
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
     * Disables every digit button and grid cell together with their children, so taps count for
     * nothing during a wrong-answer animation or after the round ends. Each id must refer to a
     * LinearLayout or the cast throws.
     */
    private void disable() {
        LinearLayout digitlayout0 = (LinearLayout) findViewById(R.id.digitlayout0);
        enableDisableView(digitlayout0, false);
        LinearLayout digitlayout1 = (LinearLayout) findViewById(R.id.digitlayout1);
        enableDisableView(digitlayout1, false);
        LinearLayout digitlayout2 = (LinearLayout) findViewById(R.id.digitlayout2);
        enableDisableView(digitlayout2, false);
        LinearLayout digitlayout3 = (LinearLayout) findViewById(R.id.digitlayout3);
        enableDisableView(digitlayout3, false);
        LinearLayout digitlayout4 = (LinearLayout) findViewById(R.id.digitlayout4);
        enableDisableView(digitlayout4, false);
        LinearLayout digitlayout5 = (LinearLayout) findViewById(R.id.digitlayout5);
        enableDisableView(digitlayout5, false);
        LinearLayout digitlayout6 = (LinearLayout) findViewById(R.id.digitlayout6);
        enableDisableView(digitlayout6, false);
        LinearLayout digitlayout7 = (LinearLayout) findViewById(R.id.digitlayout7);
        enableDisableView(digitlayout7, false);
        LinearLayout digitlayout8 = (LinearLayout) findViewById(R.id.digitlayout8);
        enableDisableView(digitlayout8, false);
        LinearLayout digitlayout9 = (LinearLayout) findViewById(R.id.digitlayout9);
        enableDisableView(digitlayout9, false);

        LinearLayout columnlayout11 = (LinearLayout) findViewById(R.id.columnlayout11);
        enableDisableView(columnlayout11, false);
        LinearLayout columnlayout12 = (LinearLayout) findViewById(R.id.columnlayout12);
        enableDisableView(columnlayout12, false);
        LinearLayout columnlayout13 = (LinearLayout) findViewById(R.id.columnlayout13);
        enableDisableView(columnlayout13, false);
        LinearLayout columnlayout14 = (LinearLayout) findViewById(R.id.columnlayout14);
        enableDisableView(columnlayout14, false);
        LinearLayout columnlayout15 = (LinearLayout) findViewById(R.id.columnlayout15);
        enableDisableView(columnlayout15, false);
        LinearLayout columnlayout16 = (LinearLayout) findViewById(R.id.columnlayout16);
        enableDisableView(columnlayout16, false);
        LinearLayout columnlayout21 = (LinearLayout) findViewById(R.id.columnlayout21);
        enableDisableView(columnlayout21, false);
        LinearLayout columnlayout22 = (LinearLayout) findViewById(R.id.columnlayout22);
        enableDisableView(columnlayout22, false);
        LinearLayout columnlayout23 = (LinearLayout) findViewById(R.id.columnlayout23);
        enableDisableView(columnlayout23, false);
        LinearLayout columnlayout24 = (LinearLayout) findViewById(R.id.columnlayout24);
        enableDisableView(columnlayout24, false);
        LinearLayout columnlayout25 = (LinearLayout) findViewById(R.id.columnlayout25);
        enableDisableView(columnlayout25, false);
        LinearLayout columnlayout26 = (LinearLayout) findViewById(R.id.columnlayout26);
        enableDisableView(columnlayout26, false);
        LinearLayout columnlayout31 = (LinearLayout) findViewById(R.id.columnlayout31);
        enableDisableView(columnlayout31, false);
        LinearLayout columnlayout32 = (LinearLayout) findViewById(R.id.columnlayout32);
        enableDisableView(columnlayout32, false);
        LinearLayout columnlayout33 = (LinearLayout) findViewById(R.id.columnlayout33);
        enableDisableView(columnlayout33, false);
        LinearLayout columnlayout34 = (LinearLayout) findViewById(R.id.columnlayout34);
        enableDisableView(columnlayout34, false);
        LinearLayout columnlayout41 = (LinearLayout) findViewById(R.id.columnlayout41);
        enableDisableView(columnlayout41, false);
        LinearLayout columnlayout42 = (LinearLayout) findViewById(R.id.columnlayout42);
        enableDisableView(columnlayout42, false);
        LinearLayout columnlayout43 = (LinearLayout) findViewById(R.id.columnlayout43);
        enableDisableView(columnlayout43, false);
        LinearLayout columnlayout44 = (LinearLayout) findViewById(R.id.columnlayout44);
        enableDisableView(columnlayout44, false);
        LinearLayout columnlayout51 = (LinearLayout) findViewById(R.id.columnlayout51);
        enableDisableView(columnlayout51, false);
        LinearLayout columnlayout52 = (LinearLayout) findViewById(R.id.columnlayout52);
        enableDisableView(columnlayout52, false);
        LinearLayout columnlayout53 = (LinearLayout) findViewById(R.id.columnlayout53);
        enableDisableView(columnlayout53, false);
        LinearLayout columnlayout54 = (LinearLayout) findViewById(R.id.columnlayout54);
        enableDisableView(columnlayout54, false);
        LinearLayout columnlayout55 = (LinearLayout) findViewById(R.id.columnlayout55);
        enableDisableView(columnlayout55, false);
        LinearLayout columnlayout56 = (LinearLayout) findViewById(R.id.columnlayout56);
        enableDisableView(columnlayout56, false);
        LinearLayout columnlayout61 = (LinearLayout) findViewById(R.id.columnlayout61);
        enableDisableView(columnlayout61, false);
        LinearLayout columnlayout62 = (LinearLayout) findViewById(R.id.columnlayout62);
        enableDisableView(columnlayout62, false);
        LinearLayout columnlayout63 = (LinearLayout) findViewById(R.id.columnlayout63);
        enableDisableView(columnlayout63, false);
        LinearLayout columnlayout64 = (LinearLayout) findViewById(R.id.columnlayout64);
        enableDisableView(columnlayout64, false);
        LinearLayout columnlayout65 = (LinearLayout) findViewById(R.id.columnlayout65);
        enableDisableView(columnlayout65, false);
        LinearLayout columnlayout66 = (LinearLayout) findViewById(R.id.columnlayout66);
        enableDisableView(columnlayout66, false);
    }


    /**
     * Mirror of disable: re-enables every digit button and grid cell with their children;
     * gamestart calls it before each question.
     */
    private void enable() {
        LinearLayout digitlayout0 = (LinearLayout) findViewById(R.id.digitlayout0);
        enableDisableView(digitlayout0, true);
        LinearLayout digitlayout1 = (LinearLayout) findViewById(R.id.digitlayout1);
        enableDisableView(digitlayout1, true);
        LinearLayout digitlayout2 = (LinearLayout) findViewById(R.id.digitlayout2);
        enableDisableView(digitlayout2, true);
        LinearLayout digitlayout3 = (LinearLayout) findViewById(R.id.digitlayout3);
        enableDisableView(digitlayout3, true);
        LinearLayout digitlayout4 = (LinearLayout) findViewById(R.id.digitlayout4);
        enableDisableView(digitlayout4, true);
        LinearLayout digitlayout5 = (LinearLayout) findViewById(R.id.digitlayout5);
        enableDisableView(digitlayout5, true);
        LinearLayout digitlayout6 = (LinearLayout) findViewById(R.id.digitlayout6);
        enableDisableView(digitlayout6, true);
        LinearLayout digitlayout7 = (LinearLayout) findViewById(R.id.digitlayout7);
        enableDisableView(digitlayout7, true);
        LinearLayout digitlayout8 = (LinearLayout) findViewById(R.id.digitlayout8);
        enableDisableView(digitlayout8, true);
        LinearLayout digitlayout9 = (LinearLayout) findViewById(R.id.digitlayout9);
        enableDisableView(digitlayout9, true);

        LinearLayout columnlayout11 = (LinearLayout) findViewById(R.id.columnlayout11);
        enableDisableView(columnlayout11, true);
        LinearLayout columnlayout12 = (LinearLayout) findViewById(R.id.columnlayout12);
        enableDisableView(columnlayout12, true);
        LinearLayout columnlayout13 = (LinearLayout) findViewById(R.id.columnlayout13);
        enableDisableView(columnlayout13, true);
        LinearLayout columnlayout14 = (LinearLayout) findViewById(R.id.columnlayout14);
        enableDisableView(columnlayout14, true);
        LinearLayout columnlayout15 = (LinearLayout) findViewById(R.id.columnlayout15);
        enableDisableView(columnlayout15, true);
        LinearLayout columnlayout16 = (LinearLayout) findViewById(R.id.columnlayout16);
        enableDisableView(columnlayout16, true);
        LinearLayout columnlayout21 = (LinearLayout) findViewById(R.id.columnlayout21);
        enableDisableView(columnlayout21, true);
        LinearLayout columnlayout22 = (LinearLayout) findViewById(R.id.columnlayout22);
        enableDisableView(columnlayout22, true);
        LinearLayout columnlayout23 = (LinearLayout) findViewById(R.id.columnlayout23);
        enableDisableView(columnlayout23, true);
        LinearLayout columnlayout24 = (LinearLayout) findViewById(R.id.columnlayout24);
        enableDisableView(columnlayout24, true);
        LinearLayout columnlayout25 = (LinearLayout) findViewById(R.id.columnlayout25);
        enableDisableView(columnlayout25, true);
        LinearLayout columnlayout26 = (LinearLayout) findViewById(R.id.columnlayout26);
        enableDisableView(columnlayout26, true);
        LinearLayout columnlayout31 = (LinearLayout) findViewById(R.id.columnlayout31);
        enableDisableView(columnlayout31, true);
        LinearLayout columnlayout32 = (LinearLayout) findViewById(R.id.columnlayout32);
        enableDisableView(columnlayout32, true);
        LinearLayout columnlayout33 = (LinearLayout) findViewById(R.id.columnlayout33);
        enableDisableView(columnlayout33, true);
        LinearLayout columnlayout34 = (LinearLayout) findViewById(R.id.columnlayout34);
        enableDisableView(columnlayout34, true);
        LinearLayout columnlayout41 = (LinearLayout) findViewById(R.id.columnlayout41);
        enableDisableView(columnlayout41, true);
        LinearLayout columnlayout42 = (LinearLayout) findViewById(R.id.columnlayout42);
        enableDisableView(columnlayout42, true);
        LinearLayout columnlayout43 = (LinearLayout) findViewById(R.id.columnlayout43);
        enableDisableView(columnlayout43, true);
        LinearLayout columnlayout44 = (LinearLayout) findViewById(R.id.columnlayout44);
        enableDisableView(columnlayout44, true);
        LinearLayout columnlayout51 = (LinearLayout) findViewById(R.id.columnlayout51);
        enableDisableView(columnlayout51, true);
        LinearLayout columnlayout52 = (LinearLayout) findViewById(R.id.columnlayout52);
        enableDisableView(columnlayout52, true);
        LinearLayout columnlayout53 = (LinearLayout) findViewById(R.id.columnlayout53);
        enableDisableView(columnlayout53, true);
        LinearLayout columnlayout54 = (LinearLayout) findViewById(R.id.columnlayout54);
        enableDisableView(columnlayout54, true);
        LinearLayout columnlayout55 = (LinearLayout) findViewById(R.id.columnlayout55);
        enableDisableView(columnlayout55, true);
        LinearLayout columnlayout56 = (LinearLayout) findViewById(R.id.columnlayout56);
        enableDisableView(columnlayout56, true);
        LinearLayout columnlayout61 = (LinearLayout) findViewById(R.id.columnlayout61);
        enableDisableView(columnlayout61, true);
        LinearLayout columnlayout62 = (LinearLayout) findViewById(R.id.columnlayout62);
        enableDisableView(columnlayout62, true);
        LinearLayout columnlayout63 = (LinearLayout) findViewById(R.id.columnlayout63);
        enableDisableView(columnlayout63, true);
        LinearLayout columnlayout64 = (LinearLayout) findViewById(R.id.columnlayout64);
        enableDisableView(columnlayout64, true);
        LinearLayout columnlayout65 = (LinearLayout) findViewById(R.id.columnlayout65);
        enableDisableView(columnlayout65, true);
        LinearLayout columnlayout66 = (LinearLayout) findViewById(R.id.columnlayout66);
        enableDisableView(columnlayout66, true);
    }

    /**
     * Sets the view's state first and then recurses into each child, depth first, so a whole
     * layout tree ends up in one state.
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
     * Handles the ten digit buttons and the sound icon. A correct digit highlights its button and
     * sets rightdigit, but the score only moves once the cell half is right too.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.digitlayout0:
                // Each digit case follows the same pattern: a match highlights and calls
                // rightanswer, and any other digit calls wronganswer.
                if (digit == 0) {
                    findViewById(R.id.digitlayout0).setBackgroundResource(R.mipmap.dual_focus_digit_selected_background_new_1);
                    ((TextView) findViewById(R.id.digitTv0)).setTextColor(Color.parseColor("#FFFFFF"));
                    rightdigit = true;
                    rightanswer();
                } else {
                    wronganswer();

                }

                break;

            case R.id.digitlayout1:
                if (digit == 1) {
                    findViewById(R.id.digitlayout1).setBackgroundResource(R.mipmap.dual_focus_digit_selected_background_new_1);
                    ((TextView) findViewById(R.id.digitTv1)).setTextColor(Color.parseColor("#FFFFFF"));

                    rightdigit = true;
                    rightanswer();
                } else {
                    wronganswer();


                }
                break;

            case R.id.digitlayout2:
                if (digit == 2) {
                    findViewById(R.id.digitlayout2).setBackgroundResource(R.mipmap.dual_focus_digit_selected_background_new_1);
                    ((TextView) findViewById(R.id.digitTv2)).setTextColor(Color.parseColor("#FFFFFF"));

                    rightdigit = true;
                    rightanswer();
                } else {
                    wronganswer();


                }
                break;

            case R.id.digitlayout3:
                if (digit == 3) {
                    findViewById(R.id.digitlayout3).setBackgroundResource(R.mipmap.dual_focus_digit_selected_background_new_1);
                    ((TextView) findViewById(R.id.digitTv3)).setTextColor(Color.parseColor("#FFFFFF"));

                    rightdigit = true;
                    rightanswer();
                } else {
                    wronganswer();


                }
                break;

            case R.id.digitlayout4:
                if (digit == 4) {
                    findViewById(R.id.digitlayout4).setBackgroundResource(R.mipmap.dual_focus_digit_selected_background_new_1);
                    ((TextView) findViewById(R.id.digitTv4)).setTextColor(Color.parseColor("#FFFFFF"));

                    rightdigit = true;
                    rightanswer();
                } else {
                    wronganswer();


                }

                break;

            case R.id.digitlayout5:
                if (digit == 5) {
                    findViewById(R.id.digitlayout5).setBackgroundResource(R.mipmap.dual_focus_digit_selected_background_new_1);
                    ((TextView) findViewById(R.id.digitTv5)).setTextColor(Color.parseColor("#FFFFFF"));

                    rightdigit = true;
                    rightanswer();
                } else {
                    wronganswer();


                }
                break;

            case R.id.digitlayout6:
                if (digit == 6) {
                    findViewById(R.id.digitlayout6).setBackgroundResource(R.mipmap.dual_focus_digit_selected_background_new_1);
                    ((TextView) findViewById(R.id.digitTv6)).setTextColor(Color.parseColor("#FFFFFF"));

                    rightdigit = true;
                    rightanswer();
                } else {
                    wronganswer();


                }
                break;

            case R.id.digitlayout7:
                if (digit == 7) {
                    findViewById(R.id.digitlayout7).setBackgroundResource(R.mipmap.dual_focus_digit_selected_background_new_1);
                    ((TextView) findViewById(R.id.digitTv7)).setTextColor(Color.parseColor("#FFFFFF"));

                    rightdigit = true;
                    rightanswer();
                } else {
                    wronganswer();


                }
                break;

            case R.id.digitlayout8:
                if (digit == 8) {
                    findViewById(R.id.digitlayout8).setBackgroundResource(R.mipmap.dual_focus_digit_selected_background_new_1);
                    ((TextView) findViewById(R.id.digitTv8)).setTextColor(Color.parseColor("#FFFFFF"));

                    rightdigit = true;
                    rightanswer();
                } else {
                    wronganswer();


                }

                break;

            case R.id.digitlayout9:
                if (digit == 9) {
                    findViewById(R.id.digitlayout9).setBackgroundResource(R.mipmap.dual_focus_digit_selected_background_new_1);
                    ((TextView) findViewById(R.id.digitTv9)).setTextColor(Color.parseColor("#FFFFFF"));

                    rightdigit = true;
                    rightanswer();
                } else {
                    wronganswer();

                }

                break;

            // Flips the saved sound preference, the icon and the shared music flag. Turning sound
            // off also stops the countdown clip; turning it on starts nothing at once.
            case R.id.sound_iv:
                try {
                    if (DataBase.getGameSound(DualFocusGameLiveChallengeOpponentNew.this)) {
                        DataBase.setGameSound(false, DualFocusGameLiveChallengeOpponentNew.this);
                        ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_off_icon_new_2);
                        refrence.setMusicStatus(false);
                        stopMusic();
                    } else {
                        DataBase.setGameSound(true, DualFocusGameLiveChallengeOpponentNew.this);
                        ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_on_icon_new_2);
                        refrence.setMusicStatus(true);

                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
                break;

        }

    }

    /**
     * Scores an answer only when both the digit and the cell are right, the round is running and
     * no tick animation is showing. Each correct half calls it, so the first half returns without
     * effect.
     */
    private void rightanswer() {
        try {
            if (rightdigit) {
                if (rightimage) {
                    // gameRunning is true while the round runs. gameover() clears it, so taps that
                    // arrive after time is up score nothing.
                    if (gameRunning) {
                        // The tick is visible only during its 200 ms animation, so a second call
                        // in that window does nothing.
                        if ((findViewById(R.id.righttick)).getVisibility() == View.GONE) {

                            // The marker beside the player's score flashes only outside group
                            // challenges.
                            if (!from_str.equalsIgnoreCase("group_challenge")) {
                                myAnswerType(true);
                            }

                            // Sound effects play only while the shared music flag is on.
                            if (refrence.getMusicStatus()) {
                                refrence.getSoundManager().playSound(26);
                            }
                            (findViewById(R.id.righttick)).setVisibility(View.VISIBLE);
                            (findViewById(R.id.imageright)).setVisibility(View.VISIBLE);

                            // Grows the tick to 1.5 times its size around its centre while fading
                            // it out over 200 ms; the listener on the scale part drives the
                            // scoring.
                            ScaleAnimation scaleanimation = new ScaleAnimation(1, 1.5f, 1, 1.5f,
                                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            scaleanimation.setDuration(200);
                            AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
                            anim.setDuration(200);
                            (findViewById(R.id.imageright)).startAnimation(anim);

                            AnimationSet mAnimationSet = new AnimationSet(false);
                            mAnimationSet.addAnimation(scaleanimation);
                            mAnimationSet.addAnimation(anim);
                            (findViewById(R.id.righttick)).startAnimation(mAnimationSet);
                            scaleanimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {
                                    // Adds 100 points times the current multiplier as the
                                    // animation starts. Example: at x3 a correct answer adds 300.
                                    refrence.setDualfocus(refrence.getDualfocus() + (multiplierval * 100));
                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {

                                    (findViewById(R.id.righttick)).setVisibility(View.GONE);
                                    (findViewById(R.id.imageright)).setVisibility(View.GONE);
                                    rightdigit = false;
                                    rightimage = false;

                                    // Counts correct answers. It sets the fade time for the first
                                    // few answers and feeds accuracy in goUI and sendScore.
                                    rightval++;

                                    // Example: the second correct answer sets 1500 ms and the
                                    // fourth 1000 ms; after that only nextque changes levels.
                                    if (rightval == 2) {
                                        levels = 1500;
                                    } else if (rightval == 3) {
                                        levels = 1200;
                                    } else if (rightval == 4) {
                                        levels = 1000;
                                    }
                                    // process must run before nextque, because nextque picks the
                                    // fade time from the multiplier that process may have just
                                    // raised. Example: the fourth answer sets levels to 1000,
                                    // process lifts the multiplier to 2, and nextque then sets
                                    // 400.
                                    process();
                                    nextque();
                                    // The score goes out after the next question is set up and
                                    // carries the points added at the animation's start.
                                    sendScore(true);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });

                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a wrong digit or cell. It disables all controls at once so further taps count for
     * nothing, flashes the cross, vibrates and plays a sound, and when the animation ends it
     * resets the bar, counts the miss and moves on.
     */
    private void wronganswer() {
        try {
            disable();
            // The cross is visible only during its 300 ms animation, so a repeated call in that
            // window does nothing more.
            if ((findViewById(R.id.wrongcross)).getVisibility() == View.GONE) {

                if (!from_str.equalsIgnoreCase("group_challenge")) {
                    myAnswerType(false);
                }

                // Uses VibrationEffect on API 26 and later and the older duration-only call before
                // that; both vibrate for 200 ms.
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    v.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                else
                    v.vibrate(200);
                if (refrence.getMusicStatus()) {
                    refrence.getSoundManager().playSound(14);
                }
                (findViewById(R.id.wrongcross)).setVisibility(View.VISIBLE);
                (findViewById(R.id.imagewrong)).setVisibility(View.VISIBLE);
                ScaleAnimation scaleanimation = new ScaleAnimation(1, 1.5f, 1, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleanimation.setDuration(300);
                AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
                anim.setDuration(300);
                (findViewById(R.id.imagewrong)).startAnimation(anim);

                AnimationSet mAnimationSet = new AnimationSet(false);
                mAnimationSet.addAnimation(scaleanimation);
                mAnimationSet.addAnimation(anim);
                (findViewById(R.id.wrongcross)).startAnimation(mAnimationSet);
                scaleanimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        (findViewById(R.id.wrongcross)).setVisibility(View.GONE);
                        (findViewById(R.id.imagewrong)).setVisibility(View.GONE);
                        rightdigit = false;
                        rightimage = false;
                        // A wrong answer drops the bar to a floor. It goes to 0 when below the
                        // halfway mark of 50, otherwise back to 50. prog goes back to 0 or 60, the
                        // start of the current multiplier step, so the next correct answer counts
                        // from there.
                        if (progress.getProgress() < 50) {
                            // The loop steps down with no delay, so the bar simply ends at 0 here,
                            // or at 50 in the other branch.
                            for (int i = progress.getProgress(); i >= 0; i--) {
                                progress.setProgress(i);
                            }
                            prog = 0;
                        } else {
                            for (int i = progress.getProgress(); i >= 50; i--) {
                                progress.setProgress(i);
                            }
                            prog = 60;
                        }
                        // Counts the miss for accuracy. The controls come back through nextque and
                        // gamestart.
                        wrongval++;
                        nextque();
                        // Sends the unchanged score with answerType false so the other side shows
                        // a wrong mark.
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
     * Position of the next step on the multiplier bar. process adds 15 per correct answer and
     * resets it to 0 at 120, and wronganswer drops it to 0 or 60.
     */
    int prog = 0;
    int multyplyer = 0;
    /**
     * Score multiplier, starting at 1. Each correct answer earns 100 times it, and nextque uses it
     * to choose the fade time.
     */
    int multiplierval = 1;
    /**
     * wrongval and rightval count misses and correct answers for the accuracy percentage.
     */
    int wrongval = 0;
    int rightval = 0;

    /**
     * Advances the progress bar by one step for a correct answer, raises the multiplier at the two
     * step points, and shows the multiplier as text such as x2.
     */
    private void process() {
        try {
            // Sets the bar from prog up to prog + 10 with no delay, so it lands at prog + 10.
            // Example: with prog 15 the bar ends at 25 and prog becomes 30.
            for (int i = prog; i <= prog + 10; i++) {
                progress.setProgress(i);
            }
            prog = prog + 15;
            // The multiplier moves when prog lands on 60 and when it reaches 120. From a start of
            // 0, the fourth correct answer reaches 60 and gives x2. The eighth reaches 120, gives
            // x3 and rewinds the bar to 0, so the next four answers climb toward x4. A miss puts
            // prog back to 0 or 60, so it stays on these steps.
            if (prog == 60)
                multiplierval++;
            if (prog == 120) {
                multiplierval++;
                for (int i = prog; i > 0; i--) {
                    progress.setProgress(i);
                }
                prog = 0;
            }
            ((TextView) findViewById(R.id.multiplier_tv)).setText(String.format("x%d", multiplierval));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the fade time from the multiplier, then starts the next question. Example: x2 gives
     * 400 ms, x4 gives 100 ms, and x7 or higher gives 50 ms; at x1 the value rightanswer set is
     * kept.
     */
    private void nextque() {
        try {

            Log.e("multiplierval", "" + multiplierval);
            if (multiplierval == 2) {
                levels = 400;
            } else if (multiplierval == 3) {
                levels = 200;
            } else if (multiplierval == 4) {
                levels = 100;
            } else if (multiplierval == 5) {
                levels = 80;
            } else if (multiplierval == 6) {
                levels = 60;
            } else if (multiplierval >= 7) {
                levels = 50;
            }

            gamestart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles taps on the 32 grid cells. A match highlights the cell, drops it from imagelist,
     * sets rightimage and calls rightanswer; any other cell calls wronganswer.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Each case looks its image view up by id and compares it by reference with image,
                // which gamestart took from the same layout.
                case R.id.columnlayout11:
                    if (((ImageView) findViewById(R.id.imagecolumn11)) == image) {
                        findViewById(R.id.columnlayout11).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);

                        // The matched cell is removed from imagelist so it is not the target
                        // again. gamestart refills the list once all 32 cells have been used.
                        // It goes by reference, so a repeated tap on it removes nothing more.
                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout12:
                    if (((ImageView) findViewById(R.id.imagecolumn12)) == image) {
                        findViewById(R.id.columnlayout12).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);

                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout13:
                    if (((ImageView) findViewById(R.id.imagecolumn13)) == image) {
                        findViewById(R.id.columnlayout13).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);

                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout14:
                    if (((ImageView) findViewById(R.id.imagecolumn14)) == image) {
                        findViewById(R.id.columnlayout14).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);

                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout15:
                    if (((ImageView) findViewById(R.id.imagecolumn15)) == image) {
                        findViewById(R.id.columnlayout15).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);

                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout16:
                    if (((ImageView) findViewById(R.id.imagecolumn16)) == image) {
                        findViewById(R.id.columnlayout16).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);


                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout21:
                    if (((ImageView) findViewById(R.id.imagecolumn21)) == image) {
                        findViewById(R.id.columnlayout21).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);

                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout22:
                    if (((ImageView) findViewById(R.id.imagecolumn22)) == image) {
                        findViewById(R.id.columnlayout22).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);

                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();

                    }
                    break;
                case R.id.columnlayout23:
                    if (((ImageView) findViewById(R.id.imagecolumn23)) == image) {
                        findViewById(R.id.columnlayout23).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);

                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout24:
                    if (((ImageView) findViewById(R.id.imagecolumn24)) == image) {
                        findViewById(R.id.columnlayout24).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);

                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();

                    }
                    break;
                case R.id.columnlayout25:
                    if (((ImageView) findViewById(R.id.imagecolumn25)) == image) {
                        findViewById(R.id.columnlayout25).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);

                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout26:
                    if (((ImageView) findViewById(R.id.imagecolumn26)) == image) {
                        findViewById(R.id.columnlayout26).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);

                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout31:
                    if (((ImageView) findViewById(R.id.imagecolumn31)) == image) {
                        findViewById(R.id.columnlayout31).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);

                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout32:
                    if (((ImageView) findViewById(R.id.imagecolumn32)) == image) {
                        findViewById(R.id.columnlayout32).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);

                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();

                    }
                    break;
                case R.id.columnlayout33:
                    if (((ImageView) findViewById(R.id.imagecolumn33)) == image) {
                        findViewById(R.id.columnlayout33).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);

                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout34:
                    if (((ImageView) findViewById(R.id.imagecolumn34)) == image) {
                        findViewById(R.id.columnlayout34).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);

                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();

                    }
                    break;
                case R.id.columnlayout41:
                    if (((ImageView) findViewById(R.id.imagecolumn41)) == image) {
                        findViewById(R.id.columnlayout41).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);

                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();

                    }
                    break;
                case R.id.columnlayout42:
                    if (((ImageView) findViewById(R.id.imagecolumn42)) == image) {
                        findViewById(R.id.columnlayout42).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);

                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();

                    }
                    break;
                case R.id.columnlayout43:
                    if (((ImageView) findViewById(R.id.imagecolumn43)) == image) {
                        findViewById(R.id.columnlayout43).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);

                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout44:
                    if (((ImageView) findViewById(R.id.imagecolumn44)) == image) {
                        findViewById(R.id.columnlayout44).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);

                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();

                    }
                    break;
                case R.id.columnlayout51:
                    if (((ImageView) findViewById(R.id.imagecolumn51)) == image) {
                        findViewById(R.id.columnlayout51).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);

                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout52:
                    if (((ImageView) findViewById(R.id.imagecolumn52)) == image) {
                        findViewById(R.id.columnlayout52).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);

                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout53:
                    if (((ImageView) findViewById(R.id.imagecolumn53)) == image) {
                        findViewById(R.id.columnlayout53).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);

                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout54:
                    if (((ImageView) findViewById(R.id.imagecolumn54)) == image) {
                        findViewById(R.id.columnlayout54).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);

                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout55:
                    if (((ImageView) findViewById(R.id.imagecolumn55)) == image) {
                        findViewById(R.id.columnlayout55).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);

                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout56:
                    if (((ImageView) findViewById(R.id.imagecolumn56)) == image) {
                        findViewById(R.id.columnlayout56).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);

                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();

                    }
                    break;
                case R.id.columnlayout61:
                    if (((ImageView) findViewById(R.id.imagecolumn61)) == image) {
                        findViewById(R.id.columnlayout61).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);

                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout62:
                    if (((ImageView) findViewById(R.id.imagecolumn62)) == image) {
                        findViewById(R.id.columnlayout62).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);

                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout63:
                    if (((ImageView) findViewById(R.id.imagecolumn63)) == image) {
                        findViewById(R.id.columnlayout63).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);

                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();

                    }
                    break;
                case R.id.columnlayout64:
                    if (((ImageView) findViewById(R.id.imagecolumn64)) == image) {
                        findViewById(R.id.columnlayout64).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);

                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout65:
                    if (((ImageView) findViewById(R.id.imagecolumn65)) == image) {
                        findViewById(R.id.columnlayout65).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);

                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
                case R.id.columnlayout66:
                    if (((ImageView) findViewById(R.id.imagecolumn66)) == image) {
                        findViewById(R.id.columnlayout66).setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);

                        imagelist.remove(image);
                        rightimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                    break;
            }
        }
    };

    // Pause-popup buttons: only the sound toggle and exit act here
    View.OnClickListener listner = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Same preference flip as the in-game sound icon, but it updates the popup's icon
                // and leaves any playing clip running.
                case R.id.sound:
                    if (DataBase.getGameSound(DualFocusGameLiveChallengeOpponentNew.this)) {
                        DataBase.setGameSound(false, DualFocusGameLiveChallengeOpponentNew.this);
                        ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_off_icon_new_2);
                        refrence.setMusicStatus(false);
                    } else {
                        DataBase.setGameSound(true, DualFocusGameLiveChallengeOpponentNew.this);
                        ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_on_icon_new_2);
                        refrence.setMusicStatus(true);
                    }
                    break;
                // Closes the activity directly, without closing the room or setting a result.
                case R.id.exitgame:
                    finish();
                    break;

            }
        }

    };

    /**
     * Back never closes the screen directly: before play starts it is ignored, and afterwards it
     * opens the quit dialog.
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
     * Asks for confirmation before leaving. The close icon and the No button only dismiss, while
     * play_button confirms and leaves through exitFromCurrent.
     */
    public void showQuitDialog() {
        try {
            Dialog dialog = new Dialog(DualFocusGameLiveChallengeOpponentNew.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.prompt, null, false));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            ImageView close_iv = dialog.findViewById(R.id.close_iv);
            Button play_button = dialog.findViewById(R.id.play_button);
            Button No_Button = dialog.findViewById(R.id.No_Button);
            TextView text_area = dialog.findViewById(R.id.textView);

            text_area.setText(getString(R.string.are_you_sure_want_to_quit));
            close_iv.setOnClickListener(view -> dialog.dismiss());
            play_button.setOnClickListener(view -> {
                dialog.dismiss();
                exitFromCurrent();
            });
            No_Button.setOnClickListener(view -> dialog.dismiss());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a one-second tick that counts StartTime down, updates the clock text, drives the bot
     * and ends the round at zero. Nothing is scheduled once gameRunning is false.
     */
    public void startTimer() {
        try {
            // Cancels any earlier Timer first, so two tick sources never run together.
            timer.cancel();
            if (gameRunning) {
                timer = new Timer();
                Log.d("##starttime", "" + StartTime);
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // The Timer thread must not touch views, so each tick's work is posted to
                        // the main-thread handler.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Log.d("##thread_starttime", "" + StartTime);
                                if (StartTime > 0) {
                                    StartTime -= 1;

                                    // Starts the five-second clock clip when six seconds remain.
                                    if (StartTime == 6) {
                                        startMusic();
                                    }

                                    // For bots, game_seconds counts elapsed time. Example: on the
                                    // first tick StartTime is 45 and game_seconds is 0; on the
                                    // last tick they are 0 and 45.
                                    if (!opponent_user_type.equalsIgnoreCase("USER")) {
                                        int game_seconds = 45 - StartTime;
                                        sendBotGamePlay(game_seconds);
                                    }
                                }

                                // Ends the round on the tick that reaches 0. The other branches
                                // pad single-digit seconds, so 7 shows as 00:07 and 12 as 00:12.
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
                    // The first run comes at delay 0, then one every 1000 ms.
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
     * Ends the round: it stops the tick and the clip, blocks scoring and taps, then shows the
     * game-over animation.
     */
    private void gameover() {
        stopTimer();
        stopMusic();
        // Clearing gameRunning stops startTimer from scheduling again and stops rightanswer from
        // scoring.
        gameRunning = false;
        disable();
        goUI();
    }

    /**
     * Shows the game-over overlay with a zoom animation, stores the round's results when the
     * animation starts, and returns to the caller when it ends.
     */
    public void goUI() {
        try {
            // The overlay and game-over view are shown here and hidden again at the animation's
            // end, just before finish.
            findViewById(R.id.raltiveover_2).setVisibility(View.VISIBLE);
            findViewById(R.id.gameover).setVisibility(View.VISIBLE);
            Animation animationZoomIn = AnimationUtils.loadAnimation(
                    getApplicationContext(), R.anim.zoom_in_anim_new);
            findViewById(R.id.gameover).startAnimation(animationZoomIn);
            animationZoomIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Results are stored at the start of the animation, so they are all set before
                    // onAnimationEnd calls finish.
                    refrence.setGame("DualFocus");
                    refrence.setScore(refrence.getDualfocus());
                    refrence.setMultiplier(multiplierval);
                    refrence.setCategory("Attention");
                    refrence.setRightatt(rightval);
                    refrence.setWrongatt(wrongval);
                    // Accuracy is an integer percentage. A round with no answers uses 1 as the
                    // divisor and gives 0. Example: 7 right and 3 wrong gives 700 / 10 = 70.
                    int total = (wrongval + rightval);
                    if (total == 0)
                        total = 1;
                    refrence.setAccuracy((rightval * 100) / total);

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    findViewById(R.id.raltiveover_2).setVisibility(
                            View.INVISIBLE);
                    findViewById(R.id.gameover).setVisibility(
                            View.INVISIBLE);

                    // Returns the next round number and the bot level that was used, so the caller
                    // can carry on from them.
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
     * Builds a message with the current total, accuracy and multiplier plus sender, receiver, room
     * and round ids, and posts it to /app/live-score on the socket client of the opening flow; any
     * other flow sends nothing. answerType tells the other side whether the latest answer was
     * right.
     */
    public void sendScore(boolean answerType) {
        try {
            int total = (wrongval + rightval);
            if (total == 0)
                total = 1;
            // Same integer percentage as goUI, with a divisor of at least 1.
            int accuracy = (rightval * 100) / total;

            JsonObject gameScoreObj = new JsonObject();
            gameScoreObj.addProperty("score", refrence.getDualfocus());
            gameScoreObj.addProperty("accuracy", accuracy);
            gameScoreObj.addProperty("scoreMultiplier", multiplierval);
            gameScoreObj.addProperty("category", "Attention");
            gameScoreObj.addProperty("game", "DualFocus");

            JsonObject mainObj = new JsonObject();
            mainObj.addProperty("senderId", my_socket_id);
            mainObj.addProperty("receiverId", opponent_socket_id);
            mainObj.addProperty("roomId", room_id);
            mainObj.addProperty("roundId", round_id);
            mainObj.addProperty("answerType", answerType);
            mainObj.add("score", gameScoreObj);

            LoggerUtil.logItem(mainObj);
            Gson mGson = new Gson();

            if (from_str.equalsIgnoreCase("opponent_random")) {

                // A new instance of the opener class is made here only to call its
                // applySchedulers; the socket client and the container are reached statically.
                LiveChallengeOpponentFindingActivity mLiveChallengeOpponentFindingActivity = new LiveChallengeOpponentFindingActivity();
                // The send is added to the opener's container, so its lifetime follows that
                // container; a failure is only logged.
                LiveChallengeOpponentFindingActivity.compositeDisposable.add(
                        LiveChallengeOpponentFindingActivity.mStompClient.send("/app/live-score", mGson.toJson(mainObj))
                                .compose(mLiveChallengeOpponentFindingActivity.applySchedulers())
                                .subscribe(() -> Log.d("TAG-STOMP", "STOMP echo send successfully"), throwable -> {
                                    Log.e("TAG-STOMP", "Error send STOMP echo", throwable);
                                    Log.e("TAG-STOMP", String.valueOf(throwable.getMessage()));

                                })
                );

            } else if (from_str.equalsIgnoreCase("opponent_friend")) {
                LiveChallengeOpponentFriendWaitingActivity mLiveChallengeOpponentFriendWaitingActivity = new LiveChallengeOpponentFriendWaitingActivity();

                LiveChallengeOpponentFriendWaitingActivity.compositeDisposable.add(
                        LiveChallengeOpponentFriendWaitingActivity.mStompClient.send("/app/live-score", mGson.toJson(mainObj))
                                .compose(mLiveChallengeOpponentFriendWaitingActivity.applySchedulers())
                                .subscribe(() -> Log.d("TAG-STOMP", "STOMP echo send successfully"), throwable -> {
                                    Log.e("TAG-STOMP", "Error send STOMP echo", throwable);
                                    Log.e("TAG-STOMP", String.valueOf(throwable.getMessage()));

                                })
                );

            } else if (from_str.equalsIgnoreCase("group_challenge")) {
                LiveChallengeGroupActivity mLiveChallengeGroupActivity = new LiveChallengeGroupActivity();

                LiveChallengeGroupActivity.compositeDisposable.add(
                        LiveChallengeGroupActivity.mStompClient.send("/app/live-score", mGson.toJson(mainObj))
                                .compose(mLiveChallengeGroupActivity.applySchedulers())
                                .subscribe(() -> Log.d("TAG-STOMP", "STOMP echo send successfully"), throwable -> {
                                    Log.e("TAG-STOMP", "Error send STOMP echo", throwable);
                                    Log.e("TAG-STOMP", String.valueOf(throwable.getMessage()));

                                })
                );

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    CountDownTimer countDownTimer;
    Disposable disposable;

    /**
     * Listens on this player's own queue for the opponent's score updates. Only the
     * opponent_random and opponent_friend flows subscribe here. Each message updates the
     * opponent's score, flashes their right or wrong marker, and may report that they quit.
     * The subscription is removed from the opener's container in onDestroy.
     */
    public void getOpponentScore() {
        try {
            if (from_str.equalsIgnoreCase("opponent_random")) {
                disposable = LiveChallengeOpponentFindingActivity.mStompClient
                        .topic("/subscribe/" + my_socket_id + "/queue/messages")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(topicMessage -> {
                            try {
                                Log.e("TAG-STOMP", "Received " + topicMessage.getPayload());
                                // The payload is parsed into ResponseGetOpponentScore. A parse
                                // failure is caught per message, so the subscription keeps
                                // running.
                                ResponseGetOpponentScore mResponseGetOpponentScore = mGson.fromJson(topicMessage.getPayload(), ResponseGetOpponentScore.class);
                                opponent_score_tv.setText(String.valueOf(mResponseGetOpponentScore.getScore()));
                                opponentAnswerType(mResponseGetOpponentScore.isAnswerType());

                                if (mResponseGetOpponentScore.isQuitGame()) {
                                    // isCloseRoomHit keeps the opponent-quit dialog from opening
                                    // twice, or from opening after this player has started closing
                                    // the room.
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
                // The opener's container holds the subscription; onDestroy removes it again.
                LiveChallengeOpponentFindingActivity.compositeDisposable.add(disposable);

            } else if (from_str.equalsIgnoreCase("opponent_friend")) {
                disposable = LiveChallengeOpponentFriendWaitingActivity.mStompClient
                        .topic("/subscribe/" + my_socket_id + "/queue/messages")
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
                LiveChallengeOpponentFriendWaitingActivity.compositeDisposable.add(disposable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flashes the right or wrong marker next to the opponent's score with the blink animation and
     * hides it again when the animation ends.
     */
    public void opponentAnswerType(boolean type) {
        try {
            // true = correct answer  false = wrong answer
            if (type) {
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
     * Same flash for the player's own marker; rightanswer and wronganswer call it outside group
     * challenges.
     */
    private void myAnswerType(boolean type) {
        try {
            // true = correct answer  false = wrong answer
            if (type) {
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

    /**
     * Stops the clock and the clip, then shows a non-cancellable notice that the opponent quit.
     * Its OK button returns round_no 4 to the caller instead of the next round number.
     */
    private void opponentQuitInfoDialog() {
        try {
            stopMusic();
            stopTimer();
            Dialog dialog = new Dialog(DualFocusGameLiveChallengeOpponentNew.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_oppponent_challenge_quit, null, false));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            RelativeLayout ok_rl = dialog.findViewById(R.id.ok_rl);
            ok_rl.setOnClickListener(view -> {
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
     * Passes elapsed seconds and this activity to the bot routine for the level: 0 to 2 use the
     * Easy routines, 3 to 5 Medium, 6 to 8 Good, 9 to 11 VeryGood, 12 to 14 Expert, 15 and 16
     * Super1 and Super2, and any other value Super3.
     */
    private void sendBotGamePlay(int game_seconds) {
        try {

            switch (bot_game_level) {
                case 0:
                    dualFocusBotGamePlay.getUpdateScoreEasy1(game_seconds, DualFocusGameLiveChallengeOpponentNew.this);
                    break;
                case 1:
                    dualFocusBotGamePlay.getUpdateScoreEasy2(game_seconds, DualFocusGameLiveChallengeOpponentNew.this);
                    break;
                case 2:
                    dualFocusBotGamePlay.getUpdateScoreEasy3(game_seconds, DualFocusGameLiveChallengeOpponentNew.this);
                    break;
                case 3:
                    dualFocusBotGamePlay.getUpdateScoreMedium1(game_seconds, DualFocusGameLiveChallengeOpponentNew.this);
                    break;
                case 4:
                    dualFocusBotGamePlay.getUpdateScoreMedium2(game_seconds, DualFocusGameLiveChallengeOpponentNew.this);
                    break;
                case 5:
                    dualFocusBotGamePlay.getUpdateScoreMedium3(game_seconds, DualFocusGameLiveChallengeOpponentNew.this);
                    break;
                case 6:
                    dualFocusBotGamePlay.getUpdateScoreGood1(game_seconds, DualFocusGameLiveChallengeOpponentNew.this);
                    break;
                case 7:
                    dualFocusBotGamePlay.getUpdateScoreGood2(game_seconds, DualFocusGameLiveChallengeOpponentNew.this);
                    break;
                case 8:
                    dualFocusBotGamePlay.getUpdateScoreGood3(game_seconds, DualFocusGameLiveChallengeOpponentNew.this);
                    break;
                case 9:
                    dualFocusBotGamePlay.getUpdateScoreVeryGood1(game_seconds, DualFocusGameLiveChallengeOpponentNew.this);
                    break;
                case 10:
                    dualFocusBotGamePlay.getUpdateScoreVeryGood2(game_seconds, DualFocusGameLiveChallengeOpponentNew.this);
                    break;
                case 11:
                    dualFocusBotGamePlay.getUpdateScoreVeryGood3(game_seconds, DualFocusGameLiveChallengeOpponentNew.this);
                    break;
                case 12:
                    dualFocusBotGamePlay.getUpdateScoreExpert1(game_seconds, DualFocusGameLiveChallengeOpponentNew.this);
                    break;
                case 13:
                    dualFocusBotGamePlay.getUpdateScoreExpert2(game_seconds, DualFocusGameLiveChallengeOpponentNew.this);
                    break;
                case 14:
                    dualFocusBotGamePlay.getUpdateScoreExpert3(game_seconds, DualFocusGameLiveChallengeOpponentNew.this);
                    break;
                case 15:
                    dualFocusBotGamePlay.getUpdateScoreSuper1(game_seconds, DualFocusGameLiveChallengeOpponentNew.this);
                    break;
                case 16:
                    dualFocusBotGamePlay.getUpdateScoreSuper2(game_seconds, DualFocusGameLiveChallengeOpponentNew.this);
                    break;
                default:
                    dualFocusBotGamePlay.getUpdateScoreSuper3(game_seconds, DualFocusGameLiveChallengeOpponentNew.this);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the instruction countdown, removes the opponent subscription from the opener's
     * container, drops the image lists, and stops the timer, the home watcher and the clip.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) countDownTimer.cancel();
        if (disposable != null) {
            // disposable is only set in the two opponent flows; every flow other than
            // opponent_random removes it from the friend container.
            if (from_str.equalsIgnoreCase("opponent_random")) {
                LiveChallengeOpponentFindingActivity.compositeDisposable.remove(disposable);
            } else {
                LiveChallengeOpponentFriendWaitingActivity.compositeDisposable.remove(disposable);
            }
        }
        imagelist.clear();
        imagelist = null;
        showimage.clear();
        showimage = null;
        // mHomeWatcher is set in onCreate through getWatchHomePress. stopTimer below cancels the
        // timer again, and cancelling twice has no further effect.
        timer.cancel();
        mHomeWatcher.stopWatch();
        stopTimer();
        stopMusic();
        System.gc();
    }

    /**
     * StartTime is zeroed even when no task was ever scheduled. The Timer is cancelled in every
     * case.
     */
    public void stopTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        StartTime = 0;
        timer.cancel();
    }

    /**
     * Created empty with the activity. startMusic releases it before making the clip player, and
     * stopMusic sets it to null.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Replaces any current player with one for the five-second clock clip, and starts it only if
     * the shared music flag is on.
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
     * Stops and releases the player once; the null check makes later calls do nothing.
     */
    private void stopMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Leaves the match after the quit dialog. One-to-one flows close the room on the server first;
     * group challenges only disconnect their socket, then go home.
     */
    private void exitFromCurrent() {
        try {
            if (!from_str.equalsIgnoreCase("group_challenge")) {
                getCloseRoom("exit");
            } else {
                LiveChallengeGroupActivity.mStompClient.disconnect();

                Intent intent = new Intent(DualFocusGameLiveChallengeOpponentNew.this, HomeMainActivity.class);
                startActivity(intent);
                finishAffinity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to close the room. On any HTTP response, the socket for this flow is
     * disconnected. Only "exit" then goes home. "home_press" stays here so onRestart can show its
     * dialog. A failure takes the same steps.
     */
    private void getCloseRoom(String came_from) {
        try {
            // Set before the request, so an opponent quit message arriving meanwhile does not open
            // a second dialog.
            isCloseRoomHit = true;
            progressBar2.setVisibility(View.VISIBLE);
            ApiInterface mApiInterface = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> map = new HashMap<>();
            // The auth header token is read from default preferences under the key held in the
            // token string resource.
            map.put("X-Custom-Token", getPrefString(DualFocusGameLiveChallengeOpponentNew.this, getString(R.string.token), null));
            JsonObject mainObj = new JsonObject();
            mainObj.addProperty("roomId", room_id);

            Call<ResponseGetCloseRoom> call = mApiInterface.getCloseRoom(map, mainObj);
            call.enqueue(new Callback<ResponseGetCloseRoom>() {
                @Override
                public void onResponse(Call<ResponseGetCloseRoom> call, Response<ResponseGetCloseRoom> response) {

                    try {
                        progressBar2.setVisibility(View.GONE);

                        // Disconnects the socket of the flow in use; only these three tags have
                        // one.
                        if (from_str.equalsIgnoreCase("opponent_random")) {
                            LiveChallengeOpponentFindingActivity.mStompClient.disconnect();
                        } else if (from_str.equalsIgnoreCase("opponent_friend")) {
                            LiveChallengeOpponentFriendWaitingActivity.mStompClient.disconnect();
                        } else if (from_str.equalsIgnoreCase("group_challenge")) {
                            LiveChallengeGroupActivity.mStompClient.disconnect();
                        }

                        if (came_from.equalsIgnoreCase("exit")) {
                            Intent intent = new Intent(DualFocusGameLiveChallengeOpponentNew.this, HomeMainActivity.class);
                            startActivity(intent);
                            // finishAffinity closes this activity and the ones beneath it in the
                            // task, so the home screen starts fresh.
                            finishAffinity();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }

                @Override
                public void onFailure(Call<ResponseGetCloseRoom> call, Throwable t) {
                    t.printStackTrace();
                    // A failure reuses the success path. onResponse never reads the response, so
                    // passing null changes nothing.
                    onResponse(call, null);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers home and long-home callbacks that do the same work: mark the home press, stop the
     * clock and the clip, and close the room or, in group challenges, disconnect the group socket.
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
            // Watching starts here and stops in onDestroy.
            mHomeWatcher.startWatch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Coming back after a home press cannot resume the round; it shows the left-the-screen dialog
     * instead.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (isHomeButtonPressed) {
            myQuitInfoDialog();
        }
    }

    /**
     * Reuses the quit dialog layout with the left-the-screen text. Its OK button goes to
     * HomeMainActivity and finishes the task stack beneath.
     */
    private void myQuitInfoDialog() {
        try {

            Dialog dialog = new Dialog(DualFocusGameLiveChallengeOpponentNew.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_oppponent_challenge_quit, null, false));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            RelativeLayout ok_rl = dialog.findViewById(R.id.ok_rl);
            TextView textView = dialog.findViewById(R.id.textView);

            textView.setText(getString(R.string.as_you_have_left_the_screen));

            ok_rl.setOnClickListener(view -> {
                try {
                    dialog.dismiss();

                    Intent intent = new Intent(DualFocusGameLiveChallengeOpponentNew.this, HomeMainActivity.class);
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
     * Restarts this activity with the same intent and no transition animation.
     * overridePendingTransition is called around finish so that neither the close nor the reopen
     * animates.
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
     * Reads a string from the app's default SharedPreferences, or defaultValue when the key is
     * absent.
     */
    private static String getPrefString(Context context, final String key, final String defaultValue) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getString(key, defaultValue);
    }

    /**
     * Boolean counterpart of getPrefString, reading the same default preferences.
     */
    private static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getBoolean(key, defaultValue);
    }

    /**
     * ORs the light-status-bar flag into the current system UI flags on API 23 and later, so the
     * immersive flags set in onCreate are kept.
     */
    public void updateStatusBarColorMain() {
        // Light status bar (dark icons)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * Forces font scale 1.0 and ties scaledDensity to density, so the system font size setting
     * does not resize this screen's text; updateConfiguration applies both to the base context's
     * resources.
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
