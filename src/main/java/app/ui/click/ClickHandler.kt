/*
 * Routes clicks from many screens through one View.OnClickListener, choosing the behaviour from
 * the integer `type` and casting `target` to the class that behaviour expects. A type paired with
 * a target of another class throws ClassCastException. The branches close podcast fragments,
 * toggle the emoji panel, open detail or web activities, send analytics events, push fragments
 * onto a parent's back stack, and run the register, modify, delete and attach flows of
 * WriteStoryAct. Any type without its own branch is handled as an EventPopupDialog click. The
 * handler keeps no state beyond the two constructor values, so one instance can be set on several
 * views of the same screen.
 */
package app.ui.click

import android.content.Intent
import android.net.Uri
import android.view.View
import app.appbar.ChartRecommendationPodCastPage
import app.appbar.EventPopupDialog
import app.appbar.PopupCarouselAdapter
import app.board.AttachView
import app.board.ImageViewerDialog
import app.board.PostImageView
import app.callbacks.PostUploadCallback
import app.callbacks.UpdatePostUploadCallback
import app.callbacks.WriteStoryConfirmAction
import app.callbacks.WriteStoryChoiceListener
import app.callbacks.WriteStoryUploadCallback
import app.callbacks.WriteStoryUpdateCallback
import app.exitpopup.ExitPopupDialog
import logging.Logger
import naver.NaverSdkManager
import app.podcast.detail2.PodCastChartDetailFragment
import app.podcast.detail2.ProgramDetailFragment
import app.podcast.detail2.InstagramPostFragment
import app.podcast.detail2.PodCastDetailTabFragment
import app.podcast.detail2.PodCastListFragment
import app.podcast.detail2.PodcastVideoClipFragment
import app.podcast2.getAppViewModel
import app.podcast2.startActivityWithTransition
import ads.mraid.CloseableContainer
import ads.popup.ListSheetDialog
import com.selrelix.zenneto.R
import com.selrelix.zenneto.ui.activities.MainAct
import com.selrelix.zenneto.ui.activities.PodCastDetailAct
import com.selrelix.zenneto.ui.activities.WriteStoryAct
import com.selrelix.zenneto.ui.home.CategoryPodCast
import com.selrelix.zenneto.ui.member.webkit.HeaderHoldWebAct
import com.selrelix.zenneto.ui.menu.MenuHomeFragment
import com.selrelix.zenneto.ui.menu.timetable.TimeTableSubFragment
import com.selrelix.zenneto.ui.podcast.fragments.PodCastCategoryFragment
import com.selrelix.zenneto.ui.search.model.InstagramItem
import com.selrelix.zenneto.ui.search.model.PodcastProgramsItem
import com.selrelix.zenneto.viewmodels.HomeViewModel
import com.selrelix.zenneto.viewmodels.ClipPlayerViewModel
import com.selrelix.zenneto.viewmodels.SortOptionViewModel
import com.navercorp.nid.oauth.view.NidOAuthLoginButton
import java.io.File

/**
 * Holds the object a click acts on and the code that picks the branch; `target` is untyped and is
 * only checked by the cast inside each branch.
 */
class ClickHandler(val target: Any, val type: Int) : View.OnClickListener {

    /**
     * Dispatches on `type` alone; the clicked view is used only for its context, id, visibility or
     * tag, depending on the branch.
     */
    override fun onClick(v: View) {
        when (type) {
            0x01 -> {
                val fragment = (target as TimeTableSubFragment)
                fragment.binding?.adLayout?.let {
                    // The web page opens only while the no-ad placeholder is visible; if the
                    // binding or ad layout is null, the click does nothing.
                    if(it.llNoAd?.visibility == View.VISIBLE){
                        val context = v.context
                        val intent = Intent(context, HeaderHoldWebAct::class.java).apply {
                            putExtra("url", MenuHomeFragment.URL_ZENNETO_STUIO)
                            putExtra("type", HeaderHoldWebAct.GSTUDIO)
                        }
                        context.startActivity(intent)
                    }
                }
            }
            // Sends an analytics event before closing the fragment; the event is skipped, but the
            // fragment still closes, when the fragment has no activity.
            0x03 -> {
                val fragment = (target as InstagramPostFragment)
                fragment.activity?.let {
                    val viewModel: HomeViewModel? = it.application.getAppViewModel()
                    viewModel?.sendRaasAT(it.applicationContext,"A3", "", "1_4", "", "")
                }
                fragment.finish()
            }
            0x04 -> {
                val fragment = (target as PodCastCategoryFragment)
                fragment.finish()
            }
            0x05 -> {
                val fragment = (target as PodCastChartDetailFragment)
                fragment.finish()
            }
            // Toggles the emoji popup; the checkbox state and the container height are updated
            // together so the input row matches the popup.
            0x06 -> {
                val fragment = (target as PodCastDetailTabFragment)
                val emoticonPopup = fragment.emoticonPopup
                if (emoticonPopup.isShowing) {
                    fragment.binding?.podcastDetailBottomInputEmoji?.setChecked(false)
                    // Setting the height to 0 collapses the space the emoji container held while
                    // the popup was showing.
                    fragment.binding?.podcastDetailBottomEmojiContainer?.layoutParams?.height = 0
                    fragment.binding?.podcastDetailBottomEmojiContainer?.requestLayout()
                    emoticonPopup.dismiss()
                } else {
                    fragment.binding?.podcastDetailBottomInputEmoji?.setChecked(true)
                    fragment.binding?.podcastDetailBottomEmojiContainer?.let {
                        val keyboardHeightTracker = fragment.keyboardHeightTracker
                        // The container takes the last keyboard height only when the keyboard is
                        // hidden, so the panel fills the space the keyboard would use; while the
                        // keyboard is up, the height is left as it is.
                        if(keyboardHeightTracker != null && !keyboardHeightTracker.isShowingIme){
                            it.layoutParams?.height = keyboardHeightTracker.lastImeHeight
                            it.requestLayout()
                        }
                    }
                    emoticonPopup.show()
                }
            }
            0x07 -> {
                (target as PodCastListFragment).finish()
            }
            0x08 -> {
                (target as ProgramDetailFragment).loadProgram()
            }
            0x09 -> {
                // The page value is read from the clicked view's context before the fragment is
                // closed, and is then passed as an analytics parameter.
                val playerPage: String = (target as PodcastVideoClipFragment).getClipPlayerPage(v.context)
                (target as PodcastVideoClipFragment).let {
                    it.activity?.let { activity ->
                        val viewModel: HomeViewModel? = activity.application.getAppViewModel()
                        viewModel?.sendRaasAT(activity.applicationContext,"A3", "", playerPage, "", "")
                    }
                    it.finish()
                }
            }
            0x0A -> {
                val podcastProgramsItem = (target as PodcastProgramsItem)
                Logger.info("click curation title : ${podcastProgramsItem.title}")
            }
            0x0B -> {
                val button = (target as NidOAuthLoginButton)
                // Authenticates with the first of the two static values that is non-null; when
                // both are null, the click does nothing.
                NidOAuthLoginButton.N?.let {
                    NaverSdkManager.authenticate(button.context, it)
                } ?: run {
                    NidOAuthLoginButton.O?.let {
                        NaverSdkManager.authenticate(button.context, it)
                    }
                }
            }
            // Opens the detail activity with the instagram_post fragment type and the tapped item
            // as extras, using the shared transition helper.
            0x0C -> {
                val context = v.context
                val intent = Intent(v.context, PodCastDetailAct::class.java)
                PodCastDetailAct.putPodCastDetailFragmentType(intent, "instagram_post")
                PodCastDetailAct.putPodCastSelectedInstagram(intent, target as InstagramItem)
                startActivityWithTransition(context, intent, null)
            }
            0x0D -> {
                ((target as ImageViewerDialog).dismiss())
            }
            0x0E -> {
                (target as PostImageView).deleteListener?.invoke()
            }
            0x0F -> {
                (target as ClipPlayerViewModel.PlayerControls).visibilityData.setValue((v.visibility==View.VISIBLE))
            }
            0x14 -> {
                val act = (target as WriteStoryAct)
                // One handler serves several views of the write screen; the clicked view's id
                // picks the action, and a view matching none of the ids is ignored.
                if(v.id==act.binding.tvRegister.id){
                    // A hidden register button swallows the tap, so no upload can start from it.
                    if(act.binding.tvRegister.visibility==View.GONE) return
                    // The title is checked before the description, so an empty title and an empty
                    // description produce only the title popup.
                    if (act.binding.etTitle.text.toString().length == 0){
                        act.showSimplePopup("잠깐만요!", "제목을 입력해주세요.", false)
                    }else if (act.binding.etDesc.text.toString().length == 0){
                        act.showSimplePopup("잠깐만요!", "내용을 입력해주세요.", false)
                    }else {
                        var hasAttachment = false
                        // Counts as a new attachment only an AttachView that has a URI but no URL;
                        // views already holding a URL are images that were uploaded before.
                        for (i in 0 until act.binding.attachLayout.childCount) {
                            val child = act.binding.attachLayout.getChildAt(i)
                            if (child is AttachView) {
                                // 새로 추가된 이미지의 경우 (URL이 null이고 URI가 있는 경우)
                                if (child.imageUrl == null && child.imageUri != null) {
                                    hasAttachment = true
                                }
                            }
                        }

                        // The progress background is made visible only when a new image has to be
                        // uploaded; otherwise it is made invisible.
                        if (hasAttachment) {
                            act.binding.progressBgLayout.visibility = View.VISIBLE
                        } else {
                            act.binding.progressBgLayout.visibility = View.INVISIBLE
                        }


                        // 로딩 화면 표시
                        val boardPost = act.boardPost
                        // With no loaded post, this is a new post; otherwise the existing post is
                        // updated.
                        if (boardPost == null) {
                            act.binding.loadingLayout.visibility = View.VISIBLE
                            val title = act.binding.etTitle.text.toString()
                            val content = act.binding.etDesc.text.toString()

                            // The new-post path decides on uploading by the attachment manager's
                            // count, not by the layout scan above.
                            if (act.attachmentManager.count > 0) {
                                // 첨부 파일 복사 및 업로드 처리
                                val attachmentFiles: List<File> = act.imageFileManager.copyAllAttachmentsToFiles(act.attachmentManager.getUris())

                                // If no file could be copied the upload is skipped, the loading
                                // layout hidden and a message shown.
                                if (attachmentFiles.isEmpty()) {
                                    act.binding.loadingLayout.visibility = View.GONE
                                    act.showSimplePopup("잠깐만요!", "이미지를 처리하지 못했어요.", false)
                                } else {
                                    // Text and title go to the callback, so the post is written
                                    // only after the images finish uploading.
                                    act.imageUploader.uploadImages(attachmentFiles, PostUploadCallback(act, title, content))
                                }
                            } else {
                                // 파일이 없는 경우 빈 리스트 전달
                                act.postRepository.writePost(act.boardCode, title, content,
                                    emptyList(), emptyList(), WriteStoryUploadCallback(act))
                            }
                        } else {
                            // If the post number is null, the click ends here without a loading
                            // screen or a request.
                            val postNo = boardPost.no?.toInt()
                            if (postNo != null) {
                                // 로딩 화면 표시
                                act.binding.loadingLayout.visibility = View.VISIBLE
                                val title = act.binding.etTitle.text.toString()
                                val content = act.binding.etDesc.text.toString()

                                // 기존 이미지와 새 이미지 처리
                                val attachImages: ArrayList<String> = ArrayList()
                                val attachTimes: ArrayList<Long> = ArrayList()
                                val imageUris: MutableList<Uri> = mutableListOf()

                                // 현재 첨부 파일들을 처리
                                for (i in 0 until act.binding.attachLayout.childCount) {
                                    val child = act.binding.attachLayout.getChildAt(i)
                                    // Splits the children into kept images and new images. For
                                    // example, one child with a URL and two with URIs give
                                    // attachImages of size 1, attachTimes [100] and imageUris of
                                    // size 2.
                                    if (child is AttachView) {
                                        // 기존 이미지는 URL만 전달
                                        if (child.imageUrl != null) {
                                            attachImages.add(child.imageUrl!!)
                                            // Each kept URL gets exactly one time entry, so
                                            // attachImages and attachTimes stay the same length
                                            // and index-aligned.
                                            attachTimes.add(100L) // 기본값
                                        }
                                        // 새 이미지는 URI로 저장
                                        else if (child.imageUri != null) {
                                            imageUris.add(child.imageUri!!)
                                        }
                                    }
                                }

                                // 새로 추가된 이미지가 있는 경우
                                if (imageUris.isNotEmpty()) {
                                    // New images are copied one by one into a prepared folder; a
                                    // URI whose copy returns null is dropped.
                                    val existingFolder: File = act.imageFileManager.prepareAttachmentsFolder()

                                    val attachmentFiles: ArrayList<File> = ArrayList()
                                    for (uri in imageUris) {
                                        val file = act.imageFileManager.copyUriToFile(uri, existingFolder)
                                        if (file != null) {
                                            attachmentFiles.add(file)
                                        }
                                    }
                                    // Upload continues with whatever copied: if one of two copies
                                    // fails, only one file is uploaded. The error popup shows only
                                    // when every copy failed.
                                    if (attachmentFiles.isEmpty() && !imageUris.isEmpty()) {
                                        act.binding.loadingLayout.visibility = View.GONE
                                        act.showSimplePopup("잠깐만요!", "이미지를 처리하지 못했어요.", false)
                                    } else {
                                        // The callback carries the kept URLs, times, post number
                                        // and text so the update can be sent after the new images
                                        // are uploaded.
                                        act.imageUploader.uploadImages(attachmentFiles, UpdatePostUploadCallback(
                                            act, attachImages, attachTimes, postNo, title, content))
                                    }
                                } else {
                                    // 기존 이미지만 있는 경우 바로 업데이트
                                    act.postRepository.updatePost(act.boardCode, postNo, title, content,
                                        attachImages, attachTimes, WriteStoryUpdateCallback(act))
                                }
                            }
                        }
                    }
                }else if(v.id==act.binding.tvModiify.id){
                    // Modify is ignored while the modify layout is GONE, and does nothing when no
                    // post is loaded.
                    if(act.binding.modifyLayout.visibility==View.GONE) return
                    act.boardPost?.let{
                        // Posts whose device type is "P" cannot be modified here; only a popup is
                        // shown.
                        if(it.deviceType.equals("P")){
                            act.showSimplePopup("잠깐만요!", "PC에서 작성했던 사연은 모바일에서 수정할 수 없어요.", false)
                        }else{
                            // The confirm action is built with code 2; the modify itself runs only
                            // if the user confirms the dialog.
                            act.showConfirmPopup("수정할까요?", "등록된 내용을 확인하고 수정할 수 있어요.", null, null, WriteStoryConfirmAction(act, 2))
                        }
                    }
                }else if(v.id==act.binding.tvDelete.id){
                    // Delete is ignored while the modify layout is GONE; past that check the post
                    // is dereferenced with !!.
                    if(act.binding.modifyLayout.visibility==View.GONE) return
                    val boardPost = act.boardPost!!
                    if(boardPost.deviceType.equals("P")){
                        act.showSimplePopup("잠깐만요!", "PC에서 작성했던 사연은 모바일에서 삭제할 수 없어요.", false)
                    }else{
                        // The confirm action is built with code 1, so delete runs only after
                        // confirmation.
                        act.showConfirmPopup("삭제할까요?", "등록된 내용을 삭제할까요?", null, null, WriteStoryConfirmAction(act, 1))
                    }
                }else if(v.id==act.binding.backLayout.id){
                    // The back area uses the same path as the activity's own back handling.
                    act.handleBackPress()
                }
                else if(v.id==act.binding.addAttachLayout.id){

                    // The two choices are copied into an ArrayList because the sheet's factory
                    // takes that type; the listener receives the user's pick.
                    val contents  = arrayOf("사진","카메라")
                    val contents_list = ArrayList<String>()
                    contents_list.addAll(contents.toList())

                    val listSheetDialog = ListSheetDialog.newInstance(contents_list)
                    listSheetDialog.setBottomSheetClickListener(WriteStoryChoiceListener(act))
                    // The sheet is shown on the activity's fragment manager with an empty tag.
                    listSheetDialog.show(act.supportFragmentManager,"")
                }
            }
            0x15 -> {
                v?.let{
                    // Only the positive and negative view ids act; a click on any other view
                    // inside the dialog is ignored.
                    when(it.id){
                        R.id.tvPositive->{
                            (target as ExitPopupDialog).onPositiveClicked(true)
                        }
                        R.id.tvNegative->{
                            (target as ExitPopupDialog).onNegativeClicked()
                        }
                    }
                }
            }
            0x16 -> {
                // Passes both the container and the clicked view to the static close handler.
                CloseableContainer.onCloseClicked(target as CloseableContainer, v)
            }

            0x19 -> {
                val viewModel = (target as SortOptionViewModel)
                // Builds the title list at click time and posts it through the LiveData, so
                // observers open the sort options with current titles.
                val options = viewModel.createSortTitleList()
                viewModel.sortButtonClickData.setValue(options)
            }
            0x1A -> {
                val item = (target as CategoryPodCast)
                // Nothing happens without a parent fragment, since the new fragment is added to
                // the parent's child fragment manager.
                item.fragment?.parentFragment?.let{
                    item.fragment?.activity?.let {
                        val viewModel: HomeViewModel? = it.application.getAppViewModel()
                        viewModel?.sendRaasAT(it.applicationContext, "A9", "", "3", "4", "")
                    }
                    // The category fragment is added on top in the podcasts container and put on
                    // the back stack, so Back removes it and shows the screen underneath again.
                    it.childFragmentManager.run {
                        beginTransaction()
                            .add(R.id.podcastsContainer, PodCastCategoryFragment())
                            .addToBackStack(null)
                            .commit()
                    }
                    // A second analytics event is sent through requireActivity, which throws if
                    // the parent fragment is no longer attached.
                    val appViewModel:HomeViewModel? = it.requireActivity().application.getAppViewModel()
                    appViewModel?.sendFAEvent("podcast_main", "podcast_main", "click_category_more")
                }
            }
            0x1B -> {
                val item = (target as ChartRecommendationPodCastPage)

                // Same pattern as the category branch: inside `run`, `it` is still the parent
                // fragment, so the view model and context come from the parent.
                item.fragment?.parentFragment?.let {
                    it.childFragmentManager.run {
                        beginTransaction()
                            .add(R.id.podcastsContainer, PodCastChartDetailFragment())
                            .addToBackStack(null)
                            .commit()
                        val viewModel:HomeViewModel? = it.requireActivity().application.getAppViewModel()
                        viewModel?.sendFAEvent("podcast_main", "podcast_main", "click_popular_program")
                        // The second analytics event is sent only when the parent still has a
                        // context.
                        it.context?.let { context ->
                            viewModel?.sendRaasAT(context, "A9", "", "3", "3", "") // 인기 프로그램 클릭
                        }
                    }
                }
            }
            0x1C -> {
                (target as PopupCarouselAdapter.PopupViewHolder).let {
                    // Only the close image view reports, passing the view's tag to the listener;
                    // other views in the holder are ignored.
                    if((v != null) && (v.id == R.id.ivClose))
                        it.popupclickListener?.onPositiveClicked(v.tag)
                }
            }

            //default case
            else -> {
                (target as EventPopupDialog)
                // Clicks are ignored once the host activity is null, finishing or destroyed, so
                // the dialog and its listener are not used against an activity that is going away.
                if(target.activity==null || target.activity?.isFinishing == true || target.activity?.isDestroyed == true) return
                if(v!=null && v.id==R.id.v1){
                    // The listener is told about the cancel before the dialog is dismissed.
                    target.popupclickListener?.onCanceled()
                    target.dismiss()
                }else if(v!=null && v.id==R.id.vCheck){
                    target.binding?.vCheck?.let{
                        // The check view works as a toggle through its selected state; other code
                        // reads that state.
                        it.isSelected = !it.isSelected
                    }
                }else if(v!=null && v.id==R.id.iv1){
                    target.binding?.also{
                        val currentItem = it.viewpager.currentItem
                        // The pager index is bounds-checked against the popup list because it can be
                        // shorter than the pager's current position.
                        if (currentItem < 0 || currentItem>= target.list.size) return
                        val popup = target.list.get(currentItem)
                        // A popup without an event goes to the listener; one with an event is
                        // forwarded only when the host is MainAct, and for any other host the
                        // click does nothing.
                        if (popup.event == null) {
                            target.popupclickListener?.onPositiveClicked(popup)
                        } else {
                            if (target.activity is MainAct) {
                                (target.activity as MainAct).onEventClick("popup")
                            }
                        }
                    }
                }
            }
        }
    }

}
