/*
 * View binding for a recent-play menu layout. inflate builds the view tree, and bind walks it,
 * looking up thirteen required children by id and wrapping them with the root in one holder. It
 * implements androidx.viewbinding.ViewBinding, keeps no dirty state and has no variables; every
 * field is final and set once in the constructor. If a child is absent, bind stops at the first
 * gap and throws a NullPointerException that names the missing resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ui.font.PretendardBoldTextView;

public final class RecentPlayListMenuBinding implements androidx.viewbinding.ViewBinding {
  /**
   * The layout's root; clMenuMyZennetoRecentPlay holds the same object, because bind passes the
   * root for both parameters.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same ConstraintLayout as rootView; it is not a separate child.
   */
  @NonNull
  public final ConstraintLayout clMenuMyZennetoRecentPlay;

  @NonNull
  public final ConstraintLayout clMenuMyZennetoRecentPlayDeleteDone;

  @NonNull
  public final ConstraintLayout clMenuMyZennetoRecentPlayListDelete;

  @NonNull
  public final ConstraintLayout clMenuMyZennetoRecentPlayListEmpty;

  @NonNull
  public final ImageView ivMenuMyZennetoRecentPlayListAllDelete;

  @NonNull
  public final ImageView ivMenuMyZennetoRecentPlayListDelete;

  @NonNull
  public final ImageView ivMenuMyZennetoRecentPlayListEmpty;

  @NonNull
  public final TextView ivMenuMyZennetoRecentPlayListEmptyTitle;

  @NonNull
  public final LinearLayout llMenuMyZennetoRecentPlayAllListDelete;

  @NonNull
  public final LinearLayout llMenuMyZennetoRecentPlayListDelete;

  @NonNull
  public final RelativeLayout rlMenuMyZennetoRecentPlayAllListDelete;

  /**
   * bind only looks this view up; it sets no adapter or layout manager, so the caller must do
   * that.
   */
  @NonNull
  public final RecyclerView rvMenuMyZennetoRecentPlayList;

  @NonNull
  public final PretendardBoldTextView tvMenuMyZennetoRecentPlayListAllDelete;

  @NonNull
  public final PretendardBoldTextView tvMenuMyZennetoRecentPlayListDelete;

  /**
   * The parameter order differs from the field order: the image, linear and relative layouts and
   * the title come first, then the root and the constraint layouts. Several parameters share a
   * type, so a swapped argument would still compile and silently mix up fields.
   */
  public RecentPlayListMenuBinding(
      @NonNull ImageView ivMenuMyZennetoRecentPlayListAllDelete,
      @NonNull ImageView ivMenuMyZennetoRecentPlayListDelete,
      @NonNull ImageView ivMenuMyZennetoRecentPlayListEmpty,
      @NonNull LinearLayout llMenuMyZennetoRecentPlayAllListDelete,
      @NonNull LinearLayout llMenuMyZennetoRecentPlayListDelete,
      @NonNull RelativeLayout rlMenuMyZennetoRecentPlayAllListDelete,
      @NonNull TextView ivMenuMyZennetoRecentPlayListEmptyTitle,
      @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMenuMyZennetoRecentPlay,
      @NonNull ConstraintLayout clMenuMyZennetoRecentPlayDeleteDone,
      @NonNull ConstraintLayout clMenuMyZennetoRecentPlayListDelete,
      @NonNull ConstraintLayout clMenuMyZennetoRecentPlayListEmpty,
      @NonNull RecyclerView rvMenuMyZennetoRecentPlayList,
      @NonNull PretendardBoldTextView tvMenuMyZennetoRecentPlayListAllDelete,
      @NonNull PretendardBoldTextView tvMenuMyZennetoRecentPlayListDelete) {
    this.rootView = rootView;
    this.clMenuMyZennetoRecentPlay = clMenuMyZennetoRecentPlay;
    this.clMenuMyZennetoRecentPlayDeleteDone = clMenuMyZennetoRecentPlayDeleteDone;
    this.clMenuMyZennetoRecentPlayListDelete = clMenuMyZennetoRecentPlayListDelete;
    this.clMenuMyZennetoRecentPlayListEmpty = clMenuMyZennetoRecentPlayListEmpty;
    this.ivMenuMyZennetoRecentPlayListAllDelete = ivMenuMyZennetoRecentPlayListAllDelete;
    this.ivMenuMyZennetoRecentPlayListDelete = ivMenuMyZennetoRecentPlayListDelete;
    this.ivMenuMyZennetoRecentPlayListEmpty = ivMenuMyZennetoRecentPlayListEmpty;
    this.ivMenuMyZennetoRecentPlayListEmptyTitle = ivMenuMyZennetoRecentPlayListEmptyTitle;
    this.llMenuMyZennetoRecentPlayAllListDelete = llMenuMyZennetoRecentPlayAllListDelete;
    this.llMenuMyZennetoRecentPlayListDelete = llMenuMyZennetoRecentPlayListDelete;
    this.rlMenuMyZennetoRecentPlayAllListDelete = rlMenuMyZennetoRecentPlayAllListDelete;
    this.rvMenuMyZennetoRecentPlayList = rvMenuMyZennetoRecentPlayList;
    this.tvMenuMyZennetoRecentPlayListAllDelete = tvMenuMyZennetoRecentPlayListAllDelete;
    this.tvMenuMyZennetoRecentPlayListDelete = tvMenuMyZennetoRecentPlayListDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view that bind received.
    return rootView;
  }

  @NonNull
  public static RecentPlayListMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the view stays detached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentPlayListMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches afterwards; inflating with true would
    // return the parent instead of the layout's own root, and bind needs that root to cast it to
    // ConstraintLayout.
    View root = inflater.inflate(2131558524, parent, false);
    // Precondition: attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attaching, so the lookups run on the final tree.
    return bind(root);
  }

  @NonNull
  public static RecentPlayListMenuBinding bind(@NonNull View rootView) {
    // The root itself must be a ConstraintLayout; any other type fails with ClassCastException
    // before any child lookup.
    ConstraintLayout clMenuMyZennetoRecentPlay = (ConstraintLayout) rootView;
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets any failed lookup jump past the constructor call to the error path
    // below, with id still holding the id that failed.
    missingId: {
      id = R.id.cl_menu_my_zenneto_recent_play_delete_done;
      // A view that has this id but another type throws ClassCastException here, not the
      // missing-view exception.
      ConstraintLayout clMenuMyZennetoRecentPlayDeleteDone = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clMenuMyZennetoRecentPlayDeleteDone == null) {
        break missingId;
      }

      id = R.id.cl_menu_my_zenneto_recent_play_list_delete;
      ConstraintLayout clMenuMyZennetoRecentPlayListDelete = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clMenuMyZennetoRecentPlayListDelete == null) {
        break missingId;
      }

      id = R.id.cl_menu_my_zenneto_recent_play_list_empty;
      ConstraintLayout clMenuMyZennetoRecentPlayListEmpty = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (clMenuMyZennetoRecentPlayListEmpty == null) {
        break missingId;
      }

      id = R.id.iv_menu_my_zenneto_recent_play_list_all_delete;
      ImageView ivMenuMyZennetoRecentPlayListAllDelete = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivMenuMyZennetoRecentPlayListAllDelete == null) {
        break missingId;
      }

      id = R.id.iv_menu_my_zenneto_recent_play_list_delete;
      ImageView ivMenuMyZennetoRecentPlayListDelete = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivMenuMyZennetoRecentPlayListDelete == null) {
        break missingId;
      }

      id = R.id.iv_menu_my_zenneto_recent_play_list_empty;
      ImageView ivMenuMyZennetoRecentPlayListEmpty = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivMenuMyZennetoRecentPlayListEmpty == null) {
        break missingId;
      }

      id = R.id.iv_menu_my_zenneto_recent_play_list_empty_title;
      TextView ivMenuMyZennetoRecentPlayListEmptyTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ivMenuMyZennetoRecentPlayListEmptyTitle == null) {
        break missingId;
      }

      id = R.id.ll_menu_my_zenneto_recent_play_all_list_delete;
      LinearLayout llMenuMyZennetoRecentPlayAllListDelete = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llMenuMyZennetoRecentPlayAllListDelete == null) {
        break missingId;
      }

      id = R.id.ll_menu_my_zenneto_recent_play_list_delete;
      LinearLayout llMenuMyZennetoRecentPlayListDelete = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (llMenuMyZennetoRecentPlayListDelete == null) {
        break missingId;
      }

      id = R.id.rl_menu_my_zenneto_recent_play_all_list_delete;
      RelativeLayout rlMenuMyZennetoRecentPlayAllListDelete = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rlMenuMyZennetoRecentPlayAllListDelete == null) {
        break missingId;
      }

      // Like every lookup, this one is required; a layout variant without the list fails bind.
      id = R.id.rv_menu_my_zenneto_recent_play_list;
      RecyclerView rvMenuMyZennetoRecentPlayList = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (rvMenuMyZennetoRecentPlayList == null) {
        break missingId;
      }

      id = R.id.tv_menu_my_zenneto_recent_play_list_all_delete;
      PretendardBoldTextView tvMenuMyZennetoRecentPlayListAllDelete = (PretendardBoldTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvMenuMyZennetoRecentPlayListAllDelete == null) {
        break missingId;
      }

      id = R.id.tv_menu_my_zenneto_recent_play_list_delete;
      PretendardBoldTextView tvMenuMyZennetoRecentPlayListDelete = (PretendardBoldTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvMenuMyZennetoRecentPlayListDelete == null) {
        break missingId;
      }

      // clMenuMyZennetoRecentPlay is passed twice, as rootView and as the field of the same name.
      return new RecentPlayListMenuBinding(ivMenuMyZennetoRecentPlayListAllDelete,
          ivMenuMyZennetoRecentPlayListDelete, ivMenuMyZennetoRecentPlayListEmpty,
          llMenuMyZennetoRecentPlayAllListDelete, llMenuMyZennetoRecentPlayListDelete,
          rlMenuMyZennetoRecentPlayAllListDelete, ivMenuMyZennetoRecentPlayListEmptyTitle,
          clMenuMyZennetoRecentPlay, clMenuMyZennetoRecentPlay,
          clMenuMyZennetoRecentPlayDeleteDone, clMenuMyZennetoRecentPlayListDelete,
          clMenuMyZennetoRecentPlayListEmpty, rvMenuMyZennetoRecentPlayList,
          tvMenuMyZennetoRecentPlayListAllDelete, tvMenuMyZennetoRecentPlayListDelete);
    }
    // Reached only through a break. getResourceName turns the failed id into its full resource
    // name and throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if only the RecyclerView is missing, all ten earlier lookups succeed, and the
    // message ends with the name containing rv_menu_my_zenneto_recent_play_list.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
