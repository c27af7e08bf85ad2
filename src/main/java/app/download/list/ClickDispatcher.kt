/*
 * Routes clicks from list rows, ad views, sign-in screens and snackbars through one
 * View.OnClickListener. The constructor fixes an integer clickType, and onClick switches on it,
 * casts receiver and payload to the types that branch expects, and forwards them to a listener,
 * view model, activity or static helper. Whoever creates the listener must pair each clickType
 * with matching receiver and payload types, because a mismatch throws ClassCastException only when
 * the click happens. The dispatcher holds no mutable state of its own. Some branches do change
 * state they reach through their arguments, such as adapter items, holder fields or observable
 * values.
 */
package app.download.list

import ad.config.AdChoicesData
import ad.config.MuteReason
import ad.config.OptOut
import ads.outstream.ui.AdEvent.ClosedEvent
import ads.outstream.ui.CompanionAdView
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import api.callbacks.ApiManager
import app.appbar.LyricsResponseHandler
import app.appbar.PlaylistAdapter
import app.databinding.AdPopcornNativeAdBinding
import app.databinding.NoticeStoryBinding
import app.databinding.PodcastEpisodeItemBinding
import app.databinding.ProgramContentBinding
import db.LikeDB
import app.seltevik.callback.DeleteMylogHandler
import app.menu.callbacks.PromotionPagerAdapter
import app.podcast.detail2.PodcastVideoClipFragment
import app.podcast2.getAppViewModel
import app.podcast2.isPodCast
import app.podcast2.openLink
import app.podcast2.runPodCastDetailFragment
import app.podcast2.runShare
import app.radio.data.BroadcastStateStore
import app.search.adapter.PodcastProgramsAdapter
import app.search.adapter.SearchRecommendAdapter
import com.selrelix.zenneto.R
import com.selrelix.zenneto.models.home.PlaylistModel
import com.selrelix.zenneto.models.menu.PromotionDto
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel
import com.selrelix.zenneto.ui.activities.PodCastDetailAct
import com.selrelix.zenneto.ui.member.webkit.HeaderHoldWebAct
import com.selrelix.zenneto.ui.menu.MenuHomeFragment
import com.selrelix.zenneto.ui.menu.mygorealra.model.ProgramsItem
import com.selrelix.zenneto.ui.search.model.InstagramItem
import com.selrelix.zenneto.ui.search.model.PodcastProgramsItem
import com.selrelix.zenneto.ui.search.model.SearchKeywordModel
import com.selrelix.zenneto.viewmodels.PodcastDetailViewModel
import com.firebase.ui.auth.ui.idp.WelcomeBackIdpPrompt
import com.naver.ads.video.vast.ResolvedCompanion
import com.naver.gfpsdk.internal.mediation.nda.fullscreen.c_2
import com.naver.gfpsdk.internal.mediation.nda.fullscreen.d_2
import com.naver.gfpsdk.internal.mediation.nda.m1_2
import com.naver.gfpsdk.internal.mediation.nda.w1_2
import app.search.adapter.SearchResultHeaderViewHolder
import signin.SignInHandler
import android.text.TextUtils.isEmpty
import app.player.listeners.PodcastStoryReportViewHolder
import com.google.android.material.snackbar.Snackbar

/**
 * Shared click listener: [clickType] selects the action, [receiver] and [payload] carry its arguments.
 */
class ClickDispatcher(private val clickType: Int, private val receiver: Any?, private val payload: Any?) : View.OnClickListener {
    override fun onClick(v: View) {
        when (clickType) {
            // Type 0 is created by LikeListAdapter.LikeViewHolder.bind, with the holder as
            // receiver and its LikeDB row as payload; a null listener makes the click a no-op.
            0 -> (receiver as LikeListAdapter.LikeViewHolder).listener?.onItemClick(payload as LikeDB)
            1 -> (receiver as SubscriptionAdapter.ProgramViewHolder).listener?.onItemClick(payload as ProgramsItem)
            // Types 2 to 6 only cast receiver and payload and hand them, with the clicked view, to
            // static helpers; type 4 passes the AdChoicesData first and the m1_2 second.
            2 -> m1_2.a(receiver as m1_2, payload as OptOut, v)
            3 -> m1_2.a(
                receiver as m1_2,
                payload as MuteReason,
                v
            )
            4 -> m1_2.a(
                receiver as AdChoicesData,
                payload as m1_2,
                v
            )
            5 -> c_2.a(
                receiver as w1_2,
                payload as c_2, v
            )
            6 -> d_2.a(
                receiver as ResolvedCompanion,
                payload as d_2,
                v
            )
            7 -> {
                // The share runs only while the fragment is visible, so a null receiver or a
                // hidden fragment makes the click do nothing; the payload String is the first
                // share argument.
                val fragment = receiver as Fragment?
                if (fragment?.isVisible == true) {
                    fragment.runShare(payload as String, "", "homepage", null)
                }
            }
            8 -> {
                val binding = receiver as ProgramContentBinding
                // This toggles the list: if the list is currently VISIBLE, newState is false and
                // the list is hidden; if it is INVISIBLE or GONE, newState is true.
                val newState = binding.programContentList.visibility != View.VISIBLE
                val fragment = payload as PodcastVideoClipFragment
                fragment.setListVisible(newState, true)
                // When the list opens, the player's controller gets showController(false, false).
                // When it closes, the bottom area becomes INVISIBLE, which keeps its layout space,
                // unlike GONE.
                if (newState) {
                    fragment.videoViewModel.player.controller.showController(false, false)
                } else {
                    binding.programContentBottom.visibility = View.INVISIBLE
                }
            }
            9 -> {
                val viewHolder = receiver as PodcastProgramsAdapter.PodcastProgramsViewHolder
                // A null context skips the whole branch, but a non-null context that is not a
                // FragmentActivity makes the cast throw.
                val activity = viewHolder.binding.root.context as FragmentActivity?
                activity?.let { act ->
                    val langCode = if (viewHolder.position == 1) {
                        "11"
                    } else {
                        "12"
                    }
                    val appViewModel = getAppViewModel(act.application)
                    appViewModel?.sendRaasAT(act.applicationContext, "A7", "", "5", langCode, "")
                    val item = payload as PodcastProgramsItem
                    // The third argument is -1 when isPodCast accepts the item's pgmSct and 1
                    // otherwise.
                    act.runPodCastDetailFragment(
                        item.vodId,
                        item.pgmSct,
                        if (isPodCast(item.pgmSct)) -1 else 1,
                        "5"
                    )
                }
            }
            10 -> (receiver as SearchRecommendAdapter.SearchRecommendViewHolder).listener.onItemClick(
                payload as SearchKeywordModel
            )
            11 -> {
                // The web page opens only when llNoAd is VISIBLE; a null binding or any other
                // visibility leaves the click ignored.
                val isMoreVisible = (receiver as AdPopcornNativeAdBinding?)?.llNoAd?.visibility == View.VISIBLE
                if (isMoreVisible) {
                    v.context.apply {
                        val intent = Intent(this, HeaderHoldWebAct::class.java)
                        intent.putExtra(
                            "url",
                            MenuHomeFragment.Companion.URL_ZENNETO_STUIO
                        )
                        intent.putExtra(
                            "type",
                            HeaderHoldWebAct.GSTUDIO
                        )
                        startActivity(intent)
                    }
                }
            }
            // The first cast smart-casts receiver, so its model is read from the same holder
            // without a second cast.
            12 -> (receiver as SearchResultHeaderViewHolder).listener.onMoreClick(
                receiver.model!!,
                payload as String
            )
            13 -> (receiver as SignInHandler).troubleListener.onTroubleSigningIn(payload as String)
            // The same receiver supplies the auth value and is also the second startSignIn
            // argument; the payload String is the third.
            14 -> (receiver as WelcomeBackIdpPrompt).P.startSignIn(
                receiver.auth,
                receiver,
                payload as String
            )
            // If either podcastViewModel or its click data is null, nothing is set; otherwise the
            // episode becomes the new value, so its observers receive it.
            15 -> (receiver as PodcastEpisodeItemBinding).podcastViewModel?.podcastDetailEpisodeItemClickData?.let {
                it.value = payload as PodCastEpisodeItemModel
            }
            16 -> {
                val model = receiver as PodcastDetailViewModel?

                model?.podcastDetailInstagramClickData?.let {
                    it.value = payload as InstagramItem
                }
            }
            17 -> {
                // Type 17 tells apart the children of the notice-story row by comparing the
                // clicked view's id with each binding view's id in turn. The first match wins, and
                // an id that matches none does nothing.
                val noticeViewHolder = payload as PodcastStoryReportViewHolder
                if (v.id == (receiver as NoticeStoryBinding).noticeLayout.id) {
                    if (v.context != null) {
                        if (noticeViewHolder.boardPost != null) {
                            // Only a PodCastDetailAct host gets the call; noticeLayout passes true
                            // and storyLayout passes false as the second launchWriteStoryAct
                            // argument, both with the same board post.
                            noticeViewHolder.getActivity(v.context)?.takeIf { it is PodCastDetailAct }
                                ?.let {
                                    (it as PodCastDetailAct).launchWriteStoryAct(
                                        noticeViewHolder.boardPost!!, true
                                    )
                                }
                        }
                    }
                } else if (v.id == (receiver as NoticeStoryBinding).storyLayout.id) {
                    if (v.context != null) {
                        if (noticeViewHolder.boardPost != null) {
                            noticeViewHolder.getActivity(v.context)
                                ?.takeIf { it is PodCastDetailAct }
                                ?.let {
                                    (it as PodCastDetailAct).launchWriteStoryAct(
                                        noticeViewHolder.boardPost!!, false
                                    )
                                }
                        }
                    }
                } else if (v.id == (receiver as NoticeStoryBinding).dotLayout.id) {
                    // The dot menu resolves the activity from the holder's own binding root rather
                    // than from the clicked view's context.
                    if (noticeViewHolder.boardPost != null && noticeViewHolder.binding != null && noticeViewHolder.binding!!.root != null) {
                        noticeViewHolder.getActivity(noticeViewHolder.binding!!.root.context)
                            ?.takeIf { it is PodCastDetailAct }?.let {
                                (it as PodCastDetailAct).onStoryDotMenu(noticeViewHolder.boardPost!!)
                            }
                    }
                } else if (v.id == (receiver as NoticeStoryBinding).tvNotice.id) {
                    // TextUtils.isEmpty also accepts null, so a missing or empty noticeUrl is
                    // replaced with a fixed default and stored back on the holder for later
                    // clicks.
                    if (isEmpty(noticeViewHolder.noticeUrl)) {
                        noticeViewHolder.noticeUrl =
                            "https://radio.example/m/app_notice.html?board_code=radiosection_notice&cmd=view&sort=desc&page=6&board_no=304"
                    }
                    v.context.apply {
                        val intent = Intent(this, HeaderHoldWebAct::class.java)
                        intent.putExtra("url", noticeViewHolder.noticeUrl)
                        intent.putExtra(
                            "title",
                            getString(R.string.podcast_story_notice)
                        )
                        startActivity(intent)
                    }
                } else if (v.id == (receiver as NoticeStoryBinding).tvWrite.id) {
                    if (v.context != null) {
                        // With an empty or null userNo in BroadcastStateStore, the host's
                        // needLogin is called instead of opening the writer.
                        if (isEmpty(BroadcastStateStore.getInstance().userNo)) {
                            noticeViewHolder.getActivity(v.context)
                                ?.takeIf { it is PodCastDetailAct }?.let { act ->
                                    (act as PodCastDetailAct).needLogin()
                                }
                        } else {
                            val act = noticeViewHolder.getActivity(v.context)
                            if (act != null && act is PodCastDetailAct) {
                                // boardCode falls back to an empty string when there is no board
                                // post or the post has no boardCode.
                                var boardCode = ""
                                if (noticeViewHolder.boardPost != null && noticeViewHolder.boardPost!!.boardCode != null) {
                                    boardCode = noticeViewHolder.boardPost!!.boardCode!!
                                }
                                act.launchWriteStoryAct(boardCode)
                            }
                        }
                    }
                }
            }
            18 -> {
                // The row index comes from v.tag and must be an Int below items.size; otherwise
                // the click is ignored. For example, tag 3 with 3 items does nothing.
                val viewHerder = receiver as PlaylistAdapter
                val toggleIndex = v.tag
                if (toggleIndex is Int && viewHerder.items != null && viewHerder.items!!.size > toggleIndex) {
                    val actionIndex: Int = toggleIndex
                    val holder = payload as PlaylistAdapter.PlaylistViewHolder
                    val adapter = viewHerder
                    // collapse is true when the tapped row is already showing lyrics.
                    var collapse = adapter.items?.get(actionIndex)?.viewLyrics == true
                    var scrollToPosition = false
                    // Opening a row first closes every other open row and rebinds each one. If any
                    // closed row lies above the tapped one, for example row 1 open and row 4
                    // tapped, the list scrolls to row 4 and the flag is passed on to the lyrics
                    // handler.
                    if (!collapse) {
                        val temp: ArrayList<PlaylistModel> =
                            adapter.items!!
                        for (i in temp.indices) {
                            if (temp[i].viewLyrics == true) {
                                temp[i].viewLyrics = false
                                adapter.notifyItemChanged(i)
                                if (i < actionIndex) {
                                    scrollToPosition = true
                                }
                            }
                        }
                    }
                    if (scrollToPosition) {
                        adapter.recyclerView!!.scrollToPosition(actionIndex)
                    }
                    collapse = adapter.items?.get(actionIndex)?.viewLyrics == true
                    if (!collapse) {
                        // Opening a row requests lyrics for its _id. LyricsResponseHandler gets
                        // the adapter, holder, index and scroll flag, and DeleteMylogHandler gets
                        // the adapter, the index and 1; viewLyrics is not set here but left to
                        // those handlers.
                        val songId: String = adapter.items!![actionIndex]._id!!
                        val context = holder.binding.root.context
                        ApiManager.getInstance().requestLyrics(
                            context,
                            songId,
                            LyricsResponseHandler(
                                adapter,
                                holder,
                                actionIndex,
                                scrollToPosition
                            ),
                            DeleteMylogHandler(adapter, actionIndex, 1)
                        )
                    } else {
                        // Closing a row clears its flag and its stored lyrics, then rebinds only
                        // that row.
                        adapter.items?.get(actionIndex)?.viewLyrics = false
                        adapter.items?.get(actionIndex)?.lyrics = ""
                        adapter.notifyItemChanged(actionIndex)
                    }
                }
            }
            // A snackbar's action: the action runs, then the snackbar is dismissed.
            19 -> (receiver as Snackbar).apply {
                (payload as View.OnClickListener).onClick(v)

                dismiss()
            }
            // A companion end card's close button.
            20 -> (receiver as CompanionAdView).dispatchEvent(ClosedEvent(payload as ResolvedCompanion))
            else -> {
                // Any clickType outside 0 to 20 lands here, so the receiver must then be a
                // PromotionDto and the payload a PromotionPagerAdapter, whose context opens the
                // link.
                payload as PromotionPagerAdapter
                receiver as PromotionDto

                receiver.openLink(payload.context, true)
            }
        }
    }

}
