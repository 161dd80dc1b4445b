/*
 * Plays each live opponent game in Robolectric, with setUp calling LiveRound.begin before every
 * test. Five tests start a game activity through LiveRound.start, read the puzzle off its views,
 * answer once correctly and once incorrectly by tap or swipe, then call LiveRound.finish with 100.
 * The After Math test instead starts the opponent-finding activity, waits for it to get a room and
 * launch a round, and relaunches that round's intent on the After Math activity. It then answers
 * 20 statements and waits for the activity to finish.
 */
package com.evmerel.superneuron.live;

import static com.evmerel.superneuron.AppDriver.text;
import static com.evmerel.superneuron.games.GameRound.field;
import static com.evmerel.superneuron.games.GameRound.shown;
import static com.evmerel.superneuron.games.GameRound.swipe;
import static com.evmerel.superneuron.games.GameRound.tap;
import static com.evmerel.superneuron.live.LiveRound.finish;
import static com.evmerel.superneuron.live.LiveRound.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.evmerel.superneuron.AppDriver;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.LiveChallengeOpponentFindingActivity;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.AfterMatchGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.BlinkProGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.LiveChallengeOpponentGameBase;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.MatchItProGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.ReversalGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.ReversalProGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.ShapesGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.SolveItGameLiveChallengeOpponentNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each of the six live games as round 1 of a match against the stand-in's bot: one right and one wrong answer
 * read off the screen, then the round's end (see LiveRound.finish). After Math's statements are judged as they read.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveGamesTest {
    /**
     * An arrow's index here is the direction passed to swipe, and adding 2 modulo 4 lands on the
     * entry two places on in this cycle, which playArrows treats as the opposite direction.
     */
    private static final String ARROWS = "\u2191\u2192\u2193\u2190";

    @Before
    public void setUp() {
        LiveRound.begin();
    }

    @Test
    public void matchItPro() throws Exception {
        LiveChallengeOpponentGameBase game = start(MatchItProGameLiveChallengeOpponentNew.class);
        int[] names = {R.string.blue, R.string.green, R.string.white, R.string.red, R.string.yellow, R.string.violet, R.string.brown, R.string.pink};
        int[] tints = {R.color.blue, R.color.green, R.color.white, R.color.red1, R.color.yellow, R.color.violet, R.color.brown, R.color.pink1};
        // Each game test loops over right = true then false, so every round gets exactly one
        // correct answer followed by one wrong one.
        for (boolean right : new boolean[]{true, false}) {
            int tint = ((TextView) game.findViewById(R.id.gametextviewcolor)).getCurrentTextColor();
            boolean match = false;
            for (int i = 0; i < names.length; i++) {
                // The prompt matches only when a single index i agrees on both the word in the
                // meaning view and the text colour of the colour view, so names and tints must
                // stay aligned: index 3 pairs R.string.red with R.color.red1.
                match |= game.getString(names[i]).equals(text(game, R.id.gametextviewmeaning)) && game.getResources().getColor(tints[i]) == tint;
            }
            // Comparing match with right picks the agreeing button on the first pass and the other
            // button on the second.
            tap(game, match == right ? R.id.rightimageview : R.id.wrongimageview);
        }
        finish(game, 100);
    }

    @Test
    public void shapes() throws Exception {
        LiveChallengeOpponentGameBase game = start(ShapesGameLiveChallengeOpponentNew.class);
        int[] tiles = {R.id.gamelayout1, R.id.gamelayout2, R.id.gamelayout3, R.id.gamelayout4, R.id.gamelayout5,
                R.id.gamelayout6, R.id.gamelayout7, R.id.gamelayout8, R.id.gamelayout9};
        for (boolean right : new boolean[]{true, false}) {
            List<Integer> pictures = new ArrayList<>();
            for (int tile : tiles) {
                Drawable d = ((android.view.ViewGroup) game.findViewById(tile)).getChildAt(0).getBackground();
                // Robolectric records the resource id each drawable was created from, so two tiles
                // showing the same picture yield equal ids.
                pictures.add(shadowOf(d).getCreatedFromResId());
            }
            for (int i = 0; i < tiles.length; i++) {
                // A tile is paired when its id occurs at two positions: for ids [5, 7, 5], indexOf
                // and lastIndexOf differ at positions 0 and 2 but not at 1.
                boolean pair = pictures.indexOf(pictures.get(i)) != pictures.lastIndexOf(pictures.get(i));
                // The correct pass taps every paired tile, while the wrong pass stops after the
                // first unpaired one, so it gives a single wrong answer.
                if (pair == right) {
                    tap(game, tiles[i]);
                    if (!right) break;
                }
            }
        }
        finish(game, 100);
    }

    @Test
    public void solveIt() throws Exception {
        LiveChallengeOpponentGameBase game = start(SolveItGameLiveChallengeOpponentNew.class);
        for (boolean right : new boolean[]{true, false}) {
            String[] terms = text(game, R.id.gametextview).split(" ");   // a op b = c, one of them "?"
            // A "?" term becomes 0 so parsing cannot throw, and the formula chosen below never
            // reads the term it solves for.
            int a = terms[0].equals("?") ? 0 : Integer.parseInt(terms[0]), b = terms[2].equals("?") ? 0 : Integer.parseInt(terms[2]);
            int c = terms[4].equals("?") ? 0 : Integer.parseInt(terms[4]);
            int answer;
            // The leading space puts the three recognised operators at indices 1 to 3, and every
            // other result, 4 or -1, falls to default, which solves by division. For example, "? −
            // 3 = 4" hits case 2 with terms[0] as "?", so the answer is 4 + 3 = 7.
            switch (" +\u2212\u00d7\u00f7".indexOf(terms[1])) {
                case 1: answer = terms[0].equals("?") ? c - b : terms[2].equals("?") ? c - a : a + b; break;
                case 2: answer = terms[0].equals("?") ? c + b : terms[2].equals("?") ? a - c : a - b; break;
                case 3: answer = terms[0].equals("?") ? c / b : terms[2].equals("?") ? c / a : a * b; break;
                default: answer = terms[0].equals("?") ? c * b : terms[2].equals("?") ? a / c : a / b; break;
            }
            for (int id : new int[]{R.id.option1_tv, R.id.option2_tv, R.id.option3_tv, R.id.option4_tv}) {
                // The first option whose equality with the answer equals right is tapped, so the
                // wrong pass takes the first option that differs from the answer.
                if ((Integer.parseInt(text(game, id)) == answer) == right) {
                    tap(game, id);
                    break;
                }
            }
        }
        finish(game, 100);
    }

    @Test
    public void reversal() throws Exception {
        playArrows(start(ReversalGameLiveChallengeOpponentNew.class));
    }

    @Test
    public void reversalPro() throws Exception {
        playArrows(start(ReversalProGameLiveChallengeOpponentNew.class));
    }

    /** Swipes with the middle arrow (against it when red), then the other way. */
    private static void playArrows(LiveChallengeOpponentGameBase game) throws Exception {
        int red = game.getResources().getColor(R.color.red1);
        for (boolean right : new boolean[]{true, false}) {
            String arrows = text(game, R.id.arrow_tv).replace(" ", "");
            // Spaces are removed first, so length / 2 is the middle arrow for an odd count: five
            // arrows give index 2.
            int middle = ARROWS.indexOf(arrows.charAt(arrows.length() / 2));
            boolean reversed = ((TextView) game.findViewById(R.id.arrow_tv)).getCurrentTextColor() == red;
            // A correct swipe follows the middle arrow unless the text is red, in which case it
            // goes two places on. For example, middle 3, red and right gives (3 + 2) % 4 = 1,
            // while the wrong pass flips which case applies.
            swipe(game, (reversed == right ? middle + 2 : middle) % 4);
        }
        finish(game, 100);
    }

    @Test
    public void blinkPro() throws Exception {
        LiveChallengeOpponentGameBase game = start(BlinkProGameLiveChallengeOpponentNew.class);
        int[] buttons = {R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button6, R.id.button7, R.id.button8};
        int[] images = {R.id.imageviewbtn1, R.id.imageviewbtn2, R.id.imageviewbtn3, R.id.imageviewbtn4,
                R.id.imageviewbtn5, R.id.imageviewbtn6, R.id.imageviewbtn7, R.id.imageviewbtn8};
        // The first sequence ran before the round was watched: a wrong pick (button2 when button1 held the letter).
        AppDriver.idle(Duration.ofSeconds(4));
        game.findViewById(R.id.button1).performClick();
        // When button1 alone already shows the wrong cross, button2 is skipped, so only one pick
        // lands in the sequence.
        if (game.findViewById(R.id.wrongcross).getVisibility() != View.VISIBLE) game.findViewById(R.id.button2).performClick();
        // The next sequence, watched from its start for the blue letter (blue_x_new) and the digit (white_digitN_new).
        String letter = null, digit = null;
        // The loop polls up to 150 times at 40 ms, about 6 seconds in all, and ends once both the
        // letter and the digit are seen and the text image has gone blank again.
        for (int i = 0; i < 150 && (letter == null || digit == null || !shown(game, R.id.imageViewtext).isEmpty()); i++) {
            AppDriver.idle(Duration.ofMillis(40));
            String shown = shown(game, R.id.imageViewtext);
            // "blue_" is five characters, so charAt(5) is the character right after it, and the
            // letter is stored under the digit image's name: "blue_3_new" becomes "white_digit3".
            if (shown.startsWith("blue_")) letter = "white_digit" + shown.charAt(5);
            // substring(0, 12) drops the "_new" suffix, keeping "white_digitN" for comparison with
            // the button images.
            if (shown.matches("white_digit[0-9]_new")) digit = shown.substring(0, 12);
        }
        for (int k = 0; k < 8; k++) {
            // The first four buttons are checked against the letter's image name and the last four
            // against the digit's, and every match is tapped.
            if (shown(game, images[k]).equals(k < 4 ? letter : digit)) tap(game, buttons[k]);
        }
        finish(game, 100);
    }

    /** After Math, as a player reads it: each statement, a division included, counts as right when judged as shown. */
    @Test
    public void afterMath() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Activity find = AppDriver.start(new Intent(app, LiveChallengeOpponentFindingActivity.class));
        // The finding activity counts as having a room once its roomId field is no longer empty,
        // polled with a limit argument of 50.
        LiveRound.waitFor("a room", 50, () -> !"".equals(field(find, "roomId")));
        // The intent the finding activity started for a result carries the round's data, and
        // copying it with a new class hands the same extras to After Math.
        Intent picked = LiveRound.waitFor("the bot's round", () -> shadowOf(find).getNextStartedActivityForResult()).intent;
        AfterMatchGameLiveChallengeOpponentNew game = (AfterMatchGameLiveChallengeOpponentNew)
                AppDriver.start(new Intent(picked).setClass(app, AfterMatchGameLiveChallengeOpponentNew.class));
        // The right button turns enabled once the first question can be answered, so clicks before
        // this point are not made.
        LiveRound.waitFor("the first question", () -> game.findViewById(R.id.rightimageview).isEnabled());
        for (int i = 0; i < 20; i++) {
            String shown = text(game, R.id.gametextview);
            // Group 2 takes any single operator character, and group 5 allows a negative
            // right-hand side.
            Matcher q = Pattern.compile("(\\d+)(.)(\\d+) (.) (-?\\d+)").matcher(shown);   // a op b, then >, < or =, then c
            assertTrue(shown, q.matches());
            double a = Integer.parseInt(q.group(1)), b = Integer.parseInt(q.group(3)), c = Integer.parseInt(q.group(5));
            // Working in doubles keeps division exact: 7/2 = 3.5, so "7/2 > 3" holds where integer
            // division would give 3. Any operator other than +, - or * is treated as division.
            double v = q.group(2).equals("+") ? a + b : q.group(2).equals("-") ? a - b : q.group(2).equals("*") ? a * b : a / b;
            boolean holds = q.group(4).equals(">") ? v > c : q.group(4).equals("<") ? v < c : v == c;
            game.findViewById(holds ? R.id.rightimageview : R.id.wrongimageview).performClick();
            // The tick must be visible after every click, so a single misjudged statement fails
            // the test with that statement as the message.
            assertEquals(shown, View.VISIBLE, game.findViewById(R.id.righttick).getVisibility());
            AppDriver.idle(Duration.ofMillis(700));
        }
        game.StartTime = 1;
        // The test ends only when the After Math activity reports it is finishing.
        LiveRound.waitFor("the round's end", game::isFinishing);
    }
}
