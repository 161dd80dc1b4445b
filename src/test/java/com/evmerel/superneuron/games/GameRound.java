package com.evmerel.superneuron.games;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.superneuron.AppDriver;
import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.R;
import com.evmerel.superneuron.UI.CognitiveGamesActivity;
import com.evmerel.superneuron.Utilities.RefrenceWrapper;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.StandInServer;

/** Plays a single-player game as a user would: game list, instructions, countdown, answers, end dialog. */
final class GameRound {
    static StandInServer server;

    private GameRound() {
    }

    /** A fresh stand-in server with a signed-in user, and the app's shared game state cleared. */
    static void begin() throws Exception {
        server = StandInServer.start(0);
        System.setProperty(ApiClient.SERVER_PROPERTY, server.baseUrl());
        Field shared = RefrenceWrapper.class.getDeclaredField("refrenceWrapper");
        shared.setAccessible(true);
        shared.set(null, null);
        JSONObject user = post("user/testingLogin", "{\"email\":\"ann.lee@example.com\"}", null);
        Context c = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(c).edit()
                .putString(c.getString(R.string.token), user.getString("token"))
                .putString(c.getString(R.string.used_id), user.getString("id"))
                .putString(c.getString(R.string.name), "Ann Lee").commit();
    }

    static void end() {
        server.shutdown();
    }

    static JSONObject post(String path, String json, String token) throws Exception {
        Request.Builder request = new Request.Builder().url(server.baseUrl() + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json));
        if (token != null) request.header("X-Custom-Token", token);
        return new JSONObject(new OkHttpClient().newCall(request.build()).execute().body().string());
    }

    /** Taps the game's card in the game list and plays through its instructions and the countdown. */
    static Activity open(int row, int position) {
        Activity list = AppDriver.start(new Intent(RuntimeEnvironment.getApplication(), CognitiveGamesActivity.class));
        RecyclerView games = list.findViewById(row);
        games.findViewHolderForAdapterPosition(position).itemView.performClick();
        Activity instructions = AppDriver.next(list);
        AppDriver.click(instructions, R.id.play);   // the rules page moves on to the multiplier page
        AppDriver.click(instructions, R.id.play);   // which starts the game
        AppDriver.idle(Duration.ofSeconds(1));
        Activity game = AppDriver.next(instructions);
        AppDriver.idle(Duration.ofSeconds(3));   // the countdown
        return game;
    }

    static void tap(View view) {
        view.performClick();
        AppDriver.idle(Duration.ofMillis(700));
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    static String score(Activity game) {
        return ((TextView) game.findViewById(R.id.scoretextview)).getText().toString();
    }

    /** Waits (the score is saved over the network) for the end-of-round score card. */
    static Dialog endDialog() throws InterruptedException {
        return dialogWith(R.id.score);
    }

    /** Waits for a shown dialog that holds the view. */
    static Dialog dialogWith(int id) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            AppDriver.idle(Duration.ofMillis(200));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) return dialog;
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog with " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id));
    }

    /** The round's end dialog shows the score the game reached and, from the stand-in's reply, the same best score. */
    static void assertSaved(Activity game, int score) throws InterruptedException {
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

    static void set(Object object, String name, Object value) {
        try {
            Field f = object.getClass().getDeclaredField(name);
            f.setAccessible(true);
            f.set(object, value);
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
