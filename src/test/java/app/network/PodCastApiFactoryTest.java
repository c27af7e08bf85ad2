/*
 * Starts a local JDK HttpServer on a free port that answers every path with a two-episode JSON
 * list whose titles echo the request's vod_id, and records each request it receives. The test
 * calls the factory's episode-list method against that server, then checks the parsed count, the
 * episode ids and titles, and the single request that reached the server. start runs before each
 * test and stop after it, so every test gets its own server and its own empty record.
 */
package app.network;

import static org.junit.Assert.assertEquals;

import com.selrelix.zenneto.models.podcast.PodCastEpisodeListModel;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A detail tab's episode list is fetched from the tab's own next-page address and parsed into episodes. */
@RunWith(RobolectricTestRunner.class)
public class PodCastApiFactoryTest {
    private HttpServer server;
    /**
     * One entry per request, in arrival order: the request URI, a space, then the Cache-Control
     * header value, which concatenates as the text null when the header is absent.
     */
    private final List<String> seen = new ArrayList<>();

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, which the test reads back through getAddress.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            seen.add(exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("Cache-Control"));
            String query = exchange.getRequestURI().getQuery();
            // Takes the text after the first vod_id= up to the next ampersand; for
            // vod_id=V7&offset=10&limit=10 this gives V7, so the titles become V7 one and V7 two.
            String vodId = query.substring(query.indexOf("vod_id=") + 7).split("&")[0];
            byte[] body = ("{\"count\":2,\"list\":[{\"episode_id\":\"E1\",\"title\":\"" + vodId + " one\"},"
                    + "{\"episode_id\":\"E2\",\"title\":\"" + vodId + " two\"}]}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            // The declared length equals the body's byte count, so the client reads exactly that
            // body.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void episodeListFollowsTheTabsAddressAndParsesEpisodes() throws Exception {
        String url = "http://localhost:" + server.getAddress().getPort() + "/podcast/episodes?vod_id=V7&offset=10&limit=10";
        PodCastEpisodeListModel model =
                PodCastApiFactory.INSTANCE.getPodCastEpisodeList(url, "V7", "new", 10, 10).execute().body();

        assertEquals(2, model.getCount());
        assertEquals("E1", model.getList().get(0).getEpisodeId());
        assertEquals("V7 two", model.getList().get(1).getTitle());
        // List equality proves that exactly one request was made, to the given path and query
        // unchanged, and that it carried Cache-Control no-cache.
        assertEquals(List.of("/podcast/episodes?vod_id=V7&offset=10&limit=10 no-cache"), seen);
    }
}
