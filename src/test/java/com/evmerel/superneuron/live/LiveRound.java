package com.evmerel.superneuron.live;

import static com.evmerel.superneuron.AppDriver.text;
import static com.evmerel.superneuron.games.GameRound.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.evmerel.superneuron.AppDriver;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.LiveChallengeOpponentFindingActivity;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.LiveChallengeOpponentGameBase;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.Supplier;


/**
 * Plays one round of a live match against the stand-in's bot: the random-opponent search until the bot is handed
 * over, the round the search screen starts (with the game under test in place of the stand-in's random pick),
 * answers, the bot's score, the scores on the stand-in, and the hand-over to the next round's picker.
 */
final class LiveRound {
    static String token;
    static Activity find;
    static IntentForResult picked;

    private LiveRound() {
    }

    /** The stand-in server, a signed-in user, and the app's shared game state cleared. */
    static void begin() {
        AppDriver.clearGameState();
        token = AppDriver.signIn("ann.lee@example.com");
    }

    /** Runs the main looper and lets real time pass (sockets, the round clock) until the value is there. */
    static <T> T waitFor(String what, Supplier<T> value) throws InterruptedException {
        return waitFor(what, 200, value);
    }

    /** As waitFor, the main looper's clock moving on by step ms for every 50 ms of real time. */
    static <T> T waitFor(String what, int step, Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            AppDriver.idle(Duration.ofMillis(step));
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            Thread.sleep(50);
        }
        throw new AssertionError("no " + what);
    }

    /**
     * Searches a random opponent until the stand-in hands over a bot (after 17 s), lets round 1's picker run out
     * and the stand-in pick, and starts the game under test with the intent the search screen built for that pick.
     * The bot plays its busiest script and the round lasts 10 seconds (the bot's seconds 36 to 45).
     */
    static LiveChallengeOpponentGameBase start(Class<? extends Activity> game) throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        find = AppDriver.start(new Intent(app, LiveChallengeOpponentFindingActivity.class));
        // Slowly, so that the search has its room before its 17 s bot timer runs out.
        waitFor("a room", 50, () -> !"".equals(field(find, "roomId")));
        picked = waitFor("game started by the search screen", () -> shadowOf(find).getNextStartedActivityForResult());
        assertEquals("opponent_random", picked.intent.getStringExtra("from"));
        assertNotEquals("USER", picked.intent.getStringExtra("opponentFoundUserType"));
        LiveChallengeOpponentGameBase round = (LiveChallengeOpponentGameBase) AppDriver.start(new Intent(picked.intent).setClass(app, game));
        round.bot_game_level = 17;
        round.StartTime = 10;
        assertTrue(AppDriver.visibleTexts(round).contains("Round 1"));
        waitFor("round start", () -> text(round, R.id.time_tv).startsWith("00:0"));
        return round;
    }

    /**
     * Waits for the round's end: the bot scored on screen, the caller got round 2 and the bot level, the stand-in
     * holds both players' last scores for the round, and the search screen opens round 2's picker.
     */
    static void finish(LiveChallengeOpponentGameBase round, int myScore) throws Exception {
        assertEquals(String.valueOf(myScore), text(round, R.id.my_score_tv));
        waitFor("end of the round", round::isFinishing);
        int botScore = Integer.parseInt(text(round, R.id.opponent_score_tv));
        assertTrue(botScore > 0);
        assertEquals(Activity.RESULT_OK, shadowOf(round).getResultCode());
        Intent result = shadowOf(round).getResultIntent();
        assertEquals(2, result.getIntExtra("round_no", 0));
        assertEquals(17, result.getIntExtra("bot_game_level", 0));

        String roomId = picked.intent.getStringExtra("roomId");
        waitFor("both scores on the stand-in", () -> {
            JsonObject s = AppDriver.post("api/getLiveChallengeOpponentResult?roomId=" + roomId, "{}", token).getAsJsonObject("data")
                    .getAsJsonArray("rounds").get(0).getAsJsonObject().getAsJsonObject("scoreRound1");
            return s.get("user1Score").getAsInt() == myScore && s.get("user2Score").getAsInt() == botScore;
        });

        shadowOf(find).receiveResult(picked.intent, Activity.RESULT_OK, result);
        Dialog picker = waitFor("round 2 picker", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.game_rv) != null ? d : null;
        });
        assertEquals(R.mipmap.round_2_img_lco, shadowOf(((android.widget.ImageView) picker.findViewById(R.id.round_img_iv))
                .getDrawable()).getCreatedFromResId());
    }
}
