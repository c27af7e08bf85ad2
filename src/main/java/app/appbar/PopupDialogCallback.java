/*
 * Relays the button callbacks of the event popup dialog. A positive click is forwarded to the
 * dialog's popup click listener, if one is set. Both buttons dismiss the dialog, and cancel does
 * nothing.
 */
package app.appbar;

import ads.popup.BottomSheetClickListener;

import app.dialog.DialogListener;

public final class PopupDialogCallback implements DialogListener {
    public final EventPopupDialog dialog;
    public PopupDialogCallback(EventPopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPositiveClicked(Object extras) {
        BottomSheetClickListener popupClickListener = dialog.getPopupclickListener();
        if(popupClickListener != null){
            popupClickListener.onPositiveClicked(extras);
        }
        // The dialog is dismissed whether or not a listener is registered.
        this.dialog.dismiss();
    }

    @Override
    public void onNegativeClicked() {
        this.dialog.dismiss();
    }

    @Override
    public void onCanceled() {

    }
}
