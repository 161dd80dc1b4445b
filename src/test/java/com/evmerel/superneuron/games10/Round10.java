package com.evmerel.superneuron.games10;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.superneuron.AppDriver;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.CognitiveGamesActivity;
import com.evmerel.superneuron.Utilities.RefrenceWrapper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/** Plays one of the four games as a user would: game list, instructions, countdown, answers, end dialog. */
final class Round10 {
    private Round10() {
    }

    /** A user of its own signed in on the stand-in server, and the app's shared game state cleared. */
    static void begin(String email) throws Exception {
        AppDriver.server();
        AppDriver.signIn(email);
        Field shared = RefrenceWrapper.class.getDeclaredField("refrenceWrapper");
        shared.setAccessible(true);
        shared.set(null, null);
    }

    /** Taps the game's card in the game list, plays through its two instruction pages and waits for the game. */
    static Activity open(int row, int position) {
        Activity list = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), CognitiveGamesActivity.class));
        RecyclerView games = list.findViewById(row);
        games.scrollToPosition(position);
        AppDriver.idle(Duration.ofMillis(100));
        games.findViewHolderForAdapterPosition(position).itemView.performClick();
        Activity instructions = AppDriver.next(list);
        AppDriver.click(instructions, R.id.play);   // the rules page moves on to the multiplier page
        AppDriver.click(instructions, R.id.play);   // which starts the game
        AppDriver.idle(Duration.ofSeconds(1));
        return AppDriver.next(instructions);
    }

    static void tap(View view) {
        view.performClick();
        AppDriver.idle(Duration.ofMillis(700));
    }

    /** A finger swipe of 200 px across the screen: 0 up, 1 right, 2 down, 3 left. */
    static void swipe(Activity game, int direction) {
        int dx = direction == 1 ? 200 : direction == 3 ? -200 : 0, dy = direction == 2 ? 200 : direction == 0 ? -200 : 0;
        long t = SystemClock.uptimeMillis();
        game.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        game.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300 + dx, 300 + dy, 0));
        game.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300 + dx, 300 + dy, 0));
        AppDriver.idle(Duration.ofMillis(700));
    }

    static String text(Activity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    /** Waits (the score is saved over the network) for the end-of-round score card. */
    static Dialog endDialog() throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            AppDriver.idle(Duration.ofMillis(200));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.score) != null) return dialog;
            Thread.sleep(50);
        }
        throw new AssertionError("no score card");
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
