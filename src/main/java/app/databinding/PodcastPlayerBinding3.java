/*
 * Abstract data binding base for a layout holding sixteen views, among them an ExoPlayer
 * PlayerView and a ProgressBar, with no bindable variables. Its static bind and inflate overloads
 * resolve to ViewDataBinding.bind or inflateInternal with one fixed layout resource id, and the
 * variants without a component pass null. A generated subclass supplies the view references to the
 * constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.ui.font.PretendardBoldTextView;
import com.selrelix.zenneto.ui.font.PretendardMediumTextView;
import com.google.android.exoplayer2.ui.PlayerView;

public abstract class PodcastPlayerBinding3 extends ViewDataBinding {

    @NonNull
    public final FrameLayout closeLayout;

    @NonNull
    public final ImageView ivChannel;

    @NonNull
    public final LinearLayout playLayout;

    @NonNull
    public final ConstraintLayout playerLayout;

    /**
     * PlayerView from ExoPlayer's UI library; the binding only holds it, and no player is attached
     * here.
     */
    @NonNull
    public final PlayerView playerview;

    @NonNull
    public final LinearLayout progressLayout;

    /**
     * A plain ProgressBar held by reference; its range and progress are left to whoever uses the
     * binding.
     */
    @NonNull
    public final ProgressBar progressbar;

    @NonNull
    public final PretendardMediumTextView tvCurtime;

    @NonNull
    public final PretendardMediumTextView tvDuration;

    @NonNull
    public final PretendardMediumTextView tvGuest;

    @NonNull
    public final PretendardMediumTextView tvPlay;

    @NonNull
    public final PretendardMediumTextView tvTime;

    @NonNull
    public final PretendardBoldTextView tvTitle;

    @NonNull
    public final View vChannel;

    @NonNull
    public final View vPlay;

    @NonNull
    public final View vProgress;

    @Deprecated
    public static PodcastPlayerBinding3 bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing view by this layout's id and casts the result, the subclass that the
        // mapper creates, to this base type.
        return (PodcastPlayerBinding3) ViewDataBinding.bind(component, view, 2131558438);
    }

    @Deprecated
    public static PodcastPlayerBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflation goes through the data binding machinery rather than LayoutInflater alone, so
        // the returned object is already tied to the new root.
        return ViewDataBinding.inflateInternal(inflater, 2131558438, root, attachToRoot, component);
    }

    public PodcastPlayerBinding3(DataBindingComponent bindingComponent, View root, FrameLayout closeLayout, ImageView ivChannel, LinearLayout playLayout, ConstraintLayout playerLayout, PlayerView playerview, LinearLayout progressLayout, ProgressBar progressbar, PretendardMediumTextView tvCurtime, PretendardMediumTextView tvDuration, PretendardMediumTextView tvGuest, PretendardMediumTextView tvPlay, PretendardMediumTextView tvTime, PretendardBoldTextView tvTitle, View vChannel, View vPlay, View vProgress) {
        // A local field count of 0 leaves no slots for observed fields; the sixteen assignments
        // that follow only store references.
        super(bindingComponent, root, 0);
        this.closeLayout = closeLayout;
        this.ivChannel = ivChannel;
        this.playLayout = playLayout;
        this.playerLayout = playerLayout;
        this.playerview = playerview;
        this.progressLayout = progressLayout;
        this.progressbar = progressbar;
        this.tvCurtime = tvCurtime;
        this.tvDuration = tvDuration;
        this.tvGuest = tvGuest;
        this.tvPlay = tvPlay;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.vChannel = vChannel;
        this.vPlay = vPlay;
        this.vProgress = vProgress;
    }

    @NonNull
    public static PodcastPlayerBinding3 bind(@NonNull View view) {
        // Fetches the default component and ignores it; bind receives a null component.
        DataBindingUtil.getDefaultComponent();
        return bind(view, null);
    }

    @NonNull
    public static PodcastPlayerBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // The default component is read and thrown away before delegating with null.
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    @Deprecated
    public static PodcastPlayerBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses no parent and no attachment, so the inflated root stays detached until the caller
        // adds it.
        return ViewDataBinding.inflateInternal(inflater, 2131558438, null, false, component);
    }

    @NonNull
    public static PodcastPlayerBinding3 inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // Routes through the two-argument overload with a null component.
        return PodcastPlayerBinding3.inflate(inflater, null);
    }
}
