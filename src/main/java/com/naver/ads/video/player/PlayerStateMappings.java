package com.naver.ads.video.player;

import ads.outstream.ui.PlaybackState;

import app.video.ads.PlayerState;

/**
 * 재생 상태 enum 상수를 switch 문의 case 인덱스로 대응시켜 놓은 테이블입니다.
 */
public abstract class PlayerStateMappings {
    /**
     * Indexed by PlayerState ordinal; holds the case number 1 to 4 for paused, none, playing and
     * ended, and 0 for any constant not listed.
     */
    public static final int[] $EnumSwitchMapping$0;
    /**
     * Indexed by PlaybackState ordinal; holds 1 to 5 for preparing through ended, and 0 for any
     * other constant.
     */
    public static final int[] $EnumSwitchMapping$1;

    static {
        // Sized from values() so every current ordinal is a valid index, even if constants are
        // added or reordered.
        int[] playbackStateMapping = new int[PlayerState.values().length];
        playbackStateMapping[PlayerState.STATE_PAUSED.ordinal()] = 1;
        playbackStateMapping[PlayerState.STATE_NONE.ordinal()] = 2;
        playbackStateMapping[PlayerState.STATE_PLAYING.ordinal()] = 3;
        playbackStateMapping[PlayerState.STATE_ENDED.ordinal()] = 4;
        $EnumSwitchMapping$0 = playbackStateMapping;
        int[] videoPlayerStateMapping = new int[PlaybackState.values().length];
        videoPlayerStateMapping[PlaybackState.PREPARING.ordinal()] = 1;
        videoPlayerStateMapping[PlaybackState.PREPARED.ordinal()] = 2;
        videoPlayerStateMapping[PlaybackState.PLAYING.ordinal()] = 3;
        videoPlayerStateMapping[PlaybackState.PAUSED.ordinal()] = 4;
        videoPlayerStateMapping[PlaybackState.ENDED.ordinal()] = 5;
        $EnumSwitchMapping$1 = videoPlayerStateMapping;
    }
}
