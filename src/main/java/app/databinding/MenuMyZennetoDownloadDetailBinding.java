/*
 * Collects the FrameLayout root and eighteen children of the menu_my_zenneto_download_detail
 * layout into final fields for typed access. Control runs from inflate, which creates the layout
 * without letting LayoutInflater attach it, to bind. bind looks each child up by id in a fixed
 * sequence and constructs the binding only when every lookup succeeds. The first absent id ends
 * the sequence and is reported by resource name in a NullPointerException. Each lookup is also
 * cast to its field's type, so the layout's view classes must match those types.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ui.font.PretendardBoldTextView;

/**
 * View binding for R.layout.menu_my_zenneto_download_detail. All eighteen child views are
 * required, and bind fails if any one is absent.
 */
public final class MenuMyZennetoDownloadDetailBinding implements ViewBinding {
  /**
   * The root given to bind, cast to FrameLayout. It is the value getRoot returns.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Each ConstraintLayout field needs a ConstraintLayout or subclass under its id, because bind
   * casts the found view to that type.
   */
  @NonNull
  public final ConstraintLayout clMenuMyZennetoDownloadDetailDelete;

  @NonNull
  public final ConstraintLayout clMenuMyZennetoDownloadDetailDeleteDone;

  @NonNull
  public final ConstraintLayout clMenuMyZennetoDownloadDetailEmpty;

  @NonNull
  public final ConstraintLayout clMenuMyZennetoDownloadDetailTop;

  @NonNull
  public final ImageView ivMenuMyZennetoDownloadDetailAllDelete;

  @NonNull
  public final ImageView ivMenuMyZennetoDownloadDetailBack;

  @NonNull
  public final ImageView ivMenuMyZennetoDownloadDetailDelete;

  @NonNull
  public final ImageView ivMenuMyZennetoDownloadDetailEmpty;

  /**
   * Typed as TextView, unlike the ImageView fields around it. bind casts the view with this id to
   * TextView, so the layout may use TextView or any subclass.
   */
  @NonNull
  public final TextView ivMenuMyZennetoDownloadDetailEmptyTitle;

  @NonNull
  public final ImageView ivMenuMyZennetoDownloadDetailSelect;

  @NonNull
  public final LinearLayout llMenuMyZennetoDownloadDetailDelete;

  @NonNull
  public final LinearLayout llMenuMyZennetoRecentPlayAllListDelete;

  @NonNull
  public final RelativeLayout rlMenuMyZennetoDownloadAllDelete;

  /**
   * Only a reference is kept. The binding sets neither an adapter nor a layout manager, so
   * whatever the list shows comes from the caller.
   */
  @NonNull
  public final RecyclerView rvMenuMyZennetoDownloadDetailList;

  /**
   * The four PretendardBoldTextView fields require that class in the layout. A plain TextView
   * under one of these ids fails the cast in bind.
   */
  @NonNull
  public final PretendardBoldTextView tvMenuMyZennetoDownloadDetailAllDelete;

  @NonNull
  public final PretendardBoldTextView tvMenuMyZennetoDownloadDetailDelete;

  @NonNull
  public final PretendardBoldTextView tvMenuMyZennetoDownloadDetailProgramTitle;

  @NonNull
  public final PretendardBoldTextView tvMenuMyZennetoDownloadDetailTitle;

  /**
   * Stores the references as given. The presence checks are in bind, not here, so this constructor
   * accepts whatever it is passed.
   */
  public MenuMyZennetoDownloadDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clMenuMyZennetoDownloadDetailDelete,
      @NonNull ConstraintLayout clMenuMyZennetoDownloadDetailDeleteDone,
      @NonNull ConstraintLayout clMenuMyZennetoDownloadDetailEmpty,
      @NonNull ConstraintLayout clMenuMyZennetoDownloadDetailTop,
      @NonNull ImageView ivMenuMyZennetoDownloadDetailAllDelete,
      @NonNull ImageView ivMenuMyZennetoDownloadDetailBack,
      @NonNull ImageView ivMenuMyZennetoDownloadDetailDelete,
      @NonNull ImageView ivMenuMyZennetoDownloadDetailEmpty,
      @NonNull TextView ivMenuMyZennetoDownloadDetailEmptyTitle,
      @NonNull ImageView ivMenuMyZennetoDownloadDetailSelect,
      @NonNull LinearLayout llMenuMyZennetoDownloadDetailDelete,
      @NonNull LinearLayout llMenuMyZennetoRecentPlayAllListDelete,
      @NonNull RelativeLayout rlMenuMyZennetoDownloadAllDelete,
      @NonNull RecyclerView rvMenuMyZennetoDownloadDetailList,
      @NonNull PretendardBoldTextView tvMenuMyZennetoDownloadDetailAllDelete,
      @NonNull PretendardBoldTextView tvMenuMyZennetoDownloadDetailDelete,
      @NonNull PretendardBoldTextView tvMenuMyZennetoDownloadDetailProgramTitle,
      @NonNull PretendardBoldTextView tvMenuMyZennetoDownloadDetailTitle) {
    this.rootView = rootView;
    this.clMenuMyZennetoDownloadDetailDelete = clMenuMyZennetoDownloadDetailDelete;
    this.clMenuMyZennetoDownloadDetailDeleteDone = clMenuMyZennetoDownloadDetailDeleteDone;
    this.clMenuMyZennetoDownloadDetailEmpty = clMenuMyZennetoDownloadDetailEmpty;
    this.clMenuMyZennetoDownloadDetailTop = clMenuMyZennetoDownloadDetailTop;
    this.ivMenuMyZennetoDownloadDetailAllDelete = ivMenuMyZennetoDownloadDetailAllDelete;
    this.ivMenuMyZennetoDownloadDetailBack = ivMenuMyZennetoDownloadDetailBack;
    this.ivMenuMyZennetoDownloadDetailDelete = ivMenuMyZennetoDownloadDetailDelete;
    this.ivMenuMyZennetoDownloadDetailEmpty = ivMenuMyZennetoDownloadDetailEmpty;
    this.ivMenuMyZennetoDownloadDetailEmptyTitle = ivMenuMyZennetoDownloadDetailEmptyTitle;
    this.ivMenuMyZennetoDownloadDetailSelect = ivMenuMyZennetoDownloadDetailSelect;
    this.llMenuMyZennetoDownloadDetailDelete = llMenuMyZennetoDownloadDetailDelete;
    this.llMenuMyZennetoRecentPlayAllListDelete = llMenuMyZennetoRecentPlayAllListDelete;
    this.rlMenuMyZennetoDownloadAllDelete = rlMenuMyZennetoDownloadAllDelete;
    this.rvMenuMyZennetoDownloadDetailList = rvMenuMyZennetoDownloadDetailList;
    this.tvMenuMyZennetoDownloadDetailAllDelete = tvMenuMyZennetoDownloadDetailAllDelete;
    this.tvMenuMyZennetoDownloadDetailDelete = tvMenuMyZennetoDownloadDetailDelete;
    this.tvMenuMyZennetoDownloadDetailProgramTitle = tvMenuMyZennetoDownloadDetailProgramTitle;
    this.tvMenuMyZennetoDownloadDetailTitle = tvMenuMyZennetoDownloadDetailTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout on every call.
    return rootView;
  }

  @NonNull
  public static MenuMyZennetoDownloadDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent, so the root is neither attached nor given layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuMyZennetoDownloadDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that LayoutInflater returns the layout's own root rather than
    // the parent, and that root is what bind must receive.
    View root = inflater.inflate(R.layout.menu_my_zenneto_download_detail, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true. A null parent then throws NullPointerException.
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view raises the exception while the root is already
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static MenuMyZennetoDownloadDetailBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so a break leaves it naming the view that was not found.
    int id;
    // Every failed lookup breaks out of this labeled block. The only way to return from inside it
    // is to complete the whole sequence.
    missingId: {
      id = R.id.cl_menu_my_zenneto_download_detail_delete;
      // findChildViewById returns null when no descendant of rootView has the id. The root itself
      // is never matched.
      ConstraintLayout clMenuMyZennetoDownloadDetailDelete = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clMenuMyZennetoDownloadDetailDelete == null) {
        // The labeled break jumps past the return to the exception code, skipping every later
        // lookup.
        break missingId;
      }

      id = R.id.cl_menu_my_zenneto_download_detail_delete_done;
      ConstraintLayout clMenuMyZennetoDownloadDetailDeleteDone = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clMenuMyZennetoDownloadDetailDeleteDone == null) {
        break missingId;
      }

      id = R.id.cl_menu_my_zenneto_download_detail_empty;
      ConstraintLayout clMenuMyZennetoDownloadDetailEmpty = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clMenuMyZennetoDownloadDetailEmpty == null) {
        break missingId;
      }

      id = R.id.cl_menu_my_zenneto_download_detail_top;
      ConstraintLayout clMenuMyZennetoDownloadDetailTop = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clMenuMyZennetoDownloadDetailTop == null) {
        break missingId;
      }

      id = R.id.iv_menu_my_zenneto_download_detail_all_delete;
      ImageView ivMenuMyZennetoDownloadDetailAllDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMenuMyZennetoDownloadDetailAllDelete == null) {
        // Worked case: the four ConstraintLayouts are found but this view is absent. id then holds
        // R.id.iv_menu_my_zenneto_download_detail_all_delete, the message names it, and the
        // thirteen later ids are never checked.
        break missingId;
      }

      id = R.id.iv_menu_my_zenneto_download_detail_back;
      ImageView ivMenuMyZennetoDownloadDetailBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMenuMyZennetoDownloadDetailBack == null) {
        break missingId;
      }

      id = R.id.iv_menu_my_zenneto_download_detail_delete;
      ImageView ivMenuMyZennetoDownloadDetailDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMenuMyZennetoDownloadDetailDelete == null) {
        break missingId;
      }

      id = R.id.iv_menu_my_zenneto_download_detail_empty;
      ImageView ivMenuMyZennetoDownloadDetailEmpty = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMenuMyZennetoDownloadDetailEmpty == null) {
        break missingId;
      }

      id = R.id.iv_menu_my_zenneto_download_detail_empty_title;
      // If a view with this id exists but is not a TextView, this cast throws ClassCastException
      // before the null check runs.
      TextView ivMenuMyZennetoDownloadDetailEmptyTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ivMenuMyZennetoDownloadDetailEmptyTitle == null) {
        break missingId;
      }

      id = R.id.iv_menu_my_zenneto_download_detail_select;
      ImageView ivMenuMyZennetoDownloadDetailSelect = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMenuMyZennetoDownloadDetailSelect == null) {
        break missingId;
      }

      id = R.id.ll_menu_my_zenneto_download_detail_delete;
      LinearLayout llMenuMyZennetoDownloadDetailDelete = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llMenuMyZennetoDownloadDetailDelete == null) {
        break missingId;
      }

      id = R.id.ll_menu_my_zenneto_recent_play_all_list_delete;
      // No lookup depends on an earlier one. The order only decides which id is reported when
      // several views are missing.
      LinearLayout llMenuMyZennetoRecentPlayAllListDelete = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llMenuMyZennetoRecentPlayAllListDelete == null) {
        break missingId;
      }

      id = R.id.rl_menu_my_zenneto_download_all_delete;
      RelativeLayout rlMenuMyZennetoDownloadAllDelete = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (rlMenuMyZennetoDownloadAllDelete == null) {
        break missingId;
      }

      id = R.id.rv_menu_my_zenneto_download_detail_list;
      // A missing list stops binding even though the thirteen earlier views were found. A partial
      // binding is never returned.
      RecyclerView rvMenuMyZennetoDownloadDetailList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvMenuMyZennetoDownloadDetailList == null) {
        break missingId;
      }

      id = R.id.tv_menu_my_zenneto_download_detail_all_delete;
      // This lookup and the three after it cast to PretendardBoldTextView.
      PretendardBoldTextView tvMenuMyZennetoDownloadDetailAllDelete = (PretendardBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMenuMyZennetoDownloadDetailAllDelete == null) {
        break missingId;
      }

      id = R.id.tv_menu_my_zenneto_download_detail_delete;
      PretendardBoldTextView tvMenuMyZennetoDownloadDetailDelete = (PretendardBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMenuMyZennetoDownloadDetailDelete == null) {
        break missingId;
      }

      id = R.id.tv_menu_my_zenneto_download_detail_program_title;
      PretendardBoldTextView tvMenuMyZennetoDownloadDetailProgramTitle = (PretendardBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMenuMyZennetoDownloadDetailProgramTitle == null) {
        break missingId;
      }

      id = R.id.tv_menu_my_zenneto_download_detail_title;
      PretendardBoldTextView tvMenuMyZennetoDownloadDetailTitle = (PretendardBoldTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMenuMyZennetoDownloadDetailTitle == null) {
        // The last check. Passing it means all eighteen lookups returned non-null views.
        break missingId;
      }

      // Arguments follow the constructor's order, which matches the lookup order above. The cast
      // of rootView throws ClassCastException if the layout root is not a FrameLayout.
      return new MenuMyZennetoDownloadDetailBinding((FrameLayout) rootView,
          clMenuMyZennetoDownloadDetailDelete, clMenuMyZennetoDownloadDetailDeleteDone,
          clMenuMyZennetoDownloadDetailEmpty, clMenuMyZennetoDownloadDetailTop,
          ivMenuMyZennetoDownloadDetailAllDelete, ivMenuMyZennetoDownloadDetailBack,
          ivMenuMyZennetoDownloadDetailDelete, ivMenuMyZennetoDownloadDetailEmpty,
          ivMenuMyZennetoDownloadDetailEmptyTitle, ivMenuMyZennetoDownloadDetailSelect,
          llMenuMyZennetoDownloadDetailDelete, llMenuMyZennetoRecentPlayAllListDelete,
          rlMenuMyZennetoDownloadAllDelete, rvMenuMyZennetoDownloadDetailList,
          tvMenuMyZennetoDownloadDetailAllDelete, tvMenuMyZennetoDownloadDetailDelete,
          tvMenuMyZennetoDownloadDetailProgramTitle, tvMenuMyZennetoDownloadDetailTitle);
    }
    // getResourceName turns the stored numeric id into its full resource name so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is the same whichever view is missing. Only the message tells them apart.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
