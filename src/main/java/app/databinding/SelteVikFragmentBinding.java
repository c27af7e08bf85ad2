/*
 * Holds typed references to the views of a screen layout with a scrolling text area, tab row,
 * list, text input, and emoticon and heart views, and offers factories that inflate or bind that
 * layout. Unlike the other abstract bindings here, it declares no bound variables and no setters,
 * so its fields are the whole API. The constructor stores each view once, and callers reach the
 * widgets through the public final fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selrelix.zenneto.ui.font.PretendardBoldTextView;
import com.selrelix.zenneto.ui.font.PretendardTextView;

import kr.co.raltalin.library.heart.HeartsLayout;

public abstract class SelteVikFragmentBinding extends ViewDataBinding {
  public final FrameLayout avatarLayout;

  public final LinearLayout contentLayout;

  public final RelativeLayout emoticonPreview;

  public final EditText etGonggam;

  public final FrameLayout eventLayout;

  /**
   * Here gonggamContentLayout is a LinearLayout and gonggamToolBarEmoticonContainer is a
   * FrameLayout, unlike the fields with the same names in GonggamFragmentBinding. Code shared
   * between the two screens therefore cannot treat these fields as one type.
   */
  public final LinearLayout gonggamContentLayout;

  public final FrameLayout gonggamToolBarEmoticonContainer;

  public final LinearLayout seltevikTabLayout;

  public final HeartsLayout heartsLayout;

  public final RelativeLayout inputLayout;

  public final ImageView ivDj;

  public final RelativeLayout loginedLayout;

  public final FrameLayout mylogLayout;

  public final RelativeLayout notLoginedLayout;

  public final RecyclerView recyclerview;

  public final RelativeLayout rlDj;

  public final RelativeLayout sendHeartLayout;

  public final ScrollView svDj;

  public final PretendardBoldTextView tvDj;

  public final PretendardTextView tvDjmessage;

  public final PretendardBoldTextView tvEvent;

  public final PretendardBoldTextView tvSeltevikTab;

  public final PretendardTextView tvLoginForSeltevik;

  public final PretendardBoldTextView tvMylogTab;

  public final View vAvatar;

  public final View vBorder;

  public final View vEmoji;

  public final View vHeart;

  public final View vLogin;

  public final View vMemberinfo;

  public final View vNotLoginedEmoji;

  public final View vSend;

  /**
   * The subclass must pass views in exactly this parameter order. Fields are assigned without
   * checks and cannot be reassigned afterwards, so a null passed here stays null.
   */
  public SelteVikFragmentBinding(DataBindingComponent _bindingComponent, View _root,
      FrameLayout avatarLayout, LinearLayout contentLayout, RelativeLayout emoticonPreview,
      EditText etGonggam, FrameLayout eventLayout, LinearLayout gonggamContentLayout,
      FrameLayout gonggamToolBarEmoticonContainer, LinearLayout seltevikTabLayout,
      HeartsLayout heartsLayout, RelativeLayout inputLayout, ImageView ivDj,
      RelativeLayout loginedLayout, FrameLayout mylogLayout, RelativeLayout notLoginedLayout,
      RecyclerView recyclerview, RelativeLayout rlDj, RelativeLayout sendHeartLayout,
      ScrollView svDj, PretendardBoldTextView tvDj, PretendardTextView tvDjmessage,
      PretendardBoldTextView tvEvent, PretendardBoldTextView tvSeltevikTab,
      PretendardTextView tvLoginForSeltevik, PretendardBoldTextView tvMylogTab, View vAvatar,
      View vBorder, View vEmoji, View vHeart, View vLogin, View vMemberinfo, View vNotLoginedEmoji,
      View vSend) {
    // Passes 0 observable local fields, which fits a binding that has no variables to watch.
    super(_bindingComponent, _root, 0);
    this.avatarLayout = avatarLayout;
    this.contentLayout = contentLayout;
    this.emoticonPreview = emoticonPreview;
    this.etGonggam = etGonggam;
    this.eventLayout = eventLayout;
    this.gonggamContentLayout = gonggamContentLayout;
    this.gonggamToolBarEmoticonContainer = gonggamToolBarEmoticonContainer;
    this.seltevikTabLayout = seltevikTabLayout;
    this.heartsLayout = heartsLayout;
    this.inputLayout = inputLayout;
    this.ivDj = ivDj;
    this.loginedLayout = loginedLayout;
    this.mylogLayout = mylogLayout;
    this.notLoginedLayout = notLoginedLayout;
    this.recyclerview = recyclerview;
    this.rlDj = rlDj;
    this.sendHeartLayout = sendHeartLayout;
    this.svDj = svDj;
    this.tvDj = tvDj;
    this.tvDjmessage = tvDjmessage;
    this.tvEvent = tvEvent;
    this.tvSeltevikTab = tvSeltevikTab;
    this.tvLoginForSeltevik = tvLoginForSeltevik;
    this.tvMylogTab = tvMylogTab;
    this.vAvatar = vAvatar;
    this.vBorder = vBorder;
    this.vEmoji = vEmoji;
    this.vHeart = vHeart;
    this.vLogin = vLogin;
    this.vMemberinfo = vMemberinfo;
    this.vNotLoginedEmoji = vNotLoginedEmoji;
    this.vSend = vSend;
  }

  /**
   * Adds the inflated root to root only if attachToRoot is true, and passes a null component on.
   */
  public static SelteVikFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * Inflates detached from any parent, so the caller must add the returned root view itself.
   */
  public static SelteVikFragmentBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * Binds an existing view without inflating a new tree.
   */
  public static SelteVikFragmentBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static SelteVikFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // This and the two methods below name the same layout id, so no factory in this class can
    // return a binding for a different layout.
    return (SelteVikFragmentBinding) ViewDataBinding.inflateInternal(inflater, 2131558653, root, attachToRoot, component);
  }

  @Deprecated
  public static SelteVikFragmentBinding inflate(LayoutInflater inflater,
      Object component) {
    return (SelteVikFragmentBinding) ViewDataBinding.inflateInternal(inflater, 2131558653, null, false, component);
  }

  @Deprecated
  public static SelteVikFragmentBinding bind(View view, Object component) {
    // Binds the given view against the same layout id as the inflate overloads.
    return (SelteVikFragmentBinding) ViewDataBinding.bind(component, view, 2131558653);
  }
}
