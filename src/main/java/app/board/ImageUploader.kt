package app.board

import app.network.ApiFactory
import logging.Logger
import java.io.File
import kr.co.raltalin.library.network.BoardApi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 이미지 업로드를 담당하는 유틸리티 클래스
 *
 * 사용자가 선택한 첨부 이미지들을 백엔드 서버에 업로드합니다.
 * 업로드 완료 후 받은 이미지 URL을 반환합니다.
 *
 * 작동 방식:
 * 1. 첨부된 이미지 File 리스트를 순차적으로 1개씩 업로드
 * 2. 각 이미지에 대해 Multipart/form-data로 서버에 업로드
 *    - file: 이미지 파일
 *    - 텍스트 파트: "json", "zenneto", "Y" (고정값)
 * 3. 서버 응답에서 fileUrl, fileSize 추출
 * 4. 모든 이미지 업로드 완료 후 콜백으로 결과 반환
 *
 * 사용 예시:
 * ```
 * val uploader = ImageUploader()
 * uploader.uploadImages(imageFiles, object : ImageUploadListener {
 *     override fun onProgress(current: Int, total: Int) {
 *         // 현재 업로드 중인 순번 / 전체 개수
 *     }
 *     override fun onSuccess(uploadedUrls: List<String>, uploadedSizes: List<Long>) {
 *         // uploadedUrls: 서버에 업로드된 이미지 URL 리스트
 *         // uploadedSizes: 각 이미지의 파일 크기
 *     }
 *     override fun onError(message: String) {
 *         // 업로드 실패 메시지
 *     }
 * })
 * ```
 */
class ImageUploader {
	/**
	 * The base URL is passed with each call to processDirectUploadImage.
	 */
	private val baseUrl: String = "https://www.broadcaster.example"   // 백엔드 서버 베이스 URL
	private val api: BoardApi = ApiFactory.createBoardUploadApi()         // 이미지 업로드 API 클라이언트

	/**
	 * 여러 이미지를 순차적으로 서버에 업로드
	 *
	 * 첨부된 이미지 File 리스트를 순차적으로 1개씩 업로드합니다.
	 *
	 * @param files 첨부된 이미지 File 리스트
	 * @param callback 업로드 진행 상황 및 결과를 전달받을 콜백
	 */
	fun uploadImages(files: List<File>, callback: ImageUploadListener) {
		// 첨부된 이미지가 없으면 빈 리스트 반환
		if (files.isEmpty()) {
			// With no files, onSuccess runs synchronously on the caller's thread instead of from a
			// network response.
			callback.onSuccess(emptyList(), emptyList())
			return
		}

		// 첫 번째 이미지부터 순차 업로드
		// 업로드 완료 후 콜백에서 다음 이미지를 업로드
		uploadFrom(files, 0, mutableListOf(), mutableListOf(), callback)
	}

	/**
	 * 순차적으로 이미지 업로드
	 *
	 * 현재 인덱스의 이미지를 업로드하며, 업로드 응답 콜백에서 다음 인덱스로 다시 호출됩니다.
	 * 모든 이미지 업로드 완료 후 콜백으로 성공 결과를 반환합니다.
	 *
	 * @param files 첨부된 이미지 File 리스트
	 * @param index 현재 업로드 중인 이미지의 인덱스 (0부터 시작)
	 * @param urls 업로드 완료된 이미지의 URL을 누적해서 저장 (인자로 전달)
	 * @param sizes 업로드된 이미지의 파일 크기를 누적해서 저장 (인자로 전달)
	 * @param callback 업로드 진행 상황 및 결과를 전달받을 콜백
	 */
	fun uploadFrom(
		files: List<File>,
		index: Int,
		urls: MutableList<String>,
		sizes: MutableList<Long>,
		callback: ImageUploadListener
	) {
		// 모든 이미지 업로드 완료 - 콜백으로 결과 반환
		if (index >= files.size) {
			Logger.debug("### 모든 이미지 업로드 완료. 업로드된 URL 개수: ${urls.size}")
			// Passes the same mutable lists that were filled during the chain, not copies.
			callback.onSuccess(urls, sizes)
			return
		}

		val file = files[index]
		// 현재 업로드 중인 이미지의 진행 상황 로그 출력 (1-based indexing for user)
		Logger.debug("### 이미지 업로드 중 (${index + 1}/${files.size}): ${file.name}")

		// 진행 상황 콜백 호출 (UI 업데이트)
		callback.onProgress(index + 1, files.size)

		// 업로드할 텍스트 파라미터 준비 (고정값)
		val jsonBody = "json".toRequestBody("text/plain".toMediaTypeOrNull())
		val actionBody = "zenneto".toRequestBody("text/plain".toMediaTypeOrNull())
		val fileGbBody = "Y".toRequestBody("text/plain".toMediaTypeOrNull())

		// Multipart/form-data 파일 파트 생성
		val filePart = createFilePart(file)

		// 서버에 이미지 업로드 요청 전송
		api.processDirectUploadImage(baseUrl, filePart, jsonBody, actionBody, fileGbBody)
			.enqueue(UploadCallback(this, files, index, urls, sizes, callback))
	}

	/**
	 * File을 Multipart 파일 파트로 변환
	 *
	 * File 객체를 OkHttp의 MultipartBody.Part로 변환합니다.
	 * 파일 확장자를 기반으로 MIME 타입을 추정하고, 업로드할 파라미터 이름은 "file"입니다.
	 *
	 * - jpg, jpeg → image/jpeg
	 * - png → image/png
	 * - gif → image/gif
	 * - bmp → image/bmp
	 * - webp → image/webp
	 *
	 * @param file 업로드할 이미지 파일
	 * @return Multipart/form-data 파일 파트 (API 요청 시 사용)
	 */
	private fun createFilePart(file: File): MultipartBody.Part {
		// 파일 확장자 추출
		val extension = file.extension.lowercase()

		// 확장자에 따라 MIME 타입 결정
		val mimeType = when (extension) {
			"jpg", "jpeg" -> "image/jpeg"
			"png" -> "image/png"
			"gif" -> "image/gif"
			"bmp" -> "image/bmp"
			"webp" -> "image/webp"
			else -> "image/jpeg"  // 기본값: jpeg
		}

		// 디버그 로그 출력 (파일명, 크기, MIME 타입)
		Logger.debug(
			"### createFilePart - file: ${file.name}, size: ${file.length()}, mimeType: $mimeType"
		)

		// RequestBody 생성 (파일을 읽을 수 있는 형식으로 변환)
		val requestFile = file.asRequestBody(mimeType.toMediaType())

		// RequestBody를 MultipartBody.Part로 변환 ("file"이 파라미터 이름)
		return MultipartBody.Part.createFormData("file", file.name, requestFile)
	}
}
