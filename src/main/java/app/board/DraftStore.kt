package app.board

import android.content.Context
import logging.Logger

/**
 * 작성 중인 제목/본문 임시 저장 관리
 * 앱 내부 저장소에 텍스트 임시 저장
 */
class DraftStore(private val context: Context) {

    // 내부 저장소에 파일로 저장
    fun saveDraft(title: String, description: String) {
        // Both texts are trimmed before saving. A failure on the title stops the description from
        // being written too, and is only logged.
        try {
            // 제목 저장
            val titleFile = "story_title_temp.txt"
            val titleData = title.trim()
            val titleStream = context.openFileOutput(titleFile, Context.MODE_PRIVATE)
            titleStream.use { it.write(titleData.toByteArray()) }

            // 본문 저장
            val descFile = "story_desc_temp.txt"
            val descData = description.trim()
            val descStream = context.openFileOutput(descFile, Context.MODE_PRIVATE)
            descStream.use { it.write(descData.toByteArray()) }

            Logger.debug("### 임시 저장 완료")
        } catch (e: Exception) {
            Logger.error("### 임시 저장 실패", e)
        }
    }

    // 임시 저장된 제목 읽기
    fun readTitle(): String {
        return readFile("story_title_temp.txt")
    }

    // 임시 저장된 본문 읽기
    fun readDescription(): String {
        return readFile("story_desc_temp.txt")
    }

    // 파일에서 텍스트 읽기
    private fun readFile(fileName: String): String {
        // A missing or unreadable file reads as "", so no draft and an empty draft look the same.
        return try {
            context.openFileInput(fileName).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            ""
        }
    }

    // 임시 저장 데이터 초기화
    fun clearDraft() {
        // Overwrites the files with empty text instead of deleting them. hasDraft then returns
        // false because it checks only for empty content.
        saveDraft("", "")
        Logger.debug("### 임시 저장 초기화 완료")
    }

    // 임시 저장 데이터 존재 여부
    fun hasDraft(): Boolean {
        val title = readTitle()
        val desc = readDescription()
        return title.isNotEmpty() || desc.isNotEmpty()
    }
}
