/*
 * Part of the stand-in for the app's servers (see ZennetoServer): the bundled ad SDK's ad server,
 * host gfp.ad.server. is/v2 answers the SDK's initialization (a POST of its context) from data/gfp.json: the
 * publisher's providers, crash-report setting and last update time, with the device's NAC (the one it sent, or
 * a new one); a publisher that gfp.json doesn't know gets an error instead. vast/wrapper?ad=N answers a VAST
 * Wrapper that points at vast/inline?ad=N on the same host, which answers the InLine ad N: a 15-second linear
 * creative with its media files at two sizes (video/<N>_360.mp4 at 800 kbps, video/<N>_720.mp4 at 2000 kbps), its
 * click-through (landing?ad=N) and an impression beacon; each document's impression names the ad and the document.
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
        server.route("vast/wrapper", (exchange, host, path) -> wrapper(host, ZennetoServer.query(exchange).get("ad")));
        server.route("vast/inline", (exchange, host, path) -> inline(host, ZennetoServer.query(exchange).get("ad")));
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

    private static String wrapper(String host, String ad) {
        return "<VAST version=\"3.0\"><Ad id=\"w" + ad + "\"><Wrapper><AdSystem>gfp</AdSystem>"
                + "<VASTAdTagURI><![CDATA[https://" + host + "/vast/inline?ad=" + ad + "]]></VASTAdTagURI>"
                + "<Impression><![CDATA[https://" + host + "/vast/impression?ad=" + ad + "&doc=wrapper]]></Impression>"
                + "<Creatives/></Wrapper></Ad></VAST>";
    }

    private static String inline(String host, String ad) {
        String media = "https://" + host + "/video/" + ad;
        return "<VAST version=\"3.0\"><Ad id=\"" + ad + "\"><InLine><AdSystem>gfp</AdSystem><AdTitle>ad " + ad + "</AdTitle>"
                + "<Impression><![CDATA[https://" + host + "/vast/impression?ad=" + ad + "&doc=inline]]></Impression>"
                + "<Creatives><Creative id=\"c" + ad + "\"><Linear><Duration>00:00:15</Duration>"
                + "<VideoClicks><ClickThrough><![CDATA[https://" + host + "/landing?ad=" + ad + "]]></ClickThrough></VideoClicks><MediaFiles>"
                + "<MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\" bitrate=\"800\">"
                + "<![CDATA[" + media + "_360.mp4]]></MediaFile>"
                + "<MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"1280\" height=\"720\" bitrate=\"2000\">"
                + "<![CDATA[" + media + "_720.mp4]]></MediaFile>"
                + "</MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>";
    }
}
