/*
 * Part of the stand-in for the app's servers (see ZennetoServer): the paths of the app's ad code.
 * The VAST ad server (radio@radio: the ad break that an ID3 cue asks for, filled with 10-second ads up to the
 * requested duration, none for a request without duration or program; melopunch: the startup pre-roll, one
 * ad of the asked length for the channel asked for), the ads' audio (ad.wav: silent 8 kHz PCM of the
 * asked length), the impression and tracking beacons (imp, track) and the ad logs (api/adtarget/error,
 * api/adtarget/id3tag). Every VAST request, beacon and log is kept in arrival order (received()).
 * The native ad network (ssp/native, which the AdPopcorn stand-in asks): the first ad of data/ssp.json that targets the
 * requested placement; none for a placement that no ad targets.
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class AdRoutes {
    private static final Map<ZennetoServer, AdRoutes> ALL = Collections.synchronizedMap(new WeakHashMap<>());
    static final int MAX_BREAK = 30;
    private final List<String> received = Collections.synchronizedList(new ArrayList<>());

    static void add(ZennetoServer server) {
        AdRoutes ads = new AdRoutes();
        ALL.put(server, ads);
        server.route("radio@radio", ads::breakVast);
        server.route("melopunch", ads::preRollVast);
        server.route("ssp/native", (exchange, host, path) -> nativeAd(server, query(exchange).getOrDefault("placement", "")));
        server.route("ad.wav", (exchange, host, path) -> wav(Integer.parseInt(query(exchange).getOrDefault("s", "1"))));
        for (String kind : new String[] {"imp", "track", "api/adtarget/error", "api/adtarget/id3tag"}) {
            server.route(kind, (exchange, host, path) -> ads.keep(exchange, kind));
        }
    }

    /** The ad routes of server. */
    public static AdRoutes of(ZennetoServer server) {
        return ALL.get(server);
    }

    /** What was received, oldest first: "vast <query>", "imp ad=..", "track event=..&ad=..", "api/adtarget/error <form>". */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    private String keep(HttpExchange exchange, String kind) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        String query = exchange.getRequestURI().getRawQuery();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("form")) body = URLDecoder.decode(body, StandardCharsets.UTF_8);
        received.add(kind + " " + (body.isEmpty() ? (query == null ? "" : query) : body));
        return "{\"result\":\"ok\"}";
    }

    /**
     * The ad break: as many 10-second ads as the requested duration (seconds) holds, for the channel and program
     * asked; ads are sold for breaks of up to MAX_BREAK seconds, so a longer break (or one without program) gets none.
     */
    private String breakVast(HttpExchange exchange, String host, String path) {
        received.add("vast " + exchange.getRequestURI().getRawQuery());
        Map<String, String> q = query(exchange);
        int seconds = Integer.parseInt(q.getOrDefault("duration", "0"));
        String program = q.getOrDefault("c.x.program", "");
        StringBuilder vast = new StringBuilder("<VAST version=\"3.0\">");
        for (int i = 0; !program.isEmpty() && seconds <= MAX_BREAK && i < seconds / 10; i++) {
            vast.append(ad(host, q.getOrDefault("c.x.channel", "") + "-" + program + "-" + (i + 1), 10));
        }
        return vast.append("</VAST>").toString();
    }

    /** The first ad that targets the placement ({"ad":null} if none does). */
    private static String nativeAd(ZennetoServer server, String placement) throws IOException {
        ObjectNode answer = ZennetoServer.JSON.createObjectNode().put("placement", placement).putNull("ad");
        for (JsonNode ad : server.data("ssp.json").get("ads")) {
            for (JsonNode p : ad.get("placements")) {
                if (p.asText().equals(placement)) return answer.set("ad", ((ObjectNode) ad.deepCopy()).without("placements")).toString();
            }
        }
        return answer.toString();
    }

    /** The startup pre-roll: one ad of the seconds the tag asks for (len, 10 if not named) for its channel (ch); none without a channel. */
    private String preRollVast(HttpExchange exchange, String host, String path) {
        Map<String, String> q = query(exchange);
        String channel = q.getOrDefault("ch", "");
        int seconds = Integer.parseInt(q.getOrDefault("len", "10"));
        return "<VAST version=\"3.0\">" + (channel.isEmpty() ? "" : ad(host, "preroll-" + channel, seconds)) + "</VAST>";
    }

    private static String ad(String host, String id, int seconds) {
        String base = "https://" + host + "/";
        StringBuilder tracking = new StringBuilder();
        for (String event : new String[] {"start", "firstQuartile", "midpoint", "thirdQuartile", "complete"}) {
            tracking.append("<Tracking event=\"").append(event).append("\">").append(base).append("track?event=")
                    .append(event).append("&amp;ad=").append(id).append("</Tracking>");
        }
        return "<Ad id=\"" + id + "\"><InLine><AdSystem>stand-in</AdSystem><AdTitle>" + id + "</AdTitle>"
                + "<Impression>" + base + "imp?ad=" + id + "</Impression><Creatives><Creative><Linear>"
                + String.format("<Duration>00:00:%02d</Duration>", seconds)
                + "<TrackingEvents>" + tracking + "</TrackingEvents><MediaFiles><MediaFile delivery=\"progressive\" type=\"audio/wav\">"
                + base + "ad.wav?s=" + seconds + "&amp;ad=" + id + "</MediaFile></MediaFiles></Linear></Creative></Creatives></InLine></Ad>";
    }

    /**
     * Silent 8-bit mono PCM at 8 kHz of about the given seconds, as a WAV file. The server answers text, so the
     * sizes are chosen with every byte under 0x80 and the samples are 0x7F (the middle of the 8-bit range).
     */
    static String wav(int seconds) {
        int n = seconds * 8000;
        while (!ascii(n) || !ascii(n + 36)) n--;
        StringBuilder out = new StringBuilder("RIFF").append(le(n + 36)).append("WAVEfmt ").append(le(16))
                .append((char) 1).append((char) 0).append((char) 1).append((char) 0).append(le(8000)).append(le(8000))
                .append((char) 1).append((char) 0).append((char) 8).append((char) 0).append("data").append(le(n));
        for (int i = 0; i < n; i++) out.append((char) 0x7F);
        return out.toString();
    }

    private static boolean ascii(int v) {
        return (v & 0x80808080) == 0;
    }

    private static String le(int v) {
        return "" + (char) (v & 0xFF) + (char) ((v >> 8) & 0xFF) + (char) ((v >> 16) & 0xFF) + (char) ((v >> 24) & 0xFF);
    }

    static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> out = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }
}
