package com.evmerel.superneuron.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.evmerel.superneuron.AppDriver;
import com.evmerel.superneuron.Utilities.RefrenceWrapper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.UUID;
import java.util.function.Supplier;

/** Helpers of the live-challenge tests: the clock moving on while sockets work in real time, rounds, dialogs. */
final class Live {
    private Live() {
    }

    /** Signs a new user in (app side) after clearing what an earlier test left in the app's singletons. */
    static String signIn() throws Exception {
        Field shared = RefrenceWrapper.class.getDeclaredField("refrenceWrapper");
        shared.setAccessible(true);
        shared.set(null, null);
        AppDriver.server();
        return AppDriver.signIn("ann." + UUID.randomUUID().toString().substring(0, 8) + "@example.com");
    }

    /** Runs the main looper, its clock moving on 100 ms for every 10 ms of real time, until the value is there. */
    static <T> T waitFor(String what, Supplier<T> value) {
        long end = System.currentTimeMillis() + 30000;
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

    static IntentForResult startedForResult(Activity caller) {
        return waitFor("activity started for result", () -> {
            IntentForResult next = shadowOf(caller).getNextStartedActivityForResult();
            while (next != null && next.requestCode < 0) next = shadowOf(caller).getNextStartedActivityForResult();
            return next;
        });
    }

    /**
     * Plays the round the caller started for result: the game's 45 s clock is cut to its last {@code seconds}, the
     * bot (if any) plays at {@code botLevel}. Returns the finished game, whose result is handed back to the caller.
     */
    static Activity playRound(Activity caller, int round, int seconds, int botLevel) throws Exception {
        Activity game = startRound(caller, round, seconds);
        if (botLevel >= 0) game.getClass().getField("bot_game_level").setInt(game, botLevel);
        endRound(caller, game);
        return game;
    }

    /** Starts the game the caller started for result (round {@code round}), its 45 s clock cut to {@code seconds}. */
    static Activity startRound(Activity caller, int round, int seconds) throws Exception {
        IntentForResult started = startedForResult(caller);
        assertEquals(round, started.intent.getIntExtra("round_no", 0));
        Activity game = AppDriver.start(started.intent);
        game.getClass().getField("StartTime").setInt(game, seconds);
        return game;
    }

    /** Waits for the game's end and hands its result back to the caller. */
    static void endRound(Activity caller, Activity game) {
        waitFor("end of the round", game::isFinishing);
        shadowOf(caller).receiveResult(game.getIntent(), shadowOf(game).getResultCode(), shadowOf(game).getResultIntent());
    }

    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }
}
