package ads.popup;

/**
 * Callbacks from the bottom sheets and their list views; onPositiveClicked gets an item, an index or a string.
 */
public interface BottomSheetClickListener {

    void onCanceled();

    void onPositiveClicked(Object object);

    void onDismiss();
}
