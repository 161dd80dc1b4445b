package com.evmerel.superneuron.UI.Game;

import com.evmerel.superneuron.R;

// Rule (assumed; the code does not spell it out): five arrows in a row; swipe the way the middle one points (the others may point elsewhere), but the opposite way when the arrows are red.
/**
 * One Reversal Pro round: Reversal with distractors. Five arrows are shown; only the middle one
 * counts, and the four around it point the same way or all another way. Blue arrows are answered by
 * swiping the way the middle one points, red ones by swiping the opposite way. The round lasts 45
 * seconds or until three wrong answers, each right answer scores 100 × multiplier, and four right
 * answers in a row raise the multiplier (the instructions' multiplier page and
 * ReversalProBotGamePlay).
 */
public class ReversalProGameNew extends ReversalGameNew {

    @Override
    int layoutId() {
        return R.layout.activity_reversal_pro_game_new;
    }

    @Override
    void initGame() {
        progStep = 15;
    }

    /**
     * Shows the next row of five arrows: the middle one points a random way, and the four around
     * it point the same way half of the time, otherwise all one other way. All are red half of the
     * time.
     */
    @Override
    void nextQuestion() {
        arrowDirection = random.nextInt(4);
        arrowReversed = random.nextBoolean();
        int flank = random.nextBoolean() ? arrowDirection : (arrowDirection + 1 + random.nextInt(3)) % 4;
        showArrows(ARROWS[flank] + " " + ARROWS[flank] + " " + ARROWS[arrowDirection] + " " + ARROWS[flank] + " " + ARROWS[flank]);
    }

    @Override
    String gameKey() {
        return "ReversalPro";
    }

    @Override
    String instructionsKey() {
        return "Reversal_Pro";
    }

    @Override
    int gameCardImage() {
        return R.mipmap.cognitive_game_bg_reversal_pro_new;
    }

    @Override
    int gameNameString() {
        return R.string.reversal_pro;
    }
}
