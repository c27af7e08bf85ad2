/*
 * Binds one list item made of a thumbnail image and a title text, and carries four variables: a
 * fragment, an item model, a click listener and a position. The setters are abstract, so a
 * concrete subclass decides how each new value is stored and rebound, while the getters here read
 * the public m-fields directly. Every static inflate and bind overload ends in one of the two
 * deprecated methods, which hand a single layout constant to the base class.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.selrelix.zenneto.models.podcast.CategoryPodCastItemModel;

public abstract class CategoryPodcastItemBinding extends ViewDataBinding {

    public Fragment mFragment;
    public CategoryPodCastItemModel mItem;
    public android.view.View.OnClickListener mItemClick;
    public int mPosition;
    @NonNull
    public final ImageView itemCategoryPodcastThumb;
    @NonNull
    public final TextView itemCategoryPodcastTitle;

    public CategoryPodcastItemBinding(DataBindingComponent _bindingComponent, View _root,
        ImageView itemCategoryPodcastThumb, TextView itemCategoryPodcastTitle) {
        // Zero is passed as the base class's local field count, so this binding registers no
        // observable fields of its own.
        super(_bindingComponent, _root, 0);
        this.itemCategoryPodcastThumb = itemCategoryPodcastThumb;
        this.itemCategoryPodcastTitle = itemCategoryPodcastTitle;
    }

    public abstract void setFragment(@Nullable Fragment fragment);

    @Nullable
    public Fragment getFragment() {
        // The field starts as null and stays null until something assigns mFragment, so callers
        // must handle a null fragment.
        return mFragment;
    }

    public abstract void setItem(@Nullable CategoryPodCastItemModel item);

    @Nullable
    public CategoryPodCastItemModel getItem() {
        return mItem;
    }

    public abstract void setItemClick(@Nullable android.view.View.OnClickListener itemClick);

    @Nullable
    public android.view.View.OnClickListener getItemClick() {
        return mItemClick;
    }

    public abstract void setPosition(int position);

    public int getPosition() {
        return mPosition;
    }

    @NonNull
    public static CategoryPodcastItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Passing a null binding component selects the deprecated four-argument overload; the
        // value returned by getDefaultComponent above is discarded.
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static CategoryPodcastItemBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // With a null second argument this resolves to the two-argument overload, which inflates
        // with no parent and without attaching.
        return inflate(inflater, null);
    }
    @Deprecated
    @NonNull
    public static CategoryPodcastItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Both inflateInternal calls and the bind call below use the same layout constant, so all
        // three must change together.
        return (CategoryPodcastItemBinding)ViewDataBinding.<ViewDataBinding>inflateInternal(inflater, 2131558656, null, false, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static CategoryPodcastItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (CategoryPodcastItemBinding)ViewDataBinding.<ViewDataBinding>inflateInternal(inflater, 2131558656, root, attachToRoot, bindingComponent);
    }
    public static CategoryPodcastItemBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @Deprecated
    public static CategoryPodcastItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (CategoryPodcastItemBinding)ViewDataBinding.bind(bindingComponent, view, 2131558656);
    }
}
