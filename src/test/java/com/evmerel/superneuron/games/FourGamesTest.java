package com.evmerel.superneuron.games;

import static com.evmerel.superneuron.AppDriver.text;
import static com.evmerel.superneuron.games.GameRound.assertSaved;
import static com.evmerel.superneuron.games.GameRound.open;
import static com.evmerel.superneuron.games.GameRound.shown;
import static com.evmerel.superneuron.games.GameRound.swipe;
import static com.evmerel.superneuron.games.GameRound.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmerel.superneuron.AppDriver;
import com.evmerel.superneuron.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Blink Pro, Reversal, Reversal Pro and Solve It from the game list: instructions, countdown, right
 * answers by the game's rule, wrong ones until the three lives are gone, and the end dialog with the
 * score the stand-in saved (its best score for the user).
 */
@RunWith(RobolectricTestRunner.class)
public class FourGamesTest {
    private static final String ARROWS = "\u2191\u2192\u2193\u2190";

    @Before
    public void setUp() {
        GameRound.begin();
    }

    /**
     * Swipes with the middle arrow (against it when the arrows are red) until blue and red arrows,
     * and for Reversal Pro side arrows pointing elsewhere, have all been answered; then loses the
     * lives by ignoring the colour or by following the side arrows.
     */
    private static void playArrows(Activity game, boolean pro) {
        int red = game.getResources().getColor(R.color.red1);
        boolean redSeen = false, blueSeen = false, sidesSeen = !pro;
        for (int i = 0; i < 40 && !(redSeen && blueSeen && sidesSeen); i++) {
            String arrows = text(game, R.id.arrow_tv).replace(" ", "");
            int middle = ARROWS.indexOf(arrows.charAt(arrows.length() / 2));
            boolean reversed = ((TextView) game.findViewById(R.id.arrow_tv)).getCurrentTextColor() == red;
            redSeen |= reversed;
            blueSeen |= !reversed;
            sidesSeen |= ARROWS.indexOf(arrows.charAt(0)) != middle;
            String before = text(game, R.id.scoretextview);
            swipe(game, reversed ? (middle + 2) % 4 : middle);
            assertNotEquals(before, text(game, R.id.scoretextview));
        }
        assertTrue(redSeen && blueSeen && sidesSeen);
        String score = text(game, R.id.scoretextview);
        for (int life = 0; life < 3; life++) {
            String arrows = text(game, R.id.arrow_tv).replace(" ", "");
            int middle = ARROWS.indexOf(arrows.charAt(arrows.length() / 2)), side = ARROWS.indexOf(arrows.charAt(0));
            boolean reversed = ((TextView) game.findViewById(R.id.arrow_tv)).getCurrentTextColor() == red;
            // Wrong: follow the side arrows when they point elsewhere (Pro), otherwise ignore the colour.
            swipe(game, pro && side != middle ? (reversed ? (side + 2) % 4 : side) : (reversed ? middle : (middle + 2) % 4));
            assertEquals(score, text(game, R.id.scoretextview));
        }
        assertSaved(Integer.parseInt(score));
    }

    @Test
    public void reversal() {
        playArrows(open(R.id.flexibility_rv, 2), false);
    }

    @Test
    public void reversalPro() {
        playArrows(open(R.id.flexibility_rv, 3), true);
    }

    /** The choice that makes the shown equation ("7 + ? = 12") hold, or one that does not. */
    private static int choice(Activity game, boolean holds) {
        int[] options = {R.id.option1_tv, R.id.option2_tv, R.id.option3_tv, R.id.option4_tv};
        for (int option : options) {
            String[] terms = text(game, R.id.gametextview).replace("?", text(game, option)).split(" ");
            long a = Long.parseLong(terms[0]), b = Long.parseLong(terms[2]), c = Long.parseLong(terms[4]);
            boolean ok = "+".equals(terms[1]) ? a + b == c : "\u2212".equals(terms[1]) ? a - b == c
                    : "\u00d7".equals(terms[1]) ? a * b == c : b * c == a;
            if (ok == holds) return option;
        }
        throw new AssertionError("no such choice for " + text(game, R.id.gametextview));
    }

    @Test
    public void solveIt() {
        Activity game = open(R.id.problem_rv, 1);
        tap(game.findViewById(choice(game, true)));
        tap(game.findViewById(choice(game, true)));
        assertEquals("200", text(game, R.id.scoretextview));
        for (int life = 0; life < 3; life++) tap(game.findViewById(choice(game, false)));
        assertSaved(200);
    }

    /** Watches the next flashed sequence to its end; returns the blue letter and the digit in it, e.g. "q7". */
    private static String watch(Activity game) {
        String letter = "", digit = "";
        boolean started = false;
        for (int i = 0; i < 1000; i++) {
            String symbol = shown(game, R.id.imageViewtext);
            if (symbol.isEmpty() && started) return letter + digit;
            started |= !symbol.isEmpty();
            if (symbol.startsWith("blue_")) letter = symbol.substring(5, 6);
            if (symbol.matches("white_digit[0-9]_new")) digit = symbol.substring(11, 12);
            AppDriver.idle(Duration.ofMillis(20));
        }
        throw new AssertionError("no sequence");
    }

    /** The answer button (button1-8) whose image shows the symbol, or with another symbol among the digits. */
    private static ImageView button(Activity game, String symbol, boolean showing) {
        for (int k = showing ? 1 : 5; k <= 8; k++) {
            ImageView image = game.findViewById(game.getResources().getIdentifier("imageviewbtn" + k, "id", game.getPackageName()));
            if (shown(game, image.getId()).equals("white_digit" + symbol) == showing) return image;
        }
        throw new AssertionError("no button for " + symbol);
    }

    /** Blink Pro: the blue letter alone does not answer; the letter and the digit together do; a wrong digit costs a life. */
    @Test
    public void blinkPro() {
        Activity game = open(R.id.attention_rv, 1, 2);
        String seen = watch(game);
        ((View) button(game, seen.substring(0, 1), true).getParent()).performClick();
        AppDriver.idle(Duration.ofMillis(100));
        assertEquals("0", text(game, R.id.scoretextview));
        ((View) button(game, seen.substring(1), true).getParent()).performClick();
        seen = watch(game);
        assertEquals("100", text(game, R.id.scoretextview));
        for (int life = 0; life < 3; life++) {
            ((View) button(game, seen.substring(1), false).getParent()).performClick();
            if (life < 2) seen = watch(game);
        }
        assertSaved(100);
    }
}
