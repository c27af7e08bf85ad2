/*
 * Gives typed access to a layout with two TextViews, tableRowKey and tableRowValue, through
 * ViewDataBinding. The inflate and bind factories forward to deprecated overloads with a null
 * component, and every path uses the same layout id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class TableRowBinding extends ViewDataBinding {
  public final TextView tableRowKey;

  public final TextView tableRowValue;

  /**
   * Key comes before value. Both have the same type, so swapping them compiles but makes each
   * field refer to the other view.
   */
  public TableRowBinding(DataBindingComponent _bindingComponent, View _root,
      TextView tableRowKey, TextView tableRowValue) {
    super(_bindingComponent, _root, 0);
    this.tableRowKey = tableRowKey;
    this.tableRowValue = tableRowValue;
  }

  public static TableRowBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static TableRowBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (TableRowBinding) ViewDataBinding.inflateInternal(inflater, 2131558679, root, attachToRoot, component);
  }

  public static TableRowBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static TableRowBinding inflate(LayoutInflater inflater, Object component
  ) {
    return (TableRowBinding) ViewDataBinding.inflateInternal(inflater, 2131558679, null, false, component);
  }

  public static TableRowBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static TableRowBinding bind(View view, Object component) {
    return (TableRowBinding) ViewDataBinding.bind(component, view, 2131558679);
  }
}
