/*
 * Wraps a settings screen layout whose root is a FrameLayout, with typed fields for its views and
 * for included sub-layouts, which are held as their own bindings. inflate creates the view tree
 * and hands it to bind. bind looks up each required child by id in a fixed order and builds the
 * binding only when every one is present. The first missing id ends the lookup and is reported by
 * resource name in a NullPointerException, so a partly bound object is never returned. All fields
 * are final and set once in the constructor, and nothing is observed or updated afterwards.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ui.font.PretendardBoldTextView;

/**
 * Implements ViewBinding rather than data binding, so there are no variables, dirty flags or
 * rebinds. getRoot is the one interface method it provides.
 */
public final class MenuSettingBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout clMenuSettingPriorityLove;

    @NonNull
    public final ConstraintLayout clMenuSettingPriorityPower;

    @NonNull
    public final ConstraintLayout clMenuSettingUpdate;

    @NonNull
    public final FrameLayout flMenuSettingFooter;

    /**
     * The six header fields are bindings of included header layouts, each made by
     * MenuSettingHeaderBinding.bind on the included view. Each header's title view is reached
     * through that binding, not through this class.
     */
    @NonNull
    public final MenuSettingHeaderBinding headerMenuSettingAppVersion;

    @NonNull
    public final MenuSettingHeaderBinding headerMenuSettingAutoLogin;

    @NonNull
    public final MenuSettingHeaderBinding headerMenuSettingNetwork;

    @NonNull
    public final MenuSettingHeaderBinding headerMenuSettingPlayStop;

    @NonNull
    public final MenuSettingHeaderBinding headerMenuSettingPush;

    @NonNull
    public final MenuSettingHeaderBinding headerMenuSettingQuality;

    @NonNull
    public final ImageView ivMenuSettingBack;

    @NonNull
    public final ScrollView ivMenuSettingParent;

    /**
     * The ten layoutMenuSetting fields are bindings of included item layouts made by
     * MenuSettingItemBinding.bind, not the included views themselves.
     */
    @NonNull
    public final MenuSettingItemBinding layoutMenuSettingAutoLogin;

    @NonNull
    public final MenuSettingItemBinding layoutMenuSettingAutoStart;

    @NonNull
    public final MenuSettingItemBinding layoutMenuSettingAutoStop;

    @NonNull
    public final MenuSettingItemBinding layoutMenuSettingEvent;

    @NonNull
    public final MenuSettingItemBinding layoutMenuSettingLive;

    @NonNull
    public final MenuSettingItemBinding layoutMenuSettingMediaResume;

    @NonNull
    public final MenuSettingItemBinding layoutMenuSettingNetwork;

    @NonNull
    public final MenuSettingItemBinding layoutMenuSettingQuality;

    @NonNull
    public final MenuSettingItemBinding layoutMenuSettingSoundVibrate;

    @NonNull
    public final MenuSettingItemBinding layoutMenuSettingSubscription;

    /**
     * Binding of an included loading container, made by LoadingContainerBinding.bind on the view
     * found at this id.
     */
    @NonNull
    public final LoadingContainerBinding loadingLayout;

    /**
     * The view that bind received, cast to FrameLayout. getRoot returns it.
     */
    @NonNull
    public final FrameLayout rootView;

    /**
     * The six text fields have the PretendardBoldTextView type, so the layout must declare that
     * class at these ids or bind fails at the assignment.
     */
    @NonNull
    public final PretendardBoldTextView tvMenuSettingAppVersion;

    @NonNull
    public final PretendardBoldTextView tvMenuSettingAppVersionContent;

    @NonNull
    public final PretendardBoldTextView tvMenuSettingPriorityLove;

    @NonNull
    public final PretendardBoldTextView tvMenuSettingPriorityPower;

    @NonNull
    public final PretendardBoldTextView tvMenuSettingPriorityTitle;

    @NonNull
    public final PretendardBoldTextView tvMenuSettingUpdate;

    public MenuSettingBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clMenuSettingPriorityLove,
            @NonNull ConstraintLayout clMenuSettingPriorityPower,
            @NonNull ConstraintLayout clMenuSettingUpdate, @NonNull FrameLayout flMenuSettingFooter,
            @NonNull MenuSettingHeaderBinding headerMenuSettingAppVersion,
            @NonNull MenuSettingHeaderBinding headerMenuSettingAutoLogin,
            @NonNull MenuSettingHeaderBinding headerMenuSettingNetwork,
            @NonNull MenuSettingHeaderBinding headerMenuSettingPlayStop,
            @NonNull MenuSettingHeaderBinding headerMenuSettingPush,
            @NonNull MenuSettingHeaderBinding headerMenuSettingQuality, @NonNull ImageView ivMenuSettingBack,
            @NonNull ScrollView ivMenuSettingParent,
            @NonNull MenuSettingItemBinding layoutMenuSettingAutoLogin,
            @NonNull MenuSettingItemBinding layoutMenuSettingAutoStart,
            @NonNull MenuSettingItemBinding layoutMenuSettingAutoStop,
            @NonNull MenuSettingItemBinding layoutMenuSettingEvent,
            @NonNull MenuSettingItemBinding layoutMenuSettingLive,
            @NonNull MenuSettingItemBinding layoutMenuSettingMediaResume,
            @NonNull MenuSettingItemBinding layoutMenuSettingNetwork,
            @NonNull MenuSettingItemBinding layoutMenuSettingQuality,
            @NonNull MenuSettingItemBinding layoutMenuSettingSoundVibrate,
            @NonNull MenuSettingItemBinding layoutMenuSettingSubscription,
            @NonNull LoadingContainerBinding loadingLayout,
            @NonNull PretendardBoldTextView tvMenuSettingAppVersion,
            @NonNull PretendardBoldTextView tvMenuSettingAppVersionContent,
            @NonNull PretendardBoldTextView tvMenuSettingPriorityLove,
            @NonNull PretendardBoldTextView tvMenuSettingPriorityPower,
            @NonNull PretendardBoldTextView tvMenuSettingPriorityTitle,
            @NonNull PretendardBoldTextView tvMenuSettingUpdate) {
        this.rootView = rootView;
        this.clMenuSettingPriorityLove = clMenuSettingPriorityLove;
        this.clMenuSettingPriorityPower = clMenuSettingPriorityPower;
        this.clMenuSettingUpdate = clMenuSettingUpdate;
        this.flMenuSettingFooter = flMenuSettingFooter;
        this.headerMenuSettingAppVersion = headerMenuSettingAppVersion;
        this.headerMenuSettingAutoLogin = headerMenuSettingAutoLogin;
        this.headerMenuSettingNetwork = headerMenuSettingNetwork;
        this.headerMenuSettingPlayStop = headerMenuSettingPlayStop;
        this.headerMenuSettingPush = headerMenuSettingPush;
        this.headerMenuSettingQuality = headerMenuSettingQuality;
        this.ivMenuSettingBack = ivMenuSettingBack;
        this.ivMenuSettingParent = ivMenuSettingParent;
        this.layoutMenuSettingAutoLogin = layoutMenuSettingAutoLogin;
        this.layoutMenuSettingAutoStart = layoutMenuSettingAutoStart;
        this.layoutMenuSettingAutoStop = layoutMenuSettingAutoStop;
        this.layoutMenuSettingEvent = layoutMenuSettingEvent;
        this.layoutMenuSettingLive = layoutMenuSettingLive;
        this.layoutMenuSettingMediaResume = layoutMenuSettingMediaResume;
        this.layoutMenuSettingNetwork = layoutMenuSettingNetwork;
        this.layoutMenuSettingQuality = layoutMenuSettingQuality;
        this.layoutMenuSettingSoundVibrate = layoutMenuSettingSoundVibrate;
        this.layoutMenuSettingSubscription = layoutMenuSettingSubscription;
        this.loadingLayout = loadingLayout;
        this.tvMenuSettingAppVersion = tvMenuSettingAppVersion;
        this.tvMenuSettingAppVersionContent = tvMenuSettingAppVersionContent;
        this.tvMenuSettingPriorityLove = tvMenuSettingPriorityLove;
        this.tvMenuSettingPriorityPower = tvMenuSettingPriorityPower;
        this.tvMenuSettingPriorityTitle = tvMenuSettingPriorityTitle;
        this.tvMenuSettingUpdate = tvMenuSettingUpdate;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MenuSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no container layout parameters and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MenuSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent while attach is false lets the inflater build layout parameters from
        // the parent. Attaching is left to the next step.
        View root = inflater.inflate(2131558532, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
        // The view is added before bind runs, so if bind throws, the view stays in the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MenuSettingBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up. It is set before each lookup, so when the block
        // is left early it names the view that was missing.
        int id;
        // Each required child is looked up in turn; a missing one leaves the block with its id set.
        missingId: {
            // The order only matters for reporting: if several views are missing, the exception
            // names the first one in this sequence.
            id = R.id.cl_menu_setting_priority_love;
            // The generic result of findChildViewById is cast to the declared type at this
            // assignment. A view of another type at this id therefore throws ClassCastException
            // here, not the missing-view error.
            ConstraintLayout clMenuSettingPriorityLove = ViewBindings.findChildViewById(rootView, id);
            if (clMenuSettingPriorityLove == null) {
                break missingId;
            }

            id = R.id.cl_menu_setting_priority_power;
            ConstraintLayout clMenuSettingPriorityPower = ViewBindings.findChildViewById(rootView, id);
            if (clMenuSettingPriorityPower == null) {
                break missingId;
            }

            id = R.id.cl_menu_setting_update;
            ConstraintLayout clMenuSettingUpdate = ViewBindings.findChildViewById(rootView, id);
            if (clMenuSettingUpdate == null) {
                break missingId;
            }

            id = R.id.fl_menu_setting_footer;
            FrameLayout flMenuSettingFooter = ViewBindings.findChildViewById(rootView, id);
            if (flMenuSettingFooter == null) {
                break missingId;
            }

            id = R.id.header_menu_setting_app_version;
            // Included layouts are found by their include id, then wrapped by the sub-binding's
            // own bind. That bind throws its own NullPointerException if the header's title view
            // is absent, before any later id here is checked.
            View headerMenuSettingAppVersion = ViewBindings.findChildViewById(rootView, id);
            MenuSettingHeaderBinding headerMenuSettingAppVersionBinding;
            // The binding variable may be declared without a value because the else branch breaks
            // out. Java's definite-assignment rules therefore see it set on every path that
            // reaches the constructor call.
            if (headerMenuSettingAppVersion != null) {
                headerMenuSettingAppVersionBinding = MenuSettingHeaderBinding.bind(headerMenuSettingAppVersion);
            } else {
                break missingId;
            }

            id = R.id.header_menu_setting_auto_login;
            View headerMenuSettingAutoLogin = ViewBindings.findChildViewById(rootView, id);
            MenuSettingHeaderBinding headerMenuSettingAutoLoginBinding;
            if (headerMenuSettingAutoLogin != null) {
                headerMenuSettingAutoLoginBinding = MenuSettingHeaderBinding.bind(headerMenuSettingAutoLogin);
            } else {
                break missingId;
            }

            id = R.id.header_menu_setting_network;
            View headerMenuSettingNetwork = ViewBindings.findChildViewById(rootView, id);
            MenuSettingHeaderBinding headerMenuSettingNetworkBinding;
            if (headerMenuSettingNetwork != null) {
                headerMenuSettingNetworkBinding = MenuSettingHeaderBinding.bind(headerMenuSettingNetwork);
            } else {
                break missingId;
            }

            id = R.id.header_menu_setting_play_stop;
            View headerMenuSettingPlayStop = ViewBindings.findChildViewById(rootView, id);
            MenuSettingHeaderBinding headerMenuSettingPlayStopBinding;
            if (headerMenuSettingPlayStop != null) {
                headerMenuSettingPlayStopBinding = MenuSettingHeaderBinding.bind(headerMenuSettingPlayStop);
            } else {
                break missingId;
            }

            id = R.id.header_menu_setting_push;
            View headerMenuSettingPush = ViewBindings.findChildViewById(rootView, id);
            MenuSettingHeaderBinding headerMenuSettingPushBinding;
            if (headerMenuSettingPush != null) {
                headerMenuSettingPushBinding = MenuSettingHeaderBinding.bind(headerMenuSettingPush);
            } else {
                break missingId;
            }

            id = R.id.header_menu_setting_quality;
            View headerMenuSettingQuality = ViewBindings.findChildViewById(rootView, id);
            MenuSettingHeaderBinding headerMenuSettingQualityBinding;
            if (headerMenuSettingQuality != null) {
                headerMenuSettingQualityBinding = MenuSettingHeaderBinding.bind(headerMenuSettingQuality);
            } else {
                break missingId;
            }

            id = R.id.iv_menu_setting_back;
            ImageView ivMenuSettingBack = ViewBindings.findChildViewById(rootView, id);
            if (ivMenuSettingBack == null) {
                break missingId;
            }

            id = R.id.iv_menu_setting_parent;
            // Assigned to a ScrollView, so the view at this id must be a ScrollView or the
            // implicit cast throws ClassCastException.
            ScrollView ivMenuSettingParent = ViewBindings.findChildViewById(rootView, id);
            if (ivMenuSettingParent == null) {
                break missingId;
            }

            // Item sub-bindings follow the same pattern as the headers. A missing include id
            // breaks out with that id, and anything inside the included item is left to
            // MenuSettingItemBinding.bind.
            id = R.id.layout_menu_setting_auto_login;
            View layoutMenuSettingAutoLogin = ViewBindings.findChildViewById(rootView, id);
            MenuSettingItemBinding layoutMenuSettingAutoLoginBinding;
            if (layoutMenuSettingAutoLogin != null) {
                layoutMenuSettingAutoLoginBinding = MenuSettingItemBinding.bind(layoutMenuSettingAutoLogin);
            } else {
                break missingId;
            }

            id = R.id.layout_menu_setting_auto_start;
            View layoutMenuSettingAutoStart = ViewBindings.findChildViewById(rootView, id);
            MenuSettingItemBinding layoutMenuSettingAutoStartBinding;
            if (layoutMenuSettingAutoStart != null) {
                layoutMenuSettingAutoStartBinding = MenuSettingItemBinding.bind(layoutMenuSettingAutoStart);
            } else {
                break missingId;
            }

            id = R.id.layout_menu_setting_auto_stop;
            View layoutMenuSettingAutoStop = ViewBindings.findChildViewById(rootView, id);
            MenuSettingItemBinding layoutMenuSettingAutoStopBinding;
            if (layoutMenuSettingAutoStop != null) {
                layoutMenuSettingAutoStopBinding = MenuSettingItemBinding.bind(layoutMenuSettingAutoStop);
            } else {
                break missingId;
            }

            id = R.id.layout_menu_setting_event;
            View layoutMenuSettingEvent = ViewBindings.findChildViewById(rootView, id);
            MenuSettingItemBinding layoutMenuSettingEventBinding;
            if (layoutMenuSettingEvent != null) {
                layoutMenuSettingEventBinding = MenuSettingItemBinding.bind(layoutMenuSettingEvent);
            } else {
                break missingId;
            }

            id = R.id.layout_menu_setting_live;
            View layoutMenuSettingLive = ViewBindings.findChildViewById(rootView, id);
            MenuSettingItemBinding layoutMenuSettingLiveBinding;
            if (layoutMenuSettingLive != null) {
                layoutMenuSettingLiveBinding = MenuSettingItemBinding.bind(layoutMenuSettingLive);
            } else {
                break missingId;
            }

            id = R.id.layout_menu_setting_media_resume;
            View layoutMenuSettingMediaResume = ViewBindings.findChildViewById(rootView, id);
            MenuSettingItemBinding layoutMenuSettingMediaResumeBinding;
            if (layoutMenuSettingMediaResume != null) {
                layoutMenuSettingMediaResumeBinding = MenuSettingItemBinding.bind(layoutMenuSettingMediaResume);
            } else {
                break missingId;
            }

            id = R.id.layout_menu_setting_network;
            View layoutMenuSettingNetwork = ViewBindings.findChildViewById(rootView, id);
            MenuSettingItemBinding layoutMenuSettingNetworkBinding;
            if (layoutMenuSettingNetwork != null) {
                layoutMenuSettingNetworkBinding = MenuSettingItemBinding.bind(layoutMenuSettingNetwork);
            } else {
                break missingId;
            }

            id = R.id.layout_menu_setting_quality;
            View layoutMenuSettingQuality = ViewBindings.findChildViewById(rootView, id);
            MenuSettingItemBinding layoutMenuSettingQualityBinding;
            if (layoutMenuSettingQuality != null) {
                layoutMenuSettingQualityBinding = MenuSettingItemBinding.bind(layoutMenuSettingQuality);
            } else {
                break missingId;
            }

            id = R.id.layout_menu_setting_sound_vibrate;
            View layoutMenuSettingSoundVibrate = ViewBindings.findChildViewById(rootView, id);
            MenuSettingItemBinding layoutMenuSettingSoundVibrateBinding;
            if (layoutMenuSettingSoundVibrate != null) {
                layoutMenuSettingSoundVibrateBinding = MenuSettingItemBinding.bind(layoutMenuSettingSoundVibrate);
            } else {
                break missingId;
            }

            id = R.id.layout_menu_setting_subscription;
            View layoutMenuSettingSubscription = ViewBindings.findChildViewById(rootView, id);
            MenuSettingItemBinding layoutMenuSettingSubscriptionBinding;
            if (layoutMenuSettingSubscription != null) {
                layoutMenuSettingSubscriptionBinding = MenuSettingItemBinding.bind(layoutMenuSettingSubscription);
            } else {
                break missingId;
            }

            id = R.id.loading_layout;
            // The loading container is required like every other view. Its own bind receives the
            // included view.
            View loadingLayout = ViewBindings.findChildViewById(rootView, id);
            LoadingContainerBinding loadingLayoutBinding;
            if (loadingLayout != null) {
                loadingLayoutBinding = LoadingContainerBinding.bind(loadingLayout);
            } else {
                break missingId;
            }

            id = R.id.tv_menu_setting_app_version;
            // The remaining text views are assigned to PretendardBoldTextView, so a plain TextView
            // at any of these ids would fail the implicit cast.
            PretendardBoldTextView tvMenuSettingAppVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvMenuSettingAppVersion == null) {
                break missingId;
            }

            id = R.id.tv_menu_setting_app_version_content;
            PretendardBoldTextView tvMenuSettingAppVersionContent = ViewBindings.findChildViewById(rootView, id);
            if (tvMenuSettingAppVersionContent == null) {
                break missingId;
            }

            id = R.id.tv_menu_setting_priority_love;
            PretendardBoldTextView tvMenuSettingPriorityLove = ViewBindings.findChildViewById(rootView, id);
            if (tvMenuSettingPriorityLove == null) {
                break missingId;
            }

            id = R.id.tv_menu_setting_priority_power;
            PretendardBoldTextView tvMenuSettingPriorityPower = ViewBindings.findChildViewById(rootView, id);
            if (tvMenuSettingPriorityPower == null) {
                break missingId;
            }

            id = R.id.tv_menu_setting_priority_title;
            PretendardBoldTextView tvMenuSettingPriorityTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvMenuSettingPriorityTitle == null) {
                break missingId;
            }

            id = R.id.tv_menu_setting_update;
            PretendardBoldTextView tvMenuSettingUpdate = ViewBindings.findChildViewById(rootView, id);
            if (tvMenuSettingUpdate == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. The root cast requires the top view of the
            // layout to be a FrameLayout, or it throws ClassCastException.
            return new MenuSettingBinding((FrameLayout) rootView, clMenuSettingPriorityLove, clMenuSettingPriorityPower,
                    clMenuSettingUpdate, flMenuSettingFooter, headerMenuSettingAppVersionBinding,
                    headerMenuSettingAutoLoginBinding, headerMenuSettingNetworkBinding,
                    headerMenuSettingPlayStopBinding, headerMenuSettingPushBinding,
                    headerMenuSettingQualityBinding, ivMenuSettingBack, ivMenuSettingParent,
                    layoutMenuSettingAutoLoginBinding, layoutMenuSettingAutoStartBinding,
                    layoutMenuSettingAutoStopBinding, layoutMenuSettingEventBinding,
                    layoutMenuSettingLiveBinding, layoutMenuSettingMediaResumeBinding,
                    layoutMenuSettingNetworkBinding, layoutMenuSettingQualityBinding,
                    layoutMenuSettingSoundVibrateBinding, layoutMenuSettingSubscriptionBinding,
                    loadingLayoutBinding, tvMenuSettingAppVersion, tvMenuSettingAppVersionContent,
                    tvMenuSettingPriorityLove, tvMenuSettingPriorityPower, tvMenuSettingPriorityTitle,
                    tvMenuSettingUpdate);
        }
        // Reached only through a break. A local variable named missingId can coexist with the
        // label because Java keeps labels and variables in separate namespaces. getResourceName
        // turns the numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
