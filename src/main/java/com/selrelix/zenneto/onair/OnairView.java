/*
 * Runs the on-air screen. On the first layout pass it finds its child bars and panels and links
 * each one back to this view and to the host activity. Button handlers then open sliding panels
 * (replay list, podcast home, song list, photo and video web lists) inside mUpDownContentLayout.
 * Each handler first calls updownViewsFinish, which closes every open panel and reports whether
 * the tapped one was already open. If it was, the tap only closes it; otherwise a new panel is
 * built and added. Callbacks from the web list panel arrive through the EpgSubListener methods and
 * start activities, using currentSliderType to pick a title.
 */
package com.selrelix.zenneto.onair;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selrelix.zenneto.ZennetoAt;
import com.selrelix.zenneto.ListenAgainAt;
import com.selrelix.zenneto.OnairAt;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.SelectedSong.SelectedSongView;
import com.selrelix.zenneto.WebDepthAt;
import com.selrelix.zenneto.archive.data.ChannelInfo;
import com.selrelix.zenneto.data.ImageProgram;
import com.selrelix.zenneto.data.Program;
import com.selrelix.zenneto.my.MyAt;
import com.selrelix.zenneto.stream.v2.ReplayInfo;
import com.selrelix.zenneto.web.WebBestView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import app.share.Analytics;
import com.selrelix.zenneto.epg.EpgSubListener;
import com.selrelix.zenneto.data.AppInstance;
import com.selrelix.zenneto.data.ChannelManager;
import com.selrelix.zenneto.archive.presentation.programs.ArchiveHomeView;
import com.selrelix.zenneto.archive.presentation.audio.SbsReplayView;
import app.playlist.ViewUtils;
import com.selrelix.zenneto.helper.SlidingUpDownView;
import logging.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OnairView extends RelativeLayout implements EpgSubListener {

    /**
     * Host activity. It must be assigned before the first layout pass, because onLayout copies it
     * into the child views only once and never refreshes those copies.
     */
    public ZennetoAt mZennetoAt = null;

    /**
     * Shared singleton that supplies the current program, the FM channel code and the server date
     * strings used by the handlers below.
     */
    public final AppInstance programManager = AppInstance.getInstance();

    /**
     * Stays true until the first onLayout finishes, so child lookup, wiring and the volume bar
     * height read each happen only once.
     */
    public boolean firstLayout = true;

    // 플레이 툴바
    public OnairToolBar mToolBar = null;

    // 볼륨 탭
    public OnairVolBar mVolBar = null;

    // 프로그램 정보 탭
    public OnairNaviBar mNaviBar = null;

    // 프로그램 정보 리스트
    public OnairNaviMovingUpDownBar mNaviListBar = null;

    // 방송 Description 보여주는 화면
    public OnairBroadcastView mOnairBroadcastView = null;

    // 현재 방송 SUMMARY 및 광고가 보여지는 View
    public OnairLogSummaryView mOnairLogSummaryView = null;

    // 현재 방송 SUMMARY 및 광고가 보여지는 View 가 움직이는 뷰
    public OnairMovingUpDownView mBottomSummaryAndAdBgView = null;

    // 하단 툴이 보여지는 View 가 움직이는 뷰
    public OnairMovingUpDownView mBottomToolView = null;

    // 각각의 View 들이 보여지는 View
    public RelativeLayout mContentLayout = null;

    // 각각의 View 들이 보여시는 View (슬라이딩 가능)
    public RelativeLayout mUpDownContentLayout = null;

    // 음악 제목 보여지는 뷰
    public LinearLayout musicTitleLayer = null;

    // 멀티 탭 방지를 위한 변수
    public boolean clickEnabled = true;

    public OnairView(Context context) {
        super(context);
    }

    public OnairView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Children are wired before super.onLayout so they can reach this view and the activity while
     * being laid out. The volume bar height is read after super.onLayout, because getHeight
     * returns 0 until the view has been laid out.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        if(firstLayout == true)
        {
            mNaviBar = (OnairNaviBar)findViewById(R.id.onair_navi_bar);
            mNaviBar.mOnairView = this;
            mNaviBar.mZennetoAt = mZennetoAt;

            mNaviListBar = (OnairNaviMovingUpDownBar) findViewById(R.id.onair_navi_list_bar);
            mNaviListBar.mOnairView = this;

            mOnairBroadcastView = (OnairBroadcastView) findViewById(R.id.onair_broadcast_view);
            mOnairBroadcastView.mZennetoAt = mZennetoAt;
            mOnairBroadcastView.mOnairView = this;

            mBottomSummaryAndAdBgView = (OnairMovingUpDownView)findViewById(R.id.onair_view_moving_bg_comment_and_ad);
            mBottomSummaryAndAdBgView.mZennetoAt = mZennetoAt;
            mBottomSummaryAndAdBgView.mOnairView = this;

            // This inner comment and ad view is wired the same way as the others but is not kept
            // in a field.
            OnairMovingUpDownView adView = (OnairMovingUpDownView)findViewById(R.id.onair_view_moving_comment_and_ad);
            adView.mZennetoAt = mZennetoAt;
            adView.mOnairView = this;

            mBottomToolView = (OnairMovingUpDownView)findViewById(R.id.onair_view_moving_tool);
            mBottomToolView.mOnairView = this;
            mBottomToolView.mZennetoAt = mZennetoAt;

            mToolBar = (OnairToolBar)findViewById(R.id.onair_tool_bar);
            mToolBar.mZennetoAt = mZennetoAt;
            mToolBar.mOnairView = this;

            mVolBar = (OnairVolBar)findViewById(R.id.onair_vol_bar);
            mVolBar.mZennetoAt = mZennetoAt;
            mVolBar.mOnairView = this;

            mContentLayout = (RelativeLayout)findViewById(R.id.onair_contents);
            mUpDownContentLayout = (RelativeLayout)findViewById(R.id.onair_updown_contents);
            // The navi list bar receives the same container that holds the sliding panels.
            mNaviListBar.setUpDownContentLayout(this.mUpDownContentLayout);

            mOnairLogSummaryView = (OnairLogSummaryView)findViewById(R.id.onair_log_summary_layout);
            mOnairLogSummaryView.mZennetoAt = mZennetoAt;
            mOnairLogSummaryView.mOnairView = this;

            musicTitleLayer = (LinearLayout)findViewById(R.id.onair_music_title_layer);
            // Tapping the music title strip opens or closes the same song list panel as the song
            // list button.
            musicTitleLayer.setOnClickListener( new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickSelectedSongPlanBtn();
                }
            } );
        }

        super.onLayout(changed, l, t, r, b);

        if(firstLayout == true)
        {
            // The flag is cleared only after both blocks have run, so later layout passes skip
            // both the lookups and the height copy.
            firstLayout = false;
            // mVolBar was measured by the super.onLayout call above, so this copies its real
            // height into both moving views.
            mBottomSummaryAndAdBgView.mVolViewHeight = mVolBar.getHeight();
            mBottomToolView.mVolViewHeight = mVolBar.getHeight();
        }
    }

    // 슬라이딩 뷰 태그
    public static final int TAG_SLIDING_LISTEN_AGAIN = 3;
    /**
     * Tag values stored on each SlidingUpDownView. updownViewsFinish compares them to tell whether
     * the tapped panel is already open, so each panel type needs a distinct value.
     */
    public static final int TAG_SLIDING_LYRICS = 1;
    public static final int TAG_SLIDING_SELECTED_SONG = 2;
    public static final int TAG_SLIDING_WEB_BEST_VIDEO  = 4;
    public static final int TAG_SLIDING_WEB_BEST_PHOTO = 5;
    public static final int TAG_SLIDING_PODCAST = 6;

    // Listen Again 가기 버튼 클릭
    public void clickListenAgainBtn(){

        // While the 400 ms lockout from an earlier tap is active, the tap is ignored and does not
        // restart the lockout.
        if( !clickEnabled ) return;

        // updownViewsFinish closes every open panel either way. A true result means the replay
        // panel was among them, so this tap just closes it.
        if( updownViewsFinish(TAG_SLIDING_LISTEN_AGAIN) ){

        } else {

            Program program = programManager.getCurrentProgram();

            if (program != null) {
                try {
                    SbsReplayView listenAgainView;
                    // Any failure from here on is caught below: the error is logged, no panel is
                    // added, but the analytics event and the lockout still run.
                    ImageProgram iProgram = AppInstance.getInstance().getImageProgramFromVodId(program.vodId);
                    String time_start = iProgram.startTime;

                    String time_end = iProgram.endTime;

                    // Start and end are four-digit HHmm strings re-rendered as "a hh:mm" in the
                    // default locale. For example, "1405" becomes "PM 02:05" in an English locale.
                    SimpleDateFormat timeFormat = new SimpleDateFormat("HHmm");

                    Date time_start_temp = timeFormat.parse(time_start);
                    Date time_end_temp = timeFormat.parse(time_end);


                    SimpleDateFormat reFormat = new SimpleDateFormat("a hh:mm");

                    String reStartTime = reFormat.format(time_start_temp);
                    String reEndTime = reFormat.format(time_end_temp);

                    String fmChannel = programManager.getFmChannel();
                    String title;
                    // The RA01 channel code selects the LOVE label and every other code selects
                    // POWER. A null channel code throws here and is handled by the catch below.
                    if (fmChannel.equals("RA01"))
                        title = String.format("Radio %s FM %s - %s", "LOVE", reStartTime, reEndTime);
                    else
                        title = String.format("Radio %s FM %s - %s", "POWER", reStartTime, reEndTime);

                    // Asks for page 1 of the list for the current program's vodId.
                    String url = "https://static.apis.broadcaster.example/radio-api/podcast/podcast_list?vod_id="
                            + program.vodId + "&page=" + 1 + "&from=android";
                    ChannelInfo vo = new ChannelInfo("relisten", program.vodId, program.title, program.image, url, "", 0, 0);
                    listenAgainView = new SbsReplayView(mZennetoAt, vo, program.vodId, title);

                    // 슬라이딩 부모뷰 리니어 타이틀
                    LinearLayout.LayoutParams chanelTabParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

                    // The title bar is made visible and then passed to the sliding wrapper as its
                    // drag handle.
                    ViewGroup title_layout = listenAgainView.findViewById(R.id.archive_title_rl);
                    title_layout.setVisibility(View.VISIBLE);

                    listenAgainView.setHandleClickEnabled(this, true);

                    // The My button opens MyAt, telling it through CALL_ACTIVITY that the caller
                    // is the listening screen.
                    ImageView btn_my = listenAgainView.findViewById(R.id.archive_title_iv_my);
                    btn_my.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), MyAt.class);
                            intent.putExtra("CALL_ACTIVITY", "listening");
                            getContext().startActivity(intent);
                        }
                    });

                    // 슬라이딩 부모뷰 리니어 타이틀
                    listenAgainView.setLayoutParams(chanelTabParams);
                    // 슬라이딩 부모뷰
                    SlidingUpDownView updownListenAgainView = new SlidingUpDownView(getContext(), title_layout, listenAgainView, 0, slidingListener);
                    // The tag lets the next tap recognise this panel and close it instead of
                    // opening another.
                    updownListenAgainView.tag = TAG_SLIDING_LISTEN_AGAIN;
                    updownListenAgainView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    // Every child of mUpDownContentLayout must be a SlidingUpDownView, because
                    // updownViewsFinish casts each one without checking.
                    mUpDownContentLayout.addView(updownListenAgainView);

                    // Setting 3 makes a later onStartWebDepthAt accept links and title them with
                    // the video menu string.
                    currentSliderType = 3;

                    programManager.getFmChannel();
                    String currentChannel = ChannelManager.getInstance().getCurrentChannel();
                    ChannelManager.getInstance().getCurrentItem();

                    String katalk_channel = "";
                    if ( currentChannel.equals("ER01") ) {
                        katalk_channel = "POWERfm";
                    }
                    else if( currentChannel.equals("ER02") ) {
                        katalk_channel = "LOVEfm";
                    }
                    Analytics.sendFA(getContext(), "온에어툴바", "다시듣기");

                } catch (Exception e) {
                    Logger.error(e);
                }
            }
            // Sent for every opening tap, even when there is no current program or building the
            // panel failed.
            Analytics.sendFA(getContext(), "live_button", "aod");
        }

        // The lockout is set on both branches. The Handler binds to the calling thread's looper,
        // so this must run on the UI thread, which then restores clickEnabled after 400 ms.
        clickEnabled = false;

        Handler handler = new Handler();
        handler.postDelayed( new Runnable() {

            @Override
            public void run() {
                clickEnabled = true;
            }
        }, 400 );
    }

    /**
     * Toggles the podcast home panel the same way as the other handlers. Its wrapper gets no
     * listener, so it never changes side-menu scrolling, and it leaves currentSliderType
     * unchanged.
     */
    public void clickPodCastTab(){

        if( !clickEnabled ) return;

        if( updownViewsFinish(TAG_SLIDING_PODCAST) ){

        } else {

            ArchiveHomeView podcastView = new  ArchiveHomeView(getContext());

            // 슬라이딩 부모뷰 리니어 타이틀
            android.widget.LinearLayout.LayoutParams chanelTabParams = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
            podcastView.setLayoutParams(chanelTabParams);
            // Adjusts the inflated podcast header: hides the menu icon, swaps the title image and
            // shows the drag handle.
            podcastView.findViewById(R.id.podcast_iv_title_menu).setVisibility(View.INVISIBLE);
            ImageView iv = (ImageView)podcastView.findViewById(R.id.podcast_tv_title_text);
            iv.setImageResource(R.drawable.btn_ch_gopad_none);
            podcastView.findViewById(R.id.podcast_iv_handle).setVisibility(View.VISIBLE);
            podcastView.setHandleClickEnabled(this, true);
            ViewGroup title_layout = (ViewGroup)podcastView.findViewById(R.id.podcast_rl_title);

            // 슬라이딩 부모뷰
            SlidingUpDownView updownPodCastView = new SlidingUpDownView(getContext(), title_layout, podcastView, 0, null);
            // The tag lets a second tap on the podcast tab close this panel.
            updownPodCastView.tag = TAG_SLIDING_PODCAST;
            updownPodCastView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            mUpDownContentLayout.addView(updownPodCastView);

        }

        clickEnabled = false;

        Handler handler = new Handler();
        handler.postDelayed( new Runnable() {

            @Override
            public void run() {
                clickEnabled = true;
            }
        }, 400 );
    }

    /**
     * Shared by the replay, song list and web list panels. onUp switches off left and right
     * scrolling of the activity's sliding menu, and onDown switches it back on.
     */
    public SlidingUpDownView.SlidingUpDownListener slidingListener = new SlidingUpDownView.SlidingUpDownListener() {
        @Override
        public void onTrackingStart(SlidingUpDownView item) {

        }

        @Override
        public void onTrackingEnd(SlidingUpDownView item) {

        }

        @Override
        public void onDown(SlidingUpDownView item) {
            mZennetoAt.mSlidingMenuView.setIsLeftScroll(true);
            mZennetoAt.mSlidingMenuView.setIsRightScroll(true);
        }

        @Override
        public void onUp(SlidingUpDownView item) {
            mZennetoAt.mSlidingMenuView.setIsLeftScroll(false);
            mZennetoAt.mSlidingMenuView.setIsRightScroll(false);
        }
    };

    public void clickSelectedSongPlanBtn(){

        // Same lockout check as the other handlers.
        if( !clickEnabled ) return;

        // A true result means the song list was open and has just been closed, so nothing new is
        // built.
        if( updownViewsFinish(TAG_SLIDING_SELECTED_SONG) ){

        } else {

            Program program = programManager.getCurrentProgram();

            if( program != null ){

                // The layout's root must be a SelectedSongView, or this cast throws.
                SelectedSongView selectedSongView = (SelectedSongView)ViewUtils.getInflateView( getContext(), R.layout.selected_song_view );
                LayoutParams chanelTabParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                selectedSongView.setLayoutParams(chanelTabParams);
                selectedSongView.mZennetoAt = mZennetoAt;
                selectedSongView.mOnairView = OnairView.this;
                // init() runs after mZennetoAt and mOnairView are set, so it can use them.
                selectedSongView.init();

                // One specific vodId gets getServerDateString; every other program gets
                // getRealServerSting. The result is passed to setData as the day to list.
                String today = program.vodId.equals("V2000004821") ? programManager.getServerDateString() : programManager.getRealServerSting();

                selectedSongView.setData(programManager.getFmChannel(), programManager.getCurrentProgram().title, program.vodId, today, false);

                ViewGroup title_layout = (ViewGroup) selectedSongView.findViewById(R.id.selected_song_navi);
                SlidingUpDownView updownLyricsView = new SlidingUpDownView(getContext(), title_layout, selectedSongView, 0, slidingListener);

                updownLyricsView.tag = TAG_SLIDING_SELECTED_SONG;
                updownLyricsView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                // The ad request is made after the panel is added. The song layout must contain an
                // AdView with id adview, or the next call fails.
                mUpDownContentLayout.addView(updownLyricsView);

                AdView mAdView = (AdView) selectedSongView.findViewById(R.id.adview);
                AdRequest adRequest;
                adRequest = new AdRequest.Builder()
                        .build();

                mAdView.loadAd(adRequest);
            }
            // Sent even when there is no current program and no panel was built.
            Analytics.sendFA(getContext(), "live_button", "playlist ");
        }

        clickEnabled = false;

        Handler handler = new Handler();
        handler.postDelayed( new Runnable() {

            @Override
            public void run() {
                clickEnabled = true;
            }
        }, 400 );
    }

    // 2: 사진첩, 3: 다시보기
    public int currentSliderType;


    /**
     * menuNum 1 opens the photo list and 2 the video list. Any other value is logged and returns
     * before the lockout, so clickEnabled stays untouched.
     */
    public void clickWebBestBtn(int menuNum) {

        if( !clickEnabled ) return;

        // This default is always replaced by one of the two valid branches below.
        int slidingTag = TAG_SLIDING_WEB_BEST_VIDEO;

        if( menuNum == 1 ){
            slidingTag = TAG_SLIDING_WEB_BEST_PHOTO;
            // currentSliderType is updated before the open-or-close check, so even a tap that only
            // closes a panel changes the type that onStartWebDepthAt later reads.
            currentSliderType = 2;
        } else if( menuNum == 2 ){
            slidingTag = TAG_SLIDING_WEB_BEST_VIDEO;
            currentSliderType = 3;
        } else {
            Logger.info( "-- 유효한 선택 번호가 아님!" );
            return;
        }

        // Photo and video use different tags. Tapping photo while video is open returns false, so
        // the video panel is closed and a photo panel is built.
        if( updownViewsFinish( slidingTag ) ){

        } else {

            Program program = programManager.getCurrentProgram();

            if( program != null ) {

                // 컨텍스트
                Context context = getContext();

                WebBestView webBestView = (WebBestView) ViewUtils.getInflateView(context, R.layout.web_best_view_sliding);
                LayoutParams chanelTabParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                webBestView.setLayoutParams(chanelTabParams);

                // Registers this view as the panel's EpgSubListener, so its item taps arrive in
                // onShowBestListenAgain, onPlayAudio, onPlayVideo and onStartWebDepthAt below.
                webBestView.setZActivity(mZennetoAt);
                webBestView.setOnairView(OnairView.this);
                webBestView.setEpgSubListener(this);

                webBestView.setData(programManager.getFmChannel(), programManager.getCurrentProgram().title, program.vodId);

                // Uses the video title string unless menuNum is 1.
                int menuTitleID = R.string.gnb_menu_room_video;
                if (menuNum == 1) menuTitleID = R.string.gnb_menu_room_photo;

                String menuTitle = context.getString(menuTitleID);

                // The menu number and the title resource are both passed, so the panel knows which
                // list to show and what header to display.
                webBestView.selectNumber(menuNum);
                webBestView.setMenuTitle(menuTitleID);

                ViewGroup title_layout = (ViewGroup) webBestView.findViewById(R.id.web_best_navi);
                SlidingUpDownView updownWeekListenAgainView = new SlidingUpDownView(context, title_layout, webBestView, 0, slidingListener);
                // Tagged with the photo or video tag chosen above, so only a repeat tap on the
                // same menu closes it.
                updownWeekListenAgainView.tag = slidingTag;
                updownWeekListenAgainView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                mUpDownContentLayout.addView(updownWeekListenAgainView);

                // As with the song list, the web best layout must contain an AdView with id
                // adview.
                AdView mAdView = (AdView) webBestView.findViewById(R.id.adview);
                AdRequest adRequest;
                adRequest = new AdRequest.Builder()
                        .build();

                mAdView.loadAd(adRequest);

                try {
                    programManager.getFmChannel();
                    String currentChannel = ChannelManager.getInstance().getCurrentChannel();
                    ChannelManager.getInstance().getCurrentItem();

                    String fulldf = "";
                    if ( currentChannel.equals("ER01") ) {
                        fulldf = "POWERfm";
                    }
                    else if( currentChannel.equals("ER02") ) {
                        fulldf = "LOVEfm";
                    }

                } catch (Exception e) {
                    Logger.error(e);
                }
            }

        }

        // The 400 ms lockout also applies after a tap that only closed a panel.
        clickEnabled = false;

        Handler handler = new Handler();
        handler.postDelayed( new Runnable() {

            @Override
            public void run() {
                clickEnabled = true;
            }
        }, 400 );

    }

    /**
     * Closes every panel in mUpDownContentLayout and returns true if any of them had excludeTag.
     * Panels with other tags have their listener cleared before finishView, so closing them sends
     * no side-menu callbacks; the matching panel keeps its listener. For example, with only the
     * song list (tag 2) open, a call with 2 returns true, while a call with 4 clears its listener,
     * closes it and returns false. An empty container returns false.
     */
    public boolean updownViewsFinish(int excludeTag){

        boolean result = false;
        for( int i = 0; i < mUpDownContentLayout.getChildCount(); i++ ){
            // Casts without checking, which relies on only SlidingUpDownView instances being added
            // to this container.
            SlidingUpDownView updownView = (SlidingUpDownView)mUpDownContentLayout.getChildAt(i);
            if( updownView.tag == excludeTag ){
                result = true;
            } else {
                updownView.setSlidingUpDownListener(null);
            }
            updownView.finishView();
        }

        return result;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * The activity is handed over through a static field on ListenAgainAt before launch. In the
     * extras, channelName goes under INTENT_KEY_VOD_ID and programName under INTENT_KEY_TITLE. Any
     * failure is logged and nothing is started.
     */
    @Override
    public void onShowBestListenAgain(String channelId, String programId, String channelName, String programName) {

        try {
            Logger.debug( ">> onShowBestListenAgain()" );
            Logger.dump();
            ListenAgainAt.staticZennetoAt = mZennetoAt;
            Intent intent = new Intent(getContext(), ListenAgainAt.class);

            intent.putExtra( "INTENT_KEY_CHANNEL", channelId );
            intent.putExtra( "INTENT_KEY_PARENT_VOD_ID", programId );
            intent.putExtra( "INTENT_KEY_VOD_ID", channelName );
            intent.putExtra( "INTENT_KEY_TITLE", programName );
            mZennetoAt.startActivity(intent);

        } catch( Exception e ){
            Logger.error(e);
        }
    }


    /**
     * Passes the request to the host activity's selectSettingsData and logs any failure.
     */
    @Override
    public void onLoadSettingView() {


        try {
            mZennetoAt.selectSettingsData();
        } catch( Exception e ){
            Logger.error(e);
        }
    }

    /**
     * Starts OnairAt with the media URL and image. Title and thumbnail are added only when
     * non-empty, so the receiver must handle both being absent.
     */
    @Override
    public void onPlayAudio(ReplayInfo replayInfo, int position) {

        try {
            Intent intent = new Intent(getContext(), OnairAt.class);
            intent.putExtra("INTENT_KEY_VIDEO_URL", replayInfo.url);
            intent.putExtra("INTENT_KEY_IMG_URL", replayInfo.image);
            if (!TextUtils.isEmpty(replayInfo.title)) {
                intent.putExtra("program_title", replayInfo.title);
            }
            if (!TextUtils.isEmpty(replayInfo.thumb)) {
                intent.putExtra("program_thumb", replayInfo.thumb);
            }
            mZennetoAt.startActivity(intent);
        } catch (Exception e) {
            Logger.error(e);
        }

    }
    /**
     * Same launch as onPlayAudio but without the image extra. A failure in the channel lookup is
     * caught on its own, so it does not stop the launch.
     */
    @Override
    public void onPlayVideo(ReplayInfo replayInfo, int position) {

        try {
            Context context = getContext();
            String pro = "";
            String katalk_channel = "";
            try {

                programManager.getFmChannel();
                pro = programManager.getCurrentProgram().title;
                String currentChannel = ChannelManager.getInstance().getCurrentChannel();
                ChannelManager.getInstance().getCurrentItem();

                if ( currentChannel.equals("ER01") ) {
                    katalk_channel = "POWERfm";
                }
                else if( currentChannel.equals("ER02") ) {
                    katalk_channel = "LOVEfm";
                }

            } catch (Exception e1) {
                Logger.error(e1);
            }


            Intent intent = new Intent(context, OnairAt.class);
            intent.putExtra("INTENT_KEY_VIDEO_URL", replayInfo.url);
            if (!TextUtils.isEmpty(replayInfo.title)) {
                intent.putExtra("program_title", replayInfo.title);
            }
            if (!TextUtils.isEmpty(replayInfo.thumb)) {
                intent.putExtra("program_thumb", replayInfo.thumb);
            }
            mZennetoAt.startActivity(intent);
        } catch (Exception e) {
            Logger.error(e);
        }

    }

    @Override
    public void onFinish() {

    }

    /**
     * Opens WebDepthAt only when the last opened panel set currentSliderType to 2 (photo title) or
     * 3 (video title). Any other value, including the initial 0, is logged and ignored.
     */
    @Override
    public void onStartWebDepthAt(String url) {
        try {
            Context context = getContext();

            String fulldf = "";
            String katalk_channel = "";
            try {

                programManager.getFmChannel();
                fulldf = programManager.getCurrentProgram().title;
                String currentChannel = ChannelManager.getInstance().getCurrentChannel();
                ChannelManager.getInstance().getCurrentItem();

                if ( currentChannel.equals("ER01") ) {
                    katalk_channel = "POWERfm";
                }
                else if( currentChannel.equals("ER02") ) {
                    katalk_channel = "LOVEfm";
                }

            } catch (Exception e1) {
                Logger.error(e1);
            }

            if( currentSliderType == 2 || currentSliderType == 3 ){

                String title = "";
                if( currentSliderType == 2 ) title = context.getString(R.string.gnb_menu_room_photo);
                else if( currentSliderType == 3 ) title = context.getString(R.string.gnb_menu_room_video);

                // The activity is handed over through a static field on WebDepthAt before the
                // intent is sent.
                WebDepthAt.staticZennetoAt = mZennetoAt;
                Intent intent = new Intent(context, WebDepthAt.class);
                intent.putExtra("INTENT_KEY_URL", url);
                intent.putExtra("INTENT_KEY_TITLE", title);
                intent.putExtra("INTENT_KEY_PROGRAM_CHANNEL", programManager.getFmChannel());
                // If there is no current program, this throws; the outer catch logs it and nothing
                // is launched.
                intent.putExtra("INTENT_KEY_PROGRAM_TITLE", programManager.getCurrentProgram().title);
                mZennetoAt.startActivity(intent);

            } else {

                Logger.info( "-- 다시보기 또는 사진첩 아이템이 아님!" );
                return;
            }

        } catch( Exception e ){
            Logger.error(e);
        }
    }



    /**
     * Opens the photo list (type 1) or the video list (type 2) for the current program in whatever
     * app handles ACTION_VIEW. It does nothing if the activity is null or finishing, if there is
     * no current program or vodId, or if the type is unknown.
     */
    public void openMediaListUrl(Activity activity, int type) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        Program program = programManager.getCurrentProgram();
        String vodId = program == null ? null : program.vodId;
        if (TextUtils.isEmpty(vodId))
            return;

        String url = null;

        switch (type) {
            case 1: {
                url = "https://static.apis.broadcaster.example/radio-api/photo/photo-list?vod_id=" + vodId;

                // The analytics event is sent before the URL check and launch, so it is counted
                // even if no handler starts.
                Analytics.sendFA(getContext(), "live_button", "photo");
                break;
            }
            case 2: {
                url = "https://static.apis.broadcaster.example/radio-api/vod/vod-list?vod_id=" + vodId;

                Analytics.sendFA(getContext(), "live_button", "vod");
                break;
            }
            default:
                return;
        }

        // Only http or https URLs are passed to the view intent.
        boolean httpUrl = URLUtil.isHttpsUrl(url) || URLUtil.isHttpUrl(url);
        if (!httpUrl) {
            return;
        }
        try {
            // If no app can handle the intent, the exception is caught and logged.
            activity.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    @Override
    public void onSendKakaoLink(int _kakaoMode, String url, String info) {

    }




}
