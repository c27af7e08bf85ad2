/*
 * Base content view for an archive screen. It holds the channel info, vod id and header text
 * passed to the constructor, plus public view, adapter and receiver fields for subclasses to fill.
 * The constructor stores that data through setData and then calls initialize, which runs
 * initializeView and then initializeList; these hooks and the others here do nothing but log
 * unless overridden. Loading and attach state are kept in flags, and the progress bar is shown or
 * hidden on the main thread. showNetowrkErrorPopup checks the network state and reports whether it
 * put up a popup.
 */
package com.selrelix.zenneto.archive.presentation;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.archive.data.ChannelInfo;
import app.playlist.DialogUtils;
import app.playlist.NetworkUtil;
import app.playlist.NetworkUtils;
import app.playlist.Prefs;
import com.selrelix.zenneto.stream.v2.ReplayInfo;

import logging.Logger;

public abstract class ArchiveContentView extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

	protected boolean mIsAttached;
	/**
	 * Bound to the main looper, so work posted to it runs on the UI thread whichever thread
	 * creates the view.
	 */
	public final Handler mHandler = new Handler(Looper.getMainLooper());
	public Context mContext;
	/**
	 * Set immediately by showLoading and hideLoading, before their posted visibility change has
	 * run, so it can lead the bar's actual state.
	 */
	public boolean mIsLoading;
	public ProgressBar mProgressBar;

	/* Content View */
	public ListView mListView;
	public BaseAdapter mMainAdapter;
	public View mHeader;
	public BaseAdapter mDownloadedAdapter;
	public String mUrl;
	
	public ChannelInfo mArchiveProgramInfo;
	public ImageView mTopImageView;
	public ImageView mHeaderBar;
	public ImageView mHeaderLikeIcon;
	public TextView mHeaderLikeCount;
	public TextView mHeaderViewCount;
	public TextView mHeaderInfo;
	public String mHeaderInfoText;
	public TextView mHeaderContentCount;
	public TextView mHeaderTitle;
	
	public String mVodId;
	public BroadcastReceiver mReceiver;
	
	public RelativeLayout mBestTitle;

	public ContentObserver mObserver;
	public View mHeaderI3;
	
	public RelativeLayout mHeaderI1;
	public RelativeLayout mHeaderI2;
	public LinearLayout mHeaderContentCountLayout;
	public RelativeLayout mHeaderInfoLayout;
	public LinearLayout mHeaderInterest;
	public LinearLayout mHeaderLike;
	
	public ArchiveContentView(final Context context, final ChannelInfo programInfo, final String vod, String headerInfo) {
		
		super(context);
		mContext = context;
		// setData runs before initialize so the hooks it calls can read the stored info; an
		// exception from either is logged rather than thrown, so construction still returns.
		try {
			setData(programInfo, vod, headerInfo);
			initialize();
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	protected void initialize() {
		Logger.info(">> initialize()");
		initializeView();
		initializeList();
	}

	protected void initializeView() {
		Logger.info(">> initializeView()");
	}

	protected void initializeList() {
		Logger.info(">> initializeList()");
	}
	
	protected void initializeHeader(){
		Logger.info(">> initializeHeader()");
	}
	
	
	protected void setData(final ChannelInfo info, final String vod, String headerInfo) {
		Logger.info(">> setData()");
		Logger.info("++ info: [%s]", info); 
		Logger.info("++ vodId: [%s]", vod);
		Logger.info("++ headerInfo: [%s]", headerInfo);
		mArchiveProgramInfo = info;
		mVodId = vod;
		mHeaderInfoText = headerInfo;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Set after super and cleared on detach before super runs, so the flag is true only while
		// attached.
		mIsAttached = true;
	}

	@Override
	protected void onDetachedFromWindow() {
		Logger.info(">> onDetachedFromWindow()");
		mIsAttached = false;
		super.onDetachedFromWindow();
	}

	public void showLoading() {
		Logger.info(">> showLoading()");
		mIsLoading = true;
		// Posting lets any thread call this; the visibility check skips re-showing a visible bar,
		// and an exception such as mProgressBar still being unassigned is caught and logged.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					if (mProgressBar.getVisibility() != View.VISIBLE) {
						mProgressBar.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					Logger.error(e);
				}
			}
		});
	}

	protected void hideLoading() {
		Logger.info(">> hideLoading()");
		mIsLoading = false;
		// Mirrors showLoading: the flag clears at once, while the bar is hidden later on the main
		// thread, and only if it is visible.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					if (mProgressBar.getVisibility() == View.VISIBLE) {
						mProgressBar.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					Logger.error(e);
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Logger.info(">> onItemClick()");
		Logger.info("++ position: [%d]", position);
	}

	@Override
	public void onClick(View v) {
		Logger.info(">> onClick()");

	}
	
	/**
	 * Called just before either network popup is shown, giving subclasses a chance to pause first;
	 * here it only logs.
	 */
	protected void pauseByErrorPopup() {
		Logger.info(">> pauseByErrorPopup()");
	}
	
	
	/**
	 * Returns true only when a popup went up: for network state 0, or for state 1 when the
	 * KEY_3G_ACCESS_FM preference is false; any other state, that preference set to true, or an
	 * exception while showing the popup gives false.
	 */
	protected boolean showNetowrkErrorPopup() {
		Logger.info(">> showNetowrkErrorPopup()");
		
		boolean isErrorPopup = true;

		if (NetworkUtils.getCheckNetwork(getContext()) == 0) {
			try {
				pauseByErrorPopup();

				DialogUtils.alert(getContext(), "", getContext().getString(R.string.popup_message_network_disconnected_internet));
			} catch (Exception e) {
				Logger.error(e);
				isErrorPopup = false;
			}
		} else if (NetworkUtils.getCheckNetwork(getContext()) == 1) {
			// With the preference true, state 1 passes with no pause and no popup.
			if (!Prefs.getBoolean("KEY_3G_ACCESS_FM", getContext())) {
				try {
					pauseByErrorPopup();

					new AlertDialog.Builder(getContext()).setTitle("").setMessage(R.string.popup_message_network_recommend_mobile_data_setting)
							.setPositiveButton(R.string.popup_btn_positive_confirm, new DialogInterface.OnClickListener() {
								// The positive button only dismisses the dialog; its listener is
								// empty.
								@Override
								public void onClick(final DialogInterface dialog, final int which) {

								}
							}).create().show();
				} catch (Exception e) {
					Logger.error(e);
					isErrorPopup = false;
				}
			} else {
				isErrorPopup = false;
			}
		} else {
			isErrorPopup = false;
		}
		return isErrorPopup;
	}


	public ReplayInfo createReplayInfo(final String src, final String imagePath, final String name) {
		Logger.info(">> createReplayInfo()");
		Logger.info("++ src: [%s]", src); 
		Logger.info("++ imagePath: [%s]", imagePath);
		
		ReplayInfo info = new ReplayInfo();
		// archive_type comes from the getReplayInfoArchiveType hook, which subclasses override.
		info.archive_type  = getReplayInfoArchiveType();
		info.url = src;
		info.title = name;
		
		// Reads the channel info stored by setData, so a null info there makes this throw a
		// NullPointerException to the caller.
		info.thumb = mArchiveProgramInfo.getThumbnailUrl();
		info.image = imagePath;
		Logger.info("++ info: [%s]", info); 

		return info;
	}

	/**
	 * Takes a load type and does nothing here but log.
	 */
	protected void requestXmlParser(final int loadType) {
		Logger.info(">> requestXmlParser()");
	}

	protected String getReplayInfoArchiveType() {
		Logger.info(">> getReplayInfoArchiveType");
		return "";
	}
	
	protected void expandHeaderInfo(boolean collapsing){
		Logger.info(">> expandHeaderInfo()");
		Logger.info("++ expand: [%d]", collapsing);
	}
	
	protected String getArchiveDownloadType(){
		return "";
	}
	
}
