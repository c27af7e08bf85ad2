package com.selrelix.zenneto.archive.presentation;

import com.selrelix.zenneto.utils.NetworkCallback;

import logging.Logger;

/** The answer to ArchivePlayerAt's stream count report (stream.jsp) is only logged, as ServerReporter.stream does. */
public class StreamCallback implements NetworkCallback {
    public final ArchivePlayerAt activity;

    public StreamCallback(ArchivePlayerAt activity) {
        this.activity = activity;
    }

    @Override
    public void onNetworkCallback(int statusCode, String content, Exception exception) {
        Logger.debug("++ stream result : " + content);
    }
}
