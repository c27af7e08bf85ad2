/*
 * Part of the stand-in for the app's servers (see ZennetoServer): the older screens' listener comments
 * (gonggam). Each channel's comments start from data/gonggam.json and live in memory: GetGonggam.jsp
 * answers the newest ones of the channel (ch_cd, count), GetDjComment.jsp the channel's DJ comment,
 * GetGonggam_cmt.jsp the replies to one comment (uniq_no), SetGonggam.jsp posts a comment (ch_cd, id, content,
 * attach), which later lists show first, and DelGonggam.jsp removes one's own comment (uniq_no, id), after which
 * the list no longer holds it.
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

final class CommentRoutes {
    private final ZennetoServer server;
    private ObjectNode channels;

    private CommentRoutes(ZennetoServer server) {
        this.server = server;
    }

    static void add(ZennetoServer server) {
        CommentRoutes routes = new CommentRoutes(server);
        server.route("GetGonggam.jsp", (exchange, host, path) -> routes.list(exchange));
        server.route("GetDjComment.jsp", (exchange, host, path) -> routes.djComment(exchange));
        server.route("GetGonggam_cmt.jsp", (exchange, host, path) -> routes.replies(exchange));
        server.route("SetGonggam.jsp", (exchange, host, path) -> routes.post(exchange));
        server.route("DelGonggam.jsp", (exchange, host, path) -> routes.delete(exchange));
    }

    private synchronized ObjectNode channels() throws IOException {
        if (channels == null) channels = (ObjectNode) server.data("gonggam.json");
        return channels;
    }

    private synchronized String list(HttpExchange exchange) throws IOException {
        Map<String, String> params = ZennetoServer.query(exchange);
        JsonNode channel = channels().path(String.valueOf(params.get("ch_cd")));
        int count = params.containsKey("count") ? Integer.parseInt(params.get("count")) : Integer.MAX_VALUE;
        ArrayNode items = ZennetoServer.JSON.createArrayNode();
        for (JsonNode item : channel.path("items")) {
            if (items.size() >= count) break;
            items.add(item);
        }
        ObjectNode answer = ZennetoServer.JSON.createObjectNode();
        answer.putObject("list").set("item", items);
        return answer.toString();
    }

    private synchronized String djComment(HttpExchange exchange) throws IOException {
        JsonNode channel = channels().path(String.valueOf(ZennetoServer.query(exchange).get("ch_cd")));
        ObjectNode answer = ZennetoServer.JSON.createObjectNode();
        answer.put("dj_comment", channel.path("dj_comment").asText(""));
        return answer.toString();
    }

    private synchronized String replies(HttpExchange exchange) throws IOException {
        JsonNode item = find(ZennetoServer.query(exchange).get("uniq_no"));
        ObjectNode answer = ZennetoServer.JSON.createObjectNode();
        answer.putObject("list").set("item", item == null ? ZennetoServer.JSON.createArrayNode() : item.path("replies"));
        return answer.toString();
    }

    private synchronized String post(HttpExchange exchange) throws IOException {
        Map<String, String> params = ZennetoServer.query(exchange);
        String id = decode(params.get("id"));
        String content = decode(params.get("content"));
        ObjectNode answer = ZennetoServer.JSON.createObjectNode();
        if (id.isEmpty() || content.isEmpty()) {
            answer.put("result", "N").put("code", 400).put("message", id.isEmpty() ? "no id" : "no content");
            return answer.toString();
        }
        String code = decode(params.get("ch_cd"));
        ObjectNode channel = channels().has(code) ? (ObjectNode) channels().get(code) : channels().putObject(code);
        ArrayNode items = channel.has("items") ? (ArrayNode) channel.get("items") : channel.putArray("items");
        int no = 0;
        for (JsonNode channelNode : channels()) {
            for (JsonNode item : channelNode.path("items")) no = Math.max(no, item.path("NO").asInt());
        }
        ObjectNode item = items.insertObject(0);
        item.put("NO", no + 1).put("REG_ID", id).put("AVATAR", "1").put("LEVEL", "1").put("CONTENT", content)
                .put("REG_DATE", java.time.ZonedDateTime.now(ZennetoServer.ZONE).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        String attach = decode(params.get("attach"));
        if (!attach.isEmpty()) item.put("ATTACH", attach);
        answer.put("result", "Y").put("uniq_no", no + 1);
        return answer.toString();
    }

    private static String decode(String value) {
        return value == null ? "" : java.net.URLDecoder.decode(value, java.nio.charset.StandardCharsets.UTF_8);
    }

    private synchronized String delete(HttpExchange exchange) throws IOException {
        Map<String, String> params = ZennetoServer.query(exchange);
        boolean removed = false;
        for (JsonNode channel : channels()) {
            for (Iterator<JsonNode> it = channel.path("items").iterator(); it.hasNext(); ) {
                JsonNode item = it.next();
                if (item.path("NO").asText().equals(params.get("uniq_no")) && item.path("REG_ID").asText().equals(decode(params.get("id")))) {
                    it.remove();
                    removed = true;
                }
            }
        }
        ObjectNode answer = ZennetoServer.JSON.createObjectNode();
        answer.put("result", removed ? "Y" : "N");
        return answer.toString();
    }

    private JsonNode find(String uniqNo) throws IOException {
        for (JsonNode channel : channels()) {
            for (JsonNode item : channel.path("items")) {
                if (item.path("NO").asText().equals(uniqNo)) return item;
            }
        }
        return null;
    }
}
