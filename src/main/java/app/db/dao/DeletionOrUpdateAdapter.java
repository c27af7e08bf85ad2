/*
 * Binds an entity to the positional parameters of a DELETE or UPDATE statement for one of four
 * tables. The integer code given at construction chooses both the SQL text that createQuery
 * returns and the layout that bind fills. The two methods must stay in step: each bind case sets
 * placeholders 1 to n in exactly the order its query names the columns, so adding or moving a
 * column means editing both. Delete codes bind only the row key, while update codes bind every
 * column and then the key twice. LikeDaoImpl builds codes 0 and 1, and TransactionBlock runs them
 * through the inherited handle method.
 */
package app.db.dao;

import db.LikeDB;
import persistence.BaseDeleteOrUpdateAdapter;

import app.recentplay.RecentPlayDb;
import app.search.SearchDb;
import app.sqlite.SqlStatement;
import subscription.SubscriptionDb;

/**
 * The only state this class adds is the final table code, so a given adapter always produces the
 * same query and the same binding layout.
 */
public final class DeletionOrUpdateAdapter extends BaseDeleteOrUpdateAdapter {
    // Even values delete and odd values update; 0/1 LikeDB, 2/3 RecentPlayDB, 4/5 SubscriptionDB, 6/other SearchDB
    public final int table;

    /**
     * Any int is accepted with no range check, and codes above 6 or below 0 fall into the SearchDB
     * update branch of both switches.
     */
    public DeletionOrUpdateAdapter(int n) {
        // Base-class setup runs before the code is stored, and the code never changes afterwards.
        super();
        this.table = n;
    }

    /**
     * Precondition: entity must be of the class the code expects (LikeDB for 0 and 1, RecentPlayDb
     * for 2 and 3, SubscriptionDb for 4 and 5, SearchDb otherwise), or the cast in the chosen case
     * throws ClassCastException before anything is bound.
     */
    @Override
    public final void bind(SqlStatement sqlStatement, Object entity) {
        // Each case returns right after its last bind, so no case falls through into the next.
        switch (this.table) {
            case 0: {
                // Delete by key: the single placeholder is the WHERE `sequence` value, and no
                // other column takes part in matching.
                sqlStatement.bindLong(1, ((LikeDB) entity).getSequence());
                return;
            }
            case 1: {
                // One cast up front lets all nineteen binds below read from the same typed
                // reference.
                LikeDB likeDb = (LikeDB) entity;
                String string = likeDb.getProgram_id();
                // A null getter result is bound with bindNull, so the column becomes SQL NULL, and
                // this test repeats for every text column below. Indexes start at 1, as SQLite
                // numbers its ? placeholders.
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
                // Parameter 18 is the new `sequence` value in the SET list and 19 is the WHERE
                // key. Both come from the same getter, so a LikeDB with sequence 5 rewrites row 5
                // in place and keeps its key unchanged.
                sqlStatement.bindLong(18, likeDb.getSequence());
                sqlStatement.bindLong(19, likeDb.getSequence());
                return;
            }
            // RecentPlayDB rows are keyed by `id`, not `sequence`, so this delete binds getId.
            case 2: {
                sqlStatement.bindLong(1, ((RecentPlayDb) entity).getId());
                return;
            }
            // Eleven text columns, thumbnail through section, take placeholders 1 to 11 in the
            // column order of the code-3 query.
            case 3: {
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
                // As with LikeDB, the key is bound twice: 12 sets `id` and 13 selects the row. For
                // example, id 42 at both positions updates row 42 without moving it.
                sqlStatement.bindLong(12, recentPlayDb.getId());
                sqlStatement.bindLong(13, recentPlayDb.getId());
                return;
            }
            // SubscriptionDB uses the same `sequence` key column as LikeDB.
            case 4: {
                sqlStatement.bindLong(1, ((SubscriptionDb) entity).getSequence());
                return;
            }
            // The first 17 columns are the same as in the LikeDB update, so this binding mirrors
            // case 1 up to index 17.
            case 5: {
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
                // `category` exists only in the SubscriptionDB layout; it takes index 18 and
                // pushes the key one slot later than in case 1.
                string = subscriptionDb.getCategory();
                if (string == null) {
                    sqlStatement.bindNull(18);
                } else {
                    sqlStatement.bindText(18, string);
                }
                // The key goes at 19 for SET and at 20 for WHERE, and the code-5 query has 20
                // placeholders in total.
                sqlStatement.bindLong(19, subscriptionDb.getSequence());
                sqlStatement.bindLong(20, subscriptionDb.getSequence());
                return;
            }
            // Code 6 is the only SearchDB delete, and every unlisted code lands in the update
            // below.
            case 6: {
                sqlStatement.bindLong(1, ((SearchDb) entity).getId());
                return;
            }
            // Reached for code 7 and for any code outside 0 to 6, including negatives.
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
                // Keyword and date take 1 and 2, then the id fills 3 (SET) and 4 (WHERE). For
                // example, a SearchDb with id 9 binds 9 at both 3 and 4.
                sqlStatement.bindLong(3, searchDb.getId());
                sqlStatement.bindLong(4, searchDb.getId());
                return;
            }
        }
    }

    /**
     * Returns the SQL for the same code bind uses. The number of ? marks in each string equals the
     * binds its case makes: 1 for each delete, and 19, 13, 20 and 4 for the updates.
     */
    @Override
    public final String createQuery() {
        switch (this.table) {
            case 0: {
                return "DELETE FROM `LikeDB` WHERE `sequence` = ?";
            }
            case 1: {
                // UPDATE OR ABORT makes a constraint violation abort this statement and undo its
                // own changes, leaving earlier work in the same transaction in place.
                return "UPDATE OR ABORT `LikeDB` SET `program_id` = ?,`vod_id` = ?,`title` = ?,`description` = ?,`homepage_url` = ?,`image_url` = ?,`view_count` = ?,`subscribe_count` = ?,`like_count` = ?,`dj` = ?,`board_code` = ?,`rank` = ?,`notice` = ?,`section` = ?,`subscript_time` = ?,`start_time` = ?,`end_time` = ?,`sequence` = ? WHERE `sequence` = ?";
            }
            case 2: {
                // Matches on `id`, the key that case 2 of bind supplies.
                return "DELETE FROM `RecentPlayDB` WHERE `id` = ?";
            }
            case 3: {
                // This column order fixes the bind indexes in case 3, with `id` appearing both as
                // the last SET column and in WHERE.
                return "UPDATE OR ABORT `RecentPlayDB` SET `thumbnail` = ?,`title` = ?,`episode_id` = ?,`upload_date` = ?,`playtime` = ?,`renewal_time` = ?,`position` = ?,`vodId` = ?,`media_url` = ?,`programTitle` = ?,`section` = ?,`id` = ? WHERE `id` = ?";
            }
            case 4: {
                return "DELETE FROM `SubscriptionDB` WHERE `sequence` = ?";
            }
            case 5: {
                // Differs from the LikeDB update only by the extra `category` column placed before
                // `sequence`.
                return "UPDATE OR ABORT `SubscriptionDB` SET `program_id` = ?,`vod_id` = ?,`title` = ?,`description` = ?,`homepage_url` = ?,`image_url` = ?,`view_count` = ?,`subscribe_count` = ?,`like_count` = ?,`dj` = ?,`board_code` = ?,`rank` = ?,`notice` = ?,`section` = ?,`subscript_time` = ?,`start_time` = ?,`end_time` = ?,`category` = ?,`sequence` = ? WHERE `sequence` = ?";
            }
            case 6: {
                // Single-parameter delete keyed on `id`, paired with case 6 of bind.
                return "DELETE FROM `SearchDB` WHERE `id` = ?";
            }
            default: {
                // Fallback query for code 7 and every unlisted code, matched with the default
                // branch of bind.
                return "UPDATE OR ABORT `SearchDB` SET `keyword` = ?,`date` = ?,`id` = ? WHERE `id` = ?";
            }
        }
    }
}
