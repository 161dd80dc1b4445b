/*
 * Drives the app's live-challenge screens under Robolectric against a test server, with a second
 * STOMP client in the field bob playing the other side where a test needs one. Most match tests go
 * through matchWithBob, which fills pairing and me through paired. The instance startRound then
 * has bob send his game choice, picks the same game in the app's picker dialog and starts the game
 * with its clock cut, and Live.endRound hands the finished game's result back to the screen that
 * started it. roundId, game and bobScores all read pairing, so paired must have run first.
 */
package com.evmerel.superneuron.live;

import static com.evmerel.superneuron.AppDriver.text;
import static com.evmerel.superneuron.live.Live.inDialog;
import static com.evmerel.superneuron.live.Live.inDialogOf;
import static com.evmerel.superneuron.live.Live.intent;
import static com.evmerel.superneuron.live.Live.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.superneuron.AppDriver;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.HomeMainActivity;
import com.evmerel.superneuron.UI.LiveChallenge.group.activity.LiveChallengeGroupResultActivity;
import com.evmerel.superneuron.UI.LiveChallenge.history.activity.MyAllGamePlayHistoryActivityNew;
import com.evmerel.superneuron.UI.LiveChallenge.history.activity.MyChallengesHistoryActivityNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.LiveChallengeOpponentActivity;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.LiveChallengeOpponentFindingActivity;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.LiveChallengeOpponentFriendWaitingActivity;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.LiveChallengeOpponentResultActivity;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.AfterMatchGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.BlinkGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.BrainFlashGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.DancingBallGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.DualFocusGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.DualFocusProGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.MatchItGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.MemoryMatrixGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.MemoryMatrixProGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.MoneyGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.SpeedShopGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.SpotItGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.SpotItProGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.games.TrackTheRouteGameLiveChallengeOpponentNew;
import com.evmerel.superneuron.games.GameRound;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Live challenges as Ann plays them against the stand-in server. Bob, the other player, is a second STOMP
 * client of the test. The games' 45 s clock (a real-time timer) is cut short; all else runs on Robolectric's clock.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveChallengeTest {

    /**
     * token is the sign-in result of the setup, me is the app user's live id taken from pairing,
     * and shownGame is the game name the picker showed last.
     */
    String token, me, shownGame;
    /**
     * Set only by tests that need a second player; JUnit makes a new instance for each test, so it
     * starts null every time.
     */
    Peer bob;
    /**
     * The last pairing message read from bob's room topic; its rounds array is what roundId and
     * game index into.
     */
    JsonObject pairing;

    /**
     * Each test starts from a fresh sign-in, which also clears what an earlier test left in the
     * app's singletons.
     */
    @Before
    public void signIn() {
        token = Live.signIn();
    }

    /**
     * Disconnects the peer's socket after each test that made one; tests without a peer leave bob
     * null and skip this.
     */
    @After
    public void leave() {
        if (bob != null) bob.stomp.disconnect();
    }

    @Test
    public void aMatchAgainstARandomPlayerIsPlayedToTheResult() throws Exception {
        // Pairs the app with bob through the random search, so the search screen is the caller of
        // every round and of the result screen.
        Activity find = matchWithBob();
        // Each round gets a 3 s clock, and the app user never taps, so her own total stays 0.
        for (int round = 1; round <= 3; round++) {
            Activity game = startRound(find, round, 3);
            assertEquals(bob.name, text(game, R.id.opponent_name_tv));
            String score = String.valueOf(100 * round);
            // Bob scores 100, 200 and 300 in rounds 1 to 3, which gives the 600 checked as the
            // opponent total below.
            bobScores(round, 100 * round);
            // score is a local copy so the lambda captures a fixed string; the round's relayed
            // score must reach the game's view before the round ends.
            waitFor("Bob's score", () -> text(game, R.id.opponent_score_tv).equals(score));
            Live.endRound(find, game);
        }
        // After round 3 the search screen starts the result screen for result, and the test starts
        // it from that intent.
        Activity result = AppDriver.start(Live.startedForResult(find).intent);
        waitFor("the result", () -> text(result, R.id.won_tv).equals(result.getString(R.string.you_lost)));
        assertEquals("600", text(result, R.id.total_opponent_score_tv));
        assertEquals("0", text(result, R.id.total_my_score_tv));
        // shownGame is overwritten by every startRound call, so here it holds round 3's game name,
        // shown with a leading space and parentheses.
        assertEquals(" (" + shownGame + ")", text(result, R.id.round_3_game_name_tv));
    }

    @Test
    public void nobodyComesSoTheMatchIsPlayedAgainstABot() throws Exception {
        // No peer waits in the queue, so only the bot can be found.
        Activity find = Live.search(AppDriver.start(intent(LiveChallengeOpponentActivity.class)));
        // waitFor moves the clock 100 ms a step, so the search's 17 s bot timer runs out after
        // about 170 steps.
        waitFor("the bot", () -> find.findViewById(R.id.opponent_found_lo).isShown());
        String bot = text(find, R.id.opponent_found_opponent_name_tv);
        int botTotal = 0;
        for (int round = 1; round <= 3; round++) {
            // Round 1: the last 10 s at the bot's busiest level; the rounds after it carry the level on, 2 s each.
            Activity game = Live.startRound(find, round, round == 1 ? 10 : 2);
            // The public field is written after the start, so it replaces whatever level the game
            // took from its intent or chose itself.
            if (round == 1) game.getClass().getField("bot_game_level").setInt(game, 17);
            // The round is ended before its views are read, so the score read is the bot's final
            // one for that round.
            Live.endRound(find, game);
            assertEquals(bot, text(game, R.id.opponent_name_tv));
            // The per-round bot scores are summed to match the result screen's total; parseInt
            // fails the test if the view holds no plain number.
            botTotal += Integer.parseInt(text(game, R.id.opponent_score_tv));
        }
        // At least one of the three rounds must have given the bot a score.
        assertTrue(botTotal > 0);
        Activity result = AppDriver.start(Live.startedForResult(find).intent);
        waitFor("the result", () -> text(result, R.id.won_tv).equals(result.getString(R.string.you_lost)));
        assertEquals(String.valueOf(botTotal), text(result, R.id.total_opponent_score_tv));
        // A bot never takes a rematch: the request is turned down after 5 s.
        AppDriver.click(result, R.id.re_match_tv);
        // The rematch button hides itself as soon as it is tapped.
        assertFalse(result.findViewById(R.id.re_match_tv).isShown());
        String sent = result.getString(R.string.re_match_request_sent_successfully);
        // The sent toast is checked before the clock moves, so the rejection toast cannot have
        // replaced it yet.
        waitFor("the request sent", () -> sent.equals(ShadowToast.getTextOfLatestToast()));
        // Exactly the 5 s after which the request is turned down.
        AppDriver.idle(Duration.ofSeconds(5));
        assertTrue(result.findViewById(R.id.re_match_tv).isShown());
        assertEquals(result.getString(R.string.rematch_request_rejected), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFriendInvitedByLinkJoinsAndTheyPlay() throws Exception {
        // The wait screen is started by the "invite a friend" tap and gets a room from the server.
        Activity friend = Live.inviteAFriend();
        // waitFor returns the share option once the share dialog shows it, and the tap starts the
        // share intent.
        waitFor("the share sheet", () -> Live.<View>inDialog(R.id.whatsapp_ll)).performClick();
        // The share is the next activity the wait screen started, aimed at a single messaging
        // package.
        Intent shared = shadowOf(friend).getNextStartedActivity();
        assertEquals("com.whatsapp", shared.getPackage());
        String text = shared.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text ends with a URL after its last space; that URL's link parameter is
        // itself a URL whose type and roomId parameters name the room.
        Uri link = Uri.parse(Uri.parse(text.substring(text.lastIndexOf(' ') + 1)).getQueryParameter("link"));
        assertEquals("live_challenge_opponent_friend", link.getQueryParameter("type"));
        // Bob follows the link into Ann's room.
        bob = new Peer("Bob");
        // Bob joins by the roomId taken from the link and enters that room with the join response.
        bob.enterRoom(bob.rest("getJoinRoomLiveChallengeOpponent?roomId=" + link.getQueryParameter("roomId")));
        // The wait screen shows the found layout once the server tells the app that someone
        // joined.
        waitFor("the friend", () -> friend.findViewById(R.id.opponent_found_lo).isShown());
        assertEquals(bob.name, text(friend, R.id.opponent_found_opponent_name_tv));
        // Reads the pairing bob received so that the rounds and me are known for the game pick and
        // scores below.
        paired();
        // Round 1 with a 3 s clock, picked by both sides through startRound.
        Activity game = startRound(friend, 1, 3);
        // The "from" extra tells the game it was started from a friend match.
        assertEquals("opponent_friend", game.getIntent().getStringExtra("from"));
        bobScores(1, 500);
        waitFor("Bob's score", () -> text(game, R.id.opponent_score_tv).equals("500"));
        Live.endRound(friend, game);
        // After round 1, the picker for round 2 must show its three games; the first inDialog call
        // guards the second against null.
        waitFor("round 2's picker", () -> inDialog(R.id.game_rv) != null && Live.<RecyclerView>inDialog(R.id.game_rv).getChildCount() == 3);
    }

    @Test
    public void anInviteLinkOpenedFromTheHomeScreenJoinsTheFriendsRoom() {
        bob = new Peer("Bob");
        // Bob opens a friend room of his own, and enterRoom sets bob.roomId from the response.
        bob.enterRoom(bob.rest("getUserLiveIdForLiveChallengeOpponentAllGames?isFriend=true"));
        // The link Bob's app shares, opened on Ann's phone.
        Uri link = Uri.parse("https://invite.example/?invitedby=1&type=live_challenge_opponent_friend&userName=Bob&roomId=" + bob.roomId);
        // The long link is turned into a short one with the Firebase Dynamic Links builder, and
        // its result is read without waiting.
        Uri shortLink = FirebaseDynamicLinks.getInstance().createDynamicLink().setLink(link)
                .setDomainUriPrefix("https://invite.example").buildShortDynamicLink().getResult().getShortLink();
        // The home screen is opened with ACTION_VIEW and the short link as its data, as a tapped
        // link would open it.
        Activity home = AppDriver.start(intent(HomeMainActivity.class).setAction(Intent.ACTION_VIEW).setData(shortLink));
        // Home resolves the link and starts the friend wait screen with the room from the link.
        Activity friend = AppDriver.next(home);
        // The wait screen's roomId extra has to be bob's room, so the link was followed into the
        // right room.
        assertEquals(bob.roomId, friend.getIntent().getStringExtra("roomId"));
        waitFor("Bob", () -> friend.findViewById(R.id.opponent_found_lo).isShown());
        assertEquals(bob.name, text(friend, R.id.opponent_found_opponent_name_tv));
        // The same link again: the room is taken.
        Activity again = AppDriver.start(new Intent(friend.getIntent()));
        // The second wait screen finishes itself and shows the expired-link toast.
        waitFor("the expired link", again::isFinishing);
        assertEquals(again.getString(R.string.link_has_been_expired), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void quittingTheFriendWaitClosesTheRoomSoTheLinkHasExpired() throws Exception {
        Activity friend = Live.inviteAFriend();
        // An empty roomId is mapped to null so waitFor keeps polling until the server has given
        // the room, then returns the id itself.
        String roomId = waitFor("the room", () -> Live.roomId(friend).isEmpty() ? null : Live.roomId(friend));
        // Nobody comes in the two minutes: Ann quits the time-out dialog, and the app hears the room closed.
        AppDriver.idle(Duration.ofMinutes(2));
        // inDialog gives null when no dialog shows, so a missing time-out dialog fails here with a
        // NullPointerException.
        Live.<View>inDialog(R.id.quit_tv).performClick();
        // Both conditions are needed: the screen finishing, and the roomId cleared once the app
        // hears that the room closed.
        waitFor("the room closed", () -> friend.isFinishing() && Live.roomId(friend).isEmpty());
        bob = new Peer("Bob");
        // A join by the old room id now gets the server's expired message instead of a room.
        assertEquals("This link has expired", bob.rest("getJoinRoomLiveChallengeOpponent?roomId=" + roomId).get("message").getAsString());
    }

    @Test
    public void aSearchLeftWithHomeForAMomentGoesOnWhenAnnComesBack() {
        Activity opp = AppDriver.start(intent(LiveChallengeOpponentActivity.class));
        AppDriver.click(opp, R.id.challenge_an_opponent_tv);
        ActivityController<LiveChallengeOpponentFindingActivity> search = Robolectric.buildActivity(
                LiveChallengeOpponentFindingActivity.class, shadowOf(opp).getNextStartedActivity()).setup();
        Activity find = search.get();
        // These two steps repeat what Live.search does, on the controller's activity.
        AppDriver.idle(Duration.ofSeconds(1));   // the connection starts after 1 s
        AppDriver.until(() -> !Live.roomId(find).isEmpty());
        // Home leaves the search (its room is closed); back on the screen, the search goes on and the bot comes.
        find.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        search.pause().stop();
        // The screen clears roomId once it hears its room closed after leaving.
        waitFor("the room closed", () -> Live.roomId(find).isEmpty());
        // Coming back has to start the search again, since the bot can only come from a running
        // search.
        search.restart().resume();
        waitFor("the bot", () -> find.findViewById(R.id.opponent_found_lo).isShown());
    }

    @Test
    public void bothPlayersAgreeToARematchAndANewMatchStarts() throws Exception {
        Activity find = matchWithBob();
        // Each round has a 2 s clock and neither side scores, so the match ends level.
        for (int round = 1; round <= 3; round++) Live.endRound(find, startRound(find, round, 2));
        // The IntentForResult is kept because receiveResult needs its intent once the result
        // screen finishes.
        IntentForResult resultStart = Live.startedForResult(find);
        Activity result = AppDriver.start(resultStart.intent);
        // Both totals are 0, so the result screen shows a draw.
        waitFor("the result", () -> text(result, R.id.won_tv).equals(result.getString(R.string.draw)));
        AppDriver.click(result, R.id.re_match_tv);
        // waitFor returns bob's latest message on his rematch topic that contains "roomId", and
        // the new room id sits under data.
        JsonObject request = waitFor("Bob asked", () -> bob.last("/subscribe/" + bob.liveId + "/rematch", "roomId"));
        String newRoom = request.getAsJsonObject("data").get("roomId").getAsString();
        // Bob accepts, naming both the old room and the new one that the request carried.
        bob.send("/app/rematch-acceptance", "senderId", bob.liveId, "receiverId", me, "oldRoomId", bob.roomId,
                "newRoomId", newRoom, "rematch", true, "acceptance", true);
        waitFor("Ann's side of the rematch", result::isFinishing);
        // The result screen's outcome is handed back to the search screen by hand, which makes it
        // start the new match.
        shadowOf(find).receiveResult(resultStart.intent, shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
        bob.roomId = newRoom;
        // Bob enters the new room with no REST response, since its id came from the rematch
        // request.
        bob.enterRoom(null);
        // The new match's round 1 picker shows once both players are in the new room.
        waitFor("round 1 of the new match", () -> inDialog(R.id.game_rv) != null);
        // pairing is read again from the new room so that roundId and game use the new match's
        // rounds, and me must be one of its players.
        pairing = bob.last("/subscribe/" + newRoom + "/queue/messages", "opponent1");
        assertTrue(pairing.toString().contains(me));
        // A 1 s round is enough to show that the new match runs.
        Live.endRound(find, startRound(find, 1, 1));
    }

    @Test
    public void leavingAMatchTellsTheOtherPlayer() throws Exception {
        Activity find = matchWithBob();
        // A full 45 s clock keeps the round running while back is pressed.
        Activity game = startRound(find, 1, 45);
        // Back asks before leaving, once the round is being played.
        waitFor("the quit prompt", () -> {
            // Back is pressed on each poll until the quit dialog shows on the game's own window,
            // so presses made before play begins do not fail the test.
            if (inDialogOf(game, R.id.play_button) == null) game.onBackPressed();
            return Live.<View>inDialogOf(game, R.id.play_button);
        }).performClick();
        // Bob's own queue must get a message containing "quit":true.
        waitFor("Bob told", () -> bob.last("/subscribe/" + bob.liveId + "/queue/messages", "\"quit\":true"));
        waitFor("Ann at home", () -> {
            // Each poll drains the game's started intents and is true once one of them is the home
            // screen; drained intents are not seen again.
            for (Intent started; (started = shadowOf(game).getNextStartedActivity()) != null; ) {
                if (started.getComponent().getClassName().equals(HomeMainActivity.class.getName())) return true;
            }
            return false;
        });
        // The game also finishes after sending the user home.
        assertTrue(game.isFinishing());
    }

    @Test
    public void theOtherPlayerLeavesAndAnnSharesHerWin() throws Exception {
        Activity find = matchWithBob();
        Activity game = startRound(find, 1, 45);
        // "00:4[0-4]" matches 40 to 44 s left, so the 45 s clock has started counting down and the
        // round is being played.
        waitFor("play", () -> text(game, R.id.time_tv).matches("00:4[0-4]"));
        // Bob's room is closed by REST with his token, not by his socket.
        AppDriver.post("api/getCloseRoom", "{\"roomId\":\"" + bob.roomId + "\"}", bob.token);
        // The game tells the user that the opponent left, and the ok tap ends the round.
        waitFor("Bob gone", () -> Live.<View>inDialogOf(game, R.id.ok_rl)).performClick();
        Live.endRound(find, game);
        Activity result = AppDriver.start(Live.startedForResult(find).intent);
        // With the opponent gone, the user wins whatever the scores.
        waitFor("Ann's win", () -> text(result, R.id.won_tv).equals(result.getString(R.string.you_won)));
        // The match ended in round 1: only its row shows.
        assertTrue(result.findViewById(R.id.round_1_lo).isShown());
        assertFalse(result.findViewById(R.id.round_2_lo).isShown());
        // Storage permission is granted before the share, which then attaches an image to the
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppDriver.click(result, R.id.share_rlo);
        inDialog(R.id.whatsapp_ll).performClick();
        Intent shared = shadowOf(result).getNextStartedActivity();
        assertEquals("com.whatsapp", shared.getPackage());
        // The share text must carry a store link.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com"));
        Uri image = shared.getParcelableExtra(Intent.EXTRA_STREAM);
        // Decoding the attached stream proves the URI points to a readable image with a width
        // above 0.
        assertTrue(BitmapFactory.decodeStream(result.getContentResolver().openInputStream(image)).getWidth() > 0);
    }

    @Test
    public void theGroupChallengeIsJoinedFromHomeAndItsLeaderboardShown() throws Exception {
        Activity home = AppDriver.start(intent(HomeMainActivity.class));
        // The group card shows once home has loaded the current group room.
        waitFor("the group card", () -> home.findViewById(R.id.live_challenge_group_lo).isShown());
        AppDriver.click(home, R.id.live_challenge_group_lo);
        Activity group = AppDriver.next(home);
        // The group screen gets its room id and the user's socket id as extras, which are used
        // later to find the user's rank.
        String roomId = group.getIntent().getStringExtra("roomId"), myId = group.getIntent().getStringExtra("mySocketId");
        // "[3-9]|10" must match the whole count, so 3 to 10 users are in the room once the bots
        // have joined.
        waitFor("bots in the room", () -> text(group, R.id.total_users_tv).matches("[3-9]|10"));
        // Friends are invited with a link to the room.
        AppDriver.click(group, R.id.invite_a_frnd_lo);
        inDialog(R.id.whatsapp_ll).performClick();
        // The group invite link carries the live_challenge_group type.
        assertTrue(shadowOf(group).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).contains("live_challenge_group"));
        // The countdown runs out and the game starts.
        AppDriver.idle(Duration.ofMillis(group.getIntent().getLongExtra("remaining_time_live_challenge_group", 0)));
        // Live.startRound, not the instance one: in a group challenge no peer picks the game.
        Activity game = Live.startRound(group, 1, 3);
        assertEquals("group_challenge", game.getIntent().getStringExtra("from"));
        Live.endRound(group, game);
        // The group screen starts its result screen after the round's result comes back.
        Activity result = AppDriver.next(group);
        // Any shown dialog has an android.R.id.content view, so null means no loading dialog is
        // left.
        waitFor("the leaderboard", () -> inDialog(android.R.id.content) == null);
        // The server's ranking, ordered from first place down, is what the leaderboard is checked
        // against.
        JsonArray ranking = AppDriver.post("api/getLiveChallengeGroupHistoryDetail?roomId=" + roomId, "{}", token).getAsJsonArray("data");
        assertEquals(ranking.get(0).getAsJsonObject().get("name").getAsString(), text(result, R.id.winner_name_tv));
        assertEquals(ranking.get(0).getAsJsonObject().get("score").getAsString(), text(result, R.id.winner_score_tv));
        for (int i = 0; i < ranking.size(); i++) {
            // The user's rank is her 1-based index in the ranking, found by her socket id.
            if (ranking.get(i).getAsJsonObject().get("userLiveId").getAsString().equals(myId)) {
                assertEquals(String.valueOf(i + 1), text(result, R.id.my_rank_tv));
            }
        }
        // The list shows three fewer rows than the ranking has, for example 4 rows for 7 ranked
        // players.
        assertEquals(ranking.size() - 3, ((RecyclerView) result.findViewById(R.id.leader_board_rv)).getAdapter().getItemCount());
    }

    @Test
    public void aResultTheServerCannotGiveLetsAnnLeaveTheResultScreens() {
        for (Class<?> screen : new Class<?>[]{LiveChallengeOpponentResultActivity.class, LiveChallengeGroupResultActivity.class}) {
            // Toasts are reset for each screen, so the toast checked below belongs to that screen.
            ShadowToast.reset();
            // No room of that id exists, so the server cannot give the result.
            Activity result = AppDriver.start(intent(screen).putExtra("roomId", "no-such-room"));
            // The loading dialog shows right after the start.
            assertTrue(inDialogOf(result, android.R.id.content) != null);
            waitFor("the loading dialog gone", () -> inDialogOf(result, android.R.id.content) == null);
            // Once loading ends in failure, the dialog closes and the generic error toast shows.
            assertEquals(result.getString(R.string.oops_something_went_wrong), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void challengeHistoryListsMatchesGroupChallengesAndPracticeWithTheirDetails() {
        // Ann (here a second connection of her account) has beaten Bob in a one-round match, played a group
        // challenge and a practice game.
        Peer ann = new Peer(AppDriver.post("user/testingLogin", "{\"email\":\"" + Live.email + "\"}", null));
        // A second account plays against the user's own account, connected through her login
        // response.
        bob = new Peer("Bob");
        ann.enterRoom(ann.rest("getUserLiveIdForLiveChallengeOpponentAllGames?isFriend=false"));
        // Both enter the random queue, and the server pairs them.
        bob.enterRoom(bob.rest("getUserLiveIdForLiveChallengeOpponentAllGames?isFriend=false"));
        // The pairing message on bob's room topic shows that the two were matched.
        waitFor("the pairing", () -> bob.last("/subscribe/" + bob.roomId + "/queue/messages", "opponent1"));
        // me becomes the user's live id, because paired picks whichever player is not bob.
        paired();
        // Both players select round 1's game, as the app would for each side.
        for (Peer p : new Peer[]{ann, bob}) p.send("/app/game-selection", "roomId", bob.roomId, "roundId", roundId(1), "gameSelectId", game(1).get("id"));
        waitFor("the game", () -> bob.last("/subscribe/" + bob.roomId + "/queue/messages", "gameSelect"));
        bobScores(1, 200);
        // The user's side sends 700 against bob's 200, so the match is hers.
        ann.send("/app/live-score", "senderId", ann.liveId, "receiverId", bob.liveId, "roomId", bob.roomId, "roundId", roundId(1),
                "answerType", true, "score", score(700));
        // The user's score must reach bob before the result is asked for.
        waitFor("Ann's score at Bob's", () -> bob.last("/subscribe/" + bob.liveId + "/queue/messages", "700"));
        // Asking for the match result by REST, as the result screen does.
        ann.rest("getLiveChallengeOpponentResult?roomId=" + bob.roomId);
        // The first open group room; its userLiveId is used when bots are added.
        JsonObject group = ann.rest("getLiveChallengeGroupRoomDetails").getAsJsonArray("data").get(0).getAsJsonObject();
        String groupId = group.get("roomId").getAsString();
        ann.rest("getRegisterUserForLiveChallengeGroup?roomId=" + groupId);
        // Three bots are added to the group room through the socket before its result is asked
        // for.
        for (int i = 0; i < 3; i++) ann.send("/app/add-bot-group-challenge", "roomId", groupId, "userLiveId", group.get("userLiveId"));
        ann.rest("getLiveChallengeGroupResult?roomId=" + groupId);
        // A practice score of 500 for the practice history tab.
        AppDriver.post("score/saveScore", "{\"game\":\"Blink\",\"score\":\"500\",\"category\":\"ATTENTION\"}", token);
        ann.stomp.disconnect();

        // The drawer's "my challenges": the match, won, and its rounds.
        Activity history = AppDriver.start(intent(MyChallengesHistoryActivityNew.class));
        RecyclerView matches = history.findViewById(R.id.opponent_rv);
        waitFor("the matches", () -> matches.getChildCount() == 1);
        // One match played and won gives 100%.
        assertEquals("100%", text(history, R.id.win_percentage_tv));
        // A tap on the match row opens its detail screen.
        matches.getChildAt(0).performClick();
        Activity match = AppDriver.next(history);
        waitFor("the match", () -> text(match, R.id.won_tv).equals(match.getString(R.string.you_won)));
        assertEquals("700", text(match, R.id.total_my_score_tv));
        assertEquals("200", text(match, R.id.total_opponent_score_tv));
        assertEquals(bob.name, text(match, R.id.opponent_name_tv));
        // Its group tab: the challenge, and its leaderboard.
        AppDriver.click(history, R.id.live_challenge_tv);
        RecyclerView groups = history.findViewById(R.id.live_challenge_rv);
        waitFor("the group challenges", () -> groups.getChildCount() == 1);
        groups.getChildAt(0).performClick();
        Activity leaderboard = AppDriver.next(history);
        JsonArray ranking = AppDriver.post("api/getLiveChallengeGroupHistoryDetail?roomId=" + groupId, "{}", token).getAsJsonArray("data");
        waitFor("the leaderboard", () -> text(leaderboard, R.id.winner_name_tv).equals(ranking.get(0).getAsJsonObject().get("name").getAsString()));
        // The user played no group game, so she is ranked last, which is the size of the ranking.
        assertEquals(String.valueOf(ranking.size()), text(leaderboard, R.id.my_rank_tv));
        // Home's "view game play history" opens on the practice games.
        Activity all = AppDriver.start(intent(MyAllGamePlayHistoryActivityNew.class).putExtra("from", "all_history_click"));
        RecyclerView practice = all.findViewById(R.id.practice_rv);
        waitFor("the practice games", () -> practice.getChildCount() == 1);
        // The practice row shows the saved 500.
        assertTrue(AppDriver.visibleTexts(all).contains("500"));
        AppDriver.click(all, R.id.opponent_tv);
        // The matches tab of the same screen lists the one match too.
        waitFor("the matches there too", () -> ((RecyclerView) all.findViewById(R.id.opponent_rv)).getChildCount() == 1);
    }

    @Test
    public void theRulesAreShownFromTheInfoIcon() {
        Activity opp = AppDriver.start(intent(LiveChallengeOpponentActivity.class));
        AppDriver.click(opp, R.id.info_iv);
        // The info dialog shows the instruction text in full.
        assertEquals(opp.getString(R.string.live_challenge_instruction), Live.text(inDialog(R.id.about_tv)));
        inDialog(R.id.close_iv).performClick();
        // Closing the dialog leaves no about text in a shown dialog.
        assertNull(inDialog(R.id.about_tv));
    }

    /**
     * The 14 live games that came with the app, each started from a room paired with the stand-in's bot as the search
     * screen starts it, all at once: against a player, whose live score comes through the stand-in, then against the
     * bot at level 17 (its busiest script) carried over from an earlier round. Each runs its round, shows the
     * opponent's score and hands over round 2.
     */
    @Test
    public void everyLiveGameRunsItsRoundAgainstTheOpponentsLiveScore() throws Exception {
        // One search paired with the bot gives the room, round and socket ids that every game
        // below reuses.
        Activity find = Live.search(AppDriver.start(intent(LiveChallengeOpponentActivity.class)));
        // The round's intent carries the room, round and ids; setClass swaps only the game.
        Intent paired = Live.startedForResult(find).intent;
        Class<?>[] games = {AfterMatchGameLiveChallengeOpponentNew.class, BlinkGameLiveChallengeOpponentNew.class,
                BrainFlashGameLiveChallengeOpponentNew.class, DancingBallGameLiveChallengeOpponentNew.class,
                DualFocusGameLiveChallengeOpponentNew.class, DualFocusProGameLiveChallengeOpponentNew.class,
                MatchItGameLiveChallengeOpponentNew.class, MemoryMatrixGameLiveChallengeOpponentNew.class,
                MemoryMatrixProGameLiveChallengeOpponentNew.class, MoneyGameLiveChallengeOpponentNew.class,
                SpeedShopGameLiveChallengeOpponentNew.class, SpotItGameLiveChallengeOpponentNew.class,
                SpotItProGameLiveChallengeOpponentNew.class, TrackTheRouteGameLiveChallengeOpponentNew.class};
        List<Activity> playerRounds = new ArrayList<>(), botRounds = new ArrayList<>();
        for (Class<?> game : games) {
            // The extra marks the opponent as a player rather than the bot, so each game shows the
            // score that the socket relays.
            Activity round = AppDriver.start(new Intent(paired).setClass(find, game).putExtra("opponentFoundUserType", "USER"));
            // All 14 games run at once, each with a 3 s clock.
            round.getClass().getField("StartTime").setInt(round, 3);
            playerRounds.add(round);
        }
        for (int i = 0; i < games.length; i++) {
            Activity round = playerRounds.get(i);
            // "00:0[0-2]" means the cut clock is running in that game.
            waitFor(games[i].getSimpleName() + "'s start", () -> text(round, R.id.time_tv).matches("00:0[0-2]"));
        }
        // The player sits in the bot's seat: the stand-in relays its score to Ann.
        Peer seat = new Peer("Seat");
        // One score sent from the bot's socket id to the user's reaches every game, since all of
        // them share the room and round.
        seat.send("/app/live-score", "senderId", paired.getStringExtra("opponentSocketId"), "receiverId", paired.getStringExtra("mySocketId"),
                "roomId", paired.getStringExtra("roomId"), "roundId", paired.getIntExtra("roundId", 0), "answerType", true, "score", score(1300));
        for (int i = 0; i < games.length; i++) {
            waitFor(games[i].getSimpleName() + "'s end", playerRounds.get(i)::isFinishing);
            // Each game shows the relayed 1300 as the opponent score before it finishes.
            assertEquals(games[i].getSimpleName(), "1300", text(playerRounds.get(i), R.id.opponent_score_tv));
        }
        // The extra client is closed before the bot rounds, so no relayed score can reach them.
        seat.stomp.disconnect();
        for (Class<?> game : games) {
            // The level is passed in the intent and set on the field as well.
            Activity round = AppDriver.start(new Intent(paired).setClass(find, game).putExtra("bot_game_level", 17));
            round.getClass().getField("StartTime").setInt(round, 10);
            round.getClass().getField("bot_game_level").setInt(round, 17);   // some games draw a new level past 15
            botRounds.add(round);
        }
        for (int i = 0; i < games.length; i++) {
            String name = games[i].getSimpleName();
            waitFor(name + "'s end against the bot", botRounds.get(i)::isFinishing);
            // Every game against the bot must end with a bot score other than 0.
            assertNotEquals(name, "0", text(botRounds.get(i), R.id.opponent_score_tv));
            for (Activity round : new Activity[]{playerRounds.get(i), botRounds.get(i)}) {
                assertEquals(name, Activity.RESULT_OK, shadowOf(round).getResultCode());
                // Both rounds of each game return RESULT_OK and hand round_no 2 to the caller.
                assertEquals(name, 2, shadowOf(round).getResultIntent().getIntExtra("round_no", 0));
            }
        }
    }

    /** Bob waits in a room; Ann opens "challenge an opponent" and is paired with him. Returns her search screen. */
    Activity matchWithBob() {
        bob = new Peer("Bob");
        // Bob waits in the random queue before the search starts, so the server pairs him with the
        // user instead of with a bot.
        bob.enterRoom(bob.rest("getUserLiveIdForLiveChallengeOpponentAllGames?isFriend=false"));
        Activity find = Live.search(AppDriver.start(intent(LiveChallengeOpponentActivity.class)));
        waitFor("the opponent", () -> find.findViewById(R.id.opponent_found_lo).isShown());
        // The found layout shows bob's name, not a bot's.
        assertEquals(bob.name, text(find, R.id.opponent_found_opponent_name_tv));
        // Reads the pairing, which every later startRound and bobScores call needs.
        paired();
        return find;
    }

    /** Reads the pairing message Bob got: the rounds, and Ann's live id. */
    void paired() {
        pairing = bob.last("/subscribe/" + bob.roomId + "/queue/messages", "opponent1");
        // The user is whichever of opponent1 and opponent2 is not bob.
        me = pairing.getAsJsonObject("opponent1").get("liveId").getAsString();
        if (me.equals(bob.liveId)) me = pairing.getAsJsonObject("opponent2").get("liveId").getAsString();
    }

    /** Round n's n-th game: Bob picks it, Ann picks it in her picker, and her screen starts it. */
    Activity startRound(Activity screen, int round, int seconds) throws ReflectiveOperationException {
        // Round n uses the n-th game of round n's list; round 2, for example, sends
        // rounds[1].games[1].
        bob.send("/app/game-selection", "roomId", bob.roomId, "roundId", roundId(round), "gameSelectId", game(round).get("id"));
        // waitFor returns the picker's list once the dialog shows.
        RecyclerView games = waitFor("the picker", () -> inDialog(R.id.game_rv));
        waitFor("the games", () -> games.getChildCount() == 3);
        // The child at index round - 1 is the same game that bob chose.
        games.getChildAt(round - 1).performClick();
        // Null until the picker is gone and the game-name dialog shows; then its text is kept for
        // the result check.
        shownGame = waitFor("the chosen game", () -> inDialog(R.id.game_rv) != null || inDialog(R.id.game_name_tv) == null ? null
                : Live.text(inDialog(R.id.game_name_tv)));
        // Starts the game that the caller started for result and cuts its clock.
        return Live.startRound(screen, round, seconds);
    }

    int roundId(int round) {
        // The round's id in the pairing's rounds array; a round outside 1 to the array size
        // throws.
        return pairing.getAsJsonArray("rounds").get(round - 1).getAsJsonObject().get("id").getAsInt();
    }

    JsonObject game(int round) {
        // The same index picks both the round and the game within it, which startRound's picker
        // tap relies on.
        return pairing.getAsJsonArray("rounds").get(round - 1).getAsJsonObject().getAsJsonArray("games").get(round - 1).getAsJsonObject();
    }

    void bobScores(int round, int score) {
        // Bob's live score for the round, sent to the user's live id in his room.
        bob.send("/app/live-score", "senderId", bob.liveId, "receiverId", me, "roomId", bob.roomId, "roundId", roundId(round),
                "answerType", true, "score", score(score));
    }

    static JsonObject score(int score) {
        // The score object the live-score messages carry, with accuracy 100 and multiplier 1.
        JsonObject s = new JsonObject();
        s.addProperty("score", score);
        s.addProperty("accuracy", 100);
        s.addProperty("scoreMultiplier", 1);
        return s;
    }

    @Test
    public void aGroupChallengeNobodyElseJoinedShowsAnnFirstInItsLeaderboard() {
        String roomId;
        // A history with more than one entry means others were in the room, so the loop goes on
        // until a room holds only the user.
        do {   // a room of this slot that others had joined is closed, and the next one taken
            roomId = AppDriver.post("api/getLiveChallengeGroupRoomDetails", "{}", token).getAsJsonArray("data").get(0).getAsJsonObject().get("roomId").getAsString();
            AppDriver.post("api/getRegisterUserForLiveChallengeGroup?roomId=" + roomId, "{}", token);
            AppDriver.post("api/getLiveChallengeGroupResult?roomId=" + roomId, "{}", token);
        } while (AppDriver.post("api/getLiveChallengeGroupHistoryDetail?roomId=" + roomId, "{}", token).getAsJsonArray("data").size() > 1);
        // The group detail screen is opened straight from the room id.
        Activity leaderboard = AppDriver.start(intent(com.evmerel.superneuron.UI.LiveChallenge.history.activity.MyChallengesHistoryGroupDetailActivity.class).putExtra("roomId", roomId));
        // The progress bar is gone once the leaderboard is loaded.
        waitFor("the leaderboard", () -> !leaderboard.findViewById(R.id.progress_bar).isShown());
        // Alone in the room, the user is ranked 1.
        assertEquals("1", text(leaderboard, R.id.my_rank_tv));
    }

    /** Spot It against the bot: after the sound icon is tapped mid-round, a tap on the matching picture still scores. */
    @Test
    public void spotItTakesAnswersAfterTheSoundIsSwitched() throws Exception {
        // A 5 s bot round of Spot It, already running.
        Activity game = botRound(SpotItGameLiveChallengeOpponentNew.class, 5);
        AppDriver.click(game, R.id.sound_iv);
        // imageval is 0, 1 or 2 and picks which of the three layouts holds the matching picture.
        int match = GameRound.field(game, "imageval");
        AppDriver.click(game, new int[]{R.id.layoutimage1, R.id.layoutimage2, R.id.layoutimage3}[match]);
        scoresOnceAndEnds(game);
    }

    /** Track The Route against the bot: a touch beside the stops leaves the board open, and the route tapped next scores. */
    @Test
    public void trackTheRouteTakesTheRouteAfterATouchBesideTheStops() throws Exception {
        // An 8 s bot round of Track The Route.
        Activity game = botRound(TrackTheRouteGameLiveChallengeOpponentNew.class, 8);
        // The rocket flies the route; the board takes touches once it has landed.
        View rocket = ((ViewGroup) game.findViewById(R.id.canvas)).getChildAt(0);
        Canvas frame = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        // The rocket is drawn frame by frame until the game's static pausepop flag is set, with
        // 20000 draws as a cap.
        for (int i = 0; i < 20000 && !TrackTheRouteGameLiveChallengeOpponentNew.pausepop; i++) rocket.draw(frame);
        // A touch on the time view lands beside every stop.
        AppDriver.touch(game, game.findViewById(R.id.time_tv));
        // The stops are touched in the order the game keeps them in pointval.
        for (View stop : GameRound.<List<View>>field(game, "pointval")) AppDriver.touch(game, stop);
        scoresOnceAndEnds(game);
    }

    /** Brain Flash against the bot: with no green left to come, each wrong tap adds its score with the nine greens missed counted once. */
    @Test
    public void brainFlashCountsTheMissedGreensOncePerAnswer() throws Exception {
        Activity game = botRound(BrainFlashGameLiveChallengeOpponentNew.class, 8);
        // Two wrong taps, 700 ms apart, so each is answered before the next.
        AppDriver.click(game, R.id.circle1);
        AppDriver.idle(Duration.ofMillis(700));
        AppDriver.click(game, R.id.circle2);
        AppDriver.idle(Duration.ofMillis(700));
        // 5000000 / (9*3000 + 1000) + 5000000 / (9*3000 + 2*1000)
        assertEquals("350", text(game, R.id.my_score_tv));
        waitFor("the end of the round", game::isFinishing);
    }

    /** Dual Focus against the bot: four right pairs give x2, and after a miss four more still give x3. */
    @Test
    public void dualFocusClimbsToX3AfterAMissAtX2() throws Exception {
        Activity game = botRound(DualFocusGameLiveChallengeOpponentNew.class, 10);
        int[] digits = {R.id.digitlayout0, R.id.digitlayout1, R.id.digitlayout2, R.id.digitlayout3, R.id.digitlayout4,
                R.id.digitlayout5, R.id.digitlayout6, R.id.digitlayout7, R.id.digitlayout8, R.id.digitlayout9};
        // Without this wait, the first digit read would come before the first question.
        AppDriver.idle(Duration.ofMillis(500));   // the first question comes half a second after the start
        for (int pair = 0; pair < 9; pair++) {
            // The digit is read again for each pair, since every question shows a new one.
            int digit = GameRound.field(game, "digit");
            // Every pair but the miss taps the image's parent as well as the digit.
            if (pair != 4) ((View) GameRound.<View>field(game, "image").getParent()).performClick();
            // Pair index 4 is the miss: it taps the next digit, 9 wrapping to 0.
            AppDriver.click(game, digits[pair == 4 ? (digit + 1) % 10 : digit]);
            AppDriver.idle(Duration.ofMillis(700));
            // Pairs 0 to 3 are four right answers, which give x2.
            if (pair == 3) assertEquals("x2", text(game, R.id.multiplier_tv));
        }
        // Pairs 5 to 8 give four more right answers after the miss, which reach x3.
        assertEquals("x3", text(game, R.id.multiplier_tv));
        waitFor("the end of the round", game::isFinishing);
    }

    /** A round of {@code game} against the bot, its clock cut to {@code seconds}, once the clock runs. */
    private static Activity botRound(Class<?> game, int seconds) throws ReflectiveOperationException {
        Activity find = Live.search(AppDriver.start(intent(LiveChallengeOpponentActivity.class)));
        // The bot-paired round's intent with only the game swapped in.
        Activity round = AppDriver.start(new Intent(Live.startedForResult(find).intent).setClass(find, game));
        round.getClass().getField("StartTime").setInt(round, seconds);
        // The pattern is built from seconds, so 5 gives "00:0[0-4]"; this works only for 1 to 10
        // seconds, where the class stays one digit range.
        waitFor("the round's start", () -> text(round, R.id.time_tv).matches("00:0[0-" + (seconds - 1) + "]"));
        return round;
    }

    /** The one right answer just given scores 100, and the round runs on to its end. */
    private static void scoresOnceAndEnds(Activity game) {
        // 700 ms lets the answer's score reach the score view.
        AppDriver.idle(Duration.ofMillis(700));
        assertEquals("100", text(game, R.id.my_score_tv));
        waitFor("the end of the round", game::isFinishing);
    }

    /** Match It against the bot: every other word is written in its own ink, whatever was answered before. */
    @Test
    public void matchItShowsAWordInItsOwnInkEveryOtherTurn() throws Exception {
        Activity find = Live.search(AppDriver.start(intent(LiveChallengeOpponentActivity.class)));
        Intent paired = Live.startedForResult(find).intent;
        Activity game = AppDriver.start(new Intent(paired).setClass(find, MatchItGameLiveChallengeOpponentNew.class));
        // The first word has to show, and the answer buttons be enabled, before the first tap.
        waitFor("the first word", () -> game.findViewById(R.id.rightimageview).isEnabled() && !text(game, R.id.gametextview).isEmpty());
        int[] names = {R.string.blue, R.string.green, R.string.white, R.string.red, R.string.yellow, R.string.violet, R.string.brown, R.string.pink};
        int[] inks = {R.color.blue, R.color.green, R.color.white, R.color.red1, R.color.yellow, R.color.violet, R.color.brown, R.color.pink1};
        // before starts true, so the first word may be off-colour.
        boolean before = true;
        for (int i = 0; i < 16; i++) {
            TextView word = game.findViewById(R.id.gametextview);
            boolean match = false;
            for (int k = 0; k < names.length; k++) {
                // A word matches when its text is one colour's name and its text colour is that
                // same colour's ink.
                match |= game.getString(names[k]).equals(word.getText().toString()) && game.getResources().getColor(inks[k]) == word.getCurrentTextColor();
            }
            // Two off-colour words in a row fail the test.
            assertTrue("word " + i + " and the one before it are both off-colour", match || before);
            before = match;
            // Each word is answered right, so the next word does not depend on a wrong answer.
            AppDriver.click(game, match ? R.id.rightimageview : R.id.wrongimageview);
            // The tick and cross are hidden again once the next word is up.
            waitFor("the next word", () -> game.findViewById(R.id.righttick).getVisibility() == View.GONE
                    && game.findViewById(R.id.wrongcross).getVisibility() == View.GONE);
        }
    }
}
