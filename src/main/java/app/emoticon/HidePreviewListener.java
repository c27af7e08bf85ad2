/*
 * Callback that EmoticonPreviewView runs after its preview is hidden.
 */
package app.emoticon;

public interface HidePreviewListener {
    void onHidePreview();
}
