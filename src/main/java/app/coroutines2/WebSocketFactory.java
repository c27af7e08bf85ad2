package app.coroutines2;

import okhttp3.Request;
import okhttp3.WebSocketListener;

/** Creates web sockets for requests. */
public interface WebSocketFactory {
  WebSocket newWebSocket(Request request, WebSocketListener listener);
}
