/*
 * Declares the binding base for a layout with two constraint containers, a thumbnail card and
 * image, and three text views, and no bindable variables. A subclass passes those seven views to
 * the constructor, which stores each in a final field. Callers reach the binding through the
 * static inflate overloads, which build the layout from one fixed id, or through bind, which wraps
 * a view already inflated from it.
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

import com.selrelix.zenneto.ui.font.PretendardBoldTextView;
import com.selrelix.zenneto.ui.font.PretendardMediumTextView;
import com.selrelix.zenneto.ui.font.PretendardTextView;

public abstract class MyZennetoLikeItemBinding extends ViewDataBinding {
  public final ConstraintLayout clMyZennetoLikeContainer;

  public final ConstraintLayout clMyZennetoLikeContent;

  public final CardView cvMyZennetoLikeThumbnail;

  public final ImageView ivMyZennetoLikeThumbnail;

  public final PretendardBoldTextView tvMyZennetoLikeContentSection;

  public final PretendardTextView tvMyZennetoLikeContentStartEndTime;

  public final PretendardMediumTextView tvMyZennetoLikeContentTitle;

  public MyZennetoLikeItemBinding(DataBindingComponent _bindingComponent, View _root,
      ConstraintLayout clMyZennetoLikeContainer, ConstraintLayout clMyZennetoLikeContent,
      CardView cvMyZennetoLikeThumbnail, ImageView ivMyZennetoLikeThumbnail,
      PretendardBoldTextView tvMyZennetoLikeContentSection,
      PretendardTextView tvMyZennetoLikeContentStartEndTime,
      PretendardMediumTextView tvMyZennetoLikeContentTitle) {
    // 0 tells ViewDataBinding this binding observes no local fields, which fits a class without
    // variables.
    super(_bindingComponent, _root, 0);
    this.clMyZennetoLikeContainer = clMyZennetoLikeContainer;
    this.clMyZennetoLikeContent = clMyZennetoLikeContent;
    this.cvMyZennetoLikeThumbnail = cvMyZennetoLikeThumbnail;
    this.ivMyZennetoLikeThumbnail = ivMyZennetoLikeThumbnail;
    this.tvMyZennetoLikeContentSection = tvMyZennetoLikeContentSection;
    this.tvMyZennetoLikeContentStartEndTime = tvMyZennetoLikeContentStartEndTime;
    this.tvMyZennetoLikeContentTitle = tvMyZennetoLikeContentTitle;
  }

  public static MyZennetoLikeItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // The three-argument and one-argument forms delegate with a null component, so every path ends
    // at inflateInternal or ViewDataBinding.bind.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static MyZennetoLikeItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // When attachToRoot is true, the inflated layout is added to root. When false, root, if not
    // null, only supplies layout parameters.
    return ViewDataBinding.<MyZennetoLikeItemBinding>inflateInternal(inflater, 2131558523, root, attachToRoot, component);
  }

  public static MyZennetoLikeItemBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static MyZennetoLikeItemBinding inflate(LayoutInflater inflater,
      Object component) {
    // With no parent, the inflated layout gets no layout parameters from a container.
    return ViewDataBinding.<MyZennetoLikeItemBinding>inflateInternal(inflater, 2131558523, null, false, component);
  }

  public static MyZennetoLikeItemBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static MyZennetoLikeItemBinding bind(View view, Object component) {
    // All three calls use the same layout id, so keep them equal when the layout changes.
    return (MyZennetoLikeItemBinding) ViewDataBinding.bind(component, view, 2131558523);
  }
}
