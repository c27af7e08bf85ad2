/*
 * Holds five views and a click listener, with static factories that either inflate a layout or
 * bind an existing view into this type. Every factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the same layout resource id, then casts the result, so the library
 * must return an object of this type for that id. Storing the listener is left to subclasses
 * through the abstract setter, while the getter reads the public field.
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

public abstract class MainPodcastCategoryBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout mainPodcastCategoryAll;
    @NonNull
    public final ImageView mainPodcastCategoryAllArrow;
    @NonNull
    public final TextView mainPodcastCategoryAllTitle;
    @NonNull
    public final RecyclerView mainPodcastCategoryContent;
    @NonNull
    public final TextView mainPodcastCategoryTitle;

    /**
     * Parameters come in a different order from the fields, with the root first and the component
     * sixth. The two TextView arguments sit side by side, so swapping them still compiles but
     * wires each field to the other view.
     */
    public MainPodcastCategoryBinding(View _root, ImageView mainPodcastCategoryAllArrow,
        TextView mainPodcastCategoryAllTitle, TextView mainPodcastCategoryTitle,
        ConstraintLayout mainPodcastCategoryAll, DataBindingComponent bindingComponent,
        RecyclerView mainPodcastCategoryContent) {
        // Zero local fields means the base class tracks no observable inputs.
        super(bindingComponent, _root, 0);
        this.mainPodcastCategoryAll = mainPodcastCategoryAll;
        this.mainPodcastCategoryAllArrow = mainPodcastCategoryAllArrow;
        this.mainPodcastCategoryAllTitle = mainPodcastCategoryAllTitle;
        this.mainPodcastCategoryContent = mainPodcastCategoryContent;
        this.mainPodcastCategoryTitle = mainPodcastCategoryTitle;
    }

    @NonNull
    public static MainPodcastCategoryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static MainPodcastCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // With a null second argument only inflate(LayoutInflater, Object) fits, so this inflates
        // with no parent and does not attach.
        return inflate(inflater, null);
    }

    @NonNull
    @Deprecated
    public static MainPodcastCategoryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (MainPodcastCategoryBinding) ViewDataBinding.inflateInternal(inflater, 2131558693, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static MainPodcastCategoryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (MainPodcastCategoryBinding) ViewDataBinding.inflateInternal(inflater, 2131558693, null, false, component);
    }

    public static MainPodcastCategoryBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static MainPodcastCategoryBinding bind(@NonNull View view, @Nullable Object component) {
        return (MainPodcastCategoryBinding) ViewDataBinding.bind(component, view, 2131558693);
    }

    public abstract void setAllCategoriesClick(View.OnClickListener allCategoriesClick);

    public View.OnClickListener getAllCategoriesClick() {
        return allCategoriesClick;
    }

    /**
     * This field is public and mutable, so code outside setAllCategoriesClick can also change it,
     * and the getter returns whatever was last assigned.
     */
    public View.OnClickListener allCategoriesClick;
}
