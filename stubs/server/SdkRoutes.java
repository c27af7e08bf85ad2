/*
 * Part of the stand-in for the app's servers (see ZennetoServer): the bundled ad SDK's ad server (issue 11),
 * host gfp.ad.server. is/v2 answers the SDK's initialization (a POST of its context) from data/gfp.json: the
 * publisher's providers, crash-report setting and last update time, with the device's NAC (the one it sent, or
 * a new one); a publisher that gfp.json doesn't know gets an error instead.
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.UUID;

final class SdkRoutes {
    private final ZennetoServer server;

    private SdkRoutes(ZennetoServer server) {
        this.server = server;
    }

    static void add(ZennetoServer server) {
        SdkRoutes routes = new SdkRoutes(server);
        server.route("is/v2", (exchange, host, path) -> routes.init(exchange));
    }

    private String init(HttpExchange exchange) throws IOException {
        JsonNode context = ZennetoServer.JSON.readTree(exchange.getRequestBody()).path("context");
        JsonNode gfp = server.data("gfp.json");
        JsonNode publisher = gfp.path("publishers").path(context.path("publisherCd").asText());
        ObjectNode answer = ZennetoServer.JSON.createObjectNode();
        if (publisher.isMissingNode()) {
            answer.putObject("error").put("code", 400).put("message", "Unknown publisher " + context.path("publisherCd").asText());
            return answer.toString();
        }
        answer.set("providers", publisher.path("providers"));
        answer.putObject("logConfig").put("crashReportEnable", publisher.path("crashReportEnable").asBoolean(true));
        answer.put("sdkInitLastUpdateMillis", gfp.path("lastUpdateMillis").asLong());
        answer.putArray("invalidRenderTypes");
        String nac = context.path("nac").asText("");
        answer.put("nac", nac.isEmpty() ? UUID.randomUUID().toString() : nac);
        return answer.toString();
    }
}
