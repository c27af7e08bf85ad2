package media.stream.player.common.model.type;

/**
 * What the player plays: the live broadcast, a replay of a past programme, or an archived audio
 * file from the broadcaster's own store or from iTunes. Callers compare against name().
 */
public enum MediaType {
    ONAIR,
    LISTEN_AGAIN,
    ARCHIVE_SBS_AUDIO,
    ARCHIVE_ITUNES
}
