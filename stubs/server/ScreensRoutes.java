/*
 * Part of the stand-in for the app's servers (see ZennetoServer): the paths of the main screens.
 * Members start from data/members.json and live in memory. loginChk.do checks the posted id and password, or
 * for an automatic login (auto_login=Y, empty password) a token it issued to that id, and hands out a login
 * token (a new one per login); attendance counts the day's attendance of the token's
 * member and answers its level (data/members.json "levels"), profile codes and blocked users; user and
 * user/edit read and change the member's character, background and border; timetable/CODE/yyyyMMdd answers
 * that day's programs of the channel (its timetable code in data/timetable.json) from data/channels.json,
 * the one on air now and the member's program alerts flagged; my_notification/VODID reads (GET), sets (POST)
 * and removes (DELETE) the member's alert; my_subscription/VODID the same for the member's podcast subscription,
 * and my_subscription lists the subscribed programs of data/podcasts.json; alarm reads (device-token header) and changes (form) the push
 * settings of a device; program/like/VODID counts a program's likes (division up or down).
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

final class ScreensRoutes {
    private final ZennetoServer server;
    private JsonNode data;
    private final Map<String, ObjectNode> tokens = new HashMap<>();
    private final Map<String, Set<String>> alerts = new HashMap<>();
    private final Map<String, Map<String, String>> subscribed = new HashMap<>();
    private final Map<String, ObjectNode> alarms = new HashMap<>();
    private final Map<String, String> attended = new HashMap<>();
    private final Map<String, Integer> likes = new HashMap<>();

    private ScreensRoutes(ZennetoServer server) {
        this.server = server;
    }

    /** Each server's routes, for the members of its login tokens. */
    private static final Map<ZennetoServer, ScreensRoutes> ROUTES = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    /** The member to whom this server issued the login token (data/members.json's entry), or null: the other parts' signed-in paths. */
    static ObjectNode memberOf(ZennetoServer server, String token) {
        ScreensRoutes r = ROUTES.get(server);
        if (r == null || token == null) return null;
        synchronized (r) {
            return r.tokens.get(token);
        }
    }

    static void add(ZennetoServer server) {
        ScreensRoutes r = new ScreensRoutes(server);
        ROUTES.put(server, r);
        server.route("loginChk.do", (exchange, host, path) -> r.login(exchange));
        server.route("attendance", (exchange, host, path) -> r.attendance(exchange));
        server.route("user", (exchange, host, path) -> r.profile(exchange, false));
        server.route("user/edit", (exchange, host, path) -> r.profile(exchange, true));
        server.route("timetable/", (exchange, host, path) -> r.timetable(exchange, path));
        server.route("my_notification/", (exchange, host, path) -> r.alert(exchange, path));
        server.route("my_subscription", (exchange, host, path) -> r.subscriptions(exchange, host));
        server.route("my_subscription/", (exchange, host, path) -> r.subscription(exchange, path));
        server.route("alarm", (exchange, host, path) -> r.alarm(exchange));
        server.route("program/like/", (exchange, host, path) -> r.like(exchange, path));
    }

    private synchronized JsonNode data() throws IOException {
        if (data == null) data = server.data("members.json");
        return data;
    }

    static String body(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static Map<String, String> form(String body) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) fields.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    private ObjectNode member(HttpExchange exchange) {
        String token = exchange.getRequestHeaders().getFirst("jwt-token");
        if (token == null) token = ZennetoServer.query(exchange).get("jwt-token");
        return token == null ? null : tokens.get(URLDecoder.decode(token, StandardCharsets.UTF_8));
    }

    private synchronized String login(HttpExchange exchange) throws IOException {
        // The older screens send their fields in the query (LoginAt its password in the form body), the newer one in the form body.
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> fields = form(query == null ? "" : query);
        fields.putAll(form(body(exchange)));
        ObjectNode answer = ZennetoServer.JSON.createObjectNode();
        for (JsonNode m : data().path("members")) {
            if (!m.path("id").asText().equals(fields.get("id"))) continue;
            // An automatic login sends, with auto_login=Y and an empty password, a token that this server issued to the member.
            String issued = fields.getOrDefault("login_jwt", "");
            boolean auto = "Y".equals(fields.get("auto_login")) && fields.getOrDefault("passwd", "").isEmpty() && tokens.get(issued) == m;
            if (auto || m.path("passwd").asText().equals(fields.get("passwd"))) {
                String token = "jwt." + m.path("user_no").asText() + "." + (tokens.size() + 1);
                tokens.put(token, (ObjectNode) m);
                answer.put("loginYn", "Y");
                answer.put("userId", m.path("id").asText());
                answer.put("userNo", m.path("user_no").asText());
                answer.put("userName", URLEncoder.encode(m.path("name").asText(), StandardCharsets.UTF_8));
                answer.put("loginInfoJwt", token);
                answer.put("birth", m.path("birth").asText());
                answer.put("sex", m.path("sex").asText());
                answer.put("joinPlatform", m.path("join_platform").asText());
                answer.put("agreeYn", m.path("agree").asText());
                answer.put("message", "auto_login=" + fields.get("auto_login"));
                return ZennetoServer.JSON.writeValueAsString(answer);
            }
        }
        answer.put("loginYn", "N");
        answer.put("message", "아이디 또는 비밀번호를 확인해 주세요.");
        return ZennetoServer.JSON.writeValueAsString(answer);
    }

    private ObjectNode profileOf(ObjectNode m) throws IOException {
        ObjectNode p = ZennetoServer.JSON.createObjectNode();
        int attend = m.path("attend").asInt();
        JsonNode level = null, next = null;
        for (JsonNode l : data().path("levels")) {
            if (l.path("from").asInt() <= attend) level = l;
            else if (next == null) next = l;
        }
        p.put("level", level.path("level").asInt());
        p.put("level_title", level.path("title").asText());
        p.put("remain", next == null ? 0 : next.path("from").asInt() - attend);
        p.put("email", m.path("email").asText());
        for (String f : new String[] {"character", "background", "border"}) p.put(f, m.path(f).asInt());
        return p;
    }

    private synchronized String attendance(HttpExchange exchange) throws IOException {
        ObjectNode m = member(exchange);
        ObjectNode answer = ZennetoServer.JSON.createObjectNode();
        if (m == null) {
            answer.put("status", "401");
            answer.put("message", "로그인 정보가 없습니다.");
            return ZennetoServer.JSON.writeValueAsString(answer);
        }
        String today = LocalDate.now(ZennetoServer.ZONE).toString();
        boolean first = !today.equals(attended.put(m.path("user_no").asText(), today));
        if (first) m.put("attend", m.path("attend").asInt() + 1);
        ObjectNode info = profileOf(m);
        info.put("user_no", m.path("user_no").asText());
        info.put("user_id", m.path("id").asText());
        info.put("attend", m.path("attend").asInt());
        info.put("welcome_words", "님, 반가워요!");
        answer.put("status", "200");
        answer.put("today_attendance", first ? "Y" : "N");
        answer.set("user_info", info);
        ArrayNode blocks = answer.putArray("block");
        for (JsonNode b : m.path("blocks")) blocks.addObject().put("block_no", b.asText());
        return ZennetoServer.JSON.writeValueAsString(answer);
    }

    private synchronized String profile(HttpExchange exchange, boolean edit) throws IOException {
        ObjectNode m = member(exchange);
        ObjectNode answer = ZennetoServer.JSON.createObjectNode();
        if (m == null) {
            answer.put("message", "unauthorized");
            return ZennetoServer.JSON.writeValueAsString(answer);
        }
        if (edit) {
            JsonNode change = ZennetoServer.JSON.readTree(body(exchange));
            for (String f : new String[] {"character", "background", "border"}) {
                if (change.has(f)) m.put(f, change.get(f).asInt());
            }
            answer.put("message", "success");
            answer.set("update_profile", profileOf(m));
        } else {
            answer.put("message", "success");
            answer.set("profile", profileOf(m));
        }
        return ZennetoServer.JSON.writeValueAsString(answer);
    }

    /** .../timetable/CHANNEL/yyyyMMdd: the programs of that weekday, ordered by start time. */
    private synchronized String timetable(HttpExchange exchange, String path) throws IOException {
        String[] parts = path.substring(path.indexOf("timetable/") + "timetable/".length()).split("/");
        String key = server.data("timetable.json").path("channels").path(parts[0]).asText(parts[0]);
        JsonNode channel = server.data("channels.json").path("channels").path(key);
        if (channel.isMissingNode() || parts.length < 2) return null;
        LocalDate date = LocalDate.parse(parts[1], DateTimeFormatter.BASIC_ISO_DATE);
        String day = String.valueOf(date.getDayOfWeek().getValue());
        ZonedDateTime now = ZonedDateTime.now(ZennetoServer.ZONE);
        String hhmm = now.format(DateTimeFormatter.ofPattern("HHmm"));
        boolean today = date.equals(now.toLocalDate());
        ObjectNode m = member(exchange);
        Set<String> mine = m == null ? Set.of() : alerts.getOrDefault(m.path("user_no").asText(), Set.of());
        ArrayNode items = ZennetoServer.JSON.createArrayNode();
        for (JsonNode p : channel.path("programs")) {
            if (!p.path("days").asText("1234567").contains(day)) continue;
            ObjectNode item = items.addObject();
            String start = p.path("start_time").asText(), end = p.path("end_time").asText();
            String vodid = p.path("vodid").asText(p.path("programcd").asText());
            for (String f : new String[] {"title", "programid", "programcd", "guest"}) {
                if (p.has(f)) item.put(f, p.get(f).asText());
            }
            item.put("channelid", parts[0]);
            item.put("section", "RADIO");
            item.put("vodid", vodid);
            item.put("start_time", start);
            item.put("end_time", end);
            boolean running = start.compareTo(end) < 0
                    ? start.compareTo(hhmm) <= 0 && hhmm.compareTo(end) < 0
                    : start.compareTo(hhmm) <= 0 || hhmm.compareTo(end) < 0;
            item.put("onair_flag", today && running ? "Y" : "N");
            item.put("notification_flag", mine.contains(vodid) ? "Y" : "N");
        }
        return ZennetoServer.JSON.writeValueAsString(items);
    }

    /** my_notification/VODID: GET reads, POST sets, DELETE removes the member's alert for the program. */
    private synchronized String alert(HttpExchange exchange, String path) {
        ObjectNode m = member(exchange);
        if (m == null) return "{\"status\":401}";
        String vodid = path.substring(path.lastIndexOf('/') + 1);
        Set<String> mine = alerts.computeIfAbsent(m.path("user_no").asText(), k -> new LinkedHashSet<>());
        String method = exchange.getRequestMethod();
        if ("POST".equals(method)) mine.add(vodid);
        if ("DELETE".equals(method)) mine.remove(vodid);
        return "{\"status\":200,\"isNotification\":\"" + (mine.contains(vodid) ? "Y" : "N") + "\"}";
    }

    /** my_subscription/VODID: GET reads, POST adds, DELETE removes the member's subscription of the podcast program. */
    private synchronized String subscription(HttpExchange exchange, String path) {
        ObjectNode m = member(exchange);
        if (m == null) return "{\"status\":401}";
        String vodid = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> mine = subscribed.computeIfAbsent(m.path("user_no").asText(), k -> new LinkedHashMap<>());
        String method = exchange.getRequestMethod();
        if ("POST".equals(method)) mine.putIfAbsent(vodid, ZonedDateTime.now(ZennetoServer.ZONE).toOffsetDateTime().toString());
        if ("DELETE".equals(method)) mine.remove(vodid);
        return "{\"status\":200,\"isSubscription\":\"" + (mine.containsKey(vodid) ? "Y" : "N") + "\"}";
    }

    /** my_subscription: the programs (data/podcasts.json) that the member subscribed, newest subscription first. */
    private synchronized String subscriptions(HttpExchange exchange, String host) throws IOException {
        ObjectNode m = member(exchange);
        if (m == null) return "{\"status\":401}";
        ObjectNode answer = ZennetoServer.JSON.createObjectNode().put("status", 200);
        ObjectNode list = answer.putObject("subscription");
        ArrayNode programs = list.putArray("programs");
        java.util.List<Map.Entry<String, String>> mine = new java.util.ArrayList<>(
                subscribed.getOrDefault(m.path("user_no").asText(), Map.of()).entrySet());
        java.util.Collections.reverse(mine);
        for (Map.Entry<String, String> each : mine) {
            for (JsonNode p : server.data("podcasts.json").path("programs")) {
                if (!p.path("vod_id").asText().equals(each.getKey())) continue;
                programs.addObject().put("_id", m.path("user_no").asText() + "_" + each.getKey())
                        .put("user_no", m.path("user_no").asText()).put("user_id", m.path("id").asText())
                        .put("vod_id", each.getKey()).put("pgm_nm", p.path("title").asText())
                        .put("section", p.path("section").asText()).put("category", p.path("category").asText())
                        .put("dj", p.path("dj").asText()).put("subscribe_date", each.getValue())
                        .put("image_url", "https://" + host + "/img/" + each.getKey() + ".png");
            }
        }
        list.put("totalCount", programs.size());
        return ZennetoServer.JSON.writeValueAsString(answer);
    }

    /**
     * alarm: GET answers the device's push settings (all on until changed), POST changes those of its
     * fields that are "true" or "false" ("" keeps one); a changed event consent gets its approval time.
     */
    private synchronized String alarm(HttpExchange exchange) throws IOException {
        boolean post = "POST".equals(exchange.getRequestMethod());
        Map<String, String> fields = post ? form(body(exchange)) : Map.of();
        String token = post ? fields.get("device_token") : exchange.getRequestHeaders().getFirst("device-token");
        if (token == null || token.isEmpty()) return "{\"success\":false,\"message\":\"no device token\"}";
        ObjectNode alarm = alarms.computeIfAbsent(token, k -> {
            ObjectNode a = ZennetoServer.JSON.createObjectNode();
            for (String f : new String[] {"alarm_subscribe", "alarm_live", "alarm_event"}) a.put(f, true);
            a.put("device_token", k);
            return a;
        });
        for (String f : new String[] {"alarm_subscribe", "alarm_live", "alarm_event"}) {
            String v = fields.getOrDefault(f, "");
            if (v.isEmpty()) continue;
            alarm.put(f, Boolean.parseBoolean(v));
            if (f.equals("alarm_event")) alarm.put("event_approval_date", ZonedDateTime.now(ZennetoServer.ZONE).toOffsetDateTime().toString());
        }
        ObjectNode answer = ZennetoServer.JSON.createObjectNode();
        answer.put("success", true);
        ObjectNode result = answer.putObject("result");
        result.put("device_token", token);
        result.put("os_type", "android");
        result.set("alarm", alarm.deepCopy());
        return ZennetoServer.JSON.writeValueAsString(answer);
    }

    /** program/like/VODID?division=up|down: one like more or less for the program (not below 0), its count answered. */
    private synchronized String like(HttpExchange exchange, String path) {
        String vodid = path.substring(path.lastIndexOf('/') + 1);
        String division = ZennetoServer.query(exchange).get("division");
        if (vodid.isEmpty() || !("up".equals(division) || "down".equals(division))) return null;
        int count = Math.max(0, likes.getOrDefault(vodid, 0) + ("up".equals(division) ? 1 : -1));
        likes.put(vodid, count);
        return "{\"status\":200,\"vodid\":\"" + vodid + "\",\"like_cnt\":" + count + "}";
    }
}
