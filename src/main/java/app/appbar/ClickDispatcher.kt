/*
 * Routes click events from several screens through one View.OnClickListener, where kind decides
 * how target is cast and handled. Kind 0 is the on-air fragment, 1 and 2 are the recommendation
 * and subscription podcast sections, 3 is a promotion item, and any other value is the download
 * fragment. For kind 0 the clicked view's id is matched against views in the fragment's binding,
 * and each match calls back into the fragment to open playlists, dialogs, keyboard or emoticon
 * input, start or stop playback, or post delayed messages. State is shared through the fragment's
 * binding and retryCount, the BroadcastStateStore singleton and the application view model reached
 * with getAppViewModel. Dialog buttons are handled by separate listener objects that each receive
 * the fragment.
 */
package app.appbar

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.R
import com.selrelix.zenneto.models.menu.PromotionDto
import com.selrelix.zenneto.ui.activities.MainAct
import com.selrelix.zenneto.ui.activities.PodCastDetailAct
import com.selrelix.zenneto.ui.home.OnairFragment
import com.selrelix.zenneto.ui.home.RecommendationPodCast
import com.selrelix.zenneto.ui.home.SubscriptionPodCast
import com.google.android.material.appbar.AppBarLayout
import app.menu.recentplay.DownloadFragment
import app.podcast.detail2.PodCastListFragment
import app.dialog.DialogType
import app.dialog.MessageDialogFragment
import logging.Logger
import app.playlist.NetworkUtil
import app.playlist.NetworkUtils
import app.playlist.Prefs
import app.podcast2.getAppViewModel
import app.podcast2.openLink
import app.radio.data.BroadcastStateStore
import app.share.Analytics
import app.share2.ShareDialogListener
import ads.popup.ListSheetDialog
import ads.popup.ShareBottomSheet
import org.json.JSONObject

/**
 * Pairs the object a click acts on with a kind code fixed at construction; the pairing is only
 * checked when onClick casts target, so a mismatched pair fails with ClassCastException on the
 * first click, not when the listener is created.
 */
class ClickDispatcher(val target: Any, val kind: Int) : View.OnClickListener {
    /**
     * Handles one click; v is used for its id under kind 0 and for its context under kind 3, and
     * the other kinds ignore it.
     */
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val fragment = target as OnairFragment
                val id = v.id
                // When the fragment's binding is already null, the click is dropped with no
                // analytics.
                val binding = fragment.binding ?: return
                // Taps on the song title, singer, album art or the mini player's song info open
                // the playlist only when at least one song text is non-empty; with both empty,
                // nothing opens and nothing is logged.
                if (id == binding.programLayout.tvSongtitle.id || id == binding.programLayout.tvSinger.id || id == binding.programLayout.ivAlbumThumb.id || id == binding.programLayoutMini.tvSongInfo.id || id == binding.programLayoutMini.vMusicplayMini.id) {
                    if (binding.programLayout.tvSongtitle.text.length > 0 || binding.programLayoutMini.tvSongInfo.text.length > 0) {
                        fragment.showPlaylist()
                        fragment.sendAnalyticsWithValue("BD", "", "")
                    }
                } else if (id == binding.programLayout.playlistLayout.id) {
                    // Unlike the song-info taps, the playlist button opens the list with no check
                    // on the song text.
                    fragment.sendAnalyticsWithValue("BD", "", "")
                    fragment.showPlaylist()
                } else if (id == binding.programLayout.vPlaylistClose.id || id == binding.programLayout.vPlaylistClose.id) {
                    // Closing acts only while the playlist is visible: it hides the list and puts
                    // back the toolbar scroll flags that the vPlaylistMini branch saved into
                    // fragment.retryCount before freezing the toolbar.
                    if (binding.programLayout.rlPlaylist.visibility == View.VISIBLE) {
                        binding.programLayout.rlPlaylist.visibility = View.GONE
                        val toolbarParams = binding.collapsingToolbar.layoutParams as AppBarLayout.LayoutParams
                        toolbarParams.setScrollFlags(fragment.retryCount)
                    }
                } else if (id == binding.vNotLoginedEmoji.id || id == binding.notLoginedLayout.id) {
                    // The confirm dialog's buttons are handled by LoginRequiredListener; the
                    // dialog uses the child fragment manager, so it belongs to this fragment.
                    val dialog = MessageDialogFragment.newInstance(DialogType.TYPE_OK_CANCEL, "공감로그", fragment.getString(2132017878))
                    dialog.setPopupclickListener(LoginRequiredListener(fragment))
                    dialog.show(fragment.getChildFragmentManager(), "")
                    val context = fragment.context
                    if (context != null) {
                        // Like every sendFA call here, the event is skipped when the fragment has
                        // no context, while sendAnalyticsWithValue still runs.
                        Analytics.sendFA(context, "seltevik", "click_login")
                    }
                    fragment.sendAnalyticsWithValue("C8", "", "")
                } else if (id == binding.vLogin.id) {
                    fragment.showLoginActivity()
                    fragment.sendAnalyticsWithValue("D7", "", "")
                } else if (id == binding.programLayout.vPlay.id || id == binding.programLayoutMini.iconLayout.id) {
                    // While the playlist overlay is shown, the play button is ignored outright,
                    // and not even click_play is logged.
                    if (fragment.isShowingPlaylist()) {
                        return
                    }
                    // an early exit from this block still logs the play click below
                    run play@{
                        // A missing activity or audio browser helper skips straight to the
                        // click_play event below without changing playback.
                        val activity = fragment.activity
                        if (activity != null) {
                            val application: ZennetoApplication = activity.getApplication() as ZennetoApplication
                            val audioBrowserHelper = application.getAudioBrowserHelper()
                            if (audioBrowserHelper != null) {
                                val playbackState = audioBrowserHelper.playbackState
                                // Playing and buffering both count as on, so a tap stops the
                                // stream, logging B3 with value "0" first; states other than
                                // playing, buffering, paused or stopped match neither branch and
                                // only click_play is logged.
                                if (playbackState != null && (playbackState.state == PlaybackStateCompat.STATE_PLAYING || playbackState.state == PlaybackStateCompat.STATE_BUFFERING)) {
                                    try {
                                        fragment.sendAnalyticsWithValue("B3", "", "0")
                                        val transportControls = audioBrowserHelper.transportControls
                                        // Any exception from the transport controls is printed and
                                        // not rethrown, so the click_play event still follows.
                                        transportControls.stop()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                } else if (playbackState == null || playbackState.state == PlaybackStateCompat.STATE_PAUSED || playbackState.state == PlaybackStateCompat.STATE_STOPPED) {
                                    // Without a usable network a confirm dialog is shown and
                                    // playback is left to NetworkPopupListener. The B3 "1"
                                    // event is then not sent.
                                    if (!NetworkUtils.isAvalableInNetworkState(fragment.requireContext())) {
                                        // This dialog is shown on the parent fragment manager,
                                        // while most other dialogs in this method use the child
                                        // fragment manager.
                                        val dialog = MessageDialogFragment.newInstance(DialogType.TYPE_OK_CANCEL, fragment.getString(2132017890), fragment.getString(2132017645), fragment.getString(2132017644), fragment.getString(2132017854))
                                        dialog.setPopupclickListener(NetworkPopupListener(fragment))
                                        dialog.show(fragment.getParentFragmentManager(), "")
                                        // return@play leaves only the run block, so execution
                                        // continues at the click_play event.
                                        return@play
                                    }
                                    fragment.sendAnalyticsWithValue("B3", "", "1")
                                    // For channel RA07, an on-air entry whose isBroadcast is false
                                    // shows an OK dialog instead of playing; a null entry, or
                                    // isBroadcast null or true, falls through to playback.
                                    if ("RA07" == fragment.currentChannel) {
                                        val app = activity.getApplication() as ZennetoApplication
                                        val appViewModel = app.getAppViewModel()
                                        val onAir = appViewModel?.getCurrentOnair(fragment.viewModel.channel.value)
                                        if (onAir != null && onAir.isBroadcast == false) {
                                            MessageDialogFragment.newInstance(DialogType.TYPE_OK, "알림", fragment.getString(2132017865)).show(fragment.getChildFragmentManager(), null)
                                            return@play
                                        }
                                    }
                                    // currentChennl is written before playOnair is called; a null
                                    // channel value is still written, but playOnair is then
                                    // skipped.
                                    val appViewModel = activity.getApplication().getAppViewModel()
                                    if (appViewModel != null) {
                                        appViewModel.currentChennl.setValue(fragment.viewModel.channel.value)
                                    }
                                    if (fragment.viewModel.channel.value != null) {
                                        fragment.playOnair()
                                    }
                                }
                            }
                        }
                    }
                    // Reached on every path through the play block, including the network and
                    // not-broadcasting dialogs; only the isShowingPlaylist return above skips it.
                    val context = fragment.context
                    if (context != null) {
                        Analytics.sendFA(context, "home_click", "click_play")
                    }
                } else if (id == binding.vHeart?.id) {
                    // heartRunnable is posted to the fragment's handler, so it runs after this
                    // click returns and not inline.
                    fragment.localHandler.post(fragment.heartRunnable)
                    val context = fragment.context
                    if (context != null) {
                        Analytics.sendFA(context, "seltevik", "click_heart")
                    }
                    fragment.sendAnalyticsWithValue("C7", "", "")
                } else if (id == binding.programLayout.boraLayout.id || id == binding.programLayoutMini.vBora.id) {
                    // When either bora view is selected, a fixed OK dialog is shown and the method
                    // returns before click_bora is logged.
                    if (binding.programLayout.vBora.isSelected() || binding.programLayoutMini.vBora.isSelected()) {
                        MessageDialogFragment.newInstance(DialogType.TYPE_OK, "보는 라디오 시간이 아닙니다.", "보는 라디오 편성표를 확인해주시고, 다음 보라시간에 만나요~").show(fragment.getChildFragmentManager(), "")
                        return
                    }
                    // Under the playlist overlay nothing opens, but click_bora is still logged
                    // below.
                    if (!fragment.isShowingPlaylist()) {
                        val isWatchNoti = Prefs.getBoolean("KEY_3G_ACCESS_FM", fragment.context)
                        val checkNetwork = NetworkUtils.getCheckNetwork(fragment.requireContext())
                        // The network confirm appears only when the KEY_3G_ACCESS_FM preference is
                        // false and getCheckNetwork returns 1; any other result opens the bora
                        // screen directly, and with the dialog BoraNetworkPopupListener decides.
                        if (!isWatchNoti && checkNetwork == 1) {
                            val dialog = MessageDialogFragment.newInstance(DialogType.TYPE_OK_CANCEL, fragment.getString(2132017890), fragment.getString(2132017645), fragment.getString(2132017644), fragment.getString(2132017854))
                            dialog.setPopupclickListener(BoraNetworkPopupListener(fragment))
                            dialog.show(fragment.getParentFragmentManager(), "")
                        } else {
                            fragment.openBoraActivity()
                        }
                    }
                    val context = fragment.context
                    if (context != null) {
                        Analytics.sendFA(context, "home_click", "click_bora")
                    }
                } else if (id == binding.programLayout.shareLayout.id || id == binding.programLayoutMini.vShare.id) {
                    // Sharing under the playlist overlay is ignored, including its analytics.
                    if (fragment.isShowingPlaylist()) {
                        return
                    }
                    // The store's currentPage is forced to "1" before the share sheet opens.
                    if ("1" != BroadcastStateStore.getInstance().currentPage) {
                        BroadcastStateStore.getInstance().currentPage = "1"
                    }
                    // Only RA01, RA02, RA03 and RA07 map to a host; any other or empty channel
                    // leaves host empty, so no sheet appears, though click_share is still logged.
                    // Example: RA02 gives host powerfm, which becomes the URL's c parameter.
                    var host = ""
                    val currentChannel = fragment.currentChannel
                    if (currentChannel != null) {
                        if (!NetworkUtil.isEmpty(currentChannel)) {
                            if ("RA01" == currentChannel) {
                                host = "lovefm"
                            } else if ("RA02" == currentChannel) {
                                host = "powerfm"
                            } else if ("RA03" == currentChannel) {
                                host = "gorealram"
                            } else if ("RA07" == currentChannel) {
                                host = "pick"
                            }

                            if (!NetworkUtil.isEmpty(host)) {
                                val url = "https://web.radioapp.example/share/empathylog?c=" + host
                                val dg = ShareBottomSheet.newInstance()
                                // ShareDialogListener receives the channel code and the built URL
                                // to act on the chosen share target.
                                dg.setBottomSheetClickListener(ShareDialogListener(fragment, currentChannel, url))
                                dg.show(fragment.getChildFragmentManager(), null)
                            }
                        }
                    }
                    val context = fragment.context
                    if (context != null) {
                        Analytics.sendFA(context, "home_click", "click_share")
                    }
                } else if (id == binding.programLayout.vProgramClick.id) {
                    // AF is logged on every tap, but the detail opens only when the current on-air
                    // entry has enableDetail true; a null entry or a false or null flag does
                    // nothing more.
                    fragment.sendAnalyticsWithValue("AF", "", "")
                    val activity = fragment.activity
                    if (activity != null) {
                        val application: ZennetoApplication = activity.getApplication() as ZennetoApplication
                        val appViewModel = application.getAppViewModel()
                        val onAir = appViewModel?.getCurrentOnair(fragment.viewModel.channel.value)
                        if (onAir != null && onAir.enableDetail == true) {
                            fragment.openProgramDetail()
                            val context = fragment.context
                            if (context != null) {
                                Analytics.sendFA(context, "home_click", "click_program_detail")
                            }
                        }
                    }
                } else if (id == binding.programLayout.homeLayout.id || id == binding.programLayoutMini.vHome.id) {
                    // Unlike the vProgramClick branch, the home buttons open program detail with
                    // no enableDetail check.
                    fragment.openProgramDetail()
                    val context = fragment.context
                    if (context != null) {
                        Analytics.sendFA(context, "home_click", "click_program_detail")
                    }
                    fragment.sendAnalyticsWithValue("A6", "", "")
                } else if (id == binding.vEmoji.id) {
                    // A three-way toggle: with the keyboard up it hides the keyboard and posts
                    // MSG_HIDE_EMOTICON after 300 ms; with the emoticon panel up it hides that
                    // panel and calls onShowKeyboard(false); otherwise it shows the input layout.
                    fragment.binding?.vEmoji?.requestFocus()
                    if (fragment.isKeyboardShowing) {
                        if (fragment.activity != null) {
                            fragment.hideKeyboard()
                            fragment.sendMessageDelayed(OnairFragment.MSG_HIDE_EMOTICON, 300)
                        }
                    } else if (fragment.isShowingEmoticion()) {
                        fragment.onEmoticonHidden()
                        fragment.onShowKeyboard(false)
                    } else {
                        fragment.showInputLayout()
                    }
                    // Analytics code C8 is shared with the not-logged-in emoji click above.
                    fragment.sendAnalyticsWithValue("C8", "", "")
                    val context = fragment.context
                    if (context != null) {
                        Analytics.sendFA(context, "seltevik", "click_emoticon")
                    }
                } else if (id == binding.vSend.id) {
                    // an early exit from this block still logs the send click below
                    run send@{
                        try {
                            var nickname = try {
                                // Text is trimmed of every character at or below a space; a null
                                // editText or an exception while reading it leaves an empty
                                // string.
                                fragment.editText?.getText()?.toString()?.trim { it <= ' ' }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                null
                            }
                            nickname = if (nickname != null) nickname else ""
                            // A length above the integer resource limit shows an OK dialog and
                            // stops before loading starts; a length equal to the limit passes.
                            if (nickname.length > fragment.getResources().getInteger(2131427342)) {
                                MessageDialogFragment.newInstance(DialogType.TYPE_OK, "알림", fragment.getString(2132017867)).show(fragment.getChildFragmentManager(), "")
                                return@send
                            }
                            val hashandle = NetworkUtil.isEmpty(nickname)
                            val dialogEmoticon = fragment.emoticonPopup
                            // Rejected only when the text is empty and emoticonPopup has no
                            // emoticon id, so text alone or an emoticon alone can be sent.
                            if (hashandle && NetworkUtil.isEmpty(dialogEmoticon?.emoticon?.id)) {
                                MessageDialogFragment.newInstance(DialogType.TYPE_OK, "알림", fragment.getString(2132017868)).show(fragment.getChildFragmentManager(), "")
                                return@send
                            }
                            // Loading stays on from here; the missing on-air entry and exception
                            // paths below turn it off again.
                            fragment.showLoading(true)
                            var emoticonImageId = ""
                            // A payload is built only when both emoticonPreview and emoticonPopup
                            // hold a non-empty emoticon id; its values come from emoticonPopup's
                            // emoticon as a type of emoticon plus a content object with id, title
                            // and file, and otherwise emoticonImageId stays empty.
                            if (NetworkUtil.isNotEmpty(fragment.emoticonPreview?.emoticon?.id)) {
                                val selectedEmoticon = dialogEmoticon?.emoticon
                                if (NetworkUtil.isNotEmpty(selectedEmoticon?.id)) {
                                    val results = JSONObject()
                                    val emoticon = JSONObject()
                                    if (selectedEmoticon != null) {
                                        emoticon.put("id", selectedEmoticon.id)
                                        emoticon.put("title", selectedEmoticon.title)
                                        emoticon.put("file", selectedEmoticon.file)
                                        results.put("type", "emoticon")
                                        results.put("content", emoticon)
                                    }
                                    emoticonImageId = results.toString()
                                }
                            }
                            // The keyboard is hidden and onBeforeRequest is called before the
                            // channel is read and the write is made.
                            fragment.onShowKeyboard(false)
                            fragment.onBeforeRequest()
                            val bs = BroadcastStateStore.getInstance()

                            // The write goes to BroadcastStateStore's fmChannel, not to the
                            // fragment's viewModel channel that the play and detail branches use.
                            val channelId = bs.fmChannel
                            val activity = fragment.activity
                            if (activity != null) {
                                val application: ZennetoApplication = activity.getApplication() as ZennetoApplication
                                val appViewModel = application.getAppViewModel()
                                // With no on-air entry for the channel, nothing is written and
                                // the loading indicator shown above is dismissed.
                                val onAir = appViewModel?.getCurrentOnair(channelId)
                                if (onAir != null) {
                                    var vodId = onAir.vodid
                                    // An empty vodid on the on-air entry falls back to
                                    // fragment.curVodId when that is non-empty; a null result is
                                    // passed on as an empty string through orEmpty.
                                    if (NetworkUtil.isEmpty(vodId) && NetworkUtil.isNotEmpty(fragment.curVodId)) {
                                        vodId = fragment.curVodId
                                    }
                                    val vHashandle = bs.attendanceUserInfo
                                    // Each code defaults to "00"; a non-null code is zero-padded
                                    // to at least two digits, so a value of 100 prints as three
                                    // digits.
                                    var strAvatarCode = "00"
                                    var strBgCode = "00"
                                    var strBordercode = "00"
                                    if (vHashandle != null) {
                                        if (vHashandle.avatarCode != null) {
                                            strAvatarCode = java.lang.String.format("%02d", vHashandle.avatarCode)
                                        }
                                        if (vHashandle.bgCode != null) {
                                            strBgCode = java.lang.String.format("%02d", vHashandle.bgCode)
                                        }
                                        if (vHashandle.bordercode != null) {
                                            strBordercode = java.lang.String.format("%02d", vHashandle.bordercode)
                                        }
                                    }
                                    // Joined with pipes: avatar 3, background 12 and a null border
                                    // code give "03|12|00".
                                    val hashandle = java.lang.String.format("%s|%s|%s", strAvatarCode, strBgCode, strBordercode)
                                    fragment.writeSelteVik(channelId, vodId.orEmpty(), nickname, emoticonImageId, hashandle)
                                } else {
                                    fragment.showLoading(false)
                                }
                            }
                        } catch (e: Exception) {
                            // Any exception in the send block is logged and loading is turned off;
                            // click_send is still logged afterwards.
                            Logger.error(e)
                            fragment.showLoading(false)
                        }
                    }

                    val context = fragment.context
                    if (context != null) {
                        Analytics.sendFA(context, "seltevik", "click_send")
                    }
                } else if (id == binding.programLayoutMini.vPlaylistMini.id) {
                    // Opening the mini playlist makes the list visible and marks the content
                    // layout not important for accessibility, so screen readers skip the hidden
                    // content.
                    fragment.binding?.programLayout?.rlPlaylist?.visibility = View.VISIBLE
                    fragment.binding?.programLayout?.rlPlaylist?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
                    fragment.binding?.programLayout?.contentLayout?.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    var toolbarParams = fragment.binding?.collapsingToolbar?.layoutParams as AppBarLayout.LayoutParams
                    // The current scroll flags must be saved into retryCount before they are
                    // overwritten, or the close branch would restore SCROLL_FLAG_NO_SCROLL instead
                    // of the old flags.
                    fragment.retryCount = toolbarParams.getScrollFlags()
                    toolbarParams = fragment.binding?.collapsingToolbar?.layoutParams as AppBarLayout.LayoutParams
                    toolbarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL)
                    // MSG_EXPAND_TOOLBAR is posted 100 ms after the toolbar is frozen.
                    fragment.sendMessageDelayed(OnairFragment.MSG_EXPAND_TOOLBAR, 100)
                    fragment.sendAnalyticsWithValue("BD", "", "")
                    val context = fragment.context
                    if (context != null) {
                        Analytics.sendFA(context, "home_click", "click_playlist")
                    }
                } else if (id == binding.tvSeltevikTab.id) {
                    // Tabs map to indices 0, 1 and 2 for the seltevik, mylog and event tabs; the
                    // event tab logs no analytics.
                    fragment.sendAnalyticsWithValue("A4", "C1", "")
                    fragment.selectTab(0)
                } else if (id == binding.tvMylogTab.id) {
                    fragment.sendAnalyticsWithValue("A4", "C2", "")
                    fragment.selectTab(1)
                    val context = fragment.context
                    if (context != null) {
                        Analytics.sendFA(context, "seltevik", "click_mylog")
                    }
                } else if (id == binding.tvEvent.id) {
                    fragment.selectTab(2)
                } else if (id == binding.programLayout.tvMore.id) {
                    val activity = fragment.activity
                    if (activity != null) {
                        // typed as Application so the app.podcast2 extension is called
                        val application: Application = activity.getApplication() as ZennetoApplication
                        val appViewModel = application.getAppViewModel()
                        val onAir = appViewModel?.getCurrentOnair(fragment.viewModel.channel.value)
                        // The music list opens only when the on-air entry has a non-empty
                        // musiclist_url, through an ACTION_VIEW intent, and only while the
                        // fragment has a context.
                        if (onAir != null && NetworkUtil.isNotEmpty(onAir.links?.musiclist_url)) {
                            val url = onAir.links?.musiclist_url
                            if (url != null) {
                                val uri = Uri.parse(url)
                                val intent = Intent(Intent.ACTION_VIEW, uri)
                                if (fragment.context != null) {
                                    fragment.startActivity(intent)
                                }
                            }
                        }
                    }
                } else if (id == R.id.ivEtcButton) {
                    var jwtString: String? = null
                    if (fragment.getActivity() != null) {
                        jwtString = BroadcastStateStore.getInstance().loginInfoJwt
                    }
                    // The dialog appears only when a login JWT is stored; with none, the click
                    // does nothing, and JoinUrlDialogListener receives the token.
                    if (jwtString != null) {
                        val multiProfileDialog = MessageDialogFragment.newInstance(DialogType.TYPE_OK_CANCEL, "개인정보 등록하기",
                                "서비스를 이용하기 위해서는\n별도의 개인정보 등록이 필요합니다.", "개인정보 등록하기", "")
                        multiProfileDialog.setPopupclickListener(JoinUrlDialogListener(fragment, jwtString))
                        multiProfileDialog.show(fragment.getChildFragmentManager(), null)
                    }
                } else if (id == R.id.rlQuality || id == R.id.ivQuality) {
                    val qualityNames = arrayOf("일반 음질", "HQ 음질")
                    val list = java.util.ArrayList<String>()
                    list.addAll(java.util.Arrays.asList(*qualityNames))
                    var is256k = false

                    val activity = fragment.activity
                    if (activity != null) {
                        val appViewModel = activity.getApplication().getAppViewModel()
                        val value = appViewModel?.is256k?.value as Boolean?
                        is256k = value ?: false
                    }

                    // The sheet preselects index 1 when is256k is true and index 0 otherwise,
                    // including a null value or missing activity; QualitySelectionListener handles
                    // the choice.
                    val listSheet = ListSheetDialog.newInstance(list, if (is256k) 1 else 0)
                    listSheet.setBottomSheetClickListener(QualitySelectionListener(fragment))
                    listSheet.show(fragment.getChildFragmentManager(), "")
                }
            }

            1 -> {
                val homeRecommendationPodCast = target as RecommendationPodCast
                // Both the section's fragment and its parent are required; otherwise nothing
                // happens, not even analytics.
                if (homeRecommendationPodCast.fragment != null && homeRecommendationPodCast.fragment?.getParentFragment() != null) {
                    val transaction = homeRecommendationPodCast.fragment?.getParentFragment()?.getChildFragmentManager()?.beginTransaction()
                    val podCastListFragment = PodCastListFragment()
                    val bundle = Bundle()
                    // The arguments give the list type, category keyword and title that
                    // PodCastListFragment reads for the recommendation list.
                    PodCastDetailAct.Companion.putPodCastDetailListType(bundle, "recommendation_programs")
                    PodCastDetailAct.Companion.putCategoryKeyword(bundle, "recommendation")
                    PodCastDetailAct.Companion.putCategoryTitle(bundle, "이주의 팟캐스트")
                    val fragment = homeRecommendationPodCast.fragment
                    if (fragment != null) {
                        val currentActivity = fragment.getActivity()
                        if (currentActivity != null) {
                            val appViewModel = currentActivity.getApplication().getAppViewModel()
                            appViewModel?.sendRaasAT(currentActivity.getApplicationContext(), "A7", "", "3", "1", "")
                        }
                    }
                    // Arguments are attached before the transaction commits, and the list is added
                    // into R.id.container of the parent's child fragment manager with a back-stack
                    // entry so back returns here.
                    podCastListFragment.setArguments(bundle)
                    transaction?.add(R.id.container, podCastListFragment)?.addToBackStack(null)?.commit()
                }
            }

            2 -> {
                val subscriptionPodCast = target as SubscriptionPodCast
                // As in kind 1, nothing happens unless both the fragment and its parent exist.
                if (subscriptionPodCast.fragment != null && subscriptionPodCast.fragment?.getParentFragment() != null) {
                    val activity = subscriptionPodCast.fragment?.getActivity()
                    if (activity != null) {
                        val appViewModel = activity.getApplication().getAppViewModel()
                        appViewModel?.sendRaasAT(activity.getApplicationContext(), "A9", "", "3", "2", "")
                    }
                    val mainAct = subscriptionPodCast.fragment?.requireActivity()
                    // Only a MainAct host is asked to move on, through an intent whose next extra
                    // names the subscription screen; any other activity gets just the A9 event.
                    if (mainAct is MainAct) {
                        val intent = Intent()
                        intent.putExtra("next", "my_zenneto_subscribing")
                        mainAct.handleMainNextStep(mainAct, intent)
                        val appViewModel = mainAct.getApplication().getAppViewModel()
                        appViewModel?.sendFAEvent("podcast_main", "podcast_main", "click_subs_more")
                    }
                }
            }

            3 -> {
                val item = target as PromotionDto
                // The promotion opens itself through the openLink extension, using the clicked
                // view's context and false.
                item.openLink(v.getContext(), false)
            }

            else -> {
                val fragment = target as DownloadFragment
                // Every kind other than 0 to 3 lands here; navigation runs through the parent
                // fragment's NavController, and requireParentFragment throws IllegalStateException
                // when there is no parent.
                NavHostFragment.findNavController(fragment.requireParentFragment()).navigate(R.id.action_menuFragment_to_downloadPlayFragment)
            }
        }
    }
}
