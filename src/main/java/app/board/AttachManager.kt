package app.board

import android.net.Uri
import logging.Logger

/**
 * 이미지 첨부 관리 클래스
 * - 첨부 삭제 시 실제 파일도 삭제
 * - 최대 이미지 개수 제한 (10개)
 */
class AttachManager(
    private val imageFileManager: AttachmentFileManager
) {
    /**
     * Local picks, which are the only entries whose files are deleted on removal. Loaded URLs
     * count toward the limit but are never deleted.
     */
    private val uris = mutableListOf<Uri>()
    private var loadedImageUrls: List<String> = emptyList()

    /**
     * Local URIs only; use totalCount for limit checks.
     */
    val count: Int get() = uris.size

    // 로컬 URI와 로드된 이미지 URL 합친 총 개수 (최대 개수 판단용)
    val totalCount: Int get() = uris.size + loadedImageUrls.size

    // 남은 첨부 가능 개수
    val remainingSlots: Int get() = MAX_ATTACH_COUNT - totalCount

    // URIs 반환 (읽기 전용)
    fun getUris(): List<Uri> = uris.toList()

    // 로드된 이미지 URL 설정
    fun setLoadedImageUrls(urls: List<String>) {
        // Replaces the whole list. The URLs already count toward MAX_ATTACH_COUNT.
        loadedImageUrls = urls
    }

    // 로드된 이미지 URL 반환 (읽기 전용)
    fun getImageUrls(): List<String> = loadedImageUrls.toList()

    // 최대 첨부 개수 초과 여부
    fun isMaxReached(): Boolean = totalCount >= MAX_ATTACH_COUNT

    // 이미지 추가 (최대 개수 도달 시 false)
    fun addUri(uri: Uri): Boolean {
        if (isMaxReached()) {
            Logger.debug("### 최대 첨부 개수 도달")
            return false
        }
        uris.add(uri)
        Logger.debug("### URI 추가: $uri, 현재 개수: ${uris.size}")
        return true
    }

    // 여러 이미지 추가 (남은 개수만큼)
    fun addUris(uris: List<Uri>): List<Uri> {
        // take() returns the whole list when remainingSlots is larger, and nothing when it is 0 or
        // less. For example, 7 attached and 5 offered adds the first 3. The caller gets back the
        // added subset to learn which were dropped.
        val addable = uris.take(remainingSlots)
        this.uris.addAll(addable)
        Logger.debug("### URI ${addable.size}개 추가, 현재 개수: ${this.uris.size}")
        return addable
    }

    // 이미지 제거 (파일도 함께 삭제)
    fun removeUri(uri: Uri): Boolean {
        // Removes only the first matching entry if the same Uri was added twice.
        val removed = uris.remove(uri)
        if (removed) {
            // 실제 파일 삭제
            imageFileManager.deleteFileByUri(uri)
            Logger.debug("### URI 제거: $uri, 남은 개수: ${uris.size}")
        }
        return removed
    }

    // 모든 첨부 초기화 (파일도 함께 삭제)
    fun clear() {
        // 첨부 파일 삭제
        uris.forEach { uri ->
            imageFileManager.deleteFileByUri(uri)
        }
        uris.clear()
        // Loaded URLs are dropped from the list but no files are deleted for them.
        loadedImageUrls = emptyList()
        Logger.debug("### 모든 첨부 초기화")
    }

    // 로드된 이미지 URL 초기화
    fun clearLoadedImageUrls() {
        loadedImageUrls = emptyList()
    }

    // 로드된 이미지 URL 리스트에서 제거
    fun removeLoadedImageUrl(url: String): Boolean {
        val mutableList = loadedImageUrls.toMutableList()
        val removed = mutableList.remove(url)
        if (removed) {
            loadedImageUrls = mutableList
            Logger.debug("### 로드된 이미지 URL 제거: $url")
        }
        return removed
    }

    /**
     * 이미지 추가 시 초과 개수 계산
     * @param addCount 추가하려는 이미지 개수
     * @return 초과되는 이미지 개수 (0이면 초과 없음)
     */
    fun getExcessCount(addCount: Int): Int {
        // For example, 8 attached plus 4 requested gives 12, so 2 are excess.
        val newTotal = totalCount + addCount
        return if (newTotal > MAX_ATTACH_COUNT) {
            newTotal - MAX_ATTACH_COUNT
        } else {
            0
        }
    }

    companion object {
        const val MAX_ATTACH_COUNT = 10
    }
}
