// Stand-in for Firebase Cloud Messaging's delivery (not part of the real library): fetches the pushes the stand-in server has due and hands each to the app's messaging service.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class StandInPushRelay {

    private StandInPushRelay() {
    }

    /**
     * Asks the server (system property "superneuron.server") for the data messages due in (fromMillis, toMillis] and
     * starts the app's MESSAGING_EVENT service once per message, as Google Play services does. Returns how many.
     */
    public static int deliverDue(Context context, long fromMillis, long toMillis) throws Exception {
        String base = System.getProperty("superneuron.server", "http://127.0.0.1:8080/");
        Request request = new Request.Builder()
                .url(base + (base.endsWith("/") ? "" : "/") + "fcm/due?from=" + fromMillis + "&to=" + toMillis).build();
        JsonArray messages;
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            messages = JsonParser.parseString(response.body().string()).getAsJsonArray();
        }
        for (JsonElement message : messages) {
            Bundle extras = new Bundle();
            for (Map.Entry<String, JsonElement> e : message.getAsJsonObject().entrySet()) {
                extras.putString(e.getKey(), e.getValue().getAsString());
            }
            context.startService(new Intent("com.google.firebase.MESSAGING_EVENT")
                    .setPackage(context.getPackageName()).putExtras(extras));
        }
        return messages.size();
    }
}
