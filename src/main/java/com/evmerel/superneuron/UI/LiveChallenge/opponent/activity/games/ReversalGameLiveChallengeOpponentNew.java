package com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games;

import android.view.MotionEvent;
import android.widget.TextView;

import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.Game.ReversalGameNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.BotGamePlay.ReversalBotGamePlay;

import java.util.Random;

/**
 * One Reversal round of a live challenge, with the rule of ReversalGameNew (assumed; the code does not spell it
 * out): an arrow points up, right, down or left; swipe the way a blue arrow points, the opposite way for a red one.
 */
public class ReversalGameLiveChallengeOpponentNew extends LiveChallengeOpponentGameBase {

    /** Directions, as indexes into ARROWS: 0 up, 1 right, 2 down, 3 left. Opposite directions are two apart. */
    static final String[] ARROWS = {"\u2191", "\u2192", "\u2193", "\u2190"};
    /** The direction of the arrow that counts, and whether the arrows are red. */
    int arrowDirection;
    boolean arrowReversed;
    final Random random = new Random();
    /** Where the finger went down; a swipe is read when it is lifted. */
    private float downX, downY;
    private boolean answering;

    @Override
    int layoutId() {
        return R.layout.live_challenge_opponent_reversal_game_new;
    }

    @Override
    int gameTitle() {
        return R.string.reversal;
    }

    @Override
    String gameName() {
        return "Reversal";
    }

    @Override
    String gameCategory() {
        return "Flexible";
    }

    /** Five right answers in a row raise the multiplier. */
    @Override
    int progStep() {
        return 12;
    }

    @Override
    Object newBot() {
        return new ReversalBotGamePlay();
    }

    @Override
    void initGame() {
    }

    /** The next arrow: a random direction, red half of the time. */
    @Override
    void nextQuestion() {
        arrowDirection = random.nextInt(4);
        arrowReversed = random.nextBoolean();
        showArrows(ARROWS[arrowDirection]);
    }

    void showArrows(String arrows) {
        TextView arrow = findViewById(R.id.arrow_tv);
        arrow.setText(arrows);
        arrow.setTextColor(getResources().getColor(arrowReversed ? R.color.red1 : R.color.blue));
    }

    @Override
    void setAnswering(boolean enabled) {
        answering = enabled;
    }

    /** A swipe is read as ReversalGameNew reads it and judged by its rule. */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (answering) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                downX = motionEvent.getX();
                downY = motionEvent.getY();
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                int swipe = ReversalGameNew.swipeDirection(motionEvent.getX() - downX, motionEvent.getY() - downY);
                if (swipe >= 0) {
                    if (swipe == ReversalGameNew.rightSwipe(arrowDirection, arrowReversed)) {
                        rightAnswer();
                    } else {
                        wrongAnswer();
                    }
                }
            }
        }
        return super.onTouchEvent(motionEvent);
    }
}
