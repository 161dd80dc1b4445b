package com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games;

import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.BotGamePlay.ReversalProBotGamePlay;

/**
 * One Reversal Pro round of a live challenge, with the rule of ReversalProGameNew (assumed; the code does not spell
 * it out): Reversal with five arrows in a row, of which only the middle one counts; the four around it point the
 * same way or all another way.
 */
public class ReversalProGameLiveChallengeOpponentNew extends ReversalGameLiveChallengeOpponentNew {

    @Override
    int gameTitle() {
        return R.string.reversal_pro;
    }

    @Override
    String gameName() {
        return "ReversalPro";
    }

    /** Four right answers in a row raise the multiplier. */
    @Override
    int progStep() {
        return 15;
    }

    @Override
    Object newBot() {
        return new ReversalProBotGamePlay();
    }

    @Override
    void nextQuestion() {
        arrowDirection = random.nextInt(4);
        arrowReversed = random.nextBoolean();
        int flank = random.nextBoolean() ? arrowDirection : (arrowDirection + 1 + random.nextInt(3)) % 4;
        showArrows(ARROWS[flank] + " " + ARROWS[flank] + " " + ARROWS[arrowDirection] + " " + ARROWS[flank] + " " + ARROWS[flank]);
    }
}
