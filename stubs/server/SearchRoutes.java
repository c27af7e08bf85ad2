/*
 * Part of the stand-in for the app's servers (see ZennetoServer): the search API 2.0 (community),
 * from data/search.json. curation answers the curated program rows (each with its category) and the
 * recommended keywords; autoComplete the titles of programs, podcasts and clips that contain the typed
 * keyword; program, podcast and clip the entries whose titles contain the keyword, paged by offset and limit,
 * with the total count; log takes the searched keyword and answers it back.
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

final class SearchRoutes {
    private static final String API = "radioapp/2.0/";
    private final ZennetoServer server;

    private SearchRoutes(ZennetoServer server) {
        this.server = server;
    }

    static void add(ZennetoServer server) {
        SearchRoutes routes = new SearchRoutes(server);
        server.route(API + "curation", (exchange, host, path) -> routes.curation());
        server.route(API + "autoComplete", (exchange, host, path) -> routes.autoComplete(exchange));
        server.route(API + "program", (exchange, host, path) -> routes.page(exchange, "programs", "pgm_nm"));
        server.route(API + "podcast", (exchange, host, path) -> routes.page(exchange, "podcasts", "title"));
        server.route(API + "clip", (exchange, host, path) -> routes.page(exchange, "clips", "title"));
        server.route(API + "log", (exchange, host, path) -> routes.log(exchange));
    }

    private String curation() throws IOException {
        JsonNode data = server.data("search.json");
        ObjectNode curation = ZennetoServer.JSON.createObjectNode();
        ArrayNode rows = curation.putArray("searchCurations");
        for (JsonNode row : data.path("curations")) {
            ObjectNode out = rows.addObject().put("description", row.path("description").asText());
            ArrayNode programs = out.putArray("podcast_programs");
            for (JsonNode program : row.path("programs")) {
                programs.add(((ObjectNode) program.deepCopy()).set("category", row.path("category")));
            }
        }
        ArrayNode keywords = curation.putArray("keyword");
        int key = 0;
        for (JsonNode keyword : data.path("keywords")) keywords.addObject().put("title", keyword.asText()).put("key", String.valueOf(++key));
        ObjectNode answer = ZennetoServer.JSON.createObjectNode();
        answer.set("curation", curation);
        return answer.toString();
    }

    private String autoComplete(HttpExchange exchange) throws IOException {
        Map<String, String> params = ZennetoServer.query(exchange);
        String keyword = decode(params.get("keyword"));
        JsonNode data = server.data("search.json");
        ArrayNode found = ZennetoServer.JSON.createArrayNode();
        String[][] kinds = {{"programs", "pgm_nm", "program"}, {"podcasts", "title", "podcast"}, {"clips", "title", "clip"}};
        for (String[] kind : kinds) {
            for (JsonNode item : data.path(kind[0])) {
                String title = item.path(kind[1]).asText();
                if (!keyword.isEmpty() && title.contains(keyword)) {
                    found.addObject().put("uniq_id", kind[2] + found.size()).put("_id", item.path("vod_id").asText(item.path("vodid").asText()))
                            .put("cont_title", title).put("cont_type", kind[2]);
                }
            }
        }
        return pageOf(found, params, "autoComplete").toString();
    }

    private String page(HttpExchange exchange, String list, String titleField) throws IOException {
        Map<String, String> params = ZennetoServer.query(exchange);
        String keyword = decode(params.get("keyword"));
        ArrayNode found = ZennetoServer.JSON.createArrayNode();
        for (JsonNode item : server.data("search.json").path(list)) {
            if (!keyword.isEmpty() && item.path(titleField).asText().contains(keyword)) found.add(item);
        }
        return pageOf(found, params, list).toString();
    }

    private static ObjectNode pageOf(ArrayNode found, Map<String, String> params, String name) {
        int offset = params.containsKey("offset") ? Integer.parseInt(params.get("offset")) : 0;
        int limit = params.containsKey("limit") ? Integer.parseInt(params.get("limit")) : found.size();
        ObjectNode answer = ZennetoServer.JSON.createObjectNode();
        ArrayNode items = answer.putArray(name);
        for (int i = offset; i < found.size() && i < offset + limit; i++) items.add(found.get(i));
        answer.put("totalCount", found.size());
        return answer;
    }

    private String log(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (pair.startsWith("keyword=")) return ZennetoServer.JSON.writeValueAsString(decode(pair.substring(8)));
        }
        return null;
    }

    private static String decode(String value) {
        return value == null ? "" : URLDecoder.decode(value, StandardCharsets.UTF_8);
    }
}
