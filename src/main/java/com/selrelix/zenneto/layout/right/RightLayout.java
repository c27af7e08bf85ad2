/*
 * Shows a side panel with a scrolling list of user log posts for the current program, a DJ comment
 * bubble, a news bar and an input toolbar with an emoticon picker. Program callbacks from
 * AppInstance and event callbacks from ChannelManager pick a channel and pass it, with the
 * program, to GonggamHelper, which may replace the channel through GonggamHelper.getChannel.
 * GonggamHelper reports back through selteVikListener, which refills gonggamItems for logAdapter
 * and updates the DJ comment. View lookups and most listener wiring happen once, in the first
 * onLayout, so code that touches sendButton, djCommentView or inputEditText depends on that pass
 * having run. Height changes seen in onSizeChanged are read as the soft keyboard opening or
 * closing, and they drive the touch overlay, the sliding menu page and the width of the contents
 * area.
 */
package com.selrelix.zenneto.layout.right;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrelix.zenneto.GonggamSendAt;
import com.selrelix.zenneto.ZennetoAt;
import com.selrelix.zenneto.LoginAt;
import com.selrelix.zenneto.R;
import com.selrelix.zenneto.data.DataGonggamCommentItem;
import com.selrelix.zenneto.data.DataGonggamItem;
import com.selrelix.zenneto.data.ImageProgram;
import com.selrelix.zenneto.data.Program;
import com.selrelix.zenneto.dlimageview.ZDLImageView;
import com.selrelix.zenneto.helper.GListView;
import com.selrelix.zenneto.layout.left.LeftLayout;
import com.selrelix.zenneto.onair.OnairEventBannerView;
import com.selrelix.zenneto.onair.OnairLogSummaryView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import logging.Logger;
import com.selrelix.zenneto.helper.AccessibilityHelper;
import com.selrelix.zenneto.data.AppInstance;
import com.selrelix.zenneto.data.ChannelManager;
import com.selrelix.zenneto.data.Emoticon;
import com.selrelix.zenneto.models.home.GonggamEmoticonModel;
import com.selrelix.zenneto.helper.GonggamHelper;
import app.emoticon.EmoticonPopup;
import app.emoticon.EmoticonPreviewView;
import app.emoticon.SoftKeyboardStateWatcher;
import app.emoticon.SoftKeyboardStateListener;
import app.playlist.JsonHelper;
import com.selrelix.zenneto.helper.PullRefresher;
import app.playlist.AppStateUtils;
import app.playlist.ChannelUtils;
import app.playlist.DialogUtils;
import app.playlist.SecurePreferences;
import app.playlist.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * ChannelManager calls the event-changed and visibility listeners only while this view is attached
 * to a window; the event-program listener is added only by refreshSelteVik on the "ER01" channel
 * and removed again on other channels or in release.
 */
@SuppressLint("DrawAllocation")
public class RightLayout extends RelativeLayout implements ChannelManager.EventChangedListener, ChannelManager.EventVisibilityListener, ChannelManager.EventProgramListener {
    public static final int INITIAL_VALUE = 0;

    /**
     * Used by the DJ bubble, the touch overlay and every list cell to set or clear accessibility
     * text, depending on whether the overlay is showing.
     */
    public final AccessibilityHelper accessibilityHelper;

    /**
     * The emoticon fields below are assigned in init() and stay null until it runs.
     */
    public EmoticonPreviewView emoticonPreview;
    public RelativeLayout emoticonPreviewLayout;
    public SoftKeyboardStateWatcher softKeyboardWatcher;
    public FrameLayout emoticonContainer;
    public ImageView emoticonButton;

    public ZennetoAt mZennetoAt;
    /**
     * AppInstance singleton, used for the current program, the logged-in user id and program
     * callbacks.
     */
    public final AppInstance broadcastManager;

    /**
     * True until the first onLayout finishes, so the view lookups and listener wiring there run
     * only once.
     */
    public boolean firstLayout = true;
    /**
     * When true, the next download start shows the progress bar. It is cleared at that point and
     * set again by resetGonggamList, so only the first load after a reset shows the spinner.
     */
    public boolean showProgress = true;
    public TextView djCommentView;

    public LinearLayout contentsLayout;
    public View touchEventView;
    /**
     * Inferred in onSizeChanged from height changes; ContentWidthAnimation reads it to choose the
     * contents width.
     */
    public boolean keyboardShowing;

    public GListView listView;
    public ImageView twitterButton;
    public ImageView facebookButton;

    public EditText inputEditText;
    public ImageView sendButton;
    public LinearLayout newsBar;
    public ScrollingTextView newsBarText;
    /**
     * Starts at 290 and is replaced by the measured width of contentsLayout on the first layout;
     * it is the width restored when the keyboard closes.
     */
    public int contentsWidth;

    /**
     * Backing list for logAdapter. It is cleared and refilled in place, never reassigned, so the
     * adapter always reads the same instance.
     */
    public final ArrayList<DataGonggamItem> gonggamItems;
    public GonggamHelper gonggamHelper;
    public final EmoticonPopup emoticonPanel;

    /**
     * Passes each keyboard height to emoticonPanel so the panel can match the keyboard; closing
     * the keyboard needs no action here.
     */
    public final SoftKeyboardStateListener softKeyboardListener = new SoftKeyboardStateListener()
    {
        @Override
        public void onSoftKeyboardOpened(int keyboardHeightInPx)
        {
            Logger.debug ("     >> [메인공감로그화면!] onSoftKeyboardOpened keyboardHeightInPx: %s <<", keyboardHeightInPx);

            emoticonPanel.updateHeight(getContext(), keyboardHeightInPx);
         }


        @Override
        public void onSoftKeyboardClosed()
        {

        }
    };

    /**
     * Pulling the list down runs a full reload through refreshSelteVik.
     */
    public PullRefresher.RefreshListener refreshListener = new PullRefresher.RefreshListener() {

        @Override
        public void onRefresh() {
            refreshSelteVik();
        }
    };

    /**
     * One listener shared by the overlay, send button, news bar, emoticon button, toolbar and
     * share buttons; it branches on view identity, and views with no branch, such as the toolbar
     * and the two share buttons, get no action here.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Tapping the overlay shown while the keyboard is up hides both the keyboard and the
            // emoticon panel.
            if(v == touchEventView){
                ViewUtils.hideSoftInput (mZennetoAt, inputEditText);
                dismissEmoticon();
            }else if(v == sendButton) {
                try {
                    long time = System.currentTimeMillis() ;
                    // Drops a tap that comes within 500 ms of the last accepted tap. With an
                    // accepted tap at 1000 ms, a tap at 1400 ms is ignored and one at 1600 ms is
                    // accepted, because lastClickTime moves only on accepted taps.
                    if(time - lastClickTime <= 500) {
                        Logger.info("-- 클릭 딜레이!");
                        return;
                    }
                    lastClickTime = System.currentTimeMillis() ;

                    // If reading the field throws, text stays "" and the checks below treat it as
                    // empty.
                    String text = "";
                    try {
                        text = inputEditText.getText().toString().trim();
                    }catch(Exception e){}

                    // The limit is counted after trimming: 200 characters pass and 201 are
                    // rejected.
                    if(text.length() > 200) {
                        DialogUtils.alert(mZennetoAt, "", getResources().getString(R.string.popup_message_gonggam_fail_input_max_limit));
                        return;
                    }


                    // Rejects only when both the text and the selected emoticon id are empty, so
                    // an emoticon with no text is a valid post.
                    if(ChannelUtils.isEmpty(text) && ChannelUtils.isEmpty(emoticonPanel.getEmoticon().getId())) {
                        DialogUtils.alert(mZennetoAt, "", getResources().getString(R.string.popup_message_gonggam_fail_no_input));
                        return;
                    }

                    //emoticon
                    String emoticon = "";
                    // The attachment is built only when the preview shows an emoticon with an id
                    // and the panel's selection also has one. It takes the form
                    // {"type":"emoticon","content":{"id","title","file"}}; otherwise the attach
                    // extra stays "".
                    if(emoticonPreview!=null && emoticonPreview.getEmoticon()!=null && ChannelUtils.isNotEmpty(emoticonPreview.getEmoticon().getId())) {
                        GonggamEmoticonModel item = emoticonPanel.getEmoticon();
                        if(item != null && ChannelUtils.isNotEmpty(item.getId())) {

                            JSONObject attachedObject = new JSONObject();
                            JSONObject contentObject = new JSONObject();

                            contentObject.put("id", item.getId());
                            contentObject.put("title", item.getTitle());
                            contentObject.put("file", item.getFile());
                            // type, content
                            attachedObject.put("type", "emoticon");
                            attachedObject.put("content", contentObject);
                            emoticon = attachedObject.toString();
                        }
                    }

                    Intent intent = new Intent(mZennetoAt, GonggamSendAt.class);
                    intent.putExtra("INTENT_KEY_TEXT", text);
                    intent.putExtra("INTENT_KEY_ATTACH", emoticon);
                    intent.putExtra("INTENT_KEY_ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    // The result listener is handed over through a static field on GonggamSendAt
                    // and set before the activity starts, so that activity can report back to this
                    // layout.
                    GonggamSendAt.staticGonggamSendListener = gonggamSendListener;
                    mZennetoAt.startActivity(intent);


                    // Only the preview is hidden here; the typed text is cleared later, in
                    // gonggamSendListener.onFinish after a successful post.
                    if(emoticonPreview != null){
                        emoticonPreview.hidePerview();
                    }



                } catch (Exception e) {
                    Logger.error (e);
                }

            } else if(v == newsBar) {
                // Opens the notice menu in the left layout; nothing happens while mZennetoAt is
                // unset.
                if(mZennetoAt!=null){
                    mZennetoAt.selectedMenu(LeftLayout.MENU_NOTICE, 0);
                }
            }else if(v == emoticonButton) {
                Logger.debug ("     >> [메인공감로그화면!] onClick 공감로그 이모티콘! <<");
                // The emoticon button toggles the panel between shown and dismissed.
                if(emoticonPanel.isShowing()) {
                    emoticonPanel.dismiss();
                }else {
                    emoticonPanel.show();
                }
            }
        }
    };

    /**
     * When a new program arrives, it does nothing while the current channel is "ER01", which is
     * handled by onEventProgramChanged instead. Otherwise it empties the list, hands the program
     * and the resolved channel to the helper and refreshes the DJ comment.
     */
    public AppInstance.OnBroadcastProgramListener broadcastProgramListener = new AppInstance.OnBroadcastProgramListener() {
        @Override
        public void onBroadcastProgram(Program program)
        {
            Logger.info(">> onBroadcastProgram()");
            String channel = ChannelManager.getInstance().getCurrentChannel();
            if(channel.equals("ER01")) {
                Logger.info("-- 이벤트 오디오 청취 중!");
                return;
            }
            try
            {
                // A non-empty channel from GonggamHelper.getChannel replaces the ChannelManager
                // channel; an empty result keeps it.
                String eventChannel = GonggamHelper.getChannel(program, broadcastManager);
                if(!TextUtils.isEmpty(eventChannel)){
                    channel = eventChannel;
                }
                Logger.info("++ channel: [%s]", channel);
                // The list is reset before setData so posts from the previous program disappear
                // and the spinner returns for the next download.
                resetGonggamList();
                gonggamHelper.setData(program, channel);
                gonggamHelper.refreshDjComment();
            }catch(Exception e){
                Logger.error (e);
            }
        }

        @Override
        public void onProgramImage(Program image) {
        }
    };

    /**
     * Program load errors are only logged; the list and the DJ comment keep their current content.
     */
    public final AppInstance.OnBroadcastProgramErrorListener broadcastErrorListener
            = new AppInstance.OnBroadcastProgramErrorListener() {

        @Override
        public void onBroadcastProgramError (Throwable exception) {
            Logger.error(exception);
        }
    };

    /**
     * Receives results from GonggamSendAt through the static field set on send.
     */
    public final GonggamSendAt.SendListener gonggamSendListener
            = new GonggamSendAt.DetailedSendListener() {
        @Override
        public void onFinish() {
            // After a successful post, the list is reloaded so the new post appears, and the input
            // is emptied.
            refreshSelteVik();
            inputEditText.setText("");
        }

        @Override
        @Deprecated
        public void onError() {
            DialogUtils.alert(mZennetoAt, "", getResources().getString(R.string.popup_message_gonggam_fail_post));
        }

        @Override
        @Deprecated
        public void onError(String message) {
            String text = getResources().getString(R.string.popup_message_gonggam_fail_post) + "("+message+")";
            DialogUtils.alert(mZennetoAt, "", text);
        }

        // Chooses the message by code: 451 gives the prohibited-words text, 452 the blocked-id
        // text and any other code the generic failure text. The server message is then added in
        // parentheses, or "(-1)" when there is none; code 452 with message "x" gives the
        // blocked-id text followed by "(x)".
        @Override
        public void onError(int errorCode, String message) {
            String text = "";
            if(errorCode == 451) {
                text = getResources().getString(R.string.popup_message_gonggam_fail_include_prohibit_words);
            } else if(errorCode == 452) {
                text = getResources().getString(R.string.popup_message_gonggam_fail_blocked_id);
            } else {
                text = getResources().getString(R.string.popup_message_gonggam_fail_post);
            }
            // Falls back to the generic failure text if the chosen resource string is empty.
            if(TextUtils.isEmpty(text)) {
                text = getResources().getString(R.string.popup_message_gonggam_fail_post);
            }
            if(!TextUtils.isEmpty(message)){
                text += "("+message+")";
            }else{
                text += "(-1)";
            }
            DialogUtils.alert(mZennetoAt, "", text);
        }
    };

    /**
     * GonggamHelper calls these when a download starts, when the post list arrives and when a DJ
     * comment is available.
     */
    public final GonggamHelper.SelteVikListener selteVikListener = new GonggamHelper.SelteVikListener() {

        @Override
        public void selteVikWillDonwload(JsonHelper urlHelper) {
            // The spinner appears only for the first download after construction or a reset,
            // because showProgress is cleared right after.
            if(showProgress) {
                ((ProgressBar) findViewById(R.id.gonggam_progressbar)).setVisibility(View.VISIBLE);
            }
            showProgress = false;
        }

        @Override
        public void selteVikItems(ArrayList<DataGonggamItem> items, JsonHelper urlHelper) {

            // After the try block, the progress bar is hidden whether or not the refill succeeded.
            try {
                // Ends any pull-to-refresh in progress; the first call to getListView also
                // attaches the adapter and the refresh listener.
                getListView().completeRefresh();
                // Replaces the contents rather than appending; a null list leaves the log empty.
                gonggamItems.clear();
                if(items != null) {
                    for(DataGonggamItem item : items) {
                        gonggamItems.add(item);
                    }
                }
                reloadData();
            } catch (Exception e) {
                Logger.error (e);
            }
            ((ProgressBar) findViewById(R.id.gonggam_progressbar)).setVisibility(View.INVISIBLE);
        }

        @Override
        public void selteVikDjComment(String djComment) {
            try {
                // An empty comment falls back to the program title. On "ER01" the program comes
                // from ChannelManager's current item, and if the resolved channel is "ER01" that
                // item's title is used instead.
                if(ChannelUtils.isEmpty(djComment)) {
                    String channel = ChannelManager.getInstance().getCurrentChannel();
                    Program program = broadcastManager.getCurrentProgram();
                    if(channel.equals("ER01")) {
                        program = ChannelManager.getProgram(ChannelManager.getInstance().getCurrentItem());
                    }

                    channel = GonggamHelper.getChannel(program, broadcastManager);
                    Logger.info("++ channel: [%s]", channel);
                    if(channel.equals("ER01")) {
                        djComment = ChannelManager.getInstance().getCurrentItem().title;
                    }else {
                        // With no program the comment becomes null, and the views below receive
                        // null.
                        djComment = program == null ? null : program.title;
                    }
                }
                Logger.info("++ djComment: [%s]", djComment);

                //mainview 커뮤니티 요약로그
                OnairLogSummaryView logSummary = mZennetoAt.mCenterLayout.mOnairView.mOnairLogSummaryView;
                // The on-air summary view is reset only when its last comment differs, so
                // repeating the same comment does no work there.
                if(logSummary != null && !logSummary.getLastDjComment().equals(djComment)) {
                    logSummary.resetDjComment(djComment);
                }


                // right
                if(djCommentView != null) {
                    // The right bubble is updated only on a real change; a null text is compared
                    // as "".
                    String oldDjComment = djCommentView.getText() == null ? "" : djCommentView.getText().toString();
                    if(!oldDjComment.equals(djComment)) {
                        djCommentView.setText(djComment);
                    }
                }

                // accessibility
                if(contentsLayout != null) {
                    View djCommentBubbleView = contentsLayout.findViewById(R.id.right_content_dj_comment_frame);
                    // The screen-reader text of the bubble follows the comment.
                    accessibilityHelper.resetViewAccessibility(djCommentBubbleView, djComment);
                }
            } catch (Exception e) {
                Logger.error (e);
            }
        }
    };

    /**
     * Only this constructor calls init(); with the other two, gonggamHelper and the emoticon views
     * stay null unless init() is called later.
     */
    public RightLayout(Context context) {
        super(context);
        accessibilityHelper = new AccessibilityHelper();
        mZennetoAt = null;
        broadcastManager = AppInstance.getInstance();
        firstLayout = true;
        showProgress = true;
        djCommentView = null;
        contentsLayout = null;
        touchEventView = null;
        keyboardShowing = false;
        listView = null;
        twitterButton = null;
        facebookButton = null;
        inputEditText = null;
        sendButton = null;
        newsBar = null;
        newsBarText = null;
        // Placeholder width until the first layout measures contentsLayout.
        contentsWidth = 290;
        gonggamItems = new ArrayList<DataGonggamItem>();
        gonggamHelper = null;
        emoticonPanel = new EmoticonPopup();
        init();
    }

    /**
     * This is the constructor Android uses when the view is inflated from XML.
     */
    public RightLayout(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
        accessibilityHelper = new AccessibilityHelper();
        mZennetoAt = null;
        broadcastManager = AppInstance.getInstance();
        firstLayout = true;
        showProgress = true;
        djCommentView = null;
        contentsLayout = null;
        touchEventView = null;
        keyboardShowing = false;
        listView = null;
        twitterButton = null;
        facebookButton = null;
        inputEditText = null;
        sendButton = null;
        newsBar = null;
        newsBarText = null;
        contentsWidth = 290;
        gonggamItems = new ArrayList<DataGonggamItem>();
        gonggamHelper = null;
        emoticonPanel = new EmoticonPopup();
    }

    public RightLayout(Context context, AttributeSet paramAttributeSet, int paramInt) {
        super(context, paramAttributeSet, paramInt);
        accessibilityHelper = new AccessibilityHelper();
        mZennetoAt = null;
        broadcastManager = AppInstance.getInstance();
        firstLayout = true;
        showProgress = true;
        djCommentView = null;
        contentsLayout = null;
        touchEventView = null;
        keyboardShowing = false;
        listView = null;
        twitterButton = null;
        facebookButton = null;
        inputEditText = null;
        sendButton = null;
        newsBar = null;
        newsBarText = null;
        contentsWidth = 290;
        gonggamItems = new ArrayList<DataGonggamItem>();
        gonggamHelper = null;
        emoticonPanel = new EmoticonPopup();
    }

    /**
     * Creates the helper bound to selteVikListener, a keyboard watcher on this view and the
     * emoticon preview inside its layout, then gives the panel its container and preview. Any
     * exception is swallowed, so fields after a failing step stay null.
     */
    public void init(){
        try {
            gonggamHelper = new GonggamHelper(getContext(), selteVikListener);
            Handler ha = new Handler(Looper.getMainLooper());


            softKeyboardWatcher = new SoftKeyboardStateWatcher(getContext(), this);

            // Add a global listener that will be notified of soft keyboard open / close
            softKeyboardWatcher.addSoftKeyboardStateListener(softKeyboardListener);

            emoticonContainer = findViewById(R.id.gonggam_tool_bar_emoticon_container);
            emoticonPreviewLayout = findViewById(R.id.emoticon_preview);
            emoticonPreview = new EmoticonPreviewView(getContext());
            emoticonPreviewLayout.addView(emoticonPreview);
            emoticonPreview.hidePerview();
            emoticonPanel.setup(getContext(), emoticonContainer, emoticonPreview);

        } catch (Exception e) {
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listeners are added on attach and removed on detach so ChannelManager does not call back
        // into a view that has left the window.
        ChannelManager.getInstance().addOnEventChangedListener(this);
        ChannelManager.getInstance().addOnEventVisibilityChangedListener(this);
    }

    @Override
    public void onDetachedFromWindow() {
        ChannelManager.getInstance().removeOnEventVisibilityChangedListener(this);
        ChannelManager.getInstance().removeOnEventChangedListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onEventChanged(String eventChannel, ImageProgram program) {
        Logger.info(">> onEventChanged()");
        Logger.info("++ eventChannel: [%s]", eventChannel);
    }

    @Override
    public void onEventChannelChanged(boolean isEvent) {
        Logger.info(">> onEventChannelChanged()");
        Logger.info("++ vis: [%s]", isEvent);

        try {
            String channel = ChannelManager.getInstance().getCurrentChannel();
            if(TextUtils.isEmpty(channel)) {
                return;
            }

            if(channel.equals("ER01")) {
                // 이벤트 채널
                Logger.info("-- 이벤트로 변경!");
            }else {
                // fm 채널
                if(isEvent) {
                    //팝업보이는 FM 채널일경우
                    Logger.info("-- 팝업 보이는 FM 채널!");
                }else {
                    //팝업안보이는 FM 채널일경우
                    Logger.info("-- 팝업 안보이는 FM 채널!");
                }
                // On a non-event channel, the event program listener added in refreshSelteVik is
                // removed again.
                ChannelManager.getInstance().removeOnEventProgramChangedListener(this);
            }
        } catch (Exception e) {
            Logger.error (e);
        }
    }

    @Override
    public void onEventProgramChanged(ImageProgram program) {
        Logger.info(">> onEventProgramChanged()");
        try {
            String channel = ChannelManager.getInstance().getCurrentChannel();
            if(channel.equals("ER01") && program!=null && program.channelCd.equals("ER01")) {
                Logger.info("-- 이벤트 오디오 청취 중!");
                Program pg = ChannelManager.getProgram(program);
                String eventChannel = GonggamHelper.getChannel(pg, broadcastManager);
                if(!TextUtils.isEmpty(eventChannel)){
                    channel = eventChannel;
                }
                Logger.info("++ channel: [%s]", channel);

                gonggamHelper.setData(pg, channel);
                gonggamHelper.refreshDjComment();
            }
        }catch(Exception e){
            Logger.error (e);
        }
    }

    /**
     * Works in two phases around super.onLayout: before it, the toolbar views are found and wired;
     * after it, the measured contents width is read and the broadcast listeners are registered, so
     * the width reflects a laid-out child.
     */
    @SuppressWarnings("deprecation")
    @SuppressLint({ "InflateParams", "Recycle" })
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        if (firstLayout) {
            LinearLayout toolbar = (LinearLayout) findViewById(R.id.gonggam_tool_bar);
            toolbar.setOnClickListener(clickListener);
            twitterButton = (ImageView)toolbar.findViewById(R.id.gonggam_tool_bar_btn_twitter);
            twitterButton.setOnClickListener(clickListener);
            facebookButton = (ImageView)toolbar.findViewById(R.id.gonggam_tool_bar_btn_facebook);
            facebookButton.setOnClickListener(clickListener);
            sendButton = (ImageView)toolbar.findViewById(R.id.gonggam_tool_bar_btn_send);
            sendButton.setOnClickListener(clickListener);
            emoticonButton = (ImageView)findViewById(R.id.gonggam_tool_bar_btn_emoticon);
            emoticonButton.setOnClickListener(clickListener);
            contentsLayout = (LinearLayout) findViewById(R.id.right_contents_layout);
            djCommentView = (TextView) findViewById(R.id.right_contents_dj_comment);
            touchEventView = findViewById(R.id.right_touch_event_view);
            touchEventView.setOnClickListener(clickListener);

            // The click listener set here is replaced at once by updateInputEditTextTouchEvent,
            // which installs its own click listener or sets it to null.
            inputEditText = (EditText) toolbar.findViewById(R.id.gonggam_tool_bar_input_edit_text);
            inputEditText.setClickable(true);
            inputEditText.setOnClickListener(clickListener);

            // Must run after inputEditText is found, because it installs handlers on that field
            // directly.
            updateInputEditTextTouchEvent();

            inputEditText.addTextChangedListener(new MaxContentWatcher(this));
        }

        super.onLayout(changed, l, t, r, b);

        if (firstLayout) {

            // Cleared first, so this block runs once for the life of the view.
            firstLayout = false;


            // Saved as the width that ContentWidthAnimation restores when the keyboard closes.
            contentsWidth = contentsLayout.getWidth();

            newsBar = (LinearLayout) findViewById(R.id.right_contents_news_bar);
            newsBar.setOnClickListener(clickListener);

            // Darkens the text while pressed and restores it on release. Returning false lets the
            // tap still reach clickListener, which opens the notice menu.
            newsBar.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_DOWN){
                        newsBarText.setTextColor(Color.DKGRAY);
                    }else if(event.getAction() == MotionEvent.ACTION_UP){
                        newsBarText.setTextColor(Color.parseColor("#FFDEAD"));
                    }
                    return false;
                }
            });
            newsBarText = (ScrollingTextView) findViewById(R.id.right_contents_news_bar_text);

            // Each listener is removed before it is added, so a registration left from an earlier
            // pass is dropped rather than added a second time.
            broadcastManager.removeOnBroadcastProgramListener (broadcastProgramListener);
            broadcastManager.removeOnBroadcastProgramErrorListener (broadcastErrorListener);

            broadcastManager.addOnBroadcastProgramListener (broadcastProgramListener);
            broadcastManager.addOnBroadcastProgramErrorListener (broadcastErrorListener);

            // event banner
            OnairEventBannerView eventBannerView = (OnairEventBannerView)findViewById(R.id.right_oebv_event_banner);
            if(eventBannerView != null) {
                eventBannerView.setZennetoAt(mZennetoAt);
            }



            // Clears accessibility properties on the contents area and both share buttons.
            accessibilityHelper.releaseAccessibilityProperties(contentsLayout);
            accessibilityHelper.releaseAccessibilityProperties(facebookButton);
            accessibilityHelper.releaseAccessibilityProperties(twitterButton);

            // Sets the accessibility hint once the edit text exists.
            updateInputTextHint();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if(h>0 && oldh>0) {
            int diffHeight = h - oldh;
            if(Math.abs(diffHeight) > 100) {
                boolean isShow = diffHeight < 0;
                //키패드 변경시 들어오네

                if(keyboardShowing != isShow) {
                    keyboardShowing = isShow;
                    if(keyboardShowing) {
                        setTouchEventViewVisibility(View.VISIBLE);
                        mZennetoAt.mSlidingMenuView.setNextPage(3);
                    } else {
                        dismissEmoticon();
                        setTouchEventViewVisibility(View.INVISIBLE);
                        mZennetoAt.mSlidingMenuView.setNextPage(2);
                    }
                    ContentWidthAnimation a = new ContentWidthAnimation();
                    a.setDuration(400);
                    a.setInterpolator(new AccelerateDecelerateInterpolator());
                    contentsLayout.startAnimation(a);
                }
            }
        }

    }

    /**
     * Runs no gradual resize: each frame sets the width to MATCH_PARENT while the keyboard shows,
     * or to contentsWidth otherwise, whatever interpolatedTime is. willChangeBounds returns true
     * because the layout bounds change.
     */
    public class ContentWidthAnimation extends Animation {

        @Override
        public boolean willChangeBounds() {
            return true;
        }


        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            ViewGroup.LayoutParams params = contentsLayout.getLayoutParams();
            params.width = keyboardShowing ? ViewGroup.LayoutParams.MATCH_PARENT : contentsWidth;
            contentsLayout.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }
    }


    /**
     * The main reload. An empty channel ends it. Otherwise it takes the current program, lets
     * GonggamHelper.getChannel override the channel, hands both to the helper and starts the list
     * download. Before the first layout, djCommentView is null and the DJ step is skipped.
     */
    public void refreshSelteVik() {
        Logger.debug("## refreshSelteVik");

        String channel = ChannelManager.getInstance().getCurrentChannel();
        if(TextUtils.isEmpty(channel)) {
            return;
        }

        if(channel.equals("ER01")) {
            Logger.info("-- 이벤트 오디오 청취 중!");
            // Removing before adding keeps the event program listener from being added twice when
            // this method runs again on "ER01".
            ChannelManager.getInstance().removeOnEventProgramChangedListener(this);
            ChannelManager.getInstance().addOnEventProgramChangedListener(this);
        }

        Program program = broadcastManager.getCurrentProgram();
        String eventChannel = GonggamHelper.getChannel(program, broadcastManager);
        if(!TextUtils.isEmpty(eventChannel)){
            channel = eventChannel;
        }

        gonggamHelper.setData(program, channel);
        gonggamHelper.refreshSelteVik();
        if (djCommentView != null) {
            // With no program, the bubble is emptied (only if it holds text); with a program, the
            // helper fetches the comment, which arrives in selteVikDjComment.
            if (program == null && !TextUtils.isEmpty(djCommentView.getText())) {
                djCommentView.setText("");
            } else if (program != null) {
                gonggamHelper.refreshDjComment();
            }
        }
    }


    // release
    public void release() {
        // Drops the event program listener, releases the helper if one exists and releases the
        // emoticon parts; the broadcast listeners added in onLayout are not touched here.
        Logger.info(">> release()");
        ChannelManager.getInstance().removeOnEventProgramChangedListener(this);
        if(gonggamHelper != null) {
            gonggamHelper.release();
        }
        releaseEmoticon();
    }

    public void releaseEmoticon(){
        // The watcher exists only if init() ran; the panel is released in every case.
        if(softKeyboardWatcher != null){
            softKeyboardWatcher.removeSoftKeyboardStateListener(softKeyboardListener);
        }
        emoticonPanel.release();
    }

    public void setSoftkeyboardWatcherEnabled(boolean enabled) {
        // Needs init() to have created softKeyboardWatcher.
        softKeyboardWatcher.setEnabled(enabled);
    }

    public void reloadData() {
        // Redraws every visible row from gonggamItems; Android requires this notification on the
        // main thread.
        logAdapter.notifyDataSetChanged();
    }


    private GListView getListView() {
        // Looked up on first use; that call also attaches the refresh listener and logAdapter, so
        // the list has no adapter until a load or reset first asks for it.
        if(listView == null) {
            listView = findViewById(R.id.right_list_view);
            listView.setOnZRefreshableListListener(refreshListener);
            listView.setAdapter(logAdapter);

        }
        return listView;
    }

    // empties the log list and shows the progress bar on the next download
    private void resetGonggamList() {
        showProgress = true;
        // Stops any pull-to-refresh before the list is emptied and redrawn.
        getListView().completeRefresh();
        gonggamItems.clear();
        reloadData();
    }

    public AppInstance.OnBroadcastProgramListener getOnBroadcastProgramListener() {
        // Lets other code add or remove the same listener object that onLayout registers.
        return broadcastProgramListener;
    }

    public void setTouchEventViewVisibility(int visibility) {
        // Showing the overlay plays fade_in and hiding it plays fade_out. Visibility is changed
        // only when the animation ends.
        int id = visibility == View.VISIBLE ? R.anim.fade_in : R.anim.fade_out;
        Animation a = AnimationUtils.loadAnimation (getContext(), id);
        a.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility changes only after the fade ends. With touch exploration on, showing
                // the overlay labels it "닫기" and strips accessibility from the DJ bubble and list
                // so focus moves to the overlay; hiding it does the reverse. The closing
                // notifyDataSetChanged makes getView redo each cell's accessibility, since getView
                // checks whether the overlay is visible.
                touchEventView.setVisibility(visibility);
                //Accessibility
                RightLayout layout = RightLayout.this;
                if(AppStateUtils.isTouchExplorationEnabled(layout.getContext().getApplicationContext())) {
                    if (visibility == View.VISIBLE) {
                        View view = touchEventView;
                        accessibilityHelper.resetViewAccessibility(view, "닫기");

                        View accessibilityCtrlView = contentsLayout.findViewById(R.id.right_content_dj_comment_frame);
                        accessibilityHelper.releaseAccessibilityProperties( accessibilityCtrlView );

                        accessibilityHelper.releaseViewAccessibilityProperties(listView);
                        accessibilityHelper.releaseViewAccessibilityProperties(listView.findViewById(android.R.id.list));
                        logAdapter.notifyDataSetChanged();
                    } else {
                        accessibilityHelper.releaseAccessibilityProperties(touchEventView);
                        // The bubble gets its text back only when the comment view holds one.
                        CharSequence text = djCommentView.getText();
                        if (text != null) {
                            View accessibilityCtrlView = contentsLayout.findViewById(R.id.right_content_dj_comment_frame);
                            String txt = text.toString();
                            accessibilityHelper.resetViewAccessibility(accessibilityCtrlView, txt);
                        }

                        View emptyView = listView.findViewById( android.R.id.list );
                        accessibilityHelper.resetViewAccessibility(emptyView, null);
                        GListView list = listView;
                        accessibilityHelper.resetViewAccessibility(list, null);

                        logAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        // Both fades last 200 ms.
        a.setDuration(200);
        a.setInterpolator(new AccelerateDecelerateInterpolator());
        touchEventView.startAnimation(a);
    }

    public boolean isShowingEmoticon(){
        // Reports whether the picker panel is currently shown.
        return emoticonPanel.isShowing();
    }

    /**
     * Dismisses the panel, empties its container and hides the preview. The container height is
     * set to 0 100 ms later, on the looper of the thread that called, normally the main one.
     */
    public void dismissEmoticon(){
        emoticonPanel.dismiss();
        emoticonContainer.removeAllViews();
        if(emoticonPreview != null){
            emoticonPreview.hidePerview();
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // collapse the emoticon container
                emoticonContainer.getLayoutParams().height = 0;
                emoticonContainer.requestLayout();
            }
        }, 100);
    }

    public void clearInputTextFocus() {
        if(inputEditText != null) {
            // Removes focus from the input field if it exists.
            inputEditText.clearFocus();
        }
    }

    public void clearInputEditText() {
        // Clears the field only when it holds text, so an empty field is not rewritten.
        if(inputEditText != null && !TextUtils.isEmpty(inputEditText.getText())) {
            inputEditText.setText(null);
        }
    }

    /**
     * Time in ms of the last accepted send tap; the send guard compares new taps with it.
     */
    public long lastClickTime = 0;

    public void updateInputTextType(boolean needPassword) {
        if(inputEditText != null) {
            // true sets TYPE_CLASS_TEXT; false sets TYPE_NULL, the value with no content type.
            inputEditText.setInputType(needPassword ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_NULL);
        }
    }

    /**
     * While touch exploration is on, pull-to-refresh is disabled; otherwise it pulls from the
     * start. The mode is written only when it differs.
     */
    public void updateRefreshListViewState() {
        if(listView != null) {
            if(AppStateUtils.isTouchExplorationEnabled(getContext().getApplicationContext())) {
                if(listView.getMode() != PullToRefreshBase.Mode.DISABLED) {
                    listView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
            }else {
                if(listView.getMode() != PullToRefreshBase.Mode.PULL_FROM_START) {
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            }
        }
    }

    /**
     * Installs one of two input handlers. With touch exploration a click handler is used, and
     * otherwise a touch handler. Both treat the user as logged in only when the user id and the
     * stored token are non-empty; if either is empty, they open LoginAt with request code 1003 and
     * a slide-up transition.
     */
    public void updateInputEditTextTouchEvent() {
        if(AppStateUtils.isTouchExplorationEnabled(getContext().getApplicationContext())) {
            inputEditText.setOnTouchListener(null);
            inputEditText.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    String loginToken = SecurePreferences.getStringValue("zenneto://user/token/jwt/encrypted", getContext());
                    if (TextUtils.isEmpty(broadcastManager.getUserId()) || TextUtils.isEmpty(loginToken)) {
                        Intent loginIntent = new Intent(mZennetoAt, LoginAt.class);
                        mZennetoAt.startActivityForResult(loginIntent, 1003);
                        mZennetoAt.overridePendingTransition(R.anim.slide_bottom_to_top, 0);
                    } else {
                        // When logged in, the click enables text entry and closes the emoticon
                        // panel.
                        inputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                        if(emoticonPanel.isShowing()) {
                            emoticonPanel.dismiss();
                        }
                    }
                }
            });
        }else {
            inputEditText.setOnClickListener(null);
            inputEditText.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true consumes the touch. For a logged-out user only ACTION_UP
                    // opens login and is consumed; other actions fall through to the block below
                    // with ret still false.
                    boolean ret = false;

                    String loginToken = SecurePreferences.getStringValue("zenneto://user/token/jwt/encrypted", getContext());

                    if (TextUtils.isEmpty(broadcastManager.getUserId()) || TextUtils.isEmpty(loginToken)) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            Intent intent = new Intent(mZennetoAt, LoginAt.class);
                            mZennetoAt.startActivityForResult(intent, 1003);
                            mZennetoAt.overridePendingTransition(R.anim.slide_bottom_to_top, 0);
                            ret = true;
                        }
                    } else if (!TextUtils.isEmpty(broadcastManager.getUserId()) && !TextUtils.isEmpty(loginToken)) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            try {
                                // When logged in and the finger lifts, a missing privacy agreement
                                // shows its popup and consumes the event, which skips enabling
                                // text entry.
                                if (!GonggamHelper.isAgreementPrivacy (mZennetoAt)) {
                                    GonggamHelper.showPopupAgreementPrivacy (mZennetoAt);
                                    return true;
                                }
                            } catch (Exception e) {
                                Logger.error (e);
                            }
                        }
                    }
                    // Unconsumed touches enable text entry and close the emoticon panel.
                    if(!ret) {
                        inputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                        if (emoticonPanel.isShowing()) {
                            emoticonPanel.dismiss();
                        }
                    }

                    return ret;
                }
            });
        }
    }


    /**
     * Sets a hint only under touch exploration: the max-length hint when logged in, the login hint
     * otherwise. Without touch exploration the hint is left as it is.
     */
    public void updateInputTextHint() {
        if(inputEditText != null) {
            if (AppStateUtils.isTouchExplorationEnabled (getContext ().getApplicationContext ())) {
                String loginToken = SecurePreferences.getStringValue ("zenneto://user/token/jwt/encrypted", getContext ());
                boolean isLoginUser = !TextUtils.isEmpty (broadcastManager.getUserId ()) && !TextUtils.isEmpty (loginToken);
                inputEditText.setHint (isLoginUser ? R.string.accessibility_gonggam_max_character : R.string.accessibility_gonggam_need_to_login);
            }
        }
    }



    public ArrayList<String> expandedDeleteID = new ArrayList<>();
    public ArrayList<String> expandedCommentID = new ArrayList<>();

    /**
     * Routes row actions by the tag getView sets: "delete_<pos>" or "comment_<pos>", with the
     * position parsed after the prefix is removed, so "comment_4" reads item 4. Views with no tag
     * are ignored.
     */
    public View.OnClickListener itemActionListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            final String tag = (String) v.getTag();


            if(tag != null){
                if(tag.startsWith("delete_")){
                    // The item is read when the button is tapped. Cancel does nothing; confirm
                    // sends the delete through GonggamHelper.deleteLog, and JsonHelperListener
                    // receives the result.
                    final DataGonggamItem item = (DataGonggamItem) logAdapter.getItem(Integer.parseInt(tag.replace("delete_", "")));
                    DialogUtils.alert (mZennetoAt, "", mZennetoAt.getString(R.string.popup_message_gonggam_ask_delete)
                            , R.string.popup_btn_negative_cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }
                            , R.string.popup_btn_positive_confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // The item is taken from the tag when the delete button is
                                    // tapped, so a reload while the dialog is open does not change
                                    // which post is deleted.
                                    Context context = RightLayout.this.getContext();
                                    GonggamHelper.deleteLog(context, item, new JsonHelperListener(RightLayout.this, context));
                                }
                            });

                } else if(tag.startsWith("comment_")){
                    int position = Integer.parseInt(tag.replace("comment_", ""));
                    DataGonggamItem item = (DataGonggamItem) logAdapter.getItem(position);
                    String uniqNo = item.uniqNo;
                    // The flag is flipped first. When it turns on, the comments are fetched; when
                    // it turns off, loaded comments are dropped and the list redrawn.
                    item.isCommentShow = !item.isCommentShow;

                    if(item.isCommentShow){
                        // The request address carries the item's uniqNo so the server returns that
                        // post's comments.
                        String url = String.format("https://api.example/g4/protocol/GetGonggam_cmt.jsp?uniq_no=%s&from=android", uniqNo);
                        Logger.info("++ commentUrl: [%s]", url);
                        JsonHelper helper = new JsonHelper(url, new JsonHelper.ParserListener() {
                            @Override
                            public void parserWillStart(JsonHelper urlHelper) {

                            }
                            @Override
                            public void parserWillEnd(JsonHelper urlHelper, Object itemMap) {

                            }
                            @Override
                            public void parserDidEnd(JsonHelper urlHelper, Object itemMap) {
                                // The item comes from mUserData1, set before the request started.
                                // Its comments are rebuilt from the list/item array; a parse error
                                // leaves the entries added so far, and the list is redrawn either
                                // way.
                                DataGonggamItem commentItem = (DataGonggamItem)urlHelper.mUserData1;
                                commentItem.comments.clear();
                                try {
                                    @SuppressWarnings({ "rawtypes", "unchecked" })
                                    ArrayList<HashMap<String, Object>> array = (ArrayList)JsonHelper.getItemArray((HashMap)((HashMap)itemMap).get("list"), "item");

                                    for (HashMap<String, Object> item1 : array) {
                                        DataGonggamCommentItem sub = new DataGonggamCommentItem(item1);
                                        commentItem.comments.add(sub);
                                    }
                                } catch (Exception e) {
                                    Logger.error (e);
                                }
                                reloadData();
                            }
                            // A failed fetch changes nothing, so the flag stays on with no
                            // comments and getView shows the collapsed arrow.
                            @Override
                            public void parserDidFailWithError(JsonHelper urlHelper) {
                            }
                        });
                        // Set before start so parserDidEnd can read it.
                        helper.mUserData1 = item;

                        helper.start();
                    }else{
                        item.comments.clear();
                        reloadData();
                    }
                }
            }
        }
    };

    /**
     * Stored as the view id of each inflated cell so a recycled convertView can be matched to its
     * layout; a cell with id 1001 offered for another user's post is not reused, and a new one is
     * inflated.
     */
    public int otherViewId = 1000;
    public int myViewId = 1001;

    /**
     * Renders gonggamItems, choosing the own-post or other-post layout for each row.
     */
    public final BaseAdapter logAdapter = new BaseAdapter() {

        // Every row is disabled, so list item clicks never fire; rows respond only through their
        // tagged child views.
        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            try {
                DataGonggamItem item = getItem(position);

                // A position outside the list gives a null item, and a blank other-post cell is
                // returned without being filled.
                if(null == item) {
                    return getCellUserYou(position, convertView);
                }

                String userId = broadcastManager.getUserId();
                View v;
                int viewType;
                // A post is treated as the user's own when the logged-in id equals item.id; with
                // no user id, every post uses the other layout.
                if(userId != null && userId.contentEquals(item.id)) {
                    v = getCellUserI(position, convertView);
                    viewType = myViewId;
                } else {
                    v = getCellUserYou(position, convertView);
                    viewType = otherViewId;
                }
                ZDLImageView cellThumb = v.findViewById(R.id.cell_thumb);
                ImageView cellMedal = v.findViewById(R.id.cell_medal);
                TextView cellID = v.findViewById(R.id.cell_id);
                TextView cellTime = v.findViewById(R.id.cell_time);
                ImageView phoneIcon = v.findViewById(R.id.cell_phone);
                TextView message = v.findViewById(R.id.cell_gonggam_text);
                ImageView cellSprout = v.findViewById(R.id.cell_sprout);
                ImageView emoticon = v.findViewById(R.id.iv_emoticon);

                LinearLayout commentLayout = v.findViewById(R.id.cell_comment);
                ImageView imageViewArw = v.findViewById(R.id.cell_comment_img_arrow);

                // Recycled cells may hold another row's comments, so the comment area is emptied
                // and rebuilt on every bind. Its tag records this position for itemActionListener.
                if(item.commentCount > 0) {
                    TextView cellCommentCount = v.findViewById(R.id.cell_comment_text_count);
                    LinearLayout commentContentsLayout = v.findViewById(R.id.cell_cemment_contents);
                    commentContentsLayout.removeAllViews();
                    if(commentLayout.getVisibility() != View.VISIBLE) {
                        commentLayout.setVisibility(View.VISIBLE);
                    }
                    commentLayout.setOnClickListener (itemActionListener);
                    commentLayout.setTag("comment_" + position);
                    cellCommentCount.setText(item.commentCount+"");


                    // Expanded only when the flag is on and comments are loaded; each comment gets
                    // a newly inflated row. In all other cases the collapsed arrow is shown.
                    if(item.isCommentShow && item.comments.size() > 0) {
                        imageViewArw.setImageResource(R.drawable.log_btn_arw_none);
                        Iterator<DataGonggamCommentItem> iterator = item.comments.iterator ();
                        while(iterator.hasNext ()) {
                            DataGonggamCommentItem subItem = iterator.next ();
                            LinearLayout commentItem;
                            commentItem = (LinearLayout) ViewUtils.getInflateView (mZennetoAt ,R.layout.cell_fm_log_comment);
                            commentItem.setLayoutParams (new LinearLayout.LayoutParams (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                            TextView userId2 = commentItem.findViewById( R.id.comment_user_id );
                            TextView message2 = commentItem.findViewById( R.id.comment_text );



                            userId2.setText(subItem.id);
                            message2.setText(subItem.content);
                            commentContentsLayout.addView(commentItem);
                        }
                    }else {
                        imageViewArw.setImageResource(R.drawable.log_btn_arw_on);
                    }
                }else if(commentLayout.getVisibility() == View.VISIBLE) {
                    commentLayout.setVisibility(View.INVISIBLE);
                    LinearLayout commentContentsLayout = v.findViewById(R.id.cell_cemment_contents);
                    commentContentsLayout.removeAllViews();
                }

                // Only own posts get the delete button, tagged with the row position.
                if(viewType == myViewId) {
                    ImageView imageView = v.findViewById(R.id.cell_delete);
                    imageView.setOnClickListener(itemActionListener);
                    imageView.setTag("delete_" + position);
                }





                try {
                    // A failed avatar load is only logged; the rest of the cell is still filled.
                    Glide.with(getContext()).load(item.avatar).into(cellThumb);
                } catch (Exception e) {
                    Logger.error (e);
                }

                // GOLD and SILVER show their medal and hide the sprout; NOVICE shows the sprout
                // and hides the medal; any other level hides both. cellSprout is null-checked,
                // while cellMedal is not.
                if(item.level.contentEquals ("GOLD")) {
                    if (cellSprout != null) {
                        cellSprout.setVisibility( View.INVISIBLE  );
                    }
                    cellMedal.setImageResource(R.drawable.img_medal_gold);
                    cellMedal.setVisibility(View.VISIBLE);
                } else if(item.level.contentEquals ("SILVER")) {
                    if (cellSprout != null) {
                        cellSprout.setVisibility( View.INVISIBLE  );
                    }
                    //레벨처리
                    cellMedal.setImageResource(R.drawable.img_medal_silver);
                    cellMedal.setVisibility(View.VISIBLE);
                } else if(item.level.contentEquals ("NOVICE")) {
                    cellMedal.setVisibility (View.INVISIBLE);
                    if (cellSprout != null) {
                        cellSprout.setVisibility( View.VISIBLE  );
                    }
                }else{
                    if (cellSprout != null) {
                        cellSprout.setVisibility( View.INVISIBLE  );
                    }
                    cellMedal.setVisibility( View.INVISIBLE );
                }

                cellID.setText(item.id);
                cellTime.setText(item.relativeDate);

                // 이모티콘
                String text = "";

                Emoticon eboj = item.emoticon;
                // Emoticon files come from a fixed base address plus the file name. A gif is
                // loaded as an animated GIF on API 24 and later and as a still bitmap below it;
                // other files use the default load. Every path uses disk caching. With no file
                // name, the view is removed with GONE.
                if(eboj!=null && ChannelUtils.isNotEmpty(eboj.filename)) {

                    emoticon.setVisibility(View.VISIBLE);
                    if(eboj.filename.endsWith("gif")) {
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Glide.with(getContext()).asGif().load("https://cdn.example/radio-api/emoticon/" + item.emoticon.filename)
                                    .listener(new RequestListener<GifDrawable>() {
                                        @Override
                                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                                            // The GIF plays three times; returning false lets
                                            // Glide still place the drawable in the view.
                                            resource.setLoopCount(3);
                                            return false;
                                        }

                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                                            return false;
                                        }
                                    })
                                    .diskCacheStrategy(DiskCacheStrategy.ALL) // 캐시 사용

                                    .into(emoticon);
                        } else {
                            Glide.with(getContext())
                                    .asBitmap()
                                    .load("https://cdn.example/radio-api/emoticon/" + item.emoticon.filename)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL) // 캐시 사용

                                    .into(emoticon);
                        }
                    } else {
                        Glide.with(getContext())
                                .load("https://cdn.example/radio-api/emoticon/" + item.emoticon.filename)
                                .diskCacheStrategy(DiskCacheStrategy.ALL) // 캐시 사용

                                .into(emoticon);
                    }

                }else{
                    emoticon.setVisibility(View.GONE);

                }
                text = item.content;
                {
                    // Empty text or exactly "[M]" hides the message; "[M]" also shows the phone
                    // icon. Text starting with "[M]" has the marker replaced by four spaces and
                    // shows the icon, so "[M]Hi" becomes "    Hi".
                    if (ChannelUtils.isEmpty(text) || "[M]".equals(text))
                    {
                        message.setVisibility(View.GONE);
                        message.setText("");
                        if( "[M]".equals(text) )
                            phoneIcon.setVisibility( View.VISIBLE );
                        else
                            phoneIcon.setVisibility( View.INVISIBLE );

                    }
                    else
                    {

                        message.setVisibility(View.VISIBLE);
                        if (text.startsWith("[M]"))
                        {

                            text = "    " + text.substring(3);
                            message.setText(text);
                            phoneIcon.setVisibility( View.VISIBLE );
                        }
                        else
                        {
                            message.setText(text);
                            phoneIcon.setVisibility( View.INVISIBLE );
                        }


                    }
                }

                // While the overlay is visible, the cell's accessibility is cleared; otherwise the
                // content frame is described by the processed text.
                if(touchEventView != null && touchEventView.getVisibility() == View.VISIBLE) {
                    accessibilityHelper.releaseAccessibilityProperties(v);
                }else {
                    View accessibilityCtrlView = v.findViewById(R.id.cell_content_frame);
                    accessibilityHelper.resetViewAccessibility(accessibilityCtrlView, text);

                }

                return v;
            } catch (Exception e) {
                Logger.error (e);
            }

            // Any exception in binding returns null instead of a view.
            return null;
        }

        @Override
        public int getCount() {
            return gonggamItems.size();
        }

        @Override
        public DataGonggamItem getItem(int position) {
            DataGonggamItem item = null;
            // An index outside the list is caught and returns null.
            try {
                item = gonggamItems.get(position);
            } catch (Exception e) {
            }
            return item;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, so ids are not stable across reloads.
            return position;
        }

        public View getCellUserYou(int position, View convertView) {
            View ret;
            // Inflates a new other-post cell when there is no convertView or it carries the
            // own-post id.
            if(convertView == null || convertView.getId() != otherViewId) {


                ret = ViewUtils.getInflateView (getContext(), R.layout.cell_fm_log_you);
                ret.setId(otherViewId);

            } else {

                ret = convertView;
            }

            return ret;
        }

        public View getCellUserI(int position, View convertView) {
            View ret;
            // Same rule for own posts: only a convertView with myViewId is reused.
            if(convertView == null || convertView.getId() != myViewId) {

                ret = ViewUtils.getInflateView (getContext(), R.layout.cell_fm_log_i);
                ret.setId(myViewId);

            } else {

                ret = convertView;
            }

            return ret;
        }
    };
}
