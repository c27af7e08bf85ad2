package com.selrelix.zenneto.utils;

/**
 * The answer to one of the older screens' GET requests: the HTTP status (0 when no answer came), the body (null
 * when there is none) and the exception that ended the request, if any.
 */
public interface NetworkCallback {
    void onNetworkCallback(int statusCode, String body, Exception exception);
}
