/*
 * Shows one podcast's detail screen and the tabs under it. PodCastDetailFragment sets up the
 * collapsing app bar, the review input bar and the pager, then requests the program from
 * PodCastApi and passes the pager's adapter to PodCastDetailLoadCallback. Each pager page is a
 * PodCastDetailTabFragment. It reads its PodCastDetailTabModel from its arguments, stacks
 * sub-adapters in a ConcatAdapter for its type, and loads rows page by page through setData. Both
 * fragments share the activity-scoped PodcastDetailViewModel: taps and network results are posted
 * to its LiveData fields, and observers bound to the view lifecycle handle them.
 * BroadcastStateStore holds the current page code used by the logs and the blocked-user list,
 * which both fragments push into the view model.
 */
package app.podcast.detail2

import app.podcast2.runLoginActivity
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
import androidx.viewpager2.widget.ViewPager2
import com.selrelix.zenneto.R
import com.selrelix.zenneto.models.login.AttendanceUserInfo
import com.selrelix.zenneto.models.podcast.PodCastItemModel
import com.selrelix.zenneto.models.podcast.PodCastUserReplyModel
import com.selrelix.zenneto.repositories.PodCastApi
import com.selrelix.zenneto.ui.activities.PodCastDetailAct
import com.selrelix.zenneto.ui.font.PretendardBoldButton
import com.selrelix.zenneto.ui.seltevik.SelteVikHelper
import com.selrelix.zenneto.ui.menu.profile.MenuProfileFragment
import com.selrelix.zenneto.ui.podcast.fragments.PodCastMiniPlayerFragment
import com.selrelix.zenneto.viewmodels.PodcastDetailViewModel
import com.google.android.material.appbar.AppBarLayout
import app.popup.ActionClickListener
import ads.popup.ShareBottomSheet
import app.databinding.PodcastSimpleItemBinding
import app.databinding.PodCastDetailBinding
import app.emoticon.SoftKeyboardStateListener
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
import android.text.Spanned
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.PodCastDetailBottomBinding
import app.emoticon.EmoticonPopup
import app.emoticon.EmoticonPreviewView
import app.playlist.DialogHelper
import app.podcast.PodCastDetailHeaderAdapter
import app.podcast.detail.PodCastDetailListAdapter
import app.podcast.detail.ReplyReviewAdapter
import app.podcast2.PendingLiveEvent
import app.podcast2.audioBrowserHelper
import app.podcast2.detailListDiffCallback
import app.podcast2.getListUrlWithParameters
import app.ui.click.ClickHandler
import com.selrelix.zenneto.models.podcast.IPodCastDetailListItemModel
import com.selrelix.zenneto.models.podcast.PodCastDetailListHeaderModel
import com.selrelix.zenneto.models.podcast.PodCastDetailTabModel
import com.selrelix.zenneto.models.podcast.PodCastErrorModel
import com.selrelix.zenneto.models.podcast.PodCastReplyBlockItemModel
import com.selrelix.zenneto.models.podcast.PodCastReplyItemModel
import com.selrelix.zenneto.viewmodels.SortOptionViewModel

class PodCastDetailFragment : ShareFragment(), View.OnClickListener, ActionClickListener {
    /**
     * Set in onCreateView and nulled in onDestroyView. Every use goes through ?., so a network
     * callback or click that arrives after the view is gone does nothing.
     */
    @JvmField var binding: PodCastDetailBinding? = null
    /**
     * Created in onViewCreated with ImeVisibilityHandler as its listener. onDestroyView releases
     * it and sets it back to null.
     */
    private var inputHelper: KeyboardHeightTracker? = null
    private var emojiKeyboard: SoftKeyboardStateWatcher? = null
    /**
     * Page code restored when leaving the screen. It comes from the info_call_page_id argument if
     * present; otherwise it is the store's previous page, captured when onCreateView switches the
     * store to 3_1.
     */
    var prevPage: String? = null
    /**
     * Set at the start of onViewCreated. Reading it earlier throws IllegalStateException, as
     * Delegates.notNull does for an unset value.
     */
    private var statusBarHeight: Int by Delegates.notNull()
    /**
     * Activity-scoped, so this fragment and every PodCastDetailTabFragment in its pager read and
     * post the same LiveData instances.
     */
    val viewModel: PodcastDetailViewModel by activityViewModels()
    private val sendingState = MutableStateFlow(false)
    val pendingState = MutableStateFlow(false)
    val subscriptionState = MutableStateFlow(false)
    /**
     * Holds the logged-in user's avatar, background and border indices. loadProfile fills it,
     * updateProfile draws it, and its profileCode goes into every posted review.
     */
    private val profile = ProfileResources()
    /**
     * The pager callback clears this on any page selection, and onDestroyView sets it back to true
     * for the next view.
     */
    var isFirstTab = true
    val emojiHelper: EmoticonPopup? = null
    val emojiPreView: EmoticonPreviewView? = null

    val pageAdapter: PodCastDetailTabAdapter?
        get() = binding?.podcastDetailPager?.adapter as? PodCastDetailTabAdapter

    /**
     * Fades the header info and switches the titles as the app bar collapses. visibleHeight is
     * totalScrollRange plus verticalOffset. AppBarLayout reports the offset as 0 when fully
     * expanded and as minus totalScrollRange when fully collapsed, so visibleHeight runs from the
     * full range down to 0.
     */
    private val appBarOffsetListener = AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
        val binding = binding ?: return@OnOffsetChangedListener
        val visibleHeight = appBarLayout.totalScrollRange + verticalOffset
        binding.podcastDetailAppbarBottomSheetHeaderInfo.run {
            // Example with maxHeight 300 and 45dp equal to 135px: the threshold is 165. A
            // visibleHeight of 240 gives alpha 1 - 60/300 = 0.8, and anything at or below 165
            // gives alpha 0. Below the threshold only the alpha changes; the title's visibility is
            // decided by the block that follows.
            if (visibleHeight > maxHeight - context.resources.getDimensionPixelSize(R.dimen.dimen_45dp)) {
                alpha = 1F - (maxHeight - visibleHeight).toFloat() / maxHeight
                binding.podcastDetailAppbarBottomSheetHeaderTitle.visibility = View.VISIBLE
            } else {
                alpha = 0F
            }
        }
        binding.podcastDetailAppbarBottomSheetHeaderTitle.run {
            // Both titles hide together below 1.5 times this title's measured height (the app bar
            // title through alpha 0, this one through GONE), and both show at or above it.
            // Example: a measured height of 40 puts the cut at a visibleHeight of 60.
            if (visibleHeight < measuredHeight * 1.5F) {
                binding.podcastDetailAppbarTitle.alpha = 0F
                visibility = View.GONE
            } else {
                binding.podcastDetailAppbarTitle.alpha = 1F
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * Every page selection resets the input hint to the default string and clears isFirstTab. It
     * is registered in onViewCreated and unregistered in onDestroyView.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            binding?.podcastDetailBottomInput?.hint =
                getString(R.string.podcast_detail_content_input_hint_default)
            isFirstTab = false
        }
    }

    /**
     * Returns false so the EditText still handles the touch itself (focus, cursor, keyboard).
     * performClick on ACTION_UP only adds the click event that a touch listener is expected to
     * report for accessibility.
     */
    private val inputTouchListener = View.OnTouchListener { view, event ->
        if (event.action == MotionEvent.ACTION_UP) {
            view.performClick()
        }
        false
    }

    /**
     * Records whether SoftKeyboardStateWatcher last reported the keyboard open or closed. It is
     * added to emojiKeyboard in onViewCreated and removed in onDestroyView.
     */
    private val keyboardStateListener = object : SoftKeyboardStateListener {
        var isVisible = false

        override fun onSoftKeyboardOpened(keyboardHeightInPx: Int) {
            isVisible = true
        }

        override fun onSoftKeyboardClosed() {
            isVisible = false
        }
    }

    /**
     * Enabled from creation, so the system back gesture runs the same logging and finish() as the
     * app bar back button. onDestroyView removes it because onViewCreated adds it to the
     * activity's dispatcher again each time a view is built.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            onBackpressedLog()
            finish()
        }
    }

    // PodCastObserver's kinds: the subscribe tap (2), the like tap (3), one's score (0), the subscribe button's state (1).
    private val subscriptionObserver = PodCastObserver(this, 2)

    private val likeClickObserver = PodCastObserver(this, 3)

    private val replyUserRatingObserver = PodCastObserver(this, 0)

    private val subscriptionButtonUpdateObserver = PodCastObserver(this, 1)

    // 플레이어 영역에 오류 화면을 띄우고 다시 시도 버튼을 연결한다
    internal fun error() {
        // Appends the error layout to playerContainer, then scans that layout's direct children
        // and attaches the retry listener to the first PretendardBoldButton it finds, stopping
        // there. A null child also enters the branch, but the ?. call skips it and the loop still
        // stops.
        binding?.playerContainer?.let { playerContainer ->
            val errorBinding = PodcastSimpleItemBinding.inflate(
                LayoutInflater.from(playerContainer.context),
                playerContainer,
                false
            )
            playerContainer.addView(errorBinding.root)
            for (i in 0 until errorBinding.root.childCount) {
                val child = errorBinding.root.getChildAt(i)
                if (child == null || child is PretendardBoldButton) {
                    child?.setOnClickListener(PodCastDetailClickListener(this, 1))
                    break
                }
            }
            transparentStatusBarFromWindow(requireActivity().window, true)
        }
        // The mini player is hidden even when there is no binding to show the error view in.
        findMiniPlayer()?.hideMiniPlayer()
    }

    /**
     * Both helpers do nothing when findMiniPlayer returns null, that is, when the fragment is not
     * added or no PodCastMiniPlayerFragment sits under the miniplayer tag.
     */
    fun hideMiniPlayer() {
        findMiniPlayer()?.hideMiniPlayer()
    }

    fun showMiniPlayer() {
        findMiniPlayer()?.showMiniPlayer()
    }

    /**
     * Picks the vodId to request: the item's vodId, when the item exists and its vodId is
     * non-null, replaces the activity's vodId, and an empty string is used when both are missing.
     * Example: activity vodId V1 and an item with vodId V2 requests V2; no item and no activity
     * vodId requests an empty id.
     */
    internal fun requestPodCastDetail() {
        val podCastItem: PodCastItemModel? = PodCastDetailAct.getPodCastItem(this)
        var vodId: String = PodCastDetailAct.getPodCastVodId(this) ?: ""

        val adapter: PodCastDetailTabAdapter? =
            binding?.podcastDetailPager?.adapter as? PodCastDetailTabAdapter

        val api: PodCastApi = PodCastApiFactory.createPodCastApi()
        if (podCastItem != null) {
            podCastItem.vodId?.let { vodId = it }
        }

        val tabAdapter = adapter
        val item = podCastItem

        // The detail fills the header and builds the episode and reply tabs (PodCastDetailLoadCallback).
        api.getPodCastProgram(vodId).enqueue(PodCastDetailLoadCallback(this, item, tabAdapter))

        // Runs right after the request is queued, without waiting for its response.
        loadProfile()
    }

    /**
     * Acts only for a logged-in user whose attendance info is present in BroadcastStateStore.
     * Missing codes become 0; 0 is also the index ProfileResources falls back to for out-of-range
     * background and border codes.
     */
    private fun loadProfile() {
        if (isLogin()) {
            val attendanceUserInfo: AttendanceUserInfo? = BroadcastStateStore.getInstance().attendanceUserInfo
            if (attendanceUserInfo != null) {
                profile.set(
                    attendanceUserInfo.avatarCode ?: 0,
                    attendanceUserInfo.bgCode ?: 0,
                    attendanceUserInfo.bordercode ?: 0
                )
                updateProfile(profile)
            }
        }
    }

    /**
     * Each view checks isLogin() on its own, so calling this while logged out resets the input bar
     * to a transparent background, a hidden border and the default thumbnail drawable. When logged
     * in, the border is a stroke of getDimenSizeFromPixel(1.5F) on the view's existing
     * GradientDrawable; a background of any other type gets no stroke.
     */
    private fun updateProfile(profile: ProfileResources) {
        binding?.podcastDetailBottomInputProfileBackground?.setBackgroundColor(if (isLogin()) profile.backgroundColor else Color.TRANSPARENT)
        binding?.podcastDetailBottomInputProfileBorder?.run {
            if (isLogin()) {
                visibility = View.VISIBLE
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

    /**
     * Returns null before the fragment is added, because childFragmentManager throws when the
     * fragment has no host. It also returns null when the miniplayer tag holds some other fragment
     * type.
     */
    fun findMiniPlayer(): PodCastMiniPlayerFragment? {
        return if (!this.isAdded) null else {
            val fragment = this.childFragmentManager.getFragmentByTag("miniplayer")
            if (fragment is PodCastMiniPlayerFragment) {
                fragment
            } else {
                null
            }
        }
    }

    /**
     * Subscription and like taps only post the current info into the view model, where the
     * observers registered in onViewCreated act on it. isPending() drops a second tap while the
     * first is still in progress, and a tap before binding.info is set is only logged.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.podcast_detail_appbar_subscription -> if (!viewModel.podcastSubscriptionData.isPending()) {
                val info = binding?.info
                if (info != null) {
                    viewModel.podcastSubscriptionData.value = info
                } else {
                    Logger.warning(">>> podcast_detail_appbar_subscription: binding.info is null")
                }
            }
            R.id.podcast_detail_appbar_like -> if (!viewModel.podcastLikeClickData.isPending()) {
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
                ShareBottomSheet.newInstance().run {
                    setBottomSheetClickListener(ShareSelectionListener(this@PodCastDetailFragment, this@run))
                    this
                }.apply {
                    try {
                        // show() can throw IllegalStateException once the fragment's state is
                        // saved, so the failure is logged instead of crashing the screen.
                        show(this@PodCastDetailFragment.childFragmentManager, null)
                    } catch (e: Exception) {
                        Logger.error(e)
                    }
                }
            }
            // A logged-in user goes through a length check, a token check and the request. A
            // logged-out user gets a confirm dialog whose confirm action is
            // LoginRaasFunction(this, 0).
            R.id.podcast_detail_bottom_input_send -> if (isLogin()) {
                val inputView = binding?.podcastDetailBottomInput
                // A text of 200 characters or more is refused with a message and left in the
                // input: 199 characters pass, 200 do not.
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

                // Without a token the method returns before any request is made and before the
                // input is cleared.
                if (jwtToken == null)
                    return
                val callback = PodCastUserReplyCallback()

                val info: PodCastItemModel? = binding?.info
                val inputString = binding?.podcastDetailBottomInput?.text?.toString()

                // Nothing is sent when info or the text is null, but the input is still cleared
                // below.
                if (info != null && inputString != null) {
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

                    // The body actually sent is this JSON, built from the same values plus
                    // board_type C and action_type json. A null board_code or vodId removes that
                    // key instead of sending null, since org.json's put drops a mapping when given
                    // null.
                    val body = JSONObject().apply {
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
                    // Posted with the JWT through createReplySimpleApi(true).
                    // PodCastUserReplyCallback decides what happens after the response.
                    api.postReplyCreate(
                        jwtToken,
                        "application/json",
                        requestBody
                    ).enqueue(callback)
                }

                // Cleared as soon as the request is queued, whether or not the post later
                // succeeds.
                binding?.podcastDetailBottomInput?.setText(null)
            } else {
                MessageDialog.confirm(
                    null,
                    childFragmentManager,
                    null,
                    getString(R.string.dialog_exception_title_msg),
                    getString(R.string.dialog_exception_desc_msg_comments),
                    LoginRaasFunction(this, 0),
                    {}
                )
            }
            R.id.podcast_detail_appbar_synopsys_more -> {
                // Lifts the line limit so the whole synopsis shows, then hides the more button,
                // which nothing here shows again.
                binding?.podcastDetailAppbarSynopsysTitle?.maxLines = Int.MAX_VALUE
                binding?.podcastDetailAppbarSynopsysMore?.visibility = View.GONE
            }
        }
    }

    /**
     * When the fragment is nested, only the parent's child back stack is popped.
     * popBackStackImmediate returns a non-null Boolean, so the activity is finished only when
     * there is no parent fragment, never when the pop finds nothing to pop.
     */
    override fun finish() {
        parentFragment?.run {
            childFragmentManager.popBackStackImmediate()
        } ?: ActivityCompat.finishAfterTransition(requireActivity())
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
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
                    // spanText is a suffix of the hint, so indexOf never returns -1. Example with
                    // no user id: the hint is 로그인 후 후기를 남겨보세요! and spanText starts at index 3, so
                    // the bold span covers 0 to 3 (로그인) and the regular span runs from 4 to the
                    // end. The space at index 3 gets no font span. With user id abc the same
                    // indices split abc from 으로 후기를 남겨보세요!.
                    val span =
                        SpannableString((if (userId.isNullOrEmpty()) "로그인 후" else "$userId 으로").plus(" 후기를 남겨보세요!"))
                    val spanText =
                        if (userId.isNullOrEmpty()) " 후 후기를 남겨보세요!" else " 으로 후기를 남겨보세요!"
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
                if (requestCode == 48) {
                    viewModel.podcastSubscriptionData.value = binding?.info
                } else {
                    viewModel.podcastSubscriptionButtonUpdateData.value = true
                }
            }
        }
    }

    /**
     * Order matters: the pager adapter is set before requestPodCastDetail runs at the end, because
     * that method reads the adapter from the pager and hands it to the load callback.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statusBarHeight = resources.getStatusBarHeight2()
        binding?.podcastDetailAppbar?.addOnOffsetChangedListener(appBarOffsetListener)
        // onCreateView makes the status bar transparent, so the toolbar is padded by the bar's
        // height and the collapsible part's minimum height grows by it. Example: a 63px status bar
        // and a 150px minimum give a collapsed bar of 213px.
        binding?.podcastDetailTopToolbar?.setPaddingRelative(0, statusBarHeight, 0, 0)
        val minimumHeight = binding?.podcastDetailAppbarCollapsible?.minimumHeight ?: 0
        binding?.podcastDetailAppbarCollapsible?.minimumHeight = statusBarHeight + minimumHeight

        // Data-binding variables. All four clicks go to onClick, which tells them apart by view
        // id.
        binding?.subscriptionClick = this
        binding?.likeClick = this
        binding?.backClick = this
        binding?.shareClick = this

        binding?.podcastDetailPager?.run {
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            registerOnPageChangeCallback(pageChangeCallback)
            adapter = PodCastDetailTabAdapter(this@PodCastDetailFragment)
        }

        binding?.podcastDetailEmojiContainer?.apply container@{
            setOnTouchListener(EmojiInputTouchListener(this@container, this@PodCastDetailFragment, 0))
        }
        binding?.inputEmojiClick = PodCastDetailClickListener(this, 0)
        // Watches the emoji container for keyboard open and close events and reports them to
        // keyboardStateListener until onDestroyView disables it.
        binding?.podcastDetailEmojiContainer?.let { container ->
            emojiKeyboard = SoftKeyboardStateWatcher(container.context, container).apply {
                addSoftKeyboardStateListener(keyboardStateListener)
                setEnabled(true)
            }
        }
        inputHelper = KeyboardHeightTracker(requireActivity()).apply {
            listener = ImeVisibilityHandler(this@PodCastDetailFragment)
        }

        binding?.podcastDetailBottomInputContainer?.visibility = View.VISIBLE
        binding?.podcastDetailBottomInputSend?.apply {
            // The send button starts disabled; the listeners attached to the input below are what
            // receive its text changes.
            if (isEnabled) {
                binding?.podcastDetailBottomInputSend?.isEnabled = false
            }
        }
        binding?.podcastDetailBottomInput?.apply input@{
            setOnTouchListener(inputTouchListener)
            addTextChangedListener(EditTextLimitWatcher(this@input, this@PodCastDetailFragment))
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
            // Same bold/regular split as the hint redrawn in onActivityResult.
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

            // Only this hint also colors its whole text with color_191919.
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

        // Bound to viewLifecycleOwner, so the observers stop with the view and are added fresh
        // with the next one.
        viewModel.podcastSubscriptionData.observe(viewLifecycleOwner, subscriptionObserver)
        viewModel.podcastLikeClickData.observe(viewLifecycleOwner, likeClickObserver)
        viewModel.podcastDetailReplyUserRating.observe(viewLifecycleOwner, replyUserRatingObserver)
        viewModel.podcastSubscriptionButtonUpdateData.observe(viewLifecycleOwner, subscriptionButtonUpdateObserver)

        try {
            // addCallback runs on every view creation; the matching remove is in onDestroyView.
            requireActivity().onBackPressedDispatcher.addCallback(backPressedCallback)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Blocked users already known to BroadcastStateStore are pushed into the view model once
        // per view creation. postValue delivers them on the main thread later.
        val blockUsers = BroadcastStateStore.getInstance().blockUsers
        if (!blockUsers.isNullOrEmpty()) {
            viewModel.podcastReplyBlockListData.postValue(blockUsers.wrapBlockList())
        }

        try {
            // An exception thrown while building the request is printed, and the screen stays as
            // set up above.
            requestPodCastDetail()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        requireActivity().application.getAppViewModel()?.sendFAEvent("page_view", "page_view", "view_program_detail")
    }

    /**
     * Hides the keyboard and empties the emoji panel to height 0 while binding still exists.
     * Listeners come off the pager and app bar before binding is nulled. The back callback and
     * keyboard watchers are dropped so none of them outlives this view.
     */
    override fun onDestroyView() {
        val activity = requireActivity()
        activity.showIme(binding?.podcastDetailBottomInput, false)
        binding?.podcastDetailBottomEmojiContainer?.apply {
            removeAllViews()
            layoutParams?.height = 0
        }

        backPressedCallback.remove()
        emojiKeyboard?.run {
            setEnabled(false)
            removeSoftKeyboardStateListener(keyboardStateListener)
            emojiKeyboard = null
        }
        inputHelper?.release()
        inputHelper = null
        binding?.podcastDetailPager?.unregisterOnPageChangeCallback(pageChangeCallback)
        binding?.podcastDetailAppbar?.removeOnOffsetChangedListener(appBarOffsetListener)
        binding = null
        isFirstTab = true
        super.onDestroyView()
    }

    /**
     * The info_call_page_id argument, when present, sets prevPage. If the store's current page is
     * not 3_1, it becomes 3_1, and prevPage takes the old value only when no argument set it.
     * Example: current page 2_5 with no argument gives prevPage 2_5; an argument of 4_1 keeps 4_1.
     * If the page is already 3_1 and no argument came, prevPage stays null and onBackpressedLog
     * falls back to lastPage.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        transparentStatusBarFromWindow(activity?.window, false)
        binding = PodCastDetailBinding.inflate(inflater, container, false)
        val arguments = arguments
        if (arguments != null && arguments.containsKey("info_call_page_id")) {
            prevPage = arguments.getString("info_call_page_id")
        }
        if (BroadcastStateStore.getInstance().currentPage != "3_1") {
            if (prevPage == null)
                prevPage = BroadcastStateStore.getInstance().currentPage
            BroadcastStateStore.getInstance().currentPage = "3_1"
        }
        return binding?.root
    }

    /**
     * Restores the store's current page (prevPage, else lastPage) before sending the A2 event,
     * which carries page 3_1 and the shown vodId (empty when info is missing).
     */
    fun onBackpressedLog() {
        val page = prevPage
        if (page != null) {
            BroadcastStateStore.getInstance().currentPage = page
        } else {
            BroadcastStateStore.getInstance().currentPage = BroadcastStateStore.getInstance().lastPage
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
     * On a successful response with a body, posts the vodId to
     * podcastDetailReplyUserRatingUpdateData. The reply_list tab observes that value, and also
     * sets it to start its own first load. A failure is only logged, and an empty body is dropped
     * without any message to the user.
     */
    private inner class PodCastUserReplyCallback : Callback<String> {
        override fun onFailure(call: Call<String>, throwable: Throwable) {
            Logger.error(throwable)
        }

        override fun onResponse(
            call: Call<String>,
            response: Response<String>,
        ) {
            if (!response.isSuccessful || response.body() == null) {
                return
            }
            viewModel.podcastDetailReplyUserRatingUpdateData.value = binding?.info?.vodId
        }
    }

    /**
     * Indices into MenuProfileFragment's character, background and border lists. Background and
     * border indices at or past the list size fall back to entry 0; with 8 backgrounds, index 8
     * uses backgrounds[0]. The lists are read once at construction, while set() changes the
     * indices in place, so the getters always reflect the last set().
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
                SelteVikHelper.getAvatarChatResource(character)
        /**
         * Example: character 3, background 1 and border 0 give 3|1|0.
         */
        val profileCode: String
            get() = "$character|$background|$border"

        fun set(character: Int, background: Int, border: Int) {
            this.character = character
            this.background = background
            this.border = border
        }
    }
}

/**
 * One pager tab. tabModel() from the arguments decides its layout manager, adapter stack,
 * observers and load path. Taps inside the list reach it through the shared view model. Block and
 * report results rewrite the blocked flag of the reply rows already on screen.
 */
class PodCastDetailTabFragment : ShareFragment() {
    var binding: PodCastDetailBottomBinding? = null
    private var emoticonPreviewView: EmoticonPreviewView? = null
    /**
     * Set up only for a reply_list tab whose emoji container is visible; released in
     * onDestroyView.
     */
    val emoticonPopup = EmoticonPopup()
    var keyboardHeightTracker: KeyboardHeightTracker? = null
    val viewModel by activityViewModels<PodcastDetailViewModel>()
    val sortOptionViewModel by viewModels<SortOptionViewModel>()

    private val detailListDiffCallback = app.podcast2.detailListDiffCallback
    /**
     * Added in onViewCreated and removed in showEmpty, so a tab showing its empty message stops
     * asking for more pages.
     */
    internal val scrollListener = LoadMoreScrollListener(this)
    /**
     * Each DetailTabObserver is bound to one LiveData in onViewCreated, and which ones are bound
     * depends on the tab type.
     */
    private val pageScrollUpObserver = DetailTabObserver(this, 0)
    private val episodeItemClickObserver = DetailTabObserver(this, 1)
    private val episodeItemDownloadObserver = DetailTabObserver(this, 2)
    private val videoClipClickObserver = DetailTabObserver(this, 3)
    private val instagramClickObserver = DetailTabObserver(this, 4)
    private val lastItemVisibleObserver = DetailTabObserver(this, 5)
    private val replyEmptyObserver = DetailTabObserver(this, 8)
    private val storyReloadObserver = DetailTabObserver(this, 11)
    private val sortButtonObserver = DetailTabObserver(this, 6)
    private val sortSelectedObserver = DetailTabObserver(this, 7)
    private val subscriptionButtonObserver = DetailTabObserver(this, 12)
    private val likeButtonObserver = DetailTabObserver(this, 13)
    private val ratingUpdateObserver = DetailTabObserver(this, 14)
    private val myReplyDeleteObserver = DetailTabObserver(this, 15)
    private val replyBlockObserver = DetailTabObserver(this, 16)
    private val playingChangeObserver = DetailTabObserver(this, 9)
    private val playingPauseObserver = DetailTabObserver(this, 10)
    /**
     * Observed by every tab except program_information. setData resets its pending state when the
     * offset is already past the total, or the type is unknown, so the next last-item signal can
     * fire again.
     */
    internal val lastItemVisibleData by lazy {
        PendingLiveEvent()
    }
    private val replyInputTouchListener = ClickOnTouchUpListener(this, 4)
    private val playbackListener = PodCastPlaybackListener(this)

    internal val podcast: PodCastItemModel?
        get() = tabModel()?.podcast

    /**
     * Passes through to the view model's factory for the given podcast and episode ids.
     */
    internal fun sendDownloadCompleted(podcastId: String, episodeId: String) =
        viewModel.createDownloadCompletedCallback(podcastId, episodeId)

    /** Brings a row of the tab's list to the top, as the tab's menu and sort changes ask. */
    fun scrollTo(position: Int) {
        (binding?.podcastDetailItemListContent?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
    }

    /** Deletes the user's own review (soft delete, as ActionRunner's reply branch sends it). */
    fun cancelReply(jwtToken: String, model: PodCastReplyItemModel) {
        ActionRunner(this, 0, jwtToken, model)()
    }

    /** Login for writing or rating reviews, with the request code the review tab's login uses. */
    fun moveToLogin() {
        runLoginActivity(49)
    }

    /**
     * Maps the tab type to a page code. episode_list gives 1_2 only under a program detail and 3_1
     * otherwise; instagram and story_report share 1_4; a missing or unknown type gives 3_1.
     */
    fun getPage(): String {
        val type = tabModel()?.type
        return when (type) {
            "program_information" -> "1_1"
            "episode_list" -> {
                if (tabModel()?.isProgramDetail == true) {
                    "1_2"
                } else {
                    "3_1"
                }
            }
            "video_clips" -> "1_3"
            "instagram",
            "story_report" ->
                "1_4"
            else -> "3_1"
        }
    }

    /**
     * An empty entry list clears the flag on every reply row that has blocked = Y.
     */
    fun cancelBlock(blocks: ArrayList<PodCastReplyBlockItemModel>) {
        listAdapter()?.let { adapter ->
            val items = adapter.currentList
            val itemCount = items.size
            val blockCount = blocks.size
            if (blockCount <= 0) {
                for (i in 0 until itemCount) {
                    when (val item = items[i]) {
                        is PodCastReplyItemModel -> {
                            if (item.blocked == "Y") {
                                item.blocked = null
                            }
                        }
                    }
                }
            } else {
                var blockIndex = 0
                var i = 0
                // The loop stays on one reply row while blockIndex walks every entry (continue
                // skips ++i), then moves to the next row and resets blockIndex; other row types
                // move on at once. Example: with entries u1 and u2, a flagged row whose regUno is
                // u3 is cleared and one whose regUno is u1 stays flagged.
                while (blockCount > 0 && i < itemCount) {
                    when (val item = items[i]) {
                        is PodCastReplyItemModel -> {
                            val blockNo = blocks[blockIndex].block_no
                            // A reply's flag is cleared only when no entry's block_no matches its
                            // regUno. A missing regUno is compared as an
                            // empty string.
                            if (blockNo != null && blocks.none { it.block_no == (item.regUno ?: "") }) {
                                if (item.blocked == "Y") {
                                    item.blocked = null
                                }
                            }
                            if (++blockIndex < blockCount) {
                                continue
                            }
                        }
                    }
                    ++i
                    blockIndex = 0
                }
            }
            // Rows are model objects changed in place, so a submitted list would not differ from
            // the current one. Every row is redrawn with notifyItemRangeChanged instead.
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PodCastDetailBottomBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Undoes the hooks from onViewCreated: the playback listener, the emoji preview and popup, and
     * the keyboard tracker. It then releases the list adapter with the podcast's vodId and id
     * (empty strings when missing) and the MoreButtonAdapter before dropping binding.
     */
    override fun onDestroyView() {
        requireActivity().application.audioBrowserHelper?.removePlaybackStateListener(playbackListener)
        emoticonPreviewView?.hidePerview()
        emoticonPopup.release()
        binding?.podcastDetailBottomEmojiContainer?.run {
            removeAllViews()
            if (layoutParams != null)
                layoutParams?.height = 0
        }
        keyboardHeightTracker?.release()
        tabModel()?.podcast?.run {
            listAdapter()?.release(vodId ?: "", id ?: "")
        }
        replyAdapter()?.release()
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabModel()?.type?.let { type ->
            binding?.podcastDetailItemListContent?.apply listContent@{
                // instagram tabs lay out two columns, with PodCastSpanSizeLookup deciding each
                // row's span; every other type gets a vertical list.
                val lm = if (type == "instagram") {
                    GridLayoutManager(context, 2).apply {
                        spanSizeLookup = PodCastSpanSizeLookup(this@listContent)
                    }
                } else {
                    LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                }
                layoutManager = lm
                // story_report only observes reloadStoryData. return@let leaves the whole outer
                // type let, so this tab gets no adapter, no scroll listener and none of the
                // observers below. Its load still comes from setData(0) at the end, which posts
                // reloadStoryData.
                if (type == "story_report") {
                    viewModel.reloadStoryData.observe(viewLifecycleOwner, storyReloadObserver)
                    return@let
                }
                // For instagram, view-type isolation is off, so each sub-adapter's view types pass
                // through ConcatAdapter unchanged instead of being remapped. Equal types from
                // different sub-adapters then share view holders.
                val adapterConfig = if (type == "instagram") {
                    ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build()
                } else ConcatAdapter.Config.DEFAULT
                // Rows stack as: a header (every type but program_information), ReplyReviewAdapter
                // (reply_list), the detail list, MoreButtonAdapter (instagram) and a spacer (every
                // type but program_information). findNestedAdapter finds each one by class, so a
                // tab without one gets null from that getter.
                val mergeAdapter = ConcatAdapter(adapterConfig)
                val detailListAdapter = PodCastDetailListAdapter(
                    detailListDiffCallback,
                    type,
                    viewModel,
                    this@PodCastDetailTabFragment.parentFragment ?: this@PodCastDetailTabFragment)
                if (type != "program_information" &&
                    type != "story_report") {
                    mergeAdapter.addAdapter(
                        PodCastDetailHeaderAdapter(
                            sortOptionViewModel,
                            HeaderDiffCallback(),
                            when(type) {
                                "reply_list" -> getString(R.string.podcast_detail_tab_reply)
                                "episode_list" -> {
                                    if (tabModel()?.isProgramDetail == true) {
                                        getString(R.string.podcast_detail_tab_program_episode)
                                    } else {
                                        getString(R.string.podcast_detail_tab_episode)
                                    }
                                }
                                "video_clips" -> {
                                    getString(R.string.podcast_detail_tab_video_clip)
                                }
                                else -> getString(R.string.podcast_detail_tab_instagram)
                            }
                        )
                    )
                }
                if (type == "reply_list") {
                    mergeAdapter.addAdapter(
                        ReplyReviewAdapter(viewModel = viewModel)
                    )
                }
                mergeAdapter.addAdapter(detailListAdapter)
                if (type == "instagram") {
                    mergeAdapter.addAdapter(
                        MoreButtonAdapter(fragment = parentFragment)
                    )
                }
                if (type != "program_information") {
                    mergeAdapter.addAdapter(
                        PodCastSpacerAdapter(
                            when (type) {
                                "reply_list" -> {
                                    getDimenSizeFromPixel(
                                        resources,
                                        100f
                                    )
                                }
                                else -> -1
                            }
                        )
                    )
                }
                adapter = mergeAdapter
                // Removing before adding leaves exactly one copy of the listener even if this runs
                // again on the same RecyclerView.
                removeOnScrollListener(scrollListener)
                addOnScrollListener(scrollListener)
            }
            viewModel.podcastDetailTabPageScrollUpData.observe(viewLifecycleOwner, pageScrollUpObserver)
            // Each type observes only the click and update streams its rows can produce;
            // program_information follows the subscription and like button updates.
            when(type) {
                "program_information" -> {
                    viewModel.podcastSubscriptionButtonUpdateData.observe(viewLifecycleOwner, subscriptionButtonObserver)
                    viewModel.podcastLikeButtonUpdateData.observe(viewLifecycleOwner, likeButtonObserver)
                }
                "instagram" -> {
                    viewModel.podcastDetailInstagramClickData.observe(viewLifecycleOwner, instagramClickObserver)
                }
                "video_clips" -> {
                    viewModel.podcastDetailVideoClipItemClickData.observe(viewLifecycleOwner, videoClipClickObserver)
                }
                "episode_list" -> {
                    viewModel.podcastDetailEpisodeItemClickData.observe(viewLifecycleOwner, episodeItemClickObserver)
                    viewModel.podcastDetailEpisodeItemClickDownloadData.observe(viewLifecycleOwner, episodeItemDownloadObserver)
                    // episode_list tabs also follow download updates posted to the
                    // application-wide view model.
                    requireActivity().application.getAppViewModel()
                        ?.podcastDetailEpisodeItemDownloadUpdateData?.observe(viewLifecycleOwner, replyEmptyObserver)
                }
            }
            if (type != "program_information") {
                lastItemVisibleData.observe(viewLifecycleOwner, lastItemVisibleObserver)
                // Sorting is set up for every paged type. The header's sort button and the chosen
                // option come back through sortOptionViewModel, which is scoped to this tab.
                sortOptionViewModel.setSortList(type, false)
                sortOptionViewModel.sortButtonClickData.observe(viewLifecycleOwner, sortButtonObserver)
                sortOptionViewModel.sortSelectedData.observe(viewLifecycleOwner, sortSelectedObserver)
            }
            if (type == "reply_list") {
                // The emoji and input setup is skipped while the emoji container is gone
                run emojiSetup@{
                    binding?.podcastDetailEmojiContainer?.run {
                        if (visibility == View.GONE) {
                            return@emojiSetup
                        }
                        setOnTouchListener(EmojiInputTouchListener(
                            this,
                            this@PodCastDetailTabFragment,
                            1))
                    }
                    binding?.setInputEmojiClick(ClickHandler(this@PodCastDetailTabFragment, 6))
                    binding?.podcastDetailBottomEmojiContainer?.let { emojiContainer ->
                        val context = requireContext()
                        val previewView = EmoticonPreviewView(emojiContainer.context)
                        binding?.podcastDetailBottomEmojiPreviewContainer?.addView(previewView)
                        emoticonPreviewView = previewView
                        emoticonPopup.setup(context, emojiContainer, previewView)
                    }
                    // Created only when the emoji container is not GONE; onDestroyView releases
                    // it.
                    keyboardHeightTracker = KeyboardHeightTracker(requireActivity()).apply {
                        listener = DetailImeVisibilityListener(this@PodCastDetailTabFragment)
                    }
                    binding?.podcastDetailBottomInputContainer?.visibility = View.VISIBLE
                    binding?.podcastDetailBottomInput?.apply {
                        setOnTouchListener(replyInputTouchListener)
                        addTextChangedListener(InputTextWatcher(
                            this@apply,
                            this@PodCastDetailTabFragment)
                        )
                    }
                    binding?.podcastDetailBottomInputHint?.run {
                        val boldFont =
                            TypefaceCompat.create(context, ResourcesCompat.getFont(context, R.font.notokrsemibold), Typeface.BOLD)
                        val regularFont =
                            TypefaceCompat.create(
                                context,
                                ResourcesCompat.getFont(context, R.font.notokrregular),
                                Typeface.NORMAL
                            )
                        val userId = Prefs.getString("KEY_USER_ID", this.context)
                        val loginText = if (userId.isNullOrEmpty()) "로그인 후" else "$userId 으로"
                        // The bold part ends where this text starts in the hint
                        val descText =
                            if (userId.isNullOrEmpty()) " 후 후기를 남겨보세요!" else " 으로 후기를 남겨보세요!"
                        val fullText = SpannableString("$loginText 후기를 남겨보세요!")
                        // endIndex is where descText begins; descText is a suffix of fullText, so
                        // it is never -1.
                        val endIndex = fullText.indexOf(descText)

                        fullText.setSpan(
                            TypefaceSpan.newSpan(boldFont),
                            0,
                            endIndex,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        fullText.setSpan(
                            TypefaceSpan.newSpan(regularFont),
                            endIndex + 1,
                            fullText.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        text = fullText
                    }
                }
                // These four are bound whether or not the emoji setup above returned early.
                viewModel.podcastDetailReplyUserRatingUpdateData.observe(viewLifecycleOwner, ratingUpdateObserver)
                // External list updates feed the same observer as the last-item signal.
                viewModel.listUpdateExternalData.observe(viewLifecycleOwner, lastItemVisibleObserver)
                viewModel.podcastMyReplyDeleteClickData.observe(viewLifecycleOwner, myReplyDeleteObserver)
                viewModel.podcastReplyBlockClickData.observe(viewLifecycleOwner, replyBlockObserver)
            }
            if (type == "episode_list") {
                requireActivity().application.getAppViewModel()
                    ?.podcastPlayingChangeData?.observe(viewLifecycleOwner, playingChangeObserver)
                viewModel.podcastPlayingPauseChangeData.observe(viewLifecycleOwner, playingPauseObserver)
                // The playback listener added here is removed in onDestroyView through the same
                // audioBrowserHelper.
                requireActivity().application.audioBrowserHelper?.addPlaybackStateListener(playbackListener)
            }
        }
        // reply_list starts by posting its vodId to podcastDetailReplyUserRatingUpdateData, which
        // the ratingUpdateObserver bound above receives. Every other type, story_report included,
        // calls setData(0).
        tabModel()?.let { tab ->
            if (tab.type == "reply_list") {
                viewModel.podcastDetailReplyUserRatingUpdateData.value = tab.podcast?.vodId
            } else {
                setData(0)
            }
        }
    }

    /**
     * Loads one page for this tab starting at offset, with a page size of limit (10 unless given). If the tab has no
     * podcast, vodId or type, the empty state is shown instead.
     */
    fun setData(offset: Int, limit: Int = 10) {
        // .let, not ?.let, so a tab without a podcast still enters the block and reaches
        // showEmpty.
        tabModel()?.podcast.let { model ->
            if (model == null) {
                showEmpty(null)
                return@let
            }
            binding?.setInfo(model)
            model.vodId?.let { ownerId ->
                tabModel()?.type?.let { type ->
                    val sort = sortOptionViewModel.getSort()
                    val listAdapter = listAdapter()
                    val headerAdapter = headerAdapter()
                    reviewAdapter()
                    val replyAdapter = replyAdapter()
                    // For these paged types, an offset of 0 or less clears the list before
                    // loading, and an offset at or past the header's total count stops without a
                    // request. Example: with a total of 23, offset 30 stops and offset 20 loads;
                    // without a header adapter the total counts as 0, so any positive offset
                    // stops. reply_list is outside this guard and always sends its request.
                    if (type == "instagram" ||
                        type == "video_clips" ||
                        type == "episode_list" ||
                        type == "story_report") {
                        if (offset <= 0) {
                            listAdapter?.submitList(ArrayList())
                        } else if (offset >= (headerAdapter?.getTotalCount() ?: 0)) {
                            Logger.debug("no more loading available.: total count: ${headerAdapter?.getTotalCount() ?: 0}, offset: $offset")
                            lastItemVisibleData.resetPending()
                            return
                        }
                    }
                    when(type) {
                        "program_information" -> {
                            // The program information tab shows the podcast model itself as its
                            // only row.
                            listAdapter?.submitList(arrayListOf<IPodCastDetailListItemModel>(model))
                        }
                        "reply_list" -> {
                            val boardCode = model.board_code
                            if (headerAdapter != null) {
                                // The first reply page resets the header to a count of 0;
                                // PodcastReplyCallback receives the header and list adapters to
                                // fill from the response.
                                if (offset <= 0) {
                                    headerAdapter.submitList(
                                        arrayListOf(
                                            PodCastDetailListHeaderModel(type, 0)
                                        )
                                    )
                                }
                            }
                            val completion = PodcastReplyCallback(offset, headerAdapter, listAdapter, this, type)
                            PodCastApiFactory.createReplyApi()
                                .getReplyList(actionType = "json", boardCode = boardCode ?: "", boardUrl = ownerId, offset = offset, limit = limit)
                                .enqueue(completion)
                        }
                        "instagram" -> {
                            val instagram = model.instagram
                            val snsUrl = model.snsUrl
                            // The model's api_url, with sort, offset and limit added by
                            // getListUrlWithParameters, is used only when isuse is true and the
                            // url is present. Otherwise the factory gets a null url together with
                            // the ids and paging values.
                            val url = if (instagram?.isuse == true && instagram.api_url != null) {
                                getListUrlWithParameters(instagram.api_url!!, sort, offset, limit)
                            } else null
                            PodCastApiFactory.getPodCastInstagramList(url, ownerId, sort, offset, limit).enqueue(
                                InstagramListCallback(this, headerAdapter, offset, type, listAdapter, replyAdapter, snsUrl)
                            )
                        }
                        "video_clips" -> {
                            val videoClip = model.vod
                            val podcastId = model.onairChannelId
                            val url = if (videoClip?.isuse == true && videoClip.api_url != null) {
                                getListUrlWithParameters(videoClip.api_url!!, sort, offset, limit)
                            } else null
                            // A missing onairChannelId is sent as an empty string.
                            PodCastApiFactory.getPodCastVideoClipList(url, podcastId ?: "", ownerId, sort, offset, limit).enqueue(
                                ClipSearchCallback(offset, headerAdapter, listAdapter, this, type)
                            )
                        }
                        "episode_list" -> {
                            val episode = model.podcast
                            val url = if (episode?.isuse == true && model.podcast?.api_url != null) {
                                getListUrlWithParameters(model.podcast!!.api_url!!, sort, offset, limit)
                            } else null
                            PodCastApiFactory.getPodCastEpisodeList(url, ownerId, sort, offset, limit).enqueue(
                                DetailEpisodePageCallback(offset, headerAdapter, listAdapter, this, type)
                            )
                        }
                        "story_report" -> {
                            // The story tab has no list of its own here; it only signals
                            // reloadStoryData.
                            viewModel.reloadStoryData.postValue(true)
                        }
                        else -> {
                            lastItemVisibleData.resetPending()
                            showEmpty(type)
                        }
                    }
                } ?: run {
                    showEmpty(null)
                }
            } ?: run {
                showEmpty(null)
            }
        }
    }

    /**
     * Replaces the list with a single message row. The layout manager becomes a plain linear one
     * (an instagram grid included), and the scroll listener is removed so no further pages load.
     * The header gets a model carrying only the type, and the message is chosen by type, with the
     * string resource used for null or unknown types.
     */
    internal fun showEmpty(type: String?) {
        binding?.podcastDetailItemListContent?.apply {
            val lm = LinearLayoutManager(context)
            layoutManager = lm
            removeOnScrollListener(scrollListener)
            headerAdapter()?.submitList(
                arrayListOf(
                    PodCastDetailListHeaderModel(type)
                )
            )
            listAdapter()?.let { adapter ->
                val message = when(type) {
                    "program_information" -> "등록된 프로그램 정보가 없습니다."
                    "reply_list" -> "청취자 후기가 없어요.\n첫번째 후기를 남겨주세요."
                    "instagram" -> "등록된 인별로그가 없습니다."
                    "video_clips" -> "등록된 방송클립이 없습니다."
                    "episode_list" -> "등록된 팟캐스트가 없습니다."
                    "story_report" -> "사연진품명품에\n첫번째 첫번째 사연을  남겨주세요."
                    else -> getString(R.string.podcast_detail_item_empty_text)
                }
                adapter.submitList(arrayListOf<IPodCastDetailListItemModel>(PodCastErrorModel(message)))
            }
        }
    }

    /**
     * Read from the tab argument on every call; null when the fragment was created without one.
     */
    fun tabModel(): PodCastDetailTabModel? {
        return arguments?.getParcelable("tab")
    }

    fun listAdapter(): PodCastDetailListAdapter? {
        return findNestedAdapter(PodCastDetailListAdapter::class.java)
    }

    internal fun headerAdapter(): PodCastDetailHeaderAdapter? {
        return findNestedAdapter(PodCastDetailHeaderAdapter::class.java)
    }

    private fun replyAdapter(): MoreButtonAdapter? {
        return findNestedAdapter(MoreButtonAdapter::class.java)
    }

    internal fun reviewAdapter(): ReplyReviewAdapter? {
        return findNestedAdapter(ReplyReviewAdapter::class.java)
    }

    /**
     * Returns the first sub-adapter of the list's ConcatAdapter that is an instance of cls. It
     * returns null when binding is gone or the list has no ConcatAdapter, which is the case for
     * story_report tabs.
     */
    private fun <T> findNestedAdapter(cls: Class<T>): T? {
        return binding?.podcastDetailItemListContent?.run {
            val concatAdapter = adapter as? ConcatAdapter
            if (concatAdapter == null) {
                null
            } else {
                concatAdapter.adapters.find {
                    if (it == null) {
                        true
                    } else {
                        cls.isInstance(it)
                    }
                } as? T
            }
        }
    }

    /**
     * All four dialogs go to the parent fragment's childFragmentManager when there is a parent,
     * else to this fragment's parentFragmentManager. A null token becomes an empty string for
     * blocking; reporting passes it on unchanged.
     */
    fun showBlockPopup(token: String?, msg: String, userNo: String) {
        DialogHelper.showConfirmBottomSheet(
            (parentFragment?.childFragmentManager) ?: parentFragmentManager,
            msg, true, BlockUserDialogListener(this, userNo, token ?: "")
        )
    }

    fun showCancelBlockPopup(token: String, msg: String, userNo: String) {
        DialogHelper.showConfirmBottomSheet(
            (parentFragment?.childFragmentManager) ?: parentFragmentManager,
            msg, true, BlockUserDeleteListener(this, userNo, token)
        )
    }

    fun showReportPopup(token: String?, msg: String, userNo: String) {
        DialogHelper.showConfirmBottomSheet(
            (parentFragment?.childFragmentManager) ?: parentFragmentManager,
            msg, true, ReportConfirmListener(this, userNo, token)
        )
    }

    fun showSimplePopup(msg: String) {
        DialogHelper.showSimpleMessageBottomSheet(
            (parentFragment?.childFragmentManager) ?: parentFragmentManager,
            msg, null
        )
    }

    /**
     * Marks blocked = Y on reply rows whose regUno equals any entry's block_no, using the same
     * row-by-entry walk as cancelBlock; a missing regUno compares as an empty string. Example:
     * entries u1 and u2 flag rows by u1 or u2 and leave u3 alone. It then redraws every row, shows
     * the done message, posts the list to podcastReplyBlockListData and adds userNo to
     * BroadcastStateStore.
     */
    fun updateBlockUser(
        userNo: String,
        blocks: ArrayList<PodCastReplyBlockItemModel>) {
        listAdapter()?.let { adapter ->
            val items = adapter.currentList
            val itemCount = items.size
            val blockCount = blocks.size
            var blockIndex = 0
            var i = 0
            while (blockCount > 0 && i < itemCount) {
                when (val item = items[i]) {
                    is PodCastReplyItemModel -> {
                        val blockNo = blocks[blockIndex].block_no
                        if (blockNo != null && blockNo == (item.regUno ?: "")) {
                            item.blocked = "Y"
                        }
                        if (++blockIndex < blockCount) {
                            continue
                        }
                    }
                }
                ++i
                blockIndex = 0
            }
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
            DialogHelper.showSimpleMessageBottomSheet(
                parentFragment?.childFragmentManager ?: parentFragmentManager,
                "차단이 완료되었습니다.", null)
            viewModel.podcastReplyBlockListData.postValue(blocks)
            // The store is updated only while the fragment is attached to an activity.
            activity?.run { BroadcastStateStore.getInstance().addBlockUser(userNo) }
        }
    }

    /**
     * Applies cancelBlock's rule to the reply rows: it clears every flag when the list is empty,
     * and otherwise clears only rows that match no entry. It then shows the report message, posts
     * the list and removes userNo from BroadcastStateStore's blocked users.
     */
    fun updateReportedUser(
        userNo: String,
        blocks: ArrayList<PodCastReplyBlockItemModel>
    ) {
        listAdapter()?.let { adapter ->
            adapter.currentList
            val detailListAdapter = listAdapter()
            detailListAdapter?.currentList?.let { items ->
                val itemCount = items.size
                val blockCount = blocks.size
                if (blockCount <= 0) {
                    for (i in 0 until itemCount) {
                        when (val item = items[i]) {
                            is PodCastReplyItemModel -> {
                                if (item.blocked == "Y") {
                                    item.blocked = null
                                }
                            }
                        }
                    }
                } else {
                    var blockIndex = 0
                    var i = 0
                    while (blockCount > 0 && i < itemCount) {
                        when (val item = items[i]) {
                            is PodCastReplyItemModel -> {
                                val blockNo = blocks[blockIndex].block_no
                                if (blockNo != null && blocks.none { it.block_no == (item.regUno ?: "") }) {
                                    if (item.blocked == "Y") {
                                        item.blocked = null
                                    }
                                }
                                if (++blockIndex < blockCount) {
                                    continue
                                }
                            }
                        }
                        ++i
                        blockIndex = 0
                    }
                }
            }
            detailListAdapter?.notifyItemRangeChanged(0, detailListAdapter.itemCount)

            showSimplePopup("신고가 완료되었습니다.")
            viewModel.podcastReplyBlockListData.postValue(blocks)
            activity?.run {
                BroadcastStateStore.getInstance().removeBlockUser(userNo)
            }
        }
    }
}
