/*
 * Gives typed access to eighteen views of a screen layout and exposes static inflate and bind
 * factories for it. The views include frame, linear and relative layouts, image views, a
 * horizontal scroll view, custom bold text views, plain views and a swipeable pager. Every factory
 * ends in one of two library calls, inflateInternal or bind, with the same layout id constant. The
 * library builds the concrete subclass and passes the mapped views to the constructor in the
 * declared order. No variables or setters are declared, so the binding only gives access to the
 * views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.ui.font.PretendardBoldTextView;
import com.selrelix.zenneto.ui.home.SwipeViewPager;

public abstract class HomeFragmentBinding extends ViewDataBinding {
  public final FrameLayout homeFragmentAdd;

  public final ImageView ivEventLogo;

  public final ImageView ivIcon;

  public final LinearLayout layoutChannels;

  public final RelativeLayout rlGorealraz;

  public final RelativeLayout rlLogo;

  public final HorizontalScrollView svChannels;

  public final RelativeLayout titleLayout;

  public final PretendardBoldTextView tvGorealram;

  public final PretendardBoldTextView tvGorealraz;

  public final PretendardBoldTextView tvHomeTitle;

  public final PretendardBoldTextView tvLovefm;

  public final PretendardBoldTextView tvPodcast;

  public final PretendardBoldTextView tvPowerfm;

  public final View vBorder;

  public final View vGdayLogo;

  public final View vLogo;

  public final SwipeViewPager viewPager;

  /**
   * The concrete subclass passes views positionally, so parameter order must match it exactly.
   * Swapping two same-typed parameters, such as any of the six PretendardBoldTextView ones, would
   * still compile but attach fields to the wrong views.
   */
  public HomeFragmentBinding(DataBindingComponent _bindingComponent, View _root,
      FrameLayout homeFragmentAdd, ImageView ivEventLogo, ImageView ivIcon,
      LinearLayout layoutChannels, RelativeLayout rlGorealraz, RelativeLayout rlLogo,
      HorizontalScrollView svChannels, RelativeLayout titleLayout,
      PretendardBoldTextView tvGorealram, PretendardBoldTextView tvGorealraz,
      PretendardBoldTextView tvHomeTitle, PretendardBoldTextView tvLovefm,
      PretendardBoldTextView tvPodcast, PretendardBoldTextView tvPowerfm, View vBorder,
      View vGdayLogo, View vLogo, SwipeViewPager viewPager) {
    // The third argument is the local field count; 0 means no observable fields are tracked.
    super(_bindingComponent, _root, 0);
    this.homeFragmentAdd = homeFragmentAdd;
    this.ivEventLogo = ivEventLogo;
    this.ivIcon = ivIcon;
    this.layoutChannels = layoutChannels;
    this.rlGorealraz = rlGorealraz;
    this.rlLogo = rlLogo;
    this.svChannels = svChannels;
    this.titleLayout = titleLayout;
    this.tvGorealram = tvGorealram;
    this.tvGorealraz = tvGorealraz;
    this.tvHomeTitle = tvHomeTitle;
    this.tvLovefm = tvLovefm;
    this.tvPodcast = tvPodcast;
    this.tvPowerfm = tvPowerfm;
    this.vBorder = vBorder;
    this.vGdayLogo = vGdayLogo;
    this.vLogo = vLogo;
    this.viewPager = viewPager;
  }

  public static HomeFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Forwards with a null component object; attachToRoot decides whether the inflated root is
    // added to root.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static HomeFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The same layout id constant appears in all three library calls of this class, so changing
    // the layout means changing it in every one.
    return (HomeFragmentBinding) ViewDataBinding.inflateInternal(inflater, 2131558512, root, attachToRoot, component);
  }

  public static HomeFragmentBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null parent, so the view is detached and gets no parent layout params.
    return inflate(inflater, null);
  }

  @Deprecated
  public static HomeFragmentBinding inflate(LayoutInflater inflater,
      Object component) {
    // The cast succeeds only because the library creates the binding class registered for this
    // layout id.
    return (HomeFragmentBinding) ViewDataBinding.inflateInternal(inflater, 2131558512, null, false, component);
  }

  public static HomeFragmentBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    // Expects a view that is the root of this layout; the library maps its descendants into the
    // subclass's constructor arguments.
    return bind(view, null);
  }

  @Deprecated
  public static HomeFragmentBinding bind(View view, Object component) {
    // Passes the component object through to the library unchanged.
    return (HomeFragmentBinding) ViewDataBinding.bind(component, view, 2131558512);
  }
}
