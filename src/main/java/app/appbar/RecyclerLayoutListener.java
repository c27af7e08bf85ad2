/*
 * Global-layout listener that sizes the fragment's recyclerview to fill the space from its own top
 * down to the top of the input layout. Before that, it gives the collapsing toolbar the fragment's
 * minimum app bar height. Each pass unregisters the listener, resizes, requests layout, and then
 * registers it again on the root view's current observer.
 */
package app.appbar;

import app.databinding.GonggamFragmentBinding;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.ui.home.OnairFragment;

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
        // With no bound root view there is nothing to measure, so the pass ends before the
        // listener is unregistered.
        if ((binding != null ? binding.getRoot() : null) == null) return;

        // 1. 기존 감지기 제거
        ViewDataBinding removeBinding = homeFragment.getBinding();
        if (removeBinding != null && (mRoot = removeBinding.getRoot()) != null && (observer = mRoot.getViewTreeObserver()) != null) {
            observer.removeOnGlobalLayoutListener(this);
        }

        final GonggamFragmentBinding toolbarBinding = homeFragment.getBinding();
        if (toolbarBinding != null && toolbarBinding.collapsingToolbar != null) {
            toolbarBinding.collapsingToolbar.setMinimumHeight(homeFragment.getAppbarMinHeight());
        }

        final GonggamFragmentBinding recyclerBinding = homeFragment.getBinding();
        final Integer recyToolbarBarHeight = (recyclerBinding != null && recyclerBinding.recyclerview != null) ? homeFragment.getRelativeTop(recyclerBinding.recyclerview) : null;
        final GonggamFragmentBinding inputBinding = homeFragment.getBinding();
        final Integer inputLayoutToolbarBarHeight = (inputBinding != null && inputBinding.inputLayout != null) ? homeFragment.getRelativeTop(inputBinding.inputLayout) : null;

        // A view that is missing counts as top 0. Example: input at 1500 and list at 300 give a
        // height of 1200. A missing input gives -300, which the check below skips.
        final int recyclerHeight = (inputLayoutToolbarBarHeight != null ? inputLayoutToolbarBarHeight : 0) - (recyToolbarBarHeight != null ? recyToolbarBarHeight : 0);
        if(recyclerHeight >= 0){

            // Only the layout params are changed here. The requestLayout call below is what
            // applies the new height.
            final GonggamFragmentBinding resizeBinding = homeFragment.getBinding();
            if(resizeBinding != null && resizeBinding.recyclerview != null) {
                ViewGroup.LayoutParams layoutParams = resizeBinding.recyclerview.getLayoutParams();
                if(layoutParams != null){
                    layoutParams.height = recyclerHeight;
                }
            }

        }

        GonggamFragmentBinding layoutBinding = homeFragment.getBinding();
        if (layoutBinding != null && layoutBinding.recyclerview != null) {
            layoutBinding.recyclerview.requestLayout();
        }

        // Registering again on the root's current observer keeps the listener running on later
        // layout passes.
        ViewDataBinding addBinding = homeFragment.getBinding();
        if (addBinding != null && (mRoot = addBinding.getRoot()) != null) {
            ViewTreeObserver newObserver = mRoot.getViewTreeObserver();
            if (newObserver != null) {
                newObserver.addOnGlobalLayoutListener(this);
            }
        }
    }
}
