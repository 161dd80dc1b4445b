package com.evmerel.superneuron.games;

import static com.evmerel.superneuron.games.GameRound.field;
import static com.evmerel.superneuron.games.GameRound.open;
import static com.evmerel.superneuron.games.GameRound.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.superneuron.AppDriver;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.CognitiveGamesActivity;
import com.evmerel.superneuron.UI.subscription.activity.SubcriptionPlans;
import com.evmerel.superneuron.Utilities.ConstantData;
import com.evmerel.superneuron.Utilities.RefrenceWrapper;
import com.evmerel.superneuron.offlinedatasaved.OfflineData;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The rules the games rest on: multiplier steps, the offline score queue, a friend's challenge, locked games. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {

    @Before
    public void setUp() throws Exception {
        GameRound.begin();
    }

    @After
    public void tearDown() {
        GameRound.end();
    }

    private static void answerMatchIt(Activity game, boolean right) {
        List<String> meaning = field(game, "meaning");
        List<String> color = field(game, "color");
        boolean match = meaning.get(field(game, "indexMeaning")).equals(color.get(field(game, "indexColor")));
        tap(game, match == right ? R.id.rightimageview : R.id.wrongimageview);
    }

    /** Match It: five right answers in a row raise the multiplier to x2; a miss keeps it. */
    @Test
    public void fiveRightAnswersDoubleTheScorePerAnswer() {
        Activity game = open(R.id.flexibility_rv, 0);
        for (int i = 0; i < 5; i++) answerMatchIt(game, true);
        assertEquals("x2", ((TextView) game.findViewById(R.id.multiplier_tv)).getText().toString());
        answerMatchIt(game, false);
        answerMatchIt(game, true);
        assertEquals("700", GameRound.score(game));
    }

    /** With the server out of reach the round still ends on its score card, and the score waits in the queue. */
    @Test
    public void scoreIsQueuedWhenTheServerIsDown() throws Exception {
        Activity game = open(R.id.problem_rv, 0);
        GameRound.server.shutdown();
        tap(game, (int) field(game, "tap") == 0 ? R.id.rightimageview : R.id.wrongimageview);
        for (int i = 0; i < 3; i++) tap(game, (int) field(game, "tap") == 0 ? R.id.wrongimageview : R.id.rightimageview);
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
        JSONObject friend = GameRound.post("user/testingLogin", "{\"email\":\"bob.ray@example.com\"}", null);
        String token = friend.getString("token");
        GameRound.post("api/getChallengeSave", "{\"challengeId\":\"c1\",\"game\":\"DancingBall\",\"userId\":\"0\"}", token);
        GameRound.post("api/getChallengeSave", "{\"challengeId\":\"c1\",\"score\":900,\"userId\":\"0\"}", token);
        RefrenceWrapper.getRefrenceWrapper(RuntimeEnvironment.getApplication()).setGameChallengeId("c1");
        Activity game = open(R.id.visual_rv, 0);
        int[] buttons = {R.id.imageviewshape1, R.id.imageviewshape2, R.id.imageviewshape3};
        for (int i = 0; i < 3; i++) tap(game, buttons[((int) field(game, "shape") + 1) % 3]);
        Dialog result = GameRound.dialogWith(R.id.won_tv);
        assertEquals("Bob Ray won!", GameRound.text(result, R.id.won_tv));
        assertEquals("900", GameRound.text(result, R.id.winner_score_tv));
        assertEquals("0", GameRound.text(result, R.id.looser_score_tv));
    }

    /** A locked game sends a user without a subscription to the plans. */
    @Test
    public void lockedGameOpensThePlans() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(ConstantData.DUAL_FOCUS_PRO_IS_LOCKED, true).commit();
        Activity list = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), CognitiveGamesActivity.class));
        ((RecyclerView) list.findViewById(R.id.attention_rv)).findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(SubcriptionPlans.class.getName(), next.getComponent().getClassName());
    }
}
