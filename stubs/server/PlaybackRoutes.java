/*
 * Part of the stand-in for the app's servers (see ZennetoServer): the paths of playback.
 * The play API answers a channel's stream request with the address of that channel's stream, made
 * from the request's own host, path and channel code, as the body; an episode's audio file (played and
 * downloaded) is silent MP3 of the length that its podcast episode (podcasts.json) or replay (replays.json)
 * gives. The stream itself is a live HLS playlist made from the clock (10 s segments, the newest three)
 * whose segments are silent MP3.
 */
package server;

final class PlaybackRoutes {
    /** Audio channels (gorealrastream) and the video radio streams (livestream). */
    static final String[] AUDIO = {"RA01", "RA02", "RA03", "RA07"};
    static final String[] VIDEO = {"RA21", "RA22", "RA31", "RA32"};

    private PlaybackRoutes() {
    }

    static void add(ZennetoServer server) {
        for (String code : AUDIO) server.route("gorealrastream/" + code, PlaybackRoutes::streamAddress);
        for (String code : VIDEO) server.route("livestream/" + code, PlaybackRoutes::streamAddress);
        server.route("episode.mp3", (exchange, host, path) -> episodeAudio(server, exchange, host + "/" + path));
        // A replay's file (replays.json's source): aod/VOD/DATE/AODID.mp3, an address of its own.
        server.route("aod/", (exchange, host, path) -> episodeAudio(server, exchange, host + "/" + path));
        server.route("playlist.m3u8", PlaybackRoutes::livePlaylist);
        server.route("segment.mp3", PlaybackRoutes::silentSegment);
        // The podcast player's subscribe toggle reports it: program/subscribe/VOD?division=up|down answers the new count.
        java.util.Map<String, Integer> subscribers = new java.util.concurrent.ConcurrentHashMap<>();
        server.route("program/subscribe/", (exchange, host, path) -> {
            String query = String.valueOf(exchange.getRequestURI().getQuery());
            int step = query.contains("division=up") ? 1 : query.contains("division=down") ? -1 : 0;
            if (step == 0) return null;
            return String.valueOf(subscribers.merge(path.substring(path.lastIndexOf('/') + 1), step, (a, b) -> Math.max(0, a + b)));
        });
    }

    /** .../live/CODE/DEVICE/playlist.m3u8: the last three 10 s segments by the clock, as N/segment.mp3. */
    static String livePlaylist(com.sun.net.httpserver.HttpExchange exchange, String host, String path) {
        long sequence = System.currentTimeMillis() / 10_000 - 3;
        StringBuilder out = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n");
        out.append("#EXT-X-MEDIA-SEQUENCE:").append(sequence).append('\n');
        for (long n = sequence; n < sequence + 3; n++) out.append("#EXTINF:10.0,\n").append(n).append("/segment.mp3\n");
        return out.toString();
    }

    /** A segment: 10 s of silent MPEG-1 layer III frames (128 kbit/s, 44.1 kHz, mono: 417 bytes, 1152 samples each). */
    static String silentSegment(com.sun.net.httpserver.HttpExchange exchange, String host, String path) {
        char[] frame = new char[417];
        frame[0] = 0xFF;
        frame[1] = 0xFB;
        frame[2] = 0x90;
        frame[3] = 0xC0;
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < 10 * 44100 / 1152; i++) out.append(frame);
        exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
        return out.toString();
    }

    /**
     * An episode's audio file: silence of the episode's duration (milliseconds in podcasts.json, seconds in
     * replays.json), as MPEG-2 layer III frames (8 kbit/s,
     * 22.05 kHz, mono: 576 samples each, 26 or 27 bytes, so that each second is 1000 bytes and a player that counts
     * by the bit rate finds the length); an address that no episode or replay names answers 404. The address asked
     * for may be this server's own (the podcast API's media_url, which the app sends here again): it ends with the
     * episode's.
     */
    static String episodeAudio(ZennetoServer server, com.sun.net.httpserver.HttpExchange exchange, String asked) throws java.io.IOException {
        long seconds = -1;
        for (com.fasterxml.jackson.databind.JsonNode program : server.data("podcasts.json").get("programs")) {
            for (com.fasterxml.jackson.databind.JsonNode episode : program.get("episodes")) {
                if (asked.endsWith(episode.get("media_url").asText().substring("https://".length()))) seconds = episode.get("duration").asLong() / 1000;
            }
        }
        for (com.fasterxml.jackson.databind.JsonNode program : server.data("replays.json")) {
            for (com.fasterxml.jackson.databind.JsonNode aod : program.path("aods")) {
                if (asked.endsWith(aod.get("source").asText().substring("https://".length()))) seconds = aod.get("duration").asLong();
            }
        }
        if (seconds < 0) return null;
        StringBuilder out = new StringBuilder();
        long frames = (seconds * 22050 + 575) / 576;
        for (long i = 0; i < frames; i++) {
            // 72 * bit rate / sample rate bytes a frame, 26.12 here: the padding bit adds the 27th byte where it is due.
            int size = (int) ((i + 1) * 72 * 8000 / 22050 - i * 72 * 8000 / 22050);
            char[] frame = new char[size];
            frame[0] = 0xFF;
            frame[1] = 0xF3;
            frame[2] = (char) (size == 27 ? 0x12 : 0x10);
            frame[3] = 0xC0;
            out.append(frame);
        }
        exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
        return out.toString();
    }

    /** https://HOST/.../CODE?device=D answers https://HOST/live/CODE/D/playlist.m3u8. */
    static String streamAddress(com.sun.net.httpserver.HttpExchange exchange, String host, String path) {
        String code = path.substring(path.lastIndexOf('/') + 1);
        String query = exchange.getRequestURI().getQuery();
        String device = "mobile";
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("device=")) device = pair.substring("device=".length());
            }
        }
        return "https://" + host + "/live/" + code + "/" + device + "/playlist.m3u8";
    }
}
