package com.evmerel.superneuron.games;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.ArrayList;
import java.util.List;

/** Plays a single-player game as a user would: game list, instructions, countdown, answers, end dialog. */
final class GameRound {

    private GameRound() {
    }

    /** The stand-in server with a new signed-in user, and the app's shared game state cleared. */
    static String begin() throws Exception {
        AppDriver.server();
        Field shared = RefrenceWrapper.class.getDeclaredField("refrenceWrapper");
        shared.setAccessible(true);
        shared.set(null, null);
        return AppDriver.signIn("player" + System.nanoTime() + "@example.com");
    }

    /** Taps the game's card in the game list and plays through its instructions and the countdown. */
    static Activity open(int row, int position) {
        Activity list = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), CognitiveGamesActivity.class));
        tapCard(list, row, position);
        Activity instructions = AppDriver.next(list);
        AppDriver.click(instructions, R.id.play);   // the rules page moves on to the multiplier page
        AppDriver.click(instructions, R.id.play);   // which starts the game
        AppDriver.idle(Duration.ofSeconds(1));
        Activity game = AppDriver.next(instructions);
        AppDriver.idle(Duration.ofSeconds(5));   // the countdown
        return game;
    }

    static void tapCard(Activity list, int row, int position) {
        RecyclerView games = list.findViewById(row);
        games.scrollToPosition(position);
        AppDriver.idle(Duration.ofMillis(100));
        games.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static void tap(View view) {
        view.performClick();
        AppDriver.idle(Duration.ofMillis(700));
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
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

    static String score(Activity game) {
        return ((TextView) game.findViewById(R.id.scoretextview)).getText().toString();
    }

    /** Waits (the score is saved over the network) for the end-of-round score card. */
    static Dialog endDialog() {
        return dialogWith(R.id.score);
    }

    /** Lets the round's end run, then waits for a shown dialog that holds the view. */
    static Dialog dialogWith(int id) {
        AppDriver.idle(Duration.ofSeconds(1));
        AppDriver.until(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && dialog.findViewById(id) != null;
        });
        return ShadowDialog.getLatestDialog();
    }

    /** The end dialog shows the score the game reached and, from the stand-in's reply, the same best score. */
    static void assertSaved(int score) {
        Dialog dialog = endDialog();
        assertEquals(String.valueOf(score), text(dialog, R.id.score));
        assertEquals(String.valueOf(score), text(dialog, R.id.best_score_tv));
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object object, String name) {
        try {
            Field f = object.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(object);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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
