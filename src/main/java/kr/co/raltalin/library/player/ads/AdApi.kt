/*
 * Declares the Retrofit calls the ad library makes to its ad server. The calls post pre-roll tag
 * requests and logs, post error and ID3 timed-metadata logs, fetch a user propensity by ad id,
 * request ad tags described by site, device, user and channel query parameters, and hit
 * impression, tracking and skip URLs. Methods marked @Url take a complete address at call time.
 * Methods with a relative path resolve against the base URL of the Retrofit instance that creates
 * this interface. Every method returns an unexecuted Call<String>, so the caller chooses
 * synchronous or queued execution and parses the body text itself.
 */
package kr.co.raltalin.library.player.ads

import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface AdApi {
    @POST
    fun postPreRollAdTag(@Url url: String, @Body body: RequestBody): Call<String>
    /**
     * Like the tag request above, the log target is passed as a full URL, so it can differ per ad
     * response.
     */
    @POST
    fun postPreRollLog(@Url url: String, @Body log: RequestBody): Call<String>
    @POST("api/adtarget/error")
    fun postErrorLog(@Body log: RequestBody): Call<String>
    @POST("api/adtarget/id3tag")
    fun postTimedMetadataLog(@Body log: RequestBody): Call<String>
    /**
     * The adId value fills the {adId} path segment of the relative path.
     */
    @GET("api/propensity/{adId}")
    fun getUserPropensity(@Path("adId") adId: String): Call<String>
    /**
     * Requests an ad tag that asks for a number of ads through "slots". Every parameter is a
     * non-null String, so each key is always sent, and an empty value still produces "key=".
     */
    @GET
    fun getNormalAdTagWithSlots(@Url url: String, @Query("x.site") adSite: String,
                                @Query("slots") slots: Int, @Query("x.tid") adTid: String, @Query("d.ifa") deviceIfa: String,
                                @Query("d.ip") deviceIp: String, @Query("d.model") deviceModal: String, @Query("u.gender") userGender: String,
                                @Query("u.g.region") userRegion: String, @Query("u.x.age") userAge: String, @Query("u.x.job") userJob: String,
                                @Query("c.x.channel") adChannel: String, @Query("c.x.program") adProgram: String
    ): Call<String>

    /**
     * Same request as above with an extra "u.x.ad_tendency" parameter. Callers choose the overload
     * by whether a tendency value is available.
     */
    @GET
    fun getNormalAdTagWithSlots(@Url url: String, @Query("x.site") adSite: String,
                                @Query("slots") slots: Int, @Query("x.tid") adTid: String, @Query("d.ifa") deviceIfa: String,
                                @Query("d.ip") deviceIp: String, @Query("d.model") deviceModal: String, @Query("u.gender") userGender: String,
                                @Query("u.g.region") userRegion: String, @Query("u.x.age") userAge: String, @Query("u.x.job") userJob: String,
                                @Query("c.x.channel") adChannel: String, @Query("c.x.program") adProgram: String, @Query("u.x.ad_tendency") userTendency: String
    ): Call<String>
    /**
     * Sends "duration" in place of "slots", with the remaining query keys identical to the
     * slot-based requests.
     */
    @GET
    fun getNormalAdTagWithDuration(@Url url: String, @Query("x.site") adSite: String,
                                   @Query("x.tid") adTid: String, @Query("d.ifa") deviceIfa: String,
                                   @Query("d.ip") deviceIp: String, @Query("d.model") deviceModal: String, @Query("u.gender") userGender: String,
                                   @Query("u.g.region") userRegion: String, @Query("u.x.age") userAge: String, @Query("u.x.job") userJob: String,
                                   @Query("c.x.channel") adChannel: String, @Query("c.x.program") adProgram: String,
                                   @Query("duration") fileDuration: Long
    ): Call<String>
    @GET
    fun getNormalAdTagWithDuration(@Url url: String, @Query("x.site") adSite: String,
                                   @Query("x.tid") adTid: String, @Query("d.ifa") deviceIfa: String,
                                   @Query("d.ip") deviceIp: String, @Query("d.model") deviceModal: String, @Query("u.gender") userGender: String,
                                   @Query("u.g.region") userRegion: String, @Query("u.x.age") userAge: String, @Query("u.x.job") userJob: String,
                                   @Query("c.x.channel") adChannel: String, @Query("c.x.program") adProgram: String,
                                   @Query("duration") fileDuration: Long, @Query("u.x.ad_tendency") userTendency: String
    ): Call<String>
    /**
     * The impression, tracking and skip calls take a complete beacon URL and carry no extra
     * parameters.
     */
    @GET
    fun getImpression(@Url url: String): Call<String>

    @GET
    fun getTrackingEvent(@Url url: String): Call<String>
    @GET
    fun getSkip(@Url url: String): Call<String>
}
