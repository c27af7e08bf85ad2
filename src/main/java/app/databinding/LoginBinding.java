/*
 * Holds typed references to the views of one login layout, so callers can reach each view
 * directly. The class is abstract, so a concrete subclass supplies every view through the
 * constructor. Instances come from the static inflate and bind factories, which all pass the same
 * layout id to ViewDataBinding. No bindable variables are declared, so the binding only exposes
 * views and never writes to them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.ui.font.PretendardBoldButton;
import com.selrelix.zenneto.ui.font.PretendardTextView;
import com.navercorp.nid.oauth.view.NidOAuthLoginButton;

/**
 * Every view field is final and set once in the constructor, so a binding always points at the
 * views of the one layout tree it was made from.
 */
public abstract class LoginBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout autologinLayout;

  @NonNull
  public final PretendardBoldButton btLogin;

  /**
   * This is the only field typed as a library login button rather than a plain view, so code that
   * drives that sign-in flow reaches the button here.
   */
  @NonNull
  public final NidOAuthLoginButton btNaver;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final RelativeLayout layoutApple;

  /**
   * Each RelativeLayout provider row has a FrameLayout sibling field like this one; this class
   * sets no visibility, so callers decide which of them show.
   */
  @NonNull
  public final FrameLayout layoutAppleRecent;

  @NonNull
  public final RelativeLayout layoutGoogle;

  @NonNull
  public final FrameLayout layoutGoogleRecent;

  @NonNull
  public final RelativeLayout layoutKakao;

  @NonNull
  public final FrameLayout layoutKakaoRecent;

  @NonNull
  public final RelativeLayout layoutNaver;

  @NonNull
  public final FrameLayout layoutNaverRecent;

  @NonNull
  public final RelativeLayout layoutRecentLoginSbs;

  /**
   * This is a nested binding, not a view, so the included loading container's views are reached
   * through its own fields.
   */
  @NonNull
  public final LoadingContainerBinding loadingLayout;

  @NonNull
  public final EditText loginInputId;

  @NonNull
  public final EditText loginInputPw;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final LinearLayout saveidLayout;

  @NonNull
  public final LinearLayout snsLayout;

  @NonNull
  public final PretendardTextView tvFindId;

  @NonNull
  public final PretendardTextView tvJoin;

  @NonNull
  public final PretendardTextView tvResetPassword;

  @NonNull
  public final View vApple;

  @NonNull
  public final View vCheckAutologin;

  @NonNull
  public final View vCheckSaveid;

  @NonNull
  public final View vGoogle;

  @NonNull
  public final View vKakaotalk;

  @NonNull
  public final View vLogo;

  @NonNull
  public final View vNaver;

  @NonNull
  public final View vPw;

  @NonNull
  public final View vShowPw;

  /**
   * The arguments follow field declaration order. A subclass that swaps two views of the same type
   * would compile but wire the wrong views.
   */
  public LoginBinding(DataBindingComponent _bindingComponent, View _root,
      LinearLayout autologinLayout, PretendardBoldButton btLogin, NidOAuthLoginButton btNaver,
      LinearLayout inputLayout, RelativeLayout layoutApple, FrameLayout layoutAppleRecent,
      RelativeLayout layoutGoogle, FrameLayout layoutGoogleRecent, RelativeLayout layoutKakao,
      FrameLayout layoutKakaoRecent, RelativeLayout layoutNaver, FrameLayout layoutNaverRecent,
      RelativeLayout layoutRecentLoginSbs, LoadingContainerBinding loadingLayout,
      EditText loginInputId, EditText loginInputPw, ConstraintLayout main,
      LinearLayout saveidLayout, LinearLayout snsLayout, PretendardTextView tvFindId,
      PretendardTextView tvJoin, PretendardTextView tvResetPassword, View vApple,
      View vCheckAutologin, View vCheckSaveid, View vGoogle, View vKakaotalk, View vLogo,
      View vNaver, View vPw, View vShowPw) {
    // The 0 tells ViewDataBinding that no observable local fields are tracked.
    super(_bindingComponent, _root, 0);
    this.autologinLayout = autologinLayout;
    this.btLogin = btLogin;
    this.btNaver = btNaver;
    this.inputLayout = inputLayout;
    this.layoutApple = layoutApple;
    this.layoutAppleRecent = layoutAppleRecent;
    this.layoutGoogle = layoutGoogle;
    this.layoutGoogleRecent = layoutGoogleRecent;
    this.layoutKakao = layoutKakao;
    this.layoutKakaoRecent = layoutKakaoRecent;
    this.layoutNaver = layoutNaver;
    this.layoutNaverRecent = layoutNaverRecent;
    this.layoutRecentLoginSbs = layoutRecentLoginSbs;
    this.loadingLayout = loadingLayout;
    this.loginInputId = loginInputId;
    this.loginInputPw = loginInputPw;
    this.main = main;
    this.saveidLayout = saveidLayout;
    this.snsLayout = snsLayout;
    this.tvFindId = tvFindId;
    this.tvJoin = tvJoin;
    this.tvResetPassword = tvResetPassword;
    this.vApple = vApple;
    this.vCheckAutologin = vCheckAutologin;
    this.vCheckSaveid = vCheckSaveid;
    this.vGoogle = vGoogle;
    this.vKakaotalk = vKakaotalk;
    this.vLogo = vLogo;
    this.vNaver = vNaver;
    this.vPw = vPw;
    this.vShowPw = vShowPw;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The default component is fetched but not kept; null is passed on as the component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id under the given parent, honouring the attach flag,
    // and returns the binding cast to this type.
    return ViewDataBinding.<LoginBinding>inflateInternal(inflater, 2131558434, root, attachToRoot, component);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // With no parent, the root is not attached, and its layout_ attributes are not turned into
    // layout params.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<LoginBinding>inflateInternal(inflater, 2131558434, null, false, component);
  }

  /**
   * The view should be the root of this same layout, since the result of ViewDataBinding.bind is
   * cast to this type.
   */
  public static LoginBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static LoginBinding bind(@NonNull View view, @Nullable Object component) {
    return (LoginBinding)ViewDataBinding.bind(component, view, 2131558434);
  }
}
