package com.evmerel.superneuron.UI.Game;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evmerel.superneuron.R;

import java.util.Random;

// Rule (assumed; the code does not spell it out): an arrow points up, right, down or left; swipe the way it points, but the opposite way when it is red.
/**
 * One Reversal round: an arrow is shown and the player swipes. A blue arrow is answered by swiping
 * the way it points, a red one by swiping the opposite way. The round lasts 45 seconds or until
 * three wrong answers, each right answer scores 100 × multiplier, and five right answers in a row
 * raise the multiplier (the instructions' multiplier page and ReversalBotGamePlay).
 */
public class ReversalGameNew extends BaseGameNew {
    /** Directions, as indexes into ARROWS. Opposite directions are two apart. */
    static final int UP = 0, RIGHT = 1, DOWN = 2, LEFT = 3;
    static final String[] ARROWS = {"\u2191", "\u2192", "\u2193", "\u2190"};
    /** Score of this round: 100 × multiplier per right answer. */
    int gamescore = 0;
    /** The direction of the arrow that counts. */
    int arrowDirection;
    /** True when the arrows are red, so the right swipe is the opposite of arrowDirection. */
    boolean arrowReversed;
    final Random random = new Random();
    /** Where the finger went down; a swipe is read when it is lifted. */
    private float downX, downY;
    /** One answer per arrow: cleared by a swipe, set again by nextQuestion() for the next arrow. */
    boolean animationval = true;

    @Override
    int layoutId() {
        return R.layout.activity_reversal_game_new;
    }

    @Override
    void initGame() {
        progStep = 12;
    }

    /** Answers are swipes on the screen; onTouchEvent() checks play and the pause popup. */
    @Override
    void setAnswersEnabled(boolean enabled) {
    }

    @Override
    void startRound() {
        nextQuestion();
    }

    /**
     * The swipe that answers an arrow pointing at direction: the same direction, or the opposite
     * one when the arrow is red.
     */
    public static int rightSwipe(int direction, boolean reversed) {
        return reversed ? (direction + 2) % 4 : direction;
    }

    /**
     * Direction of a finger movement by its longer axis. Screen y grows downward, so a negative dy
     * is up. Moves of 10 px or less are taps, not swipes, and give -1.
     */
    public static int swipeDirection(float dx, float dy) {
        if (Math.abs(dx) <= 10 && Math.abs(dy) <= 10) {
            return -1;
        }
        if (Math.abs(dx) >= Math.abs(dy)) {
            return dx > 0 ? RIGHT : LEFT;
        }
        return dy > 0 ? DOWN : UP;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Swipes count only after Startgame() sets play, while the round runs and while the pause
        // popup is hidden.
        if (play && gameRunning && findViewById(R.id.pausepopup).getVisibility() == View.GONE) {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                downX = motionEvent.getX();
                downY = motionEvent.getY();
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                int swipe = swipeDirection(motionEvent.getX() - downX, motionEvent.getY() - downY);
                if (swipe >= 0) {
                    onSwipe(swipe);
                }
            }
        }
        return super.onTouchEvent(motionEvent);
    }

    /** Judges one swipe against the arrow on screen. */
    private void onSwipe(int swipe) {
        if (!animationval) {
            return;
        }
        animationval = false;
        if (swipe == rightSwipe(arrowDirection, arrowReversed)) {
            rightanswer();
        } else {
            wronganswer();
        }
    }

    /** Shows the next arrow: a random direction, red half of the time. */
    @Override
    void nextQuestion() {
        arrowDirection = random.nextInt(4);
        arrowReversed = random.nextBoolean();
        showArrows(ARROWS[arrowDirection]);
    }

    /** Shows the score and the arrows, blue to follow or red to reverse, and takes the next swipe. */
    void showArrows(String arrows) {
        ((TextView) findViewById(R.id.scoretextview)).setText(String.valueOf(gamescore));
        TextView arrow = findViewById(R.id.arrow_tv);
        arrow.setText(arrows);
        arrow.setTextColor(getResources().getColor(arrowReversed ? R.color.red1 : R.color.blue));
        animationval = true;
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
        return "Reversal";
    }

    @Override
    String category() {
        return "Flexible";
    }

    @Override
    String instructionsKey() {
        return "Reversal";
    }

    @Override
    int gameCardImage() {
        return R.mipmap.cognitive_game_bg_reversal_new;
    }

    @Override
    int gameNameString() {
        return R.string.reversal;
    }
}
