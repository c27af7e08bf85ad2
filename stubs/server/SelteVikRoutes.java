/*
 * Part of the stand-in for the app's servers (see ZennetoServer): the live comment log of the video radio
 * (seltevik, community). Each channel's comments start from data/seltevik.json and live in memory.
 * module/newest/list answers the newest comments of a channel (channel, offset, limit); module/create takes a
 * signed-in listener's comment (the jwt-token, a login token of loginChk.do, names the writer; content, channel, attach), which later lists
 * show first; module/delete marks the writer's own comment (no) deleted (DELETED "Y"); module/create_report
 * counts a report on a comment (board_no; a program reply's report, board_type C, goes to PodcastRoutes). A request without a login token is refused (result "N").
 * zenneto/1.0/block/{user} (PUT blocks, DELETE unblocks the writer user for the listener of the jwt-token)
 * answers that listener's blocked users (data[].block_no), for the writers of data/seltevik.json.
 * The emoticons that comments attach: zenneto/1.0/emoticons.json answers data/emoticons.json with the address
 * of the emoticon images on this server as its base.
 * The heart (interaction's api/event/counter/like) counts one like for the posted channel (LIKES) and answers
 * the channel's count; zenneto/1.0/my_log answers the comments of the jwt-token's listener that are not
 * deleted, grouped by their day (my_log: {yyyy-MM-dd: [no, content, attach, profile_code, reg_date, time]}).
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

public final class SelteVikRoutes {
    /** The hearts sent to each channel. */
    public static final Map<String, Integer> LIKES = new java.util.concurrent.ConcurrentHashMap<>();
    private final ZennetoServer server;
    private ObjectNode channels;
    private final Map<String, java.util.Set<String>> blocks = new java.util.HashMap<>();

    private SelteVikRoutes(ZennetoServer server) {
        this.server = server;
    }

    static void add(ZennetoServer server) {
        SelteVikRoutes routes = new SelteVikRoutes(server);
        server.route("radio/module/newest/list", (exchange, host, path) -> routes.list(exchange));
        server.route("radio/module/create", (exchange, host, path) -> routes.create(exchange));
        server.route("radio/module/delete", (exchange, host, path) -> routes.delete(exchange));
        server.route("radio/module/create_report", (exchange, host, path) -> routes.report(exchange));
        LIKES.clear();
        server.route("event/counter/like", (exchange, host, path) -> like(exchange));
        server.route("zenneto/1.0/my_log", (exchange, host, path) -> routes.myLog(exchange));
        try {
            for (JsonNode each : routes.channels()) {
                for (JsonNode item : each) {
                    String user = item.path("REG_UNO").asText();
                    server.route("zenneto/1.0/block/" + user, (exchange, host, path) -> routes.block(exchange, user));
                }
            }
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        server.route("zenneto/1.0/emoticons.json", (exchange, host, path) -> ((ObjectNode) server.data("emoticons.json"))
                .put("base", ZennetoServer.self(exchange) + "/" + host + "/emoticons/").toString());
    }

    private synchronized ObjectNode channels() throws IOException {
        if (channels == null) channels = (ObjectNode) server.data("seltevik.json");
        return channels;
    }

    private synchronized String list(HttpExchange exchange) throws IOException {
        Map<String, String> params = ZennetoServer.query(exchange);
        int offset = Integer.parseInt(params.getOrDefault("offset", "0"));
        int limit = Integer.parseInt(params.getOrDefault("limit", "20"));
        JsonNode items = channels().path(params.getOrDefault("channel", ""));
        ArrayNode list = ZennetoServer.JSON.createArrayNode();
        for (int i = offset; i < items.size() && list.size() < limit; i++) {
            ObjectNode item = (ObjectNode) items.get(i).deepCopy();
            if (!item.has("DELETED")) item.put("DELETED", "N");
            list.add(item);
        }
        ObjectNode answer = ZennetoServer.JSON.createObjectNode();
        answer.set("list", list);
        return answer.toString();
    }

    /** The signed-in member of the request's jwt-token (a login token that the server issued), or null. */
    private ObjectNode member(HttpExchange exchange) {
        return ScreensRoutes.memberOf(server, exchange.getRequestHeaders().getFirst("jwt-token"));
    }

    private static ObjectNode result(boolean ok, String message) {
        ObjectNode answer = ZennetoServer.JSON.createObjectNode();
        answer.put("result", ok ? "Y" : "N").put("message", message);
        return answer;
    }

    private synchronized String create(HttpExchange exchange) throws IOException {
        ObjectNode member = member(exchange);
        JsonNode body = ZennetoServer.JSON.readTree(exchange.getRequestBody());
        if (member == null) return result(false, "login required").toString();
        if (body.path("content").asText().isEmpty() && body.path("attach").asText().isEmpty())
            return result(false, "no content").toString();
        String channel = body.path("channel").asText();
        ArrayNode items = channels().has(channel) ? (ArrayNode) channels().get(channel) : channels().putArray(channel);
        int no = 0;
        for (JsonNode each : channels()) for (JsonNode item : each) no = Math.max(no, item.path("NO").asInt());
        ObjectNode item = items.insertObject(0);
        item.put("NO", no + 1).put("REG_ID", member.path("id").asText()).put("REG_UNO", member.path("user_no").asText())
                .put("REG_NAME", member.path("name").asText())
                .put("AVATAR", body.path("profile_code").asText("00|00|00")).put("LEVEL", "1")
                .put("CONTENT", body.path("content").asText()).put("CHANNEL", channel).put("DJ_YN", "N")
                .put("REG_DATE", ZonedDateTime.now(ZennetoServer.ZONE).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        if (body.has("attach")) item.put("ATTACH", body.get("attach").asText());
        return result(true, "").put("no", no + 1).toString();
    }

    private synchronized String block(HttpExchange exchange, String user) {
        ObjectNode member = member(exchange);
        if (member == null) return null;
        java.util.Set<String> blocked = blocks.computeIfAbsent(member.path("id").asText(), k -> new java.util.TreeSet<>());
        if ("DELETE".equals(exchange.getRequestMethod())) blocked.remove(user);
        else blocked.add(user);
        ObjectNode answer = result(true, "");
        ArrayNode data = answer.putArray("data");
        for (String each : blocked) data.addObject().put("block_no", each);
        return answer.toString();
    }

    private synchronized String delete(HttpExchange exchange) throws IOException {
        ObjectNode member = member(exchange);
        String writer = member == null ? null : member.path("id").asText();
        int no = ZennetoServer.JSON.readTree(exchange.getRequestBody()).path("no").asInt();
        for (JsonNode each : channels()) {
            for (JsonNode item : each) {
                if (item.path("NO").asInt() == no && item.path("REG_ID").asText().equals(writer)) {
                    ((ObjectNode) item).put("DELETED", "Y");
                    return result(true, "").toString();
                }
            }
        }
        return result(false, "not yours").toString();
    }

    private synchronized String report(HttpExchange exchange) throws IOException {
        JsonNode body = ZennetoServer.JSON.readTree(exchange.getRequestBody());
        int no = body.path("board_no").asInt();
        if (member(exchange) == null) return result(false, "login required").toString();
        // A program reply's report (the podcast detail's reply tab, board_type C) is its program's (PodcastRoutes).
        if ("C".equals(body.path("board_type").asText())) return PodcastRoutes.reportReply(server, body);
        for (JsonNode each : channels()) {
            for (JsonNode item : each) {
                if (item.path("NO").asInt() == no) {
                    ((ObjectNode) item).put("REPORTS", item.path("REPORTS").asInt() + 1);
                    return result(true, "").toString();
                }
            }
        }
        return result(false, "no such comment").toString();
    }

    private static String like(HttpExchange exchange) throws IOException {
        String channel = ZennetoServer.JSON.readTree(exchange.getRequestBody()).path("channel").asText();
        if (channel.isEmpty()) return result(false, "no channel").toString();
        return result(true, "").put("channel", channel).put("count", LIKES.merge(channel, 1, Integer::sum)).toString();
    }

    private synchronized String myLog(HttpExchange exchange) throws IOException {
        ObjectNode member = member(exchange);
        if (member == null) return result(false, "login required").toString();
        String listener = member.path("id").asText();
        java.util.TreeMap<String, ArrayNode> days = new java.util.TreeMap<>();
        for (JsonNode each : channels()) {
            for (JsonNode item : each) {
                if (!item.path("REG_ID").asText().equals(listener) || "Y".equals(item.path("DELETED").asText())) continue;
                String date = item.path("REG_DATE").asText();
                ObjectNode log = days.computeIfAbsent(date.substring(0, 10), k -> ZennetoServer.JSON.createArrayNode()).addObject();
                log.put("no", item.path("NO").asInt()).put("type", "gonggam").put("content", item.path("CONTENT").asText())
                        .put("profile_code", item.path("AVATAR").asText()).put("reg_date", date).put("time", date.substring(11, 16));
                if (item.has("ATTACH")) log.put("attach", item.get("ATTACH").asText());
            }
        }
        ObjectNode answer = result(true, "");
        ObjectNode logs = answer.putObject("my_log");
        days.forEach(logs::set);
        return answer.toString();
    }
}
