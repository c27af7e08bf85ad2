/*
 * Runs the app's launch sequence: it restores a cached splash theme from preferences, shows a
 * downloaded video, a downloaded image or the default image, and then steps through a chain of
 * handler messages. The chain covers the background-restriction check, the overlay and runtime
 * permission prompts, the media browser helper and foreground service start, push consent,
 * personal-info consent, auto login and attendance, and ends by opening MainAct. Each step posts
 * the next message id through sendHandlerMessage, and onHandleMessage dispatches on msg.what.
 * Where a step needs user or server input, it hands control to a dialog listener or
 * IntroResponseHandler built with this activity. Steps share state through fields: the splash
 * fields (read in onCreate, rewritten by applySplashMovie and clearSplashInfo), pushData and
 * fromAlarm from the launch intent, startTime for the minimum splash time, and startOption for
 * MainAct.
 */
package com.selrelix.zenneto.ui.activities

import app.db.dao.QueryDispatcher
import analytics.EventTracker
import update.UpdateChecker
import app.download.DownloadManager
import analytics.raas.RaasLogger
import analytics.raas.UserTrackingManager
import app.playlist.AppUtils
import app.playlist.NetworkUtil
import app.playlist.Prefs
import app.databinding.VideoPlayerBinding
import app.podcast2.BoraTimeChecker
import app.podcast2.DownloaderConfig
import app.podcast2.lightStatusBarFromWindow
import logging.Logger
import app.share.Analytics
import app.network.FileUtils
import app.base.BaseActivity
import app.callbacks.IntroResultHandler
import app.callbacks.IntroResponseHandler
import app.callbacks.OverlayPermissionListener
import app.callbacks.IntroExitDialogListener
import app.callbacks.IntroBackPressCallback
import app.callbacks.VersionCheckDialogListener
import app.callbacks.BackgroundRestrictionDialogListener
import app.callbacks.PermissionRequestDialogListener
import app.callbacks.PushAcceptDialogListener
import app.callbacks.IntroSkipDialogListener
import app.callbacks.IntroRetryDialogListener
import app.callbacks.IntroPlayerListener
import app.callbacks.AgeCheckDialogListener
import app.callbacks.IntroDismissDialogListener
import app.callbacks.AppExitDialogListener
import app.callbacks.AudioBrowserConnectionCallback
import app.callbacks.MarketUpdateRequiredListener
import app.callbacks.MarketUpdateOptionalListener
import app.dialog.DialogType
import app.dialog.MessageDialogFragment
import app.dialog.FullScreenDialogFragment
import app.appbar.InteractionApiClient
import app.radio.data.BroadcastStateStore
import app.playback.AudioBrowserHelper
import app.appopen.AppOpenAdManager
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.R
import com.selrelix.zenneto.etc.SimpleFileDownloader
import com.selrelix.zenneto.models.intro.IntroMovInfo
import com.selrelix.zenneto.models.intro.PushDataModel
import com.selrelix.zenneto.ui.member.LoginManager
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.firebase.messaging.FirebaseMessaging
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import android.Manifest
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.provider.Settings
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.time.LocalDateTime
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kr.co.raltalin.eventanalytics.model.ScreenModel
import kr.co.raltalin.library.player.rev2.ZennetoService

class IntroAct : BaseActivity() {
    @JvmField val msgSplashLayout: Int = 1100
    /**
     * Pass-through step: msgPhase122 posts this id, and this id posts msgStartMain, so any path
     * that reaches msgPhase122 ends at waitForMinimumSplash.
     */
    val msgPhase121: Int = 1121
    val msgPhase122: Int = 1122
    /**
     * Pass-through step that only posts msgAutoLogin. Posting it is how the personal-info step
     * continues once consent already exists.
     */
    val msgPhase151: Int = 1151

    /**
     * Minimum time in milliseconds between onCreate (startTime) and leaving the intro.
     * waitForMinimumSplash delays by the remainder: if 500 ms have passed, it waits another 1500
     * ms.
     */
    private val splashDelayMillis = 2000
    /**
     * Asset played by the "mov" branch of playSplash. The downloaded theme only supplies the still
     * image in that branch.
     */
    private val introMovieAsset: String = "intro.mp4"

    /**
     * Default list for API levels below 33. onCreate replaces it with three entries on API 33 and
     * four on API 34+. hasRequiredPermissions reads entries by index, so their order matters.
     */
    var permissions: Array<String> = arrayOf(
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * Set to true in the msgRunIntro step once the required permissions are present and the
     * service start begins.
     */
    var startService: Boolean = false

    /**
     * Stays null until onCreate inflates the layout. It stays null if inflation throws, which is
     * why every UI access uses safe calls.
     */
    @JvmField var binding: VideoPlayerBinding? = null
    /**
     * lateinit: reading it before it has been assigned throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var introConfig: AppOpenAdManager
    /**
     * Created only in the "mov" branch of playSplash, where it is bound to binding.playerview and
     * given an IntroPlayerListener.
     */
    var player: SimpleExoPlayer? = null

    /**
     * Created once, in the first msgRunIntro step that finds permissions granted, and also
     * registered on the application. stopAllServicesAndFinish stops and releases it.
     */
    private var audioBrowserHelper: AudioBrowserHelper? = null
    /**
     * Splash fields from here to splashMode mirror the KEY_SPLASH_* preferences. onCreate loads
     * them, and saveSplashInfo writes the same keys.
     */
    var movieFilename: String? = null
    var imageFilename: String? = null
    var startDate: String? = null
    var endDate: String? = null
    var bgColor: String? = null
    /**
     * Names the cached video "<hash>.mp4" and its still "<hash>.jpg" in filesDir.
     * deleteSplashFiles nulls it after deleting those files.
     */
    var fileHash: String? = null
    /**
     * Names the image-only splash file "<hash>.jpg" in filesDir. It is compared against the
     * server's imgHashVal in applySplashMovie.
     */
    var imageFileHash: String? = null
    /**
     * "mov" sends playSplash down the video branch. Any other value, including null, uses the
     * image branches.
     */
    var splashMode: String? = null
    var phase: Int = 0
    /**
     * While false on API 29+, the msgRunIntro step may show the one-time overlay permission prompt
     * before checking runtime permissions.
     */
    var isOverlayChecked: Boolean = false

    /**
     * Read from AppUtils in onCreate. When true, runIntro applies default tracking consent and
     * onCreate sends an extra "accessablity" analytics event.
     */
    private var touchExplorationEnabled: Boolean = false
    /**
     * Parsed from the launch intent in onCreate. It selects the analytics start type, can switch
     * fmChannel in connectAudioBrowserHelper, and is forwarded to MainAct as "pushData".
     */
    var pushData: PushDataModel? = null
    /**
     * Taken from the "started_by_alarm" intent extra. It is forwarded to MainAct as "fromAlarm".
     */
    var fromAlarm: Boolean = false
    /**
     * Stays 0 unless the PHASE_30_GOTO_MAIN_FOR_LTE_SETTING step sets it to 1. It reaches MainAct
     * as the "startoption" extra.
     */
    private var startOption: Int = 0
    /**
     * Window decor view captured in onCreate. Its background is tinted to the splash background
     * colour through changeIndicatorColor.
     */
    private var decorView: View? = null
    var pendingLabel: String? = null

    /**
     * The three launchers are registered in field initializers, so registration happens while the
     * activity is being constructed, as registerForActivityResult requires. The integer passed to
     * IntroResultHandler tells that handler which launcher produced the result.
     */
    var backgroundRistrictedLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        IntroResultHandler(this, 1)
    )

    var guideAtResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        IntroResultHandler(this, 2)
    )

    var usertrackingResultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        IntroResultHandler(this, 3)
    )

    /**
     * Finishes the activity and then runs forceFinishApp, in that order.
     */
    fun finishApp() {
        finish()
        forceFinishApp()
    }

    /**
     * Sends the same intro request, with the same handler tags 0 and 1, that the msgSplashLayout
     * step sends.
     */
    fun phase0requestIntro() {
        val app = application as ZennetoApplication
        app.apiHelper.requestIntro(
            this,
            IntroResponseHandler(this, 0),
            IntroResponseHandler(this, 1)
        )
    }

    /**
     * Requests interaction data with an empty first argument. Results go to IntroResponseHandler
     * tags 6 and 7.
     */
    fun requestBroadcastInfo() {
        Logger.info(">>> requestBroadcastInfo()")
        InteractionApiClient.getInstance().requestInteraction(
            "",
            IntroResponseHandler(this, 6),
            IntroResponseHandler(this, 7)
        )
    }

    /**
     * Sends the push token held in BroadcastStateStore with the user's choice. The success and
     * failure results go to QueryDispatcher 19 and 20.
     */
    fun requestPushEventAccept(accept: Boolean) {
        Logger.info(">>> requestBroadcastInfo()")
        val app = application as ZennetoApplication
        app.apiHelper.requestAcceptEvent(
            this,
            BroadcastStateStore.getInstance().pushtoken,
            accept,
            { QueryDispatcher(19)(it) },
            { QueryDispatcher(20)(it) }
        )
    }

    /**
     * OK-only dialog titled with the app name and an empty message. If show throws, for example
     * after state is saved, the exception is printed and no popup appears.
     */
    fun showFinishPopupForRestart() {
        val dialog = MessageDialogFragment.newInstance(
            DialogType.TYPE_OK, getString(R.string.app_name), "", null, null
        )
        dialog.setPopupclickListener(IntroDismissDialogListener(this@IntroAct))
        try {
            dialog.show(supportFragmentManager, "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Removes all pending handler messages first, so no queued intro step runs after teardown.
     * Then it stops and releases the helper, stops the service and clears the shown-intro flag. If
     * any of these throws, the catch still finishes the activity and calls forceFinishApp.
     */
    fun stopAllServicesAndFinish() {
        Logger.info(">>> stopAllServicesAndFinish() - cleaning up services and handlers")
        try {
            handler.removeCallbacksAndMessages(null)
            audioBrowserHelper?.let {
                try {
                    it.onStop()
                    it.release()
                } catch (e: Exception) {
                    Logger.error("Error releasing AudioBrowserHelper: " + e.message)
                }
            }
            finishService()
            (application as? ZennetoApplication)?.setShownIntro(false)
            finish()
            forceFinishApp()
        } catch (e: Exception) {
            Logger.error("Error in stopAllServicesAndFinish: " + e.message)
            finish()
            forceFinishApp()
        }
    }

    /**
     * Permission 관련 Logic
     */
    fun hasRequiredPermissions(): Boolean {
        // Checks permissions by their index in the permissions array, which onCreate sets per API
        // level. Any exception while checking makes the method report true, so the intro continues
        // as if everything were granted.
        try {
            // On API 34+ the array holds four entries, and indices 0, 1 and 3 are checked: phone
            // state, media audio and foreground-service media playback. Index 2
            // (POST_NOTIFICATIONS) is not part of this check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                if (!(ContextCompat.checkSelfPermission(
                        this,
                        permissions[0]
                    ) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(
                        this,
                        permissions[1]
                    ) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(
                        this, permissions[3]
                    ) == PackageManager.PERMISSION_GRANTED)
                ) {
                    return false
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // On API 33 only indices 0 and 1 are checked: phone state and media audio.
                if (!(ContextCompat.checkSelfPermission(
                        this,
                        permissions[0]
                    ) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(
                        this,
                        permissions[1]
                    ) == PackageManager.PERMISSION_GRANTED)
                ) {
                    return false
                }
            } else if (!(ContextCompat.checkSelfPermission(
                    this,
                    permissions[0]
                ) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(
                    this,
                    permissions[1]
                ) == PackageManager.PERMISSION_GRANTED)
            ) {
                // Below API 33 the default array is in place, so phone state and external-storage
                // write are checked.
                return false
            }
            return true
        } catch (e: Exception) {
            return true
        }
    }

    /**
     * Intro Video 관련 Logic
     */

    fun clearSplashInfo() {
        // deleteSplashFiles must run while fileHash and imageFileHash still hold the old hashes,
        // because it builds the file names from them. Because it nulls non-empty hashes, the save
        // below writes nulls for the hash keys along with the cleared URLs, dates, colour and
        // mode.
        Logger.info(">>> initSplashInfo()")
        deleteSplashFiles()
        startDate = null
        endDate = null
        bgColor = null
        movieFilename = null
        imageFilename = null
        splashMode = null
        saveSplashInfo(
            null,
            null,
            startDate,
            endDate,
            bgColor,
            fileHash,
            imageFileHash,
            splashMode
        )
    }

    fun showLoginPopup(msg: String?) {
        // With no login JWT in the store there is nothing to re-authenticate, so the popup is
        // skipped and the chain continues toward MainAct through msgPhase122.
        if (NetworkUtil.isEmpty(BroadcastStateStore.getInstance().loginInfoJwt)) {
            sendHandlerMessage(msgPhase122)
        } else {
            // The caller's message is appended to the login prompt text. The two buttons are
            // handled by IntroExitDialogListener.
            val message = getString(R.string.alert_login_text) + msg
            val dialog = MessageDialogFragment.newInstance(
                DialogType.TYPE_OK_CANCEL,
                getString(R.string.connect_fail),
                message,
                getString(R.string.login),
                getString(R.string.retry_later)
            )
            dialog.setPopupclickListener(IntroExitDialogListener(this@IntroAct))
            try {
                dialog.show(supportFragmentManager, "")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun showConnectionErrorPopup() {
        // Returns early so that no dialog is attached to an activity that is already finishing.
        if (isFinishing) {
            return
        }

        val message = "연결이 원활하지 않아요."
        val msgRetryLater = "다시 시도해 주세요."
        val dialog = MessageDialogFragment.newInstance(
            DialogType.TYPE_OK_CANCEL, message, msgRetryLater
        )
        // Generic two-button retry dialog. VersionCheckDialogListener decides what each button
        // does.
        dialog.setPopupclickListener(VersionCheckDialogListener(this@IntroAct))
        try {
            dialog.show(supportFragmentManager, "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun checkBackgroundRestriction() {
        // ActivityManager.isBackgroundRestricted exists from API 28 (P). On older versions the
        // check is skipped and the intro runs directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val activityManager =
                getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            val isRestricted = activityManager!!.isBackgroundRestricted
            if (isRestricted) {
                val dialog = MessageDialogFragment.newInstance(
                    DialogType.TYPE_OK_CANCEL, getString(R.string.app_name),
                    "배터리 사용이 제한되어 Example Radio 앱이 정상적으로 실행되지 않습니다. 핸드폰 설정을 변경해 주세요.",
                    "설정 변경", "종료"
                )
                dialog.setPopupclickListener(BackgroundRestrictionDialogListener(this@IntroAct))
                try {
                    // showAllowingStateLoss lets the dialog commit even if the activity state has
                    // already been saved.
                    dialog.showAllowingStateLoss(supportFragmentManager, null)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // Not restricted, so the launch sequence continues.
                runIntro()
            }
        } else {
            runIntro()
        }
    }

    fun runIntro() {
        Logger.info(">> runIntroAt()")
        val userTracking = UserTrackingManager(this)
        val isAgree = userTracking.isAgree
        // Tracking consent changes only when touch exploration is on and the user has not agreed.
        // In that case setDefault writes the default consent. In every other case the current
        // state is kept.
        if (isAgree || touchExplorationEnabled) {
            if (!isAgree) {
                Logger.debug("     >> Forced set default user tracking log for accessibility with prior version of Android 23.<<     ")
                userTracking.setDefault()
            }
        }
        val app = application as ZennetoApplication
        // The advertising id is fetched only when the application has none cached.
        // getAdvertisingIdInfo blocks and may not be called on the main thread, so it runs on
        // Dispatchers.IO.
        if (NetworkUtil.isEmpty(app.adId)) {
            // Initialize google ad id
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    app.adId = AdvertisingIdClient.getAdvertisingIdInfo(applicationContext).id
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Posted after the fetch attempt whether it succeeded or not. A failed fetch only
                // prints the stack trace and leaves adId unchanged.
                sendHandlerMessage(msgRunIntro)
            }
        } else {
            sendHandlerMessage(msgRunIntro)
        }
    }

    /**
     * Message ids dispatched in onHandleMessage. Each value must stay distinct, because the
     * handler matches them with a chain of equality checks.
     */
    val msgRunIntro = 1120
    private val msgPushAccept = 1130
    val msgPushNoticeOn = 1131
    val msgPushNoticeOff = 1132
    val msgPersonalInfo = 1141
    val msgAutoLogin = 1161
    private val msgStartMain = 1171
    /**
     * Same as msgStartMain, except the handler first sets startOption to 1 so that MainAct
     * receives "startoption" = 1.
     */
    private val PHASE_30_GOTO_MAIN_FOR_LTE_SETTING = 1181
    val msgAttendance = 1191
    val msgCheckBackground = 1110

    /**
     * Wall-clock time recorded in onCreate. waitForMinimumSplash measures the elapsed splash time
     * from it.
     */
    var startTime: Long = 0

    fun saveDailyPushCheck(agree: Boolean) {
        // Calendar.MONTH is zero-based, hence the +1. The "%04d%02d%02d" pattern zero-pads each
        // part, so month index 8 becomes "09".
        val calendar = Calendar.getInstance()
        val msg = String.format(
            getString(R.string.accept_agreement),
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH] + 1,
            calendar[Calendar.DAY_OF_MONTH]
        )
        val today = String.format(
            Locale.KOREA, "%04d%02d%02d", calendar[Calendar.YEAR],
            calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH]
        )
        // The hour uses the 24-hour HOUR_OF_DAY field padded to two digits, so 7 in the morning is
        // stored as "07".
        val time = String.format(Locale.KOREA, "%02d", calendar[Calendar.HOUR_OF_DAY])
        // Stores the consent day, hour and choice. Only these preference writes are the method's
        // effect.
        Prefs.putString("KEY_PUSH_CHECK_DATE", today, this)
        Prefs.putString("KEY_PUSH_CHECK_DATE_TIME", time, this)
        Prefs.putBoolean("KEY_SETTING_EVENT", agree, this)
    }

    /**
     * Decides whether the splash theme from the server needs downloading. A null info object means
     * no server splash, and the method returns without touching the cache.
     */
    fun applySplashMovie(movInfo: IntroMovInfo?) {
        if (movInfo == null) return

        Logger.debug("### movUrl:" + movInfo.mov)
        Logger.debug("### imgUrl:" + movInfo.img)
        Logger.debug("### bgColor:" + movInfo.backgroundColor)
        Logger.debug("### startDate:" + movInfo.startDate)
        Logger.debug("### endDate:" + movInfo.endDate)
        Logger.debug("### hashVal:" + movInfo.hashVal + ", imgHash:" + movInfo.imgHashVal)
        Logger.debug("### mediaType:" + movInfo.mediaType)

        var movValid = false
        // The cached video counts as valid only when the server hash equals the stored fileHash
        // and the file on disk has that same checksum.
        if (NetworkUtil.isNotEmpty(movInfo.hashVal) && movInfo.hashVal == fileHash) {
            //##### 파일체크썸
            val file = File(filesDir, "${movInfo.hashVal}.mp4")
            if (file.exists() && FileUtils.getFileChecksum(file) == movInfo.hashVal) {
                Logger.debug("### theme 기존에 파일이 있고, CheckSum도 맞음..다운로드 안함.")
                movValid = true
            }
        }
        var imageValid = false
        // Same rule for the image: the hash must match imageFileHash, and the checksum of
        // "<hash>.jpg" must match as well.
        if (NetworkUtil.isNotEmpty(movInfo.imgHashVal) && movInfo.imgHashVal == imageFileHash) {
            //##### 파일체크썸
            val file = File(filesDir, "$imageFileHash.jpg")
            if (file.exists() && FileUtils.getFileChecksum(file) == imageFileHash) {
                Logger.debug("### theme 기존에 파일이 있고, CheckSum도 맞음..다운로드 안함.")
                imageValid = true

            }
        }

        // The video check matters only for mediaType "mov". For example, with mediaType "img" and
        // a matching image, isMovValid is true and the method returns below without downloading.
        val isMovValid = movInfo.mediaType != "mov" || movValid
        if (isMovValid && imageValid) {
            Logger.info("### mov is valid && img is valid")
            // 이미 다운로드 받은 상태
            return
        }

        val startDate = movInfo.startDate
        val endDate = movInfo.endDate
        Logger.debug("### movValid:$isMovValid, imageValid:$imageValid, startDate:$startDate, endDate:$endDate")
        // Download when both assets are invalid, or when SimpleFileDownloader.isValidSplash
        // accepts the date range. If only one asset is invalid and the range is not accepted, the
        // cached splash is cleared instead.
        if ((!isMovValid && !imageValid) || SimpleFileDownloader.isValidSplash(
                applicationContext,
                movInfo.startDate,
                movInfo.endDate
            )
        ) {
            Logger.debug("### movFile 과 imgFile download~")
            // New values go to preferences first, while the fileHash and imageFileHash fields
            // still hold the old hashes. This lets deleteSplashFiles remove the old files rather
            // than the new ones. Note that the image URL comes before the movie URL in
            // saveSplashInfo's parameters.
            saveSplashInfo(
                movInfo.img,
                movInfo.mov,
                movInfo.startDate,
                movInfo.endDate,
                movInfo.backgroundColor,
                movInfo.hashVal,
                movInfo.imgHashVal,
                movInfo.mediaType
            )
            // 기존 파일 삭제
            deleteSplashFiles()
            // IntroMovie download request
            handler.postDelayed({
                // Runs 100 ms later on the activity handler. By then the old files are gone and
                // the preferences already describe the new theme.
                SimpleFileDownloader.downloadSplashFiles(applicationContext, movInfo.mov, movInfo.img,
                    movInfo.hashVal, movInfo.imgHashVal, movInfo.mediaType)
            }, 100)
        } else {
            // Otherwise the whole cached splash, both files and preferences, is discarded.
            clearSplashInfo()
        }
    }

    fun deleteSplashFiles() {
        // A video hash owns two files, the .mp4 and the still .jpg that playSplash shows in video
        // mode. Both are deleted before the field is nulled.
        if (NetworkUtil.isNotEmpty(fileHash)) {
            FileUtils.deletePrivateFile(applicationContext, "$fileHash.mp4")
            FileUtils.deletePrivateFile(applicationContext, "$fileHash.jpg")
            fileHash = null
        }
        // The image-only hash owns a single .jpg. Empty or null hashes are skipped, so the field
        // keeps its value in that case.
        if (NetworkUtil.isNotEmpty(imageFileHash)) {
            FileUtils.deletePrivateFile(applicationContext, "$imageFileHash.jpg")
            imageFileHash = null
        }
    }

    /**
     * Writes every argument, nulls included, under the KEY_SPLASH_* keys that onCreate reads back.
     * Only preferences change; the matching fields are left as they are.
     */
    fun saveSplashInfo(
        imgUrl: String?,
        movUrl: String?,
        startDate: String?,
        endDate: String?,
        bgColor: String?,
        fileKeyHash: String?,
        imageFileKeyHash: String?,
        fileMode: String?
    ) {
        Logger.info(
            ">>> saveSplashInfo() splashMode:" + fileMode + ", startDate:" + startDate
                    + ", endDate:" + endDate
        )

        Prefs.putString("KEY_SPLASH_IMAGE_FILE_NAME", imgUrl, applicationContext)
        Prefs.putString("KEY_SPLASH_MOVIE_FILE_NAME", movUrl, applicationContext)
        Prefs.putString("KEY_SPLASH_START_DATE", startDate, applicationContext)
        Prefs.putString("KEY_SPLASH_END_DATE", endDate, applicationContext)
        Prefs.putString("KEY_SPLASH_BG_COLOR", bgColor, applicationContext)
        Prefs.putString("KEY_SPLASH_FILE_KEY_HASH", fileKeyHash, applicationContext)
        Prefs.putString("KEY_SPLASH_IMGFILE_KEY_HASH", imageFileKeyHash, applicationContext)
        Prefs.putString("KEY_SPLASH_FILE_MODE", fileMode, applicationContext)
    }


    /**
     * Sends the page view with the previous currentPage alongside the new label, then stores the
     * label. Calls must therefore happen in the order the pages are shown.
     */
    fun sendPageView(label: String) {
        RaasLogger.getInstance().sendPV(applicationContext, BroadcastStateStore.getInstance().currentPage, label)
        BroadcastStateStore.getInstance().currentPage = label
    }

    fun showExitPopup() {
        val dialog = MessageDialogFragment.newInstance(
            DialogType.TYPE_OK, "종료알림", getString(R.string.app_exit_description)
        )
        // Not cancelable, so the dialog can only be left through AppExitDialogListener.
        dialog.setCancelable(false)
        dialog.setPopupclickListener(AppExitDialogListener(this@IntroAct))
        try {
            dialog.show(this.supportFragmentManager, "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Chooses the splash from splashMode and the cached theme. When a cached file cannot be
     * opened, clearSplashInfo sets splashMode to null, so the recursive call takes the image
     * branch and falls through to the default image, not back into this branch.
     */
    fun playSplash() {
        Logger.info(">>> splash()")
        if ("mov" == splashMode) {
            Logger.info(">>> playVideo()")
            // SimpleFileDownloader.useDownloadTheme decides from the stored dates, colour, hashes
            // and mode whether the downloaded theme may be used.
            if (SimpleFileDownloader.useDownloadTheme(
                    applicationContext,
                    startDate,
                    endDate,
                    bgColor,
                    fileHash,
                    imageFileHash,
                    splashMode
                )
            ) {
                Logger.debug("### 다운로드 된 동영상 재생")
                try {
                    // The still for a video theme is "<fileHash>.jpg". It is only shown when the
                    // .mp4 and the .jpg both exist.
                    val movFile = File(filesDir, "$fileHash.mp4")
                    val imgFile = File(filesDir, "$fileHash.jpg")
                    if (movFile.exists() && imgFile.exists()) {
                        val bitmap = FileInputStream(imgFile).use { BitmapFactory.decodeStream(it) }
                        binding?.ivIntro?.setImageBitmap(bitmap)
                    }
                } catch (e: FileNotFoundException) {
                    Logger.debug("### 디폴트 동영상 재생")
                    clearSplashInfo()
                    playSplash()
                    return
                }
                // The video source is always the bundled asset, played through ExoPlayer with a
                // default data source.
                val uri = Uri.parse("asset:///$introMovieAsset")
                Logger.info(">>> playVideo() uri:$uri")
                val mediaItem = MediaItem.fromUri(uri)
                val dataSourceFactory: DefaultDataSourceFactory =
                    DefaultDataSourceFactory(this, Util.getUserAgent(this, "Example Radio"))

                val videoSource = ProgressiveMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(mediaItem)
                // Scale-to-fit keeps the whole frame visible. setPlayWhenReady(true) makes
                // playback start as soon as prepare() completes, and IntroPlayerListener receives
                // the player's events. This branch does not post msgSplashLayout itself.
                player = SimpleExoPlayer.Builder(this)
                    .setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT).build()
                player?.let {
                    it.setPlayWhenReady(true)
                    it.addMediaSource(videoSource)
                    binding?.playerview?.player = it
                    it.addListener(IntroPlayerListener(it, this))
                    it.prepare()
                }
            } else {
                Logger.debug("### 디폴트 동영상 재생")
                clearSplashInfo()
                playSplash()
            }
        } else {
            Logger.debug("### splashMode:$splashMode, imgHash:$imageFileHash")
            // Image 파일 노출!!
            if (SimpleFileDownloader.useDownloadThemeOnlyImage(
                    applicationContext,
                    startDate,
                    endDate,
                    bgColor,
                    imageFileHash
                )
            ) {
                // The image theme hides the screenshot and player views and shows
                // "<imageFileHash>.jpg" in ivIntro.
                binding?.ivScreenshot?.visibility = View.GONE
                binding?.playerview?.visibility = View.GONE
                try {
                    val file = File(filesDir, "$imageFileHash.jpg")
                    if (file.exists()) {
                        val bitmap = FileInputStream(file).use { BitmapFactory.decodeStream(it) }
                        binding?.ivIntro?.setImageBitmap(bitmap)
                    }
                } catch (e: FileNotFoundException) {
                    clearSplashInfo()
                    playSplash()
                    return
                }
            } else {
                // 디폴드 이미지 노출
                Logger.info("### 디폴트 이미지 노출!!")

                binding?.ivScreenshot?.visibility = View.GONE
                binding?.playerview?.visibility = View.GONE

                // The default splash replaces bgColor with the intro_bg resource and paints the
                // root, the screenshot view and the decor background with it.
                bgColor = resources.getString(R.string.intro_bg)
                binding?.rootLayout?.setBackgroundColor(Color.parseColor(bgColor))
                binding?.ivScreenshot?.setBackgroundColor(Color.parseColor(bgColor))
                decorView?.let {
                    changeIndicatorColor(it, Color.parseColor(bgColor))
                }
                binding?.ivIntro?.setImageResource(R.drawable.intro_bg)
                binding?.ivIntro?.visibility = View.VISIBLE
            }
            // Posted with zero delay, so the layout step runs from the message queue after the
            // current call returns, not inline.
            sendHandlerMessageDelayed(msgSplashLayout, 0)
        }
    }


    /**
     * UpdateChecker results 1 and 2 show a mandatory update dialog whose second button reads "종료"
     * (exit). Result 3 shows an optional dialog with a "다음에" (later) button. Any other result
     * shows nothing and returns false. True only means a dialog was created, even if show threw.
     */
    fun checkAppUpdate(marketVersion : String?): Boolean {
        val result = UpdateChecker.checkUpdate(this, marketVersion)
        when (result) {
            1, 2 -> {
                val dialog = MessageDialogFragment.newInstance(
                    DialogType.TYPE_OK_CANCEL,
                    "업데이트",
                    getString(R.string.market_update_description),
                    getString(R.string.update_now),
                    "종료"
                )
                dialog.setCancelable(false)
                dialog.setPopupclickListener(MarketUpdateRequiredListener(this@IntroAct))
                try {
                    dialog.show(this.supportFragmentManager, "1")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return true
            }
            3 -> {
                val dialog = MessageDialogFragment.newInstance(
                    DialogType.TYPE_OK_CANCEL,
                    "업데이트",
                    getString(R.string.market_update_description),
                    getString(R.string.update_now),
                    "다음에"
                )
                dialog.setCancelable(false)
                dialog.setPopupclickListener(MarketUpdateOptionalListener(this@IntroAct))
                try {
                    dialog.show(this.supportFragmentManager, "1")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return true
            }
        }
        return false
    }

    /**
     * Every branch currently calls goToMainActivity with the same startOption.
     */
    fun afterAudioBrowserConnected() {
        Logger.info(">>> afterAudioBrowserConnected()")

        if (touchExplorationEnabled) {
            goToMainActivity(startOption)
        } else if (fromAlarm) {
            goToMainActivity(startOption)
        } else if (pushData != null) {
            goToMainActivity(startOption)
        } else {
            goToMainActivity(startOption)
        }
    }

    /**
     * Tints the view's existing background drawable with SRC_IN. The view must already have a
     * background drawable.
     */
    fun changeIndicatorColor(indicatorView: View, color: Int) {
        indicatorView.background.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Request code 203 corresponds to the overlay-permission screen. Whatever the result
            // code, the msgRunIntro step is re-posted and re-checks everything.
            203 -> {
                Logger.warning("     -- [%s] 다른 앱 위에 표시 권한", BaseActivity.mLogTag)
                sendHandlerMessage(msgRunIntro)
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Layout flags are set before super.onCreate and before content inflation. The
        // lock-screen, turn-screen-on and keep-screen-on flags let an alarm-started intro appear
        // over the lock screen and stay lit.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        lightStatusBarFromWindow(window, false)
        super.onCreate(savedInstanceState)
        window.addFlags(
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        // Taken before any splash work, so the minimum splash time counts from activity creation.
        startTime = System.currentTimeMillis()
        if (binding?.root == null) {
            try {
                binding = DataBindingUtil.setContentView<VideoPlayerBinding>(this, R.layout.act_intro)
            } catch (e: Exception) {
                e.printStackTrace()
                finish()
            }
        }
        decorView = window.decorView
        imageFilename = Prefs.getString("KEY_SPLASH_IMAGE_FILE_NAME", applicationContext)
        movieFilename = Prefs.getString("KEY_SPLASH_MOVIE_FILE_NAME", applicationContext)
        startDate = Prefs.getString("KEY_SPLASH_START_DATE", applicationContext)
        endDate = Prefs.getString("KEY_SPLASH_END_DATE", applicationContext)
        bgColor = Prefs.getString("KEY_SPLASH_BG_COLOR", applicationContext)
        fileHash = Prefs.getString("KEY_SPLASH_FILE_KEY_HASH", applicationContext)
        imageFileHash = Prefs.getString("KEY_SPLASH_IMGFILE_KEY_HASH", applicationContext)
        splashMode = Prefs.getString("KEY_SPLASH_FILE_MODE", applicationContext)
        Logger.debug("### splashMode:$splashMode, startDate:$startDate, endDate:$endDate")

        // Stored colours may lack the leading "#", which Color.parseColor needs. "1A2B3C" becomes
        // "#1A2B3C".
        if (NetworkUtil.isNotEmpty(bgColor) && !bgColor!!.contains("#")) {
            bgColor = "#" + bgColor
        }
        // If the cached theme is not usable, it is wiped and the default colour is used, so the
        // parseColor calls below get a valid value.
        if (!SimpleFileDownloader.useDownloadTheme(
                applicationContext,
                startDate,
                endDate,
                bgColor,
                fileHash,
                imageFileHash,
                splashMode
            )
        ) {
            clearSplashInfo()
            bgColor = resources.getString(R.string.intro_bg)
        }
        decorView?.let {
            changeIndicatorColor(it, Color.parseColor(bgColor))
        }
        binding?.rootLayout?.setBackgroundColor(Color.parseColor(bgColor))
        binding?.ivScreenshot?.setBackgroundColor(Color.parseColor(bgColor))

        // Intent
        intent?.let {
            val extras = it.extras
            Logger.debug("### intent data:" + it.data)
            Logger.debug("extra:$extras")
            Logger.debug("### extra:" + it.extras)
            Logger.debug("### extra:" + it.extras)
            Logger.debug("### extra:" + it.data)

            if (it.hasExtra("started_by_alarm")) {
                Logger.debug("### KEY_INTENT_FROM_ALARM:" + it.getBooleanExtra("started_by_alarm", false))
            }
            if (it.hasExtra("KEY_INTENT_CHANNEL_ALARM")) {
                Logger.debug("### Prefixed.KEY_INTENT_CHANNEL_ALARM:" + it.getStringExtra("KEY_INTENT_CHANNEL_ALARM"))
            }
            fromAlarm = it.getBooleanExtra("started_by_alarm", false)
           // An alarm launch with no KEY_REPEAT value calls finish(). finish only schedules the
           // close, so the rest of onCreate still runs.
           if (fromAlarm) {
               val repeatVal = Prefs.getString("KEY_REPEAT", applicationContext)
               if (NetworkUtil.isEmpty(repeatVal)) {
                   finish()
               }
               Logger.error("#### from Alarm!!!!")
               Logger.error("#### from Alarm!!!!")
               Logger.error("#### from Alarm!!!!")
            }
            pushData = parseIntentData(it)
        }

        // Maps the push type to an analytics label: "ONAIR" gives push_onair, the two subscribe
        // types give push_subscription, "EVENT" and "ETC" give push_event, and anything else, an
        // empty type or no push gives normal.
        val sAnalyticsType = pushData?.let {
            if (NetworkUtil.isNotEmpty(it.type)) {
                if (it.type == "ONAIR") {
                    "push_onair"
                } else if (it.type == "ONAIR_SUBSCRIBE" || it.type == "PODCAST_SUBSCRIBE") {
                    "push_subscription"
                } else if (it.type == "EVENT" || it.type == "ETC") {
                    "push_event"
                } else {
                    "normal"
                }
            } else {
                "normal"
            }
        } ?: "normal"

        Analytics.sendFA(this, "intro_start_type", sAnalyticsType)

        // The callback is bound to this activity's lifecycle, so it is removed automatically when
        // the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, IntroBackPressCallback(this))
        /**
         * Initialize UI Component
         */
        Logger.info(">> initialize()")
        phase = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Logger.debug("##### now:" + LocalDateTime.now().toString())
        }
        // Replaces the default list by API level. hasRequiredPermissions relies on exactly this
        // order and length.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            permissions = arrayOf(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.FOREGROUND_SERVICE_MEDIA_PLAYBACK
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = arrayOf(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_MEDIA_AUDIO,
                Manifest.permission.POST_NOTIFICATIONS
            )
        }

        ZennetoApplication.sErrorInInitialize = 0xffff
        DownloadManager.initialize(applicationContext, DownloaderConfig.config())

        UserTrackingManager(this).isAgree
        // Accessibility state is read once here. runIntro and onCreate's extra analytics event use
        // it.
        touchExplorationEnabled = AppUtils.isTouchExplorationEnabled(this)
        if (touchExplorationEnabled) {
            Analytics.sendFA(this, "intro_start_type", "accessablity")
        }
        try {
            // The FCM token result is delivered to IntroResultHandler tag 0. A failure to start
            // the request is only printed.
            FirebaseMessaging.getInstance().token.addOnCompleteListener(IntroResultHandler(this, 0))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Runs after the background colours and the permissions array are set.
        playSplash()

        BroadcastStateStore.getInstance().currentPage = "0"
        EventTracker.getInstance().logScreenName(ScreenModel("앱실행"))
    }

    override fun onHandleMessage(msg: Message) {
        super.onHandleMessage(msg)
        // Messages that arrive after the activity has started finishing or has been destroyed are
        // dropped, which ends the chain.
        if (!isFinishing && !isDestroyed) {
            Logger.debug("### onHandleMessage:" + msg.what)
            // This check is separate from the else-if chain below. The id matches none of the
            // other ids, so it never triggers a second branch.
            if (msg.what == msgSplashLayout) {
                binding?.let {
                    val rootHeight = it.rootLayout.measuredHeight
                    val rootWidth = it.rootLayout.measuredWidth
                    // Screens taller than 16:9 get equal top and bottom margins on ivIntro. For a
                    // 1080x2400 root: 2400/1080 ≈ 2.22 > 1.78, and margin = (2400 -
                    // 1080*1920/1080)/2 = 240. The multiplication happens before the integer
                    // division.
                    if ((rootHeight.toFloat() / rootWidth.toFloat())
                            > (1920f / 1080f).toFloat()) {
                        val margin =
                            (rootHeight - rootWidth * 1920 / 1080) / 2
                        val layoutParams = it.ivIntro.layoutParams as ViewGroup.MarginLayoutParams
                        layoutParams.topMargin = margin
                        layoutParams.bottomMargin = margin
                        it.ivIntro.layoutParams = layoutParams
                        it.ivIntro.visibility = View.VISIBLE
                    }
                    val app = application as ZennetoApplication
                    // Intro data is requested only from this image-path step or from
                    // phase0requestIntro. Responses arrive at IntroResponseHandler tags 0 and 1.
                    app.apiHelper.requestIntro(
                        this,
                        IntroResponseHandler(this, 0),
                        IntroResponseHandler(this, 1)
                    )
                    RaasLogger.getInstance().sendPV(applicationContext, "0", "")
                    BroadcastStateStore.getInstance().currentPage = "0"
                }
            }
            if (msg.what == msgCheckBackground) {
                sendAnalytics("AI", "", "")
                checkBackgroundRestriction()
            } else if (msg.what == msgRunIntro) {
                // The overlay prompt appears only on API 29+, while isOverlayChecked is false,
                // when KEY_REPEAT is set, when the prompt has never been shown and when overlays
                // are not yet allowed.
                if (!isOverlayChecked && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ) {
                    Logger.warning("     -- [%s] 자동실행 안드로이드 API 레벨: %s", BaseActivity.mLogTag, Build.VERSION.SDK_INT)
                    val isOverlayNoticed = Prefs.getBoolean("zenneto://notice/permission/overlay", this)
                    if (!TextUtils.isEmpty(Prefs.getString("KEY_REPEAT", this))) {
                        if (!isOverlayNoticed && !Settings.canDrawOverlays(this)) {
                            // The "noticed" flag is written before showing, so the prompt appears
                            // at most once. Both paths return, so the chain pauses until
                            // OverlayPermissionListener acts.
                            Prefs.putBoolean("zenneto://notice/permission/overlay", true, this)
                            val dialog = MessageDialogFragment.newInstance(
                                DialogType.TYPE_OK_CANCEL, "권한요청",
                                getString(R.string.permission_overlay), null, null
                            )
                            dialog.setPopupclickListener(OverlayPermissionListener(this))
                            try {
                                dialog.show(this.supportFragmentManager, "")
                                return
                            } catch (e: Exception) {
                                e.printStackTrace()
                                return
                            }
                        }
                    }
                }

                // Missing permissions pause the chain on a full-screen dialog.
                // PermissionRequestDialogListener and onRequestPermissionsResult resume it.
                if (!hasRequiredPermissions()) {
                    // Show full screen dialog fragment
                    val dialog = FullScreenDialogFragment.newInstance()
                    dialog.setPopupclickListener(PermissionRequestDialogListener(this))
                    try {
                        dialog.show(this.supportFragmentManager, "")
                        sendPageView("0_1")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    startService = true
                    // The helper is created only once per activity, while onStart runs on every
                    // pass through this step.
                    if (audioBrowserHelper == null) {
                        (application as ZennetoApplication).setShownIntro(true)
                        audioBrowserHelper = AudioBrowserHelper.getInstance(applicationContext, ZennetoService::class.java)
                        audioBrowserHelper?.setExternalBrowserCallback(AudioBrowserConnectionCallback(this@IntroAct))
                        (application as ZennetoApplication).setAudioBrowserHelper(audioBrowserHelper)
                    }
                    audioBrowserHelper!!.onStart()
                    val serviceIntent = Intent(applicationContext, ZennetoService::class.java)
                    // startForegroundService is used so the service may start while the app is in
                    // the background. Push consent follows immediately.
                    ContextCompat.startForegroundService(applicationContext, serviceIntent)
                    sendHandlerMessage(msgPushAccept)
                }
            } else if (msg.what == msgPushAccept) {
                // A stored count above zero means push consent was already asked, so that dialog
                // is skipped.
                val acceptCount = Prefs.getInt("KEY_ACCEPT_SENDING_PUSH", this)
                if (acceptCount > 0) {
                    sendHandlerMessage(msgPersonalInfo)
                } else {
                    val message = getString(R.string.push_recv_agreement)
                    val label1 = getString(R.string.push_label1)
                    val label2 = getString(R.string.push_label2)
                    val dialog = MessageDialogFragment.newInstance(
                        DialogType.TYPE_OK_CANCEL,
                        getString(R.string.push_recv_agreement_title), message, label1, label2
                    )
                    dialog.setPopupclickListener(PushAcceptDialogListener(this))
                    try {
                        dialog.show(this.supportFragmentManager, "")
                        sendPageView("G_00_01_00_A1")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else if (msg.what == msgPushNoticeOn) {
                val calendar = Calendar.getInstance()
                val message = String.format(
                    getString(R.string.accept_agreement),
                    calendar[Calendar.YEAR],
                    calendar[Calendar.MONTH] + 1,
                    calendar[Calendar.DAY_OF_MONTH]
                )
                // Records the choice with today's date and hour. IntroSkipDialogListener continues
                // after the user confirms.
                saveDailyPushCheck(true)
                val dialog = MessageDialogFragment.newInstance(
                    DialogType.TYPE_OK, getString(R.string.app_name),
                    message, getString(R.string.confirm), null
                )
                dialog.setPopupclickListener(IntroSkipDialogListener(this))
                try {
                    dialog.show(this.supportFragmentManager, "")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (msg.what == msgPushNoticeOff) {
                val calendar = Calendar.getInstance()
                val message = String.format(
                    getString(R.string.decline_agreement),
                    calendar[Calendar.YEAR],
                    calendar[Calendar.MONTH] + 1,
                    calendar[Calendar.DAY_OF_MONTH]
                )
                // Same as the accept case with the opposite choice. IntroRetryDialogListener
                // continues after the user confirms.
                saveDailyPushCheck(false)
                val dialog = MessageDialogFragment.newInstance(
                    DialogType.TYPE_OK, getString(R.string.app_name),
                    message, getString(R.string.confirm), null
                )
                dialog.setPopupclickListener(IntroRetryDialogListener(this))
                try {
                    dialog.show(this.supportFragmentManager, "")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else if (msg.what == msgPersonalInfo) {
                // Collapses the player view by setting height 0 on its existing layout params.
                binding?.playerview?.let {
                    it.layoutParams?.let {
                        it.height = 0
                    }
                }
                val isAgree = UserTrackingManager(this).isAgree
                if (!isAgree) {
                    val dialog = MessageDialogFragment.newInstance(
                        DialogType.TYPE_YES_NO, "개인정보 수집",
                        getString(R.string.age_over_fourteen_agreement), null, null
                    )
                    // Not cancelable, so the chain continues only through AgeCheckDialogListener.
                    dialog.setCancelable(false)
                    dialog.setPopupclickListener(AgeCheckDialogListener(this))
                    try {
                        dialog.show(this.supportFragmentManager, "")
                        sendPageView("G_00_01_00_A2")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    sendHandlerMessage(msgPhase151)
                }
            } else if (msg.what == msgPhase151) {
                sendHandlerMessage(msgAutoLogin)
            } else if (msg.what == msgAutoLogin) {
                val ctx: Context = applicationContext
                var isAutoLoginEnable: Boolean = Prefs.getBoolean("KEY_AUTO_LOGIN", this)
                // With auto login off, the stored session is cleared and the chain goes straight
                // toward MainAct.
                if (!isAutoLoginEnable) {
                    Logger.info("-- auto login is disable.")
                    BroadcastStateStore.getInstance().logout(ctx)
                    sendHandlerMessage(msgPhase122)
                    return
                }

                var userId = Prefs.getString("KEY_USER_ID", ctx)
                if (!TextUtils.isEmpty(userId)) {
                    // A SHA-256 digest of the user id is written once, only when that key does not
                    // exist yet.
                    if (!Prefs.isExistKey("KEY_USER_ID_ENCRYPTED_V2", ctx)) {
                        Prefs.putStringValueMultiProcess("KEY_USER_ID_ENCRYPTED_V2",NetworkUtil.getStringSHA256Digested(ctx, userId), ctx)
                    }
                }
                val plainJwtToken = Prefs.getString("zenneto://user/token/jwt", ctx)
                // A plain JWT left in preferences is moved to the encrypted key and the plain key
                // is removed. The token is then always read back through decryption.
                if (!TextUtils.isEmpty(plainJwtToken)) {
                    Prefs.removeValue("zenneto://user/token/jwt", ctx)
                    Prefs.putString("zenneto://user/token/jwt/encrypted", NetworkUtil.getStringWithCrypto(ctx, true, plainJwtToken), ctx)
                }

                val jwtToken = NetworkUtil.getStringWithCrypto(
                    ctx, false,
                    Prefs.getString("zenneto://user/token/jwt/encrypted", ctx))

                Logger.debug("### userId: $userId")
                // An existing user id triggers a login request with the decrypted token. The token
                // must be non-null here because of the !!. Login results go to
                // IntroResponseHandler tags 4 and 5.
                if (!TextUtils.isEmpty(userId)) {
                    val app = application as ZennetoApplication
                    LoginManager.requestLoginOnly(
                        app,
                        userId!!, "", jwtToken!!, "Y",
                        IntroResponseHandler(this, 4),
                        IntroResponseHandler(this, 5)
                    )
                } else {
                    // Without a user id the session is cleared and the chain skips login and goes
                    // to attendance.
                    Logger.info("-- have no user id.")
                    BroadcastStateStore.getInstance().logout(ctx)
                    sendHandlerMessage(msgAttendance)
                }
            } else if (msg.what == msgAttendance) {
                // -- 출석체크
                Logger.info(">>> phase7Attendance()")
                val app = application as ZennetoApplication
                // Attendance results go to IntroResponseHandler tags 2 and 3. Those handlers carry
                // the chain on.
                LoginManager.requestAttendance(
                    app,
                    IntroResponseHandler(this, 2), IntroResponseHandler(this, 3)
                )
            } else if (msg.what == msgPhase122) {
                sendHandlerMessage(msgPhase121)
            } else if (msg.what == msgPhase121) {
                sendHandlerMessage(msgStartMain)
            } else if (msg.what == msgStartMain) {
                waitForMinimumSplash()
            } else if (msg.what == PHASE_30_GOTO_MAIN_FOR_LTE_SETTING) {
                startOption = 1
                waitForMinimumSplash()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any denied entry counts as a refusal. An empty grantResults array, as on a cancelled
        // request, finds no denial and is treated as granted.
        var hasPermission = true
        for (grantResult in grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                hasPermission = false
                break
            }
        }
        if (hasPermission) {
            // 권한 동의
            // 권한 획득 성공시 Service에게 PhoneStateListener 등록을 강제함
            try {
                val app = application
                val zennetoApp = if (app is ZennetoApplication) app else null
                // Sends the phone-listener command to the service through the application's
                // helper. If that helper is still null, the safe call skips it.
                zennetoApp?.audioBrowserHelper?.sendCommand("COMMAND_REGISTER_PHONE_LISTENER", null, null)
                Logger.debug("     >> [IntroAct] Sent COMMAND_REGISTER_PHONE_LISTENER to service <<")
            } catch (e: Exception) {
                Logger.error("     >> [IntroAct] Failed to send COMMAND_REGISTER_PHONE_LISTENER: ${e.message} <<")
            }
            // The whole msgRunIntro step runs again, so permissions are re-checked before the
            // service starts.
            sendHandlerMessage(msgRunIntro)
        } else {
            // 권한 거부
            showExitPopup()
        }
    }

    /**
     * "1.2" parses directly to 1.2, and "1.2.0" falls back to the part before the first dot,
     * giving 1.0. Input whose first part is not numeric, such as "v1", throws
     * NumberFormatException from the second toFloat.
     */
    fun parseVersion(version: String): Float {
        return try {
            // 1. Float로 바로 파싱 시도 (예: "1.2" 또는 "1")
            version.toFloat()
        } catch (e: NumberFormatException) {
            // 2. 예외 발생 시 ("1.2.0" 등) 첫 번째 점(.) 이전의 문자열만 사용
            version.substringBefore(".").toFloat()
        }
    }

    /**
     * Switches between three activity-alias launcher components. The requested alias is enabled
     * and the other two disabled, but only when the requested alias is not already explicitly
     * enabled. A component still in its default state counts as not enabled. Any name other than
     * "christmas" or "newyear", null included, selects the normal alias. DONT_KILL_APP keeps the
     * process running while the component states change.
     */
    fun switchAppIcon(aliasName: String?) {
        try {
            val packageManager = packageManager

            // 각 별칭(Alias) 컴포넌트 이름 정의
            val aliasNormal = ComponentName(applicationContext, "com.selrelix.zenneto.AliasNormal")
            val aliasChristmas = ComponentName(applicationContext, "com.selrelix.zenneto.AliasChristmas")
            val aliasNewYear = ComponentName(applicationContext, "com.selrelix.zenneto.AliasNewYear") // 신년 아이콘

            // 현재 상태 확인
            val normalState = packageManager.getComponentEnabledSetting(aliasNormal)
            val christmasState = packageManager.getComponentEnabledSetting(aliasChristmas)
            val newYearState = packageManager.getComponentEnabledSetting(aliasNewYear)

            Logger.error("### switchAppIcon called with: $aliasName")
            Logger.error("### Current Normal state: $normalState")
            Logger.error("### Current Christmas state: $christmasState")

            if (aliasName == "christmas") {
                // [크리스마스 모드]
                if (christmasState != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                    // 크리스마스 켜기 -> 나머지 끄기 (Normal, NewYear)
                    packageManager.setComponentEnabledSetting(aliasChristmas, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
                    packageManager.setComponentEnabledSetting(aliasNormal, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
                    packageManager.setComponentEnabledSetting(aliasNewYear, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
                }
            } else if (aliasName == "newyear") {
                // [신년 모드]
                if (newYearState != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                    // 신년 켜기 -> 나머지 끄기 (Normal, Christmas)
                    packageManager.setComponentEnabledSetting(aliasNewYear, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
                    packageManager.setComponentEnabledSetting(aliasNormal, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
                    packageManager.setComponentEnabledSetting(aliasChristmas, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
                }
            } else {
                // [일반 모드] - Default
                if (normalState != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                    // 일반 켜기 -> 나머지 끄기
                    packageManager.setComponentEnabledSetting(aliasNormal, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
                    packageManager.setComponentEnabledSetting(aliasChristmas, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
                    packageManager.setComponentEnabledSetting(aliasNewYear, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP)
                }
            }
        } catch (e: Exception) {
            Logger.error("### Error switching icon: ${e.message}")
            e.printStackTrace()
        }
    }

    fun waitForMinimumSplash() {
        val introModel = BroadcastStateStore.getInstance().introModel
        val hasInterstitial = introModel?.startupAd != null
        // Elapsed time since onCreate. The remainder of splashDelayMillis is posted on the
        // handler, so stopAllServicesAndFinish's removeCallbacksAndMessages cancels it.
        val delay = (System.currentTimeMillis() - startTime)
        if (delay < splashDelayMillis) {
            Logger.debug("### delay:" + (splashDelayMillis - delay))
            handler.postDelayed(
                {
                    connectAudioBrowserHelper()
                },
                splashDelayMillis - delay
            )
        } else {
            connectAudioBrowserHelper()
        }
    }

    fun connectAudioBrowserHelper() {
        Logger.info(">>> connectAudioBrowerHelper()")
        val store = BroadcastStateStore.getInstance()

        // Copies pushData into a local val so the smart cast to non-null works, since the field is
        // a mutable var.
        var channelId = store.fmChannel
        val pushData = pushData
        if (pushData != null && "ONAIR" == pushData.type) {
            // Only an "ONAIR" push whose start and end times BoraTimeChecker accepts as on air can
            // change the channel.
            val bora = BoraTimeChecker.isOnairTime(pushData.startTime, pushData.endTime)
            if (bora) {
                // Maps the three listed push channel ids to store channel ids. Any other id keeps
                // the current fmChannel, and the result is written back to the store.
                channelId = when (pushData.channelId) {
                    "S07" -> "RA02"
                    "S08" -> "RA01"
                    "S19" -> "RA03"
                    else -> channelId
                }
                store.fmChannel = channelId
            }
        }
        // No media browser connection is made in this method. It goes straight to
        // afterAudioBrowserConnected after the channel mapping.
        afterAudioBrowserConnected()
    }

    fun goToMainActivity(pushType: Int) {
        Logger.info(">>> goToMainActivity()")
        (application as ZennetoApplication?)?.setShownIntro(true)
        val intent = Intent(this@IntroAct, MainAct::class.java)
        // MainAct receives "startoption", "pushData" (null when the launch had no push) and
        // "fromAlarm".
        intent.putExtra("startoption", pushType)
        intent.putExtra("pushData", pushData)
        intent.putExtra("fromAlarm", fromAlarm)
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainAct in the task, which then receives
        // the intent in onNewIntent instead of being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)

        // Finishing removes the intro from the back stack, so Back from MainAct does not return
        // here.
        finish()
    }


    companion object

}
