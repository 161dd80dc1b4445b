package com.evmerel.superneuron.UI.Game;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evmerel.superneuron.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * Single-player Blink, after BlinkGameLiveChallengeOpponentNew: imageViewtext flashes a sequence
 * of grey letters holding one blue letter and one grey digit. When it ends, pick that letter among
 * button1-4 and that digit among button5-8; both right scores 100 × multiplier, any wrong pick is
 * wrong. Each right answer lengthens (7 to 13 symbols) and speeds up (5000 to 1500 ms) the
 * sequence. 45 s and 3 lives as in the other single-player games; multiplier page Three.
 */
public class BlinkGameNew extends BaseGameNew implements View.OnClickListener {
    private static final int[] BLUE_LETTERS = {R.mipmap.blue_a_new, R.mipmap.blue_b_new, R.mipmap.blue_c_new,
            R.mipmap.blue_d_new, R.mipmap.blue_e_new, R.mipmap.blue_f_new, R.mipmap.blue_g_new, R.mipmap.blue_h_new,
            R.mipmap.blue_i_new, R.mipmap.blue_j_new, R.mipmap.blue_k_new, R.mipmap.blue_l_new, R.mipmap.blue_m_new,
            R.mipmap.blue_n_new, R.mipmap.blue_o_new, R.mipmap.blue_p_new, R.mipmap.blue_q_new, R.mipmap.blue_r_new,
            R.mipmap.blue_s_new, R.mipmap.blue_t_new, R.mipmap.blue_u_new, R.mipmap.blue_v_new, R.mipmap.blue_w_new,
            R.mipmap.blue_x_new, R.mipmap.blue_y_new, R.mipmap.blue_z_new};
    private static final int[] GRAY_LETTERS = {R.mipmap.white_digita_new, R.mipmap.white_digitb_new,
            R.mipmap.white_digitc_new, R.mipmap.white_digitd_new, R.mipmap.white_digite_new, R.mipmap.white_digitf_new,
            R.mipmap.white_digitg_new, R.mipmap.white_digith_new, R.mipmap.white_digiti_new, R.mipmap.white_digitj_new,
            R.mipmap.white_digitk_new, R.mipmap.white_digitl_new, R.mipmap.white_digitm_new, R.mipmap.white_digitn_new,
            R.mipmap.white_digito_new, R.mipmap.white_digitp_new, R.mipmap.white_digitq_new, R.mipmap.white_digitr_new,
            R.mipmap.white_digits_new, R.mipmap.white_digitt_new, R.mipmap.white_digitu_new, R.mipmap.white_digitv_new,
            R.mipmap.white_digitw_new, R.mipmap.white_digitx_new, R.mipmap.white_digity_new, R.mipmap.white_digitz_new};
    private static final int[] GRAY_DIGITS = {R.mipmap.white_digit0_new, R.mipmap.white_digit1_new,
            R.mipmap.white_digit2_new, R.mipmap.white_digit3_new, R.mipmap.white_digit4_new, R.mipmap.white_digit5_new,
            R.mipmap.white_digit6_new, R.mipmap.white_digit7_new, R.mipmap.white_digit8_new, R.mipmap.white_digit9_new};
    /** The options on the buttons, in the same order as the sequence symbols. */
    private static final int[] WHITE_LETTERS = {R.mipmap.white_digita, R.mipmap.white_digitb, R.mipmap.white_digitc,
            R.mipmap.white_digitd, R.mipmap.white_digite, R.mipmap.white_digitf, R.mipmap.white_digitg,
            R.mipmap.white_digith, R.mipmap.white_digiti, R.mipmap.white_digitj, R.mipmap.white_digitk,
            R.mipmap.white_digitl, R.mipmap.white_digitm, R.mipmap.white_digitn, R.mipmap.white_digito,
            R.mipmap.white_digitp, R.mipmap.white_digitq, R.mipmap.white_digitr, R.mipmap.white_digits,
            R.mipmap.white_digitt, R.mipmap.white_digitu, R.mipmap.white_digitv, R.mipmap.white_digitw,
            R.mipmap.white_digitx, R.mipmap.white_digity, R.mipmap.white_digitz};
    private static final int[] WHITE_DIGITS = {R.mipmap.white_digit0, R.mipmap.white_digit1, R.mipmap.white_digit2,
            R.mipmap.white_digit3, R.mipmap.white_digit4, R.mipmap.white_digit5, R.mipmap.white_digit6,
            R.mipmap.white_digit7, R.mipmap.white_digit8, R.mipmap.white_digit9};
    private static final int[] LETTER_BUTTONS = {R.id.button1, R.id.button2, R.id.button3, R.id.button4};
    private static final int[] DIGIT_BUTTONS = {R.id.button5, R.id.button6, R.id.button7, R.id.button8};
    private static final int[] LETTER_IMAGES = {R.id.imageviewbtn1, R.id.imageviewbtn2, R.id.imageviewbtn3, R.id.imageviewbtn4};
    private static final int[] DIGIT_IMAGES = {R.id.imageviewbtn5, R.id.imageviewbtn6, R.id.imageviewbtn7, R.id.imageviewbtn8};

    private ImageView blinkimage;
    /**
     * alphabet and number are the target letter (0-25) and digit (0-9); alphabetposition and
     * digitposition are the sequence slots they flash in; alphabetnum and digitnum are the buttons
     * (0-3) that hold them.
     */
    int alphabet, number, alphabetposition, digitposition, alphabetnum, digitnum;
    private boolean rightdigit = false, rightalphabet = false;
    /** Duration in ms of the whole sequence. */
    private int levelspeed = 5000;
    /** Fraction of the sequence each slot takes: 0.125 gives 7 symbols and a final blank. */
    private double numerofdigit = 0.125;
    /** Right answers plus one, capped at 19; sets the sequence length, speed and slot pool. */
    int rightlevels = 1;
    /** Slots shown so far; 100 once the sequence has ended and answers are taken. */
    int blinkStep = 0;
    /** Slots not yet used for a target; refilled when two or fewer remain. */
    private final ArrayList<Integer> digitrandom = new ArrayList<>();

    @Override
    int layoutId() {
        return R.layout.activity_blink_game_new;
    }

    @Override
    void initGame() {
        blinkimage = findViewById(R.id.imageViewtext);
        for (int i = 0; i < 4; i++) {
            findViewById(LETTER_BUTTONS[i]).setOnClickListener(this);
            findViewById(DIGIT_BUTTONS[i]).setOnClickListener(this);
        }
        refrence.setBlink(0);
    }

    @Override
    void setAnswersEnabled(boolean enabled) {
        for (int i = 0; i < 4; i++) {
            enableDisableView(findViewById(LETTER_BUTTONS[i]), enabled);
            enableDisableView(findViewById(DIGIT_BUTTONS[i]), enabled);
        }
    }

    @Override
    void startRound() {
        nextQuestion();
    }

    /**
     * Picks the targets and their slots, lays out the options and starts the sequence.
     */
    @Override
    void nextQuestion() {
        rightdigit = false;
        rightalphabet = false;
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
        } else {
            numerofdigit = 0.07;
        }
        alphabet = new Random().nextInt(BLUE_LETTERS.length);
        number = new Random().nextInt(GRAY_DIGITS.length);
        if (digitrandom.size() <= 2) {
            digitrandom.clear();
            for (int i = 0; i < sequenceLength(); i++) {
                digitrandom.add(i);
            }
        }
        alphabetposition = digitrandom.remove(new Random().nextInt(digitrandom.size()));
        digitposition = digitrandom.remove(new Random().nextInt(digitrandom.size()));
        button();
        alphabetnum = setOptions(LETTER_IMAGES, WHITE_LETTERS, alphabet);
        digitnum = setOptions(DIGIT_IMAGES, WHITE_DIGITS, number);
        loadingAmin();
    }

    /** 7 symbols up to level 3, then one more at levels 4, 7, 10, 13, 16 and 19. */
    private int sequenceLength() {
        int length = 7;
        for (int level = 4; level <= 19; level += 3) {
            if (rightlevels >= level) {
                length++;
            }
        }
        return length;
    }

    /**
     * Puts the target's option on a random button and three other distinct options on the rest.
     * Returns the target's button.
     */
    private int setOptions(int[] images, int[] options, int target) {
        ArrayList<Integer> others = new ArrayList<>();
        for (int i = 0; i < options.length; i++) {
            if (i != target) {
                others.add(i);
            }
        }
        int right = new Random().nextInt(images.length);
        for (int i = 0; i < images.length; i++) {
            int option = i == right ? target : others.remove(new Random().nextInt(others.size()));
            ((ImageView) findViewById(images[i])).setImageResource(options[option]);
        }
        return right;
    }

    /** Restores all eight buttons to the unselected background and tint. */
    private void button() {
        for (int i = 0; i < 4; i++) {
            findViewById(LETTER_BUTTONS[i]).setBackgroundResource(R.mipmap.blink_number_bg_new);
            findViewById(DIGIT_BUTTONS[i]).setBackgroundResource(R.mipmap.blink_number_bg_new);
            ((ImageView) findViewById(LETTER_IMAGES[i])).setColorFilter(ContextCompat.getColor(this,
                    R.color.blink_alpha_digit_color), android.graphics.PorterDuff.Mode.MULTIPLY);
            ((ImageView) findViewById(DIGIT_IMAGES[i])).setColorFilter(ContextCompat.getColor(this,
                    R.color.blink_alpha_digit_color), android.graphics.PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * Flashes one symbol per slot: the blue letter and the grey digit at their slots, distinct grey
     * fillers elsewhere, then a blank that opens the buttons.
     */
    private void loadingAmin() {
        ((TextView) findViewById(R.id.scoretextview)).setText(String.format("%d", refrence.getBlink()));
        final int slots = sequenceLength();
        final ArrayList<Integer> fillers = new ArrayList<>();
        for (int letter : GRAY_LETTERS) {
            fillers.add(letter);
        }
        Animation blinkAnimation = new Animation() {
            float step = 0;

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                super.applyTransformation(interpolatedTime, t);
                if (interpolatedTime == 0) {
                    step = 1;
                    blinkStep = 0;
                }
                while (interpolatedTime / numerofdigit >= step) {
                    if (blinkStep < slots) {
                        if (blinkStep == alphabetposition) {
                            blinkimage.setImageResource(BLUE_LETTERS[alphabet]);
                        } else if (blinkStep == digitposition) {
                            blinkimage.setImageResource(GRAY_DIGITS[number]);
                        } else {
                            blinkimage.setImageResource(fillers.remove(new Random().nextInt(fillers.size())));
                        }
                        blinkStep++;
                    } else if (blinkStep == slots) {
                        blinkimage.setImageResource(0);
                        blinkStep = 100;
                    }
                    step++;
                }
            }
        };
        blinkAnimation.setDuration(levelspeed);
        blinkAnimation.setInterpolator(new LinearInterpolator());
        blinkimage.startAnimation(blinkAnimation);
    }

    @Override
    public void onClick(View view) {
        // Answers are taken only once the sequence has finished
        if (blinkStep != 100) {
            return;
        }
        for (int i = 0; i < 4; i++) {
            if (view.getId() == LETTER_BUTTONS[i]) {
                if (alphabetnum == i) {
                    select(LETTER_BUTTONS[i], LETTER_IMAGES[i]);
                    rightalphabet = true;
                    checkanswer();
                } else {
                    blinkStep = 0;
                    wronganswer();
                }
            } else if (view.getId() == DIGIT_BUTTONS[i]) {
                if (digitnum == i) {
                    select(DIGIT_BUTTONS[i], DIGIT_IMAGES[i]);
                    rightdigit = true;
                    checkanswer();
                } else {
                    blinkStep = 0;
                    wronganswer();
                }
            }
        }
    }

    private void select(int button, int image) {
        findViewById(button).setBackgroundResource(R.mipmap.blink_number_bg_selected_new);
        ((ImageView) findViewById(image)).setColorFilter(ContextCompat.getColor(this, R.color.white),
                android.graphics.PorterDuff.Mode.MULTIPLY);
    }

    /**
     * The question is right once both the letter and the digit are picked; the next sequence is
     * then longer and faster: 4500, 4000, 3840 … 1940 ms, and 1500 from level 15 on.
     */
    private void checkanswer() {
        if (rightdigit && rightalphabet) {
            blinkStep = 0;
            if (rightlevels < 19) {
                ++rightlevels;
                if (rightlevels <= 3) {
                    levelspeed -= 500;
                } else if (rightlevels <= 6) {
                    levelspeed -= 160;
                } else if (rightlevels <= 9) {
                    levelspeed -= 180;
                } else if (rightlevels <= 12) {
                    levelspeed -= 200;
                } else if (rightlevels <= 14) {
                    levelspeed -= 220;
                } else {
                    levelspeed = 1500;
                }
            }
            rightanswer();
        }
    }

    @Override
    void addPoints(int points) {
        refrence.setBlink(refrence.getBlink() + points);
    }

    @Override
    int roundScore() {
        return refrence.getBlink();
    }

    @Override
    String gameKey() {
        return "Blink";
    }

    @Override
    String category() {
        return "Attention";
    }

    @Override
    String instructionsKey() {
        return "Blink";
    }

    @Override
    int gameCardImage() {
        return R.mipmap.cognitive_game_bg_blink_new;
    }

    @Override
    int gameNameString() {
        return R.string.blink;
    }
}
