/*
 * Returns the host activity's ViewModelStore at call time, not at construction.
 */
package com.selrelix.zenneto.ui.search.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreSupplier(private val fragment: Fragment) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        // The fragment must be attached.
        return fragment.requireActivity().viewModelStore
    }
}
