package com.selrelix.zenneto.epg;

import com.selrelix.zenneto.stream.v2.ReplayInfo;

/**
 * What a listen-again or best-of page asks of the screen that holds it (OnairView,
 * SelectedProgramtAt): close it, open a web page, play a replay, show the best of a program, open
 * the settings, share a link.
 */
public interface EpgSubListener {
    void onFinish();

    void onStartWebDepthAt(String url);

    void onPlayVideo(ReplayInfo replayInfo, int position);

    void onPlayAudio(ReplayInfo replayInfo, int position);

    void onShowBestListenAgain(String channelId, String vodId, String bestVodId, String bestTitle);

    void onLoadSettingView();

    void onSendKakaoLink(int kakaoMode, String image, String url);
}
