/*
 * Holds the views of a view-binding layout: a recycler list, an empty-state image and title, an
 * ads container, and a nested binding for the ad_layout child. inflate creates the view tree and
 * hands it to bind. bind looks up each required child by id and builds the binding only when all
 * of them are present; otherwise it throws with the resource name of the first missing id. The
 * root view serves as both rootView and clMenuTimeTableList.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selrelix.zenneto.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MenuTimeTableBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AdPopcornNativeAdBinding adLayout;

  @NonNull
  public final ConstraintLayout clMenuTimeTableEmpty;

  @NonNull
  public final ConstraintLayout clMenuTimeTableList;

  @NonNull
  public final ImageView ivMenuTimeTableEmpty;

  @NonNull
  public final TextView ivMenuTimeTableEmptyTitle;

  @NonNull
  public final LinearLayout llAds;

  @NonNull
  public final RecyclerView rvMenuTImeTableList;

  public MenuTimeTableBinding(@NonNull ConstraintLayout rootView,
      @NonNull AdPopcornNativeAdBinding adLayout, @NonNull ConstraintLayout clMenuTimeTableEmpty,
      @NonNull ConstraintLayout clMenuTimeTableList, @NonNull ImageView ivMenuTimeTableEmpty,
      @NonNull TextView ivMenuTimeTableEmptyTitle, @NonNull LinearLayout llAds,
      @NonNull RecyclerView rvMenuTImeTableList) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.clMenuTimeTableEmpty = clMenuTimeTableEmpty;
    this.clMenuTimeTableList = clMenuTimeTableList;
    this.ivMenuTimeTableEmpty = ivMenuTimeTableEmpty;
    this.ivMenuTimeTableEmptyTitle = ivMenuTimeTableEmptyTitle;
    this.llAds = llAds;
    this.rvMenuTImeTableList = rvMenuTImeTableList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuTimeTableBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuTimeTableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. Adding the root by hand afterwards keeps root as the inflated
    // view, since inflating with attach set would return the parent instead.
    View root = inflater.inflate(R.layout.menu_time_table, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuTimeTableBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before searching. When a lookup fails and the block is left, id
    // therefore names the view that was missing.
    missingId: {
      id = R.id.ad_layout;
      View adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }
      // The ad child is turned into its own binding through that class's bind.
      AdPopcornNativeAdBinding binding_adLayout = AdPopcornNativeAdBinding.bind(adLayout);

      id = R.id.clMenuTimeTableEmpty;
      ConstraintLayout clMenuTimeTableEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clMenuTimeTableEmpty == null) {
        break missingId;
      }

      // No lookup is made here: the list container is the root view itself, so it needs no null
      // check.
      ConstraintLayout clMenuTimeTableList = (ConstraintLayout) rootView;

      id = R.id.ivMenuTimeTableEmpty;
      ImageView ivMenuTimeTableEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuTimeTableEmpty == null) {
        break missingId;
      }

      id = R.id.ivMenuTimeTableEmptyTitle;
      TextView ivMenuTimeTableEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuTimeTableEmptyTitle == null) {
        break missingId;
      }

      id = R.id.ll_ads;
      LinearLayout llAds = ViewBindings.findChildViewById(rootView, id);
      if (llAds == null) {
        break missingId;
      }

      id = R.id.rvMenuTImeTableList;
      RecyclerView rvMenuTImeTableList = ViewBindings.findChildViewById(rootView, id);
      if (rvMenuTImeTableList == null) {
        break missingId;
      }

      // Reached only when every lookup found its view.
      return new MenuTimeTableBinding((ConstraintLayout) rootView, binding_adLayout,
          clMenuTimeTableEmpty, clMenuTimeTableList, ivMenuTimeTableEmpty,
          ivMenuTimeTableEmptyTitle, llAds, rvMenuTImeTableList);
    }
    // For example, if ll_ads is absent, id equals R.id.ll_ads and the message carries that id's
    // full resource name, which ends in id/ll_ads.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
