/*
 * Callbacks a dialog fires on confirm, decline or cancel.
 */
package app.dialog;

public interface DialogListener {
    void onPositiveClicked(Object object);
    void onNegativeClicked();
    void onCanceled();
}
