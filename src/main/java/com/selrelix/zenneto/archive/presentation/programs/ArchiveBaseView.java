/*
 * Base layout for a podcast channel list tab. It keeps the context and a channel list adapter that
 * subclasses assign, and handles row taps. A tap looks up the ChannelInfo at the row position and
 * wraps it in a nested bundle with a content type and the vod id. It then starts the ArchiveAt
 * screen with that bundle and reports the view to the server. notifyDataSetChanged refreshes the
 * adapter only when one is set.
 */
package com.selrelix.zenneto.archive.presentation.programs;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.selrelix.zenneto.archive.ServerReporter;
import com.selrelix.zenneto.archive.data.ChannelInfo;
import com.selrelix.zenneto.archive.presentation.ArchiveAt;

import logging.Logger;

public class ArchiveBaseView extends RelativeLayout implements AdapterView.OnItemClickListener {
	
	protected Context mContext;
	protected ArchiveChannelListAdapter mAdapter;
	
	/**
	 * Marked for API 21, where the four-argument RelativeLayout constructor exists; every
	 * constructor stores the context in mContext.
	 */
	@TargetApi(21)
	public ArchiveBaseView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		mContext = context;
	}
	
	@TargetApi(11)
	public ArchiveBaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public ArchiveBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public ArchiveBaseView(Context context) {
		super(context);
		mContext = context;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The lookup and cast happen before the try, so a null adapter or an item that is not a
		// ChannelInfo throws to the caller instead of being logged.
		ChannelInfo info = (ChannelInfo) mAdapter.getItem(position);
		try {
			Intent intent =  new Intent(getContext(), ArchiveAt.class);
			Bundle archivePgBundle = new Bundle();
			// The inner bundle gets ChannelInfo's class loader so the parcelable can be
			// unmarshalled when it is read back.
			archivePgBundle.setClassLoader(ChannelInfo.class.getClassLoader());
			archivePgBundle.putParcelable("KEY_BUNDLE_INFO", info);
			
			Bundle bundle = new Bundle();
			// The parcelable travels inside an inner bundle under KEY_BUNDLE_INFO_INNER, beside
			// content type 1 and the channel id as the vod id.
			bundle.putBundle("KEY_BUNDLE_INFO_INNER", archivePgBundle);
			bundle.putInt("KEY_BUNDLE_TYPE_CONTENT", 1);
			bundle.putString("KEY_BUNDLE_ID_VOD", info.getId());
			intent.putExtras(bundle);
			
			getContext().startActivity(intent);
			
			// Reached only if startActivity returned without throwing.
			new ServerReporter(getContext(), info.getId()).view();
			
		} catch (Exception e) {
			Logger.error(e);
		}
	}
	
	/** Builds the tab's views and loads its first list; each podcast tab (total, chart, recommendation) fills it in. */
	public void initializeView() {
	}

	/**
	 * 어댑터 갱신.
	 */
	protected void notifyDataSetChanged(){
		if(mAdapter != null){
			mAdapter.notifyDataSetChanged();
		}
	}
	
}
