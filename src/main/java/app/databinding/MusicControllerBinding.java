/*
 * View binding for a RelativeLayout-rooted player controller. It holds text views for program,
 * program info and song info, two plain views, and several container layouts. bind looks up each
 * required child by id in a fixed order and records the id being sought in one shared local. The
 * first missing child is then named in the NullPointerException thrown after the labeled block.
 * controllerLayout is not looked up because it is the root itself.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ui.font.PretendardBoldTextView;
import com.selrelix.zenneto.ui.font.PretendardTextView;

public final class MusicControllerBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout closeBoraLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RelativeLayout controllerLayout;

  @NonNull
  public final LinearLayout songInfoLayout;

  @NonNull
  public final PretendardBoldTextView tvProgram;

  @NonNull
  public final PretendardTextView tvProgramInfo;

  @NonNull
  public final PretendardTextView tvSongInfo;

  @NonNull
  public final View vMusicplay;

  @NonNull
  public final View vPlay;

  public MusicControllerBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout closeBoraLayout, @NonNull RelativeLayout contentLayout,
      @NonNull RelativeLayout controllerLayout, @NonNull LinearLayout songInfoLayout,
      @NonNull PretendardBoldTextView tvProgram, @NonNull PretendardTextView tvProgramInfo,
      @NonNull PretendardTextView tvSongInfo, @NonNull View vMusicplay, @NonNull View vPlay) {
    this.rootView = rootView;
    this.closeBoraLayout = closeBoraLayout;
    this.contentLayout = contentLayout;
    this.controllerLayout = controllerLayout;
    this.songInfoLayout = songInfoLayout;
    this.tvProgram = tvProgram;
    this.tvProgramInfo = tvProgramInfo;
    this.tvSongInfo = tvSongInfo;
    this.vMusicplay = vMusicplay;
    this.vPlay = vPlay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MusicControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MusicControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the parent, if any, only supplies layout params until addView
    // runs.
    View root = inflater.inflate(2131558632, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MusicControllerBinding bind(@NonNull View rootView) {
    // Holds the id of the child currently being looked up, so after a break out of the block it
    // names the child that was missing.
    int id;
    // Labeled block: each failed lookup breaks out to the throw below, and only a complete set of
    // children reaches the return.
    missingId: {
      id = R.id.close_bora_layout;
      // findChildViewById returns the type inferred from this assignment, so a child of a
      // different class fails with a ClassCastException rather than with the missing-id error.
      LinearLayout closeBoraLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeBoraLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // controllerLayout is the root view itself, so it needs no lookup and cannot reach the
      // missing-id path.
      RelativeLayout controllerLayout = (RelativeLayout) rootView;

      id = R.id.song_info_layout;
      LinearLayout songInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (songInfoLayout == null) {
        break missingId;
      }

      id = R.id.tvProgram;
      PretendardBoldTextView tvProgram = ViewBindings.findChildViewById(rootView, id);
      if (tvProgram == null) {
        break missingId;
      }

      id = R.id.tvProgramInfo;
      PretendardTextView tvProgramInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramInfo == null) {
        break missingId;
      }

      id = R.id.tvSongInfo;
      PretendardTextView tvSongInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSongInfo == null) {
        break missingId;
      }

      // vMusicplay and vPlay are looked up as plain View, so any view class with these ids is
      // accepted.
      id = R.id.vMusicplay;
      View vMusicplay = ViewBindings.findChildViewById(rootView, id);
      if (vMusicplay == null) {
        break missingId;
      }

      id = R.id.vPlay;
      View vPlay = ViewBindings.findChildViewById(rootView, id);
      if (vPlay == null) {
        break missingId;
      }

      return new MusicControllerBinding((RelativeLayout) rootView, closeBoraLayout, contentLayout,
          controllerLayout, songInfoLayout, tvProgram, tvProgramInfo, tvSongInfo, vMusicplay,
          vPlay);
    }
    // Turns the numeric id into its resource name; for example, a missing vPlay child gives a
    // message ending in the form package:id/vPlay.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
