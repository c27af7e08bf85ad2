/*
 * Part of the stand-in for the app's servers (see ZennetoServer): the paths of the older screens.
 * podcast_list (the listen-again list of a program, by vod_id and page): the program's replays from
 * data/replays.json, ten a page, newest first, with the program's best replays on the first page and the
 * total count of both. xmlPodcastList_rev1.jsp (a best entry's list, by the best vod id and page): the same, from that vod's
 * entry.
 * broadplan_CH.json (the older player service's broadcast plan of an FM channel): today's programs of the
 * channel (data/old.json names its entry of data/channels.json), those of other weekdays left out, each with
 * its vod id, whether it is on air now and the channel's video radio. main_image.json: the program map of those channels (their schedule
 * pages). api/xml/VOD/DATE.xml: the songs of a program (its playlist in channels.json) on that day.
 * GetInitialInfo_rev2.xml: the notice of data/old.json and the app's market version of data/intro.json.
 * The older podcast area's XML (g4/podcast/apis/..., g4/podcast/xml/..., app_pod/search_*.jsp): the programs of
 * data/podcasts.json as channels with their episodes (newest first unless sorted otherwise), their subscribers,
 * likes and notices from data/old.json; subscribe, like, favorite, view, stream and review requests change
 * counts and lists kept in memory, which later answers show; rankings by the week's plays or by subscribers;
 * search by title. An unknown channel or episode answers responseCode 404.
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.ToIntFunction;

final class OldRoutes {
    static final int PAGE_SIZE = 10;

    private final ZennetoServer server;
    /** Changes the app made: subscribers, likes, views and streams by channel or episode id; reviews by channel. */
    private final Map<String, Integer> subscribed = new HashMap<>(), liked = new HashMap<>(), viewed = new HashMap<>(),
            streamed = new HashMap<>();
    private final Set<String> favorites = new HashSet<>();
    private final Map<String, List<String[]>> reviews = new HashMap<>();

    private OldRoutes(ZennetoServer server) {
        this.server = server;
    }

    static void add(ZennetoServer server) {
        OldRoutes routes = new OldRoutes(server);
        server.route("podcast_list", (exchange, host, path) -> routes.replays(exchange));
        server.route("xmlPodcastList_rev1.jsp", (exchange, host, path) -> routes.replays(exchange));
        for (String ch : new String[] {"RA01", "RA02", "RA03"}) {
            server.route("broadplan_" + ch + ".json", (exchange, host, path) -> routes.plan(ch));
        }
        server.route("main_image.json", (exchange, host, path) -> routes.imageMap());
        server.route("GetInitialInfo_rev2.xml", (exchange, host, path) -> routes.initialInfo());
        server.route("api/xml/", (exchange, host, path) -> routes.songs(path));
        server.route("channel/get.jsp", (e, h, p) -> routes.channel(e));
        server.route("channel/view.jsp", (e, h, p) -> routes.count(e, routes.viewed));
        server.route("episode/stream.jsp", (e, h, p) -> routes.count(e, routes.streamed));
        server.route("channel/subscribe.jsp", (e, h, p) -> routes.toggle(e, routes.subscribed, "subscribers"));
        server.route("channel/like.jsp", (e, h, p) -> routes.toggle(e, routes.liked, "likes"));
        server.route("episode/favorite.jsp", (e, h, p) -> routes.favorite(e));
        server.route("episode/get_list.jsp", (e, h, p) -> routes.episodes(e, false));
        server.route("episode/get_player_list.jsp", (e, h, p) -> routes.episodes(e, true));
        server.route("episode/get.jsp", (e, h, p) -> routes.episode(e));
        server.route("channel/get_notice.jsp", (e, h, p) -> routes.notices(e));
        server.route("channel/get_review.jsp", (e, h, p) -> routes.reviews(e));
        server.route("channel/write_review.jsp", (e, h, p) -> routes.writeReview(e));
        server.route("user/get.jsp", (e, h, p) -> routes.user(e));
        server.route("channel/get_category.jsp", (e, h, p) -> routes.category(e));
        server.route("channel/recomm.xml", (e, h, p) -> routes.recommended(false));
        server.route("episode/recomm.xml", (e, h, p) -> routes.recommended(true));
        server.route("channel/subscribe_top10.xml", (e, h, p) -> routes.channelsBy(routes::subscribers, 10));
        server.route("channel/ranking/", (e, h, p) -> routes.channelsBy(c -> c.path("counts").path("week").asInt(), 50));
        server.route("channel/subscribe/", (e, h, p) -> routes.channelsBy(routes::subscribers, 50));
        server.route("episode/ranking/", (e, h, p) -> routes.episodeRanking());
        server.route("search_ch.jsp", (e, h, p) -> routes.searchChannels(e));
        server.route("search_ep.jsp", (e, h, p) -> routes.searchEpisodes(e));
    }

    private String replays(HttpExchange exchange) throws IOException {
        Map<String, String> params = ZennetoServer.query(exchange);
        JsonNode program = server.data("replays.json").path(String.valueOf(params.get("vod_id")));
        int page = params.containsKey("page") ? Math.max(1, Integer.parseInt(params.get("page"))) : 1;
        ArrayNode all = ZennetoServer.JSON.createArrayNode();
        program.path("aods").forEach(all::add);
        ObjectNode answer = ZennetoServer.JSON.createObjectNode();
        ObjectNode out = answer.putObject("root").putObject("program");
        // The rows that the list will hold, its best replays included, as the replays list counts its rows against it.
        out.put("totalcnt", String.valueOf(all.size() + program.path("best").size()));
        if (page == 1 && program.has("best")) out.putObject("best_list").set("best", program.get("best"));
        ArrayNode aods = out.putObject("aods").putArray("aod");
        // Newest broadcast first.
        java.util.List<JsonNode> sorted = new java.util.ArrayList<>();
        all.forEach(sorted::add);
        sorted.sort((a, b) -> b.path("broad_date").asText().compareTo(a.path("broad_date").asText()));
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(sorted.size(), page * PAGE_SIZE); i++) aods.add(sorted.get(i));
        return answer.toString();
    }

    /**
     * GetInitialInfo_rev2.xml (the quick-circle cover's start-up check, in JSON as JsonHelper reads it): the notice of
     * data/old.json, and the app's device entry with the market's version and address of data/intro.json.
     */
    private String initialInfo() throws IOException {
        JsonNode info = server.data("old.json").path("initial_info");
        JsonNode market = server.data("intro.json").path("intro").path("version").path("version");
        ObjectNode answer = ZennetoServer.JSON.createObjectNode();
        ObjectNode zenneto = answer.putObject("zenneto");
        zenneto.set("notice", info.path("notice"));
        zenneto.putObject("version_info").putArray("device").addObject().put("did", info.path("did").asText())
                .put("version", market.path("version").asText()).put("market", market.path("market").asText());
        return answer.toString();
    }

    /** broadplan_CH.json: the channel's programs of today, in the layout DataBroadcastPlan.setBroadcastPlan reads. */
    private String plan(String ch) throws IOException {
        String key = server.data("old.json").path("fm").path(ch).asText();
        JsonNode channel = server.data("channels.json").path("channels").path(key);
        ZonedDateTime now = ZonedDateTime.now(ZennetoServer.ZONE);
        String day = String.valueOf(now.getDayOfWeek().getValue());
        String hhmm = now.format(DateTimeFormatter.ofPattern("HHmm"));
        ObjectNode answer = ZennetoServer.JSON.createObjectNode();
        ObjectNode plan = answer.putObject("broadcast_plan");
        plan.put("channel", ch);
        plan.put("date", now.format(DateTimeFormatter.BASIC_ISO_DATE).substring(0, 8));
        ArrayNode programs = plan.putObject("program_list").putArray("program");
        for (JsonNode p : channel.path("programs")) {
            if (!p.path("days").asText("1234567").contains(day)) continue;
            String start = p.path("start_time").asText(), end = p.path("end_time").asText();
            boolean onAir = start.compareTo(end) < 0 ? start.compareTo(hhmm) <= 0 && hhmm.compareTo(end) < 0
                    : start.compareTo(hhmm) <= 0 || hhmm.compareTo(end) < 0;
            ObjectNode item = programs.addObject();
            item.put("seq", String.valueOf(programs.size()));
            item.put("title", p.path("title").asText());
            item.put("start_time", start);
            item.put("end_time", end);
            item.put("vod_id", p.path("vodid").asText(p.path("programcd").asText()));
            item.put("channelid", ch);
            item.put("programid", p.path("programid").asText());
            item.put("onair_flag", onAir ? "Y" : "N");
            // The channel's video radio (channels.json), as DataBroadcastPlan reads it: its play type, empty for none.
            item.put("view_radio", channel.path("view_radio").path("v_play_type").asText());
        }
        return answer.toString();
    }

    /**
     * main_image.json (the older screens' program map, which their schedule pages list): every program of the FM
     * channels of data/old.json, in service, with its replays, videos and photos offered.
     */
    private String imageMap() throws IOException {
        ObjectNode answer = ZennetoServer.JSON.createObjectNode();
        ObjectNode root = answer.putObject("root");
        root.put("update", ZonedDateTime.now(ZennetoServer.ZONE).format(DateTimeFormatter.BASIC_ISO_DATE).substring(0, 8));
        root.putObject("background").putArray("image");
        ArrayNode programs = root.putObject("channels").putArray("program");
        JsonNode channels = server.data("channels.json").path("channels");
        for (java.util.Iterator<Map.Entry<String, JsonNode>> it = server.data("old.json").path("fm").fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> fm = it.next();
            for (JsonNode p : channels.path(fm.getValue().asText()).path("programs")) {
                ObjectNode item = programs.addObject();
                item.put("channel_cd", fm.getKey());
                item.put("title", p.path("title").asText());
                item.put("vodid", p.path("vodid").asText(p.path("programcd").asText()));
                item.put("start_time", p.path("start_time").asText());
                item.put("end_time", p.path("end_time").asText());
                for (String f : new String[] {"service_yn", "re_listen", "re_view", "photo_room", "re_playlist"}) item.put(f, "Y");
            }
        }
        return answer.toString();
    }

    /** api/xml/VOD/yyyyMMdd.xml: the songs played in the program of that vod id (its playlist in channels.json) that day. */
    private String songs(String path) throws IOException {
        String[] parts = path.substring(path.indexOf("api/xml/") + "api/xml/".length()).replace(".xml", "").split("/");
        if (parts.length < 2) return null;
        ArrayNode songs = ZennetoServer.JSON.createArrayNode();
        for (JsonNode channel : server.data("channels.json").path("channels")) {
            for (JsonNode p : channel.path("programs")) {
                if (!p.path("vodid").asText(p.path("programcd").asText()).equals(parts[0])) continue;
                for (JsonNode s : p.path("playlist")) {
                    ObjectNode song = songs.addObject();
                    song.put("songTitle", s.path("SONG_TITLE").asText());
                    song.put("displayName", s.path("ARTIST_NAME").asText());
                    song.put("startTime", parts[1] + s.path("time").asText() + "00");
                    // The album art's address, "null" (as text) when the playlist names none.
                    song.put("albumImg", s.path("albumImg").asText("null"));
                }
            }
        }
        ObjectNode answer = ZennetoServer.JSON.createObjectNode();
        answer.putObject("selectmusic").putObject("songs").set("song", songs);
        return answer.toString();
    }

    // ----- the older podcast area (XML) -----

    private synchronized List<JsonNode> channels() throws IOException {
        List<JsonNode> list = new ArrayList<>();
        server.data("podcasts.json").path("programs").forEach(list::add);
        return list;
    }

    private JsonNode channelOf(String id) throws IOException {
        for (JsonNode c : channels()) if (c.path("vod_id").asText().equals(id)) return c;
        return null;
    }

    private JsonNode extra(JsonNode channel) throws IOException {
        return server.data("old.json").path("podcast_channels").path(channel.path("vod_id").asText());
    }

    private synchronized int subscribers(JsonNode c) {
        try {
            return extra(c).path("subscribers").asInt() + subscribed.getOrDefault(c.path("vod_id").asText(), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The channel's count of a kind (subscribers, likes): its base in data/old.json and the app's changes. */
    private synchronized int counted(JsonNode c, Map<String, Integer> changes, String base) throws IOException {
        return extra(c).path(base).asInt() + changes.getOrDefault(c.path("vod_id").asText(), 0);
    }

    /** The rank (1 first) of the channel among all by the given count. */
    private int rank(JsonNode channel, ToIntFunction<JsonNode> by) throws IOException {
        int rank = 1;
        for (JsonNode c : channels()) if (by.applyAsInt(c) > by.applyAsInt(channel)) rank++;
        return rank;
    }

    private String channelXml(JsonNode c) throws IOException {
        return channelXml(c, x -> x.path("counts").path("week").asInt());
    }

    private String channelXml(JsonNode c, ToIntFunction<JsonNode> by) throws IOException {
        String id = c.path("vod_id").asText();
        return "<id>" + id + "</id>" + tag("title", c.path("title").asText()) + tag("description", c.path("podcast_desc").asText())
                + tag("category", server.data("old.json").path("category_codes").path(c.path("category").asText()).asText())
                + tag("imageUrl", extra(c).path("image_url").asText()) + tag("subscribeCount", subscribers(c))
                + tag("likeCount", counted(c, liked, "likes"))
                + tag("viewCount", c.path("counts").path("total").asInt() + viewed.getOrDefault(id, 0))
                + tag("ranking", rank(c, by))
                + tag("subscribeRanking", rank(c, this::subscribers));
    }

    private String episodeXml(JsonNode c, JsonNode e) throws IOException {
        String id = e.path("episode_id").asText();
        return "<id>" + id + "</id>" + tag("title", e.path("title").asText()) + tag("updateDate", e.path("broad_date").asText().replace(".", ""))
                + tag("streamingUrl", e.path("media_url").asText()) + tag("duration", e.path("duration").asInt() / 1000)
                + tag("viewCount", e.path("counts").path("total").asInt() + streamed.getOrDefault(id, 0))
                + "<channel>" + channelXml(c) + "</channel>";
    }

    private static String tag(String name, Object value) {
        String text = String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<" + name + ">" + text + "</" + name + ">";
    }

    private static String answer(int code, String body) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>" + tag("responseCode", code) + body + "</root>";
    }

    /** A page (offset, limit) of the items as list entries, with the total count. */
    private static String page(List<String> items, Map<String, String> params, String wrap) {
        int offset = params.containsKey("offset") ? Integer.parseInt(params.get("offset")) : 0;
        int limit = params.containsKey("limit") ? Integer.parseInt(params.get("limit")) : items.size();
        StringBuilder out = new StringBuilder(tag("totalCount", items.size()));
        for (int i = offset; i < Math.min(items.size(), offset + limit); i++) {
            out.append("<list><").append(wrap).append('>').append(items.get(i)).append("</").append(wrap).append("></list>");
        }
        return answer(200, out.toString());
    }

    private String channel(HttpExchange exchange) throws IOException {
        JsonNode c = channelOf(ZennetoServer.query(exchange).get("channelId"));
        return c == null ? answer(404, "") : answer(200, "<channel>" + channelXml(c) + "</channel>");
    }

    /** view.jsp and stream.jsp: one more view of the channel, or stream of the episode. */
    private synchronized String count(HttpExchange exchange, Map<String, Integer> counts) {
        Map<String, String> params = ZennetoServer.query(exchange);
        String id = params.containsKey("episodeId") ? params.get("episodeId") : params.get("channelId");
        return answer(200, tag("count", counts.merge(id, 1, Integer::sum)));
    }

    /** subscribe.jsp and like.jsp: type=register adds one, unregister takes one off; the answer is the new count. */
    private synchronized String toggle(HttpExchange exchange, Map<String, Integer> changes, String base) throws IOException {
        Map<String, String> params = ZennetoServer.query(exchange);
        JsonNode c = channelOf(params.get("channelId"));
        if (c == null) return answer(404, "");
        changes.merge(params.get("channelId"), "unregister".equals(params.get("type")) ? -1 : 1, Integer::sum);
        return answer(200, tag("count", counted(c, changes, base)));
    }

    private synchronized String favorite(HttpExchange exchange) {
        Map<String, String> params = ZennetoServer.query(exchange);
        String key = params.get("channelId") + "/" + params.get("episodeId");
        if ("unregister".equals(params.get("type"))) favorites.remove(key);
        else favorites.add(key);
        return answer(200, tag("favorite", favorites.contains(key) ? "Y" : "N"));
    }

    private static Comparator<JsonNode> newest() {
        return Comparator.comparing((JsonNode e) -> e.path("broad_date").asText()).reversed();
    }

    /** get_list.jsp (sorted: new, old, fav_high, fav_low; paged) and get_player_list.jsp (all, newest first). */
    private String episodes(HttpExchange exchange, boolean all) throws IOException {
        Map<String, String> params = ZennetoServer.query(exchange);
        JsonNode c = channelOf(params.get("channelId"));
        if (c == null) return answer(404, "");
        List<JsonNode> list = new ArrayList<>();
        c.path("episodes").forEach(list::add);
        String sort = all ? "new" : String.valueOf(params.get("sort"));
        Comparator<JsonNode> plays = Comparator.comparingInt(e -> e.path("counts").path("total").asInt());
        list.sort(sort.equals("old") ? newest().reversed() : sort.equals("fav_high") ? plays.reversed()
                : sort.equals("fav_low") ? plays : newest());
        List<String> items = new ArrayList<>();
        for (JsonNode e : list) items.add(episodeXml(c, e));
        return page(items, all ? Map.of() : params, "episodes");
    }

    private String episode(HttpExchange exchange) throws IOException {
        String id = ZennetoServer.query(exchange).get("episodeId");
        for (JsonNode c : channels()) {
            for (JsonNode e : c.path("episodes")) {
                if (e.path("episode_id").asText().equals(id)) return answer(200, "<episode>" + episodeXml(c, e) + "</episode>");
            }
        }
        return answer(404, "");
    }

    private String notices(HttpExchange exchange) throws IOException {
        Map<String, String> params = ZennetoServer.query(exchange);
        JsonNode c = channelOf(params.get("channelId"));
        if (c == null) return answer(404, "");
        List<String> items = new ArrayList<>();
        for (JsonNode n : extra(c).path("notices")) {
            items.add(tag("title", n.path("title").asText()) + tag("url", n.path("url").asText()) + tag("regDate", n.path("reg_date").asText()));
        }
        return page(items, params, "notice");
    }

    /** get_review.jsp: the channel's reviews, newest first. */
    private synchronized String reviews(HttpExchange exchange) {
        Map<String, String> params = ZennetoServer.query(exchange);
        List<String> items = new ArrayList<>();
        List<String[]> list = reviews.getOrDefault(params.get("channelId"), List.of());
        for (int i = list.size() - 1; i >= 0; i--) {
            String[] r = list.get(i);
            items.add(tag("id", i + 1) + tag("userId", r[0]) + tag("nickname", r[1]) + tag("content", r[2])
                    + tag("datetime", r[3]) + tag("type", "text"));
        }
        return page(items, params, "review");
    }

    /** write_review.jsp: a signed-in member's review of a channel (userId, channelId, content). */
    private synchronized String writeReview(HttpExchange exchange) throws IOException {
        Map<String, String> params = ZennetoServer.query(exchange);
        JsonNode member = member(params.get("userId"));
        String content = URLDecoder.decode(String.valueOf(params.get("content")), StandardCharsets.UTF_8);
        if (member == null || channelOf(params.get("channelId")) == null || content.isBlank()) return answer(400, "");
        String when = ZonedDateTime.now(ZennetoServer.ZONE).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
        reviews.computeIfAbsent(params.get("channelId"), k -> new ArrayList<>())
                .add(new String[] {member.path("id").asText(), member.path("name").asText(), content, when});
        return answer(200, "");
    }

    private JsonNode member(String id) throws IOException {
        for (JsonNode m : server.data("members.json").path("members")) if (m.path("id").asText().equals(id)) return m;
        return null;
    }

    private String user(HttpExchange exchange) throws IOException {
        JsonNode m = member(ZennetoServer.query(exchange).get("id"));
        return m == null ? answer(404, "") : answer(200, tag("id", m.path("id").asText()) + tag("nickname", m.path("name").asText()));
    }

    /**
     * get_category.jsp: the channels of a category code (00 and 99 all of them), sorted (new: newest episode
     * first; title; view and like: most first; reply: most reviews first) and paged.
     */
    private String category(HttpExchange exchange) throws IOException {
        Map<String, String> params = ZennetoServer.query(exchange);
        String code = String.valueOf(params.get("category"));
        JsonNode codes = server.data("old.json").path("category_codes");
        List<JsonNode> list = new ArrayList<>();
        for (JsonNode c : channels()) {
            if (code.equals("00") || code.equals("99") || codes.path(c.path("category").asText()).asText().equals(code)) list.add(c);
        }
        String sort = String.valueOf(params.get("sort"));
        Comparator<JsonNode> order;
        if (sort.equals("title")) order = Comparator.comparing(c -> c.path("title").asText());
        else if (sort.equals("view")) order = Comparator.comparingInt((JsonNode c) -> c.path("counts").path("total").asInt()).reversed();
        else if (sort.equals("like")) order = Comparator.comparingInt((JsonNode c) -> likes(c)).reversed();
        else if (sort.equals("reply")) order = Comparator.comparingInt((JsonNode c) -> replies(c)).reversed();
        else order = Comparator.comparing((JsonNode c) -> latest(c)).reversed();
        list.sort(order);
        List<String> items = new ArrayList<>();
        for (JsonNode c : list) items.add(channelXml(c));
        return page(items, params, "channels");
    }

    private int likes(JsonNode c) {
        try {
            return counted(c, liked, "likes");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized int replies(JsonNode c) {
        return reviews.getOrDefault(c.path("vod_id").asText(), List.of()).size();
    }

    private static String latest(JsonNode c) {
        String last = "";
        for (JsonNode e : c.path("episodes")) if (e.path("broad_date").asText().compareTo(last) > 0) last = e.path("broad_date").asText();
        return last;
    }

    /** recomm.xml: the recommended channels of data/old.json, or (episodes) each one's newest episode. */
    private String recommended(boolean episodes) throws IOException {
        List<String> items = new ArrayList<>();
        for (JsonNode id : server.data("old.json").path("recommended_channels")) {
            JsonNode c = channelOf(id.asText());
            if (c == null) continue;
            if (!episodes) {
                items.add(channelXml(c));
                continue;
            }
            List<JsonNode> list = new ArrayList<>();
            c.path("episodes").forEach(list::add);
            list.sort(newest());
            if (!list.isEmpty()) items.add(episodeXml(c, list.get(0)));
        }
        return page(items, Map.of(), episodes ? "episodes" : "channels");
    }

    /** The first count channels, most first by the given count. */
    private String channelsBy(ToIntFunction<JsonNode> by, int count) throws IOException {
        List<JsonNode> list = channels();
        list.sort(Comparator.comparingInt(by).reversed());
        List<String> items = new ArrayList<>();
        for (JsonNode c : list.subList(0, Math.min(count, list.size()))) items.add(channelXml(c, by));
        return page(items, Map.of(), "channels");
    }

    /** episode/ranking/DATE.xml: every episode, most played this week first. */
    private String episodeRanking() throws IOException {
        List<JsonNode[]> all = new ArrayList<>();
        for (JsonNode c : channels()) for (JsonNode e : c.path("episodes")) all.add(new JsonNode[] {c, e});
        all.sort(Comparator.comparingInt((JsonNode[] x) -> x[1].path("counts").path("week").asInt()).reversed());
        List<String> items = new ArrayList<>();
        for (JsonNode[] x : all) items.add(episodeXml(x[0], x[1]));
        return page(items, Map.of(), "episodes");
    }

    private static String query(HttpExchange exchange) {
        String q = ZennetoServer.query(exchange).get("query");
        return q == null ? "" : URLDecoder.decode(q, StandardCharsets.UTF_8).toLowerCase(Locale.ROOT);
    }

    /** search_ch.jsp: the channels whose title holds the query. */
    private String searchChannels(HttpExchange exchange) throws IOException {
        String q = query(exchange);
        List<String> items = new ArrayList<>();
        for (JsonNode c : channels()) if (c.path("title").asText().toLowerCase(Locale.ROOT).contains(q)) items.add(channelXml(c));
        return page(items, ZennetoServer.query(exchange), "channels");
    }

    /** search_ep.jsp: the episodes whose title holds the query, newest first. */
    private String searchEpisodes(HttpExchange exchange) throws IOException {
        String q = query(exchange);
        List<JsonNode[]> found = new ArrayList<>();
        for (JsonNode c : channels()) {
            for (JsonNode e : c.path("episodes")) if (e.path("title").asText().toLowerCase(Locale.ROOT).contains(q)) found.add(new JsonNode[] {c, e});
        }
        found.sort(Comparator.comparing((JsonNode[] x) -> x[1].path("broad_date").asText()).reversed());
        List<String> items = new ArrayList<>();
        for (JsonNode[] x : found) items.add(episodeXml(x[0], x[1]));
        return page(items, ZennetoServer.query(exchange), "episodes");
    }
}
