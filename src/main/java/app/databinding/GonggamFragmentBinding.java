/*
 * Declares typed view handles and bindable values for one screen layout, the one whose id the
 * factories below pass to ViewDataBinding. A concrete subclass hands every view to the
 * constructor, which keeps them in final fields, and implements the abstract setters that store
 * the eight variables the getters read back. Callers get an instance through inflate or bind, use
 * views such as recyclerview or etGonggam directly, and push state such as the data list or
 * app-bar state through the setters.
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

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.appbar.AppBarState;

import com.selrelix.zenneto.models.home.GonggamModel;
import com.selrelix.zenneto.ui.font.PretendardBoldTextView;
import com.selrelix.zenneto.ui.font.PretendardTextView;
import com.selrelix.zenneto.ui.home.SizeChangeDetectRelativeLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;

import kr.co.raltalin.library.heart.HeartsLayout;

public abstract class GonggamFragmentBinding extends ViewDataBinding {
  public final AppBarLayout appbar;

  public final FrameLayout avatarLayout;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final CoordinatorLayout coordinator;

  public final RelativeLayout edittextLayout;

  public final RelativeLayout emoticonPreview;

  public final EditText etGonggam;

  public final FrameLayout eventLayout;

  public final LinearLayout fixedLayer;

  public final RelativeLayout gonggamContentLayout;

  public final LinearLayout gonggamToolBarEmoticonContainer;

  public final HeartsLayout heartsLayout;

  public final RelativeLayout inputLayout;

  public final ImageView ivDj;

  public final RelativeLayout loginedLayout;

  public final FrameLayout mylogLayout;

  public final View notLoginLine;

  public final RelativeLayout notLoginedLayout;

  /**
   * These two included layouts are exposed as binding objects rather than views, so their child
   * views are reached through programLayout and programLayoutMini.
   */
  public final PlayerOverlayBinding programLayout;

  public final MiniPlayerBinding2 programLayoutMini;

  public final RecyclerView recyclerview;

  public final RelativeLayout rlDj;

  public final RelativeLayout rlGonggam;

  public final SizeChangeDetectRelativeLayout rootLayout;

  public final ScrollView svDj;

  public final RelativeLayout tabLayout;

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
   * Backing fields for the bound variables start as null, false or 0 until a setter runs. Because
   * they are public, code can also write them directly, which skips whatever the subclass setter
   * does.
   */
  public String mAlbumImage;

  public AppBarState mAppbarState;

  public ArrayList<GonggamModel> mDataList;

  public boolean mIsBora;

  public String mMiniKeyVisualImage;

  public String mProgramMiniImage;

  public String mProgramNameImage;

  public int mRootHeight;

  /**
   * Each argument is stored unchanged in the field of the same name, with no null check. A view
   * missing from the inflated tree therefore stays null in its field.
   */
  public GonggamFragmentBinding(DataBindingComponent _bindingComponent, View _root,
      AppBarLayout appbar, FrameLayout avatarLayout,
      CollapsingToolbarLayout collapsingToolbar,
      CoordinatorLayout coordinator,
      RelativeLayout edittextLayout, RelativeLayout emoticonPreview, EditText etGonggam,
      FrameLayout eventLayout, LinearLayout fixedLayer, RelativeLayout gonggamContentLayout,
      LinearLayout gonggamToolBarEmoticonContainer, HeartsLayout heartsLayout,
      RelativeLayout inputLayout, ImageView ivDj, RelativeLayout loginedLayout,
      FrameLayout mylogLayout, View notLoginLine, RelativeLayout notLoginedLayout,
      PlayerOverlayBinding programLayout, MiniPlayerBinding2 programLayoutMini,
      RecyclerView recyclerview, RelativeLayout rlDj, RelativeLayout rlGonggam,
      SizeChangeDetectRelativeLayout rootLayout, ScrollView svDj, RelativeLayout tabLayout,
      PretendardBoldTextView tvDj, PretendardTextView tvDjmessage, PretendardBoldTextView tvEvent,
      PretendardBoldTextView tvSeltevikTab, PretendardTextView tvLoginForSeltevik,
      PretendardBoldTextView tvMylogTab, View vAvatar, View vBorder, View vEmoji, View vHeart,
      View vLogin, View vMemberinfo, View vNotLoginedEmoji, View vSend) {
    // The last argument is the number of observable local fields ViewDataBinding reserves; 0 means
    // none of this binding's variables are watched for changes.
    super(_bindingComponent, _root, 0);
    this.appbar = appbar;
    this.avatarLayout = avatarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinator = coordinator;
    this.edittextLayout = edittextLayout;
    this.emoticonPreview = emoticonPreview;
    this.etGonggam = etGonggam;
    this.eventLayout = eventLayout;
    this.fixedLayer = fixedLayer;
    this.gonggamContentLayout = gonggamContentLayout;
    this.gonggamToolBarEmoticonContainer = gonggamToolBarEmoticonContainer;
    this.heartsLayout = heartsLayout;
    this.inputLayout = inputLayout;
    this.ivDj = ivDj;
    this.loginedLayout = loginedLayout;
    this.mylogLayout = mylogLayout;
    this.notLoginLine = notLoginLine;
    this.notLoginedLayout = notLoginedLayout;
    this.programLayout = programLayout;
    this.programLayoutMini = programLayoutMini;
    this.recyclerview = recyclerview;
    this.rlDj = rlDj;
    this.rlGonggam = rlGonggam;
    this.rootLayout = rootLayout;
    this.svDj = svDj;
    this.tabLayout = tabLayout;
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
   * The subclass supplies every setter. The matching getter below only returns the stored field.
   */
  public abstract void setAlbumImage(String albumImage);

  public abstract void setAppbarState(AppBarState appbarState);

  public abstract void setDataList(ArrayList<GonggamModel> dataList);

  public abstract void setIsBora(boolean isBora);

  public abstract void setMiniKeyVisualImage(String miniKeyVisualImage);

  public abstract void setProgramMiniImage(String programMiniImage);

  public abstract void setProgramNameImage(String programNameImage);

  public abstract void setRootHeight(int rootHeight);

  public String getAlbumImage() {
    return mAlbumImage;
  }

  public AppBarState getAppbarState() {
    return mAppbarState;
  }

  public ArrayList<GonggamModel> getDataList() {
    return mDataList;
  }

  public boolean getIsBora() {
    return mIsBora;
  }

  public String getMiniKeyVisualImage() {
    return mMiniKeyVisualImage;
  }

  public String getProgramMiniImage() {
    return mProgramMiniImage;
  }

  public String getProgramNameImage() {
    return mProgramNameImage;
  }

  public int getRootHeight() {
    return mRootHeight;
  }

  /**
   * Inflates the layout and binds it, adding the new root to root only when attachToRoot is true;
   * the null passed on means no custom DataBindingComponent is used.
   */
  public static GonggamFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * Inflates without a parent, so the root view is not attached and its layout_ attributes are not
   * applied against any parent.
   */
  public static GonggamFragmentBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new tree.
   */
  public static GonggamFragmentBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  /**
   * The component parameter is typed Object and passed straight to inflateInternal; the overloads
   * above always pass null here.
   */
  @Deprecated
  public static GonggamFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal returns the binding the library has for this layout id, and the cast assumes
    // that binding is this class or a subclass.
    return (GonggamFragmentBinding) ViewDataBinding.inflateInternal(inflater, 2131558514, root, attachToRoot, component);
  }

  @Deprecated
  public static GonggamFragmentBinding inflate(LayoutInflater inflater,
      Object component) {
    return (GonggamFragmentBinding) ViewDataBinding.inflateInternal(inflater, 2131558514, null, false, component);
  }

  @Deprecated
  public static GonggamFragmentBinding bind(View view, Object component) {
    // Uses the same layout id as the inflate overloads, so the view must come from that layout for
    // the cast to hold.
    return (GonggamFragmentBinding) ViewDataBinding.bind(component, view, 2131558514);
  }
}
