package com.naver.ads.video.player;

import ads.outstream.ui.PlaybackState;

import videoplayer.VideoPlayerState;

/**
 * 재생 상태 enum 상수를 switch 문의 case 인덱스로 대응시켜 놓은 테이블입니다.
 */
public abstract class PlayerStateMappings {
    /**
     * Indexed by PlaybackState ordinal; holds the case number 1 to 4 for paused, none, playing and
     * ended, and 0 for any constant not listed.
     */
    public static final int[] $EnumSwitchMapping$0;
    /**
     * Indexed by VideoPlayerState ordinal; holds 1 to 5 for preparing through ended, and 0 for any
     * other constant.
     */
    public static final int[] $EnumSwitchMapping$1;

    static {
        // Sized from values() so every current ordinal is a valid index, even if constants are
        // added or reordered.
        int[] playbackStateMapping = new int[PlaybackState.values().length];
        playbackStateMapping[PlaybackState.STATE_PAUSED.ordinal()] = 1;
        playbackStateMapping[PlaybackState.STATE_NONE.ordinal()] = 2;
        playbackStateMapping[PlaybackState.STATE_PLAYING.ordinal()] = 3;
        playbackStateMapping[PlaybackState.STATE_ENDED.ordinal()] = 4;
        $EnumSwitchMapping$0 = playbackStateMapping;
        int[] videoPlayerStateMapping = new int[VideoPlayerState.values().length];
        videoPlayerStateMapping[VideoPlayerState.PREPARING.ordinal()] = 1;
        videoPlayerStateMapping[VideoPlayerState.PREPARED.ordinal()] = 2;
        videoPlayerStateMapping[VideoPlayerState.PLAYING.ordinal()] = 3;
        videoPlayerStateMapping[VideoPlayerState.PAUSED.ordinal()] = 4;
        videoPlayerStateMapping[VideoPlayerState.ENDED.ordinal()] = 5;
        $EnumSwitchMapping$1 = videoPlayerStateMapping;
    }
}
