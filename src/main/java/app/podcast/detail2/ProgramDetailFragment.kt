/*
 * Shows a program's detail screen: a header with blurred cover art, bell and share controls, and a
 * pager of four or five tabs. loadProgram asks PodCastApiFactory for the program.
 * handleProgramResponse merges the result with the activity's item, fills the header, builds the
 * tab list, attaches TabLayoutMediator, then fires the subscription, alert, like and view-count
 * requests. Taps go to the activity-scoped PodcastDetailViewModel and come back through observers
 * bound to the view lifecycle, and login results post the pending action again.
 * BroadcastStateStore's current page, set here and restored on back, is the page code that
 * sendRaasAT and the page-view logs carry.
 */
package app.podcast.detail2

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.popup.ActionClickListener
import app.databinding.PodcastSimpleItemBinding
import app.databinding.ProgramDetailBinding2
import app.dialog.DialogType
import app.dialog.MessageDialogFragment
import app.dialog.DialogListener
import ads.popup.BottomSheetClickListener
import ads.popup.ListSheetDialog
import ads.popup.ShareBottomSheet
import logging.Logger
import app.popup.MessageDialog
import app.network.ApiFactory
import app.network.SubscriptionApiFactory
import app.network.NotifyApiFactory
import app.network.PodCastApiFactory
import app.playlist.NetworkUtil
import app.playlist.ViewUtils
import app.podcast.detail.PodCastDetailTabAdapter
import app.podcast2.createAndResetPodCastItemModel
import app.podcast2.getAppViewModel
import app.podcast2.getFragmentByTag
import app.podcast2.getJwtToken
import app.podcast2.getStatusBarHeight2
import app.podcast2.isLogin
import app.podcast2.isSubscribing
import app.podcast2.resetPodCastItemModel
import app.podcast2.runLoginActivity
import app.podcast2.runShare
import app.podcast2.sendShareRAAS
import app.podcast2.retrofitFailException
import app.podcast2.transparentStatusBarFromWindow
import analytics.raas.RaasLogger
import app.radio.data.BroadcastStateStore
import app.share2.ShareFragment
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.R
import com.selrelix.zenneto.models.podcast.BoardPost
import com.selrelix.zenneto.models.podcast.PodCastDetailTabModel
import com.selrelix.zenneto.models.podcast.PodCastItemModel
import com.selrelix.zenneto.repositories.SubscriptionApi
import com.selrelix.zenneto.ui.activities.PodCastDetailAct
import com.selrelix.zenneto.ui.activities.WriteStoryAct
import com.selrelix.zenneto.ui.font.PretendardBoldButton
import com.selrelix.zenneto.ui.menu.mygorealra.model.SubscriptionResponse
import com.selrelix.zenneto.ui.menu.timetable.model.NotifyResponse
import com.selrelix.zenneto.ui.podcast.fragments.PodCastMiniPlayerFragment
import com.selrelix.zenneto.viewmodels.PodcastDetailViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.properties.Delegates
import java.io.IOException

class ProgramDetailFragment : ShareFragment(), View.OnClickListener, ActionClickListener {
    companion object

    private var binding: ProgramDetailBinding2? = null

    /**
     * Set in onCreateView only when the store's page changes to 1_1; sendBackpressedLog restores
     * it, and every page view is sent with it.
     */
    private var prevPage: String? = null
    /**
     * Replaced on every successful load, after the previous mediator is detached.
     */
    private var tabMediator: TabLayoutMediator? = null
    /**
     * likeState is handed to viewModel.like, and subscriptionState follows every subscription
     * response.
     */
    val likeState = MutableStateFlow(false)
    val subscriptionState = MutableStateFlow(false)
    private var statusBarHeight by Delegates.notNull<Int>()

    val viewModel: PodcastDetailViewModel by activityViewModels()
    /**
     * Holds only the vodId passed to the activity, never the item's; loadProgram sets it and page
     * click logs carry it.
     */
    private var podCastVodId: String = ""
    private var initialPageSelection = true  // 첫 선택 여부를 추적하는 플래그

    /**
     * Registered as property initializers, so registration happens when the fragment is
     * constructed, as ActivityResult APIs require it to happen before the fragment is created. A
     * story write returning RESULT_OK rebinds every pager page through notifyDataSetChanged.
     */
    var writeStoryActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                binding?.programDetailPager?.adapter?.notifyDataSetChanged()
            }
        }

    var loginActivityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                loadProgram()
            }
        }

    /**
     * Passes false as the fourth argument of viewModel.like, where the initial load in
     * handleProgramResponse passes true.
     */
    private val likeClickObserver = Observer<Any?> {
        binding?.info?.let { info ->
            viewModel.like(requireActivity(), info, likeState, false, LikeResultCallback(0))
        }
    }
    /**
     * Runs the toggle in lifecycleScope, the fragment's scope rather than the view's, and only for
     * a non-empty vodId.
     */
    private val subscriptionObserver = Observer<Any?> {
        val data = binding?.info ?: return@Observer
        if (NetworkUtil.isNotEmpty(data.vodId)) {
            lifecycleScope.launch {
                handlePodcastSubscription(data)
            }
        }
    }
    private val playingChangeObserver = Observer<Any?> {
        findMiniPlayerFragment()?.showMiniPlayer()
    }
    private val pushRegisterObserver = Observer<Any?> { value ->
        val vodId = value as? String ?: return@Observer
        if (!isLogin()) {
            runLoginActivity(51)
            return@Observer
        }
        val jwtToken = getJwtToken(requireActivity().applicationContext) ?: return@Observer
        NotifyApiFactory.createNotifyApi()
            .getNotify(jwtToken, vodId)
            .enqueue(NotifyResponseCallback())
    }
    /**
     * Added to the activity's dispatcher in onViewCreated and removed in onDestroyView.
     */
    private val backPressedCallback = BackPressedCallback(this)

    private val backStackListener = BackStackListener(this)
    private val offsetChangedListener = OffsetChangedListener(this)

    /**
     * Returns at once when the fragment has no activity. viewDetail false shows a message whose
     * buttons both close the screen; otherwise the screen is filled. A failed response or a null
     * body goes to showFailure without a Call, so no url is logged.
     */
    fun handleProgramResponse(response: Response<*>) {
        activity ?: return

        if (response.isSuccessful) {
            val requestUrl = response.raw()?.request?.url
            Logger.debug("### requestUrl:$requestUrl")

            val receiveData = response.body() as PodCastItemModel?
            if (receiveData != null) {
                if (!receiveData.viewDetail) {
                    val message = receiveData.message ?: "프로그램 상세정보가 존재하지 않습니다."
                    MessageDialog.error(
                        null,
                        childFragmentManager,
                        null,
                        "알림",
                        message,
                        null,
                        ErrorDialogCallback(1),
                        ErrorDialogCallback(0)
                    )
                } else {
                    val container = binding?.playerContainer
                    // Error views that showFailure appended to playerContainer are cleared once a
                    // valid detail arrives.
                    if ((container?.childCount ?: 0) > 0) {
                        binding?.playerContainer?.removeAllViews()
                    }

                    // PodCastDetailAct에서 이미 설정된 intent extra 값을 유지
                    val item = PodCastDetailAct.getPodCastItem(this)
                    // The activity's item and the received data are combined by
                    // resetPodCastItemModel. If that gives null, the header, tabs and follow-up
                    // requests below are all skipped.
                    val info = resetPodCastItemModel(createAndResetPodCastItemModel(item), receiveData)
                    if (info != null) {
                        binding?.let { it.info = info }

                        // lastEpisode와 현재 프로그램 비교하여 PodCastPlayingEpisode 설정
                        viewModel.lastEpisode?.let { ep ->
                            if (ep.vodId?.equals(info.vodId) == true && activity != null) {
                                val appvm = requireActivity().application.getAppViewModel()
                                appvm?.setPodCastPlayingEpisode(ep)
                            }
                        }
                    }

                    if (info != null) {
                        // Stored before the tab mode is chosen, because the boardCode check below
                        // reads lastPodCast.
                        viewModel.lastPodCast = info

                        val imageUrl = info.image_url
                        binding?.programDetailTopImage?.let { imageView ->
                            val widthPixels = imageView.resources.displayMetrics.widthPixels
                            val layoutParams = imageView.layoutParams
                            // Screens wider than 410dp get a fixed 360dp square image; narrower
                            // ones get a square of the full width. Example at density 3: 410dp is
                            // 1230px, so a 1440px screen gets 1080px by 1080px, and a 1080px
                            // screen also gets 1080px by 1080px.
                            if (widthPixels > ViewUtils.dpToPx(imageView.context, 410f)) {
                                layoutParams.width = ViewUtils.dpToPx(imageView.context, 360f)
                                layoutParams.height = ViewUtils.dpToPx(imageView.context, 360f)
                            } else {
                                layoutParams.width = widthPixels
                                layoutParams.height = widthPixels
                            }
                            Glide.with(this)
                                .load(imageUrl)
                                .placeholder(R.drawable.podcast_thumb_placeholder)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .centerCrop()
                                .into(imageView)
                        }
                        // The blurred background uses the same image url as the cover.
                        val backgroundImageUrl = info.image_url
                        binding?.programDetailTopImageBackground?.let { imageView ->
                            Glide.with(this)
                                .load(backgroundImageUrl)
                                .transition(DrawableTransitionOptions.withCrossFade())
                                .centerCrop()
                                .into(imageView)
                        }

                        val boardCode = viewModel.lastPodCast?.let { it.storyGuide?.boardCode ?: "" }

                        // Without a story board the four tabs share the width in MODE_FIXED; with
                        // one, the five tabs scroll.
                        binding?.programDetailAppbarTab?.tabMode = if (!NetworkUtil.isNotEmpty(boardCode)) {
                            TabLayout.MODE_FIXED
                        } else {
                            TabLayout.MODE_SCROLLABLE
                        }

                        val programDetailAdapter = binding?.programDetailPager?.adapter as? PodCastDetailTabAdapter
                        programDetailAdapter?.let { adapter ->
                            val datas = ArrayList<PodCastDetailTabModel>()
                            // The tab order here (program, episodes, clips, instagram, then story)
                            // is the position order that getPage, handlePageSelection and
                            // sendAnalyticsEvent assume.
                            datas.add(
                                PodCastDetailTabModel(
                                    getString(R.string.tab_title_program),
                                    "program_information",
                                    info
                                )
                            )
                            datas.add(
                                PodCastDetailTabModel(
                                    getString(R.string.tab_title_episode),
                                    "episode_list",
                                    info
                                )
                            )
                            datas.add(
                                PodCastDetailTabModel(
                                    getString(R.string.tab_title_vod),
                                    "video_clips",
                                    info
                                )
                            )
                            datas.add(
                                PodCastDetailTabModel(
                                    getString(R.string.tab_title_insta),
                                    "instagram",
                                    info
                                )
                            )

                            val storyGuide = info.storyGuide
                            // The story tab is added only when both the board code and the board
                            // name are non-empty, so its title is never null.
                            if (storyGuide != null &&
                                NetworkUtil.isNotEmpty(storyGuide.boardCode) &&
                                NetworkUtil.isNotEmpty(storyGuide.boardName)
                            ) {
                                val storyName = storyGuide.boardName!!
                                datas.add(
                                    PodCastDetailTabModel(
                                        storyName,
                                        "story_report",
                                        info
                                    )
                                )
                            }

                            adapter.submitList(datas)
                            binding?.let {
                                // A reload (retry or login result) builds a new mediator, so the
                                // previous one is detached first.
                                tabMediator?.detach()
                                tabMediator = TabLayoutMediator(
                                    it.programDetailAppbarTab,
                                    it.programDetailPager,
                                    PodCastTabCallback(this@ProgramDetailFragment, 0)
                                ).also { mediator -> mediator.attach() }
                            }
                            adapter.notifyItemRangeInserted(0, adapter.itemCount)
                        }

                        val programDetailAct = PodCastDetailAct
                        // A tab position supplied to the activity is applied without animation
                        // after the tabs exist.
                        if (programDetailAct.containPodCastDetailTabPosition(this)) {
                            val position = programDetailAct.getPodCastDetailTabPosition(this)
                            binding?.programDetailPager?.setCurrentItem(position, false)
                        }

                        val vodId = info.vodId
                        if (vodId != null) {
                            val myAppContext = requireActivity().applicationContext
                            // Each follow-up request reads the token itself; without one, the
                            // subscription and alert states are not fetched, while like and the
                            // view count still run.
                            val jwtToken = getJwtToken(myAppContext)
                            if (jwtToken != null) {
                                SubscriptionApiFactory.createSubscriptionApi()
                                    .getSubscription(jwtToken, vodId)
                                    .enqueue(SubscriptionCallback(info))
                            }
                            val nContext = requireActivity().applicationContext
                            val nToken = getJwtToken(nContext)
                            if (nToken != null) {
                                NotifyApiFactory.createNotifyApi()
                                    .getNotify(nToken, vodId)
                                    .enqueue(NotifyResponseCallback())
                            }
                            if (activity != null) {
                                viewModel.like(
                                    requireActivity(),
                                    info,
                                    likeState,
                                    true,
                                    LikeResultCallback(0)
                                )
                            }
                            // Counts one view for this program each time a detail loads, the
                            // reload after login included.
                            PodCastApiFactory.createPodCastSimpleApi()
                                .getPodCastCount("view", vodId, "up")
                                .enqueue(StringResponseCallback())
                            if (activity != null && !requireActivity().isFinishing) {
                                val audioBrowserHelper = requireActivity().application.let {
                                    (it as ZennetoApplication).audioBrowserHelper
                                }
                                val playbackState = audioBrowserHelper?.playbackState
                                var isState = false
                                if (playbackState != null) {
                                    val state = playbackState.state
                                    // The mini player shows when playback is playing, buffering or
                                    // connecting; other states leave it as it is.
                                    isState = listOf(
                                        PlaybackStateCompat.STATE_PLAYING,
                                        PlaybackStateCompat.STATE_BUFFERING,
                                        PlaybackStateCompat.STATE_CONNECTING
                                    ).contains(state)
                                }
                                if (isState) {
                                    findMiniPlayerFragment()?.showMiniPlayer()
                                }
                            }
                        }
                    }
                }
            } else {
                showFailure(null, response.retrofitFailException())
            }
        } else {
            showFailure(null, response.retrofitFailException())
        }
    }

    data class OffsetData(val delta: Int, val alpha: Float)


    /**
     * Only a page change is recorded: if the store already holds 1_1, prevPage stays null and
     * sendBackpressedLog falls back to lastPage.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // 상태바 투명 처리
        activity?.window.transparentStatusBarFromWindow(false)
        binding = ProgramDetailBinding2.inflate(inflater, container, false)

        BroadcastStateStore.getInstance().apply {
            val currentRaasPage = currentPage
            if (currentRaasPage != "1_1") {
                prevPage = currentRaasPage
                currentPage = "1_1"
            }
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        statusBarHeight = resources.getStatusBarHeight2()
        binding?.let { dataBinding ->
            dataBinding.programDetailAppbar.addOnOffsetChangedListener(offsetChangedListener)
            dataBinding.programDetailAppbarCollapsible.apply {
                // The status bar is transparent, so the collapsed app bar is made taller by its
                // height and the toolbar is padded by the same amount.
                minimumHeight += statusBarHeight
            }
            binding?.let {
                it.programDetailTopToolbar.setPaddingRelative(0, statusBarHeight, 0, 0)

            }

            //블러처리 파라미터 설정
            binding?.programDetailTopImageBackgroundBlur?.apply {
                setOverlayColor(Color.parseColor("#33000000"))  // 반투명 검정 오버레이
                // The blur radius is 40dp converted to pixels, and the content is downsampled by 4
                // before blurring.
                setBlurRadius(ViewUtils.dpToPx(context, 40f).toFloat())
                setDownsampleFactor(4.0f)
            }

            binding?.let {
                it.setBackClick(this)
                it.setBellClick(this)
                it.setShareClick(this)
            }

            binding?.programDetailPager?.apply {
                orientation = ViewPager2.ORIENTATION_HORIZONTAL
                // With at most five tabs, a limit of 4 on each side keeps every tab alive once it
                // is created.
                offscreenPageLimit = 4
                adapter = PodCastDetailTabAdapter(this@ProgramDetailFragment)
                registerOnPageChangeCallback(PageChangeCallback())
            }

            binding?.let { topBinding ->
                val params = topBinding.programDetailTopProgram.layoutParams
                // When the heart is not visible, the program title's right edge is anchored to the
                // bell's left edge.
                if (params is ConstraintLayout.LayoutParams && topBinding.programDetailTopHeart.visibility != View.VISIBLE) {
                    params.rightToLeft = topBinding.programDetailTopBell.id
                }
            }

            val player = (activity?.application as? ZennetoApplication)?.player
            // The mini player hides when the player reports it stopped, and shows in every other
            // case, including when there is no player.
            if (player != null && player.getMiniplayerState() == PlaybackStateCompat.STATE_STOPPED) {
                findMiniPlayerFragment()?.hideMiniPlayer()
            } else {
                findMiniPlayerFragment()?.showMiniPlayer()
            }

            viewModel.apply {
                this.podcastSubscriptionData.observe(
                    viewLifecycleOwner,
                    subscriptionObserver
                )
                this.podcastLikeClickData.observe(viewLifecycleOwner, likeClickObserver)
                // The bell's tap: PodCastEventObserver's kind 2 sets or removes the member's alert.
                this.podcastPushRegisterData.observe(viewLifecycleOwner, PodCastEventObserver(this@ProgramDetailFragment, 2))
            }
            requireActivity().application
                .getAppViewModel()?.podcastPlayingChangeData?.observe(
                    viewLifecycleOwner,
                    playingChangeObserver
                )
        }

        requireActivity().onBackPressedDispatcher.addCallback(backPressedCallback)
        loadProgram()
        requireActivity().application.getAppViewModel()?.sendFAEvent(
            "page_view",
            "page_view",
            "view_podcast_detail"
        )
    }

    override fun onPause() {
        super.onPause()

        // The back-stack listener is attached only between onResume and onPause.
        childFragmentManager?.removeOnBackStackChangedListener(backStackListener)
    }

    override fun onResume() {
        super.onResume()

        childFragmentManager?.addOnBackStackChangedListener(backStackListener)
    }

    override fun onDestroyView() {
        // The back callback comes off because onViewCreated adds it again with the next view.
        // initialPageSelection is reset so the next view's first tab selection skips the click
        // log.
        backPressedCallback.remove()
        binding?.programDetailAppbar?.removeOnOffsetChangedListener(offsetChangedListener)
        if (binding != null) {
            binding = null
        }
        initialPageSelection = true  // 첫 선택 플래그 초기화
        super.onDestroyView()
    }

    override fun onClick(view: View?) {
        val id = view?.id
        when {
            // 뒤로가기: 로그 전송 후 종료
            id == R.id.program_detail_top_back -> {
                sendBackpressedLog()
                finish()
            }
            // The bell tap only posts the vodId; the observer bound in onViewCreated does the
            // work.
            id == R.id.program_detail_top_bell -> {
                // 팝업창 없이 바로 알림 등록 요청
                binding?.info?.vodId?.let { vodId ->
                    viewModel.podcastPushRegisterData.value = vodId
                }
            }
            id == R.id.program_detail_top_share -> {
                val dialog = ShareBottomSheet.newInstance()
                dialog.setBottomSheetClickListener(ShareDialogListener())
                try {
                    dialog.show(childFragmentManager, null)
                } catch (e: Exception) {
                    Logger.error(e)
                }
            }
        }
    }

    /**
     * RESULT_OK for 48, the code handlePodcastSubscription and LoginPromptListener start login
     * with, replays the subscription tap. RESULT_OK for 51 replays the bell tap with the shown
     * vodId.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            48 -> {
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.podcastSubscriptionData.value = binding?.info
                }
            }

            51 -> {
                if (resultCode == Activity.RESULT_OK) {
                    viewModel.podcastPushRegisterData.value = binding?.info?.vodId
                }
            }
        }
    }

    fun applyDarkStatusBar() {
        // 콘텐츠 프레임에 프래그먼트가 올라와 있으면 상태바를 바꾸지 않음
        if (childFragmentManager.findFragmentById(R.id.program_detail_content_frame) != null) {
            return
        }

        val window = requireActivity().window
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        // Dark mode here is a black bar with isAppearanceLightStatusBars false, so the icons are
        // drawn light.
        window.statusBarColor = ContextCompat.getColor(requireContext(), android.R.color.black)
        windowInsetsController.isAppearanceLightStatusBars = false
    }

    fun applyLightStatusBar() {
        // 콘텐츠 프레임에 프래그먼트가 올라와 있으면 상태바를 바꾸지 않음
        if (childFragmentManager.findFragmentById(R.id.program_detail_content_frame) != null) {
            return
        }

        val window = requireActivity().window
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        // The reverse of applyDarkStatusBar: a white bar with dark icons.
        window.statusBarColor = ContextCompat.getColor(requireContext(), android.R.color.white)
        windowInsetsController.isAppearanceLightStatusBars = true
    }

    /**
     * Returns null when the fragment is not added, since childFragmentManager throws without a
     * host, and when the tag holds another fragment type.
     */
    fun findMiniPlayerFragment(): PodCastMiniPlayerFragment? {
        return if (isAdded) {
            val fragment = getFragmentByTag(childFragmentManager, "miniplayer")
            fragment as? PodCastMiniPlayerFragment
        } else {
            null
        }
    }

    /**
     * Logs the error and, when a Call is given, its url. It appends a retry view to
     * playerContainer that calls loadProgram, and hides the mini player. The appended views stay
     * until a later successful response clears the container.
     */
    fun showFailure(call: Call<*>?, t: Throwable) {
        Logger.error(t)

        if (call != null) {
            val url = call.request()?.url
            Logger.debug("### fail requestUrl:$url")
        }

        binding?.playerContainer?.let { container ->
            val view = PodcastSimpleItemBinding.inflate(
                LayoutInflater.from(container.context),
                container, false
            )
            container.addView(view.root)

            for (i in 0 until view.root.childCount) {
                val resultV = view.root.getChildAt(i)

                if (resultV == null || resultV is PretendardBoldButton) {
                    // 다시 시도 버튼: 프로그램 정보 다시 요청
                    view.root.getChildAt(i)?.setOnClickListener {
                        loadProgram()
                    }
                    break
                }
            }

            requireActivity().window.transparentStatusBarFromWindow(true)
        }

        findMiniPlayerFragment()?.hideMiniPlayer()
    }

    // PageSelection 이벤트 처리
    private fun handlePageSelection(position: Int) {
        // Positions 0 to 3 send a click log and then a page view. Position 4, the story tab, sends
        // neither but still ends the first-selection state.
        when (position) {
            0 -> {
                sendPageClickLog("B1")
                sendPageView("1_1")
            }
            1 -> {
                sendPageClickLog("B2")
                sendPageView("1_2")
            }
            2 -> {
                sendPageClickLog("B3")
                sendPageView("1_3")
            }
            3 -> {
                sendPageClickLog("B4")
                sendPageView("1_4")
            }
        }
        initialPageSelection = false
    }

    // 탭 선택 시 FA 이벤트 전송
    private fun sendAnalyticsEvent(position: Int) {
        // Unlike the page logs, the FA event is sent on every selection, the first one included.
        val eventName = when (position) {
            0 -> "click_program_info"
            1 -> "click_podcast"
            2 -> "click_vod"
            3 -> "click_insta"
            4 -> "click_story_report"
            else -> null
        }
        if (!eventName.isNullOrEmpty() && activity != null) {
            requireActivity().application.getAppViewModel()
                ?.sendFAEvent("program_detail", "program_detail", eventName)
        }
    }

    // 구독 관련 로직 처리
    suspend fun handlePodcastSubscription(data: PodCastItemModel) {
        // Not logged in: login starts with code 48, the pending tap is released and a D7 event is
        // sent; onActivityResult replays the tap after a successful login. Logged in: the current
        // state is read, then flipped (deleted when subscribed, added otherwise).
        val context = activity ?: return
        val vodId = data.vodId ?: return
        if (!isLogin()) {
            runLoginActivity(48)
            viewModel.podcastSubscriptionData.resetPending()
            activity?.let {
                it.application.getAppViewModel()
                    ?.sendRaasAT(it.applicationContext, "D7", "", getPage(), "", "")
            }
            return
        }
        val myAppContext = context.applicationContext
        val jwtToken = getJwtToken(myAppContext) ?: return

        val subscriptionApi = SubscriptionApiFactory.createSubscriptionApi()!!
        // Only IOException is caught: a network failure ends the toggle silently, while other
        // exceptions propagate out of the coroutine.
        val result = try {
            getCurrentSubscription(subscriptionApi, jwtToken, vodId)
        } catch (e: IOException) {
            Logger.error(e)
            return
        }
        val isSubscribing = result.isSubscribing()
        val response = try {
            toggleSubscription(subscriptionApi, jwtToken, vodId, isSubscribing)
        } catch (e: IOException) {
            Logger.error(e)
            return
        }
        val current = response.isSubscribing()
        // The button update and subscriptionState follow the server's answer to the toggle, not
        // the state read before it.
        viewModel.podcastSubscriptionButtonUpdateData.value = current
        subscriptionState.value = current
        // The count update runs in its own coroutine, so the log and stored response below do not
        // wait for it.
        lifecycleScope.launch {
            updateSubscriptionCount(vodId, current)
        }
        activity?.let {
            it.application.getAppViewModel()
                ?.sendRaasAT(it.applicationContext, "C6", "", "1_1", if (isSubscribing) "0" else "1", vodId)
        }
        if (response != null) {
            activity?.application?.getAppViewModel()?.setSubscriptionResponse(response)
        }
    }

    private suspend fun getCurrentSubscription(
        subscriptionApi: SubscriptionApi,
        jwtToken: String,
        vodId: String
    ): SubscriptionResponse? {
        // execute() blocks, so it runs on Dispatchers.IO; body() is null for a non-2xx response.
        return withContext(Dispatchers.IO) {
            subscriptionApi.getSubscription(jwtToken, vodId).execute().body()
        }
    }

    private suspend fun toggleSubscription(
        api: SubscriptionApi,
        jwtToken: String,
        vodId: String,
        isSubscribing: Boolean
    ): SubscriptionResponse? {
        return withContext(Dispatchers.IO) {
            if (isSubscribing) {
                api.deleteSubscription(jwtToken, vodId).execute().body()
            } else {
                api.addSubscription(jwtToken, vodId).execute().body()
            }
        }
    }

    /**
     * Runs SubscriptionCountRequest on Dispatchers.IO for the new state.
     */
    suspend fun updateSubscriptionCount(vodId: String, isSubscribing: Boolean) {
        withContext(Dispatchers.IO) {
            SubscriptionCountRequest(vodId, isSubscribing).request()
        }
    }

    // 로그 전송 기능들
    private fun sendPageView(pageId: String) {
        // prevPage is never changed here, so every page view from this screen names the same
        // previous page. The current page becomes the page just logged.
        context?.let { context ->
            RaasLogger.getInstance().sendPV(context, pageId, this.prevPage)
            // PV 전송 후 현재 페이지 저장
            BroadcastStateStore.getInstance().currentPage = pageId
        }
    }

    /**
     * The click log runs before sendPageView in handlePageSelection, so it carries the page being
     * left. Example: on tab 0 (1_1), selecting tab 2 sends A4 B3 with 1_1, then a page view for
     * 1_3.
     */
    private fun sendPageClickLog(action: String) {
        // 첫 선택이 아닐 때만 로그 전송
        if (!initialPageSelection) {
            activity?.let {
                it.application.getAppViewModel()?.sendRaasAT(
                    it.applicationContext,
                    "A4",
                    action,
                    BroadcastStateStore.getInstance().currentPage,
                    "",
                    podCastVodId
                )
            }
        }
    }

    /**
     * The A2 event uses the current tab's page before the store's page is restored to prevPage, or
     * to lastPage when prevPage is null.
     */
    fun sendBackpressedLog() {
        activity?.let {
            it.application.getAppViewModel()?.sendRaasAT(
                it.applicationContext, "A2", "", getPage(), "", ""
            )
        }
        BroadcastStateStore.getInstance().apply {
            if (prevPage != null) {
                currentPage = prevPage!!
            } else {
                currentPage = lastPage
            }
        }
    }

    fun getPrevPage(): String? = prevPage
    fun setPrevPage(page: String?) { prevPage = page }
    fun isDarkMode(): Boolean {
        val context = context ?: return false
        // Compares only the night bits of uiMode; returns false when the fragment has no context.
        return (context.resources.configuration.uiMode and android.content.res.Configuration.UI_MODE_NIGHT_MASK) == android.content.res.Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * Does nothing without loaded info. The share link is built from the program's vodId, and the
     * choice value is sent as a string, so a null choice becomes the text null.
     */
    fun processShare(value: Any?) {
        // 프로그램 정보 불러오기 (binding?.info에 있음)
        val program = binding?.info ?: return

        runShare(
            "https://web.podcast-share.example/share/program?v=${program.vodId}",
            program.title,
            "$value",
            program
        )

        // 공유 분석 로그 전송
        try {
            // Example: pgm_sct PF with choice kakaotalk gives type RA02, channel KAKAO and event
            // E2, and the message is [KAKAO] followed by the share url. An unknown choice, null
            // included, gives LINK and E4.
            val type = when (program.pgm_sct ?: "") {
                "LF" -> "RA01"
                "PF" -> "RA02"
                "GM" -> "RA03"
                else -> "GPOD"
            }
            val channel = when ("$value") {
                "X" -> "X"
                "facebook" -> "FACEBOOK"
                "kakaotalk" -> "KAKAO"
                else -> "LINK"
            }
            val eventCode = when ("$value") {
                "X" -> "E3"
                "kakaotalk" -> "E2"
                "facebook" -> "E1"
                else -> "E4"
            }
            val shareUrl = "https://web.podcast-share.example/share/program?v=${program.vodId}"
            val message = String.format("[%s]%s", channel, shareUrl)

            context?.sendShareRAAS(type, program.vodId, message)
            activity?.let {
                it.application.getAppViewModel()?.sendRaasAT(
                    it.applicationContext,
                    "C5",
                    eventCode,
                    getPage(),
                    program.vodId,
                    program.vodId
                )
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    fun getPage(): String {
        // Positions 0 to 3 map to 1_1 to 1_4. The story tab at 4, and a missing binding, both give
        // 1_1.
        return when (binding?.programDetailPager?.currentItem) {
            0 -> "1_1"
            1 -> "1_2"
            2 -> "1_3"
            3 -> "1_4"
            else -> "1_1"
        }
    }

    fun showDeleteConfirmPopup(post: BoardPost) {
        // A cancelable OK/cancel dialog; its positive button is routed through DeletePostListener
        // to deletePost.
        val popup = MessageDialogFragment.newInstance(
            DialogType.TYPE_OK_CANCEL,
            "확인",
            "게시물을 삭제하시겠습니까?",
            "확인",
            "취소"
        )
        popup.isCancelable = true
        popup.setPopupclickListener(DeletePostListener(post))
        popup.show(childFragmentManager, "popup")
    }

    fun deletePost(post: BoardPost) {
    }

    fun updateBellIcon(response: NotifyResponse?) {
        binding?.programDetailTopBell?.let { icon ->
            if (response?.isNotified() == true) {
                icon.setImageResource(R.drawable.selector_ic_timeline_dismiss)
                icon.tag = "notified"
            } else {
                icon.setImageResource(R.drawable.selector_ic_timeline_alert)
                icon.tag = "canceled notification"
            }
        }
    }

    /**
     * A write that returns RESULT_OK rebinds the pager pages through
     * writeStoryActivityResultLauncher.
     */
    fun launchWriteStoryAct(boardCode: String) {
        val intent = Intent(context, WriteStoryAct::class.java).apply {
            putExtra("boardCode", boardCode)
        }
        writeStoryActivityResultLauncher.launch(intent)
    }

    fun onStoryDotMenu(boardPost: BoardPost) {
        showBoardPostBottomSheet(
            childFragmentManager,
            BoardPostMenuListener(boardPost)
        )
    }

    fun showBoardPostBottomSheet(
        fragmentManager: FragmentManager?,
        clickListener: BottomSheetClickListener?
    ) {
        // Rows are 수정 then 삭제, which BoardPostMenuListener reads as positions 0 and 1.
        val menuItems = ArrayList<String>().apply {
            add("수정")
            add("삭제")
        }
        val bottomSheet = ListSheetDialog.newInstance(menuItems)
        bottomSheet.setBottomSheetClickListener(clickListener)
        try {
            bottomSheet.show(childFragmentManager, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the editor for an existing post; the result is handled by the same launcher as a new
     * story.
     */
    fun launchWriteStoryAct(boardPost: BoardPost, isNotice: Boolean) {
        val intent = Intent(context, WriteStoryAct::class.java).apply {
            putExtra("post", boardPost)
            putExtra("IS_NOTICE", isNotice)
        }
        writeStoryActivityResultLauncher.launch(intent)
    }

    /**
     * Positive choice starts login with code 48 and sends a D7 event through LoginPromptListener.
     */
    fun needLogin() {
        MessageDialogFragment.newInstance(DialogType.TYPE_OK_CANCEL, "로그인 안내", getString(
            R.string.podcast_subscription_login))
            .apply {
                setPopupclickListener(LoginPromptListener())
                show(childFragmentManager, "")
            }
    }

    override fun finish() {
        // Same rule as in PodCastDetailFragment: the activity finishes only when there is no
        // parent fragment, since popBackStackImmediate never returns null.
        parentFragment?.childFragmentManager?.popBackStackImmediate()
            ?: ActivityCompat.finishAfterTransition(requireActivity())
    }

    // inner classes
    inner class PageChangeCallback : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(pos: Int) {
            // Page logs first, then the FA event; handlePageSelection also clears
            // initialPageSelection.
            handlePageSelection(pos)
            sendAnalyticsEvent(pos)
        }
    }

    inner class ShareDialogListener : BottomSheetClickListener {
        override fun onPositiveClicked(selectedMenuString: Any?) {
            processShare(selectedMenuString)
        }

        override fun onCanceled() {
        }

        override fun onDismiss() {
        }
    }

    inner class DeletePostListener(private val post: BoardPost) : DialogListener {
        override fun onPositiveClicked(bundle: Any?) {
            deletePost(post)
        }

        override fun onNegativeClicked() {
        }

        override fun onCanceled() {
        }
    }

    inner class LoginPromptListener : DialogListener {
        override fun onPositiveClicked(bundle: Any?) {
            this@ProgramDetailFragment.runLoginActivity(48)
            activity?.let {
                it.application.getAppViewModel()
                    ?.sendRaasAT(it.applicationContext, "D7", "", getPage(), "", "")
            }
        }

        override fun onNegativeClicked() {
        }

        override fun onCanceled() {
        }
    }

    inner class BoardPostMenuListener(private val post: BoardPost) : BottomSheetClickListener {

        /**
         * Position 0 opens the editor with the post (not as a notice); 1 asks before deleting.
         */
        override fun onPositiveClicked(position: Any?) {
            when (position) {
                0 -> launchWriteStoryAct(post, false)
                1 -> showDeleteConfirmPopup(post)
            }
        }

        override fun onCanceled() {
        }

        override fun onDismiss() {
        }
    }

    /**
     * Handles the subscription read made after a load: the button LiveData and subscriptionState
     * get the body's state, and a non-null body is stored in the app view model. A failure changes
     * nothing.
     */
    inner class SubscriptionCallback(item: PodCastItemModel) : Callback<SubscriptionResponse?> {

        override fun onResponse(
            call: Call<SubscriptionResponse?>,
            response: Response<SubscriptionResponse?>
        ) {
            val body = response.body()
            val isSubscribing = body.isSubscribing()
            viewModel.podcastSubscriptionButtonUpdateData.value = isSubscribing
            subscriptionState.value = isSubscribing
            if (body != null) {
                activity?.application?.getAppViewModel()?.setSubscriptionResponse(body)
            }
        }

        override fun onFailure(call: Call<SubscriptionResponse?>, t: Throwable) {
        }
    }

    inner class NotifyResponseCallback : Callback<NotifyResponse?> {
        override fun onResponse(
            call: Call<NotifyResponse?>,
            response: Response<NotifyResponse?>
        ) {
            // The bell icon is redrawn from the body, so a non-2xx response (null body) shows the
            // alert icon.
            updateBellIcon(response.body())
        }

        override fun onFailure(call: Call<NotifyResponse?>, t: Throwable) {
            Logger.error(t)
        }
    }

    /** Both buttons of the "no program detail" message close the screen: there is nothing to show. */
    inner class ErrorDialogCallback(private val type: Int) : () -> Unit {
        override fun invoke() {
            finish()
        }
    }

    inner class LikeResultCallback(private val type: Int) : Callback<String?>, (Boolean) -> Unit {
        override fun invoke(liked: Boolean) {
        }

        override fun onResponse(
            call: Call<String?>,
            response: Response<String?>
        ) {
        }

        override fun onFailure(call: Call<String?>, t: Throwable) {
        }
    }

    /**
     * Podcast Detail
     */
    inner class PodcastItemCallback : Callback<PodCastItemModel?> {
        override fun onResponse(
            call: Call<PodCastItemModel?>,
            response: Response<PodCastItemModel?>
        ) {
            // Both a successful response and an error response go through handleProgramResponse;
            // only a transport failure reaches showFailure with the Call.
            handleProgramResponse(response)
        }

        override fun onFailure(call: Call<PodCastItemModel?>, t: Throwable) {
            showFailure(call, t)
        }
    }

    /**
     * The request uses the item's vodId when the activity passed an item that has one, and
     * podCastVodId otherwise, which may be empty. The mini player's currentVodId is set only from
     * a non-empty activity vodId.
     */
    fun loadProgram() {
        // PodCastDetailAct로 부터 전달 받은 Data
        val item = PodCastDetailAct.getPodCastItem(this)
        // 전달받은 vodId
        val deepLinkVodId = PodCastDetailAct.getPodCastVodId(this)
        podCastVodId = deepLinkVodId ?: ""

        if (NetworkUtil.isNotEmpty(podCastVodId)) {
            findMiniPlayerFragment()?.currentVodId = podCastVodId
        }

        // PodCast 기본 정보 가져 오기
        PodCastApiFactory.createZennetoPodCastApi()
            .getPodCastProgram(
                item?.vodId ?: podCastVodId
            )
            .enqueue(PodcastItemCallback())
    }
}
