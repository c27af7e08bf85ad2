/*
 * Drives the transient UI of the podcast player screen through a binding that may be null. It
 * shows and hides a loading overlay, which also flattens the cover card's elevation. It shows an
 * error dialog, but only when the host is an EpisodeListFragment that is still attached, and it
 * shows snackbar messages. Every binding access is null-safe, so calls made after the binding is
 * gone do nothing.
 */
package app.podcast

import app.databinding.PodcastPlayerBinding
import app.dialog.CustomSnackbar
import app.podcast.detail2.EpisodeListFragment
import app.podcast2.getDimenFromPixel
import app.popup.MessageDialog
import app.popup.ActionClickListener
import logging.Logger

/**
 * PodCast Player UI 관련 함수
 *
 * - 로딩 UI 관리
 * - 에러 처리
 * - 토스트 메시지
 */
class PodcastPlayerUi(
    private val binding: PodcastPlayerBinding?,
    private val fragment: ActionClickListener
) {

    /**
     * 로딩 UI 표시
     */
    fun showLoading() {
        binding?.loadingLayout?.apply {
            root?.visibility = android.view.View.VISIBLE
        }
        // Elevation drops to 0 while loading, and hideLoading restores it from
        // getDimenFromPixel(10F).
        binding?.podcastPlayerImage?.cardElevation = 0F
    }

    /**
     * 로딩 UI 숨김
     */
    fun hideLoading() {
        binding?.loadingLayout?.apply {
            root?.visibility = android.view.View.GONE
        }
        binding?.podcastPlayerImage?.apply {
            cardElevation = resources.getDimenFromPixel(10F)
        }
    }

    /**
     * 에러 처리
     * @param error 에러 객체 (Throwable 타입)
     */
    fun showError(error: Throwable?, onPositive: () -> Unit, onNegative: () -> Unit) {
        // Fragment가 활성 상태인지 확인하여 안전하게 에러 팝업 표시
        if (fragment is EpisodeListFragment) {
            // A dialog on the childFragmentManager of a detached or removing fragment can throw
            // IllegalStateException, so those states are only logged.
            if (fragment.isAdded && !fragment.isDetached && !fragment.isRemoving) {
                try {
                    MessageDialog.error(
                        fragment,
                        fragment.childFragmentManager,
                        null,
                        error,
                        onPositive,
                        onNegative
                    )
                } catch (dialogError: IllegalStateException) {
                    Logger.error("Failed to show error popup - Fragment state issue: $dialogError")
                }
            } else {
                Logger.error("Fragment is not in valid state to show error dialog")
            }
        }
    }

    /**
     * 토스트 메시지 표시
     */
    fun showToast(message: String, duration: Int) {
        binding?.root?.let { rootView ->
            try {
                // Any exception from building or showing the snackbar is logged and dropped, so
                // the caller never sees it.
                CustomSnackbar
                    .make(
                        view = rootView,
                        message = message,
                        iconRes = duration
                    ).show()
            } catch (error: Exception) {
                Logger.error("Error showing toast: $error")
            }
        }
    }
}
