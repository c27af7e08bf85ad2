package app.coroutines2;

import okhttp3.Request;

import okio.ByteString;

/** A web socket connection that sends text or binary messages. */
public interface WebSocket {
  void cancel();

  boolean close(int code, String reason);

  long queueSize();

  Request request();

  boolean send(String text);

  boolean send(ByteString bytes);
}
