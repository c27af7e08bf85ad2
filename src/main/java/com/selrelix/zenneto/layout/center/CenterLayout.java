/*
 * Hosts the main content area: selectedMenu swaps the page in the center_content container for the
 * chosen left-menu entry, fading out and removing earlier pages while keeping one on-air view that
 * is only hidden and shown again. After a switch, the registered OnSelectMenuListener learns which
 * menu and sub-menu are shown, either on the next message pass or, for on-air menus, through
 * LayoutStateListener and PostLayoutRunnable once layout has settled. Clicks in the list pages
 * start other activities with intents built here. The class also fades the touch overlay and
 * applies accessibility modes, and removeViews drops all pages and references, so mZennetoAt must
 * be set again before selectedMenu runs.
 */
package com.selrelix.zenneto.layout.center;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selrelix.zenneto.ZennetoAt;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.SelectedSong.SelectedSongView;
import com.selrelix.zenneto.archive.data.ChannelInfo;
import com.selrelix.zenneto.archive.presentation.ArchiveAt;
import com.selrelix.zenneto.data.ImageProgram;
import com.selrelix.zenneto.data.Program;
import com.selrelix.zenneto.epg.ProgramListView;
import com.selrelix.zenneto.epg.SelectedProgramtAt;
import com.selrelix.zenneto.layout.left.LeftLayout;
import com.selrelix.zenneto.onair.OnairView;
import com.selrelix.zenneto.settings.SettingsView;
import com.selrelix.zenneto.web.WebEpgView;
import com.selrelix.zenneto.web.WebNoticeView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import com.selrelix.zenneto.helper.AccessibilityHelper;
import com.selrelix.zenneto.helper.AccessibleView;
import com.selrelix.zenneto.archive.presentation.programs.ArchiveHomeView;
import com.selrelix.zenneto.data.AppInstance;
import com.selrelix.zenneto.epg.EpgViewListener;
import com.selrelix.zenneto.epg.ReplayItemClickListener;
import app.playlist.ViewUtils;
import logging.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 처음 페이지를 담당하는 화면
 *
 * 가상의 서브 페이지를 생성하고 삭제하는 로직이 존재한다.
 *
 * 또한 페이지 등 포커스 애니메이션의 설정과 접근성 설정의 처리도 담당한다.
 */
public class CenterLayout extends RelativeLayout {
    public static final int DEFAULT_SUB_MENU = 0;

    /** 접근성 헬퍼 클래스 */
    public final AccessibilityHelper accessibilityHelper = new AccessibilityHelper();

    /**
     * Main activity; selectedMenu and the click handlers use its sliding menu and startActivity,
     * so it must be set before selectedMenu runs, and removeViews sets it back to null.
     */
    public ZennetoAt mZennetoAt = null;
    /**
     * Created on the first on-air selection and then kept in the container, only hidden and shown
     * again, so it is built once per container lifetime; removeViews clears it.
     */
    public OnairView mOnairView = null;

    public final AppInstance dataManager = AppInstance.getInstance();
    /**
     * Menu id of the page currently built; it starts at -1 so the first selectedMenu call always
     * builds a page, and a repeated call with the same menu rebuilds nothing.
     */
    public int selectedViewType = -1;

    /**
     * Page most recently built or shown by selectedMenu; enableAccessibility mode 1 hands
     * accessibility to it when the on-air view is not visible.
     */
    public View targetView = null;

    /** 아카이브 화면으로 이동할 때의 FM 채널을 임시로 기억해두는 값 */
    public String pendingFmChannel = null;

    public CenterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterLayout(Context context) {
        super(context);
    }

    public int getSelectedViewType() {
        return selectedViewType;
    }

    /** 현재 표시 중인 뷰를 외부에서 가져갈 수 있도록 한다 */
    public View getTargetView() {
        return targetView;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /** 화면이 이동 되었다고 알려주는 콜백 */
    public interface OnSelectMenuListener {
        /**
         * Receives the menu and sub-menu after selectedMenu finishes a switch or a re-selection;
         * selectedMenu decides whether this comes on the next message pass or after layout.
         */
        void onSelected(int menu, int subMenu);
    }

    public OnSelectMenuListener onSelectMenuListener;
    public void setOnSelectMenuListener(OnSelectMenuListener l){
        onSelectMenuListener = l;
    }

    /**
     * Overlay looked up lazily on the first selectedMenu call; setTouchEventViewVisibility relies
     * on it, so it expects selectedMenu to have run first.
     */
    public View touchEventView = null;
    /**
     * Parent of every page built here; null until the first selectedMenu call.
     */
    public RelativeLayout contentContainer = null;

    /**
     * 선택된 메뉴를 표현
     *
     * 기존 생성된 페이지는 fade out 된다.
     */
    public void selectedMenu(final int menu, final int subMenu) {
        // Found and wired only once; tapping the overlay moves the sliding menu to page 1.
        if(touchEventView == null) {
            touchEventView = findViewById(R.id.center_touch_event);
            touchEventView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 현재 가상의 서브 페이지를 표시하는 영역을 본다.
                    mZennetoAt.mSlidingMenuView.setNextPage(1);
                }
            });
        }

        if (contentContainer == null) {
            contentContainer = (RelativeLayout) findViewById(R.id.center_content);
        }

        try {
            // 0 posts the listener call for the next message pass; the on-air branch sets -1
            // because LayoutStateListener notifies the listener after layout instead.
            int removeDelay = 0;

            // Re-selecting the current menu skips all rebuilding, so a new subMenu alone does not
            // change the page (settings keep their earlier tab); the listener is still notified
            // below.
            if (selectedViewType != menu) {
                selectedViewType = menu;

                // 이전에 존재하던 페이지들을 fade out한다.
                for(int index = 0 ; index < contentContainer.getChildCount() ; ++index) {
                    View prevView = contentContainer.getChildAt(index);

                    // The on-air view stays a child and is only hidden, which is what lets the
                    // on-air branch reuse mOnairView.
                    if(prevView instanceof OnairView) {
                        prevView.setVisibility(View.INVISIBLE);
                    }
                    else {
                        // Other pages are removed only when their fade ends, so the child count
                        // does not shrink during this loop and no index is skipped.
                        CenterLayout.FadeOutAnimation fadeOut = new CenterLayout.FadeOutAnimation(1.0f, 0.0f);
                        fadeOut.view = prevView;

                        prevView.startAnimation(fadeOut);
                    }
                }

                // Right scrolling stays off for every page built here except the on-air pages,
                // which turn both directions back on below.
                mZennetoAt.mSlidingMenuView.setIsRightScroll(false);

                switch (menu) {
                    case LeftLayout.MENU_ONAIR:
                    case LeftLayout.MENU_ONAIR_LOVE:
                    case LeftLayout.MENU_ONAIR_POWER:
                    case LeftLayout.MENU_ONAIR_DMB:
                    case LeftLayout.MENU_ONAIR_EVENT:
                        // onair view를 생성하거나 visible로 설정한다.
                        if(null == mOnairView) {
                            // Built only once; later on-air selections take the else branch and
                            // just show it again.
                            mOnairView = (OnairView) ViewUtils.getInflateView(getContext(), R.layout.onair_view);

                            mOnairView.mZennetoAt = mZennetoAt;
                            mOnairView.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

                            // The layout listener is registered before addView, so the layout pass
                            // triggered by adding the view is the one that fires it.
                            slideToCenterAfterLayout(menu, subMenu);
                            contentContainer.addView(mOnairView);

                            ((AdView)mOnairView.findViewById(R.id.adview)).loadAd(new AdRequest.Builder().build());
                        }
                        else {
                            slideToCenterAfterLayout(menu, subMenu);
                            mOnairView.setVisibility(View.VISIBLE);
                        }

                        if(mZennetoAt.checkMusicSongWave()) {
                            mZennetoAt.musicWaveMove();
                            mZennetoAt.musicTitleSet();
                        }

                        // On-air pages allow scrolling both ways, which the reset above had turned
                        // off.
                        mZennetoAt.mSlidingMenuView.setIsLeftScroll(true);
                        mZennetoAt.mSlidingMenuView.setIsRightScroll(true);

                        targetView = mOnairView;

                        // 아카이브 진입 시 기억해둔 FM 채널이 있고 현재 채널이 GPOD이면 복원한다.
                        if(!TextUtils.isEmpty(pendingFmChannel)) {
                            String fmChannel = pendingFmChannel;

                            // Cleared before the check, so the saved channel is restored at most
                            // once; when the current channel is anything other than GPOD it is
                            // simply dropped.
                            pendingFmChannel = null;

                            if(dataManager.getFmChannel().equals("GPOD")) {
                                dataManager.setFmChannel(fmChannel);
                            }
                        }

                        // 레이아웃 변경 이후에 리스너가 호출되므로 여기서는 호출하지 않는다.
                        removeDelay = -1;
                        break;

                    case LeftLayout.MENU_SELECT_MUSIC:
                        // A new song page is inflated on each selection; the fade-out above
                        // removes the previous one.
                        final SelectedSongView songView = (SelectedSongView) ViewUtils.getInflateView(getContext(), R.layout.selected_song_view);

                        songView.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                        songView.mZennetoAt = mZennetoAt;
                        songView.init();

                        ((ImageView) songView.findViewById(R.id.selected_song_navi_arrow)).setVisibility(View.GONE);
                        ((ImageView) songView.findViewById(R.id.selected_song_navi_handle)).setVisibility(View.GONE);

                        Program currentProgram = dataManager.getCurrentProgram();
                        String vodId = ((currentProgram != null) ? currentProgram.vodId : null);
                        String serverDateString ;

                        // The current program's vodId picks the date source: the fixed id
                        // V2000004821 uses getServerDateString, while every other id, or no
                        // program at all, uses getRealServerSting.
                        if(vodId !=null && vodId.equals("V2000004821"))
                        {
                            serverDateString = dataManager.getServerDateString();
                        }
                        else
                        {
                            serverDateString = dataManager.getRealServerSting();
                        }

                        // With no current program the title falls back to an empty string and
                        // vodId is already null.
                        String title = currentProgram == null ? "" : currentProgram.title;

                        songView.setData(
                                dataManager.getFmChannel(),
                                title,
                                vodId,
                                serverDateString,
                                false);

                        contentContainer.addView(songView);
                        targetView = songView;
                        break;

                    case LeftLayout.MENU_LISTEN_AGAIN:
                        Logger.info("-- MENU_LISTEN_AGAIN");

                        try {
                            // The list pages are inflated with the activity as context; the three
                            // list branches differ in their click handling and in the number
                            // passed to setSelectedMenu (1 here, 3 for video, 2 for photos).
                            ProgramListView epgView = (ProgramListView) ViewUtils.getInflateView(mZennetoAt, R.layout.epg_view_2);
                            epgView.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                            contentContainer.addView(epgView);

                            // 선택된 프로그램에 대한 정보를 처리할 수 있도록 한다.
                            epgView.setEpgListener(new ProgramListView.EpgListener() {
                                @Override
                                public void epg(String channel, String title, final String vodId) {
                                    try {
                                        // Opens SelectedProgramtAt for the clicked program, always
                                        // with index 1.
                                        CenterLayout.this.callSelectProgram(channel,title,vodId,1);
                                    } catch(Exception e) {
                                        Logger.error(e);
                                    }
                                }
                            });

                            // 전체 menu에 대해서 EPG에 대한 상태 전달을 처리한다.
                            epgView.setEpgViewListener(new EpgViewListener() {
                                @Override
                                public void onOpenLeftMenu() {
                                    try {
                                        mZennetoAt.mSlidingMenuView.setNextPage(0);
                                    } catch (Exception e) {
                                        Logger.error(e);
                                    }
                                }
                            });

                            // 개별 항목들만 어떤 메뉴를 선택했는지 처리할 수 있다.
                            epgView.setSelectedMenu(1);

                            // Replay items open the archive screen on page 1 of the item's podcast
                            // list, passing its channel code so the header can name the FM
                            // channel.
                            epgView.setReplayItemClickListener(new ReplayItemClickListener<ImageProgram>() {
                                @Override
                                public void onItemClick(String channel, final ImageProgram item) {
                                    try {
                                        String vodId = item.vodId;
                                        final String title = item.title;
                                        final String thumImg = item.thumbImg;
                                        int reqPage = 1;

                                        callArchiveAt(vodId, title, thumImg, reqPage, item.channelCd);
                                    }catch(Exception e) {
                                        Logger.error(e);
                                    }
                                }
                            });

                            // 새로운 리스트를 위해서 리스너를 끊는다.
                            epgView.setEpgListener(null);

                            targetView = epgView;

                        } catch(Exception e) {
                            Logger.error(e);
                        }

                        break;

                    case LeftLayout.MENU_PLAY_VIDEO_AGAIN:
                        Logger.info("-- MENU_PLAY_VIDEO_AGAIN");

                        try {
                            ProgramListView epgView = (ProgramListView) ViewUtils.getInflateView(mZennetoAt, R.layout.epg_view_2);
                            epgView.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                            contentContainer.addView(epgView);

                            // Selecting an item hands the video list address for its vodid to
                            // whatever app handles ACTION_VIEW; a failure such as no matching
                            // activity is caught and logged.
                            epgView.setEpgListener(new ProgramListView.EpgListener() {
                                @Override
                                public void epg(String channel, String title, String vodid) {
                                    try {
                                        String url = String.format("https://static.apis.broadcaster.example/radio-api/vod/vod-list?vod_id=%s", vodid);
                                        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));

                                        mZennetoAt.startActivity(intent);
                                    } catch(Exception e) {
                                        Logger.error(e);
                                    }
                                }
                            });

                            // 전체 menu에 대해서 EPG에 대한 상태 전달을 처리한다.
                            epgView.setEpgViewListener(new EpgViewListener() {
                                @Override
                                public void onOpenLeftMenu() {
                                    try {
                                        mZennetoAt.mSlidingMenuView.setNextPage(0);
                                    } catch (Exception e) {
                                        Logger.error(e);
                                    }
                                }
                            });

                            // 개별 항목들만 어떤 메뉴를 선택했는지 처리할 수 있다.
                            epgView.setSelectedMenu(3);
                            targetView = epgView;
                        } catch(Exception e) {
                            Logger.error(e);
                        }
                        break;

                    case LeftLayout.MENU_PHOTO_ALBUM:
                        Logger.info("-- MENU_PHOTO_ALBUM");

                        try {
                            ProgramListView epgView = (ProgramListView) ViewUtils.getInflateView(mZennetoAt, R.layout.epg_view_2);
                            epgView.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                            contentContainer.addView(epgView);

                            // Same as the video branch, but the address leads to the photo list
                            // for the vodid.
                            epgView.setEpgListener(new ProgramListView.EpgListener() {
                                @Override
                                public void epg(String channel, String title, String vodid) {
                                    try {
                                        String url = String.format("https://static.apis.broadcaster.example/radio-api/photo/photo-list?vod_id=%s", vodid);
                                        Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url));

                                        mZennetoAt.startActivity(intent);
                                    } catch(Exception e) {
                                        Logger.error(e);
                                    }
                                }
                            });

                            // 전체 menu에 대해서 EPG에 대한 상태 전달을 처리한다.
                            epgView.setEpgViewListener(new EpgViewListener() {
                                @Override
                                public void onOpenLeftMenu() {
                                    try {
                                        mZennetoAt.mSlidingMenuView.setNextPage(0);
                                    } catch (Exception e) {
                                        Logger.error(e);
                                    }
                                }
                            });

                            // 개별 항목들만 어떤 메뉴를 선택했는지 처리할 수 있다.
                            epgView.setSelectedMenu(2);
                            targetView = epgView;
                        } catch(Exception e) {
                            Logger.error(e);
                        }
                        break;

                    case LeftLayout.MENU_BROADCAST_PLAN:
                        // Schedule page whose starting tab follows the current FM channel.
                        WebEpgView epgView = (WebEpgView) ViewUtils.getInflateView(getContext(), R.layout.web_epg_view);
                        epgView.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                        epgView.mZennetoAt = mZennetoAt;

                        String planChannel = dataManager.getFmChannel();
                        // A null channel is treated as RA01; RA01, RA02 and RA03 map to tabs 0, 1
                        // and 2, and any other code keeps tab 0, so a null channel also opens tab
                        // 0.
                        if (planChannel == null) {
                            planChannel = "RA01";
                        }

                        int tabNumber = 0;
                        if (planChannel.equals("RA01")) {
                            tabNumber = 0;
                        } else if (planChannel.equals("RA02")) {
                            tabNumber = 1;
                        } else if (planChannel.equals("RA03")) {
                            tabNumber = 2;
                        }
                        epgView.selectNumber(tabNumber);

                        contentContainer.addView(epgView);

                        targetView = epgView;

                        ((AdView)(epgView.findViewById(R.id.adview))).loadAd(new AdRequest.Builder().build());
                        break;

                    case LeftLayout.MENU_NOTICE:
                        // The notice page loads a fixed board address; nothing in it depends on
                        // the channel or subMenu.
                        WebNoticeView noticeView = (WebNoticeView) ViewUtils.getInflateView(getContext(), R.layout.web_notice_view);
                        noticeView.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                        noticeView.mZennetoAt = mZennetoAt;

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

                        }
                        noticeView.loadUrl("https://play.broadcaster.example/m/app_notice.html?board_code=radiosection_notice");
                        contentContainer.addView(noticeView);

                        targetView = noticeView;
                        ((AdView)(noticeView.findViewById(R.id.adview))).loadAd(new AdRequest.Builder().build());
                        break;

                    case LeftLayout.MENU_SETTINGS:
                        // The only branch whose page content depends on subMenu, which picks the
                        // settings tab through selectNumber.
                        SettingsView settingsView = (SettingsView) ViewUtils.getInflateView(getContext(), R.layout.settings_view);
                        settingsView.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                        settingsView.mZennetoAt = mZennetoAt;
                        settingsView.selectNumber(subMenu);
                        contentContainer.addView(settingsView);

                        settingsView.setContentDescription("XYZ고릴라 설정");
                        targetView = settingsView;
                        break;

                    case LeftLayout.MENU_PODCAST:
                        Logger.info("-- MENU_ARCHIVE");

                        try {
                            // Saved so that returning to an on-air menu can restore it, as handled
                            // in the on-air branch.
                            pendingFmChannel = dataManager.getFmChannel();

                            // Built from its constructor instead of being inflated; its menu
                            // button opens the left menu just as the list pages do.
                            ArchiveHomeView homeView = new ArchiveHomeView(getContext());
                            homeView.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                            homeView.setMenuClickListener(new EpgViewListener() {
                                @Override
                                public void onOpenLeftMenu() {
                                    try {
                                        mZennetoAt.mSlidingMenuView.setNextPage(0);
                                    } catch (Exception e) {
                                        Logger.error(e);
                                    }
                                }
                            });

                            contentContainer.addView(homeView);

                            targetView = homeView;
                        } catch(Exception e) {
                            Logger.error(e);
                        }
                        break;
                }
            }

            // Example: switching to settings leaves removeDelay at 0, so onSelected runs after the
            // current message; switching to on-air sets -1 and skips this, letting
            // PostLayoutRunnable call it 300 ms after the next layout; re-selecting the same menu
            // also lands here with 0.
            if (onSelectMenuListener != null && removeDelay>=0) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onSelectMenuListener.onSelected(menu,subMenu);
                    }
                },removeDelay);

            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /** 페이드 아웃이 끝나면 대상 뷰를 컨테이너에서 제거하는 애니메이션 */
    public class FadeOutAnimation extends AlphaAnimation
    {
        /**
         * Page to remove when the fade ends; it must be assigned before startAnimation, since the
         * end callback reads it.
         */
        public View view = null;

        public FadeOutAnimation(float fromAlpha, float toAlpha) {
            super(fromAlpha, toAlpha);
            setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The view is removed from the container that is current when the animation
                    // ends; removeViews sets it to null, so an animation that ends after
                    // removeViews has nothing left to remove.
                    RelativeLayout container = getCenterLayout().contentContainer;
                    if (container != null) {
                        container.removeView(view);
                    }
                }
            });

            // A 200 ms fade; fill-after keeps the view at alpha 0 until it is removed, so it does
            // not flash back at full opacity.
            setDuration(200);
            setFillAfter(true);
            setFillEnabled(true);
        }

        /**
         * Lets the anonymous listener reach the outer CenterLayout and read contentContainer as it
         * is when the fade ends.
         */
        final CenterLayout getCenterLayout() {
            return CenterLayout.this;
        }
    }

    /**
     * 레이아웃이 변경된 이후에 선택된 메뉴를 리스너에 알려준다.
     */
    public final void slideToCenterAfterLayout(final int menu, final int subMenu) {
        Logger.info(">> slideToCenterAfterLayoutStateChanged()");
        Logger.info("++ menu: [%d]", menu);
        Logger.info("++ subMenu: [%d]", subMenu);

        // Needs mOnairView to be non-null, which is why only the on-air branch calls it, after
        // creating the view; LayoutStateListener removes itself on its first callback, so each
        // call notifies at most once.
        ViewTreeObserver.OnGlobalLayoutListener listener = new LayoutStateListener(this, menu, subMenu);
        mOnairView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    private void callSelectProgram(final String channel, final String title, final String vodId, final int index) {
        try {
            // Static handoff read by SelectedProgramtAt, set before the activity starts so that
            // screen can reach the main activity.
            SelectedProgramtAt.sZennetoAt = mZennetoAt;

            // Channel, title, vodId and index travel as extras under the KEY_INTENT_BEST_AT keys;
            // the listen-again list always passes index 1.
            Intent intent = new Intent(getContext(), SelectedProgramtAt.class);
            intent.putExtra("KEY_INTENT_BEST_AT_CHANNEL", channel);
            intent.putExtra("KEY_INTENT_BEST_AT_TITLE", title);
            intent.putExtra("KEY_INTENT_BEST_AT_VODID", vodId);
            intent.putExtra("KEY_INTENT_BEST_AT_INDEX", index);

            mZennetoAt.startActivity(intent);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    // 다시듣기에서 아카이브 콜
    private void callArchiveAt(final String vodId, final String title, final String imgUrl,int seqId, final String channelCd) {
        try {
            // Builds the archive screen for a replay item; any failure, such as an unparsable time
            // or a null value, is caught and logged and no activity starts.
            Intent intent = new Intent(getContext(), ArchiveAt.class);
            // seqId is the page number put in the query; the replay click always passes 1.
            String url = String.format("https://static.apis.broadcaster.example/radio-api/podcast/podcast_list?vod_id=%s&page=%d&from=android",vodId,seqId);
            // Typed relisten, with an empty string and two zeros in the remaining slots; it
            // carries the list address built above.
            ChannelInfo channelInfo = new ChannelInfo("relisten",vodId,title,imgUrl,url,"",0,0);
            Bundle bundle = new Bundle();
            // The class loader is set so the ChannelInfo parcelable can be read back from the
            // nested bundle.
            bundle.setClassLoader(ChannelInfo.class.getClassLoader());
            bundle.putParcelable("KEY_BUNDLE_INFO", channelInfo);


            String start_time,end_time;
            // Start and end times come from the cached schedule entry for this vodId, stored as
            // four-digit HHmm text.
            ImageProgram imageProgram = AppInstance.getInstance().getImageProgramFromVodId(vodId);

            start_time = imageProgram.startTime;
            end_time = imageProgram.endTime;

            // Example: startTime 1400 and endTime 1600 parse to afternoon times and format as PM
            // 02:00 and PM 04:00; the AM/PM text follows the default locale.
            SimpleDateFormat parseFormat = new SimpleDateFormat("HHmm");
            Date start = parseFormat.parse(start_time);
            Date end = parseFormat.parse(end_time);
            SimpleDateFormat displayFormat = new SimpleDateFormat("a hh:mm");
            start_time =  displayFormat.format(start);
            end_time = displayFormat.format(end);

            String fm_channel = "";

            // Only RA01 maps to LOVE; every other channel code, including RA03, is labeled POWER.
            if(channelCd.equals("RA01"))
                fm_channel = "LOVE";
            else
                fm_channel = "POWER";

            int type = 2;
            // The header joins the fixed prefix, the channel label and the formatted times, for
            // example LOVE FM PM 02:00 - PM 04:00 after the prefix.
            String headerInfo = String.format("XYZ %s FM %s - %s", fm_channel, start_time, end_time);

            // The ChannelInfo bundle is nested under KEY_BUNDLE_INFO_INNER next to content type 2,
            // the vodId and the header text.
            Bundle extras = new Bundle();
            extras.putBundle("KEY_BUNDLE_INFO_INNER", bundle);
            extras.putInt("KEY_BUNDLE_TYPE_CONTENT", type);
            extras.putString("KEY_BUNDLE_ID_VOD", vodId);
            extras.putString("KEY_BUNDLE_HEADER_INFO", headerInfo);

            intent.putExtras(extras);

            mZennetoAt.startActivity(intent);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * This releases all children and drops the references to the activity and views. selectedMenu
     * cannot run again until mZennetoAt is set again, and the container is looked up again on the
     * next call.
     */
    public void removeViews() {
        Logger.debug("## removeViews");

        // contentContainer is null before the first selectedMenu call or after an earlier
        // removeViews; the resulting exception is logged and the references below are still
        // cleared.
        try {
            contentContainer.removeAllViews();
        } catch(Exception e) {
            Logger.error(e);
        }

        this.contentContainer = null;
        this.targetView = null;
        this.mOnairView = null;
        this.mZennetoAt = null;
    }

    /**
     * 터치 이벤트를 받는 뷰의 표시 여부를 페이드 애니메이션과 함께 변경한다.
     */
    public void setTouchEventViewVisibility(int visibility) {
        // VISIBLE uses fade_in and every other value uses fade_out; the new visibility is applied
        // only when the animation ends, so the overlay keeps its old state while it fades.
        int resId = ((visibility == VISIBLE) ? R.anim.fade_in : R.anim.fade_out);

        Animation animation = AnimationUtils.loadAnimation(getContext(), resId);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                touchEventView.setVisibility(visibility);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // These replace the duration and interpolator from the loaded resource.
        animation.setDuration(200);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());

        touchEventView.startAnimation(animation);
    }

    /**
     * Applies one accessibility mode: 0 and 8 release properties, 2 and 4 release them and then
     * make this layout a focusable item described as 닫기 when it has no description, and 1 sets the
     * focus order for the page; any other value does nothing.
     */
    public void enableAccessibility(int mode) {
        switch(mode) {
            case 0:
                accessibilityHelper.releaseAccessibilityProperties(this);
                break;

            case 2:
            case 4:
                accessibilityHelper.releaseAccessibilityProperties(this);

                if(!isFocusable()) {
                    setFocusable(true);
                }

                setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);

                if(TextUtils.isEmpty(getContentDescription())) {
                    setContentDescription("닫기");
                }
                break;

            case 1:
                // When the on-air page is visible its controls get a fixed focus chain; otherwise
                // a page implementing AccessibleView sets up its own.
                if((null != mOnairView) && (mOnairView.getVisibility() == View.VISIBLE)) {
                    accessibilityHelper.setNextFocus(
                            this,
                            new int[] {
                                    R.id.onair_navi_bar_btn_left,
                                    R.id.onair_broadcast_text_time,
                                    R.id.onair_broadcast_text_title,
                                    R.id.onair_broadcast_text_mc,
                                    R.id.tool_bar_btn_play,
                                    R.id.onair_navi_bar_btn_right});

                    // From API 22 the traversal order is also pinned: the play button follows the
                    // MC text and the right navigation button follows the play button.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                        final View leftView = mOnairView.findViewById(R.id.tool_bar_btn_play);
                        final View rightView = mOnairView.findViewById(R.id.onair_navi_bar_btn_right);

                        leftView.setAccessibilityTraversalAfter(R.id.onair_broadcast_text_mc);
                        rightView.setAccessibilityTraversalAfter(R.id.tool_bar_btn_play);
                    }
                }
                else if((null != targetView) && (targetView instanceof AccessibleView)) {
                    ((AccessibleView)targetView).enableAccessibility();
                }

                // In mode 1 the description that modes 2 and 4 may have set is removed again.
                if(!TextUtils.isEmpty(getContentDescription())) {
                    setContentDescription(null);
                }
                break;

            case 8:
                accessibilityHelper.releaseViewAccessibilityProperties(this);
                break;

            default:
                return;
        }
    }
}
