// Stand-in for androidx.databinding:databinding-runtime (not served by a registry): inflates a layout, or sets an
// activity's content view, and returns its binding from the app's androidx.databinding.DataBinderMapperImpl.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DataBindingUtil {
  private static DataBinderMapper sMapper;
  private static DataBindingComponent sDefaultComponent = null;

  private DataBindingUtil() {}

  /** The app's mapper, which the app's build writes in this package. */
  private static synchronized DataBinderMapper mapper() {
    // Loads the generated mapper by reflection on first use and throws IllegalStateException when
    // that class is absent, unlike the library, whose DataBindingUtil builds DataBinderMapperImpl
    // directly in a static field initializer.
    if (sMapper == null) {
      try {
        sMapper = (DataBinderMapper) Class.forName("androidx.databinding.DataBinderMapperImpl")
            .getDeclaredConstructor().newInstance();
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException("androidx.databinding.DataBinderMapperImpl is missing", e);
      }
    }
    return sMapper;
  }

  public static void setDefaultComponent(@Nullable DataBindingComponent bindingComponent) {
    sDefaultComponent = bindingComponent;
  }

  @Nullable
  public static DataBindingComponent getDefaultComponent() {
    return sDefaultComponent;
  }

  public static <T extends ViewDataBinding> T inflate(@NonNull LayoutInflater inflater, int layoutId,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, layoutId, parent, attachToParent, sDefaultComponent);
  }

  public static <T extends ViewDataBinding> T inflate(@NonNull LayoutInflater inflater, int layoutId,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable DataBindingComponent bindingComponent) {
    boolean useChildren = parent != null && attachToParent;
    int startChildren = useChildren ? parent.getChildCount() : 0;
    View view = inflater.inflate(layoutId, parent, attachToParent);
    if (useChildren) {
      return bindToAddedViews(bindingComponent, parent, startChildren, layoutId);
    }
    return bind(bindingComponent, view, layoutId);
  }

  @Nullable
  public static <T extends ViewDataBinding> T bind(@NonNull View root) {
    return bind(root, sDefaultComponent);
  }

  @Nullable
  public static <T extends ViewDataBinding> T bind(@NonNull View root, DataBindingComponent bindingComponent) {
    T binding = getBinding(root);
    if (binding != null) {
      return binding;
    }
    Object tagObj = root.getTag();
    if (!(tagObj instanceof String)) {
      throw new IllegalArgumentException("View is not a binding layout");
    }
    int layoutId = mapper().getLayoutId((String) tagObj);
    if (layoutId == 0) {
      throw new IllegalArgumentException("View is not a binding layout. Tag: " + tagObj);
    }
    return bind(bindingComponent, root, layoutId);
  }

  /** The binding of root for layoutId: the one already tied to the view, else a new one from the mapper. */
  @SuppressWarnings("unchecked")
  static <T extends ViewDataBinding> T bind(View root, int layoutId, DataBindingComponent bindingComponent) {
    T existing = getBinding(root);
    if (existing != null) {
      return existing;
    }
    return bind(bindingComponent, root, layoutId);
  }

  @SuppressWarnings("unchecked")
  static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
    return (T) mapper().getDataBinder(bindingComponent, root, layoutId);
  }

  @SuppressWarnings("unchecked")
  static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View[] roots, int layoutId) {
    return (T) mapper().getDataBinder(bindingComponent, roots, layoutId);
  }

  private static <T extends ViewDataBinding> T bindToAddedViews(DataBindingComponent component, ViewGroup parent,
      int startChildren, int layoutId) {
    int endChildren = parent.getChildCount();
    int childrenAdded = endChildren - startChildren;
    if (childrenAdded == 1) {
      return bind(component, parent.getChildAt(endChildren - 1), layoutId);
    }
    View[] children = new View[childrenAdded];
    for (int i = 0; i < childrenAdded; i++) {
      children[i] = parent.getChildAt(i + startChildren);
    }
    return bind(component, children, layoutId);
  }

  @Nullable
  @SuppressWarnings("unchecked")
  public static <T extends ViewDataBinding> T getBinding(@NonNull View view) {
    return (T) ViewDataBinding.getBinding(view);
  }

  public static <T extends ViewDataBinding> T setContentView(@NonNull Activity activity, int layoutId) {
    return setContentView(activity, layoutId, sDefaultComponent);
  }

  public static <T extends ViewDataBinding> T setContentView(@NonNull Activity activity, int layoutId,
      @Nullable DataBindingComponent bindingComponent) {
    activity.setContentView(layoutId);
    ViewGroup contentView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
    return bindToAddedViews(bindingComponent, contentView, 0, layoutId);
  }

  @Nullable
  public static String convertBrIdToString(int id) {
    return mapper().convertBrIdToString(id);
  }
}
