/*
 * Stand-in for the app's servers (they can't be had here): a small HTTP server on the JDK's built-in
 * com.sun.net.httpserver that answers the paths the app calls from the data files in stubs/server/data,
 * computing each answer from the request and the clock. The app reaches it through the system property
 * zenneto.server (app.network.ServerAddress), which sends https://HOST/PATH to <server>/HOST/PATH.
 * Paths so far (the start): .../intro (the intro request and its fallback) and interaction.* "/" (the
 * broadcast info); (the older screens) the archive's counters view_cnt.jsp, stream_cnt.jsp and like_cnt.jsp,
 * counted per program from the requests, and the listener comments (CommentRoutes). Each part adds the paths of
 * its own jobs with route().
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class ZennetoServer {

    /** Answers one request: host is the app's host name, path what follows it (no leading slash). */
    public interface Route {
        String answer(HttpExchange exchange, String host, String path) throws IOException;
    }

    static final ZoneId ZONE = ZoneId.of("Asia/Seoul");
    static final ObjectMapper JSON = new ObjectMapper();

    private final HttpServer http;
    private final File dataDir;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    /** The logs the app posted to its log hosts. */
    public final LogStore logs = LogStore.install(this);
    private final Map<String, Integer> views = new ConcurrentHashMap<>();
    private final Map<String, Integer> streams = new ConcurrentHashMap<>();
    private final Map<String, Integer> likes = new ConcurrentHashMap<>();

    private ZennetoServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", this::handle);
        route("intro", this::intro);
        route("", this::broadcastInfo);
        route("view_cnt.jsp", (exchange, host, path) -> count(exchange, views, "VIEW_CNT"));
        route("stream_cnt.jsp", (exchange, host, path) -> count(exchange, streams, "STREAM_CNT"));
        route("like_cnt.jsp", (exchange, host, path) -> count(exchange, likes, "RECOMM_CNT"));
        PlaybackRoutes.add(this);
        CommentRoutes.add(this);
        PodcastRoutes.add(this);
        ScreensRoutes.add(this);
        SearchRoutes.add(this);
        BoardRoutes.add(this);
        SelteVikRoutes.add(this);
        OldRoutes.add(this);
        AdRoutes.add(this);
        SdkRoutes.add(this);
        CoreRoutes.add(this);
        // The older video radio screen (BoraAt) asks the play API for its channels' streams by these codes.
        for (String code : new String[]{"RA11", "RA12", "RA21", "RA22", "ER02"})
            route("gorealrastream/" + code, PlaybackRoutes::streamAddress);
    }

    /** Starts the server on 127.0.0.1 (port 0: a free one) with the data files of dataDir. */
    public static ZennetoServer start(int port, File dataDir) throws IOException {
        ZennetoServer server = new ZennetoServer(port, dataDir);
        server.http.start();
        return server;
    }

    /** Starts the server with stubs/server/data of the project in the working directory. */
    public static ZennetoServer start(int port) throws IOException {
        return start(port, new File("stubs/server/data"));
    }

    /** The value for the system property zenneto.server, e.g. http://127.0.0.1:8080. */
    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** Adds a route for the paths that end with pathEnd ("" for a host's root, "name/" for a folder). Later routes win. */
    public void route(String pathEnd, Route route) {
        routes.put(pathEnd, route);
    }

    public static void main(String[] args) throws IOException {
        ZennetoServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("-Dzenneto.server=" + server.address());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String full = exchange.getRequestURI().getPath().substring(1);
        int slash = full.indexOf('/');
        String host = slash < 0 ? full : full.substring(0, slash);
        String path = slash < 0 ? "" : full.substring(slash + 1);
        Route found = null;
        for (Map.Entry<String, Route> entry : routes.entrySet()) {
            String end = entry.getKey();
            // A pathEnd ending in "/" names a folder: it answers the paths under it (timetable/CHANNEL/DATE).
            if (end.endsWith("/") ? ("/" + path).contains("/" + end)
                    : end.isEmpty() ? path.isEmpty() : (path.equals(end) || path.endsWith("/" + end))) found = entry.getValue();
        }
        String body = null;
        int status = 404;
        try {
            if (found != null) body = found.answer(exchange, host, path);
            if (body != null) status = 200;
        } catch (Exception e) {
            status = 500;
            body = e.toString();
        }
        // A route that set its own (audio) content type answers bytes, one a char.
        String type = exchange.getResponseHeaders().getFirst("Content-Type");
        byte[] bytes = (body == null ? "not found: " + full : body)
                .getBytes(type != null && status == 200 ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_8);
        if (type == null || status != 200) exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // A HEAD request (OnairAt's check of its address) gets the status and headers alone.
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        exchange.sendResponseHeaders(status, head ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            if (!head) out.write(bytes);
        }
    }

    JsonNode data(String name) throws IOException {
        return JSON.readTree(new File(dataDir, name));
    }

    /** The URL the app called, as it named it (https://host/path?query). */
    static String appUrl(HttpExchange exchange, String host, String path) {
        String query = exchange.getRequestURI().getRawQuery();
        return "https://" + host + "/" + path + (query == null ? "" : "?" + query);
    }

    /** The address of this server as the request reached it. */
    static String self(HttpExchange exchange) {
        String h = exchange.getRequestHeaders().getFirst("Host");
        return "http://" + (h != null ? h : "127.0.0.1:" + exchange.getLocalAddress().getPort());
    }

    /** Keeps the entries of an array whose "start_date".."end_date" (yyyyMMdd) holds today, and drops the two fields. */
    static ArrayNode current(JsonNode items, ZonedDateTime now) {
        String today = now.format(DateTimeFormatter.BASIC_ISO_DATE).substring(0, 8);
        ArrayNode out = JSON.createArrayNode();
        if (items == null) return out;
        for (JsonNode item : items) {
            String start = item.path("start_date").asText("00000000");
            String end = item.path("end_date").asText("99999999");
            if (start.compareTo(today) <= 0 && today.compareTo(end) <= 0) {
                ObjectNode copy = item.deepCopy();
                copy.remove("start_date");
                copy.remove("end_date");
                out.add(copy);
            }
        }
        return out;
    }

    /** The intro: intro.json with the popups and events of today, and the intro movie only while it runs. */
    private String intro(HttpExchange exchange, String host, String path) throws IOException {
        ZonedDateTime now = ZonedDateTime.now(ZONE);
        ObjectNode root = (ObjectNode) data("intro.json");
        ObjectNode intro = (ObjectNode) root.get("intro");
        intro.set("popup", current(intro.get("popup"), now));
        root.set("event", current(root.get("event"), now));
        if (intro.has("intro_mov_info") && current(JSON.createArrayNode().add(intro.get("intro_mov_info")), now).isEmpty()) {
            intro.remove("intro_mov_info");
        }
        return JSON.writeValueAsString(root);
    }

    /**
     * The broadcast info: for each channel of channels.json the program on air now (by weekday and
     * HHmm, Seoul time), its stream address on this server, the songs of its playlist that have started,
     * today's events of the channel, each channel's DJ message with the program on air, its log's id, and the program's video
     * radio where channels.json gives its channel one (view_radio).
     */
    private String broadcastInfo(HttpExchange exchange, String host, String path) throws IOException {
        ZonedDateTime now = ZonedDateTime.now(ZONE);
        String hhmm = now.format(DateTimeFormatter.ofPattern("HHmm"));
        String day = String.valueOf(now.getDayOfWeek().getValue());
        JsonNode channels = data("channels.json");
        ObjectNode onairs = JSON.createObjectNode();
        ObjectNode playlists = JSON.createObjectNode();
        ObjectNode djmessages = JSON.createObjectNode();
        ArrayNode events = current(channels.get("event"), now);
        for (Iterator<Map.Entry<String, JsonNode>> it = channels.get("channels").fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> channel = it.next();
            JsonNode program = null;
            for (JsonNode p : channel.getValue().path("programs")) {
                boolean today = p.path("days").asText("1234567").contains(day);
                String start = p.path("start_time").asText(), end = p.path("end_time").asText();
                boolean running = start.compareTo(end) < 0
                        ? start.compareTo(hhmm) <= 0 && hhmm.compareTo(end) < 0
                        : start.compareTo(hhmm) <= 0 || hhmm.compareTo(end) < 0;
                if (today && running) { program = p; break; }
            }
            ObjectNode onair = JSON.createObjectNode();
            onair.put("channelid", channel.getValue().path("channelid").asText());
            onair.put("servertime", now.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
            onair.put("stream_api", self(exchange) + "/" + host + "/stream/" + channel.getKey());
            ArrayNode songs = JSON.createArrayNode();
            if (program != null) {
                for (String field : new String[] {"title", "programid", "programcd", "vodid", "fullprogramid", "guest", "start_time", "end_time"}) {
                    if (program.has(field)) onair.put(field, program.get(field).asText());
                }
                // The program's listener log (gonggam), which the home's channel page reads by this id.
                onair.put("gonggam_channel_id", channel.getValue().path("gonggam_channel_id").asText());
                // A channel with a video radio shows it for its program's whole time on air (HH:mm, as the app reads it).
                JsonNode bora = channel.getValue().get("view_radio");
                if (bora != null) {
                    String start = program.path("start_time").asText(), end = program.path("end_time").asText();
                    onair.set("view_radio", JSON.createObjectNode().put("isuse", true).put("is_activated", true)
                            .put("start_time", start.substring(0, 2) + ":" + start.substring(2))
                            .put("end_time", end.substring(0, 2) + ":" + end.substring(2))
                            .put("v_play_type", bora.path("v_play_type").asText()));
                }
                onair.put("onair_flag", "Y");
                for (JsonNode song : program.path("playlist")) {
                    if (song.path("time").asText().compareTo(hhmm) <= 0) songs.add(song);
                }
            } else {
                onair.put("title", channel.getValue().path("name").asText());
                onair.put("onair_flag", "N");
            }
            onairs.set(channel.getKey(), onair);
            playlists.set(channel.getKey(), songs);
            JsonNode dj = channel.getValue().get("djmessage");
            if (dj != null) djmessages.set(channel.getKey(), ((ObjectNode) dj.deepCopy()).put("program_title", onair.path("title").asText()));
        }
        ObjectNode homeData = JSON.createObjectNode();
        homeData.set("onair", onairs);
        homeData.set("playlist", playlists);
        homeData.set("djmessage", djmessages);
        homeData.set("event", events);
        ObjectNode root = JSON.createObjectNode();
        root.put("url", appUrl(exchange, host, path));
        root.put("timestamp", System.currentTimeMillis());
        root.set("data", homeData);
        return JSON.writeValueAsString(root);
    }

    /** The query parameters of the request (not decoded: the app sends ids as they are). */
    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> params = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) return params;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) params.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        return params;
    }

    /**
     * An archive counter of the program prg_id: one more per request, one less for type=unlike (not below
     * 0); the answer is the XML the app reads the count from.
     */
    private static String count(HttpExchange exchange, Map<String, Integer> counts, String tag) {
        Map<String, String> params = query(exchange);
        String id = params.get("prg_id");
        if (id == null || id.isEmpty()) return null;
        int step = "unlike".equals(params.get("type")) ? -1 : 1;
        int n = counts.merge(id, step, (a, b) -> Math.max(0, a + b));
        if (n < 0) counts.put(id, n = 0);
        return "<RESULT><PRG_ID>" + id + "</PRG_ID><" + tag + ">" + n + "</" + tag + "></RESULT>";
    }
}
