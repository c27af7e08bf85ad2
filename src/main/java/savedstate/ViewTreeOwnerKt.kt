package savedstate

import android.view.View
import androidx.savedstate.R
import androidx.savedstate.SavedStateRegistryOwner as SavedStateOwner

var View.savedStateOwner: SavedStateOwner?
    @JvmName("get")
    get() = generateSequence(this) { it.parent as? View }
        .mapNotNull { it.getTag(R.id.view_tree_saved_state_registry_owner) as? SavedStateOwner }
        .firstOrNull()
    @JvmName("set")
    set(value) = setTag(R.id.view_tree_saved_state_registry_owner, value)
