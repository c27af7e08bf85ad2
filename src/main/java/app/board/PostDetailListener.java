package app.board;

import java.util.List;

/**
 * Success carries the post title and its image URLs. Failure carries a message.
 */
public interface PostDetailListener {
    void onSuccess(String postTitle, List<String> imageUrls);
    void onError(String message);
}
