/*
 * Fetches one channel's entries for one date as a JSON array; for example ("c1", "d") requests
 * c1/d, decoded into an ArrayList of TimeTableResponseItem.
 */
package com.selrelix.zenneto.repositories

import com.selrelix.zenneto.ui.menu.timetable.model.TimeTableResponseItem

import java.util.ArrayList

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path

interface TimeTableApi {

    @GET("{channelid}/{date}")
    fun getTimeTable(
        @Path("channelid") channelId: String,
        @Path("date") date: String,
        @Header("jwt-token")  jwtToken:String
    ): Call<ArrayList<TimeTableResponseItem>>
}
