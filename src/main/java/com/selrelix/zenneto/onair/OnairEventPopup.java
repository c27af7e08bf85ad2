/*
 * Shows an event popup made of a bobbing OnairEventBubble holding a large image, a small collapsed
 * image and a circle image, driven by event updates from the ChannelManager singleton while
 * attached. setImages picks the "423x224" and "98x99" entries from a program and reloads an image
 * only when its source changed. It shows the expanded popup only when both images are present.
 * Tapping the circle toggles between expanded and animating or collapsed and paused, and tapping
 * the small image expands the popup. Tapping the large image switches playback to the event
 * channel, so zennetoAt, leftLayout and naviBar must be set through their setters first. Detaching
 * unregisters the listeners and clears every child view and collaborator field.
 */
package com.selrelix.zenneto.onair;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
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
import com.selrelix.zenneto.layout.left.LeftLayout;

import com.selrelix.zenneto.stream.v2.FmPlayer;
import com.selrelix.zenneto.data.AppInstance;
import com.selrelix.zenneto.data.ChannelManager;

import logging.Logger;

import java.util.ArrayList;

public class OnairEventPopup extends RelativeLayout implements View.OnClickListener, ChannelManager.EventChangedListener, ChannelManager.EventVisibilityListener {
    public OnairEventBubble bubble;
    public ZDLImageView bubbleImage;
    public ZDLImageView circleImage;
    public ImageView circleFrame;
    /**
     * The last program passed to setImages. onClick reads it to choose between video and audio,
     * and detaching does not clear it.
     */
    public ImageProgram currentProgram;
    public ZennetoAt zennetoAt;
    public LeftLayout leftLayout;
    public OnairNaviMovingUpDownBar naviBar;
    public ImageView smallBubbleImage;
    /**
     * Compared with each incoming source, so repeated updates with an unchanged source skip
     * drawImg.
     */
    public String bubbleImageSource = "";
    public String circleImageSource = "";

    private void setImages(ImageProgram imageProgram) {
        Logger.info(">> setImages()");
        // The previous program's channel and times are saved before currentProgram is replaced so
        // the method can tell whether this update is the same program; with no previous program
        // they stay empty.
        String channelCd = "";
        String startTime = "";
        String endTime = "";
        if (this.currentProgram != null) {
            channelCd = this.currentProgram.channelCd;
            startTime = this.currentProgram.startTime;
            endTime = this.currentProgram.endTime;
        }
        this.currentProgram = imageProgram;
        try {
            ArrayList<ImageMap> imgs = imageProgram.imgs;
            int count = imgs.size();
            boolean hasBubbleImage = false;
            boolean hasCircleImage = false;
            for (int i = 0; i < count; i++) {
                ImageMap imageMap = imgs.get(i);
                // Entries that are null or have an empty size or source are skipped, and sizes
                // other than the two known ones are ignored.
                if (imageMap != null && !TextUtils.isEmpty(imageMap.size) && !TextUtils.isEmpty(imageMap.source)) {
                    if (imageMap.size.equals("423x224") && imageMap.source != null) {
                        Logger.info("-- 큰 이미지! : [%s]", imageMap.source);
                        hasBubbleImage = true;
                        if (!imageMap.source.equals(this.bubbleImageSource)) {
                            this.bubbleImageSource = imageMap.source;
                            this.bubbleImage.drawImg(this.bubbleImageSource);
                        }
                    } else if (imageMap.size.equals("98x99") && imageMap.source != null) {
                        hasCircleImage = true;
                        Logger.info("-- 원 이미지! : [%s]", imageMap.source);
                        if (!imageMap.source.equals(this.circleImageSource)) {
                            this.circleImageSource = imageMap.source;
                            this.circleImage.drawImg(this.circleImageSource);
                        }
                        // The circle frame becomes visible as soon as a circle image is found,
                        // even if the popup stays hidden because the large image is missing.
                        this.circleFrame.setVisibility(View.VISIBLE);
                    }
                }
            }
            // If either image is missing, the popup's visibility is not touched. Example: the same
            // channel, start and end as before, with the small image visible, keeps the popup
            // collapsed and returns without animating. A different start time, or a popup that is
            // currently expanded, expands the popup and starts the bubble.
            if (hasBubbleImage && hasCircleImage) {
                if (channelCd.equals(imageProgram.channelCd) && startTime.equals(imageProgram.startTime) && endTime.equals(imageProgram.endTime)) {
                    if (this.smallBubbleImage.getVisibility() == View.VISIBLE) {
                        Logger.info("-- 프로그램 변경 안되므로 팝업 확장 축소 상태 유지!");
                        return;
                    }
                }
                this.smallBubbleImage.setVisibility(View.GONE);
                this.bubbleImage.setVisibility(View.VISIBLE);
                setVisibility(View.VISIBLE);
                doAnimation();
            }
        } catch (Exception err) {
            Logger.error(err);
        }
    }

    public OnairEventPopup(Context context) {
        super(context);
    }

    public OnairEventPopup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public OnairEventPopup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    public void doAnimation() {
        // Starts or resumes the bubble's motion. After detach, bubble is null, and callers' catch
        // blocks log the exception that results.
        this.bubble.doAnimation();
    }

    public void initialize() {
        try {
            initializeViews();
            setContentDescription("이벤트버튼");
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public void initializeViews() {
        Logger.info(">> initializeViews()");
        // inflate attaches the layout to this view, so the lookups that follow find its children
        // by id. Each cast expects the view type the layout declares for that id.
        View root = inflate(getContext(), R.layout.onair_event_popup, this);
        this.bubble = (OnairEventBubble) root.findViewById(R.id.onair_oeb_event_bubble);
        this.bubbleImage = (ZDLImageView) root.findViewById(R.id.onair_iv_event_bubble);
        this.smallBubbleImage = (ImageView) root.findViewById(R.id.onair_iv_event_bubble_small);
        this.circleImage = (ZDLImageView) root.findViewById(R.id.onair_iv_event_circle);
        this.circleFrame = (ImageView) root.findViewById(R.id.onair_iv_event_circle_frame);
        this.bubbleImage.setDefaultImgResourceId(R.drawable.img_eventpopup_default);
        this.circleImage.setDefaultImgResourceId(R.drawable.btn_eventpopup_default);
        // The popup starts with the collapsed image and circle frame hidden, and the whole popup
        // stays GONE until setImages finds both images.
        this.smallBubbleImage.setVisibility(View.GONE);
        this.circleFrame.setVisibility(View.GONE);
        this.bubbleImage.setOnClickListener(this);
        this.smallBubbleImage.setOnClickListener(this);
        this.circleImage.setOnClickListener(this);
        setVisibility(View.GONE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ChannelManager.getInstance().addOnEventChangedListener(this);
        ChannelManager.getInstance().addOnEventVisibilityChangedListener(this);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Logger.info(">> onClick()");
        try {
            int id = v.getId();
            // A tap on the large bubble switches playback to the event channel: ER02 opens the
            // video screen and anything else plays ER01 audio. Both paths rely on zennetoAt,
            // naviBar and leftLayout having been set.
            if (id == R.id.onair_iv_event_bubble) {
                Logger.info("-- 이벤트 채널 듣거나 보기!");
                if (this.currentProgram != null) {
                    if (this.currentProgram.channelCd.startsWith("ER02")) {
                        Logger.info("-- 이벤트 비디오!");
                        FmPlayer.stop();
                        AppInstance.getInstance().setFmChannel("ER02");
                        FmPlayer.setChannel("ER02");
                        Intent intent = new Intent(getContext(), BoraAt.class);
                        // The activity is handed to BoraAt through its static field before the
                        // launch.
                        BoraAt.staticZennetoAt = this.zennetoAt;
                        this.zennetoAt.startActivityForResult(intent, 1000);
                        ChannelManager.getInstance().getCurrentChannel();
                        ChannelManager.getInstance().getCurrentItem();
                    } else {
                        Logger.info("-- 이벤트 오디오!");
                        FmPlayer.stop();
                        AppInstance.getInstance().setFmChannel("ER01");
                        FmPlayer.setChannel("ER01");
                        FmPlayer.play();
                        this.smallBubbleImage.setVisibility(View.GONE);
                        this.bubbleImage.setVisibility(View.VISIBLE);
                        setVisibility(View.GONE);
                        // After audio starts, the navigation bar redraws its channel image.
                        this.naviBar.drawImgChannel();
                        // Selects the event menu entry in LeftLayout; the
                        // popup hides itself because the event audio is now playing.
                        this.leftLayout.selectedMenu(LeftLayout.MENU_ONAIR_EVENT, 0);
                        ChannelManager.getInstance().getCurrentChannel();
                        ChannelManager.getInstance().getCurrentItem();
                    }
                }
            } else if (id == R.id.onair_iv_event_bubble_small) {
                Logger.info("-- 이벤트 버블 확장하기!");
                this.smallBubbleImage.setVisibility(View.GONE);
                this.bubbleImage.setVisibility(View.VISIBLE);
                doAnimation();
            } else if (id == R.id.onair_iv_event_circle) {
                Logger.info("-- 이벤트 버블 확장 또는 축소하기!");
                // If the popup is collapsed it expands and animates, otherwise it
                // collapses and pauses the bubble.
                if (this.smallBubbleImage.getVisibility() == View.VISIBLE) {
                    this.smallBubbleImage.setVisibility(View.GONE);
                    this.bubbleImage.setVisibility(View.VISIBLE);
                    doAnimation();
                    return;
                }
                // Collapsing hides the large image, shows the small one and pauses the bubble
                // instead of ending it, so a later expand resumes the motion.
                this.bubbleImage.setVisibility(View.GONE);
                this.smallBubbleImage.setVisibility(View.VISIBLE);
                stopAnimation();
            }
        } catch (Exception err) {
            Logger.error(err);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        ChannelManager.getInstance().removeOnEventVisibilityChangedListener(this);
        ChannelManager.getInstance().removeOnEventChangedListener(this);
        this.bubble = null;
        this.bubbleImage = null;
        this.smallBubbleImage = null;
        this.circleImage = null;
        this.circleFrame = null;
        this.leftLayout = null;
        this.naviBar = null;
        this.zennetoAt = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void onEventChanged(String channelId, ImageProgram imageProgram) {
        Logger.info(">> onEventChanged()");
        Logger.info("++ eventChannel: [%s]", channelId);
        try {
            if (imageProgram == null) {
                Logger.info("-- 데이터 없으므로 감추기!");
                stopAnimation();
                setVisibility(View.GONE);
            } else if (channelId.contentEquals("ER01") && imageProgram.channelCd.equals("ER01")) {
                Logger.info("-- 이벤트 오디오 청취 중이므로 팝업 감추기!");
                stopAnimation();
                setVisibility(View.GONE);
            } else {
                setImages(imageProgram);
            }
        } catch (Exception err) {
            Logger.error(err);
        }
    }

    @Override
    public void onEventChannelChanged(boolean vis) {
        Logger.info(">> onEventChannelChanged()");
        Logger.info("++ vis: [%s]", Boolean.valueOf(vis));
        try {
            ImageProgram imageProgram = ChannelManager.getInstance().getCurrentItem();
            // The popup hides only when the current channel is not ER02. While ER02 is current,
            // the popup keeps its visibility but the bubble is paused.
            if (!vis || imageProgram == null) {
                stopAnimation();
                String channel = ChannelManager.getInstance().getCurrentChannel();
                if (!channel.equals("ER02")) {
                    setVisibility(View.GONE);
                }
            } else {
                setImages(imageProgram);
                // 0 is View.VISIBLE. The bubble animates only when both the popup and the large
                // image are visible, so a collapsed popup stays still.
                if (getVisibility() == 0 && this.bubbleImage.getVisibility() == 0) {
                    doAnimation();
                }
            }
        } catch (Exception err) {
            Logger.error(err);
        }
    }

    public void setZennetoAt(ZennetoAt zennetoAt) {
        this.zennetoAt = zennetoAt;
    }

    public void setLeftLayout(LeftLayout leftLayout) {
        this.leftLayout = leftLayout;
    }

    public void setOnairNaviMovingUpDownBar(OnairNaviMovingUpDownBar naviBar) {
        this.naviBar = naviBar;
    }

    public void stopAnimation() {
        // Pauses the bubble through its own stopAnimation, which returns early if the bubble is
        // already stopped.
        this.bubble.stopAnimation();
    }
}
