package com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games;

import android.view.View;
import android.widget.ImageView;

import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.BotGamePlay.ShapesBotGamePlay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One Shapes round of a live challenge, with the rule of the baseline game BaseLineTestShapesGameNew_2: nine tiles,
 * exactly two show the same picture; tapping both is a right answer, tapping any other tile a wrong one, and
 * either way a new board follows until the clock ends.
 */
public class ShapesGameLiveChallengeOpponentNew extends LiveChallengeOpponentGameBase implements View.OnClickListener {

    private static final int[] TILES = {R.id.gamelayout1, R.id.gamelayout2, R.id.gamelayout3, R.id.gamelayout4,
            R.id.gamelayout5, R.id.gamelayout6, R.id.gamelayout7, R.id.gamelayout8, R.id.gamelayout9};
    private static final int[] IMAGES = {R.id.imageview1, R.id.imageview2, R.id.imageview3, R.id.imageview4,
            R.id.imageview5, R.id.imageview6, R.id.imageview7, R.id.imageview8, R.id.imageview9};

    /** The two tiles of the pair, and which of them were already tapped on this board. */
    private int firstTile, secondTile;
    private boolean firstTapped, secondTapped;

    @Override
    int layoutId() {
        return R.layout.live_challenge_opponent_shapes_game_new;
    }

    @Override
    int gameTitle() {
        return R.string.shapes;
    }

    @Override
    String gameName() {
        return "Shapes";
    }

    @Override
    String gameCategory() {
        return "Visual Perception";
    }

    /** Three right answers in a row raise the multiplier. */
    @Override
    int progStep() {
        return 20;
    }

    @Override
    Object newBot() {
        return new ShapesBotGamePlay();
    }

    @Override
    void initGame() {
        for (int id : TILES) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /** Eight distinct pictures of image1..image54 on nine tiles; the last tile repeats the eighth picture. */
    @Override
    void nextQuestion() {
        List<Integer> pictures = new ArrayList<>();
        for (int i = 1; i <= 54; i++) {
            pictures.add(i);
        }
        Collections.shuffle(pictures);
        List<Integer> tiles = new ArrayList<>();
        for (int i = 0; i < TILES.length; i++) {
            tiles.add(i);
        }
        Collections.shuffle(tiles);
        for (int i = 0; i < TILES.length; i++) {
            int picture = pictures.get(Math.min(i, 7));
            int tile = tiles.get(i);
            ((ImageView) findViewById(IMAGES[tile])).setBackgroundResource(
                    getResources().getIdentifier("image" + picture, "mipmap", getPackageName()));
            findViewById(TILES[tile]).setBackgroundResource(R.mipmap.shapes_rect_bg_selected_new_1);
        }
        firstTile = tiles.get(7);
        secondTile = tiles.get(8);
        firstTapped = false;
        secondTapped = false;
    }

    @Override
    void setAnswering(boolean enabled) {
        for (int id : TILES) {
            enableDisableView(findViewById(id), enabled);
        }
    }

    @Override
    public void onClick(View view) {
        if (!canAnswer()) {
            return;
        }
        int tile = 0;
        while (TILES[tile] != view.getId()) {
            tile++;
        }
        view.setBackgroundResource(R.mipmap.shapes_rect_bg_new_1);
        if (tile == firstTile && !firstTapped) {
            firstTapped = true;
        } else if (tile == secondTile && !secondTapped) {
            secondTapped = true;
        } else {
            wrongAnswer();
            return;
        }
        if (firstTapped && secondTapped) {
            rightAnswer();
        }
    }
}
