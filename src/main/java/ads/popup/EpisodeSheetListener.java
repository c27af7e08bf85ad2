package ads.popup;

/**
 * Callbacks from the episode sheet; onPositiveClicked gets an item, an index or a string.
 */
public interface EpisodeSheetListener {

    void onCanceled();

    void onPositiveClicked(Object object);

    void onDismiss();
}
