/*
 * A Retrofit interface that issues a GET to any caller-supplied URL and returns a Call typed as
 * String.
 */
package kr.co.raltalin.library.player.utils

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface GetService {
    @GET
    fun get(@Url url: String): Call<String>

}
