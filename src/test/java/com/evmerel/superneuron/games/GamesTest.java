/*
 * Robolectric tests that play single rounds of games opened from the game list with
 * GameRound.open. Each test learns the right answer by reading the running game's own fields
 * through GameRound.field. It then taps, swipes or calls judge with either that answer or a choice
 * that is certain to be wrong. Most tests pass a right action and a wrong action to play, which
 * runs one right answer followed by three wrong ones. Spot It ends its round by shortening the
 * game's clock instead.
 */
package com.evmerel.superneuron.games;

import static com.evmerel.superneuron.games.GameRound.field;
import static com.evmerel.superneuron.games.GameRound.judge;
import static com.evmerel.superneuron.games.GameRound.wordMatchesInk;
import static com.evmerel.superneuron.games.GameRound.open;
import static com.evmerel.superneuron.games.GameRound.swipe;
import static com.evmerel.superneuron.games.GameRound.tap;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.evmerel.superneuron.AppDriver;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.Game.SpotItGameNew;
import com.evmerel.superneuron.Utilities.RefrenceWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/**
 * Each game from the game list: instructions, countdown, a right answer (100 points), wrong answers
 * until the lives run out, and the end dialog with the score the stand-in saved.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    @Before
    public void setUp() throws Exception {
        GameRound.begin();
    }

    /** One right answer, then wrong ones until the third life is gone. */
    private static void play(Activity game, Runnable right, Runnable wrong) {
        right.run();
        wrong.run();
        // The score is checked after the first miss, so this assertion also shows that a wrong
        // answer leaves the 100 points in place.
        assertEquals("100", GameRound.score(game));
        wrong.run();
        wrong.run();
        // After three wrong answers the round is expected to be over, and the score saved is the
        // 100 from the single right answer.
        GameRound.assertSaved(100);
    }

    @Test
    public void matchIt() {
        // The first argument is the id of a category's game list and the second is the card's
        // position in that list.
        Activity game = open(R.id.flexibility_rv, 0);
        // wordMatchesInk reads whether the shown word and its ink agree. judge gets that truth
        // together with whether to answer rightly, so the same pair of calls gives either a right
        // answer or a wrong one.
        play(game, () -> judge(game, wordMatchesInk(game, "meaning"), true),
                () -> judge(game, wordMatchesInk(game, "meaning"), false));
    }

    @Test
    public void matchItPro() {
        Activity game = open(R.id.flexibility_rv, 1);
        play(game, () -> judge(game, wordMatchesInk(game, "meaningval"), true),
                () -> judge(game, wordMatchesInk(game, "meaningval"), false));
    }

    /** A friend's challenge that another player already took: the round still ends on the score card. */
    @Test
    public void takenChallengeStillEndsOnTheScoreCard() {
        String friend = AppDriver.post("user/testingLogin", "{\"email\":\"bob.ray@example.com\"}", null).get("token").getAsString();
        String other = AppDriver.post("user/testingLogin", "{\"email\":\"carol.lee@example.com\"}", null).get("token").getAsString();
        // nanoTime makes the challenge id new on every run, so saves from earlier runs cannot
        // share it.
        String challenge = "c" + System.nanoTime();
        AppDriver.post("api/getChallengeSave", "{\"challengeId\":\"" + challenge + "\",\"game\":\"MatchItPro\"}", friend);
        // A second account sends a score to the same id, so the challenge is already taken before
        // this user plays it.
        AppDriver.post("api/getChallengeSave", "{\"challengeId\":\"" + challenge + "\",\"score\":300}", other);
        // The id stored on the app's RefrenceWrapper ties the round played next to this challenge.
        RefrenceWrapper.getRefrenceWrapper(RuntimeEnvironment.getApplication()).setGameChallengeId(challenge);
        matchItPro();
    }

    @Test
    public void afterMath() {
        Activity game = open(R.id.problem_rv, 0);
        play(game, () -> judge(game, (int) field(game, "tap") == 0, true),
                () -> judge(game, (int) field(game, "tap") == 0, false));
    }

    @Test
    public void money() {
        Activity game = open(R.id.problem_rv, 2);
        Runnable right = () -> {
            int left = field(game, "fristsideval"), other = field(game, "secondsideval");
            // A greater left side taps linearlayout33, equal sides tap linearlayout32, and a
            // smaller left side taps linearlayout31. For example, fristsideval 7 and secondsideval
            // 4 give linearlayout33.
            tap(game, left > other ? R.id.linearlayout33 : left == other ? R.id.linearlayout32 : R.id.linearlayout31);
        };
        Runnable wrong = () -> {
            int left = field(game, "fristsideval"), other = field(game, "secondsideval");
            // This tap differs from the right one in every case: equal sides tap 33 instead of 32,
            // and unequal sides tap 32, which is right only for equal sides.
            tap(game, left == other ? R.id.linearlayout33 : R.id.linearlayout32);
        };
        play(game, right, wrong);
    }

    @Test
    public void dancingBall() {
        Activity game = open(R.id.visual_rv, 0);
        int[] buttons = {R.id.imageviewshape1, R.id.imageviewshape2, R.id.imageviewshape3};
        // The shape field indexes the three buttons. The wrong answer takes the next button and
        // wraps around, so shape 2 taps imageviewshape1.
        play(game, () -> tap(game, buttons[(int) field(game, "shape")]),
                () -> tap(game, buttons[((int) field(game, "shape") + 1) % 3]));
    }

    @Test
    public void dualFocusPro() {
        Activity game = open(R.id.attention_rv, 3);
        Runnable right = () -> {
            // A right answer is three taps in this order: the cell holding the image, the button
            // numbered showimageval plus one, then the shown digit.
            tap((View) ((View) field(game, "image")).getParent());
            tap(game, "btnlayout" + ((int) field(game, "showimageval") + 1));
            tap(game, "digitlayout" + field(game, "digit"));
        };
        // The wrong digit is the shown digit plus one, modulo 10, so a shown 9 taps digitlayout0.
        play(game, right, () -> tap(game, "digitlayout" + ((int) field(game, "digit") + 1) % 10));
    }

    @Test
    public void memoryMatrix() {
        Activity game = open(R.id.memory_rv, 0);
        Runnable right = () -> {
            // Every tile with a tag set is tapped, so the tagged tiles are taken to be the ones
            // the board asked for.
            for (View tile : GameRound.tiles(game.findViewById(R.id.gamelayout))) if (tile.getTag() != null) tap(tile);
            AppDriver.idle(Duration.ofSeconds(2));   // the next board shows its tiles
        };
        Runnable wrong = () -> {
            // Only the first untagged tile is tapped; the break keeps each wrong answer to a
            // single tap.
            for (View tile : GameRound.tiles(game.findViewById(R.id.gamelayout))) if (tile.getTag() == null) {
                tap(tile);
                break;
            }
            AppDriver.idle(Duration.ofSeconds(2));
        };
        play(game, right, wrong);
    }

    @Test
    public void memoryMatrixPro() {
        Activity game = open(R.id.memory_rv, 1);
        Runnable right = () -> {
            // When randomsweatch is 0 the asked tiles are read from textcolorred; any other value
            // reads them from textcolorblue.
            List<View> asked = field(game, (int) field(game, "randomsweatch") == 0 ? "textcolorred" : "textcolorblue");
            for (View tile : asked.toArray(new View[0])) tap(tile);
            AppDriver.idle(Duration.ofSeconds(2));
        };
        Runnable wrong = () -> {
            for (View tile : GameRound.tiles(game.findViewById(R.id.gamelayout))) if (tile.getTag() == null) {
                tap(tile);
                break;
            }
            AppDriver.idle(Duration.ofSeconds(2));
        };
        play(game, right, wrong);
    }

    /** Spot It has no lives: its round ends when the clock runs out. */
    @Test
    public void spotItEndsWithTheClock() {
        Activity game = open(R.id.speed_rv, 2);
        int[] pictures = {R.id.layoutimage1, R.id.layoutimage2, R.id.layoutimage3};
        tap(game, pictures[(int) field(game, "imageval")]);
        assertEquals("100", GameRound.score(game));
        tap(game, pictures[((int) field(game, "imageval") + 1) % 3]);
        ((SpotItGameNew) game).StartTime = 2;
        // Setting StartTime to 2 just above shortens the round's clock, so the round ends on time
        // rather than on lives and saves the 100.
        GameRound.assertSaved(100);
    }

    /** The swipe towards the item's shop (the game holds the shop's side as 0 left, 1 up, 2 right, 3 down). */
    private static int shopDirection(Activity game) {
        String[] shops = {"sports", "building", "transport", "food"};
        // Reads the shop field named for the item's imagevalue and adds 3 modulo 4 to turn its
        // side into a swipe. A side of 0 gives 3, 1 gives 0, 2 gives 1 and 3 gives 2.
        return ((int) field(game, shops[(int) field(game, "imagevalue")]) + 3) % 4;
    }

    @Test
    public void speedShop() {
        Activity game = open(R.id.speed_rv, 0);
        play(game, () -> swipe(game, shopDirection(game)), () -> swipe(game, (shopDirection(game) + 1) % 4));
    }

    /** Speed Shop: a miss past the bar's middle drops it to 50; four more right answers fill it and raise x1 to x2. */
    @Test
    public void speedShopBarFillsAgainAfterAMiss() {
        Activity game = open(R.id.speed_rv, 0);
        for (int i = 0; i < 4; i++) swipe(game, shopDirection(game));
        // The miss comes after four right swipes, which puts it past the bar's middle. The four
        // swipes after it must then fill the bar again to reach x2.
        swipe(game, (shopDirection(game) + 1) % 4);
        for (int i = 0; i < 4; i++) swipe(game, shopDirection(game));
        assertEquals("x2", AppDriver.text(game, R.id.multiplier_tv));
    }
}
