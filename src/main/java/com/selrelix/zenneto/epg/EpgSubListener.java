package com.selrelix.zenneto.epg;

import com.selrelix.zenneto.stream.v2.ReplayInfo;

/** What a listen-again or best-of page asks of the screen that holds it: close it, open a web page, play a replay. */
public interface EpgSubListener {
    void onFinish();

    void onStartWebDepthAt(String url);

    void onPlayVideo(ReplayInfo replayInfo, int position);
}
