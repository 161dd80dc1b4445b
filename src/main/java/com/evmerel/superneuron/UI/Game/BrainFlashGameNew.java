package com.evmerel.superneuron.UI.Game;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.evmerel.superneuron.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * Single-player Brain Flash, after BrainFlashGameLiveChallengeOpponentNew: for 45 s a red and then
 * a green brain light up, each for 2 s, in two of three rotating circles (red at 44, 39 … 4 s,
 * green at 43, 38 … 3 s). Tap the circle holding the green. The score is 5,000,000 / (summed
 * reaction ms + 3000 per missed green + 1000 per wrong tap); accuracy is right taps out of the nine
 * greens. No lives and no multiplier, as in the live game and the single-page instructions.
 */
public class BrainFlashGameNew extends BaseGameNew implements View.OnClickListener {
    private static final int[] CIRCLES = {R.id.circle1, R.id.circle2, R.id.circle3};
    private ImageView[] images;
    private ImageView brain;
    /** Reaction start: when the latest red or green appeared. */
    private long time;
    long wrongtap = 0, righttap = 0, totalsum = 0;
    private final ArrayList<Integer> color = new ArrayList<>();
    private int previceangle = 0;
    /**
     * The circle (0-2) holding the latest red and the latest green; -1 before the first. A tap is
     * right only while the green is armed and on the tapped circle.
     */
    int ballred = -1, ballgreen = -1;
    /** The next seconds at which red and green appear. */
    private int rball = 44, gball = 43;
    /** Drawables for the next green and red; the plain brain until armed, and again after any tap. */
    int colorval1 = R.mipmap.brain_flash_rotate_brain_img_new_1, colorval2 = R.mipmap.brain_flash_rotate_brain_img_new_1;
    /** 2-second timers (a scale from 1 to 1) whose end clears the red or the green. */
    private final ScaleAnimation scal = new ScaleAnimation(1f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    private final ScaleAnimation scal1 = new ScaleAnimation(1f, 1f, 1f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

    @Override
    int layoutId() {
        return R.layout.activity_brain_flash_game_new;
    }

    @Override
    void initGame() {
        progStep = 0;
        lives = false;
        images = new ImageView[]{findViewById(R.id.imageview1), findViewById(R.id.imageview2), findViewById(R.id.imageview3)};
        brain = findViewById(R.id.brainflash);
        for (int id : CIRCLES) {
            findViewById(id).setOnClickListener(this);
        }
        scal.setDuration(2000);
        scal1.setDuration(2000);
        scal.setAnimationListener(new Clear(true));
        scal1.setAnimationListener(new Clear(false));
        refrence.setBrainflash(0);
    }

    /** Notes the reaction start when a light appears and puts the plain brain back when it ends. */
    private class Clear implements Animation.AnimationListener {
        private final boolean red;

        Clear(boolean red) {
            this.red = red;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            time = System.currentTimeMillis();
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            int ball = red ? ballred : ballgreen;
            if (ball >= 0) {
                images[ball].setBackgroundResource(R.mipmap.brain_flash_rotate_brain_img_new_1);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    @Override
    void setAnswersEnabled(boolean enabled) {
        enableDisableView(findViewById(R.id.relative), enabled);
    }

    /** The brain pulses twice; the lights come with the clock ticks. */
    @Override
    void startRound() {
        ScaleAnimation pulse = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulse.setRepeatCount(1);
        pulse.setFillAfter(true);
        pulse.setDuration(100);
        brain.startAnimation(pulse);
    }

    @Override
    void onTick() {
        startballtimer();
        // the circles turn every 5 s
        if (StartTime % 5 == 0) {
            gamerotation();
        }
    }

    /**
     * Lights red at rball and green at gball. The green never shares the last red's circle.
     */
    private void startballtimer() {
        if (StartTime == rball || StartTime == gball) {
            // codes 1 (arm green) and 2 (arm red) are drawn once per pair of lights
            if (color.size() == 0) {
                color.add(1);
                color.add(2);
            }
            int colorcode = color.remove(new Random().nextInt(color.size()));
            if (colorcode == 1) {
                colorval1 = R.drawable.brain_state_green;
            } else {
                colorval2 = R.drawable.brain_state_red;
            }
        }
        if (StartTime == rball) {
            ballred = new Random().nextInt(3);
            images[ballred].setBackgroundResource(colorval2);
            images[ballred].startAnimation(scal);
            rball -= 5;
        } else if (StartTime == gball) {
            int index = new Random().nextInt(3);
            while (index == ballred) {
                index = new Random().nextInt(3);
            }
            ballgreen = index;
            images[ballgreen].setBackgroundResource(colorval1);
            images[ballgreen].startAnimation(scal1);
            gball -= 5;
        }
    }

    /** Each circle turns 120° about its own pivot in 100 ms. */
    private void gamerotation() {
        int turn = 120;
        RotateAnimation rotate1 = new RotateAnimation(previceangle, turn + previceangle, Animation.RELATIVE_TO_PARENT, 0.11f, Animation.RELATIVE_TO_PARENT, 0.5f);
        RotateAnimation rotate2 = new RotateAnimation(previceangle, turn + previceangle, Animation.RELATIVE_TO_PARENT, -0.22f, Animation.RELATIVE_TO_PARENT, -0.1f);
        RotateAnimation rotate3 = new RotateAnimation(previceangle, turn + previceangle, Animation.RELATIVE_TO_PARENT, 0.44f, Animation.RELATIVE_TO_PARENT, -0.1f);
        rotate1.setDuration(100);
        rotate2.setDuration(100);
        rotate3.setDuration(100);
        previceangle = (turn + previceangle) % 360;
        findViewById(CIRCLES[0]).startAnimation(rotate1);
        findViewById(CIRCLES[1]).startAnimation(rotate2);
        findViewById(CIRCLES[2]).startAnimation(rotate3);
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < 3; i++) {
            if (view.getId() == CIRCLES[i]) {
                if (colorval1 == R.drawable.brain_state_green && ballgreen == i) {
                    images[i].setBackgroundResource(R.mipmap.brain_flash_rotate_brain_img_new_1);
                    righttap += 1;
                    totalsum += System.currentTimeMillis() - time;
                    rightanswer();
                } else {
                    wrongtap += 1;
                    wronganswer();
                }
            }
        }
        // any tap disarms both lights, so only the first tap after a light can score
        colorval1 = R.mipmap.brain_flash_rotate_brain_img_new_1;
        colorval2 = R.mipmap.brain_flash_rotate_brain_img_new_1;
    }

    @Override
    void nextQuestion() {
    }

    @Override
    void addPoints(int points) {
    }

    /** 5,000,000 / (reaction ms + 3000 per missed green + 1000 per wrong tap). */
    @Override
    int roundScore() {
        long sum = totalsum + (9 - righttap) * 3000 + wrongtap * 1000;
        return (int) (5000000 / Math.max(sum, 1));
    }

    /** Right attempts out of the nine greens; the greens missed count as wrong. */
    @Override
    void saveRoundResult() {
        refrence.setGame(gameKey());
        refrence.setScore(roundScore());
        refrence.setMultiplier(multiplierval);
        refrence.setCategory(category());
        refrence.setRightatt((int) righttap);
        refrence.setWrongatt(9 - (int) righttap);
        refrence.setAccuracy((int) ((righttap / 9f) * 100));
    }

    @Override
    String gameKey() {
        return "BrainFlash";
    }

    @Override
    String category() {
        return "Processing Speed";
    }

    @Override
    String instructionsKey() {
        return "Brain_Flash";
    }

    @Override
    int gameCardImage() {
        return R.mipmap.cognitive_game_bg_brain_flash_new;
    }

    @Override
    int gameNameString() {
        return R.string.brain_flash;
    }
}
