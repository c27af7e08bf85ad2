/*
 * Receives on/off changes for the soft keyboard and the Gonggam chat.
 */
package app.seltevik.callback;

public interface KeyboardChatListener {
    void onKeyboardStateChanged(boolean visible);
    void onShowGonggamChat(boolean visible);
}
