/*
 * View binding for a ConstraintLayout root that holds a single required child with id footer. bind
 * looks that child up and throws a NullPointerException naming the resource if it is absent. The
 * footerParent field is the root itself, cast again, so rootView and footerParent refer to the
 * same object.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrelix.zenneto.R;

public final class ItemProgramSubscriptionEmptyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View footer;

  @NonNull
  public final ConstraintLayout footerParent;

  public ItemProgramSubscriptionEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull View footer, @NonNull ConstraintLayout footerParent) {
    this.rootView = rootView;
    this.footer = footer;
    this.footerParent = footerParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgramSubscriptionEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProgramSubscriptionEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching is done by addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(2131558508, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgramSubscriptionEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // No lookup here: footerParent is the root view, so a root that is not a ConstraintLayout
      // fails this cast with a ClassCastException.
      ConstraintLayout footerParent = (ConstraintLayout) rootView;

      return new ItemProgramSubscriptionEmptyBinding((ConstraintLayout) rootView, footer,
          footerParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the package-qualified resource name of the missing footer id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
