/*
 * Shows one of three sub-screens for a radio program, picked by an index extra: 1 shows the
 * listen-again list, 2 the photo room and 3 the video room. onCreate reads the launch extras and
 * binds to the FmPlayer service. The screen is built in initView only once the service connects.
 * The built view calls back through the EpgSubListener methods, which open OnairAt, ListenAgainAt
 * or WebDepthAt, or hand off to settings through the ZennetoAt object. That object arrives through
 * the static sZennetoAt, and this class passes it on through the statics of ListenAgainAt and
 * WebDepthAt before starting them.
 */
package com.selrelix.zenneto.epg;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.selrelix.zenneto.ZennetoAt;
import com.selrelix.zenneto.ListenAgainAt;
import com.selrelix.zenneto.OnairAt;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.WebDepthAt;
import com.selrelix.zenneto.listenAgain.ListenAgainView;
import com.selrelix.zenneto.stream.v2.ReplayInfo;
import com.selrelix.zenneto.web.WebBestView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;


import app.base.BaseActivity;
import analytics.raas.UserTrackingManager;
import com.selrelix.zenneto.stream.v2.FmPlayer;
import app.playlist.DialogUtils;
import app.playlist.ViewUtils;
import com.selrelix.zenneto.data.AppInstance;
import logging.Logger;
public class SelectedProgramtAt extends BaseActivity implements EpgSubListener {
	/**
	 * These four extra keys are read once in onCreate. A missing index extra gives 0, which
	 * matches no branch in initView, so only a warning is logged.
	 */
	public static final String KEY_INTENT_BEST_AT_CHANNEL = "KEY_INTENT_BEST_AT_CHANNEL";
	public static final String KEY_INTENT_BEST_AT_TITLE = "KEY_INTENT_BEST_AT_TITLE";
	public static final String KEY_INTENT_BEST_AT_VODID = "KEY_INTENT_BEST_AT_VODID";
	public static final String KEY_INTENT_BEST_AT_INDEX = "KEY_INTENT_BEST_AT_INDEX";

	/* 인텐트로 전달받은 데이터 */
	public String mChannel = null;
	/**
	 * These are filled in onCreate from the launching intent, including when the activity is
	 * recreated from saved state.
	 */
	public String mTitle = null;
	public String mVodId = null;
	/**
	 * 1 selects the listen-again view, 2 the photo room and 3 the video room. onSendKakaoLink and
	 * onStartWebDepthAt also use this value to choose a screen label.
	 */
	public int mIndex = 0;

	/* Use only this class object */
	public WebBestView mWebBestView = null;

	/* 소스에서 사용할 객체들 */
	public static final int REQUEST_NONE = 1000;
	/**
	 * Request code used by onShowBestListenAgain. onActivityResult matches it against
	 * RESULT_LISTEN_AGAIN_AT_SETTING to decide whether to open settings.
	 */
	public static final int REQUEST_START_LISTEN_AGAIN_AT = 1001;
	public static final int RESULT_LISTEN_AGAIN_AT_SETTING = 2000;

	/**
	 * Callers set this before starting the activity, and onCreate copies it into mZennetoAt.
	 * onDestroy clears both, so an activity started without setting it has a null mZennetoAt.
	 */
	public static ZennetoAt sZennetoAt = null;
	public ZennetoAt mZennetoAt = null;

	/**
	 * Runs from the service connection callback, after the extras are already in the fields. Each
	 * branch inflates a full-size view, registers the activity as its listener and fills it with
	 * the channel, title and VOD id. Only the web branches store the view in mWebBestView, so
	 * pause, resume and destroy forwarding apply only to indexes 2 and 3.
	 */
	public static void initView(SelectedProgramtAt activity) {
		Logger.debug("## initView");
		Logger.info("++ mIndex: [%d]", activity.mIndex);

		try {
			/* 하위 화면 처리 */
			if (activity.mIndex == 1) {
				ListenAgainView mLaview = (ListenAgainView) ViewUtils.getInflateView(activity, R.layout.listen_again_view);
				mLaview.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT));

				mLaview.setZActivity(activity);
				mLaview.setEpgSubListener(activity);
				mLaview.init();
				mLaview.setData(activity.mChannel, activity.mTitle, activity.mVodId);

				activity.setContentView(mLaview);

			} else if (activity.mIndex == 2) {
				WebBestView webBestView = (WebBestView) ViewUtils.getInflateView(activity, R.layout.web_best_view);
				webBestView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT));
				webBestView.setZActivity(activity);
				webBestView.setEpgSubListener(activity);
				webBestView.setData(activity.mChannel, activity.mTitle, activity.mVodId);
				// The sub-menu number is the index minus one: index 2 selects 1 (photo) and index
				// 3 selects 2 (video).
				webBestView.selectNumber(1);
				webBestView.setMenuTitle(R.string.gnb_menu_room_photo);

				activity.setContentView(webBestView);
				activity.mWebBestView = webBestView;

			} else if (activity.mIndex == 3) {
				WebBestView webBestView = (WebBestView) ViewUtils.getInflateView(activity, R.layout.web_best_view);
				webBestView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT));
				webBestView.setZActivity(activity);
				webBestView.setEpgSubListener(activity);
				webBestView.setData(activity.mChannel, activity.mTitle, activity.mVodId);
				webBestView.selectNumber(2);
				webBestView.setMenuTitle(R.string.gnb_menu_room_video);

				activity.setContentView(webBestView);
				activity.mWebBestView = webBestView;
			
			} else {
				Logger.warning("-- invalidate index");
			}
			
			// The adview is looked up only after setContentView, because it lives in the layout
			// just set. For an invalid index no layout was set, so the lookup finds nothing and
			// the resulting exception is caught and logged below.
			AdView mAdView = (AdView) activity.findViewById(R.id.adview);
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdView.loadAd(adRequest);

		} catch (Exception e) {
			Logger.error(e);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.debug("## onCreate");
		super.onCreate(savedInstanceState);
		// On a restore the extras are read again from the original intent and the service is
		// bound again, so initView runs for the recreated instance as well.
		if (savedInstanceState != null) {
			Logger.info("++ recreated from saved state");
		}

		/* 정적 변수를 참조 */
		mZennetoAt = sZennetoAt;

		Intent i = getIntent();
		try {
			mChannel = i.getStringExtra(KEY_INTENT_BEST_AT_CHANNEL);
			mTitle = i.getStringExtra(KEY_INTENT_BEST_AT_TITLE);
			mVodId = i.getStringExtra(KEY_INTENT_BEST_AT_VODID);
			mIndex = i.getIntExtra(KEY_INTENT_BEST_AT_INDEX, 0);

			Logger.info("++ mChannel: [%s]", mChannel);
			Logger.info("++ mTitle: [%s]", mTitle);
			Logger.info("++ mVodId: [%s]", mVodId);
			Logger.info("++ mIndex: [%d]", mIndex);
			
			// serviceToken is inherited from BaseActivity and unbound in onDestroy. The null
			// check keeps a second binding from being made while one is already held.
			if (serviceToken == null) {
				// The screen stays empty until onServiceConnected fires. Only then does initView
				// build the sub-view, so the views can rely on the player service being bound.
				serviceToken = FmPlayer.bindToService(this, new ServiceConnection() {
					@Override
					public void onServiceConnected(ComponentName name, IBinder service) {
						try {
							initView(SelectedProgramtAt.this);
						} catch (Exception e) {
							Logger.error(e);
						}
					}

					@Override
					public void onServiceDisconnected(ComponentName name) {
					}
				});
			}

		} catch (Exception e) {
			Logger.error(e);
		}
	}

	@Override
	public void onPlayAudio(ReplayInfo q_info, int q_type) {
		Logger.debug("## onPlayAudio info: [%s], requestCode: [%d]", q_info, q_type);
		try {
			/* 온에어 화면으로 이동 */
			Intent intent = new Intent(this, OnairAt.class);
			// The channel label comes from AppInstance using this activity's mChannel, not from
			// q_info. Title and thumb are added only when non-empty, so OnairAt sees the extra as
			// absent rather than as an empty string.
			intent.putExtra("INTENT_KEY_VIDEO_URL", q_info.url);
			intent.putExtra("INTENT_KEY_IMG_URL", q_info.image);

			/* 라디오 채널 정보 */
			intent.putExtra("INTENT_KEY_PROGRAM_CHANNEL", AppInstance.getInstance()
					.getFmChannelTitle(mChannel));

			if (!TextUtils.isEmpty(q_info.title))
				intent.putExtra("program_title", q_info.title);

			if (!TextUtils.isEmpty(q_info.thumb))
				intent.putExtra("program_thumb", q_info.thumb);
			
			startActivity(intent);

		} catch (Exception e) {
			Logger.error(e);
		}
	}

	@Override
	public void onPlayVideo(ReplayInfo q_info, int q_type) {
		Logger.debug("## onPlayVideo info: [%s], requestCode: [%d]", q_info, q_type);
		try {
			/* Play Logging 기록 : 동영상 보기 */
			new UserTrackingManager(getApplicationContext()).sendReviewViewing(mChannel, mVodId);

		} catch (Exception e) {
			Logger.error(e);
		}

		/* 온에어 화면으로 이동 */
		try {
			Intent intent = new Intent(SelectedProgramtAt.this, OnairAt.class);

			// Unlike onPlayAudio, these extras are put unconditionally, so null fields of q_info
			// are passed through as null extras.
			intent.putExtra("INTENT_KEY_VIDEO_URL", q_info.url);
			intent.putExtra("title", q_info.title);
			intent.putExtra("subtitle", q_info.subtitle);
			intent.putExtra("thumb", q_info.thumb);
			intent.putExtra("pgmId", q_info.pgmID);
			intent.putExtra("mdaId", q_info.mdaID);
			
			startActivity(intent);

		} catch (Exception e) {
			Logger.error(e);
		}
	}

	@Override
	public void onSendKakaoLink(int q_type, String q_image, String q_url) {
		Logger.debug("## onSendKakaoLink type: [%d], message: [%s], url: [%s]", q_type, q_image, q_url);
		try {
			/* Check KakaoTalk for Android installation */
			if (!isInstalledKakaoTalk()) {
				DialogUtils.alert(this, "", getString(R.string.popup_message_sns_kakao_talk_not_installed));
				return;
			}

			String _extra = null;
			// Index 3 gives the video label and index 2 the photo label. Any other index, such as
			// 1, leaves _extra null, so the empty check logs and returns.
			if (mIndex == 3)
				_extra = getString(R.string.gnb_menu_room_video);
			else if (mIndex == 2)
				_extra = getString(R.string.gnb_menu_room_photo);

			if (TextUtils.isEmpty(_extra)) {
				Logger.info("-- 다시보기나 사진첩이 아님!");
				return;
			}

		} catch (Exception e) {
			Logger.error(e);
		}
	}

	@Override
	public void onShowBestListenAgain(String q_channel, String q_vod, String q_pvod, String q_title) {
		Logger.debug("## onShowBestListenAgain channel: [%s], vodId: [%s], bestVodId: [%s], bestTitle: [%s]", q_channel, q_vod, q_pvod, q_title);
		try {
			Intent i = new Intent(SelectedProgramtAt.this, ListenAgainAt.class);
			// The ZennetoAt object is handed over through ListenAgainAt's static before the start,
			// because it is not carried in the intent.
			ListenAgainAt.staticZennetoAt = mZennetoAt;

			i.putExtra("INTENT_KEY_CHANNEL", mChannel);
			// q_vod is the parent radio VOD and q_pvod is the item to show. They go under the
			// parent and item keys respectively.
			i.putExtra("INTENT_KEY_PARENT_VOD_ID", q_vod); // 상위 라디오의 VOD ID
			i.putExtra("INTENT_KEY_VOD_ID", q_pvod); // 새창에 보여줄 VOD ID
			i.putExtra("INTENT_KEY_TITLE", q_title);

			
			// Started for a result so that a settings request from ListenAgainAt comes back to
			// onActivityResult.
			startActivityForResult(i, REQUEST_START_LISTEN_AGAIN_AT);

		} catch (Exception e) {
			Logger.error(e);
		}
	}

	@Override
	public void onLoadSettingView() {
		Logger.debug("## onLoadSettingView");
		try {
		    // This throws if mZennetoAt is null, for example after a restore. The catch below
		    // then logs the error, and finish is skipped as well.
		    mZennetoAt.selectSettingsData();
			// finish runs only after selectSettingsData returns normally.
			finish();
		} catch (Exception e) {
			Logger.error(e);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.debug("## onActivityResult requestCode: [%d], resultCode: [%d]", requestCode, resultCode);
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case REQUEST_START_LISTEN_AGAIN_AT:
			// Only the settings result for this request opens settings. Other result codes, and
			// any other request code, are ignored.
			if (resultCode == RESULT_LISTEN_AGAIN_AT_SETTING)
				onLoadSettingView();
			break;
		}
	}

	// Press HW Back 버튼 선언
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();

		// This is non-null only for indexes 2 and 3, so only the web views get resume and pause
		// calls.
		if (mWebBestView != null)
			mWebBestView.onResumeWebView();
	}

	@Override
	public void onPause() {
		super.onPause();

		if (mWebBestView != null)
			mWebBestView.onPauseWebView();
	}

	@Override
	public void onDestroy() {
		Logger.debug("## onDestroy");
		super.onDestroy();

		if (serviceToken != null) {
			// Unbinding releases the connection made in onCreate. Nulling the token keeps a later
			// check from treating it as still bound.
			FmPlayer.unbindFromService(serviceToken);
			serviceToken = null;
		}

		if (mWebBestView != null) {
			// The web view is destroyed and the reference dropped, so the pause and resume guards
			// skip it from here on.
			mWebBestView.destroyWebView();
			mWebBestView = null;
		}

		mChannel = null;
		mTitle = null;
		mVodId = null;
		mIndex = 0;

		/* 하위 Activity에 사용한 정적 변수 */
		mZennetoAt = null;
		// Clearing the static here also clears it for any later launch that did not set it again.
		// Callers must therefore set sZennetoAt before every start.
		sZennetoAt = null;
	}

	@Override
	public void onNewIntent(Intent intent) {
		Logger.debug("## onNewIntent intent: [%s]", intent);
		super.onNewIntent(intent);
	}

	@Override
	public void finish() {
		super.finish();
	}
	
	@Override
	public void onFinish() {
		Logger.debug("## onFinish");
		// Sub-views call this listener method to close the hosting activity.
		finish();
	}

	@Override
	public void onStartWebDepthAt(String q_url) {
		Logger.debug("## onStartWebDepthAt url: [%s]", q_url);

		try {
			/* Play Logging 기록 : 사진첩 보기 */
			new UserTrackingManager(getApplicationContext()).sendPhotoViewing(mChannel, mVodId);

		} catch (Exception e) {
			Logger.error(e);
		}

		try {
			/* 사진첩 화면으로 이동 */
			Intent i = new Intent(this, WebDepthAt.class);
			// Same static handoff as for ListenAgainAt, set before the intent is started.
			WebDepthAt.staticZennetoAt = mZennetoAt;
			i.putExtra("INTENT_KEY_URL", q_url);

			/* 화면 제목 */
			String _title = "";
			// The title follows mIndex: 2 gives the photo label and 3 the video label. Any other
			// index keeps the empty string, which is still put as the title extra.
			if (mIndex == 2)
				_title = getString(R.string.gnb_menu_room_photo);
			else if (mIndex == 3)
				_title = getString(R.string.gnb_menu_room_video);

			i.putExtra("INTENT_KEY_TITLE", _title);

			i.putExtra("INTENT_KEY_PROGRAM_CHANNEL", mChannel);
			i.putExtra("INTENT_KEY_PROGRAM_TITLE", mTitle);

			startActivity(i);

		} catch (Exception e) {
			Logger.error(e);
		}
	}
}
