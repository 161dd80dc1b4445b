package com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.Game.BlinkProGameNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.BotGamePlay.BlinkProBotGamePlay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * One Blink Pro round of a live challenge on the live Blink screen, with the rule of BlinkProGameNew (assumed; the
 * code does not spell it out): grey letters flash one at a time with one blue letter and one digit among them;
 * then pick the blue letter among four letters (button1-4) and the digit among four digits (button5-8). Both right
 * is a right answer, any wrong pick a wrong one. The sequence starts at 9 symbols in 3000 ms, gains one symbol every
 * 3 right answers up to 15 and speeds up by 150 ms per right answer down to 1200 ms.
 */
public class BlinkProGameLiveChallengeOpponentNew extends LiveChallengeOpponentGameBase implements View.OnClickListener {

    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyz";
    private static final int[] BUTTON_IDS = {R.id.button1, R.id.button2, R.id.button3, R.id.button4,
            R.id.button5, R.id.button6, R.id.button7, R.id.button8};
    private static final int[] BUTTON_IMAGE_IDS = {R.id.imageviewbtn1, R.id.imageviewbtn2, R.id.imageviewbtn3, R.id.imageviewbtn4,
            R.id.imageviewbtn5, R.id.imageviewbtn6, R.id.imageviewbtn7, R.id.imageviewbtn8};

    /** The symbols of the current sequence, as mipmap ids, in flashing order. */
    private int[] sequence = new int[0];
    /** The button (0-3) holding the blue letter, and the one (0-3) holding the digit. */
    private int letterButton, digitButton;
    private boolean rightLetter, rightDigit;
    /** True once the sequence has ended and until the answer is judged: picks count only then. */
    private boolean sequenceDone;
    private final Random random = new Random();
    /** Steps the sequence. */
    private final Handler blinkHandler = new Handler();

    @Override
    int layoutId() {
        return R.layout.live_challenge_opponent_blink_game_activity_new;
    }

    @Override
    int gameTitle() {
        return R.string.blink_pro;
    }

    @Override
    String gameName() {
        return "BlinkPro";
    }

    @Override
    String gameCategory() {
        return "Attention";
    }

    /** Three right answers in a row raise the multiplier. */
    @Override
    int progStep() {
        return 20;
    }

    @Override
    Object newBot() {
        return new BlinkProBotGamePlay();
    }

    @Override
    void initGame() {
        for (int id : BUTTON_IDS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /** Builds the next sequence and its answer buttons, then flashes it. */
    @Override
    void nextQuestion() {
        sequenceDone = false;
        rightLetter = false;
        rightDigit = false;
        int targetLetter = random.nextInt(26);
        int targetDigit = random.nextInt(10);
        int length = BlinkProGameNew.sequenceLength(rightval);
        int letterSlot = random.nextInt(length);
        int digitSlot = (letterSlot + 1 + random.nextInt(length - 1)) % length;
        List<Integer> fillers = others(targetLetter, 26);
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
        List<Integer> letters = others(targetLetter, 26);
        List<Integer> digits = others(targetDigit, 10);
        for (int k = 0; k < 4; k++) {
            int letter = k == letterButton ? targetLetter : letters.remove(0);
            int digit = k == digitButton ? targetDigit : digits.remove(0);
            ((ImageView) findViewById(BUTTON_IMAGE_IDS[k])).setImageResource(mipmap("white_digit" + LETTERS.charAt(letter)));
            ((ImageView) findViewById(BUTTON_IMAGE_IDS[k + 4])).setImageResource(mipmap("white_digit" + digit));
        }
        for (int id : BUTTON_IDS) {
            findViewById(id).setBackgroundResource(R.mipmap.blink_number_bg_new);
        }
        blinkHandler.removeCallbacksAndMessages(null);
        flash(0);
    }

    /** The values below count other than target, shuffled. */
    private List<Integer> others(int target, int count) {
        List<Integer> out = new ArrayList<>();
        for (int k = 0; k < count; k++) {
            if (k != target) {
                out.add(k);
            }
        }
        Collections.shuffle(out, random);
        return out;
    }

    /** Shows symbol step, then the next; after the last the image is blanked and picks open. */
    private void flash(final int step) {
        ImageView blinkimage = findViewById(R.id.imageViewtext);
        if (step < sequence.length) {
            blinkimage.setImageResource(sequence[step]);
            blinkHandler.postDelayed(() -> flash(step + 1), BlinkProGameNew.sequenceTime(rightval) / sequence.length);
        } else {
            blinkimage.setImageResource(0);
            sequenceDone = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        blinkHandler.removeCallbacksAndMessages(null);
    }

    private int mipmap(String name) {
        return getResources().getIdentifier(name, "mipmap", getPackageName());
    }

    @Override
    void setAnswering(boolean enabled) {
        for (int id : BUTTON_IDS) {
            enableDisableView(findViewById(id), enabled);
        }
    }

    @Override
    public void onClick(View view) {
        if (!sequenceDone || !canAnswer()) {
            return;
        }
        for (int k = 0; k < 8; k++) {
            if (view.getId() == BUTTON_IDS[k]) {
                if (!(k < 4 ? k == letterButton : k - 4 == digitButton)) {
                    sequenceDone = false;
                    wrongAnswer();
                    return;
                }
                view.setBackgroundResource(R.mipmap.blink_number_bg_selected_new);
                if (k < 4) {
                    rightLetter = true;
                } else {
                    rightDigit = true;
                }
                if (rightLetter && rightDigit) {
                    sequenceDone = false;
                    rightAnswer();
                }
            }
        }
    }
}
