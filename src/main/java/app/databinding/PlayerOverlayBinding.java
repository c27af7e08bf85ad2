/*
 * Looks up every child of a card-rooted overlay layout by ID and holds each as a final field, so
 * callers reach the views without repeated lookups. inflate expands the layout and passes the root
 * to bind. bind walks a fixed list of IDs and builds the binding if all of them are found;
 * otherwise it stops at the first missing ID and throws with that ID's resource name. The root
 * itself fills two fields, rootView and programLayout, because bind takes programLayout from the
 * root rather than searching for it. Nothing is bound to data, and the fields are set once in the
 * constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.selrelix.zenneto.ui.common.realtimeblurview.RealtimeBlurView;
import com.selrelix.zenneto.ui.font.PretendardBoldTextView;
import com.selrelix.zenneto.ui.font.PretendardMediumTextView;
import com.selrelix.zenneto.ui.font.PretendardTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlayerOverlayBinding implements ViewBinding {

  /**
   * This is the layout's root, which getRoot returns; bind also stores this same object in
   * programLayout.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final RealtimeBlurView blurView;

  @NonNull
  public final RealtimeBlurView blurringView;

  @NonNull
  public final LinearLayout boraBalloon;

  @NonNull
  public final LinearLayout boraLayout;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final FrameLayout flQualityHigh;

  @NonNull
  public final FrameLayout flQualityNormal;

  @NonNull
  public final LinearLayout homeLayout;

  @NonNull
  public final ImageView ivAlbumThumb;

  @NonNull
  public final ImageView ivKeyVisual;

  @NonNull
  public final ImageView ivProgram;

  @NonNull
  public final LinearLayout playlistLayout;

  /**
   * The list is only stored here; no adapter or layout manager is set, so the caller must supply
   * both before it shows any items.
   */
  @NonNull
  public final RecyclerView playlistRecyclerview;

  /**
   * This is not a separate child: bind casts the root view itself into this field, so it is the
   * same object as rootView, and changes made through one show through the other.
   */
  @NonNull
  public final CardView programLayout;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final FrameLayout qualityLayout;

  @NonNull
  public final RelativeLayout rlCard;

  @NonNull
  public final RelativeLayout rlPlaylist;

  @NonNull
  public final RelativeLayout rlSong;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final PretendardTextView tvBroadtime;

  @NonNull
  public final PretendardTextView tvGuest;

  @NonNull
  public final PretendardTextView tvHome;

  @NonNull
  public final PretendardTextView tvMore;

  @NonNull
  public final PretendardTextView tvPickGroup;

  @NonNull
  public final PretendardBoldTextView tvPlaylist;

  @NonNull
  public final PretendardBoldTextView tvPlaylistName;

  @NonNull
  public final PretendardMediumTextView tvSinger;

  @NonNull
  public final PretendardMediumTextView tvSongtitle;

  @NonNull
  public final View vBackground;

  @NonNull
  public final View vBora;

  @NonNull
  public final View vHome;

  @NonNull
  public final View vPlay;

  @NonNull
  public final View vPlaylist;

  @NonNull
  public final View vPlaylistClose;

  @NonNull
  public final View vProgramClick;

  @NonNull
  public final View vProgress;

  @NonNull
  public final View vShare;

  /**
   * Each view is stored as given, with no checks. bind only reaches this constructor after every
   * lookup returned non-null, so callers who build a binding by hand must ensure the same.
   */
  public PlayerOverlayBinding(@NonNull CardView rootView, @NonNull RealtimeBlurView blurView,
      @NonNull RealtimeBlurView blurringView, @NonNull LinearLayout boraBalloon,
      @NonNull LinearLayout boraLayout, @NonNull FrameLayout contentLayout,
      @NonNull FrameLayout flQualityHigh, @NonNull FrameLayout flQualityNormal,
      @NonNull LinearLayout homeLayout, @NonNull ImageView ivAlbumThumb,
      @NonNull ImageView ivKeyVisual, @NonNull ImageView ivProgram,
      @NonNull LinearLayout playlistLayout, @NonNull RecyclerView playlistRecyclerview,
      @NonNull CardView programLayout, @NonNull LinearLayout progressLayout,
      @NonNull FrameLayout qualityLayout, @NonNull RelativeLayout rlCard,
      @NonNull RelativeLayout rlPlaylist, @NonNull RelativeLayout rlSong,
      @NonNull LinearLayout shareLayout, @NonNull PretendardTextView tvBroadtime,
      @NonNull PretendardTextView tvGuest, @NonNull PretendardTextView tvHome,
      @NonNull PretendardTextView tvMore, @NonNull PretendardTextView tvPickGroup,
      @NonNull PretendardBoldTextView tvPlaylist, @NonNull PretendardBoldTextView tvPlaylistName,
      @NonNull PretendardMediumTextView tvSinger, @NonNull PretendardMediumTextView tvSongtitle,
      @NonNull View vBackground, @NonNull View vBora, @NonNull View vHome, @NonNull View vPlay,
      @NonNull View vPlaylist, @NonNull View vPlaylistClose, @NonNull View vProgramClick,
      @NonNull View vProgress, @NonNull View vShare) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.blurringView = blurringView;
    this.boraBalloon = boraBalloon;
    this.boraLayout = boraLayout;
    this.contentLayout = contentLayout;
    this.flQualityHigh = flQualityHigh;
    this.flQualityNormal = flQualityNormal;
    this.homeLayout = homeLayout;
    this.ivAlbumThumb = ivAlbumThumb;
    this.ivKeyVisual = ivKeyVisual;
    this.ivProgram = ivProgram;
    this.playlistLayout = playlistLayout;
    this.playlistRecyclerview = playlistRecyclerview;
    this.programLayout = programLayout;
    this.progressLayout = progressLayout;
    this.qualityLayout = qualityLayout;
    this.rlCard = rlCard;
    this.rlPlaylist = rlPlaylist;
    this.rlSong = rlSong;
    this.shareLayout = shareLayout;
    this.tvBroadtime = tvBroadtime;
    this.tvGuest = tvGuest;
    this.tvHome = tvHome;
    this.tvMore = tvMore;
    this.tvPickGroup = tvPickGroup;
    this.tvPlaylist = tvPlaylist;
    this.tvPlaylistName = tvPlaylistName;
    this.tvSinger = tvSinger;
    this.tvSongtitle = tvSongtitle;
    this.vBackground = vBackground;
    this.vBora = vBora;
    this.vHome = vHome;
    this.vPlay = vPlay;
    this.vPlaylist = vPlaylist;
    this.vPlaylistClose = vPlaylistClose;
    this.vProgramClick = vProgramClick;
    this.vProgress = vProgress;
    this.vShare = vShare;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returns the root typed as CardView, narrower than the View that the ViewBinding interface
    // asks for.
    return rootView;
  }

  @NonNull
  public static PlayerOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have nothing to build layout params from, and
    // the caller must add the returned view to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the root afterwards when asked. When a parent is
    // given, it still supplies the layout params for the root.
    View root = inflater.inflate(2131558685, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true; a null parent here throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing, the exception is thrown while the root
    // is already in the parent.
    return bind(root);
  }

  @NonNull
  public static PlayerOverlayBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets each failed lookup jump past the constructor call straight to the
    // error code below, with id still holding the ID that failed.
    missingId: {
      // id is overwritten before every lookup and is the only state carried out of the block.
      id = 2131361952;
      // findChildViewById returns null both when no descendant has the ID and when the root is not
      // a ViewGroup, and either case triggers the break. A found view of the wrong class instead
      // fails with ClassCastException on assignment.
      RealtimeBlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      // Example: if the first lookup succeeds and this one returns null, id holds this second ID
      // when the block is left. The exception then names it, and no later view is looked up.
      id = 2131361953;
      RealtimeBlurView blurringView = ViewBindings.findChildViewById(rootView, id);
      if (blurringView == null) {
        break missingId;
      }

      id = 2131361955;
      LinearLayout boraBalloon = ViewBindings.findChildViewById(rootView, id);
      if (boraBalloon == null) {
        break missingId;
      }

      id = 2131361958;
      LinearLayout boraLayout = ViewBindings.findChildViewById(rootView, id);
      if (boraLayout == null) {
        break missingId;
      }

      id = 2131362125;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362300;
      FrameLayout flQualityHigh = ViewBindings.findChildViewById(rootView, id);
      if (flQualityHigh == null) {
        break missingId;
      }

      id = 2131362301;
      FrameLayout flQualityNormal = ViewBindings.findChildViewById(rootView, id);
      if (flQualityNormal == null) {
        break missingId;
      }

      id = 2131362405;
      LinearLayout homeLayout = ViewBindings.findChildViewById(rootView, id);
      if (homeLayout == null) {
        break missingId;
      }

      id = 2131362661;
      ImageView ivAlbumThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumThumb == null) {
        break missingId;
      }

      id = 2131362675;
      ImageView ivKeyVisual = ViewBindings.findChildViewById(rootView, id);
      if (ivKeyVisual == null) {
        break missingId;
      }

      id = 2131362680;
      ImageView ivProgram = ViewBindings.findChildViewById(rootView, id);
      if (ivProgram == null) {
        break missingId;
      }

      id = 2131362996;
      LinearLayout playlistLayout = ViewBindings.findChildViewById(rootView, id);
      if (playlistLayout == null) {
        break missingId;
      }

      id = 2131362997;
      RecyclerView playlistRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (playlistRecyclerview == null) {
        break missingId;
      }

      // This one is not looked up: the root is cast directly, so a root that is not a CardView
      // throws ClassCastException here rather than the missing-view exception.
      CardView programLayout = (CardView) rootView;

      // Lookups resume after the root cast. When more than one view is missing, the order of these
      // lookups decides which ID is reported.
      id = 2131363146;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = 2131363153;
      FrameLayout qualityLayout = ViewBindings.findChildViewById(rootView, id);
      if (qualityLayout == null) {
        break missingId;
      }

      id = 2131363188;
      RelativeLayout rlCard = ViewBindings.findChildViewById(rootView, id);
      if (rlCard == null) {
        break missingId;
      }

      id = 2131363193;
      RelativeLayout rlPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (rlPlaylist == null) {
        break missingId;
      }

      id = 2131363194;
      RelativeLayout rlSong = ViewBindings.findChildViewById(rootView, id);
      if (rlSong == null) {
        break missingId;
      }

      id = 2131363257;
      LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = 2131363499;
      PretendardTextView tvBroadtime = ViewBindings.findChildViewById(rootView, id);
      if (tvBroadtime == null) {
        break missingId;
      }

      id = 2131363526;
      PretendardTextView tvGuest = ViewBindings.findChildViewById(rootView, id);
      if (tvGuest == null) {
        break missingId;
      }

      id = 2131363527;
      PretendardTextView tvHome = ViewBindings.findChildViewById(rootView, id);
      if (tvHome == null) {
        break missingId;
      }

      id = 2131363539;
      PretendardTextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = 2131363548;
      PretendardTextView tvPickGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvPickGroup == null) {
        break missingId;
      }

      id = 2131363550;
      PretendardBoldTextView tvPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaylist == null) {
        break missingId;
      }

      id = 2131363551;
      PretendardBoldTextView tvPlaylistName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaylistName == null) {
        break missingId;
      }

      id = 2131363569;
      PretendardMediumTextView tvSinger = ViewBindings.findChildViewById(rootView, id);
      if (tvSinger == null) {
        break missingId;
      }

      id = 2131363573;
      PretendardMediumTextView tvSongtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSongtitle == null) {
        break missingId;
      }

      // These last nine lookups are typed as plain View, so they accept any view class and fail
      // only when the ID is absent.
      id = 2131363603;
      View vBackground = ViewBindings.findChildViewById(rootView, id);
      if (vBackground == null) {
        break missingId;
      }

      id = 2131363605;
      View vBora = ViewBindings.findChildViewById(rootView, id);
      if (vBora == null) {
        break missingId;
      }

      id = 2131363626;
      View vHome = ViewBindings.findChildViewById(rootView, id);
      if (vHome == null) {
        break missingId;
      }

      id = 2131363642;
      View vPlay = ViewBindings.findChildViewById(rootView, id);
      if (vPlay == null) {
        break missingId;
      }

      id = 2131363643;
      View vPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (vPlaylist == null) {
        break missingId;
      }

      id = 2131363644;
      View vPlaylistClose = ViewBindings.findChildViewById(rootView, id);
      if (vPlaylistClose == null) {
        break missingId;
      }

      id = 2131363646;
      View vProgramClick = ViewBindings.findChildViewById(rootView, id);
      if (vProgramClick == null) {
        break missingId;
      }

      id = 2131363647;
      View vProgress = ViewBindings.findChildViewById(rootView, id);
      if (vProgress == null) {
        break missingId;
      }

      id = 2131363653;
      View vShare = ViewBindings.findChildViewById(rootView, id);
      if (vShare == null) {
        break missingId;
      }

      // Reached only when all 37 lookups above returned non-null. The root cast is repeated for
      // rootView, so rootView and programLayout receive the same object.
      return new PlayerOverlayBinding((CardView) rootView, blurView, blurringView, boraBalloon,
          boraLayout, contentLayout, flQualityHigh, flQualityNormal, homeLayout, ivAlbumThumb,
          ivKeyVisual, ivProgram, playlistLayout, playlistRecyclerview, programLayout,
          progressLayout, qualityLayout, rlCard, rlPlaylist, rlSong, shareLayout, tvBroadtime,
          tvGuest, tvHome, tvMore, tvPickGroup, tvPlaylist, tvPlaylistName, tvSinger, tvSongtitle,
          vBackground, vBora, vHome, vPlay, vPlaylist, vPlaylistClose, vProgramClick, vProgress,
          vShare);
    }
    // Turns the numeric ID into its resource name so the message identifies the view.
    // getResourceName throws Resources.NotFoundException if the ID has no name, and that exception
    // would then replace this one.
    String missingId = rootView.getResources().getResourceName(id);
    // Because this is thrown as a NullPointerException, code that catches that type also catches a
    // layout that lacks one of these views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
