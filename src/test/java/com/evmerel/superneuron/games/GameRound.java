package com.evmerel.superneuron.games;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.superneuron.AppDriver;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.CognitiveGamesActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Plays a game as a user would: game list, instructions, countdown, answers, end dialog. */
public final class GameRound {

    private GameRound() {
    }

    /** A new user signed in on the stand-in server, and the app's shared game state cleared. */
    public static String begin() {
        AppDriver.clearGameState();
        return AppDriver.signIn("player" + System.nanoTime() + "@example.com");
    }

    /** Taps the game's card in the game list and plays through its instructions and the countdown. */
    public static Activity open(int row, int position) {
        Activity game = open(row, position, 2);   // the rules page moves on to the multiplier page, which starts the game
        AppDriver.idle(Duration.ofSeconds(5));   // the countdown
        return game;
    }

    /** Taps the game's card in the game list, plays through its instruction pages and waits for the game. */
    public static Activity open(int row, int position, int pages) {
        Activity list = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), CognitiveGamesActivity.class));
        tapCard(list, row, position);
        Activity instructions = AppDriver.next(list);
        for (int i = 0; i < pages; i++) AppDriver.click(instructions, R.id.play);
        AppDriver.idle(Duration.ofSeconds(1));
        return AppDriver.next(instructions);
    }

    static void tapCard(Activity list, int row, int position) {
        RecyclerView games = list.findViewById(row);
        games.scrollToPosition(position);
        AppDriver.idle(Duration.ofMillis(100));
        games.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    public static void tap(View view) {
        view.performClick();
        AppDriver.idle(Duration.ofMillis(700));
    }

    public static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps the view whose id has the name. */
    public static void tap(Activity activity, String id) {
        tap(activity, activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    /** A finger swipe of 200 px across the screen: 0 up, 1 right, 2 down, 3 left. */
    public static void swipe(Activity game, int direction) {
        int dx = direction == 1 ? 200 : direction == 3 ? -200 : 0, dy = direction == 2 ? 200 : direction == 0 ? -200 : 0;
        long t = SystemClock.uptimeMillis();
        game.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        game.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300 + dx, 300 + dy, 0));
        game.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300 + dx, 300 + dy, 0));
        AppDriver.idle(Duration.ofMillis(700));
    }

    /** Tick when the game's statement holds, cross when it does not. */
    static void judge(Activity game, boolean holds, boolean right) {
        tap(game, holds == right ? R.id.rightimageview : R.id.wrongimageview);
    }

    /** Match It (Pro): whether the shown word (from the list named words) names the ink colour. */
    static boolean wordMatchesInk(Activity game, String words) {
        List<String> meaning = field(game, words);
        List<String> color = field(game, "color");
        return meaning.get(field(game, "indexMeaning")).equals(color.get(field(game, "indexColor")));
    }

    public static String score(Activity game) {
        return AppDriver.text(game, R.id.scoretextview);
    }

    /** The name of the picture an ImageView of the game shows, or "" when it shows none. */
    public static String shown(Activity game, int imageId) {
        Drawable d = ((ImageView) game.findViewById(imageId)).getDrawable();
        return d == null ? "" : game.getResources().getResourceEntryName(shadowOf(d).getCreatedFromResId());
    }

    /** Waits (the score is saved over the network) for the end-of-round score card. */
    static Dialog endDialog() {
        return dialogWith(R.id.score);
    }

    /** Lets the round's end run, its clock moving on, until a shown dialog holds the view. */
    static Dialog dialogWith(int id) {
        for (int i = 0; i < 150; i++) {
            AppDriver.idle(Duration.ofMillis(200));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) return dialog;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no dialog");
    }

    /** The end dialog shows the score the game reached and, from the stand-in's reply, the same best score. */
    public static void assertSaved(int score) {
        Dialog dialog = endDialog();
        assertEquals(String.valueOf(score), text(dialog, R.id.score));
        assertEquals(String.valueOf(score), text(dialog, R.id.best_score_tv));
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** A field of the object, declared in its class or a superclass. */
    @SuppressWarnings("unchecked")
    public static <T> T field(Object object, String name) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(object);
            } catch (NoSuchFieldException e) {
                // declared in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** The board's tiles (leaf views under the group), in layout order. */
    static List<View> tiles(ViewGroup group) {
        List<View> out = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup) out.addAll(tiles((ViewGroup) child));
            else out.add(child);
        }
        return out;
    }
}
