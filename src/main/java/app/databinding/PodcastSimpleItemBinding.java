/*
 * View-binding holder whose only member is the layout's root ConstraintLayout. It inflates the
 * layout itself with LayoutInflater and never touches the data-binding runtime, so it has no flags
 * or variables.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class PodcastSimpleItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public PodcastSimpleItemBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PodcastSimpleItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PodcastSimpleItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets a non-null parent supply layout params; the view is
    // then added only if asked. When attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(2131558635, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PodcastSimpleItemBinding bind(View rootView) {
    // A null root fails here with a message naming the argument; a root that is not a
    // ConstraintLayout fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PodcastSimpleItemBinding((ConstraintLayout) rootView);
  }
}
