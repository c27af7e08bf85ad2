/*
 * Wakes the app at a time the user chose and keeps that alarm registered across repeats and
 * reboots. The settings come from AppUtilsKt.convertAlarmFormat as an underscore-joined string of
 * a channel, an HH:mm time and seven day flags, and the scheduling methods and runAlarm each parse
 * that string themselves. On a boot broadcast onReceive calls initAlarm, which asks
 * calculateNextAlarmTime for the next trigger and registers it. On any other broadcast it calls
 * runAlarm, which opens the intro screen or notifies the running app, then calls scheduleNextAlarm
 * when any day flag is set. The KEY_REPEAT preference gates all of this: runAlarm clears it after
 * a one-off alarm or on failure.
 */
package com.selrelix.zenneto.etc;

import logging.Logger;

import app.playback.AudioBrowserHelper;

import app.playlist.DateUtils;
import app.playlist.NetworkUtil;
import app.playlist.Prefs;

import app.podcast2.AppUtilsKt;

import unnamed.CommonUtils;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.support.v4.media.session.PlaybackStateCompat;

import com.selrelix.zenneto.ZennetoApplication;
import com.selrelix.zenneto.ui.activities.IntroAct;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kr.co.raltalin.library.player.rev2.ZennetoService;

public class AlarmReceiver extends BroadcastReceiver
{
    public static PowerManager.WakeLock sWakeLock;

    public static final boolean USE_CALCULATE_ALARM_TIME = true;

    // *
    // ****************************************************************************************************
    // * Overrides

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug(">>> AlarmReceiver onReceive");

        Logger.warning("++ alram");

		// Any stored KEY_REPEAT value counts as an armed alarm. When NetworkUtil reports it empty,
		// even the boot broadcast is dropped, so nothing is registered again after a reboot.
		String strRepeat = Prefs.getString("KEY_REPEAT", context);

		if (NetworkUtil.isEmpty(strRepeat))
		{
			return ;
		}

        // BOOT_COMPLETED 방송을 받으면, 다시 알람을 설정한다.
        String action = null;
        try
        {
            action = intent.getAction();
        }
        catch ( Exception e )
        {
        }

        try
        {
            // A reboot clears pending AlarmManager alarms, so the boot broadcast only registers
            // the next trigger again. Every other broadcast reaching this receiver, including the
            // alarm's own PendingIntent, is handled as the alarm firing.
            if ( action != null && action.equals( Intent.ACTION_BOOT_COMPLETED ) )
            {
                Logger.info("initAlarm");

                initAlarm(context);
            }
            else
            {
                // 알람 처리
                Logger.info("runAlarm");

                runAlarm(context);
            }
        }
        catch (Exception e)
        {
            Logger.error(e);
        }
    }

    // *
    // ****************************************************************************************************
    // * Methods

    public static void scheduleNextAlarm(Context context)
    {
        // 하루가 지난 이후 알람 설정시에 반복 알람이면 알람을 저장한다.
        Logger.info(">> ensureSetRepeatingAlarmAboveM()");

        // Runs right after an alarm has fired, so today's slot counts as used. It looks for the
        // next flagged day after today, then from the start of the week up to today. It falls back
        // to today's weekday one week later only when that is the only flag.
        Calendar cal_today = Calendar.getInstance();
        cal_today.setTimeInMillis(System.currentTimeMillis());

        String dataStr = AppUtilsKt.convertAlarmFormat(context);

        String[] splitData = dataStr.split("_");
        Date savedData = null;
        int[] week_arr = new int[] { 0, 0, 0, 0, 0, 0, 0 };
        // Part 0, the channel, is skipped; part 1 is the time, and parts 2 to 8 fill week_arr
        // slots 0 to 6. A string with fewer than nine parts leaves the trailing days at 0.
        for ( int i = 0; i < splitData.length; i++ )
        {
            if ( i == 0 ) continue;

            if ( i == 1 )
            {
                String savedTimeStr = splitData[ i ];
                try
                {
                    DateFormat format = new SimpleDateFormat( "HH:mm" );
                    savedData = format.parse( savedTimeStr );
                    cal_today.set( Calendar.HOUR_OF_DAY, savedData.getHours() );
                    cal_today.set( Calendar.MINUTE, savedData.getMinutes() );
                }
                catch ( Exception e )
                {
                    Logger.error( e );
                    savedData = null;
                }
            }
            else
            {
                String weekYnStr = splitData[ i ];
                week_arr[ i - 2 ] = Integer.parseInt( weekYnStr );
            }
        }

        // A time that failed to parse, or a string with no time part, ends the method here without
        // any AlarmManager call.
        if ( savedData == null )
        {
            Logger.info( "-- 저장된 시간 데이터가 없음!" );
            return;
        }

        // The DateUtils value is shifted down by 2, and a negative result wraps to 6, mapping it
        // onto week_arr indices 0 to 6. For example, a value of 2 becomes index 0, and a value of
        // 1 becomes -1 and then 6.
        int week_of_today = DateUtils.getWeekFromDate( cal_today.getTime() ) - 2;
        if ( week_of_today < 0 )
        {
            week_of_today = 6;
        }

        Logger.info( "++ week_of_today: [%d]", week_of_today );

        int cal_next_week = -1;
        for ( int i = week_of_today + 1; i < 7; i++ )
        {
            if ( week_arr[ i ] == 1 )
            {
                cal_next_week = i;
                break;
            }
        }
        if ( cal_next_week == -1 )
        {
            for ( int i = 0; i < week_of_today; i++ )
            {
                if ( week_arr[ i ] == 1 )
                {
                    cal_next_week = i;
                    break;
                }
            }
        }
        // Both searches above skip today's index, so this last check picks today's weekday when it
        // is the only flag set.
        if (cal_next_week == -1) {
            if (week_arr[week_of_today] == 1) {
                cal_next_week = week_of_today;
            }
        }

        // All seven flags at 0 means a one-off alarm, and nothing is rescheduled.
        if (cal_next_week == -1) {
            Logger.info("-- 다음 요일이 없음!");
            return;
        }

        Logger.info("++ week_of_nextday: [%d]", cal_next_week);

        int diff = 0;

        // With today at index 2, a next day at 4 gives diff 2, a next day at 1 gives 7 + 1 - 2 =
        // 6, and the same index gives 7. So diff here always lies between 1 and 7.
        if ( cal_next_week > week_of_today )
        {
            /**
             * 이번주에 울리는 경우.
             */
            Logger.info( "-- 이번주!" );
            diff = cal_next_week - week_of_today;
        }
        else if ( cal_next_week < week_of_today )
        {
            /**
             * 다음주에 울리는 경우.
             */
            Logger.info( "-- 다음주!" );
            diff = 7 + cal_next_week - week_of_today;
        }
        else
        {
            if ( cal_next_week == week_of_today )
            {
                /**
                 * 다음주에 울리는 경우.
                 */
                Logger.info( "-- 다음주 동일 요일!" );
                diff = 7;
            }
            else
            {
                /**
                 * 오늘부터 반복.
                 */
                diff = 0;
            }
        }

        if ( diff <= 0 )
        {
            Logger.info( "-- 반복이 없음!" );
        }
        else
        {
            Logger.info( "++ diff: [%d]", diff );
            // Starts from the current moment, sets the saved hour and minute with seconds and
            // milliseconds zeroed, then adds diff days. Calendar.add rolls into the next month or
            // year when the days run past the end.
            Calendar cal_next = Calendar.getInstance();
            cal_next.setTimeInMillis(System.currentTimeMillis());
            cal_next.set( Calendar.HOUR_OF_DAY, savedData.getHours() );
            cal_next.set( Calendar.MINUTE, savedData.getMinutes() );
            cal_next.set( Calendar.SECOND, 0 );
            cal_next.set( Calendar.MILLISECOND, 0 );
            cal_next.add( Calendar.DAY_OF_MONTH, diff );

            Logger.info( "++ cal_next: [%s]", cal_next );

            long savedTime = cal_next.getTimeInMillis();

            AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

            Intent i = new Intent( context, AlarmReceiver.class );
            i.putExtra( "started_by_alarm", true );
            // Uses the same request code 102345 and the same intent target as initAlarm, so each
            // new PendingIntent replaces the earlier one and only one alarm is pending.
            PendingIntent pi = PendingIntent.getBroadcast( context, 102345, i, PendingIntent.FLAG_IMMUTABLE );


            try {
                // setAlarmClock registers an exact alarm that the system shows to the user and may
                // fire even in idle mode. alarmShowIntent supplies what opens from that display.
                // If the call throws, control falls through to setExact with the same time and
                // PendingIntent.
                alarmMgr.setAlarmClock( new AlarmManager.AlarmClockInfo( savedTime, alarmShowIntent( context ) ), pi );
                return;
            } catch ( Exception e ) {
                Logger.error( e );
            } catch (NoSuchMethodError e) {
                // NoSuchMethodError is an Error, not an Exception, so it needs its own catch for a
                // runtime without setAlarmClock to still reach the setExact fallback.
                Logger.error( e );
            }

            // Reached only when setAlarmClock failed. RTC_WAKEUP reads savedTime as wall-clock
            // milliseconds and wakes the device when it is due.
            alarmMgr.setExact( AlarmManager.RTC_WAKEUP, savedTime, pi );
        }
    }

    /**
     * Builds the activity PendingIntent given to AlarmClockInfo, so opening the system's
     * alarm-clock display starts IntroAct.
     */
    private static PendingIntent alarmShowIntent(Context context)
    {
        Intent show = new Intent( context, IntroAct.class );
        return PendingIntent.getActivity( context, 102345, show, PendingIntent.FLAG_IMMUTABLE );
    }

    // 알람을 초기화한다.
    public static void initAlarm(Context context)
    {
        // Registers the pending alarm again from the stored settings, taking the time from
        // calculateNextAlarmTime. Every exception, including a ParseException from a malformed
        // time or a bad day flag, is logged by the outer catch rather than thrown out of the
        // receiver.
        Logger.info(">> initAlarm()");

        try
        {
            Calendar cal_today = Calendar.getInstance();

            String dataStr = AppUtilsKt.convertAlarmFormat(context);

            if (NetworkUtil.isEmpty(dataStr)) {
                return;
            }

            { // key string 'CHANNEL_HH:mm_Week1_Week2_Week3_Week4_Week5_Week6_Week7'
                String[] splitData = dataStr.split("_");
                Date savedData = null;
                int[] week_arr = new int[]{ 0, 0, 0, 0, 0, 0, 0 };
                for (int i = 0; i < splitData.length; i++)
                {
                    if (i == 0) continue;

                    if (i == 1)
                    {
                        String savedTimeStr = splitData[i];
                        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                        // Unlike scheduleNextAlarm, a malformed time here throws straight to the
                        // outer catch, so no alarm is registered.
                        savedData = format.parse(savedTimeStr);
                        // 시 분만 선택되서 년월일은 오늘로 추후 연산한다.
                        cal_today.set(Calendar.HOUR_OF_DAY, savedData.getHours());
                        cal_today.set(Calendar.MINUTE, savedData.getMinutes());
                        Logger.info("++ savedDate: [%s]", savedData);
                    }
                    else
                    {
                        String weekYnStr = splitData[i];
                        week_arr[i - 2] = Integer.parseInt(weekYnStr);
                    }
                }

                boolean bRepeat = false;
                for (int i = 0; i < 7; i++)
                {
                    if ( week_arr[i] == 1 )
                    {
                        bRepeat = true;
                        break;
                    }
                }

                AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

                Intent i = new Intent(context, AlarmReceiver.class);
                i.putExtra("started_by_alarm", true);

                PendingIntent pi = PendingIntent.getBroadcast(context, 102345, i, PendingIntent.FLAG_IMMUTABLE);

                // A negative result means there is no stored time, or a one-off alarm whose time
                // today has already passed. Nothing is registered then, and any alarm already
                // pending is left as it was.
                long savedTime = calculateNextAlarmTime(context);
                if (savedTime < 0) {
                    Logger.info("-- 설정할 알람 시간이 invalid. savedTime: [%s]", savedTime);
                    return;
                }

                try {
                    alarmMgr.setAlarmClock( new AlarmManager.AlarmClockInfo( savedTime, alarmShowIntent( context ) ), pi );
                    return;
                } catch ( Exception e ) {
                    Logger.error( e );
                } catch (NoSuchMethodError e) {
                    Logger.error( e );
                }

                Logger.info("-- setExact");
                alarmMgr.setExact( AlarmManager.RTC_WAKEUP, savedTime, pi );
            }
        } catch (Exception e)
        {
            Logger.error(e);
        }
    }

    // 설정된 시간이 되서 재생시작한다.
    public static void runAlarm(Context context)
    {
        // Called when the alarm broadcast fires. It hands the alarm to the app, clears KEY_REPEAT
        // for a one-off alarm, and chains the next repeat through scheduleNextAlarm.
        Logger.info(">> runAlarm()");

        // 이미 실행중인 서비스가 있는지 체크
        boolean bService = false;
        // Detects whether ZennetoService is already running by its class name in the
        // running-services list. This decides whether to start IntroAct or send a broadcast to the
        // running app.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // On newer Android versions getRunningServices returns only the caller's own services,
        // which still covers this check for a service in the same package.
        List<ActivityManager.RunningServiceInfo> infoList = am.getRunningServices(Integer.MAX_VALUE);
        for (ActivityManager.RunningServiceInfo rsi : infoList)
        {
            if (ZennetoService.class.getName().equals(rsi.service.getClassName()))
            {
                bService = true;
                break;
            }
        }
        Logger.info( CommonUtils.INSTANCE.concatBoolean( ">> run Service : ", bService ) );

        // Prefers the helper already held by ZennetoApplication and asks
        // AudioBrowserHelper.getInstance for one only when none is set.
        AudioBrowserHelper helper = ((ZennetoApplication) context.getApplicationContext()).getAudioBrowserHelper();
        if (helper == null)
        {
            helper = AudioBrowserHelper.getInstance(context.getApplicationContext(), ZennetoService.class);
        }

        boolean bPlay = false;
        // A null playback state counts as not playing; only STATE_PLAYING sets bPlay to true.
        if (helper.getPlaybackState() == null)
        {
            Logger.info(">> helper.getPlaybackState() null");
            bPlay = false;
        }
        else if (helper.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING)
        {
            Logger.info( ">> helper.getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING" );
            // 재생 중
            bPlay = true;
        }
        else
        {
            Logger.info( ">> helper.getPlaybackState().getState() : " + helper.getPlaybackState().getState() );
            bPlay = false;
        }

        try {
            Calendar cal_now = Calendar.getInstance();
            int week_of_today = DateUtils.getWeekFromDate(cal_now.getTime()) - 1;

            cal_now.add(Calendar.MINUTE, -3);

            Calendar cal_now_plus3 = Calendar.getInstance();
            cal_now_plus3.add(Calendar.MINUTE, 3);

            // 알람시간 수정없이
            Calendar cal_today = Calendar.getInstance();

            String dataStr = AppUtilsKt.convertAlarmFormat(context);

            Logger.info("++ dataStr: [%s]", dataStr);

            if (NetworkUtil.isEmpty(dataStr)) {
                return;
            }

            { // key string 'CHANNEL_HH:mm_Week1_Week2_Week3_Week4_Week5_Week6_Week7'
                String channel = null;
                String[] splitData = dataStr.split("_");
                Date savedData = null;
                int[] week_arr = new int[]{ 0, 0, 0, 0, 0, 0, 0 };
                // Same layout as in the other methods, but part 0 is kept as the channel and
                // handed to IntroAct. A malformed time or flag throws to the catch at the end of
                // this method.
                for (int i = 0; i < splitData.length; i++)
                {
                    if (i == 0)
                    {
                        channel = splitData[i];
                    }
                    else if (i == 1)
                    {
                        String savedTimeStr = splitData[i];
                        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                        savedData = format.parse(savedTimeStr);
                        // 시 분만 선택되서 년월일은 오늘로 추후 연산한다.
                        cal_today.set(Calendar.HOUR_OF_DAY, savedData.getHours());
                        cal_today.set(Calendar.MINUTE, savedData.getMinutes());
                    }
                    else
                    {
                        String weekYnStr = splitData[i];
                        week_arr[i - 2] = Integer.parseInt(weekYnStr);
                    }
                }
                Logger.info("++ channel: [%s]", channel);

                boolean bIsToday = false;
                boolean isRepeat = false;

                bIsToday = week_arr[week_of_today] == 1;
                for (int i = 0; i < 7; i++)
                {
                    if ( week_arr[i] == 1 )
                    {
                        // 반복 ON!
                        isRepeat = true;
                        break;
                    }
                }

                Logger.info("++ isRepeat: [%d]", isRepeat);

                // All flags at 0 marks a one-off alarm. Removing KEY_REPEAT makes onReceive return
                // early for any later broadcast, including the boot one, so the alarm does not
                // come back.
                if (!isRepeat)
                {
                    Prefs.removeValue( "KEY_REPEAT", context );
                }

                // 알람이 울린 시점이므로 항상 재생을 시작한다.
                Logger.info("++ isStart: [%d]", true);

                // 서비스 플레이..
                Calendar cal = Calendar.getInstance();

                Logger.info(">> bPlay : " + bPlay);

                // Without the service running, IntroAct is started with started_by_alarm and the
                // channel as extras. A PendingIntent with request code 5001 is created and sent at
                // once to start the activity from this receiver.
                if (!bService)
                {
                    Logger.debug("### 앱이 실행되고 있지 않아 Intro를 실행시킨다.");

                    Intent intentAlarm = new Intent(context, IntroAct.class);
                    intentAlarm.putExtra("started_by_alarm", true);
                    intentAlarm.putExtra("KEY_INTENT_CHANNEL_ALARM", channel);
                    PendingIntent pi = PendingIntent.getActivity(context, 5001, intentAlarm, PendingIntent.FLAG_IMMUTABLE);
                    // 알람에 맞춰 실행되야 하기때문에 Delay는 두지 않는다.
                    pi.send();
                }
                else
                {
                    Logger.debug("### 앱이 실행되어있다");
                    // With the service running, the app is told through a global broadcast on this
                    // action with no extras, so the channel from the settings is not passed on
                    // this path.
                    Intent intent = new Intent("com.selrelix.zenneto.zenneto_alarm");
                    context.sendBroadcast(intent);
                    // 알람에 맞춰 실행되야 하기때문에 Delay는 두지 않는다.
                }

                // Comes after the app was started or notified. scheduleNextAlarm reads and parses
                // the settings again itself, so a repeating alarm registers its next run each time
                // it fires.
                if (isRepeat) {
                    scheduleNextAlarm(context);
                }
            }

        } catch (Exception e) {
            // Any failure while handling the alarm, such as an unparsable setting, clears
            // KEY_REPEAT. onReceive then drops every later alarm and boot broadcast until the
            // value is stored again.
            Logger.error(e);
            Prefs.removeValue("KEY_REPEAT", context);
        }
    }

    /**
     * 설정되어있는 알람 데이터로 다음 알람이 울릴 시간을 계산하여 return
     * @param context
     * @return 저장된 데이터가 없거나. 이미 알람을 설정할 수 없는 경우, '-1' 을 return. 알람을 설정할 수 있는 경우, next_alarm_milli 를 milli second 로 리턴
     */
    public static long calculateNextAlarmTime(Context context) {
        // 알람시간 수정없이
        Calendar cal_today = Calendar.getInstance();
        cal_today.setTimeInMillis(System.currentTimeMillis());

        String dataStr = AppUtilsKt.convertAlarmFormat(context);

        Calendar cal_now = Calendar.getInstance();
        cal_now.setTimeInMillis(System.currentTimeMillis());

        { // key string 'CHANNEL_HH:mm_Week1_Week2_Week3_Week4_Week5_Week6_Week7'
            String channel = null;
            // The string is split without a check, so a null value would throw here; initAlarm
            // tests for empty data before calling.
            String[] splitData = dataStr.split("_");
            Date savedData = null;
            int[] week_arr = new int[]{ 0, 0, 0, 0, 0, 0, 0 };
            for (int i = 0; i < splitData.length; i++)
            {
                if (i == 0)
                {
                    channel = splitData[i];
                }
                else if (i == 1)
                {
                    String savedTimeStr = splitData[i];
                    try
                    {
                        DateFormat format = new SimpleDateFormat("HH:mm");
                        savedData = format.parse(savedTimeStr);
                        cal_today.set(Calendar.HOUR_OF_DAY, savedData.getHours());
                        cal_today.set(Calendar.MINUTE, savedData.getMinutes());
                        // Zeroing seconds and milliseconds makes cal_today the start of the alarm
                        // minute today. cal_now, which keeps its seconds, counts as past it from
                        // that instant on.
                        cal_today.set(Calendar.SECOND, 0);
                        cal_today.set(Calendar.MILLISECOND, 0);
                    }
                    catch (Exception e)
                    {
                        Logger.error(e);
                        savedData = null;
                    }
                }
                else
                {
                    String weekYnStr = splitData[i];
                    week_arr[i - 2] = Integer.parseInt(weekYnStr);
                }
            }
            Logger.info("++ cal_today: [%s]", cal_today);

            if (savedData == null)
            {
                Logger.info("-- 저장된 시간 데이터가 없음!");
                return -1;
            }

            /**
             * (2) 이미 지난 알람 시간 예외 처리
             */

            int week_of_today = DateUtils.getWeekFromDate(cal_today.getTime()) - 2;
            // Same mapping as in scheduleNextAlarm: the DateUtils value minus 2, with -1 wrapping
            // to 6.
            if (week_of_today < 0)
            {
                week_of_today = 6;
            }
            Logger.info("++ week_of_today: [%d]", week_of_today);

            // 1. 오늘 알람이면 아직 알람 시간 이전인 것만 가능
            int cal_next_week = -1;
            {
                // -2 marks "today is flagged but the time has passed". It stays below zero so the
                // later-day and earlier-day searches still run, yet it differs from -1 so the
                // single-alarm path is skipped.
                boolean bIsToday = week_arr[week_of_today] == 1;
                // When today is flagged, today wins only if its alarm minute is still ahead. With
                // a saved time of 07:30, a current time of 07:10 gives week_of_today, while 07:45
                // gives -2.
                if (bIsToday)
                {
                    if (cal_now.compareTo(cal_today) >= 0)
                    {
                        // 반복이면 다음 설정일 계산하여 알람 울리기
                        // 반복이 아니면, 알람 설정하지 않음
                        cal_next_week = -2;
                    }
                    else
                    {
                        cal_next_week = week_of_today;
                    }
                }
            }

            // 2. 오늘이 아닌 알람이면 가장 가까운 날 알람
            if (cal_next_week < 0)
            {
                // Searches the days after today first and then from index 0 up to the day before
                // today. Both searches run for -1 and -2 alike and leave the value unchanged when
                // no other day is flagged.
                for (int i = week_of_today + 1; i < 7; i++)
                {
                    if (week_arr[i] == 1)
                    {
                        cal_next_week = i;
                        break;
                    }
                }
            }
            if (cal_next_week < 0)
            {
                for (int i = 0; i < week_of_today; i++)
                {
                    if (week_arr[i] == 1)
                    {
                        cal_next_week = i;
                        break;
                    }
                }
            }

            // -1 survives only when no day flag is set at all, since a flagged today yields its
            // index or -2 and any other flag is found above. Such a one-off alarm fires today if
            // still ahead; otherwise -1 is returned instead of moving the alarm to tomorrow.
            if (cal_next_week == -1) {
                Logger.info("-- 단건 알람! cal_today: [%s]", cal_today);
                if (cal_now.compareTo(cal_today) < 0) {       // 아직 시간 안되었으면 해당 알람
                    return cal_today.getTimeInMillis();
                }
                // 단건인데 이미 알람이 끝났으면, 다시 설정할 수 없음
                return -1;
            }

            Logger.info("++ week_of_nextday: [%d]", cal_next_week);

            int diff = 0;

            // With today at 4, a next day at 6 gives diff 2, and -2 (only today flagged, time
            // passed) gives 7. Today's own index gives 0, and a next day at 1 gives 7 + 1 - 4 = 4.
            if (cal_next_week > week_of_today) {  // 이번주에 울리는 경우.
                Logger.info("-- 이번주!");
                diff = cal_next_week - week_of_today;
            } else if (cal_next_week < 0 || cal_next_week >= week_of_today) {    // 오늘, 혹은 다음주 같은 요일.
                Logger.info("-- 동일 요일!");

                if (cal_next_week < -1) {   // 오늘 외 오늘 요일 (다음주)
                    Logger.info("-- 다음주!");
                    diff = 7;
                } else {        // 오늘
                    Logger.info("-- 오늘!");
                    diff = 0;
                }
            } else {  // 다음주에 울리는 경우.
                Logger.info("-- 다음주!");
                diff = 7 + cal_next_week - week_of_today;
            }

            if (diff == 0) {
                Logger.info("-- 오늘부터 반복! cal_today: [%s]", cal_today);
                // A same-day alarm still ahead returns cal_today, whose seconds and milliseconds
                // are cleared, like the cal_next path.
                return cal_today.getTimeInMillis();
            } else {
                Logger.info("++ diff: [%d]", diff);
                // Built from the current moment with the saved hour and minute and zeroed seconds,
                // then moved forward diff days, which is between 1 and 7 on this path.
                Calendar cal_next = Calendar.getInstance();
                cal_next.setTimeInMillis(System.currentTimeMillis());
                cal_next.set(Calendar.HOUR_OF_DAY, savedData.getHours());
                cal_next.set(Calendar.MINUTE, savedData.getMinutes());
                cal_next.set(Calendar.SECOND, 0);
                cal_next.set(Calendar.MILLISECOND, 0);
                cal_next.add(Calendar.DAY_OF_MONTH, diff);

                Logger.info("++ cal_next: [%s]", cal_next);

                long next_alarm_milli = cal_next.getTimeInMillis();
                Logger.info("++ next alarm milli: %s", next_alarm_milli);

                return next_alarm_milli;
            }
        }
    }
}
