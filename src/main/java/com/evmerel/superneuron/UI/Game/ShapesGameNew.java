package com.evmerel.superneuron.UI.Game;

import android.view.View;
import android.widget.TextView;

import com.evmerel.superneuron.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Single-player Shapes, after BaseLineTestShapesGameNew_2: nine tiles show pictures out of
 * image1 to image54, all different except one pair. Tap both tiles of the pair; that scores
 * 100 × multiplier and brings a new board. A tile outside the pair, or the same tile twice, is
 * wrong and also brings a new board. 45 s and 3 lives as in the other single-player games (the
 * baseline test instead ends on the first miss or after 15 s); multiplier page Three.
 */
public class ShapesGameNew extends BaseGameNew implements View.OnClickListener {
    private static final int[] TILES = {R.id.gamelayout1, R.id.gamelayout2, R.id.gamelayout3, R.id.gamelayout4,
            R.id.gamelayout5, R.id.gamelayout6, R.id.gamelayout7, R.id.gamelayout8, R.id.gamelayout9};
    private static final int[] TILE_IMAGES = {R.id.shapeimageview1, R.id.shapeimageview2, R.id.shapeimageview3,
            R.id.shapeimageview4, R.id.shapeimageview5, R.id.shapeimageview6, R.id.shapeimageview7,
            R.id.shapeimageview8, R.id.shapeimageview9};
    /** The two tiles (0-8) that share a picture. */
    int fristimage, secondimage;
    /** Pair tiles already tapped on this board. */
    private final ArrayList<Integer> found = new ArrayList<>();

    @Override
    int layoutId() {
        return R.layout.activity_shapes_game_new;
    }

    @Override
    void initGame() {
        for (int id : TILES) {
            findViewById(id).setOnClickListener(this);
        }
        refrence.setShapes(0);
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
     * Eight distinct pictures on nine tiles in random order; the eighth goes on two of them.
     */
    @Override
    void nextQuestion() {
        ((TextView) findViewById(R.id.scoretextview)).setText(String.valueOf(refrence.getShapes()));
        ArrayList<Integer> randomimage = new ArrayList<>();
        while (randomimage.size() < 8) {
            int image = getResources().getIdentifier("com.evmerel.superneuron:mipmap/image" + (new Random().nextInt(54) + 1), null, null);
            if (!randomimage.contains(image)) {
                randomimage.add(image);
            }
        }
        List<Integer> tiles = new ArrayList<>();
        for (int i = 0; i < TILES.length; i++) {
            tiles.add(i);
        }
        Collections.shuffle(tiles);
        for (int i = 0; i < TILES.length; i++) {
            findViewById(TILE_IMAGES[tiles.get(i)]).setBackgroundResource(randomimage.get(Math.min(i, 7)));
            findViewById(TILES[i]).setBackgroundResource(R.mipmap.shapes_rect_bg_selected_new_1);
        }
        fristimage = tiles.get(7);
        secondimage = tiles.get(8);
        found.clear();
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < TILES.length; i++) {
            if (view.getId() == TILES[i]) {
                findViewById(TILES[i]).setBackgroundResource(R.mipmap.shapes_rect_bg_new_1);
                if ((i == fristimage || i == secondimage) && !found.contains(i)) {
                    found.add(i);
                    if (found.size() == 2) {
                        rightanswer();
                    }
                } else {
                    wronganswer();
                }
            }
        }
    }

    @Override
    void addPoints(int points) {
        refrence.setShapes(refrence.getShapes() + points);
    }

    @Override
    int roundScore() {
        return refrence.getShapes();
    }

    @Override
    String gameKey() {
        return "Shapes";
    }

    @Override
    String category() {
        return "Visual Perception";
    }

    @Override
    String instructionsKey() {
        return "Shapes";
    }

    @Override
    int gameCardImage() {
        return R.mipmap.cognitive_game_bg_shapes_new;
    }

    @Override
    int gameNameString() {
        return R.string.shapes;
    }
}
