/*
 * performPost builds one Runnable that opens the connection, writes the body and reads the whole
 * answer, then passes the result or the exception through deliver. With sync, it runs and answers
 * on the caller's thread. Otherwise it runs on a new thread named HttpHelper and posts the answer
 * to the main looper. Each call opens and disconnects its own connection, so no state is kept
 * between calls.
 */
package com.selrelix.zenneto;

import android.os.Handler;
import android.os.Looper;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import app.network.ServerAddress;
import logging.Logger;

/**
 * The older screens' HTTP client (ZennetoAt's automatic login, LoginAt): posts the parameters as a
 * form (or the body as given), with the headers given, and hands the status and the answer to the
 * callback on the main thread; synchronous calls answer on the calling thread.
 */
public class HttpHelper {

    /**
     * An HTTP error status still comes to onResponse with the error body; onFailure is only for
     * exceptions. tag is passed back as given in both cases.
     */
    public interface ResponseCallback {
        void onResponse(int code, String body, Object tag);

        void onFailure(Exception error, Object tag);
    }

    public void performPost(final String url, final Map<String, String> params, final Map<String, String> headers,
                            final String body, final boolean sync, final boolean json, final Object tag,
                            final ResponseCallback callback) {
        Runnable request = new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(ServerAddress.of(url)).openConnection();
                    try {
                        connection.setRequestMethod("POST");
                        // Ten seconds each for connecting and for reading, so a silent server ends
                        // in onFailure with a timeout exception.
                        connection.setConnectTimeout(10000);
                        connection.setReadTimeout(10000);
                        connection.setDoOutput(true);
                        // json only picks the Content-Type. The body comes from requestBody either
                        // way, so a JSON caller has to pass body.
                        connection.setRequestProperty("Content-Type", json ? "application/json; charset=utf-8"
                                : "application/x-www-form-urlencoded; charset=utf-8");
                        // Caller headers are set after the Content-Type, so one named Content-Type
                        // replaces it.
                        if (headers != null) {
                            for (Map.Entry<String, String> header : headers.entrySet()) {
                                connection.setRequestProperty(header.getKey(), header.getValue());
                            }
                        }
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(requestBody(params, body).getBytes(StandardCharsets.UTF_8));
                        }
                        final int code = connection.getResponseCode();
                        // Statuses from 400 up carry their body on the error stream, which can be
                        // null; the answer then stays empty.
                        InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                        ByteArrayOutputStream answer = new ByteArrayOutputStream();
                        if (in != null) {
                            try (InputStream stream = in) {
                                byte[] buffer = new byte[8192];
                                // Copies until the end of the stream, where read returns -1.
                                for (int n; (n = stream.read(buffer)) > 0; ) answer.write(buffer, 0, n);
                            }
                        }
                        // Decodes as UTF-8 whatever charset the response declares.
                        final String text = answer.toString("UTF-8");
                        deliver(sync, new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(code, text, tag);
                            }
                        });
                    } finally {
                        // Releases the connection on every path, including when writing or reading
                        // throws; the exception still reaches the catch below.
                        connection.disconnect();
                    }
                } catch (final Exception e) {
                    // Any exception, from a malformed URL to a read failure, is logged and turned
                    // into onFailure.
                    Logger.error(e);
                    deliver(sync, new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(e, tag);
                        }
                    });
                }
            }
        };
        if (sync) request.run();
        else new Thread(request, "HttpHelper").start();
    }

    private static String requestBody(Map<String, String> params, String body) {
        // A non-null body wins and params are ignored, even when that body is empty.
        if (body != null) return body;
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (form.length() > 0) form.append('&');
                // Each key and value is percent-encoded, so key q with value "a b&c" becomes
                // q=a%20b%26c.
                form.append(Uri.encode(param.getKey())).append('=').append(Uri.encode(param.getValue()));
            }
        }
        // With neither params nor body, the request body is empty.
        return form.toString();
    }

    private static void deliver(boolean sync, Runnable callback) {
        if (callback == null) return;
        // With sync, the callback has run before performPost returns.
        if (sync) callback.run();
        else new Handler(Looper.getMainLooper()).post(callback);
    }
}
