/*
 * A FrameLayout that shows one attached image thumbnail with an optional delete button. It
 * inflates its layout in every constructor, then shows either a local Uri or a server URL through
 * Glide. Delete taps go to deleteListener, and canEdit controls whether the button is visible.
 */
package app.board

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.selrelix.zenneto.R
import app.databinding.DeleteImageItemBinding
import logging.Logger
import com.bumptech.glide.Glide

class PostImageView : FrameLayout {

    /**
     * This stays null if inflation fails, and every later use goes through safe calls, so methods
     * do nothing quietly rather than crash.
     */
    private var binding: DeleteImageItemBinding? = null
    var deleteListener: (() -> Unit)? = null
    var imageUri: Uri? = null
    var imageUrl: String? = null

    /**
     * The button's visibility changes only when canEdit is assigned. Until then it keeps the
     * visibility set in the layout, even though the field starts as false.
     */
    var canEdit: Boolean = false
        set(value) {
            field = value
            if (value) {
                binding?.btnDelete?.visibility = View.VISIBLE
            } else {
                binding?.btnDelete?.visibility = View.GONE
            }
        }

    constructor(context: Context) : super(context) { setupBinding() }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { setupBinding() }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { setupBinding() }

    /**
     * Called from all three constructors, so the view's contents exist no matter how it is
     * created. The child is attached to this FrameLayout because attachToRoot is true.
     */
    private fun setupBinding() {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_postimage,
            this,
            true
        )
        Logger.debug("### PostImageView init - binding is ${if (binding != null) "NOT NULL" else "NULL"}")

        // X 버튼 클릭 시 리스너 호출
        binding?.btnDelete?.setOnClickListener {
            deleteListener?.invoke()
        }
    }

    /**
     * Stores the Uri and loads it center-cropped. imageUrl is not cleared, so after calling both
     * bind overloads both fields hold values.
     */
    fun bind(uri: Uri) {
        Logger.debug("### AttachView bind 시작: $uri")
        Logger.debug("### binding: ${binding != null}, ivThumb: ${binding?.image != null}")

        imageUri = uri

        val image = binding?.image
        if (image != null) {
            Logger.debug("### Glide 로드 시작")
            // Glide loads asynchronously, so this catch covers only errors thrown while starting
            // the request, not failed image loads.
            try {
                Glide.with(context)
                    .load(uri)
                    .centerCrop()
                    .into(image)
                Logger.debug("### Glide 로드 호출 완료")
            } catch (e: Exception) {
                Logger.debug("### Glide 로드 실패: ${e.message}")
                e.printStackTrace()
            }
        } else {
            Logger.debug("### ERROR: ivThumb가 null입니다!")
        }
    }

    // bind(url: String) 메서드 - 서버 이미지용
    fun bind(url: String) {
        Logger.debug("### PostImageView bind(url) 시작: $url")
        imageUrl = url

        val image = binding?.image
        if (image != null) {
            try {
                Glide.with(context)
                    .load(url)
                    .into(image)
                Logger.debug("### Glide 로드 호출 완료 (url)")
            } catch (e: Exception) {
                Logger.debug("### Glide 로드 실패: ${e.message}")
                e.printStackTrace()
            }
        }
    }

    /**
     * Does the same as assigning deleteListener directly; a later call replaces the earlier
     * listener.
     */
    fun setOnDeleteClickListener(listener: () -> Unit) {
        deleteListener = listener
    }
}
