/*
 * View binding for a color choice item: a ConstraintLayout root holding a check image, a color
 * image and a plain color view. Inflation builds the root detached and attaches it only on
 * request. bind then resolves the three children by id in order and throws with the resource name
 * of the first missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileModifyColorItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMenuProfileModifyCheck;

  @NonNull
  public final ImageView ivMenuProfileModifyColorItem;

  @NonNull
  public final View vMenuProfileModifyColorItem;

  public ProfileModifyColorItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMenuProfileModifyCheck,
      @NonNull ImageView ivMenuProfileModifyColorItem, @NonNull View vMenuProfileModifyColorItem) {
    this.rootView = rootView;
    this.ivMenuProfileModifyCheck = ivMenuProfileModifyCheck;
    this.ivMenuProfileModifyColorItem = ivMenuProfileModifyColorItem;
    this.vMenuProfileModifyColorItem = vMenuProfileModifyColorItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileModifyColorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent with no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileModifyColorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment is done below and needs a non-null
    // parent.
    View root = inflater.inflate(2131558531, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileModifyColorItemBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id of the first child view that is missing.
    int id;
    missingId: {
      id = 2131362633;
      ImageView ivMenuProfileModifyCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuProfileModifyCheck == null) {
        break missingId;
      }

      id = 2131362635;
      ImageView ivMenuProfileModifyColorItem = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuProfileModifyColorItem == null) {
        break missingId;
      }

      // The third child is typed as a plain View, so any view class with this id is accepted.
      id = 2131363595;
      View vMenuProfileModifyColorItem = ViewBindings.findChildViewById(rootView, id);
      if (vMenuProfileModifyColorItem == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ProfileModifyColorItemBinding((ConstraintLayout) rootView,
          ivMenuProfileModifyCheck, ivMenuProfileModifyColorItem, vMenuProfileModifyColorItem);
    }
    // Reached only after a break, so id belongs to the first lookup that returned null; for
    // example, it holds the third value when only the color view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
