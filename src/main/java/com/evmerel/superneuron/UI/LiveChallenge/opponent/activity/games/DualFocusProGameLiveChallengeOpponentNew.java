/*
 * Runs one timed round of a memory game inside a live challenge against a person or a bot, sends
 * this player's score over STOMP and shows the opponent's. Each question briefly flashes a digit
 * and one of four pictures in one of 32 grid cells, and it counts as right only after the player
 * taps the matching digit, cell and picture; any wrong tap fails it. onCreate reads the match
 * details from the Intent and builds the header, an instruction dialog counts down, then Startgame
 * starts a 45-second clock and gamestart, rightanswer, wronganswer and nextque loop from question
 * to question while process raises a score multiplier. Every answer is pushed with sendScore, the
 * opponent's score arrives through getOpponentScore or, for a bot, from DualFocusProBotGamePlay on
 * each clock tick, and goUI returns the next round number to the caller. The running score lives
 * in the shared RefrenceWrapper, and leaving by Home or the quit dialog closes the room on the
 * server or, for a group challenge, disconnects.
 */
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
import android.view.View.OnClickListener;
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
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.BotGamePlay.DualFocusProBotGamePlay;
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

import retrofit2.Callback;
import retrofit2.Response;

public class DualFocusProGameLiveChallengeOpponentNew extends AppCompatActivity implements OnClickListener {

    /**
     * Seconds left on the round clock. The first tick fires at once and lowers it to 45, so the
     * round shows 00:45 first and ends 45 one-second ticks later. stopTimer forces it to 0, which
     * also makes Startgame skip starting the clock.
     */
    public int StartTime = 46;
    private TextView digittext;
    /**
     * Shared holder of the running score (getDualfocuspro), the music switch, the sound manager
     * and the end-of-round results that goUI stores.
     */
    private RefrenceWrapper refrence;
    private ProgressBar progressBar, progressBar2;
    private LinearLayout layoutdigit, rightanswer;
    private RelativeLayout pausepopup, rightans, wrongans;
    private LinearLayout wronganswerval;

    /**
     * Created in onCreate so stopTimer and onDestroy can cancel it even when the clock never
     * started; startTimer swaps in a fresh one.
     */
    Timer timer;
    int ab = 0;
    /**
     * Main-thread handler. Timer ticks run on the Timer's own thread and post through it, so
     * StartTime, the clock text and gameover are all handled on the main thread.
     */
    Handler handler = null;
    TimerTask mTimerTask;
    /**
     * play turns true when the first question is built; onBackPressed ignores Back until then.
     */
    Boolean stop = false, play = false;
    private TextView scoretext;
    /**
     * Cells still free to host a question, 32 when full. imagerefrence fills it and onDestroy sets
     * it to null.
     */
    private ArrayList<ImageView> imagelist = new ArrayList<ImageView>();
    /**
     * The four picture drawables. The picture at index i is the one that btnlayout(i + 1) accepts,
     * so the order set in sticker must match the order of the buttons.
     */
    private ArrayList<Integer> showimage = new ArrayList<Integer>();
    private ImageView image;
    /**
     * imageval indexes imagelist, showimageval indexes showimage (0..3) and digit is the flashed
     * number (0..9); all three are chosen anew in gamestart.
     */
    private int imageval, showimageval, digit;
    /**
     * The three parts of one question, set by a right picture-button tap, a right cell tap and a
     * right digit tap. rightanswer scores only when all three are true, and both answer animations
     * clear them at their end.
     */
    private boolean rightlowerimage = false, rightimage = false, truedigit = false;
    /**
     * Base time in milliseconds; each question fades over levels * 2, so 1000 gives a 2000 ms
     * fade. rightanswer lowers it after the second and third right answers, and nextque sets it
     * from the multiplier.
     */
    private int levels = 1000;
    private ProgressBar progress;
    /**
     * Cleared once by gameover; after that startTimer schedules nothing and rightanswer scores
     * nothing.
     */
    private boolean gameRunning = true;
    /**
     * Match details copied from the Intent in onCreate. Any from_str containing "opponent" shows
     * the head-to-head header, and the exact values "opponent_random", "opponent_friend" and
     * "group_challenge" choose which activity's STOMP client carries the traffic.
     */
    public String from_str = "", room_id = "", my_socket_id = "", opponent_socket_id = "", opponent_name = "", opponent_profile = "", opponent_country_code = "", opponent_user_type = "";
    /**
     * bot_game_level arrives through the Intent, is randomised in onCreate for a bot opponent and
     * goes back in the result of goUI, so the next round can start from the level drawn here.
     */
    public int round_no = 0, round_id = 0, bot_game_level = 0;

    public TextView
            round_no_tv,
            my_score_tv,
            opponent_score_tv,
            opponent_name_tv;
    CircleImageView
            my_profile_civ,
            my_country_flag_civ,
            opponent_country_flag_civ,
            opponent_profile_civ;
    RelativeLayout opponent_score_lo;
    LinearLayout score_lo;
    ImageView
            my_answer_type_iv,
            opponent_answer_type_type_iv;

    /**
     * isCloseRoomHit is set before the room is closed or once the opponent's quit is seen, so the
     * opponent-quit dialog opens at most once. isHomeButtonPressed is set by the Home watcher; it
     * keeps the game from starting after the instruction countdown and makes onRestart show the
     * left-the-screen dialog.
     */
    boolean isCloseRoomHit = false, isHomeButtonPressed = false;

    /*Home Watchers*/
    HomeWatcher mHomeWatcher;


    int val = 0;
    DualFocusProBotGamePlay dualFocusProBotGamePlay;
    Gson mGson = new Gson();

    /**
     * Picture buttons. btnlayoutN is right when showimageval equals N - 1; a right tap marks that
     * button, sets rightlowerimage and lets rightanswer check whether the digit and cell are also
     * done, while a wrong tap fails the whole question at once.
     */
    View.OnClickListener btnlistner = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                Log.e("imagevalue", showimageval + "");
                if (view.getId() == R.id.btnlayout1) {
                    if (showimageval == 0) {
                        LinearLayout lowerrightanswer = (LinearLayout) findViewById(R.id.btnlayout1);
                        lowerrightanswer.setBackgroundResource(R.mipmap.dual_focus_center_bg_new_1);
                        rightlowerimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                } else if (view.getId() == R.id.btnlayout2) {
                    if (showimageval == 1) {
                        LinearLayout lowerrightanswer = (LinearLayout) findViewById(R.id.btnlayout2);
                        lowerrightanswer.setBackgroundResource(R.mipmap.dual_focus_center_bg_new_1);
                        rightlowerimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                } else if (view.getId() == R.id.btnlayout3) {
                    if (showimageval == 2) {
                        LinearLayout lowerrightanswer = (LinearLayout) findViewById(R.id.btnlayout3);
                        lowerrightanswer.setBackgroundResource(R.mipmap.dual_focus_center_bg_new_1);
                        rightlowerimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                } else if (view.getId() == R.id.btnlayout4) {
                    if (showimageval == 3) {
                        LinearLayout lowerrightanswer = (LinearLayout) findViewById(R.id.btnlayout4);
                        lowerrightanswer.setBackgroundResource(R.mipmap.dual_focus_center_bg_new_1);
                        rightlowerimage = true;
                        rightanswer();
                    } else {
                        wronganswer();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Grid cell taps. Each case looks up its cell's ImageView and compares it by reference with
     * image, the cell picked for this question; findViewById hands back the same instance every
     * time, so identity is enough. Rows 1, 2, 5 and 6 have six cells and rows 3 and 4 have four,
     * 32 in all, the same set imagerefrence loads.
     */
    OnClickListener listener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                switch (view.getId()) {
                    case R.id.columnlayout11:
                        ImageView image11 = (ImageView) findViewById(R.id.imagecolumn11);
                        if (image11 == image) {
                            LinearLayout Layout11 = (LinearLayout) findViewById(R.id.columnlayout11);
                            Layout11.setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                            // The picked view leaves the pool by reference, so a repeated tap on
                            // it in the same question removes nothing more.
                            imagelist.remove(image);
                            rightimage = true;
                            rightanswer();
                        } else
                            wronganswer();
                        break;
                    case R.id.columnlayout12:
                        ImageView image12 = (ImageView) findViewById(R.id.imagecolumn12);
                        if (image12 == image) {
                            LinearLayout Layout12 = (LinearLayout) findViewById(R.id.columnlayout12);
                            Layout12.setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                            imagelist.remove(image);
                            rightimage = true;
                            rightanswer();
                        } else
                            wronganswer();
                        break;
                    case R.id.columnlayout13:
                        ImageView image13 = (ImageView) findViewById(R.id.imagecolumn13);
                        if (image13 == image) {
                            LinearLayout Layout13 = (LinearLayout) findViewById(R.id.columnlayout13);
                            Layout13.setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                            imagelist.remove(image);
                            rightimage = true;
                            rightanswer();
                        } else
                            wronganswer();
                        break;
                    case R.id.columnlayout14:
                        ImageView image14 = (ImageView) findViewById(R.id.imagecolumn14);
                        if (image14 == image) {
                            LinearLayout Layout14 = (LinearLayout) findViewById(R.id.columnlayout14);
                            Layout14.setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                            imagelist.remove(image);
                            rightimage = true;
                            rightanswer();
                        } else
                            wronganswer();
                        break;
                    case R.id.columnlayout15:
                        ImageView image15 = (ImageView) findViewById(R.id.imagecolumn15);
                        if (image15 == image) {
                            LinearLayout Layout15 = (LinearLayout) findViewById(R.id.columnlayout15);
                            Layout15.setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                            imagelist.remove(image);
                            rightimage = true;
                            rightanswer();
                        } else
                            wronganswer();
                        break;
                    case R.id.columnlayout16:
                        ImageView image16 = (ImageView) findViewById(R.id.imagecolumn16);
                        if (image16 == image) {
                            LinearLayout Layout16 = (LinearLayout) findViewById(R.id.columnlayout16);
                            Layout16.setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                            imagelist.remove(image);
                            rightimage = true;
                            rightanswer();
                        } else
                            wronganswer();
                        break;
                    case R.id.columnlayout21:
                        ImageView image21 = (ImageView) findViewById(R.id.imagecolumn21);
                        if (image21 == image) {
                            LinearLayout Layout21 = (LinearLayout) findViewById(R.id.columnlayout21);
                            Layout21.setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                            imagelist.remove(image);
                            rightimage = true;
                            rightanswer();
                        } else
                            wronganswer();
                        break;
                    case R.id.columnlayout22:
                        ImageView image22 = (ImageView) findViewById(R.id.imagecolumn22);
                        if (image22 == image) {
                            LinearLayout Layout22 = (LinearLayout) findViewById(R.id.columnlayout22);
                            Layout22.setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                            imagelist.remove(image);
                            rightimage = true;
                            rightanswer();
                        } else
                            wronganswer();
                        break;
                    case R.id.columnlayout23:
                        ImageView image23 = (ImageView) findViewById(R.id.imagecolumn23);
                        if (image23 == image) {
                            LinearLayout Layout23 = (LinearLayout) findViewById(R.id.columnlayout23);
                            Layout23.setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                            imagelist.remove(image);
                            rightimage = true;
                            rightanswer();
                        } else
                            wronganswer();
                        break;
                    case R.id.columnlayout24:
                        ImageView image24 = (ImageView) findViewById(R.id.imagecolumn24);
                        if (image24 == image) {
                            LinearLayout Layout24 = (LinearLayout) findViewById(R.id.columnlayout24);
                            Layout24.setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                            imagelist.remove(image);
                            rightimage = true;
                            rightanswer();
                        } else
                            wronganswer();
                        break;
                    case R.id.columnlayout25:
                        ImageView image25 = (ImageView) findViewById(R.id.imagecolumn25);
                        if (image25 == image) {
                            LinearLayout Layout25 = (LinearLayout) findViewById(R.id.columnlayout25);
                            Layout25.setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                            imagelist.remove(image);
                            rightimage = true;
                            rightanswer();
                        } else
                            wronganswer();
                        break;
                    case R.id.columnlayout26:
                        ImageView image26 = (ImageView) findViewById(R.id.imagecolumn26);
                        if (image26 == image) {
                            LinearLayout Layout26 = (LinearLayout) findViewById(R.id.columnlayout26);
                            Layout26.setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                            imagelist.remove(image);
                            rightimage = true;
                            rightanswer();
                        } else
                            wronganswer();
                        break;
                    case R.id.columnlayout31:
                        ImageView image31 = (ImageView) findViewById(R.id.imagecolumn31);
                        if (image31 == image) {
                            LinearLayout Layout31 = (LinearLayout) findViewById(R.id.columnlayout31);
                            Layout31.setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                            imagelist.remove(image);
                            rightimage = true;
                            rightanswer();
                        } else
                            wronganswer();
                        break;
                    case R.id.columnlayout32:
                        ImageView image32 = (ImageView) findViewById(R.id.imagecolumn32);
                        if (image32 == image) {
                            LinearLayout Layout32 = (LinearLayout) findViewById(R.id.columnlayout32);
                            Layout32.setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                            imagelist.remove(image);
                            rightimage = true;
                            rightanswer();
                        } else
                            wronganswer();
                        break;
                    case R.id.columnlayout33:
                        ImageView image33 = (ImageView) findViewById(R.id.imagecolumn33);
                        if (image33 == image) {
                            LinearLayout Layout33 = (LinearLayout) findViewById(R.id.columnlayout33);
                            Layout33.setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                            imagelist.remove(image);
                            rightimage = true;
                            rightanswer();
                        } else
                            wronganswer();
                        break;
                    case R.id.columnlayout34:
                        ImageView image34 = (ImageView) findViewById(R.id.imagecolumn34);
                        if (image34 == image) {
                            LinearLayout Layout34 = (LinearLayout) findViewById(R.id.columnlayout34);
                            Layout34.setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                            imagelist.remove(image);
                            rightimage = true;
                            rightanswer();
                        } else
                            wronganswer();
                        break;
                    case R.id.columnlayout41:
                        ImageView image41 = (ImageView) findViewById(R.id.imagecolumn41);
                        if (image41 == image) {
                            LinearLayout Layout41 = (LinearLayout) findViewById(R.id.columnlayout41);
                            Layout41.setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                            imagelist.remove(image);
                            rightimage = true;
                            rightanswer();
                        } else
                            wronganswer();
                        break;
                    case R.id.columnlayout42:
                        ImageView image42 = (ImageView) findViewById(R.id.imagecolumn42);
                        if (image42 == image) {
                            LinearLayout Layout42 = (LinearLayout) findViewById(R.id.columnlayout42);
                            Layout42.setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                            imagelist.remove(image);
                            rightimage = true;
                            rightanswer();
                        } else
                            wronganswer();
                        break;
                    case R.id.columnlayout43:
                        ImageView image43 = (ImageView) findViewById(R.id.imagecolumn43);
                        if (image43 == image) {
                            LinearLayout Layout43 = (LinearLayout) findViewById(R.id.columnlayout43);
                            Layout43.setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                            imagelist.remove(image);
                            rightimage = true;
                            rightanswer();
                        } else
                            wronganswer();
                        break;
                    case R.id.columnlayout44:
                        ImageView image44 = (ImageView) findViewById(R.id.imagecolumn44);
                        if (image44 == image) {
                            LinearLayout Layout44 = (LinearLayout) findViewById(R.id.columnlayout44);
                            Layout44.setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                            imagelist.remove(image);
                            rightimage = true;
                            rightanswer();
                        } else
                            wronganswer();
                        break;
                    case R.id.columnlayout51:
                        ImageView image51 = (ImageView) findViewById(R.id.imagecolumn51);
                        if (image51 == image) {
                            LinearLayout Layout51 = (LinearLayout) findViewById(R.id.columnlayout51);
                            Layout51.setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                            imagelist.remove(image);
                            rightimage = true;
                            rightanswer();
                        } else
                            wronganswer();
                        break;
                    case R.id.columnlayout52:
                        ImageView image52 = (ImageView) findViewById(R.id.imagecolumn52);
                        if (image52 == image) {
                            LinearLayout Layout52 = (LinearLayout) findViewById(R.id.columnlayout52);
                            Layout52.setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                            imagelist.remove(image);
                            rightimage = true;
                            rightanswer();
                        } else
                            wronganswer();
                        break;
                    case R.id.columnlayout53:
                        ImageView image53 = (ImageView) findViewById(R.id.imagecolumn53);
                        if (image53 == image) {
                            LinearLayout Layout53 = (LinearLayout) findViewById(R.id.columnlayout53);
                            Layout53.setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                            imagelist.remove(image);
                            rightimage = true;
                            rightanswer();
                        } else
                            wronganswer();
                        break;
                    case R.id.columnlayout54:
                        ImageView image54 = (ImageView) findViewById(R.id.imagecolumn54);
                        if (image54 == image) {
                            LinearLayout Layout54 = (LinearLayout) findViewById(R.id.columnlayout54);
                            Layout54.setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                            imagelist.remove(image);
                            rightimage = true;
                            rightanswer();
                        } else
                            wronganswer();
                        break;
                    case R.id.columnlayout55:
                        ImageView image55 = (ImageView) findViewById(R.id.imagecolumn55);
                        if (image55 == image) {
                            LinearLayout Layout55 = (LinearLayout) findViewById(R.id.columnlayout55);
                            Layout55.setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                            imagelist.remove(image);
                            rightimage = true;
                            rightanswer();
                        } else
                            wronganswer();
                        break;
                    case R.id.columnlayout56:
                        ImageView image56 = (ImageView) findViewById(R.id.imagecolumn56);
                        if (image56 == image) {
                            LinearLayout Layout56 = (LinearLayout) findViewById(R.id.columnlayout56);
                            Layout56.setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                            imagelist.remove(image);
                            rightimage = true;
                            rightanswer();
                        } else
                            wronganswer();
                        break;
                    case R.id.columnlayout61:
                        ImageView image61 = (ImageView) findViewById(R.id.imagecolumn61);
                        if (image61 == image) {
                            LinearLayout Layout61 = (LinearLayout) findViewById(R.id.columnlayout61);
                            Layout61.setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                            imagelist.remove(image);
                            rightimage = true;
                            rightanswer();
                        } else
                            wronganswer();
                        break;
                    case R.id.columnlayout62:
                        ImageView image62 = (ImageView) findViewById(R.id.imagecolumn62);
                        if (image62 == image) {
                            LinearLayout Layout62 = (LinearLayout) findViewById(R.id.columnlayout62);
                            Layout62.setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                            imagelist.remove(image);
                            rightimage = true;
                            rightanswer();
                        } else
                            wronganswer();
                        break;
                    case R.id.columnlayout63:
                        ImageView image63 = (ImageView) findViewById(R.id.imagecolumn63);
                        if (image63 == image) {
                            LinearLayout Layout63 = (LinearLayout) findViewById(R.id.columnlayout63);
                            Layout63.setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                            imagelist.remove(image);
                            rightimage = true;
                            rightanswer();
                        } else
                            wronganswer();
                        break;
                    case R.id.columnlayout64:
                        ImageView image64 = (ImageView) findViewById(R.id.imagecolumn64);
                        if (image64 == image) {
                            LinearLayout Layout64 = (LinearLayout) findViewById(R.id.columnlayout64);
                            Layout64.setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                            imagelist.remove(image);
                            rightimage = true;
                            rightanswer();
                        } else
                            wronganswer();
                        break;
                    case R.id.columnlayout65:
                        ImageView image65 = (ImageView) findViewById(R.id.imagecolumn65);
                        if (image65 == image) {
                            LinearLayout Layout65 = (LinearLayout) findViewById(R.id.columnlayout65);
                            Layout65.setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                            imagelist.remove(image);
                            rightimage = true;
                            rightanswer();
                        } else
                            wronganswer();
                        break;
                    case R.id.columnlayout66:
                        ImageView image66 = (ImageView) findViewById(R.id.imagecolumn66);
                        if (image66 == image) {
                            LinearLayout Layout66 = (LinearLayout) findViewById(R.id.columnlayout66);
                            Layout66.setBackgroundResource(R.mipmap.dual_focus_blink_bg_selected_new_1);
                            imagelist.remove(image);
                            rightimage = true;
                            rightanswer();
                        } else
                            wronganswer();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private boolean click_val = true, click_puse = false;
    /**
     * Bound by popuplayout to every control of the pause panel, from resume to exit.
     */
    OnClickListener listner = new OnClickListener() {

        @Override
        public void onClick(View arg0) {

        }
    };

    int tap = 1;
    int multyplyer = 0;
    /**
     * The bar value that process and wronganswer work from, moved in steps of 20 between 0 and
     * 120.
     */
    int prog = 0;
    /**
     * multiplierval starts at 1 and scales the points for each right answer (multiplierval * 100).
     * wrongval and rightval count finished questions and feed the accuracy in sendScore and goUI.
     */
    int multiplierval = 1, wrongval = 0, rightval = 0;
    /**
     * Plays the clock sound for the last seconds of the round. startMusic replaces it with a new
     * player and stopMusic releases it and sets it to null.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Lays the window out edge to edge with the navigation bar hidden; sticky immersive
            // lets a swipe show the bars for a moment without leaving the mode.
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            // Runs before setContentView so the layout is inflated with font scale 1 whatever the
            // system text size.
            getAdjustFontScale();
            setContentView(R.layout.live_challenge_opponent_activity_dual_focus_pro_game_new);
            updateStatusBarColorMain();
            refrence = RefrenceWrapper.getRefrenceWrapper(DualFocusProGameLiveChallengeOpponentNew.this);
            // Every extra is read without a check; if the Bundle is missing the call throws and
            // the catch at the end skips the rest of setup.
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
            // The multiplier bar starts empty for the round; process and wronganswer move it from
            // here.
            progress.setProgress(0);
            progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
            // Both must exist before the clock runs, since startTimer cancels timer first and
            // every tick posts through handler.
            handler = new Handler();
            timer = new Timer();

            digittext = findViewById(R.id.imageviewquestion);
            scoretext = findViewById(R.id.scoretextview);
            layoutdigit = findViewById(R.id.layoutdigit);
            rightans = findViewById(R.id.imageright);
            wrongans = findViewById(R.id.imagewrong);
            rightanswer = findViewById(R.id.righttick);
            wronganswerval = findViewById(R.id.wrongcross);
            // Resets the shared running score to 0 for this round; rightanswer adds to it and
            // sendScore and goUI read it.
            refrence.setDualfocuspro(0);

            // The sound preference is read once here and flipped later by the sound_iv tap in
            // onClick. Only the off branch also updates soundimageview.
            if (!DataBase.getGameSound(DualFocusProGameLiveChallengeOpponentNew.this)) {
                ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_off_icon_new_2);
                ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_off_icon_new_2);
                refrence.setMusicStatus(false);
            } else {
                ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_on_icon_new_2);
                refrence.setMusicStatus(true);
            }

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

            // Head-to-head flow: the opponent header shows both players' names, pictures and
            // flags. A stored profile URL for this player gets a bordered picture with a fallback
            // avatar on load failure, and none leaves the default image unbordered. Any other
            // from_str, such as "group_challenge", shows the plain score bar and sends an opening
            // score at once: score 0, accuracy 0, multiplier 1 and answerType false.
            if (from_str.contains("opponent")) {
                score_lo.setVisibility(View.GONE);
                opponent_score_lo.setVisibility(View.VISIBLE);
                /*setRoundData*/
                round_no_tv.setText(String.format("%s %d", getResources().getString(R.string.round), round_no));
                /*setMyData*/
                if (getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null) != null && !getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null).equalsIgnoreCase("")) {
                    my_profile_civ.setBorderWidth(4);
                    Glide.with(DualFocusProGameLiveChallengeOpponentNew.this)
                            .load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null)).error(R.mipmap.leaderboard_avatar_4)
                            .into(my_profile_civ);
                } else {
                    my_profile_civ.setBorderWidth(0);
                }
                // The flag drawable is looked up by the lower-cased country code stored in
                // preferences, default "".
                int drawableResourceId = World.getFlagOf(getPrefString(getApplicationContext(), "country_code", "").toLowerCase());
                my_country_flag_civ.setImageResource(drawableResourceId);
                /*setOpponentData*/
                String capitalizeName = com.evmerel.superneuron.Utilities.Utils.capitalize(opponent_name);
                opponent_name_tv.setText(capitalizeName);
                // The literal "string" is handled like an empty value: the fallback avatar shows
                // with no border.
                if (opponent_profile != null && !opponent_profile.equalsIgnoreCase("") && !opponent_profile.equalsIgnoreCase("string")) {
                    opponent_profile_civ.setBorderWidth(4);
                    Glide.with(DualFocusProGameLiveChallengeOpponentNew.this)
                            .load(opponent_profile).error(R.mipmap.leaderboard_avatar_3)
                            .into(opponent_profile_civ);
                } else {
                    opponent_profile_civ.setBorderWidth(0);
                    Glide.with(DualFocusProGameLiveChallengeOpponentNew.this).load(R.mipmap.leaderboard_avatar_3).into(opponent_profile_civ);
                }
                int drawableResourceId2 = World.getFlagOf(opponent_country_code.toLowerCase());
                opponent_country_flag_civ.setImageResource(drawableResourceId2);

                // A "USER" opponent sends real scores over STOMP, so this screen subscribes to
                // them. Any other type is played by a bot whose score is driven from the clock
                // through sendBotGamePlay.
                if (opponent_user_type.equalsIgnoreCase("USER")) {
                    getOpponentScore();
                } else {
                    // Picks this round's bot strength in 0..17. Level 0, which is also the Intent
                    // default, draws any level; 1..15 draws level, level + 1 or level + 2, e.g. 5
                    // gives 5, 6 or 7; 16 and 17 draw from level up to 17.
                    if (bot_game_level == 0) {
                        bot_game_level = new Random().nextInt(18);
                    } else if (bot_game_level <= 15) {
                        int r = bot_game_level + 3;
                        int min = bot_game_level;
                        int max = r;
                        int diff = max - min;
                        Random random = new Random();
                        bot_game_level = random.nextInt(diff) + min;
                    } else {
                        // keeps the level within 0..17, the range of the bot levels
                        int min = bot_game_level;
                        int max = 18;
                        int diff = max - min;
                        Random random = new Random();
                        bot_game_level = random.nextInt(diff) + min;
                    }
                    Log.e(">>> level ", bot_game_level + "");
                    // Created only for a bot opponent; sendBotGamePlay needs it on every tick.
                    dualFocusProBotGamePlay = new DualFocusProBotGamePlay();
                }
            } else {
                score_lo.setVisibility(View.VISIBLE);
                opponent_score_lo.setVisibility(View.GONE);
                sendScore(false);
            }
            // Started here so a Home press during the instruction countdown is caught as well.
            getWatchHomePress();

            // Play begins only after this dialog's five-second countdown and the game countdown
            // dialog that follows.
            showInstructionDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Full-screen, bottom-anchored dialog the user cannot dismiss. A 5-second CountDownTimer
     * refreshes its clock each second, then closes it and moves on to the game countdown unless
     * Home was pressed in the meantime. countDownTimer is a field so onDestroy can cancel it if
     * the screen closes first.
     */
    private void showInstructionDialog() {
        try {
            final Dialog dialog = new Dialog(DualFocusProGameLiveChallengeOpponentNew.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(DualFocusProGameLiveChallengeOpponentNew.this).inflate(R.layout.dialog_instruction_live_challenge_opponnet_dual_focus_pro, null, false));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            TextView game_name_tv = dialog.findViewById(R.id.game_name_tv);
            ImageView round_img_iv = dialog.findViewById(R.id.round_img_iv);
            TextView count_down_time_tv = dialog.findViewById(R.id.count_down_time_tv);
            game_name_tv.setText(getString(R.string.dual_focus_pro));
            // Rounds 1 to 3 each have their own banner; any other round number keeps the image set
            // in the layout.
            if (round_no == 1) {
                round_img_iv.setImageResource(R.mipmap.round_1_img_lco);
            } else if (round_no == 2) {
                round_img_iv.setImageResource(R.mipmap.round_2_img_lco);
            } else if (round_no == 3) {
                round_img_iv.setImageResource(R.mipmap.round_3_img_lco);
            }
            countDownTimer = new CountDownTimer(5000, 1000) {
                public void onTick(long millisUntilFinished) {
                    // Prints whole seconds left, truncated, e.g. 3400 ms left shows " 00:03". The
                    // fixed leading "0" fits because a 5-second timer never shows more than one
                    // digit.
                    count_down_time_tv.setText(String.format(" 00:0%d", millisUntilFinished / 1000));
                }

                public void onFinish() {
                    dialog.dismiss();
                    // After a Home press the room is already being closed, so the game must not
                    // start.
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
     * Hands over to the shared game countdown dialog in Utils, passing this activity and its class
     * name.
     */
    private void startgameanim() {
        try {
            Utils.showGameCountDownDialog(DualFocusProGameLiveChallengeOpponentNew.this, "DualFocusProGameLiveChallengeOpponentNew");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the clock at once and wires the pause panel, then after 500 ms sets up the picture
     * buttons, the cell pool, the digit pad and the cell listeners and shows the first question.
     * Taps do nothing before that point because no game listener is attached in onCreate.
     */
    public void Startgame() {
        try {
            // StartTime is 0 here only if stopTimer already ran, for example after a Home press,
            // and then no clock starts.
            if (StartTime != 0)
                startTimer();
            popuplayout();
            // The clock is already running during this 500 ms wait, so it comes out of the 45
            // seconds.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sticker();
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
     * Sends taps on all 32 grid cells to listener, which compares the tapped cell with the
     * question's cell.
     */
    private void imagelayoutrefrence() {
        try {
            ((LinearLayout) findViewById(R.id.columnlayout11)).setOnClickListener(listener);
            ((LinearLayout) findViewById(R.id.columnlayout12)).setOnClickListener(listener);
            ((LinearLayout) findViewById(R.id.columnlayout13)).setOnClickListener(listener);
            ((LinearLayout) findViewById(R.id.columnlayout14)).setOnClickListener(listener);
            ((LinearLayout) findViewById(R.id.columnlayout15)).setOnClickListener(listener);
            ((LinearLayout) findViewById(R.id.columnlayout16)).setOnClickListener(listener);
            ((LinearLayout) findViewById(R.id.columnlayout21)).setOnClickListener(listener);
            ((LinearLayout) findViewById(R.id.columnlayout22)).setOnClickListener(listener);
            ((LinearLayout) findViewById(R.id.columnlayout23)).setOnClickListener(listener);
            ((LinearLayout) findViewById(R.id.columnlayout24)).setOnClickListener(listener);
            ((LinearLayout) findViewById(R.id.columnlayout25)).setOnClickListener(listener);
            ((LinearLayout) findViewById(R.id.columnlayout26)).setOnClickListener(listener);
            ((LinearLayout) findViewById(R.id.columnlayout31)).setOnClickListener(listener);
            ((LinearLayout) findViewById(R.id.columnlayout32)).setOnClickListener(listener);
            ((LinearLayout) findViewById(R.id.columnlayout33)).setOnClickListener(listener);
            ((LinearLayout) findViewById(R.id.columnlayout34)).setOnClickListener(listener);
            ((LinearLayout) findViewById(R.id.columnlayout41)).setOnClickListener(listener);
            ((LinearLayout) findViewById(R.id.columnlayout42)).setOnClickListener(listener);
            ((LinearLayout) findViewById(R.id.columnlayout43)).setOnClickListener(listener);
            ((LinearLayout) findViewById(R.id.columnlayout44)).setOnClickListener(listener);
            ((LinearLayout) findViewById(R.id.columnlayout51)).setOnClickListener(listener);
            ((LinearLayout) findViewById(R.id.columnlayout52)).setOnClickListener(listener);
            ((LinearLayout) findViewById(R.id.columnlayout53)).setOnClickListener(listener);
            ((LinearLayout) findViewById(R.id.columnlayout54)).setOnClickListener(listener);
            ((LinearLayout) findViewById(R.id.columnlayout55)).setOnClickListener(listener);
            ((LinearLayout) findViewById(R.id.columnlayout56)).setOnClickListener(listener);
            ((LinearLayout) findViewById(R.id.columnlayout61)).setOnClickListener(listener);
            ((LinearLayout) findViewById(R.id.columnlayout62)).setOnClickListener(listener);
            ((LinearLayout) findViewById(R.id.columnlayout63)).setOnClickListener(listener);
            ((LinearLayout) findViewById(R.id.columnlayout64)).setOnClickListener(listener);
            ((LinearLayout) findViewById(R.id.columnlayout65)).setOnClickListener(listener);
            ((LinearLayout) findViewById(R.id.columnlayout66)).setOnClickListener(listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The digit pad 0..9 and the sound toggle go to this activity's onClick.
     */
    private void btnlayoutrefrence() {
        try {

            ((LinearLayout) findViewById(R.id.digitlayout0)).setOnClickListener(this);
            ((LinearLayout) findViewById(R.id.digitlayout1)).setOnClickListener(this);
            ((LinearLayout) findViewById(R.id.digitlayout2)).setOnClickListener(this);
            ((LinearLayout) findViewById(R.id.digitlayout3)).setOnClickListener(this);
            ((LinearLayout) findViewById(R.id.digitlayout4)).setOnClickListener(this);
            ((LinearLayout) findViewById(R.id.digitlayout5)).setOnClickListener(this);
            ((LinearLayout) findViewById(R.id.digitlayout6)).setOnClickListener(this);
            ((LinearLayout) findViewById(R.id.digitlayout7)).setOnClickListener(this);
            ((LinearLayout) findViewById(R.id.digitlayout8)).setOnClickListener(this);
            ((LinearLayout) findViewById(R.id.digitlayout9)).setOnClickListener(this);
            findViewById(R.id.sound_iv).setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the four picture-button listeners and rebuilds showimage. Clearing first keeps the list
     * at four entries if this runs again; the order added decides which button is right for each
     * picture.
     */
    private void sticker() {
        try {
            ((LinearLayout) findViewById(R.id.btnlayout1)).setOnClickListener(btnlistner);
            ((LinearLayout) findViewById(R.id.btnlayout2)).setOnClickListener(btnlistner);
            ((LinearLayout) findViewById(R.id.btnlayout3)).setOnClickListener(btnlistner);
            ((LinearLayout) findViewById(R.id.btnlayout4)).setOnClickListener(btnlistner);

            showimage.clear();
            showimage.add(R.mipmap.dual_focus_pro_image_4_new);
            showimage.add(R.mipmap.dual_focus_pro_image_1_new);
            showimage.add(R.mipmap.dual_focus_pro_image_3_new);
            showimage.add(R.mipmap.dual_focus_pro_image_2_new);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refills the pool with all 32 cell views in row order. gamestart calls it again whenever
     * right answers have used up every cell, so cells repeat only after a full pass.
     */
    private void imagerefrence() {
        try {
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
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Caches the pause panel for pausepopup and binds each of its controls to listner.
     */
    private void popuplayout() {
        try {
            pausepopup = findViewById(R.id.pausepopup);
            findViewById(R.id.layoutepause).setOnClickListener(listner);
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
     * Blocks every input of a question: the digit container and pad, all 32 cells and the four
     * picture buttons. wronganswer calls it while the cross plays and gameover for the end card;
     * gamestart re-enables for the next question.
     */
    private void disable() {
        try {
            enableDisableView(layoutdigit, false);
            enableDisableView((LinearLayout) findViewById(R.id.digitlayout0), false);
            enableDisableView((LinearLayout) findViewById(R.id.digitlayout1), false);
            enableDisableView((LinearLayout) findViewById(R.id.digitlayout2), false);
            enableDisableView((LinearLayout) findViewById(R.id.digitlayout3), false);
            enableDisableView((LinearLayout) findViewById(R.id.digitlayout4), false);
            enableDisableView((LinearLayout) findViewById(R.id.digitlayout5), false);
            enableDisableView((LinearLayout) findViewById(R.id.digitlayout6), false);
            enableDisableView((LinearLayout) findViewById(R.id.digitlayout7), false);
            enableDisableView((LinearLayout) findViewById(R.id.digitlayout8), false);
            enableDisableView((LinearLayout) findViewById(R.id.digitlayout9), false);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout11), false);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout12), false);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout13), false);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout14), false);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout15), false);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout16), false);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout21), false);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout22), false);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout23), false);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout24), false);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout25), false);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout26), false);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout31), false);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout32), false);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout33), false);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout34), false);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout41), false);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout42), false);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout43), false);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout44), false);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout51), false);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout52), false);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout53), false);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout54), false);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout55), false);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout56), false);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout61), false);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout62), false);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout63), false);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout64), false);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout65), false);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout66), false);
            enableDisableView((LinearLayout) findViewById(R.id.btnlayout1), false);
            enableDisableView((LinearLayout) findViewById(R.id.btnlayout2), false);
            enableDisableView((LinearLayout) findViewById(R.id.btnlayout3), false);
            enableDisableView((LinearLayout) findViewById(R.id.btnlayout4), false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Mirror of disable over the same views; gamestart calls it for each question and pausepopup
     * when the panel closes.
     */
    private void enable() {
        try {
            enableDisableView(layoutdigit, true);
            enableDisableView((LinearLayout) findViewById(R.id.digitlayout0), true);
            enableDisableView((LinearLayout) findViewById(R.id.digitlayout1), true);
            enableDisableView((LinearLayout) findViewById(R.id.digitlayout2), true);
            enableDisableView((LinearLayout) findViewById(R.id.digitlayout3), true);
            enableDisableView((LinearLayout) findViewById(R.id.digitlayout4), true);
            enableDisableView((LinearLayout) findViewById(R.id.digitlayout5), true);
            enableDisableView((LinearLayout) findViewById(R.id.digitlayout6), true);
            enableDisableView((LinearLayout) findViewById(R.id.digitlayout7), true);
            enableDisableView((LinearLayout) findViewById(R.id.digitlayout8), true);
            enableDisableView((LinearLayout) findViewById(R.id.digitlayout9), true);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout11), true);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout12), true);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout13), true);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout14), true);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout15), true);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout16), true);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout21), true);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout22), true);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout23), true);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout24), true);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout25), true);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout26), true);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout31), true);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout32), true);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout33), true);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout34), true);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout41), true);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout42), true);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout43), true);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout44), true);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout51), true);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout52), true);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout53), true);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout54), true);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout55), true);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout56), true);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout61), true);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout62), true);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout63), true);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout64), true);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout65), true);
            enableDisableView((LinearLayout) findViewById(R.id.columnlayout66), true);
            enableDisableView((LinearLayout) findViewById(R.id.btnlayout1), true);
            enableDisableView((LinearLayout) findViewById(R.id.btnlayout2), true);
            enableDisableView((LinearLayout) findViewById(R.id.btnlayout3), true);
            enableDisableView((LinearLayout) findViewById(R.id.btnlayout4), true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the view and, if it is a ViewGroup, every descendant depth first, because disabling
     * only a parent still leaves its children clickable.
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
     * Builds one question: clears the previous marks, re-enables input, shows the score, then
     * picks a digit 0..9, a cell from the pool and one of the four pictures and fades the digit
     * and the picture out together. Only truedigit is cleared here; the answer animations clear
     * the other two flags before they call nextque.
     */
    private void gamestart() {
        try {
            play = true;
            resetbtn();
            truedigit = false;
            enable();
            scoretext.setText(String.valueOf(refrence.getDualfocuspro()));

            // A new Random per call; nextInt(10) gives 0..9, one value per digit button.
            digit = new Random().nextInt(10);
            if (imagelist.size() == 0)
                imagerefrence();
            // imageval is the index in imagelist of this question's cell. A correct cell tap
            // removes that cell, so cells are not repeated until the list runs empty and is
            // refilled.
            imageval = new Random().nextInt(imagelist.size());
            image = imagelist.get(imageval);
            digittext.setText(digit + "");
            // 0..3, which also fixes the right picture button, btnlayout1 to btnlayout4.
            showimageval = new Random().nextInt(showimage.size());
            image.setImageResource(showimage.get(showimageval));

            Animation animation = new AlphaAnimation(1, 0); // Change alpha from fully visible to invisible
            // For example levels 1000 gives a 2000 ms fade, 750 gives 1500 ms and 25 gives 50 ms.
            animation.setDuration(levels * 2);
            // fillAfter keeps both views invisible once faded. One Animation instance drives both
            // views, so the digit and the picture vanish in step.
            animation.setFillAfter(true);
            digittext.startAnimation(animation);
            image.startAnimation(animation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the default backgrounds of the digit pad, the four picture buttons and all 32 cells
     * and the default digit text colour, undoing the highlights of the last question.
     */
    private void resetbtn() {
        try {
            ((LinearLayout) findViewById(R.id.digitlayout0)).setBackgroundResource(R.mipmap.dual_focus_digit_background_new_1);
            ((LinearLayout) findViewById(R.id.digitlayout1)).setBackgroundResource(R.mipmap.dual_focus_digit_background_new_1);
            ((LinearLayout) findViewById(R.id.digitlayout2)).setBackgroundResource(R.mipmap.dual_focus_digit_background_new_1);
            ((LinearLayout) findViewById(R.id.digitlayout3)).setBackgroundResource(R.mipmap.dual_focus_digit_background_new_1);
            ((LinearLayout) findViewById(R.id.digitlayout4)).setBackgroundResource(R.mipmap.dual_focus_digit_background_new_1);
            ((LinearLayout) findViewById(R.id.digitlayout5)).setBackgroundResource(R.mipmap.dual_focus_digit_background_new_1);
            ((LinearLayout) findViewById(R.id.digitlayout6)).setBackgroundResource(R.mipmap.dual_focus_digit_background_new_1);
            ((LinearLayout) findViewById(R.id.digitlayout7)).setBackgroundResource(R.mipmap.dual_focus_digit_background_new_1);
            ((LinearLayout) findViewById(R.id.digitlayout8)).setBackgroundResource(R.mipmap.dual_focus_digit_background_new_1);
            ((LinearLayout) findViewById(R.id.digitlayout9)).setBackgroundResource(R.mipmap.dual_focus_digit_background_new_1);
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

            ((LinearLayout) findViewById(R.id.btnlayout1)).setBackgroundResource(R.mipmap.dual_focus_pro_img_bg_new_1);
            ((LinearLayout) findViewById(R.id.btnlayout2)).setBackgroundResource(R.mipmap.dual_focus_pro_img_bg_new_1);
            ((LinearLayout) findViewById(R.id.btnlayout3)).setBackgroundResource(R.mipmap.dual_focus_pro_img_bg_new_1);
            ((LinearLayout) findViewById(R.id.btnlayout4)).setBackgroundResource(R.mipmap.dual_focus_pro_img_bg_new_1);

            ((LinearLayout) findViewById(R.id.columnlayout11)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout12)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout13)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout14)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout15)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout16)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);

            ((LinearLayout) findViewById(R.id.columnlayout21)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout22)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout23)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout24)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout25)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout26)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);

            ((LinearLayout) findViewById(R.id.columnlayout31)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout32)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout33)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout34)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);

            ((LinearLayout) findViewById(R.id.columnlayout41)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout42)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout43)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout44)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);

            ((LinearLayout) findViewById(R.id.columnlayout51)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout52)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout53)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout54)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout55)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout56)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);

            ((LinearLayout) findViewById(R.id.columnlayout61)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout62)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout63)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout64)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout65)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
            ((LinearLayout) findViewById(R.id.columnlayout66)).setBackgroundResource(R.mipmap.dual_focus_blink_bg_new_1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles the pause panel on its visibility: showing it blocks game input and hiding it
     * restores input. The clock is not touched here.
     */
    private void pausepopup() {
        try {
            if (pausepopup.getVisibility() == View.GONE) {
                pausepopup.setVisibility(View.VISIBLE);
                disable();
            } else {
                pausepopup.setVisibility(View.GONE);
                enable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Digit pad and sound toggle. A digit tap is right when its number equals digit; the button
     * then turns white on the selected background, truedigit is set and rightanswer checks the
     * other two parts. Any other digit fails the question.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.digitlayout0:
                    if (digit == 0) {
                        LinearLayout rightanswer = (LinearLayout) findViewById(R.id.digitlayout0);
                        rightanswer.setBackgroundResource(R.mipmap.dual_focus_digit_selected_background_new_1);
                        ((TextView) findViewById(R.id.digitTv0)).setTextColor(Color.parseColor("#FFFFFF"));
                        truedigit = true;
                        rightanswer();
                    } else
                        wronganswer();
                    break;
                case R.id.digitlayout1:
                    if (digit == 1) {
                        LinearLayout rightanswer = (LinearLayout) findViewById(R.id.digitlayout1);
                        rightanswer.setBackgroundResource(R.mipmap.dual_focus_digit_selected_background_new_1);
                        ((TextView) findViewById(R.id.digitTv1)).setTextColor(Color.parseColor("#FFFFFF"));
                        truedigit = true;
                        rightanswer();
                    } else
                        wronganswer();
                    break;
                case R.id.digitlayout2:
                    if (digit == 2) {
                        LinearLayout rightanswer = (LinearLayout) findViewById(R.id.digitlayout2);
                        rightanswer.setBackgroundResource(R.mipmap.dual_focus_digit_selected_background_new_1);
                        ((TextView) findViewById(R.id.digitTv2)).setTextColor(Color.parseColor("#FFFFFF"));
                        truedigit = true;
                        rightanswer();
                    } else
                        wronganswer();
                    break;
                case R.id.digitlayout3:
                    if (digit == 3) {
                        LinearLayout rightanswer = (LinearLayout) findViewById(R.id.digitlayout3);
                        rightanswer.setBackgroundResource(R.mipmap.dual_focus_digit_selected_background_new_1);
                        ((TextView) findViewById(R.id.digitTv3)).setTextColor(Color.parseColor("#FFFFFF"));
                        truedigit = true;
                        rightanswer();
                    } else
                        wronganswer();
                    break;
                case R.id.digitlayout4:
                    if (digit == 4) {
                        LinearLayout rightanswer = (LinearLayout) findViewById(R.id.digitlayout4);
                        rightanswer.setBackgroundResource(R.mipmap.dual_focus_digit_selected_background_new_1);
                        ((TextView) findViewById(R.id.digitTv4)).setTextColor(Color.parseColor("#FFFFFF"));
                        truedigit = true;
                        rightanswer();
                    } else
                        wronganswer();
                    break;
                case R.id.digitlayout5:
                    if (digit == 5) {
                        LinearLayout rightanswer = (LinearLayout) findViewById(R.id.digitlayout5);
                        rightanswer.setBackgroundResource(R.mipmap.dual_focus_digit_selected_background_new_1);
                        ((TextView) findViewById(R.id.digitTv5)).setTextColor(Color.parseColor("#FFFFFF"));
                        truedigit = true;
                        rightanswer();
                    } else
                        wronganswer();
                    break;
                case R.id.digitlayout6:
                    if (digit == 6) {
                        LinearLayout rightanswer = (LinearLayout) findViewById(R.id.digitlayout6);
                        rightanswer.setBackgroundResource(R.mipmap.dual_focus_digit_selected_background_new_1);
                        ((TextView) findViewById(R.id.digitTv6)).setTextColor(Color.parseColor("#FFFFFF"));
                        truedigit = true;
                        rightanswer();
                    } else
                        wronganswer();
                    break;
                case R.id.digitlayout7:
                    if (digit == 7) {
                        LinearLayout rightanswer = (LinearLayout) findViewById(R.id.digitlayout7);
                        rightanswer.setBackgroundResource(R.mipmap.dual_focus_digit_selected_background_new_1);
                        ((TextView) findViewById(R.id.digitTv7)).setTextColor(Color.parseColor("#FFFFFF"));
                        truedigit = true;
                        rightanswer();
                    } else
                        wronganswer();
                    break;
                case R.id.digitlayout8:
                    if (digit == 8) {
                        LinearLayout rightanswer = (LinearLayout) findViewById(R.id.digitlayout8);
                        rightanswer.setBackgroundResource(R.mipmap.dual_focus_digit_selected_background_new_1);
                        ((TextView) findViewById(R.id.digitTv8)).setTextColor(Color.parseColor("#FFFFFF"));
                        truedigit = true;
                        rightanswer();
                    } else
                        wronganswer();
                    break;
                case R.id.digitlayout9:
                    if (digit == 9) {
                        LinearLayout rightanswer = (LinearLayout) findViewById(R.id.digitlayout9);
                        rightanswer.setBackgroundResource(R.mipmap.dual_focus_digit_selected_background_new_1);
                        ((TextView) findViewById(R.id.digitTv9)).setTextColor(Color.parseColor("#FFFFFF"));
                        truedigit = true;
                        rightanswer();
                    } else
                        wronganswer();
                    break;
                // Flips the saved sound preference, the icon and the shared music switch. Turning
                // sound off also stops the clock sound; turning it on does not restart it, and
                // startMusic plays it only if the clock has not yet reached 6 seconds.
                case R.id.sound_iv:
                    try {
                        if (DataBase.getGameSound(DualFocusProGameLiveChallengeOpponentNew.this)) {
                            DataBase.setGameSound(false, DualFocusProGameLiveChallengeOpponentNew.this);
                            ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_off_icon_new_2);
                            refrence.setMusicStatus(false);
                            stopMusic();
                        } else {
                            DataBase.setGameSound(true, DualFocusProGameLiveChallengeOpponentNew.this);
                            ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_on_icon_new_2);
                            refrence.setMusicStatus(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Scores a question only once digit, cell and picture are all right, the game is running and
     * the tick is hidden; the hidden-tick test keeps an extra tap during the 300 ms animation from
     * scoring twice. Points and the multiplier bar change when the scale animation starts; the
     * flags, the speed and the next question follow when it ends.
     */
    private void rightanswer() {
        try {
            if (rightlowerimage && rightimage && truedigit) {

                if (gameRunning)
                    if (rightanswer.getVisibility() == View.GONE) {
                        if (!from_str.equalsIgnoreCase("group_challenge")) {
                            // The group challenge shows no per-answer badge.
                            myAnswerType(true);
                        }
                        if (refrence.getMusicStatus())
                            refrence.getSoundManager().playSound(26);
                        rightanswer.setVisibility(View.VISIBLE);
                        rightans.setVisibility(View.VISIBLE);
                        float x = 0.5f;
                        float y = 0.5f;
                        float curScale = 1f;
                        // Grows the tick from 1x to 1.5x about its centre while it fades out.
                        ScaleAnimation scale = new ScaleAnimation(curScale, curScale + x, curScale, curScale + y,
                                Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f);
                        scale.setDuration(300);

                        Animation animation1 = new AlphaAnimation(1.0f, 0.0f);
                        animation1.setDuration(300);
                        rightans.startAnimation(animation1);

                        AnimationSet ass = new AnimationSet(false);
                        ass.addAnimation(scale);
                        ass.addAnimation(animation1);
                        rightanswer.startAnimation(ass);

                        // Attached right after startAnimation; the animation begins on the next
                        // frame, so onAnimationStart still fires.
                        scale.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                // Points use the multiplier from before this answer: with no
                                // mistakes answers 1 to 3 give 100 each and 4 to 6 give 200 each,
                                // 900 after six right answers.
                                refrence.setDualfocuspro(refrence.getDualfocuspro() + (multiplierval * 100));
                                my_score_tv.setText(String.valueOf(refrence.getDualfocuspro()));
                                process();
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Hiding the tick reopens the guard at the top of rightanswer for
                                // the next question.
                                rightanswer.setVisibility(View.GONE);
                                rightans.setVisibility(View.GONE);
                                rightlowerimage = false;
                                rightimage = false;
                                truedigit = false;
                                // rightval sets the first speed steps: after the 2nd right answer
                                // the fade drops to 1500 ms and after the 3rd to 1200 ms, unless
                                // nextque then applies a faster speed from the multiplier.
                                rightval++;
                                if (rightval == 2) {
                                    levels = 750;
                                } else if (rightval == 3) {
                                    levels = 600;
                                }
                                nextque();
                                // Sent after the next question is built, with answerType true and
                                // the score already raised.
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
     * Fails the current question: blocks input, shows this player's wrong badge except in a group
     * challenge, vibrates for 200 ms and plays the cross for 300 ms. When that ends the three
     * flags clear, the bar falls back and the next question starts. The multiplier itself is kept.
     */
    private void wronganswer() {
        try {
            disable();
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            if (!from_str.equalsIgnoreCase("group_challenge")) {
                myAnswerType(false);
            }
            // VibrationEffect exists from API 26; older devices take the duration-only call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                v.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                v.vibrate(200); //deprecated in API 26
            }
            if (wronganswerval.getVisibility() == View.GONE) {
                wronganswerval.setVisibility(View.VISIBLE);
                wrongans.setVisibility(View.VISIBLE);
            }
            if (refrence.getMusicStatus())
                refrence.getSoundManager().playSound(14);
            float x = 0.5f;
            float y = 0.5f;
            float curScale = 1f;
            ScaleAnimation scale = new ScaleAnimation(curScale, curScale + x, curScale, curScale + y,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scale.setDuration(300);


            Animation animation1 = new AlphaAnimation(1.0f, 0.0f);
            animation1.setDuration(300);
            wrongans.startAnimation(animation1);

            AnimationSet ass = new AnimationSet(false);
            ass.addAnimation(scale);
            ass.addAnimation(animation1);
            wronganswerval.startAnimation(ass);

            scale.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // The cross is only shown when hidden, so hiding it here lets the next miss
                    // show it again.
                    wronganswerval.setVisibility(View.GONE);
                    wrongans.setVisibility(View.GONE);
                    rightlowerimage = false;
                    rightimage = false;
                    truedigit = false;
                    // Drops the bar progress made since the last checkpoint: below 60 it falls to
                    // 0, otherwise to 60. E.g. two right answers (40) then a miss go back to 0,
                    // while four (80) then a miss go back to 60, so the next multiplier step needs
                    // three more right answers.
                    if (progress.getProgress() < 60) {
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

                    // Counts toward accuracy only; the score is not reduced.
                    wrongval++;
                    nextque();
                    // answerType false; the score is unchanged but the accuracy sent now includes
                    // this miss.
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

    /**
     * Moves the multiplier bar 20 forward per right answer; the loop sets each value in turn and
     * ends at prog + 20. Reaching 60 or 120 adds one to the multiplier, and 120 also walks the bar
     * back and resets prog to 0, so with no mistakes the multiplier is x2 after 3 right answers,
     * x3 after 6 and x4 after 9.
     */
    private void process() {
        try {
            for (int i = prog; i <= prog + 20; i++) {
                progress.setProgress(i);
            }

            // Adds 20 and tests the new value in one step.
            if ((prog += 20) == 60) {
                multiplierval++;
            }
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
     * Sets the fade speed from the multiplier, then builds the next question. At x1 the value set
     * by rightanswer stays; x2 gives 200 (a 400 ms fade), x3 100, x4 50, x5 40, x6 30 and x7 or
     * more 25 (a 50 ms fade).
     */
    private void nextque() {
        try {
            Log.e("multiplierval", multiplierval + "");
            if (multiplierval == 2) {
                levels = 200;

            } else if (multiplierval == 3) {
                levels = 100;
            } else if (multiplierval == 4) {
                levels = 50;
            } else if (multiplierval == 5) {
                levels = 40;
            } else if (multiplierval == 6) {
                levels = 30;
            } else if (multiplierval >= 7) {
                levels = 25;
            }
            gamestart();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Back never leaves directly: once the first question is up it asks for confirmation, and
     * before that it does nothing.
     */
    @Override
    public void onBackPressed() {
        try {
            if (play)
                showQuitDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Centred confirm dialog that cannot be cancelled by touch outside. play_button confirms and
     * leaves through exitFromCurrent, while close_iv and No_Button only dismiss it; the clock
     * keeps running behind it.
     */
    public void showQuitDialog() {
        try {
            final Dialog dialog = new Dialog(DualFocusProGameLiveChallengeOpponentNew.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(DualFocusProGameLiveChallengeOpponentNew.this).inflate(R.layout.prompt, null, false));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            ImageView close_iv = dialog.findViewById(R.id.close_iv);
            Button playbutton = dialog.findViewById(R.id.play_button);
            Button nobutton = dialog.findViewById(R.id.No_Button);
            TextView textView = dialog.findViewById(R.id.textView);
            textView.setText(getString(R.string.are_you_sure_want_to_quit));
            close_iv.setOnClickListener(view -> dialog.dismiss());
            playbutton.setOnClickListener(view -> {
                dialog.dismiss();
                exitFromCurrent();
            });
            nobutton.setOnClickListener(view -> dialog.dismiss());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the round clock, one tick per second starting at once. The old Timer is cancelled first
     * so a second call never leaves two tickers running. A cancelled Timer cannot be scheduled
     * again, so a new one is made. Nothing is scheduled once gameRunning is false.
     */
    public void startTimer() {
        try {
            timer.cancel();
            if (gameRunning) {
                timer = new Timer();
                Log.d("##starttime", StartTime + "");
                mTimerTask = new TimerTask() {
                    @Override
                    public void run() {

                        // The TimerTask runs on the Timer's thread; posting keeps StartTime
                        // changes and view updates on the main thread.
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                Log.d("##thread_starttime", StartTime + "");
                                if (StartTime > 0) {
                                    StartTime--;

                                    // Starts the clock sound with six seconds left; startMusic
                                    // plays it only when sound is on.
                                    if (StartTime == 6) {
                                        startMusic();
                                    }
                                    // For a bot, elapsed seconds run from 0 at the first tick to
                                    // 45 at the last, e.g. StartTime 30 gives 15.
                                    if (!opponent_user_type.equalsIgnoreCase("USER")) {
                                        sendBotGamePlay(45 - StartTime);
                                    }
                                }
                                // At 0 the clock shows 00:00 and the round ends. Two-digit seconds
                                // print as they are and one-digit seconds get a leading zero, e.g.
                                // 7 shows 00:07.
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
                timer.schedule(mTimerTask, 0, 1000);
            }
        } catch (Exception e) {
            Log.d("##exception", e.getLocalizedMessage());
        }

    }

    /**
     * The order matters. The clock and sound stop first, then gameRunning turns false so late taps
     * and timer calls do nothing, then the end card runs.
     */
    private void gameover() {
        try {
            stopTimer();
            stopMusic();
            gameRunning = false;
            // Blocks game input while the end card plays.
            disable();
            if (gameRunning == false)
                goUI();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows the game-over card with a zoom. As it starts, the round's results go into
     * RefrenceWrapper; as it ends, the activity returns RESULT_OK with the next round number and
     * the bot level, then finishes.
     */
    public void goUI() {
        try {
            findViewById(R.id.raltiveover_2).setVisibility(View.VISIBLE);
            findViewById(R.id.gameover).setVisibility(View.VISIBLE);
            Animation animation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_anim_new);
            findViewById(R.id.gameover).startAnimation(animation1);
            animation1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    refrence.setGame("DualFocusPro");
                    refrence.setScore(refrence.getDualfocuspro());
                    refrence.setMultiplier(multiplierval);
                    refrence.setCategory("Attention");
                    refrence.setRightatt(rightval);
                    refrence.setWrongatt(wrongval);
                    // Accuracy is the whole percent of right answers, with the total forced to 1
                    // to avoid dividing by zero: 7 right and 3 wrong give 70, 2 right and 1 wrong
                    // give 66, and no answers give 0.
                    int a = wrongval + rightval;
                    if (a == 0) {
                        a = 1;
                    }
                    int b = rightval * 100 / a;
                    refrence.setAccuracy(b);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    findViewById(R.id.raltiveover_2).setVisibility(View.INVISIBLE);
                    findViewById(R.id.gameover).setVisibility(View.INVISIBLE);
                    Intent intent = new Intent();
                    // round_no + 1 names the round that comes next; bot_game_level carries the
                    // level drawn for this round.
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

    //send score
    public void sendScore(boolean answerType) {
        // Builds the live score message and sends it to "/app/live-score" on the STOMP client of
        // the activity matching from_str. The inner object holds score, accuracy, multiplier,
        // category and game; the outer one adds sender and receiver socket ids, room and round ids
        // and whether the last answer was right. Any other from_str sends nothing, and send errors
        // are only logged.
        try {
            // Same formula as goUI: 3 right and 1 wrong give 75.
            int a = wrongval + rightval;
            if (a == 0) {
                a = 1;
            }
            int b = rightval * 100 / a;
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("score", refrence.getDualfocuspro());
            jsonObject.addProperty("accuracy", b);
            jsonObject.addProperty("scoreMultiplier", multiplierval);
            jsonObject.addProperty("category", "Attention");
            jsonObject.addProperty("game", "DualFocusPro");

            JsonObject object = new JsonObject();
            object.addProperty("senderId", my_socket_id);
            object.addProperty("receiverId", opponent_socket_id);
            object.addProperty("roomId", room_id);
            object.addProperty("roundId", round_id);
            object.addProperty("answerType", answerType);
            object.add("score", jsonObject);

            LoggerUtil.logItem(object);

            Gson mGson = new Gson();
            if (from_str.equalsIgnoreCase("opponent_random")) {
                // The new instance only supplies applySchedulers for the send's threading; the
                // client and the composite are static on that class, so the send subscription is
                // held there.
                LiveChallengeOpponentFindingActivity call = new LiveChallengeOpponentFindingActivity();
                LiveChallengeOpponentFindingActivity.compositeDisposable.add(LiveChallengeOpponentFindingActivity.mStompClient.send("/app/live-score", mGson.toJson(object))
                        .compose(call.applySchedulers())
                        .subscribe(() -> Log.d("TAG-STOMP", "STOMP echo send successfully"), throwable -> {
                            Log.e("TAG-STOMP", "Error send STOMP echo", throwable);
                            Log.e("TAG-STOMP", String.valueOf(throwable.getMessage()));
                        }));
            } else if (from_str.equalsIgnoreCase("opponent_friend")) {
                LiveChallengeOpponentFriendWaitingActivity call = new LiveChallengeOpponentFriendWaitingActivity();
                LiveChallengeOpponentFriendWaitingActivity.compositeDisposable.add(LiveChallengeOpponentFriendWaitingActivity.mStompClient.send("/app/live-score", mGson.toJson(object))
                        .compose(call.applySchedulers())
                        .subscribe(() -> Log.d("TAG-STOMP", "STOMP echo send successfully"), throwable -> {
                            Log.e("TAG-STOMP", "Error send STOMP echo", throwable);
                            Log.e("TAG-STOMP", String.valueOf(throwable.getMessage()));
                        }));
            } else if (from_str.equalsIgnoreCase("group_challenge")) {
                LiveChallengeGroupActivity call = new LiveChallengeGroupActivity();
                LiveChallengeGroupActivity.compositeDisposable.add(LiveChallengeGroupActivity.mStompClient.send("/app/live-score", mGson.toJson(object))
                        .compose(call.applySchedulers())
                        .subscribe(() -> Log.d("TAG-STOMP", "STOMP echo send successfully"), throwable -> {
                            Log.e("TAG-STOMP", "Error send STOMP echo", throwable);
                            Log.e("TAG-STOMP", String.valueOf(throwable.getMessage()));
                        }));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * countDownTimer is the instruction countdown, cancelled in onDestroy. opponentScoreDisposable
     * keeps the score subscription so onDestroy can remove it.
     */
    CountDownTimer countDownTimer;
    Disposable opponentScoreDisposable;

    //get Opponent score
    public void getOpponentScore() {
        // Subscribes to this player's own queue on the STOMP client of the random or friend flow;
        // other flows get no subscription. Each message is parsed with Gson into the opponent's
        // score and answer badge, and a quit flag opens the opponent-quit dialog once. Errors are
        // caught per message, so one bad payload does not end the subscription.
        try {
            if (from_str.equalsIgnoreCase("opponent_random")) {
                // Network work runs on the io scheduler and handling on the main thread, where the
                // views are changed.
                Disposable d = LiveChallengeOpponentFindingActivity.mStompClient.topic("/subscribe/" + my_socket_id + "/queue/messages")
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

                // The subscription is held in the opening activity's composite; onDestroy
                // removes it from there when this activity ends.
                LiveChallengeOpponentFindingActivity.compositeDisposable.add(d);
                opponentScoreDisposable = d;
            } else if (from_str.equalsIgnoreCase("opponent_friend")) {
                Disposable d = LiveChallengeOpponentFriendWaitingActivity.mStompClient.topic("/subscribe/" + my_socket_id + "/queue/messages")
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

                LiveChallengeOpponentFriendWaitingActivity.compositeDisposable.add(d);
                opponentScoreDisposable = d;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Blinks the opponent's right or wrong badge once and hides it when the blink ends; each new
     * message restarts it.
     */
    public void opponentAnswerType(boolean answerType) {
        try {
            if (answerType) {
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
     * The same blink for this player's own badge; rightanswer and wronganswer call it except in a
     * group challenge.
     */
    private void myAnswerType(boolean answerType) {
        try {
            if (answerType) {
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
     * Stops the clock and the sound and shows a notice the user cannot cancel. OK returns round_no
     * 4 instead of round_no + 1, with no bot level, and finishes.
     */
    private void opponentQuitInfoDialog() {
        try {
            stopMusic();
            stopTimer();
            final Dialog dialog = new Dialog(DualFocusProGameLiveChallengeOpponentNew.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(DualFocusProGameLiveChallengeOpponentNew.this).inflate(R.layout.dialog_oppponent_challenge_quit, null, false));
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
     * Maps bot_game_level to one of the bot's scoring curves and passes the elapsed seconds and
     * this activity. Levels 0 to 16 each have their own case; anything higher falls to the last
     * curve. Called on every clock tick for non-USER opponents.
     */
    private void sendBotGamePlay(int elapsed) {
        try {
            switch (bot_game_level) {
                case 0:
                    dualFocusProBotGamePlay.getUpdateScoreEasy1(elapsed, this);
                    break;
                case 1:
                    dualFocusProBotGamePlay.getUpdateScoreEasy2(elapsed, this);
                    break;
                case 2:
                    dualFocusProBotGamePlay.getUpdateScoreEasy3(elapsed, this);
                    break;
                case 3:
                    dualFocusProBotGamePlay.getUpdateScoreMedium1(elapsed, this);
                    break;
                case 4:
                    dualFocusProBotGamePlay.getUpdateScoreMedium2(elapsed, this);
                    break;
                case 5:
                    dualFocusProBotGamePlay.getUpdateScoreMedium3(elapsed, this);
                    break;
                case 6:
                    dualFocusProBotGamePlay.getUpdateScoreGood1(elapsed, this);
                    break;
                case 7:
                    dualFocusProBotGamePlay.getUpdateScoreGood2(elapsed, this);
                    break;
                case 8:
                    dualFocusProBotGamePlay.getUpdateScoreGood3(elapsed, this);
                    break;
                case 9:
                    dualFocusProBotGamePlay.getUpdateScoreVeryGood1(elapsed, this);
                    break;
                case 10:
                    dualFocusProBotGamePlay.getUpdateScoreVeryGood2(elapsed, this);
                    break;
                case 11:
                    dualFocusProBotGamePlay.getUpdateScoreVeryGood3(elapsed, this);
                    break;
                case 12:
                    dualFocusProBotGamePlay.getUpdateScoreExpert1(elapsed, this);
                    break;
                case 13:
                    dualFocusProBotGamePlay.getUpdateScoreExpert2(elapsed, this);
                    break;
                case 14:
                    dualFocusProBotGamePlay.getUpdateScoreExpert3(elapsed, this);
                    break;
                case 15:
                    dualFocusProBotGamePlay.getUpdateScoreSuper1(elapsed, this);
                    break;
                case 16:
                    dualFocusProBotGamePlay.getUpdateScoreSuper2(elapsed, this);
                    break;
                default:
                    dualFocusProBotGamePlay.getUpdateScoreSuper3(elapsed, this);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Quit confirmed. The head-to-head flows close the room first and go home when the server
     * answers; the group flow disconnects its STOMP client and goes home at once. finishAffinity
     * finishes this activity and those below it with the same affinity, so Back does not return to
     * the match.
     */
    private void exitFromCurrent() {
        try {
            if (!from_str.equalsIgnoreCase("group_challenge")) {
                getCloseRoom("exit");
            } else {
                LiveChallengeGroupActivity.mStompClient.disconnect();
                Intent miHome = new Intent(DualFocusProGameLiveChallengeOpponentNew.this, HomeMainActivity.class);
                startActivity(miHome);
                finishAffinity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to close room_id, with the X-Custom-Token header taken from preferences, and
     * shows a spinner meanwhile. On any answer, error status included, or on failure it hides the
     * spinner and disconnects the STOMP client of the current flow.
     */
    private void getCloseRoom(String came_from) {
        try {
            // Set before the call, so a quit message arriving meanwhile does not open the
            // opponent-quit dialog too.
            isCloseRoomHit=true;
            progressBar2.setVisibility(View.VISIBLE);
            final ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            HashMap<String, String> headerMap = new HashMap<>();
            headerMap.put("X-Custom-Token", getPrefString(this, getString(R.string.token), null));
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("roomId", room_id);
            retrofit2.Call<ResponseGetCloseRoom> response = apiInterface.getCloseRoom(headerMap, jsonObject);
            response.enqueue(new Callback<ResponseGetCloseRoom>() {
                @Override
                public void onResponse(retrofit2.Call<ResponseGetCloseRoom> call, Response<ResponseGetCloseRoom> response) {
                    try {
                        progressBar2.setVisibility(View.GONE);
                        if (from_str.equalsIgnoreCase("opponent_random")) {
                            LiveChallengeOpponentFindingActivity.mStompClient.disconnect();
                        } else if (from_str.equalsIgnoreCase("opponent_friend")) {
                            LiveChallengeOpponentFriendWaitingActivity.mStompClient.disconnect();
                        } else if (from_str.equalsIgnoreCase("group_challenge")) {
                            LiveChallengeGroupActivity.mStompClient.disconnect();
                        }
                        // Only a confirmed quit goes home here; after a Home press the app is in
                        // the background and onRestart shows a dialog instead.
                        if (came_from.equalsIgnoreCase("exit")) {
                            Intent miHome = new Intent(DualFocusProGameLiveChallengeOpponentNew.this, HomeMainActivity.class);
                            startActivity(miHome);
                            finishAffinity();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(retrofit2.Call<ResponseGetCloseRoom> call, Throwable t) {
                    t.printStackTrace();
                    // Failure takes the same path as a response; the null response is never read
                    // there.
                    onResponse(call, null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back from the background after a Home press: the room close was already sent, so the player
     * can only go home through myQuitInfoDialog.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (isHomeButtonPressed) {
            myQuitInfoDialog();
        }
    }

    /**
     * Reuses the quit layout with the left-the-screen text; OK dismisses it, opens the home screen
     * and finishes this task's stack.
     */
    private void myQuitInfoDialog() {
        try {
            final Dialog dialog = new Dialog(DualFocusProGameLiveChallengeOpponentNew.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(LayoutInflater.from(DualFocusProGameLiveChallengeOpponentNew.this).inflate(R.layout.dialog_oppponent_challenge_quit, null, false));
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
                    Intent miHome = new Intent(DualFocusProGameLiveChallengeOpponentNew.this, HomeMainActivity.class);
                    startActivity(miHome);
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
     * Cancels the task and the Timer and sets StartTime to 0. Calling it again does nothing more,
     * since cancel on an already cancelled Timer or TimerTask has no effect. The zeroed StartTime
     * also makes a later Startgame skip the clock.
     */
    public void stopTimer() {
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
     * Home and long-press Home end the match the same way: flag the press, stop clock and sound,
     * then close the room, or disconnect the STOMP client in a group challenge. The dialog waits
     * for onRestart.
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
     * Releases any previous player before making a new one from the clock sound resource, and
     * starts it only when the shared music switch is on.
     */
    private void startMusic() {
        try {
            if (mediaPlayer != null)
                mediaPlayer.release();
            mediaPlayer = null;
            mediaPlayer = MediaPlayer.create(this, R.raw.time_clock_5_sec);
            if (!mediaPlayer.isPlaying()) {
                if (refrence.getMusicStatus())
                    mediaPlayer.start();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and releases the player and sets it to null, so a second call does nothing.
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
     * Cancels the countdown, the clock and the Home watcher and drops both lists. The score
     * subscription is removed from whichever static composite holds it; remove also disposes it,
     * so no more messages reach this finished screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) countDownTimer.cancel();
        imagelist.clear();
        imagelist = null;
        showimage.clear();
        showimage = null;
        timer.cancel();
        mHomeWatcher.stopWatch();

        stopTimer();
        stopMusic();
        if (opponentScoreDisposable != null) {
            // Only the random and friend flows set opponentScoreDisposable, so the else branch
            // stands for the friend flow.
            if (from_str.equalsIgnoreCase("opponent_random")) {
                LiveChallengeOpponentFindingActivity.compositeDisposable.remove(opponentScoreDisposable);
            } else {
                LiveChallengeOpponentFriendWaitingActivity.compositeDisposable.remove(opponentScoreDisposable);
            }
        }
        System.gc();
    }

    /**
     * Restarts this screen with the same Intent and extras, with transition animations turned off
     * on both sides.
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
     * Reads from the app's default shared preferences, returning defaultValue when the key is
     * absent.
     */
    private static String getPrefString(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    /**
     * The same lookup for boolean values.
     */
    private static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    /**
     * From API 23, ORs the light-status-bar flag into the current flags, so the immersive flags
     * set in onCreate stay in place and status bar icons draw dark.
     */
    public void updateStatusBarColorMain() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = getWindow().getDecorView().getSystemUiVisibility(); // get current flag
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;   // add LIGHT_STATUS_BAR to flag
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    /*font_size_change*/
    public void getAdjustFontScale() {
        // Pins the font scale to 1 and sets scaledDensity equal to density, so sp sizes match dp
        // sizes whatever the system text size.
        try {
            Configuration configuration = getResources().getConfiguration();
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
