package app.coroutines2;

import okio.ByteString;

/** A web socket connection that sends text or binary messages. */
public interface WebSocket {
  void cancel();

  boolean close(int code, String reason);

  long queueSize();

  HttpRequest request();

  boolean send(String text);

  boolean send(ByteString bytes);
}
