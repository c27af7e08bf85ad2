/*
 * When the emoticon popup window is dismissed, asks the popup's anchorView and emoticonView to lay
 * out again, skipping either one that is null.
 */
package app.emoticon;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 공감 이모티콘창 close시 콜백 클래스
 */
public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final EmoticonPopup popup;
    public PopupDismissListener(final EmoticonPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onDismiss() {
        if (popup.anchorView != null) {
            popup.anchorView.requestLayout();
        }
        if (popup.emoticonView != null) {
            popup.emoticonView.requestLayout();
        }

    }
}
