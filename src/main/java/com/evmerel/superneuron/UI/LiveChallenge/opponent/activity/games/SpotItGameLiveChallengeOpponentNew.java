/*
 * Runs one timed round of a spot-the-matching-picture game inside a live head-to-head or group
 * challenge. A five-second instruction dialog leads into a countdown dialog from Utils. Once
 * Startgame runs, a 45-second clock starts and three distinct pictures are dealt while one of them
 * crosses the screen. Tapping the slot that holds the moving picture scores 100 times the current
 * multiplier and makes the next pass faster. After each answer the score, accuracy and multiplier
 * go out as JSON over the STOMP client owned by the activity that launched the round, and in
 * user-versus-user rounds the opponent's score arrives on this user's queue, while bot rounds are
 * driven from each clock tick. When the clock reaches zero the results are copied into the shared
 * RefrenceWrapper and the next round number and bot level are returned to the caller.
 */
package com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.BotGamePlay.SpotItBotGamePlay;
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

public class SpotItGameLiveChallengeOpponentNew extends AppCompatActivity implements View.OnClickListener {
    /**
     * Seconds left plus one: the first timer tick fires at once and lowers it to 45 before
     * anything is shown, so the display runs from 00:45 down to 00:00. Zero means the round is
     * over, and stopTimer forces it there.
     */
    public int StartTime = 46;
    /**
     * prog mirrors the progress bar value that process() and wronganswer() move in steps of 15; it
     * runs from 0 to 120 and is reset to 0 or 60.
     */
    int ab = 0, prog = 0;
    /**
     * Created on the main thread in onCreate; timer ticks post through it so every view update
     * runs on the UI thread.
     */
    Handler handler = null;
    /**
     * Replaced by startTimer on each start, because a cancelled java.util.Timer cannot schedule
     * new tasks.
     */
    Timer timer;
    /**
     * Index, 0 to 2, into randomimage of the picture that is moving; it is the right answer and is
     * matched against layoutimage1, 2 or 3 in onClick.
     */
    private int imageval;
    /**
     * Direction codes 1 to 4 (left, right, up, down) that gamestart draws from; add() refills it
     * only when it is empty.
     */
    private ArrayList<Integer> image = new ArrayList<>();
    /**
     * Three distinct mipmap resource ids for the current question, shown in imageview1 to
     * imageview3 in this order.
     */
    private ArrayList<Integer> randomimage = new ArrayList<>();
    /**
     * Cleared by gameover; rightanswer and startTimer check it before acting.
     */
    private boolean gameRunning = true;
    /**
     * Drawable of randomimage at imageval, placed on whichever ImageView makes the pass.
     */
    Drawable mmipmap1;
    /**
     * Set by Startgame; until then onBackPressed does nothing.
     */
    Boolean play = false;
    Boolean stop = false;
    /**
     * Durations in milliseconds of the horizontal and vertical passes; each right answer shortens
     * them down to a floor (see rightanswer).
     */
    int leftright = 1200;
    int topdown = 1560;
    TimerTask mTimerTask;
    private ProgressBar progress, progressBar, progressBar2;
    LinearLayout score_lo;
    RelativeLayout opponent_score_lo;
    public TextView round_no_tv, my_score_tv, opponent_score_tv;
    public TextView opponent_name_tv;
    CircleImageView opponent_profile_civ, my_profile_civ;
    public String from_str = "", room_id = "", my_socket_id = "", opponent_socket_id = "";
    public String opponent_name = "", opponent_profile = "", opponent_country_code = "";
    public String opponent_user_type = "";
    public int round_no = 0, round_id = 0, bot_game_level = 0;
    CircleImageView my_country_flag_civ, opponent_country_flag_civ;
    private RefrenceWrapper refrence;
    ImageView my_answer_type_iv, opponent_answer_type_type_iv;
    /**
     * Set once the room is being closed, either by this user or by an opponent quit message, so
     * the opponent-quit dialog shows at most once and not after this user has closed the room.
     */
    boolean isCloseRoomHit = false;
    HomeWatcher mHomeWatcher;
    /**
     * isHomeButtonPressed is set by the home watcher; it stops the instruction countdown from
     * starting the game and makes onRestart show the left-the-screen dialog. animationval is the
     * gate for onClick: true while an answer tap may be taken.
     */
    boolean isHomeButtonPressed = false, animationval = true;
    Gson mGson = new Gson();
    int val = 0;
    private boolean click_val = true,click_puse=false;
    /**
     * Listener that popuplayout attaches to every pause-menu view.
     */
    View.OnClickListener listner1=new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    };

    /**
     * Created only in bot rounds; sendBotGamePlay is called on each clock tick only when the
     * opponent type is not USER.
     */
    SpotItBotGamePlay spotItBotGamePlay;


    /**
     * Reads the round description from the intent extras and fills in either the head-to-head
     * header or the group score box, then starts the home watcher and the instruction dialog. Any
     * exception, such as getExtras() being null when no extras were passed, is caught and printed,
     * and the rest of the setup is skipped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Draws the layout under the system bars and hides the navigation bar; sticky
            // immersive mode lets a swipe show the bars briefly without leaving full screen.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            // Must run before setContentView so the layout is inflated with the fixed font scale.
            getAdjustFontScale();
            setContentView(R.layout.live_challenge_opponent_activity_spot_it_game_new);
            updateStatusBarColorMain();
            refrence = RefrenceWrapper.getRefrenceWrapper(this);

            // from selects the mode: "opponent_random", "opponent_friend" and "group_challenge"
            // decide below which activity's STOMP client carries scores and subscriptions.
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
            // The running score lives in the shared RefrenceWrapper and is zeroed at the start of
            // every round.
            refrence.setSpotit(0);
            progressBar2 = findViewById(R.id.progressBar2);

            // The saved sound preference sets both the icon and the music flag that sound effects
            // and the clock music check later.
            if (!DataBase.getGameSound(SpotItGameLiveChallengeOpponentNew.this)) {
                ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_off_icon_new_2);
                ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_off_icon_new_2);
                refrence.setMusicStatus(false);
            } else {
                ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_on_icon_new_2);
                refrence.setMusicStatus(true);
            }
            ((LinearLayout) findViewById(R.id.layoutimage1)).setOnClickListener(this);
            ((LinearLayout) findViewById(R.id.layoutimage2)).setOnClickListener(this);
            ((LinearLayout) findViewById(R.id.layoutimage3)).setOnClickListener(this);
            // Only the three answer slots and the sound icon are routed to this activity's
            // onClick.
            findViewById(R.id.sound_iv).setOnClickListener(this);
            handler = new Handler();
            timer = new Timer();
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

            // Head-to-head mode: shows the round number, both players' pictures and flags, and the
            // opponent score box in place of the plain score box.
            if (from_str.contains("opponent")) {
                score_lo.setVisibility(View.GONE);
                opponent_score_lo.setVisibility(View.VISIBLE);
                round_no_tv.setText(String.format("%s %d", getResources().getString(R.string.round), round_no));

                // An empty or missing saved profile URL leaves this user's avatar without a border
                // and without an image load.
                if (getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null) != null && !getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null).equalsIgnoreCase("")) {
                    my_profile_civ.setBorderWidth(4);
                    Glide.with(this).load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null)).error(R.mipmap.leaderboard_avatar_4).into(my_profile_civ);
                } else {
                    my_profile_civ.setBorderWidth(0);
                }
                // World.getFlagOf takes the saved country code in lower case and returns a
                // drawable resource id.
                int flag = World.getFlagOf(getPrefString(getApplicationContext(), "country_code", "").toLowerCase());
                my_country_flag_civ.setImageResource(flag);
                opponent_name_tv.setText(Utils.capitalize(opponent_name));
                // The literal "string" is treated like an empty URL, and the stock avatar is
                // loaded instead.
                if (opponent_profile != null && !opponent_profile.equalsIgnoreCase("") && !opponent_profile.equalsIgnoreCase("string")) {
                    opponent_profile_civ.setBorderWidth(4);
                    Glide.with(this).load(opponent_profile).error(R.mipmap.leaderboard_avatar_3).into(opponent_profile_civ);
                } else {
                    opponent_profile_civ.setBorderWidth(0);
                    Glide.with(this).load(R.mipmap.leaderboard_avatar_3).into(opponent_profile_civ);
                }
                opponent_country_flag_civ.setImageResource(World.getFlagOf(opponent_country_code.toLowerCase()));
                // A live user opponent's score comes over STOMP; any other user type is played by
                // a bot whose level is picked here.
                if (opponent_user_type.equalsIgnoreCase("USER")) {
                    getOpponentScore();
                } else {
                    // Pick the bot's skill level, starting from the level of the previous round
                    if (bot_game_level == 0) {
                        // Fresh start: nextInt(18) gives any level from 0 to 17.
                        int min = 0;
                        int max = 17;
                        bot_game_level = new Random().nextInt((max - min) + 1) + min;
                    } else if (bot_game_level <= 15) {
                        // Levels 1 to 15 move up by 0 to 2: for example level 5 becomes 5, 6 or 7,
                        // since nextInt(3) returns 0 to 2.
                        int min = bot_game_level;
                        int max = bot_game_level + 3;
                        bot_game_level = new Random().nextInt(max - min) + min;
                    } else {
                        // Level 16 stays 16 because nextInt(1) is always 0, and 17 or higher is
                        // kept as it is because max is not above min.
                        int min = bot_game_level;
                        int max = 17;
                        bot_game_level = max > min ? new Random().nextInt(max - min) + min : min;
                    }
                    Log.e(">>> level ", "" + bot_game_level);

                    // The helper holds the bot's score curves that sendBotGamePlay selects by
                    // level.
                    spotItBotGamePlay = new SpotItBotGamePlay();


                }

            } else {
                // Group mode: the plain score box is shown and an opening score is sent straight
                // away with answerType false; at this point the score is the zero set above.
                score_lo.setVisibility(View.VISIBLE);
                opponent_score_lo.setVisibility(View.GONE);
                sendScore(false);
            }

            // Registered before the instructions appear, so a home press during the instruction
            // countdown is also handled.
            getWatchHomePress();

            showInstructionDialog();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Full-screen, non-cancellable dialog naming the game and the round, with a five-second
     * countdown. When the countdown ends the dialog closes and, unless home was pressed meanwhile,
     * the game countdown dialog is shown. Round images exist only for rounds 1 to 3; other round
     * numbers leave round_img_iv unchanged.
     */
    private void showInstructionDialog() {
        try {
            final Dialog instructionDialog = new Dialog(this);
            instructionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            instructionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            instructionDialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_instruction_live_challenge_opponnet_spot_it, null, false));
            instructionDialog.getWindow().setGravity(Gravity.BOTTOM);
            instructionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            instructionDialog.setCancelable(false);
            instructionDialog.setCanceledOnTouchOutside(false);
            instructionDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            TextView game_name_tv, count_down_time_tv;
            ImageView round_img_iv;
            game_name_tv = instructionDialog.findViewById(R.id.game_name_tv);
            round_img_iv = instructionDialog.findViewById(R.id.round_img_iv);
            count_down_time_tv = instructionDialog.findViewById(R.id.count_down_time_tv);

            game_name_tv.setText(getString(R.string.spot_it));

            if (round_no == 1) {
                round_img_iv.setImageResource(R.mipmap.round_1_img_lco);
            } else if (round_no == 2) {
                round_img_iv.setImageResource(R.mipmap.round_2_img_lco);
            } else if (round_no == 3) {
                round_img_iv.setImageResource(R.mipmap.round_3_img_lco);
            }

            // Kept in a field so onDestroy can cancel it; otherwise onFinish could still run after
            // the activity is destroyed.
            countDownTimer = new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long l) {
                    // l / 1000 truncates, so a tick with 4999 ms left shows 00:04; the format
                    // holds a single digit, which fits a 5000 ms timer.
                    count_down_time_tv.setText(String.format(" 00:0%d", (l / 1000)));
                }

                @Override
                public void onFinish() {
                    instructionDialog.dismiss();
                    if (!isHomeButtonPressed) {
                        startgameanim();
                    }
                }
            }.start();
            instructionDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands over to the shared countdown dialog in Utils, passing this class's simple name as a
     * string.
     */
    private void startgameanim() {
        try {
            Utils.showGameCountDownDialog(this, "SpotItGameLiveChallengeOpponentNew");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts play: marks the game as playing, starts the clock unless StartTime is already 0 (for
     * example after stopTimer from a home press), then deals the first question and wires the
     * pause menu.
     */
    public void Startgame() {
        try {
            play = true;
            if (StartTime != 0) {
                startTimer();
            }
            getrandomimage();
            popuplayout();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches listner1 to each view of the pause menu.
     */
    private void popuplayout() {
        try {
            findViewById(R.id.layoutepause).setOnClickListener(listner1);
            findViewById(R.id.resume).setOnClickListener(listner1);
            findViewById(R.id.replay).setOnClickListener(listner1);
            findViewById(R.id.instructions).setOnClickListener(listner1);
            findViewById(R.id.sound).setOnClickListener(listner1);
            findViewById(R.id.exitgame).setOnClickListener(listner1);
            findViewById(R.id.close_iv).setOnClickListener(listner1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the pause popup; while it is shown the three answer slots and all their children are
     * disabled, and hiding it enables them again.
     */
    private void pausepopup() {
        try {
            if (((RelativeLayout) findViewById(R.id.pausepopup)).getVisibility() == View.GONE) {
                ((RelativeLayout) findViewById(R.id.pausepopup)).setVisibility(View.VISIBLE);
                disable_layout();
            } else {
                enable_layout();
                ((RelativeLayout) findViewById(R.id.pausepopup)).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deals a new question: three distinct picture resources, a target among them and a direction.
     * Setting animationval at the end is what lets the next answer tap through onClick.
     */
    private void getrandomimage() {
        try {
            randomimage.clear();
            while (randomimage.size() < 3) {
                // nextInt(30) gives 0 to 29; 0 and 29 are rejected, so picture numbers run from 1
                // to 28. Resource ids are looked up by name and a repeated id is skipped, so the
                // loop runs until three different ids are held.
                int selected = new Random().nextInt(30);
                if (selected != 0 && selected != 29) {
                    int id = getResources().getIdentifier("com.evmerel.superneuron:mipmap/" + "spot_it_image_new_" + selected, null, null);
                    if (!randomimage.contains(id)) {
                        Log.e("IMAGEVALUE", "" + selected);
                        randomimage.add(id);
                    }
                }
            }
            // Must follow the loop, since the target is chosen from the three ids just picked.
            addimagevalue();
            animationval = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Refills the direction codes in the order that gamestart dispatches them: 1 left, 2 right, 3
     * up, 4 down.
     */
    private void add() {
        try {
            image.clear();
            image.add(1);
            image.add(2);
            image.add(3);
            image.add(4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For a three-item list imageval is 0, 1 or 2; the drawable is loaded with the older
     * Resources.getDrawable(int) call that takes no theme.
     */
    private void addimagevalue() {
        try {
            imageval = new Random().nextInt(randomimage.size());
            mmipmap1 = getResources().getDrawable(randomimage.get(imageval));
            gamestart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the current score, clears the previous question's highlight and starts one pass in a
     * random direction.
     */
    private void gamestart() {
        try {
            ((TextView) findViewById(R.id.scoretextview)).setText(String.valueOf(refrence.getSpotit()));
            resetcolor();
            if (image.size() == 0) {
                add();
            }
            // No code removes codes from image, so once filled each direction has a 1 in 4 chance
            // on every question.
            int ans = new Random().nextInt(image.size());
            int value = image.get(ans);
            Log.e("POSITION", "" + value);
            if (value == 1) {
                leftanimation();
            } else if (value == 2) {
                rightanimation();
            } else if (value == 3) {
                upanimation();
            } else if (value == 4) {
                downanimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pass from left to right: x moves from -200 to +1000 pixels relative to the view over
     * leftright ms, and fillAfter keeps the image at its end point until the next pass.
     */
    private void leftanimation() {
        try {
            ((ImageView) findViewById(R.id.imagelayoutleft)).setImageDrawable(mmipmap1);
            Animation trans = new TranslateAnimation(-200, 1000, 0, 0);
            trans.setDuration(leftright);
            trans.setFillAfter(true);
            ((ImageView) findViewById(R.id.imagelayoutleft)).startAnimation(trans);
            trans.setAnimationListener(listner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Right-to-left counterpart on imagelayoutright, moving x from +200 to -1000 pixels over
     * leftright ms.
     */
    private void rightanimation() {
        try {
            ((ImageView) findViewById(R.id.imagelayoutright)).setImageDrawable(mmipmap1);
            Animation trans = new TranslateAnimation(200, -1000, 0, 0);
            trans.setDuration(leftright);
            trans.setFillAfter(true);
            ((ImageView) findViewById(R.id.imagelayoutright)).startAnimation(trans);
            trans.setAnimationListener(listner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downward pass on imagelayoutleft, y from -200 to +1000 over topdown ms; left and down share
     * this view, so starting one replaces the other's running animation.
     */
    private void upanimation() {
        try {
            ((ImageView) findViewById(R.id.imagelayoutleft)).setImageDrawable(mmipmap1);
            Animation trans = new TranslateAnimation(0, 0, -200, 1000);
            trans.setDuration(topdown);
            trans.setFillAfter(true);
            ((ImageView) findViewById(R.id.imagelayoutleft)).startAnimation(trans);
            trans.setAnimationListener(listner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Upward pass on imagelayoutright, y from +1000 to -300 over topdown ms; it shares its view
     * with the right-to-left pass.
     */
    private void downanimation() {
        try {
            ((ImageView) findViewById(R.id.imagelayoutright)).setImageDrawable(mmipmap1);
            Animation trans = new TranslateAnimation(0, 0, 1000, -300);
            trans.setDuration(topdown);
            trans.setFillAfter(true);
            ((ImageView) findViewById(R.id.imagelayoutright)).startAnimation(trans);
            trans.setAnimationListener(listner);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by all four passes. The answer slots are refreshed with the three new pictures only
     * when a pass starts, so the slots and the moving picture change together.
     */
    Animation.AnimationListener listner = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            resetimagecolor();
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Slot n shows randomimage entry n-1, which is why onClick pairs layoutimage1 with imageval 0,
     * layoutimage2 with 1 and layoutimage3 with 2.
     */
    private void resetimagecolor() {
        try {
            ((ImageView) findViewById(R.id.imageview1)).setImageResource(randomimage.get(0));
            ((ImageView) findViewById(R.id.imageview2)).setImageResource(randomimage.get(1));
            ((ImageView) findViewById(R.id.imageview3)).setImageResource(randomimage.get(2));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Answer taps compare the tapped slot with imageval; a right slot is highlighted before the
     * feedback runs. The sound icon flips the saved preference and the music flag, and stops the
     * clock music when sound is turned off.
     */
    @Override
    public void onClick(View view) {
        try {
            // The gate closes on any tap handled here. The sound icon reopens it at once; answer
            // taps reopen it only in getrandomimage().
            if (animationval) {
                animationval = false;
                if (view.getId() == R.id.layoutimage1) {
                    if (imageval == 0) {
                        ((LinearLayout) findViewById(R.id.layoutimage1)).setBackground(getResources().getDrawable(R.drawable.selcted_circle_spot_it_new));
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                } else if (view.getId() == R.id.layoutimage2) {
                    if (imageval == 1) {
                        ((LinearLayout) findViewById(R.id.layoutimage2)).setBackground(getResources().getDrawable(R.drawable.selcted_circle_spot_it_new));
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                } else if (view.getId() == R.id.layoutimage3) {
                    if (imageval == 2) {
                        ((LinearLayout) findViewById(R.id.layoutimage3)).setBackground(getResources().getDrawable(R.drawable.selcted_circle_spot_it_new));
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                } else if (view.getId() == R.id.sound_iv) {
                    animationval = true;
                    try {
                        if (DataBase.getGameSound(this)) {
                            DataBase.setGameSound(false, this);
                            ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_off_icon_new_2);
                            refrence.setMusicStatus(false);
                            stopMusic();
                        } else {
                            DataBase.setGameSound(true, this);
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
     * Removes the right-answer highlight from all three slots; called for every new question.
     */
    private void resetcolor() {
        try {
            ((LinearLayout) findViewById(R.id.layoutimage1)).setBackground(null);
            ((LinearLayout) findViewById(R.id.layoutimage2)).setBackground(null);
            ((LinearLayout) findViewById(R.id.layoutimage3)).setBackground(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs right-answer feedback once per answer: a visible righttick view blocks a second run
     * until its animation ends. Score and multiplier change when the scale animation starts; when
     * it ends the next pass is made faster, a new question is dealt and the score is sent with
     * answerType true.
     */
    private void rightanswer() {
        try {
            if (gameRunning) {
                if (((LinearLayout) findViewById(R.id.righttick)).getVisibility() == View.GONE) {
                    // The own-answer blink is used only outside group challenges.
                    if (!from_str.equalsIgnoreCase("group_challenge")) {
                        myAnswerType(true);
                    }
                    if (refrence.getMusicStatus()) {
                        refrence.getSoundManager().playSound(26);
                    }
                    ((LinearLayout) findViewById(R.id.righttick)).setVisibility(View.VISIBLE);
                    ((RelativeLayout) findViewById(R.id.imageright)).setVisibility(View.VISIBLE);
                    ScaleAnimation scale = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scale.setDuration(300);

                    AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
                    alpha.setDuration(300);

                    ((RelativeLayout) findViewById(R.id.imageright)).startAnimation(alpha);

                    AnimationSet mAnimationSet = new AnimationSet(false);

                    mAnimationSet.addAnimation(scale);
                    mAnimationSet.addAnimation(alpha);
                    ((LinearLayout) findViewById(R.id.righttick)).startAnimation(mAnimationSet);

                    // The listener sits on the scale child of the set, so its callbacks follow the
                    // 300 ms run of the set.
                    scale.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                            // Points use the multiplier before process() may raise it: from a
                            // fresh start the fourth right answer still adds 100, then the
                            // multiplier becomes 2 and the fifth adds 200.
                            refrence.setSpotit(refrence.getSpotit() + (100 * multiplierval));
                            my_score_tv.setText(String.valueOf(refrence.getSpotit()));
                            process();
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            ((LinearLayout) findViewById(R.id.righttick)).setVisibility(View.GONE);
                            ((RelativeLayout) findViewById(R.id.imageright)).setVisibility(View.GONE);
                            // rightval and wrongval feed the accuracy computed in sendScore and
                            // goUI.
                            rightval++;
                            // Each right answer makes the moving image faster, down to a minimum duration
                            if (leftright > 100) {
                                // Starting from 1200 ms, 13 right answers leave 160 and the 14th
                                // gives 80; the next one sets it to 100, and 100 then stays
                                // because neither branch matches.
                                leftright = leftright - 80;
                            } else if (leftright < 100) {
                                leftright = 100;
                            }
                            // Same pattern for vertical passes: 1560 drops by 104 per right answer
                            // to 104 after 14, is then set to 130 and stays there.
                            if (topdown > 130) {
                                topdown = topdown - 104;
                            } else if (topdown < 130) {
                                topdown = 130;
                            }

                            Log.e("LEFT TOP", "" + leftright + "  " + topdown);
                            // getrandomimage reopens the tap gate, so the next answer is taken
                            // only after this feedback has finished.
                            getrandomimage();
                            sendScore(true);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wrong-answer feedback: a 200 ms vibration, a sound if enabled and a cross animation; when it
     * ends, progress toward the next multiplier step is lost, a new question is dealt and a score
     * message goes out with answerType false. The score and multiplierval are not lowered.
     */
    private void wronganswer() {
        try {
            // The visibility of wrongcross blocks overlapping wrong-answer feedback. There is no
            // gameRunning check here.
            if (((LinearLayout) findViewById(R.id.wrongcross)).getVisibility() == View.GONE) {
                if (!from_str.equalsIgnoreCase("group_challenge")) {
                    myAnswerType(false);
                }
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                // VibrationEffect exists from API 26; older devices use the duration-only
                // overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    vibrator.vibrate(200);
                }
                if (refrence.getMusicStatus()) {
                    refrence.getSoundManager().playSound(14);
                }
                ((LinearLayout) findViewById(R.id.wrongcross)).setVisibility(View.VISIBLE);
                ((RelativeLayout) findViewById(R.id.imagewrong)).setVisibility(View.VISIBLE);
                ScaleAnimation scale = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scale.setDuration(300);

                AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
                alpha.setDuration(300);

                ((RelativeLayout) findViewById(R.id.imagewrong)).startAnimation(alpha);
                AnimationSet mAnimationSet = new AnimationSet(false);
                mAnimationSet.addAnimation(scale);
                mAnimationSet.addAnimation(alpha);
                ((LinearLayout) findViewById(R.id.wrongcross)).startAnimation(mAnimationSet);

                scale.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        ((LinearLayout) findViewById(R.id.wrongcross)).setVisibility(View.GONE);
                        ((RelativeLayout) findViewById(R.id.imagewrong)).setVisibility(View.GONE);

                        // A wrong answer drops the progress back to the start of the current multiplier step
                        if (progress.getProgress() < 60) {
                            for (int x = progress.getProgress(); x >= 0; x--) {
                                progress.setProgress(x);
                            }
                            prog = 0;
                        } else {
                            for (int x = progress.getProgress(); x >= 60; x--) {
                                progress.setProgress(x);
                            }
                            prog = 60;
                        }
                        wrongval++;
                        getrandomimage();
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
     * Advances the bar one step of 15 per right answer. Reaching 60 (4 steps) raises the
     * multiplier by 1; reaching 120 (8 steps) raises it again and empties the bar. From a fresh
     * start, right answers 4 and 8 lift it to x2 and x3, and the cycle repeats from 0, giving x4
     * at 12.
     */
    private void process() {
        try {
            for (int x = prog; x <= prog + 15; x++) {
                progress.setProgress(x);
            }
            prog = prog + 15;
            if (prog == 60) {
                multiplierval = (multiplierval + 1);
            }
            if (prog == 120) {
                multiplierval = (multiplierval + 1);
                for (int x = prog; x > 0; x--) {
                    progress.setProgress(x);
                }
                prog = 0;
            }
            ((TextView) findViewById(R.id.multiplier_tv)).setText(String.format("x%d", multiplierval));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by the pause popup and by gameover to block answer taps.
     */
    private void disable_layout() {
        enableDisableView(findViewById(R.id.layoutimage1), false);
        enableDisableView(findViewById(R.id.layoutimage2), false);
        enableDisableView(findViewById(R.id.layoutimage3), false);
    }

    private void enable_layout() {
        enableDisableView(findViewById(R.id.layoutimage1), true);
        enableDisableView(findViewById(R.id.layoutimage2), true);
        enableDisableView(findViewById(R.id.layoutimage3), true);
    }

    /**
     * Recurses through every child so views nested inside a slot are disabled too, not only the
     * container.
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
     * multiplierval starts at 1 and is only ever raised, by process(), within a round.
     */
    int multyplyer = 0, multiplierval = 1, wrongval = 0, rightval = 0;


    /**
     * Replaced in startMusic, which releases any existing player before creating the clock-sound
     * player.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * super is not called, so Back never closes this screen directly; before Startgame sets play
     * it does nothing, and afterwards it asks for confirmation.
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
     * Confirmation dialog: only play_button leads to exitFromCurrent, while the close icon and No
     * just dismiss it. The window size is set after show().
     */
    public void showQuitDialog() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Drawable d = new ColorDrawable(Color.TRANSPARENT);
            dialog.getWindow().setBackgroundDrawable(d);
            dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.prompt, null, false));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            ImageView close_iv;
            Button play_button, No_Button;
            TextView textView;

            close_iv = dialog.findViewById(R.id.close_iv);
            play_button = dialog.findViewById(R.id.play_button);
            No_Button = dialog.findViewById(R.id.No_Button);
            textView = dialog.findViewById(R.id.textView);

            textView.setText(getString(R.string.are_you_sure_want_to_quit));

            close_iv.setOnClickListener(view -> dialog.dismiss());

            play_button.setOnClickListener(view -> {
                dialog.dismiss();
                exitFromCurrent();
            });

            No_Button.setOnClickListener(view -> {
                dialog.dismiss();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels any running timer and, while the game is running, schedules a one-second tick that
     * starts at once. The tick runs on the Timer thread and posts its work to handler, so
     * StartTime and the time text are only changed on the UI thread.
     */
    public void startTimer() {
        try {
            timer.cancel();

            if (gameRunning) {
                timer = new Timer();
                Log.d("##starttime", "" + StartTime);
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            public void run() {
                                    Log.d("##thread_starttime", "" + StartTime);
                                    if (StartTime > 0) {
                                        StartTime--;
                                        // At 6 seconds left the clock sound starts; stopMusic in
                                        // gameover or stopTimer paths ends it.
                                        if (StartTime == 6) {
                                            startMusic();
                                        }

                                        // Bots receive elapsed time 45 - StartTime, from 0 on the
                                        // first tick to 45 on the last.
                                        if (!opponent_user_type.equalsIgnoreCase("USER")) {
                                            sendBotGamePlay((45 - StartTime));
                                        }
                                    }

                                // Values above 9 print as two digits and the rest with a leading
                                // zero, so 7 shows 00:07.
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
                    // Delay 0 makes the first tick come immediately, which is why StartTime starts
                    // one above 45.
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
     * The timer is stopped first so no further tick re-enters. gameRunning is cleared before the
     * result screen so late taps are ignored.
     */
    private void gameover() {
        try {
            stopTimer();
            stopMusic();
            gameRunning = false;
            Log.d("TAG", "The interstitial wasn't loaded yet.");
            disable_layout();
            goUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the game-over overlay with a zoom animation. Results are copied into RefrenceWrapper
     * when it starts; when it ends the overlay is hidden and the activity finishes with RESULT_OK,
     * carrying round_no + 1 and the bot level chosen in onCreate back to the caller.
     */
    public void goUI() {
        try {
            findViewById(R.id.raltiveover_2).setVisibility(View.VISIBLE);
            findViewById(R.id.gameover).setVisibility(View.VISIBLE);
            Animation anms = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_anim_new);
            findViewById(R.id.gameover).startAnimation(anms);
            anms.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    refrence.setGame("SpotIt");
                    refrence.setScore(refrence.getSpotit());
                    refrence.setMultiplier(multiplierval);
                    refrence.setCategory("Processing Speed");
                    refrence.setRightatt(rightval);
                    refrence.setWrongatt(wrongval);
                    // Accuracy as a whole percent: 7 right and 3 wrong give 700 / 10 = 70; with no
                    // answers the divisor is 1, so it is 0.
                    int total = (wrongval + rightval);
                    if (total == 0) {
                        total = 1;
                    }
                    refrence.setAccuracy((rightval * 100 / total));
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
     * Builds the live-score message (sender and receiver socket ids, room and round ids, whether
     * the last answer was right, and a nested score object) and sends it to /app/live-score on the
     * STOMP client of the activity that matches from_str. Any other from value sends nothing.
     */
    public void sendScore(boolean answerType) {
        try {
            int total = (wrongval + rightval);
            if (total == 0) {
                total = 1;
            }

            // Integer division: 2 right and 1 wrong give 200 / 3 = 66.
            int accuracy = (rightval * 100 / total);


            JsonObject mJsonObject = new JsonObject();
            mJsonObject.addProperty("score", refrence.getSpotit());
            mJsonObject.addProperty("accuracy", accuracy);
            mJsonObject.addProperty("scoreMultiplier", multiplierval);
            mJsonObject.addProperty("category", "Processing Speed");
            mJsonObject.addProperty("game", "SpotIt");

            JsonObject mParentJsonObject = new JsonObject();
            mParentJsonObject.addProperty("senderId", my_socket_id);
            mParentJsonObject.addProperty("receiverId", opponent_socket_id);
            mParentJsonObject.addProperty("roomId", room_id);
            mParentJsonObject.addProperty("roundId", round_id);
            mParentJsonObject.addProperty("answerType", answerType);
            mParentJsonObject.add("score", mJsonObject);
            LoggerUtil.logItem(mParentJsonObject);

            Gson gson = new Gson();
            if (from_str.equalsIgnoreCase("opponent_random")) {
                // A bare instance is made only to reach applySchedulers(); the client and
                // CompositeDisposable are static fields of that activity, so the send is tracked
                // in its container.
                LiveChallengeOpponentFindingActivity liveChallengeOpponentFindingActivity = new LiveChallengeOpponentFindingActivity();
                LiveChallengeOpponentFindingActivity.compositeDisposable.add(LiveChallengeOpponentFindingActivity.mStompClient.send("/app/live-score", gson.toJson(mParentJsonObject))
                        .compose(liveChallengeOpponentFindingActivity.applySchedulers())
                        .subscribe(() -> {
                            Log.d("TAG-STOMP", "STOMP echo send successfully");
                        }, throwable1 -> {
                            Log.e("TAG-STOMP", "Error send STOMP echo", throwable1);
                            Log.e("TAG-STOMP", String.valueOf(throwable1.getMessage()));
                        }));
            } else if (from_str.equalsIgnoreCase("opponent_friend")) {
                LiveChallengeOpponentFriendWaitingActivity liveChallengeOpponentFriendWaitingActivity = new LiveChallengeOpponentFriendWaitingActivity();
                LiveChallengeOpponentFriendWaitingActivity.compositeDisposable.add(LiveChallengeOpponentFriendWaitingActivity.mStompClient.send("/app/live-score", gson.toJson(mParentJsonObject))
                        .compose(liveChallengeOpponentFriendWaitingActivity.applySchedulers())
                        .subscribe(() -> {
                            Log.d("TAG-STOMP", "STOMP echo send successfully");
                        }, throwable1 -> {
                            Log.e("TAG-STOMP", "Error send STOMP echo", throwable1);
                            Log.e("TAG-STOMP", String.valueOf(throwable1.getMessage()));
                        }));
            } else if (from_str.equalsIgnoreCase("group_challenge")) {
                LiveChallengeGroupActivity liveChallengeGroupActivity = new LiveChallengeGroupActivity();
                LiveChallengeGroupActivity.compositeDisposable.add(LiveChallengeGroupActivity.mStompClient.send("/app/live-score", gson.toJson(mParentJsonObject))
                        .compose(liveChallengeGroupActivity.applySchedulers())
                        .subscribe(() -> {
                            Log.d("TAG-STOMP", "STOMP echo send successfully");
                        }, throwable1 -> {
                            Log.e("TAG-STOMP", "Error send STOMP echo", throwable1);
                            Log.e("TAG-STOMP", String.valueOf(throwable1.getMessage()));
                        }));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    CountDownTimer countDownTimer;
    Disposable topic;

    /**
     * Subscribes to this user's STOMP queue in the two head-to-head modes. Each message is parsed
     * as ResponseGetOpponentScore to update the opponent's score and blink their answer type, and
     * a quit flag shows the opponent-quit dialog once. Group mode sets up no subscription here.
     */
    public void getOpponentScore() {
        try {
            if (from_str.equalsIgnoreCase("opponent_random")) {
                // Listens on this user's own queue. The disposable is kept in the matchmaking
                // activity's container until onDestroy here.
                topic = LiveChallengeOpponentFindingActivity.mStompClient.topic("/subscribe/" + my_socket_id + "/queue/messages")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(topicMessage -> {
                            try {
                                // Parse and view errors are caught per message, so one bad payload
                                // does not end the subscription.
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
                LiveChallengeOpponentFindingActivity.compositeDisposable.add(topic);
            } else if (from_str.equalsIgnoreCase("opponent_friend")) {
                topic = LiveChallengeOpponentFriendWaitingActivity.mStompClient.topic("/subscribe/" + my_socket_id + "/queue/messages")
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
                LiveChallengeOpponentFriendWaitingActivity.compositeDisposable.add(topic);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the opponent's right or wrong icon, blinks it with blink_anim and hides it as
     * INVISIBLE, keeping its space, when the animation ends.
     */
    public void opponentAnswerType(boolean answerType) {
        try {
            if (answerType) {
                opponent_answer_type_type_iv.setImageResource(R.mipmap.lco_right_answer_new);
            } else {
                opponent_answer_type_type_iv.setImageResource(R.mipmap.lco_wrong_answer_new);
            }
            opponent_answer_type_type_iv.setVisibility(View.VISIBLE);
            Animation opponentAnswerTypeAnim = AnimationUtils.loadAnimation(this, R.anim.blink_anim);
            opponentAnswerTypeAnim.setAnimationListener(new Animation.AnimationListener() {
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
            opponent_answer_type_type_iv.startAnimation(opponentAnswerTypeAnim);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same blink for this user's own answers; called only outside group challenges.
     */
    private void myAnswerType(boolean answerType) {
        try {
            if (answerType) {
                my_answer_type_iv.setImageResource(R.mipmap.lco_right_answer_new);
            } else {
                my_answer_type_iv.setImageResource(R.mipmap.lco_wrong_answer_new);
            }
            my_answer_type_iv.setVisibility(View.VISIBLE);
            Animation opponentAnswerTypeAnim = AnimationUtils.loadAnimation(this, R.anim.blink_anim);
            opponentAnswerTypeAnim.setAnimationListener(new Animation.AnimationListener() {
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
            my_answer_type_iv.startAnimation(opponentAnswerTypeAnim);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the clock and the music, then shows a non-cancellable notice. Its OK button finishes
     * with RESULT_OK and round_no 4 in place of the next round number.
     */
    private void opponentQuitInfoDialog() {
        try {
            stopMusic();

            stopTimer();

            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Drawable d = new ColorDrawable(Color.TRANSPARENT);
            dialog.getWindow().setBackgroundDrawable(d);
            dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_oppponent_challenge_quit, null, false));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            RelativeLayout okRl;

            okRl = dialog.findViewById(R.id.ok_rl);

            okRl.setOnClickListener(view -> {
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
     * Routes the elapsed seconds to one of 18 bot score curves by level: 0-2 easy, 3-5 medium, 6-8
     * good, 9-11 very good, 12-14 expert, 15-16 super, and 17 or any other value uses the third
     * super curve. This activity is passed along with the time.
     */
    private void sendBotGamePlay(int mElapsedTime) {
        try {
            switch (bot_game_level) {
                case 0:
                    spotItBotGamePlay.getUpdateScoreEasy1(mElapsedTime, this);
                    break;
                case 1:
                    spotItBotGamePlay.getUpdateScoreEasy2(mElapsedTime, this);
                    break;
                case 2:
                    spotItBotGamePlay.getUpdateScoreEasy3(mElapsedTime, this);
                    break;

                case 3:
                    spotItBotGamePlay.getUpdateScoreMedium1(mElapsedTime, this);
                    break;
                case 4:
                    spotItBotGamePlay.getUpdateScoreMedium2(mElapsedTime, this);
                    break;
                case 5:
                    spotItBotGamePlay.getUpdateScoreMedium3(mElapsedTime, this);
                    break;

                case 6:
                    spotItBotGamePlay.getUpdateScoreGood1(mElapsedTime, this);
                    break;
                case 7:
                    spotItBotGamePlay.getUpdateScoreGood2(mElapsedTime, this);
                    break;
                case 8:
                    spotItBotGamePlay.getUpdateScoreGood3(mElapsedTime, this);
                    break;

                case 9:
                    spotItBotGamePlay.getUpdateScoreVeryGood1(mElapsedTime, this);
                    break;
                case 10:
                    spotItBotGamePlay.getUpdateScoreVeryGood2(mElapsedTime, this);
                    break;
                case 11:
                    spotItBotGamePlay.getUpdateScoreVeryGood3(mElapsedTime, this);
                    break;
                case 12:
                    spotItBotGamePlay.getUpdateScoreExpert1(mElapsedTime, this);
                    break;
                case 13:
                    spotItBotGamePlay.getUpdateScoreExpert2(mElapsedTime, this);
                    break;
                case 14:
                    spotItBotGamePlay.getUpdateScoreExpert3(mElapsedTime, this);
                    break;
                case 15:
                    spotItBotGamePlay.getUpdateScoreSuper1(mElapsedTime, this);
                    break;
                case 16:
                    spotItBotGamePlay.getUpdateScoreSuper2(mElapsedTime, this);
                    break;
                default:
                    spotItBotGamePlay.getUpdateScoreSuper3(mElapsedTime, this);
                    break;
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Timer.cancel has no effect on a second call, so repeated calls, as in onDestroy, change
     * nothing more.
     */
    public void stopTimer() {
        try {
            if (mTimerTask != null) {
                mTimerTask.cancel();
            }
            // StartTime is zeroed even when no task existed, so the tick runnable stops
            // lowering it and Startgame does not start the clock.
            StartTime = 0;
            timer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases any previous player before creating one for the clock sound, and starts it only
     * when music is enabled.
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
     * Stops, releases and nulls the player, so a later startMusic or stopMusic finds no player to
     * release.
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
     * Cancels the instruction countdown and removes this screen's queue subscription from the
     * container it was added to; CompositeDisposable.remove also disposes it. Any mode other than
     * "opponent_random" is removed from the friend activity's container, which is where a friend
     * subscription was added.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) countDownTimer.cancel();
        if (topic != null) {
            if (from_str.equalsIgnoreCase("opponent_random")) {
                LiveChallengeOpponentFindingActivity.compositeDisposable.remove(topic);
            } else {
                LiveChallengeOpponentFriendWaitingActivity.compositeDisposable.remove(topic);
            }
        }
        image.clear();
        randomimage.clear();
        randomimage = null;
        image = null;
        timer.cancel();
        mHomeWatcher.stopWatch();
        stopTimer();
        stopMusic();
        System.gc();
    }

    /**
     * Head-to-head: close the room on the server, after which STOMP is disconnected and the home
     * screen opens. Group: disconnect the group client and go home at once. finishAffinity also
     * closes the activities below this one in the task.
     */
    private void exitFromCurrent() {
        try {
            if (!from_str.equalsIgnoreCase("group_challenge")) {
                getCloseRoom("exit");
            } else {
                LiveChallengeGroupActivity.mStompClient.disconnect();
                startActivity(new Intent(SpotItGameLiveChallengeOpponentNew.this, HomeMainActivity.class));
                finishAffinity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the room id with the saved token in the X-Custom-Token header; the preference key
     * comes from a string resource. Marking isCloseRoomHit first keeps a later opponent quit
     * message from showing its dialog. came_from "exit" also opens the home screen; "home_press"
     * only disconnects, and the left-the-screen dialog follows in onRestart.
     */
    private void getCloseRoom(String came_from) {
        try {
            isCloseRoomHit = true;
            progressBar2.setVisibility(View.VISIBLE);
            ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> mHashMap = new HashMap<>();
            mHashMap.put("X-Custom-Token", getPrefString(SpotItGameLiveChallengeOpponentNew.this, getString(R.string.token), null));
            JsonObject mJsonObject = new JsonObject();
            mJsonObject.addProperty("roomId", room_id);

            Call<ResponseGetCloseRoom> passwordOTPCall = apiService.getCloseRoom(mHashMap, mJsonObject);

            passwordOTPCall.enqueue(new Callback<ResponseGetCloseRoom>() {
                @Override
                public void onResponse(Call<ResponseGetCloseRoom> call, Response<ResponseGetCloseRoom> response) {
                    try {
                        progressBar2.setVisibility(View.GONE);
                        // The STOMP connection is dropped on any HTTP response, whatever its
                        // status code, and also when the request fails.
                        if (from_str.equalsIgnoreCase("opponent_random")) {
                            LiveChallengeOpponentFindingActivity.mStompClient.disconnect();
                        } else if (from_str.equalsIgnoreCase("opponent_friend")) {
                            LiveChallengeOpponentFriendWaitingActivity.mStompClient.disconnect();
                        } else if (from_str.equalsIgnoreCase("group_challenge")) {
                            LiveChallengeGroupActivity.mStompClient.disconnect();
                        }
                        if (came_from.equalsIgnoreCase("exit")) {
                            Intent intent = new Intent(SpotItGameLiveChallengeOpponentNew.this, HomeMainActivity.class);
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
                    // The failure path reuses onResponse with a null response; onResponse never
                    // reads response, so the disconnect and navigation happen either way.
                    onResponse(call, null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Home press and long press are handled the same: the round is abandoned, the clock and music
     * stop, and the room is closed or, in group mode, the group client is disconnected.
     */
    private void getWatchHomePress() {
        try {
            mHomeWatcher = new HomeWatcher(this);
            mHomeWatcher.setOnHomePressedListener(new OnHomePressedListener() {
                @Override
                public void onHomePressed() {
                    Log.e(">>> ", "home press");
                    // Checked by the instruction countdown's onFinish and by onRestart.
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
     * Returning after a home press cannot resume the round, because the clock was stopped and the
     * room closed or left; the user is told and sent home.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (isHomeButtonPressed) {
            myQuitInfoDialog();
        }
    }

    /**
     * Reuses the opponent-quit layout with a different message; OK opens the home screen and
     * closes this task's activities.
     */
    private void myQuitInfoDialog() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Drawable d = new ColorDrawable(Color.TRANSPARENT);
            dialog.getWindow().setBackgroundDrawable(d);
            dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.dialog_oppponent_challenge_quit, null, false));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            RelativeLayout okRl;
            TextView close_textView;

            okRl = dialog.findViewById(R.id.ok_rl);
            close_textView = dialog.findViewById(R.id.textView);
            close_textView.setText(getString(R.string.as_you_have_left_the_screen));
            okRl.setOnClickListener(view -> {
                try {
                    dialog.dismiss();
                    startActivity(new Intent(SpotItGameLiveChallengeOpponentNew.this, HomeMainActivity.class));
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
     * Restarts this screen with its original intent, with transition animations turned off on both
     * sides of finish().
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
     * Reads from the app's default SharedPreferences, returning defValue when the key is absent.
     */
    private static String getPrefString(Context context, String key, String defValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getString(key, defValue);
    }

    private static boolean getPrefBoolean(Context context, String key, boolean defValue) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean(key, defValue);
    }

    /**
     * ORs the light-status-bar flag into the current flags so the immersive flags set in onCreate
     * are kept; applied only on API 23 and above, where the flag exists.
     */
    public void updateStatusBarColorMain() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * Pins the font scale to 1.0 and sets scaledDensity equal to density, so sp sizes match dp
     * sizes and the layout ignores the system font-size setting.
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
