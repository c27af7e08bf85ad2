/*
 * Part of the stand-in for the app's servers (see ZennetoServer): the paths of the older screens (issue 9).
 * podcast_list (the listen-again list of a program, by vod_id and page): the program's replays from
 * data/replays.json, ten a page, newest first, with the program's best replays on the first page and the
 * total count.
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

final class OldRoutes {
    static final int PAGE_SIZE = 10;

    private final ZennetoServer server;

    private OldRoutes(ZennetoServer server) {
        this.server = server;
    }

    static void add(ZennetoServer server) {
        OldRoutes routes = new OldRoutes(server);
        server.route("podcast_list", (exchange, host, path) -> routes.replays(exchange));
    }

    private String replays(HttpExchange exchange) throws IOException {
        Map<String, String> params = ZennetoServer.query(exchange);
        JsonNode program = server.data("replays.json").path(String.valueOf(params.get("vod_id")));
        int page = params.containsKey("page") ? Math.max(1, Integer.parseInt(params.get("page"))) : 1;
        ArrayNode all = ZennetoServer.JSON.createArrayNode();
        program.path("aods").forEach(all::add);
        ObjectNode answer = ZennetoServer.JSON.createObjectNode();
        ObjectNode out = answer.putObject("root").putObject("program");
        out.put("totalcnt", String.valueOf(all.size()));
        if (page == 1 && program.has("best")) out.putObject("best_list").set("best", program.get("best"));
        ArrayNode aods = out.putObject("aods").putArray("aod");
        // Newest broadcast first.
        java.util.List<JsonNode> sorted = new java.util.ArrayList<>();
        all.forEach(sorted::add);
        sorted.sort((a, b) -> b.path("broad_date").asText().compareTo(a.path("broad_date").asText()));
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(sorted.size(), page * PAGE_SIZE); i++) aods.add(sorted.get(i));
        return answer.toString();
    }
}
