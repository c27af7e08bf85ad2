/*
 * A thumbnail frame that inflates its layout once when constructed, shows an image from either a
 * local Uri or a remote URL through Glide with center crop, and passes taps on its delete and
 * expand buttons to caller-supplied callbacks. Every constructor runs initViews, so the button
 * handlers exist before any listener is assigned. bind records the last source in imageUri or
 * imageUrl. The two fields are set independently, and neither bind clears the other.
 */
package app.board

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import com.selrelix.zenneto.R
import app.databinding.ItemThumbEditBinding
import com.bumptech.glide.Glide
import logging.Logger

class AttachView : FrameLayout {

    /**
     * This is null only if inflation produced nothing. Every use goes through safe calls, so a
     * missing binding skips the work instead of throwing.
     */
    private var binding: ItemThumbEditBinding? = null
    var imageUrl: String? = null
    var imageUri: Uri? = null

    // 삭제 버튼 클릭 리스너
    @JvmField
    var onDeleteClickListener: (() -> Unit)? = null

    // 확대 버튼 클릭 리스너
    @JvmField
    var onExpandClickListener: (() -> Unit)? = null

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        initViews()
    }

    private fun initViews() {
        // DataBinding으로 레이아웃 inflate
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.layout_attach,
            this,
            true
        )

        Logger.debug("### AttachView init - binding is ${if (binding != null) "NOT NULL" else "NULL"}")
        Logger.debug("### AttachView init - ivThumb is ${if (binding?.ivThumb != null) "NOT NULL" else "NULL"}")

        // 클릭 리스너 설정
        binding?.btnDelete?.setOnClickListener {
            // The field is read at tap time, not when the handler is attached. Assigning a
            // listener after construction therefore still works, and a null listener makes the tap
            // do nothing.
            onDeleteClickListener?.invoke()
        }

        binding?.btnExpand?.setOnClickListener {
            onExpandClickListener?.invoke()
        }
    }

    /**
     * This has the same effect as assigning onDeleteClickListener directly, and a later call
     * replaces the earlier listener.
     */
    fun setOnDeleteClickListener(listener: () -> Unit) {
        onDeleteClickListener = listener
    }

    fun setOnExpandClickListener(listener: () -> Unit) {
        onExpandClickListener = listener
    }

    /**
     * 이미지 URI 바인딩
     */
    fun bind(uri: Uri) {
        Logger.debug("### AttachView bind 시작: $uri")
        Logger.debug("### binding: ${binding != null}, ivThumb: ${binding?.ivThumb != null}")
        // The Uri is stored before loading, so it is kept even when ivThumb is missing or Glide
        // throws.
        imageUri = uri

        binding?.ivThumb?.let { imageView ->
            Logger.debug("### Glide 로드 시작")
            // This only catches exceptions thrown while the request is being started. Failures
            // during the asynchronous load do not reach this block.
            try {
                Glide.with(context)
                    .load(uri)
                    .centerCrop()
                    .into(imageView)
                Logger.debug("### Glide 로드 호출 완료")
            } catch (e: Exception) {
                Logger.debug("### Glide 로드 실패: ${e.message}")
                e.printStackTrace()
            }
        } ?: run {
            Logger.debug("### ERROR: ivThumb가 null입니다!")
        }
    }

    /**
     * 이미지 URL 바인딩
     */
    fun bind(url: String) {
        Logger.debug("### AttachView bind(url) 시작: $url")
        imageUrl = url

        binding?.ivThumb?.let { imageView ->
            try {
                Glide.with(context)
                    .load(url)
                    .centerCrop()
                    .into(imageView)
                Logger.debug("### Glide 로드 호출 완료 (url)")
            } catch (e: Exception) {
                Logger.debug("### Glide 로드 실패: ${e.message}")
                e.printStackTrace()
            }
        }
    }

}
