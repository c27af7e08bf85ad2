package app.coroutines2;

import java.io.IOException;

import okio.Timeout;

public interface Call2 extends Cloneable {
    HttpResponse2 execute() throws IOException;

    boolean isExecuted();

    boolean isCanceled();

    HttpRequest request();

    void enqueue(Callback2 responseCallback);

    void cancel();

    Timeout timeout();

    Call2 clone();
}
