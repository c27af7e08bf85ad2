/*
 * Receives the outcome of Call.enqueue: either an IOException or a Response.
 */
package app.coroutines2;

import okhttp3.Response;

import java.io.IOException;

public interface Callback {
    void onFailure(Call call, IOException exception);

    void onResponse(Call call, Response response) throws IOException;
}
