/*
 * Hosts the listen-again list screen in sub mode for one channel. onCreate reads the channel,
 * title, VOD id and parent VOD id from the launching intent, inflates a ListenAgainView, gives it
 * this activity and a ZennetoAt reference taken from a static handoff field, and loads a banner
 * ad. The view reports back through EpgSubListener. Playing audio starts OnairAt for a result with
 * the replay's url, image and channel title, and a settings request finishes with result code
 * 2000. A launcher must set staticZennetoAt before starting this activity, because onCreate reads
 * it once and then clears it.
 */
package com.selrelix.zenneto;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.selrelix.zenneto.listenAgain.ListenAgainView;
import com.selrelix.zenneto.stream.v2.ReplayInfo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.base.BaseActivity;
import com.selrelix.zenneto.data.AppInstance;
import com.selrelix.zenneto.epg.EpgSubListener;
import app.playlist.ViewUtils;
import logging.Logger;

public class ListenAgainAt extends BaseActivity implements EpgSubListener {
	public static final int REQUEST_PLAYER_STOP_WHEN_FINISH_ONAIRAT_LISTEN_AGAIN = 1001;	// 다시듣기 플레이어 화면 요청에 대한 이벤트 Id
	public static final String INTENT_KEY_CHANNEL = "INTENT_KEY_CHANNEL";					// 방송사 채널명
	public static final String INTENT_KEY_TITLE = "INTENT_KEY_TITLE";						// 방송 타이틀
	public static final String INTENT_KEY_VOD_ID = "INTENT_KEY_VOD_ID";						// VOD Id
	public static final String INTENT_KEY_PARENT_VOD_ID = "INTENT_KEY_PARENT_VOD_ID";		// Parent VOD Id
	/**
	 * Static handoff slot: the launcher sets it before startActivity, and onCreate copies it into
	 * zenneto and then nulls it so the static field stops holding the object.
	 */
	public static ZennetoAt staticZennetoAt;												// ZennetoAt 객체 참조용 (static 변수 = 마치 동일클래스 내 객체 변수인 것처럼 작업하기 위함)
	public String channel;																	// 방송사 채널명
	public ZennetoAt zenneto = null;														// ZennetoAt 객체 참조
	
	@Override
	public void finish () {
		super.finish();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	@Override
	public void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The copy must come before the clear, otherwise the reference is lost.
		this.zenneto = staticZennetoAt;
		staticZennetoAt = null;
		
		
		// Intent Data를 구한다.
		Intent intent = getIntent();
		// getStringExtra returns null for any extra the launcher omitted, so each of these four
		// values may be null.
		String channel = intent.getStringExtra(INTENT_KEY_CHANNEL);
		String parentVodId = intent.getStringExtra(INTENT_KEY_PARENT_VOD_ID);
		String title = intent.getStringExtra(INTENT_KEY_TITLE);
		String vodId = intent.getStringExtra(INTENT_KEY_VOD_ID);
		this.channel = channel;
		
		// Root 화면을 생성한다.
		ListenAgainView rootView = (ListenAgainView)ViewUtils.getInflateView(ListenAgainAt.this, R.layout.listen_again_view);
		// Root 화면에서 참조할 값 설정 (자신의 액티비티 자체를 설정함)
		rootView.mZActivity = this;
		// Both references are assigned before init() runs; type, title and parent id are set after
		// it.
		rootView.mZennetoAt = this.zenneto;
		rootView.init();

		rootView.setType(ListenAgainView.TYPE_SUB);
		rootView.setTitle(title);
		rootView.setParentVodId(parentVodId);
		
		// 생성된 Root 화면에 값을 입력한다.
		rootView.setData(channel, null, vodId);
		rootView.setEpgSubListener(ListenAgainAt.this);
		// Root 화면 설정
		setContentView(rootView);



		// The ad view is looked up inside the inflated root, so listen_again_view must contain
		// R.id.adview for loadAd to work.
		AdView adView = (AdView)rootView.findViewById(R.id.adview);
		// 광고 배너 시작
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the instance reference and any static handoff still pending.
		this.zenneto = null;
		staticZennetoAt = null;
	}
	
	@Override
	public void onFinish() {
		finish();
	}
	
	@Override
	public void onLoadSettingView() {
		// Finishing with 2000 lets the caller tell a settings request apart from the plain finish
		// in onFinish, which sets no result.
		setResult(2000);
		finish();
	}
	
	@Override
	public void onPlayAudio(ReplayInfo rInfo, int position) {
		Logger.debug("## onPlayAudio info: [%s], requestCode: [%d]", rInfo, position);
		
		try {
			Intent intent = new Intent(ListenAgainAt.this, OnairAt.class);
			intent.putExtra("INTENT_KEY_VIDEO_URL", rInfo.url);
			intent.putExtra("INTENT_KEY_IMG_URL", rInfo.image);
			// The display title is resolved from the channel saved in onCreate, not from rInfo.
			intent.putExtra("INTENT_KEY_PROGRAM_CHANNEL", AppInstance.getInstance().getFmChannelTitle(channel));

			// Title and thumb extras are added only when non-empty, so the player sees the key
			// missing rather than empty.
			if (!TextUtils.isEmpty(rInfo.title))
				intent.putExtra("program_title", rInfo.title);
			if (!TextUtils.isEmpty(rInfo.thumb))
				intent.putExtra("program_thumb", rInfo.thumb);

			// Request code 1001 brings the player's result back to onActivityResult, which here
			// only delegates to the base class.
			startActivityForResult(intent, REQUEST_PLAYER_STOP_WHEN_FINISH_ONAIRAT_LISTEN_AGAIN);
		} catch (Exception e) {
			Logger.error(e);
		}
	}
	
	/**
	 * Video playback, link sharing, best-list and web-page requests are ignored on this screen.
	 */
	@Override
	public void onPlayVideo(ReplayInfo rInfo, int position) {
	}
	
	@Override
	public void onSendKakaoLink(int type, String title, String message) {
	}
	
	@Override
	public void onShowBestListenAgain(String channel, String vodId, String parentVodId, String title) {
	}
	
	@Override
	public void onStartWebDepthAt(String url) {
	}
}
