/*
 * Hosts one archive screen inside a shared frame, with a banner ad, a back button and a "my"
 * button. The screen's content is not built in onCreate: it is built only once the
 * DownloadTaskManager service binding connects, when initializeData reads the launching intent and
 * inflateView picks an iTunes or SBS replay view by contentType. A ContentObserver on
 * ItunesProvider.CONTENT_URI is registered for the activity's lifetime, and onDestroy undoes both
 * the binding and the observer. onActivityResult can restart on-air playback when a screen
 * launched with request code 1004 returns.
 */
package com.selrelix.zenneto.archive.presentation;

import logging.Logger;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.archive.data.ChannelInfo;
import com.selrelix.zenneto.download.dependency.provider.archive.itunes.ItunesProvider;
import com.selrelix.zenneto.my.MyAt;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import com.selrelix.zenneto.helper.AccessibilityHelper;
import com.selrelix.zenneto.archive.presentation.audio.ItunesAudioView;
import com.selrelix.zenneto.archive.presentation.audio.SbsReplayView;
import com.selrelix.zenneto.stream.v2.FmPlayer;
import com.selrelix.zenneto.download.dependency.manager.DownloadTaskManager;
import app.base.BaseActivity;
import com.selrelix.zenneto.stream.v2.PlayerType;

import java.text.ParseException;

public class ArchiveAt extends BaseActivity implements View.OnClickListener {

	/**
	 * Extras key under which a nested Bundle holding the ChannelInfo parcelable is stored;
	 * initializeData reads KEY_BUNDLE_INFO from that inner bundle, not from the top-level extras.
	 */
	public static final String KEY_BUNDLE_INFO_INNER = "KEY_BUNDLE_INFO_INNER"; //param key
	public static final String KEY_BUNDLE_INFO = "KEY_BUNDLE_INFO"; 			//param key
	public static final String KEY_BUNDLE_TYPE_CONTENT = "KEY_BUNDLE_TYPE_CONTENT";
	public static final String KEY_BUNDLE_ID_VOD = "KEY_BUNDLE_ID_VOD";
	public static final String KEY_BUNDLE_HEADER_INFO = "KEY_BUNDLE_HEADER_INFO";

	/**
	 * contentType values; anything other than 1 or 2, including a missing extra (getInt returns
	 * 0), leaves the content area empty.
	 */
	public static final int TYPE_CONTENT_UNKNOWN = 0;
	public static final int TYPE_CONTENT_ARCHIVE_ITUNES = 1;
	public static final int TYPE_CONTENT_REPLAY_SBS = 2;

	/**
	 * Set in initializeData and read twice by inflateView, once for the title image and child view
	 * and once for the title's accessibility text.
	 */
	public int contentType;

	public ChannelInfo channelInfo;
	public String vodId;
	public String headerInfo;

	/**
	 * Token from bindToService; passed back to unbindFromService on disconnect and in onDestroy.
	 */
	public DownloadTaskManager.ServiceToken serviceBinding;

	public final AccessibilityHelper accessibilityHelper = new AccessibilityHelper();

	// 아카이브 컨텐츠 Observer
	public ContentObserver contentObserver;
	
	@Override
	public void onCreate(final Bundle savedInstanceState) {
        Log.i("KHS", "ArchiveAt In ");
        super.onCreate(savedInstanceState);

		setContentView(R.layout.archive_at);

		AdView adView = (AdView) this.findViewById(R.id.adview);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// Data and layout setup wait for this callback, so the content area stays blank until the
		// service connects; any exception from reading extras or building views is logged here,
		// not propagated.
		this.serviceBinding = DownloadTaskManager.bindToService(this, new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				try {
					ArchiveAt.this.initializeData();
					ArchiveAt.this.initializeLayout();

				} catch (Exception e) {
					Logger.error(e);
				}
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				DownloadTaskManager.unbindFromService(ArchiveAt.this.serviceBinding);
			}
		});

		/** ItunesProvider 컨텐츠 변경에 대한 옵저버 등록 **/
		try {
			ContentResolver contentResolver = this.getContentResolver();
			this.contentObserver = new ArchiveContentObserver(this, new Handler());
			// The true argument makes the observer also fire for URIs beneath CONTENT_URI.
			contentResolver.registerContentObserver(ItunesProvider.CONTENT_URI, true, this.contentObserver);
		} catch (final Exception e) {
			Logger.error(e);
		}
	}

	/** 리소스 반납 **/
	@Override
	public void onDestroy() {
		// Releases the service binding and the observer before super.onDestroy; the observer
		// removal is wrapped so a failure there is only logged.
		DownloadTaskManager.unbindFromService(this.serviceBinding);

		/** ItunesProvider 컨텐츠 옵저버 제거 **/
		try {
			this.getContentResolver().unregisterContentObserver(this.contentObserver);
		} catch (final Exception e) {
			Logger.error(e);
		}
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onActivityResult(final int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.info("++ data: [%s]", data);
		// Acts only on request code 1004 with RESULT_OK: playback resumes when FmPlayer's type is
		// the ONAIR name, the returned intent has KEY_INTENT_IS_PLAYING set to true, and the
		// player is not already playing. Any exception in this block is logged.
		if (requestCode == 1004 && resultCode == RESULT_OK) {
			try {
				Logger.info("-- REQUEST_ARCHIVE_RESUME_STREAM");
				if (FmPlayer.getType().equals(PlayerType.ONAIR.name())) {
					if (data.getBooleanExtra("KEY_INTENT_IS_PLAYING", false)) {
						if (!FmPlayer.isPlaying()) {
							FmPlayer.play();
						}
					}
				}
			} catch (Exception e) {
				Logger.error(e);
			}
		}
	}

	/** 데이터 초기화 **/
	private void initializeData() {
		Logger.info(">> initializeData()");

		// Expects both the extras and the inner bundle to exist; a missing one throws, which
		// onServiceConnected catches, leaving the layout unbuilt.
		final Bundle bundle = this.getIntent().getExtras();
		final Bundle innerBundle = bundle.getBundle(KEY_BUNDLE_INFO_INNER);

		this.contentType = bundle.getInt(ArchiveAt.KEY_BUNDLE_TYPE_CONTENT);
		this.channelInfo = innerBundle.getParcelable(ArchiveAt.KEY_BUNDLE_INFO);
		this.vodId = bundle.getString(ArchiveAt.KEY_BUNDLE_ID_VOD);
		// headerInfo is only assigned when the key is present, so otherwise it keeps its previous
		// value (null on first run) and reaches SbsReplayView as such.
		if (bundle.containsKey(ArchiveAt.KEY_BUNDLE_HEADER_INFO)) {
			this.headerInfo = bundle.getString(ArchiveAt.KEY_BUNDLE_HEADER_INFO);
		}
	}

	/** 레이아웃 초기화 **/
	private void initializeLayout() throws ParseException {
		Logger.info(">> initializeLayout()");

		this.inflateView();
	}

	/** 채널 아카이브 뷰 생성 **/
	private void inflateView() throws ParseException {

		Logger.info(">> inflateView()");

		View view = null;

		final View btnBack = this.findViewById(R.id.archive_container_navi_back);
		btnBack.setOnClickListener(this);
		btnBack.setVisibility(View.VISIBLE);

		final View btnMy = this.findViewById(R.id.archive_iv_title_my);
		btnMy.setOnClickListener(this);

		// Inflates archive_content into the content container; the chosen archive view is later
		// added to its detail root.
		final View archiveContent = View.inflate(this, R.layout.archive_content, (RelativeLayout) this.findViewById(R.id.archive_container_content));
		final LinearLayout archiveDetailRoot = (LinearLayout) archiveContent.findViewById(R.id.archive_content_detail_root);

		final ImageView imageTitle = (ImageView) this.findViewById(R.id.archive_container_title);

		// The same contentType decides the title image, the child view and, below, the title's
		// accessibility text; for an unknown type none are set and the description passed on is
		// null.
		if (this.contentType == ArchiveAt.TYPE_CONTENT_ARCHIVE_ITUNES) {
			imageTitle.setImageResource(R.drawable.title_gopad);
			view = this.inflateItunesView();
		} else if (this.contentType == ArchiveAt.TYPE_CONTENT_REPLAY_SBS) {
			imageTitle.setImageResource(R.drawable.title_relistening);
			view = this.inflateSbsReplayView();
		}

		final View mainView = findViewById(R.id.archive_root);
		// The root's accessibility properties are handled first, then the back button and the
		// title get their descriptions.
		this.accessibilityHelper.releaseAccessibilityProperties(mainView);
		String navigationBackAccessibilityDescription = this.getString(R.string.accessibility_back);
		this.accessibilityHelper.resetViewAccessibility(this.findViewById(R.id.archive_container_navi_back), navigationBackAccessibilityDescription);
		String navigationTitleAccessibilityDescription = null;
		if (this.contentType == ArchiveAt.TYPE_CONTENT_ARCHIVE_ITUNES) {
			navigationTitleAccessibilityDescription = this.getString(R.string.accessibility_itunes);
		} else if (this.contentType == ArchiveAt.TYPE_CONTENT_REPLAY_SBS) {
			navigationTitleAccessibilityDescription = this.getString(R.string.accessibility_replay);
		}

		this.accessibilityHelper.resetViewAccessibility(imageTitle, navigationTitleAccessibilityDescription);

		// view stays null for an unknown contentType, so nothing is added.
		if (view != null) {
			archiveDetailRoot.addView(view);
		}
	}

	/** 아이튠즈 아카이브 뷰 생성 **/
	private View inflateItunesView() {
		Logger.info(">> inflateItunesView()");

		// The iTunes view is given only the channel; vodId and headerInfo are passed as null,
		// unlike the SBS view.
		final ItunesAudioView itunes = new ItunesAudioView(this, this.channelInfo, null, null);
		// LinearLayout params, because the view is added to the LinearLayout detail root;
		// MATCH_PARENT makes it fill that root in both directions.
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		itunes.setLayoutParams(params);
		return itunes;
	}

	/** 다시듣기 뷰 생성 **/
	private View inflateSbsReplayView() {
		Logger.info(">> inflateSbsReplayView()");

		final SbsReplayView replay = new SbsReplayView(this, this.channelInfo, this.vodId, this.headerInfo);
		final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		replay.setLayoutParams(params);
		return replay;
	}

	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
			case R.id.archive_container_navi_back:
				Logger.info("-- 탑 백 버튼 클릭!");
				this.onBackPressed();
				break;
			case R.id.archive_iv_title_my:
				Logger.info("-- 마이 버튼 클릭!");
                // Opens MyAt with CALL_ACTIVITY set to "podcast" so that screen knows where it was
                // opened from; this activity stays on the stack.
                final Intent intent = new Intent (this, MyAt.class);
                intent.putExtra("CALL_ACTIVITY", "podcast");
                startActivity(intent);
                break;
            default:
				break;
		}
	}
}
