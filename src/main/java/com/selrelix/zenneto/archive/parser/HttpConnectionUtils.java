package com.selrelix.zenneto.archive.parser;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import app.network.ServerAddress;

/** Opens the GET connections of the archive feed parsers (through the zenneto.server setting when it is set). */
public final class HttpConnectionUtils {
    public static final int TIMEOUT_MS = 15000;

    private HttpConnectionUtils() {
    }

    public static HttpURLConnection createConnection(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(ServerAddress.of(url)).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setRequestMethod("GET");
        connection.setInstanceFollowRedirects(true);
        return connection;
    }
}
