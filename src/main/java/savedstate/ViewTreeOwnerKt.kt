/*
 * Finds the saved-state registry owner stored as a tag, checking this view first and then each
 * parent View.
 */
package savedstate

import android.view.View
import androidx.savedstate.R
import androidx.savedstate.SavedStateRegistryOwner

var View.savedStateOwner: SavedStateRegistryOwner?
    @JvmName("get")
    get() = generateSequence(this) { it.parent as? View }
        .mapNotNull { it.getTag(R.id.view_tree_saved_state_registry_owner) as? SavedStateRegistryOwner }
        .firstOrNull()
    /**
     * Stores the tag on this view only.
     */
    @JvmName("set")
    set(value) = setTag(R.id.view_tree_saved_state_registry_owner, value)
