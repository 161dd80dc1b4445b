package com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.BotGamePlay.SpotItProBotGamePlay;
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
 * Implements View.OnClickListener so the six answer slots and the sound icon, all registered in
 * onCreate, share one onClick that dispatches on view id.
 */
public class SpotItProGameLiveChallengeOpponentNew extends AppCompatActivity implements View.OnClickListener {
    /**
     * Shared wrapper fetched in onCreate; it holds the running score read and written through
     * getSpotitpro and setSpotitpro, the music switch, the sound manager and the result fields
     * goUI fills in.
     */
    private RefrenceWrapper refrence;
    /**
     * Seconds left in the round, starting at 45 and lowered by one on each tick. The bot call
     * derives elapsed seconds as 45 minus this value, so the start value and that constant must
     * change together.
     */
    public int StartTime = 45;
    int ab = 0;
    /**
     * Progress bar value kept in a field, since process computes the next value from it rather
     * than from the bar. It moves in steps of 15 and is reset only to 0 or 60, so it stays a
     * multiple of 15 below 120 and the exact checks for 60 and 120 in process are reached.
     */
    int prog = 0;
    /**
     * Created in onCreate on the main thread; the timer task posts each tick through it, so text
     * changes, game over and bot calls run on the main thread rather than on the Timer thread.
     */
    Handler handler = null;
    public TextView round_no_tv, my_score_tv, opponent_score_tv, opponent_name_tv;
    /**
     * Task and Timer for the countdown; startTimer builds a new Timer each time because a
     * cancelled java.util.Timer refuses new tasks, and stopTimer cancels both.
     */
    TimerTask mTimerTask = null;
    Timer timer;
    /**
     * play turns true in Startgame and gates onBackPressed, so back does nothing until the round
     * has started.
     */
    Boolean play = false, stop = false;
    private ProgressBar progress, progressBar, progressBar2;
    private RelativeLayout pausepopup;
    /**
     * Indices into randomimage of the two sliding pictures. fristimage is always 0 to 2 and
     * secondimage 3 to 5, so the two answers always sit in different slots, one among slots 1 to 3
     * and one among slots 4 to 6.
     */
    private int fristimage, secondimage;
    private ImageView imageleft, imageright;
    /**
     * Drawables for the two sliding pictures of the current turn, index 0 for the first and index
     * 1 for the second; rebuilt in addimagevalue.
     */
    private ArrayList<Drawable> image = new ArrayList<>();
    /**
     * Slide durations in milliseconds for horizontal and vertical moves, lowered by 80 and 104
     * after each correct pair. Horizontal goes 1500, 1420, and so on, to 300 after 15 pairs, 220
     * after the 16th, then is clamped to 250 on the 17th and stays there. Vertical reaches 390
     * after 15 pairs, 286 after the 16th, then is clamped to 325.
     */
    int leftright = 1500;
    int topdown = 1950;
    /**
     * Direction code of the first slide this turn, 0 to 3, taken from imageran in gamestart;
     * animlistnar and the four slide methods read it to choose the partner slide and which
     * drawable each view shows.
     */
    private int anim;
    /**
     * Pool of direction codes 0 to 3. add fills it when it is empty, and the shown code only reads
     * from it afterwards, so each turn's direction is a uniform pick of four.
     */
    private ArrayList<Integer> imageran = new ArrayList<>();
    private LinearLayout rightanswer, wronganswer;
    /**
     * Set when the player taps the slot of the first or second sliding picture. rightanswer scores
     * only when both are true, and both are cleared when the right or wrong feedback animation
     * ends.
     */
    private boolean fristrow = false, secondrow = false;
    /**
     * Tap gate checked first in onClick. wronganswer clears it at once, and animlistnar sets it
     * again when the second slide of the next turn starts, so taps are ignored from a wrong tap
     * until the next pair is moving.
     */
    boolean clicable = true;
    /**
     * Resource ids of the six distinct pictures of the current turn, in slot order: entry k fills
     * slot k + 1.
     */
    private ArrayList<Integer> randomimage = new ArrayList<>();
    private ArrayList<Integer> randomnumber = new ArrayList<>();
    /**
     * True until gameover; rightanswer checks it so no pair scores after time is up, and
     * startTimer only schedules while it holds.
     */
    private boolean gameRunning = true;
    /**
     * from_str selects the match type: "opponent_random", "opponent_friend" or "group_challenge"
     * decide whose STOMP client is used, and any value containing "opponent" shows the
     * head-to-head score bar. The socket ids and room id are copied into every score message.
     */
    public String from_str = "", room_id = "", my_socket_id = "", opponent_socket_id = "", opponent_name = "", opponent_profile = "", opponent_country_code = "",
            opponent_user_type = "";
    /**
     * round_no picks the instruction picture and is returned plus one; round_id goes into each
     * score message; bot_game_level picks the bot scoring curve and is returned in the result
     * intent.
     */
    public int round_no = 0, round_id = 0, bot_game_level = 0;
    Gson mGson = new Gson();
    int val = 0;
    CircleImageView my_profile_civ, my_country_flag_civ, opponent_country_flag_civ, opponent_profile_civ;
    ImageView my_answer_type_iv, opponent_answer_type_type_iv;
    LinearLayout score_lo;
    RelativeLayout opponent_score_lo;
    private boolean click_val = true, click_puse = false;
    /**
     * Binds the pause popup's controls, including its close icon, to the shared listner1; called
     * from Startgame after the first turn is set up.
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
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    View.OnClickListener listner1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    /**
     * Toggles the pause popup. Showing it disables the six answer slots and all their children,
     * and hiding it enables them again, so taps behind the popup cannot answer.
     */
    private void pausepopup() {
        try {
            if(((RelativeLayout)findViewById(R.id.pausepopup)).getVisibility() == View.GONE) {
                ((RelativeLayout) findViewById(R.id.pausepopup)).setVisibility(View.VISIBLE);
                disable_layout();
            }
            else {
                enable_layout();
                ((RelativeLayout) findViewById(R.id.pausepopup)).setVisibility(View.GONE);
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a new turn. It draws random numbers below 30, skips 0 and 29, resolves each to the
     * mipmap named spot_it_image_new_ plus that number, and keeps it only if not already held,
     * until six distinct ids are collected. It then continues the chain through addrandomnumber to
     * addimagevalue and gamestart. Called from Startgame and after each right or wrong answer.
     */
    private void getrandomimage() {
        try {
            randomimage.clear();
            while (randomimage.size() < 6) {
                int image = new Random().nextInt(30);
                if (image != 0 && image != 29) {
                    // getIdentifier resolves the resource from its full name at run time, so the
                    // pictures must keep this name prefix for the lookup to find them.
                    if (!randomimage.contains(getResources().getIdentifier("com.evmerel.superneuron:mipmap/spot_it_image_new_" + image, null, null))) {
                        randomimage.add(getResources().getIdentifier("com.evmerel.superneuron:mipmap/spot_it_image_new_" + image, null, null));
                    }
                }
                Log.e(">>>size = ", "" + randomimage.size());
            }
            addrandomnumber();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refills randomnumber with 0 to 5 and hands on to addimagevalue; as a link in the per-turn
     * chain, dropping the call below would stop every turn from starting.
     */
    private void addrandomnumber() {
        try {
            randomnumber.clear();
            randomnumber.add(0);
            randomnumber.add(1);
            randomnumber.add(2);
            randomnumber.add(3);
            randomnumber.add(4);
            randomnumber.add(5);
            addimagevalue();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the two answers and starts the turn. It takes one index from 0 to 2 and one from 3 to
     * 5 into randomimage and stores their drawables in image as first and second. For example,
     * fristimage 1 and secondimage 4 make slots 2 and 5 the correct taps. gamestart then launches
     * the slides, and setimagebackground fills the six slots.
     */
    private void addimagevalue() {
        try {
            image.clear();
            fristimage = new Random().nextInt(3);
            Drawable drawable = getResources().getDrawable(randomimage.get(fristimage));
            secondimage = new Random().nextInt(3) + 3;
            Drawable drawable1 = getResources().getDrawable(randomimage.get(secondimage));
            image.add(drawable);
            image.add(drawable1);
            gamestart();
            setimagebackground();
            Log.e(">>>>number ", fristimage + " >>>sec " + secondimage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills imageran with the four direction codes used by gamestart.
     */
    private void add() {
        try {
            imageran.clear();
            imageran.add(0);
            imageran.add(1);
            imageran.add(2);
            imageran.add(3);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Shows the current score, clears last turn's slot highlights and picks the first slide
     * direction. Codes 0 and 3 run leftanimation and upanimation on the left view, and codes 1 and
     * 2 run rightanimation and downanimation on the right view. fristimageslide is set before each
     * call so animlistnar treats the coming start as the first slide and launches the partner.
     */
    private void gamestart() {
        try {
            ((TextView) findViewById(R.id.scoretextview)).setText(String.valueOf(refrence.getSpotitpro()));
            resetlayoutcolor();
            // Refilling on first use keeps the bound passed to nextInt above zero; nextInt(0)
            // would throw.
            if (imageran.size() == 0) {
                add();
            }
            int numberanimation = new Random().nextInt(imageran.size());
            anim = imageran.get(numberanimation);
            if (anim == 0) {
                fristimageslide = true;
                leftanimation(imageleft);
            } else if (anim == 1) {
                fristimageslide = true;
                rightanimation(imageright);
            } else if (anim == 2) {
                fristimageslide = true;
                downanimation(imageright);
            } else if (anim == 3) {
                fristimageslide = true;
                upanimation(imageleft);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the six chosen pictures into the six slots in order, so slot k shows randomimage entry
     * k - 1.
     */
    private void setimagebackground() {
        try {
            ((ImageView) findViewById(R.id.imageviewlayout1)).setImageResource(randomimage.get(0));
            ((ImageView) findViewById(R.id.imageviewlayout2)).setImageResource(randomimage.get(1));
            ((ImageView) findViewById(R.id.imageviewlayout3)).setImageResource(randomimage.get(2));
            ((ImageView) findViewById(R.id.imageviewlayout4)).setImageResource(randomimage.get(3));
            ((ImageView) findViewById(R.id.imageviewlayout5)).setImageResource(randomimage.get(4));
            ((ImageView) findViewById(R.id.imageviewlayout6)).setImageResource(randomimage.get(5));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Horizontal slide on the left view, from -200 to 1000 pixels along x over leftright
     * milliseconds. It shows image 0 when it is the first slide (anim 0) and image 1 when it
     * partners anim 2. The passed view is looked up again by id before animating; from this class
     * both refer to imagelayoutleft.
     */
    private void leftanimation(ImageView imageView) {
        try {
            if (anim == 0) {
                imageView.setImageDrawable(image.get(0));
            } else {
                imageView.setImageDrawable(image.get(1));
            }
            TranslateAnimation translateAnimation = new TranslateAnimation(-200.0f, 1000, 0, 0);
            translateAnimation.setDuration(leftright);
            // Keeps the picture at its end position after the slide; without it the picture would
            // jump back to its layout place when the animation ends.
            translateAnimation.setFillAfter(true);
            imageView = (ImageView) findViewById(R.id.imagelayoutleft);
            imageView.startAnimation(translateAnimation);
            // The shared listener is attached after startAnimation, and its start callback still
            // fires because the animation only begins on the view's next draw.
            translateAnimation.setAnimationListener(animlistnar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Horizontal slide on the right view, from 200 to -1000 pixels along x over leftright
     * milliseconds; first picture when anim is 1, second when it partners anim 3.
     */
    private void rightanimation(ImageView imageView) {
        try {
            if (anim == 1) {
                imageView.setImageDrawable(image.get(0));
            } else {
                imageView.setImageDrawable(image.get(1));
            }
            TranslateAnimation translateAnimation = new TranslateAnimation(200.0f, -1000, 0, 0);
            translateAnimation.setDuration(leftright);
            translateAnimation.setFillAfter(true);
            imageView = (ImageView) findViewById(R.id.imagelayoutright);
            imageView.startAnimation(translateAnimation);
            translateAnimation.setAnimationListener(animlistnar);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Vertical slide on the left view, from -200 to 1000 pixels along y over topdown milliseconds;
     * first picture when anim is 3, second when it partners anim 1.
     */
    private void upanimation(ImageView imageView) {
        try {
            if (anim == 3) {
                imageView.setImageDrawable(image.get(0));
            } else {
                imageView.setImageDrawable(image.get(1));
            }
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -200.0f, 1000);
            translateAnimation.setDuration(topdown);
            translateAnimation.setFillAfter(true);
            imageView = (ImageView) findViewById(R.id.imagelayoutleft);
            imageView.startAnimation(translateAnimation);
            translateAnimation.setAnimationListener(animlistnar);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Vertical slide on the right view, from 1000 to -300 pixels along y over topdown
     * milliseconds; first picture when anim is 2, second when it partners anim 0.
     */
    private void downanimation(ImageView imageView) {
        try {
            if (anim == 2) {
                imageView.setImageDrawable(image.get(0));
            } else {
                imageView.setImageDrawable(image.get(1));
            }
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 1000, -300.0f);
            translateAnimation.setDuration(topdown);
            translateAnimation.setFillAfter(true);
            imageView = (ImageView) findViewById(R.id.imagelayoutright);
            imageView.startAnimation(translateAnimation);
            translateAnimation.setAnimationListener(animlistnar);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * True while the next onAnimationStart belongs to the first slide of a turn; gamestart sets
     * it, and animlistnar clears it when launching the partner.
     */
    boolean fristimageslide = true;


    // When the first image starts sliding, start the second image from the opposite side
    Animation.AnimationListener animlistnar = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            try {
                // This start belongs to the partner slide, so both pictures are now moving and
                // taps are accepted again.
                if (fristimageslide == false) {
                    clicable = true;
                }
                if (fristimageslide) {
                    int number = new Random().nextInt(2);
                    // The partner always puts the second picture on the other view, moving on the
                    // other axis: anim 0 pairs with downanimation, 1 with upanimation, 2 with
                    // leftanimation and 3 with rightanimation. The flag is cleared before each
                    // call because the partner's start later reaches this same listener and must
                    // not launch another slide.
                    if (anim == 0) {

                        fristimageslide = false;
                        downanimation(imageright);

                    } else if (anim == 1) {

                        fristimageslide = false;
                        upanimation(imageleft);


                    } else if (anim == 2) {

                        fristimageslide = false;
                        leftanimation(imageleft);

                    } else if (anim == 3) {

                        fristimageslide = false;
                        rightanimation(imageright);


                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }


        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    /**
     * Removes the selection circle from all six slots; run at the start of each turn so last
     * turn's taps are not left marked.
     */
    private void resetlayoutcolor() {
        try {
            ((LinearLayout) findViewById(R.id.layoutimage1)).setBackground(null);
            ((LinearLayout) findViewById(R.id.layoutimage2)).setBackground(null);
            ((LinearLayout) findViewById(R.id.layoutimage3)).setBackground(null);
            ((LinearLayout) findViewById(R.id.layoutimage4)).setBackground(null);
            ((LinearLayout) findViewById(R.id.layoutimage5)).setBackground(null);
            ((LinearLayout) findViewById(R.id.layoutimage6)).setBackground(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * For a slot tap, the slot is circled first and then its zero-based index is matched against
     * fristimage and secondimage. A match only sets its row flag and calls rightanswer, which
     * scores once both flags are set. With answers 1 and 4, tapping slot 2 sets fristrow and
     * nothing scores, then tapping slot 5 sets secondrow and the pair scores. Any other slot is a
     * wrong answer.
     */
    @Override
    public void onClick(View v) {
        try {
            // The gate is checked before the id dispatch, so while it is closed the sound icon is
            // ignored too.
            if (!clicable) {
                return;
            }
            if (v.getId() == R.id.layoutimage1) {
                ((LinearLayout) findViewById(R.id.layoutimage1)).setBackground(getResources().getDrawable(R.drawable.selcted_circle_spot_it));
                if (fristimage == 0) {
                    fristrow = true;
                    rightanswer();
                } else if (secondimage == 0) {
                    secondrow = true;
                    rightanswer();
                } else {
                    wronganswer();
                }
            } else if (v.getId() == R.id.layoutimage2) {
                ((LinearLayout) findViewById(R.id.layoutimage2)).setBackground(getResources().getDrawable(R.drawable.selcted_circle_spot_it));
                if (fristimage == 1) {
                    fristrow = true;
                    rightanswer();
                } else if (secondimage == 1) {
                    secondrow = true;
                    rightanswer();
                } else {
                    wronganswer();
                }
            } else if (v.getId() == R.id.layoutimage3) {

                ((LinearLayout) findViewById(R.id.layoutimage3)).setBackground(getResources().getDrawable(R.drawable.selcted_circle_spot_it));
                if (fristimage == 2) {
                    fristrow = true;
                    rightanswer();
                } else if (secondimage == 2) {
                    secondrow = true;
                    rightanswer();
                } else {
                    wronganswer();
                }
            } else if (v.getId() == R.id.layoutimage4) {
                ((LinearLayout) findViewById(R.id.layoutimage4)).setBackground(getResources().getDrawable(R.drawable.selcted_circle_spot_it));
                if (fristimage == 3) {
                    fristrow = true;
                    rightanswer();
                } else if (secondimage == 3) {
                    secondrow = true;
                    rightanswer();
                } else {
                    wronganswer();
                }
            } else if (v.getId() == R.id.layoutimage5) {
                ((LinearLayout) findViewById(R.id.layoutimage5)).setBackground(getResources().getDrawable(R.drawable.selcted_circle_spot_it));
                if (fristimage == 4) {
                    fristrow = true;
                    rightanswer();
                } else if (secondimage == 4) {
                    secondrow = true;
                    rightanswer();
                } else {
                    wronganswer();
                }
            } else if (v.getId() == R.id.layoutimage6) {
                ((LinearLayout) findViewById(R.id.layoutimage6)).setBackground(getResources().getDrawable(R.drawable.selcted_circle_spot_it));
                if (fristimage == 5) {
                    fristrow = true;
                    rightanswer();
                } else if (secondimage == 5) {
                    secondrow = true;
                    rightanswer();
                } else {
                    wronganswer();
                }
            } else if (v.getId() == R.id.sound_iv) {
                try {
                    // Flips the stored sound preference and keeps refrence's music switch in step;
                    // the tap sounds and the clock clip check that switch. Turning it off also
                    // stops the clip if it is playing.
                    if (DataBase.getGameSound(SpotItProGameLiveChallengeOpponentNew.this)) {
                        DataBase.setGameSound(false, SpotItProGameLiveChallengeOpponentNew.this);
                        ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_off_icon_new_2);
                        refrence.setMusicStatus(false);
                        stopMusic();
                    } else {
                        DataBase.setGameSound(true, SpotItProGameLiveChallengeOpponentNew.this);
                        ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_on_icon_new_2);
                        refrence.setMusicStatus(true);
                    }
                }  catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts of scored pairs and wrong taps this round; sendScore and goUI derive the accuracy
     * percentage from them.
     */
    int rightval = 0, wrongval = 0;

    /**
     * Plays the success feedback and scores the pair. The points are added when the scale part of
     * the feedback starts, and the next turn begins when it ends, so the new pictures follow the
     * tap by about 300 ms.
     */
    private void rightanswer() {
        try {
            // gameRunning is true while the round is running and turns false in gameover(), so this
            // blocks scoring after time is up. Scoring needs both rows found. The righttick
            // visibility check stops a second tap from starting another feedback animation while
            // the first is still showing.
            if (gameRunning && fristrow && secondrow && ((LinearLayout) findViewById(R.id.righttick)).getVisibility() == View.GONE) {
                // Only non-group matches flash the player's own answer icon.
                if (!from_str.equalsIgnoreCase("group_challenge")) {
                    myAnswerType(true);
                }
                if (refrence.getMusicStatus()) {
                    refrence.getSoundManager().playSound(26);
                }
                ((LinearLayout) findViewById(R.id.righttick)).setVisibility(View.VISIBLE);
                ((RelativeLayout) findViewById(R.id.imageright)).setVisibility(View.VISIBLE);
                // The tick grows to 1.5 times its size about its centre while fading out over 300
                // ms; the separate fade on imageright runs alongside it.
                ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnim.setDuration(300);

                AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
                alphaAnim.setDuration(300);
                ((RelativeLayout) findViewById(R.id.imageright)).startAnimation(alphaAnim);
                AnimationSet animSet = new AnimationSet(false);
                animSet.addAnimation(scaleAnim);
                animSet.addAnimation(alphaAnim);
                final LinearLayout layout = ((LinearLayout) findViewById(R.id.righttick));


                layout.startAnimation(animSet);
                scaleAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // The score grows by multiplierval times 100, using the multiplier from
                        // before process updates it. With multiplier 1 and prog at 45, this adds
                        // 100; process then moves prog to 60 and raises the multiplier to 2, so
                        // the next pair adds 200.
                        refrence.setSpotitpro(refrence.getSpotitpro() + (multiplierval * 100));
                        my_score_tv.setText(String.valueOf(refrence.getSpotitpro()));
                        process();
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ((LinearLayout) findViewById(R.id.righttick)).setVisibility(View.GONE);
                        ((RelativeLayout) findViewById(R.id.imageright)).setVisibility(View.GONE);
                        // Both flags are cleared before the next turn, so a new pair needs two
                        // fresh taps.
                        fristrow = false;
                        secondrow = false;
                        rightval = rightval + 1;
                        // Each pair shortens both slide durations toward their floors of 250 and
                        // 325 ms; the worked numbers are on the fields.
                        if (leftright > 250) {
                            leftright = leftright - 80;
                        } else if (leftright < 250) {
                            leftright = 250;
                        }
                        if (topdown > 325) {
                            topdown = topdown - 104;
                        } else if (topdown < 325) {
                            topdown = 325;
                        }
                        Log.e("Speed", leftright + "   " + topdown);
                        // Starts the next turn, then reports the new score with answerType true.
                        getrandomimage();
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
     * Handles a tap on a slot holding neither answer. It blocks taps, vibrates for 200 ms, plays
     * the error sound when music is on and shows the cross. When the cross animation ends, it
     * drops the progress bar, counts the miss, starts a new turn and reports answerType false. The
     * score and multiplier are not reduced.
     */
    private void wronganswer() {

        // Set before the visibility check, so taps stay blocked even when a cross is already
        // showing; the next turn's partner slide opens them again.
        clicable = false;
        try {
            // Only one cross feedback runs at a time.
            if (((LinearLayout) findViewById(R.id.wrongcross)).getVisibility() == View.GONE) {
                if (!from_str.equalsIgnoreCase("group_challenge")) {
                    myAnswerType(false);
                }
                Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                // VibrationEffect exists from API 26; older versions use the plain duration call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    v.vibrate(200);
                }
                if (refrence.getMusicStatus()) {
                    refrence.getSoundManager().playSound(14);
                }
                ((LinearLayout) findViewById(R.id.wrongcross)).setVisibility(View.VISIBLE);
                ((RelativeLayout) findViewById(R.id.imagewrong)).setVisibility(View.VISIBLE);
                ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnim.setDuration(300);

                AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
                alphaAnim.setDuration(300);
                ((RelativeLayout) findViewById(R.id.imagewrong)).startAnimation(alphaAnim);
                AnimationSet animSet = new AnimationSet(false);
                animSet.addAnimation(scaleAnim);
                animSet.addAnimation(alphaAnim);
                final LinearLayout layout = ((LinearLayout) findViewById(R.id.wrongcross));


                layout.startAnimation(animSet);
                scaleAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ((LinearLayout) findViewById(R.id.wrongcross)).setVisibility(View.GONE);
                        ((RelativeLayout) findViewById(R.id.imagewrong)).setVisibility(View.GONE);
                        fristrow = false;
                        secondrow = false;
                        // Progress falls back to the start of its half: below 60 it goes to 0, and
                        // from 60 up it goes to 60, so a multiplier already earned is kept. For
                        // example, prog 75 becomes 60 and prog 45 becomes 0. The loops run within
                        // one call on the main thread, so only the last value is drawn.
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
                        // Counts the miss, then starts a new turn and reports answerType false.
                        wrongval = wrongval + 1;
                        getrandomimage();

                        sendScore(false);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }
        } catch (NullPointerException n) {
            n.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * multiplierval starts at 1 and is raised each time the bar reaches 60 or 120, with no upper
     * limit.
     */
    int multyplyer = 0;
    int multiplierval = 1;

    /**
     * Advances the bar by 15 for each scored pair and updates the multiplier text. Starting from
     * prog 0 and multiplier 1, the 4th pair reaches 60 and gives x2; the 8th reaches 120, gives x3
     * and empties the bar; the 12th gives x4 and the 16th gives x5.
     */
    private void process() {
        try {
            for (int i = prog; i <= (prog + 15); i++) {
                progress.setProgress(i);
            }
            prog = prog + 15;
            if (prog == 60) {
                multiplierval = multiplierval + 1;
            }
            // At 120 the bar is emptied and prog restarts at 0, so the next four pairs climb
            // toward 60 again.
            if (prog == 120) {
                multiplierval = multiplierval + 1;
                for (int i = prog; i > 0; i--) {
                    progress.setProgress(i);
                }
                prog = 0;
            }
            ((TextView) findViewById(R.id.multiplier_tv)).setText(String.format("x%d", multiplierval));
        }  catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * super.onBackPressed is not called, so back never closes the screen directly; once play is
     * true it asks for confirmation.
     */
    @Override
    public void onBackPressed() {
        try {
            if (play) {
                showQuitDialog();
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a non-cancelable confirmation dialog from the prompt layout. The close icon and the
     * No button only dismiss it, and the countdown keeps running meanwhile; Yes dismisses it and
     * calls exitFromCurrent.
     */
    public void showQuitDialog() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogView = inflater.inflate(R.layout.prompt, null, false);
            dialog.setContentView(dialogView);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            ImageView close_iv = (ImageView) dialog.findViewById(R.id.close_iv);
            Button yes_button = (Button) dialog.findViewById(R.id.play_button);
            Button no_button = (Button) dialog.findViewById(R.id.No_Button);
            TextView heading_textview = (TextView) dialog.findViewById(R.id.textView);
            heading_textview.setText(getString(R.string.are_you_sure_want_to_quit));

            close_iv.setOnClickListener(v -> dialog.dismiss());
            yes_button.setOnClickListener(v -> {
                dialog.dismiss();
                exitFromCurrent();
            });

            no_button.setOnClickListener(v -> dialog.dismiss());
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the countdown, ticking every 1000 ms from delay 0 on the Timer thread, with each tick
     * posted to handler for the main thread. The first tick runs at once, so the display moves
     * from 45 to 44 immediately, and the tick that reaches 0 ends the round through gameover.
     */
    public void startTimer() {
        try {
            timer.cancel();
            if (gameRunning) {
                // A fresh Timer is needed because the previous one was cancelled above and a
                // cancelled Timer rejects schedule.
                timer = new Timer();
                Log.d("##starttime", StartTime + "");
                mTimerTask = new TimerTask() {
                    public void run() {
                        handler.post(new Runnable() {
                            public void run() {
                                Log.d("##thread_starttime", StartTime + "");
                                if (StartTime > 0) {
                                    StartTime -= 1;

                                    // The clock clip starts with 6 seconds left, provided music is
                                    // on.
                                    if (StartTime == 6) {
                                        startMusic();
                                    }

                                    // Bot opponents get the elapsed time on every tick, 1 on the
                                    // first and 45 on the last. USER opponents report their own
                                    // scores through the STOMP subscription instead.
                                    if (!opponent_user_type.equalsIgnoreCase("USER")) {
                                        sendBotGamePlay(45 - StartTime);
                                    }
                                }

                                // Formats the remaining time as 00:SS, padding single digits: 7
                                // shows 00:07, 12 shows 00:12, and 0 shows 00:00 and ends the
                                // round.
                                if (StartTime == 0) {
                                    ((TextView) findViewById(R.id.time_tv)).setText("00:00");
                                    gameover();
                                } else if (StartTime > 9) {
                                    ((TextView) findViewById(R.id.time_tv)).setText(String.format("00:%d", StartTime));
                                }
                                else{
                                    ((TextView) findViewById(R.id.time_tv)).setText(String.format("00:0%d", StartTime));

                                }

                            }
                        });
                    }
                };
                try {
                    // A scheduling failure is only logged.
                    timer.schedule(mTimerTask, 0L, 1000);
                } catch (Exception e) {
                    Log.d("##exception", e.getLocalizedMessage());
                }
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Order matters: stopTimer ends the ticks so gameover is not reached again, and clearing
     * gameRunning blocks any further scoring in rightanswer before the result screen is shown.
     */
    private void gameover() {
        try {
            stopTimer();
            stopMusic();
            gameRunning = false;
            // The slots are disabled so taps during the result animation reach no onClick.
            disable_layout();
            goUI();
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * disable_layout and enable_layout apply enableDisableView to each of the six answer slots.
     */
    private void disable_layout() {
        enableDisableView((LinearLayout) findViewById(R.id.layoutimage1), false);
        enableDisableView((LinearLayout) findViewById(R.id.layoutimage2), false);
        enableDisableView((LinearLayout) findViewById(R.id.layoutimage3), false);
        enableDisableView((LinearLayout) findViewById(R.id.layoutimage4), false);
        enableDisableView((LinearLayout) findViewById(R.id.layoutimage5), false);
        enableDisableView((LinearLayout) findViewById(R.id.layoutimage6), false);
    }

    private void enable_layout() {
        enableDisableView((LinearLayout) findViewById(R.id.layoutimage1), true);
        enableDisableView((LinearLayout) findViewById(R.id.layoutimage2), true);
        enableDisableView((LinearLayout) findViewById(R.id.layoutimage3), true);
        enableDisableView((LinearLayout) findViewById(R.id.layoutimage4), true);
        enableDisableView((LinearLayout) findViewById(R.id.layoutimage5), true);
        enableDisableView((LinearLayout) findViewById(R.id.layoutimage6), true);
    }

    /**
     * Sets the enabled state of the view and, recursively, of every descendant; a disabled view
     * does not deliver clicks to its listener.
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
     * Shows the game-over overlay with a zoom animation. When it starts, the final results are
     * copied into refrence; when it ends, the overlay is hidden and the activity finishes with
     * RESULT_OK and round_no + 1 and the bot level in the result intent.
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
                    refrence.setGame("SpotItPro");
                    refrence.setScore(refrence.getSpotitpro());
                    refrence.setMultiplier(multiplierval);
                    refrence.setCategory("Processing Speed");
                    refrence.setRightatt(rightval);
                    refrence.setWrongatt(wrongval);
                    // Accuracy is an integer percentage, with the denominator raised to 1 when
                    // nothing was answered: 7 right and 3 wrong give 70, 2 right and 1 wrong give
                    // 66, and no answers give 0.
                    int deno = wrongval + rightval;
                    if (deno == 0)
                        deno = 1;
                    refrence.setAccuracy((rightval * 100) / deno);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    findViewById(R.id.raltiveover_2).setVisibility(View.INVISIBLE);
                    findViewById(R.id.gameover).setVisibility(View.INVISIBLE);
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("round_no", round_no + 1);
                    resultIntent.putExtra("bot_game_level", bot_game_level);
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the current totals to the room. Accuracy is computed as in goUI, and the message
     * nests score, accuracy, multiplier, category and game inside the sender, receiver, room,
     * round and answerType fields. It goes to /app/live-score through the static STOMP client of
     * the activity matching from_str; any other from_str value sends nothing.
     */
    public void sendScore(boolean answerType) {
        try {
            int deno = wrongval + rightval;
            if (deno == 0)
                deno = 1;
            int accuracy = (rightval * 100) / deno;


            JsonObject jsonObjectLevel = new JsonObject();
            jsonObjectLevel.addProperty("score", refrence.getSpotitpro());
            jsonObjectLevel.addProperty("accuracy", accuracy);
            jsonObjectLevel.addProperty("scoreMultiplier", multiplierval);
            jsonObjectLevel.addProperty("category", "Processing Speed");
            jsonObjectLevel.addProperty("game", "SpotItPro");
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("senderId", my_socket_id);
            jsonObject.addProperty("receiverId", opponent_socket_id);
            jsonObject.addProperty("roomId", room_id);
            jsonObject.addProperty("roundId", round_id);
            jsonObject.addProperty("answerType", answerType);
            jsonObject.add("score", jsonObjectLevel);
            LoggerUtil.logItem(jsonObject);

            Gson gson = new Gson();

            if (from_str.equalsIgnoreCase("opponent_random")) {
                // A new instance of the matching activity is created only to call its
                // applySchedulers; the send's subscription joins that activity's static composite,
                // and send errors are only logged.
                LiveChallengeOpponentFindingActivity mLiveChallengeOpponentFindingActivity = new LiveChallengeOpponentFindingActivity();
                LiveChallengeOpponentFindingActivity.compositeDisposable.add(LiveChallengeOpponentFindingActivity.mStompClient.send("/app/live-score", gson.toJson(jsonObject))
                        .compose(mLiveChallengeOpponentFindingActivity.applySchedulers())
                        .subscribe(() -> Log.d("TAG-STOMP", "STOMP echo send successfully"), throwable -> {
                            Log.e("TAG-STOMP", "Error send STOMP echo", throwable);
                            Log.e("TAG-STOMP", String.valueOf(throwable.getMessage()));
                        }));
            } else if (from_str.equalsIgnoreCase("opponent_friend")) {

                LiveChallengeOpponentFriendWaitingActivity mLiveChallengeOpponentFriendWaitingActivity = new LiveChallengeOpponentFriendWaitingActivity();
                LiveChallengeOpponentFriendWaitingActivity.compositeDisposable.add(LiveChallengeOpponentFriendWaitingActivity.mStompClient.send("/app/live-score", gson.toJson(jsonObject))
                        .compose(mLiveChallengeOpponentFriendWaitingActivity.applySchedulers())
                        .subscribe(() -> Log.d("TAG-STOMP", "STOMP echo send successfully"), throwable -> {
                            Log.e("TAG-STOMP", "Error send STOMP echo", throwable);
                            Log.e("TAG-STOMP", String.valueOf(throwable.getMessage()));
                        }));
            } else if (from_str.equalsIgnoreCase("group_challenge")) {
                // Group challenges send through LiveChallengeGroupActivity's client in the same
                // way.
                LiveChallengeGroupActivity mLiveChallengeGroupActivity = new LiveChallengeGroupActivity();
                LiveChallengeGroupActivity.compositeDisposable.add(LiveChallengeGroupActivity.mStompClient.send("/app/live-score", gson.toJson(jsonObject))
                        .compose(mLiveChallengeGroupActivity.applySchedulers())
                        .subscribe(() -> Log.d("TAG-STOMP", "STOMP echo send successfully"), throwable -> {
                            Log.e("TAG-STOMP", "Error send STOMP echo", throwable);
                            Log.e("TAG-STOMP", String.valueOf(throwable.getMessage()));
                        }));
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listens on this player's own queue, "/subscribe/" + my_socket_id + "/queue/messages", and
     * shows each received score with a right/wrong blink. A quitGame message opens the quit dialog
     * only once: isCloseRoomHit is also set when this player closes the room. The subscription is
     * added to the composite of the activity that owns the STOMP client, and removed from it in
     * onDestroy. Group challenges do not subscribe here.
     */
    public void getOpponentScore() {
        try {
            if (from_str.equalsIgnoreCase("opponent_random")) {
                Disposable dispTopicScore = LiveChallengeOpponentFindingActivity.mStompClient.topic("/subscribe/" + my_socket_id + "/queue/messages").subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(topicMessage -> {
                            try {
                                Log.e("TAG-STOMP", "Received " + topicMessage.getPayload());
                                // A payload that fails to parse is caught here inside the
                                // consumer, so the exception never reaches RxJava, which would
                                // otherwise end the subscription.
                                ResponseGetOpponentScore mResponseGetOpponentScore = mGson.fromJson(topicMessage.getPayload(), ResponseGetOpponentScore.class);
                                opponent_score_tv.setText(String.valueOf(mResponseGetOpponentScore.getScore()));
                                opponentAnswerType(mResponseGetOpponentScore.isAnswerType());
                                if (mResponseGetOpponentScore.isQuitGame() && !isCloseRoomHit) {
                                    isCloseRoomHit = true;
                                    opponentQuitInfoDialog();
                                }
                            }  catch (Exception e) {
                                e.printStackTrace();
                            }
                        }, throwable -> {
                            Log.e("TAG-STOMP", "Error on subscribe getOpponentScore", throwable);
                        });

                LiveChallengeOpponentFindingActivity.compositeDisposable.add(dispTopicScore);
                dispTopicScoreSub = dispTopicScore;
            } else if (from_str.equalsIgnoreCase("opponent_friend")) {
                Disposable dispTopicScore = LiveChallengeOpponentFriendWaitingActivity.mStompClient.topic("/subscribe/" + my_socket_id + "/queue/messages").subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(topicMessage -> {
                            try {
                                Log.e("TAG-STOMP", "Received " + topicMessage.getPayload());
                                ResponseGetOpponentScore mResponseGetOpponentScore = mGson.fromJson(topicMessage.getPayload(), ResponseGetOpponentScore.class);
                                opponent_score_tv.setText(String.valueOf(mResponseGetOpponentScore.getScore()));
                                opponentAnswerType(mResponseGetOpponentScore.isAnswerType());
                                if (mResponseGetOpponentScore.isQuitGame() && !isCloseRoomHit) {
                                    isCloseRoomHit = true;
                                    opponentQuitInfoDialog();
                                }
                            }  catch (Exception e) {
                                e.printStackTrace();
                            }
                        }, throwable -> {
                            Log.e("TAG-STOMP", "Error on subscribe getOpponentScore", throwable);
                        });
                LiveChallengeOpponentFriendWaitingActivity.compositeDisposable.add(dispTopicScore);
                dispTopicScoreSub = dispTopicScore;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flashes a right or wrong icon for the opponent using blink_anim and hides it when the
     * animation ends; each new message restarts the blink on the same view.
     */
    public void opponentAnswerType(boolean answerType) {
        try {
            if (answerType) {
                opponent_answer_type_type_iv.setImageResource(R.mipmap.lco_right_answer_new);
            } else {
                opponent_answer_type_type_iv.setImageResource(R.mipmap.lco_wrong_answer_new);
            }
            opponent_answer_type_type_iv.setVisibility(View.VISIBLE);
            Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.blink_anim);
            mAnimation.setAnimationListener(new Animation.AnimationListener() {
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

            opponent_answer_type_type_iv.startAnimation(mAnimation);
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same blink as opponentAnswerType, on the player's own icon; called from rightanswer and
     * wronganswer outside group challenges.
     */
    private void myAnswerType(boolean answerType) {
        try {
            if (answerType) {
                my_answer_type_iv.setImageResource(R.mipmap.lco_right_answer_new);
            } else {
                my_answer_type_iv.setImageResource(R.mipmap.lco_wrong_answer_new);
            }
            my_answer_type_iv.setVisibility(View.VISIBLE);
            Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.blink_anim);
            mAnimation.setAnimationListener(new Animation.AnimationListener() {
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

            my_answer_type_iv.startAnimation(mAnimation);
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shown when the opponent quits. It stops the clip and the countdown, so gameover does not run
     * and goUI's result fields are not written. Its only control, OK, finishes with round_no 4 in
     * the result, whatever the current round.
     */
    private void opponentQuitInfoDialog() {
        try {
            stopMusic();
            stopTimer();
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogView = inflater.inflate(R.layout.dialog_oppponent_challenge_quit, null, false);
            dialog.setContentView(dialogView);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            RelativeLayout ok_rl = (RelativeLayout) dialog.findViewById(R.id.ok_rl);
            ok_rl.setOnClickListener(v -> {
                try {
                    Intent intent = new Intent();
                    intent.putExtra("round_no", 4);
                    setResult(RESULT_OK, intent);
                    finish();
                }  catch (Exception e) {
                    e.printStackTrace();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the round from the intent extras: the full-screen window, fixed font scale, score
     * reset and sound state, then either the head-to-head bar or the group score bar. Head-to-head
     * rounds also load the opponent's picture and flag and then either subscribe to scores for a
     * human opponent or pick a bot level and bot player. It ends by watching for home presses and
     * showing the instruction dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Lays the window out with no limits and uses sticky immersive mode with the
            // navigation bar hidden.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            // Runs before setContentView, so the layout is inflated with font scale 1.
            getAdjustFontScale();
            setContentView(R.layout.live_challenge_opponnet_activity_spot_it_pro_game_new);
            updateStatusBarColorMain();
            // All match data arrives as extras; integer extras missing from the bundle read as 0.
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
            progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
            progress = (ProgressBar) findViewById(R.id.progressBar);
            progress.setProgress(0);
            refrence = RefrenceWrapper.getRefrenceWrapper(this);
            // The score lives in refrence, so it is reset here at the start of every round.
            refrence.setSpotitpro(0);
            rightanswer = (LinearLayout) findViewById(R.id.righttick);
            wronganswer = (LinearLayout) findViewById(R.id.wrongcross);
            imageleft = (ImageView) findViewById(R.id.imagelayoutleft);
            imageright = (ImageView) findViewById(R.id.imagelayoutright);

            ((LinearLayout) findViewById(R.id.layoutimage1)).setOnClickListener(this);
            ((LinearLayout) findViewById(R.id.layoutimage2)).setOnClickListener(this);
            ((LinearLayout) findViewById(R.id.layoutimage3)).setOnClickListener(this);
            ((LinearLayout) findViewById(R.id.layoutimage4)).setOnClickListener(this);
            ((LinearLayout) findViewById(R.id.layoutimage5)).setOnClickListener(this);
            ((LinearLayout) findViewById(R.id.layoutimage6)).setOnClickListener(this);
            findViewById(R.id.sound_iv).setOnClickListener(this);
            if (!DataBase.getGameSound(SpotItProGameLiveChallengeOpponentNew.this)) {
                ((ImageView) findViewById(R.id.soundimageview)).setImageResource(R.mipmap.sound_off_icon_new_2);
                ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_off_icon_new_2);
                refrence.setMusicStatus(false);
            } else {
                ((ImageView) findViewById(R.id.sound_iv)).setImageResource(R.mipmap.sound_on_icon_new_2);
                refrence.setMusicStatus(true);
            }

            // Both must exist before startTimer, which cancels timer first and posts its ticks
            // through handler.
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
            // Head-to-head matches show the opponent bar with the round number, both profile
            // pictures and both flags.
            if (from_str.contains("opponent")) {
                score_lo.setVisibility(View.GONE);
                opponent_score_lo.setVisibility(View.VISIBLE);
                round_no_tv.setText(String.format("%s %d", getResources().getString(R.string.round), this.round_no));

                // The player's picture is loaded only when a non-empty profile URL is stored;
                // otherwise only the border is removed.
                if (getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null) != null && !getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null).equalsIgnoreCase("")) {
                    my_profile_civ.setBorderWidth(4);
                    Glide.with(this).load(getPrefString(getApplicationContext(), ConstantData.USER_PROFILE, null)).error(R.mipmap.leaderboard_avatar_4).into(my_profile_civ);

                } else {
                    my_profile_civ.setBorderWidth(0);
                }
                int flagResource = World.getFlagOf(getPrefString(getApplicationContext(), "country_code", "").toLowerCase());
                my_country_flag_civ.setImageResource(flagResource);


                opponent_name_tv.setText(Utils.capitalize(opponent_name));

                // An opponent profile that is null, empty or the literal text "string" falls back
                // to a built-in avatar.
                if ((opponent_profile != null) && (!opponent_profile.equalsIgnoreCase("")) && (!opponent_profile.equalsIgnoreCase("string"))) {
                    opponent_profile_civ.setBorderWidth(4);
                    Glide.with(this).load(opponent_profile).error(R.mipmap.leaderboard_avatar_3).into(opponent_profile_civ);
                } else {
                    opponent_profile_civ.setBorderWidth(0);
                    Glide.with(this).load(R.mipmap.leaderboard_avatar_3).into(opponent_profile_civ);
                }
                opponent_country_flag_civ.setImageResource(World.getFlagOf(opponent_country_code.toLowerCase()));
                // A USER opponent is followed through the STOMP subscription; any other type is
                // played by the bot, driven from the countdown ticks.
                if (opponent_user_type.equalsIgnoreCase("USER")) {
                    getOpponentScore();
                } else {
                    // Bot level selection: 0, which is also what a missing extra reads as, picks
                    // any level from 0 to 17. Levels 1 to 15 move up by 0, 1 or 2, so 5 becomes 5,
                    // 6 or 7. Levels from 16 up stay as they are, because min is at least 1 and
                    // nextInt(1) is always 0.
                    if (bot_game_level == 0) {
                        bot_game_level = new Random().nextInt(18);
                    } else if (bot_game_level <= 15) {
                        int max = bot_game_level + 3;
                        bot_game_level = new Random().nextInt(max - bot_game_level) + bot_game_level;
                    } else {
                        int min = Math.max(17 - bot_game_level, 1);
                        bot_game_level = new Random().nextInt(min) + bot_game_level;
                    }
                    Log.e(">>> level ", bot_game_level + "");
                    // Created only for bot matches; the tick calls sendBotGamePlay under the same
                    // opponent type check.
                    spotItProBotGamePlay = new SpotItProBotGamePlay();
                }
            } else {
                score_lo.setVisibility(View.VISIBLE);
                opponent_score_lo.setVisibility(View.GONE);
                // Group challenges announce the starting score of 0 to the room before play
                // begins.
                sendScore(false);
            }

            getWatchHomePress();
            // Shown after the home watcher is active, so a home press during the instructions is
            // seen and blocks the start.
            showInstructionDialog();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Five-second countdown of the instruction dialog, kept in a field so onDestroy can cancel it.
     */
    CountDownTimer countDownTimer;

    /**
     * Shows a full-screen, non-cancelable instruction dialog with the game name, a round picture
     * for rounds 1 to 3 and a five-second countdown. When the countdown ends, the dialog closes
     * and the game countdown dialog opens unless home was pressed.
     */
    private void showInstructionDialog() {
        try {
            final Dialog dialog = new Dialog(SpotItProGameLiveChallengeOpponentNew.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater inflater = LayoutInflater.from(SpotItProGameLiveChallengeOpponentNew.this);
            View dialogView = inflater.inflate(R.layout.dialog_instruction_live_challenge_opponnet_spot_it_pro, null, false);
            dialog.setContentView(dialogView);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            TextView game_name_tv = (TextView) dialog.findViewById(R.id.game_name_tv);
            ImageView round_img_iv = (ImageView) dialog.findViewById(R.id.round_img_iv);
            final TextView count_down_time_tv = (TextView) dialog.findViewById(R.id.count_down_time_tv);
            game_name_tv.setText(getString(R.string.spot_it_pro));
            if (round_no == 1) {
                round_img_iv.setImageResource(R.mipmap.round_1_img_lco);
            } else if (round_no == 2) {
                round_img_iv.setImageResource(R.mipmap.round_2_img_lco);
            } else if (round_no == 3) {
                round_img_iv.setImageResource(R.mipmap.round_3_img_lco);
            }
            countDownTimer = new CountDownTimer(5000, 1000) {

                public void onTick(long millisUntilFinished) {
                    // Shows the whole seconds left as 00:0N; the value here is never more than 5.
                    count_down_time_tv.setText(String.format(" 00:0%d", millisUntilFinished / 1000));
                }

                public void onFinish() {
                    dialog.dismiss();
                    // After a home press the round has already been ended, so the game is not
                    // started.
                    if (!isHomeButtonPressed) {
                        startgameanim();
                    }
                }
            }.start();
            dialog.show();
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the shared pre-game countdown dialog from Utils, passing this screen's class name.
     */
    private void startgameanim() {
        try {
            Utils.showGameCountDownDialog(this, "SpotItProGameLiveChallengeOpponentNew");
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts play: it marks the game as started, runs the countdown unless StartTime is already 0,
     * builds the first turn and binds the pause popup.
     */
    public void Startgame() {
        try {
            play = true;
            if (StartTime != 0) {
                startTimer();
            }
            getrandomimage();
            popuplayout();
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Player for the clock clip; startMusic replaces it, and stopMusic releases it and sets it to
     * null.
     */
    MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Releases any previous player, creates one for the clock clip and starts it only when music
     * is on. MediaPlayer.create returns null when it cannot prepare the clip, and the resulting
     * exception is caught here.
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
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and releases the clip player and nulls the field, so repeated calls do nothing.
     */
    private void stopMusic() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Tears down the round. It removes the score subscription from the owning activity's
     * composite, which also disposes it. It then clears the picture lists, cancels both timers and
     * the instruction countdown, stops the home watcher and releases the clip player.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
        try {
            if (dispTopicScoreSub != null) {
                if (from_str.equalsIgnoreCase("opponent_random")) {
                    LiveChallengeOpponentFindingActivity.compositeDisposable.remove(dispTopicScoreSub);
                } else {
                    // This branch covers opponent_friend; dispTopicScoreSub is only set for the
                    // two opponent types.
                    LiveChallengeOpponentFriendWaitingActivity.compositeDisposable.remove(dispTopicScoreSub);
                }
            }
            image.clear();
            randomimage.clear();
            randomimage.clear();
            randomnumber.clear();
            randomimage = null;
            randomnumber = null;
            randomimage = null;
            image = null;
            timer.cancel();
            if (countDownTimer != null) countDownTimer.cancel();
            mHomeWatcher.stopWatch();
            stopTimer();
            stopMusic();
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    SpotItProBotGamePlay spotItProBotGamePlay;

    /**
     * Non-group matches close the room on the server and then go home; a group challenge
     * disconnects its STOMP client and goes home at once. finishAffinity finishes this activity
     * and those below it in the task.
     */
    private void exitFromCurrent() {
        try {
            if (!from_str.equalsIgnoreCase("group_challenge")) {
                getCloseRoom("exit");
            } else {
                LiveChallengeGroupActivity.mStompClient.disconnect();
                startActivity(new Intent(SpotItProGameLiveChallengeOpponentNew.this, HomeMainActivity.class));
                finishAffinity();
            }
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Drives the bot's score from the elapsed seconds; levels 0 to 17 map, in order, to three
     * curves each of Easy, Medium, Good, VeryGood, Expert and Super.
     */
    private void sendBotGamePlay(int elapsedSecond) {
        try {
            switch (bot_game_level) {
                case 0:
                    spotItProBotGamePlay.getUpdateScoreEasy1(elapsedSecond, this);
                    break;
                case 1:
                    spotItProBotGamePlay.getUpdateScoreEasy2(elapsedSecond, this);
                    break;
                case 2:
                    spotItProBotGamePlay.getUpdateScoreEasy3(elapsedSecond, this);
                    break;
                case 3:
                    spotItProBotGamePlay.getUpdateScoreMedium1(elapsedSecond, this);
                    break;
                case 4:
                    spotItProBotGamePlay.getUpdateScoreMedium2(elapsedSecond, this);
                    break;
                case 5:
                    spotItProBotGamePlay.getUpdateScoreMedium3(elapsedSecond, this);
                    break;
                case 6:
                    spotItProBotGamePlay.getUpdateScoreGood1(elapsedSecond, this);
                    break;
                case 7:
                    spotItProBotGamePlay.getUpdateScoreGood2(elapsedSecond, this);
                    break;
                case 8:
                    spotItProBotGamePlay.getUpdateScoreGood3(elapsedSecond, this);
                    break;
                case 9:
                    spotItProBotGamePlay.getUpdateScoreVeryGood1(elapsedSecond, this);
                    break;
                case 10:
                    spotItProBotGamePlay.getUpdateScoreVeryGood2(elapsedSecond, this);
                    break;
                case 11:
                    spotItProBotGamePlay.getUpdateScoreVeryGood3(elapsedSecond, this);
                    break;
                case 12:
                    spotItProBotGamePlay.getUpdateScoreExpert1(elapsedSecond, this);
                    break;
                case 13:
                    spotItProBotGamePlay.getUpdateScoreExpert2(elapsedSecond, this);
                    break;
                case 14:
                    spotItProBotGamePlay.getUpdateScoreExpert3(elapsedSecond, this);
                    break;
                case 15:
                    spotItProBotGamePlay.getUpdateScoreSuper1(elapsedSecond, this);
                    break;
                case 16:
                    spotItProBotGamePlay.getUpdateScoreSuper2(elapsedSecond, this);
                    break;
                case 17:
                    spotItProBotGamePlay.getUpdateScoreSuper3(elapsedSecond, this);
                    break;
                // Any level above 17 uses the last Super curve.
                default:
                    spotItProBotGamePlay.getUpdateScoreSuper3(elapsedSecond, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isCloseRoomHit is set before the request, so an opponent quit message arriving meanwhile
     * does not open a second dialog. The STOMP client is disconnected once the request ends,
     * with a response or a failure. Only the "exit" caller navigates home; after a home press,
     * onRestart shows the quit dialog instead.
     */
    private void getCloseRoom(String came_from) {
        try {
            isCloseRoomHit = true;
            progressBar2.setVisibility(View.VISIBLE);
            ApiInterface mApiService = ApiClient.getClient().create(ApiInterface.class);
            final HashMap<String, String> map = new HashMap<>();
            // The stored token goes in the X-Custom-Token header, and the room id is the request
            // body.
            map.put("X-Custom-Token", getPrefString(this, getString(R.string.token), null));
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("roomId", room_id);
            // The call runs asynchronously, and progressBar2 stays visible until a response or
            // failure arrives.
            mApiService.getCloseRoom(map, jsonObject).enqueue(new Callback<ResponseGetCloseRoom>() {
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
                        if (came_from.equalsIgnoreCase("exit")) {
                            Intent mIntent = new Intent(SpotItProGameLiveChallengeOpponentNew.this, HomeMainActivity.class);
                            startActivity(mIntent);
                            finishAffinity();
                        }
                    }  catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                @Override
                public void onFailure(Call<ResponseGetCloseRoom> call, Throwable t) {
                    t.printStackTrace();
                    // onResponse never reads the response, so passing null runs the same cleanup
                    // after a network failure.
                    onResponse(call, null);
                }
            });

        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * StartTime is set to 0 even when no task was scheduled, which also keeps Startgame from
     * restarting the countdown. timer.cancel() is safe to repeat.
     */
    public void stopTimer() {
        try {
            if (mTimerTask != null) {
                // Cancelling the task stops further runs, and cancelling the Timer below ends its
                // thread.
                mTimerTask.cancel();
            }
            StartTime = 0;
            timer.cancel();
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Once true, later quitGame messages from the opponent open no dialog.
     */
    boolean isCloseRoomHit = false;

    /**
     * Opponent score subscription, kept so onDestroy can remove it from the owning composite.
     */
    Disposable dispTopicScoreSub;

    HomeWatcher mHomeWatcher;
    /**
     * Set by the home watcher; it stops the instruction countdown from starting the game and makes
     * onRestart show the left-screen dialog.
     */
    boolean isHomeButtonPressed = false;

    /**
     * Short and long home presses are handled the same way: the countdown and clip stop at once. A
     * non-group match then closes the room without navigating, while a group challenge disconnects
     * its STOMP client.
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
            // Watching starts in onCreate and ends with stopWatch in onDestroy.
            mHomeWatcher.startWatch();
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Coming back after a home press shows the left-screen dialog, since the round was ended when
     * the screen was left.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (isHomeButtonPressed) {
            myQuitInfoDialog();
        }
    }

    /**
     * Non-cancelable dialog telling the player they left the screen; its OK opens the home screen
     * and finishes this task's activities.
     */
    private void myQuitInfoDialog() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            LayoutInflater inflater = LayoutInflater.from(this);
            View dialogView = inflater.inflate(R.layout.dialog_oppponent_challenge_quit, null, false);
            dialog.setContentView(dialogView);
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            RelativeLayout ok_rl = (RelativeLayout) dialog.findViewById(R.id.ok_rl);
            TextView textView = (TextView) dialog.findViewById(R.id.textView);
            textView.setText(getString(R.string.as_you_have_left_the_screen));
            ok_rl.setOnClickListener(v -> {
                try {
                    dialog.dismiss();
                    startActivity(new Intent(this, HomeMainActivity.class));
                    finishAffinity();
                }  catch (Exception e) {
                    e.printStackTrace();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restarts this screen with the same intent and extras, suppressing transition animations on
     * both the finish and the new start.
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
     * Both helpers read from the app's default shared preferences, returning the given default
     * when the key is absent.
     */
    private static String getPrefString(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    private static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    /**
     * Adds the light status bar flag on API 23 and later; ORing it with the current flags keeps
     * the immersive flags set in onCreate.
     */
    public void updateStatusBarColorMain() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int flags = getWindow().getDecorView().getSystemUiVisibility();
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            getWindow().getDecorView().setSystemUiVisibility(flags);
        }
    }

    /**
     * Forces font scale 1 and sets scaledDensity equal to density, so sp sizes match dp sizes
     * whatever text size the user has chosen.
     */
    public void getAdjustFontScale() {
        try {
            Configuration configuration = getResources().getConfiguration();
            configuration.fontScale = (float) 1;
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }
}
