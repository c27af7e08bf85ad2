/*
 * Callback that EmoticonPreviewView runs each time its emoticon is assigned.
 */
package app.emoticon;

public interface ShowPreviewListener {
    void onShowPreview();
}
