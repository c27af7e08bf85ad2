package com.selrelix.zenneto.stream.v2;

import android.content.Context;

/**
 * Plays a podcast episode (the archive screens' iTunes list) on the older screens' player, PlayerService, through
 * FmPlayer: like every FmPlayer command it acts only while a screen holds a binding to the service.
 */
public final class PodcastPlayer {

    private PodcastPlayer() {
    }

    /**
     * Stops what plays and plays the episode as the given player type; a null type takes the episode's own
     * archive type (ARCHIVE_ITUNES for the iTunes list).
     */
    public static void playPodcastMedia(Context context, String type, ReplayInfo info) {
        FmPlayer.startService(context);
        FmPlayer.stop();
        FmPlayer.setType(type != null ? type : info.archive_type);
        FmPlayer.setReplayInfo(info);
        FmPlayer.play();
    }
}
