/*
 * Builds a chat-style panel with three tabs (the shared message list, the user's own log and an
 * event view), an input bar with heart, send and emoticon buttons, and a DJ message box that
 * scrolls on its own. Every constructor calls initViews to inflate the binding. After that,
 * setActivity must supply the host activity and rootlayout, which many methods dereference with
 * !!, and setGonggamList and setDefaultHeigh supply the list and the base height.
 * checkKeypadHeight measures the keyboard and passes its state through onKeyboardVisibilityChanged
 * into onKeyboardOrEmoticonShow, which resizes contentLayout and swaps the heart and send buttons.
 * The emoticon path (showEmoticonLayout, restoreInputLayout) works on the same input-bar bottom
 * margin and content height. A main-looper handler carries delayed messages and tasks, and
 * handleMessage acts on two message codes.
 */
package com.selrelix.zenneto.ui.seltevik

import analytics.raas.RaasLogger
import app.appbar.DeleteListener
import app.appbar.EventView
import app.appbar.GonggamAdapter
import app.appbar.ReportActionListener
import app.databinding.SelteVikFragmentBinding
import app.seltevik.callback.GonggamPreDrawListener
import app.dialog.DialogType
import app.dialog.MessageDialogFragment
import app.emoticon.EmoticonPopup
import app.emoticon.EmoticonPreviewView
import app.emoticon.HidePreviewListener
import app.emoticon.ShowPreviewListener
import app.seltevik.callback.SelteVikResponseHandler
import app.seltevik.callback.SelteVikTask
import app.seltevik.callback.GonggamScrollListener
import app.seltevik.callback.InputTextWatcher
import app.seltevik.callback.KeyboardChatListener
import app.seltevik.callback.LoginPromptListener
import app.seltevik.callback.LoginActivityListener
import app.seltevik.callback.LogMessageHandler
import app.seltevik.callback.MylogDeleteListener
import app.seltevik.callback.MylogView
import app.seltevik.callback.ScrollToBottomTask
import app.playlist.NetworkUtil
import app.playlist.ViewUtils
import app.podcast.detail2.LayoutChangeListener
import app.radio.data.BroadcastStateStore
import app.share.Analytics
import api.callbacks.ApiManager
import ads.video.dispatch.TaggedCallback
import kr.co.raltalin.library.heart.Heart
import logging.Logger
import app.playlist.DeviceUtils
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.graphics.Insets
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Looper
import android.os.Message
import android.text.Html
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.Display
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selrelix.zenneto.R
import com.selrelix.zenneto.models.home.GonggamAttachModel
import com.selrelix.zenneto.models.home.GonggamEmoticonModel
import com.selrelix.zenneto.models.home.GonggamModel
import com.selrelix.zenneto.models.home.MyLogModel
import com.selrelix.zenneto.models.home.MylogModelItem
import com.selrelix.zenneto.ui.member.LoginAct
import com.bumptech.glide.Glide
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException

class SelteVikLayout : RelativeLayout, View.OnClickListener, DeleteListener, MylogDeleteListener,
    HidePreviewListener, ShowPreviewListener, ReportActionListener,
    View.OnFocusChangeListener {
    /**
     * Empty body, so focus changes have no effect in this class.
     */
    override fun onFocusChange(view: View, hasFocus: Boolean) {
    }

    /**
     * Assigned in initViews, which every constructor calls, so it is ready before any other member
     * runs.
     */
    lateinit var binding: SelteVikFragmentBinding
    /**
     * Decoded once in initViews. sendHeart force-unwraps it, so hearts can only be sent after
     * initialization.
     */
    private var heartDrawable: BitmapDrawable? = null
    var showTab: Boolean = true
    /**
     * Message code for the delayed DJ-message scroll step. The two codes differ so that
     * removeMessages can cancel one kind without touching the other.
     */
    private val keyboardCheckMessage: Int = 10001
    /**
     * Message code for the delayed emoticon dismissal that checkKeypadHeight queues when the
     * keyboard and the popup are up at the same time.
     */
    private val emoticonHideMessage: Int = 10002
    /**
     * Delay in milliseconds between DJ-message scroll steps, used by scheduleKeyboardCheck.
     */
    private val delayMillis: Int = 4000

    var eventView: EventView? = null
    @JvmField
    var adapter: GonggamAdapter? = null
    var mEmoticonPreview: EmoticonPreviewView? = null
    var mylogView: MylogView? = null

    /**
     * Base height for contentLayout when not in portBora mode. With defaultHeight 1200 px and 64
     * dp at density 3 (192 px), content is 1008 px normally and 504 px while the keyboard or
     * emoticons are up.
     */
    var defaultHeight = 0
    var gonggamReportListener: ReportActionListener? = null
    var mEventListener: KeyboardChatListener? = null


    /**
     * Changed only in checkKeypadHeight. It decides whether a measurement counts as a new show or
     * hide, and it controls the emoji click path.
     */
    var isKeyboardShowing = false
    /**
     * Keeps the last positive keyboard height. Hide calls pass 0, which leaves it unchanged.
     */
    var keyboardHeight = 0
    /**
     * Time of the last measured keypad check, used to space measurements at least 1000 ms apart.
     */
    private var lastKeypadCheckTime = 0L
    /**
     * A single Runnable instance, so removeCallbacks can cancel a pending re-check before a new
     * one is posted.
     */
    private val keypadRecheck = Runnable { checkKeypadHeight() }
    var mIsEmoticonShowing = false
    /**
     * Set only by the first constructor. It selects the expected orientation (landscape when true)
     * and skips every contentLayout height change when true.
     */
    var isPortBora = false
    var myLogs: ArrayList<MyLogModel> = arrayListOf()
    /**
     * Null until setGonggamList. The same list instance is held by the adapter, so clearing it
     * here empties the adapter's data too.
     */
    var gonggams: ArrayList<GonggamModel>? = null
    var gonggamActivity: SelteVikActivity? = null
    var rootlayout: ViewGroup? = null
    private val emoticonPopup = EmoticonPopup()

    /**
     * Bound to the main looper, so delayed messages and posted tasks touch views on the UI thread.
     */
    private val handler = LogMessageHandler(this, Looper.getMainLooper())
    var apiHelper: ApiManager = ApiManager()

    /**
     * Posted on each heart button click.
     */
    var heartRunnalble: Runnable = SelteVikTask(this, 0)


    fun setLastItemVisible(lastItemVisible: Boolean) {
        // 아무 동작도 하지 않는다.
    }

    /**
     * Returns true unless the layout manager is a LinearLayoutManager whose last completely
     * visible position differs from the last index. With 20 items and position 17 fully visible,
     * it returns false. With an empty list both sides are -1 (NO_POSITION), so it returns true. It
     * force-unwraps gonggams, so setGonggamList must have run first.
     */
    fun isLastItemVisible(): Boolean {
        var lastVisible = true
        binding.recyclerview.let {
            if (it.layoutManager is LinearLayoutManager) {
                val layoutManager = it.layoutManager as LinearLayoutManager
                val lastPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                if (lastPosition != gonggams!!.size - 1) {
                    lastVisible = false
                }
            }
        }
        return lastVisible
    }

    /**
     * Updated by scrollToBottom just before ScrollToBottomTask is posted.
     */
    var isScrolledToBottom = true

    /**
     * Added to the RecyclerView by setGonggamList and removed by onDestroy.
     */
    var gonggamScrollChangeListener: RecyclerView.OnScrollListener = GonggamScrollListener()


    /**
     * Registered on the binding root's view tree by setActivity, but only when listenLayoutChanged
     * is true.
     */
    var mGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener = LayoutChangeListener(this, 2)
    var textWatcher: TextWatcher = InputTextWatcher(this)


    /**
     * Added on attach and removed on detach. scheduleKeyboardCheck also removes it, so the first
     * DJ scroll it starts stops further pre-draw callbacks until the view is attached again.
     */
    private val preDrawListener: ViewTreeObserver.OnPreDrawListener = GonggamPreDrawListener(this, 1)

    // 보여지고 있으면 DJ 메시지 처리를 예약하고, 아니면 예약된 메시지를 지운다.
    fun onPreDrawCheck() {
        // isShown is false when this view or any ancestor is not visible or the view is not
        // attached, so hidden panels never run the scroll cycle.
        if (isShown) {
            scheduleKeyboardCheck()
        } else {
            handler.removeMessages(keyboardCheckMessage)
        }
    }

    /**
     * Analytics are sent only when startActivity returns normally. Any exception skips them and is
     * only logged.
     */
    fun showLoginActivity() {
        try {
            val intent = Intent(context, LoginAct::class.java)
            context.startActivity(intent)
            sendAnalytics("D7", "C1")
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /**
     * The like is forwarded only to a live, non-finishing activity, but the heart animation is
     * added to heartsLayout every time.
     */
    fun sendHeart() {
        gonggamActivity?.let {
            if (!it.isFinishing) it.sendLike()
        }
        binding.heartsLayout.add(Heart(heartDrawable!!))
    }

    // 키패드 높이를 계산해서 키보드가 보여지거나 내려갔을 때를 처리한다.
    fun checkKeypadHeight() {
        if (context == null || context.resources == null) {
            return
        }

        // 화면 방향이 레이아웃 모드와 맞지 않으면 처리하지 않는다.
        val orientation = context.resources.configuration.orientation
        // Portrait-only layouts ignore landscape and portBora ignores portrait. Returning here
        // also leaves lastKeypadCheckTime unchanged, so the next matching call is measured at
        // once.
        if (isPortBora && orientation != Configuration.ORIENTATION_LANDSCAPE || !isPortBora && orientation != Configuration.ORIENTATION_PORTRAIT) {
            return
        }
        val currentTimeMillis = System.currentTimeMillis()
        // Calls closer than 1000 ms apart are put off, so a burst of layout passes yields at most
        // one measurement per second; the last one is measured once its second is over.
        if (currentTimeMillis - lastKeypadCheckTime < 1000) {
            handler.removeCallbacks(keypadRecheck)
            // Example: last check at 10000 ms and a call at 10300 ms. The re-check is posted 700
            // ms later, which lands at the end of that one-second window.
            handler.postDelayed(keypadRecheck, 1000 - (currentTimeMillis - lastKeypadCheckTime))
            return
        }
        lastKeypadCheckTime = currentTimeMillis

        val r = Rect()
        rootlayout!!.getWindowVisibleDisplayFrame(r)
        val screenHeight = rootlayout!!.rootView.height
        // The frame estimate is the root view height minus the bottom of the visible frame. A 2400
        // px root with the frame bottom at 1500 px gives 900 px.
        var keypadHeight = screenHeight - r.bottom
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val rootWindowInsets: WindowInsets? = this.rootlayout?.rootWindowInsets
            if (rootWindowInsets != null) {
                val imeInsets: Insets = rootWindowInsets.getInsets(WindowInsets.Type.ime())
                val navigationInsets: Insets = rootWindowInsets.getInsets(WindowInsets.Type.navigationBars())
                // On API 30 and later, a positive IME bottom inset replaces the frame estimate.
                // With no IME inset the frame difference is kept.
                if (imeInsets.bottom > 0) {
                    keypadHeight = imeInsets.bottom
                }
            }
        } else {
            try {
                // On older versions the estimate can include the navigation bar, so the bar height
                // is looked up by its system dimen name.
                val staturesHeight = resources.getIdentifier(
                    "navigation_bar_height",
                    "dimen",
                    "android"
                )

                if (staturesHeight > 0 && keypadHeight > 0) {
                    val staturesHeight = resources.getDimensionPixelSize(staturesHeight)
                    // The bar is subtracted only from large estimates. On a 2400 px screen the
                    // limit is 720 px, so 900 px becomes 774 px with a 126 px bar, while a 126 px
                    // estimate is left alone. Any lookup exception keeps the estimate as it is.
                    if (keypadHeight > screenHeight * 0.3) keypadHeight -= staturesHeight
                }
            } catch (e: Exception) {
            }
        }
        Logger.debug(">>>> keypadHeight = $keypadHeight")
        // Anything above 20 percent of the screen counts as a keyboard. On 2400 px that is 480 px,
        // so 774 px means shown, and a bare 126 px navigation bar means hidden.
        if (keypadHeight > screenHeight * 0.2) {
            // 키패드가 보여진다.
            if (isKeyboardShowing) {
                // 이미 키패드가 보여진상태이다.
                Logger.debug(">>>> 키보드가 보여지고 있다...")
                if (emoticonPopup.isShowing) {
                    Logger.debug(">>>> 키보드가 보여지고 있는데 이모티콘도 보여지고 있다.")
                    // Queued 500 ms ahead. handleMessage dismisses the emoticons only if, by then,
                    // the keyboard is still showing and the emoji button is selected.
                    val msg: Message = handler.obtainMessage(emoticonHideMessage)
                    msg.what = emoticonHideMessage
                    handler.sendMessageDelayed(msg, 500)
                }
            } else {
                Logger.debug(">>>> 키보드 보여진다...처리..")

                // 키패드가 처음 보여질때.
                isKeyboardShowing = true

                // The input analytics event is skipped when the show comes from the emoji button
                // being active.
                if (!binding.vEmoji.isSelected) sendAnalytics("C1", "")
                // 이모티콘 핸들러 메시지가 있다면 지운다.
                handler.removeMessages(emoticonHideMessage)
                onKeyboardVisibilityChanged(true, keypadHeight)
                // keyboardRealHeight reads rootlayout and, on tablets, gonggamActivity, so
                // setActivity must have run before the first keyboard show.
                emoticonPopup.updateHeight(gonggamActivity!!, keyboardRealHeight)

            }
        } else {
            // 키보드가 내려간다..
            Logger.debug(">>>> 키보드 내린다..")
            if (isKeyboardShowing) {
                isKeyboardShowing = false

                // With the emoji button selected, the hide is not forwarded, so the emoticon area
                // takes the keyboard's place and the listener is not told the keyboard closed.
                if (!binding.vEmoji.isSelected) onKeyboardVisibilityChanged(
                    false,
                    0
                )

                // 이모티콘 핸들러 메시지가 있다면, 지워준다.
                handler.removeMessages(emoticonHideMessage)
            }
        }
    }


    /**
     * Layout changes run first and the KeyboardChatListener is notified after, so the listener
     * sees the resized layout.
     */
    fun onKeyboardVisibilityChanged(visible: Boolean, lastKeyboardHeight: Int) {
        // 키보드가 보여지거나 내려갈때.
        if (visible) onKeyboardOrEmoticonShow(lastKeyboardHeight, true)
        else onKeyboardOrEmoticonShow(lastKeyboardHeight, false) // 키보드가 내려온다...

        if (visible) mEventListener?.onKeyboardStateChanged(true)
        else mEventListener?.onKeyboardStateChanged(false)
    }

    @JvmOverloads
    constructor(context: Context, portBora: Boolean = false) : super(context) {
        this.isPortBora = portBora
        initViews()
    }

    /**
     * Inflation from XML leaves isPortBora false.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initViews()
    }

    /**
     * Stores the flag and shows or removes the tab strip to match. initViews reads the same flag
     * when it first builds the strip.
     */
    fun changeShowTab(showTab: Boolean) {
        this.showTab = showTab

        if (this.showTab) binding.seltevikTabLayout.visibility = VISIBLE
        else binding.seltevikTabLayout.visibility = GONE
    }

    /**
     * 0 is the message list, 1 is my log, 2 is the event view, and other ids do nothing. Each
     * branch returns at once if its tab is already selected, so choosing it again does not reload.
     */
    @JvmOverloads
    fun selectTab(tab_id: Int) {
        when (tab_id) {
            0 -> {
                if (binding.tvSeltevikTab.isSelected) return

                binding.tvSeltevikTab.isSelected = true
                binding.tvMylogTab.isSelected = false
                binding.tvEvent.isSelected = false

                binding.mylogLayout.visibility = GONE
                binding.eventLayout.visibility = GONE
                binding.gonggamContentLayout.visibility = VISIBLE
                binding.inputLayout.visibility = VISIBLE

            }

            1 -> {

                if (binding.tvMylogTab.isSelected) return
                // The log tab needs a non-empty user id. Without one, an OK/cancel login dialog is
                // shown and the current tab stays as it is.
                if (NetworkUtil.isNotEmpty(BroadcastStateStore.getInstance().userId)) {
                    binding.tvSeltevikTab.isSelected = false
                    binding.tvMylogTab.isSelected = true
                    binding.tvEvent.isSelected = false

                    binding.gonggamContentLayout.visibility = GONE
                    binding.mylogLayout.visibility = VISIBLE
                    binding.eventLayout.visibility = GONE

                    // The loading state is shown before the request so the old list is not shown
                    // as current while loadMylogs runs.
                    mylogView?.showLoading(true)
                    binding.inputLayout.visibility = VISIBLE
                    loadMylogs()
                } else {
                    val dialogFragment = MessageDialogFragment.newInstance(
                        DialogType.TYPE_OK_CANCEL,
                        "마이로그",
                        this.context.getString(R.string.gonggam_dialog_login_message),
                        null,
                        null
                    )
                    dialogFragment.setPopupclickListener(LoginActivityListener(this))
                    dialogFragment.show(gonggamActivity!!.supportFragmentManager, "")
                }
            }

            2 -> {
                if (binding.tvEvent.isSelected) return

                binding.tvSeltevikTab.isSelected = false
                binding.tvMylogTab.isSelected = false
                binding.tvEvent.isSelected = true

                binding.gonggamContentLayout.visibility = GONE
                binding.mylogLayout.visibility = GONE
                binding.eventLayout.visibility = VISIBLE
                eventView?.requestLayout()

                // The input bar is hidden only on the event tab, and tabs 0 and 1 show it again.
                binding.inputLayout.let { it.visibility = GONE }
                val onairInfo = BroadcastStateStore.getInstance().getCurrentOnairInfo()
                var vodId: String? = null
                onairInfo?.let { it ->
                    vodId = it.vodid
                }
                // Event content loads only when there is current on-air info with a non-null
                // vodid. Otherwise the event view keeps whatever it had.
                if (vodId != null) eventView?.loadContent(vodId!!)
            }
        }
    }

    /**
     * position is not used. The whole log list is reloaded, and only while the log tab is
     * selected.
     */
    fun deleteMylog(position: Int) {
        Logger.info(">>> deleteMylog()")

        if (binding.tvMylogTab.isSelected) {
            mylogView?.showLoading(true)
            loadMylogs()
        }
    }


    /**
     * Clears the popup, its container, the emoji selection and the preview, then posts
     * SelteVikTask with mode 2 10 ms later.
     */
    fun dismissEmoticon() {
        Logger.debug(">>>> dismissEmoticon")
        emoticonPopup.dismiss()
        binding.gonggamToolBarEmoticonContainer.removeAllViews()
        binding.vEmoji.isSelected = false
        mEmoticonPreview?.let {
            it.hidePerview()
            it.requestLayout()
        }

        handler.postDelayed(SelteVikTask(this, 2), 10)
    }

    /**
     * Returns whether the popup was showing, so the caller knows whether a dismissal happened and
     * its state needs updating.
     */
    fun dismissEmoticonIfNeeded(): Boolean {
        Logger.debug(">>>> dismissEmoticonIfNeeded()")

        val show = emoticonPopup.isShowing
        if (show) emoticonPopup.dismiss()
        return show
    }

    // 이모티콘이나 입력 글이 있을 때만 보내기 버튼을 활성화한다.
    fun updateSendButton(): Boolean {
        Logger.debug("### enableSend()")
        var enableSend = false
        if (mEmoticonPreview!!.emoticon != null
            && NetworkUtil.isNotEmpty(mEmoticonPreview!!.emoticon.id)
        ) enableSend = true
        if (NetworkUtil.isNotEmpty(binding.etGonggam.text.toString()))
            enableSend = true

        binding.vSend.isEnabled = enableSend

        return enableSend
    }

    /**
     * Undoes showEmoticonLayout: the input bar margin goes back to 0, the content gets its full
     * height, and the activity is told the emoticon height is 0.
     */
    fun restoreInputLayout() {
        Logger.debug(">>>> hideEmoticonLayout")
        emoticonPopup.dismiss()

        var layout_params = binding.inputLayout.layoutParams
        layout_params = layout_params as MarginLayoutParams
        layout_params.bottomMargin = 0
        binding.inputLayout.requestLayout()

        binding.vEmoji.isSelected = false
        if (!isPortBora) {
            binding.contentLayout.layoutParams.height =
                defaultHeight - ViewUtils.dpToPx(context, 64f)
            binding.contentLayout.requestLayout()
        }


        // While the keyboard is up, the send button stays visible, because typing still needs it.
        if (!isKeyboardShowing) { // if keyboard is not showing
            binding.vHeart.visibility = VISIBLE
            binding.vSend.visibility = GONE
        }

        gonggamActivity?.onShowEmoticon(0) // send event of emoticon layout
    }


    /**
     * Returns the root view height minus the root layout height, minus the status bar and, in
     * portrait, minus a visible navigation bar. Example: root view 2400 px, layout 1400 px, bar
     * 126 px, status 72 px on a phone gives 2400 - 1598 = 802 px. It returns 0 if resources or
     * context are missing.
     */
    private val keyboardRealHeight: Int
        get() {
            var rootLayoutHeight = rootlayout!!.height
            val resources = resources
            if (resources == null) return 0
            val context: Context? = context
            if (context == null) return 0

            // 네비게이션바 높이
            val navigationBarSize: Point = getNavigationBarSize(context)

            // getNavigationBarSize returns a non-zero x whenever it finds a bar on either the side
            // or the bottom, and (0,0) when it finds none.
            if (navigationBarSize.x != 0) {
                val configuration: Configuration = resources.configuration

                // 가로모드 일때는 무시한다.
                if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    var isShowNavigationBar = true
                    val insets = ViewCompat.getRootWindowInsets(rootlayout!!)
                    // If no root insets are available yet, the navigation bar is assumed visible
                    // and its height is added.
                    if (insets != null) isShowNavigationBar = insets
                        .isVisible(
                            WindowInsetsCompat.Type.navigationBars()
                        )
                    if (isShowNavigationBar) {
                        val navigationBarHeightId =
                            resources.getIdentifier(
                                "navigation_bar_height",
                                "dimen",
                                "android"
                            )
                        if (navigationBarHeightId > 0) {
                            rootLayoutHeight += resources.getDimensionPixelSize(
                                navigationBarHeightId
                            )
                        }
                    }
                }
            }
            // 상태바 높이.
            val statusBarHeightId =
                resources.getIdentifier("status_bar_height", "dimen", "android")
            if (statusBarHeightId > 0) {
                // On tablets the status bar is counted only if the decor view's visible frame
                // starts below the top. In that case the result is returned here, and without that
                // it falls through uncounted.
                if (DeviceUtils.isTablet(getContext())) {
                    // 태블릿일때
                    val r = Rect()

                    (gonggamActivity!!).getWindow().decorView.getWindowVisibleDisplayFrame(r)
                    if (r.top > 0) {
                        rootLayoutHeight += resources.getDimensionPixelSize(statusBarHeightId)
                        return rootlayout!!.rootView.height - rootLayoutHeight
                    }
                }
                if (!DeviceUtils.isTablet(getContext())) {
                    // 다른 기기일때
                    rootLayoutHeight += resources.getDimensionPixelSize(statusBarHeightId)
                }
            }
            return rootlayout!!.rootView.height - rootLayoutHeight
        }

    /**
     * Builds the child views in order. The log and event views are created with isPortBora, the
     * listeners are wired, login state is applied, and the list tab is selected. The emoticon
     * popup is set up after the preview view exists, because it needs that view.
     */
    fun initViews() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_gonggam_portrait, this, true)

        mylogView = MylogView(context, isPortBora)
        val mylog_params = FrameLayout.LayoutParams(MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        mylogView?.layoutParams = mylog_params
        mylogView?.setMylogDeleteListener(this)
        binding.mylogLayout.addView(mylogView)

        val event_params = FrameLayout.LayoutParams(MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        val onairInfo= BroadcastStateStore.getInstance().getCurrentOnairInfo()
        var gonggamChannelId: String? = null
        onairInfo?.let { it ->
            gonggamChannelId = it.gonggam_channel_id
        }

        // is_fm is true only when the current channel id equals this literal. A missing on-air
        // info or channel id gives false.
        var is_fm = if ("RA01" == gonggamChannelId) true else false
        eventView = EventView(context, isPortBora, is_fm).apply { layoutParams = event_params }

        binding.eventLayout.addView(eventView)
        // The event tab starts hidden. Nothing in this class makes it visible again.
        binding.tvEvent.visibility = GONE

        binding.etGonggam.addTextChangedListener(textWatcher)

        binding.vHeart.setOnClickListener(this)
        binding.vSend.setOnClickListener(this)

        val bitmap = BitmapFactory.decodeResource(
            resources,
            R.drawable.icon_chat_heart_278b9e
        )
        // Built once here and reused for every Heart added by sendHeart.
        heartDrawable = BitmapDrawable(resources, bitmap)

        mEmoticonPreview = EmoticonPreviewView(context)
        binding.emoticonPreview.addView(mEmoticonPreview)
        mEmoticonPreview!!.hidePerview()
        mEmoticonPreview!!.setOnHideListener(this)
        mEmoticonPreview!!.setOnShowListener(this)

        binding.vNotLoginedEmoji.setOnClickListener(this)
        binding.vEmoji.setOnClickListener(this)

        emoticonPopup.setup(context, binding.gonggamToolBarEmoticonContainer, mEmoticonPreview!!)

        binding.recyclerview.addOnScrollListener(GonggamScrollListener())

        binding.etGonggam.setOnClickListener(this)

        binding.tvSeltevikTab.isSelected = true
        binding.tvMylogTab.isSelected = false
        binding.tvSeltevikTab.setOnClickListener(this)
        binding.tvMylogTab.setOnClickListener(this)
        binding.tvEvent.setOnClickListener(this)
        binding.notLoginedLayout.setOnClickListener(this)
        if (showTab) binding.seltevikTabLayout.visibility = VISIBLE
        else binding.seltevikTabLayout.visibility = GONE

        // Applies the logged-in or logged-out layout, the chat style and the hint from the stored
        // user id at creation time.
        if (NetworkUtil.isNotEmpty(BroadcastStateStore.getInstance().userId)) onLoginChanged(true)
        else onLoginChanged(false)

        selectTab(0)

        updateSendButton()

        ViewCompat.setOnApplyWindowInsetsListener(this, TaggedCallback(2))


    }

    /**
     * Dismisses the popup, then calls restoreInputLayout, which dismisses it again and resets the
     * margin, height and buttons.
     */
    fun hideEmoticon() {
        Logger.debug(">>>> hideEmoticon()")

        emoticonPopup.dismiss()
        restoreInputLayout()
    }

    /**
     * For the scroll code, the DJ text advances one line per step and goes back to the top after
     * the last line. It runs only for text of 10 or more characters with more than one line, and
     * it reschedules while attached, so short text ends the cycle.
     */
    fun handleMessage(msg: Message) {
        if (msg.what == keyboardCheckMessage) {
            handler.removeMessages(keyboardCheckMessage)

            // 붙어있지 않은 상태이면 다시 예약한다.
            if (!isAttachedToWindow()) {
                scheduleKeyboardCheck()
            }


            // 이미 진행중인 핸들러가 있으면, 일단 지운다.
            handler.removeMessages(keyboardCheckMessage)

            if (binding.tvDjmessage.text.length >= 10) {
                val h = binding.tvDjmessage.height
                val l = binding.tvDjmessage.lineCount
                val y = binding.svDj.scrollY
                if (l > 1) {
                    val against = (h / l)
                    // Example: height 300 and 5 lines give 60 px per line. At scrollY 236,
                    // (240)/60 = 4 is at least 4, so it jumps back to 0. At scrollY 120, 124/60 =
                    // 2, so it scrolls smoothly to 180. The 4 px allows for a scroll that stops
                    // just short of a line.
                    if ((y + 4) / against >= (l - 1)) // 가장 마지막 라인에 도달했다.
                    {
                        // 처음부터 다시 시작...
                        binding.svDj.scrollTo(0, 0)
                    } else {
                        binding.svDj.smoothScrollTo(0, y + against)
                    }
                }

                // 이미 디태치된 상태에서는 처리하지 않는다.
                if (isAttachedToWindow()) {
                    scheduleKeyboardCheck()
                }
            }
        } else if (msg.what == emoticonHideMessage) { // 이모티콘이 보여지고있다.
            // 키보드가 보여지고 있는 상태에서만 처리한다.
            if (isKeyboardShowing) {
                // Applies only while the emoji button is still selected. Both the popup and the
                // input margin are reset, and the popup height is measured again.
                if (binding.vEmoji.isSelected) {
                    Logger.debug(">>>> 키보드가 보여지고 있는데...이모티콘이 보여지고 있다.")
                    dismissEmoticon()
                    restoreInputLayout()
                    emoticonPopup.updateHeight(gonggamActivity!!, keyboardRealHeight)
                }
            }
        }
    }

    fun isShowingEmoticon(): Boolean {
        return emoticonPopup.isShowing
    }

    /**
     * Must be called by the owner when the panel is discarded. It unregisters the scroll, layout
     * and text listeners and releases the popup.
     */
    fun onDestroy() {
        binding.recyclerview.removeOnScrollListener(gonggamScrollChangeListener)
        rootlayout?.let {
            it.viewTreeObserver.removeOnGlobalLayoutListener(mGlobalLayoutListener)
        }

        emoticonPopup.release()
        binding.etGonggam.removeTextChangedListener(textWatcher)
    }

    /**
     * Cancels the DJ scroll and any pending keypad re-check so neither touches a detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeMessages(keyboardCheckMessage)
        handler.removeCallbacks(keypadRecheck)
        viewTreeObserver.removeOnPreDrawListener(preDrawListener)
    }

    /**
     * Adding the pre-draw listener again lets the DJ scroll restart after the view is attached
     * again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnPreDrawListener(preDrawListener)
    }

    /**
     * Showing or hiding the emoticon preview changes whether there is something to send.
     */
    override fun onShowPreview() {
        updateSendButton()
    }

    override fun onHidePreview() {
        updateSendButton()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.v_heart -> {
                // The heart runnable is posted rather than run directly, so it runs after the
                // click has been handled.
                handler.post(heartRunnalble)

                Analytics.sendFA(context, "seltevik", "click_heart")
                sendAnalytics("C7", "")
            }

            R.id.v_send -> try {
                val emoticonId = emoticonPopup.emoticon.id

                // The trim removes every character up to and including a space, so leading and
                // trailing control characters go as well as blanks.
                val selteVik = binding.etGonggam.text.toString().trim { it <= ' ' }


                var emoticonJsonString: String = ""
                // The JSON is built only when both the preview and the popup hold an emoticon with
                // an id. Otherwise an empty string is sent as the attachment.
                if (mEmoticonPreview != null && mEmoticonPreview!!.emoticon != null && NetworkUtil.isNotEmpty(mEmoticonPreview!!.emoticon.id)) {
                    val emoticon = emoticonPopup.emoticon

                    // 형식: {"type":"emoticon","content":{"id":...,"title":...,"file":...}}
                    if (emoticon != null && NetworkUtil.isNotEmpty(emoticon.id)) {
                        val jsonObject = JSONObject()
                        val contentObject = JSONObject()
                        contentObject.put("id", emoticon.id)
                        contentObject.put("title", emoticon.title)
                        contentObject.put("file", emoticon.file)

                        jsonObject.put("type", "emoticon")
                        jsonObject.put("content", contentObject)
                        emoticonJsonString = jsonObject.toString()
                    }
                }

                mEmoticonPreview?.hidePerview()
                var dismissed = dismissEmoticonIfNeeded()
                if (dismissed) setEmoticonVisibility(false)
                // The input is cleared, the keyboard is hidden and the layout is restored before
                // sendSelteVik runs. A null gonggamActivity fails the InputMethodManager cast, and
                // the catch then ends the branch before sending.
                binding.etGonggam.setText("")

                val imm = gonggamActivity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(binding.etGonggam.windowToken, 0)
                restoreInputLayout()
                gonggamActivity?.sendSelteVik(selteVik, emoticonId, emoticonJsonString)

                Analytics.sendFA(context, "seltevik", "click_send")
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

            R.id.v_emoji -> {
                sendAnalytics("C8", "")
                // With the keyboard up, the input bar margin is reserved for the emoticon height
                // first, then the keyboard is hidden. SelteVikTask mode 1 runs 200 ms later, after
                // the keyboard has had time to close.
                if (isKeyboardShowing) {
                    var layout_params = binding.inputLayout.layoutParams
                    layout_params = layout_params as MarginLayoutParams
                    layout_params.bottomMargin = emoticonPopup.getKeyboardRealHeight(context)

                    // 먼저 키보드를 숨겨준다.
                    val imm = gonggamActivity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(binding.etGonggam.windowToken, 0)
                    handler.postDelayed(SelteVikTask(this, 1), 200)
                } else {
                    // A positive bottom margin marks the emoticon area as open, so the click
                    // toggles it closed or open.
                    if (binding.inputLayout.layoutParams.let {
                            (it as MarginLayoutParams)
                        }.bottomMargin > 0) {
                        // 이모티콘이 이미 보여지고 있다.
                        restoreInputLayout() // 이모티콘 내린다.
                    } else {
                        // 이모티콘을 보여준다.
                        showEmoticonLayout()
                    }

                    // After the toggle, both the message list and the log view are scrolled to
                    // their ends so the newest entries stay visible above the resized input.
                    gonggams?.let {
                        if (it.size > 0) binding.recyclerview.scrollToPosition(it.size - 1)
                    }
                    mylogView?.scrollToBottom()
                }

                Analytics.sendFA(context, "seltevik", "click_emoticon")
            }

            // All three logged-out controls lead to the same login dialog. The dialog's buttons go
            // to LoginPromptListener.
            R.id.not_logined_layout, R.id.tv_login_for_seltevik, R.id.v_not_logined_emoji -> {
                val dialogFragment = MessageDialogFragment.newInstance(
                    DialogType.TYPE_OK_CANCEL,
                    "공감로그",
                    context.getString(R.string.gonggam_dialog_login_message)
                )

                dialogFragment.setPopupclickListener(LoginPromptListener(this))
                dialogFragment.show(gonggamActivity!!.supportFragmentManager, "")

                Analytics.sendFA(context, "seltevik", "click_login")

                if (!binding.vEmoji.isSelected) sendAnalytics("C1", "")
            }

            R.id.tv_seltevik_tab -> {
                selectTab(0)
                sendAnalytics("A5", "C1")
            }

            R.id.tv_mylog_tab -> {
                selectTab(1)

                Analytics.sendFA(context, "seltevik", "click_mylog")
                sendAnalytics("A5", "C2")
            }

            R.id.tv_event -> {
                selectTab(2)
            }

            // This view gets a click listener only from onLoginChanged, and only when the user's
            // join info is not "Y" or "y".
            R.id.tnt_login -> {
                gonggamActivity?.let {
                    if (!it.isFinishing) it.showNeedMemberInfo()
                }
            }
            else -> {}
        }
    }

    /**
     * The current on-air vodid is passed as the seventh argument, or an empty string when there is
     * no on-air info or its vodid is null. Nothing is sent without a context.
     */
    fun sendAnalytics(rseatid: String, rseatid2: String) {
        if (context != null) {
            var android_id = ""
            if (BroadcastStateStore.getInstance().getCurrentOnairInfo() != null) {

                android_id = BroadcastStateStore.getInstance().getCurrentOnairInfo()!!.vodid.orEmpty()
            }

            RaasLogger.getInstance().sendAT(
                context,
                BroadcastStateStore.getInstance().currentPage,
                rseatid,
                rseatid2,
                "",
                BroadcastStateStore.getInstance().fmChannel,
                android_id,
                ""
            )
        }
    }

    /**
     * SelteVikHelper maps the three codes to drawable ids for the avatar, the background and the
     * border. The logged-out state uses 0 for all three.
     */
    fun applyChatStyle(avatarCode: Int, bgCode: Int, bordercode: Int) {
        val avatar = SelteVikHelper.getAvatarChatResource(avatarCode)
        val bgLayoutR = SelteVikHelper.getChatBgResource16(bgCode)
        val borderR = SelteVikHelper.getChatBorderResource16(bordercode)

        binding.avatarLayout.setBackgroundResource(bgLayoutR)
        binding.vAvatar.setBackgroundResource(avatar)
        binding.vBorder.setBackgroundResource(borderR)
    }

    /**
     * The input bar is lifted by the popup's keyboard height, the content is halved in
     * non-portBora mode, send replaces heart, and the activity gets that same height.
     */
    fun showEmoticonLayout() {
        binding.vEmoji.isSelected = true

        var layout_params = binding.inputLayout.layoutParams
        layout_params = layout_params as MarginLayoutParams
        layout_params.bottomMargin = emoticonPopup.getKeyboardRealHeight(context)
        binding.inputLayout.requestLayout()
        emoticonPopup.show()

        if (!isPortBora) {
            binding.contentLayout.layoutParams.height =
                (defaultHeight - ViewUtils.dpToPx(context, 64f)) / 2
            binding.contentLayout.requestLayout()
        }

        binding.vHeart.visibility = GONE
        binding.vSend.visibility = VISIBLE
        binding.vHeart.requestLayout()
        binding.vSend.requestLayout()

        gonggamActivity?.onShowEmoticon(emoticonPopup.getKeyboardRealHeight(context))
    }

    /**
     * removeAll with the list itself empties the shared list, and notifyDataSetChanged makes the
     * adapter show the empty state.
     */
    fun onLoginChanged(loggedIn: Boolean) {
        gonggams?.removeAll(gonggams!!)
        adapter?.notifyDataSetChanged()
        if (loggedIn) {
            binding.notLoginedLayout.visibility = GONE
            binding.loginedLayout.visibility = VISIBLE

            if (!isPortBora) binding.inputLayout.setBackgroundResource(R.color.color_navy_new)

            var avatarCode = 0
            var bgCode = 0
            var bordercode = 0
            val attendanceUserInfo = BroadcastStateStore.getInstance().attendanceUserInfo
            // Style codes default to 0 when there is no attendance info. When the info exists,
            // each code is force-unwrapped.
            if (attendanceUserInfo != null) {
                avatarCode = attendanceUserInfo.avatarCode!!
                bgCode = attendanceUserInfo.bgCode!!
                bordercode = attendanceUserInfo.bordercode!!
            }

            val user_name = BroadcastStateStore.getInstance().userId

            if (NetworkUtil.isNotEmpty(user_name)) {
                // The user id is wrapped in bold through Html.fromHtml, so the hint shows it
                // emphasised before the fixed text.
                binding.etGonggam.hint = Html.fromHtml("<b>" + user_name + "</b>으로 공감로그를 보내세요.")
            }

            applyChatStyle(avatarCode, bgCode, bordercode)

            val user_join_info_exist = BroadcastStateStore.getInstance().userJoinInfoExist

            val findView = findViewById<View>(R.id.tnt_login)


            // tnt_login is shown and clickable only when the join info is not "Y" or "y". Its
            // listener is removed when the join info is present.
            if ("Y" == user_join_info_exist || "y" == user_join_info_exist) {
                findView.visibility = GONE
                findView.setOnClickListener(null)
            } else {
                findView.visibility = VISIBLE
                findView.setOnClickListener(this)
            }
        } else {
            binding.notLoginedLayout.visibility = VISIBLE
            binding.loginedLayout.visibility = GONE

            if (!isPortBora) binding.inputLayout.setBackgroundResource(R.color.app_color_21e4e0f2)
            applyChatStyle(0, 0, 0)
        }
    }


    /**
     * Delete events from the list adapter are passed on to the activity by position.
     */
    override fun onDelete(position: Int) {
        gonggamActivity?.deleteSelteVik(position)
    }

    override fun onMylogDelete(position: Int) {
        gonggamActivity?.deleteMyLog(position)
    }

    /**
     * Report and login requests from the adapter go to the external report listener, and nothing
     * happens if none is set.
     */
    override fun onNeedLogin() {
        gonggamReportListener?.onNeedLogin()
    }

    override fun onReportBlockClicked(gonggam: GonggamModel) {
        gonggamReportListener?.onReportBlockClicked(gonggam)
    }

    /**
     * Keeps at most one scroll step pending: any earlier one is cancelled and a new one is queued
     * 4000 ms ahead. The pre-draw trigger is removed so it cannot restart the cycle on every
     * frame.
     */
    fun scheduleKeyboardCheck() {
        viewTreeObserver.removeOnPreDrawListener(preDrawListener)

        // 이전에 이미 호출된 핸들러 메시지가 있다면, 지운다.
        handler.removeMessages(keyboardCheckMessage)

        // 일정시간 후에 처리하도록 한다.
        val msg = handler.obtainMessage(keyboardCheckMessage)
        msg.what = keyboardCheckMessage
        handler.sendMessageDelayed(msg, delayMillis.toLong())
    }

    /**
     * The show path posts SelteVikTask mode 3 after 100 ms, halves the content, sizes the popup to
     * the keyboard, shows send and scrolls to the newest item. SelteVikTask mode 4 is posted 200
     * ms later on both paths.
     */
    fun onKeyboardOrEmoticonShow(lastKeyboardHeight: Int, keyboardShowing: Boolean) {
        Logger.debug(">>>> onKeyboardOrEmoticonShow show:$keyboardShowing, height:$lastKeyboardHeight")
        // height
        if (lastKeyboardHeight > 0) keyboardHeight = lastKeyboardHeight

        if (keyboardShowing) {
            // key pad shown.
            // 100ms 후에 작업을 수행한다.
            handler.postDelayed(SelteVikTask(this, 3), 100)
            if (!isPortBora) {
                binding.contentLayout.layoutParams.height =
                    (defaultHeight - ViewUtils.dpToPx(context, 64f)) / 2
            }
            binding.contentLayout.requestLayout()

            emoticonPopup.updateHeight(gonggamActivity!!, keyboardHeight)


            binding.vHeart.visibility = GONE
            binding.vSend.visibility = VISIBLE
            binding.vHeart.requestLayout()
            binding.vSend.requestLayout()
            gonggams?.let {
                if (it.size > 0) binding.recyclerview.smoothScrollToPosition(it.size - 1)
            }
        } else {
            // 키보드가 내려온다.
            Logger.debug(">>>> 키보드가 내려온다.")
            // When the keyboard closes with emoji selected and the popup not showing, the emoticon
            // layout is opened so it takes the keyboard's place.
            if (binding.vEmoji.isSelected) {
                // 이모티콘이 선택되어있다...
                if (!emoticonPopup.isShowing) {
                    // 그런데 이모티콘이 안보인다?...
                    showEmoticonLayout()
                }
            } else {
                // 이모티콘이 선택되지 않았다...
                Logger.debug(">>>> 키보드가 내려왔는데 이모티콘이 선택되지 않아서 모두 내린다.?")
                // With nothing selected, content goes back to full height and the emoticon state
                // is cleared, so heart shows again instead of send.
                if (!isPortBora) {
                    binding.contentLayout.layoutParams.height =
                        defaultHeight - ViewUtils.dpToPx(context, 64f)
                }
                binding.contentLayout.requestLayout()
                dismissEmoticon()

                binding.vEmoji.isSelected = false

                binding.vHeart.visibility = VISIBLE
                binding.vSend.visibility = GONE
            }
        }

        handler.postDelayed(SelteVikTask(this, 4), 200)
    }

    fun setDefaultHeigh(defaultHeight: Int) {
        this.defaultHeight = defaultHeight
    }

    /**
     * activity must be non-null and must contain gonggam_layout. The result becomes rootlayout,
     * which all keyboard measurements read.
     */
    fun setActivity(activity: SelteVikActivity?, listenLayoutChanged: Boolean) {
        gonggamActivity = activity
        rootlayout = activity!!.findViewById<View>(R.id.gonggam_layout) as ViewGroup
        if (listenLayoutChanged) {
            binding.root.viewTreeObserver?.addOnGlobalLayoutListener(mGlobalLayoutListener)
        }
    }

    /**
     * An empty name or message clears its view, and a missing profile URL loads the default
     * thumbnail. Glide is bound to this view. If the panel is shown, the DJ scroll is rescheduled
     * for the new text.
     */
    fun setDj(djName: String?, djProfileUrl: String?, djMessage: String?) {
        if (NetworkUtil.isNotEmpty(djName)) binding.tvDj.text = djName
        else binding.tvDj.setText("")
        if (NetworkUtil.isNotEmpty(djProfileUrl)) {
            Glide.with(this).load(djProfileUrl).into(binding.ivDj)
        } else {
            Glide.with(this).load(R.drawable.thumbnail_dj).into(binding.ivDj)
        }

        if (NetworkUtil.isNotEmpty(djMessage)) binding.tvDjmessage.text = djMessage
        else binding.tvDjmessage.setText("")

        if (isShown) scheduleKeyboardCheck()
    }

    fun setEmoticonVisibility(visible: Boolean) {
        mIsEmoticonShowing = visible
    }

    fun setGonggamChatListener(listener: KeyboardChatListener?) {
        mEventListener = listener
    }

    /**
     * Changes the hint only for a logged-in user. An empty hint means the user id followed by the
     * gonggam_hint string resource.
     */
    fun setMySelteVik(hint: String?) {
        val currentLoginInfo = BroadcastStateStore.getInstance()

        if (!NetworkUtil.isEmpty(currentLoginInfo.userId)) {
            // 유저 아이디가 있을 경우
            if (NetworkUtil.isEmpty(hint)) {
                binding.etGonggam.hint =
                    currentLoginInfo.userId + context.getString(R.string.gonggam_hint)
            } else {
                binding.etGonggam.hint = hint
            }
        }
    }

    /**
     * The given list is stored by reference and shared with the new adapter, so later changes made
     * here reach the adapter after a notify. Each call builds a new adapter and layout manager.
     */
    fun setGonggamList(gonggamList: ArrayList<GonggamModel>) {
        gonggams = gonggamList
        adapter = null
        binding.recyclerview.setAdapter(null)
        adapter = GonggamAdapter(gonggamList, isPortBora)
        // 각 로그 삭제
        adapter?.setGonggamDeleteListener(this)

        adapter?.setGonggamReportListener(this)

        val lm = LinearLayoutManager(context)
        binding.recyclerview.setLayoutManager(lm)
        binding.recyclerview.setAdapter(adapter)
        binding.recyclerview.addOnScrollListener(gonggamScrollChangeListener)

        gonggams?.let {
            // Only a non-empty list scrolls, to its last index, so the newest entry is shown on
            // load.
            if (it.size > 0) binding.recyclerview.smoothScrollToPosition(gonggamList.size - 1)
        }
    }

    /**
     * Requests the log with the stored login JWT. Two SelteVikResponseHandler instances, modes 0
     * and 1, are passed to getMylog.
     */
    fun loadMylogs() {
        val loggedInuserJwt = BroadcastStateStore.getInstance().loginInfoJwt
        SelteVikManager.getInstance().getMylog(
            context,
            loggedInuserJwt,
            SelteVikResponseHandler(this, 0),
            SelteVikResponseHandler(this, 1)
        )
    }

    /**
     * Reloads only when the log layout is visible and its tab is selected, so a hidden tab does
     * not fetch.
     */
    fun reload() { // mylog 로딩
        Logger.debug(">>> reload()")

        if (binding.mylogLayout.visibility == VISIBLE
            && binding.tvMylogTab.isSelected
        ) loadMylogs()
    }

    // 스크롤을 최하단으로 이동시키기 위한 작업
    fun scrollToBottom(animatorDuration: Int, forced: Boolean) {
        // Returns early if the activity is finishing, the duration is 0, or the list is null or
        // empty. Otherwise it records whether the last item is fully visible before posting
        // ScrollToBottomTask. With 30 items and position 29 fully visible, the result is true.
        gonggamActivity?.let {
            if (it.isFinishing) return
            if (animatorDuration == 0) return
            gonggams?.let {
                if (it.size == 0) return
                val layoutManager = binding.recyclerview.layoutManager
                isScrolledToBottom =
                    ((layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition() == (gonggams?.size?.minus(
                        1
                    )))
                Logger.debug("### isScrollBottom=$isScrolledToBottom")

                binding.recyclerview.post(ScrollToBottomTask(this, forced, animatorDuration, 0))
            }
        }
    }

    companion object {
        /**
         * Compares the app's usable display size with the real screen size. A side bar gives
         * (width difference, usable height), a bottom bar gives (usable width, height difference),
         * and no difference gives (0,0). Example: real 1080x2400 and usable 1080x2274 give
         * (1080,126).
         */
        private fun getNavigationBarSize(context: Context): Point {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display: Display = windowManager.defaultDisplay
            val appUsableSize = Point()
            display.getSize(appUsableSize)

            val realWindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val realDisplay: Display = realWindowManager.defaultDisplay
            val realScreenSize = Point()
            realDisplay.getRealSize(realScreenSize)

            return if (appUsableSize.x < realScreenSize.x) {
                Point(realScreenSize.x - appUsableSize.x, appUsableSize.y)
            } else if (appUsableSize.y < realScreenSize.y) {
                Point(appUsableSize.x, realScreenSize.y - appUsableSize.y)
            } else {
                Point()
            }
        }

        // 마이로그 JSON 배열을 항목 목록으로 변환한다.
        @JvmStatic
        fun parseMylogList(array: JSONArray): ArrayList<MylogModelItem> {
            val list = ArrayList<MylogModelItem>()
            val length = array.length()
            for (i in 0 until length) {
                try {
                    val jsonObject = array.getJSONObject(i)
                    GonggamAttachModel("", GonggamEmoticonModel("", "", ""))
                    val item = MylogModelItem(0, "", "", "", "", 0, "", "", "", "", null)
                    if (jsonObject.has("no")) item.no = jsonObject.getInt("no")
                    if (jsonObject.has("program_id")) item.program_id = jsonObject.getString("program_id")
                    if (jsonObject.has("profile_code")) item.profileCode = jsonObject.getString("profile_code")
                    if (jsonObject.has("content")) item.content = jsonObject.getString("content")
                    // The raw attach string is always kept. When it is non-empty, Jackson reads it
                    // into the emoticon field and ignores unknown properties. An IOException
                    // leaves the emoticon null but keeps the item.
                    if (jsonObject.has("attach")) {
                        val attach = jsonObject.getString("attach")
                        item.attach = attach
                        if (NetworkUtil.isNotEmpty(attach)) {
                            var attachModel: GonggamAttachModel? = null
                            if (!NetworkUtil.isEmpty(attach!!)) {
                                val mapper = ObjectMapper()
                                mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                                try {
                                    attachModel = mapper.readValue(attach, GonggamAttachModel::class.java)
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                }
                            }
                            item.emoticon = attachModel
                        }
                    }
                    if (jsonObject.has("reg_day")) item.regDay = jsonObject.getInt("reg_day")
                    if (jsonObject.has("reg_date")) item.regDate = jsonObject.getString("reg_date")
                    if (jsonObject.has("date")) item.date = jsonObject.getString("date")
                    if (jsonObject.has("time")) item.time = jsonObject.getString("time")
                    if (jsonObject.has("type")) item.type = jsonObject.getString("type")
                    list.add(item)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            return list
        }
    }
}
