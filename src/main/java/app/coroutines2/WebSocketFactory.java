package app.coroutines2;

/** Creates web sockets for requests. */
public interface WebSocketFactory {
  WebSocket newWebSocket(HttpRequest request, WebSocketListener listener);
}
