package com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games;

import android.view.View;
import android.widget.TextView;

import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.Game.SolveItGameNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.BotGamePlay.SolveItBotGamePlay;

import java.util.Random;

/**
 * One Solve It round of a live challenge, with the rule of SolveItGameNew (assumed; the code does not spell it
 * out): an equation a op b = c (op one of + − × ÷) with one number shown as "?"; tap the missing number among four
 * choices. The numbers grow with the multiplier.
 */
public class SolveItGameLiveChallengeOpponentNew extends LiveChallengeOpponentGameBase implements View.OnClickListener {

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

    /** The next equation and its four choices, made as SolveItGameNew makes them for the multiplier. */
    @Override
    void nextQuestion() {
        int operator = random.nextInt(4);
        int[] numbers = SolveItGameNew.makeEquation(random, multiplierval, operator);
        int hidden = random.nextInt(3);
        answer = numbers[hidden];
        ((TextView) findViewById(R.id.gametextview)).setText(SolveItGameNew.equationText(numbers, operator, hidden));
        int[] choices = SolveItGameNew.makeOptions(random, answer);
        for (int k = 0; k < 4; k++) {
            ((TextView) findViewById(OPTION_IDS[k])).setText(String.valueOf(choices[k]));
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
