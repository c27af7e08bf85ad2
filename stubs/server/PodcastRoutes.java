/*
 * Part of the stand-in for the app's servers (see ZennetoServer): the podcast API (podcasts),
 * from data/podcasts.json (categories; programs with their episodes and their week, month and total plays).
 * Under .../podcast/: formation/top10 (the ten most played programs of the week), categories, programs
 * (a category's or a keyword's programs, paged), popular/programs and popular/episodes (ranked by the
 * asked period), episodes (a program's, newest first or oldest first), program/VOD, episode/VOD/EP and
 * player/episodes/VOD/EP (the episodes around one), episode/VOD/EP/next and /previous (the older and the newer one);
 * an episode's media_url path answers silent MP3 of its duration (PlaybackRoutes). The broadcast programs' API (.../radioapp/1.0/): onair/program/VOD
 * (a program with its clips list's address), clip/program/CHANNEL/VOD (its video clips, newest first, paged) and
 * clip/vod/MEDIAID (one clip: its media, 10 s of silent MP3 on this server, as no video encoder is at hand here).
 * The listeners' replies (gonggam host, .../comment/radio/list): a program's replies by board_code and board_url (its
 * vod id), newest first, paged; .../comment/radio/create a signed-in member's reply, first in later lists; a reply's report
 * (.../radio/module/create_report, handed on by SelteVikRoutes) marks it REPORTED in later lists. A program's score
 * (.../program/score/VOD, POST a member's score; .../program/score/user/VOD with the member's own) from its scores by member.
 * The radio app API's .../block and .../block/USERNO (PUT, DELETE): the signed-in member's blocked users (data/members.json). A broadcast program's events (.../intro/popups, from data/channels.json): the current
 * events of the program whose vodid is vod_id, sort=expiring soonest ending first. Each answer is computed from the request.
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class PodcastRoutes {
    private final JsonNode data;
    /** Each server's routes, for the reports of program replies that the live log's report route hands on (SelteVikRoutes). */
    private static final Map<ZennetoServer, PodcastRoutes> ROUTES = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    private PodcastRoutes(JsonNode data) {
        this.data = data;
    }

    static void add(ZennetoServer server) {
        PodcastRoutes r;
        try {
            r = new PodcastRoutes(server.data("podcasts.json"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ROUTES.put(server, r);
        server.route("podcast/formation/top10", (ex, host, path) -> r.top10(host));
        server.route("podcast/categories", (ex, host, path) -> r.list(r.data.get("categories"), 0, Integer.MAX_VALUE));
        server.route("podcast/programs", (ex, host, path) -> r.programs(ex, host));
        server.route("podcast/popular/programs", (ex, host, path) -> r.popularPrograms(ex, host));
        server.route("podcast/popular/episodes", (ex, host, path) -> r.popularEpisodes(ex, host));
        server.route("podcast/episodes", (ex, host, path) -> r.episodes(ex, host));
        server.route("intro/popups", (ex, host, path) -> programEvents(server, ex, host));
        server.route("clip/program/", (ex, host, path) -> r.clips(ex, host, path));
        server.route("comment/radio/list", (ex, host, path) -> r.replies(ex));
        server.route("comment/radio/create", (ex, host, path) -> r.createReply(server, ex));
        server.route("program/score/", (ex, host, path) -> r.score(server, ex, path, false));
        server.route("program/score/user/", (ex, host, path) -> r.score(server, ex, path, true));
        server.route("block", (ex, host, path) -> r.blocks(server, ex, host, null));
        server.route("block/", (ex, host, path) -> r.blocks(server, ex, host, path.substring(path.lastIndexOf('/') + 1)));
        server.route("clip/vod/", (ex, host, path) -> r.clip(ex, host, path));
        for (JsonNode program : r.data.get("programs")) {
            String vod = program.get("vod_id").asText();
            server.route("podcast/program/" + vod, (ex, host, path) -> r.program(program, host).toString());
            server.route("onair/program/" + vod, (ex, host, path) -> r.onair(program, host, path));
            for (JsonNode episode : program.get("episodes")) {
                String ep = vod + "/" + episode.get("episode_id").asText();
                server.route("podcast/episode/" + ep, (ex, host, path) -> r.episode(program, episode, ZennetoServer.self(ex), "").toString());
                server.route("podcast/player/episodes/" + ep, (ex, host, path) -> r.around(ex, program, episode, host));
                server.route("podcast/episode/" + ep + "/next", (ex, host, path) -> r.neighbour(ex, program, episode, 1));
                server.route("podcast/episode/" + ep + "/previous", (ex, host, path) -> r.neighbour(ex, program, episode, -1));
            }
        }
    }

    private static String param(Map<String, String> q, String name, String def) {
        String v = q.get(name);
        return v == null || v.isEmpty() ? def : URLDecoder.decode(v, StandardCharsets.UTF_8);
    }

    private String list(JsonNode items, int offset, int limit) {
        ArrayNode page = ZennetoServer.JSON.createArrayNode();
        for (int i = offset; i < items.size() && i < offset + (long) limit; i++) page.add(items.get(i));
        ObjectNode out = ZennetoServer.JSON.createObjectNode();
        out.put("count", items.size());
        out.set("list", page);
        return out.toString();
    }

    private String list(List<? extends JsonNode> items, Map<String, String> q) {
        ArrayNode all = ZennetoServer.JSON.createArrayNode();
        items.forEach(all::add);
        return list(all, Integer.parseInt(param(q, "offset", "0")), Integer.parseInt(param(q, "limit", "10")));
    }

    private JsonNode category(String name) {
        for (JsonNode c : data.get("categories")) if (c.get("category_title").asText().equals(name)) return c;
        return null;
    }

    /** A program as the app reads it: its category as an object, its plays as counts, images on this server. */
    private ObjectNode program(JsonNode program, String host) {
        ObjectNode out = ((ObjectNode) program).deepCopy();
        out.remove("episodes");
        out.remove("clips");
        out.remove("replies");
        out.remove("scores");
        out.remove("counts");
        out.set("category", category(program.get("category").asText()));
        out.put("podcast_view_cnt", program.get("counts").get("total").asLong());
        out.put("view_count", program.get("counts").get("total").asLong());
        out.put("podcast_main_image", "https://" + host + "/img/" + program.get("vod_id").asText() + ".png");
        return out;
    }

    /** An episode as the app reads it; its audio file is the episode.mp3 path on this server (self: its address), its image beside it. */
    private ObjectNode episode(JsonNode program, JsonNode episode, String self, String period) {
        ObjectNode out = ((ObjectNode) episode).deepCopy();
        out.remove("counts");
        out.put("vod_id", program.get("vod_id").asText());
        out.put("program_id", program.get("program_id").asText());
        out.put("program_title", program.get("podcast_title").asText());
        out.put("category", program.get("category").asText());
        out.put("view_cnt", episode.get("counts").get("total").asLong());
        out.put("stream_cnt", episode.get("counts").get(period.isEmpty() ? "total" : period).asLong());
        out.put("media_url", self + "/" + episode.get("media_url").asText().substring("https://".length()));
        // Its image (which the player's recent play keeps): a picture beside its audio file.
        out.put("image_url", self + "/" + episode.get("media_url").asText().substring("https://".length()).replace("episode.mp3", "image.png?w=320&h=320"));
        return out;
    }

    private String top10(String host) {
        List<ObjectNode> programs = new ArrayList<>();
        for (JsonNode p : data.get("programs")) programs.add(program(p, host).put("week", p.get("counts").get("week").asLong()));
        programs.sort(Comparator.comparingLong((ObjectNode p) -> p.get("week").asLong()).reversed());
        ArrayNode top = ZennetoServer.JSON.createArrayNode();
        for (int i = 0; i < programs.size() && i < 10; i++) top.add(programs.get(i).put("rank", String.valueOf(i + 1)));
        return ZennetoServer.JSON.createObjectNode().set("top10", top).toString();
    }

    /** A category's programs ("all": every one), or those whose title holds the keyword; newest ("new") or most played first. */
    private String programs(HttpExchange ex, String host) {
        Map<String, String> q = ZennetoServer.query(ex);
        String category = param(q, "category", "all");
        String keyword = param(q, "searchkeyword", "");
        List<ObjectNode> found = new ArrayList<>();
        for (JsonNode p : data.get("programs")) {
            boolean inCategory = category.equalsIgnoreCase("all") || p.get("category").asText().equals(category);
            if (inCategory && p.get("podcast_title").asText().toLowerCase().contains(keyword.toLowerCase())) found.add(program(p, host));
        }
        if (!"new".equals(param(q, "sort", "new"))) found.sort(Comparator.comparingLong((ObjectNode p) -> p.get("podcast_view_cnt").asLong()).reversed());
        return list(found, q);
    }

    private String popularPrograms(HttpExchange ex, String host) {
        Map<String, String> q = ZennetoServer.query(ex);
        String period = param(q, "sort", "week");
        List<ObjectNode> ranked = new ArrayList<>();
        for (JsonNode p : data.get("programs")) ranked.add(program(p, host).put("plays", p.get("counts").get(period).asLong()));
        ranked.sort(Comparator.comparingLong((ObjectNode p) -> p.get("plays").asLong()).reversed());
        for (int i = 0; i < ranked.size(); i++) ranked.get(i).put("rank", String.valueOf(i + 1));
        return list(ranked, q);
    }

    private String popularEpisodes(HttpExchange ex, String host) {
        Map<String, String> q = ZennetoServer.query(ex);
        String period = param(q, "sort", "week");
        List<ObjectNode> ranked = new ArrayList<>();
        for (JsonNode p : data.get("programs")) for (JsonNode e : p.get("episodes")) ranked.add(episode(p, e, ZennetoServer.self(ex), period));
        ranked.sort(Comparator.comparingLong((ObjectNode e) -> e.get("stream_cnt").asLong()).reversed());
        return list(ranked, q);
    }

    /** A program's episodes, newest first unless sort is "old". */
    private String episodes(HttpExchange ex, String host) {
        Map<String, String> q = ZennetoServer.query(ex);
        String vod = param(q, "vod_id", "");
        List<ObjectNode> found = new ArrayList<>();
        for (JsonNode p : data.get("programs")) {
            if (!p.get("vod_id").asText().equals(vod)) continue;
            for (JsonNode e : p.get("episodes")) found.add(episode(p, e, ZennetoServer.self(ex), ""));
        }
        found.sort(Comparator.comparing((ObjectNode e) -> e.get("broad_date").asText()));
        if (!"old".equals(param(q, "sort", "new"))) java.util.Collections.reverse(found);
        return list(found, q);
    }

    /** The program's episode after one (step 1: the older) or before it (-1: the newer); none at the end. */
    private String neighbour(HttpExchange ex, JsonNode program, JsonNode episode, int step) {
        List<JsonNode> eps = new ArrayList<>();
        program.get("episodes").forEach(eps::add);
        eps.sort(Comparator.comparing((JsonNode e) -> e.get("broad_date").asText()).reversed());
        int at = eps.indexOf(episode) + step;
        return at < 0 || at >= eps.size() ? null : episode(program, eps.get(at), ZennetoServer.self(ex), "").toString();
    }

    /** The episodes of the program around one: up to "before" newer and "next" older ones, with its index. */
    private String around(HttpExchange ex, JsonNode program, JsonNode episode, String host) {
        Map<String, String> q = ZennetoServer.query(ex);
        List<JsonNode> eps = new ArrayList<>();
        program.get("episodes").forEach(eps::add);
        eps.sort(Comparator.comparing((JsonNode e) -> e.get("broad_date").asText()).reversed());
        int at = eps.indexOf(episode);
        int from = Math.max(0, at - Integer.parseInt(param(q, "before", "0")));
        int to = Math.min(eps.size(), at + 1 + Integer.parseInt(param(q, "next", "0")));
        ArrayNode out = ZennetoServer.JSON.createArrayNode();
        for (int i = from; i < to; i++) out.add(episode(program, eps.get(i), ZennetoServer.self(ex), ""));
        ObjectNode body = ZennetoServer.JSON.createObjectNode();
        body.put("count", out.size());
        body.put("current_index", at - from);
        body.set("episodes", out);
        return body.toString();
    }

    /** A broadcast program: as a podcast, with the address of its clips list when it has clips. */
    private String onair(JsonNode program, String host, String path) {
        ObjectNode out = program(program, host).put("view_detail", true);
        String base = "https://" + host + "/" + path.substring(0, path.indexOf("onair/program/"));
        boolean clips = program.has("clips");
        out.putObject("vod").put("isuse", clips)
                .put("api_url", clips ? base + "clip/program/" + program.get("channel").asText() + "/" + program.get("vod_id").asText() : null);
        return out.toString();
    }

    /** intro/popups?vod_id=V: the current events of that broadcast program (channels.json), sort=expiring: the soonest ending first. */
    private static String programEvents(ZennetoServer server, HttpExchange ex, String host) throws IOException {
        Map<String, String> q = ZennetoServer.query(ex);
        String vod = param(q, "vod_id", "");
        List<JsonNode> events = new ArrayList<>();
        for (JsonNode channel : server.data("channels.json").get("channels"))
            for (JsonNode p : channel.path("programs"))
                if (vod.equals(p.path("vodid").asText())) p.path("events").forEach(events::add);
        if ("expiring".equals(q.get("sort"))) events.sort(Comparator.comparing((JsonNode e) -> e.path("end_date").asText()));
        ArrayNode out = ZennetoServer.current(ZennetoServer.JSON.valueToTree(events), java.time.ZonedDateTime.now(ZennetoServer.ZONE));
        for (JsonNode e : out) ((ObjectNode) e).put("vod_id", vod)
                .put("image_url", ZennetoServer.self(ex) + "/" + host + "/image.png?w=320&h=180&event=" + e.path("id").asText());
        return out.toString();
    }

    /** .../clip/program/CHANNEL/VOD: the program's clips, newest first, each with its detail's address. */
    private String clips(HttpExchange ex, String host, String path) {
        String[] parts = path.substring(path.indexOf("clip/program/")).split("/");
        String base = "https://" + host + "/" + path.substring(0, path.indexOf("clip/program/"));
        List<ObjectNode> found = new ArrayList<>();
        for (JsonNode p : data.get("programs")) {
            if (!p.get("vod_id").asText().equals(parts[3]) || !p.path("channel").asText().equals(parts[2])) continue;
            for (JsonNode c : p.path("clips")) {
                ObjectNode clip = ((ObjectNode) c).deepCopy();
                clip.put("vodid", parts[3]).put("channelid", parts[2]).put("programtitle", p.get("title").asText())
                        .put("detail_api_url", base + "clip/vod/" + c.get("mediaid").asText());
                found.add(clip);
            }
        }
        found.sort(Comparator.comparing((ObjectNode c) -> c.get("broaddate").asText()).reversed());
        Map<String, String> q = ZennetoServer.query(ex);
        int offset = Integer.parseInt(param(q, "offset", "0")), limit = Integer.parseInt(param(q, "limit", "10"));
        ArrayNode page = ZennetoServer.JSON.createArrayNode();
        for (int i = offset; i < found.size() && i < offset + (long) limit; i++) page.add(found.get(i));
        ObjectNode out = ZennetoServer.JSON.createObjectNode();
        out.put("totalCount", found.size());
        out.set("clips", page);
        return out.toString();
    }

    /** .../clip/vod/MEDIAID: the clip's information and media address; an unknown clip answers 404. */
    private String clip(HttpExchange ex, String host, String path) {
        String id = path.substring(path.lastIndexOf('/') + 1);
        for (JsonNode p : data.get("programs")) {
            for (JsonNode c : p.path("clips")) {
                if (!c.get("mediaid").asText().equals(id)) continue;
                ObjectNode vod = ZennetoServer.JSON.createObjectNode();
                vod.putObject("info").put("mediaid", id).put("title", c.get("title").asText())
                        .put("playtime", c.get("playtime").asInt()).put("isuse", true);
                ObjectNode source = vod.putObject("source");
                source.putObject("mediasource").put("mediaurl", ZennetoServer.self(ex) + "/" + host + "/clip/" + id + "/0/segment.mp3");
                source.putObject("thumbnail").put("medium", ZennetoServer.self(ex) + "/" + host + "/img/" + id + ".png");
                ObjectNode out = ZennetoServer.JSON.createObjectNode();
                out.set("vod", vod);
                return out.toString();
            }
        }
        return null;
    }

    /** .../comment/radio/list: the replies of the program of board_code and board_url, newest first, paged. */
    private String replies(HttpExchange ex) {
        Map<String, String> q = ZennetoServer.query(ex);
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode p : data.get("programs")) {
            if (p.path("board_code").asText().equals(param(q, "board_code", "")) && p.get("vod_id").asText().equals(param(q, "board_url", ""))) {
                p.path("replies").forEach(found::add);
            }
        }
        found.sort(Comparator.comparingInt((JsonNode c) -> c.get("NO").asInt()).reversed());
        int offset = Integer.parseInt(param(q, "offset", "0")), limit = Integer.parseInt(param(q, "limit", "10"));
        ArrayNode page = ZennetoServer.JSON.createArrayNode();
        for (int i = offset; i < found.size() && i < offset + (long) limit; i++) page.add(found.get(i));
        ObjectNode out = ZennetoServer.JSON.createObjectNode();
        out.put("total_count", found.size());
        out.set("list", page);
        return out.toString();
    }

    /** .../comment/radio/create: a signed-in member's reply (jwt-token) to the program of board_code and board_url, first in later lists. */
    private synchronized String createReply(ZennetoServer server, HttpExchange ex) throws IOException {
        ObjectNode member = ScreensRoutes.memberOf(server, ex.getRequestHeaders().getFirst("jwt-token"));
        JsonNode body = ZennetoServer.JSON.readTree(ScreensRoutes.body(ex));
        if (member == null) return null;
        for (JsonNode p : data.get("programs")) {
            if (!p.path("board_code").asText().equals(body.path("board_code").asText()) || !p.get("vod_id").asText().equals(body.path("board_url").asText())) continue;
            int no = 1;
            for (JsonNode c : p.path("replies")) no = Math.max(no, c.get("NO").asInt() + 1);
            ObjectNode reply = ZennetoServer.JSON.createObjectNode();
            reply.put("NO", no);
            reply.put("REG_ID", member.path("id").asText());
            reply.put("REG_UNO", member.path("user_no").asText());
            reply.put("REG_NAME", member.path("name").asText());
            reply.put("PROFILE_CODE", body.path("profile_code").asText());
            reply.put("CONTENT", body.path("content").asText());
            reply.put("ATTACH", body.path("attach").asText());
            reply.put("REG_DATE", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            (p.has("replies") ? (ArrayNode) p.get("replies") : ((ObjectNode) p).putArray("replies")).add(reply);
            ObjectNode out = ZennetoServer.JSON.createObjectNode();
            out.put("result", "success");
            out.put("no", no);
            return out.toString();
        }
        return null;
    }

    /**
     * .../radio/module/create_report of a program reply (board_type C, from a signed-in member): the reply board_no of the
     * program of board_code and board_url is REPORTED in later lists (which name no member). Null: no such reply.
     */
    static String reportReply(ZennetoServer server, JsonNode body) {
        PodcastRoutes r = ROUTES.get(server);
        synchronized (r) {
            for (JsonNode p : r.data.get("programs")) {
                if (!p.path("board_code").asText().equals(body.path("board_code").asText()) || !p.get("vod_id").asText().equals(body.path("board_url").asText())) continue;
                for (JsonNode c : p.path("replies")) {
                    if (c.get("NO").asText().equals(body.path("board_no").asText())) {
                        ((ObjectNode) c).put("REPORTED", "Y");
                        return "{\"err_code\":0}";
                    }
                }
            }
        }
        return null;
    }

    /**
     * .../program/score/VOD: the program's average and count of each score (1 to 5) from its scores by member;
     * POST (jwt-token, body's score) gives or changes the member's score; program/score/user/VOD adds the member's own.
     */
    private synchronized String score(ZennetoServer server, HttpExchange ex, String path, boolean own) throws IOException {
        JsonNode p = program(path.substring(path.lastIndexOf('/') + 1));
        if (p == null) return null;
        ObjectNode scores = p.has("scores") ? (ObjectNode) p.get("scores") : ((ObjectNode) p).putObject("scores");
        ObjectNode member = ScreensRoutes.memberOf(server, ex.getRequestHeaders().getFirst("jwt-token"));
        if ("POST".equals(ex.getRequestMethod())) {
            if (member == null) return null;
            scores.put(member.path("id").asText(), ZennetoServer.JSON.readTree(ScreensRoutes.body(ex)).path("score").asInt());
            own = true;
        }
        ObjectNode out = ZennetoServer.JSON.createObjectNode();
        out.put("status", 200);
        int sum = 0;
        int[] counts = new int[6];
        for (JsonNode s : scores) {
            sum += s.asInt();
            counts[s.asInt()]++;
        }
        out.put("average", scores.size() == 0 ? "0.0" : String.format(java.util.Locale.ROOT, "%.1f", sum / (double) scores.size()));
        ArrayNode list = out.putArray("score_count");
        for (int i = 5; i >= 1; i--) {
            list.addObject().put("score", i).put("count", counts[i]).put("percent", String.valueOf(scores.size() == 0 ? 0 : counts[i] * 100 / scores.size()));
        }
        if (own && member != null && scores.has(member.path("id").asText())) {
            out.putObject("scoreInfo").put("id", member.path("id").asText()).put("score", scores.get(member.path("id").asText()).asInt());
        }
        return out.toString();
    }

    private JsonNode program(String vod) {
        for (JsonNode p : data.get("programs")) if (p.get("vod_id").asText().equals(vod)) return p;
        return null;
    }

    /**
     * The radio app API's .../block (GET) and .../block/USERNO (PUT adds the user to the token's member's blocked users
     * of data/members.json, DELETE removes them): the member's blocked users as they stand.
     */
    private String blocks(ZennetoServer server, HttpExchange ex, String host, String userNo) {
        ObjectNode member = ScreensRoutes.memberOf(server, ex.getRequestHeaders().getFirst("jwt-token"));
        if (member == null || !host.equals("apis.broadcaster.example")) return null;
        synchronized (member) {
            ArrayNode blocks = member.has("blocks") ? (ArrayNode) member.get("blocks") : member.putArray("blocks");
            if (userNo != null) {
                for (int i = blocks.size() - 1; i >= 0; i--) if (blocks.get(i).asText().equals(userNo)) blocks.remove(i);
                if ("PUT".equals(ex.getRequestMethod())) blocks.add(userNo);
            }
            ObjectNode out = ZennetoServer.JSON.createObjectNode();
            out.put("success", true).put("status", 200);
            ArrayNode list = out.putArray("data");
            for (JsonNode b : blocks) {
                list.addObject().put("_id", member.path("user_no").asText() + "-" + b.asText()).put("block_no", b.asText())
                        .put("type", "block").put("user_no", member.path("user_no").asText());
            }
            return out.toString();
        }
    }
}
