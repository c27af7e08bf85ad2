/*
 * Looks up eight child views of the menu_my_zenneto layout and keeps them, with the root, in final
 * fields for typed access. inflate creates the layout and passes its root to bind. bind finds each
 * child by id in a fixed order and constructs the binding only when all of them are present.
 * Otherwise it throws, naming the first id it could not find. getRoot returns the FrameLayout that
 * bind received.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ui.font.PretendardBoldTextView;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding for R.layout.menu_my_zenneto. Every child view is required, and binding fails as a
 * whole if any one of them is absent.
 */
public final class MenuMyZennetoBinding implements ViewBinding {
  /**
   * The same view that bind received, cast to FrameLayout. That cast throws ClassCastException if
   * the layout root is another type.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clMenuMyZennetoTabLayout;

  @NonNull
  public final ConstraintLayout clMenuMyZennetoTopLayout;

  @NonNull
  public final ImageView ivMenuMyZennetoBack;

  @NonNull
  public final ImageView ivMenuMyZennetoDownloadSelect;

  @NonNull
  public final ImageView ivMenuMyZennetoRecentPlaySelect;

  @NonNull
  public final TabLayout tlMenuMyZenneto;

  /**
   * Typed as the app's PretendardBoldTextView, so the layout must use that class or a subclass for
   * this id, or the cast in bind fails.
   */
  @NonNull
  public final PretendardBoldTextView tvMenuMyZennetoTitle;

  @NonNull
  public final ViewPager2 vpMenuMyZenneto;

  public MenuMyZennetoBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clMenuMyZennetoTabLayout,
      @NonNull ConstraintLayout clMenuMyZennetoTopLayout, @NonNull ImageView ivMenuMyZennetoBack,
      @NonNull ImageView ivMenuMyZennetoDownloadSelect,
      @NonNull ImageView ivMenuMyZennetoRecentPlaySelect, @NonNull TabLayout tlMenuMyZenneto,
      @NonNull PretendardBoldTextView tvMenuMyZennetoTitle,
      @NonNull ViewPager2 vpMenuMyZenneto) {
    this.rootView = rootView;
    this.clMenuMyZennetoTabLayout = clMenuMyZennetoTabLayout;
    this.clMenuMyZennetoTopLayout = clMenuMyZennetoTopLayout;
    this.ivMenuMyZennetoBack = ivMenuMyZennetoBack;
    this.ivMenuMyZennetoDownloadSelect = ivMenuMyZennetoDownloadSelect;
    this.ivMenuMyZennetoRecentPlaySelect = ivMenuMyZennetoRecentPlaySelect;
    this.tlMenuMyZenneto = tlMenuMyZenneto;
    this.tvMenuMyZennetoTitle = tvMenuMyZennetoTitle;
    this.vpMenuMyZenneto = vpMenuMyZenneto;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuMyZennetoBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent, so the root gets no layout parameters from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuMyZennetoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attachToParent is true. This way LayoutInflater
    // returns the layout's own root rather than the parent, and that root is what bind needs.
    View root = inflater.inflate(R.layout.menu_my_zenneto, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true. A null parent at this point throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuMyZennetoBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the id that was not found.
    int id;
    missingId: {
      id = R.id.cl_menu_my_zenneto_tabLayout;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when none has the id.
      ConstraintLayout clMenuMyZennetoTabLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clMenuMyZennetoTabLayout == null) {
        // The break leaves the labeled block and jumps to the exception code below, skipping every
        // remaining lookup.
        break missingId;
      }

      id = R.id.cl_menu_my_zenneto_top_layout;
      ConstraintLayout clMenuMyZennetoTopLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clMenuMyZennetoTopLayout == null) {
        // Worked case: the tab layout is found but this view is absent. id is then
        // R.id.cl_menu_my_zenneto_top_layout, the exception names it, and the six later ids are
        // never checked.
        break missingId;
      }

      id = R.id.iv_menu_my_zenneto_back;
      ImageView ivMenuMyZennetoBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMenuMyZennetoBack == null) {
        break missingId;
      }

      id = R.id.iv_menu_my_zenneto_download_select;
      ImageView ivMenuMyZennetoDownloadSelect = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMenuMyZennetoDownloadSelect == null) {
        break missingId;
      }

      id = R.id.iv_menu_my_zenneto_recent_play_select;
      ImageView ivMenuMyZennetoRecentPlaySelect = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMenuMyZennetoRecentPlaySelect == null) {
        break missingId;
      }

      id = R.id.tl_menu_my_zenneto;
      TabLayout tlMenuMyZenneto = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tlMenuMyZenneto == null) {
        break missingId;
      }

      id = R.id.tv_menu_my_zenneto_title;
      PretendardBoldTextView tvMenuMyZennetoTitle = (PretendardBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMenuMyZennetoTitle == null) {
        break missingId;
      }

      id = R.id.vp_menu_my_zenneto;
      ViewPager2 vpMenuMyZenneto = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (vpMenuMyZenneto == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned a view, so no field of the binding is null.
      return new MenuMyZennetoBinding((FrameLayout) rootView, clMenuMyZennetoTabLayout,
          clMenuMyZennetoTopLayout, ivMenuMyZennetoBack, ivMenuMyZennetoDownloadSelect,
          ivMenuMyZennetoRecentPlaySelect, tlMenuMyZenneto, tvMenuMyZennetoTitle,
          vpMenuMyZenneto);
    }
    // getResourceName turns the stored id into its full resource name in package:type/entry form,
    // which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported, even when several views are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
