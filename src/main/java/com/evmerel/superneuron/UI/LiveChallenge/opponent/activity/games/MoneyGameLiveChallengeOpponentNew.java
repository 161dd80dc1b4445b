/*
 * Runs one timed round of a coin-comparison game inside a live challenge: coins fill two left and
 * two right columns, and the player taps greater, equal or less to compare the two sums. onCreate
 * reads the room and opponent data from the intent, shows a five-second instruction dialog and
 * then the shared countdown dialog; the public Startgame method starts a 46-tick timer and builds
 * the first board. Each answer animates, updates score and multiplier, rebuilds the board and
 * pushes the score over the opener's STOMP client. A human opponent's score arrives on a
 * subscribed queue, while a bot's score is driven on each tick through MoneyGameBotGamePlay. When
 * the timer reaches zero the results go into RefrenceWrapper and the activity finishes with the
 * next round number; quitting or pressing home closes the room, or disconnects in a group
 * challenge.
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
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.BotGamePlay.MoneyGameBotGamePlay;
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
 * The activity is its own View.OnClickListener, so the three answer buttons share onClick below,
 * while the pause-popup buttons go through the separate listner1.
 */
public class MoneyGameLiveChallengeOpponentNew extends AppCompatActivity implements View.OnClickListener {
    /**
     * progress is the multiplier bar that process() fills and wronganswer() drains, and
     * progressBar2 is the spinner shown while the close-room request runs.
     */
    private ProgressBar progress, progressBar, progressBar2;
    private RefrenceWrapper refrence;
    private RelativeLayout rightans, wrongans, pausepopup;
    /**
     * rightanswer and wronganswer also act as busy flags: each is VISIBLE only while its feedback
     * animation runs, and the answer methods do nothing unless it is GONE. coloum1 to coloum4 are
     * the containers the board is built into, and colom1 is reused as a scratch cell for each new
     * row.
     */
    private LinearLayout rightanswer, wronganswer,
            colom1,greater,less,equall,
            coloum1,
    coloum2,
    coloum3,
    coloum4;
    private TextView scoretext,timertext;
    int ab = 0;
    /**
     * play becomes true in Startgame; onBackPressed shows the quit dialog only after that.
     */
    Boolean stop = false, play = false;
    Timer timer;
    TimerTask mTimerTask;
    /**
     * Created on the main thread in onCreate; the timer task posts each tick through it, so
     * StartTime and the views are only touched on the UI thread.
     */
    Handler handler = null;
    private ArrayList<LinearLayout> layoutcolm1 = new ArrayList<>();
    private ArrayList<LinearLayout> layoutcolm2 = new ArrayList<>();
    private ArrayList<LinearLayout> layoutcolm3 = new ArrayList<>();
    private ArrayList<LinearLayout> layoutcolm4 = new ArrayList<>();
    private ArrayList<Integer> imageview1 = new ArrayList<>();
    private ArrayList<Integer> imageview2 = new ArrayList<>();
    private ArrayList<Integer> digite = new ArrayList<>();
    /**
     * Running sums of the coins on the left (coloum1 plus coloum2) and on the right (coloum3 plus
     * coloum4). level() zeroes them, showvaluecolume1 adds each coin it places, and onClick
     * compares them to judge the answer.
     */
    private int fristsideval = 0, secondsideval = 0;
    /**
     * Stays true until gameover(); startTimer only schedules while it is true, and rightanswer
     * ignores taps once it is false.
     */
    private boolean gameRunning = true;
    ImageView my_answer_type_iv, opponent_answer_type_type_iv;
    /**
     * Filled from the intent in onCreate. from_str picks which opener's static STOMP client is
     * used ("opponent_random", "opponent_friend" or "group_challenge"), and any value containing
     * "opponent" switches the header to the head-to-head layout.
     */
    public String from_str = "", room_id = "", my_socket_id = "", opponent_socket_id = "", opponent_name = "", opponent_profile = "", opponent_country_code = "", opponent_user_type = "";
    /**
     * round_no is shown in the header and handed back plus one in the result; bot_game_level is
     * adjusted in onCreate for a bot opponent and also handed back, so the next round starts from
     * it.
     */
    public int round_no = 0, round_id = 0, bot_game_level = 0;
    public TextView round_no_tv, my_score_tv, opponent_score_tv, opponent_name_tv;
    CircleImageView my_profile_civ, my_country_flag_civ, opponent_country_flag_civ, opponent_profile_civ;
    /**
     * isCloseRoomHit is set before the close-room request or when the opponent-quit dialog first
     * opens, so a later quit message cannot open that dialog again. isHomeButtonPressed is set by
     * the home watcher; it stops the instruction dialog from starting the game and makes onRestart
     * show myQuitInfoDialog.
     */
    boolean isCloseRoomHit = false, isHomeButtonPressed = false;
    RelativeLayout opponent_score_lo;
    LinearLayout score_lo;
    HomeWatcher mHomeWatcher;
    Gson mGson = new Gson();
    /**
     * Allows one answer per board: onClick clears it on the first tap and showvaluecolume1 sets it
     * again once the next board is built.
     */
    boolean animationval = true;
    MoneyGameBotGamePlay moneyGameBotGamePlay;
    /**
     * The instruction dialog's five-second countdown, kept in a field so onDestroy can cancel it.
     */
    CountDownTimer countDownTimer;
    /**
     * The opponent-score subscription; onDestroy removes it from whichever opener's
     * CompositeDisposable it was added to.
     */
    Disposable dispTopicGetOpponentScore;

    /**
     * All setup runs inside one try block, so if any step throws, the remaining steps are skipped
     * and only the stack trace is printed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Lets the layout draw under the system bars and hides the navigation bar in sticky
            // immersive mode; updateStatusBarColorMain later ORs its own flag onto these, so they
            // are kept.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            // Runs before setContentView so the views inflated next use the fixed font scale of 1
            // and not the user's system setting.
            getAdjustFontScale();

            setContentView(R.layout.live_challenge_opponent_activity_money_game_new);
            updateStatusBarColorMain();
            refrence = RefrenceWrapper.getRefrenceWrapper(this);
            // The intent must carry an extras bundle. A missing string key comes back as null, so
            // opponent_user_type and opponent_country_code must be present for the opponent branch
            // below, which calls methods on them.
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

            // The running score lives in refrence and not in a field of this class; it is zeroed
            // here so every round starts at 0, and rightanswer, sendScore and goUI all read it
            // back from there.
            refrence.setMoneygame(0);
            handler = new Handler();
            timertext = (TextView) findViewById(R.id.time_tv);
            greater = (LinearLayout) findViewById(R.id.linearlayout33);
            less = (LinearLayout) findViewById(R.id.linearlayout31);
            equall = (LinearLayout) findViewById(R.id.linearlayout32);
            rightans = (RelativeLayout) findViewById(R.id.imageright);
            wrongans = (RelativeLayout) findViewById(R.id.imagewrong);
            rightanswer = (LinearLayout) findViewById(R.id.righttick);
            wronganswer = (LinearLayout) findViewById(R.id.wrongcross);
            scoretext = (TextView) findViewById(R.id.scoretextview);
            coloum1 = (LinearLayout) findViewById(R.id.coloum1);
            coloum2 = (LinearLayout) findViewById(R.id.coloum2);
            coloum3 = (LinearLayout) findViewById(R.id.coloum3);
            coloum4 = (LinearLayout) findViewById(R.id.coloum4);

            // The header and pause-popup sound icons and refrence's music status start from the
            // stored sound setting, which the two sound listeners later flip.
            if (!DataBase.getGameSound(this)) {
                ImageView img1 = findViewById(R.id.soundimageview);
                img1.setImageResource(R.mipmap.sound_off_icon_new_2);
                ImageView img2 = findViewById(R.id.sound_iv);
                img2.setImageResource(R.mipmap.sound_off_icon_new_2);
                refrence.setMusicStatus(false);
            } else {
                ImageView img2 = findViewById(R.id.sound_iv);
                img2.setImageResource(R.mipmap.sound_on_icon_new_2);
                refrence.setMusicStatus(true);
            }

            // The answer buttons are wired now but disabled just below, and only enable_layout in
            // Startgame lets them take taps.
            greater.setOnClickListener(this);
            less.setOnClickListener(this);
            equall.setOnClickListener(this);
            progress = (ProgressBar) this.findViewById(R.id.progressBar);
            progress.setProgress(0);
            progressBar2 = this.findViewById(R.id.progressBar2);
            timer = new Timer();

            // Keeps taps on the answer buttons inert during the instruction dialog and the
            // countdown.
            disable_layout();
            // Header sound toggle: it flips the stored setting and the icon, and turning sound off
            // also stops the clock sound that startMusic may be playing.
            findViewById(R.id.sound_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (DataBase.getGameSound(MoneyGameLiveChallengeOpponentNew.this)) {
                            DataBase.setGameSound(false, MoneyGameLiveChallengeOpponentNew.this);
                            ImageView img1 = findViewById(R.id.sound_iv);
                            img1.setImageResource(R.mipmap.sound_off_icon_new_2);
                            refrence.setMusicStatus(false);
                            stopMusic();
                        } else {
                            DataBase.setGameSound(true, MoneyGameLiveChallengeOpponentNew.this);
                            ImageView img2 = findViewById(R.id.sound_iv);
                            img2.setImageResource(R.mipmap.sound_on_icon_new_2);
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

            // A from_str containing "opponent" shows the head-to-head header with both players;
            // otherwise the group header is shown and an opening score message is sent with score
            // 0 and answerType false.
            if (from_str.contains("opponent")) {
                score_lo.setVisibility(View.GONE);
                opponent_score_lo.setVisibility(View.VISIBLE);

                // Shows the round label, for example "Round 2", using the localized round string.
                round_no_tv.setText(String.format("%s %d", getResources().getString(R.string.round), round_no));
                // The player's own picture loads only when the stored profile URL is neither null
                // nor empty; Glide falls back to a stock avatar if loading fails, and the border
                // is dropped when there is no picture.
                if (getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null) != null && !getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null).equalsIgnoreCase("")){
                    my_profile_civ.setBorderWidth(4);
                    Glide.with(MoneyGameLiveChallengeOpponentNew.this).load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null))
                            .error(R.mipmap.leaderboard_avatar_4).into(my_profile_civ);
                } else {
                    my_profile_civ.setBorderWidth(0);
                }
                // The default of "" keeps toLowerCase from running on null when no country code is
                // stored; the lowercase code is looked up through the World country-data library
                // for a flag resource.
                int res_id = World.getFlagOf(getPrefString(getApplicationContext(), "country_code", "").toLowerCase());
                my_country_flag_civ.setImageResource(res_id);

                opponent_name_tv.setText(Utils.capitalize(opponent_name));
//                load the opponent's profile only when a real url is given
                if (opponent_profile != null && !opponent_profile.equalsIgnoreCase("") && !opponent_profile.equalsIgnoreCase("string")) {
                    opponent_profile_civ.setBorderWidth(4);
                    Glide.with(MoneyGameLiveChallengeOpponentNew.this).load(opponent_profile)
                            .error(R.mipmap.leaderboard_avatar_3).into(opponent_profile_civ);
                } else {
                    opponent_profile_civ.setBorderWidth(0);
                    Glide.with(MoneyGameLiveChallengeOpponentNew.this).load(R.mipmap.leaderboard_avatar_3).into(opponent_profile_civ);
                }
                opponent_country_flag_civ.setImageResource(World.getFlagOf(opponent_country_code.toLowerCase()));

//                if opponent type is user then get score of opponent from socket else generate fake score
                if (opponent_user_type.equalsIgnoreCase("USER")) {
                    getOpponentScore();
                } else {
                    Random rand;
                    // Picks the bot's skill tier. Starting from 0 gives a random tier 0 to 17. A
                    // tier from 1 to 15 rises by 0 to 2, so 5 becomes 5, 6 or 7. Above 15 the
                    // bound is max(17 - level, 1), so 16 and 17 stay as they are and, for example,
                    // 20 also stays 20; the tier never drops.
                    if (bot_game_level == 0) {
                        rand = new Random();
                        bot_game_level = rand.nextInt(18);
                    } else if (bot_game_level <= 15) {
                        rand = new Random();
                        int maxValue = bot_game_level + 3;
                        int minValue = bot_game_level;
                        bot_game_level = rand.nextInt(maxValue - minValue) + minValue;
                    } else {
                        rand = new Random();
                        int maxValue = 17;
                        int minValue = bot_game_level;
                        bot_game_level = rand.nextInt(Math.max(maxValue - minValue, 1)) + minValue;
                    }
                    Log.e(">>> level ", "" + bot_game_level);
                    // The bot helper exists only when the opponent is not "USER", matching the
                    // condition under which startTimer calls sendBotGamePlay.
                    moneyGameBotGamePlay = new MoneyGameBotGamePlay();
                }
            } else {
                // The group layout's branch; sendScore(false) sends the zeroed score from refrence
                // together with a false answerType.
                score_lo.setVisibility(View.VISIBLE);
                opponent_score_lo.setVisibility(View.GONE);
                sendScore(false);
            }

            // The home watcher starts before the instruction dialog so a home press during the
            // instructions already sets isHomeButtonPressed and closes the room.
            getWatchHomePress();
            showInstructionDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a full-screen, non-cancelable instruction sheet with the game name and a round badge,
     * and counts down five seconds before the game countdown. Only rounds 1, 2 and 3 set a badge
     * image; any other round number leaves the layout's own image.
     */
    private void showInstructionDialog() {
        try {
            Dialog dialog = new Dialog(MoneyGameLiveChallengeOpponentNew.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            LayoutInflater layoutInflater = LayoutInflater.from(MoneyGameLiveChallengeOpponentNew.this);
            View dialogView = layoutInflater.inflate(R.layout.dialog_instruction_live_challenge_opponnet_money_game, null, false);
            dialog.setContentView(dialogView);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            TextView game_name_tv = (TextView) dialog.findViewById(R.id.game_name_tv);
            ImageView round_img_iv = (ImageView) dialog.findViewById(R.id.round_img_iv);
            TextView count_down_time_tv = (TextView) dialog.findViewById(R.id.count_down_time_tv);
            game_name_tv.setText(getString(R.string.money_game));

            if (round_no == 1)
                round_img_iv.setImageResource(R.mipmap.round_1_img_lco);
            else if (round_no == 2)
                round_img_iv.setImageResource(R.mipmap.round_2_img_lco);
            else if (round_no == 3)
                round_img_iv.setImageResource(R.mipmap.round_3_img_lco);

            // Ticks once per second for 5000 ms; the dialog cannot be dismissed any other way, so
            // this timer is the only path forward from the instructions.
            countDownTimer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division of the remaining milliseconds gives whole seconds, so a
                    // tick at 4990 ms shows " 00:04"; the fixed "0" prefix fits because the value
                    // never exceeds 5.
                    count_down_time_tv.setText(String.format(" 00:0%d", millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    // After the dialog closes, the countdown dialog starts only if the player has
                    // not pressed home meanwhile; otherwise the screen waits for onRestart to show
                    // the quit notice.
                    dialog.dismiss();
                    if (!isHomeButtonPressed)
                        startgameanim();
                }
            };
            countDownTimer.start();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands this activity and its class name to Utils.showGameCountDownDialog; any exception there
     * is printed and swallowed.
     */
    private void startgameanim() {
        try {
            Utils.showGameCountDownDialog(MoneyGameLiveChallengeOpponentNew.this, "MoneyGameLiveChallengeOpponentNew");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Public entry point that begins play: it marks the game as started for the back key, enables
     * the answer buttons, starts the clock and builds the first board.
     */
    public void Startgame() {
        try {
            play = true;
            enable_layout();
            // stopTimer sets StartTime to 0, so after a home press or a quit the clock is not
            // started again even if this method still runs.
            if (StartTime != 0) {
                startTimer();
            }
            // Fills the coin list before the pause popup is bound and the first board is built;
            // showvaluecolume1 refills it again for each column anyway.
            adddigite();
            popuplayout();
            showvaluecolume1();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds every pause-popup control to listner1 and caches the popup container for pausepopup().
     */
    private void popuplayout() {
        pausepopup = (RelativeLayout) findViewById(R.id.pausepopup);
        findViewById(R.id.layoutepause).setOnClickListener(listner1);
        findViewById(R.id.resume).setOnClickListener(listner1);
        findViewById(R.id.replay).setOnClickListener(listner1);
        findViewById(R.id.instructions).setOnClickListener(listner1);
        findViewById(R.id.sound).setOnClickListener(listner1);
        findViewById(R.id.exitgame).setOnClickListener(listner1);
        findViewById(R.id.close_iv).setOnClickListener(listner1);
    }

    int val = 0;
    private boolean click_val = true, click_puse = false;
    /**
     * Handles the pause-popup sound button, which flips the stored setting and the popup's own
     * icon, and the exit button, which ends the activity with finish() alone.
     */
    View.OnClickListener listner1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.sound) {
                if (DataBase.getGameSound(MoneyGameLiveChallengeOpponentNew.this)) {
                    DataBase.setGameSound(false, MoneyGameLiveChallengeOpponentNew.this);
                    ImageView img1 = MoneyGameLiveChallengeOpponentNew.this.findViewById(R.id.soundimageview);
                    img1.setImageResource(R.mipmap.sound_off_icon_new_2);
                    refrence.setMusicStatus(false);
                } else {
                    DataBase.setGameSound(true, MoneyGameLiveChallengeOpponentNew.this);
                    ImageView img2 = MoneyGameLiveChallengeOpponentNew.this.findViewById(R.id.soundimageview);
                    img2.setImageResource(R.mipmap.sound_on_icon_new_2);
                    refrence.setMusicStatus(true);
                }
            } else if (v.getId() == R.id.exitgame) {
                // Ends this screen without setting a result and without calling the close-room
                // request that the quit dialog makes.
                finish();
            }
        }
    };

    private void pausepopup() {
        if (pausepopup.getVisibility() == View.GONE) {
            pausepopup.setVisibility(View.VISIBLE);
        } else {
            pausepopup.setVisibility(View.GONE);
        }
    }

    /**
     * Refills both slot pools with the row indexes 0 to 4 of a column. level() draws from them
     * without replacement, so the rows picked for one column within one draw are always distinct.
     */
    private void addimage() {
        imageview1.clear();
        imageview2.clear();
        imageview1.add(0);
        imageview1.add(1);
        imageview1.add(2);
        imageview1.add(3);
        imageview1.add(4);

        imageview2.add(0);
        imageview2.add(1);
        imageview2.add(2);
        imageview2.add(3);
        imageview2.add(4);
    }

    /**
     * The five coin images in value order 5, 10, 15, 20, 25; addvaluefristside and
     * addvaluesecondside map each image back to its amount.
     */
    private void adddigite() {
        digite.clear();
        digite.add(R.mipmap.digit5_new_1);
        digite.add(R.mipmap.digit10_new_1);
        digite.add(R.mipmap.digit15_new_1);
        digite.add(R.mipmap.digit20_new_1);
        digite.add(R.mipmap.digit25_new_1);
    }

    private void coloumfrist() {
        layoutcolm1.clear();
        layoutcolm2.clear();
        layoutcolm3.clear();
        layoutcolm4.clear();
        showvaluecolume1();
    }

    /**
     * Row positions of coins: firstval to firstval4 are rows in coloum1, firstval5 to firstval9
     * rows in coloum2, and the secondval fields do the same for coloum3 and coloum4. 11 lies
     * outside rows 0 to 4, so a slot still at 11 places no coin. Nothing resets these to 11, so a
     * slot chosen at an earlier level keeps its row until level() assigns it again.
     */
    private int firstval = 11, firstval1 = 11, firstval2 = 11, firstval3 = 11, firstval4 = 11,
            firstval5 = 11, firstval6 = 11, firstval7 = 11, firstval8 = 11, firstval9 = 11;
    private int secondval = 11, secondval1 = 11, secondval2 = 11, secondval3 = 11, secondval4 = 11,
            secondval5 = 11, secondval6 = 11, secondval7 = 11, secondval8 = 11, secondval9 = 11;

    /**
     * Rebuilds the whole board: level() chooses the rows and zeroes both sums, then each of the
     * four columns is cleared and refilled with five cells, and every filled row gets a random
     * coin whose value is added to its side's sum.
     */
    private void showvaluecolume1() {
        try {
            level();
            adddigite();
            coloum1.removeAllViews();
            coloum2.removeAllViews();
            coloum3.removeAllViews();
            coloum4.removeAllViews();
            // Shows the current score from refrence, which rightanswer has already raised by the
            // time the board is rebuilt.
            scoretext.setText(refrence.getMoneygame() + "");

            // Each cell is a square one seventh of the screen width and the coin inside is 30 px
            // smaller; on a 1080 px wide screen that is 1080 / 7 = 154 px cells with 124 px coins.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            width = width / 7;
            int imagewidth = width - 30;

            Log.e("width", "  " + width);
            ///colom-view
            for (int mainloop = 0; mainloop < 5; mainloop++) {
                // Each of the five rows gets a cell; a row that matches one of this column's slot
                // fields gets a coin, and every other row stays an empty transparent cell.
                colom1 = new LinearLayout(MoneyGameLiveChallengeOpponentNew.this);
                LinearLayout.LayoutParams coloum1param = new LinearLayout.LayoutParams(width, width);
                coloum1param.setMargins(0, 5, 0, 0);
                colom1.setGravity(android.view.Gravity.CENTER);
                colom1.setLayoutParams(coloum1param);

                if (mainloop == firstval || mainloop == firstval1 || mainloop == firstval2 || mainloop == firstval3 || mainloop == firstval4) {
                    ImageView image = new ImageView(MoneyGameLiveChallengeOpponentNew.this);
                    image.setLayoutParams(new LinearLayout.LayoutParams(imagewidth, imagewidth));
                    Random rand = new Random();
                    int val = rand.nextInt(digite.size());
                    // The value must be added before digite.remove below, because
                    // addvaluefristside reads the image at index val. Removing the drawn image
                    // means no coin value repeats within one column.
                    addvaluefristside(val);
                    image.setBackgroundResource(digite.get(val));
                    digite.remove(val);
                    colom1.addView(image);
                } else {
                    colom1.setBackgroundResource(0);
                }

                coloum1.addView(colom1);
            }

            // The coin list is refilled before every column, so each column can again use all five
            // values; a side can therefore show the same coin twice, once in each of its columns.
            adddigite();
            for (int mainloop = 0; mainloop < 5; mainloop++) {
                colom1 = new LinearLayout(MoneyGameLiveChallengeOpponentNew.this);
                LinearLayout.LayoutParams coloum1param = new LinearLayout.LayoutParams(width, width);
                colom1.setGravity(android.view.Gravity.CENTER);
                colom1.setLayoutParams(coloum1param);

                // Example: with 10 and 25 in coloum1 and 5 in coloum2 the left sum is 40; with 20
                // in coloum3 and 20 in coloum4 the right sum is also 40, so only the equal button
                // counts as right.
                if (mainloop == firstval5
                        || mainloop == firstval6
                        || mainloop == firstval7
                        || mainloop == firstval8
                        || mainloop == firstval9) {
                    ImageView image = new ImageView(MoneyGameLiveChallengeOpponentNew.this);
                    image.setLayoutParams(new LinearLayout.LayoutParams(imagewidth, imagewidth));
                    Random rand = new Random();
                    int val = rand.nextInt(digite.size());
                    addvaluefristside(val);
                    image.setBackgroundResource(digite.get(val));
                    digite.remove(val);
                    colom1.addView(image);
                } else {
                    colom1.setBackgroundResource(0);
                }

                coloum2.addView(colom1);
            }

            adddigite();
            for (int mainloop = 0; mainloop < 5; mainloop++) {
                colom1 = new LinearLayout(MoneyGameLiveChallengeOpponentNew.this);
                LinearLayout.LayoutParams coloum1param = new LinearLayout.LayoutParams(width, width);
                colom1.setGravity(android.view.Gravity.CENTER);
                colom1.setLayoutParams(coloum1param);

                // Same as the left columns, but the coins in coloum3 and coloum4 add to
                // secondsideval through addvaluesecondside.
                if (mainloop == secondval || mainloop == secondval1 || mainloop == secondval2 || mainloop == secondval3 || mainloop == secondval4) {
                    ImageView image = new ImageView(MoneyGameLiveChallengeOpponentNew.this);
                    image.setLayoutParams(new LinearLayout.LayoutParams(imagewidth, imagewidth));
                    Random rand = new Random();
                    int val = rand.nextInt(digite.size());
                    addvaluesecondside(val);
                    image.setBackgroundResource(digite.get(val));
                    digite.remove(val);
                    colom1.addView(image);
                } else {
                    colom1.setBackgroundResource(0);
                }

                coloum3.addView(colom1);
            }

            adddigite();
            for (int mainloop = 0; mainloop < 5; mainloop++) {

                colom1 = new LinearLayout(MoneyGameLiveChallengeOpponentNew.this);
                LinearLayout.LayoutParams coloum1param = new LinearLayout.LayoutParams(width, width);
                colom1.setGravity(android.view.Gravity.CENTER);
                colom1.setLayoutParams(coloum1param);

                if (mainloop == secondval5
                        || mainloop == secondval6
                        || mainloop == secondval7
                        || mainloop == secondval8
                        || mainloop == secondval9) {
                    ImageView image = new ImageView(MoneyGameLiveChallengeOpponentNew.this);
                    image.setLayoutParams(new LinearLayout.LayoutParams(imagewidth, imagewidth));
                    Random rand = new Random();
                    int val = rand.nextInt(digite.size());
                    addvaluesecondside(val);
                    image.setBackgroundResource(digite.get(val));
                    digite.remove(val);
                    colom1.addView(image);
                } else {
                    colom1.setBackgroundResource(0);
                }

                coloum4.addView(colom1);
            }
            // Reopens the answer gate only after the new board and both sums are complete, so a
            // tap can never be judged against a half-built board.
            animationval = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Difficulty tier; it starts at 1, only right answers raise it, and level() reads it to decide
     * how many coins each column gets.
     */
    private int levelval = 1;

    /**
     * Draws the row positions for the current tier. Each addimage() refills both pools so the next
     * column draws from all five rows again. Per column the tiers give: 1 to 2 one coin in coloum1
     * and coloum3; 3 to 4 two in coloum1 and one in coloum3; 5 to 7 adds two in coloum3 and one in
     * coloum4; 8 two, one, two, two; 9 two, three, two, two; 10 three in each column.
     */
    private void level() {
        try {
            addimage();
            // Tiers 1 and 2 fill only firstval and secondval, so the player compares one coin on
            // each side, for example 15 against 20.
            if (levelval == 1 || levelval == 2) {
                Random rand = new Random();
                int val = rand.nextInt(imageview1.size());
                firstval = imageview1.get(val);
                imageview1.remove(val);
                addimage();

                rand = new Random();
                val = rand.nextInt(imageview1.size());
                secondval = imageview1.get(val);
                imageview1.remove(val);
            } else if (levelval == 3 || levelval == 4) {
                // Tiers 3 and 4 draw two distinct rows for coloum1 from one pool and then refill
                // the pool before drawing the single row for coloum3.
                Random rand = new Random();
                int val = rand.nextInt(imageview1.size());
                firstval = imageview1.get(val);
                imageview1.remove(val);

                rand = new Random();
                val = rand.nextInt(imageview1.size());
                firstval1 = imageview1.get(val);
                imageview1.remove(val);
                addimage();

                rand = new Random();
                val = rand.nextInt(imageview1.size());
                secondval = imageview1.get(val);
                imageview1.remove(val);
            } else if (levelval == 5 || levelval == 6 || levelval == 7) {
                // Tiers 5 to 7 refill the pools after the coloum1 draws and again before the
                // single coloum4 draw, so each column's rows are independent of the others.
                Random rand = new Random();
                int val = rand.nextInt(imageview1.size());
                firstval = imageview1.get(val);
                imageview1.remove(val);

                rand = new Random();
                val = rand.nextInt(imageview1.size());
                firstval1 = imageview1.get(val);
                imageview1.remove(val);
                addimage();

                rand = new Random();
                val = rand.nextInt(imageview1.size());
                secondval = imageview1.get(val);
                imageview1.remove(val);

                rand = new Random();
                val = rand.nextInt(imageview1.size());
                secondval1 = imageview1.get(val);
                imageview1.remove(val);
                addimage();

                rand = new Random();
                val = rand.nextInt(imageview2.size());
                secondval5 = imageview2.get(val);
                imageview2.remove(val);
            } else if (levelval == 8) {
                // Tier 8 gives coloum2 its first coin through firstval5, drawn from imageview2,
                // which the preceding addimage() has just refilled.
                Random rand = new Random();
                int val = rand.nextInt(imageview1.size());
                firstval = imageview1.get(val);
                imageview1.remove(val);

                rand = new Random();
                val = rand.nextInt(imageview1.size());
                firstval1 = imageview1.get(val);
                imageview1.remove(val);
                addimage();

                rand = new Random();
                val = rand.nextInt(imageview2.size());
                firstval5 = imageview2.get(val);
                imageview2.remove(val);
                addimage();

                rand = new Random();
                val = rand.nextInt(imageview1.size());
                secondval = imageview1.get(val);
                imageview1.remove(val);

                rand = new Random();
                val = rand.nextInt(imageview1.size());
                secondval1 = imageview1.get(val);
                imageview1.remove(val);
                addimage();

                rand = new Random();
                val = rand.nextInt(imageview2.size());
                secondval5 = imageview2.get(val);
                imageview2.remove(val);

                rand = new Random();
                val = rand.nextInt(imageview2.size());
                secondval6 = imageview2.get(val);
                imageview2.remove(val);
            } else if (levelval == 9) {
                // Tier 9 raises coloum2 to three coins while the other columns keep two.
                Random rand = new Random();
                int val = rand.nextInt(imageview1.size());
                firstval = imageview1.get(val);
                imageview1.remove(val);

                rand = new Random();
                val = rand.nextInt(imageview1.size());
                firstval1 = imageview1.get(val);
                imageview1.remove(val);
                addimage();

                rand = new Random();
                val = rand.nextInt(imageview2.size());
                firstval5 = imageview2.get(val);
                imageview2.remove(val);

                rand = new Random();
                val = rand.nextInt(imageview2.size());
                firstval6 = imageview2.get(val);
                imageview2.remove(val);

                rand = new Random();
                val = rand.nextInt(imageview2.size());
                firstval7 = imageview2.get(val);
                imageview2.remove(val);
                addimage();

                rand = new Random();
                val = rand.nextInt(imageview1.size());
                secondval = imageview1.get(val);
                imageview1.remove(val);

                rand = new Random();
                val = rand.nextInt(imageview1.size());
                secondval1 = imageview1.get(val);
                imageview1.remove(val);
                addimage();

                rand = new Random();
                val = rand.nextInt(imageview2.size());
                secondval5 = imageview2.get(val);
                imageview2.remove(val);

                rand = new Random();
                val = rand.nextInt(imageview2.size());
                secondval6 = imageview2.get(val);
                imageview2.remove(val);
            } else if (levelval == 10) {
                // Tier 10 draws three distinct rows in every column, so each side shows up to six
                // coins.
                Random rand = new Random();
                int val = rand.nextInt(imageview1.size());
                firstval = imageview1.get(val);
                imageview1.remove(val);

                rand = new Random();
                val = rand.nextInt(imageview1.size());
                firstval1 = imageview1.get(val);
                imageview1.remove(val);

                rand = new Random();
                val = rand.nextInt(imageview1.size());
                firstval2 = imageview1.get(val);
                imageview1.remove(val);
                addimage();

                rand = new Random();
                val = rand.nextInt(imageview2.size());
                firstval5 = imageview2.get(val);
                imageview2.remove(val);

                rand = new Random();
                val = rand.nextInt(imageview2.size());
                firstval6 = imageview2.get(val);
                imageview2.remove(val);

                rand = new Random();
                val = rand.nextInt(imageview2.size());
                firstval7 = imageview2.get(val);
                imageview2.remove(val);
                addimage();

                rand = new Random();
                val = rand.nextInt(imageview1.size());
                secondval = imageview1.get(val);
                imageview1.remove(val);

                rand = new Random();
                val = rand.nextInt(imageview1.size());
                secondval1 = imageview1.get(val);
                imageview1.remove(val);

                rand = new Random();
                val = rand.nextInt(imageview1.size());
                secondval2 = imageview1.get(val);
                imageview1.remove(val);
                addimage();

                rand = new Random();
                val = rand.nextInt(imageview2.size());
                secondval5 = imageview2.get(val);
                imageview2.remove(val);

                rand = new Random();
                val = rand.nextInt(imageview2.size());
                secondval6 = imageview2.get(val);
                imageview2.remove(val);

                rand = new Random();
                val = rand.nextInt(imageview2.size());
                secondval7 = imageview2.get(val);
                imageview2.remove(val);
            } else if (levelval >= 11) {
                // From tier 11 on, every column independently draws nextInt(3): 0 places 3 coins,
                // 1 places 4 and 2 places 5, so a column can be completely full.
                int val1, val2;

                Random rand = new Random();
                val1 = rand.nextInt(3);
                if (val1 == 0) {
                    rand = new Random();
                    val1 = rand.nextInt(imageview1.size());
                    firstval = imageview1.get(val1);
                    imageview1.remove(val1);

                    rand = new Random();
                    val1 = rand.nextInt(imageview1.size());
                    firstval1 = imageview1.get(val1);
                    imageview1.remove(val1);

                    rand = new Random();
                    val1 = rand.nextInt(imageview1.size());
                    firstval2 = imageview1.get(val1);
                    imageview1.remove(val1);
                } else if (val1 == 1) {
                    rand = new Random();
                    val1 = rand.nextInt(imageview1.size());
                    firstval = imageview1.get(val1);
                    imageview1.remove(val1);

                    rand = new Random();
                    val1 = rand.nextInt(imageview1.size());
                    firstval1 = imageview1.get(val1);
                    imageview1.remove(val1);

                    rand = new Random();
                    val1 = rand.nextInt(imageview1.size());
                    firstval2 = imageview1.get(val1);
                    imageview1.remove(val1);

                    rand = new Random();
                    val1 = rand.nextInt(imageview1.size());
                    firstval3 = imageview1.get(val1);
                    imageview1.remove(val1);
                } else if (val1 == 2) {
                    rand = new Random();
                    val1 = rand.nextInt(imageview1.size());
                    firstval = imageview1.get(val1);
                    imageview1.remove(val1);

                    rand = new Random();
                    val1 = rand.nextInt(imageview1.size());
                    firstval1 = imageview1.get(val1);
                    imageview1.remove(val1);

                    rand = new Random();
                    val1 = rand.nextInt(imageview1.size());
                    firstval2 = imageview1.get(val1);
                    imageview1.remove(val1);

                    rand = new Random();
                    val1 = rand.nextInt(imageview1.size());
                    firstval3 = imageview1.get(val1);
                    imageview1.remove(val1);

                    rand = new Random();
                    val1 = rand.nextInt(imageview1.size());
                    firstval4 = imageview1.get(val1);
                    imageview1.remove(val1);
                }

                // Refilling both pools before each of the next three columns lets every column
                // pick its rows from all five positions again.
                addimage();
                rand = new Random();
                val1 = rand.nextInt(3);
                if (val1 == 0) {
                    rand = new Random();
                    val1 = rand.nextInt(imageview2.size());
                    firstval5 = imageview2.get(val1);
                    imageview2.remove(val1);

                    rand = new Random();
                    val1 = rand.nextInt(imageview2.size());
                    firstval6 = imageview2.get(val1);
                    imageview2.remove(val1);

                    rand = new Random();
                    val1 = rand.nextInt(imageview2.size());
                    firstval7 = imageview2.get(val1);
                    imageview2.remove(val1);
                } else if (val1 == 1) {
                    rand = new Random();
                    val1 = rand.nextInt(imageview2.size());
                    firstval5 = imageview2.get(val1);
                    imageview2.remove(val1);

                    rand = new Random();
                    val1 = rand.nextInt(imageview2.size());
                    firstval6 = imageview2.get(val1);
                    imageview2.remove(val1);

                    rand = new Random();
                    val1 = rand.nextInt(imageview2.size());
                    firstval7 = imageview2.get(val1);
                    imageview2.remove(val1);

                    rand = new Random();
                    val1 = rand.nextInt(imageview2.size());
                    firstval8 = imageview2.get(val1);
                    imageview2.remove(val1);
                } else if (val1 == 2) {
                    rand = new Random();
                    val1 = rand.nextInt(imageview2.size());
                    firstval5 = imageview2.get(val1);
                    imageview2.remove(val1);

                    rand = new Random();
                    val1 = rand.nextInt(imageview2.size());
                    firstval6 = imageview2.get(val1);
                    imageview2.remove(val1);

                    rand = new Random();
                    val1 = rand.nextInt(imageview2.size());
                    firstval7 = imageview2.get(val1);
                    imageview2.remove(val1);

                    rand = new Random();
                    val1 = rand.nextInt(imageview2.size());
                    firstval8 = imageview2.get(val1);
                    imageview2.remove(val1);

                    rand = new Random();
                    val1 = rand.nextInt(imageview2.size());
                    firstval9 = imageview2.get(val1);
                    imageview2.remove(val1);
                }

                addimage();
                rand = new Random();
                val1 = rand.nextInt(3);
                if (val1 == 0) {
                    rand = new Random();
                    val1 = rand.nextInt(imageview1.size());
                    secondval = imageview1.get(val1);
                    imageview1.remove(val1);

                    rand = new Random();
                    val1 = rand.nextInt(imageview1.size());
                    secondval1 = imageview1.get(val1);
                    imageview1.remove(val1);

                    rand = new Random();
                    val1 = rand.nextInt(imageview1.size());
                    secondval2 = imageview1.get(val1);
                    imageview1.remove(val1);
                } else if (val1 == 1) {
                    rand = new Random();
                    val1 = rand.nextInt(imageview1.size());
                    secondval = imageview1.get(val1);
                    imageview1.remove(val1);

                    rand = new Random();
                    val1 = rand.nextInt(imageview1.size());
                    secondval1 = imageview1.get(val1);
                    imageview1.remove(val1);

                    rand = new Random();
                    val1 = rand.nextInt(imageview1.size());
                    secondval2 = imageview1.get(val1);
                    imageview1.remove(val1);

                    rand = new Random();
                    val1 = rand.nextInt(imageview1.size());
                    secondval3 = imageview1.get(val1);
                    imageview1.remove(val1);
                } else if (val1 == 2) {
                    rand = new Random();
                    val1 = rand.nextInt(imageview1.size());
                    secondval = imageview1.get(val1);
                    imageview1.remove(val1);

                    rand = new Random();
                    val1 = rand.nextInt(imageview1.size());
                    secondval1 = imageview1.get(val1);
                    imageview1.remove(val1);

                    rand = new Random();
                    val1 = rand.nextInt(imageview1.size());
                    secondval2 = imageview1.get(val1);
                    imageview1.remove(val1);

                    rand = new Random();
                    val1 = rand.nextInt(imageview1.size());
                    secondval3 = imageview1.get(val1);
                    imageview1.remove(val1);

                    rand = new Random();
                    val1 = rand.nextInt(imageview1.size());
                    secondval4 = imageview1.get(val1);
                    imageview1.remove(val1);
                }

                addimage();
                rand = new Random();
                val1 = rand.nextInt(3);
                if (val1 == 0) {
                    rand = new Random();
                    val1 = rand.nextInt(imageview2.size());
                    secondval5 = imageview2.get(val1);
                    imageview2.remove(val1);

                    rand = new Random();
                    val1 = rand.nextInt(imageview2.size());
                    secondval6 = imageview2.get(val1);
                    imageview2.remove(val1);

                    rand = new Random();
                    val1 = rand.nextInt(imageview2.size());
                    secondval7 = imageview2.get(val1);
                    imageview2.remove(val1);
                } else if (val1 == 1) {
                    rand = new Random();
                    val1 = rand.nextInt(imageview2.size());
                    secondval5 = imageview2.get(val1);
                    imageview2.remove(val1);

                    rand = new Random();
                    val1 = rand.nextInt(imageview2.size());
                    secondval6 = imageview2.get(val1);
                    imageview2.remove(val1);

                    rand = new Random();
                    val1 = rand.nextInt(imageview2.size());
                    secondval7 = imageview2.get(val1);
                    imageview2.remove(val1);

                    rand = new Random();
                    val1 = rand.nextInt(imageview2.size());
                    secondval8 = imageview2.get(val1);
                    imageview2.remove(val1);
                } else if (val1 == 2) {
                    rand = new Random();
                    val1 = rand.nextInt(imageview2.size());
                    secondval5 = imageview2.get(val1);
                    imageview2.remove(val1);

                    rand = new Random();
                    val1 = rand.nextInt(imageview2.size());
                    secondval6 = imageview2.get(val1);
                    imageview2.remove(val1);

                    rand = new Random();
                    val1 = rand.nextInt(imageview2.size());
                    secondval7 = imageview2.get(val1);
                    imageview2.remove(val1);

                    rand = new Random();
                    val1 = rand.nextInt(imageview2.size());
                    secondval8 = imageview2.get(val1);
                    imageview2.remove(val1);

                    rand = new Random();
                    val1 = rand.nextInt(imageview2.size());
                    secondval9 = imageview2.get(val1);
                    imageview2.remove(val1);
                }
            }
            // The sums are zeroed here and not in showvaluecolume1, which is why level() must run
            // before any coin is placed on the new board.
            fristsideval = 0;
            secondsideval = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes an index into digite, not an amount, and adds the matching coin value to the left sum;
     * an image outside the five coin images adds nothing.
     */
    private void addvaluefristside(int val) {
        if (digite.get(val) == R.mipmap.digit5_new_1)
            fristsideval += 5;
        else if (digite.get(val) == R.mipmap.digit10_new_1)
            fristsideval += 10;
        else if (digite.get(val) == R.mipmap.digit15_new_1)
            fristsideval += 15;
        else if (digite.get(val) == R.mipmap.digit20_new_1)
            fristsideval += 20;
        else if (digite.get(val) == R.mipmap.digit25_new_1)
            fristsideval += 25;
    }

    /**
     * Right-side counterpart of addvaluefristside, feeding secondsideval from the coins placed in
     * coloum3 and coloum4.
     */
    private void addvaluesecondside(int val) {
        if (digite.get(val) == R.mipmap.digit5_new_1)
            secondsideval += 5;
        else if (digite.get(val) == R.mipmap.digit10_new_1)
            secondsideval += 10;
        else if (digite.get(val) == R.mipmap.digit15_new_1)
            secondsideval += 15;
        else if (digite.get(val) == R.mipmap.digit20_new_1)
            secondsideval += 20;
        else if (digite.get(val) == R.mipmap.digit25_new_1)
            secondsideval += 25;
    }

    /**
     * Judges the tap against the two sums: linearlayout33 is the greater button, linearlayout32
     * equal and linearlayout31 less, matching the fields set in onCreate.
     */
    @Override
    public void onClick(View v) {
        try {
            // Clearing the gate before judging means a second tap on the same board is ignored
            // until showvaluecolume1 builds the next one.
            if (animationval) {
                animationval = false;
                Log.e("Value", fristsideval + "   " + secondsideval);
                if (v.getId() == R.id.linearlayout33) {
                    if (fristsideval > secondsideval)
                        rightanswer();
                    else
                        wronganswer();
                } else if (v.getId() == R.id.linearlayout32) {
                    if (fristsideval == secondsideval)
                        rightanswer();
                    else
                        wronganswer();
                } else if (v.getId() == R.id.linearlayout31) {
                    if (fristsideval < secondsideval)
                        rightanswer();
                    else
                        wronganswer();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Count of right answers, used for the accuracy in sendScore and goUI.
     */
    private int rightval = 0;
    /**
     * Score multiplier, starting at 1; only process() raises it and no path in this class lowers
     * it.
     */
    private int multiplierval = 1;

    private void rightanswer() {
        try {
            // gameRunning stays true while the round is running and only gameover() sets it to false,
            // so no answer counts after time is up. The visibility check keeps a second call from
            // stacking while the tick animation is still showing.
            if (gameRunning && rightanswer.getVisibility() == View.GONE) {
                // In a group challenge the player's own right or wrong blink is not shown.
                if (!from_str.equalsIgnoreCase("group_challenge")) {
                    myAnswerType(true);
                }

                rightanswer.setVisibility(View.VISIBLE);
                rightans.setVisibility(View.VISIBLE);
                if (refrence.getMusicStatus()) {
                    refrence.getSoundManager().playSound(26);
                }
                // The tick scales from 1.0 to 1.5 around its centre while fading out over 300 ms;
                // the overlay behind it fades on its own alpha animation.
                final ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(300);

                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(300);
                rightans.startAnimation(alphaAnimation);

                AnimationSet animationSet = new AnimationSet(false);
                animationSet.addAnimation(scaleAnimation);
                animationSet.addAnimation(alphaAnimation);

                rightanswer.startAnimation(animationSet);
                scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // The score rises when the scale animation starts, by 100 times the
                        // multiplier current at that moment; with multiplier 3 a right answer adds
                        // 300.
                        refrence.setMoneygame(refrence.getMoneygame() + 100 * multiplierval);
                        my_score_tv.setText(String.format("%d", refrence.getMoneygame()));
                        // process() runs after the score is added, so an answer that raises the
                        // multiplier is still scored at the old value.
                        process();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Hiding the overlays first reopens the visibility guard; levelval rises
                        // before the board is rebuilt so the new board already uses the next tier,
                        // and only then is the score sent with answerType true.
                        rightanswer.setVisibility(View.GONE);
                        rightans.setVisibility(View.GONE);
                        rightval += 1;
                        levelval++;
                        showvaluecolume1();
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
     * Count of wrong answers, used with rightval for accuracy.
     */
    private int wrongval = 0;

    /**
     * Guarded only by the visibility of wronganswer; after gameover the buttons are disabled by
     * disable_layout, so no further taps arrive here.
     */
    private void wronganswer() {
        try {
            if (wronganswer.getVisibility() == View.GONE) {
                if (!from_str.equalsIgnoreCase("group_challenge")) {
                    myAnswerType(false);
                }
                // Vibrates for 200 ms, using VibrationEffect on API 26 and later and the older
                // duration call below that.
                Vibrator v = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
                //deprecated in API 26
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    v.vibrate(200);
                }
                // Shows the cross and its overlay, then plays the wrong-answer sound only when
                // music status is on.
                wronganswer.setVisibility(View.VISIBLE);
                wrongans.setVisibility(View.VISIBLE);
                if (refrence.getMusicStatus()) {
                    refrence.getSoundManager().playSound(14);
                }
                final ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF,
                        0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(300);

                AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(300);
                wrongans.startAnimation(alphaAnimation);

                AnimationSet animationSet = new AnimationSet(false);
                animationSet.addAnimation(scaleAnimation);
                animationSet.addAnimation(alphaAnimation);

                wronganswer.startAnimation(animationSet);
                scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        wronganswer.setVisibility(View.GONE);
                        wrongans.setVisibility(View.GONE);
                        // A wrong answer drains the bar without touching the multiplier: below 60
                        // it falls to 0, at 60 or above it falls to 60. With prog at 40 it becomes
                        // 0; at 80 it becomes 60, so two more right answers still reach 120.
                        if (progress.getProgress() < 60) {
                            for (int progressValue = progress.getProgress(); progressValue >= 0; progressValue--) {
                                progress.setProgress(progressValue);
                            }
                            prog = 0;
                        } else {
                            for (int progressValue = progress.getProgress(); progressValue >= 60; progressValue--) {
                                progress.setProgress(progressValue);
                            }
                            prog = 60;
                        }
                        // levelval is not changed here, so the next board stays at the same
                        // difficulty tier.
                        wrongval += 1;
                        showvaluecolume1();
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

    private int multyplyer = 0;

    /**
     * Mirrors the bar's value between answers; process() and wronganswer() both keep it in step
     * with progress.
     */
    private int prog = 0;

    /**
     * Each right answer moves the bar up 20. Reaching 60 raises the multiplier, and reaching 120
     * raises it again and empties the bar. From multiplier 1 and prog 0, three right answers score
     * 100 each and leave x2; three more score 200 each and leave x3 with prog back at 0.
     */
    private void process() {
        try {
            // The loop sets every value in turn, but the bar ends at prog + 20, which is the only
            // value that matters once the loop returns.
            for (int i = prog; i <= (prog + 20); i++) {
                progress.setProgress(i);
            }
            prog += 20;

            if (prog == 60) {
                multiplierval += 1;
            }

            if (prog == 120) {
                multiplierval += 1;
                for (int i = prog; i > 0; i--) {
                    progress.setProgress(i);
                }
                prog = 0;
            }
            // Refreshes the multiplier label, for example "x2", after every right answer whether
            // or not the multiplier changed.
            TextView textView = findViewById(R.id.multiplier_tv);
            textView.setText(String.format("x%d", multiplierval));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tears down the round: cancels the instruction countdown, drops the opponent-score
     * subscription, empties the lists, stops both timers and the clock sound, and stops the home
     * watcher.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) countDownTimer.cancel();
        // CompositeDisposable.remove also disposes the subscription. Any from_str other than
        // "opponent_random" is treated as the friend flow here, which matches the two flows in
        // which getOpponentScore creates the subscription.
        if (dispTopicGetOpponentScore != null) {
            if (from_str.equalsIgnoreCase("opponent_random")) {
                LiveChallengeOpponentFindingActivity.compositeDisposable.remove(dispTopicGetOpponentScore);
            } else {
                LiveChallengeOpponentFriendWaitingActivity.compositeDisposable.remove(dispTopicGetOpponentScore);
            }
        }
        layoutcolm1.clear();
        layoutcolm2.clear();
        layoutcolm3.clear();
        layoutcolm4.clear();
        imageview1.clear();
        imageview2.clear();
        digite.clear();
        layoutcolm1 = null;
        layoutcolm2 = null;
        layoutcolm3 = null;
        layoutcolm4 = null;
        imageview1 = null;
        imageview2 = null;
        digite = null;
        // timer.cancel runs before stopTimer, which cancels the task and the timer again and
        // zeroes StartTime; Timer.cancel can be called more than once.
        timer.cancel();
        stopTimer();
        stopMusic();
        mHomeWatcher.stopWatch();
        System.gc();
    }

    /**
     * super.onBackPressed is never called, so the back key cannot close the round; before play
     * starts it does nothing, and afterwards it opens the quit confirmation.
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
     * Asks the player to confirm quitting: play_again_bt confirms and calls exitFromCurrent, while
     * the close icon and the no button just dismiss the dialog and let the round continue.
     */
    public void showQuitDialog() {
        try {
            Dialog dialog = new Dialog(MoneyGameLiveChallengeOpponentNew.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            LayoutInflater layoutInflater = LayoutInflater.from(MoneyGameLiveChallengeOpponentNew.this);
            View dialogView = layoutInflater.inflate(R.layout.prompt, null, false);
            dialog.setContentView(dialogView);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            ImageView close_iv = (ImageView) dialog.findViewById(R.id.close_iv);
            Button play_again_bt = (Button) dialog.findViewById(R.id.play_button);
            Button no_bt = (Button) dialog.findViewById(R.id.No_Button);
            TextView textView = (TextView) dialog.findViewById(R.id.textView);
            textView.setText(getString(R.string.are_you_sure_want_to_quit));

            close_iv.setOnClickListener(v -> dialog.dismiss());
            play_again_bt.setOnClickListener(v -> {
                dialog.dismiss();
                exitFromCurrent();
            });
            no_bt.setOnClickListener(v -> dialog.dismiss());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Seconds left, counted down by the timer task; 46 makes the first tick show 00:45. stopTimer
     * sets it to 0.
     */
    public int StartTime = 46;

    /**
     * Starts the one-second clock. A cancelled java.util.Timer cannot schedule again, so the old
     * one is cancelled and a new one is built each time.
     */
    public void startTimer() {
        timer.cancel();
        if (gameRunning) {
            timer = new Timer();
            Log.d("##starttime", StartTime + "");
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // The Timer thread only posts; the countdown, the labels and gameover all run
                    // on the main thread through handler.
                    handler.post(new Runnable() {
                        public void run() {
                            Log.d("##thread_starttime", StartTime + "");
                            // Example: the first tick lowers 46 to 45 and reports 45 - 45 = 0
                            // elapsed seconds to the bot; the last lowers 1 to 0 and reports 45,
                            // so the bot receives 46 updates from 0 to 45.
                            if (StartTime > 0) {
                                StartTime--;

                                // The five-second clock sound starts when 6 seconds remain.
                                if (StartTime == 6) {
                                    startMusic();
                                }
                                if (!opponent_user_type.equalsIgnoreCase("USER"))
                                    sendBotGamePlay(45 - StartTime);
                            }
                            // At 0 the label shows 00:00 and the round ends; values of 10 or more
                            // print as is, and smaller values get a leading zero, so 7 shows as
                            // 00:07.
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
                // The first tick runs at once, then every 1000 ms; a scheduling failure is only
                // logged.
                timer.schedule(mTimerTask, 0, 1000);
            } catch (Exception e) {
                Log.d("##exception", e.getLocalizedMessage());
            }
        }
    }

    /**
     * Stops the clock first so no further tick can call gameover again, then blocks rightanswer
     * through gameRunning and disables the buttons before the game-over animation.
     */
    private void gameover() {
        stopTimer();
        stopMusic();
        gameRunning = false;
        Log.d("TAG", "The interstitial wasn't loaded yet.");
        disable_layout();
        goUI();
    }

    private void disable_layout() {
        enableDisableView(greater, false);
        enableDisableView(equall, false);
        enableDisableView(less, false);
    }

    private void enable_layout() {
        enableDisableView(greater, true);
        enableDisableView(equall, true);
        enableDisableView(less, true);
    }


    /**
     * Enables or disables a view and, when it is a ViewGroup, every descendant recursively, so a
     * button built from nested layouts ignores taps completely.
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
     * Shows the game-over banner; when its zoom animation starts the round's results are written
     * into refrence, and when it ends the activity finishes with the next round number.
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
                    refrence.setGame("MoneyGame");
                    refrence.setScore(refrence.getMoneygame());
                    refrence.setMultiplier(multiplierval);
                    refrence.setCategory("Problem Solving");
                    refrence.setRightatt(rightval);
                    refrence.setWrongatt(wrongval);
                    // Accuracy is an integer percentage: 7 right and 3 wrong give 700 / 10 = 70.
                    // With no answers the divisor becomes 1, giving 0 and not a division by zero.
                    int tot = wrongval + rightval;
                    if (tot == 0) {
                        tot = 1;
                    }
                    refrence.setAccuracy((rightval * 100) / tot);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    findViewById(R.id.raltiveover_2).setVisibility(View.INVISIBLE);
                    findViewById(R.id.gameover).setVisibility(View.INVISIBLE);
                    // The caller receives round_no + 1 and the possibly raised bot_game_level, so
                    // the next round continues from this one.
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
     * Builds the live-score message, a score object with score, accuracy, multiplier, category and
     * game wrapped with sender, receiver, room and round ids and the answerType, and sends it to
     * "/app/live-score" on the STOMP client of the screen named by from_str.
     */
    public void sendScore(boolean answerType) {
        try {
            // Same integer accuracy as goUI: 3 right and 1 wrong give 300 / 4 = 75, and 0 answers
            // give 0.
            int total = (wrongval) + (rightval);
            int accuracy = (rightval) * 100 / (total == 0 ? 1 : total);

            JsonObject object = new JsonObject();
            object.addProperty("score", refrence.getMoneygame());
            object.addProperty("accuracy", accuracy);
            object.addProperty("scoreMultiplier", (multiplierval));
            object.addProperty("category", "Problem Solving");
            object.addProperty("game", "MoneyGame");

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("senderId", my_socket_id);
            jsonObject.addProperty("receiverId", opponent_socket_id);
            jsonObject.addProperty("roomId", room_id);
            jsonObject.addProperty("roundId", round_id);
            jsonObject.addProperty("answerType", answerType);
            jsonObject.add("score", object);

            LoggerUtil.logItem(jsonObject);

            // A from_str other than the three known flows matches no branch, and nothing is sent.
            Gson mGson1 = new Gson();
            if (from_str.equalsIgnoreCase("opponent_random")) {
                LiveChallengeOpponentFindingActivity mLiveChallengeOpponentFindingActivity = new LiveChallengeOpponentFindingActivity();
                // The opener's static client sends the JSON, and the Completable is added to that
                // opener's CompositeDisposable; a fresh instance of the opener is created only to
                // get its applySchedulers transformer. Send failures are only logged.
                LiveChallengeOpponentFindingActivity.compositeDisposable.add(LiveChallengeOpponentFindingActivity.mStompClient.send("/app/live-score", mGson1.toJson(jsonObject))
                        .compose(mLiveChallengeOpponentFindingActivity.applySchedulers())
                        .subscribe(() -> {
                            Log.d("TAG-STOMP", "STOMP echo send successfully");
                        }, throwable -> {
                            Log.e("TAG-STOMP", "Error send STOMP echo", throwable);
                            Log.e("TAG-STOMP", String.valueOf(throwable.getMessage()));
                        }));
            } else if (from_str.equalsIgnoreCase("opponent_friend")) {
                LiveChallengeOpponentFriendWaitingActivity mLiveChallengeOpponentFriendWaitingActivity = new LiveChallengeOpponentFriendWaitingActivity();
                LiveChallengeOpponentFriendWaitingActivity.compositeDisposable.add(LiveChallengeOpponentFriendWaitingActivity.mStompClient.send("/app/live-score", mGson1.toJson(jsonObject))
                        .compose(mLiveChallengeOpponentFriendWaitingActivity.applySchedulers())
                        .subscribe(() -> {
                            Log.d("TAG-STOMP", "STOMP echo send successfully");
                        }, throwable -> {
                            Log.e("TAG-STOMP", "Error send STOMP echo", throwable);
                            Log.e("TAG-STOMP", String.valueOf(throwable.getMessage()));
                        }));
            } else if (from_str.equalsIgnoreCase("group_challenge")) {
                LiveChallengeGroupActivity mLiveChallengeGroupActivity = new LiveChallengeGroupActivity();
                LiveChallengeGroupActivity.compositeDisposable.add(LiveChallengeGroupActivity.mStompClient.send("/app/live-score", mGson1.toJson(jsonObject))
                        .compose(mLiveChallengeGroupActivity.applySchedulers())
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

//    get opponent score from socket
    public void getOpponentScore() {
        try {
            // For a human opponent, listens on this player's own queue. Each message updates the
            // opponent's score and shows a blink for their last answer. The subscription is added
            // to the opener's CompositeDisposable and removed from it when this screen is destroyed.
            if (from_str.equalsIgnoreCase("opponent_random")) {
                dispTopicGetOpponentScore = LiveChallengeOpponentFindingActivity.mStompClient.topic("/subscribe/" + my_socket_id + "/queue/messages")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(topicMessage -> {
                            try {
                                Log.e("TAG-STOMP", "Received " + topicMessage.getPayload());
                                // The payload is parsed into ResponseGetOpponentScore, and its
                                // score is shown exactly as received, not added to a running
                                // total.
                                ResponseGetOpponentScore mResponseGetOpponentScore = mGson.fromJson(topicMessage.getPayload(), ResponseGetOpponentScore.class);
                                opponent_score_tv.setText(String.valueOf(mResponseGetOpponentScore.getScore()));

                                opponentAnswerType(mResponseGetOpponentScore.isAnswerType());

                                // A quit flag from the opponent opens the quit dialog once;
                                // isCloseRoomHit also blocks it when this player has already
                                // started closing the room.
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
                // The subscription lives in the opener's shared CompositeDisposable, which
                // onDestroy removes it from.
                LiveChallengeOpponentFindingActivity.compositeDisposable.add(dispTopicGetOpponentScore);
            } else if (from_str.equalsIgnoreCase("opponent_friend")) {
                // Same handling as the random flow, but on the friend-waiting screen's client and
                // CompositeDisposable.
                dispTopicGetOpponentScore = LiveChallengeOpponentFriendWaitingActivity.mStompClient.topic("/subscribe/" + my_socket_id + "/queue/messages")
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
                LiveChallengeOpponentFriendWaitingActivity.compositeDisposable.add(dispTopicGetOpponentScore);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a right or wrong badge for the opponent's last answer, blinks it once and then sets it
     * INVISIBLE, so the header keeps its space.
     */
    public void opponentAnswerType(boolean answerType) {
        try {
            if (answerType) {
                opponent_answer_type_type_iv.setImageResource(R.mipmap.lco_right_answer_new);
            } else {
                opponent_answer_type_type_iv.setImageResource(R.mipmap.lco_wrong_answer_new);
            }
            opponent_answer_type_type_iv.setVisibility(View.VISIBLE);
            final Animation animation = AnimationUtils.loadAnimation(MoneyGameLiveChallengeOpponentNew.this, R.anim.blink_anim);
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
     * Same blink as opponentAnswerType, but on the player's own badge; rightanswer and wronganswer
     * skip it in a group challenge.
     */
    private void myAnswerType(boolean answerType) {
        try {
            if (answerType) {
                my_answer_type_iv.setImageResource(R.mipmap.lco_right_answer_new);
            } else {
                my_answer_type_iv.setImageResource(R.mipmap.lco_wrong_answer_new);
            }
            my_answer_type_iv.setVisibility(View.VISIBLE);
            final Animation animation = AnimationUtils.loadAnimation(MoneyGameLiveChallengeOpponentNew.this, R.anim.blink_anim);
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
     * Informs the player that the opponent has left. The clock and sound stop first so the round
     * cannot time out behind the dialog, and the non-cancelable dialog's only control returns a
     * result.
     */
    private void opponentQuitInfoDialog() {
        try {
            stopMusic();
            stopTimer();
            Dialog dialog = new Dialog(MoneyGameLiveChallengeOpponentNew.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            LayoutInflater layoutInflater = LayoutInflater.from(MoneyGameLiveChallengeOpponentNew.this);
            View dialogView = layoutInflater.inflate(R.layout.dialog_oppponent_challenge_quit, null, false);
            dialog.setContentView(dialogView);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            RelativeLayout ok_rl = (RelativeLayout) dialog.findViewById(R.id.ok_rl);
            ok_rl.setOnClickListener(view -> {
                try {
                    Intent intent = new Intent();
                    // Returns round number 4 with no bot level, to the same caller that receives
                    // round_no + 1 from goUI.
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
     * Hands the seconds elapsed to the MoneyGameBotGamePlay method for the chosen tier, passing
     * this activity along; tiers 0 to 16 each have their own method.
     */
    private void sendBotGamePlay(int elapsedSecond) {
        try {
            switch (bot_game_level) {
                case 0:
                    moneyGameBotGamePlay.getUpdateScoreEasy1(elapsedSecond, this);
                    break;
                case 1:
                    moneyGameBotGamePlay.getUpdateScoreEasy2(elapsedSecond, this);
                    break;
                case 2:
                    moneyGameBotGamePlay.getUpdateScoreEasy3(elapsedSecond, this);
                    break;
                case 3:
                    moneyGameBotGamePlay.getUpdateScoreMedium1(elapsedSecond, this);
                    break;
                case 4:
                    moneyGameBotGamePlay.getUpdateScoreMedium2(elapsedSecond, this);
                    break;
                case 5:
                    moneyGameBotGamePlay.getUpdateScoreMedium3(elapsedSecond, this);
                    break;
                case 6:
                    moneyGameBotGamePlay.getUpdateScoreGood1(elapsedSecond, this);
                    break;
                case 7:
                    moneyGameBotGamePlay.getUpdateScoreGood2(elapsedSecond, this);
                    break;
                case 8:
                    moneyGameBotGamePlay.getUpdateScoreGood3(elapsedSecond, this);
                    break;
                case 9:
                    moneyGameBotGamePlay.getUpdateScoreVeryGood1(elapsedSecond, this);
                    break;
                case 10:
                    moneyGameBotGamePlay.getUpdateScoreVeryGood2(elapsedSecond, this);
                    break;
                case 11:
                    moneyGameBotGamePlay.getUpdateScoreVeryGood3(elapsedSecond, this);
                    break;
                case 12:
                    moneyGameBotGamePlay.getUpdateScoreExpert1(elapsedSecond, this);
                    break;
                case 13:
                    moneyGameBotGamePlay.getUpdateScoreExpert2(elapsedSecond, this);
                    break;
                case 14:
                    moneyGameBotGamePlay.getUpdateScoreExpert3(elapsedSecond, this);
                    break;
                case 15:
                    moneyGameBotGamePlay.getUpdateScoreSuper1(elapsedSecond, this);
                    break;
                case 16:
                    moneyGameBotGamePlay.getUpdateScoreSuper2(elapsedSecond, this);
                    break;
                // Any tier of 17 or higher, which onCreate can produce, uses the Super3 profile.
                default:
                    moneyGameBotGamePlay.getUpdateScoreSuper3(elapsedSecond, this);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the clock and can be called more than once. Zeroing StartTime also keeps Startgame
     * from starting a new clock afterwards.
     */
    public void stopTimer() {
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        StartTime = 0;
        timer.cancel();
    }

    /**
     * Starts as an empty player so the first startMusic call has something to release.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Releases any earlier player before creating the clock sound, so only one player is held at a
     * time; the sound plays only when music status is on.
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
     * Setting the field to null after release makes later calls from onDestroy, gameover or the
     * home watcher do nothing.
     */
    private void stopMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Quitting outside a group challenge closes the room through the server, which then
     * disconnects and goes home; in a group challenge it disconnects directly and opens the home
     * screen. finishAffinity closes the whole task of challenge screens.
     */
    private void exitFromCurrent() {
        try {
            if (!from_str.equalsIgnoreCase("group_challenge")) {
                getCloseRoom("exit");
            } else {
                LiveChallengeGroupActivity.mStompClient.disconnect();
                Intent intent = new Intent(MoneyGameLiveChallengeOpponentNew.this, HomeMainActivity.class);
                startActivity(intent);
                finishAffinity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    close the room from front end
    private void getCloseRoom(String came_from) {
        // Marks the room as closing before the request, shows the spinner, and posts the room id
        // with the stored token in the X-Custom-Token header.
        try {
            isCloseRoomHit = true;
            progressBar2.setVisibility(View.VISIBLE);
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

            HashMap<String, String> headerMaps = new HashMap<>();
            headerMaps.put("X-Custom-Token", getPrefString(this, getString(R.string.token), null));

            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("roomId", room_id);
            Call<ResponseGetCloseRoom> call = apiInterface.getCloseRoom(headerMaps, jsonObject);

            call.enqueue(new Callback<ResponseGetCloseRoom>() {
                @Override
                public void onResponse(Call<ResponseGetCloseRoom> call, Response<ResponseGetCloseRoom> response) {
                    try {
                        progressBar2.setVisibility(View.GONE);
                        // Disconnects the STOMP client of whichever screen opened this round; the
                        // response body is never read.
                        if (from_str.equalsIgnoreCase("opponent_random")) {
                            LiveChallengeOpponentFindingActivity.mStompClient.disconnect();
                        } else if (from_str.equalsIgnoreCase("opponent_friend")) {
                            LiveChallengeOpponentFriendWaitingActivity.mStompClient.disconnect();
                        } else if (from_str.equalsIgnoreCase("group_challenge")) {
                            LiveChallengeGroupActivity.mStompClient.disconnect();
                        }
                        // Only "exit" navigates home at once; after "home_press" the app stays in
                        // the background, and onRestart shows the quit notice when the player
                        // comes back.
                        if (came_from.equalsIgnoreCase("exit")) {
                            Intent intent = new Intent(MoneyGameLiveChallengeOpponentNew.this, HomeMainActivity.class);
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
                    // A failed request reuses onResponse with a null response, so the spinner,
                    // disconnect and navigation happen whether or not the server answered.
                    onResponse(call, null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Short and long home presses are handled the same way: the round is marked as left, the clock
     * and sound stop, and the room is closed, or in a group challenge the STOMP client
     * disconnects.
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
     * On returning after a home press, the round cannot continue, so the player only gets the
     * notice that leads back home.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (isHomeButtonPressed)
            myQuitInfoDialog();
    }

    /**
     * Reuses the opponent-quit layout with a message that the player left the screen; its OK
     * button opens the home screen and closes the whole task.
     */
    private void myQuitInfoDialog() {
        try {
            Dialog dialog = new Dialog(MoneyGameLiveChallengeOpponentNew.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            LayoutInflater layoutInflater = LayoutInflater.from(MoneyGameLiveChallengeOpponentNew.this);
            View dialogView = layoutInflater.inflate(R.layout.dialog_oppponent_challenge_quit, null, false);
            dialog.setContentView(dialogView);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            RelativeLayout ok_rl = (RelativeLayout) dialog.findViewById(R.id.ok_rl);
            TextView textView = (TextView) dialog.findViewById(R.id.textView);
            textView.setText(getString(R.string.as_you_have_left_the_screen));

            ok_rl.setOnClickListener(view -> {
                try {
                    dialog.dismiss();
                    Intent intent = new Intent(MoneyGameLiveChallengeOpponentNew.this, HomeMainActivity.class);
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

    public void reload() {
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    /**
     * Reads a string from the app's default SharedPreferences and returns defValue when the key is
     * absent.
     */
    private static String getPrefString(Context context, String key,
                                        String defValue) {
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getString(key, defValue);
    }

    private static boolean getPrefBoolean(Context context, String key,
                                          boolean defValue) {
        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getBoolean(key, defValue);
    }

    /**
     * On API 23 and later it adds the light status bar flag with OR, keeping the immersive flags
     * that onCreate set.
     */
    public void updateStatusBarColorMain() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            View w = getWindow().getDecorView();
            w.setSystemUiVisibility(w.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); // here the status bar can be changed
        }
    }

    /**
     * Pins fontScale to 1 and sets scaledDensity to match density, so scaled text sizes ignore the
     * user's font size setting; with fontScale 1, scaledDensity simply equals density.
     */
    public void getAdjustFontScale() {
        try {
            Configuration configuration = getResources().getConfiguration();
            configuration.fontScale = (float) 1;
            //0.85 small size, 1 normal size, 1,15 big etc

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
