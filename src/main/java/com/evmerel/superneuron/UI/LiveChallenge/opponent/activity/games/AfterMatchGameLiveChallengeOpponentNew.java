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
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.BotGamePlay.AfterMatchBotGamePlay;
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
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One activity instance plays one round; the caller receives the result through setResult, so it
 * must be started for a result to read round_no and bot_game_level back.
 */
public class AfterMatchGameLiveChallengeOpponentNew extends AppCompatActivity implements View.OnClickListener {
    public TextView round_no_tv, opponent_name_tv;
    public TextView my_score_tv, opponent_score_tv;
    /**
     * Starts at 46 because the timer task first runs with no delay and decrements before
     * displaying, so the first shown value is 00:45 and zero is reached on the 46th tick, about 45
     * seconds later.
     */
    public int StartTime = 45 + 1;
    Timer timer;
    TimerTask mTimerTask;
    Handler handler;
    private ProgressBar progress;
    /**
     * The true result of the current operation; complitequition derives the displayed comparison
     * value from it.
     */
    int answer;
    int val;
    /**
     * 0 when the displayed statement is true, 1 when it is false; onClick counts rightimageview as
     * correct for 0 and wrongimageview as correct for 1.
     */
    int tap;
    /**
     * Operands of the current question. For "/" the first operand is replaced by the product of
     * both, so the shown division always comes out whole.
     */
    int fristvalue;
    int secondvalue;
    Boolean stop = false;
    Boolean play = false;
    /**
     * Pool of arithmetic operators drawn without replacement by operater and refilled when empty,
     * so after Startgame each block of four consecutive questions uses each of the four operators
     * once.
     */
    private ArrayList<String> oprater = new ArrayList<>();
    /**
     * Comparison signs for the statement; complitequition picks one uniformly each time and never
     * removes it, so repeats are allowed.
     */
    private ArrayList<String> oprater2 = new ArrayList<>();
    private List<Integer> numberList = new ArrayList<>();
    private List<Integer> numberList2 = new ArrayList<>();
    /**
     * Each displayed statement text is appended here by complitequition.
     */
    private ArrayList<String> prevListText = new ArrayList<>();
    private String opraterval;
    private boolean click_val = true;
    /**
     * Counts of correct and incorrect answers this round; accuracy is rightval * 100 / (rightval +
     * wrongval) in integer arithmetic, for example 7 right and 3 wrong give 70.
     */
    private int rightval;
    private int wrongval;
    private ProgressBar progressBar;
    ImageView my_answer_type_iv, opponent_answer_type_type_iv;
    CircleImageView my_profile_civ, my_country_flag_civ, opponent_country_flag_civ, opponent_profile_civ;
    int ab = 0;
    LinearLayout score_lo;
    RelativeLayout opponent_score_lo;
    public String from_str = "", room_id = "", my_socket_id = "", opponent_socket_id = "", opponent_name = "", opponent_profile = "",
            opponent_country_code = "", opponent_user_type = "";
    public int round_no = 0, round_id = 0, bot_game_level = 0;
    AfterMatchBotGamePlay afterMatchBotGamePlay;
    /**
     * isCloseRoomHit makes the opponent-quit dialog appear at most once and is also set before
     * this side closes the room; isHomeButtonPressed stops the game from starting after the
     * instruction countdown and makes onRestart show the left-the-screen dialog.
     */
    boolean isCloseRoomHit = false, isHomeButtonPressed = false;
    HomeWatcher mHomeWatcher;
    private ProgressBar progressBar2;
    Gson mGson = new Gson();
    /**
     * Tap gate: onClick acts only while this is true and clears it at once, and gameStart sets it
     * back after building the next question, so each question accepts one answer.
     */
    boolean animationval = true;
    private boolean click_puse;
    /**
     * Attached by popuplayout to every control on the pause layer, so taps on those views are
     * consumed and do nothing.
     */
    View.OnClickListener listner1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
    /**
     * prog is the progress-bar position, moved in steps of 20; multiplierval starts at 1 and is
     * both the score multiplier and the difficulty tier read by val, level and multylevel.
     */
    int multyplyer = 0, prog = 0, multiplierval = 1;
    /**
     * True while the round is still running. gameover() sets it false once and
     * nothing sets it back, so after that right answers are ignored and startTimer schedules
     * nothing.
     */
    boolean gameRunning = true;
    /**
     * Replaced on each startMusic and released and set to null by stopMusic, so the null checks
     * there decide whether a player still needs releasing.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();
    private RefrenceWrapper refrence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Lays the window out edge to edge and hides the navigation bar in sticky immersive
            // mode for the whole round.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            // Runs before setContentView so the layout is inflated with a font scale of 1.0 and sp
            // sizes ignore the system font setting.
            getAdjustFontScale();
            setContentView(R.layout.live_challeneg_opponent_after_match_game_new);
            updateStatusBarColorMain();

            // All match details come from the starting intent's extras; if reading them throws,
            // the outer catch skips the rest of setup, including the instruction dialog.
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

            refrence = RefrenceWrapper.getRefrenceWrapper(this);
            progress = (ProgressBar) findViewById(R.id.progressBar);
            progress.setProgress(0);
            progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
            handler = new Handler();
            findViewById(R.id.rightimageview).setOnClickListener(this);
            findViewById(R.id.wrongimageview).setOnClickListener(this);
            findViewById(R.id.sound_iv).setOnClickListener(this);
            // Resets the shared score holder to 0, so this round's score does not carry over from
            // an earlier game.
            refrence.setAftermatch(0);
            // Created here so startTimer, stopTimer and onDestroy always have a Timer to cancel
            // even when the round never starts.
            timer = new Timer();
            // The saved sound preference sets both the icon and RefrenceWrapper's music status,
            // which onClick and startMusic read before playing anything.
            if (DataBase.getGameSound(AfterMatchGameLiveChallengeOpponentNew.this)) {
                ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_on_icon_new_2);
                refrence.setMusicStatus(true);
            } else {
                ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_off_icon_new_2);
                ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_off_icon_new_2);
                refrence.setMusicStatus(false);
            }
            // Replaces the activity listener set on sound_iv above, because a view keeps only one
            // click listener; taps on this icon therefore run this handler and never pass through
            // the animationval gate in onClick.
            findViewById(R.id.sound_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (DataBase.getGameSound(AfterMatchGameLiveChallengeOpponentNew.this)) {
                            DataBase.setGameSound(false, AfterMatchGameLiveChallengeOpponentNew.this);
                            ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_off_icon_new_2);
                            refrence.setMusicStatus(false);
                            stopMusic();
                        } else {
                            DataBase.setGameSound(true, AfterMatchGameLiveChallengeOpponentNew.this);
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
            // Any source containing "opponent" gets the head-to-head layout with the round label
            // and both players; any other source, such as group_challenge, gets the plain score
            // layout.
            if (from_str.contains("opponent")) {
                score_lo.setVisibility(View.GONE);
                opponent_score_lo.setVisibility(View.VISIBLE);
                round_no_tv.setText(String.format("%s %d", getResources().getString(R.string.round), round_no));
                // A missing or empty stored profile URL leaves the circle without border and
                // without a loaded image; otherwise Glide loads it with a fallback avatar on
                // error.
                if (getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null) == null || getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null).equalsIgnoreCase("")) {
                    my_profile_civ.setBorderWidth(0);
                } else {
                    my_profile_civ.setBorderWidth(4);
                    Glide.with(this).load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null)).error(R.mipmap.leaderboard_avatar_4).into(my_profile_civ);
                }
                // The stored country code defaults to an empty string, so the lower-casing below
                // never sees null.
                int flagId = World.getFlagOf(getPrefString(getApplicationContext(), "country_code", "").toLowerCase());
                my_country_flag_civ.setImageResource(flagId);
                opponent_name_tv.setText(Utils.capitalize(opponent_name));
                // The literal "string" is treated like a missing profile URL, and the default
                // avatar is loaded instead.
                if (opponent_profile == null || opponent_profile.equalsIgnoreCase("") || opponent_profile.equalsIgnoreCase("string")) {
                    opponent_profile_civ.setBorderWidth(0);
                    Glide.with(this).load(R.mipmap.leaderboard_avatar_3).into(opponent_profile_civ);
                } else {
                    opponent_profile_civ.setBorderWidth(4);
                    Glide.with(this).load(opponent_profile).error(R.mipmap.leaderboard_avatar_3).into(opponent_profile_civ);
                }
                flagId = World.getFlagOf(opponent_country_code.toLowerCase());
                opponent_country_flag_civ.setImageResource(flagId);
                // A human opponent is followed through the STOMP score subscription; any other
                // user type is played by the bot, whose level drives sendBotGamePlay on each timer
                // tick.
                if (opponent_user_type.equalsIgnoreCase("USER")) {
                    getOpponentScore();
                } else {
                    // bot level stays within 0..17 and never drops below the previous round's level
                    if (bot_game_level == 0) {
                        // A level of 0 draws uniformly from 0..17 with nextInt(18); a draw of 0
                        // means the next round draws afresh again.
                        bot_game_level = new Random().nextInt(16 + 2);
                    } else if (bot_game_level <= 15) {
                        // For levels 1..15 this is nextInt(3) + level, so the level stays or rises
                        // by up to two, for example 15 gives 15, 16 or 17.
                        bot_game_level = new Random().nextInt((bot_game_level + 3) - (bot_game_level)) + (bot_game_level);
                    } else {
                        // For 16 this is nextInt(1) + 16 = 16, and for 17 Math.max keeps the bound
                        // at 1, giving 17, so the top two levels stay where they are.
                        bot_game_level = new Random().nextInt(Math.max(1, 16 + 1 - bot_game_level)) + (bot_game_level);
                    }
                    Log.e(">>> level ", "" + bot_game_level);
                    afterMatchBotGamePlay = new AfterMatchBotGamePlay();
                }
            } else {
                score_lo.setVisibility(View.VISIBLE);
                opponent_score_lo.setVisibility(View.GONE);
                // Outside the opponent layout an initial score message with answerType false is
                // sent straight away, carrying the freshly reset score of 0.
                sendScore(false);
            }
            // Answer buttons stay disabled until gameStart enables them, so nothing can be tapped
            // during the instruction and countdown dialogs.
            disablebuttons();
            getWatchHomePress();
            showInstructionDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a full-screen, non-cancelable instruction sheet for five seconds, with the game name
     * and the round image for rounds 1 to 3; other round numbers keep the layout's default image.
     */
    private void showInstructionDialog() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_instruction_live_challenge_opponnet_after_math, null, false));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            TextView game_name_tv = dialog.findViewById(R.id.game_name_tv);
            ImageView round_img_iv = dialog.findViewById(R.id.round_img_iv);
            final TextView count_down_time_tv = dialog.findViewById(R.id.count_down_time_tv);

            game_name_tv.setText(getString(R.string.after_math));

            if (round_no == 1) {
                round_img_iv.setImageResource(R.mipmap.round_1_img_lco);
            } else if (round_no == 2) {
                round_img_iv.setImageResource(R.mipmap.round_2_img_lco);
            } else if (round_no == 3) {
                round_img_iv.setImageResource(R.mipmap.round_3_img_lco);
            }

            // Kept in the countDownTimer field so onDestroy can cancel it and its onFinish cannot
            // start the game after the screen is gone.
            countDownTimer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The format pads only one digit, which is enough because the remaining time
                    // never exceeds five seconds.
                    count_down_time_tv.setText(String.format(" 00:0%d", millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    dialog.dismiss();
                    // If the home button was pressed during the instructions, the game is not
                    // started; onRestart shows the quit dialog instead.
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
            // The class name is passed to the shared countdown helper as a plain string.
            Utils.showGameCountDownDialog(this, "AfterMatchGameLiveChallengeOpponentNew");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the playing phase: marks the game as playing for onBackPressed, starts the clock
     * unless it was stopped, resets the operator pool and shows the first question.
     */
    public void Startgame() {
        try {
            play = true;
            // StartTime is 0 after stopTimer, for example after the home button, even before a
            // task ran. In that case no new countdown starts.
            if (StartTime != 0) {
                startTimer();
            }
            // Resets the operator pool, so the first four questions of the round use each operator
            // once.
            addoprater();
            popuplayout();
            gameStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addoprater() {
        try {
            oprater.clear();
            oprater2.clear();
            oprater.add("+");
            oprater.add("-");
            oprater.add("*");
            oprater.add("/");
            oprater2.add(">");
            oprater2.add("<");
            oprater2.add("=");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every pause-layer control gets the empty listener, so they swallow taps without reacting.
     */
    private void popuplayout() {
        View pause_view = findViewById(R.id.layoutepause);
        pause_view.setOnClickListener(listner1);
        View resume = findViewById(R.id.resume);
        resume.setOnClickListener(listner1);
        View replay = findViewById(R.id.replay);
        replay.setOnClickListener(listner1);
        View instructions = findViewById(R.id.instructions);
        instructions.setOnClickListener(listner1);
        View sound = findViewById(R.id.sound);
        sound.setOnClickListener(listner1);
        View exitgame = findViewById(R.id.exitgame);
        exitgame.setOnClickListener(listner1);
        View close = findViewById(R.id.close_iv);
        close.setOnClickListener(listner1);
    }

    /**
     * Builds and shows the next question. The order matters: the operator is drawn first because
     * it decides whether level or multylevel chooses the operands, and the answer is computed
     * before complitequition, which needs it for the displayed comparison.
     */
    private void gameStart() {
        try {
            enableebuttons();
            TextView scoretextview = findViewById(R.id.scoretextview);
            // Both score views show the shared running score from RefrenceWrapper, so they stay
            // equal after every answer.
            scoretextview.setText(String.format("%d", refrence.getAftermatch()));
            my_score_tv.setText(String.format("%d", refrence.getAftermatch()));
            operater();
            // Addition and subtraction take their operands from level, multiplication and division
            // from multylevel's smaller ranges.
            if (opraterval.equals("+") || opraterval.equals("-")) {
                level();
            } else {
                multylevel();
            }
            switch (opraterval) {
                case "+":
                    answer = fristvalue + secondvalue;
                    complitequition("+");
                    break;
                case "-":
                    // The answer may be negative, for example 3 - 8 = -5 at tier 1 or 30 - 80 =
                    // -50 at tier 3, where level draws the second operand from a higher range.
                    answer = fristvalue - secondvalue;
                    complitequition("-");
                    break;
                case "*":
                    answer = fristvalue * secondvalue;
                    complitequition("*");
                    break;
                case "/":
                    // Turns the drawn pair into an exact division: drawn 2 and 3 become "6/3" with
                    // answer 2. At tier 8 and above the product is at most 100 * 500 = 50000, well
                    // within int range.
                    fristvalue = fristvalue * secondvalue;
                    answer = fristvalue / secondvalue;
                    complitequition("/");
                    break;
            }
            // Re-opens the tap gate only after the new question text is in place.
            animationval = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the statement "first op second sign value" and records in tap whether it is true.
     * Because val always returns at least 2, a false statement can never become true by chance.
     */
    private void complitequition(String oprator) {
        try {
            // Picks the comparison sign uniformly from the three entries of oprater2, then tap
            // chooses a true (0) or false (1) statement with equal odds.
            int random = new Random().nextInt(oprater2.size());
            tap = new Random().nextInt(2);
            // For ">" a true statement compares with answer minus the offset and a false one with
            // answer plus it; with answer 12 and offset 3 the text ends "> 9" for tap 0 and "> 15"
            // for tap 1.
            if (oprater2.get(random).equals(">")) {
                if (tap == 0) {
                    TextView textView = findViewById(R.id.gametextview);
                    textView.setText(fristvalue + oprator + secondvalue + " > " + (answer - val()));
                } else if (tap == 1) {
                    TextView textView = findViewById(R.id.gametextview);
                    textView.setText(fristvalue + oprator + secondvalue + " > " + (answer + val()));
                }
            } else if (oprater2.get(random).equals("<")) {
                // For "<" the offsets are mirrored: answer plus the offset makes a true statement
                // and answer minus it a false one, for example "< 15" and "< 9" for answer 12 and
                // offset 3.
                if (tap == 0) {
                    TextView textView = findViewById(R.id.gametextview);
                    textView.setText(fristvalue + oprator + secondvalue + " < " + (answer + val()));
                } else if (tap == 1) {
                    TextView textView = findViewById(R.id.gametextview);
                    textView.setText(fristvalue + oprator + secondvalue + " < " + (answer - val()));
                }
            } else if (oprater2.get(random).equals("=")) {
                // For "=" the true statement shows the exact answer and the false one adds the
                // offset, for example "= 12" and "= 15".
                if (tap == 0) {
                    TextView textView = findViewById(R.id.gametextview);
                    textView.setText(fristvalue + oprator + secondvalue + " = " + (answer));
                } else if (tap == 1) {
                    TextView textView = findViewById(R.id.gametextview);
                    textView.setText(fristvalue + oprator + secondvalue + " = " + (answer + val()));
                }
            }
            // The text is read back from the view after it is set, so the list holds exactly what
            // the player saw.
            prevListText.add(((TextView) findViewById(R.id.gametextview)).getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the offset that makes a statement true or false, chosen by tier: 2 or 3 at tier 1, 3
     * or 4 at 2, 4 or 5 at 3, 5 to 7 at 4, 8 to 10 at 5, then 10/15/20, 15/20/25, 20/25/30 and
     * 25/30/35 from tier 9 on.
     */
    private int val() {
        int random = 0;
        // The starting value 25 is overwritten in every case of the switch; the local val shadows
        // the field of the same name.
        int val = 25;
        switch (multiplierval) {
            case 1:
                // nextInt(1 - 0 + 1) is nextInt(2), giving 0 or 1 with equal odds; the three-way
                // cases below use nextInt(3).
                random = new Random().nextInt(1 - 0 + 1) + 0;
                if (random == 0) {
                    val = 2;
                } else {
                    val = 3;
                }
                break;
            case 2:
                random = new Random().nextInt(1 - 0 + 1) + 0;
                if (random == 0) {
                    val = 3;
                } else {
                    val = 4;
                }
                break;
            case 3:
                random = new Random().nextInt(1 - 0 + 1) + 0;
                if (random == 0) {
                    val = 4;
                } else {
                    val = 5;
                }
                break;

            case 4:
                random = new Random().nextInt(2 - 0 + 1) + 0;
                if (random == 0) {
                    val = 5;
                } else if (random == 1) {
                    val = 6;
                } else {
                    val = 7;
                }
                break;
            case 5:
                random = new Random().nextInt(2 - 0 + 1) + 0;
                if (random == 0) {
                    val = 8;
                } else if (random == 1) {
                    val = 9;
                } else {
                    val = 10;
                }
                break;
            case 6:
                random = new Random().nextInt(2 - 0 + 1) + 0;
                if (random == 0) {
                    val = 10;
                } else if (random == 1) {
                    val = 15;
                } else {
                    val = 20;
                }
                break;
            case 7:
                random = new Random().nextInt(2 - 0 + 1) + 0;
                if (random == 0) {
                    val = 15;
                } else if (random == 1) {
                    val = 20;
                } else {
                    val = 25;
                }
                break;
            case 8:
                random = new Random().nextInt(2 - 0 + 1) + 0;
                if (random == 0) {
                    val = 20;
                } else if (random == 1) {
                    val = 25;
                } else {
                    val = 30;
                }
                break;
            // Every tier above 8 shares these offsets, so the difficulty of the offset stops
            // growing at tier 9.
            default:
                random = new Random().nextInt(2 - 0 + 1) + 0;
                if (random == 0) {
                    val = 25;
                } else if (random == 1) {
                    val = 30;
                } else {
                    val = 35;
                }
                break;
        }
        return val;
    }

    /**
     * Draws the next operator at random and removes it from the pool; an empty pool is refilled
     * first, so a draw always has four or fewer candidates and never fails.
     */
    private void operater() {
        try {
            if (oprater.size() == 0) {
                addoprater();
            }
            int random = new Random().nextInt(oprater.size());
            opraterval = oprater.get(random);
            oprater.remove(random);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Chooses operands for "*" and "/". When numberList2 is filled, it supplies the second operand
     * and numberList the first; otherwise both come from numberList, and the first is drawn after
     * the switch in every case.
     */
    private void multylevel() {
        numberList.clear();
        numberList2.clear();
        int randNum;
        // Ranges by tier: 1 gives both from 1..3; 2 gives 5..10 and 1..10; 3 gives both from
        // 10..20; 4 gives 20..50 and 10..20; 5 gives both from 20..50; 6 gives 50..100 and 20..50;
        // 7 gives both from 50..100; 8 and above give 50..100 and 100..500.
        switch (multiplierval) {
            case 1:
                for (int i = 1; i <= 3; i++) {
                    numberList.add(i);
                }
                randNum = new Random().nextInt(numberList.size());
                secondvalue = numberList.get(randNum);
                break;
            case 2:
                for (int i = 5; i <= 10; i++) {
                    numberList.add(i);
                }
                for (int i = 1; i <= 10; i++) {
                    numberList2.add(i);
                }
                randNum = new Random().nextInt(numberList2.size());
                secondvalue = numberList2.get(randNum);
                break;
            case 3:
                for (int i = 10; i <= 20; i++) {
                    numberList.add(i);
                }
                randNum = new Random().nextInt(numberList.size());
                secondvalue = numberList.get(randNum);
                break;
            case 4:
                for (int i = 20; i <= 50; i++) {
                    numberList.add(i);
                }
                for (int i = 10; i <= 20; i++) {
                    numberList2.add(i);
                }
                randNum = new Random().nextInt(numberList2.size());
                secondvalue = numberList2.get(randNum);
                break;
            case 5:
                for (int i = 20; i <= 50; i++) {
                    numberList.add(i);
                }
                randNum = new Random().nextInt(numberList.size());
                secondvalue = numberList.get(randNum);
                break;
            case 6:
                for (int i = 50; i <= 100; i++) {
                    numberList.add(i);
                }

                for (int i = 20; i <= 50; i++) {
                    numberList2.add(i);
                }
                randNum = new Random().nextInt(numberList2.size());
                secondvalue = numberList2.get(randNum);
                break;
            case 7:
                for (int i = 50; i <= 100; i++) {
                    numberList.add(i);
                }
                randNum = new Random().nextInt(numberList.size());
                secondvalue = numberList.get(randNum);
                break;
            default:
                for (int i = 50; i <= 100; i++) {
                    numberList.add(i);
                }
                for (int i = 100; i <= 500; i++) {
                    numberList2.add(i);
                }
                randNum = new Random().nextInt(numberList2.size());
                secondvalue = numberList2.get(randNum);
                break;
        }
        // The first operand always comes from numberList, whose range is filled in every branch,
        // so the list is never empty here.
        randNum = new Random().nextInt(numberList.size());
        fristvalue = numberList.get(randNum);
    }

    /**
     * Chooses operands for "+" and "-", with the same rule as multylevel: numberList2, when
     * filled, supplies the second operand. Ranges by tier: 1 gives 1..10; 2 gives 10..30; 3 gives
     * 20..50 and 50..100; 4 gives 50..100; 5 gives 50..99 and 100..500; 6 gives 100..500; 7 gives
     * 100..500 and 500..1000; 8 and above give 500..1000.
     */
    private void level() {
        try {
            numberList.clear();
            numberList2.clear();
            int randNum;
            switch (multiplierval) {
                case 1:
                    for (int i = 1; i <= 10; i++) {
                        numberList.add(i);
                    }
                    randNum = new Random().nextInt(numberList.size());
                    secondvalue = numberList.get(randNum);
                    break;
                case 2:
                    for (int i = 10; i <= 30; i++) {
                        numberList.add(i);
                    }
                    randNum = new Random().nextInt(numberList.size());
                    secondvalue = numberList.get(randNum);
                    break;
                case 3:
                    for (int i = 20; i <= 50; i++) {
                        numberList.add(i);
                    }
                    for (int i = 50; i <= 100; i++) {
                        numberList2.add(i);
                    }
                    randNum = new Random().nextInt(numberList2.size());
                    secondvalue = numberList2.get(randNum);
                    break;
                case 4:
                    for (int i = 50; i <= 100; i++) {
                        numberList.add(i);
                    }
                    randNum = new Random().nextInt(numberList.size());
                    secondvalue = numberList.get(randNum);
                    break;
                case 5:
                    for (int i = 50; i <= 99; i++) {
                        numberList.add(i);
                    }
                    for (int i = 100; i <= 500; i++) {
                        numberList2.add(i);
                    }
                    randNum = new Random().nextInt(numberList2.size());
                    secondvalue = numberList2.get(randNum);
                    break;
                case 6:
                    for (int i = 100; i <= 500; i++) {
                        numberList.add(i);
                    }
                    randNum = new Random().nextInt(numberList.size());
                    secondvalue = numberList.get(randNum);
                    break;
                case 7:
                    for (int i = 100; i <= 500; i++) {
                        numberList.add(i);
                    }
                    for (int i = 500; i <= 1000; i++) {
                        numberList2.add(i);
                    }
                    randNum = new Random().nextInt(numberList2.size());
                    secondvalue = numberList2.get(randNum);
                    break;
                default:
                    for (int i = 500; i <= 1000; i++) {
                        numberList.add(i);
                    }
                    randNum = new Random().nextInt(numberList.size());
                    secondvalue = numberList.get(randNum);
                    break;
            }
            randNum = new Random().nextInt(numberList.size());
            fristvalue = numberList.get(randNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the two answer buttons: a short 50 ms shrink gives press feedback, then the tap is
     * judged against tap and scored. The sound branch is reached only if no other listener
     * replaced this one on sound_iv.
     */
    @Override
    public void onClick(View v) {
        try {
            // Closes the gate before anything else, so a second tap on the same question is
            // ignored until gameStart reopens it.
            if (animationval) {
                animationval = false;
                ScaleAnimation scale = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scale.setDuration(50);
                // The wrong button is correct when tap is 1, meaning the shown statement is false.
                if (v.getId() == R.id.wrongimageview) {
                    findViewById(R.id.wrongimageview).startAnimation(scale);
                    if (tap == 1) {
                        // Sound 26 marks a correct tap and 14 an incorrect one, and both play only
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
                } else if (v.getId() == R.id.rightimageview) {
                    findViewById(R.id.rightimageview).startAnimation(scale);
                    // The right button is correct when tap is 0, meaning the shown statement is
                    // true.
                    if (tap == 0) {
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
                } else if (v.getId() == R.id.sound_iv) {
                    try {
                        if (DataBase.getGameSound(AfterMatchGameLiveChallengeOpponentNew.this)) {
                            DataBase.setGameSound(false, AfterMatchGameLiveChallengeOpponentNew.this);
                            ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_off_icon_new_2);
                            refrence.setMusicStatus(false);
                            stopMusic();
                        } else {
                            DataBase.setGameSound(true, AfterMatchGameLiveChallengeOpponentNew.this);
                            ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_on_icon_new_2);
                            refrence.setMusicStatus(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scores a correct answer. Once gameRunning is false or the tick is still visible, nothing
     * happens, and because onClick already closed the gate, no later tap is accepted either.
     */
    private void rightanswer() {
        try {
            if (gameRunning && ((LinearLayout) findViewById(R.id.righttick)).getVisibility() == View.GONE) {
                // The own answer marker blinks only outside group challenges.
                if (!from_str.equalsIgnoreCase("group_challenge")) {
                    myAnswerType(true);
                }
                ((LinearLayout) findViewById(R.id.righttick)).setVisibility(View.VISIBLE);
                findViewById(R.id.imageright).setVisibility(View.VISIBLE);
                ScaleAnimation scal = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scal.setDuration(300);
                AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
                alpha.setDuration(300);
                findViewById(R.id.imageright).startAnimation(alpha);
                AnimationSet set = new AnimationSet(false);
                set.addAnimation(scal);
                set.addAnimation(alpha);
                ((LinearLayout) findViewById(R.id.righttick)).startAnimation(set);
                // The listener sits on the scale part of the set, so scoring happens at its start
                // and the next question at its end, 300 ms later.
                scal.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // process runs before the score update, so a multiplier raised by this
                        // answer already applies to it: from prog 40 at x1, process reaches 60 and
                        // x2, and the answer adds 200, not 100.
                        process();
                        refrence.setAftermatch(refrence.getAftermatch() + multiplierval * 100);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ((LinearLayout) findViewById(R.id.righttick)).setVisibility(View.GONE);
                        findViewById(R.id.imageright).setVisibility(View.GONE);
                        // rightval is increased before sendScore, so the accuracy sent already
                        // includes this answer.
                        rightval++;
                        // The next question is built before the score message is sent, and
                        // building it reopens the tap gate.
                        gameStart();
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

    /**
     * Handles an incorrect answer: a 200 ms vibration and a cross animation, then the progress bar
     * falls back to the start of its current segment. The score and multiplier stay unchanged.
     */
    private void wronganswer() {
        try {
            // The visibility check keeps a second overlapping cross animation from starting while
            // one is still running.
            if (((LinearLayout) findViewById(R.id.wrongcross)).getVisibility() == View.GONE) {
                if (!from_str.equalsIgnoreCase("group_challenge")) {
                    myAnswerType(false);
                }
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // VibrationEffect exists from API 26 on, so older devices use the plain duration
                // call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    v.vibrate(200);
                }
                ((LinearLayout) findViewById(R.id.wrongcross)).setVisibility(View.VISIBLE);
                findViewById(R.id.imagewrong).setVisibility(View.VISIBLE);
                ScaleAnimation scal = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scal.setDuration(300);
                AlphaAnimation alpha = new AlphaAnimation(1f, 0f);
                alpha.setDuration(300);
                findViewById(R.id.imagewrong).startAnimation(alpha);
                AnimationSet animation1 = new AnimationSet(false);
                animation1.addAnimation(scal);
                animation1.addAnimation(alpha);
                ((LinearLayout) findViewById(R.id.wrongcross)).startAnimation(animation1);
                scal.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        ((LinearLayout) findViewById(R.id.wrongcross)).setVisibility(View.GONE);
                        findViewById(R.id.imagewrong).setVisibility(View.GONE);
                        // Below 60 the bar returns to 0, otherwise to 60, for example prog 80
                        // becomes 60 and prog 40 becomes 0, so the next raise needs three correct
                        // answers from that point.
                        if (progress.getProgress() < 60) {
                            for (int i = progress.getProgress(); i >= 0; i--) {
                                progress.setProgress(i);
                            }
                            prog = 0;
                        } else {
                            // Each loop sets progress step by step within one call and ends at the
                            // target value, which is what remains shown.
                            for (int i = progress.getProgress(); i >= 60; i--) {
                                progress.setProgress(i);
                            }
                            prog = 60;
                        }
                        // wrongval is increased before sendScore, so the accuracy sent includes
                        // this miss.
                        wrongval++;
                        gameStart();
                        sendScore(false);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Advances the bar by 20 per correct answer and raises the multiplier at 60 and at 120, where
     * the bar resets to 0. From x1 and prog 0, answers 1 to 3 reach 60 and x2, and answers 4 to 6
     * reach 120, x3 and prog 0.
     */
    private void process() {
        try {
            for (int i = prog; i <= prog + 20; i++) {
                progress.setProgress(i);
            }
            prog = prog + 20;
            // Only these exact values trigger a raise, which holds because prog moves only in
            // steps of 20 from 0 or 60.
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back does nothing until Startgame has set play, and super is never called, so back alone
     * never closes this screen.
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
     * Asks for confirmation before quitting; only the confirm button leaves through
     * exitFromCurrent, while close and No just dismiss.
     */
    public void showQuitDialog() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.prompt, null, false));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // The window size is set after show so that it applies to the shown dialog.
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            ImageView close_iv = dialog.findViewById(R.id.close_iv);
            Button play_button = dialog.findViewById(R.id.play_button);
            Button No_Button = dialog.findViewById(R.id.No_Button);
            final TextView textView = dialog.findViewById(R.id.textView);
            textView.setText(getString(R.string.are_you_sure_want_to_quit));
            close_iv.setOnClickListener((View v) -> {
                dialog.dismiss();
            });
            play_button.setOnClickListener((View v) -> {
                dialog.dismiss();
                exitFromCurrent();
            });
            No_Button.setOnClickListener((View v) -> {
                dialog.dismiss();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the round clock. Any earlier timer is cancelled first, and a new Timer is created
     * because a cancelled java.util.Timer cannot schedule again; nothing is scheduled once
     * gameRunning is false.
     */
    public void startTimer() {
        try {
            timer.cancel();
            if (gameRunning) {
                timer = new Timer();
                Log.d("##starttime", "" + StartTime);
                mTimerTask = new TimerTask() {
                    public void run() {
                        // The task runs on the Timer's background thread, so each tick posts to
                        // the handler created in onCreate, which runs the work on the main thread
                        // where views may be changed.
                        handler.post(new Runnable() {
                            public void run() {
                                Log.d("##thread_starttime", "" + StartTime);
                                if (StartTime > 0) {
                                    --StartTime;
                                    // At 6 the five-second clock sound starts, so it covers the
                                    // last seconds of the round.
                                    if (StartTime == 6) {
                                        startMusic();
                                    }
                                    // For a bot opponent each tick passes the elapsed seconds, 45
                                    // - StartTime, which run from 0 on the first tick to 45 on the
                                    // last.
                                    if (!opponent_user_type.equalsIgnoreCase("USER")) {
                                        sendBotGamePlay(45 - StartTime);
                                    }
                                }

                                // At 0 the display shows 00:00 and gameover cancels the timer;
                                // values above 9 need no padding, and 1 to 9 are padded to two
                                // digits.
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
     * Ends the round in a fixed order: stop the clock and sound, block further correct answers,
     * disable both buttons, then play the game-over animation that hands back the result.
     */
    private void gameover() {
        try {
            stopTimer();
            stopMusic();
            // Set after stopTimer, so startTimer schedules nothing new and rightanswer rejects
            // later taps.
            gameRunning = false;
            disablebuttons();
            goUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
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
     * Sets the enabled state on the view and, for groups, on every descendant recursively, so
     * nested children of a button layout follow it.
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
     * Shows the game-over overlay. The round's results go into RefrenceWrapper when the zoom
     * animation starts, and the activity returns its result when it ends.
     */
    public void goUI() {
        try {
            findViewById(R.id.raltiveover_2).setVisibility(View.VISIBLE);
            findViewById(R.id.gameover).setVisibility(View.VISIBLE);
            Animation am = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_anim_new);
            findViewById(R.id.gameover).startAnimation(am);
            am.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The game name, category and final multiplier are written together with the
                    // score, so readers of RefrenceWrapper see one consistent round.
                    refrence.setGame("AfterMatch");
                    refrence.setScore(refrence.getAftermatch());
                    refrence.setMultiplier(multiplierval);
                    refrence.setCategory("Problem Solving");
                    refrence.setRightatt(rightval);
                    refrence.setWrongatt(wrongval);
                    // With no answers the divisor becomes 1, so accuracy is 0 instead of a
                    // division by zero.
                    int actt = wrongval + rightval;
                    if (actt == 0)
                        actt = 1;
                    int avg = (rightval * 100) / actt;
                    refrence.setAccuracy(avg);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    findViewById(R.id.raltiveover_2).setVisibility(View.INVISIBLE);
                    findViewById(R.id.gameover).setVisibility(View.INVISIBLE);
                    Intent returnIntent = new Intent();
                    // Returns the next round number and the bot level used here, so the next
                    // round's onCreate can keep the level from dropping.
                    returnIntent.putExtra("round_no", round_no + 1);
                    returnIntent.putExtra("bot_game_level", bot_game_level);
                    setResult(RESULT_OK, returnIntent);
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
     * Sends the current score, accuracy, multiplier and answer type as JSON to "/app/live-score"
     * over the STOMP client held statically by the activity matching from_str. Any other from_str
     * sends nothing, and send errors are only logged.
     */
    public void sendScore(boolean answer_type) {
        try {
            int actt = wrongval + rightval;
            if (actt == 0)
                actt = 1;
            int avg = (rightval * 100) / actt;

            // The nested score object carries the game and category names used in the game-over
            // record, so both sides name the round the same way.
            JsonObject score = new JsonObject();
            score.addProperty("score", refrence.getAftermatch());
            score.addProperty("accuracy", avg);
            score.addProperty("scoreMultiplier", multiplierval);
            score.addProperty("category", "Problem Solving");
            score.addProperty("game", "AfterMatch");

            JsonObject mainjson = new JsonObject();
            mainjson.addProperty("senderId", my_socket_id);
            mainjson.addProperty("receiverId", opponent_socket_id);
            mainjson.addProperty("roomId", room_id);
            mainjson.addProperty("roundId", round_id);
            mainjson.addProperty("answerType", answer_type);
            mainjson.add("score", score);
            LoggerUtil.logItem(mainjson);
            Gson gson = new Gson();
            if (from_str.equalsIgnoreCase("opponent_random")) {
                // An instance is built only to reach applySchedulers; the STOMP client and
                // disposable container used are static members of that activity class.
                LiveChallengeOpponentFindingActivity liveChallengeOpponentFindingActivity = new LiveChallengeOpponentFindingActivity();
                LiveChallengeOpponentFindingActivity.compositeDisposable.add(LiveChallengeOpponentFindingActivity.mStompClient.send("/app/live-score", gson.toJson(mainjson))
                        .compose(liveChallengeOpponentFindingActivity.applySchedulers())
                        .subscribe(() -> {
                            Log.d("TAG-STOMP", "STOMP echo send successfully");
                        }, throwable -> {
                            Log.e("TAG-STOMP", "Error send STOMP echo", throwable);
                            Log.e("TAG-STOMP", String.valueOf(throwable.getMessage()));
                        }));
            } else if (from_str.equalsIgnoreCase("opponent_friend")) {
                LiveChallengeOpponentFriendWaitingActivity liveChallengeOpponentFriendWaitingActivity = new LiveChallengeOpponentFriendWaitingActivity();
                LiveChallengeOpponentFriendWaitingActivity.compositeDisposable.add(LiveChallengeOpponentFriendWaitingActivity.mStompClient.send("/app/live-score", gson.toJson(mainjson))
                        .compose(liveChallengeOpponentFriendWaitingActivity.applySchedulers())
                        .subscribe(() -> {
                            Log.d("TAG-STOMP", "STOMP echo send successfully");
                        }, throwable -> {
                            Log.e("TAG-STOMP", "Error send STOMP echo", throwable);
                            Log.e("TAG-STOMP", String.valueOf(throwable.getMessage()));
                        }));
            } else if (from_str.equalsIgnoreCase("group_challenge")) {
                LiveChallengeGroupActivity liveChallengeGroupActivity = new LiveChallengeGroupActivity();
                LiveChallengeGroupActivity.compositeDisposable.add(LiveChallengeGroupActivity.mStompClient.send("/app/live-score", gson.toJson(mainjson))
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
     * Holds the instruction countdown so onDestroy can cancel it.
     */
    CountDownTimer countDownTimer;
    /**
     * The score subscription is kept so onDestroy can remove it from the container it was added
     * to.
     */
    Disposable opponentScoreDisposable;

    /**
     * Subscribes to this player's message queue on the random or friend STOMP client. Work is
     * subscribed on the io scheduler and observed on the main thread, so each message can update
     * views directly. Each message updates the opponent score and answer marker, and a quit flag
     * opens the quit dialog once.
     */
    public void getOpponentScore() {
        try {
            Disposable getOpponentScore = null;
            // Only the random and friend sources subscribe; for any other from_str the local stays
            // null.
            if (from_str.equalsIgnoreCase("opponent_random"))
                getOpponentScore = LiveChallengeOpponentFindingActivity.mStompClient.topic("/subscribe/" + my_socket_id + "/queue/messages")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(topicMessage -> {
                            try {
                                Log.e("TAG-STOMP", "Received " + topicMessage.getPayload());
                                // Each payload is parsed into ResponseGetOpponentScore; a parse
                                // failure is caught inside the handler, so one bad message does
                                // not end the subscription.
                                ResponseGetOpponentScore responseGetOpponentScore = mGson.fromJson(topicMessage.getPayload(), ResponseGetOpponentScore.class);
                                opponent_score_tv.setText(String.valueOf(responseGetOpponentScore.getScore()));
                                opponentAnswerType(responseGetOpponentScore.isAnswerType());
                                // isCloseRoomHit also blocks the dialog after this player has
                                // started closing the room.
                                if (responseGetOpponentScore.isQuitGame() && !isCloseRoomHit) {
                                    isCloseRoomHit = true;
                                    opponentQuitInfoDialog();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }, throwable -> {
                            Log.e("TAG-STOMP", "Error on subscribe getOpponentScore", throwable);

                        });
            else if (from_str.equalsIgnoreCase("opponent_friend"))
                getOpponentScore = LiveChallengeOpponentFriendWaitingActivity.mStompClient.topic("/subscribe/" + my_socket_id + "/queue/messages")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(topicMessage -> {
                            try {
                                Log.e("TAG-STOMP", "Received " + topicMessage.getPayload());
                                ResponseGetOpponentScore responseGetOpponentScore = mGson.fromJson(topicMessage.getPayload(), ResponseGetOpponentScore.class);
                                opponent_score_tv.setText(String.valueOf(responseGetOpponentScore.getScore()));
                                opponentAnswerType(responseGetOpponentScore.isAnswerType());
                                if (responseGetOpponentScore.isQuitGame() && !isCloseRoomHit) {
                                    isCloseRoomHit = true;
                                    opponentQuitInfoDialog();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }, throwable -> {
                            Log.e("TAG-STOMP", "Error on subscribe getOpponentScore", throwable);

                        });

            // The subscription goes into the originating activity's compositeDisposable, and
            // onDestroy removes it from there when this screen ends.
            if (from_str.equalsIgnoreCase("opponent_random"))
                LiveChallengeOpponentFindingActivity.compositeDisposable.add(getOpponentScore);
            else if (from_str.equalsIgnoreCase("opponent_friend"))
                LiveChallengeOpponentFriendWaitingActivity.compositeDisposable.add(getOpponentScore);
            opponentScoreDisposable = getOpponentScore;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the opponent's last answer as a right or wrong icon that blinks once and is then
     * hidden with INVISIBLE, so the header layout does not shift.
     */
    public void opponentAnswerType(boolean answer_type) {
        try {
            if (answer_type) {
                opponent_answer_type_type_iv.setImageResource(R.mipmap.lco_right_answer_new);
            } else {
                opponent_answer_type_type_iv.setImageResource(R.mipmap.lco_wrong_answer_new);
            }
            opponent_answer_type_type_iv.setVisibility(View.VISIBLE);
            Animation a = AnimationUtils.loadAnimation(this, R.anim.blink_anim);
            a.setAnimationListener(new Animation.AnimationListener() {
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
            opponent_answer_type_type_iv.startAnimation(a);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same blink as opponentAnswerType, but for this player's own answer marker.
     */
    private void myAnswerType(boolean answer_type) {
        try {
            if (answer_type) {
                my_answer_type_iv.setImageResource(R.mipmap.lco_right_answer_new);
            } else {
                my_answer_type_iv.setImageResource(R.mipmap.lco_wrong_answer_new);
            }
            my_answer_type_iv.setVisibility(View.VISIBLE);
            Animation a = AnimationUtils.loadAnimation(this, R.anim.blink_anim);
            a.setAnimationListener(new Animation.AnimationListener() {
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
            my_answer_type_iv.startAnimation(a);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the clock and sound at once, so the round cannot reach gameover behind the dialog; the
     * only way out is the OK control.
     */
    private void opponentQuitInfoDialog() {
        try {
            stopMusic();
            stopTimer();
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_oppponent_challenge_quit, null, false));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            RelativeLayout ok_rl = dialog.findViewById(R.id.ok_rl);

            ok_rl.setOnClickListener((View v) -> {
                try {
                    dialog.dismiss();
                    Intent returnIntent = new Intent();
                    // Reports round_no 4 whatever the current round is, and sends no
                    // bot_game_level extra.
                    returnIntent.putExtra("round_no", 4);
                    setResult(RESULT_OK, returnIntent);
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
     * Passes the elapsed seconds to the bot routine matching bot_game_level: 0 to 16 each have
     * their own method, and 17 or anything else falls to the default.
     */
    private void sendBotGamePlay(int time) {
        try {
            switch (bot_game_level) {
                case 0:
                    afterMatchBotGamePlay.getUpdateScoreEasy1(time, AfterMatchGameLiveChallengeOpponentNew.this);
                    break;
                case 1:
                    afterMatchBotGamePlay.getUpdateScoreEasy2(time, AfterMatchGameLiveChallengeOpponentNew.this);
                    break;
                case 2:
                    afterMatchBotGamePlay.getUpdateScoreEasy3(time, AfterMatchGameLiveChallengeOpponentNew.this);
                    break;
                case 3:
                    afterMatchBotGamePlay.getUpdateScoreMedium1(time, AfterMatchGameLiveChallengeOpponentNew.this);
                    break;
                case 4:
                    afterMatchBotGamePlay.getUpdateScoreMedium2(time, AfterMatchGameLiveChallengeOpponentNew.this);
                    break;
                case 5:
                    afterMatchBotGamePlay.getUpdateScoreMedium3(time, AfterMatchGameLiveChallengeOpponentNew.this);
                    break;
                case 6:
                    afterMatchBotGamePlay.getUpdateScoreGood1(time, AfterMatchGameLiveChallengeOpponentNew.this);
                    break;
                case 7:
                    afterMatchBotGamePlay.getUpdateScoreGood2(time, AfterMatchGameLiveChallengeOpponentNew.this);
                    break;
                case 8:
                    afterMatchBotGamePlay.getUpdateScoreGood3(time, AfterMatchGameLiveChallengeOpponentNew.this);
                    break;
                case 9:
                    afterMatchBotGamePlay.getUpdateScoreVeryGood1(time, AfterMatchGameLiveChallengeOpponentNew.this);
                    break;
                case 10:
                    afterMatchBotGamePlay.getUpdateScoreVeryGood2(time, AfterMatchGameLiveChallengeOpponentNew.this);
                    break;
                case 11:
                    afterMatchBotGamePlay.getUpdateScoreVeryGood3(time, AfterMatchGameLiveChallengeOpponentNew.this);
                    break;
                case 12:
                    afterMatchBotGamePlay.getUpdateScoreExpert1(time, AfterMatchGameLiveChallengeOpponentNew.this);
                    break;
                case 13:
                    afterMatchBotGamePlay.getUpdateScoreExpert2(time, AfterMatchGameLiveChallengeOpponentNew.this);
                    break;
                case 14:
                    afterMatchBotGamePlay.getUpdateScoreExpert3(time, AfterMatchGameLiveChallengeOpponentNew.this);
                    break;
                case 15:
                    afterMatchBotGamePlay.getUpdateScoreSuper1(time, AfterMatchGameLiveChallengeOpponentNew.this);
                    break;
                case 16:
                    afterMatchBotGamePlay.getUpdateScoreSuper2(time, AfterMatchGameLiveChallengeOpponentNew.this);
                    break;
                // Level 17, the highest value onCreate can produce, lands here.
                default:
                    afterMatchBotGamePlay.getUpdateScoreSuper3(time, AfterMatchGameLiveChallengeOpponentNew.this);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tears the round down: cancels the instruction countdown, empties the question lists, stops
     * timers, home watching and sound, and removes the opponent score subscription.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps the countdown's onFinish from starting the game after the screen
        // is destroyed.
        if (countDownTimer != null) countDownTimer.cancel();
        oprater.clear();
        oprater = null;
        oprater2.clear();
        oprater2 = null;
        numberList.clear();
        numberList = null;
        numberList2.clear();
        numberList2 = null;
        timer.cancel();
        // mHomeWatcher is assigned in getWatchHomePress, which runs near the end of onCreate's
        // setup.
        mHomeWatcher.stopWatch();
        stopTimer();
        stopMusic();
        // Removal follows from_str: opponent_random uses the finding activity's container, and
        // every other value uses the friend activity's container.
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
     * StartTime is zeroed even when no task has existed. Setting it to 0 also makes any later
     * Startgame skip the timer.
     */
    public void stopTimer() {
        // Cancelling both the task and the Timer means the Timer must be replaced before any new
        // schedule, which startTimer does.
        try {
            if (mTimerTask != null) {
                mTimerTask.cancel();
            }
            StartTime = 0;
            timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the five-second clock sound once per call, first releasing any earlier player so only
     * one exists; the sound starts only while music status is on.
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and releases the player and sets the field to null, so repeated calls and a later
     * startMusic skip the release.
     */
    private void stopMusic() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Group challenges disconnect their STOMP client and go home right away; every other source
     * first closes the room on the server, and getCloseRoom goes home in its response handler.
     */
    private void exitFromCurrent() {
        try {
            if (!from_str.equalsIgnoreCase("group_challenge")) {
                getCloseRoom("exit");
            } else {
                LiveChallengeGroupActivity.mStompClient.disconnect();
                Intent homeActivity = new Intent(this, HomeMainActivity.class);
                startActivity(homeActivity);
                // finishAffinity finishes this activity and those below it in the task with the
                // same affinity, so back from home does not return to the match.
                finishAffinity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets isCloseRoomHit first, so an opponent quit message arriving meanwhile shows no dialog.
     * The STOMP disconnect and the move home both happen in onResponse, which a failure also runs.
     */
    private void getCloseRoom(String value) {
        try {
            isCloseRoomHit = true;
            progressBar2.setVisibility(View.VISIBLE);
            // The token header value is read from preferences under a key that is itself a string
            // resource, and the body carries only the room id.
            ApiInterface mApiInterface = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("X-Custom-Token", getPrefString(this, getString(R.string.token), null));

            JsonObject data = new JsonObject();
            data.addProperty("roomId", room_id);
            Call<ResponseGetCloseRoom> call = mApiInterface.getCloseRoom(headerMap, data);
            // Enqueued asynchronously; Retrofit on Android delivers these callbacks on the main
            // thread, so the progress bar and navigation can be changed directly.
            call.enqueue(new Callback<ResponseGetCloseRoom>() {
                @Override
                public void onResponse(Call<ResponseGetCloseRoom> call, Response<ResponseGetCloseRoom> response) {
                    try {
                        progressBar2.setVisibility(View.GONE);
                        // The STOMP client to disconnect is chosen by from_str, and the response
                        // body is never read, which lets onFailure reuse this handler with a null
                        // response.
                        if (from_str.equalsIgnoreCase("opponent_random"))
                            LiveChallengeOpponentFindingActivity.mStompClient.disconnect();
                        else if (from_str.equalsIgnoreCase("opponent_friend"))
                            LiveChallengeOpponentFriendWaitingActivity.mStompClient.disconnect();
                        else if (from_str.equalsIgnoreCase("group_challenge"))
                            LiveChallengeGroupActivity.mStompClient.disconnect();
                        // Only "exit" navigates home; "home_press" just closes the room and
                        // disconnects, leaving onRestart to show the quit dialog when the player
                        // returns.
                        if (value.equalsIgnoreCase("exit")) {
                            Intent homeActivity = new Intent(AfterMatchGameLiveChallengeOpponentNew.this, HomeMainActivity.class);
                            startActivity(homeActivity);
                            finishAffinity();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<ResponseGetCloseRoom> call, Throwable t) {
                    t.printStackTrace();
                    // A failed request still runs the disconnect and navigation, so the player is
                    // never stuck on this screen after choosing to quit.
                    onResponse(call, null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Watches the home button; a short or long press both end the match for this player by
     * stopping the clock and sound and either closing the room or disconnecting the group client.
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

    @Override
    protected void onRestart() {
        super.onRestart();
        // The quit dialog appears only if the player left with the home button; other restarts
        // return to the round as it was.
        if (isHomeButtonPressed) {
            myQuitInfoDialog();
        }
    }

    /**
     * Tells the player the match ended because they left the screen; its only control goes home
     * and finishes the task's activities, since the room was already closed when home was pressed.
     */
    private void myQuitInfoDialog() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_oppponent_challenge_quit, null, false));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            RelativeLayout ok_rl = dialog.findViewById(R.id.ok_rl);
            TextView textView = dialog.findViewById(R.id.textView);
            // Reuses the opponent-quit layout and only swaps its text for this case.
            textView.setText(getString(R.string.as_you_have_left_the_screen));
            ok_rl.setOnClickListener((View v) -> {
                try {
                    dialog.dismiss();
                    Intent homeActivity = new Intent(this, HomeMainActivity.class);
                    startActivity(homeActivity);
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
     * Restarts this screen with the same intent and no transition animation, so it begins again
     * with the original extras.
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
     * Reads from the app's default shared preferences and returns defValue when the key is absent.
     */
    private static String getPrefString(Context context, String key, final String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }

    private static boolean getPrefBoolean(Context context, String key, final boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    public void updateStatusBarColorMain() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = getWindow().getDecorView();
            int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
            // OR-ing into the current flags adds the light status bar look while keeping the
            // immersive flags set in onCreate; the call runs only on API 23 and above, where that
            // flag exists.
            uiOptions |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Forces a font scale of 1.0 and rescales scaledDensity to match density, so sp text sizes
     * stay fixed regardless of the system font setting.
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
