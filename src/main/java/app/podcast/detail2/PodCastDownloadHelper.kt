/*
 * Holds the state shared with PodCastDownloadListener, which createDownloadCallback builds around
 * this helper. That state is the episode being downloaded and an optional progress-bar updater.
 * The helper also bumps the server download count, shows an error dialog only while the fragment
 * is added, and draws a progress bar from a DownloadTask state.
 */
package app.podcast.detail2

import logging.Logger
import app.network.PodCastApiFactory

import android.widget.ProgressBar

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import app.dialog.ErrorDialogFragment
import app.download.BaseDownloadConfig
import app.download.DownloadListenerAdapter
import app.download.DownloadTask
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel

import kotlinx.coroutines.CoroutineScope

/**
 * 팟캐스트 다운로드 관련 콜백 및 상태 관리를 담당하는 헬퍼 클래스
 */
class PodCastDownloadHelper(
    val coroutineScope: CoroutineScope,
    private val fragmentManager: FragmentManager,
    private val isFragmentAdded: () -> Boolean
) {
    // 현재 다운로드 중인 에피소드 정보
    var currentEpisode: PodCastEpisodeItemModel? = null
    
    // 프로그레스 바 업데이트 콜백
    var progressBarUpdater: ((ProgressBar?, DownloadTask?) -> Unit)? = null
    
    /**
     * 다운로드 횟수 증가 요청
     */
    fun incrementDownloadCount(podcastId: String?, episodeId: String?) {
        val callback = StringResponseCallback()
        try {
            // A null podcastId or episodeId throws at the !! and is caught below, so no count
            // request is sent.
            PodCastApiFactory.createPodCastSimpleApi().getPodCastEpisodeCount("download", podcastId!!, episodeId!!, "up")
                .enqueue(callback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    /**
     * 프래그먼트가 추가된 상태일 때만 토스트 다이얼로그 표시
     */
    fun showToast(message: String) {
        val dialog: DialogFragment = ErrorDialogFragment.newInstance(message, 0)
        try {
            // The dialog is built every time but shown only while the fragment is added; a failing
            // show is logged.
            if (isFragmentAdded()) {
                dialog.show(fragmentManager, null)
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
    }
    
    /**
     * 다운로드 리스너 생성
     */
    fun createDownloadCallback(): DownloadListenerAdapter {
        return PodCastDownloadListener(this)
    }
    
    /**
     * 현재 다운로드 중인 에피소드 설정
     */
    @JvmName("setCurrentEpisodeOf")
    fun setCurrentEpisode(episode: PodCastEpisodeItemModel?) {
        // The public var already produces a JVM setter with this name and signature, hence the
        // @JvmName renames on this method and the next.
        currentEpisode = episode
    }
    
    /**
     * 프로그레스 바 업데이트 콜백 설정
     */
    @JvmName("setProgressBarUpdaterOf")
    fun setProgressBarUpdater(updater: (ProgressBar?, DownloadTask?) -> Unit) {
        progressBarUpdater = updater
    }
    
    /**
     * 다운로드 진행 상태 업데이트
     */
    fun updateDownloadProgress(progressBar: ProgressBar?, task: DownloadTask?) {
        Logger.info("update download progress")
        // A null bar is ignored, and a null task falls to the else branch, which clears both bars.
        if(progressBar == null) return
        
        when (task?.state) {
            BaseDownloadConfig.STATE_PROGRESS -> {
                progressBar.secondaryProgress = 100
                // Example: seek 250 of length 1000 gives 250 / 1000 * 100 = 25; the float division
                // keeps the fraction before it is scaled.
                progressBar.progress = (task!!.seek.toFloat() / task.length * 100).toInt()
            }
            BaseDownloadConfig.STATE_END -> {
                progressBar.secondaryProgress = 100
                progressBar.progress = 100
            }
            // Queued shows a full secondary track with no progress, while cancel and unknown
            // states clear both.
            BaseDownloadConfig.STATE_QUEUED -> {
                progressBar.secondaryProgress = 100
                progressBar.progress = 0
            }
            BaseDownloadConfig.STATE_CANCEL -> {
                progressBar.secondaryProgress = 0
                progressBar.progress = 0
            }
            else -> {
                progressBar.secondaryProgress = 0
                progressBar.progress = 0
            }
        }
    }
}
