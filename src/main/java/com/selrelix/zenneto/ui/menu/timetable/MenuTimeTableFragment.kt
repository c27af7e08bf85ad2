/*
 * Shows a dated program schedule with four tabbed pages, a looping background video at the top,
 * and buttons that step the date one day back or forward. onCreateView measures the screen,
 * inflates the binding and calls initLayout. initLayout sets cal to now, splits the formatted date
 * into mArrDate, builds the four pages and links the tab strip to the pager. Left and right clicks
 * move cal by one day, re-parse it through applyDate, then call selectChannel, which reloads one
 * page and swaps the video. mTopPlayer is created lazily in setChannelUI and released in
 * onDestroyView.
 */
package com.selrelix.zenneto.ui.menu.timetable

import logging.Logger
import analytics.raas.RaasLogger
import app.databinding.MenuScheduleBinding
import app.network.AdLogger
import app.podcast2.getAppViewModel
import app.podcast2.isLowDevice
import app.radio.data.BroadcastStateStore
import app.share2.ShareFragment
import app.ui.timetable.BackPressCallback
import app.ui.timetable.BgVideoListener
import app.ui.timetable.FragmentListAdapter
import app.ui.timetable.TimeTablePageChangeCallback
import com.selrelix.zenneto.R
import com.selrelix.zenneto.viewmodels.HomeViewModel
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.video.VideoListener
import com.google.android.material.tabs.TabLayoutMediator
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * A simple [Fragment] subclass.
 * Use the [MenuTimeTableFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class MenuTimeTableFragment : ShareFragment(), View.OnClickListener {
    /**
     * Set in onCreateView before initLayout runs. Most view access is null-safe, but the
     * TabLayoutMediator call uses !!, so initLayout must not run before inflation.
     */
    var binding: MenuScheduleBinding? = null
    /**
     * Holds the date on display; initLayout resets it to now, and each left or right click moves
     * it by one day from its last value.
     */
    val cal: Calendar = Calendar.getInstance()
    /**
     * The slash-separated pattern lets split("/") give [year, month, day, hour, minute], so
     * indices 0 to 2 are always year, month and day.
     */
    val df: DateFormat = SimpleDateFormat("yyyy/MM/dd/HH/mm")
    /**
     * Full formatted text of the starting date, passed unchanged to every page.
     */
    var mCurrentDate: String? = null
    var mArrDate: ArrayList<String> = arrayListOf()
    /**
     * Compared in onClick against the four page ids; any other value falls through to index 0 and
     * an image resource of 0.
     */
    var mChannelId: String = ""

    /**
     * Each page's index (0 to 3) matches both its tab position and the index that selectChannel
     * handles.
     */
    var mFragmentLove: TimeTableSubFragment? = null
    var mFragmentPower: TimeTableSubFragment? = null
    var mFragmentRadioM: TimeTableSubFragment? = null
    var mFragmentPick: TimeTableSubFragment? = null
    var mPagerAdapter: FragmentListAdapter? = null

    /**
     * One player per view: setChannelUI creates it only when null, and onDestroyView releases it
     * and sets it to null.
     */
    var mTopPlayer: SimpleExoPlayer? = null
    /**
     * Measured in onCreateView before initLayout; below 1080 the tab margins are zeroed and the
     * video is zoomed.
     */
    private var screenWidth = 0

    /**
     * Reset to false in onDestroyView, so a recreated view starts with it cleared.
     */
    var defaultIgnored = false

    private val pageChangeCallback = TimeTablePageChangeCallback(this)
    val bgVideoListener: VideoListener = BgVideoListener(this)
    private val backPressCallback = BackPressCallback(this)

    /**
     * Exposes the same callback instance that initLayout registers on the pager.
     */
    val pagesSelectedListener: ViewPager2.OnPageChangeCallback
        get() = pageChangeCallback

    /**
     * Uses adaptive track selection with a bandwidth meter. Repeat-one loops the background clip,
     * and scale-to-fit-with-cropping fills the view without letterboxing.
     */
    fun createPlayer(): SimpleExoPlayer {
        val player = SimpleExoPlayer.Builder(requireContext(), DefaultRenderersFactory(requireContext()))
            .setBandwidthMeter(DefaultBandwidthMeter.Builder(requireContext()).build())
            .setTrackSelector(DefaultTrackSelector(requireContext(), AdaptiveTrackSelection.Factory()))
            .build()
        player.repeatMode = Player.REPEAT_MODE_ONE
        player.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
        return player
    }

    /**
     * Switches the menu index to home before navigating. A navigation exception is caught and
     * printed, so on failure the index is already changed but the screen stays.
     */
    fun finish() {
        val viewModel = requireActivity().application.getAppViewModel()
        viewModel?.setMenuIndex(HomeViewModel.MENU_HOME)
        try {
        NavHostFragment.findNavController(this).navigate(R.id.action_nav_timetable_to_nav_home, null,
            null, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun initLayout() {

        binding?.llMenuScheduleBack?.setOnClickListener(this)
        binding?.llLeft?.setOnClickListener(this)
        binding?.llRight?.setOnClickListener(this)

        // Restarts the screen on the current date each time the view is created, discarding any
        // day offset from earlier clicks.
        cal.time = Date()
        mCurrentDate = df.format(cal.time)
        mArrDate = mCurrentDate?.split("/") as ArrayList<String>
        binding?.tvMenuScheduleYearMonth?.setText((mArrDate[0] + "." + mArrDate[1]))
        binding?.tvMenuScheduleDay?.setText(mArrDate[2])
        // Starts the first page's clip before the pages exist; later switches go through
        // selectChannel.
        setChannelUI("asset:///blue_720x400.mp4")



        // Concatenates year, month and day without separators to form the date key given to each
        // page.
        val yyyymmdd = mArrDate[0] + mArrDate[1] + mArrDate[2]
        mCurrentDate?.also {
            mFragmentLove = TimeTableSubFragment.newInstance("S08", yyyymmdd, it, 0, getString(R.string.love), AdLogger.TIMETABLE_LOVE)
            mFragmentPower = TimeTableSubFragment.newInstance("S07", yyyymmdd, it, 1, getString(R.string.power), AdLogger.TIMETABLE_POWER)
            mFragmentRadioM = TimeTableSubFragment.newInstance("S19", yyyymmdd, it, 2, getString(R.string.gorealram), AdLogger.TIMETABLE_M)
            mFragmentPick = TimeTableSubFragment.newInstance("PICK", yyyymmdd, it, 3, getString(R.string.pick_program), AdLogger.TIMETABLE_PICK)
        }

        // The order of addFragment calls fixes the page positions 0 to 3.
        mPagerAdapter = FragmentListAdapter(this).apply {
            mFragmentLove?.let{addFragment(it)}
            mFragmentPower?.let{addFragment(it)}
            mFragmentRadioM?.let{addFragment(it)}
            mFragmentPick?.let{addFragment(it)}
        }
        binding?.vpMenuScheduleContainer?.let {
            with(it) {
                // Keeps one neighbouring page alive on each side of the visible page.
                offscreenPageLimit = 1
                adapter = mPagerAdapter
                orientation = ViewPager2.ORIENTATION_HORIZONTAL
                // The pager does not save or restore its own state, so it always starts from the
                // adapter's first page.
                isSaveEnabled = false
                registerOnPageChangeCallback(pageChangeCallback)
            }
        }

        binding?.tvLovefm?.setOnClickListener(this)
        binding?.tvPowerfm?.setOnClickListener(this)
        binding?.tvGorealram?.setOnClickListener(this)
        binding?.tvPick?.setOnClickListener(this)
        // Narrow screens, and model names containing SM-F9, lose the tab strip's margins.
        if (screenWidth < 1080 || Build.MODEL.contains("SM-F9")) {
            val layoutMargin = binding?.tlMenuScheduleTab?.layoutParams as ViewGroup.MarginLayoutParams
            layoutMargin.setMargins(0, 0, 0, 0)
            binding?.tlMenuScheduleTab?.layoutParams = layoutMargin
        }
        TabLayoutMediator(
            binding!!.tlMenuScheduleTab, binding!!.vpMenuScheduleContainer, TimeTableTabStrategy(this)
        ).attach()
    }

    /**
     * Parses a string in df's pattern into mArrDate and refreshes the date labels. It does not
     * change cal, so callers must pass a string formatted from cal to keep the two in step.
     */
    fun applyDate(currentDate: String) {
        if (mArrDate.isNotEmpty()) {
            mArrDate.clear()
        } else {
            mArrDate = arrayListOf()
        }
        mArrDate = currentDate.split("/") as ArrayList<String>
        binding?.tvMenuScheduleYearMonth?.setText((mArrDate[0] + "." + mArrDate[1]))
        binding?.tvMenuScheduleDay?.setText(mArrDate[2])
    }

    /**
     * Rebuilds the date key from mArrDate, so it must run after applyDate to pick up a new day.
     * Any index outside 0 to 3 does nothing.
     */
    fun selectChannel(tabIdx: Int) {
        val yyyymmdd = mArrDate[0] + mArrDate[1] + mArrDate[2]

        Logger.info("yyyymmdd : " + yyyymmdd)

        when (tabIdx) {
            0 -> {
                mFragmentLove?.updateData("S08", yyyymmdd)
                setChannelUI("asset:///blue_720x400.mp4")
            }
            1 -> {
                mFragmentPower?.updateData("S07", yyyymmdd)
                setChannelUI("asset:///purple_720x400.mp4")
            }
            2 -> {
                mFragmentRadioM?.updateData("S19", yyyymmdd)
                setChannelUI("asset:///mint_720x400.mp4")
            }
            3 -> {
                mFragmentPick?.updateData("PICK", yyyymmdd)
                setChannelUI("asset:///yellow_720x400.mp4")
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Logger.debug(">>> MenuTimeTableFragment onAttach()")
    }

    override fun onClick(v: View?) {
        if (v == binding?.llMenuScheduleBack) {
            // Sends a tracking event first, then leaves through finish.
            activity?.let { it.application.getAppViewModel()?.sendRaasAT(it.applicationContext,"A2","","8","","") }
            finish()
        } else if (v == binding?.llLeft) {
            var nChannelIdx = 0
            var nImgRsrc = 0
            // Maps the current channel to its page index and top background image; both start at 0
            // for an unknown id.
            when(mChannelId) {
                "S08" -> {
                    nChannelIdx = 0
                    nImgRsrc = R.drawable.img_blue_bg
                }
                "S07" -> {
                    nChannelIdx = 1
                    nImgRsrc = R.drawable.img_purple_bg
                }
                "S19" -> {
                    nChannelIdx = 2
                    nImgRsrc = R.drawable.img_mint_bg
                }
                "PICK" -> {
                    nChannelIdx = 3
                    nImgRsrc = R.drawable.img_yellow_bg
                }
            }
            // Shows the static image over the top area while the page reloads.
            binding?.ivMenuScheduleTopBg?.setImageResource(nImgRsrc)
            binding?.ivMenuScheduleTopBg?.visibility = View.VISIBLE
            // Calendar.add rolls across month and year ends, so stepping back from day 1 gives the
            // last day of the previous month.
            cal.add(Calendar.DATE,-1)
            applyDate(df.format(cal.time))
            // Runs after applyDate so the reload uses the new day's key.
            selectChannel(nChannelIdx)
            activity?.let { it.application.getAppViewModel()?.sendRaasAT(it.applicationContext,"BC","","8","0","") }
        } else if (v == binding?.llRight) {
            var nChannelIdx = 0
            var nImgRsrc = 0
            when(mChannelId) {
                "S08" -> {
                    nChannelIdx = 0
                    nImgRsrc = R.drawable.img_blue_bg
                }
                "S07" -> {
                    nChannelIdx = 1
                    nImgRsrc = R.drawable.img_purple_bg
                }
                "S19" -> {
                    nChannelIdx = 2
                    nImgRsrc = R.drawable.img_mint_bg
                }
                "PICK" -> {
                    nChannelIdx = 3
                    nImgRsrc = R.drawable.img_yellow_bg
                }
            }
            activity?.let { it.application.getAppViewModel()?.sendRaasAT(it.applicationContext,"BC","","8","1","") }
            binding?.ivMenuScheduleTopBg?.setImageResource(nImgRsrc)
            binding?.ivMenuScheduleTopBg?.visibility = View.VISIBLE
            // Moves forward one day with the same rollover, so the last day of a month steps to
            // day 1 of the next.
            cal.add(Calendar.DATE,1)
            applyDate(df.format(cal.time))
            selectChannel(nChannelIdx)
        } else if (v == binding?.tvLovefm) {
            // Changing the pager's item triggers the registered page-change callback, as a swipe
            // would.
            binding?.vpMenuScheduleContainer?.setCurrentItem(0)
        } else if (v == binding?.tvPowerfm) {
            binding?.vpMenuScheduleContainer?.setCurrentItem(1)
        } else if (v == binding?.tvGorealram) {
            binding?.vpMenuScheduleContainer?.setCurrentItem(2)
        } else if (v == binding?.tvPick) {
            binding?.vpMenuScheduleContainer?.setCurrentItem(3)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString("param1")
            it.getString("param2")
        }

    }

    /**
     * screenWidth must be set before initLayout, because both the tab margins and the video resize
     * mode depend on it.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Logger.debug(">>> " + MenuTimeTableFragment::class.java.name + " onCreateView()")
        val display = requireActivity().windowManager.defaultDisplay
        screenWidth = display.width

        binding = MenuScheduleBinding.inflate(inflater, container, false)

        initLayout()

        // Logs a page view from the stored previous page, if any, then records "8" as the current
        // page.
        val beforePage = BroadcastStateStore.instance.currentPage
        context?.also {
            if (beforePage != null) {
                RaasLogger.getInstance().sendPV(it, "8", beforePage)
            }
        }
        BroadcastStateStore.instance.currentPage = "8"

        return binding?.root
    }

    /**
     * The player view is detached before the player is released, and nulling mTopPlayer makes
     * setChannelUI build a fresh one for the next view.
     */
    override fun onDestroyView() {
        Logger.debug(">>> MenuTimeTableFragment onDestroyView()")
        defaultIgnored = false
        binding?.pvMenuScheduleTopBg?.player = null
        mTopPlayer?.release()
        mTopPlayer = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        Logger.info("onResume device name : " + Build.MODEL)
        Logger.debug(">>> MenuTimeTableFragment onResume()")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tied to viewLifecycleOwner, so the back handler is removed automatically when the view
        // is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback)

    }

    /**
     * Adds bgVideoListener on every call, then replaces the media item and starts playback. With a
     * null url only the listener is added; with no player nothing happens.
     */
    fun playBgVideo(url: String?) {
        val player = mTopPlayer
        player?.addVideoListener(bgVideoListener)
        url?.let {
            val mitem = MediaItem.fromUri(Uri.parse(it))
            player?.setMediaItem(mitem)
            player?.prepare()
            player?.play()
        }
    }

    /**
     * Marks only the text view for the given index as selected. The pairs nest as ((a to b) to c)
     * to d, so first.first.first is the first flag and second is the fourth. Any other index
     * leaves the selection unchanged.
     */
    fun selectTab(index: Int) {
        when (index) {
            0 -> {
                listOf(
                    true to false to false to false
                )[0].also {
                    binding?.tvLovefm?.isSelected = it.first.first.first
                    binding?.tvPowerfm?.isSelected = it.first.first.second
                    binding?.tvGorealram?.isSelected = it.first.second
                    binding?.tvPick?.isSelected = it.second
                }
            }
            1 -> {
                listOf(
                    false to true to false to false
                )[0].also {
                    binding?.tvLovefm?.isSelected = it.first.first.first
                    binding?.tvPowerfm?.isSelected = it.first.first.second
                    binding?.tvGorealram?.isSelected = it.first.second
                    binding?.tvPick?.isSelected = it.second
                }
            }
            2 -> {
                listOf(
                    false to false to true to false
                )[0].also {
                    binding?.tvLovefm?.isSelected = it.first.first.first
                    binding?.tvPowerfm?.isSelected = it.first.first.second
                    binding?.tvGorealram?.isSelected = it.first.second
                    binding?.tvPick?.isSelected = it.second
                }
            }
            3 -> {
                listOf(
                    false to false to false to true
                )[0].also {
                    binding?.tvLovefm?.isSelected = it.first.first.first
                    binding?.tvPowerfm?.isSelected = it.first.first.second
                    binding?.tvGorealram?.isSelected = it.first.second
                    binding?.tvPick?.isSelected = it.second
                }
            }
        }
    }

    /**
     * Logs the move from the stored page to curPage, then stores curPage, so the next call reports
     * this page as its origin.
     */
    fun sendPV(curPage: String) {
        context?.also {
            RaasLogger.getInstance().sendPV(it, curPage, BroadcastStateStore.instance.currentPage)
        }
        BroadcastStateStore.instance.currentPage = curPage
    }

    /**
     * On low devices, shows the static image and hides the video. Otherwise the video uses
     * fixed-width resizing only when the width is at least 1080 and the model name lacks SM-F9;
     * every other case zooms.
     */
    fun setChannelUI(channelVideoUrl: String) {
        if(isLowDevice()) {
            binding?.ivMenuScheduleTopBg?.visibility = View.VISIBLE
            binding?.pvMenuScheduleTopBg?.visibility = View.GONE
        } else {
            binding?.pvMenuScheduleTopBg?.let { playerView ->
                playerView.useController = false

                if (screenWidth >= 1080) {
                    if (!Build.MODEL.contains("SM-F9")) playerView.resizeMode =
                        AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH else playerView.resizeMode =
                        AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                } else playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM



                // The player is created once per view and reused; later channel switches only
                // replace its media item.
                if (mTopPlayer == null) {
                    val player = createPlayer()
                    mTopPlayer = player
                }
                playerView.player = mTopPlayer
                playBgVideo(channelVideoUrl)
            }
        }
    }

    /**
     * newInstance stores both strings in the arguments bundle under param1 and param2.
     */
    companion object {

        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            MenuTimeTableFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }

    }
}
