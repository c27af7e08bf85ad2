/*
 * Hands out the host activity's default ViewModel factory, read afresh on each call.
 */
package com.selrelix.zenneto.ui.search.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityDefaultFactorySupplier(private val fragment: Fragment) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // This throws if the fragment is not attached.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
