/*
 * Binds an entity to the positional parameters of an INSERT statement for one of four tables. The
 * integer code given at construction chooses both the SQL that createQuery returns and the layout
 * that bind fills. Each bind case sets placeholders in exactly the column order of its query, text
 * columns first and the integer key last, so the two switches must change together. The key
 * placeholder is wrapped in nullif(?, 0), so a key of 0 is written as NULL rather than 0.
 * LikeDaoImpl uses code 0, which TransactionBlock runs through the inherited insert method.
 */
package app.db.dao;

import db.LikeDB;
import persistence.BaseInsertAdapter;

import app.recentplay.RecentPlayDb;
import app.search.SearchDb;
import app.sqlite.SqlStatement;
import subscription.SubscriptionDb;

/**
 * The codes differ from DeletionOrUpdateAdapter's: here 0 to 2 each pick one table, every other
 * value selects SearchDB, and there are no delete or update variants.
 */
public final class InsertionAdapter extends BaseInsertAdapter {
    // 0: LikeDB, 1: RecentPlayDB, 2: SubscriptionDB, anything else: SearchDB
    public final int table;

    /**
     * No range check is made, so a negative or large code is not rejected and simply reaches the
     * default branches.
     */
    public InsertionAdapter(int n) {
        // The base constructor runs first, and the table code is then fixed for the adapter's
        // lifetime.
        super();
        this.table = n;
    }

    /**
     * Precondition: the entity's class must match the code (LikeDB for 0, RecentPlayDb for 1,
     * SubscriptionDb for 2, SearchDb otherwise), or the cast throws ClassCastException before any
     * parameter is set.
     */
    @Override
    public final void bind(SqlStatement sqlStatement, Object entity) {
        // Each case binds the key exactly once, unlike the update layouts, because an INSERT has
        // no WHERE clause to fill.
        switch (this.table) {
            // Same column order as the LikeDB update in DeletionOrUpdateAdapter up to index 18,
            // but the statement ends there.
            case 0: {
                // Casting once lets the eighteen binds below share one typed reference.
                LikeDB likeDb = (LikeDB) entity;
                String string = likeDb.getProgram_id();
                // A null text value goes in as SQL NULL via bindNull, and the same test guards
                // every text column in every case. Index 1 is the first ? in the query.
                if (string == null) {
                    sqlStatement.bindNull(1);
                } else {
                    sqlStatement.bindText(1, string);
                }
                string = likeDb.getVod_id();
                if (string == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindText(2, string);
                }
                string = likeDb.getTitle();
                if (string == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindText(3, string);
                }
                string = likeDb.getDescription();
                if (string == null) {
                    sqlStatement.bindNull(4);
                } else {
                    sqlStatement.bindText(4, string);
                }
                string = likeDb.getHomepage_url();
                if (string == null) {
                    sqlStatement.bindNull(5);
                } else {
                    sqlStatement.bindText(5, string);
                }
                string = likeDb.getImage_url();
                if (string == null) {
                    sqlStatement.bindNull(6);
                } else {
                    sqlStatement.bindText(6, string);
                }
                string = likeDb.getView_count();
                if (string == null) {
                    sqlStatement.bindNull(7);
                } else {
                    sqlStatement.bindText(7, string);
                }
                string = likeDb.getSubscribe_count();
                if (string == null) {
                    sqlStatement.bindNull(8);
                } else {
                    sqlStatement.bindText(8, string);
                }
                string = likeDb.getLike_count();
                if (string == null) {
                    sqlStatement.bindNull(9);
                } else {
                    sqlStatement.bindText(9, string);
                }
                string = likeDb.getDj();
                if (string == null) {
                    sqlStatement.bindNull(10);
                } else {
                    sqlStatement.bindText(10, string);
                }
                string = likeDb.getBoard_code();
                if (string == null) {
                    sqlStatement.bindNull(11);
                } else {
                    sqlStatement.bindText(11, string);
                }
                string = likeDb.getRank();
                if (string == null) {
                    sqlStatement.bindNull(12);
                } else {
                    sqlStatement.bindText(12, string);
                }
                string = likeDb.getNotice();
                if (string == null) {
                    sqlStatement.bindNull(13);
                } else {
                    sqlStatement.bindText(13, string);
                }
                string = likeDb.getSection();
                if (string == null) {
                    sqlStatement.bindNull(14);
                } else {
                    sqlStatement.bindText(14, string);
                }
                string = likeDb.getSubscript_time();
                if (string == null) {
                    sqlStatement.bindNull(15);
                } else {
                    sqlStatement.bindText(15, string);
                }
                string = likeDb.getStart_time();
                if (string == null) {
                    sqlStatement.bindNull(16);
                } else {
                    sqlStatement.bindText(16, string);
                }
                string = likeDb.getEnd_time();
                if (string == null) {
                    sqlStatement.bindNull(17);
                } else {
                    sqlStatement.bindText(17, string);
                }
                // The sequence lands in nullif(?, 0): sequence 0 inserts NULL, and sequence 12
                // inserts 12. Code 0 therefore makes 18 binds, one per listed column.
                sqlStatement.bindLong(18, likeDb.getSequence());
                return;
            }
            // RecentPlayDb uses the same eleven text columns, in the same order, as case 3 of the
            // update adapter, so indexes 1 to 11 match there.
            case 1: {
                RecentPlayDb recentPlayDb = (RecentPlayDb) entity;
                String string = recentPlayDb.getThumbnail();
                if (string == null) {
                    sqlStatement.bindNull(1);
                } else {
                    sqlStatement.bindText(1, string);
                }
                string = recentPlayDb.getTitle();
                if (string == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindText(2, string);
                }
                string = recentPlayDb.getEpisode_id();
                if (string == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindText(3, string);
                }
                string = recentPlayDb.getUpload_date();
                if (string == null) {
                    sqlStatement.bindNull(4);
                } else {
                    sqlStatement.bindText(4, string);
                }
                string = recentPlayDb.getPlaytime();
                if (string == null) {
                    sqlStatement.bindNull(5);
                } else {
                    sqlStatement.bindText(5, string);
                }
                string = recentPlayDb.getRenewal_time();
                if (string == null) {
                    sqlStatement.bindNull(6);
                } else {
                    sqlStatement.bindText(6, string);
                }
                string = recentPlayDb.getPosition();
                if (string == null) {
                    sqlStatement.bindNull(7);
                } else {
                    sqlStatement.bindText(7, string);
                }
                string = recentPlayDb.getVodId();
                if (string == null) {
                    sqlStatement.bindNull(8);
                } else {
                    sqlStatement.bindText(8, string);
                }
                string = recentPlayDb.getMedia_url();
                if (string == null) {
                    sqlStatement.bindNull(9);
                } else {
                    sqlStatement.bindText(9, string);
                }
                string = recentPlayDb.getProgramTitle();
                if (string == null) {
                    sqlStatement.bindNull(10);
                } else {
                    sqlStatement.bindText(10, string);
                }
                string = recentPlayDb.getSection();
                if (string == null) {
                    sqlStatement.bindNull(11);
                } else {
                    sqlStatement.bindText(11, string);
                }
                // The id at 12 is the only non-text value and goes into nullif(?, 0), so an entity
                // with id 0 is inserted with a NULL id.
                sqlStatement.bindLong(12, recentPlayDb.getId());
                return;
            }
            // The SubscriptionDb layout is the LikeDB columns plus `category`, giving 19
            // parameters in all.
            case 2: {
                // A single cast serves all nineteen binds that follow.
                SubscriptionDb subscriptionDb = (SubscriptionDb) entity;
                String string = subscriptionDb.getProgram_id();
                if (string == null) {
                    sqlStatement.bindNull(1);
                } else {
                    sqlStatement.bindText(1, string);
                }
                string = subscriptionDb.getVod_id();
                if (string == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindText(2, string);
                }
                string = subscriptionDb.getTitle();
                if (string == null) {
                    sqlStatement.bindNull(3);
                } else {
                    sqlStatement.bindText(3, string);
                }
                string = subscriptionDb.getDescription();
                if (string == null) {
                    sqlStatement.bindNull(4);
                } else {
                    sqlStatement.bindText(4, string);
                }
                string = subscriptionDb.getHomepage_url();
                if (string == null) {
                    sqlStatement.bindNull(5);
                } else {
                    sqlStatement.bindText(5, string);
                }
                string = subscriptionDb.getImage_url();
                if (string == null) {
                    sqlStatement.bindNull(6);
                } else {
                    sqlStatement.bindText(6, string);
                }
                string = subscriptionDb.getView_count();
                if (string == null) {
                    sqlStatement.bindNull(7);
                } else {
                    sqlStatement.bindText(7, string);
                }
                string = subscriptionDb.getSubscribe_count();
                if (string == null) {
                    sqlStatement.bindNull(8);
                } else {
                    sqlStatement.bindText(8, string);
                }
                string = subscriptionDb.getLike_count();
                if (string == null) {
                    sqlStatement.bindNull(9);
                } else {
                    sqlStatement.bindText(9, string);
                }
                string = subscriptionDb.getDj();
                if (string == null) {
                    sqlStatement.bindNull(10);
                } else {
                    sqlStatement.bindText(10, string);
                }
                string = subscriptionDb.getBoard_code();
                if (string == null) {
                    sqlStatement.bindNull(11);
                } else {
                    sqlStatement.bindText(11, string);
                }
                string = subscriptionDb.getRank();
                if (string == null) {
                    sqlStatement.bindNull(12);
                } else {
                    sqlStatement.bindText(12, string);
                }
                string = subscriptionDb.getNotice();
                if (string == null) {
                    sqlStatement.bindNull(13);
                } else {
                    sqlStatement.bindText(13, string);
                }
                string = subscriptionDb.getSection();
                if (string == null) {
                    sqlStatement.bindNull(14);
                } else {
                    sqlStatement.bindText(14, string);
                }
                string = subscriptionDb.getSubscript_time();
                if (string == null) {
                    sqlStatement.bindNull(15);
                } else {
                    sqlStatement.bindText(15, string);
                }
                string = subscriptionDb.getStart_time();
                if (string == null) {
                    sqlStatement.bindNull(16);
                } else {
                    sqlStatement.bindText(16, string);
                }
                string = subscriptionDb.getEnd_time();
                if (string == null) {
                    sqlStatement.bindNull(17);
                } else {
                    sqlStatement.bindText(17, string);
                }
                // Category sits at 18, before the key, matching its position in the code-2 column
                // list.
                string = subscriptionDb.getCategory();
                if (string == null) {
                    sqlStatement.bindNull(18);
                } else {
                    sqlStatement.bindText(18, string);
                }
                // Sequence comes last at 19 and passes through nullif like the other keys.
                sqlStatement.bindLong(19, subscriptionDb.getSequence());
                return;
            }
            // Reached by any code other than 0, 1 or 2, including negatives.
            default: {
                SearchDb searchDb = (SearchDb) entity;
                String string = searchDb.getKeyword();
                if (string == null) {
                    sqlStatement.bindNull(1);
                } else {
                    sqlStatement.bindText(1, string);
                }
                string = searchDb.getDate();
                if (string == null) {
                    sqlStatement.bindNull(2);
                } else {
                    sqlStatement.bindText(2, string);
                }
                // Three parameters: keyword, date, then the id into nullif(?, 0). For example, id
                // 0 gives NULL and id 4 gives 4.
                sqlStatement.bindLong(3, searchDb.getId());
                return;
            }
        }
    }

    /**
     * Returns the INSERT text for the same code. Its ? count equals the binds made in bind: 18,
     * 12, 19 and 3.
     */
    @Override
    public final String createQuery() {
        switch (this.table) {
            case 0: {
                // INSERT OR ABORT stops this statement on a constraint conflict, rather than
                // replacing or ignoring the existing row.
                return "INSERT OR ABORT INTO `LikeDB` (`program_id`,`vod_id`,`title`,`description`,`homepage_url`,`image_url`,`view_count`,`subscribe_count`,`like_count`,`dj`,`board_code`,`rank`,`notice`,`section`,`subscript_time`,`start_time`,`end_time`,`sequence`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            }
            case 1: {
                // `id` is the last column, so nullif wraps the last ? here.
                return "INSERT OR ABORT INTO `RecentPlayDB` (`thumbnail`,`title`,`episode_id`,`upload_date`,`playtime`,`renewal_time`,`position`,`vodId`,`media_url`,`programTitle`,`section`,`id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            }
            case 2: {
                // The column list carries `category` between `end_time` and `sequence`, which
                // fixes its bind index at 18.
                return "INSERT OR ABORT INTO `SubscriptionDB` (`program_id`,`vod_id`,`title`,`description`,`homepage_url`,`image_url`,`view_count`,`subscribe_count`,`like_count`,`dj`,`board_code`,`rank`,`notice`,`section`,`subscript_time`,`start_time`,`end_time`,`category`,`sequence`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            }
            default: {
                // The shortest layout, with three columns; it is also the fallback for every
                // unlisted code.
                return "INSERT OR ABORT INTO `SearchDB` (`keyword`,`date`,`id`) VALUES (?,?,nullif(?, 0))";
            }
        }
    }
}
