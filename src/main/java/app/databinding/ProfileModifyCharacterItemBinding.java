/*
 * View binding for a character choice item: a ConstraintLayout root with a check image and an item
 * image. Inflation creates the root without attaching it. bind then looks up both children by id
 * and throws at once, naming the missing id's resource, if either is absent.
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

public final class ProfileModifyCharacterItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivMenuProfileModifyCharacterCheck;

  @NonNull
  public final ImageView ivMenuProfileModifyCharacterItem;

  public ProfileModifyCharacterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivMenuProfileModifyCharacterCheck,
      @NonNull ImageView ivMenuProfileModifyCharacterItem) {
    this.rootView = rootView;
    this.ivMenuProfileModifyCharacterCheck = ivMenuProfileModifyCharacterCheck;
    this.ivMenuProfileModifyCharacterItem = ivMenuProfileModifyCharacterItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileModifyCharacterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root has no layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileModifyCharacterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets it supply layout params without attaching. The explicit
    // addView then attaches when asked, and the parent must not be null in that case.
    View root = inflater.inflate(2131558530, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileModifyCharacterItemBinding bind(@NonNull View rootView) {
    // Leaving the block reports the id of the first child view that is missing.
    int id;
    missingId: {
      id = 2131362631;
      ImageView ivMenuProfileModifyCharacterCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuProfileModifyCharacterCheck == null) {
        break missingId;
      }

      id = 2131362632;
      ImageView ivMenuProfileModifyCharacterItem = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuProfileModifyCharacterItem == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new ProfileModifyCharacterItemBinding((ConstraintLayout) rootView,
          ivMenuProfileModifyCharacterCheck, ivMenuProfileModifyCharacterItem);
    }
    // Example: if only the item image is missing, id holds the second value and its resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
