package com.selrelix.zenneto.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;

import com.selrelix.zenneto.archive.parser.HttpConnectionUtils;
import com.selrelix.zenneto.util.StringDownloader;

/**
 * The older screens' GET requests (through the zenneto.server setting): get runs on the calling thread (the
 * screens call it from their background tasks) and returns the body, and its callback runs on the main thread;
 * getAsync runs on its own thread and answers on the main thread.
 */
public class NetworkClient {
    private static NetworkClient instance;

    public static synchronized NetworkClient getInstance() {
        if (instance == null) {
            instance = new NetworkClient();
        }
        return instance;
    }

    /** Fetches url, tells the callback and returns the body (null when the request failed). */
    public String get(Context context, String url, NetworkCallback callback) {
        int status = 0;
        String body = null;
        Exception error = null;
        HttpURLConnection connection = null;
        try {
            connection = HttpConnectionUtils.createConnection(url);
            status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                try (InputStream is = connection.getInputStream()) {
                    body = StringDownloader.stringFromInputStream(is);
                }
            }
        } catch (Exception e) {
            error = e;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (callback != null) {
            // The callers' callbacks fill their views: off the main thread they run there, after this returns.
            final int code = status;
            final String text = body;
            final Exception failure = error;
            if (Looper.myLooper() == Looper.getMainLooper()) callback.onNetworkCallback(code, text, failure);
            else new Handler(Looper.getMainLooper()).post(() -> callback.onNetworkCallback(code, text, failure));
        }
        return body;
    }

    public void getAsync(final Context context, final String url, final NetworkCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                get(context, url, new NetworkCallback() {
                    @Override
                    public void onNetworkCallback(final int statusCode, final String body, final Exception exception) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) {
                                    callback.onNetworkCallback(statusCode, body, exception);
                                }
                            }
                        });
                    }
                });
            }
        }).start();
    }
}
