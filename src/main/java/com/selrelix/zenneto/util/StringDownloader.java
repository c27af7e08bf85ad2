/*
 * Runs a blocking HTTP read on a new thread and posts its outcome back through a Handler bound to
 * the main looper. The static stream reader is also used by NetworkClient.get to read response
 * bodies.
 */
package com.selrelix.zenneto.util;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

import com.selrelix.zenneto.archive.parser.HttpConnectionUtils;

import logging.Logger;

/** Fetches a text answer (XML) off the main thread and hands it to the callback on the main thread; "" on failure. */
public class StringDownloader {

    public interface DownloadCallback {
        void result(String xml);
    }

    public void downloadStringGetType(final String url, final DownloadCallback callback) {
        // The Handler is created on the calling thread but tied to the main looper, so the
        // callback runs on the main thread whatever thread called this method.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This value stays when the status is not 200 or any step throws, and the stream
                // reader never returns null, so the callback always gets a non-null string.
                String text = "";
                HttpURLConnection connection = null;
                try {
                    connection = HttpConnectionUtils.createConnection(url);
                    // Only a 200 status reads the body; any other status keeps the default text
                    // and logs nothing.
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        try (InputStream is = connection.getInputStream()) {
                            text = stringFromInputStream(is);
                        }
                    }
                } catch (Exception e) {
                    Logger.error(e);
                } finally {
                    // The connection is null only when createConnection threw; otherwise it is
                    // disconnected on success and on failure alike.
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                // This final copy is needed because text is reassigned above, and the inner
                // Runnable can capture only effectively final values.
                final String result = text;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // With a null callback the download still runs and its result is dropped.
                        if (callback != null) {
                            callback.result(result);
                        }
                    }
                });
            }
        }).start();
    }

    /** Reads the whole stream as UTF-8 text. */
    public static String stringFromInputStream(InputStream is) throws IOException {
        // All bytes are collected before decoding, so a multi-byte UTF-8 character split across
        // two 8 KB reads still decodes correctly; the whole body is held in memory.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = is.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
