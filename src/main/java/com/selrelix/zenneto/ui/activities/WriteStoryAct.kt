/*
 * Runs a screen where a member writes, views or edits a board post, or views a notice read-only.
 * onCreate reads the intent extras, links the view model's title and description to the two edit
 * fields, chooses the admin or member layout and asks BoardRepository for the existing post's
 * detail. Images come from the photo picker, the gallery or the camera and pass through
 * onImagesSelected or addAttachments into AttachManager and the attach layout. removeImageByUrl
 * keeps the image layout, the attach layout and the manager in step. For a new post, each text
 * change saves a draft through DraftStore, and on start a dialog offers to resume a stored draft.
 */
package com.selrelix.zenneto.ui.activities

import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import app.base.BaseActivity
import com.selrelix.zenneto.R
import com.selrelix.zenneto.models.WriteStoryViewModel
import com.selrelix.zenneto.models.podcast.BoardPost
import com.selrelix.zenneto.ui.seltevik.SelteVikHelper
import app.databinding.EditPostBinding
import kotlinx.coroutines.Job
import app.ui.click.ClickHandler
import logging.Logger
import app.dialog.MessageDialogFragment
import app.callbacks.ActionCallbackListener
import app.callbacks.FinishWithResultListener
import app.callbacks.WriteStoryDialogListener
import app.callbacks.WriteStoryUploadCallback
import app.callbacks.WriteStoryUpdateCallback
import app.dialog.DialogType
import app.radio.data.BroadcastStateStore
import app.board.AttachView
import app.board.ImageUploader
import app.board.AttachManager
import app.board.DraftStore
import app.board.AttachmentFileManager
import app.board.PostImageView
import app.board.BoardRepository
import app.board.ImageViewerDialog
import app.board.PostDetailListener
import app.playlist.NetworkUtil

/**
 * All state sits in the fields below. onCreate must run first, because the lateinit fields are
 * assigned there and every other method reads them.
 */
class WriteStoryAct : BaseActivity() {


    //region 변수들

    private val viewModel: WriteStoryViewModel by viewModels()

    /**
     * Assigned in onCreate before any listener that reads it is attached.
     */
    lateinit var binding: EditPostBinding
    /**
     * Takes a copy of the description text each time an image viewer is opened from an attachment.
     */
    var boardContent: String? = null
    /**
     * The post passed in the "post" extra. Null means a new post. That case turns on draft saving,
     * the draft offer and write mode, and it sends back presses through the confirm popup.
     */
    var boardPost: BoardPost? = null
    /**
     * Taken from the "boardCode" extra or, when that is empty, from the post's own code. It is
     * passed to writePost and updatePost.
     */
    var boardCode: String = ""
    lateinit var attachmentManager: AttachManager
    lateinit var draftManager: DraftStore
    var uploadJob: Job? = null
    /**
     * The FileProvider URI handed to the camera. It is saved with the instance state, so a result
     * that arrives after the screen is recreated can still find it. It is cleared after every
     * camera result.
     */
    var cameraImageUri: Uri? = null
    lateinit var postRepository: BoardRepository
    lateinit var imageUploader: ImageUploader
    lateinit var imageFileManager: AttachmentFileManager
    /**
     * Starts false. setMemberUi sets it to true for a new post, and while it is true setMemberUi
     * enables editing and the attachment area.
     */
    var isWriteMode: Boolean = false
    /**
     * Read from the IS_NOTICE extra. When set, the screen is the read-only admin layout, loads the
     * notice detail and closes at once on back.
     */
    var isNotice: Boolean = false

    //endregion


    //region Activity 영역


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Only the pending camera URI is stored. onCreate reads it back under the same key.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        cameraImageUri?.let { outState.putString("cameraImageUri", it.toString()) }
    }

    companion object {
        /**
         * 0 is the same value as RESULT_CANCELED, so a caller gets that result unless setResult is
         * called again later.
         */
        const val NONE_CODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sets the result at the start, with the original intent. Any path that finishes without a
        // later setResult still reports NONE_CODE.
        setResult(NONE_CODE, this.intent)
        cameraImageUri = savedInstanceState?.getString("cameraImageUri")?.let { Uri.parse(it) }

        binding = EditPostBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // AttachManager needs the file manager, so the file manager must be created first.
        imageFileManager = AttachmentFileManager(filesDir, contentResolver)
        attachmentManager = AttachManager(imageFileManager)
        draftManager = DraftStore(this)
        postRepository = BoardRepository()
        imageUploader = ImageUploader()

        // Gives the main area side and bottom padding from the system bars, with no top padding.
        // The insets are returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main_area_layout)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(systemBars.left, 0, systemBars.right, systemBars.bottom)
            insets
        }

        if (intent.hasExtra("IS_NOTICE")) {
            isNotice = intent.getBooleanExtra("IS_NOTICE", false)
        }
        if (intent.hasExtra("post")) {
            // On API 33 and above the type-safe getParcelableExtra is used, and on older levels
            // the untyped form.
            boardPost = if (Build.VERSION_CODES.TIRAMISU <= Build.VERSION.SDK_INT) {
                intent.getParcelableExtra("post", BoardPost::class.java)
            } else {
                intent.getParcelableExtra("post")
            }
        }
        if (intent.hasExtra("boardCode")) boardCode = intent.getStringExtra("boardCode").toString()
        // Falls back to the post's code only when the extra was missing or empty. For example,
        // with no boardCode extra and a post whose boardCode is "B1", boardCode becomes "B1".
        if (NetworkUtil.isEmpty(boardCode)) {
            boardPost?.let { if (NetworkUtil.isNotEmpty(it.boardCode)) boardCode = it.boardCode!! }
        }

        // The observers write back into the fields whose watchers call updateTitle and
        // updateDescription. They rely on the view model not re-emitting a value it already holds,
        // or the two would loop. A text the field already shows is not set again: the first value
        // arrives when the screen starts, after the draft watchers are attached, and would save the
        // empty fields over the draft that the screen offers.
        viewModel.title.observe(this) { if (it != binding.etTitle.text.toString()) binding.etTitle.setText(it) }
        viewModel.description.observe(this) { if (it != binding.etDesc.text.toString()) binding.etDesc.setText(it) }

        binding.etTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Titles stay on one line. Typing "a\nb" rewrites the field to "a b". That setText
                // runs this watcher again with text that has no newline, so the second pass stops,
                // and updateTitle receives "a b" both times.
                val tempText = s.toString().replace("\n", " ")
                if (!s.toString().equals(tempText)) binding.etTitle.setText(tempText)
                viewModel.updateTitle(tempText)
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        binding.etDesc.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The description keeps its line breaks and goes to the view model as typed.
                viewModel.updateDescription(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // The date row stays hidden unless an existing post carries a non-empty regDate.
        binding.tvDate.text = ""
        binding.tvDate.visibility = View.GONE
        boardPost?.let {
            if (NetworkUtil.isNotEmpty(it.regDate)) {
                binding.tvDate.text = it.regDate
                binding.tvDate.visibility = View.VISIBLE
            }
        }

        // Seeds the view model with the listed title. The title observer then copies it into
        // etTitle.
        boardPost?.title?.let { viewModel.updateTitle(it) }

        // The title starts multi-line for reading. setMemberUi switches it to single-line in write
        // mode.
        setEditText(Integer.MAX_VALUE)

        // All five buttons share one ClickHandler, which is built with this activity.
        binding.backLayout.setOnClickListener(buttonClickListener)
        binding.tvRegister.setOnClickListener(buttonClickListener)
        binding.tvModiify.setOnClickListener(buttonClickListener)
        binding.tvDelete.setOnClickListener(buttonClickListener)
        binding.addAttachLayout.setOnClickListener(buttonClickListener)

        if (isNotice) {
            setAdminUi()
            boardPost?.let {
                postRepository.loadNoticeDetail(it, object : PostDetailListener {
                    // A notice's detail holds its text; the title stays the one from the list.
                    override fun onSuccess(content: String?, imageUrls: List<String>?) {
                        binding.etDesc.setText(content)
                    }

                    override fun onError(message: String?) {
                        showSimplePopup("잠깐만요!", message ?: "", false)
                    }
                })
            }
        } else {
            setMemberUi()
            boardPost?.let { post ->
                postRepository.loadPost(post, object : PostDetailListener {
                    // The detail holds the post's HTML text and its image URLs, which count as
                    // loaded attachments.
                    override fun onSuccess(content: String?, imageUrls: List<String>?) {
                        // The detail text is HTML and is shown as styled text in compact mode.
                        // Null content shows an empty field.
                        binding.etDesc.setText(Html.fromHtml(content ?: "", Html.FROM_HTML_MODE_COMPACT))
                        // The URLs are recorded as loaded attachments, and each one also becomes a
                        // PostImageView in the image layout.
                        attachmentManager.setLoadedImageUrls(imageUrls ?: emptyList())
                        imageUrls?.forEach { addPostImageView(it) }
                    }

                    override fun onError(message: String?) {
                        showSimplePopup("잠깐만요!", message ?: "", false)
                    }
                })
            }
        }

        onBackPressedDispatcher.addCallback(backPressedCallback)
        // These draft watchers are attached after the earlier setText calls in onCreate, so those
        // calls do not save a draft. saveDraft also does nothing for an existing post, so text
        // filled in by the detail callbacks is never saved as a draft.
        binding.etTitle.addTextChangedListener(textChangeWatcher)
        binding.etDesc.addTextChangedListener(textChangeWatcher)

        // Only a new post offers to resume a draft. WriteStoryDialogListener receives the choice
        // between loading the draft and starting over.
        if (boardPost == null) {
            if (draftManager.hasDraft()) {
                val dialog = MessageDialogFragment.newInstance(
                    DialogType.TYPE_OK_CANCEL,
                    "작성중인 사연이 있어요.",
                    "이어서 작성하시겠어요?",
                    "불러오기",
                    "새로작성"
                )
                dialog.setPopupclickListener(WriteStoryDialogListener(this))
                dialog.show(supportFragmentManager, "confirm_popup")
            }
        }

        // Sets the counter from the AttachViews already in the attach layout.
        updateImageCount()
    }

    /**
     * Removing the listeners and callback here stops saveDraft from running during teardown.
     * Temporary camera files are deleted when the screen is destroyed while finishing, so a photo
     * left in them after that point is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        backPressedCallback.remove()
        binding.etTitle.removeTextChangedListener(textChangeWatcher)
        binding.etDesc.removeTextChangedListener(textChangeWatcher)
        // isFinishing is false during a configuration change. A camera file still in use at that
        // time survives the recreation, so the restored cameraImageUri still points to it.
        if (isFinishing) imageFileManager.cleanupTempPhotos()
    }

    //endregion


    //region 함수 영역

    fun setAdminUi() {
        // A notice uses avatar code 0 and is fully read-only. Register and modify controls are
        // hidden, both fields are disabled, and the attach strip and bottom bar are hidden. Only
        // the image layout stays visible.
        val chatDrawable = SelteVikHelper.getAvatarChatResource(0)
        val bgDrawable = SelteVikHelper.getChatBgResource13(0)
        val borderDrawable = SelteVikHelper.getBorderResId13(0)
        binding.avatarLayout.setBackgroundResource(bgDrawable)
        binding.vAvatar.setBackgroundResource(chatDrawable)
        binding.vBorder.setBackgroundResource(borderDrawable)
        binding.tvRegister.visibility = View.GONE
        binding.modifyLayout.visibility = View.GONE
        // The header shows the name of the person who registered the notice.
        boardPost?.let { binding.tvId.text = it.regName }
        binding.etDesc.isEnabled = false
        binding.etTitle.isEnabled = false
        binding.svSttach.visibility = View.GONE
        binding.bottomLayout.visibility = View.GONE
        binding.imageLayout.visibility = View.VISIBLE
    }

    fun setMemberUi() {
        // The avatar, background and border come from the attendance user info, with 0 for each
        // value that is missing.
        val chatDrawable = SelteVikHelper.getAvatarChatResource(BroadcastStateStore.getInstance().attendanceUserInfo?.avatarCode ?: 0)
        val bgDrawable = SelteVikHelper.getChatBgResource13(BroadcastStateStore.getInstance().attendanceUserInfo?.bgCode ?: 0)
        val borderDrawable = SelteVikHelper.getBorderResId13(BroadcastStateStore.getInstance().attendanceUserInfo?.bordercode ?: 0)
        binding.avatarLayout.setBackgroundResource(bgDrawable)
        binding.vAvatar.setBackgroundResource(chatDrawable)
        binding.vBorder.setBackgroundResource(borderDrawable)

        // 읽기/쓰기 모드 판단: 새 글이면 바로 쓰기 모드
        if (boardPost != null && !isWriteMode) {
            binding.tvRegister.visibility = View.GONE
            binding.modifyLayout.visibility = View.VISIBLE
        } else {
            binding.tvRegister.visibility = View.VISIBLE
            binding.modifyLayout.visibility = View.GONE
            isWriteMode = true
        }

        // Also applies when isWriteMode was already true before this call, which is the case after
        // the else branch above has run.
        if (isWriteMode) {
            binding.etDesc.isEnabled = true
            binding.etTitle.isEnabled = true
            setEditText(1)
            binding.svSttach.visibility = View.VISIBLE
            binding.bottomLayout.visibility = View.VISIBLE
            binding.imageLayout.visibility = View.VISIBLE

            // 이미지레이아웃 삭제버튼 활성화
            for (i in 0 until binding.imageLayout.childCount) {
                val child = binding.imageLayout.getChildAt(i)
                // Only PostImageView children change. Other views in the layout keep their state.
                if (child is PostImageView) {
                    child.canEdit = true
                }
            }

            // 기존 이미지 URL들을 첨부 영역에 표시
            if (attachmentManager.getImageUrls().isNotEmpty()) {
                attachmentManager.getImageUrls().forEach { url ->
                    val imageLayout = AttachView(this)
                    imageLayout.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )

                    imageLayout.bind(url)

                    imageLayout.setOnDeleteClickListener {
                        removeImageByUrl(url)
                    }

                    imageLayout.setOnExpandClickListener {
                        // A server image opens in the viewer by its URL string.
                        boardContent = binding.etDesc.text.toString()
                        ImageViewerDialog.newInstance(url).show(supportFragmentManager, "ImageViewerDialog")
                    }

                    binding.attachLayout.addView(imageLayout)
                }

                updateImageCount()
            }
        } else {
            binding.etDesc.isEnabled = false
            binding.etTitle.isEnabled = false
            // Read mode for an existing post: both fields are locked, the title wraps over many
            // lines, and attachment controls are hidden.
            setEditText(Integer.MAX_VALUE)
            binding.svSttach.visibility = View.GONE
            binding.bottomLayout.visibility = View.GONE
            binding.imageLayout.visibility = View.VISIBLE
        }

        // The logged-in user's id replaces the header text when it is known.
        BroadcastStateStore.getInstance().userId?.let { binding.tvId.text = it }
    }

    /**
     * Resets the title height to WRAP_CONTENT so the field resizes when switching modes. With
     * maxLines 1 the field becomes single-line. With Integer.MAX_VALUE it wraps over as many lines
     * as the title needs.
     */
    fun setEditText(maxLines: Int) {
        val layoutParams = binding.etTitle.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        binding.etTitle.layoutParams = layoutParams
        binding.etTitle.maxLines = maxLines
        binding.etTitle.setSingleLine(maxLines == 1)
    }

    private fun updateProgress(progress: Int, message: String) {
        binding.tvProgress.text = message
        // Posted to the view's queue so that the parent has been measured before its width is
        // read.
        binding.progressBgLayout.post {
            val parentView = binding.progressBgLayout.parent as? View

            val lp = binding.progressBgLayout.layoutParams
            // The bar width is the parent width scaled by the percentage. For example, a parent
            // 1000 px wide at progress 45 gives 450 px.
            lp.width = parentView?.width?.times(progress * 0.01f)?.toInt()!!

            binding.progressBgLayout.layoutParams = lp
        }
    }

    /**
     * Takes its arguments in the reverse order from updateProgress.
     */
    fun setProgress(message: String, progress: Int) {
        updateProgress(progress, message)
    }

    /**
     * Resets the bar to width 0 and hides the loading overlay.
     */
    fun hideLoading() {
        updateProgress(0, "")
        binding.loadingLayout.visibility = View.GONE
    }

    /**
     * A null okText or cancelText falls back to the string resources lb_34 and lb_79. onOk runs
     * through an ActionCallbackListener attached to the dialog.
     */
    fun showConfirmPopup(title: String, description: String, okText: String?, cancelText: String?, onOk: () -> Unit) {
        val dialog = MessageDialogFragment.newInstance(
            DialogType.TYPE_OK_CANCEL,
            title,
            description,
            okText ?: getString(R.string.lb_34),
            cancelText ?: getString(R.string.lb_79)
        )
        dialog.setPopupclickListener(ActionCallbackListener(onOk))
        dialog.show(supportFragmentManager, "confirm_popup")
    }

    fun showSimplePopup(title: String, description: String, finishOnOk: Boolean) {
        // Clears the progress bar and hides the loading overlay first, so any popup shown from an
        // upload or load path also ends the loading state.
        updateProgress(0, "")
        binding.loadingLayout.visibility = View.GONE
        val dialog = MessageDialogFragment.newInstance(
            DialogType.TYPE_OK,
            title,
            description
        )
        // Without finishOnOk no click listener is set. With it, FinishWithResultListener receives
        // the activity when the button is pressed.
        if (finishOnOk) {
            dialog.setPopupclickListener(FinishWithResultListener(this))
        }
        dialog.show(supportFragmentManager, "simple_popup")
    }

    /**
     * Counts only the AttachViews in the attach layout and ignores the PostImageViews in the image
     * layout. Three AttachViews show "3/10".
     */
    fun updateImageCount() {
        var attachImageCount = 0
        for (i in 0 until binding.attachLayout.childCount) {
            if (binding.attachLayout.getChildAt(i) is AttachView) {
                attachImageCount++
            }
        }
        binding.tvImageAttach.text = "$attachImageCount/10"
    }

    /**
     * Each image is added full width, and its delete button goes through removeImageByUrl.
     */
    private fun addPostImageView(url: String) {
        val imageView = PostImageView(this)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        imageView.bind(url)
        imageView.setOnDeleteClickListener { removeImageByUrl(url) }
        binding.imageLayout.addView(imageView)
        Logger.debug("### 이미지 추가됨: $url")
    }

    fun removeImageByUrl(url: String) {
        Logger.debug("### 이미지 삭제 (URL): $url")
        // Walks the layout backwards so that removing a child does not shift the indices still to
        // be visited. Every view matching the URL is removed, duplicates included.
        for (i in binding.imageLayout.childCount - 1 downTo 0) {
            val child = binding.imageLayout.getChildAt(i)
            if (child is PostImageView && child.imageUrl == url) {
                binding.imageLayout.removeViewAt(i)
            }
        }
        for (i in binding.attachLayout.childCount - 1 downTo 0) {
            val child = binding.attachLayout.getChildAt(i)
            if (child is AttachView && child.imageUrl == url) {
                binding.attachLayout.removeViewAt(i)
            }
        }
        attachmentManager.removeLoadedImageUrl(url)
        updateImageCount()
    }

    fun saveDraft() {
        // Saves only for a new post while the screen is alive. The check on isFinishing and
        // isDestroyed stops text changes during teardown from writing a draft.
        if (!isFinishing && !isDestroyed && boardPost == null) {
            val title = binding.etTitle.text.toString()
            val description = binding.etDesc.text.toString()
            draftManager.saveDraft(title, description)
        }
    }

    fun submitPost(title: String, description: String, imageUrls: List<String>, fileSizes: List<Long>) {
        // The upload result goes to WriteStoryUploadCallback, which receives this activity.
        postRepository.writePost(boardCode, title, description, imageUrls, fileSizes, WriteStoryUploadCallback(this))
    }

    fun submitUpdate(postId: Int, title: String, description: String, imageUrls: List<String>, fileSizes: List<Long>) {
        // Same as submitPost, but for an existing post identified by postId, with the result going
        // to WriteStoryUpdateCallback.
        postRepository.updatePost(boardCode, postId, title, description, imageUrls, fileSizes, WriteStoryUpdateCallback(this))
    }

    fun pickGalleryImage() {
        if (attachmentManager.isMaxReached()) {
            showSimplePopup(
                "잠깐만요!",
                "이미 10개를 모두 선택했어요.\n삭제 후 다시 선택해주세요.",
                false
            )
        } else {
            // On API 33+ the system photo picker is capped at the free slots. The older
            // GetMultipleContents path has no cap, so onImagesSelected trims the result
            // instead.
            val remainingSlots = attachmentManager.remainingSlots
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val intent = Intent("android.provider.action.PICK_IMAGES")
                intent.type = "image/*"
                // Without the max extra, the system photo picker allows only one image, which also
                // covers the case of a single free slot.
                if (remainingSlots > 1) intent.putExtra("android.provider.extra.PICK_IMAGES_MAX", remainingSlots)
                pickImagesLauncher.launch(intent)
            } else {
                galleryLauncher.launch("image/*")
            }
        }
    }

    fun takePhoto() {
        if (attachmentManager.isMaxReached()) {
            showSimplePopup(
                "잠깐만요!",
                "이미 10개를 모두 선택했어요.\n삭제 후 다시 선택해주세요.",
                false
            )
        } else {
            // Creates the target file and exposes it through the app's FileProvider authority. The
            // URI is stored before launch so the result handler and onSaveInstanceState can both
            // find it.
            val file = imageFileManager.createCameraImageFile()
            val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", file)
            cameraImageUri = uri
            cameraLauncher.launch(uri)
        }
    }

    fun pickFile() {
        // Opens the content picker for any file type.
        filePickerLauncher.launch("*/*")
    }

    // 여러 장의 이미지 선택 처리 (Picker 사용)
    private val pickImagesLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val data = result.data
                val uris = mutableListOf<Uri>()
                // Several selected images arrive in clipData, while a single image arrives in
                // data. A cancelled picker skips this branch entirely.
                val clipData = data?.clipData
                if (clipData != null) {
                    for (i in 0 until clipData.itemCount) {
                        uris.add(clipData.getItemAt(i).uri)
                    }
                } else {
                    data?.data?.let { uris.add(it) }
                }
                onImagesSelected(uris)
            }
        }

    // 갤러리에서 선택한 이미지들을 처리 (ActivityResultContracts 사용)
    private val galleryLauncher =
        registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
            onImagesSelected(uris)
        }

    /**
     * Trims the selection to the free slots. For example, if 5 URIs arrive, remainingSlots is 3
     * and getExcessCount returns 2, the popup reports 3 added and the first 3 URIs are attached.
     */
    fun onImagesSelected(uris: List<Uri>) {
        Logger.debug("### 갤러리에서 선택한 이미지 개수: ${uris.size}")

        // 제한 체크
        val excess = attachmentManager.getExcessCount(uris.size)

        if (excess > 0) {
            showSimplePopup(
                "잠깐만요!",
                "최대 10개까지만 첨부할 수 있어요. ${uris.size - excess}개만 추가했어요.",
                false
            )
        }

        // 최대 개수만 선택
        val selectedUris = uris.take(attachmentManager.remainingSlots)

        if (selectedUris.isNotEmpty()) {
            addAttachments(selectedUris)
        }
    }

    // 파일 선택 처리 (ActivityResultContracts 사용)

    private val filePickerLauncher =
        registerForActivityResult(ActivityResultContracts.GetContent()) { }

    // 이미지 첨부
    fun addAttachments(uris: List<Uri>) {
        // Only the URIs that addUris reports as added get a view, so the views match the manager's
        // list.
        val addedUris = attachmentManager.addUris(uris)

        addedUris.forEach { uri ->

            Logger.debug("### 첨부 이미지 추가: $uri")
            val imageLayout = AttachView(this)
            imageLayout.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            imageLayout.bind(uri)

            // 삭제 버튼 항상 설정 (기존 URL 이미지도 삭제 가능)
            imageLayout.setOnDeleteClickListener {
                // An http URI is treated as an image already on the server, and any other URI as a
                // local pick. This delete removes a view only from the attach layout, unlike
                // removeImageByUrl.
                if (uri.toString().startsWith("http")) {
                    attachmentManager.removeLoadedImageUrl(uri.toString())
                } else {
                    attachmentManager.removeUri(uri)
                }
                binding.attachLayout.removeView(imageLayout)
                updateImageCount()
            }

            imageLayout.setOnExpandClickListener {
                boardContent = binding.etDesc.text.toString()
                // Server images open in the viewer by URL, local ones by their URI.
                val viewer = if (uri.toString().startsWith("http")) {
                    ImageViewerDialog.newInstance(uri.toString())
                } else {
                    ImageViewerDialog.newInstance(uri)
                }
                viewer.show(supportFragmentManager, "ImageViewerDialog")
            }
            binding.attachLayout.addView(imageLayout)
        }

        updateImageCount()
    }

    // 뒤로가기: 콜백으로 관리

    fun handleBackPress() {
        if (isNotice) {
            finish()
        } else {
            if (boardPost == null) {
                if (binding.etTitle.text.toString().trim().isEmpty() &&
                    binding.etDesc.text.toString().trim().isEmpty()
                ) {
                    finish()
                } else {
                    showConfirmPopup(
                        "화면을 나갈까요?",
                        "작성 중인 사연은 이어서 작성하실 수 있어요.",
                        "나가기",
                        "취소"
                    ) { finish() }
                }
            } else finish()
        }
    }

    // 카메라 촬영 결과 처리 (ActivityResultContracts 사용)
    private val cameraLauncher =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { isSuccess ->
            if (isSuccess) {
                cameraImageUri?.let { uri ->
                    Logger.debug("### 카메라로 촬영한 이미지 첨부: $uri")

                    // 제한 체크
                    if (attachmentManager.isMaxReached()) {
                        showSimplePopup(
                            "잠깐만요!",
                            "최대 10개까지만 첨부할 수 있어요.",
                            false
                        )
                        return@let
                    }

                    addAttachments(listOf(uri))
                }
            } else {
                Logger.debug("### 카메라 촬영 취소")
            }
            // Cleared on success, cancel and full list alike, so a later result cannot reuse an
            // old URI.
            cameraImageUri = null
        }

    // Textwatcher

    private val textChangeWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable?) {
            saveDraft()
        }
    }

    // backpresetcallback

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = handleBackPress()
    }

    // onClickListener
    private val buttonClickListener: ClickHandler = ClickHandler(this, 20)

    //endregion

}
