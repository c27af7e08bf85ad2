package app.network

import com.selrelix.zenneto.repositories.TimeTableApi

/**
 * Builds the timetable client: a channel's schedule for one day under the app server's timetable path.
 */
fun createTimeTableApi(): TimeTableApi = ApiFactory.createApi(ApiFactory.BASE_URL_ZENNETO + "timetable/")
