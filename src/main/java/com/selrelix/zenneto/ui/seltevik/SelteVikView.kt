/*
 * Implements a chat panel as a RelativeLayout with three tabs: a scrolling message list, a
 * personal log list and an event pane, plus an input bar with a text field and emoticon, heart and
 * send buttons. Every constructor calls initView. initView inflates the binding, builds the log
 * and event child views, wires the listeners, applies the login state and selects tab 0. The owner
 * then calls setActivity, setDefaultHeigh and setGonggamList. Keyboard and emoticon state
 * (keyboardHeight, isKeyboardShowing, the vEmoji selection and the input bar's bottom margin) is
 * shared by onClick, selectTab, showEmoticonPanel, hideEmoticonLayout and
 * onKeyboardOrEmoticonShow, which resize contentLayout from defaultHeight. Delayed follow-up work
 * goes through handler and SelteVikRunnable posts, and the pre-draw listener and pending message
 * are removed on detach.
 */
package com.selrelix.zenneto.ui.seltevik

import androidx.core.view.ViewCompat

import app.playlist.NetworkUtil
import app.playlist.ViewUtils

import app.databinding.SelteVikBinding

import app.seltevik.callback.GonggamPreDrawListener

import app.seltevik.callback.SelteVikRunnable
import app.seltevik.callback.MultiCallbackAdapter
import app.seltevik.callback.MylogResponseAction
import app.seltevik.callback.LoginRedirectListener
import app.seltevik.callback.GonggamScrollListener
import app.seltevik.callback.SelteVikHandler
import app.seltevik.callback.ShowLoginCallback
import app.seltevik.callback.SearchTextWatcher
import app.seltevik.callback.KeyboardChatListener
import app.seltevik.callback.MylogDeleteListener
import app.seltevik.callback.MylogView
import app.seltevik.callback.ScrollToBottomTask

import app.appbar.EventView
import app.appbar.DeleteListener
import app.appbar.ReportActionListener
import app.appbar.GonggamAdapter

import app.emoticon.EmoticonPopup
import app.emoticon.HidePreviewListener
import app.emoticon.ShowPreviewListener
import app.emoticon.EmoticonPreviewView

import app.dialog.DialogType
import app.dialog.MessageDialogFragment

import app.radio.data.BroadcastStateStore

import app.share.Analytics

import analytics.raas.RaasLogger

import api.callbacks.ApiManager

import logging.Logger

import kr.co.raltalin.library.heart.Heart

import androidx.databinding.DataBindingUtil

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.RelativeLayout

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

import kotlin.jvm.JvmField

import java.io.IOException

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements the listener interfaces itself so the adapter, the log view and the emoticon preview
 * call back into this view. Report and delete callbacks are forwarded to gonggamReportListener or
 * gonggamActivity.
 */
class SelteVikView : RelativeLayout, View.OnClickListener, DeleteListener, MylogDeleteListener, HidePreviewListener, ShowPreviewListener, ReportActionListener,
    View.OnFocusChangeListener {
    /**
     * Focus changes are accepted and ignored.
     */
    override fun onFocusChange(
        view: View,
        hasFocus: Boolean
    ) {
    }
    lateinit var binding: SelteVikBinding

    /**
     * Decoded from R.drawable.heart in initView. sendHeart reads it, so initView must have run
     * before any heart is sent.
     */
    lateinit var heartDrawable: BitmapDrawable
    /**
     * Holds the list last passed to setGonggamList and stays null until then. isLastItemVisible
     * dereferences it without a guard once a LinearLayoutManager is installed, and setGonggamList
     * installs that manager at the same time as the list.
     */
    var gonggams: ArrayList<GonggamModel>? = null
    var gonggamActivity: SelteVikActivity? = null
    var rootlayout: RelativeLayout? = null

    @JvmField
    var adapter: GonggamAdapter? = null
    var mEmoticonPreview: EmoticonPreviewView? = null
    var mylogView: MylogView? = null
    var eventView: EventView? = null
    /**
     * Base panel height from setDefaultHeigh, zero until that call. Content heights are derived
     * from it by subtracting 64 dp for the input area, or by halving that result while the
     * keyboard or emoticon panel is open.
     */
    var defaultHeight = 0
    var gonggamReportListener: ReportActionListener? = null

    // null 인 경우에 대한 default listener를 줘야 할듯...
    var mEventListener: KeyboardChatListener? = null
    var showTab = true

    /**
     * Only the two-argument constructor sets this, and it does so before initView runs, so the log
     * and event views are built with the final value. When it is true, emoticon toggling leaves
     * contentLayout's height alone, and an open keyboard sets the full defaultHeight instead of
     * half.
     */
    var isPortBora = false
    /**
     * Stores the last positive keyboard height reported to onKeyboardOrEmoticonShow, so a close
     * event that reports 0 keeps the earlier value for emoticonPopup.updateHeight.
     */
    var keyboardHeight = 0
    /**
     * selectTab and the emoji click read this to decide whether to hide the keyboard first. It is
     * not assigned in this class.
     */
    var isKeyboardShowing = false
    var mIsEmoticonShowing = false
    var isScrolledToBottom = true

    /**
     * Message codes for handler. scrollDjMessage is the message that scheduleUpdate re-queues and
     * that onDetachedFromWindow removes.
     */
    val scrollDjMessage = 10001
    val keyboardCheckMessage = 10002
    private val PRE_DRAW_DELAY = 4000

    /**
     * The same instance is posted on every heart click.
     */
    var heartRunnalble: Runnable = SelteVikRunnable(this, 1)
    var apiHelper: ApiManager = ApiManager()
    var myLogs = ArrayList<MyLogModel>()

    /**
     * Kept as a field so that setGonggamList and onDestroy can remove this exact listener
     * instance.
     */
    var gonggamScrollChangeListener: RecyclerView.OnScrollListener = GonggamScrollListener()

    /**
     * Kept as a field so onDestroy can unregister it from etGonggam.
     */
    var textWatcher: TextWatcher = SearchTextWatcher(this)

    /**
     * Set up in initView with the toolbar container and the preview view, and released in
     * onDestroy. After release it is not set up again.
     */
    val emoticonPopup: EmoticonPopup = EmoticonPopup()
    @JvmField
    val handler: Handler = SelteVikHandler(this, Looper.getMainLooper())
    /**
     * First closes whichever input overlay is open: the keyboard if it is showing, otherwise the
     * emoticon popup, whose margin, heights and buttons are reset as in hideEmoticonLayout. Then
     * it switches panels. Each branch returns if its tab is already selected, so reselecting a tab
     * only closes the overlay. Tab values other than 0, 1 and 2 do nothing after that first step.
     */
    fun selectTab(tab: Int) {
        if (isKeyboardShowing) {
            hideKeyboard()
        } else {
            if (emoticonPopup.isShowing) {
                emoticonPopup.dismiss()
                val params = binding.inputLayout.layoutParams as MarginLayoutParams
                params.bottomMargin = 0
                binding.inputLayout.requestLayout()
                binding.vEmoji.isSelected = false

                // This block does not check isKeyboardShowing, because this branch runs only when
                // the keyboard is known to be hidden.
                if (!this@SelteVikView.isPortBora) {
                    binding.contentLayout.layoutParams.height =
                        this@SelteVikView.defaultHeight - ViewUtils.dpToPx(context, 64f)
                    binding.contentLayout.requestLayout()
                }

                binding.vHeart.visibility = VISIBLE
                binding.vSend.visibility = GONE

                if (this@SelteVikView.gonggamActivity != null) this@SelteVikView.gonggamActivity!!.onShowEmoticon(
                    0
                )
            }
        }

        when (tab) {
            0 -> {
                if (binding.tvSeltevikTab.isSelected) return
                binding.tvSeltevikTab.isSelected = true
                binding.tvMylogTab.isSelected = false
                binding.tvEvent.isSelected = false
                binding.mylogLayout.visibility = GONE
                binding.eventLayout.visibility = GONE
                binding.gonggamContentLayout.visibility = VISIBLE
                // When the input bar has collapsed to zero height, it gets back 65 dp and the same
                // amount is taken from contentLayout, so the total stays the same. For example, at
                // density 2, 65 dp is 130 px, so a 1000 px content area becomes 870 px.
                if (binding.inputLayout.layoutParams.height == 0) {
                    binding.inputLayout.layoutParams.height =
                        ViewUtils.dpToPx(context, 65f)
                    binding.contentLayout.layoutParams.height =
                        binding.contentLayout.layoutParams.height - ViewUtils.dpToPx(context, 65f)
                }
            }

            1 -> {
                if (binding.tvMylogTab.isSelected) return
                // The log tab requires a logged-in user. Without one, an OK/Cancel dialog offers
                // the login redirect, and the tab selection and visible panels stay unchanged.
                if (NetworkUtil.isNotEmpty(BroadcastStateStore.instance.userId)) {
                    binding.tvSeltevikTab.isSelected = false
                    binding.tvMylogTab.isSelected = true
                    binding.tvEvent.isSelected = false
                    binding.gonggamContentLayout.visibility = GONE
                    binding.mylogLayout.visibility = VISIBLE
                    binding.eventLayout.visibility = GONE

                    // The loading state is shown before the request starts. The response and error
                    // callbacks created in loadMylog handle the result.
                    mylogView?.showLoading(true)

                    binding.inputLayout?.visibility = VISIBLE

                    if (binding.inputLayout.layoutParams.height == 0) {
                        binding.inputLayout.layoutParams.height =
                            ViewUtils.dpToPx(context, 65f)
                        binding.contentLayout.layoutParams.height =
                            binding.contentLayout.layoutParams.height - ViewUtils.dpToPx(context, 65f)
                    }
                    loadMylog()
                } else {
                    val messageDialogFragment = MessageDialogFragment.newInstance(
                        DialogType.TYPE_OK_CANCEL,
                        "마이로그",
                        context.getString(R.string.msg_confirm_redirect_login),
                        null,
                        null
                    )
                    messageDialogFragment.setPopupclickListener(LoginRedirectListener(this))
                    // Showing the dialog requires gonggamActivity, which is dereferenced with !!.
                    messageDialogFragment.show(
                        gonggamActivity!!.supportFragmentManager,
                        ""
                    )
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
                // The follow-up work is posted on the view itself, 200 ms after the event pane is
                // made visible and laid out.
                postDelayed(SelteVikRunnable(this, 2), 200.toLong())
            }
        }
    }

    /**
     * Enables the send button when the emoticon preview holds an emoticon with a non-empty id or
     * the text field is not empty, and returns that result. mEmoticonPreview is dereferenced with
     * !!, so this works only after initView has created it. For example, an empty field and no
     * previewed emoticon give false and a disabled button.
     */
    fun enableSend(): Boolean {
        Logger.debug("### enableSend()")
        var enableSend = false
        val emoticonPreview = mEmoticonPreview
        if (emoticonPreview!!.emoticon != null) {
            if (NetworkUtil.isNotEmpty(emoticonPreview.emoticon!!.id)) {
                enableSend = true
            }
        }

        if (NetworkUtil.isNotEmpty(binding.etGonggam.text.toString())) {
            enableSend = true
        }

        binding.vSend.isEnabled = enableSend

        return enableSend
    }

    constructor(context: Context?) : super(context) {
        initView()
    }

    /**
     * This is the only constructor that sets isPortBora, and it sets it before initView. The other
     * constructors leave it false.
     */
    constructor(context: Context?, isPortBora: Boolean) : super(context) {
        this.isPortBora = isPortBora
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    companion object {
        const val ZERO_VALUE = 0

        /**
         * Walks the array in index order. For each element it starts from a blank item and
         * overwrites only the keys present in the JSON. An element that is not an object, or that
         * has a value of the wrong type, throws JSONException; the exception is printed and that
         * element is skipped. The result can therefore be shorter than the input: three elements
         * whose second is a plain string yield two items.
         */
        fun parseMylogItems(mylogs: JSONArray): ArrayList<MylogModelItem> {
            val mylogItems = ArrayList<MylogModelItem>()
            var i = 0
            val length = mylogs.length()
            while (i < length) {
                try {
                    val jsonItem = mylogs.getJSONObject(i)
                    GonggamAttachModel("", GonggamEmoticonModel("", "", ""))
                    val mylogModelItem =
                        MylogModelItem(
                            0,
                            "",
                            "",
                            "",
                            "",
                            0,
                            "",
                            "",
                            "",
                            "",
                            null
                        )
                    if (jsonItem.has("no")) mylogModelItem.no = (jsonItem.getInt("no"))
                    if (jsonItem.has("program_id")) mylogModelItem.program_id = (jsonItem.getString("program_id"))
                    if (jsonItem.has("profile_code")) mylogModelItem.profileCode = (
                        jsonItem.getString(
                            "profile_code"
                        )
                    )
                    if (jsonItem.has("content")) mylogModelItem.content = (jsonItem.getString("content"))
                    // The raw attach string is kept even when it cannot be parsed. In that case
                    // emoticon stays null and the item is still added.
                    if (jsonItem.has("attach")) {
                        val attachString = jsonItem.getString("attach")
                        mylogModelItem.attach = (attachString)
                        if (NetworkUtil.isNotEmpty(attachString)) mylogModelItem.emoticon = (
                            stringToAttachModel(
                                attachString
                            )
                        )
                    }
                    if (jsonItem.has("reg_day")) mylogModelItem.regDay = (jsonItem.getInt("reg_day"))
                    if (jsonItem.has("reg_date")) mylogModelItem.regDate = (jsonItem.getString("reg_date"))
                    if (jsonItem.has("date")) mylogModelItem.date = (jsonItem.getString("date"))
                    if (jsonItem.has("time")) mylogModelItem.time = (jsonItem.getString("time"))
                    if (jsonItem.has("type")) mylogModelItem.type = (jsonItem.getString("type"))
                    mylogItems.add(mylogModelItem)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                i++
            }
            return mylogItems
        }

        // Parses the attach JSON, ignoring unknown properties; null when empty or unreadable
        private fun stringToAttachModel(attach: String): GonggamAttachModel? {
            if (NetworkUtil.isEmpty(attach)) return null
            // A new mapper is built on every call. Jackson's parse errors are IOException
            // subclasses, so malformed JSON ends in the catch and the method returns null.
            val mapper = ObjectMapper()
            mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            var model: GonggamAttachModel? = null
            try {
                model = mapper.readValue(attach, GonggamAttachModel::class.java)
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return model
        }

        /**
         * Does nothing when there is no activity or it is finishing. Otherwise it asks the
         * activity to send a like and adds one Heart animation, built from heartDrawable, to
         * heartsLayout.
         */
        fun sendHeart(view: SelteVikView) {
            if (view.gonggamActivity != null && !view.gonggamActivity!!.isFinishing) {
                view.gonggamActivity!!.sendLike()
                val heartAnimationView =
                    Heart(view.heartDrawable)
                view.binding.heartsLayout.add(heartAnimationView)
            }
        }

        @JvmStatic
        fun handlePreDraw(view: SelteVikView) {
            Logger.debug(">>>> onPreDrawListener()")
            view.scheduleUpdate()
        }
    }

    /**
     * Starts the login screen from the view's context. Android throws if that context is not an
     * Activity and the intent lacks FLAG_ACTIVITY_NEW_TASK; such exceptions are logged here, and
     * the tracking call is skipped because it comes after the start.
     */
    fun showLoginActivity() {
        try {
            val intent = Intent(context, LoginAct::class.java)
            context.startActivity(intent)
            sendTracking("D7", "C1")
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /**
     * The number is not used. When the log tab is selected, the whole log list is reloaded with
     * the loading state shown; on other tabs nothing happens.
     */
    fun deleteMylog(no: Int) {
        Logger.info(">>> deleteMylog()")
        if (binding.tvMylogTab.isSelected) {
            mylogView?.showLoading(true)
            loadMylog()
        }
    }

    /**
     * Besides dismissing the popup, this empties the emoticon toolbar container, deselects the
     * emoji button and hides the preview. It then queues a follow-up runnable with code 5 after 10
     * ms.
     */
    fun dismissEmoticon() {
        Logger.debug(">>>> dismissEmoticon")
        emoticonPopup.dismiss()

        binding.gonggamToolBarEmoticonContainer.removeAllViews()
        binding.vEmoji.isSelected = false
        if (mEmoticonPreview != null) {
            mEmoticonPreview!!.hidePerview()
            mEmoticonPreview!!.requestLayout()
        }

        handler.postDelayed(SelteVikRunnable(this, 5), 10)
    }

    /**
     * Returns whether the popup was open, so the send path clears the visibility flag only when
     * something was actually closed.
     */
    fun dismissEmoticonIfNeeded(): Boolean {
        Logger.debug(">>>> dismissEmoticonIfNeeded()")
        if (emoticonPopup.isShowing) {
            emoticonPopup.dismiss()
            return true
        }
        return false
    }

    /**
     * Reverses showEmoticonPanel: the bottom margin goes back to 0 and, outside isPortBora,
     * contentLayout goes back to defaultHeight minus 64 dp. Heart and send are swapped back only
     * when the keyboard is hidden, because typing still needs the send button. The activity is
     * told that the emoticon height is now 0.
     */
    fun hideEmoticonLayout() {
        Logger.debug(">>>> hideEmoticonLayout")
        emoticonPopup.dismiss()

        val params = binding.inputLayout.layoutParams as MarginLayoutParams
        params.bottomMargin = 0
        binding.inputLayout.requestLayout()
        binding.vEmoji.isSelected = false

        if (!isPortBora) {
            binding.contentLayout.layoutParams.height = defaultHeight - ViewUtils.dpToPx(
                context,
                64f
            )
            binding.contentLayout.requestLayout()
        }

        if (!isKeyboardShowing) {
            binding.vHeart.visibility = VISIBLE
            binding.vSend.visibility = GONE
        }

        if (gonggamActivity != null) gonggamActivity!!.onShowEmoticon(0)
    }

    fun hideKeyboard() {
        val imm =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the input field's window token. The hide flags are 0, so no special hide mode is
        // requested.
        imm.hideSoftInputFromWindow(binding.etGonggam?.windowToken, 0)
    }

    /**
     * Only records the flag. Nothing in this class reads it back.
     */
    fun setEmoticonVisibility(show: Boolean) {
        mIsEmoticonShowing = show
    }

    /**
     * The popup is dismissed here and then again inside hideEmoticonLayout.
     */
    fun hideEmoticon() {
        Logger.debug(">>>> hideEmoticon()")
        emoticonPopup.dismiss()
        hideEmoticonLayout()
    }

    /**
     * The order matters. The binding must exist before anything touches it. isPortBora must
     * already be set when the log and event views are built. The preview must exist before
     * emoticonPopup.setup and enableSend. Because tvSeltevikTab is marked selected before
     * selectTab(0) is called, that call only runs its overlay-closing step and then returns at the
     * already-selected check.
     */
    fun initView() {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_gonggam,
            this,
            true
        )

        binding.run {
            val mylogViewObj = MylogView(context, isPortBora)
            mylogView = mylogViewObj
            // Wraps match-parent margin params in FrameLayout params so each child view fills its
            // FrameLayout container.
            val params = FrameLayout.LayoutParams(MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            mylogViewObj.layoutParams = params
            mylogViewObj.setMylogDeleteListener(this@SelteVikView)
            mylogLayout.addView(mylogViewObj)
        }

        // The third argument is true only when the current on-air info exists and its channel id
        // equals "RA01". Missing on-air info gives false.
        val eventViewObj = EventView(
            context,
            isPortBora,
            "RA01" == BroadcastStateStore.instance.getCurrentOnairInfo()?.gonggam_channel_id
        )
        eventView = eventViewObj
        val params =
            FrameLayout.LayoutParams(MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        eventViewObj.layoutParams = params
        binding.eventLayout.addView(eventViewObj)

        binding.etGonggam.addTextChangedListener(textWatcher)

        binding.vHeart.setOnClickListener(this)
        binding.vSend.setOnClickListener(this)
        val bitmap = BitmapFactory.decodeResource(
            resources,
            R.drawable.heart
        )
        heartDrawable = BitmapDrawable(resources, bitmap)

        binding.tvEvent.apply {
            visibility = VISIBLE
        }

        binding.run {
            mEmoticonPreview = EmoticonPreviewView(context)
            mEmoticonPreview!!.also {
                emoticonPreview.addView(it)
                it.hidePerview()
                it.setOnHideListener(this@SelteVikView)
                it.setOnShowListener(this@SelteVikView)
            }

            vNotLoginedEmoji.setOnClickListener(this@SelteVikView)

            vEmoji.setOnClickListener(this@SelteVikView)

            emoticonPopup.setup(
                context,
                gonggamToolBarEmoticonContainer,
                mEmoticonPreview!!
            )

            recyclerview.addOnScrollListener(gonggamScrollChangeListener)

            etGonggam.setOnClickListener(this@SelteVikView)

            tvSeltevikTab.isSelected = true
            tvMylogTab.isSelected = false

            tvSeltevikTab.setOnClickListener(this@SelteVikView)
            tvMylogTab.setOnClickListener(this@SelteVikView)
            tvEvent.setOnClickListener(this@SelteVikView)
            notLoginedLayout.setOnClickListener(this@SelteVikView)
        }

        // This runs from a constructor, where showTab still holds its initial true, so the tab
        // layout is made visible here. A later change to showTab is not applied without re-running
        // this code.
        binding.tvLoginForSeltevik
            .apply {
            if (showTab) {
                binding.seltevikTabLayout.visibility = VISIBLE
            } else {
                binding.seltevikTabLayout.visibility = GONE
            }
        }

        // The initial login state depends only on whether a user id is stored.
        if (NetworkUtil.isNotEmpty(BroadcastStateStore.instance.userId)) {
            onLoginChanged(true)
        } else {
            onLoginChanged(false)
        }

        selectTab(0)
        enableSend()

        // Window inset changes for this view are routed to MultiCallbackAdapter with code 0.
        ViewCompat.setOnApplyWindowInsetsListener(this, MultiCallbackAdapter(this, 0))
    }

    /**
     * True when the recycler has no LinearLayoutManager. Otherwise it compares the last completely
     * visible position with the last index. With 10 items, position 9 gives true, and 8 gives
     * false. When no item is fully visible the position is -1, which also gives false.
     */
    val isLastItemVisible: Boolean
        get() {
            val linearLayoutManager: LinearLayoutManager
            if (binding.recyclerview != null && binding.recyclerview.layoutManager is LinearLayoutManager) {
                linearLayoutManager =
                    binding.recyclerview.layoutManager as LinearLayoutManager
                return linearLayoutManager.findLastCompletelyVisibleItemPosition() == gonggams!!.size - 1
            }
            return true
        }

    val isShowingEmoticon: Boolean
        get() = emoticonPopup.isShowing

    /**
     * Sends the stored login JWT. The response and error callbacks are two MylogResponseAction
     * instances that differ only in their code, 0 and 1.
     */
    fun loadMylog() {
        val ljwt = BroadcastStateStore.instance.loginInfoJwt
        val listener = MylogResponseAction(this, 0)
        val errorListener = MylogResponseAction(this, 1)

        SelteVikManager.getInstance()
            .getMylog(context, ljwt, listener, errorListener)
    }

    /**
     * The fifth and last event fields are always empty. When there is no current on-air info, the
     * vod id is also sent empty.
     */
    fun sendTracking(code2: String, code3: String) {
        if (context != null) RaasLogger.getInstance()
            .sendAT(
                context,
                BroadcastStateStore.instance.currentPage,
                code2,
                code3,
                "",
                BroadcastStateStore.instance.fmChannel,
                if (BroadcastStateStore.instance.getCurrentOnairInfo() != null) BroadcastStateStore.instance.getCurrentOnairInfo()!!.vodid else "",
                ""
            )
    }

    /**
     * Each code is mapped to a drawable through SelteVikHelper. onLoginChanged passes 0, 0, 0 for
     * a logged-out user.
     */
    fun setAvatarResources(avatarCode: Int, avatarBgCode: Int, avatarBorderCode: Int) {
        val avatarResId = SelteVikHelper.getAvatarChatResource(avatarCode)
        val avatarBgResId = SelteVikHelper.getChatBgResource16(avatarBgCode)
        val avatarBorderResId = SelteVikHelper.getChatBorderResource16(avatarBorderCode)

        binding.avatarLayout.setBackgroundResource(avatarBgResId)
        binding.vAvatar.setBackgroundResource(avatarResId)
        binding.vBorder.setBackgroundResource(avatarBorderResId)
    }

    /**
     * Lifts the input bar by the popup's keyboard height so it sits above the panel. Outside
     * isPortBora, contentLayout is halved: with defaultHeight 1200 px at density 2, (1200 - 128) /
     * 2 = 536 px. The same height is reported to the activity, and heart is replaced by send.
     */
    fun showEmoticonPanel() {
        binding.vEmoji.isSelected = true

        val params = binding.inputLayout.layoutParams as MarginLayoutParams
        params.bottomMargin = emoticonPopup.getKeyboardRealHeight(context)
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

        if (gonggamActivity != null) gonggamActivity!!.onShowEmoticon(
            emoticonPopup.getKeyboardRealHeight(
                context
            )
        )
    }

    /**
     * Restarts a single pending layout update: any queued scrollDjMessage is dropped first, so
     * repeated calls within the window collapse into one delivery PRE_DRAW_DELAY (4000 ms) after
     * the last call.
     */
    fun scheduleUpdate() {
        handler.removeMessages(scrollDjMessage)
        val message = handler.obtainMessage(scrollDjMessage)
        message.what = scrollDjMessage
        handler.sendMessageDelayed(message, PRE_DRAW_DELAY.toLong())
        // The pre-draw listener registered in onAttachedToWindow is removed here and stays off
        // until the view is attached again.
        viewTreeObserver.removeOnPreDrawListener(preDrawListener)
    }

    /**
     * Kept as a field so that the same instance is added on attach and removed in scheduleUpdate
     * and on detach.
     */
    private val preDrawListener =
        GonggamPreDrawListener(this, 2)

    /**
     * Re-registers the pre-draw listener on every attach, pairing with its removal in
     * onDetachedFromWindow.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnPreDrawListener(preDrawListener)
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Any of the three not-logged-in views opens the same login confirmation dialog, which
            // needs gonggamActivity. The extra tracking event is sent only while the emoji button
            // is not selected.
            R.id.not_logined_layout, R.id.tv_login_for_seltevik, R.id.v_not_logined_emoji -> {
                val messageDialogFragment = MessageDialogFragment.newInstance(
                    DialogType.TYPE_OK_CANCEL,
                    "공감로그",
                    context.getString(R.string.msg_confirm_redirect_login)
                )
                messageDialogFragment.setPopupclickListener(ShowLoginCallback(this))
                messageDialogFragment.show(gonggamActivity!!.supportFragmentManager, "")

                Analytics.sendFA(context, "seltevik", "click_login")

                if (!binding.vEmoji.isSelected) sendTracking("C1", "")
            }

            R.id.tv_mylog_tab -> {
                selectTab(1)
                Analytics.sendFA(context, "seltevik", "click_mylog")
                sendTracking("A5", "C2")
            }

            R.id.tv_event -> selectTab(2)
            R.id.tv_seltevik_tab -> {
                selectTab(0)
                sendTracking("A5", "C1")
            }

            R.id.v_emoji -> {
                sendTracking("C8", "")

                // With the keyboard open, the bottom margin is set to the panel height before the
                // keyboard hides, so the input bar does not drop and jump back. A runnable with
                // code 0 follows after 200 ms. With the keyboard closed, a positive bottom margin
                // marks the panel as open and the click toggles it. Both lists are then scrolled
                // to their ends.
                if (isKeyboardShowing) {
                    val inputLayoutParams = binding.inputLayout.layoutParams as MarginLayoutParams
                    inputLayoutParams.bottomMargin =
                        emoticonPopup.getKeyboardRealHeight(this.context)
                    hideKeyboard()
                    handler.postDelayed(SelteVikRunnable(this, 0), 200)
                } else {
                    val inputLayoutParams = binding.inputLayout.layoutParams as MarginLayoutParams
                    if (inputLayoutParams.bottomMargin > 0) {
                        hideEmoticonLayout()
                    } else {
                        showEmoticonPanel()
                    }
                    if (gonggams != null && gonggams!!.size > 0) {
                        binding.recyclerview.scrollToPosition(gonggams!!.size - 1)
                    }
                    if (mylogView != null) mylogView!!.scrollToBottom()
                }

                Analytics.sendFA(context, "seltevik", "click_emoticon")
            }

            R.id.v_heart -> {
                handler.post(heartRunnalble)
                Analytics.sendFA(context, "seltevik", "click_heart")
                sendTracking("C7", "")
            }

            R.id.v_memberinfo -> if (gonggamActivity != null) {
                if (!gonggamActivity!!.isFinishing) {
                    gonggamActivity!!.showNeedMemberInfo()
                }
            }

            // The optional payload is built only when the preview holds an emoticon with a
            // non-empty id, as {"type":"emoticon","content":{"id","title","file"}} using the
            // popup's emoticon. Otherwise it stays an empty string. The input and overlays are
            // cleared before the activity sends the text. The trim drops leading and trailing
            // characters at or below the space character.
            R.id.v_send -> try {
                val emoticonId = emoticonPopup.emoticon!!.id
                val content = binding.etGonggam.text.toString()
                var contents = ""
                if (mEmoticonPreview != null && mEmoticonPreview!!.emoticon != null && NetworkUtil.isNotEmpty(
                        mEmoticonPreview!!.emoticon!!.id
                    )
                ) {
                    val emoticonModel = emoticonPopup.emoticon
                    if (emoticonModel != null) {
                        val emoticonJson = JSONObject()
                        if (NetworkUtil.isNotEmpty(emoticonModel.id)) {
                            val contentObject = JSONObject()
                            contentObject.put("id", emoticonModel.id)
                            contentObject.put("title", emoticonModel.title)
                            contentObject.put("file", emoticonModel.file)
                            emoticonJson.put("type", "emoticon")
                            emoticonJson.put("content", contentObject)
                            contents = emoticonJson.toString()
                        }
                    }
                }

                mEmoticonPreview?.hidePerview()
                if (dismissEmoticonIfNeeded()) {
                    setEmoticonVisibility(false)
                }

                binding.etGonggam.setText("")
                hideKeyboard()
                hideEmoticonLayout()
                gonggamActivity?.sendSelteVik(content.trim { it <= ' ' }, emoticonId, contents)

                Analytics.sendFA(context, "seltevik", "click_send")
            } catch (e: Exception) {
                e.printStackTrace()
            }

            else -> {}
        }
    }

    // DeleteListener
    override fun onDelete(no: Int) {
        gonggamActivity?.deleteSelteVik(no)
    }

    /**
     * Not tied to the view lifecycle, so the owner must call it. It unregisters the scroll and
     * text listeners and releases the popup.
     */
    fun onDestroy() {
        binding.recyclerview.removeOnScrollListener(gonggamScrollChangeListener)
        emoticonPopup.release()
        binding.etGonggam.removeTextChangedListener(textWatcher)
    }

    /**
     * Drops any pending scrollDjMessage and the pre-draw listener, so no delayed update reaches a
     * detached view.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.removeMessages(scrollDjMessage)
        viewTreeObserver.removeOnPreDrawListener(preDrawListener)
    }

    /**
     * Hiding or showing the preview changes whether an emoticon is attached, so the send button's
     * state is recomputed.
     */
    override fun onHidePreview() {
        enableSend()
    }

    /**
     * Both branches pass the height through unchanged. mEventListener is notified only when it is
     * set.
     */
    fun onKeyboardVisibilityChanged(opened: Boolean, height: Int) {
        if (opened) {
            onKeyboardOrEmoticonShow(height, true)
            mEventListener?.onKeyboardStateChanged(true)
        } else {
            onKeyboardOrEmoticonShow(height, false)
            mEventListener?.onKeyboardStateChanged(false)
        }
    }

    /**
     * When the keyboard opens, contentLayout is halved (or set to the full defaultHeight in
     * isPortBora) and the popup is resized to the remembered keyboard height; gonggamActivity must
     * be set for that resize. When the keyboard closes with the emoji button selected, the
     * emoticon panel takes its place. Otherwise the full layout is restored and the emoticon state
     * is cleared. A runnable with code 4 is always queued after 200 ms.
     */
    fun onKeyboardOrEmoticonShow(keyboardHeight: Int, isKeyboardShow: Boolean) {
        Logger.debug(">>>> onKeyboardOrEmoticonShow show:$isKeyboardShow, height:$keyboardHeight")
        if (keyboardHeight > 0) {
            this.keyboardHeight = keyboardHeight
        }

        val emoticonPopup = this.emoticonPopup
        if (isKeyboardShow) {
            handler.postDelayed(SelteVikRunnable(this, 3), 100)

            if (!this@SelteVikView.isPortBora) {
                binding.contentLayout.layoutParams.height =
                    (this@SelteVikView.defaultHeight - ViewUtils.dpToPx(context, 64f)) / 2
            } else {
                binding.contentLayout.layoutParams.height = this@SelteVikView.defaultHeight
            }
            binding.contentLayout.requestLayout()

            emoticonPopup.updateHeight(gonggamActivity!!, this.keyboardHeight)
            binding.vHeart.visibility = GONE
            binding.vSend.visibility = VISIBLE

            binding.vHeart.requestLayout()
            binding.vSend.requestLayout()

            if (gonggams != null && gonggams!!.size > 0) {
                binding.recyclerview.smoothScrollToPosition(gonggams!!.size - 1)
            }
        } else {
            Logger.debug(">>>> 키보드가 내려온다.")

            if (binding.vEmoji.isSelected) {
                if (!emoticonPopup.isShowing) {
                    showEmoticonPanel()
                }
            } else {
                Logger.debug(">>>> 키보드가 내려왔는데 이모티콘이 선택되지 않아서 모두 내린다.?")
                if (!this@SelteVikView.isPortBora) {
                    binding.contentLayout.layoutParams.height =
                        this@SelteVikView.defaultHeight - ViewUtils.dpToPx(context, 64f)
                } else if (this@SelteVikView.defaultHeight > 0) {
                    binding.contentLayout.layoutParams.height = this@SelteVikView.defaultHeight
                } else {
                    binding.contentLayout.layoutParams.height = LayoutParams.MATCH_PARENT
                }
                binding.contentLayout.requestLayout()

                dismissEmoticon()

                binding.vEmoji.isSelected = false

                binding.vHeart.visibility = VISIBLE
                binding.vSend.visibility = GONE
            }
        }

        handler.postDelayed(SelteVikRunnable(this, 4), 200)
    }

    fun onLoginChanged(isLogin: Boolean) {
        // removeAll with the list as its own argument empties it in place. The adapter, which was
        // given the same list, is then refreshed, so both login states start with an empty message
        // list.
        if (gonggams != null) gonggams!!.removeAll(gonggams!!)
        adapter?.notifyDataSetChanged()
        if (isLogin) {
            binding.notLoginedLayout.visibility = GONE
            binding.notLoginLine.visibility = GONE
            binding.loginedLayout.visibility = VISIBLE

            if (!isPortBora) binding.inputLayout.setBackgroundResource(R.color.color_navy_new)
            var avatarCode = 0
            var avatarBgCode = 0
            var avatarBorderCode = 0

            // Without attendance info, the avatar codes stay 0. With it, all three codes are read
            // with !!.
            val attendanceUser = BroadcastStateStore.instance.attendanceUserInfo
            if (attendanceUser != null) {
                avatarCode = attendanceUser.avatarCode!!
                avatarBgCode = attendanceUser.bgCode!!
                avatarBorderCode = attendanceUser.bordercode!!
            }

            val user = BroadcastStateStore.instance.userId
            if (NetworkUtil.isNotEmpty(user)) {
                binding.etGonggam.hint =
                    Html.fromHtml("<b>" + user + "</b>으로 공감로그를 보내세요.")
            }

            setAvatarResources(avatarCode, avatarBgCode, avatarBorderCode)

            val memberInfo = BroadcastStateStore.instance.userJoinInfoExist
            // The member-info button is hidden and its click listener removed only when the stored
            // flag is "Y" or "y". Any other value, including null, shows it and makes it
            // clickable.
            if ("Y" == memberInfo || "y" == memberInfo) {
                binding.vMemberinfo.visibility = GONE
                binding.vMemberinfo.setOnClickListener(null)
            } else {
                binding.vMemberinfo.visibility = VISIBLE
                binding.vMemberinfo.setOnClickListener(this)
            }
        } else {
            binding.notLoginedLayout.visibility = VISIBLE
            binding.notLoginLine.visibility = VISIBLE
            binding.loginedLayout.visibility = GONE

            if (!this.isPortBora) binding.inputLayout.setBackgroundResource(R.color.app_color_21e4e0f2)
            setAvatarResources(0, 0, 0)
        }
    }

    override fun onMylogDelete(no: Int) {
        gonggamActivity?.deleteMyLog(no)
    }

    /**
     * The report callbacks are forwarded to gonggamReportListener and dropped when it is null.
     */
    override fun onNeedLogin() {
        gonggamReportListener?.onNeedLogin()
    }

    override fun onReportBlockClicked(gonggam: GonggamModel) {
        gonggamReportListener?.onReportBlockClicked(gonggam)
    }

    override fun onShowPreview() {
        enableSend()
    }

    /**
     * Reloads only while the log panel is visible and its tab is selected. The main message list
     * is not reloaded here.
     */
    fun reload() {
        Logger.debug(">>> reload()")
        if (binding.mylogLayout.visibility == VISIBLE) {
            if (binding.tvMylogTab.isSelected) loadMylog()
        }
    }

    /**
     * Returns early when there is no live activity or the count is 0. isScrolledToBottom is
     * recorded from the current layout before the scroll task is posted to the RecyclerView's
     * queue. The final 1 passed to ScrollToBottomTask is a fixed argument.
     */
    fun scrollToBottom(scollCount: Int, forceBottom: Boolean) {
        Logger.info(">>> scrollToBottom scollCount:$scollCount, forceBottom:$forceBottom")

        if (gonggamActivity == null || gonggamActivity!!.isFinishing) return

        if (scollCount == 0) return

        if (gonggams != null && gonggams!!.size != 0) {
            val linearLayoutManager =
                binding.recyclerview.layoutManager as LinearLayoutManager

            val isSrollBottom =
                linearLayoutManager.findLastCompletelyVisibleItemPosition() == gonggams!!.size - 1
            isScrolledToBottom = isSrollBottom

            Logger.debug("### isScrollBottom=$isSrollBottom")

            binding.recyclerview.post(
                ScrollToBottomTask(
                    this,
                    forceBottom,
                    scollCount,
                    1
                )
            )
        }
    }

    /**
     * rootlayout is copied from the activity, or cleared when the activity is null. The second
     * parameter is not read.
     */
    fun setActivity(activity: SelteVikActivity?, registerLayoutchange: Boolean) {
        gonggamActivity = activity
        rootlayout = if (activity != null) activity.rootlayout else null
    }

    /**
     * Sets the content height to minHeight minus 64 dp, then adds 65 dp back when the input bar is
     * collapsed. At density 2, minHeight 1200 gives 1072 px, or 1202 px with a collapsed input
     * bar.
     */
    fun setDefaultHeigh(minHeight: Int) {
        defaultHeight = minHeight
        binding.contentLayout.layoutParams.height =
            minHeight - ViewUtils.dpToPx(context, 64f)
        if (binding.inputLayout.layoutParams.height == 0) {
            binding.contentLayout.layoutParams.height =
                binding.contentLayout.layoutParams.height + ViewUtils.dpToPx(context, 65f)
        }
    }

    /**
     * Empty values reset the text fields and load the placeholder face. A layout update is
     * scheduled only while the view is shown.
     */
    fun setDj(djName: String?, djImgUrl: String?, djMessage: String?) {
        if (NetworkUtil.isNotEmpty(djName)) {
            binding.tvDj.setText(djName)
        } else {
            binding.tvDj.setText("")
        }

        if (NetworkUtil.isNotEmpty(djImgUrl)) {
            Glide.with(this).load(djImgUrl).into(binding.ivDj)
        } else {
            Glide.with(this).load(R.drawable.ic_dj_no_face).into(binding.ivDj)
        }

        if (NetworkUtil.isNotEmpty(djMessage)) {
            binding.tvDjmessage.setText(djMessage)
        } else {
            binding.tvDjmessage.text = ""
        }

        if (isShown) scheduleUpdate()
    }

    fun setGonggamChatListener(listener: KeyboardChatListener?) {
        mEventListener = listener
    }

    /**
     * The same list instance is held here and handed to a new adapter. A new LinearLayoutManager
     * is installed on each call, and the view smooth-scrolls to the last item when the list is not
     * empty.
     */
    fun setGonggamList(gonggams: ArrayList<GonggamModel>) {
        this.gonggams = gonggams

        adapter = null
        binding.recyclerview.adapter = null

        adapter = GonggamAdapter(gonggams, isPortBora)
        adapter!!.setGonggamDeleteListener(this)
        adapter?.setGonggamReportListener(this)

        val linearLayoutManager = LinearLayoutManager(context)
        binding.recyclerview.layoutManager = linearLayoutManager
        binding.recyclerview.adapter = adapter
        // The scroll listener is removed before it is added, so it stays registered only once.
        binding.recyclerview.removeOnScrollListener(gonggamScrollChangeListener)
        binding.recyclerview.addOnScrollListener(gonggamScrollChangeListener)

        if (this.gonggams != null && this.gonggams!!.size > 0) {
            binding.recyclerview.smoothScrollToPosition(gonggams.size - 1)
        }
    }


    /**
     * Does nothing for a logged-out user. An empty value gives a hint made of the user id followed
     * by a string resource.
     */
    fun setMySelteVik(mySelteVik: String?) {
        if (NetworkUtil.isEmpty(BroadcastStateStore.instance.userId)) return
        if (NetworkUtil.isEmpty(mySelteVik)) {
            binding.etGonggam.hint = BroadcastStateStore.instance.userId + context.getString(R.string.msg_not_have_mylog)
        } else {
            binding.etGonggam.hint = mySelteVik
        }
    }

    /**
     * Empty body; the argument is ignored.
     */
    fun setLastItemVisible(lastItemVisible: Boolean) {
    }
}
