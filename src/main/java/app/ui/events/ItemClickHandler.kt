/*
 * Handles a click in one of two ways, fixed by the constructor that built the handler. It either
 * passes a stored position to the item listener of a profile character view holder, or it
 * navigates to a destination id with a Bundle.
 */
package app.ui.events

import android.os.Bundle
import android.view.View
import androidx.navigation.Navigation
import com.selrelix.zenneto.ui.menu.profile.CharacterItemClickListener
import com.selrelix.zenneto.ui.menu.profile.ProfileCharacterAdapter

class ItemClickHandler : View.OnClickListener {

    /**
     * 0 forwards the click to the view holder's listener; every other value navigates.
     */
    private var mode: Int = 0
    private var index: Int = 0
    private var data: Any? = null

    // Navigates to the destination with the given arguments
    constructor(index: Int, data: Bundle) {
        this.mode = 1
        this.index = index
        this.data = data
    }

    // Forwards the click position to the view holder's item listener
    constructor(data: ProfileCharacterAdapter.ViewHolder, index: Int) {
        this.mode = 0
        this.index = index
        this.data = data
    }

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                ((data as ProfileCharacterAdapter.ViewHolder).listener as CharacterItemClickListener).onItemClick(index)
            }
            else -> {
                // Here index is the navigation id; findNavController throws if the view has no
                // NavController.
                Navigation.findNavController(view).navigate(index, data as Bundle)
            }
        }
    }
}
