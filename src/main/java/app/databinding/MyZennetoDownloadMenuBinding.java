/*
 * Gives typed access to the views of a layout whose root is a ConstraintLayout, holding several
 * ConstraintLayout groups, image and text views and a RecyclerView. Both inflate overloads inflate
 * without attaching, add the root to the parent only on request, and then call bind. bind finds
 * each required child by id in a fixed order and throws a NullPointerException naming the first id
 * it cannot resolve; on success it hands the views to the constructor, which only stores them. The
 * root ConstraintLayout ends up in two fields, root and clMenuMyZennetoLike.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ui.font.PretendardBoldTextView;

public final class MyZennetoDownloadMenuBinding implements ViewBinding {
  public final ConstraintLayout clMenuMyZennetoDownloadDeleteDone;

  public final ConstraintLayout clMenuMyZennetoDownloadListDelete;

  public final ConstraintLayout clMenuMyZennetoDownloadListEmpty;

  /**
   * Not looked up by id: bind passes the root ConstraintLayout here, so this field and root refer
   * to the same view.
   */
  public final ConstraintLayout clMenuMyZennetoLike;

  /**
   * Holds a TextView, found by bind under the id iv_menu_my_zenneto_donwload_list_empty_title.
   */
  public final TextView ivMenuMyZennetoDonwloadListEmptyTitle;

  public final ImageView ivMenuMyZennetoDownloadListAllDelete;

  public final ImageView ivMenuMyZennetoDownloadListDelete;

  public final ImageView ivMenuMyZennetoDownloadListEmpty;

  public final LinearLayout llMenuMyZennetoDownloadAllListDelete;

  public final LinearLayout llMenuMyZennetoDownloadListDelete;

  public final RelativeLayout rlMenuMyZennetoDownloadAllListDelete;

  public final RecyclerView rvMenuMyZennetoDownloadList;

  public final PretendardBoldTextView tvMenuMyZennetoDownloadListAllDelete;

  public final PretendardBoldTextView tvMenuMyZennetoDownloadListDelete;

  /**
   * The view given to bind, cast to ConstraintLayout; getRoot returns it.
   */
  public final ConstraintLayout root;

  /**
   * Parameters come in a different order from the field declarations. The image views, the linear
   * and relative layouts and the empty-title text view come first, then root and the
   * ConstraintLayout groups. Several neighbouring parameters share a type, so swapped arguments
   * compile without error; match this order by position. No argument is checked for null.
   */
  public MyZennetoDownloadMenuBinding(ImageView ivMenuMyZennetoDownloadListAllDelete,
      ImageView ivMenuMyZennetoDownloadListDelete,
      ImageView ivMenuMyZennetoDownloadListEmpty,
      LinearLayout llMenuMyZennetoDownloadAllListDelete,
      LinearLayout llMenuMyZennetoDownloadListDelete,
      RelativeLayout rlMenuMyZennetoDownloadAllListDelete,
      TextView ivMenuMyZennetoDonwloadListEmptyTitle, ConstraintLayout root,
      ConstraintLayout clMenuMyZennetoDownloadDeleteDone,
      ConstraintLayout clMenuMyZennetoDownloadListDelete,
      ConstraintLayout clMenuMyZennetoDownloadListEmpty, ConstraintLayout clMenuMyZennetoLike,
      RecyclerView rvMenuMyZennetoDownloadList,
      PretendardBoldTextView tvMenuMyZennetoDownloadListAllDelete,
      PretendardBoldTextView tvMenuMyZennetoDownloadListDelete) {
    this.root = root;
    this.clMenuMyZennetoDownloadDeleteDone = clMenuMyZennetoDownloadDeleteDone;
    this.clMenuMyZennetoDownloadListDelete = clMenuMyZennetoDownloadListDelete;
    this.clMenuMyZennetoDownloadListEmpty = clMenuMyZennetoDownloadListEmpty;
    this.clMenuMyZennetoLike = clMenuMyZennetoLike;
    this.ivMenuMyZennetoDonwloadListEmptyTitle = ivMenuMyZennetoDonwloadListEmptyTitle;
    this.ivMenuMyZennetoDownloadListAllDelete = ivMenuMyZennetoDownloadListAllDelete;
    this.ivMenuMyZennetoDownloadListDelete = ivMenuMyZennetoDownloadListDelete;
    this.ivMenuMyZennetoDownloadListEmpty = ivMenuMyZennetoDownloadListEmpty;
    this.llMenuMyZennetoDownloadAllListDelete = llMenuMyZennetoDownloadAllListDelete;
    this.llMenuMyZennetoDownloadListDelete = llMenuMyZennetoDownloadListDelete;
    this.rlMenuMyZennetoDownloadAllListDelete = rlMenuMyZennetoDownloadAllListDelete;
    this.rvMenuMyZennetoDownloadList = rvMenuMyZennetoDownloadList;
    this.tvMenuMyZennetoDownloadListAllDelete = tvMenuMyZennetoDownloadListAllDelete;
    this.tvMenuMyZennetoDownloadListDelete = tvMenuMyZennetoDownloadListDelete;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and without attaching, so the root carries no layout params from a
   * container.
   */
  public static MyZennetoDownloadMenuBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MyZennetoDownloadMenuBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes LayoutInflater return the layout's own root instead of parent, so bind
    // receives the right view. Parent must be non-null when attachToParent is true, because
    // addView is called on it.
    View root = inflater.inflate(2131558520, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires every listed child under rootView and a ConstraintLayout root; otherwise it throws
   * NullPointerException or ClassCastException before any binding is built.
   */
  public static MyZennetoDownloadMenuBinding bind(View rootView) {
    int id;
    // Breaking out of this block at the first null leaves id set to the id just tried. Because the
    // block ends in a return, the code after it is reached only that way.
    missingId: {
      id = R.id.cl_menu_my_zenneto_download_delete_done;
      ConstraintLayout clMenuMyZennetoDownloadDeleteDone = ViewBindings.findChildViewById(rootView, id);
      if (clMenuMyZennetoDownloadDeleteDone == null) {
        break missingId;
      }

      id = R.id.cl_menu_my_zenneto_download_list_delete;
      ConstraintLayout clMenuMyZennetoDownloadListDelete = ViewBindings.findChildViewById(rootView, id);
      // Example: if cl_menu_my_zenneto_download_delete_done is found but this view is not, id
      // holds R.id.cl_menu_my_zenneto_download_list_delete when the break runs. Only that name
      // appears in the exception, and later ids are never queried.
      if (clMenuMyZennetoDownloadListDelete == null) {
        break missingId;
      }

      id = R.id.cl_menu_my_zenneto_download_list_empty;
      ConstraintLayout clMenuMyZennetoDownloadListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clMenuMyZennetoDownloadListEmpty == null) {
        break missingId;
      }

      // Cast after three lookups, so a root that is not a ConstraintLayout fails here only when
      // those three were found. This local root is used twice in the constructor call.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.iv_menu_my_zenneto_donwload_list_empty_title;
      TextView ivMenuMyZennetoDonwloadListEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuMyZennetoDonwloadListEmptyTitle == null) {
        break missingId;
      }

      id = R.id.iv_menu_my_zenneto_download_list_all_delete;
      ImageView ivMenuMyZennetoDownloadListAllDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuMyZennetoDownloadListAllDelete == null) {
        break missingId;
      }

      id = R.id.iv_menu_my_zenneto_download_list_delete;
      ImageView ivMenuMyZennetoDownloadListDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuMyZennetoDownloadListDelete == null) {
        break missingId;
      }

      id = R.id.iv_menu_my_zenneto_download_list_empty;
      ImageView ivMenuMyZennetoDownloadListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuMyZennetoDownloadListEmpty == null) {
        break missingId;
      }

      id = R.id.ll_menu_my_zenneto_download_all_list_delete;
      LinearLayout llMenuMyZennetoDownloadAllListDelete = ViewBindings.findChildViewById(rootView, id);
      if (llMenuMyZennetoDownloadAllListDelete == null) {
        break missingId;
      }

      id = R.id.ll_menu_my_zenneto_download_list_delete;
      LinearLayout llMenuMyZennetoDownloadListDelete = ViewBindings.findChildViewById(rootView, id);
      if (llMenuMyZennetoDownloadListDelete == null) {
        break missingId;
      }

      id = R.id.rl_menu_my_zenneto_download_all_list_delete;
      RelativeLayout rlMenuMyZennetoDownloadAllListDelete = ViewBindings.findChildViewById(rootView, id);
      if (rlMenuMyZennetoDownloadAllListDelete == null) {
        break missingId;
      }

      // The list is only found here; this binding sets no adapter or layout manager on it.
      id = R.id.rv_menu_my_zenneto_download_list;
      RecyclerView rvMenuMyZennetoDownloadList = ViewBindings.findChildViewById(rootView, id);
      if (rvMenuMyZennetoDownloadList == null) {
        break missingId;
      }

      id = R.id.tv_menu_my_zenneto_download_list_all_delete;
      PretendardBoldTextView tvMenuMyZennetoDownloadListAllDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuMyZennetoDownloadListAllDelete == null) {
        break missingId;
      }

      id = R.id.tv_menu_my_zenneto_download_list_delete;
      PretendardBoldTextView tvMenuMyZennetoDownloadListDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuMyZennetoDownloadListDelete == null) {
        break missingId;
      }

      // the root layout also serves as the like container
      return new MyZennetoDownloadMenuBinding(ivMenuMyZennetoDownloadListAllDelete,
          ivMenuMyZennetoDownloadListDelete, ivMenuMyZennetoDownloadListEmpty,
          llMenuMyZennetoDownloadAllListDelete, llMenuMyZennetoDownloadListDelete,
          rlMenuMyZennetoDownloadAllListDelete, ivMenuMyZennetoDonwloadListEmptyTitle, root,
          clMenuMyZennetoDownloadDeleteDone, clMenuMyZennetoDownloadListDelete,
          clMenuMyZennetoDownloadListEmpty, root,
          rvMenuMyZennetoDownloadList, tvMenuMyZennetoDownloadListAllDelete,
          tvMenuMyZennetoDownloadListDelete);
    }
    // Reached only through break; getResourceName turns the last tried id into a full resource
    // name, and that name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
