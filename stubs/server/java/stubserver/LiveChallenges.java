// Stand-in for the game server's live challenges (not the real one): STOMP 1.2 over a websocket at /ws, rooms in memory.
package stubserver;

import static stubserver.StandInServer.o;
import static stubserver.StandInServer.str;
import static stubserver.StandInServer.num;
import static stubserver.StandInServer.display;
import static stubserver.StandInServer.catLabel;
import static stubserver.StandInServer.gameCategory;
import static stubserver.StandInServer.gameId;
import static stubserver.StandInServer.isPro;
import static stubserver.StandInServer.iso;
import static stubserver.StandInServer.playSnq;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

/**
 * Pairs players who ask for a room (or hands one a bot), runs the game picks of the three rounds, relays live
 * scores and quits, runs rematches, and fills the scheduled group rooms with bots; results and histories are
 * computed from the scores the clients sent.
 */
final class LiveChallenges {

    static final long GROUP_SLOT_MS = 2 * 60 * 1000;   // a group room starts every two minutes
    static final int GROUP_LIMIT = 10;
    static final String[][] BOTS = {{"Aarav", "in"}, {"Mia", "de"}, {"Lucas", "br"}, {"Yuki", "jp"}, {"Emma", "fr"},
            {"Noah", "us"}, {"Sofia", "it"}, {"Omar", "eg"}, {"Chloe", "ca"}, {"Leo", "es"}, {"Hana", "kr"}, {"Ivan", "ru"}};

    static final class Player {
        String liveId, name, image = "", country = "";
        int userId;   // 0 for a bot
        boolean bot;
    }

    static final class Round {
        int id;
        List<String> games = new ArrayList<>();
        List<Integer> picks = new ArrayList<>();
        int messages;
        String chosen;
    }

    static final class Room {
        String id;
        boolean isPublic, paired, closed, finished, botRequested;
        Set<String> members = new LinkedHashSet<>(), present = new LinkedHashSet<>();
        List<String> pair = new ArrayList<>();
        List<Round> rounds = new ArrayList<>(), played = new ArrayList<>();
        Map<Integer, Map<String, Integer>> scores = new HashMap<>();
        String quitter;
        long created = System.currentTimeMillis(), ended, lastChoice;
    }

    static final class Group {
        String id, game;
        int roundId;
        long start;
        boolean finished;
        Map<Integer, String> liveIdOfUser = new HashMap<>();
        Set<String> members = new LinkedHashSet<>();
        Map<String, Integer> scores = new HashMap<>();
    }

    final StandInServer server;
    final Map<String, Player> players = new HashMap<>();
    final Map<String, Room> rooms = new LinkedHashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final List<Session> sessions = new CopyOnWriteArrayList<>();
    final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stand-in-live");
        t.setDaemon(true);
        return t;
    });
    int counter = 1, messageId = 1;

    LiveChallenges(StandInServer server) {
        this.server = server;
    }

    void shutdown() {
        timer.shutdownNow();
        for (Session s : sessions) s.ws.close(1001, "server stopped");
    }

    void later(long ms, Runnable task) {
        timer.schedule(() -> {
            synchronized (server) {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }, ms, TimeUnit.MILLISECONDS);
    }

    // ------------------------------------------------------------------ STOMP

    MockResponse upgrade() {
        return new MockResponse().withWebSocketUpgrade(new Session());
    }

    final class Session extends WebSocketListener {
        WebSocket ws;
        final Map<String, String> subscriptions = new LinkedHashMap<>();   // id -> destination

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            ws = webSocket;
            sessions.add(this);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            ws = webSocket;
            synchronized (server) {
                for (String frame : text.split("\u0000")) {
                    try {
                        frame(this, frame);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        send(this, "ERROR\nmessage:" + String.valueOf(e.getMessage()).replace('\n', ' ') + "\n\n");
                    }
                }
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            sessions.remove(this);
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            sessions.remove(this);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            sessions.remove(this);
        }
    }

    void send(Session s, String frame) {
        s.ws.send(frame + "\u0000");
    }

    void frame(Session s, String text) {
        String frame = text.replaceFirst("^[\r\n]+", "");
        if (frame.isEmpty()) return;   // heart-beat
        int split = frame.indexOf("\n\n");
        String head = split < 0 ? frame : frame.substring(0, split);
        String body = split < 0 ? "" : frame.substring(split + 2);
        String[] lines = head.split("\r?\n");
        Map<String, String> headers = new HashMap<>();
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) headers.putIfAbsent(lines[i].substring(0, colon), lines[i].substring(colon + 1));
        }
        switch (lines[0].trim()) {
            case "CONNECT":
            case "STOMP":
                send(s, "CONNECTED\nversion:1.2\n\n");
                break;
            case "SUBSCRIBE":
                s.subscriptions.put(need(headers, "id"), need(headers, "destination"));
                break;
            case "UNSUBSCRIBE":
                s.subscriptions.remove(need(headers, "id"));
                break;
            case "SEND":
                onSend(need(headers, "destination"), body);
                break;
            case "DISCONNECT":
                if (headers.containsKey("receipt")) send(s, "RECEIPT\nreceipt-id:" + headers.get("receipt") + "\n\n");
                break;
            default:
                throw new IllegalArgumentException("Unknown STOMP command " + lines[0]);
        }
    }

    static String need(Map<String, String> headers, String key) {
        String v = headers.get(key);
        if (v == null) throw new IllegalArgumentException("Missing header " + key);
        return v;
    }

    /** Sends a MESSAGE to every subscription whose destination is exactly this one. */
    void push(String destination, JsonElement body) {
        String json = StandInServer.GSON.toJson(body);
        for (Session s : sessions) {
            for (Map.Entry<String, String> sub : s.subscriptions.entrySet()) {
                if (sub.getValue().equals(destination)) {
                    send(s, "MESSAGE\ndestination:" + destination + "\nsubscription:" + sub.getKey() + "\nmessage-id:"
                            + (messageId++) + "\ncontent-type:application/json\n\n" + json);
                }
            }
        }
    }

    void onSend(String destination, String body) {
        JsonObject b = JsonParser.parseString(body).getAsJsonObject();
        switch (destination) {
            case "/app/room-creation": roomCreation(str(b, "roomId"), str(b, "userLiveId")); break;
            case "/app/game-selection": gameSelection(b); break;
            case "/app/live-score": liveScore(b); break;
            case "/app/rematch-request": rematch(b, false); break;
            case "/app/rematch-acceptance": rematch(b, true); break;
            case "/app/add-bot-group-challenge": addGroupBot(str(b, "roomId")); break;
            case "/app/live":   // the websocket test screen: a bare score for the receiver
                push("/subscribe/" + str(b, "receiverId") + "/queue/messages", o("score", num(b, "score"), "senderId", str(b, "senderId")));
                break;
            default: throw new IllegalArgumentException("Unknown destination " + destination);
        }
    }

    // ------------------------------------------------------------------ one-to-one rooms

    Player human(StandInServer.User u) {
        Player p = new Player();
        p.liveId = "u" + u.id + "-" + (counter++);
        p.userId = u.id;
        p.name = u.name();
        p.image = u.imageUrl;
        p.country = u.countryCode;
        players.put(p.liveId, p);
        return p;
    }

    Player bot() {
        String[] b = BOTS[server.random.nextInt(BOTS.length)];
        Player p = new Player();
        p.liveId = "b" + (counter++);
        p.name = b[0];
        p.country = b[1];
        p.bot = true;
        players.put(p.liveId, p);
        return p;
    }

    Room newRoom(String id, boolean isPublic) {
        Room r = new Room();
        // Ids made here end in a letter: a rematch room id (named by the clients) ends in digits, so never clashes.
        r.id = id == null ? "room" + (counter++) + "x" : id;
        r.isPublic = isPublic;
        rooms.put(r.id, r);
        return r;
    }

    JsonObject liveIdReply(Player p, Room r) {
        return o("status", "success", "data", o("userLiveId", p.liveId, "roomId", r.id, "status", "CAPTURED"));
    }

    void roomCreation(String roomId, String liveId) {
        Player p = players.get(liveId);
        if (p == null) throw new IllegalArgumentException("Unknown live id " + liveId);
        Room r = rooms.get(roomId);
        if (r == null) r = newRoom(roomId, false);   // a rematch room named by the clients
        if (r.closed || r.paired || (!r.members.isEmpty() && !r.members.contains(liveId))) return;   // not this player's room
        r.members.add(liveId);
        r.present.add(liveId);
        if (r.present.size() >= 2) {
            List<String> two = new ArrayList<>(r.present);
            pairUp(r, players.get(two.get(0)), players.get(two.get(1)));
        }
    }

    void pairUp(Room r, Player a, Player b) {
        r.paired = true;
        r.pair = List.of(a.liveId, b.liveId);
        boolean allSubscribed = true;
        for (Player p : List.of(a, b)) if (!p.bot && !server.users.get(p.userId).subscribed) allSubscribed = false;
        List<String> pool = new ArrayList<>();
        for (String[] g : StandInServer.GAMES) if (allSubscribed || !isPro(g[0])) pool.add(g[0]);
        Collections.shuffle(pool, server.random);
        JsonArray rounds = new JsonArray();
        for (int i = 0; i < 3; i++) {
            Round round = new Round();
            round.id = counter++;
            round.games.addAll(pool.subList(i * 3, i * 3 + 3));
            r.rounds.add(round);
            JsonArray games = new JsonArray();
            for (String g : round.games) games.add(o("id", gameId(g), "game", display(g)));
            rounds.add(o("id", round.id, "round", String.valueOf(i + 1), "games", games));
        }
        JsonObject message = o("roomId", r.id, "opponent1", opponentJson(a), "opponent2", opponentJson(b), "rounds", rounds);
        // A moment later, so both clients have subscribed to the room topic.
        later(1000, () -> push("/subscribe/" + r.id + "/queue/messages", message));
    }

    static JsonObject opponentJson(Player p) {
        return o("liveId", p.liveId, "name", p.name, "image", p.image, "country", p.country, "userType", p.bot ? "BOT" : "USER");
    }

    void gameSelection(JsonObject b) {
        Room r = rooms.get(str(b, "roomId"));
        if (r == null || !r.paired) return;
        int roundId = num(b, "roundId");
        Round round = null;
        for (Round x : r.rounds) if (x.id == roundId) round = x;
        if (round == null || round.chosen != null) return;
        int pick = num(b, "gameSelectId", 0);
        for (String g : round.games) if (gameId(g) == pick) round.picks.add(pick);
        round.messages++;
        int humans = 0;
        for (String id : r.pair) if (!players.get(id).bot) humans++;
        Round chosenRound = round;
        if (round.messages >= humans) choose(r, round);
        else if (round.messages == 1) later(5000, () -> choose(r, chosenRound));
    }

    void choose(Room r, Round round) {
        if (round.chosen != null || r.closed) return;
        List<String> options = new ArrayList<>();
        for (String g : round.games) if (round.picks.contains(gameId(g))) options.add(g);
        if (options.isEmpty()) options.addAll(round.games);
        round.chosen = options.get(server.random.nextInt(options.size()));
        r.played.add(round);
        r.lastChoice = System.currentTimeMillis();
        push("/subscribe/" + r.id + "/queue/messages", o("gameSelect", gameId(round.chosen),
                "game", o("id", gameId(round.chosen), "game", display(round.chosen), "pro", isPro(round.chosen))));
    }

    void liveScore(JsonObject b) {
        String roomId = str(b, "roomId"), sender = str(b, "senderId"), receiver = str(b, "receiverId");
        JsonElement s = b.get("score");
        if (s == null || !s.isJsonObject()) throw new IllegalArgumentException("Missing score");
        int score = num(s.getAsJsonObject(), "score");
        Group g = groups.get(roomId);
        if (g != null) {
            if (g.members.contains(sender)) g.scores.put(sender, score);
            return;
        }
        Room r = rooms.get(roomId);
        if (r == null || !r.pair.contains(sender)) return;
        r.scores.computeIfAbsent(num(b, "roundId"), k -> new HashMap<>()).put(sender, score);
        Player to = players.get(receiver);
        if (to != null && !to.bot && !receiver.equals(sender)) {
            push("/subscribe/" + receiver + "/queue/messages", o("score", score,
                    "answerType", Boolean.parseBoolean(str(b, "answerType", "false")), "quit", false, "snq", playSnq(score)));
        }
    }

    void rematch(JsonObject b, boolean answer) {
        String sender = str(b, "senderId"), receiver = str(b, "receiverId"), newRoomId = str(b, "newRoomId");
        Player to = players.get(receiver);
        if (to == null || to.bot || players.get(sender) == null) return;   // a bot never answers
        JsonObject message = o("senderId", sender, "receiverId", receiver, "oldRoomId", str(b, "oldRoomId", ""),
                "rematch", true, "data", o("roomId", newRoomId));
        if (!answer) {
            push("/subscribe/" + receiver + "/rematch", message);
            return;
        }
        boolean accepted = Boolean.parseBoolean(str(b, "acceptance", "false"));
        message.addProperty("acceptance", accepted);
        if (accepted && !rooms.containsKey(newRoomId)) {
            Room r = newRoom(newRoomId, false);
            r.members.add(sender);
            r.members.add(receiver);
        }
        push("/subscribe/" + receiver + "/rematch-approval", message);
    }

    Player memberOf(Room r, int userId) {
        for (String id : r.members) if (players.get(id).userId == userId) return players.get(id);
        return null;
    }

    JsonElement closeRoom(StandInServer.User u, String roomId) {
        if (groups.containsKey(roomId)) return StandInServer.ok("Room closed");
        Room r = rooms.get(roomId);
        if (r == null) throw new StandInServer.Http(404, "No such room");
        Player me = memberOf(r, u.id);
        if (me == null) throw new StandInServer.Http(403, "Not in this room");
        if (!r.paired) {
            r.members.remove(me.liveId);
            r.present.remove(me.liveId);
            if (r.members.isEmpty()) r.closed = true;
            else if (r.botRequested) pairUp(r, players.get(r.members.iterator().next()), bot());
        } else if (!r.finished && r.quitter == null && !r.closed) {
            r.ended = System.currentTimeMillis();
            // After the third round's time the match is over; before it, leaving is a quit and the other side wins.
            if (r.played.size() == 3 && r.ended - r.lastChoice > 50000) r.finished = true;
            else r.quitter = me.liveId;
            for (String id : r.quitter == null ? List.<String>of() : r.pair) {
                Player other = players.get(id);
                if (other == me || other.bot) continue;
                push("/subscribe/" + id + "/queue/messages", o("score", 0, "answerType", false, "quit", true, "snq", 0.0));
                later(300, () -> push("/subscribe/" + r.id + "/queue/messages", o("quit", "true")));
            }
        }
        if (r.paired) r.closed = true;
        return StandInServer.ok("Room closed");
    }

    /** The match from user1's and user2's side: rounds in play order, totals, winner (a quitter loses). */
    JsonObject result(Room r, boolean winnerAsNumber) {
        Player a = players.get(r.pair.get(0)), b = players.get(r.pair.get(1));
        JsonArray rounds = new JsonArray();
        int total1 = 0, total2 = 0;
        for (Round round : r.played) {
            Map<String, Integer> s = r.scores.getOrDefault(round.id, Map.of());
            int s1 = s.getOrDefault(a.liveId, 0), s2 = s.getOrDefault(b.liveId, 0);
            total1 += s1;
            total2 += s2;
            rounds.add(o("game", display(round.chosen), "gameCategory", catLabel(gameCategory(round.chosen)),
                    "round1Winner", s1 > s2 ? "user1" : s2 > s1 ? "user2" : "draw",
                    "scoreRound1", o("user1Score", s1, "user2Score", s2, "user1Snq", playSnq(s1), "user2Snq", playSnq(s2))));
        }
        String winner = r.quitter != null ? (r.quitter.equals(a.liveId) ? "user2" : "user1")
                : total1 > total2 ? "user1" : total2 > total1 ? "user2" : "draw";
        int winnerId = winner.equals("user1") ? a.userId : winner.equals("user2") ? b.userId : 0;
        return o("user1", userJson(a), "user2", userJson(b), "rounds", rounds, "overAllWinnerUser", winner,
                "overAllWinner", winnerAsNumber ? (Object) winnerId : String.valueOf(winnerId),
                "total1", total1, "total2", total2);
    }

    JsonObject userJson(Player p) {
        StandInServer.User u = p.bot ? null : server.users.get(p.userId);
        return o("userId", p.userId, "liveId", p.liveId, "name", p.name, "image", p.image, "country", p.country,
                "email", u == null ? "" : u.email);
    }

    List<Room> finishedRoomsOf(int userId, long since) {
        List<Room> list = new ArrayList<>();
        for (Room r : rooms.values()) {
            if (r.paired && (r.finished || r.quitter != null) && r.ended >= since) {
                for (String id : r.pair) if (players.get(id).userId == userId) list.add(r);
            }
        }
        Collections.reverse(list);
        return list;
    }

    /** Matches won and lost by a user since a time (used by the profile). */
    int[] wonLost(int userId, long since) {
        int[] wl = new int[2];
        for (Room r : finishedRoomsOf(userId, since)) {
            String winner = result(r, true).get("overAllWinnerUser").getAsString();
            boolean first = players.get(r.pair.get(0)).userId == userId;
            if (winner.equals(first ? "user1" : "user2")) wl[0]++;
            else if (!winner.equals("draw")) wl[1]++;
        }
        return wl;
    }

    // ------------------------------------------------------------------ group rooms

    Group currentGroup(StandInServer.User u) {
        // The next slot that leaves at least 30 s to open the room and register; a room of that slot that is full
        // (unless the user is in it) or already over makes way for another one.
        long start = ((System.currentTimeMillis() + 30000) / GROUP_SLOT_MS + 1) * GROUP_SLOT_MS;
        for (Group g : groups.values()) {
            boolean in = g.members.contains(g.liveIdOfUser.get(u.id));
            if (g.start == start && !g.finished && (in || g.members.size() < GROUP_LIMIT)) return g;
        }
        Group g = new Group();
        g.id = "group" + (counter++);
        g.start = start;
        g.roundId = counter++;
        List<String> pool = new ArrayList<>();
        for (String[] game : StandInServer.GAMES) if (!isPro(game[0])) pool.add(game[0]);
        g.game = pool.get(server.random.nextInt(pool.size()));
        groups.put(g.id, g);
        return g;
    }

    String groupLiveId(Group g, StandInServer.User u) {
        return g.liveIdOfUser.computeIfAbsent(u.id, k -> human(u).liveId);
    }

    void pushGroupList(Group g) {
        JsonArray list = new JsonArray();
        for (String id : g.members) {
            Player p = players.get(id);
            list.add(o("userLiveId", p.liveId, "userName", p.name, "userImage", p.image, "countryCode", p.country));
        }
        push("/subscribe/" + g.id + "/queue/messages", list);
    }

    void addGroupBot(String roomId) {
        Group g = groups.get(roomId);
        if (g == null || System.currentTimeMillis() >= g.start || g.members.size() >= GROUP_LIMIT) return;
        Player bot = bot();
        g.members.add(bot.liveId);
        // A bot plays at one of the app's bot levels: 100 points a right answer with a growing multiplier.
        int level = server.random.nextInt(18);
        g.scores.put(bot.liveId, 100 * (8 + level + server.random.nextInt(8)) * (1 + level / 6));
        pushGroupList(g);
    }

    JsonArray ranking(Group g) {
        List<String> ids = new ArrayList<>(g.members);
        ids.sort((x, y) -> Integer.compare(g.scores.getOrDefault(y, 0), g.scores.getOrDefault(x, 0)));
        JsonArray list = new JsonArray();
        for (String id : ids) list.add(players.get(id).liveId);
        return list;
    }

    JsonObject groupRow(Group g, String liveId, int rank) {
        Player p = players.get(liveId);
        int score = g.scores.getOrDefault(liveId, 0);
        return o("userId", p.userId, "userLiveId", liveId, "name", p.name, "image", p.image, "countryCode", p.country,
                "score", score, "snq", (int) Math.round(playSnq(score)), "rank", rank, "totalPlayers", g.members.size(),
                "game", display(g.game), "gameCategory", catLabel(gameCategory(g.game)), "date", g.start, "roomId", g.id);
    }

    // ------------------------------------------------------------------ REST methods of this area

    static final Set<String> METHODS = Set.of("getUserLiveIdForLiveChallengeOpponentAllGames", "getJoinRoomLiveChallengeOpponent",
            "getBotProfileChallengeAnOpponent", "getCloseRoom", "getLiveChallengeOpponentResult", "getLiveChallengeGroupRoomDetails",
            "getRegisterUserForLiveChallengeGroup", "getUnRegisterUserForLiveChallengeGroup", "getLiveChallengeGroupResult",
            "getLiveChallengeOpponentHistory", "getLiveChallengeGroupHistory", "getLiveChallengeOpponentHistoryDetail",
            "getLiveChallengeGroupHistoryDetail");

    boolean handles(String method) {
        return METHODS.contains(method);
    }

    JsonElement rest(String method, StandInServer.User u, StandInServer.Req req) {
        switch (method) {
            case "getUserLiveIdForLiveChallengeOpponentAllGames": {
                Player me = human(u);
                Room room = null;
                if (!req.qb("isFriend")) {
                    for (Room r : rooms.values()) {
                        // Only a room opened in the last 15 s: its owner is still waiting (after 17 s it asks for a bot).
                        if (r.isPublic && !r.closed && !r.paired && !r.botRequested && r.members.size() == 1
                                && memberOf(r, u.id) == null && System.currentTimeMillis() - r.created < 15000) room = r;
                    }
                }
                if (room == null) room = newRoom(null, !req.qb("isFriend"));
                room.members.add(me.liveId);
                return liveIdReply(me, room);
            }
            case "getJoinRoomLiveChallengeOpponent": {
                Room r = rooms.get(req.q("roomId"));
                if (r == null || r.isPublic || r.closed || r.paired || r.members.size() != 1 || memberOf(r, u.id) != null) {
                    return o("status", "failed", "message", "This link has expired");
                }
                Player me = human(u);
                r.members.add(me.liveId);
                return liveIdReply(me, r);
            }
            case "getBotProfileChallengeAnOpponent": {
                JsonObject b = req.obj();
                Room r = rooms.get(str(b, "roomId"));
                Player me = players.get(str(b, "userLiveId"));
                if (r == null || me == null || !r.members.contains(me.liveId)) throw new StandInServer.Http(404, "No such room");
                r.botRequested = true;
                // A second player who joined but never announced himself is gone: the bot takes his place.
                if (!r.paired) r.members.removeIf(id -> !id.equals(me.liveId) && !r.present.contains(id));
                if (!r.paired && !r.closed && r.members.size() == 1) pairUp(r, me, bot());
                return StandInServer.ok(r.paired ? "Opponent found" : "Waiting for the opponent");
            }
            case "getCloseRoom": return closeRoom(u, str(req.obj(), "roomId"));
            case "getLiveChallengeOpponentResult": {
                Room r = pairedRoom(u, req.q("roomId"));
                if (!r.finished && r.quitter == null) r.ended = System.currentTimeMillis();
                r.finished = true;
                return o("status", "success", "data", result(r, false));
            }
            case "getLiveChallengeOpponentHistoryDetail":
                return o("status", "success", "data", result(pairedRoom(u, req.q("roomId")), true));
            case "getLiveChallengeOpponentHistory": {
                int page = req.qi("page");
                List<Room> mine = finishedRoomsOf(u.id, 0);
                int[] wl = wonLost(u.id, 0);
                JsonArray list = new JsonArray();
                for (int i = page * 10; i >= 0 && i < Math.min(mine.size(), page * 10 + 10); i++) {
                    Room r = mine.get(i);
                    JsonObject res = result(r, true);
                    Player a = players.get(r.pair.get(0)), b = players.get(r.pair.get(1));
                    String winner = res.get("overAllWinnerUser").getAsString();
                    String own = a.userId == u.id ? "user1" : "user2";
                    list.add(o("roomId", r.id, "result", winner.equals("draw") ? "draw" : winner.equals(own) ? "won" : "lost",
                            "date", r.ended, "opponent1", a.name, "opponent2", b.name, "opponent1Id", a.userId,
                            "opponent2Id", b.userId, "opponent1Score", res.get("total1").getAsString(),
                            "opponent2Score", res.get("total2").getAsString(), "opponent1Image", a.image,
                            "opponent2Image", b.image, "opponent1Country", a.country, "opponent2Country", b.country));
                }
                return o("status", "success", "data", o("countWinner", wl[0], "countLooser", wl[1], "list", list));
            }
            case "getLiveChallengeGroupRoomDetails": {
                Group g = currentGroup(u);
                return o("status", "success", "data", List.of(o("roomId", g.id, "userLiveId", groupLiveId(g, u),
                        "roomLimit", GROUP_LIMIT, "remainingHours", Math.max(0, (g.start - System.currentTimeMillis()) / 1000),
                        "startDate", iso(g.start))));
            }
            case "getRegisterUserForLiveChallengeGroup": {
                Group g = groups.get(req.q("roomId"));
                if (g == null || System.currentTimeMillis() >= g.start) {
                    return o("status", "failed", "message", "This group challenge has already started");
                }
                if (g.members.size() >= GROUP_LIMIT && !g.members.contains(groupLiveId(g, u))) {
                    return o("status", "failed", "message", "This group challenge is full");
                }
                g.members.add(groupLiveId(g, u));
                pushGroupList(g);
                return o("status", "success", "data", o("rounds", List.of(o("id", g.roundId, "round", "1",
                        "games", List.of(o("id", gameId(g.game), "game", display(g.game)))))));
            }
            case "getUnRegisterUserForLiveChallengeGroup": {
                Group g = groups.get(req.q("roomId"));
                if (g == null) throw new StandInServer.Http(404, "No such room");
                g.members.remove(g.liveIdOfUser.get(u.id));
                pushGroupList(g);
                return StandInServer.ok("Left the group challenge");
            }
            case "getLiveChallengeGroupResult": {
                Group g = groups.get(req.q("roomId"));
                if (g == null || !g.members.contains(g.liveIdOfUser.get(u.id))) throw new StandInServer.Http(404, "No such room");
                g.finished = true;
                JsonArray list = new JsonArray();
                for (JsonElement id : ranking(g)) {
                    JsonObject row = groupRow(g, id.getAsString(), list.size() + 1);
                    list.add(o("userLiveId", row.get("userLiveId"), "usersName", row.get("name"), "userImage", row.get("image"),
                            "countryCode", row.get("countryCode"), "score", row.get("score"), "snq", row.get("snq")));
                }
                JsonObject message = o("status", "success", "data", o("round", o("game", display(g.game),
                        "gameCategory", catLabel(gameCategory(g.game))), "scoreList", list));
                push("/subscribe/" + g.id + "/queue/result", message);
                return StandInServer.ok("Result sent");
            }
            case "getLiveChallengeGroupHistory": {
                int page = req.qi("page");
                List<JsonObject> mine = new ArrayList<>();
                for (Group g : groups.values()) {
                    String own = g.liveIdOfUser.get(u.id);
                    if (!g.finished || own == null || !g.members.contains(own)) continue;
                    JsonArray ranking = ranking(g);
                    int rank = 0;
                    for (int i = 0; i < ranking.size(); i++) if (ranking.get(i).getAsString().equals(own)) rank = i + 1;
                    mine.add(0, groupRow(g, own, rank));
                }
                List<JsonObject> pageItems = page < 0 ? List.of() : mine.subList(Math.min(mine.size(), page * 10), Math.min(mine.size(), page * 10 + 10));
                return o("status", "success", "data", o("list", pageItems));
            }
            case "getLiveChallengeGroupHistoryDetail": {
                Group g = groups.get(req.q("roomId"));
                if (g == null || !g.finished) throw new StandInServer.Http(404, "No such room");
                JsonArray list = new JsonArray();
                for (JsonElement id : ranking(g)) list.add(groupRow(g, id.getAsString(), list.size() + 1));
                return o("status", "success", "data", list);
            }
        }
        throw new StandInServer.Http(404, "No such method " + method);
    }

    Room pairedRoom(StandInServer.User u, String roomId) {
        Room r = rooms.get(roomId);
        if (r == null || !r.paired || memberOf(r, u.id) == null) throw new StandInServer.Http(404, "No such match");
        return r;
    }
}
