/*
 * Shows the signed-in user's profile card and lets the user change its avatar, background colour
 * and border colour. onCreateView builds the views, starts an optional looping background video
 * and requests the profile over the network with a JWT. setData then fills the card. The edit
 * panel reuses the same change helpers to preview choices from three horizontal pickers, and
 * sendModifyData posts the checked indices back. The close, logout and edit clicks switch panels,
 * send analytics events and update the shared BroadcastStateStore.
 */
package com.selrelix.zenneto.ui.menu.profile

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.selrelix.zenneto.R
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.ui.menu.profile.model.Profile
import com.selrelix.zenneto.ui.menu.profile.model.ProfileModify
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import app.db.dao.QueryDispatcher
import app.radio.data.BroadcastStateStore
import app.databinding.MenuProfileBinding
import app.dialog.LevelDialogFragment
import app.ui.events.LoadProfileCallback
import app.ui.events.UpdateProfileCallback
import logging.Logger
import app.network.ProfileApiFactory
import app.playlist.ViewUtils
import app.podcast2.getAppViewModel
import app.podcast2.getJwtToken
import app.podcast2.isLowDevice
import analytics.raas.RaasLogger
import app.share2.ShareFragment
import app.viewmodel.BackgroundViewModel
import app.viewmodel.BorderColorViewModel
import app.viewmodel.CharacterViewModel
import java.io.File

class MenuProfileFragment : ShareFragment(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {

    /**
     * Created in onCreateView and left in place after onDestroyView; every use goes through ?. or
     * !!, so a click arriving before inflation is ignored or throws.
     */
    var binding: MenuProfileBinding? = null

    /**
     * Filled by requestData, as an empty string when no token is stored; sendModifyData reads it
     * with !!, so requestData has to run before any save.
     */
    var jwtToken: String? = null
    /**
     * Never assigned in this class; the level popup and the edit panel do nothing until it is set.
     */
    var profile: Profile? = null
    var characterAdapter: ProfileCharacterAdapter? = null
    var backgroundAdapter: ProfileBGColorAdapter? = null
    var borderAdapter: ProfileBorderColorAdapter? = null

    /**
     * Built lazily on the first edit-panel click, one entry per mCharacterList drawable, so its
     * indices line up with the avatar codes used by changeCharacter.
     */
    var characterItemList: ArrayList<CharacterItem>? = null
    private val characterViewModel by viewModels<CharacterViewModel>()
    /**
     * Each picker gets its own observer, tagged 0 for character, 1 for background and 2 for
     * border.
     */
    private val characterObserver = ProfileChangeObserver(this, 0)

    var bgItemList: ArrayList<BackgroundColorItem>? = null
    private val backgroundViewModel by viewModels<BackgroundViewModel>()
    private val backgroundObserver = ProfileChangeObserver(this, 1)

    var borderItemList: ArrayList<BorderColorItem>? = null
    private val borderViewModel by viewModels<BorderColorViewModel>()
    private val borderObserver = ProfileChangeObserver(this, 2)

    /**
     * Bundle keys, instance members rather than constants, so newInstance and onCreate must read
     * the same instance values.
     */
    val ARG_PARAM1: String = "param1"
    val ARG_PARAM2: String = "param2"

    companion object {
        /**
         * Full-size avatars, 13 entries, so a valid character code is 0 to 12; it shares its
         * indices with mCharacterThumbList.
         */
        val mCharacterList: Array<Int> = kotlin.arrayOf(
            R.drawable.profile_character_0,
            R.drawable.profile_character_1,
            R.drawable.profile_character_2,
            R.drawable.profile_character_3,
            R.drawable.profile_character_4,
            R.drawable.profile_character_5,
            R.drawable.profile_character_6,
            R.drawable.profile_character_7,
            R.drawable.profile_character_8,
            R.drawable.profile_character_9,
            R.drawable.profile_character_10,
            R.drawable.profile_character_11,
            R.drawable.profile_character_12
        )

        /**
         * Small avatars for the edit preview, matched to mCharacterList by index; slot 0 is the
         * default avatar drawable.
         */
        val mCharacterThumbList: Array<Int> = kotlin.arrayOf(
            R.drawable.profile_avatar_default,
            R.drawable.profile_character_thumb_1,
            R.drawable.profile_character_thumb_2,
            R.drawable.profile_character_thumb_3,
            R.drawable.profile_character_thumb_4,
            R.drawable.profile_character_thumb_5,
            R.drawable.profile_character_thumb_6,
            R.drawable.profile_character_thumb_7,
            R.drawable.profile_character_thumb_8,
            R.drawable.profile_character_thumb_9,
            R.drawable.profile_character_thumb_10,
            R.drawable.profile_character_thumb_11,
            R.drawable.profile_character_thumb_12
        )

        /**
         * Background fill colours as hex strings for Color.parseColor, 8 entries, so a background
         * code must be 0 to 7.
         */
        val mColorBGList: Array<String> = kotlin.arrayOf(
            "#89daff",
            "#c8b5fc",
            "#7ce6e4",
            "#ffe76e",
            "#fcb674",
            "#f49fa8",
            "#96aab9",
            "#000000"
        )

        /**
         * Border stroke colours, also 8 entries, read by index in the same way as mColorBGList.
         */
        val mColorBorderList: Array<String> = kotlin.arrayOf(
            "#f4f4f4",
            "#9177ff",
            "#4fc7c4",
            "#edcf2e",
            "#ff9c3c",
            "#ea799b",
            "#758c9b",
            "#767676"
        )

        /**
         * Level badges for levels 1 to 8; setData reads entry level - 1, so level 1 maps to index
         * 0 and level 8 to index 7.
         */
        val mLevelList: Array<Int> = arrayOf<Int>(
            R.drawable.profile_level_1,
            R.drawable.profile_level_2,
            R.drawable.profile_level_3,
            R.drawable.profile_level_4,
            R.drawable.profile_level_5,
            R.drawable.profile_level_6,
            R.drawable.profile_level_7,
            R.drawable.profile_level_8
        )

        val mLockCharacterList: Array<Int> = kotlin.arrayOf(
            R.drawable.profile_character_lock_0,
            R.drawable.profile_character_lock_1,
            R.drawable.profile_character_lock_2,
            R.drawable.profile_character_lock_3,
            R.drawable.profile_character_lock_4,
            R.drawable.profile_character_lock_5,
            R.drawable.profile_character_lock_6
        )
    }

    var mParam1: String? = null
    var mParam2: String? = null


    /**
     * Fills the profile card from a loaded Profile and writes the avatar, background and border
     * codes into the shared store through the change helpers.
     */
    @SuppressLint("UseCompatLoadingForDrawables", "ResourceType")
    fun setData(userInfo: Profile) {
        // Stops early once the fragment is detached or its activity is finishing, so
        // requireActivity and resources are not touched then.
        if (activity == null || requireActivity().isFinishing) return
        // level is unboxed with !!, and any level outside 1 to 8 falls outside mLevelList.
        val levelDrawable = ResourcesCompat.getDrawable(resources, mLevelList[userInfo.level!! - 1], null)

        binding?.apply {
            tvMenuProfileLevel?.apply {
                // Level number and title on one line, for example level 3 with title T shows as
                // LV3.T.
                text = "LV${userInfo.level}.${userInfo.levelTitle}"
            }

            tvMenuProfileLevel?.setCompoundDrawablesWithIntrinsicBounds(null, null, levelDrawable, null)


            tvMenuProfileName?.text = "${BroadcastStateStore.getInstance().userName}님"
            // Sets the email only when it is non-empty; otherwise the text already in the layout
            // stays.
            userInfo.email.takeIf { it?.isNotEmpty() == true }?.let {
                tvMenuProfileEmail?.text = userInfo.email.toString()
            }

            // Join channel letters match in either case, and any other letter hides the badge; a
            // null channel leaves the badge as the layout has it.
            BroadcastStateStore.getInstance().userJoinChannel?.also {
                when (it) {
                    "A", "a" -> {
                        vSns?.visibility = View.VISIBLE
                        vSns?.setBackgroundResource(R.drawable.profile_sns_apple)
                    }

                    "G", "g" -> {
                        vSns?.visibility = View.VISIBLE
                        vSns?.setBackgroundResource(R.drawable.profile_sns_google)
                    }

                    "N", "n" -> {
                        vSns?.visibility = View.VISIBLE
                        vSns?.setBackgroundResource(R.drawable.profile_sns_naver)
                    }

                    "K", "k" -> {
                        vSns?.visibility = View.VISIBLE
                        vSns?.setBackgroundResource(R.drawable.profile_sns_kakao)
                    }

                    "F", "f" -> {
                        vSns?.visibility = View.VISIBLE
                        vSns?.setBackgroundResource(R.drawable.profile_sns_facebook)
                    }
                    else -> { vSns?.visibility = View.GONE }
                }
            }
        }

        // Avatar, background and border must all be non-null. Background and border both paint the
        // same view, one as fill and one as stroke.
        changeCharacter(binding?.ivMenuProfileCharacter!!, userInfo.character!!)
        changeBackground(binding?.vMenuProfileLevelColor!!, userInfo.background!!)
        changeBorder(binding?.vMenuProfileLevelColor!!, userInfo.border!!)
    }

    /**
     * Fills the view's GradientDrawable with the colour at position and records position as
     * bgCode. mutate() gives this view its own drawable state, so other views built from the same
     * resource keep their colour. The view's background must be a GradientDrawable, or the cast
     * throws.
     */
    fun changeBackground(view: View, position: Int) {
        val bgColorItem = mColorBGList[position]
        val bgDrawable = (view.background as GradientDrawable).mutate() as GradientDrawable
        bgDrawable.setColor(Color.parseColor(bgColorItem))

        // The store is written even when the call only previews a choice in the edit panel; when
        // attendanceUserInfo is null, nothing is recorded.
        BroadcastStateStore.getInstance().attendanceUserInfo
            ?.bgCode = position
    }

    /**
     * Same pattern as changeBackground, but sets a stroke 6dp wide in the border colour and keeps
     * the existing fill.
     */
    fun changeBorder(view: View, position: Int) {
        val borderColorItem = mColorBorderList[position]
        val bgDrawable = (view.background as GradientDrawable).mutate() as GradientDrawable
        bgDrawable.setStroke(ViewUtils.dpToPx(requireContext(), 6f), Color.parseColor(borderColorItem))

        BroadcastStateStore.getInstance().attendanceUserInfo
            ?.bordercode = position
    }

    /**
     * Shows the full-size avatar for position and records it as avatarCode; position must be 0 to
     * 12.
     */
    fun changeCharacter(view: View, position: Int) {
        val character = mCharacterList[position]
        (view as ImageView).setImageResource(character)

        BroadcastStateStore.getInstance().attendanceUserInfo
            ?.avatarCode = position
    }

    /**
     * Preview-only variant that shows the thumbnail and leaves the store untouched.
     */
    fun changeThumbCharacter(view: View, position: Int) {
        val character = mCharacterThumbList[position]
        (view as ImageView).setImageResource(character)
    }

    // 페이지 뷰 notify 호출
    fun sendPageView(pageName: String) {
        // Sends the previous page along with the new one, then makes the new one current. For
        // example, with currentPage "11", sendPageView("G_01_01_05_01") reports both names and
        // leaves "G_01_01_05_01" as current. Does nothing when the fragment is detached.
        context?.also {
            val currentPage = BroadcastStateStore.getInstance().currentPage
            RaasLogger.getInstance().sendPV(it, pageName, currentPage)
            BroadcastStateStore.getInstance().currentPage = pageName
        }
    }

    /**
     * Creates a separate fragment whose arguments carry both strings under ARG_PARAM1 and
     * ARG_PARAM2; onCreate reads them back.
     */
    fun newInstance(param1: String?, param2: String?): MenuProfileFragment {
        val fragment = MenuProfileFragment()
        val args = Bundle()
        args.putString(ARG_PARAM1, param1)
        args.putString(ARG_PARAM2, param2)
        fragment.arguments = args
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            mParam1 = arguments?.getString(ARG_PARAM1)
            mParam2 = arguments?.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = MenuProfileBinding.inflate(inflater, container, false)

        // The static cover is always loaded so it can stand in when the video is not used.
        binding?.ivMenuProfileBGCover?.let {
            Glide.with(it)
                .load(R.drawable.profile_cover)
                .into(it)
        }

        // On low-end devices the static cover replaces the video player.
        if (isLowDevice()) {
            binding?.apply {
                ivMenuProfileBGCover?.visibility = View.VISIBLE
                pvMenuProfileBG?.visibility = View.GONE
            }
        } else {
            binding?.pvMenuProfileBG?.apply {
                // The player uses an adaptive track selector and bandwidth meter; it is owned by
                // the PlayerView and released in onDestroyView.
                val exoPlayer = SimpleExoPlayer.Builder(
                    requireContext(),
                    DefaultRenderersFactory(requireContext())
                )
                    .setBandwidthMeter(DefaultBandwidthMeter.Builder(requireContext()).build())
                    .setTrackSelector(
                        DefaultTrackSelector(
                            requireContext(),
                            AdaptiveTrackSelection.Factory()
                        )
                    )
                    .build()

                useController = false
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FILL
                // REPEAT_MODE_ONE loops the single clip, and scale-to-fit-with-cropping together
                // with RESIZE_MODE_FILL lets the video cover the whole view.
                exoPlayer.repeatMode = Player.REPEAT_MODE_ONE
                exoPlayer.videoScalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
                exoPlayer.addVideoListener(ProfileVideoListener(this@MenuProfileFragment))
                player = exoPlayer
                // The clip is read from podcast_assets inside the app's external files directory,
                // so it must already be on disk there.
                val path = context.applicationContext.getExternalFilesDir("")
                val videoPath = "${path?.absoluteFile}/podcast_assets"
                val uri: Uri = Uri.fromFile(File(videoPath, "blue_720x1280.mp4"))
                exoPlayer.setMediaItem(MediaItem.fromUri(uri))
                exoPlayer.prepare()
                exoPlayer.play()
            }
        }

        binding?.apply {
            llMenuProfileContentLevel?.setOnClickListener(this@MenuProfileFragment)
            tvMenuProfileClose?.setOnClickListener(this@MenuProfileFragment)
            ivMenuProfileClose?.setOnClickListener(this@MenuProfileFragment)
            ivMenuProfileInfo?.setOnClickListener(this@MenuProfileFragment)
            clMenuProfileLogOut?.setOnClickListener(this@MenuProfileFragment)
            ivMenuProfileModifyClose?.setOnClickListener(this@MenuProfileFragment)
            ivMenuProfileMore?.setOnClickListener(this@MenuProfileFragment)
        }

        // Starts the profile load as soon as the views exist, so jwtToken is set before any save
        // can be sent.
        requestData()

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The analytics view model comes from the activity's application, so the event is sent
        // only when the view's context is a FragmentActivity.
        val context = binding?.root?.context
        if (context is FragmentActivity) {
            val vm = context.application.getAppViewModel()
            // 프로필 팝업
            vm?.sendFAEvent("page_view", "page_view", "view_profile")
        }
    }

    override fun onDestroyView() {
        // Releases the player and clears the reference so no decoder outlives the view; the
        // low-device branch has no player, so both calls are no-ops there.
        binding?.pvMenuProfileBG?.player?.release()
        binding?.pvMenuProfileBG?.player = null
        super.onDestroyView()
    }

    /**
     * One listener shared by every level popup this fragment opens.
     */
    private val popupClickListener = ProfilePopupListener(this)

    /**
     * Routes clicks on the registered views by comparing them with the bound views; a click on a
     * view not listed here does nothing.
     */
    override fun onClick(v: View?) {
        if (v == binding?.llMenuProfileContentLevel) {    //레벨 획득 팝업
            profile?.also {
                // The popup receives the current level, the remaining count and the next level,
                // for example 3, remain, 4. If profile is null, no popup opens but the page view
                // and event are still sent.
                val info = LevelDialogFragment.newInstance(
                    it.level!!,
                    it.remain!!,
                    it.level!! + 1
                )
                info.setPopupclickListener(popupClickListener)
                info.show(this@MenuProfileFragment.childFragmentManager, "")
            }

            sendPageView("G_01_01_05_P1")

            val activity = activity ?: return
            activity.application.getAppViewModel()?.sendRaasAT(activity.applicationContext, "D8", "", "11", "", "")
        } else if (v == binding?.tvMenuProfileClose) {    // 프로필 수정 완료 - 변경 내용 서버 전송
            val activity = activity
            if (activity != null) {
                activity.application.getAppViewModel()?.sendRaasAT(activity.applicationContext, "A3", "", "11", "", "")
            }

            sendModifyData()
        } else if (v == binding?.ivMenuProfileClose) {    // 모달 팝업 닫기
            val activity = activity
            if (activity != null) {
                activity.application.getAppViewModel()?.sendRaasAT(activity.applicationContext, "A3", "", "11", "", "")
            }

            // The close icon works in two steps: with the edit panel open it goes back to the info
            // panel; otherwise it pauses the video and finishes the activity.
            if (binding?.clMenuProfileModify?.visibility == View.VISIBLE) {
                binding?.clMenuProfileInfo?.visibility = View.VISIBLE
                binding?.clMenuProfileModify?.visibility = View.GONE
                sendPageView("11")
            } else {
                binding?.pvMenuProfileBG?.player?.pause()
                activity?.finish()
            }
        } else if (v == binding?.ivMenuProfileModifyClose) {    // 프로필 수정 모달 닫기
            val activity = activity
            if (activity != null) {
                activity.application.getAppViewModel()?.sendRaasAT(activity.applicationContext, "A3", "", "11", "", "")
            }

            // Returns to the info panel without sending anything, so edit-panel choices are not
            // saved; their previews may already have been written to the store.
            binding?.clMenuProfileInfo?.visibility = View.VISIBLE
            binding?.clMenuProfileModify?.visibility = View.GONE
            sendPageView("11")
        } else if (v == binding?.ivMenuProfileInfo) {
        } else if (v == binding?.clMenuProfileLogOut) {    // 로그아웃
            activity?.also {
                // The store is cleared and the subscription reset before requestAttendance runs,
                // which is called with an empty first argument and the push token.
                BroadcastStateStore.getInstance().logout(it)
            }

            requireActivity().application.getAppViewModel()?.setSubscriptionResponse(null)
            // An exception from requestAttendance is only printed, so logout still goes on to the
            // event and finish.
            try {
                requireActivity().let {
                    (it.application as ZennetoApplication).apiHelper.requestAttendance(
                        it,
                        "", BroadcastStateStore.getInstance().pushtoken,
                        { QueryDispatcher(5)(it) },
                        { QueryDispatcher(6)(it) }
                    )
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }

            val activity = this@MenuProfileFragment.activity
            if (activity != null) {
                activity.application.getAppViewModel()?.sendRaasAT(activity.applicationContext, "D6", "", "11", "", "")
            }

            activity?.finish()
        } else if (v == binding?.ivMenuProfileMore) {    //프로필 수정 클릭
            // Swaps to the edit panel and the text close button only when the edit panel is
            // hidden; the data mapping below runs on every click.
            if (binding?.clMenuProfileModify?.visibility == View.GONE) {
                binding?.clMenuProfileInfo?.visibility = View.GONE
                binding?.clMenuProfileModify?.visibility = View.VISIBLE
                binding?.ivMenuProfileClose?.visibility = View.GONE
                binding?.tvMenuProfileClose?.visibility = View.VISIBLE
                sendPageView("G_01_01_05_01")
            }

            val activity = activity
            if (activity != null) {
                activity.application.getAppViewModel()?.sendRaasAT(activity.applicationContext, "D9", "", "11", "", "")
            }

            // 팝업시 데이터 매핑
            if (profile != null) {
                val _profile = profile!!

                binding?.tvMenuProfileModifyInfo?.text =
                    "${_profile.remain}일 이상 고릴라 출석시 달성!"
                // At level 8 or above the progress text is cleared.
                if (_profile.level != null && _profile.level!! >= 8) {   // 최고정보 체크
                    binding?.tvMenuProfileModifyInfo?.text = ""
                }
                // Each preview starts from the saved profile values and writes them into the store
                // through the change helpers.
                changeThumbCharacter(binding?.ivMenuProfileModifyCharacter!!, profile?.character!!)
                changeBackground(binding?.vMenuProfileModifyBG!!, profile?.background!!)
                changeBorder(binding?.vMenuProfileModifyBG!!, profile?.border!!)

                // Item lists are built once and then reused, so checked flags persist between
                // openings of the panel.
                if (characterItemList.isNullOrEmpty()) {
                    characterItemList = ArrayList()

                    for (i: Int in mCharacterList.indices) {
                        characterItemList?.add(CharacterItem(false, mCharacterList[i]))
                    }
                }

                if (bgItemList.isNullOrEmpty()) {
                    bgItemList = ArrayList()
                    for (i in mColorBGList.indices) {
                        bgItemList?.add(BackgroundColorItem(false, mColorBGList[i]))
                    }
                }

                if (borderItemList.isNullOrEmpty()) {
                    borderItemList = ArrayList()
                    for (i in mColorBorderList.indices) {
                        borderItemList?.add(BorderColorItem(false, mColorBorderList[i]))
                    }
                }

                // Layout manager, decoration and adapter are created once; adding the decoration
                // again would stack the spacing.
                if (characterAdapter == null) {
                    binding?.rvMenuProfileModifyCharacter?.apply {
                        layoutManager = LinearLayoutManager(
                            context,
                            LinearLayoutManager.HORIZONTAL, false
                        )
                        addItemDecoration(CharacterItemDecoration())
                    }
                    characterAdapter = ProfileCharacterAdapter(
                        viewModel = characterViewModel, userInfo = profile!!
                    )
                    characterAdapter!!.bindList(characterItemList!!)
                }
                binding?.rvMenuProfileModifyCharacter?.adapter = characterAdapter
                // LiveData ignores a repeat observe with the same observer and owner, so clicking
                // again does not register twice. A new viewLifecycleOwner after view recreation
                // gets a fresh registration.
                characterViewModel.isChecked.observe(this@MenuProfileFragment.viewLifecycleOwner, characterObserver)
                // Marks the saved choice without clearing the other flags. sendModifyData picks
                // the first checked item, so flags on 2 and 5 would save 2.
                characterItemList!![profile?.character!!].checked = true
                characterAdapter?.setOnCharacterItemClickListener(CharacterItemClickListener(this@MenuProfileFragment))

                if (backgroundAdapter == null) {
                    binding?.rvMenuProfileModifyCharacterBG?.apply {
                        layoutManager = LinearLayoutManager(
                            context,
                            LinearLayoutManager.HORIZONTAL, false
                        )
                        addItemDecoration(ColorItemDecoration())
                    }
                    backgroundAdapter = ProfileBGColorAdapter(
                        viewModel = backgroundViewModel, userInfo = profile!!
                    )
                    backgroundAdapter!!.bindList(bgItemList)
                }
                binding?.rvMenuProfileModifyCharacterBG?.adapter = backgroundAdapter
                backgroundViewModel.isChecked.observe(this@MenuProfileFragment.viewLifecycleOwner, backgroundObserver)
                bgItemList!![profile?.background!!].checked = true
                backgroundAdapter?.setOnBGItemClickListener(BGColorClickListener(this@MenuProfileFragment))

                if (borderAdapter == null) {
                    binding?.rvMenuProfileModifyCharacterBorder?.apply {
                        layoutManager = LinearLayoutManager(
                            context,
                            LinearLayoutManager.HORIZONTAL, false)
                        addItemDecoration(ColorItemDecoration())
                    }
                    borderAdapter = ProfileBorderColorAdapter(
                        viewModel = borderViewModel, userInfo = profile!!
                    )
                    borderAdapter!!.bindList(borderItemList)
                }
                binding?.rvMenuProfileModifyCharacterBorder?.adapter = borderAdapter
                borderViewModel.isChecked.observe(this@MenuProfileFragment.viewLifecycleOwner, borderObserver)
                borderItemList!![profile?.border!!].checked = true
                borderAdapter?.setOnBorderItemClickListener(BorderColorClickListener(this@MenuProfileFragment))
            }
        }
    }


    /*
     * Profile 수정 후 서버에 전송
     */
    fun sendModifyData() {
        // The lists exist only after the edit panel has been opened once; before that, nothing is
        // sent.
        if (characterItemList == null || borderItemList == null || bgItemList == null) {
            Logger.warning(">>> sendModifyData: Lists not initialized")
            return
        }
        // 체크된 항목의 위치 찾기
        var character: Int = 0
        for (i: Int in characterItemList!!.indices) {
            if (characterItemList!![i].checked) {
                character = i
                break
            }
        }

        var border: Int = 0
        for (i: Int in borderItemList!!.indices) {
            if (borderItemList!![i].checked) {
                border = i
                break
            }
        }

        var background: Int = 0
        for (i: Int in bgItemList!!.indices) {
            if (bgItemList!![i].checked) {
                background = i
                break
            }
        }

        // ProfileModify takes border first, then character, then background.
        val profileModify = ProfileModify(border, character, background)
        val call =
            ProfileApiFactory.createProfileApi().setUserInfo(jwtToken!!, profileModify)
        call.enqueue(UpdateProfileCallback(this))
    }


    fun requestData() {
        // A missing token becomes an empty string, and the request is still sent with it. Only
        // whether a token exists is logged.
        val jwtToken = getJwtToken(requireContext()) ?: ""
        this.jwtToken = jwtToken
        Logger.info("jwtToken loaded : ${jwtToken.isNotEmpty()}")
        val call =
            ProfileApiFactory.createProfileApi().getUserInfo(this.jwtToken!!)
        // The loaded profile is handed to LoadProfileCallback together with this fragment.
        call.enqueue(LoadProfileCallback(this))
    }


    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
    }


    /**
     * One picker entry: its checked flag and the avatar drawable id.
     */
    class CharacterItem(var checked: Boolean = false, var character: Int? = null)

    /**
     * One background entry: its checked flag and the hex colour string.
     */
    class BackgroundColorItem(var checked: Boolean = false, var background: String? = null)

    /**
     * One border entry: its checked flag and the hex colour string.
     */
    class BorderColorItem(var checked: Boolean = false, var border: String? = null)

}
