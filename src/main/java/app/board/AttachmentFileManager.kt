package app.board

import android.content.ContentResolver
import android.net.Uri
import logging.Logger
import java.io.File

/**
 * 첨부된 이미지 파일을 관리하는 유틸리티 클래스
 *
 * 주요 기능:
 * 1. URI를 파일로 복사
 * 2. 카메라로 찍은 이미지를 임시 저장소로 이동
 * 3. 첨부 폴더 관리 (생성, 정리)
 * 4. 업로드 완료 후 파일 정리
 *
 * 사용 흐름:
 * 1. copyAllAttachmentsToFiles() - 첨부된 이미지를 파일로 복사
 * 2. 서버로 전송
 * 3. cleanupAfterUpload() - 업로드 후 파일 삭제
 *
 * @param filesDir 첨부/임시 폴더를 만들 상위 디렉토리
 * @param contentResolver URI에서 InputStream을 읽기 위한 리졸버
 */
class AttachmentFileManager(
	private val filesDir: File,
	private val contentResolver: android.content.ContentResolver
) {

	companion object {
		const val STORY_ATTACHMENTS_DIR = "story_attachments"  // 첨부 파일 저장 디렉토리
		const val TEMP_PHOTOS_DIR = "temp_photos"  // 카메라로 찍은 사진 임시 저장 디렉토리
	}

	/**
	 * 첨부 폴더 준비 및 기존 파일 정리
	 *
	 * 폴더가 있으면 기존 첨부 파일들을 모두 삭제하고, 없으면 폴더를 새로 생성합니다.
	 *
	 * @return 첨부 파일을 저장할 폴더
	 */
	fun prepareAttachmentsFolder(): File {
		// Both this and cleanupAfterUpload only delete direct children; a nested subfolder fails
		// to delete and stays, because File.delete() does not remove non-empty directories.
		val dir = File(filesDir, STORY_ATTACHMENTS_DIR)
		if (dir.exists()) {
			// listFiles() returns null on an I/O error, so the clear is skipped silently and stale
			// files may remain next to the new copies.
			dir.listFiles()?.forEach { file ->
				file.delete()
				Logger.debug("### 기존 첨부 파일 삭제: ${file.name}")
			}
		} else {
			dir.mkdirs()
		}
		Logger.debug("### story_attachments 폴더 준비 완료")
		return dir
	}

	/**
	 * 모든 첨부 이미지 파일 복사
	 *
	 * 첨부된 모든 이미지 URI를 첨부 폴더의 파일로 복사합니다.
	 * 복사에 실패한 URI는 결과에서 제외됩니다.
	 *
	 * @param uris 첨부된 이미지 URI 리스트
	 * @return 복사된 파일 리스트
	 */
	fun copyAllAttachmentsToFiles(uris: List<Uri>): List<File> {
		// Clears the folder first, so files returned by an earlier call are deleted before the new
		// copies are made.
		val dir = prepareAttachmentsFolder()
		val files = mutableListOf<File>()

		// Order of the result follows uris, minus any that threw during copying.
		uris.forEach { uri ->
			copyUriToFile(uri, dir)?.let { file ->
				files.add(file)
			}
		}

		Logger.debug("### 전체 첨부 이미지 파일 복사 완료: ${files.size}개")
		return files
	}

	/**
	 * URI를 파일로 복사
	 *
	 * URI의 내용을 대상 폴더의 파일로 복사합니다.
	 *
	 * @param uri 원본 URI
	 * @param destDir 대상 폴더
	 * @return 생성된 파일, 실패 시 null
	 */
	fun copyUriToFile(uri: Uri, destDir: File): File? {
		// The name is millisecond based; when a file with that name already exists, a numeric
		// suffix is added so earlier copies are kept.
		val timestamp = System.currentTimeMillis()

		return try {
			// 확장자 추출 (MIME 타입에서)
			val extension = try {
				// Takes the MIME subtype as the extension, e.g. "image/png" gives "png"; a type
				// with no slash yields the whole string.
				contentResolver.getType(uri)?.split("/")?.lastOrNull() ?: "jpg"
			} catch (e: Exception) {
				"jpg"
			}

			val fileName = "attach_${timestamp}.${extension}"
			var destFile = File(destDir, fileName)
			var suffix = 1
			while (destFile.exists()) {
				destFile = File(destDir, "attach_${timestamp}_${suffix++}.${extension}")
			}

			// URI로부터 InputStream을 읽어서 파일로 복사
			contentResolver.openInputStream(uri)?.use { inputStream ->
				destFile.outputStream().use { outputStream ->
					inputStream.copyTo(outputStream)
				}
			}

			Logger.debug("### URI를 파일로 복사 완료: $uri -> ${destFile.name}")
			// If openInputStream returns null nothing is written, yet destFile is still returned
			// even though it may not exist.
			destFile
		} catch (e: Exception) {
			Logger.error("### URI 복사 실패: $uri", e)
			null
		}
	}

	/**
	 * 카메라 이미지 임시 파일 생성
	 *
	 * 카메라로 촬영한 이미지를 임시로 저장할 파일을 생성합니다.
	 * 업로드 완료 후 cleanupTempPhotos()로 삭제됩니다.
	 *
	 * @return 생성된 임시 파일
	 */
	fun createCameraImageFile(): File {
		val dir = getTempPhotosDir()
		val timestamp = System.currentTimeMillis()
		return File(dir, "camera_$timestamp.jpg")
	}

	/**
	 * 카메라 이미지를 임시 폴더로 이동
	 *
	 * 카메라가 저장한 이미지 파일을 임시 폴더로 이동합니다.
	 *
	 * @param sourceFile 카메라가 저장한 원본 파일
	 * @return 이동된 파일의 FileUri
	 */
	fun moveCameraImageToTemp(sourceFile: File): Uri {
		return try {
			val dir = getTempPhotosDir()
			val timestamp = System.currentTimeMillis()
			val newFile = File(dir, "camera_$timestamp.jpg")

			// 파일 이동 (복사 + 삭제)
			sourceFile.copyTo(newFile)
			// The delete result is ignored; if it fails the source file stays beside the copy.
			sourceFile.delete()
			Logger.debug("### 카메라 이미지 이동: ${sourceFile.absolutePath} -> ${newFile.absolutePath}")

			Uri.fromFile(newFile)
		} catch (e: Exception) {
			Logger.error("### 카메라 이미지 이동 실패", e)
			Uri.fromFile(sourceFile)  // 실패 시 원본 파일 Uri 사용
		}
	}

	/**
	 * 임시 사진 저장 디렉토리 생성
	 *
	 * @return temp_photos 디렉토리
	 */
	fun getTempPhotosDir(): File {
		val dir = File(filesDir, TEMP_PHOTOS_DIR)
		if (!dir.exists()) {
			dir.mkdirs()
		}
		return dir
	}

	/**
	 * 업로드 후 파일 정리
	 *
	 * 서버 업로드 완료 후 호출하여 모든 첨부 파일과 임시 파일을 삭제합니다.
	 */
	fun cleanupAfterUpload() {
		// Attachment deletion and cleanupTempPhotos run under one try; an exception in the first
		// part skips the temp folder cleanup.
		try {
			// 첨부 폴더 정리
			val attachmentsDir = File(filesDir, STORY_ATTACHMENTS_DIR)
			if (attachmentsDir.exists()) {
				attachmentsDir.listFiles()?.forEach { file ->
					file.delete()
					Logger.debug("### 첨부 파일 삭제: ${file.name}")
				}
			}

			// 임시 사진 폴더 정리
			cleanupTempPhotos()

			Logger.debug("### 업로드 후 파일 정리 완료")
		} catch (e: Exception) {
			Logger.error("### 파일 정리 실패", e)
		}
	}

	/**
	 * 임시 사진 폴더 정리
	 *
	 * temp_photos 폴더의 모든 파일을 삭제합니다.
	 */
	fun cleanupTempPhotos() {
		try {
			val tempPhotosDir = File(filesDir, TEMP_PHOTOS_DIR)
			if (tempPhotosDir.exists()) {
				tempPhotosDir.listFiles()?.forEach { file ->
					file.delete()
					Logger.debug("### 임시 사진 삭제: ${file.name}")
				}
			}
		} catch (e: Exception) {
			Logger.error("### 임시 사진 정리 실패", e)
		}
	}

	/**
	 * 임시 사진 파일 삭제
	 *
	 * URI 스킴이 file://이고 temp_photos 폴더에 있는 파일만 삭제합니다.
	 *
	 * @param uri 삭제할 이미지의 URI
	 * @return 삭제 성공 여부
	 */
	fun deleteFileByUri(uri: Uri): Boolean {
		return if (uri.scheme == "file") {
			try {
				// A null path becomes File(""), which does not exist, so the call returns false.
				val file = File(uri.path ?: "")
				// The check is a substring match on the absolute path, so any path containing the
				// folder name anywhere passes, not only files under filesDir.
				if (file.exists() && file.absolutePath.contains(TEMP_PHOTOS_DIR)) {
					// temp_photos 폴더의 파일만 삭제
					val success = file.delete()
					Logger.debug("### 임시 파일 삭제: ${file.name}, 성공: $success")
					success
				} else {
					// story_attachments 폴더 파일 등은 삭제하지 않음
					false
				}
			} catch (e: Exception) {
				Logger.error("### 임시 파일 삭제 실패: $uri", e)
				false
			}
		} else {
			// file 이외의 스킴(content:// 등)은 삭제하지 않음
			false
		}
	}
}
