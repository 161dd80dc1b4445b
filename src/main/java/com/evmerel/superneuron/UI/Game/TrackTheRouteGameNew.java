package com.evmerel.superneuron.UI.Game;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.TrackTheRouteGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.Utilities.CanvasTrackTheRouteLiveChallengeOpponent;
import com.evmerel.superneuron.Utilities.Line;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Single-player Track The Route, after TrackTheRouteGameLiveChallengeOpponentNew and its canvas:
 * on a 6×6 board, 3 stops (one more per multiplier step, up to 10) in the first four rows show
 * pictures, and a rocket draws a route through them. Then tap the stops in route order; the whole
 * route right scores 100 × multiplier, a stop out of order is wrong. 45 s and 3 lives as in the
 * other single-player games; multiplier page Two. The canvas reopens the touch gate through the
 * live game's static TrackTheRouteGameLiveChallengeOpponentNew.pausepop, which this screen reads.
 */
public class TrackTheRouteGameNew extends BaseGameNew {
    private static final int[] GAME_IMAGES = {R.mipmap.track1_new, R.mipmap.track2_new, R.mipmap.track3_new,
            R.mipmap.track4_new, R.mipmap.track5_new, R.mipmap.track6_new, R.mipmap.track7_new,
            R.mipmap.track8_new, R.mipmap.track9_new, R.mipmap.track10_new, R.mipmap.track11_new,
            R.mipmap.track12_new, R.mipmap.track13_new, R.mipmap.track14_new, R.mipmap.track15_new,
            R.mipmap.track16_new, R.mipmap.track17_new, R.mipmap.track18_new, R.mipmap.track19_new,
            R.mipmap.track20_new, R.mipmap.track21_new, R.mipmap.track22_new, R.mipmap.track23_new,
            R.mipmap.track24_new};
    private LinearLayout layout;
    private CanvasTrackTheRouteLiveChallengeOpponent canvas;
    /** Board side in px: the screen width less 40; a cell is width / 6. */
    private int width;
    private final int[] posXY = new int[2];
    /** The stop cells in grid order, then (route()) in route order. */
    final ArrayList<LinearLayout> stops = new ArrayList<>(), route = new ArrayList<>();
    /** The route positions of the stops tapped so far. */
    final ArrayList<Integer> tapped = new ArrayList<>();
    /** A touch-down passed the gate; down: it hit a stop. */
    private boolean touched = false, down = false;

    @Override
    int layoutId() {
        return R.layout.activity_track_the_route_game_new;
    }

    @Override
    void initGame() {
        progStep = 30;
        layout = findViewById(R.id.canaslayout);
        width = getWindowManager().getDefaultDisplay().getWidth() - 40;
        canvas = new CanvasTrackTheRouteLiveChallengeOpponent(this, null, (width / 6) / 2, "#7232B0");
        ((LinearLayout) findViewById(R.id.canvas)).addView(canvas);
        refrence.setTracktherought(0);
    }

    /** Touches are taken only while the gate is open. */
    @Override
    void setAnswersEnabled(boolean enabled) {
        TrackTheRouteGameLiveChallengeOpponentNew.pausepop = enabled;
    }

    @Override
    void startRound() {
        nextQuestion();
    }

    /**
     * A new board: stops drawn at random from the first four rows, each with its own picture; the
     * route starts about 600 ms later, once the cells have their screen positions.
     */
    @Override
    void nextQuestion() {
        TrackTheRouteGameLiveChallengeOpponentNew.pausepop = false;
        ((TextView) findViewById(R.id.scoretextview)).setText(String.valueOf(refrence.getTracktherought()));
        List<Integer> cells = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            cells.add(i);
        }
        Collections.shuffle(cells);
        List<Integer> stopCells = cells.subList(0, Math.min(multiplierval + 2, 10));
        List<Integer> images = new ArrayList<>();
        for (int image : GAME_IMAGES) {
            images.add(image);
        }
        Collections.shuffle(images);
        stops.clear();
        tapped.clear();
        layout.removeAllViews();
        int idval = 0;
        for (int i = 0; i < 6; i++) {
            LinearLayout blocks = new LinearLayout(this);
            blocks.setOrientation(LinearLayout.HORIZONTAL);
            blocks.setGravity(Gravity.CENTER_HORIZONTAL);
            for (int j = 0; j < 6; j++) {
                LinearLayout btnTag = new LinearLayout(this);
                btnTag.setLayoutParams(new LinearLayout.LayoutParams(width / 6, width / 6));
                btnTag.setGravity(Gravity.CENTER);
                LinearLayout image = new LinearLayout(this);
                image.setGravity(Gravity.BOTTOM);
                image.setLayoutParams(new LinearLayout.LayoutParams(width / 6 - 10, width / 6 - 10));
                if (stopCells.contains(idval)) {
                    ImageView imageview = new ImageView(this);
                    imageview.setLayoutParams(new LinearLayout.LayoutParams(width / 6 - 10, width / 6 - 10));
                    imageview.setImageResource(images.get(idval));
                    image.addView(imageview);
                    stops.add(image);
                }
                btnTag.addView(image);
                blocks.addView(btnTag);
                idval++;
            }
            layout.addView(blocks);
        }
        // a one-second animation used as a delay: the route starts at its 0.6 mark
        Animation anim = new Animation() {
            float step = 0;

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                super.applyTransformation(interpolatedTime, t);
                if (interpolatedTime == 0) {
                    step = 1;
                }
                while (interpolatedTime / 0.3 >= step) {
                    if (step == 2) {
                        route();
                    }
                    step++;
                }
            }
        };
        anim.setDuration(1000);
        anim.setInterpolator(new LinearInterpolator());
        findViewById(R.id.textview).startAnimation(anim);
    }

    /**
     * Orders the stops at random and sends the rocket along their centres. The canvas opens the
     * gate when it arrives.
     */
    private void route() {
        TrackTheRouteGameLiveChallengeOpponentNew.pausepop = false;
        route.clear();
        route.addAll(stops);
        Collections.shuffle(route, new Random());
        ArrayList<Integer> trackX = new ArrayList<>(), trackY = new ArrayList<>();
        for (LinearLayout stop : route) {
            stop.getLocationOnScreen(posXY);
            trackX.add(posXY[0] + (width / 6) / 2);
            trackY.add(posXY[1] + (width / 6) / 2);
        }
        canvas.update(trackX, trackY, 5);
    }

    /**
     * A touch-down on a stop records it and draws the line to it. On lift the taps so far must
     * be the start of the route; the whole route is right, a stop out of order is wrong.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (TrackTheRouteGameLiveChallengeOpponentNew.pausepop) {
                TrackTheRouteGameLiveChallengeOpponentNew.pausepop = false;
                touched = true;
                if (getball(event.getX(), event.getY())) {
                    canvas.updateval();
                    down = true;
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP && touched) {
            touched = false;
            if (down) {
                down = false;
                for (int k = 0; k < tapped.size(); k++) {
                    if (tapped.get(k) != k) {
                        answered(false);
                        return false;
                    }
                }
                if (tapped.size() == route.size()) {
                    answered(true);
                    return false;
                }
            }
            TrackTheRouteGameLiveChallengeOpponentNew.pausepop = true;
        }
        return super.onTouchEvent(event);
    }

    /** Clears the drawn route; the gate stays closed until the next board's route is drawn. */
    private void answered(boolean right) {
        canvas.cleardata();
        canvas.updateval();
        if (right) {
            rightanswer();
        } else {
            wronganswer();
        }
    }

    /**
     * Hit-tests a touch against the stops; a stop not yet tapped is dimmed, ends the line from the
     * previous stop and starts the next one.
     */
    private boolean getball(float x, float y) {
        for (int i = 0; i < route.size(); i++) {
            route.get(i).getLocationOnScreen(posXY);
            int ballx = posXY[0], bally = posXY[1];
            if (ballx < (int) x && (ballx + width / 6) > (int) x && bally < (int) y && (bally + width / 6) > (int) y) {
                if (!tapped.contains(i)) {
                    tapped.add(i);
                    if (CanvasTrackTheRouteLiveChallengeOpponent.lines.size() != 0) {
                        Line last = CanvasTrackTheRouteLiveChallengeOpponent.lines.get(CanvasTrackTheRouteLiveChallengeOpponent.lines.size() - 1);
                        last.stopX = ballx + width / 6 / 2;
                        last.stopY = bally + width / 6 / 2;
                    }
                    route.get(i).setAlpha(0.4f);
                    CanvasTrackTheRouteLiveChallengeOpponent.lines.add(new Line(ballx + width / 6 / 2, bally + width / 6 / 2));
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        canvas.stop();
    }

    @Override
    void addPoints(int points) {
        refrence.setTracktherought(refrence.getTracktherought() + points);
    }

    @Override
    int roundScore() {
        return refrence.getTracktherought();
    }

    @Override
    String gameKey() {
        return "TrackTheRoute";
    }

    @Override
    String category() {
        return "Memory";
    }

    @Override
    String instructionsKey() {
        return "Track_The_Route";
    }

    @Override
    int gameCardImage() {
        return R.mipmap.cognitive_game_bg_track_the_route_new;
    }

    @Override
    int gameNameString() {
        return R.string.track_the_route;
    }
}
