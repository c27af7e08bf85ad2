/*
 * Runs the home screen: a strip of five channel tabs above a ViewPager of channel pages, plus a
 * header with a welcome title, an avatar and an event logo. A tab tap goes to selectTab, which
 * resets the tab highlights and accessibility text, then calls selectChannel to store the channel
 * and possibly send an update command, and setCurrentTabIndex to move the pager and mark each
 * HomeTabPage as current or not. onViewCreated registers the listeners, the observer and the local
 * broadcast receiver, and onDestroyView removes them again. updateEventLogo picks which of three
 * logo views is shown from the app view model's event. The lifecycle callbacks start and stop the
 * logo animations.
 */
package com.selrelix.zenneto.ui.home

import app.share.Analytics
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.drawable.Animatable
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.HorizontalScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import app.appbar.HomeSessionEventListener
import app.playback.SessionEventListener
import app.podcast2.getAppViewModel
import app.podcast.detail2.PodCastChartDetailFragment
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.R
import com.selrelix.zenneto.ui.activities.MainAct
import com.selrelix.zenneto.ui.seltevik.SelteVikHelper
import com.selrelix.zenneto.ui.member.LoginAct
import com.selrelix.zenneto.ui.member.LoginManager
import com.selrelix.zenneto.ui.menu.profile.ProfileAct
import com.selrelix.zenneto.ui.podcast.fragments.PodCastCategoryFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import app.databinding.HomeFragmentBinding
import logging.Logger
import app.login.callback.LoginChangedListener
import app.appbar.HomeTabPage
import analytics.raas.RaasLogger
import app.share2.ShareFragment
import app.radio.data.BroadcastStateStore
import app.playlist.NetworkUtil
import app.playlist.NetworkUtils
import app.playlist.Prefs
import app.playlist.ViewUtils
import com.selrelix.zenneto.viewmodels.HomeViewModel

/**
 * Most members read binding, so they must run only between onCreateView and onDestroyView.
 */
class HomeFragment : ShareFragment() {

    companion object {
        /**
         * The local broadcast action that finishReceiver listens for. Only the "except_home" and
         * "movelive" extras change what it does.
         */
        const val ACTION_FINISH_ACTIVITY = "ACTION_FINISH_ACTIVITY"
        const val ICON_CHANGE_INTERVAL = 3000L // 3초
    }

    /**
     * Assigned in onCreateView. Any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: HomeFragmentBinding
    /**
     * Resolves the application-level view model on every access. The !! throws if getAppViewModel
     * returns null.
     */
    val homeViewModel: HomeViewModel
        get() = requireActivity().application.getAppViewModel()!!
    /**
     * Tab and pager index: 0 RA01, 1 RA02, 2 RA03, 3 RA07, 4 GPOD. prevTabIndex starts at -1 so
     * the first setCurrentTabIndex call always applies.
     */
    var tabIndex = 0
    var prevTabIndex = -1
    /**
     * Posts the delayed pageSyncRunnable (500 ms) and moveToLive refresh (200 ms) on the looper of
     * the thread that creates the fragment.
     */
    var localHandler = Handler()

    /**
     * Set only when the title image delivered to zennetoTitleTarget is a GIF.
     */
    var gifDrawable: GifDrawable? = null

    /**
     * Registered with LoginManager in onViewCreated and removed in onDestroyView, so login changes
     * redraw the header while the view exists.
     */
    var mLoginChangedListener: LoginChangedListener = object: LoginChangedListener {
        override fun onLoginStateChanged(login: Boolean) {
            updateWelcomeTitle(login)
        }
    }

    /**
     * One listener serves the tab views, the title and all three logo views, and it routes by view
     * id. Both rl_gorealraz and tv_gorealraz map to tab 3.
     */
    private val clickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            v?.let {
                when (it.id) {
                    R.id.tv_lovefm -> selectTab(0)
                    R.id.tv_powerfm -> selectTab(1)
                    R.id.tv_gorealram -> selectTab(2)
                    R.id.rl_gorealraz, R.id.tv_gorealraz -> selectTab(3)
                    R.id.tv_podcast -> selectTab(4)
                    // A non-empty stored userName counts as logged in. onViewCreated uses the same
                    // rule for the initial title.
                    R.id.tv_home_title -> {
                        if (NetworkUtil.isNotEmpty(BroadcastStateStore.instance.userName)) {
                            showProfileActivity()
                        } else {
                            showLoginActivity()
                        }
                    }
                    // updateEventLogo attaches this listener only to the logo view it makes
                    // visible, so just one logo reacts at a time.
                    R.id.v_logo, R.id.iv_event_logo, R.id.v_gday_logo -> onClickLogo()
                }
            }
        }
    }

    /**
     * Becomes true once updateChannelWidth has run with a context. Until then, channel-update
     * session events do not touch the tabs.
     */
    var scrollable = false
    /**
     * Passes every session event to HomeSessionEventListener first, then reacts to
     * "SESSION_EVENT_UPDATE_CHANNEL" itself.
     */
    private val sessionListener = object: SessionEventListener {
        val pageSync = HomeSessionEventListener(this@HomeFragment)

        override fun onSessionEvent(event: String?, extras: Bundle?) {
            pageSync.onSessionEvent(event, extras)
            if (event == "SESSION_EVENT_UPDATE_CHANNEL") onSettingChanged()
        }

        fun onSettingChanged() {
            if (scrollable) {
                // The argument is the store's own fmChannel, so for an FM code the
                // "store.fmChannel != ch" test fails and nothing changes. Only "GPOD" has a
                // visible effect here: it selects the podcast tab and page.
                selectChannel(BroadcastStateStore.instance.fmChannel)
            }
        }
    }

    /**
     * Returning false leaves the touch with the scroll view, so scrolling still works. The
     * listener only adds the finger-up notification to the current OnairFragment.
     */
    private val channelTouchListener = object : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            if (event?.action == MotionEvent.ACTION_UP) {
                onTouchUp()
            }
            return false
        }
    }

    /**
     * A null intent maps to the empty action and matches nothing, so intent is non-null inside the
     * branch. Without "except_home" the broadcast is ignored. With "movelive" set to true, the
     * current page is refreshed after a short delay.
     */
    private val finishReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action ?: "") {
                ACTION_FINISH_ACTIVITY -> {
                    if (intent!!.hasExtra("except_home")) {
                        val moveLive = intent.getBooleanExtra("movelive", false)
                        if (moveLive) moveToLive()
                    }
                }
            }
        }
    }

    /**
     * A swipe updates tabIndex and the page current flags through setCurrentTabIndex. The tab
     * highlights and descriptions are set only by selectTab, so a swipe leaves them unchanged.
     */
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            setCurrentTabIndex(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    /**
     * Re-applies tabIndex 500 ms after view creation, so pages the adapter has registered by then
     * get their current flag.
     */
    private val pageSyncRunnable = Runnable {
        setCurrentTabIndex(tabIndex)
    }

    /**
     * The emitted value is ignored. Any change to the app view model's events rebuilds the logo
     * area.
     */
    var eventObserver: Observer<Any?> = object : Observer<Any?> {
        override fun onChanged(value: Any?) {
            updateEventLogo()
        }
    }

    /**
     * One shared Glide target for the event title image. It keeps a GIF reference, shows the
     * drawable and starts it when it is Animatable.
     */
    var zennetoTitleTarget: CustomTarget<Drawable> = object: CustomTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            if (resource is GifDrawable) {
                gifDrawable = resource
            }
            binding.ivEventLogo.setImageDrawable(resource)
            if (resource is Animatable) {
                resource.start()
            }
        }

        // The image view gets the placeholder, so it keeps no drawable that Glide has released.
        override fun onLoadCleared(placeholder: Drawable?) {
            binding.ivEventLogo.setImageDrawable(placeholder)
        }
    }

    /**
     * Fragment-scoped HomeViewModel from ViewModelProvider(this). It is obtained separately from
     * the application-level homeViewModel getter.
     */
    private lateinit var viewModel: HomeViewModel

    /**
     * When the activity handles a configuration change itself, such as rotation, the screen width
     * may change, so the strip width is recomputed.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateChannelWidth()
    }

    /**
     * The width is the display width minus 30 dp, but never less than 356 dp. At density 2.0,
     * maxWidth is 712 px and padding is 60 px. A 720 px display gives 660; a 600 px display gives
     * 712, wider than the screen, so the strip scrolls. Without a context nothing changes.
     */
    fun updateChannelWidth() {
        context?.let { cont ->
            val channelLayout = binding.layoutChannels
            // 화면 너비와 패딩을 고려하여 너비를 조정한다
            val wm = cont.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val size = Point()
            display.getSize(size)
            val displayWidth = size.x

            val maxWidth = ViewUtils.dpToPx(cont, 356f)

            Logger.debug("### maxWidth:${binding.root.width}")
            val padding = ViewUtils.dpToPx(cont, 30f)
            val newWidth: Int
            if (displayWidth < maxWidth) {
                newWidth = maxWidth
            } else {
                newWidth = displayWidth - padding
            }

            // Marks the width as computed, which lets sessionListener reselect the stored channel.
            scrollable = true
            channelLayout.layoutParams.width = newWidth
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger.debug(">>> onCreateView ()")
        activity?.let { act ->
            if (!act.isFinishing) {
                if (act.window != null)
                act.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
        }

        viewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        binding = HomeFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // sendPageView reads the old currentPage as the previous page code before it stores "1".
        sendPageView("1")
        BroadcastStateStore.instance.currentPage = "1"

        with(binding) {
            tvLovefm.setOnClickListener(clickListener)
            tvPowerfm.setOnClickListener(clickListener)
            tvGorealram.setOnClickListener(clickListener)
            rlGorealraz.setOnClickListener(clickListener)
            tvPodcast.setOnClickListener(clickListener)
            tvHomeTitle.setOnClickListener(clickListener)
            svChannels.setOnTouchListener(channelTouchListener)
        }
        binding.viewPager.addOnPageChangeListener(pageChangeListener)
        LoginManager.addLoginStateChangeListener(mLoginChangedListener)

        // Runs before any session listener is registered, so scrollable is already true when the
        // first channel-update event can arrive.
        updateChannelWidth()

        // 채널뷰 처리
        if (binding.viewPager.adapter == null) {
            // offscreenPageLimit equal to the page count keeps every page instantiated instead of
            // destroying pages that leave the screen. The pages live in the child fragment
            // manager.
            val pagerAdapter = SectionsPagerAdapter(context, childFragmentManager)
            binding.viewPager.offscreenPageLimit = pagerAdapter.count
            binding.viewPager.adapter = pagerAdapter
        }

        updateWelcomeTitle(NetworkUtil.isNotEmpty(BroadcastStateStore.instance.userName))

        // The session listener is added only when the audio helper exists. The events observer is
        // bound to viewLifecycleOwner, and onDestroyView also removes it explicitly.
        activity?.let {
            val app = it.application as ZennetoApplication
            app.audioBrowserHelper?.let { helper ->
                helper.addSessionEventListener(sessionListener)
            }
            app.appViewModel?.events?.observe(viewLifecycleOwner, eventObserver)
        }

        // Maps the stored channel to a tab. For example, "RA07" gives 3. "RA01", null and any
        // unknown code give 0.
        tabIndex = when {
            BroadcastStateStore.instance.fmChannel == "RA02" -> 1
            BroadcastStateStore.instance.fmChannel == "RA03" -> 2
            BroadcastStateStore.instance.fmChannel == "RA07" -> 3
            BroadcastStateStore.instance.fmChannel == "GPOD" -> 4
            else -> 0
        }
        Logger.debug("### onViewCreated() fmChannel:${BroadcastStateStore.instance.fmChannel}")

        // Tab 0 is not selected here, so no tab view is highlighted. The delayed pageSyncRunnable
        // still sets page 0 and the current flags. Other indexes go through selectTab, which also
        // writes the channel back through selectChannel.
        if (tabIndex != 0) {
            selectTab(tabIndex) // 채널 선택
        }

        localHandler.postDelayed(pageSyncRunnable, 500)

        // Registration failures are only logged. The view still works, but it will not react to
        // finish broadcasts.
        try {
            context?.let {
                val filter = IntentFilter(ACTION_FINISH_ACTIVITY)
                LocalBroadcastManager.getInstance(it).registerReceiver(finishReceiver, filter)
            }
        } catch (e: Exception) {
            Logger.error(e)
        }

        // Draws the logo for whatever event the app view model holds now. Later changes arrive
        // through eventObserver.
        updateEventLogo()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under "currentTab" and read back in onViewStateRestored.
        outState.putInt("currentTab", tabIndex)
    }

    /**
     * Runs after onViewCreated. A restored index goes through selectTab, so restoring tab 1 calls
     * selectChannel("RA02"). If the stored channel differs, that changes the channel and may send
     * an update command. On a first creation the bundle is null and nothing happens.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let {
            tabIndex = it.getInt("currentTab", 0)
            selectTab(tabIndex)
        }
    }

    override fun onStart() {
        super.onStart()
        // The logo animations run only while the fragment is started, and only for the logo view
        // that is visible.
        if (binding.vLogo.visibility == View.VISIBLE && binding.vLogo.background is AnimationDrawable) {
            (binding.vLogo.background as AnimationDrawable).start()
        }
        if (binding.ivEventLogo.visibility ==  View.VISIBLE && binding.ivEventLogo.drawable != null && binding.ivEventLogo.drawable is Animatable) {
            (binding.ivEventLogo.drawable as Animatable).start()
        }
    }

    override fun onStop() {
        super.onStop()
        // Mirrors onStart. The same visibility and type checks decide what gets stopped.
        if (binding.vLogo.visibility == View.VISIBLE && binding.vLogo.background is AnimationDrawable) {
            (binding.vLogo.background as AnimationDrawable).stop()
        }
        if (binding.ivEventLogo.visibility ==  View.VISIBLE && binding.ivEventLogo.drawable != null && binding.ivEventLogo.drawable is Animatable) {
            (binding.ivEventLogo.drawable as Animatable).stop()
        }
    }

    fun onTouchUp() {
        // Does nothing until some OnairFragment page has been marked current.
        getCurrentFragment()?.onTouchUp()
    }

    /**
     * Clears all six tab views, so exactly one tab ends up highlighted for indexes 0 to 4. An
     * index outside that range leaves every tab unselected and the channel unchanged.
     */
    fun selectTab(index: Int) {
        binding.tvLovefm.isSelected = false
        binding.tvPowerfm.isSelected = false
        binding.tvGorealram.isSelected = false
        binding.rlGorealraz.isSelected = false
        binding.tvGorealraz.isSelected = false
        binding.tvPodcast.isSelected = false

        updateTabDescriptions(index)

        when(index) {
            0 -> {
                binding.tvLovefm.isSelected = true
                // The first tab scrolls the strip back to its start.
                binding.svChannels.smoothScrollTo(0, 0)

                selectChannel("RA01")
                this.setCurrentTabIndex(index)
            }
            1 -> {
                binding.tvPowerfm.isSelected = true
                selectChannel("RA02")
                this.setCurrentTabIndex(index)
            }
            2 -> {
                binding.tvGorealram.isSelected = true
                selectChannel("RA03")
                this.setCurrentTabIndex(index)
            }
            3 -> {
                binding.rlGorealraz.isSelected = true
                // Tab 3 has both a container and a text view, and both are highlighted.
                binding.tvGorealraz.isSelected = true
                selectChannel("RA07")
                this.setCurrentTabIndex(index)
            }
            4 -> {
                // The podcast case relies on selectChannel("GPOD") to highlight tvPodcast, call
                // setCurrentTabIndex(4) and send the analytics event.
                selectChannel("GPOD")
                binding.svChannels.smoothScrollTo(binding.svChannels.maxScrollAmount, 0)
            }
        }
    }

    fun selectChannel(ch: String?) {
        // Returns before touching the store or views when there is no activity or it is finishing.
        if (activity == null || activity!!.isFinishing) {
            // activity가 없거나 종료 중일 때 return;
            return
        }

        // The podcast tab has no FM channel, so the store is left as it is and only the tab and
        // page switch.
        if ("GPOD" == ch ) {
            binding.tvPodcast.isSelected = true
            val scrollView: HorizontalScrollView = binding.root.findViewById(R.id.sv_channels)
            scrollView.smoothScrollTo(scrollView.maxScrollAmount, 0)
            this.setCurrentTabIndex(4)
            context?.let { Analytics.sendFA(requireContext(), "home_click", "click_podcast") }

            return
        }

        val store = BroadcastStateStore.instance
        // Calling again with the current channel, or with null, does nothing. This is why
        // sessionListener's reselect has no effect for FM channels.
        if (ch != null && store.fmChannel != ch) {
            store.fmChannel = ch

            (requireActivity().application as ZennetoApplication).appViewModel?.setCurrentChannel(ch)
            store.onChannelChanged(ch)

            val app = requireActivity().application as ZennetoApplication
            val accessFm = Prefs.getBoolean("KEY_3G_ACCESS_FM" , context)
            val network = NetworkUtils.getCheckNetwork(requireContext())
            // The store and the app view model are updated either way, but the update command is
            // skipped when the KEY_3G_ACCESS_FM preference is false and getCheckNetwork returns 1.
            if (accessFm || network != 1) {
                app.audioBrowserHelper?.sendCommand("COMMAND_UPDATE_CHANNEL" , null , null)
            }

        }
    }

    fun moveCategory(prevPage: String?) {
        val bundle = Bundle()
        val podcastCategoryFragment = PodCastCategoryFragment()
        podcastCategoryFragment.arguments = bundle
        // Uses add, not replace, so the home content stays beneath the pushed page. addToBackStack
        // lets Back pop it.
        childFragmentManager.beginTransaction().add(R.id.fragment_container_layout, podcastCategoryFragment).addToBackStack(null).commit()
    }

    fun moveChart(index: Int) {
        val fragment = PodCastChartDetailFragment()
        val bundle = Bundle()
        // The chart page receives the requested index under "page_index".
        bundle.putInt("page_index", index)
        fragment.arguments = bundle
        childFragmentManager.beginTransaction().add(R.id.fragment_container_layout, fragment).addToBackStack(null).commit()
    }

    override fun onPause() {
        super.onPause()

        // Only an AnimationDrawable is stopped here. A Glide GifDrawable is not one, so GIF
        // playback is stopped in onStop instead.
        if (binding.ivEventLogo.visibility ==  View.VISIBLE && binding.ivEventLogo.drawable is AnimationDrawable) {
            (binding.ivEventLogo.drawable as AnimationDrawable).stop()
        }
    }

    override fun onResume() {
        super.onResume()

        // The current OnairFragment refreshes its data, and the page code returns to "1".
        getCurrentFragment()?.let {
            it.updateData()
            BroadcastStateStore.instance.currentPage = "1"
        } ?: run {
            binding.viewPager.adapter?.let { adapter ->
                if (adapter.count > 0) {
                    if (binding.viewPager.currentItem == binding.viewPager.currentItem - 1) {
                        BroadcastStateStore.instance.currentPage = "1"
                    }
                }
            }
        }

        // Restarts the AnimationDrawable that onPause stopped.
        if (binding.ivEventLogo.visibility ==  View.VISIBLE && binding.ivEventLogo.drawable is AnimationDrawable) {
            (binding.ivEventLogo.drawable as AnimationDrawable).start()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // 리스너 정리
        binding.viewPager.removeOnPageChangeListener(pageChangeListener)
        LoginManager.removeLoginStateChangeListener(mLoginChangedListener)

        activity?.let { act ->
            val app = act.application as ZennetoApplication
            app.audioBrowserHelper?.removeSessionEventListener(sessionListener)
            app.appViewModel?.events?.removeObserver(eventObserver)
            try {
                // An unregister failure, such as a receiver that was never registered, is only
                // logged.
                context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(finishReceiver) }
            } catch (e: java.lang.Exception) {
                Logger.error(e)
            }
        }
    }

    fun setCurrentTabIndex(index: Int) {
        // Both fields take the new index when it differs or on the first call. After the first
        // call prevTabIndex always equals tabIndex.
        if (tabIndex != index || prevTabIndex == -1) {
            tabIndex = index
            prevTabIndex = index
        }
        // The pager shows the current tab's page (a tab tap, the stored start channel).
        if (binding.viewPager.adapter != null && binding.viewPager.currentItem != index) binding.viewPager.currentItem = index

        // Sets current to true on the page whose position equals index and to false on every other
        // registered HomeTabPage. getCurrentFragment depends on these flags.
        binding.viewPager.adapter?.let { adapter ->
            if (adapter.count > 0) {
                for (i in 0 until adapter.count) {
                    val frg = (adapter as SectionsPagerAdapter).getRegisteredFragment(i)
                    if (frg is HomeTabPage) {
                        frg.current = (i == index)
                    }
                }
            }
        }
    }

    /**
     * Uses the current flags, not the pager position. Until setCurrentTabIndex has marked a page,
     * for example within the first 500 ms with tab 0, it returns null.
     */
    fun getCurrentFragment(): OnairFragment? {
        binding.viewPager.adapter?.let { adapter ->
            if (adapter.count > 0) {
                for (i in 0 until adapter.count) {
                    val frg = (adapter as SectionsPagerAdapter).getRegisteredFragment(i)
                    // The first registered OnairFragment whose current flag is set wins. Null comes
                    // back when the adapter is missing, empty, or no page has been marked current,
                    // so callers must tolerate null.
                    if (frg is OnairFragment && frg.current) {
                        return frg
                    }
                }
            }
        }

        return null
    }

    fun updateEventLogo() {
        // Exactly one of the three logo views ends up visible on every path, and only that view
        // gets clickListener.
        if (null != activity && null != binding) {
            val app = requireActivity().application as ZennetoApplication
            val vm = app.appViewModel
            val eventLiveInfo = vm?.getEvent()
            // A null isActive counts as inactive and takes the default-logo path.
            if (null != eventLiveInfo && eventLiveInfo.isActive == true) {
                // For a "ZENNETO_DAY" event, a title image replaces the logo with the loaded
                // image. Without an image, the animated day logo background is shown on vLogo
                // instead.
                if ("ZENNETO_DAY" == eventLiveInfo.eventType) {
                    if (NetworkUtil.isNotEmpty(eventLiveInfo.titleImage)) {
                        binding.vLogo.visibility = View.GONE
                        binding.vLogo.setOnClickListener(null)
                        binding.ivEventLogo.visibility = View.VISIBLE
                        binding.vGdayLogo.visibility = View.GONE
                        binding.ivEventLogo.setOnClickListener(clickListener)
                        binding.vGdayLogo.setOnClickListener(null)

                        // The image arrives asynchronously in zennetoTitleTarget. The event title
                        // is set at once as the accessible label.
                        context?.let { Glide.with(it).load(eventLiveInfo.titleImage).into(zennetoTitleTarget) }
                        binding.ivEventLogo.contentDescription = eventLiveInfo.title
                    } else {
                        binding.vLogo.visibility = View.VISIBLE
                        binding.vGdayLogo.visibility = View.GONE
                        binding.ivEventLogo.visibility = View.GONE
                        // The day logo background starts at once if it is an AnimationDrawable.
                        // Later starts and stops follow onStart and onStop.
                        binding.vLogo.setBackgroundResource(R.drawable.login_bg_logo_01)
                        binding.vLogo.setOnClickListener(clickListener)
                        binding.ivEventLogo.setOnClickListener(null)
                        binding.vGdayLogo.setOnClickListener(null)

                        if (binding.vLogo.background is AnimationDrawable) {
                            (binding.vLogo.background as AnimationDrawable).start()
                        }
                    }
                } else {
                    // Other event types show their title image if there is one. Otherwise they
                    // fall back to the vGdayLogo view.
                    binding.vLogo.visibility = View.GONE
                    if (NetworkUtil.isNotEmpty(eventLiveInfo.titleImage)) {
                        binding.ivEventLogo.visibility = View.VISIBLE
                        binding.vGdayLogo.visibility = View.GONE
                        binding.ivEventLogo.setOnClickListener(clickListener)
                        binding.vGdayLogo.setOnClickListener(null)

                        context?.let { Glide.with(it).load(eventLiveInfo.titleImage).into(zennetoTitleTarget) }
                        binding.ivEventLogo.contentDescription = eventLiveInfo.title
                    } else {
                        binding.ivEventLogo.visibility = View.GONE
                        binding.vGdayLogo.visibility = View.VISIBLE
                        binding.ivEventLogo.setOnClickListener(null)
                        binding.vGdayLogo.setOnClickListener(clickListener)
                    }
                }

                binding.vGdayLogo.requestLayout()
                binding.ivEventLogo.requestLayout()
                binding.vLogo.requestLayout()
            } else {
                // Running animations are stopped before setBackgroundResource replaces the old
                // background and the event image view is hidden.
                if (binding.vLogo.background is AnimationDrawable) {
                    (binding.vLogo.background as AnimationDrawable).stop()
                }
                if (binding.ivEventLogo.visibility ==  View.VISIBLE && binding.ivEventLogo.drawable != null && binding.ivEventLogo.drawable is Animatable) {
                    (binding.ivEventLogo.drawable as Animatable).stop()
                }
                binding.vLogo.visibility = View.VISIBLE
                binding.vLogo.setBackgroundResource(R.drawable.home_icon_logo_1)
                binding.vLogo.setOnClickListener(clickListener)
                binding.ivEventLogo.setOnClickListener(null)
                binding.vGdayLogo.setOnClickListener(null)

                binding.vGdayLogo.visibility = View.GONE
                binding.ivEventLogo.visibility = View.GONE

                binding.vGdayLogo.requestLayout()
                binding.ivEventLogo.requestLayout()
                binding.vLogo.requestLayout()
            }
        }
    }

    /**
     * Logged in, the title shows the bold underlined user name followed by welcomeWords, or by the
     * default greeting when those are empty. Logged out, it shows the login string and its
     * description, and the default avatar for code 0.
     */
    fun updateWelcomeTitle(loginState: Boolean) {
        activity?.let { act ->
            if (act.isFinishing) return
            var avatarCode = 0
            var bgCode = 0
            var bordercode = 0
            if (loginState) {
                var title = ""
                val userName = BroadcastStateStore.instance.userName
                val userInfo = BroadcastStateStore.instance.attendanceUserInfo
                val message = if (userInfo != null) {
                    userInfo.welcomeWords ?: ""
                } else ""

                title = if (NetworkUtil.isNotEmpty(message)) {
                    "<b><u>$userName</u></b>$message"
                } else {
                    "<b><u>$userName</u></b>님, 안녕하세요."
                }
                binding.tvHomeTitle.text = Html.fromHtml(title)
            } else {
                val logintitle = resources.getString(R.string.seltevik_setting_login)
                val logindesc = resources.getString(R.string.seltevik_setting_login_desc)
                val welcomeTitle = "<b><u>$logintitle</u></b> $logindesc"
                binding.tvHomeTitle.text = Html.fromHtml(welcomeTitle)

                avatarCode = 0
                val avatarResId = SelteVikHelper.getProfileAvatar(avatarCode)
                val chatBgResId = SelteVikHelper.getChatBgResource13(bgCode)
                val borderResId = SelteVikHelper.getBorderResId13(bordercode)

                binding.vBorder.setBackgroundResource(borderResId)
                binding.ivIcon.setBackgroundResource(chatBgResId)
                binding.ivIcon.setImageResource(avatarResId)
                binding.ivIcon.requestLayout()
            }

            // Whenever attendance info exists, even when logged out, its avatar codes override the
            // defaults. All three codes must be non-null. For example, avatarCode 3 with a null
            // bgCode resets all three to 0.
            BroadcastStateStore.instance.attendanceUserInfo?.let {
                if (it.avatarCode != null && it.bgCode != null && it.bordercode != null) {
                    avatarCode = it.avatarCode!!
                    bgCode = it.bgCode!!
                    bordercode = it.bordercode!!
                } else {
                    avatarCode = 0
                    bgCode = 0
                    bordercode = 0
                }

                val avatarResId = SelteVikHelper.getProfileAvatar(avatarCode)
                val chatBgResId = SelteVikHelper.getChatBgResource13(bgCode)
                val borderResId = SelteVikHelper.getBorderResId13(bordercode)

                binding.vBorder.setBackgroundResource(borderResId)
                binding.ivIcon.setBackgroundResource(chatBgResId)
                binding.ivIcon.setImageResource(avatarResId)
                binding.ivIcon.requestLayout()
            }

            binding.tvHomeTitle.requestLayout()
        }
    }

    fun sendPageView(pageCode: String?){
        // Read before the new code is stored, so the logged previous page is the one being left.
        val preCode = BroadcastStateStore.instance.currentPage
        context?.let { cont ->
            pageCode?.let { code ->
                RaasLogger.getInstance().sendPV(cont, code, preCode)
                BroadcastStateStore.instance.currentPage = pageCode
            }
        }
    }

    fun updateTabDescriptions(index: Int) {
        // Gives the "current" description to exactly one tab for indexes 0 to 4. Any other index
        // leaves all descriptions as they were.
        when (index) {
            0 -> {
                getString(R.string.accessibility_current_tab_la02).also { binding.tvLovefm.contentDescription = it }
                getString(R.string.accessibility_tab_fm02).also { binding.tvPowerfm.contentDescription = it }
                getString(R.string.accessibility_tab_fm03).also { binding.tvGorealram.contentDescription = it }
                getString(R.string.accessibility_tab_fm07).also { binding.tvGorealraz.contentDescription = it }
                binding.tvPodcast.contentDescription = getString(R.string.accessibility_tab_podcast)
            }
            1 -> {
                getString(R.string.accessibility_tab_la02).also { binding.tvLovefm.contentDescription = it }
                getString(R.string.accessibility_current_tab_fm02).also { binding.tvPowerfm.contentDescription = it }
                getString(R.string.accessibility_tab_fm03).also { binding.tvGorealram.contentDescription = it }
                getString(R.string.accessibility_tab_fm07).also { binding.tvGorealraz.contentDescription = it }
                binding.tvPodcast.contentDescription = getString(R.string.accessibility_tab_podcast)
            }
            2 -> {
                getString(R.string.accessibility_tab_la02).also { binding.tvLovefm.contentDescription = it }
                getString(R.string.accessibility_tab_fm02).also { binding.tvPowerfm.contentDescription = it }
                getString(R.string.accessibility_current_tab_fm03).also { binding.tvGorealram.contentDescription = it }
                getString(R.string.accessibility_tab_fm07).also { binding.tvGorealraz.contentDescription = it }
                binding.tvPodcast.contentDescription = getString(R.string.accessibility_tab_podcast)
            }
            3 -> {
                getString(R.string.accessibility_tab_la02).also { binding.tvLovefm.contentDescription = it }
                getString(R.string.accessibility_tab_fm02).also { binding.tvPowerfm.contentDescription = it }
                getString(R.string.accessibility_tab_fm03).also { binding.tvGorealram.contentDescription = it }
                getString(R.string.accessibility_current_tab_fm07).also { binding.tvGorealraz.contentDescription = it }
                binding.tvPodcast.contentDescription = getString(R.string.accessibility_tab_podcast)
            }
            4 -> {
                getString(R.string.accessibility_tab_la02).also { binding.tvLovefm.contentDescription = it }
                getString(R.string.accessibility_tab_fm02).also { binding.tvPowerfm.contentDescription = it }
                getString(R.string.accessibility_tab_fm03).also { binding.tvGorealram.contentDescription = it }
                getString(R.string.accessibility_tab_fm07).also { binding.tvGorealraz.contentDescription = it }
                getString(R.string.accessibility_current_tab_podcast).also { binding.tvPodcast.contentDescription = it }
            }
        }
    }

    // 종료 브로드캐스트를 받은 뒤 잠시 후 실행한다
    private fun moveToLive() {
        // After 200 ms the current OnairFragment refreshes its data. Nothing happens if no page is
        // marked current.
        localHandler.postDelayed({ getCurrentFragment()?.updateData() }, 200)
    }

    fun onClickLogo() {
        (activity as? MainAct)?.onEventClick("icon")
    }

    fun reportHideMiniPlayer() {
        (activity as? MainAct)?.hideMiniPlayer()
    }

    fun reportShowMiniPlayer() {
        (activity as? MainAct)?.showMiniPlayer()
    }

    /**
     * Brings currentPage in line with the pager first: items 0 to 2 give "1", item 3 gives "3",
     * and item 4 keeps the stored code. For example, item 3 with currentPage "1" sends "3".
     */
    fun sendRaasAt(atCode: String, atValue: String) {
        val store = BroadcastStateStore.instance
        val currentPage = store.currentPage
        when (binding.viewPager.currentItem) {
            0, 1, 2 -> if ("1" != currentPage) store.currentPage = "1"
            3 -> if ("3" != currentPage) store.currentPage = "3"
        }
        activity?.let { act ->
            (act.application as ZennetoApplication).appViewModel?.sendRaasAT(act, atCode, "", store.currentPage, atValue, "")
        }
    }

    fun showLoginActivity() {
        // A failure to start the login screen is logged and swallowed, so the tap just does
        // nothing.
        try {
            activity?.let { it.startActivity(Intent(context, LoginAct::class.java)) }
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    fun showProfileActivity() {
        // Same handling as showLoginActivity, but it opens the profile screen for a logged-in
        // user.
        try {
            activity?.let { it.startActivity(Intent(context, ProfileAct::class.java)) }
        } catch (e: Exception) {
            Logger.error(e)
        }
    }
}
