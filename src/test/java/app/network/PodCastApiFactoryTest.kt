package app.network

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

/** A detail tab's episode list is fetched from the tab's own next-page address and parsed into episodes. */
class PodCastApiFactoryTest {
    private lateinit var server: HttpServer
    private val seen = mutableListOf<String>()

    @Before
    fun start() {
        server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        server.createContext("/") { exchange ->
            seen += exchange.requestURI.toString() + " " + exchange.requestHeaders.getFirst("Cache-Control")
            val vodId = exchange.requestURI.query.substringAfter("vod_id=").substringBefore('&')
            val body = """{"count":2,"list":[{"episode_id":"E1","title":"$vodId one"},{"episode_id":"E2","title":"$vodId two"}]}"""
                .toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun episodeListFollowsTheTabsAddressAndParsesEpisodes() {
        val url = "http://localhost:${server.address.port}/podcast/episodes?vod_id=V7&offset=10&limit=10"
        val response = PodCastApiFactory.getPodCastEpisodeList(url, "V7", "new", 10, 10).execute()

        val model = response.body()!!
        assertEquals(2, model.count)
        assertEquals(listOf("E1", "E2"), model.list!!.map { it.episodeId })
        assertEquals("V7 two", model.list!![1].title)
        assertEquals(listOf("/podcast/episodes?vod_id=V7&offset=10&limit=10 no-cache"), seen)
    }
}
