/*
 * Provides the ViewModelStore of the fragment's host activity, looked up when invoked.
 */
package com.selrelix.zenneto.ui.search.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // This throws when the fragment is detached.
        return fragment.requireActivity().viewModelStore
    }
}
