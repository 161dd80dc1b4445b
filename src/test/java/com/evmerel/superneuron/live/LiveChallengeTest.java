package com.evmerel.superneuron.live;

import static com.evmerel.superneuron.live.Live.intent;
import static com.evmerel.superneuron.live.Live.playRound;
import static com.evmerel.superneuron.live.Live.text;
import static com.evmerel.superneuron.live.Live.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.superneuron.AppDriver;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.HomeMainActivity;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.LiveChallengeOpponentActivity;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.LiveChallengeOpponentResultActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 11: live challenges as a user plays them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LiveChallengeTest {

    String token;

    @Before
    public void signIn() throws Exception {
        token = Live.signIn();
    }

    @Test
    public void aMatchAgainstARandomPlayerIsPlayedToTheResult() throws Exception {
        Activity find = matchWithBob();
        for (int round = 1; round <= 3; round++) {
            Activity game = startRound(find, round, 6);
            assertEquals(bob.name, text(game, R.id.opponent_name_tv));
            bobScores(round, 100 * round);
            waitFor("Bob's score", () -> text(game, R.id.opponent_score_tv).equals(String.valueOf(100 * pairing.get("round").getAsInt())));
            Live.endRound(find, game);
        }
        Activity result = AppDriver.start(Live.startedForResult(find).intent);
        waitFor("the result", () -> !text(result, R.id.won_tv).isEmpty() && Live.dialog() == null);
        assertEquals(result.getString(R.string.you_lost), text(result, R.id.won_tv));
        assertEquals("600", text(result, R.id.total_opponent_score_tv));
        assertEquals("0", text(result, R.id.total_my_score_tv));
        assertEquals(" (" + game(3).get("game").getAsString() + ")", text(result, R.id.round_3_game_name_tv));
    }

    @Test
    public void leavingAMatchTellsTheOtherPlayer() throws Exception {
        Activity find = matchWithBob();
        Activity game = startRound(find, 1, 45);
        waitFor("play", () -> !text(game, R.id.time_tv).equals("00:45"));
        game.onBackPressed();
        Live.dialog().findViewById(R.id.play_button).performClick();
        waitFor("Bob told", () -> bob.last("/subscribe/" + bob.liveId + "/queue/messages", "\"quit\":true"));
        assertEquals(HomeMainActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
    }

    Peer bob;
    JsonObject pairing;
    String me;

    /** Bob waits in a room; Ann opens "challenge an opponent" and is paired with him. Returns her search screen. */
    Activity matchWithBob() throws Exception {
        bob = new Peer("Bob");
        bob.enterRoom(bob.rest("getUserLiveIdForLiveChallengeOpponentAllGames?isFriend=false", "{}"));
        Activity opp = AppDriver.start(intent(LiveChallengeOpponentActivity.class));
        AppDriver.click(opp, R.id.challenge_an_opponent_tv);
        Activity find = AppDriver.next(opp);
        waitFor("the opponent", () -> find.findViewById(R.id.opponent_found_lo).isShown());
        assertEquals(bob.name, text(find, R.id.opponent_found_opponent_name_tv));
        pairing = bob.last("/subscribe/" + bob.roomId + "/queue/messages", "opponent1");
        me = pairing.getAsJsonObject("opponent1").get("liveId").getAsString();
        if (me.equals(bob.liveId)) me = pairing.getAsJsonObject("opponent2").get("liveId").getAsString();
        return find;
    }

    /** Round n's n-th game: Bob picks it, Ann picks it in her picker, and her search screen starts it. */
    Activity startRound(Activity find, int round, int seconds) throws Exception {
        pairing.addProperty("round", round);
        bob.send("/app/game-selection", "roomId", bob.roomId, "roundId", roundId(round), "gameSelectId", game(round).get("id"));
        RecyclerView games = waitFor("the picker", () -> Live.dialog() == null ? null : Live.dialog().findViewById(R.id.game_rv));
        waitFor("the games", () -> games.getChildCount() == 3);
        games.getChildAt(round - 1).performClick();
        return Live.startRound(find, round, seconds);
    }

    int roundId(int round) {
        return pairing.getAsJsonArray("rounds").get(round - 1).getAsJsonObject().get("id").getAsInt();
    }

    JsonObject game(int round) {
        return pairing.getAsJsonArray("rounds").get(round - 1).getAsJsonObject().getAsJsonArray("games").get(round - 1).getAsJsonObject();
    }

    void bobScores(int round, int score) {
        JsonObject s = new JsonObject();
        s.addProperty("score", score);
        s.addProperty("accuracy", 100);
        s.addProperty("scoreMultiplier", 1);
        bob.send("/app/live-score", "senderId", bob.liveId, "receiverId", me, "roomId", bob.roomId, "roundId", roundId(round),
                "answerType", true, "score", s);
    }

    @Test
    public void nobodyComesSoTheMatchIsPlayedAgainstABot() throws Exception {
        Activity opp = AppDriver.start(intent(LiveChallengeOpponentActivity.class));
        AppDriver.click(opp, R.id.challenge_an_opponent_tv);
        Activity find = AppDriver.next(opp);
        waitFor("the bot", () -> find.findViewById(R.id.opponent_found_lo).isShown());
        String bot = text(find, R.id.opponent_found_opponent_name_tv);
        int botTotal = 0;
        for (int round = 1; round <= 3; round++) {
            Activity game = playRound(find, round, 6, round == 1 ? 17 : -1);
            assertEquals(bot, text(game, R.id.opponent_name_tv));
            botTotal += Integer.parseInt(text(game, R.id.opponent_score_tv));
        }
        Activity result = AppDriver.start(Live.startedForResult(find).intent);
        assertEquals(LiveChallengeOpponentResultActivity.class, result.getClass());
        waitFor("the result", () -> !text(result, R.id.won_tv).isEmpty() && Live.dialog() == null);
        assertEquals(String.valueOf(botTotal), text(result, R.id.total_opponent_score_tv));
        assertTrue(botTotal > 0);
        assertEquals(result.getString(R.string.you_lost), text(result, R.id.won_tv));
    }
}
