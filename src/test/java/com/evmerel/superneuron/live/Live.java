package com.evmerel.superneuron.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evmerel.superneuron.AppDriver;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.UUID;
import java.util.function.Supplier;

/** Helpers of the live-challenge tests: the clock moving on while the sockets work in real time, rounds, dialogs. */
final class Live {
    static String email;

    private Live() {
    }

    /** Signs a new user in (app side) after clearing what an earlier test left in the app's singletons. */
    static String signIn() {
        AppDriver.clearGameState();
        // The games' clock sound plays from res/raw, as on a device.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        email = "ann." + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
        return AppDriver.signIn(email);
    }

    /** Runs the main looper, its clock moving on 100 ms a step (a step takes 10 ms of real time or more), until the value is there. */
    static <T> T waitFor(String what, Supplier<T> value) {
        long end = System.currentTimeMillis() + 90000;   // a busy machine runs fewer steps a second
        while (System.currentTimeMillis() < end) {
            AppDriver.idle(Duration.ofMillis(100));
            T v = value.get();
            if (v != null && !Boolean.FALSE.equals(v)) return v;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no " + what);
    }

    /**
     * Starts a random search from the live challenge screen and, the clock held, waits until the search has its room:
     * its 17 s bot timer runs on the clock, the room comes over the network.
     */
    static Activity search(Activity opp) {
        AppDriver.click(opp, com.evmerel.superneuron.R.id.challenge_an_opponent_tv);
        Activity find = AppDriver.next(opp);
        AppDriver.idle(Duration.ofSeconds(1));   // the connection starts after 1 s
        AppDriver.until(() -> !roomId(find).isEmpty());
        return find;
    }

    /** Opens "invite a friend" from the live challenge screen; returns the wait screen it starts. */
    static Activity inviteAFriend() {
        Activity opp = AppDriver.start(intent(com.evmerel.superneuron.UI.LiveChallenge.opponent.activity.LiveChallengeOpponentActivity.class));
        AppDriver.click(opp, com.evmerel.superneuron.R.id.invite_a_frnd_lo);
        return AppDriver.next(opp);
    }

    /** The room a search or wait screen holds ("" before the server has given one and after it closed). */
    static String roomId(Activity screen) {
        try {
            java.lang.reflect.Field room = screen.getClass().getDeclaredField("roomId");
            room.setAccessible(true);
            return (String) room.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static IntentForResult startedForResult(Activity caller) {
        return waitFor("activity started for result", () -> {
            IntentForResult next = shadowOf(caller).getNextStartedActivityForResult();
            while (next != null && next.requestCode < 0) next = shadowOf(caller).getNextStartedActivityForResult();
            return next;
        });
    }

    /** Starts the game the caller started for result (round {@code round}), its 45 s clock cut to {@code seconds}. */
    static Activity startRound(Activity caller, int round, int seconds) throws ReflectiveOperationException {
        IntentForResult started = startedForResult(caller);
        assertEquals(round, started.intent.getIntExtra("round_no", 0));
        Activity game = AppDriver.start(started.intent);
        game.getClass().getField("StartTime").setInt(game, seconds);
        return game;
    }

    /** Waits for the game's end and hands its result back to the caller. */
    static void endRound(Activity caller, Activity game) {
        waitFor("the end of the round", game::isFinishing);
        shadowOf(caller).receiveResult(game.getIntent(), shadowOf(game).getResultCode(), shadowOf(game).getResultIntent());
    }

    /** The view of the dialog shown last, while it is shown, or null. */
    static <T extends View> T inDialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d.findViewById(id) : null;
    }

    /** The view of a dialog shown on the activity's window, or null. */
    static <T extends View> T inDialogOf(Activity activity, int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Context c = d.getContext();
            while (c instanceof ContextWrapper && c != activity) c = ((ContextWrapper) c).getBaseContext();
            if (c == activity && d.isShowing() && d.findViewById(id) != null) return d.findViewById(id);
        }
        return null;
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }
}
