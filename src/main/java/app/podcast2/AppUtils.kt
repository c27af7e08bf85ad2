/*
 * Gathers the app's top-level helpers, which Java callers reach through the class AppUtilsKt. They
 * record playback progress in the recent-play database, turn counts and milliseconds into display
 * text, move JSON through bundles and intents, convert search, timetable and database rows into
 * podcast models, and merge two models field by field. Other helpers set the system bars, build
 * navigation and share intents, read login state from the BroadcastStateStore singleton, and
 * rewrite URLs and parcels. updateRecentPlay runs isInvalidPodCastEpisodeItem before its non-null
 * assertions, and getNumberUnit uses roundWithDot for its rounding. Each receiver-style function
 * marked with @JvmName delegates to a plain function of the same name.
 */
@file:JvmName("AppUtilsKt")

package app.podcast2

import analytics.raas.UserTrackingManager
import android.app.Activity
import android.app.Application
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import db.LikeDB
import app.dialog.ErrorDialogFragment
import app.download.BaseDownloadConfig
import app.download.DownloadManager
import app.network.PodCastApiFactory
import app.playback.AudioBrowserHelper
import app.playlist.AppUtils
import app.playlist.NetworkUtil
import app.playlist.Prefs
import app.playlist.SbsPlayLogger
import app.podcast.detail2.ProgramDetailFragment
import app.radio.data.BroadcastStateStore
import app.recentplay.RecentPlayDb
import app.share.KakaoShare
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.R
import com.selrelix.zenneto.models.home.OnairModel
import com.selrelix.zenneto.models.menu.PromotionDto
import com.selrelix.zenneto.models.podcast.IPodCastDetailListItemModel
import com.selrelix.zenneto.models.podcast.PodCastEpisodeImageModel
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel
import com.selrelix.zenneto.models.podcast.PodCastItemModel
import com.selrelix.zenneto.models.podcast.PodCastReplyBlockItemModel
import com.selrelix.zenneto.ui.activities.PodCastDetailAct
import com.selrelix.zenneto.ui.activities.PodCastPlayerAct
import com.selrelix.zenneto.ui.member.LoginAct
import com.selrelix.zenneto.ui.member.webkit.HeaderHoldWebAct
import com.selrelix.zenneto.ui.menu.mygorealra.model.SubscriptionResponse
import com.selrelix.zenneto.ui.menu.mygorealra.room.like.LikeDatabase
import com.selrelix.zenneto.ui.menu.mygorealra.room.recentplay.RecentPlayDatabase
import com.selrelix.zenneto.ui.menu.mygorealra.room.subscription.SubscriptionDatabase
import com.selrelix.zenneto.ui.menu.timetable.model.TimeTableResponseItem
import com.selrelix.zenneto.ui.search.model.PodcastProgramsItem
import com.selrelix.zenneto.ui.search.model.PodcastsItem
import com.selrelix.zenneto.ui.search.model.ProgramsItem
import com.selrelix.zenneto.viewmodels.HomeViewModel
import com.fasterxml.jackson.databind.ObjectMapper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.system.exitProcess
import kr.co.raltalin.library.player.rev2.ZennetoService
import logging.Logger
import retrofit2.Response
import kotlin.math.pow

/**
 * Created once when AppUtilsKt is first loaded, and the same instance is returned to every reader
 * of this property.
 */
val detailListDiffCallback: DiffUtil.ItemCallback<IPodCastDetailListItemModel> = PodcastDetailDiffCallback()

/**
 * Writes or refreshes the recent-play row for an episode. Invalid episodes are dropped before any
 * row is read or written. An existing row is updated only when its stored position differs;
 * otherwise a new row is inserted. totalDuration is used instead of episode.total_duration only
 * when it is a non-empty string of digits, so "183000" is stored but "3:03" falls back to the
 * model value.
 */
fun updateRecentPlay(context: Context, episode: PodCastEpisodeItemModel?, lastPlayPosition: Long, totalDuration: String? = null) {

    Logger.info(">>> episode : ${episode?.episodeId}")

    val db = RecentPlayDatabase.getInstance(context.applicationContext)

    // One timestamp, in getLocalDate's "yyyy.MM.dd HH:mm:ss" form, serves both the update path and
    // the insert path.
    val updateDate = getLocalDate()

    // This check also rejects a null episode, so the null test below always passes once reached.
    // It also guarantees that imageUrl, title, episodeId and regDate are non-empty, which is what
    // the insert path's !! assertions depend on.
    if (isInvalidPodCastEpisodeItem(episode)) {
        return
    }

    if (episode != null) {

        // update
        if (db != null && db.recentPlayDB()?.isExist(episode.episodeId!!) == true) {
            val recentPlay = db.recentPlayDB()!!.getRecentPlay(episode.episodeId ?: "")
            // The elvis operator binds tighter than !=, so a row with no stored position compares
            // as 0. A saved 45000 against a new lastPlayPosition of 45000 returns early without
            // writing, while 46000 goes on to the update.
            if (recentPlay?.position?.toLong() ?: 0L != lastPlayPosition) {

                recentPlay?.position = lastPlayPosition.toString()
                // Same duration rule as the insert branch: a digits-only totalDuration replaces
                // the stored playtime, and anything else falls back to the episode's
                // total_duration as text.
                if (!totalDuration.isNullOrEmpty() && TextUtils.isDigitsOnly(totalDuration)) {
                    recentPlay?.playtime = totalDuration.toString()
                } else {
                    recentPlay?.playtime = episode.total_duration.toString()
                }

                recentPlay?.renewal_time = updateDate
                db.recentPlayDB()!!.update(recentPlay!!)

                Logger.info("update duration: ${recentPlay.playtime}")

            } else
                return // 동일한 정보 업데이트 금지
        } else {
            // insert
            val record = RecentPlayDb(
                    episode.imageUrl!!,                   // imageUrl
                    episode.title!!,                      // title
                    episode.episodeId!!,                  // episodeId
                    episode.regDate!!,                    // uploadDate
                    if (!totalDuration.isNullOrEmpty() && TextUtils.isDigitsOnly(totalDuration)) totalDuration else episode.total_duration.toString(), // playtime
                    updateDate,                           // updateTime
                    lastPlayPosition.toString(),          // position
                    episode.vodId ?: "",
                    episode.media_url ?: "",
                    episode.programTitle ?: "",
                    episode.section ?: ""
            )

            Logger.info("insert updateDate : $updateDate")
            // When db is null, the ?. calls skip the insert without any error, while both log
            // lines still run.
            db?.recentPlayDB()?.insert(record)

            Logger.info("insert duration: ${record.playtime}")
        }
    }
}

/**
 * Stops the playback service, then releases the audio browser helper. Each step has its own try,
 * so a failure in the first still lets the second run. A null application does nothing.
 */
fun stopAudioService(context: Application?) {

    if (context != null) {
        try {
            context.stopService(Intent(context.applicationContext, ZennetoService::class.java))
        } catch (e: Exception) {
            Logger.error(e)
        }

        try {
            // The cast inside getAudioBrowserHelper requires the application to be a
            // ZennetoApplication. Any other type throws, and the surrounding catch logs it.
            val browser = getAudioBrowserHelper(context as Application)
            browser?.release()
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

}

fun getAudioBrowserHelper(context: Application): AudioBrowserHelper {
    // Hard cast: an Application that is not a ZennetoApplication throws ClassCastException.
    // getAppViewModel below returns null for the same input instead.
    return (context as ZennetoApplication).audioBrowserHelper
}

fun getAppViewModel(context: Application?): HomeViewModel? {
    // The as? cast makes null, or any other Application type, yield null instead of throwing.
    return (context as? ZennetoApplication)?.appViewModel
}

// The receiver forms that most screens call (application.getAppViewModel()).
@JvmName("appViewModelOf")
fun Application?.getAppViewModel(): HomeViewModel? = getAppViewModel(this)

@JvmName("audioBrowserHelperOf")
fun Application.getAudioBrowserHelper(): AudioBrowserHelper = getAudioBrowserHelper(this)

/**
 * The property type is nullable, but the getter either returns the helper or throws from the cast;
 * a wrong Application type is never turned into null.
 */
val Application.audioBrowserHelper: AudioBrowserHelper?
    @JvmName("audioBrowserHelperProperty") get() = getAudioBrowserHelper(this)

/**
 * Unlike audioBrowserHelper, this property yields null for a null receiver or a
 * non-ZennetoApplication.
 */
val Application?.appViewModel: HomeViewModel?
    @JvmName("appViewModelProperty") get() = getAppViewModel(this)

/**
 * Returns the system dimension status_bar_height in pixels, or -1 when resources are null or the
 * lookup fails. A missing identifier makes getIdentifier return 0, getDimensionPixelSize then
 * throws, and the empty catch turns that into -1.
 */
fun getStatusBarHeight (resources: Resources?) : Int {
    var result = -1
    if (resources != null) {
        try {
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            result = resources.getDimensionPixelSize(resourceId)
        } catch (e: Exception) {
        }
    }
    return result
}

/**
 * Pure alias of getStatusBarHeight; the receiver form statusBarHeight2Of delegates here.
 */
fun getStatusBarHeight2(resources: Resources?): Int {
    return getStatusBarHeight(resources)
}

/**
 * Same lookup as getStatusBarHeight, using navigation_bar_height; it also returns -1 on null
 * resources or failure.
 */
fun getNavigationBarHeight (resources: Resources?) : Int {
    var result = -1
    if (resources != null) {
        try {
            val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
            result = resources.getDimensionPixelSize(resourceId)
        } catch (e: Exception) {
        }
    }
    return result
}

/**
 * activityOrNull and contextOrNull are null whenever the fragment is not attached.
 */
inline val Fragment.activityOrNull: FragmentActivity?
    get() = this.activity

inline val Fragment.contextOrNull: Context?
    get() = this.context

/**
 * requireContext throws IllegalStateException when the fragment is not attached, so this property
 * throws in that case rather than returning null.
 */
inline val Fragment.requiredResources: Resources?
    get() = this.requireContext()?.resources

/**
 * ms 단위 timestamp 를 m:s 로 변환하는 기능
 * timestamp > 3600000: 00:00:00
 */
fun timestampToMSS (timestamp: Long): String {

    // Hours appear only when the timestamp is above 3,600,000 ms. Trace for 3,725,000:
    // 3725000/60000 = 62.08, floored to 62; 62/60 = 1.03, floored, gives h = 1. Then sec =
    // floor(125000/1000) = 125, m = 2 and ss = 5, giving "01:02:05". For 125,000 the result is
    // "02:05".
    val h = if (timestamp > 3600 * 1000) {
                Math.floor(Math.floor(timestamp / 60000.0) / 60.0).toInt()
            } else 0
    val s = 1000L

    val sec = if (h > 0) {
                  Math.floor((timestamp - (h * 3600 * s)) / s.toDouble()).toInt()
              } else Math.floor(timestamp / s.toDouble()).toInt()

    val m = Math.floor(sec / 60.0).toInt()
    val ss = (sec - (m * 60)).toInt()

    // The negative case is tested first, so any negative timestamp gives "--:--" even though h,
    // sec and m were already computed from it.
    return when {
        timestamp < 0 -> {
            "--:--"
        }
        h > 0 -> {
            String.format("%02d:%02d:%02d", h, m, ss)
        }
        else -> {
            String.format("%02d:%02d", m, ss)
        }
    }
}

/**
 * Reads the string argument stored under key and parses it as JSON into T with a new Jackson
 * ObjectMapper. Being inline with a reified T is what makes T::class.java available. A null key,
 * null fragment, missing argument or any parse failure gives null, and the exception is swallowed.
 */
inline fun <reified T : Any> readJsonValue(fragment: Fragment?, key: String?): T? {
    var data: T? = null
    if (key != null) {
        fragment?.arguments?.getString(key)?.let {
            try {
                val mapper = ObjectMapper()
                data = mapper.readValue(it, T::class.java)
            } catch (e: Exception) {
            }
        }
    }
    return data
}
/**
 * Intent counterpart with the same null-on-anything-missing rule; it reads the string extra
 * written by writeJsonValue(intent, ...).
 */
inline fun <reified T : Any> readJsonValue(intent: Intent?, key: String?): T? {
    var data: T? = null
    if (key != null) {
        intent?.getStringExtra(key)?.let {
            try {
                val mapper = ObjectMapper()
                data = mapper.readValue(it, T::class.java)
            } catch (e: Exception) {
            }
        }
    }
    return data
}
/**
 * Parses a raw JSON string; null input or malformed JSON returns null.
 */
inline fun <reified T : Any> readJsonValue(json: String?): T? {
    var data: T? = null
    if (json != null) {
        try {
            val mapper = ObjectMapper()
            data = mapper.readValue(json, T::class.java)
        } catch (e: Exception) {
        }
    }
    return data
}
/**
 * Stores data as a JSON string under key. Null data stores a null string, so the matching
 * readJsonValue returns null. A null bundle or key does nothing. Serialization errors from
 * writeValueAsString are not caught and reach the caller.
 */
fun <T> writeJsonValue(bundle: Bundle?, key: String?, data: T?) {
    if (bundle != null && key != null) {
        bundle.putString(key, if (data != null) ObjectMapper().writeValueAsString(data) else null)
    }
}
/**
 * Same as the bundle form, but written as a String extra on the intent.
 */
fun <T> writeJsonValue(intent: Intent?, key: String?, data: T?) {
    if (intent != null && key != null) {
        intent.putExtra(key, if (data != null) ObjectMapper().writeValueAsString(data) else null)
    }
}
fun <T> writeJsonValueAsString(data: T?): String? {
    return if (data != null) ObjectMapper().writeValueAsString(data) else null
}

/**
 * DecimalFormat() takes the device locale's default pattern, so grouping follows that locale;
 * 1234567 becomes "1,234,567" in an English locale. Any exception yields "0".
 */
fun getFormattedNumber(number: Long): String {
    return try {
        DecimalFormat().format(number)
    } catch (e: Exception) {
        "0"
    }
}

fun getFormattedNumber(number: Int): String {
    return try {
        DecimalFormat().format(number)
    } catch (e: Exception) {
        "0"
    }
}

/**
 * Integer power computed through double, used only for the thresholds in getNumberUnit. Powers of
 * ten up to 10^11 are exact in double, so the comparisons are exact.
 */
private fun pow(base: Int, exponent: Int): Long = base.toDouble().pow(exponent).toLong()

/**
 * Shortens a count into a number plus a suffix from R.array.category_fullname2, picked by
 * digitGroup. digitGroup can reach 4, so the array needs at least five entries. Below 1000 the
 * number is shown as is, so 999 becomes "999" plus units[0]. From 1000 up the value is scaled per
 * band, and a value that would round up to the next band's size is shown as "1" with the next
 * suffix.
 */
fun getNumberUnit(context: Context, number: Long): String {

    val units = context.resources.getStringArray(R.array.category_fullname2)

    // Band boundaries: under 1,000 gives 0; under 10,000 gives 1; under 100,000,000 gives 2; under
    // 100,000,000,000 gives 3; anything larger gives 4. Negative numbers fall into band 0 and
    // print as they are.
    var digitGroup = when {
        number < pow(10, 3) -> 0
        number < pow(10, 4) -> 1
        number < pow(10, 8) -> 2
        number < pow(10, 11) -> 3
        else -> 4
    }

    var valueText: String
    val decimalFormat = DecimalFormat("#.#")
    if (number < 1000L) {
        valueText = number.toString()
    } else {
        // "1" is the default text, kept when number is exactly 1000 or when rounding pushes the
        // value into the next band.
        valueText = "1"
        if (number != 1000L) {
            if (number < 10000L) {
                // One decimal place: 1234 → 1.234 → rint(12.34)/10 = 1.2, shown as "1.2". For
                // 9960, rint(99.6)/10 = 10.0, so digitGroup becomes 2 and the text stays "1".
                val temp = roundWithDot(number.toDouble() / 1000L, 10.0)
                if (temp != 10.0) {
                    valueText = decimalFormat.format(temp)
                } else {
                    digitGroup++
                }
            } else if (number < 1000000L) {
                // No rint here; DecimalFormat "#.#" rounds by itself. 12345 → 1.2345 → "1.2", with
                // units[2].
                valueText = decimalFormat.format(number.toFloat() / 10000L)
            } else if (number < 100000000L) {
                // Whole units of ten thousand: 12,345,678 → rint(1234.5678) = 1235, shown as
                // "1235". A result of exactly 10000, from about 99,995,000 up, moves to digitGroup
                // 3 with the text "1".
                val temp = roundWithDot(number.toDouble() / 10000L, 1.0)
                if (temp != 10000.0) {
                    valueText = decimalFormat.format(temp)
                } else {
                    digitGroup++
                }
            } else if (number != 100000000L) {
                // Reached from 100,000,001 upward; exactly 100,000,000 keeps "1" with units[3].
                // The "99.9" text stays for anything at or above 10,000,000,000. Below that,
                // 250,000,000 → rint(25.0)/10 = 2.5 → "2.5", and a rounded 100.0 moves to
                // digitGroup 4 with "1".
                valueText = "99.9"
                if (number < 10000000000L) {
                    val temp = roundWithDot(number.toDouble() / 100000000L, 10.0)
                    if (temp != 100.0) {
                        valueText = decimalFormat.format(temp)
                    } else {
                        digitGroup++
                    }
                }
            }
        }
    }

    return "$valueText${units[digitGroup]}"
}

/**
 * Returns this same list, cast to List<T>, when every element is a T, and null otherwise; an empty
 * list passes. Because T is reified, the element types are actually checked here, unlike a plain
 * generic cast.
 */
inline fun <reified T>List<*>.asListOfType(): List<T>? {
    return if (all { it is T })
        @Suppress("UNCHECKED_CAST")
        this as List<T>
    else
        null
}

/**
 * Fills R.string.viewcount2 with the shortened text from getNumberUnit; getSubscribersNumber below
 * does the same with R.string.subscribercount2.
 */
fun getViewCountNumber(context: Context, number: Long): String {
    return context.getString(R.string.viewcount2, getNumberUnit(context, number))
}

fun getSubscribersNumber(context: Context, number: Long): String {
    return context.getString(R.string.subscribercount2, getNumberUnit(context, number))
}

/**
 * Returns a file URI string for the download of this program and episode, but only when its state
 * equals BaseDownloadConfig.STATE_END. No task, an unfinished task or a null episodeId all give
 * null.
 */
fun getDownloadPodCastEpisode(programId: String, episodeId: String?): String? {

    if (episodeId == null) {
        return null
    }

    val download = DownloadManager.findTaskWithProramId(programId, episodeId)
    return if (download != null) {
        if (download.state != null && download.state == BaseDownloadConfig.STATE_END) {
            Uri.fromFile(File(download.path)).toString()
        } else null
    } else null

}

/**
 * LIKE 상태정보를 갖는 테이블 사용
 */
fun isLiked(db: LikeDatabase?, id: String?): Boolean {
    return LikeDatabase.isLiked(db, id)
}

fun isLiked(context: Context, id: String?): Boolean {
    return LikeDatabase.isLiked(context, id)
}

@kotlin.Deprecated("not used")
fun isSubscribing(db: SubscriptionDatabase?, id: String?): Boolean {
    return SubscriptionDatabase.isSubscribing(db, id)
}

@kotlin.Deprecated("not used")
fun isSubscribing(context: Context, id: String?): Boolean {
    return SubscriptionDatabase.isSubscribing(context, id)
}

/**
 * True only for the exact string "Y" in isSubscription. A null response, "N", "y" or a null field
 * all give false.
 */
fun isSubscribing(response: SubscriptionResponse?): Boolean {
    var subscribing = false
    if (response != null) {
        if (response.isSubscription == "Y") {
            subscribing = true
        }
    }
    return subscribing
}

fun getPodCastItemModelFromSubscriptionProgram(subscriptionProgram: com.selrelix.zenneto.ui.menu.mygorealra.model.ProgramsItem?) {

    if (subscriptionProgram == null) {
        return
    }

    var item: PodCastItemModel? = null

    item = PodCastItemModel()

    item?.end_time = subscriptionProgram.endTime
    item?.id = subscriptionProgram.id
    item?.image_url = subscriptionProgram.imageUrl
    item?.programTitle = subscriptionProgram.pgmNm
    item?.title = subscriptionProgram.pgmNm
    item?.section = subscriptionProgram.section
    item?.pgm_sct = subscriptionProgram.startTime

    item?.subscribeDate = subscriptionProgram.subscribeDate
    item?.userId = subscriptionProgram.userId
    item?.userNo = subscriptionProgram.userNo
    item?.vodId = subscriptionProgram.vodId
    item?.programId = subscriptionProgram.vodId
}

/**
 * Rebuilds a playable episode from a recent-play row. When playtime is all digits it feeds both
 * duration and total_duration; otherwise both are 0. vodId is copied into both vodId and
 * programId.
 */
fun getPodCastEpisodeItemModelFromRecentPlayDB(item: RecentPlayDb?): PodCastEpisodeItemModel? {

    if (item == null) {
        return null
    }

    val model = PodCastEpisodeItemModel()
    model.episodeId = item.episode_id
    model.media_url = item.media_url
    model.duration = if (TextUtils.isDigitsOnly(item.playtime)) {
        item.playtime.toLong()
    } else 0L
    model.total_duration = if (TextUtils.isDigitsOnly(item.playtime)) {
        item.playtime.toLong()
    } else 0L
    model.programTitle = item.programTitle
    model.imageUrl = item.thumbnail
    model.title = item.title
    model.regDate = item.upload_date
    model.vodId = item.vodId
    model.programId = item.vodId

    return model
}

// LIKE 테이블 데이터 클래스 -> PodCastItemModel 으로 컨버팅
fun getPodCastItemModelFromLikeDB(likeDb: LikeDB?) {

    if (likeDb == null) {
        return
    }

    var item: PodCastItemModel? = null

    item = PodCastItemModel()

    item?.board_code = likeDb.board_code

    item?.description = likeDb.description
    item?.dj = likeDb.dj
    item?.end_time = likeDb.end_time
    item?.homepageUrl = likeDb.homepage_url

    item?.image_url = likeDb.image_url
    item?.like_cnt = if (TextUtils.isDigitsOnly(likeDb.like_count)) likeDb.like_count!!.toLong() else 0L
    item?.like_count = if (TextUtils.isDigitsOnly(likeDb.like_count)) likeDb.like_count!!.toLong() else 0L

    item?.notice = likeDb.notice
    item?.programId = likeDb.program_id
    item?.rank = likeDb.rank
    item?.section = likeDb.section

    item?.start_time = likeDb.start_time
    item?.subscribe_count = if (TextUtils.isDigitsOnly(likeDb.subscribe_count)) likeDb.subscribe_count!!.toLong() else 0L
    item?.subscribeDate = likeDb.subscript_time
    item?.title = likeDb.title
    item?.programTitle = likeDb.title
    item?.view_cnt = if (TextUtils.isDigitsOnly(likeDb.view_count)) likeDb.view_count!!.toLong() else 0L
    item?.view_count = if (TextUtils.isDigitsOnly(likeDb.view_count)) likeDb.view_count!!.toLong() else 0L
    item?.podcastViewCnt = if (TextUtils.isDigitsOnly(likeDb.view_count)) likeDb.view_count!!.toLong() else 0L
    item?.vodId = likeDb.vod_id
}

/**
 * Maps a timetable entry to a program model. The mobileMain image fills both image_url and image,
 * the title fills title, programTitle and podcastTitle, and vodid fills vodId and onairVodId.
 */
fun getPodCastItemModelFromTimeTableResponseItem(item: TimeTableResponseItem?): PodCastItemModel? {

    if (item == null) {
        return null
    }

    val model = PodCastItemModel()

    model.onairChannelId = item.channelid
    model.start_time = item.startTime
    model.end_time = item.endTime
    model.fullProgramId = item.fullprogramid

    model.image_url = item.appImages?.mobileMain
    model.image = item.appImages?.mobileMain
    item.links
    item.onairFlag
    item.programcd
    model.programId = item.programid
    model.title = item.title
    model.programTitle = item.title
    model.podcastTitle = item.title
    model.vodId = item.vodid
    model.onairVodId = item.vodid
    // The channel id decides section: "S08" gives "LF", "S07" gives "PF", and any other id or null
    // gives "".
    model.section = if (item.channelid == "S08") "LF" else if (item.channelid == "S07") "PF" else ""

    return model
}

/**
 * Builds an episode from a podcast search hit. podcastId becomes episodeId, conTitle becomes the
 * episode title, and title becomes programTitle.
 */
fun getPodCastEpisodeItemModelFromSearchResultPodCast(program: PodcastsItem?): PodCastEpisodeItemModel? {

    if (program == null) {
        return null
    }

    val item = PodCastEpisodeItemModel()
    item.section = program.pgmSct
    item.vodId = program.vodId
    item.broadDate = program.broadDate
    item.title = program.conTitle
    item.imageUrl = program.image
    // A null duration or a failing conversion gives -1 for both duration and total_duration, and
    // resetPodCastEpisodeItemModel's > 0L tests treat that like a missing value.
    item.duration = try {
        program.duration?.toLong() ?: -1
    } catch (e: Exception) {
        -1
    }
    item.total_duration = try { program.duration?.toLong() ?: -1 } catch (e: java.lang.Exception) { -1 }
    item.programTitle = program.title
    item.episodeId = program.podcastId

    return item
}

/**
 * Maps a program search hit. pgmNm fills all three title fields, vodId fills vodId and programId,
 * and viewCnt and subscribeCnt are copied into every count field of the same meaning.
 */
fun getPodCastItemModelFromSearchResultProgram(program: ProgramsItem?): PodCastItemModel? {

    if (program == null) {
        return null
    }

    var item: PodCastItemModel? = null

    item = PodCastItemModel()

    item?.title = program.pgmNm
    item?.podcastTitle = program.pgmNm
    item?.programTitle = program.pgmNm

    item?.vodId = program.vodId
    item?.programId = program.vodId
    item?.image_url = program.image
    item?.itunesImage = program.image

    item?.pgm_sct = program.pgmSct
    item?.section = program.pgmSct

    item?.view_cnt = program.viewCnt.toLong()
    item?.view_count = program.viewCnt.toLong()
    item?.podcastViewCnt = program.viewCnt.toLong()
    item?.subscribe_cnt = program.subscribeCnt.toLong()
    item?.subscribe_count = program.subscribeCnt.toLong()

    return item
}

/**
 * Curation variant of the search mapping. Here programId comes from its own field rather than from
 * vodId, and category, dj, homepageUrl and pc_image_url are carried over too.
 */
fun getPodCastItemModelFromSearchCurationProgram (program: PodcastProgramsItem?): PodCastItemModel? {
    if (program == null) {
        return null
    }

    val item = PodCastItemModel()

    item.title = program.title
    item.podcastTitle = program.title
    item.programTitle = program.title
    item.vodId = program.vodId
    item.programId = program.programId
    item.image_url = program.imageUrl
    item.itunesImage = program.imageUrl
    item.pgm_sct = program.pgmSct
    item.section = program.pgmSct
    
    // The view count is 0 unless viewCnt is all digits and fits a Long: "1234" gives 1234, "1,234"
    // gives 0, and "" gives 0 because toLongOrNull returns null.
    item.view_cnt = if (program.viewCnt != null) { 
                        if (TextUtils.isDigitsOnly(program.viewCnt)) {
                            program.viewCnt?.toLongOrNull() ?: 0L
                        } else 0L
                    } else 0L
    item.view_count = item.view_cnt
    item.podcastViewCnt = item.view_cnt
    
    item.category = program.category
    item.dj = program.dj
    item.homepageUrl = program.homepageUrl
    item.pc_image_url = program.pcImageUrl
    
    return item
}

/**
 * Never returns null: a null url gives Uri.EMPTY, so the result can go straight to APIs that
 * require a Uri.
 */
fun toUri(url: String?): Uri {
    return url?.let { Uri.parse(it) } ?: Uri.EMPTY
}

/**
 * findFragmentByTag 에 null 태그나 null 매니저를 넘기지 않기 위함.
 */
fun getFragmentByTag(fragmentManager: FragmentManager?, fragmentTag: String?): Fragment? {
    if ((fragmentTag != null) && (fragmentManager != null)) {
        return fragmentManager.findFragmentByTag(fragmentTag)
    }

    return null
}

/**
 *  window 의 statusBar 설정 관련
 */
fun transparentStatusBarFromWindow (window: Window?, useDarkFont: Boolean) {
    // Window.statusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
    // FLAG_TRANSLUCENT_STATUS cleared, so both flags change before the color is set to
    // transparent.
    if (window != null) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        lightStatusBarFromWindow(window, useDarkFont)
        window.statusBarColor = Color.TRANSPARENT
    }
}

/**
 * Assigns the visibility flags rather than OR-ing them, so any flag set earlier, such as hidden
 * navigation, is cleared. LAYOUT_FULLSCREEN lets content draw under the status bar.
 * LIGHT_STATUS_BAR, added when useDarkFont is true, requests dark status bar icons.
 */
fun lightStatusBarFromWindow(window: Window?, useDarkFont: Boolean) {
    if (window != null) {
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = if (useDarkFont) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                              else View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }
}

/**
 * Also replaces the whole flag set, hiding the status bar while laying content out as if the bar
 * were absent.
 */
fun fullScreenStatusBarFromWindow(window: Window?) {
    if (window != null) {
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
    }
}

/**
 * Returns the previous color so the caller can restore it later. With no window nothing changes
 * and Color.BLACK is returned.
 */
fun getLastStatusBarColorThenSetStatusBarColor(activity: Activity, color: Int): Int {
    val lastColor = activity.window?.statusBarColor ?: Color.BLACK
    activity.window?.statusBarColor = color
    return lastColor
}

/**
 * True on any API level below 31; false from 31 on.
 */
fun isLowDevice(): Boolean {
    // Android 12
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
        return true
    }
    return false
}

/**
 * On API 30 and up, the insets controller hides both the status and navigation bars, and the
 * legacy layout flags are also assigned. Below 30 only the legacy flags exist, and
 * IMMERSIVE_STICKY lets a swipe reveal the bars briefly before they hide again.
 */
fun hideSystemBars(window: Window) {
    // android.os.Build.VERSION_CODES.R = 30
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        window.insetsController?.let {
            @Suppress("DEPRECATION")
            it.hide(android.view.WindowInsets.Type.systemBars())
        }
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
    } else {
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        // Set the content to appear under the system bars so that the
                        // content doesn't resize when the system bars hide and show.
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        // Hide the nav bar and status bar
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }
}

/**
 * Below API 30, assigning only LAYOUT_STABLE and LAYOUT_FULLSCREEN clears the hide and immersive
 * flags, so the bars return while content keeps its full-screen layout. On API 30 and up only the
 * controller call is made, and systemUiVisibility stays as hideSystemBars left it.
 */
fun showSystemBars(window: Window) {
    // android.os.Build.VERSION_CODES.R = 30
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        window.insetsController?.let {
            // 액티비티 레벨의 상태바와 내비게이션바를 보여주는 기능
            @Suppress("DEPRECATION")
            it.show(android.view.WindowInsets.Type.systemBars())
        }
    } else {
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility =  View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    }
}

/**
 * 공유하기 type(클립보드 복사, 카카오톡, x, 프로그램 홈페이지, 페이스북) 공통 처리 기능
 */
fun Fragment?.runShare(shareUrl: String?, shareTitle: String?, shareType: String, data: Any?) {

    // Dispatches a share by shareType. "url" copies to the clipboard and shows a confirmation
    // dialog. "X" and "facebook" open the services' share pages with the URL encoded as a query
    // value, and "homepage" opens shareUrl itself. "kakaotalk" sends through KakaoShare according
    // to the runtime type of data. A null or detached fragment, a null shareUrl or an unknown type
    // does nothing.
    if (this@runShare == null) {
        return;
    }

    var activity: Context? = this.activity

    if (activity == null) return;

    if (shareUrl != null) {

        when (shareType) {

            "url" -> {
                // The clipboard service comes from the application context. If it is unavailable
                // the copy is skipped, but the confirmation dialog is still shown.
                val clipboard = activity.applicationContext?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager?

                if (clipboard != null) {

                    // set clip data
                    val clip: ClipData = ClipData.newPlainText(shareTitle ?: "공유", shareUrl)
                    clipboard.setPrimaryClip(clip)

                }

                // dlg
                val dlg: androidx.fragment.app.DialogFragment = ErrorDialogFragment.newInstance((shareTitle ?: "에피소드") + " URL을 복사했습니다.", 0)
                // The dialog goes through the child fragment manager, and only while the fragment
                // is added. show can still throw once state has been saved, and the catch logs
                // that.
                try {
                    if (this@runShare.isAdded == true) dlg.show(this@runShare.childFragmentManager, null)
                } catch (e: Exception) {
                    Logger.error(e)
                }
            }

            "X" -> {
                // Uri.encode turns the whole share URL into one query value, so characters such as
                // & or ? inside it do not split the outer tweet URL.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/intent/tweet?text=${Uri.encode(shareUrl)}"))
                try {
                    ContextCompat.startActivity(activity, intent, null)
                } catch (e: ActivityNotFoundException) {
                    Logger.error(e)
                }
            }

            "facebook" -> {
                // A Custom Tab is tried first. If launching it throws, a plain ACTION_VIEW intent
                // for the same page is tried, and only ActivityNotFoundException from that
                // fallback is caught.
                try {
                    val builder = CustomTabsIntent.Builder()
                    val customTabsIntent = builder.build()
                    customTabsIntent.launchUrl(activity, Uri.parse("https://www.facebook.com/sharer/sharer.php?u=${Uri.encode(shareUrl)}"))
                } catch (e: Exception) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sharer/sharer.php?u=${Uri.encode(shareUrl)}"))
                    try {
                        ContextCompat.startActivity(activity, intent, null)
                    } catch (e: ActivityNotFoundException) {
                        Logger.error(e)
                    }
                    Logger.error(e)
                }
            }

            "homepage" -> {
                // Same Custom Tab then ACTION_VIEW fallback, but here shareUrl itself is opened
                // instead of being wrapped in a share page.
                try {
                    val builder = CustomTabsIntent.Builder()
                    val customTabsIntent = builder.build()
                    customTabsIntent.launchUrl(activity, Uri.parse(shareUrl))
                } catch (e: Exception) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(shareUrl))
                    try {
                        ContextCompat.startActivity(activity, intent, null)
                    } catch (e: ActivityNotFoundException) {
                        Logger.error(e)
                    }
                    Logger.error(e)
                }
            }

            "kakaotalk" -> {
                // Only the two model types are shared; any other data returns without sending. For
                // a program model, the content label depends on whether this fragment is a
                // ProgramDetailFragment. For an episode, the program title becomes the content and
                // the episode title the title. Both send shareUrl as the Android and iOS execution
                // parameters.
                when (data) {

                    is PodCastItemModel -> KakaoShare.sendKakaoLink(
                                                        context       = this@runShare.context,
                                                        content = if (this@runShare is ProgramDetailFragment) "프로그램" else "팟캐스트",
                                                        title = data.programTitle ?: "",
                                                        imageUrl         = data.image_url,
                                                        androidExecutionParams        = shareUrl,
                                                        iosExecutionParams   = shareUrl
                                                    )

                    is PodCastEpisodeItemModel -> KakaoShare.sendKakaoLink(
                                                        context       = this@runShare.context,
                                                        content = data.programTitle ?: "",
                                                        title = data.title ?: "",
                                                        imageUrl         = data.imageUrl,
                                                        androidExecutionParams        = shareUrl,
                                                        iosExecutionParams   = shareUrl
                                                    )
                    else ->
                        return

                }

            }

        }

    }
}

/**
 * Builds a new UserTrackingManager from the application context on every call and forwards the
 * share event to it.
 */
fun sendShareRAAS(context: Context, channel: String, id: String?, extra: String) {
    val raaS        = UserTrackingManager(context.applicationContext)
    raaS.sendShare(channel, id, extra)
}

/**
 * API 24 and up read the first entry of the configuration's locale list, which is the user's top
 * preference. Older levels read the single deprecated locale field.
 */
fun getLocale(context: Context): Locale {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        return context.resources.configuration.locales.get(0);
    } else {
        @Suppress("DEPRECATION")
        return context.resources.configuration.locale;
    }
}

/**
 * Compares the language only, so "ko" with any country counts as Korean.
 */
fun isKorean(locale: Locale): Boolean {
    return locale.language == Locale.KOREA.language
}

fun isKorean(context: Context): Boolean {
    return isKorean(getLocale(context))
}

/**
 * Both country and language must match Locale.US, so English set for Canada or the UK returns
 * false.
 */
fun isUSEnglish(locale: Locale): Boolean {
    return (locale.country == Locale.US.country) && (locale.language == Locale.US.language)
}

fun isUSEnglish(context: Context): Boolean {
    return isUSEnglish(getLocale(context))
}

/**
 * Formats the current time in the device's default time zone with a 24-hour clock. Locale.US keeps
 * digits and separators the same whatever the device language.
 */
fun getLocalDate(): String {
    return SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.US).format(Date())
}

/**
 * Several spellings of one station map to the same id. Matching is exact and case-sensitive, and
 * null or any unlisted value gives "".
 */
fun getOnAirChannelId(stationId: String?): String {

    return when (stationId ?: "") {

        "LF", "S07", "LOVE FM" -> "RA01"

        "PF", "S08", "POWER FM" -> "RA02"

        "DMB", "GM", "S19" -> "RA03"

        "GP" -> "GPOD"
        else -> ""

    }

}

/**
 * Normalizes a station code or name to a section label. "GP", "PODCAST" and "EX" all map to
 * "PODCAST", and null or anything unlisted gives "".
 */
fun getPodCastProgramSection(stationId: String?): String {

    return when (stationId ?: "") {

        "LF", "LOVE FM" -> "LOVE FM"

        "PF", "POWER FM" -> "POWER FM"

        "GP", "PODCAST" -> "PODCAST"

        "EX" -> "PODCAST"

        "GM", "고릴라라디오M" -> "고릴라라디오M"

        else -> ""

    }

}

@JvmName("podCastProgramSectionOf")
fun String?.getPodCastProgramSection(): String = getPodCastProgramSection(this)

/**
 * Rounds to steps of 1/dotValue using Math.rint, which sends exact halves to the even neighbor.
 * With dotValue 10, 1.25 → 12.5 → 12 → 1.2, while 1.26 → 12.6 → 13 → 1.3. A dotValue of 1 rounds
 * to a whole number.
 */
fun roundWithDot(value: Double, dotValue: Double) = Math.rint(value * dotValue) / dotValue

/**
 * Adds the fragment on top of whatever is already in R.id.category_activity_frame without
 * replacing it, so the activity's layout must contain that container. commit runs asynchronously
 * and, like any commit, throws if called after the activity saved its state.
 */
fun addFragment(act: FragmentActivity, fragment: Fragment, enableBackStack: Boolean) {
                    val transaction = act.supportFragmentManager.beginTransaction().add(R.id.category_activity_frame, fragment)
                    if (enableBackStack)
                        transaction.addToBackStack(null)
                    transaction.commit();
                }

/**
 * Multiplies by display density: 16 at density 2.625 gives 42.0.
 */
fun getDimenFromPixel(res: Resources, pixel: Float): Float {
    return res.displayMetrics.density * pixel
}

/**
 * Truncates toward zero: 10 at density 2.625 gives 26.25, which becomes 26.
 */
fun getDimenSizeFromPixel(res: Resources, pixel: Float): Int {
    return getDimenFromPixel(res, pixel).toInt()
}

@JvmName("dimenFromPixelOf")
fun Resources.getDimenFromPixel(pixel: Float): Float = getDimenFromPixel(this, pixel)

@JvmName("dimenSizeFromPixelOf")
fun Resources.getDimenSizeFromPixel(pixel: Float): Int = getDimenSizeFromPixel(this, pixel)

/**
 * A null model passes a null vodId, which the four-argument form treats as nothing to start. The
 * section passed is null, so this form always opens the "program_detail" type.
 */
fun Activity?.runPodCastDetailFragment(model: OnairModel?, callPage: String?) {
    runPodCastDetailFragment(model?.vodid, null, callPage)
}

/**
 * Passing -1 means no tab extra is written.
 */
fun Activity?.runPodCastDetailFragment(vodId: String?, section: String?, callPage: String?) {
    runPodCastDetailFragment(vodId, section, -1, callPage)
}

/**
 * A tabPosition of -1 means no tab extra is written. The section is checked to choose
 * between podcast and program detail. Nothing starts when the activity or vodId is null.
 */
fun Activity?.runPodCastDetailFragment(vodId: String?, section: String?, tabPosition: Int, callPage: String?) {

    // isPodCast(section) picks "podcast_detail" for PODCAST, GP or EX, and "program_detail" for
    // anything else, including null.
    if ((this@runPodCastDetailFragment != null) && (vodId != null)) {

        val intent = Intent(this@runPodCastDetailFragment, PodCastDetailAct::class.java)
        with(PodCastDetailAct) {
            putPodCastDetailFragmentType(intent, if (isPodCast(section)) "podcast_detail" else "program_detail" )
            putPodCastVodId(intent, vodId)
            if (tabPosition > -1) putPodCastDetailTabPosition(intent, tabPosition)
            // Intent.extras is a copy, so the page id is written back with replaceExtras.
            intent.extras?.let { putCallPage(it, callPage); intent.replaceExtras(it) }
        }

        // Started with no transition bundle; any launch failure is swallowed by
        // startActivityWithTransition.
        startActivityWithTransition(this@runPodCastDetailFragment, intent, null)
    }

}

/**
 * A null episode, or one missing either id, starts nothing.
 */
fun FragmentActivity?.runPodCastPlayerFragment(episode: PodCastEpisodeItemModel?) {
    runPodCastPlayerFragment(episode?.vodId, episode?.episodeId)
}

fun FragmentActivity?.runPodCastPlayerFragment(vodId: String?, episodeId: String?) {

    if ((this@runPodCastPlayerFragment != null) && (vodId != null) && (episodeId != null)) {

        // The target is PodCastPlayerAct, but its extras are written through PodCastDetailAct's
        // helpers, with the type "podcast_player".
        val intent = Intent(this@runPodCastPlayerFragment, PodCastPlayerAct::class.java)
        with(PodCastDetailAct) {
            putPodCastDetailFragmentType(intent, "podcast_player")
            putPodCastVodId(intent, vodId)
            putPodCastEpisodeId(intent, episodeId)
        }
        startActivityWithTransition(this@runPodCastPlayerFragment, intent, null)
    }

}

/**
 * Every exception from the launch is swallowed, so a failed start gives no sign. This includes
 * ActivityNotFoundException and the error raised when a non-Activity context starts an activity
 * without FLAG_ACTIVITY_NEW_TASK.
 */
fun startActivityWithTransition(context: Context, intent: Intent, options: ActivityOptionsCompat?) {
    try {
        ContextCompat.startActivity(context, intent, options?.toBundle())
    } catch (e: Exception) {
    }
}

/**
 * Starts LoginAct for a result that arrives at this activity's onActivityResult with requestCode.
 * A null receiver does nothing.
 */
fun Activity?.runLoginActivity(requestCode: Int, options: Bundle? = null) {
    if (this@runLoginActivity != null) {
        this@runLoginActivity.startActivityForResult(Intent(this@runLoginActivity, LoginAct::class.java), requestCode, options)
    }
}

/**
 * startActivityFromFragment sends the result to this fragment's onActivityResult rather than the
 * activity's. A detached fragment has a null activity, so nothing starts.
 */
fun Fragment?.runLoginActivity(requestCode: Int, options: Bundle? = null) {
    if (this@runLoginActivity != null) {
        val activity = this@runLoginActivity.activity
        activity?.startActivityFromFragment(this@runLoginActivity, Intent(activity, LoginAct::class.java), requestCode, options)
    }
}

/**
 * Logged in means the shared BroadcastStateStore holds a non-empty userId. A null store, null id
 * or "" all count as logged out.
 */
fun isLogin(): Boolean {
    val store = BroadcastStateStore.getInstance();
    val loginText = store?.userId ?: null
    return (loginText?.length ?: 0) > 0
}

/**
 * Reads the store again after isLogin succeeds; returns null when logged out.
 */
fun getUserId(): String? {
    if (isLogin()) {
        return BroadcastStateStore.getInstance().userId
    }
    return null
}

/**
 * Returns the stored user name only when logged in and the name is non-empty. An empty name is
 * turned into null, so callers see a single "no name" value.
 */
fun getUserName(): String? {
    var textName: String? = null

    if (isLogin()) {

        textName = BroadcastStateStore.getInstance().userName

        if (textName != null) {
            if (textName.isEmpty()) textName = null
        }

        if (textName != null) {
            return textName
        }

        return null
    }

    return null
}

/**
 * Three outcomes: null when logged out, and "" when logged in but nothing is stored under the
 * preference key or decoding yields null. Otherwise it returns whatever
 * NetworkUtil.getStringWithCrypto gives for the stored text.
 */
fun getJwtToken(context: Context): String? {
    return if (isLogin()) {
        Prefs.getString("zenneto://user/token/jwt/encrypted", context)?.let {
            NetworkUtil.getStringWithCrypto(context, false, it)
        } ?: ""
    } else null
}

fun callBlockList(context: Context,
                  handle: (ArrayList<PodCastReplyBlockItemModel>) -> Unit,
                  fail: (Throwable) -> Unit) {
    // Only a null token, meaning logged out, is refused. An empty token from a logged-in user
    // still sends the request.
    val jwtToken = getJwtToken(context)
    if (jwtToken != null) {
        // A null list from the server reaches handle as an empty ArrayList, so handle never
        // receives null.
        val callback = PodcastReplyCallback({ handle(it ?: ArrayList()) }, fail)
        PodCastApiFactory.createZennetoPodCastApi(useCache = false).getBlockList(jwtToken).enqueue(callback)
    } else {
        // fail runs at once on the calling thread here, while success and network failures arrive
        // later through the enqueued callback.
        fail.invoke(IllegalArgumentException("no jwt token"))
    }
}

/**
 * Wraps each id in a block model with only block_no set. Order is kept, and a null list gives an
 * empty one.
 */
fun wrapBlockList(blockList: ArrayList<String>?): ArrayList<PodCastReplyBlockItemModel> {

    var wrappedModelList = ArrayList<PodCastReplyBlockItemModel>()

    blockList?.forEach {
        wrappedModelList.add(PodCastReplyBlockItemModel(block_no = it))
    }

    return wrappedModelList
}

/**
 * Exact, case-sensitive match against "PODCAST", "GP" and "EX"; null and any other section give
 * false.
 */
fun isPodCast(section: String?): Boolean {
    return ((section != null) && ((section == "PODCAST") || (section == "GP") || (section == "EX")))
}

/**
 * Either section or pgm_sct can mark the model as a podcast; a null receiver gives false.
 */
fun PodCastItemModel?.isPodCast(): Boolean {
    return (isPodCast(this?.section) || isPodCast(this?.pgm_sct))
}

/**
 * True only when every permission is granted. An empty array gives true, and any exception from
 * the check gives false.
 */
fun hasPermission(context: Context, permissions: Array<String>): Boolean {
    return try {
        var granted = true
        permissions.forEach {
            if (ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED) granted = false
        }
        granted
    } catch (e: Exception) {
        false
    }
}

/**
 * Reformats a "yyyy.MM.dd" date into the same date followed by an upper-cased English weekday
 * abbreviation such as "MON". Unparsable or null input gives "----.--.--".
 */
fun getDotDateWithDay(date: String?): String {
    return reformatDate(date, "yyyy.MM.dd", "yyyy.MM.dd EEE", Locale.US, true, "----.--.--")
}

/**
 * Parses the date-time form and keeps only month and day as "MM.dd"; failure gives "--.--".
 */
fun getMonthDay(date: String?): String {
    return reformatDate(date, "yyyy-MM-dd hh:mm:ss", "MM.dd", Locale.US, true, "--.--")
}

/**
 * Parses a timestamp with a numeric zone offset. The output shows the date in the device time
 * zone, because the output SimpleDateFormat uses the default zone.
 */
fun getTimestampDateWithDay(date: String?): String {
    return reformatDate(date, "yyyy-MM-dd'T'hh:mm:ssZ", "yyyy.MM.dd EEE", Locale.US, true, "--.--")
}

/**
 * Parses with inputPattern and formats with outputPattern in the same locale. Every failure
 * returns defaultDate, including a null date (parse throws) and text that does not fit the
 * pattern. parse(String) stops where the pattern ends, so text after a matched date is ignored.
 * capital upper-cases the whole output.
 */
fun reformatDate(date: String?, inputPattern: String, outputPattern: String, locale: Locale, capital: Boolean, defaultDate: String): String {

    var outputDate = defaultDate

    try {

        val sdfInput = SimpleDateFormat(inputPattern, locale)
        val parsedDate = sdfInput.parse(date)

        val sdfOutput = SimpleDateFormat(outputPattern, locale)
        var formatted = sdfOutput.format(parsedDate)
        if (capital) formatted = formatted.uppercase()
        outputDate = formatted

    } catch (e: Exception) {
    }

    return outputDate
}

/**
 * Turns milliseconds into unit text, dropping smaller parts. 5,430,000 gives "1H 30MIN", 125,000
 * gives "2MIN 5SEC", and 120,000 gives "2MIN " with a trailing space. 45,000 gives "45 SEC", 500
 * gives "0 SEC", and 0 or less gives "--H --MIN". Seconds are dropped once hours appear.
 */
fun getEpisodeDurationText(durationMillis: Long): String {

    var durationString: String

    if (durationMillis >= 3600000L) {
        val hours = durationMillis / 3600000L
        val minutes = (durationMillis - hours * 60L * 60L * 1000L) / 60000L
        durationString = "${hours}H ${minutes}MIN"
    } else if (durationMillis >= 60000L) {
        val minutes = durationMillis / 60000L
        val seconds = (durationMillis - 60L * minutes * 1000L) / 1000L
        durationString = "${minutes}MIN " + (if (seconds > 0L) "${seconds}SEC" else "")
    } else {
        durationString = if (durationMillis > 0L) "${durationMillis / 1000L} SEC" else "--H --MIN"
    }

    return durationString
}

/**
 * Clock-style text: 3,725,000 gives "01:02:05" and 65,000 gives "01:05". Anything from 1 to 999 ms
 * gives "00:01", so any positive remainder shows as one second, and 0 or less gives "".
 */
fun getTimerDuration(durationMillis: Long): String {

    var durationString: String

    if (durationMillis >= 3600000L) {
        val hours = durationMillis / 3600000L
        val remaining = durationMillis - hours * 60L * 60L * 1000L
        val minutes = remaining / 60000L
        val seconds = (remaining - 60L * minutes * 1000L) / 1000L

        durationString = String.format("%02d", hours) +
                         ":" +
                         String.format("%02d", minutes) +
                         ":" +
                         String.format("%02d", seconds)
    } else if (durationMillis >= 1000L) {
        val minutes = durationMillis / 60000L
        val seconds = (durationMillis - 60L * minutes * 1000L) / 1000L

        durationString = String.format("%02d", minutes) +
                         ":" +
                         String.format("%02d", seconds)
    } else {
        durationString = if (durationMillis > 0L) "00:01" else ""
    }

    return durationString
}

/**
 * The input is counted as seconds: 3725 gives "01:02:05", 125 gives "02:05" and 42 gives "00:42".
 * Negative input keeps "--:--".
 */
fun getClipTimeText(durationMillis: Long): String {

    var durationString = "--:--"

    if (durationMillis >= 0L) {

        val seconds = durationMillis
        val minutes = seconds / 60L
        val hours   = seconds / 3600L

        if (durationMillis >= (60L * 60L)) {

            val minutes = minutes % 60L
            val seconds = seconds % 60L

            durationString = String.format("%02d", hours) +
                             ":" +
                             String.format("%02d", minutes) +
                             ":" +
                             String.format("%02d", seconds)

        } else if (durationMillis >= (60L)) {

            val minutes = minutes
            val seconds = seconds % 60L

            durationString = String.format("%02d", minutes) +
                             ":" +
                             String.format("%02d", seconds)

        } else if (durationMillis >= 0L) {
            durationString = "00" +
                             ":" +
                             String.format("%02d", seconds)
        }
    }

    return durationString
}

/**
 * Expects the stored KEY_REPEAT string to hold seven day characters, then two hour characters,
 * then the minutes. "1010100" + "07" + "30" becomes "_07:30_1_0_1_0_1_0_0". No stored value gives
 * "", and a stored value shorter than 9 characters makes substring throw.
 */
fun convertAlarmFormat(context: Context): String {
    val repeat = Prefs.getString("KEY_REPEAT", context)
    var alarmFormat: String
    if (repeat != null) {
        val minute = repeat.substring(9, repeat.length)
        val hour = repeat.substring(7, 9)
        val days = repeat.substring(0, 7).toCharArray()
        alarmFormat = "_$hour:$minute"
        for (day in days) {
            alarmFormat = alarmFormat + "_" + day
        }
    } else {
        alarmFormat = ""
    }
    Logger.info("convertAlarmFormat : $alarmFormat")
    return alarmFormat
}

/**
 * Copies an asset path recursively. When assets.list returns an empty array, the path is treated
 * as a single file and copied to fileName. Otherwise each entry is copied under directory inside
 * the external files directory, at its own asset path. An IOException is logged and ends that
 * branch.
 */
fun Context.copyAssets(path: String, directory: String, fileName: String, suffix: String?) {
    try {
        val assetList = this.assets.list(path)
        if (assetList != null) {
            if (assetList.isEmpty()) {
                // At a file leaf, mkdirs creates any missing parents of the destination before
                // copyFile writes it.
                File(fileName).parentFile?.mkdirs()
                copyFile(path, fileName)
                return
            }
            // mkdir creates only this last level; getExternalFilesDir(null) creates the app's
            // external files directory itself when it returns a path.
            val dir = File("${this.getExternalFilesDir(null)}/$directory")
            if (!dir.exists() || !dir.isDirectory) {
                dir.mkdir()
            }
            for (name in assetList) {
                val assetPath = (if (path == "") "" else "$path/") + name
                val file = File(dir, assetPath)
                // With a suffix, an entry is followed only when its name ends with that suffix and
                // its target does not exist yet. Subdirectories whose names lack the suffix are
                // therefore skipped, and existing files are not overwritten. Without a suffix,
                // every entry is copied again on each call.
                if (!suffix.isNullOrEmpty()) {
                    // 지정한 확장자로 끝나는 항목만 복사
                    if (!file.exists() && name.endsWith(suffix)) {
                        copyAssets(assetPath, directory, file.absolutePath, suffix)
                    }
                } else {
                    copyAssets(assetPath, directory, file.absolutePath, suffix)
                }
            }
        }
    } catch (e: IOException) {
        Logger.error(e)
    }
}

/**
 * Streams one asset into path, overwriting any existing file. use closes both streams even when
 * the copy throws, and the exception reaches the caller.
 */
fun Context.copyFile(fileName: String, path: String) {
    this.assets.open(fileName).use { input ->
        FileOutputStream(File(path)).use { output ->
            input.copyTo(output)
        }
    }
}

/**
 * Unwraps ContextWrapper layers until an Activity appears. An application context ends at a base
 * that is not a wrapper, so it returns null.
 */
fun Context.findActivity(): Activity? {
    var context: Context = this
    while (context is ContextWrapper) {
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    return null
}

/**
 * Order matters: playback is stopped and other screens are asked by local broadcast to finish
 * first. Then finishAffinity closes this task's activities and exitProcess(0) ends the process.
 */
fun forceFinishApp(act: Activity) {
    stopAudioService(act.application)
    sendFinishActivities(act.applicationContext)
    try {
        ActivityCompat.finishAffinity(act)
        exitProcess(0)
    } catch (e: Exception) {
        Logger.error(e)
    }
}

/**
 * Local broadcast with action ACTION_FINISH_ACTIVITY, delivered only inside this process to
 * receivers registered with LocalBroadcastManager.
 */
fun sendFinishActivities(context: Context?) {
    if (context != null) {
        val intent = Intent("ACTION_FINISH_ACTIVITY")
        try {
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
        } catch (e: Exception) {
            Logger.error(e)
        }
    }
}

/**
 * Same action with except_home set to true and, when given, a next value. Unlike
 * sendFinishActivities, an exception from sending is not caught here.
 */
fun sendFinishActivitiesWithoutHome(activity: Activity?, next: String? = null) {
    val applicationContext = activity?.applicationContext
    if (applicationContext != null) {
        val intent = Intent("ACTION_FINISH_ACTIVITY")
        intent.putExtra("except_home", true)
        if (!next.isNullOrEmpty()) {
            intent.putExtra("next", next)
        }
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
    }
}

/**
 * show asks the input method to show for view, while hide uses the view's window token. Every
 * exception is swallowed, including the cast failing on a null service.
 */
fun showIme(context: Context, view: View?, show: Boolean) {
    try {
        val imm = context.applicationContext?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (show) {
            imm.showSoftInput(view, 0)
        } else {
            imm.hideSoftInputFromWindow(view?.windowToken, 0)
        }
    } catch (e: Exception) {
    }
}

/**
 * Always returns a new ArrayList copy; null or empty input gives an empty list.
 */
fun getAbsDetailPodCastList(list: Collection<IPodCastDetailListItemModel>?): ArrayList<IPodCastDetailListItemModel> {
    val result = ArrayList<IPodCastDetailListItemModel>()
    if (!list.isNullOrEmpty()) {
        result.addAll(list)
    }
    return result
}

fun isHttp(url: String?): Boolean {
    return URLUtil.isHttpsUrl(url) || URLUtil.isHttpUrl(url)
}

fun getHttpsUrl(url: String?): String? {
    var result = url
    if (!isHttp(url)) {
        result = if (url != null && url.startsWith("//")) {
            "https:$url"
        } else if (url != null && url.startsWith("://")) {
            "https$url"
        } else {
            ""
        }
    }
    return result
}

/**
 * Returns the decoded query value for key, but only for http or https URLs. A null key, another
 * scheme or an absent key gives null.
 */
fun getUrlQueryParameter(url: String?, key: String?): String? {
    var value: String? = null
    if (key != null && isHttp(url)) {
        val uri = Uri.parse(url)
        if (uri != null) {
            value = uri.getQueryParameter(key)
        }
    }
    return value
}

/**
 * Sets offset, limit and sort on a list URL, replacing a value already present or appending a new
 * one. A URL with no query gets "?offset=0&limit=10&sort=new". One ending "?offset=20&sort=old"
 * ends "?offset=0&sort=new&limit=10". A negative offset or limit, or an empty sort, leaves that
 * parameter alone, and non-http input is returned as is.
 */
fun getListUrlWithParameters(url: String?, sort: String? = "new", offset: Int = 0, limit: Int = 10): String? {
    var result = url
    if (url != null && isHttp(url)) {
        val uri = Uri.parse(url)
        if (uri != null) {
            // A URL without a query gets "?" first, so the first appended parameter needs no "&".
            var newUrl = if (uri.queryParameterNames.isEmpty()) "$url?" else url
            if (offset > -1) {
                newUrl = if (uri.queryParameterNames.contains("offset")) {
                    newUrl.replace("offset=${uri.getQueryParameter("offset")}", "offset=$offset")
                } else {
                    newUrl + (if (newUrl.endsWith("?")) "" else "&") + "offset=" + offset
                }
            }
            if (limit > -1) {
                newUrl = if (uri.queryParameterNames.contains("limit")) {
                    newUrl.replace("limit=${uri.getQueryParameter("limit")}", "limit=$limit")
                } else {
                    newUrl + (if (newUrl.endsWith("?")) "" else "&") + "limit=" + limit
                }
            }
            if (!sort.isNullOrEmpty()) {
                newUrl = if (uri.queryParameterNames.contains("sort")) {
                    newUrl.replace("sort=${uri.getQueryParameter("sort")}", "sort=$sort")
                } else {
                    newUrl + (if (newUrl.endsWith("?")) "" else "&") + "sort=" + sort
                }
            }
            result = newUrl
        }
    }
    return result
}

/**
 * True when the episode is null or any of episodeId, vodId, title, programTitle, media_url,
 * imageUrl or regDate is null or empty. updateRecentPlay relies on this before its non-null
 * assertions.
 */
fun isInvalidPodCastEpisodeItem(episode: PodCastEpisodeItemModel?): Boolean {
    return episode?.episodeId.isNullOrEmpty() ||
            episode?.vodId.isNullOrEmpty() ||
            episode?.title.isNullOrEmpty() ||
            episode?.programTitle.isNullOrEmpty() ||
            episode?.media_url.isNullOrEmpty() ||
            episode?.imageUrl.isNullOrEmpty() ||
            episode?.regDate.isNullOrEmpty()
}

/**
 * Regular means the short side is under 600 dp and the long side is at least 4:3 of the short
 * side. 1080×2400 px at density 2.625 gives 411 dp and a ratio of 2.22, so true. 1600×2560 at
 * density 2 gives 800 dp, so false. A null context gives false.
 */
fun isRegularDisplaySize(context: Context?): Boolean {
    var regular = false
    val resources = context?.resources
    if (resources != null) {
        val metrics = resources.displayMetrics
        val shortSide = Math.min(metrics.heightPixels.toFloat(), metrics.widthPixels.toFloat())
        val longSide = Math.max(metrics.heightPixels.toFloat(), metrics.widthPixels.toFloat())
        // 짧은 변 600dp 미만, 화면비 4:3 이상
        if (shortSide / metrics.density < 600.0f && longSide / shortSide >= 1.3333334f) {
            regular = true
        }
    }
    return regular
}

/**
 * A plain type check; a null activity gives false.
 */
fun isShowingOnPodCastDetailAct(activity: Activity?): Boolean {
    var showing = false
    if (activity != null) {
        try {
            showing = activity is PodCastDetailAct
        } catch (e: Exception) {
            Logger.error(e)
        }
    }
    return showing
}

/**
 * Opens a promotion according to link_type; a null link does nothing. "SBS_APP" launches the app
 * or its store page and logs which. "WEB_VIEW" and "WEB_VIEW_TITLE" open HeaderHoldWebAct with a
 * title and url, and "BROWSER" hands the link to an external viewer. Any other type falls through
 * to the scheme check below.
 */
fun PromotionDto.openLink(context: Context, isProgramHome: Boolean) {
    val link = this.link ?: return

    when (this.link_type) {
        "SBS_APP" -> {
            val goStore: Boolean
            if (AppUtils.isSbsPlayInstalled(context)) {
                AppUtils.launchSbsPlayApp(context)
                goStore = false
            } else {
                AppUtils.goStoreForSbsPlay(context)
                goStore = true
            }
            // The log path begins with one of two fixed place labels chosen by isProgramHome,
            // followed by the promotion title. The store case adds one more segment at the end.
            val location = if (isProgramHome) "프로그램홈" else "더보기"
            if (goStore) {
                SbsPlayLogger.sendSBSPlayLaunchLog("$location/더알아보기/${this.title}/스토어")
                return
            }
            SbsPlayLogger.sendSBSPlayLaunchLog("$location/더알아보기/${this.title}")
            return
        }
        "WEB_VIEW", "WEB_VIEW_TITLE" -> {
            val intent = Intent(context, HeaderHoldWebAct::class.java)
            intent.putExtra("title", this.title)
            intent.putExtra("url", link)
            // FLAG_ACTIVITY_NEW_TASK is required when context is not an Activity, as with an
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            return
        }
        "BROWSER" -> {
            try {
                // ACTION_VIEW with no matching app throws ActivityNotFoundException; the catch
                // logs it and nothing opens.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } catch (e: Exception) {
                Logger.error(e)
            }
            return
        }
    }

    val uri = Uri.parse(link)
    if (uri != null) {
        // The app's own zenneto scheme is handed to the hosting BaseActivity. It is dropped when
        // the context does not lead to one.
        if ("zenneto" == uri.scheme) {
            (context.findActivity() as? BaseActivity)?.onZennetoScheme(uri)
            return
        }
        // Any link that is not a zenneto scheme opens in HeaderHoldWebAct, without a title extra.
        val intent = Intent(context, HeaderHoldWebAct::class.java)
        intent.putExtra("url", link)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}

/**
 * Builds, but does not throw, an exception that describes a failed response as "[code/url -
 * message:errorBody body]". Each missing part is shown as "[X]", and the caller decides whether to
 * throw or pass it on.
 */
fun <T> retrofitFailException(response: Response<out T>): IllegalStateException {
    val code = response.code()
    val url = response.raw()?.request?.url
    val message = response.message() ?: "[X]"
    val errorBody = response.errorBody()?.toString() ?: "[X]"
    val body = response.body()?.toString() ?: "[X]"
    return IllegalStateException("[$code/$url - $message:$errorBody$body]")
}

/**
 * Starts from a blank model, so the result holds only the source's non-empty fields plus the
 * paired values filled in by resetPodCastEpisodeItemModel. A null source returns a blank model
 * with no pairing applied.
 */
fun createAndResetPodCastEpisodeItemModel(source: PodCastEpisodeItemModel?): PodCastEpisodeItemModel {
    val item = PodCastEpisodeItemModel()
    resetPodCastEpisodeItemModel(item, source)
    return item
}

fun createAndResetPodCastItemModel(source: PodCastItemModel?): PodCastItemModel {
    val item = PodCastItemModel()
    resetPodCastItemModel(item, source)
    return item
}

/**
 * Merges source into target in place and returns target. Strings are copied only when non-empty
 * and counts only when positive, so an empty or zero source value never erases target data. A null
 * target returns null. A null source returns target unchanged, and the pairing steps are skipped
 * too because they sit inside the source check.
 */
fun resetPodCastEpisodeItemModel(target: PodCastEpisodeItemModel?, source: PodCastEpisodeItemModel?): PodCastEpisodeItemModel? {

    if (target == null) {
        return null
    }

    if (source != null) {
        if (!source.broadDate.isNullOrEmpty()) target.broadDate = source.broadDate
        if (!source.category.isNullOrEmpty()) target.category = source.category
        if (!source.day.isNullOrEmpty()) target.day = source.day
        if (!source.description.isNullOrEmpty()) target.description = source.description
        if (source.down_cnt > 0L) target.down_cnt = source.down_cnt
        if (source.duration > 0L) target.duration = source.duration
        if (!source.episodeId.isNullOrEmpty()) target.episodeId = source.episodeId
        if (source.favorite_cnt > 0L) target.favorite_cnt = source.favorite_cnt
        if (!source.imageUrl.isNullOrEmpty()) target.imageUrl = source.imageUrl
        if (source.images != null) target.images = source.images
        if (target.images == null) target.images = source.images
        if (source.like_cnt > 0L) target.like_cnt = source.like_cnt
        if (source.links != null) target.links = source.links
        if (!source.media_url.isNullOrEmpty()) target.media_url = source.media_url
        if (!source.programId.isNullOrEmpty()) target.programId = source.programId
        if (!source.programTitle.isNullOrEmpty()) target.programTitle = source.programTitle
        if (!source.programcd.isNullOrEmpty()) target.programcd = source.programcd
        if (!source.programid.isNullOrEmpty()) target.programid = source.programid
        if (!source.regDate.isNullOrEmpty()) target.regDate = source.regDate
        if (!source.section.isNullOrEmpty()) target.section = source.section
        if (source.stream_cnt > 0L) target.stream_cnt = source.stream_cnt
        if (!source.title.isNullOrEmpty()) target.title = source.title
        if (source.total_duration > 0L) target.total_duration = source.total_duration
        if (source.view_cnt > 0L) target.view_cnt = source.view_cnt
        if (!source.vodId.isNullOrEmpty()) target.vodId = source.vodId
        if (!source.networkMediaUrl.isNullOrEmpty()) target.networkMediaUrl = source.networkMediaUrl

        // 재생 시간, 좋아요 수 상호 보완
        if (target.duration <= 0L && target.total_duration > 0L) target.duration = target.total_duration
        // Example: with duration 0 and total_duration 183000, the line above sets duration to
        // 183000; this line covers the reverse case.
        if (target.total_duration <= 0L && target.duration > 0L) target.total_duration = target.duration
        if (target.favorite_cnt <= 0L && target.like_cnt > 0L) target.favorite_cnt = target.like_cnt
        if (target.like_cnt <= 0L && target.favorite_cnt > 0L) target.like_cnt = target.favorite_cnt

        // 이미지 주소 상호 보완
        if (target.imageUrl.isNullOrEmpty()) {
            // imageUrl is filled first, from images.image_url and then pc_app, so the later steps
            // can copy it into the other two. With only pc_app set, imageUrl and then
            // images.image_url both take that value.
            if (!target.images?.image_url.isNullOrEmpty()) {
                target.imageUrl = target.images?.image_url
            } else if (!target.images?.pc_app.isNullOrEmpty()) {
                target.imageUrl = target.images?.pc_app
            }
        }

        if (target.images == null) {
            // images is never null after this line, so the two fills below can write into it.
            target.images = PodCastEpisodeImageModel()
        }

        if (target.images?.image_url.isNullOrEmpty()) {
            if (!target.imageUrl.isNullOrEmpty()) {
                target.images?.image_url = target.imageUrl
            } else if (!target.images?.pc_app.isNullOrEmpty()) {
                target.images?.image_url = target.images?.pc_app
            }
        }

        if (target.images?.pc_app.isNullOrEmpty()) {
            if (!target.imageUrl.isNullOrEmpty()) {
                target.images?.pc_app = target.imageUrl
            } else if (!target.images?.image_url.isNullOrEmpty()) {
                target.images?.pc_app = target.images?.image_url
            }
        }

        // programId, programid 상호 보완
        if (target.programId.isNullOrEmpty()) {
            // After these two checks, programId and programid agree whenever either one was
            // non-empty.
            if (!target.programid.isNullOrEmpty()) target.programId = target.programid
        }
        if (target.programid.isNullOrEmpty()) {
            if (!target.programId.isNullOrEmpty()) target.programid = target.programId
        }
    }

    return target
}

/**
 * Applies the same merge rules as the episode version to the program model, then cross-fills the
 * image, subscribe, view, like, title and section pairs. As there, a null source returns target
 * with no pairing.
 */
fun resetPodCastItemModel(target: PodCastItemModel?, source: PodCastItemModel?): PodCastItemModel? {

    if (target == null) {
        return null
    }

    if (source != null) {
        if (!source.board_code.isNullOrEmpty()) target.board_code = source.board_code
        if (!source.broadStartTime.isNullOrEmpty()) target.broadStartTime = source.broadStartTime
        if (source.category != null) target.category = source.category
        if (!source.description.isNullOrEmpty()) target.description = source.description
        if (!source.dj.isNullOrEmpty()) target.dj = source.dj
        if (!source.end_time.isNullOrEmpty()) target.end_time = source.end_time
        if (!source.fullProgramId.isNullOrEmpty()) target.fullProgramId = source.fullProgramId
        if (!source.homepageUrl.isNullOrEmpty()) target.homepageUrl = source.homepageUrl
        if (!source.id.isNullOrEmpty()) target.id = source.id
        if (!source.image.isNullOrEmpty()) target.image = source.image
        if (!source.image_url.isNullOrEmpty()) target.image_url = source.image_url
        if (!source.infos.isNullOrEmpty()) target.infos = source.infos
        if (source.instagram != null) target.instagram = source.instagram
        if (!source.itunesAuthor.isNullOrEmpty()) target.itunesAuthor = source.itunesAuthor
        if (!source.itunesCategory.isNullOrEmpty()) target.itunesCategory = source.itunesCategory
        if (!source.itunesCopyright.isNullOrEmpty()) target.itunesCopyright = source.itunesCopyright
        if (!source.itunesImage.isNullOrEmpty()) target.itunesImage = source.itunesImage
        if (!source.itunesLanguage.isNullOrEmpty()) target.itunesLanguage = source.itunesLanguage
        if (!source.itunesUrl.isNullOrEmpty()) target.itunesUrl = source.itunesUrl
        if (!source.notice.isNullOrEmpty()) target.notice = source.notice
        if (!source.onairChannelId.isNullOrEmpty()) target.onairChannelId = source.onairChannelId
        if (!source.onairVodId.isNullOrEmpty()) target.onairVodId = source.onairVodId
        if (!source.pc_image_url.isNullOrEmpty()) target.pc_image_url = source.pc_image_url
        if (!source.pgm_sct.isNullOrEmpty()) target.pgm_sct = source.pgm_sct
        if (source.podcast != null) target.podcast = source.podcast
        if (!source.podcastAppImage.isNullOrEmpty()) target.podcastAppImage = source.podcastAppImage
        if (!source.podcastDesc.isNullOrEmpty()) target.podcastDesc = source.podcastDesc
        if (!source.podcastMainImage.isNullOrEmpty()) target.podcastMainImage = source.podcastMainImage
        if (!source.podcastMsg.isNullOrEmpty()) target.podcastMsg = source.podcastMsg
        if (source.podcastStreamCnt > 0L) target.podcastStreamCnt = source.podcastStreamCnt
        if (source.podcastSubscribeCnt > 0L) target.podcastSubscribeCnt = source.podcastSubscribeCnt
        if (!source.podcastSubtitle.isNullOrEmpty()) target.podcastSubtitle = source.podcastSubtitle
        if (!source.podcastTitle.isNullOrEmpty()) target.podcastTitle = source.podcastTitle
        if (!source.podcastUrl.isNullOrEmpty()) target.podcastUrl = source.podcastUrl
        if (source.podcastViewCnt > 0L) target.podcastViewCnt = source.podcastViewCnt
        if (!source.programId.isNullOrEmpty()) target.programId = source.programId
        if (!source.programTitle.isNullOrEmpty()) target.programTitle = source.programTitle
        if (!source.rank.isNullOrEmpty()) target.rank = source.rank
        if (source.recomment_count > 0L) target.recomment_count = source.recomment_count
        if (!source.regDate.isNullOrEmpty()) target.regDate = source.regDate
        if (!source.rssEpisodeCount.isNullOrEmpty()) target.rssEpisodeCount = source.rssEpisodeCount
        if (!source.rssUrl.isNullOrEmpty()) target.rssUrl = source.rssUrl
        if (!source.section.isNullOrEmpty()) target.section = source.section
        if (!source.serviceYn.isNullOrEmpty()) target.serviceYn = source.serviceYn
        if (!source.start_time.isNullOrEmpty()) target.start_time = source.start_time
        if (source.subscribe_cnt > 0L) target.subscribe_cnt = source.subscribe_cnt
        if (source.subscribe_count > 0L) target.subscribe_count = source.subscribe_count
        if (!source.title.isNullOrEmpty()) target.title = source.title
        if (source.view_cnt > 0L) target.view_cnt = source.view_cnt
        if (source.view_count > 0L) target.view_count = source.view_count
        if (source.vod != null) target.vod = source.vod
        if (!source.vodId.isNullOrEmpty()) target.vodId = source.vodId
        if (source.like_cnt > 0L) target.like_cnt = source.like_cnt
        if (source.like_count > 0L) target.like_count = source.like_count
        if (!source.userId.isNullOrEmpty()) target.userId = source.userId
        if (!source.userNo.isNullOrEmpty()) target.userNo = source.userNo
        if (!source.subscribeDate.isNullOrEmpty()) target.subscribeDate = source.subscribeDate
        // Copied only when true, so a target already true stays true.
        if (source.viewDetail) target.viewDetail = source.viewDetail
        if (!source.message.isNullOrEmpty()) target.message = source.message
        if (source.snsUrl != null) target.snsUrl = source.snsUrl
        if (source.storyGuide != null) target.storyGuide = source.storyGuide

        // 이미지 주소 상호 보완
        if (target.image_url.isNullOrEmpty()) {
            if (!target.itunesImage.isNullOrEmpty()) target.image_url = target.itunesImage
        }
        if (target.itunesImage.isNullOrEmpty()) {
            if (!target.image_url.isNullOrEmpty()) target.itunesImage = target.image_url
        }

        // 구독 수 상호 보완
        if (target.podcastSubscribeCnt <= 0L) {
            // podcastSubscribeCnt is filled first, preferring subscribe_cnt over subscribe_count,
            // and the other two then copy from it. With only subscribe_count = 50,
            // podcastSubscribeCnt becomes 50 and then subscribe_cnt becomes 50.
            if (target.subscribe_cnt > 0L) {
                target.podcastSubscribeCnt = target.subscribe_cnt
            } else if (target.subscribe_count > 0L) {
                target.podcastSubscribeCnt = target.subscribe_count
            }
        }
        if (target.subscribe_cnt <= 0L) {
            if (target.podcastSubscribeCnt > 0L) {
                target.subscribe_cnt = target.podcastSubscribeCnt
            } else if (target.subscribe_count > 0L) {
                target.subscribe_cnt = target.subscribe_count
            }
        }
        if (target.subscribe_count <= 0L) {
            if (target.podcastSubscribeCnt > 0L) {
                target.subscribe_count = target.podcastSubscribeCnt
            } else if (target.subscribe_cnt > 0L) {
                target.subscribe_count = target.subscribe_cnt
            }
        }

        // 조회 수 상호 보완
        if (target.podcastViewCnt <= 0L) {
            // Same scheme for views: podcastViewCnt first, from view_cnt and then view_count, then
            // the other two from it.
            if (target.view_cnt > 0L) {
                target.podcastViewCnt = target.view_cnt
            } else if (target.view_count > 0L) {
                target.podcastViewCnt = target.view_count
            }
        }
        if (target.view_cnt <= 0L) {
            if (target.podcastViewCnt > 0L) {
                target.view_cnt = target.podcastViewCnt
            } else if (target.view_count > 0L) {
                target.view_cnt = target.view_count
            }
        }
        if (target.view_count <= 0L) {
            if (target.podcastViewCnt > 0L) {
                target.view_count = target.podcastViewCnt
            } else if (target.view_cnt > 0L) {
                target.view_count = target.view_cnt
            }
        }

        // 좋아요 수 상호 보완
        if (target.like_cnt <= 0L && target.like_count > 0L) target.like_cnt = target.like_count
        if (target.like_count <= 0L && target.like_cnt > 0L) target.like_count = target.like_cnt

        // 제목 상호 보완
        if (target.podcastTitle.isNullOrEmpty()) {
            // podcastTitle prefers programTitle, then title; title itself prefers podcastTitle.
            // With only title "A" set, all three end as "A".
            if (!target.programTitle.isNullOrEmpty()) {
                target.podcastTitle = target.programTitle
            } else if (!target.title.isNullOrEmpty()) {
                target.podcastTitle = target.title
            }
        }
        if (target.programTitle.isNullOrEmpty()) {
            if (!target.podcastTitle.isNullOrEmpty()) {
                target.programTitle = target.podcastTitle
            } else if (!target.title.isNullOrEmpty()) {
                target.programTitle = target.title
            }
        }
        if (target.title.isNullOrEmpty()) {
            if (!target.podcastTitle.isNullOrEmpty()) {
                target.title = target.podcastTitle
            } else if (!target.programTitle.isNullOrEmpty()) {
                target.title = target.programTitle
            }
        }

        // section, pgm_sct 상호 보완
        if (target.section.isNullOrEmpty()) {
            // section and pgm_sct end up equal whenever either one was non-empty.
            if (!target.pgm_sct.isNullOrEmpty()) target.section = target.pgm_sct
        }
        if (target.pgm_sct.isNullOrEmpty()) {
            if (!target.section.isNullOrEmpty()) target.pgm_sct = target.section
        }
    }

    return target
}

/**
 * From API 29 writeParcelableList is used, and below that writeList. Reads must use the
 * matching readParcelable helper on the same API level.
 */
fun <T : Parcelable> writeParcelableList(parcelOut: Parcel, list: List<T>?) {
    // In both branches a null list is written as size -1, and both readers below turn that into an
    // empty list.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        parcelOut.writeParcelableList(list, 0)
    } else {
        parcelOut.writeList(list)
    }
}

/**
 * Identical to writeParcelableList, for ArrayList arguments.
 */
fun <T : Parcelable> writeParcelableArrayList(parcelOut: Parcel, list: ArrayList<T>?) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        parcelOut.writeParcelableList(list, 0)
    } else {
        parcelOut.writeList(list)
    }
}

/**
 * Fills a new ArrayList in place, passing the element class's loader so the Parcelable type can be
 * resolved. The declared type is List, but the instance is still an ArrayList.
 */
inline fun <reified T : Parcelable> readParcelableList(parcelIn: Parcel) : List<T> {
    val list: List<T> = ArrayList()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        parcelIn.readParcelableList(list, T::class.java.classLoader)
    } else {
            parcelIn.readList(list, T::class.java.classLoader)
    }
    return list;
}

/**
 * Same read as readParcelableList, with the result typed as ArrayList.
 */
inline fun <reified T : Parcelable> readParcelableArrayList(parcelIn: Parcel) : ArrayList<T> {
    val list = ArrayList<T>();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        parcelIn.readParcelableList(list, T::class.java.classLoader)
    } else {
        parcelIn.readList(list, T::class.java.classLoader)
    }
    return list;
}

/**
 * Returns the first child adapter of type T inside a ConcatAdapter, in child order. An adapter
 * that is set but is not a ConcatAdapter returns null at once. A null view, a missing adapter or
 * no matching child also gives null.
 */
inline fun <reified T : Any> RecyclerView?.getAdapterFromConcatAdapter(): T? {
    val adapter = this?.adapter
    if (adapter != null && adapter !is ConcatAdapter) {
        return null
    }

    val adapters = (this?.adapter as? ConcatAdapter)?.adapters
    val size = adapters?.size ?: 0
    for (i in 0 until size) {
        val item = adapters?.get(i)
        if (item is T) {
            return item
        }
    }

    return null
}

// Receiver forms of the helpers above, as their Kotlin callers write them.

@JvmName("absDetailPodCastListOf")
fun Collection<IPodCastDetailListItemModel>?.getAbsDetailPodCastList(): ArrayList<IPodCastDetailListItemModel> = getAbsDetailPodCastList(this)

@JvmName("lastStatusBarColorOf")
fun Activity.getLastStatusBarColorThenSetStatusBarColor(color: Int): Int = getLastStatusBarColorThenSetStatusBarColor(this, color)

@JvmName("subscribingOf")
fun SubscriptionResponse?.isSubscribing(): Boolean = isSubscribing(this)

@JvmName("imeOf")
fun Context.showIme(view: View?, show: Boolean) = showIme(this, view, show)

@JvmName("fragmentByTagOf")
fun FragmentManager?.getFragmentByTag(fragmentTag: String?): Fragment? = getFragmentByTag(this, fragmentTag)

@JvmName("hideSystemBarsOf")
fun Window.hideSystemBars() = hideSystemBars(this)

@JvmName("showSystemBarsOf")
fun Window.showSystemBars() = showSystemBars(this)

@JvmName("urlQueryParameterOf")
fun String?.getUrlQueryParameter(key: String?): String? = getUrlQueryParameter(this, key)

@JvmName("invalidPodCastEpisodeItemOf")
fun PodCastEpisodeItemModel?.isInvalidPodCastEpisodeItem(): Boolean = isInvalidPodCastEpisodeItem(this)

@JvmName("createAndResetPodCastItemModelOf")
fun PodCastItemModel?.createAndResetPodCastItemModel(): PodCastItemModel = createAndResetPodCastItemModel(this)

@JvmName("shareRaasOf")
fun Context.sendShareRAAS(channel: String, id: String?, extra: String) = sendShareRAAS(this, channel, id, extra)

@JvmName("formattedNumberOf")
fun Long.getFormattedNumber(): String = getFormattedNumber(this)

/**
 * Both receiver forms share the JVM name formattedNumberOf, which is allowed because their
 * parameters differ, long versus int.
 */
@JvmName("formattedNumberOf")
fun Int.getFormattedNumber(): String = getFormattedNumber(this)

@JvmName("viewCountNumberOf")
fun Context.getViewCountNumber(number: Long): String = getViewCountNumber(this, number)

@JvmName("statusBarHeight2Of")
fun Resources?.getStatusBarHeight2(): Int = getStatusBarHeight2(this)

@JvmName("transparentStatusBarOf")
fun Window?.transparentStatusBarFromWindow(useDarkFont: Boolean) = transparentStatusBarFromWindow(this, useDarkFont)

@JvmName("jwtTokenOf")
fun Context.getJwtToken(): String? = getJwtToken(this)

@JvmName("wrapBlockListOf")
fun ArrayList<String>?.wrapBlockList(): ArrayList<PodCastReplyBlockItemModel> = wrapBlockList(this)

@JvmName("resetPodCastItemModelOf")
fun PodCastItemModel?.resetPodCastItemModel(source: PodCastItemModel?): PodCastItemModel? = resetPodCastItemModel(this, source)
