package com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games;

import android.view.View;
import android.widget.TextView;

import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.BotGamePlay.SolveItBotGamePlay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * One Solve It round of a live challenge, with the rule of SolveItGameNew (assumed; the code does not spell it
 * out): an equation a op b = c (op one of + − × ÷) with one number shown as "?"; tap the missing number among four
 * choices. The numbers grow with the multiplier.
 */
public class SolveItGameLiveChallengeOpponentNew extends LiveChallengeOpponentGameBase implements View.OnClickListener {

    private static final String[] OPERATORS = {"+", "\u2212", "\u00d7", "\u00f7"};
    private static final int[] OPTION_IDS = {R.id.option1_tv, R.id.option2_tv, R.id.option3_tv, R.id.option4_tv};

    private int answer;
    private final Random random = new Random();

    @Override
    int layoutId() {
        return R.layout.live_challenge_opponent_solve_it_game_new;
    }

    @Override
    int gameTitle() {
        return R.string.solve_it;
    }

    @Override
    String gameName() {
        return "SolveIt";
    }

    @Override
    String gameCategory() {
        return "Problem Solving";
    }

    /** Three right answers in a row raise the multiplier. */
    @Override
    int progStep() {
        return 20;
    }

    @Override
    Object newBot() {
        return new SolveItBotGamePlay();
    }

    @Override
    void initGame() {
        for (int id : OPTION_IDS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * + and − use numbers up to 10 + 5 × multiplier, × and ÷ factors from 2 to 5 + 2 × multiplier; ÷ is built
     * from a product, so it divides exactly. The three wrong choices lie within 5 of the answer.
     */
    @Override
    void nextQuestion() {
        int max = 10 + 5 * multiplierval, factor = 5 + 2 * multiplierval;
        int operator = random.nextInt(4);
        int a, b;
        int[] numbers;
        if (operator < 2) {
            a = 1 + random.nextInt(max);
            b = 1 + random.nextInt(max);
            numbers = operator == 0 ? new int[]{a, b, a + b} : new int[]{a + b, b, a};
        } else {
            a = 2 + random.nextInt(factor - 1);
            b = 2 + random.nextInt(factor - 1);
            numbers = operator == 2 ? new int[]{a, b, a * b} : new int[]{a * b, b, a};
        }
        int hidden = random.nextInt(3);
        answer = numbers[hidden];
        String[] shown = new String[3];
        for (int k = 0; k < 3; k++) {
            shown[k] = k == hidden ? "?" : String.valueOf(numbers[k]);
        }
        ((TextView) findViewById(R.id.gametextview)).setText(shown[0] + " " + OPERATORS[operator] + " " + shown[1] + " = " + shown[2]);
        List<Integer> choices = new ArrayList<>();
        choices.add(answer);
        while (choices.size() < 4) {
            int near = answer + (random.nextBoolean() ? 1 : -1) * (1 + random.nextInt(5));
            if (near > 0 && !choices.contains(near)) {
                choices.add(near);
            }
        }
        Collections.shuffle(choices, random);
        for (int k = 0; k < 4; k++) {
            ((TextView) findViewById(OPTION_IDS[k])).setText(String.valueOf(choices.get(k)));
        }
    }

    @Override
    void setAnswering(boolean enabled) {
        for (int id : OPTION_IDS) {
            findViewById(id).setEnabled(enabled);
        }
    }

    @Override
    public void onClick(View view) {
        if (!canAnswer()) {
            return;
        }
        if (Integer.parseInt(((TextView) view).getText().toString()) == answer) {
            rightAnswer();
        } else {
            wrongAnswer();
        }
    }
}
