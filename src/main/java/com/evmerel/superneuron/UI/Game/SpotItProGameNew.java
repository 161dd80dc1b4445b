package com.evmerel.superneuron.UI.Game;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmerel.superneuron.R;

import java.util.ArrayList;
import java.util.Random;

/**
 * Single-player Spot It Pro, after SpotItProGameLiveChallengeOpponentNew: six pictures sit in two
 * rows of three (layoutimage1-3 and 4-6). Two of them, one from each row, fly across the screen at
 * once from paired directions. Tap both in the rows; both right score 100 × multiplier, a wrong
 * tap is wrong. Each right answer shortens the flight (1500/1950 ms by 80/104 ms, down to
 * 250/325). 30 s and no lives, as in the single-player Spot It; multiplier page Four.
 */
public class SpotItProGameNew extends BaseGameNew implements View.OnClickListener {
    private static final int[] TILES = {R.id.layoutimage1, R.id.layoutimage2, R.id.layoutimage3,
            R.id.layoutimage4, R.id.layoutimage5, R.id.layoutimage6};
    private static final int[] TILE_IMAGES = {R.id.imageviewlayout1, R.id.imageviewlayout2, R.id.imageviewlayout3,
            R.id.imageviewlayout4, R.id.imageviewlayout5, R.id.imageviewlayout6};
    private ImageView imageleft, imageright;
    /** The six pictures on the tiles, distinct. */
    private final ArrayList<Integer> randomimage = new ArrayList<>();
    /** The flying pictures' tiles: fristimage in the top row (0-2), secondimage in the bottom (3-5). */
    int fristimage, secondimage;
    /** Flight time in ms, across and up/down. */
    int leftright = 1500, topdown = 1950;
    /** The first flight: 0 left, 1 right, 2 down, 3 up. */
    private int anim;
    private boolean fristrow = false, secondrow = false;
    /** Cleared by a wrong tap until the next pair flies. */
    boolean clicable = true;
    boolean fristimageslide = true;

    @Override
    int layoutId() {
        return R.layout.activity_spot_it_pro_game_new;
    }

    @Override
    void initGame() {
        StartTime = 31;
        progStep = 15;
        lives = false;
        imageleft = findViewById(R.id.imagelayoutleft);
        imageright = findViewById(R.id.imagelayoutright);
        for (int id : TILES) {
            findViewById(id).setOnClickListener(this);
        }
        refrence.setSpotitpro(0);
    }

    @Override
    void setAnswersEnabled(boolean enabled) {
        for (int id : TILES) {
            enableDisableView(findViewById(id), enabled);
        }
    }

    @Override
    void startRound() {
        nextQuestion();
    }

    /**
     * Six distinct pictures out of spot_it_image_new_1 to _28 go on the tiles; one of each row flies.
     */
    @Override
    void nextQuestion() {
        fristrow = false;
        secondrow = false;
        randomimage.clear();
        while (randomimage.size() < 6) {
            int image = getResources().getIdentifier("com.evmerel.superneuron:mipmap/spot_it_image_new_" + (new Random().nextInt(28) + 1), null, null);
            if (!randomimage.contains(image)) {
                randomimage.add(image);
            }
        }
        fristimage = new Random().nextInt(3);
        secondimage = new Random().nextInt(3) + 3;
        ((TextView) findViewById(R.id.scoretextview)).setText(String.valueOf(refrence.getSpotitpro()));
        for (int i = 0; i < TILES.length; i++) {
            findViewById(TILES[i]).setBackground(null);
            ((ImageView) findViewById(TILE_IMAGES[i])).setImageResource(randomimage.get(i));
        }
        anim = new Random().nextInt(4);
        fristimageslide = true;
        slide(anim);
    }

    /**
     * Flies one picture: left and up on imagelayoutleft, right and down on imagelayoutright. The
     * first flight carries the top-row picture and its start launches the partner flight with the
     * bottom-row one: left with down, right with up, down with left, up with right.
     */
    private void slide(int direction) {
        ImageView view = direction == 0 || direction == 3 ? imageleft : imageright;
        view.setImageResource(randomimage.get(fristimageslide ? fristimage : secondimage));
        TranslateAnimation translateAnimation;
        if (direction == 0) {
            translateAnimation = new TranslateAnimation(-200.0f, 1000, 0, 0);
        } else if (direction == 1) {
            translateAnimation = new TranslateAnimation(200.0f, -1000, 0, 0);
        } else if (direction == 2) {
            translateAnimation = new TranslateAnimation(0, 0, 1000, -300.0f);
        } else {
            translateAnimation = new TranslateAnimation(0, 0, -200.0f, 1000);
        }
        translateAnimation.setDuration(direction < 2 ? leftright : topdown);
        translateAnimation.setFillAfter(true);
        translateAnimation.setAnimationListener(animlistnar);
        view.startAnimation(translateAnimation);
    }

    private static final int[] PARTNER = {2, 3, 0, 1};

    Animation.AnimationListener animlistnar = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
            if (fristimageslide) {
                fristimageslide = false;
                slide(PARTNER[anim]);
            } else {
                clicable = true;
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };

    @Override
    public void onClick(View v) {
        if (!clicable) {
            return;
        }
        for (int i = 0; i < TILES.length; i++) {
            if (v.getId() == TILES[i]) {
                findViewById(TILES[i]).setBackground(getResources().getDrawable(R.drawable.selcted_circle_spot_it));
                if (fristimage == i) {
                    fristrow = true;
                    if (secondrow) {
                        right();
                    }
                } else if (secondimage == i) {
                    secondrow = true;
                    if (fristrow) {
                        right();
                    }
                } else {
                    clicable = false;
                    wronganswer();
                }
            }
        }
    }

    /** Both pictures found: taps wait for the next pair, whose flight is shorter. */
    private void right() {
        clicable = false;
        if (leftright > 250) {
            leftright = Math.max(leftright - 80, 250);
        }
        if (topdown > 325) {
            topdown = Math.max(topdown - 104, 325);
        }
        rightanswer();
    }

    @Override
    void addPoints(int points) {
        refrence.setSpotitpro(refrence.getSpotitpro() + points);
    }

    @Override
    int roundScore() {
        return refrence.getSpotitpro();
    }

    @Override
    String gameKey() {
        return "SpotItPro";
    }

    @Override
    String category() {
        return "Processing Speed";
    }

    @Override
    String instructionsKey() {
        return "Spot_It_Pro";
    }

    @Override
    int gameCardImage() {
        return R.mipmap.cognitive_game_bg_spot_it_pro_new;
    }

    @Override
    int gameNameString() {
        return R.string.spot_it_pro;
    }
}
