/*
 * Contract for reading and writing LikeDB records, either as whole entities or by a string id.
 */
package app.db.dao;

import db.LikeDB;
import java.util.List;

public interface LikeDao {
    List<LikeDB> getAll();

    void insert(LikeDB likeDb);

    void update(LikeDB likeDb);

    int delete(LikeDB likeDb);

    void deleteLike(String id);

    boolean isLike(String id);

    LikeDB getLike(String id);
}
