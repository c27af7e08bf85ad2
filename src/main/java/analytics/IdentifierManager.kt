/*
 * Builds and persists a device-level uuid, keeps visit counters for all time and for the current
 * day, week and month, and copies those values with device and app details onto event models. The
 * constructor does all setup in a fixed order: load or generate the uuid, create the session
 * holder from it, bump the counters, start a background task, read the cached ad id, then read
 * package, locale and screen data. Every persisted value goes through ExpiringPreferences as a
 * string, and the period counters use its expiration time as the end of their period.
 * makeEventModel() reuses the stored fields and refreshes the counters only when the session
 * holder reports a new tracking id.
 */
package analytics

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings
import android.view.WindowManager
import app.dispatch.TaskRunnable
import logging.Logger
import app.podcast2.LocaleCompat
import java.nio.charset.Charset
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import java.util.concurrent.Executors
import kr.co.raltalin.eventanalytics.model.EventName

/**
 * webApp is only logged; the uuid source comes from storage and changes to web only through
 * setWebUUID().
 */
class IdentifierManager(context: Context, webApp: Boolean) {

    companion object

    /**
     * Holds the uuid, its source, the ad id and all counters, each saved as a string.
     */
    val storage: ExpiringPreferences

    /**
     * Generated values have the form <uuid>-yyyyMMdd; a value set by setWebUUID() is kept as
     * given.
     */
    var uuid = ""
    var uuidSource = PlatformType.APP

    /**
     * Filled only from the cached ADID entry in init, and empty when none is cached.
     */
    var adId = ""

    // Tracking id counts
    var tcTotal = 0
    /**
     * In-memory copies of the period counters, written by updateTrackCounts() and copied into each
     * event.
     */
    var tcToday = 0
    var tcWeek = 0
    var tcMonth = 0

    /**
     * Null until initTrackingId() runs; makeEventModel() returns null while it is null.
     */
    var trackIdHolder: SessionManager? = null

    /**
     * Device and app details are read once in init, and each keeps the default set here if its
     * lookup throws.
     */
    var isTablet = false
    var locale = ""
    var packageName = ""
    var appVersion = ""
    var screenWidth = 0
    var screenHeight = 0

    init {
        Logger.d(">> IdentifierManager.init()")
        Logger.dv("++ webApp: $webApp")
        storage = ExpiringPreferences(context)

        // If we have a uuid, use it
        uuid = storage.get(AdTrackingType.UUID.value) as? String ?: ""
        // stringToEnum receives an empty string when no source has been stored.
        uuidSource = PlatformType.stringToEnum(storage.get(AdTrackingType.UUIDSOURCE.value) as? String ?: "")

        // Generate a new one if necessary
        if (uuid.isEmpty()) {
            // Generate the current ymd date string
            val today = Date()
            // Uses the device's local date, giving eight digits: four for the year, then two each
            // for month and day.
            val formatter = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
            val todayYmd = formatter.format(today)

            // Generate a unique id based on device
            val androidId = try {
                // A null result and a failed lookup both become an empty string, which selects the
                // random-UUID path below.
                Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

            } catch (error: Exception) {
                ""
            }

            // A name-based UUID is derived from the ANDROID_ID bytes, so a given ANDROID_ID always
            // gives the same prefix and only the date suffix can differ.
            val id = if (androidId.isNotEmpty()) {
                try {
                    UUID.nameUUIDFromBytes(androidId.toByteArray(Charset.defaultCharset())).toString()

                } catch (error: Exception) {
                    // If hashing throws, the raw ANDROID_ID becomes the prefix instead.
                    androidId
                }

            } else {
                ""
            }

            // Base uuid on device id or random uuid + today's date
            uuid = "${id.ifEmpty { UUID.randomUUID().toString() }}-$todayYmd"

            // And store it with the source
            storage.set(uuid, AdTrackingType.UUID.value, -1L)
            // Both entries are stored with -1, which removes any expiration, so later get() calls
            // never drop them.
            storage.set(PlatformType.APP.value, AdTrackingType.UUIDSOURCE.value, -1L)
        }

        // initTrackingId() must run before updateTrackCounts(), which logs the holder's id.
        if (uuid.isNotEmpty()) {
            Logger.dv("uuid : $uuid")

            // The uuid serves as the initial tracking id
            initTrackingId()

            updateTrackCounts()

            // Start the background task for this manager
            val singleThreadExecutor = Executors.newSingleThreadExecutor()
            // The task is handed this manager and runs on another thread; shutdown() only blocks
            // new submissions, so this task still runs while the constructor continues.
            singleThreadExecutor.execute(TaskRunnable(9, context, this))
            singleThreadExecutor.shutdown()
            // Initial state from cache
            adId = storage.get(AdTrackingType.ADID.value) as? String ?: ""
            Logger.dv("adId: $adId")

        } else {
            Logger.e("fail to generate uuid")
        }

        // Get app info
        packageName = context.packageName
        appVersion = ""

        try {
            // A missing package or a null versionName leaves appVersion empty.
            val info = context.packageManager.getPackageInfo(packageName, 0)
            appVersion = info.versionName ?: ""
        } catch (error: Exception) {}

        // One try covers tablet, locale and screen size, so an exception in any step skips the
        // later assignments and leaves their defaults.
        try {
            val cfg = context.resources.configuration

            // Get if tablet
            isTablet = cfg.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE

            // Get the device's locale and screen resolution
            locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Keeps only the language code of the primary locale, e.g. "en" for English
                // (United States).
                LocaleCompat.getPrimaryLocale(context.resources.configuration.locales).language

            } else {
                context.resources.configuration.locale.language
            }

            // Determine screen size based on capabilities
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager

            // On R and later the width comes from the current window bounds, and before that from
            // the default display; it is 0 when no WindowManager is available.
            screenWidth = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                windowManager?.currentWindowMetrics?.bounds?.width() ?: 0

            } else {
                @Suppress("DEPRECATION")
                windowManager?.defaultDisplay?.width ?: 0
            }

            screenHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                windowManager?.currentWindowMetrics?.bounds?.height() ?: 0

            } else {
                @Suppress("DEPRECATION")
                windowManager?.defaultDisplay?.height ?: 0
            }

        } catch (error: Exception) {}
    }

    // Increments the total tracking count and updates the daily, weekly and monthly counts
    private fun updateTrackCounts() {
        // Total tracking counts
        val tcTotalKey = AdTrackingType.TC.value
        // A missing entry counts from 0, so the first launch stores 1 and every later launch adds
        // one.
        val tcTotalSaved = storage.get(tcTotalKey) as? String
        var tcTotalCount = tcTotalSaved?.toInt() ?: 0
        tcTotalCount++
        storage.set(tcTotalCount, tcTotalKey, -1L)
        tcTotal = tcTotalCount

        // Tracking counts for today
        val tcTodayKey = AdTrackingType.TCD.value
        val todayCalendar = Calendar.getInstance()
        todayCalendar.time = Date()
        // The deadline is the end of today, so the stored expiration stays in the future through
        // the current day.
        todayCalendar[Calendar.HOUR_OF_DAY] = 23
        todayCalendar[Calendar.MINUTE] = 59
        todayCalendar[Calendar.SECOND] = 59
        // Type 6 selects the same-day check in incrementDayCounter().
        tcToday = incrementDayCounter(tcTodayKey, todayCalendar.time.time, 6)

        // Tracking counts for this week
        val tcWeekKey = AdTrackingType.TCW.value
        val thisWeek = Date()
        val thisWeekCalendar = Calendar.getInstance()
        thisWeekCalendar.time = thisWeek
        // The deadline is Saturday 23:59:59 of the current week, so the stored entry lasts
        // through the current week.
        thisWeekCalendar[Calendar.DAY_OF_WEEK] = Calendar.SATURDAY
        thisWeekCalendar[Calendar.HOUR_OF_DAY] = 23
        thisWeekCalendar[Calendar.MINUTE] = 59
        thisWeekCalendar[Calendar.SECOND] = 59
        // Type 3 selects the week-of-year check.
        tcWeek = incrementDayCounter(tcWeekKey, thisWeekCalendar.time.time, 3)

        // Tracking counts for this month
        val tcMonthKey = AdTrackingType.TCM.value
        val thisMonth = Date()
        val thisMonthCalendar = Calendar.getInstance()
        thisMonthCalendar.time = thisMonth
        // The day is set to the current month's last day, e.g. from 15 January to 31
        // January.
        thisMonthCalendar[Calendar.DAY_OF_MONTH] = thisMonthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
        // Reading and setting the time makes Calendar apply the new day before the hour fields
        // change.
        thisMonthCalendar.time = thisMonthCalendar.time
        thisMonthCalendar[Calendar.HOUR_OF_DAY] = 23
        thisMonthCalendar[Calendar.MINUTE] = 59
        thisMonthCalendar[Calendar.SECOND] = 59
        // Type 2 selects the same-year-and-month check; e.g. a current month counter of 3 becomes
        // 4 and is saved again with this month-end deadline.
        tcMonth = incrementDayCounter(tcMonthKey, thisMonthCalendar.time.time, 2)

        Logger.dv("tid : ${trackIdHolder?.getId() ?: ""}")
        Logger.dv("tid_count(total) : $tcTotal")
        Logger.dv("tid_count(today) : $tcToday")
        Logger.dv("tid_count(week)  : $tcWeek")
        Logger.dv("tid_count(month) : $tcMonth")
    }

    // Initializes the tracking id
    fun initTrackingId() {
        Logger.d(">> initTrackingId()")
        // Replaces any existing holder, so calling this again starts a holder from the current
        // uuid.
        trackIdHolder = SessionManager(uuid)
    }

    // Increments the given day counter if needed
    private fun incrementDayCounter(key: String, date: Long, type: Int): Int {
        // Returns the new count for key and stores it with date as its deadline. A live entry from
        // the same period is incremented, a live entry that fails the period check keeps its
        // count, and a missing or expired entry restarts at 1. Any type other than 2, 3 or 6
        // leaves a live count unchanged.
        Logger.d(">> incrementDayCounterIfNeeded()")
        // Any nonzero value forces the count to restart at 1 below.
        var rtError = 0

        val updatedCountStr = storage.get(key) as? String
        var updatedCount = updatedCountStr?.toInt() ?: 0
        // get() above has already deleted the entry if its deadline passed, so a stale counter
        // normally arrives here with a null expiration.
        val storedDate = storage.expiration(key)

        if (storedDate != null) {
            val today = Date()
            val todayCalendar = Calendar.getInstance()
            todayCalendar.time = today

            val format: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            format.timeZone = TimeZone.getDefault()

            Logger.dv("today: ${format.format(today)}")
            Logger.dv("expirationDate: ${format.format(storedDate)}")
            Logger.dv("nextExpirationDate: ${format.format(Date(date))}")

            // A deadline still in the future means the counter's period has not ended.
            if (storedDate.time - todayCalendar.timeInMillis > 0) {
                when (type) {
                    // This Month
                    2 -> {
                        val expirationDateCalendar = Calendar.getInstance()
                        expirationDateCalendar.time = storedDate

                        val expirationYear: Int = expirationDateCalendar.get(Calendar.YEAR)
                        val expirationMonth: Int = expirationDateCalendar.get(Calendar.MONTH)

                        todayCalendar.time = today
                        val currentYear: Int = todayCalendar.get(Calendar.YEAR)
                        val currentMonth: Int = todayCalendar.get(Calendar.MONTH)

                        Logger.dv("expirationYear: $expirationYear")
                        Logger.dv("expirationMonth: $expirationMonth")
                        Logger.dv("currentYear: $currentYear")
                        Logger.dv("currentMonth: $currentMonth")

                        if (expirationYear == currentYear && expirationMonth == currentMonth) {
                            updatedCount++
                        }
                    }

                    // This week
                    3 -> {
                        val expirationDateCalendar = Calendar.getInstance()
                        expirationDateCalendar.time = storedDate
                        // WEEK_OF_YEAR follows the default locale's week rules, and only the week
                        // number is compared, not the year.
                        val expirationWeekOfYear: Int = expirationDateCalendar.get(Calendar.WEEK_OF_YEAR)
                        val currentWeekOfYear: Int = todayCalendar.get(Calendar.WEEK_OF_YEAR)
                        val currentDayOfWeekInMonth: Int = todayCalendar.get(Calendar.DAY_OF_WEEK_IN_MONTH)

                        Logger.dv("expirationWeekOfYear: $expirationWeekOfYear")
                        Logger.dv("currentWeekOfYear: $currentWeekOfYear")

                        if (expirationWeekOfYear == currentWeekOfYear) {
                            updatedCount++
                        }
                    }

                    // Today
                    6 -> {
                        val expirationDateCalendar = Calendar.getInstance()
                        expirationDateCalendar.time = storedDate
                        val expirationYear: Int = expirationDateCalendar.get(Calendar.YEAR)
                        val expirationMonth: Int = expirationDateCalendar.get(Calendar.MONTH)
                        val expirationDay: Int = expirationDateCalendar.get(Calendar.DAY_OF_MONTH)

                        todayCalendar.time = today
                        val currentYear: Int = todayCalendar.get(Calendar.YEAR)
                        val currentMonth: Int = todayCalendar.get(Calendar.MONTH)
                        val currentDay: Int = todayCalendar.get(Calendar.DAY_OF_MONTH)

                        Logger.dv("expirationYear: $expirationYear")
                        Logger.dv("expirationMonth: $expirationMonth")
                        Logger.dv("expirationDay: $expirationDay")
                        Logger.dv("currentYear: $currentYear")
                        Logger.dv("currentMonth: $currentMonth")
                        Logger.dv("currentDay: $currentDay")

                        // E.g. a day counter of 4 whose deadline is tonight becomes 5; on the next
                        // day get() has dropped it, so it restarts at 1.
                        if (expirationYear == currentYear && expirationMonth == currentMonth && expirationDay == currentDay) {
                            updatedCount++
                        }
                    }
                }

            } else {
                Logger.dv("expired")
                rtError = 1
            }

        } else {
            Logger.dv("no expiration date")
            rtError = 1
        }

        // On every path the count is written back with the new deadline.
        updatedCount = if (rtError != 0) 1 else updatedCount
        storage.set(updatedCount, key, date)

        return updatedCount
    }

    // Generates a new tracking id
    fun generateMediaTrackingId(contentId: String): String {
        // Get current epoch and random uuid
        val epoch = Date().time
        // A random UUID and the current time make each result differ even for the same contentId;
        // md5() turns the joined string into 32 lowercase hex characters.
        val uuid = UUID.randomUUID().toString()

        // Generate a tracking id based on these parts
        return "$uuid-$contentId-$epoch".md5()
    }

    // Extends the tracking id if possible and updates the given model
    fun makeEventModel(name: EventName): SessionState? {
        // Extend the current tracking id and update the model with the correct one
        val tracking = trackIdHolder?.extend()

        // Null when there is no holder or extend() returns null, and then no event model is
        // produced.
        if (tracking != null) {
            if (tracking.new) {
                // Counters advance only when a new tracking id starts, not on every event.
                updateTrackCounts()
            }

            tracking.event.uuid = uuid
            // True only when the uuid came from setWebUUID() or from a stored web source.
            tracking.event.usw = uuidSource == PlatformType.WEB
            tracking.event.tid = tracking.id
            tracking.event.adid = adId

            tracking.event.tc = tcTotal
            tracking.event.tcd = tcToday
            tracking.event.tcw = tcWeek
            tracking.event.tcm = tcMonth
            tracking.event.ev = name.value
            tracking.event.et = name.type
            tracking.event.ett = trackIdHolder?.elapse() ?: 0
            // T for large or bigger screen layouts, S otherwise.
            tracking.event.dt = if (isTablet) "T" else "S"
            tracking.event.pkg = packageName
            tracking.event.apv = appVersion
            tracking.event.lc = locale
            tracking.event.sw = screenWidth
            tracking.event.sh = screenHeight

            return tracking

        } else {
            return null
        }
    }

    // Stores a uuid provided by the web app
    fun setWebUUID(uuid: String) {
        // An empty uuid is ignored, so the current one stays.
        if (uuid.isEmpty()) {
            return
        }

        this.uuid = uuid
        this.uuidSource = PlatformType.WEB
        val uuidKey = AdTrackingType.UUID.value
        // Saved without expiration, so the next init loads this uuid instead of generating one.
        // The existing session holder keeps its old uuid until initTrackingId() runs again.
        this.storage.set(uuid, uuidKey, -1L)
        // Cache that we got it from web instead
        this.storage.set(PlatformType.WEB.value, AdTrackingType.UUIDSOURCE.value, -1L)
    }
}
