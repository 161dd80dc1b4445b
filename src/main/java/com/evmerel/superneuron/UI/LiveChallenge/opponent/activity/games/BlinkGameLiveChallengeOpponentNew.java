package com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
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
import androidx.core.content.ContextCompat;

import com.blongho.country_data.World;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.ApiClient.ApiInterface;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.HomeMainActivity;
import com.evmerel.superneuron.UI.LiveChallenge.group.activity.LiveChallengeGroupActivity;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.BotGamePlay.BlinkBotGamePlay;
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

/**
 * Implements View.OnClickListener so the eight answer buttons (button1 to button8) all share the
 * onClick switch of this activity.
 */
public class BlinkGameLiveChallengeOpponentNew extends AppCompatActivity implements View.OnClickListener {
    private ProgressBar progressBar;
    private ProgressBar progressBar2;
    private ImageView blinkimage;
    /**
     * Decoy letters for the flash sequence; refilled with all 26 each time loadingAmin starts a
     * sequence and drawn without replacement, so one sequence never shows the same decoy twice.
     */
    private ArrayList<Integer> alphabetgray = new ArrayList<>();
    /**
     * Candidate target letters, in the same a-to-z order as alphabetwhite; the index stored in
     * alphabet points into both lists, which is what ties the flashed letter to the matching
     * answer button.
     */
    private ArrayList<Integer> alphabetblue = new ArrayList<>();
    /**
     * Letter images for the four letter buttons, in the same a-to-z order as alphabetblue;
     * setbtnphabet removes each letter as it is placed, so no two buttons show the same letter.
     */
    private ArrayList<Integer> alphabetwhite = new ArrayList<>();
    /**
     * Candidate target digits 0 to 9, in the same order as digitwhite, so the index stored in
     * number picks the same digit in both lists.
     */
    private ArrayList<Integer> digitgray = new ArrayList<>();
    private ArrayList<Integer> digitwhite = new ArrayList<>();
    /**
     * Pool of slot indices (0 to 12) from which the flash positions of the target letter and
     * target digit are drawn without replacement; its size depends on rightlevels when it was last
     * rebuilt.
     */
    private ArrayList<Integer> digitrandom = new ArrayList<>();
    /**
     * Letter button images in on-screen order imageviewbtn1 to imageviewbtn4 (digitbtn holds
     * imageviewbtn5 to imageviewbtn8); both lists are emptied as buttons are filled, so init must
     * rebuild them before each question.
     */
    private ArrayList<ImageView> alphabetbtn = new ArrayList<>();
    private ArrayList<ImageView> digitbtn = new ArrayList<>();
    /**
     * alphabet and number are the target indexes into the letter and digit lists; alphabetposition
     * and digitposition are the flash slots where those targets appear; prog mirrors the progress
     * bar value and multiplierval the score multiplier shown as "xN".
     */
    int alphabet, number, alphabetposition, digitposition, prog, multiplierval = 1, val, wrongval, rightval;
    /**
     * Set when the correct letter or digit button is tapped; a question is scored as right only
     * when both are true, and both are cleared when the right or wrong feedback animation ends.
     */
    private boolean rightdigit = false, rightalphabet = false;
    /**
     * levelspeed is the flash animation length in milliseconds and shrinks as rightlevels rises;
     * alphabetnum and digitnum are the indexes (0 to 3) of the buttons holding the correct letter
     * and digit.
     */
    private int levelspeed = 5000, alphabetnum, digitnum;
    /**
     * Fraction of the animation each flash slot takes; nextvalue lowers it as rightlevels grows so
     * that more slots fit into the same animation.
     */
    private double numerofdigit = 0.125;
    /**
     * Difficulty level, starting at 1 and raised by one per right answer up to 19; it sets how
     * many flash slots are played and how large the position pool is, and it never goes down in
     * this class.
     */
    int rightlevels = 1;
    /**
     * play turns true once Startgame runs, which enables the back-button quit dialog; isGameOver
     * makes sure gameover runs only once even if the timer fires again at zero.
     */
    Boolean stop = false, play = false, click_puse = true, isGameOver = false;
    private RefrenceWrapper refrence;
    public String from_str = "", room_id = "", my_socket_id = "", opponent_socket_id = "", opponent_name = "",
            opponent_profile = "", opponent_country_code = "", opponent_user_type = "";
    /**
     * round_no selects the round image and is passed back plus one at the end; bot_game_level
     * picks which BlinkBotGamePlay schedule drives a bot opponent and is also passed back so the
     * next round can build on it.
     */
    public int round_no = 0, round_id = 0, bot_game_level = 0;
    /**
     * isCloseRoomHit keeps the room from being closed twice and keeps the opponent-quit dialog
     * from showing after this player has already left; isHomeButtonPressed stops the game from
     * starting and triggers the leave dialog on restart.
     */
    boolean isCloseRoomHit = false, isHomeButtonPressed = false;
    public TextView round_no_tv, my_score_tv, opponent_score_tv, opponent_name_tv;
    CircleImageView my_profile_civ, my_country_flag_civ, opponent_profile_civ, opponent_country_flag_civ;
    BlinkBotGamePlay blinkBotGamePlay;
    /**
     * Round clock in seconds; each timer tick takes one off before it is shown, so the display
     * starts at 00:45 and the bot is fed elapsed times 0 to 45.
     */
    public int StartTime = 46;
    /**
     * State of the flash sequence: 0 to 12 are symbol slots still to be shown, 14 is the closing
     * blank, 100 means the sequence is over and answers are accepted, and 1 is set after an answer
     * so taps are ignored until the next sequence restarts at 0.
     */
    int blinkStep = 0;
    HomeWatcher mHomeWatcher;
    Handler handler = null;
    TimerTask mTimerTask;
    Timer timer;
    ImageView my_answer_type_iv, opponent_answer_type_type_iv;
    Dialog dialog;
    Gson mGson = new Gson();
    LinearLayout score_lo;
    RelativeLayout opponent_score_lo;

    /**
     * Reads the match details from the intent extras, binds the views, sets up either the opponent
     * header or the group score header, and ends by showing the instruction dialog that starts the
     * round.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Lets the layout extend under the system bars and hides the navigation bar in
            // immersive mode for the whole round.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE);
            // Font scale is forced to 1 before the layout is inflated, so the system font size
            // cannot enlarge the fixed-size game text.
            getAdjustFontScale();
            setContentView(R.layout.live_challenge_opponent_blink_game_activity_new);
            updateStatusBarColorMain();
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
            dialog = new Dialog(this);
            refrence = RefrenceWrapper.getRefrenceWrapper(this);
            // Resets the shared score to 0 at the start of every round, since the score is kept in
            // RefrenceWrapper rather than in this activity.
            refrence.setBlink(0);
            progressBar2 = findViewById(R.id.progressBar2);
            progressBar = findViewById(R.id.progressBar);
            progressBar.setProgress(0);
            blinkimage = findViewById(R.id.imageViewtext);
            // Sets both sound icons and the shared music flag from the stored setting; the flag is
            // later checked before each sound and before the last-seconds clock sound starts.
            if (DataBase.getGameSound(this) == false) {
                ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_off_icon_new_2);
                ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_off_icon_new_2);
                refrence.setMusicStatus(false);
            } else {
                ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_on_icon_new_2);
                refrence.setMusicStatus(true);
            }
            findViewById(R.id.button1).setOnClickListener(this);
            findViewById(R.id.button2).setOnClickListener(this);
            findViewById(R.id.button3).setOnClickListener(this);
            findViewById(R.id.button4).setOnClickListener(this);
            findViewById(R.id.button5).setOnClickListener(this);
            findViewById(R.id.button6).setOnClickListener(this);
            findViewById(R.id.button7).setOnClickListener(this);
            findViewById(R.id.button8).setOnClickListener(this);

            // Toggles the stored sound setting and the shared music flag together, so sounds
            // played after the tap follow the new state.
            findViewById(R.id.sound_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (DataBase.getGameSound(BlinkGameLiveChallengeOpponentNew.this)) {
                            DataBase.setGameSound(false, BlinkGameLiveChallengeOpponentNew.this);
                            ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_off_icon_new_2);
                            refrence.setMusicStatus(false);
                        } else {
                            DataBase.setGameSound(true, BlinkGameLiveChallengeOpponentNew.this);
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
            // Both "opponent_random" and "opponent_friend" contain "opponent" and get the
            // head-to-head header; any other source, such as a group challenge, gets the plain
            // score header instead.
            if (from_str.contains("opponent")) {
                score_lo.setVisibility(View.GONE);
                opponent_score_lo.setVisibility(View.VISIBLE);
                round_no_tv.setText(String.format("%s %d", getResources().getString(R.string.round), round_no));
                // The profile image is loaded only when the stored URL is non-null and non-empty;
                // otherwise the border is removed and the layout's own image stays.
                if (getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null) != null &&
                        !getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null).equalsIgnoreCase("")) {
                    my_profile_civ.setBorderWidth(4);
                    Glide.with(this).load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null))
                            .error(R.mipmap.leaderboard_avatar_4).into(my_profile_civ);
                } else {
                    my_profile_civ.setBorderWidth(0);
                }
                // The country code is lowercased before the flag lookup; a missing code falls back
                // to an empty string for the lookup.
                int flagId = World.getFlagOf(getPrefString(getApplicationContext(), "country_code", "")
                        .toLowerCase());
                my_country_flag_civ.setImageResource(flagId);
                opponent_name_tv.setText(Utils.capitalize(opponent_name));
                // A null, empty or literal "string" URL is treated as no profile and shows the
                // default avatar without a border.
                if (opponent_profile != null && !opponent_profile.equalsIgnoreCase("") && !opponent_profile.equalsIgnoreCase("string")) {
                    opponent_profile_civ.setBorderWidth(4);
                    Glide.with(this).load(opponent_profile).error(R.mipmap.leaderboard_avatar_3).into(opponent_profile_civ);
                } else {
                    opponent_profile_civ.setBorderWidth(0);
                    Glide.with(this).load(R.mipmap.leaderboard_avatar_3).into(opponent_profile_civ);
                }
                int flag_id_opponent = World.getFlagOf(opponent_country_code.toLowerCase());
                opponent_country_flag_civ.setImageResource(flag_id_opponent);

                // A human opponent's score arrives over STOMP; any other user type is treated as a
                // bot whose score this activity drives once a second through sendBotGamePlay.
                if (opponent_user_type.equalsIgnoreCase("USER")) {
                    getOpponentScore();
                } else {
                    // With no level carried over, the bot gets a random level from 0 to 17, as
                    // nextInt(18) returns 0 to 17.
                    if (bot_game_level == 0) {
                        Random random = new Random();
                        bot_game_level = random.nextInt(18);
                    } else if (bot_game_level <= 15) {
                        // The bound works out to nextInt(3), so a carried level rises by 0, 1 or
                        // 2: level 5 becomes 5, 6 or 7, and level 15 becomes 15, 16 or 17.
                        int r = new Random().nextInt(bot_game_level + 3 - bot_game_level) + bot_game_level;
                        bot_game_level = r;
                    } else {
                        // For levels above 15 the bound is at least 1: level 16 gives nextInt(1) +
                        // 16 = 16, and level 17 gives max(1, 0) = 1, so 17 stays 17, keeping the
                        // level within 0 to 17.
                        int r = new Random().nextInt(Math.max(1, 17 - bot_game_level)) + bot_game_level;
                        bot_game_level = r;
                    }
                    Log.e(">>> level ", bot_game_level + "");
                    blinkBotGamePlay = new BlinkBotGamePlay();
                }
            } else {
                // Without an opponent header, the initial score of 0 is sent straight away with
                // answerType false.
                score_lo.setVisibility(View.VISIBLE);
                opponent_score_lo.setVisibility(View.GONE);
                sendScore(false);
            }
            // The Handler is created on the main thread, so timer ticks posted through it can
            // update views.
            timer = new Timer();
            handler = new Handler();
            getWatchHomePress();
            // Runs last, once the timer, handler and home watcher exist, because its countdown is
            // what leads into the game.
            showInstructionDialog();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a full-screen, non-cancelable instruction dialog for five seconds, then starts the
     * pre-game countdown unless the player has pressed home meanwhile.
     */
    private void showInstructionDialog() {
        try {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_instruction_live_challenge_opponnet_blink,
                    null, false));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            ImageView round_img_iv = dialog.findViewById(R.id.round_img_iv);
            TextView count_down_time_tv = dialog.findViewById(R.id.count_down_time_tv);
            // Only rounds 1 to 3 have a round image; any other round number keeps whatever image
            // the layout sets.
            if (round_no == 1) {
                round_img_iv.setImageResource(R.mipmap.round_1_img_lco);
            } else if (round_no == 2) {
                round_img_iv.setImageResource(R.mipmap.round_2_img_lco);
            } else if (round_no == 3) {
                round_img_iv.setImageResource(R.mipmap.round_3_img_lco);
            }
            // Counts 5000 ms in 1000 ms ticks; the timer is kept in a field so onDestroy can
            // cancel it before onFinish touches a destroyed activity.
            countDownTimer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Shows whole seconds left, truncated: 3400 ms left becomes 3 and is shown as
                    // " 00:03".
                    count_down_time_tv.setText(String.format(" 00:0%d", (millisUntilFinished / 1000)));
                }

                @Override
                public void onFinish() {
                    dialog.dismiss();
                    // If home was pressed during the instructions, the room is already being
                    // closed, so the game is not started.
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
     * Hands off to the shared game countdown dialog and passes this activity's simple class name
     * as the caller tag.
     */
    private void startgameanim() {

        try {
            Utils.showGameCountDownDialog(BlinkGameLiveChallengeOpponentNew.this, "BlinkGameLiveChallengeOpponentNew");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: init must refill the button lists before the letter and digit pickers run,
     * alphabetblue and addgrayDigit must choose the targets before addWhitealphabet and
     * addWhiteDigit place them on buttons, and randomposition runs last because it starts the
     * flash animation.
     */
    public void Startgame() {
        try {
            play = true;
            enablelayout();
            startTimer();
            init();
            alphabetblue();
            addgrayDigit();
            addWhitealphabet();
            addWhiteDigit();
            randomposition();
            popuplayout();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * pausepopup is looked up here, so pausepopup() must not run before Startgame has called this
     * method.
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

    private RelativeLayout pausepopup;

    /**
     * Shows or hides the pause panel and disables or re-enables the eight answer buttons to match.
     */
    private void pausepopup() {
        if (pausepopup.getVisibility() == View.GONE) {
            pausepopup.setVisibility(View.VISIBLE);
            disablelayout();
        } else {
            pausepopup.setVisibility(View.GONE);
            enablelayout();
        }
    }

    View.OnClickListener listner = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

        }
    };

    /**
     * Enables each answer button and, through enableDisableView, every view inside it.
     */
    private void enablelayout() {
        enableDisableView(findViewById(R.id.button1), true);
        enableDisableView(findViewById(R.id.button2), true);
        enableDisableView(findViewById(R.id.button3), true);
        enableDisableView(findViewById(R.id.button4), true);
        enableDisableView(findViewById(R.id.button5), true);
        enableDisableView(findViewById(R.id.button6), true);
        enableDisableView(findViewById(R.id.button7), true);
        enableDisableView(findViewById(R.id.button8), true);
    }

    private void disablelayout() {
        enableDisableView(findViewById(R.id.button1), false);
        enableDisableView(findViewById(R.id.button2), false);
        enableDisableView(findViewById(R.id.button3), false);
        enableDisableView(findViewById(R.id.button4), false);
        enableDisableView(findViewById(R.id.button5), false);
        enableDisableView(findViewById(R.id.button6), false);
        enableDisableView(findViewById(R.id.button7), false);
        enableDisableView(findViewById(R.id.button8), false);
    }

    /**
     * Recursively sets the enabled state on a view and all of its descendants, so inner images
     * follow their container.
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
     * Rebuilds both button lists in on-screen order; setbtnphabet and setbtndigit remove entries
     * as they fill buttons, so without this the next question would find empty lists.
     */
    private void init() {
        try {
            alphabetbtn.clear();
            digitbtn.clear();
            alphabetbtn.add((ImageView) findViewById(R.id.imageviewbtn1));
            alphabetbtn.add((ImageView) findViewById(R.id.imageviewbtn2));
            alphabetbtn.add((ImageView) findViewById(R.id.imageviewbtn3));
            alphabetbtn.add((ImageView) findViewById(R.id.imageviewbtn4));

            digitbtn.add((ImageView) findViewById(R.id.imageviewbtn5));
            digitbtn.add((ImageView) findViewById(R.id.imageviewbtn6));
            digitbtn.add((ImageView) findViewById(R.id.imageviewbtn7));
            digitbtn.add((ImageView) findViewById(R.id.imageviewbtn8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refills the 26 decoy letters; a sequence uses at most 12 decoys (13 slots at level 19 minus
     * the letter target and the digit target), so the pool cannot run out within one sequence.
     */
    private void addgrayalphabet() {
        try {
            alphabetgray.clear();
            alphabetgray.add(R.mipmap.white_digita_new);
            alphabetgray.add(R.mipmap.white_digitb_new);
            alphabetgray.add(R.mipmap.white_digitc_new);
            alphabetgray.add(R.mipmap.white_digitd_new);
            alphabetgray.add(R.mipmap.white_digite_new);
            alphabetgray.add(R.mipmap.white_digitf_new);
            alphabetgray.add(R.mipmap.white_digitg_new);
            alphabetgray.add(R.mipmap.white_digith_new);
            alphabetgray.add(R.mipmap.white_digiti_new);
            alphabetgray.add(R.mipmap.white_digitj_new);
            alphabetgray.add(R.mipmap.white_digitk_new);
            alphabetgray.add(R.mipmap.white_digitl_new);
            alphabetgray.add(R.mipmap.white_digitm_new);
            alphabetgray.add(R.mipmap.white_digitn_new);
            alphabetgray.add(R.mipmap.white_digito_new);
            alphabetgray.add(R.mipmap.white_digitp_new);
            alphabetgray.add(R.mipmap.white_digitq_new);
            alphabetgray.add(R.mipmap.white_digitr_new);
            alphabetgray.add(R.mipmap.white_digits_new);
            alphabetgray.add(R.mipmap.white_digitt_new);
            alphabetgray.add(R.mipmap.white_digitu_new);
            alphabetgray.add(R.mipmap.white_digitv_new);
            alphabetgray.add(R.mipmap.white_digitw_new);
            alphabetgray.add(R.mipmap.white_digitx_new);
            alphabetgray.add(R.mipmap.white_digity_new);
            alphabetgray.add(R.mipmap.white_digitz_new);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refills the target letters in a-to-z order, matching alphabetwhite index for index, then
     * picks the target index into alphabet.
     */
    private void alphabetblue() {
        try {
            alphabetblue.clear();
            alphabetblue.add(R.mipmap.blue_a_new);
            alphabetblue.add(R.mipmap.blue_b_new);
            alphabetblue.add(R.mipmap.blue_c_new);
            alphabetblue.add(R.mipmap.blue_d_new);
            alphabetblue.add(R.mipmap.blue_e_new);
            alphabetblue.add(R.mipmap.blue_f_new);
            alphabetblue.add(R.mipmap.blue_g_new);
            alphabetblue.add(R.mipmap.blue_h_new);
            alphabetblue.add(R.mipmap.blue_i_new);
            alphabetblue.add(R.mipmap.blue_j_new);
            alphabetblue.add(R.mipmap.blue_k_new);
            alphabetblue.add(R.mipmap.blue_l_new);
            alphabetblue.add(R.mipmap.blue_m_new);
            alphabetblue.add(R.mipmap.blue_n_new);
            alphabetblue.add(R.mipmap.blue_o_new);
            alphabetblue.add(R.mipmap.blue_p_new);
            alphabetblue.add(R.mipmap.blue_q_new);
            alphabetblue.add(R.mipmap.blue_r_new);
            alphabetblue.add(R.mipmap.blue_s_new);
            alphabetblue.add(R.mipmap.blue_t_new);
            alphabetblue.add(R.mipmap.blue_u_new);
            alphabetblue.add(R.mipmap.blue_v_new);
            alphabetblue.add(R.mipmap.blue_w_new);
            alphabetblue.add(R.mipmap.blue_x_new);
            alphabetblue.add(R.mipmap.blue_y_new);
            alphabetblue.add(R.mipmap.blue_z_new);
            getrandomgreenalphabetpos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refills the target digits 0 to 9 in the same order as digitwhite, then picks the target
     * index into number.
     */
    private void addgrayDigit() {
        try {
            digitgray.clear();
            digitgray.add(R.mipmap.white_digit0_new);
            digitgray.add(R.mipmap.white_digit1_new);
            digitgray.add(R.mipmap.white_digit2_new);
            digitgray.add(R.mipmap.white_digit3_new);
            digitgray.add(R.mipmap.white_digit4_new);
            digitgray.add(R.mipmap.white_digit5_new);
            digitgray.add(R.mipmap.white_digit6_new);
            digitgray.add(R.mipmap.white_digit7_new);
            digitgray.add(R.mipmap.white_digit8_new);
            digitgray.add(R.mipmap.white_digit9_new);
            getrandomgraydigitpos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refills the 26 answer letters and at once places four of them on the letter buttons, one of
     * which is the target at index alphabet.
     */
    private void addWhitealphabet() {
        try {
            alphabetwhite.clear();
            alphabetwhite.add(R.mipmap.white_digita);
            alphabetwhite.add(R.mipmap.white_digitb);
            alphabetwhite.add(R.mipmap.white_digitc);
            alphabetwhite.add(R.mipmap.white_digitd);
            alphabetwhite.add(R.mipmap.white_digite);
            alphabetwhite.add(R.mipmap.white_digitf);
            alphabetwhite.add(R.mipmap.white_digitg);
            alphabetwhite.add(R.mipmap.white_digith);
            alphabetwhite.add(R.mipmap.white_digiti);
            alphabetwhite.add(R.mipmap.white_digitj);
            alphabetwhite.add(R.mipmap.white_digitk);
            alphabetwhite.add(R.mipmap.white_digitl);
            alphabetwhite.add(R.mipmap.white_digitm);
            alphabetwhite.add(R.mipmap.white_digitn);
            alphabetwhite.add(R.mipmap.white_digito);
            alphabetwhite.add(R.mipmap.white_digitp);
            alphabetwhite.add(R.mipmap.white_digitq);
            alphabetwhite.add(R.mipmap.white_digitr);
            alphabetwhite.add(R.mipmap.white_digits);
            alphabetwhite.add(R.mipmap.white_digitt);
            alphabetwhite.add(R.mipmap.white_digitu);
            alphabetwhite.add(R.mipmap.white_digitv);
            alphabetwhite.add(R.mipmap.white_digitw);
            alphabetwhite.add(R.mipmap.white_digitx);
            alphabetwhite.add(R.mipmap.white_digity);
            alphabetwhite.add(R.mipmap.white_digitz);
            setbtnphabet();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refills the ten answer digits and at once places four of them on the digit buttons, one of
     * which is the target at index number.
     */
    private void addWhiteDigit() {
        try {
            digitwhite.clear();
            digitwhite.add(R.mipmap.white_digit0);
            digitwhite.add(R.mipmap.white_digit1);
            digitwhite.add(R.mipmap.white_digit2);
            digitwhite.add(R.mipmap.white_digit3);
            digitwhite.add(R.mipmap.white_digit4);
            digitwhite.add(R.mipmap.white_digit5);
            digitwhite.add(R.mipmap.white_digit6);
            digitwhite.add(R.mipmap.white_digit7);
            digitwhite.add(R.mipmap.white_digit8);
            digitwhite.add(R.mipmap.white_digit9);
            setbtndigit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the slot pool for the current level and then draws positions from it, which also
     * starts the flash animation.
     */
    private void randomposition() {
        try {
            digitrandom.clear();
            // The pool size matches the symbol slots the animation plays at this level: 7 slots
            // below level 4, then one more at levels 4, 7, 10, 13, 16 and 19, up to 13 slots (0 to
            // 12) at level 19.
            if (rightlevels >= 1) {
                digitrandom.add(0);
                digitrandom.add(1);
                digitrandom.add(2);
                digitrandom.add(3);
                digitrandom.add(4);
                digitrandom.add(5);
                digitrandom.add(6);
            }
            if (rightlevels >= 4) {
                digitrandom.add(7);
            }
            if (rightlevels >= 7) {
                digitrandom.add(8);
            }
            if (rightlevels >= 10) {
                digitrandom.add(9);
            }
            if (rightlevels >= 13) {
                digitrandom.add(10);
            }
            if (rightlevels >= 16) {
                digitrandom.add(11);
            }
            if (rightlevels >= 19) {
                digitrandom.add(12);
            }
            getrandomposition();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the target letter on a random letter button, then fills the other three with random
     * distinct letters; each used letter and button is removed from its list, so later random
     * indexes only hit what is left.
     */
    private void setbtnphabet() {

        try {
            // alphabetwhite has just been refilled to 26 by the caller, so the four-letter branch
            // is the one taken; the else branch refills and calls back into this method.
            if (alphabetwhite.size() >= 4) {
                // alphabetnum is taken while the list still holds all four buttons in order, so it
                // is the on-screen index (0 for button1 to 3 for button4) that onClick checks.
                alphabetnum = new Random().nextInt(alphabetbtn.size());
                alphabetbtn.get(alphabetnum).setImageResource(alphabetwhite.get(alphabet));
                alphabetwhite.remove(alphabet);
                alphabetbtn.remove(alphabetnum);

                // After two removals the lists hold 3 buttons and 25 letters, so this draws a
                // remaining button and a remaining letter; the two later draws repeat this on 2
                // and then 1 buttons.
                int alphabetnum2 = new Random().nextInt(alphabetbtn.size());
                int alphabet2 = new Random().nextInt(alphabetwhite.size());
                alphabetbtn.get(alphabetnum2).setImageResource(alphabetwhite.get(alphabet2));
                alphabetwhite.remove(alphabet2);
                alphabetbtn.remove(alphabetnum2);

                int alphabetnum3 = new Random().nextInt(alphabetbtn.size());
                int alphabet3 = new Random().nextInt(alphabetwhite.size());
                alphabetbtn.get(alphabetnum3).setImageResource(alphabetwhite.get(alphabet3));
                alphabetwhite.remove(alphabet3);
                alphabetbtn.remove(alphabetnum3);

                int alphabetnum4 = new Random().nextInt(alphabetbtn.size());
                int alphabet4 = new Random().nextInt(alphabetwhite.size());
                alphabetbtn.get(alphabetnum4).setImageResource(alphabetwhite.get(alphabet4));
                alphabetwhite.remove(alphabet4);
                alphabetbtn.remove(alphabetnum4);

            } else {
                addWhitealphabet();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same scheme as setbtnphabet for the digit row: the target digit goes to digit button index
     * digitnum (0 for button5 to 3 for button8), and three other distinct digits fill the rest.
     */
    private void setbtndigit() {
        try {
            if (digitwhite.size() >= 4) {
                digitnum = new Random().nextInt(digitbtn.size());
                digitbtn.get(digitnum).setImageResource(digitwhite.get(number));
                digitwhite.remove(number);
                digitbtn.remove(digitnum);

                int digitnum2 = new Random().nextInt(digitbtn.size());
                int number2 = new Random().nextInt(digitwhite.size());
                digitbtn.get(digitnum2).setImageResource(digitwhite.get(number2));
                digitbtn.remove(digitnum2);
                digitwhite.remove(number2);

                int digitnum3 = new Random().nextInt(digitbtn.size());
                int number3 = new Random().nextInt(digitwhite.size());
                digitbtn.get(digitnum3).setImageResource(digitwhite.get(number3));
                digitbtn.remove(digitnum3);
                digitwhite.remove(number3);

                int digitnum4 = new Random().nextInt(digitbtn.size());
                int number4 = new Random().nextInt(digitwhite.size());
                digitbtn.get(digitnum4).setImageResource(digitwhite.get(number4));
                digitbtn.remove(digitnum4);
                digitwhite.remove(number4);
            } else {
                addWhiteDigit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the target letter index from 0 to 25; an empty list is refilled through
     * alphabetblue, which calls back here to choose.
     */
    private void getrandomgreenalphabetpos() {
        try {
            if (alphabetblue.size() > 0) {
                alphabet = new Random().nextInt((alphabetblue.size()));
            } else
                alphabetblue();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the target digit index from 0 to 9; an empty list is refilled through addgrayDigit,
     * which calls back here to choose.
     */
    private void getrandomgraydigitpos() {
        try {
            if (digitgray.size() > 0) {
                number = new Random().nextInt((digitgray.size()));
            } else {
                addgrayDigit();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Draws two distinct slots from the pool, first for the target letter and then for the target
     * digit, removing each, so the two targets never share a slot.
     */
    private void getrandomposition() {
        try {
            // The pool is not rebuilt for every question: slots left from earlier questions are
            // reused until two or fewer remain. Because rightlevels only rises, every slot still
            // in the pool is played at the current level.
            if (digitrandom.size() > 2) {
                int randposition = new Random().nextInt(digitrandom.size());
                alphabetposition = digitrandom.get(randposition);
                digitrandom.remove(randposition);
                randposition = new Random().nextInt(digitrandom.size());
                digitposition = digitrandom.get(randposition);
                digitrandom.remove(randposition);
            } else {
                randomposition();
            }
            // Starts the flash sequence on both paths; in the refill path randomposition calls
            // back here first, so the draw has already happened by the time this line runs.
            loadingAmin();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refills the decoys, shows the current score, and starts a custom Animation whose
     * applyTransformation walks the flash slots as time passes, showing the targets at their drawn
     * slots and a random decoy in every other slot.
     */
    private void loadingAmin() {
        try {
            addgrayalphabet();
            ((TextView) findViewById(R.id.scoretextview)).setText(String.format("%d", refrence.getBlink()));
            // The same score is written to both headers; only one of them is visible, depending on
            // the match type.
            my_score_tv.setText(String.format("%d", refrence.getBlink()));

            // Shows one symbol per step; the blue letter and the gray digit appear at their chosen positions
            Animation blinkAnimation = new Animation() {
                // Next slot boundary to reach, counted in units of numerofdigit; it belongs to
                // this Animation object, which is created anew for each question.
                float step = 0;

                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    super.applyTransformation(interpolatedTime, t);
                    // The first frame of each run resets the walk, so slot 0 is shown once
                    // interpolatedTime reaches numerofdigit.
                    if (interpolatedTime == 0) {
                        step = 1;
                        blinkStep = 0;
                    }
                    // Every slot boundary passed since the last call is played, so a long frame
                    // gap still reaches the blank. At level 1, 5000 ms and 0.125 show a new symbol
                    // every 625 ms: the first at 625 ms and the blank at the end. At level 19,
                    // 1500 ms and 0.07 give 105 ms per slot over 14 slots, which is 0.98 of the
                    // animation.
                    while (interpolatedTime / numerofdigit >= step) {
                        Log.e("bvalueeess", step + "  " + blinkStep + "  " + levelspeed + "  " + rightlevels + "  " + numerofdigit);
                        // Each case k shows slot k: the target letter if alphabetposition is k,
                        // else the target digit if digitposition is k, else a random decoy; each
                        // image shown is removed from its list.
                        switch (blinkStep) {
                            case 0:
                                // Because the letter and digit slots differ, each target is shown
                                // exactly once per sequence and removed from its list right after,
                                // which is safe as the lists are refilled for every question.
                                if (alphabetposition == 0) {
                                    blinkimage.setImageResource(alphabetblue.get(alphabet));
                                    alphabetblue.remove(alphabet);
                                } else if (digitposition == 0) {
                                    blinkimage.setImageResource(digitgray.get(number));
                                    digitgray.remove(number);
                                } else {
                                    int randalphabetgray = new Random().nextInt(alphabetgray.size());
                                    blinkimage.setImageResource(alphabetgray.get(randalphabetgray));
                                    alphabetgray.remove(randalphabetgray);
                                }
                                blinkStep = 1;
                                break;

                            case 1:
                                if (alphabetposition == 1) {
                                    blinkimage.setImageResource(alphabetblue.get(alphabet));
                                    alphabetblue.remove(alphabet);
                                } else if (digitposition == 1) {
                                    blinkimage.setImageResource(digitgray.get(number));
                                    digitgray.remove(number);
                                } else {
                                    int randalphabetgray = new Random().nextInt(alphabetgray.size());
                                    blinkimage.setImageResource(alphabetgray.get(randalphabetgray));
                                    alphabetgray.remove(randalphabetgray);
                                }
                                blinkStep = 2;
                                break;

                            case 2:
                                if (alphabetposition == 2) {
                                    blinkimage.setImageResource(alphabetblue.get(alphabet));
                                    alphabetblue.remove(alphabet);
                                } else if (digitposition == 2) {
                                    blinkimage.setImageResource(digitgray.get(number));
                                    digitgray.remove(number);
                                } else {
                                    int randalphabetgray = new Random().nextInt(alphabetgray.size());
                                    blinkimage.setImageResource(alphabetgray.get(randalphabetgray));
                                    alphabetgray.remove(randalphabetgray);
                                }
                                blinkStep = 3;
                                break;
                            case 3:
                                if (alphabetposition == 3) {
                                    blinkimage.setImageResource(alphabetblue.get(alphabet));
                                    alphabetblue.remove(alphabet);
                                } else if (digitposition == 3) {
                                    blinkimage.setImageResource(digitgray.get(number));
                                    digitgray.remove(number);
                                } else {
                                    int randalphabetgray = new Random().nextInt(alphabetgray.size());
                                    blinkimage.setImageResource(alphabetgray.get(randalphabetgray));
                                    alphabetgray.remove(randalphabetgray);
                                }
                                blinkStep = 4;
                                break;

                            case 4:
                                if (alphabetposition == 4) {
                                    blinkimage.setImageResource(alphabetblue.get(alphabet));
                                    alphabetblue.remove(alphabet);
                                } else if (digitposition == 4) {
                                    blinkimage.setImageResource(digitgray.get(number));
                                    digitgray.remove(number);
                                } else {
                                    int randalphabetgray = new Random().nextInt(alphabetgray.size());
                                    blinkimage.setImageResource(alphabetgray.get(randalphabetgray));
                                    alphabetgray.remove(randalphabetgray);
                                }
                                blinkStep = 5;
                                break;

                            case 5:
                                if (alphabetposition == 5) {
                                    blinkimage.setImageResource(alphabetblue.get(alphabet));
                                    alphabetblue.remove(alphabet);
                                } else if (digitposition == 5) {
                                    blinkimage.setImageResource(digitgray.get(number));
                                    digitgray.remove(number);
                                } else {
                                    int randalphabetgray = new Random().nextInt(alphabetgray.size());
                                    blinkimage.setImageResource(alphabetgray.get(randalphabetgray));
                                    alphabetgray.remove(randalphabetgray);
                                }
                                blinkStep = 6;
                                break;

                            case 6:
                                if (alphabetposition == 6) {
                                    blinkimage.setImageResource(alphabetblue.get(alphabet));
                                    alphabetblue.remove(alphabet);
                                } else if (digitposition == 6) {
                                    blinkimage.setImageResource(digitgray.get(number));
                                    digitgray.remove(number);
                                } else {
                                    int randalphabetgray = new Random().nextInt(alphabetgray.size());
                                    blinkimage.setImageResource(alphabetgray.get(randalphabetgray));
                                    alphabetgray.remove(randalphabetgray);
                                }

                                // Below level 4 the sequence ends after slot 6, which gives 7
                                // symbols plus the blank, 8 slots of 0.125 filling the whole
                                // animation; from level 4 on, one more slot is played.
                                if (rightlevels < 4) {

                                    blinkStep = 14;
                                } else {
                                    blinkStep = 7;
                                }
                                break;

                            case 7:
                                if (alphabetposition == 7) {
                                    blinkimage.setImageResource(alphabetblue.get(alphabet));
                                    alphabetblue.remove(alphabet);
                                } else if (digitposition == 7) {
                                    blinkimage.setImageResource(digitgray.get(number));
                                    digitgray.remove(number);
                                } else {
                                    int randalphabetgray = new Random().nextInt(alphabetgray.size());
                                    blinkimage.setImageResource(alphabetgray.get(randalphabetgray));
                                    alphabetgray.remove(randalphabetgray);
                                }
                                // Each later case adds a slot only once the level has passed the
                                // next threshold of 7, 10, 13, 16 or 19, in step with the pool
                                // sizes built in randomposition.
                                if (rightlevels < 7) {

                                    blinkStep = 14;
                                } else {
                                    blinkStep = 8;
                                }
                                break;

                            case 8:

                                if (alphabetposition == 8) {
                                    blinkimage.setImageResource(alphabetblue.get(alphabet));
                                    alphabetblue.remove(alphabet);
                                } else if (digitposition == 8) {
                                    blinkimage.setImageResource(digitgray.get(number));
                                    digitgray.remove(number);
                                } else {
                                    int randalphabetgray = new Random().nextInt(alphabetgray.size());
                                    blinkimage.setImageResource(alphabetgray.get(randalphabetgray));
                                    alphabetgray.remove(randalphabetgray);
                                }
                                if (rightlevels < 10) {

                                    blinkStep = 14;
                                } else {
                                    blinkStep = 9;
                                }
                                break;

                            case 9:

                                if (alphabetposition == 9) {
                                    blinkimage.setImageResource(alphabetblue.get(alphabet));
                                    alphabetblue.remove(alphabet);
                                } else if (digitposition == 9) {
                                    blinkimage.setImageResource(digitgray.get(number));
                                    digitgray.remove(number);
                                } else {
                                    int randalphabetgray = new Random().nextInt(alphabetgray.size());
                                    blinkimage.setImageResource(alphabetgray.get(randalphabetgray));
                                    alphabetgray.remove(randalphabetgray);
                                }
                                if (rightlevels < 13) {

                                    blinkStep = 14;
                                } else {
                                    blinkStep = 10;
                                }
                                break;

                            case 10:
                                if (alphabetposition == 10) {
                                    blinkimage.setImageResource(alphabetblue.get(alphabet));
                                    alphabetblue.remove(alphabet);
                                } else if (digitposition == 10) {
                                    blinkimage.setImageResource(digitgray.get(number));
                                    digitgray.remove(number);
                                } else {
                                    int randalphabetgray = new Random().nextInt(alphabetgray.size());
                                    blinkimage.setImageResource(alphabetgray.get(randalphabetgray));
                                    alphabetgray.remove(randalphabetgray);
                                }
                                if (rightlevels < 16) {

                                    blinkStep = 14;
                                } else {
                                    blinkStep = 11;
                                }
                                break;

                            case 11:
                                if (alphabetposition == 11) {
                                    blinkimage.setImageResource(alphabetblue.get(alphabet));
                                    alphabetblue.remove(alphabet);
                                } else if (digitposition == 11) {
                                    blinkimage.setImageResource(digitgray.get(number));
                                    digitgray.remove(number);
                                } else {
                                    int randalphabetgray = new Random().nextInt(alphabetgray.size());
                                    blinkimage.setImageResource(alphabetgray.get(randalphabetgray));
                                    alphabetgray.remove(randalphabetgray);
                                }

                                if (rightlevels < 19) {

                                    blinkStep = 14;
                                } else {
                                    blinkStep = 12;
                                }
                                break;

                            case 12:
                                if (alphabetposition == 12) {
                                    blinkimage.setImageResource(alphabetblue.get(alphabet));
                                    alphabetblue.remove(alphabet);
                                } else if (digitposition == 12) {
                                    blinkimage.setImageResource(digitgray.get(number));
                                    digitgray.remove(number);
                                } else {
                                    int randalphabetgray = new Random().nextInt(alphabetgray.size());
                                    blinkimage.setImageResource(alphabetgray.get(randalphabetgray));
                                    alphabetgray.remove(randalphabetgray);
                                }
                                // Slot 12 is the last symbol slot, so both branches go on to the
                                // closing blank.
                                if (rightlevels >= 19) {
                                    blinkStep = 14;
                                } else {
                                    blinkStep = 14;
                                }
                                break;

                            // Clears the image after the last symbol and sets blinkStep to 100,
                            // which is the state onClick waits for before it accepts answers.
                            case 14:
                                blinkimage.setImageResource(0);
                                blinkStep = 100;
                                break;
                        }
                        // step rises on every pass, even after blinkStep reaches 100, where no
                        // case matches; this keeps the loop from spinning on later frames.
                        step++;
                    }
                }
            };
            // Linear interpolation makes interpolatedTime proportional to elapsed time, so the
            // slots are equally spaced over levelspeed milliseconds.
            blinkAnimation.setDuration(levelspeed);
            blinkAnimation.setInterpolator(new LinearInterpolator());
            blinkimage.startAnimation(blinkAnimation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            // Answers are accepted only once the blink sequence has finished
            if (blinkStep == 100) {
                // Buttons 1 to 4 are checked against alphabetnum and buttons 5 to 8 against
                // digitnum; a correct tap highlights the button, sets its flag and calls
                // rightanswer, while any other tap calls wronganswer.
                switch (view.getId()) {
                    case R.id.button1:
                        // alphabetnum 0 means the target letter went to the first image added to
                        // alphabetbtn in init, which is the one this button's highlight tints.
                        if (alphabetnum == 0) {
                            ((LinearLayout) findViewById(R.id.button1)).setBackgroundResource(R.mipmap.blink_number_bg_selected_new);
                            rightalphabet = true;
                            ((ImageView) findViewById(R.id.imageviewbtn1)).setColorFilter(ContextCompat.getColor(this, R.color.white), android.graphics.PorterDuff.Mode.MULTIPLY);
                            rightanswer();
                        } else {

                            wronganswer();
                        }
                        break;


                    case R.id.button2:
                        if (alphabetnum == 1) {
                            ((LinearLayout) findViewById(R.id.button2)).setBackgroundResource(R.mipmap.blink_number_bg_selected_new);
                            rightalphabet = true;
                            rightanswer();
                            ((ImageView) findViewById(R.id.imageviewbtn2)).setColorFilter(ContextCompat.getColor(this, R.color.white), android.graphics.PorterDuff.Mode.MULTIPLY);
                        } else {

                            wronganswer();
                        }
                        break;

                    case R.id.button3:
                        if (alphabetnum == 2) {
                            ((LinearLayout) findViewById(R.id.button3)).setBackgroundResource(R.mipmap.blink_number_bg_selected_new);
                            rightalphabet = true;
                            rightanswer();
                            ((ImageView) findViewById(R.id.imageviewbtn3)).setColorFilter(ContextCompat.getColor(this, R.color.white), android.graphics.PorterDuff.Mode.MULTIPLY);
                        } else {

                            wronganswer();
                        }
                        break;

                    case R.id.button4:
                        if (alphabetnum == 3) {
                            ((LinearLayout) findViewById(R.id.button4)).setBackgroundResource(R.mipmap.blink_number_bg_selected_new);
                            rightalphabet = true;
                            rightanswer();
                            ((ImageView) findViewById(R.id.imageviewbtn4)).setColorFilter(ContextCompat.getColor(this, R.color.white), android.graphics.PorterDuff.Mode.MULTIPLY);
                        } else {

                            wronganswer();
                        }
                        break;

                    // digitnum 0 means the target digit went to the first image added to digitbtn
                    // in init, the one this button's highlight tints.
                    case R.id.button5:
                        if (digitnum == 0) {
                            ((LinearLayout) findViewById(R.id.button5)).setBackgroundResource(R.mipmap.blink_number_bg_selected_new);
                            rightdigit = true;
                            rightanswer();
                            ((ImageView) findViewById(R.id.imageviewbtn5)).setColorFilter(ContextCompat.getColor(this, R.color.white), android.graphics.PorterDuff.Mode.MULTIPLY);
                        } else {

                            wronganswer();
                        }
                        break;

                    case R.id.button6:

                        if (digitnum == 1) {
                            ((LinearLayout) findViewById(R.id.button6)).setBackgroundResource(R.mipmap.blink_number_bg_selected_new);
                            rightdigit = true;
                            rightanswer();
                            ((ImageView) findViewById(R.id.imageviewbtn6)).setColorFilter(ContextCompat.getColor(this, R.color.white), android.graphics.PorterDuff.Mode.MULTIPLY);
                        } else {

                            wronganswer();
                        }
                        break;

                    case R.id.button7:
                        if (digitnum == 2) {
                            ((LinearLayout) findViewById(R.id.button7)).setBackgroundResource(R.mipmap.blink_number_bg_selected_new);
                            rightdigit = true;
                            rightanswer();
                            ((ImageView) findViewById(R.id.imageviewbtn7)).setColorFilter(ContextCompat.getColor(this, R.color.white), android.graphics.PorterDuff.Mode.MULTIPLY);
                        } else {

                            wronganswer();
                        }
                        break;

                    case R.id.button8:

                        if (digitnum == 3) {
                            ((LinearLayout) findViewById(R.id.button8)).setBackgroundResource(R.mipmap.blink_number_bg_selected_new);
                            rightdigit = true;
                            rightanswer();
                            ((ImageView) findViewById(R.id.imageviewbtn8)).setColorFilter(ContextCompat.getColor(this, R.color.white), android.graphics.PorterDuff.Mode.MULTIPLY);


                        } else {

                            wronganswer();
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scores a question only once both the correct letter and the correct digit have been tapped;
     * then plays the tick feedback, adds points, advances the level and speed, loads the next
     * question and sends the score.
     */
    private void rightanswer() {
        try {
            if (rightdigit && rightalphabet) {
                // The tick overlay stays visible until its animation ends, so checking it keeps a
                // second trigger from scoring the same question twice.
                if (((LinearLayout) findViewById(R.id.righttick)).getVisibility() == View.GONE) {
                    // In a group challenge this player's own right/wrong badge is not flashed.
                    if (!from_str.equalsIgnoreCase("group_challenge")) {
                        myAnswerType(true);
                    }
                    // Blocks further taps until the next sequence finishes; the next animation
                    // resets blinkStep to 0 on its first frame.
                    blinkStep = 1;
                    ((LinearLayout) findViewById(R.id.righttick)).setVisibility(View.VISIBLE);
                    findViewById(R.id.imageright).setVisibility(View.VISIBLE);
                    if (refrence.getMusicStatus()) {
                        refrence.getSoundManager().playSound(26);
                    }

                    // Grows the tick from 1x to 1.5x around its center while it fades out over 300
                    // ms; the listener is attached to the scale part, so its end marks the end of
                    // the feedback.
                    ScaleAnimation ssc = new ScaleAnimation(1, 1.5f, 1, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    ssc.setDuration(300);

                    AlphaAnimation alphaAnimationimage = new AlphaAnimation(1, 0);
                    alphaAnimationimage.setDuration(300);

                    findViewById(R.id.imageright).startAnimation(alphaAnimationimage);


                    AnimationSet ssssanim1 = new AnimationSet(false);

                    ssssanim1.addAnimation(ssc);
                    ssssanim1.addAnimation(alphaAnimationimage);

                    ((LinearLayout) findViewById(R.id.righttick)).startAnimation(ssssanim1);
                    ssc.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // Points are added with the multiplier in effect before process runs,
                            // so the third right answer still earns 100 and only the fourth earns
                            // 200.
                            refrence.setBlink(refrence.getBlink() + 100 * multiplierval);
                            process();

                        }

                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            ((LinearLayout) findViewById(R.id.righttick)).setVisibility(View.GONE);
                            findViewById(R.id.imageright).setVisibility(View.GONE);
                            rightval++;
                            rightdigit = false;
                            rightalphabet = false;
                            // Traced from the start of 5000 ms: levels 2 and 3 take 500 each
                            // (4500, 4000), levels 4 to 6 take 160 each (down to 3520), 7 to 9
                            // take 180 (2980), 10 to 12 take 200 (2380), 13 and 14 take 220 (2160,
                            // 1940), and levels 15 to 19 set 1500.
                            if (rightlevels < 19) {
                                ++rightlevels;
                                if (rightlevels == 1) {
                                    levelspeed -= 500;
                                } else if (rightlevels == 2) {
                                    levelspeed -= 500;
                                } else if (rightlevels == 3) {
                                    levelspeed -= 500;
                                } else if (rightlevels == 4 || rightlevels == 5 || rightlevels == 6) {
                                    levelspeed -= 160;
                                } else if (rightlevels == 7 || rightlevels == 8 || rightlevels == 9) {
                                    levelspeed -= 180;
                                } else if (rightlevels == 10 || rightlevels == 11 || rightlevels == 12) {
                                    levelspeed -= 200;
                                } else if (rightlevels == 13 || rightlevels == 14) {
                                    levelspeed -= 220;
                                } else {
                                    levelspeed = 1500;
                                }
                            }
                            // nextvalue must run after rightlevels changes, so the new slot length
                            // and slot count match the new level.
                            nextvalue();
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
     * Handles a wrong tap: blocks further taps, vibrates for 200 ms, plays the cross feedback,
     * lowers the progress bar, then moves on to the next question without changing level, speed,
     * score or multiplier.
     */
    private void wronganswer() {
        try {
            // Set before the visibility check, so taps stay blocked even while an earlier cross is
            // still showing.
            blinkStep = 1;
            if (findViewById(R.id.wrongcross).getVisibility() == View.GONE) {
                if (!from_str.equalsIgnoreCase("group_challenge")) {
                    myAnswerType(false);
                }
                // API 26 and above need a VibrationEffect; older versions take the plain duration
                // in milliseconds.
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    v.vibrate(200);
                }
                findViewById(R.id.wrongcross).setVisibility(View.VISIBLE);
                findViewById(R.id.imagewrong).setVisibility(View.VISIBLE);
                if (refrence.getMusicStatus()) {
                    refrence.getSoundManager().playSound(14);
                } else {
                    Log.d("sound", "false");
                }
                ScaleAnimation ssc = new ScaleAnimation(1, 1.5f, 1, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                ssc.setDuration(300);
                AlphaAnimation alphaAnimationimage = new AlphaAnimation(1, 0);
                alphaAnimationimage.setDuration(300);
                findViewById(R.id.imagewrong).startAnimation(alphaAnimationimage);
                AnimationSet ssssanim1 = new AnimationSet(false);
                ssssanim1.addAnimation(ssc);
                ssssanim1.addAnimation(alphaAnimationimage);

                findViewById(R.id.wrongcross).startAnimation(ssssanim1);
                ssc.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        findViewById(R.id.wrongcross).setVisibility(View.GONE);
                        findViewById(R.id.imagewrong).setVisibility(View.GONE);
                        rightdigit = false;
                        rightalphabet = false;
                        // A wrong answer drops the bar back to the last checkpoint: below 60 it
                        // returns to 0, from 60 up it returns to 60, and prog is set to match so
                        // process continues from there; the multiplier itself stays as it is.
                        if (progressBar.getProgress() < 60) {

                            for (int i = progressBar.getProgress(); i >= 0; i--) {
                                progressBar.setProgress(i);
                            }
                            prog = 0;
                        } else {
                            for (int i = progressBar.getProgress(); i >= 60; i--) {
                                progressBar.setProgress(i);
                            }
                            prog = 60;
                        }

                        // Counts the miss for accuracy; the new question keeps the current level,
                        // so nextvalue sets the same slot length again.
                        wrongval++;
                        nextvalue();
                        sendScore(false);
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Cancels the instruction countdown, the round timer and the home watcher, releases the clock
     * sound, empties the lists, and removes the opponent score subscription from the composite of
     * the screen that started the match so it stops delivering to this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) countDownTimer.cancel();
        alphabetgray.clear();
        alphabetblue.clear();
        alphabetwhite.clear();
        digitgray.clear();
        digitwhite.clear();
        digitrandom.clear();
        alphabetbtn.clear();
        digitbtn.clear();
        alphabetgray = null;
        alphabetblue = null;
        alphabetwhite = null;
        digitgray = null;
        digitwhite = null;
        digitrandom = null;
        alphabetbtn = null;
        digitbtn = null;
        timer.cancel();
        mHomeWatcher.stopWatch();
        stopTimer();
        stopMusic();
        // opponentScoreDisposable is only set for a human opponent, so bot and group rounds skip
        // this removal.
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
     * Back is swallowed until Startgame has set play; after that it asks for confirmation instead
     * of closing the activity.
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
     * Confirmation dialog: the play button leaves the match through exitFromCurrent, while the No
     * button and the close icon just dismiss it.
     */
    public void showQuitDialog() {
        try {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new
                    ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.prompt, null, false));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            ImageView imageView = dialog.findViewById(R.id.close_iv);
            Button play__Button = dialog.findViewById(R.id.play_button);
            Button No__Button = dialog.findViewById(R.id.No_Button);
            TextView textView = dialog.findViewById(R.id.textView);
            textView.setText(getString(R.string.are_you_sure_want_to_quit));
            imageView.setOnClickListener(view -> dialog.dismiss());

            play__Button.setOnClickListener(view -> {
                dialog.dismiss();
                exitFromCurrent();

            });

            No__Button.setOnClickListener(view -> {
                dialog.dismiss();
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Moves the progress bar up 20 per right answer: reaching 60 raises the multiplier, reaching
     * 120 raises it again and resets the bar to 0. From 0, three right answers give 60 and x2,
     * three more give 120 and x3, and three more give 60 again and x4.
     */
    private void process() {
        try {

            for (int i = prog; i <= prog + 20; i++) {
                progressBar.setProgress(i);
            }
            prog += 20;
            // Exact equality works because prog only moves in steps of 20 from 0 or 60, so it
            // always lands on 60 and 120.
            if (prog == 60) {
                multiplierval++;
            }
            if (prog == 120) {
                multiplierval++;
                for (int i = prog; i > 0; i--) {
                    progressBar.setProgress(i);
                }
                prog = 0;
            }
            ((TextView) findViewById(R.id.multiplier_tv)).setText(String.format("x%d", multiplierval));

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Picks the slot length for the level so the symbol slots plus the blank fill most of the
     * animation: 8 slots of 0.125 below level 4, 9 of 0.11, 10 of 0.1, 11 of 0.09, 12 of 0.08, 13
     * of 0.075, and 14 of 0.07 at level 19.
     */
    private void nextvalue() {
        try {
            if (rightlevels < 4) {
                numerofdigit = 0.125;
            } else if (rightlevels < 7) {
                numerofdigit = 0.11;
            } else if (rightlevels < 10) {
                numerofdigit = 0.1;
            } else if (rightlevels < 13) {
                numerofdigit = 0.09;
            } else if (rightlevels < 16) {
                numerofdigit = 0.08;
            } else if (rightlevels < 19) {
                numerofdigit = 0.075;
            } else if (rightlevels >= 19) {
                numerofdigit = 0.07;
            }
            nextque();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the next question. Targets are chosen first, then getrandomposition starts the
     * flashes while button() clears the last highlights and the answer buttons are refilled; the
     * refill finishes before any tap is accepted, since taps wait for blinkStep 100.
     */
    private void nextque() {
        try {
            init();
            alphabetblue();
            addgrayDigit();
            getrandomposition();
            button();
            addWhitealphabet();
            addWhiteDigit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a one-second Timer that counts StartTime down, updates the clock text, feeds the bot
     * schedule and ends the round at zero.
     */
    public void startTimer() {
        try {
            // A cancelled java.util.Timer cannot schedule new tasks, so a fresh Timer is made
            // after the old one is cancelled.
            timer.cancel();
            timer = new Timer();
            Log.d("##starttime", "" + StartTime);
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the timer's own thread, so all view work is posted to the
                    // main-thread handler.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            if (StartTime > 0) {
                                StartTime--;
                                // The clock sound starts when 6 seconds remain.
                                if (StartTime == 6) {
                                    startMusic();
                                }
                                // Bots get the elapsed time, 45 minus StartTime: 0 on the first
                                // tick and 45 on the last.
                                if (!opponent_user_type.equalsIgnoreCase("USER")) {
                                    sendBotGamePlay(45 - StartTime);
                                }
                            }
                            // At zero the clock shows 00:00 and the round ends once; later ticks
                            // at zero find isGameOver already set.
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
            // First tick runs at once, then every 1000 ms.
            timer.schedule(mTimerTask, 0, 1000);
        } catch (Exception e) {
            Log.d("##exception", e.getLocalizedMessage());
        }
    }

    MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Releases any earlier player, creates a new one for the clock sound, and starts it only if
     * sound is on.
     */
    private void startMusic() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            mediaPlayer = MediaPlayer.create(this, R.raw.time_clock_5_sec);
            if (!mediaPlayer.isPlaying()) {
                if (refrence.getMusicStatus()) {
                    mediaPlayer.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and releases the player and clears the field, so calling it again, as onDestroy does
     * after other exits, is harmless.
     */
    private void stopMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    /**
     * Cancels the task and the timer; StartTime is set to 0 only if a task was started.
     */
    public void stopTimer() {
        try {
            if (mTimerTask != null) {
                mTimerTask.cancel();
                StartTime = 0;
            }
            timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disables the answer buttons before the end animation so no answer can land after time is up.
     */
    private void gameover() {
        try {
            isGameOver = true;
            disablelayout();
            goUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the game-over overlay with a zoom animation; at its start the final stats are stored
     * in RefrenceWrapper, and at its end the activity returns RESULT_OK with the next round number
     * and the bot level.
     */
    public void goUI() {
        try {
            findViewById(R.id.raltiveover_2).setVisibility(View.VISIBLE);
            findViewById(R.id.gameover).setVisibility(View.VISIBLE);
            Animation animFadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_anim_new);
            findViewById(R.id.gameover).startAnimation(animFadeIn);
            animFadeIn.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    refrence.setGame("Blink");
                    refrence.setScore(refrence.getBlink());
                    refrence.setMultiplier(multiplierval);
                    refrence.setCategory("Attention");
                    refrence.setRightatt(rightval);
                    refrence.setWrongatt(wrongval);
                    // Accuracy is integer percent with the total floored at 1 to avoid dividing by
                    // zero: 7 right and 3 wrong give 700 / 10 = 70, and no answers give 0.
                    int total = wrongval + rightval;
                    if (total == 0) {
                        total = 1;
                    }
                    refrence.setAccuracy((rightval * 100) / total);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    findViewById(R.id.raltiveover_2).setVisibility(View.INVISIBLE);
                    findViewById(R.id.gameover).setVisibility(View.INVISIBLE);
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
     * Builds the score message (score, accuracy, multiplier, category, game) with sender,
     * receiver, room, round and whether the last answer was right, then sends it to
     * "/app/live-score" on the STOMP client of the screen named by from_str; other from_str values
     * send nothing.
     */
    public void sendScore(boolean answerType) {
        try {
            JsonObject scoreDetail = new JsonObject();
            scoreDetail.addProperty("score", refrence.getBlink());
            // Same integer accuracy as goUI: 2 right and 1 wrong give 200 / 3 = 66.
            int total = wrongval + rightval;
            if (total == 0) {
                total = 1;
            }
            int accuracy = (rightval * 100) / total;
            scoreDetail.addProperty("accuracy", accuracy);
            scoreDetail.addProperty("scoreMultiplier", multiplierval);
            scoreDetail.addProperty("category", "Attention");
            scoreDetail.addProperty("game", "Blink");
            JsonObject scoreData = new JsonObject();
            scoreData.addProperty("senderId", my_socket_id);
            scoreData.addProperty("receiverId", opponent_socket_id);
            scoreData.addProperty("roomId", room_id);
            scoreData.addProperty("roundId", round_id);
            scoreData.addProperty("answerType", answerType);
            scoreData.add("score", scoreDetail);
            LoggerUtil.logItem(scoreData);
            Gson gson = new Gson();
            if (from_str.equalsIgnoreCase("opponent_random")) {
                // The new instance is used only to get its applySchedulers transformer; the client
                // and the composite are static fields of that class.
                LiveChallengeOpponentFindingActivity activity = new LiveChallengeOpponentFindingActivity();
                LiveChallengeOpponentFindingActivity.compositeDisposable.add(LiveChallengeOpponentFindingActivity.mStompClient.send("/app/live-score",
                        gson.toJson(scoreData))
                        .compose(activity.applySchedulers())
                        .subscribe(() -> {
                            Log.d("TAG-STOMP", "STOMP echo send successfully");
                        }, throwable -> {
                            Log.e("TAG-STOMP", "Error send STOMP echo", throwable);
                            Log.e("TAG-STOMP", String.valueOf(throwable.getMessage()));
                        }));
            } else if (from_str.equalsIgnoreCase("opponent_friend")) {
                LiveChallengeOpponentFriendWaitingActivity activity = new LiveChallengeOpponentFriendWaitingActivity();
                LiveChallengeOpponentFriendWaitingActivity.compositeDisposable.add(LiveChallengeOpponentFriendWaitingActivity.mStompClient.send("/app/live-score",
                        gson.toJson(scoreData))
                        .compose(activity.applySchedulers())
                        .subscribe(() -> {
                            Log.d("TAG-STOMP", "STOMP echo send successfully");
                        }, throwable -> {
                            Log.e("TAG-STOMP", "Error send STOMP echo", throwable);
                            Log.e("TAG-STOMP", String.valueOf(throwable.getMessage()));
                        }));
            } else if (from_str.equalsIgnoreCase("group_challenge")) {
                LiveChallengeGroupActivity activity = new LiveChallengeGroupActivity();
                LiveChallengeGroupActivity.compositeDisposable.add(LiveChallengeGroupActivity.mStompClient.send("/app/live-score",
                        gson.toJson(scoreData))
                        .compose(activity.applySchedulers())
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
     * Subscribes to this player's message queue on the STOMP client of the starting screen; each
     * message updates the opponent's score, flashes their right or wrong badge, and a quit flag
     * opens the opponent-quit dialog once.
     */
    public void getOpponentScore() {
        try {
            if (from_str.equalsIgnoreCase("opponent_random")) {
                Disposable dispTopicOpponentScore = LiveChallengeOpponentFindingActivity.mStompClient
                        .topic("/subscribe/" + my_socket_id + "/queue/messages")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(topicMessage -> {
                            try {
                                Log.e("TAG-STOMP", "Received " + topicMessage.getPayload());
                                ResponseGetOpponentScore responseGetOpponentScore =
                                        mGson.fromJson(topicMessage.getPayload(), ResponseGetOpponentScore.class);
                                opponent_score_tv.setText(String.valueOf(responseGetOpponentScore.getScore()));
                                opponentAnswerType(responseGetOpponentScore.isAnswerType());
                                // isCloseRoomHit is also set when this player leaves, so an
                                // opponent quit that arrives after that shows no dialog.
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
                // The subscription joins the starting screen's composite and is kept here as well,
                // so onDestroy can remove it.
                LiveChallengeOpponentFindingActivity.compositeDisposable.add(dispTopicOpponentScore);
                opponentScoreDisposable = dispTopicOpponentScore;
            } else if (from_str.equalsIgnoreCase("opponent_friend")) {
                Disposable dispTopicOpponentScore = LiveChallengeOpponentFriendWaitingActivity.mStompClient
                        .topic("/subscribe/" + my_socket_id + "/queue/messages")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(topicMessage -> {
                            try {
                                Log.e("TAG-STOMP", "Received " + topicMessage.getPayload());
                                ResponseGetOpponentScore responseGetOpponentScore =
                                        mGson.fromJson(topicMessage.getPayload(), ResponseGetOpponentScore.class);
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
                LiveChallengeOpponentFriendWaitingActivity.compositeDisposable.add(dispTopicOpponentScore);
                opponentScoreDisposable = dispTopicOpponentScore;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the opponent's right or wrong badge and hides it again when the blink animation ends.
     */
    public void opponentAnswerType(boolean answerType) {
        try {
            if (answerType) {
                opponent_answer_type_type_iv.setImageResource(R.mipmap.lco_right_answer_new);
            } else {
                opponent_answer_type_type_iv.setImageResource(R.mipmap.lco_wrong_answer_new);
            }
            opponent_answer_type_type_iv.setVisibility(View.VISIBLE);
            Animation myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.blink_anim);
            myFadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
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
            opponent_answer_type_type_iv.startAnimation(myFadeInAnimation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as opponentAnswerType, for this player's own badge.
     */
    private void myAnswerType(boolean answerType) {
        try {
            if (answerType) {
                my_answer_type_iv.setImageResource(R.mipmap.lco_right_answer_new);
            } else {
                my_answer_type_iv.setImageResource(R.mipmap.lco_wrong_answer_new);
            }
            my_answer_type_iv.setVisibility(View.VISIBLE);
            Animation myFadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.blink_anim);
            myFadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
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
            my_answer_type_iv.startAnimation(myFadeInAnimation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the clock and sound and shows a non-cancelable dialog saying the opponent left; its OK
     * button ends the activity with RESULT_OK.
     */
    private void opponentQuitInfoDialog() {
        try {
            stopMusic();
            stopTimer();
            Dialog dialog = new Dialog(BlinkGameLiveChallengeOpponentNew.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new
                    ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(this)
                    .inflate(R.layout.dialog_oppponent_challenge_quit, null, false));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            RelativeLayout ok_rl = dialog.findViewById(R.id.ok_rl);
            ok_rl.setOnClickListener(view -> {
                try {
                    Intent intent = new Intent();
                    // Returns the fixed value 4 as the round number rather than round_no + 1.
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
     * Maps the bot level to one of eighteen score schedules in BlinkBotGamePlay, passing the
     * elapsed seconds and this activity.
     */
    private void sendBotGamePlay(int currentTime) {
        try {
            switch (bot_game_level) {
                case 0:
                    blinkBotGamePlay.getUpdateScoreEasy1(currentTime, this);
                    break;
                case 1:
                    blinkBotGamePlay.getUpdateScoreEasy2(currentTime, this);
                    break;
                case 2:
                    blinkBotGamePlay.getUpdateScoreEasy3(currentTime, this);
                    break;
                case 3:
                    blinkBotGamePlay.getUpdateScoreMedium1(currentTime, this);
                    break;
                case 4:
                    blinkBotGamePlay.getUpdateScoreMedium2(currentTime, this);
                    break;
                case 5:
                    blinkBotGamePlay.getUpdateScoreMedium3(currentTime, this);
                    break;
                case 6:
                    blinkBotGamePlay.getUpdateScoreGood1(currentTime, this);
                    break;
                case 7:
                    blinkBotGamePlay.getUpdateScoreGood2(currentTime, this);
                    break;
                case 8:
                    blinkBotGamePlay.getUpdateScoreGood3(currentTime, this);
                    break;
                case 9:
                    blinkBotGamePlay.getUpdateScoreVeryGood1(currentTime, this);
                    break;
                case 10:
                    blinkBotGamePlay.getUpdateScoreVeryGood2(currentTime, this);
                    break;
                case 11:
                    blinkBotGamePlay.getUpdateScoreVeryGood3(currentTime, this);
                    break;
                case 12:
                    blinkBotGamePlay.getUpdateScoreExpert1(currentTime, this);
                    break;
                case 13:
                    blinkBotGamePlay.getUpdateScoreExpert2(currentTime, this);
                    break;
                case 14:
                    blinkBotGamePlay.getUpdateScoreExpert3(currentTime, this);
                    break;
                case 15:
                    blinkBotGamePlay.getUpdateScoreSuper1(currentTime, this);
                    break;
                case 16:
                    blinkBotGamePlay.getUpdateScoreSuper2(currentTime, this);
                    break;
                // Covers level 17, the highest value the onCreate adjustment produces.
                default:
                    blinkBotGamePlay.getUpdateScoreSuper3(currentTime, this);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets all eight buttons to the normal background and the normal tint, undoing the highlight
     * that a correct tap applied.
     */
    private void button() {
        try {
            ((LinearLayout) findViewById(R.id.button1))
                    .setBackgroundResource(R.mipmap.blink_number_bg_new);
            ((LinearLayout) findViewById(R.id.button2))
                    .setBackgroundResource(R.mipmap.blink_number_bg_new);
            ((LinearLayout) findViewById(R.id.button3))
                    .setBackgroundResource(R.mipmap.blink_number_bg_new);
            ((LinearLayout) findViewById(R.id.button4))
                    .setBackgroundResource(R.mipmap.blink_number_bg_new);
            ((ImageView) findViewById(R.id.imageviewbtn1)).setColorFilter(ContextCompat.getColor(this,
                    R.color.blink_alpha_digit_color), android.graphics.PorterDuff.Mode.MULTIPLY);
            ((ImageView) findViewById(R.id.imageviewbtn2)).setColorFilter(ContextCompat.getColor(this,
                    R.color.blink_alpha_digit_color), android.graphics.PorterDuff.Mode.MULTIPLY);
            ((ImageView) findViewById(R.id.imageviewbtn3)).setColorFilter(ContextCompat.getColor(this,
                    R.color.blink_alpha_digit_color), android.graphics.PorterDuff.Mode.MULTIPLY);
            ((ImageView) findViewById(R.id.imageviewbtn4)).setColorFilter(ContextCompat.getColor(this,
                    R.color.blink_alpha_digit_color), android.graphics.PorterDuff.Mode.MULTIPLY);

            ((LinearLayout) findViewById(R.id.button5))
                    .setBackgroundResource(R.mipmap.blink_number_bg_new);
            ((LinearLayout) findViewById(R.id.button6))
                    .setBackgroundResource(R.mipmap.blink_number_bg_new);
            ((LinearLayout) findViewById(R.id.button7))
                    .setBackgroundResource(R.mipmap.blink_number_bg_new);
            ((LinearLayout) findViewById(R.id.button8))
                    .setBackgroundResource(R.mipmap.blink_number_bg_new);
            ((ImageView) findViewById(R.id.imageviewbtn5)).setColorFilter(ContextCompat.getColor(this,
                    R.color.blink_alpha_digit_color), android.graphics.PorterDuff.Mode.MULTIPLY);
            ((ImageView) findViewById(R.id.imageviewbtn6)).setColorFilter(ContextCompat.getColor(this,
                    R.color.blink_alpha_digit_color), android.graphics.PorterDuff.Mode.MULTIPLY);
            ((ImageView) findViewById(R.id.imageviewbtn7)).setColorFilter(ContextCompat.getColor(this,
                    R.color.blink_alpha_digit_color), android.graphics.PorterDuff.Mode.MULTIPLY);
            ((ImageView) findViewById(R.id.imageviewbtn8)).setColorFilter(ContextCompat.getColor(this,
                    R.color.blink_alpha_digit_color), android.graphics.PorterDuff.Mode.MULTIPLY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Outside a group challenge the room is closed on the server first and getCloseRoom then goes
     * home; in a group challenge the STOMP client is disconnected and home is opened at once,
     * clearing the task's activities with finishAffinity.
     */
    private void exitFromCurrent() {
        try {
            if (!from_str.equalsIgnoreCase("group_challenge")) {
                getCloseRoom("exit");
            } else {
                LiveChallengeGroupActivity.mStompClient.disconnect();
                startActivity(new Intent(BlinkGameLiveChallengeOpponentNew.this, HomeMainActivity.class));
                finishAffinity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the room id with the stored token header to close the room, then disconnects the STOMP
     * client of the starting screen; only came_from "exit" also navigates home, while a home press
     * leaves that to onRestart.
     */
    private void getCloseRoom(String came_from) {
        try {
            // Marked before the request, so an opponent quit that arrives while the call is
            // pending does not open the quit dialog.
            isCloseRoomHit = true;
            progressBar2.setVisibility(View.VISIBLE);
            ApiInterface mApiInterface = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> mHeaderParms = new HashMap<>();
            mHeaderParms.put("X-Custom-Token", getPrefString(BlinkGameLiveChallengeOpponentNew.this, getString(R.string.token), null));
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("roomId", room_id);
            retrofit2.Call<ResponseGetCloseRoom> call = mApiInterface.getCloseRoom(mHeaderParms, jsonObject);
            call.enqueue(new retrofit2.Callback<ResponseGetCloseRoom>() {
                @Override
                public void onResponse(retrofit2.Call<ResponseGetCloseRoom> call, retrofit2.Response<ResponseGetCloseRoom> response) {
                    try {
                        progressBar2.setVisibility(View.GONE);
                        if (from_str.equalsIgnoreCase("opponent_random")) {
                            LiveChallengeOpponentFindingActivity.mStompClient.disconnect();
                        } else if (from_str.equalsIgnoreCase("opponent_friend")) {
                            LiveChallengeOpponentFriendWaitingActivity.mStompClient.disconnect();
                        } else if (from_str.equalsIgnoreCase("group_challenge")) {
                            LiveChallengeGroupActivity.mStompClient.disconnect();
                        }
                        if (came_from.equalsIgnoreCase("exit")) {
                            Intent intent = new Intent(BlinkGameLiveChallengeOpponentNew.this, HomeMainActivity.class);
                            startActivity(intent);
                            finishAffinity();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<ResponseGetCloseRoom> call, Throwable t) {
                    t.printStackTrace();
                    // A failed call runs the same cleanup as a response, so the socket is
                    // disconnected and an exit still goes home even when the server cannot be
                    // reached.
                    onResponse(call, null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Watches for home presses; a short or long press stops the clock and sound, marks
     * isHomeButtonPressed and closes the room (or disconnects in a group), so the round ends for
     * this player.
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
     * Coming back after a home press, the room is already closed, so the player only gets the
     * leave dialog that sends them home.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (isHomeButtonPressed) {
            myQuitInfoDialog();
        }
    }

    /**
     * Non-cancelable dialog telling the player they left the screen; OK opens the home screen and
     * finishes all activities in the task.
     */
    private void myQuitInfoDialog() {
        try {
            Dialog dialog = new Dialog(BlinkGameLiveChallengeOpponentNew.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new
                    ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(BlinkGameLiveChallengeOpponentNew.this)
                    .inflate(R.layout.dialog_oppponent_challenge_quit, null, false));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            RelativeLayout ok_rl = dialog.findViewById(R.id.ok_rl);
            TextView textView = dialog.findViewById(R.id.textView);
            textView.setText(getString(R.string.as_you_have_left_the_screen));
            ok_rl.setOnClickListener(view -> {
                try {
                    dialog.dismiss();
                    startActivity(new Intent(this, HomeMainActivity.class));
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
     * Restarts this activity with its own intent and no transition animation; the override calls
     * before and after finish suppress the exit and entry animations.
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
     * Reads a string from the app's default SharedPreferences, returning defValue when the key is
     * absent.
     */
    private static String getPrefString(Context context, String key, String defValue) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        String result = settings.getString(key, defValue);
        return (result);
    }

    private static boolean getPrefBoolean(Context context, String key, boolean defValue) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        boolean result = settings.getBoolean(key, defValue);
        return (result);
    }

    /**
     * On API 23 and above the light status bar flag is OR-ed into the current flags, so the
     * immersive flags set in onCreate are kept.
     */
    public void updateStatusBarColorMain() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * Fixes the font scale at 1 and recomputes scaledDensity from density, so sp text is sized as
     * if the system font setting were normal.
     */
    public void getAdjustFontScale() {
        try {
            Configuration configuration = getResources().getConfiguration();
            configuration.fontScale = (float) 1;
            //0.85 small size, 1 normal size, 1,15 bigger etc
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
