package com.evmerel.superneuron.UI.Game;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.evmerel.superneuron.R;

import java.util.ArrayList;
import java.util.Random;

// Rule (assumed; the code does not spell it out): an equation such as "7 + ? = 12" is shown with one number hidden; tap the hidden number among four choices.
/**
 * One Solve It round: an equation a op b = c (op one of + − × ÷) is shown with one of its three
 * numbers replaced by "?", and the player taps the missing number among four choices. The numbers
 * grow with the multiplier. The round lasts 45 seconds or until three wrong answers, each right
 * answer scores 100 × multiplier, and three right answers in a row raise the multiplier (the
 * instructions' multiplier page and SolveItBotGamePlay).
 */
public class SolveItGameNew extends BaseGameNew implements View.OnClickListener {
    static final String[] OPERATORS = {"+", "\u2212", "\u00d7", "\u00f7"};
    /** The answer buttons, in the order of options. */
    static final int[] OPTION_IDS = {R.id.option1_tv, R.id.option2_tv, R.id.option3_tv, R.id.option4_tv};
    /** Score of this round: 100 × multiplier per right answer. */
    int gamescore = 0;
    /**
     * The shown equation: numbers[0] OPERATORS[operator] numbers[1] = numbers[2], with
     * numbers[hidden] shown as "?".
     */
    int[] numbers = new int[3];
    int operator, hidden;
    /** The four choices on the buttons; exactly one equals numbers[hidden]. */
    int[] options = new int[4];
    private final Random random = new Random();
    /** One answer per equation: cleared by a tap, set again by nextQuestion() for the next equation. */
    boolean animationval = true;

    @Override
    int layoutId() {
        return R.layout.activity_solve_it_game_new;
    }

    @Override
    void initGame() {
        for (int id : OPTION_IDS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    void setAnswersEnabled(boolean enabled) {
        for (int id : OPTION_IDS) {
            enableDisableView(findViewById(id), enabled);
        }
    }

    @Override
    void startRound() {
        nextQuestion();
    }

    /**
     * A new equation for the given multiplier: + and − use numbers up to 10 + 5 × multiplier, ×
     * and ÷ factors from 2 to 5 + 2 × multiplier. ÷ is built from a product, so it divides
     * exactly; − never goes below 1.
     */
    public static int[] makeEquation(Random random, int multiplier, int operator) {
        int max = 10 + 5 * multiplier;
        int factor = 5 + 2 * multiplier;
        int a, b;
        switch (operator) {
            case 0:
                a = 1 + random.nextInt(max);
                b = 1 + random.nextInt(max);
                return new int[]{a, b, a + b};
            case 1:
                a = 1 + random.nextInt(max);
                b = 1 + random.nextInt(max);
                return new int[]{a + b, b, a};
            case 2:
                a = 2 + random.nextInt(factor - 1);
                b = 2 + random.nextInt(factor - 1);
                return new int[]{a, b, a * b};
            default:
                a = 2 + random.nextInt(factor - 1);
                b = 2 + random.nextInt(factor - 1);
                return new int[]{a * b, b, a};
        }
    }

    /** The equation as shown, e.g. "7 + ? = 12". */
    public static String equationText(int[] numbers, int operator, int hidden) {
        String[] shown = new String[3];
        for (int k = 0; k < 3; k++) {
            shown[k] = k == hidden ? "?" : String.valueOf(numbers[k]);
        }
        return shown[0] + " " + OPERATORS[operator] + " " + shown[1] + " = " + shown[2];
    }

    /** Four different positive choices, the answer among them at a random place. */
    public static int[] makeOptions(Random random, int answer) {
        ArrayList<Integer> choices = new ArrayList<>();
        choices.add(answer);
        while (choices.size() < 4) {
            int near = answer + (random.nextBoolean() ? 1 : -1) * (1 + random.nextInt(5));
            if (near > 0 && !choices.contains(near)) {
                choices.add(near);
            }
        }
        java.util.Collections.shuffle(choices, random);
        int[] out = new int[4];
        for (int k = 0; k < 4; k++) {
            out[k] = choices.get(k);
        }
        return out;
    }

    /** Shows the next equation and its four choices. */
    @Override
    void nextQuestion() {
        ((TextView) findViewById(R.id.scoretextview)).setText(String.valueOf(gamescore));
        operator = random.nextInt(4);
        numbers = makeEquation(random, multiplierval, operator);
        hidden = random.nextInt(3);
        options = makeOptions(random, numbers[hidden]);
        ((TextView) findViewById(R.id.gametextview)).setText(equationText(numbers, operator, hidden));
        for (int k = 0; k < 4; k++) {
            ((TextView) findViewById(OPTION_IDS[k])).setText(String.valueOf(options[k]));
        }
        animationval = true;
    }

    @Override
    public void onClick(View v) {
        // play stays false until Startgame() has shown the first equation.
        if (!play || !animationval) {
            return;
        }
        for (int k = 0; k < 4; k++) {
            if (v.getId() == OPTION_IDS[k]) {
                animationval = false;
                ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
                scaleAnimation.setDuration(50);
                v.startAnimation(scaleAnimation);
                if (options[k] == numbers[hidden]) {
                    rightanswer();
                } else {
                    wronganswer();
                }
            }
        }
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
        return "SolveIt";
    }

    @Override
    String category() {
        return "Problem Solving";
    }

    @Override
    String instructionsKey() {
        return "Solve_It";
    }

    @Override
    int gameCardImage() {
        return R.mipmap.cognitive_game_bg_solve_it_new;
    }

    @Override
    int gameNameString() {
        return R.string.solve_it;
    }
}
