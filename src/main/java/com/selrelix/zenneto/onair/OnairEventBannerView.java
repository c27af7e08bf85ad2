/*
 * Shows a full-size banner image for an event program and switches playback to an event channel
 * when the image is tapped. While attached, it is registered with the ChannelManager singleton for
 * event changes and event-visibility changes, and it unregisters on detach. The event callbacks
 * look through the program's image list for the "588x100" entry, load it into the ZDLImageView and
 * show the banner. They hide the banner when there is no program or when ER01 audio is the event.
 * A tap reads the manager's current channel and program. A program whose code starts with ER02
 * opens the video activity after a delay; any other program starts ER01 audio at once.
 */
package com.selrelix.zenneto.onair;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selrelix.zenneto.BoraAt;
import com.selrelix.zenneto.ZennetoAt;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.data.ImageMap;
import com.selrelix.zenneto.data.ImageProgram;
import com.selrelix.zenneto.dlimageview.ZDLImageView;

import com.selrelix.zenneto.stream.v2.FmPlayer;
import com.selrelix.zenneto.data.AppInstance;
import com.selrelix.zenneto.data.ChannelManager;

import logging.Logger;

public class OnairEventBannerView extends RelativeLayout implements View.OnClickListener, ChannelManager.EventChangedListener, ChannelManager.EventVisibilityListener {
    public ZDLImageView bannerImage;
    /**
     * Supplied through setZennetoAt and cleared on detach. The tap paths dereference it directly,
     * so a missing reference surfaces as an exception that is logged by the surrounding catch
     * blocks.
     */
    public ZennetoAt zennetoAt;

    public OnairEventBannerView(Context context) {
        super(context);
        initialize();
    }

    public OnairEventBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public OnairEventBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    /**
     * Exceptions while building the child are logged and swallowed, so inflation of the layout
     * continues even if bannerImage was not set up.
     */
    public final void initialize() {
        try {
            initializeViews();
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public final void initializeViews() {
        Logger.info(">> initializeViews()");
        this.bannerImage = new ZDLImageView(getContext());
        this.bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
        this.bannerImage.setDefaultImgResourceId(R.drawable.img_event_banner_frame);
        // Clicks land on the image child, which fills the layout, and are routed to this view's
        // onClick.
        this.bannerImage.setOnClickListener(this);
        // The image fills the banner.
        RelativeLayout.LayoutParams bannerImageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.bannerImage.setLayoutParams(bannerImageLayoutParams);
        addView(this.bannerImage);
        // The banner stays hidden until an event program with a 588x100 image
        // arrives.
        setVisibility(View.GONE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to window attachment and paired with the removals in
        // onDetachedFromWindow, so a detached banner gets no event updates.
        ChannelManager.getInstance().addOnEventChangedListener(this);
        ChannelManager.getInstance().addOnEventVisibilityChangedListener(this);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Logger.info(">> onClick()");
        try {
            ImageProgram imageProgram = ChannelManager.getInstance().getCurrentItem();
            String channel = ChannelManager.getInstance().getCurrentChannel();
            // Taps do nothing while the current channel is already ER01 or ER02, or when there is
            // no current program. The current channel must be non-null, or equals throws and the
            // outer catch logs it.
            if (!channel.equals("ER01") && !channel.equals("ER02")) {
                if (imageProgram != null) {
                    // The check uses startsWith, so any channel code beginning with ER02 is
                    // treated as video; every other code takes the ER01 audio path.
                    if (imageProgram.channelCd.startsWith("ER02")) {
                        Logger.info("-- 이벤트 비디오!");
                        // The menu page switches first, and the video activity starts 300 ms later
                        // on the main looper. This relies on ZennetoAt.staticZennetoAt being set
                        // and zennetoAt having been set through setZennetoAt.
                        this.zennetoAt.mSlidingMenuView.setNextPage(1);
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override // java.lang.Runnable
                            public void run() {
                                try {
                                    // Playback is stopped, ER02 is recorded in AppInstance and
                                    // FmPlayer is switched before BoraAt launches. BoraAt receives
                                    // the same activity through its static field.
                                    FmPlayer.stop();
                                    AppInstance.getInstance().setFmChannel("ER02");
                                    FmPlayer.setChannel("ER02");
                                    Intent intent = new Intent(OnairEventBannerView.this.getContext(), BoraAt.class);
                                    BoraAt.staticZennetoAt = ZennetoAt.staticZennetoAt;
                                    ZennetoAt.staticZennetoAt.startActivityForResult(intent, 1000);
                                } catch (Exception e) {
                                    Logger.error(e);
                                }
                            }
                        }, 300);
                    } else {
                        Logger.info("-- 이벤트 오디오!");
                        // The banner hides at once because event audio becomes the playing
                        // channel; onEventChanged also keeps it hidden for ER01.
                        setVisibility(View.GONE);
                        FmPlayer.stop();
                        AppInstance.getInstance().setFmChannel("ER01");
                        FmPlayer.setChannel("ER01");
                        FmPlayer.play();
                        // Audio starts at once; only the menu page change waits 300 ms, and it
                        // reads zennetoAt when it runs, which onDetachedFromWindow may already
                        // have cleared to null.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override // java.lang.Runnable
                            public void run() {
                                try {
                                    OnairEventBannerView.this.zennetoAt.mSlidingMenuView.setNextPage(1);
                                } catch (Exception e) {
                                    Logger.error(e);
                                }
                            }
                        }, 300);
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Listeners are removed before zennetoAt is cleared, so no callback sees a null activity
     * while it is still registered.
     */
    @Override
    public void onDetachedFromWindow() {
        ChannelManager.getInstance().removeOnEventVisibilityChangedListener(this);
        ChannelManager.getInstance().removeOnEventChangedListener(this);
        this.zennetoAt = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void onEventChanged(String channelId, ImageProgram imageProgram) {
        Logger.info(">> onEventChanged()");
        Logger.info("++ eventChannel: [%s]", channelId);
        try {
            // imageProgram is checked for null before channelCd is read, so an ER01 event with no
            // program hides without throwing.
            if (channelId.contentEquals("ER01") && (imageProgram == null || imageProgram.channelCd.equals("ER01"))) {
                Logger.info("-- 이벤트 오디오 채널이므로 이벤트 배너 감추기!");
                setVisibility(View.GONE);
            } else if (imageProgram == null) {
                Logger.info("-- 이벤트 오디오 채널 아니고 데이터 없으므로 이벤트 배너 감추기!");
                setVisibility(View.GONE);
            } else {
                int count = imageProgram.imgs.size();
                for (int i = 0; i < count; i++) {
                    ImageMap item = imageProgram.imgs.get(i);
                    if (item.size.equals("588x100")) {
                        this.bannerImage.drawImg(item.source);
                        setVisibility(View.VISIBLE);
                        return;
                    }
                }
            }
        } catch (Exception err) {
            Logger.error(err);
        }
    }

    @Override
    public void onEventChannelChanged(boolean vis) {
        Logger.info(">> onEventChannelChanged()");
        Logger.info("++ vis: [%d]", Boolean.valueOf(vis));
        // This is fetched outside the try, so an exception from the manager here reaches the
        // caller instead of being logged.
        ImageProgram imageProgram = ChannelManager.getInstance().getCurrentItem();
        try {
            if (!vis || imageProgram == null) {
                setVisibility(View.GONE);
            } else {
                int count = imageProgram.imgs.size();
                for (int i = 0; i < count; i++) {
                    ImageMap item = imageProgram.imgs.get(i);
                    if (item.size.equals("588x100")) {
                        this.bannerImage.drawImg(item.source);
                        setVisibility(View.VISIBLE);
                    }
                }
                setVisibility(View.VISIBLE);
            }
        } catch (Exception err) {
            Logger.error(err);
        }
    }

    /**
     * Must be called before a tap. onDetachedFromWindow clears it, so a view that is attached
     * again needs it set again.
     */
    public void setZennetoAt(ZennetoAt zennetoAt) {
        this.zennetoAt = zennetoAt;
    }
}
