/*
 * Part of the stand-in for the app's servers (see ZennetoServer): the paths of the core part (issue 4).
 * The push API's "alarm" takes a device's consent to event pushes (form fields device_token and
 * alarm_event, as ApiManager.requestAcceptEvent posts them), keeps it per device token and answers
 * with what it now holds for that device; a request without a token or a true/false consent fails.
 */
package server;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CoreRoutes {
    private static final Map<ZennetoServer, CoreRoutes> BY_SERVER = new ConcurrentHashMap<>();

    /** The push consent each device token gave last ("true" or "false"). */
    private final Map<String, String> pushConsent = new ConcurrentHashMap<>();

    private CoreRoutes() {
    }

    static void add(ZennetoServer server) {
        CoreRoutes routes = new CoreRoutes();
        BY_SERVER.put(server, routes);
        server.route("push/alarm", (exchange, host, path) -> routes.alarm(exchange));
    }

    /** The core paths of server. */
    public static CoreRoutes of(ZennetoServer server) {
        return BY_SERVER.get(server);
    }

    /** The consent that the device token last sent, or null if it sent none. */
    public String pushConsent(String deviceToken) {
        return pushConsent.get(deviceToken);
    }

    private String alarm(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) return null;
        Map<String, String> form = form(exchange);
        String token = form.get("device_token");
        String consent = form.get("alarm_event");
        if (token == null || !("true".equals(consent) || "false".equals(consent))) {
            throw new IllegalArgumentException("device_token and alarm_event (true/false) are required");
        }
        pushConsent.put(token, consent);
        ObjectNode answer = ZennetoServer.JSON.createObjectNode();
        answer.put("result", "Y");
        answer.put("device_token", token);
        answer.put("alarm_event", consent);
        return answer.toString();
    }

    /** The url-encoded form fields of a POST body. */
    static Map<String, String> form(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }
}
