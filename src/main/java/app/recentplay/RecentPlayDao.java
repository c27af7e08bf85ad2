package app.recentplay;

import java.util.List;

/**
 * Data access for the RecentPlayDB table: one row per played episode, keyed by episode_id.
 */
public interface RecentPlayDao {

    List<RecentPlayDb> getAll();

    RecentPlayDb getRecentPlay(String episodeId);

    boolean isExist(String episodeId);

    int getTotalCount();

    long insert(RecentPlayDb recentPlayDb);

    int update(RecentPlayDb recentPlayDb);

    int delete(RecentPlayDb recentPlayDb);
}
