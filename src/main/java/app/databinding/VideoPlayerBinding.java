/*
 * Declares the typed holder for a video player layout. It holds a RelativeLayout, a PlayerView,
 * two ImageViews, and two nested bindings, errorLayout and loadingLayout, through which the views
 * of included layouts are reached. There are no data variables. The static inflate and bind
 * overloads forward a null component to deprecated ones, which pass the layout resource to
 * ViewDataBinding and cast the result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

public abstract class VideoPlayerBinding extends ViewDataBinding {

    /**
     * Null when the included layout's root is not found in the tree, because the subclass only
     * binds the include when that view exists.
     */
    public final PodcastSimpleItemBinding errorLayout;

    public final ImageView ivIntro;

    public final ImageView ivScreenshot;

    /**
     * Follows the same null rule as errorLayout.
     */
    public final LoadingContainerBinding loadingLayout;

    /**
     * This binding never assigns a player to this view.
     */
    public final PlayerView playerview;

    public final RelativeLayout rootLayout;

    public VideoPlayerBinding(DataBindingComponent _bindingComponent, View _root, PodcastSimpleItemBinding errorLayout, ImageView ivIntro, ImageView ivScreenshot, LoadingContainerBinding loadingLayout, PlayerView playerview, RelativeLayout rootLayout) {
        // 0 local fields: nothing observable is tracked.
        super(_bindingComponent, _root, 0);
        this.errorLayout = errorLayout;
        this.ivIntro = ivIntro;
        this.ivScreenshot = ivScreenshot;
        this.loadingLayout = loadingLayout;
        this.playerview = playerview;
        this.rootLayout = rootLayout;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters.
     */
    public static VideoPlayerBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static VideoPlayerBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    /**
     * view must be the root of an inflated instance of this layout.
     */
    public static VideoPlayerBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    // 2131558433 is the layout resource of this binding
    @Deprecated
    public static VideoPlayerBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        // The cast assumes the runtime maps this resource to a VideoPlayerBinding subclass.
        return (VideoPlayerBinding) ViewDataBinding.inflateInternal(inflater, 2131558433, root, attachToRoot, component);
    }

    @Deprecated
    public static VideoPlayerBinding inflate(LayoutInflater inflater,
            Object component) {
        return (VideoPlayerBinding) ViewDataBinding.inflateInternal(inflater, 2131558433, null, false, component);
    }

    @Deprecated
    public static VideoPlayerBinding bind(View view, Object component) {
        return (VideoPlayerBinding) ViewDataBinding.bind(component, view, 2131558433);
    }
}
