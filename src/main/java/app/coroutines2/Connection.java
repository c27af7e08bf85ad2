/*
 * Exposes the route, socket, handshake and protocol of a connection through getters only.
 */
package app.coroutines2;

import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Route;

import java.net.Socket;

public interface Connection {
    Route route();

    Socket socket();

    Handshake handshake();

    Protocol protocol();
}
