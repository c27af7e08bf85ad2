/*
 * Exposes an SQLiteStatement as a SupportStatement by forwarding each execute and simple-query
 * call to it. The same delegate is also handed to the ProfileAvatarResources superclass.
 */
package app.sqlite2

import android.database.sqlite.SQLiteStatement
import data.sqlite.SupportStatement

internal class StatementWrapper(
    private val delegate: SQLiteStatement
) : ProfileAvatarResources(delegate), SupportStatement {

    override fun execute() {
        delegate.execute()
    }

    override fun executeUpdateDelete(): Int = delegate.executeUpdateDelete()

    override fun executeInsert(): Long = delegate.executeInsert()

    override fun simpleQueryForLong(): Long = delegate.simpleQueryForLong()

    override fun simpleQueryForString(): String? = delegate.simpleQueryForString()
}
