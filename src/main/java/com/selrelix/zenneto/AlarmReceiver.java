/*
 * Schedules and handles a wake-up alarm whose settings live in one SecurePreferences string under
 * "KEY_REPEAT". That string is split on "_" into a channel, an "HH:mm" time and up to seven day
 * flags. onReceive sends the boot broadcast to initAlarm, which arms the first alarm, and every
 * other broadcast to runAlarm. runAlarm checks that the saved time is due, opens the main or intro
 * screen with the channel and, for repeating settings, calls scheduleRepeatingAlarm to arm the
 * next set day. All three methods use the same PendingIntent (this receiver, request code 102345),
 * so each new arm replaces the pending alarm instead of adding another.
 */
package com.selrelix.zenneto;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;

import com.selrelix.zenneto.onair.OnairToolBar;

import app.playlist.DateUtils;
import app.playlist.ChannelUtils;
import app.playlist.SecurePreferences;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import logging.Logger;

public class AlarmReceiver extends BroadcastReceiver {

	
	public static PowerManager.WakeLock sWakeLock;
	// #### BroadcastReceiver Start ###
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.warning("++ alram");
		
		try {
			String action = null;
			try {
				// Any failure here leaves action null, and a null action falls through to runAlarm
				// like a normal alarm delivery.
				action = intent.getAction();
			} catch (Exception e) {}
			
			// Alarms registered with AlarmManager are cleared by a reboot, so the boot broadcast
			// is the only point where the alarm is armed again after a restart.
			if (action != null && action.equals("android.intent.action.BOOT_COMPLETED"))
				initAlarm(context);
			
			// 알람 실행	
			else
				runAlarm(context);
			
			
		} catch (Exception e) {
			Logger.error(e);
		}

	}
		
	/**
	 * 알람 초기화
	 */
	public final void initAlarm(Context context) {
		Logger.info(">> initAlarm()");
		
		try {
			// current
			Calendar cal_today = Calendar.getInstance();
			
			// An empty or missing setting means no alarm is configured, so nothing is armed.
			String dataStr = SecurePreferences.getStringValue("KEY_REPEAT", context);
			if (ChannelUtils.isEmpty(dataStr))
				return;
			
			int[] repeat = new int[] {0, 0, 0, 0, 0, 0, 0};
			// Token layout, e.g. "ch7_07:30_0_1_1_1_1_1_0": index 0 is the channel, index 1 the
			// time, and indexes 2 to 8 the flags stored in repeat[0..6].
			String[] tmp = dataStr.split("_");
			
			for (int i=0; i<tmp.length; i++) {
				// 채널 항목은 skip!
				if (i == 0)
					continue;
				
				else if (i == 1) {						
					String saveDate = tmp[i];
					SimpleDateFormat format = new SimpleDateFormat("HH:mm");
					Date setting = format.parse(saveDate);
					
					// Only hour and minute are replaced; the date and current seconds stay, so the
					// trigger is today at the saved time, or tomorrow if that time has passed.
					cal_today.set(Calendar.HOUR_OF_DAY, setting.getHours());
					cal_today.set(Calendar.MINUTE, setting.getMinutes());
					if (cal_today.getTimeInMillis() < System.currentTimeMillis())
						cal_today.add(Calendar.DATE, 1);
					
					Logger.info("++ savedDate: [%s]", setting);
				}			
					
				// 반복처리.
				else {
					// Token i lands in repeat[i - 2], so the first flag fills slot 0; only the
					// value 1 counts as set below.
					repeat[i - 2] = Integer.parseInt(tmp[i]);
				}
			}

			// The setting counts as repeating if any of the seven slots is 1. Which day actually
			// fires is decided later by runAlarm's today check and scheduleRepeatingAlarm.
			int isRepeat = 0;
			for (int i=0; i<repeat.length; i++) {
				if (repeat[i] == 1) {
					isRepeat = 1;
					break;
				}
			}

			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(context, AlarmReceiver.class);
			// FLAG_UPDATE_CURRENT with the fixed request code reuses a single PendingIntent, so
			// arming again replaces the earlier alarm.
			PendingIntent sender = PendingIntent.getBroadcast(context, 102345, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			
			if (isRepeat == 1) {
				// From API 21 the repeating case arms only one alarm; the following days are armed
				// one at a time by scheduleRepeatingAlarm after each delivery.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					boolean procOk = false;
					try {
						// procOk stays false if setAlarmClock throws, which sends the same time
						// and PendingIntent to setExact instead.
						am.setAlarmClock(new AlarmManager.AlarmClockInfo(cal_today.getTimeInMillis(), sender), sender);
						procOk = true;
					} catch (NoSuchMethodError e) {
						Logger.error(e);
					} catch (Exception e) {
						Logger.error(e);
					}
					
					if (!procOk) {
						Logger.info("-- setExact");
						am.setExact(AlarmManager.RTC_WAKEUP, cal_today.getTimeInMillis(), sender);
					}
				}
				else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					Logger.info("-- setRepeating");
					// Below API 21 the alarm repeats natively every 86400000 ms (24 hours) from
					// the first trigger, and runAlarm skips the days whose flag is 0.
					am.setRepeating(AlarmManager.RTC_WAKEUP, cal_today.getTimeInMillis(), 86400000, sender);
				}
				else {
					Logger.info("-- setRepeating");
					am.setRepeating(AlarmManager.RTC_WAKEUP, cal_today.getTimeInMillis(), 86400000, sender);
				}
			}
			else {
				// A one-shot setting uses the same per-API choice without any repeating call;
				// runAlarm deletes the setting when it fires.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					boolean procOk = false;
					try {
						am.setAlarmClock(new AlarmManager.AlarmClockInfo(cal_today.getTimeInMillis(), sender), sender);
						procOk = true;
					} catch (NoSuchMethodError e) {
						Logger.error(e);
					} catch (Exception e) {
						Logger.error(e);
					}
					
					if (!procOk) {
						Logger.info("-- setExact");
						am.setExact(AlarmManager.RTC_WAKEUP, cal_today.getTimeInMillis(), sender);
					}
				}
				else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					Logger.info("-- setExact");
					am.setExact(AlarmManager.RTC_WAKEUP, cal_today.getTimeInMillis(), sender);
				}
				else {
					Logger.info("-- set");
					am.set(AlarmManager.RTC_WAKEUP, cal_today.getTimeInMillis(), sender);
				}
			}
		} catch (Exception e) {
			Logger.error(e);
		}
	}
	
	/**
	 * 알람 실행!
	 */
	public final void runAlarm(Context context) {
		Logger.info(">> runAlarm()");
		
		try {
			// increase 3 mins for gapping.
			Calendar cal_today = Calendar.getInstance();
			// The day index from DateUtils is reduced by one so it can index the seven-slot repeat
			// array directly.
			int week_of_today = DateUtils.getWeekFromDate(cal_today.getTime());
			week_of_today -= 1;
			
			Calendar cal_early = Calendar.getInstance();
			// Now minus three and plus three minutes bound the window in which the saved time
			// counts as due, absorbing early or late delivery.
			cal_early.add(Calendar.MINUTE, -3);
			
			Calendar cal_late = Calendar.getInstance();
			cal_late.add(Calendar.MINUTE, 3);
			
			// cal_runtime becomes today at the saved hour and minute with the current seconds
			// kept. For example, a 07:00 setting delivered at 07:01:30 gives 07:00:30, which lies
			// inside 06:58:30 to 07:04:30, so the alarm starts.
			Calendar cal_runtime = Calendar.getInstance();
				
			String channel = null;
			String dataStr = SecurePreferences.getStringValue("KEY_REPEAT", context);
			Logger.info("++ dataStr: [%s]", dataStr);
			
			if (ChannelUtils.isEmpty(dataStr))
				return;

			
			int[] repeat = new int[] {0, 0, 0, 0, 0, 0, 0};
			String[] tmp = dataStr.split("_");
			
			for (int i=0; i<tmp.length; i++) {
				if (i == 0)
					channel = tmp[i];
				
				else if (i == 1) {						
					String saveDate = tmp[i];
					SimpleDateFormat format = new SimpleDateFormat("HH:mm");
					Date setting = format.parse(saveDate);
					
					cal_runtime.set(Calendar.HOUR_OF_DAY, setting.getHours());
					cal_runtime.set(Calendar.MINUTE, setting.getMinutes());
				}			
					
				// 반복처리.
				else
					repeat[i - 2] = Integer.parseInt(tmp[i]);
			}
			
			Logger.info("++ channel: [%s]", channel);
		
			int today_repeat = repeat[week_of_today];
			
			boolean is_repeat = false;
			for (int i=0; i<repeat.length; i++) {
				if (repeat[i] == 1) {
					is_repeat = true;
					break;
				}
			}
			
			Logger.info("++ isRepeat: [%d]", is_repeat);

			boolean isStart = false;
			if (is_repeat) {
				if (today_repeat == 1 && cal_early.getTimeInMillis() < cal_runtime.getTimeInMillis() &&
						cal_late.getTimeInMillis() > cal_runtime.getTimeInMillis())
					isStart = true;
			}
			else {
				// A one-shot setting is removed on its first delivery whether or not the window
				// matches, so it cannot fire a second time.
				SecurePreferences.removeValue("KEY_REPEAT", context);
				
				if (cal_early.getTimeInMillis() < cal_runtime.getTimeInMillis() &&
						cal_late.getTimeInMillis() > cal_runtime.getTimeInMillis())
					isStart = true;
			}
			
			Logger.info("++ isStart: [%d]", isStart);
				
			/*		
			 * pending intent 실행!
			 */
			if (isStart) {
				// 메인 화면이 실행중.
				if (ZennetoAt.staticZennetoAt != null) {
					OnairToolBar toolbar = ZennetoAt.staticZennetoAt.mCenterLayout.mOnairView.mToolBar;
					if (BoraAt.staticBoraAt == null) {
						Logger.warning("++ onair is running.");
						Intent callerIntent = new Intent(context, ZennetoAt.class);
						if (channel != null)
							callerIntent.putExtra("KEY_INTENT_CHANNEL_ALARM", channel);
						
						// FLAG_CANCEL_CURRENT drops any earlier PendingIntent for request code
						// 5000, so the current channel extra is the one delivered.
						PendingIntent pi = PendingIntent.getActivity(context, 5000, callerIntent, PendingIntent.FLAG_CANCEL_CURRENT);
						pi.send();
					}
				}
				
				else {
					// Intro 실행.
					Intent callerIntent = new Intent(context, IntroAt.class);
					if (channel != null)
						callerIntent.putExtra("KEY_INTENT_CHANNEL_ALARM", channel);
					
					PendingIntent pi = PendingIntent.getActivity(context, 5001, callerIntent, PendingIntent.FLAG_ONE_SHOT);
					pi.send();
				}
			}
			
			// Runs even when today's flag or the time window did not match, so the chain of
			// repeating alarms is not broken by a skipped day.
			if (is_repeat) {
				/*
				 *  to set alarm
				 */
				scheduleRepeatingAlarm(context);
			}
		
		} catch (Exception e) {
			Logger.error(e);
			// Any failure, such as an unparsable time or flag, clears the setting so the same data
			// is not retried on later alarms.
			SecurePreferences.removeValue("KEY_REPEAT", context);
		}
	}
	
	/**
	 * 다음 반복 알람 설정
	 */
	public final void scheduleRepeatingAlarm(Context context) {
		Logger.info(">> ensureSetRepeatingAlarmAboveM()");
		
		// Below API 21 the daily repeat comes from setRepeating in initAlarm, so nothing is
		// scheduled here.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			Logger.info("-- 안드로이드 5.0 이상이 아님!");
			return;
		}
		
		Calendar cal_next = Calendar.getInstance();
		cal_next.setTimeInMillis(System.currentTimeMillis());
		
		int[] week = new int[] {0, 0, 0, 0, 0, 0, 0};

		String dataStr = SecurePreferences.getStringValue("KEY_REPEAT", context);
		String[] tmp = dataStr.split("_");
		
		Date setting = null;
		
		for (int i=0; i<tmp.length; i++) {
			if (i == 0)
				continue;
			
			else if (i == 1) {						
				String saveDate = tmp[i];
				SimpleDateFormat format = new SimpleDateFormat("HH:mm");
				
				try {
					setting = format.parse(saveDate);
					
					cal_next.set(Calendar.HOUR_OF_DAY, setting.getHours());
					cal_next.set(Calendar.MINUTE, setting.getMinutes());
				} catch (Exception e) {
					Logger.error(e);
					setting = null;
				}
			}			
				
			// 반복처리.
			else {
				week[i - 2] = Integer.parseInt(tmp[i]);
			}
		}
		
		// An unparsable time leaves setting null, and nothing is scheduled.
		if (setting == null) {
			Logger.info("-- 저장된 시간 데이터가 없음!");
			return;
		}
		
		
		int week_of_today = DateUtils.getWeekFromDate(cal_next.getTime());
		week_of_today -= 1;
		
		Logger.info("++ week_of_today: [%d]", week_of_today);
		
		// The next set day is searched from tomorrow's slot up to slot 6, then from slot 0 up to
		// yesterday, and finally today itself, which means the same weekday a week later.
		int week_of_nextday = -1;
		for (int i=(week_of_today + 1); i<7; i++) {
			if (week[i] == 1) {	
				week_of_nextday = i;
				break;
			}
		}
		
		if (week_of_nextday == -1) {
			for (int i=0; i<week_of_today; i++) {
				if (week[i] == 1) {
					week_of_nextday = i;
					break;
				}
			}
		}
		
		if (week_of_nextday == -1 && week[week_of_today] == 1) {
			week_of_nextday = week_of_today;
		}
		
	    if (week_of_nextday == -1) {
			// 다음 요일이 없음!
			Logger.info("-- 다음 요일이 없음!");
			return;
		}
			
		Logger.info("++ week_of_nextday: [%d]", week_of_nextday);
	    // 같은 요일만 반복이면 일주일 뒤.
	    int diff = 7;
	    
	    if (week_of_nextday > week_of_today) {
			// 이번주!
	    	Logger.info("-- 이번주!");
			// e.g. today in slot 2 and the next set day in slot 4 gives 2 days ahead.
			diff = week_of_nextday - week_of_today;
		}
		else if (week_of_nextday < week_of_today) {
			// 다음주!
			Logger.info("-- 다음주!");
			// Wrapping into next week adds seven; e.g. today in slot 5 with only slot 1 set gives
			// 7 + 1 - 5 = 3 days ahead.
			diff = 7 + week_of_nextday - week_of_today;
		}
		else {
			if (week_of_nextday == week_of_today) {
				// 다음주 동일요일!
				Logger.info("-- 다음주 동일 요일!");
			}
		}
	    
	    if (diff > 0) {
	    	Logger.info("++ diff: [%d]", diff);
	    	// The trigger is rebuilt from now at the saved hour and minute, with seconds and
	    	// milliseconds zeroed, then moved forward diff days, so it always lands on a later
	    	// date.
	    	cal_next = Calendar.getInstance();
	    	cal_next.setTimeInMillis(System.currentTimeMillis());
	    	
	    	cal_next.set(Calendar.HOUR_OF_DAY, setting.getHours());
			cal_next.set(Calendar.MINUTE, setting.getMinutes());
			cal_next.set(Calendar.SECOND, 0);
			cal_next.set(Calendar.MILLISECOND, 0);
			cal_next.add(Calendar.DATE, diff);
			
			Logger.info("++ cal_next: [%s]", cal_next);
		}
	    else {
	    	// 반복이 없음!
	    	Logger.info("-- 반복이 없음!");
	    	return;
	    }
	    
		long millis = cal_next.getTimeInMillis();
		
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, AlarmReceiver.class);
		PendingIntent sender = PendingIntent.getBroadcast(context, 102345, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		boolean procOk = false;
		
		try {
			// Same receiver and request code as initAlarm, so this replaces the pending alarm;
			// setExact is used if setAlarmClock throws.
			am.setAlarmClock(new AlarmManager.AlarmClockInfo(millis, sender), sender);
			procOk = true;
		} catch (Exception e) {
			Logger.error(e);
		} catch (NoSuchMethodError e) {
			Logger.error(e);
		}
		
		if (!procOk)
			am.setExact(AlarmManager.RTC_WAKEUP, millis, sender);
		
	}
}
