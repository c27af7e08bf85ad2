/*
 * Binds the nine named child views of a RelativeLayout root using view binding, without the data
 * binding runtime. inflate creates the view tree and then calls bind, which looks up each child by
 * id in a fixed order and builds the instance only when every lookup succeeds. The first id not
 * found is turned into its resource name and reported in a NullPointerException, so a layout that
 * loses or renames one of these views fails on bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.selrelix.zenneto.ui.font.PretendardTextView;

public final class TutorialDialogBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Returned by getRoot; unlike the other fields, it is not looked up by id.
   */
  public final RelativeLayout rootView;

  public final RelativeLayout buttonLayout;

  public final LinearLayout checkLayout;

  public final LinearLayout closeLayout;

  public final FrameLayout frameLayout;

  public final PretendardTextView tvDoNotShow;

  public final PretendardTextView tvGotoLink;

  public final PretendardTextView tvPageNumber;

  public final View vCheck;

  public final ViewPager2 viewpager;

  public TutorialDialogBinding(RelativeLayout rootView,
      RelativeLayout buttonLayout, LinearLayout checkLayout,
      LinearLayout closeLayout, FrameLayout frameLayout,
      PretendardTextView tvDoNotShow, PretendardTextView tvGotoLink,
      PretendardTextView tvPageNumber, View vCheck,
      ViewPager2 viewpager) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.checkLayout = checkLayout;
    this.closeLayout = closeLayout;
    this.frameLayout = frameLayout;
    this.tvDoNotShow = tvDoNotShow;
    this.tvGotoLink = tvGotoLink;
    this.tvPageNumber = tvPageNumber;
    this.vCheck = vCheck;
    this.viewpager = viewpager;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static TutorialDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to the inflater with attach set to false, so it only shapes the layout
   * params, and adding happens by hand below; parent must be non-null when attachToParent is true.
   */
  public static TutorialDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558638, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // root is the inflated view, not the parent, so bind sees the same tree whether or not it was
    // added.
    return bind(root);
  }

  public static TutorialDialogBinding bind(View rootView) {
    // leaving the block early keeps the id of the view that was not found
    int id;
    missingId: {
      // id is set before each lookup, so after a break it still holds the id that failed; if
      // closeLayout is absent, for example, the block stops there and later views are never
      // searched.
      id = 2131361986;
      RelativeLayout buttonLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = 2131362020;
      LinearLayout checkLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (checkLayout == null) {
        break missingId;
      }

      id = 2131362109;
      LinearLayout closeLayout = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (closeLayout == null) {
        break missingId;
      }

      id = 2131362314;
      FrameLayout frameLayout = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131363512;
      PretendardTextView tvDoNotShow = (PretendardTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvDoNotShow == null) {
        break missingId;
      }

      id = 2131363525;
      PretendardTextView tvGotoLink = (PretendardTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvGotoLink == null) {
        break missingId;
      }

      id = 2131363546;
      PretendardTextView tvPageNumber = (PretendardTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvPageNumber == null) {
        break missingId;
      }

      id = 2131363609;
      View vCheck = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (vCheck == null) {
        break missingId;
      }

      id = 2131363679;
      ViewPager2 viewpager = (ViewPager2) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null; the cast requires the root to be a
      // RelativeLayout.
      return new TutorialDialogBinding((RelativeLayout) rootView, buttonLayout, checkLayout,
          closeLayout, frameLayout, tvDoNotShow, tvGotoLink, tvPageNumber, vCheck, viewpager);
    }
    // getResourceName turns the numeric id into its resource name for the message, and throws
    // instead if the id names no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
