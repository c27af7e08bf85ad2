package app.appbar;

import app.databinding.GonggamFragmentBinding;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.ui.home.OnairFragment;

/**
 * Sizes the recycler to fill the gap between its own top and the input layout's top, re-run on
 * every global layout pass.
 */
public final class RecyclerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final OnairFragment homeFragment;

    public RecyclerLayoutListener(OnairFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onGlobalLayout() {
        View mRoot;
        ViewTreeObserver observer;

        ViewDataBinding binding = homeFragment.getBinding();
        if ((binding != null ? binding.getRoot() : null) == null) return;

        // 1. 기존 감지기 제거
        ViewDataBinding binding2 = homeFragment.getBinding();
        if (binding2 != null && (mRoot = binding2.getRoot()) != null && (observer = mRoot.getViewTreeObserver()) != null) {
            // Removed before changing layout params so the requestLayout below does not re-enter
            // this listener mid-update.
            observer.removeOnGlobalLayoutListener(this);
        }

        final GonggamFragmentBinding binding3 = homeFragment.getBinding();
        if (binding3 != null && binding3.collapsingToolbar != null) {
            binding3.collapsingToolbar.setMinimumHeight(homeFragment.getAppbarMinHeight());
        }

        final GonggamFragmentBinding recyclerBinding = homeFragment.getBinding();
        final Integer recyToolbarBarHeight = (recyclerBinding != null && recyclerBinding.recyclerview != null) ? homeFragment.getRelativeTop(recyclerBinding.recyclerview) : null;
        final GonggamFragmentBinding inputBinding = homeFragment.getBinding();
        final Integer inputLayoutToolbarBarHeight = (inputBinding != null && inputBinding.inputLayout != null) ? homeFragment.getRelativeTop(inputBinding.inputLayout) : null;

        // A missing view counts as 0; e.g. input top 900 and recycler top 300 give a height of
        // 600.
        final int recyclerHeight = (inputLayoutToolbarBarHeight != null ? inputLayoutToolbarBarHeight : 0) - (recyToolbarBarHeight != null ? recyToolbarBarHeight : 0);
        // A negative gap, as when the input sits above the recycler, leaves the height unchanged.
        if(recyclerHeight >= 0){

            final GonggamFragmentBinding binding4 = homeFragment.getBinding();
            if(binding4 != null && binding4.recyclerview != null) {
                ViewGroup.LayoutParams layoutParams = binding4.recyclerview.getLayoutParams();
                if(layoutParams != null){
                    layoutParams.height = recyclerHeight;
                }
            }

        }

        GonggamFragmentBinding binding5 = homeFragment.getBinding();
        if (binding5 != null && binding5.recyclerview != null) {
            binding5.recyclerview.requestLayout();
        }

        ViewDataBinding binding6 = homeFragment.getBinding();
        if (binding6 != null && (mRoot = binding6.getRoot()) != null) {
            ViewTreeObserver observer2 = mRoot.getViewTreeObserver();
            if (observer2 != null) {
                // Re-registered after the change so later layout passes, such as the app bar
                // collapsing, resize again.
                observer2.addOnGlobalLayoutListener(this);
            }
        }
    }
}
