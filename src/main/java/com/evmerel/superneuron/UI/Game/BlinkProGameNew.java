package com.evmerel.superneuron.UI.Game;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmerel.superneuron.R;

import java.util.ArrayList;
import java.util.Random;

// Rule (assumed; the code does not spell it out): Blink made faster and longer: symbols flash one by one; pick the blue letter and the digit that flashed, from 9 symbols in 3 s at first up to 15 symbols in 1.2 s.
/**
 * One Blink Pro round: Blink (see BlinkGameLiveChallengeOpponentNew) made harder the way the Pro
 * games raise their sibling. Grey letters flash one at a time in imageViewtext, with one blue
 * letter and one digit among them; when the sequence ends the player picks the blue letter among
 * four letters (button1-4) and the digit among four digits (button5-8). Both right is a right
 * answer, any wrong pick a wrong one. The sequence starts at 9 symbols in 3000 ms (Blink: 7 in
 * 5000 ms), gains one symbol every 3 right answers up to 15, and speeds up by 150 ms per right
 * answer down to 1200 ms. The round lasts 45 seconds or until three wrong answers, each right
 * answer scores 100 × multiplier, and three right answers in a row raise the multiplier (the
 * instructions' multiplier page and BlinkProBotGamePlay).
 */
public class BlinkProGameNew extends BaseGameNew implements View.OnClickListener {
    static final String LETTERS = "abcdefghijklmnopqrstuvwxyz";
    /** Answer buttons: button1-4 hold letters, button5-8 digits; imageviewbtn1-8 show them. */
    static final int[] BUTTON_IDS = {R.id.button1, R.id.button2, R.id.button3, R.id.button4,
            R.id.button5, R.id.button6, R.id.button7, R.id.button8};
    static final int[] BUTTON_IMAGE_IDS = {R.id.imageviewbtn1, R.id.imageviewbtn2, R.id.imageviewbtn3, R.id.imageviewbtn4,
            R.id.imageviewbtn5, R.id.imageviewbtn6, R.id.imageviewbtn7, R.id.imageviewbtn8};
    /** Score of this round: 100 × multiplier per right answer. */
    int gamescore = 0;
    /** The symbols of the current sequence, as mipmap ids, in flashing order. */
    int[] sequence = new int[0];
    /** The blue letter (index in LETTERS) and the digit of the current sequence. */
    int targetLetter, targetDigit;
    /** The button (0-3) holding the target letter, and the one (0-3) holding the target digit. */
    int letterButton, digitButton;
    boolean rightLetter, rightDigit;
    private final Random random = new Random();
    /** Steps the sequence; cleared in onDestroy(). */
    private final Handler blinkHandler = new Handler();
    /** True once the sequence has ended and until the answer is judged: picks count only then. */
    boolean animationval = false;

    @Override
    int layoutId() {
        return R.layout.activity_blink_pro_game_new;
    }

    @Override
    void initGame() {
        for (int id : BUTTON_IDS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    void setAnswersEnabled(boolean enabled) {
        for (int id : BUTTON_IDS) {
            enableDisableView(findViewById(id), enabled);
        }
    }

    @Override
    void startRound() {
        nextQuestion();
    }

    /** Symbols in the sequence after the given number of right answers: 9, one more every 3, at most 15. */
    public static int sequenceLength(int rightAnswers) {
        return Math.min(15, 9 + rightAnswers / 3);
    }

    /** Time of the whole sequence in ms after the given number of right answers: 3000, 150 less each, at least 1200. */
    public static int sequenceTime(int rightAnswers) {
        return Math.max(1200, 3000 - 150 * rightAnswers);
    }

    private int mipmap(String name) {
        return getResources().getIdentifier(name, "mipmap", getPackageName());
    }

    /**
     * Builds the next sequence and its answer buttons, then starts flashing it. Fillers are grey
     * letters other than the target, each used once; the target letter (blue) and the digit (grey)
     * take two different random slots.
     */
    @Override
    void nextQuestion() {
        ((TextView) findViewById(R.id.scoretextview)).setText(String.valueOf(gamescore));
        animationval = false;
        rightLetter = false;
        rightDigit = false;
        targetLetter = random.nextInt(26);
        targetDigit = random.nextInt(10);
        int length = sequenceLength(rightval);
        int letterSlot = random.nextInt(length);
        int digitSlot = (letterSlot + 1 + random.nextInt(length - 1)) % length;
        ArrayList<Integer> fillers = new ArrayList<>();
        for (int k = 0; k < 26; k++) {
            if (k != targetLetter) {
                fillers.add(k);
            }
        }
        java.util.Collections.shuffle(fillers, random);
        sequence = new int[length];
        for (int k = 0; k < length; k++) {
            if (k == letterSlot) {
                sequence[k] = mipmap("blue_" + LETTERS.charAt(targetLetter) + "_new");
            } else if (k == digitSlot) {
                sequence[k] = mipmap("white_digit" + targetDigit + "_new");
            } else {
                sequence[k] = mipmap("white_digit" + LETTERS.charAt(fillers.remove(0)) + "_new");
            }
        }
        letterButton = random.nextInt(4);
        digitButton = random.nextInt(4);
        int[] letters = choices(targetLetter, 26, letterButton);
        int[] digits = choices(targetDigit, 10, digitButton);
        for (int k = 0; k < 4; k++) {
            ((ImageView) findViewById(BUTTON_IMAGE_IDS[k])).setImageResource(mipmap("white_digit" + LETTERS.charAt(letters[k])));
            ((ImageView) findViewById(BUTTON_IMAGE_IDS[k + 4])).setImageResource(mipmap("white_digit" + digits[k]));
        }
        for (int id : BUTTON_IDS) {
            findViewById(id).setBackgroundResource(R.mipmap.blink_number_bg_new);
        }
        blinkHandler.removeCallbacksAndMessages(null);
        flash(0);
    }

    /** Four different values below count, with target at position place. */
    private int[] choices(int target, int count, int place) {
        ArrayList<Integer> others = new ArrayList<>();
        for (int k = 0; k < count; k++) {
            if (k != target) {
                others.add(k);
            }
        }
        java.util.Collections.shuffle(others, random);
        int[] out = new int[4];
        for (int k = 0; k < 4; k++) {
            out[k] = k == place ? target : others.remove(0);
        }
        return out;
    }

    /** Shows symbol step of the sequence, then the next one; after the last the image is blanked and picks open. */
    private void flash(final int step) {
        ImageView blinkimage = findViewById(R.id.imageViewtext);
        if (step < sequence.length) {
            blinkimage.setImageResource(sequence[step]);
            blinkHandler.postDelayed(() -> flash(step + 1), sequenceTime(rightval) / sequence.length);
        } else {
            blinkimage.setImageResource(0);
            animationval = true;
        }
    }

    @Override
    public void onClick(View v) {
        // Picks count only once the sequence has ended, and until the answer is judged.
        if (!play || !animationval) {
            return;
        }
        for (int k = 0; k < 8; k++) {
            if (v.getId() == BUTTON_IDS[k]) {
                boolean right = k < 4 ? k == letterButton : k - 4 == digitButton;
                if (!right) {
                    animationval = false;
                    wronganswer();
                    return;
                }
                v.setBackgroundResource(R.mipmap.blink_number_bg_selected_new);
                if (k < 4) {
                    rightLetter = true;
                } else {
                    rightDigit = true;
                }
                // The sequence is answered once both the letter and the digit are picked.
                if (rightLetter && rightDigit) {
                    animationval = false;
                    rightanswer();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        blinkHandler.removeCallbacksAndMessages(null);
    }

    @Override
    void addPoints(int points) {
        gamescore += points;
    }

    @Override
    int roundScore() {
        return gamescore;
    }

    @Override
    String gameKey() {
        return "BlinkPro";
    }

    @Override
    String category() {
        return "Attention";
    }

    @Override
    String instructionsKey() {
        return "Blink_Pro";
    }

    @Override
    int gameCardImage() {
        return R.mipmap.cognitive_game_bg_blink_pro_new;
    }

    @Override
    int gameNameString() {
        return R.string.blink_pro;
    }
}
