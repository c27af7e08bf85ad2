package app.board;

import java.util.List;

/**
 * Success carries the post's text and its image URLs. Failure carries a message.
 */
public interface PostDetailListener {
    void onSuccess(String content, List<String> imageUrls);
    void onError(String message);
}
