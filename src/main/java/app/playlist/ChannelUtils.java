package app.playlist;

/**
 * The older screens' name for {@link NetworkUtil}: string checks, channel names and the stored
 * token's encryption, used both statically and through an instance.
 */
public class ChannelUtils extends NetworkUtil {
}
