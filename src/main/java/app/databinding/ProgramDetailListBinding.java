/*
 * Wraps a layout whose only named view is a RecyclerView in a data-binding object, created through
 * static inflate and bind methods. The public overloads look up the default component and then
 * pass null to the deprecated overloads. Those overloads have ViewDataBinding build the concrete
 * subclass from one fixed layout ID and cast it back to this abstract type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ProgramDetailListBinding extends ViewDataBinding {

  /**
   * The list is only held here; setting its adapter and layout manager is left to the caller.
   */
  @NonNull
  public final RecyclerView programDetailItemListContent;


  public ProgramDetailListBinding(@Nullable DataBindingComponent _bindingComponent,
      @NonNull View _root, @NonNull RecyclerView programDetailItemListContent
     ) {
    // The zero is the local field count, so no fields are observed for this binding.
    super(_bindingComponent, _root, 0);
    this.programDetailItemListContent = programDetailItemListContent;
  }

  @NonNull
  public static ProgramDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is looked up, but a null component is passed on.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ProgramDetailListBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Resolves to the two-argument deprecated overload at the bottom, so the view gets no parent
    // and is not attached.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static ProgramDetailListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (ProgramDetailListBinding)ViewDataBinding.inflateInternal(inflater, 2131558551,
        root, attachToRoot, bindingComponent);
  }

  public static ProgramDetailListBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ProgramDetailListBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Uses the same layout ID as the inflate paths, so binding an existing view yields the same
    // binding type.
    return (ProgramDetailListBinding)ViewDataBinding.bind(bindingComponent, view, 2131558551);
  }

  @Deprecated
  public static ProgramDetailListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // The parent is null and attach is false, so the caller is responsible for attaching the
    // returned root to a hierarchy.
    return (ProgramDetailListBinding)ViewDataBinding.inflateInternal(inflater, 2131558551, null, false, bindingComponent);
  }
}
