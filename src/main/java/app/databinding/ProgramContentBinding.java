/*
 * Holds nine view references for one layout, among them a recycler list, several constraint
 * containers, two images and two texts, plus two click-listener variables for closing and for
 * showing the list. The setters are abstract, so a concrete subclass stores and rebinds the
 * listeners, while the getters read the public m-fields. Every static inflate and bind overload
 * ends in one of the two deprecated methods, which pass a single layout constant to the base
 * class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ProgramContentBinding extends ViewDataBinding {

    public android.view.View.OnClickListener mCloseClick;
    public android.view.View.OnClickListener mShowListClick;
    @NonNull
    public final ConstraintLayout programContentBottom;
    @NonNull
    public final RecyclerView programContentList;
    @NonNull
    public final ConstraintLayout programContentListOpener;
    @NonNull
    public final ImageView programContentListOpenerArrow;
    @NonNull
    public final TextView programContentListOpenerClick;
    @NonNull
    public final ConstraintLayout programContentRoot;
    @NonNull
    public final ImageView programContentTopClose;
    @NonNull
    public final TextView programContentTopTitle;
    @NonNull
    public final ConstraintLayout programContentVideoContainer;

    public ProgramContentBinding(DataBindingComponent _bindingComponent, View _root,
        ConstraintLayout programContentBottom, RecyclerView programContentList,
        ConstraintLayout programContentListOpener, ImageView programContentListOpenerArrow,
        TextView programContentListOpenerClick, ConstraintLayout programContentRoot,
        ImageView programContentTopClose, TextView programContentTopTitle,
        ConstraintLayout programContentVideoContainer) {
        // Zero is passed as the base class's local field count, so this binding tracks no
        // observable fields of its own.
        super(_bindingComponent, _root, 0);
        this.programContentBottom = programContentBottom;
        this.programContentList = programContentList;
        this.programContentListOpener = programContentListOpener;
        this.programContentListOpenerArrow = programContentListOpenerArrow;
        this.programContentListOpenerClick = programContentListOpenerClick;
        this.programContentRoot = programContentRoot;
        this.programContentTopClose = programContentTopClose;
        this.programContentTopTitle = programContentTopTitle;
        // All nine view fields are final and assigned only in this constructor, so they stay fixed
        // for the life of the binding.
        this.programContentVideoContainer = programContentVideoContainer;
    }

    public abstract void setCloseClick(@Nullable android.view.View.OnClickListener closeClick);

    @Nullable
    public android.view.View.OnClickListener getCloseClick() {
        // Returns null until something assigns mCloseClick, since the field starts as null.
        return mCloseClick;
    }

    public abstract void setShowListClick(@Nullable android.view.View.OnClickListener showListClick);

    @Nullable
    public android.view.View.OnClickListener getShowListClick() {
        return mShowListClick;
    }

    @NonNull
    public static ProgramContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // A null binding component selects the deprecated four-argument overload; the value
        // returned by getDefaultComponent above is not used.
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static ProgramContentBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // The null second argument resolves to the two-argument overload, which inflates with no
        // parent and without attaching.
        return inflate(inflater, null);
    }
    @Deprecated
    @NonNull
    public static ProgramContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ProgramContentBinding)ViewDataBinding.<ViewDataBinding>inflateInternal(inflater, 2131558548, null, false, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static ProgramContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // This uses the same layout constant as the two-argument overload and as bind below, so
        // all three must change together.
        return (ProgramContentBinding)ViewDataBinding.<ViewDataBinding>inflateInternal(inflater, 2131558548, root, attachToRoot, bindingComponent);
    }
    public static ProgramContentBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @Deprecated
    public static ProgramContentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // ViewDataBinding.bind returns a binding for an already inflated view; the cast assumes
        // that view was inflated from this class's layout constant.
        return (ProgramContentBinding)ViewDataBinding.bind(bindingComponent, view, 2131558548);
    }
}
