/*
 * Runs one timed round of a colour-word game inside a live challenge. A colour name is shown in
 * some ink colour, and the player taps the right button when word and ink agree and the wrong
 * button when they differ. After a five-second instruction countdown, Startgame enables the
 * buttons, starts a once-per-second clock from 45 down to 0, and deals words from two parallel
 * lists. Each answer updates the score and multiplier kept in the shared RefrenceWrapper and sends
 * the score over the STOMP client held in a static field of the activity named by the "from"
 * extra. The opponent's score comes either from a topic subscription or from bot routines driven
 * by each clock tick. At zero the results are stored and the activity finishes with the next round
 * number, while quitting, pressing home or the opponent quitting end the match instead.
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
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.ApiClient.ApiInterface;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.HomeMainActivity;
import com.evmerel.superneuron.UI.LiveChallenge.group.activity.LiveChallengeGroupActivity;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.BotGamePlay.MatchItBotGamePlay;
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
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is the click listener for its own two answer buttons, and other views get anonymous
 * listeners. Its fields are shared by view callbacks, animation listeners, the clock and the score
 * subscription, all of which run on the main thread.
 */
public class MatchItGameLiveChallengeOpponentNew extends AppCompatActivity implements View.OnClickListener {

    /**
     * Seconds on the clock plus one. The timer's first tick runs at once and lowers it to 45
     * before any text is set, so the first time shown is 00:45. stopTimer sets it to 0.
     */
    public int StartTime = 46;
    CircleImageView my_profile_civ, my_country_flag_civ, opponent_profile_civ, opponent_country_flag_civ;
    ImageView opponent_answer_type_type_iv,my_answer_type_iv;
    LinearLayout score_lo;
    RelativeLayout opponent_score_lo;
    public TextView round_no_tv, my_score_tv, opponent_score_tv, opponent_name_tv;
    /**
     * Socket and room identifiers come from the launching intent. sendScore puts them into every
     * score message, and my_socket_id also names the topic that getOpponentScore listens on.
     */
    public String my_socket_id = "";
    public String opponent_socket_id = "";
    public String opponent_name = "";
    public String opponent_profile = "";
    public String opponent_country_code = "";
    public String room_id = "";
    public String from_str = "";
    public String opponent_user_type = "";
    /**
     * round_no picks the round image in the instruction dialog (1 to 3) and is returned plus one
     * when the round ends. round_id goes into each score message.
     */
    public int round_no = 0;
    public int round_id = 0;
    /**
     * Bot strength from the intent, redrawn in onCreate for opponents whose type is not USER. Each
     * value from 0 to 16 selects its own routine in sendBotGamePlay, and any higher value selects
     * the last one. It is returned with the result.
     */
    public int bot_game_level = 0;
    HomeWatcher mHomeWatcher;
    /**
     * Set when this side asks the server to close the room, or when an opponent's quit message has
     * been handled, so a later quit message opens no dialog.
     */
    boolean isCloseRoomHit = false;
    /**
     * Set by the home watcher. It keeps the instruction countdown from starting the game and makes
     * onRestart show the quit notice.
     */
    boolean isHomeButtonPressed = false;
    Gson mGson = new Gson();
    MatchItBotGamePlay matchItBotGamePlay;
    /**
     * Flips between 0 and 1 with every new word. A value of 0 forces the ink to match the word.
     */
    int val = 0;
    /**
     * Cleared by the first tap on a word and set again by game(), so only one tap counts per word.
     */
    boolean animationval = true;
    private ProgressBar progressBar, progress, progressBar2;
    private RefrenceWrapper refrence;
    Handler handler = null;
    private boolean click_val = true, click_puse = false;
    /**
     * Colour names still to be dealt as words (meaning) and as inks (color). Both start with the
     * same eight names in the same order and lose the same name after each answer. init refills
     * both once either one is empty.
     */
    private ArrayList<String> meaning = new ArrayList<String>();
    private ArrayList<String> color = new ArrayList<String>();
    private ArrayList<Integer> prevListMeaning = new ArrayList<Integer>();
    private ArrayList<Integer> prevListColor = new ArrayList<Integer>();
    /**
     * False until Startgame finishes its setup, and onClick ignores every tap before then.
     */
    private boolean click = false;
    /**
     * Cleared by gameover. After that, rightanswer scores nothing and startTimer schedules
     * nothing.
     */
    private boolean gameRunning = true;
    /**
     * A cancelled java.util.Timer cannot take new tasks, so startTimer builds a fresh one each
     * time. Its tasks run on the timer's own thread and only post work to handler.
     */
    Timer timer;
    TimerTask mTimerTask;
    Boolean stop = false;
    /**
     * Set in Startgame. Until then, onBackPressed does nothing.
     */
    Boolean play = false;
    /**
     * No-op listener that popuplayout puts on the pause popup's views, so taps on them do nothing.
     */
    View.OnClickListener listner1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };
    private int indexMeaning, indexColor;
    /**
     * prog tracks the progress bar in steps of 12 from 0 to 120. rightval and wrongval count
     * answers for accuracy. multiplierval scales the points for each right answer and starts at 1.
     */
    int prog, rightval, wrongval, multiplierval = 1;
    int ab = 0;

    int multyplyer = 0;

     /**
      * Holds the five-second clock clip. startMusic releases this player and replaces it, and
      * stopMusic releases it and sets it to null.
      */
     MediaPlayer mediaPlayer = new MediaPlayer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Draws behind the system bars and hides the navigation bar in sticky immersive mode,
            // so the game fills the screen.
            this.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            // Runs before setContentView, so the layout is inflated with a font scale of 1
            // whatever the system setting is.
            getAdjustFontScale();
            setContentView(R.layout.live_challenge_opponnet_activity_match_it_game_new);
            updateStatusBarColorMain();

            // Shared object that keeps the round's score, the sound flag and the sound manager.
            // goUI writes the round's results into it.
            refrence = RefrenceWrapper.getRefrenceWrapper(this);

            // All extras are required. If getExtras() returns null, this throws, and the outer
            // catch skips the rest of the setup, leaving no button listeners and no instruction
            // dialog.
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
            progress = findViewById(R.id.progressBar);
            progress.setProgress(0);
            progressBar2 = findViewById(R.id.progressBar2);
            // Sets the sound icons and the shared music flag from the stored sound preference.
            if (!DataBase.getGameSound(MatchItGameLiveChallengeOpponentNew.this)) {
                ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_off_icon_new_2);
                ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_off_icon_new_2);
                refrence.setMusicStatus(false);
            } else {
                ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_on_icon_new_2);
                refrence.setMusicStatus(true);
            }
            // Created on the main thread. Timer ticks post to it, so all clock and view updates
            // run on that thread.
            handler = new Handler();

            findViewById(R.id.rightimageview).setOnClickListener(this);
            findViewById(R.id.wrongimageview).setOnClickListener(this);
            // Resets this round's score to zero before anything can add to it.
            refrence.setMatchit(0);
            // Made here so stopTimer and onDestroy have a timer to cancel even if the game never
            // starts.
            timer = new Timer();

            findViewById(R.id.sound_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Flips the stored preference and the shared music flag. Turning sound off
                        // also stops the clock clip, but turning it on does not restart the clip.
                        if (DataBase.getGameSound(MatchItGameLiveChallengeOpponentNew.this)) {
                            DataBase.setGameSound(false, MatchItGameLiveChallengeOpponentNew.this);
                            ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_off_icon_new_2);
                            refrence.setMusicStatus(false);
                            stopMusic();
                        } else {
                            DataBase.setGameSound(true, MatchItGameLiveChallengeOpponentNew.this);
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

            // One-on-one modes have "opponent" in the from value, and any other value, such as
            // group_challenge, shows only the player's own score. This contains test is
            // case-sensitive while the later checks ignore case. A value that contains "opponent"
            // but is neither opponent_random nor opponent_friend gets this layout but sends no
            // scores, and for a USER opponent it subscribes to nothing.
            if (from_str.contains("opponent")) {
                score_lo.setVisibility(View.GONE);
                opponent_score_lo.setVisibility(View.VISIBLE);

                round_no_tv.setText(String.format("%s %d", getResources().getString(R.string.round), round_no));
                // The profile picture is loaded only when the stored URL is neither missing nor
                // empty. Otherwise the border is removed and the layout's default image stays.
                if (getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null) != null &&
                        !getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null).equalsIgnoreCase("")) {
                    my_profile_civ.setBorderWidth(4);
                    Glide.with(MatchItGameLiveChallengeOpponentNew.this)
                            .load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null))
                            .error(R.mipmap.leaderboard_avatar_4)
                            .into(my_profile_civ);
                } else {
                    my_profile_civ.setBorderWidth(0);
                }
                // A missing country code falls back to an empty string before the lookup, so
                // toLowerCase never sees null here.
                int flag = World.getFlagOf(getPrefString(getApplicationContext(), "country_code", "").toLowerCase());
                my_country_flag_civ.setImageResource(flag);

                opponent_name_tv.setText(Utils.capitalize(opponent_name));
                // The literal text "string" is treated like an empty URL, and the default avatar
                // is loaded instead.
                if (opponent_profile != null && !opponent_profile.equalsIgnoreCase("")
                        && !opponent_profile.equalsIgnoreCase("string")) {
                    opponent_profile_civ.setBorderWidth(4);
                    Glide.with(MatchItGameLiveChallengeOpponentNew.this)
                            .load(opponent_profile)
                            .error(R.mipmap.leaderboard_avatar_3)
                            .into(opponent_profile_civ);
                } else {
                    opponent_profile_civ.setBorderWidth(0);
                    Glide.with(MatchItGameLiveChallengeOpponentNew.this).load(R.mipmap.leaderboard_avatar_3).into(opponent_profile_civ);

                }
                int opponentFlag = World.getFlagOf(opponent_country_code.toLowerCase());
                opponent_country_flag_civ.setImageResource(opponentFlag);
                // A USER opponent's scores come from the server. Any other type is played by the
                // bot, which the clock drives.
                if (opponent_user_type.equalsIgnoreCase("USER")) {
                    getOpponentScore();
                } else {
                    // Picks the bot level. A level of 0, or anything above 15, becomes a random
                    // level from 0 to 17.
                    if (bot_game_level == 0) {
                        bot_game_level = new Random().nextInt(18);
                    } else if (bot_game_level <= 15) {
                        // Levels 1 to 15 move up by 0, 1 or 2, since ran_no minus the level is
                        // always 3. For level 5, nextInt(3) + 5 gives 5, 6 or 7.
                        int ran_no = bot_game_level + 3;
                        bot_game_level = new Random().nextInt(ran_no - bot_game_level) + bot_game_level;
                    } else {
                        bot_game_level = new Random().nextInt(18);
                    }
                    Log.e(">>> level ", "" + bot_game_level);
                    // Created only for bot games. sendBotGamePlay is reached only when the
                    // opponent type is not USER.
                    matchItBotGamePlay = new MatchItBotGamePlay();
                }
            } else {
                score_lo.setVisibility(View.VISIBLE);
                opponent_score_lo.setVisibility(View.GONE);
                // Group mode sends a starting score right away. Both score and accuracy are zero,
                // since the score was just reset and no answers exist yet (0 * 100 / 1).
                sendScore(false);
            }
            // Registers the home-button watcher before play begins, and onDestroy stops it.
            getWatchHomePress();

            // The answer buttons stay disabled through the instruction and countdown dialogs,
            // until Startgame enables them.
            disablebuttons();
            showInstructionDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a full-screen instruction sheet for five seconds, then dismisses it and moves on to
     * the game countdown, unless the player has pressed home meanwhile.
     */
    private void showInstructionDialog() {
        try {
            Dialog dialog = new Dialog(MatchItGameLiveChallengeOpponentNew.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater inflater = LayoutInflater.from(MatchItGameLiveChallengeOpponentNew.this);
            View view = inflater.inflate(R.layout.dialog_instruction_live_challenge_opponnet_match_it, null, false);
            dialog.setContentView(view);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Neither back nor an outside tap closes the sheet, so only the countdown ends it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

            TextView game_name_tv = (TextView) dialog.findViewById(R.id.game_name_tv);
            ImageView round_img_iv = (ImageView) dialog.findViewById(R.id.round_img_iv);
            TextView count_down_time_tv = (TextView) dialog.findViewById(R.id.count_down_time_tv);

            game_name_tv.setText(getString(R.string.match_it));

            // Only rounds 1 to 3 have an image. Any other round number keeps the layout's default.
            if (round_no == 1) {
                round_img_iv.setImageResource(R.mipmap.round_1_img_lco);
            } else if (round_no == 2) {
                round_img_iv.setImageResource(R.mipmap.round_2_img_lco);
            } else if (round_no == 3) {
                round_img_iv.setImageResource(R.mipmap.round_3_img_lco);
            }
            // Kept in a field so onDestroy can cancel it. A cancelled countdown never reaches
            // onFinish, so it never starts the game.
            countDownTimer = new CountDownTimer(5000, 1000) {
                public void onTick(long millisUntilFinished) {
                    long millis = millisUntilFinished;
                    // Seconds are truncated: with 4999 ms left the value is 4 and the text is "
                    // 00:04". The single-digit pattern fits a five-second countdown.
                    String length = String.format(" 00:0%d", TimeUnit.MILLISECONDS.toSeconds(millis));
                    count_down_time_tv.setText(length);
                }
                public void onFinish() {
                    dialog.dismiss();

                    // A home press during the instructions leaves the game unstarted, and
                    // onRestart then shows the quit notice.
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

    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Hands this activity and its class name to the shared game-countdown dialog.
     */
    private void startgameanim() {
        try {
            Utils.showGameCountDownDialog(MatchItGameLiveChallengeOpponentNew.this, "MatchItGameLiveChallengeOpponentNew");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Begins play in this order: allow the back-button dialog, enable the answer buttons, start
     * the clock, fill the word lists, show the first word, neutralise the pause popup, and accept
     * taps last.
     */
    public void Startgame() {
        try {
            play = true;
            enablebuttons();
            // stopTimer sets StartTime to 0, so the clock is not restarted after a home press or
            // an opponent quit.
            if (StartTime != 0)
                startTimer();
            // init runs before game() so the lists are full, although game() would also refill
            // them if they were empty.
            init();
            game();
            popuplayout();
            click = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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
     * Toggles the pause popup. While it shows, the answer buttons are disabled, and hiding it
     * enables them again. The clock keeps running either way.
     */
    private void pausepopup() {
        if (((RelativeLayout) findViewById(R.id.pausepopup)).getVisibility() == View.GONE) {
            ((RelativeLayout) findViewById(R.id.pausepopup)).setVisibility(View.VISIBLE);
            disablebuttons();
        } else {
            ((RelativeLayout) findViewById(R.id.pausepopup)).setVisibility(View.GONE);
            enablebuttons();
        }
    }

    /**
     * Deals the next word. It picks a random name from meaning as the text, picks the ink
     * according to val, and re-arms taps. It also writes the current score into both score views.
     */
    @SuppressLint("SetTextI18n")
    private void game() {
        try {
            ((TextView) findViewById(R.id.scoretextview)).setText(String.valueOf(refrence.getMatchit()));
            my_score_tv.setText(String.format("%d", refrence.getMatchit()));
            // After eight answers meaning is empty, and both lists are refilled so a word can be
            // dealt.
            if (meaning.size() == 0 || color.size() == 0) {
                init();
            }
            // The word is picked from names not yet answered since the last refill, so no answered
            // word comes back within a set of eight.
            indexMeaning = new Random().nextInt(meaning.size());
            prevListMeaning.add(indexMeaning);
            // The lists hold fixed English keys, and this switch maps each key to its localised
            // string resource.
            switch (meaning.get(indexMeaning)) {
                case ("BLUE"):
                    ((TextView) findViewById(R.id.gametextview)).setText(getResources().getString(R.string.blue));
                    break;
                case ("GREEN"):
                    ((TextView) findViewById(R.id.gametextview)).setText(getResources().getString(R.string.green));
                    break;
                case ("WHITE"):
                    ((TextView) findViewById(R.id.gametextview)).setText(getResources().getString(R.string.white));
                    break;
                case ("RED"):
                    ((TextView) findViewById(R.id.gametextview)).setText(getResources().getString(R.string.red));
                    break;
                case ("YELLOW"):
                    ((TextView) findViewById(R.id.gametextview)).setText(getResources().getString(R.string.yellow));
                    break;
                case ("VIOLET"):
                    ((TextView) findViewById(R.id.gametextview)).setText(getResources().getString(R.string.violet));
                    break;
                case ("BROWN"):
                    ((TextView) findViewById(R.id.gametextview)).setText(getResources().getString(R.string.brown));
                    break;
                case ("PINK"):
                    ((TextView) findViewById(R.id.gametextview)).setText(getResources().getString(R.string.pink));
                    break;
            }
            // Every other word is shown in its own colour, so matches come up regularly
            if (val == 0) {
                // The same index gives the same word only while both lists are still in step. An
                // answer removes the shown word from both lists, so they keep the same order.
                indexColor = indexMeaning;
                val = 1;
            } else if (val == 1) {
                // A random ink from all names left. It may still match the word by chance, with
                // odds of 1 in the list size, for example 1 in 7 when seven names are left.
                indexColor = new Random().nextInt(color.size());
                val = 0;
            }
            prevListColor.add(indexColor);
            int i = 0;
            // Maps the ink name to a slot from 0 to 7, then to a colour resource. An unknown name
            // gives -1, which no case handles, so the text keeps its previous colour.
            switch (color.get(indexColor)) {
                case ("BLUE"):
                    i = 0;
                    break;
                case ("GREEN"):
                    i = 1;
                    break;
                case ("WHITE"):
                    i = 2;
                    break;
                case ("RED"):
                    i = 3;
                    break;
                case ("YELLOW"):
                    i = 4;
                    break;
                case ("VIOLET"):
                    i = 5;
                    break;
                case ("BROWN"):
                    i = 6;
                    break;
                case ("PINK"):
                    i = 7;
                    break;
                default:
                    i = -1;
                    break;
            }
            switch (i) {
                case 0:
                    ((TextView) findViewById(R.id.gametextview)).setTextColor(getResources().getColor(R.color.blue));
                    break;
                case 1:
                    ((TextView) findViewById(R.id.gametextview)).setTextColor(getResources().getColor(R.color.green));
                    break;
                case 2:
                    ((TextView) findViewById(R.id.gametextview)).setTextColor(getResources().getColor(R.color.white));
                    break;
                case 3:
                    ((TextView) findViewById(R.id.gametextview)).setTextColor(getResources().getColor(R.color.red1));
                    break;
                case 4:
                    ((TextView) findViewById(R.id.gametextview)).setTextColor(getResources().getColor(R.color.yellow));
                    break;
                case 5:
                    ((TextView) findViewById(R.id.gametextview)).setTextColor(getResources().getColor(R.color.violet));
                    break;
                case 6:
                    ((TextView) findViewById(R.id.gametextview)).setTextColor(getResources().getColor(R.color.brown));
                    break;
                case 7:
                    ((TextView) findViewById(R.id.gametextview)).setTextColor(getResources().getColor(R.color.pink1));
                    break;
            }
            // Re-arms the tap gate once the new word is on screen.
            animationval = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refills both lists with the same eight names in the same order. game() relies on an equal
     * index giving an equal name.
     */
    private void init() {
        try {
            meaning.clear();
            color.clear();
            meaning.add("BLUE");
            meaning.add("GREEN");
            meaning.add("WHITE");
            meaning.add("RED");
            meaning.add("YELLOW");
            meaning.add("VIOLET");
            meaning.add("BROWN");
            meaning.add("PINK");

            color.add("BLUE");
            color.add("GREEN");
            color.add("WHITE");
            color.add("RED");
            color.add("YELLOW");
            color.add("VIOLET");
            color.add("BROWN");
            color.add("PINK");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the two answer buttons. A tap is judged against the current word and ink, scored
     * through rightanswer or wronganswer, and then the shown word is removed from both lists.
     */
    @Override
    public void onClick(View view) {
        try {
            if (!click) return;
            // A brief 50 ms shrink on the tapped button gives press feedback.
            Animation animation = new ScaleAnimation(1f, 0.9f, 1f, 0.9f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
            animation.setDuration(50);
            // Only the first tap per word passes. The flag is set again only when game() deals the
            // next word, after the result animation ends.
            if (animationval) {
                animationval = false;
                if (view.getId() == R.id.rightimageview) {
                    ((ImageView) findViewById(R.id.rightimageview)).startAnimation(animation);
                    // A match makes the right button correct, as with the word RED in red ink.
                    // When sound is on, sound 26 plays with a correct answer and sound 14 with a
                    // wrong one.
                    if (meaning.get(indexMeaning).equals(color.get(indexColor))) {
                        if (refrence.getMusicStatus())
                            refrence.getSoundManager().playSound(26);
                        rightanswer();
                    } else {
                        if (refrence.getMusicStatus())
                            refrence.getSoundManager().playSound(14);
                        wronganswer();
                    }
                } else if (view.getId() == R.id.wrongimageview) {
                    ((ImageView) findViewById(R.id.wrongimageview)).startAnimation(animation);
                    // The wrong button is correct only when word and ink differ.
                    if (meaning.get(indexMeaning).equals(color.get(indexColor))) {
                        if (refrence.getMusicStatus())
                            refrence.getSoundManager().playSound(14);
                        wronganswer();
                    } else {
                        if (refrence.getMusicStatus())
                            refrence.getSoundManager().playSound(26);
                        rightanswer();
                    }
                }
                // color loses the word's name by value, not by the ink index, while meaning loses
                // it by index. This happens at once, while the result animation plays, so game()
                // at the end of that animation deals from the shorter lists.
                color.remove(meaning.get(indexMeaning));
                meaning.remove(indexMeaning);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the tick animation for a correct answer. Points and progress are added when the scale
     * animation starts. The answer count, the next word and the score message follow when it ends.
     */
    private void rightanswer() {
        try {
            // After gameover nothing is scored, even if a tap gets through.
            if (gameRunning) {
                // A visible tick means an earlier answer's animation is still running, so this
                // answer is not scored.
                if (((LinearLayout) findViewById(R.id.righttick)).getVisibility() == View.GONE) {

                    // Group mode shows no answer badge for the player.
                    if (!from_str.equalsIgnoreCase("group_challenge")) {
                        myAnswerType(true);
                    }
                    ((LinearLayout) findViewById(R.id.righttick)).setVisibility(View.VISIBLE);
                    ((RelativeLayout) findViewById(R.id.imageright)).setVisibility(View.VISIBLE);
                    // The tick grows to 1.5 times its size and fades out over 300 ms, and the
                    // image behind it fades on its own at the same time.
                    Animation animation = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                    animation.setDuration(300);

                    AlphaAnimation animation2 = new AlphaAnimation(1.0f, 0.0f);
                    animation2.setDuration(300);


                    ((RelativeLayout) findViewById(R.id.imageright)).startAnimation(animation2);

                    AnimationSet set = new AnimationSet(false);
                    set.addAnimation(animation);
                    set.addAnimation(animation2);

                    ((LinearLayout) findViewById(R.id.righttick)).startAnimation(set);
                    // The listener sits on the scale animation inside the set, and it carries
                    // every score effect of the answer.
                    animation.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation arg0) {

                            animationval = false;
                            // Points are 100 times the multiplier, so at x2 an answer adds 200.
                            // The new total is shown at once.
                            refrence.setMatchit(refrence.getMatchit() + (multiplierval * 100));
                            my_score_tv.setText(String.format("%d", refrence.getMatchit()));
                            // Advances the progress bar and may raise the multiplier for the next
                            // answer.
                            process();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            ((LinearLayout) findViewById(R.id.righttick)).setVisibility(View.GONE);
                            ((RelativeLayout) findViewById(R.id.imageright)).setVisibility(View.GONE);
                            // Counted only when the animation ends, just before sendScore, so the
                            // sent accuracy already includes it.
                            rightval = rightval + 1;

                            game();
                            // The message carries answerType true and the updated score.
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
     * Shows the cross animation and vibrates for 200 ms. When the animation ends, it lowers the
     * progress, counts the miss, deals the next word and sends the score. No points are taken
     * away.
     */
    private void wronganswer() {
        try {
            // Drops a tap while the cross animation still runs. There is no gameRunning check here,
            // but gameover() disables both buttons.
            if (((LinearLayout) findViewById(R.id.wrongcross)).getVisibility() == View.GONE) {

                // As in rightanswer, group mode shows no badge.
                if (!from_str.equalsIgnoreCase("group_challenge")) {
                    myAnswerType(false);
                }
                Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // VibrationEffect exists from API 26, and older devices use the plain duration
                // call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(200);
                }
                ((LinearLayout) findViewById(R.id.wrongcross)).setVisibility(View.VISIBLE);
                ((RelativeLayout) findViewById(R.id.imagewrong)).setVisibility(View.VISIBLE);
                Animation animation = new ScaleAnimation(1f, 1.5f, 1f, 1.5f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                animation.setDuration(300);

                AlphaAnimation animation1 = new AlphaAnimation(1.0f, 0.0f);
                animation1.setDuration(300);


                ((RelativeLayout) findViewById(R.id.imagewrong)).startAnimation(animation1);

                AnimationSet set = new AnimationSet(false);
                set.addAnimation(animation);
                set.addAnimation(animation1);

                ((LinearLayout) findViewById(R.id.wrongcross)).startAnimation(set);

                // As in rightanswer, the listener on the scale animation drives all that follows.
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        ((LinearLayout) findViewById(R.id.wrongcross)).setVisibility(View.GONE);
                        ((RelativeLayout) findViewById(R.id.imagewrong)).setVisibility(View.GONE);

                        // A wrong answer drops the progress back to the start of the current half
                        if (prog < 60) {
                            // The check reads prog, not the bar, since after a right answer the
                            // bar trails prog by 2.
                            // The loop runs in one main-thread pass, so only the final value is
                            // drawn.
                            for (int i = progress.getProgress(); i >= 0; i--) {
                                progress.setProgress(i);
                            }
                            // For example, prog 36 drops to 0.
                            prog = 0;
                        } else {
                            // For example, prog 84 becomes 60 and the bar ends at 60. The
                            // multiplier is not lowered.
                            for (int i = progress.getProgress(); i >= 60; i--) {
                                progress.setProgress(i);
                            }
                            prog = 60;
                        }

                        // The miss is counted before sendScore, so the sent accuracy includes it.
                        wrongval++;
                        game();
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
     * Called at the start of each correct answer. It fills the bar up to prog + 10, then moves
     * prog on by 12. From 0, the bar reads 10 and prog is 12, and five answers reach 60.
     */
    @SuppressLint("SetTextI18n")
    private void process() {
        try {
            for (int i = prog; i <= (prog + 10); i++) {
                progress.setProgress(i);
            }
            prog = prog + 12;
            // The multiplier rises at half and at full progress; full progress starts over
            if (prog == 60) {
                // Reached on the fifth answer from 0, so x1 becomes x2. A miss below 60 resets
                // prog to 0, so climbing back to 60 raises the multiplier again.
                multiplierval += 1;
            }
            if (prog == 120) {
                multiplierval += 1;
                // The tenth step raises the multiplier once more. The loop then stops at 1, so the
                // bar ends at 1 while prog restarts at 0.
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
     * Does not call super, so back never closes the screen directly. Once play has begun, it asks
     * whether to quit.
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
     * Confirms quitting. Yes leaves the match through exitFromCurrent, while close and No only
     * dismiss. The clock is not paused while the dialog shows.
     */
    public void showQuitDialog() {
        try {
            final Dialog dialog = new Dialog(MatchItGameLiveChallengeOpponentNew.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater inflater = LayoutInflater.from(MatchItGameLiveChallengeOpponentNew.this);
            View view = inflater.inflate(R.layout.prompt,  null, false);
            dialog.setContentView(view);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Neither back nor an outside tap closes it, so one of its three buttons must be used.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            ImageView closeButton = dialog.findViewById(R.id.close_iv);
            Button yesButton = (Button) dialog.findViewById(R.id.play_button);
            Button noButton = dialog.findViewById(R.id.No_Button);
            TextView mMessage = (TextView) dialog.findViewById(R.id.textView);
            mMessage.setText(MatchItGameLiveChallengeOpponentNew.this.getString(R.string.are_you_sure_want_to_quit));

            closeButton.setOnClickListener(view1 -> dialog.dismiss());
            yesButton.setOnClickListener(view12 -> {
                dialog.dismiss();
                exitFromCurrent();
            });
            noButton.setOnClickListener(view13 -> dialog.dismiss());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the one-second clock. Any earlier timer is cancelled first, and nothing is scheduled
     * once the game is over.
     */
    public void startTimer() {
        try {
            timer.cancel();
            if (gameRunning) {
                timer = new Timer();
                Log.d("##starttime", "" + StartTime);
                mTimerTask = new TimerTask() {
                    public void run() {
                        // The TimerTask runs on the timer's thread. Posting to handler moves the
                        // countdown and view updates onto the main thread.
                        handler.post(new Runnable() {
                            @SuppressLint("SetTextI18n")
                            public void run() {
                                Log.d("##thread_starttime", "" + StartTime);

                                if (StartTime > 0) {
                                    StartTime -= 1;
                                    // When the display turns to 00:06, the five-second clock clip
                                    // starts.
                                    if (StartTime == 6) {
                                        startMusic();
                                    }
                                    if (!opponent_user_type.equalsIgnoreCase("USER")) {
                                        // The bot gets the seconds elapsed. The first tick (46 to
                                        // 45) passes 0, and the last tick (1 to 0) passes 45.
                                        sendBotGamePlay(45 - StartTime);
                                    }
                                }
                                // At 0 the display reads 00:00 and the round ends. Values from 1
                                // to 9 get a leading zero, so 7 shows as 00:07.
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
                // A delay of 0 runs the first tick at once, then one tick each second with fixed
                // delay.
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
     * Ends the round. It stops the clock and the clip, blocks further scoring and taps, then plays
     * the end animation that returns the result.
     */
    private void gameover() {
        stopTimer();
        stopMusic();
        gameRunning = false;
        disablebuttons();
        goUI();
    }

    private void disablebuttons() {
        enableDisableView(findViewById(R.id.rightimageview), false);
        enableDisableView(findViewById(R.id.wrongimageview), false);
    }

    private void enablebuttons() {
        enableDisableView(findViewById(R.id.rightimageview), true);
        enableDisableView(findViewById(R.id.wrongimageview), true);
    }

    /**
     * Sets the enabled state on the view and, if it is a ViewGroup, on every descendant, depth
     * first.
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
     * Shows the game-over overlay with a zoom-in. When the animation starts, the round's results
     * are stored in the shared object. When it ends, the overlay hides and the activity finishes
     * with RESULT_OK.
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
                    refrence.setGame("MatchIt");
                    refrence.setScore(refrence.getMatchit());
                    refrence.setMultiplier(multiplierval);
                    refrence.setCategory("Flexible");
                    refrence.setRightatt(rightval);
                    refrence.setWrongatt(wrongval);
                    // Accuracy is an integer percent rounded down: 7 right and 3 wrong give 70,
                    // and 2 right and 1 wrong give 66. With no answers the divisor becomes 1 and
                    // accuracy is 0.
                    int tot_att = (wrongval + rightval) != 0 ? (wrongval + rightval) : 1;
                    refrence.setAccuracy((rightval * 100) / (tot_att));
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    findViewById(R.id.raltiveover_2).setVisibility(View.INVISIBLE);
                    findViewById(R.id.gameover).setVisibility(View.INVISIBLE);

                    Intent intent = new Intent();
                    // The caller gets the next round number and the bot level actually used.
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
     * Builds the live score message and sends it to /app/live-score over the STOMP client of the
     * activity named by from_str. transfer_answer fills answerType: true after a right answer,
     * false otherwise. An unknown from_str sends nothing, and a send error is only logged.
     */
    public void sendScore(boolean transfer_answer) {
        try {
            // Same accuracy rule as goUI, so 3 right and 1 wrong give 75.
            int tot_att = (wrongval + rightval) != 0 ? (wrongval + rightval) : 1;
            int accuracy = (rightval * 100) / (tot_att);
            JsonObject score_json = new JsonObject();
            score_json.addProperty("score", refrence.getMatchit());
            score_json.addProperty("accuracy", accuracy);
            score_json.addProperty("scoreMultiplier", multiplierval);
            score_json.addProperty("category", "Flexible");
            score_json.addProperty("game", "MatchIt");

            // The outer message holds the sender and receiver socket ids, the room and round,
            // answerType, and the score object nested under "score".
            JsonObject root_json = new JsonObject();
            root_json.addProperty("senderId", my_socket_id);// my own socket id
            root_json.addProperty("receiverId", opponent_socket_id); // opp socket id
            root_json.addProperty("roomId", room_id);
            root_json.addProperty("roundId", round_id);
            root_json.addProperty("answerType", transfer_answer);
            root_json.add("score", score_json);

            LoggerUtil.logItem(root_json);
            Gson gson = new Gson();
            if (from_str.equalsIgnoreCase("opponent_random")) {
                // A fresh activity object is made just to reach applySchedulers. The STOMP client
                // and the disposable container are static, and the send is kept in that container.
                LiveChallengeOpponentFindingActivity mActivity = new LiveChallengeOpponentFindingActivity();
                LiveChallengeOpponentFindingActivity.compositeDisposable.add(LiveChallengeOpponentFindingActivity.mStompClient.send("/app/live-score", gson.toJson(root_json)).compose(mActivity.applySchedulers()).subscribe(
                        () -> {
                            Log.d("TAG-STOMP", "STOMP echo send successfully");
                        }, throwable -> {
                            Log.e("TAG-STOMP", "Error send STOMP echo", throwable);
                            Log.e("TAG-STOMP", String.valueOf(throwable.getMessage()));
                        }
                ));
            } else if (from_str.equalsIgnoreCase("opponent_friend")) {
                // Same send, through the friend-waiting activity's client and container.
                LiveChallengeOpponentFriendWaitingActivity mActivity = new LiveChallengeOpponentFriendWaitingActivity();
                LiveChallengeOpponentFriendWaitingActivity.compositeDisposable.add(LiveChallengeOpponentFriendWaitingActivity.mStompClient.send("/app/live-score", gson.toJson(root_json)).compose(mActivity.applySchedulers()).subscribe(
                        () -> {
                            Log.d("TAG-STOMP", "STOMP echo send successfully");
                        }, throwable -> {
                            Log.e("TAG-STOMP", "Error send STOMP echo", throwable);
                            Log.e("TAG-STOMP", String.valueOf(throwable.getMessage()));
                        }
                ));
            } else if (from_str.equalsIgnoreCase("group_challenge")) {
                // Same send, through the group activity's client and container.
                LiveChallengeGroupActivity mActivity = new LiveChallengeGroupActivity();
                LiveChallengeGroupActivity.compositeDisposable.add(LiveChallengeGroupActivity.mStompClient.send("/app/live-score", gson.toJson(root_json)).compose(mActivity.applySchedulers()).subscribe(
                        () -> {
                            Log.d("TAG-STOMP", "STOMP echo send successfully");
                        }, throwable -> {
                            Log.e("TAG-STOMP", "Error send STOMP echo", throwable);
                            Log.e("TAG-STOMP", String.valueOf(throwable.getMessage()));
                        }
                ));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The instruction countdown, kept so onDestroy can cancel it.
     */
    CountDownTimer countDownTimer;
    /**
     * The opponent score subscription, kept so onDestroy can remove it from the container that
     * holds it.
     */
    Disposable opponentScoreDisposable;

    /**
     * Listens on this player's queue topic and updates the opponent's score and answer badge for
     * each message. Work runs on the io scheduler and results arrive on the main thread. Nothing
     * is subscribed unless from_str is opponent_random or opponent_friend.
     */
    public void getOpponentScore() {
        try {
            if (from_str.equalsIgnoreCase("opponent_random")) {
                Disposable disposable = LiveChallengeOpponentFindingActivity.mStompClient.topic("/subscribe/" + my_socket_id + "/queue/messages")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(topicMessage -> {
                            try {
                                Log.e("TAG-STOMP", "Received " + topicMessage.getPayload());
                                // Each payload is parsed as a ResponseGetOpponentScore. A payload
                                // that fails is printed and skipped inside the handler, so later
                                // messages still arrive.
                                ResponseGetOpponentScore responseGetOpponentScore = mGson.fromJson(topicMessage.getPayload(), ResponseGetOpponentScore.class);
                                opponent_score_tv.setText(String.valueOf(responseGetOpponentScore.getScore()));

                                opponentAnswerType(responseGetOpponentScore.isAnswerType());

                                // The quit notice opens at most once, and not at all after this
                                // side has asked to close the room.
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
                // The subscription is held in the finding activity's disposable container;
                // onDestroy removes it from there when this screen ends.
                LiveChallengeOpponentFindingActivity.compositeDisposable.add(disposable);
                opponentScoreDisposable = disposable;
            } else if (from_str.equalsIgnoreCase("opponent_friend")) {
                // Same subscription through the friend-waiting activity's client, kept in that
                // activity's container.
                Disposable disposable = LiveChallengeOpponentFriendWaitingActivity.mStompClient.topic("/subscribe/" + my_socket_id + "/queue/messages")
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
                LiveChallengeOpponentFriendWaitingActivity.compositeDisposable.add(disposable);
                opponentScoreDisposable = disposable;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the opponent's right or wrong badge, blinks it and hides it when the blink ends. Each
     * new message starts the blink again.
     */
    public void opponentAnswerType(boolean answerType) {
        try {
            if (answerType) {
                opponent_answer_type_type_iv.setImageResource(R.mipmap.lco_right_answer_new);
            } else {
                opponent_answer_type_type_iv.setImageResource(R.mipmap.lco_wrong_answer_new);
            }
            opponent_answer_type_type_iv.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(MatchItGameLiveChallengeOpponentNew.this, R.anim.blink_anim);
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
     * Same badge blink, for the player's own answer.
     */
    private void myAnswerType(boolean isCorrectAnswer) {
        try {
            if (isCorrectAnswer) {
                my_answer_type_iv.setImageResource(R.mipmap.lco_right_answer_new);
            } else {
                my_answer_type_iv.setImageResource(R.mipmap.lco_wrong_answer_new);
            }
            my_answer_type_iv.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(MatchItGameLiveChallengeOpponentNew.this, R.anim.blink_anim);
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
     * Handles the opponent leaving. It stops the clip and the clock, then shows a notice that
     * cannot be cancelled and whose OK ends this screen.
     */
    private void opponentQuitInfoDialog() {
        try {
            stopMusic();
            stopTimer();

            Dialog dialog = new Dialog(MatchItGameLiveChallengeOpponentNew.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater inflater = LayoutInflater.from(MatchItGameLiveChallengeOpponentNew.this);
            View view = inflater.inflate(R.layout.dialog_oppponent_challenge_quit, null, false);
            dialog.setContentView(view);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            RelativeLayout ok_rl = (RelativeLayout) dialog.findViewById(R.id.ok_rl);
            ok_rl.setOnClickListener(view1 -> {
                try {
                    Intent intent = new Intent();
                    // Returns round 4 with RESULT_OK, the same value goUI returns after round 3.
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
     * Passes the seconds elapsed to the bot routine for the current level. Levels 0 to 16 each
     * have their own routine, and 17 or any other value falls to the last one.
     */
    private void sendBotGamePlay(int time) {
        try {
            switch (bot_game_level) {
                case 0:
                    matchItBotGamePlay.getUpdateScoreEasy1(time, MatchItGameLiveChallengeOpponentNew.this);
                    break;
                case 1:
                    matchItBotGamePlay.getUpdateScoreEasy2(time, MatchItGameLiveChallengeOpponentNew.this);
                    break;
                case 2:
                    matchItBotGamePlay.getUpdateScoreEasy3(time, MatchItGameLiveChallengeOpponentNew.this);
                    break;
                case 3:
                    matchItBotGamePlay.getUpdateScoreMedium1(time, MatchItGameLiveChallengeOpponentNew.this);
                    break;
                case 4:
                    matchItBotGamePlay.getUpdateScoreMedium2(time, MatchItGameLiveChallengeOpponentNew.this);
                    break;
                case 5:
                    matchItBotGamePlay.getUpdateScoreMedium3(time, MatchItGameLiveChallengeOpponentNew.this);
                    break;
                case 6:
                    matchItBotGamePlay.getUpdateScoreGood1(time, MatchItGameLiveChallengeOpponentNew.this);
                    break;
                case 7:
                    matchItBotGamePlay.getUpdateScoreGood2(time, MatchItGameLiveChallengeOpponentNew.this);
                    break;
                case 8:
                    matchItBotGamePlay.getUpdateScoreGood3(time, MatchItGameLiveChallengeOpponentNew.this);
                    break;
                case 9:
                    matchItBotGamePlay.getUpdateScoreVeryGood1(time, MatchItGameLiveChallengeOpponentNew.this);
                    break;
                case 10:
                    matchItBotGamePlay.getUpdateScoreVeryGood2(time, MatchItGameLiveChallengeOpponentNew.this);
                    break;
                case 11:
                    matchItBotGamePlay.getUpdateScoreVeryGood3(time, MatchItGameLiveChallengeOpponentNew.this);
                    break;
                case 12:
                    matchItBotGamePlay.getUpdateScoreExpert1(time, MatchItGameLiveChallengeOpponentNew.this);
                    break;
                case 13:
                    matchItBotGamePlay.getUpdateScoreExpert2(time, MatchItGameLiveChallengeOpponentNew.this);
                    break;
                case 14:
                    matchItBotGamePlay.getUpdateScoreExpert3(time, MatchItGameLiveChallengeOpponentNew.this);
                    break;
                case 15:
                    matchItBotGamePlay.getUpdateScoreSuper1(time, MatchItGameLiveChallengeOpponentNew.this);
                    break;
                case 16:
                    matchItBotGamePlay.getUpdateScoreSuper2(time, MatchItGameLiveChallengeOpponentNew.this);
                    break;
                default:
                    matchItBotGamePlay.getUpdateScoreSuper3(time, MatchItGameLiveChallengeOpponentNew.this);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    stop timer
    public void stopTimer() {
        // Repeated calls are harmless because Timer.cancel ignores later calls.
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        // Resets the clock value as well as the timer.
        StartTime = 0;
        timer.cancel();
    }

    /**
     * Replaces any earlier player with a fresh clip and starts it only when sound is on. The clip
     * is created even with sound off, so stopMusic always has a player to release afterwards.
     */
    private void startMusic() {
        if ((mediaPlayer != null)) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        mediaPlayer = MediaPlayer.create(this, R.raw.time_clock_5_sec);
        if (!mediaPlayer.isPlaying()) {
            if (refrence.getMusicStatus())
                mediaPlayer.start();
        }
    }

    /**
     * Once the player is null, repeated calls do nothing. gameover, the sound toggle, the home
     * watcher, the opponent-quit notice and onDestroy all call it.
     */
    private void stopMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Cancels the instruction countdown and the clock, empties the word lists, stops the home
     * watcher and the clip, and removes the opponent score subscription from the static container
     * it was added to.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) countDownTimer.cancel();
        timer.cancel();
        meaning.clear();
        meaning = null;
        color.clear();
        color = null;
        mHomeWatcher.stopWatch();
        stopTimer();
        stopMusic();
        // CompositeDisposable.remove also disposes the subscription, which ends the topic
        // listening. Any from_str other than opponent_random uses the friend-waiting container,
        // which is where getOpponentScore stored it in the friend case.
        if (opponentScoreDisposable != null) {
            if (from_str.equalsIgnoreCase("opponent_random")) {
                LiveChallengeOpponentFindingActivity.compositeDisposable.remove(opponentScoreDisposable);
            } else {
                LiveChallengeOpponentFriendWaitingActivity.compositeDisposable.remove(opponentScoreDisposable);
            }
        }
        // Only a request to the garbage collector, and the runtime may ignore it.
        System.gc();
    }

    /**
     * Leaves the match from the quit dialog. One-on-one games ask the server to close the room and
     * go home when it replies. Group games disconnect the group client and go home at once,
     * clearing this task's activities.
     */
    private void exitFromCurrent() {
        try {
            if (!from_str.equalsIgnoreCase("group_challenge")) {
                getCloseRoom("exit");
            } else {
                LiveChallengeGroupActivity.mStompClient.disconnect();
                startActivity(new Intent(MatchItGameLiveChallengeOpponentNew.this, HomeMainActivity.class));
                finishAffinity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the room on the server, then disconnects the STOMP client for from_str. A came_from
     * of "exit" also goes home, while "home_press" stays here and onRestart later shows the
     * notice.
     */
    private void getCloseRoom(final String came_from) {
        try {
            // Marked first, so a quit message that arrives in the meantime opens no notice.
            isCloseRoomHit = true;
            // A spinner shows while the request is pending and hides when a reply or failure
            // arrives.
            progressBar2.setVisibility(View.VISIBLE);
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> map = new HashMap<>();
            // The token is read from preferences under the key named by the token string resource,
            // and a missing value stays null.
            map.put("X-Custom-Token", getPrefString(MatchItGameLiveChallengeOpponentNew.this,
                    getString(R.string.token), null));

            JsonObject json = new JsonObject();
            json.addProperty("roomId", room_id);

            Call<ResponseGetCloseRoom> call = apiService.getCloseRoom(map, json);
            // enqueue runs the call in the background and delivers the callbacks on the main
            // thread, so the views can be touched there.
            call.enqueue(new Callback<ResponseGetCloseRoom>() {
                @Override
                public void onResponse(@NonNull Call<ResponseGetCloseRoom> call, @NonNull Response<ResponseGetCloseRoom> response) {
                    try {
                        progressBar2.setVisibility(View.GONE);
                        // Every HTTP status, error codes included, ends up here, because the
                        // response is never read.
                        if (from_str.equalsIgnoreCase("opponent_random")) {
                            LiveChallengeOpponentFindingActivity.mStompClient.disconnect();
                        } else if (from_str.equalsIgnoreCase("opponent_friend")) {
                            LiveChallengeOpponentFriendWaitingActivity.mStompClient.disconnect();
                        } else if (from_str.equalsIgnoreCase("group_challenge")) {
                            LiveChallengeGroupActivity.mStompClient.disconnect();
                        }


                        if (came_from.equalsIgnoreCase("exit")) {
                            Intent intent = new Intent(MatchItGameLiveChallengeOpponentNew.this, HomeMainActivity.class);
                            startActivity(intent);
                            finishAffinity();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Prints the error, then takes the same steps as a response.
                @Override
                public void onFailure(@NonNull Call<ResponseGetCloseRoom> call, @NonNull Throwable t) {
                    // Log error here since request failed
                    t.printStackTrace();
                    onResponse(call, null);

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Short and long home presses act the same. Each marks the screen as left, stops the clock and
     * clip, and ends the match: one-on-one games close the room, and group games disconnect the
     * group client.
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
     * Coming back after pressing home shows the notice that leads home, since the match has
     * already been left.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (isHomeButtonPressed) {
            myQuitInfoDialog();
        }
    }

    /**
     * Reuses the opponent-quit layout with a message about leaving the screen. OK goes home and
     * clears this task's activities.
     */
    private void myQuitInfoDialog() {
        try {
            Dialog dialog = new Dialog(MatchItGameLiveChallengeOpponentNew.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater inflater = LayoutInflater.from(MatchItGameLiveChallengeOpponentNew.this);
            View view = inflater.inflate(R.layout.dialog_oppponent_challenge_quit, null, false);
            dialog.setContentView(view);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

            RelativeLayout ok_rl = (RelativeLayout) dialog.findViewById(R.id.ok_rl);
            TextView textView = (TextView) dialog.findViewById(R.id.textView);
            textView.setText(getString(R.string.as_you_have_left_the_screen));
            ok_rl.setOnClickListener(view1 -> {
                try {
                    dialog.dismiss();
                    startActivity(new Intent(MatchItGameLiveChallengeOpponentNew.this, HomeMainActivity.class));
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
     * Restarts this screen with its own intent and no transition: it finishes first, then starts
     * the same intent again.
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
     * Reads a string from the app's default shared preferences, returning defaultValue when the
     * key is absent.
     */
    private static String getPrefString(Context context, String key, final String defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(key, defaultValue);
    }

    /**
     * Reads a boolean from the app's default shared preferences, returning defaultValue when the
     * key is absent.
     */
    private static boolean getPrefBoolean(Context context, String key, final boolean defaultValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(key, defaultValue);
    }

    /**
     * On API 23 and above, adds the light status bar flag to the flags already set, so the
     * immersive flags from onCreate stay in place.
     */
    public void updateStatusBarColorMain() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            Window window = getWindow();
            int flags = window.getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * Pins the font scale to 1 and makes scaledDensity equal to density, so sp sizes match dp
     * sizes whatever the user's font setting is.
     */
    public void getAdjustFontScale() {
        try {
            Configuration configuration = getResources().getConfiguration();
            configuration.fontScale = (float) 1; //0.85 small size, 1 normal size, 1,15 big etc
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
