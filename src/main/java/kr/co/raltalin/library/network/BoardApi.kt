/*
 * Retrofit declarations for board endpoints: listing admin posts, reading post and notice details,
 * creating and updating posts, and multipart image upload. Each method returns a Call that the
 * caller must execute or enqueue. Relative paths resolve against the Retrofit instance's base URL.
 * The write calls take content type, cookie and token as explicit headers.
 */
package kr.co.raltalin.library.network

import com.selrelix.zenneto.models.podcast.BoardDetailResponse
import com.selrelix.zenneto.models.podcast.NoticeResponseModel
import com.selrelix.zenneto.models.writestory.UploadResponse

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface BoardApi {
    @GET
    fun getBoardAdminPosts(
        @Url url: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int,
        @Query("action_type") action_type: String,
        @Query("board_code") board_code: String,
        @Query("searchOption") searchOption: String,
        @Query("searchKeyword") userNo: String
    ): Call<NoticeResponseModel>

    /**
     * The media part carries its own name and headers. The three text parts are named here, and
     * the caller supplies the Referer.
     */
    @Multipart
    @POST("directImageUploadProcess")
    fun processDirectUploadImage(
        @Header("Referer") referer: String,
        @Part media: MultipartBody.Part,
        @Part("returnType") returntype: RequestBody,
        @Part("folder") folder: RequestBody,
        @Part("new_folder") new_folder: RequestBody
    ): Call<UploadResponse>

    /**
     * The token travels as a jwt-token query parameter here, not as a header.
     */
    @GET("bbs/V2.0/basic/board/detail_notice/{board_no}")
    fun readNoticePost(
        @Path("board_no") boardNo: Int,
        @Query("action_type") action_type: String,
        @Query("board_code") board_code: String,
        @Query("jwt-token") jwt_token: String
    ): Call<BoardDetailResponse>

    @GET("bbs/V2.0/basic/board/detail/{board_no}")
    fun readPost(
        @Path("board_no") boardNo: Int,
        @Query("action_type") action_type: String,
        @Query("board_code") board_code: String,
        @Query("jwt-token") jwt_token: String
    ): Call<BoardDetailResponse>

    /**
     * The caller builds the body and must pass a Content-Type that matches it.
     */
    @POST("write/bbs/V2.0/basic/board/update")
    fun updatePost(
        @Header("jwt-token") jwtToken: String,
        @Header("Cookie") cookie: String,
        @Header("Content-Type") contentType: String,
        @Body writeData: RequestBody?
    ): Call<String>

    @POST("write/bbs/V2.0/basic/board/create/new")
    fun writePost(
        @Header("jwt-token") jwtToken: String,
        @Header("Cookie") cookie: String,
        @Header("Content-Type") contentType: String,
        @Body writeData: RequestBody?
    ): Call<String>

    fun getSbsReferrer(): String
}
