package com.evmerel.superneuron;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.Utilities.RefrenceWrapper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.StandInServer;

/** Drives the app as a user would under Robolectric: launch intent, started activities, clicks, visible texts. */
public final class AppDriver {
    private AppDriver() {
    }

    private static StandInServer server;

    /** The stand-in server (one per test JVM), with the app's server setting pointed at it. */
    public static StandInServer server() {
        if (server == null) {
            try {
                server = StandInServer.start(0);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }
        System.setProperty(ApiClient.SERVER_PROPERTY, server.baseUrl());
        return server;
    }

    /** Signs a user in on the stand-in server and stores the prefs the login screen writes; returns the token. */
    public static String signIn(String email) {
        JsonObject user = post("user/testingLogin", "{\"email\":\"" + email + "\"}", null);
        Context c = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(c).edit()
                .putString(c.getString(R.string.token), user.get("token").getAsString())
                .putString(c.getString(R.string.used_id), user.get("id").getAsString())
                .putString(c.getString(R.string.name), user.get("firstName").getAsString())
                .putString(c.getString(R.string.email), email)
                .commit();
        return user.get("token").getAsString();
    }

    /** Clears the app's shared game state (RefrenceWrapper's singleton) that an earlier test left behind. */
    public static void clearGameState() {
        try {
            Field shared = RefrenceWrapper.class.getDeclaredField("refrenceWrapper");
            shared.setAccessible(true);
            shared.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A call to the stand-in server as the app makes it (POST, JSON body, the user's token). */
    public static JsonObject post(String path, String json, String token) {
        Request.Builder request = new Request.Builder().url(server().baseUrl() + path)
                .post(RequestBody.create(MediaType.get("application/json"), json));
        if (token != null) request.header("X-Custom-Token", token);
        try (okhttp3.Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (server replies arrive on it), for at most 30 s (a busy machine). */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until the app's server calls have all been answered and their replies handled. */
    public static void untilServerReplied() {
        okhttp3.Dispatcher calls = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        until(() -> calls.runningCallsCount() == 0);
        idle(Duration.ZERO);
    }

    /** Starts the activity that the package's launch intent names. */
    public static Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.evmerel.superneuron");
        return start(intent);
    }

    /** Builds and starts the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            forgetFileProviderPaths();
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle(Duration.ofMillis(100));
            return activity;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Robolectric gives every test new app directories, while FileProvider keeps the first ones in a static cache. */
    public static void forgetFileProviderPaths() {
        try {
            Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((java.util.Map<?, ?>) paths.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the activity that {@code from} started last, or returns null when it started none. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : start(intent);
    }

    /** The activity {@code from} starts once the server has answered (its replies come on other threads). */
    public static Activity nextWhenStarted(Activity from) {
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    public static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id));
        view.performClick();
        idle(Duration.ofMillis(100));
    }

    /** A finger put down and lifted at the middle of a view, as the game's touch listeners see it. */
    public static void touch(Activity game, View at) {
        int[] xy = new int[2];
        at.getLocationOnScreen(xy);
        float x = xy[0] + at.getWidth() / 2f, y = xy[1] + at.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        game.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        game.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(Duration.ofMillis(100));
    }

    /** The text a TextView of the activity shows. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts of the TextViews that are shown on the activity's window. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) out.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }
}
