/*
 * Exposes ten views of one list item as final fields and provides the same inflate and bind
 * factories as the other bindings here, all keyed to one fixed layout resource id. It declares no
 * variables, so callers fill the views directly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.ui.font.PretendardMediumTextView;
import com.selrelix.zenneto.ui.font.PretendardTextView;

public abstract class LyricsItemBinding extends ViewDataBinding {
  public final LinearLayout contentLayout;

  public final ImageView ivAlbumThumb;

  public final LinearLayout lyricsIconLayout;

  public final LinearLayout lyricsLayout;

  public final PretendardTextView tvLyrics;

  public final PretendardTextView tvPlaytime;

  public final PretendardMediumTextView tvSinger;

  public final PretendardMediumTextView tvSongTitle;

  public final View vLyrics;

  public final View vOppacityBg;

  /**
   * All ten views are resolved before construction and stored in final fields that nothing in this
   * class reassigns.
   */
  public LyricsItemBinding(DataBindingComponent _bindingComponent, View _root,
      LinearLayout contentLayout, ImageView ivAlbumThumb, LinearLayout lyricsIconLayout,
      LinearLayout lyricsLayout, PretendardTextView tvLyrics, PretendardTextView tvPlaytime,
      PretendardMediumTextView tvSinger, PretendardMediumTextView tvSongTitle, View vLyrics,
      View vOppacityBg) {
    // A local field count of 0 means the binding observes no data objects; every update to these
    // views is made directly on the fields.
    super(_bindingComponent, _root, 0);
    this.contentLayout = contentLayout;
    this.ivAlbumThumb = ivAlbumThumb;
    this.lyricsIconLayout = lyricsIconLayout;
    this.lyricsLayout = lyricsLayout;
    this.tvLyrics = tvLyrics;
    this.tvPlaytime = tvPlaytime;
    this.tvSinger = tvSinger;
    this.tvSongTitle = tvSongTitle;
    this.vLyrics = vLyrics;
    this.vOppacityBg = vOppacityBg;
  }

  /**
   * Inflates with an optional parent; when attachToRoot is false, the caller must add the returned
   * root itself.
   */
  public static LyricsItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static LyricsItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Every factory in this class passes this same layout id, so all of them produce bindings for
    // one layout.
    return (LyricsItemBinding) ViewDataBinding.inflateInternal(inflater, 2131558684, root, attachToRoot, component);
  }

  public static LyricsItemBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static LyricsItemBinding inflate(LayoutInflater inflater,
      Object component) {
    return (LyricsItemBinding) ViewDataBinding.inflateInternal(inflater, 2131558684, null, false, component);
  }

  /**
   * Wraps an existing item view, such as a recycled list row, without inflating it again.
   */
  public static LyricsItemBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static LyricsItemBinding bind(View view, Object component) {
    // The cast relies on the library returning a binding of this type for the given layout id.
    return (LyricsItemBinding) ViewDataBinding.bind(component, view, 2131558684);
  }
}
