/*
 * Binds one board post row in the podcast detail list as a fake message row, a write button, a
 * notice row or an owner story row. Each bind first hides every section and clears its click
 * listeners, then turns on only the section picked by the post's no, isNotice and seqIndex. Every
 * clickable view shares one ClickDispatcher built with this holder, and boardPost and noticeUrl
 * are public fields filled during bind.
 */
package app.player.listeners

import android.view.View
import app.databinding.NoticeStoryBinding
import app.download.list.ClickDispatcher
import logging.Logger
import com.selrelix.zenneto.models.podcast.BoardPost
import com.selrelix.zenneto.ui.seltevik.SelteVikHelper
import com.selrelix.zenneto.viewmodels.PodcastDetailViewModel
import app.radio.data.BroadcastStateStore

class PodcastStoryReportViewHolder(binding: NoticeStoryBinding) :
    BindingViewHolder(binding) {
    override fun castViewDataBinding(): NoticeStoryBinding = binding as NoticeStoryBinding
    /**
     * One listener instance serves every clickable view in the row, and it is given the holder
     * itself rather than a particular post.
     */
    val onClickListener: View.OnClickListener = ClickDispatcher(17, binding, this)
    var boardPost: BoardPost? = null
    /**
     * Stays empty until a bind finds a notice URL, and a later bind without one keeps the earlier
     * value.
     */
    var noticeUrl = ""

    fun bindBoardPost(item: BoardPost?, position: Int, viewModel: PodcastDetailViewModel?) {
        viewModel?.lastPodCast?.storyGuide?.let { guide ->
            guide.noticeUrl?.let {
                noticeUrl = it
            }
        }

        boardPost = item
        val dataBinding = castViewDataBinding()
        // A null item leaves every view as the previous bind set it, although boardPost still
        // becomes null.
        item?.let { podcastDetailBannerInfo->
            dataBinding.noticeTitleLayout.visibility = View.GONE
            dataBinding.noticeLayout.visibility = View.GONE
            dataBinding.noticeLayout.setOnClickListener(null)

            dataBinding.buttonLayout.visibility = View.GONE
            dataBinding.tvWrite.setOnClickListener(null)

            dataBinding.storyTitleLayout.visibility = View.GONE
            dataBinding.storyLayout.visibility = View.GONE
            dataBinding.storyLayout.setOnClickListener(null)

            dataBinding.messageLayout.visibility = View.GONE
            dataBinding.tvMessage.setOnClickListener(null)

            // 항상 담당자사연 기능을 제공한다.
            dataBinding.dotLayout.setOnClickListener(null)
            // tvNotice gets the listener on every non-null bind, whatever branch follows.
            dataBinding.tvNotice.setOnClickListener(onClickListener)

            when (podcastDetailBannerInfo.no) {
                -999 -> {
                    //fake 유
                    dataBinding.messageLayout.visibility = View.VISIBLE
                    dataBinding.tvMessage.text = podcastDetailBannerInfo.title
                }
                -998 -> {
                    //사연쓰기 유
                    dataBinding.buttonLayout.visibility= View.VISIBLE
                    dataBinding.tvWrite.setOnClickListener(onClickListener)

                }
                else -> {
                    //fake 무
                    dataBinding.tvMessage.text = ""
                    // A null isNotice counts as not a notice and falls through to the story
                    // branch.
                    if(podcastDetailBannerInfo.isNotice == true) {
                        //공지
                        if(podcastDetailBannerInfo.seqIndex== "-1") {

                            // A seqIndex of "-1" shows only the heading layout, with no click
                            // listener.
                            dataBinding.noticeTitleLayout.visibility = View.VISIBLE

                        }else {

                            dataBinding.noticeLayout.visibility = View.VISIBLE
                            dataBinding.noticeLayout.setOnClickListener(onClickListener)

                            dataBinding.tvNoticeTitle.text = podcastDetailBannerInfo.title
                        }

                    } else {
                        //주인사연
                        if(podcastDetailBannerInfo.seqIndex== "-1") {
                            dataBinding.storyTitleLayout.visibility = View.VISIBLE
                        }else {
                            // The avatar, background and border come from the store's attendance
                            // user, not from the post, and each falls back to code 0 when the info
                            // is missing.
                            var chatAvatar = SelteVikHelper.getAvatarChatResource(BroadcastStateStore.getInstance().attendanceUserInfo?.avatarCode ?: 0)
                            var chatBgResId = SelteVikHelper.getChatBgResource16(BroadcastStateStore.getInstance().attendanceUserInfo?.bgCode ?: 0)
                            var chatBorder = SelteVikHelper.getChatBorderResource16(BroadcastStateStore.getInstance().attendanceUserInfo?.bordercode ?: 0)

                            dataBinding.avatarLayout.setBackgroundResource(chatBgResId)

                            dataBinding.vAvatar.setBackgroundResource(chatAvatar)
                            dataBinding.vBorder.setBackgroundResource(chatBorder)

                            dataBinding.storyLayout.visibility = View.VISIBLE
                            dataBinding.storyLayout.setOnClickListener(onClickListener)

                            dataBinding.tvStoryTitle.text = podcastDetailBannerInfo.title



                            var date = ""
                            // For "2020/12/31 10:20:25" the substrings give "20", "12" and "31",
                            // so the label reads "20.12.31". A string of 10 characters or fewer
                            // leaves the label empty.
                            podcastDetailBannerInfo.regDate?.let { d->
                                if (d.length > 10) {
                                    //2020/12/31 10:20:25
                                    val yyyy = d.substring(2, 4)
                                    val MM = d.substring(5, 7)
                                    val dd = d.substring(8, 10)
                                    Logger.debug("$yyyy.$MM.$dd")
                                    date = "$yyyy.$MM.$dd"

                                }
                            }
                            dataBinding.tvUserInfo.text = date

                            // The dot menu is clickable only on a story row with real content.
                            dataBinding.dotLayout.setOnClickListener(onClickListener)
                        }

                    }
                }
            }

        }

    }
}
