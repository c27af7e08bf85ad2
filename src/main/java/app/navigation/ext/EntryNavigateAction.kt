/*
 * Per-entry callback that sets the shared hasNavigated flag, then passes the entry's destination,
 * the args, the entry and a slice of entries to the controller's a method.
 */
package app.navigation.ext

import android.os.Bundle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import kotlin.jvm.internal.Ref

class EntryNavigateAction(
    private val hasNavigated: Ref.BooleanRef,
    private val entries: ArrayList<NavBackStackEntry>,
    private val startIndex: Ref.IntRef,
    private val navController: NavController,
    private val args: Bundle?
) : (NavBackStackEntry) -> Unit {
    override fun invoke(entry: NavBackStackEntry
    ) {
        hasNavigated.element = true
        // Take the entries from the last handled index up to and including this entry.
        val entryIndex = entries.indexOf(entry)
        val entryList = if (entryIndex != -1) {
                val fromIndex = (startIndex.element)
                // Example: startIndex 2 and an entry at index 4 give subList(2, 5), and startIndex
                // becomes 5 for the next call.
                val toIndex = (entryIndex + 1).also { startIndex.element = it }
                entries.subList(fromIndex, toIndex)
            } else {
                // An entry not in the list gets an empty slice and leaves startIndex unchanged.
                emptyList()
            }
        navController.a(entry.destination, args, entry, entryList)
    }
}
