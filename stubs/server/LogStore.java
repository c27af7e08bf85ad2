/*
 * Part of the server replacement (stubs/server): the app's log hosts. Every event, action (RAAS), user-tracking
 * (app.playlog) and ad log, and the ad SDK's error and crash reports (its Nelo collector's _store), that the app
 * posts is kept here in arrival order, by the path it was posted to, and answered with a small
 * JSON acknowledgement that names how many logs that path holds now.
 */
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

public final class LogStore {
    /** The paths of the log hosts the app posts to. */
    static final String[] PATHS = {"event.log", "event.log.debug", "raas/at", "adlog", "adlog/appopen", "app.playlog", "_store"};

    private final Map<String, List<String>> logs = new ConcurrentHashMap<>();

    /** Answers the log paths of server from a new store, and returns it. */
    public static LogStore install(ZennetoServer server) {
        LogStore store = new LogStore();
        for (String path : PATHS) server.route(path, (exchange, host, asked) -> store.post(exchange, path));
        return store;
    }

    /** The bodies posted to the path that ends with pathEnd so far, oldest first: a copy that later posts leave as it is. */
    public List<String> logs(String pathEnd) {
        List<String> list = logs.getOrDefault(pathEnd, Collections.emptyList());
        synchronized (list) { return List.copyOf(list); }
    }

    /** Keeps a posted body under the log path whose route matched (pathEnd). */
    private String post(HttpExchange exchange, String pathEnd) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) return null;
        String body;
        // A gzipped body (Content-Encoding: gzip, as the SDK's crash reports come) is kept as its text.
        boolean gzip = "gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"));
        try (InputStream in = gzip ? new GZIPInputStream(exchange.getRequestBody()) : exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        List<String> list = logs.computeIfAbsent(pathEnd, k -> Collections.synchronizedList(new ArrayList<>()));
        list.add(body);
        return "{\"result\":\"ok\",\"count\":" + list.size() + "}";
    }
}
