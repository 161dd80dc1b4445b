// Stand-in for the app's game server (not the real one): a small local HTTP/STOMP server on 127.0.0.1 with in-memory state.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Answers the app's Retrofit methods (POST /api/&lt;methodName&gt;, values as query parameters, bodies as JSON,
 * token in X-Custom-Token), its Volley paths (/user/*, /score/*, /brainProfile/*) and, through
 * {@link LiveChallenges}, STOMP over a websocket at /ws. Every reply is computed from the requests and the state
 * below; nothing ever marks a user as subscribed.
 */
public class StandInServer {

    static final Gson GSON = new Gson();
    static final ZoneId ZONE = ZoneId.systemDefault();
    static final long DAY = 24L * 60 * 60 * 1000;

    // The 20 games: key (as the games send it), category. Pro games end in "Pro".
    static final String[][] GAMES = {
            {"AfterMatch", "PROBLEM SOLVING"}, {"Blink", "ATTENTION"}, {"BlinkPro", "ATTENTION"},
            {"BrainFlash", "PROCESSING SPEED"}, {"DancingBall", "VISUAL PERCEPTION"}, {"DualFocus", "ATTENTION"},
            {"DualFocusPro", "ATTENTION"}, {"MatchIt", "FLEXIBILITY"}, {"MatchItPro", "FLEXIBILITY"},
            {"MemoryMatrix", "MEMORY"}, {"MemoryMatrixPro", "MEMORY"}, {"MoneyGame", "PROBLEM SOLVING"},
            {"Reversal", "FLEXIBILITY"}, {"ReversalPro", "FLEXIBILITY"}, {"SolveIt", "PROBLEM SOLVING"},
            {"SpeedShop", "PROCESSING SPEED"}, {"Shapes", "VISUAL PERCEPTION"}, {"SpotIt", "PROCESSING SPEED"},
            {"SpotItPro", "PROCESSING SPEED"}, {"TrackTheRoute", "MEMORY"}};
    // Category order of the brain profile: attention, memory, flexibility, processing, visual, problem.
    static final String[] CATS = {"ATTENTION", "MEMORY", "FLEXIBILITY", "PROCESSING SPEED", "VISUAL PERCEPTION", "PROBLEM SOLVING"};

    static final String[] BRAIN_FACTS = {
            "Your brain uses about 20 percent of the energy your body burns at rest.",
            "Short, regular practice sessions help memory more than one long session.",
            "Sleep helps the brain turn what you learned during the day into lasting memories.",
            "Switching between two tasks costs time: the brain needs a moment to reconfigure.",
            "Physical exercise increases blood flow to the brain and supports attention.",
            "Visual information reaches the brain's processing areas in a few tenths of a second."};

    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /** An HTTP error with the status the app sees. */
    static final class Http extends RuntimeException {
        final int code;

        Http(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class User {
        int id;
        String token, email = "", firstName = "", lastName = "", userName = "", imageUrl = "", countryCode = "";
        boolean guest, subscribed, online = true, baseLine, newUser = true;
        String language = "en", fcmToken = "", referralCode;
        Integer referredBy;
        long created = System.currentTimeMillis(), lastSeen, referredAt, baseLineTime;
        Map<String, Double> baseline = new HashMap<>();
        int exercise;
        JsonArray preferences = new JsonArray();
        List<JsonObject> alarms = new ArrayList<>();
        JsonObject trainingReminder;
        Map<LocalDate, List<StreakGame>> streak = new HashMap<>();
        Map<String, Integer> counters = new TreeMap<>();   // notifications, reward ads, reminder clicks
        List<JsonObject> volunteering = new ArrayList<>();

        String name() {
            if (guest) return "Guest " + id;
            String n = (firstName + " " + lastName).trim();
            return n.isEmpty() ? userName : n;
        }
    }

    static final class Play {
        int id, userId, score, multiplier, accuracy;
        String game, category;
        double snq;
        long time;
    }

    static final class StreakGame {
        int id, score;
        String game;
        boolean played;
        double snq;
        long time;
    }

    static final class Challenge {
        String id, game;
        int player1;
        Integer player2, score1, score2;
        long created;
    }

    final MockWebServer web = new MockWebServer();
    final LiveChallenges live;
    final Random random = new Random();

    final Map<String, User> usersByToken = new HashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, User> usersByEmail = new HashMap<>();
    final List<Play> plays = new ArrayList<>();
    final Map<String, Challenge> challenges = new LinkedHashMap<>();
    final List<JsonObject> blogs = new ArrayList<>();
    final List<JsonObject> storyItems = new ArrayList<>();
    final Map<Integer, List<JsonObject>> stories = new LinkedHashMap<>();
    final Map<Integer, Set<Integer>> storyLikes = new HashMap<>();   // user id -> liked story ids
    final Map<Integer, Map<String, Integer>> storyStats = new HashMap<>();   // story id -> views, readMore, shares
    String minimumVersion = "1.0";
    boolean forceUpdate = false;
    int nextId = 1;

    StandInServer() {
        live = new LiveChallenges(this);
        seedContent();
    }

    public static StandInServer start(int port) throws IOException {
        StandInServer server = new StandInServer();
        server.web.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return server.dispatch(request);
            }
        });
        java.util.logging.Logger.getLogger(MockWebServer.class.getName()).setLevel(java.util.logging.Level.WARNING);
        server.web.start(InetAddress.getByName("127.0.0.1"), port);
        return server;
    }

    public int port() {
        return web.getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void shutdown() {
        live.shutdown();
        try {
            web.shutdown();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** What the app reported for the user of this token: notifications, reward ads, reminder clicks ("reminderClick:Open"). */
    public synchronized Map<String, Integer> counters(String token) {
        User u = usersByToken.get(token);
        return u == null ? Map.of() : new TreeMap<>(u.counters);
    }

    /** The volunteer sign-ups the app sent for the user of this token, oldest first. */
    public synchronized List<JsonObject> volunteering(String token) {
        User u = usersByToken.get(token);
        return u == null ? List.of() : new ArrayList<>(u.volunteering);
    }

    /** What the app reported for one story: "views", "shares", "readMore" (see storyCount). */
    public synchronized Map<String, Integer> storyStats(int storyId) {
        return new TreeMap<>(storyStats.getOrDefault(storyId, Map.of()));
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server listening on " + server.baseUrl() + " (STOMP at ws://127.0.0.1:" + server.port() + "/ws)");
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ HTTP

    /** One request: its path, query values, body and the user its token names. */
    final class Req {
        final RecordedRequest raw;
        final HttpUrl url;
        final String body;

        Req(RecordedRequest raw) {
            this.raw = raw;
            this.url = raw.getRequestUrl();
            Buffer b = raw.getBody();
            this.body = b == null ? "" : b.readUtf8();
        }

        User user() {
            String token = raw.getHeader("X-Custom-Token");
            User u = token == null ? null : usersByToken.get(token.trim());
            if (u == null) throw new Http(401, "Unauthorized");
            u.lastSeen = System.currentTimeMillis();
            u.online = true;
            return u;
        }

        String q(String name) {
            String v = url.queryParameter(name);
            if (v == null || v.isEmpty()) throw new Http(400, "Missing parameter " + name);
            return v;
        }

        String q(String name, String fallback) {
            String v = url.queryParameter(name);
            return v == null ? fallback : v;
        }

        int qi(String name) {
            try {
                return Integer.parseInt(q(name).trim());
            } catch (NumberFormatException e) {
                throw new Http(400, "Bad number " + name);
            }
        }

        boolean qb(String name) {
            String v = q(name);
            if (!v.equals("true") && !v.equals("false")) throw new Http(400, "Bad boolean " + name);
            return Boolean.parseBoolean(v);
        }

        JsonElement json() {
            try {
                return JsonParser.parseString(body);
            } catch (RuntimeException e) {
                throw new Http(400, "Body is not JSON");
            }
        }

        JsonObject obj() {
            JsonElement e = json();
            if (!e.isJsonObject()) throw new Http(400, "Body must be a JSON object");
            return e.getAsJsonObject();
        }

        JsonArray arr() {
            JsonElement e = json();
            if (!e.isJsonArray()) throw new Http(400, "Body must be a JSON array");
            return e.getAsJsonArray();
        }
    }

    MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        if (path.equals("/ws")) return live.upgrade();
        if (path.startsWith("/static/") && path.endsWith(".png")) {
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(PNG));
        }
        try {
            Req req = new Req(request);
            JsonElement reply;
            synchronized (this) {
                reply = route(path, req);
            }
            return json(200, reply);
        } catch (Http e) {
            return json(e.code, o("status", "failed", "message", e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            return json(400, o("status", "failed", "message", "Bad request"));
        }
    }

    static MockResponse json(int code, JsonElement body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(GSON.toJson(body));
    }

    JsonElement route(String path, Req r) {
        switch (path) {
            // Volley paths, as written in the app
            case "/user/testingLogin": return testingLogin(r);
            case "/user/login": return guestLogin(r);
            case "/fcm/due": return GSON.toJsonTree(remindersDue(Long.parseLong(r.q("from")), Long.parseLong(r.q("to"))));
            case "/score/saveScore": return scoreReply(recordPlay(r.user(), r.obj()));
            case "/score/saveListOfScores": return saveListOfScores(r);
            case "/brainProfile/newOverview": return overview(r.user());
            case "/brainProfile/newDaily": return history(r.user(), "daily");
            case "/brainProfile/newWeekly": return history(r.user(), "weekly");
            case "/brainProfile/newMonthly": return history(r.user(), "monthly");
            case "/brainProfile/getGamePlayCountNew": return playCounts(r.user());
            case "/brainProfile/newComparsion": {
                JsonObject c = comparison(r.user());
                c.add("FLEXIBLE", c.get("FLEXIBILITY"));
                return c;
            }
        }
        if (!path.startsWith("/api/")) throw new Http(404, "No such path " + path);
        String method = path.substring(5);
        if (live.handles(method)) return live.rest(method, r.user(), r);
        User u = r.user();
        switch (method) {
            // home, subscription, referral, notifications
            case "getSubscriptionDetail": return subscriptionDetail(u, r);
            case "buySubscriptionV2": return buySubscription(u, r.obj());
            case "getCheckAppUpdate":
                return o("status", "success", "data", o("id", 1, "minimumVersion", minimumVersion, "forceUpdate", forceUpdate,
                        "dateCreated", "2024-01-01", "dateUpdated", "2024-01-01"));
            case "getSaveReferral": return saveReferral(u, r.q("referralCode").trim());
            case "getMyReferralsList": return myReferrals(u);
            case "getSetUserOffline":
                u.online = false;
                return ok("User is offline");
            case "getNotificationOpened": return count(u, "notificationOpened:" + r.q("notificationType"));
            case "getUpdateNotificationReceive": return count(u, "notificationReceived:" + r.q("notificationType"));
            case "getStreakStoriesBlogsHome": {
                JsonArray items = new JsonArray(), latest = new JsonArray();
                for (JsonObject s : storyItems) items.add(withImage(s, "thumbnail", "storyitem" + s.get("id").getAsInt()));
                for (int i = blogs.size() - 1; i >= Math.max(0, blogs.size() - 4); i--) {
                    latest.add(withImage(blogs.get(i), "imageUrl", "blog" + blogs.get(i).get("id").getAsInt()));
                }
                return o("status", "success", "data", o("storyItems", items, "blogs", latest, "streakGames", streakData(u)));
            }
            case "getSaveRewardAd": return count(u, "rewardAd:" + r.q("rewardType"));
            case "getSaveVolunteer": {
                JsonObject b = r.obj();
                str(b, "name");
                str(b, "email");
                u.volunteering.add(b);
                return ok("Thank you for volunteering");
            }
            // brain profile, leaderboard, profile, personalization
            case "getLeaderBoard": return leaderboard(r.q("filter"), null);
            case "getLeaderBoardCategory": {
                String cat = catKey(r.q("category"));
                if (cat == null) throw new Http(400, "Unknown category");
                return leaderboard(r.q("filter"), cat);
            }
            case "getUserProfileDetail": return userProfileDetail(r.qi("userId"));
            case "getComparisonData": {
                User other = users.get(parseId(r.q("userId")));
                if (other == null) throw new Http(404, "User not found");
                return comparison(other);
            }
            case "getProfileDetails": return profileDetails(u, r.qi("days"));
            case "getSavePersonalization":
                return o("status", "success", "data", o("exercise", u.exercise, "preferenceLists", u.preferences));
            case "getSavePersonalizeTrainingSession": return savePersonalization(u, r.arr(), r.qi("exercise"));
            // game challenges, daily streak scores, baseline test
            case "getChallengeSave": return challengeSave(u, r.obj());
            case "getChallengeStatus": return challengeStatus(u, r.q("gameChallengeId"));
            case "getSaveChallengeStatus": return challengeStatus(u, r.q("gameChallengeId"));
            case "getChallengeHistoryNew": return challengeHistory(u, r.qi("page"), r.qb("isExpired"));
            case "getSaveDailyStreakScore": return saveDailyStreakScore(u, r.obj(), r.qi("dailyStreakGameId"));
            case "getSaveBaselineTest": return saveBaseline(u, r.arr());
            case "getDailyStreak": return o("status", "success", "data", streakData(u));
            // training reminders
            case "getTrainingReminder": return o("status", "success", "data", trainingReminder(u));
            case "getUpdateTrainingReminder": return updateTrainingReminder(u, r.obj());
            case "getCreateAlarm": return saveAlarm(u, r.obj(), true);
            case "getUpdateAlarm": return saveAlarm(u, r.obj(), false);
            case "getDeleteAlarm": {
                int id = r.qi("alarmId");
                if (!u.alarms.removeIf(a -> a.get("alarmId").getAsInt() == id)) throw new Http(404, "No such alarm");
                return ok("Alarm deleted");
            }
            case "getAlarmList": return o("status", "success", "data", u.alarms);
            case "getSaveDailyReminderClicks": return count(u, "reminderClick:" + r.q("clickType"));
            // blog and stories
            case "getBlogList": return blogList();
            case "getItemStories": return itemStories(u, r.qi("itemId"));
            case "getUpdateViewCountStories": return storyCount(r.obj(), "viewCount", "views");
            case "getUpdateReadMoreCountStories": return storyCount(r.obj(), "blogCount", "readMore");
            case "getUpdateShareStories": return storyCount(r.obj(), "share", "shares");
            case "getStoryLikeUnlike": return storyLike(u, r.obj());
            // practice history
            case "getGamePlayHistory": return gamePlayHistory(u, r.qi("page"));
        }
        throw new Http(404, "No such method " + method);
    }

    // ------------------------------------------------------------------ JSON helpers

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v != null) j.add((String) kv[i], v instanceof JsonElement ? (JsonElement) v : GSON.toJsonTree(v));
        }
        return j;
    }

    static JsonObject ok(String message) {
        return o("status", "success", "message", message);
    }

    static String str(JsonObject b, String key) {
        JsonElement e = b.get(key);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) throw new Http(400, "Missing " + key);
        return e.getAsString();
    }

    static String str(JsonObject b, String key, String fallback) {
        JsonElement e = b.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? fallback : e.getAsString();
    }

    static int num(JsonObject b, String key) {
        try {
            return (int) Math.round(Double.parseDouble(str(b, key).trim()));
        } catch (NumberFormatException e) {
            throw new Http(400, "Bad number " + key);
        }
    }

    static int num(JsonObject b, String key, int fallback) {
        return b.has(key) && !b.get(key).isJsonNull() ? num(b, key) : fallback;
    }

    static boolean bool(JsonObject b, String key) {
        String v = str(b, key);
        if (!v.equals("true") && !v.equals("false")) throw new Http(400, "Bad boolean " + key);
        return Boolean.parseBoolean(v);
    }

    static long millis(String s) {
        try {
            return new java.math.BigDecimal(s.trim()).longValue();
        } catch (NumberFormatException e) {
            throw new Http(400, "Bad number");
        }
    }

    static int parseId(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            throw new Http(400, "Bad user id");
        }
    }

    static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    String img(String name) {
        return baseUrl() + "static/" + name + ".png";
    }

    static String iso(long ms) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(Instant.ofEpochMilli(ms).atZone(ZONE));
    }

    static LocalDate day(long ms) {
        return Instant.ofEpochMilli(ms).atZone(ZONE).toLocalDate();
    }

    static long endOf(LocalDate d) {
        return d.plusDays(1).atStartOfDay(ZONE).toInstant().toEpochMilli() - 1;
    }

    // ------------------------------------------------------------------ games and categories

    /** The game key for any spelling the app uses ("Blink Pro", "blinkpro", "matrix", "aftermath"), or null. */
    static String gameKey(String name) {
        if (name == null) return null;
        String n = name.toLowerCase(Locale.ROOT).replace(" ", "").replace("_", "");
        if (n.equals("aftermath")) n = "aftermatch";
        if (n.equals("matrix") || n.equals("matrixpro")) n = "memory" + n;
        for (String[] g : GAMES) if (g[0].toLowerCase(Locale.ROOT).equals(n)) return g[0];
        return null;
    }

    static String gameCategory(String key) {
        for (String[] g : GAMES) if (g[0].equals(key)) return g[1];
        throw new Http(400, "Unknown game");
    }

    static int gameId(String key) {
        for (int i = 0; i < GAMES.length; i++) if (GAMES[i][0].equals(key)) return i + 1;
        return 0;
    }

    static boolean isPro(String key) {
        return key.endsWith("Pro");
    }

    /** "MemoryMatrixPro" → "Memory Matrix Pro". */
    static String display(String key) {
        return key.replaceAll("(?<=[a-z])(?=[A-Z])", " ");
    }

    /** The category constant for "Attention", "FLEXIBLE", "Processing Speed", … or null. */
    static String catKey(String name) {
        if (name == null) return null;
        String n = name.trim().toUpperCase(Locale.ROOT);
        for (String c : CATS) if (n.length() >= 4 && c.startsWith(n.substring(0, 4))) return c;
        return null;
    }

    /** "PROCESSING SPEED" → "Processing Speed". */
    static String catLabel(String cat) {
        StringBuilder s = new StringBuilder();
        for (String w : cat.toLowerCase(Locale.ROOT).split(" ")) {
            if (s.length() > 0) s.append(' ');
            s.append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        }
        return s.toString();
    }

    static List<String> gamesOf(String cat) {
        List<String> list = new ArrayList<>();
        for (String[] g : GAMES) if (g[1].equals(cat)) list.add(g[0]);
        return list;
    }

    // ------------------------------------------------------------------ users and login

    User newUser(boolean guest) {
        User u = new User();
        u.id = nextId++;
        u.guest = guest;
        u.token = UUID.randomUUID().toString();
        do {
            StringBuilder code = new StringBuilder("SN");
            for (int i = 0; i < 6; i++) code.append("ABCDEFGHJKLMNPQRSTUVWXYZ23456789".charAt(random.nextInt(32)));
            u.referralCode = code.toString();
        } while (userByReferral(u.referralCode) != null);
        users.put(u.id, u);
        usersByToken.put(u.token, u);
        return u;
    }

    User userByReferral(String code) {
        for (User u : users.values()) if (code.equalsIgnoreCase(u.referralCode)) return u;
        return null;
    }

    JsonElement testingLogin(Req r) {
        String email = str(r.obj(), "email").trim().toLowerCase(Locale.ROOT);
        if (!email.matches("[^@\\s]+@[^@\\s]+")) throw new Http(400, "Bad e-mail");
        User u = usersByEmail.get(email);
        boolean isNew = u == null;
        if (isNew) {
            u = newUser(false);
            u.email = email;
            u.userName = email.substring(0, email.indexOf('@'));
            String[] parts = u.userName.split("[._]", 2);
            u.firstName = capitalize(parts[0]);
            u.lastName = parts.length > 1 ? capitalize(parts[1]) : "";
            usersByEmail.put(email, u);
        }
        u.newUser = isNew;
        u.online = true;
        return o("message", isNew ? "User Registered Successfully" : "User Logged In Successfully",
                "userName", u.userName, "id", String.valueOf(u.id), "token", u.token, "firstName", u.firstName,
                "lastName", u.lastName, "role", "USER", "email", u.email, "newUser", isNew,
                "subscribed", u.subscribed, "imageUrl", u.imageUrl);
    }

    static String capitalize(String s) {
        return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    JsonElement guestLogin(Req r) {
        JsonObject b = r.obj();
        if (!b.has("id")) throw new Http(400, "Missing id");
        User u = newUser(true);
        return o("id", String.valueOf(u.id), "token", u.token, "role", "GUEST", "message", "Guest Logged In Successfully");
    }

    JsonObject count(User u, String what) {
        u.counters.merge(what, 1, Integer::sum);
        return ok("Saved");
    }

    JsonElement subscriptionDetail(User u, Req r) {
        u.language = r.q("language", u.language);
        u.fcmToken = r.q("fcmToken", u.fcmToken);
        JsonArray locked = new JsonArray();
        if (!u.subscribed) {
            for (String[] g : GAMES) if (isPro(g[0])) locked.add(o("lockedItemName", display(g[0])));
        }
        return o("status", "success", "data", o("subscribed", u.subscribed, "planName", "", "planId", "",
                "subscriptionDate", "", "expiredOn", "", "baseLine", u.baseLine,
                "reminder", !u.alarms.isEmpty() || u.trainingReminder != null, "lockedItems", locked));
    }

    JsonElement buySubscription(User u, JsonObject b) {
        str(b, "txnId");
        str(b, "planId");
        // There is no store to ask, so no purchase can be verified and nothing is unlocked.
        u.counters.merge("unverifiedPurchase", 1, Integer::sum);
        return o("status", "failed", "message", "The purchase could not be verified");
    }

    JsonElement myReferrals(User u) {
        JsonArray list = new JsonArray();
        for (User f : users.values())
            if (f.referredBy != null && f.referredBy == u.id)
                list.add(o("userId", f.id, "userName", f.name(), "image", f.imageUrl, "dateCreated", iso(f.referredAt)));
        return o("userReferralCode", u.referralCode, "referList", list);
    }

    JsonElement saveReferral(User u, String code) {
        User owner = userByReferral(code);
        if (owner == null) return o("status", "failed", "message", "This referral code is not valid");
        if (owner == u) return o("status", "failed", "message", "You cannot use your own referral code");
        if (u.referredBy != null) return o("status", "failed", "message", "A referral code was already applied");
        u.referredBy = owner.id;
        u.referredAt = System.currentTimeMillis();
        return o("status", "Success", "message", "Referral code applied");
    }

    // ------------------------------------------------------------------ scores and SNQ

    /** SNQ of one play, 0..100, rising with the score and levelling off. */
    static double playSnq(int score) {
        return round1(100 * (1 - Math.exp(-Math.max(0, score) / 3000.0)));
    }

    List<Play> playsOf(User u) {
        List<Play> list = new ArrayList<>();
        for (Play p : plays) if (p.userId == u.id) list.add(p);
        return list;
    }

    /** A category's SNQ up to a time: the mean of the best play SNQ of each game played, else the baseline; null without data. */
    Double catSnq(User u, String cat, long upTo) {
        Map<String, Double> best = new HashMap<>();
        for (Play p : plays) {
            if (p.userId == u.id && p.category.equals(cat) && p.time <= upTo) best.merge(p.game, p.snq, Math::max);
        }
        if (!best.isEmpty()) return round1(best.values().stream().mapToDouble(Double::doubleValue).average().orElse(0));
        if (u.baseLine && u.baseLineTime <= upTo && u.baseline.containsKey(cat)) return u.baseline.get(cat);
        return null;
    }

    double overall(User u, long upTo) {
        double sum = 0;
        int n = 0;
        for (String c : CATS) {
            Double v = catSnq(u, c, upTo);
            if (v != null) {
                sum += v;
                n++;
            }
        }
        return n == 0 ? 0 : round1(sum / n);
    }

    Play recordPlay(User u, JsonObject b) {
        String game = gameKey(str(b, "game"));
        if (game == null) throw new Http(400, "Unknown game");
        Play p = new Play();
        p.id = plays.size() + 1;
        p.userId = u.id;
        p.game = game;
        p.category = gameCategory(game);
        p.score = num(b, "score");
        if (p.score < 0) throw new Http(400, "Bad score");
        p.multiplier = num(b, "scoreMultiplier", 1);
        p.accuracy = num(b, "accuracy", 0);
        p.snq = playSnq(p.score);
        p.time = System.currentTimeMillis();
        plays.add(p);
        return p;
    }

    int best(User u, String game, Play except) {
        int best = 0;
        for (Play p : plays) if (p.userId == u.id && p.game.equals(game) && p != except) best = Math.max(best, p.score);
        return best;
    }

    JsonObject scoreNumbers(Play p) {
        User u = users.get(p.userId);
        int highest = 0;
        for (Play q : plays) if (q.game.equals(p.game)) highest = Math.max(highest, q.score);
        return o("bestScore", String.valueOf(best(u, p.game, null)), "lastBestScore", String.valueOf(best(u, p.game, p)),
                "snq", String.valueOf(p.snq), "overAllHeighestScore", String.valueOf(highest));
    }

    JsonElement scoreReply(Play p) {
        JsonObject reply = scoreNumbers(p);
        User u = users.get(p.userId);
        // Recommend a game of the category this user has played least, other than this one, not a locked one.
        String weakest = null;
        int fewest = Integer.MAX_VALUE;
        for (String c : CATS) {
            int n = 0;
            for (Play q : plays) if (q.userId == u.id && q.category.equals(c)) n++;
            if (n < fewest) {
                fewest = n;
                weakest = c;
            }
        }
        List<String> choice = new ArrayList<>();
        for (String g : gamesOf(weakest)) if (!g.equals(p.game) && (u.subscribed || !isPro(g))) choice.add(g);
        reply.addProperty("randomGame", display(choice.get(random.nextInt(choice.size()))));
        reply.addProperty("brainFact", BRAIN_FACTS[random.nextInt(BRAIN_FACTS.length)]);
        reply.addProperty("message", "Score saved successfully");
        return reply;
    }

    JsonElement saveListOfScores(Req r) {
        User u = r.user();
        JsonElement list = r.obj().get("score");
        if (list == null || !list.isJsonArray()) throw new Http(400, "Missing score list");
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : list.getAsJsonArray()) {
            if (!e.isJsonObject()) throw new Http(400, "Bad score item");
            items.add(e.getAsJsonObject());
        }
        for (JsonObject item : items) recordPlay(u, item);
        return o("status", "success", "message", items.size() + " scores saved", "saved", items.size());
    }

    JsonElement overview(User u) {
        long now = System.currentTimeMillis();
        JsonArray list = new JsonArray();
        for (String c : CATS) {
            int count = 0;
            for (Play p : plays) if (p.userId == u.id && p.category.equals(c)) count++;
            Double v = catSnq(u, c, now);
            list.add(o("category", c, "value", v == null ? 0.0 : v, "count", count));
        }
        return o("overAll", overall(u, now), "overview", list);
    }

    /** Each category's share of the user's plays in percent, rounded (the statistics pie; all 0 with no plays). */
    JsonElement playCounts(User u) {
        int[] counts = new int[CATS.length];
        int total = 0;
        for (int i = 0; i < CATS.length; i++) {
            for (Play p : plays) if (p.userId == u.id && p.category.equals(CATS[i])) counts[i]++;
            total += counts[i];
        }
        JsonObject j = new JsonObject();
        for (int i = 0; i < CATS.length; i++) j.addProperty(CATS[i], total == 0 ? 0 : Math.round(counts[i] * 100f / total));
        return j;
    }

    static double change(Double base, Double now) {
        if (base == null || now == null || base <= 0) return 0;
        return round1((now - base) / base * 100);
    }

    /** Overall SNQ at the end of each day, week or month (newest first) while there is data, and the change over that span. */
    JsonElement history(User u, String period) {
        long now = System.currentTimeMillis();
        LocalDate today = day(now);
        JsonArray overAll = new JsonArray(), dates = new JsonArray(), snq = new JsonArray();
        long oldest = now;
        double newestValue = 0, oldestValue = 0;
        for (int i = 0; i < 7; i++) {
            LocalDate d = period.equals("daily") ? today.minusDays(i)
                    : period.equals("weekly") ? today.minusWeeks(i)
                    : i == 0 ? today : today.minusMonths(i).withDayOfMonth(today.minusMonths(i).lengthOfMonth());
            long end = i == 0 ? now : endOf(d);
            if (!hasData(u, end)) break;
            double v = overall(u, end);
            if (i == 0) newestValue = v;
            oldestValue = v;
            oldest = end;
            overAll.add(v);
            dates.add(d.toString());
        }
        for (String c : CATS) snq.add(o("category", c, "changeSnq", change(catSnq(u, c, oldest), catSnq(u, c, now))));
        return o("cognitiveChange", change(oldestValue, newestValue), "overAll", overAll, "snq", snq, "date", dates);
    }

    boolean hasData(User u, long upTo) {
        if (u.baseLine && u.baseLineTime <= upTo) return true;
        for (Play p : plays) if (p.userId == u.id && p.time <= upTo) return true;
        return false;
    }

    /** Per category, the share of players (with data in it) whose SNQ is at most this user's. */
    JsonObject comparison(User u) {
        long now = System.currentTimeMillis();
        JsonObject j = new JsonObject();
        for (String c : CATS) {
            Double mine = catSnq(u, c, now);
            double pct = 0;
            if (mine != null) {
                int n = 0, below = 0;
                for (User other : users.values()) {
                    Double v = catSnq(other, c, now);
                    if (v == null) continue;
                    n++;
                    if (v <= mine) below++;
                }
                pct = round1(100.0 * below / n);
            }
            j.addProperty(c, pct);
        }
        return j;
    }

    JsonElement leaderboard(String filter, String cat) {
        long since;
        if (filter.equalsIgnoreCase("all")) since = 0;
        else since = System.currentTimeMillis() - parseId(filter) * DAY;
        List<long[]> rows = new ArrayList<>();   // userId, score
        for (User u : users.values()) {
            Map<String, Integer> best = new HashMap<>();
            for (Play p : plays) {
                if (p.userId == u.id && p.time >= since && (cat == null || p.category.equals(cat))) best.merge(p.game, p.score, Math::max);
            }
            if (!best.isEmpty()) rows.add(new long[]{u.id, best.values().stream().mapToLong(Integer::longValue).sum()});
        }
        rows.sort(Comparator.<long[]>comparingLong(a -> -a[1]).thenComparingLong(a -> a[0]));
        JsonArray list = new JsonArray();
        int rank = 0;
        for (long[] row : rows) {
            User u = users.get((int) row[0]);
            list.add(o("userId", u.id, "name", u.name(), "userImageUrl", u.imageUrl, "userRole", u.guest ? "GUEST" : "USER",
                    "score", row[1], "userRank", ++rank));
        }
        return list;
    }

    boolean isOnline(User u) {
        return u.online && System.currentTimeMillis() - u.lastSeen < 5 * 60 * 1000;
    }

    JsonElement userProfileDetail(int userId) {
        User u = users.get(userId);
        if (u == null) throw new Http(404, "User not found");
        long now = System.currentTimeMillis();
        JsonObject d = o("countryCode", u.countryCode, "userEmail", u.email, "isUserOnline", isOnline(u),
                "totalGamePlayed", String.valueOf(playsOf(u).size()), "snq", String.valueOf(Math.round(overall(u, now))));
        for (String c : CATS) {
            Double v = catSnq(u, c, now);
            d.addProperty(c, String.valueOf(v == null ? 0 : Math.round(v)));
        }
        return o("status", "success", "data", d);
    }

    JsonElement profileDetails(User u, int days) {
        if (days < 0) throw new Http(400, "Bad days");
        long now = System.currentTimeMillis();
        long since = days == 0 ? 0 : now - days * DAY;
        int games = 0;
        long first = Long.MAX_VALUE;
        for (Play p : playsOf(u)) {
            first = Math.min(first, p.time);
            if (p.time >= since) games++;
        }
        double current = overall(u, now);
        // The change is measured from the period's start, or from the end of the first day played.
        long from = days == 0 || since < first ? (first == Long.MAX_VALUE ? now : endOf(day(first))) : since;
        double snqChange = change(overall(u, from), current);
        String rank = "-";
        List<double[]> ranking = new ArrayList<>();
        for (User other : users.values()) if (hasData(other, now)) ranking.add(new double[]{other.id, overall(other, now)});
        ranking.sort(Comparator.comparingDouble(a -> -a[1]));
        for (int i = 0; i < ranking.size(); i++) if ((int) ranking.get(i)[0] == u.id) rank = String.valueOf(i + 1);
        int[] wonLost = live.wonLost(u.id, since);
        return o("status", "success", "data", o("userName", u.name(), "userEmail", u.email, "userImage", u.imageUrl,
                "totalGames", String.valueOf(games), "overAllSnq", String.valueOf(Math.round(current)),
                "snqChange", String.valueOf(snqChange), "rank", rank, "premiumMember", u.subscribed,
                "planName", "", "planRenewalDate", "", "callengeWon", String.valueOf(wonLost[0]),
                "challengeLoss", String.valueOf(wonLost[1])));
    }

    JsonElement savePersonalization(User u, JsonArray items, int exercise) {
        if (exercise != 3 && exercise != 5 && exercise != 7) throw new Http(400, "Exercise must be 3, 5 or 7");
        JsonArray saved = new JsonArray();
        for (JsonElement e : items) {
            if (!e.isJsonObject()) throw new Http(400, "Bad preference");
            JsonObject item = e.getAsJsonObject();
            String cat = catKey(str(item, "category"));
            if (cat == null) throw new Http(400, "Unknown category");
            saved.add(o("category", str(item, "category"), "choose", bool(item, "choose")));
        }
        u.preferences = saved;
        u.exercise = exercise;
        return ok("Personalization saved");
    }

    JsonElement saveBaseline(User u, JsonArray items) {
        Map<String, int[]> byCat = new HashMap<>();
        for (JsonElement e : items) {
            if (!e.isJsonObject()) throw new Http(400, "Bad baseline item");
            JsonObject item = e.getAsJsonObject();
            String cat = catKey(str(item, "category"));
            if (cat == null) throw new Http(400, "Unknown category");
            int[] t = byCat.computeIfAbsent(cat, k -> new int[2]);
            t[0] += num(item, "correct");
            t[1] += num(item, "inCorrect");
        }
        if (byCat.isEmpty()) throw new Http(400, "No baseline results");
        JsonObject data = new JsonObject();
        for (String c : CATS) {
            int[] t = byCat.get(c);
            double v = t == null || t[0] + t[1] == 0 ? 0 : round1(100.0 * t[0] / (t[0] + t[1]));
            if (t != null) u.baseline.put(c, v);
            data.addProperty(c.equals("FLEXIBILITY") ? "FLEXIBLE" : c, v);
        }
        u.baseLine = true;
        u.baseLineTime = System.currentTimeMillis();
        return o("status", "success", "data", data);
    }

    JsonElement gamePlayHistory(User u, int page) {
        if (page < 0) throw new Http(400, "Bad page");
        List<Play> mine = playsOf(u);
        Collections.reverse(mine);
        JsonArray list = new JsonArray();
        for (int i = page * 10; i < Math.min(mine.size(), page * 10 + 10); i++) {
            Play p = mine.get(i);
            list.add(o("id", p.id, "date", iso(p.time), "millisec", p.time, "score", p.score, "game", display(p.game),
                    "gameCategory", catLabel(p.category), "scoreMultiplier", p.multiplier, "snq", p.snq, "accuracy", p.accuracy));
        }
        return o("status", "success", "data", list);
    }

    // ------------------------------------------------------------------ challenge a friend (one game)

    JsonObject player(User u) {
        return o("id", u.id, "first", u.guest ? "Guest" : u.firstName, "last", u.lastName, "email", u.email, "imageUrl", u.imageUrl);
    }

    String challengeState(Challenge c) {
        if (c.score1 != null && c.score2 != null) return "COMPLETED";
        return System.currentTimeMillis() - c.created > 2 * DAY ? "EXPIRED" : "OPEN";
    }

    JsonElement challengeSave(User u, JsonObject b) {
        String id = str(b, "challengeId");
        Challenge c = challenges.get(id);
        if (!b.has("score")) {   // creating: {challengeId, game, userId}
            String game = gameKey(str(b, "game"));
            if (game == null) throw new Http(400, "Unknown game");
            if (c != null) throw new Http(409, "Challenge already exists");
            c = new Challenge();
            c.id = id;
            c.game = game;
            c.player1 = u.id;
            c.created = System.currentTimeMillis();
            challenges.put(id, c);
            return o("message", "Challenge created", "score", "0", "userName", u.name(), "userImageUrl", u.imageUrl);
        }
        int score = num(b, "score");
        if (c == null) throw new Http(404, "No such challenge");
        if (c.player1 == u.id) {
            c.score1 = c.score1 == null ? score : Math.max(c.score1, score);
            return o("message", "Score saved for Player 1", "score", String.valueOf(c.score1), "userName", u.name(), "userImageUrl", u.imageUrl);
        }
        if (c.player2 != null && c.player2 != u.id) throw new Http(409, "This challenge was already taken");
        c.player2 = u.id;
        c.score2 = c.score2 == null ? score : Math.max(c.score2, score);
        if (c.score1 == null) {
            return o("message", "Score saved for Player 2", "score", String.valueOf(c.score2), "userName", u.name(), "userImageUrl", u.imageUrl);
        }
        User p1 = users.get(c.player1);
        return o("message", "Challenge completed", "score", String.valueOf(c.score1), "userName", p1.name(), "userImageUrl", p1.imageUrl);
    }

    JsonElement challengeStatus(User u, String id) {
        Challenge c = challenges.get(id);
        if (c == null || challengeState(c).equals("EXPIRED")) return o("message", "expired", "score", "");
        boolean mine = c.player1 == u.id || (c.player2 != null && c.player2 == u.id);
        if (!mine && c.player2 != null) return o("message", "closed", "score", "");
        Integer own = c.player1 == u.id ? c.score1 : c.score2;
        if (mine && own != null) return o("message", "open", "score", "Saved");
        return o("message", "open", "score", c.score1 == null ? "" : String.valueOf(c.score1));
    }

    JsonElement challengeHistory(User u, int page, boolean withExpired) {
        if (page < 0) throw new Http(400, "Bad page");
        List<Challenge> mine = new ArrayList<>();
        int won = 0, lost = 0, pending = 0;
        for (Challenge c : challenges.values()) {
            if (c.player1 != u.id && (c.player2 == null || c.player2 != u.id)) continue;
            String state = challengeState(c);
            if (state.equals("COMPLETED")) {
                boolean p1Wins = c.score1 >= c.score2;
                if ((c.player1 == u.id) == p1Wins) won++;
                else lost++;
            } else if (state.equals("OPEN")) pending++;
            if (withExpired || !state.equals("EXPIRED")) mine.add(c);
        }
        Collections.reverse(mine);
        JsonArray list = new JsonArray();
        for (int i = page * 10; i < Math.min(mine.size(), page * 10 + 10); i++) {
            Challenge c = mine.get(i);
            User p1 = users.get(c.player1), p2 = c.player2 == null ? null : users.get(c.player2);
            String state = challengeState(c);
            JsonObject item = o("challengeId", c.id, "game", display(c.game), "date", iso(c.created), "status", state,
                    "player1", player(p1), "player1Score", c.score1 == null ? 0 : c.score1,
                    "player2Score", c.score2 == null ? 0 : c.score2, "userImageUrl", p1.imageUrl,
                    "looserImageUrl", p2 == null ? "" : p2.imageUrl);
            if (p2 != null) item.add("player2", player(p2));
            if (state.equals("COMPLETED")) {   // the challenger keeps a tie
                User winner = c.score1 >= c.score2 ? p1 : p2;
                item.add("winner", player(winner));
                item.addProperty("userImageUrl", winner.imageUrl);
                item.addProperty("looserImageUrl", (winner == p1 ? p2 : p1).imageUrl);
            }
            list.add(item);
        }
        return o("challenges", list, "totalChallenge", won + lost + pending, "winChallenge", won, "looseChallenge", lost,
                "pendingChallenge", pending);
    }

    // ------------------------------------------------------------------ daily streak

    /** Today's three games: three categories (preferred ones first), one game each, fixed per user and day. */
    List<StreakGame> streakOf(User u, LocalDate d) {
        List<StreakGame> list = u.streak.get(d);
        if (list != null || d.isBefore(day(System.currentTimeMillis()))) return list;
        Random rnd = new Random(u.id * 1_000_003L + d.toEpochDay());
        List<String> cats = new ArrayList<>(List.of(CATS));
        Collections.shuffle(cats, rnd);
        for (JsonElement e : u.preferences) {
            JsonObject p = e.getAsJsonObject();
            String c = catKey(p.get("category").getAsString());
            if (p.get("choose").getAsBoolean() && cats.remove(c)) cats.add(0, c);
        }
        list = new ArrayList<>();
        for (String c : cats.subList(0, 3)) {
            List<String> games = gamesOf(c);
            StreakGame g = new StreakGame();
            g.id = nextId++;
            g.game = games.get(rnd.nextInt(games.size()));
            list.add(g);
        }
        u.streak.put(d, list);
        return list;
    }

    JsonObject streakData(User u) {
        LocalDate today = day(System.currentTimeMillis());
        JsonArray userStreak = new JsonArray();
        for (StreakGame g : streakOf(u, today)) {
            userStreak.add(o("id", g.id, "game", display(g.game), "gameCategory", catLabel(gameCategory(g.game)),
                    "date", today.toString(), "score", String.valueOf(g.score),
                    "time", g.played ? DateTimeFormatter.ofPattern("HH:mm").format(Instant.ofEpochMilli(g.time).atZone(ZONE)) : "",
                    "pro", isPro(g.game), "played", g.played, "snq", g.snq));
        }
        JsonArray week = new JsonArray();
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        for (int i = 0; i < 7; i++) {
            LocalDate d = monday.plusDays(i);
            List<StreakGame> games = d.isAfter(today) ? null : u.streak.get(d);
            int played = 0;
            if (games != null) for (StreakGame g : games) if (g.played) played++;
            week.add(o("date", d.toString(), "day", d.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH),
                    "completed", games != null && played == games.size(), "gameCount", played));
        }
        return o("dailyStreak", week, "userStreak", userStreak);
    }

    JsonElement saveDailyStreakScore(User u, JsonObject b, int streakGameId) {
        StreakGame target = null;
        for (StreakGame g : streakOf(u, day(System.currentTimeMillis()))) if (g.id == streakGameId) target = g;
        if (target == null) return o("status", "failed", "message", "This streak game is not part of today's training");
        if (!target.game.equals(gameKey(str(b, "game")))) throw new Http(400, "The game does not match the streak game");
        Play p = recordPlay(u, b);
        target.played = true;
        target.score = Math.max(target.score, p.score);
        target.snq = Math.max(target.snq, p.snq);
        target.time = p.time;
        return o("status", "success", "message", "Score saved", "data", scoreNumbers(p));
    }

    // ------------------------------------------------------------------ training reminders

    static final String[] DAYS = {"sun", "mon", "tue", "wed", "thu", "fri", "sat"};

    /**
     * FCM stand-in: the training-reminder data messages due in (fromMillis, toMillis], one per stored alarm that is
     * started and has notify on, at hours:minutes in the alarm's own "timeZone" offset (the server's zone when empty
     * or unreadable), on the weekdays it has ticked. The payload is what MyFirebaseMessagingService reads.
     */
    public synchronized List<Map<String, String>> remindersDue(long fromMillis, long toMillis) {
        List<Map<String, String>> out = new ArrayList<>();
        for (User u : users.values()) {
            for (JsonObject a : u.alarms) {
                if (!a.get("started").getAsBoolean() || !a.get("notify").getAsBoolean()) continue;
                ZoneId zone;
                try {
                    zone = ZoneOffset.of(a.get("timeZone").getAsString());
                } catch (RuntimeException e) {
                    zone = ZONE;
                }
                int h = a.get("hours").getAsInt(), m = a.get("minutes").getAsInt();
                for (LocalDate d = Instant.ofEpochMilli(fromMillis).atZone(zone).toLocalDate(); ; d = d.plusDays(1)) {
                    ZonedDateTime at = d.atTime(h, m).atZone(zone);
                    long t = at.toInstant().toEpochMilli();
                    if (t > toMillis) break;
                    if (t <= fromMillis || !a.get(DAYS[at.getDayOfWeek().getValue() % 7]).getAsBoolean()) continue;
                    Map<String, String> msg = new LinkedHashMap<>();
                    msg.put("notificationType", "training_reminder");
                    msg.put("alarm", String.valueOf(a.get("alarm").getAsBoolean()));
                    msg.put("time", h + ":" + (m < 10 ? "0" : "") + m);
                    msg.put("title", "Training reminder");
                    msg.put("body", "It is time for your brain training.");
                    out.add(msg);
                }
            }
        }
        return out;
    }

    JsonObject trainingReminder(User u) {
        if (u.trainingReminder != null) return u.trainingReminder;
        JsonObject days = o("time", "08:00 am");
        for (String d : DAYS) days.addProperty(d, true);
        return o("time", "08:00 am", "alarmSwitch", false, "notifySwitch", false, "alarm", days, "notify", days);
    }

    JsonElement updateTrainingReminder(User u, JsonObject b) {
        String time = str(b, "time").trim();
        if (!time.matches("\\d{1,2}:\\d{2} ?([aApP][mM])")) throw new Http(400, "Bad time");
        JsonObject days = o("time", time);
        for (String d : DAYS) days.addProperty(d, bool(b, d));
        u.trainingReminder = o("time", time, "alarmSwitch", bool(b, "alarm"), "notifySwitch", bool(b, "notify"),
                "alarm", days, "notify", days, "userTimeZone", str(b, "userTimeZone", ""));
        return ok("Training reminder saved");
    }

    JsonElement saveAlarm(User u, JsonObject b, boolean create) {
        int id = num(b, "alarmId"), hours = num(b, "hours"), minutes = num(b, "minutes");
        if (hours < 0 || hours > 23 || minutes < 0 || minutes > 59) throw new Http(400, "Bad time");
        JsonObject alarm = o("alarmId", id, "hours", hours, "minutes", minutes, "alarm", bool(b, "alarm"),
                "notify", bool(b, "notify"), "started", bool(b, "started"),
                "miliSeconds", millis(str(b, "miliSeconds", "0")), "timeZone", str(b, "timeZone", ""));
        for (String d : DAYS) alarm.addProperty(d, bool(b, d));
        int index = -1;
        for (int i = 0; i < u.alarms.size(); i++) if (u.alarms.get(i).get("alarmId").getAsInt() == id) index = i;
        if (create) {
            if (index >= 0) throw new Http(409, "Alarm already exists");
            u.alarms.add(alarm);
            return ok("Alarm created");
        }
        if (index < 0) throw new Http(404, "No such alarm");
        u.alarms.set(index, alarm);
        return ok("Alarm updated");
    }

    // ------------------------------------------------------------------ blog and stories (seeded rows)

    void seedContent() {
        String[][] rows = {
                {"Recommend", "Why short daily training works", "Ten minutes a day beats an hour once a week: spaced practice keeps skills fresh."},
                {"Recommend", "Attention: the gatekeeper of memory", "What you do not attend to, you cannot remember. Here is how focus training helps."},
                {"Recommend", "Sleep and the learning brain", "During deep sleep the brain replays the day and stores what matters."},
                {"Top Articles", "Mental flexibility in everyday life", "Switching rules quickly is a skill; games like Match It and Reversal train it."},
                {"Top Articles", "Processing speed and age", "Reaction times change with age, but practice keeps them sharper for longer."},
                {"Top Articles", "Problem solving under time pressure", "Breaking a problem into steps lowers the load on working memory."}};
        for (int i = 0; i < rows.length; i++) {
            int id = i + 1;
            blogs.add(o("id", id, "category", rows[i][0], "title", rows[i][1], "description", rows[i][2],
                    "imageUrl", "", "date", LocalDate.of(2024, 1 + i, 10).toString() + " 09:00:00", "views", 0,
                    "tags", List.of(o("tags", "brain"), o("tags", rows[i][0].toLowerCase(Locale.ROOT)))));
        }
        String[] titles = {"Focus", "Memory", "Sleep"};
        int storyId = 1;
        for (int item = 1; item <= titles.length; item++) {
            storyItems.add(o("id", item, "title", titles[item - 1], "thumbnail", ""));
            List<JsonObject> list = new ArrayList<>();
            for (int k = 0; k < 3; k++) {
                list.add(o("storyId", storyId++, "story", "", "blogId", k == 2 ? item : 0, "readMore", k == 2,
                        "cta", k == 2 ? "Read the article" : "", "externalUrl", ""));
            }
            stories.put(item, list);
        }
    }

    /** Image URLs point at this server, so they are filled in when a reply is built. */
    JsonObject withImage(JsonObject row, String key, String name) {
        JsonObject copy = row.deepCopy();
        copy.addProperty(key, img(name));
        return copy;
    }

    JsonElement blogList() {
        Map<String, JsonArray> byCat = new LinkedHashMap<>();
        for (JsonObject b : blogs) {
            byCat.computeIfAbsent(b.get("category").getAsString(), k -> new JsonArray())
                    .add(withImage(b, "imageUrl", "blog" + b.get("id").getAsInt()));
        }
        JsonArray data = new JsonArray();
        byCat.forEach((cat, list) -> data.add(o("category", cat, "blogs", list)));
        return o("status", "success", "data", data);
    }

    JsonElement itemStories(User u, int itemId) {
        List<JsonObject> list = stories.get(itemId);
        if (list == null) throw new Http(404, "No stories");
        JsonArray out = new JsonArray();
        for (JsonObject s : list) {
            int id = s.get("storyId").getAsInt();
            JsonObject copy = withImage(s, "story", "story" + id);
            copy.addProperty("like", storyLikes.getOrDefault(u.id, Set.of()).contains(id));
            out.add(copy);
        }
        return o("status", "success", "data", o("stories", out));
    }

    JsonObject story(int id) {
        for (List<JsonObject> list : stories.values()) for (JsonObject s : list) if (s.get("storyId").getAsInt() == id) return s;
        throw new Http(404, "No such story");
    }

    JsonElement storyCount(JsonObject b, String field, String counter) {
        JsonObject s = story(num(b, "storyId"));
        int add = field.equals("share") ? (bool(b, "share") ? 1 : 0) : num(b, field);
        if (add < 0) throw new Http(400, "Bad count");
        storyStats.computeIfAbsent(s.get("storyId").getAsInt(), k -> new TreeMap<>()).merge(counter, add, Integer::sum);
        if (counter.equals("readMore") && s.get("blogId").getAsInt() != 0) {
            for (JsonObject blog : blogs) {
                if (blog.get("id").getAsInt() == s.get("blogId").getAsInt()) blog.addProperty("views", blog.get("views").getAsInt() + add);
            }
        }
        return ok("Saved");
    }

    JsonElement storyLike(User u, JsonObject b) {
        int id = num(b, "id");
        story(id);
        Set<Integer> liked = storyLikes.computeIfAbsent(u.id, k -> new java.util.HashSet<>());
        if (bool(b, "like")) liked.add(id);
        else liked.remove(id);
        return ok(liked.contains(id) ? "Liked" : "Unliked");
    }
}
