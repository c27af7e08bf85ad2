/*
 * Holds typed references to the views of a layout whose root is a CardView, built either by
 * inflating that layout or by binding a view that is already inflated. Both inflate overloads end
 * in bind, which looks up each required child by id in a fixed order and passes the results to the
 * constructor. If a lookup returns null, bind stops at that id and throws a NullPointerException
 * carrying its resource name, so callers get either a complete binding or an exception, never a
 * partial one. The fields are final and public, so a binding never changes after it is built.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.ui.common.realtimeblurview.RealtimeBlurView;
import com.selrelix.zenneto.ui.font.PretendardBoldTextView;
import com.selrelix.zenneto.ui.font.PretendardTextView;

public final class MiniPlayerBinding2 implements ViewBinding {
  public final RelativeLayout contentLayout;

  public final LinearLayout iconLayout;

  public final ImageView ivBackground;

  public final ImageView ivPlayMini;

  public final ImageView ivProgramMini;

  public final RealtimeBlurView ivThumbBlur;

  public final RelativeLayout playlistLayout;

  /**
   * Not looked up by id: bind fills it with the root CardView, so it is the same object as root.
   */
  public final CardView programLayout;

  public final LinearLayout progressLayout;

  public final PretendardBoldTextView tvProgram;

  public final PretendardTextView tvProgramInfo;

  public final PretendardTextView tvSongInfo;

  public final View vBackground;

  public final View vBora;

  public final View vHome;

  public final View vMusicplayMini;

  public final View vPlaylistMini;

  public final View vProgress;

  public final View vQuality;

  public final View vShare;

  /**
   * The view passed to bind, cast to CardView; getRoot returns it.
   */
  public final CardView root;

  /**
   * Only assigns the arguments and checks nothing, so the guarantee that every field is non-null
   * comes from bind, not from here.
   */
  public MiniPlayerBinding2(CardView root, RelativeLayout contentLayout, LinearLayout iconLayout,
      ImageView ivBackground, ImageView ivPlayMini, ImageView ivProgramMini,
      RealtimeBlurView ivThumbBlur, RelativeLayout playlistLayout, CardView programLayout,
      LinearLayout progressLayout, PretendardBoldTextView tvProgram,
      PretendardTextView tvProgramInfo, PretendardTextView tvSongInfo, View vBackground, View vBora,
      View vHome, View vMusicplayMini, View vPlaylistMini, View vProgress, View vQuality,
      View vShare) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.iconLayout = iconLayout;
    this.ivBackground = ivBackground;
    this.ivPlayMini = ivPlayMini;
    this.ivProgramMini = ivProgramMini;
    this.ivThumbBlur = ivThumbBlur;
    this.playlistLayout = playlistLayout;
    this.programLayout = programLayout;
    this.progressLayout = progressLayout;
    this.tvProgram = tvProgram;
    this.tvProgramInfo = tvProgramInfo;
    this.tvSongInfo = tvSongInfo;
    this.vBackground = vBackground;
    this.vBora = vBora;
    this.vHome = vHome;
    this.vMusicplayMini = vMusicplayMini;
    this.vPlaylistMini = vPlaylistMini;
    this.vProgress = vProgress;
    this.vQuality = vQuality;
    this.vShare = vShare;
  }

  @Override
  public CardView getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a parent
   * container.
   */
  public static MiniPlayerBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MiniPlayerBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, LayoutInflater returns the inflated root itself rather than parent,
    // which is what bind needs, and still builds layout params from parent. The add happens below
    // only when asked, and parent must then be non-null because addView is called on it.
    View root = inflater.inflate(2131558686, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must contain every required child and must be a CardView; otherwise this throws
   * NullPointerException or ClassCastException.
   */
  public static MiniPlayerBinding2 bind(View rootView) {
    int id;
    // A break leaves this block at the first missing view, with id still set to that view's id;
    // the block ends in a return, so the code after it runs only by way of break.
    missingId: {
      id = R.id.content_layout;
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.icon_layout;
      LinearLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
      // For example, if content_layout is found but icon_layout is not, this check breaks out with
      // id equal to R.id.icon_layout, the message names that resource, and later views are never
      // looked up.
      if (iconLayout == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_play_mini;
      ImageView ivPlayMini = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayMini == null) {
        break missingId;
      }

      id = R.id.iv_program_mini;
      ImageView ivProgramMini = ViewBindings.findChildViewById(rootView, id);
      if (ivProgramMini == null) {
        break missingId;
      }

      id = R.id.iv_thumb_blur;
      RealtimeBlurView ivThumbBlur = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbBlur == null) {
        break missingId;
      }

      id = R.id.playlist_layout;
      RelativeLayout playlistLayout = ViewBindings.findChildViewById(rootView, id);
      if (playlistLayout == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a CardView throws ClassCastException
      // only if every earlier view was found.
      CardView root = (CardView) rootView;

      id = R.id.progress_layout;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.tv_program;
      PretendardBoldTextView tvProgram = ViewBindings.findChildViewById(rootView, id);
      if (tvProgram == null) {
        break missingId;
      }

      id = R.id.tv_program_info;
      PretendardTextView tvProgramInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvProgramInfo == null) {
        break missingId;
      }

      id = R.id.tv_song_info;
      PretendardTextView tvSongInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSongInfo == null) {
        break missingId;
      }

      id = R.id.v_background;
      View vBackground = ViewBindings.findChildViewById(rootView, id);
      if (vBackground == null) {
        break missingId;
      }

      id = R.id.v_bora;
      View vBora = ViewBindings.findChildViewById(rootView, id);
      if (vBora == null) {
        break missingId;
      }

      id = R.id.v_home;
      View vHome = ViewBindings.findChildViewById(rootView, id);
      if (vHome == null) {
        break missingId;
      }

      id = R.id.v_musicplay_mini;
      View vMusicplayMini = ViewBindings.findChildViewById(rootView, id);
      if (vMusicplayMini == null) {
        break missingId;
      }

      id = R.id.v_playlist_mini;
      View vPlaylistMini = ViewBindings.findChildViewById(rootView, id);
      if (vPlaylistMini == null) {
        break missingId;
      }

      id = R.id.v_progress;
      View vProgress = ViewBindings.findChildViewById(rootView, id);
      if (vProgress == null) {
        break missingId;
      }

      id = R.id.v_quality;
      View vQuality = ViewBindings.findChildViewById(rootView, id);
      if (vQuality == null) {
        break missingId;
      }

      id = R.id.v_share;
      View vShare = ViewBindings.findChildViewById(rootView, id);
      if (vShare == null) {
        break missingId;
      }

      // The local root fills the programLayout parameter, so the root CardView is stored twice.
      return new MiniPlayerBinding2((CardView) rootView, contentLayout, iconLayout, ivBackground,
          ivPlayMini, ivProgramMini, ivThumbBlur, playlistLayout, root, progressLayout,
          tvProgram, tvProgramInfo, tvSongInfo, vBackground, vBora, vHome, vMusicplayMini,
          vPlaylistMini, vProgress, vQuality, vShare);
    }
    // getResourceName turns the last tried id into its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
