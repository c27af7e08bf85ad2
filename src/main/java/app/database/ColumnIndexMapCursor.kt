/*
 * Wraps a cursor so that the listed column names resolve, ignoring case, to indices the caller
 * supplies.
 */
package app.database

import android.database.Cursor
import android.database.CursorWrapper

class ColumnIndexMapCursor(cursor: Cursor, private val columnNames: Array<String>, val columnIndices: IntArray) : CursorWrapper(cursor) {

    override fun getColumnIndex(columnName: String): Int {
        for ((i, name) in columnNames.withIndex()) {
            // Names and indices pair by position and the first match wins; unlisted names fall
            // back to the wrapped cursor.
            if (name.equals(columnName,true)) {
                return columnIndices[i]
            }
        }
        return super.getColumnIndex(columnName)
    }
}
