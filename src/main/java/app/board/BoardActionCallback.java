/*
 * Lets the caller learn whether a board action succeeded, or failed with a message.
 */
package app.board;

public interface BoardActionCallback {
    void onSuccess();
    void onError(String message);
}
