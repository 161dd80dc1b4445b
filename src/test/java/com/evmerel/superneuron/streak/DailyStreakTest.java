/*
 * Drives the daily streak screen end to end under Robolectric. Each of the day's three streak
 * games is started from the screen, and its score is posted straight to the server instead of
 * being played. A pause and resume then makes the screen show the new progress. Once all three are
 * done, the congratulation header must show, and the replay, share and challenge buttons are
 * checked by the intents they start. Every request carries the token that the @Before sign-in
 * stores, so the screen and the direct posts act on one account.
 */
package com.evmerel.superneuron.streak;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.superneuron.AppDriver;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.DailyStreakActivity;
import com.evmerel.superneuron.UI.GameInstruction.activity.GameInstructionsActivityNew;
import com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.LiveChallengeOpponentActivity;
import com.evmerel.superneuron.Utilities.RefrenceWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DailyStreakTest {

    /**
     * Session token from signIn, sent with each direct server call so it counts for the same
     * account the screen loads.
     */
    String token;

    @Before
    public void signIn() throws Exception {
        token = AppDriver.signIn("streak.daily@example.com");
    }

    @Test
    public void playTodaysThreeGamesThenReplayShareAndChallenge() throws Exception {
        AppDriver.forgetFileProviderPaths();
        ActivityController<DailyStreakActivity> screen = Robolectric.buildActivity(DailyStreakActivity.class).setup();
        DailyStreakActivity streak = screen.get();
        RecyclerView rows = streak.findViewById(R.id.streak_rv);
        // The list fills from the server after setup; waiting for exactly three rows makes sure
        // today's games are loaded before the wrapper is read.
        AppDriver.until(() -> rows.getAdapter().getItemCount() == 3);
        // The getters are called inside the loop, so each post uses whatever game id, name and
        // category the wrapper holds at that pass.
        RefrenceWrapper game = RefrenceWrapper.getRefrenceWrapper(streak);

        // played counts finished games, 1 to 3: each pass opens the next game's instructions,
        // checks they were opened in streak mode, then posts that game's result.
        for (int played = 1; played <= 3; played++) {
            streak.findViewById(R.id.start_now_tv).performClick();
            Intent instructions = shadowOf(streak).getNextStartedActivity();
            assertEquals(GameInstructionsActivityNew.class.getName(), instructions.getComponent().getClassName());
            assertEquals("daily_streak", instructions.getStringExtra("from"));
            // The game's end, as UI/Game/* sends it (getSaveDailyStreakScore with the wrapper's streak game).
            assertEquals("success", AppDriver.post("api/getSaveDailyStreakScore?dailyStreakGameId=" + game.getDailyStreakGameId(),
                    "{\"userId\":\"1\",\"game\":\"" + game.getGame() + "\",\"score\":\"150\",\"scoreMultiplier\":\"2\","
                            + "\"accuracy\":\"90\",\"category\":\"" + game.getCategory() + "\"}", token).get("status").getAsString());
            // A pause and resume stands for coming back from the game; the progress text is only
            // checked after it.
            screen.pause().resume();
            // After the third game the test waits for the congratulation header instead, so the
            // text is only checked after the first and second games.
            if (played < 3) {
                // For example, on the second pass the label must read "2/3".
                String progress = played + "/3";
                AppDriver.until(() -> progress.contentEquals(((TextView) streak.findViewById(R.id.streak_progress_tv)).getText()));
            }
        }
        AppDriver.until(() -> streak.findViewById(R.id.congratulation_header).isShown());

        // Replay a finished game.
        rows.getChildAt(0).findViewById(R.id.replay_iv).performClick();
        // A replay keeps the streak route, so the started screen still gets "daily_streak" as its
        // from extra.
        assertEquals("daily_streak", shadowOf(streak).getNextStartedActivity().getStringExtra("from"));

        // Share today's result.
        streak.findViewById(R.id.share_tv).performClick();
        // The share button opens a dialog; its WhatsApp row must start an ACTION_SEND aimed at
        // that package with a stream attached.
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.whatsapp_ll).performClick();
        Intent send = shadowOf(streak).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Challenge a friend.
        streak.findViewById(R.id.challenge_tv).performClick();
        assertEquals(LiveChallengeOpponentActivity.class.getName(),
                shadowOf(streak).getNextStartedActivity().getComponent().getClassName());
        // Opening the opponent picker also finishes the streak screen.
        assertTrue(streak.isFinishing());
    }
}
