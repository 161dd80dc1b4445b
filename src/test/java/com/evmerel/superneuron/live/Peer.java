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

/** The other side of a live match: a user of the stand-in, over its REST calls and a STOMP client of its own. */
final class Peer {
    final String token, name;
    final StompClient stomp = Stomp.over(Stomp.ConnectionProvider.OKHTTP, ApiClient.wsUrl());
    final List<String[]> received = new CopyOnWriteArrayList<>();   // destination, payload
    String liveId, roomId;

    /** A new user. */
    Peer(String firstName) {
        this(AppDriver.post("user/testingLogin", "{\"email\":\"" + firstName.toLowerCase() + "."
                + UUID.randomUUID().toString().substring(0, 8) + "@example.com\"}", null));
    }

    /** A connection of the user a testingLogin reply names. */
    Peer(JsonObject user) {
        token = user.get("token").getAsString();
        name = user.get("firstName").getAsString() + " " + user.get("lastName").getAsString();
        stomp.connect();
    }

    JsonObject rest(String methodAndQuery) {
        return AppDriver.post("api/" + methodAndQuery, "{}", token);
    }

    void subscribe(String destination) {
        stomp.topic(destination).subscribe(m -> received.add(new String[]{destination, m.getPayload()}), e -> { });
    }

    /** Sends a JSON object of the keys and values given in turn. */
    void send(String destination, Object... keyValues) {
        JsonObject body = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            body.add((String) keyValues[i], v instanceof JsonElement ? (JsonElement) v : new Gson().toJsonTree(v));
        }
        stomp.send(destination, body.toString()).blockingAwait(5, TimeUnit.SECONDS);
    }

    /** Takes the live id and room of a REST reply (or, given null, the room in roomId) and announces itself there. */
    void enterRoom(JsonObject reply) {
        if (reply != null) {
            JsonObject data = reply.getAsJsonObject("data");
            liveId = data.get("userLiveId").getAsString();
            roomId = data.get("roomId").getAsString();
            subscribe("/subscribe/" + liveId + "/queue/messages");
            subscribe("/subscribe/" + liveId + "/rematch");
        }
        subscribe("/subscribe/" + roomId + "/queue/messages");
        send("/app/room-creation", "roomId", roomId, "userLiveId", liveId, "status", "private");
    }

    /** The last message on the destination that contains the text, or null. */
    JsonObject last(String destination, String containing) {
        for (int i = received.size() - 1; i >= 0; i--) {
            String[] m = received.get(i);
            if (m[0].equals(destination) && m[1].contains(containing)) return JsonParser.parseString(m[1]).getAsJsonObject();
        }
        return null;
    }
}
