/*
 * Turns one integer kind into one of several jobs, each run through invoke with a single untyped
 * argument. Most numbered kinds that take a SqliteConnection prepare their own SELECT, look up
 * column positions by name, step through every row into entity objects, and close the statement in
 * a finally block. Other kinds act on a statement the caller already prepared and leave closing it
 * to the caller, and one kind logs a Throwable. Several kinds only return Unit or null, and any
 * other value hands the argument to AdUtils as a retrofit Call. The only state is the immutable
 * kind, so each call starts from nothing.
 */
package app.db.dao

import db.LikeDB
import app.sqlite.getColumnIndexOrThrow
import app.sqlite.SqliteConnection
import app.sqlite.SqlStatement
import androidx.sqlite.db.SupportSQLiteStatement
import app.recentplay.RecentPlayDb
import subscription.SubscriptionDb
import app.search.SearchDb
import logging.Logger
import kr.co.raltalin.library.player.ads.AdUtils
import retrofit2.Call

// One function object shared by several queries and callbacks; kind selects which body runs.
class QueryDispatcher(@JvmField val kind: Int) : Function1<Any?, Any?> {
    
    /**
     * The argument is typed Any? because each kind expects a different input: a connection, a
     * statement, a Throwable or a Call. Every branch casts it unchecked, so passing the
     * wrong type for a kind throws ClassCastException rather than returning a value.
     */
    override fun invoke(connection: Any?): Any? {
        // The branch value is the method's result, and its runtime type depends on kind: a List
        // for the table reads, Int for the count, Boolean for a single step, Set<Int>, Long,
        // String? or Int from the SupportSQLiteStatement calls, Unit or null for the others. A
        // caller has to cast the Any? back to the type of the kind it chose, and changing what a
        // branch returns changes that contract silently because the signature stays Any?.
        return when (kind) {
            // Kind 0 reads the whole LikeDB table, with no WHERE clause and no LIMIT, so the list
            // holds every stored row.
            0 -> {
                val _connection = connection as SqliteConnection
                // DESC puts the largest subscript_time first. Rows with equal subscript_time have
                // no defined order relative to each other, so callers should not rely on how ties
                // are ordered.
                val _sql = "SELECT * FROM LikeDB ORDER BY subscript_time DESC"
                // prepare runs before the try block on purpose: if it throws, there is no
                // statement yet, and the finally block would otherwise have nothing valid to
                // close.
                val _stmt = _connection.prepare(_sql)
                try {
                    // Each column position is looked up by name once, before the first step, and
                    // then reused for every row. The order of the columns that SELECT * returns
                    // therefore does not matter, but every name here must match a real column of
                    // the table.
                    val _columnIndexOfProgramId = getColumnIndexOrThrow(_stmt, "program_id")
                    val _columnIndexOfVodId = getColumnIndexOrThrow(_stmt, "vod_id")
                    val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfDescription = getColumnIndexOrThrow(_stmt, "description")
                    val _columnIndexOfHomePageUrl = getColumnIndexOrThrow(_stmt, "homepage_url")
                    val _columnIndexOfImageUrl = getColumnIndexOrThrow(_stmt, "image_url")
                    val _columnIndexOfViewCount = getColumnIndexOrThrow(_stmt, "view_count")
                    val _columnIndexOfSubscribeCount = getColumnIndexOrThrow(_stmt, "subscribe_count")
                    val _columnIndexOfLikeCount = getColumnIndexOrThrow(_stmt, "like_count")
                    val _columnIndexOfDj = getColumnIndexOrThrow(_stmt, "dj")
                    val _columnIndexOfBoardCode = getColumnIndexOrThrow(_stmt, "board_code")
                    val _columnIndexOfRank = getColumnIndexOrThrow(_stmt, "rank")
                    val _columnIndexOfNotice = getColumnIndexOrThrow(_stmt, "notice")
                    val _columnIndexOfSection = getColumnIndexOrThrow(_stmt, "section")
                    val _columnIndexOfSubscriptTime = getColumnIndexOrThrow(_stmt, "subscript_time")
                    val _columnIndexOfStartTime = getColumnIndexOrThrow(_stmt, "start_time")
                    val _columnIndexOfEndTime = getColumnIndexOrThrow(_stmt, "end_time")
                    val _columnIndexOfSequence = getColumnIndexOrThrow(_stmt, "sequence")
                    // A table with no rows leaves this list empty, so the branch returns an empty
                    // list and never null.
                    val _result = mutableListOf<LikeDB>()
                    // step advances to the next result row and returns false once the rows are
                    // used up. Each pass of the loop builds exactly one LikeDB.
                    while (_stmt.step()) {
                        // Every text column is read with the same pattern: isNull is tested first,
                        // so a SQL NULL becomes a Kotlin null, and getText is called only for
                        // non-null cells. LikeDB receives these nullable values unchanged, while
                        // the RecentPlayDb, SubscriptionDb and SearchDb branches replace null with
                        // an empty string.
                        val _tmpProgramId: String?
                        if (_stmt.isNull(_columnIndexOfProgramId)) {
                            _tmpProgramId = null
                        } else {
                            _tmpProgramId = _stmt.getText(_columnIndexOfProgramId)
                        }
                        val _tmpVodId: String?
                        if (_stmt.isNull(_columnIndexOfVodId)) {
                            _tmpVodId = null
                        } else {
                            _tmpVodId = _stmt.getText(_columnIndexOfVodId)
                        }
                        val _tmpTitle: String?
                        if (_stmt.isNull(_columnIndexOfTitle)) {
                            _tmpTitle = null
                        } else {
                            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                        }
                        val _tmpDescription: String?
                        if (_stmt.isNull(_columnIndexOfDescription)) {
                            _tmpDescription = null
                        } else {
                            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                        }
                        val _tmpHomePageUrl: String?
                        if (_stmt.isNull(_columnIndexOfHomePageUrl)) {
                            _tmpHomePageUrl = null
                        } else {
                            _tmpHomePageUrl = _stmt.getText(_columnIndexOfHomePageUrl)
                        }
                        val _tmpImageUrl: String?
                        if (_stmt.isNull(_columnIndexOfImageUrl)) {
                            _tmpImageUrl = null
                        } else {
                            _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
                        }
                        // view_count, subscribe_count and like_count are read as text like every
                        // other field here, because the matching LikeDB constructor parameters are
                        // passed String? values.
                        val _tmpViewCount: String?
                        if (_stmt.isNull(_columnIndexOfViewCount)) {
                            _tmpViewCount = null
                        } else {
                            _tmpViewCount = _stmt.getText(_columnIndexOfViewCount)
                        }
                        val _tmpSubscribeCount: String?
                        if (_stmt.isNull(_columnIndexOfSubscribeCount)) {
                            _tmpSubscribeCount = null
                        } else {
                            _tmpSubscribeCount = _stmt.getText(_columnIndexOfSubscribeCount)
                        }
                        val _tmpLikeCount: String?
                        if (_stmt.isNull(_columnIndexOfLikeCount)) {
                            _tmpLikeCount = null
                        } else {
                            _tmpLikeCount = _stmt.getText(_columnIndexOfLikeCount)
                        }
                        val _tmpDj: String?
                        if (_stmt.isNull(_columnIndexOfDj)) {
                            _tmpDj = null
                        } else {
                            _tmpDj = _stmt.getText(_columnIndexOfDj)
                        }
                        val _tmpBoardCode: String?
                        if (_stmt.isNull(_columnIndexOfBoardCode)) {
                            _tmpBoardCode = null
                        } else {
                            _tmpBoardCode = _stmt.getText(_columnIndexOfBoardCode)
                        }
                        val _tmpRank: String?
                        if (_stmt.isNull(_columnIndexOfRank)) {
                            _tmpRank = null
                        } else {
                            _tmpRank = _stmt.getText(_columnIndexOfRank)
                        }
                        val _tmpNotice: String?
                        if (_stmt.isNull(_columnIndexOfNotice)) {
                            _tmpNotice = null
                        } else {
                            _tmpNotice = _stmt.getText(_columnIndexOfNotice)
                        }
                        val _tmpSection: String?
                        if (_stmt.isNull(_columnIndexOfSection)) {
                            _tmpSection = null
                        } else {
                            _tmpSection = _stmt.getText(_columnIndexOfSection)
                        }
                        // subscript_time is the same column the query sorts on. It is carried into
                        // the object as text and is not parsed here.
                        val _tmpSubscriptTime: String?
                        if (_stmt.isNull(_columnIndexOfSubscriptTime)) {
                            _tmpSubscriptTime = null
                        } else {
                            _tmpSubscriptTime = _stmt.getText(_columnIndexOfSubscriptTime)
                        }
                        val _tmpStartTime: String?
                        if (_stmt.isNull(_columnIndexOfStartTime)) {
                            _tmpStartTime = null
                        } else {
                            _tmpStartTime = _stmt.getText(_columnIndexOfStartTime)
                        }
                        val _tmpEndTime: String?
                        if (_stmt.isNull(_columnIndexOfEndTime)) {
                            _tmpEndTime = null
                        } else {
                            _tmpEndTime = _stmt.getText(_columnIndexOfEndTime)
                        }
                        // The arguments are positional and must follow the LikeDB constructor
                        // order. Swapping two String arguments still compiles but silently puts
                        // data in the wrong fields.
                        val _item = LikeDB(_tmpProgramId,_tmpVodId,_tmpTitle,_tmpDescription,_tmpHomePageUrl,_tmpImageUrl,_tmpViewCount,_tmpSubscribeCount,_tmpLikeCount,_tmpDj,_tmpBoardCode,_tmpRank,_tmpNotice,_tmpSection,_tmpSubscriptTime,_tmpStartTime,_tmpEndTime)
                        // sequence is not a constructor parameter of LikeDB, so it is assigned
                        // after the object is built. It must be set before the item is added to
                        // the result.
                        val _tmpSequence: Int
                        // Unlike the text columns, sequence has no isNull check before it is read.
                        // toInt keeps only the low 32 bits of the Long, so a stored 4294967297
                        // (2^32 + 1) would become 1.
                        _tmpSequence = _stmt.getLong(_columnIndexOfSequence).toInt()
                        _item.sequence = _tmpSequence
                        _result.add(_item)
                    }
                    // The finished list is the value of this branch. The finally block below still
                    // runs before invoke returns it.
                    _result
                } finally {
                    // Closing in finally releases the statement whether the loop finishes or a row
                    // mapping throws partway through the table.
                    _stmt.close()
                }
            }
            // Kind 1 reads every RecentPlayDB row into RecentPlayDb objects, most recent
            // renewal_time first.
            1 -> {
                val _connection = connection as SqliteConnection
                // The table name in SQL is RecentPlayDB, while the Kotlin class is RecentPlayDb.
                // The SQL string must keep the table's own spelling.
                val _sql = "SELECT * FROM RecentPlayDB ORDER BY renewal_time DESC"
                val _stmt = _connection.prepare(_sql)
                try {
                    val _columnIndexOfThumbnail = getColumnIndexOrThrow(_stmt, "thumbnail")
                    val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfEpisodeId = getColumnIndexOrThrow(_stmt, "episode_id")
                    val _columnIndexOfUploadDate = getColumnIndexOrThrow(_stmt, "upload_date")
                    val _columnIndexOfPlaytime = getColumnIndexOrThrow(_stmt, "playtime")
                    val _columnIndexOfRenewalTime = getColumnIndexOrThrow(_stmt, "renewal_time")
                    val _columnIndexOfPosition = getColumnIndexOrThrow(_stmt, "position")
                    // The column names here mix two styles, such as vodId and programTitle next to
                    // episode_id and media_url. Each string must match the stored column name
                    // exactly, not the style of its neighbours.
                    val _columnIndexOfVodId = getColumnIndexOrThrow(_stmt, "vodId")
                    val _columnIndexOfMediaUrl = getColumnIndexOrThrow(_stmt, "media_url")
                    val _columnIndexOfProgramTitle = getColumnIndexOrThrow(_stmt, "programTitle")
                    val _columnIndexOfSection = getColumnIndexOrThrow(_stmt, "section")
                    // id is looked up with the other columns but is not a constructor argument. It
                    // is applied to the object after it is built.
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _result = mutableListOf<RecentPlayDb>()
                    while (_stmt.step()) {
                        // In this branch a NULL cell is still read as null here, but it turns into
                        // an empty string when the object is built below. After that, a stored
                        // NULL and a stored empty string look the same to callers.
                        val _tmpThumbnail: String?
                        if (_stmt.isNull(_columnIndexOfThumbnail)) {
                            _tmpThumbnail = null
                        } else {
                            _tmpThumbnail = _stmt.getText(_columnIndexOfThumbnail)
                        }
                        val _tmpTitle: String?
                        if (_stmt.isNull(_columnIndexOfTitle)) {
                            _tmpTitle = null
                        } else {
                            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                        }
                        val _tmpEpisodeId: String?
                        if (_stmt.isNull(_columnIndexOfEpisodeId)) {
                            _tmpEpisodeId = null
                        } else {
                            _tmpEpisodeId = _stmt.getText(_columnIndexOfEpisodeId)
                        }
                        val _tmpUploadDate: String?
                        if (_stmt.isNull(_columnIndexOfUploadDate)) {
                            _tmpUploadDate = null
                        } else {
                            _tmpUploadDate = _stmt.getText(_columnIndexOfUploadDate)
                        }
                        val _tmpPlaytime: String?
                        if (_stmt.isNull(_columnIndexOfPlaytime)) {
                            _tmpPlaytime = null
                        } else {
                            _tmpPlaytime = _stmt.getText(_columnIndexOfPlaytime)
                        }
                        val _tmpRenewalTime: String?
                        if (_stmt.isNull(_columnIndexOfRenewalTime)) {
                            _tmpRenewalTime = null
                        } else {
                            _tmpRenewalTime = _stmt.getText(_columnIndexOfRenewalTime)
                        }
                        val _tmpPosition: String?
                        if (_stmt.isNull(_columnIndexOfPosition)) {
                            _tmpPosition = null
                        } else {
                            _tmpPosition = _stmt.getText(_columnIndexOfPosition)
                        }
                        val _tmpVodId: String?
                        if (_stmt.isNull(_columnIndexOfVodId)) {
                            _tmpVodId = null
                        } else {
                            _tmpVodId = _stmt.getText(_columnIndexOfVodId)
                        }
                        val _tmpMediaUrl: String?
                        if (_stmt.isNull(_columnIndexOfMediaUrl)) {
                            _tmpMediaUrl = null
                        } else {
                            _tmpMediaUrl = _stmt.getText(_columnIndexOfMediaUrl)
                        }
                        val _tmpProgramTitle: String?
                        if (_stmt.isNull(_columnIndexOfProgramTitle)) {
                            _tmpProgramTitle = null
                        } else {
                            _tmpProgramTitle = _stmt.getText(_columnIndexOfProgramTitle)
                        }
                        val _tmpSection: String?
                        if (_stmt.isNull(_columnIndexOfSection)) {
                            _tmpSection = null
                        } else {
                            _tmpSection = _stmt.getText(_columnIndexOfSection)
                        }
                        // Worked example: a row whose title is NULL and whose section is "news"
                        // yields title "" and section "news". The eleven arguments are positional
                        // Strings, so their order must follow the RecentPlayDb constructor.
                        val _item =
                            RecentPlayDb(_tmpThumbnail ?: "",_tmpTitle ?: "",_tmpEpisodeId ?: "",_tmpUploadDate ?: "",_tmpPlaytime ?: "",_tmpRenewalTime ?: "",_tmpPosition ?: "",_tmpVodId ?: "",_tmpMediaUrl ?: "",_tmpProgramTitle ?: "",_tmpSection ?: "")
                        val _tmpId: Int
                        // id has no isNull check and is narrowed from Long to Int the same way
                        // sequence is in kind 0.
                        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                        // id is set before the item is added, so every object in the returned list
                        // already carries its row id.
                        _item.id = _tmpId
                        _result.add(_item)
                    }
                    // With no rows the list is empty, not null.
                    _result
                } finally {
                    // The statement is closed on both the normal and the exception path.
                    _stmt.close()
                }
            }
            // Kind 2 runs the same SQL and the same mapping as kind 1, so both kinds return equal
            // lists for the same table contents. A change made to one of them has to be copied to
            // the other to keep them matching.
            2 -> {
                val _connection = connection as SqliteConnection
                // The same newest-first renewal_time order as kind 1.
                val _sql = "SELECT * FROM RecentPlayDB ORDER BY renewal_time DESC"
                val _stmt = _connection.prepare(_sql)
                try {
                    val _columnIndexOfThumbnail = getColumnIndexOrThrow(_stmt, "thumbnail")
                    val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfEpisodeId = getColumnIndexOrThrow(_stmt, "episode_id")
                    val _columnIndexOfUploadDate = getColumnIndexOrThrow(_stmt, "upload_date")
                    val _columnIndexOfPlaytime = getColumnIndexOrThrow(_stmt, "playtime")
                    val _columnIndexOfRenewalTime = getColumnIndexOrThrow(_stmt, "renewal_time")
                    val _columnIndexOfPosition = getColumnIndexOrThrow(_stmt, "position")
                    val _columnIndexOfVodId = getColumnIndexOrThrow(_stmt, "vodId")
                    val _columnIndexOfMediaUrl = getColumnIndexOrThrow(_stmt, "media_url")
                    val _columnIndexOfProgramTitle = getColumnIndexOrThrow(_stmt, "programTitle")
                    val _columnIndexOfSection = getColumnIndexOrThrow(_stmt, "section")
                    // The column lookups match kind 1 name for name.
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _result = mutableListOf<RecentPlayDb>()
                    while (_stmt.step()) {
                        val _tmpThumbnail: String?
                        if (_stmt.isNull(_columnIndexOfThumbnail)) {
                            _tmpThumbnail = null
                        } else {
                            _tmpThumbnail = _stmt.getText(_columnIndexOfThumbnail)
                        }
                        val _tmpTitle: String?
                        if (_stmt.isNull(_columnIndexOfTitle)) {
                            _tmpTitle = null
                        } else {
                            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                        }
                        val _tmpEpisodeId: String?
                        if (_stmt.isNull(_columnIndexOfEpisodeId)) {
                            _tmpEpisodeId = null
                        } else {
                            _tmpEpisodeId = _stmt.getText(_columnIndexOfEpisodeId)
                        }
                        val _tmpUploadDate: String?
                        if (_stmt.isNull(_columnIndexOfUploadDate)) {
                            _tmpUploadDate = null
                        } else {
                            _tmpUploadDate = _stmt.getText(_columnIndexOfUploadDate)
                        }
                        val _tmpPlaytime: String?
                        if (_stmt.isNull(_columnIndexOfPlaytime)) {
                            _tmpPlaytime = null
                        } else {
                            _tmpPlaytime = _stmt.getText(_columnIndexOfPlaytime)
                        }
                        val _tmpRenewalTime: String?
                        if (_stmt.isNull(_columnIndexOfRenewalTime)) {
                            _tmpRenewalTime = null
                        } else {
                            _tmpRenewalTime = _stmt.getText(_columnIndexOfRenewalTime)
                        }
                        val _tmpPosition: String?
                        if (_stmt.isNull(_columnIndexOfPosition)) {
                            _tmpPosition = null
                        } else {
                            _tmpPosition = _stmt.getText(_columnIndexOfPosition)
                        }
                        val _tmpVodId: String?
                        if (_stmt.isNull(_columnIndexOfVodId)) {
                            _tmpVodId = null
                        } else {
                            _tmpVodId = _stmt.getText(_columnIndexOfVodId)
                        }
                        val _tmpMediaUrl: String?
                        if (_stmt.isNull(_columnIndexOfMediaUrl)) {
                            _tmpMediaUrl = null
                        } else {
                            _tmpMediaUrl = _stmt.getText(_columnIndexOfMediaUrl)
                        }
                        val _tmpProgramTitle: String?
                        if (_stmt.isNull(_columnIndexOfProgramTitle)) {
                            _tmpProgramTitle = null
                        } else {
                            _tmpProgramTitle = _stmt.getText(_columnIndexOfProgramTitle)
                        }
                        val _tmpSection: String?
                        if (_stmt.isNull(_columnIndexOfSection)) {
                            _tmpSection = null
                        } else {
                            _tmpSection = _stmt.getText(_columnIndexOfSection)
                        }
                        // Missing values become empty strings here, just as in kind 1.
                        val _item =
                            RecentPlayDb(_tmpThumbnail ?: "",_tmpTitle ?: "",_tmpEpisodeId ?: "",_tmpUploadDate ?: "",_tmpPlaytime ?: "",_tmpRenewalTime ?: "",_tmpPosition ?: "",_tmpVodId ?: "",_tmpMediaUrl ?: "",_tmpProgramTitle ?: "",_tmpSection ?: "")
                        val _tmpId: Int
                        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                        _item.id = _tmpId
                        // The item is added only after its id is set, the same order as in kind 1.
                        _result.add(_item)
                    }
                    _result
                } finally {
                    _stmt.close()
                }
            }
            // Kind 3 returns the number of rows in RecentPlayDB as an Int.
            3 -> {
                val _connection = connection as SqliteConnection
                // An aggregate without GROUP BY always produces exactly one row, so an empty table
                // gives a single row holding 0, not an empty result.
                val _sql = "SELECT COUNT (*) FROM RecentPlayDB"
                val _stmt = _connection.prepare(_sql)
                try {
                    val _result: Int
                    // The else branch is a fallback for a statement that yields no row at all. In
                    // that case the count is reported as 0 rather than throwing.
                    if (_stmt.step()) {
                        val _tmp: Int
                        // The count is read by position 0 because the query returns a single
                        // unnamed column. A count above Int.MAX_VALUE would wrap when passed
                        // through toInt.
                        _tmp = _stmt.getLong(0).toInt()
                        _result = _tmp
                    } else {
                        _result = 0
                    }
                    _result
                } finally {
                    // The statement is closed here as in the list-reading kinds.
                    _stmt.close()
                }
            }
            // Kind 4 reads every SubscriptionDB row into SubscriptionDb objects, newest
            // subscript_time first.
            4 -> {
                val _connection = connection as SqliteConnection
                // The same ordering column as the LikeDB read in kind 0, applied to a different
                // table.
                val _sql = "SELECT * FROM SubscriptionDB ORDER BY subscript_time DESC"
                val _stmt = _connection.prepare(_sql)
                try {
                    val _columnIndexOfProgramId = getColumnIndexOrThrow(_stmt, "program_id")
                    val _columnIndexOfVodId = getColumnIndexOrThrow(_stmt, "vod_id")
                    val _columnIndexOfTitle = getColumnIndexOrThrow(_stmt, "title")
                    val _columnIndexOfDescription = getColumnIndexOrThrow(_stmt, "description")
                    val _columnIndexOfHomePageUrl = getColumnIndexOrThrow(_stmt, "homepage_url")
                    val _columnIndexOfImageUrl = getColumnIndexOrThrow(_stmt, "image_url")
                    val _columnIndexOfViewCount = getColumnIndexOrThrow(_stmt, "view_count")
                    val _columnIndexOfSubscribeCount = getColumnIndexOrThrow(_stmt, "subscribe_count")
                    val _columnIndexOfLikeCount = getColumnIndexOrThrow(_stmt, "like_count")
                    val _columnIndexOfDj = getColumnIndexOrThrow(_stmt, "dj")
                    val _columnIndexOfBoardCode = getColumnIndexOrThrow(_stmt, "board_code")
                    val _columnIndexOfRank = getColumnIndexOrThrow(_stmt, "rank")
                    val _columnIndexOfNotice = getColumnIndexOrThrow(_stmt, "notice")
                    val _columnIndexOfSection = getColumnIndexOrThrow(_stmt, "section")
                    val _columnIndexOfSubscriptTime = getColumnIndexOrThrow(_stmt, "subscript_time")
                    val _columnIndexOfStartTime = getColumnIndexOrThrow(_stmt, "start_time")
                    val _columnIndexOfEndTime = getColumnIndexOrThrow(_stmt, "end_time")
                    // category is the one column this table reads that the LikeDB read in kind 0
                    // does not.
                    val _columnIndexOfCategory = getColumnIndexOrThrow(_stmt, "category")
                    // sequence is looked up here but assigned after construction, as in kind 0.
                    val _columnIndexOfSequence = getColumnIndexOrThrow(_stmt, "sequence")
                    val _result = mutableListOf<SubscriptionDb>()
                    while (_stmt.step()) {
                        val _tmpProgramId: String?
                        if (_stmt.isNull(_columnIndexOfProgramId)) {
                            _tmpProgramId = null
                        } else {
                            _tmpProgramId = _stmt.getText(_columnIndexOfProgramId)
                        }
                        val _tmpVodId: String?
                        if (_stmt.isNull(_columnIndexOfVodId)) {
                            _tmpVodId = null
                        } else {
                            _tmpVodId = _stmt.getText(_columnIndexOfVodId)
                        }
                        val _tmpTitle: String?
                        if (_stmt.isNull(_columnIndexOfTitle)) {
                            _tmpTitle = null
                        } else {
                            _tmpTitle = _stmt.getText(_columnIndexOfTitle)
                        }
                        val _tmpDescription: String?
                        if (_stmt.isNull(_columnIndexOfDescription)) {
                            _tmpDescription = null
                        } else {
                            _tmpDescription = _stmt.getText(_columnIndexOfDescription)
                        }
                        val _tmpHomePageUrl: String?
                        if (_stmt.isNull(_columnIndexOfHomePageUrl)) {
                            _tmpHomePageUrl = null
                        } else {
                            _tmpHomePageUrl = _stmt.getText(_columnIndexOfHomePageUrl)
                        }
                        val _tmpImageUrl: String?
                        if (_stmt.isNull(_columnIndexOfImageUrl)) {
                            _tmpImageUrl = null
                        } else {
                            _tmpImageUrl = _stmt.getText(_columnIndexOfImageUrl)
                        }
                        val _tmpViewCount: String?
                        if (_stmt.isNull(_columnIndexOfViewCount)) {
                            _tmpViewCount = null
                        } else {
                            _tmpViewCount = _stmt.getText(_columnIndexOfViewCount)
                        }
                        val _tmpSubscribeCount: String?
                        if (_stmt.isNull(_columnIndexOfSubscribeCount)) {
                            _tmpSubscribeCount = null
                        } else {
                            _tmpSubscribeCount = _stmt.getText(_columnIndexOfSubscribeCount)
                        }
                        val _tmpLikeCount: String?
                        if (_stmt.isNull(_columnIndexOfLikeCount)) {
                            _tmpLikeCount = null
                        } else {
                            _tmpLikeCount = _stmt.getText(_columnIndexOfLikeCount)
                        }
                        val _tmpDj: String?
                        if (_stmt.isNull(_columnIndexOfDj)) {
                            _tmpDj = null
                        } else {
                            _tmpDj = _stmt.getText(_columnIndexOfDj)
                        }
                        val _tmpBoardCode: String?
                        if (_stmt.isNull(_columnIndexOfBoardCode)) {
                            _tmpBoardCode = null
                        } else {
                            _tmpBoardCode = _stmt.getText(_columnIndexOfBoardCode)
                        }
                        val _tmpRank: String?
                        if (_stmt.isNull(_columnIndexOfRank)) {
                            _tmpRank = null
                        } else {
                            _tmpRank = _stmt.getText(_columnIndexOfRank)
                        }
                        val _tmpNotice: String?
                        if (_stmt.isNull(_columnIndexOfNotice)) {
                            _tmpNotice = null
                        } else {
                            _tmpNotice = _stmt.getText(_columnIndexOfNotice)
                        }
                        val _tmpSection: String?
                        if (_stmt.isNull(_columnIndexOfSection)) {
                            _tmpSection = null
                        } else {
                            _tmpSection = _stmt.getText(_columnIndexOfSection)
                        }
                        val _tmpSubscriptTime: String?
                        if (_stmt.isNull(_columnIndexOfSubscriptTime)) {
                            _tmpSubscriptTime = null
                        } else {
                            _tmpSubscriptTime = _stmt.getText(_columnIndexOfSubscriptTime)
                        }
                        val _tmpStartTime: String?
                        if (_stmt.isNull(_columnIndexOfStartTime)) {
                            _tmpStartTime = null
                        } else {
                            _tmpStartTime = _stmt.getText(_columnIndexOfStartTime)
                        }
                        val _tmpEndTime: String?
                        if (_stmt.isNull(_columnIndexOfEndTime)) {
                            _tmpEndTime = null
                        } else {
                            _tmpEndTime = _stmt.getText(_columnIndexOfEndTime)
                        }
                        // category uses the same null-check pattern as the other text columns.
                        val _tmpCategory: String?
                        if (_stmt.isNull(_columnIndexOfCategory)) {
                            _tmpCategory = null
                        } else {
                            _tmpCategory = _stmt.getText(_columnIndexOfCategory)
                        }
                        // Unlike kind 0, every null is replaced with an empty string before the
                        // constructor call. The eighteen String arguments are positional, so their
                        // order must match SubscriptionDb's parameters.
                        val _item =
                            SubscriptionDb(_tmpProgramId ?: "",_tmpVodId ?: "",_tmpTitle ?: "",_tmpDescription ?: "",_tmpHomePageUrl ?: "",_tmpImageUrl ?: "",_tmpViewCount ?: "",_tmpSubscribeCount ?: "",_tmpLikeCount ?: "",_tmpDj ?: "",_tmpBoardCode ?: "",_tmpRank ?: "",_tmpNotice ?: "",_tmpSection ?: "",_tmpSubscriptTime ?: "",_tmpStartTime ?: "",_tmpEndTime ?: "",_tmpCategory ?: "")
                        val _tmpSequence: Int
                        // sequence is read without a null check and narrowed to Int.
                        _tmpSequence = _stmt.getLong(_columnIndexOfSequence).toInt()
                        _item.sequence = _tmpSequence
                        _result.add(_item)
                    }
                    // The list keeps the query's order, so callers receive the rows newest first.
                    _result
                } finally {
                    _stmt.close()
                }
            }
            // Kinds 5, 6 and 7 ignore the argument entirely and return Unit. Because nothing is
            // cast, any value, including null, is accepted.
            5 -> {
                Unit
            }
            // A no-op that returns Unit regardless of input.
            6 -> {
                Unit
            }
            // A no-op that returns Unit regardless of input.
            7 -> {
                Unit
            }
            // Kind 8 advances the SqlStatement it is given by one step and returns step's Boolean.
            // It neither reads columns nor closes the statement, so the caller keeps ownership of
            // it.
            8 -> {
                (connection as SqlStatement).step()
            }
            // Kind 9 reads from a statement it is given rather than one it prepares, and leaves
            // that statement open for the caller.
            9 -> {
                // Collects the first column of every row as an int set
                val statement = connection as SqlStatement
                // Duplicate values collapse, so rows holding 3, 3 and 5 give a set of two
                // elements, {3, 5}. A statement with no rows gives an empty set.
                buildSet<Int> {
                    while (statement.step()) {
                        // Each value is narrowed from Long to Int, so two Longs that differ only
                        // above the low 32 bits collapse to the same set element.
                        add(statement.getLong(0).toInt())
                    }
                }
            }
            // Kind 10 reads every SearchDB row into SearchDb objects, latest date first.
            10 -> {
                val _connection = connection as SqliteConnection
                // date is sorted by the value stored in the column. This code never parses it as a
                // date.
                val _sql = "SELECT * FROM SearchDB ORDER BY date DESC"
                val _stmt = _connection.prepare(_sql)
                try {
                    val _columnIndexOfKeyword = getColumnIndexOrThrow(_stmt, "keyword")
                    val _columnIndexOfDate = getColumnIndexOrThrow(_stmt, "date")
                    val _columnIndexOfId = getColumnIndexOrThrow(_stmt, "id")
                    val _result = mutableListOf<SearchDb>()
                    while (_stmt.step()) {
                        val _tmpKeyword: String?
                        if (_stmt.isNull(_columnIndexOfKeyword)) {
                            _tmpKeyword = null
                        } else {
                            _tmpKeyword = _stmt.getText(_columnIndexOfKeyword)
                        }
                        val _tmpDate: String?
                        if (_stmt.isNull(_columnIndexOfDate)) {
                            _tmpDate = null
                        } else {
                            _tmpDate = _stmt.getText(_columnIndexOfDate)
                        }
                        // A NULL keyword or date becomes an empty string. Worked example: keyword
                        // NULL and date "x" give SearchDb("", "x").
                        val _item = SearchDb(_tmpKeyword ?: "",_tmpDate ?: "")
                        val _tmpId: Int
                        // id is narrowed from Long to Int and has no null check.
                        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                        // id is assigned after construction, because SearchDb takes only keyword
                        // and date as constructor arguments.
                        _item.id = _tmpId
                        _result.add(_item)
                    }
                    _result
                } finally {
                    // The statement is closed whether the mapping finishes or throws.
                    _stmt.close()
                }
            }
            // Kind 11 is an error callback. It expects a Throwable, and a null argument or one of
            // another type makes the cast fail.
            11 -> {
                val e = connection as Throwable
                // The message embeds the throwable's toString. The error is only logged and never
                // rethrown, so whatever reported it sees the call complete normally with Unit.
                Logger.debug("### onError : $e")
                Unit
            }
            // Kind 12 ignores its argument and returns null, not Unit.
            12 -> {
                null
            }
            // Kind 13 runs a SupportSQLiteStatement prepared and bound by the caller and returns
            // the query's single long value. Nothing is bound or closed here.
            13 -> {
                (connection as SupportSQLiteStatement).simpleQueryForLong()
            }
            // Kind 14 runs the caller's statement and returns its single text value, which can be
            // null.
            14 -> {
                (connection as SupportSQLiteStatement).simpleQueryForString()
            }
            // Kind 15 returns the number of rows the caller's UPDATE or DELETE statement changed.
            15 -> {
                (connection as SupportSQLiteStatement).executeUpdateDelete()
            }
            // Kind 16 returns the row id reported by executeInsert for the caller's INSERT
            // statement, which the library documents as -1 when the insert does not succeed.
            16 -> {
                (connection as SupportSQLiteStatement).executeInsert()
            }
            // Kind 17 executes the caller's statement for its side effect only. execute has no
            // return value, so the branch supplies Unit itself.
            17 -> {
                (connection as SupportSQLiteStatement).execute()
                Unit
            }
            // Kinds 18, 19 and 20 ignore the argument and return Unit, so a null or any other
            // value is accepted.
            18 -> {
                Unit
            }
            // A no-op that returns Unit regardless of input.
            19 -> {
                Unit
            }
            // A no-op that returns Unit and is the highest kind with its own branch. Any larger
            // value reaches the branch below.
            20 -> {
                Unit
            }
            else -> {
                // Every kind not listed above lands here, including negative values and numbers
                // above 20. A new kind added without its own branch is therefore treated as a Call
                // and fails its cast if it is anything else.
                AdUtils.Companion.onAdLogFailed(connection as Call<*>)
            }
        }
    }
}
