package app.playlist;

/**
 * Receives the text that a request or a lookup produced; empty or null when it failed.
 */
public interface ResultListener {
    void onResult(String result);
}
