/*
 * Fetches the profile with GET user and updates it with PUT user/edit, which serializes
 * ProfileModify as the body; both send the jwt-token header and return ProfileResponse.
 */
package com.selrelix.zenneto.repositories

import com.selrelix.zenneto.ui.menu.profile.model.ProfileModify
import com.selrelix.zenneto.ui.menu.profile.model.ProfileResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT

interface ProfileApi {

    @GET("user")
    fun getUserInfo(
        @Header("jwt-token") token: String
    ): Call<ProfileResponse>

    @PUT("user/edit")
    fun setUserInfo(
        @Header("jwt-token") token: String,
        @Body model: ProfileModify
    ): Call<ProfileResponse>
}
