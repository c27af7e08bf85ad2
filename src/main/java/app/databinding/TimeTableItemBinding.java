/*
 * Declares an abstract binding for an item layout. It holds typed references to text views, an
 * image and container layouts, plus a curItem field, and leaves setCurItem to a subclass. The
 * static factories all use one layout resource id. inflate builds new views from it, bind wraps
 * views already inflated from it, and each factory casts the returned binding to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.ui.font.PretendardMediumTextView;
import com.selrelix.zenneto.ui.font.PretendardTextView;
import com.selrelix.zenneto.ui.menu.timetable.model.TimeTableResponseItem;

public abstract class TimeTableItemBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout clTimeTableItemOnAir;
    @NonNull
    public final ConstraintLayout clTimeTableItemParent;
    @NonNull
    public final ImageView ivTimeTableItemBora;
    @NonNull
    public final LinearLayout llTimeTableItemContent;
    @NonNull
    public final LinearLayout llTimeTableItemGuest;
    @NonNull
    public final LinearLayout llTimeTableItemSubContent;
    /**
     * Backs getCurItem. This class never assigns it itself, so it holds null unless a subclass
     * does.
     */
    public TimeTableResponseItem curItem;
    @NonNull
    public final PretendardTextView tvTimeTableItemAlarm;
    @NonNull
    public final PretendardTextView tvTimeTableItemGuest;
    @NonNull
    public final PretendardTextView tvTimeTableItemHomepage;
    @NonNull
    public final PretendardTextView tvTimeTableItemLike;
    @NonNull
    public final PretendardTextView tvTimeTableItemMusicList;
    @NonNull
    public final PretendardTextView tvTimeTableItemOnAir;
    @NonNull
    public final PretendardMediumTextView tvTimeTableItemTime;
    @NonNull
    public final PretendardTextView tvTimeTableItemTitle;

    public TimeTableItemBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout clTimeTableItemOnAir, ConstraintLayout clTimeTableItemParent, ImageView ivTimeTableItemBora, LinearLayout llTimeTableItemContent, LinearLayout llTimeTableItemGuest, LinearLayout llTimeTableItemSubContent, PretendardTextView tvTimeTableItemAlarm, PretendardTextView tvTimeTableItemGuest, PretendardTextView tvTimeTableItemHomepage, PretendardTextView tvTimeTableItemLike, PretendardTextView tvTimeTableItemMusicList, PretendardTextView tvTimeTableItemOnAir, PretendardMediumTextView tvTimeTableItemTime, PretendardTextView tvTimeTableItemTitle) {
        // A count of 0 means the base class tracks no observable fields.
        super(bindingComponent, root, 0);
        this.clTimeTableItemOnAir = clTimeTableItemOnAir;
        this.clTimeTableItemParent = clTimeTableItemParent;
        this.ivTimeTableItemBora = ivTimeTableItemBora;
        this.llTimeTableItemContent = llTimeTableItemContent;
        this.llTimeTableItemGuest = llTimeTableItemGuest;
        this.llTimeTableItemSubContent = llTimeTableItemSubContent;
        this.tvTimeTableItemAlarm = tvTimeTableItemAlarm;
        this.tvTimeTableItemGuest = tvTimeTableItemGuest;
        this.tvTimeTableItemHomepage = tvTimeTableItemHomepage;
        this.tvTimeTableItemLike = tvTimeTableItemLike;
        this.tvTimeTableItemMusicList = tvTimeTableItemMusicList;
        this.tvTimeTableItemOnAir = tvTimeTableItemOnAir;
        this.tvTimeTableItemTime = tvTimeTableItemTime;
        this.tvTimeTableItemTitle = tvTimeTableItemTitle;
    }

    public static TimeTableItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Delegates with a null component to the four-argument form.
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    public static TimeTableItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout parameters and the new view stays
        // detached. In either case the binding for the inflated layout is returned.
        return (TimeTableItemBinding) ViewDataBinding.inflateInternal(inflater, 2131558537, root, attachToRoot, component);
    }

    public static TimeTableItemBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // Calls the two-argument form with a null component, which inflates without a parent.
        return inflate(inflater, null);
    }

    @Deprecated
    public static TimeTableItemBinding inflate(LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the layout attributes on the layout's root are ignored, because there is
        // no parent to build parameters from.
        return (TimeTableItemBinding) ViewDataBinding.inflateInternal(inflater, 2131558537, null, false, component);
    }

    public static TimeTableItemBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @Deprecated
    public static TimeTableItemBinding bind(View view, @Nullable Object component) {
        // Returns the binding for a view tree already inflated from this layout id, looking it up
        // against that id instead of inflating anything.
        return (TimeTableItemBinding) ViewDataBinding.bind(component, view, 2131558537);
    }

    /**
     * A subclass implements this; null is allowed, as the annotation states.
     */
    public abstract void setCurItem(@Nullable TimeTableResponseItem Item);

    public TimeTableResponseItem getCurItem() {
        // Returns the field's current value, which is null before any assignment.
        return curItem;
    }
}
