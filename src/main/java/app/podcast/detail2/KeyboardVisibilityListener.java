/*
 * No-op soft-keyboard listener whose open and close callbacks ignore their input, for places where
 * a listener is required but no reaction is wanted.
 */
package app.podcast.detail2;

import app.emoticon.SoftKeyboardStateListener;

// ==========================================================================
// 키보드 열림/닫힘 리스너 (동작 없음).
// ==========================================================================
public final class KeyboardVisibilityListener implements SoftKeyboardStateListener {
    @Override
    public void onSoftKeyboardOpened(int keyboardHeight) {
    }

    @Override
    public void onSoftKeyboardClosed() {
    }
}
