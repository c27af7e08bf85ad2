/*
 * Fetches the default ViewModel factory of the activity hosting the fragment when invoked.
 */
package com.selrelix.zenneto.ui.search.view

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // requireActivity fails before attachment.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
