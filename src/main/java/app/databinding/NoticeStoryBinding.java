/*
 * Abstract data binding base for one layout that exposes seventeen views as final fields and
 * declares no bindable variables. Its static bind and inflate overloads all end in
 * ViewDataBinding.bind or inflateInternal with this layout's resource id, which lets the generated
 * mapper build the concrete subclass. The variants without a component pass null.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.ui.font.PretendardBoldTextView;
import com.selrelix.zenneto.ui.font.PretendardTextView;

public abstract class NoticeStoryBinding extends ViewDataBinding {

    /**
     * The view fields are assigned once, in the constructor, from views the subclass has already
     * located; this class performs no lookup of its own.
     */
    @NonNull
    public final FrameLayout avatarLayout;

    @NonNull
    public final LinearLayout buttonLayout;

    @NonNull
    public final FrameLayout dotLayout;

    @NonNull
    public final LinearLayout messageLayout;

    @NonNull
    public final LinearLayout noticeLayout;

    @NonNull
    public final FrameLayout noticeTitleLayout;

    @NonNull
    public final LinearLayout storyLayout;

    @NonNull
    public final FrameLayout storyTitleLayout;

    @NonNull
    public final PretendardTextView tvMessage;

    @NonNull
    public final PretendardTextView tvNotice;

    @NonNull
    public final PretendardTextView tvNoticeTitle;

    @NonNull
    public final PretendardTextView tvNoticedate;

    @NonNull
    public final PretendardTextView tvStoryTitle;

    @NonNull
    public final PretendardTextView tvUserInfo;

    @NonNull
    public final PretendardBoldTextView tvWrite;

    @NonNull
    public final View vAvatar;

    @NonNull
    public final View vBorder;


    @Deprecated
    public static NoticeStoryBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that was inflated from this layout elsewhere; the cast narrows the generic
        // result to this base type.
        return (NoticeStoryBinding) ViewDataBinding.bind(component, view, 2131558699);
    }

    @Deprecated
    public static NoticeStoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates with the fixed layout id; when attachToRoot is true the new views are added to
        // root, as LayoutInflater would do.
        return ViewDataBinding.inflateInternal(inflater, 2131558699, root, attachToRoot, component);
    }

    public NoticeStoryBinding(DataBindingComponent bindingComponent, View root, FrameLayout avatarLayout, LinearLayout buttonLayout, FrameLayout dotLayout, LinearLayout messageLayout, LinearLayout noticeLayout, FrameLayout noticeTitleLayout, LinearLayout storyLayout, FrameLayout storyTitleLayout, PretendardTextView tvMessage, PretendardTextView tvNotice, PretendardTextView tvNoticeTitle, PretendardTextView tvNoticedate, PretendardTextView tvStoryTitle, PretendardTextView tvUserInfo, PretendardBoldTextView tvWrite, View vAvatar, View vBorder) {
        // Passing 0 as the local field count means no observable fields are tracked, which matches
        // the absence of variables.
        super(bindingComponent, root, 0);
        this.avatarLayout = avatarLayout;
        this.buttonLayout = buttonLayout;
        this.dotLayout = dotLayout;
        this.messageLayout = messageLayout;
        this.noticeLayout = noticeLayout;
        this.noticeTitleLayout = noticeTitleLayout;
        this.storyLayout = storyLayout;
        this.storyTitleLayout = storyTitleLayout;
        this.tvMessage = tvMessage;
        this.tvNotice = tvNotice;
        this.tvNoticeTitle = tvNoticeTitle;
        this.tvNoticedate = tvNoticedate;
        this.tvStoryTitle = tvStoryTitle;
        this.tvUserInfo = tvUserInfo;
        this.tvWrite = tvWrite;
        this.vAvatar = vAvatar;
        this.vBorder = vBorder;
    }

    @NonNull
    public static NoticeStoryBinding bind(@NonNull View view) {
        // The default component's value is discarded; null is what reaches bind.
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @NonNull
    public static NoticeStoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // As in bind, the default component is fetched and ignored, and the deprecated overload
        // receives null.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @Deprecated
    public static NoticeStoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent and never attaches, so the returned root stays detached until
        // the caller adds it to a view group.
        return ViewDataBinding.inflateInternal(inflater, 2131558699, null, false, component);
    }

    @NonNull
    public static NoticeStoryBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // Delegates to the two-argument overload with a null component, which inflates detached.
        return NoticeStoryBinding.inflate(inflater, null);
    }
}
