/*
 * Runs the settings screen: initView builds every row from Prefs, the shared app view model and
 * BroadcastStateStore, then onCheckedChanged and onClick route user changes by view id. The view
 * is built in order: onCreateView inflates the binding, starts the push settings request and logs
 * the page view, and then onViewCreated registers the back callback and calls initView. Push flags
 * are read with getPushInfo, saved by onResponsePushInfo and sent back with setPushInfo, each
 * through a callback object given this fragment. Auto start goes from the toggle to the overlay
 * permission, then the weekday dialog, then changeAutoStartUI(true), setExactAlarm and finally
 * setAlarmClock or the exact alarm permission screen.
 */
package com.selrelix.zenneto.ui.menu

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.NavHostFragment
import analytics.raas.RaasLogger
import app.share2.ShareFragment
import app.menu.callbacks.SettingBackCallback
import app.menu.callbacks.AutoStartResultCallback
import app.menu.callbacks.AutoStopDialogCallback
import app.menu.callbacks.AutoStopTimerCallback
import app.menu.callbacks.EventConfirmPopupListener
import app.menu.callbacks.PushInfoCallback
import app.menu.callbacks.RepeatDialogCallback
import app.menu.callbacks.SubscriptionPushCallback
import com.selrelix.zenneto.R
import com.selrelix.zenneto.etc.AlarmReceiver
import com.selrelix.zenneto.ui.activities.IntroAct
import com.selrelix.zenneto.ui.menu.pushmodel.PushInfoResponse
import com.selrelix.zenneto.viewmodels.HomeViewModel
import app.podcast.detail2.DeferredAction
import app.databinding.MenuSettingBinding
import app.dialog.DialogType
import app.dialog.MessageDialogFragment
import app.dialog.WeekdayDialogFragment
import app.podcast2.convertAlarmFormat
import app.podcast2.getAppViewModel
import app.podcast2.getAudioBrowserHelper
import logging.Logger
import app.network.SettingApiFactory
import app.popup.PopupDialog
import app.radio.data.BroadcastStateStore
import update.UpdateChecker
import app.playlist.AppUtils
import app.playlist.NetworkUtil
import app.playlist.Prefs
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * 메뉴 - 설정
 */
class MenuSettingFragment : ShareFragment(), View.OnClickListener,
    CompoundButton.OnCheckedChangeListener {
    // ----- Data Binding -----
    var binding: MenuSettingBinding? = null

    // ----- Values -----
    var mPushInfo: PushInfoResponse? = null

    /**
     * Within this class these flags are only written to the log in onCheckedChanged and reset to
     * false in onDestroyView.
     */
    var mInitSubscription: Boolean = false
    var mInitLive: Boolean = false
    var mInitEvent: Boolean = false

    /**
     * Filled in onCreate from the arguments that newInstance puts under ARG_PARAM1 and ARG_PARAM2.
     */
    var mParam1: String? = null
    var mParam2: String? = null
    /**
     * These keys are shared by newInstance, which writes the arguments, and onCreate, which reads
     * them back.
     */
    val ARG_PARAM1 = "param1"
    val ARG_PARAM2 = "param2"
    /**
     * Added to the activity's back dispatcher in onViewCreated, bound to the view lifecycle.
     */
    private val backCallback = SettingBackCallback(this)
    /**
     * Registered in a field initializer, so it exists from construction, because the activity
     * result API needs registration before the fragment is started. This launcher passes 0 and
     * alarmActivityResult passes 1 to the same callback type.
     */
    private val overlayPermissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), AutoStartResultCallback(this, 0))

    /**
     * These fields hold the alarm that setExactAlarm could not schedule yet while it asks for the
     * exact alarm permission. Until that happens they stay at 0 and null.
     */
    var triggerTime = 0L
    var alarmIntent: Intent? = null
    /**
     * Launched only by setExactAlarm, after it has stored triggerTime and alarmIntent above.
     */
    val alarmActivityResult: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), AutoStartResultCallback(this, 1))

    /**
     * 알람 밀리 초 계산
     */
    fun calcAlarmMilliSecond(): Long {
        // Starts from the current moment and replaces only the hour and minute. The date stays
        // today's even when that time has already passed, and seconds and milliseconds keep their
        // current values.
        var cal = Calendar.getInstance()
        cal.setTimeInMillis(System.currentTimeMillis())
        val alarmFormat: String = convertAlarmFormat(requireContext())
        val weekDays = IntArray(7)
        // The alarm format is split on underscores. Field 0 is ignored, field 1 is read as HH:mm,
        // and each later field is read as an integer into weekDays at index i - 2. For example,
        // fields x, 07:30, 1 and 0 set the time to 07:30 and weekDays[0] = 1, weekDays[1] = 0.
        val alarmInfo = alarmFormat.split("_").toTypedArray()
        for (i in alarmInfo.indices) {
            val `val` = alarmInfo[i]
            when (i) {
                0 -> {}
                // Only the time parse is inside try. If it fails, the error is logged and the
                // calendar keeps the current hour and minute.
                1 -> try {
                    val dateFormat = SimpleDateFormat("HH:mm")
                    val date = dateFormat.parse(`val`)
                    // 파싱한 시간과 분으로 알람 시간을 맞춘다.
                    cal.set(Calendar.HOUR_OF_DAY, date.hours)
                    cal.set(Calendar.MINUTE, date.minutes)
                } catch (e: Exception) {
                    Logger.error(e)
                }
                else -> weekDays[i - 2] = `val`.toInt()
            }
        }
        return cal.timeInMillis
    }

    /**
     * 자동 시작 취소
     */
    fun cancelAutoStart() {
        // If the toggle was on, unchecking it also fires onCheckedChanged, whose auto start off
        // branch removes KEY_REPEAT again, sets the same text and sends the D7 analytics event. If
        // the toggle was already off, only these three lines run.
        binding?.layoutMenuSettingAutoStart?.swMenuSetting?.toggle?.isChecked = false
        binding?.layoutMenuSettingAutoStart?.tvMenuSettingItemContent?.text = "사용 안함"
        Prefs.removeValue("KEY_REPEAT", requireContext())
    }

    /***
     * 자동 시작 UI 변경
     */
    @SuppressLint("NewApi", "WrongConstant")
    fun changeAutoStartUI(isRegist: Boolean): Boolean {
        // KEY_REPEAT is read as a string of single characters: seven weekday flags from Monday to
        // Sunday, where 1 means selected, followed by the time digits.
        val repeatWeek = Prefs.getString("KEY_REPEAT", requireContext())
        var week = ""
        var weekList: List<String>? = null
        if (repeatWeek != null) {
            week = repeatWeek.trim()
            // split("") returns one entry per character plus an empty string at each end. That is
            // why subList(1, size - 1) below drops the first and last entries.
            weekList =
                week.split("")
        }
        var autoStartText = "" // 자동 시작 전체 문구
        if (repeatWeek != null && weekList != null) {
            weekList = weekList.subList(1, weekList.size - 1)
            // The check is on the seven weekday flags only, so it matches when no weekday is
            // selected. On a match nothing is shown or scheduled and false is returned.
            if (weekList.subList(0, 7).joinToString("") == "0000000") {
                Toast.makeText(requireContext(), "요일을 선택해주세요.", Toast.LENGTH_SHORT).show()
                return false
            }
            // Selected day names are joined with commas in Monday to Sunday order, and the first
            // selected day gets no leading comma.
            var week_str = ""
            if (weekList[0] == "1") week_str += "월"
            if (weekList[1] == "1") week_str =
                (if (week_str.isNotEmpty()) "${week_str},화" else "${week_str}화")
            if (weekList[2] == "1") week_str =
                (if (week_str.isNotEmpty()) "${week_str},수" else "${week_str}수")
            if (weekList[3] == "1") week_str =
                (if (week_str.isNotEmpty()) "${week_str},목" else "${week_str}목")
            if (weekList[4] == "1") week_str =
                (if (week_str.isNotEmpty()) "${week_str},금" else "${week_str}금")
            if (weekList[5] == "1") week_str =
                (if (week_str.isNotEmpty()) "${week_str},토" else "${week_str}토")
            if (weekList[6] == "1") week_str =
                (if (week_str.isNotEmpty()) "${week_str},일" else "${week_str}일")
            // Full sets are replaced by a single word. Flags 1111100 build 월,화,수,목,금, which
            // becomes 주중. Flags 0000011 build 토,일, which becomes 주말.
            if (week_str == "월,화,수,목,금,토,일") week_str = "매일"
            if (week_str == "월,화,수,목,금") week_str = "주중"
            if (week_str == "토,일") week_str = "주말"
            var timeTmp = ""
            // Every character after the seven flags belongs to the time, and a colon is inserted
            // before the last two. A stored 11111000930 gives 0930, then 09:30, and the row reads
            // 주중 09:30 에 자동 시작됩니다.
            for (i in 7 until weekList.size) {
                timeTmp += weekList[i]
            }
            timeTmp = StringBuilder(timeTmp).insert(timeTmp.length - 2, ":").toString()
            autoStartText += "$week_str $timeTmp"
            binding?.layoutMenuSettingAutoStart?.tvMenuSettingItemContent?.text =
                "$autoStartText 에 자동 시작됩니다."
        }

        // When isRegist is false, as in the call from initView, only the text changes. When it is
        // true, the time comes from AlarmReceiver.calculateNextAlarmTime and goes to
        // setExactAlarm.
        if (isRegist) {
            val alarmIntent = Intent(requireContext(), AlarmReceiver::class.java)
            // The broadcast intent carries started_by_alarm = true. setAlarmClock wraps it in a
            // PendingIntent with request code 102345.
            alarmIntent.putExtra("started_by_alarm", true)
            PendingIntent.getBroadcast(
                requireContext(),
                102345,
                alarmIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
            val alarmManager = requireActivity().getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val millisec = AlarmReceiver.calculateNextAlarmTime(context)
            val curtime = System.currentTimeMillis()
            Logger.info("setUserMilliSec : " + millisec + " , cur millisec : " + curtime)
            // True is returned as soon as setExactAlarm is called, even when that call only opens
            // the permission screen or returns early because the fragment is detached. A time of
            // zero or less returns false and schedules nothing.
            if (millisec > 0) {
                setExactAlarm(context, millisec, alarmIntent)
                return true
            } else {
                return false
            }
        }

        // This point is reached only when isRegist is false, so the text may have changed but
        // nothing was scheduled.
        return false
    }

    /**
     * 서버로부터 정보 얻기
     */
    fun getPushInfo() {
        // Called from onCreateView. initView, which runs right after in onViewCreated, hides this
        // loading layout again at its end.
        binding?.loadingLayout?.loadingLayout?.visibility = View.VISIBLE

        // pushtoken 조회하여 알림 설정 가져오기
        val pushtoken = BroadcastStateStore.getInstance().pushtoken

        // Without a push token no request is made, and the rows keep the values from Prefs.
        // PushInfoCallback is handed this fragment to deal with the reply.
        if (!pushtoken.isNullOrEmpty()) {
            val serviceCreator = SettingApiFactory.createSettingApi()
            val call = serviceCreator.getPushInfo(pushtoken)
            call.enqueue(PushInfoCallback(this))
        }

    }

    /**
     * 서버에서 받은 알림 설정 정보를 저장하고 화면에 반영
     */
    fun onResponsePushInfo() {
        // Reads mPushInfo, which has to be set before this runs. It returns at once when the
        // fragment is detached or the reply has no alarm block.
        if (context == null) return
        val alarm = mPushInfo?.result?.alarm ?: return
        // Each flag is saved only when present, so a missing field keeps the earlier Prefs value.
        // Only the event row's text is refreshed here; the toggles keep the checked state initView
        // gave them.
        alarm.alarmSubscribe?.let {
            Prefs.putBoolean("KEY_SETTING_SUBSCRIPTION", it, requireContext())
        }
        alarm.alarmLive?.let {
            Prefs.putBoolean("KEY_SETTING_LIVE", it, requireContext())
        }
        // The event flag, date and hour are saved only when both the flag and its approval date
        // are present. The event row text is refreshed whenever the flag alone is present.
        alarm.alarmEvent?.let { eventAgreed ->
            alarm.eventApprovalDate?.let { approvalDate ->
                val calendar = NetworkUtil.isoTimeStringToCalendar(approvalDate)
                // Calendar.MONTH counts from zero, hence the +1, so a March approval gives 2,
                // written as 03. The stored date is eight digits in year, month, day order, which
                // getEventText and eventPopupConfirmPopup cut apart by position.
                val checkDate = String.format(
                    Locale.KOREA,
                    "%04d%02d%02d",
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH)
                )
                // Two-digit hour of day, 00 to 23, read back as the 시 part of the event texts.
                val checkHour = String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY))
                Prefs.putString("KEY_PUSH_CHECK_DATE", checkDate, context)
                Prefs.putString("KEY_PUSH_CHECK_DATE_TIME", checkHour, context)
                Prefs.putBoolean("KEY_SETTING_EVENT", eventAgreed, context)
            }
            binding?.layoutMenuSettingEvent?.tvMenuSettingItemContent?.text = getEventText()
        }
        Logger.debug(
            "### pushInfo sub : " + alarm.alarmSubscribe + ", live : " + alarm.alarmLive +
                ", event : " + alarm.alarmEvent
        )
    }

    /**
     * 이벤트 알림 수신 동의/거부 결과 팝업
     */
    fun eventPopupConfirmPopup() {
        // Builds the popup from Prefs rather than the server reply, so it shows whatever
        // onResponsePushInfo last stored. With no stored date, no popup appears.
        val date = Prefs.getString("KEY_PUSH_CHECK_DATE", requireContext())
        val agreement = if (Prefs.getBoolean("KEY_SETTING_EVENT", requireContext())) "동의" else "거부"
        val title = "이벤트 혜택 알림 수신 " + agreement
        if (date != null) {
            // Characters 0 to 4 are the year, 4 to 6 the month and 6 to the end the day, matching
            // the eight-digit form written by onResponsePushInfo.
            val year: String = date.substring(0, 4)
            val month: String = date.substring(4, 6)
            val day: String = date.substring(6, date.length)
            var time = Prefs.getString("KEY_PUSH_CHECK_DATE_TIME", requireContext())
            if (time == null) time = ""
            // The hour is added only when the stored value has at least two characters; for
            // example, 09 becomes 09시 followed by a space.
            val hour = if (time.length > 1) time + "시 " else ""
            val body = "전송자 : 예시라디오\n이벤트 혜택 " + agreement + " 일시 : " +
                year + "년 " + month + "월 " + day + "일 " + hour +
                "\n처리내용 : 이벤트 혜택 알림 수신이 " + agreement +
                "되었습니다.\n(메뉴 > 설정에서 변경 가능)"
            val popup = MessageDialogFragment.newInstance(
                DialogType.TYPE_OK,
                title,
                body,
                getString(R.string.confirm),
                null
            )
            // EventConfirmPopupListener is created without a reference to this fragment.
            popup.setPopupclickListener(EventConfirmPopupListener())
            // show can throw, for example after the fragment manager has saved its state. The
            // error is printed and no popup appears.
            try {
                popup.show(requireFragmentManager(), "")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 셋팅 메뉴별 초기화
     */
    fun initView() {
        // Returns early when detached, because most steps below need requireContext or
        // requireActivity. Each toggle gets its checked state before its listener, so restoring
        // values sends no requests.
        if ((activity == null) || (context == null)) return
        if (!isAdded) return

        // 플레이 종료. 화면 타이틀
        binding?.headerMenuSettingPlayStop?.tvMenuSettingHeaderTitle?.text = getString(R.string.menu_setting_play_stop)
        // 우선방송 설정. 화면 타이틀
        binding?.tvMenuSettingPriorityTitle?.text = getString(R.string.menu_setting_priority_title)

        // 우선-방송시작. 현재 시작 라디오 상태 값 가져와 반영.
        val appViewModel = requireActivity().application.getAppViewModel()
        if (appViewModel != null) {
            val radioCode = appViewModel.startChannel
            // A null start channel is treated as RA01, which updatePriorityColors shows as the
            // love row.
            updatePriorityColors(radioCode ?: "RA01")
        }
        // Both priority rows route to onClick, which stores the chosen channel and recolors the
        // rows.
        binding?.clMenuSettingPriorityPower?.setOnClickListener(this)
        binding?.clMenuSettingPriorityLove?.setOnClickListener(this)

        // 자동 시작 메뉴. 화면 타이틀, 내용. 스위치
        binding?.layoutMenuSettingAutoStart?.tvMenuSettingItemTitle?.text = getString(R.string.menu_setting_autostart_title)

        val repeatWeek = Prefs.getString("KEY_REPEAT", requireContext())
        // A saved schedule is shown through changeAutoStartUI(false), which only updates text. If
        // all seven weekday flags are 0, it shows a toast instead and leaves the content text
        // unchanged.
        if (!repeatWeek.isNullOrEmpty()) {
            changeAutoStartUI(false)
        } else {
            binding?.layoutMenuSettingAutoStart?.tvMenuSettingItemContent?.text = getString(R.string.menu_setting_autostart_no_use)
        }
        val swAutoStart = binding?.layoutMenuSettingAutoStart?.swMenuSetting?.toggle
        swAutoStart?.also {
            val repeatWeek = Prefs.getString("KEY_REPEAT", requireContext())
            // The checked state is set before the listener is attached, so restoring the saved
            // state does not trigger onCheckedChanged and its side effects. The same order is kept
            // for the other toggles.
            it.isChecked = !repeatWeek.isNullOrEmpty()
            it.setOnCheckedChangeListener(this)
        }

        // 자동 종료 메뉴. 화면 타이틀, 내용, 스위치
        binding?.layoutMenuSettingAutoStop?.tvMenuSettingItemTitle?.text = getString(R.string.menu_setting_autostop_title)
        // The default auto stop text reuses the auto start no-use string until a running timer
        // replaces it.
        binding?.layoutMenuSettingAutoStop?.tvMenuSettingItemContent?.text = getString(R.string.menu_setting_autostart_no_use)
        // 타이머가 동작 중이면 남은 시간을 표시하고 스위치를 켠 상태로 둔다.
        val timerViewModel = requireActivity().application.getAppViewModel()
        // With a running timer, the row shows the remaining time and the toggle is checked before
        // its listener is attached. restartTimer is then given new callbacks bound to this
        // fragment.
        timerViewModel?.let {
            if (it.isRunningTimer()) {
                val timerProcessParentLayout = binding?.layoutMenuSettingAutoStop
                if (timerProcessParentLayout != null) {
                    timerProcessParentLayout.tvMenuSettingItemContent.text = "${it.getTimerValue()} 이후 앱 종료"
                    timerProcessParentLayout.swMenuSetting.toggle.isChecked = true
                    timerProcessParentLayout.swMenuSetting.toggle.setOnCheckedChangeListener(this)
                } else {
                    binding?.layoutMenuSettingAutoStop?.swMenuSetting?.toggle?.setOnCheckedChangeListener(
                        this
                    )
                }
                // 뷰모델 타이머 재가동.
                it.restartTimer(
                    AutoStopTimerCallback(this, it, 0),
                    { DeferredAction(5, it, this).invoke() }
                )
                // Unit keeps this branch from yielding null, so the elvis fallback after the block
                // cannot attach the listener a second time when a timer was found.
                Unit
            } else {
                binding?.layoutMenuSettingAutoStop?.swMenuSetting?.toggle?.setOnCheckedChangeListener(this)
            }
        } ?: binding?.layoutMenuSettingAutoStop?.swMenuSetting?.toggle?.setOnCheckedChangeListener(this)

        // 화질 선택
        binding?.layoutMenuSettingMediaResume?.root?.visibility = View.GONE
        binding?.layoutMenuSettingQuality?.root?.visibility = View.VISIBLE
        binding?.headerMenuSettingQuality?.tvMenuSettingHeaderTitle?.text = getString(R.string.menu_setting_sound)
        binding?.layoutMenuSettingQuality?.tvMenuSettingItemTitle?.text = getString(R.string.menu_setting_quality_setting)
        // KEY_USE_256K drives both the toggle and the content text, which shows the high or normal
        // quality string.
        val use256kSetting = Prefs.getBoolean("KEY_USE_256K", requireContext())
        binding?.layoutMenuSettingQuality?.swMenuSetting?.toggle?.isChecked = use256kSetting
        binding?.layoutMenuSettingQuality?.tvMenuSettingItemContent?.text =
            if (use256kSetting)
                getString(R.string.menu_setting_quality_hight_setting)
            else
                getString(R.string.menu_setting_quality_normal_setting)

        // The shared broadcast state is aligned with the saved 256k preference each time the
        // screen is built.
        if (BroadcastStateStore.getInstance().is256k != use256kSetting) BroadcastStateStore.getInstance().is256k = use256kSetting
        binding?.layoutMenuSettingQuality?.swMenuSetting?.toggle?.setOnCheckedChangeListener(this)

        // 자동 로그인. 화면 타이틀, 내용
        binding?.headerMenuSettingAutoLogin?.tvMenuSettingHeaderTitle?.text = getString(R.string.menu_setting_auto_login)
        binding?.layoutMenuSettingAutoLogin?.tvMenuSettingItemTitle?.text = getString(R.string.menu_setting_id)
        binding?.layoutMenuSettingAutoLogin?.tvMenuSettingItemContent?.visibility = View.VISIBLE
        binding?.layoutMenuSettingAutoLogin?.tvMenuSettingItemContent?.text = getString(R.string.menu_setting_autologin_information)

        // Without a view model the auto login toggle shows off.
        binding?.layoutMenuSettingAutoLogin?.swMenuSetting?.toggle?.isChecked =
            requireActivity().application.getAppViewModel()?.autoLoginEnabled ?: false
        binding?.layoutMenuSettingAutoLogin?.swMenuSetting?.toggle?.setOnCheckedChangeListener(this)

        // 네트워크. 화면 타이틀, 내용, 스위치
        binding?.headerMenuSettingNetwork?.tvMenuSettingHeaderTitle?.text = getString(R.string.menu_setting_network)
        binding?.layoutMenuSettingNetwork?.tvMenuSettingItemTitle?.text = getString(R.string.menu_setting_network_title)
        binding?.layoutMenuSettingNetwork?.tvMenuSettingItemContent?.text = getString(R.string.menu_setting_network_content)
        // The checked state is set before the listener is attached, like the other rows.
        binding?.layoutMenuSettingNetwork?.swMenuSetting?.toggle?.isChecked =
            Prefs.getBoolean("KEY_3G_ACCESS_FM", requireContext())
        binding?.layoutMenuSettingNetwork?.swMenuSetting?.toggle?.setOnCheckedChangeListener(this)
        // 알림 설정. 화면 타이틀
        binding?.headerMenuSettingPush?.tvMenuSettingHeaderTitle?.text = getString(R.string.menu_setting_push_setting)
        // 정기 구독 알림 설정. 화면 타이틀, 내용, 스위치
        binding?.layoutMenuSettingSubscription?.tvMenuSettingItemTitle?.text = getString(R.string.menu_setting_push_subscribe_title)
        binding?.layoutMenuSettingSubscription?.tvMenuSettingItemContent?.text = getString(R.string.menu_setting_push_subscribe_content)
        // The three push toggles take their state from Prefs, which onResponsePushInfo fills from
        // the server. Setting them before their listeners keeps setPushInfo from firing on
        // restore.
        binding?.layoutMenuSettingSubscription?.swMenuSetting?.toggle?.isChecked = Prefs.getBoolean("KEY_SETTING_SUBSCRIPTION", requireContext())
        binding?.layoutMenuSettingSubscription?.swMenuSetting?.toggle?.setOnCheckedChangeListener(this)
        // 라이브 정보 설정. 화면 타이틀, 내용, 스위치
        binding?.layoutMenuSettingLive?.tvMenuSettingItemTitle?.text = getString(R.string.menu_setting_push_live_title)
        binding?.layoutMenuSettingLive?.tvMenuSettingItemContent?.text = getString(R.string.menu_setting_push_live_content)
        binding?.layoutMenuSettingLive?.swMenuSetting?.toggle?.isChecked = Prefs.getBoolean("KEY_SETTING_LIVE", requireContext())
        binding?.layoutMenuSettingLive?.swMenuSetting?.toggle?.setOnCheckedChangeListener(this)
        // 이벤트 알림 설정. 화면 타이틀, 내용, 스위치
        binding?.layoutMenuSettingEvent?.tvMenuSettingItemTitle?.text = getString(R.string.menu_setting_push_event_title)
        binding?.layoutMenuSettingEvent?.swMenuSetting?.toggle?.isChecked = Prefs.getBoolean("KEY_SETTING_EVENT", requireContext())
        binding?.layoutMenuSettingEvent?.swMenuSetting?.toggle?.setOnCheckedChangeListener(this)
        // Set after the toggle so the text reflects the same Prefs values; see getEventText.
        binding?.layoutMenuSettingEvent?.tvMenuSettingItemContent?.text = getEventText()
        // 알림 효과음, 진동. 화면 타이틀. 내용 감추기
        binding?.layoutMenuSettingSoundVibrate?.tvMenuSettingItemTitle?.text = getString(R.string.menu_setting_sound_vibrate_title)
        binding?.layoutMenuSettingSoundVibrate?.tvMenuSettingItemContent?.visibility = View.GONE
        binding?.layoutMenuSettingSoundVibrate?.swMenuSetting?.toggle?.setOnCheckedChangeListener(this)
        // 업데이트 항목. 현재 버전, 업데이트 표시, 버튼
        binding?.headerMenuSettingAppVersion?.tvMenuSettingHeaderTitle?.text = getString(R.string.menu_setting_app_version)
        binding?.tvMenuSettingAppVersion?.text = "현재버전 " + AppUtils.getAppVersion(requireContext())
        // A positive result from UpdateChecker.checkUpdate for the latest Android version in the
        // intro model shows the update row and makes it clickable. Otherwise the row is hidden and
        // gets no listener.
        val apkVersion = BroadcastStateStore.getInstance().introModel?.versions?.android?.lastVersion
        val ret: Int = UpdateChecker.checkUpdate(context, apkVersion)
        if (ret > 0) {
            binding?.tvMenuSettingAppVersionContent?.text = getString(R.string.menu_setting_new_update_title)
            binding?.clMenuSettingUpdate?.visibility = View.VISIBLE
            binding?.clMenuSettingUpdate?.setOnClickListener(this)
        } else {
            binding?.tvMenuSettingAppVersionContent?.text = getString(R.string.menu_setting_update_title)
            binding?.clMenuSettingUpdate?.visibility = View.GONE
        }
        // 메인으로 돌아가기 버튼 클릭 리스너 매핑
        binding?.ivMenuSettingBack?.setOnClickListener(this)

        // 로딩 화면 종료
        binding?.loadingLayout?.loadingLayout?.visibility = View.GONE
        binding?.layoutMenuSettingAutoStart?.descriptionLayout?.visibility = View.VISIBLE

    }

    /**
     * 메인으로 돌아가기
     */
    fun navigateHome() {
        // Marks the home menu in the shared view model, sends the A2 analytics event for page 10,
        // then navigates with the profile-to-home action.
        val appViewModel = requireActivity().application.getAppViewModel()
        appViewModel?.setMenuIndex(HomeViewModel.MENU_HOME)
        activity?.let {
            val viewModel = it.application.getAppViewModel()
            if (viewModel != null) viewModel.sendRaasAT(
                it.applicationContext,
                "A2",
                "",
                "10",
                "",
                "",
            )
        }
        NavHostFragment.findNavController(this).navigate(R.id.action_nav_profile_to_nav_home, null, null, null)
    }

    /**
     * 이벤트 설정 정보
     */
    fun getEventText(): String {
        // With the event flag off, the text is always the general marketing notice, whatever date
        // is stored. With the flag on and a date stored, it reads as year 년, month 월, day 일, then
        // the hour with 시 when it has two characters, then 동의.
        val date = Prefs.getString("KEY_PUSH_CHECK_DATE", requireContext())
        val eventSetting = Prefs.getBoolean("KEY_SETTING_EVENT", requireContext())
        val bodyText = "마케팅 정보 알림"

        var result: String = bodyText
        // The substring cuts below expect the eight-digit date written by onResponsePushInfo.
        if (!date.isNullOrEmpty() && date.length > 1) {
            val year: String = date.substring(0, 4)
            val month: String = date.substring(4, 6)
            val day: String = date.substring(6, date.length)
            var time = Prefs.getString("KEY_PUSH_CHECK_DATE_TIME", requireContext())
            if (time == null) time = ""
            if (time.isNotEmpty() && time.length > 1) time += "시 "
            result = "$year" + "년 " + month + "월 " + day + "일 " + time + " 동의"
        }
        if (!eventSetting) {
            result = "마케팅 정보를 포함한 이벤트 알림"
        }
        return result
    }

    /**
     * Returns without scheduling when the fragment is detached. AlarmManager.setAlarmClock
     * schedules an exact, user-visible alarm that broadcasts alarmIntent through the PendingIntent
     * built below.
     */
    fun setAlarmClock(context: Context, userMilliSec: Long, alarmIntent: Intent) {
        if (!isAdded) return
        val alarmIntent =
            PendingIntent.getBroadcast(
                requireContext(),
                102345,
                alarmIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
        // Because request code 102345 is reused, a new registration replaces the previous alarm.
        // The alarm clock "show" intent opens the app, as AlarmReceiver's does.
        val showIntent = PendingIntent.getActivity(
            context, 102345, Intent(context, IntroAct::class.java), PendingIntent.FLAG_IMMUTABLE
        )
        val alarmClockInfo = AlarmManager.AlarmClockInfo(userMilliSec, showIntent)
        val alarmManager = (context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        alarmManager.setAlarmClock(alarmClockInfo, alarmIntent)
    }

    /**
     * 우선방송설정 컬러 조정.
     * @param radioCode 라디오 코드
     */
    fun updatePriorityColors(radioCode: String) {
        // Only RA02 selects the power row; every other code, including the RA01 default, selects
        // the love row.
        val powerSelected = radioCode == "RA02"

        // The selected row gets the black rounded background with white text, and the other row a
        // transparent background with black text.
        val selectedColor = resources.getColor(R.color.primaryWhite)
        val unselectedColor = resources.getColor(R.color.primaryBlack)

        val selectedBg = R.drawable.shape_menu_black_radius20
        val unselectedBg = R.drawable.shape_menu_transparent

        if (powerSelected) {
            binding?.clMenuSettingPriorityLove?.setBackgroundResource(unselectedBg)
            binding?.clMenuSettingPriorityPower?.setBackgroundResource(selectedBg)

            binding?.tvMenuSettingPriorityLove?.setTextColor(unselectedColor)
            binding?.tvMenuSettingPriorityPower?.setTextColor(selectedColor)
        } else {
            binding?.clMenuSettingPriorityLove?.setBackgroundResource(selectedBg)
            binding?.clMenuSettingPriorityPower?.setBackgroundResource(unselectedBg)

            binding?.tvMenuSettingPriorityLove?.setTextColor(selectedColor)
            binding?.tvMenuSettingPriorityPower?.setTextColor(unselectedColor)
        }
    }

    /**
     * 프래그먼트 인스턴스 생성
     */
    fun newInstance(param1: String?, param2: String?): MenuSettingFragment {
        // This is a member function, so calling it needs an existing instance. The arguments it
        // sets are read back in onCreate of the new fragment.
        val fragment = MenuSettingFragment()
        val args = Bundle()
        args.putString(ARG_PARAM1, param1)
        args.putString(ARG_PARAM2, param2)
        fragment.arguments = args
        return fragment
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Rows are told apart by the id of the toggle's grandparent, the root of the included row
        // layout. The toggle therefore has to stay exactly two levels below that root, or no
        // branch matches.
        val parent = buttonView?.parent as? View
        Logger.debug("#id:" + (parent?.id ?: 0))
        val grandParent: View? = parent?.parent as? View // 부모의 부모
        grandParent?.also { parentView ->
            when (parentView.id) {
                // Sends analytics D3/D8 with 1 or 0, then stores the flag in the shared view
                // model.
                R.id.layout_menu_setting_auto_login -> {
                    activity?.let {
                        it.application.getAppViewModel()?.sendRaasAT(
                            it.applicationContext,
                            "D3",
                            "D8",
                            "10",
                            if (isChecked) "1" else "0",
                            "",
                        )
                    }
                    // 뷰모델에 상태 전달.
                    val appViewModel = requireActivity().application.getAppViewModel()
                    appViewModel?.autoLoginEnabled = isChecked
                }
                R.id.layout_menu_setting_auto_start -> {
                    if (isChecked) {
                        // Auto start needs the draw over other apps permission first. Without it,
                        // the settings screen opens and the toggle is set back to off, which
                        // re-enters this method with false, runs the off branch below and removes
                        // KEY_REPEAT.
                        if (!Settings.canDrawOverlays(binding?.root?.context)) {
                            // 다른 앱 위에 표시 권한이 없음.
                            Logger.info("권한 없음")
                            val intent: Intent = Intent(
                                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.fromParts("package", binding?.root?.context?.packageName, null)
                            )

                            overlayPermissionLauncher.launch(intent)
                            buttonView?.isChecked = false
                        } else { // 권한이 있음.
                            Logger.info("권한 있음")
                            // With the permission granted, the weekday dialog opens and
                            // RepeatDialogCallback gets both this fragment and the dialog.
                            val dialogFragment: WeekdayDialogFragment = WeekdayDialogFragment.newInstance()
                            dialogFragment.show(requireFragmentManager(), "")
                            dialogFragment.setPopupClickListener(RepeatDialogCallback(this, dialogFragment))
                        }
                    } else {
                        // Turning auto start off removes the stored schedule, resets the text and
                        // sends D3/D7 with 0.
                        Prefs.removeValue("KEY_REPEAT", requireContext())
                        binding?.layoutMenuSettingAutoStart?.tvMenuSettingItemContent?.text = "사용 안함"
                        activity?.let {
                            it.application.getAppViewModel()?.sendRaasAT(
                                it.applicationContext,
                                "D3",
                                "D7",
                                "10",
                                if (isChecked) "1" else "0",
                                "",
                            )
                        }
                    }
                }
                R.id.layout_menu_setting_auto_stop -> {
                    // Turning auto stop on opens PopupDialog on the child fragment manager with
                    // AutoStopDialogCallback. Turning it off stops the view model timer, resets
                    // the text and sends D3/D2 with 0.
                    if (isChecked) {
                        PopupDialog.newInstance().setPopupClickListener(AutoStopDialogCallback(this))
                            .show(childFragmentManager, null)
                    } else {
                        val appViewModel = requireActivity().application.getAppViewModel()
                        if (appViewModel != null) {
                            appViewModel.stopTimer()
                            binding?.layoutMenuSettingAutoStop?.tvMenuSettingItemContent?.text =
                                "사용안함"
                        }

                        activity?.let {
                            it.application.getAppViewModel()?.sendRaasAT(
                                it.applicationContext,
                                "D3",
                                "D2",
                                "10",
                                "0",
                                "",
                            )
                        }
                    }
                }
                R.id.layout_menu_setting_media_resume -> {
                    Prefs.putBoolean("KEY_MEDIA_RESUME", isChecked, requireContext())
                }
                R.id.layout_menu_setting_network -> {
                    activity?.let {
                        it.application.getAppViewModel()?.sendRaasAT(
                            it.applicationContext,
                            "D3",
                            "D3",
                            "10",
                            if (isChecked) "1" else "0",
                            "",
                        )
                    }
                    // The analytics event D3/D3 is sent before the network flag is stored under
                    // KEY_3G_ACCESS_FM.
                    Prefs.putBoolean("KEY_3G_ACCESS_FM", isChecked, requireContext())
                }
                R.id.layout_menu_setting_subscription -> {
                    activity?.let {
                        it.application.getAppViewModel()?.sendRaasAT(
                            it.applicationContext,
                            "D3",
                            "D4",
                            "10",
                            if (isChecked) "1" else "0",
                            "",
                        )
                    }
                    Logger.info("layoutMenuSettingSubscription : $mInitSubscription")
                    // Each push toggle sends only its own value, as true or false, with empty
                    // strings for the other two fields. The binding check skips the request once
                    // the view is gone.
                    if (binding != null) setPushInfo(isChecked.toString(), "", "")
                }
                R.id.layout_menu_setting_live -> {
                    activity?.let {
                        it.application.getAppViewModel()?.sendRaasAT(
                            it.applicationContext,
                            "D3",
                            "D5",
                            "10",
                            if (isChecked) "1" else "0",
                            "",
                        )
                    }
                    Logger.info("layoutMenuSettingLive : $mInitLive")
                    if (binding != null) setPushInfo("", isChecked.toString(), "")
                }
                R.id.layout_menu_setting_event -> {
                    activity?.let {
                        it.application.getAppViewModel()?.sendRaasAT(
                            it.applicationContext,
                            "D3",
                            "D6",
                            "10",
                            if (isChecked) "1" else "0",
                            "",
                        )
                    }
                    Logger.info("layoutMenuSettingEvent : $mInitEvent")
                    if (binding != null) setPushInfo("", "", isChecked.toString())
                }
                R.id.layout_menu_setting_quality -> {
                    // A quality change is applied in four places: the shared broadcast state,
                    // Prefs, the view model's is256k value, and the audio browser, which receives
                    // COMMAND_QUALITY_CHANGED.
                    BroadcastStateStore.getInstance().is256k = isChecked
                    Prefs.putBoolean("KEY_USE_256K", isChecked, requireContext())

                    binding?.layoutMenuSettingQuality?.tvMenuSettingItemContent?.text =
                        if (isChecked)
                            getString(R.string.menu_setting_quality_hight_setting)
                        else
                            getString(R.string.menu_setting_quality_normal_setting)
                    val appViewModel = requireActivity().application.getAppViewModel()
                    if (appViewModel != null) {
                        appViewModel.is256k?.setValue(isChecked)
                    }
                    requireActivity().application.getAudioBrowserHelper()
                        ?.sendCommand("COMMAND_QUALITY_CHANGED", null, null)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        v?.run {
            when (id) {
                // The love and power rows store RA01 or RA02 as the start channel, recolor at
                // once, and send D1 with L or F.
                R.id.cl_menu_setting_priority_love -> {
                    val appViewModel: HomeViewModel? = requireActivity().application.getAppViewModel()
                    if (appViewModel != null) {
                        val radioCode: String = "RA01"
                        appViewModel.startChannel = radioCode
                        updatePriorityColors(radioCode)
                    }

                    activity?.let {
                        it.application.getAppViewModel()?.sendRaasAT(
                            it.applicationContext,
                            "D3",
                            "D1",
                            "10",
                            "L",
                            "0",
                        )
                    }
                }
                R.id.cl_menu_setting_priority_power -> {
                    val appViewModel: HomeViewModel? = requireActivity().application.getAppViewModel()
                    if (appViewModel != null) {
                        val radioCode: String = "RA02"
                        appViewModel.startChannel = radioCode
                        updatePriorityColors(radioCode)
                    }
                    activity?.let {
                        it.application.getAppViewModel()?.sendRaasAT(
                            it.applicationContext,
                            "D3",
                            "D1",
                            "10",
                            "F",
                            "",
                        )
                    }
                }
                R.id.cl_menu_setting_update -> {
                    val intent: Intent = Intent(Intent.ACTION_VIEW)
                    // The market URL from the intro model is opened with the application context,
                    // which needs FLAG_ACTIVITY_NEW_TASK because it is not an activity. With no
                    // URL, nothing happens.
                    val marketUrl: String? = BroadcastStateStore.getInstance().introModel?.versions?.android?.market
                    marketUrl?.let {
                        intent.setData(Uri.parse(it))
                        binding?.root?.context?.applicationContext?.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                    }
                    return@run
                }
                R.id.iv_menu_setting_back -> {
                    navigateHome()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Copies the arguments written by newInstance into mParam1 and mParam2.
        if (arguments != null) {
            mParam1 = arguments?.getString(ARG_PARAM1)
            mParam2 = arguments?.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Logger.info("onCreateView")

        // Inflate the layout for this fragment
        binding = MenuSettingBinding.inflate(inflater, container, false)
        // The request starts before initView runs from onViewCreated, so a reply can only land
        // after the rows exist.
        getPushInfo()

        // 페이지뷰 로깅 처리.
        val pageNo = BroadcastStateStore.getInstance().currentPage
        context?.let {
            if (pageNo != null) {
                RaasLogger.getInstance().sendPV(it, "10", pageNo)
            }
        }
        BroadcastStateStore.getInstance().currentPage = "10"

        return binding?.root
    }

    /**
     * The binding is nulled here, so every later safe call on it, such as in network callbacks,
     * changes no views.
     */
    override fun onDestroyView() {
        Logger.debug(">>> onDestroyView ()")
        mInitSubscription = false
        mInitLive = false
        mInitEvent = false

        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback can be enabled or disabled here or in handleOnBackPressed()
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        // initView runs after the binding exists and the back callback is registered.
        initView()
    }

    /**
     * 알람 켜기 설정
     * @param context 컨텍스트
     * @param triggerTime 알람 시각(밀리초)
     * @param alarmIntent 알람 인텐트
     */
    fun setExactAlarm(
        context: Context?,
        triggerTime: Long,
        alarmIntent: Intent?
    ) {
        // Below Android 12, exact alarms need no grant. From Android 12, canScheduleExactAlarms
        // decides: if allowed, setAlarmClock schedules now; if not, the time and intent are kept
        // in the fields and the exact alarm settings screen opens through alarmActivityResult.
        if (!isAdded) return
        val canExactAlarms: Boolean
        val fragmentContext = requireContext()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val alarmManager = fragmentContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            canExactAlarms = alarmManager.canScheduleExactAlarms()
        } else {
            canExactAlarms = true
        }
        // alarmIntent must be non-null on both paths, because each uses it with !!.
        if (canExactAlarms) {
            // 알람 매니져 설정
            setAlarmClock(requireActivity(), triggerTime, alarmIntent!!)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // 정확한 알람 권한 요청 후 결과에서 다시 등록할 수 있도록 보관
            this@MenuSettingFragment.triggerTime = triggerTime
            this@MenuSettingFragment.alarmIntent = alarmIntent!!
            val intent = Intent(
                Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM,
                Uri.fromParts("package", binding?.root?.context?.packageName, null)
            )
            alarmActivityResult.launch(intent)
        }
    }

    /**
     * 알림 설정 정보 업데이트
     * @param subscription 구독
     * @param live 생방송
     * @param event 이벤트
     */
    fun setPushInfo(subscription: String, live: String, event: String) {
        // pushtoken 조회하여 알림 설정 변경
        val pushtoken = BroadcastStateStore.getInstance().pushtoken
        // Without a push token the change is not sent, and only the toggle has moved.
        // SubscriptionPushCallback is given the same three values that were sent.
        if (!pushtoken.isNullOrEmpty()) {
            val serviceCreator = SettingApiFactory.createSettingApi()
            val call = serviceCreator.setPushInfo(pushtoken, subscription, live, event)
            call.enqueue(SubscriptionPushCallback(this, subscription, live, event))
        }
    }
}
