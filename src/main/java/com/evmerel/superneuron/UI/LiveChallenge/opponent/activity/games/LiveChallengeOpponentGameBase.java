/*
 * Runs the round for each live game that extends it. onCreate reads the extras and builds the
 * one-to-one or group header, then either picks a bot level or subscribes to the opponent's queue.
 * It then lets the subclass wire its board and shows the round card; the countdown in Utils calls
 * Startgame, which starts the clock and the first question. Subclasses report every answer through
 * rightAnswer or wrongAnswer, which share score, rightval, wrongval, prog and multiplierval and
 * send a live score after each answer. A visible tick or cross blocks further answers, a StartTime
 * of 0 marks a stopped clock, and gameover runs once before goUI hands back the result.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.blongho.country_data.World;
import com.bumptech.glide.Glide;
import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.ApiClient.ApiInterface;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.HomeMainActivity;
import com.evmerel.superneuron.UI.LiveChallenge.group.activity.LiveChallengeGroupActivity;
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
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import de.hdodenhof.circleimageview.CircleImageView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import ua.naiksoftware.stomp.StompClient;

/**
 * The live part the Blink Pro, Match It Pro, Reversal, Reversal Pro, Shapes and Solve It rounds share, done as
 * the other live games do it: the 11 extras, the one-to-one or group header, the round card and countdown, the
 * 45-second clock, live scores over the STOMP client of the screen that started the round, the opponent's score
 * and answers (a user over the socket, otherwise the bot script driven each second), quit and home handling, and
 * the hand-over of the next round number and bot level through setResult. A game adds its board and calls
 * rightAnswer / wrongAnswer.
 */
public abstract class LiveChallengeOpponentGameBase extends AppCompatActivity {

    /** The bot methods for levels 0 to 16; level 17 and above play the last one. */
    private static final String[] BOT_SCRIPTS = {"getUpdateScoreEasy1", "getUpdateScoreEasy2", "getUpdateScoreEasy3",
            "getUpdateScoreMedium1", "getUpdateScoreMedium2", "getUpdateScoreMedium3", "getUpdateScoreGood1",
            "getUpdateScoreGood2", "getUpdateScoreGood3", "getUpdateScoreVeryGood1", "getUpdateScoreVeryGood2",
            "getUpdateScoreVeryGood3", "getUpdateScoreExpert1", "getUpdateScoreExpert2", "getUpdateScoreExpert3",
            "getUpdateScoreSuper1", "getUpdateScoreSuper2", "getUpdateScoreSuper3"};

    /** Seconds left plus one: the first tick runs at once and shows 00:45. */
    public int StartTime = 46;
    /**
     * Filled from the intent extras in onCreate. from_str decides both the header shown and which
     * host screen's STOMP client and disposables are used.
     */
    public String from_str = "", room_id = "", my_socket_id = "", opponent_socket_id = "", opponent_name = "",
            opponent_profile = "", opponent_country_code = "", opponent_user_type = "";
    /**
     * round_no picks the round card image (1 to 3) and is returned plus one. bot_game_level
     * arrives from the previous round, may be redrawn in onCreate and is handed back.
     */
    public int round_no = 0, round_id = 0, bot_game_level = 0;
    public TextView round_no_tv, my_score_tv, opponent_score_tv, opponent_name_tv;
    CircleImageView my_profile_civ, my_country_flag_civ, opponent_profile_civ, opponent_country_flag_civ;
    ImageView my_answer_type_iv, opponent_answer_type_type_iv;
    LinearLayout score_lo;
    RelativeLayout opponent_score_lo;
    ProgressBar progressBar, progressBar2;
    /**
     * Holds the sound on/off status and the sound manager that the answer sounds play through.
     */
    RefrenceWrapper refrence;
    /** The game's bot script (XBotGamePlay), only against a bot. */
    Object bot;
    /**
     * prog is the multiplier progress, kept from 0 to 119 by process. rightval and wrongval count
     * this round's answers; they feed the accuracy in sendScore, and subclasses may read rightval
     * to size their questions.
     */
    int score, prog, multiplierval = 1, rightval, wrongval;
    /**
     * play turns true in Startgame; isGameOver is set once by gameover; isCloseRoomHit stops the
     * opponent-quit dialog from opening twice or after our own room close; isHomeButtonPressed is
     * set when Home leaves the round.
     */
    boolean play = false, isGameOver = false, isCloseRoomHit = false, isHomeButtonPressed = false;
    /**
     * Created on the main thread in onCreate, so the timer ticks that post to it update views on
     * the UI thread.
     */
    Handler handler;
    Timer timer;
    TimerTask mTimerTask;
    HomeWatcher mHomeWatcher;
    MediaPlayer mediaPlayer;
    Gson mGson = new Gson();
    /**
     * Kept so onDestroy can take this subscription back out of the host screen's shared
     * CompositeDisposable.
     */
    Disposable opponentScoreDisposable;
    /**
     * The 5-second round card timer, cancelled in onDestroy.
     */
    CountDownTimer countDownTimer;

    /** The game's screen; it holds the views of live_challenge_opponent_game_bar and _overlay. */
    abstract int layoutId();

    /** The game's name shown on the round card. */
    abstract int gameTitle();

    /** Name and category sent with every live score. */
    abstract String gameName();

    /**
     * Sent as the "category" field of every live score.
     */
    abstract String gameCategory();

    /** Multiplier progress per right answer: 60 divided by the right answers in a row that raise it. */
    abstract int progStep();

    /**
     * Called only when the opponent's type is not USER. The object's public methods named in
     * BOT_SCRIPTS must take an int and this exact game class, because sendBotGamePlay looks them
     * up by reflection with those parameter types.
     */
    abstract Object newBot();

    /** Finds and wires the board's views. */
    abstract void initGame();

    /** Shows the first question, and the next one after an answer. */
    abstract void nextQuestion();

    /**
     * Turns the board's answer controls on or off: false in onCreate and gameover, true in
     * Startgame.
     */
    abstract void setAnswering(boolean enabled);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Lets the window draw past the system bars; the immersive flag below hides the
            // navigation bar.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
            // Runs before setContentView, so the layout is inflated with the fixed font scale.
            getAdjustFontScale();
            setContentView(layoutId());
            updateStatusBarColorMain();
            refrence = RefrenceWrapper.getRefrenceWrapper(this);

            // A string extra that is absent comes back null. from_str, opponent_country_code and
            // opponent_user_type are dereferenced later, so the caller has to supply them; a throw
            // lands in the catch below.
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

            progressBar = findViewById(R.id.progressBar);
            progressBar.setProgress(0);
            progressBar2 = findViewById(R.id.progressBar2);
            // The icon follows the stored sound setting and copies it into refrence, which the
            // answer sounds and the clock clip check.
            if (DataBase.getGameSound(this)) {
                ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_on_icon_new_2);
                refrence.setMusicStatus(true);
            } else {
                ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_off_icon_new_2);
                refrence.setMusicStatus(false);
            }
            // The toggle flips the stored setting; turning sound off also stops a clock clip that
            // is already playing.
            findViewById(R.id.sound_iv).setOnClickListener(v -> {
                boolean on = !DataBase.getGameSound(this);
                DataBase.setGameSound(on, this);
                ((ImageView) findViewById(R.id.sound_iv)).setImageResource(on ? R.mipmap.sound_on_icon_new_2 : R.mipmap.sound_off_icon_new_2);
                refrence.setMusicStatus(on);
                if (!on) {
                    stopMusic();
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
            opponent_profile_civ = findViewById(R.id.opponent_profile_civ);
            opponent_country_flag_civ = findViewById(R.id.opponent_country_flag_civ);
            my_answer_type_iv = findViewById(R.id.my_answer_type_iv);
            opponent_answer_type_type_iv = findViewById(R.id.opponent_answer_type_type_iv);

            // Any from value containing "opponent", such as opponent_random or opponent_friend,
            // shows the one-to-one header. Other values, such as group_challenge, show score_lo
            // instead.
            if (from_str.contains("opponent")) {
                score_lo.setVisibility(View.GONE);
                opponent_score_lo.setVisibility(View.VISIBLE);
                round_no_tv.setText(String.format("%s %d", getString(R.string.round), round_no));
                // Our own photo URL comes from the default preferences. Null or empty leaves the
                // border off and keeps the layout's own image.
                String myProfile = getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null);
                if (myProfile != null && !myProfile.equalsIgnoreCase("")) {
                    my_profile_civ.setBorderWidth(4);
                    Glide.with(this).load(myProfile).error(R.mipmap.leaderboard_avatar_4).into(my_profile_civ);
                } else {
                    my_profile_civ.setBorderWidth(0);
                }
                my_country_flag_civ.setImageResource(World.getFlagOf(
                        getPrefString(getApplicationContext(), "country_code", "").toLowerCase()));
                opponent_name_tv.setText(Utils.capitalize(opponent_name));
                // "string" is treated like an absent URL.
                if (opponent_profile != null && !opponent_profile.equalsIgnoreCase("") && !opponent_profile.equalsIgnoreCase("string")) {
                    opponent_profile_civ.setBorderWidth(4);
                    Glide.with(this).load(opponent_profile).error(R.mipmap.leaderboard_avatar_3).into(opponent_profile_civ);
                } else {
                    opponent_profile_civ.setBorderWidth(0);
                    Glide.with(this).load(R.mipmap.leaderboard_avatar_3).into(opponent_profile_civ);
                }
                opponent_country_flag_civ.setImageResource(World.getFlagOf(opponent_country_code.toLowerCase()));

                // A user sends live scores; any other type is played here by the game's bot script.
                if (opponent_user_type.equalsIgnoreCase("USER")) {
                    getOpponentScore();
                } else {
                    // 0 draws a level from 0 to 17; a level from an earlier round drifts up by 0 to 2, at most 17.
                    if (bot_game_level == 0) {
                        // nextInt(18) gives a level from 0 to 17 inclusive.
                        bot_game_level = new Random().nextInt(18);
                    } else if (bot_game_level <= 15) {
                        bot_game_level = new Random().nextInt(3) + bot_game_level;
                    } else {
                        // For example, level 16 becomes 16 or 17 and level 17 stays 17. A level
                        // above 17 keeps its value, because Math.max makes the bound 1 and
                        // nextInt(1) is always 0.
                        bot_game_level = new Random().nextInt(Math.max(1, 18 - bot_game_level)) + bot_game_level;
                    }
                    Log.e(">>> level ", "" + bot_game_level);
                    // bot is set only here, so a non-null bot means a bot opponent in the timer
                    // tick.
                    bot = newBot();
                }
            } else {
                score_lo.setVisibility(View.VISIBLE);
                opponent_score_lo.setVisibility(View.GONE);
                // Group rounds send the starting score right away: 0 points, accuracy 0 and
                // multiplier 1, with answerType false.
                sendScore(false);
            }
            // Created here so that stopTimer and onDestroy have a timer to cancel even if the
            // round never starts.
            timer = new Timer();
            handler = new Handler();
            // initGame runs after the header views are found, so the board's wiring can rely on
            // them.
            initGame();
            // Answers stay off until Startgame, after the round card and the countdown.
            setAnswering(false);
            getWatchHomePress();
            showInstructionDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The round card for 5 seconds, then the game countdown unless home was pressed. */
    private void showInstructionDialog() {
        try {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_instruction_live_challenge_opponnet_match_it, null, false));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            ((TextView) dialog.findViewById(R.id.game_name_tv)).setText(getString(gameTitle()));
            ImageView round_img_iv = dialog.findViewById(R.id.round_img_iv);
            TextView count_down_time_tv = dialog.findViewById(R.id.count_down_time_tv);
            // Only rounds 1 to 3 have a card image; any other round_no keeps the image from the
            // layout.
            if (round_no == 1) {
                round_img_iv.setImageResource(R.mipmap.round_1_img_lco);
            } else if (round_no == 2) {
                round_img_iv.setImageResource(R.mipmap.round_2_img_lco);
            } else if (round_no == 3) {
                round_img_iv.setImageResource(R.mipmap.round_3_img_lco);
            }
            // millisUntilFinished / 1000 truncates, so 4999 ms shows 00:04. The single-digit
            // format fits because this timer never goes above 5 seconds.
            countDownTimer = new CountDownTimer(5000, 1000) {
                public void onTick(long millisUntilFinished) {
                    count_down_time_tv.setText(String.format(" 00:0%d", millisUntilFinished / 1000));
                }

                public void onFinish() {
                    dialog.dismiss();
                    // After Home is pressed, the game countdown is skipped, so Startgame never
                    // runs and play stays false.
                    if (!isHomeButtonPressed) {
                        Utils.showGameCountDownDialog(LiveChallengeOpponentGameBase.this, LiveChallengeOpponentGameBase.this.getClass().getSimpleName());
                    }
                }
            }.start();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Called by Utils when the countdown ends. */
    public void Startgame() {
        try {
            // play being true lets canAnswer pass and lets Back open the quit dialog.
            play = true;
            setAnswering(true);
            // StartTime is 0 after stopTimer, so a stopped round does not restart its clock.
            if (StartTime != 0) {
                startTimer();
            }
            // The first question is shown even when the clock was already stopped.
            nextQuestion();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** True while the round runs and no answer is being shown. */
    boolean canAnswer() {
        // The tick and the cross stay visible for the 300 ms answer animation, so they work as a
        // lock: a second tap during the animation is ignored.
        return play && !isGameOver && findViewById(R.id.righttick).getVisibility() == View.GONE
                && findViewById(R.id.wrongcross).getVisibility() == View.GONE;
    }

    /** Scores a right answer at the current multiplier, shows the tick, then the next question and the live score. */
    void rightAnswer() {
        try {
            // Checked again here because a subclass may call this from its own handlers at any
            // time.
            if (!canAnswer()) {
                return;
            }
            if (!from_str.equalsIgnoreCase("group_challenge")) {
                myAnswerType(true);
            }
            if (refrence.getMusicStatus()) {
                refrence.getSoundManager().playSound(26);
            }
            // Once the tick is visible, canAnswer returns false until onAnimationEnd hides it
            // again.
            showAnswer(R.id.righttick, R.id.imageright, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // Points use the multiplier from before process() raises it.
                    score += 100 * multiplierval;
                    ((TextView) findViewById(R.id.scoretextview)).setText(String.valueOf(score));
                    my_score_tv.setText(String.valueOf(score));
                    process();
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    findViewById(R.id.righttick).setVisibility(View.GONE);
                    findViewById(R.id.imageright).setVisibility(View.GONE);
                    // rightval is raised only after the animation, just before nextQuestion, so
                    // the next question and the accuracy sent by sendScore both include this
                    // answer.
                    rightval++;
                    if (!isGameOver) {
                        nextQuestion();
                    }
                    // The score is sent even once the game is over, so an answer finished at the
                    // last second still reaches the opponent.
                    sendScore(true);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Shows the cross, drops the multiplier progress to the start of its half, then the next question and the live score. */
    void wrongAnswer() {
        try {
            if (!canAnswer()) {
                return;
            }
            if (!from_str.equalsIgnoreCase("group_challenge")) {
                myAnswerType(false);
            }
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(200);
            }
            if (refrence.getMusicStatus()) {
                refrence.getSoundManager().playSound(14);
            }
            // The cross locks answers the same way the tick does, until onAnimationEnd hides it.
            showAnswer(R.id.wrongcross, R.id.imagewrong, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    findViewById(R.id.wrongcross).setVisibility(View.GONE);
                    findViewById(R.id.imagewrong).setVisibility(View.GONE);
                    // The multiplier never drops. With a progStep of 20, progress 40 goes back to
                    // 0, and 80 goes back to 60; from 60 the next right answer reaches 80, not 60,
                    // so the multiplier is not raised twice.
                    prog = prog < 60 ? 0 : 60;
                    progressBar.setProgress(prog);
                    wrongval++;
                    if (!isGameOver) {
                        nextQuestion();
                    }
                    sendScore(false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The tick or cross grows and fades over 300 ms; the listener runs on its scale part. */
    private void showAnswer(int markId, int flashId, Animation.AnimationListener listener) {
        findViewById(markId).setVisibility(View.VISIBLE);
        findViewById(flashId).setVisibility(View.VISIBLE);
        // Grows from 1x to 1.5x around the view's centre over 300 ms.
        ScaleAnimation scale = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        scale.setDuration(300);
        AlphaAnimation fade = new AlphaAnimation(1f, 0f);
        fade.setDuration(300);
        // The flash view only fades; the mark both grows and fades through the set.
        findViewById(flashId).startAnimation(fade);
        // false lets each child animation keep its own interpolator.
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(scale);
        set.addAnimation(fade);
        // The listener sits on the scale part; both parts last 300 ms, so its end matches the end
        // of the set.
        scale.setAnimationListener(listener);
        findViewById(markId).startAnimation(set);
    }

    /** The multiplier rises when the progress reaches 60 and again at 120, where the progress starts over. */
    private void process() {
        // With a progStep of 20, the steps go 20, 40, 60 (x2), then 80, 100, 120 (x3, back to 0),
        // and so on. The check at 60 is exact, so the first raise happens only if progStep divides
        // 60.
        prog += progStep();
        if (prog == 60) {
            multiplierval++;
        }
        if (prog >= 120) {
            multiplierval++;
            prog = 0;
        }
        progressBar.setProgress(prog);
        ((TextView) findViewById(R.id.multiplier_tv)).setText(String.format("x%d", multiplierval));
    }

    /**
     * Restarts the 1-second tick from the current StartTime; it returns without rescheduling once
     * the game is over.
     */
    public void startTimer() {
        try {
            // A cancelled Timer cannot schedule again, so a new one is made.
            timer.cancel();
            if (isGameOver) {
                return;
            }
            timer = new Timer();
            mTimerTask = new TimerTask() {
                public void run() {
                    handler.post(() -> {
                        if (StartTime > 0) {
                            StartTime -= 1;
                            // At 6, the clock clip starts as 00:06 is shown, before the last
                            // seconds count down.
                            if (StartTime == 6) {
                                startMusic();
                            }
                            if (bot != null) {
                                // Elapsed seconds, 0 on the first tick to 45 on the last.
                                sendBotGamePlay(45 - StartTime);
                            }
                        }
                        // On the tick that reaches 0, the label shows 00:00 and gameover ends the
                        // round.
                        if (StartTime == 0) {
                            ((TextView) findViewById(R.id.time_tv)).setText("00:00");
                            gameover();
                        } else {
                            ((TextView) findViewById(R.id.time_tv)).setText(String.format("00:%02d", StartTime));
                        }
                    });
                }
            };
            // Fires at once and then every 1000 ms on the Timer's own thread; each tick is posted
            // to handler so views change on the UI thread.
            timer.schedule(mTimerTask, 0, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the tick and sets StartTime to 0, which Startgame reads as "do not restart the
     * clock".
     */
    public void stopTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        StartTime = 0;
        timer.cancel();
    }

    /**
     * Reached from the last timer tick; the isGameOver guard lets it run only once.
     */
    private void gameover() {
        if (isGameOver) {
            return;
        }
        stopTimer();
        stopMusic();
        // With isGameOver set, canAnswer fails and the answer animations stop calling
        // nextQuestion.
        isGameOver = true;
        setAnswering(false);
        goUI();
    }

    /** "Game over" zooms in, then the caller gets the next round number and the bot level used. */
    private void goUI() {
        try {
            findViewById(R.id.raltiveover_2).setVisibility(View.VISIBLE);
            findViewById(R.id.gameover).setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_anim_new);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    findViewById(R.id.raltiveover_2).setVisibility(View.INVISIBLE);
                    findViewById(R.id.gameover).setVisibility(View.INVISIBLE);
                    Intent intent = new Intent();
                    // Round 3 returns 4, the same value the opponent-quit path reports.
                    intent.putExtra("round_no", round_no + 1);
                    intent.putExtra("bot_game_level", bot_game_level);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            findViewById(R.id.gameover).startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Sends score, accuracy and multiplier for this room and round; answerType is true after a right answer. */
    public void sendScore(boolean transfer_answer) {
        try {
            // The divisor becomes 1 when no answers were given, so the accuracy is 0 instead of a
            // division by zero.
            int tot_att = (wrongval + rightval) != 0 ? (wrongval + rightval) : 1;
            JsonObject score_json = new JsonObject();
            score_json.addProperty("score", score);
            // Integer percentage: 3 right and 1 wrong give 300 / 4 = 75.
            score_json.addProperty("accuracy", (rightval * 100) / tot_att);
            score_json.addProperty("scoreMultiplier", multiplierval);
            score_json.addProperty("category", gameCategory());
            score_json.addProperty("game", gameName());

            JsonObject root_json = new JsonObject();
            root_json.addProperty("senderId", my_socket_id);
            root_json.addProperty("receiverId", opponent_socket_id);
            root_json.addProperty("roomId", room_id);
            root_json.addProperty("roundId", round_id);
            root_json.addProperty("answerType", transfer_answer);
            root_json.add("score", score_json);
            LoggerUtil.logItem(root_json);

            // Sent through the host screen's client, and the disposable joins that screen's
            // composite. Errors are only logged and the score is not resent.
            stompDisposables().add(stompClient().send("/app/live-score", mGson.toJson(root_json))
                    .unsubscribeOn(Schedulers.newThread())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(() -> Log.d("TAG-STOMP", "STOMP echo send successfully"),
                            throwable -> Log.e("TAG-STOMP", "Error send STOMP echo", throwable)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The STOMP client of the screen that started the round: the search, the friend's room or the group room. */
    private StompClient stompClient() {
        // Only the exact opponent_random and opponent_friend values pick those screens; anything
        // else, group_challenge included, uses the group screen's static client.
        if (from_str.equalsIgnoreCase("opponent_random")) {
            return LiveChallengeOpponentFindingActivity.mStompClient;
        } else if (from_str.equalsIgnoreCase("opponent_friend")) {
            return LiveChallengeOpponentFriendWaitingActivity.mStompClient;
        }
        return LiveChallengeGroupActivity.mStompClient;
    }

    private CompositeDisposable stompDisposables() {
        if (from_str.equalsIgnoreCase("opponent_random")) {
            return LiveChallengeOpponentFindingActivity.compositeDisposable;
        } else if (from_str.equalsIgnoreCase("opponent_friend")) {
            return LiveChallengeOpponentFriendWaitingActivity.compositeDisposable;
        }
        return LiveChallengeGroupActivity.compositeDisposable;
    }

    /** A user opponent's score and answers arrive on my personal queue; a quit there ends the match. */
    public void getOpponentScore() {
        try {
            // Listens on a queue named after our own socket id. Each payload gives the opponent's
            // score, whether their last answer was right, and whether they quit.
            Disposable disposable = stompClient().topic("/subscribe/" + my_socket_id + "/queue/messages")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(topicMessage -> {
                        try {
                            Log.e("TAG-STOMP", "Received " + topicMessage.getPayload());
                            ResponseGetOpponentScore opponentScore = mGson.fromJson(topicMessage.getPayload(), ResponseGetOpponentScore.class);
                            opponent_score_tv.setText(String.valueOf(opponentScore.getScore()));
                            opponentAnswerType(opponentScore.isAnswerType());
                            // isCloseRoomHit lets the quit dialog open only once, and never after
                            // we closed the room ourselves.
                            if (opponentScore.isQuitGame() && !isCloseRoomHit) {
                                isCloseRoomHit = true;
                                opponentQuitInfoDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, throwable -> Log.e("TAG-STOMP", "Error on subscribe getOpponentScore", throwable));
            // Kept so onDestroy can remove it; CompositeDisposable.remove also disposes it, which
            // ends the subscription.
            opponentScoreDisposable = disposable;
            stompDisposables().add(disposable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Flashes the opponent's last answer. */
    public void opponentAnswerType(boolean answerType) {
        flashAnswer(opponent_answer_type_type_iv, answerType);
    }

    private void myAnswerType(boolean answerType) {
        flashAnswer(my_answer_type_iv, answerType);
    }

    /**
     * Shows the right or wrong badge, blinks it, then sets it INVISIBLE so it keeps its space in
     * the layout.
     */
    private void flashAnswer(ImageView badge, boolean answerType) {
        try {
            badge.setImageResource(answerType ? R.mipmap.lco_right_answer_new : R.mipmap.lco_wrong_answer_new);
            badge.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.blink_anim);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    badge.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            badge.startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Plays the bot's script for the level at this second. */
    private void sendBotGamePlay(int time) {
        try {
            // The level is clamped to the last index: level 17 and level 20 both use
            // getUpdateScoreSuper3.
            String script = BOT_SCRIPTS[Math.min(bot_game_level, BOT_SCRIPTS.length - 1)];
            // The method is found by exact parameter types, int and this concrete game class. If
            // it is missing, the reflection exception is caught and logged, and the bot does
            // nothing that second.
            bot.getClass().getMethod(script, int.class, getClass()).invoke(bot, time, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void opponentQuitInfoDialog() {
        try {
            stopMusic();
            // Stops the clock and the clip before the dialog opens, so nothing ticks behind it.
            stopTimer();
            Dialog dialog = infoDialog();
            dialog.findViewById(R.id.ok_rl).setOnClickListener(view -> {
                Intent intent = new Intent();
                // Hands back 4, with no bot_game_level extra.
                intent.putExtra("round_no", 4);
                setResult(RESULT_OK, intent);
                finish();
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void myQuitInfoDialog() {
        try {
            Dialog dialog = infoDialog();
            ((TextView) dialog.findViewById(R.id.textView)).setText(getString(R.string.as_you_have_left_the_screen));
            dialog.findViewById(R.id.ok_rl).setOnClickListener(view -> {
                dialog.dismiss();
                startActivity(new Intent(this, HomeMainActivity.class));
                // finishAffinity closes this screen together with the screens below it in the
                // task, leaving the newly started home screen.
                finishAffinity();
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the shared quit layout; it cannot be cancelled, so only the ok_rl button set by the
     * caller closes it.
     */
    private Dialog infoDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_oppponent_challenge_quit, null, false));
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    @Override
    public void onBackPressed() {
        // Back does nothing before play starts and never closes the screen by itself.
        if (play) {
            showQuitDialog();
        }
    }

    public void showQuitDialog() {
        try {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.prompt, null, false));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // The size is set after show, and the dialog is filled from there.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            ((TextView) dialog.findViewById(R.id.textView)).setText(getString(R.string.are_you_sure_want_to_quit));
            // The close icon and No only dismiss the dialog; play_button confirms the quit.
            dialog.findViewById(R.id.close_iv).setOnClickListener(view -> dialog.dismiss());
            ((Button) dialog.findViewById(R.id.play_button)).setOnClickListener(view -> {
                dialog.dismiss();
                exitFromCurrent();
            });
            ((Button) dialog.findViewById(R.id.No_Button)).setOnClickListener(view -> dialog.dismiss());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void exitFromCurrent() {
        try {
            // One-to-one rooms are closed on the server first; group rounds only disconnect and go
            // home.
            if (!from_str.equalsIgnoreCase("group_challenge")) {
                getCloseRoom("exit");
            } else {
                stompClient().disconnect();
                startActivity(new Intent(this, HomeMainActivity.class));
                finishAffinity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Closes the room on the server, disconnects, and on "exit" goes home. */
    private void getCloseRoom(final String came_from) {
        try {
            // Set first, so the quit message this causes does not open the opponent-quit dialog.
            isCloseRoomHit = true;
            progressBar2.setVisibility(View.VISIBLE);
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> map = new HashMap<>();
            // The session token is read from the default preferences under the key held in
            // R.string.token and sent as a header.
            map.put("X-Custom-Token", getPrefString(this, getString(R.string.token), null));
            JsonObject json = new JsonObject();
            json.addProperty("roomId", room_id);
            apiService.getCloseRoom(map, json).enqueue(new Callback<ResponseGetCloseRoom>() {
                @Override
                public void onResponse(@NonNull Call<ResponseGetCloseRoom> call, @NonNull Response<ResponseGetCloseRoom> response) {
                    try {
                        progressBar2.setVisibility(View.GONE);
                        // Disconnects on any reply. Only "exit" leaves the screen; "home_press"
                        // stays, and onRestart offers the way home.
                        stompClient().disconnect();
                        if (came_from.equalsIgnoreCase("exit")) {
                            startActivity(new Intent(LiveChallengeOpponentGameBase.this, HomeMainActivity.class));
                            finishAffinity();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseGetCloseRoom> call, @NonNull Throwable t) {
                    t.printStackTrace();
                    // The failure path reuses onResponse with a null response, which is never
                    // read, so a failed close still disconnects and, on "exit", goes home.
                    onResponse(call, null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getWatchHomePress() {
        try {
            mHomeWatcher = new HomeWatcher(this);
            mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {
                @Override
                public void onHomePressed() {
                    leaveOnHome();
                }

                @Override
                public void onHomeLongPressed() {
                    leaveOnHome();
                }
            });
            // A short press and a long press of Home both lead to leaveOnHome.
            mHomeWatcher.startWatch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Home stops the round and leaves the room; coming back only offers the way home. */
    private void leaveOnHome() {
        // Also stops the countdown dialog from starting the game, and makes onRestart show the
        // quit info.
        isHomeButtonPressed = true;
        stopTimer();
        stopMusic();
        if (!from_str.equalsIgnoreCase("group_challenge")) {
            getCloseRoom("home_press");
        } else {
            stompClient().disconnect();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back after Home shows only the dialog that leads home.
        if (isHomeButtonPressed) {
            myQuitInfoDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled so that onFinish cannot dismiss the dialog or start the countdown on a
        // destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (mHomeWatcher != null) {
            mHomeWatcher.stopWatch();
        }
        if (timer != null) {
            // Guarded because onCreate may have failed before the timer was made.
            stopTimer();
        }
        if (opponentScoreDisposable != null) {
            stompDisposables().remove(opponentScoreDisposable);
        }
        stopMusic();
    }

    private void startMusic() {
        // Any previous player is released first, so at most one clock clip exists at a time.
        // MediaPlayer.create can return null, which is checked below.
        stopMusic();
        // The clock clip plays for the last seconds, only while sound is on.
        mediaPlayer = MediaPlayer.create(this, R.raw.time_clock_5_sec);
        if (mediaPlayer != null && refrence.getMusicStatus()) {
            mediaPlayer.start();
        }
    }

    private void stopMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /** Sets the state on the view and every descendant. */
    static void enableDisableView(View view, boolean enabled) {
        // Recurses through the children, so a button that wraps an image is switched with its
        // content.
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int idx = 0; idx < group.getChildCount(); idx++) {
                enableDisableView(group.getChildAt(idx), enabled);
            }
        }
    }

    /**
     * Reads from the app's default shared preferences, the same store used for the profile URL,
     * country code and token.
     */
    static String getPrefString(Context context, String key, final String defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(key, defaultValue);
    }

    public void updateStatusBarColorMain() {
        // From API 23, a light status bar gives dark status icons on the light layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            int flags = window.getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(flags);
        }
    }

    @SuppressLint("NewApi")
    public void getAdjustFontScale() {
        try {
            // A fixed scale of 1 makes the layout ignore the system font size.
            Configuration configuration = getResources().getConfiguration();
            configuration.fontScale = (float) 1;
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // With a font scale of 1, scaledDensity equals density; at a density of 2.0, 1sp
            // becomes 2 px, the same as 1dp.
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
