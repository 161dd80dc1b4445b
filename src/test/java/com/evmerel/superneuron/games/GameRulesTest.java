package com.evmerel.superneuron.games;

import static com.evmerel.superneuron.games.GameRound.field;
import static com.evmerel.superneuron.games.GameRound.judge;
import static com.evmerel.superneuron.games.GameRound.wordMatchesInk;
import static com.evmerel.superneuron.games.GameRound.open;
import static com.evmerel.superneuron.games.GameRound.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.AppDriver;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.CognitiveGamesActivity;
import com.evmerel.superneuron.UI.Game.CanvasDancingball;
import com.evmerel.superneuron.UI.subscription.activity.SubcriptionPlans;
import com.evmerel.superneuron.Utilities.ConstantData;
import com.evmerel.superneuron.Utilities.RefrenceWrapper;
import com.evmerel.superneuron.offlinedatasaved.OfflineData;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

/** The rules the games rest on: multiplier steps, the offline score queue, a friend's challenge, locked games. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    @Before
    public void setUp() throws Exception {
        GameRound.begin();
    }

    /** Match It: five right answers in a row raise the multiplier to x2; a miss keeps it. */
    @Test
    public void fiveRightAnswersDoubleTheScorePerAnswer() {
        Activity game = open(R.id.flexibility_rv, 0);
        for (int i = 0; i < 5; i++) judge(game, wordMatchesInk(game, "meaning"), true);
        assertEquals("x2", ((TextView) game.findViewById(R.id.multiplier_tv)).getText().toString());
        judge(game, wordMatchesInk(game, "meaning"), false);
        judge(game, wordMatchesInk(game, "meaning"), true);
        assertEquals("700", GameRound.score(game));
    }

    /** After Math: a long run of right answers stays at the top multiplier, x8, and the game goes on. */
    @Test
    public void longRunOfRightAnswersStaysAtTheTopMultiplier() {
        Activity game = open(R.id.problem_rv, 0);
        for (int i = 0; i < 25; i++) judge(game, (int) field(game, "tap") == 0, true);
        assertEquals("x8", ((TextView) game.findViewById(R.id.multiplier_tv)).getText().toString());
    }

    /** Match It: the player pauses, presses Back and stays; the clock stays stopped behind the pause popup. */
    @Test
    public void clockStaysPausedAfterStayingInTheQuitPrompt() throws Exception {
        Activity game = open(R.id.flexibility_rv, 0);
        tap(game, R.id.layoutepause);
        String paused = AppDriver.text(game, R.id.time_tv);
        game.onBackPressed();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.No_Button));
        Thread.sleep(2500);
        AppDriver.idle(Duration.ofMillis(100));
        assertEquals(paused, AppDriver.text(game, R.id.time_tv));
    }

    /** With the server out of reach the round still ends on its score card, and the score waits in the queue. */
    @Test
    public void scoreIsQueuedWhenTheServerIsDown() throws Exception {
        Activity game = open(R.id.problem_rv, 0);
        System.setProperty(ApiClient.SERVER_PROPERTY, "http://127.0.0.1:1/");
        judge(game, (int) field(game, "tap") == 0, true);
        for (int i = 0; i < 3; i++) judge(game, (int) field(game, "tap") == 0, false);
        assertEquals("100", GameRound.text(GameRound.endDialog(), R.id.score));
        Cursor queued = new OfflineData(game).getalldata();
        assertEquals(1, queued.getCount());
        queued.moveToFirst();
        JSONObject score = new JSONObject(queued.getString(1));
        assertEquals("AfterMatch", score.getString("game"));
        assertEquals("Problem Solving", score.getString("category"));
        assertEquals(100, score.getInt("score"));
    }

    /** A friend's challenge played on Dancing Ball reports its score and ends on the head-to-head result. */
    @Test
    public void challengeEndsOnTheHeadToHeadResult() throws Exception {
        String friend = AppDriver.post("user/testingLogin", "{\"email\":\"bob.ray@example.com\"}", null).get("token").getAsString();
        String challenge = "c" + System.nanoTime();
        AppDriver.post("api/getChallengeSave", "{\"challengeId\":\"" + challenge + "\",\"game\":\"DancingBall\"}", friend);
        AppDriver.post("api/getChallengeSave", "{\"challengeId\":\"" + challenge + "\",\"score\":900}", friend);
        RefrenceWrapper.getRefrenceWrapper(RuntimeEnvironment.getApplication()).setGameChallengeId(challenge);
        Activity game = open(R.id.visual_rv, 0);
        int[] buttons = {R.id.imageviewshape1, R.id.imageviewshape2, R.id.imageviewshape3};
        for (int i = 0; i < 3; i++) tap(game, buttons[((int) field(game, "shape") + 1) % 3]);
        Dialog result = GameRound.dialogWith(R.id.won_tv);
        assertEquals("Bob Ray won!", GameRound.text(result, R.id.won_tv));
        assertEquals("900", GameRound.text(result, R.id.winner_score_tv));
        assertEquals("0", GameRound.text(result, R.id.looser_score_tv));
    }

    /** A friend's challenge that a third player has already taken still ends the round on the score card. */
    @Test
    public void takenChallengeEndsOnTheScoreCard() throws Exception {
        String challenge = "c" + System.nanoTime();
        String[] players = {"bob.ray@example.com", "cy.lee@example.com"};
        for (int i = 0; i < 2; i++) {
            String token = AppDriver.post("user/testingLogin", "{\"email\":\"" + players[i] + "\"}", null).get("token").getAsString();
            if (i == 0) AppDriver.post("api/getChallengeSave", "{\"challengeId\":\"" + challenge + "\",\"game\":\"DancingBall\"}", token);
            AppDriver.post("api/getChallengeSave", "{\"challengeId\":\"" + challenge + "\",\"score\":900}", token);
        }
        RefrenceWrapper.getRefrenceWrapper(RuntimeEnvironment.getApplication()).setGameChallengeId(challenge);
        Activity game = open(R.id.visual_rv, 0);
        int[] buttons = {R.id.imageviewshape1, R.id.imageviewshape2, R.id.imageviewshape3};
        for (int i = 0; i < 3; i++) tap(game, buttons[((int) field(game, "shape") + 1) % 3]);
        assertEquals("0", GameRound.text(GameRound.endDialog(), R.id.score));
    }

    /** Dancing Ball: each button's value names, in the canvas's shape list, the picture the button shows. */
    @Test
    public void dancingBallButtonsMatchTheCanvasShapes() throws Exception {
        Activity game = open(R.id.visual_rv, 0);
        Field shapes = CanvasDancingball.class.getDeclaredField("SHAPES");
        shapes.setAccessible(true);
        int[] canvas = (int[]) shapes.get(null);
        Method deal = game.getClass().getDeclaredMethod("getImage");
        deal.setAccessible(true);
        int[] buttons = {R.id.imageviewshape1, R.id.imageviewshape2, R.id.imageviewshape3};
        for (int round = 0; round < 100; round++) {
            deal.invoke(game);
            List<Integer> values = field(game, "setshape");
            for (int i = 0; i < 3; i++) {
                ImageView button = game.findViewById(buttons[i]);
                assertEquals(shadowOf(button.getDrawable()).getCreatedFromResId(), canvas[values.get(i) - 1]);
            }
        }
    }

    /** A locked game sends a user without a subscription to the plans. */
    @Test
    public void lockedGameOpensThePlans() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(ConstantData.DUAL_FOCUS_PRO_IS_LOCKED, true).commit();
        Activity list = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), CognitiveGamesActivity.class));
        GameRound.tapCard(list, R.id.attention_rv, 3);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(SubcriptionPlans.class.getName(), next.getComponent().getClassName());
    }
}
