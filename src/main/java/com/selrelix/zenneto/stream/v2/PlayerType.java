package com.selrelix.zenneto.stream.v2;

/** What PlayerService plays: the live channel, the visible radio, or one of the replay and archive kinds. */
public enum PlayerType {
    ONAIR,
    BORA,
    BEST,
    LISTEN_AGAIN,
    ARCHIVE_ITUNES,
    ARCHIVE_SBS_AUDIO,
    ARCHIVE_SBS_VIDEO,
    ARCHIVE_YOUTUBE
}
