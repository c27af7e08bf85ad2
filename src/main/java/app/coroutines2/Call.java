/*
 * Contract for running a request synchronously through execute or asynchronously through enqueue
 * with a Callback, plus cancel, status checks and clone.
 */
package app.coroutines2;

import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import okio.Timeout;

public interface Call extends Cloneable {
    Response execute() throws IOException;

    boolean isExecuted();

    boolean isCanceled();

    Request request();

    void enqueue(Callback responseCallback);

    void cancel();

    Timeout timeout();

    Call clone();
}
