package ad.core;

/**
 * One event tracker of an ad: the URI to ping, whether it was fired (playing), whether it fires only
 * once (prepared), and the path (title) appended to the ping.
 */
public abstract class MediaResource {

    public abstract String getUri();

    public abstract boolean isPlaying();

    public abstract void setPlaying(boolean playing);

    public abstract boolean isPrepared();

    public abstract String getTitle();

    public abstract void setUriValue(String value);

    /** A URI that replaces {@link #getUri()} for the ping; none unless a tracker keeps one. */
    public String getStoredUri() {
        return null;
    }

    /** Marks the tracker fired before its ping is sent. */
    public void start() {
        setPlaying(true);
    }
}
