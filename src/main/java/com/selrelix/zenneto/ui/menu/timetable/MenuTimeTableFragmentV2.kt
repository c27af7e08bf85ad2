/*
 * Shows a broadcast schedule screen with three timetable pages in a horizontal ViewPager2 with
 * tabs, a year.month and day header that steps one day back or forward, and a looping background
 * clip across the top. onCreateView resets the shared Calendar to now and fills mArrDate. Unless
 * AppUtil.isLowDevice() is true, it builds the ExoPlayer. It then creates the three
 * TimeTableSubFragment pages and routes page selection into selectChannel. selectChannel reads the
 * date parts from mArrDate, so showDate or onCreateView must fill mArrDate first. The previous and
 * next buttons move cal by one day, then call showDate and selectChannel for the page matching
 * mChannelId. onDestroyView releases the one shared player and nulls it, so the next view builds a
 * new one.
 */
package com.selrelix.zenneto.ui.menu.timetable

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import app.common.core.data.page.PageManager
import app.common.core.databinding.FragmentMenuScheduleBinding
import app.common.core.ui.analytics.PageViewSender
import base.BaseFragment
import app.common.core.ui.menu.timetable.TimeTablePagerAdapter
import app.common.core.ui.menu.timetable.TimeTableTabStrategy
import app.common.core.util.AppUtil
import com.selrelix.zenneto.viewmodels.HomeViewModel
import com.selrelix.zenneto.R
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.video.VideoListener
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class MenuTimeTableFragmentV2 : BaseFragment(), View.OnClickListener {
    /**
     * Display width in pixels, read in onCreateView. Values of 1080 and above, together with the
     * Build.MODEL check, choose between fixed-width and zoom resize modes and decide whether the
     * tab margins are cleared.
     */
    private var screenWidth = 0

    var binding: FragmentMenuScheduleBinding? = null
    /**
     * Pages 0, 1 and 2 hold these three fragments in this order, bound to channel ids "S08", "S07"
     * and "S19". selectChannel pushes a new date into the page for the selected position.
     */
    var mFragmentLove: TimeTableSubFragment? = null
    var mFragmentPower: TimeTableSubFragment? = null
    var mFragmentRadioM: TimeTableSubFragment? = null
    var mPagerAdapter: TimeTablePagerAdapter? = null
    /**
     * Stays false until the first onPageSelected of a view, which only flips it and sends no "B1"
     * event. onDestroyView resets it, so a re-created view again skips its first selection.
     */
    var defaultIgnored: Boolean = false
    /**
     * Formatted with df at view creation and passed unchanged to every sub-fragment as its fourth
     * argument.
     */
    var mCurrentDate: String? = null
    /**
     * Holds the displayed day. Prev and next add or subtract one DATE, and onCreateView sets it
     * back to now for each new view.
     */
    val cal: Calendar = Calendar.getInstance()
    /**
     * Formatting gives five "/"-separated fields: year, month, day, hour and minute. Only indices
     * 0 to 2 are ever read. No locale is passed, so the default locale applies.
     */
    val df: DateFormat = SimpleDateFormat("yyyy/MM/dd/HH/mm")
    /**
     * Split fields of the last formatted date. Index 0 is the year, 1 the month and 2 the day. The
     * header, selectChannel and the page setup loop all read these indices.
     */
    var mArrDate: ArrayList<String> = ArrayList()
    /**
     * Empty until the first page selection, then one of "S08", "S07" or "S19". The prev and next
     * handlers map it back to a page position and a frame drawable.
     */
    var mChannelId : String = ""

    /**
     * One player shared by all three pages. Only the media item is swapped when the channel or day
     * changes. It is null on low devices and after onDestroyView.
     */
    var mTopPlayer : SimpleExoPlayer? = null

    /**
     * A single instance, so the remove-then-add in selectChannel leaves at most one registration
     * of this listener. It hides the static frame image once the new clip draws its first frame.
     */
    private val topFrameListener = object : VideoListener {
        override fun onRenderedFirstFrame() {
            binding?.ivMenuScheduleTopBg?.visibility = View.GONE
        }
    }

    /**
     * Enabled from construction, registered in onCreateView and removed in onDestroyView. It sends
     * the same "A2" event as the on-screen back button and then calls finish().
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            activity?.apply {
                AppUtil.getAppViewModel(application)?.sendRaasAT(applicationContext, "A2", "", "8", "", "")
            }
            finish()
        }
    }

    /**
     * Replaces mArrDate with the split of a df-formatted string and shows "year.month" plus the
     * day. The input must have at least three "/"-separated fields, or indexing fails.
     */
    @SuppressLint("SetTextI18n")
    fun showDate(date : String) {
        if (mArrDate.isEmpty()) mArrDate = ArrayList() else mArrDate.clear()
        mArrDate = date.split("/") as ArrayList<String>
        binding?.tvMenuScheduleYearMonth?.text = "${mArrDate[0]}.${mArrDate[1]}"
        binding?.tvMenuScheduleDay?.text = mArrDate[2]
    }

    /**
     * Joins the first three date fields with no separator into the yyyymmdd key, which has eight
     * digits because df pads month and day. Positions 0, 1 and 2 send that key with their channel
     * id to the matching page and load that channel's clip. Any other position does nothing.
     */
    fun selectChannel(position : Int) {
        val yyyymmdd = "${mArrDate[0]}${mArrDate[1]}${mArrDate[2]}"
        Log.i("DevLog", "yyyymmdd : $yyyymmdd")

        when (position) {
            0->{
                mFragmentLove?.updateData("S08", yyyymmdd)
                // Low devices get only the static frame image, and the player view is hidden. No
                // player is created on this path.
                if (AppUtil.isLowDevice()) {
                    binding?.ivMenuScheduleTopBg?.visibility = View.VISIBLE
                    binding?.pvMenuScheduleTopBg?.visibility = View.GONE
                } else {
                    binding?.apply {
                        pvMenuScheduleTopBg?.apply {
                            // The first use builds the player with adaptive track selection and
                            // the default bandwidth meter, the same setup onCreateView uses. After
                            // onDestroyView nulls the player, the first call here builds it again.
                            if (mTopPlayer==null) {
                                val defaultBandwidthMeter = DefaultBandwidthMeter.Builder(requireContext()).build()
                                val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()
                                val trackSelector: TrackSelector = DefaultTrackSelector(requireContext(), videoTrackSelectionFactory)
                                mTopPlayer = SimpleExoPlayer.Builder(requireContext(), DefaultRenderersFactory(requireContext())).setBandwidthMeter(defaultBandwidthMeter).setTrackSelector(trackSelector).build()

                                pvMenuScheduleTopBg.useController = false
                                // Example: a width of 1440 with a model not containing "SM-F9"
                                // gets RESIZE_MODE_FIXED_WIDTH. A width of 720, or any model
                                // containing that text, gets RESIZE_MODE_ZOOM.
                                if (screenWidth >= 1080) {
                                    if (!Build.MODEL.contains("SM-F9"))
                                        pvMenuScheduleTopBg.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                                    else
                                        pvMenuScheduleTopBg.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                                } else {
                                    pvMenuScheduleTopBg.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                                }
                                // REPEAT_MODE_ONE loops the single clip forever. The scaling mode
                                // fills the view and crops whatever overflows.
                                mTopPlayer!!.repeatMode = Player.REPEAT_MODE_ONE
                                mTopPlayer!!.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                                pvMenuScheduleTopBg.player = mTopPlayer

                                // This anonymous listener stays registered for the player's whole
                                // life, separate from topFrameListener. It hides the frame image
                                // after the first frame.
                                mTopPlayer!!.addVideoListener(object : VideoListener {
                                    override fun onRenderedFirstFrame() {
                                        binding?.ivMenuScheduleTopBg?.visibility = View.GONE
                                    }
                                })

                                val mediaItem = MediaItem.fromUri(Uri.parse("asset:///blue_720x400.mp4"))
                                mTopPlayer!!.setMediaItem(mediaItem)
                                // prepare() must come after setMediaItem and before play().
                                // Otherwise the player has nothing to load.
                                mTopPlayer!!.prepare()
                                mTopPlayer!!.play()
                            } else {
                                // One shared listener is kept registered. It only hides the
                                // frame image once the new clip renders.
                                mTopPlayer?.removeVideoListener(topFrameListener)
                                mTopPlayer?.addVideoListener(topFrameListener)
                                // setMediaItem replaces the looping clip, and prepare() with
                                // play() restart playback on the new one. The frame image the
                                // caller made visible covers the view until the first frame
                                // renders.
                                val mediaItem = MediaItem.fromUri(Uri.parse("asset:///blue_720x400.mp4"))
                                mTopPlayer?.setMediaItem(mediaItem)
                                mTopPlayer?.prepare()
                                mTopPlayer?.play()
                            }
                        }
                    }
                }
            }
            // The same flow as position 0, for "S07" with the purple clip.
            1->{
                mFragmentPower?.updateData("S07", yyyymmdd)
                if (AppUtil.isLowDevice()) {
                    binding?.ivMenuScheduleTopBg?.visibility = View.VISIBLE
                    binding?.pvMenuScheduleTopBg?.visibility = View.GONE
                } else {
                    binding?.apply {
                        pvMenuScheduleTopBg?.apply {
                            if (mTopPlayer==null) {
                                val defaultBandwidthMeter = DefaultBandwidthMeter.Builder(requireContext()).build()
                                val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()
                                val trackSelector: TrackSelector = DefaultTrackSelector(requireContext(), videoTrackSelectionFactory)
                                mTopPlayer = SimpleExoPlayer.Builder(requireContext(), DefaultRenderersFactory(requireContext())).setBandwidthMeter(defaultBandwidthMeter).setTrackSelector(trackSelector).build()

                                pvMenuScheduleTopBg.useController = false
                                if (screenWidth >= 1080) {
                                    if (!Build.MODEL.contains("SM-F9"))
                                        pvMenuScheduleTopBg.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                                    else
                                        pvMenuScheduleTopBg.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                                } else {
                                    pvMenuScheduleTopBg.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                                }
                                mTopPlayer!!.repeatMode = Player.REPEAT_MODE_ONE
                                mTopPlayer!!.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                                pvMenuScheduleTopBg.player = mTopPlayer

                                mTopPlayer!!.addVideoListener(object : VideoListener {
                                    override fun onRenderedFirstFrame() {
                                        binding?.ivMenuScheduleTopBg?.visibility = View.GONE
                                    }
                                })

                                val mediaItem = MediaItem.fromUri(Uri.parse("asset:///purple_720x400.mp4"))
                                mTopPlayer!!.setMediaItem(mediaItem)
                                mTopPlayer!!.prepare()
                                mTopPlayer!!.play()
                            } else {
                                mTopPlayer?.removeVideoListener(topFrameListener)
                                mTopPlayer?.addVideoListener(topFrameListener)
                                val mediaItem = MediaItem.fromUri(Uri.parse("asset:///purple_720x400.mp4"))
                                mTopPlayer?.setMediaItem(mediaItem)
                                mTopPlayer?.prepare()
                                mTopPlayer?.play()
                            }
                        }
                    }
                }
            }
            // The same flow as position 0, for "S19" with the mint clip.
            2->{
                mFragmentRadioM?.updateData("S19", yyyymmdd)
                if (AppUtil.isLowDevice()) {
                    binding?.ivMenuScheduleTopBg?.visibility = View.VISIBLE
                    binding?.pvMenuScheduleTopBg?.visibility = View.GONE
                } else {
                    binding?.apply {
                        pvMenuScheduleTopBg?.apply {
                            if (mTopPlayer==null) {
                                val defaultBandwidthMeter = DefaultBandwidthMeter.Builder(requireContext()).build()
                                val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()
                                val trackSelector: TrackSelector = DefaultTrackSelector(requireContext(), videoTrackSelectionFactory)
                                mTopPlayer = SimpleExoPlayer.Builder(requireContext(), DefaultRenderersFactory(requireContext())).setBandwidthMeter(defaultBandwidthMeter).setTrackSelector(trackSelector).build()

                                pvMenuScheduleTopBg.useController = false
                                if (screenWidth >= 1080) {
                                    if (!Build.MODEL.contains("SM-F9"))
                                        pvMenuScheduleTopBg.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                                    else
                                        pvMenuScheduleTopBg.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                                } else {
                                    pvMenuScheduleTopBg.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                                }
                                mTopPlayer!!.repeatMode = Player.REPEAT_MODE_ONE
                                mTopPlayer!!.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                                pvMenuScheduleTopBg.player = mTopPlayer

                                mTopPlayer!!.addVideoListener(object : VideoListener {
                                    override fun onRenderedFirstFrame() {
                                        binding?.ivMenuScheduleTopBg?.visibility = View.GONE
                                    }
                                })

                                val mediaItem = MediaItem.fromUri(Uri.parse("asset:///mint_720x400.mp4"))
                                mTopPlayer!!.setMediaItem(mediaItem)
                                mTopPlayer!!.prepare()
                                mTopPlayer!!.play()
                            } else {
                                mTopPlayer?.removeVideoListener(topFrameListener)
                                mTopPlayer?.addVideoListener(topFrameListener)
                                val mediaItem = MediaItem.fromUri(Uri.parse("asset:///mint_720x400.mp4"))
                                mTopPlayer?.setMediaItem(mediaItem)
                                mTopPlayer?.prepare()
                                mTopPlayer?.play()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the home menu index on the app view model before popping this fragment off the
     * navigation back stack. requireActivity() throws if the fragment is detached.
     */
    fun finish() {
        AppUtil.getAppViewModel(requireActivity().application)?.setMenuIndex(HomeViewModel.MENU_HOME)
        NavHostFragment.findNavController(this@MenuTimeTableFragmentV2).popBackStack()
    }

    /**
     * When v is compared inside binding.apply, the three names refer to the bound views, so each
     * click matches by the view instance.
     */
    override fun onClick(v: View?) {
        binding?.apply {
            when (v) {
                ivMenuScheduleBack -> {
                    activity?.apply {
                        AppUtil.getAppViewModel(application)?.sendRaasAT(applicationContext, "A2", "", "8", "", "")
                    }
                    finish()
                }
                // Maps mChannelId to its page and frame drawable. For example, "S07" gives
                // position 1 and the purple frame. When it matches none of the three ids, position
                // stays 0 and backgroundId stays 0. The frame is shown before the day changes so
                // the reload has a cover image.
                ivMenuSchedulePre -> {
                    var backgroundId = 0
                    var position = 0
                    when (mChannelId) {
                        "S08" -> {
                            backgroundId = R.drawable.blue_720_400_frame_first
                            position=0
                        }
                        "S07" -> {
                            backgroundId = R.drawable.purple_720_400_frame_first
                            position=1
                        }
                        "S19" -> {
                            backgroundId = R.drawable.mint_720_400_frame_first
                            position=2
                        }
                    }
                    binding?.ivMenuScheduleTopBg?.setImageResource(backgroundId)
                    binding?.ivMenuScheduleTopBg?.visibility = View.VISIBLE

                    // Calendar rolls the month and year over as needed. Stepping back from the
                    // first of a month lands on the last day of the previous month. The header and
                    // the page key then follow through showDate and selectChannel.
                    cal.add(Calendar.DATE, -1)
                    showDate(df.format(cal.time))
                    // Reloads only the page for the current channel with the new day. The other
                    // two pages keep their previous date until they are selected, which calls
                    // selectChannel again.
                    selectChannel(position)
                    activity?.apply {
                        AppUtil.getAppViewModel(application)?.sendRaasAT(applicationContext, "BC", "", "8", "0", "")
                    }
                }
                // The same mapping as the previous-day branch, but it sends its "BC" event with
                // "1" before moving the day forward by one.
                ivMenuScheduleNext -> {
                    var backgroundId = 0
                    var position = 0
                    when (mChannelId) {
                        "S08" -> {
                            backgroundId = R.drawable.blue_720_400_frame_first
                            position=0
                        }
                        "S07" -> {
                            backgroundId = R.drawable.purple_720_400_frame_first
                            position=1
                        }
                        "S19" -> {
                            backgroundId = R.drawable.mint_720_400_frame_first
                            position=2
                        }
                    }
                    activity?.apply {
                        AppUtil.getAppViewModel(application)?.sendRaasAT(applicationContext, "BC", "", "8", "1", "")
                    }
                    binding?.ivMenuScheduleTopBg?.setImageResource(backgroundId)
                    binding?.ivMenuScheduleTopBg?.visibility = View.VISIBLE
                    cal.add(Calendar.DATE, 1)
                    showDate(df.format(cal.time))
                    selectChannel(position)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            it.getString(ARG_PARAM1)
            it.getString(ARG_PARAM2)
        }
    }

    /**
     * Order matters here. The date fields must exist before the pages are built, the adapter must
     * be set before the page callback and the tab mediator, and the page-view bookkeeping runs
     * last.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Read before inflation because the resize-mode and tab-margin decisions below depend on
        // it.
        val display = requireActivity().windowManager.defaultDisplay
        screenWidth = display.width

        binding = FragmentMenuScheduleBinding.inflate(inflater, container, false)
        // Every click goes to this fragment's onClick, which tells the three buttons apart by view
        // identity.
        binding?.let {
            it.ivMenuScheduleBack?.setOnClickListener(this)
            it.ivMenuSchedulePre?.setOnClickListener(this)
            it.ivMenuScheduleNext?.setOnClickListener(this)
        }

        // Resets the shared calendar to now, so each new view starts on the current day, whatever
        // earlier prev or next clicks did.
        cal.time = Date()
        mCurrentDate = df.format(cal.time)
        mArrDate = mCurrentDate?.split("/") as ArrayList<String>
        binding?.tvMenuScheduleYearMonth?.text = "${mArrDate[0]}.${mArrDate[1]}"
        binding?.tvMenuScheduleDay?.text = "${mArrDate[2]}"

        if (AppUtil.isLowDevice()) {
            binding?.ivMenuScheduleTopBg?.visibility = View.VISIBLE
            binding?.pvMenuScheduleTopBg?.visibility = View.GONE
        } else {
            // Builds the player once per view and starts the position-0 clip. An existing player,
            // which is only set if onDestroyView did not run, is left as it is.
            if (mTopPlayer==null) {
                binding?.apply {
                    pvMenuScheduleTopBg?.apply {
                        val defaultBandwidthMeter = DefaultBandwidthMeter.Builder(requireContext()).build()
                        val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()
                        val trackSelector: TrackSelector = DefaultTrackSelector(requireContext(), videoTrackSelectionFactory)
                        mTopPlayer = SimpleExoPlayer.Builder(requireContext(), DefaultRenderersFactory(requireContext())).setBandwidthMeter(defaultBandwidthMeter).setTrackSelector(trackSelector).build()

                        pvMenuScheduleTopBg.useController = false
                        if (screenWidth >= 1080) {
                            if (!Build.MODEL.contains("SM-F9"))
                                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH
                            else
                                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                        } else {
                            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                        }
                        mTopPlayer!!.repeatMode = Player.REPEAT_MODE_ONE
                        mTopPlayer!!.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                        pvMenuScheduleTopBg.player = mTopPlayer

                        mTopPlayer!!.addVideoListener(object : VideoListener {
                            override fun onRenderedFirstFrame() {
                                binding?.ivMenuScheduleTopBg?.visibility = View.GONE
                            }
                        })

                        val mediaItem = MediaItem.fromUri(Uri.parse("asset:///blue_720x400.mp4"))
                        mTopPlayer!!.setMediaItem(mediaItem)
                        mTopPlayer!!.prepare()
                        mTopPlayer!!.play()
                    }
                }
            }
        }

        // Runs i from 1 to 3 to create the three pages, all with today's key and mCurrentDate. The
        // last argument is the page position, 0 to 2.
        for (i in 1..3) {
            val yyyymmdd = "${mArrDate[0]}${mArrDate[1]}${mArrDate[2]}"
            when (i) {
                1 -> {
                    mFragmentLove = TimeTableSubFragment.newInstance("S08", yyyymmdd, mCurrentDate!!, 0)
                }
                2 -> {
                    mFragmentPower = TimeTableSubFragment.newInstance("S07", yyyymmdd, mCurrentDate!!, 1)
                }
                3 -> {
                    mFragmentRadioM = TimeTableSubFragment.newInstance("S19", yyyymmdd, mCurrentDate!!, 2)
                }
            }
        }
        // The order of addFragment fixes the page positions 0, 1 and 2 that onPageSelected and
        // selectChannel rely on.
        mPagerAdapter = TimeTablePagerAdapter(this)
        mPagerAdapter?.addFragment(mFragmentLove!!)
        mPagerAdapter?.addFragment(mFragmentPower!!)
        mPagerAdapter?.addFragment(mFragmentRadioM!!)

        // One offscreen page is kept on each side. isSaveEnabled = false stops the pager from
        // restoring its own saved state, so the adapter decides the pages.
        binding?.vpMenuScheduleContainer?.setOffscreenPageLimit(1)
        binding?.vpMenuScheduleContainer?.adapter = mPagerAdapter
        binding?.vpMenuScheduleContainer?.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        binding?.vpMenuScheduleContainer?.isSaveEnabled = false
        binding?.vpMenuScheduleContainer?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // The first selection after the view is created is not reported
                if (defaultIgnored) {
                    activity?.apply {
                        AppUtil.getAppViewModel(application)?.sendRaasAT(applicationContext, "B1", "", "8", when (position) {
                            0 -> "1"
                            1 -> "2"
                            else -> "3"
                        }, "")
                    }
                } else {
                    defaultIgnored = true
                }

                // Every selection first shows the channel's frame image. selectChannel then loads
                // the clip, and the first rendered frame hides the image again.
                when (position) {
                    0 -> {
                        binding?.ivMenuScheduleTopBg?.setImageResource(R.drawable.blue_720_400_frame_first)
                        binding?.ivMenuScheduleTopBg?.visibility = View.VISIBLE
                        // On the first selection of page 0, mChannelId is still empty, so only the
                        // id is set. onCreateView has already started the same clip, and the page
                        // was built with today's key. Later returns to page 0 reload it through
                        // selectChannel.
                        if (mChannelId.isNullOrEmpty()) {
                            mChannelId = "S08"
                        } else {
                            mChannelId = "S08"
                            selectChannel(position)
                        }

                        // Records the page name for this tab, which also becomes the current page
                        // for later sendPV calls.
                        sendPV("G_02_03_00_P1")
                    }
                    1 -> {
                        binding?.ivMenuScheduleTopBg?.setImageResource(R.drawable.purple_720_400_frame_first)
                        binding?.ivMenuScheduleTopBg?.visibility = View.VISIBLE
                        mChannelId = "S07"
                        selectChannel(position)
                        sendPV("G_02_03_00_P2")
                    }
                    2 -> {
                        binding?.ivMenuScheduleTopBg?.setImageResource(R.drawable.mint_720_400_frame_first)
                        binding?.ivMenuScheduleTopBg?.visibility = View.VISIBLE
                        mChannelId = "S19"
                        selectChannel(position)
                        sendPV("G_02_03_00_P3")
                    }
                }
            }
        })

        // The same narrow-or-model condition that picks zoom resizing also clears the tab strip's
        // margins.
        if (screenWidth < 1080 || Build.MODEL.contains("SM-F9")) {
            val params = binding?.tlMenuScheduleTab?.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(0, 0, 0, 0)
            binding?.tlMenuScheduleTab?.layoutParams = params
        }

        // The mediator links the tab strip to the pager, so a tab tap selects a page and swiping
        // moves the tab. It needs the adapter already set.
        com.google.android.material.tabs.TabLayoutMediator(binding!!.tlMenuScheduleTab, binding!!.vpMenuScheduleContainer, TimeTableTabStrategy).attach()

        // Sends the "8" page view with the previously current page, if one exists, and then makes
        // "8" current. The first tab selection's sendPV later replaces it.
        val currentPage = PageManager.getInstance().currentPage
        val context = context
        if (context != null && currentPage != null) {
            PageViewSender.getInstance().sendPV(context, "8", currentPage)
        }
        PageManager.getInstance().currentPage = "8"

        // Added without a lifecycle owner, so it stays active until the explicit remove() in
        // onDestroyView.
        requireActivity().onBackPressedDispatcher.addCallback(backPressedCallback)

        return binding?.root
    }

    /**
     * Clears the view's player reference before release(), then nulls mTopPlayer, so the next
     * onCreateView or selectChannel builds a new player.
     */
    override fun onDestroyView() {
        if (requireActivity().window != null) {
            Log.i("DevLog", "MenuTimeTableFragmentV2 onDestroyView")
        }
        defaultIgnored = false
        backPressedCallback.remove()
        binding?.pvMenuScheduleTopBg?.player = null
        mTopPlayer?.release()
        mTopPlayer = null

        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        Log.i("DevLog", "onResume device name : ${Build.MODEL}")
    }

    /**
     * Sends the page view for page, passing the previously current page alongside it, then records
     * page as current. No context means no send, but the current page is still updated.
     */
    fun sendPV(page: String) {
        val context = context
        if (context != null) {
            PageViewSender.getInstance().sendPV(context, page, PageManager.getInstance().currentPage)
        }
        PageManager.getInstance().currentPage = page
    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        /**
         * Stores both strings in the arguments Bundle under the ARG_PARAM1 and ARG_PARAM2 keys,
         * which onCreate reads back.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String): MenuTimeTableFragmentV2 {
            return MenuTimeTableFragmentV2().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
        }
    }
}
