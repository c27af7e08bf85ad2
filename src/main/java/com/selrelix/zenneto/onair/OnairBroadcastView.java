/*
 * Shows the on-air program for the current channel: its time range, title, guest names, background
 * image, a row of homepage, share and social buttons, and a button that opens the BoraAt screen.
 * Program data arrives through AppInstance listeners registered in initOnairBroadcastView and
 * through ChannelManager event callbacks registered on attach, which lead to onBroadcastProgram or
 * updateEventBroadcastView. Child views are looked up on the first onLayout, and that first layout
 * also starts periodic plan checking; detaching stops it and reattaching resumes it. The watch
 * button's look is set only by setBoraBtnVisible, which plan results, program updates, clicks and
 * a 1.5 second refresh loop all call.
 */
package com.selrelix.zenneto.onair;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrelix.zenneto.BoraAt;
import com.selrelix.zenneto.FuncSharingAt;
import com.selrelix.zenneto.ZennetoAt;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.WebPopupAt;
import com.selrelix.zenneto.data.DataBroadcastPlan;
import com.selrelix.zenneto.data.DataGonggamItem;
import com.selrelix.zenneto.data.Guest;
import com.selrelix.zenneto.data.ImageMap;
import com.selrelix.zenneto.data.ImageProgram;
import com.selrelix.zenneto.data.Program;
import com.selrelix.zenneto.dlimageview.ZDLImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import app.share.Analytics;
import com.selrelix.zenneto.log.UsageTracker;
import com.selrelix.zenneto.helper.GonggamHelper;
import analytics.raas.UserTrackingManager;
import app.playlist.JsonHelper;
import com.selrelix.zenneto.data.BoraPlanChangedListener;
import com.selrelix.zenneto.stream.v2.FmPlayer;
import com.selrelix.zenneto.data.AppInstance;
import com.selrelix.zenneto.data.ChannelManager;
import logging.Logger;
import app.playlist.ChannelUtils;
import app.playlist.DialogUtils;
import com.selrelix.zenneto.utils.PathUtils;
import app.playlist.SecurePreferences;
import app.playlist.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The view registers itself in several roles: as the ZDLImageView download listener and the Glide
 * request listener for the background, and as a ChannelManager event listener between
 * onAttachedToWindow and onDetachedFromWindow.
 */
public class OnairBroadcastView extends RelativeLayout
        implements ZDLImageView.DownloadListener,
        ChannelManager.EventChangedListener,
        ChannelManager.EventChannelChangedListener,
        ChannelManager.EventProgramChangedListener,
        RequestListener<Drawable> {
    /**
     * The owning activity. Clicks, plan callbacks and the event-dialog path dereference it to
     * start activities, reach the audio transport controls and find the log summary view, so it
     * must be set before any of those run.
     */
    public ZennetoAt mZennetoAt = null;
    /**
     * Used only by selteVikItems to reach the log summary view that receives the fetched items.
     */
    public OnairView mOnairView = null;

    /**
     * True until the first onLayout finishes. It makes the child-view lookup, the listener wiring
     * and the start of periodic plan checking happen once per view instance.
     */
    public boolean firstLayout = true;

    /**
     * Shared singleton. It supplies the FM channel, the current program, the broadcast plans and
     * the plan checker read throughout this view.
     */
    public final AppInstance broadcastData = AppInstance.getInstance();

    public ZDLImageView bgImageView = null;
    public TextView timeText = null;
    public TextView titleText = null;
    public TextView mcText = null;
    public ImageView boraButton = null;
    public ImageView funcButton = null;
    /**
     * True from startBoraActivity until its delayed launch runs, about 50 ms later. While it is
     * set, a watch button tap takes the else branch of the click handler, where no case matches
     * the watch button, so a second launch cannot be queued.
     */
    public boolean boraStarting = false;

    /**
     * Holds the end-of-event dialog so that only one is built at a time. It is cleared when the
     * user confirms or cancels, and on every attach and detach.
     */
    public AlertDialog eventDialog;

    /**
     * The background URL picked by reloadMcImage. downloadImageViewFailed reuses it for retries,
     * so it must stay in step with the image being shown.
     */
    public String bgImageUrl = null;
    public int bgRetryCount = 0;

    /**
     * True while periodic plan checking runs. Plan callbacks act on the user only when it is
     * false, and a watch button tap chooses between a one-shot check and a direct emergency-plan
     * fetch based on it.
     */
    public boolean boraPlanChecking = false;
    /**
     * Records on detach whether checking was running, because stopBoraPlanCheckingPeriodically
     * clears boraPlanChecking. onAttachedToWindow uses it to restart checking.
     */
    private boolean boraPlanCheckingDetached = false;
    /**
     * Mirrors whether the watch button was last set VISIBLE, so onAttachedToWindow can restart the
     * refresh loop that detaching cancelled.
     */
    private boolean boraRefreshing = false;
    /**
     * Receives results from the plan checker. It reconciles the emergency plan with the scheduled
     * FM and watch-channel programs, sets the watch button, and when periodic checking is off
     * either launches BoraAt or reports that nothing is playing. Only the RA01 and RA02 channels
     * are handled; any other channel makes the callback a no-op.
     */
    public BoraPlanChangedListener boraPlanChangedListener = new BoraPlanChangedListener() {
        @Override
        public void onPlanChanged(DataBroadcastPlan plan, Throwable e1) {
            // A null FM channel is treated as an empty string, so the equals checks below cannot
            // throw.
            final String channel = broadcastData.getFmChannel() == null ? "" : broadcastData.getFmChannel();
            boolean supportBoraChannel = channel.equals("RA01") || channel.equals("RA02");

            if(supportBoraChannel) {
                if (plan != null) {
                    Logger.info("++ onPlanChanged plan in OnairBroadcastView: %s", plan);
                }
                if (e1 != null) {
                    Logger.info("++ onPlanChanged error in OnairBroadcastView: %s", e1);
                }

                Program current = null;
                // The emergency program comes from the plan passed in. It stays null when the
                // plan, its program list, or the list contents are missing.
                if (plan != null && plan.programs != null && !plan.programs.isEmpty()) {
                    current = broadcastData.getEmergencyBoraProgram(plan.programs);
                }

                // The FM program that is scheduled for now, read from the shared data without the
                // emergency plan applied.
                Program scheduledProgramWithoutEmergency = broadcastData.getCurrentProgram();

                Program scheduledBoraProgram = null;

                // The program scheduled for now on the watch channel. It stays null when that
                // channel has no plan or its plan has no programs.
                final DataBroadcastPlan boraPlan = broadcastData.getBroadcastPlanFromChannel(broadcastData.getBoraChannel());
                if (boraPlan != null) {
                    if (boraPlan.programs != null && !boraPlan.programs.isEmpty()) {
                        scheduledBoraProgram = broadcastData.getCurrentProgram(boraPlan.programs);
                    }
                }

                // True when either scheduled program is missing. For example, if an FM program is
                // current but the watch-channel plan has no entry for now, this is true even when
                // the emergency program exists.
                final boolean hasNoPlans = scheduledProgramWithoutEmergency == null || scheduledBoraProgram == null;
                boolean hasNoPlansAndEmergencyFailed = hasNoPlans && current == null;
                final boolean hasPlansButEmergencyFailed = current == null && !hasNoPlans;
                // This is evaluated only when both scheduled programs exist, because the first
                // operand short-circuits otherwise, so scheduledProgramWithoutEmergency is
                // non-null when its viewRadio is read.
                final boolean emergencyFailedButShowingByPlan = hasPlansButEmergencyFailed && !TextUtils.isEmpty(scheduledProgramWithoutEmergency.viewRadio);
                // The emergency plan counts as showing something only when it yields a program
                // whose viewRadio is non-empty.
                final boolean showingEmergency = current != null && !TextUtils.isEmpty(current.viewRadio);
                Logger.info("++ onPlanChanged current: %s", current);
                Logger.info("++ onPlanChanged scheduledProgram: %s", scheduledProgramWithoutEmergency);
                Logger.info("++ onPlanChanged scheduledBoraProgram: %s", scheduledBoraProgram);
                Logger.info("++ onPlanChanged hasNoPlans(%s), hasNoPlansAndEmergencyFailed(%s), hasPlansButEmergencyFailed(%s), emergencyFailedButShowingByPlan(%s), showingEmergency(%s)",
                        hasNoPlans,
                        hasNoPlansAndEmergencyFailed,
                        hasPlansButEmergencyFailed,
                        emergencyFailedButShowingByPlan,
                        showingEmergency);

                boolean isSameVodIdWithEmergency = false;
                boolean needToChangeViewRadio = false;

                // Both scheduled programs and the emergency program are non-null inside this
                // block. The vodId and viewRadio values are compared null-safely, so a program
                // carrying a null field is treated as not matching.
                if(!hasNoPlans && current != null) {
                    isSameVodIdWithEmergency = current.vodId != null && current.vodId.equals(scheduledProgramWithoutEmergency.vodId);
                    Logger.info("++ onPlanChanged isSameVodIdWithEmergency: %s", isSameVodIdWithEmergency);
                    if(isSameVodIdWithEmergency) {
                        // A change is needed only when the watch-channel program's viewRadio
                        // differs from the emergency program's value. TextUtils.equals treats two
                        // nulls as equal.
                        needToChangeViewRadio = !TextUtils.equals(scheduledBoraProgram.viewRadio, current.viewRadio);
                        Logger.info("++ onPlanChanged needToChangeViewRadio: %s", needToChangeViewRadio);
                        if(needToChangeViewRadio) {
                            // If the emergency program has an empty viewRadio, an empty string is
                            // written instead. For example, emergency and FM program share vodId
                            // X, the emergency viewRadio is "" and the watch program has "abc":
                            // the watch program gets "", and the FM program gets "" too if its
                            // value differs. These writes change the program objects the shared
                            // data returns.
                            final String newViewRadio = showingEmergency ? current.viewRadio : "";
                            scheduledBoraProgram.viewRadio = newViewRadio;
                            if(!TextUtils.equals(scheduledProgramWithoutEmergency.viewRadio, newViewRadio)) {
                                scheduledProgramWithoutEmergency.viewRadio = scheduledBoraProgram.viewRadio;
                                // The FM program's viewRadio has changed, so the registered
                                // program listeners are notified to re-read it.
                                broadcastData.runOnBroadcastProgramListeners();
                            }
                        }
                    }
                }

                // The button is hidden when the scheduled programs are missing and the emergency
                // program has no viewRadio. It is shown when only the FM schedule offers
                // viewRadio, or when the emergency program does while no schedule exists. When
                // both schedules and an emergency program exist, neither branch runs and the
                // button keeps its state.
                boolean forcedInvisibleButton = hasNoPlans && (current == null || TextUtils.isEmpty(current.viewRadio));
                Logger.info("++ onPlanChanged forcedInvisibleButton: %s", forcedInvisibleButton);
                if(forcedInvisibleButton) {
                    Logger.debug("--     onPlanChanged bora button INVISIBLE!     --");
                    setBoraBtnVisible(View.INVISIBLE);
                } else if(emergencyFailedButShowingByPlan || hasNoPlans && showingEmergency) {
                    Logger.debug("--     onPlanChanged bora button VISIBLE!     --");
                    setBoraBtnVisible(View.VISIBLE);
                }

                // boraPlanChecking is false here when the check came from a watch button tap
                // through startBoraPlanChecker(-1). The result is then acted on, and only
                // showingEmergency leads to a launch. During periodic checks, only the button
                // state above changes.
                if(!boraPlanChecking) {
                    if(showingEmergency) {
                        setBoraBtnVisible(View.VISIBLE);
                        startBoraActivity(true);
                    }
                    else {
                        setBoraBtnVisible(View.INVISIBLE);
                        showBoraNotPlayingDialog();
                    }
                }
            }
        }
    };

    /**
     * Shared click handler for the watch, share, and two of the social buttons. Watch taps run a
     * network check followed by a plan check. Other taps use the program in broadcastProgram and
     * need it to be non-null.
     */
    public View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Logger.info(">> onClick");

            if (view == boraButton && !boraStarting) {
                Logger.info("-- 보는 라디오!!");
                // When there is no network, playback is stopped and an alert is shown. No plan
                // check runs.
                if(NetworkUtils.getCheckNetwork(getContext().getApplicationContext()) == NetworkUtils.NETWORK_DISCONNECTED) {
                    try {
                        mZennetoAt.getAudioBrowserHelper().getTransportControls().stop();
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                    DialogUtils.alert(getContext(), "", getContext().getString(R.string.popup_message_network_disconnected_internet));
                    return;
                }
                // With periodic checking off, an immediate one-shot check is started, and its
                // result reaches boraPlanChangedListener while boraPlanChecking is false, so that
                // listener launches BoraAt or shows the dialog. With checking on, the listener
                // would not act, so the emergency plan is fetched and evaluated here instead.
                if (!boraPlanChecking) {
                    startBoraPlanChecker(-1);
                }
                else {
                    requestEmergencyPlan();
                }
            } else {
                // info 버튼 클릭
                if (broadcastProgram != null) {
                    Intent intent = null;

                    if (view == null) {// 트위터 버튼
                        intent = new Intent(mZennetoAt, WebPopupAt.class);
                        intent.putExtra("INTENT_KEY_TITLE", broadcastData.getFmChannelTitle());
                        intent.putExtra("INTENT_KEY_SUB_TITLE", broadcastProgram.title);
                        intent.putExtra("INTENT_KEY_URL", "https://mobile.twitter.com/example_radio/tweets");
                        mZennetoAt.startActivity(intent);
                        mZennetoAt.overridePendingTransition(R.anim.slide_bottom_to_top, 0);
                        Analytics.sendFA(getContext(), "social", "twitter");

                    } else if (view == null) {
                        intent = new Intent(mZennetoAt, WebPopupAt.class);
                        intent.putExtra("INTENT_KEY_TITLE", broadcastData.getFmChannelTitle());
                        intent.putExtra("INTENT_KEY_SUB_TITLE", broadcastProgram.title);
                        intent.putExtra("INTENT_KEY_URL", "https://m.facebook.com/exampleradio");
                        mZennetoAt.startActivity(intent);
                        mZennetoAt.overridePendingTransition(R.anim.slide_bottom_to_top, 0);
                        Analytics.sendFA(getContext(), "social", "facebook");

                    } else if (view == funcButton) {
                        // The share screen gets a link built from the vodId of the current program
                        // in the shared data, not from broadcastProgram.
                        intent = new Intent(mZennetoAt, FuncSharingAt.class);
                        intent.putExtra("snsUrl",
                                "https://radio.example/s/oa.jsp?c=" + broadcastData
                                        .getCurrentProgram().vodId);
                        mZennetoAt.startActivity(intent);
                        Analytics.sendFA(getContext(), "social", "share");
                    }
                }
            }
        }

    };

    /**
     * Created in initHandlerAndHelper with selteVikListener. It stays null if construction throws,
     * which the null-program path in onBroadcastProgram checks for.
     */
    public GonggamHelper gonggamHelper;
    /**
     * Receives log items and DJ comments fetched by gonggamHelper and pushes them into the on-air
     * log summary view.
     */
    public GonggamHelper.SelteVikListener selteVikListener = new GonggamHelper.SelteVikListener() {
        @Override
        public void selteVikItems(ArrayList<DataGonggamItem> items, JsonHelper param) {
            try {
                String strChannelCd = ChannelManager.getInstance().getCurrentChannel();
                // For the event channel "ER01", logs tagged with that channel are applied here.
                // Logs tagged with the FM channel are applied in the check below only when another
                // channel is current.
                if(strChannelCd.equals("ER01")) {
                    // mUserData1 carries the channel the request was made for. A null value or a
                    // non-String value throws here, and the catch below logs it, so no logs are
                    // applied.
                    if(((String) param.mUserData1).contentEquals(strChannelCd)) {
                        mOnairView.mOnairLogSummaryView
                                .resetGonggamLogs(items);
                    }
                } else if (((String) param.mUserData1).contentEquals(broadcastData.getFmChannel())) {
                    mOnairView.mOnairLogSummaryView
                            .resetGonggamLogs(items);
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }

        @Override
        public void selteVikDjComment(String strComment) {
            // DJ comments are shown only while the helper reports the ER01 channel. For any other
            // channel the comment is dropped here.
            String strChannelCd = GonggamHelper.getChannel(broadcastData);
            if(strChannelCd.equals("ER01")) {
                // An empty comment is replaced by a title: ChannelManager's current item title
                // when the channel check yields ER01, otherwise the title of the current FM
                // program.
                if (ChannelUtils.isEmpty(strComment)) {
                    strComment = GonggamHelper.getChannel(broadcastData)
                            .equals("ER01") ? ChannelManager
                            .getInstance().getCurrentItem().title : broadcastData
                            .getCurrentProgram().title;
                }
                Logger.info("++ djComment: [%s]", strComment);
                // Reaches the log summary view through the activity's center layout rather than
                // through mOnairView.
                mZennetoAt.mCenterLayout.mOnairView.mOnairLogSummaryView.resetDjComment(strComment);
            }
        }

        @Override
        public void selteVikWillDonwload(JsonHelper param) {}
    };

    /**
     * Bound to the main looper, so refreshBoraButtonTask always runs on the UI thread. It is
     * created in the constructors, before any layout.
     */
    public Handler uiHandler;

    /**
     * Both constructors create the handler and the helper before inflation finishes, so they exist
     * by the time onLayout and the listeners run.
     */
    public OnairBroadcastView(Context context) {
        super(context);
        initHandlerAndHelper();
    }

    public OnairBroadcastView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHandlerAndHelper();
    }

    /**
     * Exceptions are only logged, which leaves uiHandler or gonggamHelper null. A null uiHandler
     * would make setBoraBtnVisible and onDetachedFromWindow throw.
     */
    public final void initHandlerAndHelper() {
        try {
            uiHandler = new Handler(Looper.getMainLooper());
            gonggamHelper = new GonggamHelper(this.getContext(), selteVikListener);
        } catch(Exception e) {
            Logger.error(e);
        }
    }

    // re-posts itself through setBoraBtnVisible every 1.5 seconds while the button is visible
    public Runnable refreshBoraButtonTask = new Runnable() {
        @Override
        public void run() {
            setBoraBtnVisible(View.VISIBLE);
        }
    };

    /**
     * Must be called by the owner for program updates to reach this view. Each listener is removed
     * before it is added, so repeated calls leave exactly one registration of each.
     */
    public void initOnairBroadcastView() {
        Logger.debug("## initOnairBroadcastView");
        Logger.info(">> initOnairBroadcastView");

        Logger.info("++ mGData = [%s]", broadcastData);
        if (broadcastData != null) {
            broadcastData.removeOnBroadcastProgramListener(onBroadcastProgramListener);
            broadcastData.removeOnBroadcastProgramErrorListener(onBroadcastProgramErrorListener);

            broadcastData.addOnBroadcastProgramListener(onBroadcastProgramListener);
            broadcastData.addOnBroadcastProgramErrorListener(onBroadcastProgramErrorListener);


        }
    }

    /**
     * The last non-null program shown. The info-button click path reads it, and onBroadcastProgram
     * compares its parent vodId to detect a program change.
     */
    public Program broadcastProgram = null;
    /**
     * Main path for FM program updates. A non-null program fills the time, title, guests, info
     * buttons, background, log data and watch button. A null program clears all of them. The steps
     * run in nested try blocks, so a failure in one step does not undo the steps before it.
     */
    public AppInstance.OnBroadcastProgramListener onBroadcastProgramListener = new AppInstance.OnBroadcastProgramListener() {
        @Override
        public void onProgramImage(Program param) {
        }

        @Override
        public void onBroadcastProgram(Program program) {
            Logger.info(">> onBroadcastProgram()");
            Logger.info(">> onBroadcastProgram");
            try {
                // Updates are ignored while no channel is selected, and while the ER01 event
                // channel plays, since updateEventBroadcastView fills the view for events.
                String currentChannel = ChannelManager.getInstance().getCurrentChannel();
                if (TextUtils.isEmpty(currentChannel))
                    return;

                if (currentChannel.contentEquals("ER01")) {
                    Logger.info("-- 이벤트 오디오 청취 중!");
                    return;
                }

                // A null program means there is nothing on air. Text is cleared, the info buttons
                // and their area are hidden, the background is cleared, and the log helper is
                // reset with no program and an empty DJ comment.
                if (program == null) {// show empty info
                    if (timeText != null) {
                        timeText.setText(null);
                    }
                    if (titleText != null) {
                        titleText.setText(null);
                    }
                    if (mcText != null) {
                        mcText.setText(null);
                    }
                    if (homeButton != null && homeButton.getVisibility()==VISIBLE)
                        homeButton.setVisibility(View.GONE);
                    if (funcButton != null && funcButton.getVisibility()==VISIBLE)
                        funcButton.setVisibility(View.GONE);
                    if (facebookButton != null && facebookButton.getVisibility()==VISIBLE)
                        facebookButton.setVisibility(View.GONE);
                    if (instagramButton != null && instagramButton.getVisibility()==VISIBLE)
                        instagramButton.setVisibility(View.GONE);
                    if (twitterButton != null && twitterButton.getVisibility()==VISIBLE)
                        twitterButton.setVisibility(View.GONE);
                    findViewById(R.id.onair_broadcast_btn_area).setVisibility(View.GONE);

                    final String channel = broadcastData.getFmChannel() == null ? "" : broadcastData.getFmChannel();
                    boolean supportBoraChannel = channel.equals("RA01") || channel.equals("RA02");
                    // On RA01 and RA02 the watch button is left alone, because the plan checker
                    // decides its state for those channels.
                    if( !supportBoraChannel ) {
                        setBoraBtnVisible(View.INVISIBLE);
                    }
                    reloadMcImage(null);

                    if (gonggamHelper != null) {
                        gonggamHelper.setData(null, currentChannel);
                        gonggamHelper.refreshSelteVikPreview();
                        OnairLogSummaryView gonggamView = mZennetoAt.mCenterLayout.mOnairView.mOnairLogSummaryView;
                        if (gonggamView != null) {
                            gonggamView.resetDjComment("");
                        }
                    }
                    return;
                }

                Program prev = broadcastProgram;
                if (prev != null) {
                    // The usage tracker is told only when a previous program exists and its parent
                    // vodId differs. The first program after construction is not reported.
                    if (!prev.pVodId.equals(program.pVodId)) {
                        UsageTracker.getInstance(getContext().getApplicationContext()).setProgram(program.pVodId);
                    }
                }

                // Stored before any view is touched, so the click handler sees the new program
                // even if a later step throws.
                broadcastProgram = program;
                // HHmm
                try {
                    // Times arrive as four-digit HHmm strings. For example, "0930" and "1100" are
                    // parsed and then formatted with the default locale, giving a morning marker
                    // plus "9:30" and "11:00", joined with "-". A parse failure blanks the text
                    // and its content description.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("HHmm");
                    Date startTime = dateFormat.parse(program.startTime);
                    Date endTime = dateFormat.parse(program.endTime);

                    // a h:mm
                    SimpleDateFormat dateFormat2 = new SimpleDateFormat("a h:mm");
                    String startTimeTxt = dateFormat2.format(startTime);
                    String endTimeTxt = dateFormat2.format(endTime);

                    timeText.setText(startTimeTxt + "-" + endTimeTxt);
                    final View tlv = timeText;
                    if(tlv != null) {
                        // Accessibility text built from the same two formatted times.
                        final String contentDescription = "방송시간" + startTimeTxt + "에서 " + endTimeTxt + "까지";
                        tlv.setContentDescription(contentDescription);
                    }

                } catch (Exception e) {
                    Logger.error(e);
                    timeText.setText("");
                    final View tlv = timeText;
                    if(tlv != null) {
                        tlv.setContentDescription("");
                    }
                }

                titleText.setText(program.title);
                // Guest names are joined with ", ", so guests A and B give "A, B". No guests, or
                // an empty list, leaves the string empty, and the guest line is then hidden.
                String strGuestsName = "";
                if (program.guests != null) {
                    for (int i = 0; i < program.guests.size(); i++) {
                        Guest guest = program.guests.get(i);
                        if (i != 0) {
                            strGuestsName += ", ";
                        }
                        strGuestsName += guest.name;
                    }
                }

                if (!ChannelUtils.isEmpty(strGuestsName)) {
                    mcText.setText(strGuestsName);
                    mcText.setVisibility(View.VISIBLE);
                    final TextView mctv = mcText;
                    if(mctv != null) {
                        final String contentDescription = "게스트" + strGuestsName;
                        mctv.setContentDescription(contentDescription);
                    }
                } else {
                    mcText.setVisibility(View.GONE);
                    final TextView mctv = mcText;
                    if(mctv != null) {
                        final String contentDescription = "";
                        mctv.setContentDescription(contentDescription);
                    }
                }

                // 정보 버튼
                boolean hasInfoButton = false;

                try {
                    // 프로그램 이미지 정보에서 URL 등을 불러온다.
                    final ImageProgram imgProgram = broadcastData
                            .getImageProgramFromVodId(program.vodId);
                    // The share button is shown or hidden together with the homepage button, based
                    // only on whether a homepage URL exists.
                    if (imgProgram.homepage_url.equals("")) {
                        homeButton.setVisibility(View.GONE);
                        funcButton.setVisibility(View.GONE);
                    } else {
                        hasInfoButton = true;
                        // add homepage url button
                        homeButton.setVisibility(View.VISIBLE);
                        funcButton.setVisibility(View.VISIBLE);
                        homeButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(imgProgram.homepage_url));
                                mZennetoAt.startActivity(intent);
                                Analytics.sendFA(getContext(), "social", "homepage");
                            }
                        });

                    }

                    // FB, INSTAGRAM, TWITTER
                    facebookButton.setVisibility(View.GONE);
                    instagramButton.setVisibility(View.GONE);
                    twitterButton.setVisibility(View.GONE);

                    // add sns button
                    if (!imgProgram.sns_first_type.equals("")) {
                        hasInfoButton = true;
                        ImageView firstButton = null;
                        if (imgProgram.sns_first_type.equals("instagram")) {
                            firstButton = instagramButton;

                        } else if (imgProgram.sns_first_type.equals("facebook")) {
                            firstButton = facebookButton;

                        } else if (imgProgram.sns_first_type.equals("twitter")) {
                            firstButton = twitterButton;
                        }

                        if (firstButton != null) {
                            firstButton.setVisibility(View.VISIBLE);
                            // The listener captures this program's imgProgram, so the button keeps
                            // opening this URL until a later update replaces the listener.
                            firstButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Uri uri = Uri
                                            .parse(imgProgram.sns_first_url);
                                    Intent intent = new Intent(Intent.ACTION_VIEW).setData(uri);
                                    mZennetoAt.startActivity(intent);
                                    try {
                                        Analytics.sendFA(getContext(), "social", imgProgram.sns_first_type);
                                    } catch (Exception e) {
                                        Logger.error(e);
                                    }

                                }
                            });
                        }
                    }

                    if (!imgProgram.sns_second_type.equals("")) {
                        hasInfoButton = true;

                        ImageView secondButton = null;
                        if (imgProgram.sns_second_type.equals("instagram")) {
                            secondButton = instagramButton;

                        } else if (imgProgram.sns_second_type.equals("facebook")) {
                            secondButton = facebookButton;

                        } else if (imgProgram.sns_second_type.equals("twitter")) {
                            secondButton = twitterButton;
                        }

                        if (secondButton != null) {

                            secondButton.setVisibility(View.VISIBLE);
                            secondButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Uri uri = Uri
                                            .parse(imgProgram.sns_second_url);
                                    Intent intent = new Intent(Intent.ACTION_VIEW).setData(uri);
                                    mZennetoAt.startActivity(intent);
                                    try {
                                        Analytics.sendFA(getContext(), "social", imgProgram.sns_second_type);
                                    } catch (Exception e) {
                                        Logger.error(e);
                                    }
                                }
                            });
                        }
                    }

                    // The button row is shown only when at least one homepage or social entry
                    // exists.
                    if (!hasInfoButton) {
                        findViewById(R.id.onair_broadcast_btn_area).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.onair_broadcast_btn_area).setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    // If hiding the area also fails, the method returns here. That skips the
                    // image, log, and watch button updates below for this program.
                    try {
                        findViewById(R.id.onair_broadcast_btn_area).setVisibility(View.GONE);
                        Logger.error("+++ xyz layout error : " + e.toString());
                    } catch (Exception e2) {
                        Logger.error(e2);
                        return;
                    }

                }

                try {
                    // The background, log data and watch button are updated last, in their own try
                    // block, so a failure here leaves the text and buttons already set.
                    reloadMcImage(program);

                    final String channel = GonggamHelper.getChannel(program, broadcastData);
                    Logger.info("++ channel: [%s]", channel);

                    gonggamHelper.setData(program, channel);
                    gonggamHelper.refreshSelteVikPreview();

                    // The watch button follows the program's viewRadio. On channels other than
                    // RA03, INVISIBLE keeps the button on screen with the disabled image.
                    if (!ChannelUtils.isEmpty(program.viewRadio)) {
                        // 보는라디오 버튼 VISIBLE
                        setBoraBtnVisible(View.VISIBLE);
                    } else {
                        // 보는라디오 버튼 INVISIBLE
                        setBoraBtnVisible(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    };

    /**
     * Lets the owner pass the same listener instance to AppInstance, so registration and removal
     * match.
     */
    public AppInstance.OnBroadcastProgramListener getOnBroadcastProgramListener() {
        return onBroadcastProgramListener;
    }

    /**
     * A failed program load is shown the same way as having no program: the view is cleared
     * through forcedChangeProgram(null).
     */
    public final AppInstance.OnBroadcastProgramErrorListener onBroadcastProgramErrorListener = new AppInstance.OnBroadcastProgramErrorListener() {
        @Override
        public void onBroadcastProgramError(Throwable throwable) {
            Logger.error(throwable);
            forcedChangeProgram(null);
        }
    };

    @Override
    public void downloadImageViewSuccess(ZDLImageView view) {
        Logger.info(">> downloadImageViewSuccess");
    }

    @Override
    public void downloadImageViewFailed(ZDLImageView view) {
        Logger.info(">> downloadImageViewFailed");
        Logger.info("++ mnImgBGRetryCount = [%d]", bgRetryCount);

        // Each failure retries the load, up to 10 retries. After that the image is cleared. The
        // counter is reset whenever a new background load starts.
        if (bgRetryCount < 10) {
            bgRetryCount++;
            try {
                // Retries reuse bgImageUrl without the listener and cache options that
                // reloadMcImage sets.
                Glide.with(getContext())
                        .load(bgImageUrl)
                        .into(bgImageView);
            } catch (Exception e2) {
                Logger.error(e2);
            }
        } else {
            bgImageView.setImageBitmap(null);
        }
    }

    /**
     * Picks a background URL from the program's image list and loads it with Glide. It also
     * records the image file name in secure preferences. A null program or a program without image
     * data clears the background.
     */
    public final void reloadMcImage(Program program) {
        Logger.debug("## reloadMcImg");
        Logger.info(">> reloadMcImg");

        if (program == null || program.imageProgram == null) {
            bgImageView.setImageBitmap(null);
            return;
        }

        // The width is only logged. The image choice does not depend on it.
        int width = getWidth();
        Logger.info("++ width = [%d]", width);
        try {
            final ImageProgram imgProgram = program.imageProgram;

            // Reset first, so a program with no matching image cannot reuse the previous program's
            // URL for retries.
            bgImageUrl = null;
            if (imgProgram != null) {
                // Only the first image whose size contains "640x1136" is used. When none matches,
                // no background is loaded and the image is cleared.
                for (ImageMap imgMap : imgProgram.imgs) {
                    if (imgMap.size.indexOf("640x1136") >= 0) {
                        Logger.info("-- 640x1136 이미지 사용");
                        Logger.info("++ width: [%d]", width);
                        bgImageUrl = imgMap.source;
                        break;
                    }
                }
            }

            Logger.info("++ mStrImgBgUrl: [%s]", bgImageUrl);
            Logger.info("++ mStrImgMcUrl: [%s]", null);

            if (bgImageUrl != null) {
                // A new load starts with a fresh retry budget.
                bgRetryCount = 0;
                try {
                    // Registers this view as the request listener, so onLoadFailed and
                    // onResourceReady set the background behind the image. The memory cache is
                    // skipped while the disk cache stays on.
                    Glide.with(this.getContext())
                            .load(bgImageUrl)
                            .addListener(this)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .into(bgImageView);
                } catch (Exception e2) {
                    Logger.error(e2);
                }

                // The last path component of the URL is written to secure preferences only when it
                // differs from the stored name, which avoids a write on every program update.
                String fileName = PathUtils.getLastPathComponent(bgImageUrl);
                String mainImageName = SecurePreferences.getStringValue("KEY_MAIN_BG_IMG_NAME", getContext());
                if (mainImageName == null || !fileName.contentEquals(mainImageName)) {
                    SecurePreferences.putStringValue("KEY_MAIN_BG_IMG_NAME", fileName, getContext());
                }
            } else {
                bgImageView.setImageBitmap(null);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * On failure the default drawable becomes the view's background. Returning false lets Glide
     * continue its normal failure handling on the target.
     */
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target,
                                boolean isFirstResource) {
        if (bgImageView != null) {
            bgImageView.setBackgroundResource(R.drawable.main_default_v2);
        }

        return false;
    }

    /**
     * Once the image is ready, the background is set to a solid dark grey. Returning false lets
     * Glide place the drawable on the target as usual.
     */
    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                   DataSource dataSource, boolean isFirstResource) {
        if (bgImageView != null) {
            bgImageView.setBackgroundColor(Color.parseColor("#333333"));
        }

        return false;
    }

    /**
     * Undoes what attach and first layout set up: the event listeners, the refresh loop, periodic
     * checking and the plan listener. Whether checking was running is recorded before
     * stopBoraPlanCheckingPeriodically clears that flag.
     */
    @Override
    public void onDetachedFromWindow() {
        ChannelManager.getInstance().removeOnEventProgramChangedListener(this);
        ChannelManager.getInstance().removeOnEventVisibilityChangedListener(this);
        ChannelManager.getInstance().removeOnEventChangedListener(this);
        uiHandler.removeCallbacks(refreshBoraButtonTask);
        boraPlanCheckingDetached = boraPlanChecking;
        stopBoraPlanCheckingPeriodically();
        broadcastData.getBoraPlanCheker().removeBoraPlanChangedListener(boraPlanChangedListener);
        eventDialog = null;
        super.onDetachedFromWindow();
    }

    /**
     * Re-registers the event listeners removed on detach. It restarts the button refresh loop if
     * the button was visible, and resumes periodic checking if it ran before detaching.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        eventDialog = null;

        ChannelManager.getInstance().addOnEventChangedListener(this);
        ChannelManager.getInstance().addOnEventVisibilityChangedListener(this);
        ChannelManager.getInstance().addOnEventProgramChangedListener(this);
        if (boraRefreshing) {
            setBoraBtnVisible(View.VISIBLE);
        }
        if (boraPlanCheckingDetached) {
            boraPlanCheckingDetached = false;
            startBoraPlanCheckingPeriodically(null);
        }
    }

    /**
     * Sends a program, or null to clear the view, through the same path as an AppInstance update.
     * That path ignores it while no channel is set or while ER01 is current.
     */
    public void forcedChangeProgram(Program program) {
        Logger.info(">> forcedChanedProgram()");

        try {
            onBroadcastProgramListener.onBroadcastProgram(program);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Fills the view for an event-channel program. Unlike onBroadcastProgram, it does not touch
     * the info buttons or the accessibility text. It also refreshes the DJ comment, and it does
     * nothing for a null program.
     */
    public final void updateEventBroadcastView(Program program) {
        Logger.info(">> updateEventBroadcastView()");

        if (program == null) {
            Logger.info("-- 프로그램 데이터 없음!");
            return;
        }

        try {
            // HHmm
            try {
                // Same HHmm to "a h:mm" conversion as onBroadcastProgram. A parse failure blanks
                // only the time text.
                SimpleDateFormat dateFormat = new SimpleDateFormat("HHmm");
                Date startTime = dateFormat.parse(program.startTime);
                Date endTime = dateFormat.parse(program.endTime);
                // a h:mm
                SimpleDateFormat dateFormat2 = new SimpleDateFormat("a h:mm");
                String dateStr = dateFormat2.format(startTime) + "-"
                        + dateFormat2.format(endTime);
                Logger.info("++ dateStr: [%s]", dateStr);
                timeText.setText(dateStr);
            } catch (Exception e) {
                Logger.error(e);
                timeText.setText("");
            }

            Logger.info("++ program.title: [%s]", program.title);
            titleText.setText(program.title);

            // Guests are joined with ", " as in onBroadcastProgram. An empty result hides the
            // guest line.
            String strGuestsName = "";
            if (program.guests != null) {
                for (int i = 0; i < program.guests.size(); i++) {
                    Guest guest = program.guests.get(i);
                    if (i != 0) {
                        strGuestsName += ", ";
                    }
                    strGuestsName += guest.name;
                }
            }

            if (!ChannelUtils.isEmpty(strGuestsName)) {
                Logger.info("++ guestsText: [%s]", strGuestsName);
                mcText.setText(strGuestsName);

                mcText.setVisibility(View.VISIBLE);
            } else {
                mcText.setVisibility(View.GONE);
            }

            try {
                reloadMcImage(program);

                final String channel = GonggamHelper.getChannel(program, broadcastData);
                Logger.info("++ channel: [%s]", channel);

                // The helper is given the program and its resolved channel before both refreshes,
                // so they fetch data for that channel.
                gonggamHelper.setData(program, channel);
                gonggamHelper.refreshDjComment();
                gonggamHelper.refreshSelteVikPreview();

                Logger.info("++ program.viewRadio: [%s]", program.viewRadio);
                if (!ChannelUtils.isEmpty(program.viewRadio)) {
                    setBoraBtnVisible(View.VISIBLE);
                } else {
                    setBoraBtnVisible(View.INVISIBLE);
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Tells the user nothing is playing. Confirming or cancelling sets the button INVISIBLE, which
     * on channels other than RA03 shows the disabled image.
     */
    public final void showBoraNotPlayingDialog() {
        // 재생 라디오가 없다고 보여준다.
        DialogUtils.alert(this.getContext(), "", this.getContext().getString(R.string.label_bora_not_playing_now),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setBoraBtnVisible(View.INVISIBLE);
                    }
                },
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        setBoraBtnVisible(View.INVISIBLE);
                    }
                });
    }

    /**
     * Stops current playback, then opens BoraAt 50 ms later on the main looper with the emergency
     * flag and request code 1000. boraStarting blocks repeat taps until the launch runs. The
     * static activity reference is set just before the launch.
     */
    public final void startBoraActivity(final boolean emergency) {
        boraStarting = true;
        try {
            mZennetoAt.getAudioBrowserHelper().getTransportControls().stop();
        } catch (Exception e) {
            Logger.error(e);
        }

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(mZennetoAt, BoraAt.class);
                intent.putExtra("emergency", emergency);
                BoraAt.staticZennetoAt = mZennetoAt;
                mZennetoAt.startActivityForResult(intent, 1000);
                boraStarting = false;

                try {
                    // Tracking reads the current program's vodId from the shared data. A failure
                    // here is only logged, after the screen has already opened.
                    new UserTrackingManager(getContext().getApplicationContext())
                            .sendBora(broadcastData.getFmChannel(),
                                    broadcastData.getCurrentProgram().vodId);
                    Analytics.sendFA(getContext(), "main_button", "bora");
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
        }, 50);
    }

    private void requestEmergencyPlan() {
        getBroadcastPlanEmergency();
    }

    /**
     * Fetches the emergency plan from the configured URL, or from a built-in default when none is
     * set. It then runs the same schedule and emergency checks as boraPlanChangedListener, and
     * either launches BoraAt or shows the not-playing dialog.
     */
    private void getBroadcastPlanEmergency()
    {
        String boraEmergencyUrl = broadcastData.getBoraEmergencyPlanUrl();
        final String emergencyPlanURL = TextUtils.isEmpty(boraEmergencyUrl) ? "https://static.example/radio-api/current/broadplan.xml" : boraEmergencyUrl;
        BroadcastPlanService.runParser(emergencyPlanURL, new JsonHelper.ParserListener() {
            @Override
            public void parserWillStart(JsonHelper jsonHelper) {
            }

            @Override
            public void parserWillEnd(JsonHelper jsonHelper, Object _result) {
            }

            @Override
            public void parserDidEnd(JsonHelper jsonHelper, Object _result) {
                // A parse failure reaches this method with a null result, so plan and current can
                // both be null here.
                DataBroadcastPlan plan = BroadcastPlanService.PlanParser.parse(_result);

                if (plan != null) {
                    Logger.info("++ onPlanChanged plan in BoraAt: %s", plan);
                }

                Program current = null;
                if (plan != null && plan.programs != null && !plan.programs.isEmpty()) {
                    current = broadcastData.getEmergencyBoraProgram(plan.programs);
                }

                try {
                    Program scheduledProgramWithoutEmergency = broadcastData.getCurrentProgram();

                    Program scheduledBoraProgram = null;

                    final DataBroadcastPlan boraPlan = broadcastData.getBroadcastPlanFromChannel(broadcastData.getBoraChannel());
                    if (boraPlan != null) {
                        // The watch-channel plan's programs are passed without an empty check. Any
                        // exception from this evaluation is caught below, and the not-playing
                        // dialog is shown.
                        scheduledBoraProgram = broadcastData.getCurrentProgram(boraPlan.programs);
                    }

                    final boolean hasNoPlans = scheduledProgramWithoutEmergency == null || scheduledBoraProgram == null;
                    final boolean hasNoPlansAndEmergencyFailed = hasNoPlans && current == null;
                    final boolean hasPlansButEmergencyFailed = current == null && !hasNoPlans;
                    final boolean emergencyFailedButShowingByPlan = hasPlansButEmergencyFailed && !TextUtils.isEmpty(scheduledProgramWithoutEmergency.viewRadio);
                    final boolean showingEmergency = current != null && !TextUtils.isEmpty(current.viewRadio);
                    Logger.info("++ onPlanChanged current: %s", current);
                    Logger.info("++ onPlanChanged scheduledProgram: %s", scheduledProgramWithoutEmergency);
                    Logger.info("++ onPlanChanged scheduledBoraProgram: %s", scheduledBoraProgram);
                    Logger.info("++ onPlanChanged hasNoPlans(%s), hasNoPlansAndEmergencyFailed(%s), hasPlansButEmergencyFailed(%s), emergencyFailedButShowingByPlan(%s), showingEmergency(%s)",
                            hasNoPlans,
                            hasNoPlansAndEmergencyFailed,
                            hasPlansButEmergencyFailed,
                            emergencyFailedButShowingByPlan,
                            showingEmergency);

                    // Each of the three cases launches BoraAt with emergency set to false. For
                    // example, no watch-channel schedule and no emergency program make
                    // hasNoPlansAndEmergencyFailed true, so the screen opens. Every other case
                    // falls through to the dialog.
                    if (hasNoPlansAndEmergencyFailed || emergencyFailedButShowingByPlan || showingEmergency) {
                        if (hasNoPlans) {
                            startBoraActivity(false);
                        } else if (emergencyFailedButShowingByPlan) {
                            startBoraActivity(false);
                        } else {
                            startBoraActivity(false);
                        }
                        return;
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }

                showBoraNotPlayingDialog();
            }

            @Override
            public void parserDidFailWithError(JsonHelper jsonHelper) {
                // A failed fetch is handled like a finished parse with no result, which ends in
                // one of the paths above.
                parserDidEnd(jsonHelper, null);
            }
        });
    }


    /**
     * Any pending refresh is cancelled first, so at most one refresh is ever queued. VISIBLE shows
     * the active image and re-queues itself every 1.5 seconds. Any other value hides the button on
     * RA03, and on other channels keeps it visible with the disabled image. Calls made before the
     * first layout do nothing, because boraButton is still null.
     */
    private void setBoraBtnVisible(int vis) {
        if (boraButton == null) {
            return;
        }
        uiHandler.removeCallbacks(refreshBoraButtonTask);
        boraRefreshing = vis == View.VISIBLE;
        if (vis == View.VISIBLE) {
            if (boraButton.getVisibility() != vis) {
                boraButton.setVisibility(vis);
            }
            boraButton.setImageResource(R.drawable.btn_watch_on_x);
            uiHandler.postDelayed(refreshBoraButtonTask, 1500);
        } else if(((broadcastData.getFmChannel()==null) ? "" : broadcastData.getFmChannel()).equals("RA03")) {
            boraButton.setVisibility(vis);
        } else {
            if (boraButton.getVisibility() != View.VISIBLE) {
                boraButton.setVisibility(View.VISIBLE);
            }
            boraButton.setImageResource(R.drawable.btn_watch_disable_x);
        }
    }

    /**
     * The flag check makes repeated calls start the checker only once. startBoraPlanChecker looks
     * only at the sign of the interval, so this call takes the start(false) path.
     */
    public void startBoraPlanCheckingPeriodically(Program currentProgram) {
        if(!boraPlanChecking) {
            boraPlanChecking = true;
            startBoraPlanChecker(30000L);
        }
    }

    /**
     * Only stops the shared checker when this view started it. The plan listener stays registered
     * until detach removes it.
     */
    public void stopBoraPlanCheckingPeriodically() {
        if (boraPlanChecking) {
            boraPlanChecking = false;
            broadcastData.getBoraPlanCheker().stop();
        }
    }

    /**
     * The listener is removed and then added, so this view is registered once no matter how often
     * the checker is started. Both branches reset the checker. A negative interval starts it with
     * true, and any other value starts it with false.
     */
    public final void startBoraPlanChecker(long interval) {
        broadcastData.getBoraPlanCheker().removeBoraPlanChangedListener(boraPlanChangedListener);
        broadcastData.getBoraPlanCheker().addBoraPlanChangedListener(boraPlanChangedListener);

        if(interval < 0) {
            broadcastData.getBoraPlanCheker().reset();
            broadcastData.getBoraPlanCheker().start(true);
        }
        else {
            broadcastData.getBoraPlanCheker().reset();
            broadcastData.getBoraPlanCheker().start(false);
        }
    }

    /**
     * These buttons are looked up on the first layout. Program updates replace their click
     * listeners and change their visibility.
     */
    public ImageView facebookButton;
    public ImageView instagramButton;
    public ImageView twitterButton;
    public ImageView homeButton;

    /**
     * On the first layout it looks up the child views, wires the click listener and starts the
     * watch button hidden. It builds the info buttons from the current program using the same
     * rules as onBroadcastProgram. Periodic plan checking starts only after the parent has laid
     * out the children.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (firstLayout) {
            bgImageView = (ZDLImageView) findViewById(R.id.onair_broadcast_img_bg);
            bgImageView.setIsAnimated(false);
            bgImageView.setImageType(ZDLImageView.ImageType.PROGRAM_IMAGE);
            bgImageView.setListener(this);

            timeText = (TextView) findViewById(R.id.onair_broadcast_text_time);
            titleText = (TextView) findViewById(R.id.onair_broadcast_text_title);
            mcText = (TextView) findViewById(R.id.onair_broadcast_text_mc);

            boraButton = (ImageView) findViewById(R.id.onair_broadcast_btn_bora);
            boraButton.setOnClickListener(buttonClickListener);
            // Called right after boraButton is assigned, so setBoraBtnVisible does not return
            // early.
            setBoraBtnVisible(View.INVISIBLE);

            funcButton = (ImageView) findViewById(R.id.onair_broadcast_btn_func);
            funcButton.setOnClickListener(buttonClickListener);

            instagramButton = (ImageView) findViewById(R.id.onair_broadcast_btn_instagram);
            facebookButton = (ImageView) findViewById(R.id.onair_broadcast_btn_facebook);
            twitterButton = (ImageView) findViewById(R.id.onair_broadcast_btn_twitter);
            homeButton = (ImageView) findViewById(R.id.onair_broadcast_btn_home);

            twitterButton.setOnClickListener(buttonClickListener);
            facebookButton.setOnClickListener(buttonClickListener);

            // A missing current program, or missing image metadata, throws here. The catch below
            // then hides the whole button row.
            try {
                final ImageProgram imgProgram = broadcastData
                        .getImageProgramFromVodId(broadcastData.getCurrentProgram().vodId);
                boolean hasInfoButton = false;

                if (imgProgram.homepage_url.equals("")) {
                    homeButton.setVisibility(View.GONE);
                    funcButton.setVisibility(View.GONE);
                } else {
                    hasInfoButton = true;

                    // add homepage url button
                    homeButton.setVisibility(View.VISIBLE);
                    funcButton.setVisibility(View.VISIBLE);
                    homeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(imgProgram.homepage_url));
                            mZennetoAt.startActivity(intent);
                            Analytics.sendFA(getContext(), "social", "homepage");
                        }
                    });
                }

                // add FB, INSTAGRAM, TWITTER button
                facebookButton.setVisibility(View.GONE);
                instagramButton.setVisibility(View.GONE);
                twitterButton.setVisibility(View.GONE);

                if (!imgProgram.sns_first_type.equals("")) {
                    hasInfoButton = true;
                    ImageView firstButton = null;
                    if (imgProgram.sns_first_type.equals("instagram")) {
                        firstButton = instagramButton;

                    } else if (imgProgram.sns_first_type.equals("facebook")) {
                        firstButton = facebookButton;

                    } else if (imgProgram.sns_first_type.equals("twitter")) {
                        firstButton = twitterButton;
                    }

                    if (firstButton != null) {
                        firstButton.setVisibility(View.VISIBLE);
                        firstButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Uri uri = Uri
                                        .parse(imgProgram.sns_first_url);
                                Intent intent = new Intent(Intent.ACTION_VIEW).setData(uri);
                                mZennetoAt.startActivity(intent);
                                Analytics.sendFA(getContext(), "social", imgProgram.sns_first_type);
                            }
                        });
                    }

                }
                if (!imgProgram.sns_second_type.equals("")) {
                    hasInfoButton = true;

                    ImageView secondButton = null;
                    if (imgProgram.sns_second_type.equals("instagram")) {
                        secondButton = instagramButton;

                    } else if (imgProgram.sns_second_type.equals("facebook")) {
                        secondButton = facebookButton;

                    } else if (imgProgram.sns_second_type.equals("twitter")) {
                        secondButton = twitterButton;
                    }

                    if (secondButton != null) {
                        secondButton.setVisibility(View.VISIBLE);
                        secondButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Uri uri = Uri
                                        .parse(imgProgram.sns_second_url);
                                Intent intent = new Intent(Intent.ACTION_VIEW).setData(uri);
                                mZennetoAt.startActivity(intent);
                                Analytics.sendFA(getContext(), "social", imgProgram.sns_second_type);
                            }
                        });
                    }
                }

                if (!hasInfoButton) {
                    findViewById(R.id.onair_broadcast_btn_area).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.onair_broadcast_btn_area).setVisibility(View.VISIBLE);
                }

            } catch (Exception e) {
                findViewById(R.id.onair_broadcast_btn_area).setVisibility(View.GONE);
                Logger.error("+++ xyz layout error : " + e.toString());
            }

        }

        super.onLayout(changed, l, t, r, b);

        // The flag is cleared after super.onLayout, so periodic checking starts exactly once per
        // view instance.
        if (firstLayout) {
            firstLayout = false;
            startBoraPlanCheckingPeriodically(null);
        }
    }

    /**
     * On ER01 the event program is shown. On another channel that starts with "ER", the current FM
     * program is pushed through forcedChangeProgram. Any other channel changes nothing here, and
     * vis is only logged.
     */
    @Override
    public void onEventChannelChanged(boolean vis) {
        Logger.info(">> onEventChannelChanged()");
        Logger.info("++ vis: [%d]", vis);

        try {
            String strChannelCd = ChannelManager.getInstance().getCurrentChannel();

            if (TextUtils.isEmpty(strChannelCd)) {
                return;
            } else {
                if (strChannelCd.equals("ER01")) {
                    Logger.info("-- 이벤트로 변경!");
                    updateEventBroadcastView(ChannelManager.getProgram(ChannelManager.getInstance().getCurrentItem()));
                } else {
                    if (vis) {
                        Logger.info("-- 팝업 보이는 FM 채널!");
                    } else {
                        Logger.info("-- 팝업 안보이는 FM 채널!");
                    }

                    Program programData = broadcastData.getCurrentProgram();
                    if (strChannelCd.startsWith("ER")) {
                        forcedChangeProgram(programData);
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Handles the end of ER01 event audio. When the event program is gone or belongs to another
     * channel, the player is stopped and pointed at the FM channel, the view is refreshed, and a
     * dialog is shown. Playback resumes only after the user confirms or cancels.
     */
    @Override
    public void onEventChanged(String channel, ImageProgram program) {
        // 이벤트 오디오가 끝나서, FM라디오로 전환되었을 경우 팝업 처리한다.

        Logger.info(">> onEventChanged()");
        Logger.info("++ eventChannel: [%s]", channel);

        try {
            if (channel.contentEquals("ER01")) {
                if (program == null || !program.channelCd.equals("ER01")) {
                    // 이벤트 오디오 채널이 null이면 FM 라디오로 전환되었음을 의미한다.
                    Program broadcastingProgram = broadcastData.getCurrentProgram();

                    // A dialog that already exists is reused rather than rebuilt. It is shown
                    // again only if it is not on screen, so repeated callbacks produce one dialog.
                    if (eventDialog == null) {
                        Logger.info("-- 이벤트 오디오 끝났으니 팝업!");

                        FmPlayer.stop(); // 팝업 나오기 전까지 플레이어 중지

                        // Writes the current FM channel back into the shared data, then passes
                        // that same value to FmPlayer.
                        broadcastData.setFmChannel(broadcastData.getFmChannel()); // 플레이어 채널도 FM채널로 전환
                        FmPlayer.setChannel(broadcastData.getFmChannel());

                        forcedChangeProgram(broadcastingProgram); // 프로그램 정보 업데이트
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        builder.setTitle("").setMessage(R.string.popup_message_finish_event_audio);
                        builder.setPositiveButton(R.string.popup_btn_positive_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                FmPlayer.play(); // 확인 또는 취소 누르면 재생시작
                                eventDialog = null;
                            }
                        });
                        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                FmPlayer.play(); // 확인 또는 취소 누르면 재생시작
                                eventDialog = null;
                            }
                        });
                        eventDialog = builder.create();
                    }

                    if (!eventDialog.isShowing()) {
                        eventDialog.show();
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    /**
     * Event program updates are applied only while ER01 is current and the program itself belongs
     * to ER01. Other updates are ignored.
     */
    @Override
    public void onEventProgramChanged(ImageProgram program) {
        Logger.info(">> onEventProgramChanged()");

        try {
            if (ChannelManager.getInstance().getCurrentChannel()
                    .equals("ER01")) {
                if (program != null && program.channelCd.equals("ER01")) {
                    updateEventBroadcastView(ChannelManager.getProgram(program));
                }
            }
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
