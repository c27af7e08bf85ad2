/*
 * Receives keyboard-open events with a pixel height, and keyboard-close events.
 */
package app.emoticon;

public interface SoftKeyboardStateListener {
    void onSoftKeyboardOpened(int keyboardHeightInPx);
    void onSoftKeyboardClosed();
}
