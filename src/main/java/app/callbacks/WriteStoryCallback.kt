/*
 * Serves WriteStoryAct both as an activity-result callback and as a window-insets listener. The
 * constructor's mode decides how onActivityResult casts its result: 0 expects an ActivityResult
 * from a gallery pick, 1 expects a list of URIs, and any other value expects a Boolean from a
 * camera capture. Picked URIs go to onImagesSelected, and a successful capture sends the
 * activity's cameraImageUri to addAttachments. The insets handler does not depend on mode.
 */
package app.callbacks

import android.app.Activity
import android.net.Uri
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.playlist.NetworkUtil
import com.selrelix.zenneto.ui.activities.WriteStoryAct
import logging.Logger

class WriteStoryCallback(private val activity: WriteStoryAct, private val mode: Int) : ActivityResultCallback<Any>, OnApplyWindowInsetsListener {

    override fun onActivityResult(result: Any?) {
        when (mode) {
            0 -> { // 갤러리 (Multi)
                // The cast throws if result is null or of another type, so mode must match the
                // launcher this callback is registered with.
                result as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
                    val uris = mutableListOf<Uri>()
                    // Both data and clipData are read; a URI already added is not added again
                    // from clipData.
                    result.data?.let { data ->
                        // 1. 단일 선택
                        data?.data?.let { uris.add(it) }
                        // 2. 다중 선택 (clipData 활용)
                        data?.clipData?.let { clip ->
                            val count = clip.itemCount
                            for (i in 0 until count) {
                                clip.getItemAt(i).uri.let { if (it !in uris) uris.add(it) }
                            }
                        }
                    }
                    // A cancelled pick, or a result carrying no URI, reports nothing to the
                    // activity.
                    if (uris.isNotEmpty()) {
                        activity.onImagesSelected(uris)
                    }
                }
            }
            1 -> { // 다이렉트 첨부
                // Only List is checked at runtime; the element type is unchecked until the URIs
                // are used.
                result as List<Uri>
                if (result.isNotEmpty()) {
                    activity.onImagesSelected(result)
                }
            }
            else -> { // 카메라 (Camera)
                result as Boolean
                // A false result does nothing, and a true result with a null cameraImageUri is
                // silently ignored.
                if (result) {
                    Logger.debug("### 카메라 촬영 성공: ${activity.cameraImageUri}")
                    // 성공 시 UI 업데이트
                    activity.cameraImageUri?.let { activity.addAttachments(listOf(it)) }
                }
            }
        }
    }

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
        // For example, with a 48 px system bar and an 800 px keyboard the bottom padding becomes
        // 800; with the keyboard closed ime.bottom is 0, so the padding falls back to 48.
        val ime = windowInsets.getInsets(WindowInsetsCompat.Type.ime())
        // 키보드가 올라오면 시스템 바 인셋 대신 키보드 인셋을 적용하여 잘림 방지
        view.setPadding(systemBars.left, systemBars.top, systemBars.right, maxOf(systemBars.bottom, ime.bottom))

        // 키보드 여부 확인
        val isKeyboardVisible = ime.bottom > 0

        // UI 가시성 제어
        activity.binding.let { binding ->
            // 1. 키보드가 올라왔을 때: 하단 UI 모두 숨김
            if (isKeyboardVisible) {
                binding.svSttach.visibility = View.GONE
                binding.bottomLayout.visibility = View.GONE
                binding.imageLayout.visibility = View.GONE

            } else {
                // If this check on boardCode fails, all three bottom layouts stay hidden even
                // after the keyboard closes.
                if(NetworkUtil.isNotEmpty(activity.boardCode)) {
                    // 2. 키보드가 내려갔을 때 (일반 모드): 모든 하단 UI 원상 복귀
                    if (!activity.isNotice && activity.isWriteMode) {
                        // These two are only shown for a non-notice write mode; otherwise they
                        // keep their current visibility, while imageLayout is always shown in this
                        // branch.
                        binding.svSttach.visibility = View.VISIBLE
                        binding.bottomLayout.visibility = View.VISIBLE
                    }

                    binding.imageLayout.visibility = View.VISIBLE

                }else{
                    binding.svSttach.visibility = View.GONE
                    binding.bottomLayout.visibility = View.GONE
                    binding.imageLayout.visibility = View.GONE
                }



            }
        }

        // The insets are returned unchanged rather than consumed.
        return windowInsets
    }
}
