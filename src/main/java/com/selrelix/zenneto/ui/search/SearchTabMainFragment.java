/*
 * Search tab host fragment that inflates a navigation host layout. When the app view model's
 * search index is 1, it sends the nested navigation straight to the search result screen.
 */
package com.selrelix.zenneto.ui.search;

import app.databinding.ActivityNavHostBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.selrelix.zenneto.ZennetoApplication;
import com.selrelix.zenneto.R;

public class SearchTabMainFragment extends Fragment {
    public ActivityNavHostBinding binding = null;

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ViewDataBinding viewDataBinding = this.binding;
        // The binding is kept across view recreation and inflated again only when it or its root
        // is missing. attachToParent is false because the fragment system attaches the returned
        // root.
        if (viewDataBinding == null || viewDataBinding.getRoot() == null) {
            this.binding = ActivityNavHostBinding.inflate(layoutInflater, viewGroup, false);
        }
        // getActivity() is cast without a check, so this must only run while attached to a
        // ZennetoApplication activity.
        if (this.binding != null && ((ZennetoApplication) getActivity().getApplication()).getAppViewModel().getSearchIndex() == 1) {
            // The NavHostFragment sits in this layout's container and belongs to the child
            // fragment manager, so it is looked up there.
            NavHostFragment navHostFragment = (NavHostFragment) getChildFragmentManager().findFragmentById(R.id.fragmentContainerView);
            getArguments();
            navHostFragment.getNavController().navigate(R.id.fragment_search_result, null, null, null);
        }
        return this.binding.getRoot();
    }
}
