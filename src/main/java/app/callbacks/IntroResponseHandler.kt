/*
 * Acts as a single callback function for the intro screen's network results, with the
 * constructor's type choosing which result invoke handles. Type 0 parses the intro config, 6 the
 * broadcast home data and 2 the attendance result, each with Jackson set to ignore unknown fields;
 * parsed data goes into the BroadcastStateStore singleton and the next step is posted to
 * IntroAct's handler. Types 3, 4 and 5 lead back to msgAttendance, with 3 retrying against the
 * activity's phase counter. Type 1, unknown types and failed parsing end in the connection error
 * or login popup. The data argument must already be the runtime type its branch casts to.
 */
package app.callbacks

import android.os.Build
import app.playlist.Prefs
import app.playlist.NetworkUtil
import app.radio.data.BroadcastStateStore
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.models.home.HomeModel
import com.selrelix.zenneto.models.intro.IntroObjectModel
import com.selrelix.zenneto.models.login.AttendanceModel
import com.selrelix.zenneto.ui.activities.IntroAct
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import logging.Logger
import retrofit2.Call

/**
 * type is fixed at construction, so one instance handles one kind of result each time it is
 * invoked.
 */
class IntroResponseHandler(
    private val activity: IntroAct,
    private val type: Int
) : (Any?) -> Unit {

    /**
     * Each branch runs inside activity.run, so bare names such as phase, sendHandlerMessage and
     * showLoginPopup resolve on the IntroAct; because run is inline, a return inside a branch
     * leaves invoke itself and skips that branch's last step.
     */
    override fun invoke(data: Any?) {
        when (type) {
            2 -> activity.run {
                // This cast sits outside the try, so data that is not a String throws to the
                // caller instead of showing the popup.
                val attendanceRes = data as String
                Logger.debug(">> onAttendanceResponse() response:$attendanceRes")
                try {
                    val mapper = ObjectMapper()
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                    val dataModel = mapper.readValue(attendanceRes, AttendanceModel::class.java)
                    // Only status "200" or "401" counts as success; e.g. status "500" shows the
                    // login popup with the server message, and a JSON null body gives a null model
                    // and an empty message.
                    if( dataModel == null || ("200" != dataModel.status && "401" != dataModel.status) ){
                        val message =
                            if (dataModel != null) dataModel.message else ""
                        showLoginPopup(message)
                        return
                    } else {
                        // Without userInfo nothing is stored, but the flow still goes on to
                        // msgPhase122.
                        if (dataModel.userInfo != null) {
                            BroadcastStateStore.getInstance().attendanceUserInfo = dataModel.userInfo
                            val blocks = dataModel.blocks
                            if (blocks != null) {
                                for (i in blocks.indices) {
                                    val blockNo = blocks[i].blockNo
                                    if (blockNo != null) {
                                        // Each non-null blockNo is added to the store; entries
                                        // whose blockNo is null are skipped.
                                        BroadcastStateStore.getInstance().addBlockUser(blockNo)
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A parse error shows the login popup with the exception text and returns
                    // before the next phase is posted.
                    showLoginPopup(e.message)
                    return
                }
                // Reached only after a "200" or "401" status, since every failure path above
                // returns first.
                sendHandlerMessage( msgPhase122)
            }
            3 -> activity.run {
                val errorMessage = data as String?
                Logger.error("Attendance request error : $errorMessage")
                // phase is activity state shared across calls; e.g. starting at 1, the next two
                // errors retry after 100 ms (phase becomes 2, then 3) and the third error shows
                // the popup.
                if(phase < 3) {
                    phase ++
                    sendHandlerMessageDelayed( msgAttendance, 100)
                }
                else {
                    showLoginPopup(errorMessage)
                }
            }
            4 -> activity.run {
                    val response = data as String
                    Logger.debug("### response:$response")
                    // The body is only logged; both this result and the login error in type 5 go
                    // on to the attendance request.
                    sendHandlerMessage(msgAttendance)
            }
            5 -> activity.run {
                    Logger.info(">>> onLoginError()")
                    sendHandlerMessage(msgAttendance)
            }
            0 -> activity.run {
                val introRes = data as String
                try {
                    val mapper = ObjectMapper()
                    mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                    val dataModel = mapper.readValue(introRes, IntroObjectModel::class.java)
                    Logger.debug("### introModel:$dataModel")
                    // A null model, intro, versions or android section falls through to the
                    // connection error popup at the end of this branch.
                    if (dataModel != null) {
                        val introModel = dataModel.intro
                        if (introModel != null) {
                            val eventModels = dataModel.events
                            if (eventModels != null) {
                                // The events list is copied onto the intro model only when at
                                // least one event's first component is true; otherwise
                                // introModel.events keeps its parsed value.
                                var foundCmpn = false
                                for (eventModel in eventModels) {
                                    val cmpnYn = eventModel.component1()
                                    if (cmpnYn == true) {
                                        foundCmpn = true
                                        break
                                    }
                                }
                                if (foundCmpn) introModel.events = dataModel.events
                            }

                            // Stored before the ad, splash and version steps, so the store keeps
                            // it even when a later step returns for an update or ends at the error
                            // popup.
                            BroadcastStateStore.getInstance().introModel = introModel

                            // AppOpenAdConfig null check with detailed logging
                            val appOpenAdConfig = introModel.appOpenAd
                            if (appOpenAdConfig != null) {
                                Logger.debug("### intro.appOpenAd?.enable: ${appOpenAdConfig.enable}")
                                // Only the exact string "Y" enables the app-open ad; the
                                // application builds the manager, which is kept in introConfig and
                                // asked to load with this activity.
                                if ("Y" == appOpenAdConfig.enable) {
                                    (application as ZennetoApplication).initApOpenAd()
                                    introConfig = (application as ZennetoApplication).appOpenAdManager
                                    Logger.debug("### appOpenAdManager after init: $introConfig")
                                    introConfig?.loadAd(this)
                                    Logger.info(">>> AppOpenAd initialized and loadAd() called")
                                } else {
                                    Logger.warning("### AppOpenAd not enabled in intro API response")
                                }
                            } else {
                                Logger.warning("### intro.appOpenAd is null")
                            }
                            // 스플래시 설정
                            if (introModel.movModel != null) {
                                // With no movie model the saved splash info is cleared instead.
                                applySplashMovie(introModel.movModel)
                            } else {
                                clearSplashInfo()
                            }
                            // 앱 아이콘 변경 처리
                            switchAppIcon(introModel.iconAlias)
                            // AUINCAM Ad Tag 저장
                            val startupAd = introModel.startupAd
                            if (startupAd != null) {
                                // 현재 저장된 애드 테그 값
                                val asIs_adTag = Prefs.getString("KEY_AUINCAM_AD_TAG", this)
                                val asIs_enableYn = Prefs.getString("KEY_AUINCAM_YN", this)


                                // ① Y/N 구분값 저장
                                val enableYn = startupAd.auincam?.enable
                                // A missing enable value differs from any saved string, so null is
                                // written in that case.
                                if (enableYn != asIs_enableYn) Prefs.putString("KEY_AUINCAM_YN", enableYn, this)

                                // ② 애드 테그값 저장
                                val auincam = startupAd.auincam
                                if (auincam != null) {
                                    val adTag = auincam.adTag
                                    if (adTag != null && adTag != asIs_adTag) {
                                        Prefs.putString("KEY_AUINCAM_AD_TAG", startupAd.auincam?.adTag, this)
                                    }
                                }

                                // 애드시스템
                                Prefs.putString("KEY_AUINCAM_ADSYSTEM",
                                    startupAd.auincam?.adSystem ?: "", this)

                            }


                            // This check overrides the writes above, including the ad system:
                            // unless an adTag is present and enable is exactly "Y", all three keys
                            // are reset to "N" and empty strings. E.g. enable "N" with a tag, or
                            // no startupAd at all, leaves N and blanks.
                            if (introModel.startupAd != null) {
                                val adTag = introModel.startupAd?.auincam?.adTag
                                if (adTag != null) {
                                    if ("Y" != introModel.startupAd?.auincam?.enable) {
                                        Prefs.putString("KEY_AUINCAM_YN", "N", this)
                                        Prefs.putString("KEY_AUINCAM_AD_TAG", "", this)
                                        Prefs.putString("KEY_AUINCAM_ADSYSTEM", "", this)
                                    }
                                } else {
                                    Prefs.putString("KEY_AUINCAM_YN", "N", this)
                                    Prefs.putString("KEY_AUINCAM_AD_TAG", "", this)
                                    Prefs.putString("KEY_AUINCAM_ADSYSTEM", "", this)
                                }
                            } else {
                                Prefs.putString("KEY_AUINCAM_YN", "N", this)
                                Prefs.putString("KEY_AUINCAM_AD_TAG", "", this)
                                Prefs.putString("KEY_AUINCAM_ADSYSTEM", "", this)
                            }

                            val versionModel = introModel.versions
                            if (versionModel != null){
                                val androidModel = versionModel.android
                                if (androidModel != null) {
                                    val ver = androidModel.version
                                    val market = androidModel.market
                                    // When checkAppUpdate reports an update, returning here means
                                    // neither msgCheckBackground nor the error popup follows.
                                    if (checkAppUpdate(ver)) {
                                        Logger.warning("     -- [인트로!] 앱 업데이트.")
                                        return
                                    } else {
                                        // RaaS 로그 수집 정책 파라미터(UserTracking) 설정
                                        BroadcastStateStore.getInstance().raasLogPolicy = false
                                        // raasLogPolicy was just reset to false, so a true value
                                        // from an earlier run never survives when the policy is
                                        // absent, off or not met.
                                        val raasLogModel = introModel.raasLog
                                        if( raasLogModel != null) {
                                            val raasLogAndroidModel = raasLogModel.android
                                            if (raasLogAndroidModel != null && raasLogAndroidModel.serviceYn) {
                                                var isUpper = false
                                                var deviceOsVer = 0
                                                try {
                                                    val deviceOsVerStr = Build.VERSION.RELEASE
                                                    // If the parsed release is 13 and maxVer is 14,
                                                    // isUpper becomes true; with maxVer 12 it stays
                                                    // false.
                                                    deviceOsVer = parseVersion(deviceOsVerStr).toInt()

                                                    val maxVer = raasLogAndroidModel.maxVer
                                                    if (maxVer != null && deviceOsVer <= maxVer.toInt()) {
                                                        isUpper = true
                                                    }
                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                    // OS 버전 파싱 실패 시 API 레벨로 판단
                                                    if (deviceOsVer == 0) {
                                                        // The API-level fallback runs only when the release
                                                        // could not be parsed into deviceOsVer; a failure in
                                                        // maxVer.toInt() after a good parse skips it.
                                                        try {
                                                            val deviceAPILevel = Build.VERSION.SDK_INT

                                                            val maxVerInt = raasLogAndroidModel.maxVerInt
                                                            // Same rule on API levels: e.g. SDK_INT 33 with
                                                            // maxVerInt 34 sets isUpper.
                                                            if (maxVerInt != null && deviceAPILevel <= maxVerInt.toInt()) {
                                                                isUpper = true
                                                            }
                                                        } catch (e: Exception) {
                                                            e.printStackTrace()
                                                        }
                                                    }

                                                }

                                                if (isUpper) {
                                                    BroadcastStateStore.getInstance().raasLogPolicy = true
                                                }
                                            }
                                        }
                                    }
                                    // Both the policy and no-policy paths reach here; returning
                                    // keeps the error popup below from running.
                                    sendHandlerMessage(msgCheckBackground)
                                    return
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Reached when parsing throws or any required intro section is null.
                showConnectionErrorPopup()
            }
            1 -> activity.run {
                val failedCall = data as Call<*>
                // Any failed intro request, whatever the call, shows the connection error popup.
                showConnectionErrorPopup()
            }
            6 -> activity.run {
                val broadcastRes = data as String
                // An empty body shows the popup and returns, so parsing does not run.
                if( NetworkUtil.isEmpty(broadcastRes) ) {
                    showConnectionErrorPopup()
                    return
                }
                try {
                    val mapper = ObjectMapper() // can reuse, share globally
                    mapper.configure( DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                    val dataModel = mapper.readValue(broadcastRes, HomeModel::class.java)
                    // The parsed home data is stored before msgPhase121 is posted; a parse failure
                    // shows the connection error popup instead.
                    BroadcastStateStore.getInstance().setBroadcastData(dataModel)
                    sendHandlerMessage( msgPhase121)
                } catch (e: Exception) {
                    e.printStackTrace()
                    showConnectionErrorPopup()
                }
            }
            else -> {
                // An unknown type shows the connection error popup and does not read data.
                activity.showConnectionErrorPopup()
            }
        }
    }
}
