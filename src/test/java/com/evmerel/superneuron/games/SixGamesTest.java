package com.evmerel.superneuron.games;

import static com.evmerel.superneuron.games.GameRound.assertSaved;
import static com.evmerel.superneuron.games.GameRound.field;
import static com.evmerel.superneuron.games.GameRound.score;
import static com.evmerel.superneuron.games.GameRound.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmerel.superneuron.AppDriver;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.TrackTheRouteGameLiveChallengeOpponentNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Blink, Brain Flash, Dual Focus, Spot It Pro, Track The Route and Shapes, each opened from the
 * game list: instructions, countdown, what the game counts as a right answer and as a wrong one,
 * the round's end, and its score on the end card as the stand-in server saved it.
 */
@RunWith(RobolectricTestRunner.class)
public class SixGamesTest {

    @Before
    public void setUp() {
        GameRound.begin();
    }

    /** Taps the game's card in the list and plays through its instruction pages and the countdown. */
    private static Activity open(int row, int position, int pages) {
        Activity game = GameRound.open(row, position, pages);
        AppDriver.idle(Duration.ofSeconds(3));
        return game;
    }

    /** Lets the animations and the game's (real-time) clock run until the condition holds. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            AppDriver.idle(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The resource a picture on the screen was made from. */
    private static int picture(Drawable drawable) {
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    /** The image views whose id starts with the prefix, in layout order. */
    private static List<ImageView> images(View view, String prefix) {
        List<ImageView> out = new ArrayList<>();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(images(((ViewGroup) view).getChildAt(i), prefix));
        } else if (view instanceof ImageView && view.getId() != View.NO_ID
                && view.getResources().getResourceEntryName(view.getId()).startsWith(prefix)) {
            out.add((ImageView) view);
        }
        return out;
    }

    /** Lets the round's clock run out in two seconds. */
    private static void endClock(Activity game) throws Exception {
        game.getClass().getSuperclass().getDeclaredField("StartTime").set(game, 2);
    }

    /** Blink: once the sequence has run, its blue letter and its digit, both picked, are right. */
    @Test
    public void blink() throws Exception {
        Activity game = open(R.id.attention_rv, 0, 2);
        waitFor(() -> (int) field(game, "blinkStep") == 100);
        tap(game, "button" + ((int) field(game, "alphabetnum") + 1));
        assertEquals("0", score(game));   // the letter alone is not yet an answer
        tap(game, "button" + ((int) field(game, "digitnum") + 5));
        for (int life = 0; life < 3; life++) {
            waitFor(() -> (int) field(game, "blinkStep") == 100);
            assertEquals("100", score(game));
            tap(game, "button" + (((int) field(game, "alphabetnum") + 1) % 4 + 1));
        }
        assertSaved(100);
    }

    /** Brain Flash: the circle holding the green scores by reaction time; a wrong tap costs 1000 ms, a missed green 3000. */
    @Test
    public void brainFlash() throws Exception {
        Activity game = open(R.id.speed_rv, 1, 1);
        waitFor(() -> (int) field(game, "ballgreen") >= 0);
        AppDriver.idle(Duration.ofMillis(150));
        int green = field(game, "ballgreen");
        tap(game, "circle" + (green + 1));
        tap(game, "circle" + ((green + 1) % 3 + 1));
        long reaction = field(game, "totalsum");
        assertEquals(1L, (long) field(game, "righttap"));
        endClock(game);
        assertSaved((int) (5000000 / (reaction + 8 * 3000 + 1000)));
    }

    /** Dual Focus: the cell that showed the picture and the digit shown, in either order, are right. */
    @Test
    public void dualFocus() throws Exception {
        Activity game = open(R.id.attention_rv, 2, 2);
        tap(game, "digitlayout" + ((TextView) game.findViewById(R.id.imageviewquestion)).getText());
        assertEquals("0", score(game));   // the digit alone is not yet an answer
        for (ImageView cell : images(game.findViewById(android.R.id.content), "imagecolumn")) {
            if (cell.getDrawable() != null) tap((View) cell.getParent());
        }
        assertEquals("100", score(game));
        for (int life = 0; life < 3; life++) {
            int digit = Integer.parseInt(((TextView) game.findViewById(R.id.imageviewquestion)).getText().toString());
            tap(game, "digitlayout" + (digit + 1) % 10);
        }
        assertSaved(100);
    }

    /** Spot It Pro: the two flying pictures, found in their rows, are right; any other picture is wrong. */
    @Test
    public void spotItPro() throws Exception {
        Activity game = open(R.id.speed_rv, 3, 2);
        AppDriver.idle(Duration.ofMillis(100));
        List<Integer> flying = List.of(picture(((ImageView) game.findViewById(R.id.imagelayoutleft)).getDrawable()),
                picture(((ImageView) game.findViewById(R.id.imagelayoutright)).getDrawable()));
        List<ImageView> tiles = images(game.findViewById(android.R.id.content), "imageviewlayout");
        for (int i = 0; i < 6; i++) {
            if (flying.contains(picture(tiles.get(i).getDrawable()))) {
                tap((View) tiles.get(i).getParent());
                if (i < 3) assertEquals("0", score(game));   // the top one alone is not yet an answer
            }
        }
        assertEquals("100", score(game));
        AppDriver.idle(Duration.ofMillis(100));
        for (ImageView tile : tiles) {
            if (picture(tile.getDrawable()) != picture(((ImageView) game.findViewById(R.id.imagelayoutleft)).getDrawable())
                    && picture(tile.getDrawable()) != picture(((ImageView) game.findViewById(R.id.imagelayoutright)).getDrawable())) {
                tap((View) tile.getParent());
                break;
            }
        }
        endClock(game);
        assertSaved(100);
    }

    /** Lets the rocket fly its route; the canvas opens the touch gate when it arrives. */
    private static void flyRoute(Activity game) {
        AppDriver.idle(Duration.ofMillis(1500));
        View canvas = ((ViewGroup) game.findViewById(R.id.canvas)).getChildAt(0);
        Canvas frame = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 20000 && !TrackTheRouteGameLiveChallengeOpponentNew.pausepop; i++) canvas.draw(frame);
        assertTrue(TrackTheRouteGameLiveChallengeOpponentNew.pausepop);
    }

    /** Track The Route: the stops tapped in the rocket's order are right; a stop out of order is wrong. */
    @Test
    public void trackTheRoute() throws Exception {
        Activity game = open(R.id.memory_rv, 2, 2);
        flyRoute(game);
        List<View> route = new ArrayList<>(field(game, "route"));
        assertEquals(3, route.size());
        for (View stop : route) AppDriver.touch(game, stop);
        AppDriver.idle(Duration.ofMillis(700));
        assertEquals("100", score(game));
        for (int life = 0; life < 3; life++) {
            flyRoute(game);
            AppDriver.touch(game, (View) ((List<?>) field(game, "route")).get(1));
            AppDriver.idle(Duration.ofMillis(700));
        }
        assertSaved(100);
    }

    /** Shapes: the two tiles with the same picture are right; any other tile, or a pair tile twice, is wrong. */
    @Test
    public void shapes() throws Exception {
        Activity game = open(R.id.visual_rv, 1, 2);
        for (int life = -1; life < 3; life++) {
            List<ImageView> tiles = images(game.findViewById(android.R.id.content), "shapeimageview");
            List<View> pair = new ArrayList<>();
            View other = null;
            for (ImageView a : tiles) {
                int same = 0;
                for (ImageView b : tiles) if (picture(a.getBackground()) == picture(b.getBackground())) same++;
                if (same == 2) pair.add((View) a.getParent());
                else other = (View) a.getParent();
            }
            assertEquals(2, pair.size());
            if (life == -1) {
                tap(pair.get(0));
                assertEquals("0", score(game));
                tap(pair.get(1));
                assertEquals("100", score(game));
            } else if (life == 0) {
                tap(pair.get(0));
                tap(pair.get(0));
            } else {
                tap(other);
            }
        }
        assertSaved(100);
    }
}
