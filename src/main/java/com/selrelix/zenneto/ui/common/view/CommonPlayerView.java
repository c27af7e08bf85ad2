/*
 * Shows a compact now-playing bar that switches between a live broadcast and a podcast episode.
 * Construction inflates the layout and prepares the blur and the Glide crop-and-round options.
 * setOnairInfo or setPodcastItem then fills the title, the time line and two images. Each one sets
 * one of onairModel and podcastEpisode, clears the other and updates the onAir flag. Taps on the
 * list and play icons go to the PlayerControlListener. A tap on the info area opens the podcast
 * player or sends a local broadcast, depending on which model is current.
 */
package com.selrelix.zenneto.ui.common.view;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.playlist.NetworkUtil;
import app.playlist.ViewUtils;

import app.podcast2.AppUtilsKt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.models.home.OnairModel;
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel;
import com.selrelix.zenneto.ui.activities.PodCastDetailAct;
import com.selrelix.zenneto.ui.activities.PodCastPlayerAct;
import com.selrelix.zenneto.ui.common.realtimeblurview.RealtimeBlurView;
import com.selrelix.zenneto.ui.font.PretendardBoldTextView;
import com.selrelix.zenneto.ui.font.PretendardTextView;
import com.selrelix.zenneto.viewmodels.HomeViewModel;
import app.radio.data.BroadcastStateStore;
import ui.behavior.PlayerControlListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * Also acts as the Glide RequestListener for main-image loads, so load results pass through the
 * two callbacks below.
 */
public class CommonPlayerView extends RelativeLayout implements View.OnClickListener, RequestListener<Drawable> {

    public View rootView = null;
    public ImageView djImage = null;
    public ImageView mainImage = null;
    public PretendardBoldTextView titleText;
    public PretendardTextView timeText = null;
    public LinearLayout closeButton = null;
    public View playButton;
    /**
     * Crop-then-round transforms built in initViews; the main image loads with roundedOptions and
     * the DJ image with cornerOptions.
     */
    public RequestOptions roundedOptions = null;
    public RealtimeBlurView blurView = null;
    public RequestOptions cornerOptions = null;
    public final Context context;
    public PlayerControlListener listener = null;
    public RelativeLayout infoContainer = null;

    /**
     * After either setter runs, at most one of these two models is non-null; onClick checks
     * podcastEpisode first.
     */
    public OnairModel onairModel = null;
    public PodCastEpisodeItemModel podcastEpisode = null;

    /**
     * Starts true before any data is shown; setOnairInfo uses it with a title comparison to skip
     * redundant reloads.
     */
    public boolean onAir = true;

    public boolean isOnAir()
    {
        return onAir;
    }


    public CommonPlayerView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public CommonPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public CommonPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public CommonPlayerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initViews();
    }

    /**
     * Called from every constructor. When context is null it returns at once and every view field
     * stays null, so the setters below must not be called in that state.
     */
    public final void initViews()
    {
        if( context == null ) return;
       rootView = LayoutInflater.from(context).inflate(R.layout.common_player_view, this, true);
        mainImage = rootView.findViewById(R.id.radio_bg_image_view);
        djImage = rootView.findViewById(R.id.radio_dj_image_view);
        titleText = rootView.findViewById(R.id.radio_title_text);
        timeText = rootView.findViewById(R.id.radio_time_text);
        closeButton = (LinearLayout)rootView.findViewById(R.id.radio_list_icon);
        playButton = rootView.findViewById(R.id.radio_play_icon);
        blurView = rootView.findViewById(R.id.blur_image);
        infoContainer = rootView.findViewById(R.id.info_container);

       // Converts the radius from dp to pixels before passing it to the blur view.
       blurView.setBlurRadius(ViewUtils.dpToPx(context,40));
       blurView.setDownsampleFactor( 4f );

       // The info area, play icon and list icon share one click handler, which tells them apart by
       // view id.
       infoContainer.setOnClickListener(this);
        playButton.setOnClickListener( this );
        closeButton.setOnClickListener( this );

       roundedOptions =  new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(ViewUtils.dpToPx(getContext(), 30)));
        cornerOptions = roundedOptions = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(ViewUtils.dpToPx(getContext(), 20)));
    }


    /**
     * Returning false leaves Glide's default handling in place, so the target still gets the error
     * or loaded drawable.
     */
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }

    @Override
    public void onClick(View view) {

       // Routes each tap by view id; the icon taps do nothing while no listener is set.
       int id = view.getId();
       if( id == R.id.radio_list_icon)
       {
           if( listener != null) listener.onCloseIconClicked();
       }else if( id == R.id.radio_play_icon)
       {
           if( listener != null) listener.onPlayIconClicked();
       }else if (id == R.id.info_container)
        {
            // Podcast mode is checked first. The episode sent is the one held by
            // BroadcastStateStore, not the podcastEpisode field, and nothing starts if the store
            // holds none.
            if( podcastEpisode != null)
            {
                Intent intent = new Intent( context, PodCastPlayerAct.class );
                PodCastEpisodeItemModel model = BroadcastStateStore.Companion.getInstance().getPodCastEpisodeItem();
                if( model != null)
                {
                    // Marks the intent with a string extra and attaches the episode through the
                    // PodCastDetailAct helper before starting the player activity.
                    intent.putExtra("type_podcast_detail_fragment","podcast_player");
                    PodCastDetailAct.putPodCastEpisodeItem(intent, model);
                    context.startActivity(intent);
                }
            }else if(onairModel != null)
            {
                // In live mode it sends an app-local broadcast carrying two boolean flags; only
                // receivers registered with LocalBroadcastManager for this action see it.
                Intent localIntent = new Intent( "ACTION_FINISH_ACTIVITY" );
                localIntent.putExtra("except_home", true );
                localIntent.putExtra("movelive", true );
                LocalBroadcastManager.getInstance( getContext() ).sendBroadcast(localIntent);
            }

        }
    }

    public void setListener( PlayerControlListener listener )
    {
        this.listener = listener;
    }

    /**
     * A null model is ignored and leaves the current display and mode unchanged.
     */
    public void setOnairInfo(OnairModel model)
    {
        if( model == null) return;
        onairModel = model;
        podcastEpisode = null;
        // Skips reloading text and images when live is already shown with the same title; the mode
        // fields above are still updated first.
        if( onAir && titleText.getText().equals(model.getTitle())) return;
        titleText.setText(model.getTitle() );

        // Example: start "10:00", end "12:00", guest "G" gives "10:00-12:00 / G"; with an empty
        // guest it gives "10:00-12:00".
        String guestName = ( NetworkUtil.isNotEmpty(model.getGuest()) ? (" / "+model.getGuest()) : "");
        String title = model.getStart_time() + "-" + model.getEnd_time() + guestName ;
        timeText.setText(title);

        String main = "";
        String dj = "";
        // Without app images both URLs stay empty, so the bundled default drawables are loaded
        // instead.
        if( model.getAppImages() != null)
        {
            main = model.getAppImages().getMobileMain();
            dj = model.getAppImages().getDj();
        }

        if( NetworkUtil.isNotEmpty(dj))
            Glide.with(this).load(dj)
                    .apply(cornerOptions).into(djImage);
        else{
            Glide.with(this).load(R.drawable.soundbible_com_435575187)
                    .into(djImage);
        }

        // Only the main image registers this view as the request listener.
        if( NetworkUtil.isNotEmpty(main))
            Glide.with(this).load(main).apply(roundedOptions).
                    listener( this ).into(mainImage);
        else{
                Glide.with(this).load(R.drawable.ic_main_default_podcast_image_list_item)
                        .into(mainImage);
        }
        // onAir is set only after a full reload; the early-return path above is taken only when it
        // is already true.
        onAir = true;
        // Requires the view's context to be an Activity, because of the cast. The playing podcast
        // is cleared in both the view model and the store only when a view model is found.
        HomeViewModel viewModel = AppUtilsKt.getAppViewModel( ((Activity)getContext()).getApplication());
        if( viewModel != null ) {
            viewModel.setPodCastPlayingEpisode(null);
            BroadcastStateStore.Companion.getInstance().setPodCastEpisodeItem(null);
        }
    }

    /**
     * A true argument shows the pause icon and false shows the play icon; it does nothing before
     * the views exist.
     */
    public void setPlayState( boolean stop )
    {
        if( playButton == null) return;
        if( stop )
        {
            playButton.setBackgroundResource(R.drawable.ic_pause);
        }else{
            playButton.setBackgroundResource(R.drawable.ic_play);
        }
    }

    public void onPlayButtonChanged(boolean state )
    {
        setPlayState(state);
    }

    public void setCurrentVodId(String vodId )
    {

    }
    /**
     * Puts the program title in the top text and the episode title in the time line. The same
     * image URL feeds both the DJ and the main image.
     */
    public void setPodcastItem(PodCastEpisodeItemModel model)
    {
        if( model == null )return;

        onairModel = null;
        this.podcastEpisode = model;
        titleText.setText(model.getProgramTitle());
        String time = model.getTitle();
        timeText.setText( time );

        String main = model.getImageUrl();
        String dj = model.getImageUrl();

        if( NetworkUtil.isNotEmpty(dj))
            Glide.with(this).load(dj)
                    .apply(cornerOptions).into(djImage);
        else{
            Glide.with(this).load(R.drawable.soundbible_com_435575187)
                    .into(djImage);
        }

        if( NetworkUtil.isNotEmpty(main))
            Glide.with(this).load(main).apply(roundedOptions).
                    listener( this ).into(mainImage);
        else{
            Glide.with(this).load(R.drawable.ic_main_default_podcast_image_list_item)
                    .into(mainImage);
        }

        titleText.requestLayout();
        timeText.requestLayout();
        // Clearing onAir makes a later setOnairInfo reload fully even if the live title matches
        // the text on screen.
        onAir = false;
    }
}
