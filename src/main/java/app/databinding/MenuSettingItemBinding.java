/*
 * Holds direct references to the views of menu_setting_item, found by id without data binding.
 * inflate always inflates without attaching, optionally adds the root to the parent itself, and
 * then calls bind. bind looks up each required child in turn, then either builds the binding or
 * throws with the resource name of the first id it could not find. The switch is held as a
 * ToggleBinding bound from the view found under sw_menu_setting.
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
import com.selrelix.zenneto.ui.font.PretendardBoldTextView;

public final class MenuSettingItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout descriptionLayout;

  @NonNull
  public final ToggleBinding swMenuSetting;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final PretendardBoldTextView tvMenuSettingItemContent;

  @NonNull
  public final PretendardBoldTextView tvMenuSettingItemTitle;

  @NonNull
  public final ConstraintLayout root;

  public MenuSettingItemBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout descriptionLayout, @NonNull ToggleBinding swMenuSetting,
      @NonNull ConstraintLayout topLayout, @NonNull PretendardBoldTextView tvMenuSettingItemContent,
      @NonNull PretendardBoldTextView tvMenuSettingItemTitle) {
    this.root = root;
    this.descriptionLayout = descriptionLayout;
    this.swMenuSetting = swMenuSetting;
    this.topLayout = topLayout;
    this.tvMenuSettingItemContent = tvMenuSettingItemContent;
    this.tvMenuSettingItemTitle = tvMenuSettingItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MenuSettingItemBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with no parent and no attach, so the caller must place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the inflater returns the layout's own root rather
    // than the parent, and the root is added below. If attachToParent is true and parent is null,
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.menu_setting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuSettingItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching. A break therefore leaves id at the view
    // that was missing, and the code after the block can name it.
    missingId: {
      id = R.id.descriptionLayout;
      ConstraintLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.sw_menu_setting;
      View swMenuSetting = ViewBindings.findChildViewById(rootView, id);
      if (swMenuSetting == null) {
        break missingId;
      }
      // The switch view is wrapped as a ToggleBinding before the remaining lookups run.
      ToggleBinding binding_swMenuSetting = ToggleBinding.bind(swMenuSetting);

      id = R.id.topLayout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.tv_menu_setting_item_content;
      PretendardBoldTextView tvMenuSettingItemContent = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuSettingItemContent == null) {
        break missingId;
      }

      id = R.id.tv_menu_setting_item_title;
      PretendardBoldTextView tvMenuSettingItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuSettingItemTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type
      // throws ClassCastException.
      return new MenuSettingItemBinding((ConstraintLayout) rootView, descriptionLayout,
          binding_swMenuSetting, topLayout, tvMenuSettingItemContent, tvMenuSettingItemTitle);
    }
    // This is reached only through a break. getResourceName turns the numeric id into its resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
