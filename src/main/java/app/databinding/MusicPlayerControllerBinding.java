/*
 * Holds direct references to a root RelativeLayout and twenty-one views below it, obtained either
 * by inflating the layout or by binding a root that is already inflated. Both inflate methods end
 * in bind. bind looks up each child by ID in a fixed order, stops at the first one it cannot find
 * and throws with that ID's resource name, so a binding built by bind never holds a null view. All
 * fields are final and set once in the constructor; after that the class keeps no state and runs
 * no logic.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ui.font.PretendardBoldTextView;
import com.selrelix.zenneto.ui.font.PretendardTextView;

/**
 * Implements ViewBinding, so code that only knows the interface can still reach the root through
 * getRoot.
 */
public final class MusicPlayerControllerBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Typed as RelativeLayout; bind casts the view it receives only after all children are found, so
   * a root of another type fails there with ClassCastException.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout boraControllerGonggamLayout;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final LinearLayout closeLayout;

  @NonNull
  public final RelativeLayout controllerLayout;

  @NonNull
  public final LinearLayout expendLayout;

  @NonNull
  public final LinearLayout playIconHolderLayout;

  @NonNull
  public final LinearLayout qualityLayout;

  @NonNull
  public final LinearLayout showGonggamLayout;

  @NonNull
  public final LinearLayout songInfoLayout;

  @NonNull
  public final LinearLayout songInfoLayoutHor;

  @NonNull
  public final PretendardBoldTextView tvProgram;

  @NonNull
  public final PretendardTextView tvProgramInfo;

  @NonNull
  public final PretendardTextView tvSongInfo;

  @NonNull
  public final PretendardTextView tvSongInfoHor;

  @NonNull
  public final View vControllerGonggamMargin;

  @NonNull
  public final View vExpend;

  @NonNull
  public final View vGonggamShow;

  @NonNull
  public final View vMusicplay;

  @NonNull
  public final View vMusicplayHor;

  @NonNull
  public final View vPlay;

  @NonNull
  public final View vQuility;

  /**
   * Stores the views as given and checks nothing. bind guarantees that none is null; any other
   * caller must supply views from a matching layout.
   */
  public MusicPlayerControllerBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout boraControllerGonggamLayout, @NonNull RelativeLayout bottomLayout,
      @NonNull LinearLayout closeLayout, @NonNull RelativeLayout controllerLayout,
      @NonNull LinearLayout expendLayout, @NonNull LinearLayout playIconHolderLayout,
      @NonNull LinearLayout qualityLayout, @NonNull LinearLayout showGonggamLayout,
      @NonNull LinearLayout songInfoLayout, @NonNull LinearLayout songInfoLayoutHor,
      @NonNull PretendardBoldTextView tvProgram, @NonNull PretendardTextView tvProgramInfo,
      @NonNull PretendardTextView tvSongInfo, @NonNull PretendardTextView tvSongInfoHor,
      @NonNull View vControllerGonggamMargin, @NonNull View vExpend, @NonNull View vGonggamShow,
      @NonNull View vMusicplay, @NonNull View vMusicplayHor, @NonNull View vPlay,
      @NonNull View vQuility) {
    this.rootView = rootView;
    this.boraControllerGonggamLayout = boraControllerGonggamLayout;
    this.bottomLayout = bottomLayout;
    this.closeLayout = closeLayout;
    this.controllerLayout = controllerLayout;
    this.expendLayout = expendLayout;
    this.playIconHolderLayout = playIconHolderLayout;
    this.qualityLayout = qualityLayout;
    this.showGonggamLayout = showGonggamLayout;
    this.songInfoLayout = songInfoLayout;
    this.songInfoLayoutHor = songInfoLayoutHor;
    this.tvProgram = tvProgram;
    this.tvProgramInfo = tvProgramInfo;
    this.tvSongInfo = tvSongInfo;
    this.tvSongInfoHor = tvSongInfoHor;
    this.vControllerGonggamMargin = vControllerGonggamMargin;
    this.vExpend = vExpend;
    this.vGonggamShow = vGonggamShow;
    this.vMusicplay = vMusicplay;
    this.vMusicplayHor = vMusicplayHor;
    this.vPlay = vPlay;
    this.vQuility = vQuility;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicPlayerControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout parameters and never lets the inflater attach. Attaching by
    // hand below keeps the returned view the layout's own root, which bind requires, rather than
    // parent.
    View root = inflater.inflate(2131558631, parent, false);
    // attachToParent true needs a non-null parent; with null, addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a child is missing, bind throws after the root may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static MusicPlayerControllerBinding bind(@NonNull View rootView) {
    // Declared outside the block so that after a break it still holds the ID whose lookup failed.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below; reaching the
    // return means all twenty-one children were found.
    missingId: {
      id = R.id.boraController_gonggam_layout;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when nothing matches.
      FrameLayout boraControllerGonggamLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (boraControllerGonggamLayout == null) {
        break missingId;
      }

      // The checks run in a fixed order and the first absent ID is the one reported. If both
      // closeLayout and tv_program are missing, the block stops at closeLayout and the message
      // names its resource, never reaching tv_program.
      id = R.id.bottomLayout;
      RelativeLayout bottomLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.closeLayout;
      LinearLayout closeLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (closeLayout == null) {
        break missingId;
      }

      id = R.id.controllerLayout;
      RelativeLayout controllerLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (controllerLayout == null) {
        break missingId;
      }

      id = R.id.expendLayout;
      LinearLayout expendLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (expendLayout == null) {
        break missingId;
      }

      id = R.id.playIconHolderLayout;
      LinearLayout playIconHolderLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (playIconHolderLayout == null) {
        break missingId;
      }

      id = R.id.qualityLayout;
      LinearLayout qualityLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (qualityLayout == null) {
        break missingId;
      }

      id = R.id.showGonggamLayout;
      LinearLayout showGonggamLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (showGonggamLayout == null) {
        break missingId;
      }

      id = R.id.songInfoLayout;
      LinearLayout songInfoLayout = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (songInfoLayout == null) {
        break missingId;
      }

      id = R.id.songInfoLayout_hor;
      LinearLayout songInfoLayoutHor = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (songInfoLayoutHor == null) {
        break missingId;
      }

      id = R.id.tv_program;
      // The generic result is cast to the declared type at this assignment, so a view with this ID
      // but a different class throws ClassCastException instead of the missing-ID error.
      PretendardBoldTextView tvProgram = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvProgram == null) {
        break missingId;
      }

      id = R.id.tv_program_info;
      PretendardTextView tvProgramInfo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvProgramInfo == null) {
        break missingId;
      }

      id = R.id.tv_song_info;
      PretendardTextView tvSongInfo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvSongInfo == null) {
        break missingId;
      }

      id = R.id.tv_song_info_hor;
      PretendardTextView tvSongInfoHor = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (tvSongInfoHor == null) {
        break missingId;
      }

      id = R.id.v_controller_gonggam_margin;
      // Assigned to View, so no class check happens for this lookup and the six after it; any view
      // with the right ID is accepted.
      View vControllerGonggamMargin = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (vControllerGonggamMargin == null) {
        break missingId;
      }

      id = R.id.v_expend;
      View vExpend = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (vExpend == null) {
        break missingId;
      }

      id = R.id.v_gonggam_show;
      View vGonggamShow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (vGonggamShow == null) {
        break missingId;
      }

      id = R.id.v_musicplay;
      View vMusicplay = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (vMusicplay == null) {
        break missingId;
      }

      id = R.id.v_musicplay_hor;
      View vMusicplayHor = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (vMusicplayHor == null) {
        break missingId;
      }

      id = R.id.v_play;
      View vPlay = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (vPlay == null) {
        break missingId;
      }

      id = R.id.v_quility;
      View vQuility = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (vQuility == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root cast is the last check.
      return new MusicPlayerControllerBinding((RelativeLayout) rootView,
          boraControllerGonggamLayout, bottomLayout, closeLayout, controllerLayout, expendLayout,
          playIconHolderLayout, qualityLayout, showGonggamLayout, songInfoLayout, songInfoLayoutHor,
          tvProgram, tvProgramInfo, tvSongInfo, tvSongInfoHor, vControllerGonggamMargin, vExpend,
          vGonggamShow, vMusicplay, vMusicplayHor, vPlay, vQuility);
    }
    // getResourceName turns the failed ID into its full resource name for the message, and itself
    // throws Resources.NotFoundException if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException here means the inflated layout lacks a view this binding requires.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
