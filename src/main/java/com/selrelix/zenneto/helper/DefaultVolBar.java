/*
 * Shows the shared VolumeControl on a SeekBar with a mute button, and schedules hideVolView after
 * a period without activity. On the first layout after attach it registers a volume listener,
 * starts monitoring, finds its child views and sizes the bar to the system maximum volume;
 * detaching removes the listener, stops the monitor and rearms that setup. Volume flows both ways:
 * outside changes move the bar only while the user is not dragging it, and drags write progress
 * divided by max back to VolumeControl. The mute image follows every progress change, and the mute
 * button switches between zero and the volume saved when muting.
 */
package com.selrelix.zenneto.helper;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.selrelix.zenneto.R;

import com.selrelix.zenneto.helper.VolumeControl;

import logging.Logger;

public class DefaultVolBar extends SeekBarLinearLayout {


    //=============================================================================================
    // Constructor
    //=============================================================================================

    public DefaultVolBar(Context context) {
        super(context);
    }

    public DefaultVolBar( Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //=============================================================================================
    // Vars.
    //=============================================================================================

    public Activity        mActivity           = null;
    /**
     * True until onLayout has run its setup; onDetachedFromWindow sets it back to true, so a
     * re-attached bar sets up again.
     */
    public boolean        mInitPending         = true;

    /**
     * Delay in milliseconds before mHideRunnable runs, used by showVolView and changeVolView.
     */
    public int				mDuration			= 3000;
    public ImageView		mMuteButton			= null;
    public SeekBar			mVolumeSeekBar		= null;

    public OnClickListener mMuteClickListener  = new OnClickListener()	{

        @Override
        public void onClick( View v )
        {
            // The current image decides the action, and any image other than mute means mute now.
            // The volume is saved before it is set to zero so a second click can restore it, and
            // setProgress(0) fires onProgressChanged, which swaps in the mute image.
            if (mCurrentImageRes != R.drawable.btn_bora_vol_mute) {
                mSavedVolume = VolumeControl.sharedVolumeControl().getVolume();
                VolumeControl.sharedVolumeControl().setVolume( 0.0f );
                mVolumeSeekBar.setProgress(0);
            }
            else if (mSavedVolume > 0.0f) {
                // Unmutes only when a positive volume was saved, so a click while muted with a
                // saved volume of 0 does nothing. Progress is the saved fraction scaled back to
                // the bar range: max 15 and saved 0.4 give round(6.0) = 6.
                float maxVol = VolumeControl.sharedVolumeControl().getSystemMaxVolume();
                VolumeControl.sharedVolumeControl().setVolume( mSavedVolume );
                int vol = Math.round( maxVol * mSavedVolume );
                mVolumeSeekBar.setProgress(vol);
            }
        }
    };

    /**
     * Static entry to the private setVolImgMute; saveVol true selects the mute image and false the
     * volume-on image.
     */
    public static void applyMuteImage( DefaultVolBar mp, boolean saveVol )
    {
        mp.setVolImgMute( saveVol );
    }


    /**
     * Volume as returned by getVolume, stored at mute time; it stays 0 until the first mute.
     */
    public float			mSavedVolume		= 0.0f;
    /**
     * Resource id now shown on the mute button, 0 before any image is applied; the click handler
     * reads it to tell the mute state.
     */
    public int 			mCurrentImageRes 	= 0;

    private void setVolImgMute( boolean saveVol ) {
        int imageRes;

        if( saveVol )
            imageRes = R.drawable.btn_bora_vol_mute;
        else
            imageRes = R.drawable.btn_bora_vol_on;

        // The ImageView is updated only when the image changes, because onProgressChanged calls
        // this on every progress step.
        if( mCurrentImageRes != imageRes ) {
            mCurrentImageRes = imageRes;
            mMuteButton.setImageResource( mCurrentImageRes );
        }
    }

    public Runnable mHideRunnable              = new Runnable() {
        public void run() {
            // Hiding is skipped while a finger is on the bar; onStopTrackingTouch posts this
            // runnable again.
            if( !mIsTracking ) {
                hideVolView();
            }
        }
    };
    // 현재 SeekBar를 터치중인지 아닌지 판단
    public boolean                           mIsTracking         = false;

    public void hideVolView() {
    }

    /**
     * Always this view; the seek bar listener posts and removes the hide runnable through it.
     */
    public DefaultVolBar                       mHandlerView        = this;
    public  void showVolView() {
        // Removing first restarts the countdown instead of stacking runnables, so hiding happens
        // mDuration ms after the last call.
        removeCallbacks( mHideRunnable );
        postDelayed( mHideRunnable, mDuration );
    }


    /**
     * Restarts the hide countdown in the same way as showVolView.
     */
    public void changeVolView() {
        removeCallbacks( mHideRunnable );
        postDelayed( mHideRunnable, mDuration );
    }

    /**
     * Registered with the shared VolumeControl in onLayout; newVolume is scaled by the system max
     * volume, as a fraction of it.
     */
    public VolumeControl.VolumeChangeListener mVolumeChangeListener = new VolumeControl.VolumeChangeListener() {

        @Override
        public void volumeChanged( float newVolume ) {
            try {
                // While the user drags, their own position wins; otherwise the echo of the bar's
                // own setVolume calls could move the thumb under the finger.
                if( !mIsTracking ) {
                    if( mVolumeSeekBar != null ) {
                        float maxVol = VolumeControl.sharedVolumeControl().getSystemMaxVolume();
                        int vol = Math.round( maxVol * newVolume );
                            mVolumeSeekBar.setProgress(vol);
                    }
                }

                showVolView();
            }
            catch( Exception e ) {
                // Exceptions are only logged, so a failing update does not leave this callback.
                Logger.error( e );
            }
        }
    };

    //=============================================================================================
    // GUI
    //=============================================================================================
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        // Setup guarded by mInitPending, once per attach; onLayout runs many times and listeners must
        // be added only once.
        if( mInitPending ) {
            VolumeControl.sharedVolumeControl().addVolumeChangeListener(mVolumeChangeListener);

            VolumeControl.sharedVolumeControl().startVolumeMonitor();

            // The bar's max is the system max volume cut to an int, and its progress is the
            // current fraction scaled to that range: max 15 and volume 0.5 give round(7.5) = 8.
            float systemMaxVolume = VolumeControl.sharedVolumeControl().getSystemMaxVolume();
            float volume = VolumeControl.sharedVolumeControl().getVolume();

            mMuteButton = (ImageView)findViewById(R.id.default_vol_bar_btn_mute);
            mMuteButton.setOnClickListener(mMuteClickListener);

            int vol = Math.round( systemMaxVolume * volume );

            mVolumeSeekBar = (SeekBar)findViewById(R.id.default_vol_bar_seek_bar);
            mVolumeSeekBar.incrementProgressBy(1);
            mVolumeSeekBar.setMax( (int)systemMaxVolume);
            mVolumeSeekBar.setProgress(vol);
            // The listener is set after the first setProgress, so that value never reaches
            // onProgressChanged and mCurrentImageRes stays 0 until a later change.
            mVolumeSeekBar.setOnSeekBarChangeListener( mSeekBarListener );
        }

        super.onLayout(changed, l, t, r, b);

        // Cleared only after super.onLayout; showVolView then starts the first hide countdown.
        if( mInitPending ) {
            mInitPending = false;
            showVolView();
        }
    }


    // The shared control would keep this bar (and its activity) after it leaves the window; the
    // next layout after a re-attach adds the listener and starts the monitor again.
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        VolumeControl.sharedVolumeControl().removeVolumeChangeListener(mVolumeChangeListener);
        VolumeControl.sharedVolumeControl().stopVolumeMonitor();
        mInitPending = true;
    }

    //=============================================================================================
    // Events
    //=============================================================================================
    public SeekBar.OnSeekBarChangeListener mSeekBarListener = new SeekBar.OnSeekBarChangeListener() {

        // Turns progress back into a fraction: progress 6 of max 15 gives 0.4. Only drags write it
        // to VolumeControl, so a programmatic setProgress from the listeners just refreshes the
        // mute image and is not written back.
        public void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser ) {
            float maxVol = VolumeControl.sharedVolumeControl().getSystemMaxVolume();
            float vol = progress;

            Logger.info("++ maxVol : [%d]", maxVol);
            Logger.info("++ vol : [%d]", vol);

            float newVol = vol / maxVol;

            if( mIsTracking ) {
                VolumeControl.sharedVolumeControl().setVolume( newVol );
            }

            // The mute image shows exactly when the fraction is 0.
            applyMuteImage(DefaultVolBar.this, newVol == 0);
        }

        public void onStartTrackingTouch( SeekBar seekBar ) {
            // Cancelling the pending hide keeps the bar visible for the whole drag.
            mIsTracking = true;
            mHandlerView.removeCallbacks( mHideRunnable );
        }

        public void onStopTrackingTouch( SeekBar seekBar ) {
            mIsTracking = false;
            // After release the hide countdown restarts with a fixed 3000 ms.
            mHandlerView.postDelayed( mHideRunnable, 3000 );
        }
    };

}
