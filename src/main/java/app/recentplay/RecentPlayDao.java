package app.recentplay;

import java.util.List;

/**
 * Access to the RecentPlayDB table of the recent-play database: the episodes played lately, each
 * with its last position, newest renewal first.
 */
public interface RecentPlayDao {
    List<RecentPlayDb> getAll();

    void insert(RecentPlayDb recentPlayDb);

    void update(RecentPlayDb recentPlayDb);

    int delete(RecentPlayDb recentPlayDb);

    void deleteRecentPlay(String episodeId);

    boolean isExist(String episodeId);

    RecentPlayDb getRecentPlay(String episodeId);

    int getTotalCount();
}
