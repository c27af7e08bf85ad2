/*
 * Abstract binding for a layout with one text view and one String variable, title. The concrete
 * subclass implements setTitle, which writes mTitle, and getTitle reads that field back. Static
 * factories inflate the layout or wrap an existing view through the library, using the same layout
 * id constant.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class PodcastDetailItemTitleBinding extends ViewDataBinding {
  public final TextView itemProgramDetailItemListTitle;

  /**
   * Written by the subclass's setTitle and read both by getTitle and by the subclass when it binds
   * the text view.
   */
  public String mTitle;

  public PodcastDetailItemTitleBinding(DataBindingComponent _bindingComponent, View _root,
      TextView itemProgramDetailItemListTitle) {
    // The 0 is the local field count, so no observable fields are tracked.
    super(_bindingComponent, _root, 0);
    this.itemProgramDetailItemListTitle = itemProgramDetailItemListTitle;
  }

  /**
   * The subclass stores the value in mTitle, sets its dirty bit and requests a rebind, so the text
   * view updates on the next pass rather than right away.
   */
  public abstract void setTitle(String title);

  public String getTitle() {
    return mTitle;
  }

  public static PodcastDetailItemTitleBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Forwards with a null component; attachToRoot decides whether the view joins root.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static PodcastDetailItemTitleBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The library builds the concrete binding for this layout id and this overload returns it cast
    // to this type.
    return (PodcastDetailItemTitleBinding) ViewDataBinding.inflateInternal(inflater, 2131558677, root, attachToRoot, component);
  }

  public static PodcastDetailItemTitleBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // No parent, so the inflated view is detached.
    return inflate(inflater, null);
  }

  @Deprecated
  public static PodcastDetailItemTitleBinding inflate(LayoutInflater inflater,
      Object component) {
    return (PodcastDetailItemTitleBinding) ViewDataBinding.inflateInternal(inflater, 2131558677, null, false, component);
  }

  public static PodcastDetailItemTitleBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    // Expects the root view of this layout.
    return bind(view, null);
  }

  @Deprecated
  public static PodcastDetailItemTitleBinding bind(View view,
      Object component) {
    return (PodcastDetailItemTitleBinding) ViewDataBinding.bind(component, view, 2131558677);
  }
}
