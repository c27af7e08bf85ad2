/*
 * Part of the stand-in for the app's servers (see ZennetoServer): the paths of playback (issue 5).
 * The play API answers a channel's stream request with the address of that channel's stream, made
 * from the request's own host, path and channel code, as the body; an episode's audio file (the
 * episode downloads) answers with content made from the path asked for.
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
        server.route("episode.mp3", (exchange, host, path) -> "episode audio of " + host + "/" + path);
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
