/*
 * Declares the typed view fields for a data-binding layout, along with static factories that
 * inflate or bind it. The class is abstract: the concrete binding comes from
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind, which resolve the layout id through the
 * data binding mapper, and the result is cast to this type. The non-deprecated overloads pass a
 * null binding component on to the deprecated ones, which do the work.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.ui.font.PretendardMediumTextView;

public abstract class MyZennetoDownloadThumbnailBinding extends ViewDataBinding {
  public final ConstraintLayout clMyZennetoDownloadContainer;

  public final ConstraintLayout clMyZennetoDownloadThumbnail;

  public final ConstraintLayout clMyZennetoDownloadThumbnailDim;

  public final CardView cvMyZennetoDownloadThumbnailBG;

  public final ImageView ivMenuMyZennetoDownloadThumbnailDimSelect;

  public final ImageView ivMyZennetoDownloadThumbnail;

  public final PretendardMediumTextView tvMyZennetoDownloadEpisodeCnt;

  public final PretendardMediumTextView tvMyZennetoDownloadPgmName;

  public final View vMyZennetoDownloadThumbnailDim;

  /**
   * Passes zero as the local field count to ViewDataBinding, so no observable fields are tracked;
   * the view arguments are only stored, with no null checks.
   */
  public MyZennetoDownloadThumbnailBinding(DataBindingComponent _bindingComponent, View _root,
      ConstraintLayout clMyZennetoDownloadContainer,
      ConstraintLayout clMyZennetoDownloadThumbnail,
      ConstraintLayout clMyZennetoDownloadThumbnailDim, CardView cvMyZennetoDownloadThumbnailBG,
      ImageView ivMenuMyZennetoDownloadThumbnailDimSelect,
      ImageView ivMyZennetoDownloadThumbnail, PretendardMediumTextView tvMyZennetoDownloadEpisodeCnt,
      PretendardMediumTextView tvMyZennetoDownloadPgmName, View vMyZennetoDownloadThumbnailDim) {
    super(_bindingComponent, _root, 0);
    this.clMyZennetoDownloadContainer = clMyZennetoDownloadContainer;
    this.clMyZennetoDownloadThumbnail = clMyZennetoDownloadThumbnail;
    this.clMyZennetoDownloadThumbnailDim = clMyZennetoDownloadThumbnailDim;
    this.cvMyZennetoDownloadThumbnailBG = cvMyZennetoDownloadThumbnailBG;
    this.ivMenuMyZennetoDownloadThumbnailDimSelect = ivMenuMyZennetoDownloadThumbnailDimSelect;
    this.ivMyZennetoDownloadThumbnail = ivMyZennetoDownloadThumbnail;
    this.tvMyZennetoDownloadEpisodeCnt = tvMyZennetoDownloadEpisodeCnt;
    this.tvMyZennetoDownloadPgmName = tvMyZennetoDownloadPgmName;
    this.vMyZennetoDownloadThumbnailDim = vMyZennetoDownloadThumbnailDim;
  }

  /**
   * Calls the two-argument overload with null, which resolves to inflate(LayoutInflater, Object),
   * so the view is inflated with no parent and a null component.
   */
  public static MyZennetoDownloadThumbnailBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * Forwards parent and the attach flag unchanged, with a null component; inflateInternal does any
   * attaching.
   */
  public static MyZennetoDownloadThumbnailBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static MyZennetoDownloadThumbnailBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot,
      Object _bindingComponent) {
    // The cast holds only if the mapper maps this layout id to a subclass of this type; otherwise
    // it throws ClassCastException.
    return (MyZennetoDownloadThumbnailBinding) ViewDataBinding.inflateInternal(inflater, 2131558521, root, attachToRoot, _bindingComponent);
  }

  @Deprecated
  public static MyZennetoDownloadThumbnailBinding inflate(LayoutInflater inflater,
      Object _bindingComponent) {
    return (MyZennetoDownloadThumbnailBinding) ViewDataBinding.inflateInternal(inflater, 2131558521, null, false, _bindingComponent);
  }

  /**
   * Binds a view that is already inflated by forwarding it with a null component.
   */
  public static MyZennetoDownloadThumbnailBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static MyZennetoDownloadThumbnailBinding bind(View view,
      Object _bindingComponent) {
    // ViewDataBinding.bind takes the component first and the view second, the reverse of this
    // method's parameters.
    return (MyZennetoDownloadThumbnailBinding) ViewDataBinding.bind(_bindingComponent, view, 2131558521);
  }
}
