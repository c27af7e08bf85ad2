/*
 * Sends per-program counter requests (view, stream, like, unlike) to a podcast server by HTTP GET,
 * each URL carrying mVodId as prg_id. View and stream only log the reply. The like calls show the
 * optional progress bar, then on reply extract the RECOMM_CNT number, hide the bar, refresh the
 * optional text and image views, and record or delete the local like through Like. setLikeViews
 * and setProgress should be called before okLike or cancelLike, because showProgress reads the bar
 * at once and the callback reads the views when the reply arrives.
 */
package com.selrelix.zenneto.archive;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selrelix.zenneto.archive.database.Like;
import com.selrelix.zenneto.util.StringDownloader.DownloadCallback;
import com.selrelix.zenneto.util.StringDownloader;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import logging.Logger;

/**
 * 아카이브에서 리스트 통계관련 처리등을 담당하는 클래스. 
 */
public class ServerReporter {
	ImageView  mImageView;
	ProgressBar mProgressBar;
	
	TextView mTextView;
	
	/**
	 * Zero is the default until setLikeViews supplies an image resource.
	 */
	int mResourceId = 0;
	
	Context mContext;
	String mVodId;
	
	/**
	 * Work is posted to the main looper so the view changes run on the UI thread whichever thread
	 * calls this; an empty count leaves the text as it was.
	 */
	final void hideProgress(final String count) {
		if(mProgressBar == null) return;
		Handler mainHandler = new Handler(Looper.getMainLooper()); 
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				mProgressBar.setVisibility(View.GONE);
				// A resource id of 0 means no image was set through setLikeViews, so the
				// image is left unchanged.
				if(mImageView != null && mResourceId != 0) {
					mImageView.setImageResource(mResourceId);
				}
				if(mTextView != null && !TextUtils.isEmpty(count)) {
					mTextView.setText(count);
				}
			}
		});
	}

	private void showProgress() {
		if(mProgressBar == null) return;
		Handler mainHandler = new Handler(Looper.getMainLooper()); 
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				mProgressBar.setVisibility(View.VISIBLE);
			}
		});
	}

	public ServerReporter(Context context, String vodId) {
		mContext = context;
		mVodId = vodId;
	}

	public void view() {
		Logger.debug(">> ServerReporter.view()");
		Logger.debug("++ mVodId : " + mVodId);

		String url = String.format("http://podcast-host.example/podcast/view_cnt.jsp?prg_id=%s", mVodId);

		StringDownloader dl = new StringDownloader();
		dl.downloadStringGetType(url, new DownloadCallback() {
			@Override
			public void result(String xml) {
				Logger.debug(">> ServerReporter.view.result()");
				Logger.debug("++ result : " + xml);
			}
		});
	}

	public void stream() {
		Logger.debug(">> ServerReporter.stream()");
		Logger.debug("++ mVodId : " + mVodId);

		String url = String.format("http://podcast-host.example/podcast/stream_cnt.jsp?prg_id=%s", mVodId);

		StringDownloader dl = new StringDownloader();
		dl.downloadStringGetType(url, new DownloadCallback() {
			@Override
			public void result(String xml) {
				Logger.debug(">> ServerReporter.stream.result()");
				Logger.debug("++ result : " + xml);
			}
		});
	}

	public void okLike() {
		Logger.debug(">> ServerReporter.okLike()");
		Logger.debug("++ mVodId : " + mVodId);

		String url = String.format("http://podcast-host.example/podcast/like_cnt.jsp?prg_id=%s&type=like", mVodId);

		StringDownloader dl = new StringDownloader();
		dl.downloadStringGetType(url, new DownloadCallback() {
			@Override
			public void result(String xml) {
				Logger.debug(">> ServerReporter.okLike.result()");
				Logger.debug("++ result : " + xml);
				// Yields an empty string when the reply has no RECOMM_CNT tag, so the displayed
				// count then stays unchanged.
				String count = parseLikeCount(xml);

				hideProgress(count);
				// The local like row is written whether or not a count could be parsed from the
				// reply.
				Like.ok(mContext, mVodId);
			}
		});
		showProgress();
	}
	
	public void cancelLike() {
		Logger.debug(">> ServerReporter.cancelLike()");
		Logger.debug("++ mVodId : " + mVodId);

		String url = String.format("http://podcast-host.example/podcast/like_cnt.jsp?prg_id=%s&type=unlike", mVodId);

		StringDownloader dl = new StringDownloader();
		dl.downloadStringGetType(url, new DownloadCallback() {
			@Override
			public void result(String xml) {
				Logger.debug(">> ServerReporter.cancelLike.result()");
				Logger.debug("++ result : " + xml);
				String count = parseLikeCount(xml);	

				hideProgress(count);	
				Like.cancel(mContext, mVodId);
			}
		});		
		showProgress();
	}
	
	/**
	 * Two passes: the first finds the first RECOMM_CNT element whose body is only digits, the
	 * second takes those digits. For example, "<ROW><RECOMM_CNT>42</RECOMM_CNT></ROW>" gives "42",
	 * while a body such as "4,2" or no tag gives "". A null xml makes Pattern.matcher throw
	 * NullPointerException.
	 */
	static String parseLikeCount(String xml) {
		String result = "";
        Pattern p = Pattern.compile("<RECOMM_CNT>\\d+<\\/RECOMM_CNT>");
        Matcher m = p.matcher(xml);
        boolean find = m.find();
        Logger.debug("++ find: " + find);
        
        if(find) {
        	String g1 = m.group();
        	Logger.debug("++ g1 : " + g1);
            Pattern p2 = Pattern.compile("\\d+");
        	Matcher m2 = p2.matcher(g1);
            boolean find2 = m2.find();
            Logger.debug("++ find: " + find2);

        	if(find2) {
        		String g2 = m2.group();
        		Logger.debug("++ g2 : " + g2);
                result = g2;
        	} 
        } 
        
        return result;
	}
	
	/**
	 * Any argument may be null; hideProgress checks each view before using it.
	 */
	public void setLikeViews(TextView textView, ImageView imageView, int resId) {
		mImageView = imageView;
		mTextView = textView;
		mResourceId = resId;
	}
	
	public void setProgress(ProgressBar progressBar) {
		mProgressBar = progressBar;
	}
}
