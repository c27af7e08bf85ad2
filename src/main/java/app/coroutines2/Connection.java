package app.coroutines2;

import java.net.Socket;

public interface Connection {
    Route route();

    Socket socket();

    Handshake handshake();

    Protocol protocol();
}
