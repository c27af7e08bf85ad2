package app.db.dao;

import java.util.List;

/**
 * Data access for liked entries in the LikeDB table, keyed by sequence for entity writes.
 */
public interface LikeDao {
    List<LikeDb> getAll();

    void insert(LikeDb likeDb);

    void update(LikeDb likeDb);

    int delete(LikeDb likeDb);

    void deleteLike(String id);

    boolean isLike(String id);

    LikeDb getLike(String id);
}
