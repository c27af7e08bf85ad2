/*
 * Bundles a set of single-key SQLite operations behind one Function1 value, so an operation can be
 * built now and run later by whatever holds a connection. Two constructor values drive everything:
 * kind picks the statement and key supplies its only argument. For kinds 0 to 10, invoke prepares
 * a fresh statement on each call, binds key to its single placeholder, steps it, maps the row if
 * there is one and closes the statement in a finally block. Four tables are covered: LikeDB,
 * RecentPlayDB, SubscriptionDB and SearchDB each get a lookup and an existence check, and all but
 * SubscriptionDB also get a delete. Kind 11 instead runs key as complete SQL text on a
 * SupportSQLiteDatabase.
 */
package app.db.dao

import db.LikeDB
import app.sqlite.getColumnIndexOrThrow
import app.sqlite.SqliteConnection
import app.sqlite.SqlStatement
import androidx.sqlite.db.SupportSQLiteDatabase
import app.recentplay.RecentPlayDb
import app.search.SearchDb
import subscription.SubscriptionDb

/**
 * Runs one of several database queries or ad tracking callbacks, chosen by [kind],
 * using [key] as the bound argument, SQL text or tracking key.
 */
class DbOperation(
    val key : String?,
    val kind : Int
    ) : Function1<Any, Any?> {
        /**
         * Dispatches on kind: 0-10 expect an open SqliteConnection, 11 a SupportSQLiteDatabase.
         * A p1 of the wrong type fails the cast with a ClassCastException before any work is
         * done.
         */
        override fun invoke(p1: Any): Any? {
            // The result type depends on kind, so callers must cast by kind. Deletes (0, 5, 10)
            // return null. Existence checks (1, 4, 6, 9) return a Boolean. Lookups (2, 3, 7, 8)
            // return an entity or null, and kind 11 returns Unit. Nothing is stored between calls,
            // so the same instance can be invoked repeatedly, and each call works on a new
            // prepared statement.
            when (kind) {
                // Kind 0 removes LikeDB rows whose vod_id equals key. It is the delete counterpart
                // of the lookup in kind 2 and the existence check in kind 1.
                0 -> {
                    p1 as SqliteConnection
                    val _stmt: SqlStatement =
                        p1.prepare("DELETE FROM LikeDB WHERE vod_id =?")
                    // The try/finally closes the statement on every exit path. This covers the
                    // normal return and also an exception from binding or stepping, so a failed
                    // delete does not leave the prepared statement open on the connection.
                    try {
                        // Placeholders are numbered from 1, and every statement in kinds 0 to 10
                        // has exactly one, so the index is never advanced.
                        var _argIndex: Int = 1
                        // A null key is bound as SQL NULL, not as text. Under SQL rules, vod_id =
                        // NULL is never true, so a null key deletes nothing here and makes the
                        // existence checks report false.
                        if (key == null) {
                            _stmt.bindNull(_argIndex)
                        } else {
                            _stmt.bindText(_argIndex, key)
                        }
                        // A single step runs the DELETE to completion, removing every matching
                        // row, not just the first. The step result is ignored because a DELETE
                        // produces no rows to read.
                        _stmt.step()
                        // The caller gets null whether zero or many rows were removed, so this
                        // kind gives no signal about what it deleted. The finally block still runs
                        // after this return.
                        return null
                    } finally {
                        _stmt.close()
                    }
                }
                // Kind 1 reports whether any LikeDB row has vod_id equal to key, without mapping
                // the row itself.
                1 -> {
                    p1 as SqliteConnection
                    // EXISTS wraps the inner query, so the outer SELECT yields one row holding 1
                    // if a match exists and 0 otherwise, however many rows match.
                    val _stmt: SqlStatement = p1.prepare("SELECT EXISTS (SELECT * FROM LikeDB WHERE vod_id =?) as isChk")
                    try {
                        var _argIndex: Int = 1
                        if (key == null) {
                            _stmt.bindNull(_argIndex)
                        } else {
                            _stmt.bindText(_argIndex, key)
                        }
                        val _result: Boolean
                        // The value is read by position 0, not by the isChk alias, so renaming the
                        // alias would not affect this code.
                        if (_stmt.step()) {
                            val _tmp: Int
                            // The 0-or-1 value is narrowed to Int and compared with zero. For
                            // example, a stored 1 gives true and 0 gives false.
                            _tmp = _stmt.getLong(0).toInt()
                            _result = _tmp != 0
                        } else {
                            // If stepping yields no row, the answer defaults to false, matching
                            // the no-match case.
                            _result = false
                        }
                        return _result
                    } finally {
                        _stmt.close()
                    }
                }
                // Kind 2 loads the LikeDB row for vod_id = key as a LikeDB object, or returns null
                // when nothing matches.
                2 -> {
                    p1 as SqliteConnection
                    // Returns at most one LikeDB. If several rows share the vod_id, only the first
                    // one stepped to is mapped and the rest are ignored.
                    val _stmt: SqlStatement = p1.prepare("SELECT * FROM LikeDB WHERE vod_id =?")
                    try {
                        var _argIndex: Int = 1
                        if (key == null) {
                            _stmt.bindNull(_argIndex)
                        } else {
                            _stmt.bindText(_argIndex, key)
                        }
                        // Column positions are looked up by name once, before stepping, so the
                        // order in which SELECT * returns the columns does not matter. Each name
                        // must match the table's column exactly.
                        val _cursorIndexOfProgramId: Int =
                            getColumnIndexOrThrow(_stmt, "program_id")
                        val _cursorIndexOfVodId: Int = getColumnIndexOrThrow(_stmt, "vod_id")
                        val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                        val _cursorIndexOfDescription: Int =
                            getColumnIndexOrThrow(_stmt, "description")
                        val _cursorIndexOfHomepageUrl: Int =
                            getColumnIndexOrThrow(_stmt, "homepage_url")
                        val _cursorIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "image_url")
                        val _cursorIndexOfViewCount: Int = getColumnIndexOrThrow(_stmt, "view_count")
                        val _cursorIndexOfSubscribeCount: Int =
                            getColumnIndexOrThrow(_stmt, "subscribe_count")
                        val _cursorIndexOfLikeCount: Int = getColumnIndexOrThrow(_stmt, "like_count")
                        val _cursorIndexOfDj: Int = getColumnIndexOrThrow(_stmt, "dj")
                        val _cursorIndexOfBoardCode: Int = getColumnIndexOrThrow(_stmt, "board_code")
                        val _cursorIndexOfRank: Int = getColumnIndexOrThrow(_stmt, "rank")
                        val _cursorIndexOfNotice: Int = getColumnIndexOrThrow(_stmt, "notice")
                        val _cursorIndexOfSection: Int = getColumnIndexOrThrow(_stmt, "section")
                        val _cursorIndexOfSubscriptTime: Int =
                            getColumnIndexOrThrow(_stmt, "subscript_time")
                        val _cursorIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
                        val _cursorIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
                        // The sequence position is resolved here together with the text columns,
                        // but it is used only after the LikeDB object is constructed.
                        val _cursorIndexOfSequence: Int = getColumnIndexOrThrow(_stmt, "sequence")
                        val _result: LikeDB?
                        if (_stmt.step()) {
                            // Every text column follows the same pattern: isNull is checked first,
                            // and getText is called only on a non-NULL value. SQL NULL therefore
                            // reaches LikeDB as Kotlin null, and its nullable parameters keep the
                            // difference between missing and empty text.
                            val _tmpProgramId: String?
                            if (_stmt.isNull(_cursorIndexOfProgramId)) {
                                _tmpProgramId = null
                            } else {
                                _tmpProgramId = _stmt.getText(_cursorIndexOfProgramId)
                            }
                            val _tmpVodId: String?
                            if (_stmt.isNull(_cursorIndexOfVodId)) {
                                _tmpVodId = null
                            } else {
                                _tmpVodId = _stmt.getText(_cursorIndexOfVodId)
                            }
                            val _tmpTitle: String?
                            if (_stmt.isNull(_cursorIndexOfTitle)) {
                                _tmpTitle = null
                            } else {
                                _tmpTitle = _stmt.getText(_cursorIndexOfTitle)
                            }
                            val _tmpDescription: String?
                            if (_stmt.isNull(_cursorIndexOfDescription)) {
                                _tmpDescription = null
                            } else {
                                _tmpDescription = _stmt.getText(_cursorIndexOfDescription)
                            }
                            val _tmpHomepageUrl: String?
                            if (_stmt.isNull(_cursorIndexOfHomepageUrl)) {
                                _tmpHomepageUrl = null
                            } else {
                                _tmpHomepageUrl = _stmt.getText(_cursorIndexOfHomepageUrl)
                            }
                            val _tmpImageUrl: String?
                            if (_stmt.isNull(_cursorIndexOfImageUrl)) {
                                _tmpImageUrl = null
                            } else {
                                _tmpImageUrl = _stmt.getText(_cursorIndexOfImageUrl)
                            }
                            // view_count, subscribe_count and like_count are read as text, not
                            // numbers, so LikeDB receives them unparsed and can keep non-numeric
                            // values as they are.
                            val _tmpViewCount: String?
                            if (_stmt.isNull(_cursorIndexOfViewCount)) {
                                _tmpViewCount = null
                            } else {
                                _tmpViewCount = _stmt.getText(_cursorIndexOfViewCount)
                            }
                            val _tmpSubscribeCount: String?
                            if (_stmt.isNull(_cursorIndexOfSubscribeCount)) {
                                _tmpSubscribeCount = null
                            } else {
                                _tmpSubscribeCount = _stmt.getText(_cursorIndexOfSubscribeCount)
                            }
                            val _tmpLikeCount: String?
                            if (_stmt.isNull(_cursorIndexOfLikeCount)) {
                                _tmpLikeCount = null
                            } else {
                                _tmpLikeCount = _stmt.getText(_cursorIndexOfLikeCount)
                            }
                            val _tmpDj: String?
                            if (_stmt.isNull(_cursorIndexOfDj)) {
                                _tmpDj = null
                            } else {
                                _tmpDj = _stmt.getText(_cursorIndexOfDj)
                            }
                            val _tmpBoardCode: String?
                            if (_stmt.isNull(_cursorIndexOfBoardCode)) {
                                _tmpBoardCode = null
                            } else {
                                _tmpBoardCode = _stmt.getText(_cursorIndexOfBoardCode)
                            }
                            val _tmpRank: String?
                            if (_stmt.isNull(_cursorIndexOfRank)) {
                                _tmpRank = null
                            } else {
                                _tmpRank = _stmt.getText(_cursorIndexOfRank)
                            }
                            val _tmpNotice: String?
                            if (_stmt.isNull(_cursorIndexOfNotice)) {
                                _tmpNotice = null
                            } else {
                                _tmpNotice = _stmt.getText(_cursorIndexOfNotice)
                            }
                            val _tmpSection: String?
                            if (_stmt.isNull(_cursorIndexOfSection)) {
                                _tmpSection = null
                            } else {
                                _tmpSection = _stmt.getText(_cursorIndexOfSection)
                            }
                            val _tmpSubscriptTime: String?
                            if (_stmt.isNull(_cursorIndexOfSubscriptTime)) {
                                _tmpSubscriptTime = null
                            } else {
                                _tmpSubscriptTime = _stmt.getText(_cursorIndexOfSubscriptTime)
                            }
                            val _tmpStartTime: String?
                            if (_stmt.isNull(_cursorIndexOfStartTime)) {
                                _tmpStartTime = null
                            } else {
                                _tmpStartTime = _stmt.getText(_cursorIndexOfStartTime)
                            }
                            val _tmpEndTime: String?
                            if (_stmt.isNull(_cursorIndexOfEndTime)) {
                                _tmpEndTime = null
                            } else {
                                _tmpEndTime = _stmt.getText(_cursorIndexOfEndTime)
                            }
                            // The constructor arguments follow LikeDB's parameter order, not the
                            // SELECT column order. Reordering LikeDB's parameters without updating
                            // this call would silently swap values between fields.
                            _result = LikeDB(
                                _tmpProgramId,
                                _tmpVodId,
                                _tmpTitle,
                                _tmpDescription,
                                _tmpHomepageUrl,
                                _tmpImageUrl,
                                _tmpViewCount,
                                _tmpSubscribeCount,
                                _tmpLikeCount,
                                _tmpDj,
                                _tmpBoardCode,
                                _tmpRank,
                                _tmpNotice,
                                _tmpSection,
                                _tmpSubscriptTime,
                                _tmpStartTime,
                                _tmpEndTime
                            )
                            // sequence is not a constructor argument, so it is assigned
                            // afterwards. It is read as a number with no isNull check, and the
                            // Long is narrowed with toInt, which keeps only the low 32 bits; for
                            // example, 4294967297 becomes 1.
                            _result.sequence = _stmt.getLong(_cursorIndexOfSequence).toInt()
                        } else {
                            // No matching row yields null, the only case in which kind 2 returns
                            // null.
                            _result = null
                        }
                        return _result
                    } finally {
                        _stmt.close()
                    }
                }
                // Kind 3 loads the RecentPlayDB row whose episode_id equals key and returns a
                // RecentPlayDb, or null when nothing matches. Only the first stepped row is
                // mapped.
                3 -> {
                    p1 as SqliteConnection
                    val _stmt: SqlStatement =
                        p1.prepare("SELECT * FROM RecentPlayDB WHERE episode_id =?")
                    try {
                        var _argIndex: Int = 1
                        if (key == null) {
                            _stmt.bindNull(_argIndex)
                        } else {
                            _stmt.bindText(_argIndex, key)
                        }
                        // The column names in this table mix snake_case and camelCase (vodId,
                        // programTitle). These strings must match the schema letter for letter,
                        // since the lookup is by exact name.
                        val _cursorIndexOfThumbnail: Int = getColumnIndexOrThrow(_stmt, "thumbnail")
                        val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                        val _cursorIndexOfEpisodeId: Int =
                            getColumnIndexOrThrow(_stmt, "episode_id")
                        val _cursorIndexOfUploadDate: Int =
                            getColumnIndexOrThrow(_stmt, "upload_date")
                        val _cursorIndexOfPlaytime: Int = getColumnIndexOrThrow(_stmt, "playtime")
                        val _cursorIndexOfRenewalTime: Int =
                            getColumnIndexOrThrow(_stmt, "renewal_time")
                        val _cursorIndexOfPosition: Int = getColumnIndexOrThrow(_stmt, "position")
                        val _cursorIndexOfVodId: Int = getColumnIndexOrThrow(_stmt, "vodId")
                        val _cursorIndexOfMediaUrl: Int = getColumnIndexOrThrow(_stmt, "media_url")
                        val _cursorIndexOfProgramTitle: Int =
                            getColumnIndexOrThrow(_stmt, "programTitle")
                        val _cursorIndexOfSection: Int = getColumnIndexOrThrow(_stmt, "section")
                        // id is resolved alongside the text columns but, like sequence in kind 2,
                        // it is applied only after construction.
                        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                        val _result: RecentPlayDb?
                        if (_stmt.step()) {
                            // The eleven text columns are read with the same NULL-aware pattern as
                            // kind 2, in the table's declared order.
                            val _tmpThumbnail: String?
                            if (_stmt.isNull(_cursorIndexOfThumbnail)) {
                                _tmpThumbnail = null
                            } else {
                                _tmpThumbnail = _stmt.getText(_cursorIndexOfThumbnail)
                            }
                            val _tmpTitle: String?
                            if (_stmt.isNull(_cursorIndexOfTitle)) {
                                _tmpTitle = null
                            } else {
                                _tmpTitle = _stmt.getText(_cursorIndexOfTitle)
                            }
                            val _tmpEpisodeId: String?
                            if (_stmt.isNull(_cursorIndexOfEpisodeId)) {
                                _tmpEpisodeId = null
                            } else {
                                _tmpEpisodeId = _stmt.getText(_cursorIndexOfEpisodeId)
                            }
                            val _tmpUploadDate: String?
                            if (_stmt.isNull(_cursorIndexOfUploadDate)) {
                                _tmpUploadDate = null
                            } else {
                                _tmpUploadDate = _stmt.getText(_cursorIndexOfUploadDate)
                            }
                            val _tmpPlaytime: String?
                            if (_stmt.isNull(_cursorIndexOfPlaytime)) {
                                _tmpPlaytime = null
                            } else {
                                _tmpPlaytime = _stmt.getText(_cursorIndexOfPlaytime)
                            }
                            val _tmpRenewalTime: String?
                            if (_stmt.isNull(_cursorIndexOfRenewalTime)) {
                                _tmpRenewalTime = null
                            } else {
                                _tmpRenewalTime = _stmt.getText(_cursorIndexOfRenewalTime)
                            }
                            val _tmpPosition: String?
                            if (_stmt.isNull(_cursorIndexOfPosition)) {
                                _tmpPosition = null
                            } else {
                                _tmpPosition = _stmt.getText(_cursorIndexOfPosition)
                            }
                            val _tmpVodId: String?
                            if (_stmt.isNull(_cursorIndexOfVodId)) {
                                _tmpVodId = null
                            } else {
                                _tmpVodId = _stmt.getText(_cursorIndexOfVodId)
                            }
                            val _tmpMediaUrl: String?
                            if (_stmt.isNull(_cursorIndexOfMediaUrl)) {
                                _tmpMediaUrl = null
                            } else {
                                _tmpMediaUrl = _stmt.getText(_cursorIndexOfMediaUrl)
                            }
                            val _tmpProgramTitle: String?
                            if (_stmt.isNull(_cursorIndexOfProgramTitle)) {
                                _tmpProgramTitle = null
                            } else {
                                _tmpProgramTitle = _stmt.getText(_cursorIndexOfProgramTitle)
                            }
                            val _tmpSection: String?
                            if (_stmt.isNull(_cursorIndexOfSection)) {
                                _tmpSection = null
                            } else {
                                _tmpSection = _stmt.getText(_cursorIndexOfSection)
                            }
                            // Unlike the LikeDB mapping, each NULL column is replaced with an
                            // empty string before construction. A NULL thumbnail and a stored
                            // empty thumbnail therefore both arrive as "", and the caller cannot
                            // tell them apart.
                            _result = RecentPlayDb(
                                _tmpThumbnail ?: "", _tmpTitle ?: "", _tmpEpisodeId ?: "", _tmpUploadDate ?: "",
                                _tmpPlaytime ?: "", _tmpRenewalTime ?: "", _tmpPosition ?: "", _tmpVodId ?: "",
                                _tmpMediaUrl ?: "", _tmpProgramTitle ?: "", _tmpSection ?: ""
                            )
                            // id is read as a number after construction and narrowed with toInt,
                            // so it keeps only the low 32 bits of the stored value.
                            _result.id = _stmt.getLong(_cursorIndexOfId).toInt()
                        } else {
                            // No row for the episode_id gives null.
                            _result = null
                        }
                        return _result
                    } finally {
                        _stmt.close()
                    }
                }
                // Kind 4 is the RecentPlayDB counterpart of kind 1. It returns true when at least
                // one row has episode_id equal to key, reading the single EXISTS value at position
                // 0.
                4 -> {
                    p1 as SqliteConnection
                    val _stmt: SqlStatement = p1.prepare("SELECT EXISTS (SELECT * FROM " +
                            "RecentPlayDB WHERE episode_id =?) as isChk")
                    try {
                        var _argIndex: Int = 1
                        if (key == null) {
                            _stmt.bindNull(_argIndex)
                        } else {
                            _stmt.bindText(_argIndex, key)
                        }
                        val _result: Boolean
                        if (_stmt.step()) {
                            val _tmp: Int
                            _tmp = _stmt.getLong(0).toInt()
                            // As in kind 1, any non-zero value counts as a match: 1 gives true and
                            // 0 gives false.
                            _result = _tmp != 0
                        } else {
                            // Without a row, false is returned, so callers always receive a
                            // Boolean and never null from this kind.
                            _result = false
                        }
                        return _result
                    } finally {
                        _stmt.close()
                    }
                }
                // Kind 5 deletes every RecentPlayDB row whose episode_id equals key and returns
                // null, following the same statement lifecycle as kind 0.
                5 -> {
                    p1 as SqliteConnection
                    val _stmt: SqlStatement =
                        p1.prepare("DELETE FROM RecentPlayDB WHERE episode_id =?")
                    try {
                        var _argIndex: Int = 1
                        if (key == null) {
                            _stmt.bindNull(_argIndex)
                        } else {
                            _stmt.bindText(_argIndex, key)
                        }
                        // One step finishes the DELETE. The Boolean it returns is discarded
                        // because no result rows are expected.
                        _stmt.step()
                        return null
                    } finally {
                        _stmt.close()
                    }
                }
                // Kind 6 answers whether SubscriptionDB holds any row with vod_id equal to key, in
                // the same way as kinds 1 and 4. This table has a check and a lookup here but no
                // delete kind.
                6 -> {
                    p1 as SqliteConnection
                    val _stmt: SqlStatement = p1.prepare("SELECT EXISTS (SELECT * " +
                            "FROM SubscriptionDB WHERE vod_id =?) as isChk")
                    try {
                        var _argIndex: Int = 1
                        if (key == null) {
                            _stmt.bindNull(_argIndex)
                        } else {
                            _stmt.bindText(_argIndex, key)
                        }
                        val _result: Boolean
                        if (_stmt.step()) {
                            val _tmp: Int
                            _tmp = _stmt.getLong(0).toInt()
                            // The single EXISTS column becomes true for any non-zero value, for
                            // example 1 gives true.
                            _result = _tmp != 0
                        } else {
                            _result = false
                        }
                        return _result
                    } finally {
                        _stmt.close()
                    }
                }
                // Kind 7 loads the first SubscriptionDB row for vod_id = key as a SubscriptionDb,
                // or returns null when nothing matches.
                7 -> {
                    p1 as SqliteConnection
                    // SubscriptionDB has the same columns as LikeDB plus category, so this mapping
                    // is the LikeDB one with one extra field; the two must be kept aligned
                    // separately.
                    val _stmt: SqlStatement =
                        p1.prepare("SELECT * FROM SubscriptionDB WHERE vod_id =?")
                    try {
                        var _argIndex: Int = 1
                        if (key == null) {
                            _stmt.bindNull(_argIndex)
                        } else {
                            _stmt.bindText(_argIndex, key)
                        }
                        val _cursorIndexOfProgramId: Int =
                            getColumnIndexOrThrow(_stmt, "program_id")
                        val _cursorIndexOfVodId: Int = getColumnIndexOrThrow(_stmt, "vod_id")
                        val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
                        val _cursorIndexOfDescription: Int =
                            getColumnIndexOrThrow(_stmt, "description")
                        val _cursorIndexOfHomepageUrl: Int =
                            getColumnIndexOrThrow(_stmt, "homepage_url")
                        val _cursorIndexOfImageUrl: Int = getColumnIndexOrThrow(_stmt, "image_url")
                        val _cursorIndexOfViewCount: Int = getColumnIndexOrThrow(_stmt, "view_count")
                        val _cursorIndexOfSubscribeCount: Int =
                            getColumnIndexOrThrow(_stmt, "subscribe_count")
                        val _cursorIndexOfLikeCount: Int = getColumnIndexOrThrow(_stmt, "like_count")
                        val _cursorIndexOfDj: Int = getColumnIndexOrThrow(_stmt, "dj")
                        val _cursorIndexOfBoardCode: Int = getColumnIndexOrThrow(_stmt, "board_code")
                        val _cursorIndexOfRank: Int = getColumnIndexOrThrow(_stmt, "rank")
                        val _cursorIndexOfNotice: Int = getColumnIndexOrThrow(_stmt, "notice")
                        val _cursorIndexOfSection: Int = getColumnIndexOrThrow(_stmt, "section")
                        val _cursorIndexOfSubscriptTime: Int =
                            getColumnIndexOrThrow(_stmt, "subscript_time")
                        val _cursorIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "start_time")
                        val _cursorIndexOfEndTime: Int = getColumnIndexOrThrow(_stmt, "end_time")
                        // category is the one column this mapping has beyond the LikeDB mapping in
                        // kind 2. Its index is resolved here, before stepping, like the rest.
                        val _cursorIndexOfCategory: Int = getColumnIndexOrThrow(_stmt, "category")
                        val _cursorIndexOfSequence: Int = getColumnIndexOrThrow(_stmt, "sequence")
                        val _result: SubscriptionDb?
                        if (_stmt.step()) {
                            // The text columns, now eighteen with category, are read with the same
                            // isNull-then-getText pattern, so NULL reaches the next step as Kotlin
                            // null.
                            val _tmpProgramId: String?
                            if (_stmt.isNull(_cursorIndexOfProgramId)) {
                                _tmpProgramId = null
                            } else {
                                _tmpProgramId = _stmt.getText(_cursorIndexOfProgramId)
                            }
                            val _tmpVodId: String?
                            if (_stmt.isNull(_cursorIndexOfVodId)) {
                                _tmpVodId = null
                            } else {
                                _tmpVodId = _stmt.getText(_cursorIndexOfVodId)
                            }
                            val _tmpTitle: String?
                            if (_stmt.isNull(_cursorIndexOfTitle)) {
                                _tmpTitle = null
                            } else {
                                _tmpTitle = _stmt.getText(_cursorIndexOfTitle)
                            }
                            val _tmpDescription: String?
                            if (_stmt.isNull(_cursorIndexOfDescription)) {
                                _tmpDescription = null
                            } else {
                                _tmpDescription = _stmt.getText(_cursorIndexOfDescription)
                            }
                            val _tmpHomepageUrl: String?
                            if (_stmt.isNull(_cursorIndexOfHomepageUrl)) {
                                _tmpHomepageUrl = null
                            } else {
                                _tmpHomepageUrl = _stmt.getText(_cursorIndexOfHomepageUrl)
                            }
                            val _tmpImageUrl: String?
                            if (_stmt.isNull(_cursorIndexOfImageUrl)) {
                                _tmpImageUrl = null
                            } else {
                                _tmpImageUrl = _stmt.getText(_cursorIndexOfImageUrl)
                            }
                            val _tmpViewCount: String?
                            if (_stmt.isNull(_cursorIndexOfViewCount)) {
                                _tmpViewCount = null
                            } else {
                                _tmpViewCount = _stmt.getText(_cursorIndexOfViewCount)
                            }
                            val _tmpSubscribeCount: String?
                            if (_stmt.isNull(_cursorIndexOfSubscribeCount)) {
                                _tmpSubscribeCount = null
                            } else {
                                _tmpSubscribeCount = _stmt.getText(_cursorIndexOfSubscribeCount)
                            }
                            val _tmpLikeCount: String?
                            if (_stmt.isNull(_cursorIndexOfLikeCount)) {
                                _tmpLikeCount = null
                            } else {
                                _tmpLikeCount = _stmt.getText(_cursorIndexOfLikeCount)
                            }
                            val _tmpDj: String?
                            if (_stmt.isNull(_cursorIndexOfDj)) {
                                _tmpDj = null
                            } else {
                                _tmpDj = _stmt.getText(_cursorIndexOfDj)
                            }
                            val _tmpBoardCode: String?
                            if (_stmt.isNull(_cursorIndexOfBoardCode)) {
                                _tmpBoardCode = null
                            } else {
                                _tmpBoardCode = _stmt.getText(_cursorIndexOfBoardCode)
                            }
                            val _tmpRank: String?
                            if (_stmt.isNull(_cursorIndexOfRank)) {
                                _tmpRank = null
                            } else {
                                _tmpRank = _stmt.getText(_cursorIndexOfRank)
                            }
                            val _tmpNotice: String?
                            if (_stmt.isNull(_cursorIndexOfNotice)) {
                                _tmpNotice = null
                            } else {
                                _tmpNotice = _stmt.getText(_cursorIndexOfNotice)
                            }
                            val _tmpSection: String?
                            if (_stmt.isNull(_cursorIndexOfSection)) {
                                _tmpSection = null
                            } else {
                                _tmpSection = _stmt.getText(_cursorIndexOfSection)
                            }
                            val _tmpSubscriptTime: String?
                            if (_stmt.isNull(_cursorIndexOfSubscriptTime)) {
                                _tmpSubscriptTime = null
                            } else {
                                _tmpSubscriptTime = _stmt.getText(_cursorIndexOfSubscriptTime)
                            }
                            val _tmpStartTime: String?
                            if (_stmt.isNull(_cursorIndexOfStartTime)) {
                                _tmpStartTime = null
                            } else {
                                _tmpStartTime = _stmt.getText(_cursorIndexOfStartTime)
                            }
                            val _tmpEndTime: String?
                            if (_stmt.isNull(_cursorIndexOfEndTime)) {
                                _tmpEndTime = null
                            } else {
                                _tmpEndTime = _stmt.getText(_cursorIndexOfEndTime)
                            }
                            val _tmpCategory: String?
                            if (_stmt.isNull(_cursorIndexOfCategory)) {
                                _tmpCategory = null
                            } else {
                                _tmpCategory = _stmt.getText(_cursorIndexOfCategory)
                            }
                            // Although the columns match LikeDB, NULL handling differs: here every
                            // NULL becomes "" before construction, while kind 2 passes null
                            // through. Identical rows can therefore map to an empty string in one
                            // entity and to null in the other.
                            _result = SubscriptionDb(
                                _tmpProgramId ?: "",
                                _tmpVodId ?: "",
                                _tmpTitle ?: "",
                                _tmpDescription ?: "",
                                _tmpHomepageUrl ?: "",
                                _tmpImageUrl ?: "",
                                _tmpViewCount ?: "",
                                _tmpSubscribeCount ?: "",
                                _tmpLikeCount ?: "",
                                _tmpDj ?: "",
                                _tmpBoardCode ?: "",
                                _tmpRank ?: "",
                                _tmpNotice ?: "",
                                _tmpSection ?: "",
                                _tmpSubscriptTime ?: "",
                                _tmpStartTime ?: "",
                                _tmpEndTime ?: "",
                                _tmpCategory ?: ""
                            )
                            // sequence is assigned after construction from the numeric column,
                            // without a NULL check, and narrowed to Int, as in kind 2.
                            _result.sequence = _stmt.getLong(_cursorIndexOfSequence).toInt()
                        } else {
                            // When no subscription row matches, null is returned.
                            _result = null
                        }
                        return _result
                    } finally {
                        _stmt.close()
                    }
                }
                // Kind 8 finds a SearchDB row whose keyword equals key exactly, with no pattern
                // matching. It returns a SearchDb, or null when nothing matches.
                8 -> {
                    p1 as SqliteConnection
                    val _stmt: SqlStatement = p1.prepare("SELECT * FROM SearchDB " +
                            "WHERE keyword =?")
                    try {
                        var _argIndex: Int = 1
                        if (key == null) {
                            _stmt.bindNull(_argIndex)
                        } else {
                            _stmt.bindText(_argIndex, key)
                        }
                        // SearchDB is mapped from three columns. keyword and date are text, and id
                        // is numeric and applied after construction.
                        val _cursorIndexOfKeyword: Int = getColumnIndexOrThrow(_stmt, "keyword")
                        val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_stmt, "date")
                        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                        val _result: SearchDb?
                        if (_stmt.step()) {
                            val _tmpKeyword: String?
                            if (_stmt.isNull(_cursorIndexOfKeyword)) {
                                _tmpKeyword = null
                            } else {
                                _tmpKeyword = _stmt.getText(_cursorIndexOfKeyword)
                            }
                            val _tmpDate: String?
                            if (_stmt.isNull(_cursorIndexOfDate)) {
                                _tmpDate = null
                            } else {
                                _tmpDate = _stmt.getText(_cursorIndexOfDate)
                            }
                            // Both text values fall back to "" when NULL. For example, a row with
                            // keyword "abc" and a NULL date produces a SearchDb with date "".
                            _result = SearchDb(_tmpKeyword ?: "", _tmpDate ?: "")
                            // The numeric id is narrowed with toInt and assigned after
                            // construction, in the same way as RecentPlayDb in kind 3.
                            _result.id = _stmt.getLong(_cursorIndexOfId).toInt()
                        } else {
                            // No row for the keyword gives null.
                            _result = null
                        }
                        return _result
                    } finally {
                        _stmt.close()
                    }
                }
                // Kind 9 checks whether SearchDB contains key as a keyword. This statement has no
                // isChk alias, which does not matter because the value is read by position 0.
                9 -> {
                    p1 as SqliteConnection
                    val _stmt: SqlStatement = p1.prepare(
                        "SELECT EXISTS" +
                            "(SELECT * FROM SearchDB WHERE keyword =?)"
                    )
                    try {
                        var _argIndex: Int = 1
                        if (key == null) {
                            _stmt.bindNull(_argIndex)
                        } else {
                            _stmt.bindText(_argIndex, key)
                        }
                        val _result: Boolean
                        if (_stmt.step()) {
                            val _tmp: Int
                            _tmp = _stmt.getLong(0).toInt()
                            // A non-zero EXISTS value means the keyword is present, so 1 gives
                            // true and 0 gives false.
                            _result = _tmp != 0
                        } else {
                            // With no row, the check reports false.
                            _result = false
                        }
                        return _result
                    } finally {
                        _stmt.close()
                    }
                }
                // Kind 10 deletes every SearchDB row whose keyword equals key. Like kinds 0 and 5,
                // it returns null without reporting how many rows were removed.
                10 -> {
                    p1 as SqliteConnection
                    val _stmt: SqlStatement =
                        p1.prepare("DELETE FROM SearchDB WHERE keyword = ?")
                    try {
                        var _argIndex: Int = 1
                        if (key == null) {
                            _stmt.bindNull(_argIndex)
                        } else {
                            _stmt.bindText(_argIndex, key)
                        }
                        // A single step runs the DELETE, and its result is not inspected.
                        _stmt.step()
                        return null
                    } finally {
                        _stmt.close()
                    }
                }
                // Kind 11 passes no bound argument. key is the entire SQL statement, executed on a
                // SupportSQLiteDatabase rather than a SqliteConnection. A null key fails at the !!
                // with a NullPointerException before anything runs.
                11 -> {
                    (p1 as SupportSQLiteDatabase).execSQL(key!!)
                    // Unit is returned instead of null, so a caller can tell this completed
                    // execution from the null results of the delete kinds and of unknown kinds.
                    return Unit
                }
                // Any other kind does nothing and returns null.
                else -> return null
            }
        }
}
