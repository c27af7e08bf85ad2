/*
 * Declares the typed binding for the home menu layout: four constraint layout groups, a thumbnail
 * image, two plain View references, a nested loading container binding, a RecyclerView and a set
 * of bold and medium text views. It declares no variables, so it only hands out view references.
 * All construction goes through the static inflate and bind helpers, which pass one fixed layout
 * constant to ViewDataBinding and cast the result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selrelix.zenneto.ui.font.PretendardBoldTextView;
import com.selrelix.zenneto.ui.font.PretendardMediumTextView;

public abstract class MenuHomeBinding3 extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clMenuHomeOnAirImage;

  @NonNull
  public final ConstraintLayout clMenuHomeTextContent;

  @NonNull
  public final ConstraintLayout clMenuHomeThumbnail;

  @NonNull
  public final ConstraintLayout clMenuHomeUserInfo;

  @NonNull
  public final ImageView ivMenuHomeThumbnail;

  /**
   * A nested binding rather than a view; MenuHomeBindingImpl builds it from its slot 1 view, or
   * passes null when that slot is empty.
   */
  @NonNull
  public final LoadingContainerBinding layoutLoading;

  @NonNull
  public final RecyclerView promotionViewpager;

  @NonNull
  public final PretendardBoldTextView tvMenuHomeGStudio;

  @NonNull
  public final PretendardBoldTextView tvMenuHomeMyZenneto;

  @NonNull
  public final PretendardBoldTextView tvMenuHomeName;

  @NonNull
  public final PretendardBoldTextView tvMenuHomeNotice;

  @NonNull
  public final PretendardBoldTextView tvMenuHomeSchedule;

  @NonNull
  public final PretendardBoldTextView tvMenuHomeSetting;

  @NonNull
  public final PretendardBoldTextView tvMenuHomeSimpleMode;

  @NonNull
  public final PretendardMediumTextView tvMenuHomeWelcome;

  @NonNull
  public final PretendardBoldTextView tvMoreSBS;

  @NonNull
  public final View vMenuHomeThumbnail;

  @NonNull
  public final View vNew;

  public MenuHomeBinding3(DataBindingComponent bindingComponent, View root_,
      ConstraintLayout clMenuHomeOnAirImage, ConstraintLayout clMenuHomeTextContent,
      ConstraintLayout clMenuHomeThumbnail, ConstraintLayout clMenuHomeUserInfo,
      ImageView ivMenuHomeThumbnail, LoadingContainerBinding layoutLoading,
      RecyclerView promotionViewpager, PretendardBoldTextView tvMenuHomeGStudio,
      PretendardBoldTextView tvMenuHomeMyZenneto, PretendardBoldTextView tvMenuHomeName,
      PretendardBoldTextView tvMenuHomeNotice, PretendardBoldTextView tvMenuHomeSchedule,
      PretendardBoldTextView tvMenuHomeSetting, PretendardBoldTextView tvMenuHomeSimpleMode,
      PretendardMediumTextView tvMenuHomeWelcome, PretendardBoldTextView tvMoreSBS,
      View vMenuHomeThumbnail, View vNew) {
    // 0 observable local fields, so nothing on this binding is tracked for changes.
    super(bindingComponent, root_, 0);
    // Each parameter is stored unchanged; the parameter order must match the order in which
    // MenuHomeBindingImpl passes its casts.
    this.clMenuHomeOnAirImage = clMenuHomeOnAirImage;
    this.clMenuHomeTextContent = clMenuHomeTextContent;
    this.clMenuHomeThumbnail = clMenuHomeThumbnail;
    this.clMenuHomeUserInfo = clMenuHomeUserInfo;
    this.ivMenuHomeThumbnail = ivMenuHomeThumbnail;
    this.layoutLoading = layoutLoading;
    this.promotionViewpager = promotionViewpager;
    this.tvMenuHomeGStudio = tvMenuHomeGStudio;
    this.tvMenuHomeMyZenneto = tvMenuHomeMyZenneto;
    this.tvMenuHomeName = tvMenuHomeName;
    this.tvMenuHomeNotice = tvMenuHomeNotice;
    this.tvMenuHomeSchedule = tvMenuHomeSchedule;
    this.tvMenuHomeSetting = tvMenuHomeSetting;
    this.tvMenuHomeSimpleMode = tvMenuHomeSimpleMode;
    this.tvMenuHomeWelcome = tvMenuHomeWelcome;
    this.tvMoreSBS = tvMoreSBS;
    this.vMenuHomeThumbnail = vMenuHomeThumbnail;
    this.vNew = vNew;
  }

  @NonNull
  public static MenuHomeBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The fetched default component is discarded; the chain below runs with a null component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static MenuHomeBinding3 inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Inflates without a parent through the two-argument overload.
    return inflate(inflater, null);
  }

  @NonNull
  public static MenuHomeBinding3 bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Binds an existing view with a null component.
    return bind(view, null);
  }
  @NonNull
  @Deprecated
  public static MenuHomeBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // All three deprecated paths use this same layout constant; the cast to MenuHomeBinding3
    // relies on the library mapping that layout to this type.
    return (MenuHomeBinding3) ViewDataBinding.inflateInternal(inflater, 2131558516, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static MenuHomeBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent and no attach, so the returned root view stands alone until a caller adds it
    // somewhere.
    return (MenuHomeBinding3) ViewDataBinding.inflateInternal(inflater, 2131558516, null, false, component);
  }

  @Deprecated
  public static MenuHomeBinding3 bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated instead of creating one.
    return (MenuHomeBinding3) ViewDataBinding.bind(component, view, 2131558516);
  }
}
