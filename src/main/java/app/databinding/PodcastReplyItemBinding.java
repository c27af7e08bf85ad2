/*
 * Abstract data binding base for one layout that carries three bindable variables, an item model
 * and two click listeners, alongside eleven view references. The getters read the m fields
 * directly, while the setters are abstract, so a subclass decides how a new value is stored and
 * whether views are refreshed. The static factories resolve to ViewDataBinding.bind or
 * inflateInternal with one fixed layout id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.models.podcast.PodCastReplyItemModel;

public abstract class PodcastReplyItemBinding extends ViewDataBinding {

    /**
     * Current model; getItem returns it as it stands, so it reflects whatever a subclass setter
     * has stored and is null until then.
     */
    public PodCastReplyItemModel mItem;
    /**
     * Click listener variable read back by getItemClick; null until a subclass assigns it.
     */
    public View.OnClickListener mItemClick;
    /**
     * Second click listener variable, returned by getRightClick; like the other variables, it
     * defaults to null.
     */
    public View.OnClickListener mRightClick;

    public final FrameLayout itemPodcastDetailReplyDivider;
    public final TextView itemPodcastDetailReplyListComment;

    @NonNull
    public final TextView itemPodcastDetailReplyListDate;

    @NonNull
    public final TextView itemPodcastDetailReplyListDot;

    @NonNull
    public final ConstraintLayout itemPodcastDetailReplyListRight;

    @NonNull
    public final ImageView itemPodcastDetailReplyListRightIcon;

    @NonNull
    public final TextView itemPodcastDetailReplyListUserName;

    @NonNull
    public final CardView itemPodcastDetailReplyListUserProfile;

    @NonNull
    public final ImageView itemPodcastDetailReplyListUserProfileBackground;

    @NonNull
    public final ImageView itemPodcastDetailReplyListUserProfileBorder;

    @NonNull
    public final ImageView itemPodcastDetailReplyListUserProfileThumbnail;


    @Deprecated
    public static PodcastReplyItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an already inflated view of this layout; the mapper returns the concrete subclass,
        // which is cast here to the abstract type.
        return (PodcastReplyItemBinding) ViewDataBinding.bind(component, view, 2131558669);
    }

    @Deprecated
    public static PodcastReplyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Uses the fixed layout id; root and attachToRoot follow LayoutInflater semantics.
        return ViewDataBinding.inflateInternal(inflater, 2131558669, root, attachToRoot, component);
    }

    @Nullable
    public PodCastReplyItemModel getItem() {
        // Returns the field as it stands, including null when nothing was set.
        return mItem;
    }

    /**
     * A subclass implements this; getItem reads mItem, so an implementation that does not write
     * that field leaves getItem reporting the old value.
     */
    public abstract void setItem(@Nullable PodCastReplyItemModel item);

    @Nullable
    public View.OnClickListener getItemClick() {
        return mItemClick;
    }

    /**
     * Implemented by a subclass; getItemClick reports mItemClick, not the argument passed here.
     */
    public abstract void setItemClick(@Nullable View.OnClickListener itemClick);

    @Nullable
    public View.OnClickListener getRightClick() {
        return mRightClick;
    }

    public abstract void setRightClick(@Nullable View.OnClickListener rightClick);

    public PodcastReplyItemBinding(DataBindingComponent bindingComponent, View root, FrameLayout itemPodcastDetailReplyDivider, TextView itemPodcastDetailReplyListComment, TextView itemPodcastDetailReplyListDate, TextView itemPodcastDetailReplyListDot, ConstraintLayout itemPodcastDetailReplyListRight, ImageView itemPodcastDetailReplyListRightIcon, TextView itemPodcastDetailReplyListUserName, CardView itemPodcastDetailReplyListUserProfile, ImageView itemPodcastDetailReplyListUserProfileBackground, ImageView itemPodcastDetailReplyListUserProfileBorder, ImageView itemPodcastDetailReplyListUserProfileThumbnail) {
        // Local field count 0: the base class tracks none of the three variables as an observable
        // field.
        super(bindingComponent, root, 0);
        this.itemPodcastDetailReplyDivider = itemPodcastDetailReplyDivider;
        this.itemPodcastDetailReplyListComment = itemPodcastDetailReplyListComment;
        this.itemPodcastDetailReplyListDate = itemPodcastDetailReplyListDate;
        this.itemPodcastDetailReplyListDot = itemPodcastDetailReplyListDot;
        this.itemPodcastDetailReplyListRight = itemPodcastDetailReplyListRight;
        this.itemPodcastDetailReplyListRightIcon = itemPodcastDetailReplyListRightIcon;
        this.itemPodcastDetailReplyListUserName = itemPodcastDetailReplyListUserName;
        this.itemPodcastDetailReplyListUserProfile = itemPodcastDetailReplyListUserProfile;
        this.itemPodcastDetailReplyListUserProfileBackground = itemPodcastDetailReplyListUserProfileBackground;
        this.itemPodcastDetailReplyListUserProfileBorder = itemPodcastDetailReplyListUserProfileBorder;
        this.itemPodcastDetailReplyListUserProfileThumbnail = itemPodcastDetailReplyListUserProfileThumbnail;
    }

    @NonNull
    public static PodcastReplyItemBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        // The default component is fetched and ignored; bind gets null.
        return PodcastReplyItemBinding.bind(view, null);
    }

    @NonNull
    @Deprecated
    public static PodcastReplyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attaching, leaving the root detached.
        return ViewDataBinding.inflateInternal(inflater, 2131558669, null, false, component);
    }

    @NonNull
    public static PodcastReplyItemBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // Calls the two-argument overload with a null component.
        return PodcastReplyItemBinding.inflate(inflater, null);
    }

    @NonNull
    public static PodcastReplyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Delegates to the four-argument overload, whose deprecated form receives the component as
        // null.
        return PodcastReplyItemBinding.inflate(inflater, root, attachToRoot, null);
    }
}
