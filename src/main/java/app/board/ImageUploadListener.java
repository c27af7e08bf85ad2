/*
 * Callback for an upload: success with parallel file and size lists, progress updates, or an error
 * message.
 */
package app.board;

import java.util.List;

public interface ImageUploadListener {
    void onSuccess(List<String> imageFiles, List<Long> fileSizes);
    void onProgress(int percent, int totalSize);
    void onError(String errorMessage);
}
