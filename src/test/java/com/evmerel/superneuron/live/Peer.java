package com.evmerel.superneuron.live;

import com.evmerel.superneuron.AppDriver;
import com.evmerel.superneuron.ApiClient.ApiClient;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import ua.naiksoftware.stomp.Stomp;
import ua.naiksoftware.stomp.StompClient;

/** The other player of a live match: another user on the stand-in, over its REST calls and a STOMP client of its own. */
final class Peer {
    final String token, name;
    final StompClient stomp = Stomp.over(Stomp.ConnectionProvider.OKHTTP, ApiClient.wsUrl());
    final List<String[]> received = new CopyOnWriteArrayList<>();   // destination, payload
    String liveId, roomId;

    Peer(String firstName) throws Exception {
        JsonObject user = AppDriver.post("user/testingLogin", "{\"email\":\"" + firstName.toLowerCase() + "."
                + UUID.randomUUID().toString().substring(0, 8) + "@example.com\"}", null);
        token = user.get("token").getAsString();
        name = user.get("firstName").getAsString() + " " + user.get("lastName").getAsString();
        stomp.connect();
    }

    JsonObject rest(String methodAndQuery, String body) throws Exception {
        return AppDriver.post("api/" + methodAndQuery, body, token);
    }

    void subscribe(String destination) {
        stomp.topic(destination).subscribe(m -> received.add(new String[]{destination, m.getPayload()}), e -> { });
    }

    void send(String destination, Object... keyValues) {
        JsonObject body = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            body.add((String) keyValues[i], v instanceof JsonElement ? (JsonElement) v : new Gson().toJsonTree(v));
        }
        stomp.send(destination, body.toString()).blockingAwait(5, TimeUnit.SECONDS);
    }

    /** Takes the room the server hands out (isFriend as the app asks) and announces itself there. */
    void enterRoom(JsonObject reply) {
        JsonObject data = reply.getAsJsonObject("data");
        liveId = data.get("userLiveId").getAsString();
        if (data.has("roomId")) roomId = data.get("roomId").getAsString();
        subscribe("/subscribe/" + roomId + "/queue/messages");
        subscribe("/subscribe/" + liveId + "/queue/messages");
        subscribe("/subscribe/" + liveId + "/rematch");
        subscribe("/subscribe/" + liveId + "/rematch-approval");
        send("/app/room-creation", "roomId", roomId, "userLiveId", liveId, "status", "private");
    }

    /** The last message that came on a destination and contains the text, or null. */
    JsonObject last(String destination, String containing) {
        for (int i = received.size() - 1; i >= 0; i--) {
            String[] m = received.get(i);
            if (m[0].equals(destination) && m[1].contains(containing)) return JsonParser.parseString(m[1]).getAsJsonObject();
        }
        return null;
    }
}
