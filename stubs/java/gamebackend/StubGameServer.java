/*
 * Stand-in for the game's backend server: the Cloud Endpoints activegamesendpoint API and the
 * cloud-storage upload URLs it hands out, served over plain HTTP on 127.0.0.1. Its games come from
 * a game file (default stubs/game.json) and it writes the backend's side of the Firebase Realtime
 * Database tree (merged game data and highscores) through the database client, as the real
 * backend does. Runs in the app's JVM; start() does not point the app at it, the caller sets the
 * system property outdoorgame.endpoint.rooturl to rootUrl().
 */
package gamebackend;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StubGameServer {

    public static final String DEFAULT_GAME_FILE = "stubs/game.json";
    private static final String API = "/_ah/api/activegamesendpoint/v1/";
    private static final String FILES = "/files/";

    private final HttpServer http;
    private final String baseUrl;
    private final Map<String, JsonObject> games = new LinkedHashMap<>();
    private final Map<String, JsonObject> teams = new LinkedHashMap<>();
    private final Map<String, String> teamGame = new HashMap<>();
    private final Map<String, Set<String>> phones = new HashMap<>();
    private final Map<String, Integer> publishedScores = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private int failUploads;
    private int failUploadUrls;
    private int teamsCreated;
    private int uploads;

    private StubGameServer(int port, String gameFile) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        load(gameFile);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts on an ephemeral port with stubs/game.json (relative to the working directory). */
    public static StubGameServer start() throws IOException {
        return start(0, DEFAULT_GAME_FILE);
    }

    /** Port 0 picks a free port. */
    public static StubGameServer start(int port, String gameFile) throws IOException {
        return new StubGameServer(port, gameFile);
    }

    /** The root the app's endpoint client appends "activegamesendpoint/v1/..." to. */
    public String rootUrl() {
        return baseUrl + "/_ah/api/";
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Bytes stored under a file name (uploads and the game file's files), or null. */
    public synchronized byte[] uploaded(String name) {
        return files.get(name);
    }

    /** The next n upload PUTs that carry data keep only the first half of it and answer 503. */
    public synchronized void failUploads(int n) {
        failUploads = n;
    }

    /** The next n assignmentUploadUrl requests answer 503. */
    public synchronized void failUploadUrls(int n) {
        failUploadUrls = n;
    }

    /** Device registration ids of the phones in a team. */
    public synchronized Set<String> phones(String teamKey) {
        return new LinkedHashSet<>(phones.getOrDefault(teamKey, new LinkedHashSet<>()));
    }

    private void load(String gameFile) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(gameFile)), StandardCharsets.UTF_8).replace("{server}", baseUrl);
        JsonObject root = JsonParser.parseString(text).getAsJsonObject();
        if (root.has("files")) {
            for (Map.Entry<String, JsonElement> file : root.getAsJsonObject("files").entrySet()) {
                JsonObject f = file.getValue().getAsJsonObject();
                files.put(file.getKey(), Base64.getDecoder().decode(str(f, "base64")));
                fileTypes.put(file.getKey(), str(f, "contentType"));
            }
        }
        for (JsonElement element : root.getAsJsonArray("games")) {
            JsonObject entry = element.getAsJsonObject();
            long end = System.currentTimeMillis() + entry.get("endInMinutes").getAsLong() * 60000;
            entry.addProperty("endTimer", String.valueOf(end));
            JsonObject game = entry.getAsJsonObject("game");
            game.addProperty("gameActive", true);
            // The model's answer is a string holding JSON; the file keeps it as an object.
            for (JsonObject question : list(game, "questions")) {
                question.addProperty("answer", question.get("answer").toString());
            }
            games.put(str(entry, "webKey"), entry);
            for (JsonElement team : entry.getAsJsonArray("teams")) {
                addTeam(entry, team.getAsJsonObject());
            }
        }
    }

    private void addTeam(JsonObject entry, JsonObject team) {
        JsonObject game = entry.getAsJsonObject("game").deepCopy();
        for (JsonObject question : list(game, "questions")) {
            question.remove("rightAnswer");
            question.remove("retrySeconds");
        }
        team.add("game", game);
        teams.put(str(team, "webKey"), team);
        teamGame.put(str(team, "webKey"), str(entry, "webKey"));
        phones.put(str(team, "webKey"), new LinkedHashSet<>());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            synchronized (this) {
                route(ex);
            }
        } catch (RuntimeException e) {
            // The JSON error body the endpoints client parses into a GoogleJsonResponseException.
            int code = e instanceof ApiError ? ((ApiError) e).code : 500;
            JsonObject error = new JsonObject();
            error.addProperty("code", code);
            error.addProperty("message", e instanceof ApiError ? e.getMessage() : String.valueOf(e));
            JsonObject body = new JsonObject();
            body.add("error", error);
            send(ex, code, body);
        } finally {
            ex.close();
        }
    }

    private void route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        String method = ex.getRequestMethod();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        if (path.startsWith(FILES)) {
            file(ex, method, decode(path.substring(FILES.length())));
            return;
        }
        if (!path.startsWith(API)) {
            throw new ApiError(404, "Not found: " + path);
        }
        String[] p = path.substring(API.length()).split("/", -1);
        for (int i = 0; i < p.length; i++) {
            p[i] = decode(p[i]);
        }
        switch (method + " " + p[0]) {
            case "GET collectionresponse_activegame": {
                JsonArray items = new JsonArray();
                for (JsonObject entry : games.values()) {
                    items.add(activeGame(entry));
                }
                send(ex, 200, items(items));
                break;
            }
            case "GET activegame":
                send(ex, 200, activeGame(game(p[1])));
                break;
            case "GET collectionresponse_team": {
                JsonArray items = new JsonArray();
                for (JsonElement team : game(p[1]).getAsJsonArray("teams")) {
                    items.add(teamJson(team.getAsJsonObject(), false));
                }
                send(ex, 200, items(items));
                break;
            }
            case "POST createTeam":
                send(ex, 200, createTeam(game(p[1]), p[2], p[3]));
                break;
            case "POST addPhoneToTeam": {
                JsonObject team = team(p[1]);
                if (!p[4].equals(str(team, "pinCode"))) {
                    throw new ApiError(403, "Wrong PIN code");
                }
                phones.get(p[1]).add(p[2]);
                publish(p[1]);
                JsonObject phone = new JsonObject();
                phone.addProperty("deviceRegistrationID", p[2]);
                phone.addProperty("deviceInformation", p[3]);
                phone.add("team", teamJson(team, true));
                send(ex, 200, phone);
                break;
            }
            case "DELETE phonefromteam":
                team(p[1]);
                phones.get(p[1]).remove(p[2]);
                publish(p[1]);
                send(ex, 204, null);
                break;
            case "POST locationFound": {
                JsonObject location = item(team(p[1]), "locations", p[2]);
                location.addProperty("status", "found");
                publish(p[1]);
                send(ex, 204, null);
                break;
            }
            case "POST sendQuestionAnswer":
                send(ex, 200, answer(p[1], p[2], p[3]));
                break;
            case "GET assignmentUploadUrl":
                send(ex, 200, uploadUrl(q));
                break;
            case "POST assignmentUpload": {
                String name = q.get("filename");
                JsonObject assignment = item(team(q.get("teamKey")), "assignments", q.get("assignmentKey"));
                if (!files.containsKey(name)) {
                    throw new ApiError(404, "No uploaded file " + name);
                }
                JsonObject picture = new JsonObject();
                picture.addProperty("name", name);
                picture.addProperty("url", baseUrl + FILES + name);
                picture.addProperty("mimeType", fileTypes.get(name));
                picture.addProperty("creationTimestamp", String.valueOf(System.currentTimeMillis()));
                assignment.add("picture", picture);
                assignment.addProperty("status", "proposal");
                assignment.addProperty("changed", false);
                assignment.remove("message");
                publish(q.get("teamKey"));
                send(ex, 204, null);
                break;
            }
            default:
                throw new ApiError(404, "No route " + method + " " + path);
        }
    }

    private JsonObject createTeam(JsonObject entry, String name, String pin) {
        if (!entry.get("allowRegistrationOfNewTeams").getAsBoolean()) {
            throw new ApiError(403, "This game does not allow new teams");
        }
        if (name.trim().isEmpty() || pin.trim().isEmpty()) {
            throw new ApiError(400, "Team name and PIN code are required");
        }
        JsonObject team = new JsonObject();
        team.addProperty("webKey", "team-new-" + (++teamsCreated));
        team.addProperty("name", name);
        team.addProperty("pinCode", pin);
        team.addProperty("score", 0);
        entry.getAsJsonArray("teams").add(team);
        addTeam(entry, team);
        return teamJson(team, true);
    }

    private JsonObject answer(String teamKey, String questionKey, String answer) {
        JsonObject question = item(team(teamKey), "questions", questionKey);
        JsonObject master = item(game(teamGame.get(teamKey)), "questions", questionKey);
        // A right answer is final and a wrong one blocks new answers until its retry time passed.
        if (!"correct".equals(str(question, "status")) && retryIn(question) == 0) {
            boolean right = isRight(master, answer);
            long retry = right ? 0 : master.get("retrySeconds").getAsLong() * 1000;
            question.addProperty("status", right ? "correct" : "incorrect");
            question.addProperty("retryAsTimestamp", String.valueOf(System.currentTimeMillis() + retry));
            publish(teamKey);
        }
        JsonObject result = question.deepCopy();
        result.addProperty("retryInSeconds", retryIn(question));
        return result;
    }

    private static boolean isRight(JsonObject question, String answer) {
        JsonObject type = JsonParser.parseString(str(question, "answer")).getAsJsonObject();
        if (!"Map".equals(str(type, "questionType"))) {
            return answer.trim().equals(str(question, "rightAnswer"));
        }
        // The app sends {"correct":..,"latitude":..,"longitude":..}; the server decides itself.
        JsonObject point = JsonParser.parseString(answer).getAsJsonObject();
        double lat = point.get("latitude").getAsDouble();
        double lng = point.get("longitude").getAsDouble();
        JsonArray polygon = type.getAsJsonArray("answer");
        boolean inside = false;
        for (int i = 0, j = polygon.size() - 1; i < polygon.size(); j = i++) {
            JsonObject a = polygon.get(i).getAsJsonObject();
            JsonObject b = polygon.get(j).getAsJsonObject();
            double latA = a.get("lat").getAsDouble(), lngA = a.get("lng").getAsDouble();
            double latB = b.get("lat").getAsDouble(), lngB = b.get("lng").getAsDouble();
            if ((latA > lat) != (latB > lat) && lng < (lngB - lngA) * (lat - latA) / (latB - latA) + lngA) {
                inside = !inside;
            }
        }
        return inside;
    }

    private static int retryIn(JsonObject question) {
        if (!question.has("retryAsTimestamp")) {
            return 0;
        }
        long left = Long.parseLong(str(question, "retryAsTimestamp")) - System.currentTimeMillis();
        return (int) Math.max(0, (left + 999) / 1000);
    }

    private JsonObject uploadUrl(Map<String, String> q) {
        if (failUploadUrls > 0) {
            failUploadUrls--;
            throw new ApiError(503, "Upload URL not available");
        }
        String contentType = q.get("contentType");
        item(team(q.get("teamKey")), "assignments", q.get("assignmentKey"));
        String name = q.get("teamKey") + "-" + q.get("assignmentKey") + "-" + (++uploads)
                + (contentType.startsWith("video/") ? ".mp4" : ".jpg");
        files.put(name, new byte[0]);
        fileTypes.put(name, contentType);
        JsonObject url = new JsonObject();
        url.addProperty("filename", name);
        url.addProperty("url", baseUrl + FILES + name + ("true".equals(q.get("resumableUpload")) ? "?uploadType=resumable" : ""));
        return url;
    }

    /** Cloud-storage side: GET serves a file, PUT stores bytes (Content-Range), POST starts a resumable session. */
    private void file(HttpExchange ex, String method, String name) throws IOException {
        byte[] stored = files.get(name);
        if (stored == null && !"PUT".equals(method)) {
            throw new ApiError(404, "No file " + name);
        }
        if ("GET".equals(method)) {
            ex.getResponseHeaders().set("Content-Type", fileTypes.get(name));
            ex.sendResponseHeaders(200, stored.length == 0 ? -1 : stored.length);
            if (stored.length > 0) {
                ex.getResponseBody().write(stored);
            }
            return;
        }
        if ("POST".equals(method) && "start".equals(ex.getRequestHeaders().getFirst("x-goog-resumable"))) {
            // Starting a session here empties whatever bytes the name held, and the session URL is
            // the file's own URL with the file name as upload_id, so two sessions for one name
            // share state, while Cloud Storage gives each session its own upload id.
            files.put(name, new byte[0]);
            ex.getResponseHeaders().set("Location", baseUrl + FILES + name + "?upload_id=" + name);
            ex.sendResponseHeaders(201, -1);
            return;
        }
        if (!"PUT".equals(method)) {
            throw new ApiError(405, method + " not allowed on " + name);
        }
        if (stored == null) {
            stored = new byte[0];
            fileTypes.put(name, ex.getRequestHeaders().getFirst("Content-Type"));
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        String range = ex.getRequestHeaders().getFirst("Content-Range");
        long total = -1;
        int startByte = 0;
        if (range != null) {
            String[] r = range.replace("bytes ", "").trim().split("[-/]");
            total = Long.parseLong(r[r.length - 1]);
            if (range.contains("*")) {
                // Status check of a resumable upload.
                statusReply(ex, stored.length, total);
                return;
            }
            startByte = Integer.parseInt(r[0]);
        }
        if (startByte != stored.length) {
            // A resumed upload must go on from the first byte not yet received.
            throw new ApiError(400, "Upload offset " + startByte + " but " + stored.length + " bytes received");
        }
        if (total < 0) {
            total = startByte + body.length;
        }
        boolean fail = failUploads > 0;
        int keep = fail ? body.length / 2 : body.length;
        byte[] data = Arrays.copyOf(stored, startByte + keep);
        System.arraycopy(body, 0, data, startByte, keep);
        files.put(name, data);
        if (fail) {
            failUploads--;
            throw new ApiError(503, "Upload failed");
        }
        statusReply(ex, data.length, total);
    }

    private static void statusReply(HttpExchange ex, int received, long total) throws IOException {
        if (received >= total) {
            ex.sendResponseHeaders(200, -1);
            return;
        }
        if (received > 0) {
            ex.getResponseHeaders().set("Range", "bytes=0-" + (received - 1));
        }
        ex.sendResponseHeaders(308, -1);
    }

    /** Writes the team's merged game data and the highscores entries of its game, as the backend does. */
    private void publish(String teamKey) {
        String gameKey = teamGame.get(teamKey);
        JsonObject entry = game(gameKey);
        JsonObject team = teams.get(teamKey);
        JsonObject game = team.getAsJsonObject("game").deepCopy();
        for (JsonObject question : list(game, "questions")) {
            question.addProperty("retryInSeconds", retryIn(question));
        }
        List<JsonObject> ranking = new ArrayList<>();
        for (JsonElement t : entry.getAsJsonArray("teams")) {
            ranking.add(t.getAsJsonObject());
        }
        ranking.sort((a, b) -> a == b ? 0 : score(a) != score(b) ? score(b) - score(a) : str(a, "webKey").compareTo(str(b, "webKey")));

        JsonObject merged = new JsonObject();
        merged.addProperty("activeGameWebKey", gameKey);
        merged.addProperty("gameActive", true);
        merged.addProperty("endTimer", str(entry, "endTimer"));
        merged.add("game", game);
        merged.addProperty("teamName", str(team, "name"));
        merged.addProperty("pinCode", str(team, "pinCode"));
        merged.addProperty("teamScore", score(team));
        merged.addProperty("teamRanking", ranking.indexOf(team) + 1);
        merged.addProperty("locationsFound", count(team, "locations", "found", false));
        merged.addProperty("questionsCorrect", count(team, "questions", "correct", false));
        merged.addProperty("questionsWrong", count(team, "questions", "incorrect", false));
        merged.addProperty("assignmentsCompleted", count(team, "assignments", "approved", false));
        merged.addProperty("assignmentsInReview", count(team, "assignments", "proposal", false));
        merged.addProperty("assignmentsDeclined", count(team, "assignments", "declined", false));
        merged.addProperty("assignmentsProcessing", count(team, "assignments", "processing", false));
        write("ActiveGame-mergedgamedata/" + gameKey + "/" + teamKey, merged);

        // A new entry is written whole; later only score and sorting, so the chat counters stay.
        for (JsonObject t : ranking) {
            String key = str(t, "webKey");
            String path = "ActiveGame-highscores/" + gameKey + "/" + key;
            int score = score(t);
            Integer published = publishedScores.put(key, score);
            if (published == null) {
                JsonObject highscore = new JsonObject();
                highscore.addProperty("key", key);
                highscore.addProperty("name", str(t, "name"));
                highscore.addProperty("score", score);
                highscore.addProperty("pin", str(t, "pinCode"));
                highscore.addProperty("sorting", -score);
                write(path, highscore);
            } else if (published != score) {
                write(path + "/score", new JsonPrimitive(score));
                write(path + "/sorting", new JsonPrimitive(-score));
            }
        }
    }

    private static void write(String path, JsonElement value) {
        FirebaseDatabase.getInstance().getReference(path).setValue(plain(value));
    }

    /** JSON to the value types the database holds: Map, List, String, Boolean, Long, Double. */
    private static Object plain(JsonElement e) {
        if (e.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> child : e.getAsJsonObject().entrySet()) {
                map.put(child.getKey(), plain(child.getValue()));
            }
            return map;
        }
        if (e.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement child : e.getAsJsonArray()) {
                list.add(plain(child));
            }
            return list;
        }
        if (e.isJsonNull()) {
            return null;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) {
            return p.getAsBoolean();
        }
        if (p.isString()) {
            return p.getAsString();
        }
        BigDecimal number = p.getAsBigDecimal();
        try {
            return number.longValueExact();
        } catch (ArithmeticException notWhole) {
            return number.doubleValue();
        }
    }

    /** Base score from the game file plus the points of found locations, right questions and approved assignments. */
    private int score(JsonObject team) {
        return team.get("score").getAsInt() + count(team, "locations", "found", true)
                + count(team, "questions", "correct", true) + count(team, "assignments", "approved", true);
    }

    private static int count(JsonObject team, String listName, String status, boolean points) {
        int sum = 0;
        for (JsonObject item : list(team.getAsJsonObject("game"), listName)) {
            if (status.equals(str(item, "status"))) {
                sum += points ? item.get("points").getAsInt() : 1;
            }
        }
        return sum;
    }

    private JsonObject activeGame(JsonObject entry) {
        JsonObject activeGame = entry.deepCopy();
        for (String serverOnly : new String[]{"teams", "game", "endInMinutes", "endTimer"}) {
            activeGame.remove(serverOnly);
        }
        return activeGame;
    }

    private JsonObject teamJson(JsonObject team, boolean withPin) {
        JsonObject json = new JsonObject();
        json.addProperty("webKey", str(team, "webKey"));
        json.addProperty("name", str(team, "name"));
        json.addProperty("score", score(team));
        json.addProperty("phoneCount", phones.get(str(team, "webKey")).size());
        if (withPin) {
            json.addProperty("pinCode", str(team, "pinCode"));
        }
        return json;
    }

    private JsonObject game(String gameKey) {
        JsonObject entry = games.get(gameKey);
        if (entry == null) {
            throw new ApiError(404, "No active game " + gameKey);
        }
        return entry;
    }

    private JsonObject team(String teamKey) {
        JsonObject team = teams.get(teamKey);
        if (team == null) {
            throw new ApiError(404, "No team " + teamKey);
        }
        return team;
    }

    /** Finds an item by webKey in a team's (or a game entry's) game. */
    private static JsonObject item(JsonObject holder, String listName, String key) {
        for (JsonObject item : list(holder.getAsJsonObject("game"), listName)) {
            if (str(item, "webKey").equals(key)) {
                return item;
            }
        }
        throw new ApiError(404, "No " + listName + " item " + key);
    }

    private static List<JsonObject> list(JsonObject game, String listName) {
        List<JsonObject> items = new ArrayList<>();
        if (game.has(listName)) {
            for (JsonElement item : game.getAsJsonArray(listName)) {
                items.add(item.getAsJsonObject());
            }
        }
        return items;
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonObject items(JsonArray items) {
        JsonObject collection = new JsonObject();
        collection.add("items", items);
        return collection;
    }

    /** Percent-decoding; a + in a path segment stays a +. */
    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> q = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int i = pair.indexOf('=');
                q.put(decode(i < 0 ? pair : pair.substring(0, i)), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static void send(HttpExchange ex, int code, JsonElement body) throws IOException {
        if (body == null) {
            ex.sendResponseHeaders(code, -1);
            return;
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
