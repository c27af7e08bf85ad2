/*
 * Turns an ad's choices area into a small mute flow with four panels: idle, confirm, feedback and
 * blocked. `bindOptions` wires the click handlers: the ad-choices icon leads to confirm (or
 * straight to a privacy URL), the positive button leads to feedback, and any feedback reason leads
 * to blocked and reports the reason to the listener. Every change of `state` hides all panels,
 * shows the one for the new state, notifies registered callbacks and repaints the background.
 * `theme` recolours every panel whenever it is assigned. `onMeasure` scales title and button
 * heights and text sizes to the available height and picks one button layout mode that both panels
 * share.
 */
package com.naver.gfpsdk.internal.mediation.nda

import ad.config.AdChoicesData
import ad.config.AdChoicesView
import ad.config.AdMute
import ad.config.AdMuteFeedbackProvider
import ad.config.AdMuteListener
import ad.config.MuteReason
import ad.config.OptOut
import ad.config.PrivacyInfo
import ad.config.Theme
import ad.config.isDarkMode
import ad.core.ViewMetrics
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.naver.ads.ui.NasTextView
import com.naver.gfpsdk.GfpAdChoicesView
import com.naver.gfpsdk.internal.mediation.nda.admute.AdMuteButtonsLayout
import com.naver.gfpsdk.mediation.nda.R
import compat.AccessibilityHelper
import util.measureAtMost
import util.measureExactly
import ui.layout.InlineDrawableSpan

/**
 * The touch listener set in init returns a result without calling performClick, and this
 * suppression covers that.
 */
@SuppressLint("ClickableViewAccessibility")
class AdMuteView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AdChoicesView(context, attrs, defStyleAttr), ViewMetrics {

    /**
     * 광고 가리기 상태 변화를 감지할 수 있는 callback
     */
    internal interface StatusChangeCallback {
        /**
         * Runs inside the `state` setter before the backing field is written, so reading `state`
         * from here still returns the previous value.
         */
        fun onStatusChanged(status: FeedbackState)
    }

    /**
     * This and the dimension properties below are read from resources on every access rather than
     * cached, so each measure pass reloads them.
     */
    private val baseTitleHeight: Int
        get() = resources.getDimensionPixelSize(R.dimen.gfp__ad__ad_mute_base_title_height)

    private val baseTitleTextSize: Int
        get() = resources.getDimensionPixelSize(R.dimen.gfp__ad__ad_mute_base_title_text_size)

    private val baseButtonHeight: Int
        get() = resources.getDimensionPixelSize(R.dimen.gfp__ad__ad_mute_base_button_height)

    private val baseButtonTextSize: Int
        get() = resources.getDimensionPixelSize(R.dimen.gfp__ad__ad_mute_base_button_text_size)

    private val buttonHorizontalSpace: Int
        get() = resources.getDimensionPixelSize(R.dimen.gfp__ad__ad_mute_button_horizontal_space)

    private val verticalSpace: Int
        get() = resources.getDimensionPixelSize(R.dimen.gfp__ad__ad_mute_vertical_space)

    private val baseHeight: Int
        get() = resources.getDimensionPixelSize(R.dimen.gfp__ad__ad_mute_base_height)

    private val smallBaseHeight: Int
        get() = resources.getDimensionPixelSize(R.dimen.gfp__ad__ad_mute_small_base_height)

    private val feedbackVerticalMargin: Int
        get() = resources.getDimensionPixelSize(R.dimen.gfp__ad__ad_mute_feedback_list_min_vertical_margin)

    /**
     * Recreated on every `bindOptions` call; the previous instance is first detached from its
     * parent so one icon is never attached twice.
     */
    private var adChoicesIcon: ImageView? = null
    private var privacyListener: AdMuteListener? = null

    /**
     * Holds the same views that `bindOptions` adds to `feedbackButtonsLayout`, so
     * `applyThemeColors` and `onMeasure` can restyle them; it is cleared together with that
     * layout.
     */
    private val feedbackButtons = mutableListOf<TextView>()

    /**
     * The initializer writes the backing field without running this setter, so the explicit
     * assignment in the second init block is what first applies the colours.
     */
    var theme = Theme.LIGHT
        set(value) {
            field = value
            applyThemeColors()
        }

    private val statusChangeCallbacks: MutableList<StatusChangeCallback> = mutableListOf()

    /**
     * Hides all five panels first, then shows only the ones for the new value, notifies callbacks,
     * stores the value and finally refreshes the background. The store must come before
     * `updateBackgroundColor`, which reads `state`, or the background would follow the old state.
     */
    var state: FeedbackState = FeedbackState.IDLE
        set(value) {
            adChoicesContainer.setVisibility(GONE)
            naverLogo.setVisibility(GONE)
            confirmContainer.setVisibility(GONE)
            feedbackContainer.setVisibility(GONE)
            blockTitleView.setVisibility(GONE)

            when (value) {
                FeedbackState.IDLE -> {
                    adChoicesContainer.setVisibility(VISIBLE)
                }
                FeedbackState.CONFIRM -> {
                    naverLogo.setVisibility(VISIBLE)
                    confirmContainer.setVisibility(VISIBLE)
                    // The focus event moves accessibility focus to the title of the panel that
                    // just appeared, so it is announced.
                    confirmTitleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                }
                FeedbackState.FEEDBACK -> {
                    naverLogo.setVisibility(VISIBLE)
                    feedbackContainer.setVisibility(VISIBLE)
                    feedbackTitleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                }
                FeedbackState.BLOCKED -> {
                    naverLogo.setVisibility(VISIBLE)
                    blockTitleView.setVisibility(VISIBLE)
                    blockTitleView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                }
            }

            statusChangeCallbacks.forEach {
                it.onStatusChanged(value)
            }

            field = value
            updateBackgroundColor()
        }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this inflate has
     * to stay above the `findViewById` properties below, or they would find nothing.
     */
    init {
        inflate(context, R.layout.gfp__ad__ad_mute, this)
    }

    private val confirmContainer = findViewById<RelativeLayout>(
        R.id.gfp__ad__ad_mute_confirm_container
    )
    private val confirmBackButton = findViewById<ImageView>(
        R.id.gfp__ad__ad_mute_confirm_back_btn
    )
    private val confirmTitleView = findViewById<TextView>(
        R.id.gfp__ad__ad_mute_confirm_title_view
    )
    private val confirmSpaceView = findViewById<View>(
        R.id.gfp__ad__ad_mute_confirm_space_view
    )
    private val confirmButtonsLayout = findViewById<AdMuteButtonsLayout>(
        R.id.gfp__ad__ad_mute_confirm_buttons_view
    )
    private val confirmPositiveButton = findViewById<TextView>(
        R.id.gfp__ad__ad_mute_confirm_positive_btn
    )
    private val confirmNegativeButton = findViewById<TextView>(
        R.id.gfp__ad__ad_mute_confirm_negative_btn
    )
    private val feedbackContainer: LinearLayout = findViewById(
        R.id.gfp__ad__ad_mute_feedback_container
    )
    private val feedbackTitleView = findViewById<TextView>(
        R.id.gfp__ad__ad_mute_feedback_title_view
    )
    private val feedbackSpaceView = findViewById<View>(
        R.id.gfp__ad__ad_mute_feedback_space_view
    )
    private val feedbackButtonsLayout = findViewById<AdMuteButtonsLayout>(
        R.id.gfp__ad__ad_mute_feedback_buttons_view
    )
    private val naverLogo: ImageView = findViewById(R.id.gfp__ad__ad_mute_naver_logo)
    private val blockTitleView = findViewById<TextView>(R.id.gfp__ad__ad_mute_block_title_view)

    init {
        // Returning true while a panel is shown consumes every touch on this view. In IDLE it
        // returns false, so touches get the view's normal handling.
        setOnTouchListener { _, _ -> state != FeedbackState.IDLE }

        // Both assignments go through their setters here, after the view fields exist, which sets
        // the initial colours, panel visibility and background.
        theme = Theme.LIGHT
        state = FeedbackState.IDLE

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AccessibilityHelper.configure(this)
        }
    }

    /**
     * May be called again with new options. It rebuilds the feedback buttons, replaces the icon
     * and reassigns every click handler it touches.
     */
    @SuppressLint("RtlHardcoded")
    internal fun bindOptions(options: AdChoicesOptions) {
        val adChoicesData = options.adChoicesData
        // For opt-out data, the back button returns to IDLE and the negative button opens the
        // privacy URL. For any other data, the negative button just returns to IDLE.
        if (adChoicesData is OptOut) {
            confirmBackButton.setVisibility(VISIBLE)
            confirmBackButton.setOnClickListener {
                state = FeedbackState.IDLE
            }

            confirmPositiveButton.text = toLabel(R.string.gfp__ad__ad_mute_positive_text_with_privacy)
            val negativeTextWithPrivacy = toLabel(
                R.string.gfp__ad__ad_mute_negative_text_with_privacy
            )
            val spannableString = SpannableString(negativeTextWithPrivacy)
            // The span covers only the final character (length-1 to length), so the string
            // resource must be non-empty or the start index becomes -1.
            spannableString.setSpan(
                InlineDrawableSpan(context, R.drawable.gfp__ad__icon_privacy_beside_text),
                spannableString.length - 1,
                spannableString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            confirmNegativeButton.text = spannableString
            // A separate content description gives screen readers text to read instead of the
            // inline icon character.
            confirmNegativeButton.contentDescription = toLabel(
                R.string.gfp__ad__ad_mute_negative_text_with_privacy_desc
            )

            confirmNegativeButton.setOnClickListener {
                // The listener is read when the click happens, so a listener set after
                // `bindOptions` still receives it; while it is null the click does nothing.
                privacyListener?.onPrivacyClicked(adChoicesData.privacyUrl)
            }
        } else {
            confirmNegativeButton.setOnClickListener {
                state = FeedbackState.IDLE
            }
        }
        confirmPositiveButton.setOnClickListener {
            state = FeedbackState.FEEDBACK
        }

        // Both are cleared so that rebinding does not pile a second set of reason buttons onto the
        // first.
        feedbackButtons.clear()
        feedbackButtonsLayout.removeAllViews()
        // Creates one button per `MuteReason`, in list order; an empty list leaves the feedback
        // panel without buttons.
        if (adChoicesData is AdMuteFeedbackProvider) {
            val buttonSize = adChoicesData.adMuteFeedbacks.size
            for (i in 0 until buttonSize) {
                val adMuteFeedback: MuteReason = adChoicesData.adMuteFeedbacks[i]
                val textView = NasTextView(context)
                // This 15dip size is only a starting value; `onMeasure` overwrites it in pixels on
                // every pass.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f)
                // Light colours are set here regardless of theme; the `theme` assignment below
                // restyles these buttons because it runs after they are added to
                // `feedbackButtons`.
                textView.setTextColor(
                    ContextCompat.getColor(context, R.color.gfp__ad__ad_mute_font_color_light)
                )
                textView.setText(adMuteFeedback.descriptionResId)
                textView.gravity = Gravity.CENTER
                textView.background = textView.getDrawable(
                    R.drawable.gfp__ad__ad_mute_negative_button_light
                )
                textView.setOnClickListener {
                    // The state changes before the listener hears of the mute, so status callbacks
                    // see BLOCKED first.
                    state = FeedbackState.BLOCKED
                    privacyListener?.onAdMuted(adMuteFeedback)
                }
                textView.setPadding(
                    buttonHorizontalSpace,
                    0,
                    buttonHorizontalSpace,
                    0
                )
                feedbackButtons.add(textView)
                feedbackButtonsLayout.addView(textView)
            }
        }
        // Must come after the reason buttons exist so they get themed, and before `addAdMuteIcon`,
        // which picks drawables from `theme`.
        theme = options.resolvedTheme

        val safeAdChoicesIcon = adChoicesIcon
        if (safeAdChoicesIcon != null) {
            (safeAdChoicesIcon.parent as? ViewGroup)?.removeView(safeAdChoicesIcon)
        }
        adChoicesIcon = ImageView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            contentDescription = resources.getString(R.string.gfp__ad__ad_mute_icon_desc)
        }

        // Assigned exactly once in each branch of the `when` below, which the compiler checks
        // before its use.
        val isSinglePrivacyImpressionTarget: Boolean
        // A NativeAd brings its own choices view. A NativeSimpleAd gets a new `GfpAdChoicesView`
        // that replaces whatever `adChoicesContainer` held.
        val adChoicesView = when (options) {
            is AdChoicesOptions.NativeAd -> {
                isSinglePrivacyImpressionTarget = options.renderAdChoicesSingleIcon
                options.adChoicesView
            }
            is AdChoicesOptions.NativeSimpleAd -> {
                isSinglePrivacyImpressionTarget = false
                val placeInAdViewCorner = options.placeInAdViewCorner
                GfpAdChoicesView(context).also {
                    val layoutParams = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                    )
                    // `first` holds the right-margin dimension and `second` the top-margin
                    // dimension. `first` goes on both horizontal sides and `second` on both
                    // vertical sides, so the gap is the same whichever corner the gravity picks.
                    val sideMargin =
                        it.resources.getDimensionPixelSize(R.dimen.gfp__ad__ad_choice_right_margin) to
                                it.resources.getDimensionPixelSize(R.dimen.gfp__ad__ad_choice_top_margin)
                    layoutParams.setMargins(
                        sideMargin.first,
                        sideMargin.second,
                        sideMargin.first,
                        sideMargin.second
                    )
                    isPlaceInAdViewCorner = placeInAdViewCorner
                    // 0: 좌상단, 2: 좌하단, 3: 우하단, 그 외: 우상단
                    layoutParams.gravity = when (options.adChoicePlacement) {
                        0 -> Gravity.TOP or Gravity.LEFT
                        2 -> Gravity.BOTTOM or Gravity.LEFT
                        3 -> Gravity.BOTTOM or Gravity.RIGHT
                        else -> Gravity.TOP or Gravity.RIGHT
                    }
                    it.layoutParams = layoutParams

                    // Emptying the container first keeps exactly one choices view in it across
                    // repeated binds.
                    adChoicesContainer.removeAllViews()
                    adChoicesContainer.addView(it)
                }
            }
        }

        adChoicesView.addAdMuteIcon(adChoicesIcon, adChoicesData, isSinglePrivacyImpressionTarget)
        // This replaces any click listener already on the view. PrivacyInfo data opens its URL
        // directly; any other data opens the confirm panel.
        adChoicesView.setOnClickListener {
            if (adChoicesData is PrivacyInfo) {
                privacyListener?.onPrivacyClicked(adChoicesData.privacyUrl)
            } else {
                state = FeedbackState.CONFIRM
            }
        }
    }

    /**
     * 광고 가리기 listener
     */
    internal fun setAdMuteListener(listener: AdMuteListener) {
        // Only one listener is kept; a later call replaces the earlier one.
        privacyListener = listener
    }

    /**
     * StatusChangeCallback 저장
     *
     */
    internal fun addStatusChangeCallback(statusChangeCallback: StatusChangeCallback) {
        // Duplicates are not checked, so adding the same callback twice gets it notified twice per
        // state change.
        statusChangeCallbacks.add(statusChangeCallback)
    }

    /**
     * StatusChangeCallback 삭제
     */
    internal fun removeStatusChangeCallback(statusChangeCallback: StatusChangeCallback) {
        // Removes a single occurrence, so a callback added twice needs two removals.
        statusChangeCallbacks.remove(statusChangeCallback)
    }

    /**
     * All values here are pixel sizes from `getDimensionPixelSize`. For example, with
     * verticalSpace 10, smallBaseHeight 100 and baseHeight 150, the two thresholds are 80 and 130.
     * A height of 70 gives heightInDp 50, which is below 80, so title becomes 14, button 28.33,
     * the working height 50 and the space 7.67. A height of 200 gives 180, so the working height
     * is capped at 130 with base title and button heights.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // `resolveSize` takes the spec size for EXACTLY, the smaller of the two for AT_MOST and
        // the suggested minimum for UNSPECIFIED.
        val widthPx = resolveSize(suggestedMinimumWidth, widthMeasureSpec)
        val heightPx = resolveSize(suggestedMinimumHeight, heightMeasureSpec)

        var configurableHeight = smallBaseHeight - verticalSpace * 2
        val normalConfigurableHeight = baseHeight - verticalSpace * 2
        val heightInDp = heightPx - verticalSpace * 2
        var configurableTitleHeightInDp = baseTitleHeight.toFloat()
        var configurableButtonHeightInDp = baseButtonHeight.toFloat()
        var configurableTitleTextSize = baseTitleTextSize.toFloat()
        var configurableButtonTextSize = baseButtonTextSize.toFloat()

        // When heightInDp falls between the two thresholds, `configurableHeight` keeps the
        // small-base value rather than following the actual height.
        if (heightInDp < configurableHeight) {
            // 최소 사이즈보다 작아질때는 고정 비율 사용.
            configurableTitleHeightInDp = heightInDp * 0.28f
            configurableButtonHeightInDp = heightInDp * 0.566667f
            configurableTitleTextSize =
                configurableTitleHeightInDp - toSp(2.0f)
            configurableButtonTextSize =
                configurableTitleTextSize - toSp(1.0f)
            configurableHeight = heightInDp
        } else if (heightInDp >= normalConfigurableHeight) {
            // normal 크기 이상에서는 normal 높이 사용
            configurableHeight = normalConfigurableHeight
        }
        // Whatever part of the working height the title and buttons do not use becomes the spacer
        // height; fractions are dropped later by `toInt`.
        val configurableSpaceHeightInDp = configurableHeight -
                (configurableTitleHeightInDp + configurableButtonHeightInDp)

        adChoicesContainer.measureExactly(
            adChoicesContainer.layoutParams.width,
            adChoicesContainer.layoutParams.height
        )
        measureChild(naverLogo, widthMeasureSpec, heightMeasureSpec)
        measureChild(blockTitleView, widthMeasureSpec, heightMeasureSpec)

        val titleHeightInPx = configurableTitleHeightInDp.toInt()
        feedbackTitleView.layoutParams.height = titleHeightInPx
        feedbackTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, configurableTitleTextSize)

        val spaceHeightInPx = configurableSpaceHeightInDp.toInt()
        feedbackSpaceView.layoutParams.height = spaceHeightInPx

        for (button in feedbackButtons) {
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, configurableButtonTextSize)
        }
        feedbackButtonsLayout.setButtonHeight(configurableButtonHeightInDp)
        // Mode 1 is tried first, then 2: the first whose `calculateHeight` plus title plus space
        // leaves more than twice `feedbackVerticalMargin` wins, and -1 is used when neither fits.
        // For example, height 200, title 20, space 30 and calculateHeight(1) = 120 leave 30, more
        // than 2×12, so the mode is 1.
        feedbackButtonsLayout.setLayoutMode(
            when {
                heightPx - (feedbackButtonsLayout.calculateHeight(1) +
                        (configurableTitleHeightInDp + configurableSpaceHeightInDp)
                        ) > feedbackVerticalMargin * 2 -> {
                    1
                }
                heightPx - (feedbackButtonsLayout.calculateHeight(2) +
                        (configurableTitleHeightInDp + configurableSpaceHeightInDp)
                        ) > feedbackVerticalMargin * 2 -> {
                    2
                }
                else -> {
                    -1
                }
            }
        )

        // The feedback panel is laid out before the confirm panel because the confirm buttons copy
        // the layout mode chosen above.
        feedbackContainer.measureAtMost(widthPx, heightPx)

        confirmSpaceView.layoutParams.height = spaceHeightInPx
        confirmTitleView.layoutParams.height = titleHeightInPx
        confirmTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, configurableTitleTextSize)
        confirmPositiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, configurableButtonTextSize)
        confirmNegativeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, configurableButtonTextSize)
        confirmButtonsLayout.setButtonHeight(configurableButtonHeightInDp)
        // Both panels share one button arrangement, which is why the feedback mode must be decided
        // first.
        confirmButtonsLayout.setLayoutMode(feedbackButtonsLayout.getLayoutMode())

        confirmContainer.measureExactly(widthPx, heightPx)

        // The view always takes the resolved size, whatever its children measured.
        setMeasuredDimension(widthPx, heightPx)
    }

    /**
     * Each branch sets the same set of drawables and colours for its theme. Only buttons already
     * in `feedbackButtons` are restyled, and the background is refreshed at the end.
     */
    private fun applyThemeColors() {
        if (theme.isDarkMode(context)) {
            naverLogo.setImageDrawable(
                getDrawable(this, R.drawable.gfp__ad__naver_text_logo_dark)
            )
            confirmBackButton.setImageDrawable(
                getDrawable(this, R.drawable.gfp__ad__ad_mute_back_dark)
            )
            confirmTitleView.setTextColor(ContextCompat.getColor(context, R.color.gfp__ad__ad_mute_font_color_dark))
            confirmPositiveButton.background = getDrawable(this, 
                R.drawable.gfp__ad__ad_mute_positive_button_dark
            )
            confirmNegativeButton.background = getDrawable(this, 
                R.drawable.gfp__ad__ad_mute_negative_button_dark
            )
            confirmNegativeButton.setTextColor(ContextCompat.getColor(context, R.color.gfp__ad__ad_mute_font_color_dark))
            feedbackTitleView.setTextColor(ContextCompat.getColor(context, R.color.gfp__ad__ad_mute_font_color_dark))
            for (button in feedbackButtons) {
                button.background = getDrawable(this, 
                    R.drawable.gfp__ad__ad_mute_negative_button_dark
                )
                button.setTextColor(ContextCompat.getColor(context, R.color.gfp__ad__ad_mute_font_color_dark))
            }
            blockTitleView.setTextColor(
                ContextCompat.getColor(context, R.color.gfp__ad__ad_mute_block_title_color_dark)
            )
        } else {
            naverLogo.setImageDrawable(
                getDrawable(this, R.drawable.gfp__ad__naver_text_logo_light)
            )
            confirmBackButton.setImageDrawable(
                getDrawable(this, R.drawable.gfp__ad__ad_mute_back_light)
            )
            confirmTitleView.setTextColor(ContextCompat.getColor(context, R.color.gfp__ad__ad_mute_font_color_light))
            confirmPositiveButton.background = getDrawable(this, 
                R.drawable.gfp__ad__ad_mute_positive_button_light
            )
            confirmNegativeButton.background = getDrawable(this, 
                R.drawable.gfp__ad__ad_mute_negative_button_light
            )
            confirmNegativeButton.setTextColor(ContextCompat.getColor(context, R.color.gfp__ad__ad_mute_font_color_light))
            feedbackTitleView.setTextColor(ContextCompat.getColor(context, R.color.gfp__ad__ad_mute_font_color_light))
            for (button in feedbackButtons) {
                button.background = getDrawable(this, 
                    R.drawable.gfp__ad__ad_mute_negative_button_light
                )
                button.setTextColor(ContextCompat.getColor(context, R.color.gfp__ad__ad_mute_font_color_light))
            }
            blockTitleView.setTextColor(
                ContextCompat.getColor(context, R.color.gfp__ad__ad_mute_block_title_color_light)
            )
        }
        updateBackgroundColor()
    }

    /**
     * Transparent in IDLE so the ad stays visible. In every other state it uses an opaque panel
     * colour for the theme. It is called from both the `state` and `theme` setters.
     */
    private fun updateBackgroundColor() {
        setBackgroundColor(
            when {
                state == FeedbackState.IDLE -> {
                    Color.TRANSPARENT
                }
                theme.isDarkMode(context) -> {
                    ContextCompat.getColor(context, R.color.gfp__ad__ad_mute_background_color_dark)
                }
                else -> {
                    ContextCompat.getColor(context, R.color.gfp__ad__ad_mute_background_color_light)
                }
            }
        )
    }

    /**
     * A non-null drawable from `getAdChoicesDrawableResId` takes precedence; otherwise the icon is
     * chosen by data type and the single-icon flag. With a null icon nothing is added, although
     * after `bindOptions` the icon is always non-null.
     */
    @Suppress("DEPRECATION")
    private fun GfpAdChoicesView.addAdMuteIcon(
        adChoicesIcon: ImageView?,
        adChoicesData: AdChoicesData,
        forRenderAdChoicesSingleIcon: Boolean
    ) {
        adChoicesIcon?.let {
            val resourceId = getAdChoicesDrawableResId(theme.isDarkMode(context))
                ?: when (adChoicesData) {
                    is AdMute -> getAdCloseIconResId(forRenderAdChoicesSingleIcon)
                    is PrivacyInfo -> getPrivacyIconResId()
                    is OptOut -> getOptOutCloseIconResId(forRenderAdChoicesSingleIcon)
                }
            it.setImageResource(resourceId)
            addView(it)
        }
    }

    @DrawableRes
    private fun getAdCloseIconResId(forRenderAdChoicesSingleIcon: Boolean): Int {
        return if (forRenderAdChoicesSingleIcon) {
            if (theme.isDarkMode(context)) {
                R.drawable.gfp__ad__ad_mute_ad_close_dark
            } else {
                R.drawable.gfp__ad__ad_mute_ad_close_light
            }
        } else {
            if (theme.isDarkMode(context)) {
                R.drawable.gfp__ad__ad_mute_ad_and_close_dark
            } else {
                R.drawable.gfp__ad__ad_mute_ad_and_close_light
            }
        }
    }

    @DrawableRes
    private fun getOptOutCloseIconResId(forRenderAdChoicesSingleIcon: Boolean): Int {
        return if (forRenderAdChoicesSingleIcon) {
            getPrivacyIconResId()
        } else {
            if (theme.isDarkMode(context)) {
                R.drawable.gfp__ad__optout_close_dark
            } else {
                R.drawable.gfp__ad__optout_close_light
            }
        }
    }

    @DrawableRes
    private fun getPrivacyIconResId(): Int {
        return if (theme.isDarkMode(context)) {
            R.drawable.gfp__ad__icon_privacy_dark
        } else {
            R.drawable.gfp__ad__icon_privacy_light
        }
    }

    /**
     * NativeAd hands over an existing choices view plus the single-icon flag. NativeSimpleAd has
     * its view built in `bindOptions` from a placement code and a corner flag. Being data classes,
     * both compare by their fields.
     */
    internal sealed class AdChoicesOptions(
        open val adChoicesData: AdChoicesData,
        open val resolvedTheme: Theme,
    ) {
        data class NativeAd(
            override val adChoicesData: AdChoicesData,
            override val resolvedTheme: Theme,
            val adChoicesView: GfpAdChoicesView,
            val renderAdChoicesSingleIcon: Boolean,
        ) : AdChoicesOptions(adChoicesData, resolvedTheme)

        data class NativeSimpleAd(
            override val adChoicesData: AdChoicesData,
            override val resolvedTheme: Theme,
            val adChoicePlacement: Int,
            val placeInAdViewCorner: Boolean,
        ) : AdChoicesOptions(adChoicesData, resolvedTheme)
    }
}
