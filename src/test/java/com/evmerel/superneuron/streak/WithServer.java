package com.evmerel.superneuron.streak;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.evmerel.superneuron.ApiClient.ApiClient;
import com.evmerel.superneuron.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.StandInServer;

/** Base of this area's tests: a fresh stand-in server, a signed-in user, and waiting for server replies. */
abstract class WithServer {

    StandInServer server;
    String token;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty(ApiClient.SERVER_PROPERTY, server.baseUrl());
        JsonObject login = post("user/testingLogin", "{\"email\":\"sam.lee@example.com\"}");
        token = login.get("token").getAsString();
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString(RuntimeEnvironment.getApplication().getString(R.string.token), token)
                .putString(RuntimeEnvironment.getApplication().getString(R.string.used_id), login.get("id").getAsString())
                .commit();
    }

    @After
    public void stopServer() {
        System.clearProperty(ApiClient.SERVER_PROPERTY);
        server.shutdown();
    }

    /** A call to the server as the app makes it (POST, JSON body, the user's token). */
    JsonObject post(String path, String json) throws Exception {
        Request.Builder request = new Request.Builder().url(server.baseUrl() + path)
                .post(RequestBody.create(MediaType.get("application/json"), json));
        if (token != null) request.header("X-Custom-Token", token);
        try (okhttp3.Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** Runs the main looper until the condition holds (server replies arrive on it), for at most 5 s. */
    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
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
}
