/*
 * Retrofit GETs returning String bodies; two take a full URL, and getPlan requests
 * "<date>_<channel>.xml" relative to the base URL.
 */
package kr.co.raltalin.library.player.network

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Url

interface ZennetoApi {
    @GET
    fun getInitInfo(@Url url:String):Call<String>

    @GET
    fun getImagePrograms(@Url url:String):Call<String>

    @GET("{date}_{channel}.xml")
    fun getPlan(@Path("date") date:String, @Path("channel") channel:String):Call<String>
}
