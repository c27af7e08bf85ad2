/*
 * Gives typed access to the views of one layout: a list container, an empty-state container, a
 * RecyclerView and a bold empty-state label. Callers get an instance either by inflating the
 * layout through an inflate overload or by wrapping an already inflated root view through bind,
 * and the concrete subclass fills the final fields. Every overload hands the library the same
 * layout id, so that constant must stay identical across all of them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selrelix.zenneto.ui.font.PretendardBoldTextView;

public abstract class EventsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout eventsLayout;

  @NonNull
  public final LinearLayout noeventsLayout;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final PretendardBoldTextView tvNoevents;

  public EventsBinding(DataBindingComponent _bindingComponent, View _root,
      LinearLayout eventsLayout, LinearLayout noeventsLayout, RecyclerView recyclerview,
      PretendardBoldTextView tvNoevents) {
    // The zero is the count of observable fields this binding watches, so the library registers no
    // change listeners for it.
    super(_bindingComponent, _root, 0);
    this.eventsLayout = eventsLayout;
    this.noeventsLayout = noeventsLayout;
    this.recyclerview = recyclerview;
    this.tvNoevents = tvNoevents;
  }

  @NonNull
  public static EventsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Forwards a null component to the four-argument overload.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static EventsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only lends layout parameters and the inflated view is not
    // added to it; when true, the view is added to root.
    return ViewDataBinding.<EventsBinding>inflateInternal(inflater, 2131558689, root, attachToRoot, component);
  }

  @NonNull
  public static EventsBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // hierarchy.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static EventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the inflater drops the root element's layout_ attributes until the view
    // is placed in a container.
    return ViewDataBinding.<EventsBinding>inflateInternal(inflater, 2131558689, null, false, component);
  }

  public static EventsBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static EventsBinding bind(@NonNull View view, @Nullable Object component) {
    // Precondition: view must be the root of this same layout, or the cast to this type cannot
    // succeed.
    return (EventsBinding)ViewDataBinding.bind(component, view, 2131558689);
  }
}
