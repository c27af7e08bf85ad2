/*
 * Slide-down channel picker built on MovingUpDownView. On the first layout it finds the channel
 * buttons, takes its moving height from the contents view and posts a first drawImgChannel. A tap
 * calls setFmChannel, which stores the channel in the shared AppInstance, restarts playback
 * through the toolbar, stops the periodic checks on the broadcast view and restarts them for RA01
 * and RA02 only, and hides the panel after 50 ms; the channel code then goes to the registered
 * ChannelChangedListener. drawImgChannel redraws the selected-state images and accessibility
 * descriptions from the stored channel whenever the panel moves.
 */
package com.selrelix.zenneto.onair;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.helper.MovingUpDownView;

import com.selrelix.zenneto.layout.left.ChannelChangedListener;
import app.share.Analytics;
import com.selrelix.zenneto.data.AppInstance;

public class OnairNaviMovingUpDownBar extends MovingUpDownView {

	public OnairView  mOnairView  = null;
	public View contentsView = null;

	public RelativeLayout loveParent, loveBtn = null;
	public RelativeLayout powerParent, powerBtn = null;
	public RelativeLayout dmbParent, dmbBtn = null;
	public RelativeLayout podcastParent, podcastBtn = null;
	
	public Handler handler = null;
	
	/**
	 * Shared store holding the current FM channel; drawImgChannel reads it and setFmChannel writes
	 * it.
	 */
	public final AppInstance channelStore = AppInstance.getInstance();
	
	public boolean needsSetup = true;
	public ChannelChangedListener channelListener;

	public OnairNaviMovingUpDownBar(Context context) {
		super(context);

		try{
			handler = new Handler(Looper.getMainLooper());
		} catch (Exception e) {}
	}

	public OnairNaviMovingUpDownBar(Context context, AttributeSet attrs) {
		super(context, attrs);

		try{
			handler = new Handler(Looper.getMainLooper());
		} catch (Exception e) {}
	}


	@Override	 
	public void onLayout (boolean changed, int left, int top, int right, int bottom){
		// Views and listeners are set up before super.onLayout, and the height is read after it.
		if (this.needsSetup == true) {
			this.contentsView = findViewById(R.id.onair_navi_list_bar_contents);

			loveParent  = (RelativeLayout) findViewById(R.id.onair_navi_list_bar_btn_love_parent);
			loveParent.setOnClickListener(channelClickListener);
			
			loveBtn  = (RelativeLayout) findViewById(R.id.onair_navi_list_bar_btn_love);
			
			powerParent  = (RelativeLayout) findViewById(R.id.onair_navi_list_bar_btn_power_parent);
			powerParent.setOnClickListener(channelClickListener);
			
			powerBtn  = (RelativeLayout) findViewById(R.id.onair_navi_list_bar_btn_power);
			
			dmbParent  = (RelativeLayout) findViewById(R.id.onair_navi_list_bar_btn_dmb_parent);
			dmbParent.setOnClickListener(channelClickListener);
			
			dmbBtn  = (RelativeLayout) findViewById(R.id.onair_navi_list_bar_btn_dmb);
			
			podcastParent  = (RelativeLayout) findViewById(R.id.onair_navi_list_bar_btn_podcast_parent);
			podcastParent.setOnClickListener(channelClickListener);
			
			podcastBtn  = (RelativeLayout) findViewById(R.id.onair_navi_list_bar_btn_podcast);
		}

		super.onLayout(changed, left, top, right, bottom);

		if (this.needsSetup == true) {
			// set references
			this.needsSetup = false;

			// The measured height of the contents is the distance the panel slides.
			mMovingHeight = contentsView.getHeight();

			// When isShow is already true at setup, one non-animated change runs, and the override
			// below also redraws the channel images.
			if(this.isShow==true) {
				changeMovingViewAnimated(false);
			}
			
			try {
				// Posted so that drawImgChannel runs after the current layout pass.
				handler.post(new Runnable() {
					@Override
					public void run() {
						drawImgChannel();					
					}
				});
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void changeMovingViewAnimated(final boolean animate){		
		super.changeMovingViewAnimated(animate);
		// Redrawn after every move because the centre button image depends on isShow.
		drawImgChannel();
	}
	
	public void drawImgChannel(){
		try {
			// The stored code picks which of the three buttons shows its "on" background; the navi
			// bar's centre button gets the "on" image only while isShow is true. Any other code,
			// such as GPOD, leaves all images unchanged.
			if (channelStore.getFmChannel().
					contentEquals("RA01")) {
				int[] loveOnairResource = {R.drawable.btn_ch_love_on_x,R.drawable.btn_ch_love_x};
				this.mOnairView.mNaviBar.mCenterBtn.setImageResource(isShow ? loveOnairResource[0] : loveOnairResource[1]);
				loveBtn.setBackgroundResource(R.drawable.btn_flicking_love_on);
				powerBtn.setBackgroundResource(R.drawable.btn_flicking_power_off);
				dmbBtn.setBackgroundResource(R.drawable.btn_flicking_dmb_off);
				
				loveBtn.setContentDescription("(선택됨)러브FM버튼");
				powerBtn.setContentDescription("파워FM버튼");
				dmbBtn.setContentDescription("DMB버튼");
			} else if (this.channelStore.getFmChannel().
					contentEquals("RA02")){
				int[] powerOnairResource = {R.drawable.btn_ch_power_on_x,R.drawable.btn_ch_power_x};
				this.mOnairView.mNaviBar.mCenterBtn.setImageResource(isShow ? powerOnairResource[0] : powerOnairResource[1]);
				loveBtn.setBackgroundResource(R.drawable.btn_flicking_love_off);
				powerBtn.setBackgroundResource(R.drawable.btn_flicking_power_on);
				dmbBtn.setBackgroundResource(R.drawable.btn_flicking_dmb_off);	
				
				loveBtn.setContentDescription("러브FM버튼");
				powerBtn.setContentDescription("(선택됨)파워FM버튼");
				dmbBtn.setContentDescription("DMB버튼");	
			} else if (this.channelStore.getFmChannel().
					contentEquals("RA03")){
				int[] dmbOnairResource = {R.drawable.btn_ch_dmb_on_x,R.drawable.btn_ch_dmb_x};
				this.mOnairView.mNaviBar.mCenterBtn.setImageResource(isShow ? dmbOnairResource[0] : dmbOnairResource[1]);
				loveBtn.setBackgroundResource(R.drawable.btn_flicking_love_off);
				powerBtn.setBackgroundResource(R.drawable.btn_flicking_power_off);
				dmbBtn.setBackgroundResource(R.drawable.btn_flicking_dmb_on);	
				
				loveBtn.setContentDescription("러브FM버튼");
				powerBtn.setContentDescription("파워FM버튼");
				dmbBtn.setContentDescription("(선택됨)DMB버튼");	
			}
		} catch (Exception e) {
			logging.Logger.error(e);
		}
	}

	public OnClickListener channelClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			String channel = null;
			// Each branch matches either the parent or its inner button. The podcast branch does
			// not call setFmChannel and only reports GPOD to the listener.
			if (v == loveParent || v == loveBtn) {
				channel = "RA01";
				setFmChannel("RA01");
				Analytics.sendFA(getContext(), "top_menu", Analytics.getChannelName("RA01") );
			} else if (v == powerParent || v == powerBtn) {
				channel = "RA02";
				setFmChannel("RA02");
				Analytics.sendFA(getContext(), "top_menu", Analytics.getChannelName("RA02") );
			} else if (v == dmbParent || v == dmbBtn) {
				channel = "RA03";
				setFmChannel("RA03");
				Analytics.sendFA(getContext(), "top_menu", "gorealram" );
			} else if (v == podcastParent || v == podcastBtn) {
				channel = "GPOD";
				Analytics.sendFA(getContext(), "top_menu", "podcast" );
			}
			// A view that matches no branch leaves channel null and returns before the listener is
			// called.
			if(TextUtils.isEmpty(channel)) return;
			
			if(channelListener != null) {
				channelListener.onChannelChanged(channel);
			}
		}
	};


	public void setChannelChangedListener(ChannelChangedListener listener) {
		this.channelListener = listener;
	}
	
	public boolean isSetChannelChangedListener() {
		return this.channelListener != null;
	}


	public void setFmChannel(final String channel) {
		logging.Logger.info(">> setFmChannel");
		logging.Logger.info("++ channel: [%s]", channel);
		// Playback and checks restart only when the channel actually changes; choosing the same
		// channel skips this but still hides the panel.
		if (!this.channelStore.getFmChannel()
				.contentEquals(channel)) {
			
			this.channelStore.setFmChannel(channel);
			
			// A delay of 0 queues the restart to run after this call returns.
			postDelayed(new Runnable() {
				@Override
				public void run() {
					if(OnairNaviMovingUpDownBar.this.mOnairView!=null && OnairNaviMovingUpDownBar.this.mOnairView.mToolBar != null) {
						OnairNaviMovingUpDownBar.this.mOnairView.mToolBar.stopFm();
						OnairNaviMovingUpDownBar.this.mOnairView.mToolBar.playFmOfBrowser("COMMAND_UPDATE_CHANNEL");
					}
				}
			}, 0);
			OnairBroadcastView bView = mOnairView == null? null : mOnairView.mOnairBroadcastView;
			if (bView != null) {
				bView.stopBoraPlanCheckingPeriodically();
				// Periodic checking restarts only for RA01 and RA02; any other channel leaves it
				// stopped.
				if (channel.equals("RA01")
						|| channel.equals("RA02")) {
					bView.startBoraPlanCheckingPeriodically(null);
				}
			}
		}

		// The panel hides 50 ms later whether or not the channel changed.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {		
				hideMovingView();
			}
		}, 50);
	}
	
	public void updateFmChannel(final String channel) {
		// setFmChannel runs before the empty check, so an empty code is still passed to it; only
		// the listener call is skipped.
		this.setFmChannel(channel);
		
		if(TextUtils.isEmpty(channel)) return;
				
		if(channelListener != null)
			channelListener.onChannelChanged(channel);
		
	}

	public void setUpDownContentLayout(RelativeLayout layout) {
		// the content layout is fixed by the bar's own children
	}

}
