/*
 * Part of the stand-in for the app's servers (see ZennetoServer): the listener-story board
 * (community). directImageUploadProcess keeps an uploaded image (the multipart part "file") and answers its
 * address and size; write/.../board/create/new takes a story as JSON (a signed-in writer's login token, title,
 * content, image urls) and answers the board's HTML page, whose script names errorCode '' for a stored story
 * or an error code and message; write/.../board/update changes a stored story (by no) the same way (deleted "Y"
 * deletes it); board/detail/{no} answers a stored story that is not deleted (its text and image urls) or 404.
 * Stories live in memory (POSTS).
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BoardRoutes {
    /** The stories written so far, by their number. */
    public static final Map<Integer, ObjectNode> POSTS = new ConcurrentHashMap<>();
    private static final Map<String, Integer> IMAGES = new ConcurrentHashMap<>();

    private BoardRoutes() {}

    static void add(ZennetoServer server) {
        POSTS.clear();
        server.route("directImageUploadProcess", (exchange, host, path) -> upload(exchange, host));
        server.route("board/create/new", (exchange, host, path) -> write(server, exchange, null));
        server.route("board/update", (exchange, host, path) -> write(server, exchange, "update"));
        server.route("board/detail/", (exchange, host, path) -> detail(path.substring(path.lastIndexOf('/') + 1)));
    }

    private static String upload(HttpExchange exchange, String host) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int part = text.indexOf("name=\"file\"");
        if (part < 0) return null;
        int nameAt = text.indexOf("filename=\"", part) + 10;
        String name = text.substring(nameAt, text.indexOf('"', nameAt));
        int start = text.indexOf("\r\n\r\n", part) + 4;
        String boundary = text.substring(0, text.indexOf("\r\n"));
        int size = text.indexOf("\r\n" + boundary, start) - start;
        String url = "//" + host + "/board/images/" + (IMAGES.size() + 1) + "_" + name;
        IMAGES.put(url, size);
        ObjectNode answer = ZennetoServer.JSON.createObjectNode();
        answer.put("fileUrl", url).put("fileSize", size);
        ObjectNode thumbnails = answer.putObject("thumbnail");
        for (String width : new String[] {"100", "300", "600", "850"}) thumbnails.put(width, url + "?w=" + width);
        return answer.toString();
    }

    private static synchronized String write(ZennetoServer server, HttpExchange exchange, String update) throws IOException {
        ObjectNode member = ScreensRoutes.memberOf(server, exchange.getRequestHeaders().getFirst("jwt-token"));
        JsonNode post = ZennetoServer.JSON.readTree(exchange.getRequestBody());
        String error = "";
        String message = "";
        Integer no = update == null ? POSTS.size() + 1 : post.path("no").asInt();
        if (member == null) {
            error = "4001";
            message = "로그인 후 이용해주세요.";
        } else if (post.path("title").asText().isEmpty() || post.path("content").asText().isEmpty()) {
            error = "4002";
            message = "제목과 내용을 입력해주세요.";
        } else if (update != null && !POSTS.containsKey(no)) {
            error = "4004";
            message = "없는 사연이에요.";
        } else {
            ObjectNode stored = ((ObjectNode) post.deepCopy()).put("no", no).put("writer", member.path("user_no").asText());
            if (!post.has("url")) stored.putArray("url");
            else if (!post.get("url").isArray()) stored.set("url", ZennetoServer.JSON.createArrayNode().add(post.get("url")));
            POSTS.put(no, stored);
        }
        return "<html><head><script>var errorCode = '" + error + "'; var message = '" + message + "';</script></head></html>";
    }

    private static String detail(String no) {
        ObjectNode post = no.matches("\\d+") ? POSTS.get(Integer.valueOf(no)) : null;
        if (post == null || "Y".equals(post.path("deleted").asText())) return null;
        ObjectNode answer = ZennetoServer.JSON.createObjectNode();
        answer.putObject("Response_Data_For_Detail").put("NO", post.path("no").asInt())
                .put("BOARD_CODE", post.path("board_code").asText()).put("TITLE", post.path("title").asText())
                .put("CONTENT", post.path("content").asText()).put("DEVICE_TYPE", post.path("device_type").asText())
                .put("REG_UNO", post.path("writer").asText()).set("URL", post.path("url"));
        return answer.toString();
    }
}
