/*
 * Holds typed references to the thirty-four named views of one layout, built on ViewDataBinding
 * with no observable fields. They include an EditText, a RecyclerView, a ScrollView, a
 * HeartsLayout from an outside library package, font-styled text views, and several views typed
 * only as View. The static inflate and bind methods create or wrap the views and return the
 * binding instance that ViewDataBinding resolves for the layout id. The constructor only stores
 * the references.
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

public abstract class SelteVikBinding extends ViewDataBinding {
  public final FrameLayout avatarLayout;

  public final LinearLayout contentLayout;

  public final RelativeLayout emoticonPreview;

  public final EditText etGonggam;

  public final FrameLayout eventLayout;

  public final LinearLayout gonggamContentLayout;

  public final FrameLayout gonggamToolBarEmoticonContainer;

  public final RelativeLayout seltevikTabLayout;

  public final HeartsLayout heartsLayout;

  public final RelativeLayout inputContentLayout;

  public final RelativeLayout inputLayout;

  public final ImageView ivDj;

  public final RelativeLayout loginedLayout;

  public final FrameLayout mylogLayout;

  /**
   * notLoginLine and the eight fields whose names start with v are typed as plain View, so callers
   * get only View methods on them unless they cast.
   */
  public final View notLoginLine;

  public final RelativeLayout notLoginedLayout;

  /**
   * Nothing in this class sets an adapter or layout manager, and the RecyclerView shows no items
   * until its user does.
   */
  public final RecyclerView recyclerview;

  public final RelativeLayout rlDj;

  public final FrameLayout sendHeartLayout;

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
   * Views must be passed in exactly this parameter order. Many arguments share a type, such as the
   * RelativeLayout and FrameLayout ones, so a swap compiles but binds the wrong view, and any
   * change here must be mirrored in the subclass's super call.
   */
  public SelteVikBinding(DataBindingComponent _bindingComponent, View _root,
      FrameLayout avatarLayout, LinearLayout contentLayout, RelativeLayout emoticonPreview,
      EditText etGonggam, FrameLayout eventLayout, LinearLayout gonggamContentLayout,
      FrameLayout gonggamToolBarEmoticonContainer, RelativeLayout seltevikTabLayout,
      HeartsLayout heartsLayout, RelativeLayout inputContentLayout, RelativeLayout inputLayout,
      ImageView ivDj, RelativeLayout loginedLayout, FrameLayout mylogLayout, View notLoginLine,
      RelativeLayout notLoginedLayout, RecyclerView recyclerview, RelativeLayout rlDj,
      FrameLayout sendHeartLayout, ScrollView svDj, PretendardBoldTextView tvDj,
      PretendardTextView tvDjmessage, PretendardBoldTextView tvEvent,
      PretendardBoldTextView tvSeltevikTab, PretendardTextView tvLoginForSeltevik,
      PretendardBoldTextView tvMylogTab, View vAvatar, View vBorder, View vEmoji, View vHeart,
      View vLogin, View vMemberinfo, View vNotLoginedEmoji, View vSend) {
    // The 0 tells the base class that it tracks no observable fields.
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
    this.inputContentLayout = inputContentLayout;
    this.inputLayout = inputLayout;
    this.ivDj = ivDj;
    this.loginedLayout = loginedLayout;
    this.mylogLayout = mylogLayout;
    this.notLoginLine = notLoginLine;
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
   * Forwards with a null component; when attachToRoot is true, the inflated views are added to
   * root.
   */
  public static SelteVikBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static SelteVikBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Every factory in this class uses this same id, so the class is tied to exactly one layout.
    return (SelteVikBinding) ViewDataBinding.inflateInternal(inflater, 2131558640, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the result is detached and its root gets no layout params from a
   * container.
   */
  public static SelteVikBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static SelteVikBinding inflate(LayoutInflater inflater,
      Object component) {
    return (SelteVikBinding) ViewDataBinding.inflateInternal(inflater, 2131558640, null, false, component);
  }

  public static SelteVikBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * Wraps a view already inflated from this layout rather than inflating a new one; the cast
   * assumes the id maps to this binding type.
   */
  @Deprecated
  public static SelteVikBinding bind(View view, Object component) {
    return (SelteVikBinding) ViewDataBinding.bind(component, view, 2131558640);
  }
}
