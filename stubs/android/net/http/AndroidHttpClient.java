package android.net.http;

import org.apache.http.client.HttpClient;

/**
 * Stand-in for Android's legacy AndroidHttpClient (gone from the platform since API 23, not served
 * by any registry): the download code only tests for it and closes it.
 */
public abstract class AndroidHttpClient implements HttpClient {
    /** Releases the client's connections. */
    public abstract void close();
}
