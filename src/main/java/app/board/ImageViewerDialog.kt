package app.board

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import logging.Logger
import com.selrelix.zenneto.R
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView

/**
 * 이미지 전체 화면 보기 다이얼로그
 *
 * 이미지를 전체 화면으로 보여줍니다.
 * PhotoView를 사용하여 핀치 줍 및 패닝 기능을 지원합니다.
 *
 * 사용 예:
 * // Uri로 전달
 * val dialog = ImageViewerDialog.newInstance(imageUri)
 * dialog.show(parentFragmentManager, "image_viewer")
 *
 * // URL로 전달
 * val dialog = ImageViewerDialog.newInstance(imageUrl)
 * dialog.show(parentFragmentManager, "image_viewer")
 */
class ImageViewerDialog : DialogFragment() {

	companion object {
		private const val ARG_IMAGE_URI = "image_uri"
		private const val ARG_IMAGE_URL = "image_url"

		/**
		 * ImageViewerDialog 인스턴스 생성 (Uri)
		 *
		 * @param uri 표시할 이미지의 URI (로컬 파일 또는 content://)
		 * @return ImageViewerDialog 인스턴스
		 */
		fun newInstance(uri: Uri): ImageViewerDialog {
			val fragment = ImageViewerDialog()
			val args = Bundle()
			// Only one of the two keys is set per instance; onCreate reads both and the other
			// stays null.
			args.putParcelable(ARG_IMAGE_URI, uri)
			fragment.arguments = args
			return fragment
		}

		/**
		 * ImageViewerDialog 인스턴스 생성 (URL)
		 *
		 * @param url 표시할 이미지의 URL (서버 이미지)
		 * @return ImageViewerDialog 인스턴스
		 */
		fun newInstance(url: String): ImageViewerDialog {
			val fragment = ImageViewerDialog()
			val args = Bundle()
			args.putString(ARG_IMAGE_URL, url)
			fragment.arguments = args
			return fragment
		}
	}

	private var imageUri: Uri? = null  // 표시할 이미지의 URI
	private var imageUrl: String? = null  // 표시할 이미지의 URL

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// 전체 화면 다이얼로그 스타일 설정
		setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
		arguments?.let {
			// Arguments survive recreation, so the image source is restored from them rather than
			// from savedInstanceState.
			imageUri = it.getParcelable(ARG_IMAGE_URI)
			imageUrl = it.getString(ARG_IMAGE_URL)
		}
	}

	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		val dialog = super.onCreateDialog(savedInstanceState)
		dialog.window?.let { window ->
			window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
			// The layout set here can be replaced once the content view is attached, so onStart
			// sets it again.
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
			// 레이아웃 제한 해제 (화면 전체로 확장)
			window.setFlags(
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
				WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
			)
		}
		return dialog
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		return inflater.inflate(R.layout.dialog_image_viewer, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Must be assigned before the Glide calls below, which unwrap it with !!.
		photoView = view.findViewById(R.id.iv_viewer)
		val closeButton = view.findViewById<View>(R.id.btn_close)

		// 이미지 로드
		context?.let { ctx ->
			when {
				// Uri로 전달받은 경우 (로컬 파일 또는 content://)
				imageUri != null -> {
					Logger.debug("### ImageViewerDialog - 이미지 로드 (Uri): $imageUri")
					// Glide.with(ctx) is tied to the context's lifecycle rather than this
					// fragment's view, so a load may outlive this view.
					Glide.with(ctx)
						.load(imageUri)
						.into(photoView!!)
				}
				// URL로 전달받은 경우 (서버 이미지)
				imageUrl != null -> {
					Logger.debug("### ImageViewerDialog - 이미지 로드 (URL): $imageUrl")
					Glide.with(ctx)
						.load(imageUrl)
						.into(photoView!!)
				}
				else -> Unit
			}
		}

		// 닫기 버튼 클릭 시 다이얼로그 닫기
		closeButton?.setOnClickListener { dismiss() }
	}

	override fun onStart() {
		super.onStart()
		// 전체 화면 크기로 다이얼로그 설정
		dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// View 참조 제거
		photoView = null
	}

	private var photoView: PhotoView? = null
}
