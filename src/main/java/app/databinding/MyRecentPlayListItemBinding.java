/*
 * Holds fourteen views of one list row, with static factories that inflate its layout or bind an
 * already inflated view. The views are three ConstraintLayouts, a LinearLayout, four ImageViews,
 * two ProgressBars, three custom text views and a plain View. No variables or listeners are
 * declared, so callers fill the views directly through these final fields. Every inflate and bind
 * overload ends in ViewDataBinding with one fixed layout id and casts the returned binding to this
 * type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.ui.font.PretendardMediumTextView;
import com.selrelix.zenneto.ui.font.PretendardTextView;

public abstract class MyRecentPlayListItemBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clMyZennetoRecentPlayListItemContent;
    @NonNull
    public final ConstraintLayout clMyZennetoRecentPlayListItemDownload;
    @NonNull
    public final ConstraintLayout clMyZennetoRecentPlayListItemThumbnail;
    @NonNull
    public final ImageView ivMyZennetoRecentPlayListItemAddDownload;
    @NonNull
    public final ImageView ivMyZennetoRecentPlayListItemPlayPause;
    @NonNull
    public final ImageView ivMyZennetoRecentPlayListItemSelect;
    @NonNull
    public final ImageView ivMyZennetoRecentPlayListItemThumbnail;
    @NonNull
    public final LinearLayout llMyZennetoRecentPlayListItemContent;
    @NonNull
    public final ProgressBar pbMyZennetoRecentPlayListItem;
    @NonNull
    public final ProgressBar pbMyZennetoRecentPlayListItemDownload;
    @NonNull
    public final PretendardTextView tvMyZennetoRecentPlayListItemContentDate;
    @NonNull
    public final PretendardTextView tvMyZennetoRecentPlayListItemContentDuration;
    @NonNull
    public final PretendardMediumTextView tvMyZennetoRecentPlayListItemContentTitle;
    /**
     * Typed as a plain View, so only View methods are reachable without a cast.
     */
    @NonNull
    public final View vMyZennetoRecentPlayListItemContentDot;

    /**
     * Arguments must follow exactly this order. Many of them share a type, such as three
     * ConstraintLayouts and then four ImageViews in a row, so a swapped pair still compiles and
     * silently wires a field to the wrong view.
     */
    public MyRecentPlayListItemBinding(DataBindingComponent _bindingComponent, View _root,
        ConstraintLayout clMyZennetoRecentPlayListItemContent,
        ConstraintLayout clMyZennetoRecentPlayListItemDownload,
        ConstraintLayout clMyZennetoRecentPlayListItemThumbnail,
        ImageView ivMyZennetoRecentPlayListItemAddDownload,
        ImageView ivMyZennetoRecentPlayListItemPlayPause,
        ImageView ivMyZennetoRecentPlayListItemSelect,
        ImageView ivMyZennetoRecentPlayListItemThumbnail,
        LinearLayout llMyZennetoRecentPlayListItemContent,
        ProgressBar pbMyZennetoRecentPlayListItem,
        ProgressBar pbMyZennetoRecentPlayListItemDownload,
        PretendardTextView tvMyZennetoRecentPlayListItemContentDate,
        PretendardTextView tvMyZennetoRecentPlayListItemContentDuration,
        PretendardMediumTextView tvMyZennetoRecentPlayListItemContentTitle,
        View vMyZennetoRecentPlayListItemContentDot) {
        // Zero tells the base class there are no observable fields to watch, which matches the
        // absence of any variables here.
        super(_bindingComponent, _root, 0);
        // Each argument is stored as given; the @NonNull marks on the fields are annotations only
        // and perform no check.
        this.clMyZennetoRecentPlayListItemContent = clMyZennetoRecentPlayListItemContent;
        this.clMyZennetoRecentPlayListItemDownload = clMyZennetoRecentPlayListItemDownload;
        this.clMyZennetoRecentPlayListItemThumbnail = clMyZennetoRecentPlayListItemThumbnail;
        this.ivMyZennetoRecentPlayListItemAddDownload = ivMyZennetoRecentPlayListItemAddDownload;
        this.ivMyZennetoRecentPlayListItemPlayPause = ivMyZennetoRecentPlayListItemPlayPause;
        this.ivMyZennetoRecentPlayListItemSelect = ivMyZennetoRecentPlayListItemSelect;
        this.ivMyZennetoRecentPlayListItemThumbnail = ivMyZennetoRecentPlayListItemThumbnail;
        this.llMyZennetoRecentPlayListItemContent = llMyZennetoRecentPlayListItemContent;
        this.pbMyZennetoRecentPlayListItem = pbMyZennetoRecentPlayListItem;
        this.pbMyZennetoRecentPlayListItemDownload = pbMyZennetoRecentPlayListItemDownload;
        this.tvMyZennetoRecentPlayListItemContentDate = tvMyZennetoRecentPlayListItemContentDate;
        this.tvMyZennetoRecentPlayListItemContentDuration = tvMyZennetoRecentPlayListItemContentDuration;
        this.tvMyZennetoRecentPlayListItemContentTitle = tvMyZennetoRecentPlayListItemContentTitle;
        this.vMyZennetoRecentPlayListItemContentDot = vMyZennetoRecentPlayListItemContentDot;
    }

    /**
     * Inflates into the given parent, attaching only when attachToRoot is true, and passes a null
     * component to the deprecated overload.
     */
    @NonNull
    public static MyRecentPlayListItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    /**
     * With no parent, LayoutInflater has no ViewGroup from which to build layout params for the
     * row's root element.
     */
    @NonNull
    public static MyRecentPlayListItemBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }
    @NonNull
    @Deprecated
    public static MyRecentPlayListItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast assumes the library returns a subclass of this type for this layout id;
        // otherwise a ClassCastException is thrown here.
        return (MyRecentPlayListItemBinding) ViewDataBinding.inflateInternal(inflater, 2131558525, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static MyRecentPlayListItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return (MyRecentPlayListItemBinding) ViewDataBinding.inflateInternal(inflater, 2131558525, null, false, component);
    }
    /**
     * Binds a view that was inflated without data binding by looking the layout up by id; the view
     * is expected to be the root of that layout.
     */
    public static MyRecentPlayListItemBinding bind(@NonNull View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }
    @Deprecated
    public static MyRecentPlayListItemBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Uses the same layout id as the inflate paths, so bound and inflated rows yield the same
        // type.
        return (MyRecentPlayListItemBinding) ViewDataBinding.bind(component, view, 2131558525);
    }
}
