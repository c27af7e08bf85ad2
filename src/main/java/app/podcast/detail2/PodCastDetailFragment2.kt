package app.podcast.detail2

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.app.ActivityCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.TypefaceCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.selrelix.zenneto.R
import com.selrelix.zenneto.models.login.AttendanceUserInfo
import com.selrelix.zenneto.models.podcast.PodCastItemModel
import com.selrelix.zenneto.models.podcast.PodCastUserReplyModel
import com.selrelix.zenneto.models.podcast.ReplyActionData
import com.selrelix.zenneto.repositories.PodCastApi
import com.selrelix.zenneto.ui.activities.PodCastDetailAct
import com.selrelix.zenneto.ui.font.PretendardBoldButton
import com.selrelix.zenneto.ui.seltevik.SelteVikManager2
import com.selrelix.zenneto.ui.menu.profile.MenuProfileFragment
import com.selrelix.zenneto.ui.podcast.fragments.PodCastMiniPlayerFragment
import com.selrelix.zenneto.viewmodels.PodcastDetailViewModel
import com.google.android.material.appbar.AppBarLayout
import app.action.ActionClickListener
import app.auth.AuthManager
import ads.popup.PlayerBottomSheet
import app.databinding.ErrorLayoutBinding
import app.databinding.PodCastDetailBinding
import app.emoticon.EmojiHelper
import app.emoticon.EmojiPreView
import app.emoticon.SoftKeyboardStateWatcher
import logging.Logger
import app.network.PodCastApiFactory
import app.playlist.Prefs
import app.podcast.detail.PodCastDetailTabAdapter
import app.podcast2.KeyboardHeightTracker
import app.podcast2.TypefaceSpan
import app.podcast2.getAppViewModel
import app.podcast2.getDimenSizeFromPixel
import app.podcast2.getFragmentByTag
import app.podcast2.getJwtToken
import app.podcast2.getStatusBarHeight2
import app.podcast2.isLogin
import app.podcast2.moveToAuth
import app.podcast2.showIme
import app.podcast2.transparentStatusBarFromWindow
import app.podcast2.wrapBlockList
import app.popup.MessageDialog
import app.radio.data.BroadcastStateStore
import app.share2.ShareFragment
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.properties.Delegates
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PodCastDetailFragment2 : ShareFragment(), View.OnClickListener, ActionClickListener {
    private var binding: PodCastDetailBinding? = null
    private var inputHelper: KeyboardHeightTracker? = null
    private var emojiKeyboard: SoftKeyboardStateWatcher? = null
    var prevPage: String? = null
    private var statusBarHeight: Int by Delegates.notNull()
    private val viewModel: PodcastDetailViewModel by activityViewModels()
    private val sendingState = MutableStateFlow(false)
    private val pendingState = MutableStateFlow(false)
    private val profile = ProfileResources()
    var isFirstTab = true
    private val emojiHelper: EmojiHelper? = null
    private val emojiPreView: EmojiPreView? = null

    private val pageAdapter: PodCastDetailTabAdapter?
        get() = binding?.podcastDetailPager?.adapter as? PodCastDetailTabAdapter

    private val appBarOffsetListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
        val binding = binding ?: return@OnOffsetChangedListener
        // verticalOffset runs from 0 (fully expanded) down to -totalScrollRange (collapsed), so
        // this is the part of the app bar still showing. For example, a range of 600 and an offset
        // of -200 gives 400.
        val visibleHeight = appBarLayout.totalScrollRange + verticalOffset
        binding.podcastDetailAppbarBottomSheetHeaderInfo.run {
            // The header info fades only within the top 45dp band below its own maxHeight. Its
            // alpha works out to visibleHeight / maxHeight. For example, maxHeight 300 and
            // visibleHeight 280 give about 0.93. Below the band it is fully hidden.
            if (visibleHeight > maxHeight - context.resources.getDimensionPixelSize(R.dimen.dimen_45dp)) {
                alpha = 1F - (maxHeight - visibleHeight).toFloat() / maxHeight
                // This can be overridden right below. The block that follows runs last and decides
                // the title's final visibility.
                binding.podcastDetailAppbarBottomSheetHeaderTitle.visibility = View.VISIBLE
            } else {
                alpha = 0F
            }
        }
        binding.podcastDetailAppbarBottomSheetHeaderTitle.run {
            // The title hides once the visible height drops below 1.5 times its measured height.
            // With a measured height of 40px, it hides below 60px.
            if (visibleHeight < measuredHeight * 1.5F) {
                binding.podcastDetailAppbarTitle.alpha = 0F
                visibility = View.GONE
            } else {
                binding.podcastDetailAppbarTitle.alpha = 1F
                visibility = View.VISIBLE
            }
        }
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            binding?.podcastDetailBottomInput?.hint =
                getString(R.string.podcast_detail_content_input_hint_default)
            // Any page selection clears this flag. onDestroyView sets it back to true.
            isFirstTab = false
        }
    }

    private val inputTouchListener = View.OnTouchListener { view, event ->
        if (event.action == MotionEvent.ACTION_UP) {
            // Touches are reported as clicks for accessibility. Returning false lets the EditText
            // still handle focus and cursor placement.
            view.performClick()
        }
        false
    }

    private val keyboardStateListener = object : SoftKeyboardStateWatcher.SoftKeyboardStateListener {
        var isVisible = false

        override fun onSoftKeyboardOpened(keyboardHeightInPx: Int) {
            isVisible = true
        }

        override fun onSoftKeyboardClosed() {
            isVisible = false
        }
    }

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackpressedLog()
            finish()
        }
    }

    private val subscriptionObserver = Observer<Any?> {
        // All four observers simply rebind the whole layout from the current binding variables.
        binding?.invalidateAll()
    }

    private val likeClickObserver = Observer<Any?> {
        binding?.invalidateAll()
    }

    private val replyUserRatingObserver = Observer<Any?> {
        binding?.invalidateAll()
    }

    private val subscriptionButtonUpdateObserver = Observer<Any?> {
        binding?.invalidateAll()
    }

    // 플레이어 영역에 오류 화면을 띄우고 다시 시도 버튼을 연결한다
    private fun error() {
        binding?.playerContainer?.let { playerContainer ->
            val errorBinding = ErrorLayoutBinding.inflate(
                LayoutInflater.from(playerContainer.context),
                playerContainer,
                false
            )
            // Each call adds another error layout to the player container.
            playerContainer.addView(errorBinding.root)
            // Only the first PretendardBoldButton among the direct children gets the listener, and
            // the search stops there. A null child also ends the search.
            for (i in 0 until errorBinding.root.childCount) {
                val child = errorBinding.root.getChildAt(i)
                if (child == null || child is PretendardBoldButton) {
                    child?.setOnClickListener(LifecycleListener(this, 1))
                    break
                }
            }
            transparentStatusBarFromWindow(requireActivity().window, true)
        }
        findMiniPlayer()?.hideMiniPlayer()
    }

    private fun hideMiniPlayer() {
        findMiniPlayer()?.hideMiniPlayer()
    }

    private fun showMiniPlayer() {
        findMiniPlayer()?.showMiniPlayer()
    }

    private fun requestPodCastDetail() {
        val podCastItem: PodCastItemModel? = PodCastDetailAct.getPodCastItem(this)
        // This falls back to an empty string when the activity has no id. A vodId on the passed
        // item takes precedence over it.
        var vodId: String = PodCastDetailAct.getPodCastVodId(this) ?: ""

        val adapter: PodCastDetailTabAdapter? =
            binding?.podcastDetailPager?.adapter as? PodCastDetailTabAdapter

        val api: PodCastApi = PodCastApiFactory.createPodCastApi()
        if (podCastItem != null) {
            podCastItem.vodId?.let { vodId = it }
        }

        // These are captured as locals so the callback uses the adapter and item as they were when
        // the request started.
        val tabAdapter = adapter
        val item = podCastItem

        api.getPodCastProgram(vodId).enqueue(object : Callback<PodCastItemModel> {
            override fun onFailure(call: Call<PodCastItemModel>, throwable: Throwable) {
                Logger.error(throwable)
                // On a network failure, the passed-in item is shown if there is one. The error
                // view appears only when there is nothing to fall back to.
                if (item != null) {
                    binding?.info = item
                } else {
                    error()
                }
            }

            override fun onResponse(
                call: Call<PodCastItemModel>,
                response: Response<PodCastItemModel>,
            ) {
                val newItem = response.body()
                // A non-2xx status or an empty body always shows the error view, even when a
                // passed-in item exists.
                if (!response.isSuccessful || newItem == null) {
                    error()
                    return
                }

                binding?.info = newItem
                binding?.podcastDetailAppbarSynopsysTitle?.text =
                    Html.fromHtml(newItem.introduce.orEmpty(), Html.FROM_HTML_MODE_COMPACT)
                tabAdapter?.notifyDataSetChanged()
            }
        })

        // The profile loads right away, without waiting for the detail request.
        loadProfile()
    }

    private fun loadProfile() {
        if (isLogin()) {
            val attendanceUserInfo: AttendanceUserInfo? = BroadcastStateStore.instance.attendanceUserInfo
            if (attendanceUserInfo != null) {
                // Missing codes default to 0. When logged out, or with no user info, the profile
                // views keep their current state.
                profile.set(
                    attendanceUserInfo.avatarCode ?: 0,
                    attendanceUserInfo.bgCode ?: 0,
                    attendanceUserInfo.bordercode ?: 0
                )
                updateProfile(profile)
            }
        }
    }

    private fun updateProfile(profile: ProfileResources) {
        binding?.podcastDetailBottomInputProfileBackground?.setBackgroundColor(if (isLogin()) profile.backgroundColor else Color.TRANSPARENT)
        binding?.podcastDetailBottomInputProfileBorder?.run {
            if (isLogin()) {
                visibility = View.VISIBLE
                // The stroke is applied only when the border's background is a GradientDrawable.
                val drawable = (background as? GradientDrawable)
                if (drawable != null) {
                    drawable.setStroke(
                        resources.getDimenSizeFromPixel(1.5F),
                        profile.borderColor
                    )
                }
            } else {
                visibility = View.GONE
                setBackgroundColor(Color.TRANSPARENT)
            }
        }
        binding?.podcastDetailBottomInputProfileThumbnail?.setBackgroundResource(if (isLogin()) profile.characterThumbnailResId else R.drawable.rec_2784ab_18dp)
    }

    private fun findMiniPlayer(): PodCastMiniPlayerFragment? {
        // childFragmentManager throws when the fragment is not attached, so it returns null first.
        return if (!this.isAdded) null else {
            val fragment = this.childFragmentManager.getFragmentByTag("miniplayer")
            if (fragment is PodCastMiniPlayerFragment) {
                fragment
            } else {
                null
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Taps are ignored while a subscription change is still pending, so repeated taps
            // don't queue duplicates. The like button below follows the same rule.
            R.id.podcast_detail_appbar_subscription -> if (!viewModel.podcastSubscriptionData.isPending) {
                val info = binding?.info
                if (info != null) {
                    viewModel.podcastSubscriptionData.value = info
                } else {
                    Logger.warning(">>> podcast_detail_appbar_subscription: binding.info is null")
                }
            }
            R.id.podcast_detail_appbar_like -> if (!viewModel.podcastLikeClickData.isPending) {
                val info = binding?.info
                if (info != null) {
                    viewModel.podcastLikeClickData.value = info
                } else {
                    Logger.warning(">>> podcast_detail_appbar_like: binding.info is null")
                }
            }
            R.id.podcast_detail_appbar_back -> {
                onBackpressedLog()
                finish()
            }
            R.id.podcast_detail_appbar_share -> {
                PlayerBottomSheet.newInstance().run {
                    setBottomSheetClickListener { tag: String ->
                        this@run.dismissAllowingStateLoss()
                    }
                    this
                }.apply {
                    // show() can throw once the state has been saved. The exception is only
                    // logged.
                    try {
                        show(childFragmentManager, null)
                    } catch (e: Exception) {
                        Logger.error(e)
                    }
                }
            }
            R.id.podcast_detail_bottom_input_send -> if (isLogin()) {
                val inputView = binding?.podcastDetailBottomInput
                // Input of 200 or more characters is rejected before anything is sent. The dialog
                // goes to the parent's child manager when this fragment is nested.
                if (inputView != null && (inputView.text?.length ?: 0) >= 200) {
                    MessageDialog.error(
                        null,
                        (parentFragment ?: this).childFragmentManager,
                        null,
                        "알림",
                        "청취후기는 200자까지 입력할 수 있습니다.",
                        null,
                        {},
                        {}
                    )
                    return
                }
                val jwtToken = requireActivity().getJwtToken()

                // Without a token it returns silently. The typed text stays in the input.
                if (jwtToken == null)
                    return
                val callback = PodCastUserReplyCallback()

                val info: PodCastItemModel? = binding?.info
                val inputString = binding?.podcastDetailBottomInput?.text?.toString()

                if (info != null && inputString != null) {
                    // This model is used here only for the debug log. The request body below is
                    // built separately with two extra fields, so any field change must be made in
                    // both places.
                    val replyModel =
                        PodCastUserReplyModel().apply {
                            board_code = info.board_code ?: ""
                            board_url = info.vodId
                            content = inputString
                            attach = ""
                            profile_code = profile.profileCode
                            no = ""
                            deleted = ""
                        }

                    activity?.let { activity ->
                        activity.application.getAppViewModel()?.sendRaasAT(
                            activity.applicationContext,
                            "CA",
                            "",
                            "3_1",
                            "",
                            binding?.info?.vodId ?: ""
                        )
                    }

                    Logger.debug("### bodyString:$replyModel")

                    val body = JSONObject().apply {
                        // JSONObject.put with a null value drops the key. A missing board_code is
                        // therefore omitted, not sent as an empty string.
                        put("board_code", info.board_code)
                        put("board_url", info.vodId)
                        put("content", inputString)
                        put("attach", "")
                        put("profile_code", profile.profileCode)
                        put("no", "")
                        put("deleted", "")
                        put("board_type", "C")
                        put("action_type", "json")
                    }.toString()

                    val requestBody = body.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
                    val api = PodCastApiFactory.createReplySimpleApi(true)
                    api.postReplyCreate(
                        jwtToken,
                        "application/json",
                        requestBody
                    ).enqueue(callback)
                }

                // The input clears as soon as the request is queued, whether or not it succeeds.
                // It also clears when info or the text is null and nothing was sent.
                binding?.podcastDetailBottomInput?.setText(null)
            } else {
                MessageDialog.confirm(
                    null,
                    childFragmentManager,
                    null,
                    getString(R.string.dialog_exception_title_msg),
                    getString(R.string.dialog_exception_desc_msg_comments),
                    { requireActivity().moveToAuth(tag, AuthManager.AuthMode.VERIFY1) },
                    {}
                )
            }
            R.id.podcast_detail_appbar_synopsys_more -> {
                binding?.podcastDetailAppbarSynopsysTitle?.maxLines = Int.MAX_VALUE
                binding?.podcastDetailAppbarSynopsysMore?.visibility = View.GONE
            }
        }
    }

    override fun finish() {
        parentFragment?.run {
            // popBackStackImmediate returns a non-null Boolean. The activity is finished only when
            // there is no parent fragment.
            childFragmentManager.popBackStackImmediate()
        } ?: ActivityCompat.finishAfterTransition(requireActivity())
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only these three request codes with RESULT_OK refresh the hint, profile and reply
            // ratings.
            48, 49, 50 -> if (resultCode == Activity.RESULT_OK) {
                // 결과가 돌아오면 입력창 힌트와 프로필을 다시 그린다
                binding?.podcastDetailBottomInputHint?.run {
                    val fontSemiBold = TypefaceCompat.create(
                        context,
                        ResourcesCompat.getFont(context, R.font.notokrsemibold), Typeface.BOLD
                    )
                    val fontRegular = TypefaceCompat.create(
                        context,
                        ResourcesCompat.getFont(context, R.font.notokrregular), Typeface.NORMAL
                    )
                    val userId: String? = Prefs.getString("KEY_USER_ID", context)
                    val span =
                        SpannableString((if (userId.isNullOrEmpty()) "로그인 후" else "$userId 으로").plus(" 후기를 남겨보세요!"))
                    val spanText =
                        if (userId.isNullOrEmpty()) " 후 후기를 남겨보세요!" else " 으로 후기를 남겨보세요!"
                    // spanText is always the tail of the built string, so indexOf always finds it.
                    // For user id "abc", the text is "abc" + spanText and indexStart is 3. Then
                    // 0..3 ("abc") is semibold, 4..end is regular, and the space at 3 gets
                    // neither.
                    val indexStart = span.indexOf(spanText)
                    span.setSpan(
                        TypefaceSpan.newSpan(fontSemiBold),
                        0,
                        indexStart,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    span.setSpan(
                        TypefaceSpan.newSpan(fontRegular),
                        indexStart + 1,
                        span.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    text = span
                }
                loadProfile()
                viewModel.podcastDetailReplyUserRatingUpdateData.value = binding?.info?.vodId
                // Code 48 pushes the current info into podcastSubscriptionData again. The other
                // codes only ask for the subscription button to refresh.
                if (requestCode == 48) {
                    viewModel.podcastSubscriptionData.value = binding?.info
                } else {
                    viewModel.podcastSubscriptionButtonUpdateData.value = true
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // statusBarHeight is a notNull delegate. It must be set here, before any read, or the read
        // throws.
        statusBarHeight = resources.getStatusBarHeight2()
        binding?.podcastDetailAppbar?.addOnOffsetChangedListener(appBarOffsetListener)
        // The toolbar is padded by the status bar height because onCreateView leaves the status
        // bar see-through. The collapsed minimum height grows by the same amount, so the collapsed
        // bar stays below it.
        binding?.podcastDetailTopToolbar?.setPaddingRelative(0, statusBarHeight, 0, 0)
        val minimumHeight = binding?.podcastDetailAppbarCollapsible?.minimumHeight ?: 0
        binding?.podcastDetailAppbarCollapsible?.minimumHeight = statusBarHeight + minimumHeight

        binding?.subscriptionClick = this
        binding?.likeClick = this
        binding?.backClick = this
        binding?.shareClick = this

        binding?.podcastDetailPager?.run {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            // The callback is registered before the adapter is set.
            registerOnPageChangeCallback(pageChangeCallback)
            adapter = PodCastDetailTabAdapter(this@PodCastDetailFragment2)
        }

        binding?.podcastDetailEmojiContainer?.apply container@{
            setOnTouchListener(EmojiInputTouchListener(this@container, this@PodCastDetailFragment2, 0))
        }
        binding?.inputEmojiClick = LifecycleListener(this, 0)
        binding?.podcastDetailEmojiContainer?.let { container ->
            emojiKeyboard = SoftKeyboardStateWatcher(container.context, container).apply {
                addSoftKeyboardStateListener(keyboardStateListener)
                isEnabled = true
            }
        }
        inputHelper = KeyboardHeightTracker(requireActivity()).apply {
            setListener(ImeVisibilityHandler(this@PodCastDetailFragment2))
        }

        binding?.podcastDetailBottomInputContainer?.visibility = View.VISIBLE
        binding?.podcastDetailBottomInputSend?.apply {
            // The send button starts disabled.
            if (isEnabled) {
                binding?.podcastDetailBottomInputSend?.isEnabled = false
            }
        }
        binding?.podcastDetailBottomInput?.apply input@{
            setOnTouchListener(inputTouchListener)
            addTextChangedListener(EditTextLimitWatcher(this@input, this@PodCastDetailFragment2))
        }
        binding?.podcastDetailBottomInputHint?.apply hint@{

            val fontSemiBold = TypefaceCompat.create(
                context,
                ResourcesCompat.getFont(context, R.font.notokrsemibold), Typeface.BOLD
            )
            val fontRegular = TypefaceCompat.create(
                context,
                ResourcesCompat.getFont(context, R.font.notokrregular), Typeface.NORMAL
            )
            val userId: String? = Prefs.getString("KEY_USER_ID", context)
            val span =
                SpannableString((if (userId.isNullOrEmpty()) "로그인 후" else "$userId 으로").plus(" 후기를 남겨보세요!"))
            val spanText =
                if (userId.isNullOrEmpty()) " 후 후기를 남겨보세요!" else " 으로 후기를 남겨보세요!"
            // This uses the same split as in onActivityResult. This version also colors the whole
            // hint.
            val indexStart = span.indexOf(spanText)
            span.setSpan(
                TypefaceSpan.newSpan(fontSemiBold),
                0,
                indexStart,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            span.setSpan(
                TypefaceSpan.newSpan(fontRegular),
                indexStart + 1,
                span.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            span.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.color_191919)),
                0,
                span.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            text = span
        }
        binding?.inputSendClick = this
        binding?.synopsysMoreClick = this

        viewModel.podcastSubscriptionData.observe(viewLifecycleOwner, subscriptionObserver)
        viewModel.podcastLikeClickData.observe(viewLifecycleOwner, likeClickObserver)
        viewModel.podcastDetailReplyUserRating.observe(viewLifecycleOwner, replyUserRatingObserver)
        viewModel.podcastSubscriptionButtonUpdateData.observe(viewLifecycleOwner, subscriptionButtonUpdateObserver)

        try {
            // This callback is added without a lifecycle owner, so onDestroyView must remove it by
            // hand. Otherwise back presses keep reaching a destroyed view.
            requireActivity().onBackPressedDispatcher.addCallback(backPressedCallback)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val blockUsers = BroadcastStateStore.instance.blockUsers
        if (!blockUsers.isNullOrEmpty()) {
            // postValue delivers asynchronously, on the main thread.
            viewModel.podcastReplyBlockListData.postValue(blockUsers.wrapBlockList())
        }

        try {
            // Any exception thrown while starting the request is only printed. No error view is
            // shown for it.
            requestPodCastDetail()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        requireActivity().application.getAppViewModel()?.sendFAEvent("page_view", "page_view", "view_program_detail")
    }

    override fun onDestroyView() {
        val activity = requireActivity()
        // The keyboard is hidden and the listeners are detached before the binding is dropped,
        // since they reference the views.
        activity.showIme(binding?.podcastDetailBottomInput, false)
        binding?.podcastDetailBottomEmojiContainer?.apply {
            removeAllViews()
            layoutParams?.height = 0
        }

        backPressedCallback.remove()
        emojiKeyboard?.run {
            isEnabled = false
            removeSoftKeyboardStateListener(keyboardStateListener)
            emojiKeyboard = null
        }
        binding?.podcastDetailPager?.unregisterOnPageChangeCallback(pageChangeCallback)
        binding?.podcastDetailAppbar?.removeOnOffsetChangedListener(appBarOffsetListener)
        // The binding is cleared before super.onDestroyView. Late callbacks then see null and do
        // nothing.
        binding = null
        isFirstTab = true
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The status bar stays see-through. error() later passes true instead.
        transparentStatusBarFromWindow(activity?.window, false)
        binding = PodCastDetailBinding.inflate(inflater, container, false)
        val arguments = arguments
        if (arguments != null && arguments.containsKey("info_call_page_id")) {
            prevPage = arguments.getString("info_call_page_id")
        }
        // The previous page is recorded only when the current page isn't already "3_1", and a
        // value from the arguments wins. onBackpressedLog restores it, or the last page when none
        // was recorded.
        if (BroadcastStateStore.instance.getCurrentPage() != "3_1") {
            if (prevPage == null)
                prevPage = BroadcastStateStore.instance.getCurrentPage()
            BroadcastStateStore.instance.setCurrentPage("3_1")
        }
        return binding?.root
    }

    fun onBackpressedLog() {
        val page = prevPage
        if (page != null) {
            BroadcastStateStore.instance.setCurrentPage(page)
        } else {
            BroadcastStateStore.instance.setCurrentPage(BroadcastStateStore.instance.getLastPage())
        }

        activity?.let { activity ->
            activity.application.getAppViewModel()?.sendRaasAT(
                activity.applicationContext,
                "A2",
                "",
                "3_1",
                "",
                binding?.info?.vodId ?: ""
            )
        }
    }

    /**
     * A successful reply triggers a reload of ratings for the current vodId. Failures and empty
     * bodies are only logged or ignored, with no message to the user.
     */
    private inner class PodCastUserReplyCallback : Callback<ReplyActionData> {
        override fun onFailure(call: Call<ReplyActionData>, throwable: Throwable) {
            Logger.error(throwable)
        }

        override fun onResponse(
            call: Call<ReplyActionData>,
            response: Response<ReplyActionData>,
        ) {
            if (!response.isSuccessful || response.body() == null) {
                return
            }
            viewModel.podcastDetailReplyUserRatingUpdateData.value = binding?.info?.vodId
        }
    }

    /**
     * The three lists are declared in the body, so equals, hashCode and copy compare only
     * character, background and border.
     */
    data class ProfileResources(
        var character: Int = 0,
        var background: Int = 0,
        var border: Int = 0,
    ) {
        val characters = MenuProfileFragment.mCharacterThumbList
        val backgrounds = MenuProfileFragment.mColorBGList
        val borders = MenuProfileFragment.mColorBorderList

        val backgroundColor: Int
            get() =
                Color.parseColor(if (background < backgrounds.size) backgrounds[background] else backgrounds[0])
        val borderColor: Int
            get() =
                Color.parseColor(if (border < borders.size) borders[border] else borders[0])
        val characterThumbnailResId: Int
            get() =
                SelteVikManager2.getAvatarChatResource(character)
        val profileCode: String
            get() = "$character|$background|$border"

        fun set(character: Int, background: Int, border: Int) {
            this.character = character
            this.background = background
            this.border = border
        }
    }
}
