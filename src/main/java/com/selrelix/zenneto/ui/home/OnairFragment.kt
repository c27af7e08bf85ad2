/*
 * Builds one channel page from its binding. onCreateView fills the inherited log-list, input and
 * avatar fields, wires one ClickDispatcher to the page's buttons, and listens to the app bar
 * offset and the root size. onViewCreated picks the channel from the "position" argument, observes
 * that channel's on-air LiveData and binds the current program, then shows the login state and the
 * first tab and asks for the log. Log requests go through the base handler and are dropped unless
 * the page is current and resumed; becoming current runs the same refresh again. onDestroyView
 * removes the listeners and queued work before dropping the binding.
 */
package com.selrelix.zenneto.ui.home

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.appbar.ClickDispatcher
import app.appbar.DjImageLoadListener
import app.appbar.GonggamAdapter
import app.appbar.HomeTabPage
import app.appbar.HomeActionRunnable
import app.appbar.HomeAppBarListener
import app.appbar.KeyVisualLoadListener
import app.appbar.ProgramImageLoadListener
import app.appbar.ProgramMiniBackgroundListener
import app.appbar.ProgramMiniThumbnailListener
import app.appbar.OnairSessionEventListener
import app.base.BaseActivity
import app.databinding.GonggamFragmentBinding
import app.emoticon.EmoticonPreviewView
import app.podcast.detail2.PodCastActionFunction
import app.podcast2.getAppViewModel
import app.podcast2.getAudioBrowserHelper
import app.podcast2.isLogin
import app.radio.data.BroadcastStateStore
import com.bumptech.glide.Glide
import com.selrelix.zenneto.R
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.models.home.OnairModel
import com.selrelix.zenneto.ui.activities.BoraPortAct
import com.selrelix.zenneto.ui.member.LoginAct
import com.selrelix.zenneto.ui.member.LoginManager
import com.selrelix.zenneto.ui.member.webkit.WebAct
import com.selrelix.zenneto.viewmodels.HomeViewModel
import com.selrelix.zenneto.viewmodels.OnairViewModel
import logging.Logger
import unnamed.GuardedCallbackRouter

/**
 * One live channel page of the home pager (Love FM, Power FM, Gorilla M, Pick): the on-air program
 * with its key visual and playlist, the play button, the DJ message, and below it the channel's
 * SelteVik (gonggam) log that the base class runs.
 */
class OnairFragment : SelteVikFragment(), HomeTabPage {

    /**
     * Null outside the view's lifetime; the methods read it through a null check and return when
     * the view is gone.
     */
    var binding: GonggamFragmentBinding? = null

    /**
     * Created on first use and scoped to this fragment, so the channel and heart drawable set in
     * onViewCreated stay with this page.
     */
    val viewModel: OnairViewModel by lazy { ViewModelProvider(this).get(OnairViewModel::class.java) }

    /**
     * Main-thread handler for the page's own runnables, separate from the base class's message
     * handler; onDestroyView clears both.
     */
    val localHandler = Handler(Looper.getMainLooper())

    /** Sends a like and flies one heart. */
    val heartRunnable: Runnable = HomeActionRunnable(this, 1)

    val appbarOffsetListener = HomeAppBarListener(this)

    /** The collapsing toolbar's scroll flags, kept while the playlist holds the app bar open. */
    var retryCount = 0

    @JvmField
    var isChannelOnAir = false

    /** The page that becomes current shows its login state and asks for its own log (a tab tap calls nothing else). */
    override var current: Boolean = false
        set(value) {
            // Only a change from false to true refreshes; setting true again while already current
            // does nothing.
            val becomesCurrent = value && !field
            field = value
            if (becomesCurrent) updateData()
        }

    var lastVerticalOffset = 0
        private set

    /**
     * Remembered so that logging out while tab 1 is shown can move back to tab 0.
     */
    private var selectedTab = 0

    val editText: EditText?
        get() = mEditText

    val emoticonPreview: EmoticonPreviewView?
        get() = mEmoticonPreview

    private val clickListener = ClickDispatcher(this, 0)
    private val sessionListener = OnairSessionEventListener(this)
    /**
     * Null values are ignored, so an empty LiveData leaves the last bound program on screen.
     */
    private val onairObserver = Observer<OnairModel?> { onair -> onair?.let { bindProgram(it) } }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val b = GonggamFragmentBinding.inflate(inflater, container, false)
        binding = b
        // These inherited fields are filled from the binding here.
        recyclerView = b.recyclerview
        mEditText = b.etGonggam
        vEmoticon = b.vEmoji
        vSend = b.vSend
        vHeart = b.vHeart
        vAvator = b.vAvatar
        vBorder = b.vBorder
        avaterLayout = b.avatarLayout
        mylogLayout = b.mylogLayout
        eventLayout = b.eventLayout
        b.recyclerview.layoutManager = LinearLayoutManager(context)
        // The log list shows the page's logs (gonggamLogs), which each read merges into it.
        gonggamAdapter = GonggamAdapter(gonggamLogs, false).also { it.setGonggamDeleteListener(this) }
        b.recyclerview.adapter = gonggamAdapter
        mEditText?.addTextChangedListener(textWatcher)

        // All these views share a single ClickDispatcher; the two quality views are found by id
        // under the program layout's root.
        listOf(b.programLayout.tvSongtitle, b.programLayout.tvSinger, b.programLayout.ivAlbumThumb,
            b.programLayout.playlistLayout, b.programLayout.vPlaylistClose, b.programLayout.vPlay,
            b.programLayout.boraLayout, b.programLayout.shareLayout, b.programLayout.vProgramClick,
            b.programLayout.homeLayout, b.programLayout.tvMore,
            b.programLayoutMini.tvSongInfo, b.programLayoutMini.vMusicplayMini, b.programLayoutMini.iconLayout,
            b.programLayoutMini.vBora, b.programLayoutMini.vShare, b.programLayoutMini.vHome,
            b.programLayoutMini.vPlaylistMini, b.vNotLoginedEmoji, b.notLoginedLayout, b.vLogin,
            b.vHeart, b.vEmoji, b.vSend, b.tvSeltevikTab, b.tvMylogTab, b.tvEvent,
            b.programLayout.root.findViewById<View>(R.id.rlQuality), b.programLayout.root.findViewById<View>(R.id.ivQuality)
        ).forEach { it.setOnClickListener(clickListener) }
        b.appbar.addOnOffsetChangedListener(appbarOffsetListener)
        b.rootLayout.setSizeChangedListener(KeyVisualSizeChangeListener(this))
        return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing or out-of-range position falls back to the first channel: position 2 gives
        // "RA03", while position 7 gives "RA01".
        val channel = CHANNELS.getOrElse(arguments?.getInt("position") ?: 0) { CHANNELS[0] }
        currentChannel = channel
        viewModel.channel.value = channel
        viewModel.heartDrawable.value = createHeartDrawable()

        // The current program is also bound at once from getCurrentOnair; a channel outside the
        // four codes gets no observer.
        activity?.application?.getAppViewModel()?.let { appViewModel ->
            onairData(appViewModel, channel)?.observe(viewLifecycleOwner, onairObserver)
            appViewModel.getCurrentOnair(channel)?.let { bindProgram(it) }
        }
        activity?.application?.getAudioBrowserHelper()?.addSessionEventListener(sessionListener)
        updateLoginState(isLogin())
        selectTab(0)
        sendMessage(REQUEST_GONGGAM_LOG)
    }

    /** Shows the page's on-air program and login state again and asks for its latest logs, as when it opens. */
    fun updateData() {
        // There is nothing to refresh before onViewCreated has set the channel.
        val channel = currentChannel ?: return
        activity?.application?.getAppViewModel()?.getCurrentOnair(channel)?.let { bindProgram(it) }
        updateLoginState(isLogin())
        sendMessage(REQUEST_GONGGAM_LOG)
    }

    override fun onDestroyView() {
        activity?.application?.getAudioBrowserHelper()?.removeSessionEventListener(sessionListener)
        binding?.appbar?.removeOnOffsetChangedListener(appbarOffsetListener)
        // Pending runnables and messages of both handlers are dropped, so a delayed expand or log
        // request does not fire after the view is gone.
        localHandler.removeCallbacksAndMessages(null)
        handler.removeCallbacksAndMessages(null)
        binding = null
        super.onDestroyView()
    }

    /**
     * Maps each channel code to its LiveData in the home view model; any other code gives null and
     * the caller skips observing.
     */
    private fun onairData(appViewModel: HomeViewModel, channel: String): MutableLiveData<OnairModel>? = when (channel) {
        "RA01" -> appViewModel.onairLove
        "RA02" -> appViewModel.onairPower
        "RA03" -> appViewModel.onairDmb
        "RA07" -> appViewModel.onairPick
        else -> null
    }

    override fun onHandleMessage(msg: Message) {
        when (msg.what) {
            MSG_EXPAND_TOOLBAR -> binding?.appbar?.setExpanded(true, true)
            MSG_COLLAPSE_APPBAR_IDLE -> binding?.appbar?.setExpanded(false, true)
            MSG_HIDE_EMOTICON -> hideEmoticon()
            // Every log answer goes to the last asker, so only the current page of a shown home asks (and polls): a page
            // whose screen is behind another (the video radio) asks nothing; the home asks again as it resumes (onResume).
            REQUEST_GONGGAM_LOG, REQUEST_UPDATE_GONGGAM_LOG -> if (current && isResumed) super.onHandleMessage(msg)
            else -> super.onHandleMessage(msg)
        }
    }

    private fun bindProgram(onair: OnairModel) {
        val b = binding ?: return
        curVodId = onair.vodid
        b.programLayoutMini.tvProgram.text = onair.title ?: ""
        b.programLayout.tvGuest.text = onair.guest ?: ""
        val start = onair.start_time ?: ""
        val end = onair.end_time ?: ""
        // The time is shown only when both ends are present, as "10:00 ~ 12:00"; if either end is
        // missing the text is blank.
        b.programLayout.tvBroadtime.text = if (start.isNotEmpty() && end.isNotEmpty()) "$start ~ $end" else ""
        // Selected when the program has no viewRadio value.
        b.programLayout.vBora.isSelected = onair.viewRadio == null
        b.programLayoutMini.vBora.isSelected = onair.viewRadio == null
        bindProgramImages(onair)
    }

    fun bindProgramImages(onair: OnairModel) {
        val b = binding ?: return
        val images = onair.appImages
        // Each image goes through its own listener object; mobileMain feeds both the key visual
        // and the mini player background.
        Glide.with(this).load(images?.mobileMain).listener(KeyVisualLoadListener(this)).into(b.programLayout.ivKeyVisual)
        Glide.with(this).load(images?.mobileLogo).listener(ProgramImageLoadListener(this)).into(b.programLayout.ivProgram)
        Glide.with(this).load(images?.miniThumb).listener(ProgramMiniThumbnailListener(this)).into(b.programLayoutMini.ivProgramMini)
        Glide.with(this).load(images?.mobileMain).listener(ProgramMiniBackgroundListener(this)).into(b.programLayoutMini.ivBackground)
        Glide.with(this).load(images?.dj).listener(DjImageLoadListener(this)).into(b.ivDj)
    }

    /** Keeps the mini player bar and the log list below the app bar in the visible height. */
    fun adjustLayoutHeight() {
        val b = binding ?: return
        b.collapsingToolbar.minimumHeight = getAppbarMinHeight()
        b.root.requestLayout()
    }

    /**
     * Uses the mini bar's measured height, or 64 dp while it has not been laid out (height 0),
     * which is 192 px at density 3.0.
     */
    fun getAppbarMinHeight(): Int = binding?.programLayoutMini?.root?.height?.takeIf { it > 0 }
        ?: (APPBAR_MIN_HEIGHT_DP * resources.displayMetrics.density).toInt()

    /** The view's top relative to this page's root. */
    fun getRelativeTop(view: View): Int {
        // Sums the tops of each ancestor up to the root, without the root itself: a view at top 10
        // inside a parent at top 40 gives 50. If the root is not an ancestor, the sum runs to the
        // top of the view hierarchy.
        val root = binding?.root ?: return view.top
        var top = view.top
        var parent: android.view.ViewParent? = view.parent
        while (parent is View && parent !== root) {
            top += parent.top
            parent = (parent as View).parent
        }
        return top
    }

    fun playOnair() {
        // The channel is recorded in the broadcast state and the app view model before the play
        // command is sent.
        val channel = viewModel.channel.value ?: return
        val application = activity?.application ?: return
        BroadcastStateStore.getInstance().fmChannel = channel
        application.getAppViewModel()?.currentChennl?.value = channel
        getAudioBrowserHelper(application).sendCommand("COMMAND_PLAY_ONAIR", null, null)
    }

    fun setPlayIcon(playing: Boolean) {
        binding?.let {
            it.programLayout.vPlay.isSelected = playing
            it.programLayoutMini.ivPlayMini.isSelected = playing
        }
    }

    /**
     * Records the choice, then calls playOnair again only when isChannelOnAir is set.
     */
    fun onQualitySelected(high: Boolean) {
        BroadcastStateStore.getInstance().is256k = high
        activity?.application?.getAppViewModel()?.is256k?.value = high
        GuardedCallbackRouter(this, 13).invoke(high)
        if (isChannelOnAir) playOnair()
    }

    fun isShowingPlaylist(): Boolean = binding?.programLayout?.rlPlaylist?.visibility == View.VISIBLE

    fun showPlaylist() {
        val b = binding ?: return
        b.programLayout.rlPlaylist.visibility = View.VISIBLE
        // The app bar expands 100 ms later, through MSG_EXPAND_TOOLBAR, after the playlist has
        // been made visible.
        sendMessageDelayed(MSG_EXPAND_TOOLBAR, 100)
    }

    fun isShowingEmoticion(): Boolean = isEmoticonShowing

    fun showInputLayout() {
        binding?.inputLayout?.visibility = View.VISIBLE
        mEditText?.requestFocus()
        context?.getSystemService(InputMethodManager::class.java)?.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard() {
        context?.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(mEditText?.windowToken, 0)
    }

    /** 0: the SelteVik log, 1: my log, 2: the channel's events. */
    fun selectTab(index: Int) {
        val b = binding ?: return
        selectedTab = index
        b.tvSeltevikTab.isSelected = index == 0
        b.tvMylogTab.isSelected = index == 1
        b.tvEvent.isSelected = index == 2
        b.rlGonggam.visibility = if (index == 0) View.VISIBLE else View.GONE
        b.mylogLayout.visibility = if (index == 1) View.VISIBLE else View.GONE
        b.eventLayout.visibility = if (index == 2) View.VISIBLE else View.GONE
        // Tab 1 loads my log only when logged in, tab 2 reloads events on every selection, and tab
        // 0 loads nothing here.
        when (index) {
            1 -> if (isLogin()) requestMylog()
            2 -> reloadEvents()
        }
    }

    fun clearChatList() {
        // Cleared while holding lock; the adapter is notified after the lock is released, on the
        // calling thread.
        synchronized(lock) { gonggamLogs.clear() }
        gonggamAdapter?.notifyDataSetChanged()
    }

    fun updateLoginState(loggedIn: Boolean) {
        val b = binding ?: return
        b.loginedLayout.visibility = if (loggedIn) View.VISIBLE else View.GONE
        b.notLoginedLayout.visibility = if (loggedIn) View.GONE else View.VISIBLE
        // Logging out while tab 1 is shown switches to tab 0.
        if (!loggedIn && selectedTab == 1) selectTab(0)
    }

    fun showLoginActivity() {
        activity?.let { startActivity(Intent(it, LoginAct::class.java)) }
    }

    fun showWebActivity(url: String) {
        activity?.let { startActivity(Intent(it, WebAct::class.java).putExtra("url", url)) }
    }

    /** Logs in with the id and token that the web join page returned; a failure offers a retry. */
    fun requestLogin(id: String?, loginJwt: String?) {
        val application = activity?.application as? ZennetoApplication ?: return
        // Both values are needed; a null id or token sends nothing.
        if (id == null || loginJwt == null) return
        LoginManager.requestLoginNAttandance(application, id, "", loginJwt,
            { _: String -> updateLoginState(isLogin()) },
            { message: String -> PodCastActionFunction(id, loginJwt, 4, this).invoke(message); Unit })
    }

    fun openProgramDetail() {
        // Prefers the view model's current program id for the channel and falls back to the last
        // id bound on this page.
        val onair = activity?.application?.getAppViewModel()?.getCurrentOnair(viewModel.channel.value)
        (activity as? BaseActivity)?.showProgramDetailAct(0, onair?.vodid ?: curVodId)
    }

    fun openBoraActivity() {
        activity?.let { startActivity(Intent(it, BoraPortAct::class.java)) }
    }

    fun onTouchUp() {
        // Runs HomeActionRunnable only when the offset listener reports the app bar idle, and
        // posts it instead of running it inline.
        if (appbarOffsetListener.steate == app.appbar.AppBarState.IDLE) {
            localHandler.post(HomeActionRunnable(this, 2))
        }
    }

    /**
     * The mini player bar is hidden only when the app bar is fully expanded; minimized and
     * dragging both show it.
     */
    fun onAppbarMaximized() {
        binding?.programLayoutMini?.root?.visibility = View.GONE
    }

    fun onAppbarMiniMized() {
        binding?.programLayoutMini?.root?.visibility = View.VISIBLE
    }

    fun onAppbarDragging() {
        binding?.programLayoutMini?.root?.visibility = View.VISIBLE
    }

    fun setLastVerticalOffset(offset: Int) {
        lastVerticalOffset = offset
    }

    fun sendAnalyticsWithValue(behavior: String, category: String, value: String) {
        activity?.let {
            // Sends with a fixed "1" and an empty last field; nothing is sent once the fragment is
            // detached.
            it.application.getAppViewModel()?.sendRaasAT(it.applicationContext, behavior, category, "1", value, "")
        }
    }

    private fun createHeartDrawable(): BitmapDrawable? {
        // Returns null when detached, since resources needs an attached context.
        if (context == null) return null
        return BitmapDrawable(resources, BitmapFactory.decodeResource(resources, R.drawable.heart))
    }

    companion object {
        /**
         * These message codes are handled in onHandleMessage; other codes go to the base class.
         */
        const val MSG_EXPAND_TOOLBAR = 5001
        const val MSG_COLLAPSE_APPBAR_IDLE = 5002
        const val MSG_HIDE_EMOTICON = 5003
        const val APPBAR_MIN_HEIGHT_DP = 64

        /** The channel of each live page, by pager position. */
        val CHANNELS = arrayOf("RA01", "RA02", "RA03", "RA07")

        /**
         * The position argument picks the channel in onViewCreated.
         */
        fun newInstance(position: Int): OnairFragment = OnairFragment().apply {
            arguments = Bundle().apply { putInt("position", position) }
        }
    }
}
